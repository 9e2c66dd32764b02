/*
 * Callbacks through which JFReportLoader delivers report results, plus the name check it uses to
 * pick which listener gets a per-report event.
 */
package com.rennonix.ipsan.console.xmlnode.jfreereports;

import java.util.EventListener;

public interface JFReportEventListener
	extends EventListener
{

	public void reportListReady(JFReportEvent e);
	public void reportRequestReady(JFReportEvent e);
	public void reportOpened(JFReportEvent e);
	public void reportDeleted(JFReportEvent e);
	public void reportListDeleted(JFReportEvent e);
	public boolean verifyReportName(String reportName);

}

package com.rennonix.ipsan.console.xmlnode.reports;

import java.util.EventListener;

/**
 * Scheduled-report callbacks of PageLoader, the counterpart of PageLoadEventListener for the
 * report schedules kept on the server.
 */
public interface ScheduleLoadEventListener extends EventListener {

	public void scheduleRequestReady(PageLoadEvent e);
	public void scheduleOpenReady(PageLoadEvent e);

	public void scheduleDeleteCompleted(PageLoadEvent e);

	public void scheduleListDeleteCompleted(PageLoadEvent e);
	public void scheduleListReady(PageLoadEvent e);
	public boolean verifyPageName(String pageName);
}

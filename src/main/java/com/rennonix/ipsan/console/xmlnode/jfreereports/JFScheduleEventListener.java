/*
 * Callbacks that JFScheduleLoader invokes when its background requests finish; verifyScheduleName
 * lets a listener say whether an opened or deleted schedule belongs to it.
 */
package com.rennonix.ipsan.console.xmlnode.jfreereports;

import java.util.EventListener;

public interface JFScheduleEventListener extends EventListener {
	public void scheduleListReady(JFScheduleEvent event);
	public void scheduleRequestReady(JFScheduleEvent event);
	public void scheduleOpened(JFScheduleEvent event);
	public void scheduleDeleted(JFScheduleEvent event);
	public void scheduleListDeleted(JFScheduleEvent event);
	public boolean verifyScheduleName(String schedName);
}

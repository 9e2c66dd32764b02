/*
 * Carries the payload of a schedule notification: a single schedule name, an array of schedule
 * names, or a built page list together with the raw report lines. Each constructor sets only its
 * own fields, so the unused ones stay at "" for the name and null for the array and page list.
 */
package com.rennonix.ipsan.console.xmlnode.jfreereports;

import com.rennonix.ipsan.console.xmlnode.reports.PageInfoList;

import java.util.EventObject;

public class JFScheduleEvent extends EventObject {
	
	private String scheduleName = "";
	private String[] strSchedules = null;
	private PageInfoList pageInfoList = null;
	
	public JFScheduleEvent(Object source) {
		super(source);
	}
	
	public JFScheduleEvent(Object source, String scheduleName) {
		super(source);
		this.scheduleName = scheduleName;
	}
	
	public JFScheduleEvent(Object source, String[] strSchedules) {
		super(source);
		this.strSchedules = strSchedules;
	}
	
	public JFScheduleEvent(Object source, PageInfoList pageInfoList, String[] strSchedules) {
		super(source);
		this.pageInfoList = pageInfoList;
		this.strSchedules = strSchedules;
	}
	
	public String getScheduleName() {
		return this.scheduleName;
	}
	
	public String[] getStrSchedules() {
		return strSchedules;
	}
	
	public PageInfoList getPageInfoList() {
		return pageInfoList;
	}
}

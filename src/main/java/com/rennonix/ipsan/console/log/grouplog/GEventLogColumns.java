/*
 * Maps the numeric event-type codes 1 to 4 and the group-log column indexes 0 to 4 to localized
 * labels, icon file names, one-letter initials and pixel widths. The label tables are filled once,
 * when the class loads, from EventLogStr. The event-type arrays are indexed by type minus one, so
 * type 1 sits in slot 0. Lookups outside the known ranges return an empty string, null, -1 or the
 * default width instead of throwing.
 */
package com.rennonix.ipsan.console.log.grouplog;

import com.rennonix.ipsan.console.log.EventLogStr;

public class GEventLogColumns {
	public static final int EVENT_TYPES = 4;
	
	public static final int EVENT_TYPE_INFORMATION = 1;
	public static final int EVENT_TYPE_WARNING = 2;
	public static final int EVENT_TYPE_ERROR = 3;
	public static final int EVENT_TYPE_CRITICAL = 4;
	
	public static final int LOG_GROUP_EVENTTYPE = 0;
	public static final int LOG_GROUP_SERVER = 1;
	public static final int LOG_GROUP_TIME = 2;
	public static final int LOG_GROUP_ID = 3;
	public static final int LOG_GROUP_MESSAGE = 4;
	/**
	 * One past the last column index, so it doubles as the column count that getGroupColumnCount
	 * returns.
	 */
	public static final int LOG_GROUP_TOTAL = 5;
	
	public static final int DEFAULT_COLUMN_WIDTH = 20;
	
	private static String strGroupColumns[] = null;
	private static String strEventTypes[] = null;
	/**
	 * Slot i holds the initial of type i+1, in the same order as strEventTypes.
	 */
	private static final String eventTypeStr[] = {"I", "W", "E", "C"};
	
	static {
		strGroupColumns = new String[5];
		strGroupColumns[LOG_GROUP_EVENTTYPE] = EventLogStr.GEventLogColumn_EventType;
		strGroupColumns[LOG_GROUP_SERVER] = EventLogStr.GEventLogColumn_Server;
		strGroupColumns[LOG_GROUP_TIME] = EventLogStr.GEventLogColumn_Time;
		strGroupColumns[LOG_GROUP_ID] = EventLogStr.GEventLogColumn_ID;
		strGroupColumns[LOG_GROUP_MESSAGE] = EventLogStr.GEventLogColumn_EventMessage;
		
		strEventTypes = new String[4];
		strEventTypes[EVENT_TYPE_INFORMATION-1] = EventLogStr.EventType_Information;
		strEventTypes[EVENT_TYPE_WARNING-1] = EventLogStr.EventType_Warning;
		strEventTypes[EVENT_TYPE_ERROR-1] = EventLogStr.EventType_Error;
		strEventTypes[EVENT_TYPE_CRITICAL-1] = EventLogStr.EventType_Critical;
	}
	
	public static String getEventTypeIconName(int type) {
		switch (type) {
		case EVENT_TYPE_INFORMATION:
			return "SANEventLogInformation.gif";
		case EVENT_TYPE_WARNING:
			return "SANEventLogWarning.gif";
		case EVENT_TYPE_ERROR:
			return "SANEventLogError.gif";
		case EVENT_TYPE_CRITICAL:
			return "SANEventLogCritical.gif";
		default:
			return null;
		}
	}
	
	/**
	 * Scans types 1 to 4 against the initials, so "W" gives 2 and an unknown initial gives -1; a
	 * null initial throws NullPointerException because equals is called on it.
	 */
	public static int getEventType(String initial) {
		for (int i = EVENT_TYPE_INFORMATION; i <= EVENT_TYPE_CRITICAL; i++) {
			if (initial.equals(eventTypeStr[i-1]))
				return i;
		}
		return -1;
	}
	
	/**
	 * A type outside 1 to 4 returns "" instead of raising an index error; type 3 reads slot 2.
	 */
	public static String getEventTypeName(int type) {
		if (strEventTypes.length == 0 || type < EVENT_TYPE_INFORMATION || type > EVENT_TYPE_CRITICAL)
			return "";
		
		return strEventTypes[type-1];
	}
	
	public static int getGroupColumnCount() {
		return LOG_GROUP_TOTAL;
	}
	
	public static String getGroupColumnName(int col) {
		if (col < 0 || col >= strGroupColumns.length)
			return "";
		
		return strGroupColumns[col];
	}
	
	/**
	 * Any index other than 0 to 4 falls back to DEFAULT_COLUMN_WIDTH, which is 20.
	 */
	public static int getGroupColumnWidth(int col) {
		switch (col) {
		case LOG_GROUP_EVENTTYPE:
			return 40;
		case LOG_GROUP_TIME:
			return 150;
		case LOG_GROUP_ID:
			return 50;
		case LOG_GROUP_MESSAGE:
			return 3072;
		case LOG_GROUP_SERVER:
			return 50;
		default:
			return DEFAULT_COLUMN_WIDTH;
		}
	}
	
	/**
	 * Reverse of getGroupColumnName: it needs an exact match on the localized label and returns -1
	 * when nothing matches.
	 */
	public static int findGroupColumnIndex(String strColumnName) {
		for (int i = 0; i < strGroupColumns.length; i++) {
			if (strGroupColumns[i].equals(strColumnName)) {
				return i;
			}
		}
		return -1;
	}
	
}

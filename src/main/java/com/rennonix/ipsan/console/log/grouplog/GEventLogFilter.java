/*
 * Holds the user's group event-log filter settings as public fields and decides whether a record
 * passes. isMatch checks the type flags, the server, the message text and the category, and then a
 * time window unless the size option is by line count. getEarliestLogDate and getLatestLogDate
 * turn the size option (line count, relative time span or explicit date range) into absolute
 * bounds, using the oldest and latest log times as fallbacks.
 */
package com.rennonix.ipsan.console.log.grouplog;

import com.rennonix.ipsan.console.util.ServerDateTime;

import java.util.Calendar;

public class GEventLogFilter {
	public static final int LOG_SIZE_OPTION_LINES = 1;
	public static final int LOG_SIZE_OPTION_TIME = 2;
	public static final int LOG_SIZE_OPTION_DATERANGE = 3;
	
	public static final int FIRST_EVENT = 0;
	public static final int START_EVENT_ON = 1;
	
	public static final int LAST_EVENT = 0;
	public static final int END_EVENT_ON = 1;
	
	public static final int TIMEUNIT_HOUR = 0;
	public static final int TIMEUNIT_DAY = 1;
	public static final int TIMEUNIT_WEEK = 2;
	public static final int TIMEUNIT_MONTH = 3;
	public static final int TIMEUNIT_YEAR = 4;
	
	public static final int EVENT_CATEGORY_TYPE_ALL = 0;
	public static final int EVENT_CATEGORY_TYPE_SPECIFIC = 1;
	
	public static final int EVENT_CATEGORY_DEDUPLICATION = 0;
	/**
	 * Inclusive range: IDs 50500 through 50599 count as deduplication events.
	 */
	public static final int EVENT_CATEGORY_DEDUPLICATION_MIN = 50500;
	public static final int EVENT_CATEGORY_DEDUPLICATION_MAX = 50599;
	
	public static final int DEFAULT_LINES = 100;
	public static final int DEFAULT_TIMEUNIT = TIMEUNIT_HOUR;
	public static final int MAX_TIMEUNIT = TIMEUNIT_YEAR;
	
	public static final int DEFAULT_TIMEUNIT_HOUR_VALUE = 24;
	public static final int DEFAULT_TIMEUNIT_DAY_VALUE = 7;
	public static final int DEFAULT_TIMEUNIT_WEEK_VALUE = 4;
	public static final int DEFAULT_TIMEUNIT_MONTH_VALUE = 12;
	public static final int DEFAULT_TIMEUNIT_YEAR_VALUE = 1;
	
	public static final int DEFAULT_TIMEUNIT_VALUE = DEFAULT_TIMEUNIT_HOUR_VALUE;
	public static final int DEFAULT_START_EVENT = FIRST_EVENT;
	public static final int DEFAULT_END_EVENT = LAST_EVENT;
	public static final int DEFAULT_LOG_SIZE_OPTION = LOG_SIZE_OPTION_DATERANGE;
	public static final int DEFAULT_EVENT_CATEGORY_TYPE = EVENT_CATEGORY_TYPE_ALL;
	public static final int DEFAULT_EVENT_CATEGORY = EVENT_CATEGORY_DEDUPLICATION;
	
	public static final int SEARCH_CONTAIN = 0;
	public static final int SEARCH_NOT_CONTAIN = 1;
	
	public static final int DEFAULT_STRING_SEARCH_OPTION = SEARCH_CONTAIN;
	
	public static final int SERVER_OPTION_ALL = 1;
	public static final int SERVER_OPTION_SPECIFIC = 2;
	public static final int DEFAULT_SERVER_OPTION = SERVER_OPTION_ALL;

	public  boolean information = true;
	public  boolean warning = true;
	public  boolean error = true;
	public  boolean critical = true;
	public  int serverOption = SERVER_OPTION_ALL;
	public  String serverName = "";

	public  int eventCategoryType = EVENT_CATEGORY_TYPE_ALL;
	public  int eventCategory = EVENT_CATEGORY_DEDUPLICATION;

	/**
	 * Holds a SEARCH_CONTAIN or SEARCH_NOT_CONTAIN code, not search text.
	 */
	public  int searchOptionStr = SEARCH_CONTAIN;
	public  String searchStr = "";
	public  boolean caseSensitive = false;
	
	public  int logSizeOption = LOG_SIZE_OPTION_DATERANGE;
	public  int numLines = DEFAULT_LINES;

	public  int selectedTimeUnit = TIMEUNIT_HOUR;
	/**
	 * Number of selectedTimeUnit units to look back from the latest log time; the default is 24
	 * hours.
	 */
	public  int timeUnits = DEFAULT_TIMEUNIT_HOUR_VALUE;

	public  int selectedStartEvent = FIRST_EVENT;
	public  int selectedEndEvent = LAST_EVENT;
	
	/**
	 * Parsed by ServerDateTime.getTime only under the date-range option, when the start or end
	 * selection is not FIRST_EVENT or LAST_EVENT.
	 */
	public  String strStartDate = "";
	public  String strStartTime = "";
	public  String strEndDate = "";
	public  String strEndTime = "";

	/**
	 * The end bound comes before the start bound in the parameters, and both are swapped into
	 * start, end order for isWithinDateTimeRange. The first failing check returns false.
	 */
	public boolean isMatch(GEventLogRecord record, long endDateTime, long firstDateTime) {
		if (!information && record.getType() == GEventLogColumns.EVENT_TYPE_INFORMATION)
			return false;
		
		if (!warning && record.getType() == GEventLogColumns.EVENT_TYPE_WARNING)
			return false;
		
		if (!error && record.getType() == GEventLogColumns.EVENT_TYPE_ERROR)
			return false;
		
		if (!critical&& record.getType() == GEventLogColumns.EVENT_TYPE_CRITICAL)
			return false;
		
		if (serverOption == SERVER_OPTION_SPECIFIC && !serverName.equals(record.getServer()))
			return false;
		
		// An empty search string disables the text test. Without case sensitivity both sides are
		// lowercased, so "Disk" matches "disk full".
		if (searchStr.length() > 0) {
			String strMsg = caseSensitive ? record.getMessage() : record.getMessage().toLowerCase();
			String strSearch = caseSensitive ? searchStr : searchStr.toLowerCase();
			if (searchOptionStr == SEARCH_CONTAIN) {
				// contain
				if (strMsg.indexOf(strSearch) < 0)
					return false;
			} else {
				// not contain
				if (strMsg.indexOf(strSearch) >= 0)
					return false;
			}
		}
		
		// Only the deduplication category has a rule; any other category value lets every record
		// through this step.
		if (eventCategoryType == EVENT_CATEGORY_TYPE_SPECIFIC) {
			switch (eventCategory) {
			case EVENT_CATEGORY_DEDUPLICATION:
				if (!(record.getID() >= EVENT_CATEGORY_DEDUPLICATION_MIN &&
						record.getID() <= EVENT_CATEGORY_DEDUPLICATION_MAX))
					return false;
				break;
			}
		}
		
		// In line-count mode no time bound applies.
		if (logSizeOption == LOG_SIZE_OPTION_LINES) 
			return true;
		
		return isWithinDateTimeRange(record.getDateTime(), firstDateTime, endDateTime);
	}
	
	public boolean isFirstEvent() {
		return (logSizeOption == GEventLogFilter.LOG_SIZE_OPTION_DATERANGE &&
				selectedStartEvent == GEventLogFilter.FIRST_EVENT);
	}
	
	public boolean isLastEvent() {
		return (logSizeOption == GEventLogFilter.LOG_SIZE_OPTION_DATERANGE &&
				selectedEndEvent == GEventLogFilter.LAST_EVENT);
	}
	
	/**
	 * A bound of 0 leaves that side open, and both bounds are inclusive. Example: start 0 and end
	 * 1000 reject 1500 but accept 10.
	 */
	private boolean isWithinDateTimeRange(long currDateTime, long startDateTime, long endDateTime) {
		if ((startDateTime != 0 && currDateTime < startDateTime) ||
				(endDateTime != 0 && currDateTime > endDateTime))
			return false;
		return true;
	}
	
	/**
	 * Only an explicit end date under the date-range option replaces latestLogTime; oldestLogTime
	 * is not read here.
	 */
	public long getLatestLogDate(long oldestLogTime, long latestLogTime) {
		switch (logSizeOption) {
		case LOG_SIZE_OPTION_LINES:
		case LOG_SIZE_OPTION_TIME:
			return latestLogTime;
		default:
			if (selectedEndEvent == LAST_EVENT) {
				return latestLogTime;
			} else {
				ServerDateTime sdt = new ServerDateTime();
				return sdt.getTime(strEndDate, strEndTime);
			}
		}
	}
	
	/**
	 * Counts back from latestLogTime in the chosen unit. Example: the hour unit with 24 units
	 * gives 24 hours before the latest log. A week is counted as 7 days per unit, and TIMEUNIT_DAY
	 * or any unknown unit falls to the default case in days.
	 */
	public long getEarliestLogDate(long oldestLogTime, long latestLogTime) {
		long dt = oldestLogTime;
		ServerDateTime sdt = new ServerDateTime();
		
		switch (logSizeOption) {
		case LOG_SIZE_OPTION_LINES:
			return oldestLogTime;
		case LOG_SIZE_OPTION_TIME: {
			switch (selectedTimeUnit) {
			case TIMEUNIT_HOUR:
				dt = sdt.getDiffDateTime(latestLogTime, Calendar.HOUR, -timeUnits);
				break;
			case TIMEUNIT_WEEK:
				dt = sdt.getDiffDateTime(latestLogTime, Calendar.DATE, -timeUnits * 7);
				break;
			case TIMEUNIT_MONTH:
				dt = sdt.getDiffDateTime(latestLogTime, Calendar.MONTH, -timeUnits);
				break;
			case TIMEUNIT_YEAR:
				dt = sdt.getDiffDateTime(latestLogTime, Calendar.YEAR, -timeUnits);
				break;
			default:
				dt = sdt.getDiffDateTime(latestLogTime, Calendar.DATE, -timeUnits);
				break;
			}
			// The relative span never starts before the oldest log, so a span of one year on a log
			// a few days old starts at its oldest record.
			if (dt < oldestLogTime) {
				return oldestLogTime;
			}
			return dt;
		}
		default:
			// An explicit start date is returned without clamping to oldestLogTime.
			if (selectedStartEvent == FIRST_EVENT) {
				return oldestLogTime;
			} else {
				return sdt.getTime(strStartDate, strStartTime);
			}
		}
	}
}

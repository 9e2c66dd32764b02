/*
 * Holds the event log viewer's filter settings for one bridge name: which severities to show, a
 * text search, and how much of the log to fetch (by line count, by a trailing span of time, or by
 * a start/end date range). load() reads each setting from Global.props under keys prefixed with
 * the bridge name, forces out-of-range values back to defaults, then snapshots them. save() writes
 * them back only when isOptionsChanged() finds a difference from that snapshot. getEarliestLogDate
 * and getLatestLogDate turn the chosen mode into server time bounds, using the oldest and newest
 * log times the caller passes in.
 */
package com.rennonix.ipsan.console.log;

import java.util.Calendar;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.PropertyUtil;
import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;

/**
 * Callers edit the public fields directly and then call save(); the constants below are the only
 * values load() accepts for the matching fields.
 */
public class EventLogOptions {
	// Save Logs settings
	public static final int LOG_SIZE_OPTION_LINES = 1;
	public static final int LOG_SIZE_OPTION_TIME = 2;
	public static final int LOG_SIZE_OPTION_DATERANGE = 3;
	/**
	 * Start and end selectors each take two values: 0 means the range is open at that end (first
	 * or last event), 1 means the stored date and time are used.
	 */
	public static final int FIRST_EVENT = 0;
	public static final int START_EVENT_ON = 1;
	public static final int LAST_EVENT = 0;
	public static final int END_EVENT_ON = 1;
	/**
	 * Time unit codes 0 to 4; load() replaces any stored code outside this range with
	 * TIMEUNIT_HOUR.
	 */
	public static final int TIMEUNIT_HOUR = 0;
	public static final int TIMEUNIT_DAY = 1;
	public static final int TIMEUNIT_WEEK = 2;
	public static final int TIMEUNIT_MONTH = 3;
	public static final int TIMEUNIT_YEAR = 4;
	static final int DEFAULT_LINES = 100;
	static final int DEFAULT_TIMEUNIT = TIMEUNIT_HOUR;
	static final int MAX_TIMEUNIT = TIMEUNIT_YEAR;
	static final int DEFAULT_TIMEUNIT_HOUR_VALUE = 24;
	static final int DEFAULT_TIMEUNIT_DAY_VALUE = 7;
	static final int DEFAULT_TIMEUNIT_WEEK_VALUE = 4;
	static final int DEFAULT_TIMEUNIT_MONTH_VALUE = 12;
	static final int DEFAULT_TIMEUNIT_YEAR_VALUE = 1;
	/**
	 * Equal to 24, so besides being the default count this also serves as the cap on hours in
	 * load().
	 */
	static final int DEFAULT_TIMEUNIT_VALUE = DEFAULT_TIMEUNIT_HOUR_VALUE;
	static final int DEFAULT_START_EVENT = FIRST_EVENT;
	static final int DEFAULT_END_EVENT = LAST_EVENT;
	static final int DEFAULT_LOG_SIZE_OPTION = LOG_SIZE_OPTION_DATERANGE;
	
	public static final int SEARCH_CONTAIN = 0;
	public static final int SEARCH_NOT_CONTAIN = 1;
	static final int DEFAULT_STRING_SEARCH_OPTION = SEARCH_CONTAIN;
	
	public boolean m_bInformation = true;
	public boolean m_bWarning = true;
	public boolean m_bError = true;
	public boolean m_bCritical = true;
	
	public int m_nStringSearchOption = SEARCH_CONTAIN;
	public String m_sSearchString = "";
	public boolean m_bCaseSensitive = false;
	
	public int m_nLogSizeOption = LOG_SIZE_OPTION_DATERANGE;
	public int m_nLines = DEFAULT_LINES;

	public int m_nSelectedTimeUnit = DEFAULT_TIMEUNIT;
	public int m_nTimeUnits = DEFAULT_TIMEUNIT_VALUE;	
		
	public int m_nSelectedStartEvent = DEFAULT_START_EVENT;
	public int m_nSelectedEndEvent = DEFAULT_END_EVENT;
	public String m_strStartDate = "";
	public String m_strStartTime = "";
	public String m_strEndDate = "";		
	public String m_strEndTime = "";
	
	/**
	 * Prefix of every property key this class reads or writes; stays "All" when the constructor
	 * gets a null or empty name.
	 */
	String m_strBridgeName = "All";
	/**
	 * Refreshed from the server's system date and time at each load() and used as the fallback for
	 * a missing or invalid stored start or end date and time.
	 */
	String m_strDefaultDate = "";
	String m_strDefaultTime = "";
	
	// settings as last loaded, used to detect changes
	private boolean m_bInformation_save = true;
	private boolean m_bWarning_save = true;
	private boolean m_bError_save = true;
	private boolean m_bCritical_save = true;
	
	private int m_nStringSearchOption_save = SEARCH_CONTAIN;
	private String m_sSearchString_save = "";
	private boolean m_bCaseSensitive_save = false;
	
	private int m_nLogSizeOption_save = LOG_SIZE_OPTION_DATERANGE;
	private int m_nLines_save = DEFAULT_LINES;
	private int m_nSelectedTimeUnit_save = DEFAULT_TIMEUNIT;
	private int m_nTimeUnits_save = DEFAULT_TIMEUNIT_VALUE;	
		
	private int m_nSelectedStartEvent_save = DEFAULT_START_EVENT;
	private int m_nSelectedEndEvent_save = DEFAULT_END_EVENT;
	private String m_strStartDate_save = "";
	private String m_strStartTime_save = "";
	private String m_strEndDate_save = "";		
	private String m_strEndTime_save = "";
	
	/**
	 * Created on the first load() and reused afterwards, so save() relies on load() having run
	 * first.
	 */
	PropertyUtil m_propUtil = null;
	ServerDateTime m_serverDateTime = null;
	/**
	 * Uses the "All" prefix and its own ServerDateTime, and loads at once so the fields hold
	 * stored values as soon as construction ends.
	 */
	public EventLogOptions() {
		m_serverDateTime = new ServerDateTime();
		load();
	}
	
	/**
	 * serverDateTime must be non-null, because load() calls it straight away to get the default
	 * date and time.
	 */
	public EventLogOptions(String strBridgeName, ServerDateTime serverDateTime) {
		if(strBridgeName!=null && strBridgeName.length()>0) {
			m_strBridgeName = strBridgeName;		
		}
		m_serverDateTime = serverDateTime;
		load();
	}
	
	public void load() {
		if(m_propUtil==null)
			m_propUtil = new PropertyUtil(Global.props);
		// Must run before the date and time reads below, since they fall back to these defaults.
		getDefaultDateTime();
		m_bInformation = m_propUtil.getParameterBoolean(m_strBridgeName+".EventLogOptions.Information", true);
		m_bWarning = m_propUtil.getParameterBoolean(m_strBridgeName+".EventLogOptions.Warning", true);
		m_bError = m_propUtil.getParameterBoolean(m_strBridgeName+".EventLogOptions.Error", true);
		m_bCritical = m_propUtil.getParameterBoolean(m_strBridgeName+".EventLogOptions.Critical", true);
		
		m_nStringSearchOption = m_propUtil.getParameterInt(m_strBridgeName+".EventLogOptions.StringSearchOption", DEFAULT_STRING_SEARCH_OPTION);
		m_sSearchString = m_propUtil.getParameter(m_strBridgeName+".EventLogOptions.StringSearchOption.String", "");
		m_bCaseSensitive = m_propUtil.getParameterBoolean(m_strBridgeName+".EventLogOptions.StringSearchOption.CaseSensitive", false);
		// Any value other than 0 or 1 becomes SEARCH_CONTAIN; a stored 5, for example, loads as 0.
		m_nStringSearchOption = (m_nStringSearchOption>SEARCH_NOT_CONTAIN || m_nStringSearchOption<SEARCH_CONTAIN)?SEARCH_CONTAIN:m_nStringSearchOption;
		
		m_nLogSizeOption = m_propUtil.getParameterInt(m_strBridgeName+".EventLogOptions.LogSizeOption", DEFAULT_LOG_SIZE_OPTION);
		// Values outside 1 to 3 fall back to the date range mode rather than to the first option.
		m_nLogSizeOption = (m_nLogSizeOption<LOG_SIZE_OPTION_LINES || m_nLogSizeOption>LOG_SIZE_OPTION_DATERANGE)?LOG_SIZE_OPTION_DATERANGE:m_nLogSizeOption;
		// The line count has no range check.
		m_nLines = m_propUtil.getParameterInt(m_strBridgeName+".EventLogOptions.LogSizeOption.Lines", DEFAULT_LINES);
		m_nSelectedTimeUnit = m_propUtil.getParameterInt(m_strBridgeName+".EventLogOptions.LogSizeOption.TimeUnit", DEFAULT_TIMEUNIT);
		m_nSelectedTimeUnit = (m_nSelectedTimeUnit<TIMEUNIT_HOUR || m_nSelectedTimeUnit>TIMEUNIT_YEAR)?TIMEUNIT_HOUR:m_nSelectedTimeUnit;		
		m_nTimeUnits = m_propUtil.getParameterInt(m_strBridgeName+".EventLogOptions.LogSizeOption.TimeUnitValue", DEFAULT_TIMEUNIT_VALUE);
		// Forces at least one unit; with the hour unit it is also capped at 24, so a stored 48
		// loads as 24 and a stored 0 loads as 1. Other units have no upper cap.
		m_nTimeUnits = m_nTimeUnits<1 ? 1 : m_nTimeUnits;
		if(m_nSelectedTimeUnit == TIMEUNIT_HOUR)
			m_nTimeUnits = (m_nTimeUnits>DEFAULT_TIMEUNIT_VALUE)?DEFAULT_TIMEUNIT_VALUE:m_nTimeUnits;			 							

		m_nSelectedStartEvent = m_propUtil.getParameterInt(m_strBridgeName+".EventLogOptions.LogSizeOption.StartEventType", DEFAULT_START_EVENT);
		m_nSelectedStartEvent = (m_nSelectedStartEvent<FIRST_EVENT || m_nSelectedStartEvent>START_EVENT_ON)?FIRST_EVENT:m_nSelectedStartEvent;
		m_strStartDate = m_propUtil.getParameter(m_strBridgeName+".EventLogOptions.LogSizeOption.StartDate", m_strDefaultDate);
		// An invalid stored date is replaced by today's server date, so the range never holds an
		// unreadable date after loading.
		m_strStartDate = m_serverDateTime.isValidDateString(m_strStartDate)?m_strStartDate:m_strDefaultDate;
		m_strStartTime = m_propUtil.getParameter(m_strBridgeName+".EventLogOptions.LogSizeOption.StartTime", m_strDefaultTime);
		m_strStartTime = m_serverDateTime.isValidTimeString(m_strStartTime)?m_strStartTime:m_strDefaultTime;
		m_nSelectedEndEvent = m_propUtil.getParameterInt(m_strBridgeName+".EventLogOptions.LogSizeOption.EndEventType", DEFAULT_END_EVENT);
		m_nSelectedEndEvent = (m_nSelectedEndEvent<LAST_EVENT || m_nSelectedEndEvent>END_EVENT_ON)?LAST_EVENT:m_nSelectedEndEvent;
		m_strEndDate = m_propUtil.getParameter(m_strBridgeName+".EventLogOptions.LogSizeOption.EndDate", m_strDefaultDate);
		m_strEndDate = m_serverDateTime.isValidDateString(m_strEndDate)?m_strEndDate:m_strDefaultDate;
		m_strEndTime = m_propUtil.getParameter(m_strBridgeName+".EventLogOptions.LogSizeOption.EndTime", m_strDefaultTime);
		m_strEndTime = m_serverDateTime.isValidTimeString(m_strEndTime)?m_strEndTime:m_strDefaultTime;
		// The snapshot is taken after the clamping, so values corrected here alone do not make
		// isOptionsChanged() true and are not written back until something else changes.
		backup();
	}
	
	/**
	 * Does nothing when no field differs from the snapshot. It does not refresh the snapshot, so
	 * isOptionsChanged() keeps returning true after a save until load() runs again.
	 */
	public void save() {
		if(!isOptionsChanged())
			return;
		// Booleans and ints are stored as their Boolean and Integer toString text, under the same
		// keys load() reads.
		m_propUtil.setParameter(m_strBridgeName+".EventLogOptions.Information", (new Boolean(m_bInformation)).toString());
		m_propUtil.setParameter(m_strBridgeName+".EventLogOptions.Warning", (new Boolean(m_bWarning)).toString());
		m_propUtil.setParameter(m_strBridgeName+".EventLogOptions.Error", (new Boolean(m_bError)).toString());
		m_propUtil.setParameter(m_strBridgeName+".EventLogOptions.Critical", (new Boolean(m_bCritical)).toString());
		
		m_propUtil.setParameter(m_strBridgeName+".EventLogOptions.StringSearchOption", (new Integer(m_nStringSearchOption)).toString());
		m_propUtil.setParameter(m_strBridgeName+".EventLogOptions.StringSearchOption.String", m_sSearchString);
		m_propUtil.setParameter(m_strBridgeName+".EventLogOptions.StringSearchOption.CaseSensitive", (new Boolean(m_bCaseSensitive)).toString());
		
		m_propUtil.setParameter(m_strBridgeName+".EventLogOptions.LogSizeOption", (new Integer(m_nLogSizeOption)).toString());
		m_propUtil.setParameter(m_strBridgeName+".EventLogOptions.LogSizeOption.Lines", (new Integer(m_nLines)).toString());
		m_propUtil.setParameter(m_strBridgeName+".EventLogOptions.LogSizeOption.TimeUnit", (new Integer(m_nSelectedTimeUnit)).toString());
		m_propUtil.setParameter(m_strBridgeName+".EventLogOptions.LogSizeOption.TimeUnitValue", (new Integer(m_nTimeUnits)).toString());
		
		m_propUtil.setParameter(m_strBridgeName+".EventLogOptions.LogSizeOption.StartEventType", (new Integer(m_nSelectedStartEvent)).toString());
		m_propUtil.setParameter(m_strBridgeName+".EventLogOptions.LogSizeOption.StartDate", m_strStartDate);
		m_propUtil.setParameter(m_strBridgeName+".EventLogOptions.LogSizeOption.StartTime", m_strStartTime);
		m_propUtil.setParameter(m_strBridgeName+".EventLogOptions.LogSizeOption.EndEventType", (new Integer(m_nSelectedEndEvent)).toString());
		m_propUtil.setParameter(m_strBridgeName+".EventLogOptions.LogSizeOption.EndDate", m_strEndDate);
		m_propUtil.setParameter(m_strBridgeName+".EventLogOptions.LogSizeOption.EndTime", m_strEndTime);
		// Called once after all keys are set, so the file is written in a single step for the
		// whole batch.
		GuiUtil.writeToCustomFile();		
	}
	
	/**
	 * Compares every editable field with the copy made by backup(), returning at the first
	 * difference; strings are compared with equals, so identical text in a new String object
	 * counts as unchanged.
	 */
	public boolean isOptionsChanged() {
		// report type
		if(m_bInformation_save!=m_bInformation || m_bWarning_save!=m_bWarning ||
		   m_bError_save!=m_bError || m_bCritical_save!=m_bCritical)
			return true;
		// log size and string search option
		if(m_nLogSizeOption_save != m_nLogSizeOption)
			return true;
		if(m_nStringSearchOption_save != m_nStringSearchOption)
			return true;
		if(!m_sSearchString_save.equals(m_sSearchString))
			return true;
		if(m_bCaseSensitive_save != m_bCaseSensitive)
			return true;
		
		// date/time		
		if(m_nLines_save != m_nLines)
			return true;
		if(m_nSelectedTimeUnit_save!=m_nSelectedTimeUnit || m_nTimeUnits_save!=m_nTimeUnits)
			return true;
		if(m_nSelectedStartEvent_save != m_nSelectedStartEvent ||
			!m_strStartDate_save.equals(m_strStartDate) || !m_strStartTime_save.equals(m_strStartTime))
			return true;
		if(m_nSelectedEndEvent_save != m_nSelectedEndEvent ||
				!m_strEndDate_save.equals(m_strEndDate) || !m_strEndTime_save.equals(m_strEndTime))
				return true;		
		return false;
	}
	
	/**
	 * return latest log date (server date/time) to be retrieved
	 */
	public long getLatestLogDate(long oldestLogTime, long latestLogTime) {
		// Only the date range mode with a fixed end uses the stored end date and time; every other
		// case returns the newest log time given.
		switch(m_nLogSizeOption) {
		case LOG_SIZE_OPTION_LINES:
		case LOG_SIZE_OPTION_TIME:
			return latestLogTime; 
		default:
			if(m_nSelectedEndEvent==LAST_EVENT)
				return latestLogTime;
			else
				return m_serverDateTime.getTime(m_strEndDate, m_strEndTime);
		}
	}
	
	/**
	 * return oldest log date (server date/time) to be retrieved
	 */
	public long getEarliestLogDate(long oldestLogTime, long latestLogTime) {
		// Starts at the oldest log time, so that is the result when no narrower start applies.
		long dt = oldestLogTime;
		switch(m_nLogSizeOption) {
		case LOG_SIZE_OPTION_LINES:
			// return oldest log date regardless no of lines
			return oldestLogTime;
		case LOG_SIZE_OPTION_TIME:
			// Counts back from the newest log time, not from the current time. With the hour unit
			// and 24 units the result is latest minus 24 hours; with the week unit and 3 units it
			// is 21 days back, since weeks are counted as 7 days.
			switch(m_nSelectedTimeUnit) {
			case TIMEUNIT_HOUR:
				dt = m_serverDateTime.getDiffDateTime(latestLogTime, Calendar.HOUR, -m_nTimeUnits);				
				break;
			case TIMEUNIT_MONTH:
				dt = m_serverDateTime.getDiffDateTime(latestLogTime, Calendar.MONTH, -m_nTimeUnits);				
				break;
			case TIMEUNIT_YEAR:
				dt = m_serverDateTime.getDiffDateTime(latestLogTime, Calendar.YEAR, -m_nTimeUnits);				
				break;
			case TIMEUNIT_WEEK:
				dt = m_serverDateTime.getDiffDateTime(latestLogTime, Calendar.DAY_OF_MONTH, -m_nTimeUnits*7);				
				break;
			// Reached by TIMEUNIT_DAY, which counts back whole days.
			default:
				dt = m_serverDateTime.getDiffDateTime(latestLogTime, Calendar.DAY_OF_MONTH, -m_nTimeUnits);				
				break;					
			}
			// Clipped to the oldest log time: if the log spans only 10 hours and 24 are asked for,
			// the oldest time is returned.
			return (dt<oldestLogTime)? oldestLogTime : dt;
		default:
			// A fixed start date is returned as stored, with no clipping against the oldest log
			// time.
			if(m_nSelectedStartEvent==FIRST_EVENT)
				return oldestLogTime;
			else
				return m_serverDateTime.getTime(m_strStartDate, m_strStartTime);
		}
	}
	
	/**
	 * Prints every setting plus the current clock and server date and time to standard output, for
	 * tracing.
	 */
	public void debug() {
		System.out.println("m_bInformation="+m_bInformation);
		System.out.println("m_bWarning="+m_bWarning);
		System.out.println("m_bError="+m_bError);
		System.out.println("m_bCritical="+m_bCritical);
		
		System.out.println("m_nStringSearchOption="+m_nStringSearchOption);
		System.out.println("m_sSearchString="+m_sSearchString);
		System.out.println("m_bCaseSensitive="+m_bCaseSensitive);
		
		System.out.println("m_nLogSizeOption="+m_nLogSizeOption);
		System.out.println("m_nLines="+m_nLines);
		System.out.println("m_nSelectedTimeUnit="+m_nSelectedTimeUnit);
		System.out.println("m_nTimeUnits="+m_nTimeUnits);
		System.out.println("m_nSelectedStartEvent="+m_nSelectedStartEvent);
		System.out.println("m_nSelectedEndEvent="+m_nSelectedEndEvent);
		System.out.println("m_strStartDate="+m_strStartDate);
		System.out.println("m_strStartTime="+m_strStartTime);
		System.out.println("m_strEndDate="+m_strEndDate);
		System.out.println("m_strEndTime="+m_strEndTime);
		System.out.println("current Date/Time="+System.currentTimeMillis() + " Date="+m_serverDateTime.getSystemDateString()+" Time="+m_serverDateTime.getSystemTimeString());
	}
		
	/**
	 * Takes the current system date and time as strings from ServerDateTime in the same form its
	 * validators accept.
	 */
	private void getDefaultDateTime() {
		m_strDefaultDate = m_serverDateTime.getSystemDateString();
		m_strDefaultTime = m_serverDateTime.getSystemTimeString();
	}
	
	/**
	 * Copies each editable field into its _save twin; load() calls this last so the snapshot
	 * matches what was just read.
	 */
	private void backup() {
		m_bInformation_save = m_bInformation;
		m_bWarning_save = m_bWarning;
		m_bError_save = m_bError;
		m_bCritical_save = m_bCritical;
		
		m_nStringSearchOption_save = m_nStringSearchOption;
		m_sSearchString_save = m_sSearchString;
		m_bCaseSensitive_save = m_bCaseSensitive;
		
		m_nLogSizeOption_save = m_nLogSizeOption;
		m_nLines_save = m_nLines;
		m_nSelectedTimeUnit_save = m_nSelectedTimeUnit;
		m_nTimeUnits_save = m_nTimeUnits;		
			
		m_nSelectedStartEvent_save = m_nSelectedStartEvent;
		m_nSelectedEndEvent_save = m_nSelectedEndEvent;
		m_strStartDate_save = m_strStartDate;
		m_strStartTime_save = m_strStartTime;
		m_strEndDate_save = m_strEndDate;
		m_strEndTime_save = m_strEndTime;
	}
	
	/**
	 * True only in date range mode with both ends open, meaning the whole log is requested; any
	 * other mode returns false.
	 */
	public boolean isAllDateTimeRangeSelected() {
		if(m_nLogSizeOption!=LOG_SIZE_OPTION_DATERANGE)
			return false;
		if(m_nSelectedStartEvent!=FIRST_EVENT)
			return false;
		if(m_nSelectedEndEvent!=LAST_EVENT)
			return false;
		return true;
	}
	/**
	 * Like isLastEvent, false in any mode other than date range, whatever the selector holds.
	 */
	public boolean isFirstEvent() {
		return m_nLogSizeOption==LOG_SIZE_OPTION_DATERANGE && m_nSelectedStartEvent==FIRST_EVENT;
	}
	public boolean isLastEvent() {
		return m_nLogSizeOption==LOG_SIZE_OPTION_DATERANGE && m_nSelectedEndEvent==LAST_EVENT;
	}
}

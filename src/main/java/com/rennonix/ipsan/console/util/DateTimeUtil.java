package com.rennonix.ipsan.console.util;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.TimeZone;

/**
 * @Class: DateTimeUtil
 * <code>This Class provides the number of time/date utility functions 
 *        </code>
 * 
 */
public class DateTimeUtil {

	public static final int MIN_YEAR = 1970;
	public static final int FIRST_MONTH = 1;
	public static final int LAST_MONTH = 12;

	static Hashtable timeZoneHashtable = new Hashtable();

	TimeZone m_timeZone = null;
	long m_baseTime = 0;
	GregorianCalendar m_calendar = null;

	String m_strDateFormat = "MM/dd/yyyy";
	String m_strTimeFormat = "HH:mm:ss";
	String m_strDateTimeFormat = "MM/dd/yyyy HH:mm:ss";

	SimpleDateFormat m_dateFormat = null;

	/**
	 * Creates an instance using the default time zone.
	 */
	public DateTimeUtil() {

		this(TimeZone.getDefault());

	}

	public DateTimeUtil(TimeZone timeZone) {

		m_timeZone = timeZone;
		m_baseTime = getTimeZoneBaseTime(m_timeZone.getID());
		m_calendar = new GregorianCalendar(m_timeZone);
		// One formatter is shared by every parse and format method below. Each re-applies its own
		// pattern before use, so no call may rely on the pattern another call left behind.
		m_dateFormat = (SimpleDateFormat) DateFormat.getDateTimeInstance();
		m_dateFormat.setTimeZone(m_timeZone);
	}

	/**
	 * find time zone
	 */
	static public TimeZone findTimeZone(long baseTime, long rawOffset, boolean useDaylight, String tzID) {

		TimeZone tz = null;

		// search the suggested time zone first
		if (tzID != null) {
			tz = TimeZone.getTimeZone(tzID);
			// A zone matches only if raw offset, daylight use and base time all agree. The
			// suggested ID is tried before the full scan.
			if (tz != null && tz.getRawOffset() == rawOffset && tz.useDaylightTime() == useDaylight && getTimeZoneBaseTime(tz) == baseTime)
				return tz;
		}

		// none of sugessted time zones matches return one with the same raw offsets value
		String[] timeZoneIDs = TimeZone.getAvailableIDs();
		for (int i = 0; i < timeZoneIDs.length; i++) {
			tz = TimeZone.getTimeZone(timeZoneIDs[i]);
			if (tz.getRawOffset() == rawOffset && tz.useDaylightTime() == useDaylight && getTimeZoneBaseTime(tz) == baseTime)
				return tz;
		}

		// Reached only when no available zone matches all three values.
		return null;
	}

	static public long getTimeZoneBaseTime(String timeZoneID) {

		TimeZone tz = TimeZone.getTimeZone(timeZoneID);
		// TimeZone.getTimeZone falls back to GMT for an unknown ID rather than returning null, so
		// an unknown ID yields the GMT base of 0.
		if (tz != null)
			return getTimeZoneBaseTime(tz);
		else
			return 0;
	}

	/**
	 * Get the timezone base current year 1970 1 1 0 0 0
	 */
	static public long getTimeZoneBaseTime(TimeZone timeZone) {

		GregorianCalendar gc = new GregorianCalendar(timeZone);
		gc.clear();
		// The base time is the epoch instant of local midnight on 1970-01-01 in this zone. For a
		// zone at UTC+2 it is -7200000.
		gc.set(1970, 0, 1, 0, 0, 0);
		Date dt = gc.getTime();
		long baseTime = dt.getTime();
		return baseTime;
	}

	/**
	 * Return true if this time is within the time range
	 */
	static public boolean isWithinDateTimeRange(long currDateTime, long startDateTime, long endDateTime) {

		// Both ends of the range are inclusive.
		if (currDateTime >= startDateTime && currDateTime <= endDateTime)
			return true;

		return false;
	}

	public void setTimeZone(TimeZone timeZone) {

		m_timeZone = timeZone;
		m_baseTime = getTimeZoneBaseTime(m_timeZone.getID());
		// The calendar and the formatter are switched together so that arithmetic and text use the
		// same zone.
		m_calendar.setTimeZone(m_timeZone);
		m_dateFormat.setTimeZone(m_timeZone);
	}

	/**
	 * Get the base time for chosen TimeZone
	 */
	public long getBaseTime() {

		return m_baseTime;
	}

	/**
	 * Get the time zone for this object
	 */
	public TimeZone getTimeZone() {

		return m_timeZone;
	}

	/**
	 * User might want to change the default date time format by calling this
	 * function
	 */
	public void setDefaultDateTimeFormat(String strDateTimeFormat) {

		m_strDateTimeFormat = strDateTimeFormat;
	}

	/**
	 * Get the default date time format current used.
	 */
	public String getDefaultDateTimeFormat() {

		return m_strDateTimeFormat;
	}

	/**
	 * User might want to change the default date format by calling this
	 * function
	 */
	public void setDefaultDateFormat(String strDateFormat) {

		m_strDateFormat = strDateFormat;
	}

	/**
	 * Get the default date format current used.
	 */
	public String getDefaultDateFormat() {

		return m_strDateFormat;
	}

	/**
	 * User might want to change the default time format by calling this
	 * function
	 */
	public void setDefaultTimeFormat(String strTimeFormat) {

		m_strTimeFormat = strTimeFormat;
	}

	/**
	 * Get the default time format current used.
	 */
	public String getDefaultTimeFormat() {

		return m_strTimeFormat;
	}

	/**
	 * Add the given amount to the calendar field of the given time
	 */
	public long addtime(long time, int field, int amount) {

		m_calendar.clear();
		// The calendar is shared, so it is reset from the given time on every call. add() then
		// honours this zone's daylight rules.
		m_calendar.setTime(new Date(time));
		m_calendar.add(field, amount);

		return m_calendar.getTime().getTime();

	}

	/**
	 * Get the time, the String must be with correct format Otherwise, return 0
	 * See initial methods for expected format of strDateTime return time
	 * expressed in unit of 1/1000 second
	 * 
	 * MM/dd/yyyy
	 * MM/dd/yyyy HH:mm:ss
	 */
	public long getTime(String strDateTime) {

		String strFormat = "";
		String strlDateTime = strDateTime;

		// Order matters. DateFormat.parse(String) accepts a matching prefix, so the date-only
		// pattern would also accept a full date-time string and drop its time. The date-time
		// pattern is therefore tried first.
		if (isValidDateTimeString(strDateTime))
			strFormat = m_strDateTimeFormat;
		else if (isValidDateString(strDateTime))
			strFormat = m_strDateFormat;
		else if (isValidTimeString(strDateTime)) {
			strFormat = m_strDateFormat + " " + m_strTimeFormat;
			// A time-only string gets today's date prepended and is parsed with the date format,
			// a space, then the time format.
			strlDateTime = getTodayString() + " " + strDateTime;
		} else
			return 0;

		m_calendar.clear();

		try {

			// The isValid checks above replaced the formatter's pattern, so it must be set again
			// here, after them.
			m_dateFormat.applyPattern(strFormat);
			Date dt = m_dateFormat.parse(strlDateTime);
			if (dt == null)
				return 0;

			m_calendar.setTime(dt);
			return m_calendar.getTime().getTime();

		} catch (Exception e) {
		}
		// Every failure returns 0, which cannot be told apart from the epoch instant itself.
		return 0;
	}

	/**
	 * Get the time, User must validate strDate and strTime
	 */
	public long getTime(String strDate, String strTime) {

		if (isValidDateString(strDate) && isValidTimeString(strTime)) {

			m_calendar.clear();
			try {

				// Built from the separate date and time formats, not from m_strDateTimeFormat, so
				// changing the date-time default has no effect here.
				m_dateFormat.applyPattern(m_strDateFormat + " " + m_strTimeFormat);
				Date dt = m_dateFormat.parse(strDate + " " + strTime);
				m_calendar.setTime(dt);

				return m_calendar.getTime().getTime();

			} catch (Exception e) {

			}
		}

		return 0;
	}

	/**
	 * Get the time, user must make sure mm/dd/yyyy are valid
	 */
	public long getTime(int mm, int dd, int yyyy) {

		m_calendar.clear();
		// The month is 1-based. The calendar is lenient by default, so out-of-range values roll
		// over: month 13 of 2020 becomes January 2021.
		m_calendar.set(yyyy, mm - 1, dd, 0, 0, 0);

		return m_calendar.getTime().getTime();

	}

	/**
	 * Get date String based on the default format
	 */
	public String getDateString(long time) {

		return getDateString(time, m_strDateFormat);
	}

	/**
	 * Get date String based on the passed format
	 */
	public String getDateString(long time, String strDateFormat) {

		String dateStr = null;

		m_dateFormat.applyPattern(strDateFormat);
		try {
			Date dt = new Date();
			dt.setTime(time);
			dateStr = m_dateFormat.format(dt);
		} catch (Exception e) {
		}

		return (dateStr == null) ? "" : dateStr;
	}

	/**
	 * Get time String based on the default format
	 */
	public String getTimeString(long time) {

		return getTimeString(time, m_strTimeFormat);
	}

	/**
	 * Get time String based on the passed format
	 */
	public String getTimeString(long time, String strTimeFormat) {

		String timeStr = null;

		m_dateFormat.applyPattern(strTimeFormat);
		try {
			Date dt = new Date();
			dt.setTime(time);
			timeStr = m_dateFormat.format(dt);
		} catch (Exception e) {
		}

		return (timeStr == null) ? "" : timeStr;
	}

	/**
	 * Get date time string
	 */
	public String getDateTimeString(long time) {

		return getDateTimeString(time, m_strDateTimeFormat);
	}

	/**
	 * Get date time string
	 */
	public String getDateTimeString(long time, String strDateTimeFormat) {

		String dateTimeStr = null;

		m_dateFormat.applyPattern(strDateTimeFormat);

		try {
			Date dt = new Date();
			dt.setTime(time);
			dateTimeStr = m_dateFormat.format(dt);
		} catch (Exception e) {
		}

		return (dateTimeStr == null) ? "" : dateTimeStr;
	}

	/**
	 * Get the last day of the month MM/YYYY
	 */
	public int getLastDayOfMonth(int nMM, int nYYYY) {

		m_calendar.clear();
		m_calendar.set(nYYYY, nMM - 1, 1, 0, 0, 0);

		// For February 2024 this returns 29, and for February 2023 it returns 28.
		return m_calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * This function identifies the first day of the week on which the 1st day
	 * of the given month launches by given millesecond base
	 * 
	 * @return the day of the week (1=Sunday, 2=Monday, ... 7=Saturday)
	 */
	public int getFirstDayOfWeek(long time) {

		int year = getYear(time);
		int month = getMonth(time);
		return getFirstDayOfWeek(month, year);
	}

	/**
	 * This function identifies the first day of the week on which the 1st day
	 * of the given month launches by given MM (beginning 01) month and year
	 * 
	 * @return the day of the week (1=Sunday, 2=Monday, ... 7=Saturday)
	 */
	public int getFirstDayOfWeek(int month, int year) {

		m_calendar.clear();
		m_calendar.set(year, month - 1, 1, 0, 0, 0);

		return m_calendar.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * Get the short day of week string (for example: Tue) of the given time
	 */
	public String getDayOfWeekString(long time) {

		// The pattern exists only so a DAY_OF_WEEK field appears; only that field's text is
		// returned.
		return getStringByField("EEE, MMM d, yyyy", time, DateFormat.DAY_OF_WEEK_FIELD);
	}

	/**
	 * Get the short Day of week string
	 * 
	 * @param nDayOfWeek The nDayOfWeek starts with 1(Sunday), 7 Saturday
	 */
	public String getShortDayOfWeekString(int nDayOfWeek) {

		String[] DOWStrings = null;
		String dow = "";

		if (nDayOfWeek <= 0 || nDayOfWeek > 7)
			return "";

		try {
			DateFormatSymbols dfSym = m_dateFormat.getDateFormatSymbols();
			DOWStrings = dfSym.getShortWeekdays();
			// getShortWeekdays is indexed by the Calendar constants 1..7, so the day number is
			// used directly with no offset.
			dow = (DOWStrings == null) ? "" : DOWStrings[nDayOfWeek];
		} catch (Exception e) {
			switch (nDayOfWeek) {
				case 1:
					dow = CommonStr.sunday_text;
					break;
				case 2:
					dow = CommonStr.monday_text;
					break;
				case 3:
					dow = CommonStr.tuesday_text;
					break;
				case 4:
					dow = CommonStr.wednesday_text;
					break;
				case 5:
					dow = CommonStr.thursday_text;
					break;
				case 6:
					dow = CommonStr.friday_text;
					break;
				case 7:
					dow = CommonStr.saturday_text;
					break;
			}
		}
		return dow;
	}

	/**
	 * User might make change to the default date format
	 */
	public boolean isValidDateString(String strDateFormat, String strDate) {

		Date dt = null;

		try {
			m_dateFormat.applyPattern(strDateFormat);
			dt = m_dateFormat.parse(strDate);
		} catch (Exception e) {
		}

		// Validity only means a non-null parse. Lenient parsing and prefix matching both apply, so
		// trailing text or out-of-range fields can still pass.
		return (dt != null) ? true : false;
	}

	/**
	 * Return true if dataString (MM/dd/yyyy) is a valid date format
	 */
	public boolean isValidDateString(String strDate) {

		return isValidDateString(m_strDateFormat, strDate);
	}

	/**
	 * Return true if strTime can be parsed with strTimeFormat
	 */
	public boolean isValidTimeString(String strTimeFormat, String strTime) {

		Date dt = null;

		try {
			m_dateFormat.applyPattern(strTimeFormat);
			dt = m_dateFormat.parse(strTime);
		} catch (Exception e) {
		}

		return (dt != null) ? true : false;
	}

	/**
	 * Return true if strTime is in the default time format
	 */
	public boolean isValidTimeString(String strTime) {

		return isValidTimeString(m_strTimeFormat, strTime);
	}

	/**
	 * Parsing string to see if dateTimeFormat is correct format
	 */
	public boolean isValidDateTimeString(String strDateTimeFormat, String strDateTime) {

		Date dt = null;

		try {
			m_dateFormat.applyPattern(strDateTimeFormat);
			dt = m_dateFormat.parse(strDateTime);
		} catch (Exception e) {
		}

		return (dt != null) ? true : false;
	}

	/**
	 * Return true if strDateTime is valid format
	 */
	public boolean isValidDateTimeString(String strDateTime) {

		return isValidDateTimeString(m_strDateTimeFormat, strDateTime);
	}

	/**
	 * Return true if MMddyyyy is a valid date
	 */

	public boolean isValidDate(int Month, int Day, int Year) {

		// case year, month invalid for sure
		if (Month < FIRST_MONTH || Month > LAST_MONTH || Year < MIN_YEAR) {

			return false;
		}
		// Month, Year may make sense
		int nLastDay = this.getLastDayOfMonth(Month, Year);
		if (Day < 1 || Day > nLastDay) {
			return false;
		}
		return true;
	}

	/**
	 * Compute (latestTime - oldestTime) time difference
	 * 
	 * @param latestTime
	 *        the latest time in ms
	 * @param oldestTime
	 *        the oldest time in ms
	 * @param nField
	 *        the possible value Calendar.HOUR or Calendar.DATE or
	 *        Calendar.MINUTE
	 */
	public long computeTimeDiff(long latestTime, long oldestTime, int nField) {

		// Both times are truncated to whole seconds before subtracting.
		int l = (int) (latestTime / 1000);
		int o = (int) (oldestTime / 1000);
		int d = l - o;
		switch (nField) {
			case Calendar.HOUR:
				// Partial units round up: 3601 seconds gives 2 hours, and 7200 seconds gives
				// exactly 2.
				return d / 3600 + ((d % 3600 == 0) ? 0 : 1);
			case Calendar.DATE:
				return d / (3600 * 24) + ((d % (3600 * 24) == 0) ? 0 : 1);
			case Calendar.MINUTE:
				return d / 60 + ((d % 60 == 0) ? 0 : 1);
			default:
				// For any other field the difference is returned in milliseconds, at whole-second
				// precision.
				return d * 1000L;
		}
	}

	/**
	 * Get month string in format of MMM (beginning 01) local time zone format
	 * will be selected based on default
	 * 
	 * @return String
	 */
	public String getMonthString(long time) {

		return getStringByField("EEE, MMM d, yyyy", time, DateFormat.MONTH_FIELD);
	}

	/**
	 * Get the full month name
	 * 
	 * @param nMonth
	 *        1-Jan, ..., 12, Dec
	 */
	public String getMonthString(int nMonth) {

		String strMM = "";
		String[] mmStrings = null;

		if (nMonth < FIRST_MONTH || nMonth > LAST_MONTH)
			return "";

		try {
			DateFormatSymbols dfSym = m_dateFormat.getDateFormatSymbols();
			mmStrings = dfSym.getMonths();
			// getMonths is 0-based, hence nMonth - 1, unlike the weekday array.
			strMM = (mmStrings == null) ? "" : mmStrings[nMonth - 1];
		} catch (Exception e) {
			strMM = String.valueOf(nMonth);
		}
		return strMM;
	}

	/**
	 * Parsing long to get month from it
	 */
	public int getMonth(long time) {

		int nMonth = 0;
		m_calendar.clear();
		m_calendar.setTime(new Date(time));
		nMonth = m_calendar.get(Calendar.MONTH) + 1; // Jan starts with 0, 1 for
														// Jan, ..., 12 for DEC

		return nMonth;
	}

	/**
	 * Parsing long to get day of month from it
	 */
	public int getDate(long time) {

		int nDay = 0;
		m_calendar.clear();
		m_calendar.setTime(new Date(time));
		nDay = m_calendar.get(Calendar.DATE);

		return nDay;

	}

	/**
	 * Parsing long to get year from it
	 */
	public int getYear(long time) {

		int nYear = 0;

		m_calendar.clear();
		m_calendar.setTime(new Date(time));
		nYear = m_calendar.get(Calendar.YEAR);

		return nYear;
	}

	/**
	 * Parsing long to get day of week from it
	 * 
	 * @return the day of the week (1=Sunday, 2=Monday, ... 7=Saturday)
	 */
	public int getDayOfWeek(long time) {

		int nDayOfWeek = 0;

		m_calendar.clear();
		m_calendar.setTime(new Date(time));
		nDayOfWeek = m_calendar.get(Calendar.DAY_OF_WEEK);

		return nDayOfWeek;
	}

	/**
	 * Get the hour based on the default time String It is up to the user to
	 * make sure the time String contains format other then the default time
	 * format
	 */
	public int getHour(long time) {

		int h = 0;
		// The pattern uses "HH", so the extracted text is always 0-23. It is then shifted to match
		// the first letter of m_strTimeFormat.
		String str = getStringByField(m_strDateFormat + " " + "HH:mm", time, DateFormat.HOUR_OF_DAY0_FIELD);
		if (str == null || str.length() <= 0 || !Util.isNumeric(str))
			return 0;
		h = Integer.parseInt(str);
		if (m_strTimeFormat.charAt(0) == 'K')
			h -= ((h > 11) ? 12 : 0);
		else if (m_strTimeFormat.charAt(0) == 'h')
			h = (h % 12 == 0) ? 12 : h % 12;
		// default time format k reports midnight as 24
		else if (m_strTimeFormat.charAt(0) == 'k' && h == 0)
			h = 24;

		return h;
	}

	/**
	 * Get the minute based on the default time String It is up to the user to
	 * make sure the time String contains format other then the default time
	 * format
	 */
	public int getMinute(long time) {

		int min = 0;

		// If the default formats contain no minute field, the extracted text is empty and 0 is
		// returned.
		String str = getStringByField(m_strDateFormat + " " + m_strTimeFormat, time, DateFormat.MINUTE_FIELD);
		if (str == null || str.length() <= 0 || !Util.isNumeric(str))
			return 0;

		min = Integer.parseInt(str);
		return min;
	}

	/**
	 * Get the second base on the default time String It is up to the user to
	 * make sure the time String contains format other then the default time
	 * format
	 */
	public int getSecond(long time) {

		int sec = 0;

		// If the default formats contain no second field, the extracted text is empty and 0 is
		// returned.
		String str = getStringByField(m_strDateFormat + " " + m_strTimeFormat, time, DateFormat.SECOND_FIELD);
		if (str == null || str.length() <= 0 || !Util.isNumeric(str))
			return 0;

		sec = Integer.parseInt(str);
		return sec;
	}

	/**
	 * Parsing string based on the default format to get month
	 */
	public int getMonth(String strDateTime) {

		return getMonth(getTime(strDateTime));
	}

	/**
	 * Parsing string based on the default format to get day
	 */
	public int getDate(String strDateTime) {

		return getDate(getTime(strDateTime));
	}

	/**
	 * Parsing string based on the default format to get year
	 */
	public int getYear(String strDateTime) {

		return getYear(getTime(strDateTime));
	}

	/**
	 * Parsing string based on the default date format to get day of week
	 */
	public int getDayOfWeek(String strDateTime) {

		return getDayOfWeek(getTime(strDateTime));
	}

	/**
	 * Get the hour based on the default time string format
	 */
	public int getHour(String strDateTime) {

		return getHour(getTime(strDateTime));
	}

	/**
	 * Get the minute based on the default time string format
	 */
	public int getMinute(String strDateTime) {

		return getMinute(getTime(strDateTime));
	}

	/**
	 * Get the second based on the default time string format
	 */
	public int getSecond(String strDateTime) {

		return getSecond(getTime(strDateTime));
	}

	/**
	 * Return true if month and year is current month
	 */
	public boolean isCurrentMonth(int Month, int Year) {

		return (getMonth(getToday()) == Month && getYear(getToday()) == Year);
	}

	public long getToday() {

		return System.currentTimeMillis();
	}

	public String getTodayString() {

		return getDateString(getToday());
	}

	public long getNow() {

		return getToday();
	}

	public String getNowString() {

		return getDateTimeString(getNow());
	}

	/**
	 * The function will parse the strFormat backedby SimpleDateFormat and
	 * return string based on the fields reqested
	 * 
	 * @see DateFormat
	 */
	public String getStringByField(String strFormat, long time, int nField) {

		m_dateFormat.applyPattern(strFormat);
		StringBuffer strBuf = new StringBuffer();
		// After format, FieldPosition holds the span of the first occurrence of the field. If the
		// pattern lacks that field, the span is 0..0 and the result is "".
		FieldPosition fieldPos = new FieldPosition(nField);
		Date dt = new Date();
		dt.setTime(time);
		m_dateFormat.format(dt, strBuf, fieldPos);
		int indexS = fieldPos.getBeginIndex();
		int indexE = fieldPos.getEndIndex();
		return strBuf.substring(indexS, indexE);
	}

	/**
	 * Used for testing
	 */
	public static void main(String[] args) {

		DateTimeUtil dtUtil = new DateTimeUtil();

		dtUtil.setDefaultTimeFormat("KK:mm a");
		long ltime = dtUtil.getTime(dtUtil.getTodayString(), "01:01 PM");
		System.out.println("getHour(time)=" + dtUtil.getHour(ltime) + " getMinute(ltime)=" + dtUtil.getMinute(ltime));
		System.out.println("ltime=" + dtUtil.getTimeString(ltime, "HH:mm"));
	}
}

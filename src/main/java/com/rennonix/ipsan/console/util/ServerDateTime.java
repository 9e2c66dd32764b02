package com.rennonix.ipsan.console.util;

import java.util.TimeZone;

/**
 * Holds a time zone, its base time and a server time stamp; all formatting and arithmetic go
 * through a DateTimeUtil built for that zone.
 */
public class ServerDateTime
{
	DateTimeUtil 	m_dateTimeUtil 	= null;
	TimeZone		m_timeZone		= null;
	long			m_baseTime		= 0;
	long			m_serverTime	= 0;
	
/**
 * Constructor
 */
	public ServerDateTime()
	{
		m_timeZone		= TimeZone.getDefault();
		m_dateTimeUtil	= new DateTimeUtil();
		m_baseTime		= DateTimeUtil.getTimeZoneBaseTime(m_timeZone);

		// Server time stays 0 until setSystemTime supplies one.
		m_serverTime	= 0;
	}

/**
 * Constructor
 * @param baseTime
 * @param rawOffset
 * @param useDaylight
 * @param tzID
 * @param serverTime
 */
	public ServerDateTime(long 		baseTime,
						  long 		rawOffset,
						  boolean	useDaylight,
						  String 	tzID,
						  long 		serverTime)
	{
		// A non-empty zone ID wins; baseTime, rawOffset and useDaylight are used only when the ID
		// is null or empty.
		if (tzID != null && tzID.length() != 0)
			m_timeZone = TimeZone.getTimeZone(tzID);
		else
			m_timeZone = DateTimeUtil.findTimeZone(baseTime,rawOffset,useDaylight,tzID);
		
		// Falls back to the local default zone when findTimeZone returns no match.
		if (m_timeZone == null)
			m_timeZone = TimeZone.getDefault();

		// The base time is recomputed from the resolved zone, so the baseTime argument itself is
		// never stored.
		m_baseTime		= DateTimeUtil.getTimeZoneBaseTime(m_timeZone.getID());
		m_dateTimeUtil	= new DateTimeUtil(m_timeZone);
		m_serverTime	= serverTime;
	}
	

/**
 * Get DateTimeUtil pointer
 * @return m_dateTimeUtil
 */
	public DateTimeUtil getDateTimeUtil()
	{
		return m_dateTimeUtil;
	}

/**
 * Get Server's Time Base
 * @return m_baseTime
 */
	public long getBaseTime()
	{
		return m_baseTime;
	}
	
/**
 * Get Raw Offset from GMT time zone
 * @return m_timeZone.getRawOffset()
 */
	public long getRawOffset()
	{
		return m_timeZone.getRawOffset();
	}

/**
 * Get Time Zone
 * @return m_timeZone
 */
	public TimeZone getTimeZone()
	{
		return m_timeZone;
	}
	
/**
 * Get Time in time_t format
 * @param strDate
 * @param strTime
 * @return
 */
	public long getTime(String strDate, String strTime)
	{
		return m_dateTimeUtil.getTime(strDate, strTime);
	}
	
	public String getDateString(long time_t)
	{
		return m_dateTimeUtil.getDateString(time_t);
	}
	
/**
 * Get Server Time in time_t format
 * @return m_serverTime
 */
	public long getSystemTime()
	{
		return m_serverTime;
	}

/**
 * Set Server Time 
 *
 */
	public void setSystemTime(long serverTime)
	{
		m_serverTime = serverTime;
	}

/**
 * Get Server DateString
 * @return
 */
	public String getSystemDateString()
	{
		return m_dateTimeUtil.getDateString(getSystemTime());
	}

	public String getTimeString(long time_t)
	{
		return m_dateTimeUtil.getTimeString(time_t);
	}

	public String getSystemTimeString()
	{
		return m_dateTimeUtil.getTimeString(getSystemTime());
	}
	
	public boolean isValidDateString(String str)
	{
		return m_dateTimeUtil.isValidDateString(str);
	}
	
	public boolean isValidTimeString(String str)
	{
		return m_dateTimeUtil.isValidTimeString(str);
	}

/**
 * 
 * @param currDateTime
 * @param startDateTime
 * @param endDateTime
 * @return true if currDateTime lies within [startDateTime, endDateTime]
 */
	public static boolean isWithinDateTimeRange(long currDateTime, long  startDateTime, long  endDateTime)
	{
		// Both ends are inclusive; with start 100 and end 200, both 100 and 200 return true and
		// 201 returns false.
		if(currDateTime >= startDateTime && currDateTime <= endDateTime) {
			return true;
		}
		return false;
	}

/**
 * add the given amount of the given field type to the input date/time
 * @param dateTime
 * @param nType
 * @param amount
 * @return
 */
	public long getDiffDateTime(long dateTime, int nType, int amount)
	{
		// Despite the name, this adds amount to dateTime, the same as addtime.
		return m_dateTimeUtil.addtime(dateTime, nType, amount);
	}
	
	public String getTodayString()
	{
		return m_dateTimeUtil.getTodayString();
	}
	
	public long addtime(long time, int field, int amount)
	{
		return m_dateTimeUtil.addtime(time, field, amount);
	}
	
	public String getDayOfWeekString(long time)
	{
		return m_dateTimeUtil.getDayOfWeekString(time);
	}

	public long computeTimeDiff(long latestTime, long oldestTime, int nField)
	{
		return m_dateTimeUtil.computeTimeDiff(latestTime, oldestTime, nField);
	}
	
	/**
	 * Rebuilds the DateTimeUtil for the new zone; m_baseTime keeps the value computed at
	 * construction.
	 */
	public void setTimeZone(String stz)
	{
		setTimeZone(TimeZone.getTimeZone(stz));
	}

	private void setTimeZone(TimeZone tz)
	{
		m_timeZone = tz;
		m_dateTimeUtil = new DateTimeUtil(tz);
	}	
	
}

/*
 * Supplies static helpers for report data: parsing separated numbers, averaging and bounding
 * values, rounding chart values at a leading digit, building report file paths and splitting CSV
 * lines. Its instance methods hand every date and time format, parse and calculation to the
 * ServerDateTime given at construction, and they all dereference that object, so they need a
 * non-null one.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.util.Util;

import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReportsUtil {

	final static char chDateSeparator = '/';
	public final static char chTimeSeparator = ':';
	public final static int DATESTR_LEN = 10;
	public final static int TIMESTR_LEN = 8;

	ServerDateTime m_serverDateTime = null;

	public ReportsUtil(ServerDateTime serverDateTime) {
		if (serverDateTime != null)
			m_serverDateTime = serverDateTime;
		else
			m_serverDateTime = serverDateTime;
	}

	/**
	 * Returns null when Util.getTokens does; a token that is not a whole number makes
	 * Long.parseLong throw NumberFormatException.
	 */
	static long[] parseLONGs(final String strLONGs, final String sep) {
		final String[] strTokens = Util.getTokens(strLONGs, sep);
		if (strTokens != null) {
			final long[] longValues = new long[strTokens.length];
			for (int i = 0; i < strTokens.length; i++)
				longValues[i] = Long.parseLong(strTokens[i]);
			return longValues;
		}

		return null;
	}

	/**
	 * Only positive values count, so zeros and negatives neither add to nor lower the average: {0,
	 * 10, 20} gives 15. Integer division truncates, and an array with no positive value gives 0.
	 */
	public static long getAverage(final long[] nValues) {
		int nCount = 0;
		long nTotal = 0;
		for (int i = 0; i < nValues.length; i++) {
			if (nValues[i] > 0) {
				nTotal += nValues[i];
				nCount++;
			}
		}

		return nCount > 0 ? nTotal / nCount : 0;
	}

	/**
	 * The maximum starts at 0, so an empty or all-negative array returns 0.
	 */
	public static long getMaxValue(final long[] nValues) {
		long nMax = 0;
		for (int i = 0; i < nValues.length; i++) {
			if (nValues[i] > nMax)
				nMax = nValues[i];
		}

		return nMax;
	}

	public static long getMinValue(final long[] nValues) {
		// An empty array returns Integer.MAX_VALUE.
		long nMin = nValues.length > 0 ? nValues[0] : Integer.MAX_VALUE;
		for (int i = 0; i < nValues.length; i++) {
			if (nValues[i] < nMin)
				nMin = nValues[i];
		}

		return nMin;
	}

	/**
	 * Keeps the digits left of the last nPrecision places and multiplies by 10^nPrecision;
	 * rounding up adds one more step unless the value already is a multiple. For 4321 with
	 * precision 3, down gives 4000 and up gives 5000. Values below 10, negatives included, map to
	 * 0 or 10. nPrecision must be less than the digit count, or the substring or the parse throws.
	 */
	public static long adjustValue(final long nValue, final boolean bUp,
			final int nPrecision) {

		if (nValue < 10L) {
			if (bUp)
				return 10L;
			else
				return 0L;
		}

		final String strValue = new Long(nValue).toString();
		final long l = (long) Math.pow(10.0, nPrecision);

		final long nl = Long.parseLong(strValue.substring(0, strValue.length()
				- nPrecision))
				* l;
		if (!bUp)
			return nl;

		if (nl == nValue)
			return nValue;
		else
			return nl + l;
	}

	/**
	 * Uses one less than the digit count, so the value rounds at its leading digit: 4321 gives
	 * 4000 or 5000, and 5000 rounded up stays 5000.
	 */
	public static long adjustValue(final long nValue, final boolean bUp) {
		return adjustValue(nValue, bUp, new Long(nValue).toString().length() - 1);
	}

	/**
	 * Uses a calendar in the JVM's default time zone; field is a Calendar field constant, and a
	 * negative amount moves the time back.
	 */
	public static long addtime(final long time_t, final int field,
			final int amount) {
		final GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(new Date(time_t));
		cal.add(field, amount);
		return cal.getTime().getTime();
	}

	public long getTime(final String strDate, final String strTime) {
		return m_serverDateTime.getTime(strDate, strTime);
	}

	/**
	 * Compares the formatted dates, so two times on the same day print as a single date.
	 */
	public String getDateTimeRangeString(final long startDateTime,
			final long endDateTime) {
		final String strStartDate = getDateString(startDateTime);
		final String strEndDate = getDateString(endDateTime);

		if (strStartDate.equals(strEndDate))
			return strStartDate;
		else
			return strStartDate + " - " + strEndDate;
	}

	public String getDayOfWeekString(final long time_t) {
		return m_serverDateTime.getDayOfWeekString(time_t);
	}

	public long getSystemTime() {
		return m_serverDateTime.getSystemTime();
	}

	public String getDateString(final long time_t) {
		return m_serverDateTime.getDateString(time_t);
	}

	public String getSystemDateString() {
		return m_serverDateTime.getSystemDateString();
	}

	public String getTimeString(final long time_t) {
		return m_serverDateTime.getTimeString(time_t);
	}

	public String getSystemTimeString() {
		return m_serverDateTime.getSystemTimeString();
	}

	public boolean isValidDateString(final String str) {
		return m_serverDateTime.isValidDateString(str);
	}

	public boolean isValidTimeString(final String str) {
		return m_serverDateTime.isValidTimeString(str);
	}

	/**
	 * Both ends are inclusive.
	 */
	public static boolean isWithinDateTimeRange(final long currDateTime,
			final long startDateTime, final long endDateTime) {
		if (currDateTime >= startDateTime && currDateTime <= endDateTime)
			return true;
		else
			return false;
	}

	public long getDiffDateTime(final long dateTime, final int nType,
			final int amount) {
		return m_serverDateTime.getDiffDateTime(dateTime, nType, amount);
	}

	public long computeTimeDiff(final long latestTime,
			final long oldestTime, final int nField) {
		return m_serverDateTime.computeTimeDiff(latestTime, oldestTime,
				nField);
	}

	public static boolean isFileExist(final String strFile) {
		final File f = new File(strFile);
		return f.exists();
	}

	public static boolean isValidFilename(final String strFilename) {
		// report file names must not contain a comma
		if (strFilename.indexOf(",") < 0)
			return true;
		else
			return false;
	}

	/**
	 * nDate packs year * 10000 + month * 100 + day, split here by integer division. The path is
	 * strPath, the year, a dash, the two-digit month, a backslash, the two-digit month again and
	 * the two-digit day. A positive nID then adds a three-digit zero-padded number such as 007,
	 * and a dot and strExt follow.
	 */
	public static String getFilename(final String strPath, final int nDate,
			final String strExt, final int nID) {
		final int nYear = nDate / 10000;
		final int nMonth = (nDate - nYear * 10000) / 100;
		final int nDay = nDate - nYear * 10000 - nMonth * 100;

		String strFilename = strPath + nYear + "-" + (nMonth < 10 ? "0" : "")
				+ nMonth + "\\" + (nMonth < 10 ? "0" : "") + nMonth
				+ (nDay < 10 ? "0" : "") + nDay;

		if (nID > 0)
			return strFilename
					+ addPrefix(new Integer(nID).toString(), "0", 3) + "."
					+ strExt;
		else
			return strFilename + "." + strExt;
	}

	/**
	 * Pads with leading zeros up to nMaxLen, so "7" becomes "007"; a longer string comes back
	 * unchanged because the loop count is then negative.
	 */
	private static String addPrefix(final String str, final String strPrefix,
			final int nMaxLen) {
		final int nLen = nMaxLen - str.length();

		final StringBuffer strbuf = new StringBuffer();
		for (int i = 0; i < nLen; i++) {
			strbuf.append("0");
		}
		strbuf.append(str);

		return strbuf.toString();
	}

	/**
	 * Each match is either a run without quotes or commas, or a quoted field with doubled quotes
	 * inside. The quotes stay in the token and empty fields yield nothing, so a,,"b""c" gives a
	 * and "b""c". Returns null when nothing matches.
	 */
	public static String[] splitCSV(String str) {
		if (str == null)
			return null;

		Vector vec = new Vector();
		String regex = "[^\",]+|\"(?:[^\"]|\"\")*\"";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(str);
		while (m.find()) {
			vec.add(m.group());
		}

		String[] retStrs = null;
		if (vec.size() > 0)
			retStrs = new String[vec.size()];
		for (int i = 0; i < vec.size(); i++) {
			retStrs[i] = (String) vec.get(i);
		}
		return retStrs;
	}

}

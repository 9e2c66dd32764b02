/*
 * Static shortcuts that format the system clock or a given time as date and time strings, and turn
 * a date and time pair back into a time, each through a new DateTimeUtil.
 */
package com.rennonix.ipsan.console.log;

import com.rennonix.ipsan.console.util.DateTimeUtil;

public class LogUtil {
    public static String getSystemDateString() {
        DateTimeUtil dateTimeUtil = new DateTimeUtil();
        return dateTimeUtil.getDateString(System.currentTimeMillis());
    }

    public static String getSystemTimeString() {
        DateTimeUtil dateTimeUtil = new DateTimeUtil();
        return dateTimeUtil.getTimeString(System.currentTimeMillis());
    }

    public static String getSystemDateTimeString() {
        DateTimeUtil dateTimeUtil = new DateTimeUtil();
        return dateTimeUtil.getDateTimeString(System.currentTimeMillis());
    }

    /**
     * Returns whatever DateTimeUtil.getTime gives for the pair; the parsing rules are there.
     */
    public static long getTime(String strDate, String strTime) {
        DateTimeUtil dateTimeUtil = new DateTimeUtil();
        return dateTimeUtil.getTime(strDate, strTime);
    }

    public static String getDateString(long time_t) {
        DateTimeUtil dateTimeUtil = new DateTimeUtil();
        return dateTimeUtil.getDateString(time_t);
    }
}

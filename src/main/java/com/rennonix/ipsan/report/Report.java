/*
 * Base for concrete reports that fixes the locale, time zone and report name at construction.
 * Subclasses supply the definition, properties and model, and format times through the protected
 * helpers.
 */
package com.rennonix.ipsan.report;

import java.net.URL;
import java.text.DateFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;

public abstract class Report implements IReport {
    
    private Locale m_locale;
    private String m_reportName;
    private TimeZone m_timezone;
    
    public Report(String[] content, String locale, String country, String timeZone) {
        // The parameter named locale is used as the language code.
        m_locale = new Locale(locale, country);
        // An unrecognized zone ID gives GMT rather than an error.
        m_timezone = TimeZone.getTimeZone(timeZone);
        m_reportName = ReportData.getReportName(content);
    }
    
    public String getReportName() {
        return m_reportName;
    }
    
    public abstract URL getReportDefinition();
    
    public abstract Hashtable getProperties();
    
    public abstract ReportTableModel getModel();
    
    /*
     * Format date-time according to locale and timezone
     */
    protected String formatDateTime(long time, int date_style_format, int time_style_format){
        // A new DateFormat is made on each call, since DateFormat instances keep mutable state.
        // The style arguments are DateFormat constants such as SHORT.
        DateFormat df = DateFormat.getDateTimeInstance(date_style_format, time_style_format, m_locale);
        df.setTimeZone(m_timezone);
        
        // The time is epoch milliseconds. It is boxed to a Long, which DateFormat.format treats as
        // a millisecond instant.
        return df.format(time);
    }
    
    /*
     * Format date according to locale and timezone
     */
    protected String formatDate(long time, int style_format){
        DateFormat df = DateFormat.getDateInstance(style_format, m_locale);
        df.setTimeZone(m_timezone);
        
        return df.format(time);
    }
    
    /*
     * Format time according to locale and timezone
     */
    protected String formatTime(long time, int style_format){
        DateFormat df = DateFormat.getTimeInstance(style_format, m_locale);
        df.setTimeZone(m_timezone);
        
        return df.format(time);
    }
    
}

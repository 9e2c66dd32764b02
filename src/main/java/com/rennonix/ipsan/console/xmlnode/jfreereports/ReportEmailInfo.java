/*
 * Holds the email settings for a scheduled report and converts them into the ReportEmailOptions
 * RPC structure. A static table maps numeric format codes to the localized labels from JFReportStr
 * and translates between a chosen label and its code.
 */
package com.rennonix.ipsan.console.xmlnode.jfreereports;

import com.rennonix.ipsan.rpc.ReportEmailOptions;

import java.util.TreeMap;
import java.util.Vector;

public class ReportEmailInfo {

    /**
     * The codes are not in declaration order. The TreeMap sorts by key, so getAllFormatsStr lists
     * them as TXT (1), CSV (2), PDF (4), XLS (5), HTML (7).
     */
    public static final int FORMAT_TXT = 1;
    public static final int FORMAT_CSV = 2;
    public static final int FORMAT_XLS = 5;
    public static final int FORMAT_HTML = 7;
    public static final int FORMAT_PDF = 4;

    private static TreeMap<Integer, String> tmFormats = new TreeMap<Integer, String>();
    static {
	tmFormats.put(FORMAT_TXT, JFReportStr.Format_txt_text);
	tmFormats.put(FORMAT_CSV, JFReportStr.Format_csv_text);
	tmFormats.put(FORMAT_XLS, JFReportStr.Format_xls_text);
	tmFormats.put(FORMAT_HTML, JFReportStr.Format_html_text);
	tmFormats.put(FORMAT_PDF, JFReportStr.Format_pdf_text);
    }
    
    private boolean enabled;
    private String to;
    private String cc;
    private String subject;
    private int format;
    private String body;
    private String reportName;
    
    public ReportEmailInfo() {
	setDefaults();
    }
    
    private void setDefaults() {
	enabled = false;
	to = "";
	cc = "";
	subject = "";
	format = FORMAT_TXT;
	body = "";
    }
    
    /**
     * Copies every field except enabled; reportName is null unless setReportName was called.
     */
    public ReportEmailOptions getReportEmailOptions() {
	ReportEmailOptions options = new ReportEmailOptions();
	
	options.to = to;
	options.cc = cc;
	options.subject = subject;
	options.format = format;
	options.body = body;
	options.reportName = reportName;
	
	return options;
    }
    
    public boolean isEnabled() {
	return enabled;
    }
    
    public String getTo() {
	return to;
    }
    
    public String getCC() {
	return cc;
    }
    
    public String getSubject() {
	return subject;
    }
    
    public int getFormat() {
	return format;
    }
    
    public String getBody() {
	return body;
    }
    
    public String getReportName() {
	return reportName;
    }
    
    /**
     * Disabling resets recipients, subject, body and format to the defaults but keeps reportName.
     */
    public void setEnabled(boolean enabled) {
	this.enabled = enabled;
	if (!enabled) { setDefaults(); }
    }
    
    public void setTo(String to) {
	this.to = to;
    }
    
    public void setCC(String cc) {
	this.cc = cc;
    }
    
    public void setSubject(String subject) {
	this.subject = subject;
    }
    
    public void setFormat(int format) {
	this.format = format;
    }
    
    public void setBody(String body) {
	this.body = body;
    }
    
    public void setReportName(String reportName) {
	this.reportName = reportName;
    }
    
    public static Vector<String> getAllFormatsStr() {
	Vector<String> formats = new Vector<String>();
	for (Integer key : tmFormats.keySet()) {
	    formats.add(tmFormats.get(key));
	}
	return formats;
    }
    
    /**
     * Compares s against the localized labels and returns the code of the first match in key
     * order. When nothing matches it returns 0, which matches none of the FORMAT constants.
     */
    public static int getFormatInt(String s) {
	for (Integer key : tmFormats.keySet()) {
	    if (tmFormats.get(key).equals(s)) {
		return key;
	    }
	}
	return 0;
    }
    
    /**
     * Returns null for a code that is not in the table.
     */
    public static String getFormatStr(int format) {
	return tmFormats.get(format);
    }
}

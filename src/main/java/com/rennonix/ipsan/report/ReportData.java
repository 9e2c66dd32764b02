package com.rennonix.ipsan.report;

import java.util.StringTokenizer;

public class ReportData {	
	
	public static int REQUEST_LINES = 5;
	public static int SCHED_REQUEST_LINES = 6;	
	
	public static int REQUIRED_LINE = 0;
	public static int DEVICE_LINE = 1;
	public static int CLIENT_LINE = 2;
	public static int GUITOKEN_LINE = 3;
	public static int EMAIL_LINE = 4;
	
	public static final int TOTAL_REQUIRED_ELEMENTS = 10;
	public static final int ELEMENT_REPORT_TYPE = 0;
	public static final int ELEMENT_START_DATETIME = 1;
	public static final int ELEMENT_TIME_UNIT = 2;
	public static final int ELEMENT_TOTAL_UNITS = 3;
	public static final int ELEMENT_TOTAL_SETS = 4;
	public static final int ELEMENT_MEMORY = 5;
	public static final int ELEMENT_CPU = 6;
	public static final int ELEMENT_REPORT_NAME = 7;
	public static final int ELEMENT_CREATION_TIME = 8;
	public static final int ELEMENT_DATERANGE_TYPE = 9;
	
	public static int TOTAL_GUITOKEN_ELEMENTS = 3;
	public static int ELEMENT_END_DATETIME = 0;
	public static int ELEMENT_MISC_INFO = 1;
	public static int ELEMENT_SANBRIDGE_NAME = 2;
	
	public static final String HEADER_ELEMENT_SEPARATOR = ",";
	public static final String ELEMENT_SEPARATOR = ";";
	public static final String SUBELEMENT_SEPARATOR = ",";
	
	public static final int TIME_UNIT_MINUTE = 1;
	public static final int TIME_UNIT_HOUR = 2;
	public static final int TIME_UNIT_DAY = 3;
	
	public static String[] getTokens( String text ) {
		return getTokens(text, ELEMENT_SEPARATOR);
	}

	/**
	 * StringTokenizer treats each character of separator as a delimiter and skips empty tokens, so
	 * "a;;b" gives two tokens. String.split would give three.
	 */
	public static String[] getTokens( String text, String separator ) {
		StringTokenizer strTok = new StringTokenizer(text, separator);
		int nCount = strTok.countTokens();
		String[] strTokens = new String[nCount];
		int i=0;
		while ( strTok.hasMoreTokens() ) {		
			strTokens[i++] = strTok.nextToken();
		}
		
		return strTokens;
	}
	
	public static String getReportName(String[] content) {
		// The header getters return a fallback instead of throwing. A null or empty array, a
		// missing field or an unparsable number all give "" or -1 here.
		if ( content == null || content.length == 0 ) return "";
		
		String name;
		
		try {
			String[] items = content[REQUIRED_LINE].split(HEADER_ELEMENT_SEPARATOR);
			name = items[ELEMENT_REPORT_NAME];
		} catch (Exception e) {
			name = "";
		}
		
		return name;
	}
	
	public static int getReportType(String[] content) {
		if ( content == null || content.length == 0 ) return -1;
		
		int type;
		
		try {
			String[] items = content[REQUIRED_LINE].split(HEADER_ELEMENT_SEPARATOR);
			type = Integer.parseInt(items[ELEMENT_REPORT_TYPE]);
		} catch (Exception e) {
			type = -1;
		}
		
		return type;
	}
	
	/**
	 * Copies the lines and splits the line at GUITOKEN_LINE on commas, then picks the field to
	 * read from the report type. The default and types 6, 23, 25 and 26 use field 2, types 18, 37
	 * and 38 use field 4, type 20 uses field 3, and types 19 and 21 use the first "|"-separated
	 * name in field 2. Nothing is guarded, so a null array, too few lines or too few fields throw.
	 */
	public static String getReportOwner(String[] content) {
	    String[] strBuf = new String[content.length];
        for ( int i=0; i<content.length; i++ ) {
            strBuf[i] = content[i];
        }
        
        int type = getReportType(content);
        String[] strGUIToken = getTokens(strBuf[GUITOKEN_LINE], SUBELEMENT_SEPARATOR);
        switch (type) {
            case 6:
            case 23:
            case 25:
            case 26:
                {
                    return getOwnerFromString(strGUIToken[ELEMENT_SANBRIDGE_NAME]);
                }
            case 18:
            case 37:
            case 38:
                {
                    return getOwnerFromString(strGUIToken[ELEMENT_SANBRIDGE_NAME + 2]);
                }
            case 19:
            case 21:
                {
                    String sBuf = strGUIToken[ELEMENT_SANBRIDGE_NAME];
                    String[] strNames = getTokens(sBuf, "|");
                    if ( strNames != null && strNames.length > 0 ) {
                        return getOwnerFromString(strNames[0]);
                    }
                }
            case 20:
                {
                    return getOwnerFromString(strGUIToken[ELEMENT_SANBRIDGE_NAME + 1]);
                }
            default:
                {
                    return getOwnerFromString(strGUIToken[ELEMENT_SANBRIDGE_NAME]);        
                }
        }
	}
	
	/**
	 * Uses the same type-to-field selection as getReportOwner, but returns the part after "@" from
	 * the chosen field.
	 */
	public static String getReportServerName(String[] content) {
        String[] strBuf = new String[content.length];
        for ( int i=0; i<content.length; i++ ) {
            strBuf[i] = content[i];
        }
        
        int type = getReportType(content);
        String[] strGUIToken = getTokens(strBuf[GUITOKEN_LINE], SUBELEMENT_SEPARATOR);    
        switch (type) {
            case 6:
            case 23:
            case 25:
            case 26:
                {
                    return getServerFromString(strGUIToken[ELEMENT_SANBRIDGE_NAME]);
                }
            case 18:
            case 37:
            case 38:
                {
                    return getServerFromString(strGUIToken[ELEMENT_SANBRIDGE_NAME + 2]);
                }
            case 19:
            case 21:
                {
                    String sBuf = strGUIToken[ELEMENT_SANBRIDGE_NAME];
                    String[] strNames = getTokens(sBuf, "|");
                    if ( strNames != null && strNames.length > 0  ) {
                        return getServerFromString(strNames[0]);
                    }
                }
            case 20:
                {
                    return getServerFromString(strGUIToken[ELEMENT_SANBRIDGE_NAME + 1]);
                }
            default:
                {
                    return getServerFromString(strGUIToken[ELEMENT_SANBRIDGE_NAME]);        
                }
        }
	}
	
	public static long getCreationTime(String[] content) {
		if ( content == null || content.length == 0 ) return 0;
		
		long creationTime;
		
		try {
			String[] items = content[REQUIRED_LINE].split(HEADER_ELEMENT_SEPARATOR);
			// The value is parsed as an int and then widened. A number outside the int range
			// throws and yields 0, as a missing field does.
			creationTime = Integer.parseInt(items[ELEMENT_CREATION_TIME]);
		} catch (Exception e) {
			creationTime = 0;
		}
		
		return creationTime;
	}
	
	public static int getTimeUnit(String[] content) {
		if ( content == null || content.length == 0 ) return -1;
		
		int timeUnit;
		
		try {
			String[] items = content[REQUIRED_LINE].split(HEADER_ELEMENT_SEPARATOR);
			timeUnit = Integer.parseInt(items[ELEMENT_TIME_UNIT]);
		} catch (Exception e) {
			timeUnit = -1;
		}
		
		return timeUnit;
	}
	
	private static String getOwnerFromString(String value) {
	    if ( null==value || value.trim().length()<=0 ) return null;
	    
	    int index = value.indexOf("@");
        if ( index <= 0  ) return null;
        
        return value.substring(0,index);
	}
	
	/**
	 * Returns the text after the first "@": "admin@srv1" gives "srv1". Blank input, no "@", or a
	 * trailing "@" such as "admin@" give null.
	 */
	private static String getServerFromString(String value) {
        if ( null==value || value.trim().length()<=0 ) return null;
        
        int index = value.indexOf("@");
        if ( index < 0  || index+1 >= value.length() ) return null;
        
        return value.substring(index+1);
    }
}

package com.rennonix.ipsan.console.log.singlelog;

import com.rennonix.ipsan.console.log.EventLogStr;

/**
 * Column indexes, event type codes and their display strings for the event log table.
 */
public class SEventLogColumns {
    /**
     * Event types are numbered from 1; the name array is indexed by type - 1.
     */
    public static final int EVENT_TYPES               = 4;
    public static final int EVENT_TYPE_INFORMATION   = 1;
    public static final int EVENT_TYPE_WARNING       = 2;
    public static final int EVENT_TYPE_ERROR         = 3;
    public static final int EVENT_TYPE_CRITICAL      = 4;
    
    public static final int LOG_EVENTTYPE            = 0;
    public static final int LOG_TIME                 = 1; 
    public static final int LOG_ID                   = 2;
    public static final int LOG_MESSAGE              = 3; 
    /**
     * This is the column count and the size of strColumns, so keep it one past the last column
     * index.
     */
    public static final int LOG_TOTAL                = 4;
    
    public static final int DEFAULT_COLUMN_WIDTH     = 20;
    
    private static String[] strColumns  = null;
    private static String[] strEventTypes = null;
    
	static{
		strColumns  = new String[LOG_TOTAL];
    	strColumns[LOG_EVENTTYPE] = EventLogStr.SEventLogColumn_EventType;
    	strColumns[LOG_TIME] = EventLogStr.SEventLogColumn_Time;
    	strColumns[LOG_ID]   = EventLogStr.SEventLogColumn_ID;
    	strColumns[LOG_MESSAGE] = EventLogStr.SEventLogColumn_EventMessage;
		strEventTypes = new String[EVENT_TYPES];
		strEventTypes[EVENT_TYPE_INFORMATION - 1] = EventLogStr.EventType_Information;
		strEventTypes[EVENT_TYPE_WARNING - 1]     = EventLogStr.EventType_Warning;
		strEventTypes[EVENT_TYPE_ERROR - 1]       = EventLogStr.EventType_Error;
		strEventTypes[EVENT_TYPE_CRITICAL - 1]    = EventLogStr.EventType_Critical;
	}
	
	/*
	 * Return the icon name to be used inside the icons directory.
	 * Return null in case of an error.
	 * @param type the event type index.
	 */
	public static String getEventTypeIconName(int type){
		switch(type){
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
	 * Entry i-1 holds the code for type i, so this order must follow the type numbers.
	 */
	private static final String[] eventTypeStr={"I","W","E","C"};
	
	/**
	 * Map the string indicating the event type to an int used in
	 * the code.
	 * @param initial String indicating the event type to be found
	 * @return int The event number corresponding to parameter initial. -1 if the event is not found
	 */
	 public static int getEventType(String initial){
		 // Returns a value from 1 to EVENT_TYPES. The match is case sensitive, and a null initial
		 // throws NullPointerException.
		 for(int i=1;i<EVENT_TYPES+1;i++){
             if(initial.equals(eventTypeStr[i-1])){
            	 return i; 
             }
		 }
         return -1;
	 }
    /**
     * Get the event type name to be used in the table
     * @param type the event type index which matches types
     * strEventTypes. The queried type should match one of the 
     * index contained in the strEventTypes vector;
     * @return the event type name
     */
    public static String getEventTypeName(int type){
    	if(strEventTypes.length == 0) return "";
    	// A type outside 1..EVENT_TYPES yields "" instead of an exception.
    	if(type>=1 && type<=EVENT_TYPES){
    		return strEventTypes[type-1];
    	}
    	return "";
    }
    
    /**
     * @return int the number of columns in the event table
     */
    public static int getColumnCount(){
    	return LOG_TOTAL;
    }
    
    /**
     * @param col the column to query
     * @return String the name of the queried column;
     */
    public static String getColumnName(int col){
    	if(col>=0 && col<strColumns.length){
    		return strColumns[col];
    	}
    	return "";
    }
    
    /**
     * Unknown columns fall back to DEFAULT_COLUMN_WIDTH.
     */
    public static int getColumnWidth(int col){
    	switch(col){
    		case LOG_EVENTTYPE:
    			return 40;
    		case LOG_TIME:
    			return 150;
    	    case LOG_ID:
    	    	return 50;
    	    case LOG_MESSAGE:
    	    	return 3072;
    	    default:
    	    	return DEFAULT_COLUMN_WIDTH;
    	}
    }
    
    /**
     * Exact, case-sensitive match on the display name; returns -1 when no column matches.
     */
    public static int findColumnIndex(String strColumnName){
    	for(int i=0;i<strColumns.length;i++){
    		if(strColumns[i].equals(strColumnName)){
    			return i;
    		}
    	}
    	return -1;
    }
}

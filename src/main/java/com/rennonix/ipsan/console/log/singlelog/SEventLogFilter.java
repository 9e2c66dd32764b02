/*
 * Holds the user's event-log filter settings as public fields and tests records against them.
 * isMatch rejects a record whose type is unchecked, whose message fails the text search, or whose
 * ID lies outside the chosen category, then checks the time window unless line-count mode is on.
 * getEarliestLogDate and getLatestLogDate turn the settings into window bounds from the oldest and
 * latest record times they are given. SEventLog computes both bounds once per filtering pass and
 * hands them to isMatch, with 0 meaning an open side.
 */
package com.rennonix.ipsan.console.log.singlelog;

import com.rennonix.ipsan.console.util.ServerDateTime;

import java.util.Calendar;

/**
 * 
 * Filter used for filtering event log records
 *
 */
public class SEventLogFilter {
		
    /**
     * Line mode keeps the first numLines matches, time mode keeps the last timeUnits of
     * selectedTimeUnit before the latest record, and date range mode uses start and end events or
     * entered dates.
     */
    public static final int LOG_SIZE_OPTION_LINES = 1;
    public static final int LOG_SIZE_OPTION_TIME  = 2;
    public static final int LOG_SIZE_OPTION_DATERANGE = 3;

    /**
     * For selectedStartEvent and selectedEndEvent, 0 means bound the range by the oldest or latest
     * record and 1 means use the entered date and time strings.
     */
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
     * Inclusive ID range for the deduplication category, used only when eventCategoryType is
     * specific.
     */
    public static final int EVENT_CATEGORY_DEDUPLICATION_MIN = 50500;
    public static final int EVENT_CATEGORY_DEDUPLICATION_MAX = 50599;

    public static final int    DEFAULT_LINES                     = 100;
    public static final int    DEFAULT_TIMEUNIT                  = TIMEUNIT_HOUR;
    public static final int    MAX_TIMEUNIT                      = TIMEUNIT_YEAR;
    public static final int    DEFAULT_TIMEUNIT_HOUR_VALUE       = 24;
    public static final int    DEFAULT_TIMEUNIT_DAY_VALUE        = 7;
    public static final int    DEFAULT_TIMEUNIT_WEEK_VALUE       = 4;
    public static final int    DEFAULT_TIMEUNIT_MONTH_VALUE      = 12;
    public static final int    DEFAULT_TIMEUNIT_YEAR_VALUE       = 1;
    public static final int    DEFAULT_TIMEUNIT_VALUE            = DEFAULT_TIMEUNIT_HOUR_VALUE;
    public static final int    DEFAULT_START_EVENT               = FIRST_EVENT;
    public static final int    DEFAULT_END_EVENT                 = LAST_EVENT;
    /**
     * By default the range runs from the first to the last event, so every record of a checked
     * type passes the time test.
     */
    public static final int    DEFAULT_LOG_SIZE_OPTION      = LOG_SIZE_OPTION_DATERANGE;
    public static final int    DEFAULT_EVENT_CATEGORY_TYPE       = EVENT_CATEGORY_TYPE_ALL;
    public static final int    DEFAULT_EVENT_CATEGORY            = EVENT_CATEGORY_DEDUPLICATION; 
    
    public static final int SEARCH_CONTAIN = 0;
    public static final int SEARCH_NOT_CONTAIN = 1;
    public static final int DEFAULT_STRING_SEARCH_OPTION = SEARCH_CONTAIN;    
    
    public boolean information                           = true;
    public boolean warning                               = true;
    public boolean error                                 = true;
    public boolean critical                              = true;
    
    public int searchOptionStr                           = DEFAULT_STRING_SEARCH_OPTION;
    public String searchStr                              = "";
    public boolean caseSensitive                         = false;

    public int eventCategoryType                         = DEFAULT_EVENT_CATEGORY_TYPE;
    public int eventCategory                             = DEFAULT_EVENT_CATEGORY;
    
    public int logSizeOption                        = DEFAULT_LOG_SIZE_OPTION;
    public int numLines                             = DEFAULT_LINES;
    public int selectedTimeUnit                     = DEFAULT_TIMEUNIT;
    public int timeUnits                            = DEFAULT_TIMEUNIT_VALUE;
    public int selectedStartEvent                   = DEFAULT_START_EVENT;
    public int selectedEndEvent                     = DEFAULT_END_EVENT;
    
    public String strStartDate                           = "";
    public String strStartTime                           = "";
    public String strEndDate                             = "";
    public String strEndTime                             = "";
	
	/**
	 * The end bound comes first and the start bound second; a 0 in either leaves that side open.
	 */
	public boolean isMatch(SEventLogRecord record, long endDateTime,long firstDateTime){		
		// Types outside 1 to 4 match none of these checks and pass.
		if(!information&&record.getType()==SEventLogColumns.EVENT_TYPE_INFORMATION){
			return false;
		} else if (!warning&&record.getType()==SEventLogColumns.EVENT_TYPE_WARNING){
			return false;
		} else if (!error&&record.getType()==SEventLogColumns.EVENT_TYPE_ERROR){
			return false;
		} else if (!critical&&record.getType()==SEventLogColumns.EVENT_TYPE_CRITICAL){
			return false;
		} else {
            // An empty search string skips the text test. Without case sensitivity both sides are
            // lowercased, so searching Disk finds disk full.
            if (searchStr.length() > 0) {
                String strMsg    = caseSensitive ? record.getMessage() : record.getMessage().toLowerCase();
                String strSearch = caseSensitive ? searchStr             : searchStr.toLowerCase();
                if(searchOptionStr==SEARCH_CONTAIN){
                	if(strMsg.indexOf(strSearch)<0){
                		return false;
                	}
                } else {
                	if(strMsg.indexOf(strSearch)>=0){
                		return false;
                	}
                }
            }
        } 
		// what is the event category? 0 = Deduplication rpts
		if(eventCategoryType==EVENT_CATEGORY_TYPE_SPECIFIC){
			// Deduplication is the only category handled, and any other eventCategory value
			// accepts every ID. For example, ID 50512 passes and 50600 fails.
			switch(eventCategory){
				case EVENT_CATEGORY_DEDUPLICATION:
				if (record.getID()<EVENT_CATEGORY_DEDUPLICATION_MIN ||
				    record.getID()>EVENT_CATEGORY_DEDUPLICATION_MAX){
						return false;			
				}
			}
		}
		// Line mode ignores time; SEventLog enforces the count by stopping once numLines records
		// have matched.
		if (logSizeOption == LOG_SIZE_OPTION_LINES){
			//To take advantage of getting the number of lines first 
			//since the records have already been filtered.
			return true;
		} else {
			return isWithinDateTimeRange(record.getDateTime(), firstDateTime, endDateTime);
		}
	}

    // The '0' position represents the first and last options for the events.
	public boolean isFirstEvent(){
		// True only in date range mode with the start set to the first event, in which case
		// SEventLog passes 0 as the earliest bound.
		return (logSizeOption==LOG_SIZE_OPTION_DATERANGE&&selectedStartEvent==0);
	}
	
	public boolean isLastEvent(){
		return (logSizeOption==LOG_SIZE_OPTION_DATERANGE&&selectedEndEvent==0);
	}
	
	private boolean isWithinDateTimeRange(long currDateTime, long startDateTime, long endDateTime){
		// Example: a start of 1000 and an end of 0 reject a record at 500 but accept one at 5000,
		// since the end is open.
		if ( (startDateTime!=0&&currDateTime<startDateTime) || (endDateTime!=0&&currDateTime>endDateTime) ){
			return false;
		} else {
			return true;
		}
	}	
	
    /**
     * Line and time modes end at the latest record time given; date range mode ends there too
     * unless an end date is chosen.
     */
    public long getLatestLogDate(long oldestLogTime, long latestLogTime){
    	switch(logSizeOption){
    	   case LOG_SIZE_OPTION_LINES:
    	   case LOG_SIZE_OPTION_TIME:
    			return latestLogTime;
    	}
    	if(selectedEndEvent==0){
    		return latestLogTime;
    	} else {
        	ServerDateTime sdt = new ServerDateTime();
    	    return sdt.getTime(strEndDate,strEndTime);
    	}
    }
	
    public long getEarliestLogDate(long oldestLogTime, long latestLogTime){
    	
    	long dt=oldestLogTime;
    	ServerDateTime sdt = new ServerDateTime();
    	switch(logSizeOption){
    	   case LOG_SIZE_OPTION_LINES:
    			return oldestLogTime;
    	   case LOG_SIZE_OPTION_TIME:
    		   switch(selectedTimeUnit){
    		   	  case TIMEUNIT_HOUR:
    		   		  // Example: 24 hours steps back 24 hours from the latest record time. Weeks
    		   		  // below count as 7 days each, so 4 weeks steps back 28 days, and an unknown
    		   		  // unit counts as days.
    		   		  dt = sdt.getDiffDateTime(latestLogTime, Calendar.HOUR, (-timeUnits));
    		   		  break;
    		   	  case TIMEUNIT_DAY:
    		   		  dt = sdt.getDiffDateTime(latestLogTime, Calendar.DATE, (-timeUnits));
    		   		  break;
    		   	  case TIMEUNIT_WEEK:
    		   		  dt = sdt.getDiffDateTime(latestLogTime, Calendar.DATE, (-7*timeUnits));
    		   		  break;
    		      case TIMEUNIT_MONTH:
    		   		  dt = sdt.getDiffDateTime(latestLogTime, Calendar.MONTH, (-timeUnits));
    		        break;
    		      case TIMEUNIT_YEAR:
    		   		  dt = sdt.getDiffDateTime(latestLogTime, Calendar.YEAR,(-timeUnits));
    		   		  break;
    		      default:
    		   		  dt = sdt.getDiffDateTime(latestLogTime, Calendar.DATE, (-timeUnits));
    		   		  break;
    		   }
    		   // Clamping keeps the window from starting before the oldest record held.
    		   if(dt<oldestLogTime){
    			   dt = oldestLogTime;
    		   }
    		   return dt;
    	}
    	// Reached in date range mode or with any other option value: the bound is either the
    	// oldest record or the parsed start date and time.
    	if(selectedStartEvent==0){
    		return oldestLogTime;
        } else {
        	return sdt.getTime(strStartDate,strStartTime);
        }
    }
}

package com.rennonix.ipsan.console.log.singlelog;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.log.EventLogMessages;
import com.rennonix.ipsan.console.log.EventLogStr;
import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.RPC;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.console.xmlnode.reports.ReportWizardStr;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Holds one server's event log records and the filtered, sorted view the table shows. Row indexes
 * passed in by callers refer to filteredRecords, not records.
 */
public class SEventLog {
	
    public static final int PURGE_LOG_BY_RECORD    = 1;
    public static final int PURGE_LOG_BY_DATE      = 2;
    public static final int PURGE_LOG_ALL          = 3;
    public static final int MAX_SERVER_RECORDS     = 10000;
 
    private static EventLogMessages messages = null;
    
	private Vector<SEventLogRecord> records        = null;
	private Vector<SEventLogRecord> filteredRecords= null;
	private GuiSANBridge guisb                     = null;
	private SEventLogLoader loader                 = null;
	private SEventLogComparator comparator         = null;
	private SEventLogFilter filter                 = null;
	
	
	public SEventLog(GuiSANBridge guisb, SEventLogLoader loader){
		this.guisb   = guisb;
		this.loader  = loader;
		records      = new Vector<SEventLogRecord>();
		filteredRecords = new Vector<SEventLogRecord>();
		// The default order is by log time with the newest first, since false selects descending
		// order.
		comparator   = new SEventLogComparator(SEventLogColumns.LOG_TIME,false);
	}
	
	/**
	 * Add a vector of event logs to the event log list. If the number of records
	 * exceeds the maximum records defined to be stored at the server, the oldest
	 * records exceeding the maximum record size are removed from the list.
	 * @param recordsToAdd the vector of records received from the server
	 * @param initialLoad true if its the first batch of event logs. False otherwise
	 */
	public void addEventLogRecords(Vector<SEventLogRecord> recordsToAdd, boolean initialLoad){
		// Old records are trimmed before the batch is added, to keep the total near
		// MAX_SERVER_RECORDS. For example, 9,950 held plus 100 new removes the 50 oldest.
		if((records.size() + recordsToAdd.size()) > MAX_SERVER_RECORDS){
			int numRecords = (records.size() + recordsToAdd.size()) - MAX_SERVER_RECORDS;
			removeOldestEventLogRecords(numRecords);
		}
		for(SEventLogRecord record:recordsToAdd){
			records.add(0, record);
		}
		// Only the new batch is filtered here; records already in the filtered view stay as they
		// are.
		Vector<SEventLogRecord> filteredRecordsToAdd = applyFilterToRecords(recordsToAdd);
		for(SEventLogRecord record:filteredRecordsToAdd){
			filteredRecords.add(initialLoad?0:getIndexToInsertAt(record,filteredRecords),record);
		}
		// On initial load each record is inserted at 0, so this full sort of both lists is what
		// sets their order.
		if(initialLoad){
			Collections.sort(records,comparator);
			Collections.sort(filteredRecords,comparator);
		}
	}

	/**
	 * Get the index in the Vector that the new event log record should be inserted into.
	 * Each new log record received from the server will have the most recent date/time.
	 * Hence we assume that they should be inserted at the head of the list.
	 * @param record - new event log record to insert to vector
	 * @param list - the filtered record list
	 * @return correct index in the vector to insert the new event log record
	 */
	private int getIndexToInsertAt(SEventLogRecord record, Vector<SEventLogRecord> list){
		// Returns the first position whose record sorts after the new one under the current
		// comparator.
		for(int i=0;i<list.size();i++){;
			if(comparator.compare(list.elementAt(i),record)>0){
				return i;
			}
		}
		return list.size();
	}
	
	/**
	 * Removes the numRecords records with the earliest log times from both lists. A copy is sorted
	 * ascending so that records keeps its own order.
	 */
	private void removeOldestEventLogRecords(int numRecords){
		Vector<SEventLogRecord> serverRecords=(Vector<SEventLogRecord>)records.clone();
		SEventLogComparator comp = new SEventLogComparator(SEventLogColumns.LOG_TIME,true);
		Collections.sort(serverRecords,comp);
		// numRecords is capped at records.size(), so at most every record is removed.
		Vector<SEventLogRecord> removeVec=subList(serverRecords,0,Math.min(numRecords,serverRecords.size()));
		records.removeAll(removeVec);
		filteredRecords.removeAll(removeVec);
	}
	/**
	 * Also resets the loader's record count to 0.
	 */
	private void removeAllRecords(){
		records.clear();
		filteredRecords.clear();
		loader.setRecordsSize(0);
	}
	
	public void sortEventLog(){
		Collections.sort(filteredRecords,comparator);
	}	
	
	/**
	 * Picking the current sort column again reverses the direction; see the comparator.
	 */
	public void sortEventLog(int sortCol){
		comparator.setSortingColumn(sortCol);
		Collections.sort(filteredRecords,comparator);
	}
	
	public void applyFilter (SEventLogFilter filter){
		this.filter = filter;
		// Filters from the full list, so a filter can both narrow and widen the view. It is
		// re-sorted afterwards because filtering keeps the source order.
		filteredRecords = applyFilterToRecords(records);
		sortEventLog();
	}
	
	private Vector<SEventLogRecord> applyFilterToRecords(Vector<SEventLogRecord> recsToFilter){
		// With no filter the given vector itself is returned rather than a new one.
		if(filter==null){
			return recsToFilter;
		} else {
			Vector<SEventLogRecord> fRecords = new Vector<SEventLogRecord>();
			// A bound of 0 means no limit on that side, because isWithinDateTimeRange ignores zero
			// bounds.
			long latestDateTime  = filter.isLastEvent()?0:
	        	filter.getLatestLogDate(getOldestRecordTime(),getLatestRecordTime());			
			long earliestDateTime = filter.isFirstEvent()?0:
	        	filter.getEarliestLogDate(getOldestRecordTime(),getLatestRecordTime());
			for(int i=0;i<recsToFilter.size();i++){
				SEventLogRecord rec = recsToFilter.elementAt(i);
				if(filter.isMatch(rec,latestDateTime,earliestDateTime)){
					fRecords.add(rec);
					// In lines mode the loop stops after numLines matches, counted in input order.
					// This is why isMatch skips the time check in that mode.
					if (filter.logSizeOption == SEventLogFilter.LOG_SIZE_OPTION_LINES &&
					   (fRecords.size() >= filter.numLines)){
						break;
					}
				}
			}
			return fRecords;
		}
	}
	
	public int getEventLogSize(){
		return filteredRecords.size();
	}
	
	public SEventLogRecord getEventLogRecord(int index){
		return filteredRecords.elementAt(index);
	}
	
	/**
	 * Maps a table cell of the filtered view to display text; unknown columns give "".
	 */
	public Object getEventLogFieldAt(int row,int col){
		SEventLogRecord record = filteredRecords.elementAt(row);
		switch(col){
			case SEventLogColumns.LOG_EVENTTYPE:
				return SEventLogColumns.getEventTypeName(record.getType());
			case SEventLogColumns.LOG_TIME:
				ServerDateTime sdt = (ServerDateTime)guisb.getServerDateTime();	
				return sdt.getDateString(record.getDateTime())+" "+sdt.getTimeString(record.getDateTime());
			case SEventLogColumns.LOG_ID:
				return Integer.toString(record.getID());
			case SEventLogColumns.LOG_MESSAGE:
				return record.getMessage();
			default:
				return "";
		}
	}
	
	/**
	 * Writes the filtered view, one line per record, with fields joined by strSep. An IOException
	 * is shown in a dialog rather than thrown.
	 */
	public void export (String strSep, File file){
		try {
			FileWriter fw            = new FileWriter( file );
			BufferedWriter bufferedOutput = new BufferedWriter(fw);			
			try {
			bufferedOutput.write(
			        EventLogStr.SEventLogColumn_EventType+strSep+
			        EventLogStr.SEventLogColumn_Time+strSep+
			        EventLogStr.SEventLogColumn_ID+strSep+
			        EventLogStr.SEventLogColumn_EventMessage+strSep);
            bufferedOutput.newLine();	
			for(SEventLogRecord rec:filteredRecords){				
				StringBuffer buf = new StringBuffer();				
				buf.	append(SEventLogColumns.getEventTypeName(rec.getType())+strSep);
				buf.	append(Util.getDateTimeUsingServerDateTime(guisb, rec.getDateTime()/1000)+strSep);
				buf.	append(Integer.toString(rec.getID())+strSep);
				buf.	append(rec.getMessage());
				bufferedOutput.write(buf.toString());
				bufferedOutput.newLine();	
			}
			} finally {
			// Closing the BufferedWriter flushes the buffered text to the file.
			bufferedOutput.close();
			fw.close();
			}
		}
		catch( IOException e ){
			JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(),
					Util.formatMessage( ReportWizardStr.ExportReport_IOException_txt, file.getName(), "\t" ),
					XmlNodeStr.GuiSANBridge_title,
					JOptionPane.ERROR_MESSAGE );
		}		
	}
	
	public int purge(){
    	// Asks the server to purge every entry; the local lists are cleared only when the call
    	// returns 0.
    	int ret = RPC.call.purgeEventLogRPC(guisb, SEventLog.PURGE_LOG_ALL, 0);
		if(ret==0){
			removeAllRecords();
		}
    	return ret;
	}
	
	public SEventLogFilter getFilter(){
		return filter;
	}
	
	/**
	 * Unlike applyFilter, this only stores the filter. filteredRecords stays unchanged until
	 * applyFilter or the next batch.
	 */
	public void setFilter(SEventLogFilter filter){
		this.filter = filter;
	}
	
    /**
     * messages is static, so every SEventLog shares it.
     */
    public static EventLogMessages getEventLogMessages(){
    	return messages;
    }

    public static void setEventLogMessages(EventLogMessages messages){
    	SEventLog.messages = messages;
    }
    
	/**
	 * Map the event type character code received from the server to the
	 * event type used in the table.
	 */
	public static int convertTypeAToI(int type){
		// Any unknown code falls back to information.
		switch(type){
			case 'I':
				return SEventLogColumns.EVENT_TYPE_INFORMATION;
			case 'W':
				return SEventLogColumns.EVENT_TYPE_WARNING;
			case 'E':
				return SEventLogColumns.EVENT_TYPE_ERROR;
			case 'C':
				return SEventLogColumns.EVENT_TYPE_CRITICAL;
			default:
				return SEventLogColumns.EVENT_TYPE_INFORMATION;
		}
	}	

    
    /**
     * Copies the elements from index from up to but not including to. Both must lie between 0
     * and size(), inclusive.
     */
    public static Vector<SEventLogRecord> subList(Vector<SEventLogRecord> records,
    		int from, int to) throws ArrayIndexOutOfBoundsException
    	{
    	if(to<0||to>records.size()){
    		throw new ArrayIndexOutOfBoundsException("SEventLog: To - "+Integer.toString(to));
    	}
    	if(from<0||from>records.size()){        		
    		throw new ArrayIndexOutOfBoundsException("SEventLog: From - "+Integer.toString(from));
    		    	
    	}
    	Vector<SEventLogRecord> subVec = new Vector<SEventLogRecord>();
    	for(int i=from;i<to;i++){
    		subVec.add(records.elementAt(i));
    	}
    	return subVec;
    }
    
    /**
     * Returns 0 when empty, which the filter treats as no bound.
     */
    public long getOldestRecordTime(){
    	if(records.size()==0){
    		return 0;
    	}
    	long oldestTime = records.elementAt(0).getDateTime();
    	for(SEventLogRecord record:records){
    		if(record.getDateTime()<oldestTime){
    			oldestTime = record.getDateTime();
    		}
    	}
    	return oldestTime;
    }    

    public long getLatestRecordTime(){
    	// Starting at 0 makes an empty list return 0 as well.
    	long latestTime = 0;
    	for(SEventLogRecord record:records){
    		if(record.getDateTime()>latestTime){
    			latestTime = record.getDateTime();
    		}
    	}
    	return latestTime;
    }
}

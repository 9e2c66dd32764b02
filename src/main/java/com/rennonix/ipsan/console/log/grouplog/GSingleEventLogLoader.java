/*
 * Fetches one server's event log over RPC for a group log and keeps at most the latest 2500
 * records. Each load compares fresh log info with the saved info. If the server's start sequence
 * has moved on, it reloads the tail of the log; otherwise it fetches only records after the ones
 * already held. Records arrive in batches of up to 1000 while the parent loader receives progress
 * messages. startIndex and recordsSize mark the server index window already held and carry over
 * from one load to the next.
 */
package com.rennonix.ipsan.console.log.grouplog;

import com.rennonix.ipsan.console.log.EventLogStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.EventLogInfo;
import com.rennonix.ipsan.rpc.EventLogRec;
import com.rennonix.ipsan.rpc.GetEventLogByIndexArgs;
import com.rennonix.ipsan.rpc.GetEventLogInfoRes;
import com.rennonix.ipsan.rpc.GetEventLogRes;

import java.util.Vector;

public class GSingleEventLogLoader
{
	public static final int MAX_RECORDS_TO_FETCH = 1000;
	
	private GuiSANBridge guisb;
	private GEventLogLoader parentLoader;
	private EventLogInfo eventLogInfo = null;	
	private int startIndex = 0;
	private int recordsSize = 0;
	
	public GSingleEventLogLoader(GuiSANBridge guisb, GEventLogLoader parentLoader) {
		this.guisb = guisb;
		this.parentLoader = parentLoader;
	}
	
	// At most the last 2500 records are fetched and kept.
	public synchronized Vector<GEventLogRecord> loadEventLog() {
	      // On the first call the info is read twice. The two reads compare equal, so refresh
	      // stays true and fetching starts at index 0 + 0.
	      if (eventLogInfo == null)
	      	eventLogInfo = loadEventLogInfo();
	      boolean refresh = true;
	      EventLogInfo elInfo = loadEventLogInfo();
	      if(elInfo != null) {
	          // A later or equal start time with a higher start sequence means the earliest
	          // records have changed, so the saved window no longer lines up and the tail is
	          // reloaded instead.
	          if(elInfo.startTime > eventLogInfo.startTime &&
	             elInfo.startSeqNo > eventLogInfo.startSeqNo)
	              refresh = false;
	          else if(elInfo.startTime == eventLogInfo.startTime &&
	                  elInfo.startSeqNo > eventLogInfo.startSeqNo)
	              refresh = false;
	          eventLogInfo = elInfo;
	      }
	      
	      // Reached when neither info request succeeded.
	      if (eventLogInfo == null) { 
	    	  return new Vector<GEventLogRecord>(); // returning empty vector to avoid NPE null on next calling statement
	      }
	      
	      int startRecord = 0,totalRecords=0,numRecords=0;
	      
	      if(!refresh)
	      {
	          // Tail reload: with 4000 events, 2500 are fetched starting at index 1500, and the
	          // window restarts there.
	          totalRecords = 2500 > eventLogInfo.eventCount ?
	                       eventLogInfo.eventCount : 2500;
	          startRecord = eventLogInfo.eventCount - totalRecords;
	          startIndex = startRecord;
	          recordsSize = 0;
	      }
	      else
	      {
	          // Incremental fetch from just past the held window: startIndex 1500, recordsSize
	          // 2500 and 4100 events give 100 records starting at 4000.
	          startRecord = startIndex + recordsSize;
	          totalRecords = eventLogInfo.eventCount - startRecord;
	          numRecords = recordsSize;          
	      }
	      
	      // Nothing new on the server, or the count went backwards.
	      if(totalRecords <= 0){
	    	  return new Vector<GEventLogRecord>(); // returning empty vector to avoid NPE null on next calling statement
	      }    	  
	      
	      Vector<GEventLogRecord> gRecords = new Vector<GEventLogRecord>();
	      // Integer division runs before the conversion to double, then a partial batch adds one:
	      // 2500 records give 2 + 1 = 3 batches of about 33% each.
	      double progress=0,numIterations=totalRecords/MAX_RECORDS_TO_FETCH,progressInc=0;
	      if(totalRecords%MAX_RECORDS_TO_FETCH != 0) numIterations++;
	      progressInc = numIterations > 0.0 ? 100.0/numIterations:100.0;
	      
	      try
	      {
	          SANHost host = guisb.getHost();
	          GetEventLogByIndexArgs args = new GetEventLogByIndexArgs(
	                  host.getHandle(), startRecord,
	                  totalRecords>MAX_RECORDS_TO_FETCH ?
	                   MAX_RECORDS_TO_FETCH : totalRecords);
	
	          // Each pass asks for min(remaining, 1000) records from args.startIndex, then
	          // advances by what the server actually returned.
	          while(totalRecords > 0) {
	              GetEventLogRes res =
	              host.getRPCServer().SANConsoleRPCGetEventLogByIndex_1(args);
	              // Any msgCode other than 0 or 1 ends the fetch and returns the records collected
	              // so far.
	              if(res.msgCode != 0 && res.msgCode != 1)
	                  return gRecords;
	              gRecords.addAll(getEventLogRecords(res.log));
	              numRecords += res.log.length;
	              recordsSize += res.log.length;
	              // recordsSize counts held records and never goes above 2500.
	              if(recordsSize > 2500)
	                  recordsSize = 2500;
	              // When more than 2500 are held, the window start moves up by the excess.
	              // Fetching 100 onto 2500 gives startIndex 1600, so the next start is still 1600
	              // + 2500 = 4100.
	              if(numRecords > 2500) {
	                  startIndex += numRecords - 2500;
	                  numRecords = 2500;
	              }
	              totalRecords -= res.log.length;
	              args.startIndex += res.log.length;
	              args.count =
	              totalRecords>MAX_RECORDS_TO_FETCH ?
	               MAX_RECORDS_TO_FETCH : totalRecords;
	              progress +=progressInc;
	              parentLoader.fireEventLogProgressEvent(EventLogStr.GEventLog_Retrieving+" - "+
	                      guisb.xsb.getName()+": "+
	                      Integer.toString((int)progress)+"%");
	              
	              // Asks GEventLog.subList for the range from size - 2500 to size - 1, dropping
	              // the oldest records collected in this call.
	              if (gRecords.size() > 2500)
	            	  gRecords = GEventLog.subList(gRecords, gRecords.size()-2500, gRecords.size()-1);
	              
	          }
	      } catch(Exception e) { e.printStackTrace(); 
	      		return gRecords; // returning the records fetched so far to avoid NPE null on next calling statement
	      }
	      return gRecords;
	}


	public GuiSANBridge getGuisb()
	{
		return guisb;
	}

	public int getRecordsSize()
	{
		return recordsSize;
	}
	
	/**
	 * Changes where the next incremental fetch begins, which is startIndex plus this size.
	 */
	public void setRecordsSize(int size)
	{
		recordsSize = size;
	}
	
    private Vector<GEventLogRecord> getEventLogRecords(EventLogRec[] resrec)
    {
        Vector<GEventLogRecord> records = new Vector<GEventLogRecord>();
        for(EventLogRec elr : resrec) {
            GEventLogRecord rec = new GEventLogRecord();
            rec.setType(GEventLog.convertTypeAToI(elr.dwType));
            rec.setID(elr.dwID);
            // The server time in seconds is stored as milliseconds. The printer divides it back
            // before formatting.
            rec.setDateTime((long)elr.dwTime*1000);
            String params[] = new String[elr.args.length];
            for (int i=0; i<params.length; i++)
                params[i] = new String(elr.args[i].arg);
            rec.setParams(params);
            // Every record is tagged with this bridge's server name. The printer uses that name to
            // find the bridge again.
            rec.setServer(guisb.xsb.getName());
            records.add(rec);
        }
        return records;
    }
    

	/**
	 * Returns null for a null response, a nonzero msgCode, missing info or any exception, so
	 * callers only test for null.
	 */
	private EventLogInfo loadEventLogInfo()
	{
	    try
	    {
	        SANHost host = guisb.getHost();
	        GetEventLogInfoRes res = null;
	        // Sometimes, null is returned.
	        res = host.getRPCServer().SANConsoleRPCGetEventLogInfo_1(host.getHandle());
	        if(res == null)
	            return null;
	        if(res.msgCode!=0 || res.eventLogInfo==null)
	            return null;
	        return res.eventLogInfo;
	    } catch(Exception e) { e.printStackTrace(); return null; }
	}
}

/*
 * Fetches one bridge's event log on a background thread into an EventLogRecords cache, which an
 * EventLog wraps for filtered viewing. loadLog and refreshLog go through the synchronized load,
 * which sets m_nStatus to LOADING or RELOADING and starts a thread. That thread's run either
 * queries the server over RPC or parses a local Event.log, then sets READY or ERROR. The first
 * successful run fires a ready event and later ones fire changed events; a failure before any
 * success also fires ready. Progress strings reach listeners throughout.
 */
package com.rennonix.ipsan.console.log;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.EventLogRec;
import com.rennonix.ipsan.rpc.GetEventLogArgs;
import com.rennonix.ipsan.rpc.GetEventLogRes;
import com.rennonix.ipsan.rpc.GetEventTimeRangeRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JOptionPane;

/**
 *  Downloads event logs from server. Support older servers without DynamicLogLoader (GetEventLogInfo) enhancement.
 */
public class EventLogLoaderA extends EventLogLoaderBase implements Runnable{
	
	protected static final int STATUS_NOT_READY = 0;
	protected static final int STATUS_LOADING = 1;
	protected static final int STATUS_READY = 2;
	protected static final int STATUS_RELOADING = 3;
	protected static final int STATUS_ERROR = 4;
	
	/**
	 * Volatile because load writes it under the lock while run writes it on the worker thread
	 * without the lock. load rejects new requests while it is LOADING or RELOADING.
	 */
	protected volatile int m_nStatus = STATUS_NOT_READY;
	
	protected EventLog m_eventLog = null;
	/**
	 * Created by the bridge constructor and set to null by reset. The no-argument constructor
	 * leaves it null, and then requestEventLogFromSource and loadLocalEventLog return false.
	 */
	protected EventLogRecords m_logRecords = null;
	
	/**
	 * Counts successful runs. Zero means no load has succeeded yet, which selects the ready event
	 * over changed, and the initial files and message loading in requestLocalEventLog.
	 */
	protected int m_nLoadCount = 0;

    protected long m_accessTimeStamp = 0; //in ms
    
	public EventLogLoaderA() {}
	
	public EventLogLoaderA(GuiSANBridge bridge)
	{
		m_guiSANBridge = bridge;
		m_logRecords = new EventLogRecords((ServerDateTime)m_guiSANBridge.getServerDateTime());
	}
	
	/**
	 * Immediately refreshes the logs from source.
	 */
	public void refreshLog()
	{
		refreshLog(false); //false - Immediate Refresh mode
	}
	
	/**
	 * Refreshes the logs from source.
	 * @param autoRefresh true - Automatic Refresh mode; false - Immediate Refresh mode.
	 */
	public void refreshLog(boolean autoRefresh)
	{
		setIsAutoRefresh(autoRefresh);
		load(true); //true - refresh
	}
	
	/**
	 * Loads the event logs from source.
	 */
	public void loadLog()
	{
		load(false); //false - initial load
	}
	

	public long getAccessTimeStamp()
	{
		return m_accessTimeStamp;
	}

	/**
	 * Returns the start date time of the log messages from source server.
	 */
	public long getFirstEventDateTime()
	{
		// Milliseconds, because records are built from server seconds multiplied by 1000. Returns
		// 0 once reset has run.
		return m_logRecords != null ? m_logRecords.getOldestTime() : 0;
	}
	
	/**
	 * Returns the last date time of the log messages from source server.
	 */
	public long getLastEventDateTime()
	{
		return m_logRecords != null ? m_logRecords.getLatestTime() : 0;
	}
	
	/**
	 * Resets the log loader.
	 */
	public void reset()
	{
		// Listeners are removed first so no further events are delivered. m_nStatus and
		// m_nLoadCount are left unchanged.
		removeAllListeners();
		
		if (m_eventLog != null)
			m_eventLog.reset();
		m_eventLog = null;
		
		m_logRecords.reset();
		m_logRecords = null;
		
		m_accessTimeStamp = 0;
	}
	
	/**
	 * Downloads the event logs from source server. Only one thread is launched to request logs at a time.
	 * Calling refresh while initail or refresh request is ongoing will be ignored.
	 */
	protected synchronized void load(boolean bRefresh)
	{
		if (m_guiSANBridge == null)
			return;
		
		Debug.out(3L, "EventLogLoaderA", "****load() - 1, time=" + System.currentTimeMillis() + ", " + getStatusStr());
		
		// Example: while a first load runs (LOADING), both loadLog and refreshLog return at once.
		// After READY, loadLog returns and refreshLog switches to RELOADING. From NOT_READY or
		// ERROR, either call starts a LOADING run.
		if (m_nStatus == STATUS_LOADING || m_nStatus == STATUS_RELOADING)
			return; //ignore concurret refrshes
		
		if (!bRefresh && m_nStatus == STATUS_READY)
			return; //already loaded, nothing to do

		if (bRefresh && m_nStatus == STATUS_READY)
			m_nStatus = STATUS_RELOADING;
		else
			m_nStatus = STATUS_LOADING;
		
		Debug.out(3L, "EventLogLoaderA", "load() - 2, time=" + System.currentTimeMillis() + ", " + getStatusStr());
		
		// load returns immediately, so results reach callers only through listener events fired by
		// run.
		Thread loadThread = new Thread(this);
		loadThread.start();
		
		return;
	}
	

	/**
	 * Sets the filter option
	 */
	public void applyEventLogFilter(EventLogOptions eventLogOptions)
	{
		// There is nothing to filter until a successful load has created m_eventLog.
		if(m_eventLog == null)
			return;
		m_eventLog.applyFilter(eventLogOptions);
		fireEventLogChangedEvent();
	}
	
	/**
	 * Returns the EventLog in use.
	 */
	public EventLog getEventLog()
	{
		return m_eventLog;
	}

	/**
	 * Returns EventLogRecords in use.
	 */
	public EventLogRecords getEventLogRecords()
	{
		return m_logRecords;
	}

	/**
	 * Makes a request to server to fetch the logs that are not in
	 *  it's local cache. then compares the logs with ones in its 
	 * EventLogRecords and adds the most recent records.
	 */
	protected boolean requestEventLogFromSource()
	{
		boolean bRet = false;
		
		Debug.out(3L, "EventLogLoaderA", "requestEventLogFromSource()");
		
		boolean bRefresh = false;
		bRefresh = m_nLoadCount != 0;
		
		if (m_logRecords == null)
			return false;
		SANHost sanHost = m_guiSANBridge.getHost();
		if(sanHost == null)
		{
			XSANBridge xsb = m_guiSANBridge.getSANBridge();
			String bridgeName = (xsb != null) ? xsb.getName() : "";
			System.out.println("m_host == null, bridge = " +bridgeName);
			return false;
		}
		
		try
		{
			SANConsoleRPC logClient = sanHost.getRPCServer();
			
			// Message texts are fetched only while none are set, so refreshes reuse them.
			if(m_logRecords.getEventLogMessages() == null)
				m_logRecords.setEventLogMessages(loadEventMsg(sanHost, logClient));
			
			bRet = loadEventLog(sanHost, logClient);
		}
		catch(Exception e)
		{
			// Any exception here becomes false, which run turns into STATUS_ERROR.
			bRet = false;
		}
		return bRet;
	}

	
	protected boolean loadEventLog(SANHost sanHost, SANConsoleRPC logClient)
	{
		if (m_logRecords == null)
			return false;

		boolean bRet = true;
		int nRecords = 0; 

		// A non-empty cache marks this as a refresh. The request then starts at the newest cached
		// second, and records are added with the duplicate check on.
		boolean bRefresh = m_logRecords.size() > 0;
		try
		{
			GetEventTimeRangeRes getrres = logClient.SANConsoleRPCGetEventTimeRange_1(sanHost.getHandle());

			int latestTime = getrres.latestTime;
			int oldestTime = getrres.oldestTime;
			
			if (bRefresh)
				oldestTime = (int)(m_logRecords.getLatestTime() / 1000);
			
			// Reached when the server's range is reversed, or on refresh when the cache is newer
			// than the server's latest time. A dialog shows both ends and the load returns false.
			if (oldestTime > latestTime)
			{
				// Multiplying by 1000L widens to long before the product, so the int seconds
				// cannot overflow.
				long startTime = oldestTime * 1000L;
				long endTime = latestTime * 1000L;
				JOptionPane.showMessageDialog(Global.frame,
						  Util.formatMessage(EventLogStr.InvalidTimeRange_text, ((ServerDateTime)m_guiSANBridge.getServerDateTime()).getDateString(startTime) + " " + ((ServerDateTime)m_guiSANBridge.getServerDateTime()).getTimeString(startTime)
								  + "\t" + ((ServerDateTime)m_guiSANBridge.getServerDateTime()).getDateString(endTime) + " " + ((ServerDateTime)m_guiSANBridge.getServerDateTime()).getTimeString(endTime), "\t"),
						  EventLogStr.EventLogError_text, JOptionPane.ERROR_MESSAGE);
				return false;
			}
			
			GetEventLogArgs gelargs = new GetEventLogArgs(sanHost.getHandle(), oldestTime, latestTime);
			
			boolean bContinue = true;
			while (bContinue)
			{
				GetEventLogRes gelres = logClient.SANConsoleRPCGetEventLog_1(gelargs);
				// 0 - all records returned; 1 - more records to fetch
				if (gelres.msgCode == 0 || gelres.msgCode == 1)
				{
					// nRecords is the count before this batch, so progress shows a running total:
					// batches of 500 and 300 report "500" and then "800".
					updateEventLog(gelres, nRecords, bRefresh);
					nRecords += gelres.log.length;
					bContinue = gelres.msgCode != 0;
					if (bContinue)
						gelargs.startingTime = gelres.log[gelres.log.length - 1].dwTime + 1;
				}
				else
				{
					// Any other msgCode ends paging and fails the load. Records from earlier
					// batches stay in the cache.
					bRet = false;
					break;
				}
			}

			// When no records arrive, no EventLog is built or refiltered, yet the method still
			// returns true.
			if (nRecords > 0)
			{
				if (m_eventLog == null)
					m_eventLog = new EventLog(m_logRecords);
				fireEventLogProgressEvent(EventLogStr.Updating_text);
				// Applies freshly built default EventLogOptions for this bridge after every fetch
				// that added records.
				m_eventLog.applyFilter(new EventLogOptions(getSANBridgeName(), (ServerDateTime)m_guiSANBridge.getServerDateTime()));
				fireEventLogProgressEvent(EventLogStr.Completed_text);
			}
		}
		catch(Exception e)
		{
			bRet = false;
		}
		return bRet;
	}
	
	protected void updateEventLog(GetEventLogRes gelres, int nRecords, boolean bCheckDuplicate)
	{
		if (m_logRecords == null)
			return ;
		for (int i = 0; i < gelres.log.length; i++)
		{
			EventLogRec rec = gelres.log[i];
			
			String[] params = new String[rec.args.length];
			for (int n = 0; n < params.length; n++)
			{
				// Null arguments become empty strings, so every parameter slot holds a string.
				if (rec.args[n].arg == null)
					params[n] = "";
				else
					params[n] = new String(rec.args[n].arg);
			}

			// Server seconds are stored as milliseconds.
			EventLogRecord logRec = new EventLogRecord(rec.dwTime * 1000L,
													   ConvertType(rec.dwType),
													   rec.dwID, params);

			m_logRecords.add(logRec, bCheckDuplicate);
		}
		// The running total is sent as a plain number string, unlike the percentage strings of the
		// local path.
		String strRecords = new Integer(nRecords + gelres.log.length).toString(); 
		fireEventLogProgressEvent(strRecords);
	}
	
	public void run()
	{
        // Global.isRemoteXML selects the server RPC path; otherwise the local files are read.
        if(Global.isRemoteXML){
        	if (requestEventLogFromSource())
        		m_nStatus = STATUS_READY;
        	else 
        		m_nStatus = STATUS_ERROR;
        }
        else
        {
           if(requestLocalEventLog()) 
        	   m_nStatus = STATUS_READY;
           else
        	   m_nStatus = STATUS_ERROR;
        }

        if (m_nStatus == STATUS_READY)
        {
	        // Only successful runs increase the count. The first fires ready and later ones fire
	        // changed.
	        m_nLoadCount++;
			if (m_nLoadCount == 1)
	        	fireEventLogReadyEvent();
			else
	        	fireEventLogChangedEvent();
        }
        else if (m_nLoadCount == 0)
        	fireEventLogReadyEvent(); //with error
			
        Debug.out(3L, "EventLogLoaderA", "****run(), time=" + System.currentTimeMillis() + ", " + getStatusStr() + ", m_nLoadCount=" + m_nLoadCount);

	}
	

	//create temp log files to open in case of standalone mode
	protected boolean requestLocalEventLog()
	{
		boolean bRefresh = false;
		bRefresh = m_nLoadCount != 0;
		
		// Relative to the working directory. The first run copies test.log and test.msg; later
		// runs copy only refresh.log, so Event.msg is deleted and not restored. Its contents are
		// read only on the first run.
		Util.deleteFile("Event.log");
		Util.deleteFile("Event.msg");
		if (m_nLoadCount == 0)
		{
			Util.deleteFile("Event.log");
			Util.deleteFile("Event.msg");
			copyFile("test.log", "Event.log");
			copyFile("test.msg", "Event.msg");
		}
		else
		{
			Util.deleteFile("Event.log");
			copyFile("refresh.log", "Event.log");
		}
		
		if (!bRefresh) //initial only
		{
			// Message texts are loaded into the records once; refreshes keep them.
			EventLogMessages eventLogMessages = new EventLogMessages(0);
			loadLocalEventMsg(eventLogMessages);
			m_logRecords.setEventLogMessages(eventLogMessages);
		}
		
		return loadLocalEventLog(bRefresh);
	}
	
	
	protected String getStatusStr()
	{
		String str = "";
        switch (m_nStatus) 
        {
        case STATUS_NOT_READY: 		str = "Not Ready";
        							break;
        case STATUS_LOADING: 		str = "Loading";
									break;
        case STATUS_READY:   		str = "Ready";
									break;
        case STATUS_RELOADING: 		str = "Reloading";
									break;
        case STATUS_ERROR:   		str = "Error";
									break;
        default: 					str = "Unknown";
        							break;
        }
        
        return "m_nStatus=" + str + "(" + m_nStatus + ")";
	}
	

	protected boolean loadLocalEventLog(boolean bRefresh)
	{
		if (m_logRecords == null)
			return false;

		// An assumed average line length in bytes, used only to size progress steps.
		final int RECORD_SIZE = 24;
		
		try
		{
			File f = new File("Event.log");
			if (!f.exists())
				return false;

			// Example: a 2400-byte file gives 100 estimated lines, 150 with the margin, so the
			// block size is 15 and progress is reported every 15 lines as 10%, 20% and so on up to
			// 80%.
			int nRecords = (int)f.length() / RECORD_SIZE; //average count
			//add half again as margin
			nRecords += nRecords / 2;
			int nBlockSize = nRecords / 10;
			// Files shorter than about 160 bytes give a block size of 0, which is raised to 1 so
			// the modulo below never divides by zero.
			nBlockSize = nBlockSize <= 0 ? 1 : nBlockSize;

			// An initial load clears the cache; a refresh appends to it.
			if (!bRefresh)
				m_logRecords.removeAll(); //reset
				
			int nLines = 0;
            
			FileReader fr = new FileReader(f);
			BufferedReader bufferedInput = new BufferedReader(fr);
			try
			{
			
			while(bufferedInput.ready())
			{     
				String s = bufferedInput.readLine();
				if(s == null)
				{
					break;             
				}
				
				String[] strLogs = Util.getTokens(s, ",");
				
				String[] params = null;
				// Lines with fewer than three comma-separated fields are skipped and not counted.
				// The first three fields are the time in seconds, a short type and an int ID. A
				// fourth field, if present, is split on "||" into parameters, and any further
				// fields are ignored.
				if(strLogs.length >= 3) {
					nLines++;
					
					String strParams = strLogs.length > 3 ? strLogs[3] : null;
	                
					if (strParams != null)
					{
						params = Util.getTokens(strParams, "||");
					}
					else
						params = null;
	                
					// A malformed number throws NumberFormatException, which is caught below. The
					// whole load then returns false, and lines already read stay in the cache.
					EventLogRecord logRec = new EventLogRecord(Long.parseLong(strLogs[0]) * 1000L,
																	Short.parseShort(strLogs[1]),
																	Integer.parseInt(strLogs[2]), params);
		
					m_logRecords.add(logRec);

					if ((nLines % nBlockSize) == 0)
					{
						int nPercent = (nLines / nBlockSize) * 10;
						// Percentages stop below 90, so the fixed 90% and 100% events sent around
						// filtering always come last.
						if (nPercent < 90) //reserve 10% for processing
							fireEventLogProgressEvent("" + nPercent + "%");
					}
				}
			}
			}
			finally
			{
				bufferedInput.close();
				fr.close();
			}

			if (m_eventLog == null)
				m_eventLog = new EventLog(m_logRecords);
			
			fireEventLogProgressEvent("90%");
			m_eventLog.applyFilter(new EventLogOptions(getSANBridgeName(), (ServerDateTime)m_guiSANBridge.getServerDateTime()));
			fireEventLogProgressEvent("100%");

			return true;
		}
		catch (IOException e)
		{
			e.toString();
			return false;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}

}

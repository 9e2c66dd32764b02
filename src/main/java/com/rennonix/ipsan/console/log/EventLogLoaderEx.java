/*
 * Loads event log records from the RPC server through a server-side view, doing the work on
 * background threads. requestEventLog checks and sets m_nStatus, then starts a RequestLogThread.
 * That thread creates a plain or filtered view and stores its handle, count, index type and sort
 * order in the shared EventLogRecordsEx. It then fetches the first batch and wraps the records in
 * an EventLog, sets READY or ERROR and fires the ready event. fetchEventLog and FetchLogThread
 * pull later ranges from the same view through getEventLogViewRecords. That method repeats the RPC
 * while the server reports more data and converts each batch in updateEventLog.
 */
package com.rennonix.ipsan.console.log;

import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.CreateEventLogViewArgs;
import com.rennonix.ipsan.rpc.CreateEventLogViewRes;
import com.rennonix.ipsan.rpc.CreateFilteredEventLogArgs;
import com.rennonix.ipsan.rpc.EventLogFilter;
import com.rennonix.ipsan.rpc.EventLogRec;
import com.rennonix.ipsan.rpc.GetEventLogFromViewArgs;
import com.rennonix.ipsan.rpc.GetEventLogInfoRes;
import com.rennonix.ipsan.rpc.GetEventLogRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.io.File;

/*
 * This class represents a loader for the event log. It will cause
 * the RPC server to create an event log view, and retrieve records
 * from the view as needed. The loader uses a server side view to
 * realize filtering and sorting.
 */

public class EventLogLoaderEx extends EventLogLoaderBase {
	/**
	 * Values held in m_nStatus: requestEventLog rejects every request while LOADING or RELOADING,
	 * and rejects non-refresh requests once READY.
	 */
	final static int STATUS_NOT_READY = 0;
	final static int STATUS_LOADING = 1;
	final static int STATUS_READY = 2;
	final static int STATUS_RELOADING = 3;
	final static int STATUS_ERROR = 4;

	/**
	 * Set by the load threads and by requestEventLog; it decides whether a new request is started.
	 */
	int m_nStatus = STATUS_NOT_READY;
	EventLog m_eventLog = null;
	/**
	 * Shared cache that holds the view handle, event count, index type, sort order and loaded
	 * records; reset sets it to null, after which most methods return early.
	 */
	EventLogRecordsEx m_logRecords = null;
	int m_nLoadCount = 0;

    /* EventLogLoaderEx Constructor
	 * @param guiSANBridge  the guiSANBridge this loader belongs to
     */
	public EventLogLoaderEx(GuiSANBridge guiSANBridge) {
		m_guiSANBridge = guiSANBridge;
		// The records object is created before getEventLogInfo runs so the returned log info can
		// be stored in it.
		m_logRecords = new EventLogRecordsEx((ServerDateTime) m_guiSANBridge.getServerDateTime(), this);
        getEventLogInfo();
	}

	private synchronized void setLoadingStatus(int nStatus) {
	   m_nStatus = nStatus;
	}

	public void refreshLog() {
		refreshLog(false);
	}

	public void refreshLog(boolean isAutoRefresh) {
		setIsAutoRefresh(isAutoRefresh);
		load(true);
	}

	public void loadLog() {
		load(false);
	}

    public long getFirstEventDateTime() {
    	return (m_logRecords != null)? m_logRecords.getOldestTime() : 0;
    }

    public long getLastEventDateTime() {
    	return (m_logRecords != null)? m_logRecords.getLatestTime() : 0;
    }

	/*
	 * clean up the memory before the loader is discarded
	 */
	public void reset() {
		removeAllListeners();
		if(m_eventLog != null) {
			m_eventLog.reset();
		}
		m_eventLog = null;
		if(m_logRecords != null) {
			m_logRecords.reset();
		}
		m_logRecords = null;
	}

	/**
	 * Always asks for the unfiltered view with index type 4096 and sort order 1; bRefresh only
	 * affects which status requestEventLog accepts and sets.
	 */
	private synchronized void load(boolean bRefresh) {
		requestEventLog(null, 4096, 1, bRefresh);
	}

	/*
	 * User has applied a new filter
	 */
	public void applyEventLogFilter(EventLogOptions evOptions) {
        if(m_logRecords == null) {
        	return;
        }
        // A new view is requested when the filter differs, when there is no valid view handle, or
        // when the view holds no events; for example, the same filter with handle 0 still reloads.
        if(m_logRecords.isEventLogFilterDifferent(evOptions) == false
           && m_logRecords.getViewHandle() > 0 && m_logRecords.getEventCount()>0) {
        	return;
        }

        // the user has changed the filter criteria, let server re-create the view
        // with the filter applied.
	    EventLogFilter filter = m_logRecords.EventLogOptions2EventLogFilter(evOptions);
        // Keeps the current index type and sort order so only the filter changes.
        requestEventLog(filter, m_logRecords.getIndexType(), m_logRecords.getSortOrder(), false);
	}

	public EventLog getEventLog() {
		return m_eventLog;
	}

	/*
	 * return current progress string for updating the progress bar
	 */
	public String getProgressString() {
		return m_strProgress;
	}

	public String getSANBridgeName() {
		XSANBridge xsb = m_guiSANBridge.getSANBridge();
		String strName = "";
		if(xsb != null) strName = xsb.getName();
		return strName;
	}

    /**
     * Returns 0 only when the RPC answers msgCode 0, and -1 for a null result, any other code or
     * any exception; the constructor ignores the result.
     */
    protected int getEventLogInfo() {
        try {
            SANHost mySANHost = m_guiSANBridge.getHost(); //get the host object
            GetEventLogInfoRes res = mySANHost.getRPCServer().SANConsoleRPCGetEventLogInfo_1(mySANHost.getHandle());
            if (res != null && res.msgCode == 0) {

                if(m_logRecords!=null) {
                    m_logRecords.setEventLogInfo(res.eventLogInfo);
                }

                System.out.println("res.logInfo.startTime="+res.eventLogInfo.startTime);
                System.out.println("res.logInfo.startSeqNo"+res.eventLogInfo.startSeqNo);
                System.out.println("res.logInfo.endTime="+res.eventLogInfo.endTime);
                System.out.println("res.logInfo.endSeqNo="+res.eventLogInfo.endSeqNo);
                System.out.println("res.logInfo.eventCount="+res.eventLogInfo.eventCount);
                return 0;
            } else {
                if(res!=null)
                    System.out.println("GetEventLogInfo error, error="+res.msgCode);
            }
        } catch (Exception e) {
            System.out.println("GetEventLogInfo exception " + e.toString());
        }

        return -1;
    }

	protected int getEventLogByView(int indexType, int sortOrder) {
		return 0;
	}

	protected int getEventLogByFilter(EventLogOptions evOptions) {
		return 0;
	}

	protected boolean isRefreshNeeded() {
		return true;
	}
    /**
     * Returns -1 without a bridge, -2 while loading, -3 for a non-refresh request when already
     * READY, and 0 once the thread is started. A refresh from READY sets RELOADING; from NOT_READY
     * or ERROR either kind sets LOADING.
     */
    protected int requestEventLog(EventLogFilter filter, int indexType, int sortOrder, boolean bRefresh) {
        if(m_guiSANBridge == null) {
        	return -1; // reject the request
        }

 	   if(m_nStatus == STATUS_LOADING || m_nStatus == STATUS_RELOADING) {
 	   	  return -2; // reject the request if we are in load mode or reload mode
 	   }

      if(bRefresh == false && m_nStatus == STATUS_READY) {
         return -3;
      }

      if(bRefresh && m_nStatus==STATUS_READY) {
           setLoadingStatus(STATUS_RELOADING);
      } else {
           setLoadingStatus(STATUS_LOADING);
      }
      RequestLogThread loadThread = new RequestLogThread(filter, indexType, sortOrder);
      loadThread.start();
      return 0;
    }

	protected int exportEventLog(String strTitle, File fOut) {
		return 0;
	}


	/**
	 * Runs on the caller's thread and returns the getEventLogViewRecords result, or -1 when there
	 * is no RPC client or an exception occurs; the loading flag is cleared on every path past the
	 * null check.
	 */
	protected int fetchEventLog(int viewHandle, int firstRec, int records2Fetch, int direction) {
		int ret = -1;
	    if(m_logRecords==null)
	    	return ret;
        com.rennonix.ipsan.rpc.SANConsoleRPC rpcClient = null;

		try {
	   		rpcClient = m_guiSANBridge.getHost().getRPCServer();
	   		if(rpcClient!=null) {
				ret = getEventLogViewRecords(rpcClient, viewHandle, firstRec,records2Fetch, direction);
	   		}

 		} catch (Exception e) {
		    System.out.println("fetch exception=" + e.toString());
	    }
	    m_logRecords.setLoading(false);
        return ret;
	}



    /**
     * ret starts at 0, so a view with no events skips the fetch and still ends as READY with an
     * empty EventLog.
     */
    class RequestLogThread extends LogLoadThread {
    	EventLogFilter m_filter = null;
        int m_indexType = 4096;
        int m_sortOrder = 0;
        int m_viewHandle = 0;
        int m_eventCount = 0;
        int ret = 0;


    	public RequestLogThread(EventLogFilter filter, int indexType, int sortOrder) {
    		super();
      	    m_filter = filter;
    	    m_indexType = indexType;
    	    m_sortOrder = sortOrder;
    	}

        protected void processRequest() {
    	    if(rpcOpen(m_guiSANBridge)==false ||  m_logRecords == null) {
    	   	    return;
    	    }

	        setLoadingStatus(STATUS_LOADING);
 			if(m_logRecords.getEventLogMessages()==null) {
	           // The message table is loaded only once per records object and reused by later
	           // requests.
	           m_logRecords.setEventLogMessages(EventLogLoaderBase.loadEventMsg(m_guiSANBridge.getHost(), rpcClient));
			}
			// don't use the cached records as we are going to send a new view request
			m_logRecords.removeAll();

		    try {
		    	CreateEventLogViewRes res = null;
		    	// A null filter, as from load, creates a plain view; otherwise the filtered-view
		    	// RPC is used with the same index type and sort order.
		    	if(m_filter==null) {
                   CreateEventLogViewArgs args = new CreateEventLogViewArgs(m_guiSANBridge.getHost().getHandle(), m_indexType, m_sortOrder);
                   res = rpcClient.SANConsoleRPCCreateEventLogView_1(args);
		    	} else {
                   CreateFilteredEventLogArgs args = new CreateFilteredEventLogArgs(m_guiSANBridge.getHost().getHandle(), m_filter,m_indexType, m_sortOrder);
                   res = rpcClient.SANConsoleRPCCreateFilteredEventLog_1(args);
		    	}

		    	if(res!=null && res.msgCode == 0) {
		    		m_viewHandle =  res.viewHandle;
		    		m_eventCount = res.eventCount;

 			    	m_logRecords.setViewHandle(m_viewHandle);
 			    	m_logRecords.setEventCount(m_eventCount);
 			    	m_logRecords.setIndexType(m_indexType);
 			    	m_logRecords.setSortOrder(m_sortOrder);


 			      	// The first batch is capped at 2048: a count of 5000 fetches records 0 to 2047
 			      	// forward, and a count of 300 fetches all 300.
 			      	if(m_eventCount > 0) {
 			      		// only load 2048 records at a time
					    ret= getEventLogViewRecords(rpcClient, m_viewHandle, 0, (m_eventCount>2048)?2048 : m_eventCount, 1);
 					}

			      	if(ret==0) {
			     	    // The EventLog is created once and wraps the same m_logRecords, so later
			     	    // reloads change what it shows without replacing it.
			     	    if(m_eventLog == null) {
                           m_eventLog = new EventLog(m_logRecords);
			     	    }
 	                } else {
                       // something was wrong, clear the current list of records
                       m_logRecords.removeAll();
	                }
                } else {
                    ret = -1;
                    // A zero handle makes applyEventLogFilter create a new view even when the
                    // filter is unchanged.
                    m_logRecords.setViewHandle(0);
                }
            }
            catch(Exception e) {
            	   e.printStackTrace();
            	   ret = -1;
            	   m_logRecords.setViewHandle(0);
            }

            rpcClose();
	        // Status is set before the event is fired, so listeners already see READY or ERROR.
	        setLoadingStatus(ret==0? STATUS_READY: STATUS_ERROR);
            fireEventLogReadyEvent();

        }
    }

    /**
     * Returns -1 for missing records or client, a non-positive handle, firstRec outside 0 to
     * count-1, or a range ending past count. msgCode 1 means more records follow, so each partial
     * batch is stored and the window is advanced. For example, 2048 requested and 1000 returned
     * with code 1 gives startIndex 1000 and count 1048 for the next call. Code 0 ends the loop and
     * other codes are returned as is.
     */
    int getEventLogViewRecords(SANConsoleRPC rpcClient, int viewHandle, int firstRec, int records2Fetch, int direction) {
    	if(m_logRecords == null || rpcClient == null
		   || viewHandle <= 0 || firstRec < 0
		   || firstRec>=m_logRecords.getEventCount() || (firstRec + records2Fetch - 1)> m_logRecords.getEventCount()) {
	    	return -1;
	    }

    	GetEventLogFromViewArgs gArgs = new GetEventLogFromViewArgs(m_guiSANBridge.getHost().getHandle(), viewHandle, firstRec, records2Fetch);

 	    try {
            boolean bContinue = true;
    	    int nRecords = firstRec;
    	    while(bContinue) {
                GetEventLogRes gelres = rpcClient.SANConsoleRPCGetEventLogFromView_1(gArgs);
                if(gelres == null)  return -1;
                if(!(gelres.msgCode == 0 || gelres.msgCode == 1)){
                	return gelres.msgCode;
                }
                updateEventLog(gelres, nRecords, direction);
                nRecords += gelres.log.length;
                if(gelres.msgCode==0) {
                	break;
                }
               	gArgs.startIndex += gelres.log.length;
               	gArgs.count -= gelres.log.length;
            } // while
        } catch(Exception e) {
        	return -1;
        }
        return 0;
	}

	/*
     * Convert the RPC Server call to EventLogRecord
     */
     private void updateEventLog(GetEventLogRes gelres, int index, int direction) {
         // direction 1 walks the returned records forward, anything else backward

        int start = (direction==1)? 0 : (gelres.log.length -1);
        // Direction 1 walks indexes 0 up to length-1 and any other value walks from length-1 down
        // to 0. Each record still goes to position index + i, so direction only changes the
        // insertion order.
        int step = (direction==1)? 1: -1;
        int end  = (direction ==1)? (gelres.log.length) : -1;
        if(m_logRecords == null) {
       	    return;
        }

          for(int i=start; i!=end; i+=step) {
            EventLogRec rec = gelres.log[i];

            String params[] = new String[rec.args.length];
            for(int n=0; n<params.length; n++) {
            	 // A null argument becomes an empty string so message formatting never receives
            	 // null.
            	 if(rec.args[n].arg==null) {
                     params[n] = "";
            	 } else {
                     params[n] = new String(rec.args[n].arg);
            	 }
              }

               // dwTime is in seconds; it is cast to long before multiplying by 1000, so the
               // millisecond value is computed in long arithmetic.
               EventLogRecord logRec = new EventLogRecord((long) rec.dwTime * 1000, ConvertType(rec.dwType),
                    rec.dwID, params);

                m_logRecords.add(logRec, index + i, direction);
           }
     }

    /**
     * Fetches a range of an existing view on a background thread. It keeps the result in ret,
     * ignores exceptions and only clears the records' loading flag when done.
     */
    class FetchLogThread extends LogLoadThread {
       	int m_viewHandle = 0;
        int m_firstRec = 0;
        int m_records2Fetch = 0;
        int m_direction = 0;
        int ret = -1;

    	public FetchLogThread(int viewHandle, int firstRec, int records2Fetch,int direction) {
    		super();
      	    m_viewHandle = viewHandle;
    	    m_firstRec = firstRec;
    	    m_records2Fetch = records2Fetch;
    	    m_direction = direction;
    	}

        protected void processRequest() {
    	    if(rpcOpen(m_guiSANBridge)==false ||  m_logRecords == null) {
                return;
    	    }

	        setLoadingStatus(STATUS_LOADING);


		    try {
					     ret= getEventLogViewRecords(rpcClient, m_viewHandle, m_firstRec, m_records2Fetch, m_direction);
				} catch(Exception e) {
		        }

            rpcClose();
	        m_logRecords.setLoading(false);
        }
    }

    /**
     * run simply calls processRequest. rpcOpen stores the bridge and takes the RPC client from its
     * host, returning false only for a null bridge; rpcClose does nothing and returns true.
     */
    abstract class LogLoadThread extends Thread {
        GuiSANBridge m_guisb = null;
        SANConsoleRPC rpcClient = null;

        protected boolean rpcOpen(GuiSANBridge guisb) {
            m_guisb = guisb;
            if(m_guisb==null) {
                return false;
            }

            rpcClient = m_guisb.getHost().getRPCServer();
            return true;
        }

        protected boolean rpcClose() {
            return true;
        }

        public void run() {
        	processRequest();
        }

        abstract protected void processRequest();
    }
}

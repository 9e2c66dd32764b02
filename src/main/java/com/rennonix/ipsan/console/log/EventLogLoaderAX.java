/*
 * Loads event log records for one SAN bridge from its SAN host over RPC, either by date/time or by
 * record index, into a record store, then reapplies the display filter. loadEventLog compares
 * fresh server log info with the last known info. If the server's start time or sequence moved
 * forward, local records are discarded and the newest records, up to the store's capacity, are
 * loaded again. Otherwise only records past those already held are fetched, in batches of at most
 * 2048, with m_startIndex recording where the held records begin. refreshView redraws only when
 * auto-refresh is set for the bridge that is currently shown.
 */
package com.rennonix.ipsan.console.log;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.EventLogInfo;
import com.rennonix.ipsan.rpc.GetEventLogByIndexArgs;
import com.rennonix.ipsan.rpc.GetEventLogExArgs;
import com.rennonix.ipsan.rpc.GetEventLogRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.util.Debug;

public class EventLogLoaderAX extends EventLogLoaderA implements Runnable {
    /**
     * Last log info fetched from the server; its start time and sequence reveal a moved log start,
     * and eventCount gives the total index range.
     */
    EventLogInfo m_eventLogInfo = null;
    /**
     * Server index of the first record counted as held; m_startIndex plus the number of held
     * records is the index the next incremental load starts from.
     */
    int          m_startIndex   = 0;

    public EventLogLoaderAX( GuiSANBridge bridge, EventLogInfo eventLogInfo ) {
        Debug.out( 5, "EventLogLoaderAX", "bridge="
                                          + (bridge.xsb == null ? "---" : bridge.xsb.getName()) );
        m_guiSANBridge = bridge;
        m_eventLogInfo = eventLogInfo;
        // The record store is built with the bridge's server clock; the cast requires
        // getServerDateTime to return a ServerDateTime.
        m_logRecords = new EventLogRecords( (ServerDateTime) m_guiSANBridge.getServerDateTime() );
    }

    public long getFirstEventDateTime() {
        return m_logRecords.getOldestTime();
    }

    public long getLastEventDateTime() {
        return m_logRecords.getLatestTime();
    }

    // load event log records by date/time
    protected boolean loadEventLogByTime( SANHost sanHost, SANConsoleRPC logClient ) {
        boolean bRet = true;
        int nRecords = m_logRecords.size();
        // The latest held time is in milliseconds and is divided by 1000 to give seconds for
        // startTime, e.g. 5500 ms becomes 5; startSeqNo is 0 and the end bound is copied from
        // m_eventLogInfo.
        EventLogInfo eventLogInfo = new EventLogInfo( (int) (m_logRecords.getLatestTime() / 1000),
                                                      0,
                                                      m_eventLogInfo.endTime,
                                                      m_eventLogInfo.endSeqNo,
                                                      10000 );

        GetEventLogExArgs gelargs = new GetEventLogExArgs( sanHost.getHandle(), eventLogInfo );
        try {
            boolean bContinue = true;
            while( bContinue ) {
                Debug.out( 5,
                           "loadEventLogByTime",
                           "use EventLogInfo, eventLogInfo.startTime="
                                   + eventLogInfo.startTime + "startSeqNo="
                                   + eventLogInfo.startSeqNo + ", eventLogInfo.endTime="
                                   + eventLogInfo.endTime + ", seqNo=" + eventLogInfo.endSeqNo );
                GetEventLogRes gelres = logClient.SANConsoleRPCGetEventLogEx_1( gelargs );
                // Code 0 means the reply finishes the range and 1 means more remains; any other
                // code stops loading and reports failure, keeping the records already added.
                if( gelres.msgCode != 0 && gelres.msgCode != 1 ) { // 1:
                                                                   // incomplete
                    bRet = false;
                    break;
                }
                // Records go in after the nRecords already stored, so nRecords must grow by each
                // reply's length before the next call.
                updateEventLog( gelres, nRecords, false );
                nRecords += gelres.log.length;
                if( gelres.msgCode == 0 ) {
                    break;
                }
                Debug.out( 5, "loadEventLogByTime", "gelres.msgCode=" + gelres.msgCode
                                                    + ", gelres.log.length=" + gelres.log.length );
                // get the next set of event log records
                gelargs.eventLogInfo.startTime = gelres.log[gelres.log.length - 1].dwTime + 1;
            }

            // Reached after a normal end or an error code, so the filter is reapplied to whatever
            // the store now holds; only an exception skips it.
            m_eventLog.applyFilter( new EventLogOptions( getSANBridgeName(),
                                                         (ServerDateTime) m_guiSANBridge.getServerDateTime() ) );
        }
        catch( Exception e ) {
            e.printStackTrace();
            bRet = false;
        }

        return bRet;
    }

    // load event log records by index
    protected boolean loadEventLog( SANHost sanHost, SANConsoleRPC logClient ) {
        boolean bRet = true;

        // Starts true, so the fresh-info check below always runs; it switches to false (patch,
        // reload the newest window) only when the server log start has moved.
        boolean bRefresh = true; // true: refresh, false: patch

        int nRecords = 0;
        int nUpdates = 0;
        EventLogInfo eventLogInfo = null;
        int startRecord = 0;
        boolean bReset = false;

        if( bRefresh ) {
            Debug.out( 3,
                       "loadEventLog",
                       "refreshing, m_eventLogInfo.startTime="
                               + m_eventLogInfo.startTime + ", m_eventLogInfo.endTime="
                               + m_eventLogInfo.endTime );
            eventLogInfo = EventLogLoader.getEventLogInfo( m_guiSANBridge );
            if( eventLogInfo != null ) {
                Debug.out( 3,
                           "loadEventLog",
                           "new EventLogInfo, eventLogInfo.startTime="
                                   + eventLogInfo.startTime + ", eventLogInfo.endTime="
                                   + eventLogInfo.endTime );
                // A later start time, or the same time with a higher start sequence, means the
                // held records no longer line up with m_startIndex, so the store is cleared and
                // bReset marks that the view must be refiltered even if nothing is loaded.
                if( (eventLogInfo.startTime > m_eventLogInfo.startTime)
                            || (eventLogInfo.startTime == m_eventLogInfo.startTime && eventLogInfo.startSeqNo > m_eventLogInfo.startSeqNo) ) {
                    m_logRecords.removeAll();
                    bRefresh = false;
                    bReset = true;
                }
                // Replaced even when unchanged so eventCount below is current; if no info could be
                // fetched, the previous info is kept.
                m_eventLogInfo = eventLogInfo;
            }
        }

        int totalRecords = 0;
        if( !bRefresh ) { // patch log
            // Takes the newest min(capacity, eventCount) records: e.g. eventCount 5000 and
            // capacity 2000 give totalRecords 2000 and startRecord 3000.
            totalRecords = (m_logRecords.getMaxEventLogSize() > m_eventLogInfo.eventCount)
                                   ? m_eventLogInfo.eventCount
                                   : m_logRecords.getMaxEventLogSize();
            startRecord = m_eventLogInfo.eventCount - totalRecords;
            m_startIndex = startRecord;
            nRecords = 0;
        }
        else { // refresh log
            // Resumes right after the held records: e.g. m_startIndex 3000, 2000 held and
            // eventCount 5100 give startRecord 5000 and totalRecords 100.
            startRecord = m_startIndex + m_logRecords.size();
            totalRecords = m_eventLogInfo.eventCount - startRecord;
            nRecords = m_logRecords.size();
        }

        Debug.out( 3, "loadEventLog", "startRecord=" + startRecord + " totalRecords="
                                      + totalRecords );

        // Nothing new to fetch; after a reset the store was emptied, so the filter is reapplied to
        // show that, and the call still counts as success.
        if( totalRecords <= 0 ) {
            if( bReset ) {
                m_eventLog.applyFilter( new EventLogOptions( getSANBridgeName(),
                                                             (ServerDateTime) m_guiSANBridge.getServerDateTime() ) );
            }
            return true;
        }

        try {
            GetEventLogByIndexArgs gelargs = new GetEventLogByIndexArgs(
                                                                         sanHost.getHandle(),
                                                                         startRecord,
                                                                         (totalRecords > 2048 ? 2048
                                                                                 : totalRecords) );
            while( totalRecords > 0 ) {
                GetEventLogRes gelres = logClient.SANConsoleRPCGetEventLogByIndex_1( gelargs );
                if( gelres.msgCode != 0 && gelres.msgCode != 1 ) { // 1:
                                                                   // incomplete
                    bRet = false;
                    break;
                }
                updateEventLog( gelres, nRecords, false );
                nRecords += gelres.log.length;
                // Caps the count at the store capacity and moves m_startIndex forward by the
                // overflow, keeping m_startIndex + nRecords equal to gelargs.startIndex: e.g.
                // capacity 2000, with 1900 held and 300 received, adds 200 to m_startIndex and
                // sets nRecords to 2000.
                if( nRecords > m_logRecords.getMaxEventLogSize() ) {
                    m_startIndex += (nRecords - m_logRecords.getMaxEventLogSize());
                    nRecords = m_logRecords.getMaxEventLogSize(); // truncate
                }
                nUpdates += gelres.log.length;
                gelargs.startIndex += gelres.log.length;
                totalRecords -= gelres.log.length;
                // The next batch is the smaller of what remains and 2048; the loop ends once
                // totalRecords reaches zero.
                gelargs.count = (totalRecords > 2048
                                         ? 2048
                                         : totalRecords);
                Debug.out( 3, "loadEventLog", "gelres.msgCode=" + gelres.msgCode
                                              + ", gelres.log.length=" + gelres.log.length );
            }
            Debug.out( 3, "loadEventLog", "nUpdates=" + nUpdates );

            // Filtering and progress events happen only when records arrived; m_eventLog is
            // created on first need over the shared record store.
            if( nUpdates > 0 ) {
                if( m_eventLog == null ) {
                    m_eventLog = new EventLog( m_logRecords );
                }

                fireEventLogProgressEvent( EventLogStr.Updating_text );
                m_eventLog.applyFilter( new EventLogOptions( getSANBridgeName(),
                                                             (ServerDateTime) m_guiSANBridge.getServerDateTime() ) );
                fireEventLogProgressEvent( EventLogStr.Completed_text );

                Debug.out( 3,
                           "loadEventLog",
                           "nUpdates=" + nUpdates + ", oldest="
                                   + m_logRecords.getOldestTime() + " latest="
                                   + m_logRecords.getLatestTime() );
            }
        }
        catch( Exception e ) {
            e.printStackTrace();
            bRet = false;
        }

        return bRet;
    }

    void refreshView() {
        // Redraws only if an auto refresh asked for it and this loader's bridge is the one
        // currently shown; the flag is cleared either way, so each request redraws at most once.
        if( isAutoRefresh() && m_guiSANBridge != null
            && m_guiSANBridge == Global.currentGuiSANBridge ) {
            m_guiSANBridge.refreshEventLogView();
        }
        setIsAutoRefresh( false );
    }
}

package com.rennonix.ipsan.console.log;

import java.io.File;

/**
 * Facade that delegates to EventLogA or EventLogX, depending on which records type was passed to
 * the constructor. Every method tolerates a missing delegate by returning null, 0, false or the
 * plain event ID.
 */
public class EventLog
{
    EventLogBase m_eventLog = null;

    public EventLog(EventLogRecords eventLogRecords)
    {
        m_eventLog = new EventLogA(eventLogRecords);
    }

    public EventLog(EventLogRecordsEx eventLogRecords)
    {
System.out.println("EventLogX");
        m_eventLog = new EventLogX(eventLogRecords);
    }

    // reset all log records
    public void reset()
    {
        if (m_eventLog != null)
            m_eventLog.reset();
    }

    // stops input of event log, but does not reset log record.
    public void setInActive()
    {
        if (m_eventLog != null)
            m_eventLog.setInActive();
    }

    public EventLogRecord getEventLogRecord(int nRow)
    {
        if (m_eventLog != null)
            return m_eventLog.getEventLogRecord(nRow);
        return null;
    }

    public Object getEventLogFieldAt(int nRow, int nColumn)
    {
        if (m_eventLog != null)
            return m_eventLog.getEventLogFieldAt(nRow, nColumn);
        return null;
    }

    public int getFilteredLogCount()
    {
        if (m_eventLog != null)
            return m_eventLog.getFilteredLogCount();
        return 0;
    }

    // returns false if the filter could not be applied
    public boolean applyFilter(EventLogOptions eventOpt)
    {
        if (m_eventLog != null)
            return m_eventLog.applyFilter(eventOpt);
        return false;
    }

    public String EventID2Msg(EventLogRecord elr)
    {
        if (m_eventLog != null)
            return m_eventLog.EventID2Msg(elr);
        // elr must not be null even without a delegate. The fallback message is just the numeric
        // event ID.
        return String.valueOf(elr.m_nEventID);
    }

    // sort log records; always sort based on the original filtered index list
    public boolean SortEventLog(int nColumn)
    {
        if (m_eventLog != null)
            return m_eventLog.SortEventLog(nColumn);
        return false;
    }

    // returns: 0 -> Success, otherwise File Save failed.
    public int exportEventLog(String strSep, File f)
    {
        if (m_eventLog != null)
            return m_eventLog.exportEventLog(strSep, f);
        // Without a delegate nothing is written and 0 is returned.
        return 0;
    }
}

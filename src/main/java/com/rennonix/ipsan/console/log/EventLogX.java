/*
 * Presents an EventLogRecordsEx as the event log table: row lookups, cell text for five columns,
 * the row count, export and sorting all go to the record cache, which fetches rows on demand.
 * Sorting keeps the last chosen column and order here and passes them on as an index type.
 */
package com.rennonix.ipsan.console.log;

import java.io.File;

public class EventLogX extends EventLogBase {
    EventLogRecordsEx m_eventLogRecords = null;
    int m_nSortColumn = -1;
    int m_sortOrder = 0;

    public EventLogX(EventLogRecordsEx eventLogRecords) {
        m_eventLogRecords = eventLogRecords;
    }

    /**
     * Clears the cached records, view handle and total count.
     */
    @Override
    public void reset() {
        if (m_eventLogRecords != null) {
            m_eventLogRecords.removeAll();
        }
    }

    @Override
    public void setInActive() {
        if (m_eventLogRecords != null) {
            m_eventLogRecords.setInActive();
        }
    }

    @Override
    public EventLogRecord getEventLogRecord(int nRow) {
        if (m_eventLogRecords != null) {
            return m_eventLogRecords.getAt(nRow);
        }
        return null;
    }

    @Override
    public boolean applyFilter(EventLogOptions eventOpt) {
        return true;
    }

    /**
     * Columns 0 to 4 give type name, date, time, ID and message; a row not cached yet, or any
     * other column, yields an empty string.
     */
    @Override
    public Object getEventLogFieldAt(int nRow, int nColumn) {
        if (m_eventLogRecords != null) {
            EventLogRecord elr = getEventLogRecord(nRow);
            if (elr != null) {
                switch (nColumn) {
                case 0:
                    return EventLogColumns.getEventTypeName(elr.m_nType);
                case 1:
                    return m_eventLogRecords.getServerDateTime().getDateString(elr.m_dateTime);
                case 2:
                    return m_eventLogRecords.getServerDateTime().getTimeString(elr.m_dateTime);
                case 3:
                    return String.valueOf(elr.m_nEventID);
                case 4:
                    return EventID2Msg(elr);
                }
            }
        }
        return "";
    }

    @Override
    public int getFilteredLogCount() {
        if (m_eventLogRecords == null) {
            return 0;
        }
        return m_eventLogRecords.size();
    }

    @Override
    public int exportEventLog(String strSep, File f) {
        if (m_eventLogRecords == null) {
            return 1;
        }
        return m_eventLogRecords.exportEventLog(strSep, f);
    }

    /**
     * Maps a table column to the index type sent to the server; column 1 and unknown columns fall
     * back to 4096.
     */
    int column2IndexType(int column) {
        switch (column) {
        case 0:
            return 4608;
        case 2:
            return 4352;
        case 3:
            return 5120;
        case 4:
            return 6144;
        }
        return 4096;
    }

    @Override
    public boolean SortEventLog(int nColumn) {
        if (m_eventLogRecords == null) return false;

        if (!EventLogColumns.isValidColumnIndex(nColumn)) {
            return false;
        }

        // Choosing the sorted column again flips the order between 0 and 1; a new column starts at
        // order 1.
        if (m_nSortColumn != -1 && m_nSortColumn == nColumn) {
            m_sortOrder = (m_sortOrder == 0 ? 1 : 0);
        }
        else {
            m_nSortColumn = nColumn;
            m_sortOrder = 1;
        }

        // The result is false while a fetch runs, even though the column and order above have
        // already changed.
        return m_eventLogRecords.sortEventLog(column2IndexType(nColumn), m_sortOrder);
    }

    @Override
    public String EventID2Msg(EventLogRecord elr) {
        EventLogMessages logMessages = m_eventLogRecords.getEventLogMessages();
        if (logMessages != null) {
            return logMessages.formatMessage(elr.m_nEventID, elr.m_strParams);
        }
        return String.valueOf(elr.m_nEventID);
    }
}

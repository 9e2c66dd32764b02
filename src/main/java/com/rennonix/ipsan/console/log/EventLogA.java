/*
 * Presents a filtered and optionally sorted view of an EventLogRecords store without copying the
 * records. The view is held as lists of IndexValue positions that point into that store.
 * applyFilter rebuilds m_filteredIndexes with the newest records first and, if a sort was active,
 * sorts again on the remembered column. SortEventLog builds m_sortedIndexes or reverses it; when
 * that list exists, row lookups, table fields and exportEventLog use it instead of the filtered
 * list. reset empties both lists and drops the store, after which the count is 0, applyFilter
 * returns false and record lookups return null.
 */
package com.rennonix.ipsan.console.log;

import com.rennonix.ipsan.util.Debug;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class EventLogA extends EventLogBase
{
    EventLogRecords m_eventLogRecords = null;
    /**
     * Positions in the store of the records that pass the current filter, newest first.
     */
    Vector m_filteredIndexes = new Vector();
    /**
     * A sorted copy of the filtered positions, or null when no sort is in effect.
     */
    Vector m_sortedIndexes = null;
    /**
     * -1 means no sort column has been chosen yet.
     */
    int m_nSortColumn = -1;
    boolean m_bSorting = false;
    /**
     * 1 for ascending or -1 for descending; the comparator multiplies by it or swaps its operands.
     */
    int m_nAscending = 1;

    public EventLogA(EventLogRecords eventLogRecords)
    {
        m_eventLogRecords = eventLogRecords;
    }

    // reset all log records
    public void reset()
    {
        m_filteredIndexes.removeAllElements();
        if (m_sortedIndexes != null)
            m_sortedIndexes.removeAllElements();
        m_sortedIndexes = null;

        // The store is reset and then released, so every later call guarded by a null check
        // returns an empty result.
        m_eventLogRecords.reset();
        m_eventLogRecords = null;
    }

    // stops input of event log, but does not reset log record.
    public void setInActive()
    {
        if (m_eventLogRecords != null)
            m_eventLogRecords.setInActive();
    }

    public EventLogRecord getEventLogRecord(int nRow)
    {
        // A sorted list, when one exists, takes precedence, so row numbers follow the on-screen
        // sort order.
        Vector indexes = (m_sortedIndexes == null ? m_filteredIndexes : m_sortedIndexes);
        return getEventLogRecord_(nRow, indexes);
    }

    public Object getEventLogFieldAt(int nRow, int nColumn)
    {
        Vector indexes = (m_sortedIndexes == null ? m_filteredIndexes : m_sortedIndexes);
        return getEventLogFieldAt_(nRow, nColumn, indexes);
    }

    // looks up the record through the given index list
    EventLogRecord getEventLogRecord_(int nRow, Vector indexes)
    {
        // The bound is the filtered count; a sorted list is built from the filtered list, so it
        // has the same length.
        if (m_eventLogRecords != null && nRow >= 0 && nRow < m_filteredIndexes.size())
        {
            IndexValue nInxValue = (IndexValue)indexes.elementAt(nRow);
            if (nInxValue != null)
                return m_eventLogRecords.getAt(nInxValue.m_nValue);
        }
        return null;
    }

    // looks up the field through the given index list
    Object getEventLogFieldAt_(int nRow, int nColumn, Vector indexes)
    {
        EventLogRecord elr = getEventLogRecord_(nRow, indexes);
        if (elr != null)
        {
            // A missing record or an unknown column index produces an empty string.
            switch(nColumn)
            {
            case EventLogColumns.LOG_EVENTTYPE:
                return EventLogColumns.getEventTypeName(elr.m_nType);
            case EventLogColumns.LOG_DATE:
                return m_eventLogRecords.getServerDateTime().getDateString(elr.m_dateTime);
            case EventLogColumns.LOG_TIME:
                return m_eventLogRecords.getServerDateTime().getTimeString(elr.m_dateTime);
            case EventLogColumns.LOG_ID:
                return String.valueOf(elr.m_nEventID);
            case EventLogColumns.LOG_EVENTMESSAGE:
                return EventID2Msg(elr);
            default:
                break;
            }
        }
        return "";
    }

    public int getFilteredLogCount()
    {
        if (m_eventLogRecords == null)
            return 0;
        return m_filteredIndexes.size();
    }

    // returns false if the filter could not be applied
    public boolean applyFilter(EventLogOptions eventOpt)
    {
        if (eventOpt == null)
            return false;

        if (m_eventLogRecords == null)
            return false;

        // When the store reports a positive adjusted count, the current filtered list is emptied
        // at once, before the new list is built.
        int nAdjCount = m_eventLogRecords.adjustEventLogSize();
        if (nAdjCount > 0 && m_filteredIndexes != null)
            m_filteredIndexes.removeAllElements();

        Vector filteredIndexes = new Vector();
        int nMatches = 0;

        // Choosing the first or last event gives a bound of 0, which isWithinDateTimeRange treats
        // as open on that side.
        long latestDateTime = (eventOpt.isLastEvent() ? 0 : eventOpt.getLatestLogDate(m_eventLogRecords.getOldestTime(), m_eventLogRecords.getLatestTime()));
        long earliestDateTime = (eventOpt.isFirstEvent() ? 0 : eventOpt.getEarliestLogDate(m_eventLogRecords.getOldestTime(), m_eventLogRecords.getLatestTime()));

        EventLogRecord eventLogRec = null;
        int nRecords = m_eventLogRecords.size();
        // filter from newest events (records added last) backward (events are added in chronological order)
        for (int i = nRecords-1; i >= 0; i--)
        {
            eventLogRec = m_eventLogRecords.getAt(i);
            if (eventLogRec == null)
                continue;

            if (isMatched(eventLogRec, eventOpt, nMatches, latestDateTime, earliestDateTime))
            {
                nMatches++;

                // For example, with 5 records, m_nLogSizeOption 1, m_nLines 2 and every record
                // matching, the list becomes positions 4 and 3 and the loop stops.
                filteredIndexes.add(new IndexValue(i));
                // only needs first m_nLines records
                if (eventOpt.m_nLogSizeOption == 1 &&
                    nMatches == eventOpt.m_nLines)
                {
                    break;
                }
            }
        }

        m_filteredIndexes.removeAllElements();
        m_filteredIndexes = new Vector(filteredIndexes);

        // An existing sort is redone on the new filtered list; the argument -1 keeps the
        // remembered column and direction.
        if (m_sortedIndexes != null)
        {
            m_sortedIndexes.removeAllElements();
            m_sortedIndexes = null;

            if (m_nSortColumn >= 0)
            {
                Debug.out(3L, "applyFilter", "sort column="+m_nSortColumn);
                _SortEventLog(-1);
            }
            else
            {
                // reset sort states if we no longer hold sorted indexes
                m_nSortColumn = -1;
                m_nAscending = 1;
                m_bSorting = false;
            }
        }

        return true;
    }

    // returns: if within bounds (inclusive), return true
    public static boolean isWithinDateTimeRange(long currDateTime, long startDateTime, long endDateTime)
    {
        // Both bounds are inclusive and a 0 bound means no limit. For example, with start 100 and
        // end 200, the times 100 and 200 pass but 99 fails; with start 0 and end 200, every time
        // up to 200 passes.
        if ((startDateTime != 0 && currDateTime < startDateTime) || (endDateTime != 0 && currDateTime > endDateTime))
            return false;

        return true;
    }

    private boolean isMatched(EventLogRecord elr, EventLogOptions eventOpt, int nMatches, long endDateTime, long firstDateTime)
    {
        // Each type check rejects only its own type while that type is switched off; any other
        // type value passes all four checks.
        if (!eventOpt.m_bInformation && elr.m_nType == EventLogColumns.EVENT_TYPE_INFORMATION) // information
            return false;

        if (!eventOpt.m_bWarning && elr.m_nType == EventLogColumns.EVENT_TYPE_WARNING) // warning
            return false;

        if (!eventOpt.m_bError && elr.m_nType == EventLogColumns.EVENT_TYPE_ERROR) // error
            return false;

        if (!eventOpt.m_bCritical && elr.m_nType == EventLogColumns.EVENT_TYPE_CRITICAL) // critical
            return false;

        // Search option 0 keeps only messages that contain the text, and any other value keeps
        // only messages that do not. In case-insensitive mode both strings are lowercased first.
        if (eventOpt.m_sSearchString.length() > 0)
        {
            String strMsg = (eventOpt.m_bCaseSensitive ? EventID2Msg(elr) : EventID2Msg(elr).toLowerCase());
            String strSearch = (eventOpt.m_bCaseSensitive ? eventOpt.m_sSearchString : eventOpt.m_sSearchString.toLowerCase());

            if (eventOpt.m_nStringSearchOption == 0)
            {
                // if not found, not match
                if (strMsg.indexOf(strSearch) < 0)
                    return false;
            }
            else if (strMsg.indexOf(strSearch) >= 0) // if found, not match
                return false;
        }
        
        // Count-based selection ignores the date range; the count limit is enforced by
        // applyFilter's loop.
        if (eventOpt.m_nLogSizeOption == 1)
            return true;

        // The argument order matters: the earliest bound is the lower limit and the latest bound
        // is the upper limit.
        boolean bMatch = isWithinDateTimeRange(elr.m_dateTime, firstDateTime, endDateTime);

        return bMatch;
    }

    // returns: 0 -> Success, otherwise File Save failed.
    public int exportEventLog(String strSep, File f)
    {
        FileWriter fw = null;
        try
        {
            fw = new FileWriter(f);
            BufferedWriter bufferedOutput = new BufferedWriter(fw);

            // Writes one line per row in the current display order, sorted if a sort is active,
            // with the same five columns as the table joined by strSep and no header line.
            for (int i=0; i<m_filteredIndexes.size(); i++)
            {
                EventLogRecord elr = getEventLogRecord(i);
                if (elr != null)
                {
                    StringBuffer strBuf = new StringBuffer();
                    strBuf.append(EventLogColumns.getEventTypeName(elr.m_nType) + strSep);
                    strBuf.append(m_eventLogRecords.getServerDateTime().getDateString(elr.m_dateTime) + strSep);
                    strBuf.append(m_eventLogRecords.getServerDateTime().getTimeString(elr.m_dateTime) + strSep);
                    strBuf.append(String.valueOf(elr.m_nEventID) + strSep);
                    strBuf.append(EventID2Msg(elr));

                    bufferedOutput.write(strBuf.toString());
                    bufferedOutput.newLine();
                }
            }
            bufferedOutput.close();
            fw.close();
            return 0;
        }
        catch (IOException e)
        {
            // On a write failure the writer is closed on a best-effort basis and 1 is returned.
            if (fw != null)
            {
                try { fw.close(); } catch (IOException e2) { }
            }
            return 1;
        }
    }

    /**
     * Serves both as a stored position and as the comparator for sorting. compare reads the outer
     * m_nSortColumn and m_nAscending, so those fields must be set before Collections.sort runs.
     */
    class IndexValue implements Comparator
    {
        public int m_nValue;

        public IndexValue(int nValue) { m_nValue = nValue; }

        public int compare(Object o1, Object o2)
        {
            IndexValue i1 = (IndexValue)o1;
            IndexValue i2 = (IndexValue)o2;

            EventLogRecord elr1 = m_eventLogRecords.getAt(i1.m_nValue);
            EventLogRecord elr2 = m_eventLogRecords.getAt(i2.m_nValue);

            // A record that cannot be found compares greater, whatever the direction.
            if (elr1 == null)
                return 1;
            if (elr2 == null)
                return -1;

            String str1 = "";
            String str2 = "";

            switch(m_nSortColumn)
            {
            case EventLogColumns.LOG_EVENTTYPE:
                str1 = EventLogColumns.getEventTypeName(elr1.m_nType);
                str2 = EventLogColumns.getEventTypeName(elr2.m_nType);
                break;
            case EventLogColumns.LOG_DATE:
                str1 = m_eventLogRecords.getServerDateTime().getDateString(elr1.m_dateTime);
                // Reorders a date string laid out as AB/CD/EFGH into EFGHABCD and then appends the
                // time, so plain string comparison follows chronological order.
                str1 = str1.substring(6) + str1.substring(0, 2) + str1.substring(3, 5) + m_eventLogRecords.getServerDateTime().getTimeString(elr1.m_dateTime);
                str2 = m_eventLogRecords.getServerDateTime().getDateString(elr2.m_dateTime);
                str2 = str2.substring(6) + str2.substring(0, 2) + str2.substring(3, 5) + m_eventLogRecords.getServerDateTime().getTimeString(elr2.m_dateTime);
                break;
            case EventLogColumns.LOG_TIME:
                str1 = m_eventLogRecords.getServerDateTime().getTimeString(elr1.m_dateTime);
                str2 = m_eventLogRecords.getServerDateTime().getTimeString(elr2.m_dateTime);
                break;
            case EventLogColumns.LOG_ID:
                // Event ids are compared numerically; the sign follows the direction.
                return (m_nAscending*(elr1.m_nEventID - elr2.m_nEventID));
            case EventLogColumns.LOG_EVENTMESSAGE:
                str1 = EventID2Msg(elr1);
                str2 = EventID2Msg(elr2);
                break;
            // An unknown column leaves both strings empty, so the two records compare as equal.
            default:
                break;
            }

            if (m_nAscending > 0)
                return str1.compareTo(str2);
            return str2.compareTo(str1);
        }

        public boolean equals(Object obj)
        {
            // Two entries are equal when they point to the same store position.
            IndexValue iv = (IndexValue)obj;
            if (iv.m_nValue == m_nValue)
                return true;
            return false;
        } // equals
    } // class IndexValue

    public String EventID2Msg(EventLogRecord elr)
    {
        // Falls back to the decimal event id when the store has no message catalog.
        EventLogMessages logMessages = m_eventLogRecords.getEventLogMessages();
        if (logMessages != null)
            return logMessages.formatMessage(elr.m_nEventID, elr.m_strParams);
        return String.valueOf(elr.m_nEventID);
    }

    public boolean SortEventLog(int nColumn)
    {
        return _SortEventLog(nColumn);
    }

    // sort log records; always sort based on the original filtered index list
    boolean _SortEventLog(int nColumn)
    {
        // m_bSorting blocks any nested or concurrent sort request while it is set.
        if (m_bSorting)
            return false; // previous sort unfinished

        if (nColumn >= 0 && !EventLogColumns.isValidColumnIndex(nColumn))
            return false; // the column cannot be sorted

        if (m_filteredIndexes.size() == 0)
            return false; // no log records for sorting

        // Choosing the same column again with a sorted list already present flips the direction
        // and simply reverses the existing list instead of sorting it again.
        if (nColumn >= 0 && m_nSortColumn != -1 && m_nSortColumn == nColumn && m_sortedIndexes != null && m_sortedIndexes.size() > 0) // already sorted
        {
            // sort again is only allowed to reverse the order
            m_nAscending = (m_nAscending == 1 ? -1 : 1);

            // reverse order
            Vector filteredIndexesTmp = (Vector)m_sortedIndexes.clone();
            m_sortedIndexes.removeAllElements();
            for (int i=filteredIndexesTmp.size()-1; i>=0; i--)
                m_sortedIndexes.add(filteredIndexesTmp.elementAt(i));

            filteredIndexesTmp.removeAllElements();
            filteredIndexesTmp = null;

            return true;
        }

        // A column of -1 reuses the stored column and direction, as applyFilter does; a new column
        // always starts ascending.
        if (nColumn >= 0)
        {
            m_nSortColumn = nColumn;
            m_nAscending = 1; // default as acending
        }

        if (!EventLogColumns.isValidColumnIndex(m_nSortColumn))
            return false;

        if (m_nAscending != 1 && m_nAscending != -1)
            m_nAscending = 1;

        // This instance is used only as a comparator, so its own position value is never read.
        IndexValue indexComparator = new IndexValue(0);

        // reverse order
        Vector filteredIndexesTmp = new Vector();
        // The filtered list runs newest first, so this loop builds a copy that runs oldest first.
        // Because Collections.sort is stable, records with equal keys stay in chronological order.
        for (int i=m_filteredIndexes.size()-1; i>=0; i--)
            filteredIndexesTmp.add(m_filteredIndexes.elementAt(i));

        Collections.sort(filteredIndexesTmp, indexComparator);

        m_sortedIndexes = filteredIndexesTmp;
        m_bSorting = false;

        return true;
    }
}

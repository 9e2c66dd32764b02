/*
 * Keeps a sliding window of event log records for a view whose total row count is known, and
 * tracks that window by absolute row indexes. getAt serves a row from the window or calls
 * fetchRecord. fetchRecord places a block of about one hundred rows around the requested index,
 * trims the cached part that falls outside it, and asks the EventLogLoaderEx to fetch the missing
 * part. add grows the window one record at a time at either end. fetchRecord sets the loading flag
 * and nothing in this class clears it, so setLoading(false) must be called when a fetch ends. The
 * class also converts dialog options into an EventLogFilter and compares two filters.
 */
package com.rennonix.ipsan.console.log;

import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.rpc.EventLogFilter;
import com.rennonix.ipsan.rpc.EventLogInfo;

import java.io.File;
import java.util.Vector;

public class EventLogRecordsEx extends EventLogRecordsBase {
    public final static int DIRECTION_BEGIN = 0;
    public final static int DIRECTION_END = 1;

    /**
     * Rows placed before the requested index when a window is chosen, so the index lands at
     * position 50 of a 100-row window unless a bound of the log or the cache shifts it.
     */
    protected final static int RECORDS_TO_ADJUST = 50;
    protected final static int RECORDS_TO_FETCH = 100;
    protected final static int MAX_RECORDS_TO_FETCH = 2048;
    protected final static int FETCH_TIMEOUT = 30 * 1000;
    protected final static int FETCH_WAIT_INTERVAL = 1000;
    EventLogLoaderEx m_eventLogLoader = null;
    /**
     * True while a fetch is outstanding; fetchRecord and sortEventLog start no new work while it
     * is set.
     */
    boolean m_isLoading = false;
    /**
     * Cached records in index order: element 0 holds absolute row m_startIndex, so the vector
     * length must stay m_endIndex - m_startIndex + 1.
     */
    Records m_records = new Records();

    /**
     * Subclassed only to reach the protected removeRange.
     */
    class Records extends Vector {
        // start and end are both inclusive
        void removeRecords(int start, int end) {
            // removeRange excludes its upper bound, hence the +1: removeRecords(0, 9) drops ten
            // elements.
            removeRange(start, end + 1);
        }
    }

    protected EventLogInfo m_eventLogInfo = null;
    /**
     * Index type and order the records are sorted by; sortEventLog compares against these, and
     * 4096 is also the fallback in EventLogX.column2IndexType.
     */
    protected int m_indexType = 4096;
    protected int m_sortOrder = 1;
    protected int m_viewHandle = 0;
    /**
     * -1 means the total is unknown, and size then reports 0.
     */
    protected int m_eventCount = -1;
    EventLogFilter m_eventLogFilter = null;
    /**
     * Absolute inclusive range held in m_records; both are -1 when nothing is cached.
     */
    protected int m_startIndex = -1;
    protected int m_endIndex = -1;

    public EventLogRecordsEx(ServerDateTime serverDateTime, EventLogLoaderEx eventLogLoader) {
        m_serverDateTime = serverDateTime;
        m_eventLogLoader = eventLogLoader;
    }

    protected void setEventLogInfo(EventLogInfo eventLogInfo) {
        m_eventLogInfo = eventLogInfo;
    }

    protected EventLogInfo getEventLogInfo() {
        return m_eventLogInfo;
    }

    protected void setEventLogFilter(EventLogFilter filter) {
        m_eventLogFilter = filter;
    }

    protected EventLogFilter getEventLogFilter() {
        return m_eventLogFilter;
    }

    /**
     * True when no filter has been applied yet, or when the converted options differ from the
     * stored filter in any compared field.
     */
    protected boolean isEventLogFilterDifferent(EventLogOptions eventLogOptions) {
        if (m_eventLogFilter == null) return true;
        EventLogFilter filter = EventLogOptions2EventLogFilter(eventLogOptions);
        return !isSameEventLogFilter(filter, m_eventLogFilter);
    }

    /**
     * Writes both bounds under the object lock so they change as a pair.
     */
    protected synchronized void setCachedIndexes(int startIndex, int endIndex) {
        m_startIndex = startIndex;
        m_endIndex = endIndex;
    }

    protected int getStartIndex() {
        return m_startIndex;
    }
    
    protected int getEndIndex() {
        return m_endIndex;
    }
    
    protected void setIndexType(int indexType) {
        m_indexType = indexType;
    }

    protected int getIndexType() {
        return m_indexType;
    }

    protected void setSortOrder(int sortOrder) {
        m_sortOrder = sortOrder;
    }

    protected int getSortOrder() {
        return m_sortOrder;
    }

    protected void setViewHandle(int viewHandle) {
        m_viewHandle = viewHandle;
    }

    protected int getViewHandle() {
        return m_viewHandle;
    }

    protected void setEventCount(int eventCount) {
        m_eventCount = eventCount;
    }

    protected int getEventCount() {
        return m_eventCount;
    }

    /**
     * Returns true without a request when the ordering already matches, and false while a fetch
     * runs. Otherwise it asks the loader to reload with the current filter and the new ordering;
     * it does not update m_indexType or m_sortOrder itself.
     */
    protected boolean sortEventLog(int indexType, int sortOrder) {
        if (indexType == m_indexType &&
            m_sortOrder == sortOrder) {
            return true;
        }
        if (isLoading()) {
            return false;
        }
        if (m_eventLogLoader != null) {
            m_eventLogLoader.requestEventLog(m_eventLogFilter, indexType, sortOrder, false);
            return true;
        }
        return false;
    }

    /**
     * Without a loader the result is 1, the same value EventLogX returns when it has no record
     * set.
     */
    protected int exportEventLog(String strSep, File f) {
        if (m_eventLogLoader != null) {
            return m_eventLogLoader.exportEventLog(strSep, f);
        }
        return 1;
    }

    public synchronized void setLoading(boolean isLoading) {
        m_isLoading = isLoading;
    }

    protected boolean isLoading() {
        return m_isLoading;
    }

    /**
     * index is used only to seed both bounds when the cache is empty. For example, an empty cache
     * given index 650 becomes 650..650, a later DIRECTION_END add makes it 650..651, and a
     * DIRECTION_BEGIN add then makes it 649..651.
     */
    public void add(EventLogRecord elr, int index, int direction) {
        EventLogRecord elrCurr = null;

        int start = 0, end = 0;
        if (direction == DIRECTION_END) { // append at the end of the cache
            if (m_startIndex == -1 && m_endIndex == -1) {
                start = index;
                end = index;
            }
            else {
                start = m_startIndex;
                end = m_endIndex + 1;
            }
            m_records.add(elr);

            setCachedIndexes(start, end);
        }
        else { // insert at the beginning of the cache
            if (m_startIndex == -1 && m_endIndex == -1) {
                start = index;
                end = index;
            }
            else {
                start = m_startIndex - 1;
                end = m_endIndex;
            }
            m_records.add(0, elr);

            setCachedIndexes(start, end);
        }
    }

    /**
     * Reports the total filtered row count from the server, not the number of cached records.
     */
    public int size() {
        if (m_eventCount >= 0) {
            return m_eventCount;
        }
        return 0;
    }

    @Override
    public void removeAll() {
        if (m_records != null) {
            m_records.removeAllElements();
        }
        setCachedIndexes(-1, -1);
        m_viewHandle = 0;
        m_eventCount = -1;
    }

    /**
     * Drops total records from one end and moves the matching bound, keeping element 0 aligned
     * with m_startIndex; with window 650..749, removing 61 from DIRECTION_BEGIN leaves 711..749.
     * Nothing happens while the cache is empty.
     */
    protected void removeRecords(int direction, int total) {
        if (m_startIndex < 0 || m_endIndex < 0) {
            return;
        }
        int currTotal = cachedCount();
        if (currTotal < total) {
            removeAll();
        }
        if (direction == DIRECTION_BEGIN) {
            m_records.removeRecords(0, total-1);
            setCachedIndexes(m_startIndex + total, m_endIndex);
        }
        else {
            m_records.removeRecords(currTotal-total, currTotal-1);
            setCachedIndexes(m_startIndex, m_endIndex - total);
        }
    }

    /**
     * Holds the object lock for the whole planning step. The return value says whether index is
     * inside the cache after the request, so getAt reads the row only when it is already present;
     * while a fetch runs, only that check is made.
     */
    protected synchronized boolean fetchRecord(int index) {
        if (!isLoading()) { // make sure that no concurrent fetch for eventlog while loading
            setLoading(true);

            int firstRec, lastRec, direction, start, end;
            direction = DIRECTION_END;
            firstRec = 0; lastRec = 0;

            if ((m_startIndex == -1) && (m_endIndex == -1)) { // no cache
                // adjust start
                if (index > (m_eventCount/2)) {
                    // Upper half: the window ends 49 rows after index. With 1000 events and index
                    // 700 the window is 650..749; near the last row, end is clamped to 999 and
                    // start becomes 900.
                    end = index + RECORDS_TO_ADJUST-1;
                    if (end > m_eventCount - 1) end = m_eventCount - 1;
                    start = end - RECORDS_TO_FETCH + 1;
                    if (start < 0) start = 0;
                }
                else {
                    // Lower half: the window starts 49 rows before index; index 10 gives -39,
                    // clamped to 0, and end 99.
                    start = index - RECORDS_TO_ADJUST + 1;
                    if (start < 0) start = 0;
                    end = start + RECORDS_TO_FETCH - 1;
                    if (end > m_eventCount - 1) end = m_eventCount - 1;
                }
            }
            else if (index < m_startIndex) {
                // Target lies before the cache: the window ends 49 rows after index but no later
                // than m_endIndex; with cache 650..749 and index 640 this gives 590..689.
                end = index + RECORDS_TO_ADJUST-1;
                if (end > m_endIndex) end = m_endIndex;
                start = end - RECORDS_TO_FETCH + 1;
                if (start < 0) start = 0;
            }
            else {
                // Target lies at or after the cache start: the window starts 49 rows before index
                // but not before m_startIndex; with cache 650..749 and index 760 this gives
                // 711..810, capped at the last event.
                start = index - RECORDS_TO_ADJUST+1;
                if (start < m_startIndex) start = m_startIndex;
                end = start + RECORDS_TO_FETCH - 1;
                if (end > m_eventCount - 1) end = m_eventCount - 1;
            }

            // No overlap with the cache: the cache is discarded and the whole window is fetched to
            // be appended.
            if (start > m_endIndex || end < m_startIndex) {
                firstRec = start;
                lastRec = end;
                m_records.removeAllElements();
                setCachedIndexes(-1, -1);
            }
            else if (withinCachedRecords(start)) {
                firstRec = m_endIndex + 1;
                lastRec = end;
                if (start-m_startIndex > 0) {
                    removeRecords(DIRECTION_BEGIN, start-m_startIndex);
                }
            }
            else if (withinCachedRecords(end)) {
                firstRec = start;
                lastRec = m_startIndex - 1;
                direction = DIRECTION_BEGIN;
                if (m_endIndex-end > 0) {
                    removeRecords(DIRECTION_END, m_endIndex-end);
                }
            }
            // The count is lastRec - firstRec + 1, so 750..810 asks for 61 rows; direction goes
            // along with the view handle and first row.
            m_eventLogLoader.fetchEventLog(m_viewHandle, firstRec, lastRec - firstRec + 1, direction);
        }
        return (index >= m_startIndex && index <= m_endIndex);
    }

    private EventLogRecord getAt_(int index) {
        if (index >= m_startIndex &&
            index <= m_endIndex) {
            // Subtracting m_startIndex turns the absolute row into a vector position.
            return (EventLogRecord) m_records.elementAt(index - m_startIndex);
        }
        return null;
    }

    @Override
    public EventLogRecord getAt(int index) {
        // Rejects rows outside the total, which is 0 while the total is unknown.
        if (index < 0 || index >= size()) {
            return null;
        }
        EventLogRecord elr = null;
        elr = getAt_(index);
        if (elr != null) {
            return elr;
        }
        // On a miss, fetchRecord may start a load; null is returned until the row is cached.
        if (fetchRecord(index)) {
            return getAt_(index);
        }
        return null;
    }

    @Override
    public long getOldestTime() {
        if (m_eventLogInfo != null) {
            // Server times are in seconds; multiplying by 1000 gives milliseconds.
            return m_eventLogInfo.startTime * 1000;
        }
        return 0;
    }

    @Override
    public long getLatestTime() {
        if (m_eventLogInfo != null) {
            return m_eventLogInfo.endTime * 1000;
        }
        return 0;
    }

    /**
     * Window length from its bounds, 0 when either bound is negative.
     */
    private int cachedCount() {
        if (m_startIndex >= 0 && m_endIndex >= 0) {
            return m_endIndex - m_startIndex + 1;
        }
        return 0;
    }

    private boolean withinCachedRecords(int index) {
        if (index >= m_startIndex &&
            index <= m_endIndex) {
            return true;
        }
        return false;
    }

    /**
     * Each checked event type sets one bit (1, 2, 4, 8), so Warning plus Error gives eventType 6.
     */
    public EventLogFilter EventLogOptions2EventLogFilter(EventLogOptions eventLogOptions) {
        EventLogFilter filter = new EventLogFilter();
        if (eventLogOptions.m_bInformation) {
            filter.eventType |= 1;
        }
        if (eventLogOptions.m_bWarning) {
            filter.eventType |= 2;
        }
        if (eventLogOptions.m_bError) {
            filter.eventType |= 4;
        }
        if (eventLogOptions.m_bCritical) {
            filter.eventType |= 8;
        }

        // Search fields are set only for a non-empty string; case sensitivity adds 0x10 to
        // searchFlags, and the text is sent as bytes in the platform default charset.
        if (eventLogOptions.m_sSearchString != null &&
            eventLogOptions.m_sSearchString.length() > 0) {
            if (eventLogOptions.m_nStringSearchOption == 1) {
                filter.searchFlags = 1;
            }
            else {
                filter.searchFlags = 1;
            }
            if (eventLogOptions.m_bCaseSensitive) {
                filter.searchFlags |= 0x10;
            }
            filter.searchString = eventLogOptions.m_sSearchString.getBytes();
        }

        // Option 1 limits by line count (options 6). Option 2 maps time units 0 to 4 onto options
        // 1 to 5 with the unit count, and an unknown unit leaves options as new EventLogFilter()
        // set it. Any other option becomes a date range (options 7).
        switch (eventLogOptions.m_nLogSizeOption) {
        case 1 :
            filter.options = 6;
            filter.totalUnits = eventLogOptions.m_nLines;
            break;
        case 2 :
            switch (eventLogOptions.m_nSelectedTimeUnit) {
            case 0:
                filter.options = 1;
                break;
            case 1:
                filter.options = 2;
                break;
            case 2:
                filter.options = 3;
                break;
            case 3:
                filter.options = 4;
                break;
            case 4:
                filter.options = 5;
                break;
            }
            filter.totalUnits = eventLogOptions.m_nTimeUnits;
            break;
        default : // DateTimeRange
            filter.options = 7;
            // Selection 0 sends 0 instead of a time; otherwise the date and time strings are
            // converted by the server clock to milliseconds, divided by 1000 into seconds and cast
            // to int.
            if (eventLogOptions.m_nSelectedStartEvent == 0) {
                filter.startTime = 0;
            }
            else {
                filter.startTime = (int)(m_serverDateTime.getTime(eventLogOptions.m_strStartDate, 
                                                       eventLogOptions.m_strStartTime) / 1000);
            }
            if (eventLogOptions.m_nSelectedEndEvent == 0) {
                filter.endTime = 0;
            }
            else {
                filter.endTime = (int)(m_serverDateTime.getTime(eventLogOptions.m_strEndDate, 
                                                    eventLogOptions.m_strEndTime) / 1000);
            }
            break;
        }
        return filter;
    }

    /**
     * Both filters must be non-null. Every field the converter sets is compared; search strings
     * are compared by their decoded text, and two null strings count as equal.
     */
    public static boolean isSameEventLogFilter(EventLogFilter filter1, EventLogFilter filter2) {
        if (filter1.eventType != filter2.eventType) return false;
        if (filter1.options != filter2.options) return false;
        if (filter1.totalUnits != filter2.totalUnits) return false;
        if (filter1.startTime != filter2.startTime) return false;
        if (filter1.endTime != filter2.endTime) return false;
        if (filter1.searchFlags != filter2.searchFlags) return false;
        if (filter1.searchString == null && filter2.searchString == null) return true;
        if ((filter1.searchString == null && filter2.searchString != null) ||
            (filter1.searchString != null && filter2.searchString == null)) return false;
        if (!(new String(filter1.searchString).equals(new String(filter2.searchString))))
            return false;
        return true;
    }
}

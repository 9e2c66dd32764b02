package com.rennonix.ipsan.console.log.singlelog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.rennonix.ipsan.console.log.EventLogMessages;
import com.rennonix.ipsan.console.log.EventLogStr;
import com.rennonix.ipsan.rpc.Arg;
import com.rennonix.ipsan.rpc.EventLogRec;

/**
 * The server's event log as its Event Log tab runs it (GuiSANBridge.getSEventLog ->
 * SEventLogLoader -> SEventLog -> SEventLogModel; filter dialog OK -> SEventLog.applyFilter;
 * export button -> SEventLog.export once a file is chosen), headless: GetEventLogByIndex_1
 * reply records go through the loader's own conversion into the log the way loadLog adds them
 * (first load, then a refresh), and the table model, filter and export are checked. No
 * GuiSANBridge is made (GuiNode needs the console's actions), so dates are this machine's, as
 * SEventLog writes them without a server node.
 */
public class SEventLogViewExportTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static long at(int day, int h, int m, int s) {
        return ZonedDateTime.of(2026, 6, day, h, m, s, 0, ZoneId.systemDefault()).toEpochSecond();
    }

    static EventLogRec rec(long time, char type, int id, String arg) {
        return new EventLogRec((int) time, type, 0, id, new Arg[] { new Arg(arg.getBytes()) });
    }

    /** The GetEventLogByIndex_1 reply records as SEventLogLoader.loadRecords turns them into log records. */
    @SuppressWarnings("unchecked")
    static Vector<SEventLogRecord> reply(SEventLogLoader loader, EventLogRec... log) throws Exception {
        Method m = SEventLogLoader.class.getDeclaredMethod("getEventLogRecords", EventLogRec[].class);
        m.setAccessible(true);
        return (Vector<SEventLogRecord>) m.invoke(loader, (Object) log);
    }

    /** The ID column of every row, top to bottom. */
    static String[] ids(SEventLogModel model) {
        String[] ids = new String[model.getRowCount()];
        for (int r = 0; r < ids.length; r++)
            ids[r] = (String) model.getValueAt(r, SEventLogColumns.LOG_ID);
        return ids;
    }

    static String[] ids(String... ids) { return ids; }

    static String[] shown(SEventLogModel model, SEventLogFilter filter) {
        model.getSEventLog().applyFilter(filter);
        model.updateEventLog();
        return ids(model);
    }

    /** The export's date-time column: the console's MM/dd/yyyy HH:mm:ss and the zone. */
    static String when(int day, int h, int m, int s) {
        TimeZone tz = TimeZone.getDefault();
        boolean dst = tz.inDaylightTime(new Date(at(day, h, m, s) * 1000L));
        return String.format("06/%02d/2026 %02d:%02d:%02d %s", day, h, m, s,
                tz.getDisplayName(dst, TimeZone.SHORT, Locale.getDefault()));
    }

    @Test
    public void viewFilterRefreshAndExport() throws Exception {
        EventLogMessages previous = SEventLog.getEventLogMessages();
        EventLogMessages messages = new EventLogMessages(1);    // as GetMsgTable_1 loads them
        messages.add(1001, "Disk %1 is online");
        messages.add(2002, "Disk %1 is nearly full");
        messages.add(3003, "Replication of %1 failed");
        messages.add(50501, "Deduplication policy %1 finished");
        messages.add(50502, "Deduplication policy %1 finished");
        try {
            SEventLog.setEventLogMessages(messages);
            SEventLogLoader loader = new SEventLogLoader(null);
            SEventLog log = new SEventLog(null, loader);
            // first load: the server hands the records out oldest first
            log.addEventLogRecords(reply(loader,
                    rec(at(9, 23, 59, 59), 'I', 1001, "disk0"),
                    rec(at(10, 0, 0, 0), 'W', 2002, "disk1"),        // = start of the date range below
                    rec(at(12, 12, 0, 0), 'I', 50502, "weekly"),     // = end of the date range
                    rec(at(12, 12, 0, 1), 'E', 3003, "vol6"),
                    rec(at(14, 11, 59, 59), 'I', 50501, "nightly"),  // 24 h + 1 s before the newest
                    rec(at(14, 12, 0, 0), 'E', 3003, "vol7"),        // exactly 24 h before the newest
                    rec(at(15, 12, 0, 0), 'C', 1001, "disk2")), true);
            SEventLogModel model = new SEventLogModel();
            model.setSEventLog(log);

            // view: every record, newest first
            assertArrayEquals(ids("1001", "3003", "50501", "3003", "50502", "2002", "1001"), ids(model));
            assertEquals(EventLogStr.EventType_Critical, model.getValueAt(0, SEventLogColumns.LOG_EVENTTYPE));
            assertEquals("Disk disk2 is online", model.getValueAt(0, SEventLogColumns.LOG_MESSAGE));
            assertEquals(EventLogStr.EventType_Warning, model.getValueAt(5, SEventLogColumns.LOG_EVENTTYPE));
            assertEquals(EventLogStr.EventType_Information, model.getValueAt(6, SEventLogColumns.LOG_EVENTTYPE));

            // severity
            SEventLogFilter f = new SEventLogFilter();
            f.warning = false;
            f.critical = false;
            assertArrayEquals(ids("3003", "50501", "3003", "50502", "1001"), shown(model, f));
            f = new SEventLogFilter();
            f.information = false;
            f.error = false;
            assertArrayEquals(ids("1001", "2002"), shown(model, f));

            // text: contains / does not contain, with and without case
            f = new SEventLogFilter();
            f.searchStr = "ONLINE";
            assertArrayEquals(ids("1001", "1001"), shown(model, f));
            f.caseSensitive = true;
            assertArrayEquals(ids(), shown(model, f));
            f.searchStr = "Disk";
            assertArrayEquals(ids("1001", "2002", "1001"), shown(model, f));
            f.caseSensitive = false;
            f.searchStr = "ONLINE";
            f.searchOptionStr = SEventLogFilter.SEARCH_NOT_CONTAIN;
            assertArrayEquals(ids("3003", "50501", "3003", "50502", "2002"), shown(model, f));

            // category: deduplication events only (IDs 50500..50599)
            f = new SEventLogFilter();
            f.eventCategoryType = SEventLogFilter.EVENT_CATEGORY_TYPE_SPECIFIC;
            f.eventCategory = SEventLogFilter.EVENT_CATEGORY_DEDUPLICATION;
            assertArrayEquals(ids("50501", "50502"), shown(model, f));

            // date range as typed in the dialog, both ends inclusive
            f = new SEventLogFilter();
            f.selectedStartEvent = SEventLogFilter.START_EVENT_ON;
            f.strStartDate = "06/10/2026";
            f.strStartTime = "00:00:00";
            f.selectedEndEvent = SEventLogFilter.END_EVENT_ON;
            f.strEndDate = "06/12/2026";
            f.strEndTime = "12:00:00";
            assertArrayEquals(ids("50502", "2002"), shown(model, f));

            // last 24 hours back from the newest record, bound inclusive
            f = new SEventLogFilter();
            f.logSizeOption = SEventLogFilter.LOG_SIZE_OPTION_TIME;
            f.selectedTimeUnit = SEventLogFilter.TIMEUNIT_HOUR;
            f.timeUnits = 24;
            assertArrayEquals(ids("1001", "3003"), shown(model, f));

            // newest N lines
            f = new SEventLogFilter();
            f.logSizeOption = SEventLogFilter.LOG_SIZE_OPTION_LINES;
            f.numLines = 3;
            assertArrayEquals(ids("1001", "3003", "50501"), shown(model, f));

            // refresh under a severity filter: the new records are filtered and go on top
            f = new SEventLogFilter();
            f.warning = false;
            shown(model, f);
            log.addEventLogRecords(reply(loader,
                    rec(at(16, 12, 0, 0), 'W', 2002, "disk3"),
                    rec(at(16, 12, 0, 1), 'I', 1001, "disk4")), false);
            model.updateEventLog();
            assertArrayEquals(ids("1001", "1001", "3003", "50501", "3003", "50502", "1001"), ids(model));
            assertEquals("Disk disk4 is online", model.getValueAt(0, SEventLogColumns.LOG_MESSAGE));

            // export: a header, then the rows shown, in their order; date and time in one column
            File txt = tmp.newFile("log.txt");
            log.export("\t", txt);
            List<String> lines = Files.readAllLines(txt.toPath(), Charset.defaultCharset());
            assertEquals(1 + model.getRowCount(), lines.size());
            assertEquals(EventLogStr.SEventLogColumn_EventType, lines.get(0).split("\t")[0]);
            assertEquals(EventLogStr.EventType_Information + "\t" + when(16, 12, 0, 1) + "\t1001\tDisk disk4 is online",
                    lines.get(1));
            assertEquals(EventLogStr.EventType_Error + "\t" + when(14, 12, 0, 0) + "\t3003\tReplication of vol7 failed",
                    lines.get(3));
            for (int r = 0; r < model.getRowCount(); r++) {
                String[] cols = lines.get(r + 1).split("\t");
                assertEquals(4, cols.length);
                assertEquals(model.getValueAt(r, SEventLogColumns.LOG_ID), cols[2]);
                assertEquals(model.getValueAt(r, SEventLogColumns.LOG_MESSAGE), cols[3]);
            }
            File csv = tmp.newFile("log.csv");
            log.export(",", csv);
            lines = Files.readAllLines(csv.toPath(), Charset.defaultCharset());
            assertEquals(EventLogStr.EventType_Critical + "," + when(15, 12, 0, 0) + ",1001,Disk disk2 is online",
                    lines.get(2));
        } finally {
            SEventLog.setEventLogMessages(previous);
        }
    }

    /** Sorted oldest first (a click on the Time header), a refresh puts the new record at the bottom. */
    @Test
    public void refreshKeepsAnOldestFirstOrder() throws Exception {
        EventLogMessages previous = SEventLog.getEventLogMessages();
        EventLogMessages messages = new EventLogMessages(1);
        messages.add(1001, "Disk %1 is online");
        try {
            SEventLog.setEventLogMessages(messages);
            SEventLogLoader loader = new SEventLogLoader(null);
            SEventLog log = new SEventLog(null, loader);
            log.addEventLogRecords(reply(loader,
                    rec(at(9, 12, 0, 0), 'I', 1001, "disk0"),
                    rec(at(10, 12, 0, 0), 'I', 1001, "disk1")), true);
            SEventLogModel model = new SEventLogModel();
            model.setSEventLog(log);
            log.sortEventLog(SEventLogColumns.LOG_TIME);
            log.addEventLogRecords(reply(loader, rec(at(11, 12, 0, 0), 'I', 1001, "disk2")), false);
            model.updateEventLog();
            assertEquals("Disk disk0 is online", model.getValueAt(0, SEventLogColumns.LOG_MESSAGE));
            assertEquals("Disk disk2 is online", model.getValueAt(2, SEventLogColumns.LOG_MESSAGE));
        } finally {
            SEventLog.setEventLogMessages(previous);
        }
    }
}

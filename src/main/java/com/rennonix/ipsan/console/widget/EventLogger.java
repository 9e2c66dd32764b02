/*
 * Turns a numeric event id into an event-log record and writes it through the bridge. log looks
 * the id up in a fixed table for its severity and message template. logEvent then converts the
 * string parameters to byte arguments and adds the record, opening a transaction only when none is
 * active.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.AddEventLogRec;
import com.rennonix.ipsan.rpc.Arg;

public class EventLogger {
    public static final int ID_50201 = 50201;
    public static final int ID_50202 = 50202;
    public static final int ID_50203 = 50203;
    public static final int ID_50204 = 50204;
    public static final int ID_50205 = 50205;
    public static final int ID_50206 = 50206;
    public static final int ID_50207 = 50207;
    public static final int ID_50208 = 50208;
    public static final int ID_50209 = 50209;

    // severities: 73 = information, 69 = error
    private static EventItem [] m_EventTable = {
        new EventItem(ID_50201, 73, "SIR: Adding SIR cluster %1 to VTL."),
        new EventItem(ID_50202, 73, "SIR: Creating tape drives for SIR cluster %1."),
        new EventItem(ID_50203, 73, "SIR: Checking tape drives connectivity from SIR cluster %1."),
        new EventItem(ID_50204, 69, "SIR: SIR tape drive (serial number: %1) cannot be found on node %2."),
        new EventItem(ID_50205, 73, "SIR: Configuring storage connection from SIR cluster %1 to VTL."),
        new EventItem(ID_50206, 69, "SIR: Repository device %1 is not available."),
        new EventItem(ID_50207, 73, "SIR: SIR cluster %1 added and configured successfully."),
    };

    private EventLogger() {

    }

    public static void log(GuiSANBridge guisb, int id, Object ... params) {
        EventItem item = getEventItem(id);
        // Ids with no table entry are dropped silently, with no error.
        if (item == null)
            return;

        logEvent(guisb, id, item.severity, item.msg, params);
    }

    private static void logEvent(GuiSANBridge guisb, int id, int severity, String msg, Object [] params) {
        boolean inTransaction = guisb.isInTransaction();
        // Reuses the caller's transaction if one is open; otherwise it begins its own, and a
        // nonzero result from beginTransaction abandons the event unlogged.
        if ( !inTransaction && guisb.beginTransaction(0) != 0 )
            return;

        int i = 0;
        Arg [] args = new Arg[params.length];
        for (Object arg : params) {     // add args for message
            // Each parameter must be a String or the cast throws ClassCastException; bytes use the
            // platform default charset and keep the order of params.
            args[i] = new Arg(((String)params[i++]).getBytes());
        }

        // Timestamp is whole seconds since the epoch, truncated: 12,345 ms gives 12.
        AddEventLogRec rec = new AddEventLogRec((int)(System.currentTimeMillis() / 1000),
            severity,
            50000,
            id,
            msg.getBytes(),
            args);

        WizardUtil.AddEventLog(guisb.xsb, rec);
        // Only closes a transaction this call opened, leaving a caller's transaction open.
        if ( !inTransaction )
            guisb.endTransaction();
    }

    private static EventItem getEventItem(int id) {
        // Linear scan; the first entry with a matching id wins.
        for (EventItem item : m_EventTable) {
            if (item.id == id)
                return item;
        }
        return null;
    }

    private static class EventItem {
        int id;
        int severity;
        String msg;

        private EventItem(int id, int severity, String msg) {
            this.id = id;
            this.severity = severity;
            this.msg = msg;
        }
    }
}

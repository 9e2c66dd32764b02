package com.rennonix.ipsan.console.widget;

import javax.swing.table.TableCellRenderer;

/**
 * The shared renderer for date and time columns: Date values in the console's date-time format
 * (MM/dd/yyyy HH:mm:ss), in the time zone set through setTimeZone (the server's).
 */
public class DateTimeTableCellRenderer extends FSDateTimeTableCellRenderer {

    private static DateTimeTableCellRenderer m_instance = null;

    private DateTimeTableCellRenderer() {
        super("MM/dd/yyyy HH:mm:ss");
    }

    public static synchronized TableCellRenderer getInstance() {
        if (m_instance == null)
            m_instance = new DateTimeTableCellRenderer();
        return m_instance;
    }
}

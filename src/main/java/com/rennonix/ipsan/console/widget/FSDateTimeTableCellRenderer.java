package com.rennonix.ipsan.console.widget;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JTable;

/**
 * A content cell renderer that shows Date values in a given SimpleDateFormat pattern. Other
 * values (such as an N/A text) are shown as they are.
 */
public class FSDateTimeTableCellRenderer extends FSContentCellRenderer {

    private SimpleDateFormat m_format;

    public FSDateTimeTableCellRenderer(String strPattern) {
        super();
        m_format = new SimpleDateFormat(strPattern);
    }

    public void setTimeZone(TimeZone tz) {
        m_format.setTimeZone(tz);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int col) {
        if (value instanceof Date)
            value = m_format.format((Date) value);
        else if (value != null)
            value = value.toString();
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
    }
}

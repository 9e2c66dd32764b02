/*
 * Holds the fixed numbering shared by the event log code. Event types run from 1 to 4 and table
 * columns from 0 to 4. Static blocks fill lookup tables of localized column and event-type names,
 * indexed by column or by type minus one. Static helpers turn these numbers into names, icon file
 * names and pixel widths, and validate or look up column indexes.
 */
package com.rennonix.ipsan.console.log;

import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.FSContentCellLabel;

import java.awt.FontMetrics;

import javax.swing.ImageIcon;

public class EventLogColumns
{
    /**
     * The number of event types; it sizes strEventTypes.
     */
    public static final int EVENT_TYPES = 4;
    public static final int EVENT_TYPE_INFORMATION      = 1;
    public static final int EVENT_TYPE_WARNING          = 2;
    public static final int EVENT_TYPE_ERROR            = 3;
    public static final int EVENT_TYPE_CRITICAL         = 4;

    public static final int LOG_EVENTTYPE   = 0;
    public static final int LOG_DATE        = 1;
    public static final int LOG_TIME        = 2;
    public static final int LOG_ID          = 3;
    public static final int LOG_EVENTMESSAGE= 4;
    public static final int LOG_TOTAL       = 5;

    static final int DEFAULT_MARGIN = 5;
    /**
     * Display names indexed by column constant; findColumnIndex searches this table.
     */
    static String strColumns[] = null;
    static {
        strColumns = new String[LOG_TOTAL];
        strColumns[LOG_EVENTTYPE] = EventLogStr.EventLogColumn_EventType; // display name for this field
        strColumns[LOG_DATE] = EventLogStr.EventLogColumn_Date;           // display name for this field
        strColumns[LOG_TIME] = EventLogStr.EventLogColumn_Time;           // display name for this field
        strColumns[LOG_ID] = EventLogStr.EventLogColumn_ID;               // display name for this field
        strColumns[LOG_EVENTMESSAGE] = EventLogStr.EventLogColumn_EventMessage; // display name for this field
    }
    static String strEventTypes[] = null;
    static {
        // Indexed by event type minus one, so type 1 is stored at slot 0.
        strEventTypes = new String[EVENT_TYPES];
        strEventTypes[0] = EventLogStr.EventType_Information;
        strEventTypes[1] = EventLogStr.EventType_Warning;
        strEventTypes[2] = EventLogStr.EventType_Error;
        strEventTypes[3] = EventLogStr.EventType_Critical;
    }

    static final int DEFAULT_COLUMN_WIDTH = 20;

    /**
     * One-letter codes listed in the same order as the event type constants.
     */
    static final String EventTypeStrings[] = {"I", "W", "E", "C"};

    public static String getEventTypeName(int nEventType)
    {
        // For example, type 2 maps to slot 1 and returns the warning name, while 0 or 5 returns an
        // empty string.
        if (strEventTypes.length == 0 || nEventType < EVENT_TYPE_INFORMATION || nEventType > EVENT_TYPE_CRITICAL)
            return "";
        return strEventTypes[nEventType-1];
    }

    /**
     * Returns null for any type outside 1 to 4.
     */
    public static String getEventTypeIconName(int nEventType)
    {
        switch (nEventType)
        {
        case EVENT_TYPE_INFORMATION:
            return "SANEventLogInformation.gif";
        case EVENT_TYPE_WARNING:
            return "SANEventLogWarning.gif";
        case EVENT_TYPE_ERROR:
            return "SANEventLogError.gif";
        case EVENT_TYPE_CRITICAL:
            return "SANEventLogCritical.gif";
        default:
            return null;
        }
    }

    public static int getColumnCount() { return LOG_TOTAL; }

    public static String getColumnName(int nCol)
    {
        if (nCol >= 0 && nCol < strColumns.length)
            return strColumns[nCol];
        return "";
    }

    /**
     * Each width is a sample text width plus a margin on both sides. For example, with a 16-pixel
     * icon and a 40-pixel warning label, the type column is 40+10+21=71. The message column at
     * font size 12 is 256*12+10=3082, and an unknown column at that size is 20*12+10=250.
     */
    public static int getColumnWidth(int nColumn, FSContentCellLabel label)
    {
        FontMetrics fm = label.getFontMetrics(label.getFont());
        switch(nColumn)
        {
        case LOG_EVENTTYPE:
        {
            int nIconWidth = 0;
            int textWidth = 0;
            ImageIcon icon = Gallery.getImageIcon(getEventTypeIconName(EVENT_TYPE_INFORMATION));
            if (icon != null)
                nIconWidth = DEFAULT_MARGIN+icon.getIconWidth(); // plus margin, + iconwidth
            
            // Without an icon the column header text sets the width; with an icon the warning type
            // name does.
            if (icon == null) // old scheme with no icon
                textWidth = fm.stringWidth(EventLogStr.EventLogColumn_EventType);
            else
                textWidth = fm.stringWidth(EventLogStr.EventType_Warning); // i.e. 'Warning' is often the longest event type name

            return textWidth+DEFAULT_MARGIN*2+nIconWidth; // plus 2 margins, + icon width
        }
        case LOG_DATE:
        {
            // Today's date and time strings serve as samples of the displayed format's length.
            return fm.stringWidth(LogUtil.getSystemDateString())+DEFAULT_MARGIN*2;
        }
        case LOG_TIME:
        {
            return fm.stringWidth(LogUtil.getSystemTimeString())+DEFAULT_MARGIN*2;
        }
        case LOG_ID:
        {
            // Leaves room for event ids of up to five digits.
            return fm.stringWidth("99999")+DEFAULT_MARGIN*2;
        }
        case LOG_EVENTMESSAGE:
        {
            return 256*label.getFont().getSize()+DEFAULT_MARGIN*2;
        }
        default:
        {
            return DEFAULT_COLUMN_WIDTH*label.getFont().getSize()+DEFAULT_MARGIN*2;
        }
        }
    }

    /**
     * The match is exact and case-sensitive; -1 is returned when no column name matches.
     */
    public static int findColumnIndex(String strColumnName) // complete string match
    {
        for (int i=0; i < strColumns.length; i++)
        {
            if (strColumns[i].equals(strColumnName))
                return i;
        }
        return -1;
    }

    /**
     * Only columns 0 to 4 are valid; LOG_TOTAL is a count and not a column.
     */
    public static boolean isValidColumnIndex(int nColumnIndex)
    {
        return (nColumnIndex >= LOG_EVENTTYPE && nColumnIndex <= LOG_EVENTMESSAGE);
    }
}

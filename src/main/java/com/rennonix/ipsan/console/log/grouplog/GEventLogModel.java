/*
 * Serves a GEventLog's records to a JTable. Row count comes from the log's size, column count and
 * names from GEventLogColumns, and cell text from the log's own field lookup, with a null log
 * shown as an empty table. Setting the log, calling updateEventLog or single-clicking a header
 * column fires a whole-table change so the view rereads everything. Header-click sorting only
 * works after addMouseListenerInTable has been called with the table that shows this model.
 */
package com.rennonix.ipsan.console.log.grouplog;

import com.rennonix.ipsan.console.log.EventLogStr;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class GEventLogModel extends FSAbstractTableModel
{
    private GEventLog eventLog;

    public GEventLog getGEventLog()
    {
        return eventLog;
    }

    public void setGEventLog(GEventLog eventLog)
    {
        this.eventLog = eventLog;
        // A bare TableModelEvent tells listeners that every row may have changed, row count
        // included. It fires even for a null log, which clears the view.
        fireTableChanged(new TableModelEvent(this));
    }

    public void updateEventLog()
    {
        if (eventLog != null)
            fireTableChanged(new TableModelEvent(this));
    }

    public void reload()
    {
    	
    }

    public int getRowCount()
    {
        if (eventLog == null)
            return 0;
        else 
            return eventLog.getEventLogSize();
    }

    public int getColumnCount()
    {
        return GEventLogColumns.getGroupColumnCount();
    }
    
    public String getColumnName(int col)
    {
        return GEventLogColumns.getGroupColumnName(col);
    }

    public boolean isCellEditable(int row, int col)
    {
        return false;
    }

    public String getIconNameAt(int row, int col, boolean sel, boolean focus)
    {
        if(eventLog == null)
            return null;
        // The event-type column is found by name on each call, so it follows whatever column order
        // GEventLogColumns defines. Only that column gets an icon.
        if (col == GEventLogColumns.findGroupColumnIndex(EventLogStr.GEventLogColumn_EventType))
		{
			GEventLogRecord record = eventLog.getEventLogRecord(row);
			if (record != null){
				return GEventLogColumns.getEventTypeIconName(record.getType());
			}			
		}
		return null;
    }

    public Object getValueAt(int row, int col)
    {
        if(eventLog == null)
            return "";
        // Out-of-range rows or columns yield an empty string instead of an exception, which covers
        // a repaint racing a shrinking log.
        if(row < 0 || row >= getRowCount())
            return "";
        if(col < 0 || col >= getColumnCount())
            return "";

        return eventLog.getEventLogFieldAt(row, col);
    }

    public void addMouseListenerInTable(final JTable table)
    {
        final JTable tblEventLog = table;
        MouseAdapter ma = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if(eventLog == null)
                    return;
                // Only single clicks on the header sort. Double clicks and clicks on cells are
                // ignored.
                if(e.getSource() == tblEventLog.getTableHeader() && e.getClickCount() == 1) {
                    TableColumnModel tcm = tblEventLog.getColumnModel();
                    int viewCol = tcm.getColumnIndexAtX(e.getX());
                    // Converting the view index to a model index keeps the sort on the right field
                    // after columns are dragged. A click past the last column gives -1, which
                    // passes through the conversion and is skipped below.
                    int col = tblEventLog.convertColumnIndexToModel(viewCol);
                    if(col != -1) {
                        eventLog.sortEventLog(col);
                        // GEventLogModel.this is needed because a plain this here would be the
                        // anonymous MouseAdapter.
                        fireTableChanged(new TableModelEvent(GEventLogModel.this));
                    }
                }
            }
        };
        JTableHeader th = tblEventLog.getTableHeader();
        th.addMouseListener(ma);
    }
}

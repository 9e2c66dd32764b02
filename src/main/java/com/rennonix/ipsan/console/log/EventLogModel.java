/*
 * Presents an EventLog as a read-only Swing table. Columns come from EventLogColumns, and the row
 * count is the log's filtered record count. setEventLog and updateEventLog fire a whole-table
 * change. Clicking a header sorts through EventLog.SortEventLog and refreshes the table when the
 * sort reports a change.
 */
package com.rennonix.ipsan.console.log;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * This class creates specialized data model for a table
 *
 * @see     EventLog
 */
public class EventLogModel extends FSAbstractTableModel {
	EventLog m_eventLog = null;

	public void reload() {
		
	}
	
	/**
	 * An icon is returned only for the event type column; other columns, a missing log or a
	 * missing record give null.
	 */
	public String getIconNameAt(int nRow, int nColumn,boolean isSelected, boolean hasFocus) {
		if(m_eventLog!=null) {
			 if(nColumn == EventLogColumns.findColumnIndex(EventLogStr.EventLogColumn_EventType)) {
				 EventLogRecord elr = m_eventLog.getEventLogRecord(nRow);
				 if(elr!=null) {
					 return EventLogColumns.getEventTypeIconName(elr.m_nType);
				 }
			 }
		}
		return null;
	}
	
	public void setEventLog(EventLog eventLog) {
		m_eventLog = eventLog;
		fireTableChanged(new TableModelEvent(this));
	}

	public EventLog getEventLog() {
		return m_eventLog;
	}

	public void updateEventLog() {
	  if(m_eventLog!=null) {
	    fireTableChanged(new TableModelEvent(this));
	  }
	}


	public Object getValueAt(int nRow, int nColumn) {
	   if(m_eventLog==null)  return "";
	   // Out-of-range cells return an empty string instead of reaching the EventLog.
	   if(nRow <0 || nRow>=getRowCount() || nColumn < 0 || nColumn >= getColumnCount()) {
		   return "";
	   }
	   return m_eventLog.getEventLogFieldAt(nRow, nColumn);
	}

	public int getRowCount() {
		if(m_eventLog==null)  return 0;
		int nRows =  m_eventLog.getFilteredLogCount();
		return nRows;
	}

    public int getColumnCount() {
    	return EventLogColumns.getColumnCount();
    }

    public String getColumnName(int nColumn) {
    	return EventLogColumns.getColumnName(nColumn);
    }

	public int findColumnIndex(String strColumnName) {
		return EventLogColumns.findColumnIndex(strColumnName);
	}

    public boolean isCellEditable(int nRow, int nColumn) {
		return false;
    }

    /**
     * A single header click maps the x position to a view column, then to a model column, so
     * sorting follows columns the user has moved. The table refreshes only when SortEventLog
     * returns true.
     */
    public void addMouseListenerToHeaderInTable(JTable table) {


      final JTable tableView = table;
      tableView.setColumnSelectionAllowed(false);
      MouseAdapter listMouseListener = new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
            if(m_eventLog == null) {
            	return;
            }

            if(e.getSource()==tableView.getTableHeader() && e.getClickCount() == 1) {
                TableColumnModel columnModel = tableView.getColumnModel();
                int viewColumn = columnModel.getColumnIndexAtX(e.getX());
                int column = tableView.convertColumnIndexToModel(viewColumn);
                if(column != -1 && m_eventLog.SortEventLog(column)) {
            	  fireTableChanged(new TableModelEvent(EventLogModel.this));
                }

            }
          }
       };

       JTableHeader th = tableView.getTableHeader();
       th.addMouseListener(listMouseListener);
       // The listener is also added to the table body, but the source check in mouseClicked
       // ignores clicks there.
       table.addMouseListener(listMouseListener);
  }
 
    public static void displayEventInfo(String eventID)
	{
		EventInfoViewer viewerDlg = new EventInfoViewer(Global.frame);
		// The event ID is used as the page anchor, so the viewer opens at that event's section.
		viewerDlg.setPage(Global.EventLogInfoDocument+"#"+eventID,eventID);
		viewerDlg.show();
	}
}

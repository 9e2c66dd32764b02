/*
 * Swing table model that shows a loader's SEventLog with one row per record held by the log. Row
 * count, cell values and the event-type icon all come from the current SEventLog, and every cell
 * is read-only. A mouse listener on the table and its header sorts the log when a header is
 * clicked and opens event details on a row double-click. Setting or updating the log fires a full
 * table change so the view redraws.
 */
package com.rennonix.ipsan.console.log.singlelog;

import com.rennonix.ipsan.console.log.EventLogModel;
import com.rennonix.ipsan.console.log.EventLogStr;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class SEventLogModel extends FSAbstractTableModel {

	private SEventLog eventLog;

	public SEventLog getSEventLog() {
		return eventLog;
	}

	/**
	 * Fires a change even when the log is null, which empties the table.
	 */
	public void setSEventLog(SEventLog eventLog) {
		this.eventLog = eventLog;
		fireTableChanged(new TableModelEvent(this));
	}

	public void updateEventLog() {
		if (eventLog != null) {
			fireTableChanged(new TableModelEvent(this));
		}
	}

	@Override
	public void reload() {
	}

	@Override
	public int getRowCount() {
		if (eventLog == null) {
			return 0;
		}

		return eventLog.getEventLogSize();
	}

	@Override
	public int getColumnCount() {
		return SEventLogColumns.getColumnCount();
	}

	@Override
	public String getColumnName(int col) {
		return SEventLogColumns.getColumnName(col);
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return false;
	}

	@Override
	public String getIconNameAt(int row, int col, boolean selected, boolean focus) {
		if (eventLog == null) {
			return null;
		}

		if (col == SEventLogColumns.findColumnIndex(EventLogStr.SEventLogColumn_EventType)) {
			SEventLogRecord record = eventLog.getEventLogRecord(row);
			if (record != null) {
				return SEventLogColumns.getEventTypeIconName(record.getType());
			}
		}

		return null;
	}

	@Override
	public Object getValueAt(int row, int col) {
		if (eventLog == null) {
			return "";
		}

		// Out-of-range cells render as blank instead of reaching the log.
		if (row < 0 || row >= getRowCount() || col < 0 || col >= getColumnCount()) {
			return "";
		}
		
		return eventLog.getEventLogFieldAt(row, col);
	}

	/**
	 * One listener is attached to both the header and the table, and the click source tells a sort
	 * click from a row double-click.
	 */
	public void addMouseListenerInTable(JTable table) {
		final JTable tblEventLog = table; 

		MouseAdapter ma = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (eventLog == null) {
					return;
				}

				if (e.getSource() == tblEventLog.getTableHeader()
						&& e.getClickCount() == 1) {
					TableColumnModel tcm = tblEventLog.getColumnModel();
					int viewCol = tcm.getColumnIndexAtX(e.getX());
					// Converts the view column to the model column, so sorting still uses the
					// right field after the user drags columns into a new order.
					int col = tblEventLog.convertColumnIndexToModel(viewCol);

					if (col != -1) {
						eventLog.sortEventLog(col);
						fireTableChanged(new TableModelEvent(SEventLogModel.this));
					}
				} else if (e.getSource() == tblEventLog && e.getClickCount() == 2) {
					// A double click on a row opens the details of that row's event (the row of
					// the filtered, sorted list).
					int row = tblEventLog.rowAtPoint(e.getPoint());
					if (row != -1) {
						EventLogModel.displayEventInfo(Integer.toString(eventLog.getEventLogRecord(row).getID()));
					}
				}
			}
		};

		JTableHeader th = tblEventLog.getTableHeader();
		th.addMouseListener(ma);
		tblEventLog.addMouseListener(ma);
	}
}

package com.rennonix.ipsan.console.xmlnode;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Table model that shows the rows of another model sorted by one column. A click on a column of
 * the header given to setTableHeader sorts by that column, a second click on the same column
 * reverses the order. Values that are Comparable to each other (strings, dates, numbers,
 * booleans) compare as such, others by their text; empty cells come first. Edits go to the row
 * of the wrapped model that the view row shows.
 */
public class TableSorter extends AbstractTableModel {
	private final TableModel model;
	private Integer[] viewToModel = new Integer[0];
	private int sortColumn = -1;
	private boolean ascending = true;
	private JTableHeader tableHeader = null;

	public TableSorter(TableModel model) {
		this.model = model;
		model.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				sort();
				// Unsorted, rows keep their places, so the change is passed on as it came;
				// sorted, any row may have moved.
				if (sortColumn < 0)
					fireTableChanged(new TableModelEvent(TableSorter.this, e.getFirstRow(),
							e.getLastRow(), e.getColumn(), e.getType()));
				else
					fireTableDataChanged();
			}
		});
		sort();
	}

	public void setTableHeader(JTableHeader header) {
		tableHeader = header;
		header.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int viewColumn = tableHeader.getColumnModel().getColumnIndexAtX(e.getX());
				if (viewColumn < 0)
					return;
				int column = tableHeader.getColumnModel().getColumn(viewColumn).getModelIndex();
				ascending = (column == sortColumn) ? !ascending : true;
				sortColumn = column;
				sort();
				fireTableDataChanged();
			}
		});
	}

	private void sort() {
		int n = model.getRowCount();
		viewToModel = new Integer[n];
		for (int i = 0; i < n; i++)
			viewToModel[i] = Integer.valueOf(i);
		if (sortColumn < 0 || sortColumn >= model.getColumnCount())
			return;
		Arrays.sort(viewToModel, new Comparator<Integer>() {
			public int compare(Integer r1, Integer r2) {
				Object o1 = model.getValueAt(r1.intValue(), sortColumn);
				Object o2 = model.getValueAt(r2.intValue(), sortColumn);
				int c;
				if (o1 == null || o2 == null)
					c = (o1 == null ? 0 : 1) - (o2 == null ? 0 : 1);
				else if (o1 instanceof Comparable && o1.getClass().isInstance(o2))
					c = ((Comparable) o1).compareTo(o2);
				else
					c = o1.toString().compareTo(o2.toString());
				return ascending ? c : -c;
			}
		});
	}

	private int modelRow(int viewRow) {
		return viewToModel[viewRow].intValue();
	}

	public int getRowCount() {
		return viewToModel.length;
	}

	public int getColumnCount() {
		return model.getColumnCount();
	}

	public String getColumnName(int column) {
		return model.getColumnName(column);
	}

	public Class getColumnClass(int column) {
		return model.getColumnClass(column);
	}

	public boolean isCellEditable(int row, int column) {
		return model.isCellEditable(modelRow(row), column);
	}

	public Object getValueAt(int row, int column) {
		return model.getValueAt(modelRow(row), column);
	}

	public void setValueAt(Object value, int row, int column) {
		model.setValueAt(value, modelRow(row), column);
	}
}

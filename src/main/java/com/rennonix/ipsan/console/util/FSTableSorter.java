/*
 * Shows the wrapped model's rows in sorted order by keeping viewToModel, an array that maps each
 * view row to a model row, and routing every cell, edit and icon call through it. sort() rebuilds
 * that array when the model fires a change, when the sort column or status changes, or when reload
 * runs. Each rebuild is followed by fireTableDataChanged so listeners see the new order. Column
 * metadata passes straight through, because only rows are reordered.
 */
package com.rennonix.ipsan.console.util;

import com.rennonix.ipsan.console.widget.FSAbstractTableModel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.ImageIcon;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;

/**
 * A sorted view of an FSAbstractTableModel. A click on a column header sorts by that column,
 * ascending first, then toggling; setSortingStatus sorts from code (1 ascending, -1 descending,
 * 0 model order).
 */
public class FSTableSorter extends FSAbstractTableModel {

    public static final int DESCENDING = -1;
    public static final int NOT_SORTED = 0;
    public static final int ASCENDING = 1;

    private final FSAbstractTableModel model;
    /**
     * Starts empty, so getRowCount is 0 until the constructor's sort() fills it. It is replaced
     * whole, never edited in place.
     */
    private int[] viewToModel = new int[0];
    /**
     * -1 means no column is sorted. setSortingStatus stores -1 whenever the status is NOT_SORTED.
     */
    private int sortColumn = -1;
    private int sortStatus = NOT_SORTED;
    private JTableHeader tableHeader = null;

    public FSTableSorter(FSAbstractTableModel model) {
        this.model = model;
        model.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                sort();
                fireTableDataChanged();
            }
        });
        // Builds the first mapping. Without it the view would show no rows until the model's first
        // event.
        sort();
    }

    public JTableHeader getTableHeader() {
        return tableHeader;
    }

    public void setTableHeader(JTableHeader header) {
        tableHeader = header;
        header.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int viewColumn = tableHeader.getColumnModel().getColumnIndexAtX(e.getX());
                if (viewColumn < 0)
                    return;
                // Converts the clicked view column to its model column, so sorting still targets
                // the right data after columns are dragged.
                int column = tableHeader.getColumnModel().getColumn(viewColumn).getModelIndex();
                // A click on the column already sorted ascending gives DESCENDING. Any other
                // column, or a descending one, gets ASCENDING.
                setSortingStatus(column, (column == sortColumn && sortStatus == ASCENDING) ? DESCENDING : ASCENDING);
            }
        });
    }

    public int getSortingStatus(int column) {
        return (column == sortColumn) ? sortStatus : NOT_SORTED;
    }

    public void setSortingStatus(int column, int status) {
        // Clearing the column on NOT_SORTED makes getSortingStatus report NOT_SORTED for every
        // column and makes sort() keep model order.
        sortColumn = (status == NOT_SORTED) ? -1 : column;
        sortStatus = status;
        sort();
        fireTableDataChanged();
        if (tableHeader != null)
            tableHeader.repaint();
    }

    /**
     * Reloads the underlying model, then sorts again.
     */
    public void reload() {
        model.reload();
        sort();
        fireTableDataChanged();
    }

    private synchronized void sort() {
        int n = model.getRowCount();
        Integer[] rows = new Integer[n];
        for (int i = 0; i < n; i++)
            rows[i] = Integer.valueOf(i);
        // A column outside the model's current range leaves rows in model order instead of
        // throwing.
        if (sortColumn >= 0 && sortColumn < model.getColumnCount() && sortStatus != NOT_SORTED) {
            Arrays.sort(rows, new Comparator<Integer>() {
                public int compare(Integer r1, Integer r2) {
                    Object o1 = model.getValueAt(r1.intValue(), sortColumn);
                    Object o2 = model.getValueAt(r2.intValue(), sortColumn);
                    int c;
                    // Nulls come first in ascending order: a null against "a" gives 0 - 1 = -1,
                    // and two nulls compare equal.
                    if (o1 == null || o2 == null)
                        c = (o1 == null ? 0 : 1) - (o2 == null ? 0 : 1);
                    else if (o1 instanceof Comparable && o1.getClass().isInstance(o2))
                        c = ((Comparable) o1).compareTo(o2);
                    else
                        c = o1.toString().compareTo(o2.toString());
                    // Negation reverses the order for DESCENDING. Equal values keep model order
                    // either way, because Arrays.sort on objects is stable.
                    return sortStatus == DESCENDING ? -c : c;
                }
            });
        }
        // The new mapping is built in a local array and published with a single assignment.
        int[] v = new int[n];
        for (int i = 0; i < n; i++)
            v[i] = rows[i].intValue();
        viewToModel = v;
    }

    public int modelIndex(int viewRow) {
        // viewRow must be below getRowCount, or this throws ArrayIndexOutOfBoundsException.
        return viewToModel[viewRow];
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
        return model.isCellEditable(modelIndex(row), column);
    }

    public Object getValueAt(int row, int column) {
        return model.getValueAt(modelIndex(row), column);
    }

    public void setValueAt(Object value, int row, int column) {
        model.setValueAt(value, modelIndex(row), column);
    }

    public String getIconNameAt(int rowIndex, int colIndex, boolean isSelected, boolean hasFocus) {
        return model.getIconNameAt(modelIndex(rowIndex), colIndex, isSelected, hasFocus);
    }

    public ImageIcon getIconAt(int rowIndex, int colIndex, boolean isSelected, boolean hasFocus) {
        return model.getIconAt(modelIndex(rowIndex), colIndex, isSelected, hasFocus);
    }
}

package com.rennonix.ipsan.console.widget;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

// DataTableModel defines the display model of the user interface
//, and defines what you can do to the data in this component.
// An edit type of 0 marks a column as not editable.
public class DataTableModel extends AbstractTableModel
{
    /**
     * Each element is a Vector holding one row. Its cells are indexed in the same order as the
     * column list.
     */
    Vector m_rows               = new Vector();
    DataTableColumns m_dataTableColumns = null;
    boolean bDebug              = false;
    
    
    public DataTableModel(DataTableColumns dataTableColumns)
    {
        m_dataTableColumns = dataTableColumns;
    }
    
    public void initDataTable(Vector rowData)
    {
        m_rows = null;
        // clone copies only the outer Vector, and the row Vectors stay shared with the caller.
        // Adding or removing rows here leaves the caller's list unchanged, but cell edits reach
        // it.
        m_rows = (Vector)rowData.clone();
        fireTableChanged(new TableModelEvent(this));
    }

    public Vector getRows()
    {
        return m_rows;
    }

    // (required)
    // When the JTable is created, it calls getRowCount() and getColumnCount()
    //  to find out how big the table will be.
    // Then it calls getColumnName() to get each of the column headings.
    // Finally, it calls getValueAt() for each row*colunm of the table.
    public int getRowCount()
    {
        return m_rows == null ? 0 : m_rows.size();
    }

    // (required)
    public int getColumnCount() {
        // This counts only the visible columns, while the column lookups below index the full
        // column list by position.
        return m_dataTableColumns.getVisibleColumns();
    }
    // (optional)
    // There is a default implementation of getColumnName that comes from
    //  AbstractTableModel, which names the columns A, B, C, etc.
    @Override
    public String getColumnName(int nColumn) {
        DataTableColumn dtColumn = getDataTableColumn(nColumn);
        return (dtColumn == null) ? "" : dtColumn.m_strColumnName;
    }

    public int findColumnIndex(String strColumnName)
    {
        return m_dataTableColumns.findColumn(strColumnName);
    }

    // Called by default cell render or renderer.
    // (optional)
    // Returning Boolean.class for a column makes the default renderer
    //  show a checkbox instead of text.
    @Override
    public Class getColumnClass(int nColumn)
    {
      DataTableColumn dtColumn = getDataTableColumn(nColumn);
      return (dtColumn == null) ? null : dtColumn.m_ColumnClass;
    }

    // (required)
    // The JTable calls this to populate each cell that it displays.
    // Default cell render is used in general.
    public Object getValueAt(int nRow, int nColumn)
    {
        // Row and column are checked against the stored rows and the full column list. An
        // out-of-range cell yields null instead of throwing.
        if ( nRow < 0 || nRow >= m_rows.size() || nColumn < 0 || nColumn >= m_dataTableColumns.size() )
        {
            if (bDebug)
                System.out.println("Invalid row or column, row=" + nRow + ", column=" + nColumn);

            return null;
        }
        
        Vector row = ((Vector) m_rows.elementAt(nRow));
        Object o = row.elementAt(nColumn);
        // A null cell is shown as an empty string, so renderers get no null for a cell inside the
        // table.
        if ( o != null )
            return o;
       
        return  (Object)"";
    }

    // (optional)
    // JTable calls setValueAt() after an editing action with the new value;
    //  the new value is stored into the data model here.
    @Override
    public void setValueAt(Object value, int nRow, int nColumn)
    {
        if ( nRow < 0 || nRow >= m_rows.size() || nColumn < 0 || nColumn >= m_dataTableColumns.size() )
        {
            if (bDebug)
                System.out.println("Invalid row or column, row=" + nRow + ", column=" + nColumn);
            return;
        }

        // The row Vector is changed in place, so whoever supplied it sees the new value.
        Vector dataRow = (Vector)m_rows.elementAt(nRow);
        dataRow.setElementAt(value, nColumn);
        // Called to record the user's changes
        fireTableChanged(new TableModelEvent(this, nRow, nRow, nColumn, TableModelEvent.UPDATE));
    }

    // (optional)
    // A cell is editable when its column has a non-zero edit type.
    @Override
    public boolean isCellEditable(int nRow, int nColumn)
    {
      DataTableColumn dtColumn = getDataTableColumn(nColumn);
      // Any non-zero edit type makes every cell in that column editable.
      return (dtColumn == null) ? false : (dtColumn.m_nEditType != 0);
    }
    
    public int getEditType(int nColumn)
    {
      DataTableColumn dtColumn = getDataTableColumn(nColumn);
      return (dtColumn == null) ? 0 : dtColumn.m_nEditType;
    }
    
    public int getColumnLength(int nColumn)
    {
      DataTableColumn dtColumn = getDataTableColumn(nColumn);
      return (dtColumn == null) ? 0 : dtColumn.m_nColumnLength;
    }
    
    public int getColumnWidth(int nColumn)
    {
      DataTableColumn dtColumn = getDataTableColumn(nColumn);
      return (dtColumn == null) ? 0 : dtColumn.m_nColumnWidth;
    }
    
    public void addRow(Vector newRow)
    {
        // This is checked before adding, because after the add the size is at least 1. The first
        // row fires a whole-table change, and later rows fire a single-row insert.
        boolean bNew = ( m_rows.size() == 0 );
        m_rows.add(newRow);
        if ( bNew )
        {
            // First row: notify that the whole table has changed.
            fireTableChanged(new TableModelEvent(this));
        }
        else
        {
            // Notify that a single row was inserted at the end.
            fireTableChanged(new TableModelEvent(this,
                                                 m_rows.size() - 1, m_rows.size() - 1,
                                                 0, TableModelEvent.INSERT));
        }
    }

    public void insertRowAt(int nRow, Vector newRow)
    {
        // nRow may equal the row count, which means append. For example, with 3 rows,
        // insertRowAt(3, r) acts like addRow(r).
        if ( nRow < 0 || nRow > m_rows.size() )
        {
            if (bDebug)
                System.out.println("InsertRowAt() - Invalid row=" + nRow);
            return;
        }
        
        // An append goes through addRow so that it fires the same events as a direct append.
        if ( nRow == m_rows.size() )
        {
            this.addRow(newRow);
            return;
        }
        
        boolean bNew = ( m_rows.size() == 0 );
        m_rows.insertElementAt(newRow, nRow);
        if ( bNew )
            fireTableChanged(new TableModelEvent(this));
        else
            fireTableChanged(new TableModelEvent(this, nRow, nRow, 0, TableModelEvent.INSERT));
    }

    public void removeRowAt(int nRow)
    {
        if ( nRow < 0 || nRow >= m_rows.size() )
        {
            if (bDebug)
                System.out.println("removeRowAt() - Invalid row=" + nRow);
            return;
        }
        
        boolean bNew = ( m_rows.size() == 0 );
        Vector delRow = (Vector)m_rows.elementAt(nRow);
        m_rows.removeElementAt(nRow);
        if ( bNew )
            fireTableChanged(new TableModelEvent(this));
        else
            fireTableChanged(new TableModelEvent(this, nRow, nRow,
                                                 TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));
    }
    
    /**
     * This returns null both for an index outside the list and for a null entry. Callers turn null
     * into a neutral value such as "", false or 0.
     */
    private DataTableColumn getDataTableColumn(int nColumn)
    {
        if ( nColumn >=0 && nColumn < m_dataTableColumns.size() )
        {
            DataTableColumn dtColumn = (DataTableColumn)m_dataTableColumns.elementAt(nColumn);
            if ( dtColumn != null )
                return dtColumn;
        }
         
        if (bDebug)
            System.out.println("getDataTableColumn() - Invalid column=" + nColumn);
        
        return null;
    }
}

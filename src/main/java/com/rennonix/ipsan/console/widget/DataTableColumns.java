package com.rennonix.ipsan.console.widget;

import java.util.Vector;

/**
 * Ordered list of DataTableColumn descriptions, indexed like the table's model columns, with
 * lookup by name and an optional count of visible columns.
 */
public class DataTableColumns extends Vector
{
	/**
	 * Worked case: with 5 columns and nothing set, the first getVisibleColumns call stores and
	 * returns 5, and columns added later do not change it.
	 */
	int m_nVisibleColumns = -1; // if -1, then use the size()
	
	public DataTableColumns()
	{
		super();
	} 	
	
	public void addColumn(String strColumnName, Class columnClass, int nEditType, int nColumnLength, int nColumnWidth)
	{
		addColumn(new DataTableColumn(strColumnName, columnClass, nEditType, nColumnLength, nColumnWidth));
	} 
	
	public void addColumn(String strColumnName, Class columnClass, int nEditType, int nColumnLength, int nColumnWidth,
			int alignment)
	{
		addColumn(new DataTableColumn(strColumnName, columnClass, nEditType, nColumnLength, nColumnWidth, alignment));
	} 	
	
	public void addColumn(DataTableColumn tableColumnInfo)
	{
		add(tableColumnInfo);
	} 	
	
	/**
	 * Linear search by exact, case-sensitive name; returns the first match, so with duplicate
	 * names later columns are never found.
	 */
	public int findColumn(String strColumnName)
	{
		int nColumns = size();

		for (int i = 0; i < nColumns; i++)
		{
			DataTableColumn dtColumn = (DataTableColumn)elementAt(i);
			
			if (dtColumn.m_strColumnName.equals(strColumnName))
				return i;
		}
		
		return -1; // Not found
	}
	
	/**
	 * An unknown column name is ignored without error; the same holds for setColumnWidth.
	 */
	public void setColumnEditType(String strColumnName, int nEditType)
	{
		int nCol = findColumn(strColumnName);
		if (nCol >= 0)
		{
			DataTableColumn dtc = (DataTableColumn)this.elementAt(nCol);
			dtc.m_nEditType = nEditType;
		}
	}
	
	public void setColumnWidth(String strColumnName, int nColumnWidth)
	{
		int nCol = findColumn(strColumnName);
		if (nCol >= 0)
		{
			DataTableColumn dtc = (DataTableColumn)this.elementAt(nCol);
			dtc.m_nColumnWidth = nColumnWidth;
		}
	}
	
	public void setVisibleColumns(int nCols)
	{
		// Values of 0 or less, or above the current size, are ignored and the old count stays.
		if (nCols > 0 && nCols <= this.size())
		m_nVisibleColumns = nCols;
	}
	
	public int getVisibleColumns()
	{
		if (m_nVisibleColumns == -1)
			m_nVisibleColumns = size();
		
		return m_nVisibleColumns;
	}
	
	public int getColumnCount()
	{
		return size();
	}
	
	/**
	 * Returns null instead of throwing for an out-of-range index; DataTable's cell renderer relies
	 * on this when looking up a column's alignment.
	 */
	public DataTableColumn getColumnAt(int nCol)
	{
		if (nCol >= 0 &&
				nCol < size())
		{
			return (DataTableColumn) this.elementAt(nCol);
		}
		else
		{
			return null;
		}
	}
	
}

/*
 * Defines a three-column table layout for physical libraries: name, drive count and slot count,
 * all held as String values and each given width 60.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.widget.DataTableColumn;
import com.rennonix.ipsan.console.widget.DataTableColumns;

public class PhysicalLibraryColumns extends DataTableColumns
{
	public static final int MAXLEN_LIBNAME = 10;
	public static final int MAXLEN_NUMDRV = 10;
	public static final int MAXLEN_NUMSLOT = 10;

    int[] defaultColumnWidths = { 60, 60, 60 };
	
	public PhysicalLibraryColumns()
	{
		addTypeColumns();
	}
	
	/**
	 * Width i is applied to column i, in the order addTypeColumns added them.
	 */
	public void setColumnWidths(int[] columnWidths)
	{
		DataTableColumn dtColumn;
		for (int i = 0; i < columnWidths.length; i++) 
		{
			dtColumn = (DataTableColumn) this.elementAt(i);
			if (dtColumn != null)
			    dtColumn.m_nColumnWidth = columnWidths[i];
		}
	}

	private void addTypeColumns() 
	{
		this.addColumn(CommonWizardStr.PhyLibTable_Name, String.class, 
		        0, MAXLEN_LIBNAME, defaultColumnWidths[0]);
		this.addColumn(CommonWizardStr.PhyLibTable_NumDrives, String.class, 
		        0, MAXLEN_NUMDRV, defaultColumnWidths[1]);
		this.addColumn(CommonWizardStr.PhyLibTable_NumSlots, String.class, 
		        0, MAXLEN_NUMSLOT, defaultColumnWidths[2]);
		// The visible count comes from the width array length, 3, which matches the three columns
		// added.
		this.setVisibleColumns(defaultColumnWidths.length);
	}
}

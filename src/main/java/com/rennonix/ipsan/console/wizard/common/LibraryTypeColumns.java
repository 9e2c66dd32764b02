/*
 * Defines the five columns of the library-type selection table: vendor, product and revision as
 * strings, then drive and slot as integers. Each column has a maximum length and a default width.
 * Both constructors add the columns, and setColumnWidths later overwrites widths by column
 * position.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.widget.DataTableColumn;
import com.rennonix.ipsan.console.widget.DataTableColumns;

/**
 * This class defines library type table columns for library type selection wizard panel.
 * 
 */
public class LibraryTypeColumns extends DataTableColumns
{
	public static final int MAXLEN_VENDORID =	10;
	public static final int MAXLEN_PRODUCTID =	10;
	public static final int MAXLEN_REVISION =	10;
	public static final int MAXLEN_SLOT =		4;
	public static final int MAXLEN_DRIVE =		4;

	/**
	 * Must equal the number of addColumn calls in addTypeColumns, because it sets how many columns
	 * are visible.
	 */
	final int NUM_COLUMNS =	5;
	
	/**
	 * Indexed in the order the columns are added, so index 3 is the drive column and index 4 is
	 * the slot column.
	 */
	int[] defaultColumnWidths = { 60, 80, 60, 60, 60 };

	/**
	 * The column widths argument is not used; the default widths apply.
	 * @param columnWidths
	 */
	public LibraryTypeColumns( int[] columnWidths )
	{
		super();
		addTypeColumns();
	}
	
	public LibraryTypeColumns()
	{
		super();
		addTypeColumns();
	}
	
	public void setColumnWidths( int[] columnWidths )
	{
		// Widths are matched to columns by position. An array shorter than the column list leaves
		// the later columns unchanged.
		for( int i = 0 ; i < columnWidths.length ; ++i )
		{
			DataTableColumn dtColumn = (DataTableColumn) this.elementAt( i );

			if( dtColumn != null )
				dtColumn.m_nColumnWidth = columnWidths[i];
		}
	}
	
	private void addTypeColumns() 
	{
		addColumn(CommonWizardStr.LibTypeTableColumn_VendorID, String.class, 0,
			MAXLEN_VENDORID, defaultColumnWidths[0]);
 
 
		addColumn(CommonWizardStr.LibTypeTableColumn_ProductID,
			String.class, 0, MAXLEN_PRODUCTID,
			defaultColumnWidths[1]);

		addColumn(CommonWizardStr.LibTypeTableColumn_Revision,
			String.class, 0, MAXLEN_REVISION,
			defaultColumnWidths[2]);

		
		// The drive column is added before the slot column, and this order fixes both column
		// indexes.
		addColumn(CommonWizardStr.LibTypeTableColumn_Drive,
			Integer.class, 0, MAXLEN_DRIVE,
			defaultColumnWidths[3]);

		addColumn(CommonWizardStr.LibTypeTableColumn_Slot,
			Integer.class, 0, MAXLEN_SLOT,
			defaultColumnWidths[4]);


		setVisibleColumns(NUM_COLUMNS);
	}
	
}

/*
 * Defines the three columns of the physical tape list table: barcode and location as strings of up
 * to 100 characters, and the tape location ID as an integer. Both constructors add the columns,
 * and setColumnWidths later overwrites widths by position.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.widget.DataTableColumn;
import com.rennonix.ipsan.console.widget.DataTableColumns;

/**
 * This class defines the physical tape list table columns.
 * 
 */
public class PTapeListColumns extends DataTableColumns
{
	public static final int MAXLEN_BARCODE =	100;
	public static final int MAXLEN_LOCATION =	100;
	public static final int MAXLEN_LOCATIONVID =		4;

	final int NUM_COLUMNS =	3;
	
	/**
	 * Widths in the order the columns are added: barcode, location, location ID.
	 */
	int[] defaultColumnWidths = { 100, 100, 60 };

	/**
	 * The column widths argument is not used; the default widths apply.
	 * @param columnWidths
	 */
	public PTapeListColumns( int[] columnWidths )
	{
		super();
		addTypeColumns();
	}
	
	public PTapeListColumns()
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
		addColumn(CommonWizardStr.lblBarcode, String.class, 0,
			MAXLEN_BARCODE, defaultColumnWidths[0]);
 
 
		addColumn(CommonWizardStr.lblLocation,
			String.class, 0, MAXLEN_LOCATION,
			defaultColumnWidths[1]);

		addColumn(CommonWizardStr.lblTapeLocationID,
			Integer.class, 0, MAXLEN_LOCATIONVID,
			defaultColumnWidths[2]);


		setVisibleColumns(NUM_COLUMNS);
	}
	
}

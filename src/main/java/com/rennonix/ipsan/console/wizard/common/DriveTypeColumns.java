/*
 * Describes a three-column drive type table of vendor ID, product ID and media type, all visible,
 * with the type column holding Integer values.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.widget.DataTableColumn;
import com.rennonix.ipsan.console.widget.DataTableColumns;

public class DriveTypeColumns extends DataTableColumns {
	public static final int MAXLEN_VENDORID    = 10;
	public static final int MAXLEN_PRODUCTID   = 10;
	public static final int MAXLEN_TYPE        = 10;

	final     int NUM_COLUMNS    = 3;

    /**
     * Each default width is six times its maximum length, giving 60 for every column.
     */
    int[] defaultColumnWidths =
    {
    	MAXLEN_VENDORID*6, MAXLEN_PRODUCTID*6, MAXLEN_TYPE*6
    };

    public DriveTypeColumns(int[] columnWidths) {
		addTypeColumns();
		setColumnWidths(columnWidths);
	}

	public DriveTypeColumns() {
		addTypeColumns();
	}

	/**
	 * Widths are set by position from column 0; columns past the end of the array keep their
	 * current width.
	 */
	public void setColumnWidths(int[] columnWidths) {
		for(int i=0; i<columnWidths.length; i++) {
            DataTableColumn dtColumn = (DataTableColumn)elementAt(i);
			if (dtColumn != null)
				dtColumn.m_nColumnWidth = columnWidths[i];
		}
	}

	/**
	 * The order of these calls fixes the column indexes that setColumnWidths relies on.
	 */
	private void addTypeColumns() {
		addColumn(CommonWizardStr.DriveTableColumn_VendorID    , String.class, 0,  MAXLEN_VENDORID, defaultColumnWidths[0]);
        addColumn(CommonWizardStr.DriveTableColumn_ProductID   , String.class, 0,  MAXLEN_PRODUCTID, defaultColumnWidths[1]);
        addColumn(CommonWizardStr.DriveTableColumn_MediaType   , Integer.class, 0,  MAXLEN_TYPE, defaultColumnWidths[2]);
        setVisibleColumns(3);
	}
}

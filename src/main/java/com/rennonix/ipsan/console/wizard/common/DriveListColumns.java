/*
 * Describes a two-column drive table, drive name then drive ID, both String columns capped at 100
 * and 10 characters, with only the first column shown.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.widget.DataTableColumn;
import com.rennonix.ipsan.console.widget.DataTableColumns;

public class DriveListColumns extends DataTableColumns {
	public static final int MAXLEN_DRIVE    = 100;
	public static final int MAXLEN_DRIVEVID = 10;

	final     int NUM_COLUMNS    = 2;

	int[] defaultColumnWidths = { MAXLEN_DRIVE, MAXLEN_DRIVEVID };

	public DriveListColumns(int[] columnWidths) {
		addTypeColumns();
		setColumnWidths(columnWidths);
	}

	public DriveListColumns() {
		addTypeColumns();
	}

	/**
	 * Widths are applied by position from column 0, so a shorter array leaves the later columns
	 * unchanged.
	 */
	public void setColumnWidths(int[] columnWidths) {
		for(int i=0; i<columnWidths.length; i++) {
			DataTableColumn dtColumn = (DataTableColumn)elementAt(i);
			if (dtColumn != null)
				dtColumn.m_nColumnWidth = columnWidths[i];
		}
	}

	private void addTypeColumns() {
		addColumn(CommonWizardStr.lblDriveName, String.class, 0, MAXLEN_DRIVE, defaultColumnWidths[0]);
		addColumn(CommonWizardStr.lblDriveID, String.class, 0, MAXLEN_DRIVEVID, defaultColumnWidths[1]);
		setVisibleColumns(1);
	}
}

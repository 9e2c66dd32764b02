/*
 * Builds the column definitions for a physical-device table in one of three layouts, chosen by the
 * constructor: a ten-column default, an eleven-column full layout with caller or built-in widths,
 * or a six-column failover layout. Each add method appends columns in a fixed order through
 * addColumn. Each column gets a label, a value class, a flag, a maximum length and a pixel width,
 * and the method then calls setVisibleColumns. The width arrays are instance fields, so their
 * initializers run before any constructor body reads them. setColumnWidths can later overwrite
 * widths by position.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.widget.DataTableColumn;
import com.rennonix.ipsan.console.widget.DataTableColumns;

public class PhysicalDeviceColumns extends DataTableColumns
{
	public static final int LIST_TYPE_DEFAULT = 0;
	public static final int LIST_TYPE_ALL = 1;
	public static final int LIST_TYPE_FAILOVER = 2;
	
	public static final int MAXLEN_DEVNAME = 40;
	public static final int MAXLEN_SCSIADAPTER = 2;
	public static final int MAXLEN_SCSIID = 2;
	public static final int MAXLEN_FIRSTSECTOR = 12;
	public static final int MAXLEN_LASTSECTOR = 12;
	public static final int MAXLEN_SECTORSIZE = 4;
	public static final int MAXLEN_SECTORS = 12;
	public static final int MAXLEN_SIZE = 12;
	public static final int MAXLEN_DEVICETYPE = 40;
	public static final int MAXLEN_DEVID = 20;
	public static final int MAXLEN_SCSILUN = 2;
	public static final int MAXLEN_SCSIADDR = 12;
	
	/**
	 * Matches both the eleven columns that addAllPDColumns adds and the eleven entries of
	 * allColumnWidths.
	 */
	final int NUM_COLUMNS = 11;
	/**
	 * Widths by position for addAllPDColumns: index 0 is the device name column and index 10 the
	 * SCSI LUN column.
	 */
	int[] allColumnWidths = {
	        140, 46, 46, 74, 74, 74, 100, 75, 120, 100, 75};
	/**
	 * Ten widths, read in order by addDefaultPDColumns and picked by index in
	 * addFailoverPDColumns.
	 */
	int[] defaultColumnWidths = {
	        140, 70, 70, 70, 68, 80, 100, 75, 120, 100};
	
	/**
	 * The array is read at indexes 0 to 10, so it needs at least eleven entries or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	public PhysicalDeviceColumns(int[] columnWidths)
	{
		addAllPDColumns(columnWidths);
	}
	
	public PhysicalDeviceColumns()
	{
		addDefaultPDColumns();
	}
	
	/**
	 * Any value other than LIST_TYPE_ALL or LIST_TYPE_FAILOVER, including LIST_TYPE_DEFAULT, gives
	 * the default layout.
	 */
	public PhysicalDeviceColumns(int type)
	{
		switch(type)
        {
			case LIST_TYPE_ALL:
				addAllPDColumns(allColumnWidths);
				break;
			case LIST_TYPE_FAILOVER:
				addFailoverPDColumns();
				break;
			default:
				addDefaultPDColumns();
				break;
        }
	}
	
	/**
	 * Width i goes to the column at position i, so the array is matched to columns in the order
	 * they were added; it should not be longer than the number of columns held.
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

	private void addDefaultPDColumns() 
	{
		// Incremented on each call so the ten columns take the ten default widths in order; for
		// example the SCSI address column gets 70 and the device ID column gets 100.
		int col = 0;
		
		this.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName, 
		        String.class, 0, 
		        MAXLEN_DEVNAME, defaultColumnWidths[col++]);
		this.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_SCSIADDRESS, 
		        String.class, 0,
			    MAXLEN_SCSIADDR, defaultColumnWidths[col++]);
		this.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_FirstSector,
		        Long.class, 0, 
		        MAXLEN_FIRSTSECTOR, defaultColumnWidths[col++]);
		this.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_LastSector,
		        Long.class, 0,
		        MAXLEN_LASTSECTOR, defaultColumnWidths[col++]);
		this.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_Size, Long.class,
			    0, MAXLEN_SIZE, defaultColumnWidths[col++]);
		// The storage pool column uses Long values and the size length limit.
		this.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_StoragePool,
		        Long.class, 0, MAXLEN_SIZE,
		        defaultColumnWidths[col++]);
		this.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_Sectors, Long.class,
		        0, MAXLEN_SECTORS,
		        defaultColumnWidths[col++]);
		this.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_SectorSize,
		        Integer.class, 0,
		        MAXLEN_SECTORSIZE, defaultColumnWidths[col++]);
		this.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceType,
		        String.class, 0,
		        MAXLEN_DEVICETYPE, defaultColumnWidths[col++]);
		this.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID,
		        String.class, 0, MAXLEN_DEVID,
		        defaultColumnWidths[col++]);
		this.setVisibleColumns(6);
	}

	/**
	 * Takes default widths by index rather than in order: WWID gets defaultColumnWidths[2] (70),
	 * SCSI address [1] (70), size [4] (68), assignment [0] (140) and device ID [8] (120).
	 */
	private void addFailoverPDColumns()
	{
		this.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName,
		        String.class, 0,
		        MAXLEN_DEVNAME, defaultColumnWidths[0]);
		this.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_WWID, Long.class, 
		        0, MAXLEN_SIZE, defaultColumnWidths[2]);
		this.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_SCSIADDRESS,
		        String.class, 0,
			    MAXLEN_SCSIADDR, defaultColumnWidths[1]);
		this.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_Size, Long.class, 
			    0, MAXLEN_SIZE, defaultColumnWidths[4]);
		// The only column here that passes 1 as the third argument; every other column passes 0.
		this.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_PDAssignment, String.class, 
			    1, MAXLEN_DEVNAME, defaultColumnWidths[0]);
		this.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID, String.class, 
			    0, MAXLEN_DEVID, defaultColumnWidths[8]);
		this.setVisibleColumns(5);
	}
	
	/**
	 * Widths are read by fixed index 0 to 10, matching the order of the eleven columns added.
	 */
	private void addAllPDColumns(int[] columnWidths) 
	{
		this.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName,
		        String.class, 0,
		        MAXLEN_DEVNAME, columnWidths[0]);
		this.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_SCSIADAPTER,
		        Integer.class, 0,
		        MAXLEN_SCSIADAPTER, columnWidths[1]);
		this.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_SCSIID, Integer.class,
		        0, MAXLEN_SCSIID,
		        columnWidths[2]);
		this.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_FirstSector,
		        Long.class, 0,
		        MAXLEN_FIRSTSECTOR, columnWidths[3]);
		this.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_LastSector,
		        Long.class, 0, MAXLEN_LASTSECTOR,
		        columnWidths[4]);
		this.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_Size, Long.class,
			    0, MAXLEN_SIZE, columnWidths[5]);
		this.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_Sectors, Long.class,
		        0, MAXLEN_SECTORS, 
		        columnWidths[6]);
		this.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_SectorSize,
		        Integer.class, 0,
		        MAXLEN_SECTORSIZE, columnWidths[7]);
		this.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceType,
		        String.class, 0,
		        MAXLEN_DEVICETYPE, columnWidths[8]);
		this.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID,
		        String.class, 0,
		        MAXLEN_DEVID, columnWidths[9]);
		this.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_SCSILUN, Integer.class,
		        0, MAXLEN_SCSILUN,
		        columnWidths[10]);
		this.setVisibleColumns(6);
	}
}

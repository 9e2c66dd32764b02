/*
 * Holds the settings for one data table: preferred size, column resize mode, selection type,
 * column set and sort column index. The no-argument constructor keeps the field defaults below,
 * and the other constructor sets all five fields from its arguments.
 */
package com.rennonix.ipsan.console.widget;

import java.awt.Dimension;

import javax.swing.JTable;

public class DataTableInfo
{
    /**
     * Selection-type codes; m_nSelectionType starts at SINGLE_SELECTION.
     */
    public final static int NO_SELECTION        = 0;
    public final static int SINGLE_SELECTION    = 1;
    public final static int MULTIPLE_SELECTION  = 2;
    
    public Dimension m_dimPreferredSize  = new Dimension(0,0);
    public int       m_tableResizeMode   = JTable.AUTO_RESIZE_ALL_COLUMNS;
    public int       m_nSelectionType    = SINGLE_SELECTION;
    public DataTableColumns m_dataTableColumns = null;
    public int       m_nSortColumn       = -1;

    public DataTableInfo()
    {
    }
    
    public DataTableInfo(Dimension   dimTable,
                         int         nResizeMode,
                         int         nSelType,
                         DataTableColumns dtColumns,
                         int         nSortColumn)
    {
        // Arguments are stored without checks, so null or negative values pass through as given.
        m_dimPreferredSize  = dimTable;
        m_tableResizeMode   = nResizeMode;
        m_nSelectionType    = nSelType;
        m_dataTableColumns  = dtColumns;
        m_nSortColumn       = nSortColumn;
    }
}

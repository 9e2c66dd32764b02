/*
 * Wizard step that lists the physical devices offered by the timemark-copy data source and records
 * the one the user picks before the target-size step. init takes the data source from the
 * controller, installs one shared renderer on every column and does a first fill of the table.
 * refreshData refills the table on each arrival, saving the device info when moving forward and
 * restoring it when bBack is set. goNext reads the selected row and tells the data source whether
 * that device differs from its last selection. init must run first, because refreshData and goNext
 * use the data source and renderer it creates.
 */
package com.rennonix.ipsan.console.wizard.timemarkcopy;

import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class SelPhysicalDiskPanel extends ActionPanel {
    JLabel lblSubTitle = new JLabel();
    JLabel lblClickNext = new JLabel();
    
    ImageIcon iconW = WizardUtil.getWizardIcon("PhysicalDevices.gif");
    PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns();
    /**
     * Columns come from PhysicalDeviceColumns, and later code finds each column by its header name
     * through getColumnIndex rather than by a fixed position.
     */
    DataTableInfo tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512,118),4,1,columnsPhysicalDevices,0);

    DataTable tableAvailPhysicalDevices = new DataTable(tableInfoPhysicalDevices);
    
    /**
     * Set by init; refreshData and goNext use these directly, so they need init to have run first.
     */
    TimeMarkCopyDataSource m_SANDataSource = null;
    boolean m_bExpanding = false;
    PDTableCellRenderer m_PDDataCellRender = null;
    
    public SelPhysicalDiskPanel() {
        setPanelDefault();
        
        lblSubTitle.setText(TimeMarkCopyWizardStr.lblSubTitleSelPD_text);
        // The subtitle spans two grid columns, while the table and the Next hint each take one.
        add(lblSubTitle, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8,30,0,0), 0, 8));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());

        tableAvailPhysicalDevices.setBorder(bevelBorderLowered);
        JScrollPane scrollPhysicalDevices = new JScrollPane(tableAvailPhysicalDevices);
        // Weights of 1 in both directions with BOTH fill let the table take any extra space the
        // panel is given.
        add(scrollPhysicalDevices, new GridBagConstraints(0, 1, 1, 1, 1, 1,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8,30,0,30), 0, 0));
        
        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        add(lblClickNext, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8,30,3,0), 0, 8));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
    }
    
    public boolean hasHeader() {
    	return true;
    }
    
	public String getHeading() {
		return TimeMarkCopyWizardStr.lblHeadingSelPD_text;
	}

	public String getSubHeading() {
		return TimeMarkCopyWizardStr.lblSubHeadingSelPD_text;
	}

	public String getIconName() {
		return "PhysicalDevices.gif";
	}

    public void init(WizardController controller) {
        super.init(controller);
        
        // setup data source
        m_SANDataSource = (TimeMarkCopyDataSource)m_controller.getDataSource();
        // The renderer gets the column indices of the device name and device ID plus the SAN
        // bridge. One instance serves every column, so refreshData only has to re-point this
        // object when the bridge changes.
        m_PDDataCellRender = new PDTableCellRenderer(
                                    tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
                                    tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
                                    m_SANDataSource.getSANBridge());
        // set renderers for cells
        for (int i = 0; i < tableAvailPhysicalDevices.getColumnCount(); ++i) {
            tableAvailPhysicalDevices.setColumnRenderer(i, m_PDDataCellRender);
        }
        
        // get available physical devices
        Vector vectorPhysicalDevices = m_SANDataSource.getAvailPDs();

        // An empty list leaves the table unfilled and skips the selection, since row 0 would not
        // exist.
        if (vectorPhysicalDevices.size() > 0) {
            tableAvailPhysicalDevices.initDataTable(vectorPhysicalDevices);
            tableAvailPhysicalDevices.setRowSelectionInterval(0, 0);
        }
    }
    
    public void refreshData(boolean bBack) {
        super.refreshData(bBack);
        
        // With bBack set, the data source's saved device info is put back. Otherwise the current
        // info is saved first, which gives a later return through Back a state to restore.
        if(bBack) {
         m_SANDataSource.restoreDeviceInfo();
        } else {
            m_SANDataSource.backupDeviceInfo();
        }
        
        // The bridge is read again because it can differ from the one handed to the renderer in
        // init. It is set before the table is refilled.
        m_PDDataCellRender.setSANBridge(m_SANDataSource.getSANBridge());

        Vector vectorPhysicalDevices = m_SANDataSource.getAvailPDs();
        // Refilled on every arrival, not only on the first as in init.
        tableAvailPhysicalDevices.initDataTable(vectorPhysicalDevices);

        
        if (tableAvailPhysicalDevices.getRowCount() > 0) {
            int iRow = 0;
            // Coming back reselects the row the data source remembered. Moving forward clears the
            // stored device with (null, null, true) and starts at the first row.
            if(bBack) {
                iRow = m_SANDataSource.getSelectedPDRow();
            } else {
                m_SANDataSource.setSelectedPhysicalDevice(null, null, true);
            }
            // A negative remembered row, such as -1, falls back to row 0.
            iRow = iRow>=0?iRow:0;
            tableAvailPhysicalDevices.setRowSelectionInterval(iRow, iRow);
        } else {
            //disable Next button
            m_controller.getWizardDialog().enableNext(false);
        }
    }
    
	public String getName() {
		return "SelPhysicalDiskPanel";
	}
    
	public String goBack() {
		return "SelCreateTargetMethodPanel";
	}
	
	public String goNext() {
        // A row is selected whenever rows exist, because refreshData selects one and otherwise
        // disables Next.
        int iRow = tableAvailPhysicalDevices.getSelectedRow();

        String devId = (String)tableAvailPhysicalDevices.getValueExAt(iRow, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID));
        Long firstSector = (Long)tableAvailPhysicalDevices.getValueExAt(iRow, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_FirstSector));
        Long lastSector = (Long)tableAvailPhysicalDevices.getValueExAt(iRow, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_LastSector));
        Long sectors = (Long)tableAvailPhysicalDevices.getValueExAt(iRow, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_Sectors));

        
        // The device counts as unchanged only when both its ID and its first sector match the last
        // selection. For example, a last selection of "d1" at sector 2048 and a selected row of
        // "d1" at 2048 give false, so setNewSelectedPhysicalDevice(false) runs instead of
        // replacing the selection.
        boolean bNewDevice = true;
        PhysicalDevice lastSelPD = m_SANDataSource.getSelectedPhysicalDevice();
        // With no earlier selection, the pick is always treated as new.
        if( lastSelPD != null ) {
            if(lastSelPD.getDevID().equals(devId) &&
                    (lastSelPD.getFirstSector().longValue() == firstSector.longValue())){
                bNewDevice = false;
                }
        }
        
        if(bNewDevice) {
            m_SANDataSource.setSelectedPhysicalDevice(devId, firstSector, true);
        } else {
            m_SANDataSource.setNewSelectedPhysicalDevice(false);
        }
        
		return "GetTargetDiskSizePanel";
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	/**
	 * On this step the third button is labelled Cancel.
	 */
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}
}

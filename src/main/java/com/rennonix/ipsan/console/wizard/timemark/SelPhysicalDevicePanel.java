/*
 * A wizard page that lists the physical devices offered by the timemark data source and records
 * which one the user picks before moving on to the disk size page. init casts the controller's
 * data source, chooses the expand or create wording, installs one cell renderer on every column
 * and fills the table. refreshData reloads the list, restoring saved device info when bBwd is true
 * and backing it up otherwise, then reselects a row. goNext reads the chosen row's device ID and
 * first sector and replaces the stored selection only when they differ from it.
 */
package com.rennonix.ipsan.console.wizard.timemark;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
import com.rennonix.ipsan.console.wizard.common.TimemarkStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class SelPhysicalDevicePanel extends ActionPanel {
    JLabel lblSubTitle = new JLabel();
    JLabel lblClickNext = new JLabel();
    JTextArea txtAreaResourceInfo = new JTextArea();
    
    ImageIcon iconW = WizardUtil.getWizardIcon("PhysicalDevices.gif");

    // Physical Device list
    PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns();
    DataTableInfo tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512,118), 4, 1,
                                                       columnsPhysicalDevices, 0);
    
    DataTable tableAvailPhysicalDevices = new DataTable(tableInfoPhysicalDevices);

    /**
     * Null until init runs; getSubHeading, refreshData and goNext all dereference it, so init must
     * be called first.
     */
    EnableTimemarkDataSource m_dataSource = null;
    /**
     * Copied from the data source in init and used to pick the expansion wording for the heading
     * and subtitle.
     */
    boolean m_bExpanding = false;
    
    /**
     * Built in init and kept so refreshData can give it the current SAN bridge without rebuilding
     * the renderer.
     */
    PDTableCellRenderer         m_PDDataCellRender = null;

    public boolean hasHeader () {
        return true;
    }

    public String getHeading () {
        return TimemarkStr.lblHeadingSelPD_text;
    }
    
    public String getSubHeading () {
        if ( m_bExpanding ) {
            return Util.formatMessage(TimemarkStr.lblSubHeadingSelPD4Exp_text, m_dataSource.getResourceTypeStr(), "\t");
        }
        
        return Util.formatMessage(TimemarkStr.lblSubHeadingSelPD_text, m_dataSource.getResourceTypeStr(), "\t");
    }
    
    public String getIconName () {
        return "PhysicalDevices.gif";
    }

    /**
     * Only the expansion path changes the device category; the create path leaves whatever
     * category the data source already holds.
     */
    public void init(WizardController controller) {
        super.init(controller);
        
        m_dataSource = (EnableTimemarkDataSource) m_controller.getDataSource();
        m_bExpanding = m_dataSource.isExpanding();
        txtAreaResourceInfo.setText(m_dataSource.getResourceInfo());
        if ( m_bExpanding ) {
            lblSubTitle.setText(Util.formatMessage(TimemarkStr.lblSubTitleSelPD4Exp_text, m_dataSource.getResourceTypeStr(), "\t"));
            // Expand VDisk, so Physical Device has to be 'free' physical device                
            m_dataSource.setDeviceCategory(1);    
        } else {            
            lblSubTitle.setText(Util.formatMessage(TimemarkStr.lblSubTitleSelPD_text, m_dataSource.getResourceTypeStr(), "\t"));
        }
        
        // Column indexes are looked up by header name, so the renderer still finds the name and ID
        // columns if the column order changes.
        m_PDDataCellRender = new PDTableCellRenderer( 
                tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
                tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
                m_dataSource.getSANBridge());
        // One shared renderer instance is set on every column, so refreshData updates the bridge
        // for all of them with a single call.
        for (int i = 0; i < tableAvailPhysicalDevices.getColumnCount(); i++) {
            tableAvailPhysicalDevices.setColumnRenderer(i, m_PDDataCellRender);
        }
   
        Vector availPDs = m_dataSource.getAvailPDs();
        // With an empty list the table is left unfilled and no row is selected, since selecting
        // row 0 needs at least one row.
        if(availPDs.size() > 0) {
            tableAvailPhysicalDevices.initDataTable(availPDs);
            tableAvailPhysicalDevices.setRowSelectionInterval(0, 0);
        }
    }

    /**
     * Lays out four stacked rows in a single-column grid, counted by i: subtitle, resource info,
     * table and the click-next hint. Only the table row has a vertical weight, so it takes any
     * extra height. The subtitle text set here is replaced in init.
     */
    public SelPhysicalDevicePanel() {
        setPanelDefault();
        int i = 0;

        this.lblSubTitle.setText(TimemarkStr.lblSubTitleSelPD_text);
        this.add(this.lblSubTitle, new GridBagConstraints(0, i++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                                          GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 8));
        this.lblSubTitle.setForeground(getInstructionColor());
        this.lblSubTitle.setFont(getInstructionFont());

        WizardUtil.setTextAreaProperties(this.txtAreaResourceInfo, "", new Font("Dialog", Font.BOLD, 11), getInfoColor());
        this.add(this.txtAreaResourceInfo, new GridBagConstraints(0, i++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                              GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 10), 0, 0));
        
        this.tableAvailPhysicalDevices.setBorder(bevelBorderLowered);
        this.add(new JScrollPane(this.tableAvailPhysicalDevices), new GridBagConstraints(0, i++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                                              GridBagConstraints.BOTH, new Insets(8, 30, 0, 30), 0, 0));
        this.lblClickNext.setText(WizardBaseStr.lblClickNext_text);        
        this.add(this.lblClickNext, new GridBagConstraints(0, i++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                           new Insets(8, 30, 3, 0), 0, 8));
        this.lblClickNext.setForeground(getInstructionColor());
        this.lblClickNext.setFont(getInstructionFont());
    }

    public void refreshData(boolean bBwd) {
        super.refreshData(bBwd);
        
        // bBwd is true when returning from a later page, so the earlier device info is restored;
        // going forward saves it so a later Back can restore it.
        if(bBwd) {
            m_dataSource.restoreDeviceInfo();
        } else {
            m_dataSource.backupDeviceInfo();
        }
        
        // Reset chain bridge for physical devices
        m_PDDataCellRender.setSANBridge(m_dataSource.getSANBridge());
        
        Vector availPDs = m_dataSource.getAvailPDs();
        this.tableAvailPhysicalDevices.initDataTable(availPDs);
        int numofRows = tableAvailPhysicalDevices.getRowCount();
        
        // The row count is read from the table after reloading, not from the vector, so it
        // reflects what the table now shows.
        if (numofRows > 0) {
            // Select the selected PD if it exists for previous-wizard-action.
            // If the selected PD is null, set selected row as first row.
            int selectedRow = 0;
            if (bBwd) {
                // When going back, the stored row is reselected; a negative value such as -1 is
                // clamped to 0 below.
                selectedRow = m_dataSource.getSelectedPDRow();
            } else {
                // Going forward clears the stored choice with a null ID and sector, so row 0 is
                // selected rather than an earlier pick.
                m_dataSource.setSelectedPhysicalDevice(null, null, true);
            }

            selectedRow = ( selectedRow >= 0 ) ? selectedRow : 0;
            this.tableAvailPhysicalDevices.setRowSelectionInterval(selectedRow, selectedRow);
        } else {
            // Next is disabled when the table is empty, since goNext reads values from the
            // selected row.
            m_controller.getWizardDialog().enableNext(false);
        }
    }

    public String getName() {
        return "SelPhysicalDevicePanel";
    }

    public String goBack () {
        return "SelTimemarkCreateMethodPanel";
    }

    /**
     * Always leads to the disk size page; only the stored selection differs between the two
     * branches.
     */
    public String goNext () {
        int selectedRow = this.tableAvailPhysicalDevices.getSelectedRow();
        String deviceId = (String) this.tableAvailPhysicalDevices.getValueExAt(
                selectedRow, this.tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID));
        Long firstSector = (Long) this.tableAvailPhysicalDevices.getValueExAt(
                selectedRow, this.tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_FirstSector));
        Long lastSector = (Long) this.tableAvailPhysicalDevices.getValueExAt(
                selectedRow, this.tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_LastSector));
        Long sectors = (Long) this.tableAvailPhysicalDevices.getValueExAt(
                selectedRow, this.tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_Sectors));
  
        // A row counts as the same device only when both its device ID and first sector match. For
        // example, stored device A at sector 2048 and row A at 2048 only clear the new-selection
        // flag, while row A at 4096 stores a new selection with the flag set.
        boolean isSet = true;
        
        PhysicalDevice selPD = m_dataSource.getSelectedPhysicalDevice();
        if ( selPD != null && 
                    ( selPD.getDevID().equals(deviceId) && selPD.getFirstSector().longValue() == firstSector.longValue() ) ) {
            isSet = false;
        }
                    
        if (isSet) {
            m_dataSource.setSelectedPhysicalDevice(deviceId, firstSector, true);
        } else {
            m_dataSource.setNewSelectedPhysicalDevice(false);
        }

        return "GetDiskSizePanel";
    }
    
    public String getText4Back() {
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next() {
        return WizardBaseStr.btnNext_text;
    }

    /**
     * On this page the final button is labelled Cancel.
     */
    public String getText4Final() {
        return WizardBaseStr.btnCancel_text;
    }
}

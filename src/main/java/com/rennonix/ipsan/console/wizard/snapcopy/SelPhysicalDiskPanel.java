/*
 * Wizard page that lists the physical devices reported by the shared SnapcopyDataSource and
 * records the user's pick back into that data source before moving on to GetTargetDiskSizePanel.
 * init fetches the data source from the controller, puts one PDTableCellRenderer on every column
 * and fills the table. refreshData reloads the list each time the page is shown, and first
 * restores or backs up the data source's device info depending on the rollback flag. goNext reads
 * the chosen row's device ID and first sector and compares them with the device already held. init
 * must run before refreshData or goNext, because both use the data source and renderer it sets.
 */
package com.rennonix.ipsan.console.wizard.snapcopy;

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
    JLabel lblSubTitle           = new JLabel();
    JLabel lblClickNext          = new JLabel();

    ImageIcon iconW              = WizardUtil.getWizardIcon("PhysicalDevices.gif");
    PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns();
    DataTableInfo tableInfoPhysicalDevices = 
          new DataTableInfo(new Dimension(512, 118), 
                            4, 1, columnsPhysicalDevices, 0);
    DataTable tableAvailPhysicalDevices = new DataTable(tableInfoPhysicalDevices);
    /**
     * Stays null until init casts the controller's data source into it.
     */
    SnapcopyDataSource m_SANDataSource = null;
    boolean m_bExpanding = false;
    /**
     * Built in init and shared by every column; refreshData later hands it the current SAN bridge.
     */
    PDTableCellRenderer  m_PDDataCellRender = null;

    public SelPhysicalDiskPanel() {
        setPanelDefault();

        // Each add uses i++, so the subtitle, the table and the prompt land on grid rows 0, 1 and
        // 2.
        int i = 0;
        
        // sub heading
        lblSubTitle.setText(SnapcopyWizardStr.lblSubTitleSelPD_text);
        add(lblSubTitle, new GridBagConstraints(0, i++, 2, 1, 1.0, 0.0, 
            GridBagConstraints.WEST, 
            GridBagConstraints.HORIZONTAL,
            new Insets(8, 30, 0, 0), 0, 8));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());

        // physical disks
        tableAvailPhysicalDevices.setBorder(bevelBorderLowered);
        JScrollPane scrollPaneDevices = new JScrollPane(tableAvailPhysicalDevices);
        // Only the scroll pane has weighty 1.0 and BOTH fill, so it takes all extra vertical space
        // in the panel.
        add(scrollPaneDevices, new GridBagConstraints(0, i++, 1, 1, 1.0, 1.0, 
            GridBagConstraints.WEST, 
            GridBagConstraints.BOTH,
            new Insets(8, 30, 0, 30), 0, 0));

        // click next to continue
        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        add(lblClickNext, new GridBagConstraints(0, i++, 1, 1, 0.0, 0.0, 
            GridBagConstraints.WEST, 
            GridBagConstraints.HORIZONTAL,
            new Insets(8, 30, 3, 0), 0, 8));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());

    }

    public boolean hasHeader() {
        return true;
    }
    
    public String getHeading() {
        return SnapcopyWizardStr.lblHeadingSelPD_text;
    }
    
    public String getSubHeading() {
        return SnapcopyWizardStr.lblSubHeadingSelPD_text;
    }
    
    public String getIconName() {
        return "PhysicalDevices.gif";
    }
    
    public void init(WizardController controller) {
        super.init(controller);
        m_SANDataSource = (SnapcopyDataSource) m_controller.getDataSource();
        
        // set physical disk cell renderer
        m_PDDataCellRender = new PDTableCellRenderer(
                tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
                tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
                m_SANDataSource.getSANBridge());
        
        // The same renderer instance is set on every column, including ones beyond the two indexes
        // it was given.
        for (int i=0; i<tableAvailPhysicalDevices.getColumnCount(); i++) {
            tableAvailPhysicalDevices.setColumnRenderer(i, m_PDDataCellRender);
        }
        
        Vector vPDList = m_SANDataSource.getAvailPDs();
        // An empty list leaves the table untouched and nothing selected.
        if (vPDList.size() > 0) {
            tableAvailPhysicalDevices.initDataTable(vPDList);
            tableAvailPhysicalDevices.setRowSelectionInterval(0, 0);
        }
    }
    
    public void refreshData(boolean rollback) {
        super.refreshData(rollback);
        // With rollback the data source's saved device info is restored, otherwise the current
        // info is backed up, before the list is read again.
        if (rollback)
            m_SANDataSource.restoreDeviceInfo();
        else
            m_SANDataSource.backupDeviceInfo();
        
        // init only passed the renderer the bridge that existed at that time, so it is refreshed
        // here on every visit.
        m_PDDataCellRender.setSANBridge(m_SANDataSource.getSANBridge());
        
        Vector vPDList = m_SANDataSource.getAvailPDs();
        tableAvailPhysicalDevices.initDataTable(vPDList);
        
        // Rollback reselects the row the data source remembers, while a forward visit clears the
        // held device with setSelectedPhysicalDevice(null, null, true) and selects row 0.
        if (tableAvailPhysicalDevices.getRowCount() > 0) {
            int nSelIndex = 0;
            if (rollback)
                nSelIndex = m_SANDataSource.getSelectedPDRow();
            else
                m_SANDataSource.setSelectedPhysicalDevice (null, null, true);

            // A negative stored row, such as -1, is clamped to row 0 so the table always ends with
            // a valid selection.
            if (nSelIndex < 0) nSelIndex = 0;
            tableAvailPhysicalDevices.setRowSelectionInterval(nSelIndex, nSelIndex);
        }
        else
            m_controller.getWizardDialog().enableNext(false);
    }
    
    public String getName() {
        return "SelPhysicalDiskPanel";
    }

    public String goBack() {
        return "SelCreateTargetMethodPanel";
    }
    
    public String goNext() {
        // The selected row is expected to exist: refreshData selects a row whenever the table has
        // any and disables Next when it has none.
        int nSelRow = tableAvailPhysicalDevices.getSelectedRow();

        String strDevID = null;
        Long nFirstSector = null;
        Long nLastSector = null;
        Long nTotalSectors = null;

        // The values are read with getValueExAt by column header text, so they come from the
        // table's data for that row.
        strDevID = (String) tableAvailPhysicalDevices.getValueExAt(nSelRow, 
                tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID));
        
        nFirstSector = (Long) tableAvailPhysicalDevices.getValueExAt(nSelRow, 
                tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_FirstSector));
        
        nLastSector = (Long) tableAvailPhysicalDevices.getValueExAt(nSelRow, 
                tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_LastSector));
        
        nTotalSectors = (Long) tableAvailPhysicalDevices.getValueExAt(nSelRow, 
                tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_Sectors));
        
        // A choice counts as changed unless the held device has the same device ID and first
        // sector; for example, the same ID at first sector 2048 both times means unchanged, while
        // a first sector of 4096 means changed.
        boolean bChanged = true;
        
        PhysicalDevice pd = m_SANDataSource.getSelectedPhysicalDevice();
        // With no device held yet, the choice is always treated as new.
        if (pd != null)
        {
            if (pd.getDevID().equals(strDevID)
                    && pd.getFirstSector().longValue() == nFirstSector.longValue())
                bChanged = false;
        }
        
        if (bChanged)
            m_SANDataSource.setSelectedPhysicalDevice(strDevID, nFirstSector, true);
        else
            m_SANDataSource.setNewSelectedPhysicalDevice(false);
        
        return "GetTargetDiskSizePanel";
    }

    public String getText4Back() {
        return WizardBaseStr.btnBack_text;
    }
    
    public String getText4Next() {
        return WizardBaseStr.btnNext_text;
    }
    
    /**
     * The third button is labelled Cancel on this page.
     */
    public String getText4Final() {
        return WizardBaseStr.btnCancel_text;
    }    

}

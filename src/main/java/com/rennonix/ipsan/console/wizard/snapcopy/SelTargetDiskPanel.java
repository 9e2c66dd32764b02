/*
 * Wizard page that lists virtual devices from the shared SnapcopyDataSource and hands the chosen
 * device's ID back to it. A checkbox switches between the default filtered list and the full list,
 * and both the checkbox and the first forward visit reload through updateDevicesList, which also
 * turns Next on or off. init rewrites the labels with the primary resource type string and the
 * source-disk text, and getHeading and getSubHeading need the data source set there. goNext moves
 * to CreateSnapcopySetupPanel when the data source accepts the device; otherwise it shows the data
 * source's error text and returns null instead of a panel name.
 */
package com.rennonix.ipsan.console.wizard.snapcopy;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class SelTargetDiskPanel extends ActionPanel {
    JLabel      lblSubTitle         = new JLabel();
    JLabel      lblSourceDiskInfo   = new JLabel();
    JLabel      lblClickNext        = new JLabel();

    /**
     * Built in the constructor once its column set is ready.
     */
    DataTable   tableSANDevices     = null;

    JCheckBox   chkboxListAllResources  = new JCheckBox();
    XSANBridge  m_SANBridge             = null;

    SnapcopyDataSource m_SANDataSource = null;
    
    public SelTargetDiskPanel() {
        setPanelDefault();
        
        int i = 0;
        
        // sub heading
        lblSubTitle.setText(SnapcopyWizardStr.lblSubTitleSelTargetDisk_text);
        add(lblSubTitle, new GridBagConstraints(0, i++, 1, 1, 1.0, 0.0, 
            GridBagConstraints.WEST, 
            GridBagConstraints.HORIZONTAL,
            new Insets(8, 30, 0, 0), 0, 8));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        
        // source disk info
        lblSourceDiskInfo.setFont(getNoteFont());
        lblSourceDiskInfo.setForeground(getNoteColor());
        lblSourceDiskInfo.setText(SnapcopyWizardStr.lblSourceDiskInfo_text);
        add(lblSourceDiskInfo, new GridBagConstraints(0, i++, 1, 1, 0.0, 0.0, 
            GridBagConstraints.WEST, 
            GridBagConstraints.NONE,
            new Insets(6, 40, 0, 0), 0, 0));
        
        // construct table columns
        DataTableColumns columnsDevices = new DataTableColumns();
        // The columns go in order: name, sectors, size, availability and ID; goNext finds the ID
        // column by its header text, so that string must match the one used there.
        columnsDevices.addColumn(
            CommonWizardStr.SANDevColumn_SANDevName,  String.class, 
            0, 190, 190);
        columnsDevices.addColumn(
            CommonWizardStr.SANDevColumn_SANDevSectors, 
            Long.class,     0, 80, 80);
        columnsDevices.addColumn(
            CommonWizardStr.SANDevColumn_SANDevSize, 
            Long.class,     0, 80, 80);
        columnsDevices.addColumn(
            CommonWizardStr.SANDevColumn_Availability,String.class,  
            0, 190, 190);
        columnsDevices.addColumn(
            CommonWizardStr.SANDevColumn_SANDevID,    Integer.class,  
            0, 90, 90);
        // Four visible columns are set after all five are added, with the device ID last.
        columnsDevices.setVisibleColumns(4);
        
        // construct table info
        DataTableInfo tableInfoDevices =
          new DataTableInfo(
                          new Dimension(512, 118),
                          4, 1, columnsDevices, 0);

        tableSANDevices = new DataTable(tableInfoDevices);
        tableSANDevices.setBorder(bevelBorderLowered);  
        JScrollPane scrollPane = new JScrollPane(tableSANDevices);
        // The table has no horizontal weight but an internal x padding of 440 pixels, which widens
        // it, and weighty 1.0 lets it take extra vertical space.
        add(scrollPane, new GridBagConstraints(0, i++, 1, 1, 
            0.0, 1.0, GridBagConstraints.WEST, 
            GridBagConstraints.BOTH,
            new Insets(4, 30, 0, 30), 440, 0));
        tableSANDevices.setRowHeight(19);

        // list all available resources?
        chkboxListAllResources.setText(SnapcopyWizardStr.chkboxListAllResources_text);
        add(chkboxListAllResources, new GridBagConstraints(0, i++, 1, 1, 0.0, 0.0, 
            GridBagConstraints.WEST, 
            GridBagConstraints.NONE, 
            new Insets(4, 30, 0, 30), 0, 0));
        // Unchecked by default, so the first load asks getAvailVirtualDevices for the filtered
        // list by passing true.
        chkboxListAllResources.setSelected(false);

        // click next to continue
        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        add(lblClickNext, new GridBagConstraints(0, i++, 1, 1, 0.0, 0.0, 
            GridBagConstraints.WEST, 
            GridBagConstraints.HORIZONTAL,
            new Insets(8, 30, 0, 0), 0, 4));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());

        // add action listeners
        OptAction optAction = new OptAction();
        chkboxListAllResources.addActionListener(optAction);
    }

    public boolean hasHeader() {
        return true;
    }
    
    /**
     * Reads the data source, so it gives a result only after init has set it.
     */
    public String getHeading() {
        return Util.formatMessage(SnapcopyWizardStr.lblHeadingSelTargetDisk_text, 
                XmlUtil.getResourceTypeStr(m_SANDataSource.getPrimaryResourceType()), "\t");
    }
    
    public String getSubHeading() {
        return Util.formatMessage(SnapcopyWizardStr.lblSubHeadingSelTargetDisk_text, 
                XmlUtil.getResourceTypeStr(m_SANDataSource.getPrimaryResourceType()), "\t");
    }
    
    public String getIconName() {
        return "SelTargetDisk.gif";
    }
    
    public void init(WizardController controller) {
        super.init(controller);
        m_SANDataSource = (SnapcopyDataSource) m_controller.getDataSource();
        
        // These texts replace the ones set in the constructor, inserting the primary resource type
        // string through Util.formatMessage.
        chkboxListAllResources.setText(Util.formatMessage(SnapcopyWizardStr.chkboxListAllResources_text, 
                XmlUtil.getResourceTypeStr(m_SANDataSource.getPrimaryResourceType()), "\t"));

        lblSubTitle.setText(Util.formatMessage(SnapcopyWizardStr.lblSubTitleSelTargetDisk_text,
                XmlUtil.getResourceTypeStr(m_SANDataSource.getPrimaryResourceType()), "\t"));

        
        String strPrefix = null;
        // Resource type 1 takes the lblSourceDiskInfo_text prefix; any other value takes the NAS
        // variant.
        if (m_SANDataSource.getPrimaryResourceType() == 1) 
            strPrefix = SnapcopyWizardStr.lblSourceDiskInfo_text;
        else
            strPrefix = SnapcopyWizardStr.lblSourceDiskInfo4NAS_text;
        
        lblSourceDiskInfo.setText(strPrefix + 
                m_SANDataSource.getSourceDiskInfo());
    }
    
    public void refreshData(boolean rollback) {
        super.refreshData(rollback);
        
        // only get all available devices at the first time enter this panel
        if (!rollback && tableSANDevices.getRowCount() == 0)
           updateDevicesList();
    }
    
    public String getName() {
        return "SelTargetDiskPanel";
    }

    public String goBack() {
        return "SelCreateTargetMethodPanel";
    }
    
    public String goNext() {
        int nSelectedRow = tableSANDevices.getSelectedRow();
        int col = tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID);
        // The ID is read from the hidden data of the selected row; Next is enabled only when the
        // table has rows, and updateDevicesList selects row 0 whenever it loads any.
        Integer devId = (Integer) tableSANDevices.getValueExAt(nSelectedRow, col);
        
        // The wizard dialog is passed along with the ID, and a true result moves straight to the
        // setup panel.
        if (m_SANDataSource.setSelectedVirtualDevice(devId, m_controller.getWizardDialog()))
            return "CreateSnapcopySetupPanel";
        
        String strRet = m_SANDataSource.getDeviceSelectionErrorString();
        // A null or empty error string shows no dialog, but null is still returned.
        if (strRet != null && strRet.length() > 0) {
            JOptionPane.showMessageDialog(
                    m_controller.getWizardDialog(), 
                    strRet, 
                    m_controller.getWizardDialog().getTitle(),
                    JOptionPane.ERROR_MESSAGE);
        }
        
        return null;
    }
 
    public String getText4Back() {
        return WizardBaseStr.btnBack_text;
    }
    
    public String getText4Next() {
        return WizardBaseStr.btnNext_text;
    }

    public String getText4Final() {
        return WizardBaseStr.btnCancel_text;
    }

    /**
     * Reloads the list whenever the checkbox is toggled, so its state takes effect at once.
     */
    class OptAction implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            // Check box change
            if (evt.getSource() == chkboxListAllResources)
                updateDevicesList();
        }    
    }
    
    /**
     * Passes the inverse of the checkbox: unchecked asks for the filtered list (true), checked for
     * all devices (false). A null result leaves the table as it was; otherwise it is refilled and
     * row 0 is selected. Next is enabled from the table's row count either way, so 3 rows enable
     * it and 0 rows disable it.
     */
    private void updateDevicesList() {
        Vector vDevicesList = 
          m_SANDataSource.getAvailVirtualDevices(!chkboxListAllResources.isSelected());
        
        if (vDevicesList != null) {
            tableSANDevices.initDataTable(vDevicesList);
            if (vDevicesList.size() > 0)
                tableSANDevices.setRowSelectionInterval(0, 0);
        }
        
        m_controller.getWizardDialog().enableNext(tableSANDevices.getRowCount() > 0);
    }
}

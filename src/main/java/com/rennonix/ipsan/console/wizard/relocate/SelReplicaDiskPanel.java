/*
 * A wizard page that picks the target virtual device for a relocated replica from a table filled
 * by RelocateReplicaDataSource. The constructor lays out a subtitle, source-disk info, the device
 * table, a "list all" checkbox and a click-next hint in one GridBag column, each row taken from
 * the running row counter. init binds the controller's data source and rewrites the texts for the
 * resource types. refreshData loads the table only on a forward arrival with no rows, and the
 * checkbox reloads it on demand. goNext passes the selected row's device ID to the data source and
 * advances only if it is accepted. m_dataSource stays null until init, and getHeading,
 * getSubHeading and updateDevicesList all dereference it.
 */
package com.rennonix.ipsan.console.wizard.relocate;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class SelReplicaDiskPanel extends ActionPanel {
    //
    //Variable Declaration
    //
    JLabel lblSubTitle = new JLabel();
    JLabel lblSourceDiskInfo = new JLabel();
    JLabel lblClickNext = new JLabel();
    DataTable tableSANDevices = null;
    JCheckBox chkboxListAllResources = new JCheckBox();

    /**
     * Assigned in init from the controller's data source and shared by the heading methods, goNext
     * and updateDevicesList.
     */
    RelocateReplicaDataSource m_dataSource = null;

    //
    //Constructor Declaration
    //
    public SelReplicaDiskPanel() {
        setPanelDefault();

        //
        //UI Declaration
        //
        int row = 0;
        // Placeholder text only; init replaces it with a version formatted with the primary
        // resource type.
        lblSubTitle.setText(RelocateReplicaWizardStr.lblSubTitleSelVDev_text);
        add(lblSubTitle
                , new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                , new Insets(10, 30, 0,  0), 0, 0));

        lblSubTitle.setForeground( getInstructionColor() );
        lblSubTitle.setFont(getInstructionFont());

        lblSourceDiskInfo.setFont(getInfoFont());
        lblSourceDiskInfo.setForeground(getInfoColor());
        // Also replaced in init, where the formatted text is followed by the data source's
        // source-disk description.
        lblSourceDiskInfo.setText(RelocateReplicaWizardStr.lblSourceDiskInfo_text);
        add(lblSourceDiskInfo
                , new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE
                , new Insets(2, 60, 4,  0), 0, 0));

        DataTableColumns columnsVDev  = new DataTableColumns();
        // Five columns are declared: name, sectors, size, availability and device ID. The last
        // four arguments are kept as given.
        columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevName, String.class, 0, 190, 190);
        columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevSectors, Long.class, 0, 80, 80);
        columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevSize, Long.class, 0, 80, 80);
        columnsVDev.addColumn(CommonWizardStr.SANDevColumn_Availability, String.class, 0, 190, 190);
        columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevID, Integer.class, 0, 90, 90);
        // Four of the five declared columns are marked visible; goNext still reads the ID column
        // by name through getValueExAt.
        columnsVDev.setVisibleColumns(4);
        DataTableInfo tableInfoClients  = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsVDev, 0); 
        tableSANDevices = new DataTable(tableInfoClients);
        tableSANDevices.setBorder( bevelBorderLowered );
        JScrollPane spaneSANDevs = new JScrollPane(tableSANDevices);
        add(spaneSANDevs
                , new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH
                , new Insets(4, 30, 0, 30), 0, 0));
        
        chkboxListAllResources.setText( RelocateReplicaWizardStr.chkboxListAllResources_text );
        add(chkboxListAllResources,  new GridBagConstraints(0, row++,1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE
                , new Insets(4, 30, 0, 30), 0, 0));
            
        // Unchecked at start, so the first load passes true to getAvailVirtualDevices.
        chkboxListAllResources.setSelected(false);

        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the hint spans to the end of its
        // row.
        add(lblClickNext
                , new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                , new Insets(0, 30, 4, 0), 0, 4));
        lblClickNext.setForeground( getInstructionColor() );
        lblClickNext.setFont(getInstructionFont());

        //
        //Action Declaration
        //
        OptAction lOptAction = new OptAction();
        chkboxListAllResources.addActionListener( lOptAction );
    }

    //
    //Title Declaration
    //
    public boolean hasHeader() {
        return true;
    }

    public String getHeading() {
        // The heading names the replica's resource type, while the subtitle and checkbox set in
        // init name the primary's.
        return Util.formatMessage(RelocateReplicaWizardStr.lblHeadingSelVDev_text
        		, XmlUtil.getResourceTypeStr(m_dataSource.getReplicaResourceType())
        		, "\t");
    }

    public String getSubHeading() {
        return Util.formatMessage(RelocateReplicaWizardStr.lblSubHeadingSelVDev_text
        		, XmlUtil.getResourceTypeStr(m_dataSource.getReplicaResourceType())
        		, "\t");
    }

    public String getIconName() {
        return "SelVirtualDev.gif";
    }

    //
    //ActionPanel Overriding
    //
    public void init( WizardController theController ) {
        super.init(theController);
        m_dataSource = (RelocateReplicaDataSource)m_controller.getDataSource();
        
        chkboxListAllResources.setText(  
        		Util.formatMessage(RelocateReplicaWizardStr.chkboxListAllResources_text
        				, XmlUtil.getResourceTypeStr(m_dataSource.getPrimaryResourceType())
                		, "\t")  
        );
        lblSubTitle.setText(  
        		Util.formatMessage(RelocateReplicaWizardStr.lblSubTitleSelVDev_text
        				, XmlUtil.getResourceTypeStr(m_dataSource.getPrimaryResourceType())
                		, "\t")
        );
        
        lblSubTitle.setIcon( m_dataSource.getResourceIcon() );
        String strInfo = Util.formatMessage(RelocateReplicaWizardStr.lblSourceDiskInfo_text, m_dataSource.getPrimaryResourceTypeStr(), "\t");
        // The source-disk description is appended directly after the formatted prefix, with no
        // separator added here.
        lblSourceDiskInfo.setText(strInfo + m_dataSource.getSourceDiskInfo());
    }

    public void refreshData( boolean bBackward ) {
        super.refreshData(bBackward);
        // Rows are loaded only on a forward arrival with an empty table. After the first load, the
        // table and its selection are kept whether the user comes back from a later page or
        // arrives forward again.
        if( ! bBackward ) {
            if( tableSANDevices.getRowCount() == 0 )
                updateDevicesList();
        }
    }

    //
    //WizardPanel Overriding
    //
    public String getName() {
        return "SelReplicaDiskPanel";
    }

    public String goBack() {
        return "GetTargetServerIPPanel";
    }

    public String goNext() {
        // updateDevicesList selects row 0 whenever rows exist, and Next is enabled only when the
        // table has rows, so a selected row is expected here.
        Integer nSANDevID =
                (Integer)
                tableSANDevices.getValueExAt(
                        tableSANDevices.getSelectedRow(),
                        tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
        // If the data source rejects the device, returning null keeps the wizard on this page.
        if( m_dataSource.setSelectedVirtualDevice(nSANDevID, m_controller.getWizardDialog()) == true )
            return "RelocateReplicaSetupPanel";
        else 
            return null;
    }

    public String getText4Back() { return WizardBaseStr.btnBack_text; }
    public String getText4Next() { return WizardBaseStr.btnNext_text; }
    public String getText4Final() { return WizardBaseStr.btnCancel_text; }

    //
    //Listener
    //
    class OptAction implements ActionListener {
        public void actionPerformed( ActionEvent event ) {
            Object object = event.getSource();
            if( object == chkboxListAllResources )
                updateDevicesList(); 
        }
    }
        
    //
    //General
    //
    private void updateDevicesList() {
        // The flag is the inverse of the checkbox. Unchecked passes true and checked passes false,
        // so ticking the box asks for the wider list.
        Vector tableRows = m_dataSource.getAvailVirtualDevices(! chkboxListAllResources.isSelected() );
        // A null result leaves the previous rows in place, and Next is still enabled from whatever
        // rows remain.
        if( tableRows != null ) {
            tableSANDevices.initDataTable( tableRows );
            // Selecting the first row gives goNext a valid selection straight after every load.
            if( tableRows.size() > 0 )
                tableSANDevices.setRowSelectionInterval(0, 0);
        }
        
        // Next is enabled or disabled after each load, including a null result, based on the rows
        // now showing.
        m_controller.getWizardDialog().enableNext( tableSANDevices.getRowCount()>0 );        
    }
}

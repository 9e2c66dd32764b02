/*
 * Shows the hot-zone data source's available physical devices in a table and records which one the
 * user picks before moving on to the disk size page. init takes the data source from the
 * controller and sets the labels for expanding or non-expanding mode. It then installs one shared
 * renderer on every column and loads the device list. refreshData backs up or restores the data
 * source's device info, reloads the table and reselects a row, or disables Next when there is
 * nothing to pick. goNext compares the selected row with the device already held by the data
 * source and tells it whether the selection changed. init must run before getSubHeading,
 * refreshData or goNext, since each of them uses m_dataSource.
 */
package com.rennonix.ipsan.console.wizard.hotzone;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.HotZoneStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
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

public class SelPhysicalDevicePanel
	extends ActionPanel
{
	JLabel lblSubTitle = new JLabel();
    JLabel lblClickNext = new JLabel();
    JTextArea txtAreaResourceInfo = new JTextArea();
	ImageIcon iconW = WizardUtil.getWizardIcon("PhysicalDevices.gif");
	
	PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns(); 
	
	/**
	 * Describes the table built below with a 512x118 preferred size and the physical-device column
	 * set, so the name-based column lookups in init and goNext resolve against these columns.
	 */
	DataTableInfo tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512, 118),
			4, 1, columnsPhysicalDevices
				, 0);
	DataTable tableAvailPhysicalDevices = new DataTable(tableInfoPhysicalDevices);
		
	/**
	 * Null until init casts the controller's data source; every later method depends on it.
	 */
	EnableHotZoneDataSource m_dataSource = null;
	/**
	 * Copied from the data source in init and used to choose between the expand and plain text
	 * variants.
	 */
	boolean m_bExpanding = false;
	PDTableCellRenderer m_PDDataCellRender=null;

	public SelPhysicalDevicePanel()
	{
		super();
		
		setPanelDefault();

		int y = 0;
		
		lblSubTitle.setText(HotZoneStr.lblSubTitleSelPD_text);
		add(lblSubTitle, new GridBagConstraints(0, y++, 1, 1, 1, 0, 
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());	
		
   		WizardUtil.setTextAreaProperties(txtAreaResourceInfo
   				, "", new Font("Dialog", Font.BOLD, 11), getInfoColor());
		add(txtAreaResourceInfo, new GridBagConstraints(0, y++, 1, 1, 0, 0, 
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			new Insets(2, 30, 0, 10), 0, 0));
		
		tableAvailPhysicalDevices.setBorder(bevelBorderLowered);
		add(new JScrollPane(tableAvailPhysicalDevices), new GridBagConstraints(0, y++, 1, 1, 1, 1, 
			GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 30, 0, 30), 0, 0));

        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        add(lblClickNext, new GridBagConstraints(0, y++, 1 , 1 , 0, 0, 
           GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());		
	}
	
    public boolean hasHeader() {
		return true;
	}
	
	public String getHeading() {
        return HotZoneStr.lblHeadingSelPD_text;
    }

    public String getSubHeading() {
    	// Both variants format the resource type string the same way; only the message template
    	// differs.
    	if( this.m_bExpanding ){
        	return Util.formatMessage(HotZoneStr.lblSubHeadingSelPD4Exp_text,
    	    	m_dataSource.getResourceTypeStr(), "\t");
    	}
    		
    	return Util.formatMessage(HotZoneStr.lblSubHeadingSelPD_text,
    			m_dataSource.getResourceTypeStr(), "\t");
    }

    public String getIconName() {
        return "PhysicalDevices.gif";
    }

    public void init(WizardController controller) {
        super.init(controller);
        
        m_dataSource = ((EnableHotZoneDataSource)m_controller.getDataSource());
        m_bExpanding = m_dataSource.isExpanding();

        txtAreaResourceInfo.setText(m_dataSource.getResourceInfo());
        
        if( m_bExpanding ){
	        lblSubTitle.setText(Util.formatMessage(HotZoneStr.lblSubTitleSelPD4Exp_text,
    	        	m_dataSource.getResourceTypeStr(), "\t"));
	        // Only the expanding path sets the device category on the data source, and this
	        // happens before the available device list is read further down.
	        m_dataSource.setDeviceCategory(1);
        }
        else
	        lblSubTitle.setText(Util.formatMessage(HotZoneStr.lblSubTitleSelPD_text,
        	    	m_dataSource.getResourceTypeStr(), "\t"));

        // A single renderer is kept in a field and set on all columns, so refreshData can update
        // its SAN bridge in one place instead of reinstalling renderers.
        m_PDDataCellRender = new PDTableCellRenderer(
        		tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName)
        		, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID)
        		, m_dataSource.getSANBridge());
       	for( int i=0; i< tableAvailPhysicalDevices.getColumnCount(); i++)
       		tableAvailPhysicalDevices.setColumnRenderer(i, m_PDDataCellRender);

        Vector avail = m_dataSource.getAvailPDs() ;
        // The table is filled and its first row selected only when the list is non-empty;
        // otherwise it stays as built.
        if( avail.size() > 0 ){
	        tableAvailPhysicalDevices.initDataTable(avail);
    	    tableAvailPhysicalDevices.setRowSelectionInterval(0, 0);
        }
    }

    public void refreshData(boolean restore) {
    	
        super.refreshData(restore);

		// Restore or backup runs before the device list is read, so the list and the saved row
		// below come from the same state.
		if (restore)
    		m_dataSource.restoreDeviceInfo();
		else
			m_dataSource.backupDeviceInfo();

		
		// The SAN bridge is re-read because the shared renderer was given the bridge value at init
		// time.
		m_PDDataCellRender.setSANBridge(m_dataSource.getSANBridge());
	    
        Vector avail = m_dataSource.getAvailPDs() ;
        tableAvailPhysicalDevices.initDataTable(avail);

        if (tableAvailPhysicalDevices.getRowCount() > 0)
        {
        	int iSelectedRow = 0;
        	// On restore the previously saved row is reused; otherwise the data source's selection
        	// is cleared and row 0 is picked.
        	if (restore)
        		iSelectedRow = m_dataSource.getSelectedPDRow(); 
        	else
        		m_dataSource.setSelectedPhysicalDevice(null, null, true);
        	
        	// A negative saved row falls back to the first row, for example -1 becomes 0.
        	iSelectedRow = (iSelectedRow >= 0? iSelectedRow : 0);
	    	tableAvailPhysicalDevices.setRowSelectionInterval(iSelectedRow, iSelectedRow);        	
        }
        else
        	m_controller.getWizardDialog().enableNext(false);
    }

    public String getName(){
        return "SelPhysicalDevicePanel";
    }

    public String goBack(){
        return "SelHotZoneCreateMethodPanel";
    }

    public String goNext(){
    	// Columns are found by name, so they keep working if the column order in
    	// PhysicalDeviceColumns changes.
    	int iRow = tableAvailPhysicalDevices.getSelectedRow();
    	String strDeviceID = (String)tableAvailPhysicalDevices.getValueExAt(iRow
    		, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID));
    	Long llFirstSector = (Long)tableAvailPhysicalDevices.getValueExAt(iRow
    		, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_FirstSector));
    	Long llLastSector = (Long)tableAvailPhysicalDevices.getValueExAt(iRow
    		, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_LastSector));
    	Long llSectors = (Long)tableAvailPhysicalDevices.getValueExAt(iRow
        		, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_Sectors));

    	boolean bChanged = true;
    	PhysicalDevice pd = m_dataSource.getSelectedPhysicalDevice();
    	// The selection counts as the same only when both device ID and first sector match. For
    	// example, the same ID with first sector 0 held and 2048 selected counts as a change.
    	if( pd != null && 
    		pd.getDevID().equals(strDeviceID) &&
    		pd.getFirstSector().longValue() == llFirstSector.longValue())
    		bChanged = false;
    	else
    		bChanged = true;
    	
    	// A change stores the new ID and first sector; otherwise the data source is only told that
    	// no new device was chosen.
    	if( bChanged )
    		m_dataSource.setSelectedPhysicalDevice(strDeviceID, llFirstSector, true);
    	else
    		m_dataSource.setNewSelectedPhysicalDevice(false);

        return "GetDiskSizePanel";
    }

    public String getText4Back(){
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next(){
        return WizardBaseStr.btnNext_text;
    }

    public String getText4Final(){
        return WizardBaseStr.btnCancel_text;
    }


}

/*
 * A final wizard step that shows a summary of the cache resource and commits it. The constructor
 * stacks a subtitle, a bold resource summary, a device table, a white scrollable text area for the
 * cache properties and a closing instruction. init fetches the shared CacheResourceDataSource,
 * fills the summary, records the expanding flag and installs one renderer on all table columns.
 * refreshData rewrites the subtitle and closing text for either creating or expanding, refreshes
 * the renderer's bridge, reloads the configured devices and shows the properties text. goNext
 * disables the buttons, saves through the data source and reports any failure in an error dialog.
 */
package com.rennonix.ipsan.console.wizard.cache;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CreateCacheResourcePanel extends ActionPanel {
	JLabel lblSubTitle = new JLabel();
	JTextArea txtAreaResourceInfo = new JTextArea();
	JLabel  lblClickNext = new JLabel();

	PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns();
	DataTableInfo tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512, 118), 4, 0, columnsPhysicalDevices, 0);
	DataTable tablePhysicalDevices = new DataTable( tableInfoPhysicalDevices );
	
	JTextArea txtAreaConfigInfo = new JTextArea();
	/**
	 * Holds the scroll pane that wraps the properties text area.
	 */
	JScrollPane m_spaneConfigInfo = null;
	
	CacheResourceDataSource m_dataSource = null;
	/**
	 * Set once in init; it selects between the create and expand texts in the headings and in
	 * refreshData.
	 */
	boolean		m_bExpanding = false;
    PDTableCellRenderer m_PDDataCellRender = null;
	
	public CreateCacheResourcePanel() {
    	setPanelDefault();
		// Rows are assigned in add order; the subtitle, table and closing label span two grid
		// columns while both text areas span one.
		int m_row = 0;

		lblSubTitle.setText("");
        add( lblSubTitle, 
        	new GridBagConstraints(0, m_row++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, 
        		GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 8) );
        lblSubTitle.setForeground( getInstructionColor() );
        lblSubTitle.setFont( getInstructionFont() );
        
        // resource info area
        WizardUtil.setTextAreaProperties( txtAreaResourceInfo, "", new Font("Dialog", Font.BOLD, 11), getInfoColor() );
        this.add( txtAreaResourceInfo,
                    new GridBagConstraints(0, m_row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, 
                    		GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 10), 0, 0) );
		
        // physical device table
        tablePhysicalDevices.setBorder(bevelBorderLowered);

        this.add( new JScrollPane(tablePhysicalDevices),
        		new GridBagConstraints(0, m_row++, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, 
                		GridBagConstraints.BOTH, new Insets(8, 30, 0, 30), 0, 0) );
        tablePhysicalDevices.setShowVerticalLines(false);
        tablePhysicalDevices.setShowHorizontalLines(false);
        tablePhysicalDevices.setGridColor( tablePhysicalDevices.getBackground() );
        
		// configuration info area
        WizardUtil.setTextAreaProperties( txtAreaConfigInfo, "", getInstructionFont(), getInstructionColor() );
        // Sets an opaque white background on the properties area, unlike the other text areas.
        txtAreaConfigInfo.setBackground( Color.white );
        txtAreaConfigInfo.setOpaque( true );
        
        // add scrollpanes
        m_spaneConfigInfo = new JScrollPane( txtAreaConfigInfo );
        // This area has the same vertical weight as the table, so extra height is shared between
        // the two.
        this.add( m_spaneConfigInfo,
                 new GridBagConstraints(0, m_row++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, 
                        GridBagConstraints.BOTH, new Insets(2, 30, 4, 30), 0, 0) );
        
        // Placeholder text; refreshData replaces it with a version formatted with the resource
        // type.
        lblClickNext.setText(CacheResourceStr.lblClickNextCreateCacheResource_text);
 		add( lblClickNext, new GridBagConstraints(0, m_row++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, 
        		GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8) );
 		lblClickNext.setForeground( getInstructionColor() );
 		lblClickNext.setFont( getInstructionFont() );
	}
	
	public boolean hasHeader() { return true; }
	public String getHeading() {
		// Order matters: expanding wins first, then a non-null source group gives a fixed heading
		// without the resource type, and only then the create heading; the subheading has no group
		// case.
		if( m_bExpanding )
			return Util.formatMessage( CacheResourceStr.lblHeadingExpandCacheResource_text, m_dataSource.getResourceTypeStr(), "\t" );
		else if ( m_dataSource.getSourceGroup() != null)
		{
			return CacheResourceStr.lblHeadingCreateGroupCacheResource_text;
		}
		return Util.formatMessage( CacheResourceStr.lblHeadingCreateCacheResource_text, m_dataSource.getResourceTypeStr(), "\t" );
	}
	public String getSubHeading() {
		if( m_bExpanding )
			return Util.formatMessage( CacheResourceStr.lblSubHeadingExpandCacheResource_text, m_dataSource.getResourceTypeStr(), "\t" );
		return Util.formatMessage( CacheResourceStr.lblSubHeadingCreateCacheResource_text, m_dataSource.getResourceTypeStr(), "\t" );
	}
	
	public String getIconName() { return "CreateSANDevice.gif"; }
	
	public void init( WizardController controller ) {
        super.init( controller );
        
        m_dataSource = (CacheResourceDataSource)m_controller.getDataSource();
  		// Unlike the configure panel, the resource summary is set only here, not on each refresh.
  		txtAreaResourceInfo.setText( m_dataSource.getResourceInfo() );
   		// Read once, so the texts chosen later reflect the data source's state at init time.
   		m_bExpanding = m_dataSource.isExpanding();
   		    
        m_PDDataCellRender = new PDTableCellRenderer( 
        		tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName), 
        		tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
        		m_dataSource.getSANBridge() );
        for( int idx = 0; idx < tablePhysicalDevices.getColumnCount(); idx ++ )
        	tablePhysicalDevices.setColumnRenderer( idx, m_PDDataCellRender );
	}
	
	public void refreshData( boolean autoLearn )
	{
		super.refreshData( autoLearn );
		
		String strTitle = "";

		if( m_bExpanding ) {
    		strTitle = Util.formatMessage( CacheResourceStr.lblSubTitleExpandCacheResource_text, m_dataSource.getResourceTypeStr(), "\t" );
			lblSubTitle.setText( strTitle );
    		strTitle = Util.formatMessage( CacheResourceStr.lblClickNextExpandCacheResource_text, m_dataSource.getResourceTypeStr(), "\t" );
    		lblClickNext.setText( strTitle );
		}
		else {
    		strTitle = Util.formatMessage( CacheResourceStr.lblSubTitleCreateCacheResource_text, m_dataSource.getResourceTypeStr(), "\t" );
			lblSubTitle.setText( strTitle );
    		strTitle = Util.formatMessage( CacheResourceStr.lblClickNextCreateCacheResource_text, m_dataSource.getResourceTypeStr(), "\t" );
    		lblClickNext.setText( strTitle );
		}

        // The renderer was built in init with the bridge as it was then; this passes the data
        // source's current bridge on every refresh.
        m_PDDataCellRender.setSANBridge(m_dataSource.getSANBridge());
		Vector configuredSANDevice = m_dataSource.getConfiguredSANDevice();
		// The table is reloaded on every refresh, whatever the value of autoLearn.
		tablePhysicalDevices.initDataTable( configuredSANDevice );
	
		txtAreaConfigInfo.setText( m_dataSource.getCachePropertiesInfo() );
    	// JTextComponent.select clamps both offsets to the text length, so text shorter than 10
    	// characters selects only what exists.
    	txtAreaConfigInfo.select( 0, 10 );
	}

   	public String getName() { return "CreateCacheResourcePanel"; }
   	
   	public String goBack() { return "SetCachePropertiesPanel"; }
   	
   	public String goNext() {
   		// Next, Back and Cancel are disabled and a repaint is requested before the save call;
   		// nothing in this method enables them again.
   		m_controller.getWizardDialog().enableNext( false );
   		m_controller.getWizardDialog().enableBack( false );
   		m_controller.getWizardDialog().enableCancel( false );
   		m_controller.getWizardDialog().repaint();
   		// A result of 0 means success; any other value leads to the error dialog.
   		int iResult = m_dataSource.saveConfiguredCacheResource(m_controller.getWizardDialog(), m_controller.getWizardDialog().getTitle());
		String strTitle = "";
   		if (iResult != 0) {
   			strTitle = "";
   			String strErrorMessage = m_dataSource.getLastErrorMessage();
   			// When the data source gives no message, or an empty one, a fallback is built from the
   			// resource type followed by two tabs.
   			if( strErrorMessage == null || strErrorMessage.length() == 0 ) {
   	    		strTitle = Util.formatMessage( CacheResourceStr.ExpandCacheResource_Error_text, m_dataSource.getResourceTypeStr() + "\t\t", "\t" );
   				strErrorMessage= strTitle;
   			}
   			
   			JOptionPane.showMessageDialog( m_controller.getWizardDialog(),
   										   strErrorMessage,
   										   m_controller.getWizardDialog().getTitle(),
   										   JOptionPane.ERROR_MESSAGE );
   		}
   		
   		// Returns the empty string whether the save succeeded or failed, so no panel name is given
   		// as the next step.
   		return "";
   	}
   	
   	public String getText4Back() { return  WizardBaseStr.btnBack_text; }
   	/**
   	 * The Next button is labelled Finish, since pressing it commits the resource.
   	 */
   	public String getText4Next() { return  WizardBaseStr.btnFinish_text; }
	public String getText4Final() { return WizardBaseStr.btnCancel_text; }
}

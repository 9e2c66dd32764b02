/*
 * A wizard step that lists the physical devices chosen so far for a cache resource and lets the
 * user add more devices or move on. The constructor stacks a subtitle, a bold resource summary, a
 * scrollable device table, a hidden notice area and a closing instruction in one GridBag column.
 * init must run before the heading methods or refreshData, because it fetches the shared
 * CacheResourceDataSource from the controller, installs a cell renderer on every column and
 * records whether the resource is being expanded. refreshData then reads current values from that
 * source to fill the summary and table and to enable the Add More and Next buttons.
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

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ConfigureCacheResourcePanel extends ActionPanel {
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JTextArea txtAreaResourceInfo = new JTextArea();
	JTextArea txtAreaDesc = new JTextArea(); 

	PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns();
	DataTableInfo tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512, 118), 4, 0, columnsPhysicalDevices, 0);
	DataTable tablePhysicalDevices = new DataTable( tableInfoPhysicalDevices );
	CacheResourceDataSource m_dataSource = null;
    PDTableCellRenderer m_PDDataCellRender = null;
    /**
     * Copied from the data source in init; when true, the heading and subheading use the Expand
     * texts.
     */
    boolean m_bExpanding = false;
	
	public ConfigureCacheResourcePanel() {
    	setPanelDefault();
		// Each add takes m_row and increments it, so components fill rows 0 to 4 in the order they
		// are added; reordering the add calls reorders the rows.
		int m_row = 0;
        
		lblSubTitle.setText(CacheResourceStr.lblSubTitleCfgVD_text );
        add( lblSubTitle, 
        	new GridBagConstraints(0, m_row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, 
        		GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0) );
        lblSubTitle.setForeground( getInstructionColor() );
        lblSubTitle.setFont( getInstructionFont() );
        
        // resource info area
        WizardUtil.setTextAreaProperties( txtAreaResourceInfo, "", new Font("Dialog", Font.BOLD, 11), getInfoColor() );
        this.add( txtAreaResourceInfo,
                    new GridBagConstraints(0, m_row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                    		GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 10), 0, 0) );
        
        // physical device table
        tablePhysicalDevices.setBorder(bevelBorderLowered);

        // Only the table row has a vertical weight of 1.0 with BOTH fill, so it takes all extra
        // height when the dialog grows.
        this.add( new JScrollPane(tablePhysicalDevices),
        		new GridBagConstraints(0, m_row++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, 
                		GridBagConstraints.BOTH, new Insets(8, 30, 0, 30), 0, 0) );
        tablePhysicalDevices.setShowVerticalLines(false);
        tablePhysicalDevices.setShowHorizontalLines(false);
        // Painting the grid in the background colour keeps grid lines invisible even if they are
        // switched back on.
        tablePhysicalDevices.setGridColor( tablePhysicalDevices.getBackground() );

		// description area
        WizardUtil.setTextAreaProperties( txtAreaDesc, "", getInstructionFont(), getInstructionColor() );
        add( txtAreaDesc,
                    new GridBagConstraints(0, m_row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                    		GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 10), 0, 0) );
        // Stays hidden until refreshData finds the device section limit reached.
        txtAreaDesc.setVisible(false);
        
        // Click Next ...
        lblClickNext.setText(CacheResourceStr.lblClickNextCfgVD_text);
    	add( lblClickNext, new GridBagConstraints(0, m_row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
        		GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8) );
    	lblClickNext.setForeground( getInstructionColor() );
    	lblClickNext.setFont( getInstructionFont() );
		
	}
	
	public boolean hasHeader() { return true; }
	public String getHeading() {
		// Both variants fill the message pattern with the resource type string from the data
		// source, passing "\t" as the third argument.
		if( m_bExpanding )
			return Util.formatMessage( CacheResourceStr.lblHeadingCfgVDExpand_text, m_dataSource.getResourceTypeStr(), "\t" );
		return Util.formatMessage( CacheResourceStr.lblHeadingCfgVD_text, m_dataSource.getResourceTypeStr(), "\t" );
	}
	
	public String getSubHeading() {
		if( m_bExpanding )
			return Util.formatMessage( CacheResourceStr.lblSubHeadingCfgVDExpand_text, m_dataSource.getResourceTypeStr(), "\t" );
   		return Util.formatMessage( CacheResourceStr.lblSubHeadingCfgVD_text, m_dataSource.getResourceTypeStr(), "\t" );
   	}
	
	public String getIconName() { return "ConfigureVirtualDisk.gif"; }
	
	public void init( WizardController controller ) {
        super.init( controller );
        
        // The cast requires the controller's data source to be a CacheResourceDataSource; any
        // other type throws ClassCastException here.
        m_dataSource = (CacheResourceDataSource)m_controller.getDataSource();
        // The renderer gets the indices of the name and ID columns plus the SAN bridge, and the
        // loop below installs this one instance on every column.
        m_PDDataCellRender = new PDTableCellRenderer( 
        		tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName), 
        		tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID), 
        		m_dataSource.getSANBridge() );
        for( int idx = 0; idx < tablePhysicalDevices.getColumnCount(); idx ++ )
        	tablePhysicalDevices.setColumnRenderer( idx, m_PDDataCellRender );

        m_bExpanding = m_dataSource.isExpanding();

		// Replaces the unformatted subtitle set in the constructor with one that includes the
		// resource type.
		lblSubTitle.setText( Util.formatMessage( CacheResourceStr.lblSubTitleCfgVD_text,  m_dataSource.getResourceTypeStr(), "\t" ) );
		
		// initialize the table data
 		Vector availPDs = m_dataSource.getAvailPDs();
		// The table starts with the available devices; refreshData replaces them with the
		// configured devices unless autoLearn is true.
		tablePhysicalDevices.initDataTable( availPDs );        
	}
	
	public void refreshData( boolean autoLearn ) {
		super.refreshData( autoLearn );
		
		txtAreaResourceInfo.setText( m_dataSource.getResourceInfo() );

		// With autoLearn true the table keeps whatever rows it already shows.
		if( !autoLearn ) {
 			Vector configuredSANDevice = m_dataSource.getConfiguredSANDevice();
			tablePhysicalDevices.initDataTable( configuredSANDevice );
 		}
		
		// enable or disable the add more button
		m_controller.getWizardDialog().showAddMore( true );
		
		// Add More is enabled only when at least one device is available and the maximum size is
		// not reached; with 3 available devices but the maximum reached, it stays disabled.
		boolean bEnabled = (m_dataSource.getAvailPDsCount() > 0) && !m_dataSource.isMaxAllowedSizeReached();
		m_controller.getWizardDialog().enableAddMore( bEnabled );
		
		// The section limit is checked only when the first test passed; if bEnabled is already
		// false, the notice stays hidden even if the section limit is reached.
		if( bEnabled && m_dataSource.isMaxPdevSectionsReached() ) {
			m_controller.getWizardDialog().enableAddMore( false );
			txtAreaDesc.setVisible( true );
			txtAreaDesc.setText( m_dataSource.getMaxPdevSectionsReachedMessage() );
		}
		else
			txtAreaDesc.setVisible( false );

		// enable or disable the Next button
		bEnabled = m_dataSource.isMinAllowedSizeReached();
		// Next depends only on the minimum size, independently of the Add More state.
		m_controller.getWizardDialog().enableNext( bEnabled );
	}

   	public String getName() { return "ConfigureCacheResourcePanel"; }
   	
   	/**
   	 * Navigation targets are panel names given as strings, in the same form getName returns.
   	 */
   	public String goBack() { return "GetDiskSizePanel"; }
   	
   	public String goNext() {
   		return "SetCachePropertiesPanel";
   	}

   	/**
   	 * Add More leads to the device selection step.
   	 */
   	public String addMore() {
   		return "SelPhysicalDevicePanel";
   	}
   	
   	public String getText4Back() { return WizardBaseStr.btnBack_text; }
   	public String getText4Next() { return  WizardBaseStr.btnNext_text; }
	public String getText4Final() { return WizardBaseStr.btnCancel_text; }
}

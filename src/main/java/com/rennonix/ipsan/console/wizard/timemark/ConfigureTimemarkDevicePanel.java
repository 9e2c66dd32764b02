/*
 * Wizard step that lists physical devices for a timemark resource and decides whether the user may
 * add more devices or continue. The constructor stacks a subtitle, the resource info, the device
 * table, a hidden description and a "click next" label in one column. init must run before
 * getHeading or getSubHeading, because those methods read m_dataSource, which is null until then.
 * init binds the data source, installs the cell renderer and fills the table with the available
 * devices. refreshData reloads the configured devices on later visits and sets the Add More and
 * Next buttons from the data source's size and section limits. The expanding flag chooses the
 * heading text and the next panel.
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
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
import com.rennonix.ipsan.console.wizard.common.TimemarkStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ConfigureTimemarkDevicePanel extends ActionPanel {
    JLabel 		lblSubTitle 	  = new JLabel();	
	JLabel 		lblClickNext      = new JLabel();
	
	JTextArea   txtAreaResourceInfo = new JTextArea();
	JTextArea   txtAreaDesc 		= new JTextArea();
	
	PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns();
	/**
	 * The table's preferred size is fixed at 512 by 118 pixels; the other arguments are passed
	 * through to DataTableInfo as they stand.
	 */
	DataTableInfo tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512, 118), 4, 0, columnsPhysicalDevices, 0);
	DataTable     tablePhysicalDevices = new DataTable(tableInfoPhysicalDevices);
	
	EnableTimemarkDataSource m_dataSource = null;
	
	PDTableCellRenderer m_PDDataCellRender = null;
	
	/**
	 * Copied from the data source in init; it selects the heading, the sub-heading and the goNext
	 * target.
	 */
	boolean m_bExpanding = false;
	
	/**
	 * Default constructor, setup the UI.
	 */
	public ConfigureTimemarkDevicePanel()
	{
		setPanelDefault();
		
		// Each add takes the current row and then increments it, so components stack top to bottom
		// in the order they are added.
		int row = 0;
		lblSubTitle.setText(TimemarkStr.lblSubTitleCfgVD_text);
		add(lblSubTitle, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
							        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
	
		WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", new Font("Dialog", Font.BOLD, 11), getInfoColor());
		add(txtAreaResourceInfo, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 10), 0, 0));
		
		tablePhysicalDevices.setBorder(bevelBorderLowered);
		// Only the table's scroll pane has weighty 1.0 and fill BOTH, so it takes all extra
		// vertical space when the dialog grows.
		add(new JScrollPane(tablePhysicalDevices), new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0,
									        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 30, 0, 30), 0, 0));
		tablePhysicalDevices.setShowVerticalLines(false);
		tablePhysicalDevices.setShowHorizontalLines(false);
		tablePhysicalDevices.setGridColor(tablePhysicalDevices.getBackground());
		
    	WizardUtil.setTextAreaProperties(txtAreaDesc, "", getInstructionFont(), getInstructionColor());
    	add(txtAreaDesc, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 10), 0, 0));	
    	// Stays hidden until refreshData finds the physical-device section limit reached.
    	txtAreaDesc.setVisible(false);
    	
		lblClickNext.setText(TimemarkStr.lblClickNextCfgVD_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
							        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());

	}

	/**
	 * Return true if this step has heading title and subtitle.
	 */
	public boolean hasHeader()
	{
		return true;
	}
	
	/**
	 * Heading.
	 */
	public String getHeading()
	{
		if(m_bExpanding)
		{
			// Calling this before init throws a NullPointerException, because m_dataSource is
			// still null.
			return Util.formatMessage(TimemarkStr.lblHeadingCfgVDExpand_text, m_dataSource.getResourceTypeStr(), "\t");
		}
		return Util.formatMessage(TimemarkStr.lblHeadingCfgVD_text, m_dataSource.getResourceTypeStr(), "\t");
	}

	/**
	 * Landing instruction.
	 */
	public String getSubHeading()
	{
		if(m_bExpanding)
		{
			return Util.formatMessage(TimemarkStr.lblSubHeadingCfgVDExpand_text, m_dataSource.getResourceTypeStr(), "\t");
		}
		return Util.formatMessage(TimemarkStr.lblSubHeadingCfgVD_text, m_dataSource.getResourceTypeStr(), "\t");
	}

	/**
	 * Default banner.
	 */
	public String getIconName()
	{
		return "ConfigureVirtualDisk.gif";
	}
	
	/**
	 * Initialize the panel before it displays.
	 * @param controller WizardController object.
	 */
	public void init(WizardController controller)
	{
		super.init(controller);

		// The controller's data source must be an EnableTimemarkDataSource; any other type fails
		// here with a ClassCastException.
		m_dataSource = (EnableTimemarkDataSource)m_controller.getDataSource();
		
		// The renderer gets the indexes of the device name and device ID columns plus the SAN
		// bridge, and this one instance is then set on every column.
		m_PDDataCellRender = new PDTableCellRenderer(tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName), tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID), m_dataSource.getSANBridge());
	    for (int col = 0; col < tablePhysicalDevices.getColumnCount(); col ++)
	    {
	        tablePhysicalDevices.setColumnRenderer(col, m_PDDataCellRender);
	    }
		
		txtAreaResourceInfo.setText(m_dataSource.getResourceInfo());
		
		m_bExpanding = m_dataSource.isExpanding();
		// Replaces the constructor's unformatted subtitle with one that includes the resource type
		// string.
		lblSubTitle.setText(Util.formatMessage(TimemarkStr.lblSubTitleCfgVD_text, m_dataSource.getResourceTypeStr(), "\t"));
		
		Vector availPDs = m_dataSource.getAvailPDs();
		// On first display the table shows the available devices; refreshData swaps in the
		// configured devices only on later visits.
		tablePhysicalDevices.initDataTable(availPDs);
	}
	
	
	/**
	 * Refresh the data of the panel when return the panel from previous.
	 * @param initial True if in panel initialization stage.
	 */
	public void refreshData(boolean initial)
	{
		super.refreshData(initial); 
		
		if (!initial)
	    {
			Vector configuredSANDevice = m_dataSource.getConfiguredSANDevice();
			tablePhysicalDevices.initDataTable(configuredSANDevice);
	    }
		
		m_controller.getWizardDialog().showAddMore(true);
    	// Add More is enabled only if devices remain and the maximum size is not reached, e.g. 3
    	// available and under the maximum gives true, 0 available gives false.
    	boolean canAddMore = (m_dataSource.getAvailPDsCount() > 0 && !m_dataSource.isMaxAllowedSizeReached());
    	m_controller.getWizardDialog().enableAddMore(canAddMore);
		// Even when more could be added, reaching the section limit disables Add More and shows
		// the data source's explanation; in every other case the description is hidden.
		if (canAddMore && m_dataSource.isMaxPdevSectionsReached())
		{
			m_controller.getWizardDialog().enableAddMore(false);
			txtAreaDesc.setVisible(true);
			txtAreaDesc.setText(m_dataSource.getMaxPdevSectionsReachedMessage());
		}
		else
		{
			txtAreaDesc.setVisible(false);
		}
		
		// Next stays disabled until the data source reports that the minimum size is reached.
		m_controller.getWizardDialog().enableNext(m_dataSource.isMinAllowedSizeReached());
	}

	/**
	 * Panel name.
	 */
	public String getName()
	{
		return "ConfigureTimemarkDevicePanel";
	}

		
	/**
	 * Step back.
	 */
	public String goBack()
	{
		return "GetDiskSizePanel"; 
	}
	
	/**
	 * Step forward.
	 */
	public String goNext()
	{
		// When expanding, the review panel is skipped and the wizard goes straight to the snapshot
		// resource step.
		if(m_bExpanding)
		{
			return "CreateSnapshotResourcePanel";
		}
		
	    return "ViewConfiguredTimemarkDevicePanel";
	}
	
	/**
	 * Add more resource.
	 */
	public String addMore()
	{
	    // Add More returns to device selection, and refreshData then reloads the configured list
	    // when this panel is shown again.
	    return "SelPhysicalDevicePanel"; 
	}
	
	/**
	 * Text to show in the 'Back' button
	 */
	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}
	
	/**
	 * Text to show in the 'Next' button
	 */
	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}

	/**
	 * Text to show in the 'Final' button
	 */
	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}
}

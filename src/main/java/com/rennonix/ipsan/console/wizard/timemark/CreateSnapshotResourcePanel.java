/*
 * Final step of the timemark wizard: it shows the configured devices, and on Next it saves them
 * through the data source and reports any failure in a dialog. The constructor builds the layout.
 * init binds the data source and the renderer, and it hides the timemark configuration text when
 * expanding or when only enabling timemark. refreshData sets the label texts for the current mode,
 * refreshes the renderer's SAN bridge and reloads the table on every visit. goBack picks the
 * previous panel from the timemark-only, express, expanding and notification-option flags. goNext
 * disables navigation before saving.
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
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CreateSnapshotResourcePanel extends ActionPanel {
    JLabel 		lblSubTitle 	  = new JLabel();	
    JTextArea   txtAreaResourceInfo = new JTextArea();
	JLabel 		lblClickNext      = new JLabel();
	
	PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns();
	/**
	 * Same fixed 512 by 118 table size as the device configuration panel.
	 */
	DataTableInfo tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512, 118), 4, 0, columnsPhysicalDevices, 0);
	DataTable     tablePhysicalDevices = new DataTable(tableInfoPhysicalDevices);
	
	EnableTimemarkDataSource m_dataSource = null;
	
	boolean m_bExpanding = false;		// Whether work under EXPAND BOX process
	
	PDTableCellRenderer m_PDDataCellRender = null;
	
	JTextArea   txtAreaConfigInfo = new JTextArea();
	/**
	 * Kept as a field so init can hide the whole scroll pane, not just the text area inside it.
	 */
	JScrollPane m_spaneConfigInfo = null;
	
	/**
	 * Default constructor, setup the UI.
	 */
	public CreateSnapshotResourcePanel()
	{
		setPanelDefault();
		
		int row = 0;
		// Starts empty; refreshData sets the expand or create subtitle once the mode is known.
		lblSubTitle.setText("");
		
		// The subtitle, the table and the click-next label span two grid columns, while the
		// resource info and the configuration pane span one.
		add(lblSubTitle, new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0,
										        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
	
		
		WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", new Font("Dialog", Font.BOLD, 11), getInfoColor());
		add(txtAreaResourceInfo, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 10), 0, 0));
		
		tablePhysicalDevices.setBorder(bevelBorderLowered);
		add(new JScrollPane(tablePhysicalDevices), new GridBagConstraints(0, row++, 2, 1, 1.0, 1.0,
										        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 30, 0, 30), 0, 0));
		tablePhysicalDevices.setShowVerticalLines(false);
		tablePhysicalDevices.setShowHorizontalLines(false);
		tablePhysicalDevices.setGridColor(tablePhysicalDevices.getBackground());
		
    	WizardUtil.setTextAreaProperties(txtAreaConfigInfo, "", getInstructionFont(), getInstructionColor());
        m_spaneConfigInfo = new JScrollPane(txtAreaConfigInfo);
		// The configuration pane and the table both have weighty 1.0, so they share the extra
		// vertical space.
		add(m_spaneConfigInfo, new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0,
													        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 30, 4, 30), 0, 0));
		
		lblClickNext.setText(TimemarkStr.lblClickNextCreateSnapshotResource_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0,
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
			return Util.formatMessage(TimemarkStr.lblHeadingExpandSnapshotResource_text, m_dataSource.getResourceTypeStr(), "\t");
		}
		return Util.formatMessage(TimemarkStr.lblHeadingCreateSnapshotResource_text, m_dataSource.getResourceTypeStr(), "\t");
	}

	/**
	 * Landing instruction.
	 */
	public String getSubHeading()
	{
		if(m_bExpanding)
		{
			return Util.formatMessage(TimemarkStr.lblSubHeadingExpandSnapshotResource_text, m_dataSource.getResourceTypeStr(), "\t");
		}
		
		return Util.formatMessage(TimemarkStr.lblSubHeadingCreateSnapshotResource_text, m_dataSource.getResourceTypeStr(), "\t");
	}

	/**
	 * Default banner.
	 */
	public String getIconName()
	{
		return "CreateSANDevice.gif";
	}
	
	/**
	 * Initialize the panel before it displays.
	 * @param controller WizardController object.
	 */
	public void init(WizardController controller)
	{
		super.init(controller);

		m_dataSource = (EnableTimemarkDataSource)m_controller.getDataSource();
		
		txtAreaResourceInfo.setText(m_dataSource.getResourceInfo());
		
		m_bExpanding = m_dataSource.isExpanding();
		
		m_PDDataCellRender = new PDTableCellRenderer(tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName), tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID), m_dataSource.getSANBridge());
	    for (int col = 0; col < tablePhysicalDevices.getColumnCount(); col ++)
	    {
	        tablePhysicalDevices.setColumnRenderer(col, m_PDDataCellRender);
	    }
	    
	    // The condition matches the one in refreshData, so the configuration text is neither shown
	    // nor filled in the expand or timemark-only modes.
	    if(m_dataSource.isExpanding() || m_dataSource.enableTimeMarkOnly())
	    {
	    	// No need to show Timemark created information.
	    	m_spaneConfigInfo.setVisible(false);
	    }
	}
	
	/**
	 * Refresh the data of the panel when return the panel from previous.
	 * @param initial True if in panel initialization stage.
	 */
	public void refreshData(boolean initial)
	{
		super.refreshData(initial); 
		
		String msg = "";
		
		if(m_bExpanding)
		{
			lblSubTitle.setText(Util.formatMessage(TimemarkStr.lblSubTitleExpandSnapshotResource_text, m_dataSource.getResourceTypeStr(), "\t"));	
			lblClickNext.setText(Util.formatMessage(TimemarkStr.lblClickNextExpandSnapshotResource_text, m_dataSource.getResourceTypeStr(), "\t"));
		}
		else
		{
			lblSubTitle.setText(Util.formatMessage(TimemarkStr.lblSubTitleCreateSnapshotResource_text, m_dataSource.getResourceTypeStr(), "\t"));	
			lblClickNext.setText(Util.formatMessage(TimemarkStr.lblClickNextCreateSnapshotResource_text, m_dataSource.getResourceTypeStr(), "\t"));
		}
		
		// The renderer was built with the bridge known at init; resetting it here makes rendering
		// use the data source's current bridge on each visit.
		m_PDDataCellRender.setSANBridge(m_dataSource.getSANBridge());
		
		Vector configuredSANDevice = m_dataSource.getConfiguredSANDevice();
		// Unlike the device configuration panel, the table is reloaded with the configured devices
		// on every refresh, including the initial one.
		tablePhysicalDevices.initDataTable(configuredSANDevice);
		
		if(!m_dataSource.isExpanding() && !m_dataSource.enableTimeMarkOnly())
		{
			// Fill in the timemark configuration information.
			txtAreaConfigInfo.setText(m_dataSource.getTimemarkConfigInfo());
			// JTextArea.select silently clamps out-of-range bounds, so text shorter than ten
			// characters is still safe; moving the selection to the start scrolls the top into
			// view.
			txtAreaConfigInfo.select(0, 10);	// Make the begin of the information visible.
		}
	}

	/**
	 * Panel name.
	 */
	public String getName()
	{
		return "CreateSnapshotResourcePanel";
	}


		
	/**
	 * Step back.
	 */
	public String goBack()
	{
		// The checks run in priority order: timemark-only first, then express mode, then
		// expanding. For example, express and expanding gives SelTimemarkCreateMethodPanel, while
		// non-express and expanding gives ConfigureTimemarkDevicePanel, the panel whose goNext
		// leads here.
		if(m_dataSource.enableTimeMarkOnly())
		{
			return "ViewConfiguredTimemarkDevicePanel";
		}
		if(m_dataSource.isExpressConfig())
		{
			if(m_bExpanding)
			{
				return "SelTimemarkCreateMethodPanel";
			}
			
			// Check whether we support snapshot notification option.
			if(m_dataSource.allowToSetSnapshotNotificationOption())
			{
				return "SnapshotNotificationOptionPanel";
			}
			else
			{
				return "SetTimemarkPolicyPanel";
			}
		}
		
		if(m_bExpanding)
		{
			return "ConfigureTimemarkDevicePanel";
		}
		else
		{
			// Check whether we support snapshot notification option.
			if(m_dataSource.allowToSetSnapshotNotificationOption())
			{
				return "SnapshotNotificationOptionPanel";
			}
			else
			{
				return "SetTimemarkPolicyPanel";
			}
		}
	}
	
	/**
	 * Step forward.
	 */
	public String goNext()
	{
		// Next, Back and Cancel are disabled before the save starts, and repaint requests a redraw
		// so the disabled state can be shown.
		m_controller.getWizardDialog().enableNext(false);
		m_controller.getWizardDialog().enableBack(false);
		m_controller.getWizardDialog().enableCancel(false);
		m_controller.getWizardDialog().repaint();
	    
		// A return of 0 means success; any other value leads to an error dialog.
		int err = 0;
		int ret = m_dataSource.saveConfiguredSANDevice(m_controller.getWizardDialog(), m_controller.getWizardDialog().getTitle());
		if (ret != err)
		{
	        String msg = "";
	        String errMsg = m_dataSource.getLastErrorMessage();
	        // If the data source has no error text (null or empty), a formatted generic message
	        // built from the expand error string and the resource type is shown instead.
	        if(null == errMsg || errMsg.length() == 0)
	        {
	        	msg = Util.formatMessage(TimemarkStr.ExpandSnapshotResource_Error_text, m_dataSource.getResourceTypeStr(), "\t");
	        }
	        else
	        {
	        	msg = errMsg;
	        }
	        JOptionPane.showMessageDialog(m_controller.getWizardDialog(), msg, m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
	    }
		// The empty panel name is returned whether the save succeeded or failed.
		return "";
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
		// The Next button is labelled Finish because pressing it saves the configuration.
		return WizardBaseStr.btnFinish_text;
	}

	/**
	 * Text to show in the 'Final' button
	 */
	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}
}

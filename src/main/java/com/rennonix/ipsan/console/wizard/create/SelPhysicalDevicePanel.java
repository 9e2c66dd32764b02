/*
 * Shows the available physical devices in a table and records the user's choice in the shared
 * SANConfigDataSource. One class serves two panel names: the default step and, when constructed
 * with SED_PANEL_NAME, a second SED step. Every data-source call passes
 * !m_panelName.equals(DEFAULT_PANEL_NAME), so each instance works on its own selection state. init
 * builds the table and its renderer. refreshData reloads rows, restores or backs up device info
 * depending on direction, and reselects a row. goNext compares the chosen row with the stored
 * device, saves it and routes by device category.
 */
package com.rennonix.ipsan.console.wizard.create;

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
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class SelPhysicalDevicePanel extends ActionPanel
{
	/**
	 * Name of the second instance, used for the SED step; goNext returns it to move from the
	 * default instance into that step.
	 */
	public static final String SED_PANEL_NAME = "SelPhysicalDevicePanelSED";
	
	static final String DEFAULT_PANEL_NAME = "SelPhysicalDevicePanel";
	
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	
	ImageIcon iconW = WizardUtil.getWizardIcon("PhysicalDevices.gif");
	
	PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns();	
	DataTableInfo tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512,118),
	         4,
	         1,
	         columnsPhysicalDevices,
	         0);
	
	DataTable tableAvailPhysicalDevices = new DataTable(tableInfoPhysicalDevices);
	
	SANConfigDataSource m_SANDataSource = null;
	
	/**
	 * Copied from the data source in init and refreshData; it selects the expand variants of the
	 * subtitle and subheading.
	 */
	boolean m_bExpanding = false;
	
	PDTableCellRenderer m_PDDataCellRender = null;
	/**
	 * getName returns this value, so the wizard addresses each instance by it. It also decides
	 * which selection state the data-source calls use.
	 */
	String m_panelName = DEFAULT_PANEL_NAME;

	/**
	 * this() builds the whole layout first; only the name differs between instances.
	 */
	public SelPhysicalDevicePanel(String panelName)
	{
		this();
		m_panelName = panelName;
	}
	
	public SelPhysicalDevicePanel()
	{
		super();
		setPanelDefault();		
		lblSubTitle.setText(CommonWizardStr.lblSubTitleSelPD_text);
		          add(lblSubTitle, 
		          	  new GridBagConstraints(0,
													 0,
													 2,
													 1,
													 1.0,
													 0.0,
													 GridBagConstraints.WEST,
													 GridBagConstraints.HORIZONTAL,
													 new Insets(8,
					  								 		    30,
					  								 		    0,
					  								 		    0),
					  								 0,
					  								 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		
	    tableAvailPhysicalDevices.setBorder(bevelBorderLowered);
	    JScrollPane spAvailPhysicalDevices = new JScrollPane(tableAvailPhysicalDevices);
		add(spAvailPhysicalDevices,
			new GridBagConstraints(0,
								   1,
								   1,
								   1,
								   1.0,
								   1.0,
								   GridBagConstraints.WEST,
								   GridBagConstraints.BOTH,
								   new Insets(8,
											  30,
											  0,
				 					   		  30),
				 					   0,
				 					   0));
		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext,
		    new GridBagConstraints(0,
								   2,
								   1,
								   1,
								   0.0,
								   0.0,
								   GridBagConstraints.WEST,
								   GridBagConstraints.HORIZONTAL,
								   new Insets(8,
											  30,
											  3,
											  0),
								   0,
								   8));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());	
	}
	
	public boolean hasHeader()
	{
		return true;
	}
	
	/**
	 * The SED heading appears only in category 5 on the SED instance; the default instance in
	 * category 5 still gets the normal heading.
	 */
	public String getHeading()
	{
	    // Category 5: SED
	    if (m_SANDataSource.getDeviceCategory() == 5 &&
	        m_panelName.equals(SED_PANEL_NAME))
	    {
			return CommonWizardStr.lblHeadingSelPD4SED_text;
	    }
	    else
	    {
	        return CommonWizardStr.lblHeadingSelPD_text;
	    }
	}
	
	/**
	 * Expanding takes precedence over category. Every branch formats its template with the
	 * resource type string and a tab; only the template differs.
	 */
	public String getSubHeading()
	{
	    String subHeadingMsg;
		
		if (m_bExpanding)
		{
			subHeadingMsg = CommonWizardStr.lblSubHeadingSelPDExpand_text;
			subHeadingMsg = Util.formatMessage(subHeadingMsg, 
										m_SANDataSource.getResourceTypeStr(),
										"\t");
		}
		else
		{
		    if (m_SANDataSource.getDeviceCategory() == 5 &&
		            m_panelName.equals(SED_PANEL_NAME))
		    {
				subHeadingMsg = CommonWizardStr.lblSubHeadingSelPD4SED_text;
				subHeadingMsg = Util.formatMessage(subHeadingMsg, 
											m_SANDataSource.getResourceTypeStr(),
											"\t");
		    }
		    else
		    {
		        subHeadingMsg = CommonWizardStr.lblSubHeadingSelPD_text;
				subHeadingMsg = Util.formatMessage(subHeadingMsg, 
											m_SANDataSource.getResourceTypeStr(),
											"\t");
		    }
		}
		
		return subHeadingMsg;
	}

	public String getIconName()
	{
		return "PhysicalDevices.gif";
	}
	
	/**
	 * Loads the device rows for this instance and installs one shared renderer, which is built
	 * from the device-name and device-ID column indexes plus the SAN bridge, on every column.
	 */
	public void init(WizardController wc)
	{
		super.init(wc);
		m_SANDataSource = (SANConfigDataSource) m_controller.getDataSource();
		
		m_bExpanding = m_SANDataSource.isExpanding();
		
		Vector availPDs =
			m_SANDataSource.getAvailPDs(!m_panelName.equals(DEFAULT_PANEL_NAME));
		tableAvailPhysicalDevices.initDataTable(availPDs);
		
		m_PDDataCellRender = new PDTableCellRenderer(
			tableAvailPhysicalDevices.getColumnIndex(
			  CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
	    	tableAvailPhysicalDevices.getColumnIndex(
	    	  CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
			m_SANDataSource.getSANBridge());
		for (int i = 0; i < tableAvailPhysicalDevices.getColumnCount(); i++)
		{
			tableAvailPhysicalDevices.setColumnRenderer(i, m_PDDataCellRender);
		}
	}
	
	/**
	 * Runs on each arrival at the panel; forward is true when the wizard moved ahead into it.
	 */
	public void refreshData(boolean forward)
	{
		super.refreshData(forward);
		
		m_bExpanding = m_SANDataSource.isExpanding();
		
		if (m_bExpanding)
		{
			String sub = CommonWizardStr.lblSubTitleSelPDExpand_text;
			sub = Util.formatMessage(sub, m_SANDataSource.getResourceTypeStr(),
											"\t");
			lblSubTitle.setText(sub + m_SANDataSource.getSANDeviceName());
			
			// Expanding resets the category to 1, so the heading, goBack and goNext treat it as
			// neither direct (2) nor SED (5), and goNext then returns GetDiskSizePanel.
			m_SANDataSource.setDeviceCategory(1);
		}
		else
		{
		    if (m_SANDataSource.getDeviceCategory() == 5 &&
		        m_panelName.equals(SED_PANEL_NAME))
		    {
		        String sub = CommonWizardStr.lblSubTitleSelPD4SED_text;
		        sub = Util.formatMessage(sub, m_SANDataSource.getResourceTypeStr(),
		        								"\t");
		        lblSubTitle.setText(sub);
		    }
		    else
		    {
				String sub = CommonWizardStr.lblSubTitleSelPD_text;
				sub = Util.formatMessage(sub, m_SANDataSource.getResourceTypeStr(),
												"\t");
				lblSubTitle.setText(sub);
		    }
		}
		
		// Restore or back up the selected PD device info
	    if (forward)
	    {
	        // Arriving forward restores the saved device info; arriving backward backs it up
	        // instead.
	        m_SANDataSource.restoreDeviceInfo(!m_panelName.equals(DEFAULT_PANEL_NAME));
	    }
	    else
	    {
	        m_SANDataSource.backupDeviceInfo(!m_panelName.equals(DEFAULT_PANEL_NAME));
	    }
		
		// The renderer receives the current bridge before the rows reload, so the new rows render
		// against it.
		m_PDDataCellRender.setSANBridge(m_SANDataSource.getSANBridge());
		Vector availPDs =
			m_SANDataSource.getAvailPDs(!m_panelName.equals(DEFAULT_PANEL_NAME));
		tableAvailPhysicalDevices.initDataTable(availPDs);
		// With no rows, nothing is selected and Next is disabled, which keeps goNext from reading
		// an empty table.
		if (tableAvailPhysicalDevices.getRowCount() > 0)
		{
			int row2Select = 0;
			
			if (forward)
			{
				// Forward arrival reselects the stored row. Backward arrival clears the stored
				// device and falls to row 0. A negative stored row, such as -1, is clamped to 0.
				row2Select = m_SANDataSource.getSelectedPDRow(!m_panelName.equals(DEFAULT_PANEL_NAME));
			}
			else
			{
				m_SANDataSource.setSelectedPhysicalDevice(null, null, true,
								!m_panelName.equals(DEFAULT_PANEL_NAME));
			}
			if (row2Select < 0)
			{
				row2Select = 0;
			}
			
			tableAvailPhysicalDevices.setRowSelectionInterval(row2Select,row2Select);
		}
		else
		{
			// No device to select
			m_controller.getWizardDialog().enableNext(false);
		}
	}
	
	public String getName()
	{
		return m_panelName;
	}
	
	/**
	 * Routing is by category: direct devices (2) go back to the resource-type panel, as does the
	 * default instance in SED (5). The SED instance goes back to the default instance, and
	 * anything else goes back to the method panel.
	 */
	public String goBack()
	{
	    // Category 2: direct device
	    if (m_SANDataSource.getDeviceCategory() == 2)
	    {
	        return "SelSANResTypePanel";
	    }
	    else if (m_SANDataSource.getDeviceCategory() == 5)
	    {
	        if (m_panelName.equals(DEFAULT_PANEL_NAME))
	        {
	            return "SelSANResTypePanel";
	        }
	        else
	        {
	            return DEFAULT_PANEL_NAME;
	        }
	    }
	    else
	    {
	        return "SelSANResMethodPanel";
	    }
	}
	
	/**
	 * Reads the chosen row, updates the stored device only when the choice changed, and returns
	 * the next panel for the category. No selection falls back to row 0.
	 */
	public String goNext()
	{
		int selRow = tableAvailPhysicalDevices.getSelectedRow();
		if (selRow < 0)
		{
			selRow = 0;
		}
		// Cells are looked up by column header name. The casts assume the ID column holds a String
		// and the sector columns hold Longs.
		String devID = (String) 
		   tableAvailPhysicalDevices.getValueExAt(selRow,
	               tableAvailPhysicalDevices.getColumnIndex(
	               		CommonWizardStr.PhysicalDeviceTableColumn_DeviceID));
		Long firstSector = (Long) 
			   tableAvailPhysicalDevices.getValueExAt(selRow,
					   tableAvailPhysicalDevices.getColumnIndex(
	                		CommonWizardStr.PhysicalDeviceTableColumn_FirstSector));
		Long lastSector = (Long) 
			   tableAvailPhysicalDevices.getValueExAt(selRow,
					   tableAvailPhysicalDevices.getColumnIndex(
	                		CommonWizardStr.PhysicalDeviceTableColumn_LastSector));
		Long sectors = (Long) 
			   tableAvailPhysicalDevices.getValueExAt(selRow,
					   tableAvailPhysicalDevices.getColumnIndex(
	                		CommonWizardStr.PhysicalDeviceTableColumn_Sectors));
		
		// Check if user has selected different PD from the original device selected
		boolean bSelectedNew = true;
		PhysicalDevice selectedPD = m_SANDataSource.getSelectedPhysicalDevice(
					!m_panelName.equals(DEFAULT_PANEL_NAME));
		// A device counts as the same only if both its ID and its first sector match. The same
		// disk at a different first sector counts as new, and having no stored device also counts
		// as new.
		if (selectedPD != null)
		{
		    if (selectedPD.getDevID().equals(devID) &&
		        (selectedPD.getFirstSector().longValue() == firstSector.longValue()))
		    {
			    bSelectedNew = false;
		    }
		    else
		    {
			    bSelectedNew = true;
		    }
		}
		if (bSelectedNew)
		{
			m_SANDataSource.setSelectedPhysicalDevice(devID, firstSector, true,
        								!m_panelName.equals(DEFAULT_PANEL_NAME));
		}
		else
		{
			// An unchanged choice only clears the new-selection flag and keeps the stored device.
			m_SANDataSource.setNewSelectedPhysicalDevice(false,
						!m_panelName.equals(DEFAULT_PANEL_NAME));
		}
		
		// Direct devices are added to the direct list and go to naming. Category 5 either hands
		// over to the SED instance or configures SED and goes to naming. Everything else goes to
		// the disk-size panel.
		if (m_SANDataSource.getDeviceCategory() == 2)
		{
		    m_SANDataSource.addToDirect(devID);
		    return "InputSANDeviceNamePanel";
		}
		else if (m_SANDataSource.getDeviceCategory() == 5)
		{
		    // Only the default instance can hand over to the SED instance; the SED instance itself
		    // always configures SED, which prevents a loop between the two.
		    if (m_SANDataSource.displaySEDUmap() && 
		        m_panelName.equals(DEFAULT_PANEL_NAME))
		    {
		        // Display UMap for SED
		        return SED_PANEL_NAME;
		    }
		    else
		    {
		        // Configure the PD for SED
		        m_SANDataSource.configureSED();
			    return "InputSANDeviceNamePanel";
		    }
		}
		else
		{
		    return "GetDiskSizePanel";
		}
	}

	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}
	
	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}
	
	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}
}

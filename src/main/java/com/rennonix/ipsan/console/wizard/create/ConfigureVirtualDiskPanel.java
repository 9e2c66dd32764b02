/*
 * Wizard step that lists the physical devices chosen for a virtual disk and decides whether the
 * user may add more devices or move on. init must run first: it fetches the SANConfigDataSource
 * from the controller, which getHeading, getSubHeading and refreshData all read. It also fills the
 * table with the available devices and records whether a disk is being expanded. Each forward
 * refreshData replaces the rows with the configured devices, then sets the Add More and Next
 * buttons and an optional warning from the data source's size and section limits. The resource
 * type picks SAN or NAS wording, and the expanding flag picks the heading and the next panel.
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
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ConfigureVirtualDiskPanel extends ActionPanel
{
	// components 
    JLabel lblSubTitle = new JLabel();
    JLabel lblClickNext = new JLabel();
    JTextArea txtAreaDesc = new JTextArea();
    PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns();
    DataTableInfo tableInfoPhysicalDevices = 
    	new DataTableInfo(new Dimension(512,118), 4, 0, columnsPhysicalDevices, 0);
    DataTable tablePhysicalDevices = new DataTable(tableInfoPhysicalDevices);
    SANConfigDataSource m_SANDataSource = null;
    PDTableCellRenderer m_PDDataCellRender = null;
    
    /**
     * Copied from the data source only in init, so later changes there are not seen by getHeading
     * or goNext.
     */
    boolean m_bExpanding = false;
    public boolean hasHeader()
    {
        return true;
    }
    
    /**
     * Throws a NullPointerException if called before init, because the data source is still null
     * then.
     */
    public String getHeading()
    {
    	// resource type 1 is a SAN device, anything else is NAS
    	if(m_SANDataSource.getResourceType() == 1)
    	{
    		if (m_bExpanding)
    		{
    			return CommonWizardStr.lblHeadingCfgVDExpand_text;
    		}
    	    return CommonWizardStr.lblHeadingCfgVD_text;
    	}
    	else
    	{
    		if (m_bExpanding)
    		{
    			return CommonWizardStr.lblHeadingCfgVDExpand4NAS_text;
    		}
    	    return CommonWizardStr.lblHeadingCfgVD4NAS_text;
    	}  
    }
    
    public String getSubHeading()
    {
    	if(m_SANDataSource.getResourceType() == 1)
    	{
    	    return CommonWizardStr.lblSubHeadingCfgVD_text;
    	}
    	else
    	{
    		 return CommonWizardStr.lblSubHeadingCfgVD4NAS_text;
    	}  	
    }
  
    public String getIconName()
    {
        return "ConfigureVirtualDisk.gif";
    }
    
    public ConfigureVirtualDiskPanel()
    {
    	setPanelDefault();
    	
        //subtitle
        lblSubTitle.setText(CommonWizardStr.lblSubTitleCfgVD_text);
        // The subtitle starts with SAN wording; init replaces it with NAS wording for other
        // resource types.
        add(lblSubTitle, 
        		new GridBagConstraints(0, 0, 1, 1, 1.0, 0, 
									  GridBagConstraints.WEST, 
									  GridBagConstraints.HORIZONTAL, 
									  new Insets(8, 30, 0, 0), 0, 8));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        
	    tablePhysicalDevices.setBorder(bevelBorderLowered);
	    
	    this.add(new JScrollPane(tablePhysicalDevices), 
	    		new GridBagConstraints(0, 1, 1, 1, 
	    								1, 1, 
								        GridBagConstraints.WEST,
								        GridBagConstraints.BOTH,
								        new Insets(8, 30, 0, 30),
								        0, 0));
	    
	    tablePhysicalDevices.setShowVerticalLines(false);
	    tablePhysicalDevices.setShowHorizontalLines(false);
	    tablePhysicalDevices.setGridColor(tablePhysicalDevices.getBackground());
	    
	    // description
	    WizardUtil.setTextAreaProperties(txtAreaDesc, "", getInstructionFont(), getInstructionColor());
	    
	    add(txtAreaDesc,
	    		new GridBagConstraints(0, 2, 1, 1, 0, 0,
	    				GridBagConstraints.WEST,
	    				GridBagConstraints.HORIZONTAL,
	    				new Insets(2, 30, 0, 10),
	    				0, 0));
	    // Hidden until refreshData has a limit message or a size gap to show.
	    txtAreaDesc.setVisible(false);
	    
	    // Prompt
	    lblClickNext.setText(CommonWizardStr.lblClickNextCfgVD_text);
	    add(lblClickNext, 
	    		new GridBagConstraints(0, 3, 1, 1, 0, 0, 
  					  GridBagConstraints.WEST, 
  					  GridBagConstraints.HORIZONTAL, 
				        new Insets(8, 30, 3, 0), 
				        0, 8));
	    lblClickNext.setForeground(getInstructionColor());
	    lblClickNext.setFont(getInstructionFont());
    }
    
    public void init(WizardController controller)
    {
        super.init(controller);
        
        m_SANDataSource = (SANConfigDataSource)m_controller.getDataSource();

        // The renderer is told which columns hold the device name and ID and is given the data
        // source's bridge. The loop below applies it to every column, not only those two.
        m_PDDataCellRender = new PDTableCellRenderer(
        		tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName), 
        		tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID), 
        		m_SANDataSource.getSANBridge());
        
        for(int i = 0; i < tablePhysicalDevices.getColumnCount(); i++)
        {
        	tablePhysicalDevices.setColumnRenderer(i, m_PDDataCellRender);
        }
        
        // initialize
        m_bExpanding = m_SANDataSource.isExpanding();
        
        if(m_SANDataSource.getResourceType() == 1)
    	{ 
    	    lblSubTitle.setText(CommonWizardStr.lblSubTitleCfgVD_text);
    	}
    	else
    	{
    		 lblSubTitle.setText(CommonWizardStr.lblSubTitleCfgVD4NAS_text);
    	}  
        Vector availPDs = m_SANDataSource.getAvailPDs();
        // Until the first forward refresh the table shows the available devices; refreshData then
        // swaps in the configured ones.
        tablePhysicalDevices.initDataTable(availPDs);
    }

    public void refreshData(boolean backward)
    {
    	super.refreshData(backward);
    	
    	/** get chosen physical devices from DataSource and show it on the table **/
    	if(!backward)
    	{	
    	    // Runs only on forward navigation; going back keeps whatever rows the table already
    	    // shows.
    	    Vector configuredPDs = m_SANDataSource.getConfiguredSANDevice();
    	    tablePhysicalDevices.initDataTable(configuredPDs);
    	}
    	
    	// Add More is always shown on this page; only its enabled state changes below.
    	m_controller.getWizardDialog().showAddMore(true);
    	
        boolean bAddMore = true;
        
        // checking to see whether there is available physical device
        if(m_SANDataSource.getAvailPDsCount() > 0 && !m_SANDataSource.isMaxAllowedSizeReached())
        {
            bAddMore = true;        	
        }
        else
        {
        	bAddMore = false;
        }
        // Add More is enabled only while at least one device is still available and the maximum
        // size has not been reached.
        m_controller.getWizardDialog().enableAddMore(bAddMore);
        
        /** checking to see whether the max number of physical device sections is reached **/
        if (bAddMore && m_SANDataSource.isMaxPdevSectionsReached())
        {
        	// Even when devices remain, reaching the section limit disables Add More again and
        	// explains why in the description area.
        	bAddMore = false;
        	m_controller.getWizardDialog().enableAddMore(bAddMore);
        	txtAreaDesc.setVisible(true);
    	    txtAreaDesc.setText(m_SANDataSource.getMaxPdevSectionsReachedMessage());
        }
        else
        if(m_SANDataSource.getSizeDiffOfReplica() > 0 && !m_SANDataSource.isMinAllowedSizeReached()) // size diff must be greater than 0
        {
        	// Reached whenever the section-limit branch is not taken. For example, with no devices
        	// available, bAddMore is false and this check still runs. A positive replica size gap
        	// while the minimum size is unmet is shown in MB, formatted with the default locale's
        	// number format.
        	DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
        	
        	txtAreaDesc.setVisible(true);
        	txtAreaDesc.setText(
        			Util.formatMessage(CommonWizardStr.txtAreaExpressReplicaDiffSize_Text, 
        					df.format(WizardUtil.toMB(m_SANDataSource.getSizeDiffOfReplica())), "\t"));
        }
        else
        {
        	// There is no limit or size gap to report, so any earlier message is hidden.
        	txtAreaDesc.setVisible(false);
        }	
        
        /** enable next when space requirement is met **/
        m_controller.getWizardDialog().enableNext(m_SANDataSource.isMinAllowedSizeReached());
    }
    public String getName()
    {
        return "ConfigureVirtualDiskPanel";
    }

    public String goBack()
    {
        return "GetDiskSizePanel";
    }
    
    /**
     * While expanding, this skips the name-input step and goes straight to the create step.
     */
    public String goNext()
    {
    	if(this.m_bExpanding)
        {
    		return "CreateSANDevicePanel";
        }
    	return "InputSANDeviceNamePanel";
    }
    
    /**
     * Target of the Add More button, which leads back to physical device selection.
     */
    public String addMore()
    {
    	return "SelPhysicalDevicePanel";
    }

	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}
	
	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}
	
	/**
	 * The final button on this page is labelled Cancel.
	 */
	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}
}

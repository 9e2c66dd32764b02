/*
 * Wizard page that lists the disk segments configured so far for the current resource being
 * expanded, and lets the user add more segments or move on. init takes the
 * ExpandResourceDataSource from the controller. Every later call reads that data source, so init
 * must run before getHeading or refreshData. refreshData rebuilds the subtitle, the segment table,
 * the Add More and Next button states and an optional notice from the data source's current state.
 * The navigation methods return the getName value of the page to show next, and goNext also
 * advances the data source to the next resource.
 */
package com.rennonix.ipsan.console.wizard.expand;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.ExpandResourceStr;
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

public class ConfigureDiskSegmentPanel extends ActionPanel 
{
	JLabel lblSubTitle = new JLabel();
	JTextArea txtAreaResourceInfo = new JTextArea();
	
    PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns();
    /**
     * Table layout settings with a preferred viewport of 512 by 118 pixels, using the physical
     * device column set declared above.
     */
    DataTableInfo tableInfoPhysicalDevices = 
    	new DataTableInfo(new Dimension(512, 118), 4, 0,
    			columnsPhysicalDevices, 0);
    DataTable tablePhysicalDevices = new DataTable(tableInfoPhysicalDevices);
    /**
     * Created on the first refreshData rather than here, because it needs the data source's
     * current SAN bridge, which exists only after init.
     */
    PDTableCellRenderer m_PDDataCellRender = null;
     
    JTextArea txtAreaDesc = new JTextArea();
    
    JLabel lblClickNext = new JLabel();
    
    /**
     * Set in init; getHeading dereferences it without a null check, so it must not be called
     * before init.
     */
    ExpandResourceDataSource m_dataSource = null;
        
    public ConfigureDiskSegmentPanel () 
    {
        setPanelDefault();
        
        // Each add below takes row++ so components stack one per grid row; a gridwidth of 0 is
        // GridBagConstraints.REMAINDER, making each component span the rest of its row.
        int row = 0;

        WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", getInfoFont(), getInfoColor());
        add(txtAreaResourceInfo, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
        												GridBagConstraints.WEST,
        												GridBagConstraints.HORIZONTAL,
        												new Insets(8, 30, 2, 30), 0, 0));
               
        // Placeholder text only; refreshData replaces it with the message formatted for the
        // current resource.
        lblSubTitle.setText(ExpandResourceStr.lblSubTitleCfgDisk_text);
        add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
												GridBagConstraints.WEST,
												GridBagConstraints.HORIZONTAL,
												new Insets(2, 30, 0, 0), 0, 8));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
                
        tablePhysicalDevices.setBorder(bevelBorderLowered);
        JScrollPane spaneAvailPhysicalDevices = new JScrollPane(tablePhysicalDevices);
        // Only this component has weighty 1.0 with fill BOTH, so the segment table takes all extra
        // vertical space when the dialog grows.
        add(spaneAvailPhysicalDevices, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
												GridBagConstraints.WEST,
												GridBagConstraints.BOTH,
												new Insets(8, 30, 0, 30), 0, 0));                
  		tablePhysicalDevices.setShowVerticalLines(false);
  		tablePhysicalDevices.setShowHorizontalLines(false);
  		// Setting the grid color to the background hides any grid line that would still be drawn.
  		tablePhysicalDevices.setGridColor(tablePhysicalDevices.getBackground());
  		
  		WizardUtil.setTextAreaProperties(txtAreaDesc, "", getInstructionFont(), getInstructionColor());
        add(txtAreaDesc, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
												GridBagConstraints.WEST,
												GridBagConstraints.HORIZONTAL,
												new Insets(2, 30, 0, 10), 0, 0));
        // Stays hidden until refreshData finds a section-limit or replica-size message to show.
        txtAreaDesc.setVisible(false);
                
        lblClickNext.setText(ExpandResourceStr.lblClickNextCfgDisk_text);
        add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
												GridBagConstraints.WEST,
												GridBagConstraints.HORIZONTAL,
												new Insets(8, 30, 3, 0), 0, 8));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());	    
    }
    
    /**
     * this panel has a header
     */
	public boolean hasHeader ()
	{
	    return true;
	}

    /**
     * get the text used for heading
     */
	public String getHeading ()
	{
	    return Util.formatMessage(ExpandResourceStr.lblHeadingCfgDisk_text, m_dataSource.getResourceTypeStr(), "\t");
	}

    /**
     * get the text used for sub-heading
     */
	public String getSubHeading ()
	{
	    return "";
	}
	
	public String getIconName ()
	{
	    return "ConfigureVirtualDisk.gif";
	}


    /**
     * initialize the panel with the give wizard controller
     */
    public void init (WizardController theController)
    {
        super.init(theController);

        m_dataSource = (ExpandResourceDataSource) m_controller.getDataSource();
        txtAreaResourceInfo.setText(m_dataSource.getResourceDesc());
    }        

	/**
	 * set the content of the panel
	 */
	public void refreshData (boolean bBackward)
	{
        super.refreshData(bBackward);
	    
	    lblSubTitle.setText(Util.formatMessage(ExpandResourceStr.lblSubTitleCfgDisk_text, 
	    									m_dataSource.getCurrentResourceDesc(), "\t"));
	    lblSubTitle.setFont(m_dataSource.getCurrentResourceFont());
	    lblSubTitle.setForeground(m_dataSource.getCurrentResourceColor());
	    lblSubTitle.setIcon(m_dataSource .getCurrentResourceIcon());
	    
	    // The renderer is built once and then applied to every column, using the indexes of the
	    // device name and device ID columns.
	    if (m_PDDataCellRender == null)
	    {
	    	m_PDDataCellRender = new PDTableCellRenderer(
	    			tablePhysicalDevices.getColumnIndex(
	    					CommonWizardStr.PhysicalDeviceTableColumn_DeviceName), 
	    		    tablePhysicalDevices.getColumnIndex(
	    	                CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
	    	                                           m_dataSource.getCurrentSANBridge());
	    	for (int i=0; i < tablePhysicalDevices.getColumnCount(); i++)
	    		tablePhysicalDevices.setColumnRenderer(i, m_PDDataCellRender);
	    }
	    
	    // The table is refilled from the data source on each refresh, so segments added through
	    // Add More show up when the page is shown again.
	    Vector tableRows = m_dataSource.getConfiguredDeviceInfo();
	    tablePhysicalDevices.initDataTable(tableRows);
	    
        // Add More is always shown, but enabled only when unused physical devices remain and the
        // resource is below its maximum size; for example, 2 available devices with the maximum
        // not reached enables it.
        m_controller.getWizardDialog().showAddMore(true);		
        boolean bEnable = (m_dataSource.getAvailPDsCount() > 0 && 
                			!m_dataSource.isMaxAllowedSizeReached());
        m_controller.getWizardDialog().enableAddMore(bEnable);
                        
        // The section limit is checked only when Add More would otherwise be enabled; it then
        // disables the button again and explains why.
        if (bEnable && m_dataSource.isMaxPdevSectionsReached())
        {
            m_controller.getWizardDialog().enableAddMore(false);
            txtAreaDesc.setVisible(true);
            txtAreaDesc.setText(m_dataSource.getMaxPdevSectionsReachedMessage());
        }        
        else if (m_dataSource.isFirstResource() && m_dataSource.getSizeDiffOfReplica() > 0 
                && !m_dataSource.isMinAllowedSizeReached())
        {
        	// Reached only for the first resource, when the replica size difference is positive
        	// and the minimum size is not yet reached; the difference is converted with
        	// WizardUtil.toMB and grouped by the default locale, so 1234 shows as 1,234 in an
        	// English locale.
        	DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
        	txtAreaDesc.setVisible(true);
        	txtAreaDesc.setText(Util.formatMessage(
        					ExpandResourceStr.txtAreaExpressReplicaDiffSize_Text, 
        	    			df.format(WizardUtil.toMB(m_dataSource.getSizeDiffOfReplica())), 
        	    			"\t"));
        }
        else
        {
            // Hiding the notice here clears any message left from an earlier refresh.
            txtAreaDesc.setVisible(false);
        }
        
        // Next stays disabled until the configured segments reach the minimum allowed size.
        m_controller.getWizardDialog().enableNext(m_dataSource.isMinAllowedSizeReached());
	}

    /**
     * get the name of this panel
     */
    public String getName ()
    {
        return "ConfigureDiskSegmentPanel";
    }
    
    /**
     * steps to do when click on Go Back 
     */
    public String goBack ()
    {    	
        // SED and full-size resources have no size page, so Back goes to the custom-mode overview
        // when there are several resources, or to method selection when there is one; other
        // resources return to GetExpandSizePanel.
        if (m_dataSource.isCurrentResourceSED() || m_dataSource.isCurrentResourceFullSize())
        {
        	if (m_dataSource.getMaxResources() > 1)
        		return ("CustomModeInfoPanel");
    		else
    			return ("SelExpandMethodPanel");
        }
        else
        	return ("GetExpandSizePanel");	
    }
    
    /**
     * steps to do when click on Next
     */
    public String goNext ()
    {
		// The last-resource test is read before forwardResource, because forwarding changes which
		// resource is current; after the last resource the wizard goes to the final
		// ExpandResourcePanel.
		boolean isLastResource = m_dataSource.isLastResource();
		
		m_dataSource.forwardResource();
		
		if (!isLastResource)
		{
			return ("CustomModeInfoPanel");
		}
		else
		{        
			return ("ExpandResourcePanel");
		}
    }

    /**
     * steps to do when click on Add More
     */
    public String addMore ()
    {
    	// Add More opens the segment selection page; the new segment is listed here when
    	// refreshData runs again.
    	return ("SelPhysicalSegmentPanel");
    }
    
    
    public String getText4Back ()
    {
        return (WizardBaseStr.btnBack_text);
    }
    
    public String getText4Next ()
    {
        return (WizardBaseStr.btnNext_text);
    }
  
    public String getText4Final ()
    {
        return (WizardBaseStr.btnCancel_text);
    }    
}

/*
 * Final wizard page that shows the configured expansion as a resource tree, with legend labels for
 * existing and new segments, and runs the expansion when Next, labelled Finish, is clicked. init
 * reads the ExpandResourceDataSource from the controller, and refreshData rebuilds the tree from
 * the data source's configured resources. goNext disables the dialog buttons, calls expandResource
 * on the data source and shows its last error message in a dialog when the call returns nonzero.
 * goBack sends express configurations straight to method selection; in custom mode it rewinds one
 * resource and reopens that resource's page.
 */
package com.rennonix.ipsan.console.wizard.expand;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.ExpandResourceStr;
import com.rennonix.ipsan.console.wizard.common.ResourceInfoTree;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

public class ExpandResourcePanel extends ActionPanel 
{
    /**
     * Size in pixels of the two legend icons that mark existing and new segments.
     */
    static final int ICON_WIDTH = 8;
    static final int ICON_HEIGHT = 8;
    
    JLabel lblSubTitle = new JLabel();
    JTextArea txtAreaResourceInfo = new JTextArea();
    JLabel lblClickNext = new JLabel();

    JTextArea txtAreaExpandInfo = new JTextArea();
    JLabel lblExistingSegment = new JLabel();
    JLabel lblNewSegment = new JLabel();
    
    ResourceInfoTree m_resourceInfoTree = null;
    ExpandResourceDataSource m_dataSource = null;

    /**
     * The legend icons are built on the first refreshData and reused, because they are drawn
     * against this panel's background color.
     */
    ImageIcon blackIcon = null;
    ImageIcon blueIcon = null;

    
	 public ExpandResourcePanel () 
    {
	        int row = 0;
	        setPanelDefault();
	        
	        WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", getInfoFont(), getInfoColor());
	        add(txtAreaResourceInfo, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
	        												GridBagConstraints.WEST,
	        												GridBagConstraints.HORIZONTAL,
	        												new Insets(8, 30, 2, 30), 0, 0));
	               
	        lblSubTitle.setText(ExpandResourceStr.lblSubTitleExpandResource_text);
	        add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
													GridBagConstraints.WEST,
													GridBagConstraints.HORIZONTAL,
													new Insets(2, 30, 0, 0), 0, 0));
	        lblSubTitle.setForeground(getInstructionColor());
	        lblSubTitle.setFont(getInstructionFont());
	        
	        lblExistingSegment.setText(ExpandResourceStr.lblExistingSegment_text);
	        add(lblExistingSegment, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
	        											GridBagConstraints.WEST,
	        											GridBagConstraints.HORIZONTAL,
	        											new Insets(2, 55, 0, 0), 0, 0));
	        lblExistingSegment.setForeground(getInstructionColor());
	        lblExistingSegment.setFont(getInstructionFont());

	        lblNewSegment.setText(ExpandResourceStr.lblNewSegment_text);
	        add(lblNewSegment, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
	                									GridBagConstraints.WEST,
	                									GridBagConstraints.HORIZONTAL,
	                									new Insets(0, 55, 2, 0), 0, 0));
	        lblNewSegment.setForeground(getInstructionColor());
	        lblNewSegment.setFont(getInstructionFont());
	        
	        m_resourceInfoTree = new ResourceInfoTree(this, false); 
	        // The resource tree adds its own components to this panel starting at the current row;
	        // the returned row is used for the label placed below the tree.
	        row = m_resourceInfoTree.addResourceInfo(row, getInstructionFont(), getInstructionColor(), m_accPkg.getInfoTreeBackgroundColor(), 
				null, null, null, 0);
                        
	        lblClickNext.setText(ExpandResourceStr.lblClickNextExpandResource_text);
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
	    return Util.formatMessage(ExpandResourceStr.lblHeadingExpandResource_text, 
	    						  m_dataSource.getResourceTypeStr(), "\t");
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
	    return "CreateSANDevice.gif";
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
        
	    lblSubTitle.setIcon(m_dataSource.getPrimaryResourceIcon());
	    // The tree is rebuilt from the configured resources each time the page is shown, so
	    // changes made after going back are reflected.
	    m_resourceInfoTree.createResourceInfoTree(m_dataSource.getConfiguredResources());
		if (blackIcon == null)
	        {
	        	blackIcon = Util.createIcon(this, ICON_WIDTH, ICON_HEIGHT, Color.black, 
        	        		getBackground());
	        	lblExistingSegment.setIcon(blackIcon);
	        }
		if (blueIcon == null)
		{
			blueIcon = Util.createIcon(this, ICON_WIDTH, ICON_HEIGHT, 
									   ColorTable.getColor("slateblue"), getBackground());
			lblNewSegment.setIcon(blueIcon);
		}
	}

    /**
     * get the name of this panel
     */
    public String getName ()
    {
        return "ExpandResourcePanel";
    }
    
    /**
     * steps to do when click on Go Back 
     */
    public String goBack ()
    {
        // Express configuration has no per-resource pages, so Back returns to method selection
        // without rewinding the resource position.
        if (m_dataSource.isExpressConfig())
        	return ("SelExpandMethodPanel");
        
        // In custom mode Back steps to the last resource: its segment page if the data source
        // reports segment level, else the custom-mode overview if it is not the first resource,
        // else method selection.
        m_dataSource.rewindResource();
        
        if (m_dataSource.backupInSegementLevel())
	        return ("ConfigureDiskSegmentPanel");
    	if (!m_dataSource.isFirstResource())
    		return ("CustomModeInfoPanel");            

        return ("SelExpandMethodPanel");
    }
    
    /**
     * steps to do when click on Next
     */
    public String goNext ()
    {
    	// Next, Back and Cancel are disabled and the dialog repainted before the expansion starts,
    	// so the disabled state is visible while expandResource runs and the buttons cannot be
    	// clicked again.
    	m_controller.getWizardDialog().enableNext(false);
    	m_controller.getWizardDialog().enableBack(false);
    	m_controller.getWizardDialog().enableCancel(false);
        
    	m_controller.getWizardDialog().repaint();
    	
    	int ret = 0;
    	
    	// A return value of 0 means success; any other value shows the data source's last error
    	// message in a modal error dialog titled like the wizard, and nothing is shown when that
    	// message is null or empty.
    	ret = m_dataSource.expandResource(m_controller.getWizardDialog());

    	if (ret != 0)
		{
			String errMsg = "";
			
			errMsg = m_dataSource.getLastErrorMessage();

		    if (errMsg != null && errMsg.length() > 0)
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(), errMsg,
											  m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
		}
    		
    	// The empty string names no page, unlike the other navigation results.
    	return ("");
    }

    public String getText4Back ()
    {
        return (WizardBaseStr.btnBack_text);
    }
    
    public String getText4Next ()
    {
        // On this last page the Next button is labelled Finish because clicking it performs the
        // expansion.
        return (WizardBaseStr.btnFinish_text);
    }
  
    public String getText4Final ()
    {
        return (WizardBaseStr.btnCancel_text);
    }    
}

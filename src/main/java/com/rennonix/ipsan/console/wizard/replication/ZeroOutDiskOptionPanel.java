/*
 * Offers to zero out the disk and records the choice in the ReplicationDataSource. The checkbox
 * starts unchecked and is copied to the data source in goNext, which always leads to the primary
 * disk status page. goBack picks its target from the data source's create method.
 */
package com.rennonix.ipsan.console.wizard.replication;

import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class ZeroOutDiskOptionPanel extends ActionPanel 
{
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	
	JCheckBox chkboxZeroOutDisk = new JCheckBox();		
	JTextArea txtAreaDescription = new JTextArea();	
	JTextArea txtAreaWarning = new JTextArea();
	
	/**
	 * Assigned in init; goBack and goNext dereference it, so init must run before navigation.
	 */
	ReplicationDataSource m_SANDataSource = null;
		
	/**
	 * Single-column layout; the warning has weighty 2.0 and the description 1.0, so extra height
	 * is split 2:1 between them.
	 */
	public ZeroOutDiskOptionPanel()
	{
		int row = 0;
		setPanelDefault();	

		lblSubTitle.setText(ReplicationWizardStr.lblSubTitleZeroOutOption_text);
		add(lblSubTitle, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 0), 0, 2));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		chkboxZeroOutDisk.setText(ReplicationWizardStr.chkboxZeroOutDisk_text);
		chkboxZeroOutDisk.setSelected(false);
		chkboxZeroOutDisk.setFont(getInfoFont());
		add(chkboxZeroOutDisk, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0, 0), 0, 2));
			  
    	WizardUtil.setTextAreaProperties(txtAreaDescription, ReplicationWizardStr.ZeroOutDiskOption_text, getInstructionFont(), getInstructionColor());    	    			    	
    	add(txtAreaDescription, new GridBagConstraints(0, row++, 1, 1, 0.0, 1.0
    			,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 45, 0, 10), 0, 2));		
    	
    	WizardUtil.setTextAreaProperties(txtAreaWarning, ReplicationWizardStr.ZeroOutDiskOptionWarning_text, 
    			getInfoFont(), getInfoColor());
    	add(txtAreaWarning, new GridBagConstraints(0, row++, 1, 1, 0.0, 2.0
    			,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 45, 0, 10), 0, 2));
    		    
    	lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 30, 3, 10), 0, 2));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont()); 
	}
		
    public boolean hasHeader()
    {
        return true;
    }    	
   
    public String getHeading()
    {
        return ReplicationWizardStr.lblHeadingZeroOutDiskOption_text;
    }
    
    public String getSubHeading()
    {
        return ReplicationWizardStr.lblSubHeadingZeroOutDiskOption_text;
    }
    
    public String getIconName()
    {
    	return "ZerOutDiskOption.gif";
    }    
    
    public void init(WizardController theController)
    {
        super.init(theController);
    	m_SANDataSource = (ReplicationDataSource)m_controller.getDataSource();
    }
    
    /**
     * The checkbox is not reloaded from the data source, so it keeps its on-screen state across
     * visits.
     */
    public void refreshData(boolean bBackward)
    {
    	super.refreshData(bBackward);
    }    
        
    public String getName()
    {
        return "ZeroOutDiskOptionPanel";
    }
    
    /**
     * Create method 3 returns to SelVirtualDevPanel; any other value goes to
     * InputReplicaDiskNamePanel.
     */
    public String goBack()
    {
    	if (m_SANDataSource.getCreateMethod() == 3)
    		return "SelVirtualDevPanel";
    	else
    		return "InputReplicaDiskNamePanel";
    }
       
    /**
     * Stores the checkbox state without validation before moving to PrimaryDiskStatusPanel.
     */
    public String goNext()
    {
    	m_SANDataSource.setZeroOutDiskOption(chkboxZeroOutDisk.isSelected());    	
    	return "PrimaryDiskStatusPanel";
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

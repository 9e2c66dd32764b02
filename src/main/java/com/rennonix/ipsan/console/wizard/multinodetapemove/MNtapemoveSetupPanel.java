/*
 * Final confirmation page of the tape move wizard: it shows a subtitle, a tree that summarises the
 * setup gathered on earlier pages, and a confirmation line, and Finish runs the move setup. The
 * constructor lays out the widgets, init takes the shared data source and sets the subtitle icon,
 * and refreshData rebuilds the tree from the data source's current setup info. init must run
 * before refreshData or goNext, since both read m_dataSource.
 */
package com.rennonix.ipsan.console.wizard.multinodetapemove;

import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.ResourceInfoTree;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTextArea;

public class MNtapemoveSetupPanel extends ActionPanel
{
    JLabel lblSubTitle = new JLabel();
    JTextArea txtAreaSetupInfo = new JTextArea();
    
    ResourceInfoTree m_tapecopyInfoTree = null; 
    
    JLabel lblClickNext = new JLabel();
    MNtapeMoveDataSource m_dataSource = null;

    public MNtapemoveSetupPanel()
    {
        setPanelDefault();
        
		//======================================================
		//add the tape copy setup information
		//======================================================				
		int row = 0;
		lblSubTitle.setText(MNtapeMoveWizardStr.lblSubTitleTapeCopySetupInfo_text);
        add(lblSubTitle, 
        			new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
        			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
        			new Insets(8, 30, 0, 30), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);
		
		m_tapecopyInfoTree = new ResourceInfoTree(this, false);
		// addResourceInfo returns the next free grid row, so the confirmation label is placed
		// below the tree.
		row = m_tapecopyInfoTree.addResourceInfo(row, getInstructionFont(), getInstructionColor(), 
				m_accPkg.getSecondaryViewTableColor(), null, null, null, 0);		
		
        //======================================================
        // confirmation message
        //======================================================		        
        lblClickNext.setText(MNtapeMoveWizardStr.TapeCopyConfirmation_text);
        add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(2, 30, 8, 0), 0, 0));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
    }
    
	/******************************* Overridable methods of the ActionPanel **********************************/

    public boolean hasHeader()
    {
        return true;
    }

    public String getHeading()
    {
        return MNtapeMoveWizardStr.lblHeadingTapeCopySetupInfo_text;	
    }
    
    public String getSubHeading()
    {
    	return MNtapeMoveWizardStr.lblSubHeadingTapeCopySetupInfo_text;
    }

    public String getIconName()
    {
		return "GetServerIP.gif";			
    }

    public void init(WizardController theController)
    {
        super.init(theController);
        
        m_dataSource = (MNtapeMoveDataSource)m_controller.getDataSource();
                
        lblSubTitle.setIcon(m_dataSource.getResourceIcon());
    }

    public void refreshData(boolean bBackward)
    {
        super.refreshData(bBackward);

        // The tree is rebuilt on each refresh, so it reflects whatever the earlier pages last
        // stored in the data source.
        m_tapecopyInfoTree.createResourceInfoTree(
        	m_dataSource.getTapeCopySetupInfoTree());    
    }

    public String getName()
    {
        return "MNtapemoveSetupPanel";
    }

    public String goBack()
    {
    	return "MNtapemoveSelTapeLocationPanel";
    }
    
    public String goNext()
    {
        // Runs the move setup, with the wizard dialog as the parent for any dialogs, then returns
        // an empty string instead of a panel name.
        m_dataSource.MNtapemoveSetup(m_controller.getWizardDialog());
        return "";
    }
    
    public String getText4Back()
    {
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next()
    {
        // The Next button reads Finish because this page starts the setup.
        return WizardBaseStr.btnFinish_text;
    }

    public String getText4Final()
    {
        return WizardBaseStr.btnCancel_text;
    }    
}

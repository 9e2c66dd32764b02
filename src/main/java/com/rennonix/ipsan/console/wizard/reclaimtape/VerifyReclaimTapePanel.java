/*
 * Final step of the reclaim wizard: shows a summary tree built from the data source's verify info
 * and, when the user presses Finish, asks the data source to reclaim the tapes. init must run
 * first so that refreshData and goNext have the ReclaimTapeDataSource.
 */
package com.rennonix.ipsan.console.wizard.reclaimtape;

import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.ResourceInfoTree;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTextArea;

public class VerifyReclaimTapePanel extends ActionPanel
{
    JLabel lblSubTitle = new JLabel();
    JLabel lblClickNext = new JLabel();	
    JTextArea txtAreaVerifyInfo = new JTextArea();
    ReclaimTapeDataSource m_dataSource = null;
    ResourceInfoTree m_reclaimInfoTree = null;

    public VerifyReclaimTapePanel()
    {
    	super();
		setPanelDefault();
		
		int row = 0;
		lblSubTitle.setText(CommonWizardStr.lblReclaimTapeVerify_text);
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		
		add(lblSubTitle, new GridBagConstraints(0, row++, 18, 1, 1.0, 0.0
		      , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL
		      , new Insets(8, 30, 0, 30), 0, 0));
		      
		m_reclaimInfoTree = new ResourceInfoTree(this, false);;

		// addResourceInfo lays out the info tree starting at the given row and returns the next
		// free row, which places the click-next label below the tree.
		row = m_reclaimInfoTree.addResourceInfo(row, getInstructionFont(), 
					       getInstructionColor(),
					       m_accPkg.getInfoTreeBackgroundColor(),
					       null, null, 
					       null,
					       0);


		lblClickNext.setText(CommonWizardStr.lblReclaimFinish);
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
		add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0
		      , GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL
		      , new Insets(5, 30, 3, 0), 0, 8));
		
	}

	  
	public boolean hasHeader(){
		return true;
	}
	
	public String getHeading(){
		return CommonWizardStr.lblReclaimTapeVerify_text;
	}
	
	public String getSubHeading(){
		return "";
	}
	
	public String getIconName(){
		return "SelSANResMethod.gif";
	}

	public void init(WizardController theController){
		super.init(theController);
		m_dataSource = (ReclaimTapeDataSource)m_controller.getDataSource();
	}
	
	/**
	 * Rebuilds the tree on every entry, in either direction, so it always reflects the current
	 * selections in the data source.
	 */
	public void refreshData(boolean bBackward){
	    super.refreshData(bBackward);
		m_reclaimInfoTree.createResourceInfoTree(
					m_dataSource.getVerifyInfo());
	    
	}
		
	public String getName(){
		return "VerifyReclaimTapePanel";
	}
			
	public String goBack(){
		return "SelReclaimVirtualTapePanel";
	}
		
	public String goNext(){
		// Starts the reclaim, then returns an empty string as the next panel name.
		m_dataSource.reclaimTape();
		return "";
	}
	
	public String getText4Back(){
		return WizardBaseStr.btnBack_text;
	}
	
	public String getText4Next(){
		// The Next button is labelled Finish, since pressing it runs the reclaim.
		return WizardBaseStr.btnFinish_text;
	}
	
	public String getText4Final(){
		return WizardBaseStr.btnCancel_text;
	}
}

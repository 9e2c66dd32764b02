/*
 * Last wizard page: shows the verify summary built by the shared data source in a text area and,
 * on Finish, asks the data source to carry out the move. goBack returns to whichever page the
 * stored move command came through, so it depends on the command set by
 * SelPTapePanel.updateDataSource.
 */
package com.rennonix.ipsan.console.wizard.movetapeinplib;

import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class VerifyMoveTapePanel extends ActionPanel 
{
	JLabel lblSubTitle 					= new JLabel();	
	JLabel lblClickNext					= new JLabel();
	
	MoveTapeInPLibDataSource m_dataSource = null;
	
	JTextArea txtAreaVerifyInfo = new JTextArea();
	JScrollPane scrollPane = null;
		
	public VerifyMoveTapePanel() 
	{
		setPanelDefault();
		int row =0;
			
		lblSubTitle.setText(CommonWizardStr.SubTitleVerify);
		lblSubTitle.setForeground(this.getInstructionColor());
		lblSubTitle.setFont(this.getInstructionFont());
		add(lblSubTitle
			,new GridBagConstraints(0,row++,18,1,1.0,0.0
			,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL
			,new Insets(4,30,0,0),0,0));
		
		WizardUtil.setTextAreaProperties(txtAreaVerifyInfo, "",
										 getInstructionFont(),
										 getInstructionColor());
				scrollPane = new JScrollPane(txtAreaVerifyInfo);										 
		add(scrollPane, new GridBagConstraints(0, row++, 0, 1, 1.0,1.0,
											   GridBagConstraints.WEST,
											   GridBagConstraints.BOTH,
											   new Insets(6, 30, 20, 30), 0, 0));
		
	}

	@Override	
	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);
		// Reloaded each time the page is shown, so going back and changing the choice gives a
		// fresh summary.
		txtAreaVerifyInfo.setText(m_dataSource.getVerifyInfo());
	}
	
	public boolean hasHeader()
        { return true; }
                
    public String getName() { return "VerifyMoveTapePanel"; }

    public String goBack() 
	{  
		String back = "";
			
		// Commands are matched as SelPTapePanel sets them: "toslot", "fromslottoslot" and
		// "todrive" by prefix, "fromIESlotToSlot" exactly and "fromSlotToIESlot" ignoring case.
		// FromSlotToIESlot returns to the tape page because that path skipped the destination
		// pages. Any other command gives an empty name.
		String moveCommand = m_dataSource.getMoveCommand();
		if (moveCommand.startsWith("toslot") || moveCommand.startsWith("fromslottoslot") ||
			moveCommand.equals("fromIESlotToSlot")) {
			back = "SelDesSlotPanel";
		}
		else if (moveCommand.startsWith("todrive")) {
			back = "SelDesDrivePanel";
		}
		else if (moveCommand.equalsIgnoreCase("fromSlotToIESlot")) {
			back = "SelPTapePanel";
		}
        return back;
    }

    public String goNext() 
	{
		// The move runs when the Next button, labelled Finish here, is pressed; an empty page name
		// follows.
		m_dataSource.moveTape(m_controller.getWizardDialog());
		
        return "";
    }   
    
    public String getText4Back() { return WizardBaseStr.btnBack_text; }
    
    public String getText4Next() { return WizardBaseStr.btnFinish_text; }

    public String getText4Final() { return WizardBaseStr.btnCancel_text; }

	public String getIconName()
	{
		return "";
	}
	
	/**
	 * Nothing is checked on this page, so it always passes.
	 */
	public boolean validateDataSource()
	{
		return true;
	}
	
	public void updateDataSource()
	{
	}
	
	@Override
	public String getHeading() {
		return CommonWizardStr.SubTitleVerify;
	}

	@Override
	public String getSubHeading() {
		return "";
	}

	@Override
	public void init(WizardController wizardController) {
		super.init(wizardController);

		m_dataSource = (MoveTapeInPLibDataSource) m_controller.getDataSource();
	}	
		
}

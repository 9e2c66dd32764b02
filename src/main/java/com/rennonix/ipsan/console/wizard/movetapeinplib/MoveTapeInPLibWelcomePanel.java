/*
 * Provides the tape-move wizard's first page: it shows the shared welcome texts and image, takes
 * the data source from the controller in init, and goes forward only to "SelPTapePanel".
 */
package com.rennonix.ipsan.console.wizard.movetapeinplib;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

public class MoveTapeInPLibWelcomePanel extends WelcomePanel
{
	MoveTapeInPLibDataSource m_dataSource = null;

	public MoveTapeInPLibWelcomePanel() 
	{
		super(
				CommonWizardStr.lblWelcome_text, 
	    		CommonWizardStr.lblWelcome2_text, 
	    		CommonWizardStr.txtpaneInfo_text,
	    		"SANResWelcome.gif");
	}
	
	public void init(WizardController wizardController) 
	{
		super.init(wizardController);
		// The controller's data source must be a MoveTapeInPLibDataSource or this cast throws.
		m_dataSource= (MoveTapeInPLibDataSource)m_controller.getDataSource();
		 setInstruction(CommonWizardStr.moveTapeInPLibelcomePanel_text);
	}
	
	public String getName() 
	{
		return "MoveTapeInPLibWelcomePanel";
	}

	public String goBack() 
	{
		return "";
	}

	public String goNext() 
	{
		return "SelPTapePanel";
	}

}

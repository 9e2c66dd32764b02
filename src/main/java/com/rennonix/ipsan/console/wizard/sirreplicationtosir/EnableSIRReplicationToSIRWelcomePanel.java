/*
 * First page of the wizard: it shows the shared welcome headings with this wizard's explanation
 * and image, and leads by name to the replication-target selection panel.
 */
package com.rennonix.ipsan.console.wizard.sirreplicationtosir;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

public class EnableSIRReplicationToSIRWelcomePanel extends WelcomePanel
{
	public EnableSIRReplicationToSIRWelcomePanel()
	{
		super(CommonWizardStr.lblWelcome_text, CommonWizardStr.lblWelcome2_text,
				EnableSIRReplicationToSIRWizardStr.WelcomeExplanation_text, "EnableTimemarkWelcome.gif");
	}

	public void init(WizardController theController)
	{
		// add general controls
		super.init(theController);
	}

	public String getName()
	{
		return "EnableSIRReplicationWelcomePanel";
	}

	/**
	 * There is no earlier page, so no panel name is returned.
	 */
	public String goBack()
	{
		return null;
	}

	public String goNext()
	{
		return "SelReplicationTargetPanel";
	}
}

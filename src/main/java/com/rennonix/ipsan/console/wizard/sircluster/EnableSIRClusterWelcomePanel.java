/*
 * A welcome page that builds its text from shared and wizard-specific strings, has no Back target,
 * and sends the wizard on to the member-selection panel.
 */
package com.rennonix.ipsan.console.wizard.sircluster;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

public class EnableSIRClusterWelcomePanel extends WelcomePanel {
	
	public EnableSIRClusterWelcomePanel() {
		super(CommonWizardStr.lblWelcome_text, 
				CommonWizardStr.lblWelcome2_text,
			  EnableSIRClusterWizardStr.WelcomeExplanation_text,
			  "EnableTimemarkWelcome.gif");	
	}

	@Override
	public void init(WizardController theController) {
		
		super.init(theController);
	}
	
	@Override
	public String getName() {
		return "EnableSIRClusterWelcomePanel";
	}
	
	@Override
	public String goBack() {
		// Null because this is the wizard's first page.
		return null;
	}

	@Override
	public String goNext() {
		return "SelSIRClusterMemberPanel";
	}

}

/*
 * Wizard start page: passes the shared welcome texts and image to the base panel, sets this
 * wizard's instruction in init, and names "InputDiskInfoPanel" as the next page while returning an
 * empty name for going back.
 */
package com.rennonix.ipsan.console.wizard.createvdisk;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

public class CreateDiskWelcomePanel extends WelcomePanel {

	public CreateDiskWelcomePanel() {
		super(CommonWizardStr.lblWelcome_text, CommonWizardStr.lblWelcome2_text,
				CommonWizardStr.txtpaneInfo_text, "SANResWelcome.gif");
		
	}

	public void init(WizardController controller) {
		super.init(controller);
		setInstruction(CreateDiskStr.Wizard_WelcomeInstruction_text);
	}
	
	public String getName() {
		return "CreateDiskWelcomePanel";
	}
	
	public String goBack() {
		return "";
	}

	public String goNext() {
		return "InputDiskInfoPanel";
	}
}

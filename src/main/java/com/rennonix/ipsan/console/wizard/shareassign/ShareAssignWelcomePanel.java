/*
 * First page of the share-assignment wizard. WelcomePanel shows its heading, description and
 * image. It offers no Back target and leads to the page named SelectUsersPanel.
 */
package com.rennonix.ipsan.console.wizard.shareassign;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;

public class ShareAssignWelcomePanel extends WelcomePanel {

	public ShareAssignWelcomePanel() {
		super(ShareAssignWizardStr.SAW_heading, ShareAssignWizardStr.SAW_subHeading,
				ShareAssignWizardStr.SAW_description, "SANResWelcome.gif");
	}

	public void init(WizardController theController) {
		super.init(theController);

	}

	public String getName() {
		return "ShareAssignWelcomePanel";
	}

	public String goBack() {
		// An empty name means this page has no previous page.
		return "";
	}

	public String goNext() {
		return "SelectUsersPanel";
	}

}

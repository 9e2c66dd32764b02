/*
 * First page of the failover wizard. It passes the shared welcome texts, the failover explanation
 * and an image name to WelcomePanel, and it links forward to SelFailoverServerPanel.
 */
package com.rennonix.ipsan.console.wizard.sirfailover;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

public class EnableSIRFailoverWelcomePanel extends WelcomePanel {

	public EnableSIRFailoverWelcomePanel() {
		super(CommonWizardStr.lblWelcome_text,
				CommonWizardStr.lblWelcome2_text,
				EnableSIRFailoverWizardStr.WelcomeExplanation_text,
				"EnableTimemarkWelcome.gif");
	}

	public void init(WizardController theController) {
		super.init(theController);
	}

	public String getName() {
		return "EnableSIRFailoverWelcomePanel";
	}

	/**
	 * Null because this is the first page and has no earlier panel.
	 */
	public String goBack() {
		return null;
	}

	public String goNext() {
		return "SelFailoverServerPanel";
	}
}

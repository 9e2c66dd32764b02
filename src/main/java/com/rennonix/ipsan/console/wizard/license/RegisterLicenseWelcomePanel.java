/*
 * Supplies the first page of the licence registration wizard: fixed welcome texts and an image, no
 * back target, and Next leading to the panel named SelRegisterMethodPanel.
 */
package com.rennonix.ipsan.console.wizard.license;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

public class RegisterLicenseWelcomePanel extends WelcomePanel
{
	public RegisterLicenseWelcomePanel()
	{
		super(
			CommonWizardStr.lblWelcome_text,
			CommonWizardStr.lblWelcome2_text,
			RegisterLicenseWizardStr.WelcomeExplanation_text,
			"EnableTimemarkWelcome.gif");
	}

	public void init (WizardController theController)
	{
		super.init(theController);
	}

	public String getName()
	{
		return "RegisterLicenseWelcomePanel";
	}

	public String goBack()
	{
		return null;
	}

	public String goNext()
	{
		return "SelRegisterMethodPanel";
	}
}

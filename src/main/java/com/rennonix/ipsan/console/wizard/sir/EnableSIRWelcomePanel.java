/*
 * Provides the first wizard page: it passes the common welcome texts, this wizard's explanation
 * text and an image name to WelcomePanel. goBack returns null because there is no earlier page,
 * and goNext always moves to "EnableSIRStorageMethodPanel". That page's goBack in turn returns
 * this page's name.
 */
package com.rennonix.ipsan.console.wizard.sir;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

public class EnableSIRWelcomePanel extends WelcomePanel
{
	public EnableSIRWelcomePanel()
	{
		super(CommonWizardStr.lblWelcome_text,
			CommonWizardStr.lblWelcome2_text,
			EnableSIRWizardStr.WelcomeExplanation_text,
			"EnableTimemarkWelcome.gif");
	}

	public void init(WizardController theController)
	{
		super.init(theController);
	}

	//Implementation of ActionPanel
	public String getName()
	{
		return "EnableSIRWelcomePanel";
	}

	public String goBack()
	{
		return null;
	}

	public String goNext()
	{
		return "EnableSIRStorageMethodPanel";
	}

}

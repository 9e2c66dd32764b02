/*
 * First page of the enable-SIR wizard, which shows welcome text and an image through WelcomePanel.
 * goBack returns null, so there is no earlier page, and Next always goes to the storage-method
 * page by its name.
 */
package com.rennonix.ipsan.console.wizard.sirforAIO;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

public class EnableSIRWelcomePanel extends WelcomePanel {

	public EnableSIRWelcomePanel() {
		super(CommonWizardStr.lblWelcome_text,
				  CommonWizardStr.lblWelcome2_text,
				  EnableSIRWizardStr.WelcomeExplanation_text,
				  "EnableTimemarkWelcome.gif");
	
	}
    public void init(WizardController theController)
    {
    	super.init(theController);
    
    }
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

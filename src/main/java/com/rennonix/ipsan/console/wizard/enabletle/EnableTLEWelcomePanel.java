/*
 * The generic resource-creation welcome page, with its instruction text replaced by the TLE text
 * after the base init has run.
 */
package com.rennonix.ipsan.console.wizard.enabletle;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceWelcomePanel;

public class EnableTLEWelcomePanel extends CreateResourceWelcomePanel {
	public void init(WizardController theController) {
		super.init(theController);
		this.setInstruction(CreateResourceStr.txtpaneInfoTLE_text) ;
	}
}

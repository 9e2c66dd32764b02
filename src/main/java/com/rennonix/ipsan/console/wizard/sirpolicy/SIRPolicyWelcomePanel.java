/*
 * Opening page of the SIR policy wizard. init takes the shared data source from the controller,
 * and goNext then names the next page: the schedule page in edit mode, the info page otherwise.
 */
package com.rennonix.ipsan.console.wizard.sirpolicy;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

public class SIRPolicyWelcomePanel extends WelcomePanel {
	
	SIRPolicyDataSource m_DataSource = null;
	
	public SIRPolicyWelcomePanel(String welcomeText) {
		super(CommonWizardStr.lblWelcome_text, CommonWizardStr.lblWelcome2_text,
				welcomeText, "EnableTimemarkWelcome.gif");

	}
	
	public void init(WizardController theController) {
		super.init(theController);
		// init must run before goNext, because goNext reads m_DataSource, which stays null until
		// this line sets it.
		m_DataSource = (SIRPolicyDataSource) m_controller.getDataSource();
	}
	
	@Override
	public String getName() {
		return "SIRPolicyWelcomePanel";
	}

	@Override
	public String goBack() {
		// --- SHOULD NOT BE CALLED ---
		return null;
	}

	@Override
	public String goNext() {
		
		if (m_DataSource.isEditMode()) {
			return "SIRPolicySchedule";
		} else {
			return "SIRPolicyInfoPanel";
		}
		
	}
}

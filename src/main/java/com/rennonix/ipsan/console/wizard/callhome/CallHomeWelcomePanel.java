/*
 * Welcome page of the call-home wizard: it gives WelcomePanel its texts and image. On Next it has
 * the data source load the call-home configuration, with the wizard dialog as parent, then moves
 * to CallHomeGeneralPanel.
 */
package com.rennonix.ipsan.console.wizard.callhome;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;

public class CallHomeWelcomePanel extends WelcomePanel
{
	public CallHomeWelcomePanel()
	{
		super(CallHomeStr.lblWelcome_text, CallHomeStr.lblWelcome2_text, CallHomeStr.txtpaneInfo_text, "SANResExWelcome.gif");
	}
	
	public void init(WizardController theController) {
		super.init(theController);
	}
	
	public String getName() { return "CallHomeWelcomePanel"; }
	
	public String goBack() { return ""; }

	public String goNext() {
		
		((CallHomeDataSource) m_controller.getDataSource()).loadCallHomeConf(m_controller.getWizardDialog());
		return "CallHomeGeneralPanel";
	}
}

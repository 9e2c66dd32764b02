/*
 * First page of the sync-tapes wizard. It shows the generic client welcome text and image, sets
 * the sync-tapes instruction once the controller is known, and sends the user to the unstub mode
 * page or the physical tape library page depending on the data source's unstub flag.
 */
package com.rennonix.ipsan.console.wizard.synctapes;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

public class SyncTapesWelcomePanel extends WelcomePanel {
	SyncTapesDataSource m_dataSource = null;
	public SyncTapesWelcomePanel(){
		super(CommonWizardStr.lblWelcomeClient_text,
			CommonWizardStr.lblWelcome2Client_text,
			CommonWizardStr.txtpaneInfoClient_text,
			"SANClientWelcome.gif");
	}
	
	public void init(WizardController wizardController){
		super.init(wizardController);
		this.m_dataSource = (SyncTapesDataSource) m_controller.getDataSource();
		setInstruction(SyncTapesWizardStr.SyncTapesWelcomePanel_text);
	}

	public String getName() {
		return "CreateResourceWelcomePanel";
	}

	public String goBack() {
		// Returns an empty name, since this is the first page.
		return "";
	}

	public String goNext() {
		if(m_dataSource.getIsUnStub()) {
			return "SelUnStubTapeModePanel";
		}
		return "SelPhysicalTapeLibPanel";
	}
}

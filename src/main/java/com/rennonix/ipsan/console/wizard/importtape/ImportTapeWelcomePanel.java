package com.rennonix.ipsan.console.wizard.importtape;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

/**
 * First page of the import tape wizard. It reuses the client welcome texts and replaces the
 * instruction with the import tape text in init.
 */
public class ImportTapeWelcomePanel extends WelcomePanel {
	ImportTapeDataSource m_dataSource = null;

	public ImportTapeWelcomePanel() {
		super(CommonWizardStr.lblWelcomeClient_text,
				CommonWizardStr.lblWelcome2Client_text,
				CommonWizardStr.txtpaneInfoClient_text, "SANClientWelcome.gif");
	}

	public void init(WizardController wizardController) {
		super.init(wizardController);
		m_dataSource = (ImportTapeDataSource) m_controller.getDataSource();
		setInstruction(CommonWizardStr.ImportTapeWelcomePanel_text);
	}
	
	/**
	 * get the panel name
	 * 
	 * @return string name of panel
	 */
	public String getName() {
		return "CreateResourceWelcomePanel";
	}
	
	/**
	 * method to display when "Back" button is hit
	 * 
	 * @return name of previous screen.
	 */
	public String goBack() {
		// The empty back target reflects that this is the wizard's opening page.
		return "";
	}
	
	public String goNext() {
		return "SelVirtualTapeLibPanel";
	}
}

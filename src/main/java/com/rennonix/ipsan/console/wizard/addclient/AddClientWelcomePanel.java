/*
 * First page of the add-client wizard, showing fixed welcome texts and a picture. After init
 * caches the data source, goNext goes straight to the name page when the data source reports that
 * no client type choice is needed, and otherwise to the type selection page.
 */
package com.rennonix.ipsan.console.wizard.addclient;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;

public class AddClientWelcomePanel extends WelcomePanel {
	// Data Source
	AddClientDataSource m_dataSource = null;

	public AddClientWelcomePanel() {
		super(AddClientStr.lblWelcome_text, AddClientStr.lblWelcome2_text,
				AddClientStr.txtpaneInfo_text, "SANResExWelcome.gif");
	}

	// Specifies the controller, always be called first before other method or
	// after previous controller is closed.
	@Override
	public void init(WizardController theController) {
		super.init(theController);
		m_dataSource = (AddClientDataSource) m_controller.getDataSource();
	}

	@Override
	public String getName() {
		return "AddClientWelcomePanel";
	}

	@Override
	public String goBack() {
		return "";
	}

	@Override
	public String goNext() {
		if (!m_dataSource.needSelClientType()) {
			return "InputClientNamePanel";
		} else {
			return "SelClientTypePanel";
		}
	}

}

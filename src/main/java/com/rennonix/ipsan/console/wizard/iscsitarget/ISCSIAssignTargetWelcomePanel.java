/*
 * First page of the assign-iSCSI-target wizard. It hands its two heading texts, its info text and
 * its icon name to WelcomePanel, and in init it keeps the controller's data source as an
 * ISCSIAssignTargetDataSource. Next leads to "SelISCSITargetPanel" and Back returns an empty page
 * name.
 */
package com.rennonix.ipsan.console.wizard.iscsitarget;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;

public class ISCSIAssignTargetWelcomePanel extends WelcomePanel {

	ISCSIAssignTargetDataSource m_ISCSIDataSource = null;

	public ISCSIAssignTargetWelcomePanel() {
		super(ISCSITargetStr.lblWelcomeAssignTargets_text, ISCSITargetStr.lblWelcome2AssignTargets_text,
				ISCSITargetStr.txtAssignTargetsInfo_text, "SANCliResWelcome.gif");

	}

	public void init(WizardController theController) {
		super.init(theController);

		// link to the passed in data source
		m_ISCSIDataSource = (ISCSIAssignTargetDataSource) m_controller.getDataSource();
	}

	public String getName() {
		return "ISCSIAssignTargetWelcomePanel";
	}

	public String goBack() {
		return "";
	}

	public String goNext() {
		return "SelISCSITargetPanel";
	}
}

/*
 * Builds the opening page of the iSCSI resource assignment wizard from fixed welcome strings and
 * an icon. Next always leads to SelSANResPanel, and Back returns an empty page name.
 */
package com.rennonix.ipsan.console.wizard.iscsires;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

public class AssignISCSIResWelcomePanel extends WelcomePanel
{
	AssignISCSIResDataSource m_dataSource = null;

	public AssignISCSIResWelcomePanel()
	{
		super(
			CommonWizardStr.lblWelcomeCliRes_text,
			CommonWizardStr.lblWelcome2CliRes_text,
			ISCSIResStr.txtpaneInfoISCSIRes_text,
			"SANCliResWelcome.gif");
	}
	public void init(WizardController theController)
	{
		super.init(theController);
		// The shared data source comes from the controller, so init must run before anything reads
		// m_dataSource.
		m_dataSource = (AssignISCSIResDataSource)m_controller.getDataSource();
	}
	public String getName()
	{
		return "AssignISCSIResWelcomePanel";
	}
	public String goBack()
	{
		return "";
	}
	public String goNext()
	{
		return "SelSANResPanel";
	}
}

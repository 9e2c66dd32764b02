/*
 * Opens the wizard by passing welcome texts and an icon to WelcomePanel, names
 * SelSANBridgeServerPanel as the next step and returns an empty name for going back.
 */
package com.rennonix.ipsan.console.wizard.sboption;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;

public class EnableSBOptionWelcomePanel extends WelcomePanel
{
	SBOptionDataSource m_SANDataSource = null;

	public EnableSBOptionWelcomePanel()
	{
		super(	SANBridgeWizardStr.lblWelcomeSBOption_text ,
				SANBridgeWizardStr.lblWelcome2SBOption_text ,
				SANBridgeWizardStr.txtpaneInfoSBOption_text,
				"SANCliResWelcome.gif"	);
	}

	public void init( WizardController controller )
	{
		super.init( controller );

		// The cast matches the other steps; the stored data source is not read anywhere else in
		// this class.
		m_SANDataSource = (SBOptionDataSource)m_controller.getDataSource();
	}

	public String getName()
	{
		return "EnableSBOptionWelcomePanel";
	}

	public String goBack()
	{
		return "";
	}

	public String goNext()
	{
		return "SelSANBridgeServerPanel";
	}

}

/*
 * Welcome page for assigning SAN resources to a client. init binds the wizard's
 * SANCliResDataSource and swaps in a TLE-specific instruction formatted with the resource type.
 * goNext sends Fibre Channel clients to device-type selection when they need it and SAN resources
 * are enabled; every other case goes straight to resource selection.
 */
package com.rennonix.ipsan.console.wizard.clires;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

public class SANCliResWelcomePanel extends WelcomePanel implements
		SupportContextHelp {

	SANCliResDataSource m_SANDataSource = null;

	public SANCliResWelcomePanel() {
		super(CommonWizardStr.lblWelcomeCliRes_text,
				CommonWizardStr.lblWelcome2CliRes_text,
				CommonWizardStr.txtpaneInfoCliRes_text, "SANCliResWelcome.gif");
	}

	public void init(WizardController theController) {
		super.init(theController);

		m_SANDataSource = (SANCliResDataSource) m_controller.getDataSource();

		if (m_SANDataSource.isTLEClient())
			setInstruction(Util.formatMessage(
					CommonWizardStr.txtpaneInfoCliTLE_text,
					m_SANDataSource.getResourceTypeStr(), "\t"));
	}

	public String getName() {
		return "SANCliResWelcomePanel";
	}

	public String goBack() {
		return "";
	}

	public String goNext() {
		if (m_SANDataSource.isFibreChannelClient()) {
			if (m_SANDataSource.needSelDeviceType() && Global.isSANResourcesEnabled)
				return "SelDeviceTypePanel";
		}

		return "SelSANResPanel";
	}

	/*
	 * @see
	 * com.rennonix.ipsan.console.help.SupportContextHelp#contextHelpURL()
	 */
	public String contextHelpURL() {
		// The help URL is the help directory joined with the VTL help file, followed by a fixed
		// anchor.
		return Global.contextSensitiveHelpDirectory + "/"
				+ Global.vtlHelpFile + "#1084508";
	}
}

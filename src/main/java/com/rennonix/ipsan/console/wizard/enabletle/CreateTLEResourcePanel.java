/*
 * The final creation step of the TLE wizard reuses the generic resource-creation panel. Back
 * returns to whichever panel came before it: the tape-caching policy page when the host has tape
 * caching on, otherwise the compression page.
 */
package com.rennonix.ipsan.console.wizard.enabletle;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.CreateResourcePanel;
import com.rennonix.ipsan.console.xmlnode.SANHost;

public class CreateTLEResourcePanel extends CreateResourcePanel implements
		SupportContextHelp {
	EnableTLEDataSource		m_dataSource	= null;

	public void init(WizardController theController) {
		super.init(theController);
		// The cast assumes the controller was built with an EnableTLEDataSource, which goBack
		// needs in order to reach the host.
		m_dataSource = (EnableTLEDataSource) m_controller.getDataSource();
	}

	public String goBack() {
		SANHost sanHost = m_dataSource.getGuiSANBridge().getHost();
		if(sanHost.isTapeCachingEnabled())
			return "SetTapeCachingPolicyPanel";					
		else
		return "SetCompressionPanel";
	}

	public String contextHelpURL() {
		return Global.contextSensitiveHelpDirectory + "/"
		+ Global.vtlHelpFile + "#1076741";
	}
}

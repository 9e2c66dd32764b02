/*
 * The creation-method page for the TLE wizard. Its heading is formatted from the data source's
 * resource type, and Next is rerouted so compression is asked about before the final creation
 * step.
 */
package com.rennonix.ipsan.console.wizard.enabletle;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.wizard.createres.SelCreateMethodPanel;

public class SelTLECreateMethodPanel extends SelCreateMethodPanel implements SupportContextHelp {
	
	EnableTLEDataSource 	m_dataSource = null;
	
	public void init(WizardController theController) {
		super.init(theController);
		m_dataSource = (EnableTLEDataSource)m_controller.getDataSource();
	}	
	
	public String getHeading() {
		// Fills the message pattern with the resource type string and a tab character.
		return Util.formatMessage(CreateResourceStr.lblHeadingSelVTLDBCreateMethod_text, m_dataSource.getResourceTypeStr(), "\t");
	}
	
	public String goNext() {
		String strNextPanel = super.goNext();

		if (strNextPanel != null) {	
			// Only the jump straight to CreateResourcePanel is replaced; any other target, and
			// null, pass through unchanged.
			if(strNextPanel.equals("CreateResourcePanel"))				
				return "SetCompressionPanel";	
		}
		return strNextPanel;
	}

	public String contextHelpURL() {
		return Global.contextSensitiveHelpDirectory + "/"
		+ Global.vtlHelpFile + "#1076674";
	}	
}

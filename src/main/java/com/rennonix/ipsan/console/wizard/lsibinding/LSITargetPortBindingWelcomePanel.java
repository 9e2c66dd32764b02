/*
 * Defines the first page of the LSI target port binding wizard, handing its welcome texts and
 * image name to WelcomePanel and naming SetLSITargetPortBindingPanel as the page that follows.
 */
package com.rennonix.ipsan.console.wizard.lsibinding;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;

public class LSITargetPortBindingWelcomePanel extends WelcomePanel {

	public LSITargetPortBindingWelcomePanel() {
		super(LSITargetPortBindingStr.lblWelcome_text,
				LSITargetPortBindingStr.lblWelcome2_text, 
				LSITargetPortBindingStr.txtpaneInfo_text, 
				"SANResWelcome.gif");
	}

	public String getName() {
		return "LSITargetPortBindingWelcomePanel";
	}

	// first page of the wizard: there is no previous panel
	public String goBack() {
		return "";
	}

	public String goNext() {
		return "SetLSITargetPortBindingPanel";
	}
}

/*
 * Welcome page of the TM copy wizard; Next leads to the timemark selection page, SelTimemarkPanel.
 */
package com.rennonix.ipsan.console.wizard.createtmcopy;

import com.rennonix.ipsan.console.wizard.createres.CreateResourceWelcomePanel;

public class CreateTMCopyWelcomePanel extends CreateResourceWelcomePanel {

	public CreateTMCopyWelcomePanel() {
		super();
	}

	public String goNext()	{
		return "SelTimemarkPanel";
	}
}

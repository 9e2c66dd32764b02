/*
 * First wizard page: passes the welcome heading, subheading, info text and icon name to
 * WelcomePanel, names IPTrunkConfigMethodPanel as the next page, and returns an empty name for
 * Back.
 */
package com.rennonix.ipsan.console.wizard.iptrunk;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;

public class IPTrunkConfigWelcomePanel extends WelcomePanel
{   
    public IPTrunkConfigWelcomePanel()
    {
    	super( IPTrunkConfigWizardStr.lblWelcome_text, IPTrunkConfigWizardStr.lblWelcome2_text,
    		   IPTrunkConfigWizardStr.txtpaneInfo_text, "SANResWelcome.gif" );
    }

	public String getName() { return "IPTrunkConfigWelcomePanel"; }
	public String goBack() { return ""; }
	public String goNext() { return "IPTrunkConfigMethodPanel"; }
} /* end of class IPTrunkConfigWelcomePanel */

/*
 * Opens the tape copy wizard with fixed welcome texts and image, returning an empty name from
 * goBack and always naming TapeCopySelTargetServerTypePanel from goNext.
 */
package com.rennonix.ipsan.console.wizard.tapecopy;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;

public class TapeCopyWelcomePanel extends WelcomePanel
{
    public TapeCopyWelcomePanel()
    {
		super(TapeCopyWizardStr.lblWelcome_text, TapeCopyWizardStr.lblWelcome2_text,
			  TapeCopyWizardStr.txtpaneInfo_text, "ReplicationWelcome.gif");
    }

    public String getName()
    {
        return "TapeCopyWelcomePanel";
    }

    public String goBack()
    {
        return "";
    }

    public String goNext()
    {
        return "TapeCopySelTargetServerTypePanel";
    }

}

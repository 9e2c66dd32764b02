/*
 * The hot zone wizard's welcome page: it passes its texts and icon to WelcomePanel, always moves
 * on to SelHZSetupTypePanel, and returns an empty panel name from goBack.
 */
package com.rennonix.ipsan.console.wizard.hotzone;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.HotZoneStr;

public class HotZoneResourceWelcomePanel extends WelcomePanel
{

    /**
     * Constructor for the HotZoneResourceWelcomePanel object
     */
    public HotZoneResourceWelcomePanel()
    {
        super(HotZoneStr.lblWelcome_text, HotZoneStr.lblWelcome2_text, HotZoneStr.txtpaneInfoHotZoneResource_text, "EnableTimemarkWelcome.gif");
    }


    public void init(WizardController _controller)
    {
        super.init(_controller);
    }

    public String getName()
    {
        return "HotZoneResourceWelcomePanel";
    }

    public String goBack()
    {
        return "";
    }

    public String goNext()
    {
        return "SelHZSetupTypePanel";
    }
}

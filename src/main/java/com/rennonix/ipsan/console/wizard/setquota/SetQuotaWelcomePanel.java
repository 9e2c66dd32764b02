/*
 * Builds the set-quota wizard's first page by handing its title, subtitle, description and image
 * file to WelcomePanel; it offers no earlier page and names SelectQuotaUsersPanel as the next one.
 */
package com.rennonix.ipsan.console.wizard.setquota;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;

public class SetQuotaWelcomePanel extends WelcomePanel {

    public SetQuotaWelcomePanel() {
        super(SetQuotaWizardStr.SQW_title, SetQuotaWizardStr.SQW_subTitle,
                SetQuotaWizardStr.SQW_description, "SANResWelcome.gif");
    }

    @Override
    public void init(WizardController theController) {
        super.init(theController);
    }

    @Override
    public String getName() {
        return "SetQuotaWelcomePanel";
    }

    @Override
    public String goBack() {
        // Gives an empty name rather than null.
        return "";
    }

    @Override
    public String goNext() {
        return "SelectQuotaUsersPanel";
    }
}

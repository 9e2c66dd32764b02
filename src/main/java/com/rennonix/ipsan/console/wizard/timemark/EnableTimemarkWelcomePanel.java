/*
 * Opens the wizard: it passes the welcome texts and image to WelcomePanel, fetches the shared data
 * source in init, and on Next sends the user to the group option page only when canJoinGroup is
 * true, otherwise straight to the schedule policy page.
 */
package com.rennonix.ipsan.console.wizard.timemark;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.TimemarkStr;

public class EnableTimemarkWelcomePanel extends WelcomePanel {
    EnableTimemarkDataSource m_dataSource = null;

    public EnableTimemarkWelcomePanel() {
        super(TimemarkStr.lblWelcome_text, TimemarkStr.lblWelcome2_text, TimemarkStr.txtpaneInfo_text, "EnableTimemarkWelcome.gif");
    }

    public void init(WizardController theController) {
        super.init(theController);

        m_dataSource = (EnableTimemarkDataSource) m_controller.getDataSource();
    }

    public String getName() {
        return "EnableTimemarkWelcomePanel";
    }

    public String goBack() {
        // An empty name is returned because no panel precedes this one.
        return "";
    }

    public String goNext() {
        if (m_dataSource.canJoinGroup() == false)// standalone schedule policy path
            return "SetTimemarkSchedulePolicyPanel";
        else
            // join group path
            return "EnableTimemarkOptionPanel";
    }
}

/*
 * Welcome page for enabling TimeMark on a snapshot group. It hands the shared welcome headings,
 * the TimeMark introduction text and an image name to WelcomePanel. goBack returns an empty name,
 * and goNext always leads to "ViewGroupStatusPanel".
 */
package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;

public class EnableGroupTimeMarkWelcomePanel extends WelcomePanel {

    public EnableGroupTimeMarkWelcomePanel() {
        super(
            SnapshotGroupStr.lblWelcome_text,
            SnapshotGroupStr.lblWelcome2_text,
            SnapshotGroupStr.txtpaneInfoEnableTimeMark_text,
            "JoinSnapshotGroupWelcome.gif");
        }

    public void init(WizardController theController) {
        super.init(theController);
    }

    public String getName() {
        return "EnableGroupTimeMarkWelcomePanel";
    }

    public String goBack() {
        return "";
    }

    public String goNext() {

        return "ViewGroupStatusPanel";
    }

}

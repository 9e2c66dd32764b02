/*
 * Welcome page for enabling backup on a snapshot group. It hands the shared welcome headings, the
 * backup introduction text and an image name to WelcomePanel. goBack returns an empty name, and
 * goNext always leads to "ViewGroupStatusPanel".
 */
package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;

public class EnableGroupBackupWelcomePanel extends WelcomePanel {

    public EnableGroupBackupWelcomePanel() {
        super(
            SnapshotGroupStr.lblWelcome_text,
            SnapshotGroupStr.lblWelcome2_text,
            SnapshotGroupStr.txtpaneInfoEnableBackup_text,
            "JoinSnapshotGroupWelcome.gif");
        }

    public void init(WizardController theController) {
        super.init(theController);
    }

    public String getName() {
        return "EnableGroupBackupWelcomePanel";
    }

    public String goBack() {
        return "";
    }

    public String goNext() {

        return "ViewGroupStatusPanel";
    }

}

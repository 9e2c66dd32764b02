/*
 * Opening page of the snapshot-group creation wizard. It passes two heading strings, the
 * introductory text and an image name to WelcomePanel, offers no previous page, and sends Next to
 * "InputSnapshotGroupNamePanel".
 */
package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;

public class CreateSnapshotGroupWelcomePanel extends WelcomePanel {

    CreateSnapshotGroupDataSource m_dataSource = null;

    public CreateSnapshotGroupWelcomePanel() {
        super(
            SnapshotGroupStr.lblWelcomeSnapshotGroup_text,
            SnapshotGroupStr.lblWelcome2SnapshotGroup_text,
            SnapshotGroupStr.txtpaneInfoCreateSnapshotGroup_text,
            "JoinSnapshotGroupWelcome.gif");
        }

    public void init(WizardController theController) {
        super.init(theController);

        // Throws ClassCastException unless the controller's data source is a
        // CreateSnapshotGroupDataSource.
        m_dataSource = (CreateSnapshotGroupDataSource) m_controller.getDataSource();
    }

    public String getName() {
        return "CreateResourceWelcomePanel";
    }

    public String goBack() {
        return "";
    }

    public String goNext() {

        return "InputSnapshotGroupNamePanel";
    }

}

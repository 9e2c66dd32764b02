package com.rennonix.ipsan.console.wizard.createsnapshot;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.CreateResourcePanel;

/**
 * <p>
 * Title: Create Snapshot Panel
 * </p>
 * <p>
 * Description: This panel completes the Create Snapshot Wizard.
 * </p>
 */

public class CreateSnapshotPanel extends CreateResourcePanel {

	CreateSnapshotDataSource m_dataSource = null;

	/**
	 * Constructor
	 */
	public CreateSnapshotPanel() {
		super();
	}

	public void init(WizardController theController) {
		super.init(theController);
		// The controller's data source must be a CreateSnapshotDataSource, otherwise this cast
		// throws. goBack relies on init having run.
		m_dataSource = (CreateSnapshotDataSource)m_controller.getDataSource();
	}

	/**
	 * Must mirror the forward route from the timemark policy panel. The notification panel comes
	 * between them only when the bridge supports it.
	 */
	public String goBack() {
		if (m_dataSource.supportSnapshotNotificationOption())
			return "SnapshotNotificationOptionPanel";
		else
			return "SetTimemarkPolicyPanel";
	}
}

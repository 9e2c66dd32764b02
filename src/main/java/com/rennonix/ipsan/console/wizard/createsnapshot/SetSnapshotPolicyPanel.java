package com.rennonix.ipsan.console.wizard.createsnapshot;

import com.rennonix.ipsan.console.wizard.base.WizardController;

import javax.swing.JLabel;

/**
 * <p>
 * Title: Set Snapshot Policy Panel
 * </p>
 * <p>
 * Description: This panel sets the timemark storage policy of the snapshot.
 * </p>
 */

public class SetSnapshotPolicyPanel extends SetTimemarkStoragePolicyPanel {

	/**
	 * Constructor
	 */
	public SetSnapshotPolicyPanel() {
		super();
	}

	// Local objects
	CreateSnapshotDataSource m_dataSource = null;

	/**
	 * Overwritten methods
	 */
	public void init(WizardController theController) {
		super.init(theController);
		// The controller's data source must be a CreateSnapshotDataSource for this cast, and
		// goBack and setSubTitle rely on it.
		m_dataSource = (CreateSnapshotDataSource)m_controller.getDataSource();
	}

	public String goBack() {
		// Back returns to the multi-drive configuration panel only when isMultiDriveSource is
		// true, otherwise to the name panel.
		if (m_dataSource.isMultiDriveSource())
			return "ConfigureMultiDrivesPanel";
		else
			return "InputResourceNamePanel";
	}

	public void setSubTitle(JLabel lblSubTitle) {
		lblSubTitle.setIcon(m_dataSource.getResourceIcon());
	}
}

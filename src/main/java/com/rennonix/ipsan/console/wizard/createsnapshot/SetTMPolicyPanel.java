package com.rennonix.ipsan.console.wizard.createsnapshot;

import javax.swing.JLabel;

/**
 * <p>
 * Title: Set TMPolicy Panel
 * </p>
 * <p>
 * Description: This panel sets the timemark policy.
 * </p>
 */

public class SetTMPolicyPanel extends SetTimemarkPolicyPanel {

	/**
	 * Constructor
	 */
	public SetTMPolicyPanel() {
		super();
	}

	// Local objects
	CreateSnapshotDataSource m_dataSource = null;

	/**
	 * Overwritten methods
	 */
	public String getSubHeading() {
		return "";
	}

	public String goBack() {
		return "SetTimemarkStoragePolicyPanel";
	}

	/** get next panel */
	public String goNext() {
		super.goNext();
		// Must mirror the Back routes of the notification panel and of CreateSnapshotPanel.
		if (m_dataSource.supportSnapshotNotificationOption())
			return "SnapshotNotificationOptionPanel";
		else
			return "CreateResourcePanel";
	}

	void getDataSource() {
		// The cast runs only once. Later calls keep the first data source.
		if (m_dataSource == null)
			m_dataSource = (CreateSnapshotDataSource)m_controller.getDataSource();
	}

	public void setSubTitle(JLabel lblSubTitle) {
		getDataSource();
		if (m_dataSource != null)
			lblSubTitle.setIcon(m_dataSource.getResourceIcon());
	}
}

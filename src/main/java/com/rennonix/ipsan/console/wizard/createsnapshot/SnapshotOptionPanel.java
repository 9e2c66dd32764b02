/*
 * Notification-options step that reuses the common notification panel. At init it adds the
 * resource icon from the create-snapshot data source. Its back step is the timemark policy panel,
 * and it continues to resource creation after the parent's goNext runs.
 */
package com.rennonix.ipsan.console.wizard.createsnapshot;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.SnapshotNotificationOptionPanel;

public class SnapshotOptionPanel extends SnapshotNotificationOptionPanel
{
	public SnapshotOptionPanel()
	{
		super();
	}

	public void init(WizardController theController)
	{
		super.init(theController);
		CreateSnapshotDataSource m_dataSource = (CreateSnapshotDataSource)m_controller.getDataSource();
		this.setResourceIcon(m_dataSource.getResourceIcon());
	}

	public String goBack()
	{
		return "SetTimemarkPolicyPanel";
	}

	public String goNext()
	{
		super.goNext();
		return "CreateResourcePanel";
	}
}

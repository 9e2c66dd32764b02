/*
 * Multi-drive verification step that caches the create-snapshot data source after the parent's
 * init. It goes to the storage policy panel for express configuration or the last drive, and to
 * physical segment selection otherwise.
 */
package com.rennonix.ipsan.console.wizard.createsnapshot;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.ConfigureMultiDrivesPanel;

public class VerifySelectedMultiDrivesPanel extends ConfigureMultiDrivesPanel
{
	CreateSnapshotDataSource m_dataSource = null;

    public VerifySelectedMultiDrivesPanel()
	{
		super();
	}

    public void init(WizardController controller)
	{
		super.init(controller);
		m_dataSource = (CreateSnapshotDataSource)m_controller.getDataSource();
	}

	public String goNext()
	{
		if (m_dataSource.isExpressConfig() || m_dataSource.isLastDrive())
			return "SetTimemarkStoragePolicyPanel";

		return "SelPhysicalSegmentPanel";
	}
}

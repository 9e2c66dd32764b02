/*
 * Replication version of the virtual-resource selection page. Next keeps the base checks and then
 * routes to the multi-drive setup, the disk-scan option, or, for tape, straight to creation.
 */
package com.rennonix.ipsan.console.wizard.replication;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.SelVirtualResourcePanel;

public class SelReplicaResourcePanel extends SelVirtualResourcePanel
{	
	ReplicationDataSource					m_dataSource = null;
	
	public SelReplicaResourcePanel()
	{
		super();
	}
	
	public void init(WizardController controller)
	{
		super.init(controller);
		m_dataSource = (ReplicationDataSource)m_controller.getDataSource();
	}
	
	public String goNext()
	{
		String	strNextPage;
		
		strNextPage = super.goNext();
		// The routing below applies only when the base goNext names a page.
		if(strNextPage==null)
			return null;
		
		if(m_dataSource.isMultiDriveSource())
		{
			return "ConfigureMultiDrivesPanel";
		}
		else
		if(!m_dataSource.isTapeReplication())
			return "ScanDiskOptionPanel";
		else
			return "CreateResourcePanel";
	}
	
}

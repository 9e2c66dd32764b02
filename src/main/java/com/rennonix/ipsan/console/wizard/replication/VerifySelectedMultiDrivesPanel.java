/*
 * Binds the multi-drive configuration page to the replication data source and chooses the next
 * page from its state: finished drives lead to a scan or create page, otherwise back to a
 * selection page.
 */
package com.rennonix.ipsan.console.wizard.replication;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.ConfigureMultiDrivesPanel;

public class VerifySelectedMultiDrivesPanel extends ConfigureMultiDrivesPanel
{
	ReplicationDataSource m_dataSource = null; 
	
	public void init(WizardController controller)
	{
		super.init(controller);
		m_dataSource = (ReplicationDataSource)m_controller.getDataSource();
	}

    /**
     * On the last drive, non-tape replication goes to ScanDiskOptionPanel and tape replication to
     * CreateResourcePanel; otherwise select mode picks the next drive's selection page.
     */
    public String goNext()
    {
    	if(m_dataSource.isLastDrive()) {
			if(!m_dataSource.isTapeReplication()){
				return "ScanDiskOptionPanel";
			} else {
				return "CreateResourcePanel";
			}
		} else {
			if(m_dataSource.isSelectMode()) {
				return "SelVirtualResourcePanel";
			} else {
				return "SelPhysicalSegmentPanel";
			}
		}    	
    }
}

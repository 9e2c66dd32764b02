/*
 * Replication version of the device-category page. Back goes to the first earlier page that the
 * ReplicationDataSource's options call for.
 */
package com.rennonix.ipsan.console.wizard.replication;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.SelDeviceCategoryPanel;

public class SelSANResTypePanel extends SelDeviceCategoryPanel
{
    ReplicationDataSource					m_dataSource = null;
    
    public SelSANResTypePanel()
    {
        super();
    }
    
    public void init(WizardController controller)
    {
        super.init(controller);
        m_dataSource = (ReplicationDataSource)m_controller.getDataSource();
    }
    
	public String goBack()
	{
		// Checked in order: an available resource policy comes first, then compression support,
		// then timeout support, and otherwise the replication policy page.
		if(m_dataSource.isAnyResourcePolicyAvailable()) // need ask for apply existing policy
			return "ResourcePolicyOptionPanel";
		else  if(m_dataSource.supportReplicationCompression())
				return "DataTransmissionOptionPanel";
		else  if(m_dataSource.supportReplicationTimeout())
				return "SetReplicationTimeoutPolicyPanel";
		else
				return "SetReplicationPolicyPanel";
	}
  }

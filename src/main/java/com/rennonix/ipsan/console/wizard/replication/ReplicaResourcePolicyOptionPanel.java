/*
 * Replication version of the resource-policy option page. It keeps the base panel's behaviour,
 * holds the controller's data source as a ReplicationDataSource and sends Back to the
 * data-transmission option page.
 */
package com.rennonix.ipsan.console.wizard.replication;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.ResourcePolicyOptionPanel;

public class ReplicaResourcePolicyOptionPanel extends ResourcePolicyOptionPanel
{	
	ReplicationDataSource					m_dataSource = null;
	
	public ReplicaResourcePolicyOptionPanel()
	{
		super();
	}
	
	public void init(WizardController theController)
	{
		super.init(theController);
		m_dataSource = (ReplicationDataSource)m_controller.getDataSource();
	}
	
	public String goBack()
	{
		return "DataTransmissionOptionPanel";
	}
	
}

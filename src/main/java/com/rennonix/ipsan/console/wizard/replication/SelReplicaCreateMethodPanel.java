/*
 * Replication version of the create-method page. init also hands the wizard controller to the
 * ReplicationDataSource, and Back returns to whichever earlier page the data source's options
 * point to.
 */
package com.rennonix.ipsan.console.wizard.replication;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.SelCreateMethodPanel;

public class SelReplicaCreateMethodPanel extends SelCreateMethodPanel  implements SupportContextHelp
{
	ReplicationDataSource					m_dataSource = null;
	
	public SelReplicaCreateMethodPanel()
	{
		super();
	}
	
	public void init(WizardController theController)
	{
		super.init(theController);
		m_dataSource = (ReplicationDataSource)m_controller.getDataSource();
		m_dataSource.setWizardController(theController);
	}
	
	public String goBack()
	{
		// Checked in order: a device-category choice wins over the policy prompt, which wins over
		// the data-transmission page.
		if(m_dataSource.supportMultipleCategories())
			return "SelDeviceCategoryPanel";
		else if(m_dataSource.isAnyResourcePolicyAvailable()) // need ask for apply existing policy
			return "ResourcePolicyOptionPanel";
		else
			return "DataTransmissionOptionPanel";
	} 

	public String contextHelpURL() 
	{ 
		return Global.contextSensitiveHelpDirectory+"/"+Global.vtlHelpFile+"#7486449";
	}
	
}

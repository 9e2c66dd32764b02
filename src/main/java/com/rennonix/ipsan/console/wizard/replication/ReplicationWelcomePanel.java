/*
 * Opening page of the replication wizard, shown with fixed welcome texts and an image. Its only
 * decision is which page Next leads to, based on group and target-server options read from the
 * shared ReplicationDataSource.
 */
package com.rennonix.ipsan.console.wizard.replication;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;

public class ReplicationWelcomePanel extends WelcomePanel
{	
	ReplicationDataSource			m_SANDataSource = null;

	public ReplicationWelcomePanel()
	{
		super(ReplicationWizardStr.lblWelcome_text, ReplicationWizardStr.lblWelcome2_text, ReplicationWizardStr.txtpaneInfo_text, "ReplicationWelcome.gif");
	}
	
	public void init(WizardController theController)
	{
		super.init(theController);
		m_SANDataSource = (ReplicationDataSource)m_controller.getDataSource();
	}
		
	public String getName()
	{
		return "CreateResourceWelcomePanel";
	}
	
	public String goBack()
	{
		return "";
	}
	
	public String goNext()
	{
		// The join-group page comes first only when some group is available, the primary disk is
		// not yet in a group and no join is under way. Otherwise the target server is asked for,
		// as a list or as an address.
		if(m_SANDataSource.anyGroupAvailable() && !m_SANDataSource.isPrimaryDiskInGroup() && !m_SANDataSource.isJoiningGroup())
			return "JoinReplicationGroupPanel";
		else
		{
			if(m_SANDataSource.canSelectTargetServer())
			{
				if (m_SANDataSource.isLocalReplicationAllowed())
					return "SelTargetServerTypePanel";
				else
					return "SelReplicationServerPanel";
			}
			else
				return "GetReplicationServerIPPanel";	
		}
	}
}

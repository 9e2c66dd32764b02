/*
 * Reuses the resource-name page from resource creation and, once the base page accepts the name,
 * routes to a scan-disk option page for disk replicas or straight to resource creation for tape
 * replication.
 */
package com.rennonix.ipsan.console.wizard.replication;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.InputResourceNamePanel;

public class InputReplicaDiskNamePanel extends InputResourceNamePanel implements SupportContextHelp
{
	ReplicationDataSource m_dataSource = null;

	public void init(WizardController controller)
	{
		super.init(controller);

		m_dataSource = (ReplicationDataSource)m_controller.getDataSource();
	}

	public String goNext()
	{
		String strPanel = super.goNext();

		// A null from the base page is returned unchanged, so routing only happens when it named a
		// page.
		if ( strPanel != null )
		{
			if( ! m_dataSource.isTapeReplication() )
			{
				return "ScanDiskOptionPanel";
			}
			// VirtualTape target selection
			else
			{
				return "CreateResourcePanel";
			}
		}
		else
			return null;
	}

	public String contextHelpURL( )
	{
		return  Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#9486442";
	}

}

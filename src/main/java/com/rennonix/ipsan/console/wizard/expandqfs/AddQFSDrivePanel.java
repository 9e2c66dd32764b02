/*
 * Reuses the inherited drive-configuration panel but, whenever the inherited goNext accepts the
 * page, sends the wizard straight to the resource-creation panel.
 */
package com.rennonix.ipsan.console.wizard.expandqfs;

import com.rennonix.ipsan.console.wizard.createnas.ConfigureQFSDrivePanel;

public class AddQFSDrivePanel extends ConfigureQFSDrivePanel
{
	public AddQFSDrivePanel()
	{
		super();
	}

	/*****************************************************************************/
	public String goNext()
	{
		String panelName = super.goNext();
		if(panelName != null)
		{
			panelName = "CreateResourcePanel";
		}
		return panelName;
	}
}

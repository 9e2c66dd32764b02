/*
 * Reuses the resource-name panel in the hot zone wizard, changing only the next step to the hot
 * zone policy panel.
 */
package com.rennonix.ipsan.console.wizard.createhotzone;

import com.rennonix.ipsan.console.wizard.createres.InputResourceNamePanel;

public class VerifySelectedDevicesPanel extends InputResourceNamePanel
{
	public String goNext()    
	{
	    return "SetHotZonePolicyPanel";
	}
}

/*
 * Resource-name page reused for device verification; it always continues to the storage policy
 * panel.
 */
package com.rennonix.ipsan.console.wizard.createsnapshot;

import com.rennonix.ipsan.console.wizard.createres.InputResourceNamePanel;

public class VerifySelectedDevicesPanel extends InputResourceNamePanel
{
	public String goNext()
	{
		return "SetTimemarkStoragePolicyPanel";
	}
}

/*
 * Wizard panel reusing the resource-name input, always continuing to the SetCachePropertiesPanel
 * step.
 */
package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.wizard.createres.InputResourceNamePanel;

public class VerifySelectedCacheDevicesPanel extends InputResourceNamePanel {

	public String goNext() {
		return "SetCachePropertiesPanel";
	}
}

/*
 * Resource-policy option step that keeps the base routing only when it leads to the policy
 * selection panel; any other next step becomes the NAS file-system panel.
 */
package com.rennonix.ipsan.console.wizard.createnas;

import com.rennonix.ipsan.console.wizard.createres.ResourcePolicyOptionPanel;

public class NASResourcePolicyOptionPanel extends ResourcePolicyOptionPanel {
	public NASResourcePolicyOptionPanel() {
		super();
	}

	public String goNext(){
		String nextPanel = super.goNext();
		if(!nextPanel.equals("SelResourcePolicyPanel"))
			nextPanel = "SelNASFileSystemPanel";
		return nextPanel;
	}
}

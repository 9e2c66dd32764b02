/*
 * Physical-resource selection step that reuses the base panel but sends Back to the NAS
 * file-system panel whenever the base would return to the create-method panel.
 */
package com.rennonix.ipsan.console.wizard.createnas;

import com.rennonix.ipsan.console.wizard.createres.SelPhysicalResourcesPanel;

public class SelNASPhysicalResourcesPanel
    extends SelPhysicalResourcesPanel {
	
		
	public SelNASPhysicalResourcesPanel() {
		super();
	}

	public String goBack(){
		String prevPanel = super.goBack();
		if(prevPanel.equals("SelCreateMethodPanel"))
			return "SelNASFileSystemPanel";
		else
			return prevPanel;
	}
}

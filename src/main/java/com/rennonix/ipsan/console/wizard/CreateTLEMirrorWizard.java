/*
 * Builds a mirror wizard that reuses CreateMirrorWizard but narrows the inherited options to one
 * device category and a single physical segment in both express and custom modes. When the mirror
 * data source supports simplified mirroring, the wizard collapses to one express create panel
 * instead of the full step sequence.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.createmirror.CreateMirrorDataSource;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Window;

public class CreateTLEMirrorWizard extends CreateMirrorWizard {
	public CreateTLEMirrorWizard(Window parentWindow, GuiVirtualDev guivd) {
		super(parentWindow, guivd);
	}

	public ResourceCreationOptions getResourceCreationOptions(XSANBridge xsb) {
		// Starts from the inherited mirror options, so only the settings below differ from the
		// base mirror wizard.
		ResourceCreationOptions resourceCreationOptions = super.getResourceCreationOptions(xsb);

		resourceCreationOptions.setResourceType(23);
		int[] categories = {1};
		resourceCreationOptions.setDeviceCategories(categories);
		//TLE does not need Select Mode 
		resourceCreationOptions.setSelectModeSupported(false);
		//TLE does not support multiple physical segments
		resourceCreationOptions.setSelectSingleSegmentOnlyForExpress(true);
		resourceCreationOptions.setSelectSingleSegmentOnlyForCustom(true);

		return resourceCreationOptions;
	}

	public void createActionPanels() {
		CreateResourceDataSource ds = getCreateResourceDataSource();
		// The instanceof test also rejects a null data source; only the simplified case skips the
		// base panel sequence.
		if(null!=ds && ds instanceof CreateMirrorDataSource && ((CreateMirrorDataSource)ds).supportSimplifiedMirror()){
			ds.setWizardTitle(CreateResourceStr.CreateTLEResourceMirror_ShortTitle);
			ds.setConfigMode("Express");
			super.addCreateResourcePanel();
		}
		else{
			super.createActionPanels();
		}
	}
}

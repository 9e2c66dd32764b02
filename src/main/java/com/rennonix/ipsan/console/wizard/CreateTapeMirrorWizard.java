/*
 * Builds a tape mirror wizard that keeps CreateMirrorWizard's panel flow and options but sets
 * resource type 24, the same type CreateTapeWizard uses, and limits device selection to category
 * 1.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Window;

//This class reuses createActionPanels() from CreateMirrorWizard.java
public class CreateTapeMirrorWizard extends CreateMirrorWizard {
    static final String DEFAULT_ICONNAME = "WizardResIcon.gif"; 
	
	public CreateTapeMirrorWizard(Window parentWindow, GuiVirtualDev guivd) {
		super(parentWindow, guivd); 
	}

	public ResourceCreationOptions getResourceCreationOptions(XSANBridge xsb) {
		// Starts from the inherited mirror options so only type and categories change.
		ResourceCreationOptions resourceCreationOptions = super.getResourceCreationOptions(xsb);

		resourceCreationOptions.setResourceType(24);
		int[] categories = {1};
		resourceCreationOptions.setDeviceCategories(categories);

		return resourceCreationOptions;
	}

}

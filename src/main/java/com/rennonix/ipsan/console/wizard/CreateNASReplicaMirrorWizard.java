/*
 * Reuses the mirror wizard for a replica disk. It takes the parent's creation options, then sets
 * resource type 4 and narrows the device categories to {1}.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaDisk;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Window;

/**
 * This wizard create mirror on replica disk.
 * 
 */
public class CreateNASReplicaMirrorWizard extends CreateMirrorWizard {

	static final String DEFAULT_ICONNAME = "WizardResIcon.gif"; //$NON-NLS-1$

	public CreateNASReplicaMirrorWizard(Window parentWindow,
			GuiReplicaDisk guird) {
		super(parentWindow, guird);
	}

	@Override
	public ResourceCreationOptions getResourceCreationOptions(XSANBridge xsb) {
		ResourceCreationOptions resourceCreationOptions = super
				.getResourceCreationOptions(xsb);

		// Set after the parent call, so these values replace the parent's category list {1, 5};
		// all other options stay as the mirror wizard set them.
		resourceCreationOptions
				.setResourceType(4);
		int[] categories = { 1 };
		resourceCreationOptions.setDeviceCategories(categories);
		return resourceCreationOptions;
	}
}

/*
 * Reuses the mirror wizard for a NAS device and changes only the creation options. It keeps
 * everything the parent sets, then fixes resource type 2 and narrows the device categories to {1}.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Window;

/**
 * This wizard create mirror resource
 * 
 */
public class CreateNASMirrorWizard extends CreateMirrorWizard {

	static final String DEFAULT_ICONNAME = "WizardResIcon.gif"; //$NON-NLS-1$

	public CreateNASMirrorWizard(Window parentWindow, GuiNASDevice guind) {
		super(parentWindow, guind);
	}

	@Override
	public ResourceCreationOptions getResourceCreationOptions(XSANBridge xsb) {
		ResourceCreationOptions resourceCreationOptions = super
				.getResourceCreationOptions(xsb);

		// These are applied after the super call, so they override the parent's categories {1, 5}.
		resourceCreationOptions.setResourceType(2);
		int[] categories = { 1 };
		resourceCreationOptions.setDeviceCategories(categories);
		return resourceCreationOptions;
	}
}

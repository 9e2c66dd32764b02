/*
 * Mirror wizard for a GuiVirtualDev that keeps the inherited creation options and only replaces
 * their resource type code with 1.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Window;

public class CreateSANMirrorWizard extends CreateMirrorWizard{

	static final String DEFAULT_ICONNAME = "WizardResIcon.gif"; 
	

	public CreateSANMirrorWizard(Window parentWindow, GuiVirtualDev guivd)
	{
		super(parentWindow, guivd);
	}
	
	@Override
	public ResourceCreationOptions getResourceCreationOptions(XSANBridge xsb)
	{
		// Starting from the parent's options keeps every other setting as CreateMirrorWizard
		// builds it.
		ResourceCreationOptions resourceCreationOptions = super.getResourceCreationOptions(xsb);
		resourceCreationOptions.setResourceType(1);

		return resourceCreationOptions;
	}
}

/*
 * Mirror wizard for a GuiReplicaDisk that keeps the inherited creation options and only replaces
 * their resource type code with 3.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaDisk;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Window;

public class CreateSANReplicaMirrorWizard extends CreateMirrorWizard{

	static final String DEFAULT_ICONNAME = "WizardResIcon.gif"; 
	

	public CreateSANReplicaMirrorWizard(Window parentWindow, GuiReplicaDisk guird)
	{
		super(parentWindow, guird);
	}
	
	@Override
	public ResourceCreationOptions getResourceCreationOptions(XSANBridge xsb)
	{
		// The parent's options are reused, and setting the type afterwards overrides whatever type
		// they carried.
		ResourceCreationOptions resourceCreationOptions = super.getResourceCreationOptions(xsb);
		resourceCreationOptions.setResourceType(3);

		return resourceCreationOptions;
	}
}

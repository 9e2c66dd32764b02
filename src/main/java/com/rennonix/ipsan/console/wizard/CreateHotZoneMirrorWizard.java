/*
 * Mirror wizard built on CreateMirrorWizard that keeps the inherited options and overrides only
 * resource type to 20, creation type to 2 and device categories to the single category 1. It
 * differs from CreateCacheMirrorWizard only in the resource type.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Window;

public class CreateHotZoneMirrorWizard extends CreateMirrorWizard
{
	static final String DEFAULT_ICONNAME = "WizardResIcon.gif";
	
	public CreateHotZoneMirrorWizard( Window parentWindow, GuiNode guiParent)
	{
		super(parentWindow, guiParent);
	}
	
	public ResourceCreationOptions getResourceCreationOptions(XSANBridge xsb)
	{
		ResourceCreationOptions resourceCreationOptions = super.getResourceCreationOptions(xsb);
        resourceCreationOptions.setResourceType( 20);
		resourceCreationOptions.setCreationType(2);
		int []categories = {1};
		resourceCreationOptions.setDeviceCategories(categories);

		return resourceCreationOptions;
	}

}

/*
 * Mirror wizard that reuses CreateMirrorWizard and changes only its creation options. It takes the
 * inherited options and overrides resource type to 19, creation type to 2 and device categories to
 * the single category 1, the same resource type that CreateCacheWizard creates.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Window;

public class CreateCacheMirrorWizard extends CreateMirrorWizard
{
	static final String DEFAULT_ICONNAME = "WizardResIcon.gif";
	
	public CreateCacheMirrorWizard( Window parentWindow, GuiNode guiParent)
	{
		super(parentWindow, guiParent);
	}
	
	public ResourceCreationOptions getResourceCreationOptions(XSANBridge xsb)
	{
		ResourceCreationOptions resourceCreationOptions = super.getResourceCreationOptions(xsb);
        resourceCreationOptions.setResourceType( 19);
		resourceCreationOptions.setCreationType(2);
		int []categories = {1};
		resourceCreationOptions.setDeviceCategories(categories);

		return resourceCreationOptions;
	}

}

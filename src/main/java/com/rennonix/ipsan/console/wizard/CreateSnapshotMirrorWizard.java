/*
 * Variant of CreateMirrorWizard that keeps the parent's behaviour and changes only the resource
 * creation options.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Window;

// The main component.
public class CreateSnapshotMirrorWizard
        extends
            CreateMirrorWizard {
	static final String DEFAULT_ICONNAME = "WizardResIcon.gif";
	
    public CreateSnapshotMirrorWizard ( Window parentWindow, GuiNode guiParent )
    {
        super ( parentWindow, guiParent );
    }

    public ResourceCreationOptions getResourceCreationOptions(XSANBridge xsb)
    {
    	// Starts from the parent's options and overrides the resource type, the creation type and
    	// the device categories, limiting selection to a single category value.
    	ResourceCreationOptions resourceCreationOptions =  super.getResourceCreationOptions( xsb );
    	resourceCreationOptions.setResourceType(9);
    	resourceCreationOptions.setCreationType( 2 );
	  
	    int [] categories = {1};
	    resourceCreationOptions.setDeviceCategories(categories);
	    
	    return resourceCreationOptions;
    }

}

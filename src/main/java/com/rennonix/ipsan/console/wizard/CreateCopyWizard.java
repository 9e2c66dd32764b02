/*
 * Creates a copy resource of a virtual device through the base resource wizard.
 * getResourceCreationOptions turns off policy and batch mode and sets creation type 3.
 * createResourceDataSource then writes the parent device's own resource type into those options
 * and returns a CreateCopyDataSource, or null when the parent is unsupported.
 * addCreateResourcePanel supplies CreateCopyPanel.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.createcopy.CreateCopyDataSource;
import com.rennonix.ipsan.console.wizard.createcopy.CreateCopyPanel;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceWizard;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaDisk;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Window;

@SuppressWarnings("deprecation")
public class CreateCopyWizard
	extends   CreateResourceWizard
{
	static final String DEFAULT_ICONNAME = "WizardResIcon.gif";

	public CreateCopyWizard(Window parentWindow, GuiNode guiParent)
	{
		super(parentWindow, guiParent);
	}

	public ResourceCreationOptions getResourceCreationOptions(XSANBridge xsb)
	{
		ResourceCreationOptions resourceCreationOptions = new ResourceCreationOptions();
		resourceCreationOptions.setResourcePolicySupported(false);
		resourceCreationOptions.setBatchModeSupported(false);
		resourceCreationOptions.setCreationType( 3);
		return resourceCreationOptions;
	}

	public CreateResourceDataSource createResourceDataSource(GuiNode guisb,
		GuiNode guiParent, ResourceCreationOptions creationOptions, boolean requestTransaction, 
		PhysicalDevices updatedAvailPDs, Object obj)
	{
		XVirtualDev virtualDevParent;
		int resourceType = 0;

		// Returns null for a replica-disk node that is neither a virtual-device nor a NAS-device
		// node; any other node's XNode is cast to XVirtualDev.
		if(!(guiParent instanceof GuiVirtualDev || guiParent instanceof GuiNASDevice)
			&& guiParent instanceof GuiReplicaDisk)
		{
			return null;
		}

		virtualDevParent = (XVirtualDev)guiParent.getXNode();

		//
		// Copy Resource has the same RT as its parent virtual device.
		//
		if((virtualDevParent.isSAN() || virtualDevParent.isTape() || virtualDevParent.isNAS() || virtualDevParent.isReplica()) && !virtualDevParent.isBMRReplica())
		{
			// Only SAN, tape, NAS or replica devices qualify, and BMR replicas are excluded;
			// anything else yields null.
			resourceType = virtualDevParent.getType();
			// This changes the caller's options object, so the copy takes on the parent's type.
			creationOptions.setResourceType(resourceType);
		}
		else
			return null;

		return new CreateCopyDataSource(guiParent, creationOptions);
	}

	public void addCreateResourcePanel( )
	{
		addActionPanel(new CreateCopyPanel()); 

	}
}

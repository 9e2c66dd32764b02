/*
 * Follows the same flow as CreateCopyWizard, with the same parent checks, options and
 * CreateCopyPanel. The difference is that a qualifying parent's options receive the fixed resource
 * type 32 instead of the parent's own type. A null return from createResourceDataSource marks an
 * unsupported parent.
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

public class CreateCopyXBootWizard
	extends   CreateResourceWizard
{
	static final String DEFAULT_ICONNAME = "WizardResIcon.gif";

	public CreateCopyXBootWizard(Window parentWindow, GuiNode guiParent)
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

		// A replica-disk node that is neither a virtual-device nor a NAS-device node gets null;
		// other nodes are cast to XVirtualDev.
		if(!(guiParent instanceof GuiVirtualDev || guiParent instanceof GuiNASDevice)
			&& guiParent instanceof GuiReplicaDisk)
		{
			return null;
		}

		virtualDevParent = (XVirtualDev)guiParent.getXNode();

		//
		// Boot copy resources use a fixed resource type.
		//
		if((virtualDevParent.isSAN() || virtualDevParent.isTape() || virtualDevParent.isNAS() || virtualDevParent.isReplica()) && !virtualDevParent.isBMRReplica())
		{
			// Qualifying parents are SAN, tape, NAS or non-BMR replica devices; the parent's type
			// only decides eligibility here and is not copied.
			resourceType = 32;
			// Written into the caller's options object, replacing any type set earlier.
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

/*
 * Creates a TM copy from the selected node using the base resource-creation panel flow, with its
 * own welcome, method-selection and create panels and a timemark selection panel added last.
 * createResourceDataSource derives the resource type from the kind of parent node and hands it,
 * with the options from getResourceCreationOptions, to CreateTMCopyDataSource.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceWizard;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.wizard.createtmcopy.CreateTMCopyDataSource;
import com.rennonix.ipsan.console.wizard.createtmcopy.CreateTMCopyPanel;
import com.rennonix.ipsan.console.wizard.createtmcopy.CreateTMCopyWelcomePanel;
import com.rennonix.ipsan.console.wizard.createtmcopy.SelTMCopyCreateMethodPanel;
import com.rennonix.ipsan.console.wizard.createtmcopy.SelTimemarkPanel;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaDisk;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Window;

public class CreateTMCopyWizard extends CreateResourceWizard {
    static final String DEFAULT_ICONNAME = "WizardResIcon.gif"; 
	
	public CreateTMCopyWizard(Window parentWindow, GuiNode guiParent) {
		super(parentWindow, guiParent);
	}
	
	public ResourceCreationOptions getResourceCreationOptions(XSANBridge xsb) {
		// Options start fresh rather than from a shared default, so only the three settings below
		// differ from a new ResourceCreationOptions.
		ResourceCreationOptions resourceCreationOptions = new ResourceCreationOptions();
		
		resourceCreationOptions.setResourcePolicySupported(false);
		resourceCreationOptions.setBatchModeSupported(false);
		resourceCreationOptions.setCreationType(3);
		
		return resourceCreationOptions;
	}
	
	public CreateResourceDataSource createResourceDataSource(GuiNode guisb, GuiNode guiParent, ResourceCreationOptions creationOptions,
			boolean requestTransaction, PhysicalDevices updatedAvailPDs, Object userObject) {
		// Stays 0 when the parent is none of the three handled node kinds; a virtual device maps
		// to 1 and a NAS device to 2.
		int resourceType = 0;
		if( guiParent instanceof GuiVirtualDev)
			resourceType = 1;
		else if( guiParent instanceof GuiNASDevice)
			resourceType = 2;
		else if( guiParent instanceof GuiReplicaDisk){
			// For a replica disk the type is read from its node, so getXNode() must return an
			// XVirtualDev or the cast throws ClassCastException.
			resourceType = ((XVirtualDev)guiParent.getXNode()).getType();
		}
		// Overwrites any resource type already set, mutating the options object the caller passed
		// in.
		creationOptions.setResourceType(resourceType);
		return new CreateTMCopyDataSource(guiParent, creationOptions);
	}
	
	public void addCreateResourceWelcomePanel() {
		addActionPanel(new CreateTMCopyWelcomePanel());
	}
	
	public void addSelCreateMethodPanel() {
		addActionPanel(new SelTMCopyCreateMethodPanel());
	}
	
	public void addCreateResourcePanel() {
		addActionPanel(new CreateTMCopyPanel());
	}
	
	public void createActionPanels() {
		super.createActionPanels();
		
		// Appended after every panel the base sequence adds.
		addActionPanel(new SelTimemarkPanel());
	}
	
}

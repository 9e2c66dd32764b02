/*
 * Configures the generic resource-creation wizard for NAS resources. Each overridden add method
 * hands the base wizard a NAS or QFS panel in place of its generic one. getResourceCreationOptions
 * sets the options the wizard works from, and createResourceDataSource wraps those options in a
 * CreateNASDataSource. createActionPanels runs the base panel setup first and then appends four
 * extra panels for choosing a file system and setting up QFS. The class keeps no state of its own
 * beyond what the base constructor builds.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.createnas.ConfigureNASDiskSegmentPanel;
import com.rennonix.ipsan.console.wizard.createnas.ConfigureQFSDrivePanel;
import com.rennonix.ipsan.console.wizard.createnas.CreateNASDataSource;
import com.rennonix.ipsan.console.wizard.createnas.CreateNASResourcePanel;
import com.rennonix.ipsan.console.wizard.createnas.CreateNASWelcomePanel;
import com.rennonix.ipsan.console.wizard.createnas.GetNASDiskSizePanel;
import com.rennonix.ipsan.console.wizard.createnas.InputQFSResourceNamePanel;
import com.rennonix.ipsan.console.wizard.createnas.NASResourcePolicyOptionPanel;
import com.rennonix.ipsan.console.wizard.createnas.SelNASCreateMethodPanel;
import com.rennonix.ipsan.console.wizard.createnas.SelNASFileSystemPanel;
import com.rennonix.ipsan.console.wizard.createnas.SelNASPhysicalResourcesPanel;
import com.rennonix.ipsan.console.wizard.createnas.SelQFSCreateMethodPanel;
import com.rennonix.ipsan.console.wizard.createnas.SelQFSPhysicalSegmentPanel;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceWizard;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Window;

// 
// CreateNASWizard
// -- Create a wizard for creating NAS resources
// 
public class CreateNASWizard extends CreateResourceWizard {

	static final String DEFAULT_ICONNAME = "WizardResIcon.gif";
	
	public CreateNASWizard(Window parentWindow, GuiNode guiParent)
	{
		super(parentWindow, guiParent);
	}
	
	@Override
	public ResourceCreationOptions getResourceCreationOptions(XSANBridge xsb)
	{
		// A fresh options object is built on each call, so changes made to one returned object do
		// not carry into the next call.
		ResourceCreationOptions resourceCreationOptions = new ResourceCreationOptions();
		resourceCreationOptions.setResourceType(2);
		// Policy support follows the host's own setting. The cast requires the bridge's user
		// object to be a GuiSANBridge; any other type throws ClassCastException.
		resourceCreationOptions.setResourcePolicySupported(((GuiSANBridge)xsb.getUserObject()).getHost().isResourcePolicyEnabled());
		resourceCreationOptions.setBatchModeSupported(true);
		return resourceCreationOptions;		
	}
	
	@Override
	public CreateResourceDataSource createResourceDataSource(GuiNode guisb, GuiNode guiParent, ResourceCreationOptions creationOptions, boolean requestTransaction, PhysicalDevices updatedAvailPDs, Object userObject)
	{
		// Only the GUI parent and the options built by getResourceCreationOptions reach the NAS
		// data source.
		return new CreateNASDataSource(guiParent, creationOptions);
	}
	
	// purpose: Add the create NAS welcome panel
	@Override
	public void addCreateResourceWelcomePanel()
	{
		addActionPanel(new CreateNASWelcomePanel());
	}
	
	@Override
	public void addSelCreateMethodPanel()
	{
		addActionPanel(new SelNASCreateMethodPanel());
	}

	@Override
	public void addResourcePolicyOptionPanel() {
		addActionPanel(new NASResourcePolicyOptionPanel());
		
	}
	@Override
	public void addConfigureDiskSegmentPanel() {
		addActionPanel(new ConfigureNASDiskSegmentPanel());
	}

	@Override
	public void addSelPhysicalSegmentPanel() {
		addActionPanel(new SelQFSPhysicalSegmentPanel());
	}

	@Override
	public void addGetDiskSizePanel()
	{
		addActionPanel(new GetNASDiskSizePanel());
	}
	
	// purpose: Add the create NAS resource panel
	@Override
	public void addCreateResourcePanel()
	{
		addActionPanel(new CreateNASResourcePanel());
	}
	
	/**
	 * This method is not an override, and createActionPanels is its only caller in this class; the
	 * same holds for the two QFS methods and addSelNASFileSystemPanel below.
	 */
	public void addQFSCreateMethodPanel()
	{
		addActionPanel(new SelQFSCreateMethodPanel());
	}
	
	public void addConfigureQFSDrivePanel()
	{
		addActionPanel(new ConfigureQFSDrivePanel());
	}
	
	public void addInputQFSResourceNamePanel()
	{
		addActionPanel(new InputQFSResourceNamePanel());
	}

	public void addSelNASFileSystemPanel()
	{
		SelNASFileSystemPanel fsPanel = new SelNASFileSystemPanel();
		// The previous panel is named by a string, so renaming the create-method panel breaks this
		// link without any compile error.
		fsPanel.setPrevPanel("SelCreateMethodPanel");
		addActionPanel(fsPanel);
	}
	
	@Override
	public void addSelPhysicalResourcesPanel()
	{
		addActionPanel(new SelNASPhysicalResourcesPanel());
	}
	
	@Override
	public void createActionPanels()
	{
		// The base panels go in first, and the four NAS and QFS panels below follow them in
		// exactly this order.
		super.createActionPanels(); // build the wizard panels
		addSelNASFileSystemPanel();
		addQFSCreateMethodPanel();
		addConfigureQFSDrivePanel();
		addInputQFSResourceNamePanel();
	}
}

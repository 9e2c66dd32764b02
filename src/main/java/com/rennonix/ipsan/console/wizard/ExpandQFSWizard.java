/*
 * Sets up a QFS expansion wizard as a variant of the NAS creation wizard. It supplies fixed
 * creation options, an ExpandQFSDataSource and its own QFS welcome, method, expand and drive
 * panels. Several inherited panel hooks become empty overrides, so those steps add no panel. Panel
 * assembly itself still goes through the inherited createActionPanels.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.wizard.expandqfs.AddQFSDrivePanel;
import com.rennonix.ipsan.console.wizard.expandqfs.ExpandQFSDataSource;
import com.rennonix.ipsan.console.wizard.expandqfs.ExpandQFSPanel;
import com.rennonix.ipsan.console.wizard.expandqfs.ExpandQFSWelcomePanel;
import com.rennonix.ipsan.console.wizard.expandqfs.SelQFSExpandMethodPanel;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Window;

public class ExpandQFSWizard extends CreateNASWizard {
	static final String DEFAULT_ICONNAME="WizardResIcon.gif";

	public ExpandQFSWizard(Window parentWindow, GuiNode guiParent)
	{
		super(parentWindow, guiParent);
	}
	@Override
	public ResourceCreationOptions getResourceCreationOptions(XSANBridge xsb) {
    	ResourceCreationOptions resourceCreationOptions = new ResourceCreationOptions();
    	resourceCreationOptions.setResourceType(2);
    	resourceCreationOptions.setResourcePolicySupported(false); // not supported for NAS
    	resourceCreationOptions.setBatchModeSupported(false);	//not supported for NAS
    	resourceCreationOptions.setResourceNameSupported(false);
    	resourceCreationOptions.setCreationType(5);
    	return resourceCreationOptions;
	}	
	@Override
	public CreateResourceDataSource createResourceDataSource(GuiNode guisb, GuiNode guiParent, ResourceCreationOptions creationOptions, boolean requestTransaction,
			PhysicalDevices updatedAvailPDs, Object userObject) {
    	// The data source is built from the parent node and the creation options alone.
    	return new ExpandQFSDataSource(guiParent, creationOptions);
	}
	@Override
	public void addCreateResourceWelcomePanel(){
		addActionPanel(new ExpandQFSWelcomePanel());		
	}
	@Override
	public void addSelCreateMethodPanel(){		
		addActionPanel(new SelQFSExpandMethodPanel());
	}
	/**
	 * This empty override and the ones like it replace the inherited hooks, so those wizard steps
	 * contribute no panel at all.
	 */
	@Override
	public void addSelNASFileSystemPanel(){
		// disable, do nothing
	}
	@Override
	public void addResourcePolicyOptionPanel(){
		// disable, do nothing
	}
	@Override
	public void addSelResourcePolicyPanel(){
		// disable, do nothing
	}
	@Override
	public void addSelDeviceCategoryPanel() {
		// disable
	}
	@Override
	public void addInputBatchModeInfoPanel() {
		//disable, do nothing
	}
	@Override
	public void addCreateResourcePanel() {
		addActionPanel(new ExpandQFSPanel());
	}
	@Override
	public void addCreateResourcesPanel() {
		// disable, do nothing
	}
	@Override
	public void addConfigureQFSDrivePanel() {
		addActionPanel(new AddQFSDrivePanel());
	}
	@Override
	public void createActionPanels() {
		super.createActionPanels();
	}
}

/*
 * Creates snapshot resources, either through the shared resource-creation wizard or through a
 * dialog-free express path. Both paths take their options from getDefaultResourceCreationOptions,
 * so they agree on resource type and supported features. The wizard swaps the base name and
 * multi-drive steps for device-verification panels and appends policy and option panels after the
 * base panels. expressSnapshotCreation drives a CreateSnapshotDataSource directly and, on success,
 * refreshes the caller's list of available physical devices in place.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceWizard;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.wizard.createsnapshot.CreateSnapshotDataSource;
import com.rennonix.ipsan.console.wizard.createsnapshot.CreateSnapshotPanel;
import com.rennonix.ipsan.console.wizard.createsnapshot.SetSnapshotPolicyPanel;
import com.rennonix.ipsan.console.wizard.createsnapshot.SetTMPolicyPanel;
import com.rennonix.ipsan.console.wizard.createsnapshot.SnapshotOptionPanel;
import com.rennonix.ipsan.console.wizard.createsnapshot.VerifySelectedDevicesPanel;
import com.rennonix.ipsan.console.wizard.createsnapshot.VerifySelectedMultiDrivesPanel;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotPolicy;

import java.awt.Dialog;
import java.awt.Window;

public class CreateSnapshotWizard extends CreateResourceWizard {
    static final String DEFAULT_ICONNAME = "WizardResIcon.gif"; 
	
	public CreateSnapshotWizard(Window parentWindow, GuiNode guiParent) {
		super(parentWindow, guiParent); 
	}
	
    public CreateSnapshotWizard(Window parentWindow, GuiNode guisb, GuiNode guiParent,
                            boolean requestTransaction, Object updatedAvailPDs, XSnapshotPolicy xssp) {
		// updatedAvailPDs is typed Object here but must be null or a PhysicalDevices, since it is
		// cast before reaching the base constructor.
		super(parentWindow, guisb, guiParent, requestTransaction, (PhysicalDevices)updatedAvailPDs, xssp); 
	}
	
	public ResourceCreationOptions getResourceCreationOptions(XSANBridge xsb) {
		// Delegates to the static builder so the interactive wizard and expressSnapshotCreation
		// use identical options.
		return getDefaultResourceCreationOptions(xsb);
	}
	
	public CreateResourceDataSource createResourceDataSource(GuiNode guisb, GuiNode guiParent, ResourceCreationOptions creationOptions,
															boolean requestTransaction, PhysicalDevices updatedAvailPDs, Object userObject) {
		// userObject must be null or an XSnapshotPolicy; the cast throws ClassCastException for
		// any other type.
		return new CreateSnapshotDataSource(guisb, guiParent, creationOptions, requestTransaction, updatedAvailPDs, (XSnapshotPolicy)userObject);
	}


	public void addConfigureMultiDrivesPanel() {
		addActionPanel(new VerifySelectedMultiDrivesPanel());
	}
	
	public void addInputResourceNamePanel() {
		addActionPanel(new VerifySelectedDevicesPanel());
	}
	
	public void addCreateResourcePanel() {
		addActionPanel(new CreateSnapshotPanel());
	}

	public void createActionPanels() {
		super.createActionPanels();
		
		// These three panels are added after every panel the base sequence adds.
		addActionPanel(new SetSnapshotPolicyPanel());
		addActionPanel(new SetTMPolicyPanel());
		addActionPanel(new SnapshotOptionPanel());
	}
	
	public boolean isCancelled() {
	    // action status 1 means the wizard was cancelled
	    return (getActionStatus() == ACTION_STATUS_USER_ABORT);
	}	
	
	public static ResourceCreationOptions getDefaultResourceCreationOptions(XSANBridge xsb) {
		ResourceCreationOptions resourceCreationOptions = new ResourceCreationOptions();
		// xsb is never read while building these options, which is why expressSnapshotCreation can
		// pass null for it.
		resourceCreationOptions.setResourceType(9);
		resourceCreationOptions.setBatchModeSupported(false);
		resourceCreationOptions.setHasProperties(true);
		resourceCreationOptions.setSelectionCriteriaSupported(true);
        resourceCreationOptions.setResourceNameSupported(false);
		resourceCreationOptions.setVerifySelectedDevices( true );

        return resourceCreationOptions;
	}
	
	public static boolean expressSnapshotCreation(Dialog parentWindow, GuiNode guisb, GuiNode guiParent,
            boolean requestTransaction, Object updatedAvailPDs, XSnapshotPolicy xssp, long requestedSizeMB)
	{
        CreateSnapshotDataSource ds = new CreateSnapshotDataSource(guisb, guiParent, getDefaultResourceCreationOptions(null), requestTransaction, (PhysicalDevices)updatedAvailPDs, xssp);
        // Returns false at once when the data source rejects the creation, leaving updatedAvailPDs
        // untouched.
        if(ds.isValidCreation(parentWindow)){
	        // A zero or negative size, for example 0, is replaced by the data source's default
	        // size.
	        if(requestedSizeMB<=0)
	        	requestedSizeMB = ds.getDefaultSizeMB(); //use default space;
	        // expressCreation signals success with 0; any other return code counts as failure.
	        boolean isCreated = ds.expressCreation(parentWindow, requestedSizeMB) == 0? true:false;
	        if(isCreated){
	        	if(updatedAvailPDs!=null){
	        		((PhysicalDevices)updatedAvailPDs).removeAllElements();
	        		PhysicalDevices availPDs = ds.getUpdatedAvailPDs();
					if(availPDs!=null){
						for(int i=0;i<availPDs.size();i++){
							((PhysicalDevices)updatedAvailPDs).add( availPDs.elementAt(i));
						}
					}
	        	}
	        }
	        return isCreated;
        }
        return false;
	}
}

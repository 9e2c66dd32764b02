/*
 * Configures the generic resource-creation wizard for SAN resources. Once the base constructor has
 * run, it offers to continue into a SANClientWizard for the new device. getResourceCreationOptions
 * derives device categories and the batch and server-creation flags from the host's VTL setting
 * and from global switches. createResourceDataSource applies an optional Integer default category
 * before wrapping the options in a CreateSANDataSource.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceWizard;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.wizard.createsan.CreateSANDataSource;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Window;

import javax.swing.JOptionPane;

// 
// CreateSANWizard
// -- Create a wizard for creating SAN resources
// 
public class CreateSANWizard extends CreateResourceWizard {
	static final String DEFAULT_ICONNAME = "WizardResIcon.gif";
	
	public CreateSANWizard(Window parentWindow, GuiNode guiParent)
	{
		this(parentWindow, guiParent, null);
	}
		
	public CreateSANWizard(Window parentWindow, GuiNode guiParent, Object userObject)
	{
		super(parentWindow, guiParent, userObject);
		
		// Runs after the base constructor, so it sees whatever data source the base class holds by
		// then.
		checkResults(parentWindow);
	}
	
	@Override
	public ResourceCreationOptions getResourceCreationOptions(XSANBridge xsb)
	{
		ResourceCreationOptions resourceCreationOptions = new ResourceCreationOptions();
		resourceCreationOptions.setResourceType(1);
		resourceCreationOptions.setResourcePolicySupported(((GuiSANBridge)xsb.getUserObject()).getHost().isResourcePolicyEnabled());
		resourceCreationOptions.setBatchModeSupported(true);
		
		int[] categories = null;
		SANHost m_host = ((GuiSANBridge)xsb.getUserObject()).getHost();
		
		// Category lists by case: with VTL disabled the list is {1,5,2}; with VTL enabled and SAN
		// resources on it is {1,2}; with VTL enabled and SAN resources off it is only {2}.
		if (!m_host.isVTLApplEnabled())
		{
			categories = new int[] {1,
					  			5,
					  			2};
		}
		else
		{
			if (Global.isSANResourcesEnabled)
				categories = new int[] {1,
								  	2};
			else
				categories = new int[] {2};
		}
		resourceCreationOptions.setDeviceCategories(categories);
		
		if (!m_host.isVTLApplEnabled())
		{
			// Batch SED creation is offered only without VTL, while batch direct creation below is
			// always offered.
			resourceCreationOptions.setBatchSEDSupported(true);
		}
		
		resourceCreationOptions.setBatchDirectSupported(true);
		
		// All three server flags need bridge support. The batch flag then checks
		// Global.supportServerBatchCreation, while the other two check
		// Global.supportServerCreation.
		resourceCreationOptions.setServerCreationSupported((xsb.supportServerBatchCreation()) && Global.supportServerCreation);
		resourceCreationOptions.setServerCustomCreationSupported((xsb.supportServerBatchCreation()) && Global.supportServerCreation);
		resourceCreationOptions.setServerBatchModeSupported((xsb.supportServerBatchCreation()) && Global.supportServerBatchCreation);
		
		return resourceCreationOptions;		
	}
	
	@Override
	public CreateResourceDataSource createResourceDataSource(GuiNode guisb, GuiNode guiParent, ResourceCreationOptions creationOptions, boolean requestTransaction, PhysicalDevices updatedAvailPDs, Object userObject)
	{
		// A null or non-Integer user object leaves the options untouched. For an Integer such as
		// 5, the default category becomes 5, and resource policy support is turned off only if
		// getDefaultCategory then reports 5 back.
		if ( (userObject != null) && (userObject instanceof Integer) )
		{
			Integer devCategory = (Integer)userObject;
			creationOptions.setDefaultCategory(devCategory);
			if (creationOptions.getDefaultCategory() == devCategory.intValue())
				creationOptions.setResourcePolicySupported(false);
		}
		return new CreateSANDataSource(guiParent, creationOptions);
	}
	
	 private void checkResults(Window parentWindow)
    {
        CreateSANDataSource dataSource = (CreateSANDataSource)getDataSource();
        if(dataSource == null)
            return;
        // The client-assignment prompt appears only for a single configured resource from a
        // non-Osprey data source; answering No ends the flow here.
        if(!dataSource.isOsprey() && dataSource.isResourceConfigured() && dataSource.isSingleResourceCreation())
        {
            XVirtualDev xvd = (XVirtualDev)dataSource.getCreatedResource();
            int reply = JOptionPane.showConfirmDialog(parentWindow, CommonWizardStr.AskUser_text, dataSource.getWizardTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if(reply == JOptionPane.YES_OPTION)
                new SANClientWizard(parentWindow, xvd, dataSource.getSANBridge());
        }
    }
}

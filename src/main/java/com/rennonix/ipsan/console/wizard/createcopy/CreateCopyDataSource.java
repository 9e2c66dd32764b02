/*
 * Wizard data source for copying an existing virtual resource, built on the general
 * resource-creation data source. createResource picks one of three
 * Resources.createVirtualResourceCopy overloads depending on which device lists it receives.
 * getWizardTitle builds the window title from the resource type.
 */
package com.rennonix.ipsan.console.wizard.createcopy;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

public class CreateCopyDataSource extends CreateResourceDataSource
{
    //Constructor
    public CreateCopyDataSource(GuiNode guiParent, ResourceCreationOptions creationOptions)
    {
        super(guiParent, creationOptions); 
    }


    /**
     * An explicit configPDs list takes precedence and is passed with the name and target.
     * Otherwise a non-null availPDs list is passed with the selection rules, and null and 0 go in
     * the remaining slots. With neither list, the overload taking only source, target and false is
     * used. guiParent, creationOptions, xrp and requestedSizeMB reach none of these calls, and the
     * call's int result is returned as is.
     */
    public int createResource(GuiSANBridge guisb,
                               GuiNode guiParent,
                               ResourceCreationOptions creationOptions,
                               XVirtualDev xvdSource,
                               PhysicalDevices availPDs,
                               DiskSelectionRules rules,
                               XResourcePolicy xrp,
                               String resourceName,
                               long requestedSizeMB,
                               PhysicalDevices configPDs,
                               XVirtualDev xvdRes)
    {    	
        int ret = 0;
        
        if(configPDs == null)
        {
            if(availPDs == null)
                ret = Resources.createVirtualResourceCopy(
                      guisb.xsb, xvdSource, xvdRes, false);
            else
                ret = Resources.createVirtualResourceCopy(
                      guisb.xsb, xvdSource,
                      availPDs, rules, null, resourceName, xvdRes, 0 );
        }
        else
           ret =  Resources.createVirtualResourceCopy(
                  guisb.xsb, xvdSource, resourceName, xvdRes, configPDs, 0);
        
        return ret;
    }

    
    //implemented
    public String getWizardTitle()
    {
        // The resource type's display string fills the title message. A tab is passed as the final
        // argument, the same tab that CreateCopyPanel uses to join two values into one argument.
        return Util.formatMessage(CreateResourceStr.SnapcopyWizard_title,
                                  SANResourceUtil.getResourceTypeString(getResourceType()),
                                  "\t");
    }


    
}

/*
 * Configures the generic resource-creation wizard for hot zone disks by overriding its hooks.
 * getResourceCreationOptions fixes the options, and createResourceDataSource supplies a
 * CreateHotZoneDataSource. Each add...Panel hook puts a hot-zone panel in place of the base one.
 * createActionPanels lets the base class build its panel sequence first and then appends the
 * access-policy and hot-zone policy panels, so those two come after every base panel.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.createhotzone.CreateHZResourcePanel;
import com.rennonix.ipsan.console.wizard.createhotzone.CreateHotZoneDataSource;
import com.rennonix.ipsan.console.wizard.createhotzone.CreateHotZoneWelcomePanel;
import com.rennonix.ipsan.console.wizard.createhotzone.SetHZPolicyPanel;
import com.rennonix.ipsan.console.wizard.createhotzone.SetHotZoneAccessPolicyPanel;
import com.rennonix.ipsan.console.wizard.createhotzone.VerifySelectedDevicesPanel;
import com.rennonix.ipsan.console.wizard.createhotzone.VerifySelectedMultiDrivesPanel;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceWizard;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Window;

/**
 * This wizard creates hot Zone disk.
 *
 */
public class CreateHotZoneWizard extends CreateResourceWizard {

    static final String DEFAULT_ICONNAME = "WizardResIcon.gif"; //$NON-NLS-1$

    public CreateHotZoneWizard(Window parentWindow, GuiNode guiParent) {
        super(parentWindow, guiParent);
    }

    @Override
    public ResourceCreationOptions getResourceCreationOptions(
            XSANBridge xsb) {
        ResourceCreationOptions resourceCreationOptions =
            new ResourceCreationOptions();

        // hot zone resource type
        resourceCreationOptions.setResourceType(
                20);
        // Batch mode and user-supplied names are turned off, while selection criteria, a
        // selected-device verification step and properties are turned on.
        resourceCreationOptions.setBatchModeSupported(false);
        resourceCreationOptions.setSelectionCriteriaSupported(true);
        resourceCreationOptions.setResourceNameSupported(false);
        resourceCreationOptions.setVerifySelectedDevices(true);
        resourceCreationOptions.setHasProperties(true);

        return resourceCreationOptions;
    }

    @Override
    public CreateResourceDataSource createResourceDataSource(GuiNode guisb,
            GuiNode guiParent, ResourceCreationOptions creationOptions,
            boolean requestTransaction, PhysicalDevices updatedAvailPDs,
            Object userObject) {
        // Only guiParent and creationOptions reach the data source; the other arguments are
        // accepted to match the override signature but are not used here.
        return new CreateHotZoneDataSource(guiParent, creationOptions);
    }



    @Override
    public void addCreateResourceWelcomePanel() {
        addActionPanel(new CreateHotZoneWelcomePanel());
    }

    @Override
    public void addInputResourceNamePanel() {
        // Resource names are disabled in the options, so the slot the base wizard reserves for the
        // name panel shows a verification of the selected devices instead.
        addActionPanel(new VerifySelectedDevicesPanel());
    }

    @Override
    public void addConfigureMultiDrivesPanel() {
        addActionPanel(new VerifySelectedMultiDrivesPanel());
    }

    @Override
    public void addCreateResourcePanel() {
        addActionPanel(new CreateHZResourcePanel());
    }

    @Override
    public void createActionPanels() {
        super.createActionPanels();
        // These are added after super.createActionPanels(), so the policy panels follow every base
        // panel, with access policy ahead of the hot zone policy.
        addActionPanel(new SetHotZoneAccessPolicyPanel());
        addActionPanel(new SetHZPolicyPanel());
    }



}

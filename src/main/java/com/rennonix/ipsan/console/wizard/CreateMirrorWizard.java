/*
 * Specializes the resource-creation wizard to build a mirror. It sets the creation options,
 * supplies a CreateMirrorDataSource and uses mirror versions of the virtual-resource, segment,
 * multi-drive, name and final panels. After the base constructor returns, checkAsyncMirror handles
 * a configured source in asynchronous mode: it explains that caching is needed, launches
 * CreateCacheWizard and then reports whether the mirror will run asynchronously or synchronously.
 * createActionPanels appends a sync-mode page only when the data source allows choosing the mode.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.createmirror.ConfigureMirrorSegmentPanel;
import com.rennonix.ipsan.console.wizard.createmirror.CreateMirrorDataSource;
import com.rennonix.ipsan.console.wizard.createmirror.CreateMirrorPanel;
import com.rennonix.ipsan.console.wizard.createmirror.SelMirrorResourcePanel;
import com.rennonix.ipsan.console.wizard.createmirror.SelSyncModePanel;
import com.rennonix.ipsan.console.wizard.createmirror.VerifySelectedDevicesPanel;
import com.rennonix.ipsan.console.wizard.createmirror.VerifySelectedMultiDrivesPanel;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceWizard;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Window;

import javax.swing.JOptionPane;

/**
 * This wizard create mirror resource
 *
 */
public class CreateMirrorWizard extends CreateResourceWizard {

    static final String DEFAULT_ICONNAME = "WizardResIcon.gif"; //$NON-NLS-1$

    public CreateMirrorWizard(Window parentWindow, GuiNode guiParent) {
        super(parentWindow, guiParent);

        // Runs after super(), reading whatever data source the base construction set; with none,
        // the check does nothing.
        this.checkAsyncMirror(parentWindow, guiParent);

    }

    @Override
    public ResourceCreationOptions getResourceCreationOptions(
            XSANBridge xsb) {
        ResourceCreationOptions resourceCreationOptions =
            new ResourceCreationOptions();

        // Device categories 1 and 5 are passed as the allowed set; the NAS subclasses replace this
        // array with {1} and also set a resource type.
        resourceCreationOptions.setCreationType(2);
        int[] categories = {1, 5};
        resourceCreationOptions.setDeviceCategories(categories);

        resourceCreationOptions.setSelectionCriteriaSupported(true);
        resourceCreationOptions.setResourceNameSupported(false);
        resourceCreationOptions.setVerifySelectedDevices(true);

        return resourceCreationOptions;
    }
    @Override
    public CreateResourceDataSource createResourceDataSource(
    		GuiNode guisb, 
    		GuiNode guiParent, 
    		ResourceCreationOptions creationOptions, 
    		boolean requestTransaction, 
    		PhysicalDevices updatedAvailPDs, 
    		Object userObject){
    	// Only guiParent and the creation options are used. The casts in createActionPanels and
    	// checkAsyncMirror rely on this method returning a CreateMirrorDataSource.
    	return new CreateMirrorDataSource(guiParent, creationOptions);
    }
    @Override
    public void addSelVirtualResourcePanel() {
        addActionPanel(new SelMirrorResourcePanel());
    }

    @Override
    public void addConfigureDiskSegmentPanel() {
        addActionPanel(new ConfigureMirrorSegmentPanel());
    }

    @Override
    public void addConfigureMultiDrivesPanel() {
        addActionPanel(new VerifySelectedMultiDrivesPanel());
    }

    @Override
    public void addInputResourceNamePanel() {
        // Resource names are disabled, so the name slot of the base sequence holds a device
        // verification panel.
        addActionPanel(new VerifySelectedDevicesPanel());
    }

    @Override
    public void addCreateResourcePanel() {
        addActionPanel(new CreateMirrorPanel());
    }

    @Override
    public void createActionPanels() {
        super.createActionPanels();

        CreateMirrorDataSource ds = (CreateMirrorDataSource) this.getDataSource();

        // The sync-mode page is appended after all base panels, and only when the data source
        // allows choosing the mode.
        if(ds.canSelectMirrorSyncMode()) {
            addActionPanel(new SelSyncModePanel());
        }
    }

    void checkAsyncMirror(Window parentFrame, GuiNode guiParent) {
        CreateMirrorDataSource m_dataSource = (CreateMirrorDataSource) this.getDataSource();

        // The check continues only when a data source exists, mode selection is allowed and the
        // resource is already configured; the async test below narrows it further.
        if(m_dataSource == null || !m_dataSource.canSelectMirrorSyncMode() || !m_dataSource.isResourceConfigured())
            return;



        if(m_dataSource.isAsyncMode()) {

            // Tell the user that mirror will be configured in async mode and therefore the source disks
            // should be cache enabled.
            JOptionPane.showMessageDialog(parentFrame, Util.formatMessage(
                    CreateResourceStr.EnableCacheResourcForAsyncMode_text,
                    m_dataSource.getResourceTypeStr(), "\t"),  //$NON-NLS-1$
                    m_dataSource.getWizardTitle(),
                    JOptionPane.INFORMATION_MESSAGE);

            // Start create cache wizard.
            new CreateCacheWizard(parentFrame, guiParent);

            // if the source disk was not configured for cache, warn user that the mirror will be synchronous
            String strMsg = null;
            // The source's cache state is read after CreateCacheWizard has been constructed, and
            // it chooses between the sync-mode warning and the async-mode information message.
            if(!m_dataSource.getSourceResource().isCacheEnabled()) {
                strMsg = Util.formatMessage(
                        CreateResourceStr.MirrorWillBeInSyncMode_text,
                        m_dataSource.getResourceTypeStr(), "\t"); //$NON-NLS-1$
                JOptionPane.showMessageDialog(parentFrame, strMsg,
                        m_dataSource.getWizardTitle(),
                        JOptionPane.WARNING_MESSAGE);
            }
            else {
                strMsg = Util.formatMessage(
                        CreateResourceStr.MirrorWillBeInAsyncMode_text,
                        m_dataSource.getResourceTypeStr(), "\t"); //$NON-NLS-1$
                JOptionPane.showMessageDialog(parentFrame, strMsg,
                        m_dataSource.getWizardTitle(),
                        JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

}

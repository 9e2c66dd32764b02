/*
 * Abstract controller that launches a resource-creation wizard. Each constructor with parameters
 * places the dialog at (40, 40) and calls startController. startController finds the SAN bridge
 * node, asks the subclass for creation options and a data source, validates the creation,
 * registers the data source, builds the panels and shows the dialog. If any step fails,
 * startController returns quietly, possibly leaving m_dataSource null, which getUpdatedData allows
 * for. Subclasses supply the two abstract factories. The add* methods each register one panel,
 * some only when the options or the data source allow it, and createActionPanels fixes their
 * order.
 */
package com.rennonix.ipsan.console.wizard.createres;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Point;
import java.awt.Window;

public abstract class CreateResourceWizard extends WizardController {

    final int DEFAULT_X = 40;
    final int DEFAULT_Y = 40;
    static final String DEFAULT_ICONNAME = "WizardResIcon.gif";

    protected ResourceCreationOptions m_resourceCreationOptions = null;
    protected CreateResourceDataSource m_dataSource = null;
    /**
     * Only the five-argument constructor changes these two flags. The six-argument constructor
     * passes requestTransaction to startController without storing it here.
     */
    public boolean m_updateServer = true;
    public boolean m_requestTransaction = true;

    /**
     * Does not call startController, so nothing is resolved or shown until a subclass starts the
     * controller itself.
     */
    protected CreateResourceWizard() {
    }

    public CreateResourceWizard(Window parentWindow,
                                GuiNode guiParent) {
        Point ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
        startController(parentWindow, null, guiParent, ptLocation, true, null, null);
    }

    public CreateResourceWizard(Window parentWindow,
                                GuiNode guiParent,
                                Object userObject) {
        Point ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
        startController(parentWindow, null, guiParent, ptLocation, true, null, userObject);
    }

    public CreateResourceWizard(Window parentWindow,
                                GuiNode guisb,
                                GuiNode guiParent,
                                boolean requestTransaction,
                                PhysicalDevices updatedAvailPDs,
                                Object userObject) {
        Point ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
        startController(parentWindow, guisb, guiParent, ptLocation, requestTransaction, updatedAvailPDs, userObject);
    }

    public CreateResourceWizard(Window parentWindow,
                                GuiNode guiParent,
                                Object userObject,
                                boolean updateServer,
                                boolean requestTransaction) {
        Point ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
        m_updateServer = updateServer;
        m_requestTransaction = requestTransaction;
        startController(parentWindow, null, guiParent, ptLocation, requestTransaction, null, userObject);
    }

    /**
     * Refreshes m_updatedData from the data source's created resource whenever a data source
     * exists; otherwise it returns the stored value unchanged.
     */
    public Object getUpdatedData() {
        if (m_dataSource != null) {
            m_updatedData = m_dataSource.getCreatedResource();
        }
        return m_updatedData;
    }

    public CreateResourceDataSource getCreateResourceDataSource() {
        return m_dataSource;
    }

    protected void startController(Window parentWindow,
                                   GuiNode guisb,
                                   GuiNode guiParent,
                                   Point ptLocation,
                                   boolean requestTransaction,
                                   PhysicalDevices updatedAvailPDs,
                                   Object userObject) {
        // Without a parent node nothing is set up, and every field keeps its initial null.
        if (guiParent == null) {
            return;
        }

        // When the caller gives no bridge node, one is looked up from guiParent. A lookup that
        // finds no node, or a node without an xsb, aborts the start.
        if (guisb == null) {
            guisb = GuiUtil.getGuiSANBridge(guiParent);
            if ((guisb == null) || (((GuiSANBridge)guisb).xsb == null)) {
                return;
            }
        }

        // A bridge node passed in by the caller must be a GuiSANBridge, or this cast throws
        // ClassCastException.
        m_resourceCreationOptions = getResourceCreationOptions(((GuiSANBridge)guisb).xsb);
        if (m_resourceCreationOptions == null) {
            return;
        }

        m_dataSource = createResourceDataSource(guisb, guiParent, m_resourceCreationOptions, requestTransaction, updatedAvailPDs, userObject);
        if (m_dataSource == null) {
            return;
        }
        // isValidCreation is given the parent window and can stop the wizard before any panel
        // exists.
        if (!m_dataSource.isValidCreation(parentWindow)) {
            return;
        }
        // Registered before the panels are built, because the panels read it back from the
        // controller in their init.
        setDataSource(m_dataSource);

        // For resource type 25 the data source is registered, but no panels are built and no
        // dialog is shown.
        if (m_resourceCreationOptions.getResourceType() == 25) {
            return;
        }

        createActionPanels();
        if (getTotalActionPanels() <= 0) {
            return;
        }

        showWizard(parentWindow, m_dataSource.getWizardTitle(), true, ptLocation, DEFAULT_ICONNAME);

        // Checked after showWizard returns; the completion flag is set only when the data source
        // reports the resource as configured.
        if (m_dataSource.isResourceConfigured()) {
            setCompletionFlag(true);
        }
    }

    public abstract ResourceCreationOptions getResourceCreationOptions(XSANBridge xsb);

    public abstract CreateResourceDataSource createResourceDataSource(GuiNode guisb,
                                               GuiNode guiParent,
                                               ResourceCreationOptions resourceCreationOptions,
                                               boolean requestTransaction,
                                               PhysicalDevices updatedAvailPDs,
                                               Object userObject);

    public void addCreateResourceWelcomePanel() {
        addActionPanel(new CreateResourceWelcomePanel());
    }

    /**
     * Skipped when the options report no device categories, whether the array is null or empty.
     */
    public void addSelDeviceCategoryPanel() {
        if ((m_resourceCreationOptions.getDeviceCategories() == null) ||
                (m_resourceCreationOptions.getDeviceCategories().length <= 0)) {
            return;
        }
        addActionPanel(new SelDeviceCategoryPanel());
    }

    public void addSelCreateMethodPanel() {
        addActionPanel(new SelCreateMethodPanel());
    }

    public void addSelVirtualResourcePanel() {
        if (!m_dataSource.canSelectExistingResource()) {
            return;
        }
        addActionPanel(new SelVirtualResourcePanel());
    }

    /**
     * Chooses the 64 variant of the segment page whenever the data source reports
     * is64KTapeSupport.
     */
    public void addSelPhysicalSegmentPanel() {
        if (m_dataSource.is64KTapeSupport()) {
            addActionPanel(new SelPhysicalSegment64Panel());
        }
        else {
            addActionPanel(new SelPhysicalSegmentPanel());
        }
    }

    public void addSelUmapDeviceSegmentPanel() {
        if (m_dataSource.displaySEDUmap()) {
            addActionPanel(new SelUmapDeviceSegmentPanel());
        }
    }

    public void addGetDiskSizePanel() {
        addActionPanel(new GetDiskSizePanel());
    }

    public void addConfigureDiskSegmentPanel() {
        addActionPanel(new ConfigureDiskSegmentPanel());
    }

    public void addConfigureMultiDrivesPanel() {
        addActionPanel(new ConfigureMultiDrivesPanel());
    }

    public void addInputResourceNamePanel() {
        addActionPanel(new InputResourceNamePanel());
    }

    public void addCreateResourcePanel() {
        addActionPanel(new CreateResourcePanel());
    }

    public void addResourcePolicyOptionPanel() {
        if (!m_resourceCreationOptions.isResourcePolicySupported()) {
            return;
        }
        addActionPanel(new ResourcePolicyOptionPanel());
    }

    public void addSelResourcePolicyPanel() {
        if (!m_resourceCreationOptions.isResourcePolicySupported()) {
            return;
        }
        addActionPanel(new SelResourcePolicyPanel());
    }

    /**
     * This page and the batch-info page are added when either batch mode or resource policies are
     * supported.
     */
    public void addSelPhysicalResourcesPanel() {
        if (m_resourceCreationOptions.isBatchModeSupported() || m_resourceCreationOptions.isResourcePolicySupported()) {
            addActionPanel(new SelPhysicalResourcesPanel());
        }
    }

    public void addInputBatchModeInfoPanel() {
        if (m_resourceCreationOptions.isBatchModeSupported() || m_resourceCreationOptions.isResourcePolicySupported()) {
            addActionPanel(new InputBatchModeInfoPanel());
        }
    }

    public void addCreateResourcesPanel() {
        addActionPanel(new CreateResourcesPanel());
    }

    public void addInputResourcesNumPanel() {
        addActionPanel(new InputResourcesNumPanel());
    }

    /**
     * Without advanced mode, the data source is set to Express with its physical devices selected,
     * and only the resource-count page is registered. Otherwise the fixed list below runs, and the
     * conditional add* methods simply leave out their pages.
     */
    public void createActionPanels() {
        if (!m_dataSource.isAdvancedModeSupported()) {
            // no advanced mode: go straight to express creation
            m_dataSource.setConfigMode("Express");
            m_dataSource.setSelectedPDs();
            addInputResourcesNumPanel();
            return;
        }
        addCreateResourceWelcomePanel();
        addSelDeviceCategoryPanel();
        addResourcePolicyOptionPanel();
        addSelResourcePolicyPanel();
        addSelCreateMethodPanel();
        addSelVirtualResourcePanel();
        addSelPhysicalSegmentPanel();
        addSelUmapDeviceSegmentPanel();
        addGetDiskSizePanel();
        addConfigureDiskSegmentPanel();
        addConfigureMultiDrivesPanel();
        addInputResourceNamePanel();
        addCreateResourcePanel();
        addSelPhysicalResourcesPanel();
        addInputBatchModeInfoPanel();
        addCreateResourcesPanel();
    }

    /**
     * Validates the server configuration only when the data source, its bridge and the bridge's
     * GuiSANBridge user object all exist; in every other case the action is allowed.
     */
    public boolean actionAllowed(int nActionType) {
        if (m_dataSource != null) {
            XSANBridge xsb = m_dataSource.getSANBridge();
            if (xsb != null) {
                GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();
                if (guisb != null) {
                    return IPStorServerList.validateServerConfig(guisb, null, 0, getWizardDialog(), getWizardDialog().getTitle());
                }
            }
        }
        return true;
    }
}

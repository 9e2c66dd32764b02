package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.xmlnode.jfreereports.GuiJFReports;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANConfig;

import java.awt.Color;
import java.util.Enumeration;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Tree node for one server. Connection and access data come from the SANHost set by setHost;
 * configuration state comes from the XSANBridge, which may still be null.
 */
public class GuiSANBridge extends GuiNode implements TimeoutListener, ISANBridge, IPopupTracker {

    /**
     * May be null. Every state, icon and menu check below tests it before use.
     */
    public XSANBridge xsb = null;
    public XSANConfig xsc = null;
    private SANHost m_host = null;
    public GuiPhysicalResources guipr = null;
    public GuiLogicalResources guilr = null;
    public GuiSANClientList guiscl = null;
    private GuiReports guiReportsNode = null;
    private String label;
    public GuiNASManagement guinm = null;
    private GuiHostedBackupClient guihbc = null;
    private NNASConfig m_nnc = null;
    /**
     * These flags only control whether the x-ray and archive file menu items are shown in
     * updateMenuState.
     */
    public boolean m_bFromXray = false;
    public boolean m_bFromArchive = false;
    private SANClientProxy m_sanClientProxy = null;
    private GuiJFReports guijfr = null;
    /**
     * These menu items are static, so every server node shares them. Their visibility must be set
     * again on each updateMenuState call, or they keep the last node's state.
     */
    static JMenuItem displayXRayFilesMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_XRayFiles);
    static JMenuItem displayArchiveFilesMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_ArchiveFiles);
    static JMenuItem saveArchiveConfFileMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_SaveArchiveConfFile);

    /**
     * When isInit is true, the status messages are suppressed, so building the tree does not
     * report each option as if it had just changed.
     */
    private void refreshNASOption(boolean isInit) {
        xsb.setNASEnabled(false);
        if (xsb.isNASEnabled()) {
            // The user object of guinr marks whether the node is on the tree: it is set to itself
            // when added and cleared when removed.
            if (guilr.guinr.getUserObject() == null) {
                GuiUtil.addChildNodeToTree(guilr.guinr,guilr,false,false);
                guilr.guinr.setUserObject(guilr.guinr);
                if (!isInit)
                    Global.addStatusInfo(this, XmlNodeStr.StatusMsg_Refresh_NASEnabled_text);
                initNASConfig();
            }
            if (guinm == null) {
                guinm = new GuiNASManagement(m_nnc);
                GuiUtil.addChildNodeToTree(guinm,this,false,false);
            }
        }
        else {
            // Clearing the marker after removal means a later enable adds the node again.
            if (guilr.guinr.getUserObject() != null) {
                GuiUtil.removeNodeFromTree(guilr.guinr);
                guilr.guinr.setUserObject(null);
                if (!isInit)
                    Global.addStatusInfo(this, XmlNodeStr.StatusMsg_Refresh_NASDisabled_text);
            }
            if (guinm != null) {
                GuiUtil.removeNodeFromTree(guinm);
                guinm = null;
            }
        }
    }

    /**
     * Reuses a hosted backup node that is already under the client list and rebinds it to the
     * current tape library emulation. A new one is only built when none is found on the tree.
     */
    private void refreshHostedBackupOption() {
        GuiNode guinode = getHostedBackupClientOnTree();
        if (xsb.isHostedBackupEnabled()) {
            if (guinode == null) {
                if (guihbc == null)
                    guihbc = new GuiHostedBackupClient(xsb.getTapeLibraryEmulation());
                GuiUtil.addChildNodeToTree(guihbc, guiscl);
            }
            else {
                guihbc = (GuiHostedBackupClient)guinode;
                guihbc.setXNode(xsb.getTapeLibraryEmulation());
            }
        }
        else {
            if (guinode != null)
                GuiUtil.removeNodeFromTree(guinode);
            // The reference is dropped so that a later enable builds a fresh node from the XNode
            // current at that time.
            guihbc = null;
        }
    }
    /**
     * Returns the first GuiHostedBackupClient child of guiscl, or null if there is none. guiscl
     * must already be set.
     */
    private GuiNode getHostedBackupClientOnTree() {
        GuiNode guinode;
        for (Enumeration enumChildren = guiscl.children() ; enumChildren.hasMoreElements() ; ) {
            guinode = (GuiNode)enumChildren.nextElement();
            if (guinode instanceof GuiHostedBackupClient)
                return guinode;
        }
        return null;
    }

    /**
     * Uses the same presence marker as the NAS option, here the user object of guitle, so enabling
     * or disabling only runs on an actual change.
     */
    private void refreshTLEOption(boolean isInit) {
        if (xsb.isTLEEnabled()) {
            if (guilr.guitle.getUserObject() == null) {
                guilr.enableTLE();
                if (!isInit)
                    Global.addStatusInfo(this, XmlNodeStr.StatusMsg_Refresh_TLEEnabled_text);
            }
        }
        else
            if (guilr.guitle.getUserObject() != null) {
                guilr.disableTLE();
                if (!isInit)
                    Global.addStatusInfo(this, XmlNodeStr.StatusMsg_Refresh_TLEDisabled_text);
            }
    }

    public void setSANConfig(XSANConfig xnode) {
        xsc = xnode;
    }

    /**
     * Rebinds only this node. Unlike refreshXNode, the child nodes keep their old XNodes.
     */
    public void resetXNode(XSANBridge xsb) {
        this.xsb = xsb;
        xsb.setUserObject(this);

    }

    public void setXNode_OLD(XSANBridge xsb) {
        this.xsb = xsb;
        xsb.setUserObject(this);
        guipr.setXNode(xsb.getPhysicalResources());
        guilr.setXNode(xsb.getLogicalResources());
        guiscl.setXNode(xsb.getSANClientList());
    }

    /**
     * The back-link through setUserObject lets the XNode reach this node. Each child is then
     * refreshed with its own subtree of the new XNode.
     */
    public void refreshXNode(XSANBridge xsb) {
        this.xsb = xsb;
        xsb.setUserObject(this);
        guipr.refreshXNode(xsb.getPhysicalResources());
        guilr.refreshXNode(xsb.getLogicalResources());
        guiscl.refreshXNode(xsb.getSANClientList());
    }

    public XSANBridge getSANBridge() {
        return this.xsb;
    }

    @Override
    public final Object getSANHost() {
        return m_host;
    }

    public final SANHost getHost() {
        return m_host;
    }

    /**
     * Most accessors dereference m_host without a null check, so setHost must run before them.
     */
    public final void setHost(SANHost host) {
        m_host = host;
        label = m_host.getHostname();
    }

    public final SANClientProxy getClientProxy() {
        // Created lazily once, then reused until setClientProxy replaces it.
        if( m_sanClientProxy == null ) { m_sanClientProxy = new SANClientProxy(this);}
        return m_sanClientProxy;
    }
    public final void setClientProxy( SANClientProxy proxy) {
        m_sanClientProxy = proxy;
    }

    public final GuiPhysicalResources getGuiPhysicalResources() {
        return guipr;
    }

    public final GuiReports getGuiReports() {
        return guiReportsNode;
    }

    public final GuiJFReports getGuiJFReports() {
        return guijfr;
    }

    public final GuiVirtualVault getGuiVirtualVault() {
        return guilr.getGuiVirtualVault();
    }

    @Override
    public XNode getXNode() {
        return xsb;
    }

    @Override
    public final XSANConfig getSANConfig() {
        return xsc;
    }

    @Override
    public String getHostname() {
        return m_host.getHostname();
    }
    @Override
    public final String getUsername() {
        return m_host.getUsername();
    }
    public final String getHaPair() {
        return m_host.getHaPair();
    }
    /**
     * Keeps HA pairing mutual. The old partner's link is cleared only when it existed and differs
     * from the new partner. Then the new partner is pointed back at this host.
     */
    public final void resetHaPair() {
        String oldHaName = m_host.getHaPair();
        m_host.setHaPair(getFailoverPartner());
        // The tree root must be the GuiSANBridgeList for this cast to succeed.
        GuiSANBridgeList sanlist = (GuiSANBridgeList)Global.tree.getModel().getRoot();
        // getHaPair must return non-null here. An empty name means no previous partner.
        if (oldHaName.length() > 0 && !oldHaName.equals(m_host.getHaPair())) {
            GuiSANBridge guisb = sanlist.getGuiSANBridge(oldHaName);
            // A partner that is not in the console tree is skipped, and its side stays unchanged.
            if (guisb != null) {
                ((SANHost)guisb.getSANHost()).setHaPair("");
                if (supportLogicViewForHA()) {
                    changeHAPairTreeView(this, guisb, false);
                }
            }
        }

        if (getHaPair().length() > 0) {
            GuiSANBridge guisb = sanlist.getGuiSANBridge(getHaPair());
            if (guisb != null) {
                SANHost host = (SANHost)guisb.getSANHost();
                if (!host.getHaPair().equals(getHostname())) {
                    host.setHaPair(getHostname());
                }
                if (supportLogicViewForHA()) {
                    changeHAPairTreeView(this, guisb, true);
                }
            }
        }
    }
    /**
     * Always true for non-EMC. For EMC, only the user "root" passes, and a null username fails.
     */
    private final boolean isRootUserOrNotEMC() {
        if (!isEMC())
            return true;
        String name = getUsername();
        return name != null && name.equals("root");
    }
    @Override
    public final String getHostIP() {
        return m_host.getHostIP();
    }
    public final String getGroup() {
        return m_host.getGroup();
    }
    public final String getSIRGroup() {
        return m_host.getSIRGroup();
    }
    public final void setHostIP(String hostIP) {
        m_host.setHostIP(hostIP);
    }
    @Override
    public final String getHostAlias() {
        return m_host.getHostAlias();
    }
    public final void setHostAlias(String hostAlias) {
        m_host.setHostAlias(hostAlias);
    }
    @Override
    public final boolean hasWriteAccess() {
        return m_host.hasWriteAccess();
    }
    @Override
    public final boolean getHasWriteAccess() {
        return m_host.getHasWriteAccess();
    }
    public final boolean hasFullWriteAccess() {
        return m_host.hasFullWriteAccess();
    }
    public final boolean getHasFullWriteAccess() {
        return m_host.getHasFullWriteAccess();
    }
    public final boolean hasLimitedWriteAccess() {
        return m_host.hasLimitedWriteAccess();
    }
    public final boolean getHasLimitedWriteAccess() {
        return m_host.getHasLimitedWriteAccess();
    }
    @Override
    public boolean hasNASFO() {
        return m_host.hasNASFO();
    }
    public boolean hasFC() {
        return m_host.hasFC();
    }
    @Override
    public boolean hasFCFO() {
        // Without a remote XML configuration, FC failover is always reported as available.
        if (!Global.isRemoteXML)
            return true;
        return m_host.hasFCFO();
    }
    @Override
    public String getLabel() {
        return m_host.getHostname();
    }
    @Override
    public final Color getColor() {
        // Order sets precedence: suspended wins over takeover, which wins over taken-over or swap.
        // Null means the default color is used.
        if( xsb != null) {
            if (xsb.isInSuspendedState()) {
                return Color.orange;
            }
            else
            if (xsb.isInTakeoverState()) {
                return new Color(0x05, 0xc5, 0x1c);		// dark green (used for TakeOver)
            }
            else
            if (xsb.isInTakenoverState() || xsb.isInSwapState()) {
                return Color.red;
            }
        }
        return null;
    }
    @Override
    public String getIconName() {
        return "tree_server_logged_out.gif";
    }
    @Override
    public String getSmallIconName() {
        return "tree_server_logged_out_18.gif";
    }
    @Override
    public String getBRMaskIconName() {
        return getBRMaskIconName(false);
    }
    
    @Override
    public String getBLMaskIconName() {
    	// A sticker is shown only for a SIR server with SIR failover enabled, as standby or
    	// active.
    	if( isSIRServer() && isSIRFailoverEnabled()) {
    		return isSIRFailoverStandby() ? "sticker_sir_standby.gif" : "sticker_sir_active.gif";
    	}
    	return null;
    }

    public String getBRMaskIconName(boolean isSmallIcon) {
    	// Takeover and taken-over stickers take precedence over the connection status sticker.
    	if (xsb != null) {
    		if (xsb.isInTakeoverState())
    			return isSmallIcon?"sticker_connected_takeover_small.gif":"sticker_connected_takeover.gif";
    		else
    		if (xsb.isInTakenoverState())
    			return isSmallIcon?"sticker_connected_takenover_small.gif":"sticker_connected_takenover.gif";
    	}
        // host connection status
        int status = m_host.getStatus();
        // Status 1 and 2 share the broken-connection sticker, and 3 gets the connected sticker.
        // Any other value gets no sticker.
        switch( status) {
            case 1:
            case 2:
                return isSmallIcon?"sticker_broken_connection_small.gif":"sticker_broken_connection.gif";
            case 3:
                return isSmallIcon?"sticker_connected_small.gif":"sticker_connected.gif";
        }
        return null;
    }

    @Override
    public final String getTLMaskIconName() {
        return getTLMaskIconName(false);
    }
    public final String getTLMaskIconName(boolean isSmallIcon) {
        // With no XSANBridge, no attention sticker is shown, even if records exist.
        if (xsb == null)
            return null;
        if (getAttnReqPkg().hasRecords())
            return isSmallIcon?"sticker_exclaim_red_small.gif":"sticker_exclaim_red.gif";
        return null;
    }

    @Override
    public final String contextHelpURL() {
        return "IPStorServer.html";
    }

    @Override
    public boolean isLoggedIn() {
        // Only a positive handle counts as logged in. Zero or a negative handle means logged out.
        return m_host.getHandle() > 0;
    }

    @Override
    public String getClassName() {
        return "com.rennonix.ipsan.console.view.SANBridgePanel";
    }

    public void enableRefreshAction(boolean b) {
        refreshAction.setEnabled(b);
    }

    public final void setDisplayInDecimal(boolean b) {
        displayInDecimalAction.setVisible(b);
    }



    @Override
    public void updateMenuState(boolean selected) {
    	// Nothing is updated when no owning server node is found.
    	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    	if (guisb == null)
    		return;
        // keep writable operations disabled while the host is logged out
        if (!guisb.getHost().isLoggedIn())
            disableWritableOperations();

        boolean hasWriteAccess = guisb.getHost().hasWriteAccess();

        updateArchiveNavigationMenu();

        displayXRayFilesMI.setVisible(m_bFromXray);
        displayArchiveFilesMI.setVisible(m_bFromArchive);
        saveArchiveConfFileMI.setVisible(m_bFromArchive);

        // True when the host has no configuration volume or has an active one. This gates the
        // properties action.
        boolean notMissingSDP = !getHost().hasConfVol() || getHost().hasActiveConfVol();
        boolean hasFailoverSetup = xsb != null && xsb.hasFailoverSetup();

        saveAction.setVisible(true);
        saveAction.setEnabled(m_host.isLoggedIn());
        restoreAction.setVisible(true);
        // Null-safe: with no XSANBridge or no failover secondary, failover is treated as disabled.
        boolean isFailoverEnabled = xsb != null && xsb.getFailoverSecondary() != null && xsb.getFailoverSecondary().getFailoverEnabled();
        // Restore is allowed without a failover setup. With one, failover must be disabled and the
        // state normal. xsb is non-null on that path because hasFailoverSetup requires it.
        restoreAction.setEnabled(m_host.isLoggedIn() && (!hasFailoverSetup || (!isFailoverEnabled && xsb.isFailoverNormal())));
        captureXRayAction.setVisible(true);
        captureXRayAction.setEnabled(m_host.isLoggedIn() && m_host.hasLocalWriteAccess());
        setDebugLevelAction.setVisible(true);
        setDebugLevelAction.setEnabled(m_host.isLoggedIn() && m_host.hasLocalWriteAccess() && xsb != null && xsb.supportSetDebugLevel());
        addPatchAction.setVisible(true);        
        // Patch actions also require this node to be selected and the host to have write access.
        addPatchAction.setEnabled(xsb != null && xsb.supportPatchManagement() && m_host.isLoggedIn() && selected && hasWriteAccess);
        rollbackPatchAction.setVisible(true);
        rollbackPatchAction.setEnabled(xsb != null && xsb.supportPatchManagement() && m_host.isLoggedIn() && selected && hasWriteAccess);
        
        // A server can be deleted only while it is logged out.
        deleteAction.setEnabled(selected && !m_host.isLoggedIn());
        propertiesAction.setEnabled(selected && m_host.isLoggedIn() && m_host.hasWriteAccess() && notMissingSDP);
        // Outside a live remote XML view, such as x-ray or archive data, serverOptionsAction keeps
        // whatever state it already had.
        if (Global.isRemoteXML && !m_bFromXray && !m_bFromArchive)
            serverOptionsAction.setEnabled(m_host.isLoggedIn() && m_host.hasWriteAccess() && xsb != null && xsb.isNotTakenover());

        super.updateMenuState( selected);

    }	// updateMenuState()


    // Popup menu items.

    static JMenuItem connectMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_Connect);
    static JMenuItem connectAsMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_ConnectAs);
    static JMenuItem disconnectMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_Disconnect);
    static JMenuItem deleteSeparatorMI = new PopupMenuItem();
    static JMenuItem deleteMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_Delete, "tb_delete.gif");
    static JMenuItem userSeparatorMI = new PopupMenuItem();
    static JMenuItem rescanMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_RescanAllAdapters);
    static JMenu statisticsPM = new FSPopupMenu(XmlNodeStr.GuiSANBridge_MenuItem_ServerStatistics);
    static JMenuItem statisticsOpMI = new PopupMenuItem(statisticsPM, XmlNodeStr.GuiSANBridge_MenuItem_ServerStatistics);
    static JMenuItem userMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_Administrators);
    static JMenuItem changeMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_ChangePassword);
    static JMenuItem keyMgtSeparatorMI = new PopupMenuItem();
    static JMenuItem keyMgtMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_KeyManagement);
    static JMenuItem failoverSeparatorMI = new PopupMenuItem();
    static JMenu failoverPM = new FSPopupMenu(XmlNodeStr.GuiSANBridge_MenuItem_Failover);
    static JMenuItem foSetupMI = new PopupMenuItem(failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_FailoverSetupWizard);
    static JMenuItem foRemoveMI = new PopupMenuItem(failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_RemoveFailoverServer);
    static JMenuItem foMutualMI = new PopupMenuItem(failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_SetupMutualFailover);
    static JMenuItem foStartTakeOverMI = new PopupMenuItem(failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_StartTakeOver);
    static JMenuItem foStopTakeOverMI = new PopupMenuItem(failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_StopTakeOver);
    static JMenuItem foSuspendFailoverMI = new PopupMenuItem(failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_SuspendFailover);
    static JMenuItem foResumeFailoverMI = new PopupMenuItem(failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_ResumeFailover);
    static JMenuItem foOptionsMI = new PopupMenuItem(failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_ViewUpdateFailoverOptions);
    static JMenuItem foRepairMI = new PopupMenuItem(failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_RepairFailover);
    static JMenuItem serverOptSeparatorMI = new PopupMenuItem();
    static JMenuItem serverOptMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_ServerOptions);
    static JMenuItem xraySeparatorMI = new PopupMenuItem();
    static JMenuItem xrayMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_XRay);
    static JMenuItem licenseMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_License);
    static JMenuItem systemSeparatorMI = new PopupMenuItem();
    static JMenu systemMaintenancePM = new FSPopupMenu(XmlNodeStr.GuiSANBridge_MenuItem_SystemMaintenance);
    static JMenuItem networkConfigurationMI = new PopupMenuItem(systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_Network_Configuration);
    static JMenuItem softwareUpdateMI = new PopupMenuItem(systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_SoftwareUpdate);
    static JMenuItem setHostnameMI = new PopupMenuItem(systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_SetHostname);
    static JMenuItem setDateTimeMI = new PopupMenuItem(systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_SetDateTime);
    static JMenu portBondingPM = new FSPopupMenu(systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_PortBonding);
    static JMenuItem addPortBondMI = new PopupMenuItem(portBondingPM, XmlNodeStr.GuiSANBridge_MenuItem_AddPortBond);
    static JMenuItem removePortBondsMI = new PopupMenuItem(portBondingPM, XmlNodeStr.GuiSANBridge_MenuItem_RemovePortBond);
    static JMenuItem getSwitchIPMI = new PopupMenuItem(systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_GetSwitchIP);
    static JMenuItem restartIPStorMI = new PopupMenuItem(systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_RestartIPStor);
    static JMenuItem restartNetworkMI = new PopupMenuItem(systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_RestartNetwork);
    static JMenuItem rebootMI = new PopupMenuItem(systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_Reboot);
    static JMenuItem haltMI = new PopupMenuItem(systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_Halt);
    static JMenu ipmiPM = new FSPopupMenu(systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_FOPowerIPMI);
    static JMenuItem ipmiFilterMI = new PopupMenuItem(ipmiPM, XmlNodeStr.GuiSANBridge_MenuItem_Filter);
    static JMenuItem ipmiMonitorMI = new PopupMenuItem(ipmiPM, XmlNodeStr.GuiSANBridge_MenuItem_HardwareMonitor);
    static JMenuItem ipmiConfigMI = new PopupMenuItem(ipmiPM, XmlNodeStr.GuiSANBridge_MenuItem_ConfigIPMI);
    static JMenu IPTrunkPM = new FSPopupMenu(XmlNodeStr.GuiSANBridge_MenuItem_IPTrunk);
}

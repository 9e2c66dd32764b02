/*
 * Acts as the node that holds the server entries (GuiSANBridge), either directly or inside
 * GuiGroup and GuiSIRGroup nodes. Its popup logs in to a new server, deletes servers, discovers
 * servers and creates groups; after login and delete it calls GuiUtil.saveServerInfo. Recursive
 * walks over the children find a server by hostname, collect server nodes with or without the SIR
 * cluster members, and decide whether anything can be deleted. The discovery dialog is created
 * once and kept for later calls.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridgeList;
import com.rennonix.ipsan.xmlconfig.XSANConfig;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class GuiSANBridgeList extends GuiNode {
    /**
     * Set only through setSANConfig, separately from the list node set by setXNode.
     */
    public XSANConfig xsc = null;
    public XSANBridgeList xsbl = null;

    /**
     * Created on the first discovery request and reused afterwards.
     */
    private DiscoverIPStorDialog discoverIPStorDialog = null;

    public GuiSANBridgeList() {
    	super();
    }

    public GuiSANBridgeList(XSANBridgeList xsbl) {
    	super();
        setXNode(xsbl);
    }

    public XNode getXNode() {
        return xsbl;
    }

    public void resetXNode(XSANBridgeList xsbl) {
        this.xsbl = xsbl;
        xsbl.setUserObject(this);
    }

    public void setXNode(XSANBridgeList xsbl) {
        this.xsbl = xsbl;
        xsbl.setUserObject(this);
    }

    public void setSANConfig(XSANConfig xsc) {
        this.xsc = xsc;
    }

    public String getLabel() {
		// A fixed label is used when the physical-device title resource starts with this prefix;
		// otherwise the list label comes from the resource strings.
		if (XmlNodeStr.GuiPhysicalDev_title.startsWith("CLARiiON")) {
			return "CLARiiON Disk Libraries";			
		} else {
			return XmlNodeStr.GuiSANBridgeList_Label;
		}    	
    }

    public String getClassName() {
        return "com.rennonix.ipsan.console.view.SANBridgeListPanel";
    }

    public String getIconName() {
        return "tree_servers.gif";
    }

    public final String contextHelpURL() {
        return "IPStorServers.html";
    }

    /**
     * Sets the enabled and visible state of the shared actions directly for this node. Only add
     * (when selected), delete (when selected and isDeletable), console options and display in
     * decimal are enabled. Unlike other nodes, it does not call super.updateMenuState.
     */
    public void updateMenuState(boolean selected) {
        printAction.setEnabled(false);
        createSANResourceWizardAction.setEnabled(false);
        assignSANResourceWizardAction.setEnabled(false);
        assignClientWizardAction.setEnabled(false);
    	this.expandSANResourceWizardAction.setEnabled(false);
        createNASResourceWizardAction.setEnabled(false);
        expandNASResourceWizardAction.setEnabled(false);
        newAction.setEnabled(false);
        addAction.setEnabled(selected);
        deleteAction.setEnabled(isDeletable() && selected);
        renameAction.setEnabled(false);
        propertiesAction.setEnabled(false);
        saveAction.setVisible(false);
        saveAction.setEnabled(false);
        restoreAction.setVisible(false);
        restoreAction.setEnabled(false);
        captureXRayAction.setVisible(false);
        captureXRayAction.setEnabled(false);
        setDebugLevelAction.setVisible(false);
        setDebugLevelAction.setEnabled(false);
        addPatchAction.setVisible(false);
        addPatchAction.setEnabled(false);
        rollbackPatchAction.setVisible(false);
        rollbackPatchAction.setEnabled(false);
        logoutAction.setEnabled(false);
        consoleOptionsAction.setEnabled(true);
        filterAction.setEnabled(false);
        exportLogAction.setEnabled(false);
        refreshAction.setEnabled(false);
        displayInDecimalAction.setVisible(false);
        displayInDecimalAction.setEnabled(true);
    }

    static JMenuItem loginMI = new PopupMenuItem(XmlNodeStr.GuiSANBridgeList_MenuItem_Add, "tb_login_o.gif");
    static JMenuItem deleteServerMI = new PopupMenuItem(XmlNodeStr.GuiSANBridgeList_MenuItem_Delete, "tb_delete.gif");
    static JMenuItem discoverIPStorServerMI = new PopupMenuItem(XmlNodeStr.GuiSANBridgeList_MenuItem_Discover);
    static JMenuItem createGroupMI = new PopupMenuItem(XmlNodeStr.GuiSANBridgeList_MenuItem_CreateGroup);
    /**
     * The unnamed item sits between delete and create group in the popup.
     */
    static JMenuItem[] item = { loginMI, deleteServerMI, new PopupMenuItem(), createGroupMI };

    public Object[] getPopupMenuItemList() {
        // Delete is enabled only when isDeletable finds a server that is not logged in, or a
        // deletable group.
        deleteServerMI.setEnabled(isDeletable());
        createGroupMI.setVisible( Global.showMultiNodeGuiGroup ) ;
        return item;
    }

    public void actionPerformed(ActionEvent e) {
        JMenuItem mi = (JMenuItem) e.getSource();
        if (mi == loginMI) {
        	// Builds an empty host and bridge node for loginToBridge to fill in; the busy flag
        	// stays set for the whole attempt.
        	SANHost host = new SANHost();
        	GuiSANBridge guisb = new GuiSANBridge(host);
            ((IConsoleFrame) Global.frame).setBusy(true);
            int rc;
            try {
	            rc = ((IConsoleFrame) Global.frame).loginToBridge(guisb);	
	            ((IConsoleFrame) Global.frame).loginPopupMessageIfAny(rc);	
	            // A result of zero counts as a successful login; only then is the new node
	            // refreshed, expanded and given its menu state. The popup message is shown for any
	            // result.
	            if (rc == 0) {
	            	guisb.refreshViewPanel();
	            	GuiUtil.setExpandedState(guisb, true);
	                guisb.updateMenuState(true);
	            }
            }
            catch (Exception e1) {
                ((IConsoleFrame) Global.frame).setBusy(false);
                // The exception text is shown as is in an error dialog after the busy flag has
                // been cleared.
                JOptionPane.showMessageDialog(
                        Global.findTopMostActiveWindow(),
                        e1.toString(),
                        XmlNodeStr.IPStorConsole_title,
                        JOptionPane.ERROR_MESSAGE);
            }
            ((IConsoleFrame) Global.frame).setBusy(false); 
            // Reached whether login succeeds, fails or throws, because exceptions from login are
            // caught and reported to the user. The busy flag is cleared first.
            GuiUtil.saveServerInfo();
        } else if (mi == discoverIPStorServerMI)
            discoverServers();
        else if (mi == deleteServerMI) {
            // The server list is saved after the dialog whatever the user did in it.
            deleteServers();     
            GuiUtil.saveServerInfo();
        } else if (mi == createGroupMI) 
            createGroup();
    }

    public final void discoverServers() {
        if (discoverIPStorDialog == null)
            discoverIPStorDialog = new DiscoverIPStorDialog(Global.frame);

        // Readiness comes from the dialog itself. If it is not ready, an information message is
        // shown and the dialog is not opened.
        if (!isDiscoverServerReady()) {
            JOptionPane.showMessageDialog(
                    Global.findTopMostActiveWindow(),
                    XmlNodeStr.GuiSANBridgeList_DiscoverServerInProcess,
                    XmlNodeStr.IPStorConsole_title,
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        discoverIPStorDialog.setVisible(true);
        // The menu state is updated only if this list is still the selected tree node when the
        // dialog returns.
        if (Global.tree.getLastSelectedPathComponent() instanceof GuiSANBridgeList)
            updateMenuState(true);
    }

    public final void deleteServers() {
        new DeleteServersDialog(Global.frame, this);
        updateMenuState(true);
    }

    public final GuiSANBridge getGuiSANBridge(String server) {
        return getGuiSANBridgeByNode(this, server);
    }

    /**
     * Depth-first search that goes into every child that isn't a server node, not only into
     * groups, and compares hostnames ignoring case, so "Server1" matches "server1". The first
     * match in child order wins; null if none is found.
     */
    private final GuiSANBridge getGuiSANBridgeByNode(GuiNode guinode, String server) {
        GuiNode node;
        GuiSANBridge guisb;

        for (Enumeration enumNode = guinode.children(); enumNode.hasMoreElements();) {
            node = (GuiNode) enumNode.nextElement();
            guisb = null;
            if (node instanceof GuiSANBridge) {
                guisb = (GuiSANBridge) node;
                if (guisb.getHost().getHostname().equalsIgnoreCase(server))
                    return guisb;
            } else {
                guisb = getGuiSANBridgeByNode(node, server);
                if (guisb != null)
                    return guisb;
            }
        }
        return null;
    }

    /**
     * Every server node of the tree, those inside groups included, but not the members of a SIR
     * cluster node.
     */
    public final List<GuiSANBridge> enumGuiSANBridges() {
        List<GuiSANBridge> list = new Vector<GuiSANBridge>();
        addGuiSANBridges(this, list, false);
        return list;
    }

    /**
     * As enumGuiSANBridges, with the members of the SIR cluster nodes too.
     */
    public final List<GuiSANBridge> enumGuiSANBridgesIncludeSir() {
        List<GuiSANBridge> list = new Vector<GuiSANBridge>();
        addGuiSANBridges(this, list, true);
        return list;
    }

    /**
     * Recurses only into GuiGroup nodes, and into GuiSIRGroup nodes when includeSir is set; other
     * kinds of node and their subtrees are skipped.
     */
    private void addGuiSANBridges(GuiNode guinode, List<GuiSANBridge> list, boolean includeSir) {
        for (Enumeration enumNode = guinode.children(); enumNode.hasMoreElements();) {
            GuiNode node = (GuiNode) enumNode.nextElement();
            if (node instanceof GuiSANBridge)
                list.add((GuiSANBridge) node);
            else if (node instanceof GuiGroup || (includeSir && node instanceof GuiSIRGroup))
                addGuiSANBridges(node, list, includeSir);
        }
    }

    /**
     * The SIR cluster nodes, which sit directly under this list.
     */
    public final List<GuiSIRGroup> enumGuiSIRGroups() {
        List<GuiSIRGroup> list = new Vector<GuiSIRGroup>();
        for (Enumeration enumNode = children(); enumNode.hasMoreElements();) {
            GuiNode node = (GuiNode) enumNode.nextElement();
            if (node instanceof GuiSIRGroup)
                list.add((GuiSIRGroup) node);
        }
        return list;
    }

    /**
     * True as soon as one direct server is not logged in, or one direct GuiGroup reports itself
     * deletable; other children are ignored, and an empty list gives false.
     */
    public final boolean isDeletable() {
        Enumeration enumNode = children();
        while (enumNode.hasMoreElements()) {
            GuiNode guinode = (GuiNode) enumNode.nextElement();
            if (guinode instanceof GuiSANBridge) {
                GuiSANBridge guisb = (GuiSANBridge) guinode;
                if (!guisb.getHost().isLoggedIn())
                    return true;
            } else {
                if (guinode instanceof GuiGroup) {
                    if (((GuiGroup) guinode).isDeletable())
                        return true;
                }
            }
        }
        return false;
    }

    public final void cleanup() {
        xsc = null;
        xsbl = null;
        super.cleanup();
    }

    /**
     * False before the dialog exists; discoverServers creates the dialog before asking.
     */
    private boolean isDiscoverServerReady() {
        if (discoverIPStorDialog != null) {
            return discoverIPStorDialog.isDiscoveryReady();
        } else {
            return false;
        }
    }
    
    private void createGroup() {
        String groupName = null;
        // Opened with an empty name; nothing is created unless OK is clicked.
        InputGroupNameDialog dlg = new InputGroupNameDialog(Global.frame, this, "");
        dlg.show();

        if (dlg.isOkClicked()) {
            groupName = dlg.getGroupName();
            // The group goes under the tree's root, cast to GuiSANBridgeList, rather than under
            // this instance.
            GuiSANBridgeList guisbl = (GuiSANBridgeList) Global.tree.getModel().getRoot();

            GuiGroup guig = new GuiGroup(groupName);
            // Groups made here are always of the GROUP_MULTIENGINE type.
            guig.setGroupType(GuiGroup.GROUP_MULTIENGINE);
            GuiUtil.addChildNodeToTree(guig, guisbl, true);

            GuiUtil.setExpandedState(guig, true);
        }
    }
}

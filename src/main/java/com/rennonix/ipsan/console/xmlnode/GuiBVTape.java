/*
 * Presents one virtual tape as a node of the management console. It derives the node's label, icon
 * and corner stickers from the tape's state, builds its right-click menu and carries out the
 * chosen command. The popup items are static and shared by every tape node, so
 * getPopupMenuItemList recomputes their visibility and enabled state for this tape on each call,
 * and actionPerformed recognises the clicked item by reference. Commands pass precondition and
 * license checks, then open a dialog or wizard or call the server over RPC, sometimes inside a
 * task processor, and finish by refreshing the object queue or view. Demoting a test-mode replica
 * may lock and update two servers in a fixed order.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleDataNode;
import com.rennonix.ipsan.console.util.FSVidsWrap;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJOptionPane;
import com.rennonix.ipsan.console.widget.SimpleTaskProcessDialog;
import com.rennonix.ipsan.console.wizard.BreakReplicationDialog;
import com.rennonix.ipsan.console.wizard.MNtapeMoveWizard;
import com.rennonix.ipsan.console.wizard.ReplicationOptionsDialog;
import com.rennonix.ipsan.console.wizard.ReplicationSetupWizard;
import com.rennonix.ipsan.console.wizard.TapeCopyWizard;
import com.rennonix.ipsan.console.wizard.UnStubTapeWizard;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.reclaimtape.ReclaimTapeDataSource;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;
import com.rennonix.ipsan.rpc.TLECancelShredVTapesArgs;
import com.rennonix.ipsan.rpc.TLECancelShredVTapesRes;
import com.rennonix.ipsan.rpc.TLEJobInfo;
import com.rennonix.ipsan.rpc.TLEMoveTapeFromDriveToSlotArgs;
import com.rennonix.ipsan.rpc.TLEMoveTapeFromSlotToDriveArgs;
import com.rennonix.ipsan.rpc.TLEMoveTapeFromSlotToSlotArgs;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.ErrMsgStr;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.BNode;
import com.rennonix.ipsan.xmlconfig.BRemoteAccessedDisk;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XISCSIVirtualDevice;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XmlConfigConst;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCException;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Holds one BVirtualTape plus the folder node it is listed under. The folder decides the detail
 * panel class and help page, and it is the starting point of the GuiUtil.getGuiSANBridge lookups
 * used by most commands below.
 */
public class GuiBVTape extends GuiNode implements IConsoleDataNode {

    //
    // Data
    //
    private BVirtualTape bvt;
    /**
     * Parent node in the console tree. It stays null after the no-argument constructor until
     * setFolder is called; most menu and command code passes it to GuiUtil.getGuiSANBridge or
     * calls it directly.
     */
    private GuiNode folder;
    /**
     * True when the node sits in the tree. It makes getLabel add the barcode even for an unloaded
     * tape, and updateMenuState enables the rename action only when it is set.
     */
    private boolean m_isInTree = false;

    //
    // Constructor
    //
    public GuiBVTape(GuiNode folder, BVirtualTape bvt, boolean isInTree) {
        // Runs the private constructor first, which stores the tape and links it back to this
        // node; the folder and the tree flag are set only after that.
        this(bvt);

        this.folder = folder;
        bvt.setUserObject(this);
        m_isInTree = isInTree;
    }
    /**
     * Same as the three-argument form with isInTree false, so getLabel follows the loaded-tape
     * rules and updateMenuState keeps rename disabled.
     */
    public GuiBVTape(GuiNode folder, BVirtualTape bvt) {
        this(folder, bvt, false);
    }

    /**
     * Wraps a new empty BVirtualTape and leaves folder null, so getMSPopupMenuItemList returns
     * null and folder-based lookups find nothing until setFolder is called.
     */
    public GuiBVTape() {
        this(new BVirtualTape());
    }

    /**
     * Every public constructor ends up here. setUserObject lets code holding only the tape reach
     * this node again, as shredTape does when it casts bvt.getUserObject() back to a GuiNode.
     */
    private GuiBVTape(BVirtualTape bvt)
    {
        this.bvt = bvt;
        bvt.setUserObject(this);
    }

    public BVirtualTape bvt() { return this.bvt; }
    /**
     * Replaces the tape without calling setUserObject, so this method does not point the new
     * tape's user object at this node.
     */
    public void setBVT(BVirtualTape a_bvt) { this.bvt = a_bvt; }
    public GuiNode getFolder() { return folder; }
    public void setFolder(GuiNode node) { folder = node; }
    public boolean isInTree() { return this.m_isInTree; }

    /**
     * A tape node exposes its data only through getBNode; there is no XNode behind it.
     */
    public XNode getXNode() {
        return null;
    }

    public BNode getBNode() {
        return bvt;
    }

    /**
     * Picks the detail panel by folder type: the replica panel when the node is listed under
     * GuiReplicaResources, the virtual tape panel in every other case, including a null folder.
     */
    public String getClassName() {
        if(folder instanceof GuiReplicaResources)
            return "com.rennonix.ipsan.console.view.ReplicaDiskPanel";
        return "com.rennonix.ipsan.console.view.VirtualTapePanel";
    }

    /**
     * A null tape falls through to the plain virtual tape icon; only a non-null replica tape gets
     * the replica icon. getSmallIconName below follows the same rule for the 18-pixel variant.
     */
    public String getIconName() {
        if(bvt != null && bvt.isReplica())
            return "tree_replica_resource.gif";
        return "tree_virtual_tape.gif";
    }
    
    public String getSmallIconName() {
        if(bvt != null && bvt.isReplica())
            return "tree_replica_resource_18.gif";
        return "tree_virtual_tape_18.gif";
    }

    /**
     * Top-right sticker. The promoted test-mode replica and the primary tape in test mode share
     * one sticker; any other tape returns null, meaning no sticker.
     */
    public String getTRMaskIconName() {
    	// *****************************************************************************************
    	// For 64K Replication
        if (FOR64KREPLICATION_isThisPromotedTestModeTape()) 
			return "sticker_target_online_small.gif";
        if (FOR64KREPLICATION_isPrimaryTapeInTestMode()) 
			return "sticker_target_online_small.gif";
    	// For 64K Replication
    	// *****************************************************************************************
        return null;
    }
    
    /**
     * Top-left sticker. The direct-access test runs first, so a tape that is both direct-access
     * and a tape-caching tape shows the direct-access sticker; a tape that is neither gets none.
     */
    public String getTLMaskIconName() {
        return bvt.isDATape() ? 
                "sticker_direct_device_online.gif" : (
                        bvt.isTapeCachingTape() ? "sticker_a_online.gif" : null);
    }

    /**
     * Bottom-right sticker, checked in priority order: stub tape, then incomplete, then offline.
     * For example, a non-stub tape that is both incomplete and offline gets sticker_offline.gif,
     * while a stub tape gets its own sticker whatever its other state.
     */
    public String getBRMaskIconName() {
        return bvt.isStubTape() ? 
                "sticker_sed_device_online.gif" :
                    (bvt.isIncomplete() && !bvt.isStubTape() ? "sticker_offline.gif" : (
                            bvt.isOffline() && !bvt.isStubTape() ? "sticker_warning.gif" : null));
    }

    /**
     * Bottom-left sticker: a warning for a tape-caching tape marked dirty, but never for a stub
     * tape.
     */
    public String getBLMaskIconName() {
        return !bvt.isStubTape() && bvt.isTapeCachingTapeDirty() ? "sticker_warning.gif" : null;
    }

    /**
     * Two labelling rules. A node in the tree gets "[barcode] name" whenever the barcode is
     * non-null and non-empty, loaded or not. Otherwise an unloaded tape shows only its name, and a
     * loaded tape or direct-access tape gets the prefix. For example, an unloaded tape named T
     * with barcode B1 shows "[B1] T" in the tree and "T" elsewhere.
     */
    public String getLabel() {
        if(m_isInTree == true)
        {
            String barcode = bvt.getBarcode();
            if(barcode != null && !barcode.equals(""))
                return "[" + barcode + "] " + bvt.getName();
        }
        
        if(!bvt.isLoaded())
            return bvt.getName();
        // Reached for loaded tapes only; loaded objects that are neither tape kind fall through to
        // the bare name.
        if(bvt.isTape() || bvt.isDATape())
        {
            String barcode = bvt.getBarcode();
            if(barcode != null && !barcode.equals(""))
                return "[" + barcode + "] " + bvt.getName();
        }
        return bvt.getName();
    }

    public Color getColor() { return null; }

    /**
     * User object can override this.
     */
    public void updateMenuState(boolean selected) {
        super.updateMenuState(selected);
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        boolean writeAccess = guisb.getHost().hasWriteAccess();
        renameAction.setEnabled(selected && writeAccess && m_isInTree);
    }

    //
    // Popup Menu Items
    //
    static PopupMenuItem // for 64K Replication
	replSeparatorMI = new PopupMenuItem();
    /**
     * Submenu shared by all tape nodes; the replication items that follow are built with
     * replicationPM as their first constructor argument.
     */
    static JMenu // for 64K Replication
	replicationPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_Replication);
    static JMenuItem // for 64K Replication
	createReplMI = new PopupMenuItem(replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationSetupWizard);
    static JMenuItem // for 64K Replication
	removeReplMI = new PopupMenuItem(replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_RemoveReplication);
    static JMenuItem // for 64K Replication
	syncReplMI = new PopupMenuItem(replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_SyncReplication);
    static JMenuItem // for 64K Replication
	suspendReplMI = new PopupMenuItem(replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_SuspendReplication);
    static JMenuItem // for 64K Replication
	resumeReplMI = new PopupMenuItem(replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_ResumeReplication);
    static JMenuItem // for 64K Replication
	swapReplMI = new PopupMenuItem(replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_SwapReplica);
    static JMenuItem // for 64K Replication
	stopReplMI = new PopupMenuItem(replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_StopReplication);
    static JMenuItem // for 64K Replication
	relocateReplMI = new PopupMenuItem(replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_RelocateReplica);
    static JMenuItem // for 64K Replication
	replPropsMI = new PopupMenuItem(replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationProperties);
    static JMenuItem // for 64K Replication
	promoteTestModeReplMI = new PopupMenuItem(replicationPM, ReplicationWizardStr.testmode_promotion);
    static JMenuItem // for 64K Replication
	demoteTestModeReplMI = new PopupMenuItem(replicationPM, ReplicationWizardStr.testmode_demotion);
    static JMenuItem // for 64K Replication
	promoteReplMI = new PopupMenuItem(replicationPM, XmlNodeStr.GuiReplicaDisk_MenuItem_PromoteToVD);
	
	static JMenuItem // for 64K Replication
	remoteCopyMI = new PopupMenuItem(XmlNodeStr.GuiVirtualDev_MenuItem_RemoteCopy);
    static JMenuItem exportTapeMI = new PopupMenuItem(XmlNodeStr.ExportTape_text, "popup_blank.gif");
    static JMenuItem exportTapeToPDriveMI =
            new PopupMenuItem(XmlNodeStr.TLE_ExportToPhysicalDrive, "popup_blank.gif");

    static PopupMenuItem moveSeparatorMI = new PopupMenuItem(); // Move

    static JMenuItem moveTapeToVaultMI = new PopupMenuItem(XmlNodeStr.MoveToVault_text);

    static JMenuItem moveTapeToVLibMI = new PopupMenuItem(XmlNodeStr.MoveToVLib_text);
    static JMenuItem moveTapeToSlotMI = new PopupMenuItem(XmlNodeStr.MoveTapeToSlot_text);
    static JMenuItem moveTapeFromToSlotMI = new PopupMenuItem(XmlNodeStr.MoveTapeFromSlotToSlot_text);
    static JMenuItem moveTapeToDriveMI = new PopupMenuItem(XmlNodeStr.MoveTapeToDrive_text);
    static JMenuItem moveTapeToStandaloneDriveMI = new PopupMenuItem(XmlNodeStr.MoveTapeToSADrive_text);

    static JMenuItem moveTapeToRemoteServerMI =
        new PopupMenuItem(XmlNodeStr.GuiBVTape_MenuItem_MoveTapeToRemoteServer_text);
    static JMenuItem moveTapeToLocalServerMI =
        new PopupMenuItem(XmlNodeStr.GuiBVTape_MenuItem_MoveTapeToLocalServer_text);

    // Migrate
    static PopupMenuItem migrateSeparatorMI = new PopupMenuItem();
    static JMenuItem migrateToTapeMI = new PopupMenuItem(XmlNodeStr.MigrateToTape_text);
    static JMenuItem reclaimDiskSpaceMI = new PopupMenuItem(XmlNodeStr.ReclaimDiskSpace_text);
    static JMenuItem unStubTapeMI = new PopupMenuItem(XmlNodeStr.MenuItem_UnStubTape_text);

    // Refresh
    static PopupMenuItem refreshSeparatorMI = new PopupMenuItem();
    static JMenuItem refreshMI = new PopupMenuItem(XmlNodeStr.GuiVirtualDev_MenuItem_Refresh, "tb_refresh_o.gif");

    // Properties
    static PopupMenuItem tapePropSeparatorMI = new PopupMenuItem();
    static JMenuItem changeTapePropertiesMI =  new PopupMenuItem(XmlNodeStr.menuChangeTapeProperties);

    //Tape Shredding
    static PopupMenuItem tapeShreddingSeparatorMI = new PopupMenuItem();
    /**
     * Shredding submenu; shredTapeMI and stopShredTapeMI are built with it as their first
     * constructor argument.
     */
    static JMenu tapeShreddingMI = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_TapeShreddingMI);
    static JMenuItem shredTapeMI = new PopupMenuItem(tapeShreddingMI, XmlNodeStr.GuiVirtualDev_ShredTapeMI);
    static JMenuItem stopShredTapeMI = new PopupMenuItem(tapeShreddingMI, XmlNodeStr.GuiVirtualDev_StopShredTapeMI);
    static JMenuItem deleteMI = new PopupMenuItem(XmlNodeStr.GuiVirtualDev_MenuItem_DeleteSANResource,
                                                      "tb_delete_san_resource.gif");
    static JMenuItem renameMI = new PopupMenuItem(XmlNodeStr.GuiVirtualDev_MenuItem_Rename,
                                                      "tb_rename.gif");

    /**
     * Fixed order of the returned popup, with separators between groups. Submenu children are
     * listed as well, so the owner check at the end of getPopupMenuItemList disables them too; an
     * item left out of this array would escape that step.
     */
    static JMenuItem[] item =
    {
        remoteCopyMI, renameMI, deleteMI, // Deletion

        moveSeparatorMI,
        exportTapeMI,
        exportTapeToPDriveMI,

        moveTapeToVaultMI,
        moveTapeToVLibMI,
        moveTapeToSlotMI,
        moveTapeFromToSlotMI,
        moveTapeToDriveMI,
        moveTapeToStandaloneDriveMI,
        moveTapeToRemoteServerMI,
        moveTapeToLocalServerMI,

        migrateSeparatorMI,
        migrateToTapeMI,
        reclaimDiskSpaceMI,
        unStubTapeMI,

        tapeShreddingSeparatorMI,
        tapeShreddingMI,
        shredTapeMI,
        stopShredTapeMI,

        replSeparatorMI,
        replicationPM,
		createReplMI,
		removeReplMI,
		syncReplMI,
		suspendReplMI,
		resumeReplMI,
		swapReplMI,
		stopReplMI,
		relocateReplMI,
		replPropsMI,
		promoteReplMI,
        promoteTestModeReplMI,
        demoteTestModeReplMI,

        refreshSeparatorMI,
        refreshMI,

        tapePropSeparatorMI,
        changeTapePropertiesMI
    };

    /**
     * Returns null when the folder has no SAN bridge. Otherwise it sets visibility and enabled
     * state of the shared static items for this tape and returns the shared array itself. Most
     * write operations need getHasFullWriteAccess and an online VTL database; the replication and
     * tape-caching items take their state from the helper methods further down.
     */
    public Object[] getPopupMenuItemList() {

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(folder);
        if (guisb == null)
            return null;

        XSANBridge xsb = bvt.getSANBridge();
        GuiUtil.isEMC(guisb);
        // A tape with no SAN bridge counts as VTL database offline, which disables every move item
        // below.
        boolean isVTLDBOnline = (xsb != null && xsb.isVTLDBOnline());
        boolean isTape = bvt.isTape();
        boolean isDATape = bvt.isDATape();

        // Full write access, as opposed to the host-level write access checked in updateMenuState
        // and the tape-caching helpers.
        boolean isWritableUser = guisb.getHasFullWriteAccess();
        renameMI.setVisible(true);
        renameMI.setEnabled(isWritableUser && bvt.isOnline());

        deleteMI.setVisible(true);
        if (isTape)
        {
            // A tape in a drive can only be deleted while offline
            deleteMI.setEnabled(isWritableUser && isVTLDBOnline && (!bvt.isInTapeDrive() ||
                                                                     (bvt.isInTapeDrive() && bvt.isOffline())));
        }
        else
        {
           // Non-tape objects are left enabled here whatever the access level; only the owner
           // check at the end of this method can narrow that.
           deleteMI.setEnabled(true); 
        }

        // Moving back to a slot applies only to a library drive; a tape in a standalone drive
        // hides the item.
        moveTapeToSlotMI.setVisible(bvt.isInTapeDrive() && !bvt.isInStandaloneTapeDrive());
        moveTapeToSlotMI.setEnabled(isWritableUser && isVTLDBOnline);
        moveTapeToDriveMI.setVisible(bvt.isInSlot());
        moveTapeToDriveMI.setEnabled(isWritableUser && isVTLDBOnline);
        moveTapeToStandaloneDriveMI.setVisible(bvt.isTape() && bvt.isInVirtualVault() &&
            !isDATape);
        moveTapeToStandaloneDriveMI.setEnabled(isWritableUser && isVTLDBOnline);
        moveTapeFromToSlotMI.setVisible(bvt.isInSlot());
        moveTapeFromToSlotMI.setEnabled(isWritableUser && isVTLDBOnline);
        // Shown for tapes in a library or a drive, never for direct-access tapes; moveTapeToVault
        // returns at once for tapes already in the vault.
        moveTapeToVaultMI.setVisible((bvt.isInVirtualLibrary() 
                || bvt.isInTapeDrive()) && !bvt.isDATape());
        moveTapeToVaultMI.setEnabled(isWritableUser && isVTLDBOnline);
        // A stub tape gets the I/E slot label; moveTapeToVault passes 2 instead of 1 for stub
        // tapes, matching this text.
        moveTapeToVaultMI.setText(bvt.isStubTape() ?
                XmlNodeStr.MoveToIESlot_text : XmlNodeStr.MoveToVault_text);
        moveTapeToVLibMI.setVisible(bvt.isInVirtualVault() && !isDATape && bvt.isTape());
        moveTapeToVLibMI.setEnabled(isWritableUser && isVTLDBOnline);

        // Moving to a remote server is offered for locally used vault tapes and moving to the
        // local server for borrowed-in ones; both require multinode moving, an online VTL
        // database, no direct-access and no stub tape. The enabled checks repeat only the access,
        // multinode, database and vault tests.
        moveTapeToRemoteServerMI.setVisible(MULTINODE_isMoveingTapeEnabled() 
                && isVTLDBOnline && bvt.isInVirtualVault() && !isDATape 
                && !bvt.isStubTape() && bvt.isLocalUse());
        moveTapeToRemoteServerMI.setEnabled(isWritableUser && MULTINODE_isMoveingTapeEnabled() 
                && isVTLDBOnline && bvt.isInVirtualVault());

        moveTapeToLocalServerMI.setVisible(MULTINODE_isMoveingTapeEnabled() && isVTLDBOnline && bvt.isInVirtualVault() && 
                !isDATape && !bvt.isStubTape() && bvt.isBorrowedIn());
        moveTapeToLocalServerMI.setEnabled(isWritableUser && MULTINODE_isMoveingTapeEnabled() && isVTLDBOnline && bvt.isInVirtualVault());

        moveTapeToStandaloneDriveMI.setVisible(false);
        // Export applies to ordinary vault tapes that are not tape-caching tapes, and it is
        // enabled only while visible and writable.
        exportTapeMI.setVisible(bvt.isInVirtualVault() && !isDATape && bvt.isTape() && !bvt.isTapeCachingTape());
        exportTapeMI.setEnabled(isWritableUser && exportTapeMI.isVisible());
        // hasPDrive returns false in this class, so this item stays hidden for a plain GuiBVTape;
        // a subclass that overrides hasPDrive and exportVTapeToPDrive can use it.
        exportTapeToPDriveMI.setVisible(bvt.isInVirtualVault() && hasPDrive() && !isDATape);

        // Property changes apply to tapes in a library; shredding or stub tapes keep the item
        // visible but disabled. The separator follows the item's visibility.
        changeTapePropertiesMI.setVisible (isTape && bvt.isInVirtualLibrary() && !isDATape);
        changeTapePropertiesMI.setEnabled(isWritableUser && isVTLDBOnline && !bvt.isShredding() && !bvt.isStubTape());
        tapePropSeparatorMI.setVisible (changeTapePropertiesMI.isVisible());

        // Refresh is offered only for objects that are not tapes, direct-access tapes or replicas,
        // and only while online.
        refreshMI.setEnabled(bvt.isOnline());
        refreshMI.setVisible(!isTape && !bvt.isDirectAccessTape() && !bvt.isReplica());
        refreshSeparatorMI.setVisible(refreshMI.isVisible());

		// *****************************************************************************************
		// For 64K-Replication , 
        swapReplMI.setVisible(false);
        relocateReplMI.setVisible(false);

        // Tapes in a standalone drive never show the replication submenu or its separator; the
        // submenu is enabled only for writable users.
        replSeparatorMI.setVisible (FOR64KREPLICATION_isMenuReplicationVisible() && !bvt.isInStandaloneTapeDrive());
        replicationPM.setVisible (FOR64KREPLICATION_isMenuReplicationVisible() && !bvt.isInStandaloneTapeDrive());
        replicationPM.setEnabled(isWritableUser && FOR64KREPLICATION_isMenuReplicationEnabled());
		// Each replication item is hidden on a promoted test-mode replica; remote copy also needs
		// the remote-copy visibility rules and a tape outside standalone drives.
		remoteCopyMI.setVisible (bvt.isTape() && !FOR64KREPLICATION_isThisPromotedTestModeTape() 
                && FOR64KREPLICATION_isMenuRemoteCopyVisible() && !bvt.isInStandaloneTapeDrive());
        remoteCopyMI.setEnabled(isWritableUser && FOR64KREPLICATION_isMenuRemoteCopyEnabled());
		createReplMI.setVisible (bvt.isTape() && !FOR64KREPLICATION_isThisPromotedTestModeTape());
		createReplMI.setEnabled(FOR64KREPLICATION_isMenuReplicationCreateEnabled());
		removeReplMI.setVisible (bvt.isTape() && !FOR64KREPLICATION_isThisPromotedTestModeTape());
		removeReplMI.setEnabled(FOR64KREPLICATION_isMenuReplicationRemoveEnabled());
		syncReplMI.setVisible (bvt.isTape() && !FOR64KREPLICATION_isThisPromotedTestModeTape());
		// Sync is also disabled while this tape is the primary of a test-mode pair, because
		// actionPerformed refuses it in that state.
		syncReplMI.setEnabled(FOR64KREPLICATION_isMenuReplicationSyncEnabled() && !FOR64KREPLICATION_isPrimaryTapeInTestMode());
		suspendReplMI.setVisible (bvt.isTape() && !FOR64KREPLICATION_isThisPromotedTestModeTape());
		suspendReplMI.setEnabled(FOR64KREPLICATION_isMenuReplicationSuspendEnabled());
		resumeReplMI.setVisible (bvt.isTape()&& !FOR64KREPLICATION_isThisPromotedTestModeTape());
		resumeReplMI.setEnabled(FOR64KREPLICATION_isMenuReplicationResumeEnabled());
		stopReplMI.setVisible (bvt.isTape() && !FOR64KREPLICATION_isThisPromotedTestModeTape());
		stopReplMI.setEnabled(FOR64KREPLICATION_isMenuReplicationStopEnabled());
		replPropsMI.setVisible (bvt.isTape() && !FOR64KREPLICATION_isThisPromotedTestModeTape());
		replPropsMI.setEnabled(FOR64KREPLICATION_isMenuReplicationEditEnabled());
		// Promotion is offered for any online replica; the test-mode promotion follows the same
		// rule.
		promoteReplMI.setVisible (bvt.isReplica() && bvt.isOnline());
		promoteReplMI.setEnabled (bvt.isReplica() &&  bvt.isOnline());
        promoteTestModeReplMI.setVisible (bvt.isReplica() && bvt.isOnline());
		promoteTestModeReplMI.setEnabled (bvt.isReplica() &&  bvt.isOnline());
        // Demotion appears only on a promoted test-mode replica that also meets the demote
        // conditions, such as being online with no auto-archive or remote copy.
        demoteTestModeReplMI.setVisible (FOR64KREPLICATION_isMenuReplicationTestModeDemoteEnabled() && FOR64KREPLICATION_isThisPromotedTestModeTape());
		demoteTestModeReplMI.setEnabled (FOR64KREPLICATION_isMenuReplicationTestModeDemoteEnabled());
		// For 64K-Replication 
		// *****************************************************************************************
		
        migrateToTapeMI.setVisible(isTapeCachingMigrateVisible(xsb));
        migrateToTapeMI.setEnabled(isTapeCachingMigrateEnabled(xsb));
        reclaimDiskSpaceMI.setVisible(isTapeCachingReclaimVisible());
        reclaimDiskSpaceMI.setEnabled(isTapeCachingReclaimEnabled(xsb));
        unStubTapeMI.setVisible(isUnStubVisible(xsb));
        unStubTapeMI.setEnabled(true);
        migrateSeparatorMI.setVisible(migrateToTapeMI.isVisible() ||
                                      reclaimDiskSpaceMI.isVisible() || 
                                      unStubTapeMI.isVisible());

        // The submenu appears only for vault tapes, while its children follow only the bridge's
        // shredding setting. Shredding needs a tape not already shredding with an allocation size
        // above zero; stopping needs one that is shredding, so exactly one of the two is enabled
        // when shredding is on.
        tapeShreddingMI.setVisible(guisb.isTapeShreddingEnabled() && bvt.isInVirtualVault());
        tapeShreddingMI.setEnabled(isWritableUser);
        tapeShreddingSeparatorMI.setVisible(tapeShreddingMI.isVisible());
        shredTapeMI.setVisible(guisb.isTapeShreddingEnabled());
        // For example, a tape with a 0 MB allocation can never start shredding, whatever its
        // status.
        shredTapeMI.setEnabled(bvt.getShreddingStatus() != XmlConfigConst.TAPE_SHRED_STATUS_SHREDDING 
                && guisb.isTapeShreddingEnabled() && bvt.getTapeProperties().getAllocationSizeMB() > 0);
        stopShredTapeMI.setVisible(guisb.isTapeShreddingEnabled());
        stopShredTapeMI.setEnabled(bvt.getShreddingStatus() == XmlConfigConst.TAPE_SHRED_STATUS_SHREDDING 
                && guisb.isTapeShreddingEnabled());
        
        // Smart Tape Owner
        if (!GuiUtil.isTapeOwner(bvt))
        {
            // For a tape this server does not own, every item in the array is disabled and delete
            // is then re-enabled for writable users with an online VTL database, so delete is the
            // only action left; delete() asks for confirmation in that case.
            for( int i=0; i<item.length; i++)
                item[i].setEnabled(false);
            
            deleteMI.setEnabled(isWritableUser && isVTLDBOnline);
        }

        return item;
    }

    /**
     * Multi-selection menus come from the folder; with no folder there is no menu.
     */
    public Object[] getMSPopupMenuItemList(FSVidsWrap vidsWrap) { return folder == null ? null : folder.getMSPopupMenuItemList(vidsWrap); }

    //
    // Action Commands
    //
    public void actionPerformed(ActionEvent e) {
        // Dispatches on the clicked item by reference. guisb may be null; the branches with a
        // license check return when it is, and the others do not look at it before calling their
        // operation. Branches that post a status message first reset Global.lastOperation to
        // OP_CANCELED, so an operation that returns without recording a result leaves it at
        // canceled. Any branch that does not return early ends with refreshViewPanel.
        GuiSANBridge guisb  = GuiUtil.getGuiSANBridge(folder);

        JMenuItem mi = (JMenuItem) e.getSource();

        if (mi == deleteMI)
        {
            Global.lastOperation = Global.OP_CANCELED;
            // The tape's name and VID are read before the delete, which leaves this node an empty tape.
            String nameAndVID = bvt.getName() + "\t" + bvt.getVID();
            this.delete();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_SuccessDeleteSAN_text, 
                            nameAndVID, "\t"),
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToDeleteSAN_text, 
                            nameAndVID, "\t"));
            
        }
        else if(mi == changeTapePropertiesMI) // Tape Caching
        {
            // Every license-checked branch makes the same checkLicense call with the main frame;
            // on failure the handler returns before refreshViewPanel.
            if ((guisb == null)
                || (!guisb.checkLicense(16777216,
                                        true, Global.frame, XmlNodeStr.GuiVirtualDev_title)))
                return;

            changeTapeProperties();
        }
        else if(mi == moveTapeToSlotMI)
        {
            if ((guisb == null)
                || (!guisb.checkLicense(16777216,
                                        true, Global.frame, XmlNodeStr.GuiVirtualDev_title)))
                return;

            moveTapeToSlot();
        }
        else if(mi == moveTapeToDriveMI)
        {
            if ((guisb == null)
                || (!guisb.checkLicense(16777216,
                                        true, Global.frame, XmlNodeStr.GuiVirtualDev_title)))
                return;

            moveTapeToDrive();
        }
        else if(mi == moveTapeToStandaloneDriveMI)
        {
            if ((guisb == null)
                || (!guisb.checkLicense(16777216,
                                        true, Global.frame, XmlNodeStr.GuiVirtualDev_title)))
                return;

            moveTapeToStandaloneDrive();
        }
        else if(mi == moveTapeFromToSlotMI)
        {
            if ((guisb == null)
                || (!guisb.checkLicense(16777216,
                                        true, Global.frame, XmlNodeStr.GuiVirtualDev_title)))
                return;

            moveTapeFromSlotToSlot();
        }
        else if(mi == moveTapeToVaultMI)
        {
            if ((guisb == null)
                || (!guisb.checkLicense(16777216,
                                        true, Global.frame, XmlNodeStr.GuiVirtualDev_title)))
                return;

            moveTapeToVault();
        }
        else if(mi == moveTapeToVLibMI)
        {
            if ((guisb == null)
                || (!guisb.checkLicense(16777216,
                                        true, Global.frame, XmlNodeStr.GuiVirtualDev_title)))
                return;

            moveTapeToVLib();
        }
        else if(mi == exportTapeMI)
        {
            if ((guisb == null)
                || (!guisb.checkLicense(16777216,
                                        true, Global.frame, XmlNodeStr.GuiVirtualDev_title)))
                return;

            exportTape();
        }
        else if(mi == exportTapeToPDriveMI)
        {
            if ((guisb == null)
                || (!guisb.checkLicense(16777216,
                                        true, Global.frame, XmlNodeStr.GuiVirtualDev_title)))
                return;

            exportVTapeToPDrive();
        }
        else if (mi == renameMI)
        {
            // Rename has no license check; its dialog and the object queue refresh do the work.
            renameTape();
        }
        else if(mi == migrateToTapeMI) // Tape Caching
        {
            if ((guisb == null)
                || (!guisb.checkLicense(16777216,
                                        true, Global.frame, XmlNodeStr.GuiVirtualDev_title)))
                return;

            migrateToTape();
        }
        else if(mi == reclaimDiskSpaceMI) // Tape Caching
        {
            if ((guisb == null)
                || (!guisb.checkLicense(16777216,
                                        true, Global.frame, XmlNodeStr.GuiVirtualDev_title)))
                return;

            reclaimDiskSpace();
        }
        else if(mi == unStubTapeMI)
        {
            if ((guisb == null)
                || (!guisb.checkLicense(16777216,
                                        true, Global.frame, XmlNodeStr.GuiVirtualDev_title)))
                return;

            unStubTape();
        }
        else if(mi == shredTapeMI) // Tape Shredding
        {
            // Shredding items skip the license check; shredTape and stopShredTape do their own
            // checks.
            shredTape();
        }
        else if(mi == stopShredTapeMI) // Tape Shredding
        {
            stopShredTape();
        }
        else if (mi == moveTapeToRemoteServerMI) // Multinode tape Moving
        {
            if ((guisb == null)
                || (!guisb.checkLicense(16777216,
                                        true, Global.frame, XmlNodeStr.GuiVirtualDev_title)))
                return;

            MULTINODE_MovingTapeFromVaultToRemoteServer(true);
        }
        else if (mi == moveTapeToLocalServerMI) // Multinode tape Moving
        {
            if ((guisb == null)
                || (!guisb.checkLicense(16777216,
                                        true, Global.frame, XmlNodeStr.GuiVirtualDev_title)))
                return;

            MULTINODE_MovingTapeFromVaultToRemoteServer(false);

        // *****************************************************************************************
		// For 64K-Replication , 
        } else if (mi == createReplMI) {		
            // Check
            if( bvt.isAutoArchiveEnabled() == true )
            {
                FSJOptionPane.showMessageDialog (Global.findTopMostActiveWindow(), 
					XmlNodeStr.NoReplicationWithAutoArchive_text, 
					XmlNodeStr.GuiVirtualDev_title, 
					JOptionPane.WARNING_MESSAGE);
				return;             
            }
            // Setup checks run in a fixed order and stop at the first failure: auto-archive, in a
            // drive, tape-caching, shredding, replication already set up, then offline or
            // incomplete non-stub tapes. For example, an auto-archive tape that is also in a drive
            // shows only the auto-archive warning.
            if (bvt.isInTapeDrive()) 
            {
                FSJOptionPane.showMessageDialog (Global.findTopMostActiveWindow(), 
					XmlNodeStr.TapeInDriveNoReplicationSetup_text, 
					XmlNodeStr.GuiVirtualDev_title, 
					JOptionPane.WARNING_MESSAGE);
				return;
            }
            if (bvt.isTapeCachingTape()) 
			{
			    FSJOptionPane.showMessageDialog (Global.findTopMostActiveWindow(), 
					ReplicationWizardStr.guibvtape_replication_tapecaching, 
					XmlNodeStr.GuiVirtualDev_title, 
					JOptionPane.WARNING_MESSAGE);
				return;
			}
            if (bvt.isShredding()) 
            {
                FSJOptionPane.showMessageDialog (Global.findTopMostActiveWindow(), 
					ReplicationWizardStr.guibvtape_replication_tapeshredding, 
					XmlNodeStr.GuiVirtualDev_title, 
					JOptionPane.WARNING_MESSAGE);
				return;
            }
            if (bvt.isReplicationAlreadySetupEnabled()) 
            {
                FSJOptionPane.showMessageDialog (Global.findTopMostActiveWindow(), 
					ReplicationWizardStr.guibvtape_replication_hasbeenconfigured, 
					XmlNodeStr.GuiVirtualDev_title, 
					JOptionPane.WARNING_MESSAGE);
				return;
            } 
			// Stub tapes pass this test even when incomplete or offline, the same exception used
			// by the other replication branches below.
			if (((bvt.isIncomplete ()) || (bvt.isOffline()))&& (!bvt.isStubTape()))
			{
				JOptionPane.showMessageDialog (Global.findTopMostActiveWindow(), 
					ReplicationWizardStr.guibvtape_notsuppotedoperation_inoffline_or_incomplete, 
					XmlNodeStr.GuiVirtualDev_title, 
					JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			//else OK
		    FOR64KREPLICATION_replicationSetupWizard();		
        } else if (mi == removeReplMI) {
			// Removal has no preconditions here; BreakReplicationDialog handles the rest.
			Global.lastOperation = Global.OP_CANCELED;
            FOR64KREPLICATION_removeReplicationDialog();
            Global.addStatusMessage(guisb,
				Util.formatMessage(XmlNodeStr.StatusMsg_RemoveReplicationSuccess_text, 
						bvt.getName() + "\t" + bvt.getVID(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToRemoveReplication_text, 
						bvt.getName() + "\t" + bvt.getVID(), "\t"));
        } else if (mi == syncReplMI) {
			// Sync is refused first for a primary in test mode, then for a tape in a drive, then
			// for an offline or incomplete non-stub tape.
			boolean isInTestMode = FOR64KREPLICATION_isPrimaryTapeInTestMode();
			if (isInTestMode)
            {
				JOptionPane.showMessageDialog (Global.findTopMostActiveWindow(), 
					ReplicationWizardStr.guibvtape_notsuppotedoperation_intestmode, 
					XmlNodeStr.GuiVirtualDev_title, 
					JOptionPane.INFORMATION_MESSAGE);
				return;
            }
          	if (bvt.isInTapeDrive()) 
            {
                FSJOptionPane.showMessageDialog (Global.findTopMostActiveWindow(), 
					XmlNodeStr.TapeInDriveNoReplicationSync_text, 
					XmlNodeStr.GuiVirtualDev_title, 
					JOptionPane.WARNING_MESSAGE);
				return;
            }
			if (((bvt.isIncomplete ()) || (bvt.isOffline()))&& (!bvt.isStubTape()))
			{
				JOptionPane.showMessageDialog (Global.findTopMostActiveWindow(), 
					ReplicationWizardStr.guibvtape_notsuppotedoperation_inoffline_or_incomplete, 
					XmlNodeStr.GuiVirtualDev_title, 
					JOptionPane.INFORMATION_MESSAGE);
				return;
			} 
		    Global.lastOperation = Global.OP_CANCELED;
            // Requests a transaction and runs through the task processor; the status message reads
            // name and VID after the call.
            FOR64KREPLICATION_startReplication(true, true);
            Global.addStatusMessage(guisb,
				Util.formatMessage(XmlNodeStr.StatusMsg_StartReplicationSuccess_text, 
						bvt.getName() + "\t" + bvt.getVID(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToStartReplication_text, 
						bvt.getName() + "\t" + bvt.getVID(), "\t"));
        }
        else if (mi == suspendReplMI) {
			// Suspend and resume only check the offline or incomplete state here; their enabled
			// rules already exclude auto-archive and remote-copy tapes.
			if (((bvt.isIncomplete ()) || (bvt.isOffline()))&& (!bvt.isStubTape()))
			{
				JOptionPane.showMessageDialog (Global.findTopMostActiveWindow(), 
					ReplicationWizardStr.guibvtape_notsuppotedoperation_inoffline_or_incomplete, 
					XmlNodeStr.GuiVirtualDev_title, 
					JOptionPane.INFORMATION_MESSAGE);
				return;
			}
		    Global.lastOperation = Global.OP_CANCELED;
            FOR64KREPLICATION_suspendReplication();
            Global.addStatusMessage(guisb,
				Util.formatMessage(XmlNodeStr.StatusMsg_SuspendReplicationSuccess_text, 
						bvt.getName() + "\t" + bvt.getVID(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToSuspendReplication_text, 
					bvt.getName() + "\t" + bvt.getVID(), "\t"));
        }
        else if (mi == resumeReplMI) {
			if (((bvt.isIncomplete ()) || (bvt.isOffline()))&& (!bvt.isStubTape()))
			{
				JOptionPane.showMessageDialog (Global.findTopMostActiveWindow(), 
					ReplicationWizardStr.guibvtape_notsuppotedoperation_inoffline_or_incomplete, 
					XmlNodeStr.GuiVirtualDev_title, 
					JOptionPane.INFORMATION_MESSAGE);
				return;
			}
		    Global.lastOperation = Global.OP_CANCELED;
            FOR64KREPLICATION_resumeReplication();
            Global.addStatusMessage(guisb,
				Util.formatMessage(XmlNodeStr.StatusMsg_ResumeReplicationSuccess_text, 
						bvt.getName() + "\t" + bvt.getVID(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToResumeReplication_text, 
						bvt.getName() + "\t" + bvt.getVID(), "\t"));
    }	
        else if (mi == stopReplMI) {
			// Stopping is refused while this tape is the primary of a test-mode pair; this branch
			// makes no offline check.
			boolean isInTestMode = FOR64KREPLICATION_isPrimaryTapeInTestMode();
			if (isInTestMode)
            {
				JOptionPane.showMessageDialog (Global.findTopMostActiveWindow(), 
					ReplicationWizardStr.guibvtape_notsuppotedoperation_intestmode, 
					"Leaving TestMode", 
					JOptionPane.INFORMATION_MESSAGE);
				return;
            }
		    Global.lastOperation = Global.OP_CANCELED;
            FOR64KREPLICATION_stopReplica();
            Global.addStatusMessage(guisb,
				Util.formatMessage(XmlNodeStr.StatusMsg_StopReplicationSuccess_text, 
						bvt.getName() + "\t" + bvt.getVID(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToStopReplication_text, 
					bvt.getName() + "\t" + bvt.getVID(), "\t"));
        }
		else if (mi == replPropsMI) {
			boolean isInTestMode = FOR64KREPLICATION_isPrimaryTapeInTestMode();
			if (isInTestMode)
            {
				JOptionPane.showMessageDialog (Global.findTopMostActiveWindow(), 
					ReplicationWizardStr.guibvtape_notsuppotedoperation_intestmode, 
					XmlNodeStr.GuiVirtualDev_title, 
					JOptionPane.INFORMATION_MESSAGE);
				return;
            }
			if (((bvt.isIncomplete ()) || (bvt.isOffline()))&& (!bvt.isStubTape()))
			{
				JOptionPane.showMessageDialog (Global.findTopMostActiveWindow(), 
					ReplicationWizardStr.guibvtape_notsuppotedoperation_inoffline_or_incomplete, 
					XmlNodeStr.GuiVirtualDev_title, 
					JOptionPane.INFORMATION_MESSAGE);
				return;
			} 
            Global.lastOperation = Global.OP_CANCELED;	
            FOR64KREPLICATION_replicationOptionsDialog();
            Global.addStatusMessage(guisb,
				Util.formatMessage(XmlNodeStr.StatusMsg_UpdateReplicationPolicySuccess_text, 
						bvt.getName() + "\t" + bvt.getVID(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToUpdateReplicationPolicy_text, 
						bvt.getName() + "\t" + bvt.getVID(), "\t"));
       }
       else if (mi == promoteReplMI) {
		   	// Promotion and test-mode promotion post the same success and failure messages.
		   	Global.lastOperation = Global.OP_CANCELED; 
            FOR64KREPLICATION_convert();            
            Global.addStatusMessage(guisb,
				Util.formatMessage(XmlNodeStr.StatusMsg_SuccessPromoteReplica_text, 
						bvt.getName() + "\t" + bvt.getVID(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToPromoteReplica_text, 
						bvt.getName() + "\t" + bvt.getVID(), "\t"));
        }
        else if (mi == promoteTestModeReplMI) {
            Global.lastOperation = Global.OP_CANCELED; 
            FOR64KREPLICATION_convertTestMode();
            Global.addStatusMessage(guisb,
                Util.formatMessage(XmlNodeStr.StatusMsg_SuccessPromoteReplica_text, 
                        bvt.getName() + "\t" + bvt.getVID(), "\t"),
                Util.formatMessage(XmlNodeStr.StatusMsg_FailToPromoteReplica_text, 
                        bvt.getName() + "\t" + bvt.getVID(), "\t"));
        }
        else if (mi == demoteTestModeReplMI) {	
			// Demotion is refused for offline or incomplete non-stub tapes and for tapes in a
			// drive, in that order.
			if (((bvt.isIncomplete ()) || (bvt.isOffline()))&& (!bvt.isStubTape()))
			{
				JOptionPane.showMessageDialog (Global.findTopMostActiveWindow(), 
					ReplicationWizardStr.guibvtape_notsuppotedoperation_inoffline_or_incomplete, 
					XmlNodeStr.GuiVirtualDev_title, 
					JOptionPane.INFORMATION_MESSAGE);
				return;
			}	
            if (bvt.isInTapeDrive()) 
            {
                FSJOptionPane.showMessageDialog (Global.findTopMostActiveWindow(), 
					"Virtual Tape cannot be demoted when it is in the drive.", 
					XmlNodeStr.GuiVirtualDev_title, 
					JOptionPane.WARNING_MESSAGE);
				return;
            }              
			Global.lastOperation = Global.OP_CANCELED;
            FOR64KREPLICATION_demoteVirtualDev();
            Global.addStatusMessage(guisb,
				Util.formatMessage("Virtual Tape %1 (ID: %2) successfully demoted.", 
						bvt.getName() + "\t" + bvt.getVID(), "\t"),
				Util.formatMessage("Failed to demote virtual tape %1 (ID: %2).", 
						bvt.getName() + "\t" + bvt.getVID(), "\t"));          
        } 
		else if (mi == remoteCopyMI) {
			// Remote copy posts no status message and does not touch Global.lastOperation.
			FOR64KREPLICATION_remotecopy();        
		}
		// For 64K-Replication   
		// *****************************************************************************************

        refreshViewPanel();
    }

    /**
     * Deletion steps, in order: confirm for a tape owned elsewhere, stop while shredding, hand
     * replicas to BreakReplicationDialog, refuse tapes with a queued import or export job, then
     * open DeleteSingleTapeDialog and refresh. Each refusal returns without deleting.
     */
    public final void delete()
    {
        if (!GuiUtil.isTapeOwner(bvt))
        {
            int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
                    Util.formatMessage(XmlNodeStr.warning_deleteShadowTape, bvt.getAffiliateServer(), "\t"),
                    XmlNodeStr.GuiVirtualDev_title,
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            if (reply != JOptionPane.YES_OPTION)
                return;
        }

        // Offline or incomplete tapes skip the shredding test and go on towards deletion.
        if (!bvt.isIncomplete() && !bvt.isOffline() && checkForTapeShredding(true)) // Tape Shredding
            return;           
            
        // for 64K-replication
        if (bvt.isReplica()) {
            // Replicas are deleted through BreakReplicationDialog, passed 2, and this method
            // returns right after the dialog.
            BreakReplicationDialog dlg = new BreakReplicationDialog (Global.frame, bvt, 2);
			dlg.show();
			return;
		}

		// Check the job queue for this tape
		TLEJobInfo jobInfo = BVTapeUtil.checkInJobQueue(bvt);
		// A queued job blocks deletion; the message names it an export job when
		// GuiUtil.isTLEExportJob says so, and an import job otherwise.
		if (jobInfo != null)
		{
		    String jobTypeStr = GuiUtil.isTLEExportJob(jobInfo.jobType) ? 
		                                                    XmlNodeStr.ExportJob_text : XmlNodeStr.ImportJob_text;
		    
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
			        Util.formatMessage(XmlNodeStr.GuiVirtualDevice_FailToDelete_IsInJobQueue_text2, 
			                                             jobTypeStr, "\t"),
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		boolean tape_connected = false;
		Enumeration enumVDC  = bvt.enumVirtualDevConnections();
		Enumeration enumFCD  = bvt.enumFibreChannelDevices();
		Enumeration enumISVD = bvt.enumISCSIVirtualDevices();
		boolean connected = false;
		
		XVirtualDevConnection xvdc = null;
		while ( enumVDC.hasMoreElements() )
		{
			xvdc = (XVirtualDevConnection) enumVDC.nextElement();
			if (xvdc.isClientConnected())
			{
				connected = true;
				break;
			}
		}
		if (!connected)
		{
		    XFibreChannelDevice xfcd = null;
		    while ( enumFCD.hasMoreElements() )
		    {
		        xfcd = (XFibreChannelDevice) enumFCD.nextElement();
		        if (xfcd.isClientConnected() == true)
		        {
		            connected = true;
		            break;
		        }
		    }
		}
		if (!connected)
		{
		    XISCSIVirtualDevice isvd = null;
		    while ( enumISVD.hasMoreElements() )
		    {
		        isvd = (XISCSIVirtualDevice) enumISVD.nextElement();
		        if (isvd.getConnAccess() != -1)
		        {
		            connected = true;
		            break;
		        }
		    }
		}

		//
		// Launch Deletition Dialog.
		//
		DeleteSingleTapeDialog dlg = new DeleteSingleTapeDialog(Global.frame, "Delete Virtual Tape", this, false);
		// The refresh uses the folder's bridge without a null check, so a folder that resolves to
		// a bridge is required.
		dlg.show();
		GuiUtil.getGuiSANBridge(folder).refreshObjectQueue();
		
	}


	/**
	 * Promoted test-mode replica tapes cannot have their properties changed; all other tapes go to
	 * BVT.call.changeTapeProperties.
	 */
	public void changeTapeProperties()
	{
	    /* 64k-replication test mode supported */
	    if (FOR64KREPLICATION_isThisPromotedTestModeTape())
	    {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				XmlNodeStr.PromotedTestModeTapePropErrorText,
				XmlNodeStr.GuiVirtualDev_title,
				JOptionPane.ERROR_MESSAGE);
			return;
	    }
		BVT.call.changeTapeProperties(this);
	}

	/**
	 * Moves a drive-loaded tape back to a slot, and returns at once if the tape is not in a drive.
	 * The RPC runs directly on this thread, not through a task processor, and the object queue is
	 * refreshed after any RPC outcome once the dialog is accepted.
	 */
	public void moveTapeToSlot()
	{
		if(!bvt.isInTapeDrive()) return ;

	    GuiSANBridge guisb = (GuiSANBridge) bvt.getSANBridge().getUserObject();
	    SANHost sanHost = guisb.getHost();

		// The location VID may name either a library or one of its drives.
		int parentID = bvt.getLocationVID();

		int ret = 0;
		XVirtualDev xvtl = guisb.guilr.xlr.getVirtualDev(parentID);

		// If the location is a drive, parentID and xvtl move up to the parent library, so the
		// free-slot lookup and the RPC both use the library ID.
		if ( xvtl.isVirtualTapeDrive() )
		{
		    GuiVirtualTapeLibrary guiNode = null;
		    parentID = ((XVirtualDev) xvtl.getParent()).getID();
            xvtl = guisb.guilr.xlr.getVirtualDev(parentID);
            guiNode = (GuiVirtualTapeLibrary) xvtl.getUserObject();
		}

	    int[] freeSlotsInLib = BVTapeUtil.getFreeSlotsInLib(guisb, xvtl.getID());
		int homeSlot = bvt.getSlot();
	    // The home slot goes first, followed by the free slots; for example, home slot 5 with free
	    // slots {2, 9} gives {5, 2, 9}, and the home slot is also passed to the dialog.
	    int[] slots = new int[freeSlotsInLib.length + 1];
	    slots[0] = homeSlot;
	    System.arraycopy(freeSlotsInLib, 0, slots, 1, freeSlotsInLib.length);

		if(slots != null && slots.length > 0){

		   // The user must first accept a warning about dismounting the tape; any other answer
		   // ends the move.
		   if (JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
		                                        XmlNodeStr.warningDismountingTape_text,
		                                        XmlNodeStr.MoveTapeSlotTitle_text,
		                                        JOptionPane.YES_NO_OPTION,
		                                        JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION)
		       return;
				MoveToSlotDialog mtDialog = new MoveToSlotDialog(Global.frame, slots, homeSlot);
				if(!mtDialog.isOk())
					return;

				// Arguments: host handle, library ID, the drive holding the tape and the slot
				// picked in the dialog.
				TLEMoveTapeFromDriveToSlotArgs args =
					new TLEMoveTapeFromDriveToSlotArgs(
						sanHost.getHandle(), parentID, bvt.getTapeDriveVID(), mtDialog.m_slot);
		        try
		        {
		        	// A nonzero return is shown as the RPC error text. An RPCException is also
		        	// logged through Debug; any other exception gets only the dialog.
		        	ret = sanHost.getRPCServer().SANConsoleRPCTLEMoveTapeFromDriveToSlot_1(args);
		        	if ( ret != 0 )
		        	{
		        	    JOptionPane
							.showMessageDialog(
								Global.findTopMostActiveWindow(),
								IPStorError.getRPCError(ret),
								XmlNodeStr.MoveTapeDriveTitle_text,
								JOptionPane.ERROR_MESSAGE);
		        	}
		        }
		        catch (com.rennonix.rpc.RPCException rpc)
		        {
		            JOptionPane
						.showMessageDialog(
							Global.findTopMostActiveWindow(),
							 IPStorError.getExceptionType(rpc),
							XmlNodeStr.MoveTapeDriveTitle_text,
							JOptionPane.ERROR_MESSAGE);

		            Debug.out(2L, "GuiVirtualDev","moveTapeToSlot");
		        }
		        catch (Exception ex)
		        {
		            JOptionPane
						.showMessageDialog(
							Global.findTopMostActiveWindow(),
							IPStorError.getExceptionType(ex),
							XmlNodeStr.MoveTapeDriveTitle_text,
							JOptionPane.ERROR_MESSAGE);
		        }


				GuiUtil.getGuiSANBridge(folder).refreshObjectQueue();

		}else{
				JOptionPane
					.showMessageDialog(
						Global.findTopMostActiveWindow(),
						XmlNodeStr.warningNoFreeSlot_text,
						XmlNodeStr.MoveTapeSlotTitle_text,
						JOptionPane.ERROR_MESSAGE);
		}

	}

	/**
	 * Moves a slot tape into a free drive of its library; it returns at once if the tape is not in
	 * a slot. No free drive leads to an error message instead of the dialog.
	 */
	public void moveTapeToDrive()
	{
		if(!bvt.isInSlot()) return ;

	    GuiSANBridge guisb = (GuiSANBridge) bvt.getSANBridge().getUserObject();	    
	    SANHost sanHost = guisb.getHost();

		int parentID = bvt.getLocationVID();

		XVirtualDev xvtl = guisb.guilr.xlr.getVirtualDev(parentID);

		// For a slot tape the location VID is the library itself, so it is used as parentID
		// without looking up a parent.
		Vector driveVector = BVTapeUtil.getFreeDrivesInVLib(xvtl);

		int ret = 0;
		ErrorMessageDialog errorDialog = null;

		if(driveVector != null && driveVector.size() > 0){

				MoveToDriveDialog mtDialog = new MoveToDriveDialog(Global.frame, driveVector);
				if(!mtDialog.isOk())
					return;
				
				if(ret == 0)
				{
					// Arguments: host handle, library ID, the drive chosen in the dialog and the
					// tape's current slot.
					TLEMoveTapeFromSlotToDriveArgs args =
						new TLEMoveTapeFromSlotToDriveArgs(
							sanHost.getHandle(), parentID, mtDialog.m_driveID, bvt.getSlot() );
			        try {

						String[] info = new String[]
							{ bvt.getName(), Integer.toString(bvt.getSlot()), mtDialog.m_driveName };
						Object[] object = new Object[] { args, sanHost };
						// The string names moveTapeToDriveRPC in this class, and the Object array
						// holds its two arguments in parameter order; renaming that method or
						// changing its parameters must be mirrored here.
						ret = GuiUtil.invokeDefaultTaskProcessor(this, "moveTapeToDriveRPC", object,
							XmlNodeStr.MoveTapeToDrive_text,
							Util.formatMessage(XmlNodeStr.MoveTapeFromSlotToDriveProcess, info));

						if ( ret != 0 )
			            {
			                errorDialog = new ErrorMessageDialog(XmlNodeStr.IPStorConsoleTitle, ret);
			            }
			        }
			        catch (Exception ex)
			        {
			            errorDialog = new ErrorMessageDialog(XmlNodeStr.IPStorConsoleTitle, ex);
			        }
				}

				GuiUtil.getGuiSANBridge(folder).refreshObjectQueue();

		}else{
				JOptionPane
					.showMessageDialog(
						Global.findTopMostActiveWindow(),
						XmlNodeStr.warningNoFreeDrive_text,
						XmlNodeStr.IPStorConsoleTitle,
						JOptionPane.ERROR_MESSAGE);

		}
	}
	
	/**
	 * Shredding tapes are refused first. The drives dialog is built only when a free standalone
	 * drive exists; otherwise an error is shown.
	 */
	public void moveTapeToStandaloneDrive()
    {
	    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        if (checkForTapeShredding(true)) // Tape Shredding
            return;

        Vector freeDrives = BVTapeUtil.getFreeStandaloneDrives(guisb.xsb);

        if ( freeDrives != null && freeDrives.size() > 0)
        {
            MoveToDrivesDialog dlg = new MoveToDrivesDialog(Global.frame, this);
        }
        else
        {
            JOptionPane.showMessageDialog (Global.findTopMostActiveWindow() , 
                    XmlNodeStr.WarningMoveToDriveNoDriveAvailable, 
                    XmlNodeStr.IPStorConsoleTitle, 
                    JOptionPane.ERROR_MESSAGE);

        }
    }


	/**
	 * Moves a slot tape to another free slot of the same library, with no home-slot default,
	 * running the RPC through the task processor by method name like moveTapeToDrive.
	 */
	public void moveTapeFromSlotToSlot()
	{
	    GuiSANBridge guisb = (GuiSANBridge) bvt.getSANBridge().getUserObject();
	    SANHost sanHost = guisb.getHost();

		int parentID = bvt.getLocationVID();

		XVirtualDev xvtl = guisb.guilr.xlr.getVirtualDev(parentID);

		// The location VID is taken as the library, so the free slots come from the tape's own
		// library.
		int[] slots = BVTapeUtil.getFreeSlotsInLib(guisb, xvtl.getID());

		int ret = 0;
		ErrorMessageDialog errorDialog = null;

		if(slots != null && slots.length > 0){

				MoveToSlotDialog mtDialog = new MoveToSlotDialog(Global.frame, slots);
				if(!mtDialog.isOk())
					return;

				if(ret == 0)
				{
					// Arguments: host handle, library ID, current slot and the target slot chosen
					// in the dialog.
					TLEMoveTapeFromSlotToSlotArgs args =
						new TLEMoveTapeFromSlotToSlotArgs(
							sanHost.getHandle(), parentID, bvt.getSlot(), mtDialog.m_slot  );

			        try {
						String[] info = new String[]
							{ bvt.getName(), Integer.toString(bvt.getSlot()), Integer.toString( mtDialog.m_slot )};
						Object[] object = new Object[] { args, sanHost };
						// The string names moveTapeFromSlotToSlotRPC and the array holds its
						// arguments in order, so the two must change together.
						ret = GuiUtil.invokeDefaultTaskProcessor(this, "moveTapeFromSlotToSlotRPC", object,
							XmlNodeStr.MoveTapeSlotTitle_text,
							Util.formatMessage(XmlNodeStr.MoveTapeFromSlotToSlotProcess, info));

						if ( ret != 0 )
			            {
			                errorDialog = new ErrorMessageDialog(XmlNodeStr.IPStorConsoleTitle, ret);
			            }
			        }
			        catch (Exception ex)
			        {
			            errorDialog = new ErrorMessageDialog(XmlNodeStr.IPStorConsoleTitle, ex);
			        }
				}

				GuiUtil.getGuiSANBridge(folder).refreshObjectQueue();

		}else{
				JOptionPane
					.showMessageDialog(
						Global.findTopMostActiveWindow(),
						XmlNodeStr.warningNoFreeSlot_text,
						XmlNodeStr.MoveTapeSlotTitle_text,
						JOptionPane.ERROR_MESSAGE);

		}
	}

	/**
	 * Does nothing for a tape already in the vault. The VID list is the view's current selection
	 * when the folder has a view, or just this tape's VID otherwise; folder itself must be
	 * non-null.
	 */
	public void moveTapeToVault()
	{
	    if (bvt.isInVirtualVault())
	        return;

	    FSVidsWrap vidsWrap = null;
	    if (folder.getView() != null)
        {
            vidsWrap = folder.getView().getVidsWrap();
        }
        else
        {
            int[] vids = { bvt.getVID() };
            vidsWrap = new FSVidsWrap(vids, vids.length);
        }
	    
		// Mode 2 is passed for stub tapes and 1 for others, the same split that relabels the menu
		// item.
		BVT.call.moveTapeToVault(this, bvt.isStubTape() ? 2 : 1, vidsWrap);
		GuiUtil.getGuiSANBridge(folder).refreshObjectQueue();
	}

	/**
	 * Refuses shredding tapes, then needs at least one virtual tape library on the bridge. Unlike
	 * moveTapeToVault, the folder's view is read without a fallback, so it must have one.
	 */
	public void moveTapeToVLib()
	{
	    if (checkForTapeShredding(true)) // Tape Shredding
            return;
	    
	    XSANBridge xsb = bvt.getSANBridge();
	    
	    Vector xvtlVec = xsb.getVirtualTapeLibraries();
	    if( xvtlVec != null && xvtlVec.size() > 0 )
	    {
	        FSVidsWrap vidsWrap = folder.getView().getVidsWrap();
	        MoveToVLibsDialog dlg = new MoveToVLibsDialog(Global.frame, folder, vidsWrap);
	        GuiUtil.getGuiSANBridge(folder).refreshObjectQueue();
	    }
	    else
	    {
	        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow() , 
	                                      XmlNodeStr.WarningMoveTapeToVLibNoVLibAvailable,
	                                      XmlNodeStr.IPStorConsoleTitle,
	                                      JOptionPane.ERROR_MESSAGE);
	    }
	}

	/**
	 * Shredding tapes are refused before GuiUtil.exportTape is called.
	 */
	public void exportTape()
	{
        if (checkForTapeShredding(true)) // Tape Shredding
            return;    

        GuiUtil.exportTape(this);
	}

    /**
     * Default for this class; a subclass may override it together with exportVTapeToPDrive to
     * enable the export-to-drive item.
     */
    public boolean hasPDrive()
    {
        return false; // Default
    }

    public void exportVTapeToPDrive()
    {
        // Default: nothing to do
    }

    /**
     * The object queue is refreshed after the rename dialog closes, whatever the user did.
     */
    public void renameTape()
    {
        RenameTapeDialog dlg = new RenameTapeDialog(this);
        dlg.setVisible(true);
        GuiUtil.getGuiSANBridge(folder).refreshObjectQueue();
    }


    //
    // RPC Calls
    //

    public Integer moveTapeFromSlotToSlotRPC(TLEMoveTapeFromSlotToSlotArgs args,
                                             SANHost sanHost)
        throws RPCException,IOException
    {
        // Called through the task processor from moveTapeFromSlotToSlot; it returns the raw server
        // status boxed, and RPC or I/O exceptions propagate to the task processor.
        int ret = 0;
        ret = sanHost.getRPCServer().SANConsoleRPCTLEMoveTapeFromSlotToSlot_1(args);
        return new Integer(ret);
    }

    public Integer moveTapeToDriveRPC(TLEMoveTapeFromSlotToDriveArgs args,
                                      SANHost sanHost)
        throws RPCException,IOException
    {
        // Called through the task processor from moveTapeToDrive; it returns the raw status of the
        // slot-to-drive RPC.
        int ret = 0;
        ret = sanHost.getRPCServer().SANConsoleRPCTLEMoveTapeFromSlotToDrive_1(args);
        return new Integer(ret);
    }


    // Tape Caching
    //
    public boolean   isUnStubVisible(XSANBridge xsb)
	{
		// A null bridge, or one with no GUI node linked, hides the item.
		if (xsb==null)
			return false;
		GuiSANBridge guisb = (GuiSANBridge) xsb.getUserObject();
		if (guisb==null)
			return false;

		// Visible only for a stub tape in a slot on a writable host with an online VTL database
		// and option 84 reported visible.
		return (
			xsb.isVTLDBOnline() && 
			guisb.getHost().hasWriteAccess() && 
			guisb.isOptionVisible(84) &&
			bvt.isStubTape() &&
            bvt.isInSlot());
    }

	/**
	 * Migration is shown only on hosts with tape caching enabled, and only for tape-caching tapes
	 * that sit in a slot or the vault, with write access and an online VTL database.
	 */
	public boolean   isTapeCachingMigrateVisible(XSANBridge xsb)
	{
		if (xsb==null)
			return false;
		GuiSANBridge guisb = (GuiSANBridge) xsb.getUserObject();
		if (guisb==null)
			return false;

		if( guisb.getHost().isTapeCachingEnabled() == false )
		    return false;
		
		if (bvt.isInSlot() || bvt.isInVirtualVault()) 
		{
		    return (
		            xsb.isVTLDBOnline() && 
		            guisb.getHost().hasWriteAccess() && 
		            bvt.isTapeCachingTape() );
		}
		
		return false;
	}

	/**
	 * Enabled only for a non-stub tape-caching tape that holds data and is marked dirty, with
	 * option 84 enabled; a clean or empty tape leaves it disabled.
	 */
	public boolean	isTapeCachingMigrateEnabled(XSANBridge xsb)
	{
		if (xsb==null)
			return false;
		GuiSANBridge guisb = (GuiSANBridge) xsb.getUserObject();
		if (guisb==null)
			return false;

		return (
			xsb.isVTLDBOnline() && 
			guisb.getHost().hasWriteAccess() && 
			guisb.isOptionEnabled(84) &&
			bvt.isTapeCachingTape() && !bvt.isStubTape() && 
			bvt.getTapeUsedSize() > 0 &&
			bvt.isTapeCachingTapeDirty());
    }

	/**
	 * Reclaim needs a migrated, non-stub tape-caching tape on a host with tape caching, write
	 * access and an online VTL database.
	 */
	public boolean	isTapeCachingReclaimEnabled(XSANBridge xsb)
	{
		if (xsb==null)
			return false;
		GuiSANBridge guisb = (GuiSANBridge) xsb.getUserObject();
		if (guisb==null)
			return false;
		
        if( guisb.getHost().isTapeCachingEnabled() == false )
            return false;
		
		return (
			xsb.isVTLDBOnline() && 
			guisb.getHost().hasWriteAccess() && 
			bvt.isMigratedTape() && 
			bvt.isTapeCachingTape() &&
			!bvt.isStubTape());
    }

	/**
	 * Unlike the other helpers, this one finds the bridge from this node instead of from the tape,
	 * and it checks only location, tape caching and tape kind.
	 */
	public final boolean   isTapeCachingReclaimVisible()
	{
        if (!bvt.isInSlot() && !bvt.isInVirtualVault())
            return false;
        
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb == null)
            return false;
        
        SANHost sanHost = guisb.getHost();
        
        return   sanHost.isTapeCachingEnabled() &&
                 bvt.isTapeCachingTape();
	}

	/**
	 * Refuses shredding tapes, asks for confirmation, then migrates just this tape through
	 * RPC.call.migrateTapes. A null or empty status array ends silently; otherwise status[0]
	 * decides between the success message and an error.
	 */
	public void      migrateToTape()
	{
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        
        if (checkForTapeShredding(true)) // Tape Shredding
            return;    

		String message = XmlNodeStr.MigrateToTapeConfirm_text;

		ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, guisb, message);
		confirmDialog.setTitle(XmlNodeStr.MigrateToTape_title);
		confirmDialog.setResizable(false);
		confirmDialog.show();
		if(!confirmDialog.isOKClicked())
    		return;

		int[] vidList = new int[1];
		vidList[0] = bvt.getVID();
		int[] status = RPC.call.migrateTapes(guisb, vidList, true, confirmDialog);
		
		if(status == null || status.length 
				<= 0)
			return;

		if ( status[0] == 0 )  
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					XmlNodeStr.migrateTapeSuccess_text, 
					XmlNodeStr.GuiVirtualDev_title, 
					JOptionPane.INFORMATION_MESSAGE);
		} else {

			String errMsg = IPStorError.getRPCError(status[0]);
			// When getRPCError yields nothing useful, null, empty or only the generic error-code
			// text, the fixed migration failure message is shown instead.
			if ((errMsg == null) || (errMsg.length() == 0) || errMsg.startsWith(ErrMsgStr.STR_ERROR_CODE))
			{
				errMsg = XmlNodeStr.GuiVirtualDev_migrateTape_Failed_text;
			}
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					errMsg, 
					XmlNodeStr.GuiVirtualDev_title, 
					JOptionPane.ERROR_MESSAGE);
	    }
	}
    
	/**
	 * Refusal order: shredding, then a tape that was never migrated. After confirmation the
	 * reclaim runs through ReclaimTapeDataSource for this single VID; any exception turns into one
	 * generic error message.
	 */
	public void reclaimDiskSpace()
	{
        if (checkForTapeShredding(true)) // Tape Shredding
            return;    

        if (bvt.isUnmigratedTape()) {
			
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
							XmlNodeStr.FailReclaimNonMigratedTape, 
							XmlNodeStr.ReclaimDiskSpace_title, 
							JOptionPane.ERROR_MESSAGE);
			return;           	
        }
        
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		String message = XmlNodeStr.ReclaimDiskSpaceConfirm_text;

		ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, guisb, message);
		confirmDialog.setTitle(XmlNodeStr.ReclaimDiskSpace_title);
		confirmDialog.setResizable(false);
		confirmDialog.show();
		if(!confirmDialog.isOKClicked())
    		return;
		
		try
		{
		    Vector tapeVids = new Vector();
            tapeVids.add(new Integer(bvt.getVID()));

            ReclaimTapeDataSource rtds = new ReclaimTapeDataSource(bvt.getSANBridge(), this);
            rtds.setSelectedTapeVids(tapeVids);
            rtds.reclaimTape();
		}
		catch(Exception ex) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
							XmlNodeStr.GuiVirtualDev_ReclaimTape_Error_text,
							XmlNodeStr.GuiVirtualDev_title,
							JOptionPane.ERROR_MESSAGE);
		}
	}
	
	
    /**
     * Shredding tapes are refused. The wizard is given the GUI node of the tape's location device
     * and this node; it is constructed but not stored.
     */
    public void      unStubTape()
    {
        if (checkForTapeShredding(true)) // Tape Shredding
            return;    

        int parentID = bvt.getLocationVID();
        // The location VID is looked up on the tape's own bridge, so the device must exist there
        // with a GUI node as its user object.
        XVirtualDev xvtl = bvt.getSANBridge().getVirtualDev(parentID);

		UnStubTapeWizard wizard = new UnStubTapeWizard(
		                            Global.frame, (GuiNode)xvtl.getUserObject(), 
					                       this);
    }
	
    
	/**
	 * Help page follows the same folder rule as getClassName.
	 */
	public final String contextHelpURL()
	{
	    if (folder instanceof GuiReplicaResources)
	        return "SpecificReplicaResource.html";
	    else
	        return "VirtualTape.html";
	}
	
	
	// *****************************************************************************************
	// For 64K-Replication 
	
	public final boolean   isMenuReplicationVisible()
    {
        // These XVirtualDev-based checks convert the tape first. checkOption(13) returns a pair
        // whose first entry governs visibility and second governs enablement across these helpers.
        XVirtualDev xvd = BVTapeUtil.convertBVTtoXVD(bvt, folder);
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        boolean[] option = guisb.checkOption(13);
        
        // Visible when option 13 allows it, the device is neither direct nor TimeView, it is a SAN
        // resource or a non-caching tape, and the license permits replication.
        return( option[0] && !xvd.isDirectDevice() && !xvd.isTimeViewDevice() &&
                ( xvd.isSAN() || (xvd.isTape() && !bvt.isTapeCachingTape()) ) && 
                GuiUtil.isReplVisibleByLicense(guisb) );
    }

    /**
     * Enablement uses option entry 1 and requires the device to be a virtual disk, plus the same
     * SAN or non-caching tape rule.
     */
    public final boolean   isMenuReplicationEnabled()
    {
        XVirtualDev xvd = BVTapeUtil.convertBVTtoXVD(bvt, folder);
        boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(13);
        
        return( option[1] && xvd.isVirtualDisk() && 
                ( xvd.isSAN() || (xvd.isTape() && !bvt.isTapeCachingTape()) ) );
    }
    
    /**
     * Remote copy is visible for tapes when option 13 and the replication license allow it.
     */
    public final boolean	isMenuRemoteCopyVisible()
    {
        XVirtualDev xvd = BVTapeUtil.convertBVTtoXVD(bvt, folder);
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        
        boolean[] option = guisb.checkOption(13);
        
        return ( option[0] && xvd.isTape() &&
                 GuiUtil.isReplVisibleByLicense(guisb) );
    }
    
    /**
     * Remote copy additionally needs an online device with a size above zero.
     */
    public final boolean   isMenuRemoteCopyEnabled()
    {
        XVirtualDev xvd = BVTapeUtil.convertBVTtoXVD(bvt, folder);
        
        boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(13);
        
        return ( option[0] && xvd.isOnline() &&
                 xvd.isTape() && xvd.getSize() > 0 );
    }
    
    /**
     * Creation needs no existing replication, an online device and a non-negative size.
     */
    public final boolean   isMenuReplicationCreateEnabled()
    {
        XVirtualDev xvd = BVTapeUtil.convertBVTtoXVD(bvt, folder);
        
        return( !xvd.isReplicationEnabled() && xvd.isOnline() &&
                xvd.getSize() >= 0 );
    }
    
    /**
     * With the remote auto-archive option, removal is allowed only once the tape is in the vault.
     */
    public final boolean   isMenuReplicationRemoveEnabled()
    {
        XVirtualDev xvd = BVTapeUtil.convertBVTtoXVD(bvt, folder);
        
        return( xvd.isReplicationEnabled() &&
                ( !xvd.hasRemoteAutoArchiveOption() ||
                ( xvd.hasRemoteAutoArchiveOption() && xvd.isInVirtualVault())));
    }
    
    /**
     * Sync also requires no replication or scan already running.
     */
    public final boolean   isMenuReplicationSyncEnabled()
    {
        XVirtualDev xvd = BVTapeUtil.convertBVTtoXVD(bvt, folder);
        
        return ( xvd.isReplicationEnabled() && xvd.isOnline() && 
                 !xvd.isReplicating() && !xvd.isScanning() &&
                 ( !xvd.hasRemoteAutoArchiveOption() || 
                 ( xvd.hasRemoteAutoArchiveOption() && xvd.isInVirtualVault())) );
    }

    /**
     * Suspend and resume read the suspended flag only when replication exists; they share every
     * other condition, so at most one of them is enabled.
     */
    public final boolean   isMenuReplicationSuspendEnabled()
    {
        XVirtualDev xvd = BVTapeUtil.convertBVTtoXVD(bvt, folder);
        boolean isSuspended = false;
        if( xvd.isReplicationEnabled() && xvd.getRemoteDataSet() != null)
            isSuspended = xvd.getRemoteDataSet().getReplicationPolicy().getSuspended();
        
        return ( xvd.isReplicationEnabled() && !isSuspended && xvd.isOnline() && 
                !xvd.hasRemoteAutoArchiveOption() && !xvd.isRemoteCopyEnabled() );
    }

    public final boolean   isMenuReplicationResumeEnabled()
    {
        XVirtualDev xvd = BVTapeUtil.convertBVTtoXVD(bvt, folder);
        boolean isSuspended = false;
        if( xvd.isReplicationEnabled() && xvd.getRemoteDataSet() != null)
            isSuspended = xvd.getRemoteDataSet().getReplicationPolicy().getSuspended();
        
        return ( xvd.isReplicationEnabled() && isSuspended && xvd.isOnline() &&
                 !xvd.hasRemoteAutoArchiveOption() && !xvd.isRemoteCopyEnabled() );
    }

	/**
	 * Swap is allowed only for non-tape devices.
	 */
	public final boolean   isMenuReplicationSwapEnabled()
    {
        XVirtualDev xvd = BVTapeUtil.convertBVTtoXVD(bvt, folder);

        return ( xvd.isReplicationEnabled() && xvd.isOnline() && !xvd.isTape() );
    }

    /**
     * Stop is blocked while the remote auto-archive option is set.
     */
    public final boolean   isMenuReplicationStopEnabled()
    {
        XVirtualDev xvd = BVTapeUtil.convertBVTtoXVD(bvt, folder);

        return ( xvd.isReplicationEnabled() && xvd.isOnline() && !xvd.hasRemoteAutoArchiveOption() );
    }

	/**
	 * Editing options is blocked for remote-copy devices.
	 */
	public final boolean   isMenuReplicationEditEnabled()
    {
        XVirtualDev xvd = BVTapeUtil.convertBVTtoXVD(bvt, folder);

        return ( xvd.isReplicationEnabled() && xvd.isOnline() &&  !xvd.isRemoteCopyEnabled() );
    }

    /*
     * Tape Moving between Multinodes
     */
    public final boolean MULTINODE_isMoveingTapeEnabled()
    {
		// Multinode moving needs a bridge whose parent is a GuiGroup, write access, group
		// membership and a tape that is not a replica.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(folder);
		
		if( guisb == null )
			return false;
		
		GuiNode guiGroup = (GuiNode)guisb.getParent();
		
		if( guiGroup == null || !(guiGroup instanceof GuiGroup) )
			return false;
		return ( guisb.hasWriteAccess() && guisb.MNisInGroup() && !bvt.isReplica() );
	}
    
    /*
     * isRemote == true : move tape from local vault to remote server
     * isRemote == false : move tape from remote vault to local server
     */
    public final void MULTINODE_MovingTapeFromVaultToRemoteServer(boolean isRemote)
    {
        // Refusals in order: replication enabled, write-protected tape, test mode, and, for the
        // remote direction only, no candidate server. The wizard is constructed only when all
        // pass.
        GuiSANBridge guisb = bvt.getGuiSANBridge();
		if( guisb == null )
			return;
		
		if( bvt.isReplicationEnabled() )
		{
			FSJOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.moveTapeWithReplToRemoteServer_text,
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		if( bvt.getTapeProperties().isWriteProtected() )
		{
			FSJOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.moveTapeWithWriteProtectedToRemoteServer_text,
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		if( bvt.isInTestMode() )
		{
			FSJOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiBVtape_MoveTestModeTape_Err_Text,
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}
	    // Only moves to a remote server need a candidate server; moving back to the local server
	    // skips this count.
	    if( isRemote  && GuiUtil.MNgetAllAvailableCandidateServerNumbers(guisb) <= 0)
	    {
	    	JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					   		"The target server should be logged in with write priority "
	                        + "\nThe target server should be with TLE enabled" 
	                        +  "\nThe target server should be within the same group as selected tape's"
	                        +  "\nNo available target server.\n", 
					   		"MultiNode", 
					   		JOptionPane.ERROR_MESSAGE);
			return;
	    }
	    MNtapeMoveWizard wizard = new MNtapeMoveWizard(Global.frame, 
	                                         guisb, folder, bvt,
	                                         isRemote);
	}
    
	
	/**
	 * Tape-based counterpart of isMenuRemoteCopyVisible that reads the tape itself instead of a
	 * converted XVirtualDev.
	 */
	public final boolean   FOR64KREPLICATION_isMenuRemoteCopyVisible()
    {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        boolean[] option = guisb.checkOption(13);
        
        return ( option[0] && bvt.isTape() && GuiUtil.isReplVisibleByLicense(guisb) );
    }
    
    /**
     * Remote copy needs an online tape of nonzero size, a shredding status other than 2 and no
     * tape caching.
     */
    public final boolean   FOR64KREPLICATION_isMenuRemoteCopyEnabled()
    {
        boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(13);
        return ( option[0] && bvt.isOnline() && bvt.isTape() && bvt.getSize() > 0 
		    && bvt.getShreddingStatus()!=2
		    && !bvt.isTapeCachingTape() );
    }
    
    /**
     * Creation also needs auto-archive to be off, which matches the auto-archive refusal in
     * actionPerformed.
     */
    public final boolean   FOR64KREPLICATION_isMenuReplicationCreateEnabled()
    {    
        return( bvt.isTape() && !bvt.isReplicationEnabled() && bvt.isOnline() &&
                bvt.getSize() >= 0 && !bvt.isAutoArchiveEnabled());
    }
    
    /**
     * With auto-archive, removal and sync are allowed only for a tape in the vault; without it,
     * the vault location does not matter.
     */
    public final boolean   FOR64KREPLICATION_isMenuReplicationRemoveEnabled()
    {
        return( bvt.isTape() && bvt.isReplicationEnabled() &&
                ( !bvt.isAutoArchiveEnabled() || 
			      ( bvt.isAutoArchiveEnabled() && bvt.isInVirtualVault())));
    }
    
    public final boolean   FOR64KREPLICATION_isMenuReplicationSyncEnabled()
    {   
        return bvt.isTape() && bvt.isReplicationEnabled() && 
			bvt.isOnline() && !bvt.isReplicating() && !bvt.isScanning() &&
				( !bvt.isAutoArchiveEnabled() || 
					( bvt.isAutoArchiveEnabled() && bvt.isInVirtualVault()));
    }
		
	/**
	 * Stopping is blocked for auto-archive tapes.
	 */
	public final boolean   FOR64KREPLICATION_isMenuReplicationStopEnabled()
    {
        return ( bvt.isTape() && bvt.isReplicationEnabled() && bvt.isOnline() && 
                !bvt.isAutoArchiveEnabled());
    }

	public final boolean   FOR64KREPLICATION_isMenuReplicationSuspendEnabled()
    {   
		boolean isSuspended = false;
	    // Every link in the chain is null-checked before the suspended flag is read; a missing
	    // policy counts as not suspended.
	    if( bvt.isReplicationEnabled() && bvt.getRemoteDataSet() != null
		    && bvt.getRemoteDataSet().getReplicationPolicy() != null )
		    isSuspended = bvt.getRemoteDataSet().getReplicationPolicy().getSuspended();
        return ( bvt.isTape() && bvt.isReplicationEnabled() && !isSuspended && bvt.isOnline() && 
                !bvt.isAutoArchiveEnabled() && !bvt.isRemoteCopyEnabled() );
    }

    /**
     * Identical to the suspend rule except that the tape must already be suspended.
     */
    public final boolean   FOR64KREPLICATION_isMenuReplicationResumeEnabled()
    {
		boolean isSuspended = false;
	    if( bvt.isReplicationEnabled() && bvt.getRemoteDataSet() != null
		    && bvt.getRemoteDataSet().getReplicationPolicy() != null)
		    isSuspended = bvt.getRemoteDataSet().getReplicationPolicy().getSuspended();	
        return ( bvt.isTape() && bvt.isReplicationEnabled() && isSuspended && bvt.isOnline() && 
				!bvt.isAutoArchiveEnabled() && !bvt.isRemoteCopyEnabled());
    }

    public final boolean   FOR64KREPLICATION_isMenuReplicationEditEnabled()
    {
        return ( bvt.isTape() && bvt.isReplicationEnabled() && bvt.isOnline() &&  !bvt.isRemoteCopyEnabled());
    } 

    /**
     * Visible for tapes or replicas that are neither direct-access nor tape-caching, with option
     * 13 and the license allowing replication; a missing bridge hides it.
     */
    public final boolean   FOR64KREPLICATION_isMenuReplicationVisible()
    {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if( guisb == null )
			return false;
        boolean[] option = guisb.checkOption(13);

		return( option[0] && !bvt.isDirectAccessTape() && (bvt.isTape() || bvt.isReplica()) && !bvt.isTapeCachingTape() 
		    && GuiUtil.isReplVisibleByLicense(guisb) );
    }

    /**
     * Enabled with option entry 1, the same tape kinds and a shredding status other than 2.
     */
    public final boolean   FOR64KREPLICATION_isMenuReplicationEnabled()
    {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if( guisb == null )
			return false;

        boolean[] option = guisb.checkOption(13);
        
		return( option[1] && (bvt.isTape() || bvt.isReplica()) 
		    && !bvt.isTapeCachingTape()
		    && bvt.getShreddingStatus()!=2 );
    }

    /**
     * Demotion applies to an online promoted test-mode replica with no auto-archive or remote
     * copy; it must have a remote accessed disk to be considered.
     */
    public final boolean   FOR64KREPLICATION_isMenuReplicationTestModeDemoteEnabled()
    {
		boolean isCanBeDemoted = false;
		if( bvt.isTape() && bvt.getRemoteAccessedDisk() != null)
		{
			isCanBeDemoted = (bvt.isInTestMode() && bvt.isInTestModeAsPromotedReplica());
		}
        return isCanBeDemoted  && bvt.isOnline() && 
                !bvt.isAutoArchiveEnabled() && !bvt.isRemoteCopyEnabled();
    }

    /**
     * License rule shared by the promote, test-mode promote, demote and remote-copy paths:
     * checkLicense(2) passes, or failing that checkLicense3(50) passes; only when both fail is the
     * no-license error shown.
     */
    public final void FOR64KREPLICATION_replicationSetupWizard ()
    {	
		GuiSANBridge guisb= bvt.getGuiSANBridge();
		if (guisb == null)
			return;
		
		if( !guisb.checkLicense(2, 
			false, Global.frame, XmlNodeStr.GuiVirtualDev_title) ) 
		{
           if( !guisb.checkLicense3(50, 
				false, Global.frame, XmlNodeStr.GuiVirtualDev_title, false) )
	    	{
		    	JOptionPane.showMessageDialog (Global.frame, 
			    	XmlNodeStr.STR_ERR_MC_NO_LICENSE, 
				    XmlNodeStr.GuiVirtualDev_title, 
					JOptionPane.ERROR_MESSAGE);
		    	return;
	    	}
	    }
		ReplicationSetupWizard dlg = new ReplicationSetupWizard (Global.frame, this);
	}

    public final void FOR64KREPLICATION_removeReplicationDialog ()
    {
		GuiSANBridge guisb= bvt.getGuiSANBridge();
		if (guisb == null)
			return;
		// Removal uses BreakReplicationDialog with 1; delete, promote and test-mode promote pass
		// 2, 3 and 4.
		BreakReplicationDialog removeReplDlg = new BreakReplicationDialog (Global.frame,bvt, 1);
		removeReplDlg.show  ();
	}
    
    /**
     * needTaskProcessor chooses between RPC.call, used from the menu, and GuiUtil for a start
     * inside another task. A return of 1 gets its own message, any other nonzero value an
     * ErrorMessageDialog, and 0 nothing.
     */
    public final void FOR64KREPLICATION_startReplication( boolean requestTransaction, boolean needTaskProcessor)
    {
        GuiSANBridge guisb= bvt.getGuiSANBridge();
		if (guisb == null)
			return;
        
        int ret;
        if (needTaskProcessor)
        {
            ret = RPC.call.FOR64KREPLICATION_startReplication(bvt,requestTransaction, XmlNodeStr.GuiVirtualDev_title);
        }
        else // Start replication within another TP                              
        {
            ret = GuiUtil.FOR64KREPLICATION_startReplication(bvt,requestTransaction, XmlNodeStr.GuiVirtualDev_title);
        }

        if ( (ret != 0) && (1 != ret))
        { 
            // The device label for the error dialog comes from
            // XmlUtil.getVirtualDeviceLabelByType(1, 24).
            String strType = XmlUtil.getVirtualDeviceLabelByType(1, 24);
            new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, ret, strType);
		}
        
        else if ( 1 == ret )
        {
            JOptionPane.showMessageDialog (Global.findTopMostActiveWindow(), 
                ReplicationWizardStr.guibvtape_start_replication_no_guisab_fail,
                XmlNodeStr.GuiVirtualDev_title,
                JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Suspends replication.
     */
    public final void FOR64KREPLICATION_suspendReplication()
    {      
        // Suspension is a schedule change with suspended set to true.
        FOR64KREPLICATION_setReplicationSchedule(true);  
    }

	/**
	 * True only for a tape with a remote accessed disk that is in test mode as the promoted
	 * replica.
	 */
	public final boolean FOR64KREPLICATION_isThisPromotedTestModeTape()
	{
		boolean isInTestMode = false;
	
		if( bvt.isTape() && bvt.getRemoteAccessedDisk() != null)
		{
			
			isInTestMode = (bvt.isInTestMode() && bvt.isInTestModeAsPromotedReplica());
		}
		return isInTestMode;
	}

	/*   64k-replication
	 *   when a Testmode is setup there are two tapes
	 *   this one handles the primary "master" tape part of the set
	 */
	public final boolean FOR64KREPLICATION_isPrimaryTapeInTestMode()
	{
		// Needs replication with a remote data set and policy before the test-mode flags are read;
		// otherwise false.
		boolean isInTestMode = false;
		
		if( bvt.isTape() && bvt.isReplicationEnabled() && bvt.getRemoteDataSet() != null &&
				 bvt.getRemoteDataSet().getReplicationPolicy() != null)
		{
			isInTestMode = (bvt.isInTestMode() && bvt.isInTestModeAsAPrimaryTape());
		}
		return isInTestMode;
	}

	/**
	 * Resumes replication. For a primary tape in test mode, the target
	 * server and its replica must be available first.
	 */
	public final void FOR64KREPLICATION_resumeReplication()
	{   
		// A primary not in test mode resumes directly. A primary in test mode first needs the
		// target server logged in, its GUI bridge linked and the replica found there by ID; a
		// missing target or replica shows an information message, a missing bridge returns
		// silently.
		boolean isInTestMode = FOR64KREPLICATION_isPrimaryTapeInTestMode();
		
		GuiSANBridge m_guisb_SANBridgePrimary = null;
		XSANBridge m_SANBridgePrimary = null;
		String m_strTargetServerName = null;
		String m_strTargetServerIP = null;
		XSANBridge m_SANBridgeTarget = null;
		GuiSANBridge m_guisb_SANBridgeTarget = null;
		BVirtualTape FOR64KREPLICATION_m_replicaVdev = null;
		
		
		if(isInTestMode)
		{
			
			m_guisb_SANBridgePrimary = bvt.getGuiSANBridge();
			if (m_guisb_SANBridgePrimary == null)
				return;

			m_SANBridgePrimary = m_guisb_SANBridgePrimary.getSANBridge();
			
			m_strTargetServerName =bvt.getRemoteDataSet().getServerName();
			m_strTargetServerIP =bvt.getRemoteDataSet().getServerAlias();
			// The target server is found by the name and alias stored in the remote data set.
			m_SANBridgeTarget =  IPStorServerList.getLoggedInServer(m_SANBridgePrimary,m_strTargetServerName,m_strTargetServerIP);
			
			if ( m_SANBridgeTarget==null )
			{
				JOptionPane.showMessageDialog (Global.findTopMostActiveWindow(), 
						ReplicationWizardStr.guibvtape_primarytape_resumetestmode_fail_txt, 
						ReplicationWizardStr.guibvtape_primarytape_resumetestmode_title, 
						JOptionPane.INFORMATION_MESSAGE);
				return;
			}					
		
			m_guisb_SANBridgeTarget = (GuiSANBridge)m_SANBridgeTarget.getUserObject();

			if (m_guisb_SANBridgeTarget == null)
				return;
		
			FOR64KREPLICATION_m_replicaVdev = BVTapeUtil.getSingleBVirtualTapeByID (m_guisb_SANBridgeTarget,(bvt.getRemoteDataSet().getVirtualDeviceID()));

			if (FOR64KREPLICATION_m_replicaVdev == null)
			{
				JOptionPane.showMessageDialog (Global.findTopMostActiveWindow(), 
						ReplicationWizardStr.guibvtape_primarytape_resumetestmode_fail_txt, 
						ReplicationWizardStr.guibvtape_primarytape_resumetestmode_title, 
						JOptionPane.INFORMATION_MESSAGE);
				return;
			}					
		}
		
		FOR64KREPLICATION_setReplicationSchedule(false);  
		
	}
    
    /**
     * Sets the replication schedule to suspended or resumed.
     */
    public final void FOR64KREPLICATION_setReplicationSchedule(boolean suspended)
    {     
        // Passes true as the third argument, the same value
        // FOR64KREPLICATION_demoteVirtualDev_resumePrimary uses.
        RPC.call.FOR64KREPLICATION_setReplicationSchedule(bvt,suspended,true,XmlNodeStr.GuiVirtualDev_title);
    }	

    /**
     * The transaction is ended after the RPC whatever it returns, once a bridge was found. A
     * return of -2 shows the begin-transaction failure text, other nonzero values an
     * ErrorMessageDialog. Global.lastOperation ends as OP_SUCCEEDED or OP_FAILED, which the status
     * message in actionPerformed then reflects.
     */
    public final void FOR64KREPLICATION_stopReplica( )
    {
        Global.lastOperation = Global.OP_CANCELED;
		GuiSANBridge guisb= bvt.getGuiSANBridge();
		if (guisb == null)
			return;
		
        int ret = RPC.call.FOR64KREPLICATION_stopReplication(bvt,XmlNodeStr.StopReplication_title);
        guisb.endTransaction();

        if (ret != 0)
        {
            if (-2 == ret)
            {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
				XmlNodeStr.BeginTransactionFailed_text,
				XmlNodeStr.StopReplication_title,
        		        JOptionPane.ERROR_MESSAGE);
            }			
            else 
            {
                new ErrorMessageDialog(Global.frame, XmlNodeStr.StopReplication_title, ret);
			}
        }
		Global.lastOperation = ret == 0 ? Global.OP_SUCCEEDED	: Global.OP_FAILED;
    
    }

    /**
     * Returns without a dialog when the tape has no GUI bridge.
     */
    public final void FOR64KREPLICATION_replicationOptionsDialog ()
    {
		GuiSANBridge guisb= bvt.getGuiSANBridge();
		if (guisb == null)
			return;
        ReplicationOptionsDialog replOptDlg = new ReplicationOptionsDialog(Global.frame, bvt);
		replOptDlg.show  ();
	}
	
	
	/**
	 * Promotion of a replica after the usual license checks, through BreakReplicationDialog with
	 * 3.
	 */
	public final void FOR64KREPLICATION_convert ()
    {
		GuiSANBridge guisb= bvt.getGuiSANBridge();
		if (guisb == null)
			return;
		if( !guisb.checkLicense(2, 
			false, Global.frame, XmlNodeStr.GuiVirtualDev_title) ) 
		{
           if( !guisb.checkLicense3(50, 
				false, Global.frame, XmlNodeStr.GuiVirtualDev_title, false) )
	    	{
		    	JOptionPane.showMessageDialog (Global.frame, 
			    	XmlNodeStr.STR_ERR_MC_NO_LICENSE, 
				    XmlNodeStr.GuiVirtualDev_title, 
					JOptionPane.ERROR_MESSAGE);
		    	return;
	    	}
	    }
		BreakReplicationDialog dlg = new BreakReplicationDialog (Global.frame, bvt, 3);
		dlg.show  ();
	}

	/**
	 * Test-mode promotion follows the same path but passes 4.
	 */
	public final void FOR64KREPLICATION_convertTestMode ()
    {
		GuiSANBridge guisb= bvt.getGuiSANBridge();
		if (guisb == null)
			return;
		if( !guisb.checkLicense(2, 
			false, Global.frame, XmlNodeStr.GuiVirtualDev_title) ) 
		{
           if( !guisb.checkLicense3(50, 
				false, Global.frame, XmlNodeStr.GuiVirtualDev_title, false) )
	    	{
		    	JOptionPane.showMessageDialog (Global.frame, 
			    	XmlNodeStr.STR_ERR_MC_NO_LICENSE, 
				    XmlNodeStr.GuiVirtualDev_title, 
					JOptionPane.ERROR_MESSAGE);
		    	return;
	    	}
	    }
		BreakReplicationDialog dlg = new BreakReplicationDialog (Global.frame, bvt, 4);
		dlg.show  ();
	}

	/*
	 * Resumes replication of the primary tape whose replica is this tape.
	 * Returns 0 when there is nothing to resume.
	 */
	public final int FOR64KREPLICATION_demoteVirtualDev_resumePrimary(GuiSANBridge guisb, BRemoteAccessedDisk alg6_brad)
	{
		// The primary is found on a logged-in server by the name and alias in alg6_brad, then by
		// device ID. It is only resumed when its remote data set points back at this tape's VID;
		// the schedule RPC's result is returned.
		if (null == guisb || null == alg6_brad)
			return 0;

		XSANBridge xsb = guisb.xsb;
		XSANBridge m_SANBridgePrimary = IPStorServerList.getLoggedInServer(xsb, alg6_brad.getServerName(),
		                                                                     alg6_brad.getServerAlias(), true);
		if (null == xsb || null == m_SANBridgePrimary)
			return 0;

		GuiSANBridge guisb_primary = (GuiSANBridge) m_SANBridgePrimary.getUserObject();
		if (null == guisb_primary)
			return 0;

		BVirtualTape primaryVirtualTape = BVTapeUtil.getSingleBVirtualTapeByID (guisb_primary, alg6_brad.getVirtualDeviceID());
		if (null == primaryVirtualTape)
			return 0;

		if (primaryVirtualTape.isTape() && primaryVirtualTape.getRemoteDataSet() != null)
		{
			if (primaryVirtualTape.getRemoteDataSet().getVirtualDeviceID() != bvt.getVID())
				return 0;

			int ret = RPC.call.FOR64KREPLICATION_setReplicationSchedule(primaryVirtualTape, false, true,
			                                                            XmlNodeStr.GuiVirtualDev_title);
			return ret;
		}
		return 0;
	}


	/*
	 * Demotes a replica tape promoted for test mode. If its primary tape is
	 * in test mode, replication of the primary is resumed first.
	 */
	public final void FOR64KREPLICATION_demoteVirtualDev()
	{
		// check information of target, source tapes, return  if one is NULL
		int retFlag = 0;
		XSANBridge xsb_primary = null;
		GuiSANBridge guisb_primary = null;

		if (null == bvt)
			retFlag = 1;

		BRemoteAccessedDisk alg6_brad =  bvt.getRemoteAccessedDisk();
		// retFlag keeps only the last failed check; every nonzero value ends in the same message
		// below.
		if (!bvt.isTape() || null == alg6_brad)
			retFlag = 2;

		GuiSANBridge guisb_target = GuiUtil.getGuiSANBridge(this);
		if (null == guisb_target)
			retFlag = 3;

		XSANBridge xsb_target = (guisb_target == null) ? null : guisb_target.xsb;
		
		if (null == guisb_target || null == xsb_target)
			retFlag = 4;

		if (0 != retFlag)
		{
		    JOptionPane.showMessageDialog (Global.findTopMostActiveWindow(), 
		                                   ReplicationWizardStr.guibvtape_replica_demote_fail_txt, 
		                                   ReplicationWizardStr.guibvtape_primarytape_resumetestmode_title, 
		                                   JOptionPane.INFORMATION_MESSAGE);
			return;
		}


		// Check license
        if( !guisb_target.checkLicense(2, 
        	false, Global.frame, XmlNodeStr.GuiVirtualDev_title) ) 
        {
           if( !guisb_target.checkLicense3(50, 
        		false, Global.frame, XmlNodeStr.GuiVirtualDev_title, false) )
            {
                JOptionPane.showMessageDialog (Global.frame, 
                	XmlNodeStr.STR_ERR_MC_NO_LICENSE, 
                	XmlNodeStr.GuiVirtualDev_title, 
        			JOptionPane.ERROR_MESSAGE);
                return;
            }
        }


		boolean isNeedToResumePrimary = false;
		BVirtualTape primaryVirtualTape = null;
		// The primary is treated as local when the target bridge's name equals the server name
		// stored in the remote accessed disk; then the primary is searched on the target bridge
		// itself.
		boolean isLocalServer = isLocalServer(xsb_target,alg6_brad.getServerName());
		if(!isLocalServer)
		{
			// For a remote primary, a missing server, GUI bridge or tape simply leaves
			// isNeedToResumePrimary false, so demotion goes on without resuming anything.
			xsb_primary = IPStorServerList.getLoggedInServer(xsb_target,alg6_brad.getServerName(), alg6_brad.getServerAlias(), true);

			if(null != xsb_primary)
				guisb_primary = (GuiSANBridge) xsb_primary.getUserObject();

			if(null != guisb_primary){

				primaryVirtualTape = BVTapeUtil.getSingleBVirtualTapeByID (guisb_primary,  alg6_brad.getVirtualDeviceID());

				// The primary needs resuming only if it is a tape whose remote data set points at
				// this VID and it is in test mode as the primary.
				if (null != primaryVirtualTape 
						&& primaryVirtualTape.isTape() 
						&& primaryVirtualTape.getRemoteDataSet() != null 
						&& primaryVirtualTape.getRemoteDataSet().getVirtualDeviceID() == bvt.getVID() 
						&& primaryVirtualTape.isInTestMode() 
						&& primaryVirtualTape.isInTestModeAsAPrimaryTape() )
				{
					isNeedToResumePrimary = true;
				}
			}

		}else {

			xsb_primary =  xsb_target;
			guisb_primary = guisb_target;
			primaryVirtualTape = BVTapeUtil.getSingleBVirtualTapeByID (guisb_primary,alg6_brad.getVirtualDeviceID());

			if ( null != primaryVirtualTape 
				&& primaryVirtualTape.isTape() 
				&& primaryVirtualTape.getRemoteDataSet() != null 
				&& primaryVirtualTape.getRemoteDataSet().getVirtualDeviceID() == bvt.getVID() 
				&& primaryVirtualTape.isInTestMode() 
				&& primaryVirtualTape.isInTestModeAsAPrimaryTape() )

			{
				isNeedToResumePrimary = true;	 	
			}	 
		}


		// Lock the involved servers
		retFlag = 0;
		// With a remote primary to resume, both servers are locked, primary first and then target;
		// if the target lock fails, the primary lock is released so nothing stays held. In every
		// other case only the target is locked.
		if(!isLocalServer && isNeedToResumePrimary)
		{
			retFlag  = RPC.call.TaskDlgBeginTransaction( guisb_primary,
			                                             60,
			                                             false, Global.findTopMostActiveWindow(),
			                                             ReplicationWizardStr.guibvtape_primarytape_resumetestmode_title,
			                                             true); 

			if( 0 == retFlag )
			{
				retFlag = RPC.call.TaskDlgBeginTransaction( guisb_target,
				                                               60,
				                                               false,Global.findTopMostActiveWindow(),
				                                               ReplicationWizardStr.guibvtape_primarytape_resumetestmode_title, 
				                                               true);
				if( 0 != retFlag )
				{
					guisb_primary.endTransaction();
				}
			}

		}else {

			retFlag  = RPC.call.TaskDlgBeginTransaction( guisb_target,
			                                               60, 
			                                               false, Global.findTopMostActiveWindow(),
			                                               ReplicationWizardStr.guibvtape_primarytape_resumetestmode_title, 
			                                               true);
		}

		// Any failed lock stops the demotion with the lock error message.
		if ( 0 != retFlag )
		{
		    JOptionPane.showMessageDialog (Global.findTopMostActiveWindow(), 
                    ErrMsgStr.STR_ERR_MC_TRAN1_CANNOT_GET_LOCK, 
                    ReplicationWizardStr.guibvtape_primarytape_resumetestmode_title, 
					JOptionPane.INFORMATION_MESSAGE);	
			return;
		}

		//if need to resume primary tape , do this first
		if(isNeedToResumePrimary)
		{	    
			// The primary is resumed before the demotion; if that fails, every lock taken is
			// released and demotion is not attempted.
			retFlag = RPC.call.FOR64KREPLICATION_setReplicationScheduleWithbge
				(primaryVirtualTape, false, false, XmlNodeStr.GuiVirtualDev_title, guisb_primary);

			if (0 != retFlag)
			{ 
			    JOptionPane.showMessageDialog (Global.findTopMostActiveWindow(), 
					ReplicationWizardStr.guibvtape_replica_demote_primary_resume_fail_txt, 
					ReplicationWizardStr.guibvtape_primarytape_resumetestmode_title, 
					JOptionPane.INFORMATION_MESSAGE);

				guisb_target.endTransaction();
				if(!isLocalServer)
					guisb_primary.endTransaction();
				return;
            }
		}

		//Let's demote replica now
		int ret = RPC.call.FOR64KREPLICATION_demoteTestMode(bvt,false,XmlNodeStr.GuiVirtualDev_title);

		// A failed demotion still falls through to release the locks; only the success message
		// depends on ret.
		if (ret != 0 )
		{	
		    JOptionPane.showMessageDialog (Global.findTopMostActiveWindow(), 
				ReplicationWizardStr.guibvtape_replica_demote_action_fail_txt, 
				ReplicationWizardStr.guibvtape_primarytape_resumetestmode_title, 
				JOptionPane.INFORMATION_MESSAGE);
		}

		// come here, release transaction	
		if(!isLocalServer && isNeedToResumePrimary)
		{
			// Release mirrors acquisition: both bridges when two were locked, otherwise only the
			// target.
			guisb_target.endTransaction();
			guisb_primary.endTransaction();
		}else 
		{
			guisb_target.endTransaction();
		}

		//now OK 
		if(ret == 0)
		{
		    JOptionPane.showMessageDialog (Global.findTopMostActiveWindow(), 
            ReplicationWizardStr.guibvtape_replica_demote_action_success_txt, 
            ReplicationWizardStr.guibvtape_primarytape_resumetestmode_title, 
			JOptionPane.INFORMATION_MESSAGE);
		}

	} 
	
	/**
	 * Exact, case-sensitive name match; xsb must be non-null.
	 */
	boolean isLocalServer(XSANBridge xsb, String serverName)
	{
		return xsb.getName().equals(serverName);
	}


    /**
     * Checks in order: bridge, license, auto-archive, tape in a drive, existing replication. Only
     * then is TapeCopyWizard constructed and the view refreshed.
     */
    public final void FOR64KREPLICATION_remotecopy()
    {
	    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
	
		if( guisb == null )
			return;
	
		if( !guisb.checkLicense(2, 
			false, Global.frame, XmlNodeStr.GuiVirtualDev_title) ) 
		{
	       if( !guisb.checkLicense3(50, 
				false, Global.frame, XmlNodeStr.GuiVirtualDev_title, false) )
	        {
	            JOptionPane.showMessageDialog (Global.frame, 
	                XmlNodeStr.STR_ERR_MC_NO_LICENSE, 
	                XmlNodeStr.GuiVirtualDev_title, 
					JOptionPane.ERROR_MESSAGE);
	            return;
	        }
	    }

        if( bvt.isAutoArchiveEnabled() == true )
        {
            FSJOptionPane.showMessageDialog (Global.findTopMostActiveWindow(), 
					XmlNodeStr.NoRemoteCopyWithAutoArchive_text, 
					XmlNodeStr.GuiVirtualDev_title, 
					JOptionPane.WARNING_MESSAGE);
			return;             
        }

        if (bvt.isInTapeDrive()) 
        {
            FSJOptionPane.showMessageDialog (Global.findTopMostActiveWindow(), 
					XmlNodeStr.TapeInDriveNoRemoteCopy_text, 
					XmlNodeStr.GuiVirtualDev_title, 
					JOptionPane.WARNING_MESSAGE);
			return;							
		}

        if( bvt.isReplicationEnabled() == true )
        {
            // Remote data set type 2 selects the remote-copy message; any other type selects the
            // replication message.
            String errMsg = bvt.getRemoteDataSet().getType() == 2 ?
                                             XmlNodeStr.NoRemoteCopyWithRemoteCopy_text : 
											 XmlNodeStr.NoRemoteCopyWithReplication_text;
		    FSJOptionPane.showMessageDialog (Global.findTopMostActiveWindow(), 
				errMsg, XmlNodeStr.GuiVirtualDev_title, JOptionPane.WARNING_MESSAGE);
            return;  
        }

        TapeCopyWizard wizard = new TapeCopyWizard(	Global.frame, guisb,
													folder, bvt);
		refreshViewPanel();
 	}    
    
     
    // *****************************************************************************************
	
    
    public boolean checkForTapeShredding(boolean a_showDlg)
    {
        // With no bridge or shredding disabled the tape never counts as shredding.
        if (m_guisb == null || !m_guisb.isTapeShreddingEnabled())
            return false;
        
        // The error dialog appears only when a_showDlg is set and the tape is in the vault. A
        // shredding tape outside the vault still yields true through the last line, but with no
        // message.
        if (a_showDlg && bvt.isInVirtualVault() && 
                bvt.getShreddingStatus() == XmlConfigConst.TAPE_SHRED_STATUS_SHREDDING)
        {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),  
                    XmlNodeStr.ShredTapeDialogError_CurrentlyShredding,
                    XmlNodeStr.IPStorConsole_title,
                    JOptionPane.ERROR_MESSAGE);
        return true;
        }
        // Without a dialog the result is just whether the status equals the shredding constant.
        return bvt.getShreddingStatus() == XmlConfigConst.TAPE_SHRED_STATUS_SHREDDING;
    }
    
    public void shredTape()
    {
        // The GUI node passed is the tape's own user object, which the constructors set to this
        // node.
        XVirtualDev xvd = BVTapeUtil.convertBVTtoXVD(bvt, (GuiNode) bvt.getUserObject());
        ShredTapeDialog dlg = new ShredTapeDialog(Global.frame,
                XmlNodeStr.ShredTapeDialog_title, xvd);
        // The dialog is shown only if its constructor reported no error.
        if (!dlg.hasErrorOccured())
        {
            dlg.show();
        }
    }
    
    public void stopShredTape()
    {
        // A tape that is not shredding gets an error and no RPC is made.
        if (bvt.getShreddingStatus() != XmlConfigConst.TAPE_SHRED_STATUS_SHREDDING)
        {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
                    XmlNodeStr.StopShredTapeDialogError_NotShredding,
                    XmlNodeStr.IPStorConsole_title,
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        // After the user says yes, the cancel request covers only this tape's VID.
        final int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), 
                XmlNodeStr.ShredTapeStopShredInfo_text, 
                XmlNodeStr.StopShredTapeDialogInfo_title, 
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);
        if (reply == JOptionPane.YES_OPTION)
        {
            SANHost sanHost = ((GuiSANBridge) bvt.getSANBridge().getUserObject()).getHost();
            TLECancelShredVTapesArgs args = new TLECancelShredVTapesArgs(sanHost.getHandle(), new int[] { bvt.getVID() });
            // The RPC runs in a SimpleTaskProcessDialog through a Callable; args is captured as an
            // effectively final local. A result of 0 shows success; any other code, including -1
            // from an exception, opens an ErrorMessageDialog.
            int ret = new SimpleTaskProcessDialog<Integer>((JFrame) Global.findTopMostActiveWindow(), 
                    XmlNodeStr.StopShredTapeDialogInfo_title, 
                    XmlNodeStr.ShredStoppingShredSingleTapeOpTP_text, new Callable<Integer>()
            {
                @Override
                public Integer call()
                {
                    return stopShredTapeRPC(args);
                }
            }).getResult();
            if (ret != 0)
            {
                new ErrorMessageDialog(
                        XmlNodeStr.StopShredTapeDialogInfo_title,
                        ret);
            }
            else
            {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
                        XmlNodeStr.StopShredTapeStatusDialog_Successful,
                        XmlNodeStr.IPStorConsole_title,
                        JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }
    
    /**
     * Returns the server's msgCode, or -1 after printing the stack trace when the call throws.
     */
    public int stopShredTapeRPC(TLECancelShredVTapesArgs a_args)
    {
        SANHost sanHost = ((GuiSANBridge) bvt.getSANBridge().getUserObject()).getHost();
        TLECancelShredVTapesRes res = null;
        try
        {
            res = sanHost.getRPCServer().SANConsoleRPCTLECancelShredVTapes_1(a_args);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return -1;
        }        
        return res.msgCode;
    }    
}

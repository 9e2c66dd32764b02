package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.xmlconfig.IPhysicalTapeContainer;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Console tree node for an XVirtualDev. Its popup entries are shown or hidden per device type and
 * enabled per current device state.
 */
public class GuiXBootResource extends GuiNode implements IVirtualDev, ISnapshotGroupMember, IPhysicalTapeContainer {

    /**
     * Must be set before getPopupMenuItemList is called, which dereferences it without a null
     * check after the bridge check.
     */
    public XVirtualDev xvd = null;

    /**
     * These menu items are static, so every node of this class shares one instance of each.
     * getPopupMenuItemList must set the state of each item it manages on every call, or the
     * previous node's settings carry over.
     */
    static JMenuItem deleteMI = new PopupMenuItem(
        XmlNodeStr.GuiVirtualDev_MenuItem_DeleteSANResource,
        "tb_delete_san_resource.gif");

    static JMenuItem assignMI = new PopupMenuItem(
        XmlNodeStr.GuiVirtualDev_MenuItem_AssignSANResWizard,
        "tb_asrwizard.gif");

    static JMenuItem unassignMI = new PopupMenuItem(
        XmlNodeStr.GuiVirtualDevConnection_MenuItem_UnassignSANResource);

    static JMenuItem expandMI = new PopupMenuItem(
        XmlNodeStr.GuiVirtualDev_MenuItem_ExpandSANResWizard);

    /**
     * Static initializers run in textual order. The submenu must stay declared above the items
     * that take it as an argument, or those references become illegal forward references.
     */
    static JMenu mirrorPM = new FSPopupMenu(
        XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions);

    static JMenuItem createMirrorMI = new PopupMenuItem(
        mirrorPM,
        XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard);
    static JMenuItem removeMirrorMI = new PopupMenuItem(
        mirrorPM,
        XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror);
    static JMenuItem syncMirrorMI = new PopupMenuItem(
        mirrorPM,
        XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror);
    static JMenuItem swapMirrorMI = new PopupMenuItem(
        mirrorPM,
        XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror);
    static JMenuItem promoteMirrorMI = new PopupMenuItem(mirrorPM,
        XmlNodeStr.GuiVirtualDev_MenuItem_PromoteMirror);

    static JMenuItem renameMI = new PopupMenuItem(XmlNodeStr.GuiVirtualDev_MenuItem_Rename, "tb_rename.gif");
    static JMenuItem refreshMI = new PopupMenuItem(XmlNodeStr.GuiVirtualDev_MenuItem_Refresh, "tb_refresh_o.gif");

    /**
     * Like the mirroring submenu, this must precede the items built with it.
     */
    static JMenu replicationPM = new FSPopupMenu(
        XmlNodeStr.GuiVirtualDev_MenuItem_Replication);

    static JMenuItem createReplMI = new PopupMenuItem(
        replicationPM,
        XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationSetupWizard);
    static JMenuItem removeReplMI = new PopupMenuItem(
        replicationPM,
        XmlNodeStr.GuiVirtualDev_MenuItem_RemoveReplication);
    static JMenuItem syncReplMI = new PopupMenuItem(
        replicationPM,
        XmlNodeStr.GuiVirtualDev_MenuItem_SyncReplication);
    static JMenuItem suspendReplMI = new PopupMenuItem(
        replicationPM,
        XmlNodeStr.GuiVirtualDev_MenuItem_SuspendReplication);
    static JMenuItem resumeReplMI = new PopupMenuItem(replicationPM,
        XmlNodeStr.GuiVirtualDev_MenuItem_ResumeReplication);
    static JMenuItem swapReplMI = new PopupMenuItem(
        replicationPM,
        XmlNodeStr.GuiVirtualDev_MenuItem_SwapReplica);
    static JMenuItem stopReplMI = new PopupMenuItem(
        replicationPM,
        XmlNodeStr.GuiVirtualDev_MenuItem_StopReplication);
    static JMenuItem replPropsMI = new PopupMenuItem(
        replicationPM,
        XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationProperties);
    static JMenuItem scanMI = new PopupMenuItem(
        replicationPM,
        XmlNodeStr.GuiVirtualDev_MenuItem_RescanReplication);

    static JMenuItem copyMI = new PopupMenuItem(
        XmlNodeStr.GuiVirtualDev_MenuItem_SnapCopy);

    static JMenuItem exportTapeMI = new PopupMenuItem(XmlNodeStr.ExportTape_text,"popup_blank.gif");
    static JMenuItem exportTapeToPDriveMI = new PopupMenuItem(XmlNodeStr.TLE_ExportToPhysicalDrive, "popup_blank.gif");
    static JMenuItem moveTapeToVaultMI = new PopupMenuItem(XmlNodeStr.MoveToVault_text);
    static JMenuItem moveTapeToVLibMI = new PopupMenuItem(XmlNodeStr.MoveToVLib_text);
    static JMenuItem moveTapeToSlotMI = new PopupMenuItem(XmlNodeStr.MoveTapeToSlot_text);
    static JMenuItem moveTapeToDriveMI = new PopupMenuItem(XmlNodeStr.MoveTapeToDrive_text);

    /**
     * Updates visibility and enabled state of every popup menu entry for this resource
     * and returns the menu items.
     */
    @Override
    public Object[] getPopupMenuItemList() {

        // With no SAN bridge there is no popup; returning null here leaves all shared items
        // untouched.
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb == null)
            return null;

        //////////////////////////////////////////////////////////////
        //
        // Direct Access Tape
        //
        //////////////////////////////////////////////////////////////
        if (xvd.isDirectAccessTape()) {
            // Returns before any item is updated, so the shared items keep whatever state the last
            // node gave them; nothing is shown because no list is returned.
            return null; // no popup menu for direct access tape
        }

        //////////////////////////////////////////////////////////////
        //
        // Assign
        //
        //////////////////////////////////////////////////////////////
        assignMI.setVisible(!xvd.isTape() && !xvd.isTLEPhysicalTapeDrive() && !xvd.isTLE());
        // Hidden for tapes and TLE devices. When shown, assignment also requires the resource to
        // be online and not the target of a snap copy, a TimeMark copy or a rollback.
        assignMI.setEnabled(xvd.isOnline()
            && !xvd.isSnapCopyTarget()
            && !xvd.isTimeMarkCopyTarget()
            && !xvd.isTimeMarkRollbackInProgress());

        //////////////////////////////////////////////////////////////
        //
        // Unassign
        //
        //////////////////////////////////////////////////////////////
        boolean isVTape = !xvd.isInSlot()
            && !xvd.isInTapeDrive()
            && !xvd.isInStandaloneTapeDrive()
            && !xvd.isInVirtualVault()
            && !xvd.isInVirtualLibrary();

        // isVTape is true only when the tape sits in none of slot, tape drive, standalone drive,
        // vault or library. A tape in any of those locations cannot be unassigned here.
        unassignMI.setVisible(!xvd.isRegularDrive() && isVTape && !xvd.isTLE());
        // Depends on the visibility set on the line above, so the order of the two lines matters.
        unassignMI.setEnabled(unassignMI.isVisible());

        //////////////////////////////////////////////////////////////
        //
        // Expand
        //
        //////////////////////////////////////////////////////////////
        expandMI.setVisible(!xvd.isTimeViewDevice() && !xvd.isDirectDevice() && !xvd.isTape() && !xvd.isTLE());
        // Expansion is blocked while the resource is a snap copy source or target, or while a
        // TimeMark copy or rollback runs.
        expandMI.setEnabled(xvd.isSAN()
            && xvd.isVirtualDisk()
            && xvd.isOnline()
            && !xvd.isSnapCopySource()
            && !xvd.isSnapCopyTarget()
            && !xvd.isTimeMarkCopyInProgress()
            && !xvd.isTimeMarkRollbackInProgress());

        //////////////////////////////////////////////////////////////
        //
        // Copy
        //
        //////////////////////////////////////////////////////////////
        boolean[] option;
        // Only index 0 and index 1 of the result are read. Index 0 gates visibility and index 1
        // gates enabling, and the sections below follow the same split.
        option = guisb.checkOption(14);
        // Enabled needs the same SAN-or-tape virtual disk test as visibility, plus online and no
        // copy or rollback in either direction.
        copyMI.setEnabled(option[1] && (xvd.isSAN() || xvd.isTape()) &&
            xvd.isOnline() &&
            xvd.isVirtualDisk() && !xvd.isSnapCopySource() &&
            !xvd.isSnapCopyTarget() &&
            !xvd.isTimeMarkCopyInProgress() &&
            !xvd.isTimeMarkRollbackInProgress());
        copyMI.setVisible(option[0] && (xvd.isSAN() || xvd.isTape()) && xvd.isVirtualDisk());

        //////////////////////////////////////////////////////////////
        //
        // Rename
        //
        //////////////////////////////////////////////////////////////
        renameMI.setVisible(!xvd.isTLE());
        renameMI.setEnabled(xvd.isOnline());

        //////////////////////////////////////////////////////////////
        //
        // Delete
        //
        //////////////////////////////////////////////////////////////
        deleteMI.setVisible(!xvd.isTLEPhysicalTapeDrive() && !xvd.isPhysicalTapeDrive() && !xvd.isPhysicalTapeLibrary() && !xvd.isTLE());
        // Deletion has no state condition once visible. It is still set to true on every call so
        // that a disable left by the read-only pass on an earlier node does not stick.
        deleteMI.setEnabled(true);

        //////////////////////////////////////////////////////////////
        //
        // Remap
        //
        //////////////////////////////////////////////////////////////
        remapMI.setVisible(xvd.isSANTimeView() && !xvd.isTLE());

        //////////////////////////////////////////////////////////////
        //
        // Media Vault
        //
        //////////////////////////////////////////////////////////////
        tapeSeparatorMI.setVisible(xvd.isInTapeDrive()
            || xvd.isInSlot()
            || hasPDrive()
            || xvd.isInVirtualVault() || xvd.isTLEPhysicalTapeLibrary());
        moveTapeToSlotMI.setVisible(xvd.isInTapeDrive() && !xvd.isInStandaloneTapeDrive());
        // Same test as the slot-to-slot move on line 200: offered for tapes in a slot unless the
        // device is a TLE physical tape drive.
        moveTapeToDriveMI.setVisible(!xvd.isTLEPhysicalTapeDrive() && xvd.isInSlot());
        moveTapeToStandaloneDriveMI.setVisible(!xvd.isTLEPhysicalTapeDrive() && xvd.isInVirtualVault());
        moveTapeFromToSlotMI.setVisible(!xvd.isTLEPhysicalTapeDrive() && xvd.isInSlot());
        exportTapeToPDriveMI.setVisible(hasPDrive());
        exportTapeMI.setVisible(xvd.isInVirtualVault());
        moveTapeToVaultMI.setVisible(xvd.isInVirtualLibrary() || xvd.isInTapeDrive());
        moveTapeToVLibMI.setVisible(xvd.isInVirtualVault());

        changeTapePropertiesMI.setVisible(xvd.isTape() && xvd.isInVirtualLibrary());
        // Tracks the item above and must run after its visibility is set.
        tapePropSeparatorMI.setVisible(changeTapePropertiesMI.isVisible());
        importTapeMI.setVisible(xvd.isTLEPhysicalTapeLibrary());
        inventoryMI.setVisible(xvd.isTLEPhysicalTapeLibrary());
        moveTapeInPLibMI.setVisible(xvd.isTLEPhysicalTapeLibrary());

        //////////////////////////////////////////////////////////////
        //
        // Backup
        //
        //////////////////////////////////////////////////////////////
        backupSeparatorMI.setVisible(!xvd.isDirectDevice() && !xvd.isTimeViewDevice() && !xvd.isTLE());
        backupPM.setVisible(isMenuBackupVisible());
        backupPM.setEnabled(isMenuBackupEnabled());
        backupEnableMI.setVisible(isMenuBackupEnableVisible());
        backupEnableMI.setEnabled(isMenuBackupEnableEnabled());
        backupDisableMI.setVisible(isMenuBackupDisableVisible());
        backupDisableMI.setEnabled(isMenuBackupDisableEnabled());
        backupStopMI.setEnabled(isMenuBackupStopEnabled());
        backupEditMI.setEnabled(isMenuBackupEditEnabled());

        //////////////////////////////////////////////////////////////
        //
        // Cache
        //
        //////////////////////////////////////////////////////////////
        cachePM.setEnabled(isMenuCacheEnabled());
        cachePM.setVisible(isMenuCacheVisible());
        enableCacheMI.setEnabled(xvd.isOnline());
        // Enable and disable are mutually exclusive on isCacheEnabled, so exactly one is visible.
        enableCacheMI.setVisible(!xvd.isCacheEnabled());
        disableCacheMI.setVisible(xvd.isCacheEnabled());
        // Together with the next line, exactly one of suspend and resume is visible when cache is
        // enabled, and neither when it is not.
        suspendCacheMI.setVisible(xvd.isCacheEnabled() && !xvd.isCacheSuspended());
        resumeCacheMI.setVisible(xvd.isCacheEnabled() && xvd.isCacheSuspended());
        cachePropMI.setEnabled(xvd.getCacheResource() != null);

        //////////////////////////////////////////////////////////////
        //
        // Cache Mirror
        //
        //////////////////////////////////////////////////////////////
        option = guisb.checkOption(12);
        cacheMirrorPM.setVisible(option[1] && xvd.isCacheEnabled() && xvd.isSAN() && !xvd.isTLE());
        createCacheMirrorMI.setVisible(!xvd.hasCacheMirror());
        createCacheMirrorMI.setEnabled(xvd.isCacheOnline());
        removeCacheMirrorMI.setVisible(xvd.hasCacheMirror());
        syncCacheMirrorMI.setVisible(xvd.hasCacheMirror());
        syncCacheMirrorMI.setEnabled(xvd.isCacheOnline() && xvd.doesCacheNeedResync());
        swapCacheMirrorMI.setVisible(xvd.hasCacheMirror());
        swapCacheMirrorMI.setEnabled(xvd.isCacheOnline() && xvd.isCacheInSync());

        //////////////////////////////////////////////////////////////
        //
        // HotZone
        //
        //////////////////////////////////////////////////////////////
        hotzonePM.setVisible(isMenuHotZoneVisible());
        hotzonePM.setEnabled(isMenuHotZoneEnabled());
        enableHotZoneMI.setVisible(!xvd.isHotZoneEnabled());
        enableHotZoneMI.setEnabled(xvd.isOnline());
        disableHotZoneMI.setVisible(xvd.isHotZoneEnabled());
        editHotZoneMI.setVisible(xvd.isHotZoneEnabled());
        suspendHotZoneMI.setVisible(xvd.isHotZoneEnabled() && xvd.isHotZoneAccessible()
            && !xvd.isHotZoneSuspended());
        // This is the exact complement of the suspend condition within an enabled HotZone. When
        // HotZone is enabled exactly one of suspend and resume shows; an inaccessible zone offers
        // resume even if it is not suspended.
        resumeHotZoneMI.setVisible(xvd.isHotZoneEnabled() && (!xvd.isHotZoneAccessible() || xvd.isHotZoneSuspended()));

        //////////////////////////////////////////////////////////////
        //
        // HotZone Mirror
        //
        //////////////////////////////////////////////////////////////
        option = guisb.checkOption(12);
        hotzoneMirrorPM.setVisible(option[1] && xvd.isHotZoneEnabled() && !xvd.isTLE());
        createHotZoneMirrorMI.setVisible(!xvd.hasHotZoneMirror());
        createHotZoneMirrorMI.setEnabled(xvd.isHotZoneOnline());
        removeHotZoneMirrorMI.setVisible(xvd.hasHotZoneMirror());
        syncHotZoneMirrorMI.setVisible(xvd.hasHotZoneMirror());
        syncHotZoneMirrorMI.setEnabled(xvd.isHotZoneOnline() && xvd.doesHotZoneNeedResync());
        swapHotZoneMirrorMI.setVisible(xvd.hasHotZoneMirror());
        swapHotZoneMirrorMI.setEnabled(xvd.isHotZoneInSync());

        //////////////////////////////////////////////////////////////
        //
        // Mirroring Options
        //
        //////////////////////////////////////////////////////////////
        option = guisb.checkOption(12);
        mirrorPM.setEnabled(option[1] && !xvd.isTimeViewDevice() && xvd.isVirtualDisk());
        mirrorPM.setVisible(option[0] && !xvd.isTimeViewDevice()
            && !xvd.isDirectDevice());
        createMirrorMI.setEnabled(!xvd.isTimeViewDevice() && xvd.isHarddisk() && !xvd.hasMirror()
            && xvd.isOnline());
        removeMirrorMI.setEnabled(xvd.hasMirror());
        syncMirrorMI.setEnabled(xvd.hasMirror() && xvd.isOnline() && xvd.needResync()
            && xvd.areAllPhysicalDevicesOnline());
        swapMirrorMI.setEnabled(xvd.hasMirror() && xvd.isInSync()
            && xvd.areAllPhysicalDevicesOnline());
        promoteMirrorMI.setVisible(!xvd.isTLE());
        // Promotion needs a mirror plus one of two conditions. The first is no sync in progress
        // with all primary physical devices online. The second is the resource offline with all
        // mirror physical devices online.
        promoteMirrorMI.setEnabled(xvd.hasMirror() &&
            ((!xvd.syncInProgress() && xvd.areAllPhysicalDevicesOnline())
            || (!xvd.isOnline() && xvd.areAllMirrorPhysicalDevicesOnline())));

        //////////////////////////////////////////////////////////////
        //
        // Replication
        //
        //////////////////////////////////////////////////////////////
        replicationPM.setVisible(isMenuReplicationVisible());
        replicationPM.setEnabled(isMenuReplicationEnabled());
        createReplMI.setEnabled(isMenuReplicationCreateEnabled());
        removeReplMI.setEnabled(isMenuReplicationRemoveEnabled());
        syncReplMI.setEnabled(isMenuReplicationSyncEnabled());
        suspendReplMI.setEnabled(isMenuReplicationSuspendEnabled());
        resumeReplMI.setEnabled(isMenuReplicationResumeEnabled());
        // Visible only when also enabled, so the swap entry never appears greyed out, and it never
        // appears for tapes.
        swapReplMI.setVisible(isMenuReplicationSwapEnabled() && !xvd.isTape());
        swapReplMI.setEnabled(isMenuReplicationSwapEnabled());
        stopReplMI.setEnabled(isMenuReplicationStopEnabled());
        replPropsMI.setEnabled(isMenuReplicationEditEnabled());
        scanMI.setEnabled(isMenuReplicationEditEnabled());

        //////////////////////////////////////////////////////////////
        //
        // Snapshot Group
        //
        //////////////////////////////////////////////////////////////
        groupPM.setVisible(!xvd.isTape() && guisb.hasAnySnapshotGroupOption() && !xvd.isTimeViewDevice()
            && !xvd.isDirectDevice() && !xvd.isTLE());
        groupPM.setEnabled(xvd.isSAN());
        // A group snapshot ID of zero or less means no group. For example, ID 0 allows joining (if
        // SAN, online and virtual disk) and blocks removal, while ID 3 does the reverse.
        joinGroupMI.setEnabled(xvd.isSAN() && xvd.isOnline() && xvd.isVirtualDisk() &&
            xvd.getGroupSnapshotID() <= 0);
        removeGroupMI.setEnabled(xvd.isVirtualDisk() &&
            xvd.getGroupSnapshotID() > 0);

        //////////////////////////////////////////////////////////////
        //
        // Snapshot Resource
        //
        //////////////////////////////////////////////////////////////
        snapshotResPM.setEnabled(true);
        snapshotResPM.setVisible(!xvd.isDirectDevice() && (xvd.isSAN() || xvd.isTape()));
        createSnapshotResMI.setEnabled(!xvd.isSnapshotEnabled() &&
            xvd.isVirtualDisk() && xvd.isOnline());
        // Keep this operand order. Because of the short-circuit, getSnapshotResource() is only
        // called when the snapshot is accessible.
        reinitSnapshotResMI.setVisible(xvd.getTimeMarkVirtualDev() != null && xvd.isVirtualDisk() &&
            (!xvd.isSnapshotAccessible() || xvd.getSnapshotResource().isOffline()));
        expandSnapshotResMI.setEnabled(xvd.isSnapshotEnabled() && xvd.isOnline());
        deleteSnapshotResMI.setEnabled(xvd.isSnapshotEnabled());
        snapshotResPolicyMI.setEnabled(xvd.isSnapshotEnabled()
            && xvd.isOnline());

        //////////////////////////////////////////////////////////////
        //
        // Snapshot Mirror
        //
        //////////////////////////////////////////////////////////////
        option = guisb.checkOption(12);
        snapshotMirrorPM.setEnabled(option[1] && xvd.isSnapshotEnabled());
        snapshotMirrorPM.setVisible(option[0] && (xvd.isSAN() || xvd.isTape()));
        createSnapshotMirrorMI.setEnabled(!xvd.hasSnapshotMirror() && xvd.isSnapshotOnline());
        removeSnapshotMirrorMI.setEnabled(xvd.hasSnapshotMirror());
        syncSnapshotMirrorMI.setEnabled(xvd.hasSnapshotMirror()
            && xvd.isSnapshotOnline()
            && xvd.doesSnapshotNeedResync() && xvd.isSnapshotOnline());
        swapSnapshotMirrorMI.setEnabled(xvd.hasSnapshotMirror() && xvd.isSnapshotInSync() && xvd.isSnapshotOnline());

        //////////////////////////////////////////////////////////////
        //
        // TimeMark
        //
        //////////////////////////////////////////////////////////////
        timeMarkPM.setVisible(isMenuTimemarkVisible());
        timeMarkPM.setEnabled(isMenuTimemarkEnabled());
        enableTimeMarkMI.setVisible(isMenuTimemarkEnableVisible());
        enableTimeMarkMI.setEnabled(isMenuTimemarkEnableEnabled());
        disableTimeMarkMI.setVisible(isMenuTimemarkDisableVisible());
        disableTimeMarkMI.setEnabled(isMenuTimemarkDisableEnabled());
        createTimeMarkMI.setEnabled(isMenuTimemarkCreateEnabled());
        selectTimeMarkMI.setEnabled(isMenuTimemarkSelectEnabled());
        deselectTimeMarkMI.setEnabled(isMenuTimemarkDeselectEnabled());
        copyTimeMarkMI.setEnabled(isMenuTimemarkCopyEnabled());
        rollbackTimeMarkMI.setEnabled(isMenuTimemarkRollbackEnabled());
        deleteTimeMarkMI.setEnabled(isMenuTimemarkDeleteEnabled());
        editTimeMarkPolicyMI.setEnabled(isMenuTimemarkEditEnabled());
        createTimeViewMI.setEnabled(isMenuTimemarkTimeviewEnabled());
        createTimeViewMI.setVisible(isMenuTimemarkTimeviewVisible());

        //////////////////////////////////////////////////////////////
        //
        // group tape drive
        //
        //////////////////////////////////////////////////////////////
        deviceGroupingMI.setVisible(xvd.isTapeLibrary() && xvd.isStandaloneRegularDrive());
        // Set to true on every call for the same reason as the delete item: undoing a read-only
        // pass from a previous node.
        deviceGroupingMI.setEnabled(true);

        //////////////////////////////////////////////////////////////
        //
        // Refresh
        //
        //////////////////////////////////////////////////////////////
        refreshMI.setEnabled(xvd.isOnline());
        refreshMI.setVisible(!xvd.isTape() && !xvd.isTLEPhysicalTapeDrive() && !xvd.isTLE());
        // Must follow the refresh visibility update to mirror it.
        refreshSeparatorMI.setVisible(refreshMI.isVisible());

        //////////////////////////////////////////////////////////////
        //
        // Properties
        //
        //////////////////////////////////////////////////////////////
        propertiesMI.setVisible(!xvd.isPhysicalTapeLibrary() && !xvd.isTLEPhysicalTapeDrive() && !xvd.isTLE() && !xvd.isTape());
        // Must follow the properties visibility update to mirror it.
        propertiesSeparatorMI.setVisible(propertiesMI.isVisible());

        //////////////////////////////////////////////////////////////
        //
        // read-only
        //
        //////////////////////////////////////////////////////////////
        if (!hasResourceWriteAccess()) {
            // In read-only mode every listed entry is disabled. Because the items are shared, this
            // is why other entries are explicitly re-enabled on each call; a writable node shown
            // later would otherwise inherit the disabled state.
            for (int i = 0; i < item.length; i++) {
                item[i].setEnabled(false);
            }
            // Refresh stays usable for a read-only user. It is enabled even when the resource is
            // offline, which overrides the online check made above.
            refreshMI.setEnabled(true);
        }

        return item;
    }
} /* End of Class GuiXBootResource */

package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.xmlconfig.IPhysicalTapeContainer;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Console tree node for a resource backed by an XVirtualDev. Its popup menu is built by toggling
 * visibility and enabled state on shared menu items, then returning the inherited item array.
 */
public class GuiBMRResource extends GuiNode implements IVirtualDev,
        ISnapshotGroupMember, IPhysicalTapeContainer {
    /**
     * This must be assigned before getPopupMenuItemList runs. That method dereferences it without
     * a null check once a SAN bridge is found.
     */
    public XVirtualDev xvd = null;

    /**
     * These items are static, so every node of this class shares them. Each call overwrites their
     * state, and any flag a call leaves untouched keeps the value from the last node shown.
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
     * The items below that take mirrorPM as their first argument are grouped under this submenu.
     * Its visible and enabled flags are set separately from theirs.
     */
    static JMenu mirrorPM = new FSPopupMenu(
            XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions);
    static JMenuItem createMirrorMI = new PopupMenuItem(mirrorPM,
            XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard);
    static JMenuItem removeMirrorMI = new PopupMenuItem(mirrorPM,
            XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror);
    static JMenuItem syncMirrorMI = new PopupMenuItem(mirrorPM,
            XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror);
    static JMenuItem swapMirrorMI = new PopupMenuItem(mirrorPM,
            XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror);
    static JMenuItem promoteMirrorMI = new PopupMenuItem(mirrorPM,
            XmlNodeStr.GuiVirtualDev_MenuItem_PromoteMirror);

    static JMenuItem renameMI = new PopupMenuItem(
            XmlNodeStr.GuiVirtualDev_MenuItem_Rename, "tb_rename.gif");
    static JMenuItem refreshMI = new PopupMenuItem(
            XmlNodeStr.GuiVirtualDev_MenuItem_Refresh, "tb_refresh_o.gif");

    static JMenu replicationPM = new FSPopupMenu(
            XmlNodeStr.GuiVirtualDev_MenuItem_Replication);
    static JMenuItem createReplMI = new PopupMenuItem(replicationPM,
            XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationSetupWizard);
    static JMenuItem removeReplMI = new PopupMenuItem(replicationPM,
            XmlNodeStr.GuiVirtualDev_MenuItem_RemoveReplication);
    static JMenuItem syncReplMI = new PopupMenuItem(replicationPM,
            XmlNodeStr.GuiVirtualDev_MenuItem_SyncReplication);
    static JMenuItem suspendReplMI = new PopupMenuItem(replicationPM,
            XmlNodeStr.GuiVirtualDev_MenuItem_SuspendReplication);
    static JMenuItem resumeReplMI = new PopupMenuItem(replicationPM,
            XmlNodeStr.GuiVirtualDev_MenuItem_ResumeReplication);
    static JMenuItem swapReplMI = new PopupMenuItem(replicationPM,
            XmlNodeStr.GuiVirtualDev_MenuItem_SwapReplica);
    static JMenuItem stopReplMI = new PopupMenuItem(replicationPM,
            XmlNodeStr.GuiVirtualDev_MenuItem_StopReplication);
    static JMenuItem replPropsMI = new PopupMenuItem(replicationPM,
            XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationProperties);
    static JMenuItem scanMI = new PopupMenuItem(replicationPM,
            XmlNodeStr.GuiVirtualDev_MenuItem_RescanReplication);

    static JMenuItem copyMI = new PopupMenuItem(
            XmlNodeStr.GuiVirtualDev_MenuItem_SnapCopy);
    static JMenuItem exportTapeMI = new PopupMenuItem(
            XmlNodeStr.ExportTape_text, "popup_blank.gif");
    static JMenuItem exportTapeToPDriveMI = new PopupMenuItem(
            XmlNodeStr.TLE_ExportToPhysicalDrive, "popup_blank.gif");
    static JMenuItem moveTapeToVaultMI = new PopupMenuItem(
            XmlNodeStr.MoveToVault_text);
    static JMenuItem moveTapeToVLibMI = new PopupMenuItem(
            XmlNodeStr.MoveToVLib_text);
    static JMenuItem moveTapeToSlotMI = new PopupMenuItem(
            XmlNodeStr.MoveTapeToSlot_text);
    static JMenuItem moveTapeToDriveMI = new PopupMenuItem(
            XmlNodeStr.MoveTapeToDrive_text);

    @Override
    public Object[] getPopupMenuItemList() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        // Without a SAN bridge above this node, null is returned instead of an item list.
        if (guisb == null)
            return null;

        // Direct-access tapes get no popup menu at all.
        if (xvd.isDirectAccessTape())
            return null;

        // Assign SAN Resource Wizard
        assignMI.setVisible(!xvd.isTape() && !xvd.isTLEPhysicalTapeDrive()
                && !xvd.isTLE());
        // Assign requires the resource to be online and not involved in a snapshot copy, TimeMark
        // copy or rollback.
        assignMI.setEnabled(xvd.isOnline() && !xvd.isSnapCopyTarget()
                && !xvd.isTimeMarkCopyTarget()
                && !xvd.isTimeMarkRollbackInProgress());

        // Unassign SAN Resource Wizard
        boolean isVTape = !xvd.isInSlot() && !xvd.isInTapeDrive()
                && !xvd.isInStandaloneTapeDrive() && !xvd.isInVirtualVault()
                && !xvd.isInVirtualLibrary();
        // isVTape above holds only for a tape that is not in a slot, drive, standalone drive,
        // vault or library.
        unassignMI.setVisible(!xvd.isRegularDrive() && isVTape
                && !xvd.isTLE());
        // Unassign is enabled whenever it is visible, so it never appears greyed out.
        unassignMI.setEnabled(unassignMI.isVisible());

        // Expand SAN Resource
        expandMI.setVisible(!xvd.isTimeViewDevice() && !xvd.isDirectDevice()
                && !xvd.isTape() && !xvd.isTLE());
        // Expanding requires an online SAN virtual disk that is not a snapshot copy source or
        // target and has no TimeMark copy or rollback running.
        expandMI.setEnabled(xvd.isSAN() && xvd.isVirtualDisk()
                && xvd.isOnline() && !xvd.isSnapCopySource()
                && !xvd.isSnapCopyTarget()
                && !xvd.isTimeMarkCopyInProgress()
                && !xvd.isTimeMarkRollbackInProgress());

        // Copy
        boolean[] option = guisb
                .checkOption(14);
        copyMI.setEnabled(option[1] && (xvd.isSAN() || xvd.isTape())
                && xvd.isOnline() && xvd.isVirtualDisk()
                && !xvd.isSnapCopySource() && !xvd.isSnapCopyTarget()
                && !xvd.isTimeMarkCopyInProgress()
                && !xvd.isTimeMarkRollbackInProgress());
        copyMI.setVisible(option[0] && (xvd.isSAN() || xvd.isTape())
                && xvd.isVirtualDisk());

        // Rename
        renameMI.setVisible(!xvd.isTLE());
        renameMI.setEnabled(xvd.isOnline());

        // Delete SAN Resource
        deleteMI.setVisible(!xvd.isTLEPhysicalTapeDrive()
                && !xvd.isPhysicalTapeDrive()
                && !xvd.isPhysicalTapeLibrary() && !xvd.isTLE());
        // Delete is always enabled here. Only the write-access check at the end can disable it.
        deleteMI.setEnabled(true);

        // Remap
        remapMI.setVisible(xvd.isSANTimeView() && !xvd.isTLE());

        // Tape
        tapeSeparatorMI
                .setVisible(xvd.isInTapeDrive() || xvd.isInSlot() || hasPDrive()
                        || xvd.isInVirtualVault()
                        || xvd.isTLEPhysicalTapeLibrary());
        moveTapeToSlotMI
                .setVisible(xvd.isInTapeDrive() && !xvd.isInStandaloneTapeDrive());
        moveTapeToDriveMI.setVisible(!xvd.isTLEPhysicalTapeDrive()
                && xvd.isInSlot());
        moveTapeToStandaloneDriveMI.setVisible(!xvd
                .isTLEPhysicalTapeDrive() && xvd.isInVirtualVault());
        moveTapeFromToSlotMI.setVisible(!xvd.isTLEPhysicalTapeDrive()
                && xvd.isInSlot());
        exportTapeToPDriveMI.setVisible(hasPDrive());
        exportTapeMI.setVisible(xvd.isInVirtualVault());
        moveTapeToVaultMI.setVisible(xvd.isInVirtualLibrary()
                || xvd.isInTapeDrive());
        moveTapeToVLibMI.setVisible(xvd.isInVirtualVault());
        changeTapePropertiesMI.setVisible(xvd.isTape()
                && xvd.isInVirtualLibrary());
        // This separator follows the visibility just set on the properties item, so it must stay
        // after that line.
        tapePropSeparatorMI.setVisible(changeTapePropertiesMI.isVisible());
        importTapeMI.setVisible(xvd.isTLEPhysicalTapeLibrary());
        inventoryMI.setVisible(xvd.isTLEPhysicalTapeLibrary());
        moveTapeInPLibMI.setVisible(xvd.isTLEPhysicalTapeLibrary());

        backupSeparatorMI.setVisible(!xvd.isDirectDevice()
                && !xvd.isTimeViewDevice() && !xvd.isTLE());

        backupPM.setVisible(isMenuBackupVisible());
        backupPM.setEnabled(isMenuBackupEnabled());

        backupEnableMI.setVisible(isMenuBackupEnableVisible());
        backupEnableMI.setEnabled(isMenuBackupEnableEnabled());
        backupDisableMI.setVisible(isMenuBackupDisableVisible());
        backupDisableMI.setEnabled(isMenuBackupDisableEnabled());
        backupStopMI.setEnabled(isMenuBackupStopEnabled());
        backupEditMI.setEnabled(isMenuBackupEditEnabled());

        cachePM.setEnabled(isMenuCacheEnabled());
        cachePM.setVisible(isMenuCacheVisible());
        enableCacheMI.setEnabled(xvd.isOnline());
        enableCacheMI.setVisible(!xvd.isCacheEnabled());
        disableCacheMI.setVisible(xvd.isCacheEnabled());
        suspendCacheMI.setVisible(xvd.isCacheEnabled()
                && !xvd.isCacheSuspended());
        resumeCacheMI
                .setVisible(xvd.isCacheEnabled() && xvd.isCacheSuspended());
        cachePropMI.setEnabled(xvd.getCacheResource() != null);

        // Option 12 gates every mirror submenu here: cache, hot zone, resource and snapshot. It is
        // queried again before each one, and option is overwritten each time.
        option = guisb
                .checkOption(12);

        // Cache Mirror
        cacheMirrorPM.setVisible(option[1] && xvd.isCacheEnabled()
                && xvd.isSAN() && !xvd.isTLE());
        // Create, and the Remove, Sync and Swap items, depend on hasCacheMirror in opposite ways,
        // so only one side shows at a time.
        createCacheMirrorMI.setVisible(!xvd.hasCacheMirror());
        createCacheMirrorMI.setEnabled(xvd.isCacheOnline());
        removeCacheMirrorMI.setVisible(xvd.hasCacheMirror());
        syncCacheMirrorMI.setVisible(xvd.hasCacheMirror());
        syncCacheMirrorMI.setEnabled(xvd.isCacheOnline()
                && xvd.doesCacheNeedResync());
        swapCacheMirrorMI.setVisible(xvd.hasCacheMirror());
        swapCacheMirrorMI.setEnabled(xvd.isCacheOnline()
                && xvd.isCacheInSync());

        // Hot Zone
        hotzonePM.setVisible(isMenuHotZoneVisible());
        hotzonePM.setEnabled(isMenuHotZoneEnabled());
        enableHotZoneMI.setVisible(!xvd.isHotZoneEnabled());
        enableHotZoneMI.setEnabled(xvd.isOnline());
        disableHotZoneMI.setVisible(xvd.isHotZoneEnabled());
        editHotZoneMI.setVisible(xvd.isHotZoneEnabled());
        suspendHotZoneMI.setVisible(xvd.isHotZoneEnabled()
                && xvd.isHotZoneAccessible() && !xvd.isHotZoneSuspended());
        // Suspend and Resume are mutually exclusive. Resume also covers a hot zone that is enabled
        // but not accessible, even if it was never suspended.
        resumeHotZoneMI.setVisible(xvd.isHotZoneEnabled()
                && (!xvd.isHotZoneAccessible() || xvd.isHotZoneSuspended()));

        option = guisb
                .checkOption(12);

        // Hot Zone Mirror
        hotzoneMirrorPM.setVisible(option[1] && xvd.isHotZoneEnabled()
                && !xvd.isTLE());
        // This uses the same split on hasHotZoneMirror as the cache mirror items above.
        createHotZoneMirrorMI.setVisible(!xvd.hasHotZoneMirror());
        createHotZoneMirrorMI.setEnabled(xvd.isHotZoneOnline());
        removeHotZoneMirrorMI.setVisible(xvd.hasHotZoneMirror());
        syncHotZoneMirrorMI.setVisible(xvd.hasHotZoneMirror());
        syncHotZoneMirrorMI.setEnabled(xvd.isHotZoneOnline()
                && xvd.doesHotZoneNeedResync());
        swapHotZoneMirrorMI.setVisible(xvd.hasHotZoneMirror());
        // Unlike the cache mirror swap, this one does not also require the hot zone to be online.
        swapHotZoneMirrorMI.setEnabled(xvd.isHotZoneInSync());

        // Mirror
        option = guisb
                .checkOption(12);
        mirrorPM.setEnabled(option[1] && !xvd.isTimeViewDevice()
                && xvd.isVirtualDisk());
        mirrorPM.setVisible(option[0] && !xvd.isTimeViewDevice()
                && !xvd.isDirectDevice());
        createMirrorMI.setEnabled(!xvd.isTimeViewDevice()
                && xvd.isHarddisk() && !xvd.hasMirror() && xvd.isOnline());
        // The resource mirror items set only their enabled flag, so their visibility comes from
        // the shared item state.
        removeMirrorMI.setEnabled(xvd.hasMirror());
        syncMirrorMI.setEnabled(xvd.hasMirror() && xvd.isOnline()
                && xvd.needResync() && xvd.areAllPhysicalDevicesOnline());
        swapMirrorMI.setEnabled(xvd.hasMirror() && xvd.isInSync()
                && xvd.areAllPhysicalDevicesOnline());
        promoteMirrorMI.setVisible(!xvd.isTLE());
        // Promotion is allowed in two cases. One is a mirror with no sync running and all primary
        // devices online. The other is an offline resource whose mirror devices are all online.
        promoteMirrorMI.setEnabled(xvd.hasMirror()
                && ((!xvd.syncInProgress() && xvd
                        .areAllPhysicalDevicesOnline()) || (!xvd.isOnline() && xvd
                        .areAllMirrorPhysicalDevicesOnline())));

        // Replication
        replicationPM.setVisible(isMenuReplicationVisible());
        replicationPM.setEnabled(isMenuReplicationEnabled());
        createReplMI.setEnabled(isMenuReplicationCreateEnabled());
        removeReplMI.setEnabled(isMenuReplicationRemoveEnabled());
        syncReplMI.setEnabled(isMenuReplicationSyncEnabled());
        suspendReplMI.setEnabled(isMenuReplicationSuspendEnabled());
        resumeReplMI.setEnabled(isMenuReplicationResumeEnabled());
        // Tape replication never shows Swap, but the enabled flag is still set from the same
        // check.
        swapReplMI.setVisible(isMenuReplicationSwapEnabled() && !xvd.isTape());// swap
                                                                               // Tape
                                                                               // replication
                                                                               // hides
                                                                               // from
                                                                               // GUI
        swapReplMI.setEnabled(isMenuReplicationSwapEnabled());
        stopReplMI.setEnabled(isMenuReplicationStopEnabled());
        replPropsMI.setEnabled(isMenuReplicationEditEnabled());
        scanMI.setEnabled(isMenuReplicationEditEnabled());

        // Snapshot Group
        groupPM.setVisible(!xvd.isTape() && guisb.hasAnySnapshotGroupOption()
                && !xvd.isTimeViewDevice() && !xvd.isDirectDevice()
                && !xvd.isTLE());
        groupPM.setEnabled(xvd.isSAN());
        // A group snapshot ID of zero or less is treated as not being in a snapshot group. Join
        // and Remove use complementary tests on it, so at most one of them is enabled.
        joinGroupMI.setEnabled(xvd.isSAN() && xvd.isOnline()
                && xvd.isVirtualDisk() && xvd.getGroupSnapshotID() <= 0);
        removeGroupMI.setEnabled(xvd.isVirtualDisk()
                && xvd.getGroupSnapshotID() > 0);

        // Snapshot Resource
        snapshotResPM.setEnabled(true);
        snapshotResPM.setVisible(!xvd.isDirectDevice()
                && (xvd.isSAN() || xvd.isTape()));
        createSnapshotResMI.setEnabled(!xvd.isSnapshotEnabled()
                && xvd.isVirtualDisk() && xvd.isOnline());
        // Short-circuit evaluation matters here. getSnapshotResource is only dereferenced when the
        // snapshot is not accessible, and only after a TimeMark device is known to exist.
        reinitSnapshotResMI
                .setVisible(xvd.getTimeMarkVirtualDev() != null
                        && xvd.isVirtualDisk()
                        && (!xvd.isSnapshotAccessible() || xvd
                                .getSnapshotResource().isOffline()));
        expandSnapshotResMI.setEnabled(xvd.isSnapshotEnabled()
                && xvd.isOnline());
        deleteSnapshotResMI.setEnabled(xvd.isSnapshotEnabled());
        snapshotResPolicyMI.setEnabled((xvd.isSnapshotEnabled() && xvd
                .isOnline()));

        // Snapshot Mirror
        option = guisb
                .checkOption(12);
        snapshotMirrorPM.setEnabled(option[1] && xvd.isSnapshotEnabled());
        snapshotMirrorPM.setVisible(option[0] && (xvd.isSAN() || xvd.isTape()));
        createSnapshotMirrorMI.setEnabled(!xvd.hasSnapshotMirror()
                && xvd.isSnapshotOnline());
        removeSnapshotMirrorMI.setEnabled(xvd.hasSnapshotMirror());
        syncSnapshotMirrorMI.setEnabled(xvd.hasSnapshotMirror()
                && xvd.isSnapshotOnline() && xvd.doesSnapshotNeedResync()
                && xvd.isSnapshotOnline());
        swapSnapshotMirrorMI.setEnabled(xvd.hasSnapshotMirror()
                && xvd.isSnapshotInSync() && xvd.isSnapshotOnline());

        // TimeMark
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

        // Device Grouping
        deviceGroupingMI
                .setVisible(xvd.isTapeLibrary() && xvd.isStandaloneRegularDrive());
        // Device grouping is always enabled when shown, unless write access is missing.
        deviceGroupingMI.setEnabled(true);

        // Refresh
        refreshMI.setEnabled(xvd.isOnline());
        refreshMI.setVisible(!xvd.isTape() && !xvd.isTLEPhysicalTapeDrive()
                && !xvd.isTLE());
        // This separator mirrors refreshMI's visibility. Moving it above the refresh setVisible
        // call would use the previous node's state.
        refreshSeparatorMI.setVisible(refreshMI.isVisible());

        // Properties
        propertiesMI.setVisible(!xvd.isPhysicalTapeLibrary()
                && !xvd.isTLEPhysicalTapeDrive() && !xvd.isTLE()
                && !xvd.isTape());
        // Like the refresh separator, this must follow propertiesMI.setVisible.
        propertiesSeparatorMI.setVisible(propertiesMI.isVisible());

        // This block must stay after every other setEnabled call, or a later call would re-enable
        // items for a user without write access. Refresh is re-enabled last, so it stays usable
        // for read-only users.
        if (!hasResourceWriteAccess()) {
            for (int i = 0; i < item.length; i++) {
                item[i].setEnabled(false);
            }
            refreshMI.setEnabled(true);
        }

        // The inherited item array is returned with the state set above, so its contents depend on
        // this call order.
        return item;
    }

}

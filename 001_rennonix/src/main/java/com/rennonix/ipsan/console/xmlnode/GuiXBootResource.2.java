package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.xmlconfig.IPhysicalTapeContainer;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Tree node for this resource type. Its popup menu items are class-wide static fields, so every
 * GuiXBootResource node shares the same component instances. The class exposes the members of
 * IVirtualDev, ISnapshotGroupMember and IPhysicalTapeContainer to code that handles those types.
 */
public class GuiXBootResource
        extends GuiNode
        implements IVirtualDev, ISnapshotGroupMember, IPhysicalTapeContainer {

    /**
     * Being static, each item is built once when the class initializes, not once per node. Any
     * enabled, visible or label state set on an item for one node is still there when the menu is
     * next built for another node.
     */
    static JMenuItem deleteMI =
            new PopupMenuItem(
                    XmlNodeStr.GuiVirtualDev_MenuItem_DeleteSANResource,
                    "tb_delete_san_resource.gif"
            );
    static JMenuItem assignMI =
            new PopupMenuItem(
                    XmlNodeStr.GuiVirtualDev_MenuItem_AssignSANResWizard,
                    "tb_asrwizard.gif"
            );
    static JMenuItem unassignMI =
            new PopupMenuItem(
                    XmlNodeStr.GuiVirtualDevConnection_MenuItem_UnassignSANResource);
    static JMenuItem expandMI =
            new PopupMenuItem(XmlNodeStr.GuiVirtualDev_MenuItem_ExpandSANResWizard);
    /**
     * Static initializers run in textual order. This submenu must stay above the mirror items that
     * name it as their parent. If it were moved below them, they would be built while mirrorPM is
     * still null.
     */
    static JMenu mirrorPM =
            new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions);
    /**
     * The first constructor argument attaches the item to the given submenu. The item label stays
     * the same whether the parent is mirrorPM, cacheMirrorPM or hotzoneMirrorPM.
     */
    static JMenuItem createMirrorMI =
            new PopupMenuItem(
                    mirrorPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard
            );
    static JMenuItem removeMirrorMI =
            new PopupMenuItem(
                    mirrorPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror
            );
    static JMenuItem syncMirrorMI =
            new PopupMenuItem(
                    mirrorPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror
            );
    static JMenuItem swapMirrorMI =
            new PopupMenuItem(
                    mirrorPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror
            );
    static JMenuItem promoteMirrorMI =
            new PopupMenuItem(
                    mirrorPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_PromoteMirror
            );
    static JMenuItem renameMI =
            new PopupMenuItem(
                    XmlNodeStr.GuiVirtualDev_MenuItem_Rename,
                    "tb_rename.gif"
            );
    static JMenuItem refreshMI =
            new PopupMenuItem(
                    XmlNodeStr.GuiVirtualDev_MenuItem_Refresh,
                    "tb_refresh_o.gif"
            );
    /**
     * Must stay declared before the replication items below, which pass it as their parent during
     * static initialization.
     */
    static JMenu replicationPM =
            new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_Replication);
    static JMenuItem createReplMI =
            new PopupMenuItem(
                    replicationPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationSetupWizard
            );
    static JMenuItem removeReplMI =
            new PopupMenuItem(
                    replicationPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_RemoveReplication
            );
    static JMenuItem syncReplMI =
            new PopupMenuItem(
                    replicationPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_SyncReplication
            );
    static JMenuItem suspendReplMI =
            new PopupMenuItem(
                    replicationPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_SuspendReplication
            );
    static JMenuItem resumeReplMI =
            new PopupMenuItem(
                    replicationPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_ResumeReplication
            );
    static JMenuItem swapReplMI =
            new PopupMenuItem(
                    replicationPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_SwapReplica
            );
    static JMenuItem stopReplMI =
            new PopupMenuItem(
                    replicationPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_StopReplication
            );
    static JMenuItem replPropsMI =
            new PopupMenuItem(
                    replicationPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationProperties
            );
    static JMenuItem scanMI =
            new PopupMenuItem(
                    replicationPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_RescanReplication
            );
    static JMenuItem copyMI =
            new PopupMenuItem(
                    XmlNodeStr.GuiVirtualDev_MenuItem_SnapCopy
            );

    // Tape library related menu items

    static JMenuItem exportTapeMI =
            new PopupMenuItem(
                    XmlNodeStr.ExportTape_text,
                    "popup_blank.gif"
            );
    /**
     * Uses the same placeholder icon file as exportTapeMI and importTapeMI.
     */
    static JMenuItem exportTapeToPDriveMI =
            new PopupMenuItem(
                    XmlNodeStr.TLE_ExportToPhysicalDrive,
                    "popup_blank.gif"
            );

    static JMenuItem moveTapeToVaultMI =
            new PopupMenuItem(XmlNodeStr.MoveToVault_text);
    static JMenuItem moveTapeToVLibMI =
            new PopupMenuItem(XmlNodeStr.MoveToVLib_text);

    static JMenuItem moveTapeToSlotMI =
            new PopupMenuItem(XmlNodeStr.MoveTapeToSlot_text);

    static JMenuItem moveTapeFromToSlotMI =
            new PopupMenuItem(XmlNodeStr.MoveTapeFromSlotToSlot_text);


    // end of tape library related menu items

    static JMenu cachePM =
            new FSPopupMenu(
                    XmlNodeStr.GuiVirtualDev_MenuItem_CacheResource
            );
    /**
     * Parent cachePM is declared above this field, so it is already built when these cache items
     * are created.
     */
    static JMenuItem enableCacheMI =
            new PopupMenuItem(
                    cachePM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_EnableCacheResource
            );
    static JMenuItem disableCacheMI =
            new PopupMenuItem(
                    cachePM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_DisableCacheResource
            );
    static JMenuItem suspendCacheMI =
            new PopupMenuItem(
                    cachePM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_SuspendCacheResource
            );
    static JMenuItem resumeCacheMI =
            new PopupMenuItem(
                    cachePM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_ResumeCacheResource
            );
    static JMenuItem cachePropMI =
            new PopupMenuItem(
                    cachePM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_CacheProperties
            );
    /**
     * Nested submenu: it is created with cachePM as its parent and reuses the mirroring options
     * label. It must be declared after cachePM and before the four cache mirror items that attach
     * to it.
     */
    static JMenu cacheMirrorPM =
            new FSPopupMenu(
                    cachePM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions
            );
    static JMenuItem createCacheMirrorMI =
            new PopupMenuItem(
                    cacheMirrorPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard
            );
    static JMenuItem removeCacheMirrorMI =
            new PopupMenuItem(
                    cacheMirrorPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror
            );
    static JMenuItem syncCacheMirrorMI =
            new PopupMenuItem(
                    cacheMirrorPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror
            );
    static JMenuItem swapCacheMirrorMI =
            new PopupMenuItem(
                    cacheMirrorPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror
            );


    /**
     * Must stay declared before the time mark items that pass it as their parent.
     */
    static JMenu timeMarkPM =
            new FSPopupMenu(
                    XmlNodeStr.
                            GuiVirtualDev_MenuItem_TimeMark
            );
    static JMenuItem enableTimeMarkMI =
            new PopupMenuItem(
                    timeMarkPM,
                    XmlNodeStr.
                            GuiVirtualDev_MenuItem_EnableTimeMark
            );
    static JMenuItem disableTimeMarkMI =
            new PopupMenuItem(
                    timeMarkPM,
                    XmlNodeStr.
                            GuiVirtualDev_MenuItem_DisableTimeMark
            );
    static JMenuItem createTimeMarkMI =
            new PopupMenuItem(
                    timeMarkPM,
                    XmlNodeStr.
                            GuiVirtualDev_MenuItem_CreateTimeMark
            );
    static JMenuItem selectTimeMarkMI =
            new PopupMenuItem(
                    timeMarkPM,
                    XmlNodeStr.
                            GuiVirtualDev_MenuItem_SelectTimeMark
            );
    static JMenuItem deselectTimeMarkMI =
            new PopupMenuItem(
                    timeMarkPM,
                    XmlNodeStr.
                            GuiVirtualDev_MenuItem_DeselectTimeMark
            );
    static JMenuItem copyTimeMarkMI =
            new PopupMenuItem(
                    timeMarkPM,
                    XmlNodeStr.
                            GuiVirtualDev_MenuItem_CopyTimeMark
            );
    static JMenuItem rollbackTimeMarkMI =
            new PopupMenuItem(
                    timeMarkPM,
                    XmlNodeStr.
                            GuiVirtualDev_MenuItem_RollbackTimeMark
            );
    static JMenuItem deleteTimeMarkMI =
            new PopupMenuItem(
                    timeMarkPM,
                    XmlNodeStr.
                            GuiVirtualDev_MenuItem_DeleteTimeMark
            );
    static JMenuItem editTimeMarkPolicyMI =
            new PopupMenuItem(
                    timeMarkPM,
                    XmlNodeStr.
                            GuiVirtualDev_MenuItem_EditTimeMarkPolicy
            );
    static JMenuItem createTimeViewMI =
            new PopupMenuItem(
                    timeMarkPM,
                    XmlNodeStr.
                            GuiVirtualDev_MenuItem_CreateTimeView
            );

    // Backup related menu items
     static JMenu    backupPM =
        new FSPopupMenu (
          XmlNodeStr.
          GuiVirtualDev_MenuItem_Backup
        );
     /**
      * backupPM is declared just above, so these items attach to an already built submenu.
      */
     static JMenuItem    backupEnableMI =
        new PopupMenuItem (
          backupPM,
          XmlNodeStr.
          GuiVirtualDev_MenuItem_BackupEnable
        );
     static JMenuItem    backupDisableMI =
        new PopupMenuItem (
          backupPM,
          XmlNodeStr.
          GuiVirtualDev_MenuItem_BackupDisable
        );
     static JMenuItem    backupStopMI =
         new PopupMenuItem (
         backupPM,
         XmlNodeStr.
         GuiVirtualDev_MenuItem_BackupStop
        );

     static JMenuItem    backupEditMI =
         new PopupMenuItem (
         backupPM,
         XmlNodeStr.
         GuiVirtualDev_MenuItem_BackupEdit
        );


    /**
     * Must stay declared before the hot zone items and hotzoneMirrorPM, which all pass it as their
     * parent.
     */
    static JMenu hotzonePM =
            new FSPopupMenu(
                    XmlNodeStr.GuiVirtualDev_MenuItem_HotZoneResource
            );
    static JMenuItem enableHotZoneMI =
            new PopupMenuItem(
                    hotzonePM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_EnableHotZoneResource
            );
    static JMenuItem disableHotZoneMI =
            new PopupMenuItem(
                    hotzonePM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_DisableHotZoneResource
            );
    static JMenuItem editHotZoneMI =
            new PopupMenuItem(
                    hotzonePM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_EditHotZoneResource
            );
    static JMenuItem suspendHotZoneMI =
            new PopupMenuItem(
                    hotzonePM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_SuspendHotZoneResource
            );
    static JMenuItem resumeHotZoneMI =
            new PopupMenuItem(
                    hotzonePM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_ResumeHotZoneResource
            );
    /**
     * Second nested mirroring submenu, under hotzonePM. It uses the same label as mirrorPM and
     * cacheMirrorPM, so the three are told apart only by their parent and field.
     */
    static JMenu hotzoneMirrorPM =
            new FSPopupMenu(
                    hotzonePM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions
            );
    static JMenuItem createHotZoneMirrorMI =
            new PopupMenuItem(
                    hotzoneMirrorPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard
            );
    static JMenuItem removeHotZoneMirrorMI =
            new PopupMenuItem(
                    hotzoneMirrorPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror
            );
    static JMenuItem syncHotZoneMirrorMI =
            new PopupMenuItem(
                    hotzoneMirrorPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror
            );
    static JMenuItem swapHotZoneMirrorMI =
            new PopupMenuItem(
                    hotzoneMirrorPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror
            );
    // tape library related menu items
    static JMenuItem importTapeMI =
            new PopupMenuItem(XmlNodeStr.ImportTape_text, "popup_blank.gif");

    static JMenuItem inventoryMI =
            new PopupMenuItem(XmlNodeStr.GuiPhysicalTapeLibrary_MenuItem_Inventory);


    /**
     * Created with the no-argument constructor, unlike the labelled items. Each separator is a
     * separate static instance, so each one can occupy its own slot in the item array.
     */
    static PopupMenuItem aclSeparatorMI = new PopupMenuItem();

    static JMenuItem aclMI =
            new PopupMenuItem(XmlNodeStr.MenuItem_ACLManagement);

    static PopupMenuItem tapeSeparatorMI = new PopupMenuItem();
    static PopupMenuItem backupSeparatorMI = new PopupMenuItem();
    static PopupMenuItem writeCacheSeparatorMI = new PopupMenuItem();
    static PopupMenuItem refreshSeparatorMI = new PopupMenuItem();
    static PopupMenuItem tapePropSeparatorMI = new PopupMenuItem();

    static JMenuItem remapMI =
            new PopupMenuItem(XmlNodeStr.GuiVirtualDev_MenuItem_Remap);

    static JMenuItem moveTapeInPLibMI =
            new PopupMenuItem(XmlNodeStr.MoveTapeInPLibMenu);
    static JMenuItem changeTapePropertiesMI =
            new PopupMenuItem(XmlNodeStr.menuChangeTapeProperties);

    static PopupMenuItem propertiesSeparatorMI = new PopupMenuItem();

    static JMenuItem propertiesMI =
            new PopupMenuItem(XmlNodeStr.menuResourceProperties);

    /**
     * Collects the shared items, submenus and separators into one array. Each name is qualified
     * with the class, and Java's forward-reference check does not apply to qualified static names.
     * If this array were moved above any field it lists, it would compile but hold null for that
     * entry. It must therefore stay after every field declared here. Submenus such as cachePM
     * appear next to their children even though the children were already attached through their
     * constructors. Some entries, including groupPM, the snapshot items, moveTapeToDriveMI,
     * moveTapeToStandaloneDriveMI and deviceGroupingMI, are not declared in this class and resolve
     * through its supertypes.
     */
    static JMenuItem item[] = {
            GuiXBootResource.assignMI,
            GuiXBootResource.unassignMI,
            GuiXBootResource.expandMI,
            GuiXBootResource.copyMI,
            GuiXBootResource.renameMI,
            GuiXBootResource.deleteMI,
            GuiXBootResource.remapMI,
            GuiXBootResource.tapeSeparatorMI,
            GuiXBootResource.exportTapeMI,
            GuiXBootResource.exportTapeToPDriveMI,
            GuiXBootResource.moveTapeToVaultMI,
            GuiXBootResource.moveTapeToVLibMI,
            GuiXBootResource.importTapeMI,
            GuiXBootResource.inventoryMI,
            GuiXBootResource.moveTapeToSlotMI,
            GuiXBootResource.moveTapeFromToSlotMI,
            GuiXBootResource.moveTapeToDriveMI,
            GuiXBootResource.moveTapeToStandaloneDriveMI,
            GuiXBootResource.moveTapeInPLibMI,
            GuiXBootResource.backupSeparatorMI,
            GuiXBootResource.backupPM,
            GuiXBootResource.backupEnableMI,
            GuiXBootResource.backupDisableMI,
            GuiXBootResource.backupStopMI,
            GuiXBootResource.backupEditMI,
            GuiXBootResource.cachePM,
            GuiXBootResource.enableCacheMI,
            GuiXBootResource.disableCacheMI,
            GuiXBootResource.suspendCacheMI,
            GuiXBootResource.resumeCacheMI,
            GuiXBootResource.cachePropMI,
            GuiXBootResource.cacheMirrorPM,
            GuiXBootResource.createCacheMirrorMI,
            GuiXBootResource.removeCacheMirrorMI,
            GuiXBootResource.syncCacheMirrorMI,
            GuiXBootResource.swapCacheMirrorMI,
            GuiXBootResource.hotzonePM,
            GuiXBootResource.enableHotZoneMI,
            GuiXBootResource.disableHotZoneMI,
            GuiXBootResource.hotzoneMirrorPM,
            GuiXBootResource.createHotZoneMirrorMI,
            GuiXBootResource.removeHotZoneMirrorMI,
            GuiXBootResource.syncHotZoneMirrorMI,
            GuiXBootResource.swapHotZoneMirrorMI,
            GuiXBootResource.suspendHotZoneMI,
            GuiXBootResource.resumeHotZoneMI,
            GuiXBootResource.editHotZoneMI,
            GuiXBootResource.mirrorPM,
            GuiXBootResource.createMirrorMI,
            GuiXBootResource.removeMirrorMI,
            GuiXBootResource.syncMirrorMI,
            GuiXBootResource.swapMirrorMI,
            GuiXBootResource.promoteMirrorMI,
            GuiXBootResource.replicationPM,
            GuiXBootResource.createReplMI,
            GuiXBootResource.removeReplMI,
            GuiXBootResource.syncReplMI,
            GuiXBootResource.suspendReplMI,
            GuiXBootResource.resumeReplMI,
            GuiXBootResource.swapReplMI,
            GuiXBootResource.stopReplMI,
            GuiXBootResource.replPropsMI,
            GuiXBootResource.scanMI,
            GuiXBootResource.groupPM,
            GuiXBootResource.joinGroupMI,
            GuiXBootResource.removeGroupMI,
            GuiXBootResource.snapshotResPM,
            GuiXBootResource.createSnapshotResMI,
            GuiXBootResource.reinitSnapshotResMI,
            GuiXBootResource.expandSnapshotResMI,
            GuiXBootResource.deleteSnapshotResMI,
            GuiXBootResource.snapshotResPolicyMI,
            GuiXBootResource.snapshotMirrorPM,
            GuiXBootResource.createSnapshotMirrorMI,
            GuiXBootResource.removeSnapshotMirrorMI,
            GuiXBootResource.syncSnapshotMirrorMI,
            GuiXBootResource.swapSnapshotMirrorMI,
            GuiXBootResource.timeMarkPM,
            GuiXBootResource.enableTimeMarkMI,
            GuiXBootResource.disableTimeMarkMI,
            GuiXBootResource.createTimeMarkMI,
            GuiXBootResource.copyTimeMarkMI,
            GuiXBootResource.rollbackTimeMarkMI,
            GuiXBootResource.deleteTimeMarkMI,
            GuiXBootResource.createTimeViewMI,
            GuiXBootResource.editTimeMarkPolicyMI,
            GuiXBootResource.deviceGroupingMI,
            GuiXBootResource.refreshSeparatorMI,
            GuiXBootResource.refreshMI,
            GuiXBootResource.tapePropSeparatorMI,
            GuiXBootResource.changeTapePropertiesMI,
            GuiXBootResource.propertiesSeparatorMI,
            GuiXBootResource.propertiesMI };

    static final int GET_INVENTORY_OPTION = 1;

}

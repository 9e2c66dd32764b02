package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.xmlconfig.INASDevice;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.TreeExpansionListener;

/**
 * Builds the static menu items and popup menus for NAS devices and collects them into the
 * item array.
 */
public class GuiNASDevice extends GuiNode implements IVirtualDev, TreeExpansionListener, INASDevice,
	ISnapshotGroupMember
{

    /**
     * Stays null only until the static block below runs, so code that reads it after class
     * initialization sees the filled array.
     */
    static JMenuItem[] item = null;
    /**
     * Every field is static, so one set of menu objects serves all NAS device nodes. Enabled or
     * visible state set on an item by one node stays in place until some node sets it again.
     */
    static JMenuItem deleteMI = new PopupMenuItem(
	    XmlNodeStr.GuiNASDevice_MenuItem_DeleteNASResource, "tb_delete_san_resource.gif");
    static JMenuItem expandMI = new PopupMenuItem(
	    XmlNodeStr.GuiNASDevice_MenuItem_Expand, "popup_blank.gif");
    /**
     * Submenus are declared above the items that name them as parent. Static initializers run in
     * textual order, and a static field read by simple name before its declaration does not
     * compile, so each submenu must stay above its children.
     */
    static javax.swing.JMenu mirrorPM = new FSPopupMenu(
	    XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions, "popup_blank.gif");
    static JMenuItem createMirrorMI = new PopupMenuItem(mirrorPM,
	    XmlNodeStr.GuiNASDevice_MenuItem_CreateMirrorWizard, "popup_blank.gif");
    static JMenuItem removeMirrorMI = new PopupMenuItem(mirrorPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror, "popup_blank.gif");
    static JMenuItem syncMirrorMI = new PopupMenuItem(mirrorPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror, "popup_blank.gif");
    static JMenuItem swapMirrorMI = new PopupMenuItem(mirrorPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror, "popup_blank.gif");
    static JMenuItem promoteMirrorMI = new PopupMenuItem(mirrorPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_PromoteMirror, "popup_blank.gif");
    static JMenuItem renameMI = new PopupMenuItem(
	    XmlNodeStr.GuiVirtualDev_MenuItem_Rename, "tb_rename.gif");
    static JMenuItem refreshMI = new PopupMenuItem(
	    XmlNodeStr.GuiNASDevice_MenuItem_Refresh, "tb_refresh_o.gif");
    static JMenuItem quotaManagerMI = new PopupMenuItem(
	    XmlNodeStr.GuiNASDevice_MenuItem_QuotaManager);
    static JMenuItem resyncQuotaMI = new PopupMenuItem(
	    XmlNodeStr.GuiNASDevice_MenuItem_ResyncQuota);
    static JMenuItem createFolderMI = new PopupMenuItem(
	    XmlNodeStr.GuiNASDevice_MenuItem_CreateFolder);
    static JMenuItem createShareMI = new PopupMenuItem(
	    XmlNodeStr.GuiNASDevice_MenuItem_CreateShare);
    static JMenuItem formatMI = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_Format);
    static JMenuItem ext3FSMI = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_ext2toExt3);
    static JMenuItem removeJournalMI = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_ext3toExt2);
    static JMenuItem attachMI = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_Attach);
    static JMenuItem detachMI = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_Detach);
    static JMenuItem mountMI = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_Mount);
    static JMenuItem unmountMI = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_Unmount);
    static JMenuItem fsckMI = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_FSCK);
    static javax.swing.JMenu replicationPM = new FSPopupMenu(
	    XmlNodeStr.GuiVirtualDev_MenuItem_Replication, "popup_blank.gif");
    static javax.swing.JMenuItem createReplMI = new PopupMenuItem(replicationPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationSetupWizard, "popup_blank.gif");
    static javax.swing.JMenuItem removeReplMI = new PopupMenuItem(replicationPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_RemoveReplication, "popup_blank.gif");
    static JMenuItem syncReplMI = new PopupMenuItem(replicationPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_SyncReplication, "popup_blank.gif");
    static JMenuItem suspendReplMI = new PopupMenuItem(replicationPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_SuspendReplication, "popup_blank.gif");
    static JMenuItem copyMI = new PopupMenuItem(XmlNodeStr.GuiVirtualDev_MenuItem_SnapCopy,
	    "popup_blank.gif");
    static javax.swing.JMenu cachePM = new FSPopupMenu(
	    XmlNodeStr.GuiVirtualDev_MenuItem_CacheResource, "popup_blank.gif");
    static JMenuItem enableCacheMI = new PopupMenuItem(cachePM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_EnableCacheResource, "popup_blank.gif");
    static JMenuItem disableCacheMI = new PopupMenuItem(cachePM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_DisableCacheResource, "popup_blank.gif");
    static JMenuItem suspendCacheMI = new PopupMenuItem(cachePM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_SuspendCacheResource, "popup_blank.gif");
    static JMenuItem resumeCacheMI = new PopupMenuItem(cachePM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_ResumeCacheResource, "popup_blank.gif");
    static JMenuItem cachePropMI = new PopupMenuItem(cachePM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_CacheProperties, "popup_blank.gif");
    /**
     * Built with cachePM as its parent, which nests these mirroring options one level below the
     * cache submenu. hotzoneMirrorPM does the same under hotzonePM.
     */
    static javax.swing.JMenu cacheMirrorPM = new FSPopupMenu(cachePM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions, "popup_blank.gif");
    static JMenuItem createCacheMirrorMI = new PopupMenuItem(cacheMirrorPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard, "popup_blank.gif");
    static JMenuItem removeCacheMirrorMI = new PopupMenuItem(cacheMirrorPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror, "popup_blank.gif");
    static JMenuItem syncCacheMirrorMI = new PopupMenuItem(cacheMirrorPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror, "popup_blank.gif");
    static JMenuItem swapCacheMirrorMI = new PopupMenuItem(cacheMirrorPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror, "popup_blank.gif");
    static javax.swing.JMenu timeMarkPM = new FSPopupMenu(
	    XmlNodeStr.GuiVirtualDev_MenuItem_TimeMark, "popup_blank.gif");
    static JMenuItem enableTimeMarkMI = new PopupMenuItem(timeMarkPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_EnableTimeMark, "popup_blank.gif");
    static JMenuItem disableTimeMarkMI = new PopupMenuItem(timeMarkPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_DisableTimeMark, "popup_blank.gif");
    static JMenuItem createTimeMarkMI = new PopupMenuItem(timeMarkPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_CreateTimeMark, "popup_blank.gif");
    static JMenuItem selectTimeMarkMI = new PopupMenuItem(timeMarkPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_SelectTimeMark, "popup_blank.gif");
    static JMenuItem deselectTimeMarkMI = new PopupMenuItem(timeMarkPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_DeselectTimeMark, "popup_blank.gif");
    static JMenuItem copyTimeMarkMI = new PopupMenuItem(timeMarkPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_CopyTimeMark, "popup_blank.gif");
    static JMenuItem rollbackTimeMarkMI = new PopupMenuItem(timeMarkPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_RollbackTimeMark, "popup_blank.gif");
    static JMenuItem deleteTimeMarkMI = new PopupMenuItem(timeMarkPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_DeleteTimeMark, "popup_blank.gif");
    static JMenuItem editTimeMarkPolicyMI = new PopupMenuItem(timeMarkPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_EditTimeMarkPolicy, "popup_blank.gif");
    static JMenuItem createTimeViewMI = new PopupMenuItem(timeMarkPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_CreateTimeView, "popup_blank.gif");

    static javax.swing.JMenu backupPM = new FSPopupMenu(
	    XmlNodeStr.GuiVirtualDev_MenuItem_Backup, "popup_blank.gif");
    static JMenuItem backupEnableMI = new PopupMenuItem(backupPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_BackupEnable, "popup_blank.gif");
    static JMenuItem backupDisableMI = new PopupMenuItem(backupPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_BackupDisable, "popup_blank.gif");
    static JMenuItem backupEditMI = new PopupMenuItem(backupPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_BackupEdit, "popup_blank.gif");
    static JMenuItem backupStopMI = new PopupMenuItem(backupPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_BackupStop, "popup_blank.gif");

    static javax.swing.JMenu hotzonePM = new FSPopupMenu(
	    XmlNodeStr.GuiVirtualDev_MenuItem_HotZoneResource, "popup_blank.gif");
    static JMenuItem enableHotZoneMI = new PopupMenuItem(hotzonePM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_EnableHotZoneResource, "popup_blank.gif");
    static JMenuItem disableHotZoneMI = new PopupMenuItem(hotzonePM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_DisableHotZoneResource, "popup_blank.gif");
    static JMenuItem editHotZoneMI = new PopupMenuItem(hotzonePM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_EditHotZoneResource, "popup_blank.gif");
    static JMenuItem suspendHotZoneMI = new PopupMenuItem(hotzonePM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_SuspendHotZoneResource, "popup_blank.gif");
    static JMenuItem resumeHotZoneMI = new PopupMenuItem(hotzonePM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_ResumeHotZoneResource, "popup_blank.gif");
    static javax.swing.JMenu hotzoneMirrorPM = new FSPopupMenu(hotzonePM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions, "popup_blank.gif");
    static JMenuItem createHotZoneMirrorMI = new PopupMenuItem(hotzoneMirrorPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard, "popup_blank.gif");
    static JMenuItem removeHotZoneMirrorMI = new PopupMenuItem(hotzoneMirrorPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror, "popup_blank.gif");
    static JMenuItem syncHotZoneMirrorMI = new PopupMenuItem(hotzoneMirrorPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror, "popup_blank.gif");
    static JMenuItem swapHotZoneMirrorMI = new PopupMenuItem(hotzoneMirrorPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror, "popup_blank.gif");
    /**
     * The no-argument constructor is the form every *SeparatorMI field uses.
     */
    static PopupMenuItem aclSeparatorMI = new PopupMenuItem();
    static JMenuItem aclMI = new PopupMenuItem(XmlNodeStr.MenuItem_ACLManagement, "popup_blank.gif");
    static PopupMenuItem backupSeparatorMI = new PopupMenuItem();
    static PopupMenuItem writeCacheSeparatorMI = new PopupMenuItem();
    static PopupMenuItem refreshSeparatorMI = new PopupMenuItem();
    static PopupMenuItem propertiesSeparatorMI = new PopupMenuItem();
    static JMenuItem propertiesMI = new PopupMenuItem(XmlNodeStr.menuResourceProperties);

    /**
     * Runs after all the field initializers above it, so every entry it names from this file is
     * already constructed.
     */
    static
    {
	// The array is flat. Each submenu is its own entry, followed by items created under it, so a
	// nested submenu such as cacheMirrorPM appears after its parent and before its own children.
	// The unnamed new PopupMenuItem() has no field, so this array is the only way to reach it.
	item = new JMenuItem[] { expandMI, copyMI, renameMI, deleteMI, backupSeparatorMI, backupPM, backupEnableMI,
		backupDisableMI, backupStopMI, backupEditMI, cachePM, enableCacheMI, disableCacheMI, suspendCacheMI,
		resumeCacheMI, cachePropMI, cacheMirrorPM, createCacheMirrorMI, removeCacheMirrorMI, syncCacheMirrorMI,
		swapCacheMirrorMI, hotzonePM, enableHotZoneMI, disableHotZoneMI, suspendHotZoneMI, resumeHotZoneMI,
		hotzoneMirrorPM, createHotZoneMirrorMI, removeHotZoneMirrorMI, syncHotZoneMirrorMI, swapHotZoneMirrorMI,
		editHotZoneMI, mirrorPM, createMirrorMI, removeMirrorMI, syncMirrorMI, swapMirrorMI, promoteMirrorMI,
		replicationPM, createReplMI, removeReplMI, syncReplMI, suspendReplMI, resumeReplMI, swapReplMI,
		stopReplMI, relocateReplMI, replPropsMI, groupPM, joinGroupMI, removeGroupMI,
		snapshotResPM,createSnapshotResMI, reinitSnapshotResMI,
		expandSnapshotResMI, snapshotMirrorPM, createSnapshotMirrorMI, removeSnapshotMirrorMI, syncSnapshotMirrorMI,
		swapSnapshotMirrorMI, deleteSnapshotResMI, snapshotResPolicyMI, timeMarkPM, enableTimeMarkMI,
		disableTimeMarkMI, createTimeMarkMI, copyTimeMarkMI, rollbackTimeMarkMI, deleteTimeMarkMI,
		createTimeViewMI, editTimeMarkPolicyMI, new PopupMenuItem(), createShareMI, createFolderMI, ext3FSMI,
		removeJournalMI, formatMI, attachMI, detachMI, mountMI, unmountMI, fsckMI, divideLineMI, quotaManagerMI,
		resyncQuotaMI, refreshSeparatorMI, refreshMI, propertiesSeparatorMI, propertiesMI };
    }

}

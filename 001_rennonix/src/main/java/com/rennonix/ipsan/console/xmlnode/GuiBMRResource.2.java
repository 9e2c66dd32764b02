package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.xmlconfig.IPhysicalTapeContainer;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/*
 * Builds the static popup menu items and submenus for resource nodes, and the ordered
 * item array that holds them.
 */
public class GuiBMRResource extends GuiNode implements IVirtualDev, ISnapshotGroupMember, IPhysicalTapeContainer {	
	/**
	 * Every item here is static, so one set of menu objects is shared by all GuiBMRResource nodes.
	 * A change made to an item for one node, such as its enabled state, visibility or text, is
	 * seen by every other node.
	 */
	static JMenuItem deleteMI = 
		new PopupMenuItem(XmlNodeStr.GuiVirtualDev_MenuItem_DeleteSANResource, "tb_delete_san_resource.gif");
	static JMenuItem assignMI = 
		new PopupMenuItem(XmlNodeStr.GuiVirtualDev_MenuItem_AssignSANResWizard, "tb_asrwizard.gif");
	static JMenuItem unassignMI = 
		new PopupMenuItem(XmlNodeStr.GuiVirtualDevConnection_MenuItem_UnassignSANResource);
	static JMenuItem expandMI = 
		new PopupMenuItem(XmlNodeStr.GuiVirtualDev_MenuItem_ExpandSANResWizard);
	/**
	 * This is the parent of the mirroring items below, and each of them takes it as a constructor
	 * argument. It must stay above them. Static fields are set in source order, and naming a later
	 * static field by its simple name in an initializer does not compile.
	 */
	static JMenu mirrorPM = 
		new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions);
	static JMenuItem createMirrorMI = 
		new PopupMenuItem(mirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard);
	static JMenuItem removeMirrorMI = 
		new PopupMenuItem(mirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror);
	static JMenuItem syncMirrorMI = 
		new PopupMenuItem(mirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror);
	static JMenuItem swapMirrorMI = 
		new PopupMenuItem(mirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror);
	static JMenuItem promoteMirrorMI = 
		new PopupMenuItem(mirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_PromoteMirror);
	static JMenuItem renameMI = 
		new PopupMenuItem(XmlNodeStr.GuiVirtualDev_MenuItem_Rename, "tb_rename.gif");
	static JMenuItem refreshMI = 
		new PopupMenuItem(XmlNodeStr.GuiVirtualDev_MenuItem_Refresh, "tb_refresh_o.gif");
	/**
	 * This is the parent of the nine replication items that follow. Keep it above them for the
	 * same source-order reason as mirrorPM.
	 */
	static JMenu replicationPM = 
		new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_Replication);
	static JMenuItem createReplMI = 
		new PopupMenuItem(replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationSetupWizard);
	static JMenuItem removeReplMI = 
		new PopupMenuItem(replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_RemoveReplication);
	static JMenuItem syncReplMI = 
		new PopupMenuItem(replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_SyncReplication);
	static JMenuItem suspendReplMI = 
		new PopupMenuItem(replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_SuspendReplication);	
	static JMenuItem resumeReplMI = 
		new PopupMenuItem(replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_ResumeReplication);
	static JMenuItem swapReplMI = 
		new PopupMenuItem(replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_SwapReplica);	
	static JMenuItem stopReplMI = 
		new PopupMenuItem(replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_StopReplication);
	static JMenuItem replPropsMI = 
		new PopupMenuItem(replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationProperties);
	static JMenuItem scanMI = 
		new PopupMenuItem(replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_RescanReplication);
	static JMenuItem copyMI = 
		new PopupMenuItem(XmlNodeStr.GuiVirtualDev_MenuItem_SnapCopy);
	
	static JMenuItem exportTapeMI = 
		new PopupMenuItem(XmlNodeStr.ExportTape_text, "popup_blank.gif");	
	static JMenuItem exportTapeToPDriveMI = 
		new PopupMenuItem(XmlNodeStr.TLE_ExportToPhysicalDrive, "popup_blank.gif");
	static JMenuItem moveTapeToVaultMI = 
		new PopupMenuItem(XmlNodeStr.MoveToVault_text);
	static JMenuItem moveTapeToVLibMI = 
		new PopupMenuItem(XmlNodeStr.MoveToVLib_text);
	static JMenuItem moveTapeToSlotMI = 
		new PopupMenuItem(XmlNodeStr.MoveTapeToSlot_text);
	static JMenuItem moveTapeFromToSlotMI = 
		new PopupMenuItem(XmlNodeStr.MoveTapeFromSlotToSlot_text);

	
	/**
	 * The cache items below take this menu as their constructor argument, so it must be declared
	 * before them.
	 */
	static JMenu cachePM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_CacheResource);
	static JMenuItem enableCacheMI = new PopupMenuItem(cachePM, XmlNodeStr.GuiVirtualDev_MenuItem_EnableCacheResource);
	static JMenuItem disableCacheMI = new PopupMenuItem(cachePM, XmlNodeStr.GuiVirtualDev_MenuItem_DisableCacheResource);
	static JMenuItem suspendCacheMI = new PopupMenuItem(cachePM, XmlNodeStr.GuiVirtualDev_MenuItem_SuspendCacheResource);
	static JMenuItem resumeCacheMI = new PopupMenuItem(cachePM, XmlNodeStr.GuiVirtualDev_MenuItem_ResumeCacheResource);
	static JMenuItem cachePropMI = new PopupMenuItem(cachePM, XmlNodeStr.GuiVirtualDev_MenuItem_CacheProperties);
	
	/**
	 * Here cachePM is passed the same way the items pass their own menu, so this menu must also
	 * stay below cachePM. Its four items reuse the same text keys as the items under mirrorPM.
	 * Only the menu they belong to tells the two sets apart.
	 */
	static JMenu cacheMirrorPM = new FSPopupMenu(cachePM, XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions);
	static JMenuItem createCacheMirrorMI = new PopupMenuItem(cacheMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard);
	static JMenuItem removeCacheMirrorMI = new PopupMenuItem(cacheMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror);
	static JMenuItem syncCacheMirrorMI = new PopupMenuItem(cacheMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror);
	static JMenuItem swapCacheMirrorMI = new PopupMenuItem(cacheMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror);
	
	/**
	 * This is the parent of the time mark items that follow. It must stay above them, like the
	 * other menus.
	 */
	static JMenu timeMarkPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_TimeMark);
	static JMenuItem enableTimeMarkMI = new PopupMenuItem(timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_EnableTimeMark);
	static JMenuItem disableTimeMarkMI = new PopupMenuItem(timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_DisableTimeMark);
	static JMenuItem createTimeMarkMI = new PopupMenuItem(timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_CreateTimeMark);
	static JMenuItem selectTimeMarkMI = new PopupMenuItem(timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_SelectTimeMark);
	static JMenuItem deselectTimeMarkMI = new PopupMenuItem(timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_DeselectTimeMark);
	static JMenuItem copyTimeMarkMI = new PopupMenuItem(timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_CopyTimeMark);
	static JMenuItem rollbackTimeMarkMI = new PopupMenuItem(timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_RollbackTimeMark);
	static JMenuItem deleteTimeMarkMI = new PopupMenuItem(timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_DeleteTimeMark);
	static JMenuItem editTimeMarkPolicyMI = new PopupMenuItem(timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_EditTimeMarkPolicy);
	static JMenuItem createTimeViewMI = new PopupMenuItem(timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_CreateTimeView);
	
	/**
	 * This is the parent of the four backup items below.
	 */
	static JMenu backupPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_Backup);
	static JMenuItem backupEnableMI = new PopupMenuItem(backupPM, XmlNodeStr.GuiVirtualDev_MenuItem_BackupEnable);
	static JMenuItem backupDisableMI = new PopupMenuItem(backupPM, XmlNodeStr.GuiVirtualDev_MenuItem_BackupDisable);
	static JMenuItem backupStopMI = new PopupMenuItem(backupPM, XmlNodeStr.GuiVirtualDev_MenuItem_BackupStop);
	static JMenuItem backupEditMI = new PopupMenuItem(backupPM, XmlNodeStr.GuiVirtualDev_MenuItem_BackupEdit);
			
	/**
	 * This is the parent of the hot zone items and of hotzoneMirrorPM. It must be declared before
	 * all of them.
	 */
	static JMenu hotzonePM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_HotZoneResource);
	static JMenuItem enableHotZoneMI = new PopupMenuItem(hotzonePM, XmlNodeStr.GuiVirtualDev_MenuItem_EnableHotZoneResource);
	static JMenuItem disableHotZoneMI = new PopupMenuItem(hotzonePM, XmlNodeStr.GuiVirtualDev_MenuItem_DisableHotZoneResource);
	static JMenuItem editHotZoneMI = new PopupMenuItem(hotzonePM, XmlNodeStr.GuiVirtualDev_MenuItem_EditHotZoneResource);
	static JMenuItem suspendHotZoneMI = new PopupMenuItem(hotzonePM, XmlNodeStr.GuiVirtualDev_MenuItem_SuspendHotZoneResource);
	static JMenuItem resumeHotZoneMI = new PopupMenuItem(hotzonePM, XmlNodeStr.GuiVirtualDev_MenuItem_ResumeHotZoneResource);
	
	/**
	 * This menu takes hotzonePM as its parent argument, the same way cacheMirrorPM takes cachePM.
	 * Like that menu, it reuses the mirroring text keys.
	 */
	static JMenu hotzoneMirrorPM = new FSPopupMenu(hotzonePM, XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions);
	static JMenuItem createHotZoneMirrorMI = new PopupMenuItem(hotzoneMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard);
	static JMenuItem removeHotZoneMirrorMI = new PopupMenuItem(hotzoneMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror);
	static JMenuItem syncHotZoneMirrorMI = new PopupMenuItem(hotzoneMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror);
	static JMenuItem swapHotZoneMirrorMI = new PopupMenuItem(hotzoneMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror);	
	
	static JMenuItem importTapeMI = new PopupMenuItem(XmlNodeStr.ImportTape_text, "popup_blank.gif");	
	static JMenuItem inventoryMI = new PopupMenuItem(XmlNodeStr.GuiPhysicalTapeLibrary_MenuItem_Inventory);
	static final int GET_INVENTORY_OPTION = 1;
	static PopupMenuItem aclSeparatorMI = new PopupMenuItem();
	static JMenuItem aclMI = new PopupMenuItem(XmlNodeStr.MenuItem_ACLManagement);
	static PopupMenuItem tapeSeparatorMI = new PopupMenuItem();
	static PopupMenuItem backupSeparatorMI = new PopupMenuItem();
	static PopupMenuItem writeCacheSeparatorMI = new PopupMenuItem();
	static PopupMenuItem refreshSeparatorMI = new PopupMenuItem();
	static PopupMenuItem tapePropSeparatorMI = new PopupMenuItem();
	
	static JMenuItem remapMI = new PopupMenuItem(XmlNodeStr.GuiVirtualDev_MenuItem_Remap);
	static JMenuItem moveTapeInPLibMI = new PopupMenuItem(XmlNodeStr.MoveTapeInPLibMenu);
	static JMenuItem changeTapePropertiesMI = new PopupMenuItem(XmlNodeStr.menuChangeTapeProperties);
	
	static PopupMenuItem propertiesSeparatorMI = new PopupMenuItem();
	static JMenuItem propertiesMI = 
		new PopupMenuItem(XmlNodeStr.menuResourceProperties);
	/**
	 * Every field named here must already hold its value when this initializer runs, so the array
	 * stays after all the fields it lists. Each menu comes before the items constructed with it. A
	 * menu nested in another one is listed among the entries of the enclosing menu. The array
	 * holds references to the same static objects as the named fields, so a change made through
	 * either is seen through both.
	 */
	static JMenuItem item[] = {
		assignMI, unassignMI, expandMI, copyMI, renameMI, deleteMI, remapMI,	// resource-ops
		tapeSeparatorMI, exportTapeMI, exportTapeToPDriveMI, moveTapeToVaultMI, moveTapeToVLibMI, importTapeMI, inventoryMI, moveTapeToSlotMI, moveTapeFromToSlotMI, moveTapeToDriveMI, moveTapeToStandaloneDriveMI, moveTapeInPLibMI,  // tape-ops
		backupSeparatorMI, backupPM, backupEnableMI, backupDisableMI, backupStopMI, backupEditMI,
		cachePM, enableCacheMI, disableCacheMI, suspendCacheMI, resumeCacheMI, cachePropMI, cacheMirrorPM, createCacheMirrorMI, removeCacheMirrorMI, syncCacheMirrorMI, swapCacheMirrorMI,
		hotzonePM, enableHotZoneMI, disableHotZoneMI,	hotzoneMirrorPM, createHotZoneMirrorMI, removeHotZoneMirrorMI, syncHotZoneMirrorMI, swapHotZoneMirrorMI, suspendHotZoneMI, resumeHotZoneMI, editHotZoneMI,
		mirrorPM, createMirrorMI, removeMirrorMI, syncMirrorMI, swapMirrorMI, promoteMirrorMI, 
		replicationPM, createReplMI, removeReplMI, syncReplMI, suspendReplMI, resumeReplMI, swapReplMI, stopReplMI, replPropsMI, scanMI,
		groupPM, joinGroupMI, removeGroupMI,
		snapshotResPM, createSnapshotResMI, reinitSnapshotResMI, expandSnapshotResMI, deleteSnapshotResMI, snapshotResPolicyMI,
		snapshotMirrorPM, createSnapshotMirrorMI, removeSnapshotMirrorMI, syncSnapshotMirrorMI, swapSnapshotMirrorMI,
		timeMarkPM, enableTimeMarkMI, disableTimeMarkMI, createTimeMarkMI, copyTimeMarkMI, rollbackTimeMarkMI, deleteTimeMarkMI, createTimeViewMI, editTimeMarkPolicyMI,
		deviceGroupingMI, refreshSeparatorMI, refreshMI,
		tapePropSeparatorMI, changeTapePropertiesMI, propertiesSeparatorMI, propertiesMI};
}

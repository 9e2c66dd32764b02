package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Tree node for one virtual device. It delegates its label, icon and state to the wrapped
 * XVirtualDev.
 */
public class GuiVirtualDev extends GuiNode implements IVirtualDev, ISnapshotGroupMember {
	public XVirtualDev xvd = null;
	protected String m_iconName = null;
	
	public GuiVirtualDev() {
		setAllowsChildren(false); // won't show the "+" because doesn't have
		// child
	}

	/**
	 * Goes through setXNode so the back-link on the XNode is set here too.
	 */
	public GuiVirtualDev(XVirtualDev xvd) {
		setXNode(xvd);
		setAllowsChildren(false); // won't show the "+" because doesn't have
		// child
	}

	public final XNode getXNode() {
		return xvd;
	}

	/**
	 * Links the XNode back to this GUI node through its user object, so the two can reach each
	 * other. A null argument fails with a NullPointerException.
	 */
	public final void setXNode(XVirtualDev xnode) {
		xvd = xnode;
		xvd.setUserObject(this);
	}

	public String getLabel() {
		return xvd.getName();
	}

	/**
	 * The name is stored on the XNode, so the label and the XNode name always stay the same.
	 */
	public void setLabel(String name) {
		xvd.setName(name);
	}

	/**
	 * Kept as a string rather than a class reference, so renaming or moving the panel class will
	 * not be caught by the compiler.
	 */
	public String getClassName() {
		return "com.rennonix.ipsan.console.view.VirtualDevPanel";
	}

	/**
	 * The boot-disk name is returned without being cached, so it is checked again on every call.
	 * The other names are cached on first call and kept even if xvd or its TimeView state changes
	 * later. A node built without an XNode caches the default name, and a later setXNode does not
	 * change it.
	 */
	public String getIconName() {
		if (m_iconName == null) {
			if (xvd == null) {
				m_iconName = "tree_san_resource.gif";
			} else {
				if (xvd.isBootDisk()) {
					return "tree_bmr_resource.gif";
				} else if (xvd.isTimeViewDevice()) {
					m_iconName = "tree_san_timeview_resource.gif";
				} else {
					m_iconName = "tree_san_resource.gif";
				}
			}
		}
		return m_iconName;
	}

	public final String contextHelpURL() {
		return XmlNodeStr.GuiVirtualDev_Help;
	}

	/**
	 * When selected, the same icon is used whatever the device type, boot disk or TimeView.
	 */
	public String getIconName(boolean selected) {
		if (!selected) {
			return getIconName();
		}
		return "tree_san_resource_18.gif";
	}

	/**
	 * The first matching state decides the sticker, so an incomplete device shows the incomplete
	 * sticker even if it is also offline or out of sync. Out-of-sync only counts when a mirror
	 * exists. Returns null when no sticker applies. Needs xvd to be set.
	 */
	public String getBRMaskIconName() {
		if (xvd.isIncomplete()) {
			return "sticker_offline.gif";
		}
		if (xvd.isOffline()) {
			return "sticker_warning.gif";
		}
		if (xvd.hasMirror() && xvd.isOutOfSync()) {
			return "sticker_warning.gif";
		}
		return null;
	}

	// =============================================================================
	// Right Click Menu

	static {
		// A static block runs in textual order, so this call runs before the menu fields below are
		// created.
		setVisible("GuiVirtualDev", true);

	}
	/**
	 * The menu items are static, so every GuiVirtualDev instance shares one set of items.
	 */
	static JMenuItem deleteMI = new PopupMenuItem(
			XmlNodeStr.GuiVirtualDev_MenuItem_DeleteSANResource,
			"tb_delete_san_resource.gif");

	static JMenuItem assignMI = new PopupMenuItem(
			XmlNodeStr.GuiVirtualDev_MenuItem_AssignSANResWizard,
			"tb_asrwizard.gif");

	static JMenuItem expandMI = new PopupMenuItem(
			XmlNodeStr.GuiVirtualDev_MenuItem_ExpandSANResWizard);		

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

	static JMenuItem promoteMirrorMI = new PopupMenuItem(
			mirrorPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_PromoteMirror);

	
	
	static JMenuItem renameMI = new PopupMenuItem(
			XmlNodeStr.GuiVirtualDev_MenuItem_Rename, "tb_rename.gif");

	static JMenu writeCachePM = new FSPopupMenu(
			XmlNodeStr.GuiVirtualDev_MenuItem_WriteCache);
	static JMenuItem enableWriteCacheMI = new PopupMenuItem(
			writeCachePM,
			XmlNodeStr.GuiVirtualDev_MenuItem_EnableWriteCache);
	static JMenuItem disableWriteCacheMI = new PopupMenuItem(
			writeCachePM,
			XmlNodeStr.GuiVirtualDev_MenuItem_DisableWriteCache);
	static JMenuItem refreshMI = new PopupMenuItem(
			XmlNodeStr.GuiVirtualDev_MenuItem_Refresh, "tb_refresh_o.gif");

	static JMenu replicationPM = new FSPopupMenu(
			XmlNodeStr.GuiVirtualDev_MenuItem_Replication, true);
	static JMenuItem createReplMI = new PopupMenuItem(
			replicationPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationSetupWizard,
			true);
	static JMenuItem removeReplMI = new PopupMenuItem(
			replicationPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_RemoveReplication, true);
	static JMenuItem syncReplMI = new PopupMenuItem(
			replicationPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_SyncReplication, true);
	static JMenuItem suspendReplMI = new PopupMenuItem(
			replicationPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_SuspendReplication, true);
	static JMenuItem resumeReplMI = new PopupMenuItem(
			replicationPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_ResumeReplication, true);
	static JMenuItem swapReplMI = new PopupMenuItem(
			replicationPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_SwapReplica, true);
	static JMenuItem stopReplMI = new PopupMenuItem(
			replicationPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_StopReplication, true);
	static JMenuItem relocateReplMI = new PopupMenuItem(
			replicationPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_RelocateReplica, true);
	static JMenuItem replPropsMI = new PopupMenuItem(
			replicationPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationProperties,
			true);
	static JMenuItem copyMI = new PopupMenuItem(XmlNodeStr.GuiVirtualDev_MenuItem_SnapCopy);
	static JMenu groupPM = new FSPopupMenu(
			XmlNodeStr.GuiVirtualDev_MenuItem_SnapshotGroup);
	static JMenuItem joinGroupMI = new PopupMenuItem(
			groupPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_JoinGroup);
	static JMenuItem removeGroupMI = new PopupMenuItem(
			groupPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_RemoveGroup);
	static JMenu snapshotResPM = new FSPopupMenu(
			XmlNodeStr.GuiVirtualDev_MenuItem_SnapshotResource);
	static JMenuItem createSnapshotResMI = new PopupMenuItem(
			snapshotResPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_CreateSnapshotResource);
	static JMenuItem reinitSnapshotResMI = new PopupMenuItem(
			snapshotResPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_ReinitializeSnapshotResource);
	static JMenuItem expandSnapshotResMI = new PopupMenuItem(
			snapshotResPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_ExpandSANResWizard);
	static JMenuItem deleteSnapshotResMI = new PopupMenuItem(
			snapshotResPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_DeleteSnapshotResource);
	static JMenuItem snapshotResPolicyMI = new PopupMenuItem(
			snapshotResPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_SnapshotResourcePolicy);
	static JMenu snapshotMirrorPM = new FSPopupMenu(
			snapshotResPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions);
	static JMenuItem createSnapshotMirrorMI = new PopupMenuItem(
			snapshotMirrorPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard);
	static JMenuItem removeSnapshotMirrorMI = new PopupMenuItem(
			snapshotMirrorPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror);
	static JMenuItem syncSnapshotMirrorMI = new PopupMenuItem(
			snapshotMirrorPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror);
	static JMenuItem swapSnapshotMirrorMI = new PopupMenuItem(
			snapshotMirrorPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror);
	static JMenu cacheResPM = new FSPopupMenu(
			XmlNodeStr.GuiVirtualDev_MenuItem_CacheResource, true);
	static JMenuItem enableCacheResMI = new PopupMenuItem(
			cacheResPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_EnableCacheResource, true);
	static JMenuItem disableCacheResMI = new PopupMenuItem(
			cacheResPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_DisableCacheResource, true);
	static JMenuItem suspendCacheResMI = new PopupMenuItem(
			cacheResPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_SuspendCacheResource, true);
	static JMenuItem resumeCacheResMI = new PopupMenuItem(
			cacheResPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_ResumeCacheResource, true);
	static JMenuItem cachePropMI = new PopupMenuItem(
			cacheResPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_CacheProperties, true);
	static JMenu cacheMirrorPM = new FSPopupMenu(
			cacheResPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions, true);
	static JMenuItem createCacheMirrorMI = new PopupMenuItem(
			cacheMirrorPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard,
			true);
	static JMenuItem removeCacheMirrorMI = new PopupMenuItem(
			cacheMirrorPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror, true);
	static JMenuItem syncCacheMirrorMI = new PopupMenuItem(
			cacheMirrorPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror, true);
	static JMenuItem swapCacheMirrorMI = new PopupMenuItem(
			cacheMirrorPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror, true);
	static JMenu timeMarkPM = new FSPopupMenu(
			XmlNodeStr.GuiVirtualDev_MenuItem_TimeMark, true);
	static JMenuItem enableTimeMarkMI = new PopupMenuItem(
			timeMarkPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_EnableTimeMark, true);
	static JMenuItem disableTimeMarkMI = new PopupMenuItem(
			timeMarkPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_DisableTimeMark, true);
	static JMenuItem createTimeMarkMI = new PopupMenuItem(
			timeMarkPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_CreateTimeMark, true);
	static JMenuItem selectTimeMarkMI = new PopupMenuItem(
			timeMarkPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_SelectTimeMark, true);
	static JMenuItem deselectTimeMarkMI = new PopupMenuItem(
			timeMarkPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_DeselectTimeMark, true);
	static JMenuItem copyTimeMarkMI = new PopupMenuItem(
			timeMarkPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_CopyTimeMark, true);
	static JMenuItem rollbackTimeMarkMI = new PopupMenuItem(
			timeMarkPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_RollbackTimeMark, true);
	static JMenuItem deleteTimeMarkMI = new PopupMenuItem(
			timeMarkPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_DeleteTimeMark, true);
	static JMenuItem editTimeMarkPolicyMI = new PopupMenuItem(
			timeMarkPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_EditTimeMarkPolicy, true);
	static JMenuItem createTimeViewMI = new PopupMenuItem(
			timeMarkPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_CreateTimeView, true);
	static JMenu backupPM = new FSPopupMenu(
			XmlNodeStr.GuiVirtualDev_MenuItem_Backup, true);
	static JMenuItem backupEnableMI = new PopupMenuItem(
			backupPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_BackupEnable, true);
	static JMenuItem backupDisableMI = new PopupMenuItem(
			backupPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_BackupDisable, true);
	static JMenuItem backupStopMI = new PopupMenuItem(
			backupPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_BackupStop, true);
	static JMenuItem backupEditMI = new PopupMenuItem(
			backupPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_BackupEdit, true);
	static JMenu hotzonePM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_HotZoneResource);
	static JMenuItem enableHotZoneMI = new PopupMenuItem(
			hotzonePM, XmlNodeStr.GuiVirtualDev_MenuItem_EnableHotZoneResource);
	static JMenuItem disableHotZoneMI = new PopupMenuItem(
			hotzonePM, XmlNodeStr.GuiVirtualDev_MenuItem_DisableHotZoneResource);
	static JMenuItem editHotZoneMI = new PopupMenuItem(hotzonePM,
			XmlNodeStr.GuiVirtualDev_MenuItem_EditHotZoneResource);
	static JMenuItem suspendHotZoneMI = new PopupMenuItem(hotzonePM,
			XmlNodeStr.GuiVirtualDev_MenuItem_SuspendHotZoneResource);
	static JMenuItem resumeHotZoneMI = new PopupMenuItem(hotzonePM,
			XmlNodeStr.GuiVirtualDev_MenuItem_ResumeHotZoneResource);
	static JMenu hotzoneMirrorPM = new FSPopupMenu(
			hotzonePM,
			XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions);
	static JMenuItem createHotZoneMirrorMI = new PopupMenuItem(
			hotzoneMirrorPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard);
	static JMenuItem removeHotZoneMirrorMI = new PopupMenuItem(
			hotzoneMirrorPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror);
	static JMenuItem syncHotZoneMirrorMI = new PopupMenuItem(
			hotzoneMirrorPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror);
	static JMenuItem swapHotZoneMirrorMI = new PopupMenuItem(
			hotzoneMirrorPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror);
	static PopupMenuItem backupSeparatorMI = new PopupMenuItem();
	static PopupMenuItem writeCacheSeparatorMI = new PopupMenuItem();
	static PopupMenuItem refreshSeparatorMI = new PopupMenuItem();
	
	static JMenuItem remapMI=new PopupMenuItem(XmlNodeStr.GuiVirtualDev_MenuItem_Remap);
	/**
	 * Holds the submenus as well as their own items, plus the three separators. Every name here
	 * must be declared above this field, because a static initializer cannot refer by simple name
	 * to a static field declared after it.
	 */
	static JMenuItem[] item = new JMenuItem[] { assignMI, expandMI, copyMI, renameMI, deleteMI, remapMI,
			backupSeparatorMI, backupPM,
			backupEnableMI, backupDisableMI, backupStopMI, backupEditMI,
			cacheResPM,
			enableCacheResMI, disableCacheResMI, suspendCacheResMI,
			resumeCacheResMI, cachePropMI, cacheMirrorPM,
			createCacheMirrorMI, removeCacheMirrorMI, syncCacheMirrorMI,
			swapCacheMirrorMI, hotzonePM, enableHotZoneMI,
			disableHotZoneMI, hotzoneMirrorPM, createHotZoneMirrorMI,
			removeHotZoneMirrorMI, syncHotZoneMirrorMI, swapHotZoneMirrorMI,
			suspendHotZoneMI, resumeHotZoneMI, editHotZoneMI, mirrorPM,
			createMirrorMI, removeMirrorMI, syncMirrorMI, swapMirrorMI,
			promoteMirrorMI, replicationPM, createReplMI, removeReplMI,
			syncReplMI, suspendReplMI, resumeReplMI, swapReplMI,
			stopReplMI, relocateReplMI, replPropsMI, groupPM,
			joinGroupMI, removeGroupMI, snapshotResPM,
			createSnapshotResMI, reinitSnapshotResMI, expandSnapshotResMI,
			deleteSnapshotResMI, snapshotResPolicyMI, snapshotMirrorPM,
			createSnapshotMirrorMI, removeSnapshotMirrorMI,
			syncSnapshotMirrorMI, swapSnapshotMirrorMI, timeMarkPM,
			enableTimeMarkMI, disableTimeMarkMI, createTimeMarkMI,
			copyTimeMarkMI, rollbackTimeMarkMI, deleteTimeMarkMI,
			createTimeViewMI, editTimeMarkPolicyMI, writeCacheSeparatorMI,
			writeCachePM, enableWriteCacheMI, disableWriteCacheMI,
			refreshSeparatorMI, refreshMI };


	private String groupWarn = "";

	private boolean groupReplicationEnabled;

	private boolean groupTimemarkEnabled;

	private boolean groupBackupEnabled;
	
	private HotZoneStatisticsProcessor hzStatisticsProcessor = null;
    private DeviceStatisticsProcessor pfStatisticsProcessor = null;

	
	/**
	 * With no bridge found, this returns before super.updateMenuState, so the shared actions keep
	 * whatever state they had before. The flag gates all three actions: when it is false, delete,
	 * rename and refresh are all disabled. Delete is allowed on an offline device without write
	 * access, but on an online one it needs write access. Rename needs both write access and an
	 * online device, and refresh needs only an online device. Needs xvd to be set.
	 */
	public void updateMenuState(boolean isMultiSelected) {
		GuiSANBridge xbridge = GuiUtil.getGuiSANBridge(this);
		if (xbridge == null) {
			return;
		}
		boolean is_admin = xbridge.hasWriteAccess();
		boolean is_online = xvd.isOnline();
		boolean can_delete = is_admin && is_online;
		deleteAction.setEnabled(isMultiSelected && (!is_online || can_delete));
		renameAction.setEnabled(isMultiSelected && can_delete);
		refreshAction.setEnabled(isMultiSelected && is_online);
		super.updateMenuState(isMultiSelected);

	}

	/**
	 * Delegates with false.
	 */
	public Object[] getPopupMenuItemList() {
		return getPopupMenuItemList(false);

	}

}

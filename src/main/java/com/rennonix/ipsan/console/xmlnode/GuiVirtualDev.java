/*
 * Provides the console tree node for one virtual device. It wraps an XVirtualDev model, picks the
 * node's icons and status sticker, and builds and handles its right-click menu. The popup items
 * are static and shared by all instances, so getPopupMenuItemList sets their visibility and
 * enabling from this device's state on every call. actionPerformed then routes the chosen item to
 * a handler. Handlers check licenses and device state, then run a wizard or dialog, or edit the
 * model and either send the entire XML to the server by RPC, committing or aborting on the
 * GuiSANBridge, or save the configuration locally.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.iface.IConsoleDataView;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import java.awt.Component;
import java.awt.event.ActionEvent;
import com.rennonix.ipsan.rpc.DelVirtualDevArgs;
import com.rennonix.ipsan.rpc.RemoveMirrorArgs;
import com.rennonix.ipsan.rpc.SyncMirrorArgs;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.WarningDialog;
import com.rennonix.ipsan.console.wizard.DeleteResourceDialog;
import com.rennonix.ipsan.console.wizard.SANCliResWizard;
import com.rennonix.ipsan.xmlconfig.ISCSIVirtualDeviceConnection;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JOptionPane;
import com.rennonix.ipsan.rpc.ClientConnectionInfo;
import com.rennonix.ipsan.rpc.GetClientConnectionInfoArgs;
import com.rennonix.ipsan.rpc.GetClientConnectionInfoRes;
import com.rennonix.ipsan.rpc.PromoteMirrorArgs;
import com.rennonix.ipsan.rpc.SwapMirrorArgs;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XCacheProperty;
import com.rennonix.ipsan.xmlconfig.XCacheResources;
import com.rennonix.ipsan.xmlconfig.XHotZoneResources;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANResources;
import com.rennonix.ipsan.xmlconfig.XVirtualTapes;
import com.rennonix.ipsan.xmlconfig.XVirtualAdapter;
import com.rennonix.ipsan.xmlconfig.XmlConfigConst;
import com.rennonix.ipsan.console.view.SearchCriteria;
import com.rennonix.ipsan.console.view.ptape.PTapeSearchCriteria;
import com.rennonix.ipsan.xmlconfig.XSnapshotResources;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;
import java.io.StringWriter;
import javax.swing.tree.TreePath;
import com.rennonix.ipsan.rpc.AddMirrorArgs;
import com.rennonix.ipsan.rpc.AddReplicaArgs;
import com.rennonix.ipsan.rpc.ModVirtualDevArgs;
import com.rennonix.ipsan.rpc.RemoveReplicaArgs;
import com.rennonix.ipsan.console.wizard.BreakReplicationDialog;
import com.rennonix.ipsan.console.wizard.CachePropertiesDialog;
import com.rennonix.ipsan.console.wizard.CacheResourceWizard;
import com.rennonix.ipsan.console.wizard.ExpandResourceWizard;
import com.rennonix.ipsan.console.wizard.JoinSnapshotGroupWizard;
import com.rennonix.ipsan.console.wizard.RemoveSnapshotGroupMemberDialog;
import com.rennonix.ipsan.console.wizard.ReplicationOptionsDialog;
import com.rennonix.ipsan.console.wizard.SnapshotResourceWizard;
import com.rennonix.ipsan.console.wizard.SwapReplicaDialog;
import com.rennonix.ipsan.console.wizard.TimemarkPropertiesDialog;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XReplicaResources;
import com.rennonix.ipsan.xmlconfig.XReplicationPolicy;
import com.rennonix.ipsan.rpc.AddVirtualDevArgs;
import com.rennonix.ipsan.rpc.DeselectTimeMarkArgs;
import com.rennonix.ipsan.rpc.EnableTimeMarkArgs;
import com.rennonix.ipsan.rpc.GetTimeMarkInfoRes;
import com.rennonix.ipsan.console.wizard.BackupPropertiesDialog;
import com.rennonix.ipsan.console.wizard.CacheMirrorWizard;
import com.rennonix.ipsan.console.wizard.EnableBackupWizard;
import com.rennonix.ipsan.console.wizard.RemapTimeViewWizard;
import com.rennonix.ipsan.console.wizard.TimemarkCopySetupWizard;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.rpc.RenameVirtualDevArgs;
import com.rennonix.ipsan.console.wizard.EnableHotZoneResourceWizard;
import com.rennonix.ipsan.console.wizard.HotZoneMirrorWizard;
import com.rennonix.ipsan.console.wizard.HotZonePolicyDialog;
import com.rennonix.ipsan.console.wizard.SnapshotMirrorWizard;

/**
 * Tree node for a virtual device. Several dialogs receive this node itself rather than its model,
 * so they can call back the setup and RPC helpers below. GuiNode supplies the shared wizard
 * actions, such as createMirrorWizardAction, that several handlers fire.
 */
public class GuiVirtualDev extends GuiNode implements IVirtualDev, ISnapshotGroupMember {
	/**
	 * Model of this device. setXNode and resetXNode also store this node as the model's user
	 * object. That back-reference is how code that holds only an XVirtualDev finds its tree node
	 * (see convertToReplicaDisk, assignACSLSDrive and devicesUngrouping). cleanup sets it to null.
	 */
	public XVirtualDev xvd = null;
	/**
	 * Icon file name cached by getIconName; null means it has not been computed yet. cleanup
	 * clears it, but resetXNode does not, so a rebound model keeps the old icon.
	 */
	protected String m_iconName = null;
	
	/**
	 * Leaves xvd null. getIconName copes with that, but nearly every other method dereferences
	 * xvd, so setXNode or resetXNode must be called before the node is used.
	 */
	public GuiVirtualDev() {
		setAllowsChildren(false); // won't show the "+" because doesn't have
		// child
	}

	/**
	 * The model is bound first. setAllowsChildren(false) keeps the tree from drawing an expand
	 * handle; assignACSLSDrive turns children back on when it moves drives under a tape library
	 * node.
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
	 * Requires a non-null model, because the back-reference is set on it at once. Unlike
	 * resetXNode, it does not carry TimeMark info over from a previous model.
	 */
	public final void setXNode(XVirtualDev xnode) {
		xvd = xnode;
		xvd.setUserObject(this);
	}

	public String getLabel() {
		return xvd.getName();
	}

	public void setLabel(String name) {
		xvd.setName(name);
	}

	public String getClassName() {
		return "com.rennonix.ipsan.console.view.VirtualDevPanel";
	}

	/**
	 * The result is cached after the first call, so a device that later turns into a time view
	 * keeps its first icon until cleanup. Example: a plain SAN device computes the SAN resource
	 * icon once, and later calls return the cached name.
	 */
	public String getIconName() {
		if (m_iconName == null) {
			if (xvd == null) {
				m_iconName = "tree_san_resource.gif";
			} else {
				// A boot disk's icon is returned without being stored, so this test runs again on
				// every call while the device stays a boot disk.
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
	 * A selected node gets one fixed icon whatever the device kind; only an unselected node goes
	 * through the cached per-kind choice.
	 */
	public String getIconName(boolean selected) {
		if (!selected) {
			return getIconName();
		}
		return "tree_san_resource_18.gif";
	}

	/**
	 * The checks run in priority order and the first match wins. Incomplete gives the offline
	 * sticker; offline, and then a mirrored device that is out of sync, both give the warning
	 * sticker. Example: a device that is both incomplete and offline shows the offline sticker.
	 * Null means no sticker.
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
		setVisible("GuiVirtualDev", true);

	}
	/**
	 * The menu items are static, so one set serves every virtual-device node. Whatever the last
	 * getPopupMenuItemList call set stays in force until the next call, on any node.
	 */
	static JMenuItem deleteMI = new PopupMenuItem(
			XmlNodeStr.GuiVirtualDev_MenuItem_DeleteSANResource,
			"tb_delete_san_resource.gif");

	static JMenuItem assignMI = new PopupMenuItem(
			XmlNodeStr.GuiVirtualDev_MenuItem_AssignSANResWizard,
			"tb_asrwizard.gif");

	static JMenuItem expandMI = new PopupMenuItem(
			XmlNodeStr.GuiVirtualDev_MenuItem_ExpandSANResWizard);		

	/**
	 * Items built with a parent menu as their first argument belong to that submenu; items built
	 * without one are top-level entries.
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
	/**
	 * Separator items. backupSeparatorMI and writeCacheSeparatorMI are shown or hidden along with
	 * the sections they lead; refreshSeparatorMI is set visible on every full build.
	 */
	static PopupMenuItem backupSeparatorMI = new PopupMenuItem();
	static PopupMenuItem writeCacheSeparatorMI = new PopupMenuItem();
	static PopupMenuItem refreshSeparatorMI = new PopupMenuItem();
	
	static JMenuItem remapMI=new PopupMenuItem(XmlNodeStr.GuiVirtualDev_MenuItem_Remap);
	/**
	 * Every item the popup uses, submenu children included, in the order returned to the caller.
	 * The read-only branch disables each entry of this array, so a new item has to be added here
	 * to be covered by it.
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


	/**
	 * Warning text naming this device's snapshot group. It is rebuilt at the start of each
	 * actionPerformed, and showGroupMsg shows it when a group-level setting blocks a per-device
	 * operation.
	 */
	private String groupWarn = "";

	private boolean groupReplicationEnabled;

	private boolean groupTimemarkEnabled;

	private boolean groupBackupEnabled;
	
	/**
	 * Created on demand by getHotZoneStatisticsProcessor, and set back to null by
	 * disableHotZoneResourceOption.
	 */
	private HotZoneStatisticsProcessor hzStatisticsProcessor = null;
    /**
     * Created on the first call of getDeviceStatisticsProcessor and kept for the life of the node.
     */
    private DeviceStatisticsProcessor pfStatisticsProcessor = null;

	
	/**
	 * Sets the shared delete, rename and refresh actions before GuiNode updates the rest. It
	 * returns early, changing nothing, when no bridge is found. removeFromConfiguration and
	 * unassign call it with false, which turns all three actions off.
	 */
	public void updateMenuState(boolean isMultiSelected) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null) {
			return;
		}
		boolean is_admin = guisb.hasWriteAccess();
		boolean is_online = xvd.isOnline();
		// Deleting an online device needs write access, but an offline device can be deleted
		// without it: with is_online false the delete test reduces to isMultiSelected. Example:
		// isMultiSelected true, device offline, no write access gives delete enabled and rename
		// and refresh disabled.
		boolean can_delete = is_admin && is_online;
		deleteAction.setEnabled(isMultiSelected && (!is_online || can_delete));
		renameAction.setEnabled(isMultiSelected && can_delete);
		refreshAction.setEnabled(isMultiSelected && is_online);
		super.updateMenuState(isMultiSelected);

	}

	/**
	 * Entry point for the single-device popup. The group variant passes true, so
	 * Global.isGroupMenu is set while the items are configured.
	 */
	public Object[] getPopupMenuItemList() {
		return getPopupMenuItemList(false);

	}


	/**
	 * Return menu item list to pop up menu
	 **/
	public Object[] getPopupMenuItemList(boolean isGroupMenu)
	{

		// Returns null without touching any item when no bridge owns this node.
		GuiSANBridge myGuiSANBridge = GuiUtil.getGuiSANBridge(this);
		if (myGuiSANBridge == null)
		{
			return null;
		}

		// Set for the duration of the build and cleared before both of the returns that follow, so
		// code reached from here can tell that a group menu is being built.
		Global.isGroupMenu = isGroupMenu;

		// Read-only host. Every item is disabled first and refresh is re-enabled. Only the mirror,
		// replication and copy entries are then narrowed by their option pairs; all other items
		// keep the visibility left by the previous build.
		if (!myGuiSANBridge.getHost().hasWriteAccess())
		{// read only
			for (int i = 0; i < item.length; i++)
			{
				item[i].setEnabled(false);
			}

			if (GuiUtil.getGuiSANBridge(this).getHost().hasWriteAccess())
			{
				renameMI.setEnabled(true);
			}

			refreshMI.setEnabled(true);
			// --------------------------------------------------------------------
			// Mirror
			// --------------------------------------------------------------------
			boolean[] pmvv = GuiUtil.getGuiSANBridge(this)
					.checkOption(12);
			// checkOption returns a pair: element 0 gates visibility and element 1 gates enabling.
			// Here each element is ANDed with the item's current state, so an option can hide or
			// disable an item but never show it again.
			mirrorPM.setVisible(pmvv[0] && mirrorPM.isVisible());
			mirrorPM.setEnabled(pmvv[1] && mirrorPM.isEnabled());

			// --------------------------------------------------------------------
			// Replication
			// --------------------------------------------------------------------
			pmvv = GuiUtil.getGuiSANBridge(this).checkOption(13);
			replicationPM.setVisible(pmvv[0] && replicationPM.isVisible());
			replicationPM.setEnabled(pmvv[1] && replicationPM.isEnabled());

			// --------------------------------------------------------------------
			// Copy
			// --------------------------------------------------------------------
			pmvv = GuiUtil.getGuiSANBridge(this).checkOption(14);
			copyMI.setVisible(pmvv[0] && copyMI.isVisible());
			copyMI.setEnabled(pmvv[1] && copyMI.isEnabled());

			Global.isGroupMenu = false;
			return item;
		}

		// In non-blocking mode all items start enabled before the per-feature rules below adjust
		// them.
		if (Global.bNonBolockingMode)
		{
			for (int i = 0; i < item.length; i++)
			{
				item[i].setEnabled(true);
			}
		}

		// Most enabling rules below test online. Visibility depends mostly on the device kind and
		// the feature state instead.
		boolean online = xvd.isOnline();

		// --------------------------------------------------------------------
		// Virtual disk or T-View
		// --------------------------------------------------------------------
		boolean vd = xvd.isVirtualDisk();
		// Device-kind flags. Time-view (ttv) and direct (dvd) devices lose most feature submenus,
		// and many actions need a SAN virtual disk (virt and vd both true).
		boolean dvd = xvd.isDirectDevice();
		boolean virt = xvd.isSAN();
		boolean ttv = xvd.isTimeViewDevice();

		// --------------------------------------------------------------------
		// assign
		// --------------------------------------------------------------------
		assignMI.setVisible(true);
		// Assignment is blocked while the device is a snap-copy target or a TimeMark-copy target,
		// or while a TimeMark rollback runs, even when the device is online.
		assignMI.setEnabled(online && !xvd.isSnapCopyTarget() && !xvd.isTimeMarkCopyTarget()
				&& !xvd.isTimeMarkRollbackInProgress());

		// --------------------------------------------------------------------
		// expand
		// --------------------------------------------------------------------
		expandMI.setVisible(!ttv && !dvd);
		// Expansion needs an online SAN virtual disk that is neither side of a snap copy and is
		// not busy with a TimeMark copy or rollback.
		expandMI.setEnabled(virt &&
				vd && online &&
				!xvd.isSnapCopySource() && !xvd.isSnapCopyTarget() &&
				!xvd.isTimeMarkCopyInProgress() && !xvd.isTimeMarkRollbackInProgress());

		// --------------------------------------------------------------------
		// copy
		// --------------------------------------------------------------------
		boolean[] pmvv = myGuiSANBridge.checkOption(14);
		// Copy combines its option pair with the same device-kind and busy-state rules that expand
		// uses.
		copyMI.setVisible(pmvv[0] && !ttv && !dvd);
		copyMI.setEnabled(pmvv[1] && virt && online && vd &&
				!xvd.isSnapCopySource() && !xvd.isSnapCopyTarget() &&
				!xvd.isTimeMarkCopyInProgress() && !xvd.isTimeMarkRollbackInProgress());

		// --------------------------------------------------------------------
		// delete
		// --------------------------------------------------------------------
		deleteMI.setVisible(true);
		// Delete stays enabled even while offline. delete() then refuses snapshot group members,
		// devices with connected clients and devices that have time views.
		deleteMI.setEnabled(!xvd.isBootDisk()); // enabled except for a Boot Disk

		// --------------------------------------------------------------------
		// rename
		// --------------------------------------------------------------------
		renameMI.setVisible(true);
		renameMI.setEnabled(online);

		// -----------------------------------------
		// Backup PM
		// -----------------------------------------

		backupSeparatorMI.setVisible(!dvd && !ttv);
		// The separator ahead of the backup submenu is hidden together with it for direct and
		// time-view devices.
		backupSeparatorMI.setEnabled(true);

		boolean isBackupEnabled = xvd.isBackupEnabled();
		pmvv =
				myGuiSANBridge.checkOption(16);
		backupPM.setVisible(pmvv[0] && !dvd && !ttv);
		backupPM.setEnabled(pmvv[1]);

		// Enable is shown only while backup is off; disable, stop and edit only while it is on.
		// Disable works offline, but stop and edit need the device online.
		backupEnableMI.setVisible(!isBackupEnabled);
		backupEnableMI.setEnabled(!isBackupEnabled && online);
		backupDisableMI.setVisible(isBackupEnabled);
		backupDisableMI.setEnabled(isBackupEnabled);
		backupStopMI.setVisible(isBackupEnabled);
		backupStopMI.setEnabled(online && isBackupEnabled);
		backupEditMI.setVisible(isBackupEnabled);
		backupEditMI.setEnabled(online && isBackupEnabled);

		// --------------------------------------------------------------------
		// mirror
		// --------------------------------------------------------------------
		boolean issnType = virt && vd;
		// issnType limits the mirror submenu to SAN virtual disks. Within the submenu, hasMirror
		// decides between create and the group of actions on an existing mirror.
		boolean hasMirror = xvd.hasMirror();
		xvd.needResync();
		pmvv = myGuiSANBridge.checkOption(12);
		mirrorPM.setVisible(pmvv[0] && issnType);
		mirrorPM.setEnabled(pmvv[1] && issnType);
		createMirrorMI.setVisible(!hasMirror);
		createMirrorMI.setEnabled(issnType && !hasMirror && online);
		removeMirrorMI.setVisible(hasMirror);
		removeMirrorMI.setEnabled(hasMirror);
		syncMirrorMI.setVisible(hasMirror);
		syncMirrorMI.setEnabled(hasMirror && online);
		swapMirrorMI.setVisible(hasMirror);
		// Swap needs every physical device of the primary online, whatever the device's own online
		// flag says.
		swapMirrorMI.setEnabled(hasMirror && xvd.areAllPhysicalDevicesOnline());
		promoteMirrorMI.setVisible(hasMirror);
		// Promote is allowed when all primary physical devices are online, or when the device is
		// offline but all its mirror's physical devices are online. Example: primary disks down,
		// device offline, mirror disks up gives enabled; the same with the device still reported
		// online gives disabled.
		promoteMirrorMI.setEnabled(hasMirror &&
				(xvd.areAllPhysicalDevicesOnline() ||
				(!online && xvd.areAllMirrorPhysicalDevicesOnline())));

		// --------------------------------------------------------------------
		// replication
		// --------------------------------------------------------------------
		boolean isReplType = virt && vd;
		pmvv = GuiUtil.getGuiSANBridge(this).checkOption(13);

		// The replication submenu is visible for any device that is neither a time view nor a
		// direct device, but it is enabled only for a SAN virtual disk.
		replicationPM.setVisible(pmvv[0] && !ttv && !dvd);
		replicationPM.setEnabled(pmvv[1] && isReplType);

		boolean isReplEnabled = xvd.isReplicationEnabled();
		boolean isReplSuspended = xvd.isReplicationSuspended();

		createReplMI.setVisible(!isReplEnabled);
		createReplMI.setEnabled(!isReplEnabled && online);
		removeReplMI.setVisible(isReplEnabled);
		removeReplMI.setEnabled(isReplEnabled);
		syncReplMI.setVisible(isReplEnabled);
		syncReplMI.setEnabled(isReplEnabled && online);
		// Suspend and resume never show together: while replication is enabled,
		// isReplicationSuspended decides which one appears.
		suspendReplMI.setVisible(isReplEnabled && !isReplSuspended);
		suspendReplMI.setEnabled(isReplEnabled && !isReplSuspended && online);
		resumeReplMI.setVisible(isReplEnabled && isReplSuspended);
		resumeReplMI.setEnabled(isReplEnabled && isReplSuspended && online);
		swapReplMI.setVisible(isReplEnabled);
		swapReplMI.setEnabled(isReplEnabled && online);
		stopReplMI.setVisible(isReplEnabled);
		stopReplMI.setEnabled(isReplEnabled && online);
		relocateReplMI.setVisible(isReplEnabled);
		relocateReplMI.setEnabled(isReplEnabled && online);
		replPropsMI.setVisible(isReplEnabled);
		replPropsMI.setEnabled(isReplEnabled && online);

		// --------------------------------------------------------------------
		// snapshot group
		// --------------------------------------------------------------------
		boolean is_snapshot_group_member = xvd.inSnapshotGroup();
		// The snapshot-group submenu appears only when the bridge has some snapshot-group option.
		// Join and remove are chosen by membership, and remove works offline.
		groupPM.setVisible(!dvd && !ttv && myGuiSANBridge.hasAnySnapshotGroupOption());
		groupPM.setEnabled(true);
		joinGroupMI.setVisible(!is_snapshot_group_member);
		joinGroupMI.setEnabled(online && !is_snapshot_group_member);
		removeGroupMI.setVisible(is_snapshot_group_member);
		removeGroupMI.setEnabled(is_snapshot_group_member);

		// --------------------------------------------------------------------
		// snapshot resource
		// --------------------------------------------------------------------
		boolean isSnapshotEnabled = xvd.isSnapshotEnabled();
		boolean isSnapshotOnline = xvd.isSnapshotOnline();
		boolean isResMirror = xvd.hasSnapshotMirror();
		xvd.doesSnapshotNeedResync();
		xvd.isSnapshotInSync();

		snapshotResPM.setVisible(!ttv && !dvd);
		snapshotResPM.setEnabled(true);
		// Create-snapshot-resource is shown only for an online virtual disk that has no snapshot
		// resource, and it is enabled whenever it is shown.
		createSnapshotResMI.setVisible(!isSnapshotEnabled && vd && online);
		createSnapshotResMI.setEnabled(true);
		expandSnapshotResMI.setVisible(isSnapshotEnabled);
		expandSnapshotResMI.setEnabled(isSnapshotEnabled && online);
		deleteSnapshotResMI.setVisible(isSnapshotEnabled);
		deleteSnapshotResMI.setEnabled(true);
		snapshotResPolicyMI.setVisible(isSnapshotEnabled);
		snapshotResPolicyMI.setEnabled(isSnapshotEnabled && online);
		// Reinitialize appears only when the server supports it and a snapshot resource exists. It
		// is enabled only when that resource is inaccessible or offline.
		reinitSnapshotResMI.setVisible(myGuiSANBridge.getSANBridge().supportReinitSnapshot() && isSnapshotEnabled);
		reinitSnapshotResMI
				.setEnabled(isSnapshotEnabled && (!xvd.isSnapshotAccessible() || !isSnapshotOnline));

		// --------------------------------------------------------------------
		// snapshot resource mirror
		// --------------------------------------------------------------------
		pmvv = myGuiSANBridge.checkOption(12);
		// The snapshot-resource mirror entries follow the snapshot resource's own online state,
		// not the device's. Example: device online but snapshot resource offline leaves the
		// submenu, create, sync and swap disabled.
		snapshotMirrorPM.setVisible(pmvv[0] && isSnapshotEnabled && !ttv);
		snapshotMirrorPM.setEnabled(pmvv[1] && isSnapshotEnabled && isSnapshotOnline);
		createSnapshotMirrorMI.setVisible(isSnapshotEnabled && !isResMirror);
		createSnapshotMirrorMI.setEnabled(isSnapshotEnabled && !isResMirror && isSnapshotOnline);
		removeSnapshotMirrorMI.setVisible(isSnapshotEnabled && isResMirror);
		removeSnapshotMirrorMI.setEnabled(isSnapshotEnabled && isResMirror);
		syncSnapshotMirrorMI.setVisible(isSnapshotEnabled && isResMirror);
		syncSnapshotMirrorMI.setEnabled(isSnapshotEnabled && isResMirror && isSnapshotOnline);
		swapSnapshotMirrorMI.setVisible(isSnapshotEnabled && isResMirror);
		swapSnapshotMirrorMI.setEnabled(isSnapshotEnabled && isResMirror && isSnapshotOnline);

		// --------------------------------------------------------------------
		// cache resource
		// --------------------------------------------------------------------
		boolean isCacheResEnabled = xvd.isCacheEnabled();
		boolean isCacheResSuspended = xvd.isCacheSuspended();

		pmvv = myGuiSANBridge
				.checkOption(51);
		// The cache submenu also needs Global.supportCacheResource. Suspend and resume are chosen
		// by isCacheSuspended, and neither needs the device online.
		cacheResPM.setVisible(pmvv[0] && vd && Global.supportCacheResource && !ttv);
		cacheResPM.setEnabled(pmvv[1] && vd);
		enableCacheResMI.setVisible(!isCacheResEnabled);
		enableCacheResMI.setEnabled(!isCacheResEnabled && vd && online);
		disableCacheResMI.setVisible(isCacheResEnabled);
		disableCacheResMI.setEnabled(isCacheResEnabled);
		suspendCacheResMI.setVisible(isCacheResEnabled && !isCacheResSuspended);
		suspendCacheResMI.setEnabled(isCacheResEnabled && !isCacheResSuspended);
		resumeCacheResMI.setVisible(isCacheResEnabled && isCacheResSuspended);
		resumeCacheResMI.setEnabled(isCacheResEnabled && isCacheResSuspended);
		// Cache properties appear only when the server reports supportCacheParameters2, and they
		// need no online device.
		cachePropMI
				.setVisible(myGuiSANBridge.getSANBridge().supportCacheParameters2()
						&& isCacheResEnabled);
		cachePropMI.setEnabled(isCacheResEnabled);

		// --------------------------------------------------------------------
		// cache resource mirror
		// --------------------------------------------------------------------
		xvd.getCacheResource();
		boolean isCacheResMirror = xvd.hasCacheMirror();
		boolean isCacheResMirrorOnline = xvd.isCacheOnline();
		xvd.doesCacheNeedResync();
		xvd.isCacheInSync();

		pmvv = myGuiSANBridge.checkOption(12);
		// The cache-mirror entries are gated by the cache resource's online state (isCacheOnline),
		// matching the snapshot-mirror rules above.
		cacheMirrorPM.setVisible(pmvv[0] && isCacheResEnabled);
		cacheMirrorPM.setEnabled(pmvv[1] && isCacheResEnabled && isCacheResMirrorOnline);

		createCacheMirrorMI.setVisible(isCacheResEnabled && !isCacheResMirror);
		createCacheMirrorMI.setEnabled(isCacheResEnabled && !isCacheResMirror
				&& isCacheResMirrorOnline);

		removeCacheMirrorMI.setVisible(isCacheResEnabled && isCacheResMirror);
		removeCacheMirrorMI.setEnabled(isCacheResEnabled && isCacheResMirror);

		syncCacheMirrorMI.setVisible(isCacheResEnabled && isCacheResMirror);
		syncCacheMirrorMI.setEnabled(isCacheResEnabled && isCacheResMirror
				&& isCacheResMirrorOnline);

		swapCacheMirrorMI.setVisible(isCacheResEnabled && isCacheResMirror);
		swapCacheMirrorMI.setEnabled(isCacheResEnabled && isCacheResMirror);

		// --------------------------------------------------------------------
		// time mark
		// --------------------------------------------------------------------

		boolean isTimeMark = xvd.isTimemarkEnabled();
		// Every TimeMark entry except disable needs the device online. Disable is always enabled,
		// so TimeMark can be turned off for an offline device.
		pmvv = myGuiSANBridge.checkOption(15);
		timeMarkPM.setVisible(pmvv[0] && !ttv && !dvd);
		timeMarkPM.setEnabled(pmvv[1] && vd);
		enableTimeMarkMI.setVisible(!isTimeMark);
		enableTimeMarkMI.setEnabled(!isTimeMark && online);
		disableTimeMarkMI.setVisible(isTimeMark);
		disableTimeMarkMI.setEnabled(true);
		createTimeMarkMI.setVisible(isTimeMark);
		createTimeMarkMI.setEnabled(isTimeMark && online);
		copyTimeMarkMI.setVisible(isTimeMark);
		copyTimeMarkMI.setEnabled(isTimeMark && online);
		rollbackTimeMarkMI.setVisible(isTimeMark);
		rollbackTimeMarkMI.setEnabled(isTimeMark && online);
		deleteTimeMarkMI.setVisible(isTimeMark);
		deleteTimeMarkMI.setEnabled(isTimeMark && online);
		editTimeMarkPolicyMI.setVisible(isTimeMark);
		editTimeMarkPolicyMI.setEnabled(isTimeMark && online);
		// Time-view creation has its own option pair on top of the TimeMark state.
		pmvv = myGuiSANBridge.checkOption(40);
		createTimeViewMI.setVisible(pmvv[0] && isTimeMark);
		createTimeViewMI.setEnabled(pmvv[1] && isTimeMark && online);

		// --------------------------------------------------------------------
		// hotzone
		// --------------------------------------------------------------------
		boolean isHotZoneOnline = xvd.isHotZoneOnline();
		boolean isHotZoneEnabled = xvd.isHotZoneEnabled();
		boolean isPrefetchEnabled = xvd.isPrefetchEnabled();
		boolean isHotZoneSuspended = xvd.isHotZoneSuspended();
		boolean isHotZoneAccessible = xvd.isHotZoneAccessible();

		boolean hasHotZoneMirror = xvd.hasHotZoneMirror();
		xvd.isHotZoneInSync();
		xvd.doesHotZoneNeedResync();

		pmvv = myGuiSANBridge.checkOption(52);
		hotzonePM.setVisible(pmvv[0] && !ttv && !dvd);
		hotzonePM.setEnabled(pmvv[1] && vd);
		// Enable shows only when neither hot zone nor prefetch is on; disable and edit show when
		// either one is on.
		enableHotZoneMI.setVisible(!isHotZoneEnabled && !isPrefetchEnabled);
		enableHotZoneMI.setEnabled(online);
		disableHotZoneMI.setVisible(isHotZoneEnabled || isPrefetchEnabled);
		disableHotZoneMI.setEnabled(true);
		editHotZoneMI.setVisible(isHotZoneEnabled || isPrefetchEnabled);
		editHotZoneMI.setEnabled(true);
		// Suspend and resume split on access and suspension. Enabled, accessible and running shows
		// suspend; enabled with the resource inaccessible or suspended shows resume. Example:
		// enabled, inaccessible and not suspended shows resume only.
		suspendHotZoneMI.setVisible(isHotZoneEnabled && isHotZoneAccessible && !isHotZoneSuspended);
		suspendHotZoneMI.setEnabled(true);
		resumeHotZoneMI.setVisible(isHotZoneEnabled && (!isHotZoneAccessible || isHotZoneSuspended));
		resumeHotZoneMI.setEnabled(true);

		pmvv = myGuiSANBridge.checkOption(12);

		// The hot-zone mirror entries are gated by the hot zone resource's online state rather
		// than the device's.
		hotzoneMirrorPM.setVisible(pmvv[0] && isHotZoneEnabled);
		hotzoneMirrorPM.setEnabled(true);

		createHotZoneMirrorMI.setVisible(!hasHotZoneMirror);
		createHotZoneMirrorMI.setEnabled(isHotZoneOnline);
		removeHotZoneMirrorMI.setVisible(hasHotZoneMirror);
		removeHotZoneMirrorMI.setEnabled(hasHotZoneMirror);
		syncHotZoneMirrorMI.setVisible(hasHotZoneMirror);
		syncHotZoneMirrorMI.setEnabled(isHotZoneOnline);
		swapHotZoneMirrorMI.setVisible(hasHotZoneMirror);
		swapHotZoneMirrorMI.setEnabled(isHotZoneOnline);

		// --------------------------------------------------------------------
		// write cache
		// --------------------------------------------------------------------

		boolean isWriteCacheEnabled = xvd.isWriteCacheEnabled();

		// The write-cache separator is hidden only for time views, while the submenu is also
		// hidden for direct devices. Enable and disable are always enabled, so the submenu's own
		// enabling, which follows online, decides.
		writeCacheSeparatorMI.setVisible(!ttv);
		writeCachePM.setVisible(!ttv && !dvd);
		writeCachePM.setEnabled(online);

		enableWriteCacheMI.setVisible(!isWriteCacheEnabled);
		enableWriteCacheMI.setEnabled(true);
		disableWriteCacheMI.setVisible(isWriteCacheEnabled);
		disableWriteCacheMI.setEnabled(true);

		refreshSeparatorMI.setVisible(true);
		refreshSeparatorMI.setEnabled(true);

		// --------------------------------------------------------------------
		// refresh
		// --------------------------------------------------------------------
		refreshMI.setVisible(true);
		refreshMI.setEnabled(online);

		// --------------------------------------------------------------------
		// remap
		// --------------------------------------------------------------------
		remapMI.setVisible(xvd.isSANTimeView());
		// Remap appears only for a SAN time view.
		remapMI.setEnabled(true);

		// The same items array as the read-only branch is returned; only the item states differ.
		Global.isGroupMenu = false;
		return item;
	}

	/**
	 * Routes each popup item to its handler. Many branches preset Global.lastOperation to
	 * OP_CANCELED, run the handler, then add a status message with both a success and a failure
	 * text. Branches for features a snapshot group can control first refuse with showGroupMsg when
	 * the device's group has that feature on.
	 */
	public void actionPerformed(ActionEvent ae) {

		//checks for menu options which should not be active for a 
		//virtual device which is part of a snapshot group
		XSnapshotGroup group = xvd.getSnapshotGroup();
		// The group flags are read once per action from the device's snapshot group; with no
		// group, all three are false.
		boolean isReplGroup = group != null && group.isReplicationEnabled();
		boolean isTimeMarkGroup = group != null && group.isTimemarkEnabled();
		boolean isBackupGroup = group != null
				&& group.isBackupEnabled();
		GuiSANBridge bridge = GuiUtil.getGuiSANBridge(this);
		// groupWarn is built before the dispatch so that showGroupMsg shows the current group
		// name, joined into the message with a tab separator.
		String groupName = bridge.xsb.getSnapshotGroupNameByVID(xvd.getID());
		groupWarn = Util.formatMessage(XmlNodeStr.GuiVirtualDev_DeviceInGroup_Warning, groupName, "\t"); //$NON-NLS-1$
		
		// Items are compared by identity against the static fields, so only events whose source is
		// one of those items reach a handler.
		JMenuItem source = (JMenuItem) ae.getSource();
		if (source == deleteMI) {
			Global.lastOperation = Global.OP_CANCELED;
						
			// The open data view is cleaned up before the delete. A view held inside an
			// FSJScrollPane is reached through its viewport first.
			final Component c = ((ConsoleFrame) Global.frame).getCurrentDataViewPanel().getSelectedComponent();			
			Component c2 = c;
			if(c instanceof FSJScrollPane)
			{
				FSJScrollPane jsp = (FSJScrollPane) c;
				c2 = jsp.getViewport().getView();				
			}
			if(c2 != null && c2 instanceof IConsoleDataView)
			{
				IConsoleDataView idv = (IConsoleDataView) c2;
				idv.cleanup();
			}
		
			// delete() shows its own errors. The status message that follows takes the name and ID
			// joined by a tab, which is the separator passed to formatMessage; example: "vd1" and
			// 7 give "vd1\t7".
			delete();
			Global.addStatusMessage(
					bridge,
				
					Util
							.formatMessage(
									XmlNodeStr.StatusMsg_SuccessDeleteSAN_text,
									xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$

					Util
							.formatMessage(
									XmlNodeStr.StatusMsg_FailToDeleteSAN_text,
									xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == assignMI) {
			assignSANResourceWizard();
		} else if (source == expandMI) {
			expandSANResourceWizard();
		} else if (source == renameMI) {
			rename();
		} else if (source == enableWriteCacheMI) {
			// Write-cache changes take the bridge transaction here. A nonzero result from
			// beginTransaction means the lock was not obtained, so nothing changes and
			// endTransaction is not called.
			if (bridge.beginTransaction(0, true, Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_title) != 0) {
				return;
			}
			enableWriteCache();
			bridge.endTransaction();
		} else if (source == disableWriteCacheMI) {
			if (bridge.beginTransaction(0, true, Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_title) != 0) {
				return;
			}
			disableWriteCache();
			bridge.endTransaction();
		} else if (source == refreshMI) {
			refresh();
		} else if (source == createMirrorMI) {
			createSANMirrorWizard();
		} else if (source == removeMirrorMI) {
			// Preset to canceled so that a handler which returns before doing anything leaves
			// canceled, rather than the outcome of an earlier operation.
			Global.lastOperation = Global.OP_CANCELED;
			removeMirror();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToRemoveMirror_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == syncMirrorMI) {
			Global.lastOperation = Global.OP_CANCELED;
			syncMirror();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_SyncMirrorSuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToSyncMirror_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == swapMirrorMI) {
			Global.lastOperation = Global.OP_CANCELED;
			swapMirror();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_SwapMirrorSuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToSwapMirror_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == promoteMirrorMI) {
			Global.lastOperation = Global.OP_CANCELED;
			promoteMirror();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_PromoteMirrorSuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToPromoteMirror_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == createReplMI) {
			// Replication actions are refused with the group warning when the group has
			// replication on. Removal, above, has no such guard.
			if (isReplGroup)
			{
				showGroupMsg();
				return;
			}
			replicationSetupWizard();
		} else if (source == removeReplMI) {
			Global.lastOperation = Global.OP_CANCELED;
			removeReplicationDialog();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_RemoveReplicationSuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToRemoveReplication_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == syncReplMI) {
			if (isReplGroup)
			{
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			// Full replication in windowed mode (second argument true), which goes through
			// RPC.call rather than GuiUtil.
			startReplication(true, true);
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_StartReplicationSuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToStartReplication_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == suspendReplMI) {
			if (isReplGroup)
			{
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			suspendReplication();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_SuspendReplicationSuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToSuspendReplication_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == resumeReplMI) {
			if (isReplGroup)
			{
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			resumeReplication();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_ResumeReplicationSuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToResumeReplication_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == swapReplMI) {
			if (isReplGroup)
			{
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			swapReplica();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_ReverseReplicationSuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToReverseReplication_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == stopReplMI) {
			if (isReplGroup)
			{
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			stopReplica();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_StopReplicationSuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToStopReplication_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == relocateReplMI) {
			// Relocation does not check the group flag; only the license is checked inside.
			relocateReplicaWizard();
		} else if (source == replPropsMI) {
			if (isReplGroup)
			{
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			replicationOptionsDialog();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_UpdateReplicationPolicySuccess_text,
											xvd.getName() + "\t" + xvd.getID(),
											"\t"), Util //$NON-NLS-1$
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToUpdateReplicationPolicy_text,
											xvd.getName() + "\t" + xvd.getID(),
											"\t")); //$NON-NLS-1$
		} else if (source == copyMI) {
			snapCopy();
		} else if (source == joinGroupMI) {
			joinSnapshotGroup();
		} else if (source == removeGroupMI) {
			Global.lastOperation = Global.OP_CANCELED;
			removeFromSnapshotGroup();
			Global.addStatusMessage(
					bridge,
					Util
							.formatMessage(
									XmlNodeStr.StatusMsg_LeaveSnapshotGroupSuccess_text,
									xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
					Util
							.formatMessage(
									XmlNodeStr.StatusMsg_FailToLeaveSnapshotGroup_text,
									xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == createSnapshotResMI) {
			createSnapshotResourceOption();
		} else if (source == reinitSnapshotResMI) {
			// Reinitialization is handled entirely by GuiUtil, using the model.
			GuiUtil.reinitSnapshotResourceOption(xvd);
		} else if (source == deleteSnapshotResMI) {
			Global.lastOperation = Global.OP_CANCELED;
			deleteSnapshotResourceOption();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_DeleteSnapshotResourceSuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToDeleteSnapshotResource_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == expandSnapshotResMI) {
			expandSnapshotResourceOption();
		} else if (source == snapshotResPolicyMI) {
			Global.lastOperation = Global.OP_CANCELED;
			snapshotResourcePolicy();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_UpdateSnapshotResourcePolicySuccess_text,
											xvd.getName() + "\t" + xvd.getID(),
											"\t"), Util //$NON-NLS-1$
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToUpdateSnapshotResourcePolicy_text,
											xvd.getName() + "\t" + xvd.getID(),
											"\t")); //$NON-NLS-1$
		} else if (source == createSnapshotMirrorMI) {
			createSnapshotMirrorWizard();
		} else if (source == removeSnapshotMirrorMI) {
			Global.lastOperation = Global.OP_CANCELED;
			removeSnapshotMirror();
			// Snapshot-mirror messages name the TimeMark virtual device, not this device.
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text,
											xvd
													.getTimeMarkVirtualDev()
													.getName()
													+ "\t"
													+ xvd
															.getTimeMarkVirtualDev()
															.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToRemoveMirror_text,
											xvd
													.getTimeMarkVirtualDev()
													.getName()
													+ "\t"
													+ xvd
															.getTimeMarkVirtualDev()
															.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == syncSnapshotMirrorMI) {
			Global.lastOperation = Global.OP_CANCELED;
			syncSnapshotMirror();
			Global.addStatusMessage(bridge, Util.formatMessage(
					XmlNodeStr.StatusMsg_SyncMirrorSuccess_text, xvd
							.getTimeMarkVirtualDev().getName()
							+ "\t" + xvd.getTimeMarkVirtualDev().getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
					Util
							.formatMessage(
									XmlNodeStr.StatusMsg_FailToSyncMirror_text,
									xvd.getTimeMarkVirtualDev().getName()
											+ "\t"
											+ xvd.getTimeMarkVirtualDev()
													.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == swapSnapshotMirrorMI) {
			Global.lastOperation = Global.OP_CANCELED;
			swapSnapshotMirror();
			Global.addStatusMessage(bridge, Util.formatMessage(
					XmlNodeStr.StatusMsg_SwapMirrorSuccess_text, xvd
							.getTimeMarkVirtualDev().getName()
							+ "\t" + xvd.getTimeMarkVirtualDev().getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
					Util
							.formatMessage(
									XmlNodeStr.StatusMsg_FailToSwapMirror_text,
									xvd.getTimeMarkVirtualDev().getName()
											+ "\t"
											+ xvd.getTimeMarkVirtualDev()
													.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$		
		} else if (source == enableCacheResMI) {
			enableCacheResourceOption();
		} else if (source == disableCacheResMI) {
			Global.lastOperation = Global.OP_CANCELED;
			disableCacheResourceOption();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_DisableCacheResourceSuccess_text,
											xvd.getName() + "\t" + xvd.getID(),
											"\t"), Util //$NON-NLS-1$
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToDisableCacheResource_text,
											xvd.getName() + "\t" + xvd.getID(),
											"\t")); //$NON-NLS-1$
		} else if (source == suspendCacheResMI) {
			suspendCacheResourceOption();
		} else if (source == resumeCacheResMI) {
			resumeCacheResourceOption();
		} else if (source == cachePropMI) {
			cachePropertiesOption();
		} else if (source == createCacheMirrorMI) {
			createCacheMirrorWizard();
		} else if (source == removeCacheMirrorMI) {
			Global.lastOperation = Global.OP_CANCELED;
			removeCacheMirror();
			// Cache-mirror messages name the cache resource device.
			Global.addStatusMessage(bridge, Util.formatMessage(
					XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text, xvd
							.getCacheResource().getName()
							+ "\t" + xvd.getCacheResource().getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
					Util
							.formatMessage(
									XmlNodeStr.StatusMsg_FailToRemoveMirror_text,
									xvd.getCacheResource().getName() + "\t"
											+ xvd.getCacheResource().getID(),
									"\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == syncCacheMirrorMI) {
			Global.lastOperation = Global.OP_CANCELED;
			syncCacheMirror();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_SyncMirrorSuccess_text,
											xvd.getCacheResource().getName()
													+ "\t"
													+ xvd
															.getCacheResource()
															.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToSyncMirror_text,
											xvd.getCacheResource().getName()
													+ "\t"
													+ xvd
															.getCacheResource()
															.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == swapCacheMirrorMI) {
			Global.lastOperation = Global.OP_CANCELED;
			swapCacheMirror();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_SwapMirrorSuccess_text,
											xvd.getCacheResource().getName()
													+ "\t"
													+ xvd
															.getCacheResource()
															.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToSwapMirror_text,
											xvd.getCacheResource().getName()
													+ "\t"
													+ xvd
															.getCacheResource()
															.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == enableTimeMarkMI) {
			// TimeMark actions check the bridge, then the license, then the group flag, in that
			// order, and stop at the first that fails.
			if(bridge == null)return;
			if(!bridge.checkLicense( 4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			{
				return;
			}			
			if (isTimeMarkGroup)
			{
				showGroupMsg();
				return;
			}
			enableTimeMarkOption();
		} else if (source == disableTimeMarkMI) {
			if (isTimeMarkGroup)
			{
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			disableTimeMarkOption();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_DisableTimemarkSuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToDisableTimemark_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == createTimeMarkMI) {
			if(bridge == null)return;
			if(!bridge.checkLicense( 4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			{
				return;
			}			
			if (isTimeMarkGroup)
			{
				showGroupMsg();
				return;
			}
			createTimeMark();
		} else if (source == selectTimeMarkMI) {
			if(bridge == null)return;
			if(!bridge.checkLicense( 4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			{
				return;
			}			
			if (isTimeMarkGroup)
			{
				showGroupMsg();
				return;
			}
			selectTimeMark();
		} else if (source == deselectTimeMarkMI) {
			if(bridge == null)return;
			if(!bridge.checkLicense( 4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			{
				return;
			}			
			if (isTimeMarkGroup)
			{
				showGroupMsg();
				return;
			}
			deselectTimeMark();
		} else if (source == copyTimeMarkMI) {
			if(bridge == null)return;
			if(!bridge.checkLicense( 4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			{
				return;
			}			
			// Copying a TimeMark checks the license but not the group flag.
			copyTimeMark();
		} else if (source == rollbackTimeMarkMI) {
			if(bridge == null)return;
			if(!bridge.checkLicense( 4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			{
				return;
			}			
			if (isTimeMarkGroup)
			{
				showGroupMsg();
				return;
			}
			rollbackTimeMark();
		} else if (source == deleteTimeMarkMI) {
			if (isTimeMarkGroup)
			{
				showGroupMsg();
				return;
			}
			// Deleting TimeMarks checks the group flag only, not the license.
			deleteTimeMark();
		} else if (source == editTimeMarkPolicyMI) {
			if(bridge == null)return;
			if(!bridge.checkLicense( 4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			{
				return;
			}			
			if (isTimeMarkGroup)
			{
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			editTimeMarkPolicy();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_UpdateTimemarkPolicySuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToUpdateTimemarkPolicy_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == createTimeViewMI) {
			if(bridge == null)return;
			if(!bridge.checkLicense( 4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			{
				return;
			}			
			createTimeView();
		} else if (source == backupEnableMI) {
			if(bridge == null)return;
			// Backup uses the five-argument form of checkLicense, with false as its last argument.
			if(!bridge.checkLicense( 48, true, Global.frame, XmlNodeStr.GuiVirtualDev_title,false))
			{
				return;
			}			
			if (isBackupGroup)
			{
				showGroupMsg();
				return;
			}
			backupEnable();
		} else if (source == backupDisableMI) {
			if (isBackupGroup)
			{
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			backupDisable();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_DisableBackupSuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToDisableBackup_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == backupStopMI) {
			if (isBackupGroup)
			{
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			backupStop();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_StopBackupSuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToStopBackup_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == backupEditMI) {
			if(bridge == null)return;
			if(!bridge.checkLicense( 48, true, Global.frame, XmlNodeStr.GuiVirtualDev_title,false))
			{
				return;
			}			
			Global.lastOperation = Global.OP_CANCELED;
			backupEdit();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_UpdateBackupPolicySuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToUpdateBackupPolicy_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == enableHotZoneMI) {
			// The hot zone handlers do their own license checks; no group check applies to them.
			enableHotZoneResourceOption();
		} else if (source == disableHotZoneMI) {
			disableHotZoneResourceOption();
		} else if (source == editHotZoneMI) {
			editHotZonePolicyOption();
		} else if (source == suspendHotZoneMI) {
			suspendHotZone();
		} else if (source == resumeHotZoneMI) {
			resumeHotZone();
		} else if (source == createHotZoneMirrorMI) {
			createHotZoneMirror();
		} else if (source == removeHotZoneMirrorMI) {
			removeHotZoneMirror();
		} else if (source == syncHotZoneMirrorMI) {
			syncHotZoneMirror();
		} else if (source == swapHotZoneMirrorMI) {
			swapHotZoneMirror();
		} else if (source == remapMI) {
			remapTimeView();
		}
	}

	/**
	 * Deletes the given device on the server by sending its ID with the entire XML. A nonzero
	 * return or any exception aborts on the bridge, and zero commits. In local mode it saves the
	 * configuration as it stands.
	 */
	public final void removeVirtualDevFromXML(XVirtualDev vd) {
		if (Global.isRemoteXML) {
			GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
			SANHost host = gsb.getHost();
			DelVirtualDevArgs args;
			byte[] bytes = GuiUtil.getEntireXML(gsb).getBytes();
			args = new DelVirtualDevArgs(host.getHandle(), vd.getID(), bytes);
			try {
				if (host.getRPCServer().SANConsoleRPCDelVirtualDev_1(args) != 0)
					gsb.abort();
				else
					gsb.commit();
			} catch (Exception e) {
				gsb.abort();
				e.printStackTrace();
			}
		} else {
			GuiUtil.saveConfiguration(this);
		}
	}

	/**
	 * Same as removeVirtualDevFromXML, for this node's own device.
	 */
	public final void removeVirtualDev() {
		if (Global.isRemoteXML) {
			GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
			SANHost host = gsb.getHost();
			DelVirtualDevArgs args;
			byte[] bytes = GuiUtil.getEntireXML(gsb).getBytes();
			args = new DelVirtualDevArgs(host.getHandle(), xvd.getID(), bytes);
			try {
				if (host.getRPCServer().SANConsoleRPCDelVirtualDev_1(args) != 0)
					gsb.abort();
				else
					gsb.commit();
			} catch (Exception e) {
				gsb.abort();
				e.printStackTrace();
			}
		} else {
			GuiUtil.saveConfiguration(this);
		}
	}

	/**
	 * Runs the blocking checks in order: snapshot group membership, any connected client, then
	 * existing time views. It shows an error and stops at the first that applies, and only then
	 * opens DeleteResourceDialog with the model.
	 */
	public final void delete() {

		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);

		// Check for Snapshot Group member
		if (xvd.inSnapshotGroup()) {
			// The group name is passed for both tab-separated fields of the message.
			String groupID = gsb.xsb.getSnapshotGroupNameByVID(xvd.getID());
			JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(),
					Util.formatMessage(
							XmlNodeStr.GuiVirtualDev_DeviceInGroup_Error_text,
							groupID + "\t" + groupID, "\t"),
					XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Check for connection
		getClientConnectionInfo();
		// Connection access values were just refreshed from the server, so the checks below see
		// live state; if that query failed, they see what the model last held. Each later loop
		// runs only when no earlier loop found a connected client.
		boolean fclient = false;
		for (Enumeration e = xvd.enumVirtualDevConnections(); e
				.hasMoreElements();) {
			XVirtualDevConnection conn = (XVirtualDevConnection) e
					.nextElement();
			if (conn.isClientConnected()) {
				fclient = true;
				break;
			}
		}
		if (!fclient) {
			for (Enumeration e = xvd.enumFibreChannelDevices(); e
					.hasMoreElements();) {
				XFibreChannelDevice fibre = (XFibreChannelDevice) e
						.nextElement();
				if (fibre.isClientConnected()) {
					fclient = true;
					break;
				}
			}
		}
		if (!fclient) {
			for (Enumeration conns = xvd.enumISCSIVirtualDeviceConnections(); conns
					.hasMoreElements();) {
				ISCSIVirtualDeviceConnection conn = (ISCSIVirtualDeviceConnection) conns
						.nextElement();
				// -1 marks a disconnected iSCSI connection
				if (conn.getConnAccess() != -1) {
					fclient = true;
					break;
				}
			}
		}
		if (fclient) {
			JOptionPane
					.showMessageDialog(
							Global.findTopMostActiveWindow(),
							XmlNodeStr.GuiVirtualDevice_FailToDelete_Connection_text,
							XmlNodeStr.GuiVirtualDev_title,
							JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Check Time-View
		Vector list = ((XSANBridge) gsb.getXNode())
				.getTimeViewList(xvd.getID());
		// Any time view built on this device blocks the delete, and the message lists the time
		// views' names, one per line.
		if (list.size() > 0) {
			String names = "";
			for (int i = 0; i < list.size(); i++) {
				XVirtualDev td = (XVirtualDev) list.elementAt(i);
				names = names + "\n" + td.getName();
			}
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.TimeViewResourceExist_text + names,
					XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
			return;
		}

		// we find the parent position before the delete
		int row = GuiUtil.getParentRowByNode(this);
		if (Global.showPhysicalComponents)
			GuiUtil.setChecked(this, false);
		DeleteResourceDialog dlg = new DeleteResourceDialog(Global.frame,
				XmlNodeStr.GuiVirtualDev_title, xvd, false);
		dlg.show();
		// Selecting the saved parent row moves the selection off this node, whether or not the
		// dialog removed it.
		Global.tree.setSelectionRow(row);
		refreshViewPanel();
	}

	/**
	 * Runs the shared assign wizard action, then refreshes this node's panel.
	 */
	public final void assignSANResourceWizard() {
		assignSANResourceWizardAction.actionPerformed(null);
		refreshViewPanel();
	}

	/**
	 * When Global.showExpansionWarning is set and the device has any client or fibre channel
	 * connection, a warning has to be confirmed first.
	 */
	public final void expandSANResourceWizard() {
		// show warning
		if (Global.showExpansionWarning) {
			Vector vcs = xvd.getVirtualDevConnectionList();
			Vector fcs = xvd.getFibreChannelDeviceList();
			if ((vcs != null && vcs.size() > 0)
					|| (fcs != null && fcs.size() > 0)) {
				WarningDialog dlg = new WarningDialog(Global.frame,
						XmlNodeStr.GuiVirtualDev_title,
						XmlNodeStr.ExpandWarning_text,
						"Console.Expand.Warning");
				dlg.show();
				// The dialog's show-next-time choice is stored even when the user cancels, so it
				// applies to later expansions either way.
				Global.showExpansionWarning = dlg.showNextTime();
				if (!dlg.isOKClicked())
					return;
			}
		}
		expandSANResourceWizardAction.actionPerformed(null);
		refreshViewPanel();
	}

	/**
	 * Mirror creation requires the license check to pass; the wizard runs through the shared
	 * GuiNode action.
	 */
	public final void createSANMirrorWizard() {
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		if (gsb == null)
			return;
		if (!gsb.checkLicense(64, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title))
			return;
		createMirrorWizardAction.actionPerformed(null);
		if (xvd.hasMirror()) {
		}
		refreshViewPanel();
	}

	/**
	 * Asks for confirmation, with a different text for devices whose category is not 1, then takes
	 * the bridge transaction and runs removeMirrorRPC through the default task processor with a
	 * progress message. The transaction is ended on both outcomes. lastOperation stays canceled
	 * when the user declines or the lock is not obtained.
	 */
	public final boolean removeMirror() {
		// Show confirmation dialog
		Global.lastOperation = Global.OP_CANCELED;

		String messageString = XmlNodeStr.GuiVirtualDev_RemoveMirror_Confirmation_text;
		if (xvd.getCategory() != 1) {
			messageString = XmlNodeStr.GuiVirtualDev_RemoveMirror_Confirmation4Direct_text;
		}
		int answer = JOptionPane.showConfirmDialog(
				Global.findTopMostActiveWindow(), messageString,
				XmlNodeStr.GuiVirtualDev_title, JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
		if (answer != JOptionPane.YES_OPTION)
			return false;
		// Acquire the lock.
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		if (gsb.beginTransaction(0, true,
				Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title) != 0)
			return false;
		String progressMessage = Util.formatMessage(
				XmlNodeStr.RemoveMirror_Progress_text, xvd.getName(), "\t");
		// The handler is named by string, so removeMirrorRPC's name and its Boolean parameter must
		// match this call. Boolean true becomes the secondary flag of removeMirrorEx.
		int ret = GuiUtil.invokeDefaultTaskProcessor(this, "removeMirrorRPC",
				new Object[] { new Boolean(true) },
				XmlNodeStr.GuiVirtualDev_title, progressMessage);
		// Nonzero covers the -1 from removeMirrorEx as well as any error of the processor itself.
		if (ret != 0) {
			Global.lastOperation = Global.OP_FAILED;
			// Release the lock.
			gsb.endTransaction();
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_RemoveMirror_Error_text,
					XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
			return false;
		} else
			Global.lastOperation = Global.OP_SUCCEEDED;
		// Release the lock.
		gsb.endTransaction();
		return true;
	}

	/**
	 * Integer wrapper that lets the task processor call removeMirrorEx by name: true maps to 0 and
	 * false to -1.
	 */
	public Integer removeMirrorRPC(Boolean getSecondary) {
		boolean ret = removeMirrorEx(getSecondary.booleanValue());
		return new Integer(ret ? 0 : -1);
	}

	/**
	 * Drops the mirror data set from the model and recalculates partitions before anything is
	 * sent, so the entire XML posted with the RPC no longer has the mirror. secondary is sent as 1
	 * or 0. A negative return or an exception aborts, refreshes the panel and checks the node
	 * again; success commits, resets the swap state and checks the node.
	 */
	public final boolean removeMirrorEx(boolean secondary) {
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		GuiUtil.setChecked(this, false);
		// remove the mirror dataset
		if (xvd.isServiceEnabledDisk()) {
			XPhysicalDev sed = xvd.getPrimaryServiceEnabledDevice();
			// For a service-enabled disk, the stored SED physical-device GUID is cleared and the
			// inquiry string regenerated when the primary service-enabled device is missing or has
			// a different GUID.
			if (sed == null || !sed.getGuid().equals(xvd.getSEDPDGuid())) {
				xvd.setSEDPDGuid("");
				xvd.generateInquiryString(gsb.xsb);
			}
		}
		xvd.removeMirrorDataSet();
		XmlUtil.updateIPStorPartition(gsb.xsb);
		// contact the RPC server if in remote xml
		if (Global.isRemoteXML) {
			SANHost host = gsb.getHost();
			RemoveMirrorArgs args;
			byte[] bytes = null;
			bytes = GuiUtil.getEntireXML(gsb).getBytes();
			args = new RemoveMirrorArgs(host.getHandle(), xvd.getID(),
					secondary ? 1 : 0, bytes);
			int ret;
			try {
				ret = host.getRPCServer().SANConsoleRPCRemoveMirror_1(args);
				// Only negative returns count as failures here; zero and positive values commit.
				if (ret < 0) {
					gsb.abort();
					refreshViewPanel();
					GuiUtil.setChecked(this, true);
					new ErrorMessageDialog(Global.frame,
							XmlNodeStr.GuiVirtualDev_title, ret);
					return false;
				}
			} catch (Exception e) {
				gsb.abort();
				refreshViewPanel();
				GuiUtil.setChecked(this, true);
				return false;
			}
			gsb.commit();
			xvd.setSwapState(0);
			GuiUtil.setChecked(this, true);
		} else {
			// Local mode saves the model as changed above.
			GuiUtil.saveConfiguration(this);
		}
		refreshViewPanel();
		return true;
	}

	/**
	 * Refuses, naming the resource type, when the mirror does not need a resync. The transaction
	 * is taken only in remote mode. A negative result of syncMirrorRPC counts as failure, so
	 * lastOperation ends SUCCEEDED for zero or positive results.
	 */
	public final void syncMirror() {
		Global.lastOperation = Global.OP_CANCELED;

		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		if (gsb == null)
			return;
		if (!gsb.checkLicense(64, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title))
			return;
		if (!xvd.needResync()) {
			String formatted = Util.formatMessage(
					XmlNodeStr.CannotResynMirror_text,
					XmlUtil.getResourceTypeDisplayString(xvd.getType()), "\t");
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					formatted, XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Acquire the lock.
		if (Global.isRemoteXML) {
			// Locally no lock is taken, so the release below is also remote-only.
			int ret = gsb.beginTransaction(0, true,
					Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_title);
			if (ret != 0) {
				return;
			}
		}
		String progressMessage = Util.formatMessage(
				XmlNodeStr.SyncMirror_Progress_text, xvd.getName(), "\t");
		// Called by name through the task processor with no arguments, so syncMirrorRPC must keep
		// that name and take no parameters.
		int ret = GuiUtil.invokeDefaultTaskProcessor(this, "syncMirrorRPC",
				null, XmlNodeStr.GuiVirtualDev_title, progressMessage);
		if (ret < 0) {
			Global.lastOperation = Global.OP_FAILED;
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_SyncMirror_Error_text,
					XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
		} else
			Global.lastOperation = Global.OP_SUCCEEDED;

		// Release the lock.
		if (Global.isRemoteXML)
			gsb.endTransaction();
	}

	public Integer syncMirrorRPC() {
		int ret = syncMirrorEx();
		return new Integer(ret);
	}

	/**
	 * Returns the server's negative code after showing it, -2 for any exception, and otherwise 0.
	 * Local mode skips the RPC and goes straight to the model update.
	 */
	public final int syncMirrorEx() {
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		if (Global.isRemoteXML) {
			SANHost host = gsb.getHost();
			SyncMirrorArgs args;
			args = new SyncMirrorArgs(host.getHandle(), xvd.getID());
			int ret;
			try {
				ret = host.getRPCServer().SANConsoleRPCSyncMirror_1(args);
				if (ret < 0) {
					new ErrorMessageDialog(Global.frame,
							XmlNodeStr.GuiVirtualDev_title, ret);
					return ret;
				}
			} catch (Exception e) {
				return -2;
			}
		}
		// After a successful request, the synced-sector count in the model is set to 1 before the
		// panel is redrawn.
		xvd.setSyncedSectors(1L);
		refreshViewPanel();
		return 0;
	}

	/**
	 * Alternative promotion path. It takes the lock before the device-limit check, moves the
	 * mirror data set into a new device of category and type 1, removes the mirror through
	 * removeMirrorEx(false), and then adds the new device through the parent resources node. If
	 * that add fails, the data set is set to type 2 and added back to this device with errors
	 * hidden. Every path after the lock releases it.
	 */
	public final void promoteMirror_old() {
		EnterResourceNameDialog dlg = new EnterResourceNameDialog(
				Global.frame, GuiUtil.getGuiSANBridge(this), 1);
		if (!dlg.isOKClicked())
			return;
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		// Acquire the lock.
		if (gsb.beginTransaction(0, true,
				Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiVirtualDev_title) != 0)
			return;
		// Checks if max vdev is reached.
		int ct = gsb.xsb.getTotalVirtualDevices();
		int mt = gsb.getHost().getMaxVDev();
		// The limit is reached when the current total is at least the host maximum. Example: 512
		// devices with a maximum of 512 gives the error, showing both numbers.
		if (ct >= mt) {
			// Release the lock.
			gsb.endTransaction();
			String text = XmlNodeStr.MaxVdevReached_PromoteMirror_Error_text;
			String formatted = Util.formatMessage(text, String.valueOf(ct)
					+ "\t" + String.valueOf(mt), "\t");
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					formatted, XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Create a new vdev by taking data set from this vdev mirror.
		String name = dlg.getDeviceName();
		XVirtualDev new_vd = new XVirtualDev();
		new_vd.setCategory(1);
		new_vd.setName(name);
		XLocalDataSet data_set = xvd.getMirrorDataSet();
		// Remove mirror first, convert the mirror dataset to data set
		// and add the dataset to new vdev.
		xvd.removeMirrorDataSet();
		data_set.setType(1);
		new_vd.addLocalDataSet(data_set);
		new_vd.setType(1);
		if (!removeMirrorEx(false)) {
			// Release the lock.
			gsb.endTransaction();
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_PromoteMirror_Error_text,
					XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
			return;
		}
		GuiSANResources sm = (GuiSANResources) getParent();
		boolean data_set_is_mirror = false;
		int mirror_ret = -1;
		boolean ret = sm.addVirtualDev(new_vd, false) == 0;
		if (!ret) {
			data_set.setType(2);
			data_set_is_mirror = addMirrorDataSet(data_set, false);
		}
		// Release the lock.
		gsb.endTransaction();
		if (!ret) {
			if (data_set_is_mirror) {
				if (mirror_ret == 0)
					JOptionPane
							.showMessageDialog(
									Global.findTopMostActiveWindow(),
									XmlNodeStr.GuiVirtualDev_PromoteMirror_CreateVdev_Error_text,
									XmlNodeStr.GuiVirtualDev_title,
									JOptionPane.ERROR_MESSAGE);
				else
					JOptionPane
							.showMessageDialog(
									Global.findTopMostActiveWindow(),
									XmlNodeStr.GuiVirtualDev_PromoteMirror_OutOfSync_Error_text,
									XmlNodeStr.GuiVirtualDev_title,
									JOptionPane.ERROR_MESSAGE);
			} else
				JOptionPane
						.showMessageDialog(
								Global.findTopMostActiveWindow(),
								XmlNodeStr.GuiVirtualDev_PromoteMirror_NoRecovery_Error_text,
								XmlNodeStr.GuiVirtualDev_title,
								JOptionPane.ERROR_MESSAGE);
		}
		refreshViewPanel();
	}

  /**
   * Promotes the mirror to a new stand-alone device. The preconditions, each ending in an error
   * dialog, are: no active or dirty cache, room for one more device, SED mirror support when the
   * mirror is service-enabled, and no sync in progress. An out-of-sync mirror needs an extra
   * confirmation. Then a name is asked for, the transaction taken, the model changed, and the
   * change sent or saved.
   */
  final public void promoteMirror() {

    Global.lastOperation = Global.OP_CANCELED;

    GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);
    XSnapshotGroup snapshotGroup = xvd.getSnapshotGroup();
    // The cache settings come from the device when its own cache is on, otherwise from its
    // snapshot group when group cache is on, otherwise null.
    XCacheProperty cacheProperty =
        xvd.isCacheEnabled() ? xvd.getCacheProperty() :
        (xvd.isGroupCacheEnabled() && snapshotGroup != null ?
         snapshotGroup.getCacheProperty() : null);
    XVirtualDev cacheSource =
        xvd.isCacheEnabled() ? xvd.getCacheResource() :
        (xvd.isGroupCacheEnabled() && snapshotGroup != null ?
         snapshotGroup.getCacheResource() : null);

    // With no cache property the cache counts as suspended, so only the dirty-data test can block
    // the promotion.
    boolean cacheSuspended = true;
    if (cacheProperty != null) {
      cacheSuspended = (cacheProperty.getSuspended());
    }

    // Cache enabled
    // Cache active
    // Cache has dirty data
    if ((xvd.isCacheEnabled() || xvd.isGroupCacheEnabled()) &&
        (! cacheSuspended || (cacheSuspended && GuiUtil.isCacheDirty(
        guiSANBridge, cacheSource)))) {

      // Reached when cache is enabled and is either running, or suspended with dirty data.
      // Example: group cache on, suspended and clean does not block; the same but dirty blocks the
      // promotion.
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                    XmlNodeStr.cacheActive_PromoteMirror_Error_text,
                                    XmlNodeStr.GuiVirtualDev_title,
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    // maxVDev holds the current total. Promotion adds a device, so the total has to be below
    // getMaxVDev(); example: 511 of 512 passes, 512 of 512 fails.
    int maxVDev = guiSANBridge.xsb.getTotalVirtualDevices();
    if (maxVDev >= guiSANBridge.getHost().getMaxVDev()) {
      JOptionPane.showMessageDialog(
          Global.findTopMostActiveWindow(),
          Util.formatMessage(
          XmlNodeStr.MaxVdevReached_PromoteMirror_Error_text,
          maxVDev + "\t" + guiSANBridge.getHost().getMaxVDev(), "\t"),
          XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
      return;
    }

    if (xvd.isMirrorServiceEnabled()) {
      if (!Global.supportSEDMirror) {
        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                      XmlNodeStr.GuiVirtualDev_PromoteMirror_SED_Error_text,
                                      XmlNodeStr.GuiVirtualDev_title,
                                      JOptionPane.ERROR_MESSAGE);
        return;
      }
    }

    if (xvd.syncInProgress()) {
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                    Util.formatMessage(
                                        XmlNodeStr.MirrorSyncInProgress_text,
                                        XmlUtil.getResourceTypeDisplayString(
                                            xvd.getType()), "\t"),
                                    XmlNodeStr.GuiVirtualDev_title,
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    boolean isOutOfSync = false;
    // On servers with mirror throughput support, any sync status other than 1 counts as out of
    // sync; other servers use isInSync.
    if (guiSANBridge.xsb.supportMirrorThroughput()) {
      if (xvd.getMirrorSyncStatus() != 1) {
        isOutOfSync = true;
      }
    } else {
      if (!xvd.isInSync()) {
        isOutOfSync = true;
      }
    }

    if (isOutOfSync) {
      ConfirmDialog dialog = new ConfirmDialog(Global.frame, XmlNodeStr.
                                               PromoteOutOfSyncMirror_Confirmation);
      dialog.setResizable(false);
      dialog.show();
      if (!dialog.isOKClicked()) {
        return;
      }
    }

    // Cancelling the name dialog returns before any lock is taken or the model changes.
    EnterResourceNameDialog dialog = new EnterResourceNameDialog(Global.frame,
        GuiUtil.getGuiSANBridge(this), 1);
    if (!dialog.isOKClicked()) {
      return;
    }

    // The lock is taken only after both dialogs, so a cancel in either one leaves no transaction
    // to end.
    if (guiSANBridge.beginTransaction(0, true,
                                      Global.findTopMostActiveWindow(),
                                      XmlNodeStr.GuiVirtualDev_title) !=
        0) {
      return;
    }

    String name = dialog.getDeviceName();

    XVirtualDev xvd1;
    // The new device takes category 1, type 1 and this device's LUN type. The mirror data set is
    // detached from this device and becomes the new device's local data set.
    xvd1 = new XVirtualDev();
    xvd1.setCategory(1);
    xvd1.setName(name);

    XLocalDataSet mirror = xvd.getMirrorDataSet();
    xvd.removeMirrorDataSet();
    mirror.setType(1);
    xvd1.addLocalDataSet(mirror);
    xvd1.setType(1);
    xvd1.setLunType(xvd.getLunType());

    // The node is unchecked while the model changes; every remote outcome checks it again.
    GuiUtil.setChecked(this, false);
    GuiSANResources guiSANResources = (GuiSANResources)getParent();
    XSANResources xsanResources = guiSANResources.xsr;
    // The new device joins the SAN resources model before the RPC, so the entire XML sent includes
    // it.
    xsanResources.addVirtualDev(xvd1);
    xvd1.generateInquiryString();

    // if the xvd holds a service disk
    if (xvd.hasSEDPDGuid()) {
      // 1. New device is service enabled:
      // it keeps the service disk if that is its primary service-enabled device
      if (xvd1.isServiceEnabledDisk()) {
        // The GUID is read from this device here, before cases 2 and 3 may clear it, which is why
        // case 1 has to run first.
        XPhysicalDev pd = xvd1.getPrimaryServiceEnabledDevice();
        if (pd != null &&
            pd.getGuid().equals(xvd.getSEDPDGuid())) {
          xvd1.setSEDPDGuid(xvd.getSEDPDGuid());
          // update new inquiry string
          xvd1.generateInquiryString(guiSANBridge.xsb);
        }
      }

      // 2. Source is no longer service enabled:
      // remove service disk from source
      if (!xvd.isServiceEnabledDisk()) {
        xvd.setSEDPDGuid("");
        // update new inquiry string
        xvd.generateInquiryString(guiSANBridge.xsb);
      }

      // 3. Source is still service enabled:
      // drop the service disk if it is no longer its primary service-enabled device
      if (xvd.isServiceEnabledDisk()) {
        XPhysicalDev pd = xvd.getPrimaryServiceEnabledDevice();
        if (pd != null &&
            !pd.getGuid().equals(xvd.getSEDPDGuid())) {
          xvd.setSEDPDGuid("");
          // update new inquiry string
          xvd.generateInquiryString(guiSANBridge.xsb);
        }
      }
    }
    // ---- End of SED ----
    xvd1.updateTimestamp();
    // Partitions are recalculated once both devices are final and before the XML is serialized.
    XmlUtil.updateIPStorPartition(guiSANBridge.xsb);

    if (Global.isRemoteXML) {
      SANHost host = guiSANBridge.getHost();
      // Both the source and the new device IDs go to the server together with the entire XML.
      PromoteMirrorArgs args = new PromoteMirrorArgs(host.getHandle(),
          xvd.getID(), xvd1.getID(),
          GuiUtil.getEntireXML(guiSANBridge).getBytes());
      try {
        int ret = host.getRPCServer().SANConsoleRPCPromoteMirror_1(args);
        // Failure aborts, refreshes, checks the node, ends the transaction and only then shows the
        // error. The new device never gets a tree node.
        if (ret < 0) {
          guiSANBridge.abort();
          this.refreshViewPanel();
          GuiUtil.setChecked(this, true);
          guiSANBridge.endTransaction();
          JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                        XmlNodeStr.
                                        GuiVirtualDev_PromoteMirror_Error_text,
                                        XmlNodeStr.GuiVirtualDev_title,
                                        JOptionPane.ERROR_MESSAGE);
          Global.lastOperation = Global.OP_FAILED;
          return;
        }
      }
      catch (Exception ex) {
        guiSANBridge.abort();
        this.refreshViewPanel();
        GuiUtil.setChecked(this, true);
        guiSANBridge.endTransaction();
        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                      XmlNodeStr.
                                      GuiVirtualDev_PromoteMirror_Error_text,
                                      XmlNodeStr.GuiVirtualDev_title,
                                      JOptionPane.ERROR_MESSAGE);
        Global.lastOperation = Global.OP_FAILED;
        return;
      }
      // Commit comes before endTransaction, and lastOperation is set to SUCCEEDED only after both.
      guiSANBridge.commit();
      guiSANBridge.endTransaction();
      xvd.setSwapState(0);
      GuiUtil.setChecked(this, true);
    }

    else {
      GuiUtil.saveConfiguration(this);
      guiSANBridge.endTransaction();
    }

    Global.lastOperation = Global.OP_SUCCEEDED;

    // Only a device of type 1 or 10 gets a tree node under the SAN resources node.
    if ( (xvd1.getType() == 1) ||
        (xvd1.getType() == 10)) {
      GuiUtil.addChildNodeToTree(new GuiVirtualDev(xvd1), guiSANResources, true);
    }

    refreshViewPanel();
  }

  /**
   * Needs a bridge, the license and an in-sync mirror. In remote mode swapMirrorRPC runs through
   * the task processor, and any nonzero code aborts, ends the transaction and shows that code.
   * Locally the configuration is saved. lastOperation becomes SUCCEEDED only after the transaction
   * ends.
   */
  final public void swapMirror() {

    Global.lastOperation = Global.OP_CANCELED;

    GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);
    if (guiSANBridge == null) {
      return;
    }

    if (!guiSANBridge.checkLicense(64, true,
                                   Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
      return;
    }

    if (!xvd.isInSync()) {
      JOptionPane.showMessageDialog(
          Global.findTopMostActiveWindow(),
          Util.formatMessage(XmlNodeStr.MirrorOutSync_text,
                             XmlUtil.getResourceTypeDisplayString(
                                 xvd.getType()), "\t"),
          XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
      return;
    }
    int rc = 0;
    if (guiSANBridge.beginTransaction(0, true,
                                      Global.findTopMostActiveWindow(),
                                      XmlNodeStr.GuiVirtualDev_title) !=
        0) {
      return;
    }

    // Local mode saves the configuration and never calls the swap RPC.
    if (Global.isRemoteXML) {

      rc = GuiUtil.invokeDefaultTaskProcessor(this, "swapMirrorRPC", null,
                                              XmlNodeStr.GuiVirtualDev_title,
                                              Util.formatMessage(
          XmlNodeStr.SwapMirror_Progress_text, xvd.getName(), "\t"));

      // Any nonzero code counts as failure, including one built from an exception in
      // swapMirrorRPC.
      if (rc != 0) {
        Global.lastOperation = Global.OP_FAILED;
        guiSANBridge.abort();
        guiSANBridge.endTransaction();
        new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, rc);
        return;
      }
      guiSANBridge.commit();
    }
    else {
      GuiUtil.saveConfiguration(this);
    }
    guiSANBridge.endTransaction();
    Global.lastOperation = Global.OP_SUCCEEDED;
    refreshViewPanel();

  }

  /**
   * Serializes the whole configuration through the bridge's xsc writer, rather than
   * GuiUtil.getEntireXML, and sends it with this device's ID. An exception is turned into an error
   * code by IPStorError, so the caller sees a number either way.
   */
  public Integer swapMirrorRPC() {
    SANHost host = null;
    SwapMirrorArgs args;
    int ret = 0;

    GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);
    host = guiSANBridge.getHost();
    StringWriter sw = new StringWriter();
    guiSANBridge.xsc.writeEntireXML(sw);
    args = new SwapMirrorArgs(host.getHandle(), xvd.getID(), sw.toString().getBytes());
    try {
      ret = host.getRPCServer().SANConsoleRPCSwapMirror_1(args);
    }
    catch (Exception ex) {
      ret = IPStorError.getErrorCode(ex);
    }
    return new Integer(ret);
  }

  /**
   * Needs a bridge and the copy license; the copy itself is started through the shared
   * snapshot-copy wizard action.
   */
  final public void snapCopy() {
    GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);
    if (guiSANBridge == null) {
      return;
    }

    if (!guiSANBridge.checkLicense(8, true,
                                   Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
      return;
    }

    GuiNode.snapshotCopyWizardAction.actionPerformed(null);
    refreshViewPanel();

  }

  /**
   * Starts a snapshot copy from this device to snapXvd and returns -1 for a null target, otherwise
   * the RPC code. A new target is first added to this device's parent resources, with inquiry
   * string, timestamp and partitions updated, so the RPC sees it. Only on success does the target
   * get a tree node and the copy IDs get recorded on both devices.
   */
  public int setupSnapshotcopy(XVirtualDev snapXvd, boolean isNewTarget) {
    GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);
    SANHost host = guiSANBridge.getHost();

    int rc = -1;

    if (snapXvd == null) {
      return rc;
    }

    GuiSANResources guiSANResources = null;
    XSANResources xsanResources = null;

    if (isNewTarget) {
      xsanResources = (XSANResources) xvd.getParent();
      xsanResources.addVirtualDev(snapXvd);
      snapXvd.generateInquiryString();
      snapXvd.updateTimestamp();
      XmlUtil.updateIPStorPartition(guiSANBridge.xsb);
    }

    // The started flag stays false unless the RPC succeeds.
    snapXvd.setSnapStarted(false);
    rc = SnapshotCopyRPC(guiSANBridge, snapXvd, isNewTarget);
    if (rc == 0) {
      if (isNewTarget) {
        guiSANResources = (GuiSANResources) xsanResources.getUserObject();
        GuiUtil.addChildNodeToTree(new GuiVirtualDev(snapXvd),
                                   guiSANResources, true);
      }
      snapXvd.setSnapStarted(true);
      // Both devices record the same pair: this device's ID as source and the target's ID as
      // target. Example: source 5 copying to target 9 stores 5 and 9 on both.
      xvd.setSnapCopySourceID(xvd.getID());
      xvd.setSnapCopyTargetID(snapXvd.getID());
      snapXvd.setSnapCopySourceID(xvd.getID());
      snapXvd.setSnapCopyTargetID(snapXvd.getID());

    }

    return rc;
  }

  /**
   * Wraps GuiUtil's RPC and shows an error dialog for any nonzero code before returning it.
   */
  int SnapshotCopyRPC(GuiSANBridge guiSANBridge, XVirtualDev snapXvd,
                      boolean isTargetNew) {

    int rc = GuiUtil.SnapshotCopyRPC(guiSANBridge, xvd, snapXvd, isTargetNew);

    if (rc != 0) {
      new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, rc);
    }

    return rc;
  }

  /**
   * Starts in-place editing of this node's label in the tree.
   */
  final public void rename() {
    TreePath treePath = GuiUtil.getTreePath(this);
    Global.tree.startEditingAtPath(treePath);
  }

  /**
   * Returns -1 when there is no bridge, otherwise GuiUtil's result. The transaction is taken by
   * actionPerformed, not here.
   */
  final public int enableWriteCache() {
    GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);
    if (guiSANBridge == null) {
      return -1;
    }
    return GuiUtil.enableWriteCache(guiSANBridge, xvd.getID());
  }

  final public int disableWriteCache() {
    GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);
    if (guiSANBridge == null) {
      return -1;
    }
    return GuiUtil.disableWriteCache(guiSANBridge, xvd.getID());
  }

  /**
   * The same refresh as getClientConnectionInfo, but only for the iSCSI connections passed in. An
   * RPC exception or a negative msgCode leaves them untouched. Each connection takes the access
   * value of the first info entry with its client ID; a connection with no match keeps its old
   * value.
   */
  final public void getISCSIClientConnectionInfo(Vector virtualDevices) {

    SANHost host = GuiUtil.getGuiSANBridge(this).getHost();
    GetClientConnectionInfoRes res = null;
    GetClientConnectionInfoArgs args = null;
    try {
      args = new GetClientConnectionInfoArgs(host.getHandle(), this.xvd.getID());
      res = host.getRPCServer().SANConsoleRPCGetClientConnectionInfo_1(args);
    }
    catch (Exception e) {
      return;
    }
    // Negative message codes are server errors, and nothing is updated when one comes back.
    if (res.msgCode < 0) {
      return;
    }

    ClientConnectionInfo[] info = res.info;

    // update ISCSIVirtualDeviceConnections
    for (Enumeration e = virtualDevices.elements(); e.hasMoreElements(); ) {
      // update iSCSI virtual device connection
      ISCSIVirtualDeviceConnection connection = (ISCSIVirtualDeviceConnection)e.nextElement();
      for (int i = 0; i < info.length; i++) {
        if (connection.getClientID() == info[i].id) {
          connection.setConnAccess(info[i].access);
          break;
        }
      }
    }
  }

  /**
   * Queries the server for this device's client connection access and copies it onto the local,
   * fibre channel and iSCSI connections, matching each by client ID against the first info entry.
   * On an exception or a negative msgCode it returns before marking the device as having
   * connection info.
   */
  final public void getClientConnectionInfo() {

    SANHost host = GuiUtil.getGuiSANBridge(this).getHost();
    GetClientConnectionInfoRes res = null;
    GetClientConnectionInfoArgs args = null;
    try {
      args = new GetClientConnectionInfoArgs(host.getHandle(), this.xvd.getID());
      res = host.getRPCServer().SANConsoleRPCGetClientConnectionInfo_1(args);
    }
    catch (Exception e) {
      return;
    }
    if (res.msgCode < 0) {
      return;
    }

    ClientConnectionInfo[] info = res.info;

    // update XVirtualDevConnections
    for (Enumeration e = xvd.enumVirtualDevConnections(); e.hasMoreElements(); ) {
      // update local virtual device connection (non iSCSI client)
      XVirtualDevConnection connection = (XVirtualDevConnection)e.nextElement();
      for (int i = 0; i < info.length; i++) {
        if (connection.getClientID() == info[i].id) {
          connection.setConnAccess(info[i].access);
          break;
        }
      }
    }

    // update XFibreChannelDevice
    for (Enumeration e = xvd.enumFibreChannelDevices(); e.hasMoreElements(); ) {
      // update fibre channel device connection
      XFibreChannelDevice connection = (XFibreChannelDevice)e.nextElement();
      for (int i = 0; i < info.length; i++) {
        if (connection.getClientID() == info[i].id) {
          connection.setConnAccess(info[i].access);
          break;
        }
      }
    }

    // update ISCSIVirtualDeviceConnections
    for (Enumeration e = xvd.enumISCSIVirtualDeviceConnections(true);
         e.hasMoreElements(); ) {
      // update iSCSI virtual device connection
      ISCSIVirtualDeviceConnection connection = (ISCSIVirtualDeviceConnection)e.nextElement();
      for (int i = 0; i < info.length; i++) {
        if (connection.getClientID() == info[i].id) {
          connection.setConnAccess(info[i].access);
          break;
        }
      }
    }

    // Set only after a successful query and update.
    xvd.setHasClientConnectionInfo(true);
  }

  /**
   * Refreshes connection access and, when TimeMark or snapshot is enabled, the TimeMark info,
   * before the panel is redrawn.
   */
  final public void refresh() {

    getClientConnectionInfo();

    if (xvd.isTimemarkEnabled() ||
        xvd.isSnapshotEnabled()) {
      getTimeMarkInfoRes();
    }

    refreshViewPanel();
  }

  /* return 0 if successful, otherwise 1 or an error code */
  final public int removeMyself() {
    // Syncs to the server, shows no error dialog, and removes the node from the tree on success.
    return removeMyself(true);
  }

  /* return 0 if successful, otherwise 1 or an error code */
  final public int removeMyself(boolean syncToServer) {
    return removeMyself(syncToServer, false, true);
  }

  /* showError: a failure is told in an error dialog; removeFromTree: on success the node leaves
   * the tree (callers that remove a whole library node leave its tapes to go with it) */
  final public int removeMyself(boolean syncToServer, boolean showError, boolean removeFromTree) {
    // Removal from the model and the server comes first; both the error dialog and the tree
    // removal depend on its status.
    int status = removeFromConfiguration(syncToServer);
    if (status != 0 && showError)
      new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title, status);
    if (status == 0 && removeFromTree)
      Global.treeModel.removeNodeFromParent(this);
    return status;
  }

  /* return 0 if successful, otherwise 1 or an error code */
  private int removeFromConfiguration(boolean syncToServer) {
    // Tears down everything tied to this device, then removes it from the model. Client, fibre
    // channel and iSCSI connection nodes go first, and a failure in either of the first two
    // returns 1 at once, leaving the rest untouched. Snapshot, cache and hot zone resources are
    // removed from the logical resources and their flags cleared. With syncToServer the result is
    // sent or saved; a negative RPC status is returned, and each exception kind maps to its own
    // fixed code.
    GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);
    String name = xvd.getName();

    int status = 0;
    updateMenuState(false);   // this is to disable all menu items

    for (Enumeration e = xvd.enumVirtualDevConnections(); e.hasMoreElements(); ) {
      GuiVirtualDevConnection guiVirtualDevConnection = (GuiVirtualDevConnection)
          ( (XVirtualDevConnection)e.nextElement()).getUserObject();
      // Each connection node removes itself with the same syncToServer choice.
      if (!guiVirtualDevConnection.removeMyself(guiSANBridge, syncToServer)) {
        return 1;
      }
    }

    for (Enumeration e = xvd.enumFibreChannelDevices(); e.hasMoreElements(); ) {
      GuiFibreChannelDevice guiFibreChannelDevice = (GuiFibreChannelDevice)
          ( (XFibreChannelDevice)e.nextElement()).getUserObject();
      if (!guiFibreChannelDevice.removeMyself(guiSANBridge, syncToServer)) {
        return 1;
      }
    }

    for (Enumeration e = xvd.enumISCSIVirtualDeviceConnections();
         e.hasMoreElements(); ) {
      ISCSIVirtualDeviceConnection virtualDevConn = (
          ISCSIVirtualDeviceConnection)e.nextElement();

      // iSCSI connections are reached through their client node; a client missing from the model
      // is skipped.
      XSANClient xsc = guiSANBridge.xsb.getClient(virtualDevConn.getClientID());
      if (xsc == null) {
        continue;
      }
      GuiSANClient guiSANClient = (GuiSANClient)xsc.getUserObject();
      for (Enumeration k = guiSANClient.children(); k.hasMoreElements(); ) {
        Object child = k.nextElement();
        // The client tree has two layouts: iSCSI targets directly under the client, or under a
        // protocol child whose protocol is 2. In both, the first device node for this device ID
        // under each target removes itself.
        if (child instanceof GuiISCSITarget) {
          GuiISCSITarget guiISCSITarget = (GuiISCSITarget)child;
          for (Enumeration l = guiISCSITarget.children(); l.hasMoreElements(); ) {
            Object guiChild = l.nextElement();
            if (guiChild instanceof GuiISCSIVirtualDevice) {
              GuiISCSIVirtualDevice guiISCSIVirtualDevice = (
                  GuiISCSIVirtualDevice)guiChild;
              if (guiISCSIVirtualDevice.getGuiVirtualDev().xvd.getID() ==
                  this.xvd.getID()) {
                guiISCSIVirtualDevice.removeMyself(guiSANBridge, syncToServer);
                break;
              }
            }
          }
        }
        else if (child instanceof GuiSANClientProtocol) {
          GuiSANClientProtocol guiSANClientProtocol = (GuiSANClientProtocol)
              child;
          if (guiSANClientProtocol.getProtocol() != 2) {
            continue;
          }
          for (Enumeration l = guiSANClientProtocol.children(); l.hasMoreElements(); ) {
            GuiISCSITarget guiISCSITarget = (GuiISCSITarget)l.nextElement();
            for (Enumeration m = guiISCSITarget.children(); m.hasMoreElements(); ) {
              Object guiChild = m.nextElement();
              if (guiChild instanceof GuiISCSIVirtualDevice) {
                GuiISCSIVirtualDevice guiISCSIVirtualDevice = (
                    GuiISCSIVirtualDevice)guiChild;
                if (guiISCSIVirtualDevice.getGuiVirtualDev().xvd.getID() ==
                    this.xvd.getID()) {
                  guiISCSIVirtualDevice.removeMyself(guiSANBridge, syncToServer);
                  break;
                }
              }
            }
          }
        }
      }
    }

    // handle snapshot
    if (xvd.getSnapshotResource() != null) {
      // Resources are looked up through the device's own SAN bridge. A missing resources container
      // only skips that removal; the policy and the flag are still cleared.
      XSnapshotResources snapshotResources = xvd.getSANBridge().getLogicalResources().getSnapshotResources();
      if (snapshotResources != null) {
        snapshotResources.removeVirtualDev(xvd.getSnapshotResource());
      }
      xvd.setSnapshotPolicy(null);
      xvd.setSnapshotEnabled(false);
    }

    if (xvd.getCacheResource() != null) {
      XCacheResources cacheResources = xvd.getSANBridge().getLogicalResources().getCacheResources();
      if (cacheResources != null) {
        cacheResources.removeVirtualDev(xvd.getCacheResource());
      }
      xvd.setCacheProperty(null);
      xvd.setCacheEnabled(false);
    }

    if (xvd.isHotZoneEnabled()) {
      XHotZoneResources hotZoneResources = xvd.getSANBridge().getLogicalResources().getHotZoneResources();
      if (hotZoneResources != null) {
        XVirtualDev hotZoneResource = xvd.getHotZoneResource();
        if (hotZoneResource != null) {
          hotZoneResources.removeVirtualDev(hotZoneResource);
        }
      }
      xvd.setHotZonePolicy(null);
      xvd.setHotZoneEnabled(false);
    }

    // remove it from xml database (a virtual tape stands under XVirtualTapes)
    if (xvd.getParent() instanceof XVirtualTapes)
      ((XVirtualTapes)xvd.getParent()).removeVirtualDev(xvd);
    else
      ((XSANResources)xvd.getParent()).removeVirtualDev(xvd);
    // Partitions are recalculated after the device leaves its parent and before the XML is
    // serialized.
    XmlUtil.updateIPStorPartition(guiSANBridge.xsb);

    if (syncToServer) {
      if (Global.isRemoteXML) {
        SANHost host = guiSANBridge.getHost();
        DelVirtualDevArgs args = new DelVirtualDevArgs(host.getHandle(),
            xvd.getID(),
            GuiUtil.getEntireXML(guiSANBridge).getBytes());
        try {
          // Only negative statuses fail. Zero or positive commits, and the method returns 0.
          status = host.getRPCServer().SANConsoleRPCDelVirtualDev_1(args);
          if (status < 0) {
            guiSANBridge.abort();
            return status;
          }
        }
        catch (RPCTimeoutException e) {
          guiSANBridge.abort();
          return 150994945;
        }
        catch (RPCException e) {
          guiSANBridge.abort();
          return 150994946;
        }
        catch (Exception e) {
          guiSANBridge.abort();
          return 150994947;
        }

        guiSANBridge.commit();
      }
      else {
        GuiUtil.saveConfiguration(guiSANBridge);
      }
    }

    updateMenuState(false); // this is to disable all menu items
    return 0;
  }

    /**
     * Shows errors by default.
     */
    final public boolean addMirrorDataSet(XLocalDataSet _xMirror) {
        return addMirrorDataSet(_xMirror, true);
    }

    /**
     * Adds _xMirror to this device as a local data set, recalculates partitions, and in remote
     * mode posts the entire XML with an add-mirror RPC. A negative code or an exception aborts and
     * returns false, with a dialog only when showError is set. Success commits and checks the
     * node; local mode saves. promoteMirror_old calls it with showError false.
     */
    final public boolean addMirrorDataSet(XLocalDataSet _xMirror, boolean showError) {
        GuiSANBridge gUtil = GuiUtil.getGuiSANBridge(this);

        // add new local primary dataset into IVirtualDev
        xvd.addLocalDataSet(_xMirror);
        xvd.updateTimestamp();

        // setup GeoBlocks and IPStorPartition
        XmlUtil.updateIPStorPartition(gUtil.xsb);

        if (Global.isRemoteXML) {
            SANHost host = gUtil.getHost();
            AddMirrorArgs args = new AddMirrorArgs(host.getHandle(), xvd.getID(),
                    GuiUtil.getEntireXML(gUtil).getBytes());

            // send XMLConfiguration to server
            try {
                int rc = host.getRPCServer().SANConsoleRPCAddMirror_1(args);
                if( rc < 0 ) {
                    gUtil.abort();
                    // show error message
                    if( showError ) new ErrorMessageDialog( Global.frame,
                            XmlNodeStr.GuiVirtualDev_title, rc );
                    return false;
                }
            }
            catch(Exception ex) {
                gUtil.abort();
                // show error message
                if( showError ) JOptionPane.showMessageDialog(
                        Global.findTopMostActiveWindow(),
                        XmlNodeStr.GuiVirtualDev_AddMirror_Error_text,
                        XmlNodeStr.GuiVirtualDev_title,
                        JOptionPane.ERROR_MESSAGE );
                return false;
            }
            gUtil.commit();

            GuiUtil.setChecked(this, true);
        }
        else {
            GuiUtil.saveConfiguration(this);
        }

        refreshViewPanel();   // update status and mirror information
        return true;
    }

    /**
     * Regenerates the geometry from the model, recalculates partitions, then posts a modify
     * request with the entire XML. It returns the negative server code or an exception's code
     * (each after a dialog and an abort), 0 on remote success, or the local save result.
     */
    final public int expandVirtualDev() {
        // generate new geometry and set timestamp
        xvd.updateTimestamp();
        xvd.generateGeometry();

        // update geoblocks, allocation info, and replica devs
        XmlUtil.updateIPStorPartition(xvd.getSANBridge());

        if (Global.isRemoteXML) {
            GuiSANBridge gUtil = GuiUtil.getGuiSANBridge(this);
            SANHost host = gUtil.getHost();
            ModVirtualDevArgs args = new ModVirtualDevArgs(host.getHandle(), xvd.getID(),
                    GuiUtil.getEntireXML(gUtil).getBytes());

            // send XMLConfiguration to server
            try {
                int rc = host.getRPCServer().SANConsoleRPCModVirtualDev_1(args);
                if (rc < 0) {
                    gUtil.abort();
                    // show error message
                    new ErrorMessageDialog(Global.frame,
                                           XmlNodeStr.GuiVirtualDev_title, rc);
                    return rc;
                }
            }
            catch (Exception ex) {
                JOptionPane.showMessageDialog(
                        Global.findTopMostActiveWindow(),
                        XmlNodeStr.GuiVirtualDev_ExpandVirtualDevice_Error_text,
                        XmlNodeStr.GuiVirtualDev_title,
                        JOptionPane.ERROR_MESSAGE);
                gUtil.abort();
                return IPStorError.getErrorCode(ex);
            }
            gUtil.commit();

            if (xvd.hasMirror()) {
            }
            return 0;
        }
        else {
            return GuiUtil.saveServerConfiguration(this);
        }
    }

    /**
     * Checks the bridge and the replication license before firing the shared wizard action.
     */
    final public void replicationSetupWizard() {
        GuiSANBridge gSB = GuiUtil.getGuiSANBridge(this);
        if (gSB == null)
            return;
        if (!gSB.checkLicense(2, true,
                Global.frame, XmlNodeStr.GuiVirtualDev_title))
            return;
        GuiNode.replicationSetupWizardAction.actionPerformed(null);
        refreshViewPanel();
    }

    final public void relocateReplicaWizard() {
        GuiSANBridge gSB = GuiUtil.getGuiSANBridge(this);
        if (gSB == null)
            return;
        if (!gSB.checkLicense(2, true,
                Global.frame, XmlNodeStr.GuiVirtualDev_title))
            return;
        GuiNode.relocateReplicaWizardAction.actionPerformed(null);
        refreshViewPanel();
    }

    /**
     * Refuses with an information message when the device's snapshot group has replication on, and
     * returns silently when there is no remote data set. The policy interval is read before the
     * dialog so it can be compared with the value after it.
     */
    final public void replicationOptionsDialog() {
        GuiSANBridge gSB = GuiUtil.getGuiSANBridge(this);

        if( xvd.getGroupSnapshotID() > 0 ) {
            XSnapshotGroup xSnapshotGroup =
                gSB.xsb.getSnapshotGroupList().getGroup(xvd.getGroupSnapshotID());
            // If the snapshot group of this virtual disk has Replication enabled, prompt a message dialog box with OK only
            if ((null != xSnapshotGroup) && (xSnapshotGroup.isReplicationEnabled())) {
                JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
                        Util.formatMessage(XmlNodeStr.EditReplicationPolicy_VirtualDevInSnapshotGroup_text,
                                           xSnapshotGroup.getName(), "\t"),
                        XmlNodeStr.GuiVirtualDev_title,
                        JOptionPane.INFORMATION_MESSAGE);
                return;
            }
        }

        XRemoteDataSet remDs = xvd.getRemoteDataSet();
        if (remDs == null) {
            return;
        }

        XReplicationPolicy xpol = remDs.getReplicationPolicy();
        int n = xpol.getInterval();
        xpol.getUnit();

        new ReplicationOptionsDialog( Global.frame, xvd ).show();
        refreshViewPanel();   // update status and replication information

        if (n == 0 && (xpol.getInterval() != 0)) {
            // change from manual to schedule
        }
    }

    /**
     * Opens the break-replication dialog for this device; the refresh shows whatever the dialog
     * changed.
     */
    final public void removeReplicationDialog() {
        GuiUtil.getGuiSANBridge(this);
        new BreakReplicationDialog(Global.frame, xvd, 1).show();
        refreshViewPanel();
    }

    /**
     * Returns false without an RPC when the device has no remote data set. On success it can also
     * start a replication, passing false for full.
     */
    public boolean addReplica(boolean startReplication) {
        GuiSANBridge gSB = GuiUtil.getGuiSANBridge(this);
        if( xvd.getRemoteDataSet() == null )
            return false;
        if (addReplica(gSB, 0, xvd.getID())) {
            // start replication
            if (startReplication)
                startReplication(false);
            return true;
        }
        return false;
    }

    /**
     * Boolean form with errors shown; true only for code 0.
     */
    public static boolean addReplica(GuiSANBridge gSB, int remSanFlag, int srcVdevID) {
        return (addReplica(gSB, remSanFlag, srcVdevID, true) == 0);
    }

    /**
     * Posts the entire XML with an add-replica RPC in remote mode, or saves the server
     * configuration locally, then commits on 0 or aborts and optionally shows the code. Exceptions
     * become codes through IPStorError, so only the return value signals failure.
     */
    public static int addReplica(GuiSANBridge gSB, int remSanFlag, int srcVdevID, boolean showError ) {
        int rc = 0;

        if (Global.isRemoteXML) {
            SANHost host = gSB.getHost();
            AddReplicaArgs args = new AddReplicaArgs(host.getHandle(), remSanFlag,
                    srcVdevID, GuiUtil.getEntireXML(gSB).getBytes());
            try {
                rc = host.getRPCServer().SANConsoleRPCAddReplica_1(args);
            }
            catch (Exception ex) {
                rc = IPStorError.getErrorCode(ex);
            }
        }
        else {
            rc = GuiUtil.saveServerConfiguration(gSB);
        }

        if (rc == 0) {
            gSB.commit();
        }
        else {
            gSB.abort();
            if( showError ) new ErrorMessageDialog(
                Global.frame, XmlNodeStr.GuiVirtualDev_title, rc);
        }
        return rc;  //0 no error
    }

    /**
     * Drops the remote data set and the replication flag from the model before telling the server,
     * so the XML sent has no replica. Returns true only for code 0.
     */
    public boolean removeReplication() {
        GuiSANBridge gSB = GuiUtil.getGuiSANBridge(this);
        xvd.getRemoteDataSet();
        xvd.setRemoteDataSet(null);
        xvd.setReplicationEnabled(false);
        
        int localSanFlag = 0;

        int rc = removeReplicationOnServer(gSB, localSanFlag, xvd.getID());
        return (rc == 0);
    }

    /**
     * Returns -1 when there is no bridge. In remote mode any nonzero code aborts and is shown, an
     * exception aborts and returns -1 with no dialog, and zero commits. Locally the save gives 0
     * or -1.
     */
    public static int removeReplicationOnServer(GuiSANBridge gSB, int localSanFlag, int vdevID) {
        int rc = -1;
        if (gSB != null) {
            if (Global.isRemoteXML) {
                SANHost host = gSB.getHost();
                RemoveReplicaArgs args = new RemoveReplicaArgs( host.getHandle(),
                        localSanFlag, vdevID, GuiUtil.getEntireXML(gSB).getBytes());

                try {
                    rc = host.getRPCServer().SANConsoleRPCRemoveReplica_1(args);
                    if (rc != 0) {
                        gSB.abort();
                        // show error message
                        new ErrorMessageDialog(Global.frame,
                                XmlNodeStr.GuiVirtualDev_title, rc );
                        return rc;
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    gSB.abort();
                    return rc;
                }
                gSB.commit();
            }
            else {
                boolean ok = GuiUtil.saveConfiguration(gSB);
                rc = ok ? 0 : -1;
            }
        }
        return rc;
    }

    final public void startReplication(boolean full) {
        startReplication(full, false);
    }

    /**
     * Needs the bridge and the replication license. windowedUpdating selects RPC.call's variant
     * over GuiUtil's; the sync menu item passes true, and addReplica passes false.
     */
    final public void startReplication(boolean full, boolean windowedUpdating) {
        GuiSANBridge gSB = GuiUtil.getGuiSANBridge(this);
        if (gSB == null)
            return;
        if (!gSB.checkLicense(2, true,
                Global.frame, XmlNodeStr.GuiVirtualDev_title))
            return;

        if (windowedUpdating) {
            RPC.call.startReplication(xvd, full, XmlNodeStr.GuiVirtualDev_title);
        }
        else {
            GuiUtil.startReplication(xvd, full, XmlNodeStr.GuiVirtualDev_title);
        }
    }

    /**
     * Suspend and resume differ only in the flag passed to setReplicationSchedule; the panel is
     * refreshed either way.
     */
    final public void suspendReplication() {
        setReplicationSchedule(true);

        refreshViewPanel();
    }

    final public void resumeReplication() {
        setReplicationSchedule(false);

        refreshViewPanel();
    }

    /**
     * Delegates to RPC.call, passing true as the third argument; RPC.call does the server work.
     */
    final public void setReplicationSchedule(boolean suspend) {
        RPC.call.setReplicationSchedule(xvd, suspend, true, XmlNodeStr.GuiVirtualDev_title);
    }

    /**
     * This form does not show errors.
     */
    final static public int convertToReplicaOnServer(GuiSANBridge gUtil, int targetSANBridgeFlag, int vdevID) {
        return convertToReplicaOnServer(gUtil, targetSANBridgeFlag, vdevID, false);
    }

    final static public int convertToReplicaOnServer(GuiSANBridge gUtil, int targetSANBridgeFlag, int vdevID, boolean showError) {
        return GuiUtil.convertToReplicaRPC(gUtil, targetSANBridgeFlag, vdevID, showError);
    }

    /**
     * Turns this device into a replica: type 3, TimeMark schedule cleared, and the model moved
     * from SAN resources to replica resources with partitions recalculated. In remote mode with
     * convertOnServer the server is told first, and a failure returns false. Under role reversal
     * the caller moves the node; otherwise this node is replaced in the tree by a new
     * GuiReplicaDisk. Locally the save result is returned.
     */
    final public boolean convertMyselfToReplica(boolean convertOnServer, boolean isRoleReversal) {
        XSANResources xsr = (XSANResources) xvd.getParent();

        // set replica icon for this vdev
        xvd.setType(3);

        if( xvd != null && xvd.isTimemarkEnabled() && xvd.getTimeMarkPolicy() != null ) {
            xvd.getTimeMarkPolicy().setAutomatic(false);
            xvd.getTimeMarkPolicy().setTimeOfDay("");
            xvd.getTimeMarkPolicy().setInterval(0);
            xvd.getTimeMarkPolicy().setUnit(2);
            xvd.getTimeMarkPolicy().setStartingTime(0);
        }

        // this will update the virtualDevs list and geoblocks
        xsr.removeVirtualDev(xvd);

        // now move xvd into replica resources
        GuiSANBridge gSB = GuiUtil.getGuiSANBridge( this );
        XSANBridge xsb = gSB.xsb;
        boolean rc = true;
        XReplicaResources xrr = xsb.getReplicaResources();
        xrr.addVirtualDev(xvd);

        // this will recalculate the virtualDevs list and geoblocks
        XmlUtil.updateIPStorPartition( gSB.xsb );

        if (Global.isRemoteXML) {
            // convert first, then move node to new tree location
            if (convertOnServer) {
                int targetSANBridgeFlag = 0;
                int vdevID = xvd.getID();
                // isRoleReversal doubles as the showError flag of the server conversion.
                rc = (convertToReplicaOnServer(gSB, targetSANBridgeFlag,
                        vdevID, isRoleReversal) == 0);
                if( rc == false )
                    return false;
            }
            // Under role reversal the caller moves the node in the tree.
            if (isRoleReversal)
                return rc;

            // change node pointer(!) in order to restore icon and node operations
            Global.treeModel.removeNodeFromParent(this);
            GuiUtil.addChildNodeToTree(
                    new GuiReplicaDisk(xvd), (GuiReplicaResources) xrr.getUserObject(), true);
        }
        else {
            // just move node
            Global.treeModel.removeNodeFromParent(this);
            GuiUtil.addChildNodeToTree(
                    new GuiReplicaDisk(xvd), (GuiReplicaResources) xrr.getUserObject(), true);
            rc = GuiUtil.saveConfiguration(gSB);
        }
        return rc;
    }

    /**
     * Moves only the tree node: it disables the actions, removes this node, and adds a new
     * GuiReplicaDisk for the same model under guiParent, or under the replica resources node when
     * guiParent is null. The model is not changed.
     */
    public final boolean convertMyselfToReplicaInTree(GuiNode guiParent) {
        XSANBridge xsb = xvd.getSANBridge();
        updateMenuState(false);
        GuiUtil.removeNodeFromTree(this);
        GuiReplicaDisk guivd = new GuiReplicaDisk(xvd);
        if (guiParent == null)
            GuiUtil.addChildNodeToTree(guivd, (GuiReplicaResources) xsb.getReplicaResources().getUserObject(), true);
        else
            GuiUtil.addChildNodeToTree(guivd, guiParent, true);
        return true;
    }

    public boolean convertToReplicaDisk() {
        return convertToReplicaDisk(true, false);
    }

    /**
     * Calls convertMyselfToReplica on the node registered as the model's user object, which
     * setXNode makes this node, then restores the selection to the parent's former row. A false
     * result leaves the selection as it is.
     */
    public boolean convertToReplicaDisk(boolean convertOnServer, boolean isRoleReversal) {
        int prevRow = GuiUtil.getParentRowByNode(this);
        if (Global.showPhysicalComponents) {
        }

        XSANResources xsr = (XSANResources) xvd.getParent();
        GuiUtil.getGuiSANBridge(this);
        if (!((GuiVirtualDev)xvd.getUserObject()).convertMyselfToReplica(convertOnServer, isRoleReversal))
            return false;
        Global.tree.setSelectionRow(prevRow);
        return true;
    }

    /**
     * Needs the bridge and the replication license; SwapReplicaDialog carries out the swap.
     */
    final public void swapReplica() {
        GuiSANBridge gUtil = GuiUtil.getGuiSANBridge(this);
        if (gUtil == null)
            return;
        if (!gUtil.checkLicense(2, true,
                Global.frame, XmlNodeStr.GuiVirtualDev_title))
            return;

        new SwapReplicaDialog(Global.frame, this.xvd).show();
    }

    /**
     * Remote only; in local mode it returns with lastOperation canceled. The transaction ends
     * before the result is checked, and lastOperation records success or failure afterwards.
     */
    final public void stopReplica() {
        Global.lastOperation = Global.OP_CANCELED;

        if (!Global.isRemoteXML) {
            return;
        }

        int rc = 0;

        GuiSANBridge gSB = GuiUtil.getGuiSANBridge(this);

        rc = gSB.beginTransaction(0, true, Global.findTopMostActiveWindow(),
                XmlNodeStr.StopReplication_title);
        if (rc != 0)
            return;

        rc = RPC.call.stopReplication(xvd, XmlNodeStr.StopReplication_title);

        gSB.endTransaction();

        if (rc != 0) {
            // show error message
            new ErrorMessageDialog(Global.frame, XmlNodeStr.StopReplication_title, rc );
        }

        Global.lastOperation = ( rc == 0 ) ? Global.OP_SUCCEEDED : Global.OP_FAILED;

        // refresh view panel
        refreshViewPanel();
    }

    /**
     * Must be the last call on this node, since xvd is set to null and nearly every other method
     * dereferences it.
     */
    final public void cleanup() {
        this.xvd = null;
        m_iconName = null;
        super.cleanup();
    }

    final void joinSnapshotGroup() {
        new JoinSnapshotGroupWizard(Global.frame, this.xvd);
        refreshViewPanel();
    }

    final void removeFromSnapshotGroup() {
        new RemoveSnapshotGroupMemberDialog(Global.frame, xvd).show();
        refreshViewPanel();
    }

    final public void createSnapshotResourceOption() {
        new SnapshotResourceWizard(Global.frame, xvd);
        refreshViewPanel();
    }

    final public void expandSnapshotResourceOption() {
        new ExpandResourceWizard(Global.frame,
                xvd.getSnapshotResource());
        refreshViewPanel();
    }

    /**
     * Checks, in order, that TimeMark, backup and replication are off and that the device is in no
     * snapshot group, stopping at the first violation with its message. After confirmation, the
     * snapshot resource is removed from the model and the policy cleared before the transaction is
     * taken; then the delete RPC runs. Each failure path aborts on the bridge.
     */
    final public void deleteSnapshotResourceOption() {
        Global.lastOperation = Global.OP_CANCELED;

        if (xvd.isTimemarkEnabled()) {
            JOptionPane.showMessageDialog(
                    Global.findTopMostActiveWindow(),
                    // Disable timemark option first before deleting the snapshot resource
                    XmlNodeStr.DelError_TimeMarkEnabled_text,
                    XmlNodeStr.GuiVirtualDev_title,
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (xvd.getBackupEnabled()) {
            JOptionPane.showMessageDialog(
                    Global.findTopMostActiveWindow(),
                    // Disable backup option first before deleting the snapshot resource
                    XmlNodeStr.DelError_BackupEnabled_text,
                    XmlNodeStr.GuiVirtualDev_title,
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (xvd.isReplicationEnabled()) {
            JOptionPane.showMessageDialog(
                    Global.findTopMostActiveWindow(),
                    XmlNodeStr.DelError_ReplicationSetup_text,
                    XmlNodeStr.GuiVirtualDev_title,
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (xvd.getGroupSnapshotID() > 0) {
            JOptionPane.showMessageDialog(
                    Global.findTopMostActiveWindow(),
                    // Virtual device is a member of a snapshot group
                    XmlNodeStr.VirtualDevInSnapshotGroup_text,
                    XmlNodeStr.GuiVirtualDev_title,
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        // With no snapshot resource there is nothing to delete, and no message is shown.
        XVirtualDev snapshotResource = xvd.getSnapshotResource();
        if (snapshotResource == null)
            return;

        GuiSANBridge gSB = GuiUtil.getGuiSANBridge(this);

        final ConfirmDialog dialog = new ConfirmDialog( Global.frame,
                gSB, XmlNodeStr.DelSnapshotResourceConfirmation_text);
        dialog.setResizable(false);
        dialog.show();
        if( ! dialog.isOKClicked() )
            return;

        XSnapshotResources xsr = (XSnapshotResources) snapshotResource.getParent();
        // The resource is removed through its own parent node, which must be an
        // XSnapshotResources.
        xsr.removeVirtualDev(snapshotResource);

        xvd.setSnapshotPolicy(null);
        xvd.setSnapshotEnabled(false);

        XmlUtil.updateIPStorPartition(gSB.xsb);

        // Only remote mode takes the transaction; local mode just saves.
        if (Global.isRemoteXML) {
            int rc = -1;
            boolean inTransaction = false;

            try {
                // If the lock is refused, the model change above is aborted without ending a
                // transaction, since none began.
                rc = gSB.beginTransaction(0, true, Global.findTopMostActiveWindow(),
                        XmlNodeStr.GuiVirtualDev_title);
                if( rc != 0 ) {
                    gSB.abort();
                    return;
                }
                inTransaction = true;
                // Negative codes fail, and the message appends the code after a space.
                rc = RPC.call.deleteSnapshotResource(snapshotResource,XmlNodeStr.GuiVirtualDev_title);
                if (rc < 0) {
                    Global.lastOperation = Global.OP_FAILED;

                    JOptionPane.showMessageDialog(Global.tree, XmlNodeStr.DelSnapshotResourceError_text + " "
                            + rc,
                          XmlNodeStr.GuiVirtualDev_title,
                            JOptionPane.ERROR_MESSAGE);
                    gSB.abort();
                    gSB.endTransaction();
                    return;
                }
            }
            catch (Exception ex) {
                Global.lastOperation = Global.OP_FAILED;

                JOptionPane.showMessageDialog(Global.tree, XmlNodeStr.DelSnapshotResourceError_text,
                      XmlNodeStr.GuiVirtualDev_title,
                        JOptionPane.ERROR_MESSAGE);
                gSB.abort();
                if (inTransaction)
                    gSB.endTransaction();
                return;
            }
            
            // commit comes before endTransaction, and commit runs only on the success path.
            gSB.commit();
            gSB.endTransaction();
        }
        else {
            GuiUtil.saveConfiguration(gSB);
        }

        Global.lastOperation = Global.OP_SUCCEEDED;

        // update panel information
        refreshViewPanel();
    }

    /**
     * Opens the TimeMark properties dialog with its extra flag set to true, unlike
     * editTimeMarkPolicy.
     */
    final public void snapshotResourcePolicy() {
        new TimemarkPropertiesDialog(Global.frame, xvd, true).show();
        refreshViewPanel();
    }

    /**
     * Delegates to GuiUtil, with this device as the source and the given device as its cache
     * resource.
     */
    final public int createCacheResource(XVirtualDev xvd_CacheResource) {
        return GuiUtil.createCacheResource(GuiUtil.getGuiSANBridge(this), this.xvd, xvd_CacheResource);
    }

    /**
     * Needs the cache license (five-argument form). After the wizard, a device that now has both
     * cache and a mirror gets an information message naming its type.
     */
    final public void enableCacheResourceOption() {
        if (!GuiUtil.getGuiSANBridge(this).checkLicense(
                278528, true, Global.frame,
                XmlNodeStr.GuiVirtualDev_title, false))
            return;

        new CacheResourceWizard(Global.frame, xvd);

        // If the cached XVirtualDev (i.e. source vdisk) is in a mirror relation, notify users
        if (xvd.hasMirror() && xvd.isCacheEnabled()) {
            JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
                    Util.formatMessage(XmlNodeStr.MirrorInAsyncModeWithCacheResource_text,
                    XmlUtil.getResourceTypeStr(xvd.getType()), "\t"),
                    XmlNodeStr.GuiVirtualDev_title,
                    JOptionPane.INFORMATION_MESSAGE);
        }
        refreshViewPanel();
    }

    /**
     * Disable and suspend go straight to RPC.call with no license check; resume checks the license
     * first.
     */
    final public void disableCacheResourceOption() {
        GuiSANBridge gSB = GuiUtil.getGuiSANBridge(this);
        RPC.call.disableCacheResourceOption(gSB, xvd);
        refreshViewPanel();
    }

    final public void suspendCacheResourceOption() {
        GuiSANBridge gSB = GuiUtil.getGuiSANBridge(this);
        RPC.call.suspendCacheResourceOption(gSB, xvd);
        refreshViewPanel();
    }

    final public void resumeCacheResourceOption() {
        GuiSANBridge gSB = GuiUtil.getGuiSANBridge(this);
        if (!gSB.checkLicense(278528, true,
                Global.frame, XmlNodeStr.GuiVirtualDev_title, false))
            return;
        RPC.call.resumeCacheResourceOption(gSB, xvd);
        refreshViewPanel();
    }

    final public void cachePropertiesOption() {
        new CachePropertiesDialog(Global.frame, this).show();
        refreshViewPanel();
    }

    final public void enableTimeMarkOption() {
        GuiNode.enableTimeMarkWizardAction.actionPerformed(null);
        refreshViewPanel();
    }

    /**
     * The panel is refreshed only when RPC.call reports success.
     */
    final public void disableTimeMarkOption() {
        if (RPC.call.disableTimeMarkOption(xvd,
                XmlNodeStr.GuiVirtualDev_title)) {
            refreshViewPanel();
        }
    }

    /**
     * The dialog does the work, and its timestamp goes into the success text before it is
     * disposed. lastOperation is preset so that a cancelled dialog is reported as canceled.
     */
    final public void createTimeMark() {
        // set lastOperation status to cancel
        Global.lastOperation = Global.OP_CANCELED;

        GuiUtil.getGuiSANBridge(this);
        final CreateTimeMarkDialog dlg = new CreateTimeMarkDialog(Global.frame, this);
        dlg.show();
        Global.addStatusMessage(this, Util.formatMessage(XmlNodeStr.StatusMsg_CreateTimemarkSuccess_text,
                Util.getTimeString(dlg.getTimemarkTimestamp()) + "\t"+ xvd.getName() + "\t" + xvd.getID(), "\t"),
                Util.formatMessage(XmlNodeStr.StatusMsg_FailToCreateTimemark_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
        dlg.dispose();
        refreshViewPanel();
    }

    /**
     * Opens the select dialog; no refresh or status message follows.
     */
    final public void selectTimeMark() {
        GuiUtil.getGuiSANBridge(this);
        final SelectTimeMarkDialog dlg = new SelectTimeMarkDialog(Global.frame, this);
        dlg.show();
    }

	/**
	 * After confirmation, takes the transaction in either mode, but only remote mode sends the
	 * deselect RPC. Any nonzero result or exception shows the deselect error. The transaction is
	 * ended on every path that got past beginTransaction.
	 */
	public final void deselectTimeMark() {
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		String confirmText = XmlNodeStr.DeselectTimemark_Confirmation_text;
		ConfirmDialog confirmDlg = new ConfirmDialog(Global.frame, gsb, confirmText);
		confirmDlg.setTitle(XmlNodeStr.DeselectTimemark_title);
		confirmDlg.setResizable(false);
		confirmDlg.show();
		if (!confirmDlg.isOKClicked())
			return;
		int res = -1;
		if (gsb.beginTransaction(0, true, Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiVirtualDev_title) != 0)
			return;
		if (Global.isRemoteXML) {
			SANHost host = gsb.getHost();
			DeselectTimeMarkArgs chainArgs = new DeselectTimeMarkArgs(host.getHandle(), xvd.getID());
			try {
				res = host.getRPCServer().SANConsoleRPCDeselectTimeMark_1(chainArgs);
				if (res != 0) {
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.DeselectTimemark_Error_text, XmlNodeStr.DeselectTimemark_title, JOptionPane.ERROR_MESSAGE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.DeselectTimemark_Error_text, XmlNodeStr.DeselectTimemark_title, JOptionPane.ERROR_MESSAGE);
			}
		}
		gsb.endTransaction();
	}

	/**
	 * Stops unless the cache check for rollback passes; the dialog then runs, and its timestamp
	 * feeds the success text.
	 */
	public final void rollbackTimeMark() {
		if (!GuiUtil.checkCacheForTimeMarkRollback(xvd))
			return;
		Global.lastOperation = Global.OP_CANCELED;
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		RollbackTimeMarkDialog rollbackDlg = new RollbackTimeMarkDialog(Global.frame, this);
		rollbackDlg.show();
		Global.addStatusMessage(this, Util.formatMessage(XmlNodeStr.StatusMsg_RollbackTimemarkSuccess_text, Util.getTimeString(rollbackDlg.getTimemarkTimestamp()) + "\t" + xvd.getName() + "\t" + xvd.getID(), "\t"), Util.formatMessage(XmlNodeStr.StatusMsg_FailToRollbackTimemark_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
		rollbackDlg.dispose();
		refreshViewPanel();
	}

	public final void deleteTimeMark() {
		Global.lastOperation = Global.OP_CANCELED;
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		DeleteTimeMarkDialog deletetimemarkDlg = new DeleteTimeMarkDialog(Global.frame, this);
		deletetimemarkDlg.show();
		// The success text depends on whether the dialog deleted a single TimeMark or several;
		// both texts use its timestamp.
		Global.addStatusMessage(gsb, ((deletetimemarkDlg.isSingleDeletion()) ? Util.formatMessage(XmlNodeStr.StatusMsg_SingleDeleteTimemarkSuccess_text, Util.getTimeString(deletetimemarkDlg.getTimemarkTimestamp()) + "\t" + xvd.getName() + "\t" + xvd.getID(), "\t") : Util.formatMessage(XmlNodeStr.StatusMsg_MultiDeleteTimemarkSuccess_text, Util.getTimeString(deletetimemarkDlg.getTimemarkTimestamp()) + "\t" + xvd.getName() + "\t" + xvd.getID(), "\t")), Util.formatMessage(XmlNodeStr.StatusMsg_FailToDeleteTimemark_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
		deletetimemarkDlg.dispose();
		refreshViewPanel();
	}

	/**
	 * When the device is in a snapshot group with TimeMark on, an information message names the
	 * group and the dialog is not opened. Only a group ID above 0 is looked up.
	 */
	public final void editTimeMarkPolicy() {
		XSnapshotGroup grp;
		if (xvd.getGroupSnapshotID() > 0) {
			grp = xvd.getSANBridge().getSnapshotGroupList().getGroup(xvd.getGroupSnapshotID());
			if (grp != null) {
				if (grp.isTimemarkEnabled()) {
					String groupName = xvd.getSANBridge().getSnapshotGroupNameByVID(xvd.getID());
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), Util.formatMessage(XmlNodeStr.EditTimeMarkPolicy_VirtualDevInSnapshotGroup_text, groupName, "\t"), XmlNodeStr.GuiVirtualDev_title, JOptionPane.INFORMATION_MESSAGE);
					return;
				}
			}
		}
		new TimemarkPropertiesDialog(Global.frame, xvd).show();
		refreshViewPanel();
	}

	public final void copyTimeMark() {
		new TimemarkCopySetupWizard(Global.frame, xvd);
	}

	/**
	 * Copies from the TimeMark with this timestamp to targetVdev; all the work is done in GuiUtil.
	 */
	public int setupTimemarkCopy(int timemarkTimestamp, XVirtualDev targetVdev, boolean isTargetNew)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		return GuiUtil.setupTimeMarkCopy(guisb, xvd, timemarkTimestamp, targetVdev, isTargetNew);
	}

	/**
	 * Variant keyed by service ID and landing LUN type; it returns GuiUtil's boolean.
	 */
	public boolean setupTimemarkcopy(int serviceID, XVirtualDev tvdev, int landingLunType) {
		return GuiUtil.setupTimemarkcopy(this, XmlNodeStr.GuiVirtualDev_title, serviceID, tvdev, landingLunType);
	}

	public GetTimeMarkInfoRes getTimeMarkInfoRes() {
		return GuiUtil.getTimeMarkInfoResByVid(GuiUtil.getGuiSANBridge(this), xvd.getID());
	}

	public Object[] getTimeMarkInfo() {
		return GuiUtil.getTimeMarkInfo(GuiUtil.getGuiSANBridge(this), xvd.getID());
	}

	public final void backupEnable() {
		new EnableBackupWizard(Global.frame, xvd);
		refreshViewPanel();
	}

	/**
	 * The panel is refreshed only when RPC.call reports success.
	 */
	public final void backupDisable() {
		if (RPC.call.backupDisable(xvd, XmlNodeStr.GuiVirtualDev_title)) {
			refreshViewPanel();
		}
	}

	/**
	 * Remote only. The transaction ends before the result is looked at, and lastOperation is set
	 * again from res after the refresh, so it ends SUCCEEDED exactly when res is 0.
	 */
	public final void backupStop() {
		Global.lastOperation = Global.OP_CANCELED;
		if (!Global.isRemoteXML)
			return;
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		if (gsb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.StopBackup_title) != 0)
			return;
		int res = RPC.call.stopBackup(xvd, XmlNodeStr.StopBackup_title, XmlNodeStr.StopBackup_Progress_text);
		gsb.endTransaction();
		if (res != 0) {
			Global.lastOperation = Global.OP_FAILED;
			new ErrorMessageDialog(Global.frame, XmlNodeStr.StopBackup_title, res);
		}

		refreshViewPanel();
		Global.lastOperation = (res == 0) ? Global.OP_SUCCEEDED : Global.OP_FAILED;
	}

	public final void backupEdit() {
		XSnapshotGroup grp = xvd.getSnapshotGroup();
		// The backup properties are read-only when the device's snapshot group has backup on.
		boolean readonly = ((grp != null) ? grp.isBackupEnabled() : false);
		new BackupPropertiesDialog(Global.frame, xvd, readonly).show();
		refreshViewPanel();
	}

	/**
	 * Adds vdev to the snapshot resources for this device, points this device's snapshot policy at
	 * it, then posts an add-device RPC whose last argument is 1 for a virtual hard disk and 0
	 * otherwise. Returns -1 when there is no snapshot resources node. A negative server code is
	 * returned; each exception kind aborts, shows a dialog and returns -1.
	 */
	public final int createSnapshotResource(XVirtualDev vdev) {
		int res = -1;
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		XSnapshotResources ssRes = ((XSANBridge) gsb.getXNode()).getLogicalResources().getSnapshotResources();
		if (ssRes == null)
			return res;

		ssRes.addVirtualDev(vdev, this.xvd);
		// Requires this device to already have a snapshot policy.
		this.xvd.getSnapshotPolicy().setVid(vdev.getID());
		XmlUtil.updateIPStorPartition(gsb.xsb);
		if (Global.isRemoteXML) { // Send XML.
			SANHost host = gsb.getHost();
			AddVirtualDevArgs addvdArgs = new AddVirtualDevArgs(host.getHandle(), vdev.getID(), GuiUtil.getEntireXML(gsb).getBytes(), (this.xvd.isHarddisk() && this.xvd.isVirtualDevice()) ? 1 : 0);
			try {
				res = host.getRPCServer().SANConsoleRPCAddVirtualDev_1(addvdArgs);
				if (res < 0) {
					gsb.abort();
					return res;
				}
			} catch (RPCTimeoutException rte) {
				gsb.abort();
				new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANResources_title, rte);
				return res;
			} catch (RPCException rpce) {
				gsb.abort();
				new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANResources_title, rpce);
				return res;
			} catch (Exception e) {
				gsb.abort();
				new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANResources_title, e);
				return res;
			}
			gsb.commit();
		} else {
			GuiUtil.saveConfiguration(gsb);
		}
		return 0;
	}

	public final int expandSnapshotResource(XVirtualDev vdev) {
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		return GuiUtil.expandSnapshotResource(gsb, vdev);
	}

	/**
	 * Needs a complete snapshot resource, otherwise it aborts and returns -1. In remote mode the
	 * request carries the snapshot policy's VID, and an exception is logged and leaves res at -1.
	 * Nonzero aborts and zero commits.
	 */
	public final int enableTimeMark() {
		int res = -1;
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		if (xvd.getSnapshotResource() == null || xvd.getSnapshotResource().isIncomplete()) {
			gsb.abort();
			return -1;
		}
		if (Global.isRemoteXML) {
			SANHost host = gsb.getHost();
			try {
				EnableTimeMarkArgs enableTimeMarkArgs = new EnableTimeMarkArgs(host.getHandle(), xvd.getID(), xvd.getSnapshotPolicy().getVid(), gsb.getEntireXML().getBytes());
				res = host.getRPCServer().SANConsoleRPCEnableTimeMark_1(enableTimeMarkArgs);
			} catch (Exception e) {
				Debug.out(2L, "GuiVD ", "enable timemark RPC failed.");
			}
		} else {
			GuiUtil.saveConfiguration(this);
			res = 0;
		}

		if (res != 0)
			gsb.abort();
		else
			gsb.commit();

		return res;
	}

	public final boolean enableTimeMark(XVirtualDev vdev) {
		return false;
	}

	public final boolean expandTimeMark(XVirtualDev vdev) {
		return true;
	}

	/**
	 * Stops at the device limit, since the total has to be below the host maximum. The dialog
	 * creates the time view, and its timestamp feeds the success text.
	 */
	public final void createTimeView() {
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		/**
		 * Check reaching maximum virtual devices or not.
		 */
		if (gsb.xsb.getTotalVirtualDevices() >= gsb.getHost().getMaxVDev()) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), Util.formatMessage(XmlNodeStr.MaxVdevReached_CreateTimeView_Error_text, String.valueOf(gsb.xsb.getTotalVirtualDevices()) + "\t" + String.valueOf(gsb.getHost().getMaxVDev()), "\t"), XmlNodeStr.GuiNASDevice_title, JOptionPane.ERROR_MESSAGE);
			return;
		}
		Global.lastOperation = Global.OP_CANCELED;
		CreateTimeViewDialog createTimeViewDlg = new CreateTimeViewDialog(Global.frame, this);
		createTimeViewDlg.show();

		Global.addStatusMessage(this, Util.formatMessage(XmlNodeStr.StatusMsg_CreateTimeviewSuccess_text, Util.getTimeString(createTimeViewDlg.getTimemarkTimestamp()) + "\t" + xvd.getName() + "\t" + xvd.getID(), "\t"), Util.formatMessage(XmlNodeStr.StatusMsg_FailToCreateTimeview_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
		createTimeViewDlg.dispose();
		refreshViewPanel();
	}

	public final void remapTimeView() {
		new RemapTimeViewWizard(Global.frame, xvd);
		refreshViewPanel();
	}

	public final int enableBackup() {
		return enableBackup(false);
	}

	/**
	 * Same snapshot-resource precondition as enableTimeMark. usingRPC picks RPC.call.enableBackup,
	 * which takes a progress text, over enableBackupRPC. Any nonzero result aborts and shows the
	 * code; 0 commits.
	 */
	public final int enableBackup(boolean usingRPC) {
		int res = -1;
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		if (xvd.getSnapshotResource() == null || xvd.getSnapshotResource().isIncomplete()) {
			gsb.abort();
			return -1;
		}
		if (Global.isRemoteXML) {
			if (usingRPC) {
				res = RPC.call.enableBackup(xvd, XmlNodeStr.GuiVirtualDev_title, XmlNodeStr.EnableBackup_Progress_text);
			} else {
				res = RPC.call.enableBackupRPC(xvd);
			}
		} else {
			GuiUtil.saveConfiguration(this);
			res = 0;
		}

		if (res != 0) {
			gsb.abort();
			new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, res);
		} else
			gsb.commit();

		return res;
	}

	/**
	 * Uses groupWarn as set by the latest actionPerformed.
	 */
	private void showGroupMsg() {
		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), groupWarn, XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * The isMenu* methods below answer like the popup rules for callers outside the popup, each
	 * computed fresh from the model and the option pairs.
	 */
	public final boolean isMenuTimemarkVisible() {
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		return gsb.checkOption(15)[0] && !xvd.isTimeViewDevice() && !xvd.isDirectDevice();
	}

	public final boolean isMenuTimemarkEnabled() {
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		// Unlike the popup's TimeMark submenu, this also requires type 1.
		return gsb.checkOption(15)[1] && xvd.getType() == 1 && xvd.isVirtualDisk();
	}

	public final boolean isMenuTimemarkEnableVisible() {
		// Visible for a SAN device with TimeMark off.
		return xvd.isSAN() && !xvd.isTimemarkEnabled();
	}

	public final boolean isMenuTimemarkEnableEnabled() {
		return !xvd.isTimemarkEnabled() && (xvd.isOnline());
	}

	public final boolean isMenuTimemarkDisableVisible() {
		return xvd.isTimemarkEnabled();
	}

	public final boolean isMenuTimemarkDisableEnabled() {
		return xvd.isTimemarkEnabled();
	}

	public final boolean isMenuTimemarkCreateEnabled() {
		return xvd.isTimemarkEnabled() && (xvd.isOnline());
	}

	public final boolean isMenuTimemarkSelectEnabled() {
		return xvd.isTimemarkEnabled() && (xvd.isOnline());
	}

	public final boolean isMenuTimemarkDeselectEnabled() {
		return xvd.isTimemarkEnabled() && (xvd.isOnline());
	}

	public final boolean isMenuTimemarkCopyEnabled() {
		return xvd.isTimemarkEnabled() && (xvd.isOnline());
	}

	public final boolean isMenuTimemarkRollbackEnabled() {
		return xvd.isTimemarkEnabled() && (xvd.isOnline());
	}

	public final boolean isMenuTimemarkDeleteEnabled() {
		return xvd.isTimemarkEnabled() && (xvd.isOnline());
	}

	public final boolean isMenuTimemarkEditEnabled() {
		return xvd.isTimemarkEnabled() && xvd.isOnline();
	}

	public final boolean isMenuTimemarkTimeviewEnabled() {
		return GuiUtil.getGuiSANBridge(this).checkOption(40)[1] && xvd.isTimemarkEnabled() && xvd.isOnline();
	}

	public final boolean isMenuTimemarkTimeviewVisible() {
		return GuiUtil.getGuiSANBridge(this).checkOption(40)[0] && xvd.isTimemarkEnabled();
	}

	public final boolean isMenuBackupVisible() {
		return GuiUtil.getGuiSANBridge(this).checkOption(16)[0] && !xvd.isDirectDevice() && !xvd.isTimeViewDevice();
	}

	public final boolean isMenuBackupEnabled() {
		return GuiUtil.getGuiSANBridge(this).checkOption(16)[1];
	}

	public final boolean isMenuBackupEnableVisible() {
		return !xvd.isBackupEnabled();
	}

	public final boolean isMenuBackupEnableEnabled() {
		return !xvd.isBackupEnabled();
	}

	public final boolean isMenuBackupDisableVisible() {
		return xvd.isBackupEnabled();
	}

	public final boolean isMenuBackupDisableEnabled() {
		return xvd.isBackupEnabled();
	}

	public final boolean isMenuBackupEditEnabled() {
		return xvd.isOnline() && xvd.isBackupEnabled();
	}

	public final boolean isMenuBackupStopEnabled() {
		return xvd.isOnline() && xvd.isBackupEnabled();
	}

	public final boolean isMenuHotZoneVisible() {
		return GuiUtil.getGuiSANBridge(this).checkOption(52)[0] && !xvd.isTimeViewDevice() && !xvd.isDirectDevice();
	}

	public final boolean isMenuHotZoneEnabled() {
		return GuiUtil.getGuiSANBridge(this).checkOption(52)[1] && xvd.isVirtualDisk();
	}

	public final boolean isMenuReplicationVisible() {
		return GuiUtil.getGuiSANBridge(this).checkOption(13)[0] && !xvd.isTimeViewDevice() && !xvd.isDirectDevice();
	}

	public final boolean isMenuReplicationEnabled() {
		return GuiUtil.getGuiSANBridge(this).checkOption(13)[1] && xvd.isSANResource() && xvd.isVirtualDisk();
	}

	public final boolean isMenuReplicationCreateEnabled() {
		return !xvd.isReplicationEnabled() && (xvd.isOnline());
	}

	public final boolean isMenuReplicationRemoveEnabled() {
		return xvd.isReplicationEnabled();
	}

	public final boolean isMenuReplicationSyncEnabled() {
		return xvd.isReplicationEnabled() && (xvd.isOnline());
	}

	public final boolean isMenuReplicationSuspendEnabled() {
		boolean isSuspended = false;
		// The suspended flag comes from the replication policy; with no remote data set the device
		// counts as not suspended.
		if (xvd.isReplicationEnabled() && xvd.getRemoteDataSet() != null) {
			isSuspended = xvd.getRemoteDataSet().getReplicationPolicy().getSuspended();
		}
		return xvd.isReplicationEnabled() && !isSuspended && (xvd.isOnline());
	}

	public final boolean isMenuReplicationResumeEnabled() {
		boolean isSuspended = false;
		if (xvd.isReplicationEnabled() && xvd.getRemoteDataSet() != null) {
			isSuspended = xvd.getRemoteDataSet().getReplicationPolicy().getSuspended();
		}
		return xvd.isReplicationEnabled() && isSuspended && (xvd.isOnline());
	}

	public final boolean isMenuReplicationSwapEnabled() {
		return xvd.isReplicationEnabled() && (xvd.isOnline());
	}

	public final boolean isMenuReplicationStopEnabled() {
		return xvd.isReplicationEnabled() && (xvd.isOnline());
	}

	public final boolean isMenuReplicationEditEnabled() {
		return xvd.isReplicationEnabled() && (xvd.isOnline());
	}

	/**
	 * Either of the two cache-mirror licenses is enough; the second is checked only when the first
	 * fails.
	 */
	public final void createCacheMirrorWizard() {
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		if (gsb == null) {
			return;
		}
		if (!(gsb.checkLicense(16384, true, Global.frame, XmlNodeStr.GuiVirtualDev_title) || gsb.checkLicense(262208, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))) {
			return;
		}
		new CacheMirrorWizard(Global.frame, this.xvd, 0);
		if (this.xvd.getCacheResource().hasMirror()) {
		}
		refreshViewPanel();
	}

	public final boolean removeCacheMirror() {
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		// RPC.call asks with the given confirmation text and performs the removal; only 0
		// refreshes and returns true.
		int res = RPC.call.removeMirror(gsb, xvd.getCacheResource(), XmlNodeStr.GuiVirtualDev_RemoveCacheMirror_Confirmation_text);
		if (res == 0) {
			refreshViewPanel();
			return true;
		}
		return false;
	}

	/**
	 * Cache-resource counterpart of removeMirrorEx. It removes the cache resource's mirror data
	 * set and posts the XML with logging sent as 1 or 0. On failure it aborts, refreshes and
	 * checks the node again; on success it resets the cache resource's swap state.
	 */
	public final boolean removeCacheMirrorEx(boolean logging) {
		XVirtualDev vd = xvd.getCacheResource();
		int res = -1;
		GuiUtil.setChecked(this, false);
		vd.removeMirrorDataSet();
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		XmlUtil.updateIPStorPartition(gsb.xsb);
		if (Global.isRemoteXML) {
			SANHost host = gsb.getHost();
			RemoveMirrorArgs rmArgs = new RemoveMirrorArgs(host.getHandle(), vd.getID(), ((logging) ? 1 : 0), GuiUtil.getEntireXML(gsb).getBytes());
			try {
				res = host.getRPCServer().SANConsoleRPCRemoveMirror_1(rmArgs);
				if (res < 0) {
					gsb.abort();
					refreshViewPanel();
					GuiUtil.setChecked(this, true);
					new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, res);
					return false;
				}
			} catch (Exception e) {
				gsb.abort();
				refreshViewPanel();
				GuiUtil.setChecked(this, true);
				return false;
			}
			gsb.commit();
			vd.setSwapState(0);
			GuiUtil.setChecked(this, true);
		} else {
			GuiUtil.saveConfiguration(this);
		}
		refreshViewPanel();
		return true;
	}

	/**
	 * Stops only when both licenses fail. RPC.call performs the sync on the cache resource, and
	 * only 0 refreshes.
	 */
	public final void syncCacheMirror() {
		Global.lastOperation = Global.OP_CANCELED;

		GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);

		if (guiSANBridge == null) {
			return;
		}

		// if neither license is enabled, then throw up license dialog box
		if (!guiSANBridge.checkLicense(16384,
				true, Global.frame, XmlNodeStr.GuiVirtualDev_title)
				&& !guiSANBridge.checkLicense(262208,
						true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
			return;
		}

		// Send RPC syncMirror command
		XVirtualDev primaryVirtualDev = xvd.getCacheResource();
		int result = RPC.call.syncMirror(guiSANBridge, primaryVirtualDev);
		if (result == 0) {
			refreshViewPanel();
		}
	}

	/**
	 * Cache counterpart of syncMirrorEx: a negative code is shown and returned, an exception gives
	 * -2, and otherwise the cache resource's synced sectors are set to 1 and 0 is returned.
	 */
	public final int syncCacheMirrorEx() {

		GuiSANBridge bridge = GuiUtil.getGuiSANBridge(this);
		XVirtualDev primaryVirtualDev = xvd.getCacheResource();

		int result = 0;
		if (Global.isRemoteXML) {
			SANHost host = bridge.getHost();
			SyncMirrorArgs args = new SyncMirrorArgs(host.getHandle(),
					primaryVirtualDev.getID());
			try {
				result = host.getRPCServer().SANConsoleRPCSyncMirror_1(args);
				if (result < 0) {
					new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title,
							result);
					return result;
				}
			} catch (Exception ex) {
				return -2;
			}
		}

		// Refresh
		primaryVirtualDev.setSyncedSectors(1L);
		refreshViewPanel();

		return 0;
	}

	/**
	 * Adds xlds to the cache resource as a local data set and, in remote mode, posts the
	 * add-mirror RPC. A negative code or an exception aborts, shows an error and returns false.
	 */
	public final boolean addCacheMirrorDataSet(XLocalDataSet xlds) {
		GuiSANBridge bridge = GuiUtil.getGuiSANBridge(this);

		// 1. Get the cache resource
		XVirtualDev primaryVirtualDev = xvd.getCacheResource();

		// 2. Add local data set to the cache resource
		primaryVirtualDev.addLocalDataSet(xlds);
		primaryVirtualDev.updateTimestamp();
		XmlUtil.updateIPStorPartition(bridge.xsb);

		// 3. Sync up
		int result = 0;
		if (Global.isRemoteXML) {
			SANHost host = bridge.getHost();

			AddMirrorArgs args = new AddMirrorArgs(host.getHandle(),
					primaryVirtualDev.getID(), GuiUtil.getEntireXML(bridge)
							.getBytes());
			try {
				result = host.getRPCServer().SANConsoleRPCAddMirror_1(args);
				if (result < 0) {
					bridge.abort();
					new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title,
							result);
					return false;
				}
			} catch (Exception ex) {
				bridge.abort();
				JOptionPane
						.showMessageDialog(
								Global.findTopMostActiveWindow(),
								XmlNodeStr.GuiVirtualDev_AddCacheMirror_Error_text,
								XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
				return false;
			}
			bridge.commit();
		}

		// 4. Refresh
		refreshViewPanel();
		return true;
	}

	/**
	 * Same two-license rule as syncCacheMirror; the swap runs in RPC.call.
	 */
	public final void swapCacheMirror() {
		Global.lastOperation = Global.OP_CANCELED;

		GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);

		if (guiSANBridge == null) {
			return;
		}

		// if neither license is enabled, then throw up license dialog box
		if (!guiSANBridge.checkLicense(16384,
				true, Global.frame, XmlNodeStr.GuiVirtualDev_title)
				&& !guiSANBridge.checkLicense(262208,
						true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
			return;
		}

		XVirtualDev primaryVirtualDev = xvd.getCacheResource();
		int result = RPC.call.swapMirror(guiSANBridge, primaryVirtualDev);
		if (result == 0) {
			refreshViewPanel();
		}
	}

	/**
	 * Uses the same license number as createSANMirrorWizard before opening the snapshot mirror
	 * wizard.
	 */
	public final void createSnapshotMirrorWizard() {
		GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);
		if (guiSANBridge == null) {
			return;
		}

		if (!guiSANBridge.checkLicense(64,
				true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
			return;
		}

		new SnapshotMirrorWizard(Global.frame, xvd, 0);

		if (xvd.getTimeMarkVirtualDev().hasMirror()) {
		}

		refreshViewPanel();
	}

	/**
	 * Works on the TimeMark virtual device; returns true only when RPC.call returns 0.
	 */
	public final boolean removeSnapshotMirror() {
		GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);

		XVirtualDev timeMarkVirtualDev = xvd.getTimeMarkVirtualDev();
		int result = RPC.call.removeMirror(guiSANBridge, timeMarkVirtualDev,
				XmlNodeStr.GuiVirtualDev_RemoveSnapshotMirror_Confirmation_text);
		if (result == 0) {
			refreshViewPanel();
		}

		return result == 0;
	}

	/**
	 * Snapshot counterpart of removeMirrorEx, on the TimeMark virtual device. enablePersistentMeta
	 * is sent as 1 or 0 in the slot where removeMirrorEx sends its secondary flag.
	 */
	public final boolean removeSnapshotMirrorEx(boolean enablePersistentMeta) {
		XVirtualDev timeMarkVirtualDev = xvd.getTimeMarkVirtualDev();

		GuiUtil.setChecked(this, false);
		timeMarkVirtualDev.removeMirrorDataSet();
		// 3. Sync up
		GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);
		XmlUtil.updateIPStorPartition(guiSANBridge.xsb);
		int result = 0;
		if (Global.isRemoteXML) {
			SANHost host = guiSANBridge.getHost();

			RemoveMirrorArgs args = new RemoveMirrorArgs(host.getHandle(), timeMarkVirtualDev.getID(), enablePersistentMeta?1:0,
					GuiUtil.getEntireXML(guiSANBridge).getBytes());
			try {
				result = host.getRPCServer().SANConsoleRPCRemoveMirror_1(args);
				if (result < 0) {
					guiSANBridge.abort();
					refreshViewPanel();
					GuiUtil.setChecked(this, true);
					new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, result);
					return false;
				}
			} catch (Exception ex) {
				guiSANBridge.abort();
				refreshViewPanel();
				GuiUtil.setChecked(this, true);
				return false;
			}
			guiSANBridge.commit();
			timeMarkVirtualDev.setSwapState(0);
			GuiUtil.setChecked(this, true);
		} else {
			GuiUtil.saveConfiguration(this);
		}

		// 4. Refresh
		refreshViewPanel();
		return true;
	}

	public final void syncSnapshotMirror() {
		Global.lastOperation = Global.OP_CANCELED;

		GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);

		if (guiSANBridge == null) {
			return;
		}

		if (!guiSANBridge.checkLicense(64,
				true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
			return;
		}

		XVirtualDev primaryVirtualDev = xvd.getTimeMarkVirtualDev();
		int result = RPC.call.syncMirror(guiSANBridge, primaryVirtualDev);
		if (result == 0) {
			refreshViewPanel();
		}
	}

	/**
	 * Same result rules as syncMirrorEx, applied to the TimeMark virtual device.
	 */
	public final int syncSnapshotMirrorEx() {

		GuiSANBridge bridge = GuiUtil.getGuiSANBridge(this);
		XVirtualDev primaryVirtualDev = xvd.getTimeMarkVirtualDev();

		int result = 0;
		if (Global.isRemoteXML) {
			SANHost host = bridge.getHost();
			SyncMirrorArgs args = new SyncMirrorArgs(host.getHandle(),
					primaryVirtualDev.getID());
			try {
				result = host.getRPCServer().SANConsoleRPCSyncMirror_1(args);
				if (result < 0) {
					new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title,
							result);
					return result;
				}
			} catch (Exception ex) {
				return -2;
			}
		}

		// Refresh
		primaryVirtualDev.setSyncedSectors(1L);
		refreshViewPanel();

		return 0;
	}

	/**
	 * Same flow as addCacheMirrorDataSet, applied to the TimeMark virtual device.
	 */
	public final boolean addSnapshotMirrorDataSet(XLocalDataSet xlds) {

		GuiSANBridge bridge = GuiUtil.getGuiSANBridge(this);

		// 1. Get the TimeMark device
		XVirtualDev primaryVirtualDev = xvd.getTimeMarkVirtualDev();

		// 2. Add local data set to the TimeMark device
		primaryVirtualDev.addLocalDataSet(xlds);
		primaryVirtualDev.updateTimestamp();
		XmlUtil.updateIPStorPartition(bridge.xsb);

		// 3. Sync up
		int result = 0;
		if (Global.isRemoteXML) {
			SANHost host = bridge.getHost();

			AddMirrorArgs args = new AddMirrorArgs(host.getHandle(),
					primaryVirtualDev.getID(), GuiUtil.getEntireXML(bridge)
							.getBytes());
			try {
				result = host.getRPCServer().SANConsoleRPCAddMirror_1(args);
				if (result < 0) {
					bridge.abort();
					new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title,
							result);
					return false;
				}
			} catch (Exception ex) {
				bridge.abort();
				JOptionPane
						.showMessageDialog(
								Global.findTopMostActiveWindow(),
								XmlNodeStr.GuiVirtualDev_AddSnapshotMirror_Error_text,
								XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
				return false;
			}
			bridge.commit();
		}

		// 4. Refresh
		refreshViewPanel();
		return true;
	}

	public final void swapSnapshotMirror() {
		Global.lastOperation = Global.OP_CANCELED;

		GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);

		if (guiSANBridge == null) {
			return;
		}

		if (!guiSANBridge.checkLicense(64,
				true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
			return;
		}

		XVirtualDev primaryVirtualDev = xvd.getTimeMarkVirtualDev();
		int result = RPC.call.swapMirror(guiSANBridge, primaryVirtualDev);
		if (result == 0) {
			refreshViewPanel();
		}
	}

	/**
	 * @param newName
	 * @return error code
	 */
	public final int renameDevice(String newName) {

		// Send the XML changes of the Gui to the server
		GuiSANBridge bridge = GuiUtil.getGuiSANBridge(this);
		// Sends the entire XML with an empty byte array as the name argument, and turns any
		// exception into a fixed code. The busy flag is cleared before the result is handled.
		// Nonzero aborts and shows the code; zero commits.
		SANHost host = bridge.getHost();
		RenameVirtualDevArgs args = new RenameVirtualDevArgs(host.getHandle(),
				xvd.getID(), GuiUtil.getEntireXML(bridge).getBytes(), "".getBytes());
		int result;
		try {
			result = host.getRPCServer().SANConsoleRPCRenameVirtualDev_1(args);
		} catch (Exception ex) {
			result = 150994946;
		}

		((IConsoleFrame) Global.frame).setBusy(false);
		if (result != 0) {
			bridge.abort();
			new ErrorMessageDialog(XmlNodeStr.GuiVirtualDev_title, result);
		} else {
			bridge.commit();
		}
		return result;
	}

	/**
	 * Enable Hot Zone Resource Option
	 */
	public final void enableHotZoneResourceOption() {
		// 1. Valid if the host is licensed for hotZone function.
		if (!GuiUtil.getGuiSANBridge(this).checkLicense(131072, true,
				Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;

		// 2. Display the option dialog for enable hot zone resource option
		new EnableHotZoneResourceWizard(Global.frame, xvd);

		// 3. Refresh
		refreshViewPanel();
	}

	/**
	 * Disable Hot Zone Resource Option
	 */
	public final void disableHotZoneResourceOption() {
		// The statistics processor is dropped so that getHotZoneStatisticsProcessor builds a fresh
		// one only if hot zone is on again.
		GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);

		// 1. Disable Hot Zone Resource Option
		Global.lastOperation = Global.OP_CANCELED;
		RPC.call.disableHotZoneResourceOption(guiSANBridge, xvd);
		hzStatisticsProcessor = null;

		// 2. Refresh
		refreshViewPanel();

		// 3. Generate a status message
		Global.addStatusMessage(
				guiSANBridge,
				Util.formatMessage(
						XmlNodeStr.StatusMsg_DisableHotZoneResourceSuccess_text, xvd
								.getName()
								+ "\t" + xvd.getID(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToDisableHotZoneResource_text,
						xvd.getName() + "\t" + xvd.getID(), "\t"));
	}

	/**
	 * @return The HotZoneStatisticsProcessor of this device.
	 */
	public HotZoneStatisticsProcessor getHotZoneStatisticsProcessor() {
		// Returns null while hot zone is off and no processor exists yet. Once built, the
		// processor is kept until disableHotZoneResourceOption clears it.
		if ((hzStatisticsProcessor == null) && xvd.isHotZoneEnabled()) {
			hzStatisticsProcessor = new HotZoneStatisticsProcessor(this);
		}

		return hzStatisticsProcessor;
	}

	public final void editHotZonePolicyOption() {

		// Checks the hot zone license, runs the policy dialog, refreshes, then adds a status
		// message.
		GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);

		// 1. Valid if the host is licensed for hotZone function.
		if (!guiSANBridge.checkLicense(131072, true,
				Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;

		// 2. Display the option dialog for HotZone policy
		Global.lastOperation = Global.OP_CANCELED;
		HotZonePolicyDialog hotZonePolicyDialog = new HotZonePolicyDialog(
				Global.frame, xvd);
		hotZonePolicyDialog.show();

		// 3. Refresh
		refreshViewPanel();

		// 4. Generate a status message
		Global.addStatusMessage(
				guiSANBridge,
				Util.formatMessage(XmlNodeStr.StatusMsg_UpdateHotZonePolicySuccess_text,
						xvd.getName() + "\t" + xvd.getID(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToUpdateHotZonePolicy_text,
						xvd.getName() + "\t" + xvd.getID(), "\t"));
	}

	/**
	 * Suspend has no license check; resume does.
	 */
	public final void suspendHotZone() {
		GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);

		// Suspend hot zone operation
		RPC.call.suspendHotZoneEx(guiSANBridge, xvd);

		// Refresh
		refreshViewPanel();

	}

	public final void resumeHotZone() {
		GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);

		// 1. Valid if the host is licensed for hotZone function.
		if (!guiSANBridge.checkLicense(131072, true,
				Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;

		// 2. Resume hot zone operation
		RPC.call.resumeHotZoneEx(guiSANBridge, xvd);

		// 3. Refresh
		refreshViewPanel();

	}

	/**
	 * Needs both the hot zone license and the mirror license (five-argument form) before the
	 * wizard opens.
	 */
	public final void createHotZoneMirror() {
		GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);
		if (guiSANBridge == null) {
			return;
		}

		// Check hot zone license
		if (!guiSANBridge.checkLicense(131072, true,
				Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;

		// Check mirror license
		if (!guiSANBridge.checkLicense(16448, true,
				Global.frame, XmlNodeStr.GuiVirtualDev_title, false))
			return;

		new HotZoneMirrorWizard(Global.frame, xvd, 0);

		refreshViewPanel();
	}

	/**
	 * The status message is added right after RPC.call returns. Result 0 refreshes, -1 does
	 * nothing more, and any other value shows the hot zone mirror error.
	 */
	public final void removeHotZoneMirror() {
		GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);

		XVirtualDev hotZoneResource = xvd.getHotZoneResource();
		int result = RPC.call.removeMirror(guiSANBridge, hotZoneResource,
				XmlNodeStr.GuiVirtualDev_RemoveHotZoneMirror_Confirmation_text);

		Global.addStatusMessage(
				guiSANBridge,
				Util.formatMessage(XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text,
						hotZoneResource.getName() + "\t"
								+ hotZoneResource.getID(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToRemoveMirror_text,
						hotZoneResource.getName() + "\t"
								+ hotZoneResource.getID(), "\t"));

		switch (result) {
		case 0:
			refreshViewPanel();
			break;
		case -1:
			break;
		default:
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_RemoveHotZoneMirror_Error_text,
					XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Same license pair as createHotZoneMirror, and the same handling of 0, -1 and other results.
	 */
	public final void syncHotZoneMirror() {
		GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);

		// Check hot zone license
		if (!guiSANBridge.checkLicense(131072, true,
				Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;

		// Check mirror license
		if (!guiSANBridge.checkLicense(16448, true,
				Global.frame, XmlNodeStr.GuiVirtualDev_title, false))
			return;

		XVirtualDev hotZoneResource = xvd.getHotZoneResource();
		int result = RPC.call.syncMirror(guiSANBridge, hotZoneResource);

		Global.addStatusMessage(
				guiSANBridge,
				Util.formatMessage(XmlNodeStr.StatusMsg_SyncMirrorSuccess_text,
						hotZoneResource.getName() + "\t"
								+ hotZoneResource.getID(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToSyncMirror_text,
						hotZoneResource.getName() + "\t"
								+ hotZoneResource.getID(), "\t"));

		switch (result) {
		case 0:
			refreshViewPanel();
			break;
		case -1:
			break;
		default:
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_SyncHotZoneMirror_Error_text,
					XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Same checks and result handling as syncHotZoneMirror, for a swap.
	 */
	public final void swapHotZoneMirror() {
		GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);

		// Check hot zone license
		if (!guiSANBridge.checkLicense(131072, true,
				Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;

		// Check mirror license
		if (!guiSANBridge.checkLicense(16448, true,
				Global.frame, XmlNodeStr.GuiVirtualDev_title, false))
			return;

		XVirtualDev hotZoneResource = xvd.getHotZoneResource();
		int result = RPC.call.swapMirror(guiSANBridge, hotZoneResource);

		Global.addStatusMessage(
				guiSANBridge,
				Util.formatMessage(XmlNodeStr.StatusMsg_SwapMirrorSuccess_text,
						hotZoneResource.getName() + "\t"
								+ hotZoneResource.getID(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToSwapMirror_text,
						hotZoneResource.getName() + "\t"
								+ hotZoneResource.getID(), "\t"));

		switch (result) {
		case 0:
			refreshViewPanel();
			break;
		case -1:
			break;
		default:
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_SwapHotZoneMirror_Error_text,
					XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * @param hotZoneResource
	 * @return
	 */
	public final int createHotZoneResource(XVirtualDev hotZoneResource) {
		GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);

		int result = GuiUtil.createHotZoneResource(guiSANBridge, xvd,
				hotZoneResource);

		return result;

	}

	/**
	 * Add dataset to hot Zone Mirror
	 *
	 * @param xlds
	 * @return
	 */
	public final boolean addHotZoneMirrorDataSet(XLocalDataSet xlds) {
		// Shows no error dialog by default.
		return addHotZoneMirrorDataSet(xlds, false);
	}

	/**
	 * @param xlds
	 * @return
	 */
	public final boolean addHotZoneMirrorDataSet(XLocalDataSet xlds,
			boolean showWarning) {
		GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);

		XVirtualDev hotZoneResource = xvd.getHotZoneResource();
		// GuiUtil adds the data set to the hot zone resource; only 0 refreshes and returns true.
		int result = GuiUtil.addMirrorDataSet(guiSANBridge, hotZoneResource,
				xlds);

		if (result == 0) {
			refreshViewPanel();
			return true;
		}
		if (showWarning) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_AddHotZoneMirror_Error_text,
					XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
		}
		return false;
	}

	/**
	 * Cache submenu visibility for callers outside the popup. Unlike the popup rule, it tests for
	 * a direct device rather than a virtual disk.
	 */
	public final boolean isMenuCacheVisible() {
		GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);
		boolean[] retval = guiSANBridge
				.checkOption(51);

		return retval[0] && !xvd.isDirectDevice() && Global.supportCacheResource && !xvd.isTimeViewDevice();
	}

	public final boolean isMenuCacheEnabled() {
		GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);
		boolean[] retval = guiSANBridge
				.checkOption(51);

		return retval[1] && xvd.isVirtualDisk();
	}

	public DeviceStatisticsProcessor getDeviceStatisticsProcessor() {
		if (pfStatisticsProcessor == null) {
			pfStatisticsProcessor = new DeviceStatisticsProcessor(this);
		}

		return pfStatisticsProcessor;
	}


	/**
	 * Rebinds this node to a new model for the device. It first copies the previous model's
	 * TimeMark info onto the new one so that info is kept. The icon cache is not cleared.
	 */
	public final void resetXNode(XVirtualDev xvd) {
		if ((this.xvd != null) && (xvd != null))
			xvd.setTimeMarkInfoRes(this.xvd.getTimeMarkInfoRes());
		this.xvd = xvd;
		xvd.setUserObject(this);
	}

	/** Reports each changed attribute and policy of the given node as status info. */
	public final void refreshXNode(XMLNode node) {
		// Reports, as status info, what changed on this device according to an XMLNode of changed
		// attributes and sub-nodes. These flags record which enable attributes were already
		// reported, so the matching policy sub-node is not reported again.
		boolean snapshot = false;
		boolean timemark = false;
		boolean backup = false;
		boolean cache = false;
		boolean hotzone = false;
		boolean replication = false;
		String vid = "" + xvd.getID();
		String name = xvd.getName();
		// Attributes guid, datasetGuid, isForeign, owner, sedPDGuid, qfsguid, vdSeqNo and isLastVD
		// produce no message, rawDevice produces one only when non-empty, and unknown names are
		// ignored.
		for (int i = 0; i < node.attr.length; i++) {
			String attrName = new String(node.attr[i].name);
			byte[] attrValue = node.attr[i].value;
			// The parent-VID message also carries the device type text from getDeviceTypeString.
			if (attrName.equalsIgnoreCase("parentVID")) {
				Global.addStatusInfo(this, Util.formatMessage(
						XmlNodeStr.StatusMsg_Refresh_ParentVIDChanged_text,
						vid + "\t" + name + "\t" + getDeviceTypeString(), "\t"));
			} else if (attrName.equalsIgnoreCase("name")) {
				Global.addStatusInfo(this, Util.formatMessage(
						XmlNodeStr.StatusMsg_Refresh_VirtualDevNameChanged_text,
						vid + "\t" + name, "\t"));
			} else if (attrName.equalsIgnoreCase("policyID")) {
				Global.addStatusInfo(this, Util.formatMessage(
						XmlNodeStr.StatusMsg_Refresh_VirtualDevPolicyIDChanged_text,
						vid + "\t" + name + "\t" + XNode.getAttributeString(attrValue), "\t"));
			} else if (!attrName.equalsIgnoreCase("guid")
					&& !attrName.equalsIgnoreCase("datasetGuid")) {
				if (attrName.equalsIgnoreCase("type")) {
					Global.addStatusInfo(this, Util.formatMessage(
							XmlNodeStr.StatusMsg_Refresh_VirtualDevTypeChanged_text,
							vid + "\t" + name + "\t" + XNode.getAttributeString(attrValue), "\t"));
				} else if (!attrName.equalsIgnoreCase("isForeign")
						&& !attrName.equalsIgnoreCase("owner")) {
					if (attrName.equalsIgnoreCase("snapshotGroupID")) {
						Global.addStatusInfo(this, Util.formatMessage(
								XmlNodeStr.StatusMsg_Refresh_VirtualDevSnapshotGroupChanged_text,
								vid + "\t" + name + "\t" + XNode.getAttributeString(attrValue), "\t"));
					} else if (attrName.equalsIgnoreCase("rawDevice")) {
						if (XNode.getAttributeString(attrValue).length() > 0) {
							Global.addStatusInfo(this, Util.formatMessage(
									XmlNodeStr.StatusMsg_Refresh_VirtualDevRawDevChanged_text,
									vid + "\t" + name + "\t" + XNode.getAttributeString(attrValue), "\t"));
						}
					} else if (attrName.equalsIgnoreCase("timemarkEnabled")) {
						timemark = true;
						Global.addStatusInfo(this, Util.formatMessage(
								XmlNodeStr.StatusMsg_Refresh_TimemarkChanged_text,
								vid + "\t" + name + "\t" + getBooleanString(XNode.getAttributeBoolean(attrValue)), "\t"));
					} else if (attrName.equalsIgnoreCase("backupEnabled")) {
						backup = true;
						Global.addStatusInfo(this, Util.formatMessage(
								XmlNodeStr.StatusMsg_Refresh_BackupChanged_text,
								vid + "\t" + name + "\t" + getBooleanString(XNode.getAttributeBoolean(attrValue)), "\t"));
					} else if (attrName.equalsIgnoreCase("snapshotEnabled")) {
						snapshot = true;
						Global.addStatusInfo(this, Util.formatMessage(
								XmlNodeStr.StatusMsg_Refresh_SnapshotChanged_text,
								vid + "\t" + name + "\t" + getBooleanString(XNode.getAttributeBoolean(attrValue)), "\t"));
					} else if (attrName.equalsIgnoreCase("cacheEnabled")) {
						cache = true;
						Global.addStatusInfo(this, Util.formatMessage(
								XmlNodeStr.StatusMsg_Refresh_CacheChanged_text,
								vid + "\t" + name + "\t" + getBooleanString(XNode.getAttributeBoolean(attrValue)), "\t"));
					} else if (attrName.equalsIgnoreCase("replicationEnabled")) {
						replication = true;
						Global.addStatusInfo(this, Util.formatMessage(
								XmlNodeStr.StatusMsg_Refresh_ReplicationChanged_text,
								vid + "\t" + name + "\t" + getBooleanString(XNode.getAttributeBoolean(attrValue)), "\t"));
					} else if (attrName.equalsIgnoreCase("hotzoneEnabled")) {
						hotzone = true;
						Global.addStatusInfo(this, Util.formatMessage(
								XmlNodeStr.StatusMsg_Refresh_HotzoneChanged_text,
								vid + "\t" + name + "\t" + getBooleanString(XNode.getAttributeBoolean(attrValue)), "\t"));
					} else if (!attrName.equalsIgnoreCase("sedPDGuid")
							&& !attrName.equalsIgnoreCase("qfsguid")) {
						// qfstype changes are reported with the new value.
						if (attrName.equalsIgnoreCase("qfstype")) {
							Global.addStatusInfo(this, Util.formatMessage(
									XmlNodeStr.StatusMsg_Refresh_VirtualDevQFSTypeChanged_text,
									vid + "\t" + name + "\t" + XNode.getAttributeString(attrValue), "\t"));
						} else if (attrName.equalsIgnoreCase("vdSeqNo")
								|| attrName.equalsIgnoreCase("isLastVD")) {
							// not reported
						}
					}
				}
			}
		}
		// Policy changes are only reported when the matching enable flag was not already reported.
		for (int i = 0; i < node.subNode.length; i++) {
			// Example: a node with a timemarkEnabled attribute and a TimeMarkPolicy sub-node gives
			// only the TimeMark enable message. The tape property sub-nodes are reported
			// regardless of the flags.
			XMLNode subNode = node.subNode[i];
			String type = new String(subNode.objType);
			if (type.equals("SnapshotPolicy") && !snapshot) {
				Global.addStatusInfo(this, Util.formatMessage(
						XmlNodeStr.StatusMsg_Refresh_SnapshotPolicyChanged_text,
						vid + "\t" + name, "\t"));
			} else if (type.equals("CacheProperty") && !cache) {
				Global.addStatusInfo(this, Util.formatMessage(
						XmlNodeStr.StatusMsg_Refresh_CachePropertyChanged_text,
						vid + "\t" + name, "\t"));
			} else if (type.equals("TimeMarkPolicy") && !timemark) {
				Global.addStatusInfo(this, Util.formatMessage(
						XmlNodeStr.StatusMsg_Refresh_TimemarkPolicyChanged_text,
						vid + "\t" + name, "\t"));
			} else if (type.equals("BackupPolicy") && !backup) {
				Global.addStatusInfo(this, Util.formatMessage(
						XmlNodeStr.StatusMsg_Refresh_BackupPolicyChanged_text,
						vid + "\t" + name, "\t"));
			} else if (type.equals("HotZonePolicy") && !hotzone) {
				Global.addStatusInfo(this, Util.formatMessage(
						XmlNodeStr.StatusMsg_Refresh_HotzonePolicyChanged_text,
						vid + "\t" + name, "\t"));
			} else if (type.equals("RemoteDataSet") && !replication) {
				Global.addStatusInfo(this, Util.formatMessage(
						XmlNodeStr.StatusMsg_Refresh_ReplicationPropertyChanged_text,
						vid + "\t" + name, "\t"));
			} else if (type.equals("TapeProperties")) {
				Global.addStatusInfo(this, Util.formatMessage(
						XmlNodeStr.StatusMsg_Refresh_TapePropertiesChanged_text,
						vid + "\t" + name, "\t"));
			} else if (type.equals("TapeDriveProperties")) {
				Global.addStatusInfo(this, Util.formatMessage(
						XmlNodeStr.StatusMsg_Refresh_TapeDrivePropertiesChanged_text,
						vid + "\t" + name, "\t"));
			} else if (type.equals("TapeLibraryProperties")) {
				Global.addStatusInfo(this, Util.formatMessage(
						XmlNodeStr.StatusMsg_Refresh_TapeLibraryPropertiesChanged_text,
						vid + "\t" + name, "\t"));
			}
		}
	}

	/**
	 * Device type text for the parent-VID message: tape library, then tape drive, otherwise SAN
	 * device.
	 */
	private String getDeviceTypeString() {
		if (xvd.isTLEPhysicalTapeLibrary())
			return XmlNodeStr.PhysicalTapeLibrary_text;
		if (xvd.isTLEPhysicalTapeDrive())
			return XmlNodeStr.PhysicalTapeDrive_text;
		return XmlNodeStr.SANDevice_text;
	}

	private String getBooleanString(boolean b) {
		return b ? XmlNodeStr.StatusMsg_Refresh_Enabled_text
				: XmlNodeStr.StatusMsg_Refresh_Disabled_text;
	}

	/**
 * Inventory the current physical tape library.
 */
	public final void inventory() {
		// A single task with ID 1, which is the ID GetInventoryProcessor handles.
		TaskInfo[] inventoryTaskInfoList = {new TaskInfo(1, null, XmlNodeStr.GetInventory_Process_text)};
        TaskProcessDialog getInventoryTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiPhysicalTapeLibrary_title,
												new GetInventoryProcessor(GuiUtil.getGuiSANBridge(this), xvd.getID()),
												inventoryTaskInfoList, 1000L );
		getInventoryTaskProcessDlg.show();

	}

	/**
	 * Task processor for the inventory dialog. Task 1 runs the library inventory RPC for the given
	 * library VID and returns its status; any other ID returns 0.
	 */
	public class GetInventoryProcessor implements ITaskProcessor {
		GuiSANBridge guisb = null;
		int  pLibVID = 0;

		public GetInventoryProcessor(GuiSANBridge guisb, int pLibVID)
		{
			this.guisb = guisb;
			this.pLibVID = pLibVID;

		}

		public int processTask(TaskInfo currentTaskInfo) {
			switch (currentTaskInfo.m_nTaskID) {
				case 1:
                    // The host timeout is set to 60 only around the inventory call and reset right
                    // after it.
                    guisb.getHost().setTimeout(60);
                    currentTaskInfo.m_nStatus =
                            GuiUtil.TLEPLibInventoryRPC(guisb, pLibVID);
                    guisb.getHost().resetTimeout();
					return currentTaskInfo.m_nStatus;

				default:
					return 0;
			}
		}

		public String getErrorMessage(int errorCode)
		{
			return "";
		}
	}

	/**
	 * Same as removeMyself(): syncs to the server, shows no error dialog, and removes the node
	 * from the tree on success.
	 */
	public int deleteMyself() {
		return removeMyself();
	}

	public boolean isTapeCachingTape() {
		return xvd.isTapeCachingTape();
	}

	/**
	 * Opens the wizard that assigns drives to this physical tape library. Does nothing without a
	 * TLE client. The busy flag is only set while the wizard is built.
	 */
	public final void assignPhysicalTapeLibrary()
	{
		// The TLE client comes from the bridge's model; without one the wizard is not opened.
		XSANBridge xsb = (XSANBridge)GuiUtil.getGuiSANBridge(this).getXNode();
		XSANClient xsc = xsb.getTLEClient();
		if( xsc == null )
			return ;
		((IConsoleFrame)Global.frame).setBusy(true);
		new SANCliResWizard(Global.frame,xsc,xsb,this);
		((IConsoleFrame)Global.frame).setBusy(false);
	}

	/**
	 * Assigns a drive to this ACSLS physical tape library at the given ACSLS location (acs, lsm,
	 * panel, device; -1 when not set). Returns -1 if there is no bridge or XML or the connection
	 * cannot be created, else the assignment's code; only on success is the drive's tree node moved
	 * under this node.
	 */
	public final int assignACSLSDrive(XVirtualDev xvdDrive, int access, int acsID, int lsmID, int panelID, int deviceID)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if( guisb == null || guisb.xsb == null )return -1;
		XSANClient xsc = guisb.xsb.getTLEClient();

		// The connection from the TLE client to the drive is created in the model before the RPC.
		// A TLE client has to exist, since only the bridge and its model are checked.
		XVirtualDevConnection xvdc = xsc.createVirtualDevConnection(xvdDrive,access);
		if( xvdc == null ) return -1 ;

		// The drive's current parent VID goes with the connection ID and the ACSLS location.
		int ret = GuiUtil.TLEAssignACSLSPDriveRPC(guisb, xvdc.getID(), xvdDrive.getParentVID(),
				acsID, lsmID, panelID, deviceID);
		if( ret != 0 )
			return ret;

		GuiVirtualDev guivd = (GuiVirtualDev)xvdDrive.getUserObject();
		GuiUtil.removeNodeFromTree(guivd);
		// Children have to be allowed again, since the constructors turn them off, before the
		// drive node is added under this node.
		setAllowsChildren(true);
		GuiUtil.addChildNodeToTree(guivd,this,true);
		// The panel is redrawn only when this node is the one being shown.
		if( Global.currentTreeNode == this )refreshViewPanel();

		return 0;
	}

  /**
   * Unassigns this tape library or drive from the TLE client. showDialog asks the user first and
   * tells of a failure; requestTransaction runs it in a transaction of its own (else the caller's).
   * Returns 0 when done or nothing was assigned, 1 when the user declined, else an error code.
   */
  final public int unassign(boolean showDialog, boolean requestTransaction) {
    // Regular drives, and nodes without a bridge, TLE client or connection, count as nothing
    // assigned and return 0.
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    if (xvd.isRegularDrive() || guisb == null)
      return 0;
    XSANClient tleClient = guisb.xsb.getTLEClient();
    if (tleClient == null)
      return 0;
    XVirtualDevConnection xvdc = tleClient.getVirtualDevConnection(tleClient.getID(), xvd.getID());
    if (xvdc == null)
      return 0;

    // The confirmation text differs for a tape library and a tape drive; any answer but Yes
    // returns 1 before anything changes.
    if (showDialog && JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
        xvd.isTapeLibrary() ? XmlNodeStr.UnassginTapeLibrary_Confirmation_text
            : XmlNodeStr.UnassginTapeDrive_Confirmation_text,
        XmlNodeStr.GuiVirtualDev_title, JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION)
      return 1;

    // With requestTransaction false, no lock is taken here and ret stays 0.
    int ret = requestTransaction ? guisb.beginTransaction(0, true,
        Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title) : 0;
    if (ret != 0)
      return ret;

    ((XVirtualAdapter)xvdc.getParent()).removeVirtualDevConnection(xvdc);
    // for a tape library, every drive in it also loses its client connection
    Vector tdList = xvd.isTapeLibrary() ? xvd.getDrivesInPhysicalTapeLib() : null;
    for (int i = 0; tdList != null && i < tdList.size(); i++) {
      // Each drive's connection is looked up and removed in the same way as the library's.
      xvdc = tleClient.getVirtualDevConnection(tleClient.getID(), ((XVirtualDev)tdList.elementAt(i)).getID());
      ((XVirtualAdapter)xvdc.getParent()).removeVirtualDevConnection(xvdc);
    }

    // The parent VID is saved before being zeroed, because the drive unassign RPC needs the former
    // parent.
    int parentVID = xvd.getParentVID();
    xvd.setParentVID(0);
    if (xvd.isTapeLibrary())
      ret = GuiUtil.TLEUnassignPLibRPC(guisb, xvd);
    else if (xvd.isTapeDevice())
      ret = GuiUtil.TLEUnassignPDriveRPC(guisb, xvd.getID(), parentVID);
    // The method's own transaction ends before the result is examined, so a failure still releases
    // it.
    if (requestTransaction)
      guisb.endTransaction();

    if (ret != 0) {
      if (showDialog)
        new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title, ret);
      return ret;
    }
    // On success, the menu actions are disabled and the node moves under the bridge's guisr node.
    updateMenuState(false);
    GuiUtil.removeNodeFromTree(this);
    GuiUtil.addChildNodeToTree(this, guisb.guilr.guisr, true, false);
    return 0;
  }

  /**
   * Ungroups the devices grouped under this tape library (as DeviceGroupingDialog groups them):
   * each goes back to the regular drives. syncToServer saves the server configuration; without it
   * the caller's save carries the change. Returns 0 or an error code.
   */
  final public int devicesUngrouping(boolean syncToServer) {
    // Every logical device whose parent VID is this library is set back to the regular-drives VID
    // in the model and collected. The tree nodes move only after the optional server save returns
    // 0.
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    Vector devs = new Vector();
    for (Enumeration e = guisb.xsb.getLogicalResources().enumVirtualDevs(); e.hasMoreElements(); ) {
      XVirtualDev dev = (XVirtualDev)e.nextElement();
      if (dev.getParentVID() == xvd.getID()) {
        dev.setParentVID(XmlConfigConst.VID_REGULAR_DRIVES);
        devs.addElement(dev);
      }
    }
    // A failed save returns its code and leaves the tree unchanged.
    int ret = syncToServer ? GuiUtil.saveServerConfiguration(this) : 0;
    if (ret != 0)
      return ret;
    // Devices with no tree node attached are skipped; the rest go under the bridge's SAN resources
    // node.
    for (int i = 0; i < devs.size(); i++) {
      GuiVirtualDev guivd = (GuiVirtualDev)((XVirtualDev)devs.elementAt(i)).getUserObject();
      if (guivd != null) {
        GuiUtil.removeNodeFromTree(guivd);
        GuiUtil.addChildNodeToTree(guivd, guisb.getGuiSANResources(), true, false);
      }
    }
    return 0;
  }

  // search criteria of the physical tape view of this physical tape library
  private SearchCriteria ptapeSearchCriteria = null;

  /**
   * Created on first use as a physical-tape search. setPTapeSearchCriteria can replace it, and
   * null makes the next call create a new one.
   */
  public SearchCriteria getPTapeSearchCriteria() {
    if (ptapeSearchCriteria == null)
      ptapeSearchCriteria = new PTapeSearchCriteria();
    return ptapeSearchCriteria;
  }

  public void setPTapeSearchCriteria(SearchCriteria sc) {
    ptapeSearchCriteria = sc;
  }
}

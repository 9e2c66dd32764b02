/*
 * Backs one replica resource in the console tree by wrapping its XVirtualDev model (xvd),
 * supplying its label, icons and help page, building its right-click menu and carrying out the
 * chosen actions. Most actions follow the same path: check licenses, open a wizard or dialog or
 * begin a bridge transaction, change the XML model, then either send the whole XML or a targeted
 * RPC to the server (when Global.isRemoteXML) and commit or abort the GuiSANBridge, or save the
 * configuration locally, and finally refresh the view panel. Promotion to a regular device runs in
 * three ordered stages: XML changes, the server call, then moving the tree node. The menu items
 * are static and shared by every replica node, so getPopupMenuItemList rewrites their state each
 * time it builds the menu. Actions that report status set Global.lastOperation to OP_CANCELED
 * first and pass both a success and a failure text to Global.addStatusMessage afterwards.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.BackupPropertiesDialog;
import com.rennonix.ipsan.console.wizard.BreakReplicationDialog;
import com.rennonix.ipsan.console.wizard.EnableBackupWizard;
import com.rennonix.ipsan.console.wizard.ExpandResourceWizard;
import com.rennonix.ipsan.console.wizard.SANClientWizard;
import com.rennonix.ipsan.console.wizard.TimemarkPropertiesDialog;
import com.rennonix.ipsan.rpc.AddMirrorArgs;
import com.rennonix.ipsan.rpc.DelVirtualDevArgs;
import com.rennonix.ipsan.rpc.GetTimeMarkInfoRes;
import com.rennonix.ipsan.rpc.ModVirtualDevArgs;
import com.rennonix.ipsan.rpc.PromoteMirrorArgs;
import com.rennonix.ipsan.rpc.PromoteReplicaArgs;
import com.rennonix.ipsan.rpc.RemoveMirrorArgs;
import com.rennonix.ipsan.rpc.RenameLogicalResourceArgs;
import com.rennonix.ipsan.rpc.RenameVirtualDevArgs;
import com.rennonix.ipsan.rpc.SwapMirrorArgs;
import com.rennonix.ipsan.rpc.SyncMirrorArgs;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.IReplicaDisk;
import com.rennonix.ipsan.xmlconfig.ISANClient;
import com.rennonix.ipsan.xmlconfig.ISANClientList;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XCacheProperty;
import com.rennonix.ipsan.xmlconfig.XCacheResources;
import com.rennonix.ipsan.xmlconfig.XDeviceResources;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XFileSystem;
import com.rennonix.ipsan.xmlconfig.XHotZoneResources;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XNASOption;
import com.rennonix.ipsan.xmlconfig.XNASResources;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XProperties;
import com.rennonix.ipsan.xmlconfig.XReplicaResources;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANClientList;
import com.rennonix.ipsan.xmlconfig.XSANResources;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotResources;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XVirtualTapes;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;

import java.awt.event.ActionEvent;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Implements IReplicaDisk and ISnapshotGroupMember. Many of the interface's replication and
 * timemark hooks are given empty bodies or constant answers further down, because a replica node
 * does not offer those actions.
 */
public class GuiReplicaDisk extends GuiNode implements IReplicaDisk, ISnapshotGroupMember {

	/**
	 * Warning text naming the snapshot group that holds this device. actionPerformed rebuilds it
	 * on every menu action, and showGroupMsg displays it when an action is blocked by group-level
	 * backup or timemark settings.
	 */
	private String groupWarn = "";
	/**
	 * Model of the replica device. Nearly every method dereferences it, so it must be set through
	 * a constructor or setXNode before use, and it is null again after cleanup.
	 */
	public XVirtualDev xvd = null;
	/**
	 * Created lazily by getDeviceStatisticsProcessor and then reused for the life of the node.
	 */
	private DeviceStatisticsProcessor pfStatisticsProcessor = null;

	/**
	 * Leaves xvd null until setXNode or resetXNode is called. The node never has tree children.
	 */
	public GuiReplicaDisk() {
		setAllowsChildren(false);
	}

	/**
	 * Links the model and the node in both directions through setXNode, so xvd.getUserObject()
	 * returns this node.
	 */
	public GuiReplicaDisk(XVirtualDev x) {
		setXNode(x);
		setAllowsChildren(false);
	}
	
	/* Implemented methods for IXNode.*/
	@Override
	public final XNode getXNode() {
		return xvd;
	}

	/**
	 * Has the same effect as setXNode. The back-pointer set by setUserObject is what
	 * deleteReplicaDisk, _convertReplicaDisk and the multi-drive code use to get from an
	 * XVirtualDev back to its GuiReplicaDisk.
	 */
	public final void resetXNode(XVirtualDev x) {
		xvd = x;
		x.setUserObject(this);
	}

	public final void setXNode(XVirtualDev x) {
		xvd = x;
		x.setUserObject(this);
	}
	/* END */

	/* Implemented methods for GuiNode.*/
	public String getLabel() { return xvd.getName(); }
    /**
     * Changes only the name in the XML model. renameDevice is the method that talks to the server.
     */
    public void setLabel(String lbl) {xvd.setName(lbl);}
	public String getClassName() { return "com.rennonix.ipsan.console.view.ReplicaDiskPanel"; }
	public String getIconName() { return "tree_replica_resource.gif"; }
	
	/* if incomplete, use sticker */
	public String getBRMaskIconName() {
		// The checks run in priority order, so an incomplete device shows the offline sticker even
		// when it is also offline or has an out-of-sync mirror. A device that is online, has no
		// mirror or has an in-sync mirror, and is complete gets no sticker (null).
		if ( xvd.isIncomplete() ){
			return "sticker_offline.gif";
		}
		else if ( xvd.isOffline() ){
			return "sticker_warning.gif";
		}
		// sticker for mirror out-of-sync
		else if ( xvd.hasMirror() && xvd.isOutOfSync() ) {
			return "sticker_warning.gif";
		}
		else {
			return null;
		}
	}
	
	public final String contextHelpURL() { return "SpecificReplicaResource.html";   }
	/**
	 * True asks for the 18-pixel SAN resource icon; false falls back to the normal replica tree
	 * icon.
	 */
	public String getIconName(boolean b) { return b ? "tree_san_resource_18.gif" : getIconName();    }
	public String getMaskIconName() {
		// Only devices reported offline get the error overlay; online devices get no mask (null).
		return xvd.isOnline() ? null : "error_mask.gif"; 
	}

	/**
	 * Returns without changing anything when GuiUtil.getGuiSANBridge finds no bridge for this
	 * node. For this reason removeMyself and convertMyselfInTree call it before taking the node
	 * out of the tree. The delete, rename and refresh actions come from GuiNode.
	 */
	public void updateMenuState(boolean enabled) {

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		
		if(guisb == null) 
			return;

		deleteAction.setEnabled(enabled);
		renameAction.setEnabled(enabled);
		refreshAction.setEnabled(enabled);

		super.updateMenuState(enabled);
	}
	
    /**
     * These menu objects are static and so shared by every replica node. Their enabled and visible
     * flags hold whatever the last call to getPopupMenuItemList set, which is why that method
     * recomputes every flag each time the menu is opened.
     */
    static JMenuItem 	deleteMI						= new PopupMenuItem ( XmlNodeStr.GuiReplicaDisk_MenuItem_DeleteSANResource, "tb_delete_san_resource.gif" );
    static JMenuItem	assignMI						= new PopupMenuItem ( XmlNodeStr.GuiVirtualDev_MenuItem_AssignSANResWizard, "tb_asrwizard.gif" );
    static JMenu		writeCachePM					= new FSPopupMenu ( XmlNodeStr.GuiVirtualDev_MenuItem_WriteCache, "popup_blank.gif" );
    /**
     * Items built with a parent FSPopupMenu are created as children of that submenu; items built
     * with only a label and icon are top-level entries.
     */
    static JMenuItem 	enableWriteCacheMI 				= new PopupMenuItem ( writeCachePM, XmlNodeStr.GuiVirtualDev_MenuItem_EnableWriteCache );
	static JMenuItem 	disableWriteCacheMI				= new PopupMenuItem ( writeCachePM, XmlNodeStr.GuiVirtualDev_MenuItem_DisableWriteCache );
    static JMenu 		replicationPM					= new FSPopupMenu ( XmlNodeStr.GuiVirtualDev_MenuItem_Replication, "popup_blank.gif" );
    static JMenuItem 	promoteReplMI					= new PopupMenuItem ( replicationPM, XmlNodeStr.GuiReplicaDisk_MenuItem_PromoteToVD );
    static JMenuItem 	swapReplMI 						= new PopupMenuItem ( replicationPM, XmlNodeStr.GuiReplicaDisk_MenuItem_SwapReplica );
	static JMenuItem 	renameMI 						= new PopupMenuItem ( XmlNodeStr.GuiReplicaDisk_MenuItem_Rename, "tb_rename.gif" );
	static JMenu		mirrorPM 						= new FSPopupMenu ( XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions, "popup_blank.gif");
    static JMenuItem	createMirrorMI 					= new PopupMenuItem ( mirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard );
    static JMenuItem	removeMirrorMI 					= new PopupMenuItem ( mirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror );
    static JMenuItem	syncMirrorMI 					= new PopupMenuItem ( mirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror );
    static JMenuItem	swapMirrorMI 					= new PopupMenuItem ( mirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror );
    static JMenuItem	promoteMirrorMI 				= new PopupMenuItem ( mirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_PromoteMirror );
    static JMenu		backupPM 						= new FSPopupMenu ( XmlNodeStr.GuiVirtualDev_MenuItem_Backup, "popup_blank.gif" );
	static JMenuItem 	backupEnableMI 					= new PopupMenuItem ( backupPM, XmlNodeStr.GuiVirtualDev_MenuItem_BackupEnable );
	static JMenuItem 	backupDisableMI 				= new PopupMenuItem ( backupPM, XmlNodeStr.GuiVirtualDev_MenuItem_BackupDisable );
	static JMenuItem 	backupEditMI 					= new PopupMenuItem ( backupPM, XmlNodeStr.GuiVirtualDev_MenuItem_BackupEdit );
	static JMenu		timeMarkPM 						= new FSPopupMenu ( XmlNodeStr.GuiVirtualDev_MenuItem_TimeMark );
	static JMenuItem	enableTimeMarkMI			 	= new PopupMenuItem ( timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_EnableTimeMark );
	static JMenuItem	disableTimeMarkMI			 	= new PopupMenuItem (  timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_DisableTimeMark );
	static JMenuItem 	copyTimeMarkMI 					= new PopupMenuItem ( timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_CopyTimeMark );
	static JMenuItem 	deleteTimeMarkMI 				= new PopupMenuItem ( timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_DeleteTimeMark );
	static JMenuItem 	editTimeMarkPolicyMI 			= new PopupMenuItem ( timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_EditTimeMarkPolicy );
	static JMenuItem	createTimeViewMI				= new PopupMenuItem ( timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_CreateTimeView );
	static JMenu		snapshotResPM					= new FSPopupMenu ( XmlNodeStr.GuiVirtualDev_MenuItem_SnapshotResource );
	static JMenuItem	reinitSnapshotResMI				= new PopupMenuItem ( snapshotResPM, XmlNodeStr.GuiVirtualDev_MenuItem_ReinitializeSnapshotResource );
	static JMenuItem	expandSnapshotResMI				= new PopupMenuItem ( snapshotResPM, XmlNodeStr.GuiVirtualDev_MenuItem_ExpandSANResWizard );
	static JMenuItem	snapshotResPolicyMI				= new PopupMenuItem ( snapshotResPM, XmlNodeStr.GuiVirtualDev_MenuItem_SnapshotResourcePolicy );
	static JMenuItem	refreshMI						= new PopupMenuItem ( XmlNodeStr.GuiReplicaDisk_MenuItem_Refresh, "tb_refresh_o.gif" );
    static JMenu 		snapshotMirrorPM 				= new FSPopupMenu ( snapshotResPM, XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions);
    static JMenuItem	createSnapshotMirrorMI 			= new PopupMenuItem ( snapshotMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard );
    static JMenuItem	removeSnapshotMirrorMI 			= new PopupMenuItem ( snapshotMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror );
    static JMenuItem	syncSnapshotMirrorMI 			= new PopupMenuItem ( snapshotMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror );
    static JMenuItem	swapSnapshotMirrorMI 			= new PopupMenuItem ( snapshotMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror );
   	static JMenu		cacheResPM						= new FSPopupMenu ( XmlNodeStr.GuiVirtualDev_MenuItem_CacheResource, "popup_blank.gif" );
   	static JMenuItem	enableCacheResMI				= new PopupMenuItem ( cacheResPM, XmlNodeStr.GuiVirtualDev_MenuItem_EnableCacheResource );
   	static JMenuItem	disableCacheResMI				= new PopupMenuItem ( cacheResPM, XmlNodeStr.GuiVirtualDev_MenuItem_DisableCacheResource );
   	static JMenuItem	suspendCacheResMI				= new PopupMenuItem ( cacheResPM, XmlNodeStr.GuiVirtualDev_MenuItem_SuspendCacheResource );
   	static JMenuItem	resumeCacheResMI				= new PopupMenuItem ( cacheResPM, XmlNodeStr.GuiVirtualDev_MenuItem_ResumeCacheResource );
	static JMenu	 	cacheMirrorPM 					= new FSPopupMenu ( cacheResPM, XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions);
    static JMenuItem	createCacheMirrorMI 			= new PopupMenuItem ( cacheMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard );
    static JMenuItem	removeCacheMirrorMI 			= new PopupMenuItem ( cacheMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror );
    static JMenuItem	syncCacheMirrorMI 				= new PopupMenuItem ( cacheMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror );
    static JMenuItem	swapCacheMirrorMI 				= new PopupMenuItem ( cacheMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror );
	
	/**
	 * Separator entries that have no label. They are shown or hidden to match the groups they
	 * divide.
	 */
	static PopupMenuItem	backupSeparatorMI			= new PopupMenuItem (); 
	static PopupMenuItem	writeCacheSeparatorMI		= new PopupMenuItem ();
	static PopupMenuItem	refreshSeparatorMI			= new PopupMenuItem ();
	static JMenu			hotzonePM					= new FSPopupMenu ( XmlNodeStr.GuiVirtualDev_MenuItem_HotZoneResource );
	static JMenuItem		disableHotZoneMI			= new PopupMenuItem ( hotzonePM, XmlNodeStr.GuiVirtualDev_MenuItem_DisableHotZoneResource );
	static PopupMenuItem	aclSeparatorMI				= new PopupMenuItem ();
	static JMenuItem		aclMI						= new PopupMenuItem( XmlNodeStr.MenuItem_ACLManagement );
	
	static PopupMenuItem	propertiesSeparatorMI		= new PopupMenuItem ();	
	static JMenuItem		propertiesMI				= new PopupMenuItem ( XmlNodeStr.menuResourceProperties );
	
	/**
	 * The order of this array is the order handed back to the popup builder. It is also the exact
	 * set that the read-only branch of getPopupMenuItemList disables.
	 */
	static JMenuItem item[] = { assignMI, renameMI, deleteMI, backupSeparatorMI, backupPM, backupEnableMI, backupDisableMI, backupEditMI, 
		cacheResPM, disableCacheResMI, hotzonePM, disableHotZoneMI, mirrorPM, createMirrorMI, removeMirrorMI, syncMirrorMI, swapMirrorMI, promoteMirrorMI,
		replicationPM, promoteReplMI, swapReplMI, snapshotResPM, reinitSnapshotResMI, expandSnapshotResMI, snapshotResPolicyMI,
		snapshotMirrorPM, createSnapshotMirrorMI, removeSnapshotMirrorMI, syncSnapshotMirrorMI, swapSnapshotMirrorMI,
		timeMarkPM, enableTimeMarkMI, disableTimeMarkMI, copyTimeMarkMI, deleteTimeMarkMI, createTimeViewMI, editTimeMarkPolicyMI, refreshSeparatorMI, refreshMI};

	/**
	 * Returns null when no bridge is found. Without write access, every listed item is disabled,
	 * Refresh stays usable while the device is online, and only the mirror submenu is narrowed
	 * further. With write access, each item's visible and enabled state is derived from xvd's
	 * current state, from bridge options and from the helper predicates below.
	 */
	public Object[] getPopupMenuItemList() {

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if(guisb == null) 
			return null;

		boolean isEMC = GuiUtil.isEMC(guisb);
		boolean[] option;
		// Read-only path: disable everything first, then re-enable only the items that are safe to
		// use.
		if(!hasResourceWriteAccess())
		{
			for ( int i = 0; i < item.length; i++ ) {
				item[i].setEnabled(false);
			}
			refreshMI.setEnabled(xvd.isOnline());

			// checkOption returns a pair in which index 0 is used for visibility and index 1 for
			// enablement. Combining them with the menu's current state using && can only narrow
			// that state. For example, option {true,false} keeps the menu visible but disables it.
			option = guisb.checkOption(12);
			mirrorPM.setVisible(option[0] && mirrorPM.isVisible());
			mirrorPM.setEnabled(option[1] && mirrorPM.isEnabled());
			return item;
		}
		
		// The assign wizard is both hidden and disabled for tape replicas and for offline devices.
		assignMI.setVisible(xvd.isOnline() && !xvd.isTAPEReplica());
		assignMI.setEnabled(xvd.isOnline() && !xvd.isTAPEReplica());
		renameMI.setEnabled( xvd.isOnline() );
		deleteMI.setEnabled(true);
		createMirrorMI.setEnabled(!xvd.hasMirror() && xvd.isOnline());

		// Option 12 governs every mirroring submenu in this method: the main mirror menu here, and
		// the snapshot and cache mirror menus below. It is queried again before each of those.
		option = guisb.checkOption(12);
		mirrorPM.setVisible(option[0] && !xvd.isTAPEReplica());
		mirrorPM.setEnabled(option[1] && !xvd.isTAPEReplica());

		removeMirrorMI.setEnabled(xvd.hasMirror());
		syncMirrorMI.setEnabled(xvd.hasMirror() &&  xvd.isOnline() && xvd.needResync());	
		swapMirrorMI.setEnabled(xvd.hasMirror() &&  xvd.isOnline() && xvd.isInSync());		
		// Promotion is allowed in two cases. Case one: the device is in sync, no sync is running,
		// and all of its physical devices are online. Case two: the device itself is offline but
		// all of the mirror's physical devices are online. For example, an offline device whose
		// mirror disks are all up can still be promoted.
		promoteMirrorMI.setEnabled(xvd.hasMirror() && ((xvd.isInSync() && !xvd.syncInProgress() && xvd.areAllPhysicalDevicesOnline()) ||
				(!xvd.isOnline() && xvd.areAllMirrorPhysicalDevicesOnline())));
		
		promoteReplMI.setEnabled(xvd.isOnline());
		swapReplMI.setVisible(xvd.isOnline() && !xvd.isTAPEReplica());
		swapReplMI.setEnabled(xvd.isOnline() && !xvd.isTAPEReplica());

		snapshotResPM.setVisible(!xvd.isTAPEReplica());
		// Shown only when the server supports reinitialising, a timemark device exists, the device
		// is a virtual disk, and the snapshot is either not accessible or its resource is offline.
		// Because of short-circuiting, getSnapshotResource() is only consulted when the snapshot
		// is accessible.
		reinitSnapshotResMI.setVisible(guisb.xsb.supportReinitSnapshot() && xvd.getTimeMarkVirtualDev() != null && xvd.isVirtualDisk() &&
				(!xvd.isSnapshotAccessible() || xvd.getSnapshotResource().isOffline()));

		// QFS drives hide the expand item unless this node is the GuiReplicaDrive subclass.
		expandSnapshotResMI.setVisible(!xvd.isQFSDrive() || (this instanceof GuiReplicaDrive));
		expandSnapshotResMI.setEnabled(xvd.isSnapshotEnabled() && xvd.isOnline() && (!xvd.isQFSDrive() || (this instanceof GuiReplicaDrive)));
		snapshotResPolicyMI.setEnabled(xvd.isSnapshotEnabled() && xvd.isOnline());

		option = guisb.checkOption(12);
		snapshotMirrorPM.setEnabled(option[1] && xvd.isSnapshotEnabled());
		// The snapshot mirror submenu is hidden for timeview devices, for QFS parent drives and
		// for GuiReplicaDrive nodes, even when option 12 allows it.
		snapshotMirrorPM.setVisible(option[0] && !xvd.isTimeViewDevice() && !xvd.isQFSParentDrive() && !(this instanceof GuiReplicaDrive));
		createSnapshotMirrorMI.setEnabled(!xvd.hasSnapshotMirror() && xvd.isSnapshotOnline());
		removeSnapshotMirrorMI.setEnabled(xvd.isSnapshotEnabled() && xvd.hasSnapshotMirror());
		// getTimeMarkVirtualDev() is called only after the earlier conditions hold, so a device
		// without snapshots never reaches that call.
		syncSnapshotMirrorMI.setEnabled(xvd.isSnapshotEnabled() && xvd.hasSnapshotMirror() &&  xvd.isSnapshotOnline() && xvd.getTimeMarkVirtualDev().needResync());	
		swapSnapshotMirrorMI.setEnabled(xvd.isSnapshotEnabled() && xvd.hasSnapshotMirror() &&  xvd.isSnapshotOnline() && xvd.isSnapshotInSync());		
		
		// Visibility and enablement of the cache submenu come from option 51 through
		// isMenuCacheVisible and isMenuCacheEnabled.
		cacheResPM.setVisible(isMenuCacheVisible());
		cacheResPM.setEnabled(isMenuCacheEnabled());
		
		enableCacheResMI.setEnabled(!xvd.isCacheEnabled() && xvd.isOnline());
		disableCacheResMI.setEnabled(xvd.isCacheEnabled());
		suspendCacheResMI.setEnabled(xvd.isCacheEnabled() && !xvd.isCacheSuspended());
		resumeCacheResMI.setEnabled(xvd.isCacheEnabled() && xvd.isCacheSuspended());

		
		option = guisb.checkOption(12);
		cacheMirrorPM.setEnabled(option[1] && xvd.isCacheEnabled());
		cacheMirrorPM.setVisible(option[0] && !xvd.isTimeViewDevice());
		createCacheMirrorMI.setEnabled(!xvd.hasCacheMirror() && xvd.isCacheOnline());
		removeCacheMirrorMI.setEnabled(xvd.hasCacheMirror());
		syncCacheMirrorMI.setEnabled(xvd.hasCacheMirror() &&  xvd.isCacheOnline() && xvd.doesCacheNeedResync());	
		swapCacheMirrorMI.setEnabled(xvd.hasCacheMirror() &&  xvd.isCacheOnline() && xvd.isCacheInSync());		

		// The hot-zone submenu exists only to disable the feature, so it is shown only while hot
		// zone is enabled.
		hotzonePM.setVisible(xvd.isHotZoneEnabled());
		hotzonePM.setEnabled(xvd.isHotZoneEnabled());
		disableHotZoneMI.setVisible(xvd.isHotZoneEnabled());

		replicationPM.setEnabled(true);

		// The backup and timemark entries delegate to the isMenu* predicates at the end of the
		// class. Those predicates are public, so other code can use the same rules.
		backupSeparatorMI.setVisible(!xvd.isTimeViewDevice());
		backupPM.setVisible(isMenuBackupVisible());
		backupPM.setEnabled(isMenuBackupEnabled());
		backupEnableMI.setVisible(isMenuBackupEnableVisible());
		backupEnableMI.setEnabled(isMenuBackupEnableEnabled());
		backupDisableMI.setVisible(isMenuBackupDisableVisible());
		backupDisableMI.setEnabled(isMenuBackupDisableEnabled());
		backupEditMI.setEnabled(isMenuBackupEditEnabled());
		timeMarkPM.setVisible(isMenuTimemarkVisible());
		timeMarkPM.setEnabled(isMenuTimemarkEnabled());
		enableTimeMarkMI.setVisible(isMenuTimemarkEnableVisible());
		enableTimeMarkMI.setEnabled(isMenuTimemarkEnableEnabled());
		disableTimeMarkMI.setVisible(isMenuTimemarkDisableVisible());
		disableTimeMarkMI.setEnabled(isMenuTimemarkDisableEnabled());
		copyTimeMarkMI.setEnabled(isMenuTimemarkCopyEnabled());
		deleteTimeMarkMI.setEnabled(isMenuTimemarkDeleteEnabled());
		editTimeMarkPolicyMI.setEnabled(isMenuTimemarkEditEnabled());
		createTimeViewMI.setEnabled(isMenuTimemarkTimeviewEnabled());
		createTimeViewMI.setVisible(isMenuTimemarkTimeviewVisible());
		//If EMC, then remove Enable/Disable Write Cache option
		writeCachePM.setEnabled(xvd.isOnline());
		//Disable this PM on the timeview device
		writeCachePM.setVisible(!xvd.isTimeViewDevice() && !isEMC);
		enableWriteCacheMI.setVisible(!xvd.isWriteCacheEnabled() && !isEMC);
		disableWriteCacheMI.setVisible( xvd.isWriteCacheEnabled() && !isEMC);
		writeCacheSeparatorMI.setVisible(writeCachePM.isVisible());


		refreshMI.setEnabled( xvd.isOnline() );
		// The ACL entries are shown only to login user group 1. The ACL item is also hidden for
		// devices that belong to a snapshot group.
		int userGroup = GuiUtil.getGuiSANBridge(this).getHost().getLoginUserGroup();

		aclSeparatorMI.setVisible( userGroup == 1);
		aclMI.setVisible( userGroup == 1 && !xvd.isInSnapshotGroup() );	
		return item;
	}

	/**
	 * Dispatches a menu choice by comparing the event source against the shared static items. The
	 * group flags and groupWarn are computed before the dispatch, so the group checks and
	 * showGroupMsg use the current group name.
	 */
	public void actionPerformed(ActionEvent e) {
		XSnapshotGroup xsg = xvd.getSnapshotGroup();
		// Only a shared (non-private) group with timemark or backup enabled at group level blocks
		// the matching per-device actions. Private groups, which deleteReplicaDisk treats as the
		// multi-drive grouping, never block them.
		boolean groupTimemarkEnabled = xsg != null &&  !xsg.isPrivateGroup() && xsg.isTimemarkEnabled();
		boolean groupBackupEnabled = xsg != null &&  !xsg.isPrivateGroup() && xsg.isBackupEnabled();
		
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		
		// Util.formatMessage receives its arguments as one string joined by the given delimiter
		// ("\t"). The same convention is used for every name-and-ID pair below.
		String gname = guisb.xsb.getSnapshotGroupNameByVID(xvd.getID());
		groupWarn = Util.formatMessage(XmlNodeStr.GuiVirtualDev_DeviceInGroup_Warning,gname,"\t");
		
		JMenuItem mi = (JMenuItem)e.getSource();
		if ( mi == deleteMI ) {
			// OP_CANCELED is the default outcome. The called action overwrites
			// Global.lastOperation when it succeeds or fails, and both candidate status texts are
			// then handed to Global.addStatusMessage.
			Global.lastOperation = Global.OP_CANCELED;	
			delete();
			Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_SuccessDeleteReplica_text,xvd.getName()+"\t"+xvd.getID(),"\t"),
					Util.formatMessage(XmlNodeStr.StatusMsg_FailToDeleteReplica_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
		}
		else if ( mi == assignMI ) {
			shareSANResourceWizard();
		}
		else if ( mi == promoteReplMI ) {
			Global.lastOperation = Global.OP_CANCELED;	
			convert();
			Global.addStatusMessage(guisb,
				Util.formatMessage(XmlNodeStr.StatusMsg_SuccessPromoteReplica_text,xvd.getName()+"\t"+xvd.getID(),"\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToPromoteReplica_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
		}
		else if ( mi == swapReplMI ) {
				Global.lastOperation = Global.OP_CANCELED;	
				swapReplica();
				Global.addStatusMessage(guisb,
					Util.formatMessage(XmlNodeStr.StatusMsg_ReverseReplicationSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t"),
					Util.formatMessage(XmlNodeStr.StatusMsg_FailToReverseReplication_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
		}
		else if ( mi == renameMI ) {
			rename();
		}
		else if ( mi == enableWriteCacheMI ) {
			// Write-cache changes run inside a bridge transaction. A non-zero result from
			// beginTransaction returns without touching the write cache, and endTransaction is
			// only reached after beginTransaction succeeded.
			int ret = guisb.beginTransaction( 0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title );
			if ( ret != 0 ) {
				return;
			}
			ret = enableWriteCache();
			guisb.endTransaction( );
		}
		else if ( mi == disableWriteCacheMI ) {
			int ret = guisb.beginTransaction( 0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title );
			if ( ret != 0 ) {
				return;
			}
			ret = disableWriteCache();
			guisb.endTransaction( );
		}
		else if ( mi == refreshMI ) {
			refresh();
		}
		else if ( mi == reinitSnapshotResMI ) {
			// Reinitialisation is handed wholly to GuiUtil and gets no status message here.
			GuiUtil.reinitSnapshotResourceOption(xvd);
		}
		else if ( mi == expandSnapshotResMI ) {
			expandSnapshotResourceOption();
		}
		else if ( mi == snapshotResPolicyMI ) {
			Global.lastOperation = Global.OP_CANCELED;	
			snapshotResourcePolicy();
			Global.addStatusMessage(guisb,
					Util.formatMessage(XmlNodeStr.StatusMsg_UpdateSnapshotResourcePolicySuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t"),
					Util.formatMessage(XmlNodeStr.StatusMsg_FailToUpdateSnapshotResourcePolicy_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
		}
		else if ( mi == createSnapshotMirrorMI ) {
			createSnapshotMirrorWizard();
		}
		else if ( mi == removeSnapshotMirrorMI ) {
			Global.lastOperation = Global.OP_CANCELED;	
			removeSnapshotMirror();
			Global.addStatusMessage(guisb,
				Util.formatMessage(XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text,
				xvd.getTimeMarkVirtualDev().getName()+"\t"+xvd.getTimeMarkVirtualDev().getID(),"\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToRemoveMirror_text,
				xvd.getTimeMarkVirtualDev().getName()+"\t"+xvd.getTimeMarkVirtualDev().getID(),"\t"));
		}
		else if ( mi == syncSnapshotMirrorMI ) {
			Global.lastOperation = Global.OP_CANCELED;	
			syncSnapshotMirror();
			Global.addStatusMessage(guisb,
				Util.formatMessage(XmlNodeStr.StatusMsg_SyncMirrorSuccess_text,
				xvd.getTimeMarkVirtualDev().getName()+"\t"+xvd.getTimeMarkVirtualDev().getID(),"\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToSyncMirror_text,
				xvd.getTimeMarkVirtualDev().getName()+"\t"+xvd.getTimeMarkVirtualDev().getID(),"\t"));
		}
		else if ( mi == swapSnapshotMirrorMI ) {
			Global.lastOperation = Global.OP_CANCELED;	
			swapSnapshotMirror();
			Global.addStatusMessage(guisb,
					Util.formatMessage(XmlNodeStr.StatusMsg_SwapMirrorSuccess_text,
					xvd.getTimeMarkVirtualDev().getName()+"\t"+xvd.getTimeMarkVirtualDev().getID(),"\t"),
					Util.formatMessage(XmlNodeStr.StatusMsg_FailToSwapMirror_text,
					xvd.getTimeMarkVirtualDev().getName()+"\t"+xvd.getTimeMarkVirtualDev().getID(),"\t"));
		}
		else if ( mi == enableCacheResMI ) {
			enableCacheResourceOption();
		}
		else if ( mi == disableCacheResMI ) {
			Global.lastOperation = Global.OP_CANCELED;	
			disableCacheResourceOption();
			Global.addStatusMessage(guisb,
				Util.formatMessage(XmlNodeStr.StatusMsg_DisableCacheResourceSuccess_text,
				xvd.getName()+"\t"+xvd.getID(),"\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToDisableCacheResource_text,
				xvd.getName()+"\t"+xvd.getID(),"\t"));
		}
		else if ( mi == suspendCacheResMI ) {
			suspendCacheResourceOption();
		}
		else if ( mi == resumeCacheResMI ) {
			resumeCacheResourceOption();
		}
		else if ( mi == createCacheMirrorMI ) {
			createCacheMirrorWizard();
		}
		else if ( mi == removeCacheMirrorMI ) {
			Global.lastOperation = Global.OP_CANCELED;	
			removeCacheMirror();
			Global.addStatusMessage(guisb,
				Util.formatMessage(XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text,
				xvd.getCacheResource().getName()+"\t"+xvd.getCacheResource().getID(),"\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToRemoveMirror_text,
				xvd.getCacheResource().getName()+"\t"+xvd.getCacheResource().getID(),"\t"));
		}
		else if ( mi == syncCacheMirrorMI ) {
			Global.lastOperation = Global.OP_CANCELED;	
			syncCacheMirror();
			Global.addStatusMessage(guisb,
				Util.formatMessage(XmlNodeStr.StatusMsg_SyncMirrorSuccess_text,
				xvd.getCacheResource().getName()+"\t"+xvd.getCacheResource().getID(),"\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToSyncMirror_text,
				xvd.getCacheResource().getName()+"\t"+xvd.getCacheResource().getID(),"\t"));
		}
		else if ( mi == swapCacheMirrorMI ) {
			Global.lastOperation = Global.OP_CANCELED;	
			swapCacheMirror();
			Global.addStatusMessage(guisb,
				Util.formatMessage(XmlNodeStr.StatusMsg_SwapMirrorSuccess_text,
				xvd.getCacheResource().getName()+"\t"+xvd.getCacheResource().getID(),"\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToSwapMirror_text,
				xvd.getCacheResource().getName()+"\t"+xvd.getCacheResource().getID(),"\t"));
		}
		else if ( mi == disableHotZoneMI ) {
			disableHotZoneResourceOption();
		}
		else if ( mi == createMirrorMI ) {
			createSANMirrorWizard();
		}
		else if ( mi == removeMirrorMI ) {
			Global.lastOperation = Global.OP_CANCELED;	
			removeMirror();
			Global.addStatusMessage(guisb,
				Util.formatMessage(XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text,
				xvd.getName()+"\t"+xvd.getID(),"\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToRemoveMirror_text,
				xvd.getName()+"\t"+xvd.getID(),"\t"));
		}
		else if ( mi == syncMirrorMI ) {
			Global.lastOperation = Global.OP_CANCELED;	
			syncMirror();
			Global.addStatusMessage(guisb,
				Util.formatMessage(XmlNodeStr.StatusMsg_SyncMirrorSuccess_text,
				xvd.getName()+"\t"+xvd.getID(),"\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToSyncMirror_text,
				xvd.getName()+"\t"+xvd.getID(),"\t"));
		}
		else if ( mi == swapMirrorMI ) {
			Global.lastOperation = Global.OP_CANCELED;	
			swapMirror();
			Global.addStatusMessage(guisb,
				Util.formatMessage(XmlNodeStr.StatusMsg_SwapMirrorSuccess_text,
				xvd.getName()+"\t"+xvd.getID(),"\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToSwapMirror_text,
				xvd.getName()+"\t"+xvd.getID(),"\t"));
		}
		else if ( mi == promoteMirrorMI ) {
			Global.lastOperation = Global.OP_CANCELED;	
			promoteMirror();
			Global.addStatusMessage(guisb,
				Util.formatMessage(XmlNodeStr.StatusMsg_PromoteMirrorSuccess_text,
				xvd.getName()+"\t"+xvd.getID(),"\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToPromoteMirror_text,
				xvd.getName()+"\t"+xvd.getID(),"\t"));
		}
		else if ( mi == backupEnableMI ) {
			if ( guisb == null )
				return;
			// The license check comes before the group check, so an unlicensed user sees the
			// license prompt and not the group warning.
			if ( !guisb.checkLicense(48, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false) ) {
				return;
			}
			// Backup enabled at the group level must be managed through the group, so per-device
			// backup actions stop here and show groupWarn.
			if(groupBackupEnabled ) {
					showGroupMsg();
					return;
			}
			backupEnable();
		}
		else if ( mi == backupDisableMI ) {

			if(groupBackupEnabled ) {
				showGroupMsg();
				return;
			}

			Global.lastOperation = Global.OP_CANCELED;	
			backupDisable();
			Global.addStatusMessage(guisb,
				Util.formatMessage(XmlNodeStr.StatusMsg_DisableBackupSuccess_text,
				xvd.getName()+"\t"+xvd.getID(),"\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToDisableBackup_text,
				xvd.getName()+"\t"+xvd.getID(),"\t"));
		}
		else if ( mi == backupEditMI ) {
			if ( guisb == null )
				return;
			if ( !guisb.checkLicense(48, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false) ) {
				return;
			}
			
			if(groupBackupEnabled ) {
				showGroupMsg();
				return;
			}
			
			Global.lastOperation = Global.OP_CANCELED;	
			backupEdit();
			Global.addStatusMessage(guisb,
					Util.formatMessage(XmlNodeStr.StatusMsg_UpdateBackupPolicySuccess_text,
					xvd.getName()+"\t"+xvd.getID(),"\t"),
					Util.formatMessage(XmlNodeStr.StatusMsg_FailToUpdateBackupPolicy_text,
					xvd.getName()+"\t"+xvd.getID(),"\t"));
		}
		else if ( mi == enableTimeMarkMI ) {
			if ( guisb == null )
				return;
			if ( !guisb.checkLicense(4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title) ) {
				return;
			}
			// Timemark settings managed by a shared group block per-device enable, disable, delete
			// and policy edits. Copy and timeview creation are not blocked by this check.
			if(groupTimemarkEnabled) {
				showGroupMsg();
				return;
			}
			enableTimeMarkOption();
		}
		else if ( mi == disableTimeMarkMI ) {
			if(groupTimemarkEnabled) {
				showGroupMsg();
				return;
			}
			
			Global.lastOperation = Global.OP_CANCELED;	
			disableTimeMarkOption();
			Global.addStatusMessage(guisb,
				Util.formatMessage(XmlNodeStr.StatusMsg_DisableTimemarkSuccess_text,
				xvd.getName()+"\t"+xvd.getID(),"\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToDisableTimemark_text,
				xvd.getName()+"\t"+xvd.getID(),"\t"));

		}
		else if ( mi == copyTimeMarkMI ) {
			if ( guisb == null )
				return;
			if ( !guisb.checkLicense(4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title) ) {
				return;
			}
			copyTimeMark();
		}
		
		if ( mi == deleteTimeMarkMI ) {
			if(groupTimemarkEnabled ) {
				showGroupMsg();
				return;
			}
			
			deleteTimeMark();
		}
		else if ( mi == createTimeViewMI ) {
			if ( guisb == null )
				return;
			
			if ( !guisb.checkLicense(4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title) ) {
				return;
			}
			
			createTimeView();
		}
		else if ( mi == editTimeMarkPolicyMI ) {
			if ( guisb == null )
				return;
			if ( !guisb.checkLicense(4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title) ) {
				return;
			}
			
			if(groupTimemarkEnabled) {
				showGroupMsg();
				return;
			}
			
			Global.lastOperation = Global.OP_CANCELED;	
			editTimeMarkPolicy();
			Global.addStatusMessage(guisb,
					Util.formatMessage(XmlNodeStr.StatusMsg_UpdateTimemarkPolicySuccess_text,
					xvd.getName()+"\t"+xvd.getID(),"\t"),
					Util.formatMessage(XmlNodeStr.StatusMsg_FailToUpdateTimemarkPolicy_text,
					xvd.getName()+"\t"+xvd.getID(),"\t"));
		}
		else if( mi == aclMI) {
			// The ACL action is fired with a null event and works from its own state. The view is
			// then refreshed to show any change.
			ACLManagementAction.actionPerformed(null);
			refreshViewPanel();
		}
		else if ( mi == propertiesMI ) {
			// show() on the properties dialog is followed immediately by refreshViewPanel. The
			// refresh therefore runs after show() returns, which for a modal dialog is after it
			// closes.
			ResourcePropertiesDialog dlg = new ResourcePropertiesDialog( Global.frame, this );
			dlg.show();
			refreshViewPanel();
		}
	}

	/**
	 * Removes the virtual dev from the xml.
	 * @param xvd - xml config of VDev. 
	 */
    public final void removeVirtualDevFromXML(XVirtualDev xvd) {
		// The parameter hides the xvd field, so the ID sent comes from the argument, not from this
		// node. In remote mode the whole XML is serialised and sent with a delete RPC; only a
		// return of 0 commits, while any other value, a null XML or an exception falls through to
		// abort. In local mode the configuration is simply saved.
		if ( Global.isRemoteXML ) {
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
			SANHost sanHost = guisb.getHost();
			try {
				String xml = GuiUtil.getEntireXML(guisb);
				if ( xml == null )
					throw new Exception();
				DelVirtualDevArgs args = new DelVirtualDevArgs( sanHost.getHandle(), xvd.getID(), xml.getBytes() );
				int nRet = sanHost.getRPCServer().SANConsoleRPCDelVirtualDev_1(args);
				if ( nRet == 0 ) {
					guisb.commit();
					return;
				}
			}
			catch( Exception ex) {
				ex.printStackTrace();
				// ignore
			}
			guisb.abort();
		}
		else 
			GuiUtil.saveConfiguration( this );
	}

	/**
	 * Remove the virtual Device associated with the current object.
	 * 
	 */
    public final void removeVirtualDev() {
		// Same flow as removeVirtualDevFromXML but for this node's own device. A null XML is
		// turned into an exception so that it takes the same abort path as an RPC failure.
		if ( Global.isRemoteXML ) {
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
			SANHost sanHost = guisb.getHost();
			try {
				String xml = GuiUtil.getEntireXML(guisb);
				if ( xml == null )
					throw new Exception();
				DelVirtualDevArgs args = new DelVirtualDevArgs( sanHost.getHandle(), xvd.getID(), xml.getBytes() );
				int nRet = sanHost.getRPCServer().SANConsoleRPCDelVirtualDev_1(args);
				if ( nRet == 0 ) {
					guisb.commit();
					return;
				}
			}
			catch( Exception ex) {
				ex.printStackTrace();
				// ignore
			}
			guisb.abort();
		}
		else 
			GuiUtil.saveConfiguration( this );
	}

	/**
	 * Deletes the virtual Dev from the XML and the GUI.
	 * 
	 */
	public final void delete() {
		// Does not delete anything itself. It opens the break-replication dialog in mode 2 and,
		// when the dialog reports the replica deleted while physical components are shown, clears
		// every physical-device check mark on the bridge.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		BreakReplicationDialog dlg = new BreakReplicationDialog(Global.frame, xvd, 2);
		dlg.show();
		if( Global.showPhysicalComponents && dlg.isReplicaDeleted() ) {
			GuiUtil.uncheckAllPhysicalDevices(guisb);
		}
	}
	
	/** Deletes the replica disk from the GUI and the XML */
	public final boolean deleteReplicaDisk(){
		// record the parent row for later tree row selection
		int row = GuiUtil.getParentRowByNode(this);
		if ( Global.showPhysicalComponents ) {
		}

		// Removes this replica, and every other drive in its private group, from the XML and the
		// tree. The parent row is recorded first so selection can return there afterwards. Drives
		// are removed one at a time, and the first failure returns false; drives already removed
		// stay removed. When a private group exists, its members are cleared and its node removed
		// after all drives are gone.
		XReplicaResources xrr= (XReplicaResources)xvd.getParent();
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );

		GuiReplicaDisk guivd = null;
		Vector drives = null;
		
		XSnapshotGroup xsg = xvd.getPrivateGroup();
		
		// for multi-drive - remove all other replica disks from resource tree
		if ( xsg != null ) {
			drives = xsg.getGroupMemberDevices();
			// Moves this device to the end of the member list so the other drives are removed
			// before it. For example, members [A,B,C] with this node as B become [A,C,B].
			if ( drives != null ) {
				for ( int i = 0; i < drives.size(); i++ ) {
					XVirtualDev xvdDrive = (XVirtualDev) drives.elementAt(i);
					if( xvdDrive.getID() == xvd.getID() ) {
						drives.removeElementAt(i);
						break;
					}
				}
				drives.add(xvd);
			}
		}
		
		// Without a private group, or with an empty member list, only this device is removed.
		if ( drives == null )
			drives = new Vector();
		if ( drives.size() == 0 )
			drives.add(xvd);
		
		for ( int i = 0; i < drives.size(); i++ ) {
			XVirtualDev xvdDrive = (XVirtualDev) drives.elementAt(i);
			// Relies on each member's user object being its GuiReplicaDisk, which setXNode
			// establishes.
			guivd = (GuiReplicaDisk) xvdDrive.getUserObject();
			if(!guivd.removeMyself())
				return false;
		}
		
		if ( xsg != null ) {
			GuiSnapshotGroup guisg = (GuiSnapshotGroup)xsg.getUserObject();
			xsg.removeAllMembers();
			guisg.removeMySelf();
		}

		// Selects the parent row recorded before removal. Once this node is gone its own row no
		// longer exists.
		Global.tree.setSelectionRow(row);
		return true;
	}
	
	/**
	 * Promotes the replica to a regular device through the break replication dialog,
	 * after checking the replication license.
	 */
	public final void convert(){
		
		// Returns early when no bridge is found. Local replicas are checked with checkLicense3
		// code 50; other replicas with checkLicense code 2. The break-replication dialog is then
		// opened in mode 3 and carries out the promotion.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		if(guisb == null) return;
	
		if ( xvd.isLocalReplica() ) {
			

			if ( !guisb.checkLicense3(50, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false) ) {
				return ;
			}
		}else{
			if (!guisb.checkLicense(2, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)){
				return ;
			}
		}
		
		BreakReplicationDialog dlg = new BreakReplicationDialog(Global.frame, xvd, 3);
		dlg.show();
	}
	
	public final boolean convertReplicaDisk() {
		// Defaults to also updating the server, with no file system to copy.
		return convertReplicaDisk(true);	// true: update server configuration
	}
	
	public final boolean convertReplicaDisk(boolean updateServer) {
		return _convertReplicaDisk(updateServer, null);
	}
	
	/**
	 * A NAS replica that has no file system receives a deep clone of xfs (via
	 * XmlUtil.cloneFileSystem), so the model never shares the caller's object. The conversion goes
	 * through the model's user object, which is this node once it has been linked. Any exception
	 * is reported as false, not thrown.
	 */
	private final boolean _convertReplicaDisk(boolean updateServer, XFileSystem xfs) {
		
		if ( Global.showPhysicalComponents ) {
    	}

		if ( xvd.isNASReplica() && xvd.getFileSystem() == null && xfs != null ) {
			xvd.setFileSystem( XmlUtil.cloneFileSystem(xfs) );
		}
		GuiReplicaDisk guivd = null;
		guivd = (GuiReplicaDisk)xvd.getUserObject();
		try {
			if(guivd.convertMyself(updateServer)){
				return true;
			}else{
				return false;
			}
		} catch (Exception ex) {
			return false;
		}
	}
	// for multi-drive replica disk
	public final boolean convertReplicaDisk( boolean updateServer, XFileSystem xfs ) {
		
		// Chooses between single and multi-drive conversion. When a private group lists members,
		// this device is moved to the end of the list, as in deleteReplicaDisk, and the whole
		// group is converted together.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		
		GuiReplicaDisk guivd = null;
		Vector drives = null;
		
		XSnapshotGroup xsg = xvd.getPrivateGroup();
		
		if ( xsg != null ) {
			drives = xsg.getGroupMemberDevices();
			if ( drives != null ) {
				for ( int i = 0; i < drives.size(); i++ ) {
					XVirtualDev xvdDrive = (XVirtualDev)drives.elementAt(i);
					if( xvdDrive.getID() == xvd.getID() ) {
						// move this replica disk to the end of the drives list
						drives.removeElementAt(i);
						break;
					}
				}
				drives.add(xvd);
			}
		}
		
		// Without a private group or member list, this is the same as the single-device
		// conversion.
		if ( xsg == null || drives == null  ) {
			return _convertReplicaDisk(updateServer, xfs);
		}   
		
		// do the conversions for all the drives (vdevs) associated with this group
		return _convertMultiDriveReplicaDisk( guisb, updateServer, xfs, xsg, drives );
		
	}

	/**
	 * Promotes every replica drive of the group to a virtual device, turns the
	 * group into a regular snapshot group and asks the server to promote it.
	 */
	private final boolean _convertMultiDriveReplicaDisk( GuiSANBridge guisb, boolean updateServer, XFileSystem xfs, XSnapshotGroup xsg, Vector drives  ) {
		
		// Converts each drive in the XML only (updateServer false), so no per-drive server call is
		// made. Any failure aborts the whole bridge transaction and returns false. The group is
		// then retyped and sent to the server with one promote call using the group ID. Tree nodes
		// are moved only after the server returns 0, and a tree failure for one drive is printed
		// without stopping the others.
		GuiReplicaDisk guird = null;
		
		// for the given group, convert each of the drives in the XML
		for ( int i = 0; i < drives.size(); i++ ) {
			XVirtualDev xvdDrive = (XVirtualDev)drives.elementAt(i);
			guird = (GuiReplicaDisk)xvdDrive.getUserObject();
			if ( guird != null ){
				if ( xvdDrive.isNASReplica() && xvdDrive.getFileSystem() == null && xfs != null ) {
					xvdDrive.setFileSystem( XmlUtil.cloneFileSystem(xfs) );
				}
				if(!guird.convertMyselfInXML(false)) {
					guisb.abort();
					return false;
				}
			}
		}
		
		// Clean up the group of its replica property and make it a snapshot group
		xsg.setType( XSnapshotGroup.resourceTypeToGroupTypeStr(xvd.getType()) );
		xsg.setReplicationEnabled(false);
		
		// Everything seems to be in order, let's ask the server to convert them
		int ret = convertReplicaDiskOnServer(guisb, 1, xsg.getID() );
		// update the GUI at the same time
		if ( ret == 0 ) {
			// modify the group appropriately
			GuiSnapshotGroup guisg = (GuiSnapshotGroup) xsg.getUserObject();
			// The group node moves under the NAS or SAN resources node depending on the group
			// kind. Its drives are then moved one by one under their default parents.
			guisg.setParent( xsg.isNASGroup() ? guisb.getGuiNASResources() : guisb.getGuiSANResources() );
			
			for ( int i = 0; i < drives.size(); i++ ) {
				XVirtualDev xvdDrive = (XVirtualDev)drives.elementAt(i);
				guird = (GuiReplicaDisk)xvdDrive.getUserObject();
				if ( guird != null ){
					try{
						guird.convertMyselfInTree(null);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					
				}
			}
			
		
		}
		
		return ret == 0;
	}

	
	/**
	 * Reverses the roles of the replica and its primary through the role reversal wizard,
	 * after checking the replication license.
	 */
	public final void swapReplica() {
		// Uses the same license split as convert: code 50 via checkLicense3 for local replicas,
		// code 2 via checkLicense otherwise. After that, the role-reversal wizard action runs with
		// a null event.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		if(guisb == null) return;

		if ( xvd.isLocalReplica() ) {
			if ( !guisb.checkLicense3(50, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false) ) {
				return ;
			}
		}else{
			if (!guisb.checkLicense(2, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)){
				return ;
			}
		}
		roleReversalWizardAction.actionPerformed(null);
	}
	
	/**
	 * Rename the current resource.
	 * 
	 */
    public final void rename() {

        // Only starts in-place editing of this node's tree path. Renaming happens later, through
        // whatever handles the edit.
        Global.tree.startEditingAtPath(GuiUtil.getTreePath(this));
    }

	/**
	 * Enables the write cache for the resource.
	 * 
	 */
    public final int enableWriteCache() {
    	// Returns -1 when the node has no bridge; otherwise returns GuiUtil's result code for this
    	// device's ID.
    	GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
    	if(guisb == null) return -1;

    	return GuiUtil.enableWriteCache( guisb, xvd.getID() );
	}

	/**
	 * Disables the write cache for the resource.
	 */
    public final int disableWriteCache() {
    	GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
    	if(guisb == null) return -1;

    	return GuiUtil.disableWriteCache( guisb, xvd.getID() );
	}
    
	/**
	 * Refresh the resource tree.
	 * 
	 */
	public final void refresh() {
		// Redraws only the view panel; nothing is read from the server here.
		refreshViewPanel();
	}
	
	/**
	 * Removes the current object from configuraion and xml.
	 * 
	 */
	public final boolean removeMyself() {
		/* Step 1. clean up the connections */
		Enumeration enumVDC = xvd.enumVirtualDevConnections();
		// Tears the replica down in a set order. First its client connections and fibre-channel
		// devices are removed through their GUI nodes (connections with no node are skipped),
		// returning false at the first failure. Then the snapshot, cache and hot-zone resources
		// linked to it are detached, and the device is removed from its parent list. In remote
		// mode the delete RPC follows; in local mode the configuration is saved.
		while (enumVDC.hasMoreElements() ) {
			XVirtualDevConnection xvdc = (XVirtualDevConnection)enumVDC.nextElement();
			GuiVirtualDevConnection guivdc = (GuiVirtualDevConnection)xvdc.getUserObject(); 
			if ( guivdc != null ){ 
				if ( !guivdc.removeMyself(GuiUtil.getGuiSANBridge( this )) ){
					return false;
				}
			}
		}
		
		/* Step 2. clean up the FC devices */
		Enumeration enumFCD = xvd.enumFibreChannelDevices();
		while (enumFCD.hasMoreElements() ) {
			XFibreChannelDevice xfcd = (XFibreChannelDevice)enumFCD.nextElement();
			GuiFibreChannelDevice guifcd = (GuiFibreChannelDevice)xfcd.getUserObject(); 
			if ( !guifcd.removeMyself() ) {
				return false;
			}
		}
		
		/* Step 3 clean up the snapshot resources */
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		XSnapshotResources xssr = guisb.xsb.getSnapshotResources();
		if ( xssr != null ) {
			// The snapshot resource is taken out of the bridge-wide snapshot list as well as being
			// unlinked, and the snapshot policy is cleared even when no snapshot list exists.
			XVirtualDev xvdSS = xvd.getSnapshotResource();
			if ( xvdSS != null )
				xssr.removeVirtualDev(xvdSS);
		}
		xvd.setSnapshotPolicy(null);

		// Cache and hot-zone resources are removed from their bridge-wide lists and their settings
		// cleared on the device, so the XML sent next no longer references them.
		if ( xvd.getCacheResource() != null){
			//clean cache Resources prior to deleting the disk
			XSANBridge xsb = xvd.getSANBridge();
			XCacheResources xcr = xsb.getLogicalResources().getCacheResources();
			if ( xcr != null) {
				XVirtualDev xvdCache = xvd.getCacheResource();
				xcr.removeVirtualDev(xvdCache);
			}
			xvd.setCacheProperty(null);
			xvd.setCacheEnabled(false);
		}
		
		if ( xvd.getHotZoneResource()  != null ){
			//clean HOT Resources prior to deleting the disk
			XSANBridge xsb = xvd.getSANBridge();
			XHotZoneResources xhr = xsb.getLogicalResources().getHotZoneResources();
			if ( xhr != null) {
				XVirtualDev xvdHotZone = xvd.getHotZoneResource();
				xhr.removeVirtualDev(xvdHotZone);
			}
			xvd.setHotZonePolicy(null);
			xvd.setHotZoneEnabled(false);
		}

		/* Step 5  remove the device from replica disk list */
		XReplicaResources xrr = (XReplicaResources)xvd.getParent();
		xrr.removeVirtualDev(xvd);
		
		
		// Recomputes the partition data through XmlUtil before serialising, so the XML sent below
		// matches the removals made above.
		XmlUtil.updateIPStorPartition(guisb.xsb);
		
		boolean bRet = true;
		
		if ( Global.isRemoteXML ) {
			SANHost sanHost = guisb.getHost();
			try {
				String xml = GuiUtil.getEntireXML(guisb);
				if ( xml == null )
					throw new Exception();
				DelVirtualDevArgs args = new DelVirtualDevArgs( sanHost.getHandle(), xvd.getID(), xml.getBytes() );
				int nRet = sanHost.getRPCServer().SANConsoleRPCDelVirtualDev_1(args);
				// Only a negative code counts as failure here; 0 or a positive code continues to
				// the tree removal and commit. On failure the result of abort() is returned.
				if ( nRet < 0 ) {
					JOptionPane.showMessageDialog(Global.tree,
							XmlNodeStr.GuiReplicaDisk_RemoveSANRes_Error_text,
							XmlNodeStr.GuiReplicaDisk_title,
							JOptionPane.ERROR_MESSAGE);
					return guisb.abort();
				}
			}
			catch( Exception ex) {
				JOptionPane.showMessageDialog(Global.tree,
						XmlNodeStr.GuiReplicaDisk_RemoveSANRes_Error_text,
						XmlNodeStr.GuiReplicaDisk_title,
						JOptionPane.ERROR_MESSAGE);
				return guisb.abort();
			}
			// Runs before removeNodeFromTree because updateMenuState does nothing once
			// GuiUtil.getGuiSANBridge finds no bridge for the node.
			updateMenuState(false);		// no more node
			GuiUtil.removeNodeFromTree( this );
			
			bRet = guisb.commit();
		}
		else {
			updateMenuState(false);		// no more node
			GuiUtil.removeNodeFromTree( this );
			bRet = GuiUtil.saveConfiguration(guisb);
		}
		return bRet;
	}
	
	/**
	 * Sends a promote call for the given ID (second field 0) in remote mode, or saves the server
	 * configuration in local mode. Exceptions become codes through IPStorError.getErrorCode. Zero
	 * commits; any other code aborts and shows an error dialog. The code is returned either way.
	 */
	public static final int convertReplicaDiskOnServer(GuiSANBridge guisb, int isGroupID, int id) {
		int nRet = -1;
		if ( Global.isRemoteXML ) {
			SANHost sanHost = guisb.getHost();
			PromoteReplicaArgs args = new PromoteReplicaArgs( sanHost.getHandle(), id, 0 );	
			try {
				nRet = sanHost.getRPCServer().SANConsoleRPCPromoteReplica_1(args);
			}
			catch( Exception ex) {
				nRet = IPStorError.getErrorCode(ex);
			}
		}
		else {
			nRet = GuiUtil.saveServerConfiguration( guisb );
		}
		if ( nRet == 0 ) {
			guisb.commit();
		}
		else {
			guisb.abort();
			new ErrorMessageDialog( Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet );
		}
		return nRet;
	}

	/** 
	 * Promotes this replica in the XML, optionally on the server, 
	 * and then moves its node in the resource tree. 
	 */
	public final boolean convertMyself(boolean updateServer) {
		
		// Runs the three stages in order: XML, then optionally the server, then the tree. A failed
		// server call returns false before the tree is touched; convertReplicaDiskOnServer has
		// already aborted and reported it.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );

		if (convertMyselfInXML(updateServer)) {
			if (updateServer) {
				int ret = convertReplicaDiskOnServer(guisb, 0, xvd.getID());
				if (ret != 0)
					return false;
			}
			return convertMyselfInTree();
		} else
			return false;
	}

	/**
	 * Create a regular(for replica drive)/NAS(for replica file system) 
	 * virtual device connection, built a regular virtual device with 
	 * the right XML properties/schema/tags, push the regular virtual 
	 * device to the appropriate virtual device list. 
	 */
	public final boolean convertMyselfInXML(boolean updateServer) {

		// if the replica disk is also a client for another XSAN server,
		// then we need to remove it from the client
		String primaryServerName = (xvd.getRemoteAccessedDisk() == null) ? null :
			xvd.getRemoteAccessedDisk().getServerName();
		// When the replica is served to its primary server, the first connection whose client name
		// equals that server's name is removed. updateServer controls whether that removal reaches
		// the server. The replica is then taken out of the replica list, its remote link and
		// replication flag are cleared, it is retyped and added to the matching resource list, and
		// the partition data is refreshed. Only a failed connection removal, a failed tape-client
		// assignment or a failed local connection returns false.
		if ( primaryServerName != null ) {
			Enumeration enumVDC = xvd.enumVirtualDevConnections();
			while (enumVDC.hasMoreElements() ) {
				XVirtualDevConnection xvdc = (XVirtualDevConnection)enumVDC.nextElement();
				if ( xvdc.getClientName().equals(primaryServerName) ) { 
					GuiVirtualDevConnection guivdc = (GuiVirtualDevConnection)xvdc.getUserObject();
					if ( guivdc != null ) 
						if ( !guivdc.removeMyself(GuiUtil.getGuiSANBridge(this), updateServer) )
							return false;
					break;
				}
			}
		}

		// Must come before retyping: the parent here is still the replica list the device is
		// leaving.
		XReplicaResources xrr = (XReplicaResources)xvd.getParent();
		xrr.removeVirtualDev(xvd);

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		XSANBridge xsb = guisb.xsb;

		XDeviceResources xdr = null;
		
		boolean bRet = false;		

		xvd.setRemoteAccessedDisk(null);
		xvd.setReplicationEnabled(false);
		
		GuiSANClient guiscLocalClient = null;
		XVirtualDevConnection xvdcLocal = null; 

		// Retyping table: NAS replica becomes 2 in NAS resources, 30 becomes 28 in BMR resources,
		// 31 becomes 24 in the virtual tapes, and anything else becomes 1 in SAN resources. For
		// example, a device of type 30 ends up with type 28 under BMR resources.
		if ( xvd.isNASReplica() ) {
			xvd.setType(2);
			xdr = xsb.getNASResources();
			xdr.addVirtualDev(xvd);
		}else if ( xvd.getType() == 30 ) {
			xvd.setType(28);
			xdr = xsb.getLogicalResources().getBMRResources();
			xdr.addVirtualDev(xvd);
		}else if ( xvd.getType() == 31 ) {
			xvd.setType(24);
			xvd.setTapeProperties(xvd.getTapeProperties());
			XVirtualTapes xvts = guisb.xsb.getLogicalResources().getTapeLibraryEmulation().getXVirtualTapes();
			xvts.addVirtualTape(xvd);
			
			// A promoted tape must also be assigned to the tape library client; a non-zero result
			// aborts the transaction and fails the conversion.
			int ret = GuiUtil.assignToTLEClient(guisb.xsb, xvd);
			if ( ret != 0 ) {
				guisb.abort();
				return false;
			}
		}else {
			xvd.setType(1);
			xdr = xsb.getSANResources();
			xdr.addVirtualDev(xvd);
		}
		
		// Only types 2 and 28 get a mode-2 connection to the local client, added in the XML only.
		// convertMyselfInTree later adds its GUI node for NAS devices.
		if ( xvd.getType() == 2 || 
			xvd.getType() == 28 ) {
			XSANClient xclient = guisb.xsb.getLocalClient();
			guiscLocalClient = (GuiSANClient) xclient.getUserObject();
			xvdcLocal = guiscLocalClient.addVirtualDevConnection_xml(xvd, 2);	// wo/ GUI
			if ( xvdcLocal == null ) {
				guisb.abort();
				return false;
			}
		}
		XmlUtil.updateIPStorPartition(guisb.xsb);
		return true;
	}
	
	/**
	 * Moves the node of the promoted device to its new place in the resource tree.
	 */
	public final boolean convertMyselfInTree() {
		// Uses the default parent for the device's kind.
		return convertMyselfInTree(null);
	}

	/**
	 * Moves the node of the promoted device under the given parent,
	 * or under the default resource node when the parent is null.
	 */
	public final boolean convertMyselfInTree(GuiNode guiParent) {
		
		// Drops this node from the tree and builds a new node for the same model under guiParent,
		// or under the default parent when guiParent is null: NAS resources, the virtual vault, or
		// SAN resources. Menu state is cleared first for the reason given in removeMyself. Always
		// returns true.
		XSANBridge xsb = xvd.getSANBridge();
		
		if ( xvd.isNAS() ) {
			updateMenuState(false);
			GuiUtil.removeNodeFromTree(this);
			GuiNASDevice guind = null;

			// With no parent given, the NAS resources node creates and adds the GUI node itself;
			// only the explicit-parent branch builds a GuiNASDevice and selects it here.
			if(guiParent == null){
				GuiNASResources guinr = (GuiNASResources)xsb.getNASResources().getUserObject();
				guinr.addVirtualDev_gui( xvd );
			} else {
				guind = new GuiNASDevice(xvd);
				GuiUtil.addChildNodeToTree( guind, guiParent, true );
				GuiUtil.setSelectionPath(guind);
			}
			
			// Finds the local-client connection created in convertMyselfInXML and adds its GUI
			// node to the local client.
			XSANClient xclient = xsb.getLocalClient();
			XVirtualDevConnection xvdcLocal = xclient.getVirtualDevConnection(xclient.getID(),xvd.getID());
			((GuiSANClient)xclient.getUserObject()).addVirtualDevConnection_gui(xvdcLocal);
			
		}
		else if ( xvd.isTape() ){
			// Tapes get a plain GuiVirtualDev node under the virtual vault by default.
			updateMenuState(false);
			GuiUtil.removeNodeFromTree(this);				
			XVirtualTapes xvts = xsb.getLogicalResources().getTapeLibraryEmulation().getXVirtualTapes();
			GuiVirtualVault guivts = (GuiVirtualVault) xvts.getUserObject();
			GuiVirtualDev guivd = new GuiVirtualDev(xvd);
	
			if ( guiParent == null ) {
				GuiUtil.addChildNodeToTree( guivd, guivts, true );
			}else{
				GuiUtil.addChildNodeToTree( guivd, guiParent, true );
			}
			GuiUtil.setSelectionPath(guivd);
	
		}else {
			updateMenuState(false);
			GuiUtil.removeNodeFromTree(this);
			GuiVirtualDev guivd = new GuiVirtualDev(xvd);
			if ( guiParent == null ) {
				GuiUtil.addChildNodeToTree( guivd, (GuiSANResources)xsb.getSANResources().getUserObject(), true );
			}else{
				GuiUtil.addChildNodeToTree( guivd, guiParent, true );
			}
			GuiUtil.setSelectionPath(guivd);
			
		}
		return true;
	}


	/** 
	 * Create a regular(for replica drive)/NAS(for replica file system) 
	 * virtual device connection, built a regular virtual device with 
	 * the right XML properties/schema/tags, push the regular virtual 
	 * device to the appropriate virtual device list, and update the tree. 
	 */
	public final boolean convertMyself_OLD( boolean updateServer ) {
		// if the replica disk is also a client for another XSAN server,
		// then we need to remove it from the client
		String primaryServerName = (xvd.getRemoteAccessedDisk() == null) ? null :
			xvd.getRemoteAccessedDisk().getServerName();
		// Performs the XML, server and tree stages in a single method. It knows only two target
		// kinds: NAS replicas become type 2 with a local-client connection, and everything else
		// becomes type 1. In remote mode the promote call is made only when updateServer is true.
		// In local mode the node is rebuilt under SAN resources and the configuration save result
		// is returned.
		if ( primaryServerName != null ) {
			Enumeration enumVDC = xvd.enumVirtualDevConnections();
			while (enumVDC.hasMoreElements() ) {
				XVirtualDevConnection xvdc = (XVirtualDevConnection)enumVDC.nextElement();
				if ( xvdc.getClientName().equals(primaryServerName) ) { 
					GuiVirtualDevConnection guivdc = (GuiVirtualDevConnection)xvdc.getUserObject();
					if ( guivdc != null ) 
						if ( !guivdc.removeMyself(GuiUtil.getGuiSANBridge(this), updateServer) )
							return false;
					break;
				}
			}
		}

		XReplicaResources xrr = (XReplicaResources)xvd.getParent();
		xrr.removeVirtualDev(xvd);

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		XSANBridge xsb = guisb.xsb;

		XDeviceResources xdr = null;
		boolean bRet = false;
		xvd.setRemoteAccessedDisk(null);
		xvd.setReplicationEnabled(false);
		
		GuiSANClient guiscLocalClient = null;
		XVirtualDevConnection xvdcLocal = null; 
		if ( xvd.isNASReplica() ) {
			xvd.setType(2);
			xdr = xsb.getNASResources();
			xdr.addVirtualDev(xvd);
			XSANClient xclient = guisb.xsb.getLocalClient();
			guiscLocalClient = (GuiSANClient) xclient.getUserObject();
			xvdcLocal = guiscLocalClient.addVirtualDevConnection_xml(xvd, 2);	// wo/ GUI
			// Unlike convertMyselfInXML, this failure path returns without aborting the bridge.
			if ( xvdcLocal == null )
				return false;
		}
		else {
			xvd.setType(1);
			xdr = xsb.getSANResources();
			xdr.addVirtualDev(xvd);
		}
		XmlUtil.updateIPStorPartition(guisb.xsb);
		
		
		if ( Global.isRemoteXML ) {
			if ( updateServer ) {
				int nRet = convertReplicaDiskOnServer(guisb, 0, xvd.getID());
				if ( nRet != 0 ) {
					return false;
				}
			}
			if ( xvd.isNAS() ) {	
				updateMenuState(false);
				GuiUtil.removeNodeFromTree(this);
				GuiNASDevice guind = new GuiNASDevice(xvd);
				GuiUtil.addChildNodeToTree( guind, (GuiNASResources)((XNASResources)xdr).getUserObject(), true );
				GuiUtil.setSelectionPath(guind);
				guiscLocalClient.addVirtualDevConnection_gui(xvdcLocal);
			}
			else {
				updateMenuState(false);
				GuiUtil.removeNodeFromTree( this );
				GuiVirtualDev guivd = new GuiVirtualDev(xvd);
				GuiUtil.addChildNodeToTree( guivd, (GuiSANResources)((XSANResources)xdr).getUserObject(), true );
				GuiUtil.setSelectionPath(guivd);
			}
			bRet = true;
		}
		else {
			updateMenuState(false);
			GuiUtil.removeNodeFromTree(this);
			GuiVirtualDev guivd = new GuiVirtualDev(xvd);
			GuiUtil.addChildNodeToTree(guivd, (GuiSANResources)((XSANResources)xdr).getUserObject(), true );
			bRet = GuiUtil.saveConfiguration(guisb);
			GuiUtil.setSelectionPath(guivd);
		}
		return bRet;
	}
	
	/**
	 * Sends the expanded replica disk configuration to the server.
	 */
	public final int expandReplicaDisk() {
		
		
		// Refreshes the timestamp, geometry and partition data before serialising, so the server
		// receives the expanded size. In remote mode a negative code shows the RPC error text,
		// aborts and returns that code; an exception aborts and returns the mapped code; otherwise
		// it commits and returns 0. Local mode returns the server-save result.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		xvd.updateTimestamp();
		xvd.generateGeometry();
		XmlUtil.updateIPStorPartition(xvd.getSANBridge());
		
		if(Global.isRemoteXML){
			SANHost sanHost = guisb.getHost();
			try {
				String xml = GuiUtil.getEntireXML(guisb);
				if ( xml == null )
					throw new Exception();
				ModVirtualDevArgs args = new ModVirtualDevArgs( sanHost.getHandle(), xvd.getID(), xml.getBytes() );

				int nRet = sanHost.getRPCServer().SANConsoleRPCModVirtualDev_1(args);
				if ( nRet < 0 ) {
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiReplicaDisk_ExpandReplicaDisk_Error_text+"\n"+IPStorError.getRPCError(nRet),
						XmlNodeStr.GuiReplicaDisk_title,
						JOptionPane.ERROR_MESSAGE);
					guisb.abort();
					return nRet;
				}
			}
			catch( Exception ex) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiReplicaDisk_ExpandReplicaDisk_Error_text,
					XmlNodeStr.GuiReplicaDisk_title,
					JOptionPane.ERROR_MESSAGE);
				guisb.abort();
				return IPStorError.getErrorCode(ex);
			}

			guisb.commit();
			if(xvd.hasMirror()) {
			}
			
			return 0;
		}else
			return GuiUtil.saveServerConfiguration(this);
	
	}
	
	/** 
	 * Find the namesever and add the vdev  to the san client. 
	 * @param vdev
	 * @return true if the add is sucessful, false if failed. 
	 */
	private boolean assignNASDeviceToLocalClient(XVirtualDev vdev) {

		// Looks up the client named after this server and creates it, without GUI, when it is
		// missing. It then adds a mode-2 connection for vdev, this time with GUI. Returns false
		// when the bridge has no model or either step fails.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this); 
		if ( guisb.xsb == null )
			return false;	// name server not found
			
		String strClientName = guisb.xsb.getName();
		XSANClient xclient = null;

		XSANClientList xclientlist = guisb.xsb.getSANClientList();
		xclient = xclientlist.getClient(strClientName);
		if (xclient == null)
		{
			xclient = new XSANClient();
			xclient.setName(strClientName);
			if (!((ISANClientList) xclientlist.getUserObject())
					.addSANClient(xclient))  // this is wo/ GUI
				return false;
		}
		
		if ( !((ISANClient)xclient.getUserObject()).addVirtualDevConnection(vdev, 2) )	// this adds w/ GUI
			return false;
		return true;
	}



	/**
	 * @return true, if the target NAS option bits are enabled, otherwise false
	 */
	private boolean isTargetNASOptionEnabled() {
		
		// Every type other than 4 passes. For type 4 the bridge's NAS option decides, and a
		// missing bridge, properties or option counts as disabled.
		if ( xvd.getType() != 4 )
			return true;
		boolean bEnableNAS = false;
		XSANBridge xsb = xvd.getSANBridge();
		if ( xsb != null ) {
			XProperties props = xsb.getProperties();
			if ( props != null ) {
				XNASOption xno = props.getNASOption();
				if ( xno != null ) {
					bEnableNAS = xno.getValue();
				} 
			}
		}
		return bEnableNAS;
	}


	public final void shareSANResourceWizard() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Opens the client assignment wizard for this device; the view is refreshed once the
		// constructor returns.
		new SANClientWizard(Global.frame, xvd, guisb.xsb);
		refreshViewPanel();
	}

	public final void createSANMirrorWizard() {
		// Needs a replication license (code 50 for local replicas, 2 otherwise) and then mirror
		// license 16448. Once the wizard has created a mirror, the expand action is disabled.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if(guisb == null) return;

		if ( xvd.isLocalReplica() ) {
			if ( !guisb.checkLicense3(50, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false) ) {
				return ;
			}
		}else{
			if (!guisb.checkLicense(2, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)){
				return ;
			}
		}

		//check for mirror enabled.
		if ( !guisb.checkLicense(16448, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false)) {
			return ;
		}
		createMirrorWizardAction.actionPerformed(null);
		if ( xvd.hasMirror() ) {
			expandSANResourceWizardAction.setEnabled(false);
		}
		refreshViewPanel();
	}

	
	public final boolean removeMirror() {
		// The confirmation text differs for virtual and non-virtual devices. After a yes, the
		// removal runs inside a transaction through the task processor. A non-zero result marks
		// the operation failed and shows an error; otherwise OP_SUCCEEDED is recorded.
		String msg = xvd.isVirtualDevice() ? 
						XmlNodeStr.GuiVirtualDev_RemoveMirror_Confirmation_text : 
						XmlNodeStr.GuiVirtualDev_RemoveMirror_Confirmation4Direct_text;
		int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
								msg, 
								XmlNodeStr.GuiVirtualDev_title, 
								JOptionPane.YES_NO_OPTION, 
								JOptionPane.QUESTION_MESSAGE);
		if (reply != JOptionPane.YES_OPTION )
			return false;

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		int ret = 0;
		ret = guisb.beginTransaction( 0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title );
		if ( ret != 0 )
			return false;	
			
		Object[] args = { new Boolean(true) };
		// The processor is given the method name as a string, so renaming removeMirrorRPC or
		// changing its parameter type breaks this call without a compile error. The single
		// argument true allows physical devices to be offline.
		ret = GuiUtil.invokeDefaultTaskProcessor( this, "removeMirrorRPC", args,
				XmlNodeStr.GuiVirtualDev_title, 
				Util.formatMessage(XmlNodeStr.RemoveMirror_Progress_text, xvd.getName(),"\t")
				);
		if ( ret != 0 ) {
			Global.lastOperation = Global.OP_FAILED;
			guisb.endTransaction();
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiVirtualDev_RemoveMirror_Error_text,
				XmlNodeStr.GuiVirtualDev_title,
				JOptionPane.ERROR_MESSAGE);
			return false;
		}
		guisb.endTransaction();
		Global.lastOperation = Global.OP_SUCCEEDED;
		return true;
	}
	
	//necessary since GuiUtil.invokeDefaultTaskProcesor() requires RPC methods return Integer, not int
	public Integer removeMirrorRPC( Boolean allowPDevOffline ) {
		// Converts removeMirrorEx's boolean into the Integer the task processor expects: true
		// becomes 0, false becomes -1.
		int ret =  removeMirrorEx(allowPDevOffline.booleanValue()) ? 0 : -1;
		return new Integer(ret);
	}
	
	public final boolean removeMirrorEx( boolean allowPDevOffline) {
		// The node is unchecked for the duration and re-checked on every remote outcome. The
		// mirror data set is removed from the model before the XML is serialised, so the server
		// receives the mirror-free configuration.
		GuiUtil.setChecked(this, false );
		xvd.removeMirrorDataSet();
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XmlUtil.updateIPStorPartition(guisb.xsb);
		
		if ( Global.isRemoteXML ) {
			SANHost sanHost = guisb.getHost();
			try {
				String xml = GuiUtil.getEntireXML(guisb);
				if ( xml == null )
					throw new Exception();
				RemoveMirrorArgs rmarg = new RemoveMirrorArgs( sanHost.getHandle(), xvd.getID(),
					allowPDevOffline ? 1 : 0,
					xml.getBytes() );
				int nRet = sanHost.getRPCServer().SANConsoleRPCRemoveMirror_1(rmarg);
				// A negative code aborts, shows the code, refreshes and returns false. An
				// exception follows the same path without a dialog. 0 or a positive code commits.
				if ( nRet < 0 ) {
					guisb.abort();
					new ErrorMessageDialog( Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet );	
					refreshViewPanel();
					GuiUtil.setChecked(this, true);
					return false;
				}
			}
			catch ( Exception ex) {
				guisb.abort();
				refreshViewPanel();
				GuiUtil.setChecked(this, true);
				return false;
			}
			guisb.commit();
			GuiUtil.setChecked(this, true);
		}
		else
			GuiUtil.saveConfiguration(this);
		// The expand action becomes available again only when no mirror remains.
		expandSANResourceWizardAction.setEnabled(!xvd.hasMirror());
		
		refreshViewPanel();
		
		return true;
	}

	
	/**
	 * Uses the same license gate as createSANMirrorWizard. A transaction is opened only in remote
	 * mode, and the processor runs syncMirrorRPC by name. Only a negative result shows the error
	 * dialog, but any non-zero result records OP_FAILED. For example, a result of 3 fails
	 * silently.
	 */
	public final void syncMirror() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if(guisb == null) return;
		
		if ( xvd.isLocalReplica() ) {
			if ( !guisb.checkLicense3(50, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false) ) {
				return ;
			}
		}else{
			if (!guisb.checkLicense(2, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)){
				return ;
			}
		}
		
		if ( !guisb.checkLicense(16448, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false)) {
			return ;
		}
		
		int ret = 0;
		if ( Global.isRemoteXML ) {
			ret = guisb.beginTransaction( 0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title );
			if ( ret != 0 )
				return;	
		}
		ret = GuiUtil.invokeDefaultTaskProcessor( this, "syncMirrorRPC", null,
				XmlNodeStr.GuiVirtualDev_title, Util.formatMessage(XmlNodeStr.SyncMirror_Progress_text, xvd.getName(),"\t")
				);
		if ( ret < 0 ) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiVirtualDev_SyncMirror_Error_text,
				XmlNodeStr.GuiVirtualDev_title,
				JOptionPane.ERROR_MESSAGE);
		}
		Global.lastOperation = (ret == 0) 
							? Global.OP_SUCCEEDED 
							: Global.OP_FAILED;
		if ( Global.isRemoteXML )
			guisb.endTransaction();
	}
	
	
	//necessary since GuiUtil.invokeDefaultTaskProcesor() requires RPC methods return Integer, not int
	public Integer syncMirrorRPC() {
		// Wraps the int result in an Integer for the task processor.
		int ret =  syncMirrorEx();
		return new Integer(ret);
	}

	/**
	 * In remote mode a negative RPC code shows a dialog and is returned, and an exception returns
	 * -2. Otherwise, and always in local mode, the bridge's DXML is resynced, the view refreshed
	 * and 0 returned.
	 */
	public final int syncMirrorEx() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if ( Global.isRemoteXML ) {	
			SANHost sanHost = guisb.getHost();
			SyncMirrorArgs smarg = new SyncMirrorArgs( sanHost.getHandle(), xvd.getID() );
			try {	
				int nRet = sanHost.getRPCServer().SANConsoleRPCSyncMirror_1(smarg);
				if ( nRet < 0 ) {
					new ErrorMessageDialog( Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet );
					return nRet;
				}
			}
			catch ( Exception ex ) {
				return -2;
			}
		}
		guisb.syncDXML();

		refreshViewPanel();
		return 0;
	}
	
	/**
	 * Single-step task list shared between promoteMirror and PromoteMirrorProcessor. The processor
	 * writes the RPC result into m_nStatus and promoteMirror reads it after the dialog closes. The
	 * field belongs to the node, so each run overwrites the previous status.
	 */
	TaskInfo[] m_promoteMirrorTask = {
			new TaskInfo( 1, null,
				XmlNodeStr.GuiVirtualDev_PromoteMirrorTaskMsg_text
			)
		};

	/**
	 * Guards run first: active or dirty cache, a NAS replica whose bridge has no NAS resources
	 * node, and the device, NAS and tape limits. A name dialog and a transaction follow. The
	 * mirror data set is then moved off this device and becomes the first data set of a new type 1
	 * or type 2 device. Depending on whether this device still has a primary data set, the new
	 * device is added directly through the resource nodes or through the promote-mirror RPC.
	 */
	public final void promoteMirror() {
		boolean isNASReplica = false;
		if ( xvd.isNASReplica() ) {
			isNASReplica = true;
		}
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		
		XCacheProperty xcrp = xvd.getCacheProperty();
		// With no cache property the cache counts as suspended. Promotion is blocked when the
		// cache is enabled and either not suspended, or suspended but dirty. For example, enabled
		// and suspended with a clean cache passes.
		boolean suspend = xcrp != null ? xcrp.getSuspended() : true;
		if ( xvd.isCacheEnabled() && (!suspend || (suspend && GuiUtil.isCacheDirty(guisb, xvd))) ) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.cacheActive_PromoteMirror_Error_text,
					XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		if ( isNASReplica && guisb.getGuiNASResources() == null ) {
			Global.lastOperation = Global.OP_FAILED;
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_PromoteMirror_Error_text,
					XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// Uses >=, so reaching the limit already blocks. For example, 64 devices with a maximum of
		// 64 shows the error and stops.
		if ( guisb.xsb.getTotalVirtualDevices() >= guisb.xsb.getMaxVDev() ) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				Util.formatMessage(XmlNodeStr.MaxVdevReached_PromoteMirror_Error_text,String.valueOf(guisb.xsb.getTotalVirtualDevices())+"\t"+
						String.valueOf(guisb.xsb.getMaxVDev()),"\t"),
				XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		if ( isNASReplica && guisb.xsb.getTotalNASDevices() >= guisb.xsb.getMaxNASDiskAllowed() ) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
			Util.formatMessage(XmlNodeStr.MaxNASDiskReached_PromoteMirror_Error_text,String.valueOf(guisb.xsb.getTotalNASDevices())+"\t"+
				String.valueOf(guisb.xsb.getMaxNASDiskAllowed()),"\t"),
			XmlNodeStr.GuiNASDevice_title, JOptionPane.ERROR_MESSAGE);
			return;
		}
			
		if ( xvd.isTAPEReplica() &&  guisb.xsb.getTotalVTapes() >= guisb.xsb.getMaxVTapes() ) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					Util.formatMessage(XmlNodeStr.MaxVTapeReached_PromoteMirror_Error_text,String.valueOf(guisb.xsb.getTotalVTapes())+"\t"+
							String.valueOf(guisb.xsb.getMaxVTapes()),"\t"),
							XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// Tells the name dialog whether it is naming a NAS device (2) or a SAN device (1).
		int deviceType = isNASReplica ? 2 : 
			1;
		EnterResourceNameDialog dialog = new EnterResourceNameDialog (Global.frame, GuiUtil.getGuiSANBridge(this), deviceType);
		if (!dialog.isOKClicked())
			return;
		// The transaction starts only after the user confirms a name, so cancelling the dialog
		// leaves nothing to end.
		int ret = guisb.beginTransaction( 0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title );
		if ( ret != 0 )
			return;	
		String name = dialog.getDeviceName();   

		// The new device takes the chosen name; its ID and placement come later from the resource
		// node or the XML lists.
		XVirtualDev newxvd = new XVirtualDev();
		newxvd.setCategory(1);
		newxvd.setName(name);
			
		// the mirror data set becomes the primary data set of the new device
		XLocalDataSet xlds = xvd.getMirrorDataSet();
		xvd.removeMirrorDataSet(); 

		xlds.setType(1);
		newxvd.addLocalDataSet(xlds);

		if ( isNASReplica ) {
			newxvd.setType(2);
			XFileSystem xfs = xvd.getFileSystem();	
			newxvd.setFileSystem(xfs);
		}
		else {
			newxvd.setType(1);
		}
		
		
		// When this device has no primary data set, the new device is added through the SAN or NAS
		// resources node, and no PromoteMirror RPC is sent on this path.
		if ( xvd.getPrimaryDataSet() == null ) {

			GuiNASResources guinr = null;
			GuiSANResources guisr = null;
			if ( isNASReplica ) {
				guinr = guisb.getGuiNASResources();
			}
			else {
				guisr = guisb.getGuiSANResources();
			}
			
			// Local mode saves first and then builds the tree node itself: a SAN node for type 1
			// or SAN timeview devices, a NAS node otherwise.
			if ( !Global.isRemoteXML ) {
				GuiUtil.saveConfiguration(this);
				guisb.endTransaction();
			
				if ( newxvd.getType() == 1 || newxvd.isSANTimeView() )
				{
					GuiVirtualDev guivd = new GuiVirtualDev(newxvd);
					GuiUtil.addChildNodeToTree( guivd, guisr, true );
				}
				else {
					GuiNASDevice guind = new GuiNASDevice(newxvd);
					GuiUtil.addChildNodeToTree( guind, guinr, true );
				}
				refreshViewPanel();
				Global.lastOperation = Global.OP_SUCCEEDED;
			}
			else {
				// Remote mode relies on the resources node to add the device; a return of 0 from
				// either call counts as success, and the transaction is ended on both outcomes.
				boolean bAdded;
				if ( isNASReplica ) {
					bAdded = (guinr.addVirtualDevEx( newxvd ) == 0);	// this will add the device w/ GUI
				}
				else {
					bAdded = (guisr.addVirtualDev( newxvd, false ) == 0); // don't update gui
				}
				if ( bAdded ) {
					guisb.endTransaction();
					Global.lastOperation = Global.OP_SUCCEEDED;
				}
				else {
					guisb.endTransaction();
					Global.lastOperation = Global.OP_FAILED;
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
							XmlNodeStr.GuiVirtualDev_PromoteMirror_Error_text,
							XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
				}
			}
			return ;
		}
		
		// Unchecked while the server works. It is re-checked on remote success, and the processor
		// re-checks it on any exception.
		GuiUtil.setChecked(this, false);
		
		if ( isNASReplica ) 
		{
			GuiNASResources guinr = guisb.getGuiNASResources();
			guinr.xnr.addVirtualDev(newxvd);
			XSANClient xsc = guisb.xsb.getClient(guisb.xsb.getName());
			// A NAS device also gets a mode-2 connection to the client named after this server.
			xsc.createVirtualDevConnection( newxvd, 2 );
		}
		else {
			GuiSANResources guisr = guisb.getGuiSANResources();
			guisr.xsr.addVirtualDev(newxvd);
		}
		
		// The inquiry string and timestamp are generated before the partition refresh, so the XML
		// sent to the server already contains them.
		newxvd.generateInquiryString();
		newxvd.updateTimestamp();

	    XmlUtil.updateIPStorPartition(guisb.xsb);
		

		if ( Global.isRemoteXML ) {
			TaskProcessDialog taskProcessDlg = new TaskProcessDialog( Global.frame,
					XmlNodeStr.GuiVirtualDev_title, new PromoteMirrorProcessor( newxvd ), m_promoteMirrorTask );
			taskProcessDlg.show();
			// Any non-zero status (an RPC result or one of the processor's exception codes)
			// aborts, ends the transaction, refreshes and shows that code.
			if ( m_promoteMirrorTask[0].m_nStatus != 0 ) {
				guisb.abort();
				guisb.endTransaction();
				refreshViewPanel();
				new ErrorMessageDialog( Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_title, m_promoteMirrorTask[0].m_nStatus );	
				return ;
			}
			guisb.commit();
			guisb.endTransaction();
			GuiUtil.setChecked(this, true);
		}
		else {
			GuiUtil.saveConfiguration(this);
			guisb.endTransaction();
		}

		Global.lastOperation = Global.OP_SUCCEEDED;
		
		// Tree nodes are created only after the server or the local save has accepted the change.
		if ( isNASReplica ) {
			GuiNASResources guinr = guisb.getGuiNASResources();
			GuiNASDevice guind = new GuiNASDevice(newxvd);
			GuiUtil.addChildNodeToTree( guind, guinr, true, false );
		}
		else {
			GuiSANResources guisr = guisb.getGuiSANResources();
			GuiVirtualDev guivd = new GuiVirtualDev(newxvd);
			GuiUtil.addChildNodeToTree( guivd, guisr, true );
		}
		refreshViewPanel();
		
	}

	/**
	 * Runs the promote-mirror RPC for the dialog. It sends the source device (outer xvd), the new
	 * device and the whole XML, and reports back only through m_promoteMirrorTask.
	 */
	private class PromoteMirrorProcessor implements ITaskProcessor {
		XVirtualDev newxvd;

		PromoteMirrorProcessor( XVirtualDev newxvd ) {
			this.newxvd = newxvd;
		}

		/**
		 * Processes the promote mirror task by calling the server.
		 * Sets the error code in m_nStatus field of TaskInfo object and
		 * always returns 0.
		 * 
		 * @param currentTaskInfo
		 *            object contaning information about the task
		 * @see com.rennonix.ipsan.console.widget.TaskInfo
		 */
		public int processTask(TaskInfo currentTaskInfo) {
			
			int ret = 0;
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(GuiReplicaDisk.this);
			SANHost sanHost = guisb.getHost();
			// Raises the host timeout to 180 for this call only; resetTimeout below restores it.
			sanHost.setTimeout(180);
			
			try {
	               String xml = GuiUtil.getEntireXML(guisb);
	               if ( xml == null )
	            	   throw new Exception();
	               PromoteMirrorArgs arg = new PromoteMirrorArgs( sanHost
						.getHandle(), xvd.getID(), newxvd.getID(), xml
						.getBytes() );
				ret = sanHost.getRPCServer().SANConsoleRPCPromoteMirror_1(arg);
				if ( ret < 0 ) {
					Global.lastOperation = Global.OP_FAILED;
				}
			}catch(RPCTimeoutException ex){
				// Each exception class maps to its own fixed code, which promoteMirror then shows
				// through ErrorMessageDialog.
				ret = 150994945;
				GuiUtil.setChecked(GuiReplicaDisk.this, true);
			}catch(RPCException ex){
				ret = 150994946;
				GuiUtil.setChecked(GuiReplicaDisk.this, true);
			}catch(Exception ex){
				ret = 150994947;
				GuiUtil.setChecked(GuiReplicaDisk.this, true);
			}
			// Reached on success and after every caught exception, so the raised timeout does not
			// outlast this task.
			sanHost.resetTimeout();
			m_promoteMirrorTask[0].m_nStatus = ret;
			return 0;
		}

		/**
		 * Returns an empty string for every code; promoteMirror shows the error itself.
		 */
		public String getErrorMessage(int errorCode) {
			String strError = "";
			return strError;
		}
	}


	/**
	 * Same license gate as syncMirror, but the transaction is opened in both modes. In remote mode
	 * any non-zero processor result marks the operation failed, aborts, ends the transaction and
	 * shows the code. On success it commits (or saves locally), records OP_SUCCEEDED, ends the
	 * transaction and refreshes.
	 */
	public final void swapMirror() {
		
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if(guisb == null) return;
		
		if ( xvd.isLocalReplica() ) {
			if ( !guisb.checkLicense3(50, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false) ) {
				return ;
			}
		}
		else
		{
			if (!guisb.checkLicense(2, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)){
				return ;
			}
		}

		if ( !guisb.checkLicense(16448, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false)) {
			return ;
		}
		
		int ret = 0;

		ret = guisb.beginTransaction( 0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title );
		if ( ret != 0 )
			return;	
		
		if ( Global.isRemoteXML ) {
			ret = GuiUtil.invokeDefaultTaskProcessor( this, "swapMirrorRPC", null,
					XmlNodeStr.GuiVirtualDev_title, Util.formatMessage(XmlNodeStr.SwapMirror_Progress_text, xvd.getName(),"\t")
					);		
			if ( ret != 0 ) {
				Global.lastOperation = Global.OP_FAILED;
				guisb.abort();
				guisb.endTransaction();
				new ErrorMessageDialog( Global.frame, XmlNodeStr.GuiVirtualDev_title, ret );
				return;
			}
			guisb.commit();
		}
		else {
			GuiUtil.saveConfiguration(this);
		}

		Global.lastOperation = Global.OP_SUCCEEDED;
		guisb.endTransaction();
		refreshViewPanel();
	}
	
	
	/**
	 * Serialises the whole configuration through guisb.xsc and sends it with the device ID in a
	 * swap-mirror call. Exceptions become codes through IPStorError, so the processor always gets
	 * an Integer back.
	 */
	public Integer swapMirrorRPC() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		SANHost sanHost = guisb.getHost();
		StringWriter sw = new StringWriter();
		guisb.xsc.writeEntireXML(sw);
		SwapMirrorArgs rmarg = new SwapMirrorArgs(sanHost.getHandle(), xvd.getID(),	sw.toString().getBytes() );
		int ret;
		try {
			ret = sanHost.getRPCServer().SANConsoleRPCSwapMirror_1(rmarg);
		}
		catch ( Exception ex ) {
			ret = IPStorError.getErrorCode(ex);
		}
		return new Integer(ret);
	}

	/**
	 * Adds the data set to the device and refreshes its timestamp and partition data before any
	 * server call. In remote mode AddMirror is sent with no XML payload. A negative code shows a
	 * dialog, and both that case and an exception return the result of abort(). Success commits
	 * and re-checks the node.
	 */
	public final boolean addMirrorDataSet(XLocalDataSet xlds) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		xvd.addLocalDataSet(xlds);
		xvd.updateTimestamp();
		XmlUtil.updateIPStorPartition(guisb.xsb);
		if ( Global.isRemoteXML ) {
			SANHost sanHost = guisb.getHost();
			AddMirrorArgs amarg = new AddMirrorArgs( sanHost.getHandle(), xvd.getID(), null );
			try {
				int nRet = sanHost.getRPCServer().SANConsoleRPCAddMirror_1(amarg);
				if ( nRet < 0 ) {
					new ErrorMessageDialog( Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet );	
					return guisb.abort();
				}
			}
			catch ( Exception ex ) {
				ex.printStackTrace();
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_AddMirror_Error_text,
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
				return guisb.abort();
			}
			guisb.commit();
			GuiUtil.setChecked(this, true);
		}
		else {
			GuiUtil.saveConfiguration(this);
		}
		refreshViewPanel();
		return true;
	}

	public final int expandVirtualDev() {
	    // For a replica, expanding the virtual device is the same as expandReplicaDisk.
	    return expandReplicaDisk();
	}
	
	/**
	 * Returns null when no bridge is found; otherwise the timemark info for this device's ID.
	 */
	public GetTimeMarkInfoRes getTimeMarkInfoRes() {
    	GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
    	if (guisb == null) 
    		return null;
    	return GuiUtil.getTimeMarkInfoResByVid( guisb, xvd.getID() );
	}
	
	/**
	 * Same null rule as getTimeMarkInfoRes; returns GuiUtil's timemark rows for this device.
	 */
	public Object[] getTimeMarkInfo() {
    	GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
    	if (guisb == null) 
    		return null;
    	return GuiUtil.getTimeMarkInfo( guisb, xvd.getID() );
		}
	
	public final void expandSnapshotResourceOption() {
		// The wizard works on the snapshot resource, not on the replica itself.
		new ExpandResourceWizard(Global.frame, xvd.getSnapshotResource());
		refreshViewPanel();
	}
	
	public final void snapshotResourcePolicy() {
		// The extra true argument opens the timemark dialog in its snapshot-resource policy form;
		// editTimeMarkPolicy opens the same dialog without it.
		TimemarkPropertiesDialog dlg = new TimemarkPropertiesDialog(Global.frame, xvd, true);
		dlg.show();
		refreshViewPanel();
	}
	
	public final int createCacheResource(XVirtualDev xvdCache) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		// Delegates to GuiUtil with both the replica and the new cache device.
		return GuiUtil.createCacheResource(guisb, xvd, xvdCache);
	}
	
	public final void enableCacheResourceOption() {
	}
	
	public final void disableCacheResourceOption() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		// The RPC helper handles the server work; the view is refreshed whatever its outcome.
		RPC.call.disableCacheResourceOption(guisb, xvd);
		refreshViewPanel();
	}
	
	public final void suspendCacheResourceOption() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		RPC.call.suspendCacheResourceOption(guisb, xvd);
		refreshViewPanel();
	}
	
	public final void resumeCacheResourceOption() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Resuming needs license 278528; without it the method returns before any server call.
		if ( !guisb.checkLicense(278528, 
				true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false)) {
			return ;
		}
		RPC.call.resumeCacheResourceOption(guisb, xvd);
		refreshViewPanel();
	}
	
	public final void enableTimeMarkOption() {
		enableTimeMarkWizardAction.actionPerformed(null);
		refreshViewPanel();
	}
	
	public final void disableTimeMarkOption() {
		// Refreshes only when the helper reports success.
		if (RPC.call.disableTimeMarkOption(xvd, XmlNodeStr.GuiVirtualDev_title)) {
			refreshViewPanel();
		}
	}
	
	public final void createTimeView() {
		// Checks the device limit against the host's maximum, and for NAS replicas the NAS limit,
		// using >= so reaching a limit blocks. The status message reads the timemark timestamp
		// from the dialog, so dispose() must come after it.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		
		if ( guisb.xsb.getTotalVirtualDevices() >= guisb.getHost().getMaxVDev() ) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					Util.formatMessage(XmlNodeStr.MaxVdevReached_CreateTimeView_Error_text,String.valueOf(guisb.xsb.getTotalVirtualDevices())+"\t"+
							String.valueOf(guisb.getHost().getMaxVDev()),"\t"),
							XmlNodeStr.GuiNASDevice_title, JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		if ( xvd.isNASReplica() && guisb.xsb.getTotalNASDevices() >= guisb.xsb.getMaxNASDiskAllowed() ) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					Util.formatMessage(XmlNodeStr.MaxNASDiskReached_CreateTimeView_Error_text, String.valueOf(guisb.xsb.getTotalNASDevices())+"\t"+
						String.valueOf(guisb.xsb.getMaxNASDiskAllowed()),"\t"),
					XmlNodeStr.GuiNASDevice_title, JOptionPane.ERROR_MESSAGE);
			return;
		}
			
			
		
		Global.lastOperation = Global.OP_CANCELED;	
		CreateTimeViewDialog dlg = new CreateTimeViewDialog(Global.frame, GuiReplicaDisk.this);
		dlg.show();
		Global.addStatusMessage(guisb,
				Util.formatMessage(XmlNodeStr.StatusMsg_CreateTimeviewSuccess_text,
						Util.getTimeString(dlg.getTimemarkTimestamp())+"\t"+xvd.getName()+"\t"+xvd.getID(),"\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToCreateTimeview_text,
				xvd.getName()+"\t"+xvd.getID(),"\t"));
		dlg.dispose();
		refreshViewPanel();
	}

	public final void createTimeMark() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		// Opens the creation dialog for this node and refreshes afterwards; no status message is
		// posted.
		CreateTimeMarkDialog dlg = new CreateTimeMarkDialog(Global.frame, GuiReplicaDisk.this);
		dlg.show();
		refreshViewPanel();
	}
	
	public final void copyTimeMark() {
		timemarkCopyWizardAction.actionPerformed(null);
	}
	
	/**
	 * The dialog reports whether one or several timemarks were deleted, and that choice selects
	 * the success text. Unlike the other actions, the status message is posted with this node
	 * instead of the bridge.
	 */
	public final void deleteTimeMark() {
		Global.lastOperation = Global.OP_CANCELED;	
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		DeleteTimeMarkDialog dlg = new DeleteTimeMarkDialog(Global.frame, GuiReplicaDisk.this);
		dlg.show();
		
		String str = null;
		if(dlg.isSingleDeletion())
		{
			str = Util.formatMessage(XmlNodeStr.StatusMsg_SingleDeleteTimemarkSuccess_text,
					Util.getTimeString(dlg.getTimemarkTimestamp())+"\t"+xvd.getName()+"\t"+xvd.getID(),"\t");
		}else
		{
			str = Util.formatMessage(XmlNodeStr.StatusMsg_MultiDeleteTimemarkSuccess_text,
					Util.getTimeString(dlg.getTimemarkTimestamp())+"\t"+xvd.getName()+"\t"+xvd.getID(),"\t");
		}
		Global.addStatusMessage(this,
				str,
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToDeleteTimemark_text,
						xvd.getName()+"\t"+xvd.getID(),"\t"));
		dlg.dispose();
		refreshViewPanel();
	}

	/**
	 * Takes an int flag and goes through GuiUtil.setupTimemarkcopy with this node and the replica
	 * title.
	 */
	public boolean setupTimemarkcopy(int timemarkstamp, XVirtualDev targetVdev, int newDevice) {
		return GuiUtil.setupTimemarkcopy(this, XmlNodeStr.GuiReplicaDisk_title, timemarkstamp, targetVdev, newDevice);
	}
	
	/**
	 * Sets up a copy of the given timemark.
	 * 
	 * @param timemarkTimestamp - stamp
	 * @param targetVdev - target VDev
	 * @param isTargetNew - whether the target is a new device
	 * 
	 * @return result code of the setup
	 * 
	 */
	public int setupTimemarkCopy(int timemarkTimestamp, XVirtualDev targetVdev, boolean isTargetNew) {
		// Boolean variant that goes through GuiUtil.setupTimeMarkCopy with the bridge and device
		// instead of the node.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		return GuiUtil.setupTimeMarkCopy(guisb, xvd, timemarkTimestamp, targetVdev, isTargetNew);
	}
	
	public final int enableTimeMark() {
		// Returns GuiUtil's result code unchanged.
		return GuiUtil.enableTimeMark( xvd );
	}
	
	public final void editTimeMarkPolicy() {
		// Opens the timemark policy dialog for the device and refreshes the view afterwards.
		TimemarkPropertiesDialog dlg = new TimemarkPropertiesDialog(Global.frame, xvd);
		dlg.show();
		refreshViewPanel();
	}
	
	public final void backupEnable() {
		// The wizard runs in its constructor; the view is refreshed afterwards.
		new EnableBackupWizard(Global.frame, xvd);
		refreshViewPanel();
	}
	
	public final void backupDisable() {
		// As with disabling timemarks, the view is refreshed only when the helper reports success.
		if (RPC.call.backupDisable(xvd, XmlNodeStr.GuiVirtualDev_title)) {
			refreshViewPanel();
		}
	}
	
	
	public final void backupEdit() {
		boolean inGroup = false;
		
		// Any group snapshot ID above 0 counts as group membership and puts the properties dialog
		// into its group form; 0 or a negative ID does not.
		if(xvd.getGroupSnapshotID() >0 ) {
			xvd.getSANBridge().getSnapshotGroupNameByVID(xvd.getID());
			inGroup = true;
		}
		
		BackupPropertiesDialog dlg = new BackupPropertiesDialog(Global.frame, xvd, inGroup);
		dlg.show();
		refreshViewPanel();
	}
	
	public final int enableBackup() {
		// Passes false, so the RPC runs directly without the task processor.
		return enableBackup(false);	// not use task processor
	}
	
	/**
	 * Returns -1 when there is no snapshot resource, before any commit or abort. Otherwise remote
	 * mode calls the helper, with or without the progress task, and local mode saves and treats
	 * the result as 0. Non-zero aborts and shows the code; 0 commits, in local mode as well.
	 */
	public final int enableBackup(boolean useTaskProcessor) {
		int ret = -1;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		if ( xvd.getSnapshotResource() == null ) {
			return -1;
		}
		if ( Global.isRemoteXML ) {
			if ( useTaskProcessor )
				ret = RPC.call.enableBackup(xvd, XmlNodeStr.GuiVirtualDev_title, XmlNodeStr.EnableBackup_Progress_text);
			else {
				ret = RPC.call.enableBackupRPC(xvd);
			}
		}
		else {
			GuiUtil.saveConfiguration(this);
			ret = 0;
		}
		if ( ret != 0 ) {
			guisb.abort();
			new ErrorMessageDialog( Global.frame, XmlNodeStr.GuiVirtualDev_title, ret );	
		}
		else {
			guisb.commit();
		}
		return ret;
	}

	public final int expandSnapshotResource(XVirtualDev xvdSnapshot) {
		// Delegates expansion of the given snapshot device to GuiUtil.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		return GuiUtil.expandSnapshotResource(guisb, xvdSnapshot);
	}
	
	
	private void showGroupMsg() {
		// Shows the group text built by the most recent actionPerformed.
		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
		groupWarn,
		XmlNodeStr.GuiVirtualDev_title,
		JOptionPane.ERROR_MESSAGE);
	}
	
	
	//////////////////////////////
	//
	//		No-op implementations
	//
	//////////////////////////////
	
	public void replicationSetupWizard() {		
	}

	public void removeReplicationDialog() {		
	}

	public void startReplication(boolean ffl) {		
	}

	public void suspendReplication() {		
	}

	public void resumeReplication() {		
	}

	public void replicationOptionsDialog() {		
	}

	public void selectTimeMark() {		
	}

	public void deselectTimeMark() {		
	}
	
	public void rollbackTimeMark() {		
	}
	
	public final boolean isMenuTimemarkVisible() {
		// Option 15 decides visibility, and timeview devices and tape replicas never show the
		// timemark menu.
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(15);
		return option[0] && !xvd.isTimeViewDevice() && !xvd.isTAPEReplica();
	}

	public final boolean isMenuTimemarkEnabled() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(15);
		// Enabled only when option 15 allows it and the device is a virtual disk.
		return option[1] && xvd.isVirtualDisk();
	}
	
	public final boolean isMenuTimemarkEnableVisible() {
		// Enable and disable are mutually exclusive, switched by the timemark flag.
		return !xvd.getTimemarkEnabled();
	}
	
	public final boolean isMenuTimemarkEnableEnabled() {
		return !xvd.getTimemarkEnabled() && xvd.isOnline();
	}

	public final boolean isMenuTimemarkDisableVisible() {
		return xvd.getTimemarkEnabled();
	}
	
	public final boolean isMenuTimemarkDisableEnabled() {
		return xvd.getTimemarkEnabled();
	}
	
	public final boolean isMenuTimemarkCreateEnabled() {
		return xvd.getTimemarkEnabled() && xvd.isOnline();
	}
	
	public final boolean isMenuTimemarkSelectEnabled() {
		// A replica node never offers selecting, deselecting or rolling back a timemark, so these
		// answers stay false.
		return false;
	}
	
	public final boolean isMenuTimemarkDeselectEnabled() {
		return false;
	}
	
	public final boolean isMenuTimemarkCopyEnabled() {
		return xvd.getTimemarkEnabled() && xvd.isOnline();
	}
	
	public final boolean isMenuTimemarkRollbackEnabled() {
		return false;
	}
	
	public final boolean isMenuTimemarkDeleteEnabled() {
		return xvd.getTimemarkEnabled() && xvd.isOnline();
	}
	
	public final boolean isMenuTimemarkEditEnabled() {
		return xvd.getTimemarkEnabled() && xvd.isOnline();
	}
	
	public final boolean isMenuTimemarkTimeviewEnabled() {
		// Timeviews use option 40 together with an enabled timemark; they are enabled only while
		// the device is online.
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(40);
		return option[1] && xvd.getTimemarkEnabled() && xvd.isOnline();
	}

	public final boolean isMenuTimemarkTimeviewVisible() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(40);
		return option[0] && xvd.getTimemarkEnabled();
	}

	public boolean isMenuBackupVisible() {
		// Option 16 governs the backup menu, and tape replicas never show or enable it.
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(16);
		return option[0] && !xvd.isTAPEReplica();
	}
	
	public boolean isMenuBackupEnabled() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(16);
		return option[1] && !xvd.isTAPEReplica();
	}
	
	public final boolean isMenuBackupEnableVisible() {
		// Enable and disable visibility depend only on the backup flag; enable also needs the
		// device online.
		return !xvd.isBackupEnabled();
	}
	
	public final boolean isMenuBackupEnableEnabled() {
		return xvd.isOnline() && !xvd.isBackupEnabled();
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
		// Stopping a backup is never offered here.
		return false;
	}

	public boolean isMenuReplicationVisible() {
		// The replication menu is always hidden and disabled on a replica node.
		return false;
	}
	
	public boolean isMenuReplicationEnabled() {
		return false;
	}
	
	public boolean isMenuReplicationCreateEnabled() {
		return false;
	}

	public boolean isMenuReplicationRemoveEnabled() {
		return false;
	}

	public boolean isMenuReplicationSyncEnabled() {
		return false;
	}
	
	public boolean isMenuReplicationSuspendEnabled() {
		return false;
	}

	public boolean isMenuReplicationResumeEnabled() {
		return false;
	}

	public boolean isMenuReplicationSwapEnabled() {
		return false;
	}

	public boolean isMenuReplicationEditEnabled() {
		return false;
	}
	
	
	public final void cleanup() {
		//do cleanup
		xvd = null;
		super.cleanup();
	}
	
	public final int renameDevice(String newName) {
		// Servers that support rename get a logical-resource rename with ID, type and new name,
		// followed by a server refresh on success. Otherwise the whole XML is sent with a rename
		// call, and newName is not passed, so the server gets whatever name xvd currently holds.
		// Any exception becomes code 150994946. The frame is un-busied in both paths before any
		// error dialog, and the code is returned.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		SANHost sanHost = guisb.getHost();
		int rnRtn = 0;

		if (guisb.xsb.supportRename()) {
			RenameLogicalResourceArgs renameArgs = new RenameLogicalResourceArgs(sanHost.getHandle(), xvd.getID(), xvd.getType(), newName);
			try {
				rnRtn = sanHost.getRPCServer().SANConsoleRPCRenameLogicalResource_1(renameArgs);
			} catch (Exception rpcex) {
				rnRtn = 150994946;
			}
			
			((IConsoleFrame) Global.frame).setBusy(false);

			if (rnRtn != 0) {
				new ErrorMessageDialog(XmlNodeStr.GuiVirtualDev_title, rnRtn);
			}
			else {
				guisb.refreshIPStorServer();
			}
		}
		else {
			try {
				String xml = GuiUtil.getEntireXML(guisb);
				if ( xml == null )
					throw new Exception();
				RenameVirtualDevArgs renameVdevArgs = new RenameVirtualDevArgs(sanHost.getHandle(), xvd.getID(), xml.getBytes(), "".getBytes());
				rnRtn = sanHost.getRPCServer().SANConsoleRPCRenameVirtualDev_1(renameVdevArgs);
			} catch (Exception rpcex) {
				rnRtn = 150994946;
			}

			((IConsoleFrame) Global.frame).setBusy(false);

			// Only the XML path commits or aborts the bridge; the logical-resource path refreshes
			// from the server instead.
			if (rnRtn != 0) {
				guisb.abort();
				new ErrorMessageDialog(XmlNodeStr.GuiVirtualDev_title, rnRtn);
			}
			else {
				guisb.commit();
			}
		}
		return rnRtn;

	}
	
	
	/////////////////////////////////////////////
	//
	//	CACHE MIRROR
	//
	//////////////////////////////////////
	
	public final void createCacheMirrorWizard() {
		// Needs the replication license and then either mirror license 16384 or 262208. The second
		// is checked only when the first fails.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if(guisb == null) return;
		
		if ( xvd.isLocalReplica() ) {
			if ( !guisb.checkLicense3(50, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false) ) {
				return ;
			}
		}else{
			if (!guisb.checkLicense(2, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)){
				return ;
			}
		}
		
		//check for mirror enabled.
		if ( !guisb.checkLicense(16384, true, Global.frame, XmlNodeStr.GuiVirtualDev_title) &&
				!guisb.checkLicense(262208, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
			return ;
		}
		createCacheMirrorWizardAction.actionPerformed(null);
		if ( xvd.getCacheResource().hasMirror() ) {
		}
		refreshViewPanel();
	}
	
	
	public final boolean removeCacheMirror() {
		// Mirror removal for the cache device, including the confirmation prompt, is handled by
		// the RPC helper; a result of 0 refreshes and returns true.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XVirtualDev xvdCache = xvd.getCacheResource();
		
		String confirmMsg = XmlNodeStr.GuiVirtualDev_RemoveCacheMirror_Confirmation_text;
		int ret = RPC.call.removeMirror(guisb, xvdCache, confirmMsg);
		if ( ret == 0 ) {
			refreshViewPanel();
		}
		return ret == 0;
	}
	
	
	public final boolean removeCacheMirrorEx( boolean allowPDevOffline) {
		// Same sequence as removeMirrorEx but acting on the cache resource, and it leaves the
		// expand action unchanged.
		XVirtualDev xvdCache = xvd.getCacheResource();
		GuiUtil.setChecked(this, false );
		xvdCache.removeMirrorDataSet();
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XmlUtil.updateIPStorPartition(guisb.xsb);
		
		if ( Global.isRemoteXML ) {
			SANHost sanHost = guisb.getHost();
			try {	
				String xml = GuiUtil.getEntireXML(guisb);
				if ( xml == null )
					throw new Exception();
				RemoveMirrorArgs rmarg = new RemoveMirrorArgs( sanHost.getHandle(), xvdCache.getID(),
					allowPDevOffline ? 1 : 0,
					xml.getBytes() );
				int nRet = sanHost.getRPCServer().SANConsoleRPCRemoveMirror_1(rmarg);
				if ( nRet < 0 ) {
					guisb.abort();
					refreshViewPanel();
					GuiUtil.setChecked(this, true);
					new ErrorMessageDialog( Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet );	
					return false;
				}
			}
			catch ( Exception ex) {
				guisb.abort();
				refreshViewPanel();
				GuiUtil.setChecked(this, true);
				return false;
			}
			guisb.commit();
			GuiUtil.setChecked(this, true);
		}
		else
			GuiUtil.saveConfiguration(this);

		refreshViewPanel();
		return true;
	}
	
	public final void syncCacheMirror() {
		// Set here because several license checks can return early without any other outcome being
		// recorded. A result of 0 from the helper resyncs the DXML and refreshes.
		Global.lastOperation = Global.OP_CANCELED;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if(guisb == null) return;
		
		if ( xvd.isLocalReplica() ) {
			if ( !guisb.checkLicense3(50, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false) ) {
				return ;
			}
		}else{
			if (!guisb.checkLicense(2, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)){
				return ;
			}
		}
		
		if ( !guisb.checkLicense(16384, true, Global.frame, XmlNodeStr.GuiVirtualDev_title) &&
				!guisb.checkLicense(262208, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)){
			return ;
		}
		XVirtualDev xvdCache = xvd.getCacheResource();
		int ret = RPC.call.syncMirror(guisb, xvdCache);
		if ( ret == 0 ) {
			guisb.syncDXML();
			refreshViewPanel();
		}
	}
	
	public final int syncCacheMirrorEx() {
		// Same results as syncMirrorEx but for the cache device: a negative RPC code is returned,
		// an exception returns -2, and success returns 0.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XVirtualDev xvdCache = xvd.getCacheResource();
		
		if ( Global.isRemoteXML ) {
			SANHost sanHost = guisb.getHost();
			SyncMirrorArgs smarg = new SyncMirrorArgs( sanHost.getHandle(), xvdCache.getID() );
			try {	
				int nRet = sanHost.getRPCServer().SANConsoleRPCSyncMirror_1(smarg);
				if ( nRet < 0 ) {
					new ErrorMessageDialog( Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet );	
					return nRet;
				}
			}
			catch ( Exception ex ) {
				return -2;
			}
		}
		
		guisb.syncDXML();
		
		refreshViewPanel();
		return 0;
	}
	
	
	public final boolean addCacheMirrorDataSet(XLocalDataSet xlds) {
		// Adds the data set to the cache device, not to the replica. In remote mode failures abort
		// before reporting; success commits without re-checking the node.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XVirtualDev device = xvd.getCacheResource();
		device.addLocalDataSet(xlds);
		device.updateTimestamp();
		XmlUtil.updateIPStorPartition(guisb.xsb);
		if ( Global.isRemoteXML ) {
			SANHost sanHost = guisb.getHost();
			AddMirrorArgs amarg = new AddMirrorArgs( sanHost.getHandle(), device.getID(), null );
			try {
				int nRet = sanHost.getRPCServer().SANConsoleRPCAddMirror_1(amarg);
				if ( nRet < 0 ) {
					guisb.abort();
					new ErrorMessageDialog( Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet );	
					return false;
				}
			}
			catch ( Exception ex ) {
				guisb.abort();
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_AddCacheMirror_Error_text,
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
				return false;
			}
			guisb.commit();
		}
		refreshViewPanel();
		return true;
	}
	
	public final void swapCacheMirror() {
		// Same license gate as syncCacheMirror; the swap itself is done by the RPC helper on the
		// cache device.
		Global.lastOperation = Global.OP_CANCELED;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if(guisb == null) return;
		if ( xvd.isLocalReplica() ) {
			if ( !guisb.checkLicense3(50, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false) ) {
				return ;
			}
		}else{
			if (!guisb.checkLicense(2, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)){
				return ;
			}
		}
		if ( !guisb.checkLicense(16384, true, Global.frame, XmlNodeStr.GuiVirtualDev_title) &&
				!guisb.checkLicense(262208, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)){
			return ;
		}
		XVirtualDev xvdCache = xvd.getCacheResource();
		int ret = RPC.call.swapMirror(guisb, xvdCache);
		if ( ret == 0 ) {
			refreshViewPanel();
		}
	}

	/////////////////////////////////////////////
	//
	//	SNAPSHOT MIRROR
	//
	//////////////////////////////////////
	
	public final void createSnapshotMirrorWizard() {
		// Snapshot mirror actions all target the timemark device returned by
		// getTimeMarkVirtualDev(). Licensing matches createSANMirrorWizard.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if(guisb == null) return;
		
		if ( xvd.isLocalReplica() ) {
			if ( !guisb.checkLicense3(50, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false) ) {
				return ;
			}
		}else{
			if (!guisb.checkLicense(2, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)){
				return ;
			}
		}
		
		//check for mirror enabled.
		if (!guisb.checkLicense(16448, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false)) {
			return ;
		}
		createSnapshotMirrorWizardAction.actionPerformed(null);
		if ( xvd.getTimeMarkVirtualDev().hasMirror() ) {
		}
		refreshViewPanel();
	}
	
	
	public final boolean removeSnapshotMirror() {
		// The RPC helper shows the snapshot-specific confirmation and removes the mirror of the
		// timemark device.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XVirtualDev xvdSnapshot = xvd.getTimeMarkVirtualDev();
		
		String confirmMsg = XmlNodeStr.GuiVirtualDev_RemoveSnapshotMirror_Confirmation_text;
		int ret = RPC.call.removeMirror(guisb, xvdSnapshot, confirmMsg);
		if ( ret == 0 ) {
			refreshViewPanel();
		}
		return ret == 0;
	}
	
	
	public final boolean removeSnapshotMirrorEx( boolean allowPDevOffline) {
		// Same sequence as removeCacheMirrorEx, but for the timemark device.
		XVirtualDev xvdSnapshot = xvd.getTimeMarkVirtualDev();
		GuiUtil.setChecked(this, false );
		xvdSnapshot.removeMirrorDataSet();
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
			
		XmlUtil.updateIPStorPartition(guisb.xsb);
		
		
		if ( Global.isRemoteXML ) {
			SANHost sanHost = guisb.getHost();
			try {	
				String xml = GuiUtil.getEntireXML(guisb);
				if ( xml == null )
					throw new Exception();
				RemoveMirrorArgs rmarg = new RemoveMirrorArgs( sanHost.getHandle(), xvdSnapshot.getID(),
					allowPDevOffline ? 1 : 0,
					xml.getBytes() );
				int nRet = sanHost.getRPCServer().SANConsoleRPCRemoveMirror_1(rmarg);
				if ( nRet < 0 ) {
					
					guisb.abort();
					refreshViewPanel();
					GuiUtil.setChecked(this, true);
					new ErrorMessageDialog( Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet );	
					return false;
				}
			}
			catch ( Exception ex) {
				guisb.abort();
				refreshViewPanel();
				GuiUtil.setChecked(this, true);
				return false;
			}
			guisb.commit();
			GuiUtil.setChecked(this, true);
		}
		else {
			GuiUtil.saveConfiguration(this);
		}

		refreshViewPanel();
		return true;
	}
	
	public final void syncSnapshotMirror() {
		// Same flow as syncCacheMirror, with mirror license 16448 only.
		Global.lastOperation = Global.OP_CANCELED;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if(guisb == null) return;
		
		if ( xvd.isLocalReplica() ) {
			if ( !guisb.checkLicense3(50, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false) ) {
				return ;
			}
		}else{
			if (!guisb.checkLicense(2, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)){
				return ;
			}
		}
		
		if ( !guisb.checkLicense(16448, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false)) {
			return ;
		}
		
		XVirtualDev xvdSnapshot = xvd.getTimeMarkVirtualDev();
		int ret = RPC.call.syncMirror(guisb, xvdSnapshot);
		if ( ret == 0 ) {
			guisb.syncDXML();
			refreshViewPanel();
		}
	}
	
	public final int syncSnapshotMirrorEx() {
		// Same results as syncMirrorEx but for the timemark device.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XVirtualDev xvdSnapshot = xvd.getTimeMarkVirtualDev();
		
		if ( Global.isRemoteXML ) {
			SANHost sanHost = guisb.getHost();
			SyncMirrorArgs smarg = new SyncMirrorArgs( sanHost.getHandle(), xvdSnapshot.getID() );
			try {	
				int nRet = sanHost.getRPCServer().SANConsoleRPCSyncMirror_1(smarg);
				if ( nRet < 0 ) {
					new ErrorMessageDialog( Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet );	
					return nRet;
				}
			}
			catch ( Exception ex ) {
				return -2;
			}
		}
		
		guisb.syncDXML();
		refreshViewPanel();
		return 0;
	}
	
	
	public final boolean addSnapshotMirrorDataSet(XLocalDataSet xlds) {
		// Adds the data set to the timemark device, with the same failure handling as
		// addCacheMirrorDataSet.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XVirtualDev device = xvd.getTimeMarkVirtualDev();
		device.addLocalDataSet(xlds);
		device.updateTimestamp();
		XmlUtil.updateIPStorPartition(guisb.xsb);
		if ( Global.isRemoteXML ) {
			SANHost sanHost = guisb.getHost();
			AddMirrorArgs amarg = new AddMirrorArgs( sanHost.getHandle(), device.getID(), null );
			try {
				int nRet = sanHost.getRPCServer().SANConsoleRPCAddMirror_1(amarg);
				if ( nRet < 0 ) {
					guisb.abort();
					new ErrorMessageDialog( Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet );	
					return false;
				}
			}
			catch ( Exception ex ) {
				guisb.abort();
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_AddSnapshotMirror_Error_text,
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
				return false;
			}
			guisb.commit();
		}
		refreshViewPanel();
		return true;
	}
	
	public final void swapSnapshotMirror() {
		// Same license gate as syncSnapshotMirror; a result of 0 refreshes the view.
		Global.lastOperation = Global.OP_CANCELED;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if(guisb == null) return;
		if ( xvd.isLocalReplica() ) {
			if ( !guisb.checkLicense3(50, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false) ) {
				return ;
			}
		}else{
			if (!guisb.checkLicense(2, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)){
				return ;
			}
		}
		if ( !guisb.checkLicense(16448, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false)) {
			return ;
		}
		XVirtualDev xvdSnapshot = xvd.getTimeMarkVirtualDev();
		int ret = RPC.call.swapMirror(guisb, xvdSnapshot);
		if ( ret == 0 ) {
			refreshViewPanel();
		}
	}
	
	
	public final void disableHotZoneResourceOption() {
		// Posts a status message whatever the helper does; the success or failure text is chosen
		// from Global.lastOperation as elsewhere.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		Global.lastOperation = Global.OP_CANCELED;
		RPC.call.disableHotZoneResourceOption(guisb, xvd);
		refreshViewPanel();
		Global.addStatusMessage(guisb,
				Util.formatMessage(XmlNodeStr.StatusMsg_DisableHotZoneResourceSuccess_text,
				xvd.getName()+"\t"+xvd.getID(),"\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToDisableHotZoneResource_text,
				xvd.getName()+"\t"+xvd.getID(),"\t"));
	}

	boolean hasResourceWriteAccess(){
		// Defaults to checking access on all servers, not just this one.
		return hasResourceWriteAccess(false);
	}
	
	boolean hasResourceWriteAccess(boolean thisServerOnly){
		// Without a bridge the node is treated as read-only, which makes getPopupMenuItemList take
		// its disable-all branch.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if(guisb != null){
			return guisb.hasResourceWriteAccess(xvd, thisServerOnly);
		}
		return false;
	}
	
	public DeviceStatisticsProcessor getDeviceStatisticsProcessor() {
		// Created on first request and reused afterwards.
		if(pfStatisticsProcessor == null)
			pfStatisticsProcessor = new DeviceStatisticsProcessor(this);
		return pfStatisticsProcessor;
	}
	
	//migrate option
	public final boolean isMenuCacheVisible() {
		// Cache menu visibility comes straight from index 0 of option 51; enablement uses index 1
		// in isMenuCacheEnabled.
		boolean option[] = GuiUtil.getGuiSANBridge(this).checkOption(51);
		return option[0];
	}
	
	public final boolean isMenuCacheEnabled() {
		boolean option[] = GuiUtil.getGuiSANBridge(this).checkOption(51);
		return option[1];
	}

}

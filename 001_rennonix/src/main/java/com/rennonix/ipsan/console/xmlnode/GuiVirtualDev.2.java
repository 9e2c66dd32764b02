package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Console node for a virtual device. Holds the popup menu widgets and decides
 * which of them are shown and enabled for the current device state and the
 * user's access rights.
 */
public class GuiVirtualDev extends GuiNode implements IVirtualDev, ISnapshotGroupMember
{
	/**
	 * Device model read by the write-access path below. That path dereferences it without a null
	 * check, so it must be set before a popup is requested for a writable host.
	 */
	public XVirtualDev					xvd							= null;

	/**
	 * Every menu widget is static, so one set is shared by all GuiVirtualDev nodes. Each call
	 * overwrites their visible and enabled state for the device being shown.
	 */
	static JMenuItem					deleteMI;
	static JMenuItem					assignMI;
	static JMenuItem					expandMI;
	static JMenu						mirrorPM;
	static JMenuItem					createMirrorMI;
	static JMenuItem					removeMirrorMI;
	static JMenuItem					syncMirrorMI;
	static JMenuItem					swapMirrorMI;
	static JMenuItem					promoteMirrorMI;
	static JMenuItem					renameMI;
	static JMenu						writeCachePM;
	static JMenuItem					enableWriteCacheMI, disableWriteCacheMI;
	static JMenuItem					refreshMI;
	static JMenu						replicationPM;
	static JMenuItem					createReplMI;
	static JMenuItem					removeReplMI;
	static JMenuItem					syncReplMI;
	static JMenuItem					suspendReplMI;
	static JMenuItem					resumeReplMI;
	static JMenuItem					swapReplMI;
	static JMenuItem					stopReplMI;
	static JMenuItem					relocateReplMI;
	static JMenuItem					replPropsMI;
	static JMenuItem					copyMI;
	static JMenu						groupPM;
	static JMenuItem					joinGroupMI;
	static JMenuItem					removeGroupMI;
	static JMenu						snapshotResPM;
	static JMenuItem					createSnapshotResMI;
	static JMenuItem					reinitSnapshotResMI;
	static JMenuItem					expandSnapshotResMI;
	static JMenuItem					deleteSnapshotResMI;
	static JMenuItem					snapshotResPolicyMI;
	static JMenu						snapshotMirrorPM;
	static JMenuItem					createSnapshotMirrorMI;
	static JMenuItem					removeSnapshotMirrorMI;
	static JMenuItem					syncSnapshotMirrorMI;
	static JMenuItem					swapSnapshotMirrorMI;
	static JMenu						cacheResPM;
	static JMenuItem					enableCacheResMI;
	static JMenuItem					disableCacheResMI;
	static JMenuItem					suspendCacheResMI;
	static JMenuItem					resumeCacheResMI;
	static JMenuItem					cachePropMI;
	static JMenu						cacheMirrorPM;
	static JMenuItem					createCacheMirrorMI;
	static JMenuItem					removeCacheMirrorMI;
	static JMenuItem					syncCacheMirrorMI;
	static JMenuItem					swapCacheMirrorMI;
	static JMenu						timeMarkPM;
	static JMenuItem					enableTimeMarkMI;
	static JMenuItem					disableTimeMarkMI;
	static JMenuItem					createTimeMarkMI;
	static JMenuItem					copyTimeMarkMI;
	static JMenuItem					rollbackTimeMarkMI;
	static JMenuItem					deleteTimeMarkMI;
	static JMenuItem					editTimeMarkPolicyMI;
	static JMenuItem					createTimeViewMI;
	static JMenu						backupPM;
	static JMenuItem					backupEnableMI;
	static JMenuItem					backupDisableMI;
	static JMenuItem					backupStopMI;
	static JMenuItem					backupEditMI;
	static JMenu						hotzonePM;
	static JMenuItem					enableHotZoneMI;
	static JMenuItem					disableHotZoneMI;
	static JMenuItem					editHotZoneMI;
	static JMenuItem					suspendHotZoneMI;
	static JMenuItem					resumeHotZoneMI;
	static JMenu						hotzoneMirrorPM;
	static JMenuItem					createHotZoneMirrorMI;
	static JMenuItem					removeHotZoneMirrorMI;
	static JMenuItem					syncHotZoneMirrorMI;
	static JMenuItem					swapHotZoneMirrorMI;
	static PopupMenuItem				backupSeparatorMI;
	static PopupMenuItem				writeCacheSeparatorMI;
	static PopupMenuItem				refreshSeparatorMI;

	static JMenuItem					remapMI;

	/**
	 * The array handed back to the popup. Both loops below walk every element, so each entry must
	 * be non-null.
	 */
	static JMenuItem					item[];

	/**
	 * Return menu item list to pop up menu
	 **/
	public Object[] getPopupMenuItemList(boolean isGroupMenu)
	{

		// No bridge means no host or access rights to check, so no menu is built. This return
		// comes before Global.isGroupMenu is assigned, so that flag keeps its prior value.
		GuiSANBridge myGuiSANBridge = GuiUtil.getGuiSANBridge(this);
		if (myGuiSANBridge == null)
		{
			return null;
		}

		// Global flag that stays set while this method runs. It is reset to false before each
		// non-null return.
		Global.isGroupMenu = isGroupMenu;

		// Read-only host: everything is disabled, then only refresh is re-enabled. The xvd state
		// is never read in this path.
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
			// ANDing with the widget's current state means this path can only hide or disable the
			// submenu, never reveal it. The current state is whatever the previous call left on
			// the shared static widget, possibly for another device.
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

			// Reset here as well as at the end, because this path returns early.
			Global.isGroupMenu = false;
			return item;
		}

		// Bulk enable first. Every item handled below then sets its own enabled state again, so
		// this mainly affects entries in item that the rest of the method never touches.
		if (Global.bNonBolockingMode)
		{
			for (int i = 0; i < item.length; i++)
			{
				item[i].setEnabled(true);
			}
		}

		// Most enable rules below require the device to be online. Remove-type actions, such as
		// removing a mirror or replication, stay enabled while offline.
		boolean online = xvd.isOnline();

		// --------------------------------------------------------------------
		// Virtual disk or T-View
		// --------------------------------------------------------------------
		boolean vd = xvd.isVirtualDisk();
		boolean dvd = xvd.isDirectDevice();
		boolean virt = xvd.isSAN();
		boolean ttv = xvd.isTimeViewDevice();

		// --------------------------------------------------------------------
		// assign
		// --------------------------------------------------------------------
		assignMI.setVisible(true);
		// Assign stays visible but is disabled while the device is a snapshot-copy or
		// TimeMark-copy target, or during a TimeMark rollback.
		assignMI.setEnabled(online && !xvd.isSnapCopyTarget() && !xvd.isTimeMarkCopyTarget()
				&& !xvd.isTimeMarkRollbackInProgress());

		// --------------------------------------------------------------------
		// expand
		// --------------------------------------------------------------------
		expandMI.setVisible(!ttv && !dvd);
		expandMI.setEnabled(virt &&
				vd && online &&
				!xvd.isSnapCopySource() && !xvd.isSnapCopyTarget() &&
				!xvd.isTimeMarkCopyInProgress() && !xvd.isTimeMarkRollbackInProgress());

		// --------------------------------------------------------------------
		// copy
		// --------------------------------------------------------------------
		boolean[] pmvv = myGuiSANBridge.checkOption(14);
		// checkOption returns a pair. Element 0 gates visibility and element 1 gates enablement,
		// and both are combined with the device-state tests.
		copyMI.setVisible(pmvv[0] && !ttv && !dvd);
		copyMI.setEnabled(pmvv[1] && virt && online && vd &&
				!xvd.isSnapCopySource() && !xvd.isSnapCopyTarget() &&
				!xvd.isTimeMarkCopyInProgress() && !xvd.isTimeMarkRollbackInProgress());

		// --------------------------------------------------------------------
		// delete
		// --------------------------------------------------------------------
		deleteMI.setVisible(true);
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
		backupSeparatorMI.setEnabled(true);

		// The enable and disable entries are shown as a mutually exclusive pair, so exactly one of
		// them appears for any state.
		boolean isBackupEnabled = xvd.isBackupEnabled();
		pmvv =
				myGuiSANBridge.checkOption(16);
		backupPM.setVisible(pmvv[0] && !dvd && !ttv);
		backupPM.setEnabled(pmvv[1]);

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
		boolean hasMirror = xvd.hasMirror();
		xvd.canResync();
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
		swapMirrorMI.setEnabled(hasMirror && xvd.areAllPhysicalDevicesOnline());
		promoteMirrorMI.setVisible(hasMirror);
		// Promote is allowed when every primary physical device is online, or when the device is
		// offline but all of the mirror's physical devices are online.
		promoteMirrorMI.setEnabled(hasMirror &&
				(xvd.areAllPhysicalDevicesOnline() ||
				(!online && xvd.areAllMirrorPhysicalDevicesOnline())));

		// --------------------------------------------------------------------
		// replication
		// --------------------------------------------------------------------
		boolean isReplType = virt && vd;
		pmvv = GuiUtil.getGuiSANBridge(this).checkOption(13);

		replicationPM.setVisible(pmvv[0] && !ttv && !dvd);
		// Visibility depends only on the option and on the device not being a TimeView or direct
		// device. Enablement additionally needs a virtual disk on a SAN resource.
		replicationPM.setEnabled(pmvv[1] && isReplType);

		boolean isReplEnabled = xvd.isReplicationEnabled();
		boolean isReplSuspended = xvd.isReplicationSuspended();

		createReplMI.setVisible(!isReplEnabled);
		createReplMI.setEnabled(!isReplEnabled && online);
		removeReplMI.setVisible(isReplEnabled);
		removeReplMI.setEnabled(isReplEnabled);
		syncReplMI.setVisible(isReplEnabled);
		syncReplMI.setEnabled(isReplEnabled && online);
		// Suspend and resume are mutually exclusive: which one is shown depends on
		// isReplSuspended, and both require replication to be enabled.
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
		// The group submenu appears only if the bridge reports at least one snapshot-group option.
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
		xvd.canSnapshotMirrorResync();
		xvd.isSnapshotMirrorInSync();

		snapshotResPM.setVisible(!ttv && !dvd);
		snapshotResPM.setEnabled(true);
		// Create is gated through visibility instead of enablement. It appears only for an online
		// virtual disk with no snapshot resource.
		createSnapshotResMI.setVisible(!isSnapshotEnabled && vd && online);
		createSnapshotResMI.setEnabled(true);
		expandSnapshotResMI.setVisible(isSnapshotEnabled);
		expandSnapshotResMI.setEnabled(isSnapshotEnabled && online);
		deleteSnapshotResMI.setVisible(isSnapshotEnabled);
		deleteSnapshotResMI.setEnabled(true);
		snapshotResPolicyMI.setVisible(isSnapshotEnabled);
		snapshotResPolicyMI.setEnabled(isSnapshotEnabled && online);
		reinitSnapshotResMI.setVisible(myGuiSANBridge.getSANBridge().supportReinitSnapshot() && isSnapshotEnabled);
		// Reinitialize is offered only for an enabled snapshot resource that is inaccessible or
		// not online.
		reinitSnapshotResMI
				.setEnabled(isSnapshotEnabled && (!xvd.isSnapshotAccessible() || !isSnapshotOnline));

		// --------------------------------------------------------------------
		// snapshot resource mirror
		// --------------------------------------------------------------------
		pmvv = myGuiSANBridge.checkOption(12);
		snapshotMirrorPM.setVisible(pmvv[0] && isSnapshotEnabled && !ttv);
		// Snapshot-mirror actions other than remove need the snapshot resource to be online, not
		// just the device.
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
		// The cache submenu also requires the global cache-resource support flag.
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
		// The properties entry appears only when the SAN bridge supports the cache-parameters
		// call.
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
		xvd.canCacheMirrorResync();
		xvd.isCacheMirrorInSync();

		pmvv = myGuiSANBridge.checkOption(12);
		cacheMirrorPM.setVisible(pmvv[0] && isCacheResEnabled);
		// isCacheOnline gates every cache-mirror action except remove and swap.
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

		boolean isTimeMark = xvd.isTimeMarkEnabled();
		// TimeMark actions use option 15. Creating a TimeView is gated separately by option 40.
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
		xvd.isHotZoneMirrorInSync();
		xvd.canResyncHotZoneMirror();

		pmvv = myGuiSANBridge.checkOption(52);
		hotzonePM.setVisible(pmvv[0] && !ttv && !dvd);
		hotzonePM.setEnabled(pmvv[1] && vd);
		// Prefetch counts as enabled here. If either HotZone or prefetch is on, disable and edit
		// replace enable.
		enableHotZoneMI.setVisible(!isHotZoneEnabled && !isPrefetchEnabled);
		enableHotZoneMI.setEnabled(online);
		disableHotZoneMI.setVisible(isHotZoneEnabled || isPrefetchEnabled);
		disableHotZoneMI.setEnabled(true);
		editHotZoneMI.setVisible(isHotZoneEnabled || isPrefetchEnabled);
		editHotZoneMI.setEnabled(true);
		// Suspend and resume are complementary once HotZone is enabled. An inaccessible HotZone
		// offers resume, not suspend.
		suspendHotZoneMI.setVisible(isHotZoneEnabled && isHotZoneAccessible && !isHotZoneSuspended);
		suspendHotZoneMI.setEnabled(true);
		resumeHotZoneMI.setVisible(isHotZoneEnabled && (!isHotZoneAccessible || isHotZoneSuspended));
		resumeHotZoneMI.setEnabled(true);

		pmvv = myGuiSANBridge.checkOption(12);

		hotzoneMirrorPM.setVisible(pmvv[0] && isHotZoneEnabled);
		hotzoneMirrorPM.setEnabled(true);

		createHotZoneMirrorMI.setVisible(!hasHotZoneMirror);
		// Create and sync depend on whether the HotZone is online rather than on the device being
		// online.
		createHotZoneMirrorMI.setEnabled(isHotZoneOnline);
		removeHotZoneMirrorMI.setVisible(hasHotZoneMirror);
		removeHotZoneMirrorMI.setEnabled(hasHotZoneMirror);
		syncHotZoneMirrorMI.setVisible(hasHotZoneMirror);
		syncHotZoneMirrorMI.setEnabled(isHotZoneOnline);
		swapHotZoneMirrorMI.setVisible(hasHotZoneMirror);
		swapHotZoneMirrorMI.setEnabled(true);

		// --------------------------------------------------------------------
		// write cache
		// --------------------------------------------------------------------

		boolean isWriteCacheEnabled = xvd.isWriteCacheEnabled();

		// The separator hides only for TimeView devices, while the submenu also hides for direct
		// devices. A direct device therefore shows the separator without the submenu.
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
		remapMI.setVisible(xvd.isSANTimeViewDevice());
		remapMI.setEnabled(true);

		// Clear the global flag before returning to the popup.
		Global.isGroupMenu = false;
		return item;
	}
}

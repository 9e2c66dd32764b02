package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.xmlconfig.INASDevice;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.NFileSystemList;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASShareList;
import com.rennonix.ipsan.xmlconfig.XEXT2FileSystem;
import com.rennonix.ipsan.xmlconfig.XEXT3FileSystem;
import com.rennonix.ipsan.xmlconfig.XFileSystem;
import com.rennonix.ipsan.xmlconfig.XJFSFileSystem;
import com.rennonix.ipsan.xmlconfig.XReiserFileSystem;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.TreeExpansionListener;

/**
 * Tree node for a NAS resource. The menu items are static, so every instance shares them, and
 * getPopupMenuItemList must set each item's state on every call or the previous node's state will
 * show.
 */
public class GuiNASDevice extends GuiNode implements IVirtualDev,
		TreeExpansionListener, INASDevice, ISnapshotGroupMember {

	/*** Class-specific fields ***/

	public XVirtualDev xvd;

	/*** Extended menu items ***/

	static JMenuItem deleteMI = new PopupMenuItem(
			XmlNodeStr.GuiNASDevice_MenuItem_DeleteNASResource,
			"tb_delete_san_resource.gif");

	static JMenuItem expandMI = new PopupMenuItem(
			XmlNodeStr.GuiNASDevice_MenuItem_Expand, "popup_blank.gif");

	/**
	 * Static fields are set up in textual order, so mirrorPM has to be declared before the items
	 * that name it as their parent, or those items would get a null parent.
	 */
	static JMenu mirrorPM = new FSPopupMenu(
			XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions,
			"popup_blank.gif");

	static JMenuItem createMirrorMI = new PopupMenuItem(GuiNASDevice.mirrorPM,
			XmlNodeStr.GuiNASDevice_MenuItem_CreateMirrorWizard,
			"popup_blank.gif");

	static JMenuItem removeMirrorMI = new PopupMenuItem(GuiNASDevice.mirrorPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror, "popup_blank.gif");

	static JMenuItem syncMirrorMI = new PopupMenuItem(GuiNASDevice.mirrorPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror, "popup_blank.gif");

	static JMenuItem swapMirrorMI = new PopupMenuItem(GuiNASDevice.mirrorPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror, "popup_blank.gif");

	static JMenuItem promoteMirrorMI = new PopupMenuItem(
			GuiNASDevice.mirrorPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_PromoteMirror,
			"popup_blank.gif");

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
	static JMenuItem formatMI = new PopupMenuItem(
			XmlNodeStr.GuiNASDevice_MenuItem_Format);
	static JMenuItem ext3FSMI = new PopupMenuItem(
			XmlNodeStr.GuiNASDevice_MenuItem_ext2toExt3);
	static JMenuItem removeJournalMI = new PopupMenuItem(
			XmlNodeStr.GuiNASDevice_MenuItem_ext3toExt2);
	static JMenuItem attachMI = new PopupMenuItem(
			XmlNodeStr.GuiNASDevice_MenuItem_Attach);
	static JMenuItem detachMI = new PopupMenuItem(
			XmlNodeStr.GuiNASDevice_MenuItem_Detach);
	static JMenuItem mountMI = new PopupMenuItem(
			XmlNodeStr.GuiNASDevice_MenuItem_Mount);
	static JMenuItem unmountMI = new PopupMenuItem(
			XmlNodeStr.GuiNASDevice_MenuItem_Unmount);
	static JMenuItem fsckMI = new PopupMenuItem(
			XmlNodeStr.GuiNASDevice_MenuItem_FSCK);

	/**
	 * Same ordering rule as for mirrorPM: the replication items below take this submenu as their
	 * parent.
	 */
	static JMenu replicationPM = new FSPopupMenu(
			XmlNodeStr.GuiVirtualDev_MenuItem_Replication, "popup_blank.gif");

	static JMenuItem createReplMI = new PopupMenuItem(GuiNASDevice.replicationPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationSetupWizard,
			"popup_blank.gif");

	static JMenuItem removeReplMI = new PopupMenuItem(GuiNASDevice.replicationPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_RemoveReplication,
			"popup_blank.gif");

	static JMenuItem syncReplMI = new PopupMenuItem(GuiNASDevice.replicationPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_SyncReplication,
			"popup_blank.gif");

	static JMenuItem suspendReplMI = new PopupMenuItem(
			GuiNASDevice.replicationPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_SuspendReplication,
			"popup_blank.gif");

	static JMenuItem resumeReplMI = new PopupMenuItem(
			GuiNASDevice.replicationPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_ResumeReplication,
			"popup_blank.gif");

	/**
	 * Shown or hidden together with the quota items, and disabled with them when there is no file
	 * system.
	 */
	static JMenuItem divideLineMI = new PopupMenuItem();

	/**
	 * Builds the popup menu for this node from the current state of xvd. Returns null when no SAN
	 * bridge is found or xvd is null.
	 */
	@Override
	public Object[] getPopupMenuItemList() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
			return null;
		if (xvd == null)
			return null;

		xvd.getNASState();

		/* do we enable expandMI? if VD is in some state, we don't allow
		 * expansion. */
		boolean expandSupported = true;
		XFileSystem xfs = xvd.getFileSystem();
		// A JFS file system never offers expansion, whatever the device state.
		if (xfs instanceof XJFSFileSystem)
			expandSupported = false;

		expandMI.setEnabled(xvd.isVirtualDisk() && xvd.isOnline()
				&& !xvd.isSnapCopySource() && !xvd.isSnapCopyTarget()
				&& !xvd.isTimeMarkCopyInProgress()
                && !xvd.isTimeMarkRollbackInProgress() && !isExpanding()
				&& !isFormatting() && !getCreated() && !isFscking()
				&& expandSupported && !isConvertingFilesystem());
        // Visibility is separate from enablement: TimeView devices hide the item entirely.
        expandMI.setVisible(!xvd.isTimeViewDevice());

		NNASConfig nnc = guisb.getNNASConfig();
		NNASShareList nnsl = nnc.getNASShareList();
		nnsl = nnc.getNASShareList();
		NFileSystemList nfsl = nnc.getFileSystemList();

		ext3FSMI.setEnabled(xvd.isOnline() && nfsl.isExt3Supported()
				&& !getCreated() && !isFormatting() && !isExpanding()
				&& !isFscking() && !isNoFS() && !isUnattached()
				&& !isConvertingFilesystem() && !xvd.isTimeMarkRollbackInProgress());
		// The two conversion items share the same enable rule. Visibility decides which one
		// appears: ext2 shows the ext3 conversion and ext3 shows journal removal. Neither shows if
		// the list reports no ext3 support.
		ext3FSMI.setVisible(xfs instanceof XEXT2FileSystem
				&& nfsl.isExt3Supported());
		removeJournalMI.setEnabled(xvd.isOnline() && nfsl.isExt3Supported()
				&& !getCreated() && !isFormatting() && !isExpanding()
				&& !isFscking() && !isNoFS()  && !isUnattached()
				&& !isConvertingFilesystem() && !xvd.isTimeMarkRollbackInProgress());
		removeJournalMI.setVisible(xfs instanceof XEXT3FileSystem
				&& nfsl.isExt3Supported());
		// A format already in progress keeps this item enabled only while getNASStatus() is
		// nonzero.
		formatMI.setEnabled(xvd.isOnline() && !xvd.isSnapCopyTarget()
				&& !xvd.isTimeMarkCopyTarget()
				&& (!isFormatting() || xvd.getNASStatus()!=0)
				&& !getCreated() && !isFscking() && !isExpanding()
				&& !isUnattached() && !isConvertingFilesystem() && !xvd.isTimeMarkRollbackInProgress());

		// In the copy and mirror checks below, index 0 of the returned flags gates visibility and
		// index 1 gates enablement.
		boolean[] option = guisb.checkOption(14);
		copyMI.setEnabled(option[1] && xvd.isNAS() && xvd.isOnline()
				&& !isFormatting() && !getCreated() && !xvd.isSnapCopySource()
				&& !xvd.isSnapCopyTarget() && !xvd.isTimeMarkCopyInProgress()
				&& !xvd.isTimeMarkRollbackInProgress());
		copyMI.setVisible(option[0] && !xvd.isTimeViewDevice());

		// Delete is always enabled and visible at this point. Only the write-access block at the
		// end can turn it off.
		deleteMI.setEnabled(true);
		deleteMI.setVisible(true);

		renameMI.setEnabled(xvd.isOnline() && isMounted() && !isFormatting()
				&& !getCreated() && !isExpanding() && !isFscking()
				&& !isUnattached() && !isConvertingFilesystem());
		backupSeparatorMI.setVisible(!xvd.isTimeViewDevice());
		backupPM.setVisible(isMenuBackupVisible());
		backupPM.setEnabled(isMenuBackupEnabled());
		backupEnableMI.setVisible(isMenuBackupEnableVisible());
		backupEnableMI.setEnabled(isMenuBackupEnableEnabled());
		backupDisableMI.setVisible(isMenuBackupDisableVisible());
		backupDisableMI.setEnabled(isMenuBackupDisableEnabled());
		backupStopMI.setEnabled(isMenuBackupStopEnabled());
		backupEditMI.setEnabled(isMenuBackupEditEnabled());

		option = guisb.checkOption(12);
		mirrorPM.setEnabled(option[1] && xvd.isNAS() && !isFormatting()
				&& !getCreated());
		mirrorPM.setVisible(option[0] && !xvd.isTimeViewDevice());
		createMirrorMI.setEnabled(xvd.isNAS() && xvd.isHarddisk()
				&& !xvd.hasMirror() && xvd.isOnline());
		removeMirrorMI.setEnabled(xvd.hasMirror() && !isFormatting()
				&& !getCreated());
		syncMirrorMI.setEnabled(xvd.hasMirror() && !xvd.syncInProgress()
				&& xvd.isOnline() && !isFormatting() && !getCreated()
				&& xvd.isMirrorComplete());
		swapMirrorMI.setEnabled(xvd.hasMirror() && xvd.isOnline()
				&& xvd.isInSync() && !isFormatting() && !getCreated()
				&& xvd.isMirrorComplete());
		// Promotion needs a complete mirror plus one of two things: no sync running with all
		// primary physical devices online, or the device offline with all mirror physical devices
		// online.
		promoteMirrorMI.setEnabled(
				xvd.hasMirror() && xvd.isMirrorComplete() && (
						(!xvd.syncInProgress() && xvd.areAllPhysicalDevicesOnline())
						|| (!xvd.isOnline() && xvd.areAllMirrorPhysicalDevicesOnline())
				)
		);

		replicationPM.setEnabled(isMenuReplicationEnabled());
		replicationPM.setVisible(isMenuReplicationVisible());
		createReplMI.setEnabled(isMenuReplicationCreateEnabled());
		removeReplMI.setEnabled(isMenuReplicationRemoveEnabled());
		syncReplMI.setEnabled(isMenuReplicationSyncEnabled());
		suspendReplMI.setEnabled(isMenuReplicationSuspendEnabled());
		resumeReplMI.setEnabled(isMenuReplicationResumeEnabled());
		swapReplMI.setEnabled(isMenuReplicationSwapEnabled());
		stopReplMI.setEnabled(isMenuReplicationStopEnabled());
		// Relocate uses the remove-replication rule plus online, for both visibility and
		// enablement.
		relocateReplMI.setVisible(isMenuReplicationRemoveEnabled() && xvd.isOnline());
		relocateReplMI.setEnabled(isMenuReplicationRemoveEnabled() && xvd.isOnline());
		replPropsMI.setEnabled(isMenuReplicationEditEnabled());

		groupPM.setEnabled(true);
		groupPM.setVisible(guisb.hasAnySnapshotGroupOption() && !xvd.isTimeViewDevice());
		// Join and remove split on the group snapshot ID: join needs it at zero or below, and
		// remove needs it above zero.
		joinGroupMI.setEnabled(
				xvd.isOnline()
				&& xvd.isVirtualDisk()
				&& xvd.getGroupSnapshotID()<=0);
		removeGroupMI.setEnabled(xvd.isVirtualDisk() && xvd.getGroupSnapshotID()>0);

		snapshotResPM.setEnabled(true);
		snapshotResPM.setVisible(!xvd.isTimeViewDevice());
		createSnapshotResMI.setEnabled(!xvd.isSnapshotEnabled()
				&& xvd.isVirtualDisk() && xvd.isOnline());
		// Short-circuit order matters here. getSnapshotResource() is only reached when the
		// snapshot is accessible.
		reinitSnapshotResMI.setVisible(
				guisb.xsb.supportReinitSnapshot()
				&& xvd.getTimeMarkVirtualDev()!=null
				&& xvd.isVirtualDisk()
				&& (
					!xvd.isSnapshotAccessible() ||
					xvd.getSnapshotResource().isOffline()));
		// QFS drives hide snapshot expansion unless this node is a GuiNASDrive.
		expandSnapshotResMI.setVisible(!xvd.isQFSDrive() || this instanceof GuiNASDrive);
		expandSnapshotResMI.setEnabled(xvd.isSnapshotEnabled() && xvd.isOnline()
				&& (!xvd.isQFSDrive() || this instanceof GuiNASDrive));
		deleteSnapshotResMI.setEnabled(xvd.isSnapshotEnabled());
		snapshotResPolicyMI.setEnabled(xvd.isSnapshotEnabled()
				&& xvd.isOnline() && xvd.isSnapshotComplete());

		option = guisb.checkOption(12);
		snapshotMirrorPM.setEnabled(option[1] && xvd.isSnapshotEnabled()
				&& xvd.isSnapshotOnline() && xvd.isSnapshotComplete());
		snapshotMirrorPM.setVisible(option[0] && !xvd.isQFSDrive() && !xvd.isTimeViewDevice() && !xvd.isDirectDevice());
		createSnapshotMirrorMI.setEnabled(xvd.isSnapshotEnabled()
				&& !xvd.hasSnapshotMirror() && xvd.isSnapshotOnline());
		removeSnapshotMirrorMI.setEnabled(xvd.isSnapshotEnabled()
				&& xvd.hasSnapshotMirror());
		syncSnapshotMirrorMI.setEnabled(xvd.isSnapshotEnabled()
				&& xvd.hasSnapshotMirror() && xvd.isSnapshotOnline()
				&& xvd.doesSnapshotNeedResync());
		swapSnapshotMirrorMI.setEnabled(xvd.isSnapshotEnabled()
				&& xvd.hasSnapshotMirror() && xvd.isSnapshotOnline()
				&& xvd.isSnapshotInSync());

		cachePM.setEnabled(isMenuCacheEnabled());
		cachePM.setVisible(isMenuCacheVisible());
		enableCacheMI.setEnabled(xvd.isOnline());
		XSnapshotGroup xsgPrivate = xvd.getPrivateGroup();
		// Cache counts as enabled if either the device or its private group has it. The suspended
		// flag is read from the device first and from the group only when the device's own cache
		// is off.
		boolean isCacheEnabled = xvd.isCacheEnabled() ||
				(xsgPrivate!=null && xsgPrivate.isCacheEnabled());
		boolean isCacheSuspended = false;
		if (isCacheEnabled)
			if (xvd.isCacheEnabled()) {
				isCacheSuspended = xvd.isCacheSuspended();
			} else if (xsgPrivate!=null) {
				isCacheSuspended = xsgPrivate.isCacheSuspended();
			}
		enableCacheMI.setVisible(!isCacheEnabled);
		disableCacheMI.setVisible(isCacheEnabled);
		suspendCacheMI.setVisible(isCacheEnabled && isCacheSuspended);
		resumeCacheMI.setVisible(isCacheEnabled && isCacheSuspended);
		// Cache properties are offered only for generations 1 and 2.
		cachePropMI.setEnabled(isCacheEnabled
				&& guisb.xsb.getCachePropertiesGeneration()>0
				&& guisb.xsb.getCachePropertiesGeneration()<=2);

		option = guisb.checkOption(12);
		// This check uses option[1] and the device's own cache flag. A cache enabled only through
		// the private group leaves this submenu hidden.
		cacheMirrorPM.setVisible(option[1] && !xvd.isQFSDrive() && xvd.isCacheEnabled());
		createCacheMirrorMI.setVisible(!xvd.hasCacheMirror());
		createCacheMirrorMI.setEnabled(xvd.isCacheOnline());
		removeCacheMirrorMI.setVisible(xvd.hasCacheMirror());
		syncCacheMirrorMI.setVisible(xvd.hasCacheMirror());
		syncCacheMirrorMI
				.setEnabled(xvd.isCacheOnline() && xvd.doesCacheNeedResync());
		swapCacheMirrorMI.setVisible(xvd.hasCacheMirror());
		swapCacheMirrorMI
				.setEnabled(xvd.isCacheOnline() && xvd.isCacheInSync());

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

		hotzonePM.setVisible(isMenuHotZoneVisible());
		hotzonePM.setEnabled(isMenuHotZoneEnabled());
		enableHotZoneMI.setVisible(!xvd.isHotZoneEnabled());
		enableHotZoneMI.setEnabled(xvd.isOnline());
		disableHotZoneMI.setVisible(xvd.isHotZoneEnabled());
		editHotZoneMI.setVisible(xvd.isHotZoneEnabled());
		// Suspend and resume are complementary. For an enabled HotZone, exactly one of the two is
		// visible.
		suspendHotZoneMI.setVisible(xvd.isHotZoneEnabled() && xvd.isHotZoneAccessible() && !xvd.isHotZoneSuspended());
		resumeHotZoneMI.setVisible(xvd.isHotZoneEnabled() && (!xvd.isHotZoneAccessible() || xvd.isHotZoneSuspended()));

		option = guisb.checkOption(12);
		hotzoneMirrorPM.setVisible(option[1] && !xvd.isQFSDrive() && xvd.isHotZoneEnabled());
		createHotZoneMirrorMI.setVisible(!xvd.hasHotZoneMirror());
		createHotZoneMirrorMI.setEnabled(xvd.isHotZoneOnline());
		removeHotZoneMirrorMI.setVisible(xvd.hasHotZoneMirror());
		syncHotZoneMirrorMI.setVisible(xvd.hasHotZoneMirror());
		syncHotZoneMirrorMI
				.setEnabled(xvd.isHotZoneOnline() && xvd.doesHotZoneNeedResync());
		swapHotZoneMirrorMI.setVisible(xvd.hasHotZoneMirror());
		swapHotZoneMirrorMI
				.setEnabled(xvd.isHotZoneInSync());

		createShareMI.setEnabled(xvd.isOnline() && isMounted()
				&& !isFormatting() && !getCreated() && !isExpanding()
				&& !isMounting() && !isUnmounting() && !isUnattached()
				&& !isConvertingFilesystem() && !xvd.isTimeMarkRollbackInProgress());
		createFolderMI.setEnabled(xvd.isOnline() && isMounted()
				&& !isFormatting() && !getCreated() && !isExpanding()
				&& !isMounting() && !isUnmounting() && !isUnattached()
				&& !isConvertingFilesystem() && !xvd.isTimeMarkRollbackInProgress());

		// Attach appears only when unattached. Detach appears only when attached and unmounted.
		attachMI.setEnabled(xvd.isOnline() && isUnattached());
		attachMI.setVisible(xvd.isOnline() && isUnattached());
		detachMI.setEnabled(xvd.isOnline() && !isMounted() && !isUnattached());
		detachMI.setVisible(xvd.isOnline() && !isMounted() && !isUnattached());
		mountMI.setEnabled(xvd.isOnline() && !isMounted() && !isFscking()
				&& !isExpanding() && !isFormatting() && !getCreated()
				&& !isMounting() && !isUnmounting() && !isUnattached()
				&& !isConvertingFilesystem() && !xvd.isTimeMarkRollbackInProgress());
		mountMI.setVisible(xvd.isOnline() && !isMounted() && !isConvertingFilesystem());
		unmountMI
				.setEnabled(xvd.isOnline() && isMounted() && !isExpanding()
						&& !isFscking() && !isFormatting() && !getCreated()
						&& !isMounting() && !isUnmounting() && !isUnattached()
						&& !isConvertingFilesystem() && !xvd.isTimeMarkRollbackInProgress());
		unmountMI.setVisible(xvd.isOnline() && isMounted() && !isConvertingFilesystem());
		fsckMI.setEnabled(xvd.isOnline() && !isExpanding() && !isFscking()
				&& !isFormatting() && !getCreated() && !isUnattached()
				&& !isConvertingFilesystem() && !xvd.isTimeMarkRollbackInProgress());

		quotaManagerMI
				.setEnabled(xvd.isOnline() && !getNASConfig().isWindowsShareMode()
						&& !isExpanding() && !isUnattached() && !isConvertingFilesystem());
		// Quota items and their divider are hidden in Windows share mode and on Reiser file
		// systems.
		quotaManagerMI.setVisible(!getNASConfig().isWindowsShareMode() && !(xfs instanceof XReiserFileSystem));
		resyncQuotaMI
				.setEnabled(xvd.isOnline() && !getNASConfig().isWindowsShareMode()
						&& !isExpanding() && !isUnattached() && !isConvertingFilesystem());
		resyncQuotaMI.setVisible(!getNASConfig().isWindowsShareMode() && !(xfs instanceof XReiserFileSystem));
		divideLineMI.setVisible(!getNASConfig().isWindowsShareMode() && !(xfs instanceof XReiserFileSystem));

		refreshSeparatorMI.setVisible(true);
		refreshMI.setVisible(true);
		refreshMI.setEnabled(xvd.isOnline());

		/*
		 * A resource without a file system: file-system features, including
		 * quota and FSCK, are shown disabled.
		 */
		if (isNoFS()) {
			// This runs after every enable rule above, so these overrides win. Visibility stays as
			// computed.
			createShareMI.setEnabled(false);
			createFolderMI.setEnabled(false);
			ext3FSMI.setEnabled(false);
			removeJournalMI.setEnabled(false);
			attachMI.setEnabled(false);
			detachMI.setEnabled(false);
			mountMI.setEnabled(false);
			unmountMI.setEnabled(false);
			fsckMI.setEnabled(false);
			divideLineMI.setEnabled(false);
			quotaManagerMI.setEnabled(false);
			resyncQuotaMI.setEnabled(false);
		}

		/* Without write access, or on a snapshot copy target, only delete and refresh stay usable */
		if (!hasResourceWriteAccess() || xvd.isSnapCopyTarget()) {
			// Disables every entry of the returned array, including delete and refresh. The
			// re-enables below must stay after this loop.
			for (int i = 0; i < item.length; i++) {
				item[i].setEnabled(false);
			}
			// Delete comes back only for a snapshot copy target that still has write access.
			// Without write access it stays disabled.
			if (hasResourceWriteAccess() && xvd.isSnapCopyTarget()) {
				deleteMI.setEnabled(true);
			}
			// Refresh is usable here even when the device is offline, overriding the online check
			// above.
			refreshMI.setEnabled(true);
		}

		// Returns the shared array, with visibility unchanged by the access block.
		return item;
	}

}

/*
 * Tree node for a NAS drive that wraps an XVirtualDev, supplying its label, icon and panel class
 * and a right-click menu of mirroring, snapshot-resource, cache and hot-zone actions. The menus
 * and items are static, so every drive node shares one set of them. getPopupMenuItemList rewrites
 * their enabled and visible flags from the current device state each time it is called, and
 * actionPerformed then dispatches on which shared item fired. Both methods first look up this
 * node's GuiSANBridge and do nothing when there is none. Most mirror actions are followed by a
 * status message naming the affected device.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.TimemarkPropertiesDialog;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.event.ActionEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class GuiNASDrive extends GuiNASDevice {

	/**
	 * Stores the device and registers this node as the device's user object, except for a QFS
	 * parent drive, whose user object is not set here.
	 */
	public GuiNASDrive(XVirtualDev xvd) {
		this.xvd = xvd;
		if (!xvd.isQFSParentDrive()) {
			xvd.setUserObject(this);
		}
	}

	public String getClassName() {
		return "com.rennonix.ipsan.console.view.NASDevicePanel";
	}

	public String getIconName() {
		// A null device falls back to the plain NAS icon, a time-view device gets its own icon,
		// and every other device gets the plain icon too.
		if (xvd == null) {
			return "tree_nas_resource.gif";
		} else if (xvd.isTimeViewDevice()) {
            return "tree_nas_timeview_resource.gif";
        } 
        return "tree_nas_resource.gif";
	}

	public String getLabel() {
		// A QFS parent drive is labelled with its default meta drive name for index 1 rather than
		// with its own name.
		return (xvd.isQFSParentDrive() ? xvd.getDefaultMetaDriveName(1) : xvd.getName());
	}

	/**
	 * These fields are static and so shared by all drive nodes; their flags only describe the node
	 * that getPopupMenuItemList last ran for. A submenu built with a parent menu nests inside it,
	 * so snapshotMirrorPM sits under snapshotResPM and cacheMirrorPM under cachePM.
	 */
	static JMenu mirrorPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions, "popup_blank.gif");
	static JMenuItem syncMirrorMI = new PopupMenuItem(mirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror, "popup_blank.gif");
	static JMenuItem swapMirrorMI = new PopupMenuItem(mirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror, "popup_blank.gif");
	static JMenu snapshotResPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_SnapshotResource, "popup_blank.gif");
	static JMenuItem expandSnapshotResMI = new PopupMenuItem(snapshotResPM, XmlNodeStr.GuiVirtualDev_MenuItem_ExpandSANResWizard, "popup_blank.gif");
	static JMenuItem snapshotResPolicyMI = new PopupMenuItem(snapshotResPM, XmlNodeStr.GuiVirtualDev_MenuItem_SnapshotResourcePolicy, "popup_blank.gif");
	static JMenu snapshotMirrorPM = new FSPopupMenu(snapshotResPM, XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions, "popup_blank.gif");
	static JMenuItem createSnapshotMirrorMI = new PopupMenuItem(snapshotMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard, "popup_blank.gif");
	static JMenuItem removeSnapshotMirrorMI = new PopupMenuItem(snapshotMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror, "popup_blank.gif");
	static JMenuItem syncSnapshotMirrorMI = new PopupMenuItem(snapshotMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror, "popup_blank.gif");
	static JMenuItem swapSnapshotMirrorMI = new PopupMenuItem(snapshotMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror, "popup_blank.gif");
	static JMenu cachePM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_CacheResource, "popup_blank.gif");
	static JMenu cacheMirrorPM = new FSPopupMenu(cachePM, XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions, "popup_blank.gif");
	static JMenuItem createCacheMirrorMI = new PopupMenuItem(cacheMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard, "popup_blank.gif");
	static JMenuItem removeCacheMirrorMI = new PopupMenuItem(cacheMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror, "popup_blank.gif");
	static JMenuItem syncCacheMirrorMI = new PopupMenuItem(cacheMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror, "popup_blank.gif");
	static JMenuItem swapCacheMirrorMI = new PopupMenuItem(cacheMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror, "popup_blank.gif");
	static JMenu hotzonePM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_HotZoneResource, "popup_blank.gif");
	static JMenuItem editHotZoneMI = new PopupMenuItem(hotzonePM, XmlNodeStr.GuiVirtualDev_MenuItem_EditHotZoneResource, "popup_blank.gif");
	static JMenu hotzoneMirrorPM = new FSPopupMenu(hotzonePM, XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions, "popup_blank.gif");
	static JMenuItem createHotZoneMirrorMI = new PopupMenuItem(hotzoneMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard, "popup_blank.gif");
	static JMenuItem removeHotZoneMirrorMI = new PopupMenuItem(hotzoneMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror, "popup_blank.gif");
	static JMenuItem syncHotZoneMirrorMI = new PopupMenuItem(hotzoneMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror, "popup_blank.gif");
	static JMenuItem swapHotZoneMirrorMI = new PopupMenuItem(hotzoneMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror, "popup_blank.gif");

	/**
	 * Gives the order returned to the caller and the exact set that the write-access check in
	 * getPopupMenuItemList disables; menu items missing from this array are not disabled by that
	 * check.
	 */
	static JMenuItem[] item = {
		mirrorPM, syncMirrorMI, swapMirrorMI,
		snapshotResPM, expandSnapshotResMI, snapshotResPolicyMI,
		snapshotMirrorPM, createSnapshotMirrorMI, removeSnapshotMirrorMI, syncSnapshotMirrorMI, swapSnapshotMirrorMI,
		cachePM, cacheMirrorPM, createCacheMirrorMI, removeCacheMirrorMI, syncCacheMirrorMI, swapCacheMirrorMI,
		hotzonePM, hotzoneMirrorPM, createHotZoneMirrorMI, removeHotZoneMirrorMI, syncHotZoneMirrorMI, swapHotZoneMirrorMI, editHotZoneMI };

	/**
	 * Returns null when the node has no bridge.
	 */
	public Object[] getPopupMenuItemList() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null) {
			return null;
		}
		// Index 0 gates visibility and index 1 gates enabling for mirrorPM and snapshotMirrorPM,
		// while the cache and hot-zone mirror submenus use index 1 for visibility; the option is
		// read again before each of those submenus.
		boolean[] option = guisb.checkOption(12);

		mirrorPM.setEnabled(option[1] && xvd.isNAS() && !isFormatting() && !getCreated());
		mirrorPM.setVisible(option[0]);

		// Sync needs an online, complete mirror with no sync running, while swap needs the mirror
		// to be in sync instead; both are blocked while the drive is formatting or getCreated() is
		// true.
		syncMirrorMI.setEnabled(xvd.hasMirror() && !xvd.syncInProgress() && xvd.isOnline() && !isFormatting() && !getCreated() && xvd.isMirrorComplete());
		swapMirrorMI.setEnabled(xvd.hasMirror() && xvd.isOnline() && xvd.isInSync() && !isFormatting() && !getCreated()
				&& xvd.isMirrorComplete());

		// snapshot resource option
		snapshotResPM.setEnabled(true);
		// The snapshot submenu itself is always shown and enabled; only its entries depend on the
		// snapshot being enabled and the device online.
		snapshotResPM.setVisible(true);

		expandSnapshotResMI.setEnabled(xvd.isSnapshotEnabled() && xvd.isOnline());
		snapshotResPolicyMI.setEnabled(xvd.isSnapshotEnabled() && xvd.isOnline());

		option = guisb.checkOption(12);
		snapshotMirrorPM.setEnabled(option[1] && xvd.isSnapshotEnabled() && xvd.isSnapshotOnline() && xvd.isSnapshotComplete());
		// Hidden for time-view and direct devices even when option[0] allows it.
		snapshotMirrorPM.setVisible(option[0] && !xvd.isTimeViewDevice() && !xvd.isDirectDevice());
		createSnapshotMirrorMI.setEnabled(xvd.isSnapshotEnabled() && !xvd.hasSnapshotMirror() && xvd.isSnapshotOnline());

		// Remove only needs an existing snapshot mirror, so unlike sync and swap it stays
		// available when the snapshot resource is offline.
		removeSnapshotMirrorMI.setEnabled(xvd.isSnapshotEnabled() && xvd.hasSnapshotMirror());
		syncSnapshotMirrorMI.setEnabled(xvd.isSnapshotEnabled() && xvd.hasSnapshotMirror() && xvd.isSnapshotOnline() && xvd.doesSnapshotNeedResync());
		swapSnapshotMirrorMI.setEnabled(xvd.isSnapshotEnabled() && xvd.hasSnapshotMirror() && xvd.isSnapshotOnline() && xvd.isSnapshotInSync());

		// cache resource option
		cachePM.setEnabled(isMenuCacheEnabled());
		cachePM.setVisible(isMenuCacheVisible());
		// Suspend and resume are switched by visibility, so at most one of the pair shows: an
		// enabled, running cache shows only suspend, and a disabled cache shows neither.
		suspendCacheMI.setVisible(xvd.isCacheEnabled() && !xvd.isCacheSuspended());
		resumeCacheMI.setVisible(xvd.isCacheEnabled() && xvd.isCacheSuspended());

		option = guisb.checkOption(12);
		cacheMirrorPM.setVisible(option[1] && xvd.isCacheEnabled());
		// Create is visible only when no cache mirror exists, and remove, sync and swap only when
		// one does, so the two groups never show together.
		createCacheMirrorMI.setVisible(!xvd.hasCacheMirror());
		createCacheMirrorMI.setEnabled(xvd.isCacheOnline());
		removeCacheMirrorMI.setVisible(xvd.hasCacheMirror());
		syncCacheMirrorMI.setVisible(xvd.hasCacheMirror());
		syncCacheMirrorMI.setEnabled(xvd.isCacheOnline() && xvd.doesCacheNeedResync());
		swapCacheMirrorMI.setVisible(xvd.hasCacheMirror());
		swapCacheMirrorMI.setEnabled(xvd.isCacheOnline() && xvd.isCacheInSync());

		// hotzone resource option
		hotzonePM.setVisible(isMenuHotZoneVisible());
		hotzonePM.setEnabled(isMenuHotZoneEnabled());
		// Hot-zone entries follow the same pattern as the cache entries: edit shows whenever hot
		// zone is enabled, and suspend or resume shows according to the suspended state.
		editHotZoneMI.setVisible(xvd.isHotZoneEnabled());
		suspendHotZoneMI.setVisible(xvd.isHotZoneEnabled() && !xvd.isHotZoneSuspended());
		resumeHotZoneMI.setVisible(xvd.isHotZoneEnabled() && xvd.isHotZoneSuspended());

		option = guisb.checkOption(12);
		hotzoneMirrorPM.setVisible(option[1] && xvd.isHotZoneEnabled());
		// Same split between create and the existing-mirror actions as the cache mirror items.
		createHotZoneMirrorMI.setVisible(!xvd.hasHotZoneMirror());
		createHotZoneMirrorMI.setEnabled(xvd.isHotZoneOnline());
		removeHotZoneMirrorMI.setVisible(xvd.hasHotZoneMirror());
		syncHotZoneMirrorMI.setVisible(xvd.hasHotZoneMirror());
		syncHotZoneMirrorMI.setEnabled(xvd.isHotZoneOnline() && xvd.doesHotZoneNeedResync());
		swapHotZoneMirrorMI.setVisible(xvd.hasHotZoneMirror());
		swapHotZoneMirrorMI.setEnabled(xvd.isHotZoneOnline() && xvd.isHotZoneInSync());

		// Runs last so it overrides every enabled flag set above: without resource write access,
		// or on a snap copy target, each entry of item is disabled while its visibility is kept.
		if (!hasResourceWriteAccess() || xvd.isSnapCopyTarget()) {
			for (int i = 0; i < item.length; i++) {
				item[i].setEnabled(false);
			}
		}

		return item;
	}

	public void actionPerformed(ActionEvent e) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null) {
			return;
		}

		// The source is compared by identity against the shared static items, so a source that
		// matches none of them does nothing.
		JMenuItem mi = (JMenuItem) e.getSource();
		if (mi == syncMirrorMI) {
			// Global.lastOperation is set to OP_CANCELED before the action runs, and both the
			// success and the failure text are then passed to addStatusMessage; which text applies
			// is not chosen in this method.
			Global.lastOperation = Global.OP_CANCELED;
			syncMirror();
			// Name and ID are joined with a tab and the tab is also passed as the separator, so
			// name vol1 with ID 7 gives vol1, a tab, then 7.
			Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_SyncMirrorSuccess_text, xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(XmlNodeStr.StatusMsg_FailToSyncMirror_text, xvd.getName() + "\t" + xvd.getID(), "\t"));

		} else if (mi == swapMirrorMI) {
			Global.lastOperation = Global.OP_CANCELED;
			swapMirror();
			Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_SwapMirrorSuccess_text, xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(XmlNodeStr.StatusMsg_FailToSwapMirror_text, xvd.getName() + "\t" + xvd.getID(), "\t"));

		} else if (mi == expandSnapshotResMI) {
			// Expand and the two create-mirror wizards run without the last-operation reset and
			// post no status message from here.
			expandSnapshotResourceOption();

		} else if (mi == snapshotResPolicyMI) {
			Global.lastOperation = Global.OP_CANCELED;
			snapshotResourcePolicy();
			Global.addStatusMessage(guisb,
					Util.formatMessage(XmlNodeStr.StatusMsg_UpdateSnapshotResourcePolicySuccess_text, xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(XmlNodeStr.StatusMsg_FailToUpdateSnapshotResourcePolicy_text, xvd.getName() + "\t" + xvd.getID(), "\t"));

		} else if (mi == createSnapshotMirrorMI) {
			createSnapshotMirrorWizard();
		} else if (mi == removeSnapshotMirrorMI) {
			Global.lastOperation = Global.OP_CANCELED;
			removeSnapshotMirror();
			// Snapshot mirror messages name the TimeMark virtual device from
			// getTimeMarkVirtualDev, not the drive itself.
			Global.addStatusMessage(
					guisb,
					Util.formatMessage(XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text, xvd.getTimeMarkVirtualDev().getName() + "\t"
							+ xvd.getTimeMarkVirtualDev().getID(), "\t"),
					Util.formatMessage(XmlNodeStr.StatusMsg_FailToRemoveMirror_text, xvd.getTimeMarkVirtualDev().getName() + "\t"
							+ xvd.getTimeMarkVirtualDev().getID(), "\t"));
		} else if (mi == syncSnapshotMirrorMI) {
			Global.lastOperation = Global.OP_CANCELED;
			syncSnapshotMirror();
			Global.addStatusMessage(
					guisb,
					Util.formatMessage(XmlNodeStr.StatusMsg_SyncMirrorSuccess_text, xvd.getTimeMarkVirtualDev().getName() + "\t"
							+ xvd.getTimeMarkVirtualDev().getID(), "\t"),
					Util.formatMessage(XmlNodeStr.StatusMsg_FailToSyncMirror_text, xvd.getTimeMarkVirtualDev().getName() + "\t"
							+ xvd.getTimeMarkVirtualDev().getID(), "\t"));
		} else if (mi == swapSnapshotMirrorMI) {
			Global.lastOperation = Global.OP_CANCELED;
			swapSnapshotMirror();
			Global.addStatusMessage(
					guisb,
					Util.formatMessage(XmlNodeStr.StatusMsg_SwapMirrorSuccess_text, xvd.getTimeMarkVirtualDev().getName() + "\t"
							+ xvd.getTimeMarkVirtualDev().getID(), "\t"),
					Util.formatMessage(XmlNodeStr.StatusMsg_FailToSwapMirror_text, xvd.getTimeMarkVirtualDev().getName() + "\t"
							+ xvd.getTimeMarkVirtualDev().getID(), "\t"));

		} else if (mi == suspendCacheMI) {
			suspendCacheResourceOption();
		} else if (mi == resumeCacheMI) {
			resumeCacheResourceOption();
		} else if (mi == createCacheMirrorMI) {
			createCacheMirrorWizard();
		} else if (mi == removeCacheMirrorMI) {
			Global.lastOperation = Global.OP_CANCELED;
			removeCacheMirror();
			// Cache mirror messages use the cache resource's own name and ID.
			Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text, xvd.getCacheName() + "\t" + xvd.getCacheID(), "\t"),
					Util.formatMessage(XmlNodeStr.StatusMsg_FailToRemoveMirror_text, xvd.getCacheName() + "\t" + xvd.getCacheID(), "\t"));
		} else if (mi == syncCacheMirrorMI) {
			Global.lastOperation = Global.OP_CANCELED;
			syncCacheMirror();
			Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_SyncMirrorSuccess_text, xvd.getCacheName() + "\t" + xvd.getCacheID(), "\t"),
					Util.formatMessage(XmlNodeStr.StatusMsg_FailToSyncMirror_text, xvd.getCacheName() + "\t" + xvd.getCacheID(), "\t"));
		} else if (mi == swapCacheMirrorMI) {
			Global.lastOperation = Global.OP_CANCELED;
			swapCacheMirror();
			Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_SwapMirrorSuccess_text, xvd.getCacheName() + "\t" + xvd.getCacheID(), "\t"),
					Util.formatMessage(XmlNodeStr.StatusMsg_FailToSwapMirror_text, xvd.getCacheName() + "\t" + xvd.getCacheID(), "\t"));
		} else if (mi == editHotZoneMI) {
			// None of the hot-zone actions post a status message from this method.
			editHotZonePolicyOption();
		} else if (mi == suspendHotZoneMI) {
			suspendHotZone();
		} else if (mi == resumeHotZoneMI) {
			resumeHotZone();
		} else if (mi == createHotZoneMirrorMI) {
			createHotZoneMirror();
		} else if (mi == removeHotZoneMirrorMI) {
			removeHotZoneMirror();
		} else if (mi == syncHotZoneMirrorMI) {
			syncHotZoneMirror();
		} else if (mi == swapHotZoneMirrorMI) {
			swapHotZoneMirror();
		}
	}

	public boolean isDataDrive() {
		// Both role checks delegate to the device's QFS data and meta drive flags.
		return xvd.isQFSDataDrive();
	}

	public boolean isMetaDrive() {
		return xvd.isQFSMetaDrive();
	}

	public void snapshotResourcePolicy() {
		// Hands this node to the TimeMark properties dialog and refreshes the view panel once
		// show() returns.
		TimemarkPropertiesDialog dlg = new TimemarkPropertiesDialog(Global.frame, this);
		dlg.show();
		refreshViewPanel();
	}
}

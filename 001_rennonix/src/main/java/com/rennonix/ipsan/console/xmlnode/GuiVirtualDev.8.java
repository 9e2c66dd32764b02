package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.rpc.AddMirrorArgs;
import com.rennonix.ipsan.console.rpc.RemoveMirrorArgs;
import com.rennonix.ipsan.console.rpc.RenameVirtualDevArgs;
import com.rennonix.ipsan.console.rpc.SyncMirrorArgs;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.EnableHotZoneResourceWizard;
import com.rennonix.ipsan.console.wizard.HotZoneMirrorWizard;
import com.rennonix.ipsan.console.wizard.HotZonePolicyDialog;
import com.rennonix.ipsan.console.wizard.SnapshotMirrorWizard;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import javax.swing.JOptionPane;

/**
 * This is the console tree node for a virtual device. Its cache, snapshot (TimeMark) and hot zone
 * mirror operations work on the related resource returned by xvd, not on xvd itself.
 */
public class GuiVirtualDev extends GuiNode implements IVirtualDev, ISnapshotGroupMember {

	/** Logical representation of the object from the XML configuration */
	public XVirtualDev xvd = null;
	/**
	 * This is built on demand by getHotZoneStatisticsProcessor and cleared when hot zone is
	 * disabled.
	 */
	private HotZoneStatisticsProcessor hzStatisticsProcessor = null;

	/**
	 * This is built on demand by getDeviceStatisticsProcessor.
	 */
	private DeviceStatisticsProcessor pfStatisticsProcessor = null;

	public final void syncCacheMirror() {
		// This is set before any early return, so a missing bridge or a failed license check
		// leaves the last operation marked as canceled.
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
			// Either license is enough. The method stops only when both checks fail.
			return;
		}

		// Send RPC syncMirror command
		XVirtualDev primaryVirtualDev = xvd.getCacheResource();
		int result = RPC.call.syncMirror(guiSANBridge, primaryVirtualDev);
		if (result == 0) {
			refreshViewPanel();
		}
	}

	public final int syncCacheMirrorEx() {

		GuiSANBridge bridge = GuiUtil.getGuiSANBridge(this);
		XVirtualDev primaryVirtualDev = xvd.getCacheResource();

		int result = 0;
		// result is only set on the remote path. The local path, and a remote call that does not
		// return a negative value, both end by marking sectors synced and returning 0.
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
				// An exception returns -2 with no dialog, whereas a negative server result shows
				// the error dialog and returns that result.
				return -2;
			}
		}

		// Refresh
		primaryVirtualDev.setSyncedSectors(1L);
		refreshViewPanel();

		return 0;
	}

	public final boolean addCacheMirrorDataSet(XLocalDataSet xlds) {
		GuiSANBridge bridge = GuiUtil.getGuiSANBridge(this);

		// 1. Get the cache resource
		XVirtualDev primaryVirtualDev = xvd.getCacheResource();

		// 2. Add local data set to the cache resource
		primaryVirtualDev.addLocalDataSet(xlds);
		// Both updates happen before getEntireXML below, so the XML sent to the server already
		// holds the new data set.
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
				// Only negative results fail. Zero and positive results fall through to commit().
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
			// The bridge commits only after the RPC succeeds. In local mode it is neither
			// committed nor aborted.
			bridge.commit();
		}

		// 4. Refresh
		refreshViewPanel();
		return true;
	}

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

	public final void createSnapshotMirrorWizard() {
		GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);
		if (guiSANBridge == null) {
			return;
		}

		// Snapshot mirror operations check a single license code, unlike the cache mirror ones,
		// which accept either of two.
		if (!guiSANBridge.checkLicense(64,
				true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
			return;
		}

		new SnapshotMirrorWizard(Global.frame, xvd, 0);

		if (xvd.getTimeMarkVirtualDev().hasMirror()) {
		}

		refreshViewPanel();
	}

	public final boolean removeSnapshotMirror() {
		GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);

		// Mirror operations for snapshots act on the TimeMark device, not on this device.
		XVirtualDev timeMarkVirtualDev = xvd.getTimeMarkVirtualDev();
		int result = RPC.call.removeMirror(guiSANBridge, timeMarkVirtualDev,
				XmlNodeStr.GuiVirtualDev_RemoveSnapshotMirror_Confirmation_text);
		if (result == 0) {
			refreshViewPanel();
		}

		return result == 0;
	}

	public final boolean removeSnapshotMirrorEx(boolean enablePersistentMeta) {
		XVirtualDev timeMarkVirtualDev = xvd.getTimeMarkVirtualDev();

		// The node is unchecked while the mirror is being removed. Every exit from the remote
		// branch sets it back to checked, on success and on failure.
		GuiUtil.setChecked(this, false);
		// The mirror data set is removed from the local model before the RPC, so the XML sent
		// below no longer contains it. A failure can only be undone through abort().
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
			// The swap state is reset only after the server has accepted the removal and the
			// bridge has committed.
			timeMarkVirtualDev.setSwapState(0);
			GuiUtil.setChecked(this, true);
		} else {
			// Without a remote server, the change is saved through the local configuration instead
			// of an RPC.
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
		SANHost host = bridge.getHost();
		// The whole console XML is sent with the rename. A failed call must abort the bridge so
		// the local edits are not kept.
		RenameVirtualDevArgs args = new RenameVirtualDevArgs(host.getHandle(),
				xvd.getID(), GuiUtil.getEntireXML(bridge).getBytes(), "".getBytes());
		int result;
		try {
			result = host.getRPCServer().SANConsoleRPCRenameVirtualDev_1(args);
		} catch (Exception ex) {
			// Any RPC exception is turned into this fixed nonzero code, so it goes through the
			// same abort-and-dialog path as a failure reported by the server.
			result = 150994946;
		}

		((IConsoleFrame) Global.frame).setBusy(false);
		// Unlike the add and remove paths, any nonzero result counts as failure here, positive
		// ones included. The busy flag is cleared on both paths before the result is handled.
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
		GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);

		// 1. Disable Hot Zone Resource Option
		Global.lastOperation = Global.OP_CANCELED;
		RPC.call.disableHotZoneResourceOption(guiSANBridge, xvd);
		// The processor is dropped so that getHotZoneStatisticsProcessor builds a new one if hot
		// zone is enabled again.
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
		// The processor is created lazily and only while hot zone is enabled. Otherwise this
		// returns null until hot zone is enabled.
		if ((hzStatisticsProcessor == null) && xvd.isHotZoneEnabled()) {
			hzStatisticsProcessor = new HotZoneStatisticsProcessor(this);
		}

		return hzStatisticsProcessor;
	}

	public final void editHotZonePolicyOption() {

		GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);

		// 1. Valid if the host is licensed for hotZone function.
		if (!guiSANBridge.checkLicense(131072, true,
				Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;

		// 2. Display the option dialog for HotZone policy
		Global.lastOperation = Global.OP_CANCELED;
		// The status message below is added after the dialog returns, whatever the user did in it.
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

	public final void removeHotZoneMirror() {
		GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);

		// Hot zone mirror operations act on the hot zone resource, not on this device.
		XVirtualDev hotZoneResource = xvd.getHotZoneResource();
		int result = RPC.call.removeMirror(guiSANBridge, hotZoneResource,
				XmlNodeStr.GuiVirtualDev_RemoveHotZoneMirror_Confirmation_text);

		// The status message is recorded before the result is inspected, so it is added even when
		// the user cancels or the call fails.
		Global.addStatusMessage(
				guiSANBridge,
				Util.formatMessage(XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text,
						hotZoneResource.getName() + "\t"
								+ hotZoneResource.getID(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToRemoveMirror_text,
						hotZoneResource.getName() + "\t"
								+ hotZoneResource.getID(), "\t"));

		// Only 0 refreshes the view. -1 gets neither a refresh nor an error dialog, and any other
		// value shows the error dialog.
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

		// This follows the same result handling as removeHotZoneMirror: 0 refreshes, -1 is silent,
		// anything else shows the error dialog.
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

		// This follows the same result handling as removeHotZoneMirror: 0 refreshes, -1 is silent,
		// anything else shows the error dialog.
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
		// The one-argument form never shows the error dialog on failure. Callers only get false.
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
		int result = GuiUtil.addMirrorDataSet(guiSANBridge, hotZoneResource,
				xlds);

		if (result == 0) {
			refreshViewPanel();
			return true;
		}
		// Nothing is refreshed on failure. The dialog appears only when the caller asks for it.
		if (showWarning) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_AddHotZoneMirror_Error_text,
					XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
		}
		return false;
	}

	public final boolean isMenuCacheVisible() {
		GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);
		// checkOption returns a pair: index 0 decides visibility, and index 1 is read by
		// isMenuCacheEnabled to decide enablement.
		boolean[] retval = guiSANBridge
				.checkOption(51);

		// The cache menu is hidden for direct devices and TimeView devices, and whenever cache
		// resources are not supported globally.
		return retval[0] && !xvd.isDirectDevice() && Global.supportCacheResource && !xvd.isTimeViewDevice();
	}

	public final boolean isMenuCacheEnabled() {
		GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);
		boolean[] retval = guiSANBridge
				.checkOption(51);

		// The menu can be visible but still disabled when the device is not a virtual disk.
		return retval[1] && xvd.isVirtualDisk();
	}

	public DeviceStatisticsProcessor getDeviceStatisticsProcessor() {
		// The processor is created once on first use and then reused for the life of this node.
		// Nothing here clears it.
		if (pfStatisticsProcessor == null) {
			pfStatisticsProcessor = new DeviceStatisticsProcessor(this);
		}

		return pfStatisticsProcessor;
	}
}

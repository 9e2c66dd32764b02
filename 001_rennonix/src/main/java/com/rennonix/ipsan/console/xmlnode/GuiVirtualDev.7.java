package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.rpc.AddVirtualDevArgs;
import com.rennonix.ipsan.console.rpc.DeselectTimeMarkArgs;
import com.rennonix.ipsan.console.rpc.EnableTimeMarkArgs;
import com.rennonix.ipsan.console.rpc.GetTimeMarkInfoRes;
import com.rennonix.ipsan.console.rpc.RemoveMirrorArgs;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.BackupPropertiesDialog;
import com.rennonix.ipsan.console.wizard.CacheMirrorWizard;
import com.rennonix.ipsan.console.wizard.EnableBackupWizard;
import com.rennonix.ipsan.console.wizard.RemapTimeViewWizard;
import com.rennonix.ipsan.console.wizard.TimemarkCopySetupWizard;
import com.rennonix.ipsan.console.wizard.TimemarkPropertiesDialog;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotResources;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;
import javax.swing.JOptionPane;

/*
 * Time mark, backup, snapshot resource, cache mirror and menu state handling
 * for a virtual device.
 */
public class GuiVirtualDev extends GuiNode implements IVirtualDev, ISnapshotGroupMember {
	/**
	 * XML device node this GUI node wraps. Nearly every method and menu query uses it without a
	 * null check, so it must be set before any of them runs.
	 */
	public XVirtualDev xvd = null;

	/**
	 * Text shown by showGroupMsg.
	 */
	private String groupWarn = "";

	/**
	 * Runs only after the user confirms and the bridge transaction opens. The deselect RPC is sent
	 * only in remote mode. A non-zero result or an exception both show the same error dialog.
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
		// A non-zero result means no transaction was opened, so the method returns without ending
		// one.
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
		// Reached on every path after a successful begin, including RPC failure.
		gsb.endTransaction();
	}

	public final void rollbackTimeMark() {
		if (!GuiUtil.checkCacheForTimeMarkRollback(xvd))
			return;
		// Reset before the dialog runs, so lastOperation reflects only this operation.
		Global.lastOperation = Global.OP_CANCELED;
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		RollbackTimeMarkDialog rollbackDlg = new RollbackTimeMarkDialog(Global.frame, this);
		rollbackDlg.show();
		// The timestamp is read from the dialog after it closes, so dispose comes after this line.
		// Fields are tab-separated, in the order timestamp, name, ID.
		Global.addStatusMessage(this, Util.formatMessage(XmlNodeStr.StatusMsg_RollbackTimemarkSuccess_text, Util.getTimeString(rollbackDlg.getTimemarkTimestamp()) + "\t" + xvd.getName() + "\t" + xvd.getID(), "\t"), Util.formatMessage(XmlNodeStr.StatusMsg_FailToRollbackTimemark_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
		rollbackDlg.dispose();
		refreshViewPanel();
	}

	public final void deleteTimeMark() {
		Global.lastOperation = Global.OP_CANCELED;
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		DeleteTimeMarkDialog deletetimemarkDlg = new DeleteTimeMarkDialog(Global.frame, this);
		deletetimemarkDlg.show();
		// Picks the single or multiple deletion text from the dialog's choice. This status goes to
		// the bridge node, not this device.
		Global.addStatusMessage(gsb, ((deletetimemarkDlg.isSingleDeletion()) ? Util.formatMessage(XmlNodeStr.StatusMsg_SingleDeleteTimemarkSuccess_text, Util.getTimeString(deletetimemarkDlg.getTimemarkTimestamp()) + "\t" + xvd.getName() + "\t" + xvd.getID(), "\t") : Util.formatMessage(XmlNodeStr.StatusMsg_MultiDeleteTimemarkSuccess_text, Util.getTimeString(deletetimemarkDlg.getTimemarkTimestamp()) + "\t" + xvd.getName() + "\t" + xvd.getID(), "\t")), Util.formatMessage(XmlNodeStr.StatusMsg_FailToDeleteTimemark_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
		deletetimemarkDlg.dispose();
		refreshViewPanel();
	}

	/**
	 * A group ID of 0 or less means the device is in no snapshot group. If the group has time
	 * marks enabled, editing is refused and the group is named instead. If the group lookup
	 * returns null, the dialog still opens.
	 */
	public final void editTimeMarkPolicy() {
		XSnapshotGroup grp;
		if (xvd.getGroupSnapshotID() > 0) {
			grp = xvd.getSANBridge().getSnapshotGroupList().getGroup(xvd.getGroupSnapshotID());
			if (grp != null) {
				if (grp.isTimeMarkEnabled()) {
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

	public final void backupDisable() {
		if (RPC.call.backupDisable(xvd, XmlNodeStr.GuiVirtualDev_title)) {
			refreshViewPanel();
		}
	}

	/**
	 * Acts only in remote mode; otherwise it returns with lastOperation left as canceled.
	 */
	public final void backupStop() {
		Global.lastOperation = Global.OP_CANCELED;
		if (!Global.isRemoteXML)
			return;
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		if (gsb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.StopBackup_title) != 0)
			return;
		int res = RPC.call.stopBackup(xvd, XmlNodeStr.StopBackup_title, XmlNodeStr.StopBackup_Progress_text);
		// The transaction is closed before the result is checked, so the error dialog appears
		// outside it.
		gsb.endTransaction();
		if (res != 0) {
			Global.lastOperation = Global.OP_FAILED;
			new ErrorMessageDialog(Global.frame, XmlNodeStr.StopBackup_title, res);
		}

		refreshViewPanel();
		Global.lastOperation = Global.OP_SUCCEEDED;
	}

	public final void backupEdit() {
		XSnapshotGroup grp = xvd.getSnapshotGroup();
		// Opens read-only when the device's snapshot group has backup enabled; with no group it is
		// editable.
		boolean readonly = ((grp != null) ? grp.isBackupEnabled() : false);
		new BackupPropertiesDialog(Global.frame, xvd, readonly).show();
		refreshViewPanel();
	}

	/**
	 * Returns -1 when the bridge has no snapshot resource container, and 0 once the change is sent
	 * or saved.
	 */
	public final int createSnapshotResource(XVirtualDev vdev) {
		int res = -1;
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		XSnapshotResources ssRes = ((XSANBridge) gsb.getXNode()).getLogicalResources().getSnapshotResources();
		if (ssRes == null)
			return res;

		// The model must hold the new resource and the policy must point at its ID before the XML
		// is serialized below. Otherwise the server receives the configuration without it.
		ssRes.addVirtualDev(vdev, this.xvd);
		this.xvd.getSnapshotPolicy().setVid(vdev.getID());
		XmlUtil.updateIPStorPartition(gsb.xsb);
		if (Global.isRemoteXML) { // Send XML.
			SANHost host = gsb.getHost();
			// The last argument is 1 only when the device is both a hard disk and a virtual
			// device.
			AddVirtualDevArgs addvdArgs = new AddVirtualDevArgs(host.getHandle(), vdev.getID(), GuiUtil.getEntireXML(gsb).getBytes(), (this.xvd.isHarddisk() && this.xvd.isVirtualDevice()) ? 1 : 0);
			try {
				res = host.getRPCServer().SANConsoleRPCAddVirtualDev_1(addvdArgs);
				// Only negative results count as failure; zero and positive results are committed
				// and the method returns 0. A negative result aborts without an error dialog.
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
	 * Closes the bridge transaction on every path, with commit or abort, but never begins one; the
	 * caller must open it first. Without a snapshot resource, or with an incomplete one, it aborts
	 * and returns -1 before any RPC.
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
				// getVid is the snapshot resource ID that createSnapshotResource writes into the
				// policy. The whole current XML goes with the request.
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
	 * Like enableTimeMark, this ends a transaction the caller began. With usingRPC true, the call
	 * with title and progress text is used; with false, enableBackupRPC. Any non-zero result
	 * aborts and shows an error dialog.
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

	private void showGroupMsg() {
		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), groupWarn, XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * checkOption(n)[0] drives visibility and [1] drives enabled state throughout these menu
	 * queries. Time view and direct devices hide these menus.
	 */
	public final boolean isMenuTimemarkVisible() {
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		return gsb.checkOption(15)[0] && !xvd.isTimeViewDevice() && !xvd.isDirectDevice();
	}

	public final boolean isMenuTimemarkEnabled() {
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		return gsb.checkOption(15)[1] && xvd.getType() == 1 && xvd.isVirtualDisk();
	}

	public final boolean isMenuTimemarkEnableVisible() {
		return xvd.isSAN() && !xvd.isTimeMarkEnabled();
	}

	public final boolean isMenuTimemarkEnableEnabled() {
		return !xvd.isTimeMarkEnabled() && (xvd.isOnline());
	}

	public final boolean isMenuTimemarkDisableVisible() {
		return xvd.isTimeMarkEnabled();
	}

	public final boolean isMenuTimemarkDisableEnabled() {
		return xvd.isTimeMarkEnabled();
	}

	public final boolean isMenuTimemarkCreateEnabled() {
		return xvd.isTimeMarkEnabled() && (xvd.isOnline());
	}

	public final boolean isMenuTimemarkSelectEnabled() {
		return xvd.isTimeMarkEnabled() && (xvd.isOnline());
	}

	public final boolean isMenuTimemarkDeselectEnabled() {
		return xvd.isTimeMarkEnabled() && (xvd.isOnline());
	}

	public final boolean isMenuTimemarkCopyEnabled() {
		return xvd.isTimeMarkEnabled() && (xvd.isOnline());
	}

	public final boolean isMenuTimemarkRollbackEnabled() {
		return xvd.isTimeMarkEnabled() && (xvd.isOnline());
	}

	public final boolean isMenuTimemarkDeleteEnabled() {
		return xvd.isTimeMarkEnabled() && (xvd.isOnline());
	}

	public final boolean isMenuTimemarkEditEnabled() {
		return xvd.isTimeMarkEnabled() && xvd.isOnline();
	}

	public final boolean isMenuTimemarkTimeviewEnabled() {
		return GuiUtil.getGuiSANBridge(this).checkOption(40)[1] && xvd.isTimeMarkEnabled() && xvd.isOnline();
	}

	public final boolean isMenuTimemarkTimeviewVisible() {
		return GuiUtil.getGuiSANBridge(this).checkOption(40)[0] && xvd.isTimeMarkEnabled();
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

	public final boolean isMenuBackupEditVisible() {
		return xvd.isOnline() && xvd.isBackupEnabled();
	}

	public final boolean isMenuBackupStopVisible() {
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
		// A missing remote data set counts as not suspended, so only Suspend is offered. Suspend
		// and Resume are never enabled together.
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

	public final void createCacheMirrorWizard() {
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		if (gsb == null) {
			return;
		}
		// Either license is enough. || short-circuits, so the second is checked only when the
		// first fails.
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
		// The view is refreshed only when the removal returns 0.
		int res = RPC.call.removeMirror(gsb, xvd.getCacheResource(), XmlNodeStr.GuiVirtualDev_RemoveCacheMirror_Confirmation_text);
		if (res == 0) {
			refreshViewPanel();
			return true;
		}
		return false;
	}

	/**
	 * The node is unchecked while the mirror is removed and checked again on every remote exit
	 * path.
	 */
	public final boolean removeCacheMirrorEx(boolean logging) {
		XVirtualDev vd = xvd.getCacheResource();
		int res = -1;
		GuiUtil.setChecked(this, false);
		// The mirror is removed from the model first, so the XML sent below already lacks it.
		vd.removeMirrorDataSet();
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		XmlUtil.updateIPStorPartition(gsb.xsb);
		if (Global.isRemoteXML) {
			SANHost host = gsb.getHost();
			// logging is sent as 1 or 0.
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
			// Reset only after a successful commit.
			vd.setSwapState(0);
			GuiUtil.setChecked(this, true);
		} else {
			GuiUtil.saveConfiguration(this);
		}
		refreshViewPanel();
		return true;
	}
}

package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.rpc.AddMirrorArgs;
import com.rennonix.ipsan.rpc.EnableBackupArgs;
import com.rennonix.ipsan.rpc.RemoveMirrorArgs;
import com.rennonix.ipsan.rpc.SwapMirrorArgs;
import com.rennonix.ipsan.rpc.SyncMirrorArgs;
import com.rennonix.ipsan.xmlconfig.IPhysicalTapeContainer;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.io.StringWriter;
import javax.swing.JOptionPane;

public class GuiBMRResource extends GuiNode
		implements IVirtualDev, ISnapshotGroupMember, IPhysicalTapeContainer {

	/**
	 * Every menu predicate and operation dereferences this field, so it must be set before any of
	 * them is called.
	 */
	public XVirtualDev xvd = null;

	private String groupWarn = "";

	/**
	 * Commits only when the result is exactly 0. A negative RPC code, a positive one, or an
	 * exception that leaves ret at -1 all abort the pending changes instead.
	 */
	public final int enableBackup(boolean useTaskProcessor) {

		int ret = -1;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		// Backup needs a snapshot area that is enabled and complete. Otherwise the pending edits
		// are discarded and -1 is returned without contacting the server.
		if (!xvd.isSnapshotEnabled() || xvd.isSnapshotIncomplete()) {
			guisb.abort();
			return -1;
		}

		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();
			try {
				EnableBackupArgs args = new EnableBackupArgs(sanHost.getHandle(), xvd.getID(),
						guisb.getEntireXML().getBytes());
				ret = sanHost.getRPCServer().SANConsoleRPCEnableBackup_1(args);
				if (ret < 0)
					new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, ret);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			GuiUtil.saveConfiguration(this);
			ret = 0;
		}

		if (ret != 0)
			guisb.abort();
		else
			guisb.commit();

		return ret;
	}

	private void showGroupMsg() {
		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), groupWarn, XmlNodeStr.GuiVirtualDev_title,
				JOptionPane.ERROR_MESSAGE);
	}

	public final boolean isMenuTimemarkVisible() {
		// checkOption result: index 0 gates whether the menu is visible, index 1 whether it is
		// enabled. The other menu predicates use the same pairing.
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(15);
		return (option[0] && xvd.isSAN() && !xvd.isDirectDevice() && !xvd.isTLE());
	}

	public final boolean isMenuTimemarkEnabled() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(15);
		return (option[1] && xvd.isSAN() && xvd.isVirtualDisk());
	}

	public final boolean isMenuTimemarkEnableVisible() {
		return (xvd.isSAN() && !xvd.getTimemarkEnabled());
	}

	public final boolean isMenuTimemarkEnableEnabled() {
		return (!xvd.getTimemarkEnabled() && xvd.isOnline());
	}

	public final boolean isMenuTimemarkDisableVisible() {
		return (xvd.getTimemarkEnabled());
	}

	public final boolean isMenuTimemarkDisableEnabled() {
		return (xvd.getTimemarkEnabled());
	}

	public final boolean isMenuTimemarkCreateEnabled() {
		return (xvd.getTimemarkEnabled() && xvd.isOnline());
	}

	public final boolean isMenuTimemarkSelectEnabled() {
		return (xvd.getTimemarkEnabled() && xvd.isOnline());
	}

	public final boolean isMenuTimemarkDeselectEnabled() {
		return (xvd.getTimemarkEnabled() && xvd.isOnline());
	}

	public final boolean isMenuTimemarkCopyEnabled() {
		return (xvd.getTimemarkEnabled() && xvd.isOnline());
	}

	public final boolean isMenuTimemarkRollbackEnabled() {
		return (xvd.getTimemarkEnabled() && xvd.isOnline());
	}

	public final boolean isMenuTimemarkDeleteEnabled() {
		return (xvd.getTimemarkEnabled() && xvd.isOnline());
	}

	public final boolean isMenuTimemarkEditEnabled() {
		return (xvd.getTimemarkEnabled() && xvd.isOnline());
	}

	public final boolean isMenuTimemarkTimeviewEnabled() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(40);
		return (option[1] && xvd.getTimemarkEnabled() && xvd.isOnline());
	}

	public final boolean isMenuTimemarkTimeviewVisible() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(40);
		return option[0] && xvd.getTimemarkEnabled();
	}

	public final boolean isMenuBackupVisible() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(16);
		return (option[0] && !xvd.isDirectDevice() && xvd.isSAN() && !xvd.isTLE());
	}

	public final boolean isMenuBackupEnabled() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(16);
		return (option[1]);
	}

	public final boolean isMenuBackupEnableVisible() {
		return !xvd.isBackupEnabled();
	}

	public final boolean isMenuBackupEnableEnabled() {
		return (xvd.isOnline() && !xvd.isBackupEnabled());
	}

	public final boolean isMenuBackupDisableVisible() {
		return xvd.isBackupEnabled();
	}

	public final boolean isMenuBackupDisableEnabled() {
		return (xvd.isBackupEnabled());
	}

	public final boolean isMenuBackupEditEnabled() {
		return (xvd.isOnline() && xvd.isBackupEnabled());
	}

	public final boolean isMenuBackupStopEnabled() {
		return (xvd.isOnline() && xvd.isBackupEnabled());
	}

	public final boolean isMenuReplicationVisible() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(13);
		return (option[0] && !xvd.isDirectDevice() && !xvd.isTimeViewDevice() && (xvd.isSAN() || xvd.isTape()));
	}

	public final boolean isMenuReplicationEnabled() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(13);
		return option[1] && xvd.isVirtualDisk() && (xvd.isSAN() || xvd.isTape());
	}

	public final boolean isMenuReplicationCreateEnabled() {
		return (!xvd.isReplicationEnabled() && xvd.isOnline());
	}

	public final boolean isMenuReplicationRemoveEnabled() {
		return xvd.isReplicationEnabled();
	}

	public final boolean isMenuReplicationSyncEnabled() {
		return (xvd.isReplicationEnabled() && xvd.isOnline());
	}

	public final boolean isMenuReplicationSuspendEnabled() {

		boolean isSuspended = false;

		// The suspended flag is read only when replication is on and a remote data set exists.
		// Without one it stays false, so Suspend can be enabled while Resume cannot.
		if (xvd.isReplicationEnabled()) {
			if (xvd.getRemoteDataSet() != null)
				isSuspended = xvd.getRemoteDataSet().getReplicationPolicy().getSuspended();
		}

		return (xvd.isReplicationEnabled() && !isSuspended && xvd.isOnline());
	}

	public final boolean isMenuReplicationResumeEnabled() {

		boolean isSuspended = false;

		// The same rule as the Suspend check, with the test inverted.
		if (xvd.isReplicationEnabled()) {
			if (xvd.getRemoteDataSet() != null)
				isSuspended = xvd.getRemoteDataSet().getReplicationPolicy().getSuspended();
		}

		return (xvd.isReplicationEnabled() && isSuspended && xvd.isOnline());
	}

	public final boolean isMenuReplicationSwapEnabled() {
		return (xvd.isReplicationEnabled() && xvd.isOnline());
	}

	public final boolean isMenuReplicationStopEnabled() {
		return (xvd.isReplicationEnabled() && xvd.isOnline());
	}

	public final boolean isMenuReplicationEditEnabled() {
		return (xvd.isReplicationEnabled() && xvd.isOnline());
	}

	public final boolean isMenuCacheVisible() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(51);
		return (option[0] && !xvd.isDirectDevice() && !xvd.isTimeViewDevice() && (xvd.isSAN() || xvd.isTape()));
	}

	public final boolean isMenuCacheEnabled() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(51);
		return option[1] && xvd.isVirtualDisk();
	}

	public final boolean isMenuHotZoneVisible() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(52);

		return (option[0] && !xvd.isDirectDevice() && !xvd.isTimeViewDevice() && xvd.isSAN());
	}

	public final boolean isMenuHotZoneEnabled() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(52);
		return option[1] && xvd.isVirtualDisk();
	}

	public final void createCacheMirrorWizard() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null) {
			return;
		}
		// Passing either license check is enough. The method returns only when both fail.
		if (!guisb.checkLicense(16384, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)
				&& !guisb.checkLicense(262208, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
			return;
		}
		createCacheMirrorWizardAction.actionPerformed(null);
		if (xvd.hasCacheMirror()) {
		}

		refreshViewPanel();
	}

	public final boolean removeCacheMirror() {

		// Set first so that a "No" answer or a failed beginTransaction still reports the operation
		// as canceled.
		Global.lastOperation = Global.OP_CANCELED;

		String msg = XmlNodeStr.GuiVirtualDev_RemoveCacheMirror_Confirmation_text;

		int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), msg, XmlNodeStr.GuiVirtualDev_title,
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

		if (reply != JOptionPane.YES_OPTION)
			return false;

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		int ret = 0;

		ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);

		// A nonzero result means no transaction was begun, so there is nothing to end.
		if (ret != 0)
			return false;

		if (!removeCacheMirrorEx(true)) {
			Global.lastOperation = Global.OP_FAILED;

			// The transaction is ended before the modal error dialog is shown.
			guisb.endTransaction();
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_RemoveCacheMirror_Error_text, XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
			return false;
		}

		Global.lastOperation = Global.OP_SUCCEEDED;
		guisb.endTransaction();
		return true;
	}

	/**
	 * This edits the local model first and then ships the whole XML. On RPC failure, abort()
	 * discards that edit. This method commits or aborts but never ends the transaction, so the
	 * caller must have begun one.
	 */
	public final boolean removeCacheMirrorEx(boolean allowPDevOffline) {

		XVirtualDev xvdCache = xvd.getCacheResource();

		// Unchecked for the duration of the change. Every remote path, success or failure, sets it
		// back to checked.
		GuiUtil.setChecked(this, false);

		// Must precede getEntireXML below, or the server would receive XML that still lists the
		// mirror.
		xvdCache.removeMirrorDataSet();

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		XmlUtil.updateIPStorPartition(guisb.xsb);

		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();

			RemoveMirrorArgs rmarg = new RemoveMirrorArgs(sanHost.getHandle(), xvdCache.getID(),
					allowPDevOffline ? 1 : 0, GuiUtil.getEntireXML(guisb).getBytes());

			try {
				int nRet = sanHost.getRPCServer().SANConsoleRPCRemoveMirror_1(rmarg);
				if (nRet < 0) {
					guisb.abort();
					refreshViewPanel();
					GuiUtil.setChecked(this, true);
					new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
					return false;
				}
			} catch (Exception ex) {
				guisb.abort();
				refreshViewPanel();
				GuiUtil.setChecked(this, true);
				return false;
			}
			guisb.commit();
			GuiUtil.setChecked(this, true);
		} else {
			GuiUtil.saveConfiguration(this);
		}

		refreshViewPanel();

		return true;
	}

	public final void syncCacheMirror() {

		Global.lastOperation = Global.OP_CANCELED;

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if (guisb == null)
			return;

		if (!guisb.checkLicense(16384, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)
				&& !guisb.checkLicense(262208, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;

		int ret = 0;

		// A transaction is begun only in remote mode, and the endTransaction at the end is guarded
		// by the same test.
		if (Global.isRemoteXML) {
			ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);

			if (ret != 0)
				return;
		}

		ret = syncCacheMirrorEx();

		if (ret < 0) {
			Global.lastOperation = Global.OP_FAILED;

			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_SyncCacheMirror_Error_text, XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
		} else {
			Global.lastOperation = Global.OP_SUCCEEDED;
		}

		if (Global.isRemoteXML) {
			guisb.endTransaction();
		}
	}

	/**
	 * Returns the negative RPC code, -2 if the call throws, or 0. Only the device ID is sent and
	 * the local model is not edited, so there is nothing to commit or abort. syncDXML runs in both
	 * modes.
	 */
	public final int syncCacheMirrorEx() {

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XVirtualDev xvdCache = xvd.getCacheResource();

		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();

			SyncMirrorArgs smarg = new SyncMirrorArgs(sanHost.getHandle(), xvdCache.getID());

			try {
				int nRet = sanHost.getRPCServer().SANConsoleRPCSyncMirror_1(smarg);
				if (nRet < 0) {
					new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
					return nRet;
				}
			} catch (Exception ex) {
				return -2;
			}
		}

		guisb.syncDXML();
		refreshViewPanel();

		return 0;
	}

	/**
	 * The data set and timestamp change on the cache resource before the RPC. A failure aborts
	 * them, and success commits them in remote mode. No transaction is begun or ended here.
	 */
	public final boolean addCacheMirrorDataSet(XLocalDataSet xlds) {

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		XVirtualDev device = xvd.getCacheResource();

		device.addLocalDataSet(xlds);
		device.updateTimestamp();

		XmlUtil.updateIPStorPartition(guisb.xsb);

		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();

			// Unlike remove and swap, no configuration XML is attached.
			AddMirrorArgs amarg = new AddMirrorArgs(sanHost.getHandle(), device.getID(), null);

			try {
				int nRet = sanHost.getRPCServer().SANConsoleRPCAddMirror_1(amarg);
				if (nRet < 0) {
					guisb.abort();
					new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
					return false;
				}
			} catch (Exception ex) {
				guisb.abort();
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiVirtualDev_AddCacheMirror_Error_text, XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.ERROR_MESSAGE);
				return false;
			}
			guisb.commit();
		}

		refreshViewPanel();
		return true;
	}

	public final void swapCacheMirror() {

		Global.lastOperation = Global.OP_CANCELED;

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if (guisb == null)
			return;

		if (!guisb.checkLicense(16384, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)
				&& !guisb.checkLicense(262208, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;

		int ret = 0;

		// Unlike sync, the transaction is begun in both local and remote mode, so it is always
		// ended.
		ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);

		if (ret != 0)
			return;

		// Every failure path below must abort and end the transaction itself, because returning
		// early skips the endTransaction at the bottom.
		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();
			StringWriter sw = new StringWriter();
			guisb.xsc.writeEntireXML(sw);

			// The XML is serialized through xsc here, not through GuiUtil.getEntireXML as in the
			// remove path. getBytes() uses the platform default charset.
			SwapMirrorArgs rmarg = new SwapMirrorArgs(sanHost.getHandle(), xvd.getCacheID(), sw.toString().getBytes());

			try {
				int nRet = sanHost.getRPCServer().SANConsoleRPCSwapMirror_1(rmarg);
				if (nRet < 0) {
					Global.lastOperation = Global.OP_FAILED;
					guisb.abort();
					guisb.endTransaction();
					new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
					return;
				}
			} catch (Exception ex) {
				Global.lastOperation = Global.OP_FAILED;
				guisb.abort();

				guisb.endTransaction();
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiVirtualDev_SwapMirror_Error_text, XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.ERROR_MESSAGE);
				return;
			}

			guisb.commit();
		} else {
			GuiUtil.saveConfiguration(this);
		}

		guisb.endTransaction();
		Global.lastOperation = Global.OP_SUCCEEDED;

		refreshViewPanel();
	}

	public final void createSnapshotMirrorWizard() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null) {
			return;
		}
		// Snapshot mirror operations need a single license check, whereas cache mirror operations
		// accept either of two.
		if (!guisb.checkLicense(16448, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false))
			return;

		createSnapshotMirrorWizardAction.actionPerformed(null);
		if (xvd.getTimeMarkVirtualDev().hasMirror()) {
		}

		refreshViewPanel();
	}

	public final boolean removeSnapshotMirror() {

		Global.lastOperation = Global.OP_CANCELED;

		String msg = XmlNodeStr.GuiVirtualDev_RemoveSnapshotMirror_Confirmation_text;

		int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), msg, XmlNodeStr.GuiVirtualDev_title,
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

		if (reply != JOptionPane.YES_OPTION)
			return false;

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		int ret = 0;

		ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);

		if (ret != 0)
			return false;

		if (!removeSnapshotMirrorEx(true)) {
			Global.lastOperation = Global.OP_FAILED;

			guisb.endTransaction();
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_RemoveSnapshotMirror_Error_text, XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
			return false;
		}

		Global.lastOperation = Global.OP_SUCCEEDED;
		guisb.endTransaction();
		return true;
	}

	/**
	 * Same sequence as removeCacheMirrorEx, applied to the TimeMark virtual device. The caller
	 * must hold the transaction.
	 */
	public final boolean removeSnapshotMirrorEx(boolean allowPDevOffline) {
		XVirtualDev xvdSnapshot = xvd.getTimeMarkVirtualDev();

		GuiUtil.setChecked(this, false);

		xvdSnapshot.removeMirrorDataSet();

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		XmlUtil.updateIPStorPartition(guisb.xsb);

		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();

			RemoveMirrorArgs rmarg = new RemoveMirrorArgs(sanHost.getHandle(), xvdSnapshot.getID(),
					allowPDevOffline ? 1 : 0, GuiUtil.getEntireXML(guisb).getBytes());

			try {
				int nRet = sanHost.getRPCServer().SANConsoleRPCRemoveMirror_1(rmarg);
				if (nRet < 0) {
					guisb.abort();
					refreshViewPanel();
					GuiUtil.setChecked(this, true);
					new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
					return false;
				}
			} catch (Exception ex) {
				guisb.abort();
				refreshViewPanel();
				GuiUtil.setChecked(this, true);
				return false;
			}
			guisb.commit();
			GuiUtil.setChecked(this, true);
		} else {
			GuiUtil.saveConfiguration(this);
		}
		refreshViewPanel();
		return true;
	}

	public final void syncSnapshotMirror() {

		Global.lastOperation = Global.OP_CANCELED;

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if (guisb == null)
			return;

		if (!guisb.checkLicense(16448, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false))
			return;

		int ret = 0;

		// As with cache mirrors, the transaction exists only in remote mode.
		if (Global.isRemoteXML) {
			ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);

			if (ret != 0)
				return;
		}

		ret = syncSnapshotMirrorEx();

		// Only a negative result counts as failure.
		if (ret < 0) {
			Global.lastOperation = Global.OP_FAILED;

			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_SyncSnapshotMirror_Error_text, XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
		} else {
			Global.lastOperation = Global.OP_SUCCEEDED;
		}

		if (Global.isRemoteXML) {
			guisb.endTransaction();
		}
	}

}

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

public class GuiXBootResource extends GuiNode implements IVirtualDev,
		ISnapshotGroupMember, IPhysicalTapeContainer {

	/**
	 * Every menu and operation method dereferences this, so it must be set before any of them
	 * runs.
	 */
	public XVirtualDev xvd = null;
	
	/**
	 * Starts empty, so showGroupMsg shows an empty message unless this has been set.
	 */
	private String groupWarn = "";

	/**
	 * Backup needs a complete snapshot resource. Any nonzero result aborts the bridge's pending
	 * changes, and zero commits them, so positive codes also count as failure.
	 */
	public final int enableBackup(boolean useTaskProcessor) {

		// The mode is read once, so the RPC branch and the local save branch stay consistent for
		// this call.
		boolean isRemote = Global.isRemoteXML;

		// This stays -1 if the RPC throws, so an exception leads to abort rather than commit.
		int ret = -1;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		// backup needs a complete snapshot resource
		if (!xvd.isSnapshotEnabled() || xvd.isSnapshotIncomplete()) {
			guisb.abort();
			return -1;
		}

		if (isRemote) {
			SANHost sanHost = guisb.getHost();
			try {

				EnableBackupArgs args = new EnableBackupArgs(sanHost
						.getHandle(), xvd.getID(), guisb.getEntireXML()
						.getBytes());

				ret = sanHost.getRPCServer().SANConsoleRPCEnableBackup_1(args);

				if (ret < 0)
					new ErrorMessageDialog(Global.frame,
							XmlNodeStr.GuiVirtualDev_title, ret);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// In local mode the configuration is saved straight away and always counts as success.
			GuiUtil.saveConfiguration(this);
			ret = 0;
		}

		if (ret != 0) {
			guisb.abort();
		} else {
			guisb.commit();
		}
		

		return ret;
	}


	private void showGroupMsg() {
		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				groupWarn, XmlNodeStr.GuiVirtualDev_title,
				JOptionPane.ERROR_MESSAGE);
	}
	
	/**
	 * For each checked option, index 0 controls whether the item is visible and index 1 whether it
	 * is enabled.
	 */
	public final boolean isMenuTimemarkVisible() {
		boolean[] option = GuiUtil
				.getGuiSANBridge(this).checkOption(15);
		return (option[0] && xvd.isSAN() && !xvd.isDirectDevice() && !xvd
				.isTLE());
	}

	public final boolean isMenuTimemarkEnabled() {
		boolean[] option = GuiUtil
				.getGuiSANBridge(this).checkOption(15);
		return (option[1] && xvd.isSAN() && xvd.isVirtualDisk());
	}

	public final boolean isMenuTimemarkEnableVisible() {
		return (xvd.isSAN() && !xvd.getTimemarkEnabled());
	}

	public final boolean isMenuTimemarkEnableEnabled() {
		return (!xvd.getTimemarkEnabled() && xvd.isOnline());
	}

	public final boolean isMenuTimemarkDisableVisible() {
		return xvd.getTimemarkEnabled();
	}

	public final boolean isMenuTimemarkDisableEnabled() {
		return xvd.getTimemarkEnabled();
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

	/**
	 * Timeview uses its own option flags on top of the timemark state.
	 */
	public final boolean isMenuTimemarkTimeviewEnabled() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(
				40);
		return (option[1] && xvd.getTimemarkEnabled() && xvd.isOnline());
	}

	public final boolean isMenuTimemarkTimeviewVisible() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(
				40);
		return (option[0] && xvd.getTimemarkEnabled());
	}

	// for backup
	public final boolean isMenuBackupVisible() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(
				16);
		return (option[0] && !xvd.isDirectDevice() && xvd.isSAN() && !xvd
				.isTLE());
	}

	/**
	 * Enabled depends only on the option flag; device restrictions apply just to visibility.
	 */
	public final boolean isMenuBackupEnabled() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(
				16);
		return option[1];
	}

	public final boolean isMenuBackupEnableVisible() {
		return !(xvd.isBackupEnabled());
	}

	public final boolean isMenuBackupEnableEnabled() {
		return (xvd.isOnline())
				&& (!(xvd.isBackupEnabled()));
	}

	public final boolean isMenuBackupDisableVisible() {
		return (xvd.isBackupEnabled());
	}

	public final boolean isMenuBackupDisableEnabled() {
		return (xvd.isBackupEnabled());
	}

	public final boolean isMenuBackupEditEnabled() {
		return ((xvd.isOnline()) && (xvd.isBackupEnabled()));
	}

	public final boolean isMenuBackupStopEnabled() {
		return ((xvd.isOnline()) && (xvd.isBackupEnabled()));
	}

	// for replication
	public final boolean isMenuReplicationVisible() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(
				13);
		// Replication, cache and hot zone menus are hidden for direct and TimeView devices. Hot
		// zone also requires SAN, while the others accept tape.
		return (option[0] && !xvd.isDirectDevice() && !xvd.isTimeViewDevice() && (xvd
				.isSAN() || xvd.isTape()));
	}

	public final boolean isMenuReplicationEnabled() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(
				13);
		return (option[1]) && (xvd.isVirtualDisk())
				&& (xvd.isSAN() || xvd.isTape());
	}

	public final boolean isMenuReplicationCreateEnabled() {
		return ((!(xvd.isReplicationEnabled())) && (xvd.isOnline()));
	}

	public final boolean isMenuReplicationRemoveEnabled() {
		return xvd.isReplicationEnabled();
	}

	public final boolean isMenuReplicationSyncEnabled() {
		return ((xvd.isReplicationEnabled()) && (xvd.isOnline()));
	}

	/**
	 * A missing remote data set counts as not suspended, so Suspend stays enabled and Resume
	 * disabled.
	 */
	public final boolean isMenuReplicationSuspendEnabled() {
		boolean isSuspended = false;
		if (xvd.isReplicationEnabled()){
			if (xvd.getRemoteDataSet() != null)
				isSuspended = xvd.getRemoteDataSet().getReplicationPolicy()
											.getSuspended();
		}
		
		
		return ((xvd.isReplicationEnabled())
					&& (!(xvd.isReplicationEnabled() && (isSuspended)))
					&& (xvd.isOnline()) );
	}

	/**
	 * Resume requires replication, a suspended policy and an online device. With a null remote
	 * data set it is never enabled.
	 */
	public final boolean isMenuReplicationResumeEnabled() {
		boolean isSuspended = false;
		if (xvd.isReplicationEnabled()){
			if (xvd.getRemoteDataSet() != null)
				isSuspended = xvd.getRemoteDataSet().getReplicationPolicy()
											.getSuspended();
		}
		return ((xvd.isReplicationEnabled()) && (isSuspended) && (xvd.isOnline()));
	}

	public final boolean isMenuReplicationSwapEnabled() {
		return ((xvd.isReplicationEnabled()) && (xvd.isOnline()));
	}

	public final boolean isMenuReplicationStopEnabled() {
		return ((xvd.isReplicationEnabled()) && (xvd.isOnline()));
	}

	public final boolean isMenuReplicationEditEnabled() {
		return ((xvd.isReplicationEnabled()) && (xvd.isOnline()));
	}

	// for cache
	public final boolean isMenuCacheVisible() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(
				51);
		return (option[0] && !xvd.isDirectDevice() && !xvd.isTimeViewDevice() && (xvd
				.isSAN() || xvd.isTape()));
	}

	public final boolean isMenuCacheEnabled() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(
				51);
		return (option[1] && (xvd.isVirtualDisk()));
	}

	// for hot zone
	public final boolean isMenuHotZoneVisible() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(
				52);
		return (option[0] && !xvd.isDirectDevice() && !xvd.isTimeViewDevice() && (xvd
				.isSAN()));
	}

	public final boolean isMenuHotZoneEnabled() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(
				52);
		return (option[1] && xvd.isVirtualDisk());
	}

	// create local cache mirror for vdisk
	public final void createCacheMirrorWizard() {
		// A missing bridge returns silently, leaving lastOperation unchanged.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
			return;

		// The operation goes ahead if either license check passes; it returns only when both fail.
		if (!guisb.checkLicense(16384, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title)
				&& !guisb.checkLicense(262208,
						true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;

		// create wizard
		createCacheMirrorWizardAction.actionPerformed(null);
		// done
		if (xvd.hasCacheMirror()) {
		}

		refreshViewPanel();
	}

	public final boolean removeCacheMirror() {
		// lastOperation starts as canceled, so declining the dialog or failing to begin a
		// transaction leaves it canceled rather than failed.
		Global.lastOperation = Global.OP_CANCELED;

		String msg = XmlNodeStr.GuiVirtualDev_RemoveCacheMirror_Confirmation_text;

		int reply = JOptionPane.showConfirmDialog(Global
				.findTopMostActiveWindow(), msg, XmlNodeStr.GuiVirtualDev_title,

				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

		if (reply != JOptionPane.YES_OPTION) {
			return false;
		}

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		int ret = 0;
		
		ret = guisb
					.beginTransaction(
						0,
						true,
						Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiVirtualDev_title);
		
			
	
		if(ret != 0)
			return false;

		// The transaction is ended on both paths, before the error dialog is shown.
		if (!removeCacheMirrorEx(true)) {
			Global.lastOperation = Global.OP_FAILED;
			guisb.endTransaction();
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_RemoveCacheMirror_Error_text,
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);

		

			return false;
		}
		Global.lastOperation = Global.OP_SUCCEEDED;
		guisb.endTransaction();

		return true;
	}

	public final boolean removeCacheMirrorEx(boolean allowPDevOffline) {
		// The node is unchecked and the mirror data set is removed from the in-memory model before
		// the server is asked. Each failure path aborts to roll the model back, then re-checks the
		// node.
		XVirtualDev xvdCache = xvd.getCacheResource();

		GuiUtil.setChecked(this, false);

		xvdCache.removeMirrorDataSet();

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		XmlUtil.updateIPStorPartition(guisb.xsb);

		if (Global.isRemoteXML) {
			// send request to server
			SANHost sanHost = guisb.getHost();
			// allowPDevOffline is sent as 1 or 0, and the whole edited configuration goes with the
			// request.
			RemoveMirrorArgs rmarg = new RemoveMirrorArgs(sanHost.getHandle(),
					xvdCache.getID(), allowPDevOffline ? 1 : 0,
					GuiUtil.getEntireXML(guisb).getBytes());
			try {
				int nRet = sanHost.getRPCServer()
						.SANConsoleRPCRemoveMirror_1(rmarg);
				if (nRet < 0) {
					guisb.abort();
					refreshViewPanel();
					GuiUtil.setChecked(this, true);
					new ErrorMessageDialog(Global.frame,
							XmlNodeStr.GuiVirtualDev_title, nRet);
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
		// Set before the bridge and license checks, so those early returns report a canceled
		// operation.
		Global.lastOperation = Global.OP_CANCELED;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
			return;

		if (!guisb.checkLicense(16384, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title)
				&& !guisb.checkLicense(262208,
						true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;

		int ret = 0;
		
		// A transaction is begun only in remote mode. The matching endTransaction below uses the
		// same test, so the two must change together.
		if (Global.isRemoteXML){
			ret = guisb
					.beginTransaction(
						0,
						true,
						Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiVirtualDev_title);
			if(ret != 0)
				return;
		}

		// perform sync cache mirror
		ret = syncCacheMirrorEx();

		if (ret < 0) {
			Global.lastOperation = Global.OP_FAILED;
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_SyncCacheMirror_Error_text,
					XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
		} else {
			Global.lastOperation = Global.OP_SUCCEEDED;
		}
		
		if (Global.isRemoteXML){
			guisb.endTransaction();
		}
	}

	/**
	 * Returns the server's negative code on rejection, -2 if the RPC throws, and 0 otherwise. In
	 * local mode only the resync and refresh run.
	 */
	public final int syncCacheMirrorEx() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XVirtualDev xvdCache = xvd.getCacheResource();

		if (Global.isRemoteXML) {
			// send request to server
			SANHost sanHost = guisb.getHost();
			SyncMirrorArgs smarg = new SyncMirrorArgs(sanHost.getHandle(),
					xvdCache.getID());
			try {
				int nRet = sanHost.getRPCServer().SANConsoleRPCSyncMirror_1(
						smarg);
				if (nRet < 0) {
					new ErrorMessageDialog(Global.frame,
							XmlNodeStr.GuiVirtualDev_title, nRet);
					return nRet;
				}
			} catch (Exception ex) {
				return -2;
			}
		}

		// refresh the configuration before updating the view
		guisb.syncDXML();
		refreshViewPanel();

		return 0;
	}

	/**
	 * The data set is added and the timestamp bumped in the model before the RPC, so failure paths
	 * must abort to undo them. No transaction is begun here.
	 */
	public final boolean addCacheMirrorDataSet(XLocalDataSet xlds) {

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XVirtualDev device = xvd.getCacheResource();

		// modify configuration
		device.addLocalDataSet(xlds);
		device.updateTimestamp();
		XmlUtil.updateIPStorPartition(guisb.xsb);

		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();
			int nRet;

			// This request carries no configuration bytes, unlike the remove and swap requests.
			AddMirrorArgs amarg = new AddMirrorArgs(sanHost.getHandle(), device
					.getID(), null);
			try {
				nRet = sanHost.getRPCServer().SANConsoleRPCAddMirror_1(amarg);
				if (nRet < 0) {
					guisb.abort();
					new ErrorMessageDialog(Global.frame,
							XmlNodeStr.GuiVirtualDev_title, nRet);
					return false;
				}
			} catch (Exception ex) {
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

	
	/**
	 * Here the transaction is begun in both modes. Every exit after a successful begin ends it,
	 * and failure paths abort first.
	 */
	public final void swapCacheMirror() {
		Global.lastOperation = Global.OP_CANCELED;

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
			return;

		if (!guisb.checkLicense(16384, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title)
				&& !guisb.checkLicense(262208,
						true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;

		int ret = 0;
		
		ret = guisb
				.beginTransaction(
					0,
					true,
					Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_title);
		
		if(ret != 0)
			return;
		

		
		if (Global.isRemoteXML) {
			// send request to server
			SANHost sanHost = guisb.getHost();

			// The configuration is serialized from xsc for this request instead of through
			// GuiUtil.getEntireXML.
			StringWriter sw = new StringWriter();
			guisb.xsc.writeEntireXML(sw);
			SwapMirrorArgs rmarg = new SwapMirrorArgs(sanHost.getHandle(),
					xvd.getCacheID(), sw.toString().getBytes());
			try {
				int nRet = sanHost.getRPCServer().SANConsoleRPCSwapMirror_1(
						rmarg);
				if (nRet < 0) {
					Global.lastOperation = Global.OP_FAILED;
					guisb.abort();
					guisb.endTransaction();
					
					new ErrorMessageDialog(Global.frame,
							XmlNodeStr.GuiVirtualDev_title, nRet);
					return;
				}
			} catch (Exception ex) {
				Global.lastOperation = Global.OP_FAILED;
				guisb.abort();
				guisb.endTransaction();
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiVirtualDev_SwapMirror_Error_text,
						XmlNodeStr.GuiVirtualDev_title,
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

	// create Local Snapshot Mirror
	public final void createSnapshotMirrorWizard() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
			return;

		// A single license check guards snapshot mirror operations, with an extra trailing
		// argument the cache checks don't pass.
		if (!guisb.checkLicense(16448,
				true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false))
			return;

		// create wizard
		createSnapshotMirrorWizardAction.actionPerformed(null);
		// done
		if (xvd.getTimeMarkVirtualDev().hasMirror()) {
		}

		refreshViewPanel();
	}

	// Remove a Snapshot's Mirror
	public final boolean removeSnapshotMirror() {
		Global.lastOperation = Global.OP_CANCELED;

		String msg = XmlNodeStr.GuiVirtualDev_RemoveSnapshotMirror_Confirmation_text;

		int reply = JOptionPane.showConfirmDialog(Global
				.findTopMostActiveWindow(), msg, XmlNodeStr.GuiVirtualDev_title,

		JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

		if (reply != JOptionPane.YES_OPTION) {
			return false;
		}
		
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// This follows the same transaction and lastOperation pattern as removeCacheMirror.
		int ret = 0;
		
		ret = guisb
					.beginTransaction(
						0,
						true,
						Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiVirtualDev_title);
		
		if(ret != 0)
			return false;
	
		
		if (!removeSnapshotMirrorEx(true)) {
			Global.lastOperation = Global.OP_FAILED;
			guisb.endTransaction();
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_RemoveSnapshotMirror_Error_text,
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);

			return false;
		}
		Global.lastOperation = Global.OP_SUCCEEDED;
		guisb.endTransaction();

		return true;
	}
	
	public final boolean removeSnapshotMirrorEx(boolean allowPDevOffline) {

		XVirtualDev xvdSnapshot = xvd.getTimeMarkVirtualDev();
		// This mirrors removeCacheMirrorEx but works on the timemark device rather than the cache
		// resource.
		GuiUtil.setChecked(this, false);
		xvdSnapshot.removeMirrorDataSet();

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XmlUtil.updateIPStorPartition(guisb.xsb);

		if (Global.isRemoteXML) {
			// send request to server
			SANHost sanHost = guisb.getHost();
			RemoveMirrorArgs rmarg = new RemoveMirrorArgs(sanHost.getHandle(),
					xvdSnapshot.getID(), allowPDevOffline ? 1 : 0, GuiUtil
							.getEntireXML(guisb).getBytes());
			try {
				int nRet = sanHost.getRPCServer()
						.SANConsoleRPCRemoveMirror_1(rmarg);
				if (nRet < 0) {
					guisb.abort();
					refreshViewPanel();
					GuiUtil.setChecked(this, true);
					new ErrorMessageDialog(Global.frame,
							XmlNodeStr.GuiVirtualDev_title, nRet);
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

		if (!guisb.checkLicense(16448,
				true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false))
			return;

		int ret = 0;
		
		// As with cache sync, the transaction is begun and ended only in remote mode.
		if (Global.isRemoteXML){
			ret = guisb 
					.beginTransaction(
							0,
							true,
							Global.findTopMostActiveWindow(),
							XmlNodeStr.GuiVirtualDev_title);
			if(ret != 0)
				return;
		}

		// perform sync
		ret =  syncSnapshotMirrorEx();

		if (ret < 0) {
			Global.lastOperation = Global.OP_FAILED;
			JOptionPane.showMessageDialog(Global
					.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_SyncSnapshotMirror_Error_text,
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
		} else {
			Global.lastOperation = Global.OP_SUCCEEDED;
		}
		
		if (Global.isRemoteXML){
			guisb.endTransaction();
		}

	}

	
}

package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.HotZonePolicyDialog;
import com.rennonix.ipsan.rpc.AddMirrorArgs;
import com.rennonix.ipsan.rpc.RenameLogicalResourceArgs;
import com.rennonix.ipsan.rpc.RenameVirtualDevArgs;
import com.rennonix.ipsan.rpc.RescanReplicaArgs;
import com.rennonix.ipsan.rpc.SwapMirrorArgs;
import com.rennonix.ipsan.rpc.SyncMirrorArgs;
import com.rennonix.ipsan.xmlconfig.IPhysicalTapeContainer;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XVirtualAdapter;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.io.StringWriter;
import java.util.Vector;
import javax.swing.JOptionPane;

/**
 * Console tree node for the virtual device held in xvd. Its mirror, rename and hot zone actions go
 * through the GuiSANBridge that owns this node. RPCs are sent only when Global.isRemoteXML is set;
 * otherwise only the local configuration is touched.
 */
public class GuiXBootResource extends GuiNode implements IVirtualDev,
		ISnapshotGroupMember, IPhysicalTapeContainer {

	public XVirtualDev xvd = null;

	private HotZoneStatisticsProcessor hzStatisticsProcessor = null;
	private DeviceStatisticsProcessor pfStatisticsProcessor = null;

	/**
	 * This method syncs the snapshot mirror on the server and then refreshes
	 * the local configuration.
	 * 
	 * @return int
	 */
	public final int syncSnapshotMirrorEx() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		XVirtualDev xvdSnapshot = xvd.getTimeMarkVirtualDev();

		// In local mode the RPC is skipped and only the resync and refresh run. Returns the
		// negative server code, -2 if the RPC throws, or 0.
		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();
			SyncMirrorArgs smarg = new SyncMirrorArgs(sanHost.getHandle(),
					xvdSnapshot.getID());
			try {
				int nRet = sanHost.getRPCServer()
						.SANConsoleRPCSyncMirror_1(smarg);

				if (nRet < 0) {
					ErrorMessageDialog errdlg = new ErrorMessageDialog(
							Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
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
	 * This method adds a mirror data set to the snapshot resource of the
	 * device.
	 * 
	 * @param xlds
	 *            the local data set to add as mirror
	 * @return boolean
	 */
	public final boolean addSnapshotMirrorDataSet(XLocalDataSet xlds) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XVirtualDev device = xvd.getTimeMarkVirtualDev();

		// The data set is added to the local model before the RPC, so a failed RPC must call
		// guisb.abort(). In local mode there is no commit or abort, and the change stays.
		device.addLocalDataSet(xlds);
		device.updateTimestamp();
		XmlUtil.updateIPStorPartition(guisb.xsb);
		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();
			AddMirrorArgs amarg = new AddMirrorArgs(sanHost.getHandle(),
					device.getID(), null);

			try {
				int nRet = sanHost.getRPCServer().SANConsoleRPCAddMirror_1(
						amarg);

				if (nRet < 0) {
					guisb.abort();
					ErrorMessageDialog errdlg = new ErrorMessageDialog(
							Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
					return false;
				}

			} catch (Exception ex) {
				guisb.abort();
				JOptionPane
						.showMessageDialog(
								Global.findTopMostActiveWindow(),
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
		// Set to canceled first so every early return (no bridge, license refused, transaction
		// refused) leaves it canceled. Only the end of the method sets SUCCEEDED, and the RPC
		// failure paths set FAILED.
		Global.lastOperation = Global.OP_CANCELED;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null) {
			return;
		}
		if (!guisb
				.checkLicense(16448,
						true, Global.frame,
						XmlNodeStr.GuiVirtualDev_title, false)) {
			return;
		}
		int ret = 0;
		ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiVirtualDev_title);
		if (ret != 0) {
			return;
		}
		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();
			StringWriter sw = new StringWriter();
			// The whole XML configuration is serialized and sent with the swap request, encoded
			// with the platform default charset by getBytes().
			guisb.xsc.writeEntireXML(sw);

			SwapMirrorArgs rmarg = new SwapMirrorArgs(sanHost.getHandle(),
					xvd.getSnapshotID(), sw.toString().getBytes());
			try {
				int nRet = sanHost.getRPCServer().SANConsoleRPCSwapMirror_1(
						rmarg);

				// Once beginTransaction has returned 0, every exit must call endTransaction.
				// Failure paths call abort and then endTransaction before returning.
				if (nRet < 0) {
					Global.lastOperation = Global.OP_FAILED;
					guisb.abort();
					guisb.endTransaction();
					ErrorMessageDialog errdlg = new ErrorMessageDialog(
							Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
					return;
				}

			} catch (Exception ex) {
				Global.lastOperation = Global.OP_FAILED;
				guisb.abort();
				guisb.endTransaction();
				JOptionPane.showMessageDialog(
						Global.findTopMostActiveWindow(),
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

	/**
	 * Returns 0 on success. An RPC exception becomes the fixed code 150994946, which is shown in
	 * the error dialog like a server code. On both paths the frame's busy state is cleared after
	 * the RPC, whatever the outcome.
	 */
	public final int renameDevice(String newName) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		SANHost sanHost = guisb.getHost();

		int rnRtn = 0;
		// This path does not abort on failure; it refreshes from the server only on success. The
		// other path sends the whole XML and commits or aborts.
		if (guisb.xsb.supportRename()) {

			RenameLogicalResourceArgs renameArgs = new RenameLogicalResourceArgs(
					sanHost.getHandle(), xvd.getID(), xvd.getType(), newName);
			try {
				rnRtn = sanHost.getRPCServer()
						.SANConsoleRPCRenameLogicalResource_1(renameArgs);
			} catch (Exception rpcex) {
				rnRtn = 150994946;
			}
			((IConsoleFrame) Global.frame).setBusy(false);

			if (rnRtn != 0) {
				new ErrorMessageDialog(XmlNodeStr.GuiVirtualDev_title, rnRtn);
			} else {
				guisb.refreshIPStorServer();
			}
		} else {
			RenameVirtualDevArgs renameVdevArgs = new RenameVirtualDevArgs(
					sanHost.getHandle(), xvd.getID(),
					GuiUtil.getEntireXML(guisb).getBytes(), "".getBytes());
			try {
				rnRtn = sanHost.getRPCServer().SANConsoleRPCRenameVirtualDev_1(
						renameVdevArgs);
			} catch (Exception rpcex) {
				rnRtn = 150994946;
			}
			((IConsoleFrame) Global.frame).setBusy(false);

			if (rnRtn != 0) {
				guisb.abort();
				new ErrorMessageDialog(XmlNodeStr.GuiVirtualDev_title, rnRtn);
			} else {
				guisb.commit();
			}
		}

		return rnRtn;
	}

	public final void enableHotZoneResourceOption() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (!guisb.checkLicense(131072, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title)) {
			return;
		}
		// The license is checked before the wizard, and the view is refreshed after the wizard
		// action returns, whatever its outcome.
		this.createHotZoneWizardAction.actionPerformed(null);
		refreshViewPanel();
	}

	public final void disableHotZoneResourceOption() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		Global.lastOperation = Global.OP_CANCELED;
		// Both the success text and the failure text are passed; Global.addStatusMessage picks
		// which one is shown. Each text gets name and ID joined by a tab, with "\t" as the
		// separator argument.
		RPC.call.disableHotZoneResourceOption(guisb, xvd);

		// Dropping the processor makes getHotZoneStatisticsProcessor rebuild it only after the hot
		// zone is enabled again.
		hzStatisticsProcessor = null;

		refreshViewPanel();
		Global.addStatusMessage(
				guisb,
				Util.formatMessage(
						XmlNodeStr.StatusMsg_DisableHotZoneResourceSuccess_text,
						xvd.getName() + "\t" + xvd.getID(), "\t"),

				Util.formatMessage(
						XmlNodeStr.StatusMsg_FailToDisableHotZoneResource_text,
						xvd.getName() + "\t" + xvd.getID(), "\t"));
	}

	/**
	 * Created lazily, and only while the hot zone is enabled. Returns null if it was never created
	 * and the hot zone is disabled.
	 */
	public HotZoneStatisticsProcessor getHotZoneStatisticsProcessor() {

		if (this.hzStatisticsProcessor == null && xvd.isHotZoneEnabled()) {
			this.hzStatisticsProcessor = new HotZoneStatisticsProcessor(this);
		}

		return this.hzStatisticsProcessor;
	}

	public final void editHotZonePolicyOption() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (!guisb.checkLicense(131072, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title)) {
			return;
		}
		Global.lastOperation = Global.OP_CANCELED;
		HotZonePolicyDialog dlg = new HotZonePolicyDialog(Global.frame, xvd);
		dlg.show();

		refreshViewPanel();
		Global.addStatusMessage(
				guisb,
				Util.formatMessage(
						XmlNodeStr.StatusMsg_UpdateHotZonePolicySuccess_text,
						xvd.getName() + "\t" + xvd.getID(), "\t"),

				Util.formatMessage(
						XmlNodeStr.StatusMsg_FailToUpdateHotZonePolicy_text,
						xvd.getName() + "\t" + xvd.getID(), "\t"));
	}

	public final void suspendHotZone() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		RPC.call.suspendHotZoneEx(guisb, xvd);
		refreshViewPanel();
	}

	public final void resumeHotZone() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (!guisb.checkLicense(131072, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title)) {
			return;
		}
		RPC.call.resumeHotZoneEx(guisb, xvd);
		refreshViewPanel();
	}

	/**
	 * Both license checks must pass before the mirror wizard starts.
	 */
	public final void createHotZoneMirror() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null) {
			return;
		}
		if (!guisb.checkLicense(131072, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title)) {
			return;
		}
		if (!guisb.checkLicense(
				16448,
				true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title, false)) {
			return;
		}
		createHotZoneMirrorWizardAction.actionPerformed(null);
		refreshViewPanel();
	}

	public final void removeHotZoneMirror() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XVirtualDev xvdHotZone = xvd.getHotZoneResource();

		String confirmMsg = XmlNodeStr.GuiVirtualDev_RemoveHotZoneMirror_Confirmation_text;
		int ret = RPC.call.removeMirror(guisb, xvdHotZone, confirmMsg);
		Global.addStatusMessage(
				guisb,
				Util.formatMessage(XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text, xvdHotZone.getName()
						+ "\t" + xvdHotZone.getID(), "\t"), Util.formatMessage(
						XmlNodeStr.StatusMsg_FailToRemoveMirror_text, xvdHotZone.getName()
								+ "\t" + xvdHotZone.getID(), "\t"));

		// -1 means the user canceled the operation
		if (ret != 0) {
			if (ret != -1) {
				JOptionPane
						.showMessageDialog(
								Global.findTopMostActiveWindow(),
								XmlNodeStr.GuiVirtualDev_RemoveHotZoneMirror_Error_text,
								XmlNodeStr.GuiVirtualDev_title,
								JOptionPane.ERROR_MESSAGE);
			}
		}
		else {
			refreshViewPanel();
		}
	}

	public final void syncHotZoneMirror() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (!guisb.checkLicense(131072, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title)) {
			return;
		}
		if (!guisb.checkLicense(
				16448,
				true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title, false)) {
			return;
		}
		XVirtualDev xvdHotZone = xvd.getHotZoneResource();

		int ret = RPC.call.syncMirror(guisb, xvdHotZone);
		Global.addStatusMessage(
				guisb,
				Util.formatMessage(
						XmlNodeStr.StatusMsg_SyncMirrorSuccess_text,
						xvdHotZone.getName() + "\t" + xvdHotZone.getID(), "\t"),
				Util.formatMessage(
						XmlNodeStr.StatusMsg_FailToSyncMirror_text,
						xvdHotZone.getName() + "\t" + xvdHotZone.getID(), "\t"));

		// Same convention as removal: -1 shows no error dialog, any other nonzero value does, and
		// the view is refreshed only on 0. The status message is added in every case.
		if (ret != 0) {
			if (ret != -1) {
				JOptionPane.showMessageDialog(
						Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiVirtualDev_SyncHotZoneMirror_Error_text,
						XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.ERROR_MESSAGE);
			}
		}
		else {
			refreshViewPanel();
		}
	}

	public final void swapHotZoneMirror() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (!guisb.checkLicense(131072, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title)) {
			return;
		}
		if (!guisb.checkLicense(
				16448,
				true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title, false)) {
			return;
		}

		XVirtualDev xvdHotZone = xvd.getHotZoneResource();

		int ret = RPC.call.swapMirror(guisb, xvdHotZone);

		Global.addStatusMessage(
				guisb,
				Util.formatMessage(
						XmlNodeStr.StatusMsg_SwapMirrorSuccess_text,
						xvdHotZone.getName() + "\t" + xvdHotZone.getID(), "\t"),
				Util.formatMessage(
						XmlNodeStr.StatusMsg_FailToSwapMirror_text,
						xvdHotZone.getName() + "\t" + xvdHotZone.getID(), "\t"));

		if (ret != 0) {
			if (ret != -1) {
				JOptionPane
						.showMessageDialog(
								Global.findTopMostActiveWindow(),
								XmlNodeStr.GuiVirtualDev_SwapHotZoneMirror_Error_text,
								XmlNodeStr.GuiVirtualDev_title,
								JOptionPane.ERROR_MESSAGE);
			}
		}
		else {
			refreshViewPanel();
		}
	}

	public final int createHotZoneResource(XVirtualDev xvdHotZone) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		return GuiUtil.createHotZoneResource(guisb, xvd, xvdHotZone);
	}

	public final boolean addHotZoneMirrorDataSet(XLocalDataSet xlds) {
		return this.addHotZoneMirrorDataSet(xlds, false);
	}

	/**
	 * The one-argument overload passes false, so a failure returns false with no dialog.
	 */
	public final boolean addHotZoneMirrorDataSet(XLocalDataSet xlds,
			boolean displayError) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		XVirtualDev xvdHotZone = xvd.getHotZoneResource();

		int ret = GuiUtil.addMirrorDataSet(guisb, xvdHotZone, xlds);
		if (ret == 0) {
			refreshViewPanel();
			return true;
		}

		if (displayError) {
			JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_AddHotZoneMirror_Error_text,
					XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
		}
		return false;
	}

	boolean hasResourceWriteAccess() {
		return hasResourceWriteAccess(false);
	}

	/**
	 * With no bridge there is no write access.
	 */
	boolean hasResourceWriteAccess(boolean thisServerOnly) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb != null) {
			return guisb.hasResourceWriteAccess(this.xvd, thisServerOnly);
		}
		return false;
	}

	TaskInfo m_scanTaskInfoList[] = null;
	TaskProcessDialog scanTaskProcessDlg = null;

	/**
	 * Only task ID 0 does any work. Its status is written into m_scanTaskInfoList[0], and
	 * scanTaskProcessDlg receives the result text. Both must be set before the dialog runs the
	 * task.
	 */
	public class ScanReplicationProcessor implements ITaskProcessor {
		SANHost m_host = null;
		XVirtualDev m_xvd = null;

		public ScanReplicationProcessor(SANHost host, XVirtualDev xvd) {
			m_host = host;
			m_xvd = xvd;
		}

		public int processTask(TaskInfo currentTaskInfo) {
			switch (currentTaskInfo.m_nTaskID) {
			case 0:
				m_scanTaskInfoList[0].m_nStatus = scanReplication();
				return m_scanTaskInfoList[0].m_nStatus;
			default:
				return 0;
			}
		}

		public String getErrorMessage(int errorCode) {
			return "";
		}

		int scanReplication() {
			// Stays -101 if anything throws before the RPC returns, and in that case the dialog
			// text is not updated. Returns 0 without scanning in local mode or when there is no
			// host.
			int ret = -101;

			if (!Global.isRemoteXML || m_host == null) {
				return 0;
			}
			XRemoteDataSet xrds = xvd.getRemoteDataSet();
			RescanReplicaArgs args = null;
			try {

				args = new RescanReplicaArgs(m_host.getHandle(),
						xvd.getID(), xrds.getServerAlias().getBytes(),
						xrds.getServerPort());
				ret = m_host.getRPCServer()
						.SANConsoleRPCRescanReplica_1(args);

				if (ret != 0) {
					scanTaskProcessDlg.setDialogText(Util.formatMessage(
							XmlNodeStr.GuiVirtualDev_ScanFailed_text, ret + "",
							"\t"));
				} else {
					scanTaskProcessDlg
							.setDialogText(XmlNodeStr.GuiVirtualDev_ScanSuccessful_text);
				}
			} catch (Exception e) {
				System.out.println("Scan Disk failed");
			}
			return ret;
		}
	}

	/**
	 * Returns silently, without confirming, for regular drives, when there is no bridge or TLE
	 * client, or when nothing is assigned.
	 */
	void unassign() {
		if (xvd.isRegularDrive())
			return;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
			return;
		XSANClient tleClient = guisb.xsb.getTLEClient();
		if (tleClient == null)
			return;

		/* already unassigned? */
		XVirtualDevConnection xvdc = tleClient.getVirtualDevConnection(
				tleClient.getID(), xvd.getID());
		if (xvdc == null)
			return;

		String msg = xvd.isTapeLibrary() ? XmlNodeStr.UnassginTapeLibrary_Confirmation_text
				: XmlNodeStr.UnassginTapeDrive_Confirmation_text;
		int reply = JOptionPane.showConfirmDialog(
				Global.findTopMostActiveWindow(), msg,
				XmlNodeStr.GuiVirtualDev_title, JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
		if (reply != JOptionPane.YES_OPTION)
			return;

		int ret = guisb.beginTransaction(0, true,
				Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiVirtualDev_title);
		if (ret != 0)
			return;

		// Connections are removed from the local model inside the transaction, before the RPC.
		XVirtualAdapter xva = (XVirtualAdapter) xvdc.getParent();
		xva.removeVirtualDevConnection(xvdc);

		if (xvd.isTapeLibrary()) {
			// For a library, every drive in it is expected to have a connection on the TLE client,
			// and each of those connections is removed too.
			Vector tdList = xvd.getDrivesInPhysicalTapeLib();
			if (tdList != null) {
				for (int i = 0; i < tdList.size(); i++) {
					XVirtualDev xtd = (XVirtualDev) tdList.elementAt(i);
					xvdc = tleClient.getVirtualDevConnection(
							tleClient.getID(), xtd.getID());
					xva = (XVirtualAdapter) xvdc.getParent();
					xva.removeVirtualDevConnection(xvdc);
				}
			}
		}
		// The parent VID is zeroed before the RPCs, so TLEUnassignPDriveRPC receives 0 as the
		// parent VID.
		xvd.setParentVID(0);

		// RPC.call to host.
		if (xvd.isTapeLibrary()) {
			// If the device is neither a tape library nor a tape device, ret stays 0 and the GUI
			// update below still runs.
			ret = GuiUtil.TLEUnassignPLibRPC(guisb, xvd);
		} else if (xvd.isTapeDevice()) {
			ret = GuiUtil.TLEUnassignPDriveRPC(guisb, xvd.getID(),
					xvd.getParentVID());
		}
		// The transaction ends before ret is checked, so the local removals are not aborted on RPC
		// failure.
		guisb.endTransaction();

		if (ret != 0) {
			new ErrorMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_title, ret);
			return;
		}

		/* update GUI */
		updateMenuState(false);
		GuiUtil.removeNodeFromTree(this);
		GuiUtil.addChildNodeToTree(this, guisb.guilr.guisr, true, false);
	}

	/**
	 * Created on first use and kept for the life of this node.
	 */
	public DeviceStatisticsProcessor getDeviceStatisticsProcessor() {
		if (pfStatisticsProcessor == null) {
			pfStatisticsProcessor = new DeviceStatisticsProcessor(this);
		}

		return this.pfStatisticsProcessor;
	}

	/**
	 * Deletes this resource by removing it.
	 * 
	 * @return int
	 */
	public int deleteMyself() {

		return removeMyself();
	}

	public final void moveTapeInPLib() {
	}

	public final void deviceGrouping() {
	}

}

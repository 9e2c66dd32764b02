package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.BatchDisableTimeMarkArgs;
import com.rennonix.ipsan.rpc.CopyTimeMarkArgs;
import com.rennonix.ipsan.rpc.DisableGroupBackupArgs;
import com.rennonix.ipsan.rpc.DisableGroupTimeMarkArgs;
import com.rennonix.ipsan.rpc.DisableTimeMarkArgs;
import com.rennonix.ipsan.rpc.EnableGroupBackupArgs;
import com.rennonix.ipsan.rpc.EnableGroupReplicationArgs;
import com.rennonix.ipsan.rpc.EnableGroupTimeMarkArgs;
import com.rennonix.ipsan.rpc.EnableTimeMarkArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.UpdateBackupPolicyArgs;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XFileSystem;
import com.rennonix.ipsan.xmlconfig.XNASResources;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANResources;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

public class GuiUtil {

	/**
	 * In remote XML mode the whole configuration XML goes with the RPC. Otherwise the
	 * configuration is saved instead. Exceptions become error codes, so the bridge always ends
	 * either committed or aborted.
	 */
	public static final int BatchDisableTimeMarkRPC(GuiSANBridge guisb, int[] vids) {
		int ret = 150994947;
		if (Global.isRemoteXML) {
			BatchDisableTimeMarkArgs args = new BatchDisableTimeMarkArgs(
					guisb.getHandle(), vids, getEntireXML(guisb).getBytes());
			try {
				ret = ((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCBatchDisableTimeMark_1(args);
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
		} else {
			ret = saveServerConfiguration(guisb);
		}

		if (ret == 0) {
			guisb.commit();
		} else {
			guisb.abort();
		}
		return ret;
	}

	/**
	 * Uses the host's handle and RPC server rather than the bridge's. It follows the same
	 * commit-on-0, abort-otherwise rule.
	 */
	public static int DisableTimeMarkRPC(GuiSANBridge guisb, int isGroupID, int id) {
		int ret = -1;
		if (Global.isRemoteXML) {
			SANHost sanHost = (SANHost) guisb.getHost();
			DisableTimeMarkArgs dtArgs = new DisableTimeMarkArgs(sanHost.getHandle(), isGroupID, id,
					guisb.getEntireXML().getBytes());

			try {
				ret = sanHost.getRPCServer().SANConsoleRPCDisableTimeMark_1(dtArgs);
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
		} else {
			ret = saveServerConfiguration(guisb);
		}

		if (ret == 0) {
			guisb.commit();
		} else {
			guisb.abort();
		}
		return ret;
	}

	public static int UpdateBackupPolicyRPC(GuiSANBridge guisb, int isGroupID, int id) {
		int ret = 0;
		if (Global.isRemoteXML) {
			UpdateBackupPolicyArgs args = new UpdateBackupPolicyArgs(guisb.getHandle(), isGroupID, id,
					guisb.getEntireXML().getBytes());
			try {
				ret = ((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCUpdateBackupPolicy_1(args);
			} catch (Exception e) {
				ret = IPStorError.getErrorCode(e);
			}
		} else {
			ret = saveServerConfiguration(guisb);
		}

		// Unlike the other helpers, this also records the outcome in Global.lastOperation.
		if (ret != 0) {
			guisb.abort();
			Global.lastOperation = Global.OP_FAILED;
		} else {
			guisb.commit();
			Global.lastOperation = Global.OP_SUCCEEDED;
		}
		return ret;
	}

	public static final int DisableGroupBackupRPC(GuiSANBridge guisb, int gid, boolean forceStop) {
		int ret = 150994947;
		if (Global.isRemoteXML) {
			DisableGroupBackupArgs args = new DisableGroupBackupArgs(guisb.getHandle(), gid,
					forceStop ? 1 : 0, getEntireXML(guisb).getBytes());
			try {
				ret = ((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCDisableGroupBackup_1(args);
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
		} else {
			ret = saveServerConfiguration(guisb);
		}
		if (ret == 0) {
			guisb.commit();
		} else {
			guisb.abort();
		}
		return ret;
	}

	public static final int DisableGroupTimeMarkRPC(GuiSANBridge guisb, int gid, boolean forceStop) {
		int ret = 150994947;
		if (Global.isRemoteXML) {
			DisableGroupTimeMarkArgs args = new DisableGroupTimeMarkArgs(guisb.getHandle(), gid,
					forceStop ? 1 : 0, getEntireXML(guisb).getBytes());
			try {
				ret = ((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCDisableGroupTimeMark_1(args);
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
		} else {
			ret = saveServerConfiguration(guisb);
		}
		if (ret == 0) {
			guisb.commit();
		} else {
			guisb.abort();
		}
		return ret;
	}

	public static int EnableGroupReplicationRPC(GuiSANBridge guisb, int gid, boolean forceStop) {
		int ret = 150994947;
		if (Global.isRemoteXML) {
			EnableGroupReplicationArgs args = new EnableGroupReplicationArgs(guisb.getHandle(), gid,
					forceStop ? 1 : 0, guisb.getEntireXML().getBytes());
			try {
				ret = ((SANConsoleRPC) guisb.getRPCServer())
						.SANConsoleRPCEnableGroupReplication_1(args);
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
		} else {
			ret = saveServerConfiguration(guisb);
		}

		if (ret == 0) {
			guisb.commit();
		} else {
			guisb.abort();
		}
		return ret;
	}

	public static int EnableGroupBackupRPC(GuiSANBridge guisb, int gid, boolean forceStop) {
		int ret = 150994947;
		if (Global.isRemoteXML) {
			EnableGroupBackupArgs args = new EnableGroupBackupArgs(guisb.getHandle(), gid,
					forceStop ? 1 : 0, guisb.getEntireXML().getBytes());
			try {
				ret = ((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCEnableGroupBackup_1(args);
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
		} else {
			ret = saveServerConfiguration(guisb);
		}
		if (ret == 0) {
			guisb.commit();
		} else {
			guisb.abort();
		}
		return ret;
	}

	public static int EnableGroupTimeMarkRPC(GuiSANBridge guisb, int gid) {
		int ret = 150994947;
		if (Global.isRemoteXML) {
			// The third argument is always 0 here.
			EnableGroupTimeMarkArgs args = new EnableGroupTimeMarkArgs(guisb.getHandle(), gid, 0,
					guisb.getEntireXML().getBytes());
			try {
				ret = ((SANConsoleRPC) guisb.getRPCServer())
						.SANConsoleRPCEnableGroupTimeMark_1(args);
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
		} else {
			ret = saveServerConfiguration(guisb);
		}
		if (ret == 0) {
			guisb.commit();
		} else {
			guisb.abort();
		}
		return ret;
	}

	/**
	 * Returns -1 without committing or aborting when the device has no snapshot resource.
	 */
	public static int enableTimeMark(XVirtualDev xvd) {
		int ret = -1;

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge((GuiNode) xvd.getUserObject());
		if (xvd.getSnapshotResource() == null) // No repo.
		{
			return -1;
		}

		if (Global.isRemoteXML) {
			SANHost sanHost = (SANHost) guisb.getHost();
			try {
				EnableTimeMarkArgs args = new EnableTimeMarkArgs(sanHost.getHandle(), xvd.getID(),
						xvd.getSnapshotPolicy().getVid(), guisb.getEntireXML().getBytes());
				// If this throws, ret stays at -1 and the bridge is aborted.
				ret = sanHost.getRPCServer().SANConsoleRPCEnableTimeMark_1(args);
			} catch (Exception ex) {
			}
		} else {
			// In local mode the save result is not checked, and 0 is always reported.
			GuiUtil.saveConfiguration((GuiNode) xvd.getUserObject());
			ret = 0;
		}

		if (ret != 0) {
			guisb.abort();
		} else {
			guisb.commit();
		}
		return ret;
	}

	public static boolean disableTimeMarkOption(XVirtualDev xvd, String strTitle) {
		// Every early return below leaves the result as canceled, and only the RPC outcome sets
		// failed or succeeded.
		Global.lastOperation = Global.OP_CANCELED;

		if (!xvd.getTimemarkEnabled()) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.TimemarkNotEnabled_text, strTitle, JOptionPane.ERROR_MESSAGE);
			return false;
		}

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge((GuiNode) xvd.getUserObject());
		XSANBridge xsb = (XSANBridge) guisb.getXNode();
		// Disabling is refused while TimeViews of this device exist. Their names are listed one
		// per line in the error.
		Vector tvList = xsb.getTimeViewList(xvd.getID());
		if (tvList.size() > 0) {
			String strTVList = "";
			for (int i = 0; i < tvList.size(); i++) {
				XVirtualDev xvdTV = (XVirtualDev) tvList.elementAt(i);
				strTVList = strTVList + "\n" + xvdTV.getName();
			}
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.TimeViewResourceExist_text + strTVList, strTitle,
					JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// A member of a snapshot group that has timemark enabled cannot be disabled on its own.
		if ((xvd.getGroupSnapshotID()) > 0) {
			XSnapshotGroup xsg = xsb.getSnapshotGroupList().getGroup(xvd.getGroupSnapshotID());
			if ((xsg != null) && (xsg.isTimemarkEnabled())) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.VirtualDevInSnapshotGroup_text, strTitle, JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}

		String message = XmlNodeStr.DisableTimemark_Confirmation_text;
		if (xvd.isNASReplica() || xvd.isSANReplica()) {
			message = XmlNodeStr.DisableReplicaTimemark_Confirmation_text;
		}

		ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, guisb, message);
		confirmDialog.setResizable(false);
		confirmDialog.show();

		if (!confirmDialog.isOKClicked()) {
			return false;
		}

		int ret = -1;
		ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), strTitle);
		if (ret != 0) {
			return false;
		}

		// With a private group, every member is reset and all their IDs go in one batch call.
		// Otherwise only this device is reset.
		XSnapshotGroup xsgPrivate = (XSnapshotGroup) xvd.getPrivateGroup();
		if (xsgPrivate != null) {
			Vector vdList = xsgPrivate.getGroupMemberDevices();
			xsgPrivate.setTimemarkEnabled(false);
			int[] vids = new int[vdList.size()];
			for (int i = 0; i < vdList.size(); i++) {
				XVirtualDev xvdDrive = (XVirtualDev) vdList.elementAt(i);
				xvdDrive.setTimemarkEnabled(false);
				xvdDrive.setPrevChangeCount(-1);
				xvdDrive.setChangeCount(0);
				vids[i] = xvdDrive.getID();
			}
			ret = BatchDisableTimeMarkRPC(guisb, vids);
		} else {
			xvd.setTimemarkEnabled(false);
			xvd.setPrevChangeCount(-1);
			xvd.setChangeCount(0);
			ret = DisableTimeMarkRPC(guisb, 0, xvd.getID());
		}
		// The transaction ends before the result dialog, so the dialog does not hold it open.
		guisb.endTransaction();

		if (ret != 0) {
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), strTitle, ret);
			Global.lastOperation = Global.OP_FAILED;
			return false;
		} else {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.DisableTimemark_Successful_text, strTitle,
					JOptionPane.INFORMATION_MESSAGE);
			Global.lastOperation = Global.OP_SUCCEEDED;
			return true;
		}
	}

	/**
	 * Always requests its own transaction and reports success only when the int overload returns
	 * 0; every other code counts as failure.
	 */
	public static boolean setupTimemarkcopy(GuiNode guiNode, String title, int timemarkstamp,
			XVirtualDev targetVdev, int newDevice /* 0 or 1 */) {
		int ret = setupTimemarkcopy(guiNode, title, timemarkstamp, targetVdev, newDevice,
				true/*
					 * request
					 * transaction
					 */);
		return ret == 0;
	}

	/**
	 * Returns 1 after aborting on a null target or a negative timestamp, and otherwise returns the
	 * beginTransaction code or the copy RPC result. Outside remote XML mode no RPC is sent, so the
	 * result is 0 only when a transaction was begun here.
	 */
	public static int setupTimemarkcopy(GuiNode guiNode, String title, int timemarkstamp,
			XVirtualDev targetVdev, int newDevice, // 0 or 1
			boolean requestTransaction) {
		GuiSANBridge guisb = getGuiSANBridge(guiNode);
		XSANBridge m_SANBridge = (XSANBridge) guisb.getXNode();
		XVirtualDev xvd = (XVirtualDev) guiNode.getXNode();

		if ((targetVdev == null) || (timemarkstamp < 0)) {
			guisb.abort();
			return 1;
		}

		// A NAS source's file system is cloned onto the target with a mount path for the target,
		// so the XML sent below already carries it.
		if (xvd.isNAS() || xvd.isNASReplica()) {
			XFileSystem xfs = xvd.cloneFileSystem();
			xfs.setMountPoint(NasGuiUtil.getMountPath(guiNode, targetVdev));
			targetVdev.setFileSystem(xfs);
		}

		try {
			guisb.syncDXML();
		} catch (Exception ex) {
		}

		SANHost sanHost = (SANHost) guisb.getHost();
		int ret = -1;
		if (requestTransaction) {
			ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), title);
			if (ret != 0) {
				guisb.abort();
				return ret;
			}
		}
		if (Global.isRemoteXML) {
			// The target is flagged as started before the RPC, so it stays flagged even if the
			// copy fails.
			targetVdev.setSnapStarted(true);
			try {
				// The XML is passed as changed when the copy creates a new device or the source is
				// NAS or a NAS TimeView.
				boolean isXMLChanged = ((newDevice == 1) || (xvd.isNAS()) || (xvd.isNASTimeView()));
				CopyTimeMarkArgs args = new CopyTimeMarkArgs(sanHost.getHandle(), xvd.getID(),
						timemarkstamp, targetVdev.getID(), newDevice, getEntireXML(guisb,
								isXMLChanged).getBytes());

				ret = sanHost.getRPCServer().SANConsoleRPCCopyTimeMark_1(args);
				if (ret == 0) {
					// On success a new target is added to the NAS or SAN resources tree. An
					// existing NAS target instead loses its shares.
					if (newDevice == 1) {
						if (targetVdev.isNAS()) {
							XNASResources nasResources = m_SANBridge.getNASResources();
							GuiNASResources guinr = (GuiNASResources) nasResources.getUserObject();
							guinr.addVirtualDev_gui(targetVdev);
						} else if (targetVdev.isSAN()) {
							XSANResources sanResources = (XSANResources) m_SANBridge
									.getSANResources();
							GuiSANResources guisr = (GuiSANResources) sanResources.getUserObject();
							guisr.addVirtualDev_gui(targetVdev);
						}
					} else {
						if (targetVdev.isNAS()) {
							GuiNASDevice targetND = (GuiNASDevice) ((GuiNASDevice) targetVdev
									.getUserObject());
							if (targetND != null) {
								targetND.removeSharesOfTheDevice(false);
							}
						}
					}
				}
			} catch (Exception e) {
				ret = IPStorError.getErrorCode(e);
			}
		}
		// The transaction is ended only if it was begun here, and this happens before the bridge
		// is committed or aborted.
		if (requestTransaction) {
			guisb.endTransaction();
		}
		if (ret == 0) {
			guisb.commit();
		} else {
			guisb.abort();
		}

		return ret;
	}

	/**
	 * Unlike the overloads above, this neither opens a transaction nor commits or aborts the
	 * bridge. It edits the XML model before the copy RPC and adds the tree nodes only after it
	 * succeeds.
	 */
	public static int setupTimeMarkCopy(GuiSANBridge guisb, XVirtualDev xvdSource,
			int timemarkTimestamp, XVirtualDev xvdTarget, boolean isTargetNew) {
		SANHost sanHost = (SANHost) guisb.getHost();
		int ret = -1;

		if (xvdTarget == null) {
			return -1;
		}

		if (xvdSource.isNAS() || xvdSource.isNASReplica()) {
			XFileSystem xfs = xvdSource.cloneFileSystem();
			xfs.setMountPoint(NasGuiUtil.getMountPath((GuiNode) xvdSource.getUserObject(),
					xvdTarget));
			xvdTarget.setFileSystem(xfs);
		}

		XSANResources xsr = guisb.xsb.getSANResources();
		XNASResources xnr = guisb.xsb.getNASResources();

		if (isTargetNew) {
			xvdTarget.generateInquiryString();
			xvdTarget.updateTimestamp();
			// A new NAS target also needs a connection to the local client. If that cannot be
			// made, -1 is returned and no RPC is sent.
			if (xvdSource.isNAS() || xvdSource.isNASReplica()) {
				xnr.addVirtualDev(xvdTarget);

				XSANClient xclient = (XSANClient) guisb.xsb.getLocalClient();
				GuiSANClient guiscLocalClient = (GuiSANClient) xclient.getUserObject();
				XVirtualDevConnection xvdc = guiscLocalClient.addVirtualDevConnection_xml(
						xvdTarget, 2);
				if (xvdc == null) {
					return -1;
				}
			} else if (xvdSource.isSAN() || xvdSource.isSANReplica()) {
				xsr.addVirtualDev(xvdTarget);
			} else {
				return -1;
			}
		} else {
			if (xvdSource.isNAS() || xvdSource.isNASReplica()) {
				GuiNASDevice targetND = (GuiNASDevice) ((GuiNASDevice) xvdTarget.getUserObject());
				if (targetND != null) {
					targetND.removeSharesOfTheDevice(false);
				}
			}
		}

		// The target is marked as started only once the copy RPC has returned 0.
		xvdTarget.setTimeMarkStarted(false);
		ret = copyTimeMarkRPC(guisb, xvdSource, timemarkTimestamp, xvdTarget, isTargetNew);
		if (ret == 0) {
			if (isTargetNew) {
				if (xvdSource.isNAS() || xvdSource.isNASReplica()) {
					GuiNASResources guinr = (GuiNASResources) xnr.getUserObject();
					// QFS drives go in through addNASDrive, and other NAS targets get their own
					// tree node.
					if (xvdTarget.isQFSDrive()) {
						guinr.addNASDrive(xvdTarget);
					} else {
						GuiNASDevice guind = new GuiNASDevice(xvdTarget);
						GuiUtil.addChildNodeToTree(guind, guinr, true);
					}
				} else if (xvdSource.isSAN() || xvdSource.isSANReplica()) {
					GuiSANResources guisr = (GuiSANResources) xsr.getUserObject();
					GuiVirtualDev guivd = new GuiVirtualDev(xvdTarget);
					GuiUtil.addChildNodeToTree(guivd, guisr, true);
				}
			} else {
				// An existing QFS target is taken out of the tree and added back as a NAS drive.
				if (xvdSource.isNAS() && xvdSource.isQFSDrive()) {
					GuiNASResources guinr = (GuiNASResources) xnr.getUserObject();
					GuiUtil.removeNodeFromTree((GuiNode) xvdTarget.getUserObject());
					guinr.addNASDrive(xvdTarget);
				}
			}
			xvdTarget.setTimeMarkStarted(true);
			guisb.syncDXML();
		}

		return ret;
	}

	static TaskInfo[] m_rescanTaskInfoList = null;
	static TaskProcessDialog rescanTaskProcessDlg = null;

	/**
	 * Returns silently if there is no bridge, the host handle is not positive, there are no
	 * physical resources, the dialog is canceled, or the transaction cannot begin.
	 */
	public static void rescanAdapters(GuiNode guiNode, boolean bScanAll) {
		GuiSANBridge guisb = getGuiSANBridge(guiNode);
		if (guisb == null) {
			return;
		}

		SANHost m_host = (SANHost) guisb.getHost();
		if (m_host.getHandle() <= 0) {
			return;
		}

		GuiPhysicalResources guipr = GuiUtil.getGuiPhysicalResources(guiNode);
		if (guipr == null) {
			Debug.out(0L, "GuiUtl", "Failed to get GuiPhyscaiResources");
			return;
		}

		GetSCSIAndLunDialog dialog;

		if (bScanAll) {
			// For a full scan the dialog is given the highest adapter number found, and null
			// entries are skipped.
			int maxAdapter = 0;
			Enumeration enumPA = guipr.xpr.enumPhysicalAdapters();
			while (enumPA.hasMoreElements()) {
				XPhysicalAdapter xpa = (XPhysicalAdapter) enumPA.nextElement();
				if ((xpa != null) && (xpa.getNumber() > maxAdapter)) {
					maxAdapter = xpa.getNumber();
				}
			}

			dialog = new GetSCSIAndLunDialog(Global.frame, !guisb.isSolaris(), maxAdapter);
		} else {
			dialog = new GetSCSIAndLunDialog(Global.frame);
		}

		if (!dialog.isOKClicked()) {
			return;
		}

		int ret = guisb.beginTransaction(0, true, XmlNodeStr.GuiVirtualDev_title);
		if (ret != 0) {
			return;
		}

		m_rescanTaskInfoList = new TaskInfo[] { new TaskInfo(0, null,
				XmlNodeStr.GuiSANBridge_RescanDevices_Progress_text) };

		int fromAdapter;
		int toAdapter;
		// A single-adapter rescan from an adapter node is pinned to that adapter, whatever range
		// the dialog returned.
		if (!bScanAll && guiNode instanceof GuiPhysicalAdapter) {
			fromAdapter = toAdapter = ((GuiPhysicalAdapter) guiNode).xpa.getNumber();
		} else {
			fromAdapter = dialog.getAdapterFrom();
			toAdapter = dialog.getAdapterTo();
		}

		// On Solaris the rescan covers all adapters
		rescanTaskProcessDlg = new TaskProcessDialog(Global.frame,
				XmlNodeStr.GuiSANBridge_title,
				guisb.isSolaris()
				? new RescanAdapterProcessor(guisb,
						-1, 0, dialog.getSCSIIDFrom(), dialog.getSCSIIDTo(), dialog.getLunFrom(),
						dialog.getLunTo(),
						dialog.discoverNewDevices(), dialog.isSequential(), dialog.isUseReportLunSelected())

						: new RescanAdapterProcessor(guisb, fromAdapter, toAdapter, dialog
								.getSCSIIDFrom(), dialog.getSCSIIDTo(), dialog.getLunFrom(),
								dialog.getLunTo(), dialog.discoverNewDevices(), dialog
										.isSequential(), dialog.isUseReportLunSelected()),

				m_rescanTaskInfoList

		);

		rescanTaskProcessDlg.show();

		// The transaction ends only after the progress dialog's show() returns.
		guisb.endTransaction();
	}
}

package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.BreakReplicationDialog;
import com.rennonix.ipsan.console.wizard.CreateSnapshotWizard;
import com.rennonix.ipsan.console.wizard.ExpandResourceWizard;
import com.rennonix.ipsan.console.wizard.JoinSnapshotGroupWizard;
import com.rennonix.ipsan.console.wizard.RemoveSnapshotGroupMemberDialog;
import com.rennonix.ipsan.console.wizard.ReplicationOptionsDialog;
import com.rennonix.ipsan.rpc.AddMirrorArgs;
import com.rennonix.ipsan.rpc.AddReplicaArgs;
import com.rennonix.ipsan.rpc.DelVirtualDevArgs;
import com.rennonix.ipsan.rpc.ModVirtualDevArgs;
import com.rennonix.ipsan.rpc.RemoveReplicaArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.StopReplicationArgs;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.IPhysicalTapeContainer;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XCacheResources;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XHotZoneResources;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XReplicaResources;
import com.rennonix.ipsan.xmlconfig.XReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANResources;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotResources;
import com.rennonix.ipsan.xmlconfig.XVirtualAdapter;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XVirtualTapes;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;
import java.util.Enumeration;
import javax.swing.JOptionPane;

/**
 * Tree node for one virtual device held in xvd. Each change is made to the XML model first, then
 * sent to the server by RPC when Global.isRemoteXML is set, or saved as local configuration
 * otherwise.
 */
public class GuiBMRResource extends GuiNode implements IVirtualDev,
		ISnapshotGroupMember, IPhysicalTapeContainer {

	/**
	 * Returns 0 on success, 1 when a child node cannot be removed, or a negative server code. A
	 * timeout, another RPC failure and any other exception each return their own fixed code.
	 * Children go first, then the snapshot, cache and hot zone resources, then the device itself,
	 * so the XML sent to the server no longer holds any of them.
	 */
	public final int removeMyself(boolean updateServer) {
		int nRet;
		boolean bRet;

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		xvd.getName();

		updateMenuState(false);

		// Remove all virtual device connections' tree node
		for (Enumeration enumVDC = xvd.enumVirtualDevConnections(); enumVDC.hasMoreElements();) {
			XVirtualDevConnection xvdc = (XVirtualDevConnection) enumVDC.nextElement();
			GuiVirtualDevConnection guivdc = (GuiVirtualDevConnection) xvdc.getUserObject();

			// A connection with no tree node only needs its XML entry detached from its adapter.
			if (guivdc == null) {
				XVirtualAdapter xva = (XVirtualAdapter) xvdc.getParent();
				xva.removeVirtualDevConnection(xvdc);
			} else if (guivdc.removeMyself(guisb, updateServer) == false) {
				// Stops at the first failure. Connections already removed stay removed.
				return 1;
			}
		}

		// Remove all physical resources (Fibre Channel Devices)
		for (Enumeration enumFCD = xvd.enumFibreChannelDevices(); enumFCD.hasMoreElements();) {
			XFibreChannelDevice xfcd = (XFibreChannelDevice) enumFCD.nextElement();
			GuiFibreChannelDevice guifcd = (GuiFibreChannelDevice) xfcd.getUserObject();

			if (guifcd.removeMyself(guisb, updateServer) == false) {
				return 1;
			}
		}

		// If this virtual device has snapshot, must remove snapshot
		// device
		if (xvd.isSnapshotEnabled()) {

			XSANBridge xsb = xvd.getSANBridge();
			XSnapshotResources xssr = xsb.getLogicalResources().getSnapshotResources();

			// The snapshot flags are cleared even when there is no snapshot resources container.
			if (xssr != null) {
				XVirtualDev xvdSnapshot = xvd.getSnapshotResource();
				xssr.removeVirtualDev(xvdSnapshot);
			}

			xvd.setSnapshotPolicy(null);
			xvd.setSnapshotEnabled(false);
		}
		// If this virtual device has cache, must remove cache device
		if (xvd.isCacheEnabled()) {

			XSANBridge xsb = xvd.getSANBridge();
			XCacheResources xcr = xsb.getLogicalResources().getCacheResources();

			if (xcr != null) {
				XVirtualDev xvdCache = xvd.getCacheResource();
				xcr.removeVirtualDev(xvdCache);
			}
			xvd.setCacheProperty(null);
			xvd.setCacheEnabled(false);
		}
		if (xvd.isHotZoneEnabled()) {

			XSANBridge xsb = xvd.getSANBridge();
			XHotZoneResources xhzr = xsb.getLogicalResources().getHotZoneResources();

			if (xhzr != null) {
				XVirtualDev xvdHotZone = xvd.getHotZoneResource();
				if (xvdHotZone != null) {
					xhzr.removeVirtualDev(xvdHotZone);
				}
			}
			xvd.setHotZonePolicy(null);
			xvd.setHotZoneEnabled(false);
		}
		// Remove from XML tree (type 24 is a virtual tape)
		if (xvd.isSAN() || xvd.isSANTimeView()) {
			XSANResources xsr = (XSANResources) xvd.getParent();
			xsr.removeVirtualDev(xvd);
		} else if (xvd.getType() == 24) {
			XVirtualTapes xvts = (XVirtualTapes) xvd.getParent();
			xvts.removeVirtualDev(xvd);
		}

		// The partition must be updated before getEntireXML so the server receives the reduced
		// configuration.
		XmlUtil.updateIPStorPartition(guisb.xsb);

		bRet = true;
		if (updateServer) {
			if (Global.isRemoteXML) {

				SANHost sanHost = guisb.getHost();
				DelVirtualDevArgs args = new DelVirtualDevArgs(sanHost.getHandle(), xvd
						.getID(), GuiUtil.getEntireXML(guisb).getBytes());

				try {

					nRet = sanHost.getRPCServer().SANConsoleRPCDelVirtualDev_1(args);

					// Every failure path calls abort before returning, so no transaction is left
					// open.
					if (nRet < 0) {
						guisb.abort();
						return nRet;
					}
				} catch (RPCTimeoutException ex) {
					guisb.abort();
					return 150994945;
				} catch (RPCException ex) {
					guisb.abort();
					return 150994946;
				} catch (Exception ex) {
					guisb.abort();
					return 150994947;
				}
				bRet = guisb.commit();
			} else {
				bRet = GuiUtil.saveConfiguration(guisb);
			}
		}

		updateMenuState(false);
		// The tree node is removed only after the server call has not failed.
		GuiUtil.removeNodeFromTree(this);

		return 0;
	}

	public final boolean addMirrorDataSet(XLocalDataSet xlds) {
		return addMirrorDataSet(xlds, true);
	}

	/**
	 * The data set is added locally before the RPC. The mirror RPC carries no XML. bDispMsg
	 * controls only whether failures are shown to the user.
	 */
	public final boolean addMirrorDataSet(XLocalDataSet xlds, boolean bDispMsg) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		int nRet;

		xvd.addLocalDataSet(xlds);
		xvd.updateTimestamp();
		XmlUtil.updateIPStorPartition(guisb.xsb);

		if (Global.isRemoteXML) {

			SANHost sanHost = guisb.getHost();

			AddMirrorArgs amarg = new AddMirrorArgs(sanHost.getHandle(), xvd.getID(), null);

			try {
				nRet = sanHost.getRPCServer().SANConsoleRPCAddMirror_1(amarg);
				if (nRet < 0) {
					guisb.abort();
					if (bDispMsg)
						new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
					return false;
				}
			} catch (Exception ex) {
				guisb.abort();
				if (bDispMsg)
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
							XmlNodeStr.GuiVirtualDev_AddMirror_Error_text, XmlNodeStr.GuiVirtualDev_title,
							JOptionPane.ERROR_MESSAGE);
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

	/**
	 * Geometry is regenerated before the partition update and the XML export, so the server sees
	 * the new size. Returns 0, a negative server code, or a code derived from the exception.
	 */
	public final int expandVirtualDev() {

		xvd.updateTimestamp();

		// Regenerate Geometry
		xvd.generateGeometry();

		XmlUtil.updateIPStorPartition(xvd.getSANBridge());

		if (Global.isRemoteXML) {

			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
			SANHost sanHost = guisb.getHost();
			ModVirtualDevArgs args = new ModVirtualDevArgs(sanHost.getHandle(), xvd.getID(),
					GuiUtil.getEntireXML(guisb).getBytes());
			int nRet;

			try {
				nRet = sanHost.getRPCServer().SANConsoleRPCModVirtualDev_1(args);

				if (nRet < 0) {
					guisb.abort();
					new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
					return nRet;
				}
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiVirtualDev_ExpandVirtualDevice_Error_text, XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.ERROR_MESSAGE);
				guisb.abort();
				return IPStorError.getErrorCode(ex);
			}
			guisb.commit();

			if (xvd.hasMirror()) {
			}

			return 0;
		} else {
			return GuiUtil.saveServerConfiguration(this);
		}

	}

	public final void replicationSetupWizard() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if (guisb == null)
			return;

		// This same license check with feature 2 also gates startReplication and swapReplica.
		if (guisb.checkLicense(2, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title) == false)
			return;

		replicationSetupWizardAction.actionPerformed(null);
		refreshViewPanel();
	}

	public final void replicationOptionsDialog() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		// Check is this device in a snapshot group that is under replication
		if (xvd.getGroupSnapshotID() > 0) {
			XSnapshotGroup xsg = guisb.xsb.getSnapshotGroupList()
					.getGroup(xvd.getGroupSnapshotID());

			if (xsg != null && xsg.isReplicationEnabled()) {
				JOptionPane
						.showMessageDialog(
								Global.findTopMostActiveWindow(),
								Util
										.formatMessage(
												XmlNodeStr.EditReplicationPolicy_VirtualDevInSnapshotGroup_text,
												xsg.getName(), "\t"), XmlNodeStr.GuiVirtualDev_title,
								JOptionPane.INFORMATION_MESSAGE);
				return;
			}
		}

		XRemoteDataSet xrds = xvd.getRemoteDataSet();
		if (xrds == null)
			return;

		XReplicationPolicy xrp = xrds.getReplicationPolicy();
		// The interval is read before the dialog so it can be compared with the value the dialog
		// leaves.
		int interval = xrp.getInterval();
		xrp.getUnit();

		ReplicationOptionsDialog replOptDlg = new ReplicationOptionsDialog(Global.frame, xvd);
		replOptDlg.show();
		refreshViewPanel();

		if (interval == 0 && xrp.getInterval() != 0) {
		}
	}

	public final void removeReplicationDialog() {
		GuiUtil.getGuiSANBridge(this);
		BreakReplicationDialog removeReplDlg = new BreakReplicationDialog(Global.frame, xvd,
				1);
		removeReplDlg.show();
		refreshViewPanel();
	}

	public boolean addReplica(boolean isDirty) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		XRemoteDataSet xrds = xvd.getRemoteDataSet();
		if (xrds == null)
			return false;

		if (addReplica(guisb,
				0, xvd.getID())) {
			// Replication is started only after the server has accepted the replica.
			if (isDirty) {
				// Explicitly start replication
				startReplication(false);
			}
			return true;
		} else
			return false;
	}

	/**
	 * An isGroupID of 0 means id is a device ID. Any nonzero server result counts as failure, not
	 * only a negative one. Exceptions abort without showing a dialog.
	 */
	public static boolean addReplica(GuiSANBridge guisb, int isGroupID, int id) {

		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();

			AddReplicaArgs args = new AddReplicaArgs(sanHost.getHandle(), isGroupID, id, GuiUtil
					.getEntireXML(guisb).getBytes());
			int nRet;

			try {
				nRet = sanHost.getRPCServer().SANConsoleRPCAddReplica_1(args);
				if (nRet != 0) {
					guisb.abort();
					new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
					return false;
				}
			} catch (Exception ex) {
				guisb.abort();
				return false;
			}
			guisb.commit();
			return true;
		} else
			return GuiUtil.saveConfiguration(guisb);
	}

	/**
	 * Remove replication settings from myself, not on tree.
	 */
	public boolean removeReplication() {

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		xvd.getRemoteDataSet();

		xvd.setRemoteDataSet(null);
		xvd.setReplicationEnabled(false);

		return (removeReplicationOnServer(guisb, 0, xvd.getID()) == 0);
	}

	public static int removeReplicationOnServer(GuiSANBridge guisb, int isGroupID, int id) {
		// -1 is returned when guisb is null or the RPC throws.
		int nRet = -1;

		if (guisb != null) {
			if (Global.isRemoteXML) {
				SANHost sanHost = guisb.getHost();
				RemoveReplicaArgs args = new RemoveReplicaArgs(sanHost.getHandle(), 
						id);

				try {
					nRet = sanHost.getRPCServer().SANConsoleRPCRemoveReplica_1(args);
					if (nRet != 0) {
						guisb.abort();
						new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
						return nRet;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					guisb.abort();
					return nRet;
				}

				guisb.commit();
				return 0;
			} else
				return GuiUtil.saveConfiguration(guisb) ? 0 : -1;
		} else
			return nRet;
	}

	public final void startReplication(boolean requestTransaction) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if (guisb == null)
			return;

		if (guisb.checkLicense(2, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title) == false)
			return;

		GuiUtil.startReplication(xvd, requestTransaction, XmlNodeStr.GuiVirtualDev_title);
	}

	public final void suspendReplication() {
		setReplicationSchedule(true);
		refreshViewPanel();
	}

	public final void resumeReplication() {
		setReplicationSchedule(false);
		refreshViewPanel();
	}

	public final void setReplicationSchedule(boolean suspended) {
		GuiUtil.setReplicationSchedule(xvd, suspended, true, XmlNodeStr.GuiVirtualDev_title);
	}

	public final static int convertToReplicaOnServer(GuiSANBridge guisb, int isGroupID, int id) {
		return convertToReplicaOnServer(guisb, isGroupID, id, false);
	}

	public final static int convertToReplicaOnServer(GuiSANBridge guisb, int isGroupID, int id,
			boolean isRoleReversal) {
		return GuiUtil.convertToReplicaRPC(guisb, isGroupID, id, isRoleReversal);
	}

	/**
	 * The parent must be read before the device is detached from it. Time mark policy is reset to
	 * manual with no interval. The device moves from SAN resources to replica resources in XML
	 * before the server is updated. During role reversal the tree is left unchanged here.
	 */
	public final boolean convertMyselfToReplica(boolean updateServer, boolean isRoleReversal) {
		// Remove myself from SANResource in XML tree
		XSANResources xsr = (XSANResources) xvd.getParent();

		// Type 3 is a replica disk
		xvd.setType(3);

		// Clear time mark policy
		if (xvd != null && xvd.isTimemarkEnabled() && xvd.getTimeMarkPolicy() != null) {
			xvd.getTimeMarkPolicy().setAutomatic(false);
			xvd.getTimeMarkPolicy().setTimeOfDay("");
			xvd.getTimeMarkPolicy().setInterval(0);
			xvd.getTimeMarkPolicy().setUnit(1);
			xvd.getTimeMarkPolicy().setStartingTime(0);
		}

		xsr.removeVirtualDev(xvd);

		// Add myself onto ReplicaResources in XML tree
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XSANBridge xsb = guisb.xsb;
		boolean bRet = true;

		XReplicaResources xrr = xsb.getReplicaResources();
		xrr.addVirtualDev(xvd);
		XmlUtil.updateIPStorPartition(guisb.xsb);

		// A nonzero conversion result returns false after the XML has already been moved.
		if (updateServer) {
			if (Global.isRemoteXML) {
				int nRet = convertToReplicaOnServer(guisb, 0, xvd.getID(), isRoleReversal);
				if (nRet != 0)
					return false;
			} else {
				bRet = GuiUtil.saveConfiguration(guisb);
				if (bRet == false)
					return bRet;
			}
		}

		// Convert myself to replica disk tree item
		if (isRoleReversal == false)
			return convertMyselfToReplicaInTree(null);
		else
			return bRet;
	}

	/**
	 * With a null guiParent, the new node goes under the replica resources node of this device's
	 * bridge.
	 */
	public final boolean convertMyselfToReplicaInTree(GuiNode guiParent) {
		XSANBridge xsb = xvd.getSANBridge();

		updateMenuState(false);

		// Remove my tree node
		GuiUtil.removeNodeFromTree(this);

		// Add myself as type of GuiReplicaDisk tree item
		GuiReplicaDisk guivd = new GuiReplicaDisk(xvd);
		if (guiParent == null)
			GuiUtil.addChildNodeToTree(guivd, (GuiReplicaResources) xsb.getReplicaResources()
					.getUserObject(), true);
		else
			GuiUtil.addChildNodeToTree(guivd, guiParent, true);

		return true;
	}

	public boolean convertToReplicaDisk() {
		return convertToReplicaDisk(true, false);
	}

	public boolean convertToReplicaDisk(boolean updateServer, boolean isRoleReversal) {
		// The row is recorded first, because this node is replaced during conversion. Selection
		// then returns to the same row.
		int row = GuiUtil.getParentRowByNode(this);
		if (Global.showPhysicalComponents) {
		}
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		GuiVirtualDev guivd = null;

		guivd = (GuiVirtualDev) xvd.getUserObject();

		// Remove my virtual tapes from TLE groups
		if (xvd.isTape()) {
			if (GuiUtil.unassignFromTLEClient(guisb, xvd) != 0)
				return false;
		}

		if (guivd.convertMyselfToReplica(updateServer, isRoleReversal) == false)
			return false;

		Global.tree.setSelectionRow(row);
		return true;
	}

	public final void swapReplica() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if (guisb == null)
			return;

		if (guisb.checkLicense(2, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title) == false)
			return;

		roleReversalWizardAction.actionPerformed(null);
	}

	public final void stopReplica() {
		int ret;

		// Set to canceled first, so the early returns (local XML, transaction refused) report
		// canceled rather than a stale result.
		Global.lastOperation = Global.OP_CANCELED;

		if (!Global.isRemoteXML) {
			return;
		}

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(),
				XmlNodeStr.StopReplication_title);
		if (ret != 0) {
			return;
		}
		// The RPC accepts a list of device IDs. Here it always holds one.
		int[] id = new int[1];
		id[0] = xvd.getID();

		StopReplicationArgs args = new StopReplicationArgs(guisb.getHandle(), id);

		try {
			ret = ((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCStopReplication_1(args);
		} catch (RPCTimeoutException ex) {
			ret = 150994945;
		} catch (RPCException ex) {
			ret = 150994946;
		} catch (Exception ex) {
			ret = 150994947;
		}

		// Reached on every path once beginTransaction succeeded, including after an exception.
		guisb.endTransaction();

		if (ret != 0) {
			new ErrorMessageDialog(Global.frame, XmlNodeStr.StopReplication_title, ret);
		}

		// Callers read lastOperation to learn the outcome, since this method returns nothing.
		Global.lastOperation = (ret == 0 ? Global.OP_SUCCEEDED : Global.OP_FAILED);

		refreshViewPanel();
	}

	@Override
	public final void cleanup() {
		// xvd is dropped before the superclass cleanup. Methods that use it must not be called
		// after cleanup.
		xvd = null;
		super.cleanup();
	}

	public XVirtualDev xvd = null;

	final void joinSnapshotGroup() {
		new JoinSnapshotGroupWizard(Global.frame, xvd);
		refreshViewPanel();
	}

	final void removeFromSnapshotGroup() {
		RemoveSnapshotGroupMemberDialog dlg = new RemoveSnapshotGroupMemberDialog(Global.frame, xvd);
		dlg.show();
		refreshViewPanel();
	}

	public final void createSnapshotResourceOption() {
		new CreateSnapshotWizard(Global.frame, this);
		refreshViewPanel();
	}

	public final void expandSnapshotResourceOption() {
		// Expand the snapshot resource
		new ExpandResourceWizard(Global.frame, xvd.getSnapshotResource());
		refreshViewPanel();
	}

}

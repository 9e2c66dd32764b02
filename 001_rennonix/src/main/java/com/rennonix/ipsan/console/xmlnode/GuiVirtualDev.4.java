package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.rpc.DelVirtualDevArgs;
import com.rennonix.ipsan.console.rpc.RemoveMirrorArgs;
import com.rennonix.ipsan.console.rpc.SyncMirrorArgs;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.WarningDialog;
import com.rennonix.ipsan.console.wizard.DeleteResourceDialog;
import com.rennonix.ipsan.xmlconfig.ISCSIVirtualDeviceConnection;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JOptionPane;

/**
 * Tree node for one virtual device held in xvd. Edits change the local XML model first. When
 * Global.isRemoteXML is set, the bridge's whole XML goes to the server over RPC and the bridge
 * commits or aborts; otherwise the configuration is saved locally.
 */
public class GuiVirtualDev extends GuiNode implements IVirtualDev,
                                                      ISnapshotGroupMember {

	public XVirtualDev xvd = null;

	/**
	 * Same flow as removeVirtualDev but deletes vd's ID rather than xvd's. A nonzero RPC result or
	 * any exception aborts the bridge's pending changes; only 0 commits.
	 */
	public final void removeVirtualDevFromXML(XVirtualDev vd) {
		if (Global.isRemoteXML) {
			GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
			SANHost host = gsb.getHost();
			DelVirtualDevArgs args;
			// The full bridge configuration is sent with the request, not just the device ID.
			byte[] bytes = GuiUtil.getEntireXML(gsb).getBytes();
			args = new DelVirtualDevArgs(host.getHandle(), vd.getID(), bytes);
			try {
				if (host.getRPCServer().SANConsoleRPCDelVirtualDev_1(args) != 0)
					gsb.abort();
				else
					gsb.commit();
			} catch (Exception e) {
				gsb.abort();
				e.printStackTrace();
			}
		} else {
			GuiUtil.saveConfiguration(this);
		}
	}

	public final void removeVirtualDev() {
		if (Global.isRemoteXML) {
			GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
			SANHost host = gsb.getHost();
			DelVirtualDevArgs args;
			byte[] bytes = GuiUtil.getEntireXML(gsb).getBytes();
			args = new DelVirtualDevArgs(host.getHandle(), xvd.getID(), bytes);
			try {
				if (host.getRPCServer().SANConsoleRPCDelVirtualDev_1(args) != 0)
					gsb.abort();
				else
					gsb.commit();
			} catch (Exception e) {
				gsb.abort();
				e.printStackTrace();
			}
		} else {
			GuiUtil.saveConfiguration(this);
		}
	}

	/**
	 * Deletion is refused, with an error dialog, while the device is in a snapshot group, has any
	 * client, Fibre Channel or iSCSI connection, or is referenced by a Time-View resource. Only
	 * then does the delete dialog open.
	 */
	public final void delete() {

		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);

		// Check for Snapshot Group member
		if (xvd.inSnapshotGroup()) {
			String groupID = gsb.xsb.getSnapshotGroupNameByVID(xvd.getID());
			// The message fills two tab-separated values, and both receive the group name.
			JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(),
					Util.formatMessage(
							XmlNodeStr.GuiVirtualDev_DeviceInGroup_Error_text,
							groupID + "\t" + groupID, "\t"),
					XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Check for connection
		getClientConnectionInfo();
		boolean fclient = false;
		for (Enumeration e = xvd.enumVirtualDevConnections(); e
				.hasMoreElements();) {
			XVirtualDevConnection conn = (XVirtualDevConnection) e
					.nextElement();
			if (conn.isClientConnected()) {
				fclient = true;
				break;
			}
		}
		// Each later scan is skipped once any earlier one finds a connection.
		if (!fclient) {
			for (Enumeration e = xvd.enumFibreChannelDevices(); e
					.hasMoreElements();) {
				XFibreChannelDevice fibre = (XFibreChannelDevice) e
						.nextElement();
				if (fibre.isClientConnected()) {
					fclient = true;
					break;
				}
			}
		}
		if (!fclient) {
			for (Enumeration conns = xvd.enumISCSIVirtualDeviceConnections(); conns
					.hasMoreElements();) {
				ISCSIVirtualDeviceConnection conn = (ISCSIVirtualDeviceConnection) conns
						.nextElement();
				// -1 marks a disconnected iSCSI connection
				if (conn.getConnAccess() != -1) {
					fclient = true;
					break;
				}
			}
		}
		if (fclient) {
			JOptionPane
					.showMessageDialog(
							Global.findTopMostActiveWindow(),
							XmlNodeStr.GuiVirtualDevice_FailToDelete_Connection_text,
							XmlNodeStr.GuiVirtualDev_title,
							JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Check Time-View
		Vector list = ((XSANBridge) gsb.getXNode())
				.getTimeViewList(xvd.getID());
		if (list.size() > 0) {
			String names = "";
			for (int i = 0; i < list.size(); i++) {
				XVirtualDev td = (XVirtualDev) list.elementAt(i);
				// Each name gets its own line, including the first one.
				names = names + "\n" + td.getName();
			}
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.TimeViewResourceExist_text + names,
					XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
			return;
		}

		// we find the parent position before the delete
		int row = GuiUtil.getParentRowByNode(this);
		if (Global.showPhysicalComponents)
			GuiUtil.setChecked(this, false);
		DeleteResourceDialog dlg = new DeleteResourceDialog(Global.frame,
				XmlNodeStr.GuiVirtualDev_title, xvd);
		dlg.show();
		// Selection moves to the parent row recorded before the dialog opened.
		Global.tree.setSelectionRow(row);
		refreshViewPanel();
	}

	public final void assignSANResourceWizard() {
		assignSANResourceWizardAction.actionPerformed(null);
		refreshViewPanel();
	}

	public final void expandSANResourceWizard() {
		// show warning
		if (Global.showExpansionWarning) {
			Vector vcs = xvd.getVirtualDevConnectionList();
			Vector fcs = xvd.getFibreChannelDeviceList();
			if ((vcs != null && vcs.size() > 0)
					|| (fcs != null && fcs.size() > 0)) {
				WarningDialog dlg = new WarningDialog(Global.frame,
						XmlNodeStr.GuiVirtualDev_title,
						XmlNodeStr.ExpandWarning_text,
						"Console.Expand.Warning");
				dlg.show();
				Global.showExpansionWarning = dlg.showNextTime();
				if (!dlg.isOKClicked())
					return;
			}
		}
		expandSANResourceWizardAction.actionPerformed(null);
		refreshViewPanel();
	}

	public final void createSANMirrorWizard() {
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		if (gsb == null)
			return;
		if (!gsb.checkLicense(64, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title))
			return;
		createSANMirrorWizardAction.actionPerformed(null);
		if (xvd.hasMirror()) {
		}
		refreshViewPanel();
	}

	/**
	 * Returns true only when the user confirms, the lock is taken and the task returns 0.
	 * lastOperation stays canceled on the early returns, and the lock is released on both paths
	 * once it has been taken.
	 */
	public final boolean removeMirror() {
		// Show confirmation dialog
		Global.lastOperation = Global.OP_CANCELED;

		String messageString = XmlNodeStr.GuiVirtualDev_RemoveMirror_Confirmation_text;
		// Category 1 uses the default text; every other category uses the Direct variant.
		if (xvd.getCategory() != 1) {
			messageString = XmlNodeStr.GuiVirtualDev_RemoveMirror_Confirmation4Direct_text;
		}
		int answer = JOptionPane.showConfirmDialog(
				Global.findTopMostActiveWindow(), messageString,
				XmlNodeStr.GuiVirtualDev_title, JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
		if (answer != JOptionPane.YES_OPTION)
			return false;
		// Acquire the lock.
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		if (gsb.beginTransaction(0, true,
				Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title) != 0)
			return false;
		String progressMessage = Util.formatMessage(
				XmlNodeStr.RemoveMirror_Progress_text, xvd.getName(), "\t");
		// The task is named here by string, so renaming removeMirrorRPC or changing its Boolean
		// parameter means changing this call as well.
		int ret = GuiUtil.invokeDefaultTaskProcessor(this, "removeMirrorRPC",
				new Object[] { new Boolean(true) },
				XmlNodeStr.GuiVirtualDev_title, progressMessage);
		if (ret != 0) {
			Global.lastOperation = Global.OP_FAILED;
			// Release the lock.
			gsb.endTransaction();
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_RemoveMirror_Error_text,
					XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
			return false;
		} else
			Global.lastOperation = Global.OP_SUCCEEDED;
		// Release the lock.
		gsb.endTransaction();
		return true;
	}

	/**
	 * Task-processor adapter: 0 means the mirror was removed, -1 means it failed.
	 */
	public Integer removeMirrorRPC(Boolean getSecondary) {
		boolean ret = removeMirrorEx(getSecondary.booleanValue());
		return new Integer(ret ? 0 : -1);
	}

	public final boolean removeMirrorEx(boolean secondary) {
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		GuiUtil.setChecked(this, false);
		// remove the mirror dataset
		if (xvd.isServiceEnabledDisk()) {
			XPhysicalDev sed = xvd.getPrimaryServiceEnabledDevice();
			// If no primary service-enabled device exists, or its GUID differs from the stored
			// one, the stored GUID is cleared and the inquiry string rebuilt before the mirror
			// data set goes.
			if (sed == null || !sed.getGuid().equals(xvd.getSEDPDGuid())) {
				xvd.setSEDPDGuid("");
				xvd.generateInquiryString(gsb.xsb);
			}
		}
		xvd.removeMirrorDataSet();
		// Runs after the data set removal so the XML sent below already reflects it.
		XmlUtil.updateIPStorPartition(gsb.xsb);
		// contact the RPC server if in remote xml
		if (Global.isRemoteXML) {
			SANHost host = gsb.getHost();
			RemoveMirrorArgs args;
			byte[] bytes = null;
			bytes = GuiUtil.getEntireXML(gsb).getBytes();
			args = new RemoveMirrorArgs(host.getHandle(), xvd.getID(),
					secondary ? 1 : 0, bytes);
			int ret;
			try {
				ret = host.getRPCServer().SANConsoleRPCRemoveMirror_1(args);
				// Only negative codes are failures and get an error dialog; an exception aborts
				// the same way but shows no dialog.
				if (ret < 0) {
					gsb.abort();
					refreshViewPanel();
					GuiUtil.setChecked(this, true);
					new ErrorMessageDialog(Global.frame,
							XmlNodeStr.GuiVirtualDev_title, ret);
					return false;
				}
			} catch (Exception e) {
				gsb.abort();
				refreshViewPanel();
				GuiUtil.setChecked(this, true);
				return false;
			}
			gsb.commit();
			// The swap state is reset only after a successful commit.
			xvd.setSwapState(0);
			GuiUtil.setChecked(this, true);
		} else {
			GuiUtil.saveConfiguration(this);
		}
		refreshViewPanel();
		return true;
	}

	/**
	 * The lock is taken and released only in remote mode. Only a negative task result counts as a
	 * failure.
	 */
	public final void syncMirror() {
		Global.lastOperation = Global.OP_CANCELED;

		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		if (gsb == null)
			return;
		if (!gsb.checkLicense(64, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title))
			return;
		if (!GuiUtil.canResync(xvd)) {
			String formatted = Util.formatMessage(
					XmlNodeStr.CannotResynMirror_text,
					XmlUtil.getResourceTypeDisplayString(xvd.getType()), "\t");
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					formatted, XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Acquire the lock.
		if (Global.isRemoteXML) {
			int ret = gsb.beginTransaction(0, true,
					Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_title);
			if (ret != 0) {
				return;
			}
		}
		String progressMessage = Util.formatMessage(
				XmlNodeStr.SyncMirror_Progress_text, xvd.getName(), "\t");
		int ret = GuiUtil.invokeDefaultTaskProcessor(this, "syncMirrorRPC",
				null, XmlNodeStr.GuiVirtualDev_title, progressMessage);
		if (ret < 0) {
			Global.lastOperation = Global.OP_FAILED;
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_SyncMirror_Error_text,
					XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
		} else
			Global.lastOperation = Global.OP_SUCCEEDED;

		// Release the lock.
		if (Global.isRemoteXML)
			gsb.endTransaction();
	}

	public Integer syncMirrorRPC() {
		int ret = syncMirrorEx();
		return new Integer(ret);
	}

	/**
	 * Returns the server's negative code, -2 if the RPC throws, and 0 otherwise. Without remote
	 * XML no RPC is made and this always succeeds.
	 */
	public final int syncMirrorEx() {
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		if (Global.isRemoteXML) {
			SANHost host = gsb.getHost();
			SyncMirrorArgs args;
			args = new SyncMirrorArgs(host.getHandle(), xvd.getID());
			int ret;
			try {
				ret = host.getRPCServer().SANConsoleRPCSyncMirror_1(args);
				if (ret < 0) {
					new ErrorMessageDialog(Global.frame,
							XmlNodeStr.GuiVirtualDev_title, ret);
					return ret;
				}
			} catch (Exception e) {
				return -2;
			}
		}
		xvd.setSyncedSectors(1L);
		refreshViewPanel();
		return 0;
	}

	/**
	 * Once beginTransaction succeeds, every exit path calls endTransaction.
	 */
	public final void promoteMirror_old() {
		EnterResourceNameDialog dlg = new EnterResourceNameDialog(
				Global.frame, GuiUtil.getGuiSANBridge(this), 1);
		if (!dlg.isOKClicked())
			return;
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		// Acquire the lock.
		if (gsb.beginTransaction(0, true,
				Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiVirtualDev_title) != 0)
			return;
		// Checks if max vdev is reached.
		int ct = gsb.xsb.getTotalVirtualDevices();
		int mt = gsb.getHost().getMaxVDev();
		if (ct >= mt) {
			// Release the lock.
			gsb.endTransaction();
			String text = XmlNodeStr.MaxVdevReached_PromoteMirror_Error_text;
			// For example, ct=128 and mt=128 give "128\t128", which fills both values.
			String formatted = Util.formatMessage(text, String.valueOf(ct)
					+ "\t" + String.valueOf(mt), "\t");
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					formatted, XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Create a new vdev by taking data set from this vdev mirror.
		String name = dlg.getDeviceName();
		XVirtualDev new_vd = new XVirtualDev();
		new_vd.setCategory(1);
		new_vd.setName(name);
		XLocalDataSet data_set = xvd.getMirrorDataSet();
		// Remove mirror first, convert the mirror dataset to data set
		// and add the dataset to new vdev.
		xvd.removeMirrorDataSet();
		// The data set becomes type 1 for the new device. If adding that device fails, it is set
		// back to type 2 and reattached as xvd's mirror.
		data_set.setType(1);
		new_vd.addLocalDataSet(data_set);
		new_vd.setType(1);
		if (!removeMirrorEx(false)) {
			// Release the lock.
			gsb.endTransaction();
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_PromoteMirror_Error_text,
					XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
			return;
		}
		GuiSANResources sm = (GuiSANResources) getParent();
		boolean data_set_is_mirror = false;
		int mirror_ret = -1;
		boolean ret = sm.addVirtualDev(new_vd, false) == 0;
		if (!ret) {
			data_set.setType(2);
			data_set_is_mirror = addMirrorDataSet(data_set, false);
		}
		// Release the lock.
		gsb.endTransaction();
		if (!ret) {
			if (data_set_is_mirror) {
				if (mirror_ret == 0)
					JOptionPane
							.showMessageDialog(
									Global.findTopMostActiveWindow(),
									XmlNodeStr.GuiVirtualDev_PromoteMirror_CreateVdev_Error_text,
									XmlNodeStr.GuiVirtualDev_title,
									JOptionPane.ERROR_MESSAGE);
				else
					JOptionPane
							.showMessageDialog(
									Global.findTopMostActiveWindow(),
									XmlNodeStr.GuiVirtualDev_PromoteMirror_OutOfSync_Error_text,
									XmlNodeStr.GuiVirtualDev_title,
									JOptionPane.ERROR_MESSAGE);
			} else
				JOptionPane
						.showMessageDialog(
								Global.findTopMostActiveWindow(),
								XmlNodeStr.GuiVirtualDev_PromoteMirror_NoRecovery_Error_text,
								XmlNodeStr.GuiVirtualDev_title,
								JOptionPane.ERROR_MESSAGE);
		}
		refreshViewPanel();
	}

}

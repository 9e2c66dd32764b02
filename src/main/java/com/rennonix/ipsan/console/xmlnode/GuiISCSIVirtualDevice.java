/*
 * Represents one iSCSI virtual-device assignment as a node in the console tree. It wraps an
 * XISCSIVirtualDevice and registers itself as that node's user object, so the model can reach back
 * to this GUI node. The label and icons are taken from the underlying XVirtualDev and its own GUI
 * node. An unassign request runs from the popup menu through actionPerformed to delete(). delete()
 * asks for confirmation, using a client-connection RPC when the configuration is remote, then
 * chooses a snapshot-group, tape-library or plain path, and runs a task either in a task-process
 * dialog or directly. Those tasks go through removeMyself, which takes the device out of its
 * target in the model, tells the server inside a transaction when remote, then removes the GUI
 * nodes and commits or saves.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.rpc.ClientConnectionInfo;
import com.rennonix.ipsan.rpc.DelVirtualDevToClientArgs;
import com.rennonix.ipsan.rpc.GetClientConnectionInfoArgs;
import com.rennonix.ipsan.rpc.GetClientConnectionInfoRes;
import com.rennonix.ipsan.rpc.ISCSIUnassignDeviceFromTargetArgs;
import com.rennonix.ipsan.xmlconfig.ISCSIVirtualDeviceConnection;
import com.rennonix.ipsan.xmlconfig.XISCSITarget;
import com.rennonix.ipsan.xmlconfig.XISCSIVirtualDevice;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANClientList;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

/**
 * A GuiNode for XISCSIVirtualDevice.
 */
public class GuiISCSIVirtualDevice extends GuiNode {

	/**
	 * An instance of XISCSIVirtualDevice
	 */
	public XISCSIVirtualDevice xisvd = null;

	/**
	 * The icon file name
	 */
	protected String m_iconName = null;

	/**
	 * The small icon file name
	 */
	private String m_smallIconName = null;

	/**
	 * An instance of XVirtualDev
	 */
	protected XVirtualDev xvd = null;

	/**
	 * The Constructor.
	 */
	public GuiISCSIVirtualDevice() {
		// xisvd stays null here, so setXNode must be called before any method that reads it, such
		// as getLabel, getTargetName or delete.
		setAllowsChildren(true);
	}

	/**
	 * The Constructor.
	 * 
	 * @param xisvd
	 *            An instance of XISCSIVirtualDevice
	 */
	public GuiISCSIVirtualDevice(XISCSIVirtualDevice xisvd) {
		// setXNode also points the model node's user object back at this instance, which is how
		// other code finds the GUI node from the model.
		setXNode(xisvd);
		setAllowsChildren(true);
	}

	/**
	 * Gets the GUI-less node associated with this GUI component.
	 * 
	 * @return The XNode object associated with thes GUI component.
	 */
	public XNode getXNode() {
		return xisvd;
	}

	/**
	 * Resets the GUI-less node associated with this GUI component.
	 * 
	 * @param xisvd
	 *            An instance of XISCSIVirtualDevice
	 */
	public final void resetXNode(XISCSIVirtualDevice xisvd) {
		// Has the same effect as setXNode: it stores the node and links its user object back to
		// this instance.
		this.xisvd = xisvd;
		xisvd.setUserObject(this);
	}

	/**
	 * Set the GUI-less node associated with this GUI component.
	 * 
	 * @param xisvd
	 *            An instance of XISCSIVirtualDevice
	 */
	public final void setXNode(XISCSIVirtualDevice xisvd) {
		this.xisvd = xisvd;
		xisvd.setUserObject(this);
	}

	/**
	 * Gets the label of this GUI component.
	 * 
	 * @return The label of this GUI component.
	 */
	public String getLabel() {

		// The label is the name of the underlying virtual device, not of the assignment, so two
		// assignments of one device show the same label.
		return xisvd.getVirtualDev().getName();
	}

	/**
	 * Gets the classname for this GUI component.
	 * 
	 * @return The classname for this component.
	 */
	public String getClassName() {
		return "com.rennonix.ipsan.console.view.ISCSIVirtualDevPanel";
	}

	/**
	 * Gets the icon filename for this GUI component.
	 * 
	 * @return The icon filename for this component.
	 */
	public String getIconName() {
		// The icon is cached after the first successful lookup. xvd is resolved lazily, and the
		// icon is borrowed from the virtual device's own GUI node. While no virtual device is
		// found, nothing is cached, the generic resource icon is returned, and the lookup is tried
		// again on the next call.
		if (m_iconName == null) {
			if (xvd == null) {
				xvd = xisvd.getVirtualDev();
			}

			if (xvd != null) {
				GuiNode guiNode = (GuiNode) xvd.getUserObject();
				m_iconName = guiNode.getIconName();
			}
		}
		if (m_iconName != null) {
			return m_iconName;
		}
		return "tree_san_resource.gif";
	}

	/**
	 * Gets the small icon filename for this GUI component.
	 * 
	 * @return The small icon filename for this GuiNode object.
	 */
	public String getSmallIconName() {
		// Follows the same lazy lookup and caching as getIconName, but uses the small-icon name
		// and its own fallback file.
		if (m_smallIconName == null) {
			if (xvd == null) {
				xvd = xisvd.getVirtualDev();
			}

			if (xvd != null) {
				GuiNode guiNode = (GuiNode) xvd.getUserObject();
				m_smallIconName = guiNode.getSmallIconName();
			}
		}
		if (m_smallIconName != null) {
			return m_smallIconName;
		}
		return "tree_san_resource_18.gif";
	}

	/**
	 * Gets the context sensitive help filename.
	 * 
	 * @return The html filename of the context sensitive help for this
	 *         component.
	 */
	public final String contextHelpURL() {
		return "SANClientResource.html";
	}

	/**
	 * Gets the target name associated with this GUI component
	 * 
	 * @return The target name associated with this GUI component
	 */
	public final String getTargetName() {
		// The model parent of an assignment is expected to be an XISCSITarget, so the target's
		// name is read through that cast.
		XISCSITarget xit = (XISCSITarget) xisvd.getParent();
		return xit.getName();
	}

	/**
	 * Updates the the state of menu items based on the given state argument and
	 * the current menu item
	 * 
	 * @param state
	 *            The menu's state
	 */
	public void updateMenuState(boolean state) {

		// Without a SAN bridge ancestor, the menu state is left exactly as it was and the base
		// class is not called.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if (guisb == null) {
			return;
		}

		// The generic delete action is always disabled for this node, so unassigning goes only
		// through the popup item.
		deleteAction.setEnabled(false);
		propertiesAction.setEnabled(state);
		super.updateMenuState(state);
	}

	/**
	 * The unassign menu items.
	 */
	static JMenuItem unassignMI = new PopupMenuItem(
			XmlNodeStr.GuiISCSIVirtualDevice_MenuItem_UnassignSANResource);
	/**
	 * The menu item is static and shared by every instance, so its enabled state is set again each
	 * time a popup list is built.
	 */
	static JMenuItem[] item = { unassignMI };

	public Object[] getPopupMenuItemList() {
		// A host without write access disables every item. Otherwise the shared unassign item is
		// switched back on, because an earlier popup for a read-only host may have left it
		// disabled.
		if (!GuiUtil.getGuiSANBridge(this).getHost().hasWriteAccess()) {
			for (int i = 0; i < item.length; i++) {
				item[i].setEnabled(false);
			}
		} else {
			unassignMI.setEnabled(true);
		}

		return item;
	}

	public void actionPerformed(ActionEvent ae) {
		JMenuItem mi = (JMenuItem) ae.getSource();

		// The item is compared by identity, which works because one static instance is shared.
		if (mi == unassignMI) {
			// When this node is nested under another virtual-device node, unassigning is allowed
			// only for a tape drive that is not standalone. Any other device gets an error dialog
			// and the request stops there.
			if (this.getParent() instanceof GuiISCSIVirtualDevice) {
				boolean canBeUnassigned = false;
				XSANBridge xsb = xisvd.getSANBridge();
				if (xsb != null) {
					XVirtualDev xvd = xsb.getVirtualDev(xisvd.getID());
					if (xvd.isVirtualTapeDrive()
							&& (!xvd.isStandaloneVirtualTapeDrive())) {
						canBeUnassigned = true;
					}
				}
				if (!canBeUnassigned) {
					JOptionPane.showMessageDialog(Global
							.findTopMostActiveWindow(),

							XmlNodeStr.GuiVirtualDevConnection_FailToUnassignDeviceInGroup_text,
							XmlNodeStr.GuiVirtualDevConnection_IPStorConsole_text,
							JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
			delete();
		}
	}

	/**
	 * Removes the client connection from IOCore server.
	 * 
	 * @param cid
	 *            the client id.
	 * 
	 * @param vid
	 *            the virtual device id.
	 */
	public int removeClientConnectionFromIOCore(int cid, int vid) {
		// Sends the host handle, the client and device IDs, and the whole XML configuration as
		// bytes. A negative reply or an exception aborts the bridge's pending change and returns
		// -1. Success commits the change and returns 0.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		SANHost sanHost = guisb.getHost();
		DelVirtualDevToClientArgs args = new DelVirtualDevToClientArgs(sanHost
				.getHandle(), cid, vid, GuiUtil.getEntireXML(guisb).getBytes());

		try {
			int nRet = sanHost.getRPCServer().SANConsoleRPCDelVirtualDevToClient_1(
					args);

			if (nRet < 0) {
				guisb.abort();
				return -1;
			}
		} catch (Exception ex) {
			guisb.abort();
			return -1;
		}

		guisb.commit();
		return 0;
	}

	/**
	 * Unassigns this device from its target. For a virtual tape library with
	 * assigned children, the unassign dialog is shown instead.
	 * 
	 * @return true if this object is deleted, false otherwise.
	 */
	public final boolean delete() {
		XVirtualDev xvd = xisvd.getVirtualDev();
		boolean multiDel = false;
		XSANBridge xsb = xisvd.getSANBridge();
		// Under a target node, a tape library that has at least one child assignment node is
		// handed to UnassignResDialog instead of being unassigned here.
		Enumeration enumC = children();

		if (xsb != null && (getParent() instanceof GuiISCSITarget)) {
			while (enumC.hasMoreElements()) {
				GuiNode guiNode = (GuiNode) enumC.nextElement();
				if (guiNode instanceof GuiISCSIVirtualDevice) {
					if (xvd.isVirtualTapeLibrary()) {
						multiDel = true;
						break;
					}
				}
			}
		}
		if (multiDel) {
			new UnassignResDialog(Global.frame,
					(GuiSANClient) getParent().getParent(), this);
			// Returns true as soon as the dialog is created; the dialog's outcome is not read
			// here.
			return true;
		}
		// Runs with a confirmation and a transaction, but with includeTapeDrives false, so the
		// library promotion below is skipped.
		return delete(GuiUtil.getGuiSANBridge(this), true, true, false);
	}

	public final boolean delete(GuiSANBridge guisb, boolean bShowConfirmMessage,
			boolean requestTransaction) {

		// This overload and the two that follow fill in defaults in turn: tape drives included,
		// the task-process dialog used, and the top-most active window as the dialog parent.
		return delete(guisb, bShowConfirmMessage, requestTransaction, true);
	}

	public final boolean delete(GuiSANBridge guisb, boolean bShowConfirmMessage,
			boolean requestTransaction, boolean includeTapeDrives) {
		return delete(guisb, bShowConfirmMessage, requestTransaction,
				includeTapeDrives, true);
	}

	public final boolean delete(GuiSANBridge guisb, boolean bShowConfirmMessage,
			boolean requestTransaction, boolean includeTapeDrives,
			boolean useTaskProcessDialog) {
		return delete(guisb, bShowConfirmMessage, requestTransaction,
				includeTapeDrives, useTaskProcessDialog, Global.findTopMostActiveWindow());
	}

	public final boolean delete(GuiSANBridge guisb, boolean bShowConfirmMessage,
			boolean requestTransaction, boolean includeTapeDrives,
			boolean useTaskProcessDialog, Component parent) {
		int rtn = 0;
		boolean connectedToClients = false;
		if (guisb == null) {
			return false;
		}

		XVirtualDev xvd = xisvd.getVirtualDev();
		if (xvd == null) {
			return false;
		}

		// The parent's row is captured before anything is removed, so the selection can return to
		// it afterwards.
		int row = GuiUtil.getParentRowByNode(this);
		// A tape drive whose model parent is a library is replaced by that library when
		// includeTapeDrives is set, so the whole library is unassigned.
		if (xvd.isVirtualTapeDrive()
				&& xvd.getParent() instanceof XVirtualDev
				&& includeTapeDrives) {
			xvd = (XVirtualDev) xvd.getParent();
		}

		SANHost sanHost = guisb.getHost();

		// Display confirm message
		if (bShowConfirmMessage && Global.isRemoteXML) {

			// Confirmation happens only when it is requested and the configuration is remote. Any
			// RPC exception cancels the unassign and returns false.
			GetClientConnectionInfoRes res = null;
			try {
				GetClientConnectionInfoArgs args = new GetClientConnectionInfoArgs(
						sanHost.getHandle(), xvd.getID());
				res = sanHost.getRPCServer().SANConsoleRPCGetClientConnectionInfo_1(args);
			} catch (Exception e) {
				return false;
			}

			// A negative msgCode skips the scan, so the plain yes/no confirmation is used.
			if (res.msgCode >= 0) {
				GuiSANClient guisc = null;
				GuiNode guiParent = (GuiNode) this.getParent();
				// The client node is two levels up for an assignment directly under a target, and
				// three levels up when nested under another device node.
				if (guiParent instanceof GuiISCSIVirtualDevice) {
					guisc = (GuiSANClient) getParent().getParent().getParent();
				} else {
					guisc = (GuiSANClient) getParent().getParent();
				}
				XSANClient xsc = guisc.xsc;
				XSANClient xsc_other = null;
				XSANClientList xscl = (XSANClientList) xsc.getParent();
				int targetID = xisvd.getISCSITarget().getID();
				ClientConnectionInfo[] cci = res.info;
				// Each stored connection of the device is compared with every server entry. A
				// matching entry copies its access value into the connection. An entry for another
				// client counts only if that client is in the same list and assigned to this
				// target. Example: cci = {id 7, access -1} and {id 9, access 1}, with a connection
				// for client 7. Entry 7 matches but does not set the flag. Entry 9 sets the flag
				// only if client 9 is listed and assigned to targetID.
				Enumeration enumVDC = xvd.enumISCSIVirtualDeviceConnections();
				ISCSIVirtualDeviceConnection isvdc = null;
				while (enumVDC.hasMoreElements()) {
					isvdc = (ISCSIVirtualDeviceConnection) enumVDC.nextElement();
					for (int i = 0; i < cci.length; i++) {
						if (isvdc.getClientID() == cci[i].id) {
							isvdc.setConnAccess(cci[i].access);
							// Access -1 counts as not connected, and a connected entry sets the
							// flag, which is never cleared. The break leaves only this inner loop,
							// and the outer loop over connections goes on.
							if (cci[i].access != -1) {
								connectedToClients = true;
								break;
							}
						} else {
							// Check if any other connected SANClient of this
							// group has assigned this virtual device.
							if (xscl != null) {
								xsc_other = xscl.getSANClient(cci[i].id);

								if (xsc_other == null)
									continue;

								if (!xsc_other.isAssignedISCSITarget(targetID)) {
									continue;
								}
								if (cci[i].access != -1) {
									connectedToClients = true;
									break;
								}
							}
						}
					}
				}
			}

			// No connected client gives a simple yes/no question. Otherwise a ConfirmDialog with a
			// stronger warning must be OK'd.
			if (!connectedToClients) {
				int reply = JOptionPane
						.showConfirmDialog(
								parent,
								Util.formatMessage(
										XmlNodeStr.GuiVirtualDevConnection_RemoveConfirmation_text,
										XmlUtil
												.getResourceTypeDisplayString(xvd
														.getType()), "\t"),
								XmlNodeStr.GuiVirtualDevConnection_IPStorConsole_text,
								JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE);
				if (reply != JOptionPane.YES_OPTION) {
					return false;
				}
			} else {
				String msg;
				if (xvd.isVirtualDisk()) {
					// The message template receives the resource-type display string three times,
					// joined by tabs.
					msg = Util.formatMessage(XmlNodeStr.GuiVirtualDevConnection_RemoveVirtualConnectedConfirmation_text, XmlUtil.getResourceTypeDisplayString(xvd.getType()) + "\t" + XmlUtil.getResourceTypeDisplayString(xvd.getType()) + "\t" + XmlUtil.getResourceTypeDisplayString(xvd.getType()), "\t");
				} else {
					msg = XmlNodeStr.GuiVirtualDevConnection_RemoveDirectConnectedConfirmation_text;
				}
				ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame,
						guisb, msg);
				confirmDialog.show();
				if (!confirmDialog.isOKClicked()) {
					return false;
				}

			}
		}

		XISCSITarget xist = xisvd.getISCSITarget();

		// A positive snapshot group count takes the group path. It unassigns every sibling in the
		// same snapshot group together.
		int groupCount = xvd.getSnapshotGroupCount();
		if (groupCount > 0) {
			// For group, collect all siblings of the same snapshot group

			TreeNode parentNode = this.getParent();
			// Every sibling is cast to GuiISCSIVirtualDevice. It is kept only when its device's
			// snapshot group ID equals this device's group snapshot ID.
			Enumeration enumChildren = parentNode.children();
			GuiISCSIVirtualDevice guiISVD = null;
			Vector guiISVDList = new Vector();
			GuiISCSIVirtualDevice nextISVD = null;
			while (enumChildren.hasMoreElements()) {
				guiISVD = (GuiISCSIVirtualDevice) enumChildren.nextElement();
				if (guiISVD.xisvd.getVirtualDev().getSnapshotGroupID() != xvd
						.getGroupSnapshotID()) {
					continue;
				}
				guiISVDList.add(guiISVD);
			}

			if (bShowConfirmMessage) {
				int reply;
				String strGroupUnassignMsg = XmlNodeStr.GuiVirtualDevConnection_UnassignGroupWarning_text;
				// Lists at most five names before appending an ellipsis. Example: seven members
				// give five names followed by "    ...".
				for (int i = 0; i < guiISVDList.size(); i++) {
					if (i >= 5) {
						strGroupUnassignMsg = strGroupUnassignMsg + "    ...";
						break;
					}
					nextISVD = (GuiISCSIVirtualDevice) guiISVDList.elementAt(i);
					strGroupUnassignMsg = strGroupUnassignMsg + "    "
							+ nextISVD.xisvd.getVirtualDev().getName()
							+ "\n";
				}
				strGroupUnassignMsg += XmlNodeStr.GuiVirtualDevConnection_UnassignGroupConfirmation_text;

				reply = JOptionPane.showConfirmDialog(parent,
						strGroupUnassignMsg,
						XmlNodeStr.GuiVirtualDevConnection_IPStorConsole_text,
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

				if (reply != JOptionPane.YES_OPTION) {
					return false;
				}
			}
			// The task name string names the method on this object that the direct call in the
			// else branch also uses, with the same argument array.
			Object[] args = { guiISVDList, xist.getName() };

			if (useTaskProcessDialog) {
				rtn = GuiUtil
						.invokeDefaultTaskProcessor(
								this,
								"deleteGroupTask",
								args,
								XmlNodeStr.NormalDialog_title,
								XmlNodeStr.GuiISCSIVirtualDevice_Deleting_text);
				Global.tree.setSelectionRow(row);
			} else {
				rtn = deleteGroupTask((Vector) args[0], (String) args[1]);
			}

			// The group path returns here, so it skips the lastOperation update, status message
			// and selection reset below.
			return (rtn == 0);
		} else if (xvd.isVirtualTapeLibrary()) {
			// The bundle carries the library and the target. The flag is boxed because the task
			// receives its arguments as an Object array.
			VTLBundle vtlBundle = new VTLBundle();
			vtlBundle.xvtl = xvd;
			vtlBundle.xist = xist;
			Object[] args = { vtlBundle, new Boolean(includeTapeDrives) };

			if (useTaskProcessDialog) {
				rtn = GuiUtil
						.invokeDefaultTaskProcessor(
								this,
								"deleteVirtualTapeLibraryTask",
								args,
								XmlNodeStr.NormalDialog_title,
								XmlNodeStr.GuiISCSIVirtualDevice_Deleting_text);
			} else {
				rtn = deleteVirtualTapeLibraryTask((VTLBundle) args[0],
						(Boolean) args[1]);
			}
		} else {

			// Child assignment nodes are listed first and this node last, so nested assignments
			// are removed before their parent.
			Enumeration enumChildren = this.children();
			GuiISCSIVirtualDevice guiISVD = null;
			Vector guiISVDList = new Vector();
			while (enumChildren.hasMoreElements()) {
				guiISVD = (GuiISCSIVirtualDevice) enumChildren.nextElement();
				guiISVDList.add(guiISVD);
			}
			guiISVDList.add(this);
			if (guiISVDList.size() > 0) {
				Object[] args = { guiISVDList, xist.getName() };
				if (useTaskProcessDialog) {
					rtn = GuiUtil
							.invokeDefaultTaskProcessor(
									this,
									"deleteGroupTask",
									args,
									XmlNodeStr.NormalDialog_title,
									XmlNodeStr.GuiISCSIVirtualDevice_Deleting_text);
				} else {
					rtn = deleteGroupTask((Vector) args[0], (String) args[1]);
				}
			} else {
				if (useTaskProcessDialog) {
					rtn = GuiUtil
							.invokeDefaultTaskProcessor(
									this,
									"deleteTask",
									null,
									XmlNodeStr.NormalDialog_title,
									XmlNodeStr.GuiISCSIVirtualDevice_Deleting_text);
				} else {
					deleteTask();
				}
			}
		}

		// Records the outcome of the library or plain path for the code that reads
		// Global.lastOperation.
		Global.lastOperation = (rtn == 0 ? Global.OP_SUCCEEDED
				: Global.OP_FAILED);

		// Both the success and failure texts are built from the device and target names joined by
		// a tab, and both are passed on.
		Global.addStatusMessage(this, Util.formatMessage(
				XmlNodeStr.StatusMsg_UnassignDeviceSuccessISCSI_text, xvd
						.getName()
						+ "\t" + xist.getName(), "\t"), Util.formatMessage(
				XmlNodeStr.StatusMsg_FailToUnassignDeviceISCSI_text, xvd
						.getName()
						+ "\t" + xist.getName(), "\t"));

		// Returns the selection to the parent row captured before removal.
		Global.tree.setSelectionRow(row);
		return (rtn == 0);
	}

	/**
	 * Tries every listed device even after a failure. Each device adds a status line at level 0 on
	 * success or level 2 on failure. Example: three devices with two removed gives nDeleted 2
	 * against groupCount 3, so an error dialog is shown and -1 is returned.
	 */
	public Integer deleteGroupTask(Vector guiISVDList, String targetName) {
		int nDeleted = 0;
		int groupCount = guiISVDList.size();
		Enumeration enumGuiISVD = guiISVDList.elements();
		GuiISCSIVirtualDevice guiISVD = null;

		while (enumGuiISVD.hasMoreElements()) {
			guiISVD = (GuiISCSIVirtualDevice) enumGuiISVD.nextElement();

			if (guiISVD.removeMyself()) {
				nDeleted++;
				Global.addStatusInfo(this, Util.formatMessage(
						XmlNodeStr.StatusMsg_UnassignDeviceSuccessISCSI_text,
						guiISVD.xisvd.getVirtualDev().getName()
								+ "\t" + targetName, "\t"), 0);
			} else {
				Global.addStatusInfo(this, Util.formatMessage(
						XmlNodeStr.StatusMsg_FailToUnassignDeviceISCSI_text,
						guiISVD.xisvd.getVirtualDev().getName()
								+ "\t" + targetName, "\t"), 2);
			}
		}

		if (nDeleted != groupCount) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					"Fail to Unassign Group ISCSI Virtual Device",
					XmlNodeStr.GuiVirtualDevConnection_IPStorConsole_text,
					JOptionPane.ERROR_MESSAGE);
			return new Integer(-1);
		} else {
			return new Integer(0);
		}

	}

	/**
	 * Wraps a library and a target so that null fields do no harm. A null library gives an empty
	 * drive enumeration. A null target makes lookups return null and removals do nothing.
	 */
	class VTLBundle {
		public XVirtualDev xvtl;
		public XISCSITarget xist;

		public boolean isVirtualTapeLibrary() {
			return xvtl != null && xvtl.isVirtualTapeLibrary();
		}

		public Enumeration enumVirtualTapeDrives() {
			if (xvtl == null)
				return new Vector().elements();
			return xvtl.enumVirtualTapeDrives();
		}

		public XISCSIVirtualDevice getISCSIVirtualDevice(int vid) {
			if (xist == null)
				return null;
			return xist.getVirtualDeviceByID(vid);
		}

		public void removeISCSIVirtualDevice(XISCSIVirtualDevice xisvd) {
			if (xist == null)
				return;
			xist.removeISCSIVirtualDevice(xisvd);
		}
	}

	public Integer deleteVirtualTapeLibraryTask(VTLBundle vtlBundle) {
		// Defaults to including the library's tape drives.
		return deleteVirtualTapeLibraryTask(vtlBundle, new Boolean(true));
	}

	public Integer deleteVirtualTapeLibraryTask(VTLBundle vtlBundle,
			Boolean includeTapeDrives) {
		// Anything other than a tape library returns -1 before touching the model.
		if (!vtlBundle.isVirtualTapeLibrary()) {
			return new Integer(-1);
		}

		// Only the model is changed here: each drive's assignment on this target is removed, and
		// drives with no assignment there are skipped. The library's own assignment is then
		// removed by removeMyself, which also updates the server.
		if (includeTapeDrives.booleanValue()) {
			Enumeration enumtds = vtlBundle.enumVirtualTapeDrives();
			while (enumtds.hasMoreElements()) {
				XVirtualDev xvtd = (XVirtualDev) enumtds.nextElement();
				if (xvtd == null)
					continue;
				XISCSIVirtualDevice xvdc1 = vtlBundle.getISCSIVirtualDevice(xvtd
						.getID());
				if (xvdc1 != null) {
					vtlBundle.removeISCSIVirtualDevice(xvdc1);
				}
			}
		}
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// The third argument is the same flag, so it also decides whether child GUI nodes are
		// removed.
		return new Integer((this.removeMyself(guisb, true,
				includeTapeDrives.booleanValue())) ? 0 : -1);

	}

	public final GuiVirtualDev getGuiVirtualDev() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Finds the virtual device by this assignment's ID in the bridge's model, then returns its
		// GUI node. It returns null when the bridge has no device with that ID.
		XVirtualDev xvd = ((XSANBridge) guisb.getXNode()).getVirtualDev(this.xisvd
				.getID());
		GuiVirtualDev guivd = null;
		if (xvd != null) {
			guivd = (GuiVirtualDev) xvd.getUserObject();
			return guivd;
		}
		return null;
	}

	public final void cleanup() {
		// The reference is cleared before base cleanup, so this node can no longer be used for
		// lookups or deletes afterwards.
		xisvd = null;
		super.cleanup();
	}

	/**
	 * This is the task to be performed in TaskProcessDialog.
	 */
	public Integer deleteTask() {
		// Converts the boolean result into 0 or -1 for the task processor.
		return new Integer(this.removeMyself() ? 0 : -1);
	}

	/**
	 * This is the default method that will do the job.
	 * 
	 * @return If successful then true is returned. false otherwise.
	 */
	public final boolean removeMyself() {
		// Defaults to updating the server.
		return this.removeMyself(true);
	}

	/**
	 * This is the default method that will do the job.
	 * 
	 * @return If successful then true is returned. false otherwise.
	 */
	public final boolean removeMyself(boolean updateServer) {
		// The bridge is looked up from this node's position in the tree.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		return removeMyself(guisb, updateServer);
	}

	/**
	 * Removes this device from its target, including its children.
	 * 
	 * @return If successful then true is returned. false otherwise.
	 */
	public final boolean removeMyself(GuiSANBridge guisb, boolean updateServer) {
		// Defaults to removing child GUI nodes as well.
		return removeMyself(guisb, updateServer, true);
	}

	public final boolean removeMyself(GuiSANBridge guisb, boolean updateServer,
			boolean removeChildren) {

		XISCSITarget xistp = null;

		// The assignment is taken out of its target in the model before any server call. The
		// failure paths below therefore report through guisb.abort().
		xistp = (XISCSITarget) xisvd.getParent();
		xistp.removeISCSIVirtualDevice(xisvd);

		// With no server update, only the GUI is changed and the result is always true.
		if (!updateServer) {
			// save changes to GUI
			this.updateMenuState(false);
			GuiUtil.deleteGuiISCSIVirtualDevFromTarget(guisb, xistp.getID(),
					xisvd.getID());
			return true;
		}

		if (Global.isRemoteXML) {
			// Joins a transaction that is already open. Otherwise it opens one and ends it on
			// every exit path, so a transaction owned by the caller is left open.
			boolean isInTransaction = guisb.isInTransaction();

			SANHost sanHost = guisb.getHost();

			if (!isInTransaction) {
				int ret = guisb.beginTransaction(0, true,
						Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiISCSIVirtualDevice_IPStorConsole_text);
				// A non-zero result means no transaction could be started, so nothing is sent to
				// the server.
				if (ret != 0)
					return false;
			}

			// Sends the host handle, the target and device IDs, and the whole XML configuration as
			// bytes.
			ISCSIUnassignDeviceFromTargetArgs args = new ISCSIUnassignDeviceFromTargetArgs(
					sanHost.getHandle(), xisvd.getISCSITarget().getID(), xisvd.getID(), GuiUtil.getEntireXML(guisb)
							.getBytes());
			try {
				int nRet = sanHost.getRPCServer().SANConsoleRPCISCSIUnassignDeviceFromTarget_1(args);
				// A negative code is shown in an error dialog, any transaction opened here is
				// ended, and the result of abort is returned.
				if (nRet < 0) {
					new ErrorMessageDialog(Global.tree,
							XmlNodeStr.GuiISCSITarget_Title, nRet);
					if (!isInTransaction) {
						guisb.endTransaction();
					}
					return guisb.abort();
				}
			} catch (Exception ex) {
				new ErrorMessageDialog(Global.tree,
						XmlNodeStr.GuiISCSITarget_Title, ex);
				if (!isInTransaction) {
					guisb.endTransaction();
				}
				return guisb.abort();
			}

			if (!isInTransaction) {
				guisb.endTransaction();
			}

			// save changes to GUI
			this.updateMenuState(false);
			// Unlike the other two branches, this call passes removeChildren through.
			GuiUtil.deleteGuiISCSIVirtualDevFromTarget(guisb, xistp.getID(),
					xisvd.getID(), removeChildren);

			// The result is whether the bridge commit succeeded.
			return guisb.commit();
		} else {
			// save changes to GUI
			this.updateMenuState(false);
			// Without a remote configuration, the GUI nodes are removed and the result is whether
			// saving the configuration succeeded.
			GuiUtil.deleteGuiISCSIVirtualDevFromTarget(guisb, xistp.getID(),
					xisvd.getID());
			return GuiUtil.saveConfiguration(guisb);
		}
	}
}

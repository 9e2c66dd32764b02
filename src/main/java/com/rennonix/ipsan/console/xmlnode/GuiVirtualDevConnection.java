/*
 * Shows one assignment of a virtual device to a SAN client as a console tree node. It wraps an
 * XVirtualDevConnection and links that XML node back to itself through its user object. Popup menu
 * choices lead to unassigning the device, changing its SCSI address or running a diagnostic test.
 * Unassigning goes from delete() through delete(GuiSANBridge, ...), which confirms with the user
 * and then spreads over snapshot groups or tape libraries, to delete(XVirtualDevConnection, ...),
 * which wraps removeMyself in a bridge transaction. Device info polling shares the m_ fields
 * between the caller, a one-shot Timer and a worker thread.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.rpc.CGetDeviceInfoRes;
import com.rennonix.ipsan.rpc.ClientConnectionInfo;
import com.rennonix.ipsan.rpc.DelVirtualDevToClientArgs;
import com.rennonix.ipsan.rpc.GetClientConnectionInfoArgs;
import com.rennonix.ipsan.rpc.GetClientConnectionInfoRes;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.IVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XVirtualAdapter;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * A tree node for one client-to-device connection; a tape library connection may hold child
 * connection nodes for its drives.
 */
public class GuiVirtualDevConnection extends GuiNode implements
		IVirtualDevConnection {
	/**
	 * Refresh delays are in seconds and are multiplied by 1000 when the timer is scheduled; the
	 * normal rate applies after a successful fetch, the slow one after a null result or an
	 * exception.
	 */
	final static int NORMAL_REFRESH_INFO_RATE = 3;
	final static int SLOW_REFRESH_INFO_RATE = 5;
	public SANClientHost clientHost = null;
	/**
	 * Holds the last non-null device info; a later fetch that returns null leaves it unchanged.
	 */
	CGetDeviceInfoRes m_deviceInfoRes = null;
	Timer m_scheduleInfoTimer = null;
	/**
	 * True while a fetch is scheduled or running, so getCGetDeviceInfoRes starts no second one
	 * until the worker clears it.
	 */
	boolean m_bGettingDeviceInfo = false;
	int m_nScheduleSeconds = NORMAL_REFRESH_INFO_RATE;
	/**
	 * Lets the first request skip the timer delay.
	 */
	boolean m_bFirstTime = true;
	/**
	 * Caches the icon name copied from the device's node on the first lookup that finds a device.
	 */
	String m_iconName = null;
	public XVirtualDevConnection xvdc = null;
	/**
	 * Lazily resolved device, cached by getIconName and getTRMaskIconName.
	 */
	protected XVirtualDev xvd = null;

	/**
	 * Leaves xvdc null, so setXNode must be called before any method that dereferences it.
	 */
	public GuiVirtualDevConnection() {
		setAllowsChildren(false);
	}

	public GuiVirtualDevConnection(XVirtualDevConnection xvdc) {
		setXNode(xvdc);
		// setXNode must run first, because isTapeLibraryConnection reads xvdc; only tape library
		// connections accept child nodes.
		setAllowsChildren(isTapeLibraryConnection());
	}

	/**
	 * Override GuiNode
	 */
	public XNode getXNode() {
		return (XNode) xvdc;
	}
	
	/**
	 * Does the same as setXNode; linking the XML node's user object back to this node is what
	 * delete(XVirtualDevConnection, ...) relies on when it casts getUserObject.
	 */
	public final void resetXNode(XVirtualDevConnection xvdc) {
		this.xvdc = xvdc;
		this.xvdc.setUserObject(this);
	}

	public final void setXNode(XVirtualDevConnection xvdc) {
		this.xvdc = xvdc;
		this.xvdc.setUserObject(this);
	}

	public String getLabel() {
		return this.xvdc.getVDevName();
	}

	public String getClassName() {
		return "com.rennonix.ipsan.console.view.VirtualDevConnectionPanel";
	}

	public String getIconName() {
		// Once an icon name is found it is kept for the life of the node; with no device the
		// default tree icon is returned.
		if (m_iconName == null) {
			if (this.xvd == null) {
				this.xvd = this.xvdc.getVirtualDev();
			}
			if (this.xvd != null) {
				GuiNode guiNode = (GuiNode) this.xvd.getUserObject();
				m_iconName = guiNode.getIconName();
			}
		}
		if (m_iconName != null) {
			return m_iconName;
		}
		return "tree_san_resource.gif";
	}

	public final String getTRMaskIconName() {
		if(this.xvd == null && this.xvdc != null){
			this.xvd = this.xvdc.getVirtualDev();
		}
		// Only virtual tape drives get a mask icon, taken from the device's own node; every other
		// case returns null.
		if(this.xvd != null && this.xvd.isVirtualTapeDrive()){
			GuiNode guiNode = (GuiNode)this.xvd.getUserObject();
			return guiNode.getTRMaskIconName();
		}
		return null;
			
	}

	public final String contextHelpURL() {
		return "SANClientResource.html";
	}

	public final String getClientName() {
		// Assumes the hierarchy connection, then virtual adapter, then SAN client; any other
		// parent types make these casts throw ClassCastException.
		XVirtualAdapter xva = (XVirtualAdapter) this.xvdc.getParent();
		XSANClient xsc = (XSANClient) xva.getParent();
		return xsc.getName();
	}

	public void updateMenuState(boolean selected) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// A node with no bridge ancestor leaves all actions as they are.
		if (guisb == null) {
			return;
		}

		// The delete action stays disabled; unassigning goes through the popup item instead.
		deleteAction.setEnabled(false);
		propertiesAction.setEnabled(selected);
		super.updateMenuState(selected);
	}

	/**
	 * These items are static and shared by all instances, so their enabled and visible states
	 * reflect whichever node last called getPopupMenuItemList.
	 */
	static JMenuItem unassignMI = new PopupMenuItem(
			XmlNodeStr.GuiVirtualDevConnection_MenuItem_UnassignSANResource);
	static JMenuItem changeMI = new PopupMenuItem(
			XmlNodeStr.GuiVirtualDevConnection_MenuItem_ChangeVirtualDeviceSCSI);
	static JMenuItem diagnosticMI = new PopupMenuItem(
			XmlNodeStr.GuiVirtualDevConnection_MenuItem_DiagnosticTest);
	/**
	 * Menu order is diagnostic, a blank item, unassign, a blank item, then change SCSI.
	 */
	static JMenuItem item[] = { diagnosticMI, new PopupMenuItem(), unassignMI,
			new PopupMenuItem(), changeMI };

	public Object[] getPopupMenuItemList() {
		// Without write access on the host, every item is disabled, and the visibility left from a
		// previous call is kept.
		if (!GuiUtil.getGuiSANBridge(this).getHost().hasWriteAccess()) {
			for (int i = 0; i < item.length; i++) {
				item[i].setEnabled(false);
			}
			return item;
		}
		XVirtualDev xvd = this.xvdc.getVirtualDev();
		// The diagnostic item is hidden for tape drives, shown but disabled for tape libraries,
		// and enabled for any other device.
		diagnosticMI.setVisible(!xvd.isVirtualTapeDrive());
		if(xvd.isVirtualTapeLibrary()){
			diagnosticMI.setEnabled(false);
		}else{
			diagnosticMI.setEnabled(true);
		}
		
		unassignMI.setEnabled(true);
		changeMI.setEnabled(true);
		return item;
	}

	public void actionPerformed(ActionEvent ae) {
		JMenuItem mi = (JMenuItem) ae.getSource();
		if (mi == unassignMI) {
			//We don't allow unassign single device in multiple device in one physical drive
			if (getParent() instanceof GuiVirtualDevConnection) {
				// A node nested under another connection node may be unassigned alone only if its
				// device is a non-standalone virtual tape drive; when the bridge is null the flag
				// stays false and the error dialog is shown.
				boolean canBeUnassigned = false;
				XSANBridge xsb = this.xvdc.getSANBridge();
				if (xsb != null) {
					XVirtualDev xvd = xsb
							.getVirtualDev(this.xvdc.getID());
					if (xvd.isVirtualTapeDrive() && !xvd.isStandaloneVirtualTapeDrive()) {
						canBeUnassigned = true;
					}
				}
				if (!canBeUnassigned) {
					JOptionPane
							.showMessageDialog(
									Global.findTopMostActiveWindow(),
									XmlNodeStr.GuiVirtualDevConnection_FailToUnassignDeviceInGroup_text,
									XmlNodeStr.GuiVirtualDevConnection_IPStorConsole_text,
									JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
			delete();
		} else if (mi == changeMI) {
			changeSCSIAddress();
		} else if (mi == diagnosticMI) {
			runDiagnosticTest();
		}
	}

	/**
	 * Sends the whole configuration XML with the client and device ids in a DelVirtualDevToClient
	 * RPC; a negative return or any exception aborts the bridge and gives -1, otherwise the bridge
	 * commits and 0 is returned.
	 */
	public int removeClientConnectionFromIOCore(int cid, int vid) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		SANHost sanHost = guisb.getHost();
		try {
			String xml = GuiUtil.getEntireXML(guisb);
			// A null XML is thrown as an exception so that it takes the same abort path as an RPC
			// failure.
			if (xml == null)
				throw new Exception();
			DelVirtualDevToClientArgs args = new DelVirtualDevToClientArgs(
					sanHost.getHandle(), cid, vid, xml.getBytes());
			int nRet = sanHost.getRPCServer()
					.SANConsoleRPCDelVirtualDevToClient_1(args);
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
	 * Chooses between the tape library unassign dialog and the single-connection path, then passes
	 * on whether drives should be pulled in.
	 */
	public final boolean delete() {
		boolean multiDel = false;
		XSANBridge xsb = this.xvdc.getSANBridge();
		Enumeration enumC = children();
		// The lookup inside the loop uses this node's own id, so the dialog opens only when this
		// node sits directly under a client, has at least one child connection node, and its own
		// device is a tape library.
		if ((xsb != null) && (getParent() instanceof GuiSANClient)
				&& enumC.hasMoreElements()) {
			while (enumC.hasMoreElements()) {
				GuiNode guiNode = (GuiNode) enumC.nextElement();
				if (guiNode instanceof GuiVirtualDevConnection) {
					XVirtualDev xvd = xsb
							.getVirtualDev(this.xvdc.getID());
					if (xvd.isVirtualTapeLibrary()) {
						multiDel = true;
						break;	
					}
				}
			}
		}

		if (multiDel == true) {
			//Bring up a dialog for tape library un-assignment				
			new UnassignResDialog(Global.frame, (GuiSANClient) getParent(), this);
			return true;					
		}

		// includeDrives is false for a nested node or a non-standalone drive, which stops the main
		// delete from climbing to the drive's parent library.
		boolean includeDrives = true;
		if (getParent() instanceof GuiVirtualDevConnection) {
			includeDrives = false;

		} else if (xsb != null) {
			XVirtualDev xvd = xsb
					.getVirtualDev(this.xvdc.getID());
			if (xvd.isVirtualTapeDrive() && !xvd.isStandaloneVirtualTapeDrive()) {
				includeDrives = false;
			}
		}
		return delete(GuiUtil.getGuiSANBridge(this), true, true, includeDrives);
	}
	
	boolean deleteVirtualTapeLibrary(XVirtualDev xvtl, XVirtualDevConnection xvdc, XSANClient xsc){
		return deleteVirtualTapeLibrary(xvtl, xvdc, xsc, true);
	}
	

	/**
	 * Returns false for anything other than a tape library. With includeTapeDrives set, each
	 * drive's connection for client xsc is first detached from its adapter; then the library's
	 * connection is removed in its own transaction, with an error dialog on failure.
	 */
	boolean deleteVirtualTapeLibrary(XVirtualDev xvtl, XVirtualDevConnection xvdc, XSANClient xsc, boolean includeTapeDrives){
		if (!xvtl.isVirtualTapeLibrary()) {
			return false;
		}
		if(includeTapeDrives){
			//Remove the tape drives under virtual tape library first
			//put the tape devices in a vector
			Enumeration enumtds = xvtl.enumVirtualTapeDrives();
			Vector vdcList = new Vector();
			while (enumtds.hasMoreElements()) {
				XVirtualDev xvtd = (XVirtualDev) enumtds.nextElement();
				if (xvtd != null) {
					// Drives with no connection for this client are skipped.
					XVirtualDevConnection xvdc1 = xsc.getVirtualDevConnection(
							xsc.getID(), xvtd.getID());
					if (xvdc1 != null) {
						vdcList.add(xvdc1.getUserObject());
						//remove the tape device from connection vector
						XVirtualAdapter xva = (XVirtualAdapter) xvdc1.getParent();
						xva.removeVirtualDevConnection(xvdc1);
					}
				}
			}			
		}

		//Remove the virtual tape library itself		
		return delete(xvdc, true, true, includeTapeDrives);		
	}	

	public final boolean delete(GuiSANBridge guisb, boolean bShowConfirmMessage,
			boolean requestTransaction){
		return delete(guisb, bShowConfirmMessage, requestTransaction, true);
	}
	public final boolean delete(GuiSANBridge guisb, boolean bShowConfirmMessage,
			boolean requestTransaction, boolean includeTapeDrives) {
		return delete(guisb, bShowConfirmMessage, requestTransaction, includeTapeDrives, 
				Global.findTopMostActiveWindow());
	}

	/**
	 * Returns false at once with no bridge or no device. Confirmation dialogs appear only when
	 * bShowConfirmMessage is set and the XML is remote; after that comes the snapshot group path
	 * or the single/library path.
	 */
	public final boolean delete(GuiSANBridge guisb,
			boolean bShowConfirmMessage, boolean requestTransaction, boolean includeTapeDrives,
			Component parent) {
		if (guisb == null) {
			return false;
		}
		XVirtualDev xvd = this.xvdc.getVirtualDev();
		if (xvd == null) {
			return false;
		}

		//if it is virtual tape device, use its parent device for deletion
		if (xvd.isVirtualTapeDrive() && xvd.getParent() instanceof XVirtualDev && includeTapeDrives) {
			xvd = (XVirtualDev) xvd.getParent();
		}

		SANHost sanHost = guisb.getHost();
		// Before asking the user, the server's connection access for each of the device's
		// connections is copied onto the XML connection with the matching client id.
		if (bShowConfirmMessage && Global.isRemoteXML) {
			GetClientConnectionInfoRes res = null;
			try {
				GetClientConnectionInfoArgs args = new GetClientConnectionInfoArgs(
						sanHost.getHandle(), xvd.getID());
				res = sanHost.getRPCServer()
						.SANConsoleRPCGetClientConnectionInfo_1(args);
			} catch (Exception e) {
				// An RPC failure ends with false before any dialog; a negative msgCode only skips
				// the copy.
				return false;
			}
			if (res.msgCode >= 0) {
				ClientConnectionInfo[] cci = res.info;
				Enumeration enumVDC = xvd.enumVirtualDevConnections();
				XVirtualDevConnection xvdc = null;
				while (enumVDC.hasMoreElements()) {
					xvdc = (XVirtualDevConnection) enumVDC.nextElement();
					for (int i = 0; i < cci.length; i++) {
						if (xvdc.getClientID() == cci[i].id) {
							xvdc.setConnAccess(cci[i].access);
							break;
						}
					}
				}
			}
			// A value of -1 gets a plain yes/no prompt and any other value gets the stronger
			// ConfirmDialog; changeSCSIAddress treats any value other than -1 as a connected
			// client.
			if (this.xvdc.getConnAccess() == -1) {
				int reply = JOptionPane
						.showConfirmDialog(
								parent,
								Util.formatMessage(
										XmlNodeStr.GuiVirtualDevConnection_RemoveConfirmation_text,
										XmlUtil.getResourceTypeDisplayString(xvd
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
					// The resource type string is passed three times joined by tabs, since
					// formatMessage splits its argument list on "\t".
					msg = Util
							.formatMessage(
									XmlNodeStr.GuiVirtualDevConnection_RemoveVirtualConnectedConfirmation_text,
									XmlUtil.getResourceTypeDisplayString(xvd
											.getType()) + "\t" + XmlUtil.getResourceTypeDisplayString(xvd
											.getType()) + "\t" + XmlUtil.getResourceTypeDisplayString(xvd
											.getType()), "\t");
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

		XSANClient xsc = this.xvdc.getSANClient();
		int groupCount = xvd.getSnapshotGroupCount();
		// Devices in a snapshot group are unassigned together: every connection this client has
		// for the group's snapshot id is removed in one transaction.
		if (groupCount > 0) {
			// get all vdc list first
			Vector xvdcList = xsc.getVirtualDevConnectionList(xvd
					.getGroupSnapshotID());
			if (bShowConfirmMessage) {
				// display the detail message
				String strGroupUnassignMsg = XmlNodeStr.GuiVirtualDevConnection_UnassignGroupWarning_text;
				// At most five device names are listed; for example, seven connections give five
				// names followed by "    ...".
				for (int i = 0; i < xvdcList.size(); i++) {
					if (i >= 5) {
						strGroupUnassignMsg += "    ...";
						break;
					}
					XVirtualDevConnection nextVDC = (XVirtualDevConnection) xvdcList
							.elementAt(i);
					strGroupUnassignMsg += "    "
							+ nextVDC.getVirtualDev().getName() + "\n";
				}
				strGroupUnassignMsg += XmlNodeStr.GuiVirtualDevConnection_UnassignGroupConfirmation_text;

				int reply = JOptionPane
						.showConfirmDialog(
								parent,
								strGroupUnassignMsg,
								XmlNodeStr.GuiVirtualDevConnection_IPStorConsole_text,
								JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE);
				if (reply != JOptionPane.YES_OPTION) {
					return false;
				}
			}

			// A non-zero result from beginTransaction cancels the whole group without deleting
			// anything.
			int ret = guisb.beginTransaction(0, true, parent,
					XmlNodeStr.GuiVirtualDevConnection_IPStorConsole_text);
			if (ret != 0) {
				return false;
			}
			int nDeleted = 0;
			boolean result;
			for (int i = 0; i < xvdcList.size(); i++) {
				XVirtualDevConnection nextVDC = (XVirtualDevConnection) xvdcList
						.elementAt(i);
				// Inner deletes pass false for the transaction because the outer one is already
				// open, and false for displayError so that only the summary error is shown.
				result = delete(nextVDC, false, false);
				Global.lastOperation = result ? Global.OP_SUCCEEDED
						: Global.OP_FAILED;
				if (result) {
					nDeleted++;
				}
				Global.addStatusMessage(
						this,
						Util.formatMessage(
								XmlNodeStr.StatusMsg_UnassignDeviceSuccess_text,
								nextVDC.getVDevName() + "\t" + xsc.getName(),
								"\t"),
						Util.formatMessage(
								XmlNodeStr.StatusMsg_FailToUnassignDevice_text,
								nextVDC.getVDevName() + "\t" + xsc.getName(),
								"\t"));
			}
			guisb.endTransaction();
			// One failure makes the whole call return false with an error dialog; for example, 3
			// of 4 deleted still gives false, and the three stay removed.
			if (nDeleted != xvdcList.size()) {
				JOptionPane
						.showMessageDialog(
								Global.findTopMostActiveWindow(),
								XmlNodeStr.GuiVirtualDevConnection_FailToUnassignGroupVirtualDevice_text,
								XmlNodeStr.GuiVirtualDevConnection_IPStorConsole_text,
								JOptionPane.ERROR_MESSAGE);
				return false;
			}

			return true;
		} else {
			//A virtual tape library is unassigned together with its tape drives

			boolean result = false;
			if (xvd.isVirtualTapeLibrary()) {

				// The library's own connection for this client is looked up, and it can differ
				// from this.xvdc when a drive was replaced by its library above.
				result = deleteVirtualTapeLibrary(xvd, xsc.getVirtualDevConnection(
					xsc.getID(), xvd.getID()), xsc, includeTapeDrives);

			} else {
				
				// This overload passes includeTapeDrives as true.
				result = delete(
						this.xvdc, true, true, parent);
			}
			Global.lastOperation = result ? Global.OP_SUCCEEDED
					: Global.OP_FAILED;
			Global.addStatusMessage(
					this,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_UnassignDeviceSuccess_text,
							this.xvdc.getVDevName() + "\t" + xsc.getName(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToUnassignDevice_text,
							this.xvdc.getVDevName() + "\t" + xsc.getName(), "\t"));
			return result;
		}
	}

	protected boolean delete(XVirtualDevConnection xvdc,
			boolean displayError, boolean requestTransaction) {
		return delete(xvdc, displayError, requestTransaction, true);
	}
	protected boolean delete(XVirtualDevConnection xvdc,
			boolean displayError, boolean requestTransaction, Component parent) {
		return delete(xvdc, displayError, requestTransaction, true, parent);
	}
	protected boolean delete(XVirtualDevConnection xvdc,
			boolean displayError, boolean requestTransaction, boolean includeTapeDrives) {
		return delete(xvdc, displayError, requestTransaction, includeTapeDrives,
				Global.findTopMostActiveWindow());
	}

	/**
	 * Works through the GUI node stored as the connection's user object and returns false if there
	 * is none. The parent row is saved before removal so that selection can move to it afterwards.
	 */
	protected boolean delete(XVirtualDevConnection xvdc,
			boolean displayError, boolean requestTransaction, boolean includeTapeDrives,
			Component parent) {
		GuiVirtualDevConnection guivdc = (GuiVirtualDevConnection) xvdc
				.getUserObject();
		if (guivdc == null) {
			return false;
		}
		int row = GuiUtil.getParentRowByNode(guivdc);
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guivdc);
		xvdc.getVirtualDev();
		if (requestTransaction) {
			int ret = guisb.beginTransaction(0, true,
					Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDevConnection_IPStorConsole_text);
			if (ret != 0) {
				return false;
			}
		}
		// On failure the transaction is closed before the error dialog is shown, so it is never
		// left open.
		if (!guivdc.removeMyself(guisb, true, includeTapeDrives)) {
			if (requestTransaction) {
				guisb.endTransaction();
			}
			if (displayError) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiVirtualDevConnection_FailToUnassignVirtualDevice_text,
						XmlNodeStr.GuiVirtualDevConnection_IPStorConsole_text,
						JOptionPane.ERROR_MESSAGE);
			}
			return false;
		}
		if (requestTransaction) {
			guisb.endTransaction();
		}
		Global.tree.setSelectionRow(row);
		return true;
	}

	/**
	 * Refreshes connection access first and refuses the change while access is not -1; the
	 * configuration is saved only after the dialog is confirmed and a transaction starts.
	 */
	public final void changeSCSIAddress() {
		XVirtualDev xvd = xvdc.getVirtualDev();
		GuiNode guiNode = (GuiNode) xvd.getUserObject();
		GuiUtil.getClientConnectionInfo(guiNode, xvd);
		if (xvdc.getConnAccess() != -1) {
			JOptionPane
					.showMessageDialog(
							Global.findTopMostActiveWindow(),
							XmlNodeStr.GuiVirtualDevConnection_ClientConnected_error,
							XmlNodeStr.GuiVirtualDevConnection_IPStorConsole_text,
							JOptionPane.ERROR_MESSAGE);
			return;
		}

		ChangeSCSIAddressDialog csad = new ChangeSCSIAddressDialog(
				Global.frame, xvdc, (XVirtualAdapter) xvdc.getParent());
		if (!csad.isOKClicked()) {
			return;
		}

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		int ret = guisb.beginTransaction(0, true, Global
				.findTopMostActiveWindow(),
				XmlNodeStr.GuiVirtualDevConnection_IPStorConsole_text);
		if (ret != 0) {
			return;
		}
		GuiUtil.saveConfiguration(GuiUtil.getGuiSANBridge(this));
		guisb.endTransaction();

		// After the transaction ends, the bridge's XML is committed and the panel is refreshed to
		// show the new address.
		GuiUtil.getGuiSANBridge(this).xsb.commit();
		refreshViewPanel();
	}

	SANDiagProcessor scDiagProcessor = null;

	public final void runDiagnosticTest() {
		String strClientName = getClientName();
		int SANDevID = xvdc.getID();
		String strIPStorServerName = GuiUtil.getGuiSANBridge(this).getHost()
				.getHostname();

		// The processor is created once and reused; the test starts only if the diagnostic server
		// starts on the client.
		if (scDiagProcessor == null) {
			scDiagProcessor = new SANDiagProcessor(Global.frame, this);
		}
		if (scDiagProcessor.startDiagServer(strClientName, "", "")) {
			scDiagProcessor.startDiagTest(strIPStorServerName, SANDevID);
		}
	}

	public SANDiagProcessor getSANDiagProcessor() {
		return scDiagProcessor;
	}

	public final boolean removeMyself() {
		return removeMyself(true);
	}

	public final boolean removeMyself(boolean updateServer) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		return removeMyself(guisb, updateServer);
	}

	public final boolean removeMyself(GuiSANBridge guisb) {
		return removeMyself(guisb, true);
	}

	public final boolean removeMyself(GuiSANBridge guisb, boolean updateServer) {
		return removeMyself(guisb, updateServer, true);
	}

	// if it is assigned, then remove itself
	public final boolean removeMyself(GuiSANBridge guisb, boolean updateServer, boolean includeChildren) {

		// Child connection nodes are collected first, and their XML connections are detached only
		// when includeChildren is set. newParent is captured now because this node leaves the tree
		// below.
		Vector connList = new Vector();
		XVirtualAdapter xva = null;
		GuiNode newParent = (GuiNode) getParent();
		Enumeration enumVDCs = children();
		while (enumVDCs.hasMoreElements()) {
			GuiVirtualDevConnection guiConn = (GuiVirtualDevConnection) enumVDCs.nextElement();
			connList.add(guiConn);
			if(includeChildren){
				xva = (XVirtualAdapter) 
					guiConn.xvdc.getParent();
				xva.removeVirtualDevConnection(guiConn.xvdc);
			}
		}

		// The connection is detached before the XML is serialized, so the configuration sent to
		// the server no longer contains it.
		xva = (XVirtualAdapter) xvdc.getParent();
		xva.removeVirtualDevConnection(xvdc);

		if (Global.isRemoteXML) {
			XSANClient xsc = (XSANClient) xva.getParent();
			SANHost sanHost = guisb.getHost();
			// With updateServer false the RPC and commit are skipped; an RPC failure returns
			// abort's result and leaves the tree untouched.
			if (updateServer) {
				try {
					String xml = GuiUtil.getEntireXML(guisb);
					if (xml == null)
						throw new Exception();
					DelVirtualDevToClientArgs args = new DelVirtualDevToClientArgs(
							sanHost.getHandle(), xsc.getID(), this.xvdc.getID(),
							xml.getBytes());
					int nRet = sanHost.getRPCServer()
							.SANConsoleRPCDelVirtualDevToClient_1(args);
					if (nRet < 0) {
						return guisb.abort();
					}
				} catch (Exception ex) {
					return guisb.abort();
				}
				guisb.commit();
			}
			updateMenuState(false);

			for (int i = 0; i < connList.size(); i++) {
				GuiVirtualDevConnection guiConn = (GuiVirtualDevConnection)connList.get(i); 
				GuiUtil.removeNodeFromTree(guiConn);
			}
			GuiUtil.removeNodeFromTree(this);
			// When children are kept, they are re-added under this node's former parent; for
			// example, a library's drive nodes move up to sit under the client.
			if(!includeChildren){
				for (int i = 0; i < connList.size(); i++) {
					GuiVirtualDevConnection guiConn = (GuiVirtualDevConnection)connList.get(i); 
					GuiUtil.addChildNodeToTree(guiConn, newParent, true);
				}				
				
			}
			return true;
		}
		updateMenuState(false);

		for (int i = 0; i < connList.size(); i++) {
			GuiVirtualDevConnection guiConn = (GuiVirtualDevConnection)connList.get(i); 
			GuiUtil.removeNodeFromTree(guiConn);
		}

		GuiUtil.removeNodeFromTree(this);
		if(!includeChildren){
			for (int i = 0; i < connList.size(); i++) {
				GuiVirtualDevConnection guiConn = (GuiVirtualDevConnection)connList.get(i); 
				GuiUtil.addChildNodeToTree(guiConn, newParent, true);
			}				
			
		}		
		// In local mode the result is whether saving the configuration succeeded.
		return GuiUtil.saveConfiguration(guisb);
	}

	public final GuiVirtualDev getGuiVirtualDev() {
		XVirtualDev xvd = this.xvdc.getVirtualDev();
		if (xvd != null) {
			return (GuiVirtualDev) xvd.getUserObject();
		}
		return null;
	}

	public final void cleanup() {
		// xvdc is cleared before the superclass cleanup runs, so methods that dereference it fail
		// after this call.
		this.xvdc = null;
		super.cleanup();
	}

	/*
	 * Refresh the connection access of the device's connections from the
	 * server and return this connection's access
	 */
	public final int getConnAccess() {
		// An RPC exception returns -1 without touching the stored values; a negative msgCode
		// leaves them as they are and returns this connection's current stored access.
		XVirtualDev xvd = this.xvdc.getVirtualDev();
		SANHost sanHost = GuiUtil.getGuiSANBridge(this).getHost();
		GetClientConnectionInfoRes res = null;
		try {
			GetClientConnectionInfoArgs args = new GetClientConnectionInfoArgs(
					sanHost.getHandle(), xvd.getID());
			res = sanHost.getRPCServer()
					.SANConsoleRPCGetClientConnectionInfo_1(args);
		} catch (Exception e) {
			return -1;
		}

		if (res.msgCode >= 0) {
			ClientConnectionInfo[] cci = res.info;
			Enumeration enumVDC = xvd.enumVirtualDevConnections();
			XVirtualDevConnection xvdc = null;
			while (enumVDC.hasMoreElements()) {
				xvdc = (XVirtualDevConnection) enumVDC.nextElement();
				for (int i = 0; i < cci.length; i++) {
					if (xvdc.getClientID() == cci[i].id) {
						xvdc.setConnAccess(cci[i].access);
						break;
					}
				}
			}
		}
		return this.xvdc.getConnAccess();
	}

	private final synchronized void kickOffDeviceInfoThread() {
	}

	/**
	 * Returns the cached result at once; the fetch it triggers updates m_deviceInfoRes only later.
	 * The first call goes straight to kickOffDeviceInfoThread, and later calls wait
	 * m_nScheduleSeconds * 1000 ms, for example 3000 or 5000.
	 */
	public CGetDeviceInfoRes getCGetDeviceInfoRes() {
		if (!m_bGettingDeviceInfo) {
			m_bGettingDeviceInfo = true;
			if (!m_bFirstTime) {
				// A new Timer is made for each schedule because the task cancels its timer after
				// it runs once.
				m_scheduleInfoTimer = new Timer();
				m_scheduleInfoTimer.schedule(new ScheduleDeviceInfoTask(),
						m_nScheduleSeconds * 1000);
			} else {
				m_bFirstTime = false;
				kickOffDeviceInfoThread();
			}
		}
		return m_deviceInfoRes;
	}

	class ScheduleDeviceInfoTask extends TimerTask {
		public void run() {
			kickOffDeviceInfoThread();
			// Cancelling after the single run ends the timer's background thread.
			m_scheduleInfoTimer.cancel(); // Terminate the timer thread
		}
	}

	/**
	 * Asks clientHost to fill in the request and then reads the device info. A non-null result is
	 * stored and the normal rate restored; a null result or an exception keeps the old result and
	 * sets the slow rate. Each path clears the busy flag and refreshes the panel.
	 */
	class GetDeviceInfoThread extends Thread {
		ClientInfoRequest m_clientInfoRequest = null;

		public GetDeviceInfoThread(ClientInfoRequest clientInfoRequest) {
			this.m_clientInfoRequest = clientInfoRequest;
		}

		public void run() {
			Debug.out(2L, "GetDeviceInfoThread::run", "vid: "
					+ m_clientInfoRequest.vid + ", request: "
					+ m_clientInfoRequest.request);
			try {
				GuiVirtualDevConnection.this.clientHost
						.produceInfoRes(m_clientInfoRequest);
				CGetDeviceInfoRes deviceInfoRes = this.m_clientInfoRequest
						.getDeviceInfo();
				m_bGettingDeviceInfo = false;
				if (deviceInfoRes != null) {
					m_deviceInfoRes = deviceInfoRes;
					if (m_nScheduleSeconds != NORMAL_REFRESH_INFO_RATE) {
						m_nScheduleSeconds = NORMAL_REFRESH_INFO_RATE;
					}
				} else if (m_nScheduleSeconds != SLOW_REFRESH_INFO_RATE) {
					m_nScheduleSeconds = SLOW_REFRESH_INFO_RATE;
				}
			} catch (Exception e) {
				Debug.out(2L, "GetDeviceInfoThread::run",
						"Exception: " + e.toString());
				m_bGettingDeviceInfo = false;
				if (m_nScheduleSeconds != SLOW_REFRESH_INFO_RATE) {
					m_nScheduleSeconds = SLOW_REFRESH_INFO_RATE;
				}
			}
			refreshViewPanel();
		} // end run
	}

	/**
	 * True for a virtual tape library or a tape library; a null device here throws
	 * NullPointerException during construction.
	 */
	private boolean isTapeLibraryConnection() {
		XVirtualDev xvd = this.xvdc.getVirtualDev();
		return xvd.isVirtualTapeLibrary() == true ? true : xvd
				.isTapeLibrary();
	}
}

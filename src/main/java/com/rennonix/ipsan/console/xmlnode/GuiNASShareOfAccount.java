/*
 * Shows one NAS share as a leaf tree node under a Windows user, a Windows group or an NFS host
 * node, and lets an operator remove the share from that parent account. getLabel works out which
 * kind of parent holds the node and stores it in m_parentAttribute and parentClient; delete
 * dispatches on that value, so the label must have been read before a deletion can do anything.
 * Each removal confirms with the operator, opens a bridge transaction, edits the share, sends the
 * whole NAS XML over RPC, then commits or aborts. Only on success does it drop the node from the
 * tree through deleteFinal.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.nas.ActiveSmbShare;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.rpc.NASSetXMLConfigArgs;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NNFSClient;
import com.rennonix.ipsan.xmlconfig.NNode;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsGroup;
import com.rennonix.ipsan.xmlconfig.NWindowsUser;
import com.rennonix.ipsan.xmlconfig.XNode;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 *  This class represents the nas share of an account (windows or unix)
 * 
 */

public class GuiNASShareOfAccount extends GuiNode {
	private NNASShare m_nns;

	// 1 = user, 2 = group, 3 = NFS host
	private int m_parentAttribute = 0;

	/**
	 * The account of the parent node: an NWindowsUser, NWindowsGroup or NNFSClient matching
	 * m_parentAttribute. It is null until getLabel runs, and the deleteFrom methods cast it
	 * according to that attribute.
	 */
	NNode parentClient;

	/**
	 * GuiNASShareOfAccount
	 * 
	 * @param nns
	 *            NNASShare
	 */
	public GuiNASShareOfAccount(NNASShare nns) {
		m_nns = nns;
		// Shares are leaves, so this node never takes children.
		setAllowsChildren(false);
	}

	/**
	 * refreshNNode
	 * 
	 * @param nns
	 *            NNASShare.
	 */
	public void refreshNNode(NNASShare nns) {
		// Only the share reference is swapped; the parent fields are recomputed on the next
		// getLabel call.
		m_nns = nns;
	}

	/**
	 * getParentAttribute
	 * 
	 * @return parentAttribute.
	 */
	public int getParentAttribute() {
		return m_parentAttribute;
	}
	/**
	 * setParentAttribute
	 * 
	 * @param attr
	 *            parentAttribute
	 */
	public void setParentAttribute(int attr) {
		m_parentAttribute = attr;
	}

	/**
	 * getNASShare
	 * 
	 * @return NNASShare
	 */
	public NNASShare getNASShare() {
		return m_nns;
	}

	/**
	 * 
	 * Get the label.
	 * 
	 * @return String
	 */
	public String getLabel() {
		// Each call re-reads the parent. A parent of any other type leaves the earlier attribute
		// and client in place.
		GuiNode parent = (GuiNode)getParent();

		if (parent instanceof GuiNASUserUnit) {
			m_parentAttribute = 1;
			parentClient = ((GuiNASUserUnit)parent).getNWindowsUser();
		}
		else if (parent instanceof GuiNASGroupUnit) {
			m_parentAttribute = 2;
			parentClient = ((GuiNASGroupUnit)parent).getNWindowsGroup();
		}
		else if (parent instanceof GuiNASNFSHostUnit) {
			m_parentAttribute = 3;
			parentClient = ((GuiNASNFSHostUnit)parent).getNNFSClient();
		}

		// Under an NFS host the label is always the path, even when the share also has a Windows
		// side.
		if (m_parentAttribute == 3) {
			return m_nns.getPath();
		}

	 	// For user and group parents the Windows share name is preferred, with the path as the
	 	// fallback when the share has no Windows side.
	 	if ( m_nns.getWindowsShare() == null)
	        return m_nns.getPath();
	        
	    return m_nns.getWindowsShare().getShareName();
	}

	/**
	 * 
	 * Get the Icon name.
	 * 
	 * @return String
	 */
	public String getIconName() {
		return "tree_nas_share.gif";
	}

	/**
	 * 
	 * Get contextHelp URL
	 */
	public final String contextHelpURL(){
		return "NFSClientShare.html";
	}
	
	/**
	 * 
	 * Get 'controlled' class name.
	 * 
	 * @return String
	 */
	public String getClassName() {
		return "com.rennonix.ipsan.console.view.NASShareOfAccountPanel";
	}

	/**
	 * 
	 * Get the XNode.
	 * 
	 * @return XNode
	 */
	public XNode getXNode() {
		return null;
	}

	public void updateMenuState(boolean selected) {
		deleteAction.setEnabled(selected);

		super.updateMenuState(selected);
	}

	/**
	 * These items belong to each instance and have this node as their listener, unlike the static
	 * items of the host node.
	 */
	JMenuItem deleteMI = new PopupMenuItem(
			XmlNodeStr.GuiNASShareOfAccount_MenuItem_Delete, this);
	JMenuItem item[] = { deleteMI };

	public Object[] getPopupMenuItemList() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		// Read-only access disables the single delete item.
		if (guisb.hasWriteAccess() == false) {
			for (int i = 0; i < item.length; i++) {
				item[i].setEnabled(false);
			}
			return item;
		}

		deleteMI.setEnabled(true);
		return item;
	}

	/**
	 * 
	 * Process Menu Event
	 * 
	 * @param e ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		JMenuItem mi = (JMenuItem) e.getSource();
		if (mi == deleteMI) {
			// Marked canceled first, so an early return inside delete leaves that result for the
			// status message.
			Global.lastOperation = Global.OP_CANCELED;
			delete();
			
			// The message pair is picked by parent kind, and with attribute 0 no status message is
			// added. getLabel is called again here, so the label is read after the deletion.
			if (m_parentAttribute == 1){
				Global.addStatusMessage(this, 
						Util.formatMessage(
								XmlNodeStr.GuiNASShareOfAccount_msg_deleteFromUserSuccessfully, 
								getLabel(), 
								"\t"),
						Util.formatMessage(
								XmlNodeStr.GuiNASShareOfAccount_msg_failDeleteFromUser, 
								getLabel(), 
								"\t"));
			}
			else if(m_parentAttribute == 2){
				Global.addStatusMessage(this,
						Util.formatMessage(
								XmlNodeStr.GuiNASShareOfAccount_msg_deleteFromGroupSuccessfully, 
								getLabel(), 
								"\t"),
								Util.formatMessage(
										XmlNodeStr.GuiNASShareOfAccount_msg_failDeleteFromGroup, 
										getLabel(), 
										"\t"));
			}
			else if (m_parentAttribute == 3) {
				Global.addStatusMessage(this,
						Util.formatMessage(
								XmlNodeStr.GuiNASShareOfAccount_msg_deleteFromNFSHostSuccessfully, 
								getLabel(), 
								"\t"),
								Util.formatMessage(
										XmlNodeStr.GuiNASShareOfAccount_msg_failDeleteFromNFSHost, 
										getLabel(), 
										"\t"));
			}
		}
	}

	/**
	 * delete
	 * called from actionPerformed
	 */
	public final void delete() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (!guisb.hasNASWriteAccess()) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiNAS_ROAccess, XmlNodeStr.NormalDialog_title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		// An attribute of 0, meaning getLabel never ran, or any other value matches no branch, and
		// nothing happens.
		if (m_parentAttribute == 1) {
			deleteFromUser();
		}
		else if (m_parentAttribute == 2) {
			deleteFromGroup();
		}
		else if (m_parentAttribute == 3) {
			deleteFromHost();
		}
	}

	/**
	 * deleteFromUser
	 * called from delete
	 */
	public final void deleteFromUser() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		NNASConfig nnc = guisb.getNNASConfig();
		NWindowsClientList nwcl = guisb.getNWindowsClientList();

		// Finds open SMB connections to this share by the user's Unix name. Their presence decides
		// between the kill-connection warning and a plain confirmation.
		Object[] active = NasGuiUtil.getSmbConnectionByClient(this, m_nns
				.getWindowsShareName(), ((NWindowsUser) parentClient)
				.getUnixName());
		if (active.length != 0) {
			KillConnectionDialog warnDialog = new KillConnectionDialog(active,
					XmlNodeStr.GuiNASShareOfAccount_DeleteShare_ReleaseConnection,
					nnc,nwcl);

			// Cancelling the warning stops the deletion before any transaction is opened.
			if (warnDialog.isCancelPushed()) {
				return;
			}
		}
		else {
			int chosen = JOptionPane
					.showConfirmDialog(
							Global.findTopMostActiveWindow(),
							XmlNodeStr.GuiNASShareOfAccount_DeleteAccountShare_Confirmation_text,
							XmlNodeStr.GuiNASShareOfAccount_title,
							JOptionPane.YES_NO_OPTION);
			if (JOptionPane.YES_OPTION != chosen) {
				return;
			}
		}

		// A nonzero return from beginTransaction ends the method before the share is touched.
		int ret = guisb.beginTransaction(0,
				true, Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiVirtualDev_title);
		if (ret != 0) {
			return;
		}

		m_nns.removeWindowsUserByID(((NWindowsUser) parentClient).getUserID());
		
		SANHost sanHost = guisb.getHost();

		// The whole NAS XML is sent, built after the user has been removed from the share. The
		// trailing flags are 1, 0, 0 here, and 0, 1, 0 for an NFS host.
		com.rennonix.ipsan.rpc.NASSetXMLConfigArgs nasSetXMLConf = new NASSetXMLConfigArgs(
				sanHost.getHandle(), GuiUtil.getEntireNASXML(guisb), 1, 0, 0);

		int saveXML = 0;
		try {
			saveXML = sanHost.getRPCServer()
					.NASConsoleRPCSetXMLConfig_1(nasSetXMLConf);
		}
		catch (Exception rpcex) {
			Global.lastOperation = Global.OP_FAILED;
			rpcex.printStackTrace();
			// An RPC exception is folded into a -1 result, so the abort branch below handles it
			// like a server-side error.
			saveXML = -1;
		}
		if (saveXML != 0) {
			Global.lastOperation = Global.OP_FAILED;
			guisb.abortNASConfig();
		}
		else {
			Global.lastOperation = Global.OP_SUCCEEDED;
			guisb.commitNASConfig();
		}
		// The transaction is ended on both outcomes, after either the commit or the abort.
		guisb.endTransaction();
		if (saveXML != 0) {
			return;
		}

		// Connections are killed only after a successful save. Each process ID string is parsed as
		// a decimal int, and with no connections an empty array is passed.
		int[] pids = new int[active.length];
		for (int i = 0; i < active.length; i++) {
			String pid = ((ActiveSmbShare) active[i]).getProcessID();
			pids[i] = Integer.parseInt(pid);
		}

		GuiUtil.killNASConnection(this, pids);

		deleteFinal();
	}

	/**
	 * deleteFromGroup
	 * called from delete
	 */
	public final void deleteFromGroup() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		NNASConfig nnc = guisb.getNNASConfig();
		NWindowsClientList nwcl = guisb.getNWindowsClientList();
		
		// Group connections are found through the client list by group ID, not by a single user
		// name.
		Object[] active = NasGuiUtil.getSmbConnectionByGroup(this, nwcl, m_nns
				.getWindowsShareName(), ((NWindowsGroup) parentClient)
				.getGroupID());

		if (active.length != 0) {
			KillConnectionDialog warnDialog = new KillConnectionDialog(active,
					XmlNodeStr.GuiNASShareOfAccount_DeleteShare_ReleaseConnection,
					nnc,nwcl);

			if (warnDialog.isCancelPushed()) {
				return;
			}
		}
		else {
			int chosen = JOptionPane
					.showConfirmDialog(
							Global.findTopMostActiveWindow(),
							XmlNodeStr.GuiNASShareOfAccount_DeleteAccountShare_Confirmation_text,
							XmlNodeStr.GuiNASShareOfAccount_title,
							JOptionPane.YES_NO_OPTION);
			if (JOptionPane.YES_OPTION != chosen) {
				return;
			}
		}

    	// From here on the steps match deleteFromUser, except that the group, not a user, is
    	// removed from the share.
    	int ret = guisb.beginTransaction(0, true,
    			Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
    	if(ret!=0) 
    	{
    		return;
    	}

		m_nns.removeWindowsGroupByID(((NWindowsGroup) parentClient)
				.getGroupID());

		SANHost sanHost = guisb.getHost();
		
		com.rennonix.ipsan.rpc.NASSetXMLConfigArgs nasSetXMLConf = new NASSetXMLConfigArgs(
				sanHost.getHandle(), GuiUtil.getEntireNASXML(guisb), 1, 0, 0);

		int saveXML = 0;
		try {
			saveXML = sanHost.getRPCServer()
					.NASConsoleRPCSetXMLConfig_1(nasSetXMLConf);
		}
		catch (Exception rpcex) {
			Global.lastOperation = Global.OP_FAILED;
			rpcex.printStackTrace();
			saveXML = -1;
		}
		if (saveXML != 0) {
			Global.lastOperation = Global.OP_FAILED;
			guisb.abortNASConfig();
		}
		else {
			Global.lastOperation = Global.OP_SUCCEEDED;
			guisb.commitNASConfig();
		}
		guisb.endTransaction();
		if (saveXML != 0) {
			return;
		}

		int[] pids = new int[active.length];
		for (int i = 0; i < active.length; i++) {
			String pid = ((ActiveSmbShare) active[i]).getProcessID();
			pids[i] = Integer.parseInt(pid);
		}
		
		GuiUtil.killNASConnection(this, pids);
		
		deleteFinal();
	}

	/**
	 * deleteFromHost
	 * called from delete
	 */
	public final void deleteFromHost() {
		// Removing a share from an NFS host checks no connections, so this plain confirmation is
		// the only prompt.
		int confirm = JOptionPane
				.showConfirmDialog(
						Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiNASShareOfAccount_DeleteAccountShare_Confirmation_text,
						XmlNodeStr.GuiNASShareOfAccount_title,
						JOptionPane.YES_NO_OPTION);

		if (confirm != JOptionPane.YES_OPTION) {
			return;
		}

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		int ret = guisb.beginTransaction(0, true,
				Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
		if (ret != 0) {
			return;
		}

		// The host is revoked from the share before the XML is built, so the configuration that is
		// sent already lacks it.
		m_nns.revokeNFSHostByID(((NNFSClient) parentClient).getClientID());

		guisb.getNNASConfig();
		SANHost sanHost = guisb.getHost();
		 
		com.rennonix.ipsan.rpc.NASSetXMLConfigArgs nasSetXMLConf = new NASSetXMLConfigArgs(sanHost.getHandle(),
		                                                                                      GuiUtil.getEntireNASXML(guisb), 0, 1, 0);
		int saveXML = 0;
		try {
			saveXML = sanHost.getRPCServer().NASConsoleRPCSetXMLConfig_1(nasSetXMLConf);
		}
		catch (Exception rpcex) {
			// Unlike the user and group paths, each failure branch here aborts and ends the
			// transaction itself before returning, so deleteFinal runs only after a commit.
			Global.lastOperation = Global.OP_FAILED;
			guisb.abortNASConfig();
			guisb.endTransaction();
			rpcex.printStackTrace();
			return;
		}
		
		if (saveXML != 0) {
			Global.lastOperation = Global.OP_FAILED;
			guisb.abortNASConfig();
			guisb.endTransaction();
			return;
		}
		Global.lastOperation = Global.OP_SUCCEEDED;
		guisb.commitNASConfig();
		guisb.endTransaction();

		deleteFinal();
	}

	/**
	 * deleteFinal
	 * called from the deleteFrom methods
	 */
	public final void deleteFinal() {
		// Removes whichever node is selected in the tree, not this reference directly, and then
		// selects the row above it; a node at row 4 leaves row 3 selected.
		TreePath path = Global.tree.getSelectionPath();
		DefaultMutableTreeNode tn = (DefaultMutableTreeNode) path
				.getLastPathComponent();
		int row = Global.tree.getRowForPath(path);
		int lastRow = row - 1;
		updateMenuState(false);
		GuiUtil.removeNodeFromTree((GuiNode) tn);
		Global.tree.setSelectionRow(lastRow);
	}
	
	/**
	 * cleanup
	 * 
	 */
	public final void cleanup() {
		// The menu references are dropped before the superclass cleanup runs.
		deleteMI = null;
		item = null;
		super.cleanup();
	}
}

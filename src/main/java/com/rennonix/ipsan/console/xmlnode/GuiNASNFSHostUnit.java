/*
 * Shows one NFS client as a console tree node whose children are the NAS shares assigned to it,
 * taken from the NAS configuration through getSharesByNFSClient. The constructor builds those
 * children once, and refreshNNode later reconciles them with a fresh share list, matching by share
 * ID. The popup menu items are static, so every host node shares them, and getPopupMenuItemList
 * resets their enabled state each time the menu is built. Menu choices go through actionPerformed
 * to assignShare, delete or setProperty, and each of these first checks NAS write access on the
 * bridge.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NNFSClient;
import com.rennonix.ipsan.xmlconfig.XNode;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 *  This class represents a nas nfs host unit
 * 
 */

public class GuiNASNFSHostUnit extends GuiNode {
	/**
	 * The client this node stands for; the label, the share lookups and the deletion all go
	 * through it.
	 */
	private NNFSClient m_nnfsc;

	/**
	 * GuiNASNFSHostUnit
	 * 
	 * @param nnfsc
	 *            NNFSClient
	 */
	public GuiNASNFSHostUnit(NNFSClient nnfsc) {
		m_nnfsc = nnfsc;
		NNASConfig nnc = m_nnfsc.getNASConfig();
		// Without a NAS configuration the node is left with no child shares.
		if (nnc == null)
			return;

		LinkedList ll = nnc.getSharesByNFSClient(m_nnfsc);
		GuiNASShareOfAccount guiShare = null;

		for (int i = 0; i < ll.size(); i++)
		{
			// Each assigned share gets its own child node, in the order the configuration returns
			// them.
			guiShare = new GuiNASShareOfAccount((NNASShare) ll.get(i));

			GuiUtil.addChildNodeToTree(guiShare, this, true, false );
		}
	}

	/**
	 * refreshNNode
	 * 
	 */
	public final void refreshNNode() {
		// Unlike the constructor, this reads the configuration from the enclosing bridge node, not
		// from the client object.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		NNASConfig nnc = guisb.getNNASConfig();
		// Holds the share objects from ll that already have a child node, so the adding pass below
		// can skip them.
		Vector refreshedList = new Vector();

		LinkedList ll = nnc.getSharesByNFSClient(m_nnfsc);

		Vector removeList = new Vector();

		// Reconciles by share ID. With children for IDs 3 and 5 and a fresh list of IDs 5 and 7,
		// child 5 is refreshed with the new object, child 3 is queued for removal, and 7 is added
		// below.
		Enumeration enumChild = children();
		while (enumChild.hasMoreElements()) {
			GuiNASShareOfAccount guisa = (GuiNASShareOfAccount) enumChild
					.nextElement();

			NNASShare nss = guisa.getNASShare();
			int shareId = nss.getShareID();
			// A fresh Vector copy keeps the order of ll, so the position returned indexes ll
			// directly.
			int index = shareIndexOf(new Vector(ll).elements(), shareId);
			if (index != -1) {
				NNASShare oneNss = (NNASShare) ll.get(index);
				refreshedList.add(oneNss);
				guisa.refreshNNode(oneNss);

				continue;
			}

			// We end up here because the share has been revoked.
			removeList.add(guisa);

		}

		// Removal waits until the children enumeration has finished, so the walk is not disturbed
		// by nodes leaving.
		for (int i = 0; i < removeList.size(); i++) {
			GuiUtil
					.removeNodeFromTree((GuiNASShareOfAccount) removeList
							.elementAt(i));
		}

		// Get new share list.
		Object[] shareList = ll.toArray();

		// refreshedList holds the very objects taken from ll, so contains finds them even when
		// equality is only identity.
		for (int i = 0; i < shareList.length; i++) {
			NNASShare nns = (NNASShare) shareList[i];

			// Add the new share
			if (!refreshedList.contains(nns)) {
				GuiNASShareOfAccount guiShareAccount = new GuiNASShareOfAccount(
						nns);
				GuiUtil.addChildNodeToTree(guiShareAccount, this, true, false,
						false);
			}
		}
	}

	/**
	 * Linear search that returns the zero-based position of the first share with the given ID, or
	 * -1 when nothing matches or the enumeration is empty.
	 */
	private int shareIndexOf(Enumeration list, int id) {
		int i = 0;
		NNASShare nns = null;
		while (list.hasMoreElements()) {
			nns = (NNASShare) list.nextElement();
			if (nns.getShareID() == id) {
				return i;
			}

			i++;
		}
		return -1;
	}

	/**
	 * 
	 * Get the NNFSClient.
	 * 
	 * @return NNFSClient
	 */
	public NNFSClient getNNFSClient() {
		return m_nnfsc;
	}

	/**
	 * 
	 * Get the label.
	 * 
	 * @return String
	 */

	public String getLabel() {
		return m_nnfsc.getLabel();
	}

	/**
	 * 
	 * Get the description.
	 * 
	 * @return String
	 */
	public String getDescription() {
		return m_nnfsc.getComment();
	}

	/**
	 * 
	 * Get the Icon name.
	 * 
	 * @return String
	 */
	public String getIconName() {
		return "tree_nfs_client.gif";
	}

	/**
	 * 
	 * Get contextHelp URL
	 */
	public final String contextHelpURL() {
		return "NFSClient.html";
	}

	/**
	 * 
	 * Get 'controlled' class name.
	 * 
	 * @return String
	 */
	public String getClassName() {
		return "com.rennonix.ipsan.console.view.NASNFSHostUnitPanel";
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
		refreshAction.setEnabled(selected);
		propertiesAction.setEnabled(selected);

		super.updateMenuState(selected);
	}

	/**
	 * Static, so one set of items serves every host node; their enabled state is set fresh in
	 * getPopupMenuItemList before each use.
	 */
	static JMenuItem deleteHostMI = new PopupMenuItem(
			XmlNodeStr.GuiNASNFSHostUnit_MenuItem_Delete);
	static JMenuItem assignShareMI = new PopupMenuItem(
			XmlNodeStr.GuiNASNFSHostUnit_MenuItem_AssignShare);
	static JMenuItem propertyMI = new PopupMenuItem(
			XmlNodeStr.GuiNASNFSHostUnit_MenuItem_Properties);
	
	static JMenuItem item[] = {
			    assignShareMI,
			    _separatorMenuItem,
				deleteHostMI,
				propertyMI,
				};

    /**
    *
    * Get Popup Menu Item List
    */
    public Object[] getPopupMenuItemList() {
    	
    	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    	NNASConfig nnc = guisb.getNNASConfig();
    	
    	
		// Without write access, every item, the separator included, is disabled and returned.
		if (guisb.hasWriteAccess() == false) {
			for (int i = 0; i < item.length; i++) {
				item[i].setEnabled(false);
			}
			return item;
		}
		
		// Assigning is offered only when the configuration holds at least one share; with write
		// access, delete and properties are always enabled.
		assignShareMI.setEnabled(nnc.getNASShareList().getSharesCount()!= 0);
		deleteHostMI.setEnabled(true);
		propertyMI.setEnabled(true);
		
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
		if (mi == assignShareMI) {
			assignShare();
		} else if (mi == deleteHostMI) {
			// Marked canceled first. delete overwrites this only once the save is attempted, so a
			// refused access or a No answer leaves it canceled.
			Global.lastOperation = Global.OP_CANCELED;
			delete();
			
			// Both the success text and the failure text are handed over, each filled with the
			// client's display name and a tab argument.
			Global.addStatusMessage(this,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_DeleteNFSClientSuccess_text,
							m_nnfsc.getClientDisplayName(),
							"\t"), 
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToDeleteNFSClient_text,
							m_nnfsc.getClientDisplayName(),
							"\t") 
					);
			
		} else if (mi == propertyMI) {
			setProperty();
		}
	}

	/**
	 * assignShare
	 * called from actionPerformed
	 */
	public final void assignShare() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb.hasNASWriteAccess() == false) {

			JOptionPane.showMessageDialog(Global.frame,
					XmlNodeStr.GuiNAS_ROAccess, XmlNodeStr.NormalDialog_title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		NNASConfig nnc = guisb.getNNASConfig();
		AssignShareDialog assignShareDialog = new AssignShareDialog(Global.frame, m_nnfsc, nnc, this);
		// The node is refreshed after the dialog, so shares assigned there show up as children.
		assignShareDialog.show();

		refreshNNode();
	
		// The view panel is redrawn only when this node is the one currently shown.
		if (Global.currentTreeNode == this) {
			refreshViewPanel();
		}
	}

	/**
	 * delete
	 * called from actionPerformed
	 */
	public final void delete() {
		// The selected path and its row are read before any dialog, so the row above can be
		// selected after removal; a host at row 6 leaves row 5 selected.
		TreePath path = Global.tree.getSelectionPath();
		DefaultMutableTreeNode tn = (DefaultMutableTreeNode) path
				.getLastPathComponent();
		int row = Global.tree.getRowForPath(path);
		int lastRow = row - 1;

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (!guisb.hasNASWriteAccess()) {
			JOptionPane.showMessageDialog(Global.frame, XmlNodeStr.GuiNAS_ROAccess,
					XmlNodeStr.NormalDialog_title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		int choose = JOptionPane
				.showConfirmDialog(
						Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiNASNFSHostUnit_DeleteNFSHost_Confirmation_text
								+ m_nnfsc.getLabel() + "?",
						XmlNodeStr.GuiNASNFSHostUnit_title,
						JOptionPane.YES_NO_OPTION);
		if (choose != JOptionPane.YES_OPTION)
			return;

		NNASConfig nnc = guisb.getNNASConfig();
		// Shares are revoked before the client itself is removed from the configuration, and the
		// returned count drives the nfsd flag.
		int sharesCount = nnc.revokeShareAssignedToNFSHost(m_nnfsc
				.getClientID());
		nnc.removeNFSClient(m_nnfsc.getClientID());

		// Restart nfsd only when shares were revoked
		int nfsd = (sharesCount != 0) ? 1 : 0;

		// The method name goes as a string, so it must match saveNASConfig exactly. Revoking two
		// shares gives args {1}; revoking none gives {0}.
		Object[] args = new Object[] { new Integer(nfsd) };
		int rtn = GuiUtil.invokeDefaultTaskProcessor(this,
				"saveNASConfig", args, XmlNodeStr.NormalDialog_title,
				XmlNodeStr.GuiNASNFSHostUnit_DeleteClient);
		// Any nonzero result counts as failure, and the node stays in the tree.
		if (rtn != 0) {
			Global.lastOperation = Global.OP_FAILED;
			JOptionPane
					.showMessageDialog(
							Global.findTopMostActiveWindow(),
							XmlNodeStr.GuiNASNFSHostUnit_DeleteNFSHost_Error_text,
							XmlNodeStr.GuiVirtualDev_title,
							JOptionPane.ERROR_MESSAGE);
			return;
		}

		Global.lastOperation = Global.OP_SUCCEEDED;
		// Menu actions are disabled before the node is dropped from the tree.
		updateMenuState(false);
		GuiUtil.removeNodeFromTree((GuiNode) tn);
		Global.tree.setSelectionRow(lastRow);
	}

	/**
	 * saveNASConfig
	 * called from DefaultTaskProcessor
	 * 
	 * @return Integer
	 * @param nfs
	 *            Integer
	 */
	public Integer saveNASConfig(Integer nfs) {
		// The flag from delete is passed as the third argument, with the others fixed at 0, and
		// the int result is boxed for the caller.
		return new Integer(NasGuiUtil.saveNASConfig(this, 0, nfs.intValue(), 0));
	}

	/**
	 * setProperty
	 * called from actionPerformed
	 */
	public final void setProperty() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb.hasNASWriteAccess() == false) {
			JOptionPane.showMessageDialog(Global.frame,
					XmlNodeStr.GuiNAS_ROAccess, XmlNodeStr.NormalDialog_title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		NNASConfig nnc = guisb.getNNASConfig();
		NFSClientPropertyDialog propertyDialog = new NFSClientPropertyDialog(
				nnc, m_nnfsc, this);
		// The dialog is registered with the bridge while it is shown and unregistered once
		// setVisible returns.
		guisb.addPopupWindow(propertyDialog);
		propertyDialog.setVisible(true);
		guisb.removePopupWindow(propertyDialog);

		if (Global.currentTreeNode == this) {	
			refreshViewPanel();
		}
	}
	
	/**
	 * cleanup
	 * 
	 */
	public final void cleanup() {
		super.cleanup();
	}

}

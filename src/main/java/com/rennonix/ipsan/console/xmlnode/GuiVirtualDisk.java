/*
 * Represents one virtual disk as a leaf node of the console tree, wrapping its XVirtualDisk config
 * object and offering rename, delete and mirror operations through a popup menu.
 * getPopupMenuItemList enables the shared static menu items from the bridge's write access and the
 * disk's mirror state, and actionPerformed routes a clicked item to the matching operation.
 * Delete, remove mirror, sync mirror and swap mirror each run a private RPC method through a
 * SimpleTaskProcessDialog and then react to the returned code. Each RPC method returns the
 * server's rc, or -1 when the call threw or gave no result. Rename instead starts in-place editing
 * of the tree cell, and renameDisk(String) sends the new name.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.widget.SimpleTaskProcessDialog;
import com.rennonix.ipsan.rpc.DeleteVirtualDiskArgs;
import com.rennonix.ipsan.rpc.DeleteVirtualDiskRes;
import com.rennonix.ipsan.rpc.RemoveVirtualDiskMirrorArgs;
import com.rennonix.ipsan.rpc.RemoveVirtualDiskMirrorRes;
import com.rennonix.ipsan.rpc.RenameVirtualDiskArgs;
import com.rennonix.ipsan.rpc.RenameVirtualDiskRes;
import com.rennonix.ipsan.rpc.SwapVirtualDiskMirrorArgs;
import com.rennonix.ipsan.rpc.SwapVirtualDiskMirrorRes;
import com.rennonix.ipsan.rpc.SyncVirtualDiskMirrorArgs;
import com.rennonix.ipsan.rpc.SyncVirtualDiskMirrorRes;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XVirtualDisk;

import java.awt.event.ActionEvent;
import java.util.concurrent.Callable;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class GuiVirtualDisk extends GuiNode {
	/**
	 * Config object backing this node; set by the constructor or resetXNode and nulled by cleanup,
	 * after which getBRMaskIconName reports the offline sticker.
	 */
	public XVirtualDisk xvd;
	
	/**
	 * The menu items are static, so every GuiVirtualDisk shares one set; their enabled flags are
	 * rewritten on each getPopupMenuItemList call to match the node the menu is opened for.
	 */
	private static JMenuItem renameMI = new PopupMenuItem(XmlNodeStr 
			.VirtualDisk_MenuItem_Rename_text, 
			"tb_rename.gif");
	private static JMenuItem deleteMI = new PopupMenuItem(XmlNodeStr 
			.VirtualDisk_MenuItem_Delete_text, 
			"tb_delete_san_resource.gif");
	
	private static JMenu mirrorPM = new FSPopupMenu(XmlNodeStr
			.VirtualDisk_MenuItem_Mirror_text);

	private static JMenuItem addMirrorMI = new PopupMenuItem(mirrorPM,
			XmlNodeStr.VirtualDisk_MenuItem_AddMirror_text);
	private static JMenuItem removeMirrorMI = new PopupMenuItem(mirrorPM,
			XmlNodeStr.VirtualDisk_MenuItem_RemoveMirror_text);
	private static JMenuItem syncMirrorMI = new PopupMenuItem(mirrorPM,
			XmlNodeStr.VirtualDisk_MenuItem_SyncMirror_text);
	private static JMenuItem swapMirrorMI = new PopupMenuItem(mirrorPM,
			XmlNodeStr.VirtualDisk_MenuItem_SwapMirror_text);

	/**
	 * Order of the returned menu: rename, delete, an argument-less PopupMenuItem between them and
	 * the mirror group, then the Mirror menu followed by its four items.
	 */
	private static JMenuItem item [] = {
		renameMI,
		deleteMI,
		new PopupMenuItem(),
		mirrorPM,
		addMirrorMI,
		removeMirrorMI,
		syncMirrorMI,
		swapMirrorMI
	};
	
	public GuiVirtualDisk (XVirtualDisk xvd) {
		this.xvd = xvd;
		// A virtual disk has no child nodes in the tree.
		setAllowsChildren(false);
	}
	
	public XNode getXNode () {
		return xvd;
	}
	
	/**
	 * Swaps in a new config object and sets this node as its user object, so the XVirtualDisk can
	 * be mapped back to its tree node.
	 */
	public void resetXNode(XVirtualDisk xvd) {
		this.xvd = xvd;
		this.xvd.setUserObject(this);
	}
	
	public void refreshXNode (XMLNode node, boolean resetGuiXMLRelationOnly) {
	}
			
	public String getLabel () {
		return xvd.getName();
	}

	public String getClassName () {
		return "com.rennonix.ipsan.console.view.VirtualDiskPanel";
	}

	public String getIconName() {
		return "tree_san_resource.gif";
	}

	public String contextHelpURL () {
		return "VirtualDisk.html";
	}

	public void cleanup () {
		xvd = null;
		super.cleanup();
	}
	
	public String getBRMaskIconName () {
		// Returns null (no overlay) only when the disk is present and complete; a cleaned-up node
		// (xvd null) or an incomplete disk gets the offline sticker.
		if (xvd != null && !xvd.isIncomplete()) {
			return null;
		} else {
			return "sticker_offline.gif";
		}
	}

	public Object [] getPopupMenuItemList () {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		boolean writeAccess = guisb.hasWriteAccess();
			
		renameMI.setEnabled(writeAccess);
		deleteMI.setEnabled(writeAccess);
		
		// Write access gates the Mirror menu itself; the four items below follow only the disk's
		// mirror state.
		mirrorPM.setEnabled(writeAccess);
		// Example: a disk with a mirror that needs resync and is not in sync enables remove and
		// sync, and disables add and swap.
		addMirrorMI.setEnabled(!xvd.hasMirror());
		removeMirrorMI.setEnabled(xvd.hasMirror());
		syncMirrorMI.setEnabled(xvd.hasMirror() && xvd.mirrorNeedsResync());
		swapMirrorMI.setEnabled(xvd.hasMirror() && xvd.mirrorIsInSync());
		
		return item;
	}

	public void updateMenuState (boolean selected) {	
		super.updateMenuState(selected);
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		boolean writeAccess = guisb.hasWriteAccess();
		
		// Keeps the rename and delete actions in step with write access, matching the popup items.
		renameAction.setEnabled(writeAccess);
		deleteAction.setEnabled(writeAccess);
	}

	public void actionPerformed (ActionEvent e) {
		// The cast assumes every event source is a JMenuItem; identity comparison against the
		// static items picks the operation, and unmatched sources are ignored.
		JMenuItem mi = (JMenuItem) e.getSource();

		if (mi == renameMI) {
			renameDisk();
		} else if (mi == deleteMI) {
			deleteDisk();
		} else if (mi == addMirrorMI) {
			addMirror();
		} else if (mi == removeMirrorMI) {
			removeMirror();
		} else if (mi == syncMirrorMI) {
			syncMirror();
		} else if (mi == swapMirrorMI) {
			swapMirror();
		}
	}
	
	public void renameDisk() {
		// Only starts in-place editing of this node's tree cell; no RPC is sent here.
		Global.tree.startEditingAtPath(GuiUtil.getTreePath(this));
	}
	
	/**
	 * Sends the rename RPC on the calling thread and returns true only when a result came back
	 * with rc 0; an exception is printed and counts as failure. The node's label is not changed
	 * here, since getLabel reads the name from xvd.
	 */
	public boolean renameDisk (String name) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		SANHost host = guisb.getHost();
		RenameVirtualDiskArgs args = 
			new RenameVirtualDiskArgs(host.getHandle(), xvd.getID(), name);
		RenameVirtualDiskRes res = null;
		try {
			res = host.getRPCServer().RPCRenameVirtualDisk_1(args); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (res == null || res.rc != 0) {
			return false;
		} else {
			return true;
		}
	}
	
	public void deleteDisk() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		//Check if in SIR Cluster.
		if (guisb.isSIRClusterEnabled() && xvd.isInSIRClusterDisk()) {
			JOptionPane.showMessageDialog(Global.frame,
					XmlNodeStr.VirtualDisk_CannotDeleteDiskInSIRCluster_text, 
					XmlNodeStr.VirtualDisk_MenuItem_Delete_text, 
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// confirm with user first
		int reply = JOptionPane.showConfirmDialog(Global.frame,
				XmlNodeStr.VirtualDisk_ConfirmSingleDelete_text, 
				XmlNodeStr.VirtualDisk_MenuItem_Delete_text, 
				JOptionPane.YES_NO_OPTION);
		if (reply != JOptionPane.YES_OPTION) {
			return;
		}
		
		// The RPC runs through SimpleTaskProcessDialog, which shows the progress text and hands
		// back the Callable's value via getResult; a null result is treated as failure.
		Integer ret = new SimpleTaskProcessDialog<Integer>(
				Global.frame,
				null,
				XmlNodeStr.VirtualDisk_DeletingDisk_text + "...",
				new Callable<Integer>() {
					public Integer call() {
						return deleteDiskRPC();
					}
				}).getResult();
		
		if (ret != null && ret == 0) {
			JOptionPane.showMessageDialog(Global.frame,
					XmlNodeStr.VirtualDisk_DeleteSingleSuccess_text,
					XmlNodeStr.VirtualDisk_MenuItem_Delete_text, 
					JOptionPane.INFORMATION_MESSAGE);			
			// Resyncs the XML from the server after the success message; an exception here is
			// ignored.
			try {
				guisb.syncXML(); 
			} catch (Exception e) {}			
		} else {
			JOptionPane.showMessageDialog(Global.frame,
					XmlNodeStr.VirtualDisk_DeleteSingleFailed_text,
					XmlNodeStr.VirtualDisk_MenuItem_Delete_text, 
					JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Returns -1 if the transaction could not be started, if an exception was thrown, or if the
	 * RPC returned nothing; otherwise the server's rc.
	 */
	private Integer deleteDiskRPC() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		SANHost host = guisb.getHost();
		DeleteVirtualDiskArgs args =
			new DeleteVirtualDiskArgs(host.getHandle(), xvd.getID());
		DeleteVirtualDiskRes res = null;
		// Starts at -1 so that, if beginTransaction throws, the finally block sees a nonzero rc
		// and does not end a transaction.
		int rc = -1;
		try {
			// The delete RPC is issued only inside a transaction that began with rc 0. The finally
			// block ends that transaction, and only that one.
			rc = guisb.beginTransaction(0, false, null, 
		    		XmlNodeStr.VirtualDisk_DeleteDisksTitle_text, true);
			if (rc != 0) {
				return -1;
			}
			res = host.getRPCServer().RPCDeleteVirtualDisk_1(args); 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rc == 0)
				guisb.endTransaction();
		}
		if(res == null)
			return -1;
		return res.rc;
	}
	
	public void addMirror() {
	}

	/**
	 * Asks for confirmation, removes the mirror in the progress dialog and, on rc 0, shows success
	 * and calls refreshViewPanel.
	 */
	public void removeMirror() {
		int reply = JOptionPane.showConfirmDialog(Global.frame,
				XmlNodeStr.VirtualDisk_RemoveMirrorConfirm_text, 
				XmlNodeStr.VirtualDisk_MenuItem_RemoveMirror_text, 
				JOptionPane.YES_NO_OPTION);
		if (reply != JOptionPane.YES_OPTION) {
			return;
		}
		
		Integer ret = new SimpleTaskProcessDialog<Integer>(
				Global.frame,
				null,
				XmlNodeStr.VirtualDisk_RemoveMirrorProcess_text,
				new Callable<Integer>() {
					public Integer call() {
						return removeMirrorRPC();
					}
				}).getResult();
		
		if (ret != null && ret == 0) {
			JOptionPane.showMessageDialog(Global.frame,
					XmlNodeStr.VirtualDisk_RemoveMirrorSuccess_text,
					XmlNodeStr.VirtualDisk_MenuItem_RemoveMirror_text, 
					JOptionPane.INFORMATION_MESSAGE);
			refreshViewPanel();
		} else {
			JOptionPane.showMessageDialog(Global.frame,
					XmlNodeStr.VirtualDisk_RemoveMirrorFailed_text,
					XmlNodeStr.VirtualDisk_MenuItem_RemoveMirror_text, 
					JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Unlike deleteDiskRPC, runs without a transaction; an exception returns -1 directly, and a
	 * null result also maps to -1.
	 */
	private Integer removeMirrorRPC() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		SANHost host = guisb.getHost();
		RemoveVirtualDiskMirrorArgs args =
			new RemoveVirtualDiskMirrorArgs(host.getHandle(), xvd.getID());
		RemoveVirtualDiskMirrorRes res = null;
		try {
			res = host.getRPCServer().RPCRemoveVirtualDiskMirror_1(args); 
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return (res == null) ? -1 : res.rc;
	}

	/**
	 * No confirmation and no success message: only a failure, including a null result, is
	 * reported.
	 */
	public void syncMirror() {
		Integer ret = new SimpleTaskProcessDialog<Integer>(
				Global.frame,
				null,
				XmlNodeStr.VirtualDisk_SyncMirrorProcess_text,
				new Callable<Integer>() {
					public Integer call() {
						return syncMirrorRPC();
					}
				}).getResult();

		if (ret == null || ret != 0) {
			JOptionPane.showMessageDialog(Global.frame,
					XmlNodeStr.VirtualDisk_SyncMirrorFailed_text,
					XmlNodeStr.VirtualDisk_MenuItem_SyncMirror_text, 
					JOptionPane.ERROR_MESSAGE);
		} 
	}

	/**
	 * Same shape as removeMirrorRPC: -1 on exception or null result, otherwise the server's rc.
	 */
	private Integer syncMirrorRPC() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		SANHost host = guisb.getHost();
		SyncVirtualDiskMirrorArgs args =
			new SyncVirtualDiskMirrorArgs(host.getHandle(), xvd.getID());
		SyncVirtualDiskMirrorRes res = null;
		try {
			res = host.getRPCServer().RPCSyncVirtualDiskMirror_1(args); 
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return (res == null) ? -1 : res.rc;
	}

	/**
	 * Runs without confirmation; on rc 0 shows success and calls refreshViewPanel, like
	 * removeMirror.
	 */
	public void swapMirror() {
		Integer ret = new SimpleTaskProcessDialog<Integer>(
				Global.frame,
				null,
				XmlNodeStr.VirtualDisk_SwapMirrorProcess_text,
				new Callable<Integer>() {
					public Integer call() {
						return swapMirrorRPC();
					}
				}).getResult();

		if (ret != null && ret == 0) {
			JOptionPane.showMessageDialog(Global.frame,
					XmlNodeStr.VirtualDisk_SwapMirrorSuccess_text,
					XmlNodeStr.VirtualDisk_MenuItem_SwapMirror_text, 
					JOptionPane.INFORMATION_MESSAGE);
			refreshViewPanel();
		} else {
			JOptionPane.showMessageDialog(Global.frame,
					XmlNodeStr.VirtualDisk_SwapMirrorFailed_text,
					XmlNodeStr.VirtualDisk_MenuItem_SwapMirror_text, 
					JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Returns -1 on exception or missing result, else the server's rc; the popup menu only enables
	 * swap when the mirror is in sync.
	 */
	private Integer swapMirrorRPC() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		SANHost host = guisb.getHost();
		SwapVirtualDiskMirrorArgs args =
			new SwapVirtualDiskMirrorArgs(host.getHandle(), xvd.getID());
		SwapVirtualDiskMirrorRes res = null;
		try {
			res = host.getRPCServer().RPCSwapVirtualDiskMirror_1(args); 
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return (res == null) ? -1 : res.rc;
	}
	
}

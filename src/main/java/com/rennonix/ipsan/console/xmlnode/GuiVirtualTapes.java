/*
 * Acts as the tree node for the tapes under a virtual tape library: it supplies the node's label,
 * panel class names and icon, builds the right-click menus and routes menu clicks to dialogs,
 * wizards and remote calls. The menu items are static and shared by every instance, so both menu
 * builders reset the items' enabled and visible flags on each call before returning the arrays.
 * getMSPopupMenuItemList also stores the multi-selection in m_vidsWrap, which the multi-select
 * delete, vault, migrate and replication actions read later, so it must run before them. Delete
 * actions end in afterTapeDeletion, which updates the menu state and the view.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.FSVidsWrap;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.wizard.BatchRemoveReplicationDialog;
import com.rennonix.ipsan.console.wizard.BatchResWizard;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Tree node for the tapes of one virtual tape library (outside 64K-tape mode they are its children).
 * It has no XML node of its own: getXNode and getVirtualTapeLibrary both come from the parent, which must be a
 * GuiVirtualTapeLibrary.
 */
public class GuiVirtualTapes extends GuiNode implements XMLLessNode {
	public GuiVirtualTapes() {
		super();

	}

	public XNode getXNode() {
		return ((GuiVirtualTapeLibrary) getParent()).getXNode();
	}

	/**
	 * Without a parent only the bare title is returned; otherwise the tape count is appended, e.g.
	 * 3 tapes gives title + " [3 " + plural text + "]", while exactly 1 uses the singular text.
	 */
	public String getLabel() {
		GuiVirtualTapeLibrary guivtl = (GuiVirtualTapeLibrary) getParent();
		if (guivtl == null)
			return XmlNodeStr.GuiVirtualTapes_VirtualTapes;
		int numTapes = guivtl.getNumTapesInLib();

		String tapes = (numTapes == 1 ? XmlNodeStr.tape_text
				: XmlNodeStr.tapesplural_text);

		String tapeStr = " [" + Integer.toString(numTapes) + " " + tapes + "]";

		return XmlNodeStr.GuiVirtualTapes_VirtualTapes + tapeStr;
	}

	public String getClassName() {
		return "com.rennonix.ipsan.console.view.VirtualTapesSplitPanel";
	}

	public String getClassName2() {
		return "com.rennonix.ipsan.console.view.VirtualFolderPanel";
	}

	public String getIconName() {
		return "tree_virtual_tapes.gif";
	}

	public final String contextHelpURL() {
		return "VirtualTapes.html";
	}

	/**
	 * These items are static, so a state one node sets is what every other node's menu shows until
	 * it is set again.
	 */
	static JMenuItem createTapeMI = new PopupMenuItem(
			XmlNodeStr.GuiVirtualTapeLibrary_MenuItem_CreateTape,
			"tb_srwizard.gif");

	static JMenuItem deleteTapesMI = new PopupMenuItem(
			XmlNodeStr.GuiVirtualTapeLibrary_MenuItem_DeleteTape,
			"tb_delete_san_resource.gif");

	static JMenuItem msDeleteTapesMI = new PopupMenuItem(
			XmlNodeStr.GuiVirtualTapeLibrary_MenuItem_DeleteTape,
			"tb_delete_san_resource.gif");
	
	static JMenuItem moveTapeToVaultMI = new PopupMenuItem(
			XmlNodeStr.MoveToVault_text);
	
	static JMenuItem msMoveTapeToVaultMI = new PopupMenuItem(
			XmlNodeStr.MoveToVault_text);
	
	static JMenuItem tapeCachingMigrateMI = new PopupMenuItem(
			XmlNodeStr.GuiVirtualTapes_MenuItem_tapeCachingMigrate);

	/**
	 * Set only by getMSPopupMenuItemList and read by the multi-select actions; it stays null until
	 * that method has run.
	 */
	private FSVidsWrap m_vidsWrap = null;
	
	static PopupMenuItem replSeparatorMI = new PopupMenuItem();	
	static JMenu replicationPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_Replication);
	static JMenuItem createReplMI = new PopupMenuItem(replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationSetupWizard,"tb_add_san_client.gif");
	static JMenuItem removeReplMI = new PopupMenuItem(replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_RemoveReplication,"tb_delete_san_resource.gif");
	
	/**
	 * Without limited write access, every entry of item is disabled. createTapeMI is the only
	 * entry of item, so it is the only item this menu returns.
	 */
	public Object[] getPopupMenuItemList() {
		if (!GuiUtil.getGuiSANBridge(this).getHost().hasLimitedWriteAccess()) {
			for (int i = 0; i < item.length; i++)
				item[i].setEnabled(false);
			return item;
		}
		XVirtualDev xvtl = getVirtualTapeLibrary();
		
		XSANBridge xsb = xvtl.getSANBridge();
		// Creating a tape needs a SAN bridge whose VTL database is online.
		createTapeMI.setEnabled(xsb != null && xsb.isVTLDBOnline());
		
		// In 64K-tape mode, delete, vault and migrate are hidden and the tape list is not read; in
		// the other mode, delete and vault also need at least one tape from
		// getVirtualTapes(false).
		if (m_guisb.is64KTapeSupport()){
			deleteTapesMI.setVisible(false);
			moveTapeToVaultMI.setVisible(false);
			tapeCachingMigrateMI.setVisible(false);
			deleteTapesMI.setEnabled(xsb != null && xsb.isVTLDBOnline());
			moveTapeToVaultMI.setEnabled(xsb != null && xsb.isVTLDBOnline());
		}else{
			deleteTapesMI.setEnabled(xsb != null && xsb.isVTLDBOnline() && xvtl.getVirtualTapes(false).size() > 0);
			moveTapeToVaultMI.setEnabled(xsb != null && xsb.isVTLDBOnline() && xvtl.getVirtualTapes(false).size() > 0);	
		}		
		return item;
	}
	

	public Object[] getMSPopupMenuItemList(FSVidsWrap vidsWrap) {
		m_vidsWrap = vidsWrap;
		
		XVirtualDev xvtl = getVirtualTapeLibrary();
		XSANBridge xsb = xvtl.getSANBridge();
		
		// The write check here asks for full write access on the bridge's GuiSANBridge. Without
		// it, delete and vault are disabled whatever the database state.
		boolean isWritableUser = ((GuiSANBridge) xsb.getUserObject()).getHasFullWriteAccess();
		
		msDeleteTapesMI.setEnabled(!isWritableUser ? false : xsb != null && xsb.isVTLDBOnline());
		msMoveTapeToVaultMI.setEnabled(!isWritableUser ? false : xsb != null && xsb.isVTLDBOnline());
		// Migrate is shown only when the library has tape caching enabled, the VTL database is
		// online and the user can write.
		tapeCachingMigrateMI.setVisible(xvtl.isTapeCachingEnabledVirtualLibrary()&& xsb.isVTLDBOnline() && isWritableUser);	

		replSeparatorMI.setVisible(isMenuReplicationVisible());
		// The replication submenu needs both write access and option flag 1, while its two child
		// items check only the option flag.
		replicationPM.setEnabled(!isWritableUser ? false : isMenuReplicationEnabled());
		replicationPM.setVisible(isMenuReplicationVisible());
		createReplMI.setEnabled(isMenuReplicationEnabled());
		removeReplMI.setEnabled(isMenuReplicationEnabled());
		return msItem;
	}

	static JMenuItem[] item = { createTapeMI };
	/**
	 * The order of msItem is the order of the multi-select menu.
	 */
	static JMenuItem[] msItem = { msDeleteTapesMI, msMoveTapeToVaultMI, tapeCachingMigrateMI, replSeparatorMI, replicationPM, createReplMI, removeReplMI };

	/**
	 * deleteAction is always disabled for this node; newAction needs write access and a selected
	 * node, and nothing changes when no bridge is found.
	 */
	public void updateMenuState(boolean selected) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
			return;
		boolean hasWriteAccess = guisb.getHost().hasWriteAccess();
		newAction.setEnabled(hasWriteAccess && selected);
		deleteAction.setEnabled(false);
	}

	public XVirtualDev getVirtualTapeLibrary() {
		return ((GuiVirtualTapeLibrary) getParent()).xvtl;
	}

	/**
	 * Items are matched by identity against the shared static instances. Create, vault and migrate
	 * share one license check, and if it fails or no bridge is found the method returns without
	 * acting.
	 */
	public void actionPerformed(ActionEvent e) {
		JMenuItem mi = (JMenuItem)e.getSource();
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);		
		// license check before virtual tape operations
		if (mi == createTapeMI) {
			if (guisb == null || !guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;				
			createVirtualTape();
		}
		else if (mi == deleteTapesMI)			
			deleteVirtualTapes();
		else if (mi == msDeleteTapesMI)			
			msDeleteVirtualTapes();
		else if (mi == msMoveTapeToVaultMI)
			msMoveTapeToVault();
		else if(mi == moveTapeToVaultMI){
			if (guisb == null || !guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;
			moveTapeToVault();
		}
		else if(mi == tapeCachingMigrateMI){
			if (guisb == null || !guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;
			tapeCachingMigrate();
		} else if(mi == createReplMI)
			replicationSetupOption();
		else if(mi == removeReplMI)
			removeReplicationOption();
	}

	final public void createVirtualTape() {
		createTapeWizardAction.actionPerformed(null);
		updateMenuState(true);
		m_guisb.refreshObjectQueue();
		
	}

	private final void msDeleteVirtualTapes() {
		deleteVirtualTapes(true);
	}

	private final void deleteVirtualTapes() {
		deleteVirtualTapes(false);
	}
	
	/**
	 * An empty selection does nothing. A single selection deletes the selected value directly, and
	 * only if it is a GuiBVTape. Two or more open the delete dialog for the whole selection.
	 */
	public final void deleteSelectedTapes() {
		FSVidsWrap vidsWrap = getView().getVidsWrap();
		if (vidsWrap.size() <= 0)
			return;
		if (vidsWrap.size() == 1) {
			Object obj = getView().getSelectedValue();
			if (obj instanceof GuiBVTape)
				((GuiBVTape)obj).delete();
			return;
		}
		DeleteVirtualTapeDialog dlg = new DeleteVirtualTapeDialog(Global.frame,
				(GuiNode) getParent(), vidsWrap);
		// The status is copied before dispose so that afterTapeDeletion can read it.
		Global.lastOperation = dlg.getOperationStatus();
		dlg.dispose();
		afterTapeDeletion(GuiUtil.getGuiSANBridge(this));

		m_guisb.refreshObjectQueue();
	}
	
	/**
	 * In 64K-tape mode the tape delete dialog is used, with m_vidsWrap for the multi-select
	 * variant. In the other mode the generic resource delete dialog opens on the parent library.
	 */
	private final void deleteVirtualTapes(boolean isMulti) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb.is64KTapeSupport()) {
			DeleteVirtualTapeDialog dlg;
			if (isMulti)
				dlg = new DeleteVirtualTapeDialog(Global.frame,
						(GuiNode) getParent(), m_vidsWrap);
			else
				dlg = new DeleteVirtualTapeDialog(Global.frame,
						(GuiNode) getParent());
			Global.lastOperation = dlg.getOperationStatus();
			dlg.dispose();
		} else {
			DeleteSANResDialog dlg = new DeleteSANResDialog(Global.frame,
					(GuiNode) getParent());
			Global.lastOperation = dlg.getOperationStatus();
			dlg.dispose();
		}
		afterTapeDeletion(guisb);
	}

	private final void afterTapeDeletion(GuiSANBridge guisb) {
		updateMenuState(true);
		// In 64K-tape mode the view is refreshed only when the last operation succeeded; in the
		// other mode it is always refreshed.
		if (!guisb.is64KTapeSupport() || Global.lastOperation == Global.OP_SUCCEEDED)
			refreshViewPanel();
	}

	public class LoadInfoProcessor implements ITaskProcessor {
		public int processTask(TaskInfo currentTaskInfo) {
			return 0;
		}

		public String getErrorMessage(int errCode) {
			return "";
		}

		public int process() {
			return 0;
		}

	}
	
	private void msMoveTapeToVault(){
		BVT.call.moveMsTapeToVault(this, m_vidsWrap);
		m_guisb.refreshObjectQueue();
	}
	
	/**
	 * 64K-tape mode goes through BVT.call and the other mode through RPC.call. Unlike the
	 * multi-select variant, this path does not refresh the object queue.
	 */
	private void moveTapeToVault() {
		if (m_guisb.is64KTapeSupport())
			BVT.call.moveTapeToVault(this);
		else
			RPC.call.moveTapeToVault(this);
	}
	
	public final void cleanup() {
		super.cleanup();
	}

	public void tapeCachingMigrate(){
		// Passes the tape IDs from the multi-selection most recently stored by
		// getMSPopupMenuItemList.
		TapeCachingMigrateDialog dlg = new TapeCachingMigrateDialog(Global.frame, this, m_vidsWrap.vids());
		dlg.dispose();
	}

	public boolean isTapeCachingMigrateVisible(XSANBridge xsb) {
		if (xsb == null)
			return false;
		
		GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();
		if (guisb == null)
			return false;
		
		return (xsb.isVTLDBOnline() && guisb.getHost().hasWriteAccess() && guisb.getHost().isTapeCachingEnabled());
	}
	
	/**
	 * Returns true only for a library with tape caching enabled that has a tape to migrate, an
	 * online VTL database, host write access and host tape caching. Outside 64K-tape mode a tape
	 * counts only if getIsStub() is false, so a library whose tapes are all stubs gives false. In
	 * 64K-tape mode the tape list is not read and a tape is assumed to exist.
	 */
	public boolean isTapeCachingMigrateEnabled(XSANBridge xsb) {
		if (xsb == null)
			return false;
		
		GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();
		if (guisb == null)
			return false;
			
		XVirtualDev xvtl = getVirtualTapeLibrary();
		if (xvtl != null && xvtl.isTapeCachingEnabledVirtualLibrary()){
			boolean hasTapeCachingTape = false; 
			if (!guisb.is64KTapeSupport()){
				Vector tapes = xvtl.getVirtualTapes(false);
				XVirtualDev xtp = null;
	
				for (int i = 0; i < tapes.size(); i++){
					xtp = (XVirtualDev)tapes.elementAt(i);
					if (xtp.getIsStub() == false){
						hasTapeCachingTape = true;
						break;
					}
				}
			}else{
				hasTapeCachingTape = true;
			}
			return (hasTapeCachingTape && (xsb.isVTLDBOnline() && guisb.getHost().hasWriteAccess() && guisb.getHost().isTapeCachingEnabled()));
		}
		return false;
	}
	
	public final boolean isMenuReplicationVisible()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// replication feature option
		boolean[] option = guisb.checkOption(13);
		return option[0]?GuiUtil.isReplVisibleByLicense(guisb):false;
	}
	
	public final boolean isMenuReplicationEnabled()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this); 
		// A missing bridge or option array yields false.
		boolean[] option = guisb==null?null:guisb.checkOption(13);
		return option != null && option[1];
	}
	
	public final void replicationSetupOption() {
    	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

    	// replication license checks
    	if(!guisb.checkLicense(2, false, Global.frame, XmlNodeStr.GuiVirtualDev_title) && !guisb.checkLicense3(50, false, Global.frame, XmlNodeStr.GuiVirtualDev_title, false)){
			JOptionPane.showMessageDialog(Global.frame, XmlNodeStr.STR_ERR_MC_NO_LICENSE, XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
			return;
    	}
    	
		// The batch wizard works on the current multi-selection, and the view is refreshed after
		// it returns.
		new BatchResWizard(Global.frame, guisb.xsb, 
				guisb.xsb.getTLERepository(), 24, 
				"Replication", m_vidsWrap, this);
		refreshViewPanel();
	}
	
	public final void removeReplicationOption() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Removes replication for the stored multi-selection, then refreshes the view.
		new BatchRemoveReplicationDialog(Global.frame, this, m_vidsWrap, guisb.xsb, 0);
		refreshViewPanel();
	}
}

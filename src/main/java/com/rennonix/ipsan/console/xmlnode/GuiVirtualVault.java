/*
 * Backs the console tree node for the vault of virtual tapes and binds it to an XVirtualTapes
 * configuration object whose user object points back at this node. Two static popup menus are
 * built here, one for the vault node and one for a multi-selection of tapes. Each time a menu is
 * requested, every item's enabled and visible state is recomputed from the SAN bridge's write
 * access, VTL database status, tape-shredding, replication and multi-node settings.
 * actionPerformed routes a clicked item to a handler, and most handlers open a dialog or wizard,
 * then refresh the menu state or the view panel. getMSPopupMenuItemList stores the selected tapes
 * in m_vidsWrap, which the batch handlers read later, so that call has to come before them.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.FSVidsWrap;
import com.rennonix.ipsan.console.wizard.BatchRemoveReplicationDialog;
import com.rennonix.ipsan.console.wizard.BatchResWizard;
import com.rennonix.ipsan.console.wizard.ExportTapeWizard;
import com.rennonix.ipsan.console.wizard.MNtapeMoveWizard;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.IVirtualTapeContainer;
import com.rennonix.ipsan.xmlconfig.XMLNodeParser;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualTapes;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Tree node for the vault of virtual tapes (outside 64K-tape mode they are its children). Its
 * label shows the tape count.
 */
public class GuiVirtualVault extends GuiNode implements IVirtualTapeContainer, XMLLessNode
{
	/**
	 * Wrapped configuration object; the constructor and resetXNode set its user object to this
	 * node, and cleanup sets it to null.
	 */
	public XVirtualTapes xvts = null;
	GuiVirtualDev guivd = null; // last related VirtualDev node

	private Object[] mslist ;
	
	/**
	 * get number of tapes in vault
	 * @return number of tapes in vault
	 */
	public int getNumTapesInVault() {
		return m_numTapesInVault;
	}

	/**
	 * Set number of tapes in vault.
	 * @param numTapes
	 */
	public void setNumTapesInVault(int numTapes) {
		m_numTapesInVault = numTapes;
	}


	/**
	 * Count shown in the label; it is set from outside through setNumTapesInVault, and in the
	 * vault-node menu the replication items stay disabled while it is zero.
	 */
	private int m_numTapesInVault = 0;
	
	public GuiVirtualVault(){}

	public GuiVirtualVault(XVirtualTapes xvts)
	{
		this.xvts = xvts;
		xvts.setUserObject(this);
	}
	
	public XNode getXNode()
	{
		return xvts;
	}


	/**
	 * Same two-way binding as the constructor, used to attach this node to a different
	 * XVirtualTapes instance.
	 */
	public final void resetXNode(XVirtualTapes xvts)
 	{
		this.xvts = xvts;
	        xvts.setUserObject(this);
	}

	public final void refreshXNode(XMLNode node, boolean resetGuiXMLRelationOnly)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		
		for(int i = 0; i < node.subNode.length; i++)
		{
			XMLNode subNode = node.subNode[i];
			// objType is turned into a String so that equals compares content; only subnodes of
			// type "VirtualDev" produce an XVirtualDev, and all other types are ignored.
			String type = new String(subNode.objType);
			if( type.equals("VirtualDev"))
			{
				boolean isNewObject = false;
				
				new XVirtualDev(subNode, null, isNewObject);

				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD ||
				   subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE ||
				   subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE ) {
				}
			}
		}
	}
	
	/**
	 * getter method to get the label for this node
	 * @return label name of this node.
	 */
	public String getLabel()
	{
		// Singular text is used only for exactly one tape, and zero uses the plural; for example,
		// 3 gives the vault text followed by " [3 " + plural + "]".
		String tapes = m_numTapesInVault == 1 ? 
						XmlNodeStr.tape_text : XmlNodeStr.tapesplural_text;
		String tapeStr = " [" + Integer.toString(m_numTapesInVault) + " " + tapes + "]";
		return XmlNodeStr.GuiVirtualVault_VirtualVault + tapeStr;
		
	}
	

	/**
	 * getter method to get the full class name of the wrapper panel
	 * @return full class name of the wrapper panel.
	 */
	public String getClassName()
	{
		return "com.rennonix.ipsan.console.view.VirtualVaultSplitPanel";
	}

	public final String getClassName2()
	{
		return "com.rennonix.ipsan.console.view.VirtualFolderPanel";
	}

	/**
	 * getter method to get file name of icon
	 * @return file name of icon.
	 */
	public String getIconName()
	{
		return "tree_virtual_vault.gif";
	}
	
	/**
	 * get the contextHelpURL.
	 */
	final public String contextHelpURL() {
		return "VirtualVault.html";
	}

	/**
	 * does nothing for this node
	 * @param node of xmlnode
	 */
	public void setXNode(XNode node)
	{

	}

	/**
	 * The items are static, so every vault node shares one instance of each, and each menu-list
	 * call overwrites the state left by the previous call.
	 */
	static JMenuItem createMI = 
		new PopupMenuItem(									XmlNodeStr.MenuItem_CreateVirtualTape, "tb_srwizard.gif");
	static JMenuItem deleteMI = 
		new PopupMenuItem(									XmlNodeStr.MenuItem_DeleteVirtualTapes, "tb_delete_san_resource.gif");
	static JMenuItem exportMI = 
		new PopupMenuItem(									XmlNodeStr.ExportTape_text, "popup_blank.gif");
	static JMenuItem moveToVLibMI = 
		new PopupMenuItem(									XmlNodeStr.MoveToVLib_text);
	static JMenuItem moveToVDrivesMI = 
		new PopupMenuItem(									XmlNodeStr.MoveTapeToSADrive_text);

	// Multiple selection batch mode
	static JMenuItem msDeleteTapesMI = 
		new PopupMenuItem(									XmlNodeStr.MenuItem_DeleteVirtualTapes, "tb_delete_san_resource.gif");
	static JMenuItem msExportTapesMI = 
		new PopupMenuItem(									XmlNodeStr.ExportTape_text);
	static JMenuItem msMoveToVLibMI = 
		new PopupMenuItem(									XmlNodeStr.MoveToVLib_text);
	/**
	 * Tape selection captured by getMSPopupMenuItemList and read by the batch export, delete,
	 * move, replication, shredding and remote-move handlers; it is not reset by the vault-node
	 * menu.
	 */
	private FSVidsWrap m_vidsWrap = null;

	
	/*Replication Submenu and items */
	static PopupMenuItem replSeparatorMI = 
		new PopupMenuItem();
	static JMenu			replicationPM = 
		new FSPopupMenu(									XmlNodeStr.GuiVirtualDev_MenuItem_Replication);
	static JMenuItem		createReplMI =
		new PopupMenuItem(replicationPM, 					XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationSetupWizard, "tb_add_san_client.gif");
	static JMenuItem  		removeReplMI = 
		new PopupMenuItem(replicationPM, 					XmlNodeStr.GuiVirtualDev_MenuItem_RemoveReplication, "tb_delete_san_resource.gif");
	
	/*Shredding menuitems */
	static PopupMenuItem tapeShreddingSeparatorMI = 
		new PopupMenuItem();
	static JMenu    tapeShreddingMI = new FSPopupMenu(                          XmlNodeStr.GuiVirtualDev_TapeShreddingMI);
   	static JMenuItem shredTapesMI   = new PopupMenuItem(tapeShreddingMI,        XmlNodeStr.GuiVirtualVault_ShredTapesMI);
    static JMenuItem stopShredTapesMI = new PopupMenuItem(
                tapeShreddingMI,                                                XmlNodeStr.GuiVirtualDev_StopShredTapeMI);


	// for multimode feature
	static JMenuItem	moveTapeToRemoteServerMI = new PopupMenuItem(XmlNodeStr.GuiBVTape_MenuItem_MoveTapeToRemoteServer_text);
	static JMenuItem	moveTapeToLocalServerMI = new PopupMenuItem(XmlNodeStr.GuiBVTape_MenuItem_MoveTapeToLocalServer_text);

	
	/**
	 * Array order is menu order, with each JMenu listed before its child items; both arrays share
	 * the same separator, shredding and replication instances.
	 */
	static JMenuItem[] msItem = 
	{		
		msDeleteTapesMI, new PopupMenuItem(),
		msExportTapesMI, msMoveToVLibMI,
		moveTapeToRemoteServerMI,
		tapeShreddingSeparatorMI, 
		tapeShreddingMI, shredTapesMI, stopShredTapesMI,
		replSeparatorMI, replicationPM, createReplMI, removeReplMI
	};

	/**
	 * Vault-node menu; unlike msItem it has no remote-server move.
	 */
	static JMenuItem[] item = 
	{		
		deleteMI, exportMI, moveToVLibMI,
		tapeShreddingSeparatorMI, 
		tapeShreddingMI, shredTapesMI, stopShredTapesMI,
		replSeparatorMI, replicationPM, createReplMI, removeReplMI
	};
	
	
	
	/**
	 * getter  method to get the menu item list.
	 * @return MenuItem array.
	 */
	public Object[] getMSPopupMenuItemList(FSVidsWrap vidsWrap)
	{
		// Kept so that the handler run after the user picks an item can reach the same selection.
		m_vidsWrap = vidsWrap;	
		boolean isAllLentOutTapes = false;
		
		XSANBridge xsb = xvts.getSANBridge();
		GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();
			
		boolean isWritableUser = 
			((GuiSANBridge)xsb.getUserObject()).getHasFullWriteAccess();
			
		Vector<BVirtualTape> bTapeVec = null;
		// Deleting and moving to a library both need a writable user and an online VTL database.
		msDeleteTapesMI.setEnabled(
			isWritableUser && 
			null != xsb && xsb.isVTLDBOnline()
		);
				
		msMoveToVLibMI.setEnabled(
			isWritableUser && 
			null != xsb && xsb.isVTLDBOnline()
			&& !isAllLentOutTapes 
		);
		
		// Shown only when multi-node moving is possible; enabling it also needs write access and
		// an online database.
		moveTapeToRemoteServerMI.setVisible( MULTINODE_isMoveingTapeEnabled() );
		moveTapeToRemoteServerMI.setEnabled( 
			isWritableUser && 
			null != xsb && xsb.isVTLDBOnline() && MULTINODE_isMoveingTapeEnabled() 
			&& !isAllLentOutTapes
		);

		moveTapeToLocalServerMI.setEnabled( 
			isWritableUser && 
			null != xsb && xsb.isVTLDBOnline() && MULTINODE_isMoveingTapeEnabled() 
		);

		// With shredding off, the separator, the submenu and both items are hidden; with it on,
		// the two items are enabled for any user, but their submenu is enabled only for writable
		// users.
		tapeShreddingSeparatorMI.setVisible(guisb.isTapeShreddingEnabled());
		tapeShreddingMI.setEnabled(isWritableUser 
				&& guisb.isTapeShreddingEnabled() && !isAllLentOutTapes);		
		tapeShreddingMI.setVisible(guisb.isTapeShreddingEnabled());
		shredTapesMI.setVisible(guisb.isTapeShreddingEnabled());
		shredTapesMI.setEnabled(guisb.isTapeShreddingEnabled());
		stopShredTapesMI.setVisible(guisb.isTapeShreddingEnabled());
		stopShredTapesMI.setEnabled(guisb.isTapeShreddingEnabled());
				 
		

		/* Replication */

		replSeparatorMI.setVisible( isMenuReplicationVisible() );
		// Here the submenu also needs write access, while its two children below depend only on
		// the replication option.
		replicationPM.setEnabled( 
			isWritableUser && isMenuReplicationEnabled() && !isAllLentOutTapes
		);
		replicationPM.setVisible( isMenuReplicationVisible() );
		// replicationPM ends		
		
		createReplMI.setVisible( replicationPM.isVisible() );
		
		createReplMI.setEnabled( 
			isMenuReplicationEnabled() && !isAllLentOutTapes 
		);
		
		removeReplMI.setVisible( replicationPM.isVisible() );
		removeReplMI.setEnabled( 
			isMenuReplicationEnabled() && !isAllLentOutTapes
		);
		
					
		
		
		// Export needs only write access at this point; msExportVirtualTapes then requires a
		// physical library or drive.
		msExportTapesMI.setEnabled(isWritableUser);
		
		return msItem;
	}

		
	/**
	 * getter  method to get the menu item list.
	 * @return MenuItem array.
	 */
	public Object[] getPopupMenuItemList()
	{
		// Without limited write access, every item is disabled and returned at once; visibility is
		// left as the previous call set it.
		boolean isEnabled = GuiUtil.getGuiSANBridge(this).getHost().hasLimitedWriteAccess()? true:false;
		if(isEnabled == false)
		{
			for(int i = 0; i < item.length; i++)
				item[i].setEnabled(false);
			return item;
		}
		
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XSANBridge xsb = xvts.getSANBridge();
		boolean isVTLDBOnline = 
			null != xsb && xsb.isVTLDBOnline();
		// Delete, export and move-to-library need the VTL database online.
		deleteMI.setEnabled(isVTLDBOnline);
		exportMI.setEnabled(isVTLDBOnline);
		moveToVLibMI.setEnabled(isVTLDBOnline);
			
		// Hidden on this path; it is also absent from item.
		moveToVDrivesMI.setVisible(false);
		
		replSeparatorMI.setVisible( isMenuReplicationVisible() );
		// Replication needs at least one tape in the vault as well as the enabled replication
		// option.
		replicationPM.setEnabled( 
			m_numTapesInVault > 0 && isMenuReplicationEnabled() 
		);
		replicationPM.setVisible( isMenuReplicationVisible() );
		// replicationPM ends		
		
		createReplMI.setEnabled( 
			m_numTapesInVault > 0 && isMenuReplicationEnabled() 
		);
		removeReplMI.setEnabled( 
			m_numTapesInVault > 0 && isMenuReplicationEnabled() 
		);

		// The shredding submenu is hidden in 64K-tape mode, while its children's visibility
		// follows only the shredding flag; the separator copies the submenu's visibility.
		tapeShreddingMI.setVisible(
			false == guisb.is64KTapeSupport() &&
			guisb.isTapeShreddingEnabled());
		tapeShreddingMI.setEnabled(guisb.isTapeShreddingEnabled());
		tapeShreddingSeparatorMI.setVisible(tapeShreddingMI.isVisible());
        shredTapesMI.setVisible(guisb.isTapeShreddingEnabled());
        shredTapesMI.setEnabled(guisb.isTapeShreddingEnabled());
		stopShredTapesMI.setVisible(guisb.isTapeShreddingEnabled());
		stopShredTapesMI.setEnabled(guisb.isTapeShreddingEnabled());
        

		return item;
	}

	
	/**
	 * method to handle selected event
	 * @param e action event
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Matched by identity against the shared static items; a source that matches none of them
		// is ignored.
		JMenuItem mi = (JMenuItem)e.getSource();
				
		if(mi == createMI)				createVirtualTape();
		else if(mi == deleteMI)			deleteVirtualTapeRes();
		else if(mi == msDeleteTapesMI)	msDeleteVirtualTapeRes();
		else if(mi == msExportTapesMI)	msExportVirtualTapes();
		else if(mi == exportMI)			exportTape();
		else if(mi == moveToVDrivesMI)	moveToVDrive();
		else if(mi == moveToVLibMI)		moveToVLib();
		else if(mi == msMoveToVLibMI)	multiMoveToVLib();
		else if(mi == createReplMI)		replicationSetupOption();
		else if(mi == removeReplMI)		removeReplicationOption();
        else if (mi == shredTapesMI)    shredTapes();
        else if (mi == stopShredTapesMI)    stopShredTapes();
		else if(mi == moveTapeToRemoteServerMI)		
			MULTINODE_MovingTapeFromVaultToRemoteServer(true);
		else if(mi == moveTapeToLocalServerMI)		
			MULTINODE_MovingTapeFromVaultToRemoteServer(false); 		
	}
	
	public final void createVirtualTape()
	{
		// The wizard action runs with a null event, and once it returns, the menu state and view
		// panel are refreshed.
		createTapeWizardAction.actionPerformed(null);
		updateMenuState(true);
		refreshViewPanel();
	}

	private void msExportVirtualTapes()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if( null == guisb) return;
		XSANBridge xsb = guisb.xsb;
		if( null == xsb) return;
		// Physical libraries and drives are gathered separately; export is refused only when both
		// lists are empty, so one drive with no library still proceeds.
		Enumeration enumTLEPhysicalTapeLibraries = xsb.enumTLEPhysicalTapeLibraries();
		Vector physicalLibsVec = new Vector();
		while( enumTLEPhysicalTapeLibraries.hasMoreElements() ) {
			physicalLibsVec.addElement(
				(XVirtualDev) enumTLEPhysicalTapeLibraries.nextElement()
			);
		}

		Enumeration enumTLEPhysicalTapeDrives = xsb.enumTLEPhysicalTapeDrives();
		Vector physicalDrivesVec = new Vector();
		while (enumTLEPhysicalTapeDrives.hasMoreElements()) {
			physicalDrivesVec.addElement(
					(XVirtualDev) enumTLEPhysicalTapeDrives.nextElement()
			);
		}
		if( physicalLibsVec.size() <= 0 && physicalDrivesVec.size() <= 0) {
			JOptionPane.showMessageDialog(
				Global.findTopMostActiveWindow(),
				XmlNodeStr.warningNoPhyLib,
				XmlNodeStr.warningNoPhyLibTitle,
				JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Constructing the wizard is the whole action; it is given the ids from the selection
		// stored by getMSPopupMenuItemList.
		ExportTapeWizard tapeExportWiz = 
			new ExportTapeWizard(
				Global.frame, 
				xsb, 
				this, 
				m_vidsWrap.vids()
			);
	}
	
	private final void msDeleteVirtualTapeRes()
	{
		deleteVirtualTapeRes(true);
	}	
		
	private final void deleteVirtualTapeRes()
	{
		deleteVirtualTapeRes(false);
	}
	
	/**
	 * delete the selected virtual tapes in the view panel
	 *
	 */
	public final void deleteSelectedTapes()
	{
		// Uses the view panel's current selection, not m_vidsWrap: zero tapes does nothing, one
		// tape is handed to that tape node's own delete with no refresh here, and two or more go
		// through the batch dialog.
		FSVidsWrap vidsWrap = getView().getVidsWrap();
		if(vidsWrap.size() <= 0)
			return;

		if(vidsWrap.size() == 1) {
			Object obj = getView().getSelectedValue();
			if(obj instanceof GuiBVTape)
			((GuiBVTape)obj).delete();
			return;
		}
		DeleteVirtualTapeDialog dlg = new DeleteVirtualTapeDialog(Global.frame, this, vidsWrap);
		// Recorded before dispose because afterTapeDeletion reads Global.lastOperation in 64K
		// mode.
		Global.lastOperation = dlg.getOperationStatus();
		dlg.dispose();
		afterTapeDeletion(GuiUtil.getGuiSANBridge(this));
	
	}
	
	private final void deleteVirtualTapeRes(boolean isMulti)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// 64K mode uses DeleteVirtualTapeDialog, which gets the stored selection when called from
		// the multi-selection menu; classic mode uses DeleteSANResDialog for the vault.
		if (guisb.is64KTapeSupport()) {
			// uses 64k tape support
			DeleteVirtualTapeDialog dlg;
			if( isMulti ) {
				dlg = new DeleteVirtualTapeDialog(Global.frame, this, m_vidsWrap);
			}
			else {
			dlg = new DeleteVirtualTapeDialog(Global.frame, this);
			}
			Global.lastOperation = dlg.getOperationStatus();
			dlg.dispose();
		}
		else {
			DeleteSANResDialog dlg = new DeleteSANResDialog(Global.frame, this);
			Global.lastOperation = dlg.getOperationStatus();
			dlg.dispose();
		}
		afterTapeDeletion(guisb);
		m_guisb.refreshObjectQueue();
	}
	
	private final void afterTapeDeletion(GuiSANBridge guisb)
	{
		updateMenuState(true);	
		// In 64K mode the view is refreshed only on OP_SUCCEEDED; outside it, the view is
		// refreshed whatever the result.
		if (guisb.is64KTapeSupport()) {
		  // Only refresh the view after a successful deletion.
		  if (Global.lastOperation == Global.OP_SUCCEEDED)
		    refreshViewPanel();
		}
		else
			refreshViewPanel();
	}	
	
	/**
	 * add virtual tape to san bridge.
	 * @param xvd  the xvirtual dev
	 * @return 0 on success, otherwise an error code.
	 */
	public final int addVirtualTape(XVirtualDev xvd)
	{
		// Returns -1 for a missing bridge or when the tape cannot be added to the configuration
		// tree; otherwise it returns 0 or the first non-zero code from client assignment or the
		// create RPC.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if( null == guisb ) return -1;
		int ret = 0;
		// Always add the tape in the XSB tree.
		if(false == guisb.xsb.addVirtualTape(xvd, -1) )
			return -1;
		
		// Outside 64K mode, type 25 tapes and stub tapes stop here after the partition update,
		// with no client assignment, RPC or tree node.
		if(   
			false == guisb.is64KTapeSupport() && 
			(
				25 == xvd.getType() ||
				xvd.isStubTape()
			)
		  )
		{
			XmlUtil.updateIPStorPartition(guisb.xsb);
			return 0;
		}
			
		// A non-zero result is passed back unchanged and the RPC is skipped.
		ret = GuiUtil.assignToTLEClient(guisb.xsb, xvd);
		if(ret != 0)
			return ret;
		
		ret = GuiUtil.createVirtualTapeRPC(guisb, xvd.getID(), -1);
		// Only classic mode adds a GuiVirtualDev child after a successful RPC; the panel is
		// refreshed only while the vault is the current tree node.
		if(false == guisb.is64KTapeSupport() && ret == 0)
		{
			GuiVirtualDev guivd = new GuiVirtualDev(xvd);
			GuiUtil.addChildNodeToTree(guivd, this, true);
			if(Global.currentTreeNode == this)
				refreshViewPanel();
		}
		return ret;
	}

	/**
	 * Add the gui representation of the virtual tape.
	 * @param xvd
	 */
	public final void addGuiVirtualTape(XVirtualDev xvd)
	{
		// Same tree step as the tail of addVirtualTape, with no configuration change or RPC.
		GuiVirtualDev guivd = new GuiVirtualDev(xvd);
		GuiUtil.addChildNodeToTree(guivd, this, true);
		if(Global.currentTreeNode == this)
			refreshViewPanel();
	}


	public final void exportTape()
	{
		GuiUtil.exportTape(this);		
	}

	public final void moveToVDrive()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		guisb.getHost();
		
		Vector tapes = null;
		Vector freeDrives = null;
		// 64K mode gets free standalone drives from BVTapeUtil; classic mode asks the first tape
		// in the vault, so that branch needs the vault to hold at least one tape.
		if (guisb.is64KTapeSupport()) {
			// uses updated 64k code
			freeDrives = BVTapeUtil.getFreeStandaloneDrives(guisb.xsb);
		}
		else {
			tapes = xvts.getVirtualTapes();
			XVirtualDev xvt = (XVirtualDev)tapes.elementAt(0);
			freeDrives = xvt.getFreeDrivesInStandalone();
		}
		
		// A null or empty drive list shows an error and no dialog is opened.
		if(freeDrives == null || freeDrives.size() <= 0)
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
										  XmlNodeStr.WarningMoveToDriveNoDriveAvailable, 
										  XmlNodeStr.GuiVirtualDev_title, 
										  JOptionPane.ERROR_MESSAGE);
			return;
		}
				 
		MoveToDrivesDialog dlg = new MoveToDrivesDialog(Global.frame, this);
	}
	
	private final void multiMoveToVLib()
	{
		moveToVLib(true);
	}

	private final void moveToVLib()
	{
		moveToVLib(false);
	}

	/**
	 * move tapes to virtual library.
	 */
	private final void moveToVLib(boolean isMulti)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if( null == guisb ) {
			Debug.out(2L, "GuiVD ", "guisb is null");
			return;
		}
		
		XSANBridge xsb = guisb.xsb;
		// At least one virtual tape library must exist; the multi-selection variant then passes
		// the stored selection to the dialog.
		Vector sourceVLibVec = xsb.getVirtualTapeLibraries() ;
		if (
			sourceVLibVec == null ||
			sourceVLibVec.size() == 0
		)
		{
			JOptionPane.showMessageDialog(
				Global.findTopMostActiveWindow(), 
				XmlNodeStr.WarningMoveTapeToVLibNoVLibAvailable, 
				XmlNodeStr.GuiVirtualDev_title, 
				JOptionPane.ERROR_MESSAGE);
			return;
		}
		if( isMulti ) {
			new MoveToVLibsDialog(Global.frame, this, m_vidsWrap);
		}
		else {
			new MoveToVLibsDialog(Global.frame, this);
		}
		m_guisb.refreshObjectQueue();
	}


	public final void cleanup()
	{
		xvts				= null;
	
		// The binding is dropped before the parent class does its own cleanup.
		super.cleanup();
	}


	/**
	 * Both this method and releaseVLibFromLocalSystem ignore their arguments and return 0.
	 */
	public int reserveVLibForLocalSystem(
			boolean showConfirmation,
			boolean dispMsg,
			String strTitle,
			boolean requestTransaction,
			boolean includeDrives
		)
	{
		return 0;
	}

	public int releaseVLibFromLocalSystem (
			boolean showConfirmation,
			boolean dispMsg,
			String strTitle,
			boolean requestTransaction,
			boolean includeDrives
		)
		{		
		return 0;
	}	
	
	public final boolean isMenuReplicationVisible()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Element 0 drives visibility together with the license check; isMenuReplicationEnabled
		// uses element 1, and a null bridge gives false there.
		boolean[] option = guisb.checkOption(13);
		return 	option[0]
				&& GuiUtil.isReplVisibleByLicense( guisb );		
	}

	
	public final boolean isMenuReplicationEnabled()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		boolean[] option = (guisb == null? null: guisb.checkOption(13));
			
		return (option == null? false:option[1]);
	}	
		
	public final void replicationSetupOption()  
	{			
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
			
		// Refused only when both license checks fail; if either passes, the wizard opens.
		if( !guisb.checkLicense(2,
	    		  false, Global.frame, XmlNodeStr.GuiVirtualDev_title) &&
			!guisb.checkLicense3(50,
				false,	Global.frame, XmlNodeStr.GuiVirtualDev_title, false ))
		{
			JOptionPane.showMessageDialog( Global.frame,
				XmlNodeStr.STR_ERR_MC_NO_LICENSE, XmlNodeStr.GuiVirtualDev_title,
				JOptionPane.ERROR_MESSAGE);
			return;
		}		
			
		// A non-empty stored selection runs the batch wizard on those tapes; otherwise the wizard
		// opens for the vault with a final argument of 1.
		if( null != m_vidsWrap && m_vidsWrap.size() > 0 ) {
			new BatchResWizard(
				Global.frame, 
				guisb.xsb, 
				guisb.xsb.getTLERepository(),
				24,
				"Replication",
				m_vidsWrap,
				this
			);
		}
		else {
			new BatchResWizard(
				Global.frame, 
				guisb.xsb, 
				guisb.xsb.getTLERepository(),
				24,
				"Replication",
				this,
				1
			);
		}
		refreshViewPanel();		
	}
	
	public final void removeReplicationOption()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		// Same choice as setup: with a selection it uses mode 0, otherwise a null list and mode 1.
		if( null != m_vidsWrap && m_vidsWrap.size() > 0 ) {
			new BatchRemoveReplicationDialog(
				Global.frame,
				this,
				m_vidsWrap,
				guisb.xsb,
				0
			);		 
		}
		else {
			new BatchRemoveReplicationDialog(
				Global.frame,
				this,
				null,
				guisb.xsb,
				1
			);
		}
		refreshViewPanel();
	}
	
     public final void shredTapes()
     {
        ShredTapesInBatchDialog dlg = null;
        // 64K mode passes the stored selection's ids, otherwise the dialog works on the vault; it
        // is shown only if construction reported no error.
        if (m_guisb.is64KTapeSupport()) {
        	dlg = new ShredTapesInBatchDialog(
           		Global.frame,
        		XmlNodeStr.ShredTapesInBatchDialog_title,
        		this,
        		m_vidsWrap.vids());
        }
        else {
        	dlg = new ShredTapesInBatchDialog(
            		Global.frame,
            		XmlNodeStr.ShredTapesInBatchDialog_title,
            		this);
        }
		if (false == dlg.hasErrorOccured())
		 dlg.show();
    }

     public final void stopShredTapes()
     {
        StopShredTapesInBatchDialog dlg = null;
        // Same branching and error check as shredTapes.
        if (m_guisb.is64KTapeSupport()) {
        	dlg = new StopShredTapesInBatchDialog(
        		Global.frame,
        		XmlNodeStr.StopShredTapesInBatchDialog_title,
        		this,
				m_vidsWrap.vids());
        }
        else {
        	dlg = new StopShredTapesInBatchDialog(
        		Global.frame,
        		XmlNodeStr.StopShredTapesInBatchDialog_title,
        		this);
        }
		if (false == dlg.hasErrorOccured())
	        dlg.show();
	}
	
	
	public final boolean MULTINODE_isMoveingTapeEnabled()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if( null == guisb ) return false;
		
		// Needs both write access and group membership; a missing bridge gives false.
		return guisb.hasWriteAccess()  && guisb.MNisInGroup();
	}

	public final void MULTINODE_MovingTapeFromVaultToRemoteServer(boolean isRemote )
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if( null == guisb ) return;
		
		// The wizard opens only when the license check passes; isRemote is true for the
		// remote-server item and false for the local one.
		if( guisb.checkLicense( 16777216, true,
			Global.frame, XmlNodeStr.GuiVirtualDev_title))
		{
			MNtapeMoveWizard wiz =
				new MNtapeMoveWizard( 
					Global.frame, 
					guisb, 
					null, 
					this,
					m_vidsWrap,
					isRemote
				);
		}			
	}	
}

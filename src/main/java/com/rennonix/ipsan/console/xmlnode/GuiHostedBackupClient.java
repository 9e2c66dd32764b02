package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.wizard.SANCliResWizard;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryEmulation;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;

/**
 * Tree node for the hosted backup client of one SAN bridge. Its children are
 * GuiHostedBackupConnection nodes, and library nodes can hold drive nodes beneath them.
 */
public class GuiHostedBackupClient extends GuiNode {
	protected XTapeLibraryEmulation xtle = null;
	
	public
	GuiHostedBackupClient(XTapeLibraryEmulation xtle) {
		super();
		this.xtle = xtle;
	}

	public XNode
	getXNode(){
		return xtle;
	}
	
	public void
	setXNode(XTapeLibraryEmulation xtle) {
		this.xtle = xtle;
	}
	
	// get the name of this node, will be append with the node type to be shown on tree view.
	public String
	getLabel(){
		// The label comes from the SAN bridge that owns the emulation, not from the emulation node
		// itself.
		return XmlUtil.getHostedBackupClientName(xtle.getSANBridge());
	}

	public String
	getClassName(){
		return "com.rennonix.ipsan.console.view.HostedBackupClientPanel";
	}
	
	public String
	getIconName(){
		return "tree_san_client.gif";
	}
	
	public final String
	contextHelpURL(){
		return "HostedBackupClient.html";
	}	
	
	//-------------------------------------------------
	static JMenuItem	assignMI = new PopupMenuItem(XmlNodeStr.GuiSANClient_MenuItem_AssignThisClient);
	static JMenuItem	unassignMI = new PopupMenuItem(XmlNodeStr.GuiSANClient_MenuItem_UNAssignThisClient);
	/**
	 * These menu items are static, so every instance shares them. Their enabled state is set again
	 * each time the popup list is built.
	 */
	static JMenuItem	item[] = {assignMI, unassignMI};
	
	public Object[]
	getPopupMenuItemList(){
		// Without limited write access, both items are disabled. Otherwise unassign is enabled
		// only while this node has connections.
		if(!GuiUtil.getGuiSANBridge(this).getHost().hasLimitedWriteAccess()){
			for(int i = 0; i < item.length; i++)
				item[i].setEnabled(false);
			return item;
		}else{
			assignMI.setEnabled(true);
			unassignMI.setEnabled(hasConnections());
		}
		return item;
	}
	
	public void
	actionPerformed(ActionEvent e){
		JMenuItem	mi = (JMenuItem)e.getSource();
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		
    	if(mi == assignMI){
    		// Assign goes ahead only when a SAN bridge node is found and the license check passes.
    		if(null==guisb || !guisb.checkLicense(160, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false))
    			return;//no server, no license or error when checking license.
    		assign();
    	}else if(mi == unassignMI){
    		unassign();
    	}
	}

	// add one virtual lib or drive (reserved for backup use) to this GuiHostedBackupClient node in the tree;
	// for a lib, its drives reserved for local use are moved under the new node.
	public GuiHostedBackupConnection
	addGuiHostedBackupConnection(XVirtualDev xvd) {
		// The constructor of GuiHostedBackupConnection links itself to its device, so a non-null
		// link means a node already exists.
		if (xvd.getGuiHostedBackupConnection() != null) {
			GuiHostedBackupConnection guihbc0 = (GuiHostedBackupConnection)xvd.getGuiHostedBackupConnection();
			return guihbc0;
		}
		// Fallback lookup by device ID. The enumeration includes this node itself, which the
		// instanceof test skips.
		Enumeration enumChild = this.depthFirstEnumeration();
		
		GuiHostedBackupConnection	guihbc = null;
		XVirtualDev					xhbvd = null;
		
		while(enumChild.hasMoreElements()){
			GuiNode guiNode = (GuiNode)enumChild.nextElement();
			if(!(guiNode instanceof GuiHostedBackupConnection))
				continue;
			guihbc = (GuiHostedBackupConnection)guiNode;
			xhbvd = (XVirtualDev)guihbc.getXNode();
			if( xhbvd.getID() == xvd.getID() )
				return guihbc;
		}
			
		guihbc = new GuiHostedBackupConnection(xvd);
		if(xvd.isVirtualTapeLibrary()){
			GuiUtil.addChildNodeToTree(guihbc, this, true, false);
			// Drives that already have a node are moved under the new library node. Drives that
			// have no node yet are left alone.
			Enumeration enumDrives = xvd.enumDrivesReserveForLocalUse();
			while(enumDrives.hasMoreElements()) {
				XVirtualDev xdrive = (XVirtualDev)enumDrives.nextElement();
				GuiHostedBackupConnection guiDrive = (GuiHostedBackupConnection)xdrive.getGuiHostedBackupConnection();
				if(guiDrive != null) {
					GuiUtil.removeNodeFromTree(guiDrive);
					GuiUtil.addChildNodeToTree(guiDrive, guihbc, true, false);
				}
			}
		}else if(xvd.isStandaloneVirtualTapeDrive()) {
			GuiUtil.addChildNodeToTree(guihbc, this, true, false);
		}else if(xvd.isVirtualTapeDrive()) {
			// A drive inside a library goes under the library's node when the library is reserved
			// for local use. That library node is created first, by recursion, if needed.
			// Otherwise the drive goes directly under this client.
			XNode xnode = xvd.getParent();
			if(!(xnode instanceof XVirtualDev))
				return null;//only virtual dev can reserve resource for back-up use.
			XVirtualDev xpvd = (XVirtualDev)xnode;
			if(xpvd.isReserveForLocalUse()) {
				GuiHostedBackupConnection guiphbc = addGuiHostedBackupConnection(xpvd);
				GuiUtil.addChildNodeToTree(guihbc, guiphbc, true, false);
			}else{
				GuiUtil.addChildNodeToTree(guihbc, this, true, false);				
			}
		}
		return guihbc;
	}

	/*
	 * Note: 1. this node is tied to one iSCSI Client (initaitor).
	 * 		 2. used to assign hosted-backup device.
	 */
	final public void
	assign() {
		((IConsoleFrame)Global.frame).setBusy(true);
		new SANCliResWizard(Global.frame, null/*iSCSI node*/, 
											(XSANBridge)GuiUtil.getGuiSANBridge(this).getXNode(), this);
		((IConsoleFrame)Global.frame).setBusy(false);
	}
	
	/*
	 * Note: 1. this node is tied to one iSCSI Client (initaitor).
	 * 		 2. used to unassign hosted-backup device.
	 */
	final public void
	unassign() {
		((IConsoleFrame)Global.frame).setBusy(true);
		new UnassignHostedBackupResDialog(Global.frame, this);
		((IConsoleFrame)Global.frame).setBusy(false);
		
		// Runs after the dialog, since the dialog may have removed connections and changed the
		// child count.
		updateMenuState(true);
	}

	public void
	deleteGuiHostedBackupConnection(int id) {
		GuiHostedBackupConnection guihbc = getGuiHostedBackupConnectionByID(this, id);
		if(guihbc == null)
			return;//should not happen
		
		// Children are copied first because removing nodes while enumerating them would change the
		// enumeration.
		Vector vctrDrives = new Vector();
		Enumeration enumDrives = guihbc.children();
		while(enumDrives.hasMoreElements())
			vctrDrives.add(enumDrives.nextElement());
		//move drives reserved for local use to this client node
		for(int i=0; i<vctrDrives.size(); i++) {
			GuiHostedBackupConnection guiDrive = (GuiHostedBackupConnection)vctrDrives.get(i);
			GuiUtil.removeNodeFromTree(guiDrive);
			// Drives not reserved for local use are removed and not re-added anywhere.
			if( ((XVirtualDev)guiDrive.getXNode()).isReserveForLocalUse() )
				GuiUtil.addChildNodeToTree(guiDrive, this, true, false);
		}
		//after all drives are moved, can delete group.
		GuiUtil.removeNodeFromTree(guihbc);
	}

	private GuiHostedBackupConnection
	getGuiHostedBackupConnectionByID(GuiNode guinode, int id) {
		Enumeration enumDevs = guinode.children();
		while(enumDevs.hasMoreElements()) {
			// Assumes every child at every level is a GuiHostedBackupConnection.
			GuiHostedBackupConnection guihbc = (GuiHostedBackupConnection)enumDevs.nextElement();
			XVirtualDev xvd = (XVirtualDev)guihbc.getXNode();
			if(  xvd.getID() == id )
				return guihbc;
			GuiHostedBackupConnection guihbc1 = getGuiHostedBackupConnectionByID(guihbc, id);
			if( guihbc1 != null )
				return guihbc1;
		}
		return null;
	}

	final public void
	cleanup() {
		// The menu item fields are static and shared by all instances, so they are not cleared
		// here.
		super.cleanup();
	}
	//---------------------------------------------------
	private boolean
	hasConnections() {
		return (this.getChildCount() > 0);
	}
	    
}

/*
 * Keeps a tree node listing virtual tape drives in step with an XVirtualTapeDrives model. The
 * constructor builds one GuiVirtualTapeDrive child per drive in the model. refreshXNode applies
 * add, update and delete commands from a server XMLNode to those children. In reset-only mode it
 * instead rebinds existing children to fresh model objects. Creating a drive first pushes the
 * whole configuration to the server, and the child is added to the tree only if the server returns
 * 0. The popup menu and actions are gated on write access and on the VTL database being online.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.rpc.TLECreateVDriveArgs;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XMLNodeParser;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualTapeDrives;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.JMenuItem;

public class GuiVirtualTapeDrives extends GuiNode
{	
	/**
	 * Model behind this node; set by the constructor or resetXNode and cleared to null by cleanup.
	 */
	public XVirtualTapeDrives xvtds = null;
	/**
	 * After construction this holds the child built for the last enumerated drive; refreshXNode
	 * declares its own local of the same name.
	 */
	GuiVirtualTapeDrive guivtd = null;
	
	public GuiVirtualTapeDrives()
	{
	}
	
	public GuiVirtualTapeDrives(XVirtualTapeDrives xvtds)
	{
		this.xvtds = xvtds;
		this.xvtds.setUserObject(this);
		
		XVirtualDev xvtd;
    	// One child is added per enumerated drive, in the model's enumeration order; an empty
    	// model leaves the node childless.
    	for(Enumeration enumVirtualTapeDrives = xvtds.enumVirtualTapeDrives(); enumVirtualTapeDrives.hasMoreElements(); )
    	{
			xvtd = (XVirtualDev)enumVirtualTapeDrives.nextElement();
			guivtd = new GuiVirtualTapeDrive(xvtd);
			GuiUtil.addChildNodeToTree(guivtd, this, true, false);			
    	}	

	}
	
	public XNode getXNode()
	{
		return xvtds;
	}

	public final void refreshXNode(XMLNode node, boolean resetGuiXMLRelationOnly) {
		GuiUtil.getGuiSANBridge(this);

		// Only sub nodes of type "VirtualDev" are handled; any other type is skipped.
		for (int i = 0; i < node.subNode.length; i++) {
			XMLNode subNode = node.subNode[i];
			String type = new String(subNode.objType);
			if (type.equals("VirtualDev")) {
				GuiVirtualTapeDrive guivtd;
				// This parsed copy is used only for its ID and name; the tree node for an add is
				// bound to the object already held in xvtds under that ID.
				XVirtualDev virtualTapeDrive = new XVirtualDev(subNode, null, true);
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					XVirtualDev xvtd = xvtds.getVirtualTapeDrive(virtualTapeDrive.getID());
					// In reset-only mode no tree node is created; a child with the same ID is
					// rebound to the model object and refreshed recursively, and an unmatched ID
					// is ignored.
					if(resetGuiXMLRelationOnly){
						if((guivtd = findGuiVirtualTapeDrive(virtualTapeDrive.getID()))!= null ){
							guivtd.resetXNode(xvtd);	
						    guivtd.refreshXNode(subNode, resetGuiXMLRelationOnly);
						}
					}else{
						Debug.out(5L,"GuiVTDs "," Add Gui VirtualTapeDrive");
						guivtd = new GuiVirtualTapeDrive(xvtd);
						GuiUtil.addChildNodeToTree(guivtd, this, true);
						Global.addStatusInfo(this,Util.formatMessage(XmlNodeStr.StatusMsg_Refresh_VirtualTapeDriveAdded_text, virtualTapeDrive.getID()+"\t"+virtualTapeDrive.getName(),"\t"));
					}
				} else {
					// Update and delete both need an existing child with the ID; updates apply in
					// both modes, deletes only when not resetting.
					if( (guivtd = findGuiVirtualTapeDrive(virtualTapeDrive.getID())) != null ){
						if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
							guivtd.refreshXNode(subNode,resetGuiXMLRelationOnly);
							Debug.out(5L,"GuiVTDs "," Update Gui VirtualTapeDrive");
						} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE && !resetGuiXMLRelationOnly) {		
								Debug.out(5L,"GuiVTDs "," Delete Gui VirtualTapeDrive");
								GuiUtil.removeNodeFromTree(guivtd);				
								// The message lists name then ID, read from the removed child's
								// model, whereas the add message lists ID then name; e.g. ID 7
								// named VT1 gives "VT1\t7" here.
								Global.addStatusInfo(this,Util.formatMessage(XmlNodeStr.StatusMsg_Refresh_VirtualDriveDeleted_text,guivtd.xvtd.getName()+"\t"+guivtd.xvtd.getID(),"\t"), 0);			
						}
					}
				}
			}
		}
	}

	/**
	 * Linear scan of direct children that skips non-drive nodes and returns the first with a
	 * matching ID, or null.
	 */
	private GuiVirtualTapeDrive findGuiVirtualTapeDrive(int id) {
		Enumeration enumChild = children();
		while (enumChild.hasMoreElements()) {
			GuiNode guinode = (GuiNode) enumChild.nextElement();
			if (guinode instanceof GuiVirtualTapeDrive) {
				GuiVirtualTapeDrive guivtd = (GuiVirtualTapeDrive) guinode;
				if (id == guivtd.xvtd.getID()) {
					return guivtd;
				}
			}
		}
		return null;
	}
		
	/**
	 * The server result is passed back unchanged; a child is added only on 0, and the view panel
	 * is refreshed only while this node is selected.
	 */
	public final int addVirtualTapeDrive(XVirtualDev xvtd)
	{
		int res = addVirtualTapeDriveToXML(xvtd);

		if(res == 0)
		{
			GuiVirtualTapeDrive guivd = new GuiVirtualTapeDrive(xvtd);
			GuiUtil.addChildNodeToTree(guivd, this, true);
			if (Global.currentTreeNode == this)
				refreshViewPanel();
		}
		return res;
	}
	
	public final int addVirtualTapeDriveToXML(XVirtualDev xvtd)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if (Global.isRemoteXML == true)
		{
			SANHost sanHost = guisb.getHost();
			int nRet = 0;
        
            try {
				// The entire XML is regenerated on each pass, so a pass after recoverNextVDev
				// sends the configuration as it stands then.
				while (true)
				{
					String xml = GuiUtil.getEntireXML(guisb);
					// A null configuration is turned into an exception so the catch block aborts
					// the bridge and maps it to an error code.
					if (xml == null)
						throw new Exception();

	            	TLECreateVDriveArgs args = new TLECreateVDriveArgs(sanHost.getHandle(), xvtd.getID(), xml.getBytes());
	            	nRet = sanHost.getRPCServer().SANConsoleRPCTLECreateVDrive_1(args);
				    
	            	// on this server error, retry as long as another virtual device can be recovered
	            	if (nRet == -2146631156 && guisb.xsb.getLogicalResources().recoverNextVDev(xvtd) > 0)
	            		nRet = 0;
	            	else {
	            		break;
	            	}
				}
	            // Any nonzero code left after the loop aborts the pending bridge changes; only the
	            // success path reaches commit.
	            if (nRet != 0) {
		            guisb.abort();
	            	return nRet;
	            }
	        } catch(Exception ex) {
	            guisb.abort();
	            return IPStorError.getErrorCode(ex);
	        }

	        guisb.commit();
	        return 0;
		}
		else
		{
			// In local mode, saving the server configuration replaces the RPC, and its result is
			// returned directly.
			return GuiUtil.saveServerConfiguration(guisb);
		}
	}

	public final String getLabel()
	{
		return XmlNodeStr.GuiVirtualTapeDrive_Label;
	}

	public final String getClassName()
	{
		return "com.rennonix.ipsan.console.view.VirtualTapeDrivesPanel";
	}

	public final String getIconName()
	{
		return "tree_virtual_tape_drives.gif";
	}

	public final String contextHelpURL()
	{
		return "VirtualTapeDrives.html";
	}
	
	public void resetXNode(XVirtualTapeDrives xvtds) 
	{
		this.xvtds = xvtds;
		this.xvtds.setUserObject(this);
	}
	
	public void setXNode(XNode rootNode) 
	{
	
	}

	public final void cleanup()
	{
		xvtds = null;
		super.cleanup();
		
	}
	/**
	 * Without write access every item is disabled regardless of database state. Otherwise create
	 * requires the VTL database to be online, and delete-multiple also requires at least one
	 * drive.
	 */
	public Object[] getPopupMenuItemList() {
		XSANBridge xsb = xvtds.getSANBridge();
		boolean isDBOnline = xsb != null? xsb.isVTLDBOnline(): false; 
		if(!GuiUtil.getGuiSANBridge(this).getHost().hasWriteAccess()){
			for(int i=0; i< item.length; i++)
				item[i].setEnabled(false);
			return item;
		}
		createMI.setEnabled(isDBOnline);
		deleteMultiDrivesMI.setEnabled(isDBOnline && xvtds.getVirtualTapeDrivesCount()>0);
		return item;
	}

	/**
	 * These items are static and shared by every instance, so getPopupMenuItemList resets their
	 * enabled state on each call.
	 */
	static JMenuItem createMI = new PopupMenuItem(XmlNodeStr.GuiVirtualTapeDrive_MenuItem_CreateDrive,"tb_srwizard.gif");
	static JMenuItem deleteMultiDrivesMI = new PopupMenuItem(XmlNodeStr.DeleteMultipleDrivesMenu,"tb_delete_san_resource.gif");
	static JMenuItem[] item = { createMI,deleteMultiDrivesMI};

	public void actionPerformed(ActionEvent e){
		JMenuItem mi = (JMenuItem) e.getSource();
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if(mi == createMI ){
			// Creation needs a bridge and a passing license check; the delete-multiple branch
			// performs no such check.
			if (guisb == null || guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)==false)
				return;
			driveResourceWizard();
		}else if(mi == deleteMultiDrivesMI){
			deleteMultipleDrives();
		}
	}

	public final void driveResourceWizard(){
		// The wizard action is invoked directly with a null event, and the menu and panel are
		// refreshed once it returns.
		createDriveResourceWizardAction.actionPerformed(null);
		updateMenuState(true);
		refreshViewPanel();
	}
	
	public final void deleteMultipleDrives(){
		RPC.call.deleteMultipleDrives(this);
	}

	public void updateMenuState(boolean multifunc){
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
			return;
		// New requires the VTL database to be online as well, while delete depends only on
		// multifunc.
		newAction.setEnabled(multifunc && guisb.xsb != null && guisb.xsb.isVTLDBOnline());
		deleteAction.setEnabled(multifunc);
		super.updateMenuState(multifunc);
	}

}

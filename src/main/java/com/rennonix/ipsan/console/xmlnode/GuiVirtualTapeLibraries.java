/*
 * Keeps a tree node listing virtual tape libraries in step with an XVirtualTapeLibraries model, in
 * the same way as the drives node. The constructor adds one GuiVirtualTapeLibrary child per
 * library. refreshXNode applies add, update and delete commands from a server XMLNode, or only
 * rebinds existing children when resetting. Deleting moves the tree selection off the library
 * before removing it. Creating a library sends the whole configuration by RPC in remote mode and
 * commits or aborts the bridge. Its outcome is reported in the status area at different levels for
 * failure and timeout. The popup's single create item requires write access and an online VTL
 * database.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.rpc.TLECreateVLibArgs;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XMLNodeParser;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualTapeLibraries;
import com.rennonix.rpc.RPCTimeoutException;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.JMenuItem;

public class GuiVirtualTapeLibraries extends GuiNode
{	
	/**
	 * Model behind this node; set by the constructor or resetXNode and cleared by cleanup.
	 */
	public XVirtualTapeLibraries xvtls = null;
	/**
	 * After construction this holds the child for the last enumerated library; refreshXNode uses a
	 * local of the same name.
	 */
	GuiVirtualTapeLibrary guivtl = null;
	
	public GuiVirtualTapeLibraries()
	{
	}
	
	public GuiVirtualTapeLibraries(XVirtualTapeLibraries xvtls)
	{
		this.xvtls = xvtls;
		this.xvtls.setUserObject(this);
		
		XVirtualDev xvtl;
    	for(Enumeration enumVirtualTapeLibraries = xvtls.enumVirtualTapeLibraries(); enumVirtualTapeLibraries.hasMoreElements(); )
    	{
			xvtl = (XVirtualDev)enumVirtualTapeLibraries.nextElement();
			guivtl = new GuiVirtualTapeLibrary(xvtl);
			// One child per enumerated library, in enumeration order.
			GuiUtil.addChildNodeToTree(guivtl, this, true, false);			
    	}	

	}
	
	public XNode getXNode()
	{
		return xvtls;
	}
	
	public final void refreshXNode(XMLNode node, boolean resetGuiXMLRelationOnly) {
		GuiUtil.getGuiSANBridge(this);

		for (int i = 0; i < node.subNode.length; i++) {
			XMLNode subNode = node.subNode[i];
			String type = new String(subNode.objType);
			if (type.equals("VirtualDev")) {
				GuiVirtualTapeLibrary guivtl;

				// Parsed with false as the third argument, where the drives node passes true; only
				// its ID is used, since the add status message reads ID and name from the model's
				// object.
				XVirtualDev virtualTapeLibrary = new XVirtualDev(subNode, null, false);
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					XVirtualDev xvtl = xvtls.getVirtualTapeLibrary(virtualTapeLibrary.getID());
					// Reset-only mode rebinds and recursively refreshes a child with the same ID,
					// and never creates one; an unmatched ID is ignored.
					if(resetGuiXMLRelationOnly){
						if( (guivtl = findGuiVirtualTapeLibrary(virtualTapeLibrary.getID())) != null){
							guivtl.resetXNode(xvtl);
							guivtl.refreshXNode(subNode, resetGuiXMLRelationOnly);
						}
					}else{
						guivtl = new GuiVirtualTapeLibrary(xvtl);
						GuiUtil.addChildNodeToTree(guivtl, this, true);
						Global.addStatusInfo(this,Util.formatMessage(XmlNodeStr.StatusMsg_Refresh_VirtualTapeLibraryAdded_text, (xvtl).getID()+"\t"+(xvtl).getName(),"\t"));
					}
				} else {
					// Update and delete need an existing child; deletes are ignored in reset-only
					// mode.
					if( (guivtl = findGuiVirtualTapeLibrary(virtualTapeLibrary.getID())) != null ){
						if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
							Debug.out(5L,"GuiVTLs "," Update Gui VirtualTapeLibrary");
							guivtl.refreshXNode(subNode,resetGuiXMLRelationOnly);
						} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE && !resetGuiXMLRelationOnly) {
							Debug.out(5L,"GuiVTLs "," Update Gui VirtualTapeLibrary");
							// If the library or its guivts child is selected, selection moves to
							// the library's parent row first so it does not stay on a node being
							// removed.
							if (Global.currentTreeNode == guivtl || Global.currentTreeNode.equals(guivtl.guivts))
								Global.tree.setSelectionRow(GuiUtil.getParentRowByNode(guivtl));
							GuiUtil.removeNodeFromTree(guivtl);
							Global.addStatusInfo(this,Util.formatMessage(XmlNodeStr.StatusMsg_Refresh_VirtualLibraryDeleted_text,guivtl.xvtl.getName()+"\t"+guivtl.xvtl.getID(),"\t"), 0);			
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the first direct library child whose model ID matches, or null; non-library children
	 * are skipped.
	 */
	private GuiVirtualTapeLibrary findGuiVirtualTapeLibrary(int id) {
		Enumeration enumChild = children();
		while (enumChild.hasMoreElements()) {
			GuiNode guinode = (GuiNode) enumChild.nextElement();
			if (guinode instanceof GuiVirtualTapeLibrary) {
				GuiVirtualTapeLibrary guivtl = (GuiVirtualTapeLibrary) guinode;
				if (id == guivtl.xvtl.getID()) {
					return guivtl;
				}
			}
		}
		return null;
	}
		
	public final int addVirtualTapeLibrary(XVirtualDev xvtl)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		// Only a result of 0 adds the child; any other code is returned to the caller unchanged.
		int res = addVirtualTapeLibraryToXML(xvtl);

		if(res == 0)
		{
			GuiVirtualTapeLibrary guivtl = new GuiVirtualTapeLibrary(xvtl);
			GuiUtil.addChildNodeToTree(guivtl, this, true);
			if (Global.currentTreeNode == this)
				refreshViewPanel();
		}
		return res;
	}
	
	public final int addVirtualTapeLibraryToXML(XVirtualDev xvtl)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if (Global.isRemoteXML == true)
		{
			SANHost sanHost = guisb.getHost();
			int nRet = 0;

			try
            {
				// Each pass rebuilds the entire XML, so a pass after recoverNextVDev sends the
				// updated configuration.
				while (true)
				{
					String xml = GuiUtil.getEntireXML(guisb);
					if (xml == null)
						throw new Exception();

					TLECreateVLibArgs args = new TLECreateVLibArgs(sanHost.getHandle(), xvtl.getID(), xml.getBytes());
					nRet = sanHost.getRPCServer().SANConsoleRPCTLECreateVLib_1(args);
				    
        	    	// on this server error, retry as long as another virtual device can be recovered
        	    	if (nRet == -2146631156 && guisb.xsb.getLogicalResources().recoverNextVDev(xvtl) > 0)
        	    		nRet = 0;
        	    	else {
        	    		break;
        	    	}
				}
        	    // A nonzero final code aborts the bridge and posts a failure message,
        	    // tab-separated as name then ID, at level 2.
        	    if (nRet != 0)
            	{
					guisb.abort();
            	    
            	    Global.addStatusInfo(this, Util.formatMessage(XmlNodeStr.StatusMsg_FailedToCreateVLib, xvtl.getName()+"\t"+xvtl.getID(), "\t"), 2);
            	    return nRet;
            	}
            }
            catch (RPCTimeoutException timeout)
            {
				guisb.abort();
			   Global.addStatusInfo(this, Util.formatMessage(XmlNodeStr.StatusMsg_CreateVLib_Timeout, xvtl.getName()+"\t"+xvtl.getID(), "\t"), 1);
			   return IPStorError.getErrorCode(timeout);
            }
            catch(Exception ex)
            {
				guisb.abort();
				Global.addStatusInfo(this, Util.formatMessage(XmlNodeStr.StatusMsg_FailedToCreateVLib, xvtl.getName()+"\t"+xvtl.getID(), "\t"), 2);
                return IPStorError.getErrorCode(ex);
            }
            // The bridge is committed only when the loop ends with 0.
            guisb.commit();
            return 0;
		}
		else
		{
			// In local mode the configuration is saved instead, and its result is returned as is.
			return GuiUtil.saveServerConfiguration(guisb);
		}
	}

	public String getLabel()
	{
		return XmlNodeStr.GuiVirtualTapeLibraries_Label;
	}

	public String getClassName()
	{
		return "com.rennonix.ipsan.console.view.VirtualTapeLibrariesPanel";
	}

	public String getIconName()
	{
		return "tree_virtual_tape_libraries.gif";
	}

	public final String contextHelpURL()
	{
		return "VirtualTapeLibraries.html";
	}
	
	public void updateMenuState(boolean multiFunc){
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
			return;
		// Only newAction is set here, and it needs the VTL database online; other actions are left
		// to the superclass.
		newAction.setEnabled(multiFunc && guisb.xsb != null && guisb.xsb.isVTLDBOnline());
		super.updateMenuState(multiFunc);
	}

	public void refreshXNode(XNode rootNode) 
	{
	}
	
	public void resetXNode(XVirtualTapeLibraries xvtls) 
	{
		this.xvtls = xvtls;
		this.xvtls.setUserObject(this);
	}
	
	public void setXNode(XNode rootNode) 
	{
	}

	public final void cleanup()
	{
		xvtls = null;
		super.cleanup();
		
	}

	/**
	 * Static items shared by every instance, so their enabled state is recomputed on each popup
	 * request.
	 */
	static JMenuItem createMI = new PopupMenuItem(XmlNodeStr.GuiVirtualTapeLibraries_MenuItem_CreateLibrary, "tb_srwizard.gif");
	static JMenuItem[] item = { createMI };
	/**
	 * Without write access the item is disabled; otherwise it is enabled only when a bridge exists
	 * and its VTL database is online.
	 */
	public Object[] getPopupMenuItemList() {
		XSANBridge xsb = xvtls.getSANBridge();
		if(!GuiUtil.getGuiSANBridge(this).getHost().hasWriteAccess()){
			for(int i=0; i< item.length; i++)
				item[i].setEnabled(false);
			return item;
		}
		createMI.setEnabled(xsb != null && xsb.isVTLDBOnline());
		return item;
	}
	
	public void actionPerformed(ActionEvent e){
		JMenuItem mi = (JMenuItem) e.getSource();
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if(mi == createMI ){
			// The wizard runs only if a bridge exists and the license check passes.
			if (guisb == null || guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)==false)
				return;
			libraryResourceWizard();
		}
	}

	public final void libraryResourceWizard(){
		// The wizard action is called directly with a null event, followed by a menu and view
		// refresh.
		createLibraryResourceWizardAction.actionPerformed(null);
		updateMenuState(true);
		refreshViewPanel();
	}
	public final XVirtualTapeLibraries getVirtualTapeLibraries(){
		return xvtls;
	}
}

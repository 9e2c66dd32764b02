/*
 * Tree node for one virtual tape library or drive that is assigned for hosted backup, placed under
 * a client node or inside a library's group. The constructor registers the node on its device so
 * the client node can find it again. The single popup action runs delete(), which either opens the
 * multi-device unassign dialog or calls the overload that releases the device from local use and
 * posts a status message.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.xmlconfig.IVirtualTapeContainer;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class GuiHostedBackupConnection extends GuiNode{
	protected XVirtualDev xvd = null;
	
	public
	GuiHostedBackupConnection(XVirtualDev xvd){
		super();
		this.xvd = xvd;
		// This back-reference lets GuiHostedBackupClient.addGuiHostedBackupConnection return the
		// existing node for a device instead of building a second one.
		xvd.setGuiHostedBackupConnection(this);
		// Only library nodes accept children, since the client node moves a library's locally
		// reserved drives beneath it.
		this.setAllowsChildren((xvd.isVirtualTapeLibrary()) ? true : false);
	}
		
	public XNode
	getXNode(){
		return xvd;
	}
	
	// get the name of this node, will be append with the node type to be shown on tree view.
	public String
	getLabel(){
		return xvd.getName();
	}

	public String
	getClassName(){
		return "com.rennonix.ipsan.console.view.HostedBackupConnectionPanel";
	}
	
	public String
	getIconName(){
		// The icon comes from the device's own tree node, stored as its user object, so that
		// object must be a GuiNode.
		GuiNode guiNode = (GuiNode)xvd.getUserObject();
		return guiNode.getIconName();
	}
	
	public final String
	contextHelpURL(){
		return "HostedBackupConnection.html";
	}
	
	/////////////////////////////////////////////////////////////////////
	static JMenuItem	unassignMI	= new PopupMenuItem(XmlNodeStr.GuiVirtualDevConnection_MenuItem_UnassignSANResource);
	static JMenuItem	item[]	= {unassignMI};	

	public Object[]
	getPopupMenuItemList(){
		boolean writable = GuiUtil.getGuiSANBridge(this).getHost().hasLimitedWriteAccess();
		for(int i = 0; i < item.length; i++)
			item[i].setEnabled(writable);
		
		return item;
	}
	
	public void
	actionPerformed(ActionEvent e){
		JMenuItem	mi = (JMenuItem)e.getSource();
		GuiUtil.getGuiSANBridge(this);
	
		if(mi == unassignMI){
			// Inside a library group, only a drive that is not standalone may be unassigned by
			// itself; any other device gets an error dialog and nothing is deleted.
			if(getParent() instanceof GuiHostedBackupConnection) {
				boolean	canBeUnassigned = false;
				if(xvd.isVirtualTapeDrive())
					if(!xvd.isStandaloneVirtualTapeDrive())
						canBeUnassigned = true;
				if(!canBeUnassigned) {
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
							XmlNodeStr.GuiVirtualDevConnection_FailToUnassignDeviceInGroup_text,
							XmlNodeStr.GuiVirtualDevConnection_IPStorConsole_text, JOptionPane.ERROR_MESSAGE);
					return;
				}
			}			
			delete();
		}
	}

	// returns: 0 - OK, otherwise failed
	final int
	delete() {
		boolean multiDel = false;
		XSANBridge xsb = xvd.getSANBridge();
		Enumeration enumC = this.children();
		// The multi-device path needs a SAN bridge, a client node as parent and at least one
		// child. For example, a library holding two drive nodes opens the dialog, while a library
		// with no children takes the single-device path.
		if(xsb!=null && getParent() instanceof GuiHostedBackupClient && enumC.hasMoreElements()) {
			//如果client下面有GuiVirtualConnection, 又删除了一个GuiVirtualConnection时,
			//且vdev是vlib, 进入删除多台设备路径;
			//如果vdev不是vlib, 即只删除一台vdev, 仍然走删除一台设备路径
			while(enumC.hasMoreElements()) {
				GuiNode guiNode = (GuiNode)enumC.nextElement();
				if(guiNode instanceof GuiHostedBackupConnection && xvd.isVirtualTapeLibrary()) {
					multiDel = true;
					break;
				}
			}
		}
		if(multiDel) {
			// delete multiple virtual dev
			new UnassignHostedBackupResDialog(Global.frame, (GuiHostedBackupClient)getParent(), this);		
			return 0;
		}
		else {
			// A grouped drive or a library-owned drive is released alone, without its sibling
			// drives.
			boolean includeDrives = true;
			if(getParent() instanceof GuiHostedBackupConnection)
				includeDrives = false;
			else if(xvd.isVirtualTapeDrive())
				if( !xvd.isStandaloneVirtualTapeDrive() )
					includeDrives = false;
			return delete(GuiUtil.getGuiSANBridge(this), true, true, includeDrives);
		}
	}	
	
	/*
	 * Note: 1. this node is tied to one iSCSI Initiator.
	 * 		 2. used to unassign device
	 */
	final public int
	delete(GuiSANBridge guisb, boolean bShowConfirmMessage, boolean requestTransaction, boolean includeTapeDrives) {
		if(guisb == null) {
			return 0;
		}
		if(this.xvd == null){
			return 0;
		}
		GuiHostedBackupClient guihbc = guisb.getGuiHostedBackupClient();
		// This replaces the field itself, so after it runs, getXNode returns the parent library
		// and the whole library is released.
		if(xvd.isVirtualTapeDrive() && xvd.getParent() instanceof XVirtualDev)
			if(includeTapeDrives)
				xvd = (XVirtualDev)xvd.getParent();
		// The flag bShowConfirmMessage is passed for both of the first two arguments.
		IVirtualTapeContainer guitvc = (IVirtualTapeContainer)xvd.getUserObject();
		int result = guitvc.releaseVLibFromLocalSystem(bShowConfirmMessage, bShowConfirmMessage, 
				XmlNodeStr.ReleaseFromLocalUse_title, requestTransaction, includeTapeDrives);
		// A result of 0 marks success, and any other value marks failure.
		Global.lastOperation = ( result == 0 ? Global.OP_SUCCEEDED : Global.OP_FAILED );
		Global.addStatusMessage(this, 
					Util.formatMessage(XmlNodeStr.StatusMsg_UnassignDeviceSuccess_text, 
							xvd.getName()+ "\t" + guihbc.getLabel(), "\t"), 
					Util.formatMessage(XmlNodeStr.StatusMsg_FailToUnassignDevice_text, 
							xvd.getName()+ "\t" + guihbc.getLabel(), "\t"));
		return result;
	}

	final public void
	cleanup() {
		super.cleanup();
	}
	
	//---------------------------------------------------
	
}

/*
 * Acts as the tree node that holds the copy managers of a SAN bridge and offers an add action. The
 * constructor registers the node on its model and adds a GuiCopyManager child for each device the
 * model already lists. Adding runs a dialog to get a vendor, then creates and attaches a new
 * XVirtualDev. It persists that device by a transaction and RPC in remote mode, or by a local save
 * otherwise, and only then inserts the tree node and commits.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.rpc.AddCopyManagerArgs;
import com.rennonix.ipsan.xmlconfig.XCopyManagerResources;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class GuiCopyManagerResources extends GuiNode {
  public XCopyManagerResources xcmr = null;

  public GuiCopyManagerResources() {}

  public GuiCopyManagerResources(XCopyManagerResources xcmr) {
    this.xcmr = xcmr;
    xcmr.setUserObject(this);
    
    Enumeration enumVD = xcmr.enumCopyManagerResources();
    while (enumVD.hasMoreElements()) {
        XVirtualDev xvd = (XVirtualDev) enumVD.nextElement();
        GuiNode guiNode = new GuiCopyManager(xvd);
        GuiUtil.addChildNodeToTree(guiNode, this);
    }
  }

  public XNode getXNode() {
	return xcmr;
  }
  
  public final void resetXNode(XCopyManagerResources xcmr) {
	this.xcmr = xcmr;
	xcmr.setUserObject(this);
  }

  public final void setXNode(XCopyManagerResources xcmr) {
	this.xcmr = xcmr;
	xcmr.setUserObject(this);
  }
	  
  public String getLabel() {
	return XmlNodeStr.GuiCopyManagerResources_Label;
  }

  public String getClassName() {
	return "com.rennonix.ipsan.console.view.CopyManagerResourcesPanel";
  }

  public String getIconName() {
	return "tree_san_resources.gif";
  }
  
  public final String contextHelpURL()
  {
	return "HTMLUserGuideTOC.html";
  }
  
  public void updateMenuState(boolean selected) {
	  GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
	  // With no bridge found, the method returns before super.updateMenuState runs, so no menu
	  // state changes at all.
	  if(guisb == null)
		  return;
	  
	  boolean hasWriteAccess = guisb.hasWriteAccess();

	  // Add is enabled only for a selected node on a bridge with write access.
	  addAction.setEnabled(selected && hasWriteAccess);
	  super.updateMenuState(selected);
  }
	
  static JMenuItem addMI = new PopupMenuItem(XmlNodeStr.GuiCopyManagerResources_MenuItem_AddCopyManagerResourcesWizard, "tb_srwizard.gif");

  /**
   * Static and shared by all instances, so the enabled state set below carries over between calls.
   */
  static JMenuItem[] item = {addMI};

  public Object[] getPopupMenuItemList() {
    if (!GuiUtil.getGuiSANBridge(this).getHost().hasWriteAccess()) {
      for (int ii = 0; ii < item.length; ii++) {
        item[ii].setEnabled(false);
      }
      return item;
    }

    //enable/disable add CM menu item based on the CM count
    XSANBridge xsb = xcmr.getSANBridge();
    // Adding is offered only while the bridge has no copy manager: a count of 0 enables the item,
    // and 1 or more disables it.
    addMI.setEnabled(xsb.getCopyManagerCount() <= 0);
    return item;
  }

  public void actionPerformed(ActionEvent e) {
	JMenuItem mi = (JMenuItem) e.getSource();
    if (mi == addMI) {
    	addCopyManagerDialog();
    }
  }
  
  public final boolean addCopyManagerSegmentToXML(XVirtualDev xvd) {
	// Does no work and returns true for any argument.
	return true;
  }

  
  public final boolean addCopyManager(String vendor) {
    // The model is changed before the XML is gathered, so the XML sent with the RPC already
    // includes the new device.
    XVirtualDev xvd = new XVirtualDev(vendor);
    // add the copy manager to the resources
    xcmr.addCopyManager(xvd);
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    if (Global.isRemoteXML) {
        SANHost sanHost = guisb.getHost();
        
        int ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
        // A non-zero result from beginTransaction aborts before any RPC is made, and the method
        // returns the result of abort.
        if (ret != 0)
        	return guisb.abort();
        
        AddCopyManagerArgs args = new AddCopyManagerArgs(sanHost.getHandle(), xvd.getID(), GuiUtil.getEntireXML(guisb).getBytes());
        try {
            int nRet = sanHost.getRPCServer().SANConsoleRPCAddCopyManager_1(args);
            // A negative return code is appended to the error message; zero or a positive value
            // counts as success.
            if (nRet < 0) {
               	JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiCopyManagerResources_AddCopyManager_Error_text + " " + nRet, XmlNodeStr.GuiCopyManagerResources_title, JOptionPane.ERROR_MESSAGE);
                return guisb.abort();
            }
        } catch (Exception ex) {
           	JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiCopyManagerResources_AddCopyManager_Error_text, XmlNodeStr.GuiCopyManagerResources_title, JOptionPane.ERROR_MESSAGE);
            return guisb.abort();
        }
    }
    else {
        // save configuration
        if (!GuiUtil.saveConfiguration(guisb)) return guisb.abort();
    }

    // update GUI tree
    GuiCopyManager guicm = new GuiCopyManager(xvd);
    // The tree node is added only after the RPC or the local save has succeeded. In local mode a
    // failed save also calls abort.
    GuiUtil.addChildNodeToTree(guicm, this, true);
    guisb.commit();
    return true;
  }

  public final void addCopyManagerDialog() {
	GuiUtil.getGuiSANBridge(this);

	AddCopyManagerDialog dialog = new AddCopyManagerDialog(Global.frame, this);

	// Nothing is added unless the dialog reports that OK was clicked.
	if(!dialog.isOKClicked())
	  return;

	// The view is refreshed only when addCopyManager reports success.
	if(addCopyManager(dialog.getVendor()))
	  refreshViewPanel();    		  
  }
    
  public final boolean removeCopyManager(Vector deleteList) {
	return true;
  }

  public final void cleanup() {
	xcmr = null;
	super.cleanup();
  }
}

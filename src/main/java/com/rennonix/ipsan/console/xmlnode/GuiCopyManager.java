/*
 * Represents one copy manager, backed by an XVirtualDev, as a leaf in the console tree, and
 * handles its popup menu, refresh and removal. Binding a model object stores it and registers this
 * node as the model's user object, so the model can reach its GUI node. Refresh asks the server
 * for client connection info, copies each matching client's access onto the model's connections,
 * and then redraws the view. Removal first removes every connection node, then detaches the model
 * from its parent resources. It persists the change by RPC plus commit or abort in remote mode, or
 * by a local save otherwise.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.rpc.ClientConnectionInfo;
import com.rennonix.ipsan.rpc.DelCopyManagerArgs;
import com.rennonix.ipsan.rpc.DelVirtualDevArgs;
import com.rennonix.ipsan.rpc.GetClientConnectionInfoArgs;
import com.rennonix.ipsan.rpc.GetClientConnectionInfoRes;
import com.rennonix.ipsan.xmlconfig.XCopyManagerResources;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class GuiCopyManager extends GuiNode {
	
	public XVirtualDev xvd = null;
	
	public GuiCopyManager() {
		setAllowsChildren(false);
	}
	
	public GuiCopyManager(XVirtualDev xvd) {
		setXNode(xvd);
		setAllowsChildren(false);
	}
	
	public final XNode getXNode() {
		return xvd;
	}

	public final void resetXNode(XVirtualDev xvd) {
		this.xvd = xvd;
		xvd.setUserObject(this);
	}

	public final void setXNode(XVirtualDev xvd) {
		this.xvd = xvd;
		// Registering as the user object lets code that starts from the XVirtualDev find this GUI
		// node.
		xvd.setUserObject(this);
	}
	
	public String getLabel() {
		return XmlNodeStr.GuiCopyManager_CopyManager_text;
	}

	public void setLabel(String label) {
		xvd.setName(label);
	}
	
	public String getClassName() {
		return "com.rennonix.ipsan.console.view.CopyManagerPanel";
	}
	
	public String getIconName() {
    return "tree_san_resource.gif";
  }
	
	public final String contextHelpURL()
	{
	  return "CopyManager.html";
	}
	
	public String getIconName(boolean isSmallIcon) {
      if(isSmallIcon){
        return "tree_san_resource_18.gif";
      }
      else
      {
        return getIconName();
      }
	}

	public String getMaskIconName() {
		return null;
	}
	
	public void updateMenuState(boolean selected) {
		super.updateMenuState(selected);
		// Refresh is enabled only while this node is selected.
		refreshAction.setEnabled(selected);
	}
	
    static JMenuItem assignMI = new PopupMenuItem(XmlNodeStr.GuiCopyManager_MenuItem_AssignSANResWizard,"tb_asrwizard.gif");
	static JMenuItem refreshMI = new PopupMenuItem(XmlNodeStr.GuiCopyManager_MenuItem_RefreshSANResource,"tb_refresh_o.gif");
	/**
	 * These items are static, so one set is shared by every copy manager node, and their enabled
	 * state carries over from the last call.
	 */
	static JMenuItem[] item = {assignMI, new PopupMenuItem(), refreshMI};
	
	public Object[] getPopupMenuItemList() {
		
		// Re-enables the items first, since an earlier call for a read-only host may have disabled
		// these shared items.
		assignMI.setEnabled(true);
	    refreshMI.setEnabled(true);
		
		// Without write access, every entry in the array is disabled, including the middle one.
		if(!GuiUtil.getGuiSANBridge(this).getHost().hasWriteAccess())
		{
			for(int ii = 0; ii< item.length;ii++)
			{
				item[ii].setEnabled(false);
			}
			return item;
		}
		
		return item;
	}
		
	public void actionPerformed(ActionEvent e) {
		JMenuItem mi = (JMenuItem) e.getSource();
		if (mi == assignMI) {
			shareCopyManagerWizard();      
		}
		else if (mi == refreshMI) {
			refresh();
		}
	}
	
	/**
	 * In remote mode, sends the whole current XML with the delete RPC for the given device. A
	 * return of 0 commits, and any other return or an exception aborts. In local mode the
	 * configuration is only saved. The parameter shadows the field, so the field xvd is not used
	 * here.
	 */
	public final void removeVirtualDevFromXML(XVirtualDev xvd) {
        // save configuration
        if(Global.isRemoteXML) {
          GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
          SANHost sanHost = guisb.getHost();
          DelVirtualDevArgs args = new DelVirtualDevArgs(sanHost.getHandle(), xvd.getID(), GuiUtil.getEntireXML(guisb).getBytes());
          try {
            int nRet = sanHost.getRPCServer().SANConsoleRPCDelVirtualDev_1(args);
            if (nRet == 0) {
              guisb.commit();
              return;
            }
          } catch (Exception ex) {
            ex.printStackTrace();
          }
          guisb.abort();
        }
        else {
            // save configuration
            GuiUtil.saveConfiguration(this);
        }
      }
	
	/**
	 * Same persistence steps as removeVirtualDevFromXML, applied to this node's own virtual
	 * device.
	 */
	public final void removeVirtualDev() {
        // save configuration
        if(Global.isRemoteXML) {
          GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
          SANHost sanHost = guisb.getHost();
          DelVirtualDevArgs args = new DelVirtualDevArgs(sanHost.getHandle(), xvd.getID(), GuiUtil.getEntireXML(guisb).getBytes());
          try {
            int nRet = sanHost.getRPCServer().SANConsoleRPCDelVirtualDev_1(args);
            if (nRet == 0) {
              guisb.commit();
              return;
            }
          } catch (Exception ex) {
            ex.printStackTrace();
          }
          guisb.abort();
        }
        else {
            // save configuration
            GuiUtil.saveConfiguration(this);
        }
      }

	
	public final void delete() {
		int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiCopyManager_Delete_Confirmation_text, XmlNodeStr.GuiCopyManager_title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (reply != JOptionPane.YES_OPTION) return;

		// The parent's row is read before removal, while this node is still in the tree. That row
		// is selected afterwards only if removal succeeded.
		int row = GuiUtil.getParentRowByNode(this);
		if (!removeMyself()) return;
		Global.tree.setSelectionRow(row);
	}
	
  public final void getClientConnectionInfo() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    SANHost sanHost = guisb.getHost();
    GetClientConnectionInfoRes res = null;
    try{
        GetClientConnectionInfoArgs gcidargs = new GetClientConnectionInfoArgs(sanHost.getHandle(), xvd.getID());
        res = sanHost.getRPCServer().SANConsoleRPCGetClientConnectionInfo_1(gcidargs);
    }catch (Exception e){
      return;
    }
    
    // A failed call, whether by exception or by a negative msgCode, leaves the connections and the
    // has-info flag unchanged.
    if(res.msgCode < 0) {
    	return;
    }
    
    ClientConnectionInfo[] cci = res.info;
    
    Enumeration enumVDC = xvd.enumVirtualDevConnections();
    XVirtualDevConnection xvdc = null;

    while (enumVDC.hasMoreElements()) {
      xvdc = (XVirtualDevConnection) enumVDC.nextElement();
      // Each connection is matched by client ID against the returned list and takes the access of
      // the first match; connections with no match keep their old value. For example, with
      // connections for clients 3 and 7 and info only for client 7, only client 7's access
      // changes.
      for (int i = 0; i<cci.length;i++)
        if(xvdc.getClientID() == cci[i].id) {
          xvdc.setConnAccess(cci[i].access);
          break;
        }
    }
	// The info is marked as loaded even when no connection matched.
	xvd.setHasClientConnectionInfo(true);
  }
	
	public final void refresh() {
		getClientConnectionInfo();	
		refreshViewPanel();
	}

	public final boolean removeMyself() {
		Enumeration enumVDC = xvd.enumVirtualDevConnections();
		// Every connection node must remove itself first. The first failure returns false, and
		// connections already removed stay removed.
		while (enumVDC.hasMoreElements()) {
			XVirtualDevConnection xvdc = (XVirtualDevConnection) enumVDC.nextElement();
			GuiVirtualDevConnection guivdc = (GuiVirtualDevConnection) xvdc.getUserObject();
			if(!guivdc.removeMyself()) {
				return false;
			}
		}
		
		// remove myself from resources
		XCopyManagerResources xcmr = (XCopyManagerResources) xvd.getParent();
		// The model is updated before the XML is gathered, so the XML sent with the delete RPC no
		// longer contains this copy manager.
		xcmr.removeCopyManager(xvd);
		
		// save configuration
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		boolean bRet = true;
		if(Global.isRemoteXML){
			SANHost sanHost = guisb.getHost();
			DelCopyManagerArgs args = new DelCopyManagerArgs(sanHost.getHandle(), xvd.getID(), GuiUtil.getEntireXML(guisb).getBytes());
			try {
				int nRet = sanHost.getRPCServer().SANConsoleRPCDelCopyManager_1(args);
				// A negative return or an exception shows an error and returns the result of
				// abort; the tree node is removed only on success.
				if (nRet < 0) {
					JOptionPane.showMessageDialog(Global.tree, XmlNodeStr.GuiCopyManager_Remove_Error_text, XmlNodeStr.GuiCopyManager_title, JOptionPane.ERROR_MESSAGE);
					return guisb.abort();
				}
			}catch (Exception ex) {
				JOptionPane.showMessageDialog(Global.tree, XmlNodeStr.GuiCopyManager_Remove_Error_text, XmlNodeStr.GuiCopyManager_title, JOptionPane.ERROR_MESSAGE);
				return guisb.abort();
			}
			// remove from GUI tree
			GuiUtil.removeNodeFromTree(this);
			bRet = guisb.commit();
		} else {
			// remove from GUI tree
			GuiUtil.removeNodeFromTree(this);
			bRet = GuiUtil.saveConfiguration(guisb);
		}
		
		return bRet;
	}

	public final void shareCopyManagerWizard() {
		// Runs the inherited assign wizard action with a null event, then redraws the view.
		assignSANResourceWizardAction.actionPerformed(null);
		refreshViewPanel();
	}	

	public final void cleanup() {
		xvd = null;
	    super.cleanup();
	}

}

/*
 * Groups the NAS client views under one tree node with two fixed children, a Windows account node
 * and an NFS host node, both built from the same config. Refresh requests are passed on to both
 * children, and the Properties menu action opens the NAS properties dialog after a NAS
 * write-access check.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.XNode;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * This is NASManagement node
 */
public final  class GuiNASManagement extends GuiNode
{

  private GuiNASAccount  guiWinClients;
  private GuiNASNFSHost  guiNFSClients;

  public GuiNASManagement(NNASConfig nnc)
  {
    super();
     // add windows client node first
    guiWinClients = new GuiNASAccount(nnc);
    GuiUtil.addChildNodeToTree(guiWinClients, this, false, false);

    // add NFS client node then
    guiNFSClients = new GuiNASNFSHost(nnc);
    GuiUtil.addChildNodeToTree(guiNFSClients, this, false, false);
  }


  /**
   * To refresh the self node with a new NNASConfig data
   */
  public final void refreshNNode()
  {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    guisb.getNNASConfig();

    // Each child reconciles its own list; this node has no list of its own to refresh.
    guiWinClients.refreshNNode();
    guiNFSClients.refreshNNode();
  }

  public final void refreshWinClient()
  {
    guiWinClients.refreshWinClient();
  }

   // virtul methods

  public String getLabel()
  {
    return XmlNodeStr.GuiNASManagement_Label;
  }


  public String getIconName()
  {
    return  "tree_nas_clients.gif";
  }

   public final String contextHelpURL() {
      return  "NASClients.html";
   }

  public String getClassName() {
      return "com.rennonix.ipsan.console.view.NASManagementPanel";
  }

  // virtual methods
  public XNode getXNode()
  {
    return null;
  }

   public void updateMenuState(boolean selection) {

        super.updateMenuState(selection);
    }

// popup menu items
static JMenuItem propertyMI = new PopupMenuItem(XmlNodeStr.GuiNASManagement_MenuItem_Properties);


static JMenuItem[] item = {propertyMI};

/**
 * The static item array is shared by every instance. Without write access Properties is disabled;
 * otherwise it is enabled again, undoing a disable left by an earlier call.
 */
public Object[] getPopupMenuItemList()
{
   GuiSANBridge  guisb = GuiUtil.getGuiSANBridge(this);
   if (!guisb.hasWriteAccess()) {
       for (int i =0; i< item.length; i++)
           item[i].setEnabled(false);
             return item;
    }

    propertyMI.setEnabled(true);

  return item;
}


public void actionPerformed(ActionEvent e)
{
  JMenuItem mi = (JMenuItem)e.getSource();
  if ( mi == propertyMI) {
        setProperty();
  }
}

  public GuiNASAccount getGuiNASAccountNode() {
    return guiWinClients;
  }

  public GuiNASNFSHost getNFSHost() {
    return guiNFSClients;
  }

  public void setProperty()
  {
     GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
     // Even when the menu item is enabled, the dialog is refused with an error message unless the
     // bridge grants NAS write access.
     if(!guisb.hasNASWriteAccess()) {
       JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiNAS_ROAccess,
                                     XmlNodeStr.NormalDialog_title, JOptionPane.ERROR_MESSAGE);
       return;
     }

     NNASConfig nnc = guisb.getNNASConfig();

     // Create the property dialog
     NASPropertiesDialog npd = new NASPropertiesDialog(Global.frame, this,
                                                       nnc.getNASProperties());
     npd.show();
  }

 /**
  * Both child references are cleared before the superclass cleanup, so after this the refresh
  * methods would throw a NullPointerException and the child getters return null.
  */
 public final  void cleanup()
    {
       guiWinClients = null;
       guiNFSClients = null;
      super.cleanup();
    }

}

/*
 * Shows the SAN's NFS clients as a tree node with one GuiNASNFSHostUnit child per client in the
 * config's client list. The constructor builds the children once; refreshNNode re-reads the config
 * through the bridge and reconciles children by client ID, refreshing kept ones, removing stale
 * ones and adding new ones. Menu actions add a host or edit NFS properties through dialogs, each
 * guarded by a NAS write-access check.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNFSClient;
import com.rennonix.ipsan.xmlconfig.NNFSClientList;
import com.rennonix.ipsan.xmlconfig.XNode;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * GuiNASNFSHost lists out all NFS hosts of the SAN.
 */

public class GuiNASNFSHost  extends GuiNode {

   /**
    * Children follow the client list's enumeration order; an empty list leaves no children.
    */
   public GuiNASNFSHost(NNASConfig config)
   {
    super();
    NNFSClientList nncl = config.getNFSClientList();

    GuiNASNFSHostUnit guiNFSHost = null;
    NNFSClient        client =  null;

    // Draw all leaf nodes from member list
    for(Enumeration enumClients = nncl.enumerateClients(); enumClients.hasMoreElements(); ) {
      client = (NNFSClient) enumClients.nextElement();
      guiNFSHost = new GuiNASNFSHostUnit(client);
      GuiUtil.addChildNodeToTree(guiNFSHost, this, true, false);
    }
   }

  /**
   * To Refresh the self with a new NNASConfig data
   */
   public final void refreshNNode() {
     GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
     NNASConfig nnc = guisb.getNNASConfig();
     NNFSClientList nncl = nnc.getNFSClientList();

     Vector removeList = new Vector();
     Vector refreshedList = new Vector();
     GuiNASNFSHostUnit guinh;


    // refresh the current host list
    Enumeration enumChild = (Enumeration) children();
    // A child is kept when the new list holds a client with the same ID, and that new client
    // object is recorded for the add pass. Children are only queued for removal here so the
    // enumeration is not changed while it runs. Example: children for IDs 5 and 7 with new clients
    // 5 and 9 keep 5, drop 7 and add 9.
    while(enumChild.hasMoreElements()) {
       guinh = (GuiNASNFSHostUnit) enumChild.nextElement();
       NNFSClient  nnClient= guinh.getNNFSClient();

       // If the corresponding NNFSClient still exists
       NNFSClient  newNNClient = nncl.getNFSClientByID(nnClient.getClientID());
       if(newNNClient != null) {
         refreshedList.add(newNNClient);
         guinh.refreshNNode();
       }
       // Remove the node from the tree
       else
         removeList.add(guinh);
    }

    // Remove the invalid host node from the tree
    for(int i = 0; i < removeList.size(); i++)
      GuiUtil.removeNodeFromTree((GuiNASNFSHostUnit) removeList.elementAt(i));

    // Check if new NFS client appeared, then add it to the tree.
    for(Enumeration enumClients = nncl.enumerateClients(); enumClients.hasMoreElements(); ) {
      NNFSClient client = (NNFSClient)enumClients.nextElement();
      // contains uses equals against the clients recorded above, so a client is added only when it
      // equals none of the kept ones.
      if(!refreshedList.contains(client)) {
        guinh = new GuiNASNFSHostUnit(client);
        // New nodes use the five-argument overload and then get an explicit refresh, unlike the
        // constructor's children.
        GuiUtil.addChildNodeToTree(guinh, this, true, false, false);
        // refresh the newly added node
        guinh.refreshNNode();
      }
    }
  }

  public String getLabel()
   {
      return XmlNodeStr.GuiNASNFSHost_Label;
   }

  public String getIconName()
   {
     return "tree_nfs_clients.gif";
   }

   public final String contextHelpURL() {
      return "NFSClients.html";
   }

   public String getClassName() {
      return "com.rennonix.ipsan.console.view.NASNFSHostPanel";
   }

    public void updateMenuState(boolean selection) {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        // Without a bridge the method returns before reaching the superclass, so no menu state
        // changes at all.
        if (guisb == null) return;

        // Properties follows selection alone, while Add also needs general write access.
        propertiesAction.setEnabled( selection );
        boolean hasWriteAccess = guisb.hasWriteAccess();
        addAction.setEnabled( selection && hasWriteAccess );
        super.updateMenuState(selection);
    }




   // popup menu items

   static JMenuItem addNewHost = new PopupMenuItem(XmlNodeStr.GuiNASNFSHost_MenuItem_AddNewHost);
   static JMenuItem propertyMI = new PopupMenuItem(XmlNodeStr.GuiNASNFSHost_MenuItem_Properties);

   static JMenuItem[] item = {addNewHost,propertyMI};

   /**
    * Static items shared by all instances: without write access both are disabled; otherwise both
    * are re-enabled, since an earlier call may have disabled them.
    */
   public Object[] getPopupMenuItemList()
   {
       GuiSANBridge  guisb = GuiUtil.getGuiSANBridge(this);

       if (!guisb.hasWriteAccess()) {
           for (int i =0; i< item.length; i++)
               item[i].setEnabled(false);
             return item;
        }

        addNewHost.setEnabled(true);
        propertyMI.setEnabled(true);

      return item;
   }


   public void actionPerformed(ActionEvent e )
   {
       JMenuItem mi = (JMenuItem) e.getSource();
       if (mi == addNewHost)
           addNFSHost();
       else if ( mi == propertyMI)
           setProperty();
   }

   /**
    * Create the AddNewHostDialog
    */
   public final void addNFSHost() {
      GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
      if(!guisb.hasNASWriteAccess()) {
        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiNAS_ROAccess,
                                      XmlNodeStr.NormalDialog_title, JOptionPane.ERROR_MESSAGE);
        return;
      }

     NNASConfig nnc = guisb.getNNASConfig();

     AddNewHostDialog addNewHostDig = new AddNewHostDialog(Global.frame, nnc, this);

     addNewHostDig.show();
     addNewHostDig = null;
     // Only the view panel is refreshed, and only when this node is the one displayed; the tree
     // children are not rebuilt here.
     if (Global.currentTreeNode == this) // make sure that the right panel will be refresh
          refreshViewPanel();
  }

  /**
   * Show the property dialog of the NNASProperty
   */
  public final void setProperty() {
     GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
     if(!guisb.hasNASWriteAccess()) {
       JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiNAS_ROAccess,
                                     XmlNodeStr.NormalDialog_title, JOptionPane.ERROR_MESSAGE);
       return;
     }

     // The dialog below edits only the NFS part of the NAS properties.
     NNASConfig nnc = guisb.getNNASConfig();

     // Create the property dialog
     NASNFSPropertiesDialog npd = new NASNFSPropertiesDialog(Global.frame, this,
                                                        nnc.getNASProperties().getNFSProperty());
     npd.show();
  }


  // virtual methods
  public XNode getXNode() { return null; }

  public final void  cleanup() {
     super.cleanup();
  }
}

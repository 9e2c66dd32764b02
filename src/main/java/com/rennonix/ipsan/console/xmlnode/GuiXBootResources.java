/*
 * Keeps a console tree node in step with an XXBootResources configuration object and its virtual
 * devices. The constructor and both refreshXNode methods create, move or remove GuiVirtualDev
 * nodes. Physical tape libraries and drives go under the logical resources' tape nodes, standalone
 * regular drives go under this node, and snapshot-group members are skipped. refreshXNode(XMLNode)
 * applies add, update and delete commands from the server, and a delete also removes the matching
 * client connection nodes. A set of static popup items, shared by all instances, is shown and
 * enabled from license options and write access, then dispatched in actionPerformed. addVirtualDev
 * writes a device to the model, pushes the whole XML by RPC or saves the configuration, and only
 * on success adds a tree node.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.wizard.BatchResWizard;
import com.rennonix.ipsan.rpc.AddVirtualDevArgs;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XMLNodeParser;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XXBootResources;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class GuiXBootResources extends GuiNode
{
   /**
    * Model behind this node; every binding method also calls setUserObject(this) so code holding
    * the model can reach this node. cleanup() sets it to null, and most methods dereference it
    * without a check.
    */
   public XXBootResources xxbr = null;

   public GuiXBootResources()
   {
   }

   /**
    * Binds the model, then gives every device outside a snapshot group both a placed node from
    * refreshGuiVirtualDev and a GuiXBootResource child of this node. Placement reads
    * xxbr.getParent().getUserObject() as a GuiLogicalResources, so the parent's gui node must
    * already exist.
    */
   public GuiXBootResources(XXBootResources pxxbr)
   {
      xxbr = pxxbr;
      xxbr.setUserObject(this);
      
      GuiNode guiNode = null;

      xxbr.getSANBridge();

      Enumeration enumVD = xxbr.enumVirtualDevs();
      while (enumVD.hasMoreElements())
      {
    	 XVirtualDev xvd = (XVirtualDev) enumVD.nextElement();

         // Members of a snapshot group are not loaded into this tree
         if ( xvd.inSnapshotGroup() )
         {
			continue;
		 }

         refreshGuiVirtualDev(xvd);
         guiNode = new GuiXBootResource(xvd);
         GuiUtil.addChildNodeToTree(guiNode, this, true, false);
      }
   }

   public XNode getXNode()
   {
      return xxbr;
   }

   /**
    * Rebinds only the model reference; unlike setXNode it leaves child nodes bound to the old
    * model's devices.
    */
   public final void resetXNode(XXBootResources pxxbr)
   {
      xxbr = pxxbr;
      xxbr.setUserObject(this);
   }

   /**
    * Rebinds each direct GuiVirtualDev child to the device with the same ID in pxxbr, then rebinds
    * this node. Children are neither added nor removed here.
    */
   public final void setXNode(XXBootResources pxxbr)
   {
      GuiNode guiNode = null;
      Enumeration enumChild = children();
      while (enumChild.hasMoreElements())
      {
         guiNode = (GuiNode) enumChild.nextElement();
         if (guiNode instanceof GuiVirtualDev)
         {
            GuiVirtualDev guivd = (GuiVirtualDev) guiNode;
            XVirtualDev xvd = pxxbr.getVirtualDev(guivd.xvd.getID());
            guivd.setXNode(xvd);
         }
      }

      xxbr = pxxbr;
      xxbr.setUserObject(this);
   }
   /**
    * Looks up the GuiSnapshotGroup for xsg under the bridge's logical resources. It creates one
    * when none is found, or refreshes the existing one. It returns early if the group or the
    * group's bridge is null.
    */
   private void addVirtualDevToGroup(XSnapshotGroup xsg)
      {
         if (xsg == null)
         {
            return;
         }
         XSANBridge xsb = xsg.getSANBridge();
         if (xsb == null)
         {
            return;
         }
         GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
         GuiSnapshotGroup guisg = guisb.guilr.findGuiSnapshotGroup(xsg);
         if (guisg == null)
         {
            guisg = new GuiSnapshotGroup(xsg);
         }
         else
         {
            guisg.refreshXNode(xsg);
         }
      }//end of addVirtualDevToGroup

      /**
       * Each VirtualDev sub node is parsed into a temporary XVirtualDev only to read its ID and
       * name. The real device is then taken from xxbr, so the model must already reflect the
       * change before this runs. Sub nodes of other types are ignored.
       */
      public final void refreshXNode(XMLNode node)
      {
         Debug.out(5L, "GuiBR ", " Got " + node.subNode.length + "node");

         // fetch gui scl
         GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

         for (int i = 0; i < node.subNode.length; i++)
         {
            XMLNode subNode = node.subNode[i];
            // objType is a byte array, decoded here with the platform default charset.
            String type = new String(subNode.objType);
            if (type.equals("VirtualDev"))
            {
               XVirtualDev dev = new XVirtualDev(subNode, null, false);
               XVirtualDev xvd = xxbr.getVirtualDev(dev.getID());
               if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) //added
               {
                  Debug.out(5L, "GuiBR ", " Add Gui VirtualDev");
                  GuiVirtualDev guivd = null;
                  // An added device is looked up in xxbr and dereferenced without a null check. It
                  // is placed only when it belongs to no snapshot group, meaning an ID of 0 or
                  // less.
                  if (xvd.getSnapshotGroupID() <= 0)
                  {
                     refreshGuiVirtualDev(xvd);
                     Global.addStatusInfo(this, Util.formatMessage(XmlNodeStr.StatusMsg_Refresh_SANResourceAdded_text,
                        dev.getName() + "\t" + dev.getID(), "\t"), 0);
                  }
               }
               else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
               {
                  Debug.out(5L, "SANXMLNode", " update Gui VirtualDev");
                  // Placement is redone only when the update carries a parentVID attribute, since
                  // that is the change that can move the device between parents.
                  if (isParentVIDChanged(subNode))
                  {
                     refreshGuiVirtualDev(xvd);
                  }
                  // Expects the updated device to have a gui node already set as its user object.
                  GuiVirtualDev guivd = (GuiVirtualDev) xvd.getUserObject();
                  guivd.refreshXNode(subNode);
               }
               else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) //removed
               {
                  // Removal matches by ID, so the temporary parsed device is enough here.
                  GuiVirtualDev guivd = (GuiVirtualDev)deleteGuiVirtualDev(dev);
                  // Walks every client under the bridge's client list. The break after each
                  // removal means at most one matching connection is removed per client.
                  Enumeration enumClients = guisb.guiscl.children();

                  while (enumClients.hasMoreElements())
                  {
                     GuiSANClient guisc = (GuiSANClient) enumClients.nextElement();// loop thru all clients
                     Enumeration enumConnections = guisc.children();
                     while (enumConnections.hasMoreElements())
                     {
                        Object ob = enumConnections.nextElement();
                        if (ob instanceof GuiVirtualDevConnection)
                        {
                           GuiVirtualDevConnection guivdc = (GuiVirtualDevConnection) ob;
                           // The ID is compared together with the bridge name (case-insensitive),
                           // so a device with the same number on another bridge is left alone.
                           if ((guivdc.xvdc.getID() == dev.getID()) && guivdc.xvdc.getBridgeName().equalsIgnoreCase(guisb.xsb.getName()))
                           {
                              GuiUtil.removeNodeFromTree(guivdc);
                              break;
                           }
                        }
                        else if (ob instanceof GuiFibreChannelDevice )
                        {
                           GuiFibreChannelDevice guifcd = (GuiFibreChannelDevice)ob;
                           XFibreChannelDevice xfcd = (XFibreChannelDevice)guifcd.getXNode();
                           if ((xfcd.getID() == dev.getID()) && xfcd.getSANBridge().getName().equalsIgnoreCase(guisb.xsb.getName()))
                           {
                              GuiUtil.removeNodeFromTree(guifcd);
                              break;
                           }
                        }
                        else
                        {
                           // Any other child kind is only logged at level 0 and left in place.
                           Debug.out(0L, "GuiXBootResources::refreshXNode", "Unhandled Client virtual device connection of class " + ob.toString());
                        }
                        
                     }
                  }
               }
            }
         }
      }//end of refreshXNode(XMLNode)

   /**
    *
    * @param node
    * @return true if a VirtualDev's Parent VID is changed
    */
   private boolean isParentVIDChanged( XMLNode node )
   {
      // Returns true as soon as any attribute is named parentVID (case-insensitive), whatever its
      // value. For example, attributes {name, parentVID} give true, and {name, size} give false. A
      // node with no attributes gives false.
      for( int i = 0; i < node.attr.length; i ++ )
      {
         String attrName = new String(node.attr[i].name);
         byte[] attrValue = node.attr[i].value;
         // Get Parent
         if( attrName.equalsIgnoreCase("parentVID"))
            return true;
      }
      return false;
    }

 /**
  * Adds the gui node of xvd to parent, creating it if needed.
  */
 private GuiNode addToGuiNode(XVirtualDev xvd, GuiNode parent)
 {
    // Reuses the device's existing node when there is one, so a moved device keeps its node and
    // that node's state. A new GuiVirtualDev is built only when none exists.
    GuiNode guiNode = (GuiNode)xvd.getUserObject();
    // Add to gui tree
    if( guiNode == null )
    {
       guiNode = new GuiVirtualDev(xvd);
    }
    GuiUtil.addChildNodeToTree(guiNode, parent, true, false, false);
    return guiNode;
 }

 /**
  * Places the gui node of xvd under the parent matching its device kind.
  */
 private GuiNode refreshGuiVirtualDev(XVirtualDev xvd)
      {
         // Tests the kinds in this order: physical tape library, physical tape drive, standalone
         // regular drive. The first match decides. A node already under the right kind of parent
         // is returned unchanged; otherwise it is detached and re-added. For example, a tape drive
         // whose node sits under this node moves to guiptds. Any other kind returns null and
         // leaves an existing node where it is.
         GuiLogicalResources guiLR = (GuiLogicalResources)xxbr.getParent().getUserObject();
         GuiNode guiNode = (GuiNode)xvd.getUserObject();
         // Physical Tape Library == > Physical Tape Libraries
         if (xvd.isPhysicalTapeLibrary())
         {
            if (guiNode != null)
            {
               if (guiNode.getParent() instanceof GuiPhysicalTapeLibraries)
               {
                  return guiNode;
               }
               GuiUtil.removeNodeFromTree(guiNode);

            }
            return addToGuiNode(xvd, guiLR.guitle.guiptls);
         }
         else if ( xvd.isPhysicalTapeDrive())
         {
            if (guiNode != null)
            {
               if (guiNode.getParent() instanceof GuiPhysicalTapeDrives)
               {
                  return guiNode;
               }
               GuiUtil.removeNodeFromTree(guiNode);

            }
            return addToGuiNode(xvd, guiLR.guitle.guiptds);
         }
         else if (xvd.isStandaloneRegularDrive())
         {
            if (guiNode != null)
            {
               // The test accepts any GuiXBootResources parent, not only this instance.
               if (guiNode.getParent() instanceof GuiXBootResources)
               {
                  return guiNode;
               }
               GuiUtil.removeNodeFromTree(guiNode);
            }
            return addToGuiNode(xvd, this);
         }
         return null;
      }

 /**
  * Removes the gui node of xvd found below treeNode and returns it.
  */
 private GuiNode removeFromGuiNode(XVirtualDev xvd, GuiNode treeNode)
  {
     // Searches the direct children for a GuiVirtualDev with xvd's ID, detaches it and returns it.
     // It recurses into a non-matching device only when treeNode is a tape-library list or
     // GuiSANResources, so at most one extra level is searched, for example drives inside a
     // library. It returns null for a null treeNode or when nothing matches.
     if(treeNode == null)
     {
        return null;
     }
     GuiNode guiNode;
     Enumeration enumNodes = treeNode.children();
     while(enumNodes.hasMoreElements())
     {
        guiNode = (GuiNode)enumNodes.nextElement();

        if ( guiNode instanceof GuiVirtualDev )
        {
           GuiVirtualDev guiVD = (GuiVirtualDev)guiNode;
           if(guiVD.xvd.getID() == xvd.getID())
           {
               GuiUtil.removeNodeFromTree(guiVD);
               return guiVD;
           }
           else if((treeNode instanceof GuiPhysicalTapeLibraries) || (treeNode instanceof GuiSANResources))
           {
              GuiNode gnode  = removeFromGuiNode(xvd, guiVD);
              if (gnode != null)
              {
                  return gnode;
              }
           }
        }
     }
     return null;
  }
 
 /**
  * Removes the gui node of xvd from the tree and returns it.
  */
 private GuiNode deleteGuiVirtualDev( XVirtualDev xvd)
 {
    // Searches physical tape drives, then tape libraries, then this node, and stops at the first
    // hit. It returns null when the device is in none of them.
    GuiLogicalResources guiLR = (GuiLogicalResources)xxbr.getParent().getUserObject();
    // Remove from gui tree
    GuiNode guiNode = null;
    //From physical tape drives
    guiNode = removeFromGuiNode(xvd, guiLR.guitle.guiptds);
    if (guiNode != null)
    {
       return guiNode;
    }
    //From physical tape libraries
    guiNode = removeFromGuiNode(xvd, guiLR.guitle.guiptls);
    if (guiNode != null)
    {
       return guiNode;
    }
    //From this node
    guiNode = removeFromGuiNode(xvd, this);
    return guiNode;
 }

   /**
    * Runs in two passes. First, the direct GuiVirtualDev children are matched by ID to pxxbr: a
    * child is dropped if its device is gone or now belongs to a snapshot group, and rebound
    * otherwise. Second, a node is appended under this node for each ungrouped device not rebound,
    * whatever its kind. For example, with children 1 and 2 and a new model holding 2 and 3, where
    * 3 has group 5: node 1 is removed, node 2 is rebound, and 3 gets no node.
    */
   public final void refreshXNode(XXBootResources pxxbr)
   {
      GuiNode guiNode = null;
      Enumeration enumChild = children();
      Vector removeList = new Vector();
      Vector refreshedList = new Vector();

      /*loop gui tree*/
      while (enumChild.hasMoreElements())
      {
         guiNode = (GuiNode) enumChild.nextElement();
         if (guiNode instanceof GuiVirtualDev)
         {
            GuiVirtualDev guivd = (GuiVirtualDev) guiNode;
            XVirtualDev xvd = pxxbr.getVirtualDev(guivd.xvd.getID());
            if ((xvd == null) || xvd.getSnapshotGroupID() > 0)
            {
               removeList.add(guivd);
               continue;
            }
            refreshedList.add(xvd);
            guivd.setXNode(xvd);
         }
      }
      // Removal is deferred until the children enumeration is finished, so the child list is not
      // changed while it is being walked.
      for(int i=0 ; i<removeList.size(); i++)
      {
         GuiUtil.removeNodeFromTree((GuiVirtualDev)removeList.elementAt(i));
      }

      Enumeration enumVD = pxxbr.enumVirtualDevs();

      /*loop xml*/
      XVirtualDev xvd = null;
      while (enumVD.hasMoreElements())
      {
         xvd = (XVirtualDev) enumVD.nextElement();
         // contains() compares against the pxxbr objects collected in the first pass, so only
         // devices that were just rebound are skipped.
         if (!refreshedList.contains(xvd) && xvd.getSnapshotGroupID() <= 0)
         {
            GuiVirtualDev guivd = new GuiVirtualDev(xvd);
            GuiUtil.addChildNodeToTree(guivd, this, true);
         }
      }

      xxbr = pxxbr;
      xxbr.setUserObject(this);
   }

   public String getLabel()
   {
      return XmlNodeStr.GuiXBootResources_Label;
   }

   public String getClassName()
   {
      return "com.rennonix.ipsan.console.view.XBootResourcesPanel";
   }

   public String getIconName()
   {
      return "tree_bmr_resources.gif";
   }

   public final String contextHelpURL()
   {
      return "XBootResource.html";
   }

   /**
    * New is enabled only when the node is selected and the bridge grants limited write access.
    * Delete additionally needs at least one child. If no bridge node is found, nothing changes and
    * the super call is skipped.
    */
   public void updateMenuState(boolean selected)
   {
      GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
      if (guisb == null)
      {
         return;
      }
      boolean hasWriteAccess = guisb.hasLimitedWriteAccess();

      newAction.setEnabled(selected && hasWriteAccess);
      deleteAction.setEnabled(children().hasMoreElements() && selected && hasWriteAccess);

      // Rename and refresh are not offered on this node
      if (selected)
      {
         renameAction.setEnabled(false);
         refreshAction.setEnabled(false);
      }
      super.updateMenuState(selected);
   }

   /**
    * These menu items are static and shared by every instance, so cleanup() does not clear
    * them.
    */
   static JMenuItem createMI = new PopupMenuItem(XmlNodeStr.GuiSANResources_MenuItem_CreateSANResWizard, "tb_srwizard.gif");
   static JMenuItem deleteMI = new PopupMenuItem(XmlNodeStr.GuiSANResources_MenuItem_DeleteSANResWizard, "tb_delete_san_resource.gif");
   static JMenu snapshotResPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_SnapshotResource);
   static JMenuItem createSnapshotResMI = new PopupMenuItem(snapshotResPM, XmlNodeStr.GuiVirtualDev_MenuItem_CreateSnapshotResource);
   static JMenuItem deleteSnapshotResMI = new PopupMenuItem(snapshotResPM, XmlNodeStr.GuiVirtualDev_MenuItem_DeleteSnapshotResource);
   static JMenu cacheResPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_CacheResource);
   static JMenuItem enableCacheResMI = new PopupMenuItem(cacheResPM, XmlNodeStr.GuiVirtualDev_MenuItem_EnableCacheResource);
   static JMenuItem disableCacheResMI = new PopupMenuItem(cacheResPM, XmlNodeStr.GuiVirtualDev_MenuItem_DisableCacheResource);
   static JMenu HotZoneResPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_HotZoneResource);
   static JMenuItem enableHotZoneResMI = new PopupMenuItem(HotZoneResPM, XmlNodeStr.GuiVirtualDev_MenuItem_EnableHotZoneResource);
   static JMenuItem disableHotZoneResMI = new PopupMenuItem(HotZoneResPM, XmlNodeStr.GuiVirtualDev_MenuItem_DisableHotZoneResource);
   static JMenu timeMarkPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_TimeMark);
   static JMenuItem enableTimeMarkMI = new PopupMenuItem(timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_EnableTimeMark);
   static JMenuItem disableTimeMarkMI = new PopupMenuItem(timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_DisableTimeMark);
   static JMenu backupPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_Backup);
   static JMenuItem backupEnableMI = new PopupMenuItem(backupPM, XmlNodeStr.GuiVirtualDev_MenuItem_BackupEnable);
   static JMenuItem backupDisableMI = new PopupMenuItem(backupPM, XmlNodeStr.GuiVirtualDev_MenuItem_BackupDisable);

   static JMenu replicationPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_Replication);
   static JMenuItem createReplMI = new PopupMenuItem(replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationSetupWizard);

   static JMenu mirrorPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions);

   static JMenuItem createMirrorMI = new PopupMenuItem(mirrorPM,
       XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard);

   static JMenuItem newGroupMI = new PopupMenuItem(XmlNodeStr.GuiSnapshotGroupList_MenuItem_New);
   
   /**
    * Array order is the popup order. deleteMI and newGroupMI are not in this array, so their state
    * set below does not affect what this list shows.
    */
   static JMenuItem [] item =
   {
      createMI, new PopupMenuItem(), backupPM, backupEnableMI, backupDisableMI, cacheResPM, enableCacheResMI, disableCacheResMI, HotZoneResPM, enableHotZoneResMI, disableHotZoneResMI, mirrorPM, createMirrorMI, 
      replicationPM, createReplMI, snapshotResPM, createSnapshotResMI, deleteSnapshotResMI, timeMarkPM, enableTimeMarkMI, disableTimeMarkMI
   };

   /**
    * Because the items are static, every call rewrites state that another node may have set.
    * Without write access, every listed item is disabled and visibility is left as the last call
    * set it. Otherwise backup, replication and TimeMark follow checkOption codes 16, 13 and 15,
    * and are enabled only while the model holds at least one device.
    */
   public Object[] getPopupMenuItemList()
   {
      if(!GuiUtil.getGuiSANBridge(this).getHost().hasLimitedWriteAccess())
      {
         for(int i = 0; i < item.length; i++)
            item[i].setEnabled(false);

         return item;
      }

      createMI.setVisible(false); // Hide the wizard item
      deleteMI.setEnabled((xxbr.getVirtualDevCount() != 0));
      snapshotResPM.setVisible(false);
      backupPM.setVisible(isMenuBackupVisible());
      backupPM.setEnabled(isMenuBackupEnabled());
      backupEnableMI.setVisible(isMenuBackupVisible());
      backupEnableMI.setEnabled(isMenuBackupEnabled());
      backupDisableMI.setVisible(isMenuBackupVisible());
      backupDisableMI.setEnabled(isMenuBackupEnabled());

      replicationPM.setEnabled(isMenuReplicationEnabled());
      replicationPM.setVisible(isMenuReplicationVisible());
      createReplMI.setEnabled(isMenuReplicationEnabled());

      cacheResPM.setVisible(false);
      HotZoneResPM.setVisible(false);
       timeMarkPM.setVisible(isMenuTimemarkVisible());
	   timeMarkPM.setEnabled(isMenuTimemarkEnabled());
	   enableTimeMarkMI.setVisible(isMenuTimemarkVisible());
	   enableTimeMarkMI.setEnabled(isMenuTimemarkEnabled());
	   disableTimeMarkMI.setVisible(isMenuTimemarkVisible());	
	   disableTimeMarkMI.setEnabled(isMenuTimemarkEnabled());
	   GuiUtil.getGuiSANBridge(this).checkOption(12);
       mirrorPM.setVisible(false);
      newGroupMI.setVisible(false);

      return item;
   }

  
   /**
    * Dispatches on the identity of the source item, which works because the items are shared
    * statics. Enabling TimeMark first needs license code 4, and enabling backup needs license code
    * 48. Either returns quietly if there is no bridge node or the check fails.
    */
   public void actionPerformed(ActionEvent e)
   {
      JMenuItem mi = (JMenuItem) e.getSource();
      if (mi == createMI)
      {
         sanResourceConfigurationWizard();
      }
      else if (mi == deleteMI)
      {
         deleteSANRes();
      }
      else if (mi == createSnapshotResMI)
      {
         createSnapshotResourceOption();
      }
      else if (mi == createMirrorMI)
      {
         createMirrorOption();
      }
      else if (mi == deleteSnapshotResMI)
      {
         deleteSnapshotResourceOption();
      }
      else if (mi == enableCacheResMI)
      {
         enableCacheResourceOption();
      }
      else if (mi == disableCacheResMI)
      {
         disableCacheResourceOption();
      }
      else if (mi == enableHotZoneResMI)
      {
         enableHotZoneResourceOption();
      }
      else if (mi == disableHotZoneResMI)
      {
         disableHotZoneResourceOption();
      }
      else if (mi == enableTimeMarkMI)
      {
    	   GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
         if (guisb == null)
            return;

      	 if (!guisb.checkLicense(4, true, Global.frame, XmlNodeStr.GuiSANResources_title))
      	 {
                return;
         }
         enableTimeMarkOption();
      }
      else if (mi == disableTimeMarkMI)
      {
         disableTimeMarkOption();
      }
      else if (mi == backupEnableMI)
      {
         GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
         if (guisb == null)
            return;

         if (!guisb.checkLicense(48, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false))
         {
            return;
         }
         enableBackupOption();
      }
      else if (mi == backupDisableMI)
      {
         disableBackupOption();
      }
      else if (mi == createReplMI)
      {
    	  replicationSetupOption();
      }
      else if (mi == newGroupMI)
      {
         addNewGroup();
      }

   }// end of actionPerformed()

   /**
    * Same as addVirtualDevToXML(xvd, true).
    */
   public final int addVirtualDevToXML(XVirtualDev xvd)
   {
	return addVirtualDevToXML(xvd, true);
   }
   /**
    * Partition data in the bridge model is updated first. In remote mode, the whole XML is sent
    * with an erase flag of 1 only when erase is set and the device is both a hard disk and a
    * virtual device. For example, erase=true on a non-hard-disk device sends 0. Otherwise the
    * server configuration is saved and that result is returned.
    */
   public final int addVirtualDevToXML(XVirtualDev xvd, boolean erase)
         {
            GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
            XmlUtil.updateIPStorPartition(guisb.xsb);
            if (Global.isRemoteXML)
            {
               SANHost sanHost = guisb.getHost();
               
               AddVirtualDevArgs args = new AddVirtualDevArgs(sanHost.getHandle(), xvd.getID(), GuiUtil.getEntireXML(guisb).getBytes(),
                     (erase && xvd.isHarddisk() && xvd.isVirtualDevice())?1:0);
               int nRet;
               try
               {
                  // A negative result or any exception aborts the bridge transaction and returns
                  // an error code, and only a timeout shows a dialog. Commit happens only after a
                  // non-negative result, and the method then returns 0.
                  nRet = sanHost.getRPCServer().SANConsoleRPCAddVirtualDev_1(args);
         
                  if (nRet < 0)
                  {
                     guisb.abort();
                     return nRet;
                  }
               }
               catch (RPCTimeoutException ex)
               {
                  guisb.abort();
                  new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANResources_title, ex);
                  return IPStorError.getErrorCode(ex);
               }
               catch (RPCException ex)
               {
                  guisb.abort();
                  return IPStorError.getErrorCode(ex);
               }
               catch (Exception ex)
               {
                  guisb.abort();
                  return IPStorError.getErrorCode(ex);
               }
               guisb.commit();
               return 0;
            }
            else
            {
               return GuiUtil.saveServerConfiguration(guisb);
            }
         }
        
   
   
   public final void deleteSANRes()
   {
      
   }

   /**
    * Copies the model's devices into an array sized by getVirtualDevCount. The enumeration must
    * yield no more elements than that count, or the copy fails. It then fetches client connection
    * info for the array and stores 0 on success or -1 on failure, both in the task info and as the
    * return value.
    */
   class ClientConnectionProcessor implements ITaskProcessor
   {
      public int processTask(TaskInfo currentTaskInfo)
      {
         int count = xxbr.getVirtualDevCount();
         XVirtualDev[] xvds = new XVirtualDev[count];
         int i = 0;
         Enumeration enumVD = xxbr.enumVirtualDevs();
         while (enumVD.hasMoreElements())
         {
            XVirtualDev xvd = (XVirtualDev) enumVD.nextElement();
            xvds[i++] = xvd;
         }
         currentTaskInfo.m_nStatus = GuiUtil.getClientConnectionInfo(GuiXBootResources.this, xvds) ? 0 : -1;
         return currentTaskInfo.m_nStatus;
      }

      /**
       * No per-code message is supplied; every error code maps to an empty string.
       */
      public String getErrorMessage(int errorCode)
      {
         return "";
      }
   }

   
    /**
     * Runs the shared wizard action with a null event, then recomputes menus as if selected and
     * redraws the panel.
     */
    public final void sanResourceConfigurationWizard()
    {
       createSANResourceWizardAction.actionPerformed(null);
       // Refresh panel
       updateMenuState(true);
       refreshViewPanel();
    }
  

  
   /**
    * Same as addVirtualDev(xvd, true).
    */
   public final int addVirtualDev(XVirtualDev xvd)
   {
	   return addVirtualDev(xvd, true);
   }

   /**
    * The device goes into the model first, and its inquiry string and timestamp are set before the
    * XML write so they are included. If the write returns non-zero, that code is returned and no
    * tree node is made, but the model keeps the device. A node is added only for type 1 or
    * SANTimeView devices, and the panel is redrawn only when this node is the one on display.
    */
   public final int addVirtualDev(XVirtualDev xvd, boolean erase)
   {
      xxbr.addVirtualDev(xvd);
      xvd.generateInquiryString();
      xvd.updateTimestamp();

      GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

      //
      // Add to XML
      //

      int res = addVirtualDevToXML(xvd, erase);
      
      if (res != 0)
    	  return res;
      
      //
      // Add to GUI
      //
      if ((xvd.getType() == 1) || (xvd.isSANTimeView()) )
      {
         GuiVirtualDev guivd = new GuiVirtualDev(xvd);
         GuiUtil.addChildNodeToTree(guivd, this, true);
      }

      // Refresh panel
      if (Global.currentTreeNode == this)
      {
         refreshViewPanel();
      }

      return res;
   }

   /**
    * Drops the model reference before the superclass cleanup.
    */
   public final void cleanup()
   {
      xxbr = null;

      super.cleanup();
   }

   
   /**
    * Adds xvd to the XML configuration.
    * @param xvd
    */
   public final void addVirtualDev_xml(XVirtualDev xvd)
   {
      xxbr.addVirtualDev(xvd);
      xvd.generateInquiryString();
      xvd.updateTimestamp();

      GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

      //
      // Add to XML
      //

    	  XmlUtil.updateIPStorPartition(guisb.xsb);
      
   }
   
   /**
    * Creates a gui node for xvd and adds it to the tree.
    * @param xvd
    */
   public final void addVirtualDev_gui(XVirtualDev xvd)
   {
      GuiVirtualDev guivd = new GuiVirtualDev(xvd);
      GuiUtil.addChildNodeToTree(guivd, this, true);

      
      if (Global.currentTreeNode == this)
      {
         refreshViewPanel();
      }      
   }
   
   public final void createSnapshotResourceOption()
   {

   }

   public final void enableCacheResourceOption()
   {

   }

   public final void enableHotZoneResourceOption()
   {

   }

   public final void createMirrorOption()
   {

   }

   public final void deleteSnapshotResourceOption()
   {

   }

   public final void disableTimeMarkOption()
   {

   }

   public final void disableBackupOption()
   {

   }

   public final void disableCacheResourceOption()
   {

   }

   public final void disableHotZoneResourceOption()
   {

   }

   public final void enableTimeMarkOption()
   {

   }

  
   /**
    * Opens the batch wizard for the bridge in mode 1 labelled Backup, then redraws the panel. The
    * license check for this path is done in actionPerformed.
    */
   public final void enableBackupOption()
   {
      new BatchResWizard(Global.frame, xxbr.getSANBridge(), 1, "Backup");
      refreshViewPanel();
   }

   
   /**
    * Checks license code 2 here, so the menu dispatch for replication does no check of its own.
    */
   public final void replicationSetupOption()
   {
	   GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
       
       if (!guisb.checkLicense(2, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
       {
              return;
       }

	   new BatchResWizard(Global.frame, xxbr.getSANBridge(), 1, "Replication");
	      refreshViewPanel();
   }

   /**
    * The code reads index 0 of checkOption's array as visibility and index 1 as permission.
    */
   public final boolean isMenuBackupVisible()
   {
      boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(16);
      return option[0];
   }

   public final boolean isMenuBackupEnabled()
   {
      boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(16);
      // Permission alone is not enough: the model must also hold at least one device.
      return (option[1] && xxbr.getVirtualDevCount() > 0);
   }

   public final boolean isMenuReplicationVisible()
   {
      boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(13);
      return option[0];
   }

   public final boolean isMenuReplicationEnabled()
   {
      boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(13);
      return (option[1] && xxbr.getVirtualDevCount() > 0);
   }

   public final boolean isMenuTimemarkVisible()
   {
	   boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(15);
	   return option[0];
   }

   public final boolean isMenuTimemarkEnabled()
   {
	   boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(15);
	   return (option[1] && xxbr.getVirtualDevCount() > 0);
   }

   //Enable only if HotZone license allows
   public final boolean isMenuHotZoneVisible()
   {
	   boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(52);
	   return option[0];
   }
    
   /**
    * Unlike backup, replication and TimeMark, this does not require any devices in the model.
    */
   public final boolean isMenuHotZoneEnabled()
   {
	   boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(52);
	   return (option[1] );
   }
   
   /**
    * Searches only direct children and returns the first GuiVirtualDev whose device ID equals vid,
    * or null. Each node's device is looked up again in xxbr by ID, so a node whose ID is missing
    * from the model is not handled.
    */
   GuiVirtualDev findGuiVirtualDev(int vid)
   {
      GuiNode guiNode = null;
      Enumeration enumChild = this.children();
      while (enumChild.hasMoreElements())
      {
         guiNode = (GuiNode) enumChild.nextElement();
         if (guiNode instanceof GuiVirtualDev)
         {
            GuiVirtualDev guivd = (GuiVirtualDev) guiNode;
            XVirtualDev xvd = xxbr.getVirtualDev(guivd.xvd.getID());
            if (xvd.getID() == vid)
            {
               return guivd;
            }
         }
      }
      return null;
   }

   /**
    * Finds the gui node of a snapshot group member by its virtual device ID.
    * @param vid
    */
   GuiVirtualDev findGuiVirtualDevInGroup(int vid)
   {

      GuiNode guiNode = null;

      // Only direct GuiSnapshotGroup children are searched. Each group's result is accepted only
      // if it is a GuiVirtualDev with the same ID.
      Enumeration enumChild = this.children();
      while (enumChild.hasMoreElements())
      {
         guiNode = (GuiNode) enumChild.nextElement();
         if (guiNode instanceof GuiSnapshotGroup)
         {
            GuiSnapshotGroup group = (GuiSnapshotGroup) guiNode;
            GuiNode guiNode2 = group.findMemberGuiNode(vid);
            if (guiNode2 != null)
            {
               if (guiNode2 instanceof GuiVirtualDev)
               {
                  GuiVirtualDev guivd = (GuiVirtualDev) guiNode2;
                  if (guivd.xvd.getID() == vid)
                  {
                     return guivd;
                  }
               }
            }
         }
      }
      return null;
   }

   /**
    * Runs the shared snapshot-group wizard action with a null event, then redraws the panel.
    */
   public final void addNewGroup()
   {
      createSnapshotGroupWizardAction.actionPerformed(null);
      refreshViewPanel();
   }

   /**
    * A private group only gets this node set as its parent and is not inserted as a visible child.
    * Any other group is added to the tree. The method always returns 0.
    */
   public int addSnapshotGroup(XSnapshotGroup xsg)
   {
      GuiSnapshotGroup guisg = new GuiSnapshotGroup(xsg);
      if( xsg.isPrivateGroup())
         guisg.setParent(this);
      else
         GuiUtil.addChildNodeToTree(guisg, this, true, false);
      return 0;
   }
}// end of class GuiXBootResources

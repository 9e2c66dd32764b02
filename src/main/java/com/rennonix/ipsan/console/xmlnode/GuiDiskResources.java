/*
 * Represents the disk-resources branch of the console tree. It keeps one GuiVirtualDev child for
 * each virtual device held by the wrapped XDiskResources, and registers itself as that config
 * node's user object. refreshXNode applies add, update and delete commands from an XMLNode to
 * those children, and posts a status message when a device is added or deleted. The two popup
 * items are static and shared by every instance. Their enabled state is reset from the owning
 * bridge's write access whenever the menu is requested, and actionPerformed sends them to the
 * create wizard or the delete dialog.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.CreateDiskWizard;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XDiskResources;
import com.rennonix.ipsan.xmlconfig.XMLNodeParser;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;

public class GuiDiskResources extends GuiNode
{
  public XDiskResources xdr;

  /**
   * Static, so all instances share this item; actionPerformed tells the actions apart by comparing
   * the event source with this reference.
   */
  private static JMenuItem newDiskMI = new PopupMenuItem(
      XmlNodeStr.VirtualDisk_MenuItem_New_text, "tb_srwizard.gif");

  private static JMenuItem deleteDiskMI = new PopupMenuItem(
      XmlNodeStr.VirtualDisk_MenuItem_Delete_text, "tb_delete_san_resource.gif");

  static private JMenuItem[] item =
  {
      newDiskMI, deleteDiskMI, };

  public GuiDiskResources(XDiskResources _xdr)
  {
    super();
    this.xdr = _xdr;
    // Links the config node back to this GUI node.
    this.xdr.setUserObject(this);

    // add the child nodes
    Vector xvdList = _xdr.getVirtualDevList();
    for (int i = 0; i < xvdList.size(); i++)
    {
      XVirtualDev xvd = (XVirtualDev)xvdList.elementAt(i);
      GuiVirtualDev guivd = new GuiVirtualDev(xvd);
      GuiUtil.addChildNodeToTree(guivd, this, true, false);
    }
  }

  public XNode getXNode()
  {
    return xdr;
  }

  /**
   * Rebinds this node to a new config object without rebuilding its children, then restores the
   * back link.
   */
  public void resetXNode(XDiskResources _xdr)
  {
    this.xdr = _xdr;
    this.xdr.setUserObject(this);
  }

  public void refreshXNode(XMLNode node, boolean resetGUIXMLRelationOnly)
  {
    XMLNode subNode;
    String type;
    XVirtualDev virtualDev;

    // Only subnodes whose objType is "VirtualDev" are handled; any other subnode is ignored.
    for(int i = 0; i < node.subNode.length; i++)
    {
      subNode = node.subNode[i];
      type = new String(subNode.objType);
      if(type.equals("VirtualDev"))
      {
        // This parsed copy is only used to read the device ID.
        virtualDev = new XVirtualDev(subNode, null, true);
        if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
        {
          // For an add, the device is looked up by ID in xdr, so the config tree must already
          // contain it before this runs.
          XVirtualDev xvd = xdr.getVirtualDev(virtualDev.getID());
          // In relink-only mode, an existing child is rebound and refreshed instead of a duplicate
          // node being added; if no child has this ID, nothing happens.
          if(resetGUIXMLRelationOnly)
          {
            // just reset the relationship between GUI node and XML config node.
            GuiVirtualDev guivd = findGuiVirtualDev(virtualDev.getID());
            if(guivd != null)
            {
              guivd.resetXNode(xvd);
              guivd.refreshXNode(subNode);
            }
          }
          else
          {
            Debug.out(5L, "GuiDiskResources ", "Add GuiVirtualDisk");
            GuiVirtualDev guivd = new GuiVirtualDev(xvd);
            GuiUtil.addChildNodeToTree(guivd, this, true);
            Global.addStatusInfo(this, Util.formatMessage(
                XmlNodeStr.VirtualDisk_Status_VirtualDiskAdded_text,
                xvd.getName() + "\t" + xvd.getID(), "\t"));
          }
        }
        else
        {
          // Updates and deletes act only on an existing child; an unknown ID is skipped without
          // any message.
          GuiVirtualDev guivd = findGuiVirtualDev(virtualDev.getID());
          if(guivd != null)
          {
            if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
            {
              guivd.refreshXNode(subNode);
              Debug.out(5L, "GuiDiskResources ",
                  " Update GuiDiskResources");
            }
            else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
            {
              Debug.out(5L, "GuiDiskResources ",
                  " Delete GuiDiskResources");
              GuiUtil.removeNodeFromTree(guivd);
              // Name and ID are joined with a tab, and that tab is also the separator passed to
              // formatMessage.
              Global.addStatusInfo(this, Util.formatMessage(
                  XmlNodeStr.VirtualDisk_Status_VirtualDiskDeleted_text,
                  guivd.xvd.getName() + "\t" + guivd.xvd.getID(), "\t"),
                  0);
            }
          }
        }
      }
    }
  }

  public String getLabel()
  {
    return XmlNodeStr.VirtualDisk_GuiDiskResources_label;
  }

  public String getClassName()
  {
    return "com.rennonix.ipsan.console.view.DiskResourcesPanel";
  }

  public String getIconName()
  {
    return "tree_san_resources.gif";
  }

  public String contextHelpURL()
  {
    return "DiskResources.html";
  }

  public void cleanup()
  {
    this.xdr = null;
    super.cleanup();
  }

  public Object[] getPopupMenuItemList()
  {
    // Write access comes from the enclosing bridge, so both items are disabled for sessions
    // without write rights.
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    boolean writeAccess = guisb.hasWriteAccess();
    newDiskMI.setEnabled(writeAccess);
    deleteDiskMI.setEnabled(writeAccess);
    return item;
  }

  public void updateMenuState(boolean rightMenuMode)
  {
    super.updateMenuState(rightMenuMode);
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    boolean writeAccess = guisb.hasWriteAccess();
    // The toolbar actions follow the same write-access rule as the popup items.
    newAction.setEnabled(writeAccess);
    deleteAction.setEnabled(writeAccess);
  }

  public void actionPerformed(ActionEvent e)
  {
    // The cast assumes this listener is only attached to menu items; a source matching neither
    // item does nothing.
    JMenuItem mi = (JMenuItem)e.getSource();
    if(mi == newDiskMI)
      createNewDisk();
    else if(mi == deleteDiskMI)
      deleteDisks();
  }

  public void createNewDisk()
  {
    new CreateDiskWizard(Global.frame, this);
  }

  public void deleteDisks()
  {
    DeleteDiskResourcesDialog dlg = new DeleteDiskResourcesDialog(this);
    dlg.setVisible(true);
  }

  /**
   * Scans only the direct children and skips any that are not virtual devices. It returns the
   * first child whose device ID matches, or null if none does.
   */
  private GuiVirtualDev findGuiVirtualDev(int id)
  {
    Enumeration<?> enumChild = children();
    while(enumChild.hasMoreElements())
    {
      GuiNode guinode = (GuiNode)enumChild.nextElement();
      if(guinode instanceof GuiVirtualDev)
      {
        GuiVirtualDev guivd = (GuiVirtualDev)guinode;
        if(guivd.xvd.getID() == id)
        {
          return guivd;
        }
      }
    }
    return null;
  }

}

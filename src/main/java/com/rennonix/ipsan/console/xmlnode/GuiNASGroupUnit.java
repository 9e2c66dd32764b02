/*
 * Shows one Windows group as a tree node whose children are the NAS shares the configuration
 * assigns to that group, one GuiNASShareOfAccount per share. The constructor builds the children
 * once, and refreshNNode later reconciles them against a new config by share ID, refreshing,
 * removing or adding children. The stored group feeds the label, description and ID getters and is
 * passed to the assign-share dialog, after which the node refreshes itself.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NWindowsGroup;
import com.rennonix.ipsan.xmlconfig.XNode;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * GuiNASGroupUnit is node to handle Windows Group share
 * assignment.
 * <P>
 * <DL>
 * <DT> <b>Variable</b>
 * <DD> private NWindowsGroup  m_nwg     : the data representing the Windows
 *                                          Group
 * </DL>
 */

public class GuiNASGroupUnit extends GuiNode  {

  /**
   * the NWindowsGroup data
   */
  private NWindowsGroup       m_nwg;

  public GuiNASGroupUnit(NNASConfig nnc ,NWindowsGroup  nwg)
  {
    super();
    m_nwg = nwg;

    GuiNASShareOfAccount  guiShare  = null;
    LinkedList lList = nnc.getSharesByWinGroup(m_nwg);

   for (int i = 0; i < lList.size(); i++) {
     guiShare = new GuiNASShareOfAccount((NNASShare)lList.get(i));
     GuiUtil.addChildNodeToTree(guiShare, this, true, false);
    }
    }

   /**
   * To refresh the self node with a new NNASConfig data
   */
  public void refreshNNode(NNASConfig nnc, NWindowsGroup nwg) {
    // With a null config nothing changes, not even the stored group, so the old children stay.
    if(nnc == null)
      return;

    // reset the data
    m_nwg = nwg;

    Vector refreshedList = new Vector();
    LinkedList ll = nnc.getSharesByWinGroup(m_nwg);

    GuiNASShareOfAccount guisa;
    NNASShare nns;
    int shareId;
    Vector removeList = new Vector();

    // refresh the current share account list
    Enumeration enumChild = (Enumeration) children();
    // Each child is matched by share ID against the new list. Example: children with IDs 1 and 3
    // and a new list with IDs 1 and 2 give child 1 refreshed with the new share 1, child 3 queued
    // for removal and share 2 added below. Removals are queued so the children are not changed
    // while being enumerated.
    while(enumChild.hasMoreElements()) {
      guisa = (GuiNASShareOfAccount) enumChild.nextElement();
      nns = guisa.getNASShare();
      shareId = nns.getShareID();
      // The copy enumerates in the same order as ll, so the returned position is valid for ll.get.
      int index = shareIndexOf(new Vector(ll).elements(), shareId);
      if(index != -1) {
        NNASShare oneNns = (NNASShare) ll.get(index);
        refreshedList.add(oneNns);
        guisa.refreshNNode(oneNns);
      }
      // Remove the node from the tree
      else
        removeList.add(guisa);
    }

    // Remove the invalid share node from the tree
    for(int i = 0; i < removeList.size(); i++)
      GuiUtil.removeNodeFromTree((GuiNASShareOfAccount) removeList.elementAt(i));

    // Check if new Share appeared, then add it to the tree.
    Object [] shareList = ll.toArray();
    for(int i = 0; i < shareList.length; i++) {
      nns = (NNASShare) shareList[i];
      // contains compares with equals, so a share counts as present when it equals one matched
      // above.
      if(!refreshedList.contains(nns)) {
        GuiNASShareOfAccount guiShareAccount = new GuiNASShareOfAccount(nns);
        GuiUtil.addChildNodeToTree(guiShareAccount, this, true, false);
      }
    }
  }

  /**
   * Linear scan returning the zero-based position of the first share with the given ID, or -1 when
   * none matches or the enumeration is empty; with duplicate IDs the earlier one wins.
   */
  private int shareIndexOf(Enumeration list, int id) {
    int i = 0;
    while(list.hasMoreElements()) {
      NNASShare nns = (NNASShare) list.nextElement();
      if(nns.getShareID() == id) {
        return i;
      }
      i++;
    }
    return -1;
  }

  public NWindowsGroup getNWindowsGroup() {
    return m_nwg;
  }

  public int getNWindowsGroupID() {
    return m_nwg.getGroupID();
  }

  public NNASConfig getNNASConfig() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    return guisb.getNNASConfig();
  }

  // virtual methods
  public String getLabel() {
    return m_nwg.getWindowsName();
  }

  public String getDesc() {
    return m_nwg.getComment();
  }

  public String getIconName() {
    return "tree_nas_group.gif";
  }


  public final String contextHelpURL() {
    return "GuiNASGroupUnit.html";
  }


  public String getClassName() {
    return "com.rennonix.ipsan.console.view.NASGroupUnitPanel";
  }


   // virtual methods
  public XNode getXNode() { return null; }

   public void updateMenuState(boolean selection) {

    refreshAction.setEnabled( selection );
    super.updateMenuState(selection);

  }


  // popup menu items

  static JMenuItem assignShareMI = new PopupMenuItem(XmlNodeStr.GuiNASGroupUnit_MenuItem_AssignShare);
  static JMenuItem[] item = {assignShareMI};

  /**
   * The item array is static and shared by every instance, so its enabled state is reset on each
   * call. Without write access every item is disabled; otherwise Assign Share is enabled only when
   * the config holds at least one share.
   */
  public Object[] getPopupMenuItemList() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    if(!guisb.hasWriteAccess()) {
      for (int i = 0; i < item.length; i++)
      item[i].setEnabled(false);
      return item;
    }

    NNASConfig nnc = guisb.getNNASConfig();
    assignShareMI.setEnabled(nnc.getNASShareList().getSharesCount() != 0);

    return item;
  }

  public void actionPerformed(ActionEvent e ) {
    JMenuItem mi = (JMenuItem) e.getSource();
    if (mi == assignShareMI) {
      assignShare();
    }
  }

 /**
  * Assign shares to the Windows Group
  */
  public final void assignShare() {
    GuiSANBridge     guisb;
    guisb = GuiUtil.getGuiSANBridge(this);
    if(!guisb.hasNASWriteAccess()) {
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiNAS_ROAccess,
                                    XmlNodeStr.NormalDialog_title,
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    AssignShareDialog  assignShareDialog;
    assignShareDialog = new AssignShareDialog(Global.frame,
                                              m_nwg,
                                              guisb.getNNASConfig(),
                                              this);
    assignShareDialog.show();
    // The children are rebuilt from the bridge's config after show returns, so assignments made in
    // the dialog appear; the view panel is refreshed only when this node is the one displayed.
    refreshNNode(guisb.getNNASConfig(),m_nwg);
    if (Global.currentTreeNode == this) // refresh the view panel if this node is shown
       refreshViewPanel();


  }


  public final void cleanup() {
     super.cleanup();
  }
}

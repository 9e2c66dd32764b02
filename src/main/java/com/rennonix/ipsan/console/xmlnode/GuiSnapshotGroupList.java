/*
 * Mirrors an XSnapshotGroupList as a console tree node, where every snapshot group gets a visible
 * GuiSnapshotGroup child. setXNode and the refreshXNode methods rebind or rebuild the children
 * from a new model or from an add, update or delete change set. They match groups by ID and
 * replace xsgl only at the end. The popup menu's new-group action starts a wizard, and
 * addSnapshotGroup adds a group to both the model and the tree.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupList;
import com.rennonix.ipsan.xmlconfig.XMLNodeParser;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupList;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;

/*
 * The GUI tree node wrapping an XSnapshotGroupList.
 */
public class GuiSnapshotGroupList extends GuiNode implements ISnapshotGroupList {

  /**
   * The model behind this node; it points back here through its user object and is null after
   * cleanup.
   */
  public XSnapshotGroupList xsgl = null;
  public GuiSnapshotGroupList() {}

  public GuiSnapshotGroupList(XSnapshotGroupList xsgl) {
    this.xsgl =  xsgl;
    // Registering this node as the model's user object links the XSnapshotGroupList back to its
    // GUI node.
    xsgl.setUserObject(this);

    GuiNode guiNode = null;

    xsgl.getSANBridge();
    for (Enumeration enumSG = xsgl.enumSnapshotGroups(); enumSG.hasMoreElements();) {
      XSnapshotGroup xsg = (XSnapshotGroup) enumSG.nextElement();
      guiNode = new GuiSnapshotGroup(xsg);
      GuiUtil.addChildNodeToTree(guiNode, this, true, false);
    }
  }

  public XNode getXNode() {
    return xsgl;
  }

  public final void resetXNode(XSnapshotGroupList xsgl) {
    this.xsgl = xsgl;
    xsgl.setUserObject(this);
  }

  /**
   * Casts every child to GuiSnapshotGroup, so this node must hold only snapshot group children;
   * each is rebound to the group with the same ID in the new list.
   */
  public final void setXNode(XSnapshotGroupList xsgl) {
    for (Enumeration enumChild = children(); enumChild.hasMoreElements();) {
      GuiSnapshotGroup guisg = (GuiSnapshotGroup) enumChild.nextElement();
      XSnapshotGroup xsg = xsgl.getSnapshotGroup(guisg.xsg.getID());
      guisg.setXNode(xsg);
    }

    this.xsgl = xsgl;
    xsgl.setUserObject(this);
  }

  public final void refreshXNode(XMLNode node) {

    for(int i=0; i < node.subNode.length; i++) {
      XMLNode subNode = node.subNode[i];
      // Only "SnapshotGroup" subNodes are handled, and the parsed group is used only for its ID.
      String type = new String(subNode.objType);

      if(type.equals("SnapshotGroup")) {
	XSnapshotGroup group = new XSnapshotGroup(subNode, null, false);
	if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
		Debug.out(5, "SANXMLNode", " Add Gui SnapshotGroup");

		// The model must already hold the added group, since the node wraps xsgl's object and not
		// the parsed copy.
		XSnapshotGroup xsg = xsgl.getSnapshotGroup(group.getID());
		GuiSnapshotGroup guisg = new GuiSnapshotGroup(xsg);
		GuiUtil.addChildNodeToTree(guisg, this, true, false);
	}
	else {
		GuiSnapshotGroup guisg = null;
		for (Enumeration enumChild = children(); enumChild.hasMoreElements();) {
			guisg = (GuiSnapshotGroup) enumChild.nextElement();
			if (guisg.xsg.getID() == group.getID())
				break;
			// Cleared on each miss, so after the loop guisg is non-null only when an ID matched.
			guisg = null;
		}

		if (guisg != null) {
			if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
	            Debug.out(5, "SANXMLNode", " Update Gui SnapshotGroup");
	            guisg.refreshXNode(subNode);
			} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
				    Debug.out(5, "SANXMLNode", " Delete Gui SnapshotGroup");
					GuiUtil.removeNodeFromTree(guisg);
			}
		}
	}
      }
    }
  }

  /**
   * Children whose IDs remain are refreshed. The rest are removed after the walk, so the children
   * enumeration is not changed mid-loop. Groups in the new list that matched no child get new
   * nodes.
   */
  public final void refreshXNode(XSnapshotGroupList xsgl) {

		xsgl.getSANBridge();
		Vector removeList = new Vector();
		Vector refreshedList = new Vector();

		for (Enumeration enumChild = children(); enumChild.hasMoreElements();) {
			GuiSnapshotGroup guisg = (GuiSnapshotGroup) enumChild.nextElement();
			XSnapshotGroup xsg = xsgl.getSnapshotGroup(guisg.xsg.getID());
			if (xsg != null) {
				refreshedList.add(xsg);
				guisg.refreshXNode(xsg);
				continue;
			}
			removeList.add(guisg);
		}

		for (int i = 0; i < removeList.size(); i++) {
			GuiUtil.removeNodeFromTree((GuiNode) removeList.elementAt(i));
		}

		for (Enumeration enumSG = xsgl.enumSnapshotGroups(); enumSG.hasMoreElements();) {
			XSnapshotGroup xsg = (XSnapshotGroup) enumSG.nextElement();
			if (!refreshedList.contains(xsg)) {
				GuiSnapshotGroup guisg = new GuiSnapshotGroup(xsg);
				GuiUtil.addChildNodeToTree(guisg, this, true, false);
			}
		}

		// Replaced last, after every child has been matched against the new list.
		this.xsgl = xsgl;
		xsgl.setUserObject(this);
  }

  public String getLabel() { return XmlNodeStr.GuiSnapshotGroupList_Label; }

  public String getClassName() { return "com.rennonix.ipsan.console.view.SnapshotGroupListPanel"; }

  public String getIconName() { return "tree_snapshot_group_24.gif"; }

  public final String contextHelpURL() { return "SnapshotGroups.html"; }

  /**
   * Unlike the client list, new needs full write access rather than limited write access; refresh
   * and delete stay disabled.
   */
  public void updateMenuState(boolean selected) {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    if (guisb == null)
      return;

    boolean hasWriteAccess = guisb.hasWriteAccess(); 
    newAction.setEnabled(selected && hasWriteAccess);
    refreshAction.setEnabled(false);
    deleteAction.setEnabled(false);
    super.updateMenuState(selected);
  }

  /**
   * Shared by all instances; its enabled state is set again on each popup request.
   */
  static JMenuItem newMI = new PopupMenuItem(XmlNodeStr.GuiSnapshotGroupList_MenuItem_New,
      "tb_add_san_client.gif");
  static JMenuItem item[] = { newMI };

  public Object[] getPopupMenuItemList() {
    if (!GuiUtil.getGuiSANBridge(this).getHost().hasWriteAccess())  {
      for (int i = 0; i < item.length; i += 1)
        item[i].setEnabled(false);
      return item;
    }

    newMI.setEnabled(true);
    return item;
  }

  public void actionPerformed(ActionEvent e) {
    JMenuItem mi = (JMenuItem) e.getSource();

    if (mi == newMI) {
      addNewGroup();
    }
  }

  public final void addNewGroup() {
    // Starts the create-snapshot-group wizard with no event, then refreshes the view.
    createSnapshotGroupWizardAction.actionPerformed (null);
    refreshViewPanel();
  }

  /**
   * A null group is ignored, and the result is true in every case. Otherwise the group joins the
   * model and a new child node is added to the tree.
   */
  public final boolean addSnapshotGroup(XSnapshotGroup xsg) {

	if(xsg != null) {
		xsgl.addGroup(xsg);
		GuiSnapshotGroup guisg = new GuiSnapshotGroup(xsg);
		GuiUtil.addChildNodeToTree(guisg, this);
		refreshViewPanel();
	}
    
    return true;
  }

  public final void cleanup() {
	  xsgl = null;
	  super.cleanup();
  }
}

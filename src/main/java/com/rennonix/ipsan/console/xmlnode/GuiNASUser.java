/*
 * Represents the NAS users folder in the console tree and its popup menu. refreshNNode leaves the
 * children alone. The three-step reconcile against the Windows user list lives in
 * refreshNNode_old: refresh matched children, then remove stale ones, then add new ones. The "User
 * Property" item opens a property dialog on the Windows client list once NAS write access is
 * confirmed.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsUser;
import com.rennonix.ipsan.xmlconfig.NWindowsUserList;
import com.rennonix.ipsan.xmlconfig.XNode;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class GuiNASUser extends GuiNode {

    public void refreshNNode() {
        // Not supported; the user tree is not populated
    }

    /**
     * Reads the NAS config and the Windows user list through the tree's SAN bridge, so the node
     * must already be attached under a bridge ancestor.
     */
    public void refreshNNode_old() {

        // 1. Refresh existing users, 2. delete non-existing user, 3. Add new
        // user
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        NNASConfig nnc = guisb.getNNASConfig();
        NWindowsClientList nwcl = guisb.getNWindowsClientList();
        NWindowsUserList nwul = nwcl.getWindowsUserList();

        // If count > 500, the User tree is to be hidden.
        if (nwul.getUserCount() > 500) {
            // With 501 or more users every child node is dropped and nothing is rebuilt, so the
            // folder shows empty; exactly 500 still builds the tree.
            GuiUtil.removeChildrenNodes(this);
            return;
        }

        GuiNASUserUnit guiUser = null;
        // users no longer present
        Vector removeList = new Vector();

        // Collects the model users already shown, so the add pass below can skip them through
        // Vector.contains (that is, equals).
        Vector refreshedList = new Vector();
        Enumeration enumChild = children();
        while (enumChild.hasMoreElements()) {
            guiUser = (GuiNASUserUnit) enumChild.nextElement();
            // A child is kept only if its stored user ID still resolves to a user in the current
            // list; otherwise it is queued for removal.
            NWindowsUser nwu = nwul.getWinUserByXmlID(guiUser.getNWindowsUserID());
            if (nwu != null) {
                refreshedList.add(nwu);
                guiUser.refreshNNode(nnc, nwu);
            } else {
                removeList.add(guiUser);
            }

        } // end of while

        // Removal is deferred until the children enumeration is finished, so the tree is not
        // changed while it is being walked.
        for (int i = 0; i < removeList.size(); i++) {
            GuiUtil.removeNodeFromTree((GuiNASUserUnit) removeList.elementAt(i));
        }// end of for i

        // add user to tree
        Enumeration enumClients = nwul.enumerateWindowsUsers();
        // Any model user not matched above gets a new unit node, which also builds that user's
        // share children.
        while (enumClients.hasMoreElements()) {
            NWindowsUser nwu = (NWindowsUser) enumClients.nextElement();
            if (!refreshedList.contains(nwu)) { // has new users
                guiUser = new GuiNASUserUnit(nnc, nwu);
                GuiUtil.addChildNodeToTree(guiUser, this, true, false);
            }
        } // end of while

    }

    public NWindowsClientList getNWindowsClientList() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        return guisb.getNWindowsClientList();
    }

    // implement abstract methods

    public GuiNASUser() {
        super();

    }

    public String getLabel() {
        return XmlNodeStr.GuiNASUser_Label;
    }

    public String getIconName() {
        return "tree_nas_users.gif";
    }

    public final String contextHelpURL() {
        return "Users.html";
    }

    public String getClassName() {
        return "com.rennonix.ipsan.console.view.NASUserPanel";
    }

    /**
     * The menu items are static and shared by every instance, so their enabled state is reset each
     * time a menu list is requested.
     */
    static JMenuItem userPropertyMI = new PopupMenuItem("User Property");

    static JMenuItem[] item = { userPropertyMI, };

    public Object[] getPopupMenuItemList() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        NNASConfig nnc = guisb.getNNASConfig();
        NWindowsClientList nwcl = guisb.getNWindowsClientList();
        NWindowsUserList nwul = nwcl.getWindowsUserList();
        // Without write access every item is returned disabled.
        if (!guisb.hasWriteAccess()) {
            for (int i = 0; i < item.length; i++) {
                item[i].setEnabled(false);
            }
            return item;
        }
        for (int i = 0; i < item.length; i++) {
            item[i].setEnabled(nwul.getUserCount() != 0);
        }
        userPropertyMI.setEnabled(true);
        return item;
    }

    public void actionPerformed(ActionEvent e) {
        JMenuItem mi = (JMenuItem) e.getSource();
        if (mi == userPropertyMI) {
            findUserProperty();
        }
    }

    public void findUserProperty() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        NNASConfig nnc = guisb.getNNASConfig();
        // The action checks NAS write access on its own, which is separate from the general write
        // check that gates the menu.
        if (!guisb.hasNASWriteAccess()) {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiNAS_ROAccess,
                    XmlNodeStr.NormalDialog_title, JOptionPane.ERROR_MESSAGE);
            return;
        }

        // The integer 1 is passed to the dialog unchanged; its meaning is defined by
        // WindowsClientPropertyDialog.
        WindowsClientPropertyDialog propertyDialog = new WindowsClientPropertyDialog(Global.frame, nnc,
                getNWindowsClientList(), this, 1);
        propertyDialog.show();
        refreshNNode();
    }

    public XNode getXNode() {
        return null;
    }

    public final void cleanup() {
        super.cleanup();
    }
}

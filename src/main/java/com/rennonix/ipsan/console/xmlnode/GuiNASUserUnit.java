/*
 * Represents one Windows user in the NAS tree, with a child node for each share the NAS config
 * reports for that user. The constructor builds the share children once. refreshNNode reconciles
 * them later by share ID: it refreshes matches, removes children whose share is gone, and adds
 * shares not yet shown. The assign-share and quota items each check NAS write access, open a
 * dialog, and then refresh the view panel if this node is the current tree selection.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NWindowsUser;
import com.rennonix.ipsan.xmlconfig.XNode;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class GuiNASUserUnit extends GuiNode {

    /**
     * The model user behind this node; the label, description and ID come from it, and
     * refreshNNode replaces it.
     */
    private NWindowsUser m_nwu;

    public GuiNASUserUnit(NNASConfig nnc, NWindowsUser nwu) {
        super();
        m_nwu = nwu;
        // Share children are added in the order getSharesByWinUser returns them.
        LinkedList lList = nnc.getSharesByWinUser(m_nwu);

        GuiNASShareOfAccount guiShare = null;
        for (int i = 0; i < lList.size(); i++) {
            guiShare = new GuiNASShareOfAccount((NNASShare) lList.get(i));
            GuiUtil.addChildNodeToTree(guiShare, this, true, false);
        }

    }

    public void refreshNNode(NNASConfig nnc, NWindowsUser nwu) {
        // A null config returns early, leaving both the user and the children unchanged.
        if (nnc == null)
            return;

        m_nwu = nwu;
        Vector refreshedList = new Vector();

        LinkedList ll = nnc.getSharesByWinUser(m_nwu);
        // shares no longer assigned to this user
        Vector removeList = new Vector();

        Enumeration enumChild = children();

        while (enumChild.hasMoreElements()) {
            GuiNASShareOfAccount guisa = (GuiNASShareOfAccount) enumChild.nextElement();
            NNASShare nns = guisa.getNASShare();
            int shareId = nns.getShareID();

            // The list is copied into a fresh Vector on each pass so shareIndexOf walks it in ll's
            // order; the returned position is therefore valid for ll.get. For example, if ll holds
            // shares with IDs 7, 12 and 3 and a child shows ID 12, the index is 1 and ll.get(1) is
            // used.
            int index = shareIndexOf(new Vector(ll).elements(), shareId);
            if (index != -1) {
                NNASShare oneNns = (NNASShare) ll.get(index);
                refreshedList.add(oneNns);

                guisa.refreshNNode(oneNns);
            } else {
                removeList.add(guisa);
            }

        }

        // Stale children are removed after the enumeration, so the child list does not change
        // under the iterator.
        for (int i = 0; i < removeList.size(); i++) {
            GuiUtil.removeNodeFromTree((GuiNASShareOfAccount) removeList.elementAt(i));
        }// end of for i

        Object[] shareList = ll.toArray();
        for (int i = 0; i < shareList.length; i++) {
            NNASShare nns = (NNASShare) shareList[i];
            // Shares matched in the first pass are skipped, so each share in ll gets at most one
            // child node from this refresh.
            if (!refreshedList.contains(nns)) { // has new shares
                GuiNASShareOfAccount guiShareAccount = new GuiNASShareOfAccount(nns);
                GuiUtil.addChildNodeToTree(guiShareAccount, this, true, false);
            }
        } // end of for

    }

    /**
     * Linear search that returns the zero-based position of the first share with the given ID, or
     * -1 when none matches. If two shares share an ID, only the first one's position is returned.
     */
    private int shareIndexOf(Enumeration list, int id) {
        int i = 0;
        while (list.hasMoreElements()) {
            NNASShare nns = (NNASShare) list.nextElement();
            if (nns.getShareID() == id)
                return i;
            i++;
        }
        return -1;
    }

    public NWindowsUser getNWindowsUser() {
        return m_nwu;
    }

    public int getNWindowsUserID() {
        return m_nwu.getUserID();
    }

    public NNASConfig getNNASConfig() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        return guisb.getNNASConfig();
    }

    // implement abstract methods
    public String getLabel() {
        return m_nwu.getWindowsName();
    }

    public String getDescription() {
        return m_nwu.getComment();
    }

    public String getIconName() {
        return "tree_nas_user.gif";
    }

    public final String contextHelpURL() {
        return "SpecificUser.html";
    }

    public String getClassName() {
        return "com.rennonix.ipsan.console.view.NASUserUnitPanel";
    }

    public XNode getXNode() {
        return null;
    }

    public void updateMenuState(boolean selected) {
        // The refresh action follows the selection state of this node.
        refreshAction.setEnabled(selected);
        super.updateMenuState(selected);

    }

    static JMenuItem assignShareMI = new PopupMenuItem(XmlNodeStr.GuiNASUserUnit_MenuItem_AssignShare);
    static JMenuItem quotaSetMI = new PopupMenuItem(XmlNodeStr.GuiNASUserUnit_MenuItem_SetQuota);

    static JMenuItem[] item = { assignShareMI,
            quotaSetMI, };

    /**
     * The static items are shared by all user nodes, so their state is recomputed on every call.
     */
    public Object[] getPopupMenuItemList() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (!guisb.hasWriteAccess()) {
            for (int i = 0; i < item.length; i++) {
                item[i].setEnabled(false);
            }
            return item;
        }
        NNASConfig nnc = guisb.getNNASConfig();

        // Assigning a share needs at least one share in the NAS config; quota setting needs only
        // write access.
        assignShareMI.setEnabled(nnc.getNASShareList().getSharesCount() != 0);
        quotaSetMI.setEnabled(true);

        return item;
    }

    public void actionPerformed(ActionEvent e) {
        JMenuItem mi = (JMenuItem) e.getSource();
        if (mi == assignShareMI) {
            assignShare();
        } else if (mi == quotaSetMI) {
            setQuota();
        }
    }

    public final void setQuota() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (!guisb.hasNASWriteAccess()) {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiNAS_ROAccess,
                    XmlNodeStr.NormalDialog_title, JOptionPane.ERROR_MESSAGE);
            return;
        }

        UserQuotaDialog setQuotaDialog = new UserQuotaDialog(m_nwu, guisb.getNNASConfig(), this);
        setQuotaDialog.show();
        // The view panel is redrawn only when this node is the one currently selected.
        if (Global.currentTreeNode == this)
            this.refreshViewPanel();
    }

    public final void assignShare() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (!guisb.hasNASWriteAccess()) {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiNAS_ROAccess,
                    XmlNodeStr.NormalDialog_title, JOptionPane.ERROR_MESSAGE);
            return;
        }
        AssignShareDialog assignShareDialog = new AssignShareDialog(Global.frame, m_nwu, guisb.getNNASConfig(), this);
        assignShareDialog.show();

        // Children are rebuilt from the config after the dialog, so shares assigned or removed
        // there show up in the tree.
        refreshNNode(guisb.getNNASConfig(), m_nwu);
        if (Global.currentTreeNode == this)
            this.refreshViewPanel();

    }

    public final void cleanup() {
        super.cleanup();
    }

}

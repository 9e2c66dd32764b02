/*
 * Console tree node for a named group of servers. Its GuiSANBridge children are either the A and B
 * members of a failover pair, which are looked up by group name through XmlUtil, or the members of
 * a multi-node group, which are found by scanning children by type. getPopupMenuItemList enables
 * the shared static popup items from the members' login and write-access state, and
 * actionPerformed sends each click to a group action. Group-wide logins run in two rounds through
 * the Global login vectors and the frame's singleLoginToBridge. Event-log and attention-required
 * helpers are built lazily and kept per group.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.attnreq.AttnReqGroupPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.ConsoleStr;
import com.rennonix.ipsan.console.log.EventLogFilterDialog;
import com.rennonix.ipsan.console.log.grouplog.GEventLog;
import com.rennonix.ipsan.console.log.grouplog.GEventLogListener;
import com.rennonix.ipsan.console.log.grouplog.GEventLogLoader;
import com.rennonix.ipsan.console.singlelogin.WrappedGuisb;
import com.rennonix.ipsan.console.singlelogin.serverNameAlias;
import com.rennonix.ipsan.console.singlelogin.singleLoginDialog;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.view.ViewStr;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJOptionPane;
import com.rennonix.ipsan.console.widget.WidgetStr;
import com.rennonix.ipsan.console.wizard.ReportsWizard;
import com.rennonix.ipsan.console.wizard.multinodetapemove.MNGuiGroupUserManager;
import com.rennonix.ipsan.console.wizard.multinodetapemove.MNtapeMoveWizardStr;
import com.rennonix.ipsan.console.wizard.multinodetapemove.MNtapemoveWrappedElement;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.SetPassword2Args;
import com.rennonix.ipsan.rpc.SetPasswordArgs;
import com.rennonix.ipsan.rpc.SirGetClusterRes;
import com.rennonix.ipsan.rpc.SirNode;
import com.rennonix.ipsan.rpc.SirReplica;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class GuiGroup extends GuiNode {
    /**
     * The given string becomes m_group. It serves as the tree label and as the key XmlUtil uses to
     * find the A and B members.
     */
    public GuiGroup(String luns) {
        m_group = luns;
    }

    /**
     * Keeps m_group at its declared default until something sets it.
     */
    public GuiGroup() {
    }

    @Override
    public XNode getXNode() {
        // A group has no XML config node of its own, so callers receive null here.
        return null;
    }

    @Override
    public String getLabel() {
        return m_group;
    }

    @Override
    public String getClassName() {
        // The view panel is named by its fully qualified class name as a string, not referenced as
        // a type.
        return "com.rennonix.ipsan.console.view.GroupPanel";
    }

    @Override
    public String getIconName() {
        return "tree_servers.gif";
    }

    @Override
    public final String contextHelpURL() {
        // The help page follows the global multi-node flag, not this group's own type. While the
        // flag is set, a pair group also shows the multi-node page.
        if (Global.showMultiNodeGuiGroup)
            return "MultiNodeGroup.html";
        return "FailoverGroup.html";
    }

    @Override
    public void updateMenuState(boolean popupMenu) {
        // These inherited server-level actions are hidden for a group. The popupMenu flag is not
        // consulted, so popup and toolbar get the same state.
        saveAction.setVisible(false);
        restoreAction.setVisible(false);
        addPatchAction.setVisible(false);
        rollbackPatchAction.setVisible(false);
        setDebugLevelAction.setVisible(false);
        captureXRayAction.setVisible(false);
    }

    @Override
    public Object[] getPopupMenuItemList() {
        // A and B are looked up once for the pair checks below. Either may be null, and
        // allLoggedIn treats a null member as not logged in.
        GuiSANBridge guisbA = getMemberA();
        GuiSANBridge guisbB = getMemberB();
        // Multi-node items need the global flag. Connect and Connect As need some server child
        // offline, and Disconnect needs one logged in. Example: with 3 children of which 2 are
        // logged in, Connect, Connect As and Disconnect are all enabled.
        connectMI.setEnabled(Global.showMultiNodeGuiGroup && !MNallLoggedIn() && MNtheNumberOftheGroupChildren() > 0);
        disconnectMI.setEnabled(Global.showMultiNodeGuiGroup && MNhasAtLeastOneLoggedIn() && MNtheNumberOftheGroupChildren() > 0);
        connectAsMI.setEnabled(Global.showMultiNodeGuiGroup && !MNallLoggedIn() && MNtheNumberOftheGroupChildren() > 0);
        // Delete is enabled only while no server child is logged in, the same test isDeletable
        // uses. It does not require any children, so an empty group can be deleted.
        deleteGroupMI.setEnabled(Global.showMultiNodeGuiGroup && !MNhasAtLeastOneLoggedIn());
        // Force sync needs every server child logged in and at least one child. Force remove needs
        // only a child, because the removal method sorts out offline and read-only servers itself.
        forceSyncGroupMemberMI.setEnabled(Global.showMultiNodeGuiGroup && MNallLoggedIn() && MNtheNumberOftheGroupChildren() > 0);
        forceRemoveAllGroupMemberMI.setEnabled(Global.showMultiNodeGuiGroup && MNtheNumberOftheGroupChildren() > 0);
        // Adding a member needs fewer than 4 server children, all logged in with write access.
        // With 0 children MNallLoggedInAndHasWrite returns true, so an empty group can take its
        // first member.
        addNewMembershipMI.setEnabled(Global.showMultiNodeGuiGroup && MNtheNumberOftheGroupChildren() < 4 && MNallLoggedInAndHasWrite());
        userMI.setEnabled(Global.showMultiNodeGuiGroup && MNallLoggedInAndHasWrite());
        // These four follow the pair model and need both A and B present and logged in. In a
        // multi-node group without A and B names they stay disabled.
        changeMI.setEnabled(allLoggedIn(guisbA, guisbB));
        reportPM.setEnabled(allLoggedIn(guisbA, guisbB));
        vtlPropertyMI.setEnabled(allLoggedIn(guisbA, guisbB));
        serverOptMI.setEnabled(allLoggedIn(guisbA, guisbB));
        // Returns the static array shared by every GuiGroup. The states set above therefore
        // describe only the group most recently asked.
        return item;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The cast assumes the event comes from a menu item. Items are told apart by reference
        // against the static fields, and a source matching none of them does nothing.
        JMenuItem mi = (JMenuItem) e.getSource();
        if (mi == deleteGroupMI) {
            deleteGroup();
        } else if (mi == userMI) {
             MNconfigAdminUsers();
        } else if (mi == changeMI) {
            changePassword();
        } else if (mi == serverOptMI) {
            serverOptions();
        } else if (mi == vtlPropertyMI) {
            changeVTLProperties();
        } else if (mi == createReportMI) {
            createReport();
        } else if (mi == deleteReportMI) {
            deleteReport();
        } else if (mi == connectMI) {
            singleLogin(false);
        } else if (mi == connectAsMI) {
            singleLogin(true);
        } else if (mi == disconnectMI) {
            MNdisconnect();
        } else if (mi == forceSyncGroupMemberMI) {
            MNforceSyncGroupMemberMI();
        } else if (mi == forceRemoveAllGroupMemberMI) {
            MNforceRemoveAllGroupMemberMI();
        } else if (mi == addNewMembershipMI) {
            MNaddNewMemberShip();
        }
    }

    public void deleteGroup() {
        // Only an explicit Yes removes this node through GuiUtil. No, or closing the dialog,
        // returns with the tree unchanged.
        int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_DeleteGroup_Warning,
                XmlNodeStr.GuiSANBridge_title, JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);
        if (reply != JOptionPane.YES_OPTION) {
            return;
        }
        GuiUtil.removeNodeFromTree(this);
    }

    /**
     * Picks A unless it is missing or already logged in, otherwise B. If B is also missing or
     * logged in, nothing happens. At most one member is logged in per call.
     */
    private void connect() {
        GuiSANBridge guisb = getMemberA();
        if (guisb == null || guisb.isLoggedIn()) {
            guisb = getMemberB();
        }
        if (guisb == null || guisb.isLoggedIn()) {
            return;
        }
        guisb.login();
    }

    /**
     * Chooses the member the same way as connect, but goes through the member's connect-as prompt
     * instead of a plain login.
     */
    private void connectAs() {
        GuiSANBridge guisb = getMemberA();
        if (guisb == null || guisb.isLoggedIn()) {
            guisb = getMemberB();
        }
        if (guisb == null || guisb.isLoggedIn()) {
            return;
        }
        guisb.connectAs();
    }

    /**
     * Logs out each of A and B that is present and logged in. The view is refreshed even when
     * neither was logged in.
     */
    private void disconnect() {
        GuiSANBridge guisb = getMemberA();
        if (guisb != null && guisb.isLoggedIn()) {
            guisb.logout();
        }
        guisb = getMemberB();
        if (guisb != null && guisb.isLoggedIn()) {
            guisb.logout();
        }
        refreshViewPanel();
    }

    /**
     * When A exists it is the primary and B, possibly null, the secondary. When A is missing, B
     * becomes primary with no secondary. Example: only B present gives guisb = B and guisb2 =
     * null, and with no members the method returns without a dialog.
     */
    private void deleteReport() {
        GuiSANBridge guisb = getMemberA();
        GuiSANBridge guisb2 = null;
        if (guisb == null) {
            guisb = getMemberB();
        } else {
            guisb2 = getMemberB();
        }
        if (guisb == null) {
            return;
        }
        new DeleteGroupReportsDialog(Global.frame, guisb, guisb.getGuiReports(),
                guisb2, (guisb2 == null) ? null : guisb2.getGuiReports());
    }

    /**
     * checkMembers guarantees that both members exist and are logged in before A's reports node is
     * used below.
     */
    private void createReport() {
        if (!checkMembers(false, false)) {
            return;
        }
        GuiSANBridge guisb = getMemberA();
        GuiReports guiReportsNode = guisb.getGuiReports();
        GuiUtil.setExpandedState(guiReportsNode, true);
        // Member B reaches the wizard only through Global.guisbB while the wizard is constructed.
        // It is reset to null right after, so any later reader finds null.
        Global.guisbB = getMemberB();
        new ReportsWizard(Global.frame, guisb.xsb, guiReportsNode);
        Global.guisbB = null;
    }

    private void changeVTLProperties() {
        if (!checkMembers(false, false)) {
            return;
        }
        GuiSANBridge guisbA = getMemberA();
        GuiSANBridge guisbB = getMemberB();
        // Both members need a guilr node that holds a guitle. If either chain is missing, the
        // action ends silently with no message.
        if (guisbA.guilr == null || guisbA.guilr.guitle == null || guisbB.guilr == null
                || guisbB.guilr.guitle == null) {
            return;
        }
        ChangeTLEPropertiesDialog dlg = new ChangeTLEPropertiesDialog(Global.frame,
                guisbA.guilr.guitle, guisbB.guilr.guitle);
        dlg.dispose();
    }

    /**
     * Pair-group administrator management needs both members present, logged in, not in failover,
     * and logged in as root.
     */
    private void configAdminUsers() {
        if (!checkMembers(true, false)) {
            return;
        }
        GroupUserManager dlg = new GroupUserManager(Global.frame, getMemberA(), getMemberB());
        dlg.show();
    }

    /**
     * Runs fixed checks in order and stops at the first failure with one error dialog and false:
     * both members present, both logged in, neither in takeover or taken-over state, then the
     * optional root and same-user tests. Example: checkMembers(false, true) with A as root and B
     * as another user fails only at the last check.
     */
    private boolean checkMembers(boolean loginAsRoot, boolean loginSameUser) {
        GuiSANBridge guisbA = getMemberA();
        GuiSANBridge guisbB = getMemberB();
        if (guisbA == null || guisbB == null) {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    XmlNodeStr.GuiGroup_MustHaveTwoMembers, XmlNodeStr.GuiSANBridge_title,
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // The presence check above already ensures both members exist, so the failover test below
        // can use each member's xsb.
        if (!allLoggedIn(guisbA, guisbB)) {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    XmlNodeStr.GuiGroup_AllMemberLogIn, XmlNodeStr.GuiSANBridge_title,
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        
        if (isInFailoverState(guisbA, guisbB)) {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    XmlNodeStr.GuiGroup_InFailoverState, XmlNodeStr.GuiSANBridge_title,
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }        
        if (loginAsRoot && !loginAsRoot(guisbA, guisbB)) {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    XmlNodeStr.GuiGroup_MustLogginAsRoot, XmlNodeStr.GuiSANBridge_title,
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        if (loginSameUser && !loginAsSameUser(guisbA, guisbB)) {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    XmlNodeStr.GuiGroup_MustLogginSameUser, XmlNodeStr.GuiSANBridge_title,
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Needs both members logged in as the same user, because one old and new password pair from
     * the dialog is applied to both servers.
     */
    private void changePassword() {
        if (!checkMembers(false, true)) {
            return;
        }
        GuiSANBridge guisbA = getMemberA();
        GuiSANBridge guisbB = getMemberB();
        UserDialog dlg = new UserDialog(Global.frame, guisbA, guisbB, true);
        dlg.show();
        // Cancelling the dialog returns before any RPC is sent.
        if (!dlg.isOkClicked()) {
            return;
        }
        String strOldPasswd = dlg.getOldPassword();
        String strNewPasswd = dlg.getPassword();
        StringBuffer msg = new StringBuffer();
        // Both codes start at 0, so a member that is skipped counts as success when the dialog
        // type is chosen at the end.
        int retA = 0;
        int retB = 0;
        if (guisbA != null) {
            retA = changePasswordRPC(guisbA, strOldPasswd, strNewPasswd);
            msg.append(getLabel() + "-A" + ":" + ("\n"));
            // A positive code is reported as a password mismatch, zero as success, and a negative
            // code through IPStorError.getRPCError.
            if (retA > 0) {
                msg.append("  " + XmlNodeStr.GuiGroup_PasswordNotMatched); 
            } else if (retA == 0) {
                msg.append("  " + XmlNodeStr.GuiGroup_SucceedToChangePassword); 
            } else {
                msg.append("  " + IPStorError.getRPCError(retA));
            }
        }
        // B is tried whatever A's result was. Its outcome is appended after a blank line, so the
        // dialog shows one labelled block per member.
        if (guisbB != null) {
            retB = changePasswordRPC(guisbB, strOldPasswd, strNewPasswd);
            System.out.println("B: " + retB);
            if (msg.length() > 0) {
                msg.append(("\n\n"));
            }
            msg.append(getLabel() + "-B" + ":" + ("\n"));
            if (retB > 0) {
                msg.append("  " + XmlNodeStr.GuiGroup_PasswordNotMatched); 
            } else if (retB == 0) {
                msg.append("  " + XmlNodeStr.GuiGroup_SucceedToChangePassword); 
            } else {
                msg.append("  " + IPStorError.getRPCError(retB));
            }
        }
        // The report is an information message only when both codes are 0. Any failure on either
        // side makes the whole report an error message.
        if (retA == 0 && retB == 0) {
            JOptionPane.showMessageDialog(Global.frame, msg, XmlNodeStr.UserDialog_ChangePassword_title,
                    JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(Global.frame, msg, XmlNodeStr.UserDialog_ChangePassword_title,
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The old password is first compared locally with the password cached for the host. A missing
     * host or a mismatch returns 1 without any RPC, which the caller reports as not matched.
     */
    private int changePasswordRPC(GuiSANBridge guisb, String oldPassword, String newPassword) {
        SANHost sanHost = guisb.getHost();
        if (sanHost == null || !sanHost.getPassword().equals(oldPassword)) {
            // old password does not match
            return 1;
        }
        int ret = 0;
        try {
            // Servers with the iSCSI user type get the SetPassword2 call with an extra argument of
            // 1, and others get the SetPassword call. Both send the user name and passwords as
            // bytes in the platform default charset.
            if(guisb.xsb.hasiSCSIUserType()) {
                SetPassword2Args setPwdArgs = new SetPassword2Args(sanHost.getHandle(), guisb
                        .getUsername().getBytes(), newPassword.getBytes(), oldPassword.getBytes(), 1);
                ret = ((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCSetPassword2_1(setPwdArgs);
            }else {
                SetPasswordArgs setPwdArgs = new SetPasswordArgs(sanHost.getHandle(), guisb.getUsername().getBytes(),
                        newPassword.getBytes(), oldPassword.getBytes());
                ret = ((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCSetPassword_1(setPwdArgs);
            }
            // The cached host password changes only on success, so the next local check compares
            // against the new password.
            if (ret == 0) {
                sanHost.setPassword(newPassword);
            }
        } catch (Exception e) {
            // Exceptions from the RPC are turned into an error code, so failure is reported
            // through the return value instead of being thrown.
            ret = IPStorError.getErrorCode(e);
        }
        return ret;
    }

    /**
     * True if either member is taking over its partner or has been taken over. Pair actions are
     * blocked in both states.
     */
    private boolean isInFailoverState(GuiSANBridge guisbA, GuiSANBridge guisbB) {
        return guisbA.xsb.isInTakenoverState() || guisbA.xsb.isInTakeoverState() ||
                guisbB.xsb.isInTakenoverState() || guisbB.xsb.isInTakeoverState();
    }
    /**
     * True when at least one present member's host is logged in.
     */
    private boolean hasLoginSANBridge(GuiSANBridge guisbA, GuiSANBridge guisbB) {
        return ((guisbA != null) && guisbA.getHost().isLoggedIn())
                || ((guisbB != null) && guisbB.getHost().isLoggedIn());
    }

    /**
     * Compares user names exactly and case-sensitively. Both members must be non-null.
     */
    private boolean loginAsSameUser(GuiSANBridge guisbA, GuiSANBridge guisbB) {
        return guisbA.getUsername().equals(guisbB.getUsername());
    }

    /**
     * Both user names must equal root exactly, case included.
     */
    private boolean loginAsRoot(GuiSANBridge guisbA, GuiSANBridge guisbB) {
        return guisbA.getUsername().equals("root") && guisbB.getUsername().equals("root");
    }

    /**
     * A null member counts as not logged in, so a group missing A or B never passes.
     */
    private boolean allLoggedIn(GuiSANBridge guisbA, GuiSANBridge guisbB) {
        return ((guisbA != null) && guisbA.getHost().isLoggedIn())
                && ((guisbB != null) && guisbB.getHost().isLoggedIn());
    }

    /**
     * Member A is the server child whose label equals the A name recorded for this group. It is
     * null when no such name or child exists.
     */
    public GuiSANBridge getMemberA() {
        return getMember(XmlUtil.getEMCFailoverAByGroup(m_group));
    }

    /**
     * Same lookup as getMemberA, using the B name recorded for the group.
     */
    public GuiSANBridge getMemberB() {
        return getMember(XmlUtil.getEMCFailoverBByGroup(m_group));
    }

    /**
     * Only direct GuiSANBridge children whose label matches exactly qualify, and the first in
     * child order wins. Nested servers are not searched.
     */
    private GuiSANBridge getMember(String member) {
        if (member == null) {
            return null;
        }
        for (Enumeration enumChild = children(); enumChild.hasMoreElements();) {
            GuiNode child = (GuiNode) enumChild.nextElement();
            if (member.equals(child.getLabel()) && (child instanceof GuiSANBridge)) {
                return (GuiSANBridge) child;
            }
        }
        return null;
    }

    /**
     * Reuses the inherited server options action, with this group as the event source.
     */
    public final void serverOptions() {
            serverOptionsAction.actionPerformed(new ActionEvent(this, 0, ""));
    }

    /**
     * Counts direct GuiSANBridge children only. Nested servers and the VTR server are left out,
     * unlike in getGroupServerList.
     */
    public int MNtheNumberOftheGroupChildren()
    {
        int num = 0;
        for (Enumeration enumChild = children(); enumChild.hasMoreElements();) {
            GuiNode child = (GuiNode) enumChild.nextElement();
            if (child instanceof GuiSANBridge){
                num++;
            }
        }
        return num;
    }

    /**
     * Returns false for a group with no server children.
     */
    private boolean MNhasAtLeastOneLoggedIn() {
        for (Enumeration enumChild = children(); enumChild.hasMoreElements();) {
            GuiNode child = (GuiNode) enumChild.nextElement();
            if ((child instanceof GuiSANBridge) && ((GuiSANBridge) child).isLoggedIn()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for a group with no server children. That is why the menu enabling pairs this
     * test with a child count.
     */
    private boolean MNallLoggedIn() {
        for (Enumeration enumChild = children(); enumChild.hasMoreElements();) {
            GuiNode child = (GuiNode) enumChild.nextElement();
            if ((child instanceof GuiSANBridge) && !((GuiSANBridge) child).isLoggedIn()) {
                return false;
            }
        }
        return true;
    }

    /**
     * A child fails if it is offline or logged in without write access. An empty group gives true.
     * Example: children logged in with write and read-only access give false.
     */
    private boolean MNallLoggedInAndHasWrite() {
        for (Enumeration enumChild = children(); enumChild.hasMoreElements();) {
            GuiNode child = (GuiNode) enumChild.nextElement();
            if ((child instanceof GuiSANBridge) &&
                ((!((GuiSANBridge) child).isLoggedIn())
                 || ((((GuiSANBridge) child).isLoggedIn()) && !((GuiSANBridge) child).hasWriteAccess()))
               ){
                return false;
            }
        }
        return true;
    }

    /**
     * Logs in only the first offline server child, by plain login or connect-as. The follow-up
     * below runs only if that server is then logged in and has its xsb set.
     */
    private void MNconnect(boolean connectAs) {
        GuiSANBridge guisb = null;
        for (Enumeration enumChild = children(); enumChild.hasMoreElements();) {
            GuiNode child = (GuiNode) enumChild.nextElement();
            if ((child instanceof GuiSANBridge) && !((GuiSANBridge) child).isLoggedIn()) {
                guisb = (GuiSANBridge) child;
                break;
            }
        }
        if (null == guisb){
            return;
        }
        if (connectAs){
            guisb.connectAs();
        }
        else{
            guisb.login();
        }
        if (!guisb.isLoggedIn()){
            return;
        }        
        if (guisb.xsb == null){
            return;
        }

        //try to connect to other group members with the same user name and password
        guisb.MNConnectOtherGroupMembers();
    }

    /**
     * Logs out every logged-in server of the wider group list through the task processor, then
     * refreshes the view.
     */
    private void MNdisconnect() {
        MNDisconnectGroup();
        refreshViewPanel();
    }

    /**
     * Every server child must be logged in with write access. The first that is not stops the
     * action with an error naming its IP, before any request is built, so no server is changed.
     */
    public void MNforceSyncGroupMemberMI()
    {
        String FOR64KMULTINODE_m_groupName = m_group;
        int iServerNumInGroup = 0;
        Vector<GuiSANBridge> guiSanbridgeVectorInGroup = new Vector<GuiSANBridge>();
        String strGroupMember = "";
        for(Enumeration enumChild = this.children(); enumChild.hasMoreElements();) {
            GuiNode child = (GuiNode)enumChild.nextElement();
            if(child instanceof GuiSANBridge) {
                iServerNumInGroup++;
                if(((GuiSANBridge)child).getHost().isLoggedIn() && ((GuiSANBridge)child).getHost().hasWriteAccess()) {
                    guiSanbridgeVectorInGroup.add((GuiSANBridge)child);
                    // The member string gives each server's host name then IP, and each entry
                    // starts with a space. Example: two servers give " hostA ipA hostB ipB".
                    strGroupMember = strGroupMember + " " + ((GuiSANBridge)child).getHostname() + " " + ((GuiSANBridge)child).getHostIP();
                }else {
                    JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), "The write access priority is needed for server: " + ((GuiSANBridge)child).getHostIP(), XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }
        }
        String strGroupName = FOR64KMULTINODE_m_groupName;
        String strGroupMemberNew = strGroupMember;
        // Every server gets the same group name, full member string, timestamp 0 and operation ID
        // 4, so all are sent one identical membership.
        int intGroupTimestamp = 0;
        int intGroupOperationID = 4;
        Vector<MNtapemoveWrappedElement> v_parameter = new Vector<MNtapemoveWrappedElement>();
        for(int i = 0; i < guiSanbridgeVectorInGroup.size(); i++)
        {
            GuiSANBridge guisb_temp = guiSanbridgeVectorInGroup.elementAt(i);
            MNtapemoveWrappedElement element_temp = new MNtapemoveWrappedElement(guisb_temp, strGroupName, strGroupMemberNew, intGroupTimestamp, intGroupOperationID);
            v_parameter.add(element_temp);
        }
        // steps has one slot per server and goes to GuiUtil.MNgroupAction together with the
        // parameters. This method does not read it afterwards.
        int steps[] = new int[v_parameter.size()];
        if(steps == null)
            return;
        else
        {
            GuiUtil.MNgroupAction(steps, v_parameter);
            return;
        }
    }

    /**
     * Uses getGroupServerList, so nested servers and the VTR server are included, unlike the child
     * scan in the sync path. Servers are split into offline, logged in without write access, and
     * eligible.
     */
    public void MNforceRemoveAllGroupMemberMI()
    {
        String FOR64KMULTINODE_m_groupName = m_group;
        Vector<GuiSANBridge> guiSanbridgeVectorInGroup = new Vector<GuiSANBridge>();
        Vector<GuiSANBridge> childList = getGroupServerList();
        Vector<GuiSANBridge> offlineServers = new Vector<GuiSANBridge>();
        Vector<String> noWriteAccServers = new Vector<String>();
        int reply;
        GuiSANBridge tmpGuiSB = null;
        for(int i = 0; i < childList.size(); i++) {
            tmpGuiSB = childList.elementAt(i);
            if(!tmpGuiSB.isLoggedIn()) {
                offlineServers.add(tmpGuiSB);
            }else if(!tmpGuiSB.hasWriteAccess()) { //When there is a server has no write access priviledge, the group member cann't be removed.
                noWriteAccServers.add(tmpGuiSB.getLabel());
            }else {
                guiSanbridgeVectorInGroup.add(tmpGuiSB);
            }
        }

        // if has server with not write access priviledge, the group member can't be removed.
        if(noWriteAccServers.size() > 0) {
            Util.showResultDialog(XmlNodeStr.noWriteAccessForGroupMemberShip, noWriteAccServers,
                    Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Offline servers cannot receive the request. They are listed, the user must answer Yes to
        // go on, and only the eligible servers are sent the removal.
        if(offlineServers.size() > 0) {
            Vector<String> nameList = new Vector<String>();
            String name = null;
            for(int i = 0; i < offlineServers.size(); i++) {
                name = offlineServers.elementAt(i).getLabel();
                nameList.add(name);
            }
            reply = Util.showResultDialog(XmlNodeStr.WarningofflineServersLeaveGroup, nameList, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, JOptionPane.QUESTION_MESSAGE);
            if(reply != JOptionPane.YES_OPTION) {
                return;
            }
        }else {
            // When every server is online, a plain confirmation is asked instead of the offline
            // list.
            reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_RemoveMNGroup_Warning,
                    XmlNodeStr.GuiSANBridge_title, JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            if (reply != JOptionPane.YES_OPTION) {
                return;
            }
        }

        // The request differs from the sync path only in the empty group name and empty member
        // string. It is sent with the same operation ID.
        String strGroupName = "";
        String strGroupMemberNew = "";
        int intGroupTimestamp = 0;
        int intGroupOperationID = 4;
        Vector<MNtapemoveWrappedElement> v_parameter = new Vector<MNtapemoveWrappedElement>();
        for(int i = 0; i < guiSanbridgeVectorInGroup.size(); i++)
        {
            GuiSANBridge guisb_temp = guiSanbridgeVectorInGroup.elementAt(i);
            MNtapemoveWrappedElement element_temp = new MNtapemoveWrappedElement(guisb_temp, strGroupName, strGroupMemberNew, intGroupTimestamp, intGroupOperationID);
            v_parameter.add(element_temp);
        }
        int steps[] = new int[v_parameter.size()];
        GuiUtil.MNgroupAction(steps, v_parameter);
        // The tree model's root is cast to GuiSANBridgeList and becomes the new parent of removed
        // servers.
        GuiSANBridgeList guisbl_temp = (GuiSANBridgeList)Global.tree.getModel().getRoot();
        for(int i = 0; i < v_parameter.size(); i++)
        {
            // Only servers whose step came back as 1 are moved from the group to the root. The
            // rest stay under the group. Example: steps {1, 0} moves only the first server.
            if(steps[i] == 1)
            {
                GuiSANBridge guisb_temp = v_parameter.elementAt(i).getGuiSanbridge();
                GuiUtil.removeNodeFromTree(guisb_temp);
                GuiUtil.addChildNodeToTree(guisb_temp, guisbl_temp, true, false, false);
            }
        }

        // The group node is removed once no direct server children remain. Any server still under
        // it, such as an offline one, keeps the group in the tree.
        if(MNtheNumberOftheGroupChildren() == 0)
        {
            GuiUtil.removeNodeFromTree(this);
        }
    }

    /**
     * Trims each member's IP but not strIP, and compares ignoring case. A null vector or null IP
     * gives false.
     */
    public boolean MNisIpInGuiVector(Vector<GuiSANBridge> vectorOtherGroupMember, String strIP)
    {
        if(null == vectorOtherGroupMember || null == strIP)
        {
            return false;
        }
        for(int i = 0; i < vectorOtherGroupMember.size(); i++)
        {
            if(vectorOtherGroupMember.elementAt(i).getHostIP().trim().equalsIgnoreCase(strIP))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The General tab of the group view is refreshed whatever the dialog did, and a failure during
     * that refresh is swallowed.
     */
    private void MNaddNewMemberShip() {
        AddGroupMemberDialog dlg = new AddGroupMemberDialog(Global.frame, this);
        dlg.show();
        try{
            refreshViewPanel(ViewStr.Group_General_text);
        }catch(Exception e){}
    }

    /**
     * The manager receives the direct server children only, not the wider getGroupServerList set.
     */
    private void MNconfigAdminUsers() {
        Vector<GuiSANBridge> guiSanbridgeVectorAlreadyInGroup = new Vector<GuiSANBridge>();
        for(Enumeration enumChild = this.children(); enumChild.hasMoreElements();) {
            GuiNode child = (GuiNode)enumChild.nextElement();
            if(child instanceof GuiSANBridge) {
                guiSanbridgeVectorAlreadyInGroup.add((GuiSANBridge)child);
            }
        }
        new MNGuiGroupUserManager(Global.frame, this, guiSanbridgeVectorAlreadyInGroup);
    }

    /**
     * Collects GuiSANBridge nodes at any depth below this node. The removal and single-login paths
     * depend on this wider set. The group made for an all-in-one server (setVTRRealGUISANBridge)
     * has that server as its member.
     */
    public Vector<GuiSANBridge> getGroupServerList() {
        Vector<GuiSANBridge> serverList = new Vector<GuiSANBridge>();
        // depthFirstEnumeration also visits this node and non-server nodes, but only GuiSANBridge
        // instances are kept, in depth-first order.
        for (Enumeration enumNode = depthFirstEnumeration(); enumNode.hasMoreElements(); ) {
            GuiNode node = (GuiNode) enumNode.nextElement();
            if (node instanceof GuiSANBridge) serverList.add((GuiSANBridge) node);
        }
        // The VTR server is appended last, without checking whether the tree scan already found
        // it.
        if (m_VTRRealGUISANBridge != null) serverList.add(m_VTRRealGUISANBridge);
        return serverList;
    }

    /**
     * The same servers, only those logged in when loggedInOnly is set, and without the SIR failover
     * standby unless withStandby is set.
     */
    public Vector<GuiSANBridge> getGroupServerList(boolean loggedInOnly, boolean withStandby) {
        Vector<GuiSANBridge> serverList = new Vector<GuiSANBridge>();
        for (GuiSANBridge guisb : getGroupServerList()) {
            // Example: the arguments (true, false) keep the logged-in servers that are not the SIR
            // failover standby.
            if ((loggedInOnly && !guisb.isLoggedIn()) || (!withStandby && guisb.isSIRFailoverStandby()))
                continue;
            serverList.add(guisb);
        }
        return serverList;
    }

    /**
     * The group's servers without the SIR failover standby, as GuiSIRGroup.enumActiveMembers
     * gives them for a SIR cluster; an all-in-one group is its own SIR cluster.
     */
    public List<GuiSANBridge> enumActiveMembers() {
        List<GuiSANBridge> list = new Vector<GuiSANBridge>();
        for (GuiSANBridge guisb : getGroupServerList()) {
            if (guisb.isSIRFailoverStandby())
                continue;
            list.add(guisb);
        }
        return list;
    }

    /**
     * The SIR cluster guid read from the first active member; "" when there is none or it has no
     * cluster info.
     */
    public String getGuid() {
        // The first non-standby server in depth-first order supplies the guid.
        List<GuiSANBridge> list = enumActiveMembers();
        if (list.size() == 0)
            return "";
        SirGetClusterRes res = list.get(0).getSIRClusterInfo();
        if (res == null)
            return "";
        return res.cluster.param1.guid;
    }

    /**
     * The SIR replicas read from the first active member, as in GuiSIRGroup; empty when there is
     * none.
     */
    public SirReplica[] getSirReplica() {
        List<GuiSANBridge> list = enumActiveMembers();
        if (list.size() == 0)
            return new SirReplica[0];
        return list.get(0).getSirReplica();
    }

    /**
     * An empty group returns true, as in GuiSIRGroup.
     */
    public boolean allRootLoggedIn() {
        // Any server that is offline, or logged in under a name other than root, returns false at
        // once.
        for (GuiSANBridge guisb : getGroupServerList()) {
            if (guisb.isLoggedIn() && guisb.getUsername().equals("root"))
                continue;
            return false;
        }
        return true;
    }

    /**
     * Needs a logged-in member with the SIR cluster enabled, and every node of its cluster info
     * must be a server of this group (by label).
     */
    public boolean isClusterMemberComplete() {
        Vector<GuiSANBridge> list = getGroupServerList();
        GuiSANBridge guisb = null;
        // The first logged-in server in list order supplies the cluster info. The loop stops as
        // soon as guisb is set.
        for (int i = 0; i < list.size() && guisb == null; i++) {
            if (list.elementAt(i).isLoggedIn())
                guisb = list.elementAt(i);
        }
        if (guisb == null || !guisb.isSIRClusterEnabled())
            return false;
        SirGetClusterRes sirCluster = guisb.getSIRClusterInfo();
        if (sirCluster == null)
            return false;
        // Each cluster node name must equal some server's label exactly, and one missing node
        // returns false. Group servers that are absent from the cluster do not affect the result.
        for (int i = 0; i < sirCluster.cluster.param1.node.length; ++i) {
            SirNode node = sirCluster.cluster.param1.node[i];
            boolean found = false;
            for (int j = 0; j < list.size() && !found; j++)
                found = list.elementAt(j).getLabel().equals(node.name);
            if (!found)
                return false;
        }
        return true;
    }

    /**
     * The server of the group that holds the virtual tape replica repository.
     */
    private GuiSANBridge m_VTRRealGUISANBridge = null;

    public GuiSANBridge getVTRRealGUISANBridge() {
        return m_VTRRealGUISANBridge;
    }

    public void setVTRRealGUISANBridge(GuiSANBridge guisb) {
        m_VTRRealGUISANBridge = guisb;
    }

    /**
     * Both global credentials must be non-null and non-blank after trimming. singleLogin uses this
     * to decide whether to prompt.
     */
    public boolean isGloblaUserNamePasswordValid()
    {
        if(null != Global.username && null != Global.password
           && Global.username.trim().length() > 0
           && Global.password.trim().length() > 0)
            return true;
        return false;
    }

    /**
     * Offers the trimmed global user name as the dialog default, or an empty string when none is
     * set.
     */
    public String defaultuserName()
    {
        if(null != Global.username
           && Global.username.trim().length() > 0)
            return Global.username.trim();
        return "";
    }

    /**
     * The dialog and its OK state are fields so that the anonymous window listener in singleLogin
     * can reach them.
     */
    singleLoginDialog temp_single = null;
    boolean m_bOk = false;

    /**
     * Logs in every server of the group with one set of credentials in two rounds. Round one
     * covers offline servers, plus members named by logged-in servers that the group does not yet
     * hold. Round two covers members named by round-one successes. Results are reported in one
     * dialog, then server info is saved.
     */
    public void singleLogin(boolean newUserPasswd) {
    	  
        // All Global login state is reset first, because the rounds below fill these vectors from
        // scratch.
        Global.singleLoggedServer = null;
        Global.firstLoginServers = new Vector<serverNameAlias>();
        Global.secondLoginServers = new Vector<serverNameAlias>();
        Global.firstLoginGuisb = new Vector<WrappedGuisb>();
        Global.secondLoginGuisb = new Vector<WrappedGuisb>();
        Global.firstloginThreadArray = null;
        Global.secondloginThreadArray = null;

        // The prompt appears for Connect As, or for Connect when no usable global credentials
        // exist. Otherwise the stored credentials are reused without asking.
        if(newUserPasswd || (!newUserPasswd && !isGloblaUserNamePasswordValid()))
        {
            temp_single =  new singleLoginDialog(Global.frame);

            temp_single.setTextFields(defaultuserName(), "");
            // Closing the window by its frame control still copies the typed credentials into
            // Global and the OK state into m_bOk.
            temp_single.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent we ) {                
                    if(null == Global.username)
                    {
                        Global.username = new String();
                        Global.password = new String();
                    }
                    Global.username = temp_single.getUserName();
                    Global.password = temp_single.getPassword();
                    m_bOk = temp_single.isLoginOK();
                }
            });

            temp_single.setVisible(true);
            

            // The OK state is read again once the dialog returns. Without OK, the dialog is
            // disposed and nothing is logged in, though the window listener may already have
            // copied the credentials to Global.
            m_bOk = temp_single.isLoginOK();
            if(!m_bOk){
                temp_single.dispose();
                temp_single = null;
                return;
            }

            if(null == Global.username){
                Global.username = new String();
                Global.password = new String();
            }

            Global.username = temp_single.getUserName();
            Global.password = temp_single.getPassword();
            temp_single.dispose();
            temp_single = null;
        }

        //first round to connect to the offline server
        Vector<GuiSANBridge> allGuisbInTheMultiGroup = getGroupServerList();
        // A group with no servers ends here, after any prompt, without a message.
        if(null == allGuisbInTheMultiGroup || allGuisbInTheMultiGroup.size() <= 0)
            return;

        for(int i = 0; i < allGuisbInTheMultiGroup.size(); i++)
        {
            GuiSANBridge guisb_temp = allGuisbInTheMultiGroup.elementAt(i);
            // An offline server joins round one only if its host alias is non-blank and passes
            // isValidHostname. Offline servers without a usable alias are skipped and not
            // reported. Logged-in servers contribute the other members named in their group
            // record.
            if(null != guisb_temp && !guisb_temp.isLoggedIn() && null != guisb_temp.getHostAlias()
               && guisb_temp.getHostAlias().trim().length() > 0 && isValidHostname(guisb_temp.getHostAlias()))
            {
                serverNameAlias temp_server = new serverNameAlias(guisb_temp.getHostname(), guisb_temp.getHostAlias());
                Global.firstLoginServers.add(temp_server);
            }
            else if(null != guisb_temp && guisb_temp.isLoggedIn())
            {
                //find other servers in the logged in group servers
                processEachGuisbForLoggedInGroupServers(guisb_temp, allGuisbInTheMultiGroup);
            }            
        }

        // Both rounds and the report run only if round one has a server. Otherwise the method ends
        // with no dialog and no save.
        if(null != Global.firstLoginServers && Global.firstLoginServers.size() > 0)
        {
            for(int i = 0; i < Global.firstLoginServers.size(); i++)
            {
                // One fresh wrapper is made per round-one server, in the same order, so index i of
                // firstLoginGuisb matches index i of firstLoginServers in the report below.
                SANHost host = new SANHost();
                GuiSANBridge guisb = new GuiSANBridge(host);
                WrappedGuisb wguisb = new WrappedGuisb(guisb);
                Global.firstLoginGuisb.add(wguisb);
            }            
            ((IConsoleFrame)Global.frame).setBusy(true);
            // Errors thrown from the round are swallowed. Each wrapper's flags and return code
            // decide success afterwards.
            try{
                ((IConsoleFrame)Global.frame).singleLoginToBridge(1);
            }catch(Exception ex){}

            // A wrapper counts as a success only when its server is logged in, finished, not
            // forced to end, and returned 0. The report below uses the same test.
            for(int i = 0; i < Global.firstLoginGuisb.size(); i++)
            {
                WrappedGuisb wguisb = Global.firstLoginGuisb.elementAt(i);
                if(null != wguisb && null != wguisb.getGuisb() && wguisb.getGuisb().isLoggedIn() && wguisb.getFinished() && !wguisb.m_forcedToEnd && wguisb.m_rc == 0)
                {
                    GuiSANBridge guisb = wguisb.getGuisb();
                    //we should input allGuisbInTheMultiGroup here so that the second round servers will exclude the server which is in allGuisbInTheMultiGroup list
                    processEachGuisbAfterFirstRoundLogin(guisb, allGuisbInTheMultiGroup);
                }
            }

            // Round-two wrappers are built to match secondLoginServers by index, as in round one.
            for(int i = 0; i < Global.secondLoginServers.size(); i++)
            {
                SANHost host = new SANHost();
                GuiSANBridge guisb = new GuiSANBridge(host);
                WrappedGuisb wguisb = new WrappedGuisb(guisb);
                Global.secondLoginGuisb.add(wguisb);                
            }

            //second round to connect to other Servers in the same group (containing these GuiSANBridge as descendent nodes), but which are not contained in the GroupManager
            if(null != Global.secondLoginServers && Global.secondLoginServers.size() > 0)
            {
                try{
                    ((IConsoleFrame)Global.frame).singleLoginToBridge(2);
                }catch(Exception ex){}
            }

            ((IConsoleFrame)Global.frame).setBusy(false);

            // The first successful server of either round is kept for the read-only user check.
            boolean allServerLoggedInSuccessfully = true;
            StringBuffer strResultFailure = new StringBuffer();
            StringBuffer strResultSuccess = new StringBuffer();
            GuiSANBridge succGuisb = null;
            for(int i = 0; i < Global.firstLoginGuisb.size(); i++)
            {
                WrappedGuisb wguisb = Global.firstLoginGuisb.elementAt(i);
                if(null != wguisb && wguisb.getGuisb() != null && wguisb.getGuisb().isLoggedIn() && wguisb.getFinished() && !wguisb.m_forcedToEnd && wguisb.m_rc == 0)
                {
                    if (succGuisb == null)
                         succGuisb = wguisb.getGuisb();
                    strResultSuccess.append("Server " + (Global.firstLoginGuisb.elementAt(i).getGuisb().getHostAlias()) + " is logged in successfully\n");
                }                
                else 
                {
                    if(null != wguisb && wguisb.getGuisb() != null && wguisb.getGuisb().isLoggedIn() && (!wguisb.getFinished() || wguisb.m_forcedToEnd  || wguisb.m_rc != 0) )//server is logged in but its login did not finish cleanly, so disconnect it
                    {
                         try{
                            wguisb.getGuisb().logout();
                        }catch(Exception e){}
                    }
                    // The failure line takes the alias from the request list at the same index,
                    // not from the wrapper's server.
                    strResultFailure.append("Server " + (Global.firstLoginServers.elementAt(i).getServerAlias()) + " is not logged in successfully\n");
                    allServerLoggedInSuccessfully = false;
                }
            }

            for(int i = 0; i < Global.secondLoginGuisb.size(); i++)
            {
                WrappedGuisb wguisb = Global.secondLoginGuisb.elementAt(i);
                if(null != wguisb && wguisb.getGuisb() != null && wguisb.getGuisb().isLoggedIn() && wguisb.getFinished() && !wguisb.m_forcedToEnd && wguisb.m_rc == 0)
                {
                    if (succGuisb == null)
                         succGuisb = wguisb.getGuisb();
                    strResultSuccess.append("Server " + (Global.secondLoginGuisb.elementAt(i).getGuisb().getHostAlias()) + " is logged in successfully\n");
                }                
                else 
                {
                    if(null != wguisb && wguisb.getGuisb() != null && wguisb.getGuisb().isLoggedIn() && (!wguisb.getFinished() || wguisb.m_forcedToEnd  || wguisb.m_rc != 0) ) //server is logged in but its login did not finish cleanly, so disconnect it
                    {
                         try{
                            wguisb.getGuisb().logout();
                        }catch(Exception e){}
                    }
                    strResultFailure.append("Server " + (Global.secondLoginServers.elementAt(i).getServerAlias()) + " is not logged in successfully\n");
                    allServerLoggedInSuccessfully = false;
                }
            }

            // Failures are listed before successes when both exist. With neither, strResult stays
            // empty.
            String strResult = "";
            if(strResultSuccess.length() > 0 && strResultFailure.length() > 0)
                strResult = strResultFailure.toString() + "\n" + strResultSuccess.toString() + "\n";
            else if(strResultSuccess.length() > 0 && strResultFailure.length() <= 0)
                strResult = strResultSuccess.toString() + "\n";
            else if(strResultSuccess.length() <= 0 && strResultFailure.length() > 0)
                strResult = strResultFailure.toString() + "\n";

            // The summary appears only if some login failed. A fully successful run shows no
            // dialog.
            if(!allServerLoggedInSuccessfully)
                FSJOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), strResult, WidgetStr.IPStorConsole_title, JOptionPane.WARNING_MESSAGE);

            // Read-only status is judged from the first successful server only.
            if (succGuisb != null && ((ConsoleFrame) Global.frame).isReadonlyUser(succGuisb.getHost(), succGuisb.getHost().getUsername())) {
                FSJOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiGROUP_ReadonlyUserLogin_text, 
                		WidgetStr.IPStorConsole_title, JOptionPane.WARNING_MESSAGE);                
            }
                
            // Server info is saved after the report, whether or not every login succeeded.
            GuiUtil.saveServerInfo();
            return;
        }
    }

    /**
     * Reads the multi-node member string of a logged-in server and queues for round one each named
     * member that is not already a group server, not queued, and not logged in anywhere in the
     * console.
     */
    private void processEachGuisbForLoggedInGroupServers(GuiSANBridge guisb, Vector<GuiSANBridge> allGuisbInTheMultiGroup)
    {
        if(null == guisb)
            return;

        String strGroupMember = guisb.MNgetMNGroupMember();
        if(strGroupMember == null || strGroupMember.trim().length() <= 0)
            return;

        Vector<serverNameAlias> strVectorGroupMemberPair = guisb.MNgetServerNameAliasPairVecorFromGroupMember(strGroupMember);
        if(null == strVectorGroupMemberPair || strVectorGroupMemberPair.size() <= 0)
            return;
        
        boolean isInAllGroup = false;
        boolean isInFirstRoundGroup = false;
        boolean isInSecondRoundGroup = false;
        boolean isAlreadyLoggedin = false;
        for(int j = 0; j < strVectorGroupMemberPair.size(); j++)           
        {
            // Each pair's alias is treated as the IP and compared, trimmed and ignoring case, with
            // both the alias and the IP of every group server. Example: a member pair hostC ipC
            // that matches no group server and is not logged in gets queued.
            String strHostIP = strVectorGroupMemberPair.elementAt(j).getServerAlias().trim();
            String strHostName = strVectorGroupMemberPair.elementAt(j).getServerName().trim();
            isInAllGroup = false;
            isInFirstRoundGroup = false;
            isInSecondRoundGroup = false;
            isAlreadyLoggedin = false;

            if(null != allGuisbInTheMultiGroup)
            {
                for(int indexAll = 0; indexAll < allGuisbInTheMultiGroup.size(); indexAll++)
                {
                    GuiSANBridge guisb_all = allGuisbInTheMultiGroup.elementAt(indexAll);
                    String strAlias_all = guisb_all.getHostAlias();
                    String strIP_all = guisb_all.getHostIP();
                    if(null != strAlias_all && strAlias_all.trim().equalsIgnoreCase(strHostIP))
                        isInAllGroup = true;
                    if(null != strIP_all && strIP_all.trim().equalsIgnoreCase(strHostIP))
                        isInAllGroup = true;
                }
            }

            if(null != Global.firstLoginServers)
            {
                for(int indexAll = 0; indexAll < Global.firstLoginServers.size(); indexAll++)
                {
                    String strAlias_all = Global.firstLoginServers.elementAt(indexAll).getServerAlias();
                    if(null != strAlias_all && strAlias_all.trim().equalsIgnoreCase(strHostIP))
                        isInFirstRoundGroup = true;
                }
            }
            
            // getGuiSANBridge matches by host name only. A logged-in console server with the same
            // host name suppresses the entry regardless of its IP.
            GuiSANBridge guisbtemp = getGuiSANBridge(strHostName, strHostIP);
            if(null != guisbtemp && guisbtemp.isLoggedIn())
                isAlreadyLoggedin = true;

            if(!isInAllGroup && !isInFirstRoundGroup && !isAlreadyLoggedin)
            {
                serverNameAlias temp_server = new serverNameAlias(strHostName, strHostIP);
                Global.firstLoginServers.add(temp_server);
            }           
        }
    }

    /**
     * Works like the round-one helper but queues for round two. It also skips members already
     * queued in either round, or matching Global.singleLoggedServer by alias. A null group list
     * skips the group check.
     */
    public static void processEachGuisbAfterFirstRoundLogin(GuiSANBridge guisb, Vector<GuiSANBridge> allGuisbInTheMultiGroup)
    {
        if(null == guisb)
            return;

        String strGroupMember = guisb.MNgetMNGroupMember();
        if(strGroupMember == null || strGroupMember.trim().length() <= 0)
            return;

        Vector<serverNameAlias> strVectorGroupMemberPair = guisb.MNgetServerNameAliasPairVecorFromGroupMember(strGroupMember);
        if(null == strVectorGroupMemberPair || strVectorGroupMemberPair.size() <= 0)
            return;

        boolean isInAllGroup = false;
        boolean isInFirstRoundGroup = false;
        boolean isInSecondRoundGroup = false;
        boolean isAlreadyLoggedin = false;
        boolean isTheSameAssingleLoggedServer = false;

        for(int j = 0; j < strVectorGroupMemberPair.size(); j++)
        {
            String strHostIP = strVectorGroupMemberPair.elementAt(j).getServerAlias().trim();
            String strHostName = strVectorGroupMemberPair.elementAt(j).getServerName().trim();
            isInAllGroup = false;
            isInFirstRoundGroup = false;
            isInSecondRoundGroup = false;
            isAlreadyLoggedin = false;
            isTheSameAssingleLoggedServer = false;
            if(null != allGuisbInTheMultiGroup)
            {
                for(int indexAll = 0; indexAll < allGuisbInTheMultiGroup.size(); indexAll++)
                {
                    GuiSANBridge guisb_all = allGuisbInTheMultiGroup.elementAt(indexAll);
                    String strAlias_all = guisb_all.getHostAlias();
                    String strIP_all = guisb_all.getHostIP();
                    if(null != strAlias_all && strAlias_all.trim().equalsIgnoreCase(strHostIP))
                        isInAllGroup = true;
                    if(null != strIP_all && strIP_all.trim().equalsIgnoreCase(strHostIP))
                        isInAllGroup = true;
                }
            }

            if(null != Global.firstLoginServers)
            {
                for(int indexAll = 0; indexAll < Global.firstLoginServers.size(); indexAll++)
                {
                    String strAlias_all = Global.firstLoginServers.elementAt(indexAll).getServerAlias();
                    if(null != strAlias_all && strAlias_all.trim().equalsIgnoreCase(strHostIP))
                        isInFirstRoundGroup = true;
                }
            }

            if(null != Global.secondLoginServers)
            {
                for(int indexAll = 0; indexAll < Global.secondLoginServers.size(); indexAll++)
                {
                    String strAlias_all = Global.secondLoginServers.elementAt(indexAll).getServerAlias();
                    if(null != strAlias_all && strAlias_all.trim().equalsIgnoreCase(strHostIP))
                        isInSecondRoundGroup = true;
                }
            }

            // The single logged-in server is matched by host alias against the member's IP field.
            if(null != Global.singleLoggedServer && null != Global.singleLoggedServer.getHostAlias() && Global.singleLoggedServer.getHostAlias().trim().equalsIgnoreCase(strHostIP))
                isTheSameAssingleLoggedServer = true;

            GuiSANBridge guisbtemp = getGuiSANBridge(strHostName, strHostIP);
            if(null != guisbtemp && guisbtemp.isLoggedIn())
                isAlreadyLoggedin = true;

            if(!isInAllGroup && !isInFirstRoundGroup && !isInSecondRoundGroup && !isAlreadyLoggedin && !isTheSameAssingleLoggedServer)
            {
                serverNameAlias temp_server = new serverNameAlias(strHostName, strHostIP);
                Global.secondLoginServers.add(temp_server);
            }
        }
    }

    /**
     * Rejects only an IP-form string ending in a dot. Any other string, in IP form or not, passes.
     */
    private boolean isValidHostname(String hostname) {
        if(Util.isIPAddress(hostname)) {
            if(hostname.charAt(hostname.length() - 1) == '.')
                return false;
        }
        return true;
    }

    /**
     * Continues a group login begun from one server. Global.singleLoggedServer and
     * Global.firstLoginServers must be set before the call, and the group is found by name. It
     * runs the same two rounds as singleLogin, and servers that fail are still placed under the
     * group node.
     */
    public static void LoginAllGroupMembersAfterOneServerLogIn(String strGroupName)
    {
        GuiGroup guig = GuiUtil.getGuiGroupByName(strGroupName);
        if(null == guig || null == Global.singleLoggedServer)
           return;
         
        // Unlike in singleLogin, firstLoginServers is not reset here. The rounds use that list as
        // it stands on entry.
        Global.secondLoginServers = new Vector<serverNameAlias>();
        Global.firstLoginGuisb = new Vector<WrappedGuisb>();
        Global.secondLoginGuisb = new Vector<WrappedGuisb>();
        Global.firstloginThreadArray = null;
        Global.secondloginThreadArray = null;

        if(null != Global.firstLoginServers && Global.firstLoginServers.size() > 0)
        {
            for(int i = 0; i < Global.firstLoginServers.size(); i++)
            {
                SANHost host = new SANHost();
                GuiSANBridge guisb = new GuiSANBridge(host);
                WrappedGuisb wguisb = new WrappedGuisb(guisb);
                Global.firstLoginGuisb.add(wguisb);
            }
            ((IConsoleFrame)Global.frame).setBusy(true);
            try{
                ((IConsoleFrame)Global.frame).singleLoginToBridge(1);
            }catch(Exception ex){}

            for(int i = 0; i < Global.firstLoginGuisb.size(); i++)
            {
                WrappedGuisb wguisb = Global.firstLoginGuisb.elementAt(i);
                if(null != wguisb && null != wguisb.getGuisb() && wguisb.getGuisb().isLoggedIn() && wguisb.getFinished() && !wguisb.m_forcedToEnd && wguisb.m_rc == 0)
                {
                    GuiSANBridge guisb = wguisb.getGuisb();
                    // Passing null skips the group-membership check. Round two then avoids
                    // duplicates only through the queued lists, the single logged server and
                    // console login state.
                    processEachGuisbAfterFirstRoundLogin(guisb, null);
                }
            }

            for(int i = 0; i < Global.secondLoginServers.size(); i++)
            {
                SANHost host = new SANHost();
                GuiSANBridge guisb = new GuiSANBridge(host);
                WrappedGuisb wguisb = new WrappedGuisb(guisb);
                Global.secondLoginGuisb.add(wguisb);
            }

            //second round to connect to other Servers in the same group (containing these GuiSANBridge as descendent nodes), but which are not contained in the GroupManager
            if(null != Global.secondLoginServers && Global.secondLoginServers.size() > 0)
            {
                try{
                    ((IConsoleFrame)Global.frame).singleLoginToBridge(2);
                }catch(Exception ex){}
            }

            ((IConsoleFrame)Global.frame).setBusy(false);

            boolean allServerLoggedInSuccessfully = true;
            StringBuffer strResultFailure = new StringBuffer();
            StringBuffer strResultSuccess = new StringBuffer();
            for(int i = 0; i < Global.firstLoginGuisb.size(); i++)
            {
                WrappedGuisb wguisb = Global.firstLoginGuisb.elementAt(i);
                if(null != wguisb && wguisb.getGuisb() != null && wguisb.getGuisb().isLoggedIn() && wguisb.getFinished() && !wguisb.m_forcedToEnd && wguisb.m_rc == 0)
                {
                    strResultSuccess.append("Server " + (Global.firstLoginGuisb.elementAt(i).getGuisb().getHostAlias()) + " is logged in successfully\n");
                }
                else
                {
                    if(null != wguisb && wguisb.getGuisb() != null && wguisb.getGuisb().isLoggedIn() && (!wguisb.getFinished() || wguisb.m_forcedToEnd  || wguisb.m_rc != 0)) //server is logged in but its login did not finish cleanly, so disconnect it
                    {
                         try{
                            wguisb.getGuisb().logout();
                        }catch(Exception e){}
                    }
                    strResultFailure.append("Server " + (Global.firstLoginServers.elementAt(i).getServerAlias()) + " is not logged in successfully\n");
                    allServerLoggedInSuccessfully = false;
                    // Failed servers are still attached to the group so they show in the tree. An
                    // existing console node with the same host name is moved under the group.
                    // Otherwise the wrapper's new node gets the request's name and alias where its
                    // own are blank, and is added.
                    if(null != wguisb && wguisb.getGuisb() != null)
                    {
                        GuiSANBridge guisabHere = wguisb.getGuisb();
                        //add the guisb object with its parent is the existing group, we need to find this existing group first
                        String strHostName;
                        // The wrapper's own host name wins when set. The request's name is the
                        // fallback.
                        if(null != guisabHere.getHostname() && guisabHere.getHostname().trim().length() > 0)
                            strHostName = guisabHere.getHostname().trim();
                        else
                            strHostName = Global.firstLoginServers.elementAt(i).getServerName();
                        String strHostAlias = Global.firstLoginServers.elementAt(i).getServerAlias();
                        
                        GuiSANBridge guisabInFrame = getGuiSANBridge(strHostName, strHostAlias);
                        if(guisabInFrame != null) {
                            if (guisabInFrame.getParent() != null) {
                                GuiUtil.removeNodeFromTree(guisabInFrame);
                            }
                            if (guig instanceof GuiGroup)
                                GuiUtil.addChildNodeToTree(guisabInFrame, guig, true, false, false);
                        }
                        else {
                            if(null == guisabHere.getHostAlias() || guisabHere.getHostAlias().trim().length() <= 0)
                                guisabHere.setHostAlias(strHostAlias);
                            if(null == guisabHere.getHostname() || guisabHere.getHostname().trim().length() <= 0)
                                guisabHere.getHost().setHostname(strHostName);
                            GuiUtil.addChildNodeToTree(guisabHere, guig, true, false, false);
                        }
                    }
                }
            }

            // Round two is handled the same way, with names and aliases taken from
            // secondLoginServers at the same index.
            for(int i = 0; i < Global.secondLoginGuisb.size(); i++)
            {
                WrappedGuisb wguisb = Global.secondLoginGuisb.elementAt(i);
                if(null != wguisb && wguisb.getGuisb() != null && wguisb.getGuisb().isLoggedIn() && wguisb.getFinished() && !wguisb.m_forcedToEnd && wguisb.m_rc == 0)
                {
                    strResultSuccess.append("Server " + (Global.secondLoginGuisb.elementAt(i).getGuisb().getHostAlias()) + " is logged in successfully\n");
                }
                else {
                    if(null != wguisb && wguisb.getGuisb() != null && wguisb.getGuisb().isLoggedIn() && (!wguisb.getFinished() || wguisb.m_forcedToEnd  || wguisb.m_rc != 0) ) //server is logged in but its login did not finish cleanly, so disconnect it
                    {
                         try{
                            wguisb.getGuisb().logout();
                        }catch(Exception e){}
                    }
                    strResultFailure.append("Server " + (Global.secondLoginServers.elementAt(i).getServerAlias()) + " is not logged in successfully\n");
                    allServerLoggedInSuccessfully = false;
                    if(null != wguisb && wguisb.getGuisb() != null)
                    {
                        GuiSANBridge guisabHere = wguisb.getGuisb();
                        //add the guisb object with its parent is the existing group, we need to find this existing group first
                        String strHostName;
                        if(null != guisabHere.getHostname() && guisabHere.getHostname().trim().length() > 0)
                            strHostName = guisabHere.getHostname().trim();
                        else
                            strHostName = Global.secondLoginServers.elementAt(i).getServerName();
                        String strHostAlias = Global.secondLoginServers.elementAt(i).getServerAlias();

                        GuiSANBridge guisabInFrame = getGuiSANBridge(strHostName, strHostAlias);
                        if(guisabInFrame != null) {
                            if (guisabInFrame.getParent() != null) {
                                GuiUtil.removeNodeFromTree(guisabInFrame);
                            }

                            if (guig instanceof GuiGroup)
                                GuiUtil.addChildNodeToTree(guisabInFrame, guig, true, false, false);
                        }
                        else {
                            if(null == guisabHere.getHostAlias() || guisabHere.getHostAlias().trim().length() <= 0)
                                guisabHere.setHostAlias(strHostAlias);
                            if(null == guisabHere.getHostname() || guisabHere.getHostname().trim().length() <= 0)
                                guisabHere.getHost().setHostname(strHostName);
                            GuiUtil.addChildNodeToTree(guisabHere, guig, true, false, false);
                        }
                    }
                }
            }

            String strResult = "";
            if(strResultSuccess.length() > 0 && strResultFailure.length() > 0)
                strResult = strResultFailure.toString() + "\n" + strResultSuccess.toString() + "\n";
            else if(strResultSuccess.length() > 0 && strResultFailure.length() <= 0)
                strResult = strResultSuccess.toString() + "\n";
            else if(strResultSuccess.length() <= 0 && strResultFailure.length() > 0)
                strResult = strResultFailure.toString() + "\n";

            if(!allServerLoggedInSuccessfully)
                FSJOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), strResult, WidgetStr.IPStorConsole_title, JOptionPane.WARNING_MESSAGE);

            // Unlike singleLogin, this path gives no read-only user warning before saving.
            GuiUtil.saveServerInfo();
            return;
        }
    }

    /**
     * Searches every server the frame knows, not just this group. It returns the first whose
     * trimmed, non-blank host name equals the trimmed serverName, and serverAlias is not used. The
     * result is null when serverName is null or nothing matches.
     */
    public static GuiSANBridge getGuiSANBridge(String serverName, String serverAlias) {
        GuiSANBridge guisb = null;
        // Enumerate all existing servers.
        Enumeration enumServer = ((IConsoleFrame)Global.frame).getHostnameList();
        Vector vtExistingHostname = new Vector();
        while (enumServer.hasMoreElements()) {
            GuiSANBridge theServer = (GuiSANBridge) enumServer.nextElement();

            // servers are matched by host name only
            if (serverName != null && theServer != null) {
                if(theServer != null && theServer.getHostname().trim().length() > 0 && theServer.getHostname().trim().equals(serverName.trim()))
                {
                    guisb = theServer;
                    break;
                }
            }
        }
        return guisb;
    }

    /**
     * Enumerates the wider getGroupServerList set, including nested servers and the VTR server.
     */
    public Enumeration<GuiSANBridge> enumServers() {
        return getGroupServerList().elements();
    }

    /**
     * Passes the name MNDisconnectGroupRPC and an empty argument array to the default task
     * processor. That string must stay equal to the method name below.
     */
    public int MNDisconnectGroup()
    {
        Object[] args = new Object[0];
        return GuiUtil.invokeDefaultTaskProcessor(this, "MNDisconnectGroupRPC", args, MNtapeMoveWizardStr.multinode_disconnect_title, MNtapeMoveWizardStr.multinode_disconnect_text);
    }

    /**
     * Public, with no parameters and an Integer result, to match the name and empty arguments
     * passed above. It returns 0 whatever the logouts do.
     */
    public Integer MNDisconnectGroupRPC()
    {
        GuiNode child = null;
        for(Enumeration enumChild = this.enumServers(); enumChild.hasMoreElements();)
        {
            child = (GuiNode)enumChild.nextElement();
            if (null != child && child instanceof GuiSANBridge && ((GuiSANBridge)child).isLoggedIn())
            {
                ((GuiSANBridge)child).logout();
            }
        }
        int ret = 0;
        return new Integer(ret);
    }

    /**
     * A group is deletable only when none of its direct server children is logged in. Nested
     * servers and the VTR server are not checked.
     */
    public boolean isDeletable() {
        return !MNhasAtLeastOneLoggedIn();
    }

    /**
     * Menu items are static, built once and shared by every group. getPopupMenuItemList sets their
     * state for the group being shown, and actionPerformed tells them apart by reference.
     */
    static JMenuItem 		deleteGroupMI = 		new PopupMenuItem(XmlNodeStr.GuiGroup_MemuItem_Delete, "tb_delete.gif");
    static JMenuItem 		connectMI = 			new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_Connect);
    static JMenuItem 		connectAsMI = 			new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_ConnectAs);
    static JMenuItem 		disconnectMI = 			new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_Disconnect);
    static JMenuItem 		userMI = 				new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_Administrators);
    static JMenuItem 		changeMI = 				new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_ChangePassword);
    static JMenuItem 		serverOptMI = 			new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_ServerOptions);
    static JMenuItem 		vtlPropertyMI = 		new PopupMenuItem(XmlNodeStr.GuiGroup_MenuItem_VTLProperty);
    static JMenu 			reportPM = 				new FSPopupMenu(XmlNodeStr.GuiReports_Label);
    /**
     * The two report items are built with reportPM as their parent menu.
     */
    static JMenuItem 		createReportMI = 		new PopupMenuItem(reportPM, XmlNodeStr.GuiReports_MenuItem_CreateReport, "tb_srwizard.gif");
    static JMenuItem 		deleteReportMI = 		new PopupMenuItem(reportPM, XmlNodeStr.GuiReports_MenuItem_DeleteReports, "tb_delete_san_resource.gif");
    /**
     * These two labels are literal text, not XmlNodeStr strings.
     */
    static JMenuItem		forceSyncGroupMemberMI = new PopupMenuItem("Force Sync GroupMembers");
    static JMenuItem		forceRemoveAllGroupMemberMI = new PopupMenuItem("Force Remove All GroupMembers");
    static JMenuItem 		addNewMembershipMI = 	new PopupMenuItem(XmlNodeStr.GuiGroup_MenuItem_AddMember);

    /**
     * Lists what the popup shows, in order. Items left out here, such as change password and the
     * report menu, still have their state set in getPopupMenuItemList.
     */
    static JMenuItem[] item = {
            				connectMI, 
            				connectAsMI, 
        					disconnectMI, 
        					new PopupMenuItem(),
                            forceRemoveAllGroupMemberMI,
            				addNewMembershipMI, 
        					new PopupMenuItem(), 
        					userMI,
        					new PopupMenuItem(), 
        					deleteGroupMI};

    /**
     * The group name is the tree label, the key for member lookups in XmlUtil, and the value
     * compared with each host's multi-node group in isMultiGroup.
     */
    private String m_group = "";

    /**
     * Type of a group made as a multi-node group (setGroupType).
     */
    public static final int GROUP_MULTIENGINE = 1;

    /**
     * Defaults to 0, which is not GROUP_MULTIENGINE. A group is then multi-node only through
     * setGroupType or through a server naming it.
     */
    private int m_groupType = 0;

    public void setGroupType(int groupType) {
        m_groupType = groupType;
    }

    /**
     * A multi-node group: made as one, or named as the multi-node group of one of its servers (the
     * tree builds these from each host's multi-node group).
     */
    public boolean isMultiGroup() {
        if (m_groupType == GROUP_MULTIENGINE)
            return true;
        for (GuiSANBridge guisb : getGroupServerList()) {
            // Servers with a null host are skipped. The first server whose host names this group
            // as its multi-node group makes the result true.
            if (guisb.getHost() != null && m_group.equals(guisb.getHost().getMNGroup()))
                return true;
        }
        return false;
    }

    /**
     * A failover pair group: every group that is not a multi-node group.
     */
    public boolean isPairGroup() {
        return !isMultiGroup();
    }

    /**
     * Loads the combined event log of the group's servers; null until it is first needed.
     */
    private GEventLogLoader gEventLogLoader = null;

    /**
     * Stops the group log's loading and drops it, so the next use builds it again from the
     * group's current servers.
     */
    public void resetGEventLog() {
        if (gEventLogLoader != null) {
            gEventLogLoader.resetGEventLog();
        }
        gEventLogLoader = null;
        refreshViewPanel();
    }

    /**
     * Builds the loader on first use and registers the listener when one is given. Returns the log
     * if it is already loaded. Otherwise starts loading and returns null until the loader has a
     * log.
     */
    public GEventLog getGEventLog(GEventLogListener l) {
        if (gEventLogLoader == null) {
            gEventLogLoader = new GEventLogLoader(this);
        }
        if (l != null) {
            gEventLogLoader.addGEventLogListener(l);
        }
        GEventLog el = gEventLogLoader.getGEventLog();
        if (el != null) {
            return el;
        }
        gEventLogLoader.loadGEventLog();
        return null;
    }

    /**
     * Does nothing until getGEventLog has created the loader.
     */
    public void refreshGEventLog() {
        if (gEventLogLoader != null) {
            gEventLogLoader.refreshGEventLog();
        }
    }

    /**
     * The view is refreshed after the dialog closes, whatever was chosen in it.
     */
    public void filterEventLog() {
        EventLogFilterDialog dlg = new EventLogFilterDialog(this);
        dlg.setVisible(true);
        refreshViewPanel();
    }

    /**
     * Needs the loader that getGEventLog creates, so getGEventLog must have been called first.
     */
    public boolean exportEventLog() {
        return gEventLogLoader.exportGEventLog();
    }

    /**
     * YES exports first and cancels the purge if the export fails. CANCEL or closing the dialog
     * aborts. Any other answer purges without exporting.
     */
    public void purgeEventLog() {
        int option = JOptionPane.showConfirmDialog(
                Global.findTopMostActiveWindow(),
                XmlNodeStr.PurgeEventLog_Confirmation_text,
                ConsoleStr.IPStorConsole_title,
                JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.INFORMATION_MESSAGE);
        if (option == JOptionPane.YES_OPTION) {
            if (!exportEventLog()) {
                return;
            }
        }
        else if (option == JOptionPane.CANCEL_OPTION || option == JOptionPane.CLOSED_OPTION) {
            return;
        }
        // A nonzero purge result is shown in an error dialog. The view is refreshed either way.
        int ret = gEventLogLoader.purgeGEventLog();
        if (ret != 0) {
            new ErrorMessageDialog(Global.frame, ConsoleStr.IPStorConsole_title, ret);
        }
        refreshViewPanel();
    }

    public void printEventLog() {
        // Like export, needs the loader created by getGEventLog.
        gEventLogLoader.printGEventLog();
    }

    /**
     * The attention-required records of the group's servers; made on first use and kept, so the
     * group keeps its filter.
     */
    private AttnReqGroupPackage m_attnReqGroupPkg = null;

    public AttnReqGroupPackage getAttnReqGroupPkg() {
        if (m_attnReqGroupPkg == null)
            m_attnReqGroupPkg = new AttnReqGroupPackage(this);
        return m_attnReqGroupPkg;
    }

    /**
     * Every server of the group is logged in with write access; true for an empty group.
     */
    public boolean allServersHaveWriteAccess() {
        // Checks the wider server list, so nested servers and the VTR server must also be logged
        // in with write access.
        for (GuiSANBridge guisb : getGroupServerList()) {
            if (!guisb.isLoggedIn() || !guisb.hasWriteAccess())
                return false;
        }
        return true;
    }
}

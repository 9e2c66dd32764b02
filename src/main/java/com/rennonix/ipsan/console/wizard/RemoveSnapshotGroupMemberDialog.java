/*
 * Modal Swing dialog that removes one virtual device from its snapshot group and, for a
 * replication group, also removes the matching replica disk from the replica group on the target
 * server. The constructor finds the group through the device's server and, for replication groups,
 * tries to resolve the logged-in target server, replica disk and replica group. The panel shows
 * the resource, group, servers, the remaining members and a warning that depends on whether the
 * target was resolved. Login re-validates configuration and retries the target lookup; OK opens
 * transactions, removes the replica member first and then the source member, and reports the
 * result in a message box and Global.lastOperation. Cancel and closing the window only hide and
 * dispose the dialog.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SnapshotGroupStr;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SnapshotGroupUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroup;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroupMember;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class RemoveSnapshotGroupMemberDialog extends FSJDialog {
    final static int VERTICAL_SPACE = 3;
    final static int DEFAULT_WIDTH = 480;
    final static int DEFAULT_HEIGHT = 350;
    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
    EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
    /**
     * m_xvd is the device being removed, m_SANBridge is its server, and m_xsg is the group found
     * by the device's group snapshot ID on that server.
     */
    XVirtualDev m_xvd = null;
    XSANBridge m_SANBridge = null;
    XSnapshotGroup m_xsg = null;
    JPanel panelSnapshotGroup = new JPanel();
    JPanel panelActions = new JPanel();
    JButton btnOk = new JButton();
    JButton btnCancel = new JButton();
    JButton btnLogin = new JButton();
    JLabel lblResInfo = new JLabel();
    JLabel lblServer = new JLabel();
    JLabel lblGroupInfo = new JLabel();
    JTextArea txtAreaGroupDesc = new JTextArea();
    JLabel lblTargetServer = new JLabel();
    JLabel lblReplicaGroup = new JLabel();
    JTextArea txtAreaDesc = new JTextArea();
    DataTable tableGroupMembers = null;
    JTextArea txtAreaWarning = new JTextArea();
    /**
     * The three target fields are filled only by getTargetInfo, and only when a logged-in target
     * server is found. Their nullness decides whether Login is shown, which warning text appears
     * and whether removeFromGroup touches the target server at all.
     */
    XSANBridge m_SANBridgeTarget = null;
    XVirtualDev m_replicaDev = null;
    XSnapshotGroup m_xsgReplica = null;
    /**
     * Set by stopAndSuspendGroupReplication: true when that call suspended running replication,
     * false when the group was already suspended. removeFromGroup reads it to clear the suspended
     * flag after removal, but only while other members remain.
     */
    boolean m_toBeResumed = false;

    public RemoveSnapshotGroupMemberDialog(Frame parentFrame, XVirtualDev xvd) {
        super(parentFrame, SnapshotGroupStr.RemoveSnapshotGroupMemberDialog_title, true);
        m_xvd = xvd;

        // A null device leaves the server and group fields null.
        if (m_xvd != null) {
            m_SANBridge = m_xvd.getSANBridge();
            m_xsg = m_SANBridge.getSnapshotGroupList().getSnapshotGroup(m_xvd.getGroupSnapshotID());

            // Only replication groups have a replica on a target server, so the target lookup runs
            // only for them.
            if (m_xsg.isReplicationGroup())
                getTargetInfo();
        }

        setModal(true);
        setResizable(true);
        // Closing is routed through OptWindow, so the window close button and Cancel end the same
        // way.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());

        createSnapshotGroupPanel();
        getContentPane().add("Center", panelSnapshotGroup);

        panelActions.setLayout(new GridBagLayout());
        panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
        getContentPane().add("South", panelActions);

        btnLogin.setBorder(bevelBorderRaised);
        btnLogin.setText(SnapshotGroupStr.btnLogin_text);
        // The mnemonic is the first character of the button label.
        btnLogin.setMnemonic((int) SnapshotGroupStr.btnLogin_text.charAt(0));
        panelActions.add(btnLogin, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(10, 9, 10, 0), 20, 4));

        btnOk.setBorder(bevelBorderRaised);
        btnOk.setText(CommonStr.btnOk_text);
        btnOk.setMnemonic((int) CommonWizardStr.RemoveSnapshotGroupMemberDialog_Mnemonic_btnOk.charAt(0));
        panelActions.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 1.0, 0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 54, 6));
        // Pressing Enter triggers OK, which removes the member.
        getRootPane().setDefaultButton(btnOk);

        btnCancel.setBorder(bevelBorderRaised);
        btnCancel.setText(CommonStr.btnCancel_text);
        btnCancel.setMnemonic((int) CommonWizardStr.RemoveSnapshotGroupMemberDialog_Mnemonic_btnCancel.charAt(0));
        panelActions.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(10, 9, 10, 20), 44, 6));

        OptWindow optWindow = new OptWindow();
        addWindowListener(optWindow);

        OptAction optAction = new OptAction();
        btnCancel.addActionListener(optAction);
        btnOk.addActionListener(optAction);
        btnLogin.addActionListener(optAction);

        // Visibility is decided once, here: Login is shown only for a replication group whose
        // target server could not be resolved in the constructor.
        btnLogin.setVisible(m_xsg != null && m_xsg.isReplicationGroup() && m_SANBridgeTarget == null);

        // With more than one member the member table is added, so the dialog is packed to its
        // preferred size. Otherwise it gets the fixed 480 by 350 size.
        if (m_xsg.getSnapshotGroupMemberCount(true) > 1)
            pack();
        else
            setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);

        // Preset to canceled. removeFromGroup overwrites this only after its transactions open, so
        // a caller reading it after the dialog closes sees canceled for Cancel, close, or a failed
        // transaction start.
        Global.lastOperation = Global.OP_CANCELED;
    }

    void createSnapshotGroupPanel() {
        // row grows with each component added, so every component gets its own grid row in order.
        // The hidden server label still uses a row.
        int row = 0;

        panelSnapshotGroup.setLayout(new GridBagLayout());
        panelSnapshotGroup.setBorder(etchedBorderLowered);

        // Type and name are joined with a tab, the same separator passed as the last argument.
        // With no device the argument is empty.
        lblResInfo.setText(Util.formatMessage(SnapshotGroupStr.lblResToRemove_text,
                m_xvd == null ? "" : XmlUtil.getResourceTypeStr(m_xvd.getType()) + "\t" + m_xvd.getName(), "\t"));
        lblResInfo.setFont(new Font("Dialog", Font.BOLD, 12));
        lblResInfo.setIcon(getResourceIcon());

        panelSnapshotGroup.add(lblResInfo, new GridBagConstraints(0, row++, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(10, 20, 0, 30), 0, 0));

        // The primary server line is only meaningful for replication groups; for others the label
        // is emptied and hidden but still added.
        if (m_xsg.isReplicationGroup())
            lblServer.setText(Util.formatMessage(SnapshotGroupStr.lblPrimaryServer, m_SANBridge.getName(), "\t"));
        else {
            lblServer.setText("");
            lblServer.setVisible(false);
        }

        panelSnapshotGroup
                .add(lblServer, new GridBagConstraints(0, row++, 1, 1, 1.0, 0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(8, 50, 0, 30), 0, 0));
        lblServer.setForeground(Color.black);
        lblServer.setFont(new Font("Dialog", Font.BOLD, 12));

        lblGroupInfo.setText(Util.formatMessage(SnapshotGroupStr.lblGroupInfo_text,
                m_xsg == null ? "" : m_xsg.getName(), "\t"));
        lblGroupInfo.setFont(new Font("Dialog", Font.BOLD, 12));
        lblGroupInfo.setIcon(Gallery.getImageIcon("tree_snapshot_group_24.gif"));
        panelSnapshotGroup.add(lblGroupInfo, new GridBagConstraints(0, row++, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(4, 20, 0, 30), 0, 0));

        String strDesc = "";
        // With no group the resource type passed is 0.
        strDesc = SnapshotGroupUtil.getGroupDescription(m_xsg, m_xsg == null ? 0 : m_xsg.getGroupMemberResourceType(),
                false);

        WizardUtil.setTextAreaProperties(txtAreaGroupDesc, strDesc, new Font("Dialog", Font.PLAIN, 11),
                Color.black);
        panelSnapshotGroup.add(txtAreaGroupDesc, new GridBagConstraints(0, row++, 1, 1, 1.0, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(2, 50, 0, 30), 0, 0));

        // The target server and replica group rows exist only for replication groups. Until the
        // replica group is resolved, its row shows the numeric remote group ID; setWarningMessage
        // replaces that with the name after a successful Login.
        if (m_xsg != null && m_xsg.isReplicationGroup()) {
            lblTargetServer.setText(Util.formatMessage(SnapshotGroupStr.lblTargetServer, m_xsg.getRemoteServerName(),
                    "\t"));
            lblTargetServer.setFont(new Font("Dialog", Font.BOLD, 12));
            panelSnapshotGroup.add(lblTargetServer, new GridBagConstraints(0, row++, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 50, 0, 30), 0, 0));

            lblReplicaGroup.setText(Util.formatMessage(SnapshotGroupStr.lblReplicaGroup, m_xsgReplica != null ? m_xsgReplica
                    .getName() : ("" + m_xsg.getRemoteGroupID()), "\t"));
            lblReplicaGroup.setFont(new Font("Dialog", Font.BOLD, 12));
            panelSnapshotGroup.add(lblReplicaGroup, new GridBagConstraints(0, row++, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 50, 0, 30), 0, 0));
        }

        // Text choice, for example: a non-replication group with one member gets only the
        // without-members text, while a replication group with three members gets the with-members
        // text followed by the replica removal text.
        String desc = SnapshotGroupStr.RemoveResFromGroupWithMembers_Text;

        if (m_xsg.getSnapshotGroupMemberCount() <= 1)
            desc = SnapshotGroupStr.RemoveResFromGroupWithoutMembers_Text;

        if (m_xsg != null && m_xsg.isReplicationGroup())
            desc += SnapshotGroupStr.RemoveReplicaDiskFromReplicaGroup_Text;

        WizardUtil.setTextAreaProperties(txtAreaDesc, Util.formatMessage(desc,
                XmlUtil.getResourceTypeStr(m_xvd.getType()), "\t"), new Font("Dialog", Font.BOLD, 12),
                Color.black);

        panelSnapshotGroup.add(txtAreaDesc, new GridBagConstraints(0, row++, 2, 1, 1.0, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(6, 25, 10, 30), 0, 0));

        // The member table is built only when more than one member is counted. Otherwise
        // tableGroupMembers stays null, and loadSnapshotGroup is called only from inside this
        // branch.
        if (m_xsg.getSnapshotGroupMemberCount(true) > 1) {
            DataTableColumns columnsVDev = new DataTableColumns();
            columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevName, String.class, 0, 400, 400);
            columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevID, String.class, 0, 100, 100);

            DataTableInfo tableInfoGroup = new DataTableInfo(new Dimension(DEFAULT_WIDTH, 120), 4, 0, columnsVDev, 0);
            tableGroupMembers = new DataTable(tableInfoGroup);
            tableGroupMembers.setBorder(bevelBorderLowered);
            JScrollPane spaneGroupMembers = new JScrollPane(tableGroupMembers);
            // Adds 60 pixels of vertical padding while the Login button and its prompt are shown.
            int ipadY = m_xsg.isReplicationGroup() && m_SANBridgeTarget == null ? 60 : 0;
            panelSnapshotGroup.add(spaneGroupMembers, new GridBagConstraints(0, row++, 2, 1, 1.0, 1.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 25, 2, 30), 0, ipadY));
            tableGroupMembers.setRowHeight(19);
            tableGroupMembers.setShowVerticalLines(false);
            tableGroupMembers.setShowHorizontalLines(false);
            tableGroupMembers.setGridColor(tableGroupMembers.getBackground());
            // This second call overrides the earlier one, so rows end up 21 pixels high.
            tableGroupMembers.setRowHeight(21);
            tableGroupMembers.setColumnRenderer(tableGroupMembers.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevName),
                    tableGroupMembers.getDefaultDataTableRenderer(getSmallResourceIcon()));
            loadSnapshotGroup();
        }

        // Placeholder text; setWarningMessage replaces it right after the layout is built.
        WizardUtil.setTextAreaProperties(txtAreaWarning, "\n       ", new Font("Dialog", Font.BOLD, 12),
                Color.black);

        // With one member there is no table, so the warning area takes the vertical weight and
        // fills both ways to absorb the space the table would have used.
        panelSnapshotGroup.add(txtAreaWarning, new GridBagConstraints(0, row++, 2, 1, 1.0,
                (m_xsg.getSnapshotGroupMemberCount() > 1) ? 0.0 : 1.0, GridBagConstraints.WEST, (m_xsg
                        .getSnapshotGroupMemberCount() > 1) ? GridBagConstraints.HORIZONTAL : GridBagConstraints.BOTH,
                new Insets(0, 20, 4, 20), 0, 0));

        setWarningMessage();
    }

    public void show() {
        // The dialog appears only if GuiUtil.canLeaveCacheGroup accepts this server and device.
        // Otherwise show returns without displaying anything, and lastOperation stays canceled.
        if (GuiUtil.canLeaveCacheGroup((GuiSANBridge) m_SANBridge.getUserObject(), m_xvd))
            super.show();
    }

    class OptAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            // Dispatches by the button that fired; each button has exactly one handler.
            Object object = event.getSource();

            if (object == btnCancel)
                btnCancel_actionPerformed(event);
            else if (object == btnOk)
                btnOk_actionPerformed(event);
            else if (object == btnLogin)
                btnLogin_actionPerformed(event);
        }
    }

    void btnCancel_actionPerformed(ActionEvent event) {
        endDialog();
    }

    /**
     * The dialog closes after removal whatever the outcome, since the result has already been
     * shown in a message box.
     */
    void btnOk_actionPerformed(ActionEvent event) {
        removeFromGroup();
        endDialog();
    }

    void btnLogin_actionPerformed(ActionEvent event) {
        // If validateServerConfig reports that the configuration changed, the dialog closes
        // without removing anything.
        if (isConfigChanged()) {
            endDialog();
            return;
        }

        // Retry the target lookup, then refresh the warning and replica group label for the new
        // state.
        getTargetInfo();
        setWarningMessage();
    }

    class OptWindow extends WindowAdapter {
        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
            // Only close events from this dialog are handled.
            if (object == RemoveSnapshotGroupMemberDialog.this)
                RemoveSnapshotGroupMemberDialog_windowClosing(event);
        }
    }

    void RemoveSnapshotGroupMemberDialog_windowClosing(WindowEvent event) {
        // Any exception while closing is swallowed, so closing the window never fails visibly.
        try {
            endDialog();
        } catch (Exception ex) {
        }
    }

    void endDialog() {
        // Hidden first, then disposed to release the window's resources.
        setVisible(false);
        dispose();
    }

    // Fill the table with the other members of the snapshot group.

    void loadSnapshotGroup() {
        if (m_xsg == null)
            return;

        Vector members = new Vector();
        int vid;
        XVirtualDev xvd = null;

        for (Enumeration enumMembers = m_xsg.enumSnapshotGroupMembers(); enumMembers.hasMoreElements();) {
            vid = ((XSnapshotGroupMember) enumMembers.nextElement()).getID();
            // Each member ID is resolved to a device on the source server.
            xvd = m_SANBridge.getVirtualDev(vid);
            Vector row = new Vector();

            // The device being removed and QFS-drive-only members are left out. The row vector
            // created above is simply dropped for these.
            if (xvd.getID() == m_xvd.getID() || xvd.isQFSDriveOnly())
                continue;

            row.add(xvd.getName());
            row.add(String.valueOf(xvd.getID()));
            members.add(row);
        }

        if (members != null)
            tableGroupMembers.initDataTable(members);
    }

    /**
     * For a QFS drive, returns the IDs of all drives from findQFSDrives, in list order, so they
     * are removed together. Otherwise it returns one element, for example device ID 12 gives {12}.
     */
    int[] getMemberVids(XVirtualDev xvd) {
        int count = 0;
        int vids[] = null;

        if (xvd.isQFSDrive()) {
            Vector drList = xvd.findQFSDrives();

            vids = new int[drList.size()];

            for (int i = 0; i < drList.size(); i++)
                vids[i] = ((XVirtualDev) drList.elementAt(i)).getID();
        } else {
            vids = new int[1];
            vids[0] = xvd.getID();
        }

        return vids;
    }

    /**
     * Returns false only when a transaction cannot be started. Otherwise it returns true even when
     * removal fails; the outcome goes to the message box and Global.lastOperation.
     */
    boolean removeFromGroup() {
        if (m_xsg != null) {
            GuiSANBridge guisbTarget = null;
            String errMsg = "";

            GuiSANBridge guisb = (GuiSANBridge) m_SANBridge.getUserObject();
            boolean forceStop = false;

            // The source transaction opens first. On failure it is aborted and nothing else runs,
            // leaving lastOperation at canceled.
            if (guisb.beginTransaction(0, true, this, getTitle()) != 0) {
                guisb.abort();
                return false;
            }

            // A target transaction is needed only when both the replica group and the target
            // server are resolved. It is skipped when the target has the same name as the source,
            // so only one transaction is opened for that server. If it fails, the source
            // transaction is aborted and ended.
            if (m_xsgReplica != null && m_SANBridgeTarget != null) {
                guisbTarget = (GuiSANBridge) m_SANBridgeTarget.getUserObject();

                if (!isLocalServer() && guisbTarget.beginTransaction(0, true, this, getTitle()) != 0) {
                    guisb.abort();
                    guisb.endTransaction();
                    return false;
                }
            }

            // Starting at 0 lets the source removal run when there is no target work.
            int ret = 0;

            // Remove the disk from a replication group on the target server
            if (m_xsgReplica != null && m_SANBridgeTarget != null) {
                // The replica member is looked up by the replica disk's ID when that disk is
                // known. Otherwise it uses the virtual device ID recorded in the device's remote
                // data set.
                XSnapshotGroupMember xsgmReplica = m_xsgReplica.getSnapshotMemberByID((m_replicaDev != null) ? m_replicaDev
                        .getID() : m_xvd.getRemoteDataSet().getVirtualDeviceID());

                if (xsgmReplica != null) {
                    // A resolved replica disk is expanded through getMemberVids. Otherwise only
                    // the member's own ID is removed.
                    int[] vids = (m_replicaDev != null) ? getMemberVids(m_replicaDev)
                            : new int[] { xsgmReplica.getID() };
                    ret = ((GuiSnapshotGroup) m_xsgReplica.getUserObject()).removeSnapshotGroupMembers(vids,
                            forceStop);
                }

                // The error message names the target server and the RPC error text for ret.
                if (ret != 0)
                    errMsg = Util
                            .formatMessage(SnapshotGroupStr.RemoveFromSnapshotGroupFailed_text, m_SANBridgeTarget
                                    .getName()
                                    + "\t" + IPStorError.getRPCError(ret), "\t");

                // Closes the target transaction under the same condition that opened it, before
                // the source step runs.
                if (!isLocalServer())
                    guisbTarget.endTransaction();
            }

            // Remove the disk from a replication group on the source server
            if (ret == 0) {
                // Resume group replication only if other members remain
                if (m_toBeResumed && m_xsg.getSnapshotGroupMemberCount() > 1)
                    XmlUtil.setGroupReplicationSuspened(m_xsg, false);

                // Reached only when the target step returned 0 or was skipped. A failed target
                // removal leaves the source member in place, and errMsg keeps the target's error.
                int[] vids = getMemberVids(m_xvd);
                ret = ((GuiSnapshotGroup) m_xsg.getUserObject()).removeSnapshotGroupMembers(vids, forceStop);

                if (ret != 0)
                    errMsg = Util.formatMessage(SnapshotGroupStr.RemoveFromSnapshotGroupFailed_text, m_SANBridge
                            .getName()
                            + "\t" + IPStorError.getRPCError(ret), "\t");
            }

            // The source transaction is ended whether removal succeeded or failed.
            guisb.endTransaction();

            // At most one step can fail, so errMsg always describes the step that set a non-zero
            // ret.
            if (ret == 0)
                JOptionPane.showMessageDialog(this, SnapshotGroupStr.RemoveFromSnapshotGroupSuccessful_text, getTitle(),
                        JOptionPane.INFORMATION_MESSAGE);
            else
                JOptionPane.showMessageDialog(this, errMsg, getTitle(), JOptionPane.ERROR_MESSAGE);

            Global.lastOperation = (ret == 0) ? Global.OP_SUCCEEDED : Global.OP_FAILED;
        }

        return true;
    }

    /**
     * Same flow as removeFromGroup, but each side removes only a single member ID, with no QFS
     * expansion. The source ID comes from the group's member record for the device.
     */
    boolean removeFromGroup_old() {
        if (m_xsg != null) {
            GuiSANBridge guisbTarget = null;
            String errMsg = "";

            GuiSANBridge guisb = (GuiSANBridge) m_SANBridge.getUserObject();
            boolean forceStop = false;

            if (guisb.beginTransaction(0, true, this, getTitle()) != 0) {
                guisb.abort();
                return false;
            }

            if (m_xsgReplica != null && m_SANBridgeTarget != null) {
                guisbTarget = (GuiSANBridge) m_SANBridgeTarget.getUserObject();

                if (!isLocalServer() && guisbTarget.beginTransaction(0, true, this, getTitle()) != 0) {
                    guisb.abort();
                    guisb.endTransaction();
                    return false;
                }
            }

            int ret = 0;

            // Remove the disk from a replication group on the target server
            if (m_xsgReplica != null && m_SANBridgeTarget != null) {
                XSnapshotGroupMember xsgmReplica = m_xsgReplica.getSnapshotMemberByID((m_replicaDev != null) ? m_replicaDev
                        .getID() : m_xvd.getRemoteDataSet().getVirtualDeviceID());

                if (xsgmReplica != null) {
                    GuiSnapshotGroupMember guisgm = (GuiSnapshotGroupMember) xsgmReplica.getUserObject();
                    int[] vids = new int[1];
                    vids[0] = xsgmReplica.getID();
                    ret = ((GuiSnapshotGroup) m_xsgReplica.getUserObject()).removeSnapshotGroupMembers(vids,
                            forceStop);
                }

                if (ret != 0)
                    errMsg = Util
                            .formatMessage(SnapshotGroupStr.RemoveFromSnapshotGroupFailed_text, m_SANBridgeTarget
                                    .getName()
                                    + "\t" + IPStorError.getRPCError(ret), "\t");

                if (!isLocalServer())
                    guisbTarget.endTransaction();
            }

            // Remove the disk from a replication group on the source server

            if (ret == 0) {
                // The source member record is looked up by the device's ID, and its ID is what
                // gets removed.
                XSnapshotGroupMember xsgm = m_xsg.getSnapshotMemberByID(m_xvd.getID());
                GuiSnapshotGroupMember guisgm = (GuiSnapshotGroupMember) xsgm.getUserObject();

                // Resume group replication only if other members remain
                if (m_toBeResumed && m_xsg.getSnapshotGroupMemberCount() > 1)
                    XmlUtil.setGroupReplicationSuspened(m_xsg, false);

                int[] vids = new int[1];
                vids[0] = xsgm.getID();
                ret = ((GuiSnapshotGroup) m_xsg.getUserObject()).removeSnapshotGroupMembers(vids, forceStop);

                if (ret != 0)
                    errMsg = Util.formatMessage(SnapshotGroupStr.RemoveFromSnapshotGroupFailed_text, m_SANBridge
                            .getName()
                            + "\t" + IPStorError.getRPCError(ret), "\t");
            }

            guisb.endTransaction();

            if (ret == 0)
                JOptionPane.showMessageDialog(this, SnapshotGroupStr.RemoveFromSnapshotGroupSuccessful_text, getTitle(),
                        JOptionPane.INFORMATION_MESSAGE);
            else
                JOptionPane.showMessageDialog(this, errMsg, getTitle(), JOptionPane.ERROR_MESSAGE);

            Global.lastOperation = (ret == 0) ? Global.OP_SUCCEEDED : Global.OP_FAILED;
        }

        return true;
    }

    // Get target virtual device and snapshot group information related to a
    // replica virtual disk

    private boolean getTargetInfo() {
        // A device with no remote data set has no replica to resolve.
        XRemoteDataSet remoteDataSet = m_xvd.getRemoteDataSet();

        if (remoteDataSet == null)
            return true;

        // The lookup runs only while the target is unresolved, so calls after a successful Login
        // do not reload the fields.
        if (remoteDataSet != null && m_SANBridgeTarget == null) {
            // The target is looked up among logged-in servers by name and alias. A null result
            // leaves all three target fields null.
            m_SANBridgeTarget = IPStorServerList.getLoggedInServer(m_SANBridge, remoteDataSet.getServerName(),
                    remoteDataSet.getServerAlias());

            if (m_SANBridgeTarget != null) {
                // The replica disk is found by the remote virtual device ID, and the replica group
                // by the source group's remote group ID.
                m_replicaDev = m_SANBridgeTarget.getReplicaDisk(remoteDataSet.getVirtualDeviceID());
                m_xsgReplica = m_SANBridgeTarget.getSnapshotGroupList().getSnapshotGroup(
                        m_xsg.getRemoteGroupID());
            }
        }

        // True only when the target server, replica disk and replica group are all resolved.
        return m_SANBridgeTarget != null && m_replicaDev != null && m_xsgReplica != null;
    }

    void setWarningMessage() {
        // A replication group without a resolved target gets the login prompt. Other cases get
        // blank padding, with a leading newline when the group has one member or none.
        if (m_xsg.isReplicationGroup() && m_SANBridgeTarget == null)
            txtAreaWarning.setText(SnapshotGroupStr.LoginToRemoveReplicaFromGroup_text);
        else if (m_xsg.getSnapshotGroupMemberCount() > 1)
            txtAreaWarning.setText("     ");
        else
            txtAreaWarning.setText("\n     ");

        // Once the replica group is resolved, the label switches from the numeric remote group ID
        // to the group's name.
        if (m_xsgReplica != null)
            lblReplicaGroup.setText(Util.formatMessage(SnapshotGroupStr.lblReplicaGroup,
                    m_xsgReplica != null ? m_xsgReplica.getName() : ("" + m_xsg.getRemoteGroupID()), "\t"));
    }

    /**
     * Either bridge may be passed as null when its server is not resolved.
     */
    boolean isConfigChanged() {
        GuiSANBridge guisb = null;

        if (m_SANBridge != null)
            guisb = (GuiSANBridge) m_SANBridge.getUserObject();

        GuiSANBridge guisbTarget = null;

        if (m_SANBridgeTarget != null)
            guisbTarget = (GuiSANBridge) m_SANBridgeTarget.getUserObject();

        // The result is the inverse of validateServerConfig: a passing validation means the
        // configuration is unchanged.
        if (IPStorServerList.validateServerConfig(guisb, guisbTarget, 5, this, getTitle()))
            return false;
        else
            return true;
    }

    /**
     * If the primary group is already suspended, the flag stays false and 0 is returned. Otherwise
     * the flag is set before delegating, and the result of GuiUtil.stopAndSuspendReplication is
     * returned as is.
     */
    int stopAndSuspendGroupReplication(XSnapshotGroup xsgPrimary) {
        if (xsgPrimary.getReplicationPolicy().getSuspended()) {
            m_toBeResumed = false;
            return 0;
        }

        m_toBeResumed = true;

        return GuiUtil.stopAndSuspendReplication(xsgPrimary);
    }

    private boolean isLocalServer() {
        // Compares server names. It is false whenever either server is unresolved.
        return (m_SANBridge != null && m_SANBridgeTarget != null && m_SANBridge.getName().equals(
                m_SANBridgeTarget.getName()));
    }

    ImageIcon getSmallResourceIcon() {
        // The icon depends on the resource type of the group's members, not on the device being
        // removed.
        return SANResourceUtil.getSmallResourceIcon(m_xsg.getGroupMemberResourceType());
    }

    ImageIcon getResourceIcon() {
        return SANResourceUtil.getResourceIcon(m_xsg.getGroupMemberResourceType());
    }
}

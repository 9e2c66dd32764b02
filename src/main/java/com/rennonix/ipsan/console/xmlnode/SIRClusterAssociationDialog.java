/*
 * Shows a modal Swing dialog that lists RDE servers, filled at construction from
 * ServerFinder.getServersFromIMA and later through addRDEServer, and lets the user remove one. The
 * Vector servers backs the JList, and addServer and removeServer change it and then call
 * setListData. A removal starts in the remove button's listener: it asks m_guisb over
 * SANConsoleRPC whether the cluster is used by a policy, asks for confirmation, logs in to the
 * server's own bridge and its SIR group members, and then queues two tasks on an
 * FSTaskProcessorEx. deleteRDEServer must run first, because it records drive serial numbers in
 * m_serailNoOfAllDrives and drops the server from the list, and unassignDrivesAndDataStorages then
 * relies on both to clean up drive assignments, SAN clients and physical devices.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.XMLTree;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.rde.RDEServer;
import com.rennonix.ipsan.console.rde.ServerAdditionDialog;
import com.rennonix.ipsan.console.util.ServerFinder;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.util.WindowLocator;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSConfirmDialog;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.task.FSTaskProcessorEx;
import com.rennonix.ipsan.console.widget.task.OneTask;
import com.rennonix.ipsan.console.wizard.sirpolicy.SIRPolicyWizardStr;
import com.rennonix.ipsan.rpc.RDEGetSirServerInfoArgs;
import com.rennonix.ipsan.rpc.RDEGetSirServerInfoRes;
import com.rennonix.ipsan.rpc.RDERemoveRDEServerArgs;
import com.rennonix.ipsan.rpc.RDERemoveRDEServerRes;
import com.rennonix.ipsan.rpc.RDESirDrive;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.SirGetClusterRes;
import com.rennonix.ipsan.rpc.SirHashSlice;
import com.rennonix.ipsan.rpc.SirNode;
import com.rennonix.ipsan.rpc.SirStorage;
import com.rennonix.ipsan.rpc.VTSClusterUsedInPolicyArgs;
import com.rennonix.ipsan.rpc.VTSClusterUsedInPolicyParam;
import com.rennonix.ipsan.rpc.VTSClusterUsedInPolicyRes;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.rpc.RPCException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URL;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class SIRClusterAssociationDialog extends FSJDialog {

    /**
     * Width and height set the size given in the constructor; addNotify later grows the window by
     * its insets so these values stay the usable content area.
     */
    static final int DEFAULT_WIDTH = 415;
    static final int DEFAULT_HEIGHT = 220;
    static final int DEFAULT_MARGIN = 20;

    static final int COL_KEYNAME = 0;

    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
    protected EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

    JPanel panelMain = new JPanel();
    JLabel lblSubTitle = new JLabel();

    JPanel panelDlgActions = new JPanel();
    FSJButton btnClose = new FSJButton();

    private JComponent serversTabContainer = new JPanel(new BorderLayout(10, 10));
    /**
     * The JList reads this vector but gets no change events from it, so every add or remove is
     * followed by setListData to make the list show the change.
     */
    private Vector<RDEServer> servers = new Vector<RDEServer>();
    private JList serverList = new JList(servers);
    private JButton serverAdditionButton = new JButton(XmlNodeStr.SIRClusterAssociationDialog_AddButton);
    private JButton serverDeletionButton = new JButton(XmlNodeStr.SIRClusterAssociationDialog_RemoveButton);

    private Frame m_parentFrame = null;
    String m_strTitle = XmlNodeStr.SIRClusterAssociationDialog_title;
    /**
     * Bridge that supplies the handle and RPC server for every policy query, server lookup and
     * removal made here. show refuses to open the dialog unless it is non-null and logged in.
     */
    GuiSANBridge m_guisb = null;

    /**
     * Set by deleteRDEServer to the serial numbers of the removed server's drives and read by
     * unassignDrivesAndDataStorages. It stays null until the first removal task runs.
     */
    private Vector m_serailNoOfAllDrives;

    public SIRClusterAssociationDialog(Frame parentFrame, GuiSANBridge guiSANBridge) {
        super(parentFrame);

        m_parentFrame = parentFrame;

        m_guisb = guiSANBridge;

        setModal(true);
        setResizable(true);
        setTitle(m_strTitle);
        // Closing is left to SIRClusterAssociationWindow, which calls endDialog, so the window is
        // hidden and disposed rather than only hidden.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        getContentPane().setLayout(new BorderLayout());
        // This size must be set before the peer exists, because addNotify reads it as the wanted
        // content size before adding insets.
        setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        setVisible(false);

        panelMain.setBorder(etchedBorderLowered);
        panelMain.setLayout(new BorderLayout());
        getContentPane().add("Center", panelMain);

        this.setupSelectClusterPanel();
        // The list is filled while the dialog is being built, before it is shown. If the server
        // search fails, the error is only printed and the list starts with whatever was added
        // before the failure.
        this.loadServerInfo();

        panelMain.add(serversTabContainer, BorderLayout.CENTER);

        getContentPane().add("South", panelDlgActions);

        btnClose.setBorder(bevelBorderRaised);
        btnClose.setText(XmlNodeStr.btnClose_text);
        // The mnemonic is the first character of the localized close label.
        btnClose.setMnemonic((int) XmlNodeStr.btnClose_text.charAt(0));
        panelDlgActions.add(btnClose);

        SIRClusterAssociationWindow closeWindowListener = new SIRClusterAssociationWindow();
        addWindowListener(closeWindowListener);

        SIRClusterAssociationAction closeAction = new SIRClusterAssociationAction();
        btnClose.addActionListener(closeAction);
    }

    /**
     * Places the description label at the top, the scrolling server list in the centre, and the
     * add and remove buttons stacked in a one-column grid on the right.
     */
    private void setupSelectClusterPanel() {
        serversTabContainer.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        Container serverContainer = new JPanel(new BorderLayout(15, 5));
        serversTabContainer.add(serverContainer, BorderLayout.CENTER);

        serverContainer.add(new JLabel(XmlNodeStr.SIRClusterAssociationDialog_description), BorderLayout.NORTH);
        serverContainer.add(new JScrollPane(serverList), BorderLayout.CENTER);

        ListCellRenderer serverListCellRenderer = new ServerListCellRenderer();

        serverList.setCellRenderer(serverListCellRenderer);

        Container serverModificationButtonContainer = new JPanel(new GridLayout(0, 1));
        serverContainer.add(serverModificationButtonContainer, BorderLayout.EAST);

        // Each button sits in its own JPanel, whose default FlowLayout keeps the button at its
        // preferred size instead of stretching it to fill the grid cell.
        Container serverAdditionButtonContainer = new JPanel();
        serverAdditionButtonContainer.add(serverAdditionButton);
        Container serverDeletionButtonContainer = new JPanel();
        serverDeletionButtonContainer.add(serverDeletionButton);

        serverModificationButtonContainer.add(serverAdditionButtonContainer);
        serverModificationButtonContainer.add(serverDeletionButtonContainer);

        serverAdditionButton.addActionListener(
            new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // The addition dialog gets this dialog as its owner and is positioned with
                    // WindowLocator before it is shown.
                    Window w = new ServerAdditionDialog(SIRClusterAssociationDialog.this);
                    WindowLocator.center(w);
                    w.setVisible(true);

                }
            });

        serverDeletionButton.addActionListener(

            new ActionListener() {

                // The checks run in a fixed order: a server must be selected, then the policy
                // query must succeed and report the cluster as unused, then the user must confirm.
                // Only after that is the server's own bridge located or logged in. Each refusal or
                // failure returns before any task is queued.
                public void actionPerformed(ActionEvent e) {

                    RDEServer svr = getCurrentRDEServer();

                    if (svr == null) {
                        new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.SIRClusterAssociationDialog_title, XmlNodeStr.SIRClusterAssociationDialog_noServerSelected);
                        return;
                    }

                    VTSClusterUsedInPolicyParam param = new VTSClusterUsedInPolicyParam();
                    // The query uses parameter version 1, and the cluster name sent is the
                    // selected server's name.
                    param.paramVersion.value = 1;
                    param.version1.clusterName = svr.getName();

                    VTSClusterUsedInPolicyArgs clusterUsedArgs = new VTSClusterUsedInPolicyArgs(m_guisb.getHandle(),
                        param);
                    // If the query throws, the error is shown and the removal stops.
                    int resultCode = 0;
                    int msgCode = 0;
                    try {
                        VTSClusterUsedInPolicyRes clusterUsedRes = ((SANConsoleRPC) m_guisb.getRPCServer()).SANConsoleRPCVTSClusterUsedInPolicy_1(clusterUsedArgs);
                        resultCode = clusterUsedRes.resultCode;
                        msgCode = clusterUsedRes.msgCode;
                    } catch (IOException e1) {
                        new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.SIRClusterAssociationDialog_title, IPStorError.getErrorCode(e1));
                        return;
                    } catch (RPCException e1) {
                        new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.SIRClusterAssociationDialog_title, IPStorError.getErrorCode(e1));
                        return;
                    }

                    // A resultCode of 1 means a policy still uses this cluster, so removal is
                    // refused with its own message. Any other value lets the removal go on.
                    if (resultCode == 1) {
                        new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.SIRClusterAssociationDialog_title, XmlNodeStr.SIRClusterAssociationDialog_serverUsedByPolicy);
                        return;
                    }

                    // The confirmation text is built from the server name, with a tab passed as
                    // the second format argument.
                    String strConfirm = Util.formatMessage(XmlNodeStr.GuiSIRClusterAssociation_Delete_Warning_text, svr.getName(), "\t");
                    FSConfirmDialog confirmDialog = new FSConfirmDialog(Global.frame, strConfirm);
                    confirmDialog.show();
                    if (!confirmDialog.isOKClicked()) {
                        return;
                    }

                    GuiSIRGroup svr_cluster = null;
                    GuiSANBridge svr_guisb = null;

                    XMLTree tree = (XMLTree) Global.tree;
                    // Searches the console tree for a bridge whose host IP equals the server's IP.
                    // If several match, the last one enumerated is kept.
                    for (Enumeration hostnames = tree.getHostnameList(); hostnames.hasMoreElements();) {
                        GuiSANBridge aBridge = (GuiSANBridge) hostnames.nextElement();
                        if (aBridge.getHostIP().equals(svr.getIP())) {
                            svr_guisb = aBridge;
                        }
                    }

                    if (svr_guisb == null) {
                        // When the tree has no bridge for the IP, a new SANHost is built with the
                        // IP in its first three fields and "root" in the last. It is wrapped in a
                        // new GuiSANBridge that is not added to the tree here.
                        SANHost host = new SANHost(svr.getIP(), svr.getIP(), svr.getIP(), "root");
                        svr_guisb = new GuiSANBridge(host);
                    }

                    // Logs in with the frame marked busy. Any exception from the login is
                    // swallowed, so setBusy(false) and saveServerInfo still run. Only a login code
                    // of 0 refreshes and expands the bridge's node.
                    if (!svr_guisb.isLoggedIn()) {
                        ((IConsoleFrame) Global.frame).setBusy(true);
                        try {
                            int rc = ((IConsoleFrame) Global.frame).loginToBridge(svr_guisb);
                            ((IConsoleFrame) Global.frame).loginPopupMessageIfAny(rc);
                            if (rc == 0) {
                                svr_guisb.refreshViewPanel();
                                GuiUtil.setExpandedState(svr_guisb, true);
                                svr_guisb.updateMenuState(true);
                            }
                        } catch (Exception ex) {

                        }
                        ((IConsoleFrame) Global.frame).setBusy(false);
                        GuiUtil.saveServerInfo();
                    }

                    // The bridge is kept only if it is logged in, is a SIR server with the same
                    // IP, has SIR clustering enabled and has a GuiSIRGroup parent. In that case
                    // the group becomes svr_cluster; in every other case svr_guisb is set to null
                    // and svr_cluster stays null.
                    if (svr_guisb.isLoggedIn()) {
                        if (svr_guisb.isSIRServer() && svr_guisb.getHostIP().equals(svr.getIP()) && svr_guisb.isSIRClusterEnabled()) {
                            svr_guisb.getParent();
                            if (svr_guisb.getParent() != null && svr_guisb.getParent() instanceof GuiSIRGroup) {
                                svr_cluster = (GuiSIRGroup) svr_guisb.getParent();
                            } else {
                                svr_guisb = null;
                            }
                        } else {
                            svr_guisb = null;
                        }
                    } else {
                        svr_guisb = null;
                    }

                    // Without a usable bridge the user chooses whether to go on. On yes, the tasks
                    // run with a null cluster, so the cleanup that depends on the cluster is
                    // skipped.
                    if (svr_guisb == null) {
                        int reply = JOptionPane.showConfirmDialog(
                            Global.findTopMostActiveWindow(),
                            Util.formatMessage(XmlNodeStr.GuiSIRClusterAssociation_Delete_Warning_CannotConnectToCluster_text, svr.getName(), "\t"),
                            XmlNodeStr.SIRClusterAssociationDialog_title,
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE);
                        if (reply != JOptionPane.YES_OPTION) {
                            return;
                        }
                    }

                    // Each group member that is not logged in gets one connect attempt. If any
                    // member still is not logged in afterwards, the user is asked before
                    // continuing, and those members are later skipped by the cleanup.
                    if (svr_cluster != null) {
                        boolean cannotConnectToSomeSirNode = false;

                        List<GuiSANBridge> allmembers = svr_cluster.enumMembers();
                        for (GuiSANBridge guisb : allmembers) {
                            if (guisb.isLoggedIn()) {
                                continue;
                            }
                            guisb.connect();
                            if (!guisb.isLoggedIn()) {
                                cannotConnectToSomeSirNode = true;
                            }
                        }

                        if (cannotConnectToSomeSirNode) {
                            int reply = JOptionPane.showConfirmDialog(
                                Global.findTopMostActiveWindow(),
                                XmlNodeStr.GuiSIRClusterAssociation_Delete_Warning_CannotConnectToSomeNodes_text,
                                XmlNodeStr.SIRClusterAssociationDialog_title,
                                JOptionPane.YES_NO_OPTION,
                                JOptionPane.QUESTION_MESSAGE);
                            if (reply != JOptionPane.YES_OPTION) {
                                return;
                            }
                        }
                    } else if (svr_guisb != null) {

                        String str = Util.formatMessage(XmlNodeStr.GuiSIRClusterAssociation_Delete_Warning_CannotConnectToCluster_text, svr.getName(), "\t");

                        int reply = JOptionPane.showConfirmDialog(
                            Global.findTopMostActiveWindow(),
                            str,
                            XmlNodeStr.SIRClusterAssociationDialog_title,
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE);
                        if (reply != JOptionPane.YES_OPTION) {
                            return;
                        }
                    }

                    Window wnd = Global.findTopMostActiveWindow();
                    FSTaskProcessorEx processor = null;
                    // The progress window is owned by the topmost window. Any window that is not a
                    // Dialog is cast to Frame.
                    if (wnd instanceof Dialog) {
                        processor = new FSTaskProcessorEx((Dialog) wnd, XmlNodeStr.SIRClusterAssociationDialog_title);
                    } else {
                        processor = new FSTaskProcessorEx((Frame) wnd, XmlNodeStr.SIRClusterAssociationDialog_title);
                    }

                    // Holds the server and the possibly null cluster in the order of
                    // unassignDrivesAndDataStorages' parameters.
                    Object[] taskArgs = new Object[]{svr, svr_cluster};

                    // The task strings match the method names deleteRDEServer and
                    // unassignDrivesAndDataStorages, so renaming either method means changing
                    // these strings as well. deleteRDEServer is added first because the second
                    // task uses the serials it records and the list it shrinks.
                    processor.addTask(XmlNodeStr.GuiSIRClusterAssociation_Delete_Process_DeleteRDEServer_text,
                        new OneTask(SIRClusterAssociationDialog.this, "deleteRDEServer", new Object[]{}));

                    processor.addTask(XmlNodeStr.GuiSIRClusterAssociation_Delete_Process_RemoveConfiguration_text,
                        new OneTask(SIRClusterAssociationDialog.this, "unassignDrivesAndDataStorages", taskArgs));

                    processor.start();
                }
            });
    }

    /**
     * If the bridge is missing or logged out, an error message is shown and the dialog never
     * appears. Otherwise it is centred on the parent frame, and super.show blocks until the modal
     * dialog closes.
     */
    public void show() {

        if (m_guisb == null || !m_guisb.isLoggedIn()) {
            JOptionPane.showMessageDialog(this, XmlNodeStr.RPCServer_not_available_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
            return;
        }

        Util.centerWindow(m_parentFrame, this);

        super.show();
    }

    //=================================================================
    //  Adjust dialog bounds
    //=================================================================

    public void addNotify() {
        // The size is read before super.addNotify, while it still holds the constructor's content
        // size. Once the peer exists the insets are known, and the window is grown by them plus
        // any menu bar height. For example, insets of 4 on the left, right and bottom and 30 on
        // top turn 415 by 220 into 423 by 254.
        Dimension size = getSize();

        super.addNotify();

        // The flag makes only the first addNotify resize the window, so a peer created again does
        // not add the insets a second time.
        if (frameSizeAdjusted) {
            return;
        }

        frameSizeAdjusted = true;

        JMenuBar menuBar = getRootPane().getJMenuBar();
        int menuBarHeight = 0;

        if (menuBar != null) {
            menuBarHeight = menuBar.getPreferredSize().height;
        }

        Insets insets = getInsets();
        setSize(insets.left + insets.right + size.width,
            insets.top + insets.bottom + size.height + menuBarHeight);
    }

    boolean frameSizeAdjusted = false;

    /**
     * Hides the dialog first, which ends the blocking modal show call, and then releases its
     * native resources.
     */
    void endDialog() {
        setVisible(false);
        dispose();
    }

    /**
     * Removes the selected server through RDERemoveRDEServer, using the server's name. A server
     * must be selected, because its name is read without a null check.
     */
    public void deleteSelectedCluster(boolean bDisplayMessage) {

        int ret = 0;
        RDEServer svr = getCurrentRDEServer();
        RDERemoveRDEServerArgs args = new RDERemoveRDEServerArgs(m_guisb.getHandle(), svr.getName());

        try {
            RDERemoveRDEServerRes res = ((SANConsoleRPC) m_guisb.getRPCServer()).SANConsoleRPCRDERemoveRDEServer_1(args);
            ret = res.msgCode;
        } catch (Exception ex) {

            // Both RPC errors and transport errors are turned into one code by
            // IPStorError.getErrorCode, so failures go through the same non-zero branch.
            ret = IPStorError.getErrorCode(ex);
        }

        // The list entry is removed only when msgCode is 0. On any other code the list is
        // unchanged, and the error dialog appears only when bDisplayMessage is true.
        if (ret == 0) {
            removeServer(svr);
        } else {
            System.out.println("SANConsoleRPCRDERemoveRDEServer in deleteSelectedCluster(). ret=" + ret);

            if (bDisplayMessage) {
                new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, ret);
            }
        }

    }

    /**
     * Returns 0 when the server was removed and 1 when it was not. The initial -1 is never
     * returned. The server is taken from the list's current selection, not from the listener's
     * svr, so the selection must still be the chosen server when this task runs.
     */
    public int deleteRDEServer() {
        int ret = -1;

        // Remember the serial numbers of the server's drives for the later cleanup
        m_serailNoOfAllDrives = new Vector();
        // If the lookup returns null or a non-zero retCode, the vector stays empty, and the later
        // cleanup deletes no devices by serial number.
        RDEGetSirServerInfoRes res = getSIRServerInfo(m_guisb, getCurrentRDEServer().getName());
        if (res != null && res.retCode == 0) {
            for (RDESirDrive drive : res.info.version1.drive) {
                m_serailNoOfAllDrives.add(drive.serialNo);
            }
        }

        RDEServer svr = getCurrentRDEServer();
        RDERemoveRDEServerArgs args = new RDERemoveRDEServerArgs(m_guisb.getHandle(), svr.getName());

        try {
            RDERemoveRDEServerRes res1 = ((SANConsoleRPC) m_guisb.getRPCServer()).SANConsoleRPCRDERemoveRDEServer_1(args);
            ret = res1.msgCode;
        } catch (Exception ex) {
            ret = IPStorError.getErrorCode(ex);
        }

        if (ret == 0) {
            // Removing the server from the list here is what lets the second task's servers.size()
            // check notice when the last server is gone.
            removeServer(svr);
        } else {
            System.out.println("SANConsoleRPCRDERemoveRDEServer ret=" + ret);
            return 1;
        }

        return 0;
    }

    /**
     * Always returns 0. It first removes SIR tape drive assignments from the server's SAN client
     * on m_guisb and deletes that client once it has no devices left. It then deletes the recorded
     * drives on each cluster member and the data storage devices listed in the cluster's hash
     * slices. Finally, on each member matched to a cluster node, it removes the virtual disks
     * assigned to m_guisb's host client and that client.
     */
    public int unassignDrivesAndDataStorages(RDEServer svr, GuiSIRGroup sir_cluster) {

        Vector unassigndrivesVec = new Vector();
        for (Enumeration enumXSANClients = m_guisb.xsb.enumSANClients(); enumXSANClients.hasMoreElements();) {
            XSANClient xsc = (XSANClient) enumXSANClients.nextElement();
            if (xsc.getName().equals(svr.getName())) {
                // Only a client with Fibre Channel enabled and at least one device is scanned.
                // After the first such client with the server's name, the break at the end stops
                // the search.
                if (xsc.isFibreChannelEnabled() && xsc.getFibreChannelDeviceCount() > 0) {
                    XFibreChannelDevice xfcd = null;
                    for (Enumeration enumFCD = xsc.enumFCDevices(); enumFCD.hasMoreElements();) {
                        xfcd = (XFibreChannelDevice) enumFCD.nextElement();
                        XVirtualDev xvd = m_guisb.xsb.getVirtualDev(xfcd.getID());
                        if (xvd == null) {
                            continue;
                        }
                        // Only devices whose virtual device is a SIR virtual tape drive, and whose
                        // tree node exists, are collected.
                        if (xvd.isSIRVirtualTapeDrive()) {
                            GuiFibreChannelDevice guifcd = (GuiFibreChannelDevice)
                                xfcd.getUserObject();
                            if (guifcd != null) {
                                unassigndrivesVec.add(guifcd);
                            }
                        }
                    }
                    break;
                }
            }
        }

        // Assignments are collected first and removed afterwards, so the enumeration over the
        // client's devices finishes before any device is removed.
        for (int i = 0; i < unassigndrivesVec.size(); i++) {
            GuiFibreChannelDevice guifcd = (GuiFibreChannelDevice) unassigndrivesVec.elementAt(i);
            guifcd.removeMyself(m_guisb, true, true,
                false);
        }
        // The second pass below reads the client's device count after this refresh.
        m_guisb.refreshIPStorServer();

        for (Enumeration enumXSANClients = m_guisb.xsb.enumSANClients(); enumXSANClients.hasMoreElements();) {
            XSANClient xsc = (XSANClient) enumXSANClients.nextElement();
            if (xsc.getName().equals(svr.getName())) {
                // A client with Fibre Channel enabled and no devices left is deleted. The bridge
                // is refreshed both before and after the delete, and a failed delete is only
                // printed.
                if (xsc.isFibreChannelEnabled() && xsc.getFibreChannelDeviceCount() == 0) {
                    GuiSANClient guisanclientnode = (GuiSANClient)
                        xsc.getUserObject();
                    if (guisanclientnode != null) {
                        m_guisb.refreshIPStorServer();
                        try {
                            guisanclientnode.delete(false, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        m_guisb.refreshIPStorServer();
                    }
                }
            }
        }

        // Remove the SIR tape drives when no server is left
        if (servers.size() == 0) {
            // deleteRDEServer has already dropped the server from the list, so an empty list here
            // means the removed server was the last one.
            GuiUtil.deleteSIRTapeDrives(m_guisb);
        }
        SirGetClusterRes sirclusterinfo = null;
        if (sir_cluster != null) {
            List<GuiSANBridge> sanbridges = sir_cluster.enumMembers();
            for (GuiSANBridge guisb : sanbridges) {
                // Only logged-in members that are SIR servers with clustering enabled take part.
                // Cluster info is taken from the first of them that returns a non-null result.
                if (guisb.isLoggedIn() && guisb.isSIRServer() && guisb.isSIRClusterEnabled()) {
                    if (sirclusterinfo == null) {
                        SirGetClusterRes cluster_res = guisb.getSIRClusterInfo();
                        if (cluster_res != null) {
                            if (sirclusterinfo == null) {
                                sirclusterinfo = cluster_res;
                            }
                        }
                    }

                    if (m_serailNoOfAllDrives != null) {
                        for (int i = 0; i < m_serailNoOfAllDrives.size(); i++) {
                            String serial = (String) m_serailNoOfAllDrives.elementAt(i);
                            // Null or empty serial numbers are skipped, so they never match a
                            // device.
                            if (serial == null || serial.length() <= 0) {
                                continue;
                            }
                            Enumeration enumpdevs = guisb.xsb.enumPhysicalDevs();
                            if (enumpdevs != null) {
                                while (enumpdevs.hasMoreElements()) {
                                    XPhysicalDev xpd = (XPhysicalDev) enumpdevs
                                        .nextElement();
                                    if (xpd != null) {
                                        // For each serial, only the first device with that serial
                                        // and a tree node is deleted, and then the scan moves to
                                        // the next serial.
                                        if (xpd.getSerial().equals(serial)) {
                                            GuiPhysicalDev guipd = (GuiPhysicalDev)
                                                xpd.getUserObject();
                                            if (guipd != null) {
                                                guipd.delete(false);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        SirNode[] nodeArray = null;
        if (sirclusterinfo != null) {
            // The node array is kept for the per-member pass further down.
            nodeArray = sirclusterinfo.cluster.param1.node;
            // Every storage GUID in every hash slice of every node is compared with the FA GUID of
            // each physical device on m_guisb. Each match that has a tree node is deleted, and
            // there is no break, so several matches can all be deleted.
            for (SirNode node : sirclusterinfo.cluster.param1.node) {
                for (SirHashSlice slice : node.hashAssignment.hashSlice) {
                    for (SirStorage storage : slice.dataStorageList.sirStorage) {
                        Enumeration enumpdevs = m_guisb.xsb.enumPhysicalDevs();
                        if (enumpdevs != null) {
                            while (enumpdevs.hasMoreElements()) {
                                XPhysicalDev xpd = (XPhysicalDev) enumpdevs
                                    .nextElement();
                                if (xpd != null) {
                                    if (storage.guid.equals(xpd.getFAGuid())) {
                                        GuiPhysicalDev guipd = (GuiPhysicalDev)
                                            xpd.getUserObject();
                                        if (guipd != null) {
                                            guipd.delete(false);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (sir_cluster != null && nodeArray != null) {
                List<GuiSANBridge> sanbridges = sir_cluster.enumMembers();

                for (GuiSANBridge guisb : sanbridges) {
                    if (guisb.isLoggedIn()) {
                        if (guisb.isSIRServer()) {
                            if (guisb.isSIRClusterEnabled()) {
                                for (int i = 0; i < nodeArray.length; i++) {
                                    // A member is matched to a node by IP. The break at the end of
                                    // this block stops after the first matching node, so each
                                    // member is cleaned once.
                                    if (nodeArray[i].ip.equals(guisb.getHostIP())) {
                                        Vector unassignvirtualDiskVec = new Vector();
                                        for (Enumeration enumxsc = guisb.xsb.enumSANClients(); enumxsc.hasMoreElements();) {
                                            XSANClient xsc = (XSANClient) enumxsc.nextElement();
                                            // On the member, m_guisb's host shows up as a SAN
                                            // client, which is looked up by m_guisb's hostname in
                                            // upper case.
                                            if (xsc.getName().equals(m_guisb.getHostname().toUpperCase())) {
                                                if (xsc.isFibreChannelEnabled() && xsc.getFibreChannelDeviceCount() > 0) {
                                                    XFibreChannelDevice xfcd = null;
                                                    for (Enumeration enumFCD = xsc.enumFCDevices();
                                                         enumFCD.hasMoreElements();) {
                                                        xfcd = (XFibreChannelDevice) enumFCD
                                                            .nextElement();
                                                        XVirtualDev xvd = guisb.xsb.getVirtualDev(xfcd.getID());
                                                        if (xvd == null) {
                                                            continue;
                                                        }
                                                        // Only virtual disks whose GUID belongs to this
                                                        // node's hash slices are collected. The break leaves
                                                        // the current slice's storage list after the first
                                                        // GUID match.
                                                        if (xvd.isVirtualDisk()) {
                                                            for (SirHashSlice slice : nodeArray[i].hashAssignment.hashSlice) {
                                                                for (SirStorage storage : slice.dataStorageList.sirStorage) {
                                                                    if (xvd.getGuid().equals(storage.guid)) {
                                                                        GuiFibreChannelDevice guifcd = (GuiFibreChannelDevice)
                                                                            xfcd.getUserObject();
                                                                        if (guifcd != null) {
                                                                            unassignvirtualDiskVec.add(guifcd);
                                                                        }
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                        // As in the first pass, the disks are removed after the
                                        // enumeration, and the member is refreshed before its
                                        // client is checked.
                                        for (int j = 0; j < unassignvirtualDiskVec.size(); j++) {
                                            GuiFibreChannelDevice gfcd = (GuiFibreChannelDevice) unassignvirtualDiskVec.elementAt(j);
                                            gfcd.removeMyself(guisb, true, true,
                                                false);
                                        }
                                        guisb.refreshIPStorServer();

                                        for (Enumeration enumxscs = guisb.xsb.enumSANClients(); enumxscs.hasMoreElements();) {
                                            XSANClient xsc = (XSANClient) enumxscs.nextElement();
                                            if (xsc.getName().equals(
                                                m_guisb.getHostname()
                                                    .toUpperCase())) {
                                                // Unlike the first pass, the client is deleted here
                                                // when either Fibre Channel or SAN IP is enabled, as
                                                // long as it has no Fibre Channel devices. The break
                                                // stops after the first client with the matching
                                                // name, whether or not it was deleted.
                                                if (xsc.isFibreChannelEnabled() || xsc.isSANIPEnabled()) {
                                                    if (xsc.getFibreChannelDeviceCount() == 0) {
                                                        GuiSANClient guisanclientnode = (GuiSANClient)
                                                            xsc.getUserObject();
                                                        if (guisanclientnode != null) {
                                                            guisb.refreshIPStorServer();
                                                            try {
                                                                guisanclientnode.delete(false, true);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                            guisb.refreshIPStorServer();
                                                        }
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return 0;
    }

    /**
     * Returns null when the RPC throws, after printing the stack trace. A non-zero retCode is
     * printed but the result is still returned, so callers must check retCode themselves. The
     * request uses version 1.
     */
    private RDEGetSirServerInfoRes getSIRServerInfo(GuiSANBridge guisb, String clusterName) {
        RDEGetSirServerInfoRes res = null;
        try {
            SANConsoleRPC rpc = (SANConsoleRPC) guisb.getRPCServer();
            RDEGetSirServerInfoArgs args = new RDEGetSirServerInfoArgs(guisb.getHandle(), 1, clusterName);

            res = rpc.RDEGetSirServerInfo_1(args);

        } catch (Exception ex) {

            ex.printStackTrace();
        }

        if (res != null && res.retCode != 0) {
            System.out.println("getSIRServerInfo() in SIRClusterAssociationDialog. ret=" + res.retCode);
        }

        return res;
    }

    //=================================================================
    //  Event handling
    //=================================================================

    class SIRClusterAssociationWindow extends WindowAdapter {
        /**
         * Closing is handled only for events whose source is this dialog.
         */
        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();

            if (object == SIRClusterAssociationDialog.this) {
                SIRClusterAssociationDialog_windowClosing(event);
            }
        }
    }

    /**
     * Any exception from endDialog is swallowed, so closing the window never throws out of the
     * listener.
     */
    void SIRClusterAssociationDialog_windowClosing(WindowEvent event) {
        try {
            endDialog();
        } catch (Exception e) {
        }
    }

    // Load servers from RDE IMA
    public int loadServerInfo() {
        int ret = 0;
        // The code returned by loadIMAServers is dropped, so callers of loadServerInfo always get
        // 0.
        loadIMAServers();
        return ret;
    }

    /**
     * Duplicates are not checked here. Callers that need unique names use containsServer first, as
     * loadIMAServers does.
     */
    public void addServer(RDEServer server) {
        servers.add(server);
        serverList.setListData(servers);
    }

    public void removeServer(RDEServer server) {
        // Vector.remove drops only the first element equal to the given server. The list is then
        // rebuilt from the vector.
        servers.remove(server);
        serverList.setListData(servers);
        server = null;
        if (serverList.getModel().getSize() > 0) {
            server = this.getCurrentRDEServer();
        }
    }

    /**
     * Returns null when nothing is selected, which is when the selected index is -1.
     */
    private RDEServer getCurrentRDEServer() {
        if (serverList.getSelectedIndex() >= 0) {
            return (RDEServer) serverList.getSelectedValue();
        }
        return null;
    }

    /**
     * Compares names exactly and case-sensitively, so "SrvA" and "srva" count as different
     * servers. serverName must not be null, because equals is called on it.
     */
    public boolean containsServer(String serverName) {
        for (int i = 0; i < servers.size(); i++) {
            RDEServer server = servers.get(i);
            if (serverName.equals(server.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a server from the name and IP and appends it without a duplicate check. It always
     * returns 0.
     */
    public int addRDEServer(String serverName, String ip) {
        RDEServer server = new RDEServer(serverName);
        server.setIP(ip);
        this.addServer(server);
        return 0;
    }

    /**
     * Servers whose name is already in the list are skipped. Any exception stops the loop, but
     * servers added before it stay in the list, and the mapped error code is returned.
     */
    private int loadIMAServers() {
        try {
            Collection c = ServerFinder.getServersFromIMA(5);
            Iterator iterator = c.iterator();
            while (iterator.hasNext()) {
                RDEServer server = (RDEServer) iterator.next();
                if (containsServer(server.getName())) {
                    continue;
                }
                this.addServer(server);
            }
        } catch (Exception ex) {
            System.out.println("Cannot get VTS servers");
            ex.printStackTrace();
            return IPStorError.getErrorCode(ex);
        }
        return 0;
    }

    //=================================================================
    //  Event handling
    //=================================================================

    class SIRClusterAssociationAction implements ActionListener {
        /**
         * endDialog runs only when the event comes from the close button and that button holds
         * focus at that moment.
         */
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == btnClose) {
                if (btnClose.hasFocus()) {
                    endDialog();
                }
            }
        }
    }

    /**
     * One JLabel is reused for every cell and reconfigured on each call. setOpaque(true) is needed
     * because a JLabel does not paint its background otherwise.
     */
    static class ServerListCellRenderer extends JLabel implements ListCellRenderer {
        private static URL imgURL = ServerListCellRenderer.class.getResource(
            "/com/rennonix/ipsan/console/images/tree_server_logged_out.gif");
        private static URL imgBad = ServerListCellRenderer.class.getResource(
            "/com/rennonix/ipsan/console/images/bad_server.gif");

        public static Icon serverIcon = new ImageIcon(imgURL);
        public static Icon badIcon = new ImageIcon(imgBad);
        private static Color selectionColor = new Color(50,0,255);

        public ServerListCellRenderer() {
            setOpaque(true);
        }

        /**
         * Every row gets the same server icon. For a server named srvA, the text is srvA, then the
         * localized IP label, a colon and the server's IP in parentheses.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            setIcon(serverIcon);

            String name = ((RDEServer) value).getName();
            String ip = ((RDEServer) value).getIP();
            setText(name + " (" + SIRPolicyWizardStr.SIRPolicySelectReplication_IP + ":" + ip + ")");

            // Selected rows use this renderer's own blue with white text, not the list's selection
            // colours. Other rows are black on white.
            setBackground(isSelected ? selectionColor : Color.white);
            setForeground(isSelected ? Color.white : Color.black);

            return this;
        }
    }
}

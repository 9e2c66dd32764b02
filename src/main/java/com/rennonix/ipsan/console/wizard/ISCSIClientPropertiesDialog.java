/*
 * Shows a modal Swing dialog for editing one SAN client's iSCSI settings: which initiators the
 * client uses and whether CHAP login is required with which users. The constructor builds a
 * working XISCSIProperties, m_xisp, and its initiator-properties object, m_xisIp, from the
 * client's stored settings or from defaults. Three tabs share that state: a read-only summary, an
 * initiator table and a user table. The two table panels fill their lists through progress dialogs
 * that call the server over RPC, or build fixed local entries when Global.isRemoteXML is false. On
 * OK the input is validated, each editing panel's goNext must succeed, and the client's properties
 * are replaced with m_xisp and sent inside a bridge transaction; the outcome is left in
 * Global.lastOperation.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.addclient.AddClientStr;
import com.rennonix.ipsan.console.wizard.addclient.ISCSIUserInfo;
import com.rennonix.ipsan.console.wizard.addclient.SelISCSIInitiatorPanel;
import com.rennonix.ipsan.console.wizard.addclient.SetISCSIUserPanel;
import com.rennonix.ipsan.console.wizard.base.ActionHeaderPanel;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.ISCSIInitiatorInfo;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.console.xmlnode.GuiSANClientList;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.UserDialog;
import com.rennonix.ipsan.console.xmlnode.UserNameValidation;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.ClientWWPNPort;
import com.rennonix.ipsan.rpc.GetUserListRes;
import com.rennonix.ipsan.rpc.IPStorUser;
import com.rennonix.ipsan.rpc.ISCSIGetInitiatorsRes;
import com.rennonix.ipsan.rpc.ISCSIInitiatorUnit;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XISCSIInitiator;
import com.rennonix.ipsan.xmlconfig.XISCSIInitiatorProperties;
import com.rennonix.ipsan.xmlconfig.XISCSIProperties;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Callers create it with a frame and the client node, call show(), which blocks because the dialog
 * is modal, and then read Global.lastOperation.
 */
public class ISCSIClientPropertiesDialog extends JDialog {

    // constructed gui data
    public static final int DEFAULT_WIDTH = 540;
    /**
     * Together with DEFAULT_WIDTH this is only a lower bound: initDialog raises a smaller packed
     * size to it but never shrinks a larger one.
     */
    public static final int DEFAULT_HEIGHT = 420;
    static final int DEFAULT_BTN_PANEL_HEIGHT = 50;
    static final int PANEL_MARGIN = 10;
    static final int TEXTFIELD_WIDTH = 50;
    static final int NUMERICFIELD_WIDTH = 20;
    static final int DEFAULT_HEADING_HEIGHT = 58;

    /**
     * Works out to 540 - 2 * 10 = 520 pixels.
     */
    static final int DEFAULT_TAB_PANEL_WIDTH = DEFAULT_WIDTH - 2 * PANEL_MARGIN;
    static final int DEFAULT_TAB_PANEL_HEIGHT = 262;

    /**
     * Handed to the initiator panel through getClientIcon.
     */
    ImageIcon iconClient = WizardUtil.getWizardIcon("tree_san_client.gif");

    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
    EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

    ActionHeaderPanel panelHeading = null;
    JTabbedPane ISCSIClientPropertiesTabbedPane = new JTabbedPane();
    JPanel panelActions = new JPanel();
    JButton btnOk = new JButton();
    JButton btnCancel = new JButton();

    GeneralISCSIClientPanel m_generalPanel = null;
    SetISCSIClientPropertiesPanel m_setISCSIPropertyPanel = null;
    SetISCSIUserPropertyPanel m_setISCSIUserPropertyPanel = null;
    private Frame m_parentFrame = null;
    GuiSANClient m_guisc = null;
    GuiSANBridge m_guisb = null;
    /**
     * Working copy of the client's iSCSI settings; the client's own object is replaced by it only
     * in saveISCSIProperties, so Cancel leaves the client untouched.
     */
    XISCSIProperties m_xisp = new XISCSIProperties();
    com.rennonix.ipsan.rpc.ClientWWPNPort[] m_clientWWPNPorts = null;
    java.util.Vector m_initiatorList = new java.util.Vector(); // of ISCSIInitiatorInfo objects
    java.awt.Font m_font = ConsoleFontTable.Dialog_Plain_12;
    java.awt.Font m_boldfont = ConsoleFontTable.Dialog_Bold_12;
    java.awt.Color m_textColor = ConsoleFontTable.getFontColor();
    /**
     * Parent list node of the client; its xscl answers which clients already hold a given
     * initiator or user.
     */
    GuiSANClientList m_guiscl = null;
    XSANClient m_xsc = null;
    /**
     * Initiator-properties object taken from or placed into m_xisp; both panels' updateSelection
     * methods write initiators, users and auth method into it.
     */
    XISCSIInitiatorProperties m_xisIp = null;
    String m_user;

    //Construct the dialog
    public ISCSIClientPropertiesDialog(Frame parentFrame, GuiSANClient guisc) {
        // Every step before initDialog must finish first, because the panel constructors read
        // m_xsc and m_xisIp.
        super(parentFrame);
        m_parentFrame = parentFrame;
        m_guisc = guisc;
        m_guisb = GuiUtil.getGuiSANBridge(guisc);
        // Assumes the client's parent node is a GuiSANClientList; any other parent makes this cast
        // throw ClassCastException.
        m_guiscl = (GuiSANClientList) guisc.getParent();
        m_xsc = m_guisc.xsc;
        // A client without iSCSI settings starts with access type "stationary" and auth method
        // "none", so initAuth sees a non-null method and leaves CHAP off.
        if (m_guisc.xsc.getISCSIProperties() == null) {
            m_xisp = new XISCSIProperties();
            m_xisIp = new XISCSIInitiatorProperties();
            m_xisIp.setAccessType("stationary");
            m_xisIp.setAuthMethod("none");
            m_xisp.setISCSIInitiatorProperties(m_xisIp);
        } else {
            // Otherwise m_xisp is filled from the client's current settings and m_xisIp becomes
            // its initiator part.
            XmlUtil.copyISCSIProperties(m_guisc.xsc.getISCSIProperties(), m_xisp);
            m_xisIp = m_xisp.getISCSIInitiatorProperties();
        }
        initDialog();

    }

    /**
     * Builds the layout, tabs and listeners once, fixes the minimum size, and sets the default
     * outcome to cancelled.
     */
    void initDialog() {
        setModal(true);
        setResizable(true);
        setTitle(AddClientStr.ISCSIClientPropertiesDialog_title);
        // Closing through the window frame is routed to OptWindow, so it ends the same way as
        // Cancel.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        getContentPane().setLayout(new BorderLayout());
        setVisible(false);

        //=========================Tab Panel==================//
        ISCSIClientPropertiesTabbedPane.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));
        getContentPane().add("Center", ISCSIClientPropertiesTabbedPane);
        //==========================Action Panel==============//
        panelActions.setLayout(new GridBagLayout());
        panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
        panelActions.setBounds(PANEL_MARGIN, PANEL_MARGIN + ISCSIClientPropertiesTabbedPane.getHeight(), 510, DEFAULT_BTN_PANEL_HEIGHT);
        getContentPane().add("South", panelActions);
        //========================= btnOk  =========================//
        btnOk.setBorder(bevelBorderRaised);
        btnOk.setText(CommonStr.btnOk_text);
        // The mnemonic is the first character of a localized string; an empty string would throw
        // StringIndexOutOfBoundsException here.
        btnOk.setMnemonic((int) CommonWizardStr.ISCSIClientPropertiesDialog_Mnemonic_btnOk.charAt(0));
        // Only OK has horizontal weight, so its cell takes the spare width and the EAST anchor
        // pushes both buttons to the right edge; the ipadx values widen the buttons.
        panelActions.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 54, 6));
        //========================= btnCancel =========================//
        btnCancel.setBorder(bevelBorderRaised);
        btnCancel.setText(CommonStr.btnCancel_text);
        btnCancel.setMnemonic((int) CommonWizardStr.ISCSIClientPropertiesDialog_Mnemonic_btnCancel.charAt(0));
        panelActions.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 9, 10, 0), 44, 6));

        //======================== General Panel ====================//
        m_generalPanel = new GeneralISCSIClientPanel();
        ISCSIClientPropertiesTabbedPane.add(XmlNodeStr.General_tab_text, m_generalPanel);

        //======================= iSCSI Client Properties Panel ==========//
        m_setISCSIPropertyPanel = new SetISCSIClientPropertiesPanel(this);
        ISCSIClientPropertiesTabbedPane.add(AddClientStr.ISCSIClientProperties_tab_text, m_setISCSIPropertyPanel);

        //======================= iSCSI User Properties Panel ========//
        m_setISCSIUserPropertyPanel = new SetISCSIUserPropertyPanel(this);
        m_setISCSIUserPropertyPanel.setGuiSANBridge(m_guisb);
        ISCSIClientPropertiesTabbedPane.add(AddClientStr.SetISCSIUserPropertyPanel_tab_text, m_setISCSIUserPropertyPanel);

        OptWindow aOptWindow = new OptWindow();
        addWindowListener(aOptWindow);
        OptAction lOptAction = new OptAction();
        btnCancel.addActionListener(lOptAction);
        btnOk.addActionListener(lOptAction);
        // Enter presses OK anywhere in the dialog.
        getRootPane().setDefaultButton(btnOk);
        pack();
        // Example: a packed size of 500 by 450 becomes 540 by 450; only the dimension that is too
        // small is raised.
        if (getHeight() < DEFAULT_HEIGHT || getWidth() < DEFAULT_WIDTH) {
            int h = getHeight();
            int w = getWidth();
            if (h < DEFAULT_HEIGHT) {
                h = DEFAULT_HEIGHT;
            }
            if (w < DEFAULT_WIDTH) {
                w = DEFAULT_WIDTH;
            }
            setSize(w, h);
        }
        // Stays cancelled unless the OK path reaches saveISCSIClientProperties; closing, Cancel
        // and the config-changed exit all leave it as it is.
        Global.lastOperation = Global.OP_CANCELED;
    }

    /**
     * Loads the initiator table each time the dialog is shown, then centers it on the parent
     * frame. Returns without showing when no client is set.
     */
    public void show() {

        if (m_guisc == null) {
            return;
        }
        m_setISCSIPropertyPanel.initPanel();
        Util.centerWindow(m_parentFrame, this);
        // Blocks until endDialog disposes the dialog, because initDialog made it modal.
        super.show();
    }

    class OptWindow extends WindowAdapter {

        /**
         * Reacts only to closing events from this dialog, not from child windows.
         */
        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
            if (object == ISCSIClientPropertiesDialog.this) {
                ISCSIClientPropertiesDialog_windowClosing(event);
            }
        }
    }

    /**
     * Any exception from hiding or disposing is dropped, so closing never throws out of the event
     * handler.
     */
    void ISCSIClientPropertiesDialog_windowClosing(WindowEvent event) {

        try {
            exitDialog();
        } catch (Exception e) {
        }

    }

    class OptAction implements ActionListener {

        /**
         * Dispatches on the event source because one listener instance serves both buttons.
         */
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == ISCSIClientPropertiesDialog.this.btnCancel) {
                ISCSIClientPropertiesDialog.this.btnCancel_actionPerformed(event);
            } else if (object == ISCSIClientPropertiesDialog.this.btnOk) {
                ISCSIClientPropertiesDialog.this.btnOk_actionPerformed(event);
            }
        }
    }

    void btnCancel_actionPerformed(ActionEvent event) {
        exitDialog();
    }

    /**
     * Checks run in order, and each failed check returns early with the dialog still open. If the
     * bridge reports its configuration changed, the dialog closes with nothing saved and the
     * outcome still cancelled. Otherwise it requires at least one initiator and, when CHAP is on,
     * at least one user, and switches to the tab that failed. Next both panels' goNext must return
     * non-null. Only then is the save attempted and its result recorded.
     */
    void btnOk_actionPerformed(ActionEvent event) {

        if (m_guisb.isConfigChanged(ISCSIClientPropertiesDialog.this)) {
            exitDialog();
            return;
        }

        if (m_setISCSIPropertyPanel.getSelectedCount() < 1) {
            JOptionPane.showMessageDialog(this, AddClientStr.ISCSIClientPropertiesDialog_NoInitiatorSelected, getTitle(), JOptionPane.ERROR_MESSAGE);
            // The tab is found by its title, so this depends on the title string matching the one
            // used when the tab was added.
            ISCSIClientPropertiesTabbedPane.setSelectedIndex(ISCSIClientPropertiesTabbedPane.indexOfTab(AddClientStr.ISCSIClientProperties_tab_text));
            return;
        }

        if (m_setISCSIUserPropertyPanel.isAuthenticate() && m_setISCSIUserPropertyPanel.getSelectedCount() < 1) {
            JOptionPane.showMessageDialog(this, AddClientStr.ISCSIClientPropertiesDialog_NoUserSelected, getTitle(), JOptionPane.ERROR_MESSAGE);
            ISCSIClientPropertiesTabbedPane.setSelectedIndex(ISCSIClientPropertiesTabbedPane.indexOfTab(AddClientStr.SetISCSIUserPropertyPanel_tab_text));
            return;
        }

        if (m_setISCSIPropertyPanel.goNext() == null) {
            return;
        }
        if (m_setISCSIUserPropertyPanel.goNext() == null) {
            return;
        }
        // The dialog closes even when the save fails; the failure is shown by
        // saveISCSIClientProperties and recorded as OP_FAILED.
        Global.lastOperation = saveISCSIClientProperties() ? Global.OP_SUCCEEDED : Global.OP_FAILED;
        endDialog();

    }

    /**
     * Same as endDialog but drops any exception, for the Cancel and window-close paths.
     */
    void exitDialog() {
        try {
            endDialog();
        } catch (Exception e) {
        }
    }

    /**
     * Hiding the dialog releases the modal show() call in the caller; dispose frees the native
     * window.
     */
    void endDialog() {
        setVisible(false);
        dispose();

    }

    String getHeading() {
        return AddClientStr.ISCSIClientPropertiesHeading_text;
    }

    String getSubHeading() {
        return " ";
    }

    /**
     * Returns true only when the transaction opens with 0 and the properties RPC returns 0. A
     * non-zero beginTransaction returns false at once without showing a message here. Once the
     * transaction has opened, endTransaction runs whether the save succeeded or failed, and an
     * error code is shown with its RPC error text.
     */
    private boolean saveISCSIClientProperties() {
        if (m_guisb.beginTransaction(0, true, this, AddClientStr.ISCSIClientPropertiesDialog_title) != 0) {
            return false;
        }

        int ret = m_setISCSIPropertyPanel.saveISCSIProperties();
        if (ret != 0) {
            JOptionPane.showMessageDialog(this, AddClientStr.UpdateISCSIProperties_Error_text + "\n" + IPStorError.getRPCError(ret), getTitle(), JOptionPane.ERROR_MESSAGE);
        }
        m_guisb.endTransaction();
        return ret == 0;
    }

    /**
     * Initiator tab. It merges the client's assigned initiators with those the server reports,
     * marks the ones used by other clients, and writes the checked rows back into m_xisIp.
     */
    class SetISCSIClientPropertiesPanel extends SelISCSIInitiatorPanel {

        Dialog m_dlg = null;

        public SetISCSIClientPropertiesPanel(Dialog dlg) {
            super(false);
            m_dlg = dlg;
        }

        /**
         * Assumes table row i and m_vectAvaliableInitiators element i describe the same initiator.
         * A name mismatch is only logged, and the checkbox value is still copied by index.
         */
        public void updateSelection() {

            com.rennonix.ipsan.console.wizard.common.ISCSIInitiatorInfo isiInfo = null;
            for (int i = 0; i < tableInitiators.getRowCount(); i++) {
                isiInfo = (com.rennonix.ipsan.console.wizard.common.ISCSIInitiatorInfo) m_vectAvaliableInitiators.elementAt(i);
                String strInitiatorName = (String) tableInitiators.getValueExAt(i, tableInitiators.getColumnIndex(AddClientStr.ISCSIInitiators_Column_Name));
                if (!strInitiatorName.equalsIgnoreCase(isiInfo.m_initiatorName)) {
                    Debug.out(1L, "SelISCSIInitiatorPanel::updateSelection", "selection table and avaliable initators list out of sync!");
                }
                Boolean bSelected = (Boolean) tableInitiators.getValueExAt(i, tableInitiators.getColumnIndex(AddClientStr.ISCSIInitiators_Column_Selected));
                isiInfo.m_isSelected = bSelected.booleanValue();
            }
            updateISCSIInitiators(m_xisIp, m_vectAvaliableInitiators);
        }

        public void updateISCSIInitiators(com.rennonix.ipsan.xmlconfig.XISCSIInitiatorProperties xisip, java.util.Vector vISCSIInitiators) {
            if (xisip == null || vISCSIInitiators == null) {
                return;
            }
            // The initiator set is rebuilt from scratch, so an unchecked initiator is dropped from
            // the settings instead of kept.
            xisip.removeAllInitiators();

            String initiatorName = null;
            com.rennonix.ipsan.console.wizard.common.ISCSIInitiatorInfo isiInfo = null;
            Enumeration enumisi = vISCSIInitiators.elements();
            while (enumisi.hasMoreElements()) {
                isiInfo = (com.rennonix.ipsan.console.wizard.common.ISCSIInitiatorInfo) enumisi.nextElement();
                if (!isiInfo.m_isSelected) {
                    continue;
                }
                com.rennonix.ipsan.xmlconfig.XISCSIInitiator xisi = new com.rennonix.ipsan.xmlconfig.XISCSIInitiator();
                xisi.setName(isiInfo.m_initiatorName);
                // The return code is ignored, so a name already added is skipped silently and
                // nothing is reported.
                addISCSIInitiator(xisip, xisi);
            }

        }

        /**
         * Returns 1 for a null argument or an empty or null name, 2 when the name is already
         * present, and 0 after adding.
         */
        protected int addISCSIInitiator(com.rennonix.ipsan.xmlconfig.XISCSIInitiatorProperties xisip, com.rennonix.ipsan.xmlconfig.XISCSIInitiator xisi) {
            if (xisip == null || xisi == null || xisi.getName() == null || xisi.getName().length() < 1) {
                return 1;
            }

            if (xisip.isInitiatorNameExist(xisi.getName())) {
                return 2;
            }
            xisip.addInitiator(xisi);
            return 0;
        }

        /**
         * Runs discovery into m_vectAvaliableInitiators and converts that vector into table rows.
         * A failed discovery still returns rows for whatever entries the vector already holds.
         */
        public Vector getInitiatorList() {

            loadDiscoveredISCSIInitiators(m_dlg, m_vectAvaliableInitiators);
            return updateInitiatorTableVector(m_vectAvaliableInitiators);
        }

        public void reloadInitiatorList() {
            Vector tableRows = getInitiatorList();
            if (tableRows != null) {
                // A null result keeps the current table contents.
                tableInitiators.initDataTable(tableRows);
            }
        }

        public Dialog getParentDialog() {
            return ISCSIClientPropertiesDialog.this;
        }

        /**
         * Replaces the client's settings object with m_xisp, then has the client node push them.
         * The returned code is 0 on success and otherwise goes to IPStorError.getRPCError.
         */
        protected int saveISCSIProperties() {
            ISCSIClientPropertiesDialog.this.m_guisc.xsc.setISCSIProperties(ISCSIClientPropertiesDialog.this.m_xisp);
            return ISCSIClientPropertiesDialog.this.m_guisc.setISCSIProperties();
        }

        public ImageIcon getClientIcon() {
            return iconClient;
        }

        /**
         * Runs discoverISCSIInitiators inside a TaskProcessDialog and reads its result from the
         * shared TaskInfo once show() returns. A negative status shows an error and is returned;
         * every other status returns 0.
         */
        public int loadDiscoveredISCSIInitiators(Dialog wizardDialog, Vector initiatorlist) {
            com.rennonix.ipsan.console.widget.TaskInfo[] taskInfoList = new TaskInfo[1];
            taskInfoList[0] = new TaskInfo(0, null, AddClientStr.GetISCSIInitiatorNames_text);
            com.rennonix.ipsan.console.widget.TaskProcessDialog taskProcessDlg = new TaskProcessDialog(m_parentFrame, wizardDialog.getTitle(), new DiscoverISCSIInitiatorsProcessor(initiatorlist), taskInfoList, 2000);

            taskProcessDlg.show();

            if (taskInfoList[0].m_nStatus < 0) {
                JOptionPane.showMessageDialog(wizardDialog, AddClientStr.GetISCSIInitiatorNames_Error_text, wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
                return taskInfoList[0].m_nStatus;
            }
            return 0;
        }

        public class DiscoverISCSIInitiatorsProcessor implements com.rennonix.ipsan.console.widget.ITaskProcessor {

            Vector m_initiatorlist = null;

            public DiscoverISCSIInitiatorsProcessor(Vector initiatorlist) {
                m_initiatorlist = initiatorlist;
            }

            /**
             * Stores the result in the TaskInfo as well as returning it, because
             * loadDiscoveredISCSIInitiators reads the status from the TaskInfo.
             */
            public int processTask(com.rennonix.ipsan.console.widget.TaskInfo currentTaskInfo) {
                currentTaskInfo.m_nStatus = discoverISCSIInitiators(m_initiatorlist);
                return currentTaskInfo.m_nStatus;
            }

            public String getErrorMessage(int err) {
                return "";
            }
        }

        /**
         * Fills the list in three passes, and all name comparisons ignore case. First, initiators
         * already assigned in m_xisp but missing from the list are added with an empty IP. Second,
         * initiators from the server or the fixed local set are added, or their IP is refreshed if
         * the name is already listed. Third, each entry's m_isAssigned is set from the clients
         * that hold it. Returns -1 for a null list or a failed RPC; entries added in the first
         * pass stay in the list either way.
         */
        public int discoverISCSIInitiators(Vector initiatorlist) {
            int ret = 0;

            com.rennonix.ipsan.console.wizard.common.ISCSIInitiatorInfo ininfo = null;
            String strName = null;
            String strIP = null;
            Vector vect_xsc = null;
            String strClientName = null;

            if (initiatorlist == null) {
                return -1;
            }

            // before doing anything, pick up unlisted assigned initiators
            if (m_xisp != null && m_xisp.getISCSIInitiatorProperties() != null) {
                com.rennonix.ipsan.xmlconfig.XISCSIInitiator xisi = null;
                Enumeration enumAssignedInitiators = m_xisp.getISCSIInitiatorProperties().enumISCSIInitiators();
                while (enumAssignedInitiators.hasMoreElements()) {
                    xisi = (com.rennonix.ipsan.xmlconfig.XISCSIInitiator) enumAssignedInitiators.nextElement();
                    boolean bExist = false;
                    Enumeration enumInitiators2 = initiatorlist.elements();
                    while (enumInitiators2.hasMoreElements()) {
                        ininfo = (com.rennonix.ipsan.console.wizard.common.ISCSIInitiatorInfo) enumInitiators2.nextElement();
                        if (ininfo.m_initiatorName.equalsIgnoreCase(xisi.getName())) {
                            bExist = true;
                            break;
                        }
                    }
                    // not in availabe list, add it
                    if (!bExist) {
                        // Entries from the settings get their first two flags set to true, while
                        // entries found only by discovery get all three false.
                        ininfo = new com.rennonix.ipsan.console.wizard.common.ISCSIInitiatorInfo(xisi.getName(), "", true, true, false);
                        initiatorlist.add(ininfo);
                    }
                }
            }

            SANHost sanHost = m_guisb.getHost();
            ISCSIGetInitiatorsRes iscsiGetInitiatorRes = null;

            // without a remote server, use a fixed set of sample initiators
            if (!Global.isRemoteXML) {
                iscsiGetInitiatorRes = new ISCSIGetInitiatorsRes();
                iscsiGetInitiatorRes.initiator = new ISCSIInitiatorUnit[5];
                iscsiGetInitiatorRes.initiator[0] = new ISCSIInitiatorUnit(new String("iqn.2001-04.com.example:test.initiator" + (0 + 1)).getBytes(), 1241579786);
                iscsiGetInitiatorRes.initiator[1] = new ISCSIInitiatorUnit(new String("iqn.2001-04.com.example:test.initiator" + (1 + 1)).getBytes(), 1241645322);
                iscsiGetInitiatorRes.initiator[2] = new ISCSIInitiatorUnit(new String("iqn.2001-04.com.example:test.initiator" + (2 + 1)).getBytes(), 1241710858);
                iscsiGetInitiatorRes.initiator[3] = new ISCSIInitiatorUnit(new String("iqn.2001-04.com.example:test.initiator" + (3 + 1)).getBytes(), 1241776394);
                iscsiGetInitiatorRes.initiator[4] = new ISCSIInitiatorUnit(new String("iqn.2001-04.com.example:test.initiator" + (4 + 1)).getBytes(), 1241841930);
            } else {
                try {
                    // Any exception ends discovery with -1, before the IP refresh and the
                    // assigned-flag pass, so flags from an earlier run are left unchanged.
                    iscsiGetInitiatorRes = sanHost.getRPCServer().SANConsoleRPCISCSIGetInitiators_1(sanHost.getHandle());
                } catch (RPCException rpc) {
                    return -1;
                } catch (Exception ex) {
                    return -1;
                }
            }

            // pick up unlisted but not assiged
            if (iscsiGetInitiatorRes != null) {
                for (int i = 0; i < iscsiGetInitiatorRes.initiator.length; i++) {
                    ISCSIInitiatorUnit initiatorUnit = iscsiGetInitiatorRes.initiator[i];
                    if (initiatorUnit == null) {
                        continue;
                    }

                    boolean bExist = false;
                    // The name bytes are decoded with the platform default charset.
                    strName = new String(initiatorUnit.name);
                    strIP = WizardUtil.toIPStr(initiatorUnit.ipAddr);
                    Enumeration enumInitiators = initiatorlist.elements();

                    while (enumInitiators.hasMoreElements()) {
                        ininfo = (com.rennonix.ipsan.console.wizard.common.ISCSIInitiatorInfo) enumInitiators.nextElement();
                        if (ininfo.m_initiatorName.equalsIgnoreCase(strName)) {
                            bExist = true;
                            // An existing entry keeps its name and flags; only its IP changes.
                            // This also fills in the empty IP of entries added from the settings.
                            if (!ininfo.m_ip.equalsIgnoreCase(strIP)) {
                                ininfo.m_ip = strIP;
                            }
                            break;
                        }
                    }

                    //	not in availabe list
                    if (!bExist) {
                        ininfo = new com.rennonix.ipsan.console.wizard.common.ISCSIInitiatorInfo(strName, strIP, false, false, false);
                        initiatorlist.add(ininfo);
                    }
                }
            }

            //  determine assigned 
            Enumeration enumInitiators = initiatorlist.elements();
            while (enumInitiators.hasMoreElements()) {
                ininfo = (com.rennonix.ipsan.console.wizard.common.ISCSIInitiatorInfo) enumInitiators.nextElement();
                if (ininfo != null && ininfo.m_initiatorName != null) {
                    vect_xsc = getClientsWithThisISCSIInitiator(ininfo.m_initiatorName);
                    if (vect_xsc != null && vect_xsc.size() > 0) {
                        if (vect_xsc.size() == 1) {
                            strClientName = ((XSANClient) vect_xsc.elementAt(0)).getName();
                            // equal to current client, not assigned
                            if (strClientName.equalsIgnoreCase(m_xsc.getName())) {
                                ininfo.m_isAssigned = false;
                            } else {
                                ininfo.m_isAssigned = true;
                            }
                        } else {
                            ininfo.m_isAssigned = true;
                        }
                    } else {
                        ininfo.m_isAssigned = false;
                    }
                }
            }

            return 0;
        }

        public java.util.Vector getISCSIInitiatorList() {
            return m_initiatorList;
        }

        /**
         * Searches every client in the parent list, including this one.
         */
        protected java.util.Vector getClientsWithThisISCSIInitiator(String initiatorName) {
            return m_guiscl.xscl.getClientsWithThisISCSIInitiator(initiatorName);
        }

        protected boolean doesISCSIInitiatorNameExist(String initiatorName) {
            return m_guiscl.xscl.doesInitiatorNameExist(initiatorName);
        }
    }

    /**
     * User tab for CHAP. Construction order matters: initAuth sets the checkbox from the auth
     * method, initCurrentUsers seeds the list with the client's current users already selected,
     * and reloadUserList merges in the server's iSCSI users.
     */
    class SetISCSIUserPropertyPanel extends SetISCSIUserPanel {

        /**
         * Rows from the last load, each a Vector of name and group; also passed to
         * UserNameValidation when a user is added.
         */
        Vector m_vectAllUsers = null;
        /**
         * Users offered in the table; getAvailableISCSIUsers returns this same Vector, so
         * m_vectAvaliableUsers refers to it after a successful load.
         */
        Vector m_vectISCSIUsers = null;
        Vector m_vectAvaliableUsers = null;
        Dialog m_dlg = null;

        public SetISCSIUserPropertyPanel(Dialog dlg) {
            super(false);
            m_dlg = dlg;
            initAuth();
            initCurrentUsers();
            reloadUserList();
            enableNext();
            propertiesParentDlg = dlg;
        }

        protected void initAuth() {
            if (m_xisIp != null) {
                // CHAP is on only for the exact, case-sensitive method "CHAP"; "none" and any
                // other value leave it off.
                setAuthenticate(m_xisIp.getAuthMethod().equals("CHAP"));
            }
        }

        protected void initCurrentUsers() {

            if (m_xisIp == null) {
                return;
            }
            if (m_vectISCSIUsers == null) {
                m_vectISCSIUsers = new Vector();
            }

            // Cleared first so a second call does not add the current users twice.
            m_vectISCSIUsers.clear();
            String[] users = m_xisIp.getUsers();
            if (users == null) {
                return;
            }

            for (int i = 0; i < users.length; i++) {
                // Current users start out selected in the table.
                ISCSIUserInfo isui = new ISCSIUserInfo(users[i], true, false);
                m_vectISCSIUsers.add(isui);
            }
        }

        public void reloadUserList() {
            Vector tableRows = getUserList();
            // A null result, returned after a failed load, keeps the previous table rows.
            if (tableRows != null) {
                tableUsers.initDataTable(tableRows);
            }
        }

        /**
         * Passing false keeps users already assigned to other clients in the list.
         */
        public Vector getUserList() {
            // retrive user names
            m_vectAvaliableUsers = getAvailableISCSIUsers(m_dlg, false);

            return updateUserTableVector(m_vectAvaliableUsers);
        }

        /**
         * With CHAP on, copies each row's checkbox into the user info at the same index, with the
         * same index-alignment rule as the initiator tab, and stores the selected names. With CHAP
         * off, it clears the users and sets the method to "none", so previously chosen users are
         * discarded.
         */
        public void updateSelection() {
            if (m_xisIp == null) {
                return;
            }

            if (isAuthenticate()) {
                m_xisIp.setAuthMethod("CHAP");

                ISCSIUserInfo isuInfo = null;
                for (int i = 0; i < tableUsers.getRowCount(); i++) {
                    isuInfo = (ISCSIUserInfo) m_vectAvaliableUsers.elementAt(i);
                    String strUserName = (String) tableUsers.getValueExAt(i, tableUsers.getColumnIndex(AddClientStr.ISCSIUsers_Column_Name));
                    if (!strUserName.equalsIgnoreCase(isuInfo.m_name)) {
                        Debug.out(1L, "SetISCSIUserPanel::updateSelection", "selection table and avaliable initators list out of sync!");
                    }
                    Boolean bSelected = (Boolean) tableUsers.getValueExAt(i, tableUsers.getColumnIndex(AddClientStr.ISCSIUsers_Column_Selected));
                    isuInfo.m_isSelected = bSelected.booleanValue();
                }
                setISCSIUser(m_vectAvaliableUsers);
            } else {
                m_xisIp.setUser("");
                m_xisIp.setAuthMethod("none");
            }
        }

        /**
         * Joins the selected names in list order with commas. Example: a selected, b not, c
         * selected gives "a,c"; nothing selected gives an empty string.
         */
        public void setISCSIUser(Vector userInfoList) {

            if (userInfoList == null) {
                return;
            }

            StringBuffer strbuf = new StringBuffer();
            Enumeration enumUserList = userInfoList.elements();
            ISCSIUserInfo info = null;

            while (enumUserList.hasMoreElements()) {
                info = (ISCSIUserInfo) enumUserList.nextElement();
                if (!info.m_isSelected) {
                    continue;
                }

                if ((strbuf.length()) == 0) {
                    strbuf.append(info.m_name);
                } else {
                    strbuf.append(',').append(info.m_name);
                }
            }

            m_xisIp.setUser(strbuf.toString());
        }

        /**
         * Reloads every server account into a fresh m_vectAllUsers through a progress dialog, and
         * returns null if that fails. On success it updates m_vectISCSIUsers in place. In remote
         * mode, users no longer on the server are removed. Then server accounts of the iSCSI group
         * that are not listed yet are appended, with unassignedOnly excluding those already
         * assigned elsewhere. Entries that were already there keep their selection flags across
         * reloads.
         */
        public Vector getAvailableISCSIUsers(Dialog wizardDialog, boolean unassignedOnly) {
            if (m_vectISCSIUsers == null) {
                m_vectISCSIUsers = new Vector();
            }

            if (m_vectAllUsers == null) {
            }

            m_vectAllUsers = new Vector();
            m_vectAllUsers.clear();

            com.rennonix.ipsan.console.widget.TaskInfo[] taskInfoList = new TaskInfo[1];
            taskInfoList[0] = new TaskInfo(0, null, AddClientStr.GetISCSIUsersTask_text);
            com.rennonix.ipsan.console.widget.TaskProcessDialog taskProcessDlg = new TaskProcessDialog(m_parentFrame, wizardDialog.getTitle(), new LoadISCSIUsersProcessor(m_vectAllUsers), taskInfoList, 2000);

            taskProcessDlg.show();

            if (taskInfoList[0].m_nStatus < 0) {
                return null;
            }


            Vector row = null;
            String name = null;
            ISCSIUserInfo info = null;

            //		 delete vanished users
            Iterator iterUser = m_vectISCSIUsers.iterator();
            while (iterUser.hasNext()) {
                info = (ISCSIUserInfo) iterUser.next();
                // In local mode nothing is removed, because the fixed local names never include
                // users added through the dialog.
                if (Global.isRemoteXML && !isInUserNameList(m_vectAllUsers, info.m_name)) {
                    iterUser.remove();
                }
            }

            Enumeration enumNames = m_vectAllUsers.elements();
            while (enumNames.hasMoreElements()) {
                row = (Vector) enumNames.nextElement();
                // Only rows whose group column equals the iSCSI user group are offered, so the
                // root row, added with the admin group, never appears.
                if (!((String) row.elementAt(1)).equals(XmlNodeStr.IPStorISCSIUser_text)) {
                    continue;
                }
                name = (String) row.elementAt(0);
                if (unassignedOnly) {
                    // do not include assigned users
                    if (m_guiscl.xscl.isISCSIUserAssigned(name, 1)) {
                        continue;
                    }
                }

                // Name matching here is exact and case-sensitive, unlike the case-insensitive
                // initiator matching.
                if (isInUserInfoList(m_vectISCSIUsers, name)) {
                    continue;
                }

                ISCSIUserInfo userInfo = new ISCSIUserInfo(name);
                m_vectISCSIUsers.add(userInfo);
            }

            return m_vectISCSIUsers;
        }

        /**
         * Looks in column 0 of each row for a name, using exact case-sensitive comparison.
         */
        private boolean isInUserNameList(Vector list, String name) {
            if (list == null) {
                return false;
            }
            Enumeration enumList = list.elements();
            Vector row = null;
            String iscsiname = null;
            while (enumList.hasMoreElements()) {
                row = (Vector) enumList.nextElement();
                iscsiname = (String) row.elementAt(0);
                if (iscsiname.equals(name)) {
                    return true;
                }
            }
            return false;
        }

        private boolean isInUserInfoList(Vector list, String name) {
            if (list == null) {
                return false;
            }
            Enumeration enumList = list.elements();
            ISCSIUserInfo info = null;
            while (enumList.hasMoreElements()) {
                info = (ISCSIUserInfo) enumList.nextElement();
                if (info.m_name.equals(name)) {
                    return true;
                }
            }
            return false;
        }

        public class LoadISCSIUsersProcessor implements com.rennonix.ipsan.console.widget.ITaskProcessor {

            Vector m_userlist = null;

            public LoadISCSIUsersProcessor(Vector userlist) {
                m_userlist = userlist;
            }

            /**
             * The status is stored in the TaskInfo because getAvailableISCSIUsers checks it after
             * the progress dialog closes.
             */
            public int processTask(com.rennonix.ipsan.console.widget.TaskInfo currentTaskInfo) {
                currentTaskInfo.m_nStatus = loadISCSIUsers(m_userlist);
                return currentTaskInfo.m_nStatus;
            }

            public String getErrorMessage(int err) {
                return "";
            }
        }

        /**
         * Appends one row of name and group per account. Locally it adds "iSCSI_User 0" through
         * "iSCSI_User 4" in the iSCSI group. Remotely it adds "root" as admin, then each server
         * user with the group text derived from its access value. Returns -1 when there is no
         * bridge or valid handle, on a non-zero msgCode, or on any exception; rows appended before
         * a failure stay in the vector, but the caller then returns null.
         */
        public int loadISCSIUsers(Vector users) {
            // without a remote server, use a fixed set of sample users
            if (!Global.isRemoteXML) {
                Vector row = null;
                for (int i = 0; i < 5; i++) {
                    Vector theUser = new Vector();
                    theUser.add(new String("iSCSI_User " + i));
                    theUser.add(XmlNodeStr.IPStorISCSIUser_text);
                    users.add(theUser);
                }
                return 0;
            }

            if (m_guisb == null || m_guisb.getHost().getHandle() <= 0) {
                return -1;
            }

            try {
                GetUserListRes userListRes = ((SANConsoleRPC) m_guisb.getRPCServer()).SANConsoleRPCGetUserList_1(m_guisb.getHost().getHandle());

                if (userListRes == null || userListRes.msgCode != 0) {
                    return -1;
                }
                // add root
                Vector rootUser = new Vector();
                rootUser.add("root");
                rootUser.add(XmlNodeStr.IPStorAdmin_text);
                // root is added to the rows without coming from the server list; this puts it in
                // m_vectAllUsers, which is handed to UserNameValidation.
                users.add(rootUser);

                for (int i = 0; i < userListRes.user.length; i++) {
                    IPStorUser u = userListRes.user[i];

                    Vector theUser = new Vector();
                    theUser.add(new String(u.name));
                    theUser.add(UserDialog.getGroupStr(u.access));
                    users.add(theUser);
                }

                return 0;
            } catch (Exception e) {
                return -1;
            }
        }

        /**
         * Saves the current checkbox state before the list is rebuilt, so selections made so far
         * survive. The table is reloaded only when a name was actually entered.
         */
        public void addNewUser() {
            updateSelection();

            String strName = addISCSIUser(m_dlg, m_vectAvaliableUsers);
            if (strName != null) {
                reloadUserList();
            }
        }

        /**
         * In remote mode without a bridge or handle, it shows an error and returns null. Otherwise
         * it opens the user dialog, validated against the names in m_vectAllUsers. A non-null name
         * is added as a selected entry to namelist, or to m_vectISCSIUsers when namelist is null,
         * and returned. After a successful load namelist is m_vectISCSIUsers itself, so the next
         * reload skips the name as a duplicate. In remote mode that reload drops the entry if the
         * server does not list the account.
         */
        protected String addISCSIUser(Dialog wizardDialog, Vector namelist) {
            if (Global.isRemoteXML && (m_guisb == null || m_guisb.getHost().getHandle() <= 0)) {
                JOptionPane.showMessageDialog(wizardDialog, XmlNodeStr.RPCServer_not_available_text, wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
                return null;
            }

            ISCSIUserInfo info = null;
            UserDialog addUserDlg = new UserDialog(wizardDialog, new UserNameValidation(m_vectAllUsers, m_guisb, null, null), m_guisb, null, 6);
            addUserDlg.show();
            String strUserName = addUserDlg.getUserName();
            String strGroup = XmlNodeStr.IPStorISCSIUser_text;
            if (strUserName != null) {
                info = new ISCSIUserInfo(strUserName, true, false);
                (namelist != null ? namelist : m_vectISCSIUsers).add(info);
            }
            return strUserName;
        }
    }

    /**
     * Read-only summary showing the client name and, when the client has stored iSCSI settings,
     * its access type and auth method. It reads m_xsc's stored settings, not m_xisp, so it shows
     * the saved values, not edits made in the other tabs.
     */
    class GeneralISCSIClientPanel extends JPanel {

        JLabel lblName = new JLabel();
        JLabel lblNameInfo = new JLabel();
        JLabel lblAccess = new JLabel();
        JLabel lblAccessInfo = new JLabel();
        JLabel lblAuth = new JLabel();
        JLabel lblAuthInfo = new JLabel();
        Font m_tagFont = ConsoleFontTable.Dialog_Bold_12;
        Font m_infoFont = ConsoleFontTable.Dialog_Plain_12;
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();

        public GeneralISCSIClientPanel() {

            this.setLayout(new GridBagLayout());
            this.setBorder(etchedBorderLowered);
            int row = 0;
            ImageIcon icon = Gallery.getImageIcon("tree_san_client_18.gif");
            // Extra left indent that lines the access and auth labels up with the name text after
            // the icon. Example: a 16-pixel icon with a 4-pixel gap adds 20 pixels; without an
            // icon the indent is 0.
            int iconw = icon == null ? 0 : icon.getIconWidth() + lblName.getIconTextGap();
            lblName.setText(AddClientStr.lblClientName_text);
            add(lblName, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, PANEL_MARGIN, 0, 0), 0, 0));
            lblName.setForeground(ConsoleFontTable.getFontColor());
            lblName.setIcon(icon);
            lblNameInfo.setText(m_xsc.getName());
            // A gridwidth of 0 is GridBagConstraints.REMAINDER, so each value label ends its row.
            // The ipadx of 100 gives the name label extra width.
            add(lblNameInfo, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, PANEL_MARGIN, 0, PANEL_MARGIN), 100, 0));
            lblNameInfo.setFont(m_infoFont);
            XISCSIProperties xip = m_xsc.getISCSIProperties();

            if (xip != null) {
                lblAccess.setText(AddClientStr.lblClientAccess_text);
                add(lblAccess, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, PANEL_MARGIN + iconw, 0, 0), 0, 0));
                lblAccess.setForeground(ConsoleFontTable.getFontColor());
                lblAccess.setFont(m_infoFont);
                // Assumes stored iSCSI settings always carry initiator properties; a null there
                // would throw here.
                lblAccessInfo.setText(xip.getISCSIInitiatorProperties().getAccessType());
                add(lblAccessInfo, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, PANEL_MARGIN, 0, PANEL_MARGIN), 0, 0));
                lblAccessInfo.setForeground(ConsoleFontTable.getFontColor());
                lblAccessInfo.setFont(m_infoFont);

                lblAuth.setText(AddClientStr.lblClientAuthentication_text);
                add(lblAuth, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, PANEL_MARGIN + iconw, 0, 0), 0, 0));
                lblAuth.setForeground(ConsoleFontTable.getFontColor());
                lblAuth.setFont(m_infoFont);
                lblAuthInfo.setText(xip.getISCSIInitiatorProperties().getAuthMethod());
                add(lblAuthInfo, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, PANEL_MARGIN, 0, PANEL_MARGIN), 0, 0));
                lblAuthInfo.setForeground(ConsoleFontTable.getFontColor());
                lblAuthInfo.setFont(m_infoFont);
            }
            // The empty text area takes all spare space through its weights of 1.0, which keeps
            // the labels at the top of the tab.
            JTextArea paddingArea = new JTextArea();
            paddingArea.setOpaque(false);
            paddingArea.setEditable(false);
            add(paddingArea, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, PANEL_MARGIN, 0, PANEL_MARGIN), 0, 0));
        }
    }
}

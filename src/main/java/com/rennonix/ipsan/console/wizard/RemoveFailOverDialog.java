/*
 * Modal Swing dialog that removes a failover pairing between a primary and a secondary server, and
 * for a mutual pairing it can also remove the reverse direction. The constructor receives one
 * server's bridge. loadFailOverInfo then works out the partner's name, its bridge if that server
 * is already logged in, and the failover role objects, and two tables show the failover NICs of
 * each direction. The Login button fills in a missing partner, and setButtonState keeps the
 * buttons and warning text in step with which bridges are known and writable. Remove checks access
 * and takeover state, opens a server transaction and RPC clients, and shows a TaskProcessDialog
 * that calls processTask back. processTask edits and saves each server's configuration and makes
 * the server calls, using the bridges, GUI wrappers, clients and initiator lists kept in fields.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.DataTableModel;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ActionHeaderPanel;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.failover.FailOverWizardStr;
import com.rennonix.ipsan.console.wizard.failover.SANFailOverDataSource;
import com.rennonix.ipsan.console.xmlnode.ConfirmDialog;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.RemoveServerDirectoryArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.SetFCPortPropertiesArgs;
import com.rennonix.ipsan.rpc.SetIPStorServerInFailoverArgs;
import com.rennonix.ipsan.rpc.StopModuleArgs;
import com.rennonix.ipsan.rpc.SwapIPArgs;
import com.rennonix.ipsan.rpc.WWPNPort;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NWindowsProperties;
import com.rennonix.ipsan.xmlconfig.XFailoverPrimary;
import com.rennonix.ipsan.xmlconfig.XFailoverSecondary;
import com.rennonix.ipsan.xmlconfig.XIPAddress;
import com.rennonix.ipsan.xmlconfig.XIPAliasing;
import com.rennonix.ipsan.xmlconfig.XNASOption;
import com.rennonix.ipsan.xmlconfig.XNICInfo;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XProperties;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableColumnModel;

/**
 * The dialog is its own ITaskProcessor. btnRemove_actionPerformed passes this to a
 * TaskProcessDialog, which runs processTask. Only one server bridge is certain to be known. The
 * other stays null unless its server is logged in, so most methods below branch on null bridges.
 */
public class RemoveFailOverDialog extends FSJDialog implements ITaskProcessor, SupportContextHelp {
    /**
     * These are preferred sizes for the heading panel and the table width. The pack() call at the
     * end of the constructor sets the real window size from component preferred sizes.
     */
    public static final int DEFAULT_WIDTH = 360;
    public static final int DEFAULT_HEIGHT = 440;

    /**
     * The heading height sizes the ActionHeaderPanel. The margin is the left inset of every row in
     * panelInfo and the right inset of both IP tables.
     */
    public static final int DEFAULT_HEADING_HEIGHT = 58;
    public static final int DEFAULT_MARGIN = 25;

	/**
	 * The cast requires Global.frame to be a ConsoleFrame when the dialog is built. The package
	 * supplies the highlight colours used only when the checkbox column is set up.
	 */
	AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();
    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);

    protected EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

    ActionHeaderPanel panelHeading = null;

    JPanel panelInfo = new JPanel();
    JTextArea txtAreaSubTitle = new JTextArea();

    JLabel lblPrimaryServer = new JLabel();
    JLabel lblSecondaryServer = new JLabel();
    JLabel lblWarning = new JLabel();
    JTextArea txtAreaRemoveWarning = new JTextArea();
    JCheckBox chkBoxSwapIP = new JCheckBox();
    JCheckBox chkBoxMutual = new JCheckBox();
    JLabel lblClickNext = new JLabel();

    JPanel panelActions = new JPanel();
    JButton btnLogin = new JButton();
    JButton btnRemove = new JButton();
    JButton btnCancel = new JButton();
    String m_strDefaultIconName = "RemoveFailover.gif";

    private Frame m_parentFrame = null;
    /**
     * The constructor sets exactly one of these two, chosen by isPrimary. loadFailOverInfo or
     * btnLogin_actionPerformed looks up the other as an already logged-in server, and it stays
     * null if none is found.
     */
    XSANBridge m_SANBridgePrimary = null;
    XSANBridge m_SANBridgeSecondary = null;

    /**
     * m_fop is the primary role held by the primary server and m_fos the secondary role held by
     * the secondary server. Together they describe the direction being removed.
     */
    XFailoverPrimary m_fop = null;
    XFailoverSecondary m_fos = null;

    /**
     * These are the reverse roles of a mutual pair: m_fop2 is the primary role held by the
     * secondary server, and m_fos2 is the secondary role held by the primary server. Finding the
     * reverse role on the dialog's own server sets m_isMutual.
     */
    XFailoverPrimary m_fop2 = null;
    XFailoverSecondary m_fos2 =null;

    boolean m_isMutual = false;
    /**
     * loadFailOverInfo fills these host names; they stay empty if the opening server has no
     * failover role. They appear in the labels, select the partner directory to remove and fill
     * the status messages.
     */
    String m_primaryServerName = "";
    String m_secondaryServerName = "";
    String m_primaryServerAlias = "";
    String m_secondaryServerAlias = "";
    /**
     * openClients sets these RPC clients only in remote mode, and closeClients drops them after
     * the task dialog closes. processTask and the FC port helpers rely on them being open.
     */
    SANConsoleRPC m_clientPrimary = null;
    SANConsoleRPC m_clientSecondary = null;
    /**
     * True when the dialog was opened from the primary server. It decides which side the Login
     * button looks up and which warning text setButtonState shows.
     */
    boolean m_isPrimary = true;

    /**
     * The primary table lists the NICs of the direction being removed. The secondary table lists
     * those of the reverse direction and is filled only for a mutual pair.
     */
    DataTable m_tablePrimaryIPs = null;
    DataTable m_tableSecondaryIPs = null;
    JScrollPane m_spanePrimaryIPs = null;
    JScrollPane m_spaneSecondaryIPs = null;

    // selection column related
	SelectionCellEditor cellEditorSelection = null;
	/**
	 * The checkbox editor, renderer and colours are installed only when the table has a selection
	 * column.
	 */
	DataTable.SelectionCellRenderer cellRendererSelection = null;
	JCheckBox m_chkboxSelectionValue = new JCheckBox();
	JCheckBox m_chkboxSelection = null;
	Color selectionBk_hasFocus = null;
	Color selectionBk_hasNoFocus = null;

	Color m_colorWarning = Color.red;
	Font m_fontWarning = ConsoleFontTable.Dialog_Bold_12;
	Color m_infoColor = ConsoleFontTable.getFontColor();
	Color m_instructionColor = ConsoleFontTable.getFontColor();
	Font m_infoFont = ConsoleFontTable.Dialog_Bold_12;
	Font m_instructionFont = ConsoleFontTable.Dialog_Plain_12;

	// WWPNs of the initiator ports whose standby WWPNs were cleared
    Vector m_secondaryInitiatorList = new Vector();
    /**
     * clearSecondaryStandbyWWPN fills this list with the primary server's ports when it drops its
     * reverse secondary role. setFCPortOnPrimaryServer then sends these ports, just as
     * setFCPortOnSecondaryServer sends m_secondaryInitiatorList.
     */
    Vector m_primaryInitiatorList = new Vector();
	/**
	 * getNICInfo reads these lists from the servers. They stay null unless checkExtendedNICInfo
	 * finds extended NIC data, and they are used only to decide which checkbox rows start selected
	 * or may be edited.
	 */
	XNICInfoList m_primaryNICList = null;
	XNICInfoList m_secondaryNICList = null;
	/**
	 * When true, the tables have no selection column and every row counts as selected. The
	 * constructor sets it to true before building the columns.
	 */
	boolean isIBM = true;

    /**
     * Builds the whole dialog. loadFailOverInfo must run first because the labels and tables read
     * the names, role objects and NIC lists it fills. loadIPList and setButtonState must run last
     * because they need both tables and the mutual checkbox.
     */
    public RemoveFailOverDialog(Frame parentFrame, XSANBridge theSANBridge, boolean isPrimary) {
        super(parentFrame);
        m_parentFrame = parentFrame;
        m_isPrimary = isPrimary;
        if (m_isPrimary)
            m_SANBridgePrimary = theSANBridge;
        else
            m_SANBridgeSecondary = theSANBridge;

        loadFailOverInfo();

        this.setModal(true);
        this.setResizable(true);
        this.setTitle(FailOverWizardStr.RemoveFailOverDialog_title);
        // The title-bar close is not handled by Swing. The FailOver listener turns it into
        // endDialog.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());
        setVisible(false);
        // Counts GridBag rows in panelInfo. Each component placed on its own row uses row++, so
        // the order of the add calls is the vertical order.
        int row = 0;
        panelHeading = new ActionHeaderPanel("", "", "", new Dimension(DEFAULT_WIDTH, DEFAULT_HEADING_HEIGHT), m_strDefaultIconName);
        this.getContentPane().add("North", panelHeading);
        panelHeading.setHeading(FailOverWizardStr.RemoveFailOverHeading_text);
        panelHeading.setSubHeading(FailOverWizardStr.RemoveFailOverSubHeading_text + " ");

        panelInfo.setBorder(etchedBorderLowered);
        panelInfo.setLayout(new GridBagLayout());

        String subTitle = FailOverWizardStr.lblSubTitleRemoveFailOver_text;

		// primary server
		lblPrimaryServer.setText(FailOverWizardStr.lblPrimaryServer_text + m_primaryServerName);
        panelInfo.add(lblPrimaryServer, new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0 ,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, DEFAULT_MARGIN, 0 ,0), 0, 4));
        lblPrimaryServer.setForeground(m_infoColor); lblPrimaryServer.setFont(m_infoFont);
        lblPrimaryServer.setOpaque(false);

        // NIC info table
    	DataTableColumns columnsIPInfo = new DataTableColumns();
		// With the flag true, no selection column is added, so the table has four columns: server
		// IP, monitor IP, subnet and interface. swapIPs and getIPList shift their column indexes
		// to match.
		isIBM = true;
		if (!isIBM)
	        columnsIPInfo.addColumn(FailOverWizardStr.IPColumn_IP_Selected, String.class, 2, 18, 18);
	    columnsIPInfo.addColumn(FailOverWizardStr.IPColumn_ServerIP, String.class, 0, 90, 90);
	    columnsIPInfo.addColumn(FailOverWizardStr.IPColumn_MonitorIP, String.class, 0, 90, 90);
        columnsIPInfo.addColumn(FailOverWizardStr.IPColumn_Subnet, String.class, 0, 90, 90);
        columnsIPInfo.addColumn(FailOverWizardStr.IPColumn_Interface, String.class, 0, 90, 90);

        // Both tables share one column set and one DataTableInfo, so they always have the same
        // columns.
        DataTableInfo tableInfo = new DataTableInfo(new Dimension(DEFAULT_WIDTH, 118),
                                                    4,
                                                    0,
                                                    columnsIPInfo,
                                                    0);
        // The model keeps its table and the server NIC list so isCellEditable can look up a row's
        // monitor IP.
        NICInfoDataTableModel prModel = new NICInfoDataTableModel(columnsIPInfo);
        m_tablePrimaryIPs = new DataTable(tableInfo, prModel);
        prModel.setNICInfo(m_tablePrimaryIPs, m_primaryNICList);
        m_tablePrimaryIPs.setBorder(bevelBorderLowered);
        m_spanePrimaryIPs = new JScrollPane(m_tablePrimaryIPs);
        panelInfo.add(m_spanePrimaryIPs, new GridBagConstraints(0, row++, 1, 1, 0.0, 2.0,
                        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 320, 0));
        // Giving the selection the normal colours hides row highlighting, so the table reads as a
        // plain list.
        m_tablePrimaryIPs.setSelectionForeground(m_tablePrimaryIPs.getForeground());
        m_tablePrimaryIPs.setSelectionBackground(m_tablePrimaryIPs.getBackground());
        m_chkboxSelection = new JCheckBox();
        cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
		// The checkbox column is set up only when the flag is false: a one-click editor, a fixed
		// 18-pixel width and the renderer's background colours.
		if (!isIBM) {
	        m_tablePrimaryIPs.setColumnCellEditor(m_tablePrimaryIPs.getColumnIndex(FailOverWizardStr.IPColumn_IP_Selected), cellEditorSelection);
	        cellRendererSelection = m_tablePrimaryIPs.createSelectionCellRenderer(m_chkboxSelectionValue);
	        m_tablePrimaryIPs.setColumnRenderer(m_tablePrimaryIPs.getColumnIndex(FailOverWizardStr.IPColumn_IP_Selected), cellRendererSelection);
	        cellEditorSelection.setClickCountToStart(1);
	        TableColumnModel tcm = m_tablePrimaryIPs.getColumnModel();
	        tcm.getColumn(m_tablePrimaryIPs.getColumnIndex(FailOverWizardStr.IPColumn_IP_Selected)).setMinWidth(18);
	        tcm.getColumn(m_tablePrimaryIPs.getColumnIndex(FailOverWizardStr.IPColumn_IP_Selected)).setMaxWidth(18);
			// for highlight check box cell background when focus on
			selectionBk_hasFocus = m_tablePrimaryIPs.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
			selectionBk_hasNoFocus = m_tablePrimaryIPs.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);
			cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);
		}

		// secondary server
        lblSecondaryServer.setText(FailOverWizardStr.lblSecondaryServer_text + m_secondaryServerName);
        panelInfo.add(lblSecondaryServer, new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0 ,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, DEFAULT_MARGIN, 0 ,0), 0, 4));
        lblSecondaryServer.setForeground(m_infoColor); lblSecondaryServer.setFont(m_infoFont);
        lblSecondaryServer.setOpaque(false);

        NICInfoDataTableModel sdModel = new NICInfoDataTableModel(columnsIPInfo);
        m_tableSecondaryIPs = new DataTable(tableInfo, sdModel);
        sdModel.setNICInfo(m_tableSecondaryIPs, m_secondaryNICList);
        m_tableSecondaryIPs.setBorder(bevelBorderLowered);
        m_spaneSecondaryIPs = new JScrollPane(m_tableSecondaryIPs);
        panelInfo.add(m_spaneSecondaryIPs, new GridBagConstraints(0, row++, 1, 1, 0.0, 2.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 320, 0));
        m_tableSecondaryIPs.setSelectionForeground(m_tableSecondaryIPs.getForeground());
        m_tableSecondaryIPs.setSelectionBackground(m_tableSecondaryIPs.getBackground());
		if (!isIBM) {
	        m_tableSecondaryIPs.setColumnCellEditor(m_tableSecondaryIPs.getColumnIndex(FailOverWizardStr.IPColumn_IP_Selected), cellEditorSelection);
	        cellRendererSelection = m_tableSecondaryIPs.createSelectionCellRenderer(m_chkboxSelectionValue);
	        m_tableSecondaryIPs.setColumnRenderer(m_tableSecondaryIPs.getColumnIndex(FailOverWizardStr.IPColumn_IP_Selected), cellRendererSelection);
	        cellEditorSelection.setClickCountToStart(1);
	        TableColumnModel tcm = m_tableSecondaryIPs.getColumnModel();
	        tcm.getColumn(m_tableSecondaryIPs.getColumnIndex(FailOverWizardStr.IPColumn_IP_Selected)).setMinWidth(18);
	        tcm.getColumn(m_tableSecondaryIPs.getColumnIndex(FailOverWizardStr.IPColumn_IP_Selected)).setMaxWidth(18);
			// for highlight check box cell background when focus on
			selectionBk_hasFocus = m_tableSecondaryIPs.setSelectionBackground(m_accPkg.getTableSelectionBackgroundColor(), true);
			selectionBk_hasNoFocus = m_tableSecondaryIPs.setSelectionBackground(m_accPkg.getTableSelectionBackgroundColor(), false);
			cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);
		}

        lblWarning.setText(FailOverWizardStr.lblWarning_text);
        lblWarning.setForeground(m_colorWarning);
        lblWarning.setFont(m_fontWarning);
        panelInfo.add(lblWarning, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
                         GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, DEFAULT_MARGIN, 0, 10), 0, 0));

        // If the secondary bridge is not known yet, the user is also told to log in first.
        // setButtonState later rewrites this text from the current state.
        setTextAreaProperties(txtAreaRemoveWarning, FailOverWizardStr.txtAreaRemoveWarning_text + "\n"
        + (m_SANBridgeSecondary == null ? FailOverWizardStr.login_first_text : ""));
		panelInfo.add(txtAreaRemoveWarning, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, DEFAULT_MARGIN, 0, 10), 0, 0));

		// The local flag hides chkBoxMutual. For a mutual pair it is still added and selected, so
		// processTask treats the reverse direction as included.
		boolean isIBM = true;
		chkBoxMutual.setVisible(!isIBM && !isIBM);
        // The box starts selected, so for a mutual pair removal covers both directions unless the
        // user clears it.
        if (m_isMutual) {
            chkBoxMutual.setText(FailOverWizardStr.chkBoxRemoveMutual_text);
            panelInfo.add(chkBoxMutual, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, DEFAULT_MARGIN, 0 ,0), 0, 0));
            chkBoxMutual.setSelected(true);
        }

        this.getContentPane().add("Center", panelInfo);

        panelActions.setLayout(new GridBagLayout());
        this.getContentPane().add("South", panelActions);

        btnLogin.setBorder(bevelBorderRaised);
        btnLogin.setText(FailOverWizardStr.btnLogin_text);
        // The mnemonic is the first character of the label text, so it follows whatever the label
        // text holds.
        btnLogin.setMnemonic((int) FailOverWizardStr.btnLogin_text.charAt(0));
        panelActions.add(btnLogin, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                         GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 9, 10, 0), 20, 4));

        btnRemove.setBorder(bevelBorderRaised);
        btnRemove.setText(FailOverWizardStr.btnRemove_text);
        btnRemove.setMnemonic((int) FailOverWizardStr.btnRemove_text.charAt(0));
        panelActions.add(btnRemove, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                         GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 10, 10, 0), 20, 4));

        btnCancel.setBorder(bevelBorderRaised);
        btnCancel.setText(FailOverWizardStr.btnCancel_text);
        btnCancel.setMnemonic((int) FailOverWizardStr.btnCancel_text.charAt(0));
        panelActions.add(btnCancel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                         GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 9, 10, 10), 20, 4));

        // Install action listener
        FailOver aFailOver = new FailOver();
        addWindowListener(aFailOver);

        FailOverAction lFailOverAction = new FailOverAction();
        btnCancel.addActionListener(lFailOverAction);
        btnLogin.addActionListener(lFailOverAction);
        btnRemove.addActionListener(lFailOverAction);
        chkBoxMutual.addActionListener(lFailOverAction);

        // The taller size makes room for the extra checkbox row. pack() below recomputes the size
        // from preferred sizes.
        if (m_isMutual)
            setSize(DEFAULT_WIDTH, 498);

		// Fills the tables from the role objects loaded above. It runs again after Login, but it
		// leaves alone any table that already has rows.
		loadIPList();

        // Sets Login, Remove and the warning text once the state of both bridges is known.
        setButtonState();

        pack();
    }

    /**
     * Centres the dialog over the parent each time before showing it. The dialog is modal, so
     * super.show() blocks until endDialog hides it.
     */
    public void show() {
        Util.centerWindow(m_parentFrame, this);
        super.show();
    }

        /**
         * Adjusts the window size once for the insets and the menu bar.
         */
        public void addNotify() {
                // Record the size of the window prior to calling parents addNotify.
                Dimension size = getSize();
                super.addNotify();

                // The flag makes the size adjustment happen only on the first addNotify, so
                // re-creating the peer does not grow the window again.
                if (frameSizeAdjusted)
                        return;
                frameSizeAdjusted = true;

                // Start of adjusting the root pane to the Look And Feel
                JMenuBar menuBar = getRootPane().getJMenuBar();
                int menuBarHeight = 0;
                if(menuBar != null) {
                        menuBarHeight = menuBar.getPreferredSize().height;
                }

                Insets insets = getInsets();
                // Grows the window by its insets and any menu bar. For example, a 360x440 size
                // with insets of 24 top and 4 on the other sides and no menu bar becomes 368x468.
                setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height + menuBarHeight);
        }

        // Used for addNotify check.
        boolean frameSizeAdjusted = false;

    static final int REMOVE_FAILOVER = 1;

        /**
         * Every way out of the dialog ends here: Cancel, the close box, a stale configuration, and
         * the end of a removal attempt.
         */
        void endDialog() {
            setVisible(false);
            dispose();
        }
        /**
         * Needed because the default close operation is DO_NOTHING_ON_CLOSE. The source check
         * limits it to this dialog.
         */
        class FailOver extends WindowAdapter {
                public void windowClosing(java.awt.event.WindowEvent event) {
                        Object object = event.getSource();
                        if (object == RemoveFailOverDialog.this)
                                RemoveFailOverDialog_windowClosing(event);
                }
        }

        /**
         * Closing the window behaves like Cancel.
         */
        void RemoveFailOverDialog_windowClosing(java.awt.event.WindowEvent event) {
                try {
                        endDialog();
                }catch(Exception e) {
                }
        }

        /**
         * One listener serves all controls and picks the handler by comparing the event source
         * with each field.
         */
        class FailOverAction implements java.awt.event.ActionListener {
                public void actionPerformed(java.awt.event.ActionEvent event) {
                        Object object = event.getSource();
                        if (object == RemoveFailOverDialog.this.btnCancel)
                                btnCancel_actionPerformed(event);
                        else if (object == RemoveFailOverDialog.this.btnLogin)
                                btnLogin_actionPerformed(event);
                        else if (object == RemoveFailOverDialog.this.btnRemove) {
                        	// A wait cursor and a disabled Cancel button cover the whole removal,
                        	// including the modal task dialog. Both are restored after
                        	// btnRemove_actionPerformed returns.
                        	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                        	btnCancel.setEnabled(false);
                        	btnRemove_actionPerformed(event);
                        	btnCancel.setEnabled(true);
                            setCursor(null);
                        } else if (object == RemoveFailOverDialog.this.chkBoxMutual)
                                chkBoxMutual_actionPerformed(event);
                }
        }

        /**
         * Clearing the mutual box keeps the reverse direction in place. That is allowed only when
         * both servers are logged in and the secondary server has no resources. Otherwise an error
         * is shown and the box is selected again.
         */
        void chkBoxMutual_actionPerformed(java.awt.event.ActionEvent event) {
            if (chkBoxMutual.isSelected() == false) {
                if (m_SANBridgeSecondary == null || m_SANBridgePrimary == null) {
                    JOptionPane.showMessageDialog(this,
                        FailOverWizardStr.PartialLoginRemoveMutual_text,
                        FailOverWizardStr.RemoveFailOverDialog_title,
                        JOptionPane.ERROR_MESSAGE);
                        chkBoxMutual.setSelected(true);
                        return;
                }

              if (SecondaryServerHasResources()){
                    JOptionPane.showMessageDialog(this,
                            FailOverWizardStr.SeconaryHasResRemoveMutual_text,
                            FailOverWizardStr.RemoveFailOverDialog_title,
                            JOptionPane.ERROR_MESSAGE);
                    chkBoxMutual.setSelected(true);
                    return;
                }
			}
            // The reverse-direction label and table are shown only while the box is selected.
            // setButtonState then updates the warning text for a partial removal.
            lblSecondaryServer.setVisible(chkBoxMutual.isSelected());
            m_spaneSecondaryIPs.setVisible(chkBoxMutual.isSelected());
            setButtonState();
        }

        void btnCancel_actionPerformed(java.awt.event.ActionEvent event) {
            endDialog();
        }

		/**
		 * Builds the help link from the help directory, the help file name and a fixed anchor.
		 */
		public String contextHelpURL() {
			return Global.contextSensitiveHelpDirectory +
				"/"+Global.vtlHelpFile+"#8111120";
		}

        /**
         * Looks up the partner server by the name and external name stored in the known role
         * object. If the partner is logged in, it also picks up the partner's own role object.
         */
        void btnLogin_actionPerformed(java.awt.event.ActionEvent event) {
            // If the cached server configuration no longer validates, the dialog closes rather
            // than act on stale role objects.
            if (isConfigChanged())
            {
                endDialog();
                return;
            }
            if (m_isPrimary == true) {
                m_SANBridgeSecondary = IPStorServerList.getLoggedInServer(m_SANBridgePrimary,
                                                m_fop.getSecondaryServer(), m_fop.getGuiExternalName());
                if (m_SANBridgeSecondary != null)
                    m_fos = m_SANBridgeSecondary.getFailoverSecondary();
            }
            else {
                m_SANBridgePrimary = IPStorServerList.getLoggedInServer(m_SANBridgeSecondary,
                                                m_fos.getPrimaryServer(), m_fos.getGuiExternalName());
                if (m_SANBridgePrimary != null)
                    m_fop = m_SANBridgePrimary.getFailoverPrimary();
            }

            // Fills only tables that are still empty, then refreshes buttons and warning text for
            // the newly known bridge.
            loadIPList();
            setButtonState();
        }

	/**
	 * processTask sets m_removeErrorMsg when it fails. takeOverBridge and guisb name the server
	 * found in takeover state, if any, and btnRemove_actionPerformed sets the wrappers before the
	 * task runs.
	 */
	String m_removeErrorMsg = null;
	XSANBridge takeOverBridge = null;
	TaskProcessDialog m_taskProcessDlg = null;
	GuiSANBridge guisbPrimary = null;
	GuiSANBridge guisbSecondary = null;
	GuiSANBridge guisb = null;
	/**
	 * The dialog runs a single task. Its m_nStatus, set by TaskProcessDialog from processTask's
	 * result, decides which outcome btnRemove_actionPerformed reports.
	 */
	TaskInfo[] m_taskInfoList = {
		new TaskInfo(1, null, FailOverWizardStr.RemoveFailOverSetup_text)
	};
    /**
     * Runs from TaskProcessDialog after btnRemove_actionPerformed has set guisbPrimary,
     * guisbSecondary, guisb, takeOverBridge and m_taskProcessDlg and opened the clients, so it
     * must not be called on its own. Steps run in a fixed order: the secondary side first, then
     * the primary side, then the reverse direction of a mutual pair, then partner directories and
     * failover status. A failed save or server call returns -1 with m_removeErrorMsg set, and any
     * steps already saved stay in place.
     */
    public int processTask(TaskInfo currentTaskInfo) {
       // Before the secondary server gives up its role, its NAS option is marked as primary when
       // NAS failover is in use on it.
       if (m_SANBridgeSecondary != null) {
    		if ((m_SANBridgeSecondary.getProperties().getNASOption().isNASEnabled())&&guisbSecondary.hasNASFO()){
    			XNASOption xnasopt = m_SANBridgeSecondary.getProperties().getNASOption();
    			xnasopt.setIsPrimary(true);
    		}
       		// The secondary's module is stopped in every case except a mutual pair with the box
       		// cleared and a server in takeover. For example, a non-mutual pair always stops it,
       		// while a mutual pair with the box cleared and the secondary in takeover leaves it
       		// running.
       		if (!m_isMutual || chkBoxMutual.isSelected() || takeOverBridge == null) {
				if (!stopRPCModuleOnSecondaryServer(m_SANBridgeSecondary, m_clientSecondary)) {
					m_removeErrorMsg = FailOverWizardStr.updateSecondaryError_text;
					return -1;
				}
			}
        }

        // disable FO on secondary
       if (m_SANBridgeSecondary != null && m_SANBridgeSecondary.getFailoverSecondary() != null) {
        	XFailoverSecondary xfos = m_SANBridgeSecondary.getFailoverSecondary();
			m_taskProcessDlg.setDialogText(Util.formatMessage(FailOverWizardStr.UpdateSecondaryConf_text, m_SANBridgeSecondary.getName(), "\t"));
            // remove secondary ip alias
            removeServerIPAliases(m_SANBridgeSecondary, xfos.getNICInfoList());
            m_SANBridgeSecondary.setFailoverSecondary(null);
            clearSecondaryStandbyWWPN(m_SANBridgeSecondary, true);

            // A nonzero save result ends the task before the primary side is touched, and the
            // secondary's earlier in-memory edits stay unsaved.
            if (guisbSecondary.saveConfiguration(0)!=0) {
                m_removeErrorMsg = FailOverWizardStr.updateSecondaryError_text;
                return -1;
            }
			setFCPortOnSecondaryServer();
        }

        // disable FO on primary
        if (m_SANBridgePrimary != null) {
			// Same NAS adjustment as on the secondary, applied before the primary drops its role.
			if ((m_SANBridgePrimary.getProperties().getNASOption().isNASEnabled())&& guisbPrimary.hasNASFO()){
    			XNASOption xnasopt = m_SANBridgePrimary.getProperties().getNASOption();
    			xnasopt.setIsPrimary(true);
    		}

	        if (m_SANBridgePrimary.getFailoverPrimary() != null) {
                XFailoverPrimary xfop = m_SANBridgePrimary.getFailoverPrimary();

				m_taskProcessDlg.setDialogText(Util.formatMessage(FailOverWizardStr.UpdatePrimaryConf_text, m_SANBridgePrimary.getName(), "\t"));
		        m_SANBridgePrimary.setFailoverPrimary(null);
		        // Monitor WWPNs on target-mode ports are cleared in memory before the save, so
		        // they are written together with the removed role.
		        clearMonitorWWPN(m_SANBridgePrimary);
	            if (guisbPrimary.saveConfiguration(0)!=0) {
	                m_removeErrorMsg = FailOverWizardStr.updatePrimaryError_text;
				    return -1;
			    }

			    // Only with NAS failover: interface binding is switched off and the bind list
			    // emptied, then the NAS service is restarted so the new settings take effect.
			    if ((m_SANBridgePrimary.getProperties().getNASOption().isNASEnabled())&& guisbPrimary.hasNASFO()){
		            // Restore windows properties setting on Primary and restart nas windows service
		            NNASConfig   nncPrimary  = guisbPrimary.getNNASConfig();
		            NWindowsProperties nwpPrimary = nncPrimary.getWindowsProperties();
		            nwpPrimary.setBindInterfaceOnly(false);
		            nwpPrimary.removeBindInterfaces();
		            restartNASWindowsService(guisbPrimary);
		        }
		        // IPs are swapped on the primary only when no server is in takeover or when the
		        // primary itself is the takeover server. If the secondary is in takeover, the
		        // primary keeps its addresses.
		        if (takeOverBridge == null || (takeOverBridge != null && guisb == guisbPrimary)) {
                    int swapRet = swapIPs(guisbPrimary, m_tablePrimaryIPs);
                    // A nonzero swap result aborts only in remote mode. The configuration saved
                    // above stays in place.
                    if (Global.isRemoteXML && swapRet != 0) {
                        m_removeErrorMsg = FailOverWizardStr.updatePrimaryError_text;
                        return -1;
                    }
                }
            }
        }


        // disable failover on partner server for mutual failover
        if (m_isMutual && chkBoxMutual.isSelected()) {
                // In the reverse direction the primary server plays the secondary role, so its
                // module is stopped with the secondary-side call.
                if (m_SANBridgePrimary != null && !stopRPCModuleOnSecondaryServer(m_SANBridgePrimary, m_clientPrimary)) {
                    m_removeErrorMsg = FailOverWizardStr.updateSecondaryError_text;
                    return -1;
                }

			// secondary on partner server
            if (m_SANBridgePrimary != null && m_SANBridgePrimary.getFailoverSecondary() != null) {
				m_taskProcessDlg.setDialogText(Util.formatMessage(FailOverWizardStr.UpdateSecondaryConf_text, m_SANBridgePrimary.getName(), "\t"));
				XFailoverSecondary xfos = m_SANBridgePrimary.getFailoverSecondary();
                // remove secondary ip alias
                removeServerIPAliases(m_SANBridgePrimary, xfos.getNICInfoList());
                m_SANBridgePrimary.setFailoverSecondary(null);
                clearSecondaryStandbyWWPN(m_SANBridgePrimary, false);
                if (guisbPrimary.saveConfiguration(0) != 0) {
	                m_removeErrorMsg = FailOverWizardStr.updateSecondaryError_text;
                    return -1;
                }
                setFCPortOnPrimaryServer();
            }

			// primary on partner server
        	if (m_SANBridgeSecondary != null && takeOverBridge == null &&
                m_SANBridgeSecondary.getFailoverPrimary() != null) {
				m_taskProcessDlg.setDialogText(Util.formatMessage(FailOverWizardStr.UpdatePrimaryConf_text, m_SANBridgeSecondary.getName(), "\t"));
	            m_SANBridgeSecondary.setFailoverPrimary(null);
		        clearMonitorWWPN(m_SANBridgeSecondary);
                if (guisbSecondary.saveConfiguration(0) != 0) {
                    m_removeErrorMsg = FailOverWizardStr.updatePrimaryError_text;
                    return -1;
                }

            	if ((m_SANBridgeSecondary.getProperties().getNASOption().isNASEnabled())&&guisbSecondary.hasNASFO()){
		            // Restore windows properties setting on the partner and restart nas windows service
		            NNASConfig   nncSecondary  = guisbSecondary.getNNASConfig();
		            NWindowsProperties nwpSecondary = nncSecondary.getWindowsProperties();
		            nwpSecondary.setBindInterfaceOnly(false);
		            nwpSecondary.removeBindInterfaces();
		            restartNASWindowsService(guisbSecondary);
		     	}

                if (takeOverBridge == null || (takeOverBridge != null && guisb == guisbSecondary)) {
                    int swapRet = swapIPs(guisbSecondary, m_tableSecondaryIPs);
                    if (Global.isRemoteXML && swapRet != 0) {
                        m_removeErrorMsg = FailOverWizardStr.updatePrimaryError_text;
                        return -1;
                    }
                }
            }
        }

        // Each &= evaluates its call even after an earlier one has failed, so every server gets
        // every request. Any single false makes the task return -1.
        boolean updated = true;
        // With no takeover: the secondary removes the primary's directory and reports its status.
        // For a mutual removal the primary also removes the secondary's directory. The primary
        // then reports its status.
        if (takeOverBridge == null) {
	        if (guisbSecondary != null) {
	                updated &= removePartenerServerDirectory(guisbSecondary, m_clientSecondary, m_primaryServerName);
	                updated &= informIPStorServerAboutFailoverSetup(guisbSecondary, m_clientSecondary);
	        }
			if (m_isMutual && chkBoxMutual.isSelected()) {
				if (guisbPrimary != null) {
	                updated &= removePartenerServerDirectory(guisbPrimary, m_clientPrimary, m_secondaryServerName);
				}
	        }

	        if (guisbPrimary != null) {
	                updated &= informIPStorServerAboutFailoverSetup(guisbPrimary, m_clientPrimary);
	        }
		} else {
			String serverName = null;
			SANConsoleRPC client = null;
			if (guisb == guisbPrimary) {
				client = m_clientPrimary;
				serverName = m_secondaryServerName;
			} else {
				client = m_clientSecondary;
				serverName = m_primaryServerName;
			}
			updated &= removePartenerServerDirectory(guisb, client, serverName);
            updated &= informIPStorServerAboutFailoverSetup(guisb, client);
		}
        // Any failed directory or status call is reported with the secondary-update message.
        if (!updated) {
            m_removeErrorMsg = FailOverWizardStr.updateSecondaryError_text;
            return -1;
        }
        return 0;
    }
	/**
	 * Returns an empty string. btnRemove_actionPerformed shows m_removeErrorMsg instead.
	 */
	public String getErrorMessage(int errorCode) {
		return "";
	}
    /**
     * Validates state and confirms with the user, then runs processTask inside a server
     * transaction through the modal TaskProcessDialog. It logs and shows the outcome and then
     * closes the dialog whether or not removal succeeded.
     */
    void btnRemove_actionPerformed(java.awt.event.ActionEvent event) {
            String primaryVirtualIP = null;
            String primaryIP = null;
            String secondaryVirtualIP = null;
            String secondaryIP = null;

            // A configuration that no longer validates closes the dialog before anything is
            // changed.
            if (isConfigChanged())
            {
                endDialog();
                return;
            }

			// With only one side logged in, the user must agree to a partial removal. Answering
			// anything other than Yes leaves everything untouched.
			if (m_SANBridgePrimary == null || m_SANBridgeSecondary == null) {
				String serverName = (m_SANBridgeSecondary == null) ? m_secondaryServerName : m_primaryServerName;
             	int reply = JOptionPane.showConfirmDialog(this,
                            FailOverWizardStr.PartialFailoverRemovalWarning_text,
                            FailOverWizardStr.RemoveFailOverDialog_title,
                            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (reply != JOptionPane.YES_OPTION) return;
        	}

			// Each known side must have a GUI wrapper and write access. Any failure returns before
			// a transaction starts.
			if (m_SANBridgeSecondary != null) {
				guisbSecondary = (GuiSANBridge)m_SANBridgeSecondary.getUserObject();
				if (guisbSecondary == null) {
                    JOptionPane.showMessageDialog(this, FailOverWizardStr.MissingSeconary_text,
                            FailOverWizardStr.RemoveFailOverDialog_title,
                            JOptionPane.ERROR_MESSAGE);
                    return;
                }

                if (guisbSecondary.getHasWriteAccess() == false) {
                    JOptionPane.showMessageDialog(this,
                      FailOverWizardStr.FailoverSecondaryReadOnly_text,
                      FailOverWizardStr.RemoveFailOverDialog_title,
                      JOptionPane.ERROR_MESSAGE);
                    return;
                }

                // remove failover on VT in takeover state
                if (m_SANBridgeSecondary.isInTakeoverState()) {
                	takeOverBridge = m_SANBridgeSecondary;
                	guisb = guisbSecondary;
                }
            }
            if (m_SANBridgePrimary != null) {
				guisbPrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject();
                if (guisbPrimary == null) {
                    JOptionPane.showMessageDialog(this, FailOverWizardStr.MissingPrimary_text,
                            FailOverWizardStr.RemoveFailOverDialog_title,
                            JOptionPane.ERROR_MESSAGE);
                    return;
                }

	            if (guisbPrimary.getHasWriteAccess() == false) {
	                JOptionPane.showMessageDialog(this,
	                      FailOverWizardStr.FailoverPrimaryReadOnly_text,
	                      FailOverWizardStr.RemoveFailOverDialog_title,
	                      JOptionPane.ERROR_MESSAGE);
	                return;
	            }
	            if (takeOverBridge == null && m_SANBridgePrimary.isInTakeoverState()) {
	            	takeOverBridge = m_SANBridgePrimary;
	            	guisb = guisbPrimary;
	            }
            }

            if (takeOverBridge != null) {
                // The partner name and the takeover server name are joined with a tab, which
                // formatMessage uses as its argument separator.
                String str = Util.formatMessage(FailOverWizardStr.RemoveInFailoverStateWarning_text, guisb.getFailoverPartner() + "\t" +
        			takeOverBridge.getName(), "\t");
			    ConfirmDialog confirmDialog =  new ConfirmDialog(this, str);
			    confirmDialog.setResizable(false);
			    confirmDialog.show();
			    if (confirmDialog.isOKClicked() == false) return;
            }
            // A nonzero result cancels the removal before any change. endTransaction runs after
            // the task dialog returns, whatever the task result.
            int ret = IPStorServerList.beginTransaction(m_SANBridgePrimary, m_SANBridgeSecondary, 60, 3, this, FailOverWizardStr.RemoveFailOverDialog_title);
            if (ret != 0) return;
            // The clients must be open before the task dialog starts, because processTask and its
            // helpers call through them.
            openClients();
			m_taskProcessDlg = new TaskProcessDialog(this, FailOverWizardStr.RemoveFailOverDialog_title, this, m_taskInfoList);
            // The dialog is modal, so show() returns only after processTask has finished.
            m_taskProcessDlg.show();
            IPStorServerList.endTransaction(m_SANBridgePrimary, m_SANBridgeSecondary);
            closeClients();
            // On failure the status is logged as failed, and the stored message is shown when
            // processTask set one.
            if (m_taskInfoList[0].m_nStatus != 0) {
            	addRemoveFailoverStatus(false);
            	if (m_removeErrorMsg != null) JOptionPane.showMessageDialog(this, m_removeErrorMsg, FailOverWizardStr.RemoveFailOverDialog_title, JOptionPane.ERROR_MESSAGE);
			} else {
				addRemoveFailoverStatus(true);
	            JOptionPane.showMessageDialog(this, FailOverWizardStr.FailoverRemovedSuccessful_text,
	                FailOverWizardStr.RemoveFailOverDialog_title, JOptionPane.INFORMATION_MESSAGE);
		    }
            endDialog();
            return;
    }

    /**
     * Saves the NAS SMB configuration, then runs the restart command for cifs from the bin
     * directory under the server's home path.
     */
    private void restartNASWindowsService(GuiSANBridge isb) {
    	m_taskProcessDlg.setDialogText(Util.formatMessage(FailOverWizardStr.restartNASWindowsService_text, isb.xsb.getName(), "\t"));
    	isb.saveNASSmbConfiguration(false);
		String[] args = {"restart", "cifs"};
		isb.executeCommand(isb.getISHOME()+"/bin/ipstor", args, true);
    }

    /**
     * Login is enabled only while the partner bridge is missing and its name is known. Remove
     * needs write access on every known bridge, and a missing bridge counts as writable, so a
     * partial removal stays possible. The warning text is rebuilt from the side the dialog was
     * opened on, whether the partner is logged in and the mutual box.
     */
    private void setButtonState() {
        if (m_isPrimary == true)
            btnLogin.setEnabled(m_SANBridgeSecondary == null && m_secondaryServerName != null && m_secondaryServerName.length() > 0);
        else
            btnLogin.setEnabled(m_SANBridgePrimary == null && m_primaryServerName != null && m_primaryServerName.length() > 0);

        btnCancel.setEnabled(true);
        
        boolean bHasWriteAccessOnSeconary = true;
        if(m_SANBridgeSecondary != null) {
			GuiSANBridge guisbSecondary = (GuiSANBridge)m_SANBridgeSecondary.getUserObject();
			bHasWriteAccessOnSeconary = guisbSecondary.getHasWriteAccess();
        }
        boolean bHasWriteAccessOnPrimary = true;
        if(m_SANBridgePrimary != null) {
			GuiSANBridge guisbPrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject();
			bHasWriteAccessOnPrimary = guisbPrimary.getHasWriteAccess();
        }
        
        btnRemove.setEnabled(bHasWriteAccessOnSeconary && bHasWriteAccessOnPrimary);

        if (m_isPrimary == true) {
            if (m_SANBridgeSecondary != null) {
                if (bHasWriteAccessOnSeconary) {
                    setTextAreaProperties(txtAreaRemoveWarning, FailOverWizardStr.txtAreaRemoveWarning_text + "\n");
                    if (m_isMutual && chkBoxMutual.isSelected() == false) {
                        // The partial-removal warning gets four names in the order primary,
                        // secondary, secondary, primary, split by formatMessage on the tabs.
                        String str = Util.formatMessage(FailOverWizardStr.txtAreaRemovePartialWarning_text,
                            m_primaryServerName + "\t" + m_secondaryServerName + "\t" + m_secondaryServerName + "\t" + m_primaryServerName, "\t");
                        setTextAreaProperties(txtAreaRemoveWarning, str + "\n");
                    }
                } else
                	setTextAreaProperties(txtAreaRemoveWarning, FailOverWizardStr.FailoverSecondaryReadOnly_text);
            } else {
                setTextAreaProperties(txtAreaRemoveWarning, FailOverWizardStr.txtAreaRemoveWarning_text + "\n" +
                    FailOverWizardStr.login_first_text);
                if (m_isMutual && chkBoxMutual.isSelected() == false) {
                    String str = Util.formatMessage(FailOverWizardStr.txtAreaRemovePartialWarning_text,
                        m_primaryServerName + "\t" + m_secondaryServerName + "\t" + m_secondaryServerName + "\t" + m_primaryServerName, "\t");
                    setTextAreaProperties(txtAreaRemoveWarning, str + "\n" + FailOverWizardStr.login_first_text);
                }
            }
        } else {
	        if (m_SANBridgePrimary != null) {
	            if (bHasWriteAccessOnPrimary) {
	                setTextAreaProperties(txtAreaRemoveWarning, FailOverWizardStr.txtAreaRemoveWarning_text + "\n");
	            } else
	            	setTextAreaProperties(txtAreaRemoveWarning, FailOverWizardStr.FailoverPrimaryReadOnly_text);
	        } else
            setTextAreaProperties(txtAreaRemoveWarning, FailOverWizardStr.txtAreaRemoveWarning_text + "\n" +
                FailOverWizardStr.login_first_text);
        }

        // The reverse-direction widgets follow the mutual box. The primary table is enabled only
        // while the primary bridge is known.
        lblSecondaryServer.setVisible(chkBoxMutual.isSelected());
        m_spaneSecondaryIPs.setVisible(chkBoxMutual.isSelected());
		m_tablePrimaryIPs.setEnabled(m_SANBridgePrimary != null);
        m_spaneSecondaryIPs.setEnabled(chkBoxMutual.isSelected() && m_SANBridgeSecondary != null);
    }

    /**
     * Starting from the one known bridge, this reads its failover role. A server holding both
     * roles makes the pair mutual. It then fills names and aliases and looks up the partner if it
     * is logged in. If the known server has no matching role, it returns early and the names,
     * partner and NIC lists stay unset.
     */
    private void loadFailOverInfo() {
        if (m_isPrimary == true) {
            if (m_SANBridgePrimary == null)
                return;

            m_fop = m_SANBridgePrimary.getFailoverPrimary();
            if (m_fop == null)
                return;

            // A primary that also holds a secondary role is half of a mutual pair.
            m_fos2 = m_SANBridgePrimary.getFailoverSecondary();
            if (m_fos2 != null)
                m_isMutual = true;

            m_primaryServerName = ((GuiSANBridge)m_SANBridgePrimary.getUserObject()).getHostname();
            m_primaryServerAlias = ((GuiSANBridge)m_SANBridgePrimary.getUserObject()).getHostAlias();
            m_secondaryServerAlias = m_fop.getGuiExternalName();
            if (m_secondaryServerName == null || m_secondaryServerName.length() == 0)
                m_secondaryServerName = m_fop.getSecondaryServer();
            if (m_secondaryServerName != null && m_secondaryServerName.length() > 0) {
                // The partner is found only among servers already logged in. A null result leaves
                // the Login button enabled.
                m_SANBridgeSecondary = IPStorServerList.getLoggedInServer(m_SANBridgePrimary, m_fop.getSecondaryServer(), m_fop.getGuiExternalName());
                if (m_SANBridgeSecondary != null) {
                    m_fos = m_SANBridgeSecondary.getFailoverSecondary();
                    if (m_isMutual)
                       m_fop2 = m_SANBridgeSecondary.getFailoverPrimary();
                }
            }
        }
        else {
            if (m_SANBridgeSecondary == null)
                return;

            m_fos = m_SANBridgeSecondary.getFailoverSecondary();
            if (m_fos == null)
                return;

            m_fop2 = m_SANBridgeSecondary.getFailoverPrimary();
            if (m_fop2 != null)
                m_isMutual = true;

            m_secondaryServerName = ((GuiSANBridge)m_SANBridgeSecondary.getUserObject()).getHostname();
            m_primaryServerAlias = m_fos.getGuiExternalName();
            if (m_primaryServerName == null || m_primaryServerName.length() == 0)
                m_primaryServerName = m_fos.getPrimaryServer();
            if (m_primaryServerName != null && m_primaryServerName.length() > 0) {
                m_SANBridgePrimary =  IPStorServerList.getLoggedInServer(m_SANBridgeSecondary, m_fos.getPrimaryServer(), m_fos.getGuiExternalName());
                if (m_SANBridgePrimary != null) {
                    m_fop = m_SANBridgePrimary.getFailoverPrimary();
                    if (m_isMutual)
                        m_fos2 = m_SANBridgePrimary.getFailoverSecondary();
                }
            }
        }

		// NIC lists are loaded after both bridges are resolved, so a partner found here is
		// included.
		getNICInfo();
    }

    private void setTextAreaProperties(JTextArea txtArea, String strText) {
        // All warning text uses the same info font and colour.
        WizardUtil.setTextAreaProperties(txtArea, strText, m_infoFont, m_infoColor);
    }

    /**
     * Returns true at once in local mode or when both clients exist. Otherwise it fetches the RPC
     * client from each known bridge's host. It returns false as soon as a known bridge has no
     * wrapper or client, or when the dialog's own side has none.
     */
    private boolean openClients() {
    	if (m_clientPrimary != null && m_clientSecondary != null) return true;

        if (!Global.isRemoteXML)
           return true;
        if (m_SANBridgeSecondary != null) {
            if (m_clientSecondary == null) {
    			GuiSANBridge guisbSecondary = (GuiSANBridge)m_SANBridgeSecondary.getUserObject();
                if (guisbSecondary == null) return false;
                m_clientSecondary = guisbSecondary.getHost().getRPCServer();
            }

            if (m_clientSecondary == null) return false;
        }

        if (m_SANBridgePrimary != null) {
            if (m_clientPrimary == null) {
				GuiSANBridge guisbPrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject();
                if (guisbPrimary == null) return false;
                m_clientPrimary = guisbPrimary.getHost().getRPCServer();
            }
            if (m_clientPrimary == null) return false;
        }

        if (m_isPrimary == true && m_clientPrimary == null) return false;
        if (m_isPrimary == false && m_clientSecondary == null) return false;

        return true;
    }

	public void closeClients() {
		// Only drops the references. In local mode no clients were opened, so there is nothing to
		// clear.
		if (!Global.isRemoteXML) return;
        m_clientPrimary = null;
        m_clientSecondary = null;
	}

    /**
     * Sends StopModule with the server handle and a fixed module code. A zero result means
     * success. Local mode reports success without a call, and an exception reports failure.
     */
    public boolean stopRPCModuleOnPrimaryServer(XSANBridge bridge, SANConsoleRPC client) {
		m_taskProcessDlg.setDialogText(Util.formatMessage(FailOverWizardStr.StopFOModuleOnPrimary_text, bridge.getName(), "\t"));

        if (!Global.isRemoteXML) return true;

        if (bridge == null) {
            System.out.println("primary server "+bridge);
            return false;
        }

        if (client == null) {
            System.out.println("primary client "+client);
            return false;
        }
        GuiSANBridge guisb = (GuiSANBridge)bridge.getUserObject();
        int ret = 0;
        try {
            StopModuleArgs stopModuleArgs = new StopModuleArgs(guisb.getHandle(), 2048);
            ret = client.SANConsoleRPCStopModule_1(stopModuleArgs);
        }catch(Exception e) {
            System.out.println("stop failover module on Primary: "+bridge.getName()+" error - "+e.toString());
            return false;
        }
        return (ret == 0);
    }

    /**
     * Same as the primary variant but with a different module code. processTask also uses it on
     * the primary server when that server plays the secondary role of the reverse pair.
     */
    public boolean stopRPCModuleOnSecondaryServer(XSANBridge bridge, SANConsoleRPC client) {
    	m_taskProcessDlg.setDialogText(Util.formatMessage(FailOverWizardStr.StopFOModuleOnSecondary_text, bridge.getName(), "\t"));

		if (!Global.isRemoteXML) return true;

        if (bridge == null) {
            System.out.println("secondary server "+bridge);
            return false;
        }

        if (client == null) {
            System.out.println("secondary client "+client);
            return false;
        }

        GuiSANBridge guisb = (GuiSANBridge)bridge.getUserObject();
        int ret = 0;
        try {
            StopModuleArgs stopModuleArgs = new StopModuleArgs(guisb.getHandle(), 1024);
            ret = client.SANConsoleRPCStopModule_1(stopModuleArgs);
        }catch(Exception e) {
            System.out.println("stop failover module on Secondary: "+bridge.getName()+" error - "+e.toString());
            return false;
        }
        return (ret == 0);
    }

    // return null if there is no server
    private SANConsoleRPC openClient(GuiSANBridge isb) {
		// Fetches the RPC client from the wrapper's host, or returns null when there is no
		// wrapper.
		return (isb != null) ? isb.getHost().getRPCServer() : null;
    }

    private void closeClient(SANConsoleRPC client) {
    }

    /**
     * When the flag is true, every row counts. Otherwise only rows whose column 0 holds true
     * count. A null or empty table gives 0, which makes swapIPs skip the server.
     */
    private int getTableSelectionCount(DataTable table) {
        int nCount = 0;
        if (table == null || table.getRowCount() == 0) return 0;

		for (int i=0; i<table.getRowCount(); i++) {
        	if (isIBM) {
        		nCount++;
        		continue;
        	}
            Boolean bSelected = (Boolean)table.getValueAt(i, 0);
            if (bSelected) {
				nCount++;
            }
        }
        return nCount;
    }

	// Check if any server has extended NIC info.
	private boolean checkExtendedNICInfo() {
		// True if either known server reports extended NIC information; a null bridge is passed
		// through as is.
		return SANFailOverDataSource.checkExtendedNICInfo(m_SANBridgePrimary) ||
		  SANFailOverDataSource.checkExtendedNICInfo(m_SANBridgeSecondary);
	}

	private XNICInfoList getNICInfoList(XSANBridge bridge) {
		return WizardUtil.getNICInfoListEx(bridge);
	}

	/**
	 * In remote mode the NIC lists come from each known bridge. In local mode, built-in sample
	 * lists 1 and 2 are used. Without extended NIC info both lists stay null, so no row is treated
	 * as a type-1 heartbeat.
	 */
	private void getNICInfo() {
		if (!checkExtendedNICInfo()) return;
		
		if (Global.isRemoteXML) {
			if (m_SANBridgePrimary != null)
        		m_primaryNICList = getNICInfoList(m_SANBridgePrimary);
			if (m_SANBridgeSecondary != null)
	        	m_secondaryNICList = getNICInfoList(m_SANBridgeSecondary);
        } else { // local test data
        	if (m_SANBridgePrimary != null) 
        		m_primaryNICList = getLocalNICInfoList(1);
        	if (m_SANBridgeSecondary != null)
	        	m_secondaryNICList = getLocalNICInfoList(2);
        }
	}

	/**
	 * Returns true when some NIC whose client connection IP equals the given IP has type 1. A null
	 * list gives false.
	 */
	private boolean isType1HeartbeatIP(String heartbeatIP, XNICInfoList nicList) {
		if (nicList != null) {
		    Enumeration enumInfo = nicList.enumNICInfos();
		    while (enumInfo.hasMoreElements()) {
				XNICInfo xnic = (XNICInfo)enumInfo.nextElement();
				if (xnic.getClientConnectionIP().equals(heartbeatIP) && xnic.getType() == 1)
					return true;
			}
		}
		return false;
	}

	/**
	 * For each selected row, sends a SwapIP call with the row's heartbeat IP plus either the
	 * client IP (interfaces eth0 and eth1) or the interface name. For example, an eth0 row sends
	 * its client IP and an eth2 row sends "eth2". It returns the result of the last call sent, 0
	 * when nothing is selected, or -1 with no client or on an exception.
	 */
	private int swapIPs(GuiSANBridge guisb, DataTable table) {
		m_taskProcessDlg.setDialogText(Util.formatMessage(FailOverWizardStr.SwapIPs_text, guisb.xsb.getName(), "\t"));

        int ret = 0;
        if (getTableSelectionCount(table) == 0) return 0;

        SANConsoleRPC client = openClient(guisb);
        if (client == null) return -1;

        try {
		NICInfoDataTableModel model = (NICInfoDataTableModel)table.getModel();
        String clientConnectionIP = null;
        String heartbeatIP = null;
        String interfaceName = null;
        for (int i=0; i<table.getRowCount(); i++) {
        	Boolean bSelected = null;
			if (!isIBM) {
	            bSelected = (Boolean)table.getValueAt(i, 0);
	            clientConnectionIP = (String)table.getValueAt(i, 1);
	            heartbeatIP = (String)table.getValueAt(i, 2);
	            interfaceName = (String)table.getValueAt(i, 4);;
			} else {
			    // Without a selection column every row is selected, and the IP, monitor IP and
			    // interface columns sit one position lower.
			    bSelected = new Boolean(true);
	            clientConnectionIP = (String)table.getValueAt(i, 0);
	            heartbeatIP = (String)table.getValueAt(i, 1);
	            interfaceName = (String)table.getValueAt(i, 3);;
			}	
            if (bSelected) {
                Debug.out(2L,"RmHA  ","i="+i+" clientIP="+clientConnectionIP+" heartbeatIP="+heartbeatIP + " interfaceName = "+interfaceName);
                SwapIPArgs swapIPArgs = new SwapIPArgs(guisb.getHandle(), heartbeatIP.getBytes(),
                    (interfaceName.equals("eth0") || interfaceName.equals("eth1")) ? clientConnectionIP.getBytes() : interfaceName.getBytes());
                ret = client.SANConsoleRPCSwapIP_1(swapIPArgs);
            }
        }
		return ret;
        }catch(Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Swaps every NIC in the list, sending heartbeat IP and client connection IP. It returns 0 in
     * local mode, -1 with no client or on an exception, and otherwise the result of the last call.
     */
    public int swapIPs(GuiSANBridge guisb, XNICInfoList nicList) {
        int ret = 0;
        if (!Global.isRemoteXML)
           return 0;

        SANConsoleRPC client = openClient(guisb);
        if (client == null) return -1;

        try {
            for (Enumeration enumInfo = nicList.enumNICInfos(); enumInfo.hasMoreElements();){
                 XNICInfo nicInfo = (XNICInfo)enumInfo.nextElement();
                 Debug.out(2L,"SNFail","connection = "+nicInfo.getClientConnectionIP()+" heartbeat = "+ nicInfo.getHeartbeatIP());
                 SwapIPArgs swapIPArgs = new SwapIPArgs(guisb.getHandle(), nicInfo.getHeartbeatIP().getBytes(), nicInfo.getClientConnectionIP().getBytes());
                 ret = client.SANConsoleRPCSwapIP_1(swapIPArgs);
            }
    		return ret;
        }catch(Exception e) {
            System.out.println("swap primary ip - "+e.toString());
            return -1;
        }
    }

    private void loadIPList() {
    	// The primary table is filled from the direction being removed, using whichever role
    	// object is known, with m_fop preferred. The server NIC list only sets the checkbox
    	// defaults.
    	if (m_tablePrimaryIPs.getRowCount() == 0 && (m_fop != null || m_fos != null)) {
			XNICInfoList nicList = (m_fop != null) ? m_fop.getNICInfoList() : m_fos.getNICInfoList();
            Vector tableRows = getIPList(nicList, m_primaryNICList);
            if (tableRows != null) {
                m_tablePrimaryIPs.initDataTable(tableRows);
            }
        }

        // The reverse table is filled only for a mutual pair, preferring the secondary server's
        // primary role.
        if (m_tableSecondaryIPs.getRowCount() == 0 && m_isMutual && (m_fop2 != null || m_fos2 != null)) {
            XNICInfoList nicList = (m_fop2 != null) ? m_fop2.getNICInfoList() : m_fos2.getNICInfoList();
            Vector tableRows = getIPList(nicList, m_secondaryNICList);
            if (tableRows != null) {
                m_tableSecondaryIPs.initDataTable(tableRows);
            }
        }
    }

 	/**
 	 * Builds one row per NIC: an optional selected flag, client IP, heartbeat IP, the network id
 	 * from Util.getNetworkId of the client IP and subnet under the Subnet column, and the NIC
 	 * name. A null list returns null, which leaves the table empty.
 	 */
 	private Vector getIPList(XNICInfoList nicList, XNICInfoList serverNICList) {
        if (nicList == null) return null;

        Vector IPList = new Vector();

        for (Enumeration enumInfo = nicList.enumNICInfos(); enumInfo.hasMoreElements();) {
             XNICInfo nic = (XNICInfo)enumInfo.nextElement();
             Vector row = new Vector();
        	 if (!isIBM) {
	             // A row starts selected unless its heartbeat IP matches a type-1 NIC on the
	             // server.
	             row.add(new Boolean(!isType1HeartbeatIP(nic.getHeartbeatIP(), serverNICList)));
        	 }
             row.add(nic.getClientConnectionIP());
             row.add(nic.getHeartbeatIP());
             String networkId = Util.getNetworkId(nic.getClientConnectionIP(), nic.getSubnet());
            row.add(networkId);
            row.add(nic.getName());
            IPList.add(row);
        }

        return IPList;
    }

    /**
     * Editor for the selection column. It reports the checkbox state as a Boolean so the model
     * stores the same type the renderer and swapIPs read.
     */
    class SelectionCellEditor extends DefaultCellEditor {
        JCheckBox m_chkbox = null;
        public SelectionCellEditor(JCheckBox chkbox) {
            super(chkbox);
            m_chkbox = chkbox;
        }

        public Object getCellEditorValue() {
            return new Boolean(m_chkbox.isSelected());
        }
    }

    /**
     * The first argument is the server that receives the request, and the third is the directory
     * name removed on it. processTask passes the partner's host name. It returns true in local
     * mode and false when the call throws or gives a nonzero result.
     */
    public boolean removePartenerServerDirectory(GuiSANBridge secondaryServer, SANConsoleRPC client,
                                                 String primaryServerName) {
		m_taskProcessDlg.setDialogText(Util.formatMessage(FailOverWizardStr.RemoveFOPartnerDirectory_text, secondaryServer.xsb.getName(), "\t"));

		if (!Global.isRemoteXML)  return true;

		XSANBridge xbridge = (XSANBridge)(secondaryServer.getXNode());
        int ret = 0;
        Debug.out(2L,"RmHA  ","remove server directory: "+primaryServerName+" on "+xbridge.getName());

        try {
            RemoveServerDirectoryArgs args = new RemoveServerDirectoryArgs(secondaryServer.getHandle(), primaryServerName.getBytes());
            ret = client.SANConsoleRPCRemoveServerDirectory_1(args);
        }catch(Exception e) {
            System.out.println("remove server directory: "+primaryServerName+" On "+xbridge.getName()+" error="+e.toString());
            return false;
        }
        return (ret == 0);
    }

    /**
     * Sets the server's failover status to 0 through one RPC. It returns true in local mode and
     * otherwise true only for a zero result.
     */
    private boolean informIPStorServerAboutFailoverSetup(GuiSANBridge guisb, SANConsoleRPC client) {
		m_taskProcessDlg.setDialogText(Util.formatMessage(FailOverWizardStr.informIPStorServerAboutFailoverSetup_text, guisb.xsb.getName(), "\t"));
        if (!Global.isRemoteXML)
        	return true;

        int ret = 0;
        try {
            SetIPStorServerInFailoverArgs args = new SetIPStorServerInFailoverArgs(guisb.getHandle(), 0);
            ret = ret = client.SANConsoleRPCSetIPStorServerInFailover_1(args);
        }catch(Exception e) {
            System.out.println("set failover setup status: "+guisb.getHostname()+" error - "+e.toString());
            return false;
        }
        return (ret == 0);
    }

    /**
     * True when IPStorServerList.validateServerConfig rejects the current wrappers. A side without
     * a bridge is passed as null.
     */
    boolean isConfigChanged()
    {
        GuiSANBridge guisbSecondary = null;
        if(m_SANBridgeSecondary != null){
        	guisbSecondary = (GuiSANBridge)m_SANBridgeSecondary.getUserObject();
        }
        GuiSANBridge guisbPrimary = null;
        if(m_SANBridgePrimary != null){
        	guisbPrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject();
        }
        return !(IPStorServerList.validateServerConfig(guisbPrimary,
                      guisbSecondary, 3, this, this.getTitle()));
    }

    // when remove failover on primary VT, clear the monitorWWPN for each target mode ports
 	void clearMonitorWWPN(XSANBridge bridge) {
		Enumeration enumPA = bridge.enumPhysicalAdapters();
		while (enumPA.hasMoreElements()) {
			XPhysicalAdapter xpa = (XPhysicalAdapter)enumPA.nextElement();
			// Only adapters in fibre channel target mode or with a target-mode alias are changed.
			if (!xpa.isFibreChannelTargetMode() && !xpa.hasTargetModeAlias()) continue;
			xpa.setMonitorWWPN(null);
        }
    }

    // when remove failover on secondary VT, clear the secondaryStandbyWWPN for each target mode ports
    // isSecondary: true-secondary server remove failover; false-partner server remove failover
 	void clearSecondaryStandbyWWPN(XSANBridge bridge, boolean isSecondary) {
		Enumeration enumPA = bridge.enumPhysicalAdapters();
		while (enumPA.hasMoreElements()) {
			XPhysicalAdapter xpa = (XPhysicalAdapter)enumPA.nextElement();
			// An adapter qualifies if it has a non-empty standby WWPN or at least one standby
			// alias. Its own WWPN is recorded for the FC port call before both standby settings
			// are cleared.
			if ((xpa.getSecondaryStandbyWWPN() != null && xpa.getSecondaryStandbyWWPN().length()>0) ||
			    xpa.getStandbyAliasWWPNCount() > 0) {
				if (isSecondary) 
	       			m_secondaryInitiatorList.add(xpa.getWWPN());
		       	else
	       			m_primaryInitiatorList.add(xpa.getWWPN());
				xpa.setSecondaryStandbyWWPN(null);
	   			xpa.setStandbyAliasWWPNList(null);
			}
        }
    }

	/**
	 * Runs only in remote mode with recorded ports. Each hex WWPN string becomes a WWPNPort and is
	 * sent with the server name and IP, and a missing IP is sent as an empty string.
	 */
	protected void setFCPortOnSecondaryServer() {
        if (!Global.isRemoteXML)
			return;

		if (m_secondaryInitiatorList.size() <= 0) return;

		WWPNPort[] initiator = new WWPNPort[m_secondaryInitiatorList.size()];
		for (int i=0;i<m_secondaryInitiatorList.size();i++)
			initiator[i] = new WWPNPort(Util.HexStrToBytes((String)m_secondaryInitiatorList.elementAt(i)));

 		GuiSANBridge guisb = (GuiSANBridge)m_SANBridgeSecondary.getUserObject();
		int ret = 0;

		String ipAddr = m_SANBridgeSecondary.getIPAddr();
		if (ipAddr == null) ipAddr = "";

        SetFCPortPropertiesArgs args = new SetFCPortPropertiesArgs(guisb.getHandle(),
			initiator, m_SANBridgeSecondary.getName().getBytes(), ipAddr.getBytes());
        try {
            ret = m_clientSecondary.SANConsoleRPCSetFCPortProperties_1(args);
        } catch(Exception e) { }
    }

	/**
	 * Same as the secondary variant for the primary server's ports, but it first updates the
	 * progress text, even in local mode.
	 */
	protected void setFCPortOnPrimaryServer() {
		m_taskProcessDlg.setDialogText(Util.formatMessage(FailOverWizardStr.SetFCPortOnPrimaryServer_text, m_SANBridgePrimary.getName(), "\t"));
        if (!Global.isRemoteXML)
			return;
		if (m_primaryInitiatorList.size() <= 0) return;

		WWPNPort[] initiator = new WWPNPort[m_primaryInitiatorList.size()];
		for (int i=0;i<m_primaryInitiatorList.size();i++)
			initiator[i] = new WWPNPort(Util.HexStrToBytes((String)m_primaryInitiatorList.elementAt(i)));

 		GuiSANBridge guisb = (GuiSANBridge)m_SANBridgePrimary.getUserObject();
		int ret = 0;

		String ipAddr = m_SANBridgePrimary.getIPAddr();
		if (ipAddr == null) ipAddr = "";

        SetFCPortPropertiesArgs args = new SetFCPortPropertiesArgs(guisb.getHandle(),
			initiator, m_SANBridgePrimary.getName().getBytes(), ipAddr.getBytes());
        try {
            ret = m_clientPrimary.SANConsoleRPCSetFCPortProperties_1(args);
        } catch(Exception e) { }
    }

	// log the result of the failover removal
    void addRemoveFailoverStatus(boolean isSuccessful) {
    	// Writes one status entry, using the primary's wrapper when known and otherwise the
    	// secondary's. Success uses level 0 and failure level 2, with both server names filled
    	// into the message.
    	if (m_primaryServerName == null || m_secondaryServerName == null) return;

		GuiSANBridge guisb = null;
		if (m_SANBridgePrimary != null) 
			guisb = (GuiSANBridge)m_SANBridgePrimary.getUserObject();
		else if (m_SANBridgeSecondary != null) 
			guisb = (GuiSANBridge)m_SANBridgeSecondary.getUserObject();

		if (guisb == null) return;

        if (isSuccessful)
            ((IConsoleFrame)Global.frame).addStatusInfo(guisb,
                Util.formatMessage(FailOverWizardStr.RemoveFailoverStatusSuccessful_text, 
                	m_primaryServerName + "\t" + m_secondaryServerName, "\t"), 0);
        else
            ((IConsoleFrame)Global.frame).addStatusInfo(guisb,
                Util.formatMessage(FailOverWizardStr.RemoveFailoverStatusFailed_text, 
                	m_primaryServerName + "\t" + m_secondaryServerName, "\t"), 2);
	}

	// true if the logged-in secondary server still has resources
	boolean SecondaryServerHasResources(){
        // Returns false when the secondary is not logged in. The mutual-box handler checks login
        // before it calls this.
        if (m_SANBridgeSecondary != null)
            return SANFailOverDataSource.doesServerHasResources(m_SANBridgeSecondary);
        else
            return false;
	}
	
	// remove the client connection and heartbeat IP aliases of the failover NICs
    void removeServerIPAliases(XSANBridge xsb, XNICInfoList nicInfoList) {
        XProperties xprops = xsb.getProperties();
        // With no properties nothing is removed. Otherwise both the client and heartbeat aliases
        // of each NIC are removed when found, and missing ones are skipped.
        if (xprops == null) return;
        XIPAliasing xipa = xprops.getIPAliasing();
        XIPAddress xip = null;

        for (Enumeration enumNICs = nicInfoList.enumNICInfos();enumNICs.hasMoreElements();){
            XNICInfo xnic = (XNICInfo)enumNICs.nextElement();
            if (xnic == null) continue;

            xip = xipa.findIPAddress(xnic.getClientConnectionIP());
            if (xip != null) xipa.removeIPAddress(xip);

            xip = xipa.findIPAddress(xnic.getHeartbeatIP());
            if (xip != null) xipa.removeIPAddress(xip);
        }
    }

	/**
	 * Table model that also knows its table and the server NIC list, so the selection cell of a
	 * row can be locked by its monitor IP.
	 */
	class NICInfoDataTableModel extends DataTableModel {
		XNICInfoList serverNICInfoList = null;
        DataTable dataTable = null;

		public NICInfoDataTableModel(DataTableColumns dataTableColumns) {
			super(dataTableColumns);
		}

		public void setNICInfo(DataTable table, XNICInfoList nicList) {
			serverNICInfoList = nicList;
			dataTable = table;
		}

		/**
		 * Reads the NIC at the same index as the row, so it assumes the table rows follow the
		 * server list order.
		 */
		public String getName(int row) {
			return serverNICInfoList.getNICInfo(row).getName();
		}

        /**
         * A selection cell is editable unless the row's monitor IP matches a type-1 NIC on the
         * server. All other cells follow the base model.
         */
        public boolean isCellEditable(int nRow, int nColumn) {
			if (serverNICInfoList != null && dataTable != null &&
				nColumn == dataTable.getColumnIndex(FailOverWizardStr.IPColumn_IP_Selected)) {

				String hbIP = (String)dataTable.getValueAt(nRow, dataTable.getColumnIndex(FailOverWizardStr.IPColumn_MonitorIP));

				return !RemoveFailOverDialog.this.isType1HeartbeatIP(hbIP, serverNICInfoList);
			} else
			 	return super.isCellEditable(nRow, nColumn);
        }
	}

	// test data for local mode
	private XNICInfoList getLocalNICInfoList(int nList) {
		// Sample data for local mode: list 1 for the primary, list 2 for the secondary, each with
		// four NICs on one subnet. The third NIC has type 2 and the fourth type 1. Any other
		// number returns null.
		if (nList == 1) {
        	XNICInfoList list = new XNICInfoList();
			
	        XNICInfo nic = new XNICInfo();
	        nic.setSubnet("255.255.255.0");
	        nic.setClientConnectionIP("10.1.1.1");
	        nic.setHeartbeatIP("");
			list.add(nic);

	        XNICInfo nic2 = new XNICInfo();
	        nic2.setSubnet("255.255.255.0");
	        nic2.setClientConnectionIP("10.1.2.1");
	        nic2.setHeartbeatIP("");
			list.add(nic2);
	
	        XNICInfo nic3 = new XNICInfo();
	        nic3.setSubnet("255.255.255.0");
	        nic3.setClientConnectionIP("10.1.3.1");
	        nic3.setHeartbeatIP("");
	        nic3.setType(2);
			list.add(nic3);

	        XNICInfo nicx = new XNICInfo();
	        nicx.setSubnet("255.255.255.0");
	        nicx.setClientConnectionIP("10.1.3.11");
	        nicx.setHeartbeatIP("");
	        nicx.setType(1);
			list.add(nicx);

			return list;
		} else if (nList == 2) {
        	XNICInfoList list = new XNICInfoList();
			
	        XNICInfo nic = new XNICInfo();
	        nic.setSubnet("255.255.255.0");
	        nic.setClientConnectionIP("10.1.1.2");
	        nic.setHeartbeatIP("");
			list.add(nic);

	        XNICInfo nic2 = new XNICInfo();
	        nic2.setSubnet("255.255.255.0");
	        nic2.setClientConnectionIP("10.1.2.2");
	        nic2.setHeartbeatIP("");
			list.add(nic2);
	
	        XNICInfo nic3 = new XNICInfo();
	        nic3.setSubnet("255.255.255.0");
	        nic3.setClientConnectionIP("10.1.3.2");
	        nic3.setHeartbeatIP("");
	        nic3.setType(2);
			list.add(nic3);

	        XNICInfo nicx = new XNICInfo();
	        nicx.setSubnet("255.255.255.0");
	        nicx.setClientConnectionIP("10.1.3.22");
	        nicx.setHeartbeatIP("");
	        nicx.setType(1);
			list.add(nicx);

			return list;
		}
		return null;
	}
}

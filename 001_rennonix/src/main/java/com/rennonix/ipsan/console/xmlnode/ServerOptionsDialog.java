package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSDirectionButton;
import com.rennonix.ipsan.console.widget.FSDirectionKeyEventListener;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.widget.FSNumericTextField;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.console.widget.NetmaskTextField;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XProperties;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class ServerOptionsDialog extends FSJDialog implements FSDirectionKeyEventListener,
        SupportContextHelp {

    static final int DEFAULT_WIDTH = 520;

    static final int DEFAULT_HEIGHT = 440;

    static final int DEFAULT_BTN_PANEL_HEIGHT = 50;

    static final int PANEL_MARGIN = 10;

    static final int VERTICAL_SPACE = 15;

    static final int SMALL_VERTICAL_SPACE = 5;

    static final int BIG_RIGHT_MARGIN = 140;

    static final int TEXTFIELD_WIDTH = 50;

    static final int NUMERICFIELD_WIDTH = 20;

    static final int STATISTIC_MAX_INTERVAL = 30;

    static final int DEFAULT_TAB_PANEL_WIDTH = 500;

    static final int DEFAULT_TAB_PANEL_HEIGHT = 340;

    static final int DATAFIELD_TYPE_ALPHANUMERIC = 0;

    static final int DATAFIELD_TYPE_PASSWORD = 1;

    static final int DATAFIELD_TYPE_NUMERIC = 2;

    static final int DATAFIELD_TYPE_NUMERIC_WITH_SPIN = 3;

    static final int DATAFIELD_TYPE_IP = 4;

    static final int DATAFIELD_TYPE_DATE = 5;

    static final int DATAFIELD_TYPE_TIME = 6;

    boolean m_isInitialXBoot = false;

    boolean m_isInitialBMR = false;

    static final int MAX_REPORTS = 1000;

    static final int DEFAULT_REPORTS_TO_KEEP = 30;

    static final int DEFAULT_DAYS_TO_KEEP_REPORTS = 30;

    static final boolean DEFAULT_AUTOPURGE = true;

    static final int MAX_LOGFILESIZE = 500;

    static final int MAX_LOGFILELIFE = 365;

    static final int DEFAULT_STATISTIC_REFRESH_RATE = 1;

    static final int DEFAULT_MIRROR_NUMBER_CMD = 2;

    static final int DEFAULT_MIRROR_BLOCK_SIZE = 64;

    static final int DEFAULT_REPL_WINDOW_SIZE = 300;

    /**
     * Forwards close requests only when they come from this dialog itself.
     */
    class OptWindow extends WindowAdapter {
        public void windowClosing(WindowEvent e) {
            Object obj = e.getSource();
            if (obj == ServerOptionsDialog.this) {
                ServerOptionsDialog_windowClosing(e);
            }
        }
    }

    /**
     * One listener shared by OK and Cancel, told apart by event source.
     */
    class OptAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            Object obj = e.getSource();

            if (obj == btnCancel) {
                btnCancel_actionPerformed(e);
            } else if (obj == btnOk) {
                btnOk_actionPerformed(e);
            }
        }

    }

    /**
     * List model over a Vector of server IPs. It only reports changes; callers mutate the Vector
     * and then call the matching notify method.
     */
    class IPListModel extends AbstractListModel {

        Vector m_IPs = null;

        public IPListModel(Vector IPList) {
            m_IPs = IPList;
        }

        public Object getElementAt(int index) {
            if (isValidIndex(index))
                return m_IPs.elementAt(index);
            // An out-of-range index yields an empty string instead of throwing.
            return "";
        }

        public int getSize() {
            return m_IPs.size();
        }

        public void refreshData(Vector newData) {
            m_IPs = newData;
            // With an empty Vector the range end is -1.
            fireContentsChanged(this, 0, m_IPs.size() - 1);
        }

        public void deleteEntry(int index) {
            // Only notifies listeners; the entry must already be removed from the Vector.
            fireIntervalRemoved(this, index, index);
        }

        public void addEntry(int index) {
            // Only notifies listeners; the entry must already be inserted at index.
            fireIntervalAdded(this, index, index);
        }

        public void refreshEntries() {
            // Reports the whole Vector as newly added; an empty Vector gives the range 0 to -1.
            fireIntervalAdded(this, 0, m_IPs.size() - 1);
        }

        boolean isValidIndex(int index) {
            if (index < 0 || index >= m_IPs.size())
                return false;
            return true;
        }
    }

    Vector content = new Vector();

    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);

    BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);

    EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

    JTabbedPane serverOptionsTabbedPane = new JTabbedPane();

    JPanel panelActions = new JPanel();

    JButton btnOk = new JButton();

    JButton btnCancel = new JButton();

    JPanel serverIPsPanel = new JPanel();

    JPanel eventLogParamsPanel = new JPanel();

    JPanel activityLogParamsPanel = new JPanel();

    JPanel reportFileParamsPanel = new JPanel();

    JPanel snmpParamsPanel = new JPanel();

    JPanel nasParamsPanel = new JPanel();

    JPanel fcOptionsPanel = new JPanel();

    JPanel iscsiParamsPanel = new JPanel();

    JPanel nasActivityLogPanel = new JPanel();

    JPanel statisticParamsPanel = new JPanel();

    JPanel performanceParamsPanel = new JPanel();

    JPanel autoSaveConfigPanel = new JPanel();

    JPanel storageThresholdPanel = new JPanel();

    JPanel remoteBootPanel = new JPanel();

    IPTextField ipTF_DNS;

    NetmaskTextField ipTF_Mask;

    IPTextField ipTF_Gateway;

    JCheckBox m_jcbEnableDHCP = new JCheckBox(XmlNodeStr.IBMR_EnableDHCP);

    IPTextField ipTF_IPRangeStart;

    IPTextField ipTF_IPRangeEnd;

    JCheckBox m_jcbSelfReg = new JCheckBox(XmlNodeStr.IBMR_ClientSelfRegistration);

    JPanel m_jpSelfReg = new JPanel();

    JRadioButton m_jrbPercentage = new JRadioButton(XmlNodeStr.IBMR_Used_disk_size);

    JRadioButton m_jrbExactSize = new JRadioButton(XmlNodeStr.IBMR_Original_disk_size);

    JRadioButton m_jrbSpecifySize = new JRadioButton(XmlNodeStr.IBMR_Fixed_disk_size);

    ButtonGroup m_diskBG = new ButtonGroup();

    final JTable m_tableSNMP = new FSJTable();

    final MyTableModel m_snmpModel = new MyTableModel();

    JPanel m_snmpTablePanel = new JPanel();

    final JDialog parent = this;

    Vector m_serverList = null;

    JButton btnAddSnmp;

    JButton btnEditSnmp;

    JButton btnDelSnmp;

    /**
     * Field initializers run before the constructor body, so these fields are built before
     * initDialog.
     */
    FSNumericTextField m_fsNumPercentage = createFSNumericTextField("0",
            XmlNodeStr.IBMR_Original_disk_size);

    FSNumericTextField m_fsNumSpecifySize = createFSNumericTextField("1000",
            XmlNodeStr.IBMR_Fixed_disk_size);

    FSNumericTextField m_fsNumMaxSize = createFSNumericTextField("0",
            XmlNodeStr.IBMR_MaximumDiskSize);

    JLabel lblServerIPs = null;

    JList listServerIPs = new JList();

    JButton btnAdd = new JButton();

    JButton btnDel = new JButton();

    FSDirectionButton btnUp = new FSDirectionButton(0);

    FSDirectionButton btnDn = new FSDirectionButton(1);

    FSJSpinner txtFldMaxActivityFileSize = null;

    FSJSpinner txtFldActivityLogLife = null;

    JComboBox comboActionsForSizeLimit = new JComboBox();

    FSJSpinner txtFldNASMaxActivityFileSize = null;

    FSJSpinner txtFldNASActivityLogLife = null;

    FSJSpinner txtFldMaxReportFiles = null;

    JCheckBox chkboxAutoPurgeReports = new JCheckBox();

    FSJSpinner txtFldReportFileLife = null;

    static final int DEFAULT_ERRORLEVEL = 3;

    static final int DEFAULT_LOGFILESIZE = 8;

    static final int DEFAULT_LOGFILELIFE = 30;

    /**
     * With errorLevels below, index 3 is "Warning".
     */
    static final int DEFAULT_ACTIONTOTAKE = 1;

    // Event Notification
    String[] errorLevels = {
            "None", "Critical", "Error", "Warning", "Informational"
    };

    JComboBox comboErrorLevels = new JComboBox(errorLevels);

    JTextField txtSysName = new JTextField(20);

    JTextField txtSysLocation = new JTextField(20);

    JTextField txtSysContact = new JTextField(20);

    JList listBox = null;

    JScrollPane spane = null;

    Vector filterList = new Vector();

    JButton btnAddFilter;

    JButton btnDelFilter;

    JButton btnModifyFilter;

    // Automatic Save Configuration
    String[] dayValues = {
            "1", "2", "3", "4", "5", "6", "7"
    };

    String[] hourValues = {
            "1", "2", "3", "4", "6", "8", "12", "24"
    };

    String[] minuteValues = {
            "5", "6", "10", "12", "15", "20", "30", "60"
    };

    /**
     * Copies count starts at 0 and stays between 0 and 100 in steps of 1.
     */
    SpinnerNumberModel txtNumCopiesModel = new SpinnerNumberModel(0, 0, 100, 1);

    final JCheckBox chkAutoSave = new JCheckBox(XmlNodeStr.chkEnableAutoSaveConfig_text);

    final JTextField txtTargetName = new JTextField(20);

    final JTextField txtFtpPort = new JTextField(3);

    final JTextField txtTargetDir = new JTextField(20);

    final JTextField txtUsername1 = new JTextField(20);

    JPasswordField txtPassword1 = new JPasswordField("sometwentycharacters", 23);

    JPasswordField txtConfirm1 = new JPasswordField("sometwentycharacters", 23);

    final FSJSpinner txtNumCopies = new FSJSpinner();

    final JComboBox comboIntervalValues = new JComboBox();

    final JComboBox comboInterval = new JComboBox();

    JLabel lblPasswdMatched1 = new JLabel("");

    JLabel lblSpaces23 = new JLabel("                       ");

    private boolean passwdChanged1 = true;

    FSJTable m_tableFC = null;

    JPanel m_fcTablePanel = null;

    JTextArea m_txtAreaFCPadding = null;

    JCheckBox chkboxEnableNAS = new JCheckBox();

    JCheckBox chkboxEnableFC = new JCheckBox();

    FSJSpinner txtFldStatsRefreshRate = null;

    FSJSpinner txtFldMirrorNumCmd = null;

    JComboBox txtFldMirrorBlockSize = null;

    FSJSpinner txtFldReplWinSize = null;

    JCheckBox chkboxReplMicroScan = null;

    FSJSpinner txtFldLatency = null;

    JTextField txtPipeSize = null;

    FSJSpinner txtFldPipePercentage = null;

    static final int LATENCY_MIN = 1;

    static final int LATENCY_MAX = 200;

    static final int PIPESIZE_MIN = 1;

    static final int PIPESIZE_MAX = 1000;

    static final int PIPEPERCENT_MIN = 1;

    static final int PIPEPERCENT_MAX = 100;

    FSJSpinner txtFldThreshold = null;

    /**
     * Threshold is limited to 50..99 and defaults to 90.
     */
    static final int THRESHOLD_MIN = 50;

    static final int THRESHOLD_DFT = 90;

    static final int THRESHOLD_MAX = 99;

    private Frame m_parentFrame = null;

    GuiSANBridge m_guiSANBridge = null;

    XSANBridge m_SANBridge = null;

    XProperties m_props = null;

    Vector m_serverIPsSave = new Vector();

    Vector m_serverIPs = new Vector();

    /**
     * The model wraps the same Vector object as m_serverIPs, so edits to m_serverIPs show in the
     * list once an event is fired.
     */
    IPListModel serverIPListModel = new IPListModel(m_serverIPs);

    FCOptionsModel m_fcModel = null;

    Vector m_fcOptionsList = null;

    String[] ActivityLogActions = {
        XmlNodeStr.RemoveOldLog_text,
        };

    Font m_font = ConsoleFontTable.Dialog_Plain_12;

    Font m_boldfont = ConsoleFontTable.Dialog_Bold_12;

    Color m_textColor = ConsoleFontTable.getFontColor();

    // iSNS Server
    JCheckBox m_chkboxUseISNS = null;

    IPTextField m_txtFldISNSIP = null;

    SANHost m_sanHost = null;

    /**
     * Runs as a field initializer before the constructor body, so Global.frame must already be a
     * ConsoleFrame.
     */
    AccessibilityPackage m_accPkg = ((ConsoleFrame) Global.frame).getAccessibilityPackage();

    /**
     * Creates a server options dialog given a frame parent and GuiSANBridge.
     * 
     * @param parentFrame Parent frame.
     * @param guisb GuiSANBridge object.
     * @param xBootEnabled Whether the dialog is opened for enabling xBoot.
     */
    public ServerOptionsDialog(Frame parentFrame, GuiSANBridge guisb, boolean xBootEnabled) {
        super(parentFrame);
        // Must be set before initDialog, which reads it to choose the title and tabs.
        m_isInitialXBoot = xBootEnabled;
        initDialog(parentFrame, guisb);
    }

    /**
     * Leaves m_isInitialXBoot false, so this opens either the normal options or BMR mode,
     * depending on the global BMR flag.
     */
    public ServerOptionsDialog(Frame parentFrame, GuiSANBridge guisb) {
        super(parentFrame);
        initDialog(parentFrame, guisb);
    }

    /**
     * Shared setup for both constructors. Global.basicBmrOperEnabled is read once here, so later
     * changes to it do not affect tabs or title.
     */
    private void initDialog(Frame parentFrame, GuiSANBridge guisb) {
        m_isInitialBMR = Global.basicBmrOperEnabled;

        m_parentFrame = parentFrame;
        m_guiSANBridge = guisb;
        // getXNode() must return an XSANBridge here, or the cast throws ClassCastException.
        m_SANBridge = (XSANBridge) m_guiSANBridge.getXNode();
        m_props = m_SANBridge.getProperties();

        Util.setLabelFont(serverOptionsTabbedPane);

        setModal(true);
        setResizable(true);
        // Title priority is BMR, then xBoot, then the plain options title, so BMR wins when both
        // flags are set.
        if (m_isInitialBMR) {
            setTitle(XmlNodeStr.GuiSANBridge_Enable_BMR + " [ " + m_SANBridge.getName() + " ]");
        } else {
            if (m_isInitialXBoot) {
                setTitle(XmlNodeStr.GuiSANBridge_Enable_xBoot + " [ " + m_SANBridge.getName()
                        + " ]");
            } else {
                setTitle(XmlNodeStr.ServerOptionsDialog_title + "[ " + m_SANBridge.getName()
                        + " ]");
            }
        }
        // Closing via the window frame does nothing by itself; OptWindow routes it to
        // ServerOptionsDialog_windowClosing.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        getContentPane().setLayout(new BorderLayout());

        // The dialog is modal, so the caller's later setVisible(true) blocks until it is closed.
        setVisible(false);

        serverOptionsTabbedPane.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));
        getContentPane().add("Center", serverOptionsTabbedPane);
        serverOptionsTabbedPane.setBounds(PANEL_MARGIN, PANEL_MARGIN, 490, 360);

        panelActions.setLayout(new GridBagLayout());
        panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
        // Placed just below the tab pane: 10 + 360 = 370 from the top.
        panelActions.setBounds(PANEL_MARGIN, serverOptionsTabbedPane.getHeight() + PANEL_MARGIN,
                490, DEFAULT_BTN_PANEL_HEIGHT);

        getContentPane().add("South", panelActions);

        btnOk.setBorder(bevelBorderRaised);
        btnOk.setText(CommonStr.btnOk_text);
        // The mnemonic is the first character of the localized string, so that string must not be
        // empty or charAt(0) throws.
        btnOk.setMnemonic((int) XmlNodeStr.ServerOptionsDialog_Mnemonic_btnOk.charAt(0));
        // OK takes all the spare width (weightx 1.0, anchored east), which pushes OK and Cancel
        // together to the right edge.
        panelActions.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 54, 6));
        // Enter anywhere in the dialog triggers OK.
        getRootPane().setDefaultButton(btnOk);
        btnCancel.setBorder(bevelBorderRaised);
        btnCancel.setText(CommonStr.btnCancel_text);
        btnCancel.setMnemonic((int) XmlNodeStr.ServerOptionsDialog_Mnemonic_btnCancel.charAt(0));
        panelActions.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 9, 10, 0), 44, 6));

        Util.setButtonFont(btnOk);
        Util.setButtonFont(btnCancel);

        createServerIPsPanel();

        createActivityLogParamsPanel();

        createReportFileParamsPanel();
        createSnmpParamsPanel();

        // Support Basic BMR
        m_props.getBMROption();
        // The remote boot panel is built if either BMR or xBoot is active, now or as the reason
        // for opening. Only one tab label is used for it below.
        if (m_guiSANBridge.getSANBridge().isBMREnabled() || m_isInitialBMR
                || m_guiSANBridge.getSANBridge().isXBootEnabled() || m_isInitialXBoot) {
            createBMRPanel();
        }
        // The general tabs appear only for a normal options session. They are hidden when the
        // dialog is opened to enable BMR or xBoot, and on a BMR appliance.
        if (!m_isInitialBMR && !m_guiSANBridge.isBMRAppliance() && !m_isInitialXBoot) {
            if (isServerIPsTabEnabled()) {
                serverOptionsTabbedPane.add(XmlNodeStr.ServerIPs_tab_text, serverIPsPanel);
            }
            serverOptionsTabbedPane.add(XmlNodeStr.ActivityLogParams_tab_text,
                    activityLogParamsPanel);
            serverOptionsTabbedPane.add(XmlNodeStr.SnmpParams_tab_text, snmpParamsPanel);
        }
        // xBoot takes precedence, so remoteBootPanel is added at most once, under either the DHCP
        // label or the BMR label.
        if (m_guiSANBridge.getSANBridge().isXBootEnabled() || m_isInitialXBoot) {
            serverOptionsTabbedPane.add(XmlNodeStr.NetworkConfigDialog_DHCP_label, remoteBootPanel);
        } else {
            if (m_guiSANBridge.getSANBridge().isBMREnabled() || m_isInitialBMR) {
                serverOptionsTabbedPane.add(XmlNodeStr.IBMR_Label, remoteBootPanel);
            }
        }

        // The NAS and statistic panels are built whenever the feature is enabled, but their tabs
        // follow the same normal-session rule as the general tabs.
        if (m_SANBridge.isNASEnabled()) {
            createNASActivityLogPanel();
            if (!m_isInitialBMR && !m_guiSANBridge.isBMRAppliance() && !m_isInitialXBoot) {
                serverOptionsTabbedPane.add(XmlNodeStr.NMP_ActivityLogPanelTab_text,
                        nasActivityLogPanel);
            }
        }

        if (m_SANBridge.isStatisticEnabled()) {
            createStatisticParamsPanel();
            if (!m_isInitialBMR && !m_guiSANBridge.isBMRAppliance() && !m_isInitialXBoot) {
                serverOptionsTabbedPane.add(XmlNodeStr.Statistic_ParamsPanelTab_text,
                        statisticParamsPanel);
            }
        }

        createPerformanceParamsPanel();
        if (m_SANBridge.supportLatency()) {
        }

        createAutoSaveConfigPanel();

        SANHost sanHost = m_guiSANBridge.getHost();
        // The auto-save panel is always built, but its tab needs server support, a non-null
        // auto-save option and a host that is not PCDL.
        if (m_SANBridge.supportAutoSaveConfigOption()
                && m_props.getAutoSaveConfigOption() != null && !sanHost.isPCDL()) {
            serverOptionsTabbedPane.add(XmlNodeStr.AutoSaveConfig_PanelTab_text,
                    autoSaveConfigPanel);
        }
        
        //Storage Threshold
        createStorageThresholdPanel();
        // Both server support and a non-null storage option are required before the threshold tab
        // is shown.
        if (m_SANBridge.supportStorageThreshold() && m_props.getStorageOption()!=null) 
            serverOptionsTabbedPane.add(XmlNodeStr.StorageThreshold_PanelTab_text,
                    storageThresholdPanel);

        ServerOptionsDialog.OptWindow aOptWindow = new ServerOptionsDialog.OptWindow();
        addWindowListener(aOptWindow);

        ServerOptionsDialog.OptAction lOptAction = new ServerOptionsDialog.OptAction();
        btnCancel.addActionListener(lOptAction);
        btnOk.addActionListener(lOptAction);

        if (m_guiSANBridge.getSANBridge().isBMREnabled() || m_isInitialBMR) {
            pack();
        }

        setResizable(true);

        // Final sizing after all tabs are added, so the dialog fits the largest tab present.
        pack();

    }

}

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
import com.rennonix.ipsan.xmlconfig.XIPAddress;
import com.rennonix.ipsan.xmlconfig.XLog;
import com.rennonix.ipsan.xmlconfig.XReport;
import java.awt.Component;
import java.util.Enumeration;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XBMROption;
import com.rennonix.ipsan.xmlconfig.XDHCPOption;
import com.rennonix.ipsan.xmlconfig.XSelfRegistrationPolicy;
import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.rpc.SNMPGetTrapSink2Res;
import com.rennonix.ipsan.rpc.SNMPGetTrapSinkRes;
import com.rennonix.ipsan.xmlconfig.XSNMP;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.Box;
import javax.swing.DefaultCellEditor;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import com.rennonix.ipsan.xmlconfig.NNASProperties;
import com.rennonix.ipsan.xmlconfig.XFibreChannelOption;
import com.rennonix.ipsan.xmlconfig.XIPAliasing;
import com.rennonix.ipsan.xmlconfig.XISCSIOption;
import com.rennonix.ipsan.xmlconfig.XNASOption;
import javax.swing.table.TableCellRenderer;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.rpc.AddEventLogRec;
import com.rennonix.ipsan.rpc.Arg;
import com.rennonix.ipsan.rpc.ISCSISetPropertyArgs;
import com.rennonix.ipsan.rpc.SNMPSetTrapSink2Args;
import com.rennonix.ipsan.rpc.SNMPSetTrapSinkArgs;
import com.rennonix.ipsan.rpc.SetAutoSaveConfigOption2Args;
import com.rennonix.ipsan.rpc.SetServerPropertyArgs;
import com.rennonix.ipsan.rpc.TrapSink;
import com.rennonix.ipsan.util.Cookie;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.util.UUEncode;
import com.rennonix.ipsan.xmlconfig.XAutoSaveConfigOption;
import com.rennonix.ipsan.xmlconfig.XStorageOption;
import com.rennonix.ipsan.rpc.SetAutoSaveConfigOptionArgs;
import com.rennonix.ipsan.xmlconfig.XFailoverPrimary;
import com.rennonix.ipsan.xmlconfig.XFailoverSecondary;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import java.awt.Dialog;
import java.awt.Point;
import com.rennonix.ipsan.console.widget.DirectionKeyEvent;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.rpc.GetServerWWPNsRes;
import java.awt.Polygon;
import java.awt.event.KeyEvent;
import javax.swing.ImageIcon;
import com.rennonix.ipsan.console.widget.FSCheckBoxPanel;
import com.rennonix.ipsan.rpc.NASSetXMLConfigArgs;
import java.awt.event.KeyAdapter;
import javax.swing.DefaultComboBoxModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import com.rennonix.ipsan.rpc.SetStatisticIntervalArgs;
import com.rennonix.ipsan.xmlconfig.XReplicationOption;

/**
 * Implements FSDirectionKeyEventListener so key events on the up and down buttons of the server IP
 * list come back to DirectionKeyPressed, and SupportContextHelp so contextHelpURL can pick a help
 * anchor from the selected tab.
 */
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

    /**
     * saveStatisticParams and createStatisticParamsPanel write the same cap of 30 as a literal, so
     * changing this constant alone does not move either limit.
     */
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

    /**
     * Set only by the three-argument constructor, before initDialog reads it. When true the title
     * changes, the DHCP tab is added, the regular tabs are left out, and saveServerOptions stops
     * after updating the in-memory properties without sending anything to the server.
     */
    boolean m_isInitialXBoot = false;

    /**
     * Copied from Global.basicBmrOperEnabled at the start of initDialog. It wins over the xBoot
     * flag when choosing the title and, like that flag, makes saveServerOptions return right after
     * the local property update.
     */
    boolean m_isInitialBMR = false;

    /**
     * Ceiling named for the report count; the report spinner in createReportFileParamsPanel is
     * created without a range, so this constant does not limit it.
     */
    static final int MAX_REPORTS = 1000;

    static final int DEFAULT_REPORTS_TO_KEEP = 30;

    static final int DEFAULT_DAYS_TO_KEEP_REPORTS = 30;

    /**
     * Matches the initial value of bAutoPurge in createReportFileParamsPanel, which is kept when
     * the properties carry no report section.
     */
    static final boolean DEFAULT_AUTOPURGE = true;

    static final int MAX_LOGFILESIZE = 500;

    static final int MAX_LOGFILELIFE = 365;

    static final int DEFAULT_STATISTIC_REFRESH_RATE = 1;

    /**
     * Matches the fallback used by createPerformanceParamsPanel_old when the stored mirror command
     * count is below 1.
     */
    static final int DEFAULT_MIRROR_NUMBER_CMD = 2;

    /**
     * Matches the fallback block size, in KB, that createPerformanceParamsPanel_old uses when the
     * stored size is not a power of two between 1 and 256.
     */
    static final int DEFAULT_MIRROR_BLOCK_SIZE = 64;

    /**
     * Matches the fallback replication window, in packets, that createPerformanceParamsPanel_old
     * uses when the stored window is below 1.
     */
    static final int DEFAULT_REPL_WINDOW_SIZE = 300;

    /**
     * The dialog is set to DO_NOTHING_ON_CLOSE, so this listener is the only path by which the
     * window's close box dismisses it; closing discards edits just as Cancel does.
     */
    class OptWindow extends WindowAdapter {
        /**
         * The source check lets this adapter ignore close events from any other window it might be
         * attached to.
         */
        public void windowClosing(WindowEvent e) {
            Object obj = e.getSource();
            if (obj == ServerOptionsDialog.this) {
                ServerOptionsDialog_windowClosing(e);
            }
        }
    }

    /**
     * One instance is attached to both OK and Cancel and tells them apart by comparing the event
     * source with the two button fields.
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
     * List model that reads straight from a Vector it does not copy; callers change the Vector
     * themselves and then call addEntry, deleteEntry or refreshEntries to fire the matching event,
     * so the change must come first or the list paints stale rows.
     */
    class IPListModel extends AbstractListModel {

        /**
         * Holds the same Vector object as the dialog's m_serverIPs, so edits made through the
         * dialog field show up here without any copy.
         */
        Vector m_IPs = null;

        public IPListModel(Vector IPList) {
            m_IPs = IPList;
        }

        /**
         * Out-of-range indexes return an empty string instead of throwing, which keeps a renderer
         * asking for a just-removed row from failing.
         */
        public Object getElementAt(int index) {
            if (isValidIndex(index))
                return m_IPs.elementAt(index);
            return "";
        }

        public int getSize() {
            return m_IPs.size();
        }

        /**
         * Swaps in a new backing Vector and reports the whole new range changed;
         * createServerIPsPanel passes the same Vector it already holds.
         */
        public void refreshData(Vector newData) {
            m_IPs = newData;
            fireContentsChanged(this, 0, m_IPs.size() - 1);
        }

        /**
         * Fires only the removal event; the element must already have been taken out of the
         * Vector, as btnDel_actionPerformed does just before calling it.
         */
        public void deleteEntry(int index) {
            fireIntervalRemoved(this, index, index);
        }

        /**
         * Fires only the insertion event for an element the caller has already appended, as
         * btnAdd_actionPerformed does with the last index.
         */
        public void addEntry(int index) {
            fireIntervalAdded(this, index, index);
        }

        public void refreshEntries() {
            // Reports the whole Vector as changed; an empty Vector gives the range 0 to -1.
            fireContentsChanged(this, 0, m_IPs.size() - 1);
        }

        /**
         * Accepts 0 through size minus 1; with an empty Vector every index is invalid.
         */
        boolean isValidIndex(int index) {
            if (index < 0 || index >= m_IPs.size())
                return false;
            return true;
        }
    }

    /**
     * Rows of the SNMP trap sink table, each an Object array of server and community indexed by
     * COL_SERVER and COL_COMMUNITY. MyTableModel reads and edits it, and saveServerOptions turns
     * it into TrapSink records.
     */
    Vector content = new Vector();

    /**
     * One border instance is shared by several buttons and fields across the panels.
     */
    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);

    BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);

    EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

    /**
     * Tabs are added conditionally in initDialog, so indexOfTab in validateValues can return -1
     * for a panel that was built but not shown.
     */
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

    /**
     * Created in createBMRPanel only and null until then; saveServerOptions reads the DHCP fields
     * only when m_jcbEnableDHCP is selected, and only createBMRPanel sets that box from the
     * properties.
     */
    IPTextField ipTF_DNS;

    NetmaskTextField ipTF_Mask;

    IPTextField ipTF_Gateway;

    /**
     * Drives the enabled state of the five DHCP address fields through the listener added in
     * createBMRPanel.
     */
    JCheckBox m_jcbEnableDHCP = new JCheckBox(XmlNodeStr.IBMR_EnableDHCP);

    IPTextField ipTF_IPRangeStart;

    IPTextField ipTF_IPRangeEnd;

    /**
     * createBMRPanel selects and hides this box, so whenever that panel exists the disk creation
     * policy is treated as always on; without the panel it stays unselected and validateValues
     * skips the disk size check.
     */
    JCheckBox m_jcbSelfReg = new JCheckBox(XmlNodeStr.IBMR_ClientSelfRegistration);

    JPanel m_jpSelfReg = new JPanel();

    /**
     * Saved as policy type 1; createBMRPanel selects it for stored types 0 and 1.
     */
    JRadioButton m_jrbPercentage = new JRadioButton(XmlNodeStr.IBMR_Used_disk_size);

    JRadioButton m_jrbExactSize = new JRadioButton(XmlNodeStr.IBMR_Original_disk_size);

    JRadioButton m_jrbSpecifySize = new JRadioButton(XmlNodeStr.IBMR_Fixed_disk_size);

    /**
     * Makes the three disk policy radio buttons mutually exclusive once createBMRPanel adds them.
     */
    ButtonGroup m_diskBG = new ButtonGroup();

    /**
     * Its model is m_snmpModel, so row indexes from getSelectedRow address rows of the content
     * Vector.
     */
    final JTable m_tableSNMP = new FSJTable();

    /**
     * Created at field initialization, so createSnmpParamsPanel and loadServerList can use it as
     * soon as initDialog starts.
     */
    final MyTableModel m_snmpModel = new MyTableModel();

    JPanel m_snmpTablePanel = new JPanel();

    /**
     * Lets anonymous listeners pass this dialog as the owner of the add, edit and message dialogs.
     */
    final JDialog parent = this;

    /**
     * Trap sinks as last read from the server; content holds cloned rows, so isSnmpTrapSinkUpdated
     * can compare the edited table against this list. loadServerList replaces it with an empty
     * Vector before the RPC, so a failed read leaves it empty.
     */
    Vector m_serverList = null;

    JButton btnAddSnmp;

    JButton btnEditSnmp;

    JButton btnDelSnmp;

    /**
     * Built in a field initializer with a starting text; createBMRPanel overwrites the text with
     * the stored or initial-BMR value.
     */
    FSNumericTextField m_fsNumPercentage = createFSNumericTextField("0",
            XmlNodeStr.IBMR_Original_disk_size);

    FSNumericTextField m_fsNumSpecifySize = createFSNumericTextField("1000",
            XmlNodeStr.IBMR_Fixed_disk_size);

    FSNumericTextField m_fsNumMaxSize = createFSNumericTextField("0",
            XmlNodeStr.IBMR_MaximumDiskSize);

    /**
     * Assigned in createServerIPsPanel; null before that method runs.
     */
    JLabel lblServerIPs = null;

    /**
     * Uses serverIPListModel, so it shows the live contents of m_serverIPs.
     */
    JList listServerIPs = new JList();

    JButton btnAdd = new JButton();

    JButton btnDel = new JButton();

    /**
     * Registered with this dialog as a direction-key listener in createServerIPsPanel, so arrow
     * and default keys on it reach DirectionKeyPressed.
     */
    FSDirectionButton btnUp = new FSDirectionButton(0);

    FSDirectionButton btnDn = new FSDirectionButton(1);

    /**
     * Null until createActivityLogParamsPanel runs; isServerOptionsUpdated and saveServerOptions
     * parse its text.
     */
    FSJSpinner txtFldMaxActivityFileSize = null;

    FSJSpinner txtFldActivityLogLife = null;

    /**
     * No items are added to it in this dialog, so its selected index stays -1 and
     * saveServerOptions leaves the stored size-exceeded action unchanged.
     */
    JComboBox comboActionsForSizeLimit = new JComboBox();

    FSJSpinner txtFldNASMaxActivityFileSize = null;

    FSJSpinner txtFldNASActivityLogLife = null;

    /**
     * Null until createReportFileParamsPanel runs; its text is parsed when checking and saving
     * report options.
     */
    FSJSpinner txtFldMaxReportFiles = null;

    /**
     * When cleared, the report day limit is saved as -1 and its spinner is disabled by
     * ReportAction.
     */
    JCheckBox chkboxAutoPurgeReports = new JCheckBox();

    FSJSpinner txtFldReportFileLife = null;

    static final int DEFAULT_ERRORLEVEL = 3;

    static final int DEFAULT_LOGFILESIZE = 8;

    static final int DEFAULT_LOGFILELIFE = 30;

    /**
     * Matches the fallback in createActivityLogParamsPanel, which maps a stored action of 0 or
     * less to 1.
     */
    static final int DEFAULT_ACTIONTOTAKE = 1;

    // Event Notification
    String[] errorLevels = {
            "None", "Critical", "Error", "Warning", "Informational"
    };

    /**
     * Its selected index is stored directly as the SNMP trap level, and index 0 hides the trap
     * sink table and its buttons.
     */
    JComboBox comboErrorLevels = new JComboBox(errorLevels);

    /**
     * Filled with the bridge name by loadServerList when the trap sink generation is 2, and its
     * text is sent with the generation 2 trap sink RPC.
     */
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

    /**
     * Choices offered when the interval unit is hours; each is multiplied by 60 to give minutes on
     * save.
     */
    String[] hourValues = {
            "1", "2", "3", "4", "6", "8", "12", "24"
    };

    /**
     * Choices offered when the interval unit is minutes; stored as they stand.
     */
    String[] minuteValues = {
            "5", "6", "10", "12", "15", "20", "30", "60"
    };

    /**
     * Copies spinner bounds: starts at 0, allows 0 to 100 in steps of 1.
     */
    SpinnerNumberModel txtNumCopiesModel = new SpinnerNumberModel(0, 0, 100, 1);

    /**
     * Created before the panel so validateValues and the auto-save checks can read it even when
     * the auto-save tab is not shown.
     */
    final JCheckBox chkAutoSave = new JCheckBox(XmlNodeStr.chkEnableAutoSaveConfig_text);

    final JTextField txtTargetName = new JTextField(20);

    /**
     * Three columns wide; an empty value means port 21 on save, and validateValues rejects text
     * that does not parse as an integer.
     */
    final JTextField txtFtpPort = new JTextField(3);

    final JTextField txtTargetDir = new JTextField(20);

    final JTextField txtUsername1 = new JTextField(20);

    /**
     * Starts with a fixed 20-character text. When OK finds that exact text still here,
     * saveServerOptions and isAutoSaveOptionsUpdated use the password from the stored cookie
     * instead, so an untouched field keeps the saved password.
     */
    JPasswordField txtPassword1 = new JPasswordField("sometwentycharacters", 23);

    /**
     * Handled like txtPassword1: its starting text stands for the password kept in the stored
     * cookie.
     */
    JPasswordField txtConfirm1 = new JPasswordField("sometwentycharacters", 23);

    /**
     * Given txtNumCopiesModel in createAutoSaveConfigPanel; its value is read as an Integer.
     */
    final FSJSpinner txtNumCopies = new FSJSpinner();

    /**
     * Its items depend on the unit chosen in comboInterval and are swapped by
     * updateComboIntervalValues.
     */
    final JComboBox comboIntervalValues = new JComboBox();

    /**
     * Index 0 means days, 1 hours and 2 minutes when the interval is converted to minutes.
     */
    final JComboBox comboInterval = new JComboBox();

    /**
     * Shows whether the two password fields match; checkPasswd1 sets its text.
     */
    JLabel lblPasswdMatched1 = new JLabel("");

    JLabel lblSpaces23 = new JLabel("                       ");

    /**
     * When false, the first key press in either password field empties both fields and sets it
     * back to true.
     */
    private boolean passwdChanged1 = true;

    /**
     * Built only by createFCOptionsPanel.
     */
    FSJTable m_tableFC = null;

    JPanel m_fcTablePanel = null;

    JTextArea m_txtAreaFCPadding = null;

    /**
     * Written by createNASParamPanel from the NAS option and compared by isServerOptionsUpdated
     * against that option.
     */
    JCheckBox chkboxEnableNAS = new JCheckBox();

    JCheckBox chkboxEnableFC = new JCheckBox();

    /**
     * Null until createStatisticParamsPanel runs, which initDialog does only when statistics are
     * enabled; saveStatisticParams is called only in that case.
     */
    FSJSpinner txtFldStatsRefreshRate = null;

    FSJSpinner txtFldMirrorNumCmd = null;

    /**
     * Filled only by createPerformanceParamsPanel_old with the powers of two from 1 to 256.
     */
    JComboBox txtFldMirrorBlockSize = null;

    FSJSpinner txtFldReplWinSize = null;

    JCheckBox chkboxReplMicroScan = null;

    /**
     * Created by createPerformanceParamsPanel, clamped to LATENCY_MIN through LATENCY_MAX; parsed
     * in isServerOptionsUpdated and saveServerOptions.
     */
    FSJSpinner txtFldLatency = null;

    /**
     * Plain text field for a decimal pipe size, so its range is enforced only by validateValues.
     */
    JTextField txtPipeSize = null;

    FSJSpinner txtFldPipePercentage = null;

    /**
     * createPerformanceParamsPanel passes the literals 1 and 200, which equal this pair of
     * constants.
     */
    static final int LATENCY_MIN = 1;

    static final int LATENCY_MAX = 200;

    static final int PIPESIZE_MIN = 1;

    static final int PIPESIZE_MAX = 1000;

    static final int PIPEPERCENT_MIN = 1;

    static final int PIPEPERCENT_MAX = 100;

    /**
     * Clamped to THRESHOLD_MIN through THRESHOLD_MAX by createFSJSpinner when
     * createStorageThresholdPanel builds it.
     */
    FSJSpinner txtFldThreshold = null;

    static final int THRESHOLD_MIN = 50;

    /**
     * Same value as the default threshold written as a literal in createStorageThresholdPanel.
     */
    static final int THRESHOLD_DFT = 90;

    static final int THRESHOLD_MAX = 99;

    /**
     * Used by show to center the dialog over the window that opened it.
     */
    private Frame m_parentFrame = null;

    GuiSANBridge m_guiSANBridge = null;

    /**
     * The XSANBridge node behind m_guiSANBridge, cast in initDialog.
     */
    XSANBridge m_SANBridge = null;

    /**
     * Property tree of the server; the panels read their initial values from it and
     * saveServerOptions writes edited values back into it before serializing.
     */
    XProperties m_props = null;

    /**
     * Copy of the IP alias list as loaded in createServerIPsPanel; the shown code does not read it
     * afterwards.
     */
    Vector m_serverIPsSave = new Vector();

    /**
     * Edited IP alias list; the list model shares this Vector, and hasIPAliasingChanged and
     * isServerOptionsUpdated compare it with the stored aliases.
     */
    Vector m_serverIPs = new Vector();

    /**
     * Declared after m_serverIPs so its initializer receives that Vector rather than null.
     */
    IPListModel serverIPListModel = new IPListModel(m_serverIPs);

    FCOptionsModel m_fcModel = null;

    /**
     * Stays null until loadFCOptionsList runs, which then leaves it non-null even when the query
     * fails.
     */
    Vector m_fcOptionsList = null;

    /**
     * Single-entry list of actions when the log size limit is reached.
     */
    String[] ActivityLogActions = {
        XmlNodeStr.RemoveOldLog_text,
        };

    Font m_font = ConsoleFontTable.Dialog_Plain_12;

    Font m_boldfont = ConsoleFontTable.Dialog_Bold_12;

    Color m_textColor = ConsoleFontTable.getFontColor();

    // iSNS Server
    JCheckBox m_chkboxUseISNS = null;

    /**
     * Created only by createISCSIParamsPanel, so validateValues and isISCSIPanelUpdated check for
     * null before reading it.
     */
    IPTextField m_txtFldISNSIP = null;

    SANHost m_sanHost = null;

    /**
     * Casts Global.frame to ConsoleFrame at construction; theme colors for the SNMP table and FC
     * renderer come from it.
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
        // The flag is stored after the superclass call and before initDialog because initDialog
        // reads it to choose title and tabs.
        super(parentFrame);
        m_isInitialXBoot = xBootEnabled;
        initDialog(parentFrame, guisb);
    }

    /**
     * Leaves m_isInitialXBoot false, so only the global BMR flag can switch the dialog into an
     * enabling mode.
     */
    public ServerOptionsDialog(Frame parentFrame, GuiSANBridge guisb) {
        super(parentFrame);
        initDialog(parentFrame, guisb);
    }

    /**
     * Shared by both constructors: builds every panel, decides which become tabs, wires OK and
     * Cancel, then packs the dialog.
     */
    private void initDialog(Frame parentFrame, GuiSANBridge guisb) {
        // Read once here; later changes to the global flag do not affect this dialog.
        m_isInitialBMR = Global.basicBmrOperEnabled;

        m_parentFrame = parentFrame;
        m_guiSANBridge = guisb;
        // getXNode is cast to XSANBridge; the properties and capability checks below depend on
        // that type.
        m_SANBridge = (XSANBridge) m_guiSANBridge.getXNode();
        m_props = m_SANBridge.getProperties();

        Util.setLabelFont(serverOptionsTabbedPane);

        // Modal, so show blocks the caller until endDialog disposes the dialog.
        setModal(true);
        setResizable(true);
        if (m_isInitialBMR) {
            setTitle(XmlNodeStr.GuiSANBridge_Enable_BMR + " [ " + m_SANBridge.getName() + " ]");
        } else {
            if (m_isInitialXBoot) {
                setTitle(XmlNodeStr.GuiSANBridge_Enable_xBoot + " [ " + m_SANBridge.getName()
                        + " ]");
            } else {
                setTitle(XmlNodeStr.ServerOptionsDialog_title + " [ " + m_SANBridge.getName()
                        + " ]");
            }
        }
        // Lets OptWindow decide what closing does instead of Swing hiding the window on its own.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        getContentPane().setLayout(new BorderLayout());

        setVisible(false);

        serverOptionsTabbedPane.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));
        // The tabbed pane takes the center of the BorderLayout and the button row the south.
        getContentPane().add("Center", serverOptionsTabbedPane);
        // Under BorderLayout these bounds are replaced at layout time; the sizes here do not fix
        // the final size.
        serverOptionsTabbedPane.setBounds(PANEL_MARGIN, PANEL_MARGIN, 490, 360);

        panelActions.setLayout(new GridBagLayout());
        panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
        panelActions.setBounds(PANEL_MARGIN, serverOptionsTabbedPane.getHeight() + PANEL_MARGIN,
                490, DEFAULT_BTN_PANEL_HEIGHT);

        getContentPane().add("South", panelActions);

        btnOk.setBorder(bevelBorderRaised);
        btnOk.setText(CommonStr.btnOk_text);
        btnOk.setMnemonic((int) XmlNodeStr.ServerOptionsDialog_Mnemonic_btnOk.charAt(0));
        // The weight of 1.0 with EAST anchoring pushes OK and Cancel to the right edge of the row.
        panelActions.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 54, 6));
        // Enter in most fields triggers OK, which runs the full validation and save path.
        getRootPane().setDefaultButton(btnOk);
        btnCancel.setBorder(bevelBorderRaised);
        btnCancel.setText(CommonStr.btnCancel_text);
        btnCancel.setMnemonic((int) XmlNodeStr.ServerOptionsDialog_Mnemonic_btnCancel.charAt(0));
        panelActions.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 9, 10, 0), 44, 6));

        Util.setButtonFont(btnOk);
        Util.setButtonFont(btnCancel);

        // Builders run before any tab is added because later code reads their fields whether or
        // not the tab is shown.
        createServerIPsPanel();

        createActivityLogParamsPanel();

        createReportFileParamsPanel();
        createSnmpParamsPanel();
        // The NAS panel is built but not added as a tab here; its checkbox is still compared by
        // isServerOptionsUpdated.
        createNASParamPanel();

        // Support Basic BMR
        m_props.getBMROption();
        // The remote boot panel is built only when BMR or xBoot is already on or is being enabled;
        // otherwise its DHCP and size fields stay at their field defaults.
        if (m_guiSANBridge.getSANBridge().isBMREnabled() || m_isInitialBMR
                || m_guiSANBridge.getSANBridge().isXBootEnabled() || m_isInitialXBoot) {
            createBMRPanel();
        }
        // In an enabling mode, or on a BMR appliance, the server IP, activity log and SNMP tabs
        // are left out, though their panels were built.
        if (!m_isInitialBMR && !m_guiSANBridge.isBMRAppliance() && !m_isInitialXBoot) {
            // The server IP tab also depends on an option flag returned by the bridge.
            if (isServerIPsTabEnabled()) {
                serverOptionsTabbedPane.add(XmlNodeStr.ServerIPs_tab_text, serverIPsPanel);
            }
            serverOptionsTabbedPane.add(XmlNodeStr.ActivityLogParams_tab_text,
                    activityLogParamsPanel);
            serverOptionsTabbedPane.add(XmlNodeStr.SnmpParams_tab_text, snmpParamsPanel);
        }
        // The same remoteBootPanel is labeled as DHCP for xBoot and with the BMR label otherwise;
        // xBoot is checked first.
        if (m_guiSANBridge.getSANBridge().isXBootEnabled() || m_isInitialXBoot) {
            serverOptionsTabbedPane.add(XmlNodeStr.NetworkConfigDialog_DHCP_label, remoteBootPanel);
        } else {
            if (m_guiSANBridge.getSANBridge().isBMREnabled() || m_isInitialBMR) {
                serverOptionsTabbedPane.add(XmlNodeStr.IBMR_Label, remoteBootPanel);
            }
        }

        // The NAS activity log panel is built only when NAS is enabled, and saveNASOptions is
        // called on OK only in that case, so its spinners are never read while null.
        if (m_SANBridge.isNASEnabled()) {
            createNASActivityLogPanel();
            if (!m_isInitialBMR && !m_guiSANBridge.isBMRAppliance() && !m_isInitialXBoot) {
                serverOptionsTabbedPane.add(XmlNodeStr.NMP_ActivityLogPanelTab_text,
                        nasActivityLogPanel);
            }
        }

        // Same pattern as NAS: panel built and tab added only when statistics are enabled.
        if (m_SANBridge.isStatisticEnabled()) {
            createStatisticParamsPanel();
            if (!m_isInitialBMR && !m_guiSANBridge.isBMRAppliance() && !m_isInitialXBoot) {
                serverOptionsTabbedPane.add(XmlNodeStr.Statistic_ParamsPanelTab_text,
                        statisticParamsPanel);
            }
        }

        // Built in every mode though no tab for it is added here, because isServerOptionsUpdated,
        // saveServerOptions and validateValues read its latency, pipe size and pipe percentage
        // fields.
        createPerformanceParamsPanel();
        if (m_SANBridge.supportLatency()) {
        }

        // Built in every mode so chkAutoSave and the other auto-save fields hold the stored values
        // even when the tab is not shown.
        createAutoSaveConfigPanel();

        SANHost sanHost = m_guiSANBridge.getHost();
        // The tab appears only when the server supports the option, the properties carry it, and
        // the host check on sanHost passes.
        if (m_SANBridge.supportAutoSaveConfigOption()
                && m_props.getAutoSaveConfigOption() != null && !sanHost.isPCDL()) {
            serverOptionsTabbedPane.add(XmlNodeStr.AutoSaveConfig_PanelTab_text,
                    autoSaveConfigPanel);
        }
        
        //Storage Threshold
        createStorageThresholdPanel();
        // Panel built earlier regardless; the tab is added only when the server supports a
        // threshold and the properties carry a storage option.
        if (m_SANBridge.supportStorageThreshold() && m_props.getStorageOption()!=null) 
            serverOptionsTabbedPane.add(XmlNodeStr.StorageThreshold_PanelTab_text,
                    storageThresholdPanel);

        // Close-box handling is registered last, after all panels exist.
        ServerOptionsDialog.OptWindow aOptWindow = new ServerOptionsDialog.OptWindow();
        addWindowListener(aOptWindow);

        ServerOptionsDialog.OptAction lOptAction = new ServerOptionsDialog.OptAction();
        btnCancel.addActionListener(lOptAction);
        btnOk.addActionListener(lOptAction);

        // Packs once more in BMR mode; the unconditional pack below runs in every mode.
        if (m_guiSANBridge.getSANBridge().isBMREnabled() || m_isInitialBMR) {
            pack();
        }

        setResizable(true);

        // Sizes the dialog to the preferred size of the tabs actually added.
        pack();

    }


  /**
   * Centering is done here, before the modal show blocks, so every display starts centered on the
   * parent frame.
   */
  public void show() {
    Util.centerWindow(m_parentFrame, this);
    super.show();
  }

  /**
   * Exceptions from closing are swallowed so a failed dispose cannot escape the window event.
   */
  void ServerOptionsDialog_windowClosing(WindowEvent e) {
    try { exitDialog(); } catch (Exception ex) {}
  }

  /**
   * Cancel discards every edit; properties are written only in the save methods reached from OK.
   */
  void btnCancel_actionPerformed(ActionEvent e) {
    exitDialog();
  }

  /**
   * Runs the saves in a fixed order and stops at the first one that fails, leaving the dialog open
   * for correction.
   */
  void btnOk_actionPerformed(ActionEvent e) {
    // When the bridge reports its configuration changed, the dialog closes without validating or
    // saving anything.
    if ((m_guiSANBridge != null) && m_guiSANBridge.isConfigChanged(this)) {
      endDialog();
      return;
    }
    // Validation failures already showed a warning and moved focus, so the dialog just stays open.
    if (!validateValues()) return;
    // NAS log settings go first in their own transaction; a failure here skips everything after
    // it.
    if (m_SANBridge.isNASEnabled() && !saveNASOptions())
      return;
    // The statistics interval is saved next, again in its own transaction.
    if (m_SANBridge.isStatisticEnabled() && !saveStatisticParams())
      return;
    // The NAS and statistic saves have already succeeded by now; the result of this call decides
    // whether the dialog closes.
    if (saveServerOptions())
      endDialog();
  }

  /**
   * Wraps endDialog so Cancel and the close box both close even if disposing throws.
   */
  void exitDialog() {
        try {
            endDialog();
        } catch (Exception ex) {}
  }

    /**
     * Hides before disposing so the modal show call in the caller returns.
     */
    void endDialog() {
        setVisible(false);
        this.dispose();
    }

  /**
   * Builds the server IP tab and fills m_serverIPs from the stored IP addresses; the add, delete,
   * up and down buttons then edit that Vector in place.
   */
  void createServerIPsPanel() {
    serverIPsPanel.setLayout(new GridBagLayout());
    lblServerIPs = createLabel(XmlNodeStr.ServerOptions_lblServerIPs_text);
    serverIPsPanel.add(lblServerIPs, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
              new Insets(15, 20, 0, 2), 0, 0));
    listServerIPs.setBorder(bevelBorderLowered);
    serverIPsPanel.add(new JScrollPane(listServerIPs), new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0
              ,GridBagConstraints.WEST, GridBagConstraints.BOTH,
              new Insets(6, 20, 0, 0), 0, 0));
    JPanel buttonPanel = new JPanel();
    buttonPanel.setBorder(null);
    buttonPanel.setLayout(new GridBagLayout());
    serverIPsPanel.add(buttonPanel, new GridBagConstraints(4, 1, 1, 1, 0.0, 1.0
              ,GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
              new Insets(6, 10, 0, 20), 0, 0));
    btnUp.setBorder(bevelBorderRaised);
    buttonPanel.add(btnUp, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(0, 4, 2, 0), 6, 6));
    btnDn.setBorder(bevelBorderRaised);
    buttonPanel.add(btnDn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(0, 4, 0, 0), 6, 6));
    Util.setButtonFont(btnUp);
    Util.setButtonFont(btnDn);
    JLabel lblDummy = new JLabel();
    lblDummy.setText(" ");
    buttonPanel.add(lblDummy, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(0, 4, 0, 0), 6, 6));

    btnAdd.setBorder(bevelBorderRaised);
    btnAdd.setText(XmlNodeStr.ServerOpt_btnAdd_text);
    btnAdd.setMnemonic((int) XmlNodeStr.ServerOptionsDialog_Mnemonic_btnAdd.charAt(0));
    Util.setButtonFont(btnAdd);
    serverIPsPanel.add(btnAdd, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(10, 20, 10, 0), 6, 6));
    btnDel.setBorder(bevelBorderRaised);
    btnDel.setText(XmlNodeStr.ServerOpt_btnDel_text);
    btnDel.setMnemonic((int) XmlNodeStr.ServerOptionsDialog_Mnemonic_btnDel.charAt(0));
    Util.setButtonFont(btnDel);
    serverIPsPanel.add(btnDel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(10, 4, 10, 0), 6, 6));

    // Each stored address goes into both the editable list and the saved copy, in the stored
    // order.
    if (m_props != null) {
      Enumeration enumIPs = m_props.enumIPAddresses();
      if (enumIPs != null) {
        XIPAddress xip = null;
        while (enumIPs.hasMoreElements()) {
          xip = (XIPAddress) enumIPs.nextElement();
          m_serverIPs.add(xip.getIPAddress());
          m_serverIPsSave.add(xip.getIPAddress());
        }
      }
    }
    listServerIPs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    listServerIPs.setModel(serverIPListModel);
    listServerIPs.setCellRenderer(new ServerIPListCellRenderer());
    listServerIPs.setSelectionForeground(ConsoleFontTable.getFontColor());
    Util.setLabelFont(listServerIPs);
    // Hands the model the same Vector it already holds, so this only fires a change event covering
    // every loaded row.
    serverIPListModel.refreshData(m_serverIPs);
    // Selecting the first row gives Delete and the move buttons something to act on right away.
    if (m_serverIPs.size() > 0) listServerIPs.setSelectedIndex(0);
    ServerIPsAction lIPAction = new ServerIPsAction();
    btnAdd.addActionListener(lIPAction);
    btnDel.addActionListener(lIPAction);
    btnUp.addActionListener(lIPAction);
    btnDn.addActionListener(lIPAction);
    btnUp.addFSDirectionKeyEventListener(this);
    btnDn.addFSDirectionKeyEventListener(this);

    // With no addresses there is nothing to delete, so Delete starts disabled.
    btnDel.setEnabled(m_serverIPs.size() > 0);
  }
  /**
   * Adds a small inner padding to each row without changing the default look.
   */
  class ServerIPListCellRenderer extends DefaultListCellRenderer {
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      if (c instanceof JComponent) {
        JComponent j = (JComponent) c;
        j.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
      }
      return c;
    }
  }
  /**
   * One listener for all four list buttons, dispatching on the event source.
   */
  class ServerIPsAction implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      Object object = e.getSource();
      if (object == btnAdd)
        btnAdd_actionPerformed(e);
      else if (object == btnDel)
        btnDel_actionPerformed(e);
      else if (object == btnUp)
        btnUp_actionPerformed(e);
      else if (object == btnDn)
        btnDn_actionPerformed(e);
    }
  }

  /**
   * Opens GetIPDialog, which blocks until closed; a non-null result has already passed the format,
   * duplicate and failover checks in that dialog.
   */
  void btnAdd_actionPerformed(ActionEvent e) {
    GetIPDialog dlg = new GetIPDialog(this);
    dlg.show();
    String newIP = dlg.getIP();
    if (newIP != null) {
      m_serverIPs.add(newIP);
      // The new IP is appended, so its index is the old size; with 2 addresses the event and the
      // new selection use index 2.
      serverIPListModel.addEntry(m_serverIPs.size() - 1);
      listServerIPs.setSelectedIndex(m_serverIPs.size() - 1);
      // Re-enables Delete after the list may have been empty.
      if (m_serverIPs.size() > 0) btnDel.setEnabled(true);
    }
  }

  /**
   * Deletes the selected IP after refusing failover addresses and asking for confirmation.
   */
  void btnDel_actionPerformed(ActionEvent e) {
    int nSelected = listServerIPs.getSelectedIndex();
    // nothing selected, nothing to delete
    if (nSelected < 0) return;
    String message = null;
    // The list's selected index is used directly as the Vector index because the list model reads
    // that Vector.
    String theIP = (String) m_serverIPs.elementAt(nSelected);
    // A heartbeat address of a failover primary cannot be removed here.
    if (isFailOverMonitorIP(theIP)) {
      message = Util.formatMessage(XmlNodeStr.FailoverMonitorIPDoNotDel_text,
          theIP, "\t");
        JOptionPane.showMessageDialog(this, message, this.getTitle(), JOptionPane.ERROR_MESSAGE);
      return;
    }
    // Heartbeat and client connection addresses of a failover secondary are also protected.
    if (isFailOverPartnerIP(theIP)) {
        message = Util.formatMessage(XmlNodeStr.FailoverPartnerIPDoNotDel_text, theIP, "\t");
        JOptionPane.showMessageDialog(this, message, this.getTitle(), JOptionPane.ERROR_MESSAGE);
      return;
    }

    message = Util.formatMessage(XmlNodeStr.deleteIP_confirmation_text, theIP, "\t");
    int reply = JOptionPane.showConfirmDialog(this, message, this.getTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    // Any answer other than Yes, including closing the prompt, leaves the list unchanged.
    if (reply != JOptionPane.YES_OPTION) return;

    if (nSelected >= 0 && nSelected < m_serverIPs.size()) {
      // The element is removed before deleteEntry fires the event, as IPListModel requires.
      m_serverIPs.removeElementAt(nSelected);
      serverIPListModel.deleteEntry(nSelected);
      // Keeps the selection at the same position, or moves it to the new last row; deleting index
      // 2 of 3 leaves 2 rows and selects index 1, and emptying the list selects -1, which clears
      // the selection.
      if (nSelected < m_serverIPs.size())
        listServerIPs.setSelectedIndex(nSelected);
      else
        listServerIPs.setSelectedIndex(m_serverIPs.size() - 1);
      // Disables Delete once the list is empty.
      if (m_serverIPs.size() <= 0) btnDel.setEnabled(false);
    }
  }

  /**
   * Moves the selected IP one place toward the top; index 0 or a single-entry list does nothing.
   */
  void btnUp_actionPerformed(ActionEvent e) {
    int nSelected = listServerIPs.getSelectedIndex();
    if (nSelected > 0 && m_serverIPs.size() > 1) {
      // With the selection at 2, entries 2 and 1 trade places and the selection follows to 1.
      swapEntries(m_serverIPs, nSelected, nSelected - 1);
      serverIPListModel.refreshEntries();
      listServerIPs.setSelectedIndex(nSelected - 1);
    }
  }

  /**
   * Moves the selected IP one place toward the bottom; the last row cannot move further.
   */
  void btnDn_actionPerformed(ActionEvent e) {
    int nSelected = listServerIPs.getSelectedIndex();
    if (nSelected >= 0 && m_serverIPs.size() > 1 && nSelected < m_serverIPs.size() - 1) {
      swapEntries(m_serverIPs, nSelected, nSelected + 1);
      serverIPListModel.refreshEntries();
      listServerIPs.setSelectedIndex(nSelected + 1);
    }
  }

  /**
   * Swaps two Vector elements in place; both indexes must be valid or elementAt throws.
   */
  private void swapEntries(Vector list, int index1, int index2)
  {
    Object obj1 = list.elementAt(index1);
    Object obj2 = list.elementAt(index2);
    list.setElementAt(obj2, index1);
    list.setElementAt(obj1, index2);
  }

  /**
   * Builds the activity log tab from the stored log settings; m_props and its log are read without
   * null checks.
   */
  void createActivityLogParamsPanel() {
    activityLogParamsPanel.setLayout(new GridBagLayout());
    int maxSize = 8;
    int maxDaysToKeep = 30;
    int actionToTake = 1;
    // The literal defaults above are replaced at once by the stored values.
    XLog xlog = m_props.getLog();
    maxSize = xlog.getMaxSize();
    maxDaysToKeep = xlog.getMaxDaysToKeep();
    actionToTake = xlog.getActionWhenSizeExceeded();
    // A stored action of 0 or below is mapped to 1.
    actionToTake = (actionToTake <= 0) ? 1 : actionToTake;
    int row = 0;
    JLabel lblMaxActivityFileSize = createLabel(XmlNodeStr.ServerOptions_MaxActivityFileSize_text);
    activityLogParamsPanel.add(lblMaxActivityFileSize, new GridBagConstraints(0, row, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(15, 20, 0, 2), 0, 0));
    // The spinner text is the stored size, and the range is set afterwards to 1 through 2048 MB.
    txtFldMaxActivityFileSize = createFSJSpinner(String.valueOf(maxSize));
    txtFldMaxActivityFileSize.setMinValue(new Integer(1));
    txtFldMaxActivityFileSize.setMaxValue(new Integer(2048));
    activityLogParamsPanel.add(txtFldMaxActivityFileSize, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(15, 10, 0, 2), 20, 4));
    JLabel lblMB = createLabel(CommonStr.MB_text);
    activityLogParamsPanel.add(lblMB, new GridBagConstraints(3, row, 0, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(15, 2, 0, 2), 0, 0));
    row++;
    JLabel lblActivityLogLife = createLabel(XmlNodeStr.ServerOptions_MaxDaysToKeep_text);
    activityLogParamsPanel.add(lblActivityLogLife, new GridBagConstraints(0, row, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(6, 20, 0, 2), 0, 0));
    txtFldActivityLogLife = createFSJSpinner(String.valueOf(maxDaysToKeep));
    txtFldActivityLogLife.setMinValue(new Integer(1));
    // Days to keep are limited to 1 through 30.
    txtFldActivityLogLife.setMaxValue(new Integer(30));
    activityLogParamsPanel.add(txtFldActivityLogLife, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(6, 10, 0, 2), 20, 4));
    row++;
    // The filler takes up the remaining space so the two rows sit at the top.
    addSpaces(activityLogParamsPanel, row, 4, 1);
  }

  /**
   * Builds the report tab; a stored day limit below zero means automatic purging is off.
   */
  void createReportFileParamsPanel() {
    reportFileParamsPanel.setLayout(new GridBagLayout());
    int maxReportsToKeep = 30;
    int maxDaysToKeep = 30;
    boolean bAutoPurge = true;
    // Without properties or a report section, the literal defaults of 30 reports, 30 days and
    // purging on are shown.
    if (m_props != null) {
      XReport xreport = m_props.getReport();
      if (xreport != null) {
        maxReportsToKeep = xreport.getMaxReportsToKeep();
        maxDaysToKeep = xreport.getMaxDaysToKeep();
        // Example: a stored day limit of -1 gives purging off and shows 0 days; a stored 15 gives
        // purging on with 15.
        bAutoPurge = (maxDaysToKeep >= 0) ? true : false;
        maxDaysToKeep = (maxDaysToKeep < 0) ? 0 : maxDaysToKeep;
      }
    }
    int row = 0;
    JLabel lblMaxReportFiles = createLabel(XmlNodeStr.ServerOptions_MaxReportsToKeep_text);
    reportFileParamsPanel.add(lblMaxReportFiles, new GridBagConstraints(0, row, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(15, 20, 0, 2), 0, 0));
    // No range is set on this spinner, so the report count is not bounded here.
    txtFldMaxReportFiles = createFSJSpinner(String.valueOf(maxReportsToKeep));
    reportFileParamsPanel.add(txtFldMaxReportFiles, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(15, 10, 0, 2), 20, 4));
    row++;
    chkboxAutoPurgeReports.setText(XmlNodeStr.ServerOptions_AutoPurgeReports_text);
    chkboxAutoPurgeReports.setSelected(bAutoPurge);
    reportFileParamsPanel.add(chkboxAutoPurgeReports, new GridBagConstraints(0, row, 3, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(6, 20, 0, 2), 0, 0));
    row++;
    JLabel lblReportFileLife = createLabel(XmlNodeStr.ServerOptions_MaxDaysToKeepReports_text);
    reportFileParamsPanel.add(lblReportFileLife, new GridBagConstraints(0, row, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(6, 35, 0, 2), 0, 0));
    txtFldReportFileLife = createFSJSpinner(String.valueOf(maxDaysToKeep));
    reportFileParamsPanel.add(txtFldReportFileLife, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(6, 10, 0, 2), 20, 4));
    // The day field is usable only while purging is on; ReportAction keeps this in step
    // afterwards.
    txtFldReportFileLife.setEnabled(bAutoPurge);
    row++;
    addSpaces(reportFileParamsPanel, row, 3, 2);
    // Listener added after the initial state is set, so setting the checkbox above does not run
    // it.
    ReportAction lReportAction = new ReportAction();
    chkboxAutoPurgeReports.addActionListener(lReportAction);
  }
  /**
   * Enables the days spinner exactly when automatic purging is selected.
   */
  class ReportAction implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      Object object = e.getSource();
      if (object == chkboxAutoPurgeReports)
        txtFldReportFileLife.setEnabled(chkboxAutoPurgeReports.isSelected());
    }
  }


	/**
	 * Builds the DHCP and disk creation policy tab for remote boot; empty DHCP fields are filled
	 * with addresses built from the first two parts of the bridge's own IP.
	 */
	void createBMRPanel() {
		remoteBootPanel.setLayout(new GridBagLayout());

		// The BMR option is read without a null check, so the properties must carry one when this
		// panel is built.
		XBMROption  xbmro = m_props.getBMROption();

		// get DNS server address
		// So we can get private address: (SANBridge IP) + 1.1
		String serverIPPrefix = "10.10."; // default value
		ipTF_DNS = new IPTextField(XmlNodeStr.IBMR_DNSServerLabel);
		XDHCPOption     xdhcpo = m_props.getDHCPOption ();
		String dns  = xdhcpo.getNameServer ();
		// An empty name server counts as no DHCP configuration yet, which also decides the netmask
		// default below.
		if( dns.length() == 0 ) { // nothing is specified
			String serverIP = m_SANBridge.getIPAddr();
			int index = serverIP.indexOf('.');
			// check if the SANBridge IP is legal
			if( index != -1 && serverIP.length() > index + 1 ) {
				// there is more than one '.'.
				index = serverIP.indexOf('.', index+1);
				if( index != -1 ) {
					serverIPPrefix = serverIP.substring( 0, index + 1 );
					ipTF_DNS.setIP (serverIPPrefix + "1.1");
				}
			}
		} else {
			// A stored name server is shown unchanged.
			ipTF_DNS.setIP(dns);
		}

		// get IP address of Mask
		ipTF_Mask = new NetmaskTextField(XmlNodeStr.IBMR_Netmask);
		String netmask = xdhcpo.getNetmask ();

		// The netmask default is applied when the name server is empty, whatever the stored
		// netmask holds.
		if( dns.length() == 0 )
			ipTF_Mask.setText (XmlNodeStr.IBMR_DefaultNetMaskValue);
		else
			ipTF_Mask.setText(netmask);
		// get Address of  Gateway
		ipTF_Gateway = new IPTextField (XmlNodeStr.IBMR_GatewayLabel);
		String gateway = xdhcpo.getGateway ();
		// With the example prefix "192.168." an empty gateway becomes 192.168.1.254.
		if( gateway.length() == 0 ) {
			if( serverIPPrefix != null ) {
				ipTF_Gateway.setText (serverIPPrefix + "1.254");
			}
		} else {
			ipTF_Gateway.setIP (gateway);
		}

		// get IP address of IPRange
		ipTF_IPRangeStart = new IPTextField(XmlNodeStr.IBMR_IPRangeBegin);
		// An empty range start becomes prefix plus 1.2, and an empty range end below becomes
		// prefix plus 1.250, so the default range spans 249 addresses.
		if( xdhcpo.getIPRangeStart().length() == 0 ) {
			if( serverIPPrefix != null ) {
				ipTF_IPRangeStart.setText (serverIPPrefix + "1.2");
			}
		} else {
			ipTF_IPRangeStart.setIP( xdhcpo.getIPRangeStart(), false);
		}

		// get IP address of IPRangeEnd
		ipTF_IPRangeEnd = new IPTextField(XmlNodeStr.IBMR_IPRangeEnd);
		if( xdhcpo.getIPRangeEnd().length() == 0 ) {
			if( serverIPPrefix != null ) {
				ipTF_IPRangeEnd.setText (serverIPPrefix + "1.250");
			}
		} else {
			Debug.out( 3L, "ServerOptionsDialog", "xbmro.getIPRangeEnd() = "+xdhcpo.getIPRangeEnd () );
			ipTF_IPRangeEnd.setIP (xdhcpo.getIPRangeEnd(), false);
		}

		XSelfRegistrationPolicy xsrp = xbmro.getSelfRegistrationPolicy ();
		// When BMR is being enabled the size fields start at 20 percent and 2000 MB instead of the
		// stored policy.
		if( m_isInitialBMR ) {
			m_fsNumPercentage.setText ("20");
			m_fsNumSpecifySize.setText ("2000");
		} else {
			m_fsNumPercentage.setText (String.valueOf(xsrp.getUsedSizePercentage ()));
			m_fsNumSpecifySize.setText (String.valueOf(xsrp.getFixedDiskSizeMB ()));
		}
		// The maximum size always comes from the stored policy; 0 means no limit.
		m_fsNumMaxSize.setText (String.valueOf(xsrp.getMaxDiskSizeMB ()));

		int row = 0;
		// Set Dhcp
		if( m_isInitialBMR || m_isInitialXBoot ) {
			// Shown only when the dialog opens to enable BMR or xBoot.
			JLabel lblEnableBMR = createLabel(XmlNodeStr.ServerOptionsDialog_SetDHCP);
		  remoteBootPanel.add( lblEnableBMR, new GridBagConstraints(0,row++,0,1,1.0,0.0,
		    GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,20,0,20),0,0) );
		}

		// Enable DHCP
		remoteBootPanel.add( m_jcbEnableDHCP, new GridBagConstraints(0,row++,0,1,1.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,20,0,20),0,0) );

		// DNS server address label
		JLabel lblDNS = createLabel(XmlNodeStr.IBMR_DNSServerLabel);
		// Each address row is a label in column 0 and a field in column 1 with a 140-pixel right
		// inset.
		remoteBootPanel.add( lblDNS, new GridBagConstraints(0,row,1,1,0.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,20,0,2),0,0) );
		remoteBootPanel.add( ipTF_DNS, new GridBagConstraints(1,row++,1,1,1.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,0,0,140),0,2) );

		// Netmask address label
		JLabel lblMask = createLabel(XmlNodeStr.IBMR_Netmask);
		remoteBootPanel.add( lblMask, new GridBagConstraints(0,row,1,1,0.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,20,0,2),0,0) );
		remoteBootPanel.add( ipTF_Mask, new GridBagConstraints(1,row++,1,1,1.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,0,0,140),0,2) );

		// Gateway address label
		JLabel lblGateway = createLabel(XmlNodeStr.IBMR_GatewayLabel);
		remoteBootPanel.add( lblGateway, new GridBagConstraints(0,row,1,1,0.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,20,0,2),0,0) );

		remoteBootPanel.add( ipTF_Gateway, new GridBagConstraints(1,row++,1,1,1.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,0,0,140),0,2) );

		// IPRange label
		JLabel lblIPStart = createLabel(XmlNodeStr.IBMR_IPRangeBegin);
		remoteBootPanel.add( lblIPStart, new GridBagConstraints(0,row,1,1,0.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,20,0,2),0,0) );
		remoteBootPanel.add( ipTF_IPRangeStart, new GridBagConstraints
			(1,row++,1,1,1.0,0.0,GridBagConstraints.WEST,
			 GridBagConstraints.HORIZONTAL,new Insets(5,0,0,140),0,2) );

		// IPRangeEnd label
		JLabel lblIPEnd = createLabel(XmlNodeStr.IBMR_IPRangeEnd);
		remoteBootPanel.add( lblIPEnd, new GridBagConstraints(0,row,1,1,0.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,20,10,2),0,0) );


		remoteBootPanel.add( ipTF_IPRangeEnd, new GridBagConstraints(1,row++,1,1,1.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,0,10,140),0,2) );

		// add action listener
		m_jcbEnableDHCP.addActionListener ( new ActionListener () {
			// The five address fields are editable only while DHCP is checked.
			public void actionPerformed (ActionEvent e) {
				ipTF_DNS.setEnabled ( m_jcbEnableDHCP.isSelected() );
				ipTF_Mask.setEnabled ( m_jcbEnableDHCP.isSelected() );
				ipTF_Gateway.setEnabled ( m_jcbEnableDHCP.isSelected() );
				ipTF_IPRangeStart.setEnabled ( m_jcbEnableDHCP.isSelected() );
				ipTF_IPRangeEnd.setEnabled ( m_jcbEnableDHCP.isSelected() );
			}
		});
		// setSelected does not fire ActionListeners, so the enabled states are applied by hand on
		// the next lines.
		m_jcbEnableDHCP.setSelected ( m_props.getDHCPOption().getEnabled() );
		ipTF_DNS.setEnabled ( m_jcbEnableDHCP.isSelected() );
		ipTF_Mask.setEnabled ( m_jcbEnableDHCP.isSelected() );
		ipTF_Gateway.setEnabled ( m_jcbEnableDHCP.isSelected() );
		ipTF_IPRangeStart.setEnabled ( m_jcbEnableDHCP.isSelected() );
		ipTF_IPRangeEnd.setEnabled ( m_jcbEnableDHCP.isSelected() );

		// Placed in the layout but hidden further down; it still controls whether the disk policy
		// is saved.
		remoteBootPanel.add( m_jcbSelfReg, new GridBagConstraints(0,row++,2,1,1.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(15,20,0,20),0,0) );
		// Toggling it would enable or disable the whole disk policy group through enableSelfReg.
		m_jcbSelfReg.addActionListener ( new ActionListener () {
			public void actionPerformed (ActionEvent e) {
				enableSelfReg (m_jcbSelfReg.isSelected());
			}
		});

	  // Titled border for the group of disk creation policy controls.
	  TitledBorder title1 = BorderFactory.createTitledBorder( etchedBorderLowered, XmlNodeStr.IBMR_DefaultDiskCreationPolicy);

	  m_jpSelfReg.setBorder (title1);
	  m_jpSelfReg.setLayout(new GridBagLayout());

		// The disk policy group is shown only for BMR, never when the dialog is enabling xBoot.
		if( !m_isInitialXBoot && (m_guiSANBridge.xsb.isBMREnabled() || m_isInitialBMR) ) {
			remoteBootPanel.add( m_jpSelfReg, new GridBagConstraints(0,row++,0,1,2.0,2.0,
					GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(5,20,5,80),0,0) );
		}

		int rowReg = 0;
	  // The exact-size option has no value field; it spans three columns on its own row.
	  m_jpSelfReg.add( m_jrbExactSize, new GridBagConstraints(0,rowReg++,3,1,0.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,20,0,0),0,0) );
		// Each radio button re-evaluates both value fields so only the field next to the chosen
		// option is editable.
		m_jrbExactSize.addActionListener ( new ActionListener () {
			public void actionPerformed (ActionEvent e) {
				m_fsNumPercentage.setEnabled (m_jrbPercentage.isSelected ());
				m_fsNumSpecifySize.setEnabled (m_jrbSpecifySize.isSelected ());
			}
		});

	  m_jpSelfReg.add( m_jrbPercentage, new GridBagConstraints(0,rowReg,2,1,0.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,20,0,0),0,0) );
		m_jrbPercentage.addActionListener ( new ActionListener () {
			public void actionPerformed (ActionEvent e) {
				m_fsNumPercentage.setEnabled (m_jrbPercentage.isSelected ());
				m_fsNumSpecifySize.setEnabled (m_jrbSpecifySize.isSelected ());
			}
		});

	  // Shares the row with the percentage radio button, with a caption label in column 3.
	  m_jpSelfReg.add( m_fsNumPercentage, new GridBagConstraints(2,rowReg,1,1,1.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,0,0,0),0,0) );
		// Percentage values are capped at 100 with at most three digits.
		m_fsNumPercentage.setMaxValue (new Integer(100));
		m_fsNumPercentage.setMaxLen (3);

		m_jpSelfReg.add( createLabel(XmlNodeStr.IBMR_Percentage_of_used_disk_size), new GridBagConstraints(3,rowReg++,1,1,5.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,5,0,20),0,0) );

	  // The fixed-size option and its field share the next row, with an MB label.
	  m_jpSelfReg.add( m_jrbSpecifySize, new GridBagConstraints(0,rowReg,2,1,0.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,20,0,0),0,0) );
		m_jrbSpecifySize.addActionListener ( new ActionListener () {
			public void actionPerformed (ActionEvent e) {
				m_fsNumPercentage.setEnabled (m_jrbPercentage.isSelected ());
				m_fsNumSpecifySize.setEnabled (m_jrbSpecifySize.isSelected ());
			}
		});

	  m_jpSelfReg.add( m_fsNumSpecifySize, new GridBagConstraints(2,rowReg,1,1,1.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,0,0,0),0,0));
		// Six digits allow up to 999999 MB.
		m_fsNumSpecifySize.setMaxLen (6);
		m_jpSelfReg.add( createLabel("MB"), new GridBagConstraints(3,rowReg++,1,1,5.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,5,0,20),0,0) );

		m_jpSelfReg.add( createLabel(XmlNodeStr.IBMR_MaximumDiskSize), new GridBagConstraints(0,rowReg,2,1,0.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(10,20,10,5),0,0) );

		// Also six digits; validateValues compares it with the fixed size when the limit is not 0.
		m_fsNumMaxSize.setMaxLen (6);
		m_jpSelfReg.add( m_fsNumMaxSize, new GridBagConstraints(2,rowReg,1,1,1.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(10,0,10,0),0,0) );
		m_jpSelfReg.add( createLabel(XmlNodeStr.IBMR_0MeansNoLimitation), new GridBagConstraints(3,rowReg++,2,1,5.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(10,5,10,20),0,0) );

		// Grouping is done after all three buttons exist so selecting one clears the others.
		m_diskBG.add (m_jrbPercentage);
		m_diskBG.add (m_jrbExactSize);
		m_diskBG.add (m_jrbSpecifySize);
		// policy types 0 and 1 select the percentage option, type 2 the original size
		if( m_isInitialBMR )
			m_jrbExactSize.setSelected (true);
	 	else if( xsrp.getType () == 0 || xsrp.getType () == 1 ) {
			// Stored types 0 and 1 both select the percentage option, while saving writes type 1.
			m_jrbPercentage.setSelected (true);
		} else if( xsrp.getType () == 2 ) {
			m_jrbExactSize.setSelected (true);
		} else {
			// Any stored type other than 0, 1 or 2 selects the fixed-size option.
			m_jrbSpecifySize.setSelected( true );
		}
	  // Applied directly because setSelected does not fire the radio buttons' action listeners.
	  m_fsNumPercentage.setEnabled (m_jrbPercentage.isSelected ());
	  m_fsNumSpecifySize.setEnabled (m_jrbSpecifySize.isSelected ());

		// Forcing self registration on and hiding the box keeps the policy controls always active.
		m_jcbSelfReg.setSelected (true);
		m_jcbSelfReg.setVisible (false);
		// Called directly because setSelected does not fire the checkbox's ActionListener.
		enableSelfReg (m_jcbSelfReg.isSelected());

	  // The filler takes the rest of the tab so the controls stay at the top.
	  addSpaces(remoteBootPanel, row, 0,1);
	}

	/**
	 * Index of the server name in each SNMP row array; shared by the model, loadServerList and the
	 * save code.
	 */
	static int COL_SERVER=0;
	static int COL_COMMUNITY=1;
	/**
	 * Header names in column-index order; its length sets the SNMP model's column count.
	 */
	String [] snmpTableColumnName = {
		 	XmlNodeStr.ServerOptions_Column_Server,
			XmlNodeStr.ServerOptions_Column_Community
		};

/**
 * Table model over the dialog's content Vector, so rows added or edited here are what
 * saveServerOptions sends.
 */
class MyTableModel extends AbstractTableModel
  {

    /**
     * Rebuilds content from m_serverList, cloning each row so table edits never change the list
     * kept for comparison.
     */
    public void reload()
    {
      content.removeAllElements();
      // With an empty or missing server list the content is cleared but no change event is fired.
      if (m_serverList != null && m_serverList.size() != 0) {
	for (int i=0; i<m_serverList.size(); i++) {
	  Object[] snmpDetails = ((Object[])m_serverList.elementAt(i));
	  // Each clone is a shallow array copy; the strings inside are shared but cannot be changed.
	  content.add(snmpDetails.clone());
	}
	fireTableChanged( new TableModelEvent(this) );
      }
    }

    public int getColumnCount(){
      return snmpTableColumnName.length;
    }

    /**
     * Row count follows content, so rows added by addRow show up at once.
     */
    public int getRowCount(){
	return content==null?0:content.size();
    }

    // get name of column
    public String getColumnName(int col)
      {
	return snmpTableColumnName[col];
      }

    /**
     * The row index is used directly on content, so the table must not sort or filter rows.
     */
    public Object getValueAt(int row, int col)
      {
	Object[] snmpDetails = ((Object[])content.elementAt(row));
	return snmpDetails[col];
      }

    /**
     * Reports the class of the value in row 0 for the requested column.
     */
    public Class getColumnClass(int c)
      {
	return getValueAt(0, c).getClass();
      }

    /**
     * Only the community column can be edited in place; the server is changed through the Edit
     * dialog.
     */
    public boolean isCellEditable(int row, int col)
      {
	if(col==COL_SERVER)   //user can't edit 'server' cell
	  return false;
	else
	  return true;
      }

    /**
     * Writes into the row array held by content; that array is a clone, so m_serverList keeps the
     * loaded value.
     */
    public void setValueAt(Object value, int row, int col)
      {
	Object[] snmpDetails = ((Object[])content.elementAt(row));
	snmpDetails[col]=value;
      }

    /**
     * Appends a new row array and reports one inserted row at the new last index.
     */
    public void addRow(Object[] value)
      {
	content.add( value );
	fireTableRowsInserted(getRowCount()-1,getRowCount()-1);
      }

    /**
     * Removes the row from content first, then reports its index as deleted.
     */
    public void deleteRow(int row)
      {
	content.removeElementAt(row);
	fireTableRowsDeleted(row,row);
      }

  }

    /**
     * Method to create SNMP panel of the options.
     */
    void createSnmpParamsPanel() {
        // Builds the SNMP tab: system location and contact, the trap level combo, and the trap
        // sink table with Add, Edit and Delete.
        snmpParamsPanel.setLayout(new GridBagLayout());
        // A missing SNMP section leaves the level at index 3.
        int nLevel = 3;
        if (m_props != null) {
            XSNMP xnmp = m_props.getSNMP();
            if (xnmp != null) {
                nLevel = xnmp.getTrapLevel();
            }
        }
        int row = 0;
        JLabel lblErrorLevel = createLabel(XmlNodeStr.lblErrorLevel_text);
        // The label for the system name is created but not placed, so only location and contact
        // appear on the panel.
        createLabel(XmlNodeStr.lblSysName_text);
        JLabel lblSysLocation = createLabel(XmlNodeStr.lblSysLocation_text);
        JLabel lblSysContact = createLabel(XmlNodeStr.lblSysContact_text);
        snmpParamsPanel.add(lblSysLocation,
            new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 20, 0, 0), 0, 0));
        snmpParamsPanel.add(txtSysLocation,
            new GridBagConstraints(1, row, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 0, 0), 0, 0));
        snmpParamsPanel.add(Box.createRigidArea(new Dimension(80, 0)),
            new GridBagConstraints(3, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 0, 0), 0, 0));
        snmpParamsPanel.add(lblSysContact,
            new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 20, 0, 0), 0, 0));
        snmpParamsPanel.add(txtSysContact,
            new GridBagConstraints(1, row, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 0, 0), 0, 0));
        snmpParamsPanel.add(Box.createRigidArea(new Dimension(80, 0)),
            new GridBagConstraints(3, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 0, 0), 0, 0));
        snmpParamsPanel.add(lblErrorLevel,
            new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 20, 0, 0), 0, 0));
        // The index is set before the item listener is attached, so the initial visibility is
        // handled separately at the end of this method.
        comboErrorLevels.setSelectedIndex(nLevel);
        comboErrorLevels.setFont(m_font);
        comboErrorLevels.setForeground(m_textColor);
        comboErrorLevels.setOpaque(false);

        // Narrows the renderer's preferred size when the look and feel uses the basic renderer.
        if (comboErrorLevels.getRenderer() instanceof BasicComboBoxRenderer) {
            ((BasicComboBoxRenderer) comboErrorLevels.getRenderer())
                .setPreferredSize(new Dimension(80, 20));
        }

        // Level 0 hides the table and all three buttons; any other level shows them again.
        comboErrorLevels.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {

                    if (comboErrorLevels.getSelectedIndex() == 0) {

                        // If selected index is ZERO (0), then make these components
                        // invisible as we do not need those based on error level
                        m_snmpTablePanel.setVisible(false);
                        btnAddSnmp.setVisible(false);
                        btnDelSnmp.setVisible(false);
                        btnEditSnmp.setVisible(false);
                    } else {

                        // Here we make them visible as we need to set these
                        // components if we change the selection from the combobox
                        m_snmpTablePanel.setVisible(true);
                        btnAddSnmp.setVisible(true);
                        btnDelSnmp.setVisible(true);
                        btnEditSnmp.setVisible(true);
                    }
                }
            });
        snmpParamsPanel.add(comboErrorLevels,
            new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 10, 0, 0), 0, 0));
        m_tableSNMP.setRowSelectionAllowed(true);
        m_tableSNMP.setPreferredScrollableViewportSize(new Dimension(200, 180));

        // With the accessibility theme on, the theme's selection color is used instead of the
        // fixed pale blue.
        if (m_accPkg.isThemeOn()) {
            m_tableSNMP.setSelectionBackground(m_accPkg
                .getTableSelectionBackgroundColor());
        } else {
            m_tableSNMP.setSelectionBackground(ColorTable.getColor("paleblue"));
        }

        m_tableSNMP.setSelectionForeground(ConsoleFontTable.getFontColor());

        ListSelectionModel selectionModel = m_tableSNMP.getSelectionModel();
        // Edit is enabled only while a row is selected; intermediate adjusting events are skipped.
        selectionModel.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    if (e.getValueIsAdjusting()) {
                        return;
                    }

                    ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                    btnEditSnmp.setEnabled(!lsm.isSelectionEmpty());
                }
            });

        FSHeaderCellRenderer headerRenderer = null;

        TableColumnModel tcm = null;
        // The model is set before the column model is read below, since the columns come from it.
        m_tableSNMP.setModel(m_snmpModel);

        TableColumn communityColumn = m_tableSNMP
            .getColumnModel().getColumn(1);
        // A plain text field edits community strings; the letter-only filter applies only in the
        // Add and Edit dialogs.
        JTextField communityField = new JTextField();
        communityColumn.setCellEditor(new DefaultCellEditor(communityField));

//		focus listener to stop cell editing on focusLost
        FocusAdapter focusAdapter = new FocusAdapter() {
                // Ends any cell edit when the editor loses focus, so typed community text reaches
                // content before OK reads it.
                public void focusLost(FocusEvent e) {
                    if ((m_tableSNMP.getEditingRow() >= 0)
                        && (m_tableSNMP.getEditingColumn() >= 0)) {
                        m_tableSNMP.getCellEditor(m_tableSNMP.getEditingRow(),
                            m_tableSNMP.getEditingColumn()).stopCellEditing();
                    }
                }
            };
        communityField.addFocusListener(focusAdapter);

        // Replaced by the setColumnRenderer call for column 1 a few lines down.
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        communityColumn.setCellRenderer(renderer);

        String iconName = "";

        headerRenderer = new FSHeaderCellRenderer(3);

        tcm = m_tableSNMP.getColumnModel();

        // Centers the community header only; the server header keeps its default alignment.
        headerRenderer.setColumnAlignment(1, SwingConstants.CENTER);

        for (int i = 0; i < m_snmpModel.getColumnCount(); i++) {
            tcm.getColumn(i).setHeaderRenderer(headerRenderer);
        }

        setColumnRenderer(0, new DefaultTableCellRenderer(),
            m_tableSNMP);
        setColumnRenderer(1, new DefaultTableCellRenderer(),
            m_tableSNMP);
        // Scroll pane sits inside a bordered panel so the combo listener can hide the whole table
        // in one call.
        m_snmpTablePanel.setLayout(new BorderLayout());
        m_snmpTablePanel.setBorder(bevelBorderLowered);
        m_snmpTablePanel.add(new FSJScrollPane(m_tableSNMP),
            BorderLayout.CENTER);
        // REMAINDER height lets the table fill the rows below while the buttons take column 3.
        snmpParamsPanel.add(m_snmpTablePanel,
            new GridBagConstraints(0, row, 3, GridBagConstraints.REMAINDER, 1.0,
                1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(10, 20, 10, 0), 0, 0));

        JPanel snmpActionPanel = new JPanel();
        snmpActionPanel.setLayout(new GridBagLayout());
        btnAddSnmp = new JButton("Add");
        btnAddSnmp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    // Add is refused once the table holds 5 rows.
                    if (m_snmpModel.getRowCount() == 5) //Since we can enter only 5 entries
                     {
                        JOptionPane.showMessageDialog(parent,
                            XmlNodeStr.AddServer_Error_dlgMessage_text,
                            XmlNodeStr.Error_Dialog_title_text,
                            JOptionPane.ERROR_MESSAGE);
                    } else {
                        addServerActionPerformed(ae);
                    }
                }
            }); //end of addActionListener()
        snmpParamsPanel.add(btnAddSnmp,
            new GridBagConstraints(3, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(30, 8, 10, 10), 6, 6));

        btnEditSnmp = new JButton("Edit");
        btnEditSnmp.setEnabled(false);
        btnEditSnmp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The edit dialog reads the selected row in its constructor, which the Edit
                    // button's enabled state guarantees exists.
                    EditServerDialog sdialog = new EditServerDialog(parent);
                    sdialog.show();
                }
            }); //end of addActionListener()
        snmpParamsPanel.add(btnEditSnmp,
            new GridBagConstraints(3, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 8, 10, 10), 6, 6));
        btnDelSnmp = new JButton("Delete");
        btnDelSnmp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    deleteServerActionPerformed(ae);
                }
            }); //end of addActionListener()
        snmpParamsPanel.add(btnDelSnmp,
            new GridBagConstraints(3, row, 1, GridBagConstraints.REMAINDER, 0.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 8, 10, 10), 6, 6));
        /* this method will load the trap server list
           depending on the trap sink generation */
        loadServerList();

        // Applies the level-0 hiding for the initial value, since the item listener did not see
        // the setSelectedIndex above.
        if (comboErrorLevels.getSelectedIndex() == 0) {

            // If selected index is ZERO (0), then make these components
            // invisible as we do not need those based on error level
            m_snmpTablePanel.setVisible(false);
            btnAddSnmp.setVisible(false);
            btnDelSnmp.setVisible(false);
            btnEditSnmp.setVisible(false);
        }

        //Just add some bottom space
        addSpaces(snmpParamsPanel, row, 2, 2);
    }

    /**
     * This method loads the trap servers list
     * depending on the trap sink generation of the server
     */
    private void loadServerList() {
        // Replaced before the RPC, so a failed read leaves an empty list and skips the model
        // reload below.
        m_serverList = new Vector();

        Object entry1[] = null;
        // The RPC is sent to the host behind the bridge, using its handle.
        SANHost sanHost = m_guiSANBridge.getHost();

        // Generation 2 servers also return system name, location and contact.
        if (m_guiSANBridge.xsb != null &&
                m_guiSANBridge.xsb.getTrapSinkGeneration() == 2) {
            SNMPGetTrapSink2Res res = null;

            try {
                res = sanHost.getRPCServer()
                                                   .SANConsoleRPCSNMPGetTrapSink2_1(sanHost
                        .getHandle());

                // A null result or non-zero message code returns quietly, leaving the table empty.
                if ((res == null) || (res.msgCode != 0)) {
                    return;
                } else {
                    Debug.out(2L, "SNMPGetTrapSink2Res",
                        "MsgCode" + res.msgCode);

                    // Each trap sink becomes an array sized to the model's column count, holding
                    // server and community.
                    for (int i = 0; i < res.trapsink.length; i++) {
                        entry1 = new Object[m_snmpModel.getColumnCount()];
                        entry1[COL_SERVER] = res.trapsink[i].server;
                        entry1[COL_COMMUNITY] = res.trapsink[i].community;
                        m_serverList.add(entry1);
                    }

                    // The name field shows the bridge name, while the SNMP properties below record
                    // the name the server returned.
                    txtSysName.setText(m_SANBridge.getName());
                    txtSysLocation.setText(res.location);
                    txtSysContact.setText(res.contact);

                    // Copies the returned strings into the SNMP properties so
                    // isSnmpTrapSinkUpdated compares the fields against what the server holds.
                    XSNMP xsnmp = m_props.getSNMP();
                    xsnmp.setName(res.name);
                    xsnmp.setLocation(res.location);
                    xsnmp.setContact(res.contact);
                }
            } catch (Exception ex) {
                // Any exception is printed and leaves the table empty.
                ex.printStackTrace();

                return;
            }
        } else {
            // Older trap sink generation: only server and community are returned.
            SNMPGetTrapSinkRes res = null;

            try {
                res = sanHost.getRPCServer()
                                                  .SANConsoleRPCSNMPGetTrapSink_1(sanHost
                        .getHandle());

                if ((res == null) || (res.msgCode != 0)) {
                    return;
                } else {
                    Debug.out(2L, "SNMPGetTrapSinkRes",
                        "MsgCode" + res.msgCode);

                    for (int i = 0; i < res.trapsink.length; i++) {
                        entry1 = new Object[m_snmpModel.getColumnCount()];
                        entry1[COL_SERVER] = res.trapsink[i].server;
                        entry1[COL_COMMUNITY] = res.trapsink[i].community;
                        m_serverList.add(entry1);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();

                return;
            }
        }

        // Reached only after a successful read; reload clones each row into content.
        m_snmpModel.reload();
    }

    /**
     * Opens the modal add dialog, which appends a row through m_snmpModel when OK passes.
     */
    public void addServerActionPerformed(ActionEvent ae) {
        AddServerDialog sdialog = new AddServerDialog(parent);
        sdialog.show();
    }

    /* This is the dialog which edits or adds the server */
    private class AddServerDialog extends FSJDialog {
        /**
         * Shared by add and edit mode; edit mode is chosen by the runtime type.
         */
        JButton okButton = null;
        JButton cancelButton = null;
        /**
         * A separate JDialog that is created but not used for display.
         */
        JDialog dialog = new JDialog();
        /**
         * Labels are built through the outer dialog so they get the shared label font.
         */
        JLabel lblName = ServerOptionsDialog.this.createLabel(XmlNodeStr.AddServer_lblName_text);
        JTextField namefield = new JTextField(10);
        JLabel lblCommunity = ServerOptionsDialog.this.createLabel(XmlNodeStr.AddServer_lblCommunity_text);
        /**
         * The community field accepts letters only.
         */
        LetterTextField communityfield = new LetterTextField();
        /**
         * Evaluated in a field initializer, when the object's runtime class is already fixed, so
         * an EditServerDialog sees true here before its constructor body runs.
         */
        boolean isEditMode = this instanceof EditServerDialog; // tells us whether the dialog is used for adding or editing a trap server details...

        public AddServerDialog(JDialog parent) {
            super(parent);
            okButton = new JButton("  OK  ");
            cancelButton = new JButton("Cancel");
            getContentPane().setLayout(new GridBagLayout());
            getContentPane()
                .add(lblName,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(20, 10, 0, 10), 0, 0));
            getContentPane()
                .add(namefield,
                new GridBagConstraints(1, 0, 0, 1, 1.0, 1.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(20, 10, 0, 10), 0, 0));
            getContentPane()
                .add(lblCommunity,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(3, 10, 0, 10), 0, 0));
            getContentPane()
                .add(communityfield,
                new GridBagConstraints(1, 1, 0, 1, 1.0, 1.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(3, 10, 0, 10), 0, 0));
            getContentPane()
                .add(okButton,
                new GridBagConstraints(1, 2, GridBagConstraints.RELATIVE, 1,
                    1.0, 1.0, GridBagConstraints.WEST,
                    GridBagConstraints.BOTH, new Insets(20, 10, 10, 10), 0, 0));
            getContentPane()
                .add(cancelButton,
                new GridBagConstraints(GridBagConstraints.RELATIVE, 2, 0, 1,
                    1.0, 1.0, GridBagConstraints.WEST,
                    GridBagConstraints.BOTH, new Insets(20, 10, 10, 10), 0, 0));

            // Fills both fields from the selected table row; the selection must exist, which the
            // Edit button's enabled state ensures.
            if (isEditMode) { //Fill in the text fields
                namefield.setText((String) m_tableSNMP.getValueAt(
                        m_tableSNMP.getSelectedRow(), 0));
                communityfield.setText((String) m_tableSNMP.getValueAt(
                        m_tableSNMP.getSelectedRow(), 1));
                // Puts the cursor in the name with its text selected for overwriting.
                namefield.selectAll();
                namefield.requestFocus();
            }

            okButton.setActionCommand("OK");
            // Modal, so the table is updated before the opening listener returns.
            setModal(true);
            setTitle(XmlNodeStr.AddServer_dlgTitle_text);

            setSize(300, 160);
            setVisible(false);
            // Both fields are trimmed and must be non-empty; otherwise a warning is shown and the
            // dialog stays open.
            okButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        String servername = namefield.getText().trim();
                        String community = communityfield.getText().trim();

                        if (servername.equals("") || community.equals("")) {
                            JOptionPane.showMessageDialog(getParent(),
                                XmlNodeStr.AddServer_Alert_dlgMessage_text,
                                XmlNodeStr.Warning_Dialog_title_text,
                                JOptionPane.WARNING_MESSAGE);
                        } else {
                            Object[] snmpDetails = { servername, community };

                            // Edit mode overwrites the selected row in place; add mode appends a
                            // new row, still subject to the five-row limit checked before opening.
                            if (isEditMode) {
                                m_tableSNMP.setValueAt(servername,
                                    m_tableSNMP.getSelectedRow(), 0);
                                m_tableSNMP.setValueAt(community,
                                    m_tableSNMP.getSelectedRow(), 1);
                            } else {
                                m_snmpModel.addRow(snmpDetails);
                            }

                            // Repaints so edited cells show the new values.
                            m_tableSNMP.repaint();

                            // Closing only after success keeps the dialog open on a warning.
                            setVisible(false);
                            dispose();
                        }
                    }
                }); //end of addActionListener()
            cancelButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        setVisible(false);
                        dispose();
                    }
                }); //end of addActionListener()
            getRootPane().setDefaultButton(okButton);
        } //end of constructor
    }

    /**
     * Only its type matters: it switches AddServerDialog into edit mode.
     */
    private class EditServerDialog extends AddServerDialog {
        public EditServerDialog(JDialog parent) {
            super(parent);
        }
    }

    /**
     * Text field that drops every character that is not a letter as text is inserted.
     */
    public class LetterTextField extends JTextField {
        public LetterTextField() {
            initialize();
        }

        private void initialize() {
            // Filters in insertString, so typing and pasting are both covered; "ab1c" is inserted
            // as "abc" and a digits-only paste inserts nothing.
            setDocument(new PlainDocument() {
                    public void insertString(int offset, String text,
                        AttributeSet attrs) throws BadLocationException {
                        StringBuffer buf = new StringBuffer(text);
                        int size = buf.length();

                        // walk backwards so deleting a character does not shift the ones still to check
                        for (int i = size - 1; i >= 0; i--) {
                            char c = buf.charAt(i);

                            if (!Character.isLetter(c)) {
                                buf.deleteCharAt(i);
                            }
                        }

                        // The filtered text goes in at the original offset.
                        super.insertString(offset, buf.toString(), attrs);
                    }
                });
        }
    }
	
	/**
	 * Turns the FC enable checkbox's clicks into chkboxEnableFC_actionPerformed.
	 */
	class FCOptAction implements ActionListener {
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();

			if ( object == chkboxEnableFC ) {
				chkboxEnableFC_actionPerformed(event);
			}
		}
	}

	/**
	 * Deletes the selected trap sink row after a Yes answer; with no selection nothing happens.
	 */
	public void deleteServerActionPerformed(ActionEvent ae) {
	    int row = m_tableSNMP.getSelectedRow();
	    if ( row >= 0 ) {
	       	int reply = JOptionPane.showConfirmDialog(this, XmlNodeStr.DeleteServer_Alert_dlgMessage_text, "Confirm", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
	       	if ( reply == JOptionPane.YES_OPTION ) {
        		m_snmpModel.deleteRow(row);
	       	}
	    }
    }

	/**
	 * Out-of-range column numbers are ignored, as are missing column models or columns.
	 */
	public void setColumnRenderer(int nCol, TableCellRenderer cellRenderer, JTable table) {
	    if ( nCol >= 0 && nCol < table.getModel().getColumnCount() ) {
	        TableColumnModel tcm = table.getColumnModel();
	        if ( tcm != null ) {
	            TableColumn tc = tcm.getColumn(nCol);
	            if ( tc != null ) {
	                tc.setCellRenderer(cellRenderer);
	            }
	        }
	    }
	}
	
	/**
	 * Builds the iSCSI tab with the iSNS server checkbox and address; creating m_chkboxUseISNS
	 * here is what enables the iSNS checks in validateValues and isISCSIPanelUpdated.
	 */
	void createISCSIParamsPanel() {
		iscsiParamsPanel.setLayout(new GridBagLayout());
		// Stays null when the properties or the iSCSI option are missing, which leaves the
		// checkbox cleared.
		String iSNS = null;
		if(m_props != null)
		{
			XISCSIOption iscsiOption = m_props.getISCSIOption();
			if(iscsiOption != null)
				iSNS = iscsiOption.getiSNS();
		}
		int row = 0;
		m_chkboxUseISNS = new JCheckBox(XmlNodeStr.ISNSServerDialog_chkboxUseISNS_text);
		
		JTextArea m_txtAreaDesc = new JTextArea();
		// Address field with 16 columns and empty text.
		m_txtFldISNSIP = new IPTextField(16, "");
		iscsiParamsPanel.add(m_chkboxUseISNS,
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(15, 20, 0, 2), 0, 0));
		iscsiParamsPanel.add(m_txtFldISNSIP,
				new GridBagConstraints(1, row ++, 0, 1, 0.0, 0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(15, 5, 0, 10), 50, 4));
		Util.setTextAreaProperties(m_txtAreaDesc, XmlNodeStr.ISNSServerDialog_iSNSOptionInfo_text, ConsoleFontTable.Dialog_Plain_11, ConsoleFontTable.getFontColor() );
		m_txtAreaDesc.setColumns(50);
		m_txtAreaDesc.setRows(6);
		iscsiParamsPanel.add(m_txtAreaDesc, 
				new GridBagConstraints(0, row, 0, 0, 1.0, 1.0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH,
						new Insets(10, 30, 10, 20), 0, 0));
		
		// The address field is editable only while the checkbox is selected.
		m_chkboxUseISNS.addItemListener(
			new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					setISNSIPEnabled(m_chkboxUseISNS.isSelected());
				}
			}
		);

		// A stored non-empty iSNS address checks the box and shows the address.
		if(iSNS != null && iSNS.length() > 0) {
			setISNSIPEnabled(true);
			m_txtFldISNSIP.setIP(iSNS, false);
			m_chkboxUseISNS.setSelected(true);
		} else {
			setISNSIPEnabled(false);
		}
		addSpaces(iscsiParamsPanel, row, 2, 2);
	}
	
	/**
	 * The null check lets this be called before createISCSIParamsPanel has created the field.
	 */
	void setISNSIPEnabled(boolean enable) {
		if ( m_txtFldISNSIP == null )
			return;
		m_txtFldISNSIP.setEnabled(enable);
	}
	
	/**
	 * Builds the NAS tab with a single enable checkbox set from the NAS option.
	 */
	void createNASParamPanel() {
		nasParamsPanel.setLayout(new GridBagLayout());
		boolean bEnableNAS = false;
	
		if(m_props != null)
		{
			XNASOption xno = m_props.getNASOption();
		
			if(xno != null)
				bEnableNAS = xno.getValue();
		}
		chkboxEnableNAS.setText(XmlNodeStr.chkboxEnableNAS_text);
		// Stays cleared when the properties or the NAS option are missing.
		chkboxEnableNAS.setSelected(bEnableNAS);
		nasParamsPanel.add(chkboxEnableNAS,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 20, 0, 2), 0, 0));

		
		// Filler below the checkbox takes the remaining space.
		addSpaces(nasParamsPanel, 1, 2, 2);
		//disable the NAS Option if the server is in takeover or taken-over state.
		chkboxEnableNAS.setEnabled(!m_SANBridge.isInTakeoverState() && !m_SANBridge.isInTakenoverState());
	}
	
	/**
	 * Builds the FC tab: enable checkbox, WWPN table and a blank filler that takes the table's
	 * place while FC is off.
	 */
	void createFCOptionsPanel() {
		fcOptionsPanel.setLayout(new GridBagLayout());
		boolean bEnableFC = false;
	
		if(m_props != null)
		{
			XFibreChannelOption xfco = m_props.getFibreChannelOption();
		
			if(xfco != null)
				bEnableFC = xfco.getEnabled();
		}
		chkboxEnableFC.setText(XmlNodeStr.chkboxEnableFC_text);
		chkboxEnableFC.setSelected(bEnableFC);
		fcOptionsPanel.add(chkboxEnableFC, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 20, 0, 20), 0, 0));
		
		// A new table is made on each call; the field holds the last one.
		m_tableFC = new FSJTable();
		m_tableFC.setRowSelectionAllowed(true);
		m_tableFC.setPreferredScrollableViewportSize(new Dimension(500, 300));

		m_tableFC.getSelectionModel();
		
		
		FCOptionsCellRenderer cellRenderer = null;
		FSHeaderCellRenderer headerRenderer = null;
		TableColumnModel tcm = null;
		
		m_fcModel = new FCOptionsModel();
		m_tableFC.setModel(m_fcModel);
		String iconName = "";
		cellRenderer = new FCOptionsCellRenderer(iconName);
		headerRenderer = new FSHeaderCellRenderer();
		tcm = m_tableFC.getColumnModel();
		
		for (int i = 0; i < m_fcModel.getColumnCount(); i++) {
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			tcm.getColumn(i).setCellRenderer(cellRenderer);
		 }
		
		// The WWPN list is fetched only when FC is already enabled; otherwise it is fetched when
		// the box is first checked.
		if(bEnableFC)
			loadFCOptionsList();
		
		m_fcTablePanel = new JPanel();
		m_fcTablePanel.setLayout(new BorderLayout());
		m_fcTablePanel.setBorder(bevelBorderLowered);
		m_fcTablePanel.add(new FSJScrollPane(m_tableFC), "Center");
		fcOptionsPanel.add(m_fcTablePanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 
						GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6, 20, 10, 20), 0, 0));

		m_txtAreaFCPadding = new JTextArea();
		m_txtAreaFCPadding.setText(" ");
		m_txtAreaFCPadding.setBorder( null );
		m_txtAreaFCPadding.setOpaque(false);
		m_txtAreaFCPadding.setEditable(false);
		m_txtAreaFCPadding.setEnabled(false);
		fcOptionsPanel.add(m_txtAreaFCPadding, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, 
										GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// Checkbox toggles go through FCOptAction to show or hide the table.
		FCOptAction fcOptAction = new FCOptAction();
		chkboxEnableFC.addActionListener(fcOptAction);
		// Exactly one of the table panel and the filler is visible at a time.
		m_fcTablePanel.setVisible((chkboxEnableFC.isSelected()) ? true : false );
		m_txtAreaFCPadding.setVisible((chkboxEnableFC.isSelected()) ? false : true );
	}
	
	/**
	 * Builds the NAS activity log tab from the NAS configuration held by the bridge, not from
	 * m_props.
	 */
	void createNASActivityLogPanel() {
		nasActivityLogPanel.setLayout(new GridBagLayout());
		// Uses the bridge's NAS configuration; isNASOptionsUpdated and saveNASOptions read and
		// write the same object.
		NNASProperties np = m_guiSANBridge.getNNASConfig().getNASProperties();
		int row = 0;
		
		JLabel lblMaxActivityFileSize = createLabel(XmlNodeStr.ServerOptions_MaxActivityFileSize_text);
		nasActivityLogPanel.add(lblMaxActivityFileSize,
			new GridBagConstraints(0, row, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(15, 20, 0, 2), 0, 0));
		// No range is set on these two spinners, unlike the server activity log spinners.
		txtFldNASMaxActivityFileSize = createFSJSpinner(String.valueOf(np.getLog().getMaxLogSize()));
		nasActivityLogPanel.add(txtFldNASMaxActivityFileSize,
			new GridBagConstraints(2, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(15, 10, 0, 2), 20, 4));
		JLabel lblMB = createLabel(CommonStr.MB_text);
		nasActivityLogPanel.add(lblMB,
			new GridBagConstraints(3, row, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(15, 2, 0, 2), 0, 0));
		row ++;
		JLabel lblActivityLogLife = createLabel(XmlNodeStr.ServerOptions_MaxDaysToKeep_text);
		nasActivityLogPanel.add(lblActivityLogLife,
			new GridBagConstraints(0, row, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(6, 20, 0, 2), 0, 0));
		txtFldNASActivityLogLife = createFSJSpinner(String.valueOf(np.getLog().getMaxLogAge()));
		nasActivityLogPanel.add(txtFldNASActivityLogLife,
			new GridBagConstraints(2, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(6, 10, 0, 2), 20, 4));

		row++;
		// Filler below the two rows.
		addSpaces(nasActivityLogPanel, row, 4, 1);
	}
	
	// Adds an invisible filler that takes up the remaining space of the panel
	private void addSpaces(JPanel parentPanel, int row, int width, int height) {
		// The text area carries one space so it has a size; making it non-opaque, disabled and not
		// editable keeps it invisible and inert.
		JTextArea txtAreaDummy = new JTextArea();
		txtAreaDummy.setText(" ");
		txtAreaDummy.setBorder( null );
		txtAreaDummy.setBackground(parentPanel.getBackground());
		txtAreaDummy.setOpaque( false );
		txtAreaDummy.setEditable( false );
		txtAreaDummy.setEnabled( false );
		// Weights of 1.0 in both directions make it absorb all spare space, pushing the real
		// controls to the top left.
		parentPanel.add(txtAreaDummy,
			new GridBagConstraints(0, row, width, height, 1.0, 1.0,
					GridBagConstraints.WEST,
					GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0));
	}
	
	/**
	 * Checks run in order and stop at the first failure: disk-size policy, then iSNS address, then
	 * the auto-save FTP port, then pipe size. Each failure warns and moves focus to the offending
	 * field.
	 */
	private boolean validateValues() {
		// The disk size check runs only for the fixed-size policy and only when a maximum is set;
		// a maximum of 0 means no limit.
		if ( m_jcbSelfReg.isSelected() && m_jrbSpecifySize.isSelected() 
				&& Integer.parseInt(m_fsNumMaxSize.getText()) != 0) {
			// Example: fixed size 3000 with maximum 2000 fails here and focuses the fixed-size
			// field.
			if ( Integer.parseInt(m_fsNumSpecifySize.getText()) > Integer.parseInt(m_fsNumMaxSize.getText()) ) {
				showWarning(XmlNodeStr.IBMR_DiskCreationPolicyError);
				m_fsNumSpecifySize.requestFocus();
				return false;
			}
		}
		
		// Skipped when the iSCSI panel was never built.
		if ( m_txtFldISNSIP != null && m_chkboxUseISNS != null ) {
			if ( m_chkboxUseISNS.isSelected() ) {
				String strIP = m_txtFldISNSIP.getText().trim();
				// The trimmed text must pass IPTextField.isValidIP.
				if ( strIP == null || !IPTextField.isValidIP(strIP) ) {
					showWarning(XmlNodeStr.ISNSServerDialog_InvalidIP_txt);
					m_txtFldISNSIP.requestFocus();
					return false;
				}
			}
		}
		
		// The port is checked only when auto-save is on and the field is not empty; empty means
		// port 21 later.
		if ( chkAutoSave.isSelected() && !txtFtpPort.getText().equals("") ) {
			try {
				Integer.parseInt(txtFtpPort.getText());
			} catch (NumberFormatException e) {
				// The error dialog shows the code that IPStorError derives from the parse
				// exception.
				new ErrorMessageDialog(this, XmlNodeStr.ServerOptionsDialog_title,
						IPStorError.getErrorCode(e));
				txtFtpPort.requestFocus();
				return false;
			}
		}

		// Always non-null in practice, since createPerformanceParamsPanel runs in every mode.
		if( txtPipeSize != null) {
			boolean valid = true;
			try {
				// Any float of zero or more passes, except that the isEMC bridge flavor also
				// rejects values above 1000.
				float f = Float.parseFloat(txtPipeSize.getText());
				if(f < 0) {
					valid = false;
				}
				if(m_guiSANBridge != null && m_guiSANBridge.isEMC() && f > 1000) {
					valid = false;
				}
			} catch (NumberFormatException e) {
				valid = false;
			}

			if ( !valid ) {
				// The performance tab is not added in initDialog, so this index is -1 there and
				// neither tab nor focus changes.
				int index = 
					serverOptionsTabbedPane.indexOfTab(
						XmlNodeStr.Performance_ParamsPanelTab_text );
				if ( index >= 0 ) {
					serverOptionsTabbedPane.setSelectedIndex(index);
					txtPipeSize.requestFocus();
					txtPipeSize.selectAll();
				}
				// The message names 1000 as the upper bound for that flavor and is generic
				// otherwise.
				if(m_guiSANBridge != null && m_guiSANBridge.isEMC()) {

					showWarning(
							Util.formatMessage(
									XmlNodeStr.PerformanceDialog_InvalidPipeSize_EMC_txt,
									"1000\t", "\t") );
				} else {
					showWarning( XmlNodeStr.PerformanceDialog_InvalidPipeSize_txt );
				}
			}
			// The pipe check is the last one, so its result is the method's result.
			return valid;
		}
		return true;
	}
	/**
	 * Returns true when the count differs or any edited IP is missing from the stored aliases; a
	 * pure reordering counts as unchanged.
	 */
	private boolean hasIPAliasingChanged() {
		XIPAliasing xipa = m_props.getIPAliasing();
		// With equal counts, the loop below only needs to look for each edited IP among the stored
		// ones.
		if(xipa.getIPCount() != m_serverIPs.size())
			return true;
		for(int i = 0;i < m_serverIPs.size(); i++) {
			if(xipa.findIPAddress((String)m_serverIPs.elementAt(i)) == null) {
				return true;
			}
		}
		return false;
	}

	// which property groups were changed, for the event log
	boolean storageWarningPropertyChanged = false;
	/**
	 * isServerOptionsUpdated sets at most one of these flags per call, because it returns at the
	 * first group that differs.
	 */
	boolean nasPropertyChanged = false;
	boolean reportPropertyChanged = false;
	boolean logPropertyChanged = false;
	
	/**
	 * Saves four independent groups in turn: general server properties, SNMP trap sinks, iSCSI
	 * iSNS and auto-save; each is skipped when its check finds no change.
	 */
	private boolean saveServerOptions()
	{
		// Computed before the alias list in the properties is rebuilt below; checked afterwards,
		// it would always find no change.
		boolean bUpdateClientIPAliasing = hasIPAliasingChanged();
		
		// Get server handle
		SANHost sanHost = m_guiSANBridge.getHost();
		
		// Starts as success; every later RPC overwrites it.
		int nRet = 0;
		String xml = "";
		
		// Every widget group checked by isServerOptionsUpdated is written back into the property
		// objects in this block, not only the group that differed.
		if(isServerOptionsUpdated()){
			
			XLog xlog = m_props.getLog();
			XReport xreport = m_props.getReport();
			XSNMP xsnmp = m_props.getSNMP();
			XIPAliasing xipa = m_props.getIPAliasing();
			XStorageOption xsto = m_props.getStorageOption();

			// set error level
			int nErrorLevel = comboErrorLevels.getSelectedIndex();
			// The combo index becomes the trap level, so index 0 stores level 0.
			xsnmp.setTrapLevel(nErrorLevel);
			
			// The threshold spinner always exists, but the storage option may be null, in which
			// case the value is dropped.
			int threshold = Integer.parseInt(txtFldThreshold.getText());
			if (xsto != null)
				xsto.setThreshold(threshold);
			
			// server ip
			xipa.removeAllIPAddresses();
			// The alias list is rebuilt in the order shown in the dialog.
			for (int i = 0; i < m_serverIPs.size(); i++) {
				XIPAddress xip = new XIPAddress();
				xip.setIPAddress((String) m_serverIPs.elementAt(i));
				xipa.addIPAddress(xip);
			}
			
			// number of max reports
			int maxReportsToKeep = Integer.parseInt(txtFldMaxReportFiles.getText());

			// auto purge report
			boolean bAutoPurge = chkboxAutoPurgeReports.isSelected();

			// days to keep report
			int maxDaysToKeepReports = Integer.parseInt(txtFldReportFileLife.getText());
			// Purging turned off is stored as -1 days, the same encoding
			// createReportFileParamsPanel reads.
			if (!bAutoPurge)
				maxDaysToKeepReports = -1;
			
			// Written without a null check, so the report section must exist.
			xreport.setMaxReportsToKeep(maxReportsToKeep);
			xreport.setMaxDaysToKeep(maxDaysToKeepReports);
			
			// max action log to keep
			int logFileSize = Integer.parseInt(txtFldMaxActivityFileSize.getText());

			// max days to keep activity log files
			int maxDaysToKeepLog = Integer.parseInt(txtFldActivityLogLife.getText());
			// action to take
			int actionToTake = comboActionsForSizeLimit.getSelectedIndex();
			
			// update data
			xlog.setMaxDaysToKeep(maxDaysToKeepLog);
			// Both log values are parsed from the spinner text.
			xlog.setMaxSize(logFileSize);
			// The combo index is shifted down by one, so index 0 is stored as -1 and index 1 as 0.
			// With no selection the stored action is kept.
			if (actionToTake >= 0)
				xlog.setActionWhenSizeExceeded(actionToTake - 1);
			
			
			// Set XBMRO
			XBMROption xbmro = m_props.getBMROption();
			// DHCP and disk policy are written only when the properties carry a BMR option.
			if (xbmro != null)
			{
				// The enabled flag is saved even when the remote boot panel was not built, in
				// which case it is saved as false.
				m_props.getDHCPOption().setEnabled(m_jcbEnableDHCP.isSelected());
				// Address fields are copied only while DHCP is on, so the stored addresses survive
				// turning DHCP off.
				if (m_jcbEnableDHCP.isSelected())
				{
					XDHCPOption xdhcpo = m_props.getDHCPOption();
					xdhcpo.setNameServer(ipTF_DNS.getText());
					xdhcpo.setNetmask(ipTF_Mask.getText());
					xdhcpo.setGateway(ipTF_Gateway.getText());
					xdhcpo.setIPRangeStart(ipTF_IPRangeStart.getText());
					xdhcpo.setIPRangeEnd(ipTF_IPRangeEnd.getText());
				}
				
				// The disk policy is written only while self registration is selected;
				// createBMRPanel always selects it.
				if (m_jcbSelfReg.isSelected())
				{
					XSelfRegistrationPolicy xsrp = xbmro.getSelfRegistrationPolicy();
					// Radio buttons map to types 1, 2 and 3; all three size values are saved
					// whichever type is chosen.
					if (m_jrbPercentage.isSelected())
						xsrp.setType(1);
					else if (m_jrbExactSize.isSelected())
						xsrp.setType(2);
					else if (m_jrbSpecifySize.isSelected())
						xsrp.setType(3);
					
					// Values are parsed from the field text.
					xsrp.setUsedSizePercentage(Integer.parseInt(m_fsNumPercentage.getText()));
					xsrp.setFixedDiskSizeMB(Integer.parseInt(m_fsNumSpecifySize.getText()));
					xsrp.setMaxDiskSizeMB(Integer.parseInt(m_fsNumMaxSize.getText()));
				}
			}

			Debug.out(3L, "ServerOptionsDialog", "set xbmro to " + xbmro);

			// When enabling BMR or xBoot, the properties stay changed in memory and the method
			// returns before any RPC, skipping the SNMP, iSCSI and auto-save sections.
			if (m_isInitialBMR || m_isInitialXBoot)
			{
				// Marks the operation as succeeded through a global flag.
				Global.lastOperation = Global.OP_SUCCEEDED;
				return true;
			}

			// Replication values are written only outside enabling mode.
			int latency = Integer.parseInt(txtFldLatency.getText());
			String pipeSize = txtPipeSize.getText();
			int pipePercentage = Integer.parseInt(txtFldPipePercentage.getText());

			m_props.getReplicatonOption().setLatency(latency);
			m_props.getReplicatonOption().setPipeSize(pipeSize);
			m_props.getReplicatonOption().setPipePercentage(pipePercentage);

			// Without remote XML the whole configuration is saved through the bridge and the
			// method returns at once, skipping the later sections and the alias client update.
			if (!Global.isRemoteXML) { // bridge mode
				m_guiSANBridge.saveConfiguration(0);
				return true;
			} else { // if not bridge mode, set property, aka apply
						
				// Be on the safe side: check to see if the server is already busy
				if (m_guiSANBridge.beginTransaction(0, true,
						Global.findTopMostActiveWindow(),
						XmlNodeStr.ServerOptionsDialog_title) != 0)
					return false;
				
				// Serializes the whole configuration, including the property edits made above.
				xml = GuiUtil.getEntireXML(m_guiSANBridge);
				if (xml == null)
					nRet = IPStorError.getErrorCode(new Exception()); // unknown error								
				
				// Skipped when serialization failed, so nRet already carries the error.
				if (nRet == 0)
				{
					SetServerPropertyArgs arg = new SetServerPropertyArgs(sanHost.getHandle(), xml.getBytes());
					Object[] args = {arg, sanHost};
					// The task processor calls setServerPropertyRPC by its name with these
					// arguments, so the name and signature must match that method.
					nRet = GuiUtil.invokeDefaultTaskProcessor(this, "setServerPropertyRPC",
							 args, XmlNodeStr.ServerOptionsDialog_title,
							XmlNodeStr.SetServerProperty_Progress_text);
				}				
				// Any non-zero code aborts and ends the transaction, shows the error and keeps the
				// dialog open.
				if (nRet != 0) {
					m_guiSANBridge.abort(); // release transaction
					m_guiSANBridge.endTransaction();
					new ErrorMessageDialog(this,
							XmlNodeStr.ServerOptionsDialog_title, nRet);
					return false;
				}
				
				// One event log record is added per changed group flag; at most one is set.
				addEventLog(storageWarningPropertyChanged, XmlNodeStr.ServerProperty_StorageWarning_text);				
				addEventLog(nasPropertyChanged, XmlNodeStr.ServerProperty_NAS_text);
				addEventLog(reportPropertyChanged, XmlNodeStr.ServerProperty_Report_text);				
				addEventLog(logPropertyChanged, XmlNodeStr.ServerProperty_Log_text);
				
				// Commit and end the transaction only after the event log entries are added.
				m_guiSANBridge.commit();
				m_guiSANBridge.endTransaction();
				
			} // end else
		} // end if
		
		// Save SNMP
		if(isSnmpTrapSinkUpdated()) {			
			// go grab the content out of VectorTable
			int MAX = content.size();
			// One TrapSink per table row, in row order.
			TrapSink[] trapsink = new TrapSink[MAX];
				
			// Server and community strings are copied from each row.
			for (int i = 0; i < content.size(); i++) {
				Object[] record = (Object[]) content.elementAt(i);
				trapsink[i] = new TrapSink();
				trapsink[i].server = (String) record[COL_SERVER];
				trapsink[i].community = (String) record[COL_COMMUNITY];
			}
	
			// call rpc function
		    if (m_guiSANBridge.xsb != null && m_guiSANBridge.xsb.getTrapSinkGeneration() == 2 ) {
				// Generation 2 servers also receive system name, location and contact.
				SNMPSetTrapSink2Args trapsinkArg = new SNMPSetTrapSink2Args(sanHost.getHandle(),trapsink,txtSysName.getText(),
			    		txtSysLocation.getText(),txtSysContact.getText());
				Object[] argList = { trapsinkArg, sanHost };
				nRet = GuiUtil.invokeDefaultTaskProcessor(this,"setSnmpTrapSink2RPC", argList,XmlNodeStr.ServerOptionsDialog_title, XmlNodeStr.SetServerProperty_Progress_text);
			}
		    else {
		    	 // Older servers receive only the trap sink list.
		    	 SNMPSetTrapSinkArgs trapsinkArg = new SNMPSetTrapSinkArgs(sanHost.getHandle(), trapsink);
		    	 Object[] argList = { trapsinkArg, sanHost };
		    	 nRet = GuiUtil.invokeDefaultTaskProcessor(this, "setSnmpTrapSinkRPC",argList, XmlNodeStr.ServerOptionsDialog_title, XmlNodeStr.SetServerProperty_Progress_text);
		    }	
			// A failure only shows a message; saving continues and the method can still return
			// true.
			if (nRet != 0) {
				// some server name not resolvable
				JOptionPane.showMessageDialog(
						this,
						XmlNodeStr.ServerOptionsDialog_ServerNameNotResolvable_text,
						XmlNodeStr.IPStorConsole_title,
						JOptionPane.ERROR_MESSAGE);
			}
		}
		
		// 	Save ISCSI Panel
		if(isISCSIPanelUpdated()) {
			// Set below but not read afterwards; the RPC is sent whenever isISCSIPanelUpdated was
			// true.
			boolean biSCSIOptionUpdated = false;
			
			XISCSIOption xiscsi = m_props.getISCSIOption();		
			// The iSNS address is compared and replaced only when iSCSI is enabled; an unchecked
			// box stores an empty address.
			if(xiscsi.isEnabled()) {
				if(!xiscsi.getiSNS().equals(m_chkboxUseISNS.isSelected() ?  m_txtFldISNSIP.getIP().trim() : "") )
					{
					xiscsi.setiSNS(m_chkboxUseISNS.isSelected() ? m_txtFldISNSIP.getIP().trim() : "");
					biSCSIOptionUpdated = true;
					}				
			}
			// If the server is busy, the method returns false and the dialog stays open.
			if (m_guiSANBridge.beginTransaction(0, true,
					Global.findTopMostActiveWindow(),
					XmlNodeStr.ServerOptionsDialog_title) != 0)
				return false;			
			
			// Sends the whole configuration XML again, now carrying the new iSNS address.
			ISCSISetPropertyArgs arg1 = new ISCSISetPropertyArgs(sanHost.getHandle(), GuiUtil.getEntireXML(m_guiSANBridge).getBytes());
			Object[] argList = {arg1};
			nRet = GuiUtil.invokeDefaultTaskProcessor(this,
						"setISCSIPropertyRPC", argList,
						XmlNodeStr.ServerOptionsDialog_title,
						XmlNodeStr.SetISCSIProperty_Progress_text);
			
			// Only a negative code counts as failure here, unlike the server property save, which
			// fails on any non-zero code.
			if(nRet < 0) {				
				m_guiSANBridge.abort(); // release transaction
				m_guiSANBridge.endTransaction();
				new ErrorMessageDialog(this,
						XmlNodeStr.ServerOptionsDialog_title, nRet);
				return false;
			}
			
			m_guiSANBridge.commit();
			m_guiSANBridge.endTransaction();
		}
		
		
		// Save Auto Save Configuration Options
		if(isAutoSaveOptionsUpdated())
		{
			// Auto-save values are checked and sent only when isAutoSaveOptionsUpdated found a
			// change.
			XAutoSaveConfigOption xasco = m_props.getAutoSaveConfigOption();
			String newCookieStr = "";
			Cookie ascookie = null;
			
			//UI Validations
			if(txtTargetName.getText().trim().equals("")) {
				// An empty target name stops the save before any RPC.
				JOptionPane.showMessageDialog(this,
						XmlNodeStr.AutoSaveConfig_InvalidTargetName_text,
						XmlNodeStr.ServerOptionsDialog_title,
										JOptionPane.ERROR_MESSAGE);
				return false;
			}
			
			// The username is checked with surrounding spaces trimmed but stored in the cookie as
			// typed.
			String name = txtUsername1.getText();
			
			// An empty or all-space username stops the save.
			if(name.trim().equals("")) {
			
				JOptionPane.showMessageDialog(this,
						XmlNodeStr.AutoSaveConfig_InvalidUsername_text,
						XmlNodeStr.ServerOptionsDialog_title,
										JOptionPane.ERROR_MESSAGE);
						return false;
			}
			
			// When the field still holds its starting text, the password is taken from the stored
			// cookie; an empty field is replaced by that starting text.
			String passwd = String.copyValueOf(txtPassword1.getPassword());

			// The stored cookie is uudecoded and read back into a Cookie to recover the saved
			// password.
			if (passwd.equals("sometwentycharacters")) {
				// An empty stored cookie leaves passwd as the field's starting text.
				String currCookieStr = xasco.getcookie();
				// A blank cookie indicates a null password
				if (!currCookieStr.equals("")) {
					ascookie = new Cookie();
					ascookie.setCookie(UUEncode.uudecode(currCookieStr.getBytes()));
					passwd = ascookie.getPassword();
				}
			} else if (passwd.equals("")) {
				passwd = new String("sometwentycharacters");
			}
			
			// The confirmation field goes through the same substitution, so two untouched fields
			// compare equal.
			String confirm = String.copyValueOf(txtConfirm1.getPassword());

			if (confirm.equals("sometwentycharacters")) {
				String currCookieStr = xasco.getcookie();
				// A blank cookie indicates a null password
				if (!currCookieStr.equals("")) {
					ascookie = new Cookie();
					ascookie.setCookie(UUEncode.uudecode(currCookieStr.getBytes()));
					confirm = ascookie.getPassword();
				}
			} else if (confirm.equals("")) {
				confirm = new String("sometwentycharacters");
			}

			// A mismatch after substitution stops the save with an error.
			if (!confirm.equals(passwd)) {
				JOptionPane.showMessageDialog(this,
						XmlNodeStr.AutoSaveConfig_PasswdMisMatch,
						XmlNodeStr.ServerOptionsDialog_title,
						JOptionPane.ERROR_MESSAGE);
				return false;
			}
			// Username and password are packed into a Cookie and uuencoded into the string the RPC
			// carries.
			ascookie = new Cookie(name, passwd);
			newCookieStr = new String(UUEncode.uuencode(ascookie.getCookie()));
			// interval in minutes
			int newInterval = 0;
			// The interval is converted to minutes; a disabled combo sends 0. Example: 2 days
			// gives 2880, 6 hours gives 360 and 15 minutes gives 15.
			if(comboIntervalValues.isEnabled()){
				if (comboInterval.getSelectedIndex() == 0)
					newInterval = Integer.parseInt((String) comboIntervalValues
									.getSelectedItem())
									* 1440;
				else if (comboInterval.getSelectedIndex() == 1)
					newInterval = Integer.parseInt((String) comboIntervalValues
									.getSelectedItem())
									* 60;
				else if (comboInterval.getSelectedIndex() == 2)
					newInterval = Integer.parseInt((String) comboIntervalValues
									.getSelectedItem());
			}
			// The copies spinner value is read as an Integer.
			int newNumCopies = ((Integer) txtNumCopies.getValue()).intValue();
			// Port 21 is used when the port field is empty.
			int ftpPort=21;
			
			if(!txtFtpPort.getText().equals(""))
				ftpPort = Integer.parseInt(txtFtpPort.getText());
			
				
			// Be on the safe side: check to see if the server is already busy
			if (m_guiSANBridge.beginTransaction(0, true,
					Global.findTopMostActiveWindow(),
					XmlNodeStr.ServerOptionsDialog_title) != 0)
				return false;
			
			// Enabled state is sent as 1 or 0; target name and directory are trimmed.
			SetAutoSaveConfigOption2Args autoSave2Arg = new SetAutoSaveConfigOption2Args(sanHost.getHandle(), (chkAutoSave.isSelected() ? 1 : 0), txtTargetName.getText().trim(), ftpPort, txtTargetDir.getText().trim(), newCookieStr, newInterval, newNumCopies);
			Object[] argList = {autoSave2Arg};
			nRet = GuiUtil.invokeDefaultTaskProcessor(this,
						"setAutoSaveConfig2RPC", argList,
						XmlNodeStr.ServerOptionsDialog_title,
						XmlNodeStr.ServerOptionsDialog_AutoSaveProgress_text);
			// Only a negative code counts as failure.
			if(nRet < 0)
			{				
				m_guiSANBridge.abort(); // release transaction
				m_guiSANBridge.endTransaction();
				new ErrorMessageDialog(this,
						XmlNodeStr.ServerOptionsDialog_title, nRet);
				return false;
			}
			
			// Commits before the sync so the sync runs outside the transaction.
			m_guiSANBridge.commit();
			m_guiSANBridge.endTransaction();
			// try to sync the xml file
            try {
                  // Sync failures are ignored; the save has already been committed.
                  m_guiSANBridge.syncXML(false, 1, 1, 1, 1);
            } catch (Exception ex) {
                  // do nothing
            }
		}
		
		// Runs only when the method gets this far, after every section above has succeeded or been
		// skipped.
		if (bUpdateClientIPAliasing) {
			m_guiSANBridge.spawnClientsIPAliasing();
		}

		return true;
	}
	
	/**
	 * Writes one event log record naming the changed property group when changed is true.
	 */
	private void addEventLog(boolean changed, String typeStr) {
		if (changed) {
			Arg[] e_args = new Arg[1];
			e_args[0] = new Arg(typeStr.getBytes());
			String msg = Util.formatMessage(XmlNodeStr.ServerProperty_Changed_text, typeStr + "\t", "\t");
			// The timestamp is the current time in whole seconds.
			AddEventLogRec rec = new AddEventLogRec((int)(System.currentTimeMillis() / 1000L),
					73,
	                11912,
	                11912, msg.getBytes(), e_args);
			WizardUtil.AddEventLog(m_guiSANBridge.getSANBridge(), rec);
		}
	}


	/**
	 * Called by name through GuiUtil.invokeDefaultTaskProcessor; exceptions are turned into error
	 * codes so the caller always gets an Integer.
	 */
	public Integer setISCSIPropertyRPC(ISCSISetPropertyArgs arg) {
		int nRet;
		try {

			nRet = m_guiSANBridge.getHost().getRPCServer().SANConsoleRPCISCSISetProperty_1(arg);

		} catch (Exception ex) {
			nRet = IPStorError.getErrorCode(ex);
		}
		return new Integer(nRet);
	}

	/**
	 * Same pattern for the first auto-save RPC; saveServerOptions sends the second form through
	 * setAutoSaveConfig2RPC.
	 */
	public Integer setAutoSaveConfigRPC(SetAutoSaveConfigOptionArgs arg) {
		int nRet;
		try {

			nRet = m_guiSANBridge.getHost().getRPCServer().SANConsoleRPCSetAutoSaveConfigOption_1(arg);

		} catch (Exception ex) {
			nRet = IPStorError.getErrorCode(ex);
		}
		return new Integer(nRet);
	}

	/**
	 * Target of "setAutoSaveConfig2RPC" in saveServerOptions; errors become codes from
	 * IPStorError.
	 */
	public Integer setAutoSaveConfig2RPC(SetAutoSaveConfigOption2Args arg) {
		int nRet;
		try {

			nRet = m_guiSANBridge.getHost().getRPCServer().SANConsoleRPCSetAutoSaveConfigOption2_1(arg);

		} catch (Exception ex) {
			nRet = IPStorError.getErrorCode(ex);
		}
		return new Integer(nRet);
	}

	/**
	 * Takes the host as an argument rather than looking it up, matching the argument array built
	 * in saveServerOptions.
	 */
	public Integer setServerPropertyRPC(SetServerPropertyArgs arg, SANHost sanHost) {
		int nRet;
		try {

			nRet = sanHost.getRPCServer().SANConsoleRPCSetServerProperty_1(arg);

		} catch (Exception ex) {
			nRet = IPStorError.getErrorCode(ex);
		}
		return new Integer(nRet);
	}

	/**
	 * Target of "setSnmpTrapSinkRPC"; the code is logged at debug level 2 before being returned.
	 */
	public Integer setSnmpTrapSinkRPC(SNMPSetTrapSinkArgs arg, SANHost sanHost) {
		int nRet;
		try {

			nRet = sanHost.getRPCServer().SANConsoleRPCSNMPSetTrapSink_1(arg);

		} catch (Exception ex) {

			nRet = IPStorError.getErrorCode(ex);
			// The stack trace is printed in addition to converting the exception into a code.
			ex.printStackTrace();

		}
		Debug.out(2L, "SNMPSetTrapSinkArgs", "ErrorCode= " + nRet);
		return new Integer(nRet);
	}
	/**
	 * Target of "setSnmpTrapSink2RPC", with the same error handling as the older form.
	 */
	public Integer setSnmpTrapSink2RPC(SNMPSetTrapSink2Args arg, SANHost sanHost) {
		int nRet;
		try {

			nRet = sanHost.getRPCServer().SANConsoleRPCSNMPSetTrapSink2_1(arg);

		} catch (Exception ex) {

			nRet = IPStorError.getErrorCode(ex);
			ex.printStackTrace();

		}
		Debug.out(2L, "SNMPSetTrapSink2Args", "ErrorCode= " + nRet);
		return new Integer(nRet);
	}
	/**
	 * Returns the strings of sourceList that are absent from TargetList, keeping source order;
	 * example: [a, b, c] against [b] gives [a, c].
	 */
	Vector getDiffList(Vector sourceList, Vector TargetList) {
		Vector diffList = new Vector();

		for (int i = 0; i < sourceList.size(); i++) {
			String src = (String) sourceList.elementAt(i);
			int j = 0;
			for (j = 0; j < TargetList.size(); j++) {
				String tgt = (String) TargetList.elementAt(j);
				if (tgt.equals(src))
					break;
			}

			// The inner loop ran to the end without a match, so this element is missing from the
			// target.
			if (j >= TargetList.size()) {
				// store this element
				diffList.add(src);
			}
		}
		return diffList;
	}



	/**
	 * Labels get the shared console font through Util.
	 */
	private JLabel createLabel(String strText) {
		JLabel lblDesc = new JLabel();
		lblDesc.setText(strText);
		Util.setLabelFont(lblDesc);
		return lblDesc;
	}
	/**
	 * Text-based spinner with the dialog's font, color and border; no range is set, so callers add
	 * one if needed.
	 */
	private FSJSpinner createFSJSpinner(String strText) {
		FSJSpinner txtFldNum = new FSJSpinner();
		txtFldNum.setText(strText);
		txtFldNum.setBorder(bevelBorderLowered);
		txtFldNum.setFont(m_font);
		txtFldNum.setForeground(m_textColor);
		txtFldNum.setOpaque(true);
		return txtFldNum;
	}

	/**
	 * Clamps the starting value into min through max before creating the spinner; example: 250
	 * with range 1 to 200 starts at 200, and a stored threshold of 40 starts at 50.
	 */
	private FSJSpinner createFSJSpinner(int val, int min, int max) {
		val = val < min ? min : val;
		val = val > max ? max : val;
		FSJSpinner sp = createFSJSpinner(String.valueOf(val));
		sp.setMinValue(new Integer(min));
		sp.setMaxValue(new Integer(max));
		return sp;
	}
	/**
	 * Shows valStr unchanged when it parses as a float; otherwise shows min, so "abc" with min 1.0
	 * shows "1.0". max is not applied here; validateValues checks the range on OK.
	 */
	private JTextField createFloatTextField(String valStr, float min, float max) {
		float val = 0;
		try {
			val = Float.parseFloat(valStr);
		} catch (Exception e) {
			val = min;
			valStr = String.valueOf(val);
		}
		// Four columns wide and right-aligned.
		JTextField tf = new JTextField(valStr, 4);
		tf.setHorizontalAlignment(SwingConstants.RIGHT);
		return tf;
	}

	/**
	 * Small modal dialog that asks for one IP address and checks it against the list and the
	 * failover addresses before closing.
	 */
	class GetIPDialog extends FSJDialog {
		JLabel lblServerIPTag = new JLabel();
		IPTextField txtFldServerIP = new IPTextField(16, XmlNodeStr.txtFldServerIP_text);
		JButton btnOk = new JButton();
		JButton btnCancel = new JButton();
		/**
		 * Null after cancel or close; after OK it holds the accepted text.
		 */
		String m_strIP = null;
		Dialog m_parentDlg = null;

		/**
		 * The parent is kept so show can center over it.
		 */
		public GetIPDialog(Dialog parentDlg) {
			super(parentDlg);

			m_parentDlg = parentDlg;

			// Fixed size, so addNotify's inset adjustment sets the final size.
			setResizable(false);
			setModal(true);
			setTitle(XmlNodeStr.GetIPDialog_title);
			getContentPane().setLayout(new GridBagLayout());
			setSize(300, 110);
			setVisible(false);

			Util.setLabelFont(lblServerIPTag);
			lblServerIPTag.setText(XmlNodeStr.lblServerIPTag_text);
			getContentPane().add(
				lblServerIPTag,
				new GridBagConstraints(
					0,
					0,
					1,
					1,
					0.0,
					0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					new Insets(20, 20, 0, 10),
					0,
					7));
			txtFldServerIP.setBorder(bevelBorderLowered);
			txtFldServerIP.setText(XmlNodeStr.txtFldServerIP_text);
			getContentPane().add(
				txtFldServerIP,
				new GridBagConstraints(
					1,
					0,
					2,
					2,
					0.0,
					0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					new Insets(10, 0, 0, 20),
					50,
					4));

			// Paired with the default button below so Enter accepts the address.
			btnOk.setSelected(true);
			btnOk.setBorder(bevelBorderRaised);
			btnOk.setText(CommonStr.btnOk_text);
			btnOk.setMnemonic((int) XmlNodeStr.ServerOptionsDialog_Mnemonic_btnOk.charAt(0));

			Util.setButtonFont(btnOk);
			getContentPane().add(
				btnOk,
				new GridBagConstraints(
					1,
					2,
					1,
					1,
					0.0,
					0.0,
					GridBagConstraints.EAST,
					GridBagConstraints.NONE,
					new Insets(20, 0, 10, 4),
					20,
					6));

			btnCancel.setBorder(bevelBorderRaised);
			btnCancel.setText(CommonStr.btnCancel_text);
			btnCancel.setMnemonic((int) XmlNodeStr.ServerOptionsDialog_Mnemonic_btnCancel.charAt(0));
			Util.setButtonFont(btnCancel);
			getContentPane().add(
				btnCancel,
				new GridBagConstraints(
					2,
					2,
					1,
					1,
					0.0,
					0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					new Insets(20, 0, 10, 10),
					20,
					6));

			Util.setButtonFont(btnOk);
			Util.setButtonFont(btnCancel);

			// The window close box is treated as cancel.
			DlgWindow aDlgWindow = new DlgWindow();
			addWindowListener(aDlgWindow);

			DlgAction lDlgAction = new DlgAction();
			btnOk.addActionListener(lDlgAction);
			btnCancel.addActionListener(lDlgAction);
			getRootPane().setDefaultButton(btnOk);

		}

		/**
		 * Centers over the parent only when showing.
		 */
		public void setVisible(boolean b) {
			if (b)
				Util.centerWindow(getParent(), this);
			super.setVisible(b);
		}

		/**
		 * Grows the window by its insets once so the content keeps its intended size after the
		 * native peer is created.
		 */
		public void addNotify() {
			// Record the size of the window prior to calling parents addNotify.
			Dimension d = getSize();
			// Insets are known only after the superclass has created the peer.
			super.addNotify();
			// The flag keeps a second addNotify from growing the window again.
			if (fComponentsAdjusted)
				return;
			// Adjust components according to the insets
			Insets insets = getInsets();
			// Example: a 300 by 110 request with 4-pixel side insets and a 20-pixel top inset
			// becomes 308 by 134.
			setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
			// Every content component is shifted by the left and top insets.
			Component components[] = getContentPane().getComponents();
			for (int i = 0; i < components.length; i++) {
				Point p = components[i].getLocation();
				p.translate(insets.left, insets.top);
				components[i].setLocation(p);
			}
			fComponentsAdjusted = true;
		}

		// Used by addNotify
		boolean fComponentsAdjusted = false;

		/**
		 * Closing clears the result so the caller treats it as cancel.
		 */
		class DlgWindow extends WindowAdapter {
			public void windowClosing(WindowEvent event) {
				Object object = event.getSource();
				if (object == GetIPDialog.this) {
					m_strIP = null;
					GetIPDialog.this.endDialog();
				}
			}
		}

		/**
		 * Exceptions while hiding or disposing are swallowed.
		 */
		void endDialog() {
			try {

				setVisible(false);

				dispose();
			} catch (Exception e) {
			}
		}

		/**
		 * Dispatches OK and Cancel of this small dialog by source.
		 */
		class DlgAction implements ActionListener {
			public void actionPerformed(ActionEvent event) {
				Object object = event.getSource();
				if (object == btnCancel)
					btnCancel_actionPerformed(event);
				else if (object == btnOk)
					btnOk_actionPerformed(event);
			}
		}

		/**
		 * Clears the result before closing, so getIP returns null.
		 */
		void btnCancel_actionPerformed(ActionEvent event) {
			m_strIP = null;
			endDialog();
		}

		/**
		 * Each failed check shows an error, refocuses the field and keeps the dialog open; m_strIP
		 * still holds the rejected text until the next try or a cancel.
		 */
		void btnOk_actionPerformed(ActionEvent event) {
			m_strIP = txtFldServerIP.getText();
			// The format check comes before the duplicate and failover checks.
			if (IPTextField.isValidIP(m_strIP) == false) {
				JOptionPane.showMessageDialog(
					this,
					XmlNodeStr.Invalid_IP_text,
					XmlNodeStr.GetIPDialog_title,
					JOptionPane.ERROR_MESSAGE);
				txtFldServerIP.requestFocus();
				return;
			}

			// check if this IP already exists
			if (isIPExist(m_strIP)) {
				JOptionPane.showMessageDialog(
					this,
					XmlNodeStr.IPExist_text,
					XmlNodeStr.GetIPDialog_title,
					JOptionPane.ERROR_MESSAGE);
				txtFldServerIP.requestFocus();
				return;
			}

			// check with Failover Info
			if (isFailOverMonitorIP(m_strIP)) {
				JOptionPane.showMessageDialog(
					this,
					XmlNodeStr.FailoverMonitorIPConflict_text,
					XmlNodeStr.GetIPDialog_title,
					JOptionPane.ERROR_MESSAGE);
				txtFldServerIP.requestFocus();
				return;
			}
			// A failover partner address is refused as a new alias too.
			if (isFailOverPartnerIP(m_strIP)) {
				JOptionPane.showMessageDialog(
					this,
					XmlNodeStr.FailoverPartnerIPConflict_text,
					XmlNodeStr.GetIPDialog_title,
					JOptionPane.ERROR_MESSAGE);
				txtFldServerIP.requestFocus();
				return;
			}

			// Closes with m_strIP holding the accepted address.
			endDialog();
		}

		/**
		 * Read by btnAdd_actionPerformed after the modal show returns.
		 */
		public String getIP() {
			return m_strIP;
		}

		/**
		 * Centers over the stored parent dialog before the modal show.
		 */
		public void show() {
			Util.centerWindow(m_parentDlg, this);
			super.show();
		}
	}
	//---------- class GetIPDialog -------------------------------------------
	private boolean isIPExist(String ip) {
		for (int i = 0; i < m_serverIPs.size(); i++) {
			String ipstr = (String) m_serverIPs.elementAt(i);
			if (ipstr.equals(ip))
				return true;
		}
		return false;
	}
	/**
	 * Applies only when this server is a failover secondary; a match on either a heartbeat or a
	 * client connection address counts.
	 */
	private boolean isFailOverPartnerIP(String ip) {
		// On any other server role the answer is always false.
		if (m_guiSANBridge.isFailoverSecondary()) {
			XSANBridge bridge = (XSANBridge) m_guiSANBridge.getXNode();
			XFailoverSecondary xfos = bridge.getFailoverSecondary();
			if (xfos != null) {
				XNICInfoList xnicList = xfos.getNICInfoList();
				// The NIC list is read without a null check once the secondary section exists.
				if (xnicList.getNICInfoByHeartbeatIP(ip) != null
					|| xnicList.getNICInfoByClientConnectionIP(ip) != null) {
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Applies only when this server is a failover primary, and only heartbeat addresses count.
	 */
	private boolean isFailOverMonitorIP(String ip) {
		if (m_guiSANBridge.isFailoverPrimary()) {
			XSANBridge bridge = (XSANBridge) m_guiSANBridge.getXNode();
			XFailoverPrimary xfop = bridge.getFailoverPrimary();
			if (xfop != null) {
				XNICInfoList xnicList = xfop.getNICInfoList();
				// Client connection addresses of the primary are not checked here.
				if (xnicList.getNICInfoByHeartbeatIP(ip) != null)
					return true;
			}
		}
		return false;
	}

	/**
	 * Returns true when the trap sink table differs from what was loaded, or, for generation 2,
	 * when the system strings differ from the SNMP properties.
	 */
	private boolean isSnmpTrapSinkUpdated() {
		// need to update SNMP info   
		if (m_serverList == null || m_serverList.size() != content.size()) {
			return true;
		}

		// compare each displayed server against the server list
		String server = null;
		// A missing server list or a different row count has already returned true above.
		String community = null;
		Object[] record = null;
		Object[] entry = null;
		// With equal counts, each table row must match some loaded entry on both server and
		// community; a pure reordering counts as unchanged.
		for (int i = 0; i < content.size(); i++) {
			record = (Object[]) content.elementAt(i);
			server = (String) record[COL_SERVER];
			community = (String) record[COL_COMMUNITY];
			boolean isOldOne = false;
			// Linear search over the loaded list for each row.
			for (int j = 0; j < m_serverList.size(); j++) {
				entry = (Object[]) m_serverList.elementAt(j);
				if (server.equals((String) entry[COL_SERVER])
					&& community.equals((String) entry[COL_COMMUNITY])) {
					// The server is exists.
					isOldOne = true;
					break;
				}

			}

			// One unmatched row is enough to report a change.
			if (!isOldOne) {
				return true;
			}

		}

		// The system strings matter only for generation 2, which sends them.
		if (m_guiSANBridge.xsb != null) {
			// The SNMP properties hold the strings loadServerList copied from the server, so they
			// are the baseline here.
			if (m_guiSANBridge.xsb.getTrapSinkGeneration() == 2) {
				XSNMP xsnmp = m_props.getSNMP();

				// Need to update it if system's information have changed.
				if (!xsnmp.getName().equals(txtSysName.getText())
					|| !xsnmp.getLocation().equals(txtSysLocation.getText())
					|| !xsnmp.getContact().equals(txtSysContact.getText())) {
					return true;
				}
			}
		}

		// Rows match and the system strings are unchanged or not sent.
		return false;
	}

	/**
	 * Returns true when iSCSI is enabled and the effective iSNS address differs from the stored
	 * one; false when the iSCSI panel was never built.
	 */
	private boolean isISCSIPanelUpdated() {
		//	check ISCSI section
		XISCSIOption xiscsi = m_props.getISCSIOption();
		// With iSCSI disabled nothing is sent, whatever the panel shows.
		if (xiscsi.isEnabled()) {

			// An unchecked box counts as an empty address, so clearing the box against a stored
			// address is a change.
			if (m_chkboxUseISNS != null
				&& !xiscsi.getiSNS().equals(m_chkboxUseISNS.isSelected() ? m_txtFldISNSIP.getIP().trim() : "")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true when any auto-save setting shown differs from the stored option, checking in a
	 * fixed order and stopping at the first difference.
	 */
	private boolean isAutoSaveOptionsUpdated() {
		// AutoSaveConfigOption
		XAutoSaveConfigOption xasco = m_props.getAutoSaveConfigOption();

		// Without a stored option there is nothing to compare or save.
		if (xasco == null)
			return false;
		// Turning auto-save on or off is a change by itself.
		if (xasco.isEnabled() != chkAutoSave.isSelected()) {
			return true;
		}
		// While auto-save stays off, edits in the disabled fields are ignored.
		if (!chkAutoSave.isSelected()) {
			return false;
		}

		// auto save option is selected
		String passwd = String.copyValueOf(txtPassword1.getPassword());
		// Read for symmetry with passwd; only passwd is compared below.
		String passwordConfirm = String.copyValueOf(txtConfirm1.getPassword());

		// Compared untrimmed, so surrounding spaces count as a change.
		if (!xasco.getTargetName().equals(txtTargetName.getText())) {
			return true;
		}
		// An empty port field skips the check. validateValues has refused non-numeric text.
		if (!txtFtpPort.getText().equals("") && xasco.getPort() != Integer.parseInt(txtFtpPort.getText())) {
			return true;
		}

		// Directory is also compared untrimmed.
		if (!xasco.getTargetDir().equals(txtTargetDir.getText())) {
			return true;
		}
		// The stored cookie carries username and password in uuencoded form.
		String cookieStr = xasco.getcookie();
		// Username and password are compared with the cookie when one is stored; with an empty
		// cookie, any entered username or password counts as a change.
		if (!cookieStr.equals("")) {
			// The cookie is decoded to compare the stored username and password with the fields.
			Cookie ascookie = new Cookie();
			ascookie.setCookie(UUEncode.uudecode(cookieStr.getBytes()));
			// A different username is a change.
			if (!ascookie.getUsername().equals(txtUsername1.getText())) {
				return true;
			}
			// A password field still holding its starting text means the password was not retyped.
			if (!passwd.equals("sometwentycharacters") && !passwd.equals(ascookie.getPassword())) {
				// user at least enter something to change password
				return true;
			}
		} else if (!txtUsername1.getText().equals("") || !passwd.equals("")) {
			// With no stored cookie, any typed username or password counts as a change.
			return true;
		}
		// Each unit converts the chosen value to minutes before comparing; example: "2" hours
		// gives 120.
		int interval;
		// Days use 24 times 60, so "3" days gives 4320 minutes.
		if (comboInterval.getSelectedIndex() == 0) {
			interval = Integer.parseInt((String) comboIntervalValues.getSelectedItem()) * 24 * 60;
			if (interval != xasco.getInterval()) {
				return true;
			}
		} else if (comboInterval.getSelectedIndex() == 1) {
			interval = Integer.parseInt((String) comboIntervalValues.getSelectedItem()) * 60;
			if (interval != xasco.getInterval()) {
				return true;
			}
		} else if (comboInterval.getSelectedIndex() == 2) {
			interval = Integer.parseInt((String) comboIntervalValues.getSelectedItem());
			if (interval != xasco.getInterval()) {
				return true;
			}
		}

		// Copies are compared last, against the spinner value.
		if (xasco.getCopies() != ((Integer) txtNumCopies.getValue()).intValue()) {
			return true;
		}
		return false;
	}
	/**
	 * Returns true at the first group of general server options that differs from the properties;
	 * when enabling BMR or xBoot it always returns true once the earlier groups match.
	 */
	private boolean isServerOptionsUpdated() {
		
		// - check property of IP aliasing option
		//
		XIPAliasing xipa = m_props.getIPAliasing();
		// The alias comparison is delegated to the property object.
		if( !xipa.containsSameIPAddresses(m_serverIPs)  ) {
			return true;
		}

		// - check property of SNMP option
		//
		XSNMP xsnmp = m_props.getSNMP();
		// The trap level compared is the combo index.
		final int nErrorLevel = comboErrorLevels.getSelectedIndex();
		if( xsnmp.getTrapLevel() != nErrorLevel){
			return true;
		}

		// - Updated Storage Threshold property
		//
		XStorageOption xsto = m_props.getStorageOption();
		// Parsed before the null check, so the spinner text must be numeric even without a storage
		// option.
		int threshold = Integer.parseInt( txtFldThreshold.getText() );
		if( xsto != null && xsto.getThreshold() != threshold )
		{
			storageWarningPropertyChanged = true;
			return true;
		}
		
		
        // - Updated NAS property
        //
        XNASOption xno = m_props.getNASOption();
        // Compared without a null check on the NAS option.
        boolean bEnableNAS = chkboxEnableNAS.isSelected();
        // A change also sets nasPropertyChanged for the event log.
        if( xno.getValue() != bEnableNAS )
        {
            nasPropertyChanged = true;
        	return true;
        }

        // - Updated extended Reports Option property
        //

        XReport xreport = m_props.getReport();
        
		// The report values are normalized the same way saveServerOptions writes them, including
		// -1 days when purging is off.
		int maxReportsToKeep = Integer.parseInt(txtFldMaxReportFiles.getText());
		boolean bAutoPurge = chkboxAutoPurgeReports.isSelected();
		
		int maxDaysToKeepReports = Integer.parseInt(txtFldReportFileLife.getText());
						
		// Example: purging off with a stored -1 counts as no change whatever the day spinner
		// shows.
		if(!bAutoPurge)
			maxDaysToKeepReports = -1;
		
		// Either the count or the day limit differing flags a report change.
		if (xreport.getMaxReportsToKeep() != maxReportsToKeep || 
				xreport.getMaxDaysToKeep() != maxDaysToKeepReports) {
			reportPropertyChanged = true;			
			return true;
		}
		
		// The log values are compared as integers parsed from the spinners.
		XLog xlog = m_props.getLog();
		int logFileSize = Integer.parseInt(txtFldMaxActivityFileSize.getText());
		
		int maxDaysToKeepLog = Integer.parseInt(txtFldActivityLogLife.getText());
		
		// The size-exceeded action is read here but not compared.
		comboActionsForSizeLimit.getSelectedIndex();

		// Either log value differing flags a log change.
		if (xlog.getMaxDaysToKeep() != maxDaysToKeepLog || xlog.getMaxSize() != logFileSize) {
			logPropertyChanged = true;			
			return true;
		}
		
		

		// - Updated BMR Option property
		//
		if( !m_isInitialBMR && !m_isInitialXBoot )
		{
			// DHCP and disk policy are compared only when BMR or xBoot is already enabled on the
			// server.
			XBMROption xbmro = m_props.getBMROption();	
			
			// - check DHCP option
			
			if( m_guiSANBridge.getSANBridge().isBMREnabled() || m_guiSANBridge.getSANBridge().isXBootEnabled() )
			{
				// Turning DHCP on or off counts as a change.
				if( m_props.getDHCPOption().getEnabled() != m_jcbEnableDHCP.isSelected() )
				{
					return true;
				} 
				
				// the DHCP address fields are compared only when DHCP is enabled
				//
				if( m_props.getDHCPOption().getEnabled() )
				{
					// Addresses are compared as exact strings in a fixed order: DNS, netmask,
					// gateway, range start, range end.
					XDHCPOption xdhcpo = m_props.getDHCPOption();
					// compareTo is non-zero whenever the strings differ in any way.
					if( xdhcpo.getNameServer().compareTo( ipTF_DNS.getText() ) != 0 )
					{
						return true;
					} 
					else if( xdhcpo.getNetmask().compareTo( ipTF_Mask.getText() ) != 0 )
					{
						return true;
					}
					else if( xdhcpo.getGateway().compareTo( ipTF_Gateway.getText() ) != 0 )
					{
						return true;
					}
					else if( xdhcpo.getIPRangeStart().compareTo( ipTF_IPRangeStart.getText() ) != 0 )
					{
						return true;
					}
					else if( xdhcpo.getIPRangeEnd().compareTo( ipTF_IPRangeEnd.getText() ) != 0 )
					{
						return true;
					}
				}

				// - check self registration policy

				XSelfRegistrationPolicy xsrp = xbmro.getSelfRegistrationPolicy();

				// For the percentage option both the type and the percentage must match.
				if( m_jrbPercentage.isSelected() )
				{
					if( xsrp.getType() != 1 )
					{
						return true;
					} 
					else if( xsrp.getUsedSizePercentage() != Integer.parseInt(m_fsNumPercentage.getText()) )
					{ 
						return true;
					}

				} else if( m_jrbExactSize.isSelected() )
				{
					// For the exact-size option only the type matters.
					if( xsrp.getType() != 2 )
					{
						return true;
					} 

				} else if( m_jrbSpecifySize.isSelected() )
				{
					// For the fixed-size option both the type and the size in MB must match.
					if( xsrp.getType() != 3 )
					{
						return true;
					} 
					else if( xsrp.getFixedDiskSizeMB() != Integer.parseInt(m_fsNumSpecifySize.getText()) )
					{
						return true;
					}
				}
				
				// The maximum size is compared whatever option is chosen.
				if( xsrp.getMaxDiskSizeMB() != Integer.parseInt(m_fsNumMaxSize.getText()) )
				{
					return true;
				}
			}
       	
       	}
		else
		{
			// In enabling mode the save always proceeds, so the new BMR or xBoot settings are
			// written.
			return true;
		}
		
       	// - Updated Replication option property
        //
		// - latency, pipe size and pipe percentage
        int latencyNew       = Integer.parseInt( txtFldLatency.getText() ); 
        // Pipe size is compared as text, so "10" and "10.0" count as different.
        String pipeSizeNew = txtPipeSize.getText();
        int pipePercentageNew = Integer.parseInt( txtFldPipePercentage.getText() ); 
        
        // Replication values come from the properties without a null check.
        int latencyOld       = m_props.getReplicatonOption().getLatency(); 
        String pipeSizeOld = m_props.getReplicatonOption().getPipeSize(); 
        int pipePercentageOld = m_props.getReplicatonOption().getPipePercentage(); 
        
        // Any of the three replication values differing is a change.
        if( latencyNew != latencyOld ||
            !pipeSizeNew.equals(pipeSizeOld)  ||
            pipePercentageNew != pipePercentageOld)
        {
        	return true;
        }

        // Nothing in the general groups differs.
        return false;
	}
	
	/**
	 * Handles key events from the up and down buttons of the IP list: the default key moves the
	 * selection, and the arrow keys move focus between the two buttons.
	 */
	public void DirectionKeyPressed(DirectionKeyEvent e){
		Object o = e.getSource();
		
		// Up button: the default key acts like a click, and the down arrow hands focus to the down
		// button.
		if( o == btnUp ){
			if( e.isDefaultKey() )
				btnUp_actionPerformed(null);
			else if( e.getKeyCode() == KeyEvent.VK_DOWN )
				btnDn.requestFocus();
		}
		else if( o == btnDn ){
			// Down button: the default key acts like a click, and the up arrow hands focus back to
			// the up button.
			if( e.isDefaultKey() )
				btnDn_actionPerformed(null);
			else if( e.getKeyCode() == KeyEvent.VK_UP )
				btnUp.requestFocus();
		}
	}

	/**
	 * Column indexes for FC rows: WWPN text and mode text.
	 */
	static int COL_WWPN   = 0;
	static int COL_MODE  = 1;
	/**
	 * Header names in column order; the length sets the FC model's column count.
	 */
	String[] columnName = {
			XmlNodeStr.FCOptions_Column_WWPN,  
			XmlNodeStr.FCOptions_Column_Mode};
	/**
	 * Table model for the FC WWPN table; it keeps its own content Vector, separate from the
	 * dialog's SNMP content.
	 */
	class FCOptionsModel extends AbstractTableModel{
		/**
		 * This field hides the dialog's content field inside this class.
		 */
		Vector content = new Vector();

		// copies the FC options list into the model
		public void reload() {
			// Unlike MyTableModel, this stores the row arrays from m_fcOptionsList without
			// cloning, so edits to the mode cell also change that list.
			content.removeAllElements();
			// An empty or missing list clears the rows without firing a change event.
			if( m_fcOptionsList == null || m_fcOptionsList.size() == 0 ) 		    return;

			for( int i = 0 ; i < m_fcOptionsList.size(); i++ ){
				Object[] detail = (Object[]) m_fcOptionsList.elementAt(i);
				content.add( detail );
			}
			
			fireTableChanged( new TableModelEvent(this));
		}

		public String getColumnName(int col) { return columnName[col];}
		public int getColumnCount() { return columnName.length; }
		public int getRowCount() { return content == null ? 0 : content.size();    }

		public Object getValueAt(int row, int col){
			Object[] detail = (Object[]) content.elementAt(row);
			return detail[col];
		}
		public void setValueAt(Object value, int row, int col){
			Object[] detail = (Object[]) content.elementAt(row);
			detail[col] = value;
		}
		
		/**
		 * Only the mode column can be edited in place.
		 */
		public boolean isCellEditable(int row, int col){
			if( col == COL_MODE )
				return true;
			return false;
		}
	}
	/**
	 * Renders FC cells with the console font and the accessibility package's table colors.
	 */
	class FCOptionsCellRenderer extends FSContentCellRenderer{
		ImageIcon m_icon = null;
		
		int[] xPts   = { 4, 10,  4 };
		int[] yPts   = { 0,  5,  9 };
		/**
		 * A small triangle shape built from the point arrays above.
		 */
		Polygon pg = new Polygon(xPts, yPts, 3);
		
		public FCOptionsCellRenderer( String iconName ){
			super(iconName);
		}
		
		/**
		 * Colors are read from the accessibility package on every call, so theme changes show on
		 * the next repaint.
		 */
		public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col){ 

			JLabel label = (JLabel)super.getTableCellRendererComponent( table, value, isSelected,hasFocus,row,col);

			Font m_fontNormal = ConsoleFontTable.Dialog_Plain_12;
			Color m_foreground  = ConsoleFontTable.getFontColor();
			// Background and selection colors come from the accessibility theme whether or not the
			// theme is on.
			Color m_background = m_accPkg.getDataTableBackgroundColor();
			Color m_selectionBackground = m_accPkg.getTableSelectionBackgroundColor();
			
			label.setForeground(m_foreground);

			if(isSelected)
				label.setBackground(m_selectionBackground);
			else
				label.setBackground(m_background);
			
			
			
			label.setFont(m_fontNormal);
			return label;
		}
	}
	/**
	 * Fetches the server's WWPNs once; because m_fcOptionsList becomes non-null before the RPC,
	 * later calls return at once even after a failed fetch.
	 */
	private void loadFCOptionsList(){

		if( m_fcOptionsList == null ){

			// Set before the RPC, which is what limits this to one attempt per dialog.
			m_fcOptionsList = new Vector();
			// A single row array sized to the model's column count, filled in the loop below.
			Object[] entry = new Object[m_fcModel.getColumnCount()];


			// query the server for its FC WWPNs
			//
			SANHost sanHost = m_guiSANBridge.getHost();
			GetServerWWPNsRes res = null;
			try {
				// Queries the server's WWPNs through the host's RPC server using the host handle.
				res = sanHost.getRPCServer().SANConsoleRPCGetServerWWPNs_1(sanHost.getHandle());
				// A null result or non-zero message code returns without reloading the table.
				if (res == null || (res.msgCode != 0)) {
					return;
		        }
				// fill the table row:
				// entry[COL_WWPN] : WWPN display string
				// entry[COL_MODE] : mode string
				for( int i = 0; i < res.ports.length; i++){
					// Each WWPN byte array becomes lowercase hex pairs separated by spaces, such
					// as "0a ff".
					entry[COL_WWPN] = toHexDisplayString(toHexString(res.ports[i].WWPN));
					entry[COL_MODE] = toWWPNModeStr(res.ports[i].mode);
				}
			} catch(Exception ex) {
				ex.printStackTrace();
				return;
	        }

			// Copies the list into the table model and fires a change event when it is not empty.
			m_fcModel.reload();
		}
	}

	/**
	 * Checking the box loads the WWPN list the first time, then shows the table in place of the
	 * filler.
	 */
	void  chkboxEnableFC_actionPerformed(ActionEvent e){
		if( chkboxEnableFC.isSelected() )
			loadFCOptionsList();

		m_fcTablePanel.setVisible( chkboxEnableFC.isSelected() );
		m_txtAreaFCPadding.setVisible( !chkboxEnableFC.isSelected() );
	}
	
	/**
	 * Builds the storage threshold tab: a percentage spinner starting from the stored threshold,
	 * kept within 50 to 99.
	 */
	private void createStorageThresholdPanel()
	{
		// Storage threshold setting:
		//
		JLabel lblThreshold = createLabel(XmlNodeStr.lblStorageThreshold_text);
		storageThresholdPanel.setLayout( new GridBagLayout() );
		storageThresholdPanel.add( lblThreshold, 
				new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 20, 0, 2), 0, 0));
		
		// Used when the properties or storage option are missing.
		int threshold = 90;
		if( m_props != null )
		{
			XStorageOption xsto = m_props.getStorageOption();
			if( xsto != null )
			{
				threshold = xsto.getThreshold();
			}
		}
		// Example: a stored 40 shows 50 and a stored 100 shows 99.
		txtFldThreshold = createFSJSpinner(threshold, 50, 99);
		storageThresholdPanel.add( txtFldThreshold, 
				new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 10, 0, 2), 0, 0));
		
		JLabel pLbl = new JLabel(XmlNodeStr.Percentage_text);
		storageThresholdPanel.add( pLbl, 
				new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 4, 2, 2), 0, 0));
		// Filler below the threshold row.
		addSpaces(storageThresholdPanel, 1, 3, 1);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Functions
	////////////////////////////////////////////////////////////////////////////////////////////////

	public void createAutoSaveConfigPanel() {
		// The labels are local; only the input fields are dialog fields because save and change
		// checks read them.
		JLabel lblTargetName = new JLabel(XmlNodeStr.AutoSaveConfig_lblTargetName_text);
		JLabel lblPort = new JLabel(XmlNodeStr.AutoSaveConfig_lblPort_text);
		JLabel lblTargetDir = new JLabel(XmlNodeStr.AutoSaveConfig_lblTargetDir_text);
		JLabel lblUsername1 = new JLabel(XmlNodeStr.AutoSaveConfig_lblUsername1_text);
		JLabel lblPassword1 = new JLabel(XmlNodeStr.AutoSaveConfig_lblPassword1_text);
		JLabel lblConfirm1 = new JLabel(XmlNodeStr.AutoSaveConfig_lblConfirm1_text);
		JLabel lblInterval = new JLabel(XmlNodeStr.AutoSaveConfig_lblInterval_text);
		JLabel lblNumCopies = new JLabel(XmlNodeStr.AutoSaveConfig_lblNumCopies_text);

		// The spinner model is set before the panel is laid out.
		txtNumCopies.setModel(txtNumCopiesModel);
		autoSaveConfigPanel.setLayout(new GridBagLayout());

		// Toggling auto-save enables or disables every field and resets the unit, value and
		// copies; loadAutoSaveConfigValues selects the box before setting interval and copies, so
		// its later values win over this reset.
		chkAutoSave.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				txtTargetName.setEnabled(chkAutoSave.isSelected());
				txtFtpPort.setEnabled(chkAutoSave.isSelected());
				txtTargetDir.setEnabled(chkAutoSave.isSelected());
				txtUsername1.setEnabled(chkAutoSave.isSelected());
				txtPassword1.setEnabled(chkAutoSave.isSelected());
				txtConfirm1.setEnabled(chkAutoSave.isSelected());
				// Resetting the unit to days also changes which values the value combo offers,
				// through the comboInterval listener once it is attached.
				comboInterval.setSelectedIndex(0);
				comboInterval.setEnabled(chkAutoSave.isSelected());
				comboIntervalValues.setSelectedIndex(0);
				comboIntervalValues.setEnabled(chkAutoSave.isSelected());
				// Copies reset to 1 whenever the box is toggled.
				txtNumCopies.setValue(new Integer(1));
				txtNumCopies.setEnabled(chkAutoSave.isSelected());
			}
		});

		// The auto-save fields sit inside a panel headed by the enable checkbox.
		FSCheckBoxPanel pnlAutoSave = new FSCheckBoxPanel(chkAutoSave);
		pnlAutoSave.getContentPane().setLayout(new GridBagLayout());
		// Rows 0 through 7: target, port, directory, username, password, confirmation, interval
		// and copies.
		pnlAutoSave.getContentPane().add(lblTargetName, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 20, 5, 5), 0, 0));
		pnlAutoSave.getContentPane().add(txtTargetName, new GridBagConstraints(1, 0, 2, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 5, 25), 0, 0));
		pnlAutoSave.getContentPane().add(lblPort, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 20, 5, 5), 0, 0));
		pnlAutoSave.getContentPane().add(txtFtpPort, new GridBagConstraints(1, 1, 1, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 25), 0, 0));
		pnlAutoSave.getContentPane().add(lblTargetDir, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 20, 5, 5), 0, 0));
		pnlAutoSave.getContentPane().add(txtTargetDir, new GridBagConstraints(1, 2, 2, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 25), 0, 0));
		pnlAutoSave.getContentPane().add(lblUsername1, new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 20, 5, 5), 0, 0));
		pnlAutoSave.getContentPane().add(txtUsername1, new GridBagConstraints(1, 3, 2, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 25), 0, 0));
		pnlAutoSave.getContentPane().add(lblPassword1, new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 20, 5, 5), 0, 0));
		pnlAutoSave.getContentPane().add(txtPassword1, new GridBagConstraints(1, 4, 2, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 25), 0, 0));
		pnlAutoSave.getContentPane().add(lblConfirm1, new GridBagConstraints(0, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 20, 5, 5), 0, 0));
		pnlAutoSave.getContentPane().add(txtConfirm1, new GridBagConstraints(1, 5, 2, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 25), 0, 0));
		pnlAutoSave.getContentPane().add(lblInterval, new GridBagConstraints(0, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 20, 5, 5), 0, 0));
		pnlAutoSave.getContentPane().add(comboIntervalValues, new GridBagConstraints(1, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		pnlAutoSave.getContentPane().add(comboInterval, new GridBagConstraints(2, 6, 1, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 25), 0, 0));
		pnlAutoSave.getContentPane().add(lblNumCopies, new GridBagConstraints(0, 7, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 20, 5, 5), 0, 0));
		pnlAutoSave.getContentPane().add(txtNumCopies, new GridBagConstraints(1, 7, 1, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 25), 0, 0));

		// Any edit of either password field updates the match label.
		DocumentListener docl = new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
				checkPasswd1();
			}

			public void removeUpdate(DocumentEvent e) {
				checkPasswd1();
			}

			public void insertUpdate(DocumentEvent e) {
				checkPasswd1();
			}
		};
		// The same listener watches both documents so editing either field rechecks the pair.
		txtPassword1.getDocument().addDocumentListener(docl);
		txtConfirm1.getDocument().addDocumentListener(docl);

		// Selecting all text on focus lets typing replace the starting text in one stroke.
		txtPassword1.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				txtPassword1.selectAll();
			}
		});

		txtConfirm1.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				txtConfirm1.selectAll();
			}
		});

		// Clears both password fields on the first key press while passwdChanged1 is false.
		txtPassword1.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (!passwdChanged1) {
					txtPassword1.setText("");
					txtConfirm1.setText("");
					passwdChanged1 = true;
				}
			}
		});

		txtConfirm1.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (!passwdChanged1) {
					txtPassword1.setText("");
					txtConfirm1.setText("");
					passwdChanged1 = true;
				}
			}
		});
		// Items are added before the listener is attached, so adding them does not reach
		// updateComboIntervalValues.
		comboInterval.addItem(XmlNodeStr.ComboIntervalItem_Days_text);
		comboInterval.addItem(XmlNodeStr.ComboIntervalItem_Hours_text);
		comboInterval.addItem(XmlNodeStr.ComboIntervalItem_Minutes_text);
		// Changing the unit replaces the value choices to match it.
		comboInterval.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				updateComboIntervalValues(comboInterval.getSelectedIndex());
			}
		});
		// Initial enabled state follows the checkbox, which is still clear here;
		// loadAutoSaveConfigValues may select it and the item listener then updates these.
		txtTargetName.setEnabled(chkAutoSave.isSelected());
		txtFtpPort.setEnabled(chkAutoSave.isSelected());
		txtTargetDir.setEnabled(chkAutoSave.isSelected());
		txtUsername1.setEnabled(chkAutoSave.isSelected());
		txtPassword1.setEnabled(chkAutoSave.isSelected());
		txtConfirm1.setEnabled(chkAutoSave.isSelected());
		comboInterval.setEnabled(chkAutoSave.isSelected());
		comboIntervalValues.setEnabled(chkAutoSave.isSelected());
		txtNumCopies.setEnabled(chkAutoSave.isSelected());

		// The checkbox panel fills the whole tab.
		autoSaveConfigPanel.add(pnlAutoSave,
				new GridBagConstraints(0, 0, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 10, 10));
		// Loads stored values last, so the listeners above react to the loaded state.
		loadAutoSaveConfigValues();
	}


	/**
	 * Replaces the value choices for the unit index: 0 days, 1 hours, 2 minutes; any other index
	 * leaves the combo empty.
	 */
	public void updateComboIntervalValues(int interval) {
		// Clears the old model's items before a new model is set.
		comboIntervalValues.removeAllItems();

		// Each unit gets a fresh model built from the matching array.
		if (interval == 0)
			comboIntervalValues.setModel(new DefaultComboBoxModel(dayValues));
		else if (interval == 1)
			comboIntervalValues.setModel(new DefaultComboBoxModel(hourValues));
		else if (interval == 2)
			comboIntervalValues.setModel(new DefaultComboBoxModel(minuteValues));
	}

	/**
	 * Copies the stored auto-save option into the panel; returns early, leaving the defaults, when
	 * there are no properties or no option.
	 */
	public void loadAutoSaveConfigValues() {
		if (m_props == null)
			return;

		XAutoSaveConfigOption xasco = m_props.getAutoSaveConfigOption();

		if (xasco == null)
			return;

		// Selecting the box fires the item listener, which enables the fields and resets interval
		// and copies before the values below are set.
		chkAutoSave.setSelected(xasco.isEnabled());
		txtTargetName.setText(xasco.getTargetName());
		// A stored port of 0 is shown as 21.
		txtFtpPort.setText(xasco.getPort() == 0 ? "21" : "" + xasco.getPort());
		txtTargetDir.setText(xasco.getTargetDir());

		// Only the username is shown from the cookie; with a cookie present the password fields
		// keep their starting text.
		String cookieStr = xasco.getcookie();

		// No stored cookie empties username and both password fields.
		if (cookieStr.equals("")) {
			txtUsername1.setText("");

			txtPassword1.setText("");
			txtConfirm1.setText("");
		} else {
			// The cookie string is uudecoded and parsed to read the username.
			Cookie ascookie = new Cookie();
			ascookie.setCookie(UUEncode.uudecode(cookieStr.getBytes()));
			txtUsername1.setText(ascookie.getUsername());
		}

		// The stored interval is in minutes.
		int interval = xasco.getInterval();

		// An interval of 0 selects the first day value.
		if (interval == 0) {
			comboInterval.setSelectedIndex(0);
			comboIntervalValues.setSelectedIndex(0);
		} else {
			// The largest whole unit wins: 2880 minutes gives 2 days, 120 gives 0 days and 2
			// hours, and 30 gives 0 hours and 30 minutes.
			int days = interval / (24 * 60);
			int hours = interval / 60;
			int minutes = interval % 60;

			// Any interval of at least one full day is shown in days.
			if (days != 0) {
				comboInterval.setSelectedIndex(0);
				comboIntervalValues.setSelectedItem("" + days);
			} else if (hours != 0) {
				comboInterval.setSelectedIndex(1);
				comboIntervalValues.setSelectedItem("" + hours);
			} else {
				comboInterval.setSelectedIndex(2);
				comboIntervalValues.setSelectedItem("" + minutes);
			}
		}

		// Copies are set last so they override the listener's reset to 1.
		txtNumCopies.setValue(new Integer(xasco.getCopies()));
	}

	/**
	 * Sets the match label to empty when both fields are empty, to the match text when they are
	 * equal, and to the mismatch text otherwise.
	 */
	private void checkPasswd1() {
		String pwd1 = String.copyValueOf(txtPassword1.getPassword());
		String pwd2 = String.copyValueOf(txtConfirm1.getPassword());

		// Two empty fields clear the label instead of reporting a match.
		if (pwd1.length() == 0 && pwd2.length() == 0) {
			lblPasswdMatched1.setText("");
		} else if (pwd1.equals(pwd2)) {
			lblPasswdMatched1.setText(XmlNodeStr.AutoSaveConfig_PasswdMatch);
		} else {
			lblPasswdMatched1.setText(XmlNodeStr.AutoSaveConfig_PasswdMisMatch);
		}
	}

	/**
	 * Turns each byte into two lowercase hex digits; example: bytes 0x0A and 0xFF give "0aff".
	 */
	String toHexString(byte[] bytes) {

		String strRet = "";

		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xff keeps a negative byte such as 0xFF from printing as "ffffffff".
			Byte b = new Byte(bytes[i]);
			// two lowercase hex digits per byte
			strRet += String.format("%02x", b.intValue() & 0xff);
		}

		return strRet;
	}

	/**
	 * Splits a hex string into space-separated pairs; example: "0aff" gives "0a ff", and an odd
	 * length gives an empty string.
	 */
	String toHexDisplayString(String hexStr) {
		// An odd length cannot be split into pairs.
		if (hexStr.length() % 2 != 0)
			return "";

		String strRet = "";

		// The trailing space added after the last pair is trimmed below.
		for (int i = 0; i < hexStr.length() / 2; i++)
			strRet += hexStr.substring(i * 2, (i + 1) * 2) + " ";

		strRet = strRet.trim();

		return strRet;
	}

	/**
	 * Reverses toHexDisplayString; example: "0a ff" has length 5, (5 + 1) / 3 gives 2 groups, and
	 * the result is "0aff".
	 */
	String toHexString(String hexDisplayStr) {
		// A length that is not a multiple of three minus one cannot be pairs joined by single
		// spaces, so an empty string is returned.
		if ((hexDisplayStr.length() + 1) % 3 != 0)
			return "";

		String strRet = "";

		// Each group of three characters contributes its first two, dropping the separator.
		for (int i = 0; i < (hexDisplayStr.length() + 1) / 3; i++)
			strRet += hexDisplayStr.substring(i * 3, (i + 1) * 3 - 1);

		strRet.trim();

		return strRet;
	}

	/**
	 * Parses hex pairs into bytes; example: "0aff" gives 10 and -1. An odd length returns null,
	 * and a non-hex pair makes Integer.parseInt throw.
	 */
	byte[] HexStrToBytes(String hexStr) {
		if (hexStr.length() % 2 != 0)
			return null;

		byte[] byteRet = new byte[hexStr.length() / 2];
		String strRet = "";

		// Values 128 to 255 wrap to negative bytes through the cast.
		for (int i = 0; i < hexStr.length() / 2; i++)
			byteRet[i] = (byte) Integer.parseInt(hexStr.substring(i * 2, (i + 1) * 2), 16);

		return byteRet;
	}

	/**
	 * Mode 2 gives the target text; every other value, including 1, gives the initiator text.
	 */
	String toWWPNModeStr(int mode) {
		switch (mode) {
		case 1: // initiator
			break;
		case 2: // target
			return XmlNodeStr.FCModeValue_Target_text;
		}

		return XmlNodeStr.FCModeValue_Initiator_text;
	}

	public final boolean isServerIPsTabEnabled() {
		// The answer is the second element of the array returned by checkOption.
		boolean[] option = m_guiSANBridge.checkOption(48);
		return option[1];
	}

	/**
	 * Saves the NAS log size and age; returns true at once when they did not change, false when
	 * the server is busy or the RPC fails.
	 */
	private boolean saveNASOptions() {
		int nRet = 0;
		// Check if NAS Options is updated
		if (!isNASOptionsUpdated())
		    return true;

		// Writes into the bridge's NAS configuration before the transaction; on failure
		// abortNASConfig is called below.
		NNASProperties np = m_guiSANBridge.getNNASConfig().getNASProperties();
		np.getLog().setMaxLogSize(Integer.parseInt(txtFldNASMaxActivityFileSize.getText()));
		np.getLog().setMaxLogAge(Integer.parseInt(txtFldNASActivityLogLife.getText()));
		// A busy server returns false and keeps the dialog open.
		if (m_guiSANBridge.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.ServerOptionsDialog_title) != 0)
		    return false;

        // Sends the whole NAS XML built from the bridge's NAS configuration, including the two new
        // values.
        NASSetXMLConfigArgs arg = new NASSetXMLConfigArgs(
        		m_guiSANBridge.getHandle(),
        		GuiUtil.getEntireNASXML(m_guiSANBridge),
        		1,
        		0,0);
        Object[] args = { arg };
        nRet = GuiUtil.invokeDefaultTaskProcessor(this, "setXMLConfigRPC",
        		args, XmlNodeStr.ServerOptionsDialog_title,
        		XmlNodeStr.SetXMLConfig_Progress_text);
        // Only negative codes count as failure.
        if (nRet<0) {
            m_guiSANBridge.abortNASConfig();
        	m_guiSANBridge.endTransaction();
    		new ErrorMessageDialog(this, XmlNodeStr.ServerOptionsDialog_title, nRet);
            return false;
        }

        // Commits the NAS configuration, then ends the transaction.
        m_guiSANBridge.commitNASConfig();
        m_guiSANBridge.endTransaction(); return true;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Function setXMLConfigRPC
	////////////////////////////////////////////////////////////////////////////////////////////////
	public Integer setXMLConfigRPC(NASSetXMLConfigArgs arg) {
	    // Target of "setXMLConfigRPC" in saveNASOptions; exceptions become codes through
	    // IPStorError.
	    int nRet;

	    try {
	    	nRet = m_guiSANBridge.getHost().getRPCServer()
	    			.NASConsoleRPCSetXMLConfig_1(arg);
	    } catch (Exception ex) {
	    	nRet = IPStorError.getErrorCode(ex);
	    }

	    return new Integer(nRet);
	}

    // Check if NAS Options is updated
    private boolean isNASOptionsUpdated()
    {
    	// Compares the two NAS log spinners with the bridge's NAS log settings.
    	NNASProperties np = m_guiSANBridge.getNNASConfig().getNASProperties();

        // Spinner text is parsed as an integer, so it must be numeric here.
        if (np.getLog().getMaxLogSize() != Integer.parseInt(
    											txtFldNASMaxActivityFileSize.getText()))
            return true;
        if (np.getLog().getMaxLogAge() != Integer.parseInt(
    											txtFldNASActivityLogLife.getText()))
            return true;

        return false;
    }

    /**
     * Builds the statistics tab: a refresh rate in seconds from the bridge, limited to 1 through
     * 30.
     */
    void createStatisticParamsPanel()
	{
		statisticParamsPanel.setLayout(new GridBagLayout());

		int refreshRate = 1;
		// The literal 1 is replaced by the bridge's current interval.
		refreshRate = m_SANBridge.getStatisticInterval();

		int row = 0;
		JLabel lblRefreshRate = createLabel(XmlNodeStr.Statistics_RefreshRate_text);
		statisticParamsPanel.add(lblRefreshRate, new GridBagConstraints(0, row, 2, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 15, 20, 0, 2 ), 0, 0 ));

		// The value is set before the range, so a stored value outside 1 to 30 is shown as stored.
		txtFldStatsRefreshRate = createFSJSpinner(String.valueOf(refreshRate));
		txtFldStatsRefreshRate.setMinValue(new Integer(1));
		txtFldStatsRefreshRate.setMaxValue(new Integer(30));
		statisticParamsPanel.add(txtFldStatsRefreshRate, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 15, 10, 0, 2 ), 20, 4 ));

		JLabel lblSeconds = createLabel(XmlNodeStr.Seconds_text);
		// The seconds label ends the row.
		statisticParamsPanel.add(lblSeconds, new GridBagConstraints(3, row++, 0, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 15, 2, 0, 2 ), 0, 0 ));

		addSpaces(statisticParamsPanel, row, 4, 1);
	}

    /**
     * Saves the refresh rate when it changed; returns false above 30 seconds, when the server is
     * busy, or on a negative RPC code.
     */
    private boolean saveStatisticParams()
	{
		// An unchanged rate needs no RPC.
		if( ! isStatisticParamsUpdated() ) {
			return true;
		}

		int interval = Integer.parseInt(txtFldStatsRefreshRate.getText());

		// The cap is checked before any transaction starts.
		if( interval > 30 ){
			showWarning(Util.formatMessage(XmlNodeStr.Exceed_statistic_maxInterval,"30","\t"));
			return false;
		}

		// A busy server keeps the dialog open.
		if( m_guiSANBridge.beginTransaction(0,true,Global.findTopMostActiveWindow(),XmlNodeStr.ServerOptionsDialog_title) != 0 ){
            return false;
		}

		// Sends the interval in seconds with the bridge handle.
		SetStatisticIntervalArgs arg = new SetStatisticIntervalArgs(m_guiSANBridge.getHandle(),interval);
		int nRet = -1;
		Object[] args = {arg};
		// The task processor calls setStatisticIntervalRPC by name.
		nRet = GuiUtil.invokeDefaultTaskProcessor(this,"setStatisticIntervalRPC",args,XmlNodeStr.ServerOptionsDialog_title,
				 XmlNodeStr.SetStatisticInterval_Progress_text);

		// Only negative codes count as failure.
		if ( nRet < 0 )
		{
			m_guiSANBridge.abort();
			m_guiSANBridge.endTransaction();

			new ErrorMessageDialog(this, XmlNodeStr.ServerOptionsDialog_title, nRet);
			return false;
		}

		m_guiSANBridge.commit();
		m_guiSANBridge.endTransaction();

		return true;
	}

	/**
	 * Target of "setStatisticIntervalRPC"; exceptions become codes.
	 */
	public Integer setStatisticIntervalRPC( SetStatisticIntervalArgs arg )
    {
    	int nRet;
    	try{
			nRet = m_guiSANBridge.getHost().getRPCServer().SANConsoleRPCSetStatisticInterval_1(arg);
		}catch(Exception ex) {
			nRet = IPStorError.getErrorCode(ex);
		}

		return new Integer(nRet);
	}

	/**
	 * Compares the bridge's current interval with the spinner text.
	 */
	private boolean isStatisticParamsUpdated()
	{
		// Reads the interval through the bridge's xsb field.
		int rate = m_guiSANBridge.xsb.getStatisticInterval();

		if( rate != Integer.parseInt(txtFldStatsRefreshRate.getText()) ){
			return true;
		}

		return false;
    }

	/**
	 * Builds the replication tuning group inside the performance panel: latency in ms, pipe size
	 * in Mbps and pipe percentage.
	 */
	void createPerformanceParamsPanel()
    {
		performanceParamsPanel.setLayout(new GridBagLayout());

		// Replication part
        JPanel replicSubpanel = new JPanel();
        // The replication controls live in their own titled subpanel.
        replicSubpanel.setLayout(new GridBagLayout());

		// A BevelBorder of type 0, BevelBorder.RAISED, is used only to borrow its default shadow
		// and highlight colors for the etched title border.
		BevelBorder bevelBorder = new BevelBorder(0);
        Color shadowColor = bevelBorder.getShadowOuterColor(this);
        Color highlightColor = bevelBorder.getHighlightOuterColor(this);

        // Spaces around the title keep it clear of the border line.
        TitledBorder title = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED,highlightColor,shadowColor) , "  "+XmlNodeStr.Performance_Replication_text+"  ");
		title.setTitleJustification(TitledBorder.LEFT);
		title.setTitleColor(Color.black);
		title.setTitleFont(createLabel("tmp").getFont());
		replicSubpanel.setBorder(title);

		// Read without a null check, so the properties must carry a replication option.
		XReplicationOption xro = m_props.getReplicatonOption();

        int latency = xro.getLatency();
		String pipeSize = xro.getPipeSize();
		int pipePercentage = xro.getPipePercentage();

		int row = 0;
        JLabel lblLatency = createLabel(XmlNodeStr.Performance_Latency_text);
        replicSubpanel.add(lblLatency, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 15, 20, 2, 2 ), 0, 0 ));

		// Stored latency is clamped to 1 through 200 ms.
		txtFldLatency = createFSJSpinner(latency, 1, 200);
        replicSubpanel.add(txtFldLatency, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 15, 10, 2, 2 ), 0, 0 ));
		replicSubpanel.add(new JLabel(XmlNodeStr.MilliSeconds_text), new GridBagConstraints(2, row++, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 15, 4, 2, 2 ), 0, 0 ));



		JLabel lblPipeSize = createLabel(XmlNodeStr.Performance_PipeSize_text);
        replicSubpanel.add(lblPipeSize, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 20, 2, 2 ), 0, 0 ));

        // Shows the stored pipe size text, or 1.0 when it does not parse as a float.
        txtPipeSize = createFloatTextField(pipeSize, (float)1.0, (float)1000.0);
        replicSubpanel.add(txtPipeSize, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 10, 2, 2 ), 0, 0 ));

		replicSubpanel.add(new JLabel(XmlNodeStr.Mbs_text), new GridBagConstraints(2, row++, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 4, 2, 2 ), 0, 0 ));


		JLabel lblPipePercentage = createLabel(XmlNodeStr.Performance_PipePercentage_text);
        replicSubpanel.add(lblPipePercentage, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 20, 2, 2 ), 0, 0 ));

        // Stored percentage is clamped to 1 through 100.
        txtFldPipePercentage = createFSJSpinner(pipePercentage, 1, 100);
 		replicSubpanel.add(txtFldPipePercentage, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 10, 2, 2 ), 0, 0 ));
        replicSubpanel.add(new JLabel(XmlNodeStr.Percentage_text), new GridBagConstraints(2, row++, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 15, 4, 2, 2 ), 0, 0 ));


        // Filler below the three rows inside the subpanel.
        addSpaces(replicSubpanel,row,5,1);
        // The subpanel fills the performance tab with a 10-pixel margin.
        performanceParamsPanel.add(replicSubpanel, new GridBagConstraints(0, 0, 0, 1, 1.0, 1.0,
                          GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 10, 10));
    }


	/**
	 * Builds a mirror and replication layout with command count, block size, window size and
	 * micro-scan settings, each with a fallback for stored values out of range.
	 */
	void createPerformanceParamsPanel_old()
    {
		performanceParamsPanel.setLayout(new GridBagLayout());

		// Mirror part
		int mirrorNumCmds  = m_props.getMirrorOption().getCmdsout();
        // A count below 1 falls back to 2.
        if( mirrorNumCmds < 1 ){
        	mirrorNumCmds = 2; // default to 2
		}

        // Block size is in KB.
        int mirrorBlockSize = m_props.getMirrorOption().getBlockSize();	// in KByte
        // Example: a stored 48 is not a power of two and falls back to 64, while 128 is kept.
        if( mirrorBlockSize < 1 || mirrorBlockSize > 256 || !isPowerOfTwo(mirrorBlockSize) ){
        	mirrorBlockSize = 64; // default to 64K
        }

        // Replication part
		int replWinSize = m_props.getReplicatonOption().getWindowSize();	// in packets
        // A window below 1 falls back to 300 packets.
        if( replWinSize < 1 ){
        	replWinSize = 300; // default to 300
		}

        // Micro-scan state is copied to the checkbox further down.
        boolean replEnableMicroScan = m_props.getReplicatonOption().isMicroScanEnabled();

		int row = 0;
		JLabel lblMirror = createLabel(XmlNodeStr.Performance_MirrorSection_text);
		lblMirror.setFont(ConsoleFontTable.Dialog_Bold_12);
        performanceParamsPanel.add(lblMirror, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 15, 20, 7, 2 ), 0, 0 ));

        JLabel lblMirrorNumCmd = createLabel(XmlNodeStr.Performance_Mirror_NumCmd_text);
        performanceParamsPanel.add(lblMirrorNumCmd, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 30, 0, 2 ), 0, 0 ));

        txtFldMirrorNumCmd = createFSJSpinner(String.valueOf(mirrorNumCmds));
        txtFldMirrorNumCmd.setMinValue(new Integer(1));
        txtFldMirrorNumCmd.setMaxValue(new Integer(8));
        performanceParamsPanel.add(txtFldMirrorNumCmd, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 2 ), 20, 0 ));


        JLabel lblMirrorBlockSize = createLabel(XmlNodeStr.Performance_Mirror_BlockSize_text);
        performanceParamsPanel.add(lblMirrorBlockSize, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 2 ), 0, 0 ));

        // Choices are the powers of two from 1 to 256.
        txtFldMirrorBlockSize = new JComboBox();
        // Math.pow returns a double, so each choice is cast back to int.
        for( int i = 0; i < 9; ++i ){ txtFldMirrorBlockSize.addItem(new Integer((int)Math.pow(2,i))); }
        txtFldMirrorBlockSize.setSelectedItem(new Integer(mirrorBlockSize));
        performanceParamsPanel.add(txtFldMirrorBlockSize, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 2 ), 16, 0 ));

        JLabel lblKBUnit = createLabel(XmlNodeStr.KBUnit_text);
        performanceParamsPanel.add(lblKBUnit, new GridBagConstraints(4, row++, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 30 ), 0, 0 ));


		JLabel lblReplSection = createLabel(XmlNodeStr.Performance_ReplSection_text);
		lblReplSection.setFont(ConsoleFontTable.Dialog_Bold_12);
        performanceParamsPanel.add(lblReplSection, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 15, 20, 0, 2 ), 0, 0 ));

        JLabel lblReplWinSize = createLabel(XmlNodeStr.Performance_ReplWinSize_text);
        performanceParamsPanel.add(lblReplWinSize, new GridBagConstraints(0, row, 3, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 30, 0, 2 ), 0, 0 ));

        // Window spinner ranges from 1 to 32767 packets.
        txtFldReplWinSize = createFSJSpinner(String.valueOf(replWinSize));
        txtFldReplWinSize.setMinValue(new Integer(1));
        txtFldReplWinSize.setMaxValue(new Integer(32767));
 		performanceParamsPanel.add(txtFldReplWinSize, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 2 ), 20, 0 ));


        JLabel lblPacket = createLabel(XmlNodeStr.Packets_text);
        performanceParamsPanel.add(lblPacket, new GridBagConstraints(4, row++, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 30 ), 0, 0 ));

        // The micro-scan option has its own row, with a description area below it.
        chkboxReplMicroScan = new JCheckBox(XmlNodeStr.Performance_Repl_MicroScan_text);
        chkboxReplMicroScan.setSelected(replEnableMicroScan);
        Util.setLabelFont(chkboxReplMicroScan);
        performanceParamsPanel.add(chkboxReplMicroScan, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 30, 0, 2 ), 0, 0 ));

        JTextArea txtAreaDescMicroScan = new JTextArea();
        Util.setTextAreaProperties(txtAreaDescMicroScan, XmlNodeStr.Performance_Repl_MicroScanDesc_text, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor());
        performanceParamsPanel.add(txtAreaDescMicroScan, new GridBagConstraints(0, row++, 0, 0, 1.0, 1.0,
                          GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 0, 30, 0, 10 ), 0, 0 ));
    }

    /**
     * Tests whether x has at most one bit set; example: 64 & 63 is 0 so 64 passes, 48 & 47 is 32
     * so 48 fails, and 0 also passes, which the caller's lower bound excludes.
     */
    private boolean isPowerOfTwo(int x)
	{
		return (x&(x-1))==0;
	}

	/**
	 * Turns the whole disk policy group on or off; while on, each size field follows its radio
	 * button.
	 */
	private void enableSelfReg(boolean bool)
	 {
		// The radio buttons and the maximum size field follow the flag directly.
		m_jrbPercentage.setEnabled(bool);
		m_jrbExactSize.setEnabled(bool);
		m_jrbSpecifySize.setEnabled(bool);
		m_fsNumMaxSize.setEnabled(bool);
		// size fields follow their radio buttons only while self registration is enabled
		if (bool){
		  m_fsNumPercentage.setEnabled(m_jrbPercentage.isSelected());
		  m_fsNumSpecifySize.setEnabled(m_jrbSpecifySize.isSelected());
		}
		else{
		  m_fsNumPercentage.setEnabled(bool);
		  m_fsNumSpecifySize.setEnabled(bool);
		}
    }

    /**
     * Shown with the error icon under the normal dialog title.
     */
    private void showWarning(String message)
    {
		JOptionPane.showMessageDialog(this, message, XmlNodeStr.NormalDialog_title, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Right-aligned numeric field; called from field initializers, so it must not read fields that
     * are set later.
     */
    private FSNumericTextField createFSNumericTextField(String strText,String a_accLabelDesc)
    {
        FSNumericTextField txtFldNum = new FSNumericTextField(a_accLabelDesc);
        txtFldNum.setText(strText);
        txtFldNum.setOpaque(true);
        txtFldNum.setHorizontalAlignment(JTextField.RIGHT);
        return txtFldNum;
	}

    /**
     * Returns the help link for the selected tab, or null for tabs without one.
     */
    public String contextHelpURL() {
		// Only the auto-save, activity log, SNMP and storage threshold tabs map to help anchors.
		Component c = serverOptionsTabbedPane.getSelectedComponent();
    	if ( c == autoSaveConfigPanel ) { // auto save config
			return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile+"#1084401";
		}
		if (c == activityLogParamsPanel) { // activity log
			return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile+"#1099750";
		}
		if (c == snmpParamsPanel) { // SNMP
			return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile+"#1099755";
		}
		if (c == storageThresholdPanel) { // storage threshold
			return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile+"#11199755";
		}

        // Every other tab, including NAS, statistics and remote boot, gives null.
        return null;
    }
}

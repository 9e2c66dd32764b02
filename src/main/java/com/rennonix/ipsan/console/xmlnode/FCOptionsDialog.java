/*
 * Modal editor for one SAN client's Fibre Channel settings: the initiator/target WWPN pairs bound
 * to the client, the authentication-mode and VSA check boxes, and the timeout values. On opening,
 * it reads the client's XFibreChannelProperties and fetches the bridge's client WWPN ports over
 * RPC, or builds fixed ports locally when Global.isRemoteXML is false. Each table row is an
 * Object[] indexed by the COL_ constants, and these rows are what the table model, the add dialog,
 * the delete action and the save path all share. Edits stay in m_fcOptionsList, the timeout fields
 * and three change flags until OK. OK opens one bridge transaction and pushes the auth mode and
 * WWPN pairs through RPCs that each commit or abort it.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSCheckBoxPanel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.widget.WWPNTextField;
import com.rennonix.ipsan.rpc.ClientWWPNPort;
import com.rennonix.ipsan.rpc.GetClientWWPNsRes;
import com.rennonix.ipsan.rpc.SetClientFCAuthModeArgs;
import com.rennonix.ipsan.rpc.SetClientWWPNsArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XFibreChannelProperties;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANClientList;
import com.rennonix.ipsan.xmlconfig.XWWPNPair;
import com.rennonix.ipsan.xmlconfig.XWWPNPairList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Every edit is kept in this dialog's fields and is written to m_xfcp only by saveFCOptions. The
 * nested dialog, the table model and the renderers read and change that same outer state.
 */
public class FCOptionsDialog extends FSJDialog {
  static final int DEFAULT_WIDTH = 540;
  static final int DEFAULT_HEIGHT = 420;
  static final int DEFAULT_BTN_PANEL_HEIGHT = 50;
  static final int PANEL_MARGIN = 10;
  static final int VERTICAL_SPACE = 15;
  static final int TEXTFIELD_WIDTH = 120;
  static final int NUMERICFIELD_WIDTH = 40;
  static final int NUMERICFIELD_HEIGHT = 18;
  static final int ICON_WIDTH = 10;
  static final int ICON_HEIGHT = 10;
  static final int DEFAULT_TAB_PANEL_WIDTH = 520;
  static final int DEFAULT_TAB_PANEL_HEIGHT = 320;

  /**
   * A WWPN length in bytes. Typed hex text must therefore be WWPN_LEN*2 = 16 characters long.
   */
  static final int WWPN_LEN = 8;

  static final int DEFAULT_HEARTBEAT_TIMEOUT_INC = 1;
  static final int MIN_HEARTBEAT_INTERVAL = 1;
  static final int MAX_HEARTBEAT_INTERVAL = 99;
  static final int MIN_HEARTBEAT_TIMEOUT = 5;
  static final int MAX_HEARTBEAT_TIMEOUT = 200;
  static final int MIN_HANDSHAKE_TIMEOUT = 1;
  static final int MAX_HANDSHAKE_TIMEOUT = 200;
  static final int MIN_SCSI_TIMEOUT = 1;
  static final int MAX_SCSI_TIMEOUT = 200;

  BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
  BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
  EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

  JPanel panelActions = new JPanel();
  JButton btnOk = new JButton();
  JButton btnCancel = new JButton();

  JPanel fcOptionsPanel = new JPanel();
  JButton btnAdd = new JButton();
  JButton btnDel = new JButton();
  JButton btnRescan = new JButton();

  JCheckBox chkboxEnableAuth = new JCheckBox();
  /**
   * The panel is built around chkboxEnableAuth, and the timeout button sits in its content pane.
   * createFCOptionsPanel shows it only when the bridge supports FC authentication.
   */
  FSCheckBoxPanel settingPanel = new FSCheckBoxPanel(chkboxEnableAuth);
  JButton btnTimeoutSettings = new JButton();

  FSJTable m_tableFC = null;
  JPanel m_fcTablePanel = null;
  JTextArea m_txtAreaFCPadding = null;
  private Frame m_parentFrame = null;
  GuiSANClient m_guisc = null;
  XSANClient m_xsc = null;
  XSANBridge m_xsb = null;
  XFibreChannelProperties m_xfcp = null;
  FCOptionsModel m_fcModel = null;
  /**
   * The rows of the main table as Object[] entries. It stays null until loadFCOptionsList runs,
   * which happens only when the client has Fibre Channel enabled, and is then the list that add,
   * delete and save act on.
   */
  Vector m_fcOptionsList = null;
  Font m_font = ConsoleFontTable.Dialog_Plain_12;
  Font m_boldfont = ConsoleFontTable.Dialog_Bold_12;
  Color m_textColor = ConsoleFontTable.getFontColor();
  Color m_colorWarning = ColorTable.getWarningColor();
  Color m_colorError = ColorTable.getErrorColor();
  Color m_colorNormal = ColorTable.getNormalColor();
  String m_strTitle = XmlNodeStr.FCOptions_tab_text;
  /**
   * The client WWPN ports from the last successful load. Null means not loaded or the last load
   * failed, and loadClientWWPNList treats null as a reason to fetch again.
   */
  ClientWWPNPort[] m_clientWWPNPorts = null;
  /**
   * This flag and m_timeoutSettingChanged are set by the add, delete and timeout actions and are
   * never cleared. Together with the check-box comparisons, they decide in isFCOptionsUpdated
   * whether OK writes anything.
   */
  boolean m_anyWWPNUpdated = false;
  boolean m_timeoutSettingChanged = false;
  boolean m_isVSAChanged = false;
  /**
   * Working copies of the timeout settings. They start from m_xfcp, may be replaced by a client
   * port's values when the table is empty, may be changed through the timeout dialog, and are
   * copied back to m_xfcp only when saving.
   */
  int m_heartbeatInterval;
  int m_heartbeatTimeout;
  int m_handshakeTimeout;
  int m_scsiTimeout;
  int m_authenticationGracePeriod;
  boolean m_vsaEnabled;
  Color selectionBk_hasFocus = null;
  Color selectionBk_hasNoFocus = null;
  /**
   * The bridge's target WWPNs in display form. loadFCTargets fills it once, and the add dialog
   * uses it both for its combo box and to decide whether manual entry is offered.
   */
  Vector m_targetWWPNList = null;
  JCheckBox chkboxVSAOption = new JCheckBox(XmlNodeStr.chkboxVSA);
  FSCheckBoxPanel pnlVSAOption = new FSCheckBoxPanel(chkboxVSAOption);
  JTextArea txtAreaDescription = new JTextArea();

  AccessibilityPackage m_accPkg =
    ( (ConsoleFrame) Global.frame).getAccessibilityPackage();

  // create frame
  public FCOptionsDialog(Frame parentFrame, GuiSANClient guisc) {
    super(parentFrame);
    m_parentFrame = parentFrame;
    m_guisc = guisc;
    // The node must be an XSANClient, or this cast throws. When the client has no FC properties, a
    // fresh object is attached to it at once, so every later m_xfcp access is non-null and saves
    // land in the client's configuration.
    m_xsc = (XSANClient) guisc.getXNode();
    m_xsb = m_xsc.getSANBridge();
    m_xfcp = m_xsc.getFibreChannelProperties();
    if (m_xfcp == null) {
      m_xfcp = new XFibreChannelProperties();
      m_xsc.setFibreChannelProperties(m_xfcp);
    }

    // The values are copied before createFCOptionsPanel runs, because loadFCOptionsList there may
    // overwrite them from the first usable client port when no WWPN pairs are configured yet.
    m_heartbeatInterval = m_xfcp.getHeartbeatInterval();
    m_heartbeatTimeout = m_xfcp.getHeartbeatTimeout();
    m_handshakeTimeout = m_xfcp.getHandshakeTimeout();
    m_scsiTimeout = m_xfcp.getScsiTimeout();
    m_authenticationGracePeriod = m_xfcp.getAuthenticationGracePeriod();
    m_vsaEnabled = m_xfcp.getVSAEnabled();

    setModal(true);
    setResizable(true);
    // The title puts the client name in brackets after the tab text, giving, for a client named
    // host1, the FC options text followed by "[ host1 ]".
    setTitle(m_strTitle + "[ " + ( (XSANClient) m_guisc.getXNode()).getName() +
             " ]");
    // Closing through the window frame is routed to OptWindow, which disposes the dialog without
    // saving, the same as Cancel.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    getContentPane().setLayout(new BorderLayout());
    setVisible(false);

    createFCOptionsPanel();

    getContentPane().add("Center", fcOptionsPanel);

    panelActions.setLayout(new GridBagLayout());
    panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
    getContentPane().add("South", panelActions);

    btnOk.setBorder(bevelBorderRaised);
    btnOk.setText(CommonStr.btnOk_text);
    btnOk.setMnemonic(XmlNodeStr.FCOptionsDialog_Mnemonic_btnOk.charAt(0));
    panelActions.add(btnOk,
                     new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                            GridBagConstraints.EAST,
                                            GridBagConstraints.NONE,
                                            new Insets(6, 0, 6, 0), 54, 6));
    getRootPane().setDefaultButton(btnOk);

    btnCancel.setBorder(bevelBorderRaised);
    btnCancel.setText(CommonStr.btnCancel_text);
    btnCancel.setMnemonic(XmlNodeStr.FCOptionsDialog_Mnemonic_btnCancel.
                          charAt(0));
    panelActions.add(btnCancel,
                     new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.EAST,
                                            GridBagConstraints.NONE,
                                            new Insets(6, 9, 6, 20), 44, 6));

    // Action when "close window" button is clicked.
    OptWindow aOptWindow = new OptWindow();
    addWindowListener(aOptWindow);

    OptAction lOptAction = new OptAction();
    btnCancel.addActionListener(lOptAction);
    btnOk.addActionListener(lOptAction);

    FCOptAction fcOptAction = new FCOptAction();
    btnAdd.addActionListener(fcOptAction);
    btnDel.addActionListener(fcOptAction);
    btnRescan.addActionListener(fcOptAction);
    chkboxEnableAuth.addActionListener(fcOptAction);
    btnTimeoutSettings.addActionListener(fcOptAction);

    // This has to run after createFCOptionsPanel, because it reads m_tableFC and m_fcOptionsList.
    // It replaces the check-box state that createFCOptionsPanel set from isFibreChannelEnabled
    // with the stored auth mode.
    checkServerFCOptions();
    // A null event is fine because the handler ignores it. The call syncs the timeout button with
    // the check box, and it can also clear the check box at once if LUN 0 is a direct device.
    chkboxEnableAuth_actionPerformed(null);

    setResizable(true);
    pack();
  }

  /**
   * The dialog is modal, so super.show() blocks until it is disposed, after being centred over the
   * parent frame.
   */
  public void show() {
      Util.centerWindow(m_parentFrame, this);
      super.show();
  }

  class OptWindow
      extends WindowAdapter {
    public void windowClosing(WindowEvent event) {
      Object object = event.getSource();
      if (object == FCOptionsDialog.this) {
        FCOptionsDialog_windowClosing(event);
      }
    }
  }

  /**
   * Any exception thrown while disposing is swallowed, so a window close always returns quietly.
   */
  void FCOptionsDialog_windowClosing(WindowEvent event) {
    try {
      exitDialog();
    }
    catch (Exception e) {}
  }

  class OptAction
      implements ActionListener {
    public void actionPerformed(ActionEvent event) {
      Object object = event.getSource();
      if (object == btnCancel) {
        btnCancel_actionPerformed(event);
      }
      else if (object == btnOk) {
        btnOk_actionPerformed(event);
      }
    }
  }

  void btnCancel_actionPerformed(ActionEvent event) {
    exitDialog();
  }

  /**
   * If the bridge configuration was changed elsewhere, the dialog closes without saving. Otherwise
   * it may show a confirmation, then saves and closes. The dialog closes whatever saveFCOptions
   * returns, and a failed save has already shown its own error where it reports one.
   */
  void btnOk_actionPerformed(ActionEvent event) {
    if ( (Global.currentGuiSANBridge != null) &&
        ( (GuiSANBridge) Global.currentGuiSANBridge).isConfigChanged(this)) {
      exitDialog();
      return;
    }

    // Check input
    if (!validateValues())
      return;

    // VSA counts as changed only when the check box differs from the stored flag. For example,
    // stored false and box checked gives isVSAChanged true and vsaEnabled true, which selects the
    // enable wording.
    boolean isVSAChanged = chkboxVSAOption.isSelected() !=
        m_xfcp.getVSAEnabled();
    boolean vsaEnabled = chkboxVSAOption.isSelected();
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guisc);
    String message = null;
    // Confirmation is needed only when authentication goes from off to on. If VSA changes at the
    // same time, the combined message is used. Turning authentication off needs no confirmation
    // unless VSA changes as well.
    if (m_xfcp.getAuthMode() != chkboxEnableAuth.isSelected() &&
        chkboxEnableAuth.isSelected()) {
      message = XmlNodeStr.FCOptionsDialog_AuthModeOn_Confirmation_text;
      if (isVSAChanged) {
        message = Util.formatMessage(
            XmlNodeStr.FCOptionsDialog_AuthModeOnNVSAChanged_Confirmation_text,
            vsaEnabled ?
            XmlNodeStr.FCOptionsDialog_enable_text :
            XmlNodeStr.FCOptionsDialog_disable_text, "\t");

      }

      ConfirmDialog dialog = new ConfirmDialog(Global.frame, guisb, message);
      dialog.show();
      // Declining leaves the dialog open with all edits intact, so the user can change the
      // settings and press OK again.
      if (!dialog.isOKClicked())
        return;
    }
    else if (isVSAChanged) {
      message = Util.formatMessage(
          XmlNodeStr.FCOptionsDialog_VSAChanged_Confirmation_text,
          vsaEnabled ?
          XmlNodeStr.FCOptionsDialog_enable_text :
          XmlNodeStr.FCOptionsDialog_disable_text, "\t");
      ConfirmDialog dialog = new ConfirmDialog(Global.frame, guisb, message);
      dialog.show();
      if (!dialog.isOKClicked())
        return;
    }

    saveFCOptions();
    endDialog();
  }

  void exitDialog() {
    try {
      endDialog();
    }
    catch (Exception e) {}
  }

  /**
   * Both close paths end here. Hiding and then disposing releases the modal block in show().
   */
  void endDialog() {
    setVisible(false);
    dispose();
  }

  /**
   * Builds the main panel from top to bottom: the WWPN table, the add/delete/rescan buttons, the
   * authentication panel with its timeout button, and the VSA panel. The table rows are loaded
   * here only when the client has Fibre Channel enabled, so m_fcOptionsList stays null otherwise.
   */
  void createFCOptionsPanel() {
    fcOptionsPanel.setLayout(new GridBagLayout());
    fcOptionsPanel.setBorder(etchedBorderLowered);

    // FC
    int row = 0;
    m_tableFC = new FSJTable();
    m_tableFC.setRowSelectionAllowed(true);

    int tableWidth = 500;
    m_tableFC.setPreferredScrollableViewportSize(new Dimension(tableWidth, 200));

    m_tableFC.getSelectionModel();
    FCOptionsCellRenderer cellRenderer = null;
    FSHeaderCellRenderer headerRenderer = null;
    TableColumnModel tcm = null;
    m_fcModel = new FCOptionsModel();
    m_tableFC.setModel(m_fcModel);

    String iconName = "";
    // Passing the client name makes the renderer draw a status icon in the initiator column. The
    // add dialog passes null instead, so its table shows no icons.
    cellRenderer = new FCOptionsCellRenderer(iconName, m_xsc.getName());
    headerRenderer = new FSHeaderCellRenderer();

    tcm = m_tableFC.getColumnModel();
    for (int i = 0; i < m_fcModel.getColumnCount(); i++) {
      tcm.getColumn(i).setHeaderRenderer(headerRenderer);
      tcm.getColumn(i).setCellRenderer(cellRenderer);
    }
    // This replaces the renderer set on column 0 by the loop above with the check-box renderer and
    // editor, so the selection column draws as a check box.
    setTableSelectionSetting(m_tableFC);

    if (m_xsc.isFibreChannelEnabled()) {
      loadFCOptionsList();
    }

    // The table panel is placed at grid row 4, and the later panels follow at rows 5, 6 and 7
    // because row++ is used.
    row = 4;
    m_fcTablePanel = new JPanel();
    m_fcTablePanel.setLayout(new GridBagLayout());
    m_fcTablePanel.setBorder(bevelBorderLowered);
    m_fcTablePanel.add(new JScrollPane(m_tableFC),
                       new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.WEST,
        GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 0));

    fcOptionsPanel.add(m_fcTablePanel,
                       new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0,
        GridBagConstraints.WEST,
        GridBagConstraints.BOTH,
        new Insets(4, 20, 2, 20), 0, 0));

    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new GridBagLayout());
    fcOptionsPanel.add(buttonPanel,
                       new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(2, 0, 2, 0), 6, 6));

    btnAdd.setBorder(bevelBorderRaised);
    btnAdd.setText(XmlNodeStr.ServerOpt_btnAdd_text);
    btnAdd.setMnemonic(XmlNodeStr.FCOptionsDialog_Mnemonic_btnAdd.charAt(0));
    buttonPanel.add(btnAdd,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(2, 20, 4, 0), 6, 6));

    btnDel.setBorder(bevelBorderRaised);
    btnDel.setText(XmlNodeStr.ServerOpt_btnDel_text);
    btnDel.setMnemonic(XmlNodeStr.FCOptionsDialog_Mnemonic_btnDel.charAt(0));
    buttonPanel.add(btnDel,
                    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(2, 4, 4, 2), 6, 6));

    btnRescan.setBorder(bevelBorderRaised);
    btnRescan.setText(XmlNodeStr.FCOptions_btnRescan_text);
    btnRescan.setMnemonic(XmlNodeStr.FCOptionsDialog_Mnemonic_btnRescan.
                          charAt(0));
    // A gridwidth of 0 (REMAINDER) makes the rescan button the last cell of its row.
    buttonPanel.add(btnRescan,
                    new GridBagConstraints(2, 0, 0, 1, 1.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(2, 20, 4, 2), 6, 6));

    settingPanel.getContentPane().setLayout(new GridBagLayout());
    // The authentication panel, with its check box, stays hidden unless the bridge supports FC
    // authentication. The VSA panel below follows the same rule using isSupportFCVSA.
    settingPanel.setVisible(m_xsb.isSupportFCAuthentication());
    fcOptionsPanel.add(settingPanel,
                    new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(0, 20, 2, 20), 0, 0));

    chkboxEnableAuth.setFont(m_boldfont);
    // This value is only provisional. checkServerFCOptions later resets the check box from
    // m_xfcp.getAuthMode().
    chkboxEnableAuth.setSelected(m_xsc.isFibreChannelEnabled());

    JLabel lblTimeoutSettings = new JLabel();
    lblTimeoutSettings.setText(XmlNodeStr.FCOptions_TimeoutSettings_text);
    settingPanel.getContentPane().add(lblTimeoutSettings,
                                      new GridBagConstraints(0, 0, 1, 1, 0.0,
        0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 4, 6, 0), 0, 6));
    btnTimeoutSettings.setBorder(bevelBorderRaised);
    btnTimeoutSettings.setText(XmlNodeStr.FCOptions_btnTimeoutSettings_text);
    btnTimeoutSettings.setMnemonic(XmlNodeStr.FCOptionsDialog_Mnemonic_btnTimeoutSettings.charAt(0));
    settingPanel.getContentPane().add(btnTimeoutSettings,
                                      new GridBagConstraints(1, 0, 0, 1, 1.0,
        0.0, GridBagConstraints.EAST,
        GridBagConstraints.NONE, new Insets(0, 4, 6, 20), 6, 6));

    pnlVSAOption.getContentPane().setLayout(new GridBagLayout());
    chkboxVSAOption.setFont(m_boldfont);
    Util.setTextAreaProperties(txtAreaDescription,
                               XmlNodeStr.VSAOptionDesc_text,
                               ConsoleFontTable.Dialog_Bold_12,
                               ConsoleFontTable.getFontColor());
    pnlVSAOption.getContentPane().add(txtAreaDescription,
                                      new GridBagConstraints(0, 0, 0, 1, 1.0,
        1.0, GridBagConstraints.WEST,
        GridBagConstraints.BOTH,
        new Insets(0, 15, 6, 10), 0, 0));

    chkboxVSAOption.setSelected(m_vsaEnabled);
    fcOptionsPanel.add(pnlVSAOption,
                                              new GridBagConstraints(0, row, 0, 1, 1.0,
        0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 20, 6, 20), 0, 0));
    pnlVSAOption.setVisible(m_xsb.isSupportFCVSA());

    // end of FC panel
  }

  /**
   * Adds a blank, non-editable text area that takes a whole grid cell with weight 1.0 in both
   * directions, so it soaks up spare space in the given row.
   */
  private void addSpaces(JPanel parentPanel, int row, int width, int height) {
    JTextArea txtAreaDummy = new JTextArea();
    txtAreaDummy.setText(" ");
    txtAreaDummy.setBorder(null);
    txtAreaDummy.setBackground(parentPanel.getBackground());
    txtAreaDummy.setOpaque(false);
    txtAreaDummy.setEditable(false);
    txtAreaDummy.setEnabled(false);
    parentPanel.add(txtAreaDummy,
                    new GridBagConstraints(0, row, width, height, 1.0, 1.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));
  }

  private boolean validateValues() {
    return true;
  }

  /**
   * Returns true at once when nothing changed. Otherwise it writes the edits inside one bridge
   * transaction. endTransaction is called on every path after beginTransaction succeeds, while
   * each RPC helper has already committed or aborted its own change.
   */
  private boolean saveFCOptions() {
    if (!isFCOptionsUpdated())
      return true;

    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guisc);
    int ret = guisb.beginTransaction(0,
                                     true, Global.findTopMostActiveWindow(),
                                     m_strTitle);
    if (ret != 0)
      return false;

    // The VSA change is worked out before setVSAEnabled below. Once the flag is written, the
    // comparison would always be equal. updateClientWWPN reads the stored result to decide whether
    // it must send anything.
    m_isVSAChanged =
        chkboxVSAOption.isSelected() != m_xfcp.getVSAEnabled();
    m_vsaEnabled = chkboxVSAOption.isSelected();
    boolean bAuthMode = m_xfcp.getAuthMode();
    m_xfcp.setAuthMode(chkboxEnableAuth.isSelected());
    m_xfcp.setVSAEnabled(m_vsaEnabled);
    // With a remote bridge, authentication is turned off first whenever it was on before or VSA
    // changed. This holds even when it stays on, so the WWPN and timeout update below runs with
    // authentication off.
    if (Global.isRemoteXML &&
        (bAuthMode || m_isVSAChanged) && !updateAuthMode(false)) {
      guisb.endTransaction();
      JOptionPane.showMessageDialog(this, XmlNodeStr.UpdateAuthMode_Error_text,
                                    m_strTitle, JOptionPane.ERROR_MESSAGE);
      return false;
    }

    // The timeouts are copied into m_xfcp before updateClientWWPN, because that method sends them
    // from m_xfcp rather than from these fields.
    m_xfcp.setHeartbeatInterval(m_heartbeatInterval);
    m_xfcp.setHeartbeatTimeout(m_heartbeatTimeout);
    m_xfcp.setHandshakeTimeout(m_handshakeTimeout);
    m_xfcp.setScsiTimeout(m_scsiTimeout);
    m_xfcp.setAuthenticationGracePeriod(m_authenticationGracePeriod);
    boolean bOk = updateClientWWPN();

    // Authentication is turned back on only after the WWPN update, and only when the box is
    // checked. A failure here returns false even when the WWPN update succeeded.
    if (Global.isRemoteXML && chkboxEnableAuth.isSelected() &&
        !updateAuthMode(true)) {
      guisb.endTransaction();
      JOptionPane.showMessageDialog(this, XmlNodeStr.UpdateAuthMode_Error_text,
                                    m_strTitle, JOptionPane.ERROR_MESSAGE);
      return false;
    }
    guisb.endTransaction();
    return bOk;
  }

  /**
   * Modal picker that collects WWPN pairs to add. It offers two modes: choosing unassigned client
   * ports from a table, or typing an initiator WWPN and picking a target from the bridge's list.
   * The chosen rows are gathered in m_wwpnEntries, which the outer btnAdd reads after show()
   * returns.
   */
  class GetWWPNDialog
      extends JDialog {
    JRadioButton rbtnSelect = new JRadioButton();
    JRadioButton rbtnAddNew = new JRadioButton();
    ButtonGroup grpAddMethods = new ButtonGroup();

    JPanel entryPanel = new JPanel();
    JLabel lblInitiatorWWPNTag = new JLabel();
    WWPNTextField txtFldInitiatorWWPN = new WWPNTextField(XmlNodeStr.
        FCOptions_Column_InitiatorWWPN);

    JLabel lblTargetWWPNTag = new JLabel();
    JComboBox comboTargetWWPNs = new JComboBox();

    JPanel buttonPanel = new JPanel() {
     public Insets getInsets() {
        return new Insets(5, 5, 5, 5);
     }
   };
   JButton btnOk = new JButton();
   JButton btnCancel = new JButton();
   Dialog m_parentDlg = null;
   /**
    * Created once and never replaced, so getWWPNEntries never returns null. It stays empty when
    * the user cancels or the dialog is never shown.
    */
   Vector m_wwpnEntries = new Vector();
   FSJTable tableWWPNs = null;
   JPanel tablePanel = null;
   FCOptionsModel wwpnModel = null;
   Vector m_clientWWPNList = null;

   public GetWWPNDialog(Dialog parentDlg) {
     super(parentDlg);
     m_parentDlg = parentDlg;
     int row = 0;
     setResizable(true);
     setModal(true);
     setTitle(XmlNodeStr.GetWWPNDialog_title);
     getContentPane().setLayout(new GridBagLayout());
     setVisible(false);

     rbtnAddNew.setText(XmlNodeStr.FCOptions_AddNew_text);
     getContentPane().add(rbtnAddNew,
                          new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.
                                                 BOTH,
                                                 new Insets(10, 10, 0, 10), 0,
         0));

     lblInitiatorWWPNTag.setText(XmlNodeStr.FCOptions_Column_InitiatorWWPN);
     getContentPane().add(lblInitiatorWWPNTag,
                          new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         new Insets(0, 25, 0, 8), 0, 0));
     lblInitiatorWWPNTag.setForeground(ConsoleFontTable.getFontColor());

     txtFldInitiatorWWPN.setBorder(bevelBorderLowered);
     txtFldInitiatorWWPN.setText("0000000000000000");
     getContentPane().
         add(txtFldInitiatorWWPN, new GridBagConstraints(1, row++, 2, 1, 1.0, 0.0,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         new Insets(0, 0, 0, 10), 0, 0));

     lblTargetWWPNTag.setText(XmlNodeStr.FCOptions_Column_TargetWWPN);
     getContentPane().add(lblTargetWWPNTag,
                          new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         new Insets(0, 25, 0, 8), 0, 0));
     lblTargetWWPNTag.setForeground(ConsoleFontTable.getFontColor());

     // m_targetWWPNList is filled by loadFCTargets here if it was not loaded yet.
     loadFCTargets();
     for(int i = 0; i < m_targetWWPNList.size(); i++) {
       comboTargetWWPNs.addItem((String) m_targetWWPNList.elementAt(i));
     }

     getContentPane().add(comboTargetWWPNs,
                          new GridBagConstraints(1, row++, 2, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 10), 0, 0));

     rbtnSelect.setText(XmlNodeStr.FCOptions_Select_text);
     getContentPane().add(rbtnSelect,
                          new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(20, 10, 0, 10), 0, 0));

     tableWWPNs = new FSJTable();
     tableWWPNs.setRowSelectionAllowed(true);
     tableWWPNs.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

     int tableWidth = 480;
     int tableHeight = 120;
     tableWWPNs.setPreferredScrollableViewportSize(new Dimension(tableWidth, tableHeight));

     tableWWPNs.getSelectionModel();
     FCOptionsCellRenderer cellRenderer = null;
     FSHeaderCellRenderer headerRenderer = null;
     TableColumnModel tcm = null;
     wwpnModel = new FCOptionsModel();
     tableWWPNs.setModel(wwpnModel);

     String iconName = "";
     cellRenderer = new FCOptionsCellRenderer(iconName, null);
     headerRenderer = new FSHeaderCellRenderer();

     tcm = tableWWPNs.getColumnModel();
     // The column count comes from m_fcModel. Both models return columnName.length, so the counts
     // match wwpnModel.
     for (int i = 0; i < m_fcModel.getColumnCount(); i++) {
       tcm.getColumn(i).setHeaderRenderer(headerRenderer);
       tcm.getColumn(i).setCellRenderer(cellRenderer);
      }
      setTableSelectionSetting(tableWWPNs);

     // The outer list is built only once. This call mainly makes sure the client ports and targets
     // are loaded before show() asks for them.
     if (m_xsc.isFibreChannelEnabled()) {
           loadFCOptionsList();
     }

     tablePanel = new JPanel();
     tablePanel.setLayout(new BorderLayout());
     tablePanel.setBorder(bevelBorderLowered);
     tablePanel.add(new JScrollPane(tableWWPNs), BorderLayout.CENTER);

     getContentPane().add(tablePanel,
                          new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
        GridBagConstraints.WEST,
        GridBagConstraints.BOTH,
        new Insets(0, 25, 0, 25), 0, 0));

     getContentPane().add(buttonPanel,
                          new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(4, 0, 0, 0), 0, 0));
     buttonPanel.setLayout(new GridBagLayout());

     btnOk.setSelected(true);
     btnOk.setBorder(bevelBorderRaised);
     btnOk.setText(CommonStr.btnOk_text);
     btnOk.setMnemonic(XmlNodeStr.FCOptionsDialog_Mnemonic_btnOk.charAt(0));
     buttonPanel.add(btnOk,
                     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.CENTER,
                                            GridBagConstraints.NONE,
             new Insets(5, 5, 5, 5), 20, 5));

     btnCancel.setBorder(bevelBorderRaised);
     btnCancel.setText(CommonStr.btnCancel_text);
     btnCancel.setMnemonic(XmlNodeStr.FCOptionsDialog_Mnemonic_btnCancel.
                           charAt(0));
     buttonPanel.add(btnCancel,
                     new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0,
                                            GridBagConstraints.CENTER,
                                            GridBagConstraints.VERTICAL,
             new Insets(5, 5, 5, 5), 20, 5));

     // Action when "close window" button is clicked.
     DlgWindow aDlgWindow = new DlgWindow();
     addWindowListener(aDlgWindow);

     DlgAction lDlgAction = new DlgAction();
     btnOk.addActionListener(lDlgAction);
     btnCancel.addActionListener(lDlgAction);
     rbtnAddNew.addActionListener(lDlgAction);
     rbtnSelect.addActionListener(lDlgAction);
     getRootPane().setDefaultButton(btnOk);
     grpAddMethods.add(rbtnAddNew);
     grpAddMethods.add(rbtnSelect);
     pack();
   }

    @Override
    public void setVisible(boolean visible) {
      if (visible) {
        Util.centerWindow(getParent(), this);
      }
      super.setVisible(visible);
    }

    class DlgWindow
        extends WindowAdapter {
          public void windowClosing(WindowEvent event) {
      Object object = event.getSource();
      if (object == GetWWPNDialog.this) {
        endDialog();
      }
     }
   }

   void endDialog() {
     try {
       setVisible(false);
       dispose();
     }
     catch (Exception e) {}
   }

   class DlgAction
       implements ActionListener {
     public void actionPerformed(ActionEvent event) {
       Object object = event.getSource();
       // Cancel is exempt, so the user can always leave. Any other control closes this dialog
       // without collecting entries when the bridge configuration changed elsewhere.
       if (object != btnCancel && Global.currentGuiSANBridge != null &&
           ( (GuiSANBridge) Global.currentGuiSANBridge).isConfigChanged(
           GetWWPNDialog.this)) {
         endDialog();
         return;
       }

       if (object == btnCancel) {
         btnCancel_actionPerformed(event);
       }
       else if (object == btnOk) {
         btnOk_actionPerformed(event);
       }
       else if (object == rbtnAddNew) {
         rbtnAddNew_actionPerformed(event);
       }
       else if (object == rbtnSelect) {
         rbtnSelect_actionPerformed(event);
       }
     }
   }

   /**
    * The two radio buttons are in one ButtonGroup. Picking manual entry enables the text field and
    * combo box and disables the table, and rbtnSelect does the reverse.
    */
   void rbtnAddNew_actionPerformed(ActionEvent event) {
   txtFldInitiatorWWPN.setEnabled(rbtnAddNew.isSelected());
   comboTargetWWPNs.setEnabled(rbtnAddNew.isSelected());
   tableWWPNs.setEnabled(!rbtnAddNew.isSelected());
 }

 void rbtnSelect_actionPerformed(ActionEvent event) {
   if(comboTargetWWPNs.isVisible()) {
     txtFldInitiatorWWPN.setEnabled(!rbtnSelect.isSelected());
     comboTargetWWPNs.setEnabled(!rbtnSelect.isSelected());

     // This makes sure a target is already chosen when the user later switches back to manual
     // entry.
     if(comboTargetWWPNs.getSelectedItem() == null)
       comboTargetWWPNs.setSelectedIndex(0);
   }

   tableWWPNs.setEnabled(rbtnSelect.isSelected());
 }

 void btnCancel_actionPerformed(ActionEvent event) {
   endDialog();
 }

 void btnOk_actionPerformed(ActionEvent event) {
   // Table mode applies when the table is shown and manual entry is not chosen. Each checked row
   // is copied into a new array with its selection cell reset to false, so added rows arrive
   // unchecked in the main table.
   if(tablePanel.isVisible() && !rbtnAddNew.isSelected()) {
     for(int row = 0; row < tableWWPNs.getRowCount(); row++) {
       Boolean selected = (Boolean) tableWWPNs.getValueAt(row, COL_SELECTION);
       if(selected.booleanValue()) {
         Object[] entry = new Object[tableWWPNs.getColumnCount()];
         entry[COL_SELECTION] = new Boolean(false);
         for(int col = 1; col < tableWWPNs.getColumnCount(); col++) {
           entry[col] = tableWWPNs.getValueAt(row, col);
         }

         m_wwpnEntries.add(entry);
       }
     }

   }
   else {
     String strInitiator = txtFldInitiatorWWPN.getText().trim();
     // The typed initiator must be exactly 16 characters and must differ from the initial text the
     // constructor puts in the field. If either check fails, focus returns to the field and the
     // dialog stays open.
     if(strInitiator.length() != FCOptionsDialog.WWPN_LEN*2 || strInitiator.equalsIgnoreCase("0000000000000000")) {
       JOptionPane.showMessageDialog(this, XmlNodeStr.Invalid_WWPN_Error_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
       txtFldInitiatorWWPN.requestFocus();
       return;
     }

     // The combo box holds display strings. They are converted with Util.toHexString so they match
     // the form used by the bridge lookup and by the table comparison in
     // getAssignedClientByWWPNPair.
     String strTarget = Util.toHexString((String) comboTargetWWPNs.getSelectedItem());
     // A pair already bound to another client is rejected, and so is one already in this dialog's
     // table, which reports this client's name.
     String clientName = getAssignedClientByWWPNPair(strInitiator, strTarget);
     if( clientName != null ) {
         JOptionPane.showMessageDialog(this, Util.formatMessage(
              XmlNodeStr.Duplicate_WWPN_Error_text,
              clientName, "\t"),
              m_strTitle, JOptionPane.ERROR_MESSAGE);
         txtFldInitiatorWWPN.requestFocus();
         return;
     }

     // Typed pairs are added with this client as the assigned client and no status from any port.
     Object[] entry = getDefaultWWPNEntry(strInitiator, strTarget, m_xsc.getName());
     m_wwpnEntries.add(entry);
   }

   endDialog();
 }

 public Vector getWWPNEntries() {
   return m_wwpnEntries;
 }

      /**
       * Switches between the two modes based on which unassigned ports exist. With candidate
       * ports, it shows the table with the first row selected, and hides manual entry when the
       * bridge has no targets. Without candidates, only manual entry is shown, and if there are no
       * targets either, an error is shown and the method returns before super.show(), so the
       * entries stay empty.
       */
      public void show() {
        m_clientWWPNList = getClientWWPNList();
        if (m_clientWWPNList != null && m_clientWWPNList.size() > 0) {
          wwpnModel.reload(m_clientWWPNList);
          Util.adjustColumnWidth(tableWWPNs, wwpnModel);
          tableWWPNs.setRowSelectionInterval(0, 0);
          rbtnSelect.setSelected(true);

          txtFldInitiatorWWPN.setEnabled(false);
          comboTargetWWPNs.setEnabled(false);

          if( m_targetWWPNList == null || m_targetWWPNList.size() == 0 ){
              rbtnAddNew.setVisible(false);
              lblInitiatorWWPNTag.setVisible(false);
              txtFldInitiatorWWPN.setVisible(false);
              lblTargetWWPNTag.setVisible(false);
              comboTargetWWPNs.setVisible(false);
              rbtnSelect.setVisible(false);
          }
        }
        else {
          rbtnSelect.setVisible(false);
          rbtnAddNew.setVisible(false);
          tablePanel.setVisible(false);
          entryPanel.setVisible(true);

          if( m_targetWWPNList == null || m_targetWWPNList.size() == 0 ){
              JOptionPane.showMessageDialog(m_parentDlg,
                XmlNodeStr.TargetWWPN_Not_Avail_Error_text, m_strTitle,
                JOptionPane.ERROR_MESSAGE);
              return;
          }

        }

        // Packing is done again here because show() hides or shows components, which changes the
        // preferred size.
        pack();
        Util.centerWindow(m_parentDlg, this);
           super.show();
      }
  }

    /**
     * Returns false only when no WWPN or timeout edit was flagged and both check boxes still match
     * the stored auth mode and VSA flag. Any single difference makes saveFCOptions go ahead.
     */
    private boolean isFCOptionsUpdated() {
    if (!m_anyWWPNUpdated &&
      (m_xfcp.getAuthMode() == chkboxEnableAuth.isSelected()) &&
      !m_timeoutSettingChanged &&
      (chkboxVSAOption.isSelected() == m_xfcp.getVSAEnabled())) {
      return false;
    }
    return true;
  }

  // column names for FC options table
  static int COL_SELECTION = 0;
  static int COL_INITIATOR_WWPN = 1;
  static int COL_TARGET_WWPN = 2;
  static int COL_AUTH_STATUS = 3;
  static int COL_ASSIGNED_CLIENT = 4;
  static int COL_ACTUAL_CLIENT = 5;
  String[] columnName = new String[] {
    // COL_SELECTION
    "*"
    , XmlNodeStr.FCOptions_Column_InitiatorWWPN // COL_INITIATOR_WWPN
    , XmlNodeStr.FCOptions_Column_TargetWWPN // COL_TARGET_WWPN
    , XmlNodeStr.FCOptions_Column_AuthStatus // COL_AUTH_STATUS
    , XmlNodeStr.FCOptions_Column_AssignedClientName // COL_ASSIGNED_CLIENT
    , XmlNodeStr.FCOptions_Column_ActualClientName // COL_ACTUAL_CLIENT
  };

  // FC model and renderers
  class FCOptionsModel
      extends AbstractTableModel {
    Vector content = new Vector();

    /**
     * Copies the row references and not the arrays themselves. For a null or empty list, it clears
     * the rows and returns without firing a change event, so callers such as btnDel repaint the
     * table themselves.
     */
    public void reload(Vector wwpnList) {
      content.removeAllElements();
      if (wwpnList == null || wwpnList.size() == 0) { // 0 rows
        return;
      }

      for (int i = 0; i < wwpnList.size(); i ++) {
        Object[] detail = (Object[]) wwpnList.elementAt(i);
        content.add(detail);
      }
      fireTableChanged(new TableModelEvent(this));
    }

    public String getColumnName(int col) {
      return columnName[col];
    }

    public int getColumnCount() {
      return columnName.length;
    }

    public int getRowCount() {
      return (content == null ? 0 : content.size());
    }

    public Object getValueAt(int row, int col) {
      Object[] detail = (Object[]) (content.elementAt(row));
      return detail[col];
    }

    /**
     * The value is written into the shared row array without firing an event. SelectionCellEditor
     * repaints the table after changing other rows this way.
     */
    public void setValueAt(Object value, int row, int col) {
      Object[] detail = (Object[]) (content.elementAt(row));
      detail[col] = value;
    }

    /**
     * Only the selection check-box column can be edited. Every other cell is read-only.
     */
    public boolean isCellEditable(int row, int col) {
      if (col == COL_SELECTION) {
        return true;
      }
      return false;
    }
  }

  // fc cell renderer to display additional icon
  class FCOptionsCellRenderer
      extends FSContentCellRenderer {
    ImageIcon m_icon = null;
    int[] xPts = new int[] {
        4, 10, 4};
    int[] yPts = new int[] {
        0, 5, 9};
    Polygon pg = new Polygon(xPts, yPts, 3);
    String m_clientName = null;

    public FCOptionsCellRenderer(String iconName, String clientName) {
        super(iconName);
        m_clientName = clientName;
      }

      public Component getTableCellRendererComponent(JTable table,
                                                     Object value,
                                                     boolean isSelected,
                                                     boolean hasFocus,
                                                     int row, int col) {
        JLabel label = (JLabel) super.getTableCellRendererComponent(table,
          value, isSelected, hasFocus, row, col);

        Font m_fontNormal = ConsoleFontTable.Dialog_Plain_12;
        Color m_foreground = ConsoleFontTable.getFontColor();
        Color m_background = m_accPkg.getDataTableBackgroundColor();
        m_accPkg.getTreeSelectionBackgroundColor();

        label.setForeground(m_foreground);
        Color bkColor = m_background;
        label.setBackground(bkColor);
        label.setFont(m_fontNormal);

        if (m_clientName != null && col == COL_INITIATOR_WWPN) {
          Color iconColor = getIconColor(table, row, m_clientName, bkColor);
          ImageIcon icon = createIcon(ICON_WIDTH, ICON_HEIGHT, iconColor,
              bkColor);
          label.setIcon(icon);
        }

        return label;
      }
  }

  /**
   * Maps a port's numeric status to its display text: 1 pending, 2 OK, 3 failed, and any other
   * value, including 0, Off.
   */
  private String getAuthStatusStr(int authStatus) {
    switch (authStatus) {
      case 1:
        return XmlNodeStr.FCOptions_AuthStatus_Value_pending;
      case 2:
        return XmlNodeStr.FCOptions_AuthStatus_Value_Ok;
      case 3:
        return XmlNodeStr.FCOptions_AuthStatus_Value_failed;
      default:
        return XmlNodeStr.FCOptions_AuthStatus_Value_Off;
    }
  }

  /**
   * Reverses getAuthStatusStr by matching the display text. Unknown text maps to 0, so
   * getAuthStatusStr(7) gives the Off text, which maps back to 0 and not to 7.
   */
  private int toAuthStatus(String authStatusStr) {
    if (authStatusStr.equals(XmlNodeStr.FCOptions_AuthStatus_Value_pending)) {
      return 1;
    }

    if (authStatusStr.equals(XmlNodeStr.FCOptions_AuthStatus_Value_Ok)) {
      return 2;
    }

    if (authStatusStr.equals(XmlNodeStr.FCOptions_AuthStatus_Value_failed)) {
      return 3;
    }

    return 0;
  }

  /**
   * Builds a row from the first loaded port whose initiator matches, ignoring case. When a target
   * is given it must match too. With an empty target, any target of that initiator matches, and
   * the row shows the port's own target. If no port matches, or the ports were never loaded, it
   * returns a default row with an empty assigned client.
   */
  private Object[] getWWPNEntry(String initiatorWWPN, String targetWWPN) {

    if (m_clientWWPNPorts == null) {
      return getDefaultWWPNEntry(initiatorWWPN, targetWWPN, "");
    }

    for (int i = 0; i < m_clientWWPNPorts.length; i++) {
      ClientWWPNPort wwpnPort = m_clientWWPNPorts[i];
      String iWWPN = Util.toHexString(wwpnPort.initiatorWWPN);
      String tWWPN = Util.toHexString(wwpnPort.targetWWPN);
      if (iWWPN.equalsIgnoreCase(initiatorWWPN)) {
        if( targetWWPN == null || targetWWPN.length() <= 0 ||
            tWWPN.equalsIgnoreCase(targetWWPN) ){
          Object[] entry = new Object[m_fcModel.getColumnCount()];
          entry[COL_SELECTION] = new Boolean(false);
          entry[COL_INITIATOR_WWPN] = Util.toHexDisplayString(initiatorWWPN);
          entry[COL_TARGET_WWPN] = Util.toHexDisplayString(tWWPN);
          entry[COL_AUTH_STATUS] = getAuthStatusStr(wwpnPort.authStatus);
          entry[COL_ASSIGNED_CLIENT] = wwpnPort.assignedClientName == null ? "" :
            new String(wwpnPort.assignedClientName);
          entry[COL_ACTUAL_CLIENT] = wwpnPort.actualClientName == null ? "" :
            new String(wwpnPort.actualClientName);
          return entry;
        }
      }
    }
    return getDefaultWWPNEntry(initiatorWWPN, targetWWPN, "");
  }

  /**
   * A row with no port data: unchecked, status Off, and no actual client. An empty or null target
   * becomes an empty cell rather than being formatted.
   */
  private Object[] getDefaultWWPNEntry(String initiatorWWPN, String targetWWPN, String assignedClientName) {
      Object[] entry = new Object[m_fcModel.getColumnCount()];
      entry[COL_SELECTION] = new Boolean(false);
      entry[COL_INITIATOR_WWPN] = Util.toHexDisplayString(initiatorWWPN);
      entry[COL_TARGET_WWPN] =
        (targetWWPN == null || targetWWPN.length() <= 0) ? "" :
        Util.toHexDisplayString(targetWWPN);
      entry[COL_AUTH_STATUS] = getAuthStatusStr(0);
      entry[COL_ASSIGNED_CLIENT] = assignedClientName;
      entry[COL_ACTUAL_CLIENT] = "";
      return entry;
  }

  /**
   * Builds the main table rows once, in the order of the client's stored WWPN pairs, and enriches
   * each row from the loaded ports. Later calls only make sure the ports are loaded. When the
   * client has no pairs, the timeout fields are taken from the first port that is free or assigned
   * to this client.
   */
  private void loadFCOptionsList() {
    loadClientWWPNList(false, true);
    Object[] entry = null;
    if (m_fcOptionsList == null) {
      m_fcOptionsList = new Vector();
      // Sync wwpn list with current fc list
      XWWPNPairList wwpnPairList = m_xfcp.getWWPNPairList();
      if (wwpnPairList != null) {
        Enumeration enumwwpns = wwpnPairList.enumWWPNPairs();
        while (enumwwpns.hasMoreElements()) {
          XWWPNPair wwpnPair = (XWWPNPair) enumwwpns.nextElement();
          if (wwpnPair != null) {
            entry = getWWPNEntry(wwpnPair.getInitiatorWWPN(), wwpnPair.getTargetWWPN());
            m_fcOptionsList.add(entry);

          }
        }
      }
      m_fcModel.reload(m_fcOptionsList);
      Util.adjustColumnWidth(m_tableFC, m_fcModel);
      if (m_tableFC.getRowCount() > 0) {
        m_tableFC.setRowSelectionInterval(0, 0);
      } else {
        ClientWWPNPort wwpnPort = findFirstClientWWPNPort();
        if( wwpnPort != null ) {
            m_heartbeatInterval = wwpnPort.heartBeatInterval;
            m_heartbeatTimeout = wwpnPort.heartBeatTimeout;
            m_handshakeTimeout = wwpnPort.handShakeTimeout;
            m_scsiTimeout = wwpnPort.scsiTimeout;
            m_authenticationGracePeriod = wwpnPort.authenticationGracePeriod;
        }
      }
    }
  }

  class FCOptAction
      implements ActionListener {
    public void actionPerformed(ActionEvent event) {
      Object object = event.getSource();
      // The auth check box is exempt, so toggling it never closes the dialog. Any other control
      // closes the dialog without saving when the bridge configuration changed elsewhere.
      if (object != chkboxEnableAuth && Global.currentGuiSANBridge != null &&
           ( (GuiSANBridge) Global.currentGuiSANBridge).isConfigChanged(
           FCOptionsDialog.this)) {
         exitDialog();
         return;
       }

      if (object == btnAdd) {
        btnAdd_actionPerformed(event);
      }
      else if (object == btnDel) {
        btnDel_actionPerformed(event);
      }
      else if (object == btnRescan) {
        btnRescan_actionPerformed(event);
      }
      else if (object == btnTimeoutSettings) {
        btnTimeoutSettings_actionPerformed(event);
      }
      else if (object == chkboxEnableAuth) {
        chkboxEnableAuth_actionPerformed(event);
      }

    }
  }

  /**
   * A forced reload that shows a success or error message. It updates the port cache only, and
   * existing table rows are not rebuilt.
   */
  void btnRescan_actionPerformed(ActionEvent event) {
    loadClientWWPNList(true, true);
  }

  /**
   * Opens the timeout dialog with the current working values and compares each value afterwards.
   * Any difference replaces the field and sets m_timeoutSettingChanged, so setting a value back
   * later still counts as a change.
   */
  void btnTimeoutSettings_actionPerformed(ActionEvent event) {
    FCAuthOptionsDialog authDlg =
      new FCAuthOptionsDialog(this, m_guisc, m_heartbeatInterval,
                              m_heartbeatTimeout, m_handshakeTimeout,
                              m_scsiTimeout, m_authenticationGracePeriod);
    authDlg.show();

    if (m_heartbeatInterval != authDlg.getHeartbeatInterval()) {
      m_heartbeatInterval = authDlg.getHeartbeatInterval();
      m_timeoutSettingChanged = true;
    }

    if (m_heartbeatTimeout != authDlg.getHeartbeatTimeout()) {
      m_heartbeatTimeout = authDlg.getHeartbeatTimeout();
      m_timeoutSettingChanged = true;
    }

    if (m_handshakeTimeout != authDlg.getHandshakeTimeout()) {
      m_handshakeTimeout = authDlg.getHandshakeTimeout();
      m_timeoutSettingChanged = true;
    }

    if (m_scsiTimeout != authDlg.getScsiTimeout()) {
      m_scsiTimeout = authDlg.getScsiTimeout();
      m_timeoutSettingChanged = true;
    }

    if (m_authenticationGracePeriod != authDlg.getAuthenticationGracePeriod()) {
      m_authenticationGracePeriod = authDlg.getAuthenticationGracePeriod();
      m_timeoutSettingChanged = true;
    }
  }

  /**
   * Blocks turning authentication on when LUN 0 is a direct device by showing an error and
   * clearing the box. In every other case it enables the timeout button only while the box is both
   * enabled and checked.
   */
  void chkboxEnableAuth_actionPerformed(ActionEvent event) {
      if( chkboxEnableAuth.isEnabled() && chkboxEnableAuth.isSelected() &&
          m_xsc.isLun0ADirectDevice() ) {
          JOptionPane.showMessageDialog(this, XmlNodeStr.Lun0ForVirtualDeviceOnly_text , m_strTitle,
                                      JOptionPane.ERROR_MESSAGE);
          chkboxEnableAuth.setSelected(false);
          return;
      }

      btnTimeoutSettings.setEnabled(chkboxEnableAuth.isEnabled() && chkboxEnableAuth.isSelected());
    }

  /**
   * Appends the add dialog's entries and selects the last row. getWWPNEntries never returns null,
   * so m_anyWWPNUpdated is set whenever the dialog closes, even after Cancel. The auth check box
   * is then enabled only when the table has rows.
   */
  void btnAdd_actionPerformed(ActionEvent event) {
    GetWWPNDialog dlg = new GetWWPNDialog(this);
    dlg.show();
    Vector entries = dlg.getWWPNEntries();
    if( entries != null ){
      m_anyWWPNUpdated = true;
      if( entries.size() > 0 ) {
          for(int i = 0; i < entries.size(); i++){
                Object[] entry = (Object[]) entries.elementAt(i);
                m_fcOptionsList.add(entry);
          }
          m_fcModel.reload(m_fcOptionsList);
          Util.adjustColumnWidth(m_tableFC, m_fcModel);
          if( m_fcModel.getRowCount() > 0 ) {
              btnDel.setEnabled(true);
              m_tableFC.setRowSelectionInterval(m_tableFC.getRowCount()-1, m_tableFC.getRowCount()-1);
          }
      }
    }
    chkboxEnableAuth.setEnabled(m_fcOptionsList != null && m_fcOptionsList.size() > 0);
    btnTimeoutSettings.setEnabled(chkboxEnableAuth.isEnabled() && chkboxEnableAuth.isSelected());
  }

  void btnDel_actionPerformed(ActionEvent event) {
    // Works on the initiators whose check box is ticked, not on the highlighted row, and returns
    // quietly when none is ticked.
    Vector iWWPNs2Del = getSelectedInitiators(m_tableFC);
    if(iWWPNs2Del.size() <= 0)
       return;

    // The flag is set before the confirmation, so declining the deletion still counts as a WWPN
    // edit when OK is pressed.
    m_anyWWPNUpdated = true;
    String iWWPNs = "";
    for(int i = 0; i < iWWPNs2Del.size(); i++)
      iWWPNs += ( (i > 0) ? "\n    " : "    ") + (String) iWWPNs2Del.elementAt(i);

    int reply = JOptionPane.showConfirmDialog(this,
        Util.formatMessage(XmlNodeStr.deleteWWPN_confirmation_text, iWWPNs, "\t"),
        getTitle(), JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE);

    if (reply != JOptionPane.YES_OPTION)
      return;

    // If any chosen initiator is still used by one of the client's FC devices, nothing is removed.
    for(int i = 0; i < iWWPNs2Del.size(); i++){
      if (isWWPNAssigned(Util.toHexString((String) iWWPNs2Del.elementAt(i)) )) {
        JOptionPane.showMessageDialog(this,
                              XmlNodeStr.WWPN_Assigned_text, m_strTitle,
                              JOptionPane.ERROR_MESSAGE);
        return;
      }
    }

    for(int i = 0; i < iWWPNs2Del.size(); i++){
      String iWWPN2Del = (String) iWWPNs2Del.elementAt(i);
      // The loop runs backwards so that removeElementAt does not shift rows not yet visited. Every
      // row sharing the initiator is removed, whatever its target.
      for(int j = m_fcOptionsList.size()-1; j >= 0 ; j--){
        Object[] nextEntry = (Object[]) m_fcOptionsList.elementAt(j);
        if( iWWPN2Del.equalsIgnoreCase((String)nextEntry[COL_INITIATOR_WWPN]) )
           m_fcOptionsList.removeElementAt(j);
      }
    }

    m_fcModel.reload(m_fcOptionsList);
    m_tableFC.repaint();
    btnDel.setEnabled(m_fcModel.getRowCount() > 0);
    chkboxEnableAuth.setEnabled(m_fcOptionsList != null && m_fcOptionsList.size() > 0);
    btnTimeoutSettings.setEnabled(chkboxEnableAuth.isEnabled() && chkboxEnableAuth.isSelected());
  }

  public void loadClientWWPNList(){
    loadClientWWPNList(false, true);
  }

  /**
   * Always loads the target list first. It then returns the cached ports unless bReload is set.
   * Otherwise it clears the cache and fetches again. A success shows a message only on reload. A
   * failed or throwing RPC leaves the cache null and shows an error only when bDispErr is set.
   */
  public void loadClientWWPNList(boolean bReload, boolean bDispErr) {
    loadFCTargets();
    if( m_clientWWPNPorts != null && !bReload )
       return;

    m_clientWWPNPorts = null;
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guisc);
    SANHost sanHost = guisb.getHost();
    GetClientWWPNsRes res = null;

    String clientName = null;
    String actualClientName = null;
    // Without a remote bridge, five fixed ports are built locally. They use the current timeout
    // fields and the same assigned client name, so the table can be shown without an RPC.
    if (Global.isRemoteXML == false) {
        // local test data
        m_clientWWPNPorts = new ClientWWPNPort[5];
        clientName = "testclient";
        actualClientName = "testclient";
        ClientWWPNPort wwpnPort = new ClientWWPNPort(Util.HexStrToBytes("1a0134253f6e8b56"),
            Util.HexStrToBytes("ea0134253f6e8b5f"),
            clientName.getBytes(),
            actualClientName.getBytes(),
            1,
            2, m_heartbeatInterval, m_heartbeatTimeout, m_handshakeTimeout, m_scsiTimeout, m_authenticationGracePeriod);
        m_clientWWPNPorts[0] = wwpnPort;

        ClientWWPNPort wwpnPort2 = new ClientWWPNPort(Util.HexStrToBytes("0134253f6e8b561a"),
            Util.HexStrToBytes("ea0134253f6e8b5f"),
            clientName.getBytes(),
            actualClientName.getBytes(),
            1,
            0, m_heartbeatInterval, m_heartbeatTimeout, m_handshakeTimeout, m_scsiTimeout, m_authenticationGracePeriod);
        m_clientWWPNPorts[1] = wwpnPort2;

        clientName = "testclient";
        actualClientName = "testclient2";
        ClientWWPNPort wwpnPort3 = new ClientWWPNPort(Util.HexStrToBytes("aced1a0134253f6e"),
            Util.HexStrToBytes("ea0134253f6e8b5f"),
            clientName.getBytes(),
            actualClientName.getBytes(), 1,
            2, m_heartbeatInterval, m_heartbeatTimeout, m_handshakeTimeout, m_scsiTimeout, m_authenticationGracePeriod);
        m_clientWWPNPorts[2] = wwpnPort3;

        ClientWWPNPort wwpnPort4 = new ClientWWPNPort(Util.HexStrToBytes("013de53f6e8b56ff"),
            Util.HexStrToBytes("ea0134253f6e8b5f"),
            clientName.getBytes(),
            actualClientName.getBytes(), 1,
            0, m_heartbeatInterval, m_heartbeatTimeout, m_handshakeTimeout, m_scsiTimeout, m_authenticationGracePeriod);
        m_clientWWPNPorts[3] = wwpnPort4;

        ClientWWPNPort wwpnPort5 = new ClientWWPNPort(Util.HexStrToBytes("013de53f6e8b56ff"),
            Util.HexStrToBytes("ea0134253f6e8b5e"),
            clientName.getBytes(),
            actualClientName.getBytes(), 1,
            0, m_heartbeatInterval, m_heartbeatTimeout, m_handshakeTimeout, m_scsiTimeout, m_authenticationGracePeriod);
        m_clientWWPNPorts[4] = wwpnPort5;

        if( bReload ){
        JOptionPane.showMessageDialog(this,
                                      XmlNodeStr.RescanClientWWPNs_Successful_text,
                                      m_strTitle,
                                      JOptionPane.INFORMATION_MESSAGE);
        }
        return;
    }

    // call rpc
    try {
      res = sanHost.getRPCServer().SANConsoleRPCGetClientWWPNs_1(sanHost.getHandle());
      // Only msgCode 0 is a success. A non-zero code, a null result or an exception all fall
      // through to the error message below.
      if (res != null && res.msgCode == 0) {
        m_clientWWPNPorts = res.ports;
        System.out.println("m_clientWWPNPorts="+m_clientWWPNPorts.length);
        if( bReload ){
           JOptionPane.showMessageDialog(this,
                                         XmlNodeStr.RescanClientWWPNs_Successful_text,
                                         m_strTitle,
                                         JOptionPane.INFORMATION_MESSAGE);
           }
           return;
      }
    }
    catch (Exception ex) {}

    if( bDispErr )
       JOptionPane.showMessageDialog(this, XmlNodeStr.LoadClientWWPNs_Error_text,
                                  m_strTitle, JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Returns the first loaded port that has no assigned client or is assigned to this client,
   * ignoring case, or null when there are no ports or no such port.
   */
  private ClientWWPNPort findFirstClientWWPNPort(){
    String clientName = null;
    if( m_clientWWPNPorts != null ){
        for(int i = 0; i < m_clientWWPNPorts.length; i++ ){
            ClientWWPNPort wwpnPort = m_clientWWPNPorts[i];
            if (wwpnPort.assignedClientName != null)
               clientName = new String(wwpnPort.assignedClientName);
            else
               clientName = null;
            if (clientName == null || clientName.length() == 0 ||
            clientName.equalsIgnoreCase(m_xsc.getName())) {
               return wwpnPort;
            }
        }
    }
    return null;
  }

  /**
   * Loads the ports quietly and lists, as new rows, those that are free or assigned to this client
   * and whose exact initiator/target pair is neither assigned in the bridge's client list nor
   * already in the main table.
   */
  public Vector getClientWWPNList() {
    Vector clientWWPNList = new Vector();
    loadClientWWPNList(false, false);
    Object[] entry = null;

    String clientName = null;
    if (m_clientWWPNPorts != null) {
      for (int i = 0; i < m_clientWWPNPorts.length; i++) {
        ClientWWPNPort wwpnPort = m_clientWWPNPorts[i];
        if (wwpnPort.assignedClientName != null)
           clientName = new String(wwpnPort.assignedClientName);
        else
           clientName = null;
        if ( ( (clientName == null || clientName.length() == 0 ||
                clientName.equalsIgnoreCase(m_xsc.getName())
               ) && !isWWPNPortAssigned(
            Util.toHexString(wwpnPort.initiatorWWPN), Util.toHexString(wwpnPort.targetWWPN)))) {
          entry = getWWPNEntry(Util.toHexString(wwpnPort.initiatorWWPN), Util.toHexString(wwpnPort.targetWWPN));
          clientWWPNList.add(entry);
        }
      }
    }
    return clientWWPNList;
  }

  /**
   * True when the bridge's client list reports the pair as assigned, given this client's name, or
   * when the same pair is already a row in the main table, ignoring case. Without a client list it
   * returns false and does not look at the table.
   */
  boolean isWWPNPortAssigned(String initiatorWWPN, String targetWWPN) {
    XSANBridge xsb = m_xsc.getSANBridge();
    XSANClientList xsclist = xsb.getSANClientList();
    if (xsclist != null) {
      XWWPNPair wwpnPair = new XWWPNPair();
      wwpnPair.setInitiatorWWPN(initiatorWWPN);
      wwpnPair.setTargetWWPN(targetWWPN);
      if (xsclist.isWWPNAssigned(wwpnPair, m_xsc.getName())) {
        return true;
      }

      for(int i = 0; i < m_fcOptionsList.size(); i++){
        Object[] entry = (Object[]) m_fcOptionsList.elementAt(i);
        String iWWPN = Util.toHexString((String)entry[COL_INITIATOR_WWPN]);
        String tWWPN = Util.toHexString((String)entry[COL_TARGET_WWPN]);
        if( iWWPN.equalsIgnoreCase(initiatorWWPN) && tWWPN.equalsIgnoreCase(targetWWPN) )
          return true;
      }
    }
    return false;
  }

  /**
   * Sends nothing unless WWPNs, timeouts or VSA changed. It rebuilds the client's pair list from
   * the table rows, turning display strings back with Util.toHexString. Locally it saves the
   * configuration. Remotely it sends the timeouts and the whole XML, commits on a zero reply, and
   * otherwise returns the result of abort.
   */
  private boolean updateClientWWPN() {
    if (!m_anyWWPNUpdated && !m_timeoutSettingChanged &&
        !m_isVSAChanged)
      return true;

    XWWPNPairList newWWPNPairList = new XWWPNPairList();
    for (int i = 0; i < m_fcOptionsList.size(); i++) {
      Object[] entry = (Object[]) m_fcOptionsList.elementAt(i);
      XWWPNPair wwpnPair = new XWWPNPair();
      wwpnPair.setInitiatorWWPN(Util.toHexString((String)entry[COL_INITIATOR_WWPN]));
      wwpnPair.setTargetWWPN(Util.toHexString((String)entry[COL_TARGET_WWPN]));
      newWWPNPairList.addWWPNPair(wwpnPair);
    }
    m_xfcp.setWWPNPairList(newWWPNPairList);

    if (!Global.isRemoteXML) {
      return GuiUtil.saveConfiguration(m_guisc);
    }

    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guisc);
    SANHost sanHost = guisb.getHost();
    try {
      String xml = guisb.getEntireXML();
      if (xml == null) {
        throw new Exception();
      }

      SetClientWWPNsArgs args = new SetClientWWPNsArgs(sanHost.
          getHandle(), m_xsc.getID(),
          m_xfcp.getHeartbeatInterval(), m_xfcp.getHeartbeatTimeout(),
          m_xfcp.getHandshakeTimeout(), m_xfcp.getScsiTimeout(),
          m_xfcp.getAuthenticationGracePeriod(), xml.getBytes());
      int ret = sanHost.getRPCServer().SANConsoleRPCSetClientWWPNs_1(args);
      if (ret == 0) {
        return guisb.commit();
      }
    }
    catch (Exception ex) {}
    return guisb.abort();

  }

  /**
   * True when any FC device of the client uses this initiator, or uses "*", which matches every
   * initiator. It returns false when the client has no FC devices.
   */
  boolean isWWPNAssigned(String wwpnStr) {
    Enumeration enumFCs = m_xsc.enumFCDevices();
    if (enumFCs == null) { // no fc grant
      return false;
    }
    while (enumFCs.hasMoreElements()) {
      XFibreChannelDevice xfcd = (XFibreChannelDevice) enumFCs.nextElement();
      if (xfcd != null && ( xfcd.getInitiatorWWPN().equalsIgnoreCase("*") ||
        xfcd.getInitiatorWWPN().equalsIgnoreCase(wwpnStr))) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the name of the client that already holds the pair: first the bridge's assignment,
   * then this client when the pair is already in the main table. It returns null when the pair is
   * free.
   */
  private String getAssignedClientByWWPNPair(String initiatorWWPN, String targetWWPN){
    XWWPNPair wwpnPair = new XWWPNPair();
    wwpnPair.setInitiatorWWPN(initiatorWWPN);
    wwpnPair.setTargetWWPN(targetWWPN);
    XSANClient xclient = m_xsb.getAssignedClientByWWPNPair(wwpnPair);
    if( xclient != null )
      return xclient.getName();

    for(int i = 0; i < m_fcOptionsList.size(); i++){
        Object[] entry = (Object[]) m_fcOptionsList.elementAt(i);
        String iWWPN = Util.toHexString((String)entry[COL_INITIATOR_WWPN]);
        String tWWPN = Util.toHexString((String)entry[COL_TARGET_WWPN]);
        if( iWWPN.equalsIgnoreCase(initiatorWWPN) && tWWPN.equalsIgnoreCase(targetWWPN) )
            return m_xsc.getName();
    }

    return null;
  }


  // private methods
  private FSJSpinner createFSJSpinner(String strText, int nMin, int nMax) {
    FSJSpinner txtFldNum = new FSJSpinner();
    txtFldNum.setText(strText);
    txtFldNum.setBorder(bevelBorderLowered);
    txtFldNum.setFont(m_font);
    txtFldNum.setForeground(m_textColor);
    txtFldNum.setOpaque(true);
    txtFldNum.setHorizontalAlignment(JTextField.RIGHT);
    txtFldNum.setMinValue(new Integer(nMin));
    txtFldNum.setMaxValue(new Integer(nMax));
    txtFldNum.setMaxLen(String.valueOf(nMax).length());
    txtFldNum.setMinimumSize(new Dimension(NUMERICFIELD_WIDTH,
                                           NUMERICFIELD_HEIGHT));

    return txtFldNum;
  }

  /**
   * Sets the auth check box from the stored mode, and disables the editing controls, including OK,
   * when the bridge has Fibre Channel off. The last two lines run in every case, so the auth check
   * box and timeout button follow the table contents even after that disabling.
   */
  private void checkServerFCOptions() {
    boolean bEnable = false;
    if (m_xsb != null){
        bEnable = m_xsb.isFibreChannelEnabled() ;
    }

     chkboxEnableAuth.setSelected(m_xfcp.getAuthMode());

    if (!bEnable) {
      m_tableFC.setEnabled(false);
      btnDel.setEnabled(false);
      btnAdd.setEnabled(false);
      btnOk.setEnabled(false);
      chkboxEnableAuth.setEnabled(false);
      btnRescan.setEnabled(false);
      btnTimeoutSettings.setEnabled(false);
    }

    chkboxEnableAuth.setEnabled(m_fcOptionsList != null && m_fcOptionsList.size() > 0);
    btnTimeoutSettings.setEnabled(chkboxEnableAuth.isEnabled() && chkboxEnableAuth.isSelected());
  }

  private ImageIcon createIcon(int w, int h, Color colorIcon, Color bkColor) {
    return Util.createIcon(this, w, h, colorIcon, bkColor);
  }


  /**
   * Colours the status icon. A status that is not OK gives the warning colour. An OK status gives
   * the error colour when a non-empty assigned or actual client name differs from this client, and
   * otherwise the normal colour. Because && binds tighter than ||, with client A, assigned A and
   * actual B, an OK row turns red.
   */
  Color getIconColor(JTable table, int row, String clientName, Color bkColor) {
    String assignedClientName = (String)table.getValueAt(row, COL_ASSIGNED_CLIENT);
    String actualClientName = (String)table.getValueAt(row, COL_ACTUAL_CLIENT);
    int authStatus = toAuthStatus((String)table.getValueAt(row,
       COL_AUTH_STATUS));
    if (authStatus == 2) {
      if (assignedClientName.length() > 0 &&
          !assignedClientName.equalsIgnoreCase(clientName)
          || actualClientName.length() > 0 &&
          !actualClientName.equalsIgnoreCase(clientName)) {
        return m_colorError;
      }
      return m_colorNormal;
    }
    return m_colorWarning;
  }

  /**
   * Sends the auth mode as 1 for on and 2 for off, together with the whole bridge XML. A zero
   * reply returns the result of commit. A null XML, an exception or a non-zero reply aborts and
   * returns false.
   */
  private boolean updateAuthMode(boolean authMode) {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guisc);

    SANHost sanHost = guisb.getHost();
    int ret = -1;
    try {
      String xml = guisb.getEntireXML();
      if (xml == null) {
        throw new Exception();
      }

      SetClientFCAuthModeArgs args =
        new SetClientFCAuthModeArgs(sanHost.getHandle(),
                                    m_xsc.getID(),
                                    authMode ? 1
                                    : 2,
                                    xml.getBytes());
      ret = sanHost.getRPCServer().SANConsoleRPCSetClientFCAuthMode_1(args);
      if (ret == 0) {
        return guisb.commit();
      }
    }
    catch (Exception ex) {}
    guisb.abort();
    return false;
  }

    // cell editor and renderer to handle selection check box
    class SelectionCellEditor extends DefaultCellEditor {
        JCheckBox m_chkbox = null;
        FSJTable  m_table = null;
        public SelectionCellEditor(JCheckBox chkbox, FSJTable table){
          super(chkbox);
          m_table = table;

          addCellEditorListener(new SelectionEditorListener());
          m_chkbox = chkbox;
        }

        /**
         * Takes the table's selected row as the edited row. It copies the new check state into the
         * selection cell of every other row with the same initiator, ignoring case, then repaints
         * because setValueAt fires no event.
         */
        public Object getCellEditorValue(){
          boolean isSelected = m_chkbox.isSelected();
          int nSelected = m_table.getSelectedRow();
          String iWWPN = (String)m_table.getValueAt(nSelected, COL_INITIATOR_WWPN);

          for(int i = 0; i < m_table.getRowCount(); i++)
          {
            if( i != nSelected && iWWPN.equalsIgnoreCase((String)m_table.getValueAt(i, COL_INITIATOR_WWPN)) )
                m_table.setValueAt(new Boolean(isSelected), i, COL_SELECTION);
          }

          m_table.repaint();
          return new Boolean(isSelected);
        }
    }

    class SelectionEditorListener implements CellEditorListener{
         public void editingStopped(ChangeEvent e){
         }

         public void editingCanceled(ChangeEvent  e){
         }

    }

    /**
     * Installs the check-box editor and renderer on column 0. The column is fixed at 18 pixels,
     * and one click starts editing. The table's selection colours are set to its normal colours,
     * so highlighted rows look the same as others and the check boxes carry the selection.
     */
    void setTableSelectionSetting(FSJTable table){
      JCheckBox chkboxSelection = new JCheckBox();
      JCheckBox chkboxSelectionValue = new JCheckBox();

      SelectionCellEditor cellEditorSelection = new SelectionCellEditor(chkboxSelection, table);

      TableColumnModel tcm = table.getColumnModel();
      if( tcm == null ) return;

      TableColumn tc = tcm.getColumn(COL_SELECTION);
      if( tc == null ) return;
      tc.setCellEditor(cellEditorSelection);

      SelectionCellRenderer cellRendererSelection = new SelectionCellRenderer(chkboxSelectionValue);
      tc.setCellRenderer(cellRendererSelection);

      cellEditorSelection.setClickCountToStart(1);

      tc.setMinWidth(18);
      tc.setMaxWidth(18);

      table.setSelectionForeground(table.getForeground());
      table.setSelectionBackground(table.getBackground());
      cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);
    }

    /**
     * Lists the initiators of ticked rows. A duplicate is dropped only when it matches the
     * previous ticked row, so ticked rows A, A, B give A, B, while A, B, A give A, B, A.
     */
    Vector getSelectedInitiators(FSJTable table){
      Vector iList = new Vector();
      String iWWPN = null;
      String iWWPNPrev = null;
      for(int i = 0; i < table.getRowCount(); i++)
      {
        Boolean selected = (Boolean) table.getValueAt(i, COL_SELECTION);
        if( selected.booleanValue() )
        {
            iWWPN = (String)table.getValueAt(i, COL_INITIATOR_WWPN);
            if( iWWPNPrev == null || !iWWPNPrev.equalsIgnoreCase(iWWPN) )
               iList.add(iWWPN);

           iWWPNPrev = iWWPN;
        }
      }
        return iList;
    }

    /**
     * Paints the selection column with one shared check box, set for each cell from the Boolean
     * value. The special selection background is used only when the row is selected and both
     * selection colours are non-null. Otherwise the secondary view table colour is used.
     */
    public class SelectionCellRenderer extends DefaultTableCellRenderer {
      JCheckBox m_chkboxSelectionValue = null;
      Color m_selectionBk_hasFocus = null;
      Color m_selectionBk_hasNoFocus = null;

      public SelectionCellRenderer(JCheckBox chkbox){
          m_chkboxSelectionValue = chkbox;
          m_selectionBk_hasFocus = selectionBk_hasFocus;
          m_selectionBk_hasNoFocus = selectionBk_hasNoFocus;
      }

      public void setSelectionBackgrounds(Color bkHasFocus, Color bkHasNoFocus){
          m_selectionBk_hasFocus = bkHasFocus;
          m_selectionBk_hasNoFocus = bkHasNoFocus;
      }

      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
          if( m_chkboxSelectionValue == null )
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

          Boolean bValue = (Boolean) value;
          m_chkboxSelectionValue.setSelected(bValue.booleanValue());
          if( isSelected && m_selectionBk_hasFocus != null &&
              m_selectionBk_hasNoFocus != null ){
              m_chkboxSelectionValue.setBackground(hasFocus ? m_selectionBk_hasFocus : m_selectionBk_hasNoFocus);
            }else{
              m_chkboxSelectionValue.setBackground(m_accPkg.getSecondaryViewTableColor());
          }
          return m_chkboxSelectionValue;
      }
   }

    /**
     * Fills m_targetWWPNList once from the bridge's target WWPNs, converted to display form. Later
     * calls return at once, so targets added to the bridge afterwards are not picked up.
     */
    private void loadFCTargets() {
        if( m_targetWWPNList != null )
            return;
        m_targetWWPNList = new Vector();
        Enumeration enumTargets = m_xsb.enumTargetWWPNs();
        while(enumTargets.hasMoreElements()){
            String wwpn = (String) enumTargets.nextElement();
            String tWWPN = Util.toHexDisplayString(wwpn);
            m_targetWWPNList.add(tWWPN);
        }
    }
}

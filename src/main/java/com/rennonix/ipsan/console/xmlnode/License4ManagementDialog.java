/*
 * Shows a modal dialog for managing a SAN host's license keycodes. One tab lists the keycodes in a
 * table above a description area, and a second tab shows summary text. Add and Remove pass the
 * keycode to GuiUtil's task processor, which runs the public RPC methods named by string. On
 * success those methods store the returned summary in the GuiSANBridge, and the handlers then
 * rebuild the table from that cached summary and refresh the buttons and descriptions. OK reloads
 * keycodes on the host and re-initializes the bridge before hiding the dialog.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.wizard.RegisterLicenseWizard;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.rpc.LicKeycode;
import com.rennonix.ipsan.rpc.LicKeycodeArgs;
import com.rennonix.ipsan.rpc.LicKeycodeSumRes;
import com.rennonix.ipsan.util.IPStorError;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

public class License4ManagementDialog extends FSJDialog {
  /**
   * Assigned inside the KeycodesPanel constructor, so it stays null until initUI has built that
   * panel.
   */
  private DataTable tblKeycodes = null;
  private FSJButton btnOk = new FSJButton(XmlNodeStr.LicenseManagement_btnOK);
  private FSJButton btnAdd = new FSJButton(XmlNodeStr.LicenseManagement_btnAdd);
  private FSJButton btnRemove = new FSJButton(XmlNodeStr.LicenseManagement_btnRemove);
  private FSJButton btnRegister =
      new FSJButton(XmlNodeStr.LicenseManagement_btnRegister);
  /**
   * Column positions shared by columnName, the row vectors built in reload and every getValueExAt
   * call. Column 3 carries the LicKeycode object itself under a zero-width "hidden" header, so the
   * handlers can read the full key record for a row.
   */
  private static final int COLUMN_KEYCODE = 0;
  private static final int COLUMN_TYPE = 1;
  private static final int COLUMN_REGISTRATION = 2;
  private static final int COLUMN_KEY_OBJECT = 3;
  private GuiSANBridge m_guisb = null;
  private JTabbedPane tabPane = null;
  private KeycodesPanel keycodesPanel = null;
  private SummaryPanel summaryPanel = null;

  String[] columnName =
      { XmlNodeStr.LicenseManagement_Column_Keycode,
          XmlNodeStr.LicenseManagement_Column_Type,
          XmlNodeStr.LicenseManagement_Column_Registration, "hidden" };

  /**
   * The dialog is modal, so showing it blocks the caller until one of the paths that hide it runs.
   */
  public License4ManagementDialog(Frame owner, GuiSANBridge guisb) {
    super(owner, XmlNodeStr.LicenseManagementDialog_title);
    m_guisb = guisb;
    setModal(true);

    initUI();
    // Closing the window only hides it and skips the host reload and postInitSANBridge that the OK
    // button performs.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        setVisible(false);
      }
    });
    pack();
    getRootPane().setDefaultButton(btnOk);
    // Runs after pack(), so this fixed 540x380 size replaces the packed size.
    setSize(540, 380);
  }

  private void initUI() {
    getContentPane().setLayout(new BorderLayout());
    tabPane = new JTabbedPane();
    getContentPane().add(tabPane, BorderLayout.CENTER);

    // Must be built before the table listener and the state refresh below, because its constructor
    // creates tblKeycodes and fills it from the server.
    keycodesPanel = new KeycodesPanel();
    tabPane.add(XmlNodeStr.KeycodesDetail_tab_text, keycodesPanel);

    summaryPanel = new SummaryPanel();
    tabPane.add(XmlNodeStr.Summary_tab_text, summaryPanel);

    JPanel buttonPanel = new JPanel();
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    GridBagLayout gbl = new GridBagLayout();
    buttonPanel.setLayout(gbl);
    buttonPanel.setOpaque(false);

    btnAdd.setMnemonic(XmlNodeStr.LicenseManagement_btnAdd.charAt(0));
    GBUtil.addControl(buttonPanel, gbl, btnAdd, 0, 0, 1, 1, 0, 0, GridBagConstraints.EAST,
        GridBagConstraints.NONE, new Insets(5, 5, 5, 5));

    btnRemove.setMnemonic(XmlNodeStr.LicenseManagement_btnRemove.charAt(0));
    GBUtil.addControl(buttonPanel, gbl, btnRemove, 1, 0, 1, 1, 0, 0, GridBagConstraints.EAST,
        GridBagConstraints.NONE, new Insets(5, 5, 5, 5));

    btnRegister.setMnemonic(XmlNodeStr.LicenseManagement_btnRegister.charAt(0));
    GBUtil.addControl(buttonPanel, gbl, btnRegister, 2, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(5, 5, 5, 5));
    // needRegister() decides whether the register button is shown from the start; the tab listener
    // below checks it again on every tab switch.
    if (!needRegister()) {
      btnRegister.setVisible(false);
    }

    btnOk.setMnemonic(XmlNodeStr.LicenseManagement_btnOK.charAt(0));
    GBUtil.addControl(buttonPanel, gbl, btnOk, 3, 0, 1, 1, 1, 0, GridBagConstraints.EAST,
        GridBagConstraints.NONE, new Insets(5, 5, 5, 5));

    btnAdd.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        AddLicenseKeyCodeDialog dlg = new AddLicenseKeyCodeDialog(License4ManagementDialog.this);
        dlg.show();

        // A null key code means the user entered nothing to add, so the handler stops without any
        // RPC.
        String strKeyCode = dlg.getKeyCode();
        if (strKeyCode == null) {
          return;
        }
        // The upper-cased string is both sent to the server and matched exactly against the table
        // rows further down.
        strKeyCode = strKeyCode.toUpperCase();

        int ret = 0;
        if ((ret = addLicenseKey(strKeyCode)) != 0) {
          new ErrorMessageDialog(License4ManagementDialog.this, getTitle(), ret);
          // In express VTL configuration a failed add turns a stepResult of 2 into 3, while a
          // successful add always sets it to 1.
          if (Global.expressConfigVTL) {
            if (Global.stepResult == 2) {
              Global.stepResult = 3;
            }
          }
          return;
        }
        else {
          ((SANHost) m_guisb.getSANHost()).loadLicenseKeycode();
          if (Global.expressConfigVTL) {
            Global.stepResult = 1;
          }
          // Passes false because the host keycodes were reloaded on the line above and the RPC
          // already cached the new summary.
          keycodesPanel.reload(false);
          // Selects the row whose keycode equals the entered string; if no row matches, the
          // selection is left as the reload set it.
          for (int i = 0; i < tblKeycodes.getRowCount(); i++) {
            String rowKeycode = (String) tblKeycodes.getValueExAt(i, COLUMN_KEYCODE);
            if (rowKeycode.equals(strKeyCode)) {
              tblKeycodes.setRowSelectionInterval(i, i);
              break;
            }
          }
          setKeycodePanelState();
          setSummaryPanelState();
        }
      }
    });

    btnRemove.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int ret = JOptionPane.showConfirmDialog(License4ManagementDialog.this,
            XmlNodeStr.LicenseManagementDialog_RemoveLicense_Confirmation_text, getTitle(),
            JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        // JOptionPane.YES_OPTION is 0, so any other answer, including closing the prompt, cancels
        // the removal.
        if (0 != ret) {
          return;
        }

        // Remove is enabled only while a row is selected (see setKeycodePanelState), so the
        // selected row is valid here.
        LicKeycode keycode = (LicKeycode) tblKeycodes.getValueExAt(tblKeycodes.getSelectedRow(),
            COLUMN_KEY_OBJECT);

        if ((ret = removeLicenseKey(keycode.keycode)) != 0) {
          new ErrorMessageDialog(License4ManagementDialog.this, getTitle(), ret);
          return;
        }
        else {
          ((SANHost) m_guisb.getSANHost()).loadLicenseKeycode();
          keycodesPanel.reload(false);

          // After a removal the old index may no longer exist, so the first row is selected
          // instead, if there is one.
          if (tblKeycodes.getRowCount() > 0) {
            tblKeycodes.setRowSelectionInterval(0, 0);
          }
          setKeycodePanelState();
          setSummaryPanelState();
        }
      }
    });

    btnRegister.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The row is saved before the wizard runs and restored after the reload, as long as the
        // table still has that many rows.
        int row = tblKeycodes.getSelectedRow();
        LicKeycode keycode = (LicKeycode) tblKeycodes.getValueExAt(row, COLUMN_KEY_OBJECT);

        RegisterLicenseWizard wzd = new RegisterLicenseWizard(License4ManagementDialog.this, m_guisb,
            keycode.keycode);

        LicKeycodeSumRes summary = wzd.getNewKeycodeSummary();
        // A null summary from the wizard means nothing changed, so the table and panels are left
        // as they are.
        if (summary != null) {
          keycodesPanel.reload(false);
          if (tblKeycodes.getRowCount() > row) {
            tblKeycodes.setRowSelectionInterval(row, row);
          }
          setKeycodePanelState();
          setSummaryPanelState();
        }
      }
    });

    btnOk.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Before hiding, OK refreshes the host's keycodes and re-initializes the bridge, so
        // license changes reach the rest of the console.
        m_guisb.getHost().loadLicenseKeycode();
        m_guisb.postInitSANBridge();
        setVisible(false);
      }
    });

    tblKeycodes.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        setKeycodePanelState();
      }
    });

    setKeycodePanelState();
    setSummaryPanelState();

    // Add, Remove and Register act only on the keycode table, so they are shown only while the
    // keycodes tab is selected.
    tabPane.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        boolean isKeycodesTab = (tabPane.getSelectedComponent() == keycodesPanel);
        btnAdd.setVisible(isKeycodesTab);
        btnRemove.setVisible(isKeycodesTab);
        if (needRegister()) {
          btnRegister.setVisible(isKeycodesTab);
        }
        else {
          btnRegister.setVisible(false);
        }
      }
    });
  }

  /**
   * Recomputes the keycode-tab buttons and description from the current selection. When the host
   * is in the taken-over state, Add, Remove and Register are all disabled whatever is selected.
   * With no selection (row -1), Register is disabled and the description is cleared.
   */
  private void setKeycodePanelState() {
    int row = tblKeycodes.getSelectedRow();
    boolean takenover = m_guisb.xsb.isInTakenoverState();
    btnAdd.setEnabled(!takenover);
    btnRemove.setEnabled(!takenover && row >= 0);
    if (row >= 0) {
      LicKeycode keycode = (LicKeycode) tblKeycodes.getValueExAt(row, COLUMN_KEY_OBJECT);
      btnRegister.setEnabled(!takenover && LicenseUtil.needToRegister(keycode));
      keycodesPanel.setDescription(keycode.description);
    }
    else {
      btnRegister.setEnabled(false);
      keycodesPanel.setDescription("");
    }
  }

  /**
   * Reads the summary cached in the bridge, so it shows the result of the last RPC or host reload.
   * A null or empty description clears the summary text.
   */
  private void setSummaryPanelState() {
    LicKeycodeSumRes summary = m_guisb.getLicenseKeycodeSummary();
    String description = summary.description;
    if (description != null && description.length() > 0) {
      summaryPanel.setDescription(description);
    }
    else {
      summaryPanel.setDescription("");
    }
  }

  /**
   * Returns 0 on success or the nonzero code from the task processor, which the Add handler shows
   * in an ErrorMessageDialog.
   */
  private int addLicenseKey(String strKeyCode) {
    int ret = 0;
    LicKeycodeArgs arg = new LicKeycodeArgs(m_guisb.getHost().getHandle(), strKeyCode);

    Object[] args = { arg };
    // "addLicenseKeyRPC" is named only as a string, so that method must keep this exact name, stay
    // public and accept a single LicKeycodeArgs.
    ret = GuiUtil.invokeDefaultTaskProcessor(
            License4ManagementDialog.this,
            "addLicenseKeyRPC", args, getTitle(),
            XmlNodeStr.AddLicenseKey_Progress_text);

    return ret;
  }

  /**
   * Runs through the task processor. A msgCode of 0 replaces the bridge's cached summary before
   * the dialog reloads its table. Any exception thrown by the RPC or by reading its result is
   * turned into an error code by IPStorError instead of being passed on.
   */
  public Integer addLicenseKeyRPC(LicKeycodeArgs arg) {
    LicKeycodeSumRes res = null;
    try {
      res = m_guisb.getHost().getRPCServer().SANConsoleRPCAddLicKeycode_1(arg);
      if (res.msgCode == 0) {
        m_guisb.setLicenseKeycodeSummary(res);
        // Only when registration is required, this finds the entry for the newly added keycode
        // that still needs registering and starts online registration for it; at most one wizard
        // runs, because the loop breaks after it.
        if (needRegister()) {
          for (LicKeycode keycode : res.keycodes) {
            if (arg.keycode.equals(keycode.keycode) && LicenseUtil.needToRegister(keycode)) {
              // register the new activated license key
              RegisterLicenseWizard wzd = new RegisterLicenseWizard(License4ManagementDialog.this,
                  m_guisb, keycode.keycode, false);
              wzd.onlineRegistration(getTitle());
              break;
            }
          }
        }
      }
    }
    catch (Exception ex) {
      return IPStorError.getErrorCode(ex);
    }

    // res is non-null here: a null result would already have failed at the msgCode check inside
    // the try and been returned from the catch.
    return Integer.valueOf(res.msgCode);
  }

  /**
   * Mirrors addLicenseKey, returning 0 on success or the error code to display.
   */
  private int removeLicenseKey(String strKeyCode) {
    int ret = 0;
    LicKeycodeArgs arg = new LicKeycodeArgs(m_guisb.getHost().getHandle(), strKeyCode);

    Object[] args = { arg };
    // Like the add path, this names removeLicenseKeyRPC by string, so that method's name and
    // signature must stay in step with it.
    ret = GuiUtil.invokeDefaultTaskProcessor(
            License4ManagementDialog.this,
            "removeLicenseKeyRPC", args, getTitle(),
            XmlNodeStr.RemoveLicenseKey_Progress_text);

    return ret;
  }

  /**
   * On msgCode 0 the bridge's summary is replaced with the post-removal list that the Remove
   * handler then reloads from. Exceptions become error codes through IPStorError.
   */
  public Integer removeLicenseKeyRPC(LicKeycodeArgs arg) {
    LicKeycodeSumRes res = null;
    try {
      res = m_guisb.getHost().getRPCServer().SANConsoleRPCRemoveLicKeycode_1(arg);
      if (res.msgCode == 0) {
        m_guisb.setLicenseKeycodeSummary(res);
      }
    }
    catch (Exception ex) {
      return IPStorError.getErrorCode(ex);
    }

    return Integer.valueOf(res.msgCode);
  }

  /**
   * Sorts the summary's keycodes array in place, so the order persists in the summary held by the
   * bridge. A null summary is ignored.
   */
  private void sortKeycodes(LicKeycodeSumRes licSummary) {
    if (licSummary == null) {
      return;
    }
    Arrays.sort(licSummary.keycodes, new LicenseUtil.KeycodeComparator());
  }

  /**
   * Draws an 8x8 icon before the keycode text, coloured by that row's license state.
   */
  class StatusCellRenderer extends DefaultTableCellRenderer {

    public StatusCellRenderer() {
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
        boolean hasFocus, int row, int col) {
      JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected,
          hasFocus, row, col);

      label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
      Color iconColor = getStatusColor(row);
      ImageIcon icon = Util.createIcon(License4ManagementDialog.this, 8, 8, iconColor,
          getBackground());
      label.setIcon(icon);

      return label;
    }

    /**
     * Checks green, then yellow, then red, so the first matching LicenseUtil test sets the colour.
     * Null is returned when none of them matches.
     */
    Color getStatusColor(int row) {
      LicKeycode keycode = (LicKeycode) tblKeycodes.getValueExAt(row, COLUMN_KEY_OBJECT);
      if (LicenseUtil.isGreenState(keycode)) {
        return Color.GREEN;
      }
      else if (LicenseUtil.isYellowState(keycode)) {
        return Color.YELLOW;
      }
      else if (LicenseUtil.isRedState(keycode)) {
        return Color.RED;
      }
      else {
        return null;
      }
    }
  }

  /**
   * Holds the keycode table and, beneath it, a five-row description area for the selected key.
   */
  class KeycodesPanel extends JPanel {
    JScrollPane scrlPane = null;
    JTextArea txtAreaOptionsDesc = null;

    public Insets getInsets() {
      return new Insets(6, 6, 6, 6);
    }

    public KeycodesPanel() {
      setBorder(new EtchedBorder(EtchedBorder.LOWERED));

      // setup Key Details table
      DataTableColumns columnsKeyDetails = new DataTableColumns();
      columnsKeyDetails.addColumn(License4ManagementDialog.this.columnName[COLUMN_KEYCODE], String.class, 0, 160, 160);
      columnsKeyDetails.addColumn(License4ManagementDialog.this.columnName[COLUMN_TYPE], String.class, 0, 60, 60);
      columnsKeyDetails.addColumn(License4ManagementDialog.this.columnName[COLUMN_REGISTRATION], String.class, 0, 60, 60);
      columnsKeyDetails.addColumn(License4ManagementDialog.this.columnName[COLUMN_KEY_OBJECT], LicKeycode.class, 0, 0, 0);

      // The argument is one of the column constants, and the other columns are handled by
      // DataTableColumns.
      if (needRegister()) {
        columnsKeyDetails.setVisibleColumns(COLUMN_KEY_OBJECT);
      }
      else {
        columnsKeyDetails.setVisibleColumns(COLUMN_REGISTRATION);
      }
      DataTableInfo tableInfo4KeyDetails =
          new DataTableInfo(new Dimension(550, 160), 2, 1, columnsKeyDetails, 0);

      tblKeycodes = new DataTable(tableInfo4KeyDetails);
      tblKeycodes.setIsManagingFocus(false);
      tblKeycodes.setBorder(new BevelBorder(BevelBorder.LOWERED));
      tblKeycodes.setRowHeight(19);

      TableColumnModel tcm = tblKeycodes.getColumnModel();

      // Use our colored-status cell renderer
      StatusCellRenderer statusCellRenderer = new StatusCellRenderer();
      // The renderer is attached to the column found by its header title, so that title must match
      // the keycode entry of columnName.
      tcm.getColumn(tblKeycodes.getColumnIndex(XmlNodeStr.LicenseManagement_Column_Keycode))
          .setCellRenderer(statusCellRenderer);

      setLayout(new BorderLayout(0, 5));
      add(new JScrollPane(tblKeycodes), "Center");

      txtAreaOptionsDesc = new JTextArea();
      txtAreaOptionsDesc.setRows(5);
      scrlPane = new FSJScrollPane(txtAreaOptionsDesc);
      add(scrlPane, BorderLayout.SOUTH);
      WizardUtil.setTextAreaProperties(txtAreaOptionsDesc, "", new Font(
          Font.DIALOG, Font.BOLD, 11), Color.black);

      // The first load fetches from the server, while the later reloads from the handlers use the
      // summary already cached.
      reload(true);

      if (tblKeycodes.getRowCount() > 0) {
        tblKeycodes.setRowSelectionInterval(0, 0);
      }
    }

    public void setDescription(String description) {
      txtAreaOptionsDesc.setText(description);
      scrlPane.getViewport().setViewPosition(new Point(0, 0));
    }

    /**
     * With reloadFromServer true, the host reloads its keycodes before the table is rebuilt. If
     * the bridge has no summary or its msgCode is nonzero, the table is emptied. Otherwise each
     * keycode becomes a row of its code, type text, registration text and the LicKeycode object,
     * in sorted order.
     */
    public void reload(boolean reloadFromServer) {
      if (reloadFromServer) {
        m_guisb.getHost().loadLicenseKeycode();
      }
      Vector content = new Vector();
      LicKeycodeSumRes licSummary = m_guisb.getLicenseKeycodeSummary();
      if (licSummary != null && licSummary.msgCode == 0) {
        sortKeycodes(licSummary);
        for (LicKeycode keycode : licSummary.keycodes) {
          Vector row = new Vector();
          row.add(keycode.keycode);
          row.add(LicenseUtil.getTypeColumn(keycode));
          row.add(LicenseUtil.getRegistrationColumn(keycode));
          row.add(keycode);
          content.add(row);
        }
      }
      tblKeycodes.initDataTable(content);
    }
  }

  /**
   * Shows the summary description in a text area that fills the tab.
   */
  class SummaryPanel extends JPanel {
    JScrollPane scrlPane = null;
    JTextArea txtAreaOptionsDesc = null;

    public Insets getInsets() {
      return new Insets(6, 6, 6, 6);
    }

    public SummaryPanel() {
      GridBagLayout gbl = new GridBagLayout();
      setLayout(gbl);

      txtAreaOptionsDesc = new JTextArea();
      WizardUtil.setTextAreaProperties(txtAreaOptionsDesc, "", new Font(
          Font.DIALOG, Font.BOLD, 12), Color.black);
      scrlPane = new FSJScrollPane(txtAreaOptionsDesc);
      // Weights of 1 and BOTH fill let the scroll pane take all the panel's space.
      GBUtil.addControl(this, gbl, scrlPane, 0, 0, 0, 0, 1, 1,
          GridBagConstraints.WEST, GridBagConstraints.BOTH, null);
    }

    /**
     * Scrolls back to the top each time, so a new summary is never shown part-way down.
     */
    public void setDescription(String description) {
      txtAreaOptionsDesc.setText(description);
      scrlPane.getViewport().setViewPosition(new Point(0, 0));
    }
  }

  /**
   * Returns a constant false, so Register stays hidden, and addLicenseKeyRPC does not start online
   * registration.
   */
  private boolean needRegister() {
    return false;
  }
}

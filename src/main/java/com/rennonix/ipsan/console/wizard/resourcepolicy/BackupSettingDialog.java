/*
 * Dialog for editing a resource policy's backup settings on two tabs: backup window and snapshot
 * action on one, and inactivity timeout, close-snapshot time, duration and duration unit on the
 * other. Construction copies the current values from the data source into fields, builds both tab
 * panels from those fields, then wires the buttons and the window close event. OK asks each panel
 * to validate through goNext, copies their values back into the fields, writes them to the data
 * source and closes. Cancel and the window close button only hide and dispose the dialog, leaving
 * the data source as it was.
 */
package com.rennonix.ipsan.console.wizard.resourcepolicy;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.backup.SetBackupPolicyPanel;
import com.rennonix.ipsan.console.wizard.backup.SetPolicyContPanel;
import com.rennonix.ipsan.console.wizard.base.ActionHeaderPanel;
import com.rennonix.ipsan.console.wizard.common.BackupStr;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class BackupSettingDialog
  extends FSJDialog
{
  /**
   * Also the minimum size enforced after pack in initDialog.
   */
  public static final int DEFAULT_WIDTH = 550;
  public static final int DEFAULT_HEIGHT = 480;
  public static final int DEFAULT_MARGIN = 30;

  static final int DEFAULT_BTN_PANEL_HEIGHT = 50;
  static final int PANEL_MARGIN = 10;
  static final int TEXTFIELD_WIDTH = 50;
  static final int NUMERICFIELD_WIDTH = 20;
  static final int DEFAULT_HEADING_HEIGHT = 58;
  static final int DEFAULT_TAB_PANEL_WIDTH = 530;
  static final int DEFAULT_TAB_PANEL_HEIGHT = 322;

  BevelBorder bevelBorderLowered = new BevelBorder(1);
  BevelBorder bevelBorderRaised = new BevelBorder(0);
  EtchedBorder etchedBorderLowered = new EtchedBorder(1);
  ActionHeaderPanel panelHeading = null;

  JTabbedPane primarySettingTabbedPane = new JTabbedPane();
  JPanel panelActions = new JPanel();
  JButton btnOk = new JButton();
  JButton btnCancel = new JButton();

  SetBackupPolicyPanel m_setBackupPolicyPanel = null;
  SetPolicyContPanel m_setPolicyContPanel = null;

  private JDialog m_parentDialog = null;
  private CreateResourcePolicyDataSource m_dataSource;

  /**
   * Working copy of the settings. The fields keep these defaults when the data source has no
   * policy, are replaced by getDefaultValues when it has one, and are overwritten by the panels'
   * values on OK.
   */
  int m_inactivityTimeout = 0;
  int m_closeSnapshotAfter = 0;
  int m_duration = 0;
  int m_unit = 1;

  /**
   * The window starts disabled with equal times, which matches the rule in getDefaultValues that
   * equal start and end times mean no window.
   */
  boolean m_windowEnable = false;
  String m_windowStart = "00:00";
  String m_windowEnd = "00:00";

  int m_snapshotAction = 1;

  Font m_font = ConsoleFontTable.Dialog_Plain_12;
  Font m_boldfont = ConsoleFontTable.Dialog_Bold_12;
  Color m_textColor = ConsoleFontTable.getFontColor();

  public BackupSettingDialog(JDialog parentDialog, CreateResourcePolicyDataSource dataSource)
  {
    super(parentDialog, true);
    // Kept so show can center this dialog over its parent.
    m_parentDialog = parentDialog;
    m_dataSource = dataSource;

    initDialog();
  }

  void initDialog()
  {
    // Must come before the panels are built below, because their constructors take the field
    // values as their starting settings.
    getDefaultValues();

    setResizable(true);
    setTitle(ResourcePolicyStr.BackupSettingDialog_title);
    getContentPane().setLayout(new BorderLayout());
    setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    setVisible(false);

    panelHeading = new ActionHeaderPanel(
        "",
        "",
        "",
        new Dimension(DEFAULT_WIDTH, DEFAULT_HEADING_HEIGHT),
        null);
    getContentPane().add(BorderLayout.NORTH, panelHeading);
    panelHeading.setHeading(getHeading());
    panelHeading.setSubHeading(getSubHeading());

    primarySettingTabbedPane.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));

    // Each panel receives its share of the working copy only at construction; values are read back
    // from the panels in btnOk_actionPerformed.
    m_setBackupPolicyPanel = new SetBackupPolicyPanel(m_windowEnable, m_windowStart, m_windowEnd, m_snapshotAction, false, this);
    m_setPolicyContPanel = new SetPolicyContPanel(m_inactivityTimeout, m_closeSnapshotAfter, m_duration, m_unit, false, this);

    primarySettingTabbedPane.add(BackupStr.BackupPolicy_tab1_text, m_setBackupPolicyPanel);
    primarySettingTabbedPane.add(BackupStr.BackupPolicy_tab2_text, m_setPolicyContPanel);
    primarySettingTabbedPane.setSelectedIndex(0);

    getContentPane().add(BorderLayout.CENTER, primarySettingTabbedPane);

    panelActions.setLayout(new GridBagLayout());
    panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
    panelActions.setBounds(10, primarySettingTabbedPane.getHeight() + 10, 520, DEFAULT_BTN_PANEL_HEIGHT);
    getContentPane().add(BorderLayout.SOUTH, panelActions);
    btnOk.setBorder(bevelBorderRaised);
    btnOk.setText(CommonStr.btnOk_text);
    btnOk.setMnemonic((int) ResourcePolicyStr.BackupSettingDialog_Mnemonic_btnOk.charAt(0));
    // OK has weightx 1.0 and an east anchor, so its cell takes the spare width and both buttons
    // sit at the right edge, with Cancel in column 1 after a 9-pixel gap.
    panelActions.add(
        btnOk,
        new GridBagConstraints(
            0,
            0,
            1,
            1,
            1.0,
            0.0,
            GridBagConstraints.EAST,
            GridBagConstraints.NONE,
            new Insets(10, 0, 10, 0),
            54,
            6));
    btnCancel.setBorder(bevelBorderRaised);
    btnCancel.setText(CommonStr.btnCancel_text);
    btnCancel.setMnemonic((int) ResourcePolicyStr.BackupSettingDialog_Mnemonic_btnCancel.charAt(0));
    panelActions.add(
        btnCancel,
        new GridBagConstraints(
            1,
            0,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.EAST,
            GridBagConstraints.NONE,
            new Insets(10, 9, 10, 0),
            44,
            6));

    // Both closing paths end in endDialog, but only the OK button writes to the data source.
    OptWindow aOptWindow = new OptWindow();
    addWindowListener(aOptWindow);

    OptAction lOptAction = new OptAction();
    btnCancel.addActionListener(lOptAction);
    btnOk.addActionListener(lOptAction);

    // enable the enter key for the default button
    this.getRootPane().setDefaultButton(btnOk);

    // After pack, each dimension is raised to at least the default: a packed size of 500 by 600
    // becomes 550 by 600.
    pack();

    if ((getHeight() < DEFAULT_HEIGHT) || (getWidth() < DEFAULT_WIDTH))
    {
      int h = getHeight();
      int w = getWidth();
      if (h < DEFAULT_HEIGHT)
        h = DEFAULT_HEIGHT;
      if (w < DEFAULT_WIDTH)
        w = DEFAULT_WIDTH;
      setSize(w, h);
    }
  }

  public void show()
  {
    // Centers over the parent dialog before the dialog is shown.
    Util.centerWindow(m_parentDialog, this);
    super.show();
  }

  class OptWindow
    extends WindowAdapter
  {
    public void windowClosing(WindowEvent event)
    {
      Object object = event.getSource();
      // Reacts only to close events from this dialog itself.
      if (object == BackupSettingDialog.this)
        primarySettingDialog_windowClosing(event);
    }
  }

  void primarySettingDialog_windowClosing(WindowEvent event)
  {
    try
    {
      // An exception thrown while closing is dropped here, so it does not reach the window event
      // dispatch.
      exitDialog();
    }
    catch (Exception e)
    {}
  }

  class OptAction
    implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      Object object = event.getSource();
      if (object == btnCancel)
        btnCancel_actionPerformed(event);
      else if (object == btnOk)
        btnOk_actionPerformed(event);
    }
  }

  void btnCancel_actionPerformed(ActionEvent event)
  {
    exitDialog();
  }

  void btnOk_actionPerformed(ActionEvent event)
  {
    // goNext serves as validation. A null result keeps the dialog open with nothing written, and
    // because both panels are checked before any copy, a failure in the second panel leaves the
    // fields unchanged.
    if (m_setBackupPolicyPanel.goNext() == null)
      return;
    if (m_setPolicyContPanel.goNext() == null)
      return;

    m_inactivityTimeout = m_setPolicyContPanel.getInactivityTimeout();
    m_closeSnapshotAfter = m_setPolicyContPanel.getCloseSnapshotAfter();
    m_duration = m_setPolicyContPanel.getDuration();
    m_unit = m_setPolicyContPanel.getUnit();

    m_snapshotAction = m_setBackupPolicyPanel.getSnapshotAction();
    m_windowEnable = m_setBackupPolicyPanel.getWindowEnable();
    // A disabled window is stored as "00:00" for both times, which keeps the equal-times rule
    // intact. For example, a user who clears a "22:00" to "06:00" window saves "00:00" twice, and
    // getDefaultValues later reads that back as disabled.
    if (m_windowEnable)
    {
      m_windowStart = m_setBackupPolicyPanel.getWindowStart();
      m_windowEnd = m_setBackupPolicyPanel.getWindowEnd();
    }
    else
    {
      m_windowStart = "00:00";
      m_windowEnd = "00:00";
    }

    // The only place the data source is updated. It happens after both panels have passed
    // validation. setBackupPolicy takes no duration unit, so setTimeoutParas carries it.
    m_dataSource.setBackupPolicy(m_inactivityTimeout, m_closeSnapshotAfter, m_duration, m_snapshotAction, m_windowEnable, m_windowStart, m_windowEnd);
    m_dataSource.setTimeoutParas(m_inactivityTimeout, m_closeSnapshotAfter, m_duration, m_unit);
    endDialog();
  }

  void exitDialog()
  {
    try
    {
      endDialog();
    }
    catch (Exception e)
    {}
  }

  void endDialog()
  {
    // Hidden and then disposed; OK, Cancel and the window close event all end here.
    setVisible(false);
    dispose();
  }

  String getHeading()
  {
    return ResourcePolicyStr.BackupSettingDialog_heading_text;
  }

  String getSubHeading()
  {
    return " ";
  }

  public void getDefaultValues()
  {
    // With no policy, the fields keep their initial values: timeouts and duration 0, unit 1,
    // snapshot action 1, and the window off.
    if (m_dataSource.getBackupPolicy() == null)
      return;

    m_inactivityTimeout = m_dataSource.getInactivityTimeout();
    m_closeSnapshotAfter = m_dataSource.getCloseSnapshotAfter();
    m_snapshotAction = m_dataSource.getSnapshotAction();
    // The window times come back as strings. With "22:00" and "06:00" the check below enables the
    // window; with "00:00" twice it stays off.
    m_windowStart = m_dataSource.getWindowStart();
    m_windowEnd = m_dataSource.getWindowEnd();

    // equal start and end times mean no backup window
    if (m_windowStart.equals(m_windowEnd))
      m_windowEnable = false;
    else
      m_windowEnable = true;

    // Duration and unit go, with the two timeouts, to SetPolicyContPanel when it is built.
    m_duration = m_dataSource.getDuration();
    m_unit = m_dataSource.getDurationUnit();
  }
}

/*
 * Shows a modal dialog that edits the timemark schedule stored in the resource policy wizard's
 * data source. Building the dialog first copies the current policy values into fields, then seeds
 * a single-tab SetTimemarkSchedulePolicyPanel with them and adds OK and Cancel buttons. OK asks
 * the panel to validate through goNext, copies its values back and hands them to the data source
 * in one call. Cancel and the window's close box only dispose the dialog, so the data source keeps
 * its earlier values.
 */
package com.rennonix.ipsan.console.wizard.resourcepolicy;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.base.ActionHeaderPanel;
import com.rennonix.ipsan.console.wizard.common.TimemarkStr;
import com.rennonix.ipsan.console.wizard.timemark.SetTimemarkSchedulePolicyPanel;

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

public class TimeMarkSettingDialog extends FSJDialog {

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

  // Border
  BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);

  BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);

  EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

  // Panels
  ActionHeaderPanel panelHeading = null;

  JTabbedPane primarySettingTabbedPane = new JTabbedPane();

  JPanel panelActions = new JPanel();

  // Button
  JButton btnOk = new JButton();

  JButton btnCancel = new JButton();

  SetTimemarkSchedulePolicyPanel m_setTimemarkSchedulePolicyPanel = null;

  /**
   * Kept so show() can center this dialog over the dialog that opened it.
   */
  private JDialog m_parentDialog = null;

  /** data source of the resource policy wizard */
  private CreateResourcePolicyDataSource m_dataSource;

  // Variables for Timemark schedule
  boolean m_bAutomatic = false;

  int m_startingTime = 0;

  String m_strTimeOfDay = "";

  int m_timeUnit = 1;

  int m_interval = 0;

  int m_watermark = 0;

  /**
   * Read from the data source and passed to the schedule panel, but never read back on OK, so it
   * only limits the input.
   */
  int m_maxWatermark = 0;

  /**
   * Stays 0 when the data source has no timemark policy, because getDefaultValues returns before
   * assigning it.
   */
  int allowMaxTimemark;

  /**
   * Used only when no timemark policy exists; otherwise getDefaultValues and the OK handler
   * overwrite it.
   */
  int m_maxTimemarkCount = 65;

  Font m_font = new Font("Dialog", Font.PLAIN, 12);

  Font m_boldfont = new Font("Dialog", Font.BOLD, 12);

  Color m_textColor = Color.black;

  /**
   * Modal (second super argument). The data source is stored before initDialog because initDialog
   * reads defaults from it.
   */
  public TimeMarkSettingDialog(JDialog parentDialog, CreateResourcePolicyDataSource ds) {
    super(parentDialog, true);
    m_parentDialog = parentDialog;
    m_dataSource = ds;
    initDialog();
  }

  void initDialog() {
    // Must run before the schedule panel is built, since the panel takes its values as constructor
    // arguments; moving it later would seed the panel with the field defaults.
    getDefaultValues();

    setResizable(true);
    setTitle(ResourcePolicyStr.TimeMarkSettingDialog_title);
    getContentPane().setLayout(new BorderLayout());
    setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    // Stays hidden until show() is called.
    setVisible(false);

    panelHeading = new ActionHeaderPanel("", "", "", new Dimension(DEFAULT_WIDTH, DEFAULT_HEADING_HEIGHT), null);

    getContentPane().add(BorderLayout.NORTH, panelHeading);
    panelHeading.setHeading(getHeading());
    panelHeading.setSubHeading(getSubHeading());

    primarySettingTabbedPane.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));

    boolean allowSchedule = true;

    m_setTimemarkSchedulePolicyPanel = new SetTimemarkSchedulePolicyPanel(m_bAutomatic, m_watermark, m_maxWatermark,
        m_startingTime, m_strTimeOfDay, m_timeUnit, m_interval, m_maxTimemarkCount, false, this, allowSchedule,
        allowMaxTimemark);
    primarySettingTabbedPane.add(TimemarkStr.TimemarkSchedule_tab_text, m_setTimemarkSchedulePolicyPanel);

    getContentPane().add(BorderLayout.CENTER, primarySettingTabbedPane);

    panelActions.setLayout(new GridBagLayout());
    panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
    panelActions.setBounds(PANEL_MARGIN, primarySettingTabbedPane.getHeight() + PANEL_MARGIN, DEFAULT_WIDTH - 30,
        DEFAULT_BTN_PANEL_HEIGHT);
    getContentPane().add(BorderLayout.SOUTH, panelActions);
    btnOk.setBorder(bevelBorderRaised);
    btnOk.setText(CommonStr.btnOk_text);
    // The mnemonic is the first character of the localized string, so that string must not be
    // empty or charAt(0) throws.
    btnOk.setMnemonic((int) ResourcePolicyStr.TimeMarkSettingDialog_Mnemonic_btnOk.charAt(0));
    // OK has weightx 1.0 and Cancel 0.0, so OK's cell takes all spare width and, anchored EAST,
    // pushes both buttons to the right edge.
    panelActions.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
        GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 54, 6));

    btnCancel.setBorder(bevelBorderRaised);
    btnCancel.setText(CommonStr.btnCancel_text);
    btnCancel.setMnemonic((int) ResourcePolicyStr.TimeMarkSettingDialog_Mnemonic_btnCancel.charAt(0));
    panelActions
        .add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
            new Insets(10, 9, 10, 0), 44, 6));

    OptWindow aOptWindow = new OptWindow();
    addWindowListener(aOptWindow);

    OptAction lOptAction = new OptAction();
    btnCancel.addActionListener(lOptAction);
    btnOk.addActionListener(lOptAction);

    // Pressing Enter fires OK and runs the same validation path as a click.
    getRootPane().setDefaultButton(btnOk);

    // pack() sizes to the preferred size, and the check below then enforces a minimum; for example
    // a packed 500x400 becomes 550x480, while 600x500 is kept.
    pack();
    if (getHeight() < DEFAULT_HEIGHT || getWidth() < DEFAULT_WIDTH) {
      int h = getHeight();
      int w = getWidth();
      if (h < DEFAULT_HEIGHT)
        h = DEFAULT_HEIGHT;
      if (w < DEFAULT_WIDTH)
        w = DEFAULT_WIDTH;
      setSize(w, h);
    }
  }

  public void show() {
    // Centers relative to the parent before the superclass makes the dialog visible.
    Util.centerWindow(m_parentDialog, this);
    super.show();
  }

  class OptWindow extends WindowAdapter {
    public void windowClosing(WindowEvent event) {
      // Only closing events from this dialog are handled.
      Object object = event.getSource();
      if (object == TimeMarkSettingDialog.this)
        primarySettingDialog_windowClosing(event);
    }
  }

  /**
   * Closing from the window frame ends the dialog like Cancel and writes nothing to the data
   * source.
   */
  void primarySettingDialog_windowClosing(WindowEvent event) {
    try {
      exitDialog();
    } catch (Exception e) {

    }
  }

  /**
   * Class OptAction
   */
  class OptAction implements ActionListener {
    public void actionPerformed(ActionEvent event) {
      Object object = event.getSource();
      if (object == btnCancel) {
        btnCancel_actionPerformed(event);
      } else if (object == btnOk) {
        btnOk_actionPerformed(event);
      }
    }
  }

  // ****************************************
  // Methods of action for the UI components
  // ****************************************

  /**
   * Actions when btnCancel clicked.
   */
  void btnCancel_actionPerformed(ActionEvent event) {

    exitDialog();

  }

  /**
   * @param event ActionEvent
   */
  void btnOk_actionPerformed(ActionEvent event) {
    // A null result means the panel rejected the input, so the dialog stays open for correction.
    if (m_setTimemarkSchedulePolicyPanel.goNext() == null) {
      return;
    }

    m_bAutomatic = m_setTimemarkSchedulePolicyPanel.getAutomatic();
    m_watermark = m_setTimemarkSchedulePolicyPanel.getWatermark();
    m_startingTime = m_setTimemarkSchedulePolicyPanel.getStartingTime();
    m_strTimeOfDay = m_setTimemarkSchedulePolicyPanel.getTimeOfDay();
    m_timeUnit = m_setTimemarkSchedulePolicyPanel.getTimeUnit();
    m_interval = m_setTimemarkSchedulePolicyPanel.getInterval();
    m_maxTimemarkCount = m_setTimemarkSchedulePolicyPanel.getMaxTimemarkCount();

    // Only the edited schedule values go back; m_maxWatermark and allowMaxTimemark are not passed.
    m_dataSource.setTimemarkSchedulePolicy(m_bAutomatic, m_watermark, m_startingTime, m_strTimeOfDay, m_timeUnit,
        m_interval, m_maxTimemarkCount);

    endDialog();
  }

  // -------------------------------------------------------------
  // Common methods;
  // -------------------------------------------------------------
  void exitDialog() {
    // Any exception from hiding or disposing is swallowed, so Cancel and window close never
    // propagate an error.
    try {
      endDialog();
    } catch (Exception e) {

    }
  }

  void endDialog() {
    setVisible(false);
    dispose();
  }

  String getHeading() {
    return ResourcePolicyStr.TimeMarkSettingDialog_heading_text;
  }

  String getSubHeading() {
    return " ";
  }

  /**
   * With no timemark policy in the data source, every schedule field keeps its declared default.
   */
  public void getDefaultValues() {
    // initial by timemark policy
    if (m_dataSource.getTimeMarkPolicy() == null) {
      return;
    }

    m_bAutomatic = m_dataSource.getAutomatic();
    m_watermark = m_dataSource.getTMWatermark();
    m_maxWatermark = m_dataSource.getMaxTMWatermark();
    m_startingTime = m_dataSource.getStartingTime();
    m_strTimeOfDay = m_dataSource.getTimeOfDay();
    m_timeUnit = m_dataSource.getTimeUnit();
    m_interval = m_dataSource.getInterval();
    m_maxTimemarkCount = m_dataSource.getMaxTimeMarkCount();
    allowMaxTimemark = m_dataSource.getAllowMaxTimeMark();
  }

}

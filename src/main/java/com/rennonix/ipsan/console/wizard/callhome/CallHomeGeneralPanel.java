/*
 * Presents and validates the general email settings for call-home notifications: SMTP server and
 * port, optional SMTP login, sender account, target and CC addresses, subject, and a send interval
 * entered as days, hours and minutes. The constructor lays out the form, init or setDataSource
 * attaches a CallHomeDataSource, and refreshData copies that source's values into the fields. When
 * the wizard moves forward, goNext runs verifyInputs, which stops at the first missing or
 * inconsistent entry, stores accepted values in the data source with the interval as a total
 * minute count, and then applies the server and address checks. If the connected bridge reports
 * support, a Test button builds an RPC argument from the current fields and runs it in a
 * TaskProcessDialog whose processor calls testCallHomeRPC.
 */
package com.rennonix.ipsan.console.wizard.callhome;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.FSEmailChecker;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.AuthTestCallHomeArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CallHomeGeneralPanel
  extends ActionPanel implements ActionListener, SupportContextHelp {

  static final int DEFAULT_WIDTH = 500;
  static final int DEFAULT_HEIGHT = 390;
  static final int DEFAULT_BTN_PANEL_HEIGHT = 50;
  /**
   * PANEL_MARGIN and VERTICAL_SPACE set the gaps around form rows, and NUMERICFIELD_WIDTH widens
   * each number spinner through its horizontal internal padding.
   */
  static final int PANEL_MARGIN = 10;
  static final int VERTICAL_SPACE = 4;
  static final int TEXTFIELD_WIDTH = 50;
  static final int NUMERICFIELD_WIDTH = 15;

  /**
   * Stays null until init takes it from the wizard controller or setDataSource supplies it;
   * refreshData reads the settings from it and verifyInputs writes them back.
   */
  CallHomeDataSource m_dataSource = null;

  public JLabel lblSubTitle = new JLabel();
  JTextArea txtAreaAuthDesc = new JTextArea();
  FSJButton btnTest;
  /**
   * Set once in the constructor from the connected bridge; when false, no Test button is created.
   */
  private boolean supportTest;
  /**
   * Built by testCallHome and kept in a field, like m_host, because TestCallHomeProcessor reads
   * both later, when the progress dialog runs the task.
   */
  AuthTestCallHomeArgs m_args = null;
  SANHost m_host = null;

  JLabel lblClickNext = new JLabel();

  BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
  BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
  EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

  JTextField txtFldSMTPServer = new JTextField();
  FSJSpinner spinnerSMTPPort = null;
  JTextField txtFldSMTPUserName = new JTextField();
  JPasswordField txtFldSMTPPassword = new JPasswordField();
  JPasswordField txtFldRetypeSMTPPassword = new JPasswordField();
  JTextField txtFldUserAccount = new JTextField();
  JTextField txtFldTargetEmail = new JTextField();
  JTextField txtFldCCEmail = new JTextField();
  JTextField txtFldSubject = new JTextField();
  FSJSpinner spinnerIntervalMinute = null;
  FSJSpinner spinnerIntervalHour = null;
  FSJSpinner spinnerIntervalDay = null;

  JLabel lblSMTPServer = new JLabel();
  JLabel lblSMTPPort = new JLabel();
  JLabel lblSMTPUserName = new JLabel();
  JLabel lblSMTPPassword = new JLabel();
  JLabel lblRetypeSMTPPassword = new JLabel();
  JLabel lblUserAccount = new JLabel();
  JLabel lblTargetEmailAddr = new JLabel();
  JLabel lblCCEmailAddr = new JLabel();
  JLabel lblSubject = new JLabel();

  JLabel lblInterval = new JLabel();
  JLabel lblIntervalUnitMinute = new JLabel();
  JLabel lblIntervalUnitHour = new JLabel();
  JLabel lblIntervalUnitDay = new JLabel();

  /**
   * Font and color applied to every spinner by createFSJSpinner.
   */
  Font m_font = ConsoleFontTable.Dialog_Plain_12;
  Font m_boldfont = ConsoleFontTable.Dialog_Bold_12;
  Color m_textColor = ConsoleFontTable.getFontColor();

  /**
   * A single-entry task list handed to the progress dialog; its task ID must equal
   * TASK_TEST_CALL_HOME for the processor's switch to run the test.
   */
  TaskInfo[] m_taskInfoList = null;
  /**
   * Also the parent of the success and error dialogs shown by testCallHomeRPC.
   */
  TaskProcessDialog m_dlg = null;
  final int TASK_TEST_CALL_HOME = 1;

  /**
   * True when the panel runs inside the wizard: it then shows the Click Next hint, enables the
   * wizard's Next button and ignores setDataSource. Standalone use passes false to the
   * constructor.
   */
  boolean m_bWizard = true;

  /**
   * Defaults to wizard mode.
   */
  public CallHomeGeneralPanel() {
    this(true);
  }

  /**
   * Shows a default wizard-mode panel in its own window, which ends the process when closed; the
   * constructor still reads Global.currentGuiSANBridge.
   */
  public static void main()
  {
      CallHomeGeneralPanel p = new CallHomeGeneralPanel();
      JFrame f = new JFrame("test email");
      f.add(p);
      f.setSize(400,300);
      f.setVisible(true);
      f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
  }

  // check the SMTP Server, Port and Account settings
  private boolean isValidSMTPInputs() {
    // Returns false at the first failing check, after showing one error dialog over the topmost
    // active window.
    String smtp = txtFldSMTPServer.getText().trim();
    String senderEmail   = txtFldUserAccount.getText().trim();
    String targetEmail = txtFldTargetEmail.getText().trim();
    String ccEmail   = txtFldCCEmail.getText().trim();
    int port = ((Integer)spinnerSMTPPort.getValue()).intValue();

	  // The server name must be non-empty and hold no space or tab, so "mail host" is rejected.
	  if (smtp == null || smtp.length() == 0
        || smtp.indexOf(" ") >= 0 || smtp.indexOf("\t") >= 0 ) {
		    JOptionPane.showMessageDialog(
            Global.findTopMostActiveWindow(),
            CallHomeStr.CallHomeTest_ErrorSMTP,
            XmlNodeStr.GuiSANBridge_title,
            JOptionPane.ERROR_MESSAGE);
	    return false;
	  }
	  if(senderEmail == null || senderEmail.length() == 0 || senderEmail.indexOf(" ") >= 0 || senderEmail.indexOf("\t") >= 0 )
	  {
		  JOptionPane.showMessageDialog(
		            Global.findTopMostActiveWindow(),
		            CallHomeStr.CallHomeTest_ErrorSender,
		            XmlNodeStr.GuiSANBridge_title,
		            JOptionPane.ERROR_MESSAGE);
		  return false;
	  }

	  // The target may hold several addresses; FSEmailChecker decides the accepted list format,
	  // and an empty target is passed to it as it is.
	  if(!FSEmailChecker.isValidEmailList(targetEmail))
	  {
		  JOptionPane.showMessageDialog(
		            Global.findTopMostActiveWindow(),
		            CallHomeStr.CallHomeTest_ErrorReceiver,
		            XmlNodeStr.GuiSANBridge_title,
		            JOptionPane.ERROR_MESSAGE);
		  return false;
	  }

	  // CC is optional and is checked only when something was typed.
	  if(ccEmail.length()!=0 && !FSEmailChecker.isValidEmailList(ccEmail))
	  {
		  JOptionPane.showMessageDialog(
		            Global.findTopMostActiveWindow(),
		            CallHomeStr.CallHomeTest_ErrorCCReceiver,
		            XmlNodeStr.GuiSANBridge_title,
		            JOptionPane.ERROR_MESSAGE);
		  return false;
	  }

    return true;
  }


  // test call home with existing CallHome objects
  private void testCallHome(GuiSANBridge guisb) {
    // Kept in a field so the task processor can reach the RPC server later.
    m_host = (SANHost)guisb.getSANHost();

    String smtp = txtFldSMTPServer.getText().trim();
    String username = txtFldSMTPUserName.getText().trim();
    String password = txtFldSMTPPassword.getText().trim();
    String senderEmail   = txtFldUserAccount.getText().trim();
    String targetEmail = txtFldTargetEmail.getText().trim();
    String ccEmail   = txtFldCCEmail.getText().trim();
    int port = ((Integer)spinnerSMTPPort.getValue()).intValue();


    // The fields are read first; an invalid form shows the matching error and no progress dialog
    // is opened.
    if (!isValidSMTPInputs()) {
      return;
    }

    if(ccEmail.length()!=0)
    	targetEmail += ";"+ccEmail;

    // The password comes from the first password field only and is not compared with the retyped
    // copy here.
    m_args = new AuthTestCallHomeArgs(
      guisb.getHandle(), smtp, port, username, password, senderEmail, targetEmail);

    Object[] objs = new Object[] { m_host, m_args };

    m_taskInfoList = new TaskInfo[1];
    m_taskInfoList[0] = new TaskInfo(TASK_TEST_CALL_HOME, null,
        CallHomeStr.CallHomeTest_SendingEmail_Text);

    TestCallHomeProcessor callHomeProcessor = new TestCallHomeProcessor();
    // The progress dialog is parented to the wizard dialog when a controller is attached, and to
    // the application's main frame otherwise.
    if (m_controller !=null)
      m_dlg = new TaskProcessDialog(m_controller.getWizardDialog(),
        XmlNodeStr.GuiSANBridge_title, callHomeProcessor, m_taskInfoList);
    else
      m_dlg = new TaskProcessDialog(Global.frame,
        XmlNodeStr.GuiSANBridge_title, callHomeProcessor, m_taskInfoList);

    // Showing the dialog starts the task run, which hands the TaskInfo to
    // callHomeProcessor.processTask.
    m_dlg.show();
  }


  /**
   * Test Email config, return 0 if the test succeeded, -1 otherwise
   * @return
   */
  public int testCallHomeRPC(SANHost m_host, AuthTestCallHomeArgs args) {

    try {
      int nRet = 0;
      // A negative msgCode from the server counts as failure and is shown through
      // ErrorMessageDialog with that code; zero or a positive code counts as success.
      nRet = m_host.getRPCServer().SANConsoleRPCAuthTestCallHome_1(args).msgCode;
      if (nRet < 0) {
          new ErrorMessageDialog(m_dlg,
              XmlNodeStr.GuiSANBridge_title, nRet);
        return -1;
      }
    }
    catch (Exception e) {
        // Any exception from the RPC call is reported here and turned into -1, so it never reaches
        // the task dialog.
        new ErrorMessageDialog(m_dlg, XmlNodeStr.GuiSANBridge_title, e);
      return -1;
    }

    // Success is confirmed to the user before 0 is returned as the task status.
    JOptionPane.showMessageDialog(
              m_dlg,
              CallHomeStr.CallHomeTest_Success,
              XmlNodeStr.GuiSANBridge_title,
              JOptionPane.INFORMATION_MESSAGE);

    return 0;
  }


  public CallHomeGeneralPanel(boolean wizard) {
    setPanelDefault();
    m_bWizard = wizard;

    // One row counter serves both the outer panel and panelOptions; GridBagLayout gives unused row
    // indexes no height, so the gaps it leaves do not show.
    int row = 0;

    lblSubTitle.setText(CallHomeStr.CallHomeGeneralPanel_title);
    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the title spans the rest of its row.
    add(lblSubTitle, new GridBagConstraints(
      0, row++, 0, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
      new Insets(6, PANEL_MARGIN*3, 0, 0), 0, 2));
    lblSubTitle.setForeground(getInstructionColor());
    lblSubTitle.setFont(getInstructionFont());
    lblSubTitle.setOpaque(false);

    // The override fixes the inner padding at 6 pixels above and 2 below, replacing the insets the
    // etched border would report.
    JPanel panelOptions = new JPanel() {
      public Insets getInsets() {
        return new Insets(6, 0, 2, 0);
      }
    };
    panelOptions.setLayout(new GridBagLayout());
    panelOptions.setOpaque(true);
    panelOptions.setBorder(etchedBorderLowered);
    // Weights of 1.0 in both directions give the options panel all extra space in the outer panel.
    add(panelOptions, new GridBagConstraints(
      0, row++, 0, 1, 1.0, 1.0,
      GridBagConstraints.WEST, GridBagConstraints.BOTH,
      new Insets(3, PANEL_MARGIN*3, 0, PANEL_MARGIN*3), 0, 0));

    CallHomeGeneralPanelDocListener docListener = new CallHomeGeneralPanelDocListener();
    // SMTPServer
    lblSMTPServer.setText(CallHomeStr.CallHome_SMTPServer_text);
    panelOptions.add(lblSMTPServer, new GridBagConstraints(
      0, row, 1, 1, 0.0, 0.0,
      GridBagConstraints.EAST, GridBagConstraints.NONE,
      new Insets(VERTICAL_SPACE, 2*PANEL_MARGIN, 0, 2), 0, 0));
    txtFldSMTPServer = new JTextField();
    panelOptions.add(txtFldSMTPServer, new GridBagConstraints(
      1, row, 1, 1, 1.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
      new Insets(VERTICAL_SPACE, PANEL_MARGIN, 0, 2), 0, 3));

    // SMTP Port
    lblSMTPPort.setText(CallHomeStr.CallHome_SMTPPort_text);
    panelOptions.add(lblSMTPPort, new GridBagConstraints(
        2, row, GridBagConstraints.RELATIVE, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(VERTICAL_SPACE, 2*PANEL_MARGIN, 0, 2), 0, 0));
      // The SMTP port defaults to 25; the spinner has a floor of 0 and no ceiling.
      spinnerSMTPPort = createFSJSpinner(""+25);
    panelOptions.add(spinnerSMTPPort, new GridBagConstraints(
      3, row, 0, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE,
      new Insets(VERTICAL_SPACE, PANEL_MARGIN, 0, 2*PANEL_MARGIN), NUMERICFIELD_WIDTH, 1));
    row ++;

    // SMTP user name
    lblSMTPUserName.setText(CallHomeStr.CallHome_SMTPUserName_text);
    panelOptions.add(lblSMTPUserName, new GridBagConstraints(
      0, row, 1, 1, 0.0, 0.0,
      GridBagConstraints.EAST, GridBagConstraints.NONE,
      new Insets(VERTICAL_SPACE, 2*PANEL_MARGIN, 0, 2), 0, 0));
    txtFldSMTPUserName = new JTextField();
    panelOptions.add(txtFldSMTPUserName, new GridBagConstraints(
      1, row, 0, 1, 1.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
      new Insets(VERTICAL_SPACE, PANEL_MARGIN, 0, 2*PANEL_MARGIN), 0, 0));
    row ++;

    // SMTP password
    lblSMTPPassword.setText(CallHomeStr.CallHome_SMTPPassword_text);
    panelOptions.add(lblSMTPPassword, new GridBagConstraints(
      0, row, 1, 1, 0.0, 0.0,
      GridBagConstraints.EAST, GridBagConstraints.NONE,
      new Insets(VERTICAL_SPACE, 2*PANEL_MARGIN, 0, 2), 0, 0));
    // A nested panel puts the password and its retyped copy on one row, and each field takes an
    // equal share of the spare width.
    JPanel panelPassword = new JPanel();
    panelPassword.setLayout(new GridBagLayout());
    txtFldSMTPPassword = new JPasswordField();
    panelPassword.add(txtFldSMTPPassword, new GridBagConstraints(
      0, 0, 1, 1, 1.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
      new Insets(0, 0, 0, 2), 0, 0));
    lblRetypeSMTPPassword.setText(CallHomeStr.CallHome_RetypeSMTPPassword_text);
    panelPassword.add(lblRetypeSMTPPassword,
      new GridBagConstraints(
        1, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(0, PANEL_MARGIN*2, 0, 2), 0, 0));
    txtFldRetypeSMTPPassword = new JPasswordField();
    panelPassword.add(txtFldRetypeSMTPPassword, new GridBagConstraints(
      2, 0, 0, 1, 1.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
      new Insets(0, PANEL_MARGIN, 0, 0), 0, 0));
    panelOptions.add(panelPassword, new GridBagConstraints(
      1, row, 0, 1, 1.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
      new Insets(VERTICAL_SPACE, PANEL_MARGIN, 0, 2*PANEL_MARGIN), 0, 0));
    row ++;

    // User account
    lblUserAccount.setText(CallHomeStr.CallHome_UserAccount_text);
    panelOptions.add(lblUserAccount, new GridBagConstraints(
      0, row, 1, 1, 0.0, 0.0,
      GridBagConstraints.EAST, GridBagConstraints.NONE,
      new Insets(VERTICAL_SPACE, 2*PANEL_MARGIN, 0, 2), 0, 0));
    txtFldUserAccount = new JTextField();
    panelOptions.add(txtFldUserAccount, new GridBagConstraints(
      1, row, 0, 1, 1.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
      new Insets(VERTICAL_SPACE, PANEL_MARGIN, 0, 2*PANEL_MARGIN), 0, 0));
    row ++;

    // Target Email Address
    lblTargetEmailAddr.setText(CallHomeStr.CallHome_TargetEmail_text);
    panelOptions.add(lblTargetEmailAddr, new GridBagConstraints(
      0, row, 1, 1, 0.0, 0.0,
      GridBagConstraints.EAST, GridBagConstraints.NONE,
      new Insets(VERTICAL_SPACE, 2*PANEL_MARGIN, 0, 2), 0, 0));
    txtFldTargetEmail = new JTextField();
    panelOptions.add(txtFldTargetEmail, new GridBagConstraints(
      1, row, 0, 1, 1.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
      new Insets(VERTICAL_SPACE, PANEL_MARGIN, 0, 2*PANEL_MARGIN), 0, 0));
    row ++;

    // CC Email Address
    lblCCEmailAddr.setText(CallHomeStr.CallHome_CCEmail_text);
    panelOptions.add(lblCCEmailAddr, new GridBagConstraints(
      0, row, 1, 1, 0.0, 0.0,
      GridBagConstraints.EAST, GridBagConstraints.NONE,
      new Insets(VERTICAL_SPACE, 2*PANEL_MARGIN, 0, 2), 0, 0));
    txtFldCCEmail = new JTextField();
    panelOptions.add(txtFldCCEmail, new GridBagConstraints(
      1, row, 0, 1, 1.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
      new Insets(VERTICAL_SPACE, PANEL_MARGIN, 0, 2*PANEL_MARGIN), 0, 0));
    row ++;
    // Subject
    lblSubject.setText(CallHomeStr.CallHome_Subject_text);
    panelOptions.add(lblSubject, new GridBagConstraints(
      0, row, 1, 1, 0.0, 0.0,
      GridBagConstraints.EAST, GridBagConstraints.NONE,
      new Insets(VERTICAL_SPACE, 2*PANEL_MARGIN, 0, 2), 0, 0));
    txtFldSubject = new JTextField();
    panelOptions.add(txtFldSubject, new GridBagConstraints(
      1, row, 0, 1, 1.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
      new Insets(VERTICAL_SPACE, PANEL_MARGIN, 0, 2*PANEL_MARGIN), 0, 0));
    row ++;

    // Send email at interval basic
    lblInterval.setText(CallHomeStr.CallHome_Interval_text);
    // A weighty of 1.0 on this last row pushes the form rows to the top of panelOptions; NORTHEAST
    // keeps the label level with the top of the interval spinners.
    panelOptions.add(lblInterval, new GridBagConstraints(
      0, row, 1, 1, 0.0, 1.0,
      GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
      new Insets(VERTICAL_SPACE+1, 2*PANEL_MARGIN, 0, 2), 0, 0));

  JPanel panelInterval = new JPanel();
  panelInterval.setLayout(new GridBagLayout());
  // Minutes are capped at 59 and hours at 23, so a typed value cannot spill into the next unit;
  // days have no upper limit.
  spinnerIntervalMinute = createFSJSpinner("0", 59);
  spinnerIntervalHour = createFSJSpinner("0", 23);
  spinnerIntervalDay  = createFSJSpinner("0");
  lblIntervalUnitMinute.setText(CallHomeStr.CallHome_IntervalUnitMinute_text);
  lblIntervalUnitHour.setText(CallHomeStr.CallHome_IntervalUnitHour_text);
  lblIntervalUnitDay.setText(CallHomeStr.CallHome_IntervalUnitDay_text);
  //add day, hour, minute
  panelInterval.add(spinnerIntervalDay, new GridBagConstraints(
    0, 0, 1, 1, 0.0, 0.0,
    GridBagConstraints.WEST, GridBagConstraints.NONE,
    new Insets(0, 0, 0, 0), NUMERICFIELD_WIDTH, 1));
  panelInterval.add(lblIntervalUnitDay, new GridBagConstraints(
    1, 0, 1, 1, 0.0, 0.0,
    GridBagConstraints.WEST, GridBagConstraints.NONE,
    new Insets(0, 2, 0, 0), 0, 0));
  panelInterval.add(spinnerIntervalHour, new GridBagConstraints(
    2, 0, 1, 1, 0.0, 0.0,
    GridBagConstraints.WEST, GridBagConstraints.NONE,
    new Insets(0, 10, 0, 0), NUMERICFIELD_WIDTH, 1));
  panelInterval.add(lblIntervalUnitHour, new GridBagConstraints(
    3, 0, 1, 1, 0.0, 0.0,
    GridBagConstraints.WEST, GridBagConstraints.NONE,
    new Insets(0, 2, 0, 0), 0, 0));
  panelInterval.add(spinnerIntervalMinute, new GridBagConstraints(
    4, 0, 1, 1, 0.0, 0.0,
    GridBagConstraints.WEST, GridBagConstraints.NONE,
    new Insets(0, 10, 0, 0), NUMERICFIELD_WIDTH, 1));
  panelInterval.add(lblIntervalUnitMinute, new GridBagConstraints(
    5, 0, 1, 1, 0.0, 0.0,
    GridBagConstraints.WEST, GridBagConstraints.NONE,
    new Insets(0, 2, 0, 0), 0, 0));

  panelOptions.add(panelInterval, new GridBagConstraints(
    1, row, 0, 1, 0.0, 1.0,
    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    new Insets(VERTICAL_SPACE, PANEL_MARGIN, 0, 2*PANEL_MARGIN), 0, 0));

    // Outside the wizard, a single space keeps the label's height so the layout does not shift.
    lblClickNext.setText(m_bWizard? WizardBaseStr.lblClickNext_text : " ");
    add(lblClickNext, new GridBagConstraints(
      0, row++, 1, 1, 0.0, 0.0,
      GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
      new Insets(8, PANEL_MARGIN*3, 3, 0), 0, 6));
    lblClickNext.setForeground(getInfoColor());
    lblClickNext.setFont(getInstructionFont());

    // The current bridge is read once, at construction; the Test button exists only if that bridge
    // reports call-home test support.
    GuiSANBridge guisb =(GuiSANBridge)Global.currentGuiSANBridge;
    supportTest = guisb.getSANBridge().supportCallHomeTest();
    if (supportTest)
      {
          btnTest = new FSJButton (CallHomeStr.CallHomeTestButton_Text);
          btnTest.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                  testCallHome(guisb);
              }
          });
          // Row - 1 is the row just taken by lblClickNext, so the button sits at the right end of
          // the hint line.
          add(btnTest, new GridBagConstraints(
                  1, row - 1, 0, 1, 0.0, 0.0,
                  GridBagConstraints.EAST, GridBagConstraints.NONE,
                  new Insets(0, 0, 2, PANEL_MARGIN * 6), 0, 2));
      }
  }

  public boolean hasHeader() {
    return true;
  }

  public String getHeading() {
    return CallHomeStr.lblHeadingCallHomeGeneralPanel_text;
  }

  public String getSubHeading() {
    return "";
  }

  public String getIconName() {
    return "";
  }

  /**
   * Must run before refreshData, which reads m_dataSource without a null check.
   */
  public void init(WizardController theController) {
    super.init(theController);

    m_dataSource = (CallHomeDataSource) m_controller.getDataSource();
    lblSubTitle.setIcon(m_dataSource.getClientIcon());
  }

  public void setDataSource(ConfigDataSource dataSource) {
    // Takes effect only outside the wizard and only the first time: once a data source is set,
    // later calls are ignored. The stored interval in minutes is split back into the day, hour and
    // minute spinners.
    if (dataSource == null || m_bWizard  || m_dataSource !=null)
      return;

    m_dataSource = (CallHomeDataSource) dataSource;
    txtFldSMTPServer.setText(m_dataSource.getSMTPServer());
    spinnerSMTPPort.setText(m_dataSource.getSMTPPort());
    txtFldUserAccount.setText(m_dataSource.getUserAccount());
    txtFldTargetEmail.setText(m_dataSource.getTargetEmail());
	txtFldCCEmail.setText(m_dataSource.getCCEmail());
    txtFldSubject.setText(m_dataSource.getSubject());
    txtFldSMTPUserName.setText(m_dataSource.getSMTPUserName());
    txtFldSMTPPassword.setText(m_dataSource.getSMTPPassword());
    txtFldRetypeSMTPPassword.setText(m_dataSource.getSMTPPassword());
    setIntervalDayHourMinute(m_dataSource.getInterval());
  }


  /**
   * Reloads every field from the data source each time the panel is shown, then enables Next; both
   * password fields receive the stored password, so they match.
   */
  public void refreshData(boolean bBackward) {
    super.refreshData(bBackward);
    txtFldSMTPServer.setText(m_dataSource.getSMTPServer());
    spinnerSMTPPort.setText(m_dataSource.getSMTPPort());
    txtFldUserAccount.setText(m_dataSource.getUserAccount());
    txtFldTargetEmail.setText(m_dataSource.getTargetEmail());
	txtFldCCEmail.setText(m_dataSource.getCCEmail());
    txtFldSubject.setText(m_dataSource.getSubject());
    txtFldSMTPUserName.setText(m_dataSource.getSMTPUserName());
    txtFldSMTPPassword.setText(m_dataSource.getSMTPPassword());
    txtFldRetypeSMTPPassword.setText(m_dataSource.getSMTPPassword());
    setIntervalDayHourMinute(m_dataSource.getInterval());
    updateNextBtn();
  }


  /**
   * The wizard identifies panels by these names; goBack and goNext return the names of the
   * neighbouring panels.
   */
  public String getName() {
    return "CallHomeGeneralPanel";
  }


  public String goBack() {
    return "CallHomeWelcomePanel";
  }


  /**
   * Returning null keeps the wizard on this panel; verifyInputs has already shown the reason.
   */
  public String goNext() {
    if (verifyInputs())
      return "CallHomeSignaturePanel";
    else
      return null;
  }


  public String getText4Back() {
    return WizardBaseStr.btnBack_text;
  }


  public String getText4Next() {
    return WizardBaseStr.btnNext_text;
  }

  public String getText4Final() {
    return WizardBaseStr.btnCancel_text;
  }

  private void setTextAreaProperties(JTextArea txtArea, String strText) {
    WizardUtil.setTextAreaProperties(txtArea,
      strText, getInstructionFont(), getInstructionColor());
  }

  private void initJComponent(JComponent component) {
    component.setOpaque(false);
    component.setForeground(getInfoColor());
    component.setFont(getInfoFont());
  }

  /**
   * Next is always enabled, and validation waits for goNext; outside the wizard the call is
   * skipped, since there is no wizard dialog to update.
   */
  private void updateNextBtn() {
    boolean enable = true;
    if (m_bWizard)
      m_controller.getWizardDialog().enableNext(enable);
  }


  /**
   * With a label, the dialog shows the required-entry text formatted with that label; with a null
   * label, it shows message as given. The offending field is then selected, if it is a text field,
   * and given focus.
   */
  void promptForEntry(JComponent invalidObj, String message, String entryLabel) {
    JOptionPane.showMessageDialog(this,
      (entryLabel == null)?
        message : Util.formatMessage(
          CallHomeStr.CallHomeGeneralPanel_RequireEntry_text,
          entryLabel, "\t"),
      CallHomeStr.CallHomeWizard_title,
      JOptionPane.ERROR_MESSAGE);
    if (invalidObj instanceof JTextField)
      ((JTextField) invalidObj).selectAll();
    invalidObj.requestFocus();
  }


  /**
   * Compares trimmed text, so passwords that differ only by leading or trailing spaces count as
   * equal.
   */
  boolean arePasswordsEqual(JPasswordField psswd1, JPasswordField psswd2) {
    if (getPassword(psswd1).equals(getPassword(psswd2)))
      return true;
    else
      return false;
  }

  /**
   * The checks form one else-if chain, so each call shows at most one prompt and the first problem
   * found wins.
   */
  private boolean verifyInputs() {
    boolean bValidEntry = true;
    // SMTP Server is required
    if (!hasEntry(txtFldSMTPServer)) {
      promptForEntry(txtFldSMTPServer, null, CallHomeStr.CallHome_SMTPServer_text);
      bValidEntry = false;
    }
    else if(!hasEntry(spinnerSMTPPort))
    {
      promptForEntry(spinnerSMTPPort, null, CallHomeStr.CallHome_SMTPPort_text);
      bValidEntry = false;
    }
    else if(!hasEntry(txtFldUserAccount))
    {
      promptForEntry(txtFldUserAccount, null, CallHomeStr.CallHome_UserAccount_text);
      bValidEntry = false;
    }
    else if(!hasEntry(txtFldTargetEmail))
    {
      promptForEntry(txtFldTargetEmail, null, CallHomeStr.CallHome_TargetEmail_text);
      bValidEntry = false;
    }
    else if(!hasEntry(txtFldSubject))
    {
      promptForEntry(txtFldSubject, null, CallHomeStr.CallHome_Subject_text);
      bValidEntry = false;
    }
    // d,h,m Interval is required and must be > 0
    else if (!hasEntry(spinnerIntervalDay) && !hasEntry(spinnerIntervalHour) &&
    		!hasEntry(spinnerIntervalMinute)){
      promptForEntry(spinnerIntervalMinute, null, CallHomeStr.CallHome_Interval_text);
      bValidEntry = false;
    }
    // This check is chained to the required-field checks above, so it runs only when none of them
    // has prompted. The credential checks below run only when the interval is
    // positive.
    else if (getIntervalInMinutes() <= 0) {
      promptForEntry(spinnerIntervalMinute, null, CallHomeStr.CallHome_Interval_text);
      bValidEntry = false;
    }
    // if username is specified, password and retyped password are required and must match
    else if (hasEntry(txtFldSMTPUserName)) {
      if (!hasEntry(txtFldSMTPPassword)) {
        promptForEntry(txtFldSMTPPassword, null, CallHomeStr.CallHome_SMTPPassword_text);
        bValidEntry = false;
      }
      else if (!hasEntry(txtFldRetypeSMTPPassword)) {
        promptForEntry(txtFldRetypeSMTPPassword, null, CallHomeStr.CallHome_RetypeSMTPPassword_text);
        bValidEntry = false;
      }
      else if (!arePasswordsEqual(txtFldSMTPPassword, txtFldRetypeSMTPPassword)){
        promptForEntry(txtFldRetypeSMTPPassword, CallHomeStr.CallHomeGeneralPanel_PasswordsNotSame_text, null);
        bValidEntry = false;
      }
    }
    // if password is specified, username is required
    else if(hasEntry(txtFldSMTPPassword)) {
      if (!hasEntry(txtFldSMTPUserName)) {
        promptForEntry(txtFldSMTPUserName, null, CallHomeStr.CallHome_SMTPUserName_text);
        bValidEntry = false;
      }
      // Retype password is required
      else if (!hasEntry(txtFldRetypeSMTPPassword)) {
        promptForEntry(txtFldRetypeSMTPPassword, null, CallHomeStr.CallHome_RetypeSMTPPassword_text);
        bValidEntry = false;
      }
    }

    // save to dataSource before the SMTP checks
    if (bValidEntry && m_dataSource!=null)
      m_dataSource.setGeneralProperties(
        txtFldSMTPServer.getText().trim(),
        getSpinnerInt(spinnerSMTPPort),
        txtFldUserAccount.getText().trim(),
        txtFldTargetEmail.getText().trim(),
        txtFldCCEmail.getText().trim(),
        txtFldSubject.getText().trim(),
        txtFldSMTPUserName.getText().trim(),
        getPassword(txtFldSMTPPassword),
        getIntervalInMinutes());

    if (bValidEntry && !isValidSMTPInputs())
      bValidEntry = false;

    return bValidEntry;
  }

 /**
  * Converts the three spinners to minutes: 1 day, 2 hours and 30 minutes give 1440 + 120 + 30 =
  * 1590. An unreadable spinner counts as 0.
  */
 int getIntervalInMinutes() {
   return getSpinnerInt(spinnerIntervalDay) * 24*60+
          getSpinnerInt(spinnerIntervalHour)*60+
          getSpinnerInt(spinnerIntervalMinute);
  }

  /**
   * Reverses getIntervalInMinutes: 1590 gives day 1, hour (1590 - 1440) / 60 = 2, and minute 1590
   * - 1440 - 120 = 30.
   */
  void setIntervalDayHourMinute(int minutes) {
    int day = minutes/(24*60);
    int hour = (minutes - day*24*60)/60;
    int minute = minutes - day*24*60 - hour*60;
    spinnerIntervalDay.setText(""+ day);
    spinnerIntervalHour.setText(""+ hour);
    spinnerIntervalMinute.setText(""+ minute);
  }

  /**
   * A max of -1 means no upper bound.
   */
  private FSJSpinner createFSJSpinner(String strText) {
    return createFSJSpinner(strText, -1);
  }

  private FSJSpinner createFSJSpinner(String strText, int max) {
    FSJSpinner txtFldNum = new FSJSpinner();
    txtFldNum.setText(strText);
    txtFldNum.setBorder(bevelBorderLowered);
    txtFldNum.setFont(m_font);
    txtFldNum.setForeground(m_textColor);
    txtFldNum.setOpaque(true);
    txtFldNum.setMinValue(new Integer(0));
    // Only a positive max sets a ceiling, so 0 or -1 leaves the spinner unbounded above; the floor
    // is 0 for every spinner built here.
    if (max >0)
      txtFldNum.setMaxValue(new Integer(max));
    return txtFldNum;
  }

  /**
   * Surrounding spaces are dropped, so a password made only of spaces becomes empty.
   */
  private String getPassword(JPasswordField field) {
    return String.valueOf(field.getPassword()).trim();
  }

  /**
   * Reads the number of a SpinnerNumberModel directly, and otherwise parses the string form of the
   * value; any failure, such as non-numeric text, yields 0.
   */
  int getSpinnerInt(JSpinner spinner) {
    try {
      SpinnerModel model = spinner.getModel();
      if (model instanceof SpinnerNumberModel )
          return ((SpinnerNumberModel)model).getNumber().intValue();
      else
        return Integer.parseInt(spinner.getValue().toString());
    }
    catch (Exception ex) {
      return 0;
    }
  }


  /**
   * Routes every document change to updateNextBtn.
   */
  class CallHomeGeneralPanelDocListener implements DocumentListener {

    public void insertUpdate(DocumentEvent e) {
      validateInputs(e);
    }

    public void removeUpdate(DocumentEvent e) {
      validateInputs(e);
    }

    public void changedUpdate(DocumentEvent e) {
      validateInputs(e);
    }

    private void validateInputs(DocumentEvent e) {
      updateNextBtn();
    }
  }

  /**
   * Any action event sent to the panel also just refreshes the Next button.
   */
  public void actionPerformed(ActionEvent e) {
    updateNextBtn();
  }

  /**
   * Text and password fields count as filled when they hold any character, even just whitespace,
   * and an FSJSpinner counts when its text is non-empty. Any other object, or a
   * NullPointerException while reading, gives false.
   */
  boolean hasEntry(Object txtFld) {
    try {
      if (txtFld instanceof JTextField) {
        JTextField tf = (JTextField)txtFld;
        if (tf.getText().length() > 0)
          return true;
        else
          return false;
      }
      else if (txtFld instanceof JPasswordField) {
        JPasswordField pf = (JPasswordField)txtFld;
        if (pf.getPassword().length > 0)
          return true;
        else
          return false;
      }
      else if (txtFld instanceof FSJSpinner  ) {
        FSJSpinner fs = (FSJSpinner) txtFld;
        if (fs.getText().length() > 0)
          return true;
        else
          return false;
      }
      else
        return false;
    }
    catch (NullPointerException ex) {
      return false;
    }
  }
  /**
   * Builds the help location from the global help directory and help file, plus a fixed anchor
   * within that file.
   */
  public String contextHelpURL() {
    return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile +
            "#1175746";
  }

  /**
   * Run by TaskProcessDialog; it reads the m_host and m_args that testCallHome set before opening
   * the dialog.
   */
  class TestCallHomeProcessor
    implements ITaskProcessor {
    /**
     * Returns no task-specific text, because testCallHomeRPC reports its own errors.
     */
    public String getErrorMessage(int errorCode) {
      return "";
    }

    /**
     * The status stored in the TaskInfo is 0 on success and -1 on failure; any other task ID
     * leaves the status unchanged and returns it as it is.
     */
    public int processTask(TaskInfo currentTaskInfo) {
      switch (currentTaskInfo.m_nTaskID) {
        case TASK_TEST_CALL_HOME:
          try {Thread.sleep(999);} catch (InterruptedException e1) {}; // show progress bar for about 1 sec
          currentTaskInfo.m_nStatus = testCallHomeRPC(m_host, m_args);
          break;
      } // end of switch
      return currentTaskInfo.m_nStatus;
    }
  } // end of TestCallHomeProcessor class

}

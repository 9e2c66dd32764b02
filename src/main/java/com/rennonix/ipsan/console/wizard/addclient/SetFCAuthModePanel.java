/*
 * Builds a wizard page where the user switches FC authentication mode on or off and sets five
 * timing values in seconds with bounded spinners. The constructor lays out the widgets, `init`
 * binds the controller's data source and loads stored values, the checkbox listener enables or
 * disables the spinners, and `goNext` reads the spinners back, writes them to the data source and
 * picks the next page. The `m_` fields are a staging copy: `getValues` fills them from the data
 * source, `setDefaultValues` pushes them into the widgets, and `saveValues` pulls them back out.
 * When not in wizard mode, the data-source accessors return false, 0 or null instead of touching
 * the data source.
 */
package com.rennonix.ipsan.console.wizard.addclient;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.widget.FSCheckBoxPanel;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class SetFCAuthModePanel extends ActionPanel
{
// Main title
JLabel      lblSubTitle;

JCheckBox chkboxAuthMode;
/**
 * Wraps the auth-mode checkbox; its content pane holds the explanatory text and all five spinner
 * rows.
 */
FSCheckBoxPanel pnlAuthMode;

JTextArea txtAreaAuthMode;

JLabel lblHeartbeatInterval;
FSJSpinner numFldHeartbeatInterval;
JLabel lblSeconds1;

JLabel lblHeartbeatTimeout;
FSJSpinner numFldHeartbeatTimeout;
JLabel lblSeconds2;

JLabel lblHandshakeTimeout;
FSJSpinner numFldHandshakeTimeout;
JLabel lblSeconds3;

JLabel lblSCSITimeout;
FSJSpinner numFldSCSITimeout;
JLabel lblSeconds4;

JLabel lblAuthenticationGracePeriod;
FSJSpinner numFldAuthenticationGracePeriod;
JLabel lblSeconds5;

JLabel  lblClickNext;

// Size of numeric data fields
final static int DATAENTRY_WIDTH = 30;
/**
 * Width and height go to `setSize`, and the width is also used as the spinner's GridBag `ipadx`.
 */
final static int DATAENTRY_HEIGHT = 20;

// Default values
final static int DEFAULT_HEARTBEAT_INTERVAL       = 5;
final static int DEFAULT_HEARTBEAT_TIMEOUT        = 30;
final static int DEFAULT_HANDSHAKE_TIMEOUT        = 30;
final static int DEFAULT_SCSI_TIMEOUT             = 3;
final static int DEFAULT_GRACE_PERIOD             = 30;

// Default increment value
final static int DEFAULT_HEARTBEAT_TIMEOUT_INC    = 1;

// Value range
final static int MIN_HEARTBEAT_INTERVAL       = 1;
final static int MAX_HEARTBEAT_INTERVAL       = 99;

/**
 * Derived from the interval minimum: 1 * 5 gives a heartbeat timeout floor of 5 seconds.
 */
final static int MIN_HEARTBEAT_TIMEOUT        = MIN_HEARTBEAT_INTERVAL * 5;
final static int MAX_HEARTBEAT_TIMEOUT        = 200;

final static int MIN_HANDSHAKE_TIMEOUT        = 1;
final static int MAX_HANDSHAKE_TIMEOUT        = 200;

final static int MIN_SCSI_TIMEOUT             = 1;
final static int MAX_SCSI_TIMEOUT             = 200;

final static int MIN_GRACE_PERIOD             = 0;
final static int MAX_GRACE_PERIOD             = 300;

/**
 * Set only in `init` from the controller; it stays null until then, so the wizard-mode accessors
 * need `init` to run first.
 */
AddClientDataSource m_dataSource = null;

/**
 * Staging values shared by `getValues`, `saveValues`, `setDefaultValues` and `goNext`; they start
 * at the defaults.
 */
boolean m_authMode = false;
int m_heartbeatInterval = DEFAULT_HEARTBEAT_INTERVAL;
int m_heartbeatTimeout = DEFAULT_HEARTBEAT_TIMEOUT;
int m_handshakeTimeout = DEFAULT_HANDSHAKE_TIMEOUT;
int m_scsiTimeout = DEFAULT_SCSI_TIMEOUT;
int m_authenticationGracePeriod = DEFAULT_GRACE_PERIOD;

/**
 * Decides whether the accessors use the data source and whether the "click Next" hint is added.
 */
boolean bWizardMode = true;
/**
 * Guards `initPanel`; this class only reads it.
 */
boolean bInit = false;

/**
 * Defaults to wizard mode.
 */
public SetFCAuthModePanel()
{
   this(true);
}

public SetFCAuthModePanel(boolean bWizardMode)
{
   super();
   lblSubTitle = new JLabel();
   
   chkboxAuthMode = new JCheckBox();
   pnlAuthMode = new FSCheckBoxPanel(chkboxAuthMode);
   txtAreaAuthMode = new JTextArea();
   
   lblHeartbeatInterval = new JLabel();
   numFldHeartbeatInterval = new FSJSpinner();
   lblSeconds1 = new JLabel();
   
   lblHeartbeatTimeout = new JLabel();
   numFldHeartbeatTimeout = new FSJSpinner();
   lblSeconds2 = new JLabel();
   
   lblHandshakeTimeout = new JLabel();
   numFldHandshakeTimeout = new FSJSpinner();
   lblSeconds3 = new JLabel();
   
   lblSCSITimeout = new JLabel();
   numFldSCSITimeout = new FSJSpinner();
   lblSeconds4 = new JLabel();
   
   lblAuthenticationGracePeriod = new JLabel();
   numFldAuthenticationGracePeriod = new FSJSpinner();
   lblSeconds5 = new JLabel();
   
   lblClickNext = new JLabel();
   
   m_dataSource = null;
   
   m_authMode = false;
   m_heartbeatInterval = DEFAULT_HEARTBEAT_INTERVAL;
   m_heartbeatTimeout = DEFAULT_HEARTBEAT_TIMEOUT;
   m_handshakeTimeout = DEFAULT_HANDSHAKE_TIMEOUT;
   m_scsiTimeout = DEFAULT_SCSI_TIMEOUT;
   m_authenticationGracePeriod = DEFAULT_GRACE_PERIOD;
   
   // Runs before any widget is added, so base-panel setup happens before the `add` calls below.
   setPanelDefault();
   
   this.bWizardMode = bWizardMode;
   int nextRow = 0;
   
   lblSubTitle.setText(AddClientStr.lblSubTitleSetAuthMode_text);
   // A gridwidth of 0 is `GridBagConstraints.REMAINDER`, so the subtitle spans the whole row;
   // `nextRow` counts rows in this panel, separate from `row` inside `pnlAuthMode`.
   add(lblSubTitle, new GridBagConstraints(0, nextRow++, 0, 1, 1.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
      new Insets(8, 30, 0, 0), 0, 0));
   lblSubTitle.setForeground(this.getInstructionColor());
   lblSubTitle.setFont(this.getInstructionFont());
   lblSubTitle.setOpaque(false);
   
   int row = 0;
   
   pnlAuthMode.getContentPane().setLayout(new GridBagLayout());
   chkboxAuthMode.setText(AddClientStr.FCAuthMode_text);
   // Weights of 1.0 with BOTH fill let the checkbox panel take any spare space in the page.
   add(pnlAuthMode, new GridBagConstraints(0, nextRow++, 0, 1, 1.0, 1.0,
                                                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                           new Insets(8, 30, 8, 30), 0, 0));

   WizardUtil.setTextAreaProperties(txtAreaAuthMode, AddClientStr.txtAreaAuthMode_text, this.getInstructionFont(), this.getInstructionColor());
   // The description sits on row 0 of the inner panel, so the first data entry lands on row 1.
   pnlAuthMode.getContentPane().add(txtAreaAuthMode,
                                                    new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
                                                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                           new Insets(0, 30, 0, 10), 0, 0));
   
   // Each `addDataEntry` call fills one inner-panel row and returns the next row index, so the
   // five entries take rows 1 to 5. The max length of 2 fits the interval maximum of 99; the
   // others allow 3 digits for 200 or 300.
   row = addDataEntry(pnlAuthMode.getContentPane(), lblHeartbeatInterval, AddClientStr.lblHeartbeatInterval_text, numFldHeartbeatInterval,
                                                    String.valueOf(m_heartbeatTimeout),
                                                    MIN_HEARTBEAT_INTERVAL,
                                                    MAX_HEARTBEAT_INTERVAL,
                                                    2,
                                                    lblSeconds1, CommonStr.seconds_text, row);
   row = addDataEntry(pnlAuthMode.getContentPane(), lblHeartbeatTimeout, AddClientStr.lblHeartbeatTimeout_text, numFldHeartbeatTimeout,
                                                    String.valueOf(m_heartbeatTimeout),
                                                    MIN_HEARTBEAT_TIMEOUT,
                                                    MAX_HEARTBEAT_TIMEOUT,
                                                    3,
                                                    lblSeconds2, CommonStr.seconds_text, row);
   row = addDataEntry(pnlAuthMode.getContentPane(), lblHandshakeTimeout, AddClientStr.lblHandshakeTimeout_text, numFldHandshakeTimeout,
                                                    String.valueOf(m_handshakeTimeout),
                                                    MIN_HANDSHAKE_TIMEOUT,
                                                    MAX_HANDSHAKE_TIMEOUT,
                                                    3,
                                                    lblSeconds3, CommonStr.seconds_text, row);
   row = addDataEntry(pnlAuthMode.getContentPane(), lblSCSITimeout, AddClientStr.lblSCSITimeout_text, numFldSCSITimeout,
                                                    String.valueOf(m_scsiTimeout),
                                                    MIN_SCSI_TIMEOUT,
                                                    MAX_SCSI_TIMEOUT,
                                                    3,
                                                    lblSeconds4, CommonStr.seconds_text, row);
   row = addDataEntry(pnlAuthMode.getContentPane(), lblAuthenticationGracePeriod, AddClientStr.lblAuthenticationGracePeriod_text, numFldAuthenticationGracePeriod,
                                                    String.valueOf(m_authenticationGracePeriod),
                                                    MIN_GRACE_PERIOD,
                                                    MAX_GRACE_PERIOD,
                                                    3,
                                                    lblSeconds5, CommonStr.seconds_text, row);
   // An invisible filler on row 6 with weighty 1.0 soaks up extra height, which keeps the entry
   // rows packed at the top.
   JTextArea txtAreaDummy = new JTextArea();
   WizardUtil.setTextAreaProperties(txtAreaDummy, " ", this.getInstructionFont(), this.getInstructionColor());
   pnlAuthMode.getContentPane().add(txtAreaDummy,
                                                    new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
                                                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                           new Insets(0, 30, 0, 10), 0, 0));
   
   // add a hint for clicking "Next" to proceed to next page
   if(bWizardMode) {
      // Only in wizard mode does the page get this hint row, below the auth panel.
      lblClickNext.setText(WizardBaseStr.lblClickNext_text);
      add(lblClickNext, new GridBagConstraints(0, nextRow++, 0, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          new Insets(0, 30, 2, 10), 0, 0));
      lblClickNext.setForeground(this.getInfoColor());
      lblClickNext.setFont(this.getInstructionFont());
   }
   
   // Only the checkbox gets a listener; the spinners have none.
   panelAction lpanelAction = new panelAction();
   chkboxAuthMode.addActionListener(lpanelAction);
   // Runs after the layout is built, so the staging defaults replace the texts given to
   // `addDataEntry` and the spinners start disabled while the checkbox is clear.
   setDefaultValues();
}

@Override
public boolean hasHeader()
{
    return true;
}

@Override
public String getHeading()
{
   return AddClientStr.lblHeadingSetAuthMode_text; 
}

@Override
public String getSubHeading()
{
   return "";
}

@Override
public String getIconName()
{
   return  "SetReplicationPolicy.gif";    
}

/*  
* Wizard controller for passing object among panels
*/
@Override
public void init(WizardController theController)
{
    super.init(theController);
    // The cast assumes the controller's data source is an `AddClientDataSource`, since the
    // add-client wizard drives this page.
    m_dataSource = (AddClientDataSource)m_controller.getDataSource();

    initPanel();
}

/*
* Call back to indicate going back or cancel
*/
@Override
public void refreshData(boolean bBackward)
{
    super.refreshData(bBackward);
    
    // Reloads from the data source only when `bBackward` is false and the checkbox disagrees with
    // the stored auth mode. Otherwise user edits on the page are kept.
    if( !bBackward && (chkboxAuthMode.isSelected() != m_dataSource.getAuthMode()))
    {
       getValues();
       setDefaultValues();
    }
}

public void initPanel()
{
    // Sets the client icon, loads the stored values and shows them.
    if(!bInit)
    {
       lblSubTitle.setIcon(getClientIcon());
       getValues();
       setDefaultValues();
    }
 }

@Override
public String getName()
{
  return "SetFCAuthModePanel";
}

/*  
*  Previous panel
*/
@Override
public String goBack()
{
    return "SetFCPropertyPanel";
}

/*
*  Save values before going to next panel    
*/
@Override
public String goNext()
{
   // `Integer.parseInt` throws `NumberFormatException` if a spinner's text is empty or not
   // numeric, and the exception leaves `goNext` before anything is stored.
   saveValues();

   //set result
   setAuthModeInfo(m_authMode, m_heartbeatInterval, m_heartbeatTimeout, m_handshakeTimeout, m_scsiTimeout, m_authenticationGracePeriod);

   // Without a data source there is no option check, so the wizard goes straight to
   // `AddClientPanel`.
   if (m_dataSource==null) {
       return "AddClientPanel";
   }            
   // For example, if the data source supports the VSA option, or the AS400 option, the next page
   // is `SetFCOptionPanel`; if it supports neither, the next page is `AddClientPanel`.
   return (m_dataSource.supportVSAOption() || m_dataSource.supportAS400Option()) ? "SetFCOptionPanel" : "AddClientPanel";
}

/*
* Set text for buttons
*/  
@Override
public String getText4Back()
{
  return WizardBaseStr.btnBack_text;
}

@Override
public String getText4Next()
{
  return WizardBaseStr.btnNext_text;
}

@Override
public String getText4Final()
{
  return WizardBaseStr.btnCancel_text;
}

/*  
* Call back action
*/
class panelAction implements ActionListener
{
   /**
    * Toggling the checkbox enables all five spinners when it is checked and disables them when it
    * is cleared.
    */
   public void actionPerformed(ActionEvent evt)
   {
      Object object = evt.getSource();
      
      if (object == chkboxAuthMode)
      {
         enableOptions( chkboxAuthMode.isSelected() );
      }

   }
}


/**
 * Changes only the spinners; the checkbox's own enabled state is handled by `enableAuthMode`.
 */
void enableOptions(boolean bEnable)
{
      numFldHeartbeatInterval.setEnabled(bEnable);
      numFldHeartbeatTimeout.setEnabled(bEnable);
      numFldHandshakeTimeout.setEnabled(bEnable);
      numFldSCSITimeout.setEnabled(bEnable);
      numFldAuthenticationGracePeriod.setEnabled(bEnable);
}

/**
 * Fills the staging fields from the data source through the accessors. Outside wizard mode every
 * timer becomes 0 and auth mode becomes false.
 */
void getValues()
{
   m_authMode = getAuthMode();
   m_heartbeatInterval = getHeartbeatInterval();
   m_heartbeatTimeout = getHeartbeatTimeout();
   m_handshakeTimeout = getHandshakeTimeout();
   m_scsiTimeout = getScsiTimeout();
   m_authenticationGracePeriod = getAuthenticationGracePeriod();
}

/**
 * The reverse of `setDefaultValues`: reads the checkbox and the spinner texts into the staging
 * fields.
 */
void saveValues()
{
    m_authMode = chkboxAuthMode.isSelected();
    m_heartbeatInterval = Integer.parseInt(numFldHeartbeatInterval.getText());
    m_heartbeatTimeout = Integer.parseInt(numFldHeartbeatTimeout.getText());
    m_handshakeTimeout = Integer.parseInt(numFldHandshakeTimeout.getText());
    m_scsiTimeout = Integer.parseInt(numFldSCSITimeout.getText());
    m_authenticationGracePeriod = Integer.parseInt(numFldAuthenticationGracePeriod.getText());
}

/**
 * Pushes the staging fields into the widgets, then syncs the spinners' enabled state with the
 * checkbox, because `setSelected` does not fire the action listener.
 */
void setDefaultValues()
{
   chkboxAuthMode.setSelected(m_authMode);
   numFldHeartbeatInterval.setText(String.valueOf(m_heartbeatInterval));
   numFldHeartbeatTimeout.setText(String.valueOf(m_heartbeatTimeout));
   numFldHandshakeTimeout.setText(String.valueOf(m_handshakeTimeout));
   numFldSCSITimeout.setText(String.valueOf(m_scsiTimeout));
   numFldAuthenticationGracePeriod.setText(String.valueOf(m_authenticationGracePeriod));

   enableOptions( chkboxAuthMode.isSelected() );
}

/**
 * Lays out one row in three columns: the caption in column 0, the spinner in column 1 with min,
 * max and max length set, and the unit label in column 2. The unit label spans the rest of the row
 * with weightx 1.0, so it takes the slack width and keeps the spinner narrow.
 */
int addDataEntry(JPanel pnlParent, JLabel lblTag, String strTag, FSJSpinner numFld, String value, int minValue, int maxValue, int maxLen,
                  JLabel lblTag2, String strTag2, int row)
{
   // add tag label  
   lblTag.setText(strTag);
   pnlParent.add(lblTag,
         new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
                                                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                    new Insets(4, 30, 0, 4), 0, 0));
   lblTag.setForeground(this.getInfoColor());
   lblTag.setFont(this.getInfoFont());
   lblTag.setOpaque(false);
                      
   // add data entry
   numFld.setText(value);
   numFld.setSize(new Dimension(DATAENTRY_WIDTH, DATAENTRY_HEIGHT));
   numFld.setMinValue(new Integer(minValue));
   numFld.setMaxValue(new Integer(maxValue));
   numFld.setMaxLen(maxLen);
   
   // The `ipadx` of `DATAENTRY_WIDTH` adds 30 pixels to the spinner's preferred width.
   pnlParent.add(numFld,
         new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, 
               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(4,  0, 0, 0), DATAENTRY_WIDTH, 0));
                     
   // add tag label 2
   lblTag2.setText(strTag2);
   // Only this constraint advances `row`; given row 3, all three components go on row 3 and the
   // method returns 4.
   pnlParent.add(lblTag2,
         new GridBagConstraints(2, row++, 0, 1, 1.0, 0.0, 
               GridBagConstraints.WEST, GridBagConstraints.NONE,
               new Insets(4, 4, 0, 0), 0, 0));
   lblTag2.setForeground(this.getInstructionColor());
   lblTag2.setFont(this.getInstructionFont());
   lblTag2.setOpaque(false);      
                     
   return row;
}

/**
 * In wizard mode, forwards the staging fields filled by `saveValues` to the data source; otherwise
 * nothing is stored.
 */
public void setAuthModeInfo(boolean bAuthMode, int heartbeatInterval, int heartbeatTimeout
                           , int handshakeTimeout, int scsiTimeout, int authenticationGracePeriod)
{
   if(bWizardMode) {
         m_dataSource.setAuthModeInfo(m_authMode, m_heartbeatInterval, m_heartbeatTimeout, m_handshakeTimeout, m_scsiTimeout, m_authenticationGracePeriod);
   }
}

/**
 * This and the timer accessors below share one pattern: delegate to the data source in wizard
 * mode, otherwise return false or 0.
 */
public boolean getAuthMode()
{
   if(bWizardMode) {
      return m_dataSource.getAuthMode();
   }
   return false;
}

public int getHeartbeatInterval()
{
   if(bWizardMode) {
      return m_dataSource.getHeartbeatInterval();
   }
   return 0;
}

public int getHeartbeatTimeout()
{
   if(bWizardMode) {
      return m_dataSource.getHeartbeatTimeout();
   }
   return 0;
}

public int getHandshakeTimeout()
{
   if(bWizardMode) {
      return m_dataSource.getHandshakeTimeout();
   }
   return 0;
}

public int getScsiTimeout()
{
   if(bWizardMode) {
      return m_dataSource.getScsiTimeout();
   }
   return 0;
}

public int getAuthenticationGracePeriod()
{
   if(bWizardMode) {
      return m_dataSource.getAuthenticationGracePeriod();
   }
   return 0;
}

/**
 * Clearing `bEnable` disables the checkbox and all spinners. Setting it re-enables the spinners
 * only if the checkbox is already checked: true with a cleared box leaves them disabled.
 */
public void enableAuthMode(boolean bEnable)
{
   chkboxAuthMode.setEnabled(bEnable);
   enableOptions( bEnable && chkboxAuthMode.isSelected() );
}

/**
 * Returns null outside wizard mode, so `initPanel` would then set no icon on the subtitle.
 */
public ImageIcon getClientIcon()
{
   if(bWizardMode) {
      return m_dataSource.getClientIcon();
   }
   return null;
}

}

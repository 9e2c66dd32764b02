/*
 * Drives a modal dialog that runs in one of five modes: adding a key, updating a key, reading a
 * key, setting a new password, or reading a password. Each constructor calls initParam, which
 * records the mode, titles and old-password state and then builds the window. The window is laid
 * out once with every component, and initComponents shows only the rows the current mode uses. The
 * OK button either checks the old password through KeyManager or runs the mode's process method.
 * That method sets m_isOkClicked and closes the dialog, and the caller then reads the
 * mode-specific getters.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.rpc.CreateISKeyRes;
import com.rennonix.ipsan.rpc.ISKey;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

public class KeyDialog extends FSJDialog
{
  static final int DEFAULT_MARGIN       = 20;
  static final int DEFAULT_TEXTWIDTH    = 100;

  static final int MAXLEN_KEYNAME       = 32;

  static final int MINLEN_SECRET_PHRASE = 25;
  static final int MAXLEN_SECRET_PHRASE = 32;

  /**
   * Bounds checked by validatePassword: a password must have between 10 and 16 characters
   * inclusive. MAXLEN_PASSWORD also sets the column count of the three password fields.
   */
  static final int MINLEN_PASSWORD      = 10;
  static final int MAXLEN_PASSWORD      = 16;

  static final int MAXLEN_PASSWORD_HINT = 32;

  /**
   * The action code chooses the titles, the visible rows, the branch OK takes, and which getters
   * return a value; the other modes' getters return null.
   */
  static final int ACTION_ADD_KEY      = 1;
  static final int ACTION_UPDATE_KEY   = 2;
  static final int ACTION_GET_KEY      = 3;
  static final int ACTION_NEW_PASSWORD = 4;
  static final int ACTION_GET_PASSWORD = 5;

  static final String AddKeyTitle          = XmlNodeStr.KeyDialog_AddKey_title; 
  static final String UpdateKeyTitle       = XmlNodeStr.KeyDialog_UpdateKey_title; 
  static final String GetKeyTitle          = XmlNodeStr.KeyDialog_GetKey_title; 
  static final String NewPasswordTitle     = XmlNodeStr.KeyDialog_NewPassword_title; 
  static final String GetPasswordTitle     = XmlNodeStr.KeyDialog_GetPassword_title; 

  static final String AddKeySubTitle      = XmlNodeStr.KeyDialog_AddKey_subtitle; 
  static final String UpdateKeySubTitle   = XmlNodeStr.KeyDialog_UpdateKey_subtitle; 
  static final String GetKeySubTitle      = XmlNodeStr.KeyDialog_GetKey_subtitle; 
  static final String NewPasswordSubTitle = XmlNodeStr.KeyDialog_NewPassword_subtitle; 
  static final String GetPasswordSubTitle = XmlNodeStr.KeyDialog_GetPassword_subtitle; 

  JPanel subTitlePanel = new JPanel();
  JLabel lblSubTitle = new JLabel();

  JPanel contentPanel = new JPanel();
  BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
  BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);

  JLabel lblKeyNameTag = new JLabel(XmlNodeStr.KeyName);
  FSTextField txtFldKeyName = new FSTextField(MAXLEN_KEYNAME);
  JLabel lblKeyName = new JLabel();

  JLabel lblOldPasswordTag = new JLabel(XmlNodeStr.OldPassword);
  /**
   * The JPasswordField int argument sets its width in columns, not a length limit.
   */
  JPasswordField txtFldOldPassword = new JPasswordField(MAXLEN_PASSWORD);
  JLabel lblOldPasswordHintTag = new JLabel(XmlNodeStr.PasswordHint_text);
  JLabel lblOldPasswordHint = new JLabel();

  JLabel lblSecretPhraseTag = new JLabel(XmlNodeStr.SecretPhrase);
  FSTextField txtFldSecretPhrase = new FSTextField(MAXLEN_SECRET_PHRASE);
  JTextArea txtAreaSecretPhrase = new JTextArea();

  JLabel lblPasswordTag = new JLabel(XmlNodeStr.NewPassword);
  JPasswordField txtFldPassword = new JPasswordField(MAXLEN_PASSWORD);
  JLabel lblConfirmPasswordTag = new JLabel(XmlNodeStr.ConfirmPassword);
  JPasswordField txtFldConfirmPassword = new JPasswordField(MAXLEN_PASSWORD);
  JLabel lblPasswordHintTag = new JLabel(XmlNodeStr.PasswordHint);
  FSTextField txtFldPasswordHint = new FSTextField(MAXLEN_PASSWORD_HINT);
  JTextArea txtAreaPasswordHint = new JTextArea();

  FSJButton btnOk = new FSJButton();
  FSJButton btnCancel = new FSJButton();

  String m_keyName = null;
  String m_strOldPassword = null;
  String m_strOldPasswordHint = null;
  /**
   * Set only in get-key and get-password modes; when true, the old-password hint is shown as soon
   * as the dialog opens rather than after a failed attempt.
   */
  boolean m_showOldPasswordHint = false;
  String m_strNewPassword = null;
  String m_strPasswordHint = null;

  int m_nAction       = ACTION_ADD_KEY;
  String m_strTitle    = AddKeyTitle;
  String m_strSubTitle = AddKeySubTitle;
  GuiSANBridge m_guisb = null;
  /**
   * Existing key names, used by getData to reject a duplicate name; only add and update mode
   * receive it.
   */
  Vector m_keyNames  = null;
  KeyManager.KeyInfo m_keyInfo = null;
  /**
   * The key being read or updated; in update mode processUpdateKey overwrites its fields in place
   * once the server accepts the change.
   */
  ISKey m_key = null;
  /**
   * While false, OK verifies the old password through validateOldPassword instead of running the
   * mode's process method; initComponents clears it for get-key mode and for update mode when no
   * key was accepted.
   */
  boolean m_isValidated = true;
  /**
   * When true, the new-password mode accepts empty password fields, because processNewPassword
   * passes !m_allowEmptyPwd to validatePassword.
   */
  boolean m_allowEmptyPwd = false;
  String  m_passwordTag = null;
  Dialog m_parentDlg = null;
  ImageIcon m_iconKey = Gallery.getImageIcon("key.gif");
  /**
   * Set only on a successful OK path; cancelling or closing the window leaves it false, and
   * several getters return null until it is set.
   */
  boolean m_isOkClicked = false;

  // Create an Add Secret Key Design
  public KeyDialog(Dialog parentDlg, GuiSANBridge guisb, Vector keyNames)
  {
    super(parentDlg);
    initParam(ACTION_ADD_KEY, parentDlg, guisb, keyNames, null, null, null, null, false);
  }

  // Create a Get Secret Key Design
  public KeyDialog(Dialog parentDlg, GuiSANBridge guisb, String keyName, String password, String passwordHint, boolean showHint)
  {
    super(parentDlg);
    initParam(ACTION_GET_KEY, parentDlg, guisb, null, keyName, password, passwordHint, null, showHint);
  }

  // Create an Update Secret Key Design
  public KeyDialog(Dialog parentDlg, GuiSANBridge guisb, Vector keyNames, String keyName, String strOldPassword, ISKey key, String oldPasswordHint)
  {
    super(parentDlg);
    // The passed key and old password are kept only if the password passes isValidPassword;
    // otherwise the dialog first asks for the old password and fetches the key itself.
    initParam(ACTION_UPDATE_KEY, parentDlg, guisb, keyNames, keyName, strOldPassword, oldPasswordHint, key, false);
  }

  // Create a New Password Design
  public KeyDialog(Dialog parentDlg, GuiSANBridge guisb, String password, String passwordHint)
  {
    this(parentDlg, guisb, false, password, passwordHint, null);
  }

  public KeyDialog(Dialog parentDlg, GuiSANBridge guisb, boolean allowEmptyPwd, String password, String passwordHint, String passwordTag)
  {
    super(parentDlg);
    initParam(ACTION_NEW_PASSWORD, parentDlg, guisb, null, null, null, null, null, false);
    // The password and hint are read only by the OK handler and the getters, so assigning them
    // after initParam is enough. The label text is applied here, since the layout is already
    // built. If the dialog is cancelled, getNewPassword and getPasswordHint return these
    // constructor values.
    m_strNewPassword = password;
    m_strPasswordHint = (isValidStr(passwordHint) ? passwordHint : "");
    m_allowEmptyPwd = allowEmptyPwd;
    m_passwordTag = passwordTag;
    if (m_passwordTag != null) lblPasswordTag.setText(m_passwordTag);
  }

  // Create a Get Password Design
  public KeyDialog(Dialog parentDlg, GuiSANBridge guisb, String password, String passwordHint, boolean showHint)
  {
    super(parentDlg);
    initParam(ACTION_GET_PASSWORD, parentDlg, guisb, null, null, password, passwordHint, null, showHint);
  }

  /**
   * Common setup for every constructor. It must finish assigning mode state before initKeyDialog,
   * because the layout, default values and visible rows all read these fields.
   */
  void initParam(int action, Dialog parentDlg, GuiSANBridge guisb, Vector keyNames, String keyName, String strOldPassword, String strOldPasswordHint, ISKey key, boolean showHint)
  {
    m_nAction = action;
    m_parentDlg = parentDlg;
    m_guisb = guisb;
    m_keyNames = keyNames;
    m_keyName = keyName;
    switch (m_nAction)
    {
      case ACTION_ADD_KEY:
        m_strTitle = AddKeyTitle;
        m_strSubTitle = AddKeySubTitle;
        break;
      case ACTION_UPDATE_KEY:
        m_strTitle = UpdateKeyTitle;
        m_strSubTitle = GetKeySubTitle;
        break;
      case ACTION_GET_KEY:
        m_strTitle = GetKeyTitle;
        m_strSubTitle = GetKeySubTitle;
        break;
      case ACTION_NEW_PASSWORD:
        m_strTitle = NewPasswordTitle;
        m_strSubTitle = NewPasswordSubTitle;
        break;
      case ACTION_GET_PASSWORD:
        m_strTitle = GetPasswordTitle;
        m_strSubTitle = GetPasswordSubTitle;
        break;
      default:
        break;
    }

    if (m_nAction == ACTION_UPDATE_KEY)
    {
      // Both a key and an accepted old password are needed to skip the verification step. With
      // either one missing, only the hint is kept, so it can be offered after a wrong password.
      if (key != null && isValidPassword(strOldPassword))
      {
        m_strOldPassword = strOldPassword;
        m_key = key;
        m_strSubTitle = UpdateKeySubTitle;
      }
      else
      {
        m_strOldPasswordHint = strOldPasswordHint;
      }
    }
    // Both read modes keep the expected password and hint; processGetPassword later overwrites
    // m_strOldPassword with what the user types.
    if (m_nAction == ACTION_GET_KEY || m_nAction == ACTION_GET_PASSWORD)
    {
      m_strOldPassword = strOldPassword;
      m_strOldPasswordHint = strOldPasswordHint;
      m_showOldPasswordHint = showHint;
    }

    // Layout is built last because it reads m_strTitle, m_strSubTitle, m_keyName and m_key set
    // above.
    initKeyDialog();
  }

  /**
   * <P>
   * Initializes a Key dialog
   * </P>
   */
  void initKeyDialog()
  {
    // The dialog is created modal, so show() blocks the caller until endDialog disposes it.
    setResizable(true);
    setModal(true);
    setTitle(m_strTitle);
    getContentPane().setLayout(new BorderLayout());
    setVisible(false);

    // Sub Title Panel
    subTitlePanel.setOpaque(false);
    subTitlePanel.setBorder(null);
    subTitlePanel.setLayout(new GridBagLayout());

    lblSubTitle.setText(m_strSubTitle);
    lblSubTitle.setIcon(m_iconKey);
    lblSubTitle.setFont(ConsoleFontTable.Dialog_Bold_12);
    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the subtitle spans the whole row.
    subTitlePanel.add(lblSubTitle, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));

    getContentPane().add("North", subTitlePanel);

    // The local panel shadows the contentPanel field; its overridden getInsets keeps a fixed
    // 5-pixel inner margin on all sides.
    JPanel contentPanel = new JPanel()
    {
      public Insets getInsets()
      {
        return new Insets(5,5,5,5);
      }
    };
    contentPanel.setOpaque(false);
    contentPanel.setBorder(BorderFactory.createEtchedBorder());
    contentPanel.setLayout(new GridBagLayout());

    // Each row puts a bold tag in column 0 and its editor in column 1, and row advances on the
    // second add. That gives nine rows: name, old password, old hint, secret phrase, phrase help,
    // new password, confirm, hint, hint help.
    int row = 0;
    contentPanel.add(lblKeyNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, DEFAULT_MARGIN, 0, 0), 0, 0));
    lblKeyNameTag.setFont(ConsoleFontTable.Dialog_Bold_12);

    // The name label and the name text field share the same cell; initComponents and
    // setUpdateAllowed make sure only one is visible at a time.
    contentPanel.add(lblKeyName, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 5, 0, DEFAULT_MARGIN), 0, 0));
    contentPanel.add(txtFldKeyName, new GridBagConstraints(1, row++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, DEFAULT_MARGIN), DEFAULT_TEXTWIDTH, 0));

    contentPanel.add(lblOldPasswordTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, DEFAULT_MARGIN, 10, 0), 0, 0));
    lblOldPasswordTag.setFont(ConsoleFontTable.Dialog_Bold_12);

    contentPanel.add(txtFldOldPassword, new GridBagConstraints(1, row++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(15, 5, 10, DEFAULT_MARGIN), DEFAULT_TEXTWIDTH, 0));

    contentPanel.add(lblOldPasswordHintTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, DEFAULT_MARGIN, 8, 0), 0, 0));
    lblOldPasswordHintTag.setFont(ConsoleFontTable.Dialog_Bold_12);
    contentPanel.add(lblOldPasswordHint, new GridBagConstraints(1, row++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 8, DEFAULT_MARGIN), DEFAULT_TEXTWIDTH, 0));

    // Add Key only 
    contentPanel.add(lblSecretPhraseTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, DEFAULT_MARGIN, 0, 0), 0, 0));
    lblSecretPhraseTag.setFont(ConsoleFontTable.Dialog_Bold_12);

    contentPanel.add(txtFldSecretPhrase, new GridBagConstraints(1, row++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 5, 0, DEFAULT_MARGIN), DEFAULT_TEXTWIDTH, 0));

    Util.setTextAreaProperties(txtAreaSecretPhrase, XmlNodeStr.SecretPhraseDesc_text, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor());

    // gridwidth 0 (REMAINDER) with weighty 1.0 lets the help text take the rest of the row and any
    // extra height.
    contentPanel.add(txtAreaSecretPhrase, new GridBagConstraints(1, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, DEFAULT_MARGIN), 0, 0));

    // m_passwordTag is still null here on every constructor path, which is why the new-password
    // constructor applies the label again after initParam.
    if (m_passwordTag != null) lblPasswordTag.setText(m_passwordTag);
    contentPanel.add(lblPasswordTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, DEFAULT_MARGIN, 0, 0), 0, 0));
    lblPasswordTag.setFont(ConsoleFontTable.Dialog_Bold_12);

    contentPanel.add(txtFldPassword, new GridBagConstraints(1, row++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 5, 0, DEFAULT_MARGIN), DEFAULT_TEXTWIDTH, 0));

    contentPanel.add(lblConfirmPasswordTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, DEFAULT_MARGIN, 0, 0), 0, 0));
    lblConfirmPasswordTag.setFont(ConsoleFontTable.Dialog_Bold_12);

    contentPanel.add(txtFldConfirmPassword, new GridBagConstraints(1, row++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 5, 0, DEFAULT_MARGIN), DEFAULT_TEXTWIDTH, 0));

    contentPanel.add(lblPasswordHintTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, DEFAULT_MARGIN, 0, 0), 0, 0));
    lblPasswordHintTag.setFont(ConsoleFontTable.Dialog_Bold_12);

    contentPanel.add(txtFldPasswordHint, new GridBagConstraints(1, row++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 5, 0, DEFAULT_MARGIN), DEFAULT_TEXTWIDTH, 0));

    Util.setTextAreaProperties(txtAreaPasswordHint, XmlNodeStr.PasswordHintDesc_text, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor());

    contentPanel.add(txtAreaPasswordHint, new GridBagConstraints(1, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 10, DEFAULT_MARGIN), 0, 0));

    getContentPane().add("Center", contentPanel);

    //Add Button Panel
    JPanel buttonPanel = new JPanel();
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
    GridBagLayout gbl = new GridBagLayout();
    buttonPanel.setLayout(gbl);
    buttonPanel.setOpaque(false);

    btnOk.setSelected(true);
    btnOk.setBorder(bevelBorderRaised);
    btnOk.setText(XmlNodeStr.btnOk_text);
    // The mnemonic is the first character of the localized button text, so the shortcut follows
    // the translation.
    btnOk.setMnemonic((int) XmlNodeStr.btnOk_text.charAt(0));
    // An ipadx of DEFAULT_MARGIN widens the button by 20 pixels.
    buttonPanel.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), DEFAULT_MARGIN, 0));

    btnCancel.setBorder(bevelBorderRaised);
    btnCancel.setText(XmlNodeStr.btnCancel_text);
    btnCancel.setMnemonic((int) XmlNodeStr.btnCancel_text.charAt(0));
    buttonPanel.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, DEFAULT_MARGIN), DEFAULT_MARGIN, 0));

    getContentPane().add("South", buttonPanel);

    //Add Listener
    DlgWindow dlgWindow = new DlgWindow();
    addWindowListener(dlgWindow);

    DlgAction dlgAction = new DlgAction();
    btnOk.addActionListener(dlgAction);
    btnCancel.addActionListener(dlgAction);

    // Default values and row visibility must be set after every component is added; pack then
    // sizes the window to only the visible rows.
    setDefaultValues();
    pack();
  }

  /**
   * Closing the window through its frame is treated exactly like Cancel, so results are cleared
   * and m_isOkClicked stays false.
   */
  class DlgWindow extends WindowAdapter {
    public void windowClosing(WindowEvent event) {
      Object object = event.getSource();
      if (object == KeyDialog.this)
        btnCancel_actionPerformed(null);
    }
  }

  /**
   * Hides and releases the dialog, which makes the modal show() return to the caller; any
   * exception from either call is ignored.
   */
  void endDialog()
  {
    try
    {
      setVisible(false);
      dispose();
    }
    catch (Exception ex){}
  }

  class DlgAction implements ActionListener {
    public void actionPerformed(ActionEvent event) {
      Object object = event.getSource();
      if (object == btnCancel)
        btnCancel_actionPerformed(event);
      else if (object == btnOk)
      {   
        // In get-key mode, and in update mode before the key is fetched, OK checks the old
        // password; after that check passes, OK goes to the normal handler.
        if (m_isValidated) btnOk_actionPerformed(event);
        else {
          validateOldPassword();
        }
      }
    }
  }

  /**
   * Offers the stored hint at most while it is hidden. It returns true whenever a hint existed to
   * offer, whatever the answer, so callers can skip their own error message; it returns false if
   * there is no hint or it is already shown.
   */
  boolean askOldPasswordHint()
  {
    if (isValidStr(m_strOldPasswordHint) && !lblOldPasswordHint.isVisible())
    {
      int reply = JOptionPane.showConfirmDialog(this, XmlNodeStr.InvalidPassword_showHint, m_strTitle, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
      if (reply == JOptionPane.YES_OPTION)
      {
        lblOldPasswordHintTag.setVisible(true);
        lblOldPasswordHint.setText(m_strOldPasswordHint);
        lblOldPasswordHint.setVisible(true);
        // The repack is queued so the newly visible hint row is measured after the confirm dialog
        // has closed.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            pack();
          }
        });
      }
      return true;
    }
    return false;
  }

  /**
   * Asks KeyManager to fetch the key named m_keyName with the typed password; a null result means
   * the password was rejected, and the user is then offered the hint.
   */
  void validateOldPassword()
  {
    ISKey key = KeyManager.processGetKey(this, m_strTitle, m_guisb, txtFldOldPassword, m_keyName, XmlNodeStr.UpdateKeyError_InvalidPassword_text);
    if (key == null)
    {
      askOldPasswordHint();
      return;
    }

    m_key = key;
    char [] chPassword = txtFldOldPassword.getPassword();
    // The password is stored trimmed, so surrounding spaces typed by the user are not kept.
    m_strOldPassword = (new String(chPassword)).trim();

    // Get-key mode ends here with a result; update mode stays open and turns into the edit form.
    if (m_nAction == ACTION_GET_KEY)
    {
      m_isValidated = true;
      m_isOkClicked = true;
      endDialog();
    }
    else
    {
      // The edit form shows more rows, so the window must be repacked; this is queued to run after
      // the current OK event finishes.
      setUpdateAllowed();
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          pack();
          pack();
        }
      });
    }
  }

  /**
   * Clears every result field so getOldPassword, getISKey and getKeyInfo return null after a
   * cancel.
   */
  void btnCancel_actionPerformed(ActionEvent event)
  {
    m_strOldPassword = null;
    m_key = null;
    m_keyInfo = null;
    endDialog();
  }

  /**
   * Get-key mode has no case because its OK press always goes through validateOldPassword, which
   * closes the dialog itself.
   */
  void btnOk_actionPerformed(ActionEvent event)
  {
    switch (m_nAction)
    {
      case ACTION_ADD_KEY:
        processAddKey();
        break;
      case ACTION_UPDATE_KEY:
        processUpdateKey();
        break;
      case ACTION_NEW_PASSWORD:
        processNewPassword();
        break;
      case ACTION_GET_PASSWORD:
        processGetPassword();
        break;
      default:
        break;
    }
  }

  /**
   * With validate true, both fields must hold 10 to 16 characters and match. With validate false,
   * a field is length-checked only if isValidStr accepts it, and the match is required only if
   * either one is filled. For example, a 9-character new password fails the first check, while two
   * empty fields pass when validate is false.
   */
  boolean validatePassword(boolean validate)
  {
    // password; empty fields are accepted when validation is off
    String strPassword = getPasswordString(txtFldPassword);
    String strConfirmPassword = getPasswordString(txtFldConfirmPassword);

    if ((validate || isValidStr(strPassword)) && (strPassword.length() > MAXLEN_PASSWORD || strPassword.length() < MINLEN_PASSWORD))
    {
      JOptionPane.showMessageDialog(this, XmlNodeStr.PasswordBetween10and16_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
      txtFldPassword.requestFocus();
      return false;
    }

    if ((validate || isValidStr(strConfirmPassword)) && (strConfirmPassword.length() > MAXLEN_PASSWORD || strConfirmPassword.length() < MINLEN_PASSWORD))
    {
      JOptionPane.showMessageDialog(this, XmlNodeStr.ConfirmPasswordBetween10and16_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
      txtFldConfirmPassword.requestFocus();
      return false;
    }

    // The mismatch message puts focus back on the first password field, not on the confirm field.
    if (validate || isValidStr(strPassword) || isValidStr(strConfirmPassword))
    {
      if (!isSameText(strPassword, strConfirmPassword))
      {
        JOptionPane.showMessageDialog(this, XmlNodeStr.PasswordsMismatch_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
        txtFldPassword.requestFocus();
        return false;
      }
    }
    return true;
  }

  /**
   * Reads every field trimmed and builds the KeyInfo before validating it. The checks run in order
   * — blank name, duplicate name, secret phrase, passwords — and the first failure shows a
   * message, focuses the field and returns null.
   */
  KeyManager.KeyInfo getData(boolean validate)
  {
    // name
    String strKeyName = txtFldKeyName.getText().trim();

    // secretPhrase:
    String strSecretPhrase = txtFldSecretPhrase.getText().trim();

    // password:
    String strPassword = getPasswordString(txtFldPassword);
    getPasswordString(txtFldConfirmPassword);

    // password-Hint:
    String strPasswordHint = txtFldPasswordHint.getText().trim();

    // A secret phrase that isValidStr rejects is stored as an empty string.
    KeyManager.KeyInfo keyInfo = new KeyManager.KeyInfo(strKeyName, isValidStr(strSecretPhrase) ? strSecretPhrase : "", strPassword, strPasswordHint);

    if (validate && !isValidStr(strKeyName))
    {
      JOptionPane.showMessageDialog(this, XmlNodeStr.blank_KeyName_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
      txtFldKeyName.requestFocus();
      return null;
    }

    // With validate false, as in update mode, the blank-name, duplicate and secret-phrase checks
    // are all skipped.
    if (validate && KeyManager.isDuplicateKeyName(m_keyNames, strKeyName))
    {
      JOptionPane.showMessageDialog(this, Util.formatMessage(XmlNodeStr.Duplicate_KeyName_text, strKeyName, "\t"), m_strTitle, JOptionPane.ERROR_MESSAGE);
      txtFldKeyName.requestFocus();
      return null;
    }

    if (validate && !KeyManager.isValidSecretPhrase(strSecretPhrase))
    {
      JOptionPane.showMessageDialog(this, XmlNodeStr.invalid_SecretPhrase_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
      txtFldSecretPhrase.requestFocus();
      return null;
    }

    if (!validatePassword(validate)) {
      return null;
    }
    return keyInfo;
  }

  /**
   * Validates everything, then creates the key on the server through addKeyRPC.
   */
  void processAddKey()
  {
    KeyManager.KeyInfo keyInfo = getData(true);
    if (keyInfo == null)  return;

    CreateISKeyRes res = KeyManager.addKeyRPC(this, m_guisb, keyInfo);
    // Only msgCode 0 counts as success; any other code leaves the dialog open with the user's
    // input intact.
    if (res.msgCode == 0)
    {
      m_keyInfo = keyInfo;
      m_key = new ISKey(keyInfo.keyName, keyInfo.password, KeyManager.safeStr(keyInfo.passwordHint));
      m_isOkClicked = true;
      endDialog();
    }
  }

  /**
   * Runs after the old password has been verified. It builds the updated key from the edited
   * fields, falling back to the current values, and sends it with the old name and password.
   */
  void processUpdateKey()
  {
    // a key that is in use cannot be renamed
    if (!m_keyName.equals(txtFldKeyName.getText().trim()) && KeyManager.showKeyInUseMessage(this, m_guisb, m_keyName, XmlNodeStr.UpdateKeyError_KeyInUse, XmlNodeStr.UpdateKeyError_KeyInUse_text)) return;

    // Passwords are checked only if typed in, and the name and phrase checks are skipped.
    KeyManager.KeyInfo keyInfo = getData(false);
    if (keyInfo == null) return;

    // When nothing changed, the dialog closes without setting m_isOkClicked, so getISKey returns
    // null.
    if (isKeyInfoChanged(keyInfo))
    {
      // Name: if it is unchanged per isSameText, the stored key's name is kept; otherwise the new
      // one is used. Password: the new one if isValidPassword accepts it, else the old one. Hint:
      // the new one if non-empty, else the stored hint.
      ISKey key = new ISKey(isSameText(m_keyName, keyInfo.keyName) ? m_key.keyName : keyInfo.keyName, isValidPassword(keyInfo.password) ? keyInfo.password : m_strOldPassword, isValidStr(keyInfo.passwordHint) ? keyInfo.passwordHint : m_key.passwordHint);

      int ret = KeyManager.updateKeyRPC(this, m_guisb, m_keyName, m_strOldPassword, key);
      // A non-zero result from updateKeyRPC keeps the dialog open and leaves m_key unchanged.
      if (ret != 0)  return;
      // m_key is updated in place, so an ISKey passed to the update constructor reflects the
      // change too.
      m_key.keyName = key.keyName;
      m_key.password = key.password;
      m_key.passwordHint = key.passwordHint;
      m_isOkClicked = true;
    }
    // Reached both after a successful update and when nothing changed.
    endDialog();
  }

  /**
   * Stores the entered password and trimmed hint only after validation passes; when
   * m_allowEmptyPwd is true, two empty fields are accepted.
   */
  void processNewPassword()
  {
    if (validatePassword(!m_allowEmptyPwd))
    {
      m_strNewPassword = getPasswordString(txtFldPassword);
      m_strPasswordHint = txtFldPasswordHint.getText().trim();
      m_isOkClicked = true;
      endDialog();
    }
  }

  /**
   * An empty entry is accepted and returned. A non-empty entry must pass isValidPassword, and if
   * it fails the hint is offered or an error is shown.
   */
  void processGetPassword()
  {
    String strPassword = getPasswordString(txtFldOldPassword);
    if (isValidStr(strPassword) && !isValidPassword(strPassword))
    {
      // An error message is shown only when no hint was offered, that is, when there is no hint or
      // it is already visible.
      if (!askOldPasswordHint()) JOptionPane.showMessageDialog(this, XmlNodeStr.InvalidPassword_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
      txtFldOldPassword.requestFocus();
      return;
    }

    m_strOldPassword = strPassword;
    m_isOkClicked = true;
    endDialog();
  }

  /**
   * Without a bridge the dialog is never shown and the caller gets no result.
   */
  public void show()
  {
    if (m_guisb == null)  return;
    Util.centerWindow(m_parentDlg, this);
    // Since super.show() blocks for a modal dialog, this queued pack runs on the event thread
    // while the dialog is already on screen.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        pack();
      }
    });
    super.show();
  }

  /**
   * These four helpers only delegate to KeyManager, so all password and string rules live there.
   */
  String getPasswordString(JPasswordField txtFldPwd)
  {
    return KeyManager.getPasswordString(txtFldPwd);
  }

  boolean isValidPassword(String strPassword)
  {
    return KeyManager.isValidPassword(strPassword);
  }

  boolean isValidStr(String value)
  {
    return KeyManager.isValidStr(value);
  }

  boolean isSameText(String text1, String text2)
  {
    return KeyManager.isSameText(text1, text2);
  }

  /**
   * The ternaries group as A ? false : (B ? true : false). The result is false when the old
   * password is unverified or there is no key; otherwise it is true if the name or hint differs,
   * or if isValidPassword accepts the new password.
   */
  boolean isKeyInfoChanged(KeyManager.KeyInfo keyInfo)
  {
    return !m_isValidated || m_key == null ? false : !isSameText(keyInfo.keyName, m_key.keyName) || !isSameText(keyInfo.passwordHint, m_key.passwordHint) || isValidPassword(keyInfo.password) ? true : false;
  }

  /**
   * Used as a reset before each mode enables just its own rows.
   */
  void setAllComponentsVisible(boolean bVisible)
  {
    lblKeyNameTag.setVisible(bVisible);
    txtFldKeyName.setVisible(bVisible);
    lblKeyName.setVisible(bVisible);

    lblOldPasswordTag.setVisible(bVisible);
    txtFldOldPassword.setVisible(bVisible);

    lblOldPasswordHintTag.setVisible(bVisible);
    lblOldPasswordHint.setVisible(bVisible);

    lblSecretPhraseTag.setVisible(bVisible);
    txtFldSecretPhrase.setVisible(bVisible);
    txtAreaSecretPhrase.setVisible(bVisible);

    lblPasswordTag.setVisible(bVisible);
    txtFldPassword.setVisible(bVisible);
    lblConfirmPasswordTag.setVisible(bVisible);
    txtFldConfirmPassword.setVisible(bVisible);

    lblPasswordHintTag.setVisible(bVisible);
    txtFldPasswordHint.setVisible(bVisible);
    txtAreaPasswordHint.setVisible(bVisible);
  }

  /**
   * Sets the rows for the current mode; bAllowed means update mode already holds a verified key.
   */
  void initComponents(boolean bAllowed)
  {
    if (m_nAction == ACTION_ADD_KEY)
    {
      setAllComponentsVisible(true);

      lblKeyName.setVisible(false);
      lblOldPasswordTag.setVisible(false);
      txtFldOldPassword.setVisible(false);
      lblOldPasswordHintTag.setVisible(false);
      lblOldPasswordHint.setVisible(false);
    }
    else if (m_nAction == ACTION_GET_KEY || m_nAction == ACTION_GET_PASSWORD || m_nAction == ACTION_UPDATE_KEY && !bAllowed)
    {
      // Since && binds tighter than ||, update mode takes this branch only when no key has been
      // verified yet.
      setAllComponentsVisible(false);

      lblKeyNameTag.setVisible(m_nAction == ACTION_GET_KEY || m_nAction == ACTION_UPDATE_KEY);
      lblKeyName.setVisible(m_nAction == ACTION_GET_KEY || m_nAction == ACTION_UPDATE_KEY);
      lblOldPasswordTag.setVisible(true);
      txtFldOldPassword.setVisible(true);
      lblOldPasswordHintTag.setVisible(m_showOldPasswordHint);
      lblOldPasswordHint.setVisible(m_showOldPasswordHint);
      if (m_showOldPasswordHint) lblOldPasswordHint.setText(m_strOldPasswordHint);

      // Get-password mode leaves m_isValidated true, so its OK goes straight to
      // processGetPassword.
      if (m_nAction != ACTION_GET_PASSWORD) m_isValidated = false;
    }
    else if (m_nAction == ACTION_NEW_PASSWORD)
    {
      // Only the new password, confirm and hint rows remain; the name and old-password rows stay
      // hidden.
      setAllComponentsVisible(false);
      // password
      lblPasswordTag.setVisible(true);
      txtFldPassword.setVisible(true);
      txtFldPassword.setEnabled(true);
      lblConfirmPasswordTag.setVisible(true);

      txtFldConfirmPassword.setVisible(true);
      txtFldConfirmPassword.setEnabled(true);

      // password-Hint
      lblPasswordHintTag.setVisible(true);
      txtFldPasswordHint.setVisible(true);
      txtAreaPasswordHint.setVisible(true);
    }

    // Update mode with a verified key goes straight to the edit form.
    if (m_nAction == ACTION_UPDATE_KEY && bAllowed) setUpdateAllowed();
  }

  /**
   * Shows the old-password hint row with the given text; unlike askOldPasswordHint, it neither
   * asks first nor repacks.
   */
  void showPasswordHint(String hint)
  {
    lblOldPasswordHintTag.setVisible(true); 
    lblOldPasswordHint.setVisible(true);
    lblOldPasswordHint.setText(hint);
  }

  // Switches the dialog to editing the validated key
  void setUpdateAllowed()
  {
    // Reveals every row and then hides the ones that do not apply to editing.
    setAllComponentsVisible(true);
    // secret phrase cannot be updated
    lblSecretPhraseTag.setVisible(false);
    txtFldSecretPhrase.setVisible(false);
    txtAreaSecretPhrase.setVisible(false);

    // name is edited in the text field
    lblKeyName.setVisible(false);

    // old password is already validated
    lblOldPasswordTag.setVisible(false);
    txtFldOldPassword.setVisible(false);
    lblOldPasswordHintTag.setVisible(false);
    lblOldPasswordHint.setVisible(false);

    m_isValidated = true;
    // The hint field starts with the stored hint, so an untouched hint is sent back unchanged.
    txtFldPasswordHint.setText(isValidStr(m_key.passwordHint) ? m_key.passwordHint : "");

    // prefill new password fields with the old password
    txtFldPassword.setText(m_strOldPassword);
    txtFldConfirmPassword.setText(m_strOldPassword);

    // The key name is appended to the window title, for example a name vol1 gives the title
    // followed by " [ vol1 ]".
    m_strTitle = m_strTitle + " [ " + m_keyName + " ]";
    this.setTitle(m_strTitle);

    m_strSubTitle = UpdateKeySubTitle;
    lblSubTitle.setText(m_strSubTitle);
  }

  /**
   * Resets the editors, filling the name from m_keyName and the hint from m_key, and then chooses
   * the visible rows.
   */
  void setDefaultValues()
  {
    // name
    lblKeyName.setText(m_keyName != null ? m_keyName : "");
    txtFldKeyName.setText(m_keyName != null ? m_keyName : "");

    // oldpassword
    txtFldOldPassword.setText("");

    // secretPhrase:
    txtFldSecretPhrase.setText("");

    // password:
    txtFldPassword.setText("");
    txtFldConfirmPassword.setText("");

    // password-Hint:
    txtFldPasswordHint.setText(m_key != null ? m_key.passwordHint : "");

    // m_key is non-null here only when initParam accepted a key together with a valid old
    // password.
    initComponents(m_nAction == ACTION_UPDATE_KEY && m_key != null);
  }

  public final boolean isOkClicked()
  {
    return m_isOkClicked;
  }

  /**
   * Returns null in add and update modes; otherwise it returns the verified or typed password, or
   * null after a cancel.
   */
  public final String getOldPassword() 
  {
    return (m_nAction != ACTION_GET_KEY && m_nAction != ACTION_NEW_PASSWORD && m_nAction != ACTION_GET_PASSWORD) ? null : m_strOldPassword;
  }

  /**
   * Returns null outside new-password mode.
   */
  public final String getNewPassword() 
  {
    return m_nAction == ACTION_NEW_PASSWORD ? m_strNewPassword : null;
  }

  public final String getPasswordHint() 
  {
    return m_nAction == ACTION_NEW_PASSWORD ? m_strPasswordHint : null;
  }

  /**
   * Returns a value only after a key was successfully added; every other mode or a cancel gives
   * null.
   */
  public final KeyManager.KeyInfo getKeyInfo() 
  {
    return m_nAction == ACTION_ADD_KEY && m_isOkClicked ? m_keyInfo : null;
  }

  /**
   * Returns the added, fetched or updated key only when OK completed after the old password was
   * verified; an update with no changes returns null.
   */
  public final ISKey getISKey()
  {
    return (m_nAction == ACTION_UPDATE_KEY || m_nAction == ACTION_GET_KEY || m_nAction == ACTION_ADD_KEY) && m_isValidated && m_isOkClicked ? m_key : null;
  }
}

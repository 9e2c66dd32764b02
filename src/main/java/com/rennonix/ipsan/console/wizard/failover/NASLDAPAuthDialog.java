/*
 * Modal dialog that collects an LDAP user name and a password that must be typed twice. The
 * constructor builds the controls through initUI, then wires the buttons. OK compares the two
 * password fields: on a mismatch it warns and returns focus to the confirm field, and on a match
 * it clears the cancel flag and hides the dialog. Cancel and the window close button only hide it,
 * so isCanceled then reports true. The field values stay readable through the getters after the
 * dialog is hidden.
 */
package com.rennonix.ipsan.console.wizard.failover;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.nasinitial.NasInitialStr;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

public class NASLDAPAuthDialog extends FSJDialog
{
  
  private int wid = 400;
  private int hgt = 350;
  
  private FSJButton btnOk = new FSJButton(XmlNodeStr.btnOk_text);
  private FSJButton btnCancel = new FSJButton(XmlNodeStr.btnCancel_text);
  /**
   * Starts true, and only a successful OK sets it false, so every other way of closing reports
   * cancellation.
   */
  boolean m_isCanceled = true;

  JTextField txtUser = new JTextField();
  JPasswordField txtPassword = new JPasswordField();
  JPasswordField txtConfirmPassword = new JPasswordField();
  
  public NASLDAPAuthDialog(Dialog owner)
  {
    super(owner, FailOverWizardStr.NASLDAPAuthDialog_DialogTitle, true);

    initUI();
    getRootPane().setDefaultButton(this.btnOk);
    
    btnOk.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // The two char arrays are compared as strings. Two empty fields are equal, so an empty
        // password is accepted.
        if (!String.copyValueOf(txtPassword.getPassword()).equals(String.copyValueOf(txtConfirmPassword.getPassword())))
        {
          JOptionPane.showMessageDialog(NASLDAPAuthDialog.this, NasInitialStr.ADU_MismatchedPasswd, NasInitialStr.DialogTitle, JOptionPane.WARNING_MESSAGE);
          txtConfirmPassword.requestFocus();
          return;
        }
        
        // The flag is set before hiding, so it is already false by the time setVisible returns.
        m_isCanceled = false;
        setVisible(false);
      }
    });

    btnCancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        setVisible(false);
      }
    });

    pack();
    // This replaces the packed size with the fixed 400 by 350 from wid and hgt.
    setSize(wid, hgt);
    Util.centerWindow(owner, this);

    getRootPane().setDefaultButton(this.btnOk);
    // Hiding rather than disposing keeps the text fields intact, so the getters still return what
    // was typed. The cancel flag stays true.
    setDefaultCloseOperation(HIDE_ON_CLOSE);    
  }
  
  private void initUI()
  {
    GridBagLayout gb = new GridBagLayout();

    JPanel panelCenter = new JPanel()
    {
      public Insets getInsets()
      {
        return new Insets(10, 5, 10, 5);
      }
    };
    
    JTextArea m_txtDescription = new JTextArea();
    GBUtil.addControl(panelCenter, gb, m_txtDescription, 0, 0, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10));
    setTextAreaProperties(m_txtDescription, FailOverWizardStr.NASLDAPAuthDialog_Description);

    JLabel lblUser = new JLabel(NasInitialStr.LDAPDomain_User);
    GBUtil.addControl(panelCenter, gb, lblUser, 0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(20, 20, 0, 0));
    GBUtil.addControl(panelCenter, gb, txtUser, 1, 1, 1, 1, 0.5, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(20, 10, 0, 20));

    JLabel lblPassword = new JLabel(NasInitialStr.LDAPDomain_Password);
    GBUtil.addControl(panelCenter, gb, lblPassword, 0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 20, 0, 0));
    GBUtil.addControl(panelCenter, gb, txtPassword, 1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 20));

    JLabel lblConfirmPasswd = new JLabel(NasInitialStr.LDAPDomain_ConfirmPasswd);
    GBUtil.addControl(panelCenter, gb, lblConfirmPasswd, 0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 20, 0, 0));
    GBUtil.addControl(panelCenter, gb, txtConfirmPassword, 1, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 20));

    JTextArea txtDummy = new JTextArea();
    // Empty filler that fills both ways and takes the leftover space, which keeps the input rows
    // at the top of the panel.
    GBUtil.addControl(panelCenter, gb, txtDummy, 0, 4, 0, 0, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, null);
    setTextAreaProperties(txtDummy, "");

    panelCenter.setBorder(new BevelBorder(BevelBorder.RAISED));
    panelCenter.setLayout(gb);
    getContentPane().add(panelCenter, BorderLayout.CENTER);

    JPanel panelSouth = new JPanel()
    {
      public Insets getInsets()
      {
        return new Insets(15, 0, 15, 0);
      }
    };
    panelSouth.setLayout(gb);

    btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
    // The mnemonic is the first character of the button text, so empty text would throw
    // StringIndexOutOfBoundsException.
    btnOk.setMnemonic(XmlNodeStr.btnOk_text.charAt(0));
    GBUtil.addControl(panelSouth, gb, btnOk, 0, 0, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));

    btnCancel.setBorder(new BevelBorder(BevelBorder.RAISED));
    btnCancel.setMnemonic(XmlNodeStr.btnCancel_text.charAt(0));
    GBUtil.addControl(panelSouth, gb, btnCancel, 1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 20));
    getContentPane().add(panelSouth, BorderLayout.SOUTH);
  }

  /**
   * Makes a text area look like a wrapping label. It is disabled and not editable, so it cannot
   * take focus or input. Its disabled and selection colours are forced to black so the text is not
   * greyed out. It is transparent so the panel background shows through.
   */
  private void setTextAreaProperties(JTextArea area, String text)
  {
    area.setText(text);
    area.setForeground(Color.black);
    area.setEditable(false);
    area.setOpaque(false);
    area.setDisabledTextColor(Color.black);
    area.setEnabled(false);
    area.setSelectionColor(Color.black);
    area.setSelectedTextColor(Color.black);
    area.setLineWrap(true);
    area.setWrapStyleWord(true);
  }
  
  public boolean isCanceled()
  {
    return m_isCanceled;
  }
  
  public String getUsername()
  {
    // Leading and trailing spaces are trimmed from the user name.
    return txtUser.getText().trim();
  }
  
  public String getPassword()
  {
    // Builds a new String from the field's chars on each call. Unlike the user name it is not
    // trimmed, so spaces are kept as part of the password.
    return new String(txtPassword.getPassword());
  }
}

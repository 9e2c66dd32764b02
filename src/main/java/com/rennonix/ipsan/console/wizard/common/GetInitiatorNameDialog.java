/*
 * Shows a modal dialog that asks for an initiator name and hands it back through getInitiatorName.
 * Because the dialog is modal, showing it blocks until endDialog hides and disposes it, and only
 * then does the caller read the result. OK rejects an empty name, and any name the supplied
 * DataValidation reports as a duplicate, by showing an error and leaving the dialog open. Cancel
 * and closing the window set the result to null before closing.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataValidation;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

/**
 * This class is dialog that shows a GUI for user to enter a Initiator Name.
 *  
 */
public class GetInitiatorNameDialog extends FSJDialog {
  BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);

  BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);

  JLabel lblInitiatorNameTag = new JLabel();

  JTextField txtFldInitiatorName = new FSTextField(64, "<>\"&$/\\'");

  JLabel lblNameFilters = new JLabel();

  JButton btnOk = new JButton();

  JButton btnCancel = new JButton();

  /**
   * Once the dialog has closed, this holds either null (Cancel or window close) or a name that
   * passed both OK checks; it starts as null.
   */
  String m_strInitiatorName = null;

  /**
   * Supplies the duplicate check used by OK, which calls it without a null test, so callers must
   * pass a non-null instance.
   */
  DataValidation m_dataValidation = null;

  Dialog m_parentDlg = null;

  /**
   * Constructor
   * 
   * @param parent
   *            Dialog
   *  
   */
  public GetInitiatorNameDialog(Dialog parent, DataValidation dataValidation) {
    super(parent);
    m_parentDlg = parent;
    m_dataValidation = dataValidation;
    setResizable(true);
    setModal(true);
    setTitle(CommonWizardStr.GetClientNameDialog_title);
    getContentPane().setLayout(new GridBagLayout());
    setVisible(false);
    // An empty localized tooltip is turned into null, so Swing shows no tooltip rather than an
    // empty one.
    lblInitiatorNameTag.setToolTipText(ISCSIWizardStr.lblInitiatorNameTag_toolTipText.length() != 0 ? ISCSIWizardStr.lblInitiatorNameTag_toolTipText
        : null);
    lblInitiatorNameTag.setText(ISCSIWizardStr.lblInitiatorNameTag_text);
    getContentPane()
        .add(
            lblInitiatorNameTag,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(20, 30, 0, 0), 0, 0));
    lblInitiatorNameTag.setFont(ConsoleFontTable.Dialog_Bold_12);
    lblInitiatorNameTag.setForeground(ConsoleFontTable.getFontColor());
    txtFldInitiatorName.setToolTipText(ISCSIWizardStr.txtFldInitiatorName_toolTipText.length() != 0 ? ISCSIWizardStr.txtFldInitiatorName_toolTipText
        : null);
    txtFldInitiatorName.setBorder(bevelBorderLowered);
    // The field starts with a localized default name, so pressing OK without typing submits that
    // text instead of failing the empty check.
    txtFldInitiatorName.setText(CommonWizardStr.txtFldClientName_text);
    // Spans grid columns 1 to 3, and the internal horizontal padding of 208 pixels widens the
    // field beyond its preferred size.
    getContentPane().add(txtFldInitiatorName,
        new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(18, 0, 0, 30), 208, 0));
    lblNameFilters.setText(SANResourceUtil.getNameFilterDesc());
    lblNameFilters.setFont(ConsoleFontTable.Dialog_Plain_12);
    lblNameFilters.setForeground(ConsoleFontTable.getFontColor());
    getContentPane().add(lblNameFilters,
        new GridBagConstraints(0, 1, 4, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(10, 30, 0, 30), 0, 0));
    btnOk.setSelected(true);
    btnOk.setBorder(bevelBorderRaised);
    btnOk.setText(ISCSIWizardStr.btnOkInitiatorName_text);
    btnOk.setMnemonic((int) CommonWizardStr.GetInitiatorNameDialog_Mnemonic_btnOk.charAt(0));
    getContentPane().add(btnOk,
        new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(16, 0, 20, 20), 20, 6));
    btnCancel.setBorder(bevelBorderRaised);
    btnCancel.setText(ISCSIWizardStr.btnCancelInitiatorName_text);
    btnCancel.setMnemonic((int) CommonWizardStr.GetInitiatorNameDialog_Mnemonic_btnCancel.charAt(0));
    getContentPane().add(btnCancel,
        new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(16, 0, 20, 0), 20, 6));
    DlgWindow aDlgWindow = new DlgWindow();
    addWindowListener(aDlgWindow);
    DlgAction lDlgAction = new DlgAction();
    btnOk.addActionListener(lDlgAction);
    btnCancel.addActionListener(lDlgAction);
    // Enter key triggers OK.
    getRootPane().setDefaultButton(btnOk);
    pack();
    setResizable(true);
  }

  /**
   * Centers the dialog on its parent before showing it.
   */
  public void setVisible(boolean b) {
    // Centering happens only when showing; the constructor's setVisible(false) call passes through
    // here without moving the window.
    if (b)
      Util.centerWindow(getParent(), this);
    super.setVisible(b);
  }

  /**
   * Enlarges the dialog by its insets and shifts the components by them,
   * only once.
   */
  public void addNotify() {
    // The size is read before super.addNotify creates the native peer, so the insets are added to
    // the packed size; a 300 by 120 size with insets of 30 at the top and 4 elsewhere becomes 308
    // by 154.
    Dimension d = getSize();
    super.addNotify();
    // The flag stops a later addNotify, such as one after dispose and a new show, from growing the
    // window and shifting the components a second time.
    if (fComponentsAdjusted)
      return;
    Insets insets = getInsets();
    setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
    Component[] components = getContentPane().getComponents();
    for (int i = 0; i < components.length; i++) {
      Point p = components[i].getLocation();
      p.translate(insets.left, insets.top);
      components[i].setLocation(p);
    }
    fComponentsAdjusted = true;
  }

  boolean fComponentsAdjusted = false;

  /**
   * This inner class handles window event.
   *  
   */
  class DlgWindow extends WindowAdapter {

    public void windowClosing(WindowEvent event) {
      Object object = event.getSource();
      // Clearing the result makes a window close report the same as Cancel, even when an earlier
      // OK attempt stored text that was then rejected.
      if (object == GetInitiatorNameDialog.this) {
        GetInitiatorNameDialog.this.m_strInitiatorName = null;
        GetInitiatorNameDialog.this.endDialog();
      }
    }
  }

  void endDialog() {
    try {
      this.setVisible(false);
      this.dispose();
    } //don't care if we can't get rid of this thing
    catch (Exception e) {
    }
  }

  /**
   * This inner class responds to user action on the GUI.
   *  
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
   * Do the following steps when user selects Cancel.
   *  
   */
  void btnCancel_actionPerformed(ActionEvent event) {
    m_strInitiatorName = null; // cancel.
    endDialog();
  }

  /**
   * Do the following steps when user selects OK. 1. Get the initiator name
   * from TextField 2. Check that it is not empty and not a duplicate
   *  
   */
  void btnOk_actionPerformed(ActionEvent event) {
    m_strInitiatorName = txtFldInitiatorName.getText();

    // On an empty name the dialog stays open with focus back in the field; the rejected text
    // remains in m_strInitiatorName until a later OK, Cancel or close replaces it.
    if (m_strInitiatorName.length() <= 0) {
      JOptionPane.showMessageDialog(this, CommonWizardStr.EmptyName_text, CommonWizardStr.SANClientWizard_title,
          JOptionPane.ERROR_MESSAGE);
      txtFldInitiatorName.requestFocus();
      return;
    }
    // A duplicate also keeps the dialog open; this message box has a null parent, so it is
    // centered on the screen rather than on this dialog.
    if (m_dataValidation.isDuplicate(m_strInitiatorName)) {
      JOptionPane.showMessageDialog(null, CommonWizardStr.clientExist_text, CommonWizardStr.SANClientWizard_title,
          JOptionPane.ERROR_MESSAGE);
      return;
    }

    endDialog();
  }

  /**
   * Gets the initiator name that was entered by the user in this dialog.
   * 
   * @return the initiator name <p/>
   * null if the user selects cancel.
   */
  public String getInitiatorName() {
    return m_strInitiatorName;
  }

  /**
   * Centers on the dialog given to the constructor, while setVisible centers on getParent(), so
   * both ways of showing center first.
   */
  public void show() {
    Util.centerWindow(m_parentDlg, this);
    super.show();
  }

}

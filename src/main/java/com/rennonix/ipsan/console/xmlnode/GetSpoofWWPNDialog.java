/*
 * Shows a modal dialog that displays a physical adapter's number, info and WWPN, and asks the user
 * for a spoof WWPN to use in its place. Each constructor stores the adapter, works out a starting
 * value, and builds the form. The caller then shows the dialog, which blocks because it is modal,
 * and afterwards reads getSpoofWWPN. OK checks the entry and closes only when the entry passes,
 * storing it as the result. Cancel or closing the window stores null instead.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataValidation;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.WWPNTextField;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class GetSpoofWWPNDialog extends FSJDialog {
  BevelBorder bevelBorderLowered =
    new BevelBorder(BevelBorder.LOWERED);
  BevelBorder bevelBorderRaised =
    new BevelBorder(BevelBorder.RAISED);
  EtchedBorder etchedBorderLowered =
    new EtchedBorder(EtchedBorder.LOWERED);
  final static int DEFAULT_MARGIN = 20;
  final static int MIN_WIDTH = 400;
  
  JLabel	lblAdapterInfo = new JLabel();
  JLabel    lblWWPNTag = new JLabel();
  JLabel    lblWWPN = new JLabel();
  JLabel	lblSpoofWWPN = new JLabel();
  WWPNTextField txtFldSpoofWWPN = new WWPNTextField(XmlNodeStr.lblSpoofWWPN_text);
  JButton btnOk = new JButton();
  JButton btnCancel = new JButton();
  
  XPhysicalAdapter m_xpa = null;
  /**
   * Result the caller reads after the dialog closes: the accepted entry, or null after Cancel or a
   * window close, or if OK never succeeded.
   */
  String m_spoofWWPN = null;
  Window m_parent = null;
  
  String m_strTitle = XmlNodeStr.GetSpoofWWPN_Title;
  String m_defaultSpoofWWPN = null;
  
  /**
   * Optional duplicate check supplied by the caller; when it is null, the duplicate step in OK
   * handling is skipped.
   */
  DataValidation m_spoofWWPNValidation = null;

  public GetSpoofWWPNDialog(Dialog parentDlg, XPhysicalAdapter xpa, String defaultSpoofWWPN, DataValidation dataValidation) {
    super(parentDlg);
    m_parent = parentDlg;
    m_xpa = xpa;
    // A null default falls back to the adapter's current spoof WWPN, an empty string stays empty,
    // and any other value goes through Util.toHexString first. For example, passing "" leaves the
    // text field blank, because initDialog fills the field only when the value's length is above
    // zero.
    m_defaultSpoofWWPN = (defaultSpoofWWPN != null) ? ((defaultSpoofWWPN.length() > 0) ? Util.toHexString(defaultSpoofWWPN) : defaultSpoofWWPN) : m_xpa.getSpoofWWPN();
    m_spoofWWPNValidation = dataValidation;
    initDialog();
  }

  public GetSpoofWWPNDialog(Frame parentFrame, XPhysicalAdapter xpa, String defaultSpoofWWPN, DataValidation dataValidation) {
    super(parentFrame);
    m_parent = parentFrame;
    m_xpa = xpa;
    // Same rule for the default value as the constructor that takes a Dialog parent.
    m_defaultSpoofWWPN = (defaultSpoofWWPN != null) ? ((defaultSpoofWWPN.length() > 0) ? Util.toHexString(defaultSpoofWWPN) : defaultSpoofWWPN) : m_xpa.getSpoofWWPN();
    m_spoofWWPNValidation = dataValidation;
    initDialog();
  }

  void initDialog() {
    // Without an adapter no components are built; show also refuses to display the dialog in that
    // case.
    if (m_xpa == null) return;
    
    setResizable(true);
    // Because the dialog is modal, a caller's setVisible(true) or show blocks until endDialog
    // hides the window, so getSpoofWWPN can be read right after that call.
    setModal(true);
    setTitle(m_strTitle);
    getContentPane().setLayout(new GridBagLayout());

    // main panel
    JPanel contentPanel = new JPanel();
    contentPanel.setLayout(new GridBagLayout());
    contentPanel.setBorder(etchedBorderLowered);
    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the panel spans the whole first row
    // above the two buttons.
    getContentPane().add(contentPanel,new GridBagConstraints(0, 0, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    // row advances only after a full-width item or a second-column item. This puts the adapter
    // info on row 0, the adapter WWPN tag and value on row 1, and the spoof label and field on row
    // 2.
    int row = 0;
    lblAdapterInfo.setText(Util.formatMessage(XmlNodeStr.GetSpoofWWPN_AdapterInfo_text, "" + m_xpa.getNumber() + "\t" + m_xpa.getInfo(), "\t"));
    lblAdapterInfo.setFont(ConsoleFontTable.Dialog_Bold_12);
    lblAdapterInfo.setForeground(ConsoleFontTable.getFontColor());
    contentPanel.add(lblAdapterInfo,
      	    new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(DEFAULT_MARGIN, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));	
        
    lblWWPNTag.setText(XmlNodeStr.lblAdapterWWPNTag_text);
    contentPanel.add(lblWWPNTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, DEFAULT_MARGIN, 0, 0), 0, 0));
    lblWWPNTag.setFont(ConsoleFontTable.Dialog_Bold_12);
    lblWWPNTag.setForeground(ConsoleFontTable.getFontColor());

    // Shows the adapter's real WWPN for reference; the OK check rejects an entry equal to the
    // value returned by getWWPN.
    lblWWPN.setText(Util.toHexDisplayString(m_xpa.getWWPN()));
    contentPanel.add(lblWWPN,new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 2, 0, DEFAULT_MARGIN), 0, 0));
    lblWWPN.setFont(ConsoleFontTable.Dialog_Plain_12);
    lblWWPN.setForeground(ConsoleFontTable.getFontColor());

    lblSpoofWWPN.setText(XmlNodeStr.lblSpoofWWPN_text);
    contentPanel.add(lblSpoofWWPN,
      	    new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, DEFAULT_MARGIN, DEFAULT_MARGIN, 0), 0, 0));	
    
    lblSpoofWWPN.setFont(ConsoleFontTable.Dialog_Bold_12);
    lblSpoofWWPN.setForeground(ConsoleFontTable.getFontColor());

    txtFldSpoofWWPN.setBorder(bevelBorderLowered);
    if (m_defaultSpoofWWPN != null && m_defaultSpoofWWPN.length() > 0) {
      txtFldSpoofWWPN.setText(m_defaultSpoofWWPN);
    }
    contentPanel.add(txtFldSpoofWWPN,
      	    new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 2, DEFAULT_MARGIN, DEFAULT_MARGIN), 0, 0));

    // command buttons
    btnOk.setSelected(true);
    btnOk.setBorder(bevelBorderRaised);
    btnOk.setText(CommonStr.btnOk_text);
    btnOk.setMnemonic((int) XmlNodeStr.GetSpoofWWPNDialog_Mnemonic_btnOk.charAt(0));
    // Both buttons sit in row 1 with equal horizontal weight. OK is anchored east in column 0 and
    // Cancel west in column 1, so the two meet near the middle.
    getContentPane().add(btnOk,new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(6, 0, 6, 2), 10, 2));

    btnCancel.setBorder(bevelBorderRaised);
    btnCancel.setText(CommonStr.btnCancel_text);
    btnCancel.setMnemonic((int) XmlNodeStr.GetSpoofWWPNDialog_Mnemonic_btnCancel.charAt(0));
    getContentPane().add(btnCancel,new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 2, 6, 0), 10, 2));

    // add action listeners
    DlgWindow aDlgWindow = new DlgWindow();
    addWindowListener(aDlgWindow);
    DlgAction lDlgAction = new DlgAction();
    btnOk.addActionListener(lDlgAction);
    btnCancel.addActionListener(lDlgAction);
    // Pressing Enter in the form triggers OK, which runs the same validation as a click.
    getRootPane().setDefaultButton(btnOk);
    
    setResizable(true);
    pack();
    
    // pack sizes the dialog to its content; a narrower result is widened to 400 pixels while the
    // packed height is kept.
    if (this.getWidth() < MIN_WIDTH) this.setSize(MIN_WIDTH, this.getHeight());
  }

  public void setVisible(boolean b) {
    // Recenters the dialog on its parent every time it is shown, not only the first time.
    if (b) Util.centerWindow(this.getParent(), this);
    super.setVisible(b);
  }
  
  class DlgWindow extends WindowAdapter {
    public void windowClosing(WindowEvent event) {
      Object object = event.getSource();
      // Closing from the window frame is handled exactly like Cancel.
      if (object == GetSpoofWWPNDialog.this) {
        m_spoofWWPN = null;
        endDialog();
      }
    }
  }

  void endDialog() {
    // Exceptions from hiding or disposing are caught here, so endDialog does not throw them.
    try {
      setVisible(false);
      dispose();
    }
    catch (Exception e) {}
  }

  class DlgAction implements ActionListener {
    /**
     * One listener instance serves both buttons, so it routes each event by its source.
     */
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
    m_spoofWWPN = null;
    endDialog();
  }

  void btnOk_actionPerformed(ActionEvent event) {
    String spoofWWPN = txtFldSpoofWWPN.getText();
    // An empty entry shows an error and returns focus to the field, leaving the dialog open with
    // no result stored.
    if (spoofWWPN.length() <= 0) {
      JOptionPane.showMessageDialog(this, XmlNodeStr.EmptySpoofWWPN_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
      txtFldSpoofWWPN.requestFocus();
      return;
    }
    else if (spoofWWPN.equals("0000000000000000") || spoofWWPN.equals("ffffffffffffffff") || spoofWWPN.equals(m_xpa.getWWPN())) {
      JOptionPane.showMessageDialog(this, XmlNodeStr.InvalidSpoofWWPN_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
      txtFldSpoofWWPN.requestFocus();
      return;
    }
    
    // When the caller's validator reports a duplicate, focus returns to the field and the dialog
    // stays open; this method shows no message for that case.
    if ((m_spoofWWPNValidation != null) && m_spoofWWPNValidation.isDuplicate(spoofWWPN)) {
      txtFldSpoofWWPN.requestFocus();
      return;
    }

    // A non-null result is stored only here, after every check has passed.
    m_spoofWWPN = spoofWWPN;
    endDialog();
  }

  public String getSpoofWWPN() { return m_spoofWWPN; }
  
  public void show() {
    // Keeps the dialog from appearing when it was built without an adapter.
    if (m_xpa == null) return;
    super.show();
  }
}

/*
 * Shows a modal dialog with one tab where the user sets the maximum number of fsck processes
 * stored in an NNASProperties object. The constructor keeps the node and properties, builds the UI
 * from the current value, then wires the buttons. OK first writes the new value into the shared
 * NNASProperties through changeData, then saves the node's NAS configuration through
 * NasGuiUtil.saveNASConfig, so the object already holds the new value when the save runs. Cancel
 * closes without touching the object.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSNumericTextField;
import com.rennonix.ipsan.xmlconfig.NNASProperties;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

public class NASPropertiesDialog extends FSJDialog
{
  private int wid = 340;
  private int hgt = 260;
  /**
   * Upper limit handed to the numeric field in initUI as its maximum value.
   */
  private final int MAX_FSCK = 1000;
  private FSJButton btnOk = new FSJButton(XmlNodeStr.btnOk_text);
  private FSJButton btnCancel = new FSJButton(XmlNodeStr.btnCancel_text);
  private FSNumericTextField m_txtFsck = new FSNumericTextField("");


  /**
   * m_guinode is only passed to the save call; m_nnp is the caller's own object, edited in place
   * by changeData and the rollback.
   */
  GuiNode m_guinode = null;
  NNASProperties m_nnp = null;


  public NASPropertiesDialog(Frame parent, GuiNode guinode, NNASProperties nnp)
  {
    super(parent, XmlNodeStr.NPD_NASProperties_title, true);
    m_guinode = guinode;
    m_nnp = nnp; 
    // initUI reads m_nnp to fill the field, so both fields must be set before this call.
    initUI();
    
    
    btnOk.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        // Captured before changeData overwrites the stored value, so a failed save can put it
        // back.
        final int oldFsck = m_nnp.getProcessesOfFsck();
        // A cleared field holds no number: the user is asked for one and the dialog stays open.
        if(m_txtFsck.getText().length()==0)
        {
           JOptionPane.showMessageDialog(NASPropertiesDialog.this, Util.formatMessage(XmlNodeStr.CallHomeConfDialog_RequireEntry_text, XmlNodeStr.NPD_MaxFsckProcesses, "\t"), XmlNodeStr.NPD_NASProperties_title, JOptionPane.ERROR_MESSAGE);
           return;
        }
        if(changeData()!=true)
        {
          return;
        }
        
        // Any nonzero result counts as a failed save, and the dialog stays open. m_nnp is then
        // put back to the old value.
        if(NasGuiUtil.saveNASConfig(m_guinode)!=0)
        {
           m_nnp.setProcessesOfFsck(oldFsck);
           JOptionPane.showMessageDialog(NASPropertiesDialog.this, XmlNodeStr.NPD_FailToSetProperties, XmlNodeStr.NPD_NASProperties_title, JOptionPane.ERROR_MESSAGE);
           return;  
        }
        
        dispose();
      }});

    btnCancel.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        dispose();
      }});


    this.pack();
    // The fixed 340 by 260 size replaces whatever size pack computed.
    this.setSize(wid, hgt);
    Util.centerWindow(parent, this);
    // Pressing Enter anywhere in the dialog triggers OK.
    getRootPane().setDefaultButton(btnOk);
    setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

  }

  
  private void initUI()
  {
    JTabbedPane tabPane = new JTabbedPane();
 
    this.getContentPane().add(tabPane, BorderLayout.CENTER);
    
    
    // The same GridBagLayout instance is later set on the button panel too; it keeps constraints
    // per component, so the two panels do not clash.
    GridBagLayout gbl = new GridBagLayout();
    
    
    JPanel paneGeneral = new JPanel() 
    {
      public Insets getInsets()
      {
      	return new Insets(10,5,10,5);
      }
    };
    paneGeneral.setLayout(gbl);
    tabPane.addTab(XmlNodeStr.NMP_General, paneGeneral);   
   
    
    
    JLabel lblFsck = new JLabel(XmlNodeStr.NPD_MaxFsckProcesses);
    GBUtil.addControl(paneGeneral, gbl, lblFsck, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15,10,0,20));    
    
    // The field starts with the stored value, so pressing OK unchanged makes changeData return
    // false and no save is attempted.
    m_txtFsck.setText(Integer.toString(m_nnp.getProcessesOfFsck()));
    m_txtFsck.setMaxValue(new Integer(MAX_FSCK));
    GBUtil.addControl(paneGeneral, gbl, m_txtFsck, 1, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(15,0,0,10));    
    
    
    
    
    // Blank, non-editable, disabled and transparent text area used only as filler beneath the
    // field row.
    JTextArea txtDummy = new JTextArea(" ");
    txtDummy.setEditable(false);
    txtDummy.setOpaque(false);
    txtDummy.setEnabled(false);
    GBUtil.addControl(paneGeneral, gbl, txtDummy, 0, 1, 0, 0, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0));    
    // Panel to show Ok and Cancel button at the bottom of the dialog
    JPanel buttonPanel = new JPanel() {
      public Insets getInsets() {
        return (new Insets(15,0,15,0));
      }
    };
    buttonPanel.setLayout(gbl);

    btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
    // Only the first character of the mnemonic string is used; an empty string would make
    // charAt(0) throw StringIndexOutOfBoundsException.
    btnOk.setMnemonic(XmlNodeStr.NASPropertiesDialog_Mnemonic_btnOk.charAt(0));
    GBUtil.addControl(buttonPanel, gbl, btnOk, 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));

    btnCancel.setBorder(new BevelBorder(BevelBorder.RAISED));
    btnCancel.setMnemonic(XmlNodeStr.NASPropertiesDialog_Mnemonic_btnCancel.charAt(0));
    GBUtil.addControl(buttonPanel, gbl, btnCancel, 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 20));
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
  }


  /**
   * The field text must parse as an int (OK lets no empty text through), or Integer.parseInt
   * throws NumberFormatException. Returns
   * true only when the new value differs from the stored one and has been written to m_nnp.
   */
  private boolean changeData()
  {
	boolean changed = false;
	
	// For example, text "8" with a stored value of 4 writes 8 and returns true; text "4" returns
	// false and leaves m_nnp alone.
	int fsck = Integer.parseInt(m_txtFsck.getText());
	if(fsck != m_nnp.getProcessesOfFsck())
	{
	  m_nnp.setProcessesOfFsck(fsck);
	  changed = true;
	}
	return changed;
  }
  
  
}

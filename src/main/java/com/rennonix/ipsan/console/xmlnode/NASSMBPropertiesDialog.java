/*
 * Wraps a NASCIFSSambaPanel in a modal dialog with OK and Cancel for a node's SMB properties. Both
 * constructors hand off to init, which stores the node and info items, builds the UI and registers
 * the dialog itself as the listener for both buttons. initUI calls getNASConfig on the node's
 * GuiSANBridge before the panel is created. OK asks the panel to apply its edits and records
 * whether anything changed; callers read that through isPropertyChanged, and the panel's path
 * value through getPathVID, after the dialog closes.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class NASSMBPropertiesDialog extends FSJDialog implements ActionListener
{
  
  
  private int wid = 460;
  private int hgt = 320;
  private FSJButton btnOk = new FSJButton(XmlNodeStr.btnOk_text);
  private FSJButton btnCancel = new FSJButton(XmlNodeStr.btnCancel_text);
  
  NASCIFSSambaPanel paneSamba = null;
 
  /**
   * Passed unchanged to the Samba panel's constructor.
   */
  Vector m_vctrInfoItems = null;
  GuiNode m_guinode = null;
  
  /**
   * Stays false unless OK is pressed and the panel reports a change; Cancel never sets it.
   */
  boolean m_changed = false;

  
  public NASSMBPropertiesDialog(Frame parent, GuiNode guinode, Vector vctrInfoItems)
  {
    super(parent, XmlNodeStr.NASSMBPropertiesDialog_SMBProperties_title, true);
    init(parent, guinode, vctrInfoItems);
  }

  
  public NASSMBPropertiesDialog(Dialog parent, GuiNode guinode, Vector vctrInfoItems)
  {
    super(parent, XmlNodeStr.NASSMBPropertiesDialog_SMBProperties_title, true);
    init(parent, guinode, vctrInfoItems);
  }
  
  /**
   * parent is used only to center the dialog, which is why Frame and Dialog owners can share this
   * code.
   */
  public void init(Component parent, GuiNode guinode, Vector vctrInfoItems)
  {
    m_vctrInfoItems = vctrInfoItems;
    m_guinode = guinode;
    
    initUI();
    
    btnOk.addActionListener(this);
    btnCancel.addActionListener(this);
    
    this.pack();
    this.setSize(wid, hgt);
    Util.centerWindow(parent, this);
    getRootPane().setDefaultButton(btnOk);
    setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
  }

  
  public void actionPerformed(ActionEvent e)
  {
    Object source = e.getSource();
    if(source == btnOk)
    {
      // The panel's result is stored before dispose so isPropertyChanged still answers after the
      // dialog is gone.
      m_changed = paneSamba.changeData();
      setVisible(false); 
      dispose();
    }
    
    else if(source == btnCancel)
    {
      setVisible(false); 
      dispose();
    }    
  }

  
  private void initUI()
  {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guinode);
    // Called before the panel is built; its return value is not kept here.
    guisb.getNASConfig();

    paneSamba = new NASCIFSSambaPanel(this, m_guinode, m_vctrInfoItems);
    paneSamba.setBorder(new BevelBorder(BevelBorder.RAISED));
    getContentPane().add(paneSamba, BorderLayout.CENTER);
        
    JPanel buttonPanel = new JPanel() {
      public Insets getInsets() {
        return (new Insets(15,0,15,0));
      }
    };
    
    GridBagLayout gbl = new GridBagLayout();
    buttonPanel.setLayout(gbl);

    btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
    btnOk.setMnemonic(XmlNodeStr.NASSMBPropertiesDialog_Mnemonic_btnOk.charAt(0));
    GBUtil.addControl(buttonPanel, gbl, btnOk, 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));

    btnCancel.setBorder(new BevelBorder(BevelBorder.RAISED));
    btnCancel.setMnemonic(XmlNodeStr.NASSMBPropertiesDialog_Mnemonic_btnCancel.charAt(0));
    GBUtil.addControl(buttonPanel, gbl, btnCancel, 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 20));
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
  }
  
  /**
   * paneSamba keeps its reference after dispose, so this can be called once the dialog has closed.
   */
  public int getPathVID()
  {
    return paneSamba.getPathVID();
  }
  
  public boolean isPropertyChanged()
  {
    return m_changed;
  }
}

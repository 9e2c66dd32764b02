/*
 * Edits a list of WINS server IP addresses. The constructor splits a comma-separated string into a
 * list model, and the Add and Delete buttons change that model. Add prompts for an address,
 * rejects blank, invalid or duplicate input and appends the rest; Delete removes the selected
 * entry and moves the selection to a neighbor. getWinsServers joins the model back into one
 * string, and the Delete button is enabled only while the list has entries.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.IPTextField;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class NASWinsServerPanel extends JPanel
{
  private DefaultListModel serverListModel = new DefaultListModel();
  private JList lstServer;
  JButton btnAdd    = new JButton(XmlNodeStr.NMP_addNetBiosAliasButton);
  JButton btnDelete = new JButton(XmlNodeStr.NMP_deleteNetBiosAliasButton);
  /**
   * Owner for the input prompt and the error messages.
   */
  Dialog m_parent = null;

  public NASWinsServerPanel(Dialog parent, String servers)
  {
    m_parent = parent;
    GridBagLayout gbl = new GridBagLayout();
    setLayout(gbl);

    StringTokenizer st = new StringTokenizer(servers, ",");
    while(st.hasMoreTokens())
      serverListModel.addElement(st.nextToken().trim());

    lstServer = new JList(serverListModel);
    lstServer.setBorder(BorderFactory.createEtchedBorder());
    lstServer.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    lstServer.setVisibleRowCount(5);
    // The first entry is preselected so Delete has a target right away.
    if(serverListModel.getSize()>0)
      lstServer.setSelectedIndex(0);
    btnDelete.setEnabled(serverListModel.getSize() > 0);
    GBUtil.addControl(this, gbl, new JScrollPane(lstServer), 0, 0, 1, 0, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, null);

    btnAdd.setMnemonic(XmlNodeStr.NASWinsServerPanel_Mnemonic_btnAdd.charAt(0));
    btnAdd.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        String newIP = JOptionPane.showInputDialog(m_parent, XmlNodeStr.NMP_WINSInputNewIP, XmlNodeStr.NMP_WINSAddServer, JOptionPane.PLAIN_MESSAGE);
        if(newIP==null || newIP.length()==0)
          return;
        if(!IPTextField.isValidIP(newIP))
        {
          JOptionPane.showMessageDialog(m_parent, XmlNodeStr.NMP_WINSInvalidIP, XmlNodeStr.NMP_WINSAddServer, JOptionPane.ERROR_MESSAGE); 
          return;
        }
        // Duplicates are found by exact string match, and the entered text is not trimmed first.
        for(int i=0; i<serverListModel.getSize(); i++)
        {
          if(newIP.equals((String)serverListModel.getElementAt(i)))
          {
            JOptionPane.showMessageDialog(m_parent, XmlNodeStr.NMP_WINSConflictIPAddress, XmlNodeStr.NMP_WINSAddServer, JOptionPane.ERROR_MESSAGE); 
            return;
          }
        }
        serverListModel.addElement(newIP);
        // The new entry becomes the selection, so Delete would remove it.
        lstServer.setSelectedIndex(serverListModel.getSize()-1);
        btnDelete.setEnabled(serverListModel.getSize() > 0);
      }
    });

    btnDelete.setMnemonic(XmlNodeStr.NASWinsServerPanel_Mnemonic_btnDelete.charAt(0));
    btnDelete.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        int selected = lstServer.getSelectedIndex();  // exactly one item must be selected
        if(selected == -1)
          return;

        if(serverListModel.getSize()== 0)
          return;
     
        serverListModel.remove(selected);
        
        // After removal the same index holds the next entry; if the last one was removed, the new
        // last is chosen. With three entries, deleting index 2 selects index 1.
        if(selected < serverListModel.getSize())
          lstServer.setSelectedIndex(selected);
        else if(serverListModel.getSize()>0)
          lstServer.setSelectedIndex(serverListModel.getSize()-1);
        
        btnDelete.setEnabled(serverListModel.getSize() > 0);
      }
    });
    GBUtil.addControl(this, gbl, btnAdd,    1,0,1,1,0.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL, new Insets(0,10,0,0));
    GBUtil.addControl(this, gbl, btnDelete, 1,1,1,1,0.0,1.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL, new Insets(10,10,0,0));
  }
  
  public String getWinsServers()
  {
    StringBuffer servers = new StringBuffer();
    for(int i=0; i<serverListModel.getSize(); i++)
    {
      if(i!=0)
        servers.append(", ");
      servers.append((String)serverListModel.getElementAt(i));
    }
    return servers.toString();
  }
  
  /**
   * Fixed outer padding around the list and buttons.
   */
  public Insets getInsets()
  {
    return (new Insets(20,10,20,10));
  }
}

/*
 * Lets the user pick at most one NAS share path to audit for a Windows share, in a modal dialog
 * with an enable check box above a three-column table. initUI copies every share path from the
 * NNASConfig into a sorted array and preselects the row whose path equals the share's current
 * audit path, when auditing is on. The selected row index is the one piece of state shared by the
 * table model, the check box listener and OK, with -1 meaning none. OK, Cancel and closing the
 * window only hide the dialog, so the caller reads getAuditEnabled and getAuditPath afterwards;
 * nothing is written back to the share here.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NNASShareList;
import com.rennonix.ipsan.xmlconfig.NWindowsShare;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableColumnModel;

public class NASWindowsAuditDialog extends FSJDialog
{
  private int wid = 360;
  private int hgt = 440;
  
  private FSJButton btnOk = new FSJButton(XmlNodeStr.btnOk_text);
  private FSJButton btnCancel = new FSJButton(XmlNodeStr.btnCancel_text);

  private JCheckBox chkAudit = new JCheckBox(XmlNodeStr.SSD_enableWindowsAudit);
  
  private NNASConfig m_nnc   = null;
  private NNASShare  m_ns    = null;
  private JCheckBox chkEnableAudit;
  /**
   * -1 means no row is chosen; otherwise an index into the sorted m_sharePath, which is also the
   * table row number.
   */
  private int m_selectedIndex = -1;
  
  private AuditTableModel auditSharesModel;
  /**
   * Starts empty so the model reports zero rows until initUI fills it.
   */
  private String[] m_sharePath = new String[0];

  public NASWindowsAuditDialog(JDialog parent, NNASConfig nnc, NNASShare ns)
  {
    super(parent, XmlNodeStr.ShareSettingDialog_title, true);

    m_nnc = nnc;
    m_ns = ns;
    
    initUI();

    btnOk.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        // OK is refused when auditing is enabled, shares exist and no row is ticked; with no
        // shares at all, the checked box alone is accepted.
        if(chkEnableAudit.isSelected() && auditSharesModel.getRowCount() != 0 && m_selectedIndex == -1) {
          JOptionPane.showMessageDialog(NASWindowsAuditDialog.this, XmlNodeStr.SSD_warnAudit, XmlNodeStr.GuiVirtualDev_title, JOptionPane.WARNING_MESSAGE);
          return;
        }
        // Hidden rather than disposed, so the caller can still read the check box and selected
        // path.
        setVisible(false);
      }});

    btnCancel.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e)
      {
        setVisible(false);
      }});

    addWindowListener (new WindowAdapter () {
      public void windowClosing(WindowEvent event)
      {
        setVisible(false);
      }});

    pack();
    setSize(wid, hgt);
    Util.centerWindow(parent, this);
    getRootPane().setDefaultButton(btnOk);
    setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
  }

  private void initUI()
  {
    NNASShareList nnsl = m_nnc.getNASShareList();
    
    // The enumeration must yield exactly getSharesCount() shares: more would overflow the array,
    // and fewer would leave null entries that sort cannot compare.
    m_sharePath = new String[nnsl.getSharesCount()];
    Enumeration enumShares = nnsl.getNASShareList();

    // populate audit share model
    int i = 0;
    while (enumShares.hasMoreElements())
    {
      NNASShare share = (NNASShare)enumShares.nextElement();
      m_sharePath[i++] = share.getPath();
    }
    // Rows appear in path order, e.g. "/vol/b", "/vol/a" become rows 0 "/vol/a" and 1 "/vol/b";
    // all later indexes refer to this sorted order.
    Arrays.sort(m_sharePath);

    // Audit Shares panel
    GridBagLayout gbl = new GridBagLayout();
    JPanel mainPanel = new JPanel(gbl)
    {
      public Insets getInsets()
      {
        return (new Insets (20,20,10,20));
      }
    };
    mainPanel.setBorder(new BevelBorder(BevelBorder.RAISED));

    chkEnableAudit = new JCheckBox(XmlNodeStr.SSD_enableWindowsAudit);
    chkEnableAudit.addActionListener(new ActionListener(){ 
      public void actionPerformed(ActionEvent e) 
      { 
        // Unchecking clears the chosen row and redraws the table; checking leaves the selection as
        // it is.
        if(chkEnableAudit.isSelected()==false && m_selectedIndex != -1)
        {
          m_selectedIndex = -1;
          auditSharesModel.fireTableDataChanged();
        }
      } 
    });
    GBUtil.addControl(mainPanel, gbl, chkEnableAudit, 0,0,0,1,1.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets (0,0,5,0)); 

    auditSharesModel = new AuditTableModel();
    JTable tbAuditShare = new JTable(auditSharesModel);
    tbAuditShare.getTableHeader().setReorderingAllowed(false);
    tbAuditShare.setRowSelectionAllowed(false);
    GBUtil.addControl(mainPanel, gbl, new JScrollPane(tbAuditShare), 0,1,1,1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets (3,0,5,0));  
    TableColumnModel tcm = tbAuditShare.getColumnModel(); 
    // Column 0 is pinned to 18 pixels, just wide enough for the check cell.
    tcm.getColumn(0).setMinWidth(18);
    tcm.getColumn(0).setMaxWidth(18);
    tcm.getColumn(1).setMinWidth(100);
    tcm.getColumn(2).setMinWidth(230);
    
    NWindowsShare  nws = m_ns.getWindowsShare();
    m_selectedIndex = -1;
    // The row and check box are restored only when auditing is on and a path matches exactly;
    // otherwise the box stays clear and the index stays -1.
    if (nws.getAudit())
    {
      for(int j=0; j<m_sharePath.length; ++j)
      {
        if(m_sharePath[j].compareTo(nws.getAuditPath())==0)
        {
          m_selectedIndex = j;
          chkEnableAudit.setSelected(true);
          break;
        }
      }
    }
    
    // Panel to show Ok and Cancel button at the bottom of the dialog
    JPanel buttonPanel = new JPanel() {
      public Insets getInsets() {
        return (new Insets(15,0,15,0));
      }
    };
    
    buttonPanel.setLayout(gbl);

    btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
    btnOk.setMnemonic(XmlNodeStr.NASWindowsAuditDialog_Mnemonic_btnOk.charAt(0));
    GBUtil.addControl(buttonPanel, gbl, btnOk, 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));

    btnCancel.setBorder(new BevelBorder(BevelBorder.RAISED));
    btnCancel.setMnemonic(XmlNodeStr.NASWindowsAuditDialog_Mnemonic_btnCancel.charAt(0));
    GBUtil.addControl(buttonPanel, gbl, btnCancel, 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 20));
    getContentPane().add(mainPanel, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
  }

  public boolean getAuditEnabled()
  {
    return chkEnableAudit.isSelected();
  }

  public String getAuditPath()
  {
    // An empty string stands for no chosen share, including when auditing is on but the share list
    // is empty.
    return m_selectedIndex >=0? m_sharePath[m_selectedIndex] : "";
  }

  class AuditTableModel extends FSAbstractTableModel
  {
    String[] columnName = new String[]{"*", XmlNodeStr.WindowsAudit_ShareName_text, XmlNodeStr.WindowsAudit_SharePath_text};

    /**
     * Left empty because every cell is computed from m_sharePath and m_selectedIndex on each call.
     */
    public void reload()
    {
    }
    public String getColumnName(int col)
    {
      return columnName[col];
    }
    public int getColumnCount()
    {
      return columnName.length;
    }
    public int getRowCount()
    {
      return (m_sharePath == null) ? 0 : m_sharePath.length;
    }
    /**
     * Column 0 shows whether this row is the chosen one; column 1 looks the share up by path each
     * time to get its Windows share name; any other column returns the path.
     */
    public Object getValueAt(int row, int col)
    {
      if(col == 0)
        return (m_selectedIndex == row ? Boolean.TRUE : Boolean.FALSE);
      if(col == 1)
      {
        NNASShareList nnsl = m_nnc.getNASShareList();
        NNASShare nns = nnsl.getShareByPath(m_sharePath[row]);
        return nns.getWindowsShareName();
      }

      return m_sharePath[row];
    }
    /**
     * Only column 0 is handled: ticking a row selects it and switches auditing on, and unticking
     * clears the choice. Because the index is replaced, ticking row 2 while row 0 was chosen
     * leaves only row 2 ticked after the refresh.
     */
    public void setValueAt(Object obj, int row, int col)
    {
      if(col==0)
      {
        m_selectedIndex = -1;
        if ((Boolean)obj)
        {
          if (!chkEnableAudit.isSelected())
            chkEnableAudit.setSelected(true);
          m_selectedIndex = row;
        }
        auditSharesModel.fireTableDataChanged();
      }
    }

    public boolean isCellEditable(int row, int col)
    {
      return  col == 0;
    }
    /**
     * Row 0 supplies the type, so column 0 reports Boolean and is drawn as a check box; columns 1
     * and 2 read m_sharePath[0].
     */
    public Class getColumnClass(int c) {
      return getValueAt(0, c).getClass();
    }
  }

}

package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSDirectionButton;
import com.rennonix.ipsan.console.widget.FSDirectionKeyEventListener;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XIPAddress;
import com.rennonix.ipsan.xmlconfig.XLog;
import com.rennonix.ipsan.xmlconfig.XProperties;
import com.rennonix.ipsan.xmlconfig.XReport;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

/**
 * Dialog for editing the server's IP list, activity log limits and report retention, with the
 * values loaded from m_props.
 */
public class ServerOptionsDialog extends FSJDialog
    implements FSDirectionKeyEventListener, SupportContextHelp {

  BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
  BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
  JButton btnOk = new JButton();
  JButton btnCancel = new JButton();
  JPanel serverIPsPanel = new JPanel();
  JPanel activityLogParamsPanel = new JPanel();
  JPanel reportFileParamsPanel = new JPanel();

  JLabel lblServerIPs = null;
  JList  listServerIPs = new JList();
  JButton btnAdd = new JButton();
  JButton btnDel = new JButton();
  FSDirectionButton btnUp = new FSDirectionButton(0);
  FSDirectionButton btnDn = new FSDirectionButton(1);
  FSJSpinner txtFldMaxActivityFileSize = null;
  FSJSpinner txtFldActivityLogLife = null;
  FSJSpinner txtFldMaxReportFiles = null;
  JCheckBox chkboxAutoPurgeReports = new JCheckBox();
  FSJSpinner txtFldReportFileLife = null;

  private Frame m_parentFrame = null;
  GuiSANBridge m_guiSANBridge = null;
  XSANBridge m_SANBridge = null;
  XProperties m_props = null;
  /**
   * Holds the IPs as first loaded, filled alongside m_serverIPs; edits touch only m_serverIPs.
   */
  Vector m_serverIPsSave = new Vector();
  Vector m_serverIPs = new Vector();
  /**
   * The model wraps the same Vector as m_serverIPs, so every change to m_serverIPs must be
   * followed by the matching model event or the JList shows stale rows.
   */
  IPListModel serverIPListModel = new IPListModel(m_serverIPs);

  public void show() {
    Util.centerWindow(m_parentFrame, this);
    super.show();
  }
  class OptWindow extends WindowAdapter {
    public void windowClosing(WindowEvent e) {
      Object object = e.getSource();
      // Only closing this dialog is handled; other windows are ignored.
      if (object == ServerOptionsDialog.this)
        ServerOptionsDialog_windowClosing(e);
    }
  }

  void ServerOptionsDialog_windowClosing(WindowEvent e) {
    try { exitDialog(); } catch (Exception ex) {}
  }
  class OptAction implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      Object object = e.getSource();
      if (object == btnCancel)
        btnCancel_actionPerformed(e);
      else if (object == btnOk)
        btnOk_actionPerformed(e);
    }
  }

  void btnCancel_actionPerformed(ActionEvent e) {
    exitDialog();
  }

  void btnOk_actionPerformed(ActionEvent e) {
    // When this reports true, the dialog closes at once with nothing validated or saved.
    if ((m_guiSANBridge != null) && m_guiSANBridge.isConfigChanged(this)) {
      endDialog();
      return;
    }
    // A failed validation leaves the dialog open and nothing saved.
    if (!validateValues()) return;
    if (m_SANBridge.isNASEnabled())
      saveNASOptions();
    if (m_SANBridge.isStatisticEnabled())
      saveStatisticParams();
    // The NAS and statistic saves have already run by now; only the result of this call decides
    // whether the dialog closes.
    if (saveServerOptions())
      endDialog();
  }

  /**
   * Any exception while closing is swallowed, so Cancel and the window close button never throw.
   */
  void exitDialog() {
        try {
            endDialog();
        } catch (Exception ex) {}
  }

    void endDialog() {
        setVisible(false);
        this.dispose();
    }

  void createServerIPsPanel() {
    serverIPsPanel.setLayout(new GridBagLayout());
    lblServerIPs = createLabel(XmlNodeStr.ServerOptions_lblServerIPs_text);
    serverIPsPanel.add(lblServerIPs, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
              new Insets(15, 20, 0, 2), 0, 0));
    listServerIPs.setBorder(bevelBorderLowered);
    serverIPsPanel.add(new JScrollPane(listServerIPs), new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0
              ,GridBagConstraints.WEST, GridBagConstraints.BOTH,
              new Insets(6, 20, 0, 0), 0, 0));
    JPanel buttonPanel = new JPanel();
    buttonPanel.setBorder(null);
    buttonPanel.setLayout(new GridBagLayout());
    serverIPsPanel.add(buttonPanel, new GridBagConstraints(4, 1, 1, 1, 0.0, 1.0
              ,GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
              new Insets(6, 10, 0, 20), 0, 0));
    btnUp.setBorder(bevelBorderRaised);
    buttonPanel.add(btnUp, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(0, 4, 2, 0), 6, 6));
    btnDn.setBorder(bevelBorderRaised);
    buttonPanel.add(btnDn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(0, 4, 0, 0), 6, 6));
    Util.setButtonFont(btnUp);
    Util.setButtonFont(btnDn);
    // Its weighty of 1.0 takes the spare height, keeping the up and down buttons at the top.
    JLabel lblDummy = new JLabel();
    lblDummy.setText(" ");
    buttonPanel.add(lblDummy, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(0, 4, 0, 0), 6, 6));

    btnAdd.setBorder(bevelBorderRaised);
    btnAdd.setText(XmlNodeStr.ServerOpt_btnAdd_text);
    btnAdd.setMnemonic((int) XmlNodeStr.ServerOptionsDialog_Mnemonic_btnAdd.charAt(0));
    Util.setButtonFont(btnAdd);
    serverIPsPanel.add(btnAdd, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(10, 20, 10, 0), 6, 6));
    btnDel.setBorder(bevelBorderRaised);
    btnDel.setText(XmlNodeStr.ServerOpt_btnDel_text);
    btnDel.setMnemonic((int) XmlNodeStr.ServerOptionsDialog_Mnemonic_btnDel.charAt(0));
    Util.setButtonFont(btnDel);
    serverIPsPanel.add(btnDel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(10, 4, 10, 0), 6, 6));

    // With no properties both IP Vectors stay empty and the list starts empty.
    if (m_props != null) {
      Enumeration enumIPs = m_props.enumIPAddresses();
      if (enumIPs != null) {
        XIPAddress xip = null;
        while (enumIPs.hasMoreElements()) {
          xip = (XIPAddress) enumIPs.nextElement();
          m_serverIPs.add(xip.getIPAddress());
          m_serverIPsSave.add(xip.getIPAddress());
        }
      }
    }
    listServerIPs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    listServerIPs.setModel(serverIPListModel);
    listServerIPs.setCellRenderer(new ServerIPListCellRenderer());
    listServerIPs.setSelectionForeground(ConsoleFontTable.getFontColor());
    Util.setLabelFont(listServerIPs);
    serverIPListModel.refreshData(m_serverIPs);
    // Selecting the first IP gives Delete, Up and Down a target from the start.
    if (m_serverIPs.size() > 0) listServerIPs.setSelectedIndex(0);
    ServerIPsAction lIPAction = new ServerIPsAction();
    btnAdd.addActionListener(lIPAction);
    btnDel.addActionListener(lIPAction);
    btnUp.addActionListener(lIPAction);
    btnDn.addActionListener(lIPAction);
    btnUp.addFSDirectionKeyEventListener(this);
    btnDn.addFSDirectionKeyEventListener(this);

    // Delete starts disabled on an empty list; add re-enables it and removing the last IP disables
    // it again.
    btnDel.setEnabled(m_serverIPs.size() > 0);
  }
  class IPListModel extends AbstractListModel {
    Vector m_IPs = null;

    public IPListModel(Vector IPList) {
      m_IPs = IPList;
    }

    /**
     * Out-of-range indexes give "" instead of throwing.
     */
    public Object getElementAt(int index) {
      if (isValidIndex(index))
        return m_IPs.elementAt(index);
      else
        return "";
    }

    public int getSize() {
      return m_IPs.size();
    }

    /**
     * Swaps in a new backing Vector; with an empty Vector the event range is 0..-1.
     */
    public void refreshData(Vector newData) {
      m_IPs = newData;
      fireContentsChanged(this, 0, m_IPs.size() - 1);
    }

    /**
     * Only fires the event; the caller must already have removed the element from the Vector.
     */
    public void deleteEntry(int index) {
      this.fireIntervalRemoved(this, index, index);
    }

    /**
     * Only fires the event; the caller must already have added the element at this index.
     */
    public void addEntry(int index) {
      this.fireIntervalAdded(this, index, index);
    }

    /**
     * Used after a swap, where the size is unchanged; it reports rows 0..size-1 so every row is
     * redrawn.
     */
    public void refreshEntries() {
      this.fireIntervalAdded(this, 0, m_IPs.size()-1);
    }

    boolean isValidIndex(int index) {
      if ((index >= 0) && index < m_IPs.size())
        return true;
      return false;
    }
  }
  class ServerIPListCellRenderer extends DefaultListCellRenderer {
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      if (c instanceof JComponent) {
        JComponent j = (JComponent) c;
        // Pads each row by 2 pixels on the left and 1 elsewhere.
        j.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
      }
      return c;
    }
  }
  class ServerIPsAction implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      Object object = e.getSource();
      if (object == btnAdd)
        btnAdd_actionPerformed(e);
      else if (object == btnDel)
        btnDel_actionPerformed(e);
      else if (object == btnUp)
        btnUp_actionPerformed(e);
      else if (object == btnDn)
        btnDn_actionPerformed(e);
    }
  }

  void btnAdd_actionPerformed(ActionEvent e) {
    GetIPDialog dlg = new GetIPDialog(this);
    dlg.show();
    // A null result means no address was entered and the list is left unchanged.
    String newIP = dlg.getIP();
    if (newIP != null) {
      m_serverIPs.add(newIP);
      serverIPListModel.addEntry(m_serverIPs.size() - 1);
      listServerIPs.setSelectedIndex(m_serverIPs.size() - 1);
      if (m_serverIPs.size() > 0) btnDel.setEnabled(true);
    }
  }

  void btnDel_actionPerformed(ActionEvent e) {
    int nSelected = listServerIPs.getSelectedIndex();
    // nothing selected, nothing to delete
    if (nSelected < 0) return;
    String message = null;
    String theIP = (String) m_serverIPs.elementAt(nSelected);
    // Failover monitor and partner IPs are refused before the confirmation is shown.
    if (isFailOverMonitorIP(theIP)) {
      message = Util.formatMessage(XmlNodeStr.FailoverMonitorIPDoNotDel_text,
          theIP, "\t");
        JOptionPane.showMessageDialog(this, message, this.getTitle(), JOptionPane.ERROR_MESSAGE);
      return;
    }
    if (isFailOverPartnerIP(theIP)) {
        message = Util.formatMessage(XmlNodeStr.FailoverPartnerIPDoNotDel_text, theIP, "\t");
        JOptionPane.showMessageDialog(this, message, this.getTitle(), JOptionPane.ERROR_MESSAGE);
      return;
    }

    message = Util.formatMessage(XmlNodeStr.deleteIP_confirmation_text, theIP, "\t");
    int reply = JOptionPane.showConfirmDialog(this, message, this.getTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    if (reply != JOptionPane.YES_OPTION) return;

    // Guards the removal in case the selection no longer fits the Vector.
    if (nSelected >= 0 && nSelected < m_serverIPs.size()) {
      // The element is removed before the event fires, as deleteEntry requires.
      m_serverIPs.removeElementAt(nSelected);
      serverIPListModel.deleteEntry(nSelected);
      // Selection moves to the entry that took the deleted one's place, or to the new last entry;
      // deleting index 2 of 3 selects index 1.
      if (nSelected < m_serverIPs.size())
        listServerIPs.setSelectedIndex(nSelected);
      else
        listServerIPs.setSelectedIndex(m_serverIPs.size() - 1);
      if (m_serverIPs.size() <= 0) btnDel.setEnabled(false);
    }
  }

  void btnUp_actionPerformed(ActionEvent e) {
    int nSelected = listServerIPs.getSelectedIndex();
    // The first entry cannot move up; the selection follows the moved entry.
    if (nSelected > 0 && m_serverIPs.size() > 1) {
      swapEntries(m_serverIPs, nSelected, nSelected - 1);
      serverIPListModel.refreshEntries();
      listServerIPs.setSelectedIndex(nSelected - 1);
    }
  }

  void btnDn_actionPerformed(ActionEvent e) {
    int nSelected = listServerIPs.getSelectedIndex();
    // The last entry cannot move down; with 3 entries only indexes 0 and 1 can move.
    if (nSelected >= 0 && m_serverIPs.size() > 1 && nSelected < m_serverIPs.size() - 1) {
      swapEntries(m_serverIPs, nSelected, nSelected + 1);
      serverIPListModel.refreshEntries();
      listServerIPs.setSelectedIndex(nSelected + 1);
    }
  }

  /**
   * Both indexes must be in range; the Up and Down handlers check this before calling.
   */
  private void swapEntries(Vector list, int index1, int index2)
  {
    Object obj1 = list.elementAt(index1);
    Object obj2 = list.elementAt(index2);
    list.setElementAt(obj2, index1);
    list.setElementAt(obj1, index2);
  }

  void createActivityLogParamsPanel() {
    activityLogParamsPanel.setLayout(new GridBagLayout());
    // These defaults are overwritten by the XLog values; unlike the report panel, m_props must be
    // non-null here.
    int maxSize = 8;
    int maxDaysToKeep = 30;
    int actionToTake = 1;
    XLog xlog = m_props.getLog();
    maxSize = xlog.getMaxSize();
    maxDaysToKeep = xlog.getMaxDaysToKeep();
    actionToTake = xlog.getActionWhenSizeExceeded();
    // A stored value of 0 or less is treated as 1.
    actionToTake = (actionToTake <= 0) ? 1 : actionToTake;
    int row = 0;
    JLabel lblMaxActivityFileSize = createLabel(XmlNodeStr.ServerOptions_MaxActivityFileSize_text);
    activityLogParamsPanel.add(lblMaxActivityFileSize, new GridBagConstraints(0, row, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(15, 20, 0, 2), 0, 0));
    txtFldMaxActivityFileSize = createFSJSpinner(String.valueOf(maxSize));
    // The file size spinner accepts 1 to 2048 MB.
    txtFldMaxActivityFileSize.setMinValue(new Integer(1));
    txtFldMaxActivityFileSize.setMaxValue(new Integer(2048));
    activityLogParamsPanel.add(txtFldMaxActivityFileSize, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(15, 10, 0, 2), 20, 4));
    JLabel lblMB = createLabel(CommonStr.MB_text);
    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the MB label ends the row and takes the
    // spare width.
    activityLogParamsPanel.add(lblMB, new GridBagConstraints(3, row, 0, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(15, 2, 0, 2), 0, 0));
    row++;
    JLabel lblActivityLogLife = createLabel(XmlNodeStr.ServerOptions_MaxDaysToKeep_text);
    activityLogParamsPanel.add(lblActivityLogLife, new GridBagConstraints(0, row, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(6, 20, 0, 2), 0, 0));
    txtFldActivityLogLife = createFSJSpinner(String.valueOf(maxDaysToKeep));
    // The log life spinner accepts 1 to 30 days.
    txtFldActivityLogLife.setMinValue(new Integer(1));
    txtFldActivityLogLife.setMaxValue(new Integer(30));
    activityLogParamsPanel.add(txtFldActivityLogLife, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(6, 10, 0, 2), 20, 4));
    row++;
    addSpaces(activityLogParamsPanel, row, 4, 1);
  }

  void createReportFileParamsPanel() {
    reportFileParamsPanel.setLayout(new GridBagLayout());
    int maxReportsToKeep = 30;
    int maxDaysToKeep = 30;
    boolean bAutoPurge = true;
    if (m_props != null) {
      XReport xreport = m_props.getReport();
      if (xreport != null) {
        maxReportsToKeep = xreport.getMaxReportsToKeep();
        maxDaysToKeep = xreport.getMaxDaysToKeep();
        // A negative stored day count means auto purge is off; it is shown as 0 with the day field
        // disabled, e.g. -1 gives a cleared checkbox and 0.
        bAutoPurge = (maxDaysToKeep >= 0) ? true : false;
        maxDaysToKeep = (maxDaysToKeep < 0) ? 0 : maxDaysToKeep;
      }
    }
    int row = 0;
    JLabel lblMaxReportFiles = createLabel(XmlNodeStr.ServerOptions_MaxReportsToKeep_text);
    reportFileParamsPanel.add(lblMaxReportFiles, new GridBagConstraints(0, row, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(15, 20, 0, 2), 0, 0));
    // No min or max is set on the report spinners, unlike the activity log ones.
    txtFldMaxReportFiles = createFSJSpinner(String.valueOf(maxReportsToKeep));
    reportFileParamsPanel.add(txtFldMaxReportFiles, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(15, 10, 0, 2), 20, 4));
    row++;
    chkboxAutoPurgeReports.setText(XmlNodeStr.ServerOptions_AutoPurgeReports_text);
    chkboxAutoPurgeReports.setSelected(bAutoPurge);
    reportFileParamsPanel.add(chkboxAutoPurgeReports, new GridBagConstraints(0, row, 3, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(6, 20, 0, 2), 0, 0));
    row++;
    JLabel lblReportFileLife = createLabel(XmlNodeStr.ServerOptions_MaxDaysToKeepReports_text);
    reportFileParamsPanel.add(lblReportFileLife, new GridBagConstraints(0, row, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(6, 35, 0, 2), 0, 0));
    txtFldReportFileLife = createFSJSpinner(String.valueOf(maxDaysToKeep));
    reportFileParamsPanel.add(txtFldReportFileLife, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(6, 10, 0, 2), 20, 4));
    // The day field is enabled only while auto purge is checked; ReportAction keeps the two in
    // step afterwards.
    txtFldReportFileLife.setEnabled(bAutoPurge);
    row++;
    addSpaces(reportFileParamsPanel, row, 3, 2);
    ReportAction lReportAction = new ReportAction();
    chkboxAutoPurgeReports.addActionListener(lReportAction);
  }
  class ReportAction implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      Object object = e.getSource();
      if (object == chkboxAutoPurgeReports)
        txtFldReportFileLife.setEnabled(chkboxAutoPurgeReports.isSelected());
    }
  }
}

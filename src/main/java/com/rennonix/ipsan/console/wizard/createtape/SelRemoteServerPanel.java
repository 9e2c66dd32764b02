/*
 * Shows a wizard page where the user chooses whether to pick a remote server for auto-archive and,
 * if so, which one, from a one-column table of available bridges. init fills the table from the
 * shared CreateTapeDataSource and selects a default row. The checkbox listener, the add-server
 * listener and refreshData all enable Next by one rule: the checkbox is cleared, or the table has
 * at least one row. goNext stores the chosen row, or -1, in the data source and picks the next
 * panel from the checkbox state and the data source's mode flags. A custom cell renderer colours
 * the local server and shows a logged-in or logged-out icon on each row.
 */
package com.rennonix.ipsan.console.wizard.createtape;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class SelRemoteServerPanel extends ActionPanel implements SupportContextHelp
{
  JLabel lblSubTitle = new JLabel();
  JLabel lblClickNext = new JLabel();
  JButton btnAdd = new JButton();
  JTextArea txtAreaDesc = new JTextArea();
  JCheckBox chkboxSelectServer = new JCheckBox();
  /**
   * Created in the constructor with no rows; it is filled in init and filled again after a server
   * is added.
   */
  DataTable tableBridges = null;
  
  /**
   * Stays null until init runs, and goBack, goNext and both listeners dereference it, so init must
   * come first.
   */
  CreateTapeDataSource m_dataSource = null;
  ImageIcon vlibIcon = WizardUtil.getWizardIcon("tree_virtual_tape_library.gif");

  public SelRemoteServerPanel()
  {
    int row = 0;
    setPanelDefault();

    //[lblSubTitle]
    lblSubTitle.setText(CreateResourceStr.lblSubTitleSelectServer_text);
    add(lblSubTitle,
        new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0));
    lblSubTitle.setForeground(getInstructionColor());
    lblSubTitle.setFont(getInstructionFont());
    lblSubTitle.setIcon(vlibIcon);

    //[chkboxSelectServer]
    chkboxSelectServer.setText(CreateResourceStr.chkboxSelectServer);
    chkboxSelectServer.setFont(getInfoFont());
    chkboxSelectServer.setForeground(getInfoColor());
    add(chkboxSelectServer,
        new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(2, 55, 0, 0), 0, 0));
    // The checkbox starts selected to match the auto-archive description set just below;
    // panelAction swaps that text on each toggle.
    chkboxSelectServer.setSelected(true);

    //[txtAreaDesc]
    WizardUtil.setTextAreaProperties(txtAreaDesc,
        CreateResourceStr.selectRemoteServerForAutoArchive_text,
        getInstructionFont(), getInstructionColor());
    add(txtAreaDesc,
        new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 55, 0, 30), 0, 0));

    //[spaneBridges]
    DataTableColumns columnsBridge = new DataTableColumns();
    // The single string column is later found again by this header text so its renderer can be
    // installed, so both places must use the same string.
    columnsBridge.addColumn(CommonWizardStr.BridgeColumn_BridgeName,
         String.class, 0,
         184, 184);
    DataTableInfo tableInfoBridges = new DataTableInfo(
         new Dimension(400, 118),
         4,
         1,
         columnsBridge, 0);
    tableBridges = new DataTable(tableInfoBridges);
    tableBridges.setBorder(bevelBorderLowered);
    JScrollPane spaneBridges = new JScrollPane(tableBridges);
    // The table takes columns 0-2 and all spare space, and the button shares its row in column 3;
    // row is only advanced by the button's constraints so that both stay on one row.
    add(spaneBridges,
        new GridBagConstraints(0, row, 3, 1, 1.0, 1.0, GridBagConstraints.WEST,
            GridBagConstraints.BOTH, new Insets(4, 30, 0, 4), 0, 0));
    tableBridges.setColumnRenderer(
        tableBridges.getColumnIndex(CommonWizardStr.BridgeColumn_BridgeName),
                   new ServerTableCellRenderer());

    //[btnAdd]
    btnAdd.setText(CreateResourceStr.btnAddServer_text);
    add(btnAdd,
        new GridBagConstraints(3, row++, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(4, 4, 0, 30), 6, 2));

    //[lblClickNext]
    lblClickNext.setText(WizardBaseStr.lblClickNext_text);
    add(lblClickNext,
        new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 4));
    lblClickNext.setForeground(getInstructionColor());
    lblClickNext.setFont(getInstructionFont());

    //[listeners]
    AddAction loginAction = new AddAction();
    btnAdd.addActionListener(loginAction);
    panelAction lpanelAction = new panelAction();
    chkboxSelectServer.addActionListener(lpanelAction);
  }

  public boolean hasHeader()
  {
    return true;
  }

  public String getHeading()
  {
    return CreateResourceStr.lblHeadingSelectServer_text;
  }

  public String getSubHeading()
  {
    return CreateResourceStr.lblSubHeadingSelectServer_text;
  }

  public String getIconName()
  {
    return "GetReplicationServer.gif";
  }

  /**
   * The cast fails with ClassCastException if the controller holds another data source type. A
   * default index that is out of range falls back to the first row: with a default of 5 and 3
   * rows, row 0 is selected. A null vector leaves the table untouched, and an empty one gets no
   * selection.
   */
  public void init(WizardController theController)
  {
    super.init(theController);
    m_dataSource = (CreateTapeDataSource) m_controller.getDataSource();

    Vector tableRows = m_dataSource.getAvailSANBridges();
    if (tableRows != null)
    {
      tableBridges.initDataTable(tableRows);
      if (tableRows.size() > 0)
      {
        int nBridge = m_dataSource.getDefaultSANBridge();
        if (nBridge < 0 || nBridge >= tableRows.size())
          nBridge = 0;
        tableBridges.setRowSelectionInterval(nBridge, nBridge);
      }
    }


  }

  /**
   * Next is enabled when the checkbox is cleared or the table has rows. For example, the checkbox
   * checked with 0 rows gives false, so Next is disabled until a server is added or the box is
   * cleared.
   */
  public void refreshData(boolean bBackward)
  {
    super.refreshData(bBackward);
    m_controller.getWizardDialog()
        .enableNext( !chkboxSelectServer.isSelected() || 
                      (chkboxSelectServer.isSelected() &&
                      tableBridges.getRowCount() > 0));
  }

  public String getName()
  {
    return "SelRemoteServerPanel";
  }

  /**
   * Going back depends on the mode: custom first, then advanced; null is returned when neither
   * applies.
   */
  public String goBack()
  {
    if (m_dataSource.isCustomMode())
      return "InputResourceNamePanel";
    else if (m_dataSource.isAdvancedModeSupported())
      return "InputBatchModeInfoPanel";

    return null;
  }

  /**
   * The remote-server branch needs rows, an enabled checkbox and a selected checkbox. Every other
   * case records -1 and picks the resource-creation panel by mode, with InputResourcesNumPanel as
   * the fallback.
   */
  public String goNext()
  {
    if (tableBridges.getRowCount() > 0 
       &&  chkboxSelectServer.isEnabled() 
        && chkboxSelectServer.isSelected())
    {
      // getSelectedRow returns -1 when the user has cleared the selection, and that value is
      // passed on as it is.
      int ret = m_dataSource.setSelectedSANBridge(tableBridges.getSelectedRow(),
          m_controller.getWizardDialog());
      // On failure, the error is shown only when the data source has a non-empty message, and null
      // is returned in place of a panel name.
      if (ret != 0)
      {
        String errMsg = "";
        errMsg = m_dataSource.getLastErrorMessage();
        if (errMsg.length() > 0)
          JOptionPane.showMessageDialog(m_controller.getWizardDialog(), errMsg,
              m_controller.getWizardDialog().getTitle(),
                  JOptionPane.ERROR_MESSAGE);
        return null;
      }
      return "GetReplicationServerIPPanel";
    }
    // Called with -1 on every path that skips the remote branch, including a checked box over an
    // empty table.
    m_dataSource.setSelectedSANBridge(-1, m_controller.getWizardDialog());
    if (m_dataSource.isCustomMode())
      return "CreateResourcePanel";
    else if (m_dataSource.isAdvancedModeSupported())
      return "CreateResourcesPanel";
    
    return "InputResourcesNumPanel";
  }

  public String getText4Back()
  {
    return WizardBaseStr.btnBack_text;
  }

  public String getText4Next()
  {
    return WizardBaseStr.btnNext_text;
  }

  public String getText4Final()
  {
    return WizardBaseStr.btnCancel_text;
  }

  /**
   * Logs in through the console frame, then asks the data source to reload its bridge list; the
   * returned index tells which row to select.
   */
  class AddAction implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      Object object = event.getSource();
      if (object == btnAdd)
      {
        ((IConsoleFrame)Global.frame).loginToBridge(null);
        // A negative index leaves the table as it was, but the Next rule below is still applied.
        int nIndex = m_dataSource.updateSANBridgeList();
        if (nIndex >= 0)
        {
          Vector tableRows = m_dataSource.getAvailSANBridges();
          if (tableRows != null)
          {
            tableBridges.initDataTable(tableRows);
            if (tableRows.size() > 0)
              tableBridges.setRowSelectionInterval(nIndex, nIndex);
          }
        }
        // This follows the same rule as refreshData.
        m_controller.getWizardDialog().enableNext(!chkboxSelectServer.isSelected() ||
            tableBridges.getRowCount() > 0);
      }
    }
  }

  public void setFocusToNextComponent()
  {
    btnAdd.requestFocus();
  }
  
  /**
   * Both icons are loaded on first use and then reused for every cell the renderer paints.
   */
  ImageIcon m_iconLogin = null;
  ImageIcon m_iconLogout = null;

  /**
   * A local server always gets the logged-in icon. Other servers get it only if the current GUI
   * bridge finds a logged-on bridge with that name; with no current bridge, the logged-out icon is
   * used.
   */
  ImageIcon getServerIcon(String serverName, boolean isLocal)
  {
    ImageIcon icon = null;
    if(m_iconLogin == null)
      m_iconLogin = Gallery.getImageIcon("tree_server_logged_in.gif");
    if(m_iconLogout == null)
      m_iconLogout = Gallery.getImageIcon("tree_server_logged_out.gif");

    if (isLocal)
    {
      icon = m_iconLogin;
    }
    else if (Global.currentGuiSANBridge != null)
    {
      // The cast requires Global.currentGuiSANBridge to be a GuiSANBridge.
      XSANBridge theServer = ((GuiSANBridge) Global.currentGuiSANBridge)
          .findLoggedOnBridge(serverName, false, true);
      icon = (theServer==null) ? m_iconLogout : m_iconLogin;
    }
    else
      icon = m_iconLogout;
    return icon;
  }

  class ServerTableCellRenderer extends DefaultTableCellRenderer
  {
    public ServerTableCellRenderer()
    {
    }

    /**
     * Starts from the default label and then restyles it. A null value keeps the default look, and
     * a name ending in the local-server text marks the local server.
     */
    public Component getTableCellRendererComponent(JTable table,
        Object value, boolean isSelected, boolean hasFocus,
        int row, int column)
    {
      Component c = super.getTableCellRendererComponent(table, value,
          isSelected,
          hasFocus, row, column);
      if (value == null)
        return c;

      JLabel l = (JLabel) c;

      //retrieve the server name from value.
      String serverName = (String) value;

      //show the local server in navy
      boolean isLocal = serverName.endsWith(CommonWizardStr.LocalServer_text);
      if (isLocal)
        l.setForeground(ColorTable.getColor("navy"));
      else
        l.setForeground(Color.black);

      //set the login state icon
      ImageIcon icon = getServerIcon(serverName, isLocal);

      l.setBorder(new EmptyBorder(new Insets(1, 10, 1, 1)));
      int iconW = 0;
      if (icon != null)
        iconW = icon.getIconWidth();
      // The gap keeps text at a fixed offset from the icon's left edge: a 16-pixel icon gives a
      // gap of 28 (16 + 28 = 44), and with no icon the gap is 44.
      l.setIconTextGap(24 - iconW + 20);
      l.setIcon(icon);
      return c;
    }
  }

  /**
   * Builds the help link from the global help directory and the VTL help file, plus a fixed anchor
   * for this page.
   */
  public String contextHelpURL()
  {
    return Global.contextSensitiveHelpDirectory + "/"
         + Global.vtlHelpFile
         + "#1076924";
  }
  /**
   * Keeps the description text in step with the checkbox and re-applies the same Next rule as
   * refreshData.
   */
  class panelAction implements ActionListener
  {

    public void actionPerformed(ActionEvent event)
    {
      if (chkboxSelectServer.isSelected())
      {
        txtAreaDesc.setText(CreateResourceStr.selectRemoteServerForAutoArchive_text);
      }
      else
      {
        txtAreaDesc.setText(CreateResourceStr.createTapeWithoutRemoteAutoArchive_text);
      }
      m_controller.getWizardDialog().enableNext(!chkboxSelectServer.isSelected() ||
          tableBridges.getRowCount() > 0);
    }

}
}

/*
 * Wizard page that lists the bridge servers available for a tape copy, lets the user log in to
 * another server to add it, and passes the chosen row to the data source before moving on. init
 * fills the table and selects the data source's default row, falling back to row 0 when that index
 * is out of range. refreshData and the Add handler enable Next only while the table has rows.
 * goNext asks the data source to apply the selection and stays on this page on a nonzero result. A
 * cell renderer colours local server names and picks a logged-in or logged-out icon for each row,
 * using two icons shared and loaded on first use.
 */
package com.rennonix.ipsan.console.wizard.tapecopy;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Select the target server for the tape copy.
 *
 */
public class SelTargetServerPanel extends ActionPanel
{
public SelTargetServerPanel()
{
    int row = 0;
    setPanelDefault();

    lblSubTitle.setText(TapeCopyWizardStr.lblSubTitleGetTarget_text);
    add(lblSubTitle, new GridBagConstraints(0, row++, 4, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 8));
    lblSubTitle.setForeground(getInstructionColor());
    lblSubTitle.setFont(getInstructionFont());

    //  Server list
    DataTableColumns columnsBridge = new DataTableColumns();
    columnsBridge.addColumn(CommonWizardStr.BridgeColumn_BridgeName, String.class, 0, 184, 184);
    DataTableInfo tableInfoBridges = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsBridge, 0);
    tableBridges = new DataTable(tableInfoBridges);
    tableBridges.setBorder(bevelBorderLowered);
    JScrollPane spaneBridges = new JScrollPane(tableBridges);
    // The table and the Add button share one grid row, because row is only advanced after the
    // button is placed; the table spans columns 0 to 2 and the button sits in column 3.
    add(spaneBridges, new GridBagConstraints(0, row, 3, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 30, 8, 4), 0, 0));
    // The column index is looked up by the same header string used to define the column, so
    // renaming that string keeps the renderer attached.
    tableBridges.setColumnRenderer(tableBridges.getColumnIndex(CommonWizardStr.BridgeColumn_BridgeName), new ServerTableCellRenderer());

    btnAdd.setText(TapeCopyWizardStr.btnAddServer_text);
    add(btnAdd, new GridBagConstraints(3, row++, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(4, 4, 0, 30), 6, 2));

    AddAction loginAction = new AddAction();
    btnAdd.addActionListener(loginAction);
}
public boolean hasHeader()                                  {return true;}
public String getHeading()                                  {return TapeCopyWizardStr.lblHeadingGetTarget_text;}
public String getSubHeading()                               {return TapeCopyWizardStr.lblSubHeadingGetTarget_text;}
/**
 *  Return the icon to be displayed in this panel.
 *  @return Icon file name
 */
public String getIconName()                            {return "GetReplicationServer.gif";}
public void init(WizardController theController)
{
    super.init(theController);

    // The controller's data source must be a TapeCopyDataSource, or this cast throws
    // ClassCastException.
    m_dataSource = (TapeCopyDataSource)m_controller.getDataSource();

    Vector tableRows = m_dataSource.getAvailSANBridges();
    if (tableRows != null)
    {
        tableBridges.initDataTable(tableRows);
        if (tableRows.size() > 0)
        {
            //  Select the default bridge
            int nBridge = m_dataSource.getDefaultSANBridge();
            // An out-of-range default falls back to the first row; for example, a default of -1 or
            // 5 with three rows selects row 0.
            if (nBridge < 0 || nBridge >= tableRows.size())
                nBridge = 0;
            tableBridges.setRowSelectionInterval(nBridge, nBridge);
        }
    }
}
public void refreshData(boolean bBackward)
{
    super.refreshData(bBackward);
    // Next is only usable when at least one server is listed, so an empty list keeps the user on
    // this page until one is added.
    m_controller.getWizardDialog().enableNext(tableBridges.getRowCount() > 0);
}
public String getName()                                     {return "SelTargetServerPanel";}
public String goBack()                                      {return "TapeCopySelTargetServerTypePanel";}
/**
 * Returning null keeps the wizard on this page; a panel name moves to that panel.
 */
public String goNext()
{
    if (tableBridges.getRowCount() <= 0)
        return null;

    int ret = m_dataSource.setSelectedSANBridge(tableBridges.getSelectedRow(), m_controller.getWizardDialog());
    if (ret != 0)
    {
        String errMsg = "";
        errMsg = m_dataSource.getLastErrorMessage();
        // An empty message means the failure keeps the user here without any dialog.
        if (errMsg.length() > 0)
            JOptionPane.showMessageDialog(m_controller.getWizardDialog(), errMsg, m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
        return null;
    }

    return "GetTargetServerIPPanel";
}
public String getText4Back()                                {return WizardBaseStr.btnBack_text;}
public String getText4Next()                                {return WizardBaseStr.btnNext_text;}
public String getText4Final()                               {return WizardBaseStr.btnCancel_text;}
/**
 *  Add button pressed
 */
class AddAction implements ActionListener
{
    public void actionPerformed(ActionEvent event)
    {
        Object object = event.getSource();
        // The source is checked even though this listener is only registered on btnAdd.
        if (object == btnAdd)
        {
            //  Display login dialog
            ((IConsoleFrame)Global.frame).loginToBridge(null, true, true, false, true, false, m_dataSource.supportLocalServer() ? null : m_dataSource.getPrimaryServerName());
            int nIndex = m_dataSource.updateSANBridgeList();
            // A negative index means the list was not updated, so the table and selection are left
            // as they were; otherwise it is the row to select after the reload.
            if (nIndex >= 0)
            {
                //  Refresh server list
                Vector tableRows = m_dataSource.getAvailSANBridges();
                if (tableRows != null)
                {
                    tableBridges.initDataTable(tableRows);
                    if (tableRows.size() > 0)
                        tableBridges.setRowSelectionInterval(nIndex, nIndex);
                }
            }
            // Next is re-evaluated whether or not the list changed.
            m_controller.getWizardDialog().enableNext(tableBridges.getRowCount() > 0);
        }
    }
}
/**
 *  Set the focus to the next component
 */
public void setFocusToNextComponent()
{
    btnAdd.requestFocus();
}
/**
 * Both icons are loaded lazily by getServerIcon and reused for every rendered row.
 */
ImageIcon   m_iconLogin = null;
ImageIcon   m_iconLogout = null;
/**
 * A local server always gets the logged-in icon; any other server gets it only when the current
 * bridge finds a logged-on bridge of that name, and gets the logged-out icon when there is no
 * current bridge or no match.
 */
ImageIcon getServerIcon(String  serverName, boolean isLocal)
{
    ImageIcon iconLogin = null;
    if (m_iconLogin == null)
        m_iconLogin = Gallery.getImageIcon("tree_server_logged_in.gif");
    if (m_iconLogout == null)
        m_iconLogout = Gallery.getImageIcon("tree_server_logged_out.gif");

    if (isLocal)
        iconLogin = m_iconLogin;
    else
    if (Global.currentGuiSANBridge != null)
    {
        //  Check if the current IPSAN is connected to this server
        XSANBridge  theServer = ((GuiSANBridge)Global.currentGuiSANBridge).findLoggedOnBridge(serverName, false, true);
        iconLogin = theServer == null ? m_iconLogout : m_iconLogin;
    }
    else
        iconLogin = m_iconLogout;
    return iconLogin;
}
class ServerTableCellRenderer extends DefaultTableCellRenderer
{
    public ServerTableCellRenderer()
    {
    }
    public Component getTableCellRendererComponent(JTable table, Object value,
           boolean isSelected, boolean hasFocus, int row, int column)
    {
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value == null)
            return c;

        // The cast holds because DefaultTableCellRenderer is a JLabel and its super call returns
        // this renderer.
        JLabel l = (JLabel)c;
        // The column is declared with String.class, so non-null values are expected to be names.
        String  serverName = (String)value;

        //  Show local server in navy
        boolean isLocal = serverName.endsWith(CommonWizardStr.LocalServer_text);
        if (isLocal)
            l.setForeground(ColorTable.getColor("navy"));
        else
            l.setForeground(Color.black);

        //  Get icon
        ImageIcon icon = getServerIcon(serverName, isLocal);

        //  Server icon and spacing
        l.setBorder(new EmptyBorder(new Insets(1, 10, 1, 1)));
        int iconW = 0;
        if (icon != null)
            iconW = icon.getIconWidth();
        // The gap keeps text aligned for any icon width: a 16-pixel icon gives 24 - 16 + 20 = 28,
        // so icon plus gap spans 44 pixels; with no icon the gap alone is 44.
        l.setIconTextGap(24 - iconW + 20);
        l.setIcon(icon);
        return c;
    }
}
/**
 * Assigned in init, so methods that use it must not run before the controller initializes the
 * panel.
 */
TapeCopyDataSource  m_dataSource = null;
JLabel              lblSubTitle = new JLabel();
JLabel              lblClickNext = new JLabel();
JButton             btnAdd = new JButton();
DataTable           tableBridges = null;
}

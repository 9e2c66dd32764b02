/*
 * A wizard page where the user picks the target server (SAN bridge) for the relocated replica from
 * a one-column table. init loads the bridges from RelocateReplicaDataSource and preselects its
 * default row, and refreshData enables Next whenever rows exist. The Add button runs the console's
 * bridge login, asks the data source to update its list, then reloads the table and selects the
 * index it returns. goNext passes the selected row index to the data source and either moves to
 * the IP page or shows the data source's last error and stays. A custom renderer colours local
 * servers and shows a logged-in or logged-out icon, using two lazily loaded icons shared by all
 * cells.
 */
package com.rennonix.ipsan.console.wizard.relocate;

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
import com.rennonix.ipsan.xmlconfig.ISANBridge;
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

public class SelTargetServerPanel extends ActionPanel {
    //
    //UI Declaration
    //
    JLabel lblSubTitle = new JLabel();
    JLabel lblClickNext = new JLabel();
    JButton  btnAdd = new JButton();
    DataTable tableBridges = null;

    /**
     * Set in init; goBack, goNext and the Add action all dereference it.
     */
    RelocateReplicaDataSource m_dataSource = null;

    public SelTargetServerPanel() {
        int row = 0;
        setPanelDefault();

        lblSubTitle.setText(RelocateReplicaWizardStr.lblSubTitleGetTarget_text);
        add(lblSubTitle
                , new GridBagConstraints(0, row++, 4, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                , new Insets(8, 30, 0, 0), 0, 8));
        lblSubTitle.setForeground( getInstructionColor() );
        lblSubTitle.setFont(getInstructionFont());

        DataTableColumns columnsBridge = new DataTableColumns();
        columnsBridge.addColumn(CommonWizardStr.BridgeColumn_BridgeName, String.class, 0, 184, 184);
        DataTableInfo tableInfoBridges  = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsBridge, 0);
        tableBridges = new DataTable(tableInfoBridges);
        tableBridges.setBorder(bevelBorderLowered);
        JScrollPane spaneBridges  = new JScrollPane(tableBridges);
        // The row counter is not advanced here, so the Add button placed next sits in column 3 of
        // the same grid row as this 3-column-wide table.
        add(spaneBridges
                , new GridBagConstraints(0, row, 3, 1, 1.0, 1.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH
                , new Insets(4, 30, 0, 4), 0, 0));
        // Every bridge-name cell is drawn by ServerTableCellRenderer, which adds the colour and
        // login icon.
        tableBridges.setColumnRenderer(
                tableBridges.getColumnIndex(CommonWizardStr.BridgeColumn_BridgeName),
                new ServerTableCellRenderer());

        btnAdd.setText(RelocateReplicaWizardStr.btnAddServer_text);
        add(btnAdd
                ,  new GridBagConstraints(3, row++, 1, 1, 0.0, 1.0
                        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE
                        , new Insets(4, 4, 0, 30), 6, 2));

        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        add(lblClickNext
                , new GridBagConstraints(0, row++, 4, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                , new Insets(8, 30, 0, 0), 0, 4));
        lblClickNext.setForeground( getInstructionColor() );
        lblClickNext.setFont(getInstructionFont());

        AddAction loginAction = new AddAction();
        btnAdd.addActionListener(loginAction);
    }

    //
    //Title Declaration
    //
    public boolean hasHeader() { return true; }
    public String getHeading() { return RelocateReplicaWizardStr.lblHeadingGetTarget_text; }
    public String getSubHeading() { return RelocateReplicaWizardStr.lblSubHeadingGetTarget_text; }
    public String getIconName() { return "GetReplicationServer.gif"; }

    //
    //ActionPanel Overriding
    //
    public void init( WizardController theController ) {
        super.init(theController);
        m_dataSource = (RelocateReplicaDataSource)m_controller.getDataSource();

        // A null list leaves the table empty, and refreshData then keeps Next disabled.
        Vector tableRows = m_dataSource.getAvailSANBridges();
        if( tableRows != null ) {
            tableBridges.initDataTable(tableRows);
            if( tableRows.size() >0 ) {
                // A negative default falls back to the first row; for example, -1 selects row 0.
                int nBridge = m_dataSource.getDefaultSANBridge();
                if( nBridge <0 )
                    nBridge = 0;
                tableBridges.setRowSelectionInterval(nBridge, nBridge);
            }
        }
        
    }

    public void refreshData( boolean bBackward ) {
        super.refreshData(bBackward);
        // Next is enabled or disabled on every arrival, forward or backward, from the current row
        // count.
        m_controller.getWizardDialog().enableNext( tableBridges.getRowCount()>0 );
    }

    //
    //WizardPanel Overriding
    //
    public String getName() { return "SelTargetServerPanel"; }
    public String goBack() {
        // Mirrors the routing of SelTargetServerTypePanel: when local replication is allowed, that
        // page was shown before this one, so Back returns to it.
        if( m_dataSource.isLocalReplicationAllowed() )
            return "SelTargetServerTypePanel";
        else
            return "RelocateReplicaWelcomePanel";
    }

    public String goNext() {
        // With no bridges there is nothing to select, so the wizard stays on this page.
        if( tableBridges.getRowCount() <= 0)
            return null;
        
        // The raw table row index is handed over; a non-zero return means the data source refused
        // it.
        int ret = m_dataSource.setSelectedSANBridge(tableBridges.getSelectedRow(), m_controller.getWizardDialog());
        if( ret != 0) {
            String errMsg = "";
            errMsg = m_dataSource.getLastErrorMessage();
            // An empty error message keeps the page without showing any dialog.
            if( errMsg.length()>0 )
                JOptionPane.showMessageDialog(
                        m_controller.getWizardDialog(),
                        errMsg,
                        m_controller.getWizardDialog().getTitle(),
                        JOptionPane.ERROR_MESSAGE);
            return null;
        }

        return "GetTargetServerIPPanel";
    }

    public String getText4Back() { return WizardBaseStr.btnBack_text; }
    public String getText4Next() { return WizardBaseStr.btnNext_text; }
    public String getText4Final() { return WizardBaseStr.btnCancel_text; }

    //
    //Action Declaration
    //
    class AddAction implements ActionListener {
        public void actionPerformed( ActionEvent event ) {
            Object object = event.getSource();
            if( object == btnAdd ) {
                ((IConsoleFrame)Global.frame).loginToBridge(null);
                // A negative index leaves the table untouched, and Next is still re-evaluated
                // below.
                int nIndex = m_dataSource.updateSANBridgeList();
                if( nIndex >= 0 ) {
                    Vector tableRows = m_dataSource.getAvailSANBridges();
                    if( tableRows != null ) {
                        tableBridges.initDataTable(tableRows);
                        // The index returned by updateSANBridgeList is used directly as the row to
                        // select in the reloaded table.
                        if( tableRows.size() >0 )
                            tableBridges.setRowSelectionInterval(nIndex, nIndex);
                    }
                }

	        m_controller.getWizardDialog().enableNext( tableBridges.getRowCount()>0 );
            }
        }
    }


    public void setFocusToNextComponent() { btnAdd.requestFocus(); }
    
    /**
     * Loaded on first use in getServerIcon and then reused for every rendered cell.
     */
    ImageIcon m_iconLogin = null;
    ImageIcon m_iconLogout = null;
    
    /**
     * A local server always gets the logged-in icon. A remote one gets it only when a current GUI
     * bridge exists and findLoggedOnBridge finds the name; otherwise it gets the logged-out icon.
     */
    ImageIcon getServerIcon( String serverName, boolean isLocal ) {
        ImageIcon icon = null;
        if( m_iconLogin == null )
            m_iconLogin = Gallery.getImageIcon("tree_server_logged_in.gif");
        if( m_iconLogout == null )
            m_iconLogout = Gallery.getImageIcon("tree_server_logged_out.gif");

        if( isLocal ) 
            icon = m_iconLogin;
        else if( Global.currentGuiSANBridge != null ) {
            XSANBridge theServer = ((ISANBridge)Global.currentGuiSANBridge).findLoggedOnBridge(serverName, false, true);
            icon = ( theServer == null )?m_iconLogout:m_iconLogin;
        }
        else icon = m_iconLogout;
        return icon;
    }

    class ServerTableCellRenderer extends DefaultTableCellRenderer {
        public ServerTableCellRenderer() {
            super();
        }
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column)
        {
            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // DefaultTableCellRenderer is itself a JLabel, so the component returned by super can
            // be cast and decorated.
            JLabel l = (JLabel) c;
            String serverName = (String)value;
            // A local server is recognised only by its name ending with the localized local-server
            // suffix.
            boolean isLocal = serverName.endsWith(CommonWizardStr.LocalServer_text);
            if( isLocal )
                l.setForeground(ColorTable.getColor("navy"));
            else
                l.setForeground(Color.black);
            ImageIcon icon = getServerIcon(serverName, isLocal);
            l.setBorder(new EmptyBorder(new Insets(1, 10, 1, 1)));
            int iconW = 0;
            if( icon != null )
                iconW = icon.getIconWidth();
            // The gap is 44 minus the icon width, so icon plus gap always spans 44 pixels and
            // names line up. For example, a 16-pixel icon gets a 28-pixel gap, and a missing icon
            // gets 44.
            l.setIconTextGap( 24-iconW + 20);
            l.setIcon(icon);
            return c;
        }
    }
}

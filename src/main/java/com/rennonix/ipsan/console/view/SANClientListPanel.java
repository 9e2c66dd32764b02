/*
 * Shows a SAN client list node as a tabbed view: a general tab with per-protocol client counts, a
 * tab listing each client with its ID and protocols, and a WWPN tab that appears only while some
 * client has the Fibre Channel protocol enabled. The outer load adjusts the tab set, and each
 * tab's load stores the tree node in the shared guiscl field before handing its table and model to
 * loadAndAdjustRowCount. Every model's reload then rebuilds its rows from guiscl's XSANClientList.
 * All three models skip the client named like the bridge, remote local clients and TLE clients,
 * and list only user-created clients. The two list tabs cap their table height at ten rows and
 * show an empty-table label when they have no rows.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.console.xmlnode.GuiSANClientList;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XFibreChannelProperties;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANClientList;
import com.rennonix.ipsan.xmlconfig.XWWPNPair;
import com.rennonix.ipsan.xmlconfig.XWWPNPairList;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The tab panels are inner classes, so they and their models read and write the outer fields
 * guiscl, iconName, weighty and the layout fields below.
 */
public class SANClientListPanel extends DataViewPanel
{
    // declare member variables of this class
    String iconName = null;

    /**
     * Client-list node shared by all tabs. Each tab's load assigns it and each model's reload
     * dereferences it, so a reload needs it set first.
     */
    GuiSANClientList guiscl = null;

    /**
     * All three tab panels are built in create, but the WWPN panel is attached to the view only by
     * load.
     */
    SANClientTabPanel m_scPanel = null;

    SAN_WWPN_TabPanel m_wwPanel = null;

    GeneralInfoTabPanel m_giPanel = null;

    /**
     * These outer layout fields are the ones the WWPN tab assigns and uses, since that tab
     * declares none of its own. The client tab declares private fields of the same names that hide
     * these.
     */
    private GridBagLayout gbl = null;

    private FSJScrollPane fsjpane = null;

    private JLabel lblEmptyTable = null;

    private JLabel space = null;

    /**
     * Vertical weight for a list tab's scroll pane. Both list models' reload write it just before
     * building new constraints from it.
     */
    private double weighty = 0.0;

    /**
     * Only the General and List of Clients tabs are added here, in that order. The WWPN panel
     * waits for load to decide whether it belongs.
     */
    public void create() {
        m_scPanel = new SANClientTabPanel();
        m_wwPanel = new SAN_WWPN_TabPanel();
        m_giPanel = new GeneralInfoTabPanel();
        addTab( ViewStr.SANClientList_General_tab_text, m_giPanel );
        addTab( ViewStr.SANClientList_ListOfClients_tab_text, m_scPanel );
    }

    /**
     * Scans the clients and returns true at the first one whose Fibre Channel protocol is enabled,
     * skipping the bridge-named, remote local and TLE clients. Unlike the models, it does not
     * require the client to be user-created. An empty list returns false.
     */
    private boolean needWWPNTab(GuiSANClientList guiscl) {
        XSANClientList xscl = guiscl.xscl;
        XSANBridge xsb = xscl.getSANBridge();
        Enumeration enumSC = xscl.enumSANClients();
        XSANClient xsc = null;

        while( enumSC.hasMoreElements() ) {
            xsc = (XSANClient) enumSC.nextElement();

            // don't count bridge itself
            if( !xsc.getName().equals( xsb.getName() )
                    // don't count local client (not real client)
                    && !xsb.isRemoteLocalClient( xsc.getName() )
                    // don't count TLE client (not real client)
                    && !xsb.isTLEClient( xsc.getName() ) ) {

                if (xsc.isFibreChannelProtocolEnabled())
                    return true;
            }
        }
        return false;
    }

    /**
     * Runs the base load, then resolves the bridge for the node. If none is found it returns and
     * leaves the tab set as it was.
     */
    public void load(DefaultMutableTreeNode treeNode) {
        super.load( treeNode );

        // This local guiscl hides the outer field, so this method does not set the shared node;
        // the tabs' own load methods do.
        GuiSANClientList guiscl = (GuiSANClientList) treeNode;

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiscl);
        if (guisb == null)
            return;

        guisb.getSANBridge();

        /**
         * Show the WWPN tab only when some client has Fibre Channel enabled.
         */
        if (!needWWPNTab(guiscl)
                && indexOfTab(ViewStr.SANClientList_ListOfWWPNs_tab_text) >= 0) {
            // Reached only when no client needs the tab and the tab is currently shown, so a
            // missing tab is never removed.
            removeTab(ViewStr.SANClientList_ListOfWWPNs_tab_text);
        }

        if (needWWPNTab(guiscl)
                && indexOfTab(ViewStr.SANClientList_ListOfWWPNs_tab_text) < 0) {
            // Reached only when some client needs the tab and it is absent, so repeated loads
            // never add a second WWPN tab. The scan runs again here rather than reusing the first
            // result.
            addTab(ViewStr.SANClientList_ListOfWWPNs_tab_text, m_wwPanel);
        }
    }

    /** ------------------------------------------------------------------------------------------- */
    /** General Info tab class */
    /** ------------------------------------------------------------------------------------------- */
    class GeneralInfoTabPanel extends TabDataViewPanel
    {
        FSJTable m_giTable = null;

        GeneralInfoTabModel m_giModel = null;

        /**
         * Builds a single scroll-wrapped table filling the panel and puts the same content and
         * header renderer on every column of the model.
         */
        public void create() {
            setLayout( new BorderLayout() );

            m_giTable = new FSJTable();
            add( new FSJScrollPane( m_giTable ), BorderLayout.CENTER );

            FSContentCellRenderer cellRenderer = null;
            FSHeaderCellRenderer headerRenderer = null;
            TableColumnModel tcm = null;

            m_giModel = new GeneralInfoTabModel();
            m_giTable.setModel( m_giModel );

            cellRenderer = new FSContentCellRenderer();
            headerRenderer = new FSHeaderCellRenderer();
            tcm = m_giTable.getColumnModel();
            for( int i = 0; i < m_giModel.getColumnCount(); i++ )
            {
                tcm.getColumn( i ).setCellRenderer( cellRenderer );
                tcm.getColumn( i ).setHeaderRenderer( headerRenderer );
            }
        }

        /**
         * Stores the node in the outer guiscl before the helper call, so the model's reload, which
         * reads that field, sees this node.
         */
        public void load(DefaultMutableTreeNode treeNode) {
            guiscl = (GuiSANClientList) treeNode;
            loadAndAdjustRowCount( m_giTable, m_giModel );
        }

        /**
         * Two-column read-only model whose rows are String pairs of client type and count, rebuilt
         * wholesale by reload.
         */
        class GeneralInfoTabModel extends FSAbstractTableModel
        {
            String[] columnName = new String[] {
                    ViewStr.SANClientList_ClientsType_text,
                    ViewStr.SANClientList_ClientsCount_text };

            /**
             * Holds String[] rows of length getColumnCount(). getValueAt casts each element to
             * that array type.
             */
            Vector content = new Vector();

            public String getColumnName(int col) {
                return columnName[col];
            }

            public int getColumnCount() {
                return columnName.length;
            }

            public int getRowCount() {
                // A null content reports zero rows instead of failing.
                return content == null ? 0 : content.size();
            }

            public Object getValueAt(int row, int col) {
                return ((String[]) content.elementAt( row ))[col];
            }

            public boolean isCellEditable(int row, int col) {
                return false;
            }

            /**
             * Counts qualifying clients per protocol, then emits rows in a fixed order: SAN IP,
             * Fibre Channel, iSCSI, SCSI, hosted backup, total. A client with several protocols
             * adds to each of its counters, so the total counts protocol memberships, not clients.
             * One client with SAN IP and iSCSI plus one with Fibre Channel gives counts of 1, 1
             * and 1 and a total of 3.
             */
            public void reload() {
                int sanip = 0;
                int fc = 0;
                int iscsi = 0;
                int scsi = 0;
                int hostedbackup = 0;
                String[] detail = null;

                // A fresh Vector replaces the old rows, so a reload never appends to stale
                // content.
                content = new Vector();

                XSANClientList xscl = guiscl.xscl;
                XSANBridge xsb = xscl.getSANBridge();

                Enumeration enumSC = xscl.enumSANClients();
                XSANClient xsc = null;

                while( enumSC.hasMoreElements() )
                {
                    xsc = (XSANClient) enumSC.nextElement();

                    // don't count bridge itself
                    if( !xsc.getName().equals( xsb.getName() )
                    // don't count remote local client
                            && !xsb.isRemoteLocalClient( xsc.getName() )
                            // only count user created clients (include disabled clients)
                            && xsc.isUserCreated()
                            // don't count TLE client
                            && !xsb.isTLEClient( xsc.getName() ) )
                    {
                        if( xsc.isSANIPEnabled() ) sanip += 1;
                        if( xsc.isFibreChannelEnabled() ) fc += 1;
                        if( xsc.isiSCSIEnabled() ) iscsi += 1;
                        if( xsc.isSCSIEnabled() ) scsi += 1;
                    }
                }

                // The bridge's user object is cast to its GUI node to check which options are
                // enabled; each row below tests a different option number.
                GuiSANBridge guisb = (GuiSANBridge) xsb.getUserObject();
                // The SAN IP row depends only on option 3, so it appears even when its count is 0.
                // The other protocol rows also need a count above 0.
                if( guisb.isOptionEnabled( 3 ) )
                {
                    detail = new String[getColumnCount()];
                    detail[0] = ViewStr.SANClientList_SANIPClients_text;
                    detail[1] = "" + sanip;
                    content.addElement( detail );
                }
                if( fc > 0 && guisb.isOptionEnabled( 2 ) )
                {
                    detail = new String[getColumnCount()];
                    detail[0] = ViewStr.SANClientList_FCClients_text;
                    detail[1] = "" + fc;
                    content.addElement( detail );
                }
                if( iscsi > 0 && guisb.isOptionEnabled( 4 ) )
                {
                    detail = new String[getColumnCount()];
                    detail[0] = ViewStr.SANClientList_iSCSIClients_text;
                    detail[1] = "" + iscsi;
                    content.addElement( detail );
                }
                if( scsi > 0 && guisb.isOptionEnabled( 64 ) )
                {
                    detail = new String[getColumnCount()];
                    detail[0] = ViewStr.SANClientList_SCSIClients_text;
                    detail[1] = "" + scsi;
                    content.addElement( detail );
                }

                // Add client for hosted backup
                if( xsb.isHostedBackupEnabled() )
                {
                    // Hosted backup always counts as exactly one client, labelled with the
                    // bridge's hosted backup client name.
                    hostedbackup = 1;
                    detail = new String[getColumnCount()];
                    detail[0] = XmlUtil.getHostedBackupClientName( xsb );
                    detail[1] = "" + hostedbackup;
                    content.addElement( detail );
                }

                // The total row is always last and always added, even when no other row was. It
                // sums every counter, including counts whose row was hidden because its option is
                // off: with fc at 2 and option 2 off, the total still includes those 2.
                detail = new String[getColumnCount()];
                detail[0] = ViewStr.SANClientList_TotalClients_text;
                int totalClient = sanip + fc + iscsi + scsi + hostedbackup;
                detail[1] = "" + totalClient;
                content.addElement( detail );
            }
        }
    }

    /** ----------------------------------------------------------------------------------------- */
    /** List of Clients tab class */
    /** ----------------------------------------------------------------------------------------- */
    class SANClientTabPanel extends TabDataViewPanel
    {

        FSJTable m_scTable = null;

        SANClientModel m_scModel = null;

        /**
         * These private fields hide the outer ones with the same names, so this tab's create and
         * reload work on their own layout, scroll pane and labels.
         */
        private GridBagLayout gbl;

        private FSJScrollPane fsjpane;

        private JLabel lblEmptyTable;

        private JLabel space;

        /**
         * Lays out three grid rows in one column: row 0 the table's scroll pane, row 1 the
         * empty-table label, row 2 an invisible spacer with vertical weight 1.0. Both labels start
         * hidden, and reload toggles them.
         */
        public void create() {
            gbl = new GridBagLayout();
            m_scTable = new FSJTable();

            int row = 0;
            fsjpane = new FSJScrollPane( m_scTable );
            GBUtil.addControl( this, gbl, fsjpane, 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ) );

            // The leading space sets the label text slightly in from the panel edge.
            lblEmptyTable = new JLabel( " " + ViewStr.SANClientTabPanel_EmptyTable_text );
            lblEmptyTable.setFont( ConsoleFontTable.Dialog_Plain_12 );
            lblEmptyTable.setVisible( false );
            GBUtil.addControl( this, gbl, lblEmptyTable, 0, row++, 0, 1, 1.0, 0.0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets( 5, 0, 0, 0 ) );

            space = new JLabel();
            space.setVisible( false );
            GBUtil.addControl( this, gbl, space, 0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                               GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ) );

            setLayout( gbl );

            FSContentCellRenderer cellRenderer = null;
            FSHeaderCellRenderer headerRenderer = null;
            TableColumnModel tcm = null;

            m_scModel = new SANClientModel();
            m_scTable.setModel( m_scModel );

            iconName = new GuiSANClient().getIconName();
            cellRenderer = new FSContentCellRenderer( iconName );
            cellRenderer = new FSContentCellRenderer();
            headerRenderer = new FSHeaderCellRenderer();
            tcm = m_scTable.getColumnModel();
            for( int i = 0; i < m_scModel.getColumnCount(); i++ )
            {
                tcm.getColumn( i ).setCellRenderer( cellRenderer );
                tcm.getColumn( i ).setHeaderRenderer( headerRenderer );
            }
        }

        /**
         * Same order as the General tab: guiscl is set before the shared helper so reload reads
         * this node.
         */
        public void load(DefaultMutableTreeNode treeNode) {
            guiscl = (GuiSANClientList) treeNode;
            loadAndAdjustRowCount( m_scTable, m_scModel );
        }

        /**
         * Three-column read-only model with one String[] row per listed client: name, ID and a
         * comma-joined protocol list.
         */
        class SANClientModel extends FSAbstractTableModel
        {
            String[] columnName = new String[] { ViewStr.SANClientList_Column_ClientName,
                    ViewStr.SANClientList_Column_ClientID, ViewStr.SANClientList_Column_Protocols };

            Vector content = new Vector();

            public String getColumnName(int col) {
                return columnName[col];
            }

            public int getColumnCount() {
                return columnName.length;
            }

            public int getRowCount() {
                return content == null ? 0 : content.size();
            }

            public Object getValueAt(int row, int col) {
                return ((String[]) content.elementAt( row ))[col];
            }

            public boolean isCellEditable(int row, int col) {
                return false;
            }

            /**
             * Rebuilds the rows from the qualifying clients, adds a hosted backup row, then sizes
             * the table and switches the empty-state layout. The sizing must follow the row build
             * because it reads getRowCount.
             */
            public void reload() {
                String[] detail = null;

                content = new Vector();

                XSANClientList xscl = guiscl.xscl;
                XSANBridge xsb = xscl.getSANBridge();

                Enumeration enumSC = xscl.enumSANClients();
                XSANClient xsc = null;

                while( enumSC.hasMoreElements() )
                {
                    xsc = (XSANClient) enumSC.nextElement();

                    // don't show bridge
                    if( !xsc.getName().equals( xsb.getName() )
                    // don't show remote local client
                            && !xsb.isRemoteLocalClient( xsc.getName() )
                            // only show user created clients (include disabled clients)
                            && xsc.isUserCreated()
                            // don't give user option to modify TLE client
                            && !xsb.isTLEClient( xsc.getName() ) )
                    {
                        detail = new String[getColumnCount()];
                        detail[0] = xsc.getName();
                        detail[1] = "" + xsc.getID();

                        // Protocols are appended in a fixed order, SAN IP, Fibre Channel, iSCSI,
                        // with ", " only between entries. A client with only Fibre Channel and
                        // iSCSI gets the two texts joined by one comma, and a client with none
                        // gets an empty string.
                        String protocols = "";
                        if( xsc.isSANIPProtocolEnabled() )
                            protocols += ViewStr.Protocol_SANIP;
                        if( xsc.isFibreChannelProtocolEnabled() )
                            protocols += protocols.equals( "" ) ? ViewStr.Protocol_FibreChannel
                                    : ", " + ViewStr.Protocol_FibreChannel;
                        if( xsc.isiSCSIProtocolEnabled() )
                            protocols += protocols.equals( "" ) ? ViewStr.Protocol_iSCSI
                                    : ", " + ViewStr.Protocol_iSCSI;

                        detail[2] = protocols;

                        content.addElement( detail );
                    }
                }

                //
                // show client for hosted backup if present
                //
                if( xsb.isHostedBackupEnabled() )
                {
                    // The hosted backup row has no ID, shown as the NA text, and repeats the
                    // client name in the protocol column.
                    detail = new String[getColumnCount()];
                    detail[0] = XmlUtil.getHostedBackupClientName( xsb );
                    detail[1] = ViewStr.NA_text;
                    detail[2] = XmlUtil.getHostedBackupClientName( xsb );
                    content.addElement( detail );
                }

                // select height to show, max height shows 10 rows
                int rowHeight = m_scTable.getRowHeight();
                // Caps the viewport at ten rows; the max with 0 has no effect since the row count
                // is never negative. With a row height of 16 and 25 rows, the preferred height is
                // 10 * 16 = 160 pixels and the table scrolls for the rest; with 3 rows it is 48.
                int rows = Math.max( Math.min( getRowCount(), 10 ), 0 );
                m_scTable.setPreferredScrollableViewportSize( new Dimension( 100, rowHeight * rows ) );

                // hide / show scroll pane depends on it has content or not
                if( getRowCount() == 0 )
                {
                    // Empty table: the label and spacer show and the scroll pane gets weight 0, so
                    // the spacer's weight of 1.0 takes the spare height below the label.
                    lblEmptyTable.setVisible( true );
                    space.setVisible( true );
                    weighty = 0.0;
                }
                else
                {
                    // Non-empty table: both labels hide, and weight 1.0 lets the scroll pane take
                    // the spare height.
                    lblEmptyTable.setVisible( false );
                    space.setVisible( false );
                    weighty = 1.0;
                }
                // Rebuilds the scroll pane's constraints with the same cell it got in create (row
                // 0, gridwidth 0 meaning REMAINDER) and changes only weighty. setConstraints takes
                // effect on the next layout, which revalidate requests.
                GridBagConstraints gbc = new GridBagConstraints( 0, 0, 0, 1, 1.0, weighty,
                                                                 GridBagConstraints.WEST,
                                                                 GridBagConstraints.BOTH,
                                                                 new Insets( 0, 0, 0, 0 ), 0, 0 );
                gbl.setConstraints(fsjpane, gbc);
                revalidate();
            }
        }
    }


    /** ----------------------------------------------------------------------------------------- */
    /** List of WWPN tab class */
    /** ----------------------------------------------------------------------------------------- */
    class SAN_WWPN_TabPanel extends TabDataViewPanel
    {

        FSJTable m_wwTable = null;

        /**
         * This panel declares its own nested class with the same simple name as the client tab's
         * model, so this name resolves to the WWPN model below.
         */
        SANClientModel m_wwModel = null;

        /**
         * Builds the same three-row layout as the client tab, but assigns the outer class's gbl,
         * fsjpane, lblEmptyTable and space because this panel declares none of its own.
         */
        public void create() {
            gbl = new GridBagLayout();
            m_wwTable = new FSJTable();

            int row = 0;
            fsjpane = new FSJScrollPane( m_wwTable );
            GBUtil.addControl( this, gbl, fsjpane, 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ) );

            lblEmptyTable = new JLabel( " " + ViewStr.SANClientTabPanel_EmptyTable_text );
            lblEmptyTable.setFont( ConsoleFontTable.Dialog_Plain_12 );
            lblEmptyTable.setVisible( false );
            GBUtil.addControl( this, gbl, lblEmptyTable, 0, row++, 0, 1, 1.0, 0.0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets( 5, 0, 0, 0 ) );

            space = new JLabel();
            space.setVisible( false );
            GBUtil.addControl( this, gbl, space, 0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                               GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ) );

            setLayout( gbl );

            FSContentCellRenderer cellRenderer = null;
            FSHeaderCellRenderer headerRenderer = null;
            TableColumnModel tcm = null;

            m_wwModel = new SANClientModel();
            m_wwTable.setModel( m_wwModel );

            iconName = new GuiSANClient().getIconName();
            cellRenderer = new FSContentCellRenderer( iconName );
            cellRenderer = new FSContentCellRenderer();
            headerRenderer = new FSHeaderCellRenderer();
            tcm = m_wwTable.getColumnModel();
            for( int i = 0; i < m_wwModel.getColumnCount(); i++ )
            {
                tcm.getColumn( i ).setCellRenderer( cellRenderer );
                tcm.getColumn( i ).setHeaderRenderer( headerRenderer );
            }
        }

        /**
         * guiscl is set before the helper call, as in the other tabs.
         */
        public void load(DefaultMutableTreeNode treeNode) {
            guiscl = (GuiSANClientList) treeNode;
            loadAndAdjustRowCount( m_wwTable, m_wwModel);
        }

        /**
         * Two-column read-only model that lists one row per initiator WWPN for each listed Fibre
         * Channel client.
         */
        class SANClientModel extends FSAbstractTableModel
        {
            String[] columnName = new String[] { ViewStr.SANClientList_Column_ClientNameID,
                    ViewStr.SANClientList_Column_WWPNs };

            Vector content = new Vector();

            public String getColumnName(int col) {
                return columnName[col];
            }

            public int getColumnCount() {
                return columnName.length;
            }

            public int getRowCount() {
                return content == null ? 0 : content.size();
            }

            public Object getValueAt(int row, int col) {
                return ((String[]) content.elementAt( row ))[col];
            }

            public boolean isCellEditable(int row, int col) {
                return false;
            }

            /**
             * Adds rows only for qualifying clients whose Fibre Channel protocol is enabled. A
             * client with a null WWPN pair list or no pairs adds no rows, and null pair entries
             * are skipped. There is no hosted backup row here.
             */
            public void reload() {
                String[] detail = null;

                content = new Vector();

                XSANClientList xscl = guiscl.xscl;
                XSANBridge xsb = xscl.getSANBridge();

                Enumeration enumSC = xscl.enumSANClients();
                XSANClient xsc = null;

                while( enumSC.hasMoreElements() )
                {
                    xsc = (XSANClient) enumSC.nextElement();

                    // don't show bridge
                    if( !xsc.getName().equals( xsb.getName() )
                    // don't show remote local client
                            && !xsb.isRemoteLocalClient( xsc.getName() )
                            // only show user created clients (include disabled clients)
                            && xsc.isUserCreated()
                            // don't give user option to modify TLE client
                            && !xsb.isTLEClient( xsc.getName() )
                            // Only show client enbaled Fibre Channel protocol
                            && xsc.isFibreChannelProtocolEnabled() )
                    {

                        XFibreChannelProperties xfcp = xsc.getFibreChannelProperties();
                        XWWPNPairList wwpnPairList = xfcp.getWWPNPairList();
                        if (wwpnPairList != null) {
                            Enumeration enumwwpns = wwpnPairList.enumWWPNPairs();
                            // first labels only the client's first WWPN row, and later rows leave
                            // column 0 empty so the rows read as a group. A client named host1
                            // with ID 5 and two pairs gives host1 (5) beside its first WWPN, then
                            // an empty name beside its second.
                            boolean first = true;
                            while (enumwwpns.hasMoreElements()) {
                                XWWPNPair wwpnPair = (XWWPNPair)enumwwpns.nextElement();
                                if (wwpnPair != null) {
                                    // Only the initiator side of each pair is shown, formatted by
                                    // Util.toHexDisplayString.
                                    String iWWPN = Util.toHexDisplayString(wwpnPair.getInitiatorWWPN());
                                    detail = new String[getColumnCount()];
                                    detail[0] = first ? xsc.getName() +" (" + xsc.getID() +")" : "";
                                    first = false;
                                    detail[1] = iWWPN;
                                    content.addElement( detail );
                                }
                            }
                        }
                    }
                }

                // select height to show, max height shows 10 rows
                int rowHeight = m_wwTable.getRowHeight();
                // Same ten-row viewport cap as the client tab.
                int rows = Math.max( Math.min( getRowCount(), 10 ), 0 );
                m_wwTable.setPreferredScrollableViewportSize( new Dimension( 100, rowHeight * rows ) );

                // hide / show scroll pane depends on it has content or not
                if( getRowCount() == 0 )
                {
                    // Same empty-state switch as the client tab, but applied to the outer label,
                    // spacer and layout that this panel's create assigned.
                    lblEmptyTable.setVisible( true );
                    space.setVisible( true );
                    weighty = 0.0;
                }
                else
                {
                    lblEmptyTable.setVisible( false );
                    space.setVisible( false );
                    weighty = 1.0;
                }
                // Reapplies row 0 constraints to the outer fsjpane with the new weighty, then
                // revalidates this panel.
                GridBagConstraints gbc = new GridBagConstraints( 0, 0, 0, 1, 1.0, weighty,
                                                                 GridBagConstraints.WEST,
                                                                 GridBagConstraints.BOTH,
                                                                 new Insets( 0, 0, 0, 0 ), 0, 0 );
                gbl.setConstraints(fsjpane, gbc);
                revalidate();
            }
        }
    }

    public String getTitleString() {
        return ViewStr.SANClientList_Title;
    }

    /**
     * Returns null rather than an icon name.
     */
    public String getBackgroundIconName() {
        return null;
    }
}

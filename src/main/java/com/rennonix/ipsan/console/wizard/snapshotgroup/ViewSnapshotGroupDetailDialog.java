/*
 * Builds a modal dialog with details of one snapshot group: its name, a description, a table of
 * member resources and, for resource type 1 only, a table of clients assigned to the group. The
 * constructor stores the group and its SAN bridge, then loadSnapshotGroup fills m_groupMembers,
 * m_resourceType and m_clientList. createSnapshotGroupPanel reads those three fields, so loading
 * must come before the panel is built. A null group leaves the fields unset, which produces empty
 * name and description text, a no-member label and no tables. Closing works as in the resource
 * dialog: OK, Enter and the close box all end in endDialog, which hides and disposes.
 */
package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSHeaderPanel;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class ViewSnapshotGroupDetailDialog extends FSJDialog
{
    static final int VERTICAL_SPACE = 3;
    static final int DEFAULT_WIDTH = 480;
    /**
     * Fixed size used only when neither table was built; otherwise the dialog packs to fit the
     * tables.
     */
    static final int DEFAULT_HEIGHT = 220;
    static final int DEFAULT_MARGIN = 20; // spacing of the text

    BevelBorder bevelBorderLowered = new BevelBorder( BevelBorder.LOWERED );
    BevelBorder bevelBorderRaised = new BevelBorder( BevelBorder.RAISED );
    EtchedBorder etchedBorderLowered = new EtchedBorder( EtchedBorder.LOWERED );

    XSANBridge m_SANBridge = null;
    XSnapshotGroup m_xsg = null;

    FSHeaderPanel panelHeading = null;
    JPanel panelSnapshotGroup = new JPanel();
    JPanel panelActions = new JPanel();
    JButton btnOk = new JButton();

    JLabel lblGroupInfo = new JLabel();
    JTextArea txtAreaDesc = new JTextArea();
    JLabel lblGroupMembers = new JLabel();
    DataTable tableGroupMembers = null;

    JLabel lblAssignedClients = new JLabel();
    DataTable tableAssignedClients = null;
    JScrollPane m_spaneAssignedClients = null;

    /**
     * XSANClient objects taken from the first type-1 member whose device returns a non-null list;
     * null until then.
     */
    Vector m_clientList = null;
    /**
     * One row per member, each a Vector of the device name and its ID as a String, in the group's
     * enumeration order.
     */
    Vector m_groupMembers = null;
    /**
     * Starts at 1 but is overwritten by each member's device type, so after loading it holds the
     * last member's type; it selects the type label, the member icon and whether the client
     * section is built.
     */
    int m_resourceType = 1;

    public ViewSnapshotGroupDetailDialog( Dialog parentDlg, XSnapshotGroup xsg )
    {
        super(parentDlg, SnapshotGroupStr.ViewSnapshotGroupDetailDialog_title, true);
        m_xsg = xsg;
        if ( m_xsg != null ) 
        {
            m_SANBridge = m_xsg.getSANBridge();
            // Must run before createSnapshotGroupPanel, which reads the member rows, type and
            // client list this sets.
            loadSnapshotGroup(); // initialize group members and client list
        }

        setModal(true);
        setResizable(true);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout(0, 0));

        createSnapshotGroupPanel();
        getContentPane().add(BorderLayout.CENTER, panelSnapshotGroup);

        panelActions.setLayout(new GridBagLayout());
        panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
        getContentPane().add(BorderLayout.SOUTH, panelActions);

        btnOk.setBorder(bevelBorderRaised);
        btnOk.setText(CommonStr.btnOk_text);
        btnOk.setMnemonic( 
            (int)SnapshotGroupStr.ViewSnapshotGroupDetailDialog_Mnemonic_btnOk.charAt(0) );
        panelActions.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE,
            new Insets(10, 0, 10, 0), 54, 6));

        getRootPane().setDefaultButton( btnOk );
        OptWindow aOptWindow = new OptWindow();
        this.addWindowListener(aOptWindow);
        OptAction lOptAction = new OptAction();
        btnOk.addActionListener(lOptAction);

        // Both tables are null for a null or empty group, and the client table is also null for
        // non-type-1 groups or groups with no clients.
        if ( tableGroupMembers == null && tableAssignedClients == null )
            this.setSize( DEFAULT_WIDTH, DEFAULT_HEIGHT );
        else
            this.pack();
    }

    void createSnapshotGroupPanel()
    {
        int row = 0;
        panelSnapshotGroup.setLayout(new GridBagLayout());
        panelSnapshotGroup.setBorder(etchedBorderLowered);

        lblGroupInfo.setText( Util.formatMessage( SnapshotGroupStr.lblGroupInfo_text, 
            m_xsg == null ? "" : m_xsg.getName(), "\t" ) );
        lblGroupInfo.setFont(new Font("Dialog", Font.BOLD, 12));
        panelSnapshotGroup.add( lblGroupInfo, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
            new Insets( 4, DEFAULT_MARGIN, 2, DEFAULT_MARGIN), 0, 0) );

        // Description text comes from SnapshotGroupUtil using the group's own member resource type
        // and the four flags given here; it is empty when there is no group.
        String desc = m_xsg == null ? "" : SnapshotGroupUtil.getGroupDescription( m_xsg, 
            m_xsg.getGroupMemberResourceType(), false, false, true, true );
        WizardUtil.setTextAreaProperties( txtAreaDesc, desc, 
            new Font("Dialog", Font.PLAIN, 11), Color.black );
        // This spans two grid columns and its left inset is twice the margin, so the description
        // sits indented under the group label.
        panelSnapshotGroup.add( txtAreaDesc, new GridBagConstraints( 0, row++, 2, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
            new Insets(2, DEFAULT_MARGIN*2, 2, DEFAULT_MARGIN), 0, 0 ) );

        // With members, the label names the type of the last member loaded, from
        // XmlUtil.getResourceTypeStr; otherwise it shows the no-member message.
        desc = ( m_groupMembers == null || m_groupMembers.size() == 0 ) ? 
            SnapshotGroupStr.NoGroupMemberForDetail_text : 
            Util.formatMessage( SnapshotGroupStr.lblAllGroupMembers_text, 
                XmlUtil.getResourceTypeStr( m_resourceType ), "\t" );
        lblGroupMembers.setText( desc );
        lblGroupMembers.setFont(new Font("Dialog", Font.BOLD, 12));
        panelSnapshotGroup.add( lblGroupMembers, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
            new Insets( 2, DEFAULT_MARGIN, 2, DEFAULT_MARGIN), 0, 0) );

        if ( m_groupMembers != null && m_groupMembers.size() > 0 )
        {
            // Add column names and their associated classes and sizes for the data table
            DataTableColumns columnsVDev = new DataTableColumns();
            // Name and ID columns match the two entries loadSnapshotGroup puts in each row, in the
            // same order.
            columnsVDev.addColumn( CommonWizardStr.SANDevColumn_SANDevName, String.class, 
                0, 250, 250 );
            columnsVDev.addColumn( CommonWizardStr.SANDevColumn_SANDevID, String.class, 
                0, 50, 50 );

            // Add the column information and preferred table dimensions to a DataTableInfo object and
            // then use this object to initialize the DataTable.
            DataTableInfo tableInfoGroup =
                new DataTableInfo( new Dimension( 420, 120 ), 
                    4, 0, columnsVDev, 0 );
            tableGroupMembers = new DataTable( tableInfoGroup );
            tableGroupMembers.setBorder( bevelBorderLowered );
            tableGroupMembers.setRowHeight( 21 );

            // Set cell renderers for name
            tableGroupMembers.setColumnRenderer( 
                tableGroupMembers.getColumnIndex( CommonWizardStr.SANDevColumn_SANDevName ),
                tableGroupMembers.getDefaultDataTableRenderer( getSmallResourceIcon() ) );    
            JScrollPane spaneGroupMembers = new JScrollPane( tableGroupMembers );
            panelSnapshotGroup.add( spaneGroupMembers, new GridBagConstraints(0, row++, 2, 1, 
                1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, 
                new Insets(0, DEFAULT_MARGIN, 15, DEFAULT_MARGIN), 0, 0) );

            // turn off grid
            tableGroupMembers.setShowVerticalLines( false );
            tableGroupMembers.setShowHorizontalLines( false );
            tableGroupMembers.setGridColor( tableGroupMembers.getBackground() );
            if ( m_groupMembers != null )
                tableGroupMembers.initDataTable( m_groupMembers );
        }

        // Only type-1 groups get a client section; any other type ends the panel after the member
        // table.
        if ( m_resourceType != 1 )
            return;

        // An empty group gets neither a client label nor a client table, even if its type is 1.
        if ( m_groupMembers == null || m_groupMembers.size() == 0 )
            return;
        // The label is always added for a non-empty type-1 group, and its text tells whether any
        // clients follow.
        if ( m_clientList != null && m_clientList.size() > 0 )
            lblAssignedClients.setText( SnapshotGroupStr.lblAssignedClients_text );
        else
            lblAssignedClients.setText( SnapshotGroupStr.NoAssignedClients_text );
        lblAssignedClients.setFont(new Font("Dialog", Font.BOLD, 12));
        panelSnapshotGroup.add( lblAssignedClients, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
            new Insets( 4, DEFAULT_MARGIN, 4, DEFAULT_MARGIN), 0, 0) );

        if ( m_clientList != null && m_clientList.size() > 0 )
        {
            // Add column names and their associated classes and sizes for the client table
            DataTableColumns columnsClients = new DataTableColumns();
            columnsClients.addColumn( CommonWizardStr.ClientColumn_ClientName, String.class, 
                0, 190, 190 );
            columnsClients.addColumn( CommonWizardStr.ClientColumn_ClientType, String.class, 
                0, 60, 60 );
            // The ID column is declared Integer because getAssignedClients stores the client ID as
            // an Integer, unlike the String ID column in the resource dialog.
            columnsClients.addColumn( CommonWizardStr.ClientColumn_ClientID, Integer.class, 
                0, 50, 50 );

            // Add the column information and preferred table dimensions to a DataTableInfo object and
            // then use this object to initialize the DataTable.
            DataTableInfo tableInfoClients =
                new DataTableInfo( new Dimension(420, 100), 
                    4, 0, columnsClients, 0 );
            tableAssignedClients = new DataTable( tableInfoClients );
            tableAssignedClients.setBorder( bevelBorderLowered );
            m_spaneAssignedClients = new JScrollPane( tableAssignedClients );
            // Vertical weight 1.0 here and on the member table shares extra height between the two
            // scroll panes when the dialog is resized.
            panelSnapshotGroup.add( m_spaneAssignedClients, new GridBagConstraints( 0, row++, 1, 1, 
                1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, 
                new Insets( 4, DEFAULT_MARGIN, 10, DEFAULT_MARGIN ), 0, 0) );
            tableAssignedClients.setRowHeight( 21 );

            // Set cell renderers for Client Name column
            tableAssignedClients.setColumnRenderer( 
                tableAssignedClients.getColumnIndex( CommonWizardStr.ClientColumn_ClientName ),
                tableAssignedClients.getDefaultDataTableRenderer( "tree_san_client_18.gif" ) ); 
            // Rows are built from m_clientList, which was captured during loading.
            Vector tableRows = getAssignedClients();
            tableAssignedClients.initDataTable( tableRows );
        }
    }

    public void show()
    {
        super.show();
    }

    class OptAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();
            if ( object == btnOk )
                btnOk_actionPerformed(event);
        }
    }

    void btnOk_actionPerformed( ActionEvent event )
    {
        endDialog();
    }

    class OptWindow extends WindowAdapter
    {
        public void windowClosing(WindowEvent event)
        {
            Object object = event.getSource();
            if ( object == ViewSnapshotGroupDetailDialog.this )
                ViewSnapshotGroupDetailDialog_windowClosing( event );
        }
    }

    void ViewSnapshotGroupDetailDialog_windowClosing( WindowEvent event )
    {
        try
        {
            endDialog();
        }
        catch ( Exception lExp )
        {}
    }

    void endDialog()
    {
        setVisible(false);
        dispose();
    }

    /**
     * For each member the device is looked up through the bridge by member ID; the row then takes
     * the name and ID from that device. For members with IDs 5 and 9, the result is two rows, each
     * holding a device name and "5" or "9", and m_resourceType ends as device 9's type.
     */
    void loadSnapshotGroup()
    {
        if ( m_xsg == null )
            return;
        m_groupMembers = new Vector();
        Enumeration enumMembers = m_xsg.enumSnapshotGroupMembers();
        while ( enumMembers.hasMoreElements() )
        {
            int vid = ( ( XSnapshotGroupMember ) enumMembers.nextElement() ).getID();
            XVirtualDev xvd = m_SANBridge.getVirtualDev( vid );
            // Overwritten on every pass, so only the last member's type remains.
            m_resourceType = xvd.getType();
            /* save client list from the first group member only */
            if ( m_clientList == null && m_resourceType == 1 )
                m_clientList = xvd.getAssignedClients();
            Vector row = new Vector();
            row.add( xvd.getName() );
            row.add( String.valueOf( xvd.getID() ) );
            m_groupMembers.add( row );
        }
    }

    /**
     * Turns each XSANClient into a row of name, client type string and Integer ID, matching the
     * client table's three columns; without a client list it returns an empty Vector.
     */
    Vector getAssignedClients()
    {
        Vector clientInfoList = new Vector();
        if ( m_clientList == null )
            return clientInfoList;
        for ( int i=0; i < m_clientList.size(); i++ )
        {
            XSANClient xclient = (XSANClient)(m_clientList.elementAt( i ));
            Vector clientRow = new Vector();
            clientRow.add( xclient.getName() );
            clientRow.add( xclient.getClientTypeStr() );
            clientRow.add( new Integer( xclient.getID() ) );
            clientInfoList.add( clientRow );
        }
        return clientInfoList;
    }

    /**
     * Uses m_resourceType, so the icon reflects the last loaded member's type, or type 1 when
     * nothing was loaded.
     */
    ImageIcon getSmallResourceIcon()
    {
        return SANResourceUtil.getSmallResourceIcon( m_resourceType );
    }
}

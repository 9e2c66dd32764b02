/*
 * Builds a modal dialog that shows one resource's name and its info text, plus an assignment note
 * and a three-column table of assigned clients when client rows are supplied. One constructor
 * takes ready-made strings; the other derives them from an XVirtualDev through SANResourceUtil.
 * Both constructors pass their values to initDialog, which builds the content panel before the OK
 * bar, wires the listeners and then sizes the window. The OK button, the Enter key (default
 * button) and the window's close box each end in endDialog, which hides and disposes the dialog.
 */
package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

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
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class ViewResourceInfoDialog extends FSJDialog
{
    static final int VERTICAL_SPACE = 3;
    /**
     * Fixed size used only when no client table was built; with a table the dialog packs to its
     * preferred size instead.
     */
    static final int DEFAULT_WIDTH = 480;
    static final int DEFAULT_HEIGHT = 180;
    static final int DEFAULT_MARGIN = 20; // spacing of the text

    BevelBorder bevelBorderLowered = new BevelBorder( BevelBorder.LOWERED );
    BevelBorder bevelBorderRaised = new BevelBorder( BevelBorder.RAISED );
    EtchedBorder etchedBorderLowered = new EtchedBorder( EtchedBorder.LOWERED );

    XSANBridge m_SANBridge = null;
    XSnapshotGroup m_xsg = null;

    JPanel panelClientInfo = new JPanel();
    JPanel panelActions = new JPanel();
    JButton btnOk = new JButton();

    JLabel lblSANResInfo = new JLabel();
    JTextArea txtAreaResInfo = new JTextArea();
    JTextArea txtAreaAssignedClients = new JTextArea();
    DataTable tableAssignedClients = null;
    JScrollPane m_spaneAssignedClients = null;

    public ViewResourceInfoDialog( Dialog parentDlg, String resName, String resInfo, String strDesc, Vector clientInfo )
    {
        super(parentDlg, SnapshotGroupStr.ViewResourceInfoDialog_title, true);
        initDialog( resName, resInfo, strDesc, clientInfo );
    }

    /**
     * The client section appears only for SAN devices, because a non-SAN device yields null client
     * rows and createClientInfoPanel then skips that section.
     */
    public ViewResourceInfoDialog( Dialog parentDlg, XVirtualDev xvd )
    {
        super(parentDlg, SnapshotGroupStr.ViewResourceInfoDialog_title, true);
        String resName = SANResourceUtil.formatResourceName( xvd );
        String resInfo = SANResourceUtil.formatResourceInfo( xvd );
        // A null description is never shown: it is only placed in the text area inside the branch
        // that needs non-empty client rows.
        String strDesc = xvd.isSAN() ? SANResourceUtil.getClientAssignmentInfo( xvd ) : null;
        Vector clientInfo = xvd.isSAN() ? SANResourceUtil.getAssignedClients( xvd ) : null;
        initDialog( resName, resInfo, strDesc, clientInfo );
    }

    void initDialog( String resName, String resInfo, String strDesc, Vector clientInfo )
    {
        setModal(true);
        setResizable(true);
        // The close box does nothing by itself; closing is routed through OptWindow to endDialog
        // so the dialog is also disposed.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout(0, 0));

        createClientInfoPanel( resName, resInfo, strDesc, clientInfo );
        getContentPane().add(BorderLayout.CENTER, panelClientInfo);

        panelActions.setLayout(new GridBagLayout());
        panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
        getContentPane().add(BorderLayout.SOUTH, panelActions);

        btnOk.setBorder(bevelBorderRaised);
        btnOk.setText( CommonStr.btnOk_text );
        // The mnemonic is the first character of the localized string, so that string must not be
        // empty.
        btnOk.setMnemonic( (int)SnapshotGroupStr.ViewResourceInfoDialog_Mnemonic_btnOk.charAt(0) );
        // Column 1 with horizontal weight 1.0 and EAST anchor pushes the button to the right edge;
        // internal padding of 54 by 6 pixels widens it beyond its text.
        panelActions.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE,
            new Insets(10, 0, 10, 0), 54, 6));

        getRootPane().setDefaultButton( btnOk );
        OptWindow aOptWindow = new OptWindow();
        this.addWindowListener(aOptWindow);
        OptAction lOptAction = new OptAction();
        btnOk.addActionListener(lOptAction);
        
        // tableAssignedClients is only assigned inside createClientInfoPanel's client branch, so
        // this test works only because the panel is built first and tells whether a table exists.
        if ( tableAssignedClients == null )
            this.setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        else
            this.pack();
    }

    /**
     * Stacks the components in one GridBag column, using row++ to give each the next row; the
     * client note and table are added only for a non-empty client vector.
     */
    void createClientInfoPanel( String resName, String resInfo, String strDesc, Vector clientInfo )
    {
        int row = 0;
        panelClientInfo.setLayout(new GridBagLayout());
        panelClientInfo.setBorder(etchedBorderLowered);

        lblSANResInfo.setText( resName );
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so each component fills the rest of
        // its row.
        panelClientInfo.add(lblSANResInfo, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(10, DEFAULT_MARGIN, 0, 0), 0, 0));
        lblSANResInfo.setFont(new Font("Dialog", Font.BOLD, 12));
        WizardUtil.setTextAreaProperties( txtAreaResInfo, 
            resInfo, new Font("Dialog", Font.PLAIN, 11), Color.black );
        // A left inset of 30 indents the info text 10 pixels further than the 20-pixel margin of
        // the name label above it.
        panelClientInfo.add( txtAreaResInfo, new GridBagConstraints( 0, row++, 0, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
            new Insets(2, 30, 0, DEFAULT_MARGIN), 0, 0 ) );
        if ( clientInfo != null && clientInfo.size() > 0 )
        {
             WizardUtil.setTextAreaProperties( txtAreaAssignedClients, 
                "", new Font("Dialog", Font.PLAIN, 12), Color.black );
            // The text area is added empty; it receives strDesc once the table has been set up.
            panelClientInfo.add( txtAreaAssignedClients, new GridBagConstraints( 0, row++, 0, 1, 
                1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                new Insets(4, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0 ) ); 

            // Add column names and their associated classes and sizes for the data table
            DataTableColumns columnsClients = new DataTableColumns();
            columnsClients.addColumn( CommonWizardStr.ClientColumn_ClientName, String.class, 
                0, 190, 190 );
            columnsClients.addColumn( CommonWizardStr.ClientColumn_ClientType, String.class, 
                0, 80, 80 );
            columnsClients.addColumn( CommonWizardStr.ClientColumn_ClientID, String.class, 
                0, 80, 80 );

            // Add the column information and preferred table dimensions to a DataTableInfo object and
            // then use this object to initialize the DataTable.
            DataTableInfo tableInfoClients =
                new DataTableInfo( new Dimension(DEFAULT_WIDTH, 140), 
                    4, 0, columnsClients, 0 );
            tableAssignedClients = new DataTable( tableInfoClients );
            tableAssignedClients.setBorder( bevelBorderLowered );
            m_spaneAssignedClients = new JScrollPane( tableAssignedClients );
            // Vertical weight 1.0 with BOTH fill lets the scroll pane take any extra height when
            // the resizable dialog grows.
            panelClientInfo.add( m_spaneAssignedClients, new GridBagConstraints( 0, row++, 0, 1, 
                1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, 
                new Insets( 4, DEFAULT_MARGIN, 10, DEFAULT_MARGIN ), 0, 0) );
            tableAssignedClients.setRowHeight( 21 );

            // Set cell renderers for Client Name column
            tableAssignedClients.setColumnRenderer( 
                tableAssignedClients.getColumnIndex( CommonWizardStr.ClientColumn_ClientName ),
                tableAssignedClients.getDefaultDataTableRenderer( "tree_san_client_18.gif" ) ); 
            txtAreaAssignedClients.setText( strDesc );
            // clientInfo is handed over as it stands, so each of its rows must match the three
            // columns in order: name, type, ID, all as String.
            tableAssignedClients.initDataTable( clientInfo );
        }
    }

    /**
     * Because the dialog is modal, this call blocks the caller until endDialog hides the dialog.
     */
    public void show()
    {
        super.show();
    }

    /**
     * Dispatches by event source; btnOk is the only component this listener is registered on.
     */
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
        /**
         * Reacts only when the closing window is this dialog.
         */
        public void windowClosing(WindowEvent event)
        {
            Object object = event.getSource();
            if ( object == ViewResourceInfoDialog.this )
                ViewResourceInfoDialog_windowClosing( event );
        }
    }

    /**
     * Any exception thrown while hiding or disposing during a window close is caught and dropped,
     * so it does not reach the event thread.
     */
    void ViewResourceInfoDialog_windowClosing( WindowEvent event )
    {
        try
        {
            endDialog();
        }
        catch ( Exception lExp )
        {}
    }

    /**
     * Hiding first releases the caller blocked in the modal show; dispose then frees the window's
     * native resources.
     */
    void endDialog()
    {
        setVisible(false);
        dispose();
    }
}

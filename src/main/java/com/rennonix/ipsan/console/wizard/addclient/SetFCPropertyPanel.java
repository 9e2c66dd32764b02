/*
 * Shows Fibre Channel initiator WWPNs in a table with a check-box column on a wizard page that can
 * also be built outside wizard mode, and routes the wizard to the next page. The user can select,
 * deselect, rescan or type in WWPNs. The constructor builds the layout and wires one shared
 * listener, init binds the AddClientDataSource from the controller, and initPanel loads the rows
 * on first display. Check-box edits and the bulk buttons change the table, enableNext keeps the
 * bulk buttons in step, and updateSelection pushes every row's check state to the data source
 * before a rescan and when moving forward. When bWizardMode is false, the data-source wrappers
 * near the end return fixed defaults, so no rows are loaded from a data source.
 */
package com.rennonix.ipsan.console.wizard.addclient;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.WWPNTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Color;
import java.awt.Component;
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

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

public class SetFCPropertyPanel
    extends ActionPanel
    implements SupportContextHelp {

static final int WWPN_LEN = 8;
/**
 * Pixel size of the square status icon that FCPropertyCellRenderer draws beside each WWPN; both
 * values are passed to Util.createIcon.
 */
static final int ICON_WIDTH = 10;
static final int ICON_HEIGHT = 10;

JLabel lblSubTitle = new JLabel();
JLabel lblClickNext = new JLabel();

/**
 * Column definitions, table layout info and the table itself, all created in the constructor and
 * read by every row operation below.
 */
DataTableColumns columnsFCProp = null;
DataTableInfo tableInfoFCProperty = null;
DataTable tableFCProperty = null;

/**
 * The editor edits through m_chkboxSelection while the renderer paints with the separate
 * m_chkboxSelectionValue, so editing and painting use different check-box components.
 */
SelectionCellEditor cellEditorSelection = null;
DataTable.SelectionCellRenderer cellRendererSelection = null;
JCheckBox m_chkboxSelectionValue = new JCheckBox();
JCheckBox m_chkboxSelection = null;
/**
 * Colors returned by DataTable's two-argument setSelectionBackground for the focused and unfocused
 * cases, later handed to the check-box renderer.
 */
Color selectionBk_hasFocus = null;
Color selectionBk_hasNoFocus = null;

JButton btnSelectAll = new JButton();
JButton btnDeSelectAll = new JButton();
JButton btnAdd = new JButton();
JButton btnRescan = new JButton();

/**
 * Stays null until init runs, so every wizard-mode call that reaches it must come after init.
 */
AddClientDataSource m_dataSource = null;
/**
 * bWizardMode chooses between delegating to m_dataSource and returning fixed defaults; bInit lets
 * initPanel load the table only once.
 */
boolean bWizardMode = true;
boolean bInit = false;

public SetFCPropertyPanel() {
    this(true);
}


/**
 * Touches neither m_dataSource nor m_controller, which are unset until init, so everything built
 * here works in both modes.
 */
public SetFCPropertyPanel( boolean bWizardMode ) {
    super( );
    this.bWizardMode = bWizardMode;
    setPanelDefault();
    // row advances after each full-width part. gridwidth 0 is GridBagConstraints.REMAINDER, so the
    // title, the table and the click-Next label each span the whole row, while the four buttons
    // share one row at gridx 0 to 3.
    int row = 0;
    {
        lblSubTitle.setText( AddClientStr.lblSubTitleSetFCProp_text );
        add( lblSubTitle,
             new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets( 8, 30, 0, 0 ), 0, 4));
        lblSubTitle.setFont( getInstructionFont() );
    }

    // Create columns
    {
        // This column order fixes the cell order of every row vector, including those built by
        // makeFCWWPNRow: Selected, Initiator WWPN, Port ID, Switch Port, Assigned Client, Actual
        // Client.
        columnsFCProp = new DataTableColumns();
        columnsFCProp.addColumn( AddClientStr.FCProperty_Column_Selected, Boolean.class,
                                 2, 18, 18 );
        columnsFCProp.addColumn( AddClientStr.FCProperty_Column_InitiatorWWPN, String.class,
                                 0, 160, 160 );
        columnsFCProp.addColumn( AddClientStr.FCProperty_Column_PortID, String.class,
                                 0, 65, 65 );
        columnsFCProp.addColumn( AddClientStr.FCProperty_Column_SwitchPort, String.class,
                                 0, 50, 60,4 );
        columnsFCProp.addColumn( AddClientStr.FCProperty_Column_AssignedClientName, String.class,
                                 0, 90, 90 );
        columnsFCProp.addColumn( AddClientStr.FCProperty_Column_ActualClientName, String.class,
                                 0, 90, 90 );
    }

    // Create DataTable
    {
        tableInfoFCProperty = new DataTableInfo(
            new Dimension( 540, 118 ), 4, 1,
            columnsFCProp, 0 );
        tableFCProperty = new DataTable( tableInfoFCProperty );
        tableFCProperty.setBorder( bevelBorderLowered );
        JScrollPane spaneAvailPhysicalDevices = new JScrollPane( tableFCProperty );
        add( spaneAvailPhysicalDevices,
             new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.BOTH,
                                    new Insets( 4, 30, 0, 30 ), 0, 0));
    }

    // Only the WWPN column gets the custom renderer, which adds the status icon chosen by
    // getIconColor.
    tableFCProperty.setColumnRenderer(tableFCProperty.getColumnIndex(AddClientStr.FCProperty_Column_InitiatorWWPN),  new FCPropertyCellRenderer());
    
    // The colors for focused and unfocused selection are captured here, before the table's own
    // selection colors are reset further down.
    selectionBk_hasFocus = tableFCProperty.setSelectionBackground(
        m_accPkg.getDataTableNoHighlightColor(), true );
    selectionBk_hasNoFocus = tableFCProperty.setSelectionBackground(
        m_accPkg.getDataTableNoHighlightColor(), false );

    int nIndexSelection = tableFCProperty.getColumnIndex( AddClientStr.FCProperty_Column_Selected );
    m_chkboxSelection = new JCheckBox();
    cellEditorSelection = new SelectionCellEditor( m_chkboxSelection );
    tableFCProperty.setColumnCellEditor( nIndexSelection, cellEditorSelection );
    cellRendererSelection = tableFCProperty.createSelectionCellRenderer( m_chkboxSelectionValue );
    tableFCProperty.setColumnRenderer( nIndexSelection, cellRendererSelection );
    // With a click count of one, a single click toggles the check box instead of first selecting
    // the row.
    cellEditorSelection.setClickCountToStart( 1 );
    TableColumnModel tcm = tableFCProperty.getColumnModel();
    // Setting the same minimum and maximum width pins the check-box column at 18 so it cannot be
    // resized.
    tcm.getColumn( nIndexSelection ).setMinWidth( 18 );
    tcm.getColumn( nIndexSelection ).setMaxWidth( 18 );

    // Selected rows now paint with the normal foreground and background and look like any other
    // row; only the check-box renderer keeps the captured selection backgrounds.
    tableFCProperty.setSelectionForeground( tableFCProperty.getForeground() );
    tableFCProperty.setSelectionBackground( tableFCProperty.getBackground() );
    cellRendererSelection.setSelectionBackgrounds(
        selectionBk_hasFocus, selectionBk_hasNoFocus );

    btnSelectAll.setText( CommonWizardStr.Select_All_text );
    btnDeSelectAll.setText( CommonWizardStr.Deselect_All_text );
    add( btnSelectAll,
         new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                GridBagConstraints.WEST,
                                GridBagConstraints.NONE,
                                new Insets( 2, 30, 4, 0 ), 0, 0));
    add( btnDeSelectAll,
         new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                                GridBagConstraints.WEST,
                                GridBagConstraints.NONE,
                                new Insets( 2, 0, 4, 30 ), 0, 0));

    btnAdd.setText( AddClientStr.AddFCClientWWPN_text );
    add( btnAdd,
         new GridBagConstraints(2, row, 1, 1, 1.0, 0.0,
                                GridBagConstraints.EAST,
                                GridBagConstraints.NONE,
                                new Insets( 2, 0, 4, 4 ), 0, 0));

    btnRescan.setText( AddClientStr.FCClientWWPNRescan_text );
    add( btnRescan,
         new GridBagConstraints(3, row++, 1, 1, 0.0, 0.0,
                                GridBagConstraints.EAST,
                                GridBagConstraints.NONE,
                                new Insets( 2, 0, 4, 30 ), 0, 0));
    // Outside wizard mode the click-Next hint is left out and row is not advanced.
    if( bWizardMode ) {
        lblClickNext.setText( WizardBaseStr.lblClickNext_text );
        add( lblClickNext,
             new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets( 2, 30, 4, 0 ), 0, 0));
        lblClickNext.setForeground( getInstructionColor() );
        lblClickNext.setFont( getInstructionFont() );
    }

    // Add listeners for each components
    OptAction OptAction_Listener = new OptAction();
    btnSelectAll.addActionListener( OptAction_Listener );
    btnDeSelectAll.addActionListener( OptAction_Listener );
    btnAdd.addActionListener( OptAction_Listener );
    btnRescan.addActionListener( OptAction_Listener );
}

public boolean hasHeader() {
    return true;
}


public String getHeading() {
    return AddClientStr.lblHeadingSetFCProp_text;
}


public String getSubHeading() {
    return "";
}


public String getIconName() {
    return "PhysicalDevices.gif";
}


/**
 * The controller's data source is cast to AddClientDataSource, so any other type throws
 * ClassCastException here.
 */
public void init( WizardController theController ) {
    super.init( theController );
    m_dataSource = (AddClientDataSource) m_controller.getDataSource();
}


/**
 * Passes the wizard dialog as the parent for any dialog the data source shows; outside wizard mode
 * the result is null.
 */
public Vector getFCWWPNList( boolean reload ) {
    if( bWizardMode )
        return m_dataSource.getFCWWPNList( m_controller.getWizardDialog(), reload);
    else
        return null;
}

/**
 * A null list leaves the current rows untouched, which is what happens outside wizard mode.
 */
private void reloadFCWWPNList( boolean reload ) {
    Vector tableRows = getFCWWPNList( reload );
    if( tableRows != null )
        tableFCProperty.initDataTable( tableRows );
};


/**
 * Runs its body once per panel instance: it sets the title icon, loads rows with reload true and
 * refreshes the bulk buttons. Later calls return at once because bInit is set.
 */
public void initPanel() {
    if( !bInit ) {
        lblSubTitle.setIcon( getClientIcon() );
        reloadFCWWPNList( true );
        enableNext();
        bInit = true;
    }
};


/**
 * Called when the page is shown from either direction. After the one-time load it pushes the
 * current check states to the data source and refreshes the buttons.
 */
public void refreshData(boolean bBackward) {
    super.refreshData( bBackward );
    initPanel();
    updateSelection();
    enableNext();
};


public String getName() {
    return "SetFCPropertyPanel";
}


public String goBack() {
    return "InputClientNamePanel";
}


/**
 * Pushes the check states to the data source before leaving. It goes to the option page when the
 * data source supports either extra option; with no data source it goes straight to
 * AddClientPanel.
 */
public String goNext() {
    updateSelection();
    WizardUtil.getSelectedCount( tableFCProperty );
    if( m_dataSource != null &&
        ( m_dataSource.supportVSAOption() || m_dataSource.supportAS400Option() ) )
        return "SetFCOptionPanel";
    else
        return "AddClientPanel";
}


public String getText4Back() {
    return WizardBaseStr.btnBack_text;
}


public String getText4Next() {
    return WizardBaseStr.btnNext_text;
}


public String getText4Final() {
    return WizardBaseStr.btnCancel_text;
}

/**
 * Returns the WWPN cell of the table's selected row, or an empty string when no row is selected.
 */
String getSelectedWWPN() {
    String strWWPN = "";
    int row = tableFCProperty.getSelectedRow();
    if( row >= 0 ) {
        strWWPN = (String) tableFCProperty.getValueExAt( row,
                tableFCProperty.getColumnIndex( AddClientStr.FCProperty_Column_InitiatorWWPN ) );
    }
    return strWWPN;
}


/**
 * Check-box editor that can refuse an uncheck. When the box ends up unchecked and the selected
 * row's WWPN is assigned to this client, it shows an error and forces the box back to checked.
 */
class SelectionCellEditor extends DefaultCellEditor {
    JCheckBox m_chkbox = null;

    public SelectionCellEditor( JCheckBox chkbox ) {
        super( chkbox );
        addCellEditorListener( new SelectionEditorListener() );
        m_chkbox = chkbox;
    }


    /**
     * The Boolean returned here is what the table stores, so re-checking the box before returning
     * keeps the row selected. getSelectedWWPN is read while the clicked row is the selected one.
     */
    public Object getCellEditorValue() {
        if( !m_chkbox.isSelected() ) {
            String wwpn = getSelectedWWPN();
            if( isWWPNAssignedToThisClient( wwpn ) ) {
                JOptionPane.showMessageDialog(
                    getParentDialog(), AddClientStr.WWPN_Assigned_text,
                    getParentDialog() != null ? getParentDialog().getTitle() : AddClientStr.FCClientPropertyDialog_title,
                    JOptionPane.ERROR_MESSAGE );
                m_chkbox.setSelected( true );
            }
        }
        return new Boolean( m_chkbox.isSelected() );
    }
}

/**
 * Refreshes the bulk buttons after each committed check-box edit; a cancelled edit changes
 * nothing, so editingCanceled is empty.
 */
class SelectionEditorListener
    implements CellEditorListener {
    public void editingStopped( ChangeEvent e ) {
        enableNext();
    }
    public void editingCanceled( ChangeEvent e ) {

    }

}

class OptAction
    implements ActionListener {
    public void actionPerformed( ActionEvent event ) {
        Object object = event.getSource();
        if( object == btnSelectAll ) {
            btnSelectAll_actionPerformed( event );
        } else if( object == btnDeSelectAll ) {
            btnDeSelectAll_actionPerformed( event );
        } else if( object == btnAdd ) {
            btnAdd_actionPerformed( event );
        } else if( object == btnRescan ) {
            btnRescan_actionPerformed( event );
        }
    }
}

/**
 * Checks every row through WizardUtil; enableNext then disables Select All and enables Deselect
 * All, unless the table is empty.
 */
void btnSelectAll_actionPerformed( ActionEvent event ) {
    WizardUtil.SelectAll( tableFCProperty, true );
    enableNext();
}


/**
 * Unchecks every checked row whose WWPN is not assigned to this client, keeps assigned rows
 * checked and gathers them into one error message. For example, with seven assigned rows the first
 * five WWPNs are each added on their own indented line, the sixth adds an ellipsis once, and the
 * seventh is only counted. The dialog shows whenever count is above zero.
 */
void deselectAllUnassignedWWPNFromClient() {
    int count = 0;
    String strWWPNAssignedMsg = AddClientStr.WWPN_Assigned_DeselectAll_text;
    for( int i = 0; i < tableFCProperty.getRowCount(); i++ ) {
        Boolean bSelected = (Boolean) tableFCProperty.getValueExAt( i,
            tableFCProperty.getColumnIndex( AddClientStr.FCProperty_Column_Selected ) );
        // The Selected cell is cast to Boolean and unboxed, so every row must hold a non-null
        // Boolean there.
        if( bSelected.booleanValue() ) {
            String strWWPN = (String) tableFCProperty.getValueExAt( i,
                tableFCProperty.getColumnIndex( AddClientStr.FCProperty_Column_InitiatorWWPN ) );
            if( isWWPNAssignedToThisClient( strWWPN ) ) {
                if( count < 6 ) {
                    if( count < 5 ) {
                        strWWPNAssignedMsg = strWWPNAssignedMsg + "    " + strWWPN + "\n";
                    } else {
                        strWWPNAssignedMsg = strWWPNAssignedMsg + "    ...";
                    }
                }
                count++;
            } else {
                tableFCProperty.setValueExAt(
                    new Boolean( false ), i,
                    tableFCProperty.getColumnIndex( AddClientStr.FCProperty_Column_Selected ) );
            }
        }
    }
    if( count > 0 ) {
        JOptionPane.showMessageDialog(
            getParentDialog(), strWWPNAssignedMsg,
            getParentDialog() != null ? getParentDialog().getTitle() : AddClientStr.FCClientPropertyDialog_title,
            JOptionPane.ERROR_MESSAGE );
    }
}


void btnDeSelectAll_actionPerformed( ActionEvent event ) {
    deselectAllUnassignedWWPNFromClient();
    enableNext();
}


/**
 * The dialog is modal, so show blocks until it closes. A non-null WWPN means OK passed validation:
 * it is registered with the data source and appended as a checked row naming this client. Cancel
 * or closing the window leaves the table unchanged.
 */
void btnAdd_actionPerformed( ActionEvent event ) {
    AddWWPNDialog dlg = new AddWWPNDialog( getParentDialog() );
    dlg.show();
    String strWWPN = dlg.getInitiatorWWPN();
    if( strWWPN != null ) {
        addNewFCInitiatorWWPN( strWWPN );
        Vector row = makeFCWWPNRow( strWWPN );
        tableFCProperty.getDataTableModel().addRow( row );

    }
    enableNext();
}


/**
 * Pushes the current check states first, so the data source holds the user's choices before the
 * list is reloaded with reload true and the rows are replaced.
 */
void btnRescan_actionPerformed( ActionEvent event ) {
    updateSelection();
    reloadFCWWPNList( true );
}

/**
 * Select All stays enabled while some row is unchecked, and Deselect All while any row is checked.
 * For example, 1 of 4 checked enables both; 4 of 4 disables Select All; 0 of 4 disables Deselect
 * All.
 */
private void enableNext() {
    int nCount = WizardUtil.getSelectedCount( tableFCProperty );
    btnSelectAll.setEnabled( nCount < tableFCProperty.getRowCount() );
    btnDeSelectAll.setEnabled( nCount > 0 );
}


/**
 * Sends each row's WWPN, converted with Util.toHexString, and its check state to selectFCProperty,
 * which forwards them to the data source only in wizard mode.
 */
private void updateSelection() {
    for( int i = 0; i < tableFCProperty.getRowCount(); i++ ) {
        Boolean bSelected = (Boolean) tableFCProperty.getValueExAt( i,
            tableFCProperty.getColumnIndex( AddClientStr.FCProperty_Column_Selected ) );
        String strWWPN = (String) tableFCProperty.getValueExAt( i,
            tableFCProperty.getColumnIndex( AddClientStr.FCProperty_Column_InitiatorWWPN ) );
        selectFCProperty( Util.toHexString( strWWPN ), bSelected.booleanValue() );
    }
}

/**
 * Modal dialog for typing one initiator WWPN. getInitiatorWWPN returns null unless OK accepted an
 * entry.
 */
class AddWWPNDialog
    extends FSJDialog {
    String m_strWWPN = null;

    /**
     * The anonymous panels override getInsets to give fixed padding around the entry area and the
     * button area.
     */
    JPanel entryPanel = new JPanel() {
            public Insets getInsets() {
                return new Insets( 15, 5, 15, 5 );
            }
        };
    JLabel lblInitiatorWWPNTag = new JLabel();
    WWPNTextField txtFldInitiatorWWPN = new WWPNTextField( AddClientStr.FCProperty_Column_InitiatorWWPN );
    JPanel buttonPanel = new JPanel() {
            public Insets getInsets() {
                return new Insets( 2, 5, 2, 5 );
            }
        };
    JButton btnOk = new JButton();
    JButton btnCancel = new JButton();
    Dialog m_parentDlg = null;

    protected AddWWPNDialog( Dialog parentDlg ) {
        super( parentDlg );
        setModal( true );
        setTitle( AddClientStr.AddInitiatorWWPN_title );
        m_parentDlg = parentDlg;

        getContentPane().setLayout( new GridBagLayout() );
        int row = 0;
        {
            entryPanel.setLayout( new GridBagLayout() );
            entryPanel.setBorder( etchedBorderLowered );
            getContentPane().add( entryPanel,
                                  new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
                                                         GridBagConstraints.WEST,
                                                         GridBagConstraints.BOTH,
                                                         new Insets( 0, 0, 0, 0 ), 0, 0));
            lblInitiatorWWPNTag.setText( AddClientStr.FCProperty_Column_InitiatorWWPN );
            entryPanel.add( lblInitiatorWWPNTag,
                            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                   GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE,
                                                   new Insets( 8, 25, 8, 8 ), 0, 0));
            lblInitiatorWWPNTag.setForeground( ConsoleFontTable.getFontColor() );
            txtFldInitiatorWWPN.setBorder( bevelBorderLowered );
            // The field starts prefilled with the same sixteen-character text that the OK handler
            // rejects, so the user must type a value.
            txtFldInitiatorWWPN.setText( "0000000000000000" );
            entryPanel.add( txtFldInitiatorWWPN,
                            new GridBagConstraints(1, 0, 0, 1, 1.0, 0.0,
                                                   GridBagConstraints.WEST,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets( 8, 0, 8, 25 ), 50, 0));
        }
        {
            getContentPane().add( buttonPanel,
                                  new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
                                                         GridBagConstraints.WEST,
                                                         GridBagConstraints.HORIZONTAL,
                                                         new Insets( 0, 0, 0, 0 ), 0, 0));
            buttonPanel.setLayout( new GridBagLayout() );
            // The button is also registered below as the root pane's default button, so pressing
            // Enter in the dialog triggers OK.
            btnOk.setSelected( true );
            btnOk.setBorder( bevelBorderRaised );
            btnOk.setText( CommonStr.btnOk_text );
            // Each mnemonic is the first character of a localized string, so that string must not
            // be empty or charAt throws.
            btnOk.setMnemonic( (int) AddClientStr.SetFCPropertyPanel_Mnemonic_btnOk.charAt( 0 ) );
            buttonPanel.add( btnOk,
                             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                    GridBagConstraints.EAST,
                                                    GridBagConstraints.HORIZONTAL,
                                                    new Insets( 5, 5, 5, 5 ), 20, 5));
            btnCancel.setBorder( bevelBorderRaised );
            btnCancel.setText( CommonStr.btnCancel_text );
            btnCancel.setMnemonic( (int) AddClientStr.SetFCPropertyPanel_Mnemonic_btnCancel.charAt( 0 ) );
            buttonPanel.add( btnCancel,
                             new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.HORIZONTAL,
                                                    new Insets( 5, 5, 5, 5 ), 20, 5));
        }

        // Add listeners for each components
        DlgWindow aDlgWindow = new DlgWindow();
        addWindowListener( aDlgWindow );
        DlgAction lDlgAction = new DlgAction();
        btnOk.addActionListener( lDlgAction );
        btnCancel.addActionListener( lDlgAction );
        // pack sizes the dialog to its content's preferred sizes; the caller shows it.
        getRootPane().setDefaultButton( btnOk );
        pack();
    }

    /**
     * Closing the window acts like Cancel and leaves m_strWWPN null.
     */
    class DlgWindow
        extends WindowAdapter {
        public void windowClosing( WindowEvent event ) {
            Object object = event.getSource();
            if( object == AddWWPNDialog.this )
                endDialog();
        }
    }
    /**
     * Hiding then disposing ends the modal show in btnAdd_actionPerformed; any exception from
     * either call is ignored.
     */
    void endDialog() {
        try {
            setVisible( false );
            dispose();
        } catch( Exception e ) {}
    }

    class DlgAction
        implements ActionListener {
        public void actionPerformed( ActionEvent event ) {
            Object object = event.getSource();
            if( object == btnCancel ) {
                btnCancel_actionPerformed( event );
            } else if( object == btnOk ) {
                btnOk_actionPerformed( event );
            }
        }
    }
    void btnCancel_actionPerformed( ActionEvent event ) {
        endDialog();
    }

    /**
     * Checks in order: the trimmed text must be 16 characters and not the prefilled text;
     * getInitiatorWWPNAssignedClient must report no owner, whose name otherwise goes into the
     * message; and isDuplicateInititiatorWWPN must be false. Each failure shows an error and puts
     * focus back in the field with the dialog still open. Only success stores the value and closes
     * the dialog; outside wizard mode only the first check can fail.
     */
    void btnOk_actionPerformed( ActionEvent event ) {
        String strInitiator = txtFldInitiatorWWPN.getText().trim();
        if( strInitiator.length() != 16 ||
            strInitiator.equalsIgnoreCase( "0000000000000000" ) ) {
            JOptionPane.showMessageDialog( m_parentDlg, AddClientStr.Invalid_WWPN_Error_text, getTitle(), JOptionPane.ERROR_MESSAGE );
            txtFldInitiatorWWPN.requestFocus();
        } else {
            // check WWPN
            String clientName = getInitiatorWWPNAssignedClient( strInitiator );
            if( clientName != null ) {
                JOptionPane.showMessageDialog(
                    m_parentDlg,
                    Util.formatMessage( AddClientStr.Duplicate_WWPN_Error_text, clientName, "\t" ),
                    getTitle(), JOptionPane.ERROR_MESSAGE );
                txtFldInitiatorWWPN.requestFocus();
            } else if( isDuplicateInititiatorWWPN( strInitiator ) ) {
                JOptionPane.showMessageDialog(
                    m_parentDlg,
                    Util.formatMessage( AddClientStr.InitiatorWWPN_Exist_text, Util.toHexDisplayString( strInitiator ), "\t" ),
                    getTitle(), JOptionPane.ERROR_MESSAGE );
                txtFldInitiatorWWPN.requestFocus();
            } else {
                m_strWWPN = strInitiator;
                endDialog();
            }
        }
    }

    protected String getInitiatorWWPN() {
        return m_strWWPN;
    }
}

// Make a row with specified initiator information
Vector makeFCWWPNRow( String initiatorWWPN ) {
    // Cell order must match the columns built in the constructor. The new row starts checked,
    // shows the WWPN in display form and names this client as assigned, leaving port, switch and
    // actual client blank.
    Vector row = new Vector();
    row.add( new Boolean( true ) );         // Selected(checked) 
    row.add( Util.toHexDisplayString( initiatorWWPN ) );
    row.add(""); // PortID
    row.add(""); // SwitchPort
    row.add( getClientName() );  // Assigned Client 
    row.add(""); // Actual Client
    return row;
}

/**
 * Outside wizard mode this returns null, and the message dialogs then use the FC client property
 * dialog title instead of the parent's.
 */
public Dialog getParentDialog() {
    if( bWizardMode )
        return m_controller.getWizardDialog();
    else
        return null;
}


public String getClientName() {
    if( bWizardMode )
        return m_dataSource.getClientName();
    else
        return "";
}


/**
 * Unboxes each Selected cell, so a null cell throws here, whereas getSelectedWWPNs uses
 * Boolean.TRUE.equals and simply skips null cells.
 */
public int getSelectedWWPNCount() {
    int count = 0;
    for( int i = 0; i < tableFCProperty.getRowCount(); i++ ) {
        Boolean bSelected = (Boolean) tableFCProperty.getValueExAt( i,
            tableFCProperty.getColumnIndex( AddClientStr.FCProperty_Column_Selected ) );
        if( bSelected.booleanValue() ) {
            count++;
        }
    }
    return count;
}


/**
 * Returns the WWPN cell values in row order for the rows whose check box is set.
 */
public Vector getSelectedWWPNs() {
    Vector wList = new Vector();
    for( int i = 0; i < tableFCProperty.getRowCount(); i++ ) {
        Boolean bSelected = (Boolean) tableFCProperty.getValueExAt( i,
            tableFCProperty.getColumnIndex( AddClientStr.FCProperty_Column_Selected ) );
        String strWWPN = (String) tableFCProperty.getValueExAt( i,
            tableFCProperty.getColumnIndex( AddClientStr.FCProperty_Column_InitiatorWWPN ) );
        if( Boolean.TRUE.equals( bSelected ) ) {
            wList.add( strWWPN );
        }
    }
    return wList;
}


public boolean isWWPNAssignedToThisClient( String wwpn ) {
    if( bWizardMode )
        return false;
    else
        return false;
}


/**
 * Returns the client that already holds this WWPN, or null when none does or outside wizard mode;
 * a non-null result blocks the Add dialog.
 */
public String getInitiatorWWPNAssignedClient( String strInitiator ) {
    if( bWizardMode )
        return m_dataSource.getInitiatorWWPNAssignedClient( strInitiator );
    else
        return null;
}
public boolean isDuplicateInititiatorWWPN( String iWWPN ) {
    if( bWizardMode )
        return m_dataSource.isDuplicateInititiatorWWPN( iWWPN );
    else
        return false;
}


public boolean addNewFCInitiatorWWPN( String strWWPN ) {
    if( bWizardMode )
        return m_dataSource.addNewFCInitiatorWWPN( strWWPN );
    else
        return false;
}


/**
 * Converts the WWPN with Util.toHexString before forwarding; outside wizard mode the call does
 * nothing.
 */
public void selectFCProperty( String wwpn, boolean isSelected ) {
    if( bWizardMode )
        m_dataSource.selectFCProperty( Util.toHexString( wwpn ), isSelected );
}


public ImageIcon getClientIcon() {
    if( bWizardMode )
        return m_dataSource.getClientIcon();
    else
        return null;
}


/**
 * Indexed by the row number the renderer passes in; outside wizard mode it returns 0, which
 * getIconColor turns into the warning color.
 */
public int getAuthStatus( int row ) {
    if( bWizardMode )
        return m_dataSource.getAuthStatus( row );
    else
        return 0;
}

/**
 * The three icon colors that getIconColor chooses among, read once from ColorTable when the panel
 * is built.
 */
Color m_colorWarning = ColorTable.getWarningColor();
Color m_colorError   = ColorTable.getErrorColor();
Color m_colorNormal  = ColorTable.getNormalColor();

/**
 * Paints every WWPN cell with the same font, foreground and non-highlight background whether or
 * not the row is selected, and adds a square icon colored by getIconColor.
 */
class FCPropertyCellRenderer extends DefaultTableCellRenderer {

    public FCPropertyCellRenderer() {
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int col) {
        JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
        label.setBorder( new EmptyBorder( new Insets( 1, 2, 1, 1 ) ) );

        Font m_fontNormal = ConsoleFontTable.Dialog_Plain_12;

        Color m_foreground = ConsoleFontTable.getFontColor();
        Color m_background = m_accPkg.getDataTableNoHighlightColor();;

        label.setForeground(m_foreground);
        Color bkColor = m_background;
        label.setBackground(bkColor);

        label.setFont(m_fontNormal);

        Color iconColor = getIconColor( table, row, getClientName(), bkColor );
        // A new icon is created on every paint call, sized by ICON_WIDTH and ICON_HEIGHT and drawn
        // over the cell background color.
        ImageIcon icon = Util.createIcon( SetFCPropertyPanel.this, ICON_WIDTH, ICON_HEIGHT, iconColor, bkColor );
        label.setIcon( icon );
        return label;
    }

}

/**
 * Any auth status other than 2 gives the warning color. With status 2, an Assigned Client or
 * Actual Client that is non-empty and differs from clientName, ignoring case, gives the error
 * color; otherwise the normal color. For example, with client HostA, assigned hosta and actual
 * hostB give error, while an empty assigned name and actual HOSTA give normal.
 */
Color getIconColor( JTable table, int row, String clientName, Color bkColor ) {
    String assignedClientName = (String) table.getValueAt( row,
        tableFCProperty.getColumnIndex( AddClientStr.FCProperty_Column_AssignedClientName ) );
    String actualClientName = (String) table.getValueAt( row,
        tableFCProperty.getColumnIndex( AddClientStr.FCProperty_Column_ActualClientName ) );
    int authStatus = getAuthStatus( row );
    if( authStatus == 2 ) {
        // Assigned Client is read without a null check, so that cell must hold a String; Actual
        // Client may be null.
        if( ( assignedClientName.length() > 0 &&
              !assignedClientName.equalsIgnoreCase( clientName ) )
            ||
            ( actualClientName != null && actualClientName.length() > 0 &&
              !actualClientName.equalsIgnoreCase( clientName ) ) ) {
        return m_colorError;
        } else {
            return m_colorNormal;
        }
    } else {
        return m_colorWarning;
    }
}

/**
 * Builds the help location from the global help directory and help file, followed by a fixed
 * anchor.
 */
public String contextHelpURL() {
    return Global.contextSensitiveHelpDirectory+"/"+Global.vtlHelpFile+"#1184891";
}
};

/*
 * Provides the wizard page for reserving group ID ranges, shown in a single table. The table lists
 * the ranges the data source already holds (m_GIDRangeList, loaded in init), followed by ranges
 * added on this page (m_newGIDRangeList). Add Range opens AvailableIDRangeDialog with both lists,
 * appends the chosen range and keeps the new ranges sorted by first ID. Delete Range removes the
 * selected row. Next is enabled only while the table has rows, and goNext passes just the added
 * ranges to the data source. init must run before refreshData or any table click, since both use
 * the data source it sets.
 */
package com.rennonix.ipsan.console.wizard.nasinitial;

import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.xmlconfig.NGIDRange;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

public class AdvancedGIDSetPanel extends ActionPanel implements Comparator

{
    NASInitialDataSource m_nasInitDataSource;
    private JTable m_reservedGIDRangeTB;
    private AbstractTableModel m_reservedGIDRangeModel;
    /**
     * Starts empty but is replaced in init by the list from getOriginalGIDRangeList, so deleting
     * an original row removes it from that list object.
     */
    LinkedList   m_GIDRangeList      = new LinkedList();
    /**
     * Holds only ranges added on this page; these are the only ranges goNext hands to the data
     * source.
     */
    LinkedList   m_newGIDRangeList   = new LinkedList();

    JButton butAddRange, butDeleteRange;

    public AdvancedGIDSetPanel ()
    {
        super ();
        setPanelDefault ();
        int row = 0;
        JLabel labReservedGID = new JLabel ( NasInitialStr.GR_reservedGIDRange );
        // Row 0 holds the label; the table below it spans two grid rows so the two buttons in
        // column 1 sit beside it.
        add ( labReservedGID, new GridBagConstraints ( 0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets ( 8, 30, 0, 0 ), 0, 0 ) );
        labReservedGID.setForeground ( getInstructionColor () );
        labReservedGID.setFont ( getInstructionFont () );
        labReservedGID.setOpaque ( false );

        m_reservedGIDRangeModel = new ReservedGIDRangeModel ();
        m_reservedGIDRangeTB = new JTable ( m_reservedGIDRangeModel );
        FSFocusTraversalPolicy.setTabForwardAndShiftTabBackwardTraversal ( m_reservedGIDRangeTB );
        m_reservedGIDRangeTB.setBorder ( BorderFactory.createEtchedBorder () );
        m_reservedGIDRangeTB.setRowHeight ( 19 );
        m_reservedGIDRangeTB.setAutoResizeMode ( JTable.AUTO_RESIZE_ALL_COLUMNS );
        m_reservedGIDRangeTB.setSelectionMode ( ListSelectionModel.SINGLE_SELECTION );
        // row is not advanced here, so the Add button lands in the same grid row as the table's
        // top.
        add ( new JScrollPane ( m_reservedGIDRangeTB ), new GridBagConstraints ( 0, row, 1, 2, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets ( 8, 30, 0, 0 ), 0, 0 ) );
        m_reservedGIDRangeTB.addMouseListener ( new MouseAdapter ()
        {
            public void mouseClicked ( MouseEvent e )
            {
                updateMouse ( e );
            }

            public void mousePressed ( MouseEvent e )
            {
                updateMouse ( e );
            }

            private void updateMouse ( MouseEvent e )
            {
                // The selected index counts across both lists: with 2 original and 1 new range,
                // row 2 is the new one and rows 0 and 1 are original.
                int seletced = m_reservedGIDRangeTB.getSelectedRow ();
                if ( seletced == -1 )
                    return;
                // In this state refreshData has already disabled both buttons, and returning early
                // keeps a click from enabling Delete again.
                if ( m_nasInitDataSource.hasFaiolver()
                        && !m_nasInitDataSource.isFaiolverSyncServer() )
                    return;
                // Original ranges can be deleted only after the auth mode has changed; a new range
                // can always be deleted.
                if ( m_nasInitDataSource.isAuthModeChanged () )
                    butDeleteRange.setEnabled ( true );
                else
                    butDeleteRange.setEnabled ( seletced >= m_GIDRangeList.size () );
            }
        } );
        butAddRange = new JButton ( NasInitialStr.GR_buttonAddRange );
        add ( butAddRange, new GridBagConstraints ( 1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets ( 8, 10, 0, 30 ), 0, 0 ) );
        butAddRange.addActionListener ( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A copy is built so the dialog sees every range now in the table, while the two
                // lists themselves stay unchanged.
                LinkedList allRangeList = new LinkedList(m_GIDRangeList);
                allRangeList.addAll(m_newGIDRangeList);
                AvailableIDRangeDialog idRangeDialog = new AvailableIDRangeDialog(
                        m_controller, m_nasInitDataSource,
                        1, allRangeList);
                idRangeDialog.setVisible(true);
                if (idRangeDialog.isCanceled())
                    return;
                // The range is created only after the dialog closes without being canceled, using
                // the start and end IDs it reports.
                NGIDRange nGIDRange = new NGIDRange();
                nGIDRange.setFirstID(idRangeDialog.getNewStartID());
                nGIDRange.setLastID(idRangeDialog.getNewEndID());
                m_newGIDRangeList.add(nGIDRange);
                // close edit dialog
                idRangeDialog.dispose();
                idRangeDialog = null;
                // Only the new ranges are sorted, so they stay below the original rows in
                // ascending order of first ID, while the original rows keep their own order.
                Collections.sort(m_newGIDRangeList, AdvancedGIDSetPanel.this);
                m_reservedGIDRangeModel.fireTableDataChanged();
                // Next follows whether any row remains, as on every change to the table.
                m_controller.getWizardDialog()
                        .enableNext(m_reservedGIDRangeTB.getRowCount() != 0);
            }
        } );
        butDeleteRange = new JButton ( NasInitialStr.GR_buttonDeleteRange );
        // The weighty of 1.0 lets this row take the extra height, keeping both buttons packed at
        // the top.
        add ( butDeleteRange, new GridBagConstraints ( 1, row++, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets ( 10, 10, 0, 30 ), 0, 0 ) );
        butDeleteRange.addActionListener ( new ActionListener()  {
            public void actionPerformed(ActionEvent e) {
                int seletced = m_reservedGIDRangeTB.getSelectedRow ();
                if ( seletced == -1 ) {
                    butDeleteRange.setEnabled ( false );
                    return;
                }

                // Converts the table row to an index in the new list: with 3 original ranges, row
                // 4 removes index 1 of m_newGIDRangeList.
                if ( seletced >= m_GIDRangeList.size () ) {
                    seletced -= m_GIDRangeList.size ();
                    m_newGIDRangeList.remove ( seletced );
                }
                else if ( m_nasInitDataSource.isAuthModeChanged () ) {
                    m_GIDRangeList.remove(seletced);
                }
                m_reservedGIDRangeModel.fireTableDataChanged ();
                m_controller.getWizardDialog().enableNext(
                        m_reservedGIDRangeTB.getRowCount () != 0);
            }
        } );
        JTextArea taDescription = new JTextArea ();
        setTextAreaProperties ( taDescription, NasInitialStr.GR_txtGIDRangeDescription, false );
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the description spans the full
        // width under the table and buttons.
        add ( taDescription, new GridBagConstraints ( 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets ( 8, 30, 10, 20 ), 0, 0 ) );
    }

    public boolean hasHeader ()
    {
        return true;
    }

    public String getHeading ()
    {
        return NasInitialStr.AG_heading;
    }

    public String getSubHeading ()
    {
        return NasInitialStr.AG_subHeading;
    }

    public String getIconName ()
    {
        return null;
    }

    public void init ( WizardController theController )
    {
        super.init ( theController );
        m_nasInitDataSource = (NASInitialDataSource)m_controller.getDataSource ();
        m_GIDRangeList = m_nasInitDataSource.getOriginalGIDRangeList ();
    }

    public void refreshData ( boolean bBackward )
    {
        super.refreshData ( bBackward );
        // Clears any selection left from an earlier visit, so a stale row index cannot drive
        // Delete.
        m_reservedGIDRangeTB.clearSelection ();
        if ( m_nasInitDataSource.hasFaiolver()
                && !m_nasInitDataSource.isFaiolverSyncServer() ) {
            butAddRange.setEnabled(false);
            butDeleteRange.setEnabled(false);
        }

        // Only on forward entry is Next tied to whether the table has rows.
        if ( !bBackward )
            m_controller.getWizardDialog ().enableNext ( m_reservedGIDRangeTB.getRowCount () != 0 );
    }

    public String getName ()
    {
        return "AdvancedGIDSetPanel";
    }

    public String goBack ()
    {
        // Returns to the range-setting page when the data source says a mode should be set,
        // otherwise to the UID page.
        if ( m_nasInitDataSource.getShouldSetMode() )
            return "SetGIDRangePanel";
        return "AdvancedUIDSetPanel";
    }

    public String goNext ()
    {
        m_nasInitDataSource.setNewGIRanges ( m_newGIDRangeList );
        return "NASInitialFinalPanel";
    }

    public String getText4Back ()
    {
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next ()
    {
        return WizardBaseStr.btnNext_text;
    }

    public String getText4Final ()
    {
        return WizardBaseStr.btnCancel_text;
    }

    /**
     * Styles the text area to read as a wrapped, read-only label. It is disabled with its disabled
     * color set to the instruction color so it is not greyed out, and its selection colors match
     * the background so any selection stays hidden.
     */
    private void setTextAreaProperties ( JTextArea txtArea, String strText, boolean note )
    {
        if ( note )
            txtArea.setFont ( getInfoFont () );
        else
            txtArea.setFont ( getInstructionFont () );
        txtArea.setText ( strText );
        txtArea.setForeground ( getInstructionColor () );
        txtArea.setEditable ( false );
        txtArea.setOpaque ( false );
        txtArea.setDisabledTextColor ( getInstructionColor () );
        txtArea.setEnabled ( false );
        txtArea.setSelectionColor ( getBackground () );
        txtArea.setSelectedTextColor ( getInstructionColor () );
        txtArea.setLineWrap ( true );
        txtArea.setWrapStyleWord ( true );
    }

    /**
     * Orders ranges by first ID only, so ranges with equal first IDs compare as 0 and
     * Collections.sort keeps them in insertion order. Anything that is not an NGIDRange fails the
     * cast.
     */
    public int compare ( Object o1, Object o2 )
    {
        NGIDRange r1 = (NGIDRange)o1;
        NGIDRange r2 = (NGIDRange)o2;
        if ( r1.getFirstID () < r2.getFirstID () )
            return -1;
        else if ( r1.getFirstID () > r2.getFirstID () )
            return 1;
        else
            return 0;
    }

    class ReservedGIDRangeModel extends AbstractTableModel
    {
        private String[] columnName = { NasInitialStr.AG_colUIDRangeBegin, NasInitialStr.AG_colUIDRangeEnd, NasInitialStr.AG_colUIDRangeNumbers };

        public int getRowCount ()
        {
            // Each list counts as empty when null, so the row count is the original ranges plus
            // the new ones.
            return ( ( m_GIDRangeList == null ) ? 0 : m_GIDRangeList.size () )
                    + ( ( m_newGIDRangeList == null ) ? 0 : m_newGIDRangeList.size () );
        }

        public String getColumnName ( int column )
        {
            return columnName[column];
        }

        public int getColumnCount ()
        {
            return columnName.length;
        }

        public Object getValueAt ( int row, int column )
        {
            NGIDRange nGIDRange;
            // Rows below the original list's size come from it, and later rows are offset into the
            // new list.
            if ( row < m_GIDRangeList.size () )
                nGIDRange = (NGIDRange)m_GIDRangeList.get ( row );
            else
                nGIDRange = (NGIDRange)m_newGIDRangeList.get ( row - m_GIDRangeList.size () );
            if ( column == 0 )
                return new Integer ( nGIDRange.getFirstID () );
            else if ( column == 1 )
                return new Integer ( nGIDRange.getLastID () );
            else
                return new Integer ( nGIDRange.getLastID () - nGIDRange.getFirstID () + 1 );
        }

        public boolean isCellEditable ( int rowIndex, int columnIndex )
        {
            return false;
        }

        public Class getColumnClass ( int columnIndex )
        {
            // Reporting Integer for every column makes JTable use its number renderer for the
            // values.
            return new Integer ( 0 ).getClass ();
        }
    }
}

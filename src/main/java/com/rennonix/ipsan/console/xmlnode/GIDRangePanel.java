/*
 * A Swing panel shows a table of GID ranges and lets the user add ranges through a
 * RemainderIDRangeDialog or delete the selected one. It keeps two lists: m_GIDRangeList holds the
 * ranges read from the NGIDRangeList at construction, and m_newGIDRangeList holds what the table
 * shows, which the inner table model reads row by row. A loaded range can be deleted only after
 * setDeleteRangeFreely(true), while ranges added here can always be deleted. Callers supply the
 * available GIDs through setAvailableGIDRange before Add is used, and read results back through
 * getNewAddedGIDRange or getWholeGIDRange.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.xmlconfig.NGIDRange;
import com.rennonix.ipsan.xmlconfig.NGIDRangeList;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * Serves as its own Comparator so the Add action can sort the displayed ranges by first ID.
 */
public class GIDRangePanel extends JPanel implements Comparator
{
    private JButton butAddRange , butDeleteRange ;
    private Dialog m_owner ;
    
    private JTable m_reservedGIDRangeTB ; // for all System's GID
    private AbstractTableModel m_reservedGIDRangeModel ;

    // set this array before be visible
    private int[] m_availableGID ;
    
    // this GID range is stored in current XML file 
    private LinkedList m_GIDRangeList = new LinkedList() ;  // of NGIDRange object
    // this GID range displays in the panel's table now
    private LinkedList m_newGIDRangeList = new LinkedList() ;  // of NGIDRange object
    private NGIDRangeList m_nGIDRangeList ;
    
    /**
     * While false, ranges that came from the loaded list cannot be deleted.
     */
    private boolean m_freeToDelete = false ;
    
    public GIDRangePanel( Dialog owner , NGIDRangeList gidRange ) 
    {
        m_nGIDRangeList = gidRange ;
        m_owner = owner ;
        this.setLayout(new GridBagLayout()) ;
        int row = 0 ;
        
        JLabel labAvailableGID = new JLabel( XmlNodeStr.Sys_GIDPanel_reservedGIDRange ) ;
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the label takes the whole first
        // row.
        this.add( labAvailableGID , new GridBagConstraints( 0 , row++ , 0 , 1 , 
                0.0 , 0.0 , GridBagConstraints.WEST , GridBagConstraints.HORIZONTAL , new Insets( 0 , 0 , 0 , 0 ) , 0 , 0 ) ) ;
        
        m_reservedGIDRangeModel = new ReservedGIDRangeModel() ;
        m_reservedGIDRangeTB = new JTable( m_reservedGIDRangeModel ) ;
        
        FSFocusTraversalPolicy.setTabForwardAndShiftTabBackwardTraversal(m_reservedGIDRangeTB);
        
        m_reservedGIDRangeTB.setBorder( BorderFactory.createEtchedBorder() ) ;
        m_reservedGIDRangeTB.setRowHeight( 19 ) ;
        m_reservedGIDRangeTB.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS ) ;
        m_reservedGIDRangeTB.setSelectionMode( ListSelectionModel.SINGLE_SELECTION ) ;
        
        // A gridheight of 0 is REMAINDER, so the table fills the rest of column 0 while the
        // buttons stack in column 1.
        this.add( new JScrollPane(m_reservedGIDRangeTB) , new GridBagConstraints( 0 , row , 1 , 0 , 
               1.0 , 1.0 , GridBagConstraints.WEST , GridBagConstraints.BOTH , new Insets( 5 , 0 , 0 , 0 ) , 0 , 0 ) ) ;
        
        m_reservedGIDRangeTB.addMouseListener( new MouseAdapter() 
        {
            public void mouseClicked( MouseEvent e )
            {
                int selectedIndex = m_reservedGIDRangeTB.getSelectedRow() ;
                if( selectedIndex == -1 )
                    return ;
                
                // Table rows map straight to list indexes because the model reads
                // m_newGIDRangeList in order, with no sorter or filter.
                NGIDRange nGIDRange = (NGIDRange) m_newGIDRangeList.get( selectedIndex ) ;
                // Enabled when the range was added in this panel, or when free deletion is on.
                butDeleteRange.setEnabled( ! m_GIDRangeList.contains( nGIDRange ) || m_freeToDelete ) ;
            }
        }) ;
        
        butAddRange = new JButton( XmlNodeStr.Sys_GIDPanel_buttonAddRange ) ;
        this.add( butAddRange , new GridBagConstraints( 1 , row++ , 1 , 1 , 
               0.0 , 0.0 , GridBagConstraints.NORTH , GridBagConstraints.HORIZONTAL , new Insets( 5 , 10 , 0 , 0 ) , 0 , 0 ) ) ;
        butAddRange.addActionListener( new ActionListener() 
        {
            public void actionPerformed( ActionEvent e )
            {
                // The copy holds the loaded ranges followed by the displayed ones, so a loaded
                // range still on display appears twice.
                LinkedList allRangeList = new LinkedList( m_GIDRangeList ) ;
                allRangeList.addAll( m_newGIDRangeList ) ;
                
                RemainderIDRangeDialog idRangeDialog = 
                    new RemainderIDRangeDialog( m_owner , m_availableGID , 2 , allRangeList ) ;
                idRangeDialog.setVisible( true ) ;
                if( idRangeDialog.isCanceled() )
                    return ;
                
                int startID = idRangeDialog.getNewStartID() ;
                int endID = idRangeDialog.getNewEndID() ;
                // The chosen IDs are read before dispose, since the dialog is not used again.
                idRangeDialog.dispose() ;
                idRangeDialog = null ;
                
                // A result of 0 to 0 means no range was chosen, so nothing is added.
                if( startID == 0 && endID == 0 )
                    return ;
                
                NGIDRange nGIDRange = new NGIDRange() ;
                nGIDRange.setFirstID( startID ) ;
                nGIDRange.setLastID( endID ) ;                
                
                m_newGIDRangeList.add( nGIDRange ) ;
                
                // add a new range , and re-sort 
                Collections.sort( m_newGIDRangeList , GIDRangePanel.this ) ;
                m_reservedGIDRangeModel.fireTableDataChanged() ;
            }
        }) ;
        
        butDeleteRange = new JButton( XmlNodeStr.Sys_GIDPanel_buttonDeleteRange );
        this.add( butDeleteRange , new GridBagConstraints( 1 , row++ , 1 , 1 , 
               0.0 , 1.0 , GridBagConstraints.NORTH , GridBagConstraints.HORIZONTAL , new Insets( 5 , 10 , 0 , 0 ) , 0 , 0 ) ) ;
        butDeleteRange.setEnabled( false ) ;
        butDeleteRange.addActionListener( new ActionListener() 
        {
            public void actionPerformed( ActionEvent e )
            {
                int selectedIndex = m_reservedGIDRangeTB.getSelectedRow() ;
                if( selectedIndex == -1 )
                    return ;
                
                // Checked again because setControlsEnabled(true) can enable the button whatever
                // row is selected.
                if( m_GIDRangeList.contains( m_newGIDRangeList.get( selectedIndex ) ) && ! m_freeToDelete )
                {
                    butDeleteRange.setEnabled( false ) ;
                    return ;
                }
                
                m_newGIDRangeList.remove( selectedIndex ) ;
                m_reservedGIDRangeModel.fireTableDataChanged() ;
                
                // After the data-changed event the selection may be gone, so the button follows
                // the remaining selection and is turned off for an empty table.
                butDeleteRange.setEnabled( m_reservedGIDRangeTB.getSelectedRow() != -1 ) ;
                if( m_reservedGIDRangeTB.getRowCount() == 0 )
                    butDeleteRange.setEnabled( false ) ;
            }    
        }) ;
        
        // Called last because it fires events on the table model created above.
        initialDataModel() ;
    }
    
    /**
     * Appends rather than replaces, so any second call must clear both lists first, as
     * resetGIDToBeSameAsXML does.
     */
    private void initialDataModel()
    {
        // store the old list of NGIDRange
        Enumeration rangeEnu = m_nGIDRangeList.enumGIDRanges() ;
        while( rangeEnu.hasMoreElements() )        
            m_GIDRangeList.add( rangeEnu.nextElement() ) ;

        m_newGIDRangeList.addAll( m_GIDRangeList ) ;
        m_reservedGIDRangeModel.fireTableDataChanged() ;
    }
    
    public void setControlsEnabled( boolean b )
    {
        butAddRange.setEnabled( b ) ;
        butDeleteRange.setEnabled( b ) ;
    }
    
    /**
     * Keeps ranges added in this panel but undoes deletions of loaded ones. Example: loaded [A,B],
     * displayed [A,C]; the delta is [C]; after reloading, the display is [A,B], then C is
     * appended, giving [A,B,C]. The appended ranges are not re-sorted.
     */
    public void resetGIDToBeSameAsXML()
    {
        LinkedList deltaChangeList = new LinkedList() ;
        
        deltaChangeList.addAll( m_newGIDRangeList ) ;

        for( int i = 0 ; i < m_GIDRangeList.size() ; i++ )
            deltaChangeList.remove( m_GIDRangeList.get( i ) ) ;
        
        m_newGIDRangeList.clear() ;
        m_GIDRangeList.clear() ;
        
        initialDataModel() ;
        
        for( int i = 0 ; i < deltaChangeList.size() ; i++ )
        {
            Object obj = deltaChangeList.get( i ) ;
            
            // Skips an added range the reload already brought back, so it is not shown twice.
            if( ! m_newGIDRangeList.contains( obj ) )
            {
                m_newGIDRangeList.add( obj ) ;
            }
        }
        
        m_reservedGIDRangeModel.fireTableDataChanged() ;
        
    }
    
    // override getInsets method
    public Insets getInsets()
    {
        // Fixed margins of 20 at top and bottom and 10 at the sides, whatever the border.
        return new Insets( 20 , 10 , 20 , 10 ) ;
    }
    
    /**
     * Must be called before Add is clicked; until then the dialog receives null.
     */
    public void setAvailableGIDRange( int[] gid )
    {
        this.m_availableGID = gid ;
    }
    
    /**
     * Returns the displayed ranges minus the loaded ones, meaning those added in this panel that
     * were not deleted again.
     */
    public LinkedList getNewAddedGIDRange()
    {
        LinkedList newAddedList = new LinkedList( m_newGIDRangeList ) ;
        
        for( int i = 0 ; i < m_GIDRangeList.size() ; i++ )        
            newAddedList.remove( m_GIDRangeList.get( i ) ) ;
        
        return newAddedList ;
    }
    
    public LinkedList getWholeGIDRange()
    {
        // Returns the live list, not a copy, so a caller's changes alter the table's data.
        return m_newGIDRangeList ;    
    }
    
    
    /**
     * Updates the Delete button at once for the current selection instead of waiting for the next
     * click.
     */
    public void setDeleteRangeFreely( boolean free )
    {
        this.m_freeToDelete = free ;
        
        int selectedIndex = m_reservedGIDRangeTB.getSelectedRow() ;
        if( selectedIndex == -1 )
        {    
            butDeleteRange.setEnabled( false ) ;
            return ;
        }
        
        NGIDRange nGIDRange = (NGIDRange) m_newGIDRangeList.get( selectedIndex ) ;
        butDeleteRange.setEnabled( ! m_GIDRangeList.contains( nGIDRange ) || free ) ;        
    }
    
    /**
     * Compares first IDs only, so ranges with equal starts count as equal, and Collections.sort,
     * being stable, keeps their insertion order.
     */
    public int compare( Object o1 , Object o2 )
    {
        NGIDRange r1 = (NGIDRange) o1 ;
        NGIDRange r2 = (NGIDRange) o2 ;
        
        if( r1.getFirstID() < r2.getFirstID() )
            return -1 ;
        else if( r1.getFirstID() > r2.getFirstID() )
            return 1 ;
        else
            return 0 ;
    }
    
    
    // TableModel for Reserved GID
    class ReservedGIDRangeModel  extends AbstractTableModel 
    {
        /**
         * Three columns: first ID, last ID and the size of the range.
         */
        private String[] columnName = { XmlNodeStr.Sys_GIDPanel_columnRangeBegin , 
                XmlNodeStr.Sys_GIDPanel_columnRangeEnd , XmlNodeStr.Sys_GIDPanel_columnRangeNumbers } ;    
        
    
        public int getRowCount() 
        {
            // Guards against null even though the field is set when it is declared.
            return m_newGIDRangeList == null ? 0 : m_newGIDRangeList.size() ;
        }

        public String getColumnName( int column ) 
        {
            return columnName[column] ;
        }

        public int getColumnCount() 
        {
            return columnName.length ;
        }

        public Object getValueAt( int row , int column ) 
        {
            NGIDRange nGIDRange = (NGIDRange) m_newGIDRangeList.get( row ) ;
            
            if( column == 0 )
                return new Integer( nGIDRange.getFirstID() ) ;
            else if( column == 1 )
                return new Integer( nGIDRange.getLastID() )  ;
            else
                return new Integer( nGIDRange.getLastID() - nGIDRange.getFirstID() + 1 ) ;
        }
        
        public boolean isCellEditable( int rowIndex , int columnIndex )
        {
            return false ;
        }

        public Class getColumnClass( int columnIndex ) 
        {
            // Every column holds Integer values, so the table renders them as numbers.
            return new Integer(0).getClass() ;
        }
    }
}

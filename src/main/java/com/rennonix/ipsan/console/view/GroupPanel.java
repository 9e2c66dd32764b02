/*
 * Shows a group node from the console tree as a single General tab. The tab holds a read-only
 * table with one row per child bridge, giving its label, its login status and, only when logged
 * in, its group member reference. GeneralInfoTabPanel.load stores the node in the outer guig field
 * and passes the table and model to loadAndAdjustRowCount. GeneralInfoTabModel.reload reads the
 * children through guig.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiGroup;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class GroupPanel extends DataViewPanel
{
    String                  iconName            = null;
    /**
     * The outer load does not set this field; the inner panel's load does, and the model's reload
     * reads it.
     */
    GuiGroup                guig                = null;

    GeneralInfoTabPanel     m_giPanel           = null;
    private GridBagLayout gbl = null;
    
    private FSJScrollPane fsjpane = null;
    private JLabel lblEmptyTable = null;
    private JLabel space = null;
    private double weighty = 0.0;

    public void create()
    {
        // The General tab is the only tab this view ever adds.
        m_giPanel = new GeneralInfoTabPanel();
        addTab(ViewStr.Group_General_text, m_giPanel);
    }

    //--------------------------------------------------------------------------------        
    // Member Function
    //--------------------------------------------------------------------------------        
	public void load( DefaultMutableTreeNode treeNode )
    {
    	// Only the base class handling runs here; the table is driven by GeneralInfoTabPanel.load.
    	super.load(treeNode);
    	GuiGroup guig = (GuiGroup)treeNode;
    }    
    
    public String getBackgroundIconName() {return null;}
   
    //-------------------------------------------------------------------------------- 
    class GeneralInfoTabPanel extends TabDataViewPanel
    {
	    FSJTable                    m_giTable               = null;
	    GeneralInfoTabModel 	    m_giModel               = null;

        public void create()
        {
        	setLayout( new BorderLayout() );
	        
            m_giTable = new FSJTable();
            add( new FSJScrollPane( m_giTable ), BorderLayout.CENTER);

            FSContentCellRenderer cellRenderer = null;
            FSHeaderCellRenderer headerRenderer = null;
            TableColumnModel tcm = null;
 	        m_giModel = new GeneralInfoTabModel(); 
            m_giTable.setModel(m_giModel); 
                        
  		    cellRenderer = new FSContentCellRenderer();
 	     	headerRenderer = new FSHeaderCellRenderer();
			tcm = m_giTable.getColumnModel();
	        // The same renderer instances are shared by all three columns.
	        for(int i = 0; i < m_giModel.getColumnCount(); i++){
		      	tcm.getColumn(i).setCellRenderer(cellRenderer);
			    tcm.getColumn(i).setHeaderRenderer( headerRenderer );
			}	 
		}              

        public void load( DefaultMutableTreeNode treeNode )
        {  
        	// guig must be set before the model reloads, because reload iterates guig.children().
        	guig = (GuiGroup)treeNode;
        	loadAndAdjustRowCount( m_giTable, m_giModel );
        }    

        //-------------------------------------------------------------------------------- 
        class GeneralInfoTabModel extends FSAbstractTableModel
        {
            /**
             * Columns: bridge label, login status, member reference.
             */
            String[] columnName             = new String[]{ ViewStr.Group_Server_text,ViewStr.Group_Status_text,
            		ViewStr.Group_MembersReference_text };
            Vector content                  = new Vector();
            
            public void reload()
            {
            	int sanip            = 0;
                int fc              = 0;
                int iscsi           = 0; 
                int scsi            = 0; 
                int hostedbackup    = 0; 
            
                // Rows are rebuilt from scratch on each reload, one for each child in the tree's
                // child order.
                content = new Vector();
                GuiSANBridge guisb;
                Enumeration enumMember = guig.children();            
	            while (enumMember.hasMoreElements())
				{
	            	// Every child of the group must be a GuiSANBridge, or this cast throws
	            	// ClassCastException.
	            	guisb = (GuiSANBridge)enumMember.nextElement();
	            	String[] detail;
                    detail = new String[getColumnCount()];
                    detail[0] = guisb.getLabel();
                    detail[1] = guisb.isLoggedIn()?ViewStr.Group_Value_LoggedIn:ViewStr.Group_Value_NotLoggedIn;
                    // The member reference is queried only for a logged-in bridge; otherwise the
                    // cell gets an empty string, so no cell is null.
                    if(guisb.isLoggedIn()){
                    	detail[2] = guisb.MNgetMNGroupMember();                    	
                    }else{
                    	detail[2] = "";
                    }
                    content.addElement(detail);
             	}
            }            

            public String getColumnName( int col )
            {
                return columnName[col];
            }

            public int getColumnCount()
            {
                return columnName.length;
            }

            public int getRowCount()
            {
                // A null content counts as zero rows.
                return (content==null)? 0: content.size();
            }

            public Object getValueAt( int row, int col )
            {
                // Each stored row is a String[] sized to the column count, so any valid column
                // index is in range.
                return ((String[])content.elementAt(row))[col];
            }

            public boolean isCellEditable( int row, int col )
            {
               return false;
		    }
        }    
    }    
}

/*
 * Shows an iSCSI target's general properties as a two-column name/value table inside a single
 * General tab. The tab's load stores the GuiISCSITarget node in the outer guiist field, then
 * reload reads its xist object and rebuilds five rows: target ID, name, IP address, access and
 * starting LUN. The panel returns an empty title string and no background icon name.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiISCSITarget;
import com.rennonix.ipsan.xmlconfig.XISCSITarget;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class ISCSITargetPanel extends DataViewPanel {

	/**
	 * Shared by the outer panel and its tab; written by the tab's load and read by the model's
	 * reload.
	 */
	GuiISCSITarget guiist = null;

	public ISCSITargetPanel() {
		super();
    }

	public void create() {
		addTab( ViewStr.ISCSITarget_General_tab_text, new GeneralInformationTabPanel());
	}
	
	
    public void load(DefaultMutableTreeNode treeNode) {
		super.load( treeNode );
    }
    
    public String getTitleString() {
    	return "";
    }
    
	public String getBackgroundIconName(){
		return null;
	}
	
    class GeneralInformationTabPanel extends TabDataViewPanel {

		FSJTable m_giTable = null;
		/**
		 * Created with the tab, so the same model instance is refilled on every load.
		 */
		GeneralInformationModel m_giModel = new GeneralInformationModel();
		
        public GeneralInformationTabPanel() {
			super();
		}

        public void create() {
            setLayout(new BorderLayout());
         	m_giTable = new FSJTable();
            // Preferred viewport is 100 by 40 pixels; the scroll pane around the table lets the
            // five rows scroll if they do not fit.
            m_giTable.setPreferredScrollableViewportSize(new Dimension(100, 40));
            add(new FSJScrollPane(m_giTable), BorderLayout.CENTER);
           
            FSContentCellRenderer cellRenderer   = null;
            FSHeaderCellRenderer headerRenderer = null;
            TableColumnModel tcm = null;
            
            m_giTable.setModel(m_giModel);
            
            cellRenderer   = new FSContentCellRenderer();
            headerRenderer = new FSHeaderCellRenderer();
            
            tcm = m_giTable.getColumnModel();
            
            for ( int i=0; i<m_giModel.getColumnCount(); i++ ) {
                tcm.getColumn( i ).setCellRenderer( cellRenderer );
                tcm.getColumn( i ).setHeaderRenderer( headerRenderer );
            }
        }

        public void load(DefaultMutableTreeNode treeNode) {
        	// Assigned before reload, which dereferences guiist.xist.
        	guiist = (GuiISCSITarget) treeNode;
            m_giModel.reload();
        }

		class GeneralInformationModel extends AbstractTableModel {
		 	  String [] columnName = { ViewStr.ISCSITarget_Column_Name,
   		                              ViewStr.ISCSITarget_Column_Value };   	   		
		      Vector content = new Vector();
		      /**
		       * Scratch slot only; each row gets a fresh array, so rows already added keep their
		       * own values.
		       */
		      String[] detail = null;
		    
		      public GeneralInformationModel() {
		      }

              public void reload() {
              	XISCSITarget xist = guiist.xist;
             	
     			// Clears the existing vector instead of replacing it, so a second load does not
     			// append to the old rows.
     			content.removeAllElements(); 
     			
     			detail = new String[getColumnCount()];
     			detail[0] = ViewStr.ISCSITarget_Column_TargetID;
     			// String concatenation turns the ID into text; the starting LUN below is converted
     			// the same way.
     			detail[1] = ""+ xist.getID(); 
     			content.addElement(detail);		            
                
     			detail = new String[getColumnCount()];
     			detail[0] = ViewStr.ISCSITarget_Column_TargetName;
     			detail[1] = xist.getName(); 
     			content.addElement(detail); 

     			detail = new String[getColumnCount()];
     			detail[0] = ViewStr.ISCSITarget_IP_Address;
     			detail[1] = xist.getIPAddr(); 
     			content.addElement(detail);
     			
     			detail = new String[getColumnCount()];
     			detail[0] = ViewStr.ISCSITarget_Access;
     			detail[1] = xist.getAccessString(); 
     			content.addElement(detail);

     			detail = new String[getColumnCount()];
     			detail[0] = ViewStr.ISCSITarget_StartLUN;
     			detail[1] = xist.getStartingLun()+""; 
     			content.addElement(detail);
     			// Notifies the table so it redraws with the five new rows.
     			fireTableDataChanged();
                
                
              }

              public String getColumnName( int col ) {
                  return this.columnName[ col ];
              }

              public int getColumnCount() {
                  return columnName.length;
              }

              public int getRowCount() {
                  return (content == null ? 0 : content.size());                  
              }

              public Object getValueAt( int row, int col ) {
               // Column 0 holds the property label and column 1 its value.
               return ((String[])content.elementAt( row ))[ col ];
              }

              public boolean isCellEditable( int row, int col ) {
                  return false;
              }
		}
    }
	
}

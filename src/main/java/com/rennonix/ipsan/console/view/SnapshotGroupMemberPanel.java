/*
 * Shows one snapshot group member node, inside one tab, as a read-only name/value table with a
 * single row holding its virtual device ID. The tab's create puts the table in a BorderLayout with
 * a fixed viewport size and attaches shared renderers. The tab's load stores the node in the outer
 * guisgm field and then calls the model's reload, which reads that field, so load has to come
 * before reload.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroupMember;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class SnapshotGroupMemberPanel extends DataViewPanel 
{
	/**
	 * Icon name field; the content renderer built in this file is created without any icon name.
	 */
	String iconName = "tree_san_client_18.gif";
	GuiSnapshotGroupMember guisgm = null;

	GeneralInformationTabPanel giTabPanel = null;
	
	public void create()
    {
    	giTabPanel = new GeneralInformationTabPanel();
    	this.addTab(ViewStr.SnapshotGroup_Column_General, giTabPanel);
    }
    
	public void load(DefaultMutableTreeNode tn)
    {
    	super.load(tn);
    }
	
	public String getTitleString()
	{
		return "";
	}
	
	
	public String getBackgroundIconName()
	{
		return null;
	}

    class GeneralInformationTabPanel extends TabDataViewPanel
	{
    	FSJTable m_giTable = null;
        /**
         * The model exists from construction, so create can attach it and load can reload it
         * without a null check.
         */
        GeneralInformationModel m_giModel = new GeneralInformationModel();

        public void create()
        {
        	setLayout(new BorderLayout());
        	
            m_giTable = new FSJTable();
            // Fixed viewport size, not adjusted to the row count, since reload always leaves a
            // single row.
            m_giTable.setPreferredScrollableViewportSize(new Dimension(100, 40));
            add(new FSJScrollPane(m_giTable), "Center");
            
            FSContentCellRenderer cellRenderer = null;
            FSHeaderCellRenderer headerRenderer = null;
            TableColumnModel tcm = null;
            m_giTable.setModel(m_giModel);
            cellRenderer = new FSContentCellRenderer();
            headerRenderer = new FSHeaderCellRenderer();
            tcm = m_giTable.getColumnModel();
            for (int i = 0;i < m_giModel.getColumnCount();i++) 
            {
            	tcm.getColumn(i).setCellRenderer(cellRenderer);
            	tcm.getColumn(i).setHeaderRenderer(headerRenderer);
            }
            
        }
        
        public void load(DefaultMutableTreeNode tn)
        {
        	guisgm = (GuiSnapshotGroupMember) tn;
        	m_giModel.reload();
        }
        
        class GeneralInformationModel extends AbstractTableModel 
        {
    		String[] columnName = new String[] { 	ViewStr.VirtualDev_Column_Name, 
    												ViewStr.VirtualDev_Column_Value,
    											};
    		Vector content = new Vector();
    		String[] detail = null;
    		
    		public GeneralInformationModel() 
    		{
    		}

    		public void reload()
    		{
    			// Clears the existing Vector in place, so repeated loads keep exactly one row
    			// instead of adding more.
    			content.removeAllElements();

    			detail = new String[getColumnCount()];
            	detail[0] = ViewStr.SnapshotGroupMember_Column_VirtualDevID;
            	// The value column holds the member's ID as text; guisgm must already have been
            	// set by load.
            	detail[1] = guisgm.xsgm.getID() + "";
            	content.addElement(detail);
    		}
    		
			public String getColumnName(int col) 
			{
				return columnName[col];
			}
    		
			public int getColumnCount() 
			{
				return columnName.length;
			}

			public int getRowCount() 
			{
				return (content == null) ? 0 : content.size();
			}
			
			public Object getValueAt(int row, int col) 
			{
				// row and col must be below getRowCount and getColumnCount; after reload only row
				// 0 exists.
				return ((String[]) content.elementAt(row))[col];
			}
			
			public boolean isCellEditable(int rowIndex, int columnIndex) 
			{
				return false;
			}
        }
	}
}

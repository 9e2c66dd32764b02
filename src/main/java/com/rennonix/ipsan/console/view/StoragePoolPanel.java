/*
 * Shows one storage pool as three tabs: a general information table, a physical device tab and a
 * resource policy tab. create builds the tabs and registers them in that order. load records the
 * pool node and its XStoragePool in fields before delegating to the superclass load. The general
 * tab's table model reads the pool through the enclosing panel's xsp field, so xsp has to be set
 * before that model reloads; each reload produces a fixed four-row name/value table.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiStoragePool;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XStoragePool;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JProgressBar;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class StoragePoolPanel extends DataViewPanel {
	String iconName = null;
	GeneralInformationTabPanel giTabPanel = null;
	PhysicalDeviceTabPanel pdTabPanel = null;
	ResourcePolicyTabPanel rpTabPanel = null;

	GuiStoragePool guisp = null;
	XStoragePool xsp = null;

	public void create() {
		giTabPanel = new GeneralInformationTabPanel();
		pdTabPanel = new PhysicalDeviceTabPanel(false);
		rpTabPanel = new ResourcePolicyTabPanel();		
		
		this.addTab(ViewStr.VirtualDev_General_tab_text, giTabPanel);
		this.addTab(ViewStr.PhysicalResources_SCSIDevices_tab_text, pdTabPanel);
		this.addTab(ViewStr.ResourcePolicies_tab_text, rpTabPanel);
	}
	
    public void load(DefaultMutableTreeNode treeNode) {
    	// The cast assumes the node is a GuiStoragePool; xsp is assigned before super.load so it
    	// is already in place during that call.
    	guisp = (GuiStoragePool) treeNode;
    	xsp = guisp.xsp;
        super.load(treeNode);
    }
    
	public String getTitleString() {
		return ViewStr.StoragePool_Title;
	}
	
	public String getBackgroundIconName() {
		return null;
	}
	
	/**
	 * This is a non-static inner class, so its model reads the enclosing panel's xsp field and
	 * does not keep a pool of its own.
	 */
	class GeneralInformationTabPanel extends TabDataViewPanel {
		FSJTable				m_giTable			= null;
		GeneralInformationModel	m_giModel			= null;

		public GeneralInformationTabPanel() {
		}
		
		public void create() {
			this.setLayout(new BorderLayout());

			FSContentCellRenderer	cellRenderer	= null;
			FSHeaderCellRenderer	headerRenderer	= null;
			TableColumnModel		tcm				= null;
			
			m_giTable	= new FSJTable();
			m_giModel	= new GeneralInformationModel();
			this.add(new FSJScrollPane(m_giTable), BorderLayout.CENTER);

			// The table asks for a 100 by 100 viewport; the BorderLayout center then stretches the
			// scroll pane to fill the tab.
			m_giTable.setPreferredScrollableViewportSize(new Dimension(100, 100));
			m_giTable.setModel(m_giModel);
			
			cellRenderer	= new FSContentCellRenderer();
			headerRenderer	= new FSHeaderCellRenderer();
			tcm				= m_giTable.getColumnModel();
			
			// One renderer instance and one header renderer instance are shared by every column;
			// the loop runs once per entry in columnName, so twice.
			for (int i = 0; i < m_giModel.getColumnCount(); i++) {
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}
		}
	
		public void load(DefaultMutableTreeNode treeNode) {
			// The tree node argument is ignored; the rows are rebuilt from the enclosing panel's
			// xsp.
			m_giModel.reload();
		}
		
		class GeneralInformationModel extends FSAbstractTableModel {
			String[]					columnName	= {
			    											ViewStr.StoragePool_Column_Name, 
			    											ViewStr.StoragePool_Column_Value 
			    										};
			/**
			 * Each element is one row; reload stores String[] rows, while getValueAt also accepts
			 * rows stored as a Vector.
			 */
			Vector<Object>	content		= new Vector<Object>();
			String[]					detail;
			Font						m_font		= ConsoleFontTable.Dialog_Bold_12;
	
			
			public GeneralInformationModel() {
				super();
			}
	
			public void reload() {
				// content is replaced with a new Vector rather than cleared, so each reload starts
				// from zero rows and ends with exactly four.
				content		= new Vector<Object>();
	
				// A fresh array is made for every row; reusing one array would leave all four rows
				// pointing at the last values written.
				detail		= new String[this.getColumnCount()];
				detail[0]	= ViewStr.StoragePool_Column_StoragePool_Name;
				detail[1]	= xsp.getName();
				content.addElement(detail);	
				
				detail		= new String[this.getColumnCount()];
				detail[0]	= ViewStr.StoragePool_Column_StoragePool_ID;
				// Numbers become text by concatenating with an empty string, so an ID of 7 is
				// shown as "7".
				detail[1]	= xsp.getID() + "";
				content.addElement(detail);		
				
				detail		= new String[this.getColumnCount()];
				detail[0]	= ViewStr.StoragePool_Column_PhysicalDev_Count;
				detail[1]	= xsp.getPhysicalDevCount() + "";
				content.addElement(detail);	
				
				detail		= new String[this.getColumnCount()];
				detail[0]	= ViewStr.StoragePool_Column_ResourcePolicy_Count;
				detail[1]	= xsp.getAssignedPolicyCount() + "";
				content.addElement(detail);					
			}
	
			public String getColumnName(int col) {
				return columnName[col];
			}
	
			public int getColumnCount() {
				return columnName.length;
			}
	
			public int getRowCount() {
				return ((content == null)? 0 : content.size());
			}
	
			/**
			 * The row may be a Vector or a String[]; the cell is returned as a JProgressBar when
			 * it is one, and otherwise cast to String.
			 */
			public Object getValueAt(int row, int col) {
				Object	value	= null;
				Object	rowval	= content.elementAt(row);
				
				if (rowval instanceof Vector) {
					value = ((Vector<Object>)rowval).elementAt(col);
				} 
				else {
					value = ((String[])rowval)[col];
				}
				
				if (value instanceof JProgressBar) {
					return (JProgressBar)value;
				} 
				
				else {
					return (String)value;
				}				
			}
			
			/**
			 * Every cell is read-only.
			 */
			public boolean isCellEditable(int row, int col) {
				return false;
			}	
		}
	
		public void cleanup() {
		}
	}	
}

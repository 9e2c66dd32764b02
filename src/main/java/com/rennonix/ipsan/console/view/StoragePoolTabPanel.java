/*
 * Lists every storage pool of the SAN bridge reached from a physical-resources or storage-pools
 * tree node, in a read-only table of ID, name, device count and total size. create stacks three
 * components in a grid-bag layout: the table's scroll pane, an empty-table label and a vertical
 * spacer. load picks the XNode from the tree node and passes the table and model to the inherited
 * loadAndAdjustRowCount. The model's reload fills the rows, then shows or hides the label and
 * spacer and resets the scroll pane's vertical weight, depending on whether there are any pools.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalResources;
import com.rennonix.ipsan.console.xmlnode.GuiStoragePools;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XStoragePool;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class StoragePoolTabPanel extends TabDataViewPanel {
	FSJTable            m_spTable            	 	= null;
	/**
	 * The model is built when the field is initialised, but its reload uses gbl, fsjpane,
	 * lblEmptyTable and space, which only exist after create has run.
	 */
	StoragePoolModel	m_spModel 					= new StoragePoolModel();

	private GridBagLayout 	gbl			= null;
	private FSJScrollPane	fsjpane		= null;
	private JLabel			lblEmptyTable	= null;
	private JLabel 			space			= null;
	/**
	 * This is the scroll pane's vertical weight, recomputed on each reload: 0.0 when there are no
	 * pools and 1.0 otherwise.
	 */
	private double 			weighty		= 0.0;

	String 					iconName		= null;
	XNode 					xnode			= null;

	public StoragePoolTabPanel() {
	}

	public void create() {
		gbl      	= new GridBagLayout();		
		m_spTable	= new FSJTable();
		m_spTable.setBorder(null);
		int row = 0;
		fsjpane = new FSJScrollPane(m_spTable);
		// Rows are numbered by row++, giving 0 for the table, 1 for the empty label and 2 for the
		// spacer; the table starts with a vertical weight of 0.0.
		GBUtil.addControl(this, gbl, fsjpane, 
				0, row++, GridBagConstraints.REMAINDER,
				1, 1.0, 0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.BOTH, 
				new Insets (0, 0, 0, 0));
		
		// The label is hidden until a reload finds no pools; its text starts with a space so it
		// sits slightly indented.
		lblEmptyTable	= new JLabel(" " + ViewStr.StoragePoolTabPanel_EmptyTable_text);
		lblEmptyTable.setFont(ConsoleFontTable.Dialog_Plain_12);
		lblEmptyTable.setVisible(false);		
  		GBUtil.addControl(this, gbl, lblEmptyTable, 
				0, row++, GridBagConstraints.REMAINDER,
				1, 1.0, 0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, 
				new Insets (5, 0, 0, 0));
  		
  		space	= new JLabel();
  		space.setVisible(false);		
  		// The spacer's vertical weight of 1.0 takes up the leftover height when it is visible,
  		// which keeps the table and the label at the top.
  		GBUtil.addControl(this, gbl, space, 
				0, row++, GridBagConstraints.REMAINDER,
				1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, 
				new Insets (0, 0, 0, 0));
		
		this.setLayout(gbl);		
		
		FSContentCellRenderer	cellRenderer	= null;
		FSHeaderCellRenderer	headerRenderer	= null;
		TableColumnModel		tcm				= null;
		
		m_spTable.setModel(m_spModel);
		iconName = null;
		// The content renderer is created with a null icon name.
		cellRenderer	= new FSContentCellRenderer(iconName);
		headerRenderer	= new FSHeaderCellRenderer();
		tcm				= m_spTable.getColumnModel();
		
		for (int i = 0; i < m_spModel.getColumnCount(); i++) {
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}
	}

	public void load(DefaultMutableTreeNode treeNode) {
		// Only the two node types below set xnode; any other node returns before loading, leaving
		// the table as it was.
		if (treeNode instanceof GuiPhysicalResources) {
			xnode       = ((GuiPhysicalResources) treeNode).xpr;
		}
		
		else if (treeNode instanceof GuiStoragePools) {
			xnode       = ((GuiStoragePools) treeNode).xpds;
		}
		
		else {
			return;
		}

		loadAndAdjustRowCount (m_spTable, m_spModel);
	}

	class StoragePoolModel extends FSAbstractTableModel {
		/**
		 * The format uses the default locale, so thousands separators follow the user's locale.
		 */
		DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
		
		String[] columnName	= {			
											ViewStr.StoragePoolTab_Column_StoragePoolID,
											ViewStr.StoragePoolTab_Column_StoragePoolName,
											ViewStr.StoragePoolTab_Column_DeviceNum,
											ViewStr.StoragePoolTab_Column_TotalSize,
										};
		Vector<String[]>		content	= null;

		public void reload() {
			content		= new Vector<String[]>();
			// The bridge is reached through xnode, so load must have set xnode before this runs.
			XSANBridge		xsb			= xnode.getSANBridge();
			
			Enumeration enumSP	= xsb.enumStoragePools();
			String[] detail = null;
			XStoragePool xsp	= null;
			while (enumSP.hasMoreElements()) {
				xsp = (XStoragePool) enumSP.nextElement();
				detail	= new String[this.getColumnCount()];
				detail[0] = xsp.getID() + "";
				detail[1] = xsp.getName();
				detail[2] = xsp.getPhysicalDevCount() +"";
				// Column 3 formats whatever Util.toMB returns; 2048 would be shown as "2,048"
				// under a locale that groups digits with commas.
				detail[3] = df.format(Util.toMB(xsp.getTotalSize()));
				content.addElement(detail);
			}
			// The viewport is sized to the table's preferred size at this point.
			m_spTable.setPreferredScrollableViewportSize(m_spTable.getPreferredSize());
			// With zero pools the label and spacer are shown and the table gets weight 0, so it
			// collapses above the message; with one or more pools they are hidden and the table
			// takes all the height.
			if (getRowCount() == 0){
				lblEmptyTable.setVisible(true);
				space.setVisible(true);
				weighty = 0.0;
			}else{
				lblEmptyTable.setVisible(false);
				space.setVisible(false);
				weighty = 1.0;
			}
			// The rebuilt constraints keep row 0, the full width and BOTH fill, so only the
			// vertical weight changes; revalidate makes the layout apply it.
			GridBagConstraints gbc = new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, weighty,
			        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
			gbl.setConstraints(fsjpane, gbc);	
			revalidate();
		}
				
		public String getColumnName(int col) {
			return columnName[col];
		}

		public int getColumnCount() {
			return this.columnName.length;
		}

		public int getRowCount() {
			return ((content == null)? 0 : content.size());
		}
		
		public Object getValueAt(int row, int col) {
			// The row index is expected to be within getRowCount.
			String[]	rowval	= content.elementAt(row);

			return rowval[col];
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}
	}

	public String getTitleString() {
		// The title is an empty string.
		return "";
	}
	
	public String getBackgroundIconName() {
		return null;
	}
}

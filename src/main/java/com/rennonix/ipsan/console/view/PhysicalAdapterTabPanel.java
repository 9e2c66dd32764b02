/*
 * Lists the physical adapters under a physical-resources or physical-adapters tree node as a
 * two-column table of number and info, with an icon on each row. load stores the node's
 * configuration object in xnode. The model's reload then enumerates that node's adapters through
 * its SAN bridge, building rows and icons in step. When no rows remain, a message label is shown
 * and a filler row takes the spare height; otherwise the table takes it.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalAdapter;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalAdapters;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalResources;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class PhysicalAdapterTabPanel extends TabDataViewPanel {

	FSJTable m_paTable = null;
	/**
	 * The model is built with the panel so create can attach it to the table; reload reads the
	 * outer panel's xnode, table, label and layout.
	 */
	PhysicalAdapterModel m_paModel = new PhysicalAdapterModel();
	
	private GridBagLayout gbl = null;
	private FSJScrollPane fsjpane = null;
	private JLabel lblEmptyTable = null;
	private JLabel space = null;
	/**
	 * Vertical weight that reload gives the scroll pane: 1.0 when rows exist, 0.0 when the table
	 * is empty.
	 */
	private double weighty=0.0;
	
	String iconName = null;
	XNode xnode = null;
	
	
    public void create(){
    	
    	gbl = new GridBagLayout();
    	
		m_paTable = new FSJTable();
		m_paTable.setBorder(null);
		
		// Grid rows, in order: table, empty-table message, filler.
		int row = 0;
		fsjpane = new FSJScrollPane(m_paTable);
		GBUtil.addControl(this, gbl, fsjpane,
				0, row++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));
		
		lblEmptyTable = new JLabel(" "+ViewStr.PhysicalAdapterTabPanel_EmptyTable_text);
		lblEmptyTable.setFont(ConsoleFontTable.Dialog_Plain_12);
		lblEmptyTable.setVisible(false);
    	GBUtil.addControl(this, gbl, lblEmptyTable,
    			0, row++, 0, 1, 1.0, 0.0,
    			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0));
		
		// for alignment tuning purpose
		space = new JLabel();
		space.setVisible(false);
		// The filler has weighty 1.0, so when it is visible with an empty table it takes up the
		// extra height and keeps the message right under the table.
		GBUtil.addControl(this, gbl, space,
				0, row++, 0, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));
    	
		setLayout(gbl);

		FSContentCellRenderer cellRenderer = null;
		FSHeaderCellRenderer headerRenderer = null;
		TableColumnModel tcm = null;

		m_paTable.setModel(m_paModel);
		iconName = "tree_physical_adapter_18.gif";
		cellRenderer = new FSContentCellRenderer(true, true, m_paModel.getColumnCount());
		headerRenderer = new FSHeaderCellRenderer();
		tcm = m_paTable.getColumnModel();
		for(int i=0; i<m_paModel.getColumnCount(); i++){
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}
		
    }
	
	public void load(DefaultMutableTreeNode treeNode){
		
		// Other node types return early, leaving xnode and the table as they were.
		if (treeNode instanceof GuiPhysicalResources){
			xnode = ((GuiPhysicalResources)treeNode).xpr;
		} else if (treeNode instanceof GuiPhysicalAdapters){
			xnode = ((GuiPhysicalAdapters)treeNode).xpas;
		} else return;
		
		loadAndAdjustRowCount(m_paTable, m_paModel);
	}
	
	class PhysicalAdapterModel extends FSAbstractTableModel {

		String[] columnName = {
				ViewStr.PhysicalResources_Column_AdapterNo, ViewStr.PhysicalResources_Column_AdapterInfo
		};
		
		Vector content = null;
		Vector imageIconList = null;
		
		public void reload(){
			// content and imageIconList grow in step, one entry per kept adapter, so a single row
			// index addresses both.
			content = new Vector();
			imageIconList = new Vector();
			
			XSANBridge xsb = xnode.getSANBridge();
			
			Enumeration enumPA = xsb.enumPhysicalAdapters(xnode);

			String[] detail = null;
			XPhysicalAdapter xpa = null;
			
			while(enumPA.hasMoreElements()){
				xpa = (XPhysicalAdapter) enumPA.nextElement();

				// Hosted backup adapters are skipped unless the global setting allows listing
				// them.
				if (xpa.isHostedBackupAdapter()) {

					if (!Global.allowEnlistingHostedBackupDevice) {

						continue;
					}
				}

				detail = new String[getColumnCount()];
				detail[0] = xpa.getNumber()+"";
				// A null info value becomes an empty cell.
				detail[1] = xpa.getInfo()!=null?xpa.getInfo():"";
				content.addElement(detail);
				
				String brIconName =  getBRMaskIconName(xpa);
				ImageIcon iconImage = Gallery.getImageIcon(PhysicalAdapterTabPanel.this.iconName);
				// Overlays the adapter's mask icon on the base adapter icon; the mask name is null
				// when the adapter has no GUI node.
				iconImage = Util.mergeImages(iconImage, Gallery.getImageIcon(brIconName), 3);
				imageIconList.addElement(iconImage);				
			}
			
			// Sizes the viewport to the table's full preferred size so the scroll pane fits the
			// rows.
			m_paTable.setPreferredScrollableViewportSize(m_paTable.getPreferredSize());
			
			// When empty, the message and filler are shown and the table gets no vertical weight;
			// otherwise both are hidden and the table fills the panel.
			if (getRowCount()==0){
				lblEmptyTable.setVisible(true);
				space.setVisible(true);
				weighty = 0.0;
			}
			else{
				lblEmptyTable.setVisible(false);
				space.setVisible(false);
				weighty = 1.0;
			}
			
			// Re-registers the scroll pane's constraints with the new weighty; revalidate then
			// lays out the panel again.
			GridBagConstraints gbc = new GridBagConstraints(0, 0, 0, 1, 1.0, weighty,
					GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
			gbl.setConstraints(fsjpane, gbc);
			revalidate();			
			
		}
		
		public String getColumnName(int col){ return columnName[col]; }
		public int getColumnCount(){ return columnName.length; }
		public int getRowCount(){ if (content==null) return 0; else return content.size(); }
		public Object getValueAt(int row, int col){ String[] detail = (String[])content.elementAt(row); return detail[col]; }
		public boolean isCellEditable(int row, int col){ return false; }
		
		/**
		 * Only column 0 has an icon, taken from the list built alongside the rows.
		 */
		public ImageIcon getIconAt(int row, int col, boolean isSelected, boolean hasFocus) {

			if (col == 0) {
				return (ImageIcon)imageIconList.elementAt(row);	
			}

			else
				return null;
		}
		
	}
	
	public String getTitleString(){ return ""; }
	public String getBackgroundIconName(){ return null; }
	
	/**
	 * Returns null for a null adapter or for one whose user object is null; a non-null user object
	 * must be a GuiPhysicalAdapter, or the cast throws.
	 */
	public String getBRMaskIconName(XPhysicalAdapter xpa) {
		if (xpa == null) {return null;}
			
		GuiPhysicalAdapter guiPa = (GuiPhysicalAdapter)xpa.getUserObject();
		
		if (guiPa == null) {return null;}
		
		return guiPa.getBRMaskIconName();

	}

}

/*
 * Shows the virtual devices of a NAS resources node in one tab. The table lists name, allocation
 * category and size in MB, with a status icon beside each name. When devices exist, the model
 * appends a blank row and a totals row. The inner tab and model share layout state with the outer
 * panel: the grid layout, scroll pane, empty-table label, spacer, vertical weight and the current
 * node. The tab's load sets the node before the model reloads. Reload then rebuilds the rows,
 * shows or hides the empty-table label and spacer, and resets the scroll pane's vertical weight.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiNASResources;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XNASResources;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class NASResourcesPanel extends DataViewPanel {

	/**
	 * Base device icon; the model merges status stickers onto it.
	 */
	String iconName="tree_nas_resource_18.gif";
	
	VirtualDeviceTabPanel m_vdPanel=null;
	private GridBagLayout gbl = null;
	private FSJScrollPane fsjpane = null;
	private JLabel lblEmptyTable = null;
	private JLabel space = null;
	/**
	 * Vertical weight applied to the scroll pane on each reload: 0 when there are no devices, 1.0
	 * otherwise.
	 */
	private double weighty = 0;
	
	/**
	 * Node whose resources the model lists; set by the tab's load and read by reload.
	 */
	GuiNASResources guinr=null;

	public void create(){
		m_vdPanel=new VirtualDeviceTabPanel();
		addTab(ViewStr.NASResources_Label, m_vdPanel);
	}

	public void load(DefaultMutableTreeNode treeNode){
		super.load(treeNode);
	}

	class VirtualDeviceTabPanel extends TabDataViewPanel{
		FSJTable m_vdTable=null;
		VirtualDeviceModel m_vdModel=null;

		public void create() {
			gbl = new GridBagLayout();
			m_vdTable=new FSJTable();
			int row = 0;
			fsjpane = new FSJScrollPane(m_vdTable);
			// The scroll pane's constraints set here are replaced on every reload, which changes
			// only its vertical weight.
			GBUtil.addControl(this, gbl, fsjpane, 0, row++, 0, 1, 1.0, 0, GridBagConstraints.WEST
							,GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));
			
			// Hidden until a reload finds no devices.
			lblEmptyTable = new JLabel(" " + ViewStr.NASResourcesPanel_EmptyTable_text);
			lblEmptyTable.setFont(ConsoleFontTable.Dialog_Plain_12);
			lblEmptyTable.setVisible(false);
			GBUtil.addControl(this, gbl, lblEmptyTable, 0, row++, 0, 1, 1.0, 0, GridBagConstraints.WEST
					, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0));
			// Filler label that reload shows together with the empty-table label and hides once
			// there are rows.
			space = new JLabel();
			space.setVisible(false);
			GBUtil.addControl(this, gbl, space, 0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST
					,GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));
			setLayout(gbl);

			FSContentCellRenderer cellRenderer = null ;
			FSHeaderCellRenderer headerRenderer = null;
			TableColumnModel tcm = null;
			m_vdModel=new VirtualDeviceModel();
			m_vdTable.setModel(m_vdModel);
			cellRenderer=new FSContentCellRenderer(true, true, m_vdModel.getColumnCount());
			// Column "2" is the size column, so its cells and header are right-aligned.
			cellRenderer.setColumnAlignment("2", SwingConstants.RIGHT);
			headerRenderer=new FSHeaderCellRenderer(m_vdModel.getColumnCount());
			headerRenderer.setColumnAlignment("2", SwingConstants.RIGHT);
			
			tcm=m_vdTable.getColumnModel();
			for(int i=0;i<m_vdModel.getColumnCount();i++){
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}
			
		} 

		public void load(DefaultMutableTreeNode treeNode){
			// The node must be a GuiNASResources; it is stored before the load so that reload
			// reads this node's resources.
			guinr = (GuiNASResources)treeNode;
			loadAndAdjustRowCount(m_vdTable, m_vdModel);
		}			

		class VirtualDeviceModel extends FSAbstractTableModel{

			String[]  columnName = {ViewStr.NASResources_Column_Name, ViewStr.NASResources_Column_AllocationType, ViewStr.NASResources_Column_SizeMB};
			Vector content=new Vector();
			/**
			 * Uses the default locale's number format, so size grouping and decimal marks follow
			 * that locale.
			 */
			DecimalFormat df=(DecimalFormat)DecimalFormat.getInstance();
			
			ImageIcon iconImage = Gallery.getImageIcon(iconName);
			/**
			 * The merged status icons are built once per model and reused for every row.
			 */
			ImageIcon incompleteIconImage = Util.mergeImages(iconImage, Gallery.getImageIcon("sticker_offline.gif"), 3);
			ImageIcon warningIconImage = Util.mergeImages(iconImage, Gallery.getImageIcon("sticker_warning.gif"), 3);
			ImageIcon blankImage = Util.mergeImages(iconImage, Gallery.getImageIcon("blank18.gif"), 3);
			
			public void reload(){
				// A fresh Vector replaces the previous rows rather than clearing them.
				content=new Vector();

				XNASResources xnr = guinr.xnr;
				Enumeration enumVD=xnr.enumVirtualDevs();
				
				Object[] detail=null;
				XVirtualDev xvd=null;
				long totalSize = 0;
				int totalDevs = 0;
				int row = 0;
				while(enumVD.hasMoreElements()){
					xvd=(XVirtualDev)enumVD.nextElement();
					// One slot longer than the column count; the extra slot at index 3 holds the
					// row icon, which getIconAt reads.
					detail=new Object[getColumnCount()+1];

					// first three columns are name, category and size; then the icon
					detail[0]=xvd.getName();
					detail[1]=XmlUtil.getCategoryDisplayStr(xvd.getCategory());
					detail[2]=df.format(Util.toMB(xvd.getSize()));
					
					// The total is summed in the raw units of getSize and converted to MB only
					// when displayed.
					totalSize += xvd.getSize();

					// The checks run in order: incomplete takes the offline sticker; then offline,
					// or mirrored and out of sync, take the warning sticker; otherwise the plain
					// icon is used.
					if(xvd.isIncomplete()) {
						detail[3] = incompleteIconImage;
					} 
					else if(xvd.isOffline()) {
						detail[3] = warningIconImage;
					} 
					else if(xvd.hasMirror() && xvd.isOutOfSync()) {
						detail[3] = warningIconImage;
					} 
					else {
						detail[3] = iconImage;
					}

					content.addElement(detail);
					totalDevs++;
				}
				m_vdTable.setPreferredScrollableViewportSize(m_vdTable.getPreferredSize());
				// At this point the count includes only device rows, because the blank and total
				// rows have not been added yet.
				if (getRowCount() == 0) {
					lblEmptyTable.setVisible(true);
					space.setVisible(true);
					weighty = 0;
				}
				else {
					lblEmptyTable.setVisible(false);
					space.setVisible(false);
					weighty = 1.0;
					
					// With, for example, three devices, the table ends with five rows: three
					// devices, this blank row and a total row reading the Value_Total text
					// followed by ": 3".
					detail=new Object[getColumnCount()+1];
					
					// first three columns are name, category and size; then the icon
					detail[0]="";
					detail[1]="";
					detail[2]="";
					detail[3] = blankImage;

					content.addElement(detail);
					
					detail=new Object[getColumnCount()+1];
					// first three columns are name, category and size; then the icon
					detail[0] = ViewStr.Value_Total + ": " + totalDevs;
					detail[1] = "";
					detail[2] = df.format(Util.toMB(totalSize));
					detail[3] = blankImage;

					content.addElement(detail);
					
				}
				// Reapplies the scroll pane constraints with the weight chosen above, and
				// revalidate lays the panel out again.
				GridBagConstraints gbc = new GridBagConstraints(0, 0, 0, 1, 1.0, weighty, GridBagConstraints.WEST
						,GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
				gbl.setConstraints(fsjpane, gbc);
				revalidate();
			}
			
			public String getColumnName(int col) {
				return columnName[col];
			}
			
			public int getColumnCount() {return columnName.length;}
			
			public int getRowCount() { return content==null?0:content.size();}			
			
			public Object getValueAt(int row, int col) {
				return ((Object[])content.elementAt(row))[col];
			}
			
			public boolean isCellEditable(int row, int col) { return false; }

			public ImageIcon getIconAt(int row, int col, boolean isSelected, boolean hasFocus)
			{
				// Only the name column carries an icon.
				if(col>0)
					return null;
				
				// the icons are all stored at index getColumnCount()
				return (ImageIcon)((Object[])content.elementAt(row))[getColumnCount()];
			}
		}
	}
	
	public String getPanelTitle(){
		return ViewStr.NASResources_Panel_Title;
	}

	public String getTitleString() {
		return ViewStr.NASResources_Panel_Title;
	}

	public String getBackgroundIconName() {
		return null;
	}

}

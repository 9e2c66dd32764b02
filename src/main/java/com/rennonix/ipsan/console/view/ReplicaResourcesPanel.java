/*
 * Displays a replica resources node as a single tab whose table lists its virtual devices by name,
 * allocation type and size in MB, with a status icon beside each name. The outer panel holds the
 * layout fields that the inner tab's create() fills and its model's reload() later adjusts, and
 * guirr, which the tab's load() sets before reloading. reload() rebuilds all rows from the node's
 * virtual devices, then, when any exist, appends a blank row and a total row with the device count
 * and summed size. Empty results instead show a label and give the spare height to a spacer.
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
import com.rennonix.ipsan.console.xmlnode.GuiReplicaResources;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XReplicaResources;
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
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class ReplicaResourcesPanel extends DataViewPanel {
	/**
	 * Base icon from which the model builds every row icon and its sticker variants.
	 */
	String iconName = "tree_replica_resource_18.gif";
	VirtualDeviceTabPanel m_vdPanel = null;
	
	private GridBagLayout gbl = null;
	private FSJScrollPane fsjpane = null;
	private JLabel lblEmptyTable = null;
	private JLabel space = null;
	/**
	 * Vertical weight for the scroll pane: 0 when no devices exist, 1 otherwise.
	 */
	private double weighty = 0D;
	
	public void create() {
		m_vdPanel = new VirtualDeviceTabPanel();
		addTab(ViewStr.ReplicaResources_Label, m_vdPanel);
	}
	
	/**
	 * Set by the tab's load() and read by the model's reload(), which needs it non-null.
	 */
	GuiReplicaResources guirr = null;
	public void load(DefaultMutableTreeNode treeNode) {
		super.load(treeNode);
	}

	class VirtualDeviceTabPanel extends TabDataViewPanel {
		FSJTable m_vdTable = null;
		VirtualDeviceModel m_vdModel = null;
		
		public void create() {
			gbl = new GridBagLayout();
			m_vdTable = new FSJTable();

			int row = 0;
            
            fsjpane = new FSJScrollPane(m_vdTable);
            GBUtil.addControl(VirtualDeviceTabPanel.this, gbl, fsjpane, 0, row++, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,0,0,0));

            lblEmptyTable = new JLabel(" " + ViewStr.ReplicaResourcesPanel_EmptyTable_text);
            lblEmptyTable.setFont(ConsoleFontTable.Dialog_Plain_12);
            lblEmptyTable.setVisible(false);
            GBUtil.addControl(VirtualDeviceTabPanel.this, gbl, lblEmptyTable, 0, row++, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,0,0,0));

            space = new JLabel();
            // The spacer starts hidden; reload() shows it only when the table is empty.
            space.setVisible(false);
            GBUtil.addControl(VirtualDeviceTabPanel.this, gbl, space, 0, row++, 0, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0));
            setLayout(gbl);
			
			FSContentCellRenderer cellRenderer = null;
			FSHeaderCellRenderer headerRenderer = null;
			TableColumnModel tcm = null;
			
			// Virtual Devices			
			m_vdModel = new VirtualDeviceModel(); 
			m_vdTable.setModel(m_vdModel);
			cellRenderer = new FSContentCellRenderer(true,true,m_vdModel.getColumnCount());
			// Column key "2" is the size column, right-aligned in both cell and header renderers.
			cellRenderer.setColumnAlignment("2", JLabel.RIGHT);
			headerRenderer = new FSHeaderCellRenderer(m_vdModel.getColumnCount());
			headerRenderer.setColumnAlignment("2", JLabel.RIGHT);
			tcm = m_vdTable.getColumnModel();
			for(int i=0;i<m_vdModel.getColumnCount();i++){
                tcm.getColumn(i).setCellRenderer(cellRenderer);
                tcm.getColumn(i).setHeaderRenderer(headerRenderer);
            }
			
		}
		
		public void load(DefaultMutableTreeNode treeNode) {
			// The node must be a GuiReplicaResources, otherwise the cast throws
			// ClassCastException.
			guirr = (GuiReplicaResources)treeNode; 
				
			loadAndAdjustRowCount(m_vdTable,m_vdModel);
		}
	
		class VirtualDeviceModel extends FSAbstractTableModel {
			String[] columnName = 
                        {ViewStr.SANResources_Column_Name, ViewStr.SANResources_Column_AllocationType, ViewStr.SANResources_Column_SizeMB};
			/**
			 * Each row is an Object array of the three column values plus, at index
			 * getColumnCount(), the row's icon.
			 */
			Vector content = new Vector();
			DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
			ImageIcon iconImage = Gallery.getImageIcon(iconName);
			/**
			 * Each variant combines the base icon with a sticker image: offline, warning, or a
			 * blank one for padding rows.
			 */
			ImageIcon incompleteIconImage = Util.mergeImages(iconImage, Gallery.getImageIcon("sticker_offline.gif"),3);
			ImageIcon warningIconImage = Util.mergeImages(iconImage, Gallery.getImageIcon("sticker_warning.gif"),3);
			ImageIcon blankImage  = Util.mergeImages(iconImage, Gallery.getImageIcon("blank18.gif"),3);
			
			public void reload() {
				content = new Vector();
				XReplicaResources xrr = guirr.xrr;
				Enumeration enumVD = xrr.enumVirtualDevs();

				Object[] detail=null;
				XVirtualDev xvd = null;
				long totalSize = 0;
				int totalDevs=0;
				while(enumVD.hasMoreElements()){
					xvd = (XVirtualDev)enumVD.nextElement();
					// The extra slot carries the icon and is not exposed as a table column.
					detail = new Object[getColumnCount()+1];
					detail[0] = xvd.getName();
					detail[1] = XmlUtil.getVirtualDevTypeStr(xvd);
					detail[2] = df.format(Util.toMB(xvd.getSize()));
					// Raw sizes are summed and converted to MB once for the total row, not summed
					// from formatted text.
					totalSize += xvd.getSize();
					// Incomplete takes precedence over offline, which takes precedence over an
					// out-of-sync mirror; an out-of-sync device without a mirror keeps the plain
					// icon.
					if(xvd.isIncomplete()) {
						detail[3] = incompleteIconImage;
					} else if( xvd.isOffline() ) {
						detail[3] = warningIconImage;
					} else if( xvd.hasMirror() && xvd.isOutOfSync() ) {
						detail[3] = warningIconImage;
					} else {
						detail[3] = iconImage;
					}
					content.addElement(detail);
					totalDevs++;
				}

				m_vdTable.setPreferredScrollableViewportSize(m_vdTable.getPreferredSize());
				// Checked before the blank and total rows are added, so it counts devices only.
				if( this.getRowCount() == 0){
					//empty
					lblEmptyTable.setVisible(true);
					space.setVisible(true);
					weighty = 0D;
				}else{
					lblEmptyTable.setVisible(false);
					space.setVisible(false);
					weighty = 1D;
					
					// add a blank line
					detail = new Object[getColumnCount()+1];
					detail[0] = "";
					detail[1] = "";
					detail[2] = "";
					detail[3] = blankImage;
					content.addElement(detail);
					
					// add a sum row
					detail = new Object[getColumnCount()+1];
					detail[0] = ViewStr.Value_Total + ": " + totalDevs;
					detail[1] = "";
					detail[2] = df.format(Util.toMB(totalSize));
					detail[3] = blankImage;
					content.addElement(detail);					
				}
				GridBagConstraints gbc = 
				    new GridBagConstraints(0,0,0,1,1,weighty,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);
				gbl.setConstraints(fsjpane, gbc);
				VirtualDeviceTabPanel.this.revalidate();
			}

			public String getColumnName(int col) {
				return columnName[col];
			}

			public int getColumnCount() {
				return columnName.length;
			}

			public int getRowCount() {
				return (content == null ? 0: content.size());
			}

			public Object getValueAt(int row, int col) {
				// No bounds check; row must be below getRowCount().
				return ((Object[])content.elementAt(row))[col];
			}

			public boolean isCellEditable(int row, int col) {
				return false;
			}
			
			public ImageIcon getIconAt(int row, int col, boolean isSelected, boolean hasFocus) {
				// Only the name column gets an icon, read from the extra slot at index 3.
				if(col > 0)
					return null;
				return (ImageIcon)((Object[])content.elementAt(row))[getColumnCount()];
			}
		}
	}

    public String getPanelTitle() {
        return ViewStr.ReplicaResources_Panel_Title;
    }

	public String getTitleString() {
	    return ViewStr.ReplicaResources_Panel_Title;
	}

	public String getBackgroundIconName() {
		return null;
	}
}

/*
 * Lists the virtual devices of the selected SAN resources node in one tab that holds a read-only
 * table. On each reload the inner model rebuilds its rows from the node's resource data. When
 * devices exist, it adds a blank spacer row and a totals row. When there are none, it shows an
 * empty-table message. Every row carries an extra hidden slot with the status icon drawn in the
 * name column. The layout fields of the outer panel are shared with the inner tab panel and its
 * model: create sets them up and reload adjusts them.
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
import com.rennonix.ipsan.console.xmlnode.GuiSANResources;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XSANResources;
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

public class SANResourcesPanel extends DataViewPanel {

	/**
	 * Device icon name, used as the base image for every status icon in the table.
	 */
	String iconName = (new GuiVirtualDev()).getIconName(true);

	VirtualDeviceTabPanel m_vdPanel = null;

    private GridBagLayout gbl = null;

    private FSJScrollPane fsjpane = null;
    private JLabel lblEmptyTable = null;
    private JLabel space = null;
    /**
     * Vertical weight the scroll pane gets on each reload: 1 when rows exist so the table takes
     * spare height, 0 when empty.
     */
    private double weighty = 0;	
    
    /**
     * Set by the tab's load and read by the model's reload, so it must be assigned before any
     * reload runs.
     */
    GuiSANResources guisr = null;

	public SANResourcesPanel() {
	}

	public void create() {
		m_vdPanel = new VirtualDeviceTabPanel();
		addTab(ViewStr.SANResources_Label, m_vdPanel);
	}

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
            // Three stacked grid rows: the table, the empty-table message, and a spacer label that
            // is shown along with the message. The table's constraints set here are replaced in
            // reload.
            GBUtil.addControl(this, gbl, fsjpane, 0, row++, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 0));
            
            //add label for empty table
            lblEmptyTable = new JLabel(" " + ViewStr.SANResourcesPanel_EmptyTable_text);
            lblEmptyTable.setFont(ConsoleFontTable.Dialog_Plain_12);
            lblEmptyTable.setVisible(false);
            GBUtil.addControl(this, gbl, lblEmptyTable, 0, row++, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    new Insets(5, 0, 0, 0));
            space = new JLabel();
            space.setVisible(false);
            GBUtil.addControl(this, gbl, space, 0, row++, 0, 1, 1.0, 1.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 0));

            setLayout(gbl);
            
			FSContentCellRenderer cellRenderer = null;
			FSHeaderCellRenderer headerRenderer = null;
			TableColumnModel tcm = null;
			
            //add data model
            m_vdModel = new VirtualDeviceModel();
            m_vdTable.setModel(m_vdModel);
            
            //make column for storage_capacity right
            cellRenderer = new FSContentCellRenderer(true, true, m_vdModel.getColumnCount());
            cellRenderer.setColumnAlignment("13", SwingConstants.RIGHT);
            
            headerRenderer = new FSHeaderCellRenderer(m_vdModel.getColumnCount());
            headerRenderer.setColumnAlignment("13", SwingConstants.RIGHT);
            
            tcm = m_vdTable.getColumnModel();
            // The same renderer instances are shared by all columns.
            for (int i = 0; i < m_vdModel.getColumnCount(); i++) {
            	tcm.getColumn(i).setCellRenderer(cellRenderer);
                tcm.getColumn(i).setHeaderRenderer(headerRenderer);
                }
                            
		}

		public void load(DefaultMutableTreeNode treeNode) {
			guisr = (GuiSANResources) treeNode;
			// The node is stored in the shared field because the model's reload reads its resource
			// data from there.
			loadAndAdjustRowCount(m_vdTable, m_vdModel);
		}

		class VirtualDeviceModel extends FSAbstractTableModel {
			String columnName[] = { 
				ViewStr.SANResources_Column_Name, 
				ViewStr.SANResources_Column_ID,					
				ViewStr.SANResources_Column_AllocationType,
				ViewStr.SANResources_Column_SizeMB, 
			};
			/**
			 * Each row is an Object array one longer than the column count. The last slot holds
			 * the row icon, which only getIconAt reads.
			 */
			Vector content = null;
			ImageIcon iconImage = Gallery.getImageIcon(iconName);
			/**
			 * Status icons are the device icon with a sticker merged on. The blank variant is used
			 * for the spacer and totals rows.
			 */
			ImageIcon incompleteIconImage = Util.mergeImages(
					iconImage, Gallery.getImageIcon("sticker_offline.gif"), 3);
			ImageIcon warningIconImage = Util.mergeImages(
					iconImage, Gallery.getImageIcon("sticker_warning.gif"), 3);
			ImageIcon blankImage = Util.mergeImages(
					iconImage, Gallery.getImageIcon("blank18.gif"), 3);

			DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();

			public void reload() {
				content = new Vector();

				Object detail[] = null;
				XVirtualDev xvd = null;
				XSANResources xsr = guisr.xsr;
				Enumeration enumVD = xsr.enumVirtualDevs();
				// Sizes are summed in raw units and converted to MB only for display.
				long totalSize = 0;
				int totalDevs = 0;
				int col = 0;
				while (enumVD.hasMoreElements()) {
					col = 0;
					xvd = (XVirtualDev) enumVD.nextElement();
					//add one more for giving icon image
					detail = new Object[getColumnCount() + 1];
					detail[col++] = xvd.getName();
					detail[col++] = "" + xvd.getID();
					detail[col++] = XmlUtil.getVirtualDevTypeStr(xvd);
					detail[col++] = df.format(Util.toMB(xvd
							.getSize()));
					totalSize += xvd.getSize();

					// Add warning icon for incomplete and offline volumes.
					if (xvd.isIncomplete())
						detail[col++] = incompleteIconImage;
					else if (xvd.isOffline())
						detail[col++] = warningIconImage;
					else if (xvd.hasMirror() && xvd.isOutOfSync()) {
						detail[col++] = warningIconImage;
					} 
					else
						detail[col++] = iconImage;
					
					content.addElement(detail);
					totalDevs++;
				}
				m_vdTable.
					setPreferredScrollableViewportSize(
							m_vdTable.getPreferredSize());
			
				//add total line
				if (getRowCount() == 0){
					lblEmptyTable.setVisible(true);
					space.setVisible(true);
					weighty = 0.0;
				}else{
					lblEmptyTable.setVisible(false);
					space.setVisible(false);
					weighty = 1.0;
					
					// blank icon
					detail = new Object[getColumnCount() + 1];
					col = 0;
					detail[col++] = "";		 				
					detail[col++] = "";		
					detail[col++] = "";
					detail[col++] = "";
					detail[col++] = blankImage;

					content.addElement(detail);

					// total information
					detail = new Object[getColumnCount() + 1];
					col = 0;
					detail[col++] = ViewStr.Value_Total + ": " + totalDevs;					//Name
					detail[col++] = "";		//ID
					detail[col++] = "";		//AllocationType
					//total size
					detail[col++] = df.format(Util.toMB(totalSize));
		 			//icon
					detail[col++] = blankImage;
					
					content.addElement(detail);
				}

		        // Reapplies the scroll pane's constraints with the weight chosen above, and
		        // revalidate then lays the panel out again.
		        GridBagConstraints gbc = new GridBagConstraints(0, 0, 0, 1, 1.0,
		                weighty, GridBagConstraints.WEST, GridBagConstraints.BOTH,
		                new Insets(0, 0, 0, 0), 0, 0);
		        gbl.setConstraints(fsjpane, gbc);
		        			        
				revalidate();
			}

			public String getColumnName(int col) {
				return columnName[col];
			}

			public int getColumnCount() {
				return columnName.length;
			}

			public int getRowCount() {
				return content == null ? 0 : content.size();
			}

			public Object getValueAt(int row, int col) {
				Object detail[] = (Object[]) content.elementAt(row);
				return detail[col];
			}

			public boolean isCellEditable(int row, int col) {
				return false;
			}

			public ImageIcon getIconAt(int row, int col, boolean isSelected,
					boolean hasFocus) {
				//only give the first column image
				if (col > 0)
					return null;
				
				Object detail[] = (Object[]) content.elementAt(row);
				
				// The icon slot index equals the column count, which is 4 with four columns.
				return (ImageIcon) detail[getColumnCount()];
			}
		}
	}

	public String getPanelTitle() {
		return ViewStr.SANResources_Panel_Title;
	}

	public String getTitleString() {
		return ViewStr.SANResources_Panel_Title;
	}

	public String getBackgroundIconName() {
		return null;
	}
}

/*
 * Lists the Windows groups from the SAN bridge's configuration in a single-tab, two-column table,
 * with a label shown beneath it when the list is empty. create places the scroll pane, the
 * empty-table label and a spacer in a GridBagLayout held in outer-panel fields, and reload uses
 * those same fields after refilling a flat name/comment array. After each refill reload resets the
 * scroll pane's vertical weight so the table fills the panel when it has rows and the spacer takes
 * the height when it has none. create must run before load, since reload reaches the table, label
 * and layout it builds.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiNASGroup;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsGroup;
import com.rennonix.ipsan.xmlconfig.NWindowsGroupList;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class NASGroupPanel extends DataViewPanel{
	private GuiNASGroup m_guiGroup;
	SmbGroupsTabPanel sgTabPanel;
	private GridBagLayout gbl = null;
	private FSJScrollPane fsjpane = null;
	private JLabel lblEmptyTable = null;
	private JLabel space = null;
	/**
	 * Vertical weight for the scroll pane, recomputed by each reload: 1.0 when groups exist, 0.0
	 * when empty so the spacer's weight of 1.0 takes the spare height.
	 */
	private double weighty = 0.0;

	public NASGroupPanel() {
		super() ;
	}

	public void create() {
		sgTabPanel = new SmbGroupsTabPanel();
		addTab(ViewStr.NASGroup_Groups_tab_text, sgTabPanel);
	}

	public void load(DefaultMutableTreeNode treeNode) {
		// Cached so reload can find the SAN bridge that owns the group configuration.
		m_guiGroup  = (GuiNASGroup) treeNode;
		super.load(treeNode);
	}

	public String getTitleString() {
		return "";
	}

	public String getBackgroundIconName() {
		return null;
	}

	class SmbGroupsTabPanel extends TabDataViewPanel {
		String iconName = null;
		FSJTable m_agTable = null;
		NASAllGroupModel m_agModel = new NASAllGroupModel();

		public void create() {
			gbl = new GridBagLayout();

			m_agTable = new FSJTable();
			m_agTable.setModel(m_agModel);
			int row = 0;
			fsjpane = new FSJScrollPane(m_agTable);
			// reload later replaces the scroll pane's constraints with an explicit
			// GridBagConstraints for this same cell, so keep the two in step when changing this
			// layout.
			GBUtil.addControl(this, gbl , fsjpane, 0 ,row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 0 , 0 , 0, 0));
			
			lblEmptyTable = new JLabel(" " +ViewStr.SmbGroupsTabPanel_EmptyTable_text);
			lblEmptyTable.setFont(ConsoleFontTable.Dialog_Plain_12);
			lblEmptyTable.setVisible(false);
			GBUtil.addControl(this, gbl , lblEmptyTable, 0,row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0,0,0));
			
			space = new JLabel();
			space.setVisible(false);
			// The spacer is shown and hidden together with the empty-table label.
			GBUtil.addControl(this, gbl , space, 0,row++, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));
			
			this.setLayout(gbl);

			TableColumnModel tcm = null;
			// Icon handed to the cell renderer for this table's rows.
			iconName = "tree_nas_group_18.gif";
			FSContentCellRenderer cellRenderer = null;
			FSHeaderCellRenderer headerRenderer = null;
			cellRenderer = new FSContentCellRenderer(iconName, m_agModel.getColumnCount());
			headerRenderer = new FSHeaderCellRenderer(m_agModel.getColumnCount());
			tcm = m_agTable.getColumnModel();
			for(int i = 0; i < m_agModel.getColumnCount(); i++){
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}
		}
		
		public void load(DefaultMutableTreeNode treeNode) {
			m_agModel.reload();
		}

		public String getTitleString() {
			return "";
		}

		public String getBackgroundIconName() {
			return null;
		}

		class NASAllGroupModel extends FSAbstractTableModel {
			String columnName[] = {
                    ViewStr.NASGroup_Column_GroupName,
                    ViewStr.NASGroup_Column_Description
            };
			/**
			 * Flat storage with two entries per row, name at 2*row and comment at 2*row+1; the
			 * initial value yields one blank row until a reload replaces it.
			 */
			String[] content = {"",""};
			
			public NASAllGroupModel() {
				
			}

			/**
			 * In Windows share mode, or when the client list is null, the content array is left as
			 * it was. Three groups, for example, give a six-entry array and three rows.
			 */
			public void reload() {
				GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guiGroup);
				NNASConfig nasConfig = guisb.getNNASConfig();
				if (nasConfig.isWindowsShareMode()) {
					return;
				}

				NWindowsClientList nwcl = guisb.getNWindowsClientList();

				if(nwcl != null){
					NWindowsGroupList nwgl = nwcl.getWindowsGroupList();
					int i = 0;
					NWindowsGroup nwg = null;
					// The array is sized from the group count, so the enumeration must yield no
					// more groups than that count.
					content = new String[2*nwgl.getWindowsGroupsCount()];
					for (Enumeration enumIS = nwgl.enumerateWindowsGroups(); enumIS.hasMoreElements() ;) {
						nwg = (NWindowsGroup)enumIS.nextElement();
						content[2*i] = nwg.getWindowsName();
						content[2*i + 1] = nwg.getComment();
						i++;
					}
				}
				// The scroll pane's preferred viewport follows the table's preferred size, which
				// changes with the row count.
				m_agTable.setPreferredScrollableViewportSize(m_agTable.getPreferredSize()) ;
	            if (getRowCount() == 0) {
					lblEmptyTable.setVisible(true);
					space.setVisible(true);
					weighty = 0.0;
				} else {
					lblEmptyTable.setVisible(false);
					space.setVisible(false);
					weighty = 1.0;
				}

	            // Gridwidth 0 is GridBagConstraints.REMAINDER, so the scroll pane spans the row;
	            // only the vertical weight differs between the empty and non-empty cases.
	            GridBagConstraints gbc = new GridBagConstraints(0, 0, 0, 1,
						1.0, weighty,
	                    GridBagConstraints.WEST,
	                    GridBagConstraints.BOTH,
	                    new Insets(0, 0, 0, 0),
	                    0, 0);
	            gbl.setConstraints(fsjpane, gbc);

	            // Revalidating makes the layout apply the new constraints and the label and spacer
	            // visibility.
	            SmbGroupsTabPanel.this.revalidate() ;
			}

			public String getColumnName(int col) { return columnName[col]; }

			public int getColumnCount() { return columnName.length; }

			public int getRowCount() {
				// Two array entries make one row.
				return (content==null)? 0 : content.length / 2;
				}

			/**
			 * Maps a cell to the flat array; row 1, column 1 reads index 3, the second group's
			 * comment.
			 */
			public Object getValueAt(int row, int col) {
				return content[row * 2 + col];
			}

			public boolean isCellEditable(int row, int col) {
				return false;
			}
		}
	}
}

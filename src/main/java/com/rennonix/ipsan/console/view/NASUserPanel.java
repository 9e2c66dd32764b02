/*
 * Shows the NAS Windows users in a single tab that holds a read-only table of user names and
 * descriptions. The outer panel's load stores the tree node, and the tab's model uses that node to
 * find the SAN bridge. On each reload the model flattens the users into a name/comment string
 * array. It then shows or hides an empty-table label and a filler label and re-weights the scroll
 * pane so the table takes the vertical space only when it has rows. The tab's create builds the
 * layout, pane and label fields that reload uses, so create must run before any reload.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiNASUser;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsUser;
import com.rennonix.ipsan.xmlconfig.NWindowsUserList;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class NASUserPanel extends DataViewPanel {

	/**
	 * Read by the tab model on every reload to resolve the SAN bridge, so it must be assigned
	 * before any reload runs.
	 */
	private GuiNASUser guinu;
	SmbUsersTabPanel sgTabPanel;
	
	private GridBagLayout gbl = null;
	private FSJScrollPane fsjpane = null;
	private JLabel lblEmptyTable = null;
	private JLabel space =null;
	
	/**
	 * Vertical weight that reload gives the scroll pane: 0.0 for an empty table, so the filler
	 * below takes the spare height, and 1.0 when there are rows.
	 */
	private double weighty = 0.0;

	@Override
	public void create() {
		sgTabPanel = new SmbUsersTabPanel();
		addTab(ViewStr.NASUser_Users_tab_text, sgTabPanel);
	}

	@Override
	public void load(DefaultMutableTreeNode treeNode) {
		// Assigned before super.load so the node is already in place for any reload reached from
		// there.
		guinu = (GuiNASUser) treeNode;
		super.load(treeNode);
	}

	@Override
	public String getTitleString() {
		return "";
	}

	@Override
	public String getBackgroundIconName() {
		return null;
	}

	// Inner class: SmbUsersTabPanel
	class SmbUsersTabPanel extends TabDataViewPanel {
		FSJTable m_auTable = null;
		NASAllUserModel m_auModel = new NASAllUserModel();
		String iconName = null;


		public void create() {
			gbl = new GridBagLayout();
			m_auTable = new FSJTable();
			m_auTable.setModel(m_auModel);
            // Each control takes the next grid row: the table at 0, the empty label at 1 and the
            // filler at 2.
            int row = 0;
			
			fsjpane = new FSJScrollPane(m_auTable);
			GBUtil.addControl(this, gbl, fsjpane,
					0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));
			
			//if no data in table
			lblEmptyTable = new JLabel(" "+ ViewStr.SmbUsersTabPanel_EmptyTable_text);
			lblEmptyTable.setFont(ConsoleFontTable.Dialog_Plain_12);
			// Stays hidden until reload finds zero rows.
			lblEmptyTable.setVisible(false);			
			GBUtil
			 .addControl(this, gbl, lblEmptyTable ,
								0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0));
			
			//use to expand the empty space of the panel 
			space = new JLabel();	
			space.setVisible(false);
			
			// Only this filler gets vertical weight 1.0 at creation, so while visible it absorbs
			// the leftover height and keeps the empty label near the top.
			GBUtil.addControl(this, gbl, space,
					0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));

			this.setLayout(gbl);
			
			TableColumnModel tcm = null;
			
			iconName = "tree_nas_user_18.gif";
			
			FSContentCellRenderer cellRenderer = null;
			FSHeaderCellRenderer headerRenderer = null;
			// One content renderer and one header renderer are shared by every column, and each is
			// built with the column count; the content renderer also gets the user icon.
			cellRenderer = new FSContentCellRenderer(iconName, m_auModel.getColumnCount());
			headerRenderer = new FSHeaderCellRenderer(m_auModel.getColumnCount());

			tcm = m_auTable.getColumnModel();
			for(int i=0; i < m_auModel.getColumnCount(); i++) {
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}			
		}
		public void load(DefaultMutableTreeNode treeNode) {
			m_auModel.reload();
		}

		class NASAllUserModel extends FSAbstractTableModel {
			String[] columnName = {
				ViewStr.NASUser_Column_UserName,
				ViewStr.NASUser_Column_Description
			};
			/**
			 * Flat array with two entries per row: row r is content[2r] for the name and
			 * content[2r+1] for the comment. It starts as one blank row.
			 */
			String content[] = { "", "" };

			public void reload() {
				GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guinu);
				NNASConfig nasConfig = guisb.getNNASConfig();
				//nothing is reloaded in Windows share mode
				if (nasConfig.isWindowsShareMode()) return;
				
				NWindowsClientList nwcl = guisb.getNWindowsClientList();
				// Reset first so that a missing client list ends with zero rows and the empty
				// label shown.
				content = new String[0];
				if (nwcl != null) {
					NWindowsUserList nwul = nwcl.getWindowsUserList();
					NWindowsUser nwu = null;
					int i = 0;
					// Sized as two slots per user, so 3 users give 6 slots; i counts rows and
					// fills them in pairs.
					content = new String[nwul.getUserCount() * 2];
					for (Enumeration enumIS = nwul.enumerateWindowsUsers(); enumIS
							.hasMoreElements();) {
						nwu = (NWindowsUser) enumIS.nextElement();
						content[i * 2] = nwu.getWindowsName();
						content[i * 2 + 1] = nwu.getComment();
						i++;
					}
				}
				m_auTable.setPreferredScrollableViewportSize(m_auTable.getPreferredSize());
				
				// Counts the content just rebuilt, so the label, filler and weight follow the new
				// data.
				if(getRowCount() == 0){
					lblEmptyTable.setVisible(true);
					space.setVisible(true);
					weighty = 0.0;	
				}else{
					lblEmptyTable.setVisible(false);
					space.setVisible(false);					
					weighty = 1.0;	
				}			
				
				// gridwidth 0 is GridBagConstraints.REMAINDER, so the pane spans the row. Only
				// weighty differs from the constraints set in create, and revalidate makes the new
				// weight take effect.
				GridBagConstraints gbc = new GridBagConstraints(
	                    0, 0, 0, 1, 1.0, weighty , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0 );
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
				return content == null ? 0 : content.length / 2;
			}

			public Object getValueAt(int row, int col) {
				// Maps (row, col) back into the flat array: row 1, col 1 reads content[3].
				return content[row * 2 + col];
			}

			public boolean isCellEditable(int row, int col) {
				return false;
			}
		}

		public String getTitleString() {
			return "";
		}

		public String getBackgroundIconName() {
			return null;
		}
	}// end of class SmbUsersTabPanel

}

/*
 * Shows one NAS Windows user in three read-only tabs: general details, the shares the user can
 * reach with their access level, and disk quotas per device. load caches the user node, its
 * Windows user and its NAS config in outer fields and calls super.load. It then reloads each tab,
 * and the tab models read those cached fields. Each tab's create builds a table with one content
 * renderer and one header renderer shared by every column. Each reload rebuilds its model's rows
 * from the NAS config.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiNASUserUnit;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.xmlconfig.NDiskQuota;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NUserDiskQuotaList;
import com.rennonix.ipsan.xmlconfig.NWindowsShare;
import com.rennonix.ipsan.xmlconfig.NWindowsUser;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedList;

import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class NASUserUnitPanel extends DataViewPanel {

	private GuiNASUserUnit m_guiUserUnit = null;
	/**
	 * Cached by load together with m_nnc; the shares and quota models look up shares and quotas by
	 * this user's ID in that config.
	 */
	NWindowsUser m_nwu;
	NNASConfig m_nnc	;
	GeneralTabPanel gTabPanel;
	FAShareTabPanel fasTabPanel;
	UserQuotaTabPanel uqTabPanel;
	
	public void create() {
		gTabPanel = new GeneralTabPanel();
		fasTabPanel = new FAShareTabPanel();
		uqTabPanel = new UserQuotaTabPanel();
		addTab(ViewStr.NASUserUnit_General_tab_text, gTabPanel);
		addTab(ViewStr.NASUserUnit_Shares_tab_text, fasTabPanel);
		addTab(ViewStr.NASUserUnit_Quota_tab_text, uqTabPanel);
	}

	public void load(DefaultMutableTreeNode treeNode) {
		m_guiUserUnit = (GuiNASUserUnit) treeNode;
		m_nwu = m_guiUserUnit.getNWindowsUser();		
		m_nnc = m_guiUserUnit.getNNASConfig();	
		
		super.load(treeNode);
		
		// The tabs reload only after every cached field is set, so each model reads data for this
		// node.
		gTabPanel.load(treeNode);
		fasTabPanel.load(treeNode);
		uqTabPanel.load(treeNode);
	}

	public String getTitleString() {
		return "";
	}

	public String getBackgroundIconName() {
		return null;
	}
	
	// class GeneralTabPanel
	class GeneralTabPanel extends TabDataViewPanel {
		FSJTable m_urTable = null;
		NASUserModel m_urModel = new NASUserModel();

		public void create() {
			m_urTable = new FSJTable();
			this.setLayout(new BorderLayout());

			this.add(new FSJScrollPane(m_urTable), BorderLayout.CENTER);
			m_urTable.setModel(m_urModel);
			
			FSContentCellRenderer cellRenderer = null;
			FSHeaderCellRenderer headerRenderer = null;
			TableColumnModel tcm = null;			

			// A null icon name gives the general tab's cells no icon, unlike the shares tab.
			cellRenderer = new FSContentCellRenderer(null, m_urModel.getColumnCount());
			headerRenderer = new FSHeaderCellRenderer(m_urModel.getColumnCount());

			tcm = m_urTable.getColumnModel();
			for(int i=0; i < m_urModel.getColumnCount(); i++) {
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}
		}

		public void load(DefaultMutableTreeNode treeNode) {
			m_urModel.reload();
		}

		class NASUserModel extends FSAbstractTableModel {
			String[] columnName = new String[] { 
				ViewStr.NASUserUnit_Column_Name,
				ViewStr.NASUserUnit_Column_Value
			};
			/**
			 * Two fixed label/value rows; reload only overwrites the value column.
			 */
			String[][] content = new String[][] {
					{ViewStr.NASUserUnit_Column_UserName,""},
					{ViewStr.NASUserUnit_Column_Description,""}
			};

			public void reload() {
				
				// Row 0 takes the node's label as the user name and row 1 takes its description.
				content[0][1] = m_guiUserUnit.getLabel();
				content[1][1] = m_guiUserUnit.getDescription();
			}

			public String getColumnName(int col) {
				return columnName[col];
			}

			public int getColumnCount() {
				return columnName.length;
			}

			public int getRowCount() {
				return content == null ? 0 : content.length;
			}

			public Object getValueAt(int row, int col) {
				return content[row][col];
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
	} // end of class GeneralTabPanel

	// Inner class
	class ShareComparator implements Comparator {

        /**
         * Orders rows by share name with String.compareTo, which is case-sensitive, so "Zeta"
         * sorts before "alpha".
         */
        public int compare(Object o1, Object o2) {
        	String str1 = ((ShareElement) o1).getName();
        	String str2 = ((ShareElement) o2).getName();
            return str1.compareTo(str2);
        }

        /**
         * Delegates to Object.equals, so two comparators are equal only when they are the same
         * instance.
         */
        public boolean equals(Object obj) {
            return super.equals(obj);
        }
    }

	//Inner class:
	// FAShareTabPanel
	class FAShareTabPanel extends TabDataViewPanel {
		FSJTable m_flTable = null;
		NASFolderModel m_flModel = new NASFolderModel();
		String iconName = null;

		public void create() {
			m_flTable = new FSJTable();
			this.setLayout(new BorderLayout());

			this.add(new FSJScrollPane(m_flTable), BorderLayout.CENTER);
			m_flTable.setModel(m_flModel);
			
			FSContentCellRenderer cellRenderer = null;
			FSHeaderCellRenderer headerRenderer = null;
			TableColumnModel tcm = null;		
			
			iconName = "tree_nas_share.gif";

			cellRenderer = new FSContentCellRenderer(iconName, m_flModel.getColumnCount());
			headerRenderer = new FSHeaderCellRenderer(m_flModel.getColumnCount());

			tcm = m_flTable.getColumnModel();
			for(int i=0; i < m_flModel.getColumnCount(); i++) {
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}
		}

		public void load(DefaultMutableTreeNode treeNode) {
			m_flModel.reload();
		}

		class NASFolderModel extends FSAbstractTableModel {
			String[] columnName = new String[] { 
				ViewStr.NASUserUnit_Column_ShareName,
				ViewStr.NASUserUnit_Column_Comment,
				ViewStr.NASUserUnit_Column_Access
			};
			/**
			 * One ShareElement per share. It is cleared and refilled on each reload, then sorted
			 * by name.
			 */
			LinkedList contentList = new LinkedList();

			public void reload() {
				contentList.clear();
				NNASShare nns = null;
				NWindowsShare nws = null;				
				// Shares the config links to this user, read by index.
				LinkedList list = m_nnc.getSharesByWinUser(m_nwu);
				for (int i=0; i<list.size(); i++) {
					nns = (NNASShare)list.get(i);
					nws = nns.getWindowsShare();
					// A share shows "ReadWrite" when it grants this user's ID read-write access;
					// every other share in the list shows "ReadOnly".
					if (nns.isAssignedToWinUserRW(m_nwu.getUserID())) {
						contentList.add(
							new ShareElement(
								nws.getShareName(),
								nws.getComment(),
								"ReadWrite"
							)
						);
					} else {
						contentList.add(
							new ShareElement(
								nws.getShareName(),
								nws.getComment(),
								"ReadOnly"
							)
						);
					}
				}
				// Sorting after all rows are added makes the table order follow share names, not
				// the order in the config.
				Collections.sort(contentList, new ShareComparator());
			}

			public String getColumnName(int col) {
				return columnName[col];
			}

			public int getColumnCount() {
				return columnName.length;
			}

			public int getRowCount() {
				return contentList == null ? 0 : contentList.size();
			}

			public Object getValueAt(int row, int col) {
				ShareElement element = (ShareElement)contentList.get(row);
				switch (col) {
				case 0:
					return element.getName();
				case 1:
					return element.getComment();
				// Any column other than 0 or 1 returns the access text; with three columns that is
				// column 2.
				default:
					return element.getRight();
				}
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
	} // end of class FAShareTabPanel

	/**
	 * One row of the shares table. The three-argument constructor sets group to "".
	 */
	class ShareElement {
		String name;
		String comment;
		String right;
		String group = "";

		public ShareElement(String n, String c, String r) {
			this(n, c, r, "");
		}
		public ShareElement(String n, String c, String r, String g) {
			name = n;
			comment = c;
			right = r;
			group = g;
		}
		public String getName() {
			return name;
		}
		public String getRight() {
			return right;
		}
		public String getComment() {
			return comment;
		}
		public String getGroup() {
			return group;
		}
	}
	
	class UserQuotaTabPanel extends TabDataViewPanel {
		FSJTable m_uqTable = null;
		UserQuotaModel m_uqModel = new UserQuotaModel();
		String iconName = null;

		public void create() {
			m_uqTable = new FSJTable();
			this.setLayout(new BorderLayout());

			this.add(new FSJScrollPane(m_uqTable), BorderLayout.CENTER);
			m_uqTable.setModel(m_uqModel);
			
			FSContentCellRenderer cellRenderer = null;
			FSHeaderCellRenderer headerRenderer = null;
			TableColumnModel tcm = null;			
			
			iconName = null;

			cellRenderer = new FSContentCellRenderer(iconName, m_uqModel.getColumnCount());
			headerRenderer = new FSHeaderCellRenderer(m_uqModel.getColumnCount());

			tcm = m_uqTable.getColumnModel();
			for(int i=0; i < m_uqModel.getColumnCount(); i++) {
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}
		}

		public void load(DefaultMutableTreeNode treeNode) {
			m_uqModel.reload();
		}

		class UserQuotaModel extends FSAbstractTableModel {
			String[] columnName = new String[] { 
				ViewStr.NASUserUnit_Column_Device,
				ViewStr.NASUserUnit_Column_Soft,
				ViewStr.NASUserUnit_Column_Hard
			};
			/**
			 * Flat array with three entries per quota row (device, soft, hard): row r starts at
			 * data[3r].
			 */
			String[] data = new String[0];

			public void reload() {
				GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guiUserUnit);
				XVirtualDev xvd = null;
				// Quota list for this user's ID; null is treated as no quotas.
				NUserDiskQuotaList nudql = m_nnc.getUserQuotaList().getQuotaListByUserID(
														m_nwu.getUserID());
				if (nudql == null) {
					// With data set to null, getRowCount reports 0 and the table shows no rows.
					data = null;
					return;
				}
				
				int count = nudql.getDiskQuotaCount();
				// Two quotas times three columns give 6 slots, filled three per pass of the loop.
				data = new String[count*columnName.length];
				NDiskQuota ndq = null;
				int i = 0;

				for (Enumeration enumIS = nudql.enumerateQuota();
							enumIS.hasMoreElements();) {
					ndq = (NDiskQuota)enumIS.nextElement();
					// The device name comes from looking up the quota's virtual device ID through
					// the bridge's xsb.
					xvd = guisb.xsb.getVirtualDev(ndq.getVdevID());
					data[i*columnName.length] = xvd.getName();
					// Soft and hard limits are shown with String.valueOf, with no units added.
					data[i*columnName.length+1] = String.valueOf(ndq.getSoftQuota());
					data[i*columnName.length+2] = String.valueOf(ndq.getHardQuota());
					i++;
				}
			}

			public String getColumnName(int col) {
				return columnName[col];
			}

			public int getColumnCount() {
				return columnName.length;
			}

			public int getRowCount() {
				// Checks for null data and zero columns before dividing; 6 entries over 3 columns
				// give 2 rows.
				return data == null || columnName.length==0
					? 0 : data.length/columnName.length;
			}

			public Object getValueAt(int row, int col) {
				// Row 1, col 2 maps to data[1*3+2], which is data[5].
				return data[row*columnName.length+col];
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
	} // end of class UserQuotaTabPanel
 }

/*
 * Shows a Windows group selected in the console tree as two read-only tabbed tables: the users who
 * are members of the group, and the NAS shares the group can reach with their access right. load
 * casts the tree node, caches the group and NAS configuration in the outer fields, and then
 * reloads each tab's model. The inner models read those outer fields, so create must run before
 * load, and load must set the fields before the tabs reload.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiNASGroupUnit;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsGroup;
import com.rennonix.ipsan.xmlconfig.NWindowsGroupMember;
import com.rennonix.ipsan.xmlconfig.NWindowsGroupMemberList;
import com.rennonix.ipsan.xmlconfig.NWindowsShare;
import com.rennonix.ipsan.xmlconfig.NWindowsUser;

import java.awt.BorderLayout;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedList;

import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class NASGroupUnitPanel extends DataViewPanel {
	private GuiNASGroupUnit m_nasGroup;
	NWindowsGroup m_nwg;
	NNASConfig m_nnc;
	UsersOwnedTabPanel uoTabPanel;
	FAShareTabPanel fasTabPanel;

	public NASGroupUnitPanel() {
		super();
	}

	@Override
	public void create() {
		uoTabPanel = new UsersOwnedTabPanel();
		fasTabPanel = new FAShareTabPanel();
		addTab(ViewStr.NASGroupUnit_UsersOwned_tab_text, uoTabPanel);
		addTab(ViewStr.NASGroupUnit_Shares_tab_text, fasTabPanel);
	}

	@Override
	public void load(DefaultMutableTreeNode treeNode) {
		// The node must be a GuiNASGroupUnit or this cast throws; m_nwg and m_nnc are set here
		// because both tab models read them through NASGroupUnitPanel.this during reload.
		m_nasGroup = (GuiNASGroupUnit) treeNode;
		m_nwg = m_nasGroup.getNWindowsGroup();
		m_nnc = m_nasGroup.getNNASConfig();
		super.load(treeNode);
		// Each tab is reloaded only after the outer fields are set, so both tables show the group
		// just selected.
		uoTabPanel.load(treeNode);
		fasTabPanel.load(treeNode);
	}

	@Override
	public String getTitleString() {
		return "";
	}

	@Override
	public String getBackgroundIconName() {
		return null;
	}

	/**
	 * Tab listing the group's member users by Windows name and comment, each row drawn with the
	 * user icon.
	 */
	class UsersOwnedTabPanel extends TabDataViewPanel {
		FSJTable m_uoTable = null;
		UsersOwnedModel m_uoModel = new UsersOwnedModel();
		String iconName = null;

		public UsersOwnedTabPanel() {
			super();
		}

		@Override
		public void create() {
			m_uoTable = new FSJTable();
			setLayout(new BorderLayout());
			add(new FSJScrollPane(m_uoTable));

			TableColumnModel tcm = null;
			// The renderer loop below indexes getColumn(i) for every model column, so the model is
			// attached first.
			m_uoTable.setModel(m_uoModel);

			iconName = "tree_nas_user_18.gif";

			FSContentCellRenderer cellRenderer = null;
			FSHeaderCellRenderer headerRenderer = null;

			// One renderer instance and one header renderer are shared by every column, each built
			// with the model's column count.
			cellRenderer = new FSContentCellRenderer(iconName, m_uoModel
					.getColumnCount());
			headerRenderer = new FSHeaderCellRenderer(m_uoModel
					.getColumnCount());

			tcm = m_uoTable.getColumnModel();
			for (int i = 0; i < m_uoModel.getColumnCount(); i++) {

				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);

			}
		}

		@Override
		public void load(DefaultMutableTreeNode treeNode) {
			m_uoModel.reload();
		}

		/**
		 * Keeps rows flattened into one array in row-major order, two cells per row, rebuilt by
		 * each reload; content is null until the first reload.
		 */
		class UsersOwnedModel extends FSAbstractTableModel {
			String[] columnName = {ViewStr.NASGroupUnit_Column_UserName,
					ViewStr.NASGroupUnit_Column_Description};
			String[] content = null;

			@Override
			public void reload() {
				// The group holds only member user IDs, so names and comments are looked up in the
				// Windows client list reached through the SAN bridge of this tree node.
				GuiSANBridge guisb = GuiUtil
						.getGuiSANBridge(NASGroupUnitPanel.this.m_nasGroup);
				NWindowsClientList nwcl = guisb.getNWindowsClientList();

				NWindowsUser nwu = null;
				NWindowsGroupMemberList nwgml = NASGroupUnitPanel.this.m_nwg
						.getMemberList();
				int usersCount = nwgml.getMembersCount();
				int i = 0;
				NWindowsGroupMember nwgm = null;

				// Sized from the member count, for example 3 members times 2 columns gives 6
				// cells, with member i written at indexes 2i and 2i+1.
				content = new String[usersCount * columnName.length];
				Enumeration enumIS = nwgml.enumWindowsGroupMember();
				while (enumIS.hasMoreElements()) {
					nwgm = (NWindowsGroupMember) enumIS.nextElement();
					nwu = nwcl.getWindowsUserByID(nwgm.getUserID());
					content[i * columnName.length] = nwu.getWindowsName();
					content[i * columnName.length + 1] = nwu.getComment();
					i++;
				}
			}

			@Override
			public String getColumnName(int col) {
				return columnName[col];
			}

			@Override
			public int getColumnCount() {
				return columnName.length;
			}

			@Override
			public int getRowCount() {
				if (content == null) {
					return 0;
				} else {
					// Dividing by 2 matches the two columns; before any reload the null content
					// gives zero rows.
					return content.length / 2;
				}
			}

			@Override
			public Object getValueAt(int row, int col) {
				// Row-major lookup, for example row 1, column 1 reads index 3, the second user's
				// comment.
				return content[row * 2 + col];
			}

			// No cell would be editable
			public boolean isCellEditable(int row, int col) {
				return false;
			}

		}

		@Override
		public String getTitleString() {
			return "";
		}

		@Override
		public String getBackgroundIconName() {
			return "";
		}
	}

	/**
	 * One row of the share table, holding the share name, its comment and the access label.
	 */
	class ShareElement {
		String name;
		String comment;
		String right;

		public ShareElement(String n, String c, String r) {
			name = n;
			comment = c;
			right = r;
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
	}

	/**
	 * Orders share rows by name with String.compareTo, which is case-sensitive, so upper-case
	 * names sort before lower-case ones.
	 */
	class ShareComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			String str1 = ((ShareElement) o1).getName();
			String str2 = ((ShareElement) o2).getName();

			return str1.compareTo(str2);
		}

		public boolean equals(Object obj) {
			return super.equals(obj);
		}
	}

	class FAShareTabPanel extends TabDataViewPanel {
		FSJTable m_flTable = null;
		NASFolderModel m_flModel = new NASFolderModel();
		String iconName = null;

		@Override
		public void create() {
			m_flTable = new FSJTable();
			setLayout(new BorderLayout());

			add(new FSJScrollPane(m_flTable), BorderLayout.CENTER);

			m_flTable.setModel(m_flModel);

			FSContentCellRenderer cellRenderer = null;
			FSHeaderCellRenderer headerRenderer = null;

			TableColumnModel tcm = null;
			iconName = "tree_nas_share.gif";

			cellRenderer = new FSContentCellRenderer(iconName, m_flModel
					.getColumnCount());
			headerRenderer = new FSHeaderCellRenderer(m_flModel
					.getColumnCount());

			tcm = m_flTable.getColumnModel();
			for (int i = 0; i < m_flModel.getColumnCount(); i++) {
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}
		}

		@Override
		public void load(DefaultMutableTreeNode treeNode) {
			m_flModel.reload();
		}

		/**
		 * Model for the share tab, holding ShareElement rows in a list that reload rebuilds and
		 * sorts by name.
		 */
		class NASFolderModel extends FSAbstractTableModel {
			String[] columnName = {ViewStr.NASGroupUnit_Column_ShareName,
					ViewStr.NASGroupUnit_Column_Comment,
					ViewStr.NASGroupUnit_Column_Access};
			LinkedList contentList = new LinkedList();

			@Override
			public void reload() {
				// Cleared first so that repeated reloads do not append the same shares again.
				contentList.clear();

				NNASShare nns = null;
				NWindowsShare nws = null;

				// Read-write shares are added before read-only ones, and each row carries its
				// access label.
				LinkedList list = NASGroupUnitPanel.this.m_nnc
						.getRWSharesByWinGroup(NASGroupUnitPanel.this.m_nwg);
				for (int i = 0; i < list.size(); i++) {
					nns = (NNASShare) list.get(i);
					nws = nns.getWindowsShare();
					contentList.add(new ShareElement(nws.getShareName(), nws
							.getComment(), "ReadWrite"));
				}

				list = NASGroupUnitPanel.this.m_nnc
						.getROSharesByWinGroup(NASGroupUnitPanel.this.m_nwg);
				for (int i = 0; i < list.size(); i++) {
					nns = (NNASShare) list.get(i);
					nws = nns.getWindowsShare();
					contentList.add(new ShareElement(nws.getShareName(), nws
							.getComment(), "ReadOnly"));
				}

				// The sort merges both groups by name; Collections.sort is stable, so a name
				// present in both lists keeps its ReadWrite row ahead of its ReadOnly row.
				Collections.sort(contentList, new ShareComparator());
			}

			@Override
			public String getColumnName(int col) {
				return columnName[col];
			}

			@Override
			public int getColumnCount() {
				return columnName.length;
			}

			@Override
			public int getRowCount() {
				return contentList == null ? 0 : contentList.size();
			}

			@Override
			public Object getValueAt(int row, int col) {
				// Column 0 gives the name, column 1 the comment, and any other column falls
				// through to the access label.
				ShareElement element = (ShareElement) contentList.get(row);
				switch (col) {
					case 0 :
						return element.getName();

					case 1 :
						return element.getComment();
				}
				return element.getRight();
			}

			// No cell would be editable
			public boolean isCellEditable(int row, int col) {
				return false;
			}

		}

		@Override
		public String getTitleString() {
			return "";
		}

		@Override
		public String getBackgroundIconName() {
			return null;
		}
	}

}

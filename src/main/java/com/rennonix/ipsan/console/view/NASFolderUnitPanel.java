/*
 * Shows read-only details for one NAS folder tree node in two tabs: a name/value property table
 * and a table of the clients granted access to the folder. load caches the node's share, NAS
 * configuration and Windows client list in outer fields before calling the superclass load, and
 * both inner table models read those fields whenever they reload. The general model fills a fixed
 * value array and hides trailing rows by shortening its row count. The access model rebuilds a
 * name-sorted list of Windows users, Windows groups and NFS hosts on each reload.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiNASFolderUnit;
import com.rennonix.ipsan.xmlconfig.INASClient;
import com.rennonix.ipsan.xmlconfig.NGroupAssigned;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASProperties;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NNFSClientAssignment;
import com.rennonix.ipsan.xmlconfig.NNFSClientAssignmentList;
import com.rennonix.ipsan.xmlconfig.NUserAssigned;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsProperties;
import com.rennonix.ipsan.xmlconfig.NWindowsShare;

import java.awt.BorderLayout;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedList;

import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class NASFolderUnitPanel extends DataViewPanel {
	private GuiNASFolderUnit guifu;
	private NNASConfig m_nasConfig;
	private NWindowsClientList m_nwcl;
	/**
	 * Share behind this folder; when null the general tab shows only the name and path rows and
	 * the access tab stays empty.
	 */
	NNASShare m_nns;

	FolderGeneralTabPanel fgTabPanel;
	FullAccessTabPanel faTabPanel;

	public NASFolderUnitPanel() {
		super();
	}

	public void create() {
		fgTabPanel = new FolderGeneralTabPanel();
		faTabPanel = new FullAccessTabPanel();
		addTab(ViewStr.NASFolderUnit_General_tab_text, fgTabPanel);
		addTab(ViewStr.NASFolderUnit_Members_tab_text, faTabPanel);
	}

	/**
	 * The cast requires a GuiNASFolderUnit node and throws ClassCastException for any other node
	 * type; the fields are set before the superclass load so the tab models see this node's data
	 * when they reload.
	 */
	public void load(DefaultMutableTreeNode treeNode) {
		guifu = (GuiNASFolderUnit) treeNode;
		m_nns = guifu.getNNASShare();
		m_nasConfig = guifu.getNNASConfig();
		m_nwcl = guifu.getNWindowsClientList();

		super.load(treeNode);
	}

	public String getTitleString() {
		return "";
	}

	public String getBackgroundIconName() {
		return null;
	}

	class FolderGeneralTabPanel extends TabDataViewPanel {
		FSJTable m_fgTable = null;
		GeneralPropertyModel m_fgModel = new GeneralPropertyModel();
		String iconName = null;

		public void create() {
			setLayout(new BorderLayout());
			m_fgTable = new FSJTable();
			m_fgTable.setBorder(null);
			add(new FSJScrollPane(m_fgTable), BorderLayout.CENTER);
			FSContentCellRenderer cellRenderer = null;
			FSHeaderCellRenderer headerRenderer = null;
			TableColumnModel tcm = null;

			m_fgTable.setModel(m_fgModel);
			cellRenderer = new FSContentCellRenderer(iconName);
			headerRenderer = new FSHeaderCellRenderer();
			tcm = m_fgTable.getColumnModel();
			// The same renderer instances are attached to every column the model reports, for both
			// cells and headers.
			for (int i = 0; i < m_fgModel.getColumnCount(); i++) {
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}
		}

		public void load(DefaultMutableTreeNode treeNode) {
			// Values are refilled first, then listeners are told all data changed so the table
			// rereads both the row count and every cell.
			m_fgModel.reload();
			m_fgModel.fireTableDataChanged();
		}

		public String getTitleString() {
			return null;
		}

		public String getBackgroundIconName() {
			return null;
		}

		class GeneralPropertyModel extends FSAbstractTableModel {
			String columnName[] = { ViewStr.NASFolderUnit_Column_Name,
					ViewStr.NASFolderUnit_Column_Value };
			/**
			 * Row labels in display order; valueColumn uses the same indices, and getRowCount
			 * hides rows only from the end, so the audit rows must stay last.
			 */
			String itemColumn[] = { ViewStr.NASFolderUnit_Column_FolderName,
					ViewStr.NASFolderUnit_Column_RealPath,
					ViewStr.NASFolderUnit_Column_ShareName,
					ViewStr.NASFolderUnit_Column_Comment,
					ViewStr.NASFolderUnit_Column_MaxConnections,
					ViewStr.NASFolderUnit_Column_audit,
					ViewStr.NASFolderUnit_Column_auditPath };
			String valueColumn[] = new String[itemColumn.length];

			public GeneralPropertyModel() {
			}

			/**
			 * Rows 0 and 1 are always refreshed. With no share, indices 2 to 6 keep whatever an
			 * earlier reload left, and with no Windows share indices 5 and 6 keep theirs, but
			 * getRowCount returns 2 in both cases so those stale values are never shown. A maximum
			 * of 0 means unlimited; a maximum of 25 is shown as "25".
			 */
			public void reload() {
				valueColumn[0] = guifu.getFolderName();
				valueColumn[1] = guifu.getFullPath();

				if (m_nns != null) {
					NWindowsShare nws = m_nns.getWindowsShare();

					if (nws != null) {
						valueColumn[2] = nws.getShareName();
						valueColumn[3] = nws.getComment();
						if (nws.getMaxConnect() == 0)
							valueColumn[4] = ViewStr.NASFolderUnit_Value_Unlimited;
						else
							valueColumn[4] = String.valueOf(nws.getMaxConnect());
						if (nws.getAudit()) {
							valueColumn[5] = ViewStr.NASFolderUnit_audit_Enabled;
							valueColumn[6] = nws.getAuditPath();
						} else {
							valueColumn[5] = ViewStr.NASFolderUnit_audit_Disabled;
							valueColumn[6] = "";
						}
					} else {
						valueColumn[2] = "";
						valueColumn[3] = "";
						valueColumn[4] = "";
					}
				}
			}

			public String getColumnName(int col) {
				return columnName[col];
			}

			public int getColumnCount() {
				return columnName.length;
			}

			/**
			 * Returns 2 when there is no share, no Windows share, or an empty share name (a null
			 * name does not count as empty and falls through). Otherwise, with auditing off
			 * globally it hides both audit rows (5 of 7); with it on but this share unaudited it
			 * hides only the audit path (6); with both on it shows all 7.
			 */
			public int getRowCount() {
				if (m_nns == null)
					return 2;

				NWindowsShare nws = m_nns.getWindowsShare();

				if (nws == null || (nws != null && (nws.getShareName() != null && nws.getShareName().length() == 0)))
					return 2;

				NNASProperties nnp = m_nasConfig.getNASProperties();
				NWindowsProperties nwp = nnp.getWindowsProperty();
				if (nwp.getAuditEnabled()) {
					if (nws.getAudit())
						return itemColumn.length;
					else
						return itemColumn.length - 1;
				} else
					return itemColumn.length - 2;

			}

			/**
			 * Column 0 gives the row label and any other column gives the stored value.
			 */
			public Object getValueAt(int row, int col) {
				if (col == 0)
					return itemColumn[row];
				else
					return valueColumn[row];
			}

			public boolean isCellEditable(int row, int col) {
				return false;
			}
		}
	}

	class FullAccessTabPanel extends TabDataViewPanel {
		FSJTable m_faTable = null;
		FullAccessModel m_faModel = new FullAccessModel();
		String iconName = null;

		public void create() {
			setLayout(new BorderLayout());
			m_faTable = new FSJTable();
			m_faTable.setBorder(null);
			add(new FSJScrollPane(m_faTable), BorderLayout.CENTER);
			FSContentCellRenderer cellRenderer = null;
			FSHeaderCellRenderer headerRenderer = null;
			TableColumnModel tcm = null;

			m_faTable.setModel(m_faModel);
			cellRenderer = new FSContentCellRenderer(iconName);
			headerRenderer = new FSHeaderCellRenderer();
			tcm = m_faTable.getColumnModel();
			for (int i = 0; i < m_faModel.getColumnCount(); i++) {
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}
		}

		/**
		 * The list is rebuilt before the table and model go to the inherited
		 * loadAndAdjustRowCount.
		 */
		public void load(DefaultMutableTreeNode treeNode) {
			m_faModel.reload();
			loadAndAdjustRowCount(m_faTable, m_faModel);
		}

		public String getTitleString() {
			return null;
		}

		public String getBackgroundIconName() {
			return null;
		}

		/**
		 * One row of the access table; type 1 is a Windows user, 2 a Windows group and 3 an NFS
		 * host, and the NFS-only flags are public fields set after construction.
		 */
		class ClientsElement {
			private String name;
			// 1 = Windows user, 2 = Windows group, 3 = NFS host
			private int type;
			private String right;
			private String squash;
			public boolean secure;
			public boolean sync;
			public boolean no_wdelay;

			/**
			 * Windows entries use this form, so squash defaults to "root" but is only shown for
			 * NFS hosts.
			 */
			public ClientsElement(String n, int t, String r) {
				this(n, t, r, "root");
			}

			public ClientsElement(String n, int t, String r, String s) {
				name = n;
				type = t;
				right = r;
				squash = s;
			}

			public String getName() {
				return name;
			}

			/**
			 * Windows entries show the access right alone. NFS hosts append squash, secure or
			 * insecure, sync or async, and the no-wdelay text only when set; for example right
			 * "rw", squash "root", secure, not sync, no_wdelay false gives "rw, root, " then the
			 * secure text and the async text.
			 */
			public String getAccessRight() {
				StringBuffer rtn = new StringBuffer(right);
				if (type == 3) {
					rtn.append(", " + squash);
					if (secure)
						rtn.append(", " + ViewStr.NASFolderUnit_NFS_Secure);
					else
						rtn.append(", " + ViewStr.NASFolderUnit_NFS_Insecure);
					if (sync)
						rtn.append(", " + ViewStr.NASFolderUnit_NFS_Sync);
					else
						rtn.append(", " + ViewStr.NASFolderUnit_NFS_Async);
					if (no_wdelay)
						rtn.append(", " + ViewStr.NASFolderUnit_NFS_NoWdelay);
				}
				return rtn.toString();
			}

			/**
			 * Any type other than 1 or 2 is reported as an NFS host.
			 */
			public String getClientType() {
				if (type == 1)
					return ViewStr.NASFolderUnit_ClientType_Windows;
				else if (type == 2)
					return ViewStr.NASFolderUnit_ClientType_WindowsGroup;
				else
					return ViewStr.NASFolderUnit_ClientType_NFSHost;
			}
		}

		class ClientComparator implements Comparator {
			public int compare(Object o1, Object o2) {
				String str1 = ((ClientsElement) o1).getName();
				String str2 = ((ClientsElement) o2).getName();

				// Plain String.compareTo, so the order is case-sensitive with uppercase names
				// before lowercase ones.
				return str1.compareTo(str2);
			}

			public boolean equals(Object obj) {
				return super.equals(obj);
			}
		}

		class FullAccessModel extends FSAbstractTableModel {
			String columnName[] = { ViewStr.NASFolderUnit_Column_Client,
					ViewStr.NASFolderUnit_Column_Type,
					ViewStr.NASFolderUnit_Column_Access };
			LinkedList contentList;

			public FullAccessModel() {
				contentList = new LinkedList();
			}

			/**
			 * Clearing first keeps repeated loads from piling up rows. Windows users and groups
			 * are added only when the share has a Windows share and the configuration is not in
			 * Windows share mode; each ID is resolved to a display name through the cached Windows
			 * client list.
			 */
			public void reload() {
				contentList.clear();
				if (m_nns == null)
					return;

				LinkedList list = null;
				INASClient inc = null;
				NWindowsShare nws = m_nns.getWindowsShare();

				if (nws != null && !m_nasConfig.isWindowsShareMode()) {
					for (Enumeration userAssigned = nws.enumerateUserAssign(); userAssigned
							.hasMoreElements();) {
						NUserAssigned nua = (NUserAssigned) userAssigned
								.nextElement();
						inc = m_nwcl.getWindowsUserByID(nua.getID());
						contentList.add(new ClientsElement(inc
								.getClientDisplayName(), 1, nua.getAccess()));
					}

					for (Enumeration groupAssigned = nws
							.enumerateGroupAssign(); groupAssigned
							.hasMoreElements();) {
						NGroupAssigned nga = (NGroupAssigned) groupAssigned
								.nextElement();
						inc = m_nwcl.getWindowsGroupByID(nga.getID());
						contentList.add(new ClientsElement(inc
								.getClientDisplayName(), 2, nga.getAccess()));
					}
				}

				NNFSClientAssignmentList nnca = m_nns
						.getNFSClientAssignmentList();
				// NFS assignments are read whether or not a Windows share exists, with host IDs
				// resolved through the NAS configuration.
				for (Enumeration nfsClientAssigned = nnca
						.enumerateClientAssign(); nfsClientAssigned
						.hasMoreElements();) {
					NNFSClientAssignment nca = (NNFSClientAssignment) nfsClientAssigned
							.nextElement();
					inc = m_nasConfig.getNFSClientByID(nca.getNFSHostID());
					ClientsElement ce = new ClientsElement(inc
							.getClientDisplayName(), 3, nca
							.getNFSAccessPermission(), nca.getNFSSquash());

					// The constructor does not take the NFS flags, so they are copied onto the
					// element before it is stored.
					ce.secure = nca.isNFSSecure();
					ce.sync = nca.isNFSSync();
					ce.no_wdelay = nca.isNoWDeley();

					contentList.add(ce);
				}

				// Sorting after all three sources are added interleaves users, groups and hosts by
				// display name rather than grouping them by type.
				Collections.sort(contentList, new ClientComparator());
			}

			public String getColumnName(int col) {
				return columnName[col];
			}

			public int getColumnCount() {
				return columnName.length;
			}

			public int getRowCount() {
				return (contentList == null) ? 0 : contentList.size();
			}

			/**
			 * Column 0 is the name, column 1 the client type, and any higher column the access
			 * text.
			 */
			public Object getValueAt(int row, int col) {
				ClientsElement client = (ClientsElement) contentList.get(row);

				if (col == 0)
					return client.getName();

				if (col == 1)
					return client.getClientType();

				return client.getAccessRight();
			}

			public boolean isCellEditable(int row, int col) {
				return false;
			}
		}
	}
}

/*
 * Shows one NFS client tree node as two read-only tables: general properties (label, machine,
 * comment) and the shares assigned to that client with their NFS access options. The outer load
 * stores the node and its client in fields. Each tab's load reloads its model, and both models
 * read those fields, so they must be set before a tab loads. The shares model finds the NAS
 * configuration through the node's SAN bridge. For each share holding an assignment for this
 * client's ID, it builds a single access string. The rows are then sorted by share path.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiNASNFSHostUnit;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NNFSClient;
import com.rennonix.ipsan.xmlconfig.NNFSClientAssignment;

import java.awt.BorderLayout;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class NASNFSHostUnitPanel extends DataViewPanel{
	/**
	 * Tree node currently shown; the shares model uses it to find the SAN bridge and through it
	 * the NAS configuration.
	 */
	private GuiNASNFSHostUnit m_hostUnit=null;
	/**
	 * Client taken from the node; both tab models read it during reload, and it stays null until
	 * load runs.
	 */
	private NNFSClient m_nnclient;

	GeneralTabPanel generalTabPanel;
	FAShareTabPanel fasTabPanel;

	public void create() {
		generalTabPanel = new GeneralTabPanel();
		fasTabPanel = new FAShareTabPanel();

		addTab(ViewStr.NASNFSHostUnit_General_tab_text, generalTabPanel);
		addTab(ViewStr.NASNFSHostUnit_Shares_tab_text, fasTabPanel);
	}

	public void load(DefaultMutableTreeNode treeNode) {
		// The node must be a GuiNASNFSHostUnit, otherwise the cast throws ClassCastException.
		m_hostUnit  = (GuiNASNFSHostUnit)treeNode;
		m_nnclient  = m_hostUnit.getNNFSClient();

		// The fields are assigned before the superclass load so that the tab models see the new
		// client when they reload.
		super.load(treeNode);
	}

	public String getTitleString() {
		return ("");
	}

	public String getBackgroundIconName() {
		return null;
	}

	class GeneralTabPanel extends TabDataViewPanel {
		FSJTable    m_gTable = null;
		ClientGeneralModel m_gModel = new ClientGeneralModel();
		String iconName = null;

		public void create() {
			m_gTable = new FSJTable();

			setLayout(new BorderLayout());
			add(new FSJScrollPane(m_gTable), BorderLayout.CENTER);
			m_gTable.setModel(m_gModel);

			FSContentCellRenderer cellRenderer = null ;
			FSHeaderCellRenderer headerRenderer = null;
			TableColumnModel tcm = null;
			// iconName is null in this tab, whereas the shares tab sets a share icon before
			// building its renderer.
			cellRenderer = new FSContentCellRenderer(iconName, m_gModel.getColumnCount());
			headerRenderer = new FSHeaderCellRenderer(m_gModel.getColumnCount());

			tcm = m_gTable.getColumnModel();
			// One renderer instance and one header renderer are shared by every column.
			for(int i = 0; i < m_gModel.getColumnCount(); i++){
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}
		}

		public void load(DefaultMutableTreeNode treeNode) {
			m_gModel.reload();
		}

		class ClientGeneralModel extends FSAbstractTableModel{
			String[] columnName = {ViewStr.NASNFSHostUnit_Column_Name, ViewStr.NASNFSHostUnit_Column_Value};
			/**
			 * Exactly three rows whose first column is a fixed label; reload fills only the second
			 * column.
			 */
			String[][] data =
			{
				{ ViewStr.NASNFSHostUnit_Column_Name_Display, "" },
				{ ViewStr.NASNFSHostUnit_Column_Name_Machine, "" },
				{ ViewStr.NASNFSHostUnit_Column_Name_Comment, "" }
			};

			/**
			 * Reloads the label, machine and comment of the NFS client.
			 */
			public void reload(){
				// The order of assignments must match the row order of data: label, machine,
				// comment.
				int row = 0;
				data[row++][1] = m_nnclient.getLabel();
				data[row++][1] = m_nnclient.getMachine();
				data[row++][1] = m_nnclient.getComment();
			}

			/**
			 * Returns the column name.
			 * @param col Column index.
			 */
			public String getColumnName(int col) {
				return columnName[col];
			}

			/**
			 * Returns the column count.
			 * @return Column count.
			 */
			public int getColumnCount() {return columnName.length;}

			/**
			 * Returns the row count.
			 * @return Row count.
			 */
			public int getRowCount() { return (data == null)?0:data.length;}

			/**
			 * Returns the object at the specified index.
			 * @param row Row index.
			 * @param col Column index.
			 */
			public Object getValueAt(int row, int col) {
				return data[row][col];
			}

			/**
			 * Always returns false.
			 * @param row Row index.
			 * @param col Column index.
			 */
			public boolean isCellEditable(int row, int col) { return false; }
		}

		public String getTitleString() {
			return ("");
		}

		public String getBackgroundIconName() {
			return null;
		}
	}

	/**
	 * One row of the shares table, holding the share path as the name and the formatted access
	 * string as the right.
	 */
	class ShareElement{
		String name;
		String right;
		
		public ShareElement(String name,String right){
			this.name = name;
			this.right = right;
		}
		public String getName(){
			return name;
		}
		public String getRight(){
			return right;
		}
	};
	/**
	 * Orders rows by name with String.compareTo, which is case-sensitive and lexicographic, so "Z"
	 * sorts before "a".
	 */
	class ShareComparator implements Comparator{
		public int compare(Object o1,Object o2){
			String name1=((ShareElement)o1).getName();
			String name2=((ShareElement)o2).getName();
			return name1.compareTo(name2);
		}
		public boolean equals(Object obj){
			return super.equals(obj);
		}
	}
	
	class FAShareTabPanel extends TabDataViewPanel {
		FSJTable    m_flTable = null;
		NASFolderModel m_flModel = new NASFolderModel();
		String iconName = null;

		public void create() {
			m_flTable = new FSJTable();

			setLayout(new BorderLayout());
			add(new FSJScrollPane(m_flTable), BorderLayout.CENTER);
			m_flTable.setModel(m_flModel);

			FSContentCellRenderer cellRenderer = null ;
			FSHeaderCellRenderer headerRenderer = null;
			TableColumnModel tcm = null;
			iconName = "tree_nas_share.gif";
			cellRenderer = new FSContentCellRenderer(iconName, m_flModel.getColumnCount());
			headerRenderer = new FSHeaderCellRenderer(m_flModel.getColumnCount());

			tcm = m_flTable.getColumnModel();
			for(int i = 0; i < m_flModel.getColumnCount(); i++){
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}
		}

		public void load(DefaultMutableTreeNode treeNode) {
			m_flModel.reload();
		}

		class NASFolderModel extends FSAbstractTableModel{
			String[] columnName = {ViewStr.NASNFSHostUnit_Column_ShareName, ViewStr.NASNFSHostUnit_Column_Access};
			/**
			 * Holds ShareElement rows; it is rebuilt on every reload.
			 */
			LinkedList contentList= new LinkedList();

			/**
			 * Reloads the shares assigned to the NFS client, sorted by path.
			 */
			public void reload(){
				// Cleared first, so the table shows no rows if the bridge lookup below fails.
				contentList.clear();
				GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_hostUnit);
				if(guisb==null)
					return;
				NNASConfig nnc = guisb.getNNASConfig();
				NNFSClientAssignment nnca=null;
				// Shares are listed for this client, but only those with an assignment matching
				// the client ID produce a row.
				LinkedList list=nnc.getSharesByNFSClient(m_nnclient);
				
				StringBuffer strbfr=null;
				for(int i=0;i<list.size();i++){
					NNASShare share=(NNASShare)list.get(i);
					nnca= share.getNNFSClientAssignmentByID(m_nnclient.getClientID());
					if(nnca !=null){
						// Builds the access text as permission, an optional squash value, then the
						// secure, sync and wdelay texts. For example, permission "rw" with squash
						// "root_squash" gives "rw,root_squash," followed by the three ViewStr
						// values.
						strbfr=new StringBuffer();
						strbfr.append(nnca.getNFSAccessPermission());
						strbfr.append(',');
	
						String squash = nnca.getNFSSquash();
						// An empty squash value is left out together with its comma.
						if (squash.length()>0) {
							strbfr.append(squash);
							strbfr.append(',');
						}
						strbfr.append(nnca.isNFSSecure()?ViewStr.NASNFSHostUnit_Value_secure:ViewStr.NASNFSHostUnit_Value_inSecure );
						strbfr.append(nnca.isNFSSync()?ViewStr.NASNFSHostUnit_Value_sync:ViewStr.NASNFSHostUnit_Value_async);
						strbfr.append(nnca.isNoWDeley()?ViewStr.NASNFSHostUnit_Value_noWdelay : "");
						String right = strbfr.toString();
						// Removes a trailing comma, which remains when the appended texts are
						// empty or end in one. The string always has at least the comma after the
						// permission, so charAt never gets a negative index.
						if (right.charAt(right.length()-1) == ',')
							right = right.substring(0, right.length()-1);	
						contentList.add(new ShareElement(share.getPath(), right));
					}
				}				
				// Rows are sorted by path, because the element name is share.getPath().
				Collections.sort(contentList,new ShareComparator());
			}

			/**
			 * Returns the column name.
			 * @param col Column index.
			 */
			public String getColumnName(int col) {
				return columnName[col];
			}

			/**
			 * Returns the column count.
			 * @return Column count.
			 */
			public int getColumnCount() {return columnName.length;}

			/**
			 * Returns the row count.
			 * @return Row count.
			 */
			public int getRowCount() { return contentList==null?0:contentList.size();}

			/**
			 * Returns the object at the specified index.
			 * @param row Row index.
			 * @param col Column index.
			 */
			public Object getValueAt(int row, int col) {
				// Column 0 gives the path; any other column gives the access string.
				ShareElement element=(ShareElement)contentList.get(row);
				return (col==0?element.getName():element.getRight());
			}

			/**
			 * Always returns false.
			 * @param row Row index.
			 * @param col Column index.
			 */
			public boolean isCellEditable(int row, int col) { return false; }
		}

		public String getTitleString() {
			return ("");
		}

		public String getBackgroundIconName() {
			return null;
		}
	}
}

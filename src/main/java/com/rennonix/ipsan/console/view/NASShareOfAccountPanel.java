/*
 * Shows the general properties of one NAS share under an account node as a read-only, two-column
 * label and value table. Load stores the node and its share before the superclass load. The tab's
 * load then fills the model through loadAndAdjustRowCount. There are five rows: folder name, path,
 * Windows share name, comment and maximum connections. When the node's parent attribute is 3, only
 * the first two rows are shown.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiNASShareOfAccount;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NWindowsShare;

import java.awt.BorderLayout;

import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class NASShareOfAccountPanel extends DataViewPanel {
	FolderGeneralTabPanel fgTabPanel;

	private GuiNASShareOfAccount guisa;
	private NNASShare m_nns;
	
	public void create() {
		fgTabPanel = new FolderGeneralTabPanel();
		addTab(ViewStr.NASShareOfAccount_General_tab_text, fgTabPanel);
	}

	public void load(DefaultMutableTreeNode treeNode) {
		// The node must be a GuiNASShareOfAccount, otherwise the cast throws ClassCastException.
		guisa = (GuiNASShareOfAccount)treeNode;
		m_nns = guisa.getNASShare();
		super.load(treeNode);
	}

	public String getTitleString() {
		return ("");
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
			FSContentCellRenderer cellRenderer = null ;
			FSHeaderCellRenderer headerRenderer = null;
			TableColumnModel tcm = null;
			m_fgTable.setModel(m_fgModel);
			cellRenderer = new FSContentCellRenderer(iconName);
			headerRenderer = new FSHeaderCellRenderer();
			tcm = m_fgTable.getColumnModel();
			for(int i = 0; i < m_fgModel.getColumnCount(); i++){
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}
		}

		public void load(DefaultMutableTreeNode treeNode) {
			loadAndAdjustRowCount(m_fgTable, m_fgModel);
		}

		public String getTitleString() {
			return null;
		}

		public String getBackgroundIconName() {
			return null;
		}

		class GeneralPropertyModel extends FSAbstractTableModel {
			String[] columnName = {ViewStr.NASShareOfAccount_Column_Name, ViewStr.NASShareOfAccount_Column_Value};
			String[] itemColumn = {ViewStr.NASShareOfAccount_Column_FolderName,
					ViewStr.NASShareOfAccount_Column_RealPath,
					ViewStr.NASShareOfAccount_Column_ShareName,
					ViewStr.NASShareOfAccount_Column_Comment,
					ViewStr.NASShareOfAccount_Column_MaxConnections};

			/**
			 * Sized to the five labels; entries that a reload skips keep their earlier values, or
			 * null on the first load.
			 */
			String[] valueColumn = new String[5];

			public void reload() {
				int row = 0;
				valueColumn[row++]=m_nns.getFolderName();
				valueColumn[row++]=m_nns.getPath();
				// parent attribute 3 shows no Windows share rows
				if(guisa.getParentAttribute()!=3) {
					NWindowsShare nws=m_nns.getWindowsShare();
					if(nws!=null){
						valueColumn[row++]=nws.getShareName();
						valueColumn[row++]=nws.getComment();
						// A maximum of 0 is shown as the unlimited text; any other value is shown
						// as a number, for example 10 as "10".
						if(nws.getMaxConnect()==0)
							valueColumn[row++]=ViewStr.NASShareOfAccount_Value_Unlimited ;
						else
							valueColumn[row++]=String.valueOf(nws.getMaxConnect());
					}else {
						// Without a Windows share, the three share rows show empty values.
						valueColumn[row++]= "";
						valueColumn[row++]= "";
						valueColumn[row++]= "";
					}
				}
			}

			public String getColumnName(int col) {
				return columnName[col];
			}

			public int getColumnCount() {return columnName.length;}

			/**
			 * Gives 5 rows, or 2 when the parent attribute is 3; this must follow the same
			 * condition as reload so that no row shows a value reload did not set.
			 */
			public int getRowCount() {
				if(guisa.getParentAttribute()!=3)
					return itemColumn.length;
				else
					return itemColumn.length - 3;
			}

			/**
			 * Column 0 gives the row label and any other column gives the value.
			 */
			public Object getValueAt(int row, int col) {
				if(col == 0) {
					return itemColumn[row];
				}
				else {
					return valueColumn[row];
				}
			}

			public boolean isCellEditable(int row, int col) { return false; }
		}

	}
}

/*
 * Shows one resource policy as a two-row name/value table in a single General tab. The tab's load
 * stores the GuiResourcePolicy node in the outer guirp field, and the model's reload reads that
 * field to build one row for the policy name and one for its ID, each labelled with a ViewStr
 * caption.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class ResourcePolicyPanel extends DataViewPanel {
	String iconName = null;
	GuiResourcePolicy guirp = null;
	GeneralInformationTabPanel m_scPanel = null;

	public ResourcePolicyPanel() {
		super();
	}

	public void create() {
		m_scPanel = new GeneralInformationTabPanel();
		addTab(ViewStr.ResourcePolicy_Column_General, m_scPanel);
	}

	public void load(DefaultMutableTreeNode treeNode) {
		super.load(treeNode);
	}

	public String getTitleString() {
		return "";
	}

	public String getBackgroundIconName() {
		return null;
	}

	class GeneralInformationTabPanel extends TabDataViewPanel {
		FSJTable m_scTable = null;
		ResourcePolicyModel m_scModel = null;

		GeneralInformationTabPanel() {
			super();
		}

		public void create() {
			// The scroll pane fills the whole tab through BorderLayout.CENTER, and there is no
			// empty-table label because reload always produces rows.
			setLayout(new BorderLayout());
			m_scTable = new FSJTable();
			add(new FSJScrollPane(m_scTable), BorderLayout.CENTER);

			FSContentCellRenderer cellRenderer = null;
			FSHeaderCellRenderer headerRenderer = null;
			TableColumnModel tcm = null;
			m_scModel = new ResourcePolicyModel();
			m_scTable.setModel(m_scModel);

			// Passes the outer iconName field, which this class never assigns, so it holds null
			// unless something else in the package sets it.
			cellRenderer = new FSContentCellRenderer(iconName);
			headerRenderer = new FSHeaderCellRenderer();
			tcm = m_scTable.getColumnModel();
			for (int i = 0; i < m_scModel.getColumnCount(); i++) {
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}
		}

		public void load(DefaultMutableTreeNode treeNode) {
			// reload reads guirp, so the node must be stored before the model reloads; a node of
			// another type throws ClassCastException here.
			guirp = (GuiResourcePolicy) treeNode;
			loadAndAdjustRowCount(m_scTable, m_scModel);
		}

		class ResourcePolicyModel extends FSAbstractTableModel {
			String[] columnName = { ViewStr.VirtualDev_Column_Name, ViewStr.VirtualDev_Column_Value };
			Vector content = new Vector();
			String[] detail = null;

			public ResourcePolicyModel() {

			}

			public void reload() {
				// Rebuilt on each reload so the two rows are replaced, not appended.
				content = new Vector();
				XResourcePolicy xrp = guirp.xrp;
				xrp.getSANBridge();

				String[] detail = null;
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.ResourcePolicy_Column_PolicyName;
				detail[1] = xrp.getName();
				content.addElement(detail);

				detail = new String[getColumnCount()];
				detail[0] = ViewStr.ResourcePolicy_Column_PolicyID;
				detail[1] = "" + xrp.getID();
				content.addElement(detail);

				int rowHeight = m_scTable.getRowHeight();
				// The content always has 2 rows, so min(2,10)=2 and max(2,5)=5. The viewport is
				// therefore always five rows tall, for example 80 pixels with 16-pixel rows.
				int rows = Math.max(Math.min(getRowCount(), 10), 5);
				m_scTable.setPreferredScrollableViewportSize(new Dimension(100, rowHeight * rows));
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
				return ((String[]) content.elementAt(row))[col];
			}

			public boolean isCellEditable(int row, int col) {
				return false;
			}
		}
	}
}

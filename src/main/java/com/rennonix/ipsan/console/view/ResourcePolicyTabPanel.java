/*
 * Lists resource policies, by name and ID, in a table for whichever tree node is loaded. A
 * GuiResourcePolicies node supplies the policies of its policyType, and a GuiStoragePool node
 * supplies every policy of its pool. load stores the node in guiNode, and the model's reload reads
 * it, fills the rows, sizes the viewport and switches between the table and an empty-table
 * message. The grid bag layout, scroll pane, label, spacer and weighty are private fields set by
 * create and used by reload, so create must run before reload.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiResourcePolicies;
import com.rennonix.ipsan.console.xmlnode.GuiStoragePool;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XResourcePolicies;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class ResourcePolicyTabPanel extends TabDataViewPanel {
	GuiNode guiNode = null;
	FSJTable m_rpTable = null;
	ResourcePolicyModel m_rpModel = null;

	public void create() {
		gbl = new GridBagLayout();
		m_rpTable = new FSJTable();
		int row = 0;
		fsjpane = new FSJScrollPane(m_rpTable);
		// The grid rows are: 0 the scroll pane, 1 the empty-table label, 2 a hidden spacer with
		// weighty 1.0. reload swaps the row 0 constraints, so this order matters.
		GBUtil.addControl(this, gbl, fsjpane, 0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));
		lblEmptyTable = new JLabel(" " + ViewStr.ResourcePolicyTabPanel_EmptyTable_text);
		lblEmptyTable.setFont(ConsoleFontTable.Dialog_Plain_12);
		lblEmptyTable.setVisible(false);
		GBUtil.addControl(this, gbl, lblEmptyTable, 0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0));
		space = new JLabel();
		space.setVisible(false);
		GBUtil.addControl(this, gbl, space, 0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));

		setLayout(gbl);
		FSContentCellRenderer cellRenderer = null;
		FSHeaderCellRenderer headerRenderer = null;
		TableColumnModel tcm = null;
		m_rpModel = new ResourcePolicyModel();
		m_rpTable.setModel(m_rpModel);

		String iconName = "tree_resource_policy_18.gif";
		cellRenderer = new FSContentCellRenderer(iconName);
		headerRenderer = new FSHeaderCellRenderer();
		tcm = m_rpTable.getColumnModel();
		for (int i = 0; i < m_rpModel.getColumnCount(); i++) {
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}
	}

	public void load(DefaultMutableTreeNode treeNode) {
		// Any GuiNode is accepted here; reload chooses, by the node's runtime type, which policies
		// to list.
		guiNode = (GuiNode) treeNode;
		loadAndAdjustRowCount(m_rpTable, m_rpModel);
	}

	class ResourcePolicyModel extends FSAbstractTableModel {
		String[] columnName = { ViewStr.ResourcePolicies_Column_Policy, ViewStr.ResourcePolicies_Column_ID };
		Vector content = new Vector();
		String[] detail = null;
		/**
		 * This is a field, so for a node of neither type reload reuses the previous enumeration,
		 * which is already consumed and yields no rows. On the first reload it is null, and the
		 * loop throws NullPointerException.
		 */
		Enumeration enumRP = null;

		public ResourcePolicyModel() {

		}

		public void reload() {
			content = new Vector();
			if (guiNode instanceof GuiResourcePolicies) {
				GuiResourcePolicies guirps = (GuiResourcePolicies) guiNode;
				XResourcePolicies xrps = guirps.xrps;
				enumRP = xrps.enumResourcePolicy(guirps.policyType);
			} else if (guiNode instanceof GuiStoragePool) {
				GuiStoragePool guisp = (GuiStoragePool) guiNode;
				enumRP = guisp.xsp.enumResourcePolicy();
			}

			String[] detail = null;
			XResourcePolicy xrp = null;
			while (enumRP.hasMoreElements()) {
				xrp = (XResourcePolicy) enumRP.nextElement();
				detail = new String[getColumnCount()];
				detail[0] = xrp.getName();
				detail[1] = "" + xrp.getID();
				content.addElement(detail);
			}

			int rowHeight = m_rpTable.getRowHeight();
			// The viewport height is rows times row height, with rows capped at 10. For example, 4
			// policies at 16 pixels give 64, 30 policies give 160, and 0 policies give a height of
			// 0.
			int rows = Math.max(Math.min(getRowCount(), 10), 0);
			m_rpTable.setPreferredScrollableViewportSize(new Dimension(100, rowHeight * rows));

			// An empty table shows the label instead; the table only takes vertical space when it has rows.
			if (getRowCount() == 0) {
				// While the table is empty, the visible spacer, with weighty 1.0, takes the spare
				// height so the label sits just under the collapsed table.
				lblEmptyTable.setVisible(true);
				space.setVisible(true);
				weighty = 0.0;
			} else {
				lblEmptyTable.setVisible(false);
				space.setVisible(false);
				weighty = 1.0;
			}

			// Reapplies the row 0 constraints with the new weighty so the scroll pane grows only
			// when it has rows; revalidate then forces the layout.
			GridBagConstraints gbc = new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, weighty, GridBagConstraints.WEST, GridBagConstraints.BOTH,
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
			return ((String[]) content.elementAt(row))[col];
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}
	}

	private GridBagLayout gbl = null;
	private FSJScrollPane fsjpane = null;
	private JLabel lblEmptyTable = null;
	private JLabel space = null;
	private double weighty = 0.0;
}

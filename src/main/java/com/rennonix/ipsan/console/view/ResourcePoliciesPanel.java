/*
 * Shows a single General tab that holds a two-column table of resource policies, with the name and
 * the ID, for a GuiResourcePolicies tree node. The tab's load stores the node in the outer guirps
 * field, and the model's reload reads that field to list the policies of the node's policyType.
 * The grid bag layout, scroll pane, empty-table label, spacer and weighty are private outer
 * fields. Both the tab and the model use them, so reload can switch between showing rows and
 * showing the empty message.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiResourcePolicies;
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

public class ResourcePoliciesPanel extends DataViewPanel {
	String iconName = null;
	GuiResourcePolicies guirps = null;
	GeneralInformationTabPanel m_scPanel = null;

	public ResourcePoliciesPanel() {
		super();
	}

	public void create() {
		m_scPanel = new GeneralInformationTabPanel();
		addTab(ViewStr.ResourcePolicies_Column_General, m_scPanel);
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
			gbl = new GridBagLayout();
			m_scTable = new FSJTable();
			int row = 0;
			fsjpane = new FSJScrollPane(m_scTable);
			// The grid rows are: 0 the scroll pane, 1 the empty-table label, 2 a hidden spacer
			// with weighty 1.0. reload later replaces the row 0 constraints, so this order must
			// stay.
			GBUtil.addControl(this, gbl, fsjpane, 0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));
			lblEmptyTable = new JLabel(" " + ViewStr.ResourcePoliciesPanel_EmptyTable_text);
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
			m_scModel = new ResourcePolicyModel();
			m_scTable.setModel(m_scModel);

			// Sets the outer iconName field, which the cell renderer below then uses for every
			// column.
			iconName = "tree_resource_policy_18.gif";
			cellRenderer = new FSContentCellRenderer(iconName);
			headerRenderer = new FSHeaderCellRenderer();
			tcm = m_scTable.getColumnModel();
			for (int i = 0; i < m_scModel.getColumnCount(); i++) {
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}
		}

		public void load(DefaultMutableTreeNode treeNode) {
			// reload reads guirps, so the node must be stored before the model reloads; a node of
			// any other type throws ClassCastException here.
			guirps = (GuiResourcePolicies) treeNode;
			loadAndAdjustRowCount(m_scTable, m_scModel);
		}

		class ResourcePolicyModel extends FSAbstractTableModel {
			String[] columnName = { ViewStr.ResourcePolicies_Column_Policy, ViewStr.ResourcePolicies_Column_ID };
			Vector content = new Vector();
			String[] detail = null;

			public ResourcePolicyModel() {

			}

			public void reload() {
				// A fresh Vector on each reload drops the old rows, so repeated loads never pile
				// up duplicates.
				content = new Vector();
				XResourcePolicies xrps = guirps.xrps;
				xrps.getSANBridge();

				String[] detail = null;
				// Each policy becomes one String[] row, with its name in column 0 and its numeric
				// ID as text in column 1.
				Enumeration enumSC = xrps.enumResourcePolicy(guirps.policyType);
				XResourcePolicy xrp = null;
				while (enumSC.hasMoreElements()) {
					xrp = (XResourcePolicy) enumSC.nextElement();
					detail = new String[getColumnCount()];
					detail[0] = xrp.getName();
					detail[1] = "" + xrp.getID();
					content.addElement(detail);
				}

				int rowHeight = m_scTable.getRowHeight();
				// The viewport height follows the row count, capped at 10 rows; for example, 3
				// policies with 16-pixel rows give 48 pixels and 25 policies give 160. The max
				// with 0 changes nothing.
				int rows = Math.max(Math.min(getRowCount(), 10), 0);
				m_scTable.setPreferredScrollableViewportSize(new Dimension(100, rowHeight * rows));

				// An empty table shows the label instead; the table only takes vertical space when it has rows.
				if (getRowCount() == 0) {
					// While the table is empty, the visible spacer, with weighty 1.0, takes the
					// spare height so the label stays near the top.
					ResourcePoliciesPanel.this.lblEmptyTable.setVisible(true);
					ResourcePoliciesPanel.this.space.setVisible(true);
					weighty = 0.0;
				} else {
					ResourcePoliciesPanel.this.lblEmptyTable.setVisible(false);
					ResourcePoliciesPanel.this.space.setVisible(false);
					weighty = 1.0;
				}

				// Rebuilds the row 0 constraints with the new weighty and reapplies them to the
				// scroll pane; revalidate then makes the layout use them.
				GridBagConstraints gbc = new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, weighty, GridBagConstraints.WEST,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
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
	}

	/**
	 * create fills these fields, and reload toggles the label, the spacer and weighty.
	 */
	private GridBagLayout gbl = null;
	private FSJScrollPane fsjpane = null;
	private JLabel lblEmptyTable = null;
	private JLabel space = null;
	private double weighty = 0.0;
}

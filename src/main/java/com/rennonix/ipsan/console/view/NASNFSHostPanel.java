/*
 * Shows the NFS clients of the NAS configuration in a single-tab table of label, machine and
 * comment, with a notice line when the list is empty. load casts the tree node and takes the NAS
 * configuration from its SAN bridge. The tab panel stores its grid-bag layout, scroll pane, notice
 * label and spacer in the outer panel's fields. Its model's reload reads those fields to swap
 * between the table view and the empty view, so the tab's create must run before any reload.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiNASNFSHost;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNFSClient;
import com.rennonix.ipsan.xmlconfig.NNFSClientList;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class NASNFSHostPanel extends DataViewPanel {
	NfsHostsTabPanel nhTabPanel;

	private GuiNASNFSHost guinh = null;
	private NNASConfig m_nnc;
	private GridBagLayout gbl = null;
	private FSJScrollPane fsjpane = null;
	private JLabel lblEmptyTable = null;
	private JLabel space = null;
	private double weighty = 0;

	/**
	 * Default constructor
	 */
	public NASNFSHostPanel() {
		super();
	}

	/**
	 * This method initializes this
	 */
	@Override
	public void create() {

		nhTabPanel = new NfsHostsTabPanel();
		addTab(ViewStr.NASNFSHost_NFSClients_tab_text, nhTabPanel);
	}

	@Override
	public void load(DefaultMutableTreeNode treeNode) {
		// The node must be a GuiNASNFSHost; the configuration comes from the bridge found by
		// GuiUtil, not from the node itself.
		this.guinh = (GuiNASNFSHost) treeNode;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this.guinh);
		this.m_nnc = guisb.getNNASConfig();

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

	/**
	 * Tab whose model toggles the notice and spacer and resizes the table's grid row after each
	 * reload.
	 */
	class NfsHostsTabPanel extends TabDataViewPanel {

		String iconName = null;
		FSJTable m_nhTable = null;
		NFSHostModel m_nhModel = new NFSHostModel();

		/**
		 * Default constructor
		 */
		public NfsHostsTabPanel() {
			super();
		}

		/**
		 * This method initializes this
		 */
		@Override
		public void create() {
			// Kept in the outer panel so the model can later replace the scroll pane's constraints
			// on this same layout.
			NASNFSHostPanel.this.gbl = new GridBagLayout();

			this.m_nhTable = new FSJTable();
			this.m_nhTable.setModel(this.m_nhModel);

			int row = 0;
			NASNFSHostPanel.this.fsjpane = new FSJScrollPane(this.m_nhTable);
			GBUtil.addControl(this, NASNFSHostPanel.this.gbl,
					NASNFSHostPanel.this.fsjpane, 0, row++, 0, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0));

			// Hidden until a reload finds no clients; the leading space indents the text.
			NASNFSHostPanel.this.lblEmptyTable = new JLabel(" "
					+ ViewStr.NfsHostsTabPanel_EmptyTable_text);
			NASNFSHostPanel.this.lblEmptyTable
					.setFont(ConsoleFontTable.Dialog_Plain_12);
			NASNFSHostPanel.this.lblEmptyTable.setVisible(false);
			GBUtil.addControl(this, NASNFSHostPanel.this.gbl,
					NASNFSHostPanel.this.lblEmptyTable, 0, row++, 0, 1, 1.0,
					0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0));

			// Empty spacer whose vertical weight soaks up spare height when shown, keeping the
			// notice directly under the table.
			NASNFSHostPanel.this.space = new JLabel();
			NASNFSHostPanel.this.space.setVisible(false);
			GBUtil.addControl(this, NASNFSHostPanel.this.gbl,
					NASNFSHostPanel.this.space, 0, row++, 0, 1, 1.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 0, 0));

			setLayout(NASNFSHostPanel.this.gbl);

			this.iconName = "tree_nas_nfsclient.gif";

			FSContentCellRenderer cellRenderer = new FSContentCellRenderer(
					this.iconName, this.m_nhModel.getColumnCount());
			FSHeaderCellRenderer headerRenderer = new FSHeaderCellRenderer(
					this.m_nhModel.getColumnCount());

			TableColumnModel tcm = this.m_nhTable.getColumnModel();
			for (int i = 0; i < this.m_nhModel.getColumnCount(); i++) {
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}
		}

		@Override
		public void load(DefaultMutableTreeNode treeNode) {
			this.m_nhModel.reload();
		}

		/**
		 * Flattens clients into one array, three cells per row in column order, rebuilt on each
		 * reload; hostInfo is null before the first reload, giving zero rows.
		 */
		class NFSHostModel extends FSAbstractTableModel {
			String[] columnName = {
					ViewStr.NASNFSHost_Column_HostName,
					ViewStr.NASNFSHost_Column_IPAddress,
					ViewStr.NASNFSHost_Column_Comment};

			String[] hostInfo = null;

			@Override
			public void reload() {
				NNFSClientList nncl = NASNFSHostPanel.this.m_nnc
						.getNFSClientList();
				// For example 2 clients give 6 cells, and client 1 fills indexes 3, 4 and 5.
				this.hostInfo = new String[nncl.getNFSClientCount() * 3];
				NNFSClient nnc = null;
				Enumeration enumClients = nncl.enumerateClients();
				int i = 0;
				while (enumClients.hasMoreElements()) {
					nnc = (NNFSClient) enumClients.nextElement();
					this.hostInfo[i * 3] = nnc.getLabel();
					this.hostInfo[i * 3 + 1] = nnc.getMachine();
					this.hostInfo[i * 3 + 2] = nnc.getComment();
					i++;
				}

				// The viewport's preferred size is set to the table's own preferred size, so the
				// scroll pane asks for just the rows it has.
				NfsHostsTabPanel.this.m_nhTable
						.setPreferredScrollableViewportSize(NfsHostsTabPanel.this.m_nhTable
								.getPreferredSize());
				// With no rows the notice and spacer show and the table row gets zero vertical
				// weight; otherwise both hide and the table row takes weight 1.0 to fill the
				// height.
				if (getRowCount() == 0) {
					NASNFSHostPanel.this.lblEmptyTable.setVisible(true);
					NASNFSHostPanel.this.space.setVisible(true);
					NASNFSHostPanel.this.weighty = 0.0;
				} else {
					NASNFSHostPanel.this.lblEmptyTable.setVisible(false);
					NASNFSHostPanel.this.space.setVisible(false);
					NASNFSHostPanel.this.weighty = 1.0;
				}
				// Rebuilt with the current weighty at grid cell 0,0; a gridwidth of 0 is
				// GridBagConstraints.REMAINDER, so the scroll pane spans the row.
				GridBagConstraints gbc = new GridBagConstraints(0, 0, 0, 1,
						1.0, NASNFSHostPanel.this.weighty,
						GridBagConstraints.WEST,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
						0, 0);
				NASNFSHostPanel.this.gbl
						.setConstraints(NASNFSHostPanel.this.fsjpane, gbc);
				// setConstraints alone does not move components, so revalidate lays the tab out
				// again with the new weight and visibility.
				NfsHostsTabPanel.this.revalidate();

			}

			@Override
			public String getColumnName(int col) {
				return this.columnName[col];
			}

			@Override
			public int getColumnCount() {
				return this.columnName.length;
			}

			@Override
			public int getRowCount() {
				if (this.hostInfo == null) {
					return 0;
				}
				return this.hostInfo.length / 3;
			}

			@Override
			public Object getValueAt(int row, int col) {
				// Row-major lookup, for example row 1, column 2 reads index 5, the second client's
				// comment.
				return this.hostInfo[row * 3 + col];
			}

			@Override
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

/*
 * Shows a policy's per-tape job history as a sortable, read-only table whose statistics columns
 * are grouped under scan and replication headings. create builds the table, sorter, renderers and
 * column groups. load then binds the panel to a tree node, which must be a GuiSIRPolicy, and
 * passes the table and model to the inherited loadAndAdjustRowCount before sorting on start time.
 * The inner model's reload fetches the history for the node's policy from its SAN host and turns
 * each tape record into one row of display values, newest first. The column index constants tie
 * row arrays, renderers and groups together.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.FSTableSorter;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSDateTimeTableCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.widget.groupableheader.ColumnGroup;
import com.rennonix.ipsan.console.widget.groupableheader.GroupableTableColumnModel;
import com.rennonix.ipsan.console.widget.groupableheader.GroupableTableHeader;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicy;
import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicyUtil;
import com.rennonix.ipsan.console.xmlnode.PolicyTapeHistory;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.TapeStat;
import com.rennonix.ipsan.rpc.GetHistoricalProcessInfoArgs;
import com.rennonix.ipsan.rpc.VTSPolicy;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class SIRPolicyTapeHistoryTabPanel extends TabDataViewPanel {
	FSJTable m_table = null;

	SIRPolicyHistoryModel m_model = null;

	FSTableSorter m_sortedModel = null;

	GuiSANBridge m_guisb = null;

	SANHost m_sanHost = null;

	DefaultMutableTreeNode m_treeNode = null;

	DecimalFormat m_df = (DecimalFormat) DecimalFormat.getInstance();

	private GridBagLayout gbl = null;

	private FSJScrollPane fsjpane = null;

	private javax.swing.JLabel lblEmptyTable = null;

	private javax.swing.JLabel space = null;

	/**
	 * Indexes 0 to 12 serve both as slots in each row array and as column-model indexes, so they
	 * must follow the order of columnName in the model.
	 */
	private static final int TAPE_NAME_COLUMN = 0;

	private static final int BARCODE_COLUMN = 1;

	private static final int DATA_TYPE_COLUMN = 2;

	private static final int START_TIME_COLUMN = 3;

	private static final int SCAN_TOTAL_DATA_COLUMN = 4;

	private static final int SCAN_UNIQUE_DATA_COLUMN = 5;

	private static final int SCAN_DEDUPLICATION_RATIO_COLUMN = 6;

	private static final int SCAN_TIME_COLUMN = 7;

	private static final int REPLICATION_TOTAL_DATA_COLUMN = 8;

	private static final int REPLICATION_UNIQUE_DATA_COLUMN = 9;

	private static final int REPLICATION_DEDUPLICATION_RATIO_COLUMN = 10;

	private static final int REPLICATION_TIME_COLUMN = 11;

	private static final int STATUS_COLUMN = 12;

	@Override
	public void create() {

		int row = 0;
		gbl = new GridBagLayout();

		m_table = new FSJTable();
		m_model = new SIRPolicyHistoryModel();
		// The table is given the sorter rather than m_model, so the row order on screen is the
		// sorter's and m_model only supplies data.
		m_sortedModel = new FSTableSorter(m_model);

		// The groupable column model must be installed first, because setupColumnGroups casts
		// getColumnModel to GroupableTableColumnModel; the header built on it is then handed to
		// the sorter.
		m_table.setColumnModel(new GroupableTableColumnModel());
		m_table.setTableHeader(new GroupableTableHeader((GroupableTableColumnModel) m_table.getColumnModel()));
		m_sortedModel.setTableHeader(m_table.getTableHeader());
		fsjpane = new FSJScrollPane(m_table);
		com.rennonix.ipsan.console.util.GBUtil.addControl(this, gbl, fsjpane, 0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 0));

		// The empty-table label and the spacer start hidden below the scroll pane.
		lblEmptyTable = new javax.swing.JLabel(" " + ViewStr.SIRPolicyTapeHistoryTabPanel_EmptyTable_text);
		lblEmptyTable.setFont(Global.font_Dialog_PLAIN_12);
		lblEmptyTable.setVisible(false);
		com.rennonix.ipsan.console.util.GBUtil.addControl(this, gbl, lblEmptyTable, 0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new java.awt.Insets(5, 0, 0, 0));

		space = new javax.swing.JLabel();
		space.setVisible(false);
		com.rennonix.ipsan.console.util.GBUtil.addControl(this, gbl, space, 0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new java.awt.Insets(0, 0, 0, 0));

		setLayout(gbl);

		m_table.setPreferredScrollableViewportSize(m_table.getPreferredSize());

		FSContentCellRenderer cellRenderer = null;
		FSContentCellRenderer ratioCellRenderer = null;
		FSDateTimeTableCellRenderer dateTimeCellRenderer = null;
		FSHeaderCellRenderer headerRenderer = null;
		TableColumnModel tcm = null;
		// Setting the model after installing the groupable column model lets JTable's default
		// column creation fill that column model, so getColumn(i) below finds one column per model
		// column.
		m_table.setModel(m_sortedModel);

		cellRenderer = new FSContentCellRenderer(true, true, m_model.getColumnCount());
		// Right-justifies the six data-size and time columns; the same list is applied to the
		// header renderer so headings line up with their values.
		cellRenderer.setColumnAlignment(this.getRightJustifiedColumnList(), 4);

		ratioCellRenderer = new FSContentCellRenderer();
		// A separate renderer instance gets a bold copy of its font, so only the columns it is set
		// on are bold.
		ratioCellRenderer.font = new Font(ratioCellRenderer.font.getName(), Font.BOLD, ratioCellRenderer.font.getSize());

		dateTimeCellRenderer = new FSDateTimeTableCellRenderer("yy/MM/dd HH:mm:ss");

		headerRenderer = new FSHeaderCellRenderer(m_model.getColumnCount());
		headerRenderer.setColumnAlignment(this.getRightJustifiedColumnList(), 4);

		m_sortedModel.getTableHeader().setDefaultRenderer(headerRenderer);
		tcm = m_table.getColumnModel();
		// Every column first gets the shared renderers; the three lines after the loop then
		// replace the cell renderer for the two ratio columns and the start time. Reversing that
		// order would lose those overrides.
		for (int i = 0; i < m_model.getColumnCount(); i++) {
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}

		m_table.getColumnModel().getColumn(SCAN_DEDUPLICATION_RATIO_COLUMN).setCellRenderer(ratioCellRenderer);
		m_table.getColumnModel().getColumn(REPLICATION_DEDUPLICATION_RATIO_COLUMN).setCellRenderer(ratioCellRenderer);
		m_table.getColumnModel().getColumn(START_TIME_COLUMN).setCellRenderer(dateTimeCellRenderer);
		// Groups are built last because they hold the column objects that the lines above have
		// already configured.
		setupColumnGroups();
	}

	/**
	 * Builds a new array on each call; cells and headers use the same six columns.
	 */
	private int[] getRightJustifiedColumnList() {
		int[] cols = { SCAN_TOTAL_DATA_COLUMN, SCAN_UNIQUE_DATA_COLUMN, SCAN_TIME_COLUMN, REPLICATION_TOTAL_DATA_COLUMN, REPLICATION_UNIQUE_DATA_COLUMN, REPLICATION_TIME_COLUMN };
		return cols;
	}

	/**
	 * Columns 4 to 7 go under the scan heading and 8 to 11 under the replication heading; name,
	 * barcode, data type, start time and status stay ungrouped.
	 */
	private void setupColumnGroups() {
		GroupableTableColumnModel cm = (GroupableTableColumnModel) m_table.getColumnModel();

		ColumnGroup scanStatisticsGroup = new ColumnGroup(new FSHeaderCellRenderer(), ViewStr.SIRPolicyTapeHistoryTabPanel_Scan_Statistics);
		scanStatisticsGroup.add(cm.getColumn(SCAN_TOTAL_DATA_COLUMN));
		scanStatisticsGroup.add(cm.getColumn(SCAN_UNIQUE_DATA_COLUMN));
		scanStatisticsGroup.add(cm.getColumn(SCAN_DEDUPLICATION_RATIO_COLUMN));
		scanStatisticsGroup.add(cm.getColumn(SCAN_TIME_COLUMN));
		cm.addColumnGroup(scanStatisticsGroup);

		ColumnGroup replicationStatisticsGroup = new ColumnGroup(new FSHeaderCellRenderer(), ViewStr.SIRPolicyTapeHistoryTabPanel_Replication_Statistics);
		replicationStatisticsGroup.add(cm.getColumn(REPLICATION_TOTAL_DATA_COLUMN));
		replicationStatisticsGroup.add(cm.getColumn(REPLICATION_UNIQUE_DATA_COLUMN));
		replicationStatisticsGroup.add(cm.getColumn(REPLICATION_DEDUPLICATION_RATIO_COLUMN));
		replicationStatisticsGroup.add(cm.getColumn(REPLICATION_TIME_COLUMN));
		cm.addColumnGroup(replicationStatisticsGroup);
	}

	@Override
	public void load(DefaultMutableTreeNode m_treeNode) {
		// The parameter shadows the field, so it is copied into this.m_treeNode explicitly. The
		// cast to GuiSIRPolicy throws ClassCastException for any other node type. m_guisb must be
		// set here because reloadData reads it. When create has not run, m_model is null and no
		// refresh or sort happens.
		super.load(m_treeNode);
		this.m_treeNode = m_treeNode;
		this.m_guisb = ((GuiSIRPolicy) m_treeNode).m_guisb;
		if (m_model != null) {
			loadAndAdjustRowCount(m_table, m_model, 1, 0);
			m_sortedModel.setSortingStatus(START_TIME_COLUMN, -1);
		}
	}

	class SIRPolicyHistoryModel extends FSAbstractTableModel {

		/**
		 * The scan and replication groups reuse the same four labels; only the group headings from
		 * setupColumnGroups tell them apart.
		 */
		String[] columnName = { ViewStr.Scanner_tape_name_label,
				ViewStr.Scanner_tape_barcode_label,
				ViewStr.Scanner_data_type_label,
				ViewStr.SIRPolicyTapeHistoryTabPanel_Job_started_time,
				ViewStr.SIRPolicyTapeHistoryTabPanel_Total_data,
				ViewStr.SIRPolicyTapeHistoryTabPanel_Unique_data,
				ViewStr.SIRPolicyTapeHistoryTabPanel_dedupe_ratio,
				ViewStr.SIRPolicyTapeHistoryTabPanel_Time,
				ViewStr.SIRPolicyTapeHistoryTabPanel_Total_data,
				ViewStr.SIRPolicyTapeHistoryTabPanel_Unique_data,
				ViewStr.SIRPolicyTapeHistoryTabPanel_dedupe_ratio,
				ViewStr.SIRPolicyTapeHistoryTabPanel_Time,
				ViewStr.SIRPolicyTapeHistoryTabPanel_Status };

		Vector<Object[]> content = new Vector<Object[]>();

		Object[] detail = null;

		/**
		 * Starts from a fresh empty vector instead of clearing the old one, so a null history
		 * leaves zero rows.
		 */
		public synchronized void reload() {
			content = new Vector<Object[]>();

			PolicyTapeHistory policyTapeHistoryList = reloadData();
			if (policyTapeHistoryList != null) {

				// newest entries first
				int size = policyTapeHistoryList.getTapeStatList().size();
				// Walks the list backwards: with size 3 the rows are added from entries 2, 1, 0,
				// so the newest entry is first.
				for (int i = size - 1; i >= 0; i--) {
					TapeStat tapeStat = policyTapeHistoryList.getTapeStatList().get(i);
					detail = new Object[getColumnCount()];

					detail[TAPE_NAME_COLUMN] = tapeStat.getTapeName();
					detail[BARCODE_COLUMN] = tapeStat.getTapeBarcode();
					detail[DATA_TYPE_COLUMN] = tapeStat.getDataType();
					// The start time is scaled by 1000 before display, for example 1000 becomes
					// 1,000,000; the L suffix keeps the product in long arithmetic.
					detail[START_TIME_COLUMN] = com.rennonix.ipsan.console.xmlnode.GuiSIRPolicyUtil.getDateDisplay(tapeStat.getScanStartTime() * 1000L);

					// Sizes are stored as locale-formatted strings, for example 1234567 shows as
					// 1,234,567 under a US locale.
					detail[SCAN_TOTAL_DATA_COLUMN] = NumberFormat.getInstance().format(tapeStat.getScannedData());
					detail[SCAN_UNIQUE_DATA_COLUMN] = NumberFormat.getInstance().format(tapeStat.getUniqueData());
					detail[SCAN_DEDUPLICATION_RATIO_COLUMN] = com.rennonix.ipsan.console.xmlnode.GuiSIRPolicyUtil.getDeduplicationRatio(tapeStat.getScannedData(), tapeStat.getUniqueData());
					detail[SCAN_TIME_COLUMN] = com.rennonix.ipsan.console.xmlnode.GuiSIRPolicyUtil.getTimerValue(tapeStat.getDeduplicationRunTime());

					// The replicated total shows a nonzero value only when the policy exists and
					// has replication enabled. The unique-replicated, ratio and time columns are
					// filled from tapeStat either way, and the ratio uses getDataReplicated, not
					// this display value.
					VTSPolicy vtsPolicy = ((GuiSIRPolicy) m_treeNode).getVTSPolicy();
					long dataReplicated = 0;
					if (vtsPolicy != null && vtsPolicy.replicationEnabled != 0) {
						dataReplicated = tapeStat.getDataReplicatedForDisplay();
					}
					detail[REPLICATION_TOTAL_DATA_COLUMN] = NumberFormat.getInstance().format(dataReplicated);
					detail[REPLICATION_UNIQUE_DATA_COLUMN] = NumberFormat.getInstance().format(tapeStat.getUniqueDataReplicated());
					detail[REPLICATION_DEDUPLICATION_RATIO_COLUMN] = com.rennonix.ipsan.console.xmlnode.GuiSIRPolicyUtil.getDeduplicationRatio(tapeStat.getDataReplicated(), tapeStat.getUniqueDataReplicated());
					detail[REPLICATION_TIME_COLUMN] = com.rennonix.ipsan.console.xmlnode.GuiSIRPolicyUtil.getTimerValue(tapeStat.getReplicationRunTime());
					detail[STATUS_COLUMN] = tapeStat.getStatus();

					content.addElement(detail);
				}
			}
		}

		private PolicyTapeHistory reloadData() {
			GetHistoricalProcessInfoArgs processArgs = new GetHistoricalProcessInfoArgs();
			// The request is keyed by the node's policy id and the SAN host's handle; m_guisb must
			// already have been set by load.
			processArgs.policyID = ((GuiSIRPolicy) m_treeNode).getId();
			SANHost sanHost = (SANHost) m_guisb.getSANHost();
			processArgs.handle = sanHost.getHandle();

			return GuiSIRPolicyUtil.getPolicyTapeHistory(sanHost, processArgs);
		}

		public String getColumnName(int col) {
			return columnName[col];
		}

		public int getColumnCount() {
			return columnName.length;
		}

		public int getRowCount() {
			if (content == null) {
				return 0;
			}

			return content.size();
		}

		/**
		 * row is a model index; the sorter maps view rows to it.
		 */
		public Object getValueAt(int row, int col) {
			return content.elementAt(row)[col];
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}

		/**
		 * The class is read from the value in row 0, so this depends on at least one row being
		 * present; the NumberFormat columns report String.
		 */
		@SuppressWarnings("unchecked")
		public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}

	}

	public String getBackgroundIconName() {
		return null;
	}

	/**
	 * The table already sits in its own FSJScrollPane, so the panel reports that it does not use
	 * an external scrollbar.
	 */
	@Override
	public boolean useExternalScrollbar() {
		return false;
	}

}

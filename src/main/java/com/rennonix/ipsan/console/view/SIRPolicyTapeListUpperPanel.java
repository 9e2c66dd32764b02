/*
 * Shows the virtual tapes of one SIR policy in a sortable, virtually paged table with grouped
 * column headers. load resolves the tree node's bridge, builds the model once and starts a
 * background thread that fetches the full list of tape IDs. Scrolling then asks the model for the
 * visible rows, and a LoadTableThread fetches tape details and history for one window of IDs and
 * writes the finished rows into the model's cache. The ID array, the window base, the loading and
 * refresh flags and the placeholder text are shared by the event thread and these workers.
 * Selection is kept as tape IDs and is mapped back to row indices after each window load.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.iface.IConsoleDataNode;
import com.rennonix.ipsan.console.iface.ISearchNode;
import com.rennonix.ipsan.console.util.FSTableSorter;
import com.rennonix.ipsan.console.util.FSVidsWrap;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.view.vtape.TapeSearchCriteria;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSDateTimeTableCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.groupableheader.ColumnGroup;
import com.rennonix.ipsan.console.widget.groupableheader.GroupableTableColumnModel;
import com.rennonix.ipsan.console.widget.groupableheader.GroupableTableHeader;
import com.rennonix.ipsan.console.xmlnode.FSPopupMenu;
import com.rennonix.ipsan.console.xmlnode.GuiBVTape;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicy;
import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicyTape;
import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicyUtil;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.PolicyTapeHistory;
import com.rennonix.ipsan.console.xmlnode.PopupMenuItem;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.TapeStat;
import com.rennonix.ipsan.rpc.GetHistoricalProcessInfoArgs;
import com.rennonix.ipsan.rpc.RVirtualTape;
import com.rennonix.ipsan.rpc.TLEGetFilteredVTapesLWArgs;
import com.rennonix.ipsan.rpc.TLEGetVTapesArgs;
import com.rennonix.ipsan.rpc.TLEGetVTapesRes;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class SIRPolicyTapeListUpperPanel extends SplitUpperDataViewPanel implements TableModelListener {
	/**
	 * Unsorted model holding the cached window of rows; null until makeTableModel runs, and set
	 * back to null when a different tree node is loaded or on reset.
	 */
	SIRPolicyTapesModel m_model = null;

	/**
	 * Sorting wrapper installed as the table model; calling reload on it drives window loading.
	 */
	FSTableSorter m_sortedModel = null;

	private DefaultMutableTreeNode m_treeNode = null;

	private GuiSANBridge m_guisb = null;

	/**
	 * Text shown in column 0 for rows not yet loaded; load sets it to the retrieve text, and it
	 * switches to the unavailable text when the ID list cannot be fetched.
	 */
	private String m_strRetrieving = "";

	/**
	 * Current window-loading worker; each new request interrupts and replaces it.
	 */
	private LoadTableThread m_loadThread = null;

	/**
	 * Worker fetching the ID list; interrupted and replaced on each load.
	 */
	private Thread m_loadIDThread = null;

	/**
	 * Tape IDs for every row, indexed by row number; its length sets the model's row count.
	 */
	private int[] m_vids = null;

	/**
	 * True while IDs or a window are being fetched; while it is set, getRowCount keeps reporting
	 * the previous count.
	 */
	private boolean m_loadingData = false;

	/**
	 * Set after a new ID list arrives so the next range check reloads even if the window already
	 * covers the visible rows; cleared after a successful detail load.
	 */
	private boolean m_needRefresh = false;

	/**
	 * Last scroll bar value handled; starts at -1 so the first adjustment triggers a reload.
	 */
	private int m_adjustmentValue = -1;

	/**
	 * These column indices must match the order of names in makeTableModel and the slots filled by
	 * generateRowEntry.
	 */
	private static final int DATA_WRITTEN_COLUMN = 4;

	private static final int DATA_NEW_COLUMN = 5;

	private static final int DATA_IN_SIR_COLUMN = 6;

	private static final int DATA_UNIQUE_COLUMN = 7;

	private static final int DEDUPLICATION_RATIO_COLUMN = 8;

	private static final int LAST_DEDUPLICATED_COLUMN = 9;

	private static final int LAST_REPLICATED_COLUMN = 10;

	/**
	 * Holds the next deduplication time, the twelfth column.
	 */
	private static final int LAST_RUN_COLUMN = 11;

	public SIRPolicyTapeListUpperPanel() {
	}

	public SIRPolicyTapeListUpperPanel(SplitViewPanel svp) {
		super(svp);
	}

	@Override
	public void create() {
		super.create();

		m_table.setColumnModel(new GroupableTableColumnModel());
		m_table.setTableHeader(new GroupableTableHeader((GroupableTableColumnModel) m_table.getColumnModel()));
		m_table.setPreferredScrollableViewportSize(new Dimension(300, 400));

		m_adapter = new UpperPanelAdapter();
		m_table.addMouseListener(m_adapter);
		m_scrollPane.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
			@Override
			public void adjustmentValueChanged(final AdjustmentEvent ae) {
				// Skips events that arrive before a model exists, and repeated events for the same
				// position.
				if ((m_model != null) && (m_adjustmentValue != ae.getValue())) {
					m_adjustmentValue = ae.getValue();
					m_sortedModel.reload();
				}
			}
		});
	}

	/**
	 * Groups columns 4 through 8 under the data details header and columns 9 and 10 under the last
	 * run header, leaving column 11 ungrouped. It needs the columns that makeTableModel creates.
	 */
	private void setupColumnGroups() {
		final GroupableTableColumnModel cm = (GroupableTableColumnModel) m_table.getColumnModel();
		ColumnGroup dataDetailsGroup = new ColumnGroup(new FSHeaderCellRenderer(),
				ViewStr.SIRPolicyUpperPanel_Data_details);
		dataDetailsGroup.add(cm.getColumn(DATA_WRITTEN_COLUMN));
		dataDetailsGroup.add(cm.getColumn(DATA_NEW_COLUMN));
		dataDetailsGroup.add(cm.getColumn(DATA_IN_SIR_COLUMN));
		dataDetailsGroup.add(cm.getColumn(DATA_UNIQUE_COLUMN));
		dataDetailsGroup.add(cm.getColumn(DEDUPLICATION_RATIO_COLUMN));

		cm.addColumnGroup(dataDetailsGroup);

		ColumnGroup lastRunGroup = new ColumnGroup(new FSHeaderCellRenderer(), ViewStr.SIRPolicyUpperPanel_Last_run);
		lastRunGroup.add(cm.getColumn(LAST_DEDUPLICATED_COLUMN));
		lastRunGroup.add(cm.getColumn(LAST_REPLICATED_COLUMN));

		cm.addColumnGroup(lastRunGroup);
	}

	@Override
	public void load(DefaultMutableTreeNode treeNode) {
		super.load(treeNode);

		// A different tree node invalidates the cached rows, so the model is dropped and rebuilt
		// below.
		if ((m_treeNode != null) && !m_treeNode.equals(treeNode)) {
			m_model = null;
			m_sortedModel = null;
		}

		m_treeNode = treeNode;
		m_guisb = GuiUtil.getGuiSANBridge(treeNode);
		m_strRetrieving = ViewStr.SIRPolicy_Value_Retrieve;
		m_table.setRowSelectionAllowed(true);

		if (m_model == null) {
			makeTableModel();
		}

		if (m_model != null) {
			// Only one ID fetch runs at a time; the previous one is interrupted before a new one
			// starts.
			if (m_loadIDThread != null) {
				m_loadIDThread.interrupt();
				m_loadIDThread = null;
			}

			m_loadIDThread = new Thread(new Runnable() {
				@Override
				public void run() {
					// Once the ID list arrives, reloading the sorted model fetches details for the
					// rows now in view.
					if (loadIDList()) {
						m_sortedModel.reload();
					}
				}
			});
			// Names the thread after the server label, or No Server when the node has no bridge.
			m_loadIDThread.setName((m_guisb != null ? m_guisb.getLabel() : "No Server") + ": "
					+ this.getClass().getSimpleName());
			m_loadIDThread.start();
		}
		// Runs after makeTableModel so the grouped column indices exist.
		setupColumnGroups();
	}

	@Override
	public Vector<GuiNode> getSelectedNodes() {
		Vector<GuiNode> items = new Vector<GuiNode>();
		int rows[] = m_table.getSelectedRows();
		for (int i = 0; i < rows.length; i++) {
			items.add((GuiNode) m_model.getValueAt(rows[i], m_model.getTotalColumnCount()));
		}

		return items;
	}

	@Override
	public Vector<?> getSelectedObjectIDs() {
		Vector<Integer> selected = new Vector<Integer>();
		int rows[] = m_table.getSelectedRows();
		for (int i = 0; i < rows.length; i++) {
			selected.add(Integer.valueOf(m_vids[rows[i]]));
		}

		return selected;
	}

	/**
	 * Copies the inherited selected ID list into a plain int array, keeping its order.
	 */
	private int[] getSelectedIDs() {
		int[] ids = new int[m_selectedObjectIDs.size()];
		for (int i = 0; i < m_selectedObjectIDs.size(); i++) {
			ids[i] = ((Integer) m_selectedObjectIDs.elementAt(i)).intValue();
		}

		return ids;
	}

	@Override
	public void reset() {
		super.reset();
		m_model = null;
		m_sortedModel = null;
	}

	/**
	 * Builds the model, wraps it in the sorter, installs renderers and registers this panel for
	 * change events. Capacity and the four data amount columns are right-justified, the ratio is
	 * bold, and columns 9 to 11 use a year/month/day time renderer.
	 */
	protected void makeTableModel() {
		String[] columnName = { ViewStr.SIRPolicyUpperPanel_Tape_name, ViewStr.SIRPolicyUpperPanel_Barcode,
				ViewStr.SIRPolicyUpperPanel_VIT_status, ViewStr.SIRPolicyUpperPanel_Native_capacity,
				ViewStr.SIRPolicyUpperPanel_Data_written, ViewStr.SIRPolicyUpperPanel_Unprocessed_data,
				ViewStr.SIRPolicyUpperPanel_Data_stored_to_SIR, ViewStr.SIRPolicyUpperPanel_Unique_data,
				ViewStr.SIRPolicyUpperPanel_Deduplication_ratio, ViewStr.SIRPolicyUpperPanel_LastDeduplicated,
				ViewStr.SIRPolicyUpperPanel_LastReplicated, ViewStr.SIRPolicyUpperPanel_NextDeduplication };

		FSContentCellRenderer cellRenderer = new FSContentCellRenderer(true, true, columnName.length);
		cellRenderer.setColumnAlignment(getRightJustifiedColumnList(), SwingConstants.RIGHT);

		FSContentCellRenderer ratioCellRenderer = new FSContentCellRenderer();
		ratioCellRenderer.font = new Font(ratioCellRenderer.font.getName(), Font.BOLD, ratioCellRenderer.font.getSize());

		FSDateTimeTableCellRenderer dateTimeCellRenderer = new FSDateTimeTableCellRenderer("yy/MM/dd HH:mm:ss");

		FSHeaderCellRenderer headerRenderer = new FSHeaderCellRenderer(columnName.length);
		headerRenderer.setColumnAlignment(getRightJustifiedColumnList(), SwingConstants.RIGHT);

		m_model = new SIRPolicyTapesModel(columnName);

		m_sortedModel = new FSTableSorter(m_model);
		m_sortedModel.setTableHeader(m_table.getTableHeader());
		m_sortedModel.getTableHeader().setDefaultRenderer(headerRenderer);

		// A table still using FSDummyTableUI gets a BasicTableUI before the real model is
		// installed.
		if (m_table.getUI() instanceof FSDummyTableUI) {
			m_table.setUI(new BasicTableUI());
		}
		m_table.setModel(m_sortedModel);

		TableColumnModel tcm = m_table.getColumnModel();
		// Default renderers go on every column first; the three overrides below must come after
		// this loop or it would replace them.
		for (int i = 0; i < m_model.getColumnCount(); i++) {
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}

		m_table.getColumnModel().getColumn(DEDUPLICATION_RATIO_COLUMN).setCellRenderer(ratioCellRenderer);
		m_table.getColumnModel().getColumn(LAST_DEDUPLICATED_COLUMN).setCellRenderer(dateTimeCellRenderer);
		m_table.getColumnModel().getColumn(LAST_REPLICATED_COLUMN).setCellRenderer(dateTimeCellRenderer);
		m_table.getColumnModel().getColumn(LAST_RUN_COLUMN).setCellRenderer(dateTimeCellRenderer);

		m_sortedModel.addTableModelListener(this);
	}

	/**
	 * Column 3 is native capacity; the others are the data amount columns.
	 */
	private int[] getRightJustifiedColumnList() {
		int cols[] = { 3, DATA_WRITTEN_COLUMN, DATA_NEW_COLUMN, DATA_IN_SIR_COLUMN, DATA_UNIQUE_COLUMN };
		return cols;
	}

	/**
	 * Runs on the ID worker. It makes up to three attempts, sleeping 100, 200 and 300 ms after the
	 * first, second and third failure; an interrupt during a sleep is flagged again so the loop
	 * condition stops it.
	 */
	protected boolean loadIDList() {
		final int MAX_RETRY = 3;
		int retry = 0;
		boolean success = false;
		m_loadingData = true;
		while (!Thread.interrupted() && (retry < MAX_RETRY)) {
			success = loadPolicyTapeIDList();
			if (success) {
				break;
			} else {
				try {
					retry++;
					Thread.sleep(100 * retry);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}

		// Reads and clears the interrupt flag; an interrupt seen here reports failure without
		// changing the placeholder text.
		if (Thread.interrupted()) {
			return false;
		}

		// After three failures, unloaded rows show the unavailable text instead of the retrieve
		// text.
		if (!success) {
			m_strRetrieving = ViewStr.Unavailable_text;
		}

		return success;
	}

	/**
	 * Uses the filtered RPC when the node is a search node with criteria, otherwise the policy's
	 * full tape list. On completion it stores the IDs, flags a forced refresh and returns true.
	 */
	private boolean loadPolicyTapeIDList() {
		TapeSearchCriteria searchCriteria = (m_treeNode instanceof ISearchNode)
				? (TapeSearchCriteria) ((ISearchNode) m_treeNode).getSearchCriteria() : null;
		int[] newIds = new int[0];
		if ((searchCriteria != null) && searchCriteria.hasSearchStuff()) {
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_treeNode);
			SANHost sanHost = guisb.getHost();
			TLEGetFilteredVTapesLWArgs args = new TLEGetFilteredVTapesLWArgs(sanHost.getHandle(), 4, 0,
					searchCriteria.getStringPairs(), new int[0]);
			newIds = GuiSIRPolicyUtil.getSIRPolicyTapeVidsRPC(m_treeNode, args);
		} else {
			newIds = GuiSIRPolicyUtil.getSIRPolicyTapeVidsRPC(m_treeNode);
		}

		setIDs(newIds, (GuiNode) m_treeNode);
		m_needRefresh = true;
		return true;
	}

	/**
	 * Replaces the ID array and the row count together, and publishes the match count for a search
	 * node.
	 */
	private void setIDs(int[] ids, GuiNode treeNode) {
		m_vids = ids;
		m_model.setRowCount(ids.length);
		if (treeNode instanceof ISearchNode) {
			((ISearchNode) treeNode).setSearchItemCount(ids.length);
		}
	}

	/**
	 * Runs on LoadTableThread. It fetches the tapes for one window of IDs in a single RPC, then
	 * makes one history RPC per tape, and writes each finished row into the cache at its position
	 * within the window, so idsRange can be no longer than the cached window.
	 */
	private boolean loadHeavyPolicyTapeInfo(int[] idsRange) {
		GuiSIRPolicy guisp = (GuiSIRPolicy) m_treeNode;
		final GuiSANBridge guisb = guisp.m_guisb;
		final SANHost sanHost = (SANHost) m_guisb.getSANHost();

		TLEGetVTapesArgs args = new TLEGetVTapesArgs(sanHost.getHandle(), idsRange);

		TLEGetVTapesRes res = null;
		try {
			res = sanHost.getRPCServer().RPCTLEGetVTapes_1(args);
		} catch (Exception e) {
			Thread.currentThread().interrupt();
			return false;
		}

		// A nonzero rc or a null tape array counts as failure and leaves the cache unchanged.
		if ((res != null) && (res.rc == 0) && (res.tape != null)) {
			RVirtualTape[] policyTapes = res.tape;
			for (int i = 0; i < policyTapes.length; i++) {
				PolicyTapeHistory tapeHistory = getPolicyHistoryForTape(policyTapes[i].id);

				TapeStat tapeStat = new TapeStat();

				// A tape without history rows, or whose history could not be fetched (null), keeps
				// an empty TapeStat.
				if (tapeHistory != null && tapeHistory.getTapeStatList().size() > 0) {
					// Only the first entry of the history list supplies the last-run times.
					tapeStat = tapeHistory.getTapeStatList().get(0);
				}

				GuiSIRPolicyTape gspt = new GuiSIRPolicyTape(guisp, policyTapes[i], tapeStat);
				Object[] detail = generateRowEntry(gspt);
				m_model.setRowAt(i, detail);
			}

			// Cleared only on success, so a pending refresh survives a failed load.
			m_needRefresh = false;
			return true;
		}

		return false;
	}

	/**
	 * Queries history for one tape under this policy's ID through the node's SAN host; the tree
	 * node must be a GuiSIRPolicy.
	 */
	private PolicyTapeHistory getPolicyHistoryForTape(int tapeID) {
		GetHistoricalProcessInfoArgs processArgs = new GetHistoricalProcessInfoArgs();
		processArgs.policyID = ((GuiSIRPolicy) m_treeNode).getId();
		processArgs.tapeID = tapeID;

		SANHost sanHost = (SANHost) m_guisb.getSANHost();
		processArgs.handle = sanHost.getHandle();
		return GuiSIRPolicyUtil.getPolicyTapeHistory(sanHost, processArgs);
	}

	/**
	 * Builds one row: twelve display values followed by the node in the extra last slot.
	 */
	private Object[] generateRowEntry(GuiSIRPolicyTape gspt) {
		Object[] detail = new Object[m_model.getTotalColumnCount() + 1];
		RVirtualTape tape = gspt.getTape();
		TapeStat tapeStat = gspt.getTapeStats();

		detail[0] = tape.name;
		detail[1] = tape.barcode;
		detail[2] = GuiSIRPolicyUtil.getVITInfoString(tape.rth.bRdeIsVIT, tape.rth.bRdeIsPureVIT);
		detail[3] = GuiSIRPolicyUtil.formatNumberForDisplay(tape.tp.maxTapeCapacityMB);
		detail[4] = GuiSIRPolicyUtil.formatNumberForDisplay(
				GuiSIRPolicyUtil.convertFromBytes(tape.rth.ullActualDataOnTapeB, "MB"));
		// Unprocessed data is written minus deduplicated, each converted to MB first; 800 MB
		// written with 600 MB deduplicated shows 200.
		detail[5] = GuiSIRPolicyUtil
				.formatNumberForDisplay(GuiSIRPolicyUtil.convertFromBytes(tape.rth.ullActualDataOnTapeB, "MB")
						- GuiSIRPolicyUtil.convertFromBytes(tape.rth.ullRdeDedupedDataB, "MB"));
		detail[6] = GuiSIRPolicyUtil
				.formatNumberForDisplay(GuiSIRPolicyUtil.convertFromBytes(tape.rth.ullRdeDedupedDataB, "MB"));
		detail[7] = GuiSIRPolicyUtil
				.formatNumberForDisplay(GuiSIRPolicyUtil.convertFromBytes(tape.rth.ullRdeUniqueDataB, "MB"));
		detail[8] = GuiSIRPolicyUtil.getDeduplicationRatio(tape.rth.ullRdeDedupedDataB, tape.rth.ullRdeUniqueDataB);
		// Server times are in seconds and are multiplied by 1000 to give milliseconds.
		detail[9] = GuiSIRPolicyUtil.getDateDisplay(tapeStat.getScanStartTime() * 1000L);
		detail[10] = GuiSIRPolicyUtil.getDateDisplay(tapeStat.getReplicationStartTime() * 1000L);
		// The next run comes from the policy, not the tape, so every row shows the same value; an
		// unparsable string gives 0.
		long nextRunLong = GuiSIRPolicyUtil.getIntFromString(((GuiSIRPolicy) m_treeNode).getNextRun(), 0);
		detail[11] = GuiSIRPolicyUtil.getDateDisplay(nextRunLong * 1000L);

		detail[detail.length - 1] = gspt;
		return detail;
	}

	/**
	 * Walks all IDs in row order and collects each run of consecutive rows whose IDs are in the
	 * selected ID list as a [first, last] pair. For IDs 7, 8, 9, 4 with 7, 8 and 4 selected, the
	 * result is [0, 1] and [3, 3].
	 */
	protected Vector<int[]> getSelectedRowRanges() {
		Vector<int[]> vec = new Vector<int[]>();
		int[] range = null;

		for (int i = 0; i < m_vids.length; i++) {
			if (m_selectedObjectIDs.contains(m_vids[i])) {
				if (range == null) {
					range = new int[] { i, i };
				} else if (range[1] + 1 == i) {
					range[1] = i;
				}
			} else {
				if (range != null) {
					vec.add(range);
					range = null;
				}
			}
		}

		// Closes a run that reaches the last row.
		if (range != null) {
			vec.add(range);
			range = null;
		}
		return vec;
	}

	/**
	 * Table model that caches only a window of m_windowSize rows in m_content; row r maps to entry
	 * r minus m_curWindowBase, and rows outside the window return placeholders.
	 */
	class SIRPolicyTapesModel extends FSAbstractTableModel {
		/**
		 * Overlap kept between windows: window starts are multiples of m_windowSize minus this
		 * value.
		 */
		private static final int MIN_WINDOWSIZE = 30;

		/**
		 * Row index of m_content's first entry. Starting five windows below zero means no row maps
		 * into the cache, and the first visible range lies past the window's end, so it triggers a
		 * load. Volatile because the load thread writes it and the event thread reads it.
		 */
		private volatile int m_curWindowBase = -5 * m_windowSize;

		/**
		 * Base of the window being fetched; updateCurWindowBase applies it only after its rows are
		 * stored.
		 */
		private int m_newCurWindowBase = m_curWindowBase;

		protected String[] m_colName = null;

		protected Vector<Object[]> m_content = new Vector<Object[]>();

		protected int m_rowCount = 0;

		/**
		 * Count before the last setRowCount, reported while loading.
		 */
		protected int m_prevRowCount = 0;

		public SIRPolicyTapesModel(String[] colName) {
			m_colName = colName;

			// Fills the window with placeholder rows so setRowAt can replace entries by index.
			m_content = new Vector<Object[]>(m_windowSize);
			for (int i = 0; i < m_windowSize; i++) {
				Object[] objs = generateDummyEntry();
				m_content.add(objs);
			}
		}

		/**
		 * Placeholder row with the current placeholder text in column 0 and an empty node in the
		 * hidden slot.
		 */
		private Object[] generateDummyEntry() {
			Object[] detail = new Object[this.getTotalColumnCount() + 1];
			GuiSIRPolicyTape policyTape = new GuiSIRPolicyTape();

			detail[0] = m_strRetrieving;
			detail[detail.length - 1] = policyTape;
			return detail;
		}

		@Override
		public void reload() {
			Point range = getViewPortRange();
			// With no visible row it clears the selection and ends the loading state instead of
			// fetching.
			if (range != null) {
				loadTableRangeIfNeeded(range.x, range.y);
			} else {
				m_table.clearSelection();
				m_loadingData = false;
			}
			m_table.revalidate();
			m_table.repaint();
		}

		/**
		 * Returns the first and last visible row as x and y, or null if no row is visible.
		 */
		final protected Point getViewPortRange() {
			// Samples the rows at x 50 on the top and bottom edges of the view rectangle.
			Rectangle rect = m_scrollPane.getViewport().getViewRect();
			int lower = m_table.rowAtPoint(new Point(50, rect.y));
			int upper = m_table.rowAtPoint(new Point(50, rect.y + rect.height));

			if (lower < 0) {
				return null;
			}

			// When the bottom edge falls past the last row and fewer than 100 rows remain below
			// the top one, the range runs to the last row; otherwise upper stays -1 and the check
			// below returns null.
			if ((upper < 0) && ((m_rowCount - lower) < 100)) {
				upper = m_rowCount - 1;
			}

			if (upper > (m_rowCount - 1)) {
				upper = m_rowCount - 1;
			}

			if (upper < lower) {
				return null;
			}

			return new Point(lower, upper);
		}

		/**
		 * Starts a window load when the visible range runs past either end of the cached window or
		 * a refresh is pending; otherwise it only ends the loading state. The window start rounds
		 * low down to a multiple of the window size minus 30, and the end is clipped to the last
		 * row. With a window size of 130, low 250 gives start 200 and end 329.
		 */
		protected void loadTableRangeIfNeeded(int low, int hi) {
			int min = 0;
			int max = 0;

			if (((hi >= (m_curWindowBase + m_windowSize)) && (hi < m_rowCount))
					|| ((low < m_curWindowBase) && (low >= 0)) || m_needRefresh) {
				min = (low / (m_windowSize - MIN_WINDOWSIZE)) * (m_windowSize - MIN_WINDOWSIZE);
				min = (min < 0) ? 0 : min;
				max = min + m_windowSize - 1;
				max = (max >= m_rowCount) ? m_rowCount - 1 : max;

				int idRange[] = new int[max - min + 1];
				// Nothing is fetched when there are no IDs or the range is empty.
				if ((m_vids == null) || (m_vids.length == 0) || (idRange.length == 0)) {
					return;
				}

				System.arraycopy(m_vids, min, idRange, 0, max - min + 1);
				// Records the new base now, but it is applied only after the load thread stores
				// the rows.
				m_newCurWindowBase = min;
				// A newer request replaces any running load; the interrupted thread exits at its
				// next check.
				if (m_loadThread != null) {
					m_loadThread.interrupt();
					m_loadThread = null;
				}

				m_loadThread = new LoadTableThread(idRange, low);
				m_loadThread.start();
			} else {
				m_loadingData = false;
				return;
			}
		}

		public void updateCurWindowBase() {
			m_curWindowBase = m_newCurWindowBase;
		}

		@Override
		public int getRowCount() {
			// Keeps the table size stable during a reload by reporting the previous count.
			if (m_loadingData && (m_prevRowCount != 0)) {
				return m_prevRowCount;
			} else {
				return m_rowCount;
			}
		}

		public void setRowCount(int rowCount) {
			m_prevRowCount = m_rowCount;
			m_rowCount = rowCount;
		}

		@Override
		public String getColumnName(int col) {
			return m_colName[col];
		}

		@Override
		public int getColumnCount() {
			return m_colName.length;
		}

		/**
		 * Same value as getColumnCount; also the index of the hidden node slot in each row.
		 */
		public int getTotalColumnCount() {
			return m_colName.length;
		}

		@Override
		public boolean isCellEditable(int row, int col) {
			return false;
		}

		@Override
		public Object getValueAt(int row, int col) {
			// The row must be within the reported count and inside the cached window; otherwise
			// column 0 shows the placeholder text and the other columns are empty.
			if ((row < getRowCount()) && ((row - m_curWindowBase) < m_content.size())
					&& ((row - m_curWindowBase) >= 0)) {
				return m_content.get(row - m_curWindowBase)[col];
			} else {
				return (col == 0) ? m_strRetrieving : null;
			}
		}

		/**
		 * Indexes the cache directly, so row is a position within the window, not a table row.
		 */
		public Object[] getRowAt(int row) {
			return m_content.get(row);
		}

		public void setRowAt(int row, Object[] obj) {
			m_content.set(row, obj);
		}

		public Object getGuiNode4Row(int row) {
			return getValueAt(row, getTotalColumnCount());
		}

		/**
		 * With exactly one selected row, that row's node is used; otherwise the node of the
		 * window's first row is used.
		 */
		public Object getReferenceGuiNode() {
			if (m_table.getSelectedRows().length == 1) {
				return this.getGuiNode4Row(m_table.getSelectedRow());
			} else {
				return this.getGuiNode4Row(m_curWindowBase);
			}
		}

		/**
		 * Linear search of the ID array; returns -1 when the ID is absent or no IDs are loaded.
		 */
		public int findRow4Vid(int vid) {
			if (m_vids == null) {
				return -1;
			}
			for (int k = 0; k < m_vids.length; k++) {
				if (m_vids[k] == vid) {
					return k;
				}
			}
			return -1;
		}

		@Override
		public String getIconNameAt(int row, int col, boolean isSelected, boolean hasFocus) {
			if (col == 0) {
				return ((GuiSIRPolicyTape) this.getValueAt(row, getTotalColumnCount())).getIconName();
			}

			return null;
		}

		@Override
		public ImageIcon getIconAt(int row, int col, boolean isSelected, boolean hasFocus) {
			if (col != 0) {
				return null;
			}

			GuiSIRPolicyTape node = (GuiSIRPolicyTape) this.getValueAt(row, getTotalColumnCount());
			// Rows without a node in the hidden slot get no icon.
			if (node == null) {
				return null;
			}

			ImageIcon icon = null;
			icon = Util.mergeImages(Gallery.getImageIcon(node.getIconName()),
					Gallery.getImageIcon(node.getTRMaskIconName()), 1, node);
			icon = Util.mergeImages(icon, Gallery.getImageIcon(node.getBRMaskIconName()), 3, node);
			icon = Util.mergeImages(icon, Gallery.getImageIcon(node.getTLMaskIconName()), 2, node);
			icon = Util.mergeImages(icon, Gallery.getImageIcon(node.getBLMaskIconName()), 4, node);
			return icon;
		}
	}

	/**
	 * Loads one window of rows off the event thread. It waits the inherited load delay, gives up
	 * if interrupted or if the top visible row has moved away from lower, and retries a failed
	 * load up to three times. It then reapplies the stored selection by ID and notifies the split
	 * view.
	 */
	class LoadTableThread extends Thread {
		/**
		 * IDs for this window only; this field shadows the panel's full ID array.
		 */
		int[] m_vids = null;

		/**
		 * Top visible row when the request was made, compared before each attempt.
		 */
		int m_lower = 0;

		public LoadTableThread(int[] vids, int lower) {
			m_vids = vids;
			m_lower = lower;
		}

		@Override
		public void run() {
			final int MAX_RETRY = 3;
			int retry = 0;
			boolean loaded = false;

			try {
				// The delay lets quick scrolls replace this request before any RPC runs.
				Thread.sleep(m_loadDelayMS);
			} catch (InterruptedException e) {
				// Flags the interrupt again so the first loop check exits.
				interrupt();
			} catch (Exception e) {
			}

			while (!loaded && (retry < MAX_RETRY)) {
				// Thread.interrupted reads and clears this thread's flag, since run executes on
				// it.
				if (this.interrupted()) {
					m_loadingData = false;
					return;
				}

				Point range = m_model.getViewPortRange();
				// The view has moved, so a newer request will load the right window.
				if ((range != null) && (range.x != m_lower)) {
					m_loadingData = false;
					return;
				}

				loaded = loadHeavyPolicyTapeInfo(m_vids);
				if (loaded) {
					// The rows were stored into the cache first; switching the base now makes
					// getValueAt map rows onto them.
					m_model.updateCurWindowBase();
					break;
				} else {
					try {
						retry++;
						Thread.sleep(100 * retry);
					} catch (InterruptedException e) {
						m_loadingData = false;
						interrupt();
						return;
					}
				}
			}

			if (this.interrupted()) {
				m_loadingData = false;
				return;
			}

			Vector<int[]> selRangesVec = null;
			// Row indices change after a window load, so the selection is rebuilt from the
			// selected IDs.
			if (m_selectedObjectIDs != null) {
				selRangesVec = getSelectedRowRanges();
			}

			if ((selRangesVec != null) && (selRangesVec.size() > 0)) {
				for (int i = 0; i < selRangesVec.size(); i++) {
					int range[] = selRangesVec.elementAt(i);
					if (i == 0) {
						m_table.setRowSelectionInterval(range[0], range[1]);
					} else {
						m_table.addRowSelectionInterval(range[0], range[1]);
					}
				}
			} else {
				m_table.clearSelection();
			}

			// Lets the split view refresh for the reapplied selection.
			if (m_splitView != null) {
				m_splitView.listSelectionChanged();
			}

			m_loadingData = false;
			m_table.revalidate();
			m_table.repaint();
		}
	}

	/**
	 * Mouse handling for a context menu: on a popup trigger it selects the row under the cursor,
	 * finds the reference node, empties the previous menu and shows it.
	 */
	class UpperPanelAdapter extends MouseAdapter {
		/**
		 * Menu items installed last, read by cleanPupup.
		 */
		Object[] items;

		/**
		 * Node registered as action listener on those items.
		 */
		IConsoleDataNode lastGuiNode;

		@Override
		public void mousePressed(MouseEvent e) {
			checkPopup(e);
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			checkPopup(e);
		}

		/**
		 * Gates all popup handling in checkPopup.
		 */
		private boolean showPopup() {
			return false;
		}

		private void checkPopup(MouseEvent e) {
			if (!showPopup()) {
				return;
			}

			if (e.isPopupTrigger()) {
				int row = m_table.rowAtPoint(e.getPoint());
				// Right-clicking an unselected row selects just that row; a click on a selected
				// row keeps a multi-selection.
				if ((row >= 0) && !m_table.isRowSelected(row)) {
					m_table.setRowSelectionInterval(row, row);
				}
				Object obj = m_model.getReferenceGuiNode();
				if (obj instanceof IConsoleDataNode) {
					IConsoleDataNode icdn = (IConsoleDataNode) obj;
					cleanPupup();

					SwingUtilities.updateComponentTreeUI(m_popupMenu);
					m_popupMenu.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		}

		/**
		 * Detaches lastGuiNode from each visible item before emptying the menu, so old nodes do
		 * not receive later actions; FSPopupMenu items are skipped.
		 */
		private void cleanPupup() {
			if ((lastGuiNode == null) || (items == null)) {
				return;
			}

			for (int i = 0; i < items.length; i++) {
				if (items[i] instanceof FSPopupMenu) {
					continue;
				}

				PopupMenuItem item = ((PopupMenuItem) items[i]);
				if (item.isVisible()) {
					if (item.getText() == null) {
						if (m_popupMenu != null) {
							m_popupMenu.addSeparator();
						}
					} else {
						item.removeActionListener(lastGuiNode);
						if (item.getMenu() != null) {
						}
					}
				}
			}
			if (m_popupMenu != null) {
				m_popupMenu.removeAll();
			}
		}

		/**
		 * Fills the menu for a node. A multi-selection uses the multi-select item list, with a
		 * GuiBVTape's folder as listener; otherwise the node's own list is used. Submenus go under
		 * their parent menu or at the top level, and items with null text become separators.
		 */
		private void installPopup4Node(IConsoleDataNode guiNode, FSVidsWrap vidsWrap) {
			if (guiNode == null) {
				return;
			}

			IConsoleDataNode guiNodeListener = null;
			if (vidsWrap.getSelectedCount() > 1) {
				items = guiNode.getMSPopupMenuItemList(vidsWrap);
				guiNodeListener = (guiNode instanceof GuiBVTape) ? ((GuiBVTape) guiNode).getFolder() : guiNode;
			} else {
				if (guiNode != null) {
					items = guiNode.getPopupMenuItemList();
					guiNodeListener = guiNode;
				}
			}

			if (items == null) {
				return;
			}

			for (int i = 0; i < items.length; i++) {
				if (items[i] instanceof FSPopupMenu) {
					FSPopupMenu pm = (FSPopupMenu) items[i];
					if (pm.getParentMenu() == null) {
						m_popupMenu.add((JMenuItem) items[i]);
					} else {
						pm.getParentMenu().add((JMenuItem) items[i]);
					}
				} else {
					PopupMenuItem item = (PopupMenuItem) items[i];
					if (item.isVisible()) {
						if (item.getText() == null) {
							m_popupMenu.addSeparator();
						} else {
							/**
							 * Removes previously registered GuiNodes.
							 */
							ActionListener[] al = item.getActionListeners();
							for (int n = 0; n < al.length; n++) {
								if (al[n] instanceof IConsoleDataNode) {
									item.removeActionListener(al[n]);
								}
							}
							// Each item then holds exactly one node listener, which is remembered
							// for cleanPupup.
							item.addActionListener(guiNodeListener);
							lastGuiNode = guiNodeListener;
							// Items that have a menu are added to it; all others go to the top
							// level.
							if (item.getMenu() != null) {
								item.getMenu().add(item);
							} else {
								m_popupMenu.add(item);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Receives change events from the sorted model registered in makeTableModel.
	 */
	@Override
	public void tableChanged(final TableModelEvent event) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
}

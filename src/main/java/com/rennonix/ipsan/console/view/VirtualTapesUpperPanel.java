/*
 * Shows the virtual tapes of a selected tree node as a table whose rows are filled lazily on
 * background threads. load starts a thread that fetches the full list of tape IDs, filtered by the
 * node's search criteria when it has any, and sizes the model from it. Each scroll or reload then
 * asks the model for the visible row range. When that range falls outside the cached window, a
 * LoadTableThread fetches full tape records for one window of IDs and rebuilds those rows. These
 * threads and the model share m_vids, m_loadingData and m_needRefresh, and a mouse adapter builds
 * per-tape or multi-selection popup menus.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.iface.IConsoleDataNode;
import com.rennonix.ipsan.console.iface.ISearchNode;
import com.rennonix.ipsan.console.util.FSVidsWrap;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.view.vtape.TapeSearchCriteria;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.xmlnode.FSPopupMenu;
import com.rennonix.ipsan.console.xmlnode.GuiBVTape;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaResources;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiTapeLibraryEmulation;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeDrive;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibrary;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapes;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualVault;
import com.rennonix.ipsan.console.xmlnode.PopupMenuItem;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.TLEGetFilteredVTapesLWArgs;
import com.rennonix.ipsan.rpc.TLEGetVTapesArgs;
import com.rennonix.ipsan.rpc.TLEGetVTapesRes;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.BVirtualTapes;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class VirtualTapesUpperPanel extends SplitUpperDataViewPanel {
	
	/**
	 * Passed as callFrom to generateRowEntry to pick the wording of the location column.
	 */
	private static final int CALLFROMTLE = 0;
	private static final int CALLFROMLIB = 1;
	private static final int CALLFROMVAU = 2;
	
	/**
	 * Static, so it applies to every panel; it is read by filterImportingTapes on the next ID
	 * load.
	 */
	private static boolean showImportingTapes = false;
	
	private VirtualTapesModel m_model = null;
	private DefaultMutableTreeNode m_treeNode = null;
	private GuiSANBridge m_guisb = null;
	/**
	 * Column 0 text for rows whose records are not cached yet; after every ID-load attempt fails
	 * it becomes the unavailable text.
	 */
	private String m_strRetrieving = "";

	/**
	 * Only the latest load thread of each kind is kept; starting a new one interrupts the one held
	 * here.
	 */
	private LoadTableThread m_loadThread = null;
	private Thread m_loadIDThread = null;
	/**
	 * Tape IDs in table row order: table row i shows the tape with ID m_vids[i].
	 */
	private int[] m_vids = null;
	/**
	 * While true, getRowCount keeps reporting the previous row count so the table does not jump
	 * during a reload.
	 */
	private boolean m_loadingData = false;

	/**
	 * Forces loadTableRangeIfNeeded to fetch even when the visible rows are inside the cached
	 * window. It is set after a new ID list arrives and cleared after a successful window load.
	 */
	private boolean m_needRefresh = false;

	/**
	 * Last scroll bar value seen; reloads run only when the value actually changes.
	 */
	private int m_adjustmentValue = -1;

	/**
	 * Replica nodes use the three-column layout, with the tape object at row index 3 instead of 4.
	 */
	private boolean m_isReplica = false;

	public VirtualTapesUpperPanel() {
		super();
	}

	public VirtualTapesUpperPanel(SplitViewPanel svp) {
		super(svp);
	}

	/**
	 * Create object&view
	 * 
	 */

	public void create() {
		super.create();
		m_table.setPreferredScrollableViewportSize(new Dimension(300, 400));
		m_adapter = new UpperPanelAdapter();
		m_table.addMouseListener(m_adapter);

		// Scrolling brings new rows into view, so the model is asked to fetch the window that
		// covers them.
		m_scrollPane.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent ae) {
				// skip if model is null
				if (m_model == null)
					return;
				if (m_adjustmentValue != ae.getValue()) {
					m_adjustmentValue = ae.getValue();
					m_model.reload();
				}
			}
		});
	}

	/**
	 * Load data
	 * 
	 */
	public void load(DefaultMutableTreeNode treeNode) {
		super.load(m_treeNode);
		m_treeNode = treeNode;
		((GuiNode) treeNode).setView(this);
		m_guisb = GuiUtil.getGuiSANBridge(treeNode);

		// Reset on every load so placeholder rows read "retrieving" again after an earlier
		// failure.
		m_strRetrieving = ViewStr.VirtualDev_Value_Retrieve;

		if ((treeNode instanceof GuiVirtualTapeLibrary) || (treeNode instanceof GuiTapeLibraryEmulation)) {
			m_table.setRowSelectionAllowed(false);
		}
		
		// Set before makeTableModel, which picks the column set from this flag.
		if(treeNode instanceof GuiReplicaResources)
		{
			m_isReplica = true;
		}
		else
		{
			m_isReplica = false;
		}

		if (m_model == null) {
			makeTableModel();
		}
		if (m_model != null) {
			// Interrupting the previous ID loader keeps a slower earlier load from overwriting
			// this node's list.
			if (m_loadIDThread != null) {
				m_loadIDThread.interrupt();
				m_loadIDThread = null;
			}
			m_loadIDThread = new Thread(new Runnable() {
				public void run() {
					// The count label and window load run only when the ID list arrived; an
					// interrupted or failed load leaves the table untouched.
					if (loadIDList()) {
						if (m_splitView != null && m_splitView instanceof SearchSplitViewPanel) {
							((SearchSplitViewPanel) m_splitView).updateSearchCountLabel();
						}
						m_model.reload();
					}

				}
			});
			m_loadIDThread.setName((m_guisb != null ? m_guisb.getLabel() : "No Server") + ": "
					+ getClass().getSimpleName());
			m_loadIDThread.start();
		}
	}

	/**
	 * Get selected nodes
	 * 
	 * 
	 */
	public Vector<GuiNode> getSelectedNodes() {
		Vector<GuiNode> items = new Vector<GuiNode>();
		int[] rows = m_table.getSelectedRows();
		for (int i = 0; i < rows.length; i++) {
			// The column just past the named columns holds the GuiBVTape for the row.
			items.add((GuiNode) m_model.getValueAt(rows[i], m_model.getTotalColumnCount()));
		}
		return items;
	}

	/**
	 * Get selected IDs
	 * 
	 * 
	 */
	public Vector<?> getSelectedObjectIDs() {
		Vector<Integer> selected = new Vector<Integer>();
		int[] rows = m_table.getSelectedRows();
		for (int i = 0; i < rows.length; i++) {
			// Selected rows can exceed the ID array while a reload still reports the previous row
			// count, so those rows are skipped.
			if (rows[i] < m_vids.length && rows[i] >= 0) {
				selected.add(Integer.valueOf(m_vids[rows[i]]));
			}
		}
		return selected;
	}

	private int[] getSelectedIDs() {
		// Converts the selection kept by the base panel into an int array for the popup's
		// FSVidsWrap; each element must be an Integer.
		int[] ids = new int[m_selectedObjectIDs.size()];
		for (int i = 0; i < m_selectedObjectIDs.size(); i++) {
			ids[i] = ((Integer) m_selectedObjectIDs.elementAt(i)).intValue();
		}
		return ids;
	}

	/**
	 * Reset
	 * 
	 */
	public void reset() {
		super.reset();
		// Dropping the model makes the next load build a fresh one whose columns match the new
		// node.
		m_model = null;
	}

	/**
	 * Make table model
	 * 
	 * 
	 */
	protected void makeTableModel() {
		// The replica layout has no barcode, so the size column moves from index 2 to 1; the
		// right-alignment keys below follow that.
		String[] columnName = { ViewStr.Column_Name, ViewStr.Column_Barcode, ViewStr.Column_SizeMB, ViewStr.Column_Location };
		String[] columnName_replica = { ViewStr.Column_Name, ViewStr.Column_SizeMB, ViewStr.Column_Location };
		if(m_isReplica)
		{
			FSContentCellRenderer cellRenderer = new FSContentCellRenderer(true, true, columnName_replica.length);
			cellRenderer.setColumnAlignment("1", JLabel.RIGHT);
			FSHeaderCellRenderer headerRenderer = new FSHeaderCellRenderer(columnName_replica.length);
			headerRenderer.setColumnAlignment("1", JLabel.RIGHT);
			m_model = new VirtualTapesModel(columnName_replica);
			// The placeholder UI is swapped for a working Swing table UI before the real model is
			// attached.
			if (m_table.getUI() instanceof FSDummyTableUI) {
				m_table.setUI(new BasicTableUI());
			}
			m_table.setModel(m_model);

			TableColumnModel tcm = m_table.getColumnModel();
			for (int i = 0; i < m_model.getColumnCount(); i++) {
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}
			tcm.getColumn(0).setPreferredWidth(200);
		}
		else
		{
			FSContentCellRenderer cellRenderer = new FSContentCellRenderer(true, true, columnName.length);
			cellRenderer.setColumnAlignment("2", JLabel.RIGHT);
			FSHeaderCellRenderer headerRenderer = new FSHeaderCellRenderer(columnName.length);
			headerRenderer.setColumnAlignment("2", JLabel.RIGHT);
			m_model = new VirtualTapesModel(columnName);
			if (m_table.getUI() instanceof FSDummyTableUI) {
				m_table.setUI(new BasicTableUI());
			}
			m_table.setModel(m_model);

			TableColumnModel tcm = m_table.getColumnModel();
			for (int i = 0; i < m_model.getColumnCount(); i++) {
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}
			tcm.getColumn(0).setPreferredWidth(200);
		}
	}

	/**
	 * Load ID list
	 * 
	 * 
	 */
	protected boolean loadIDList() {
		// Up to three attempts, pausing 100, 200 and then 300 ms after successive failures.
		final int MAX_RETRY = 3;
		int retry = 0;
		boolean success = false;
		
		// Set before fetching so getRowCount keeps the old count until the window load finishes.
		m_loadingData = true;
		
		// Drive logical numbers must be assigned first, because generateRowEntry reads them to
		// label tapes in drives.
		setDrivesLogicalNums(m_treeNode);

		while (!m_loadIDThread.interrupted() && (retry < MAX_RETRY)) {
			
			success = loadTapeIDList();

			if (success) {
				break;
			} else {
				try {
					retry++;
					Thread.sleep(100 * retry);
				} catch (InterruptedException ie) {
					// Restores the interrupt flag so the loop condition stops further retries.
					Thread.currentThread().interrupt();
				}
			}
		}

		if (m_loadIDThread.interrupted()) {
			return false;
		} else if (!success) {
			m_strRetrieving = ViewStr.Unavailable_text;
		}
		
		return success;
	}

	private boolean loadTapeIDList() {

		// Only search nodes supply criteria; other nodes fetch the unfiltered list.
		TapeSearchCriteria searchCriteria = (m_treeNode instanceof ISearchNode) ? (TapeSearchCriteria) ((ISearchNode) m_treeNode)
				.getSearchCriteria()
				: null;

		int[] newVids = null;

		if ((searchCriteria != null) && searchCriteria.hasSearchStuff()) {
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_treeNode);
			SANHost sanHost = guisb.getHost();
			
			// A location code and library ID set the search scope: 2 with the parent library's ID
			// for a tapes folder, 1 for the vault, 3 for replica resources. Any other node returns
			// false, which counts as a failed attempt.
			int location = 2;
			int vLibID = 0;
			if (m_treeNode instanceof GuiVirtualTapes) {
				location = 2;
				vLibID = ((GuiVirtualTapeLibrary) m_treeNode.getParent()).xvtl.getID();
			} else if (m_treeNode instanceof GuiVirtualVault) {
				location = 1;
				vLibID = 0;
			} else if (m_treeNode instanceof GuiReplicaResources) {
				location = 3;
				vLibID = 0;
			} else
				return false;

			TLEGetFilteredVTapesLWArgs args = new TLEGetFilteredVTapesLWArgs(sanHost.getHandle(), location, vLibID, searchCriteria.getStringPairs(), new int[] {});
			newVids = GuiUtil.getVirtualTapeVidsRPC(m_treeNode, args);
		} else {
			newVids = GuiUtil.getVirtualTapeVidsRPC(m_treeNode);
		}

		// Filtering happens before setIDs so the row count and search count exclude dropped tapes.
		newVids = filterImportingTapes(newVids);

		setIDs(newVids, (GuiNode) m_treeNode);

		// The cached window belongs to the old ID list, so the next range check must refetch it.
		m_needRefresh = true;
		return true;
	}

	private void setIDs(int[] ids, GuiNode treeNode) {
		m_vids = ids;
		// The ID array is replaced before the row count changes, so rows up to the new count have
		// IDs.
		m_model.setRowCount(ids.length);
		if (treeNode instanceof ISearchNode) {
			((ISearchNode) treeNode).setSearchItemCount(ids.length);
		}
	}

	/**
	 * Load heavy tape info
	 * 
	 * @param vidsRange
	 *            ID range
	 * @return true if success
	 */
	private boolean loadHeavyTapeInfo(int[] vidsRange) {

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_treeNode);
		SANHost sanHost = guisb.getHost();
		// The media type map is passed to each tape record's load below.
		Hashtable mediaTypeMap = guisb.loadMediaTypeMap();
		TLEGetVTapesArgs args = new TLEGetVTapesArgs(sanHost.getHandle(), vidsRange);
		TLEGetVTapesRes res = null;
		try {
			res = sanHost.getRPCServer().RPCTLEGetVTapes_1(args);
		} catch (Exception e) {
			// Stops this table loader from retrying after a failed RPC.
			Thread.currentThread().interrupt();
			return false;
		}

		// Result i is written into cached window row i, the row requested as vidsRange[i].
		if ((res != null) && (res.rc == 0) && (res.tape != null)) {
			for (int i = 0; i < res.tape.length; i++) {
				Object[] row = m_model.getRowAt(i);
				if (row != null) {
					Object detail4 = null;
					if(m_isReplica)
					{
						// Placeholder and built rows keep the GuiBVTape at index 3 (replica) or 4;
						// rows without one are skipped.
						detail4 = (row.length > 3) ? row[3] : null;
					}
					else
					{
						detail4 = (row.length > 4) ? row[4] : null;
					}
					if (detail4 != null) {
						GuiBVTape guibvt = ((GuiBVTape) detail4);
						guibvt.setFolder((GuiNode) m_treeNode);
						BVirtualTape bvt = guibvt.bvt();
						bvt.load(res.tape[i], mediaTypeMap);
						// The vault view is the default; tapes folders and libraries both count as
						// library views.
						int callFrom = CALLFROMVAU;
						if(m_treeNode instanceof GuiVirtualTapes)
						{
							callFrom = CALLFROMLIB;
						}
						else if(m_treeNode instanceof GuiVirtualTapeLibrary)
						{
							callFrom = CALLFROMLIB;
						}
						else if(m_treeNode instanceof GuiTapeLibraryEmulation)
						{
							callFrom = CALLFROMTLE;
						}
						
						Object[] detail = generateRowEntry(guibvt, callFrom);
						m_model.setRowAt(i, detail);
					}
				}
			}
			// Cleared only after the whole window was rebuilt, so a failed load is retried on the
			// next reload.
			m_needRefresh = false;
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Generate rowEntry
	 * 
	 * @param guibvt
	 *            GUI Virtual Tape
	 * @return detail Object array
	 */
	private Object[] generateRowEntry(GuiBVTape guibvt, int callFrom) {

		// Replica rows hold name, size, an empty location and the tape object.
		if(m_isReplica)
		{
			Object[] detail = new Object[m_model.getTotalColumnCount() + 1];

			BVirtualTape bvt = guibvt.bvt();
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_treeNode);
			DecimalFormat df = (DecimalFormat) java.text.DecimalFormat.getInstance();

			detail[0] = bvt.getName();
			// A record that did not load gets only its name and tape object, leaving the other
			// cells empty.
			if (!guibvt.bvt().isLoaded()) {
				detail[3] = guibvt;
				return detail;
			}
			detail[1] = df.format(bvt.getSize());

			detail[2] = "" ;
			
			detail[3] = guibvt;

			return detail;
		}
		else
		{
			Object[] detail = new Object[m_model.getTotalColumnCount() + 1];

			BVirtualTape bvt = guibvt.bvt();
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_treeNode);
			DecimalFormat df = (DecimalFormat) java.text.DecimalFormat.getInstance();

			detail[0] = bvt.getName();
			String barcode = bvt.getBarcode();
			if (barcode != null) {
				detail[1] = barcode;
			} else {
				detail[1] = ViewStr.Value_NA;
			}
			if (!guibvt.bvt().isLoaded()) {
				detail[4] = guibvt;
				return detail;
			}

			detail[2] = df.format(bvt.getSize());

			// Location
			if (bvt.isInVirtualVault() && (callFrom != CALLFROMLIB)) {
				detail[3] = ViewStr.Row_InVault;
			} else if (bvt.isInSlot()) { // Slot
				int slot = bvt.getTLEStatus().getSlot();
				if(callFrom == CALLFROMTLE) // TLE
				{
					// Example: library VID 7, slot 3 gives Row_LibraryVID + "7 [" + Row_InSlot +
					// "3]".
					detail[3] = ViewStr.Row_LibraryVID + bvt.getTLEStatus().getLocationVID() + " ["
						+ ViewStr.Row_InSlot + slot + "]";
				}
				else
				{
					detail[3] = ViewStr.Row_InSlot + slot;
				}
			} else if (bvt.isInTapeDrive()) {
				// Without a bridge the drive cannot be looked up, so only the generic drive text
				// is shown.
				if (guisb == null) {
					detail[3] = ViewStr.Row_InDrive;
				} else {
					int locVID = bvt.getTLEStatus().getLocationVID();
					int libVID = bvt.getTLEStatus().getParentLibVID();
					XVirtualDev xvtd = guisb.xsb.getVirtualDev(locVID);
					int logicalNo = xvtd.getTapeDriveLogicalNo();
					// The drive node's grandparent decides the wording: under the emulation node
					// the drive is standalone, otherwise it belongs to a library.
					GuiNode gparent = (GuiNode) ((GuiVirtualTapeDrive) xvtd.getUserObject()).getParent().getParent();
					if (gparent instanceof GuiTapeLibraryEmulation) {
						detail[3] = ViewStr.Row_StandaloneDrive + xvtd.getID();
					} else {
						if(callFrom == CALLFROMTLE) // from TLE
						{
							detail[3] = ViewStr.Row_LibraryVID + libVID + " [" + ViewStr.Row_InDrive + logicalNo + "]";
						}
						else
						{
							detail[3] = ViewStr.Row_InDrive + logicalNo;
						}
					}
				}
			} else {
				// A tape in neither the vault, a slot nor a drive gets an empty location.
				detail[3] = "";
			}
			detail[4] = guibvt;
			return detail;
		}
	}

	/**
	 * Library and tapes-folder views number the drives of that library, the emulation view numbers
	 * every drive on the server, and other nodes change nothing.
	 */
	private void setDrivesLogicalNums(DefaultMutableTreeNode treeNode) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_treeNode);
		if (treeNode instanceof GuiVirtualTapes) {
			GuiVirtualTapeLibrary guivtl = (GuiVirtualTapeLibrary) ((GuiVirtualTapes) treeNode).getParent();
			GuiUtil.setDrivesInLibLogicalNum(guivtl);
		} else if (treeNode instanceof GuiVirtualTapeLibrary) {
			GuiUtil.setDrivesInLibLogicalNum((GuiVirtualTapeLibrary) treeNode);
		} else if (treeNode instanceof GuiTapeLibraryEmulation) {
			GuiUtil.setAllDrivesLogicalNum(guisb);
		}
	}

	/**
	 * Scans IDs in row order and merges consecutive selected rows into [first, last] pairs.
	 * Example: selected rows 2, 3, 4 and 7 give [2,4] and [7,7].
	 */
	protected Vector<int[]> getSelectedRowRanges() {

		Vector<int[]> vec = new Vector<int[]>();
		int[] range = null;
		for (int i = 0; i < m_vids.length; i++) {
			if (m_selectedObjectIDs.contains(m_vids[i])) {
				if (range == null) {
					range = new int[] { i, i };
				} else if ((range[1] + 1) == i) {
					range[1] = i;
				}
			} else if (range != null) {
				vec.add(range);
				range = null;
			}
		}

		// Closes a range that runs through the last row.
		if (range != null) {
			vec.add(range);
			range = null;
		}

		return vec;
	}

	public void scroll2Vid(int vid) {
		int row = m_model.findRow4Vid(vid);
		if (row < 0) {
			return;
		}
		// The target rectangle starts at row height times row; selecting the row afterwards keeps
		// the stored selection IDs in step.
		m_table.scrollRectToVisible(new Rectangle(0, m_table.getRowHeight() * row, 100, m_table.getRowHeight()));
		m_table.setRowSelectionInterval(row, row);
		m_selectedObjectIDs = getSelectedObjectIDs(); // just in case
	}

	/**
	 * The selected tapes' IDs, each with the selection bit set (FSVidItem), as the callers of
	 * GuiNode.getView read them.
	 */
	public FSVidsWrap getVidsWrap() {
		// Built from the current table selection, not the stored selection IDs.
		Vector<?> ids = getSelectedObjectIDs();
		int[] vids = new int[ids.size()];
		for (int i = 0; i < vids.length; i++)
			vids[i] = 0x40000000 | ((Integer) ids.elementAt(i)).intValue();
		return new FSVidsWrap(vids, vids.length);
	}

	public Object getSelectedValue() {
		return m_model.getGuiNode4Row(m_table.getSelectedRow());
	}

	/**
	 * Only search views filter. IDs of zero or below are treated as importing: hidden, [5,-8,9]
	 * becomes [5,9] with a one-tape note; shown, it becomes [5,8,9], and the input array is also
	 * changed in place.
	 */
	public int[] filterImportingTapes(int[] vids) {
		if ((m_splitView != null) && (vids != null) && (m_splitView instanceof SearchSplitViewPanel)) {
			int[] newVids = null;

			if (!showImportingTapes) {
				Vector<Integer> vidVec = new Vector<Integer>();
				for (int vid : vids) {
					// show non import tapes
					if (vid > 0) {
						vidVec.add(vid);
					}
				}

				int importing = vids.length - vidVec.size();
				((SearchSplitViewPanel) m_splitView).setPostSearchStr(importing > 0 ? (" (excluding " + importing + " importing tapes)") : "");

				newVids = new int[vidVec.size()];
				for (int i = 0; i < newVids.length; i++)
					newVids[i] = vidVec.elementAt(i);
			} else {
				newVids = new int[vids.length];
				for (int i = 0; i < vids.length; i++) {
					if (vids[i] < 0)
						vids[i] = Math.abs(vids[i]);
					newVids[i] = vids[i];
				}

				((SearchSplitViewPanel) m_splitView).setPostSearchStr("");
			}

			return newVids;
		}

		// Outside a search view the list comes back unchanged, negative IDs included.
		return vids;
	}

	public static void showImportingTapes(boolean show) {
		showImportingTapes = show;
	}

	/**********************************************************************************
	 * 
	 * Table model class
	 * 
	 ***********************************************************************************/
	class VirtualTapesModel extends FSAbstractTableModel {
		/**
		 * Consecutive window starts are m_windowSize minus this many rows apart, so neighbouring
		 * windows overlap by this much.
		 */
		private static final int MIN_WINDOWSIZE = 30;
		private volatile int m_curWindowBase = -5 * m_windowSize; // don't
																	// supress
																	// load
		private int m_newCurWindowBase = m_curWindowBase;
		protected String[] m_colName = null;
		/**
		 * One window of rows; table row r lives at index r - m_curWindowBase.
		 */
		protected Vector<Object[]> m_content = new Vector<Object[]>();
		protected int m_rowCount = 0;
		protected int m_prevRowCount = 0;

		public VirtualTapesModel(String[] colName) {
			super();
			m_colName = colName;

			// Filled with placeholder rows so reads and getRowAt work before any load.
			m_content = new Vector<Object[]>(m_windowSize); // Initial capacity
															// set
			for (int i = 0; i < m_windowSize; i++) {
				Object[] objs = generateDummyEntry();
				m_content.add(objs);
			}
		}

		private Object[] generateDummyEntry() {
			Object[] detail = new Object[getTotalColumnCount() + 1];
			GuiBVTape guibvt = new GuiBVTape();

			// Placeholder rows show the retrieving text and carry a blank tape object at the tape
			// index.
			detail[0] = m_strRetrieving;
			if(m_isReplica)
			{
				detail[3] = guibvt;
			}
			else
			{
				detail[4] = guibvt;
			}
			return detail;
		}

		public void reload() {
			Point range = getViewPortRange();

			if (range != null) {
				loadTableRangeIfNeeded(range.x, range.y);
			}
			else {
				// With no visible rows there is nothing to fetch, so the selection is cleared and
				// loading ends.
				m_table.clearSelection();
				m_loadingData = false;
			}

			m_table.revalidate();
			m_table.repaint();

		}

		protected final Point getViewPortRange() {

			// make sure last row can always been shown

			Rectangle rect = m_scrollPane.getViewport().getViewRect();
			// Rows are sampled at x 50 on the top and bottom edges of the viewport.
			int lower = m_table.rowAtPoint(new Point(50, rect.y));
			int upper = m_table.rowAtPoint(new Point(50, rect.y + rect.height));

			if (lower < 0) {
				return null;
			}

			// A bottom edge below the last row is extended to the last row only when under 100
			// rows remain. Example: 40 rows, top 20 gives 20..39; with 500 rows, upper stays -1
			// and the range is null.
			if ((upper < 0) && ((m_rowCount - lower) < 100)) {
				upper = m_rowCount - 1;
			}

			if (upper > m_rowCount - 1) {
				upper = m_rowCount - 1;
			}
			
			if (upper < lower) {
				return null;
			}

			return new Point(lower, upper);
		}

		protected void loadTableRangeIfNeeded(int low, int hi) {
			// Fetches when the bottom passes the cached window, when the top is above it, or when
			// a refresh is pending. Example with a 100-row window: low 150 gives step 70, start
			// 140, end 239, clipped to the last row.
			if (hi >= (m_curWindowBase + m_windowSize) && (hi < m_rowCount) || (low < m_curWindowBase && low >= 0) || m_needRefresh) {

				// Align the window start so consecutive windows overlap by
				// MIN_WINDOWSIZE rows.
				int min = (low / (m_windowSize - MIN_WINDOWSIZE)) * (m_windowSize - MIN_WINDOWSIZE);
				min = min < 0 ? 0 : min;
				int max = min + m_windowSize - 1;
				max = max >= m_rowCount ? m_rowCount - 1 : max;

				int[] idRange = new int[max - min + 1];

				// An empty ID list or range returns without starting a thread.
				if ((m_vids == null) || (m_vids.length == 0) || (idRange.length == 0)) {
					return;
				}

				System.arraycopy(m_vids, min, idRange, 0, max - min + 1);
				// applied by updateCurWindowBase once the load completes
				m_newCurWindowBase = min;

				// Only the newest window request runs; an older one is interrupted.
				if (m_loadThread != null) {
					m_loadThread.interrupt();
					m_loadThread = null;
				}
				m_loadThread = new LoadTableThread(idRange, low);
				m_loadThread.setName((m_guisb != null ? m_guisb.getLabel() : "No Server") + ": " + getClass().getSimpleName());
				m_loadThread.start();
			} else {
				// The visible rows are already cached, so no load is in progress.
				m_loadingData = false;
			}
		}

		public void updateCurWindowBase() {
			// Called by the load thread after its rows are written into m_content.
			m_curWindowBase = m_newCurWindowBase;
		}

		public int getRowCount() {
			if (m_loadingData && m_prevRowCount != 0) {
				return m_prevRowCount;
			}
			return m_rowCount;
		}

		public void setRowCount(int rowCount) {
			m_prevRowCount = m_rowCount;
			m_rowCount = rowCount;
		}

		public String getColumnName(int col) {
			return m_colName[col];
		}

		/**
		 * The last named column, the location, is shown only for tapes-folder nodes; row arrays
		 * still hold every named column.
		 */
		public int getColumnCount() {

			if (!(m_treeNode instanceof GuiVirtualTapes)) {
				return m_colName.length - 1;
			}

			return m_colName.length;
		}

		public int getTotalColumnCount() {

			return m_colName.length;
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}

		public Object getValueAt(int row, int col) {
			// Rows outside the cached window read as the placeholder text in column 0 and null
			// elsewhere.
			if (row < getRowCount() && row - m_curWindowBase < m_content.size() && row - m_curWindowBase >= 0) {
				return m_content.get(row - m_curWindowBase)[col];
			}
			return (col == 0) ? m_strRetrieving
					: null;
		}

		public Object[] getRowAt(int row) {
			// Indexes the cached window, not table rows.
			return m_content.get(row);
		}

		public void setRowAt(int row, Object[] obj) {
			m_content.set(row, obj);
		}

		public Object getGuiNode4Row(int row) {
			return getValueAt(row, getTotalColumnCount());
		}

		public Object getReferenceGuiNode() {
			if (m_table.getSelectedRows().length == 1) {
				return getGuiNode4Row(m_table.getSelectedRow());
			}
			// With zero or several rows selected, the first cached row serves as the popup's
			// reference node.
			return getGuiNode4Row(m_curWindowBase);
		}

		public int findRow4Vid(int vid) {
			if (m_vids == null)
				return -1;
			for (int k = 0; k < m_vids.length; k++) {
				if (m_vids[k] == vid) {
					return k;
				}
			}
			return -1;
		}

		public String getIconNameAt(int row, int col, boolean isSelected, boolean hasFocus) {
			if (col == 0) {
				return ((GuiBVTape) getValueAt(row, getTotalColumnCount())).getIconName();
			}
			return null;
		}

		/**
		 * The tape icon is overlaid with four corner mask icons in turn.
		 */
		public ImageIcon getIconAt(int row, int col, boolean isSelected, boolean hasFocus) {
			if (col != 0) {
				return null;
			}

			GuiBVTape node = (GuiBVTape) getValueAt(row, getTotalColumnCount());

			// Rows outside the cached window have no tape object and get no icon.
			if (node == null)
				return null;

			ImageIcon icon = null;

			icon = Util.mergeImages(Gallery.getImageIcon(node.getIconName()),
					Gallery.getImageIcon(node.getTRMaskIconName()), 1, node);
			icon = Util.mergeImages(icon, Gallery.getImageIcon(node.getBRMaskIconName()), 3, node);
			icon = Util.mergeImages(icon, Gallery.getImageIcon(node.getTLMaskIconName()), 2, node);
			icon = Util.mergeImages(icon, Gallery.getImageIcon(node.getBLMaskIconName()), 4, node);
			return icon;
		}
	}

	/**********************************************************************************
	 * 
	 * Table loading thread class
	 * 
	 ***********************************************************************************/
	class LoadTableThread extends Thread {
		/**
		 * Holds only this window's IDs, not the panel's full list.
		 */
		int[] m_vids = null;
		/**
		 * Top visible row when the load was requested; a different top later marks the load as
		 * stale.
		 */
		int m_lower = 0;

		public LoadTableThread(int[] vids, int lower) {
			m_vids = vids;
			m_lower = lower;
		}

		public void run() {

			final int MAX_RETRY = 3;
			int retry = 0;
			boolean loaded = false;

			try {
				// The delay lets rapid scrolling interrupt this thread before any RPC is sent.
				Thread.sleep(m_loadDelayMS);
			} catch (InterruptedException e) {
				// Restores the flag so the loop below returns before fetching.
				interrupt();
			} catch (Exception e) {
			}

			while (!loaded && (retry < MAX_RETRY)) {
				if (LoadTableThread.this.interrupted()) {
					m_loadingData = false;
					return; // don't retry
				}

				Point range = m_model.getViewPortRange();
				// The viewport moved since this load was requested; a newer thread covers the new
				// range.
				if ((range != null) && (range.x != m_lower)) { // this is not
																// the desired
																// range to show
					m_loadingData = false;
					return;
				}

				loaded = loadHeavyTapeInfo(m_vids);
				if (loaded) {
					m_model.updateCurWindowBase();
				} else {
					try {
						retry++;
						Thread.sleep(100 * retry);
					} catch (InterruptedException ie) {
						m_loadingData = false;
						interrupt();
						return;
					}
				}
			}

			if (LoadTableThread.this.interrupted()) {
				m_loadingData = false;
				return; // don't retry
			}

			// Rows may have moved in the new list, so the selection is rebuilt as row ranges from
			// the stored IDs.
			Vector<int[]> selRangesVec = null;
			if (m_selectedObjectIDs != null) {
				selRangesVec = getSelectedRowRanges();
			}

			if ((selRangesVec != null) && (selRangesVec.size() > 0)) {
				for (int i = 0; i < selRangesVec.size(); i++) {
					int[] range = selRangesVec.elementAt(i);
					// Ranges outside the current row count are ignored.
					if ((range[0] >= 0) && (range[0] < m_table.getRowCount()) && (range[1] >= 0) && (range[1] < m_table.getRowCount())) {
						if (i == 0) {
							m_table.setRowSelectionInterval(range[0], range[1]);
						} else {
							m_table.addRowSelectionInterval(range[0], range[1]);
						}
					}
				}
			} else {
				m_table.clearSelection();
			}

			if (m_splitView != null) {
				m_splitView.listSelectionChanged();
			}

			((GuiNode) m_treeNode).tapeLoadObservable.notifyObservers();

			// Cleared last so getRowCount switches to the new count just before the repaint.
			m_loadingData = false;
			m_table.revalidate();
			m_table.repaint();

		}
	}

	/**
	 * Shows tape values on press and builds the popup menu on the platform's popup trigger.
	 */
	class UpperPanelAdapter extends MouseAdapter {
		/**
		 * Items and listener of the last installed menu, kept so cleanPupup can detach that
		 * listener.
		 */
		Object[] items;
		IConsoleDataNode lastGuiNode;

		public void mousePressed(MouseEvent e) {

			// When value display is on and exactly one row is selected, that tape's values are
			// shown.
			if (BVirtualTapes.getShowValues()) {
				int[] selectedRows = m_table.getSelectedRows();
				Object[] objarr = new Object[selectedRows.length];

				if (objarr.length == 1) {
					for (int i = 0; i < selectedRows.length; i++)
						objarr[i] = m_model.getGuiNode4Row(selectedRows[i]);

					IConsoleDataNode icdn = (IConsoleDataNode) objarr[0];
					GuiBVTape guibvt = (GuiBVTape) icdn;
					BVirtualTape bvt = guibvt.bvt();

					bvt.showValues();
				}
			}
			checkPopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			checkPopup(e);
		}

		/**
		 * Whether popup menus are shown for the current tree node
		 * 
		 * @return true if showing
		 */
		private boolean showPopup() {
			return (m_treeNode instanceof GuiVirtualTapes) || (m_treeNode instanceof GuiVirtualVault) || (m_treeNode instanceof GuiReplicaResources);
		}

		private void checkPopup(MouseEvent e) {

			if (!showPopup()) // don't allow GUI operation on EMULATION TAPE
				// LIBRARIES !!!
				return;

			if (e.isPopupTrigger()) {
				int row = m_table.rowAtPoint(e.getPoint());
				// Right-click to single unselected row shall deselect
				// multiple selected rows and select this one row!
				if ((row >= 0) && (m_table.isRowSelected(row) == false)) {
					m_table.setRowSelectionInterval(row, row); // clear all
																// selected
																// before this
																// new selection
				} // otherwise, right-click to selected rows will remain
					// selected

				int[] selectedIDs = getSelectedIDs();
				// Reads the reference node after the selection change above, so a right-click on
				// an unselected row targets that row.
				Object obj = m_model.getReferenceGuiNode();
				if (obj instanceof IConsoleDataNode) {
					IConsoleDataNode icdn = (IConsoleDataNode) obj;
					cleanPupup();
					installPopup4Node(icdn, new FSVidsWrap(selectedIDs, selectedIDs.length));
					SwingUtilities.updateComponentTreeUI(m_popupMenu);
					m_popupMenu.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		}

		/**
		 * Detaches the previous node's listener from each visible item, then empties the menu.
		 */
		private void cleanPupup() {
			if ((lastGuiNode != null) && (items != null)) {
				for (int i = 0; i < items.length; i++) {
					if (items[i] instanceof FSPopupMenu == false) {
						PopupMenuItem item = (PopupMenuItem) items[i];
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
				}
				if (m_popupMenu != null) {
					m_popupMenu.removeAll();
				}
			}
		}

		private void installPopup4Node(IConsoleDataNode guiNode, FSVidsWrap vidsWrap) {
			if (guiNode == null)
				return;
			IConsoleDataNode guiNodeListener = null;
			// A multi-selection gets the multi-select menu, handled by the tape's folder; a single
			// selection gets the node's own menu.
			if (vidsWrap.getSelectedCount() > 1) {
				items = guiNode.getMSPopupMenuItemList(vidsWrap);
				guiNodeListener = (guiNode instanceof GuiBVTape ? ((GuiBVTape) guiNode).getFolder() : guiNode);
			} else if (guiNode != null) {
				items = guiNode.getPopupMenuItemList();
				guiNodeListener = guiNode;
			}
			if (items == null)
				return;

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
							ActionListener[] al = item.getActionListeners();
							// Earlier node listeners are removed so one click does not also fire
							// for a node shown before.
							for (int n = 0; n < al.length; n++) {
								if (al[n] instanceof IConsoleDataNode) {
									item.removeActionListener(al[n]);
								}
							}
							item.addActionListener(guiNodeListener);
							lastGuiNode = guiNodeListener;
							// Items that name a submenu are added there instead of the top-level
							// popup.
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
	} // end class UpperPanelAdapter

} // end class VirtualTapesUpperPanel

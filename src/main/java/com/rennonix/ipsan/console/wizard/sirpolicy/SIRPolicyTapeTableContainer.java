package com.rennonix.ipsan.console.wizard.sirpolicy;

import com.rennonix.ipsan.console.rde.TapeTableCellRenderer;
import com.rennonix.ipsan.console.resource.ResourceRetriever;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.view.ViewStr;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicyTape;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.TLEGetVTapesArgs;
import com.rennonix.ipsan.rpc.TLEGetVTapesRes;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

/**
 * Base panel showing policy tapes in a scrollable table. Subclasses supply the tape ID list
 * through loadPolicyTapeIDList and setIDs, and tape details are then fetched over RPC on
 * background threads.
 */
public abstract class SIRPolicyTapeTableContainer extends JPanel {

	public static final int DEFAULT_WINDOW_SIZE = 10;
	public static final int DEFAULT_LOAD_DELAY_MS = 500;
	public static final int NO_TABLE_SELECTION = -1;
	
	/**
	 * Static, so the window size and load delay are shared by every table in the console, not set
	 * per instance.
	 */
	protected static volatile int m_windowSize = DEFAULT_WINDOW_SIZE;
	// Delay before loading, to avoid overload caused by multiple scroll downs
	protected static volatile int m_loadDelayMS = DEFAULT_LOAD_DELAY_MS;
	

	protected static final int NAME_COLUMN = 0;
	protected static final int BARCODE_COLUMN = 1;
	protected static final int ID_COLUMN = 2;
	

	/* Property */
	private String m_strRetrieving = "";

	/* Data */
	protected SIRPolicyTapeTableModel m_model;
	
	/* UI Component */
	protected JTable m_table;
	protected JScrollPane m_scrollPane;
	
	/* Reference Object */
	protected GuiSANBridge m_guisb = null;
	protected SIRPolicyDataSource m_DataSource = null;

	/* Load Table */
	private LoadTableThread m_loadThread = null;
	private int[] m_vids = null;
	protected boolean m_needRefresh = false;
	private int m_adjustmentValue = -1;
	
	int m_currSelectedRow = 0;	
	
	/**
	 * Builds no table or scroll pane, so callers of this constructor must not use load, init or
	 * the model.
	 */
	protected SIRPolicyTapeTableContainer() {
		
	}
	
	public SIRPolicyTapeTableContainer(SIRPolicyDataSource dataSource) {
		m_guisb = dataSource.getGuiSANBridge();
		m_DataSource = dataSource;
		m_table = new JTable();
		m_table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		m_table.setRowSelectionAllowed(true);
		m_table.setPreferredScrollableViewportSize(new Dimension(300, 200));
		
		m_scrollPane = new JScrollPane(m_table);
		m_scrollPane.setPreferredSize(new Dimension(300, 200));
		this.add(m_scrollPane);
	}
	
	public void init() {		
		this.load(m_table);
	}
	
	/**
	 * @param table
	 */
	public void load(JTable table) {

		// Set the text which will be displayed when loading table info
		m_strRetrieving = ViewStr.SIRPolicy_Value_Retrieve;
		// The placeholder text must be set before makeTableModel, because the model constructor
		// fills its first rows from it.
		m_table.setRowSelectionAllowed(true);
		if (m_model == null)
			makeTableModel(table);

		if (m_model != null) {
			// The ID list and row data come over RPC, so they are fetched off the calling thread;
			// the model is reloaded only if the ID list loaded.
			new Thread(new Runnable(){
				public void run() {
					if(loadIDList())
						m_model.reload();		
				}
			}).start();
		}
	}
	
	/**
	 * Returns false on an RPC exception, a null result, a nonzero rc or a null tape array, leaving
	 * the rows untouched. Each returned tape is written to the model row that holds its ID.
	 */
	protected boolean loadHeavyPolicyTapeInfo(int[] idsRange) {
		SANHost sanHost = (SANHost) m_guisb.getSANHost();
		
		TLEGetVTapesArgs args = new TLEGetVTapesArgs(sanHost.getHandle(), idsRange);
		TLEGetVTapesRes res = null;
		try {
			res = sanHost.getRPCServer().RPCTLEGetVTapes_1(args);
		} catch (Exception e) {
			return false;
		}
		
		if (res == null || res.rc!=0 || res.tape == null) {
			return false;
		}
		int base = (idsRange.length == 0) ? 0 : m_model.findRow4Vid(idsRange[0]);
		if (base < 0) {
			return false;
		}
		for(int i = 0 ; i < res.tape.length ; i++) {
			String name = res.tape[i].name;
			String barcode = res.tape[i].barcode;
			String id = String.valueOf(res.tape[i].id);
			Object[] detail = generateRowEntry(name,barcode,id);
			m_model.setRowAt(base + i, detail);
		}
		// Clears the refresh flag only after every returned row has been written.
		m_needRefresh = false;

		return true;
	}
	protected void makeTableModel(JTable table) {

		String[] columnName = {	ResourceRetriever.getString("rde", "tapeName"),																																				
								ResourceRetriever.getString("rde", "barcode") };

		FSHeaderCellRenderer headerRenderer = new FSHeaderCellRenderer(
				columnName.length);

		// Creates a renderer that is not attached to the table.
		new TapeTableCellRenderer();

		m_model = new SIRPolicyTapeTableModel(columnName);
		table.setModel(m_model);

		TableColumnModel tcm = table.getColumnModel();

		for (int i = 0; i < m_model.getColumnCount(); i++) {
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}
	}

	/**
	 * Background loader for one batch of IDs. A newer loader interrupts the older one, so only the
	 * latest request normally updates the table.
	 */
	class LoadTableThread extends Thread {
		int[] m_vids = null;
		int m_lower = 0;
		

		public LoadTableThread(int[] vids, int lower) {
			super();
			m_vids = vids;
			m_lower = lower;
			
		}

		public void run() {
			final int MAX_RETRY = 3;
			int retry = 0;
			boolean loaded = false;
			
			try {
				// This waits before the first RPC, so quick repeated scrolls replace this thread
				// before it calls the server.
				Thread.sleep(m_loadDelayMS);
			} catch (InterruptedException e) {
				return;
			} catch (Exception e) {}
			
			// Try to reload for MAX_RETRY times
			while (!loaded && retry < MAX_RETRY) {
				if (Thread.interrupted()) {
					return;
				}

				loaded = loadHeavyPolicyTapeInfo(m_vids);
				
				if (!loaded) {
					try {
						// Wait for next retry
						retry++;
						// The wait grows with each failed try: 100, 200, then 300 ms.
						Thread.sleep(100 * retry);
					} catch (InterruptedException ie) {
						// Re-assert the thread's interrupted status
						Thread.currentThread().interrupt();
						return;
					}
				} else {
					// Update the window base to new window base
					m_model.updateCurWindowBase();
					break;
				}
					
			}
			
			// A thread interrupted after loading skips the repaint and leaves that to its
			// replacement.
			if (Thread.interrupted()) {
				return;
			}

			m_table.revalidate();
			m_table.repaint();
		}

	}

	/**
	 * Tries loadPolicyTapeIDList up to three times, waiting 100 ms and then 200 ms between tries.
	 * If all tries fail, later placeholder rows show the unavailable text instead of the
	 * retrieving text.
	 */
	protected boolean loadIDList(){
		final int MAX_RETRY = 3;
		int retry = 0; 
		boolean success = false;
		while (!Thread.currentThread().interrupted() && retry< MAX_RETRY) {			
			success = loadPolicyTapeIDList();
			if(success)break;
			
			// If unsuccessful, try again
			try{
				retry++;
				Thread.sleep(100*retry);
			} catch (InterruptedException ie) {
				// Re-assert the thread's interrupted status
				Thread.currentThread().interrupt();
			}
		}

		// Return if the load process has been cancelled
		if (Thread.currentThread().interrupted()) {
			return false;
		}
		
		if(!success)
			m_strRetrieving = ViewStr.Unavailable_text;
		
		return success;
	}
	
	abstract protected boolean loadPolicyTapeIDList();
	
	/**
	 * Stores the ID list; loadTableRange sets the row count from it, so ids must not be null.
	 */
	protected void setIDs(int[] ids){
		m_vids = ids;
	}
	
	protected Object[] generateRowEntry(String name, String barcode, String id) {
		// Has one slot per column plus one extra. With the two column names this gives 3 slots,
		// and the ID goes in the extra slot at index 2.
		Object[] detail = new Object[m_model.getTotalColumnCount() + 1];
		
		detail[NAME_COLUMN] = name;
		detail[BARCODE_COLUMN] = barcode;
		detail[ID_COLUMN] = id;
			
		return detail;
	}
	
	protected synchronized int getCurrSelectedRow() {
		return m_currSelectedRow;
	}
	
	protected synchronized void setCurrSelectedRow(int row) {
		m_currSelectedRow = row;
	}
	
	
	/**
	 * New tapes go to the top in list order. Tapes whose ID is already in the table are skipped,
	 * and m_rowCount grows with each insert.
	 */
	public void addTapes(ArrayList<SIRPolicyTape> tapesToAdd) {
		int i=0;
		for (SIRPolicyTape policyTape : tapesToAdd) {
			Object[] rowToAdd = generateRowEntry(policyTape.getName(),policyTape.getBarcode(),policyTape.getId());
			if (!m_model.containsTapeID(policyTape.getId())) { 
				m_vids = insertID(m_vids, i, Integer.parseInt(policyTape.getId()));
				m_model.insertRow(i++,rowToAdd);
			}
		}
	}
	
	private static int[] insertID(int[] ids, int pos, int id) {
		int len = (ids == null) ? 0 : ids.length;
		int[] res = new int[len + 1];
		if (len > 0) {
			System.arraycopy(ids, 0, res, 0, pos);
			System.arraycopy(ids, pos, res, pos + 1, len - pos);
		}
		res[pos] = id;
		return res;
	}
	
	protected void removeID(int pos) {
		int[] res = new int[m_vids.length - 1];
		System.arraycopy(m_vids, 0, res, 0, pos);
		System.arraycopy(m_vids, pos + 1, res, pos, res.length - pos);
		m_vids = res;
	}
	
	public void deselectAllTapes() {
		m_table.getSelectionModel().clearSelection();
	}
	
	// It is assumed that the only tapes present in the table are the available ones
	public void selectAllAvailableTapes() {
		m_table.selectAll();
	}
	
	public class SIRPolicyTapeTableModel extends FSAbstractTableModel {
		/**
		 * With the default window size of 10 this starts at -50. The window end of -40 then lies
		 * below any visible row, so the first range check always loads.
		 */
		private volatile int m_curWindowBase = -5 * m_windowSize;
		private int m_newCurWindowBase = m_curWindowBase;
		protected String[] m_colName = null;
		protected Vector<Object[]> m_content = new Vector<Object[]>();;
		protected int m_rowCount = 0;

		public SIRPolicyTapeTableModel(String[] colName) {
			m_colName = colName;
			m_content = new Vector<Object[]>(m_windowSize);
			for (int i = 0; i < m_windowSize; i++) {
				Object[] objs = generateDummyEntry();
				m_content.add(objs);
			}
		}

		public boolean containsTapeID(String id) {
			boolean contains = false;
			for (int i = 0 ; i < m_content.size() ; i++) {
				Object[] row = m_content.get(i);
				String currentID = (String)row[ID_COLUMN];
				if (currentID.equals(id)) {
					contains = true;
					break;
				} 
			}
			return contains;
		}
		@SuppressWarnings("unused")
		private Object[] generateDummyEntry() {
			Object[] detail = new Object[getTotalColumnCount() + 1];
			GuiSIRPolicyTape guiTape = new GuiSIRPolicyTape();
								
			// Placeholder row shown until the tape info has been loaded
			detail[NAME_COLUMN] = m_strRetrieving;
			detail[BARCODE_COLUMN] = "";
			detail[ID_COLUMN] = "0";
			
			return detail;
		}


		/**
		 * Called by the table for refresh contents.
		 */
		public void reload() {
			loadTableRange();
			SIRPolicyTapeTableContainer.this.revalidate();
		}

		/**
		 * Called when reload table content or clear the table content.
		 */
		protected synchronized void loadTableRange() {
			
			// Rebuilds the content as one placeholder per ID. m_vids must already be set through
			// setIDs.
			m_content.clear();
			m_content = new Vector<Object[]>(m_vids.length);
			
			for (int i = 0; i < m_vids.length; i++) {
				m_content.add(generateDummyEntry());
			}
			setRowCount(m_vids.length);
			
			// Stops any running loader before starting a new one, so only the newest full load
			// writes rows.
			if (m_loadThread != null) {
				m_loadThread.interrupt();
				m_loadThread = null;
			}
			
			m_loadThread = new LoadTableThread(m_vids, 0);
			m_loadThread.start();
		}

		protected final Point getViewPortRange() {
			Rectangle rect = m_scrollPane.getViewport().getViewRect();
			// x = 50 is a probe point inside the first column; only the y value picks the row.
			int lower = m_table.rowAtPoint(new Point(50, (rect.y)));
			int upper = m_table.rowAtPoint(new Point(50, (rect.y
							+ rect.height)));

			if (lower < 0)
				return null;

			// When the bottom of the view is past the last row and fewer than 100 rows follow
			// lower, upper is clamped to the last row.
			if (upper < 0 && (m_rowCount - lower < 100))
				upper = m_rowCount - 1;
			if (upper > m_rowCount - 1)
				upper = m_rowCount - 1;

			if (upper < lower) {
				return null;
			}
			return (new Point(lower, upper));
		}

		/**
		 * Called when the change of range of view port is huge enough and load
		 * the content in the range
		 * 
		 * @param low --
		 *        first row of the cur range
		 * @param hi--
		 *        last row of the cur range
		 * 
		 * 
		 */
		protected void loadTableRangeIfNeeded(int low, int hi) {
			int min = 0;
			int max = 0;

			// Loads only when the visible rows leave the current window or a refresh is pending.
			if ((hi >= (m_curWindowBase + m_windowSize) && (hi < m_rowCount))
					|| (low < m_curWindowBase) && (low >= 0)
					|| m_needRefresh == true) {
				

				// First row in the next specific page.
				min = ((low / m_windowSize) * m_windowSize);
				min = (min < 0) ? 0 : min;
				max = min + m_windowSize - 1;
				// max is clamped to the last row. With a window of 10, min 0 and 7 rows, this
				// gives rows 0 to 6.
				max = (max >= m_rowCount) ? m_rowCount - 1 : max;
				int[] idRange = new int[max - min + 1];
				
				// Nothing is loaded when there are no IDs.
				if (m_vids == null || m_vids.length == 0 || idRange.length == 0)
					return;

				System.arraycopy(m_vids, min, idRange, 0, max-min+1);
				
				// This only stages the new base; LoadTableThread commits it after the rows load.
				m_newCurWindowBase = min;
				if (m_loadThread != null) {
					m_loadThread.interrupt();
					m_loadThread = null;
				}
				m_loadThread = new LoadTableThread(idRange, low);
				m_loadThread.start();

			}

		}

		public void updateCurWindowBase() {
			m_curWindowBase = m_newCurWindowBase;
		}
		/**
		 * @see javax.swing.table.TableModel#getRowCount()
		 */
		public int getRowCount() {
			return m_rowCount;
		}
		
		public void setRowCount(int rowCount) {
			m_rowCount = rowCount;
		}

		/**
		 * @see javax.swing.table.TableModel#getColumnName(int)
		 */
		public String getColumnName(int col) {
			return m_colName[col];
		}

		/**
		 * @see javax.swing.table.TableModel#getColumnCount()
		 */
		public int getColumnCount() {
			return m_colName.length;
		}

		/**
		 * Get the TotalColumCount.
		 * 
		 * @see javax.swing.table.TableModel#getColumnCount()
		 */
		public int getTotalColumnCount() {
			return m_colName.length;
		}

		/**
		 * @see javax.swing.table.TableModel#isCellEditable(int, int)
		 */
		public boolean isCellEditable(int row, int col) {
			// Only the name column is editable, which matches setValueAt ignoring every other
			// column.
			if (col == 0)
				return true;

			return false;
		}

		/**
		 * @see javax.swing.table.TableModel#getColumnClass(int)
		 */
		public Class getColumnClass(int column) {

			return getValueAt(0, column).getClass();

		}

		/**
		 * @see javax.swing.table.TableModel#getValueAt(int, int)
		 */
		public Object getValueAt(int row, int col) {
			return m_content.get(row)[col];
		}

		/**
		 * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int,
		 *      int)
		 */
		public void setValueAt(Object value, int row, int column) {

			if (column != 0)
				return;

			Object[] rowVector = m_content.elementAt(row);
			rowVector[column] = value;

			fireTableCellUpdated(row, column);
		}

		/**
		 * Returns the object at the given row.
		 * 
		 * @param row
		 *        the row index
		 */
		public Object[] getRowAt(int row) {
			return (m_content.get(row));
		}

		/**
		 * Sets the object of the given row.
		 * 
		 * @param row
		 *        the row index
		 * @param obj
		 *        the object
		 */
		public void setRowAt(int row, Object[] obj) {
			m_content.set(row, obj);

			fireTableDataChanged();
		}

		/**
		 * @param row
		 *        the row index
		 * @param rowData
		 *        the row to insert
		 */
		public void insertRow(int row, Object[] rowData) {
			m_content.insertElementAt(rowData, row);
			// m_rowCount is kept in step with m_content here and in removeRow, because getRowCount
			// reports the counter, not the vector size.
			m_rowCount++;
			fireTableDataChanged();
		}

		/**
		 * @param row
		 *        the row index
		 */
		public void removeRow(int row) {
			m_content.remove(row);
			m_rowCount--;
			fireTableDataChanged();
		}

		/* Helper function */
		public Object getGuiNode4Row(int row) {
			return getValueAt(row, getTotalColumnCount());
		}

		public Object getReferenceGuiNode() {
			if (m_table.getSelectedRows().length == 1)
				return getGuiNode4Row(m_table.getSelectedRow());
			else
				return getGuiNode4Row(m_curWindowBase);
		}

		public int findRow4Vid(int vid) {
			if (m_vids == null) 
				return NO_TABLE_SELECTION;
			for(int k = 0 ; k < m_vids.length ; k++) {
				if (m_vids[k] == vid) {
					return k;
				}
			}
			// Returns the same value as NO_TABLE_SELECTION, so "no IDs" and "ID not found" look
			// alike to callers.
			return -1;
			
		}

		public String getIconNameAt(int row, int col, boolean isSelected,
				boolean hasFocus) {
			if (col == 0)
				return ((GuiSIRPolicyTape) getValueAt(row, getTotalColumnCount())).getIconName();
			else
				return null;
		}

		/**
		 * Returns the icon of the given cell, with the mask images of its
		 * node merged in.
		 * 
		 * @param row --
		 *        the row of interest
		 * @param col--
		 *        the column of interest
		 * @param isSelected--
		 *        whether the cell is selected
		 * @param hasFocus--
		 *        whether the cell has focus
		 * 
		 * @return the swing icon
		 */
		public ImageIcon getIconAt(int row, int col, boolean isSelected,
				boolean hasFocus) {

			if (col != 0)
				return null;
			GuiSIRPolicyTape node = (GuiSIRPolicyTape) getValueAt(row, getTotalColumnCount());
			if (node == null)
				return null;
			ImageIcon icon = null;
			icon = Gallery.getImageIcon(node.getIconName());

			icon = Util.mergeImages(icon, Gallery.getImageIcon(node
					.getTRMaskIconName()), 1, node);
			icon = Util.mergeImages(icon, Gallery.getImageIcon(node
					.getBRMaskIconName()), 3, node);
			icon = Util.mergeImages(icon, Gallery.getImageIcon(node
					.getTLMaskIconName()), 2, node);
			icon = Util.mergeImages(icon, Gallery.getImageIcon(node
					.getBLMaskIconName()), 4, node);
			return icon;
		}

	}

	public JTable getTapeTable() {
		return m_table;
	}
	/**
	 * The selected view indices are used directly as model rows. The SIRPolicyTape constructor
	 * takes name, then id, then barcode.
	 */
	public ArrayList<SIRPolicyTape> getSelectedTapes() {
		int[] rowIndices = null;
		ArrayList<SIRPolicyTape> tapeList = new ArrayList<SIRPolicyTape>();
		rowIndices = m_table.getSelectedRows();
		for(int i = 0 ; i< rowIndices.length ; i++) {
			int rowIndex = rowIndices[i];
			String name = (String)m_model.getValueAt(rowIndex, NAME_COLUMN);
			String barcode = (String)m_model.getValueAt(rowIndex,BARCODE_COLUMN);
			String id = (String)m_model.getValueAt(rowIndex, ID_COLUMN);
			SIRPolicyTape tape = new SIRPolicyTape(name, id, barcode);
			tapeList.add(tape);
		}
		return tapeList;
	}
	

}

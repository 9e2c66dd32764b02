/*
 * Shows the tapes of a physical tape library in a two-column table (barcode, location), with a
 * count label and Filter and Show All buttons. After load(), one background thread polls every
 * three seconds. Each pass fetches tapes over RPC and applies the search criteria held by guiptl.
 * The event thread then sorts the list, stores it in ptData and rebuilds the model. tabSwitchOut
 * pauses the poller through a volatile flag, tabSwitchIn clears it and wakes the thread waiting on
 * the model's monitor, and cleanup interrupts the thread.
 */
package com.rennonix.ipsan.console.view.ptape;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.view.SearchCriteria;
import com.rennonix.ipsan.console.view.TabDataViewPanel;
import com.rennonix.ipsan.console.view.ViewStr;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.TLEGetPTapeInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetPTapeInfoRes;
import com.rennonix.ipsan.rpc.TLEGetPTapesInPoolArgs;
import com.rennonix.ipsan.rpc.TLEGetPTapesInPoolRes;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class PhysicalTapesTabPanel extends TabDataViewPanel {
	private JButton btnFilter, btnShowAll;
	private JLabel lblFilter;
	private FSJTable table;
	private PhysicalTapesModel model;
	private GuiVirtualDev guiptl;
	private Thread loadThread;
	/**
	 * Volatile so the poll thread sees changes made on the event thread; it is read while holding
	 * the model's monitor.
	 */
	private volatile boolean suspendThread = false;
	private SortAdapter sorter;
	/**
	 * Latest filtered and sorted list; written only on the event thread and read by
	 * model.reload().
	 */
	private Vector<PTapeData> ptData;

	public void create() {
		setLayout(new GridBagLayout());

		JPanel pnlFilter = new JPanel(new GridBagLayout());
		pnlFilter.setOpaque(false);

		lblFilter = new JLabel();
		lblFilter.setFont(ConsoleFontTable.Dialog_Bold_12);
		pnlFilter.add(lblFilter, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		btnFilter = new JButton(PTapeStr.Filter_text);
		btnShowAll = new JButton(PTapeStr.ShowAll_text);
		btnFilter.setOpaque(false);
		btnShowAll.setOpaque(false);

		JPanel pnlButtons = new JPanel();
		pnlButtons.setOpaque(false);
		pnlButtons.add(btnFilter);
		pnlButtons.add(btnShowAll);
		pnlFilter.add(pnlButtons, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		add(pnlFilter, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		model = new PhysicalTapesModel();
		table = new FSJTable();
		table.setModel(model);
		sorter = new SortAdapter();
		table.getTableHeader().addMouseListener(sorter);
		FSJScrollPane sp = new FSJScrollPane(table);
		add(sp, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// One header renderer and one content renderer are shared by every column; both are sized
		// by the model's column count.
		FSHeaderCellRenderer hRenderer = new FSHeaderCellRenderer(model.getColumnCount());
		FSContentCellRenderer cRenderer = new FSContentCellRenderer(true, true, model.getColumnCount());
		TableColumnModel tcm = table.getColumnModel();
		for (int i = 0; i < model.getColumnCount(); i++) {
			tcm.getColumn(i).setHeaderRenderer(hRenderer);
			tcm.getColumn(i).setCellRenderer(cRenderer);
		}

		initAction();
	}

	private void initAction() {
		btnFilter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				filterAction();
			}
		});

		btnShowAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showAllAction();
			}
		});
	}

	public void load(DefaultMutableTreeNode treeNode) {
		super.load(treeNode);
		// The tree node must be a GuiVirtualDev. Because createThread() returns early while a
		// poller exists, repeated loads keep one thread, which reads the new guiptl on its next
		// pass.
		guiptl = (GuiVirtualDev) treeNode;
		createThread();
	}

	public void tabSwitchIn() {
		suspendThread = false;
		if (model != null) {
			synchronized (model) {
				// notifyAll must run under the model's lock, the same lock the poller waits on.
				model.notifyAll();
			}
		}
	}

	public void tabSwitchOut() {
		suspendThread = true;
	}

	public void cleanup() {
		if (loadThread != null) {
			// Interrupting ends a pending wait or sleep; nulling the field lets a later load()
			// start a fresh poller.
			loadThread.interrupt();
			loadThread = null;
		}
	}

	private void createThread() {
		if (loadThread != null) {
			return;
		}

		loadThread = new Thread(new Runnable() {
			public void run() {
				try {
					for (;;) {
						synchronized (model) {
							// Looping on the flag rather than a single wait guards against
							// spurious wakeups and re-suspends if the tab is switched out again.
							while (suspendThread == true) {
								model.wait();
							}
						}
						loadPTapes();
						// Checks and clears the interrupt flag so a stop requested during the RPC
						// ends the loop before sleeping.
						if (Thread.interrupted()) {
							throw new InterruptedException();
						}
						Thread.sleep(3000L);
					}
				} catch (InterruptedException ie) {
					// Only the thread still registered in loadThread clears the field; after
					// cleanup() has nulled it, the old thread simply returns.
					if (loadThread == Thread.currentThread()) {
						loadThread.interrupt();
						loadThread = null;
					}
					return;
				}
			}
		});
		loadThread.start();
	}

	private void loadPTapes() {
		// May be null when no criteria exist, in which case no filtering or sorting is applied.
		final PTapeSearchCriteria sc = (PTapeSearchCriteria) guiptl.getPTapeSearchCriteria();
		Vector<PTapeData> tapes = loadPTapesRPC();

		if (sc != null && sc.hasSearchStuff()) {
			tapes = sc.applySearchCriteria(tapes);
		}

		int count = tapes.size();
		// With 1 tape the plural suffix is left off; with 0 or 3 tapes Filter_s_text is appended.
		String tapeStr = PTapeStr.Filter_Tape_text + ((count != 1) ? PTapeStr.Filter_s_text : "") + " ";
		String filter = ((sc != null && sc.hasSearchStuff()) ? PTapeStr.Filter_on_text : PTapeStr.Filter_off_text);
		final String text = "     " + count + " " + tapeStr + PTapeStr.Filter_WithFiltering_text + " " + filter;
		final Vector<PTapeData> filtered = tapes;
		// Sorted and set on the event thread, so reload() and the header sort see the filtered and
		// sorted list.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				lblFilter.setText(text);
				ptData = (sc != null) ? sc.applySort(filtered) : filtered;
				model.reload();
				table.revalidate();
				table.repaint();
			}
		});
	}

	/**
	 * Builds the list from up to two RPC replies. Any exception is printed and the tapes gathered
	 * so far are returned, so a failing second call still leaves the first call's tapes.
	 */
	private Vector<PTapeData> loadPTapesRPC() {
		Vector<PTapeData> tapes = new Vector<PTapeData>();
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiptl);
		SANHost host = guisb.getHost();

		try {
			TLEGetPTapeInfoArgs args = new TLEGetPTapeInfoArgs(host.getHandle(), guiptl.xvd.getID());
			TLEGetPTapeInfoRes res = host.getRPCServer().SANConsoleRPCTLEGetPTapeInfo_1(args);
			// Only msgCode 0 is taken as success; any other code adds no rows from this call.
			if (res != null && res.tape != null && res.msgCode == 0) {
				for (int i = 0; i < res.tape.length; i++) {
					PTapeData data = new PTapeData();
					data.setBarcode(new String(res.tape[i].barCode));
					data.setLocation(res.tape[i].location);
					// location 1: tape in a slot (show slot id), 2: tape in a drive
					if (res.tape[i].location == 1) {
						data.setLocationStr(Integer.toString(res.tape[i].locationID));
					} else if (res.tape[i].location == 2) {
						data.setLocationStr(ViewStr.PhysicalTapesTabPanelInDrive_txt);
					}
					tapes.add(data);
				}
			}

			// Pool tapes are requested only when the bridge supports setting tape categories and
			// isPLib3494() holds; they are appended after the first call's tapes.
			if (guisb.xsb.supportSetPTapeCategory() && guiptl.xvd.isPLib3494()) {
				TLEGetPTapesInPoolArgs args1 = new TLEGetPTapesInPoolArgs(host.getHandle(), guiptl.xvd.getID());
				TLEGetPTapesInPoolRes res1 = host.getRPCServer().SANConsoleRPCTLEGetPTapesInPool_1(args1);
				if (res1 != null && res1.tape != null && res1.msgCode == 0) {
					for (int i = 0; i < res1.tape.length; i++) {
						PTapeData data = new PTapeData();
						data.setBarcode(new String(res1.tape[i].barCode));
						data.setLocation(res1.tape[i].location);
						if (res1.tape[i].location == 1) {
							// Only location 1 gets a location string here, built from the pool id
							// and tab separators.
							data.setLocationStr(Util.formatMessage(ViewStr.inScratchPool_text, res1.tape[i].locationID + "\t", "\t"));
						}
						tapes.add(data);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tapes;
	}

	private void filterAction() {
		PTapeSearchCriteriaDialog dlg = new PTapeSearchCriteriaDialog(guiptl);
		// Criteria are read again from guiptl on every poll, so changes made through the dialog
		// show up on a later pass.
		dlg.setVisible(true);
	}

	private void showAllAction() {
		SearchCriteria sc = guiptl.getPTapeSearchCriteria();
		if (sc != null) {
			// With no criteria object nothing is cleared or refreshed.
			sc.clearAll();
			guiptl.refreshViewPanel();
		}
	}

	class PhysicalTapesModel extends FSAbstractTableModel {
		private String[] colName = { ViewStr.Column_Barcode, ViewStr.Column_Location_InSlot };

		private Vector<String[]> content = new Vector<String[]>();

		public PhysicalTapesModel() {
		}

		/**
		 * Builds a new content vector from ptData instead of editing the old one. Column 0 holds
		 * the barcode and column 1 the location string. No table event is fired, so callers
		 * revalidate and repaint.
		 */
		public void reload() {
			content = new Vector<String[]>();
			for (PTapeData tape : ptData) {
				String detail[] = new String[model.getColumnCount()];
				detail[0] = tape.getBarcode();
				detail[1] = tape.getLocationStr();
				content.add(detail);
			}
		}

		@Override
		public String getColumnName(int col) {
			return colName[col];
		}

		public int getColumnCount() {
			return colName.length;
		}

		public int getRowCount() {
			return content.size();
		}

		public String getValueAt(int row, int col) {
			// Returns an empty string for rows past the end, e.g. row 5 asked for after a reload
			// shrank the list to 3 rows.
			if (row >= content.size()) {
				return "";
			}
			return content.elementAt(row)[col];
		}
	}

	class SortAdapter extends MouseAdapter {

		public SortAdapter() {
		}

		public void mouseClicked(MouseEvent e) {
			if (guiptl == null) {
				return;
			}

			// Only single clicks on the header trigger sorting.
			if (e.getSource() == table.getTableHeader() && e.getClickCount() == 1) {

				int col;
				TableColumnModel tcm = table.getColumnModel();
				int viewCol = tcm.getColumnIndexAtX(e.getX());
				col = table.convertColumnIndexToModel(viewCol);
				// getColumnIndexAtX gives -1 for a click past the last column, and the model
				// conversion keeps -1, so such clicks are ignored.
				if (col != -1) {
					PTapeSearchCriteria sc = (PTapeSearchCriteria) guiptl.getPTapeSearchCriteria();
					if (sc != null) {
						sc.setSortColumn(col);
						// The sort column is stored on the criteria, so each later poll sorts by
						// the same column again.
						ptData = sc.applySort(ptData);
						model.reload();
						table.revalidate();
						table.repaint();
					}
				}
			}
		}
	}

}

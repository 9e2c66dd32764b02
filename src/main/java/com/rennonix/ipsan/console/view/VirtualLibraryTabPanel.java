/*
 * Shows a read-only table of virtual tape libraries for the selected console tree node, with one
 * row per library giving its name, ID, slot, drive and tape counts. create builds the layout, the
 * table and its renderers once. load stores the node that reload later reads, calls the inherited
 * loadAndAdjustRowCount with the table and model, and then sizes the viewport to the table. reload
 * reads the libraries from the node's library collection, fills the rows and the shared running
 * totals, and adds a totals row when there is more than one library. When no rows result, reload
 * shows an empty-table message instead of the table, and a helper builds an ID-indexed tape count
 * array that credits tapes sitting in drives to the drive's library.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalTapeLibraries;
import com.rennonix.ipsan.console.xmlnode.GuiTapeLibraryEmulation;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibraries;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibrary;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualTapeLibraries;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class VirtualLibraryTabPanel extends TabDataViewPanel {

	FSJTable m_vlTable = null;
	VirtualLibraryModel m_vlModel = null;

	DefaultMutableTreeNode m_treeNode = null;

	private GridBagLayout gbl = null;
	private FSJScrollPane fsjpane = null;
	private JLabel lblEmptyTable = null;
	private JLabel space = null;
	/**
	 * Vertical weight given to the scroll pane by reload: 0 when the table is empty, 1 otherwise.
	 */
	private double weighty = 0;

	private int[] savedTapeCounts = null;
	private boolean abortThread = false;

	@Override
	public void create() {
		int row = 0;
		gbl = new GridBagLayout();
		m_vlTable = new FSJTable();
		fsjpane = new FSJScrollPane(m_vlTable);
		// The scroll pane starts in row 0 with vertical weight 0; reload later replaces its
		// constraints.
		GBUtil.addControl(this, gbl, fsjpane, 0, row++, 0, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0));

		lblEmptyTable = new JLabel(" "
				+ ViewStr.VirtualLibraryTabPanel_EmptyTable_text);
		lblEmptyTable.setFont(ConsoleFontTable.Dialog_Plain_12);

		lblEmptyTable.setVisible(false);
		GBUtil.addControl(this, gbl, lblEmptyTable, 0, row++, 0, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 0, 0, 0));
		space = new JLabel();
		space.setVisible(false);
		// The hidden spacer has vertical weight 1, so when it is shown beside an empty table it
		// takes the leftover height and keeps the message at the top.
		GBUtil.addControl(this, gbl, space, 0, row++, 0, 1, 1, 1,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0));
		this.setLayout(gbl);

		FSContentCellRenderer m_contentRenderer = null;
		FSHeaderCellRenderer m_headerRenderer = null;
		TableColumnModel tcm = null;

		m_vlModel = new VirtualLibraryModel();

		m_vlTable.setModel(m_vlModel);

		m_contentRenderer = new FSContentCellRenderer(true, true, m_vlModel
				.getColumnCount());
		// Columns ID, Slots, Drives and Tapes are right aligned
		m_contentRenderer.setColumnAlignment("1234", SwingConstants.RIGHT);

		m_headerRenderer = new FSHeaderCellRenderer(m_vlModel.getColumnCount());
		m_headerRenderer.setColumnAlignment("1234", SwingConstants.RIGHT);

		tcm = m_vlTable.getColumnModel();
		// Every column shares the same content and header renderer instances, which hold the
		// per-column alignment.
		for (int i = 0; i < m_vlModel.getColumnCount(); i++) {
			tcm.getColumn(i).setCellRenderer(m_contentRenderer);
			tcm.getColumn(i).setHeaderRenderer(m_headerRenderer);

		}
	}

	@Override
	public void load(DefaultMutableTreeNode treeNode) {
		// reload reads this node, so it must be stored before the model is loaded.
		m_treeNode = treeNode;
		loadAndAdjustRowCount(m_vlTable, m_vlModel);
		m_vlTable.setPreferredScrollableViewportSize(m_vlTable
				.getPreferredSize());
	}

	class VirtualLibraryModel extends FSAbstractTableModel {
		String[] columnName = { ViewStr.Column_Name, ViewStr.Column_ID,
				ViewStr.Column_Slots, ViewStr.Column_Drives,
				ViewStr.Column_Tapes };
		Vector content = new Vector();
		String[] detail = null;

		public VirtualLibraryModel() {
		}

		@Override
		public void reload() {
			// Rows and totals are rebuilt from scratch on each reload, so repeated loads do not
			// pile up rows.
			content = new Vector();

			String[] detail = null;
			Enumeration enumVL = null;
			XVirtualDev xvtl = null;
			totalCount = 0;
			slotCount = 0;
			driveCount = 0;
			tapeCount = 0;
			XVirtualTapeLibraries xvtls = null;
			// Only these two node types yield libraries; for any other node enumVL stays null and
			// the rest of reload is skipped, leaving the table empty without showing the
			// empty-table message.
			if (m_treeNode instanceof GuiVirtualTapeLibraries) {
				xvtls = ((GuiVirtualTapeLibraries) m_treeNode).xvtls;
				if (xvtls != null) {
					enumVL = xvtls.enumVirtualTapeLibraries();
				}
			} else if (m_treeNode instanceof GuiTapeLibraryEmulation) {
				xvtls = ((GuiTapeLibraryEmulation) m_treeNode).guivtl.xvtls;
				if (xvtls != null) {
					enumVL = xvtls.enumVirtualTapeLibraries();
				}
			}
			if (enumVL != null) {
				getTapeCountForLibs(xvtls);

				Vector<Integer> vidVec = new Vector();
				boolean allTapeCountAvailable = true;
				while (enumVL.hasMoreElements()) {
					detail = new String[getColumnCount()];

					try {
						xvtl = (XVirtualDev) enumVL.nextElement();
						detail[0] = xvtl.getName();
						detail[1] = new Integer(xvtl.getID()).toString();
						vidVec.add(xvtl.getID());
						if (m_treeNode instanceof GuiPhysicalTapeLibraries) {
							detail[2] = ViewStr.Value_NA;
							detail[3] = new Integer(xvtl
									.getDrivesCountInPhysicalTapeLib())
									.toString();
							driveCount += xvtl
									.getDrivesCountInPhysicalTapeLib();
						} else {
							detail[2] = new Integer(xvtl
									.getTapeLibraryProperties().getSlots())
									.toString();
							slotCount += xvtl.getTapeLibraryProperties()
									.getSlots();

							detail[3] = new Integer(xvtl
									.getVirtualTapeDriveCount()).toString();
							driveCount += xvtl.getVirtualTapeDriveCount();

							int numTapes = ((GuiVirtualTapeLibrary) xvtl
									.getUserObject()).getNumTapesInLib();
							detail[4] = numTapes + "";
							tapeCount += numTapes;
						}

					} catch (Exception ex) {
						// Any failure while reading a library replaces the whole row with the
						// not-available value; amounts already added to the totals before the
						// failure stay in them.
						detail[0] = ViewStr.Value_NA;
						detail[1] = ViewStr.Value_NA;
						detail[2] = ViewStr.Value_NA;
						detail[3] = ViewStr.Value_NA;
						detail[4] = ViewStr.Value_NA;
					} finally {
						// The finally block adds the row and counts the library whether or not
						// reading succeeded, so totalCount equals the number of libraries
						// enumerated.
						content.addElement(detail);
						totalCount++;
					}
				}

				// A blank separator and a totals row are added only for two or more libraries; for
				// example, three libraries with 10, 20 and 30 slots give five rows, the last one
				// showing 60 slots.
				if (totalCount > 1) {
					detail = new String[getColumnCount()];
					for (int i = 0; i < columnName.length; i++) {
						detail[i] = "";
					}
					content.addElement(detail);

					detail = new String[getColumnCount()];
					detail[0] = Util.formatMessage(ViewStr.Total_text, totalCount
							+ "\t", "\t");
					detail[1] = "";
					detail[2] = slotCount + "";
					detail[3] = driveCount + "";
					detail[4] = tapeCount + "";
					content.addElement(detail);
				}

				m_vlTable.setPreferredScrollableViewportSize(m_vlTable
						.getPreferredSize());

				// With no rows the message and spacer appear and the scroll pane gets weight 0;
				// otherwise it gets weight 1 so the table fills the panel height.
				if (getRowCount() == 0) {
					lblEmptyTable.setVisible(true);
					space.setVisible(true);
					weighty = 0;
				} else {
					lblEmptyTable.setVisible(false);
					space.setVisible(false);
					weighty = 1;
				}
				// Replaces the scroll pane's constraints with the chosen weight; revalidate is
				// needed for the layout to apply them.
				GridBagConstraints gbc = new GridBagConstraints(0, 0, 0, 1, 1,
						weighty, GridBagConstraints.WEST,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
				gbl.setConstraints(fsjpane, gbc);
				VirtualLibraryTabPanel.this.revalidate();
				m_vlTable.repaint();
			}

		}

		public String getColumnName(int col) {
			return (columnName[col]);
		}

		public int getColumnCount() {
			return (columnName.length);
		}

		public int getRowCount() {
			return (content == null ? 0 : content.size());
		}

		public Object getValueAt(int row, int col) {
			// Rows built by reload always hold one entry per column.
			if (((String[]) content.elementAt(row)).length < col)
				return new String("");
			else
				return (((String[]) content.elementAt(row))[col]);
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}

	}

	@Override
	public void cleanup() {
		// Drops the saved tape counts and raises the abort flag.
		savedTapeCounts = null;
		abortThread = true;
	}

	public String getPanelTitle() {
		return ViewStr.VirtualTapeLibrary_Panel_Title;
	}

	@Override
	public String getTitleString() {
		return ViewStr.VirtualTapeLibrary_Panel_Title;
	}

	@Override
	public String getBackgroundIconName() {
		return null;
	}

	/**
	 * Calculates the tape count of each library of the given
	 * XVirtualTapeLibraries, indexed by library ID:
	 * tapeCounts[L.ID] = L.tapeCount
	 */
	private int[] getTapeCountForLibs(XVirtualTapeLibraries xvtls) {
		// One slot for each possible ID; every ID is reduced modulo 1000000 before indexing, which
		// keeps non-negative IDs in range.
		int[] countList = new int[1000000];
		XSANBridge xsb = xvtls.getSANBridge();

		// Without a SAN bridge no tapes are read, so every count stays zero.
		if (xsb == null)
			return countList;
		XVirtualDev xvtl = null;
		Vector libList = xvtls.getVirtualTapeLibrary();

		// map each drive ID to the negative ID of its library
		for (int i = 0; i < libList.size(); i++) {
			xvtl = (XVirtualDev) libList.elementAt(i);
			int vlibID = xvtl.getID() % 1000000;
			Enumeration enumDR = xvtl.enumVirtualTapeDrives();
			while (enumDR.hasMoreElements()) {
				XVirtualDev xvtd = (XVirtualDev) enumDR.nextElement();
				// set to negative value as both vt's parentID and vlib.ID must
				// be non-negative
				countList[xvtd.getID() % 1000000] = 0 - vlibID;
			}
		}
		Vector vts = xsb.getVirtualTapes();
		XVirtualDev xvt = null;
		for (int i = 0; i < vts.size(); i++) {
			xvt = (XVirtualDev) vts.elementAt(i);
			// Java's % keeps the sign, so a negative location ID stays negative and that tape is
			// not counted.
			int parentID = xvt.getLocationVID() % 1000000;
			if (parentID >= 0) {
				// a tape located in a drive counts toward the drive's library
				if (countList[parentID] < 0) {
					// Example: library 5 with drive 12 stores -5 at index 12; a tape located at 12
					// is redirected to index 5, which is then incremented, as it is for a tape
					// located directly at 5.
					parentID = 0 - countList[parentID];
				}
				countList[parentID]++;
			}
		}
		return countList;
	}

	/**
	 * Running totals filled by reload and shown in its totals row; each reload resets them to zero
	 * before counting.
	 */
	int totalCount, slotCount, driveCount, tapeCount;
}

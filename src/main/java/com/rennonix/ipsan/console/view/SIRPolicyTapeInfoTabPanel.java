/*
 * Shows one virtual tape, selected in the console tree under a SIR policy, as a read-only
 * two-column name/value table. create builds the layout and the table model once. load then
 * records the tree node and its SAN bridge, which reload and getLocation read back through the
 * outer fields. reload builds a fresh list of rows from the tape record, its statistics and the
 * parent policy's next run time. It then resizes the scroll pane's GridBag constraints and
 * revalidates the panel.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicy;
import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicyTape;
import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicyUtil;
import com.rennonix.ipsan.console.xmlnode.GuiTapeLibraryEmulation;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeDrive;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.TapeStat;
import com.rennonix.ipsan.rpc.RVirtualTape;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class SIRPolicyTapeInfoTabPanel extends TabDataViewPanel {
	GuiSANBridge m_guisb = null;
	SANHost m_sanHost = null;
	DefaultMutableTreeNode m_treeNode = null;
	DecimalFormat m_df = (DecimalFormat) DecimalFormat.getInstance();

	private GridBagLayout gbl = null;
	private FSJScrollPane fsjpane = null;
	private JLabel lblEmptyTable = null;
	private JLabel space = null;
	private double weighty = 0;

	FSJTable m_infoTable = null;
	PolicyTapeInfoModel m_infoModel = null;

	public SIRPolicyTapeInfoTabPanel() {
		super();
	}

	/**
	 * Must run before load, since load skips the table while m_infoModel is still null. The layout
	 * has three rows: the table's scroll pane, a hidden empty-table label and a hidden spacer. A
	 * gridwidth of 0 is GridBagConstraints.REMAINDER, so each control spans the rest of its row.
	 */
	public void create() {

		gbl = new GridBagLayout();

		m_infoTable = new FSJTable();
		int row = 0;

		fsjpane = new FSJScrollPane(m_infoTable);

		GBUtil.addControl(this, gbl, fsjpane, 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));

		lblEmptyTable = new JLabel(" " + ViewStr.SIRPolicyPanel_EmptyTable_text);
		lblEmptyTable.setFont(Global.font_Dialog_PLAIN_12);
		lblEmptyTable.setVisible(false);
		GBUtil.addControl(this, gbl, lblEmptyTable, 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0));
		space = new JLabel();
		space.setVisible(false);
		// The spacer's weighty of 1.0 lets it absorb spare height when it is shown, keeping the
		// label near the top.
		GBUtil.addControl(this, gbl, space, 0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));

		setLayout(gbl);

		FSContentCellRenderer cellRenderer = null;
		FSHeaderCellRenderer headerRenderer = null;

		TableColumnModel tcm = null;

		// table initializing.
		m_infoModel = new PolicyTapeInfoModel();
		m_infoTable.setModel(m_infoModel);

		// renderer
		cellRenderer = new FSContentCellRenderer(true, true, m_infoModel.getColumnCount());
		// One renderer instance of each kind is shared by every column, and each is sized by the
		// model's column count.
		headerRenderer = new FSHeaderCellRenderer(m_infoModel.getColumnCount());

		tcm = m_infoTable.getColumnModel();
		for (int i = 0; i < m_infoModel.getColumnCount(); i++) {
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}

	}

	/**
	 * The node must be a GuiSIRPolicyTape or the cast throws. Its bridge is kept for getLocation,
	 * where a null bridge gives the shorter drive label.
	 */
	public void load(DefaultMutableTreeNode treeNode) {
		super.load(treeNode);

		m_treeNode = treeNode;
		m_guisb = ((GuiSIRPolicyTape) m_treeNode).m_guisb;

		if (m_infoModel != null) {
			// load data to table.
			loadAndAdjustRowCount(m_infoTable, m_infoModel, 1, 0);
		}
	}

	/**
	 * Each row in content is an Object[] of length getColumnCount(), with the label at index 0 and
	 * the value at index 1, which getValueAt unpacks.
	 */
	class PolicyTapeInfoModel extends FSAbstractTableModel {
		DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
		String[] columnName = { ViewStr.SANBridge_Column_Name, ViewStr.SANBridge_Column_Value };
		Vector<Object> content = new Vector<Object>();
		Object detail[] = null;

		/**
		 * Replaces content with a new Vector rather than clearing it, so rows from an earlier tape
		 * never mix with the new ones.
		 */
		public void reload() {
			content = new Vector<Object>();
			Object detail[] = null;
			GuiSIRPolicyTape guispt = (GuiSIRPolicyTape) m_treeNode;

			RVirtualTape tape = guispt.getTape();
			BVirtualTape bvt = new BVirtualTape(tape);
			TapeStat tapeStat = guispt.getTapeStats();

			// Tape Name
			detail = new Object[getColumnCount()];
			detail[0] = ViewStr.SIRPolicyTapeInfoTabPanel_TapeName;
			detail[1] = tape.name;
			content.add(detail);

			// Barcode
			detail = new Object[getColumnCount()];
			detail[0] = ViewStr.SIRPolicyTapeInfoTabPanel_Barcode;
			detail[1] = tape.barcode;
			content.add(detail);

			// Virtual ID
			detail = new Object[getColumnCount()];
			detail[0] = ViewStr.SIRPolicyTapeInfoTabPanel_VirtualID;
			detail[1] = String.valueOf(tape.id);
			content.add(detail);

			// Tape Location
			detail = new Object[getColumnCount()];
			detail[0] = ViewStr.SIRPolicyTapeInfoTabPanel_TapeLocation;
			detail[1] = getLocation(bvt);
			content.add(detail);

			// Slot
			detail = new Object[getColumnCount()];
			detail[0] = ViewStr.SIRPolicyTapeInfoTabPanel_Slot;
			detail[1] = bvt.getSlot();
			content.add(detail);

			// Tape Size
			detail = new Object[getColumnCount()];
			detail[0] = ViewStr.SIRPolicyTapeInfoTabPanel_TapeSize;
			detail[1] = GuiSIRPolicyUtil.formatNumberForDisplay(tape.tp.maxTapeCapacityMB);
			content.add(detail);

			// Physical Allocation
			detail = new Object[getColumnCount()];
			detail[0] = ViewStr.SIRPolicyTapeInfoTabPanel_PhysicalAllocation;
			detail[1] = GuiSIRPolicyUtil.formatNumberForDisplay(tape.tp.allocationSizeMB);
			content.add(detail);

			// Data Written
			detail = new Object[getColumnCount()];
			detail[0] = ViewStr.SIRPolicyTapeInfoTabPanel_DataWritten;
			detail[1] = GuiSIRPolicyUtil.formatNumberForDisplay(GuiSIRPolicyUtil.convertFromBytes(
					tape.rth.ullActualDataOnTapeB, "MB"));
			content.add(detail);

			// Data Stored to SIR
			detail = new Object[getColumnCount()];
			detail[0] = ViewStr.SIRPolicyTapeInfoTabPanel_DataStoredtoSIR;
			detail[1] = GuiSIRPolicyUtil.formatNumberForDisplay(GuiSIRPolicyUtil.convertFromBytes(
					tape.rth.ullRdeDedupedDataB, "MB"));
			content.add(detail);

			// Unique Data
			detail = new Object[getColumnCount()];
			detail[0] = ViewStr.SIRPolicyTapeInfoTabPanel_UniqueData;
			detail[1] = GuiSIRPolicyUtil.formatNumberForDisplay(GuiSIRPolicyUtil.convertFromBytes(
					tape.rth.ullRdeUniqueDataB, "MB"));
			content.add(detail);

			// Dedup ratio
			detail = new Object[getColumnCount()];
			detail[0] = ViewStr.SIRPolicyTapeInfoTabPanel_DedupeRatio;
			detail[1] = GuiSIRPolicyUtil.getDeduplicationRatio(tape.rth.ullRdeDedupedDataB, tape.rth.ullRdeUniqueDataB);
			content.add(detail);

			// Unprocessed New Data
			detail = new Object[getColumnCount()];
			// The difference of the two MB figures returned by convertFromBytes: if written
			// converts to 500 and deduped to 300, the row shows 200.
			detail[0] = ViewStr.SIRPolicyTapeInfoTabPanel_UnprocessedNewData;
			detail[1] = GuiSIRPolicyUtil.formatNumberForDisplay(GuiSIRPolicyUtil.convertFromBytes(
					tape.rth.ullActualDataOnTapeB, "MB")
					- GuiSIRPolicyUtil.convertFromBytes(tape.rth.ullRdeDedupedDataB, "MB"));
			content.add(detail);

			// Last Time Tape Deduped
			detail = new Object[getColumnCount()];
			detail[0] = ViewStr.SIRPolicyTapeInfoTabPanel_LastTimeTapeDeduped;
			// The stored time is scaled by 1000 for getDateDisplay. The L makes the product long,
			// so a seconds value such as 1,700,000,000 cannot overflow int arithmetic.
			detail[1] = GuiSIRPolicyUtil.getDateDisplay(tapeStat.getScanStartTime() * 1000L);
			content.add(detail);

			// Last Dedupe Status
			detail = new Object[getColumnCount()];
			detail[0] = ViewStr.SIRPolicyTapeInfoTabPanel_LastDedupeStatus;
			detail[1] = tapeStat.getDeduplicationStatus();
			content.add(detail);

			// Last Time Tape Replicated
			detail = new Object[getColumnCount()];
			detail[0] = ViewStr.SIRPolicyTapeInfoTabPanel_LastTimeTapeReplicated;
			detail[1] = GuiSIRPolicyUtil.getDateDisplay(tapeStat.getReplicationStartTime() * 1000L);
			content.add(detail);

			// Last Replication Status
			detail = new Object[getColumnCount()];
			detail[0] = ViewStr.SIRPolicyTapeInfoTabPanel_LastReplicationStatus;
			detail[1] = tapeStat.getReplicationStatus();
			content.add(detail);

			// Unique Data Replicated
			detail = new Object[getColumnCount()];
			detail[0] = ViewStr.SIRPolicyTapeInfoTabPanel_UniqueDataReplicated;
			detail[1] = GuiSIRPolicyUtil.formatNumberForDisplay(tapeStat.getUniqueDataReplicated());
			content.add(detail);

			// Next Dedupe Time
			detail = new Object[getColumnCount()];
			detail[0] = ViewStr.SIRPolicyTapeInfoTabPanel_NextDedupeTime;
			// The parent must be a GuiSIRPolicy or the cast throws. Its next-run string is parsed
			// with 0 as the second argument to getIntFromString.
			long nextRunLong = GuiSIRPolicyUtil.getIntFromString(((GuiSIRPolicy) guispt.m_parent).getNextRun(), 0);
			detail[1] = GuiSIRPolicyUtil.getDateDisplay(nextRunLong * 1000L);
			content.add(detail);

			// Sizes the viewport to the rows just built, so the scroll pane fits the table instead
			// of using a fixed default height.
			m_infoTable.setPreferredScrollableViewportSize(m_infoTable.getPreferredSize());

			// With no rows, the label and spacer appear and the table gets no extra height.
			// Otherwise weighty 1 lets the scroll pane take the free vertical space.
			if (getRowCount() == 0) {
				lblEmptyTable.setVisible(true);
				space.setVisible(true);
				weighty = 0;
			} else {
				lblEmptyTable.setVisible(false);
				space.setVisible(false);
				weighty = 1;
			}

			// Rewrites the scroll pane's constraints at grid row 0 with the new weighty. The outer
			// panel is revalidated because the model is not a component.
			GridBagConstraints gbc = new GridBagConstraints(0, 0, 0, 1, 1.0, weighty, GridBagConstraints.WEST,
					GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
			gbl.setConstraints(fsjpane, gbc);

			SIRPolicyTapeInfoTabPanel.this.revalidate();
		}

		/**
		 * The checks run in order (vault, then slot, then drive), so the first match wins; a tape
		 * in none of them gives an empty string. For a slot it builds, for example, Row_LibraryVID
		 * + 12 + " [" + Row_InSlot + 3 + "]".
		 */
		private String getLocation(BVirtualTape bvt) {
			String location = "";
			if (bvt.isInVirtualVault()) {
				location = ViewStr.Row_InVault;
			}
			else if (bvt.isInSlot()) {
				int slot = bvt.getTLEStatus().getSlot();
				location = ViewStr.Row_LibraryVID
						+ bvt.getTLEStatus().getLocationVID()
						+ " ["
						+ ViewStr.Row_InSlot + slot + "]";
			}
			else if (bvt.isInTapeDrive()) {
				// The drive's tree node is reached through the bridge's virtual device, and its
				// grandparent node picks the label. A device ID is used when that grandparent is a
				// GuiTapeLibraryEmulation; otherwise the library VID and the drive's logical
				// number are used.
				if (m_guisb != null) {
					int locVID = bvt.getTLEStatus().getLocationVID();
					int libVID = bvt.getTLEStatus().getParentLibVID();
					XVirtualDev xvtd = m_guisb.xsb.getVirtualDev(locVID);
					int logicalNo = xvtd.getTapeDriveLogicalNo();

					GuiNode gparent = (GuiNode) ((GuiVirtualTapeDrive) xvtd.getUserObject()).getParent().getParent();
					if (gparent instanceof GuiTapeLibraryEmulation) {
						// stand alone device.
						location = ViewStr.Row_StandaloneDrive + xvtd.getID();
					}
					else {
						location = ViewStr.Row_LibraryVID + libVID + " [" + ViewStr.Row_InDrive + logicalNo + "]";
					}
				}
				else {
					location = ViewStr.Row_InDrive;
				}
			}

			return location;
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
			return ((Object[]) content.elementAt(row))[col];
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}

	}

	public String getBackgroundIconName() {
		return null;
	}
}

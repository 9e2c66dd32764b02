/*
 * Reusable Swing panel that shows a titled checkbox table of physical devices with Select All and
 * Deselect All buttons beneath it. reload fills the table with one row per device not in an
 * exclusion list. Each row holds an unchecked flag, the name, a SCSI address string, the size
 * converted by WizardUtil.toMB, and the device object itself in a hidden last column.
 * getSelectedPhysicalDevs walks the rows and returns the device objects whose flag is true.
 * enableButtons keeps both buttons in step with the checked count and runs after reload, after
 * either button and whenever a checkbox edit stops.
 */
package com.rennonix.ipsan.console.wizard.sir;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

public class SelPhysicalDevicesPanel extends JPanel {
	static final Font m_Font = new Font("Dialog", Font.PLAIN, 12);
	static final Color m_Color = Color.black;
	/**
	 * Header of the hidden column. It is used both to build the table and to look up the column
	 * index when reading selections back.
	 */
	private static String XPhysicalDevColumn = "XPhysicalDev";

	DataTable tblPhysicalDevs = null;
	JButton btnSelectAllDevices = new JButton();
	JButton btnDeSelectAllDevices = new JButton();

	public SelPhysicalDevicesPanel(String title) {

		GridBagLayout gbl = new GridBagLayout();
		this.setLayout(gbl);

		JTextArea txtTitle = new JTextArea();
		WizardUtil.setTextAreaProperties(txtTitle, title, m_Font, m_Color);
		GBUtil.addControl(this, gbl, txtTitle, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, null);

		// The column order must match the row vectors built in reload: flag, name, SCSI address,
		// size, device.
		DataTableColumns columnsPDevices = new DataTableColumns();
		columnsPDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected, String.class,
				SwingConstants.LEFT, 18, 18);
		columnsPDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName, String.class,
				SwingConstants.CENTER, 120, 120);
		columnsPDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_SCSIADDRESS, String.class,
				SwingConstants.CENTER, 50, 50);
		columnsPDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_Size, Long.class, SwingConstants.CENTER, 40,
				40);
		columnsPDevices.addColumn(XPhysicalDevColumn, XPhysicalDev.class, SwingConstants.CENTER, 0, 0);
		// The last column holds the device object and stays hidden
		columnsPDevices.setVisibleColumns(columnsPDevices.size() - 1);
		DataTableInfo tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsPDevices, 0);
		tblPhysicalDevs = new DataTable(tableInfoPhysicalDevices);
		JScrollPane spaneAvailPhysicalDevices = new JScrollPane(tblPhysicalDevs);
		JCheckBox chkboxSelection = new JCheckBox();
		chkboxSelection.setBackground(Color.white);
		// The editor reports the checkbox as a Boolean and, through its listener, refreshes the
		// buttons when an edit stops.
		DefaultCellEditor cellEditorSelection = new SelectionCellEditor(chkboxSelection);
		tblPhysicalDevs.setColumnCellEditor(
				tblPhysicalDevs.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected),
				cellEditorSelection);
		// One click toggles a checkbox instead of the default double click.
		cellEditorSelection.setClickCountToStart(1);
		DataTable.SelectionCellRenderer cellRendererSelection = tblPhysicalDevs.createSelectionCellRenderer(new JCheckBox());
		tblPhysicalDevs
				.setColumnRenderer(tblPhysicalDevs.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected),
						cellRendererSelection);
		TableColumnModel tcm = tblPhysicalDevs.getColumnModel();
		// Pins the selection column to 18 pixels, the same width given to addColumn.
		tcm.getColumn(tblPhysicalDevs.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected))
				.setMinWidth(18);
		tcm.getColumn(tblPhysicalDevs.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected))
				.setMaxWidth(18);

		// White backgrounds for the focused and unfocused cases keep highlighted rows plain. The
		// returned colours are handed to the checkbox renderer so its cells match.
		Color selectionBk_hasFocus = tblPhysicalDevs.setSelectionBackground(Color.white, true);
		Color selectionBk_hasNoFocus = tblPhysicalDevs.setSelectionBackground(Color.white, false);
		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);

		tblPhysicalDevs.setColumnRenderer(
				tblPhysicalDevs.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
				tblPhysicalDevs.getDefaultDataTableRenderer("tree_fibre_channel_disk.gif"));

		GBUtil.addControl(this, gbl, spaneAvailPhysicalDevices, 0, 1, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(10, 0, 0, 0));

		btnSelectAllDevices.setText(EnableSIRWizardStr.SelPhysicalDevicesPanel_SelectAll);
		btnDeSelectAllDevices.setText(EnableSIRWizardStr.SelPhysicalDevicesPanel_DeSelectAll);
		GBUtil.addControl(this, gbl, btnSelectAllDevices, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, null);
		GBUtil.addControl(this, gbl, btnDeSelectAllDevices, 1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 10, 0, 0));
		// A single listener serves both buttons and dispatches on the event source.
		OptAction lOptAction = new OptAction();
		btnSelectAllDevices.addActionListener(lOptAction);
		btnDeSelectAllDevices.addActionListener(lOptAction);

	}

	@Override
	public Insets getInsets() {
		return new Insets(10, 10, 10, 10);
	}

	/**
	 * Rebuilds the whole table, so any earlier checks are lost. exclusive may be null, and devices
	 * in it are skipped using equals-based List.contains.
	 */
	public void reload(List<XPhysicalDev> container, List<XPhysicalDev> exclusive) {
		Vector vctPDs = new Vector();
		for (XPhysicalDev xpd : container) {

			if (exclusive != null && exclusive.contains(xpd)) {
				continue;
			}
			Vector pdRow = new Vector();
			// Each row starts unchecked. getSelectedPhysicalDevs later casts this cell to Boolean.
			pdRow.add(false);
			pdRow.add(xpd.getName());
			pdRow.add(getSCSIStr(xpd));
			pdRow.add(new Long(WizardUtil.toMB(xpd.getSize())));
			pdRow.add(xpd);
			vctPDs.add(pdRow);
		}
		tblPhysicalDevs.initDataTable(vctPDs);
		// Guarded because an empty table has no row 0 to highlight.
		if (vctPDs.size() > 0)
			tblPhysicalDevs.setRowSelectionInterval(0, 0);

		// Needed because the new row count changes which buttons apply.
		enableButtons();
	}

	/**
	 * Builds adapter:channel:SCSI:LUN, where only the channel comes from the XSCSIAddress object.
	 * For example, adapter 1, channel 0, SCSI 3 and LUN 0 give "1:0:3:0".
	 */
	public static String getSCSIStr(XPhysicalDev xpd) {
		XSCSIAddress xa = xpd.getSCSIAddress();
		return xpd.getAdapter() + ":" + xa.getChannel() + ":" + xpd.getSCSI() + ":" + xpd.getLUN();
	}

	public List<XPhysicalDev> getSelectedPhysicalDevs() {
		List<XPhysicalDev> container = new Vector<XPhysicalDev>();

		// Looks columns up by header name rather than position. With nothing checked it returns an
		// empty list, which SelIndexStoragePanel.goNext rejects.
		for (int i = 0; i < tblPhysicalDevs.getRowCount(); i++) {
			Boolean isSelected = (Boolean) tblPhysicalDevs.getValueExAt(i,
					tblPhysicalDevs.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected));
			// Auto-unboxing would throw NullPointerException on a null flag, but reload stores
			// false and the editor returns a Boolean.
			if (isSelected) {
				container.add((XPhysicalDev) tblPhysicalDevs.getValueExAt(i,
						tblPhysicalDevs.getColumnIndex(XPhysicalDevColumn)));
			}
		}

		return container;
	}

	class OptAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			// Matches the source by identity against the two button fields; other sources are
			// ignored.
			if (object == btnSelectAllDevices) {
				btnSelectAllDevices_actionPerformed(event);
			} else if (object == btnDeSelectAllDevices) {
				btnDeSelectAllDevices_actionPerformed(event);
			}
		}
	}

	void btnSelectAllDevices_actionPerformed(ActionEvent event) {
		WizardUtil.SelectAll(tblPhysicalDevs, true);
		enableButtons();
	}

	void btnDeSelectAllDevices_actionPerformed(ActionEvent event) {
		WizardUtil.SelectAll(tblPhysicalDevs, false);
		enableButtons();
	}

	private void enableButtons() {
		int nCount = WizardUtil.getSelectedCount(tblPhysicalDevs);
		// Select All stays enabled while any row is unchecked, and Deselect All while any row is
		// checked. For example, 3 rows with 1 checked enable both buttons, while an empty table
		// disables both.
		btnSelectAllDevices.setEnabled(nCount < tblPhysicalDevs.getRowCount());
		btnDeSelectAllDevices.setEnabled(nCount > 0);
	}

	class SelectionCellEditor extends DefaultCellEditor {
		JCheckBox m_chkbox = null;

		public SelectionCellEditor(JCheckBox chkbox) {
			super(chkbox);
			// Registering here makes every stopped edit refresh the buttons.
			addCellEditorListener(new SelectionEditorListener());
			m_chkbox = chkbox;
			m_chkbox.setBackground(Color.white);
		}

		public Object getCellEditorValue() {
			// Wraps the checkbox state so the table stores a Boolean, matching the false placed in
			// each row by reload.
			return new Boolean(m_chkbox.isSelected());
		}

	}

	class SelectionEditorListener implements CellEditorListener {
		public void editingStopped(ChangeEvent e) {
			enableButtons();
		}

		/**
		 * A cancelled edit changes no value, so the buttons are left as they are.
		 */
		public void editingCanceled(ChangeEvent e) {
		}
	}
}

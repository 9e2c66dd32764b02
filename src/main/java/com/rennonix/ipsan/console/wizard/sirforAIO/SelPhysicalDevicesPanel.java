/*
 * Swing panel showing physical devices as a checkbox table with Select All and Deselect All
 * buttons. reload builds one row per device not in the exclusion list, and getSelectedPhysicalDevs
 * walks the rows and returns the device objects whose checkbox is set. reload, both buttons and
 * each finished cell edit end in enableButtons, so the buttons match the current check count. Each
 * row carries its XPhysicalDev in a trailing column kept outside the visible count, which maps
 * checks straight back to devices.
 */
package com.rennonix.ipsan.console.wizard.sirforAIO;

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
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class SelPhysicalDevicesPanel extends JPanel {
	final static Font m_Font = new Font("Dialog", Font.PLAIN, 12);

	final static Color m_Color = Color.black;

	/**
	 * Header key of the trailing column that holds each row's XPhysicalDev;
	 * getSelectedPhysicalDevs finds the column by this name.
	 */
	private static String XPhysicalDevColumn = "XPhysicalDev";
	
	//UI Variables.
	DataTable tblPhysicalDevs = null;

	JButton btnSelectAllDevices = new JButton();

	JButton btnDeSelectAllDevices = new JButton();

	/**
	 * Constructor.
	 *  
	 */
	public SelPhysicalDevicesPanel(String title) {
		super();
		
		//Main container for description and Form Panel and button panel.
		GridBagLayout gbl = new GridBagLayout();
		this.setLayout(gbl);

		//Description for the devices to put in storage pool.
		JTextArea txtTitle = new JTextArea();
		WizardUtil.setTextAreaProperties(txtTitle, title, m_Font, m_Color);
		GBUtil.addControl(this, gbl, txtTitle, 0, 0, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);

		//***************Devices Table********************//
		DataTableColumns columnsPDevices = new DataTableColumns();
		columnsPDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected, 
				String.class, 2, 18, 18);
		columnsPDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName, 
				String.class, 0, 120, 120);
		columnsPDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_SCSIADDRESS, 
				String.class, 0, 50, 50);
		columnsPDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_Size, 
				Long.class, 0, 40, 40);
		columnsPDevices.addColumn(XPhysicalDevColumn, XPhysicalDev.class, 0, 0, 0);
		// Five columns were added, so this passes 4, leaving the zero-width device column last and
		// outside the visible count.
		columnsPDevices.setVisibleColumns(columnsPDevices.size()-1);
		DataTableInfo tableInfoPhysicalDevices = new DataTableInfo(
				new Dimension(512, 118),
				4,
				1, columnsPDevices, 
				0);

		tblPhysicalDevs = new DataTable(tableInfoPhysicalDevices);

		JScrollPane spaneAvailPhysicalDevices = new JScrollPane(tblPhysicalDevs);

		//Set renderer for check box.
		JCheckBox chkboxSelection = new JCheckBox();
		chkboxSelection.setBackground(Color.white);
		// This editor yields a Boolean and tells SelectionEditorListener when an edit stops, which
		// refreshes the buttons after a checkbox click; the click count set below makes one click
		// start the edit.
		DefaultCellEditor cellEditorSelection = new SelectionCellEditor(chkboxSelection);
		tblPhysicalDevs.setColumnCellEditor(
				tblPhysicalDevs.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected),
				cellEditorSelection);
		cellEditorSelection.setClickCountToStart(1);
		
		DataTable.SelectionCellRenderer cellRendererSelection = tblPhysicalDevs.createSelectionCellRenderer(
				new JCheckBox());
		tblPhysicalDevs.setColumnRenderer(
				tblPhysicalDevs.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected),
				cellRendererSelection);

		TableColumnModel tcm = tblPhysicalDevs.getColumnModel();
	      // Pin the checkbox column to exactly 18 pixels so it can't be resized.
	      TableColumn tc = tcm.getColumn(tblPhysicalDevs.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected));
		  tc.setMinWidth(18);
		  tc.setMaxWidth(18);

		// The values these white-background calls return are handed to the checkbox renderer so
		// its cells match selected rows.
		Color selectionBk_hasFocus = tblPhysicalDevs.setSelectionBackground(Color.white, true);
		Color selectionBk_hasNoFocus = tblPhysicalDevs.setSelectionBackground(Color.white, false);
		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);

		tblPhysicalDevs.setColumnRenderer(tblPhysicalDevs.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName), 
				tblPhysicalDevs.getDefaultDataTableRenderer("tree_fibre_channel_disk.gif"));

		GBUtil.addControl(this, gbl, spaneAvailPhysicalDevices, 0, 1, 0, 1, 1.0, 1, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(10, 0, 0, 0));

		//***************Button Panels********************//
		btnSelectAllDevices.setText(EnableSIRWizardStr.SelPhysicalDevicesPanel_SelectAll);
		btnDeSelectAllDevices.setText(EnableSIRWizardStr.SelPhysicalDevicesPanel_DeSelectAll);

		GBUtil.addControl(this, gbl, btnSelectAllDevices, 0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, null);
		GBUtil.addControl(this, gbl, btnDeSelectAllDevices, 1, 2, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 10, 0, 0));
		
		OptAction lOptAction = new OptAction();
		btnSelectAllDevices.addActionListener(lOptAction);
		btnDeSelectAllDevices.addActionListener(lOptAction);
	}
	

	/**
	 * Get margin area.
	 */
	public Insets getInsets() {
		return new Insets(10, 10, 10, 10);
	}

	/**
	 * Reload the table from the given physical devices.
	 * 
	 * @param container
	 *            the physical device list to reload.
	 */
	public void reload(List<XPhysicalDev> container, List<XPhysicalDev> exclusive) {
		// Rows are rebuilt from scratch, so every device starts unchecked and earlier checks are
		// lost.
		Vector vctPDs = new Vector();
		for (XPhysicalDev xpd: container) {
			// Exclusion uses List.contains, so it depends on XPhysicalDev equality; a null list
			// excludes nothing.
			if(exclusive != null && exclusive.contains(xpd))
				continue;
			
			Vector pdRow = new Vector();
			// Cell order must follow the constructor's columns: flag, name, SCSI string, size in
			// MB, device. The flag must be a Boolean because getSelectedPhysicalDevs casts it.
			pdRow.add(Boolean.FALSE);
			pdRow.add(xpd.getName());
			pdRow.add(getSCSIStr(xpd));
			pdRow.add(new Long(WizardUtil.toMB(xpd.getSize())));
			pdRow.add(xpd);
			
			vctPDs.add(pdRow);
		}
		
		tblPhysicalDevs.initDataTable(vctPDs);
		if(vctPDs.size() > 0)
			tblPhysicalDevs.setRowSelectionInterval(0, 0);
		enableButtons();
	}
	
	/**
	 * Joins adapter, channel, SCSI id and LUN with colons; adapter 2, channel 0, id 5, LUN 1 gives
	 * "2:0:5:1".
	 */
	public static String getSCSIStr(XPhysicalDev xpd) {
		XSCSIAddress xa = xpd.getSCSIAddress();
		return xpd.getAdapter()
			+ ":" + xa.getChannel()
			+ ":" + xpd.getSCSI()
			+ ":" + xpd.getLUN();
	}

	/**
	 * Returns a new list in row order, empty when nothing is checked or the table has no rows.
	 */
	public List<XPhysicalDev> getSelectedPhysicalDevs(){
		List<XPhysicalDev> container = new Vector<XPhysicalDev>();
		
		for (int i = 0; i < tblPhysicalDevs.getRowCount(); i++) {
			Boolean isSelected = (Boolean)tblPhysicalDevs.getValueExAt(i, 
					tblPhysicalDevs.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected));
			if (isSelected.booleanValue()) {
				container.add(
						(XPhysicalDev)tblPhysicalDevs.getValueExAt(i, 
								tblPhysicalDevs.getColumnIndex(XPhysicalDevColumn)));
			}
		}
		
		return container;
	}
	
	/**
	 * One listener serves both buttons and dispatches on the event source by identity.
	 */
	class OptAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btnSelectAllDevices)
				btnSelectAllDevices_actionPerformed(event);
			else 
				if (object == btnDeSelectAllDevices)
					btnDeSelectAllDevices_actionPerformed(event);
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

	/**
	 * Select All stays enabled while a row is unchecked, Deselect All while one is checked; with 3
	 * of 3 rows checked only Deselect All is enabled, and with no rows both are off since 0 < 0
	 * and 0 > 0 are false.
	 */
	private void enableButtons() {
		int nCount = WizardUtil.getSelectedCount(tblPhysicalDevs);
		btnSelectAllDevices.setEnabled(nCount < tblPhysicalDevs.getRowCount());
		btnDeSelectAllDevices.setEnabled(nCount > 0);
	}

	class SelectionCellEditor extends DefaultCellEditor {
		JCheckBox m_chkbox = null;

		public SelectionCellEditor(JCheckBox chkbox) {
			super(chkbox);
			addCellEditorListener(new SelectionEditorListener());

			m_chkbox = chkbox;
			m_chkbox.setBackground(Color.white);
		}

		/**
		 * Wraps the checkbox state as the Boolean that the flag column is expected to hold.
		 */
		public Object getCellEditorValue() {
			return new Boolean(m_chkbox.isSelected());
		}
	}
	
	class SelectionEditorListener implements CellEditorListener {
		public void editingStopped(ChangeEvent e) {
			enableButtons();
		}

		/**
		 * A cancelled edit leaves the stored flag as it was, so the buttons need no refresh.
		 */
		public void editingCanceled(ChangeEvent e) {
		}
	}
}

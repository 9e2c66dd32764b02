/*
 * Swing panel listing virtual devices as checkbox rows with Select All and Deselect All buttons;
 * SelIndexVirtualStoragePanel embeds it. reload fills rows from a device list minus an exclusion
 * list, and getSelectedVirtualDevs returns the device objects of checked rows. reload, both
 * buttons and each completed checkbox edit finish with enableButtons, keeping button states in
 * step with the check count. Each row keeps its XVirtualDev in a trailing column outside the
 * visible count, so checked rows map back to device objects without any lookup.
 */
package com.rennonix.ipsan.console.wizard.sirforAIO;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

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

public class SelVirtualDevicesPanel extends JPanel {
	final static Font m_Font = new Font("Dialog", Font.PLAIN, 12);

	final static Color m_Color = Color.black;

	/**
	 * Name of the hidden column holding each row's XVirtualDev, used both when building columns
	 * and when reading selections.
	 */
	private static String XVirtualDevColumn = "XVirtualDev";
	
	//UI Variables.
	DataTable tblVirtualDevs = null;

	JButton btnSelectAllDevices = new JButton();

	JButton btnDeSelectAllDevices = new JButton();

	/**
	 * Constructor.
	 *  
	 */
	public SelVirtualDevicesPanel(String title) {
		super();
		
		//Main container for description and Form Panel and button panel.
		GridBagLayout gbl = new GridBagLayout();
		this.setLayout(gbl);

		//Description for the devices to put in storage pool.
		JTextArea txtTitle = new JTextArea();
		WizardUtil.setTextAreaProperties(txtTitle, title, m_Font, m_Color);
		GBUtil.addControl(this, gbl, txtTitle, 0, 0, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);

		//***************Devices Table********************//
		DataTableColumns columnsVDevices = new DataTableColumns();
		columnsVDevices.addColumn(CommonWizardStr.SANDevColumn_SANDevSelected, 
				String.class, 2, 18, 18);
		columnsVDevices.addColumn(CommonWizardStr.SANDevColumn_SANDevName, 
				String.class, 0, 120, 120);
		columnsVDevices.addColumn(CommonWizardStr.SANDevColumn_SANDevID, 
				String.class, 0, 30, 30);
		columnsVDevices.addColumn(CommonWizardStr.SANDevColumn_SANDevSize, 
				Long.class, 0, 50, 50);

		columnsVDevices.addColumn(XVirtualDevColumn, XVirtualDev.class, 0, 0, 0);
		// Passes 4 of the 5 columns, leaving the zero-width device column at the end outside the
		// visible count.
		columnsVDevices.setVisibleColumns(columnsVDevices.size()-1);
		
		DataTableInfo tableInfoVirtualDevices = new DataTableInfo(
				//Dimension.
				new Dimension(512, 118),
				//Selection.
				4,
				//layout
				1,
				//Columns.
				columnsVDevices,
				//Sorting model
				0);

		tblVirtualDevs = new DataTable(tableInfoVirtualDevices);

		JScrollPane spaneAvailVirtualDevices = new JScrollPane(tblVirtualDevs);

		//Set renderer for check box.
		JCheckBox chkboxSelection = new JCheckBox();
		chkboxSelection.setBackground(Color.white);
		// The editor returns Boolean values and, through SelectionEditorListener, updates the
		// buttons whenever an edit stops; a single click starts editing.
		DefaultCellEditor cellEditorSelection = new SelectionCellEditor(chkboxSelection);
		tblVirtualDevs.setColumnCellEditor(
				tblVirtualDevs.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected),
				cellEditorSelection);
		cellEditorSelection.setClickCountToStart(1);
		
		DataTable.SelectionCellRenderer cellRendererSelection = tblVirtualDevs.createSelectionCellRenderer(
				new JCheckBox());
		tblVirtualDevs.setColumnRenderer(
				tblVirtualDevs.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected),
				cellRendererSelection);

		TableColumnModel tcm = tblVirtualDevs.getColumnModel();
	      // Fix the checkbox column width at 18 pixels, both minimum and maximum.
	      TableColumn tc = tcm.getColumn(tblVirtualDevs.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected));
		  tc.setMinWidth(18);
		  tc.setMaxWidth(18);

		// White is set as the selection background with and without focus, and the returned values
		// go to the checkbox renderer.
		Color selectionBk_hasFocus = tblVirtualDevs.setSelectionBackground(Color.white, true);
		Color selectionBk_hasNoFocus = tblVirtualDevs.setSelectionBackground(Color.white, false);
		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);

		tblVirtualDevs.setColumnRenderer(tblVirtualDevs.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevName), 
				tblVirtualDevs.getDefaultDataTableRenderer("tree_san_resource.gif"));

		GBUtil.addControl(this, gbl, spaneAvailVirtualDevices, 0, 1, 0, 1, 1.0, 1, GridBagConstraints.WEST,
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
	 * Reload the table from the given virtual devices.
	 * 
	 * @param container
	 *            the virtual device list to reload.
	 */
	public void reload(List<XVirtualDev> container, List<XVirtualDev> exclusive) {
		// Each call discards all rows, so checks made before a reload don't survive it.
		Vector vctVDs = new Vector();
		for (XVirtualDev xvd : container) {
			// Devices equal to an entry of the exclusion list are skipped; with null, all devices
			// are listed.
			if(exclusive != null && exclusive.contains(xvd))
				continue;
			
			Vector vdRow = new Vector();
			// Cells follow the column order: Boolean flag, name, numeric ID as an Integer, size in
			// MB, then the device object that getSelectedVirtualDevs returns.
			vdRow.add(Boolean.FALSE);
			vdRow.add(xvd.getName());
			vdRow.add(Integer.valueOf(xvd.getID()));
			vdRow.add(new Long(WizardUtil.toMB(xvd.getSize())));
			vdRow.add(xvd);
			
			vctVDs.add(vdRow);
		}
		
		tblVirtualDevs.initDataTable(vctVDs);
		// Only a non-empty table gets its first row highlighted.
		if(vctVDs.size() > 0)
			tblVirtualDevs.setRowSelectionInterval(0, 0);
		enableButtons();
	}

	/**
	 * Builds a fresh list of checked devices in row order; it is empty if no row is checked.
	 */
	public List<XVirtualDev> getSelectedVirtualDevs(){
		List<XVirtualDev> container = new Vector<XVirtualDev>();
		
		for (int i = 0; i < tblVirtualDevs.getRowCount(); i++) {
			Boolean isSelected = (Boolean)tblVirtualDevs.getValueExAt(i, 
					tblVirtualDevs.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected));
			if (isSelected.booleanValue()) {
				container.add(
						(XVirtualDev)tblVirtualDevs.getValueExAt(i, 
								tblVirtualDevs.getColumnIndex(XVirtualDevColumn)));
			}
		}
		
		return container;
	}

	
	/**
	 * Shared by both buttons; the source is compared by reference to pick the handler.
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
		WizardUtil.SelectAll(tblVirtualDevs, true);
		enableButtons();
	}

	void btnDeSelectAllDevices_actionPerformed(ActionEvent event) {
		WizardUtil.SelectAll(tblVirtualDevs, false);
		enableButtons();
	}

	/**
	 * For 4 rows with 1 checked, both buttons are enabled; with all 4 checked, Select All turns
	 * off; with 0 checked, Deselect All turns off.
	 */
	private void enableButtons() {
		int nCount = WizardUtil.getSelectedCount(tblVirtualDevs);
		btnSelectAllDevices.setEnabled(nCount < tblVirtualDevs.getRowCount());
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
		 * A Boolean is returned so the flag cast in getSelectedVirtualDevs holds.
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
		 * Cancelling doesn't change the stored flag, so there is nothing to recount.
		 */
		public void editingCanceled(ChangeEvent e) {
		}
	}
}

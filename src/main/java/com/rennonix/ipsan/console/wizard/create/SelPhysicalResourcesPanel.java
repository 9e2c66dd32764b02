/*
 * Wizard step that lists the data source's available physical devices in a table with a one-click
 * checkbox column, and lets the user tick devices one by one or with Select All and Deselect All.
 * init must run before refreshData or goNext, because both use the data source taken from the
 * controller. Each refresh, button press or finished checkbox edit goes through enableNext.
 * enableNext counts the ticked rows, enables or disables the buttons and Next, copies each row's
 * tick into the data source through updateSelection, and reloads the total free and selected size
 * labels. goNext copies the ticks again and moves on only if the data source accepts the selected
 * space.
 */
package com.rennonix.ipsan.console.wizard.create;

import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.util.Debug;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

//wizard panel, allow user to select physical devices from the available physical device list
public class SelPhysicalResourcesPanel extends ActionPanel {

	/**
	 * Labels placed in the constructor; the two size value labels are refreshed by enableNext.
	 */
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();

	JLabel lblTotalSizeTag = new JLabel();
	JLabel lblTotalSize = new JLabel();
	JLabel lblTotalSelectedSizeTag = new JLabel();
	JLabel lblTotalSelectedSize = new JLabel();

	ImageIcon iconW = WizardUtil.getWizardIcon("PhysicalDevices.gif");

	/**
	 * Column definitions, layout info and the table built from them; all three are created once in
	 * the constructor.
	 */
	DataTableColumns columnsPhysicalDevices = null;
	DataTableInfo tableInfoPhysicalDevices = null;
	DataTable tableAvailPhysicalDevices = null;

	/*
	 * column editor for disk selection
	 */
	SelectionCellEditor cellEditorSelection = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;
	/**
	 * Checkbox handed to the selection renderer for painting, a separate instance from
	 * m_chkboxSelection, which the editor uses.
	 */
	JCheckBox m_chkboxSelectionValue = new JCheckBox();
	JCheckBox m_chkboxSelection = null;
	/**
	 * Colours returned by the two setSelectionBackground calls, later handed to the selection
	 * renderer so ticked cells can still be drawn.
	 */
	Color selectionBk_hasFocus = null;
	Color selectionBk_hasNoFocus = null;

	JButton btnSelectAllDevices = new JButton();
	JButton btnDeSelectAllDevices = new JButton();

	SANConfigDataSource m_SANDataSource = null;

	public SelPhysicalResourcesPanel() {
		setPanelDefault();

		// Grid row counter, incremented only on the last component of a row, so a tag and its
		// value share a row: lblTotalSizeTag and lblTotalSize both land on row 1 before the
		// counter moves to 2.
		int nGridY = 0;
		lblSubTitle.setText(CommonWizardStr.lblSubTitleSelFreePDs_text);
		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the subtitle spans the rest of
		// its row.
		this.add(lblSubTitle, new GridBagConstraints(0, nGridY++, 0, 1, 1.0,
				0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0));
		lblSubTitle.setFont(getInstructionFont());

		lblTotalSizeTag.setText(CommonWizardStr.lblTotalFreeSpace_text);
		this.add(lblTotalSizeTag, new GridBagConstraints(0, nGridY, 1, 1, 0.0,
				0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 30, 0, 0), 0, 0));
		lblTotalSizeTag.setForeground(getTagColor());
		lblTotalSizeTag.setFont(getTagFont());

		lblTotalSize.setText("");
		this.add(lblTotalSize, new GridBagConstraints(1, nGridY++, 0, 1, 1.0,
				0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		lblTotalSize.setForeground(getInstructionColor());
		lblTotalSize.setFont(getInstructionFont());

		lblTotalSelectedSizeTag
				.setText(CommonWizardStr.lblTotalSelectedSize_text);
		this.add(lblTotalSelectedSizeTag, new GridBagConstraints(0, nGridY, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 30, 0, 0), 0, 0));
		lblTotalSelectedSizeTag.setForeground(getTagColor());
		lblTotalSelectedSizeTag.setFont(getTagFont());

		lblTotalSelectedSize.setText("");
		this.add(lblTotalSelectedSize, new GridBagConstraints(1, nGridY++, 0,
				1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		lblTotalSelectedSize.setForeground(getDataEntryColor());
		lblTotalSelectedSize.setFont(getDataEntryFont());

		// the table showing the source disks
		columnsPhysicalDevices = new DataTableColumns();

		// Checkbox column; updateSelection reads its values as Boolean, and its width of 18 is
		// fixed again on the column model below.
		columnsPhysicalDevices.addColumn(
				CommonWizardStr.PhysicalDeviceTableColumn_PDSelected,
				String.class, 2, 18, 18);
		columnsPhysicalDevices.addColumn(
				CommonWizardStr.PhysicalDeviceTableColumn_DeviceName,
				String.class, 0, 120, 120);
		columnsPhysicalDevices.addColumn(
				CommonWizardStr.PhysicalDeviceTableColumn_SCSIADDRESS,
				String.class, 0, 60, 60);
		columnsPhysicalDevices.addColumn(
				CommonWizardStr.PhysicalDeviceTableColumn_Size, Long.class,
				0, 70, 70);
		columnsPhysicalDevices.addColumn(
				CommonWizardStr.PhysicalDeviceTableColumn_Sectors, Long.class,
				0, 70, 70);
		columnsPhysicalDevices.addColumn(
				CommonWizardStr.PhysicalDeviceTableColumn_SectorSize, Integer.class,
				0, 40, 40);
		columnsPhysicalDevices.addColumn(
				CommonWizardStr.PhysicalDeviceTableColumn_DeviceID, String.class,
				0, 90, 90);
		// Seven columns are added above, so the count passed here is one less than the total;
		// updateSelection still reads the device ID column by name.
		columnsPhysicalDevices.setVisibleColumns(6);

		tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512, 118),
				4,
				1, columnsPhysicalDevices,
				0);
		tableAvailPhysicalDevices = new DataTable(tableInfoPhysicalDevices);
		tableAvailPhysicalDevices.setBorder(bevelBorderLowered);
		JScrollPane scrollPane = new JScrollPane(tableAvailPhysicalDevices);
		// Only the scroll pane gets both weights and fill BOTH, so the table takes any extra space
		// in the panel.
		this.add(scrollPane, new GridBagConstraints(0, nGridY++, 0, 1, 1.0d,
				1.0d, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, 
				new Insets(4, 30, 0, 30), 0, 0));

		tableAvailPhysicalDevices.setRowHeight(21);
		// The device name column is drawn with the default renderer plus a device icon.
		tableAvailPhysicalDevices.setColumnRenderer(tableAvailPhysicalDevices
				.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName), 
				tableAvailPhysicalDevices.getDefaultDataTableRenderer("tree_physical_device_18.gif"));
		
		// set up colors for selected cell
		selectionBk_hasFocus = tableAvailPhysicalDevices
				.setSelectionBackground(Color.white, true);
		selectionBk_hasNoFocus = tableAvailPhysicalDevices
				.setSelectionBackground(Color.white, false);
		
		// boolean column: selection - clicked to select
		int nCol_selection = tableAvailPhysicalDevices.getColumnIndex(
				CommonWizardStr.PhysicalDeviceTableColumn_PDSelected);
		Debug.out(2L, "SelPRP", "selection=" + nCol_selection);

		m_chkboxSelection = new JCheckBox();
		m_chkboxSelection.setBackground(Color.white);
		// The editor gets this panel so it can attach a SelectionEditorListener, an inner-class
		// instance tied to this panel.
		cellEditorSelection = new SelectionCellEditor(this,
				m_chkboxSelection);
		tableAvailPhysicalDevices.setColumnCellEditor(nCol_selection,
				cellEditorSelection);

		cellRendererSelection = tableAvailPhysicalDevices.createSelectionCellRenderer(m_chkboxSelectionValue);
		tableAvailPhysicalDevices.setColumnRenderer(nCol_selection,
				cellRendererSelection);

		// using only one single click to select the disk
		cellEditorSelection.setClickCountToStart(1);

		TableColumnModel cmodel = tableAvailPhysicalDevices.getColumnModel();
		// Equal min and max widths keep the checkbox column at 18 pixels when columns are resized.
		cmodel.getColumn(nCol_selection).setMinWidth(18);
		cmodel.getColumn(nCol_selection).setMaxWidth(18);
		
		//do not show the row is selected, always show the actual selection
		tableAvailPhysicalDevices.setSelectionForeground(tableAvailPhysicalDevices.getForeground());
		// Row selection colours are set to the normal table colours, so a clicked row does not
		// look highlighted; only the checkbox shows whether a device is chosen.
		tableAvailPhysicalDevices.setSelectionBackground(tableAvailPhysicalDevices.getBackground());
		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);

		btnSelectAllDevices.setText(CommonWizardStr.Select_All_text);
		btnDeSelectAllDevices.setText(CommonWizardStr.Deselect_All_text);

		this.add(btnSelectAllDevices, new GridBagConstraints(0, nGridY, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 30, 4, 0), 0, 0));
		this.add(btnDeSelectAllDevices, new GridBagConstraints(1, nGridY++, 1, 1,
				1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 0, 4, 30), 0, 0));

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		this.add(lblClickNext, new GridBagConstraints(0, nGridY++, 0, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 30, 4, 0), 0, 0));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());

		// One listener serves both buttons and dispatches on the event source.
		OptAction optAction = new OptAction();
		btnSelectAllDevices.addActionListener(optAction);
		btnDeSelectAllDevices.addActionListener(optAction);
	}

	/** 
	 * performs actions on buttons:
	 * 		btnSelectAllDevices, btnDeSelectAllDevices
	 */
	class OptAction implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if (source == btnSelectAllDevices) {
				btnSelectAllDevices_actionPerformed(e);
			} else if (source == btnDeSelectAllDevices) {
				btnDeSelectAllDevices_actionPerformed(e);
			}

		}
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return CommonWizardStr.lblHeadingSelFreePDs_text;
	}

	public String getSubHeading() {
		return CommonWizardStr.lblSubHeadingSelFreePDs_text;
	}

	public String getIconName() {
		return "PhysicalDevices.gif";
	}

	public void init(WizardController controller) {	
		super.init(controller);
		// The controller's data source must be a SANConfigDataSource, or this cast throws
		// ClassCastException.
		m_SANDataSource = (SANConfigDataSource) m_controller.getDataSource();
	}

	public void refreshData(boolean insideWizard) {
		super.refreshData(insideWizard);
		
		//only fill the table the first time
		if(tableAvailPhysicalDevices.getRowCount()==0) {
			// The table is filled only while it has no rows, so coming back to this step keeps
			// earlier ticks; if the list is null the table stays empty, and enableNext then sees 0
			// ticks and disables Next.
			Vector listPD = m_SANDataSource.getAvailPhysicalDevices();
			if(listPD!=null) {
				tableAvailPhysicalDevices.initDataTable(listPD);
			}
		}
		
		// Runs on every refresh so the buttons, Next and size labels match the current ticks.
		enableNext();
	}

	public String getName() {
		return "SelPhysicalResourcesPanel";
	}

	public String goBack() {
		return "SelSANResMethodPanel";
	}

	public String goNext() {
		// The ticks are copied into the data source first so the validation checks the current
		// choice.
		updateSelection();
		
		//check if the selected space is valid
		boolean bOk = m_SANDataSource.validateSelectedSpace(m_controller.getWizardDialog());
		// Returns null instead of the next panel name when the selected space is rejected.
		if(bOk)
			return "InputBatchModeInfoPanel";
		else
			return null;
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}
	
	void btnSelectAllDevices_actionPerformed(ActionEvent e) {
		// The ticks change outside the cell editor, so enableNext is called by hand to bring
		// buttons, Next and totals back in line.
		WizardUtil.SelectAll(tableAvailPhysicalDevices, true);
		enableNext();
	}
	
	void btnDeSelectAllDevices_actionPerformed(ActionEvent e) {
		WizardUtil.SelectAll(tableAvailPhysicalDevices, false);
		enableNext();
	}

	class SelectionEditorListener implements CellEditorListener {
		/**
		 * Runs when a one-click edit is committed, so each tick updates Next and the totals at
		 * once; a cancelled edit does nothing.
		 */
		public void	editingStopped(ChangeEvent e) {
			enableNext();
		}
		public void	editingCanceled(ChangeEvent e) {
			
		}
	}
	
	/*
	 * only enable the Next button if one or more disk is selected call on init or change cell 
	 */

	private void enableNext() {
		// get the number of clicked disks
		int nNum = WizardUtil.getSelectedCount(tableAvailPhysicalDevices);
		
		// Select All stays enabled only while some row is unticked: with 3 rows and 2 ticked it is
		// enabled, with 3 ticked it is not, and with 0 rows (0 < 0) it is disabled.
		btnSelectAllDevices.setEnabled(nNum<tableAvailPhysicalDevices.getRowCount());
		btnDeSelectAllDevices.setEnabled(nNum>0);
		
		// Next needs at least one ticked device.
		m_controller.getWizardDialog().enableNext(nNum > 0);
		
		// The selection is pushed before the labels are read, so the selected total reflects the
		// new ticks.
		updateSelection();
		
		//update total size info
		lblTotalSize.setText(m_SANDataSource.getTotalFreeSpaceStr());
		lblTotalSelectedSize.setText(m_SANDataSource.getTotalSelectedSpaceStr());
	}

	private void updateSelection() {
		// For each row, reads the tick and device ID by column name and passes both to the data
		// source, so unticked rows are sent as well. The casts need Boolean and String cell
		// values.
		for(int i=0; i<tableAvailPhysicalDevices.getRowCount(); i++) {
			Boolean bSelected = (Boolean)tableAvailPhysicalDevices.getValueExAt(i, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected));
			String strDeviceID = (String)tableAvailPhysicalDevices.getValueExAt(i, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID));
			m_SANDataSource.selectPhysicalDeviceForAllocation(strDeviceID, bSelected);
		}
	}

	/**
	 * Static nested editor that takes the owning panel explicitly, because it needs the panel to
	 * create the inner listener.
	 */
	static class SelectionCellEditor extends DefaultCellEditor {
		JCheckBox m_chkbox;
		
		private final SelPhysicalResourcesPanel ownerPanel;
		
		public SelectionCellEditor(SelPhysicalResourcesPanel owner, JCheckBox chkbox) {
			super(chkbox);
			ownerPanel = owner;
			m_chkbox = null;
			
			//add listener
			addCellEditorListener(ownerPanel.new SelectionEditorListener());
			
			m_chkbox = chkbox;
			
			m_chkbox.setBackground(Color.white);

		}

		public Object getCellEditorValue() {
				// The edited value is the checkbox state wrapped in a Boolean, which matches the
				// cast in updateSelection.
				return new Boolean(m_chkbox.isSelected());
		}

	}

}

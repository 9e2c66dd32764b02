/*
 * A wizard page that lists the available physical devices in a table with a checkbox column. The
 * user ticks devices one by one or through the Select All and Deselect All buttons. Next stays
 * enabled only while at least one row is ticked. Each row's tick state is pushed to the
 * BatchResDataSource by device ID, and the total free and selected sizes are shown. The
 * constructor builds the layout, init binds the data source and must run before refreshData and
 * getHeading, refreshData fills the table, and goNext commits the ticks and picks the next page.
 */
package com.rennonix.ipsan.console.wizard.batch;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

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
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

public class SelPhysicalResourcesPanel extends ActionPanel {
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
    JLabel lblTotalSizeTag = new JLabel();
    JLabel lblTotalSize = new JLabel();
    JLabel lblTotalSelectedSizeTag = new JLabel();
    JLabel lblTotalSelectedSize = new JLabel();
	
    ImageIcon iconW = WizardUtil.getWizardIcon("PhysicalDevices.gif");

    DataTableColumns columnsPhysicalDevices = null;
    DataTableInfo tableInfoPhysicalDevices = null;
    DataTable tableAvailPhysicalDevices = null;
    PDTableCellRenderer pdCellRenderer = null;
    
    SelectionCellEditor cellEditorSelection = null;
    DataTable.SelectionCellRenderer cellRendererSelection = null;
    /**
     * Checkbox that the selection renderer paints with; the editor gets its own checkbox,
     * m_chkboxSelection, created in the constructor.
     */
    JCheckBox m_chkboxSelectionValue = new JCheckBox();
    JCheckBox m_chkboxSelection = null;
    /**
     * Filled from the return values of setSelectionBackground in the constructor and handed to the
     * checkbox renderer for focused and unfocused selected rows.
     */
    Color selectionBk_hasFocus = null;
    Color selectionBk_hasNoFocus = null;
    
    JButton btnSelectAllDevices = new JButton();
    JButton btnDeSelectAllDevices = new JButton();

	BatchResDataSource m_dataSource = null;
	
	public SelPhysicalResourcesPanel() {
		setPanelDefault();
		
		// Grid row counter: a tag label is added at row without incrementing, so its value label
		// lands in column 1 of the same row; row++ moves on only after the row's last component.
		int row = 0;
		lblSubTitle.setText (BatchResStr.lblSubTitleSelFreePDs_text);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the component spans to the end of
		// its row.
		add(lblSubTitle,
				new GridBagConstraints(0, row++, 0, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
						new Insets(8, 30, 0, 0), 0, 0));
		lblSubTitle.setFont (getInstructionFont ());
		
        lblTotalSizeTag.setText (BatchResStr.lblTotalFreeSpace_text);
		add(lblTotalSizeTag,
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
						new Insets(2, 55, 0, 0), 0, 0));
		lblTotalSizeTag.setForeground (getTagColor());
		lblTotalSizeTag.setFont (getTagFont());
		
		lblTotalSize.setText ("");
		add(lblTotalSize,
				new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
						new Insets(2, 0, 0, 0), 0, 0));
		lblTotalSize.setForeground (getInstructionColor());
		lblTotalSize.setFont (getInstructionFont());
		
        lblTotalSelectedSizeTag.setText (BatchResStr.lblTotalSelectedSize_text);
		add(lblTotalSelectedSizeTag,
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
						new Insets(2, 55, 0, 0), 0, 0));
		lblTotalSelectedSizeTag.setForeground (getTagColor());
		lblTotalSelectedSizeTag.setFont (getTagFont());
		
		lblTotalSelectedSize.setText ("");
		add(lblTotalSelectedSize,
				new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
						new Insets(2, 0, 0, 0), 0, 0));
		lblTotalSelectedSize.setForeground (getDataEntryColor());
		lblTotalSelectedSize.setFont (getDataEntryFont());
		
        
        // Column 0 is the selection checkbox, read back as a Boolean in updateSelection; the
        // device ID column is read there as the key sent to the data source.
        columnsPhysicalDevices  = new DataTableColumns();
		columnsPhysicalDevices.addColumn (CommonWizardStr.PhysicalDeviceTableColumn_PDSelected,  String.class, 
				SwingConstants.LEFT, 18, 18);
		columnsPhysicalDevices.addColumn (CommonWizardStr.PhysicalDeviceTableColumn_DeviceName,  String.class, 
				SwingConstants.CENTER, 120, 120);
		columnsPhysicalDevices.addColumn (CommonWizardStr.PhysicalDeviceTableColumn_SCSIADDRESS, String.class, 
				SwingConstants.CENTER, 60, 60);
		columnsPhysicalDevices.addColumn (CommonWizardStr.PhysicalDeviceTableColumn_Size, Long.class,
				SwingConstants.CENTER, 70, 70);
		columnsPhysicalDevices.addColumn (CommonWizardStr.PhysicalDeviceTableColumn_Sectors, Long.class,
				SwingConstants.CENTER, 70, 70);
		columnsPhysicalDevices.addColumn (CommonWizardStr.PhysicalDeviceTableColumn_SectorSize, Integer.class,
				SwingConstants.CENTER, 40, 40);
		columnsPhysicalDevices.addColumn (CommonWizardStr.PhysicalDeviceTableColumn_StoragePool, String.class,
				SwingConstants.CENTER, 70, 70);
		columnsPhysicalDevices.addColumn (CommonWizardStr.PhysicalDeviceTableColumn_DeviceID, String.class,
				SwingConstants.CENTER, 90, 90);
		
		columnsPhysicalDevices.setVisibleColumns (7);           

		tableInfoPhysicalDevices =
		    new DataTableInfo (new Dimension (512, 118), 4, 1, 
		    		columnsPhysicalDevices, 0);

		tableAvailPhysicalDevices = new DataTable (tableInfoPhysicalDevices);
		
		tableAvailPhysicalDevices.setBorder(bevelBorderLowered);
		JScrollPane spaneAvailPhysicalDevices = new JScrollPane (tableAvailPhysicalDevices);
		add (spaneAvailPhysicalDevices,
				 new GridBagConstraints (0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, 
				        new Insets(4, 30, 0, 30), 0, 0));

		tableAvailPhysicalDevices.setColumnRenderer
			(tableAvailPhysicalDevices.getColumnIndex (CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
			    tableAvailPhysicalDevices.getDefaultDataTableRenderer ("tree_physical_device_18.gif"));

		
		// Both calls pass the same no-highlight colour, for the focused and unfocused cases; the
		// returned colours are kept for the checkbox renderer below.
		selectionBk_hasFocus   = tableAvailPhysicalDevices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
		selectionBk_hasNoFocus = tableAvailPhysicalDevices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);

		int nIndexSelection = tableAvailPhysicalDevices.getColumnIndex (CommonWizardStr.PhysicalDeviceTableColumn_PDSelected);
		m_chkboxSelection = new JCheckBox ();
		cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
		tableAvailPhysicalDevices.setColumnCellEditor (nIndexSelection, cellEditorSelection);
		
		cellRendererSelection = tableAvailPhysicalDevices.createSelectionCellRenderer(m_chkboxSelectionValue);
		tableAvailPhysicalDevices.setColumnRenderer (nIndexSelection, cellRendererSelection);
		
		// One click starts editing, so a single click toggles a checkbox instead of the default
		// double click.
		cellEditorSelection.setClickCountToStart(1);
		
		TableColumnModel tcm = tableAvailPhysicalDevices.getColumnModel();
		// Setting equal min and max widths pins the checkbox column at 18 pixels, matching its
		// declared width.
		tcm.getColumn(nIndexSelection).setMinWidth(18);
		tcm.getColumn(nIndexSelection).setMaxWidth(18);

		// The table's own selection colours are reset to its normal colours, so a selected row
		// looks like any other and the tick marks show the choice.
		tableAvailPhysicalDevices.setSelectionForeground(tableAvailPhysicalDevices.getForeground()); 
		tableAvailPhysicalDevices.setSelectionBackground(tableAvailPhysicalDevices.getBackground());

		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);
		
        
		btnSelectAllDevices.setText   (BatchResStr.Select_All_text);
		btnDeSelectAllDevices.setText (BatchResStr.Deselect_All_text);

		add(btnSelectAllDevices,
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
						new Insets(2, 30, 4, 0), 0, 0));
		add(btnDeSelectAllDevices,
				new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
						new Insets(2, 0, 4, 30), 0, 0));
        
	    lblClickNext.setText (WizardBaseStr.lblClickNext_text);
		add(lblClickNext,
				new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
						new Insets(2, 30, 4, 0), 0, 0));
	    lblClickNext.setForeground (getInstructionColor ());
	    lblClickNext.setFont (getInstructionFont ());
	    
		// Add listeners
		OptAction lOptAction = new OptAction();
		btnSelectAllDevices.addActionListener(lOptAction);
		btnDeSelectAllDevices.addActionListener(lOptAction);
	}
	
	@Override
	public boolean hasHeader () {
		return true;
	}
	
	@Override
	public String getHeading () {
		// Uses m_dataSource, so it depends on init having run; the sub-resource type string fills
		// the message placeholder.
		return Util.formatMessage(BatchResStr.lblHeadingSelFreePDs_text, m_dataSource.getSubResourceTypeStr(), "\t");
	}
	
	@Override
	public String getSubHeading () {
		return BatchResStr.lblSubHeadingSelFreePDs_text;
	}
	
	@Override
	public String getIconName () {
		return "PhysicalDevices.gif";
	}
	
	@Override
	public void init (WizardController theController) {
		super.init (theController);
		// The controller's data source must be a BatchResDataSource, or this cast throws
		// ClassCastException.
		m_dataSource = (BatchResDataSource) m_controller.getDataSource();

		lblSubTitle.setIcon(m_dataSource.getResourceIcon());
		// The mirror subtitle is used as is, while the other subtitle is formatted with the
		// sub-resource type.
		if (m_dataSource.isCreatingMirror()) {
			lblSubTitle.setText (BatchResStr.lblSubTitleSelFreePDs4Mirror_text);
		}
		else {
			lblSubTitle.setText (Util.formatMessage(BatchResStr.lblSubTitleSelFreePDs_text, 
					m_dataSource.getSubResourceTypeStr(), "\t"));
		}

		// The storage pool column's visibility is set through the data source, with a flag that is
		// true when no storage pool exists.
		if (tableAvailPhysicalDevices != null) {
		    m_dataSource.setVisibleColumn (columnsPhysicalDevices,
		    		tableAvailPhysicalDevices,
		    		tableAvailPhysicalDevices.getColumnIndex (CommonWizardStr.PhysicalDeviceTableColumn_StoragePool),
		    		m_dataSource.getStoragePoolCount() == 0); // Check if no Storage Pool exists
		}
	}
	
	@Override
	public void refreshData (boolean bBackward) {
		super.refreshData (bBackward);
		
	    // Built once, on the first refresh, because it needs the data source's SAN bridge, which
	    // exists only after init; it replaces the default device-name renderer set in the
	    // constructor.
	    if (pdCellRenderer == null) {
		    pdCellRenderer 
		        = new PDTableCellRenderer(tableAvailPhysicalDevices.getColumnIndex (CommonWizardStr.PhysicalDeviceTableColumn_DeviceName), 
		        		                  tableAvailPhysicalDevices.getColumnIndex (CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
		        		                  m_dataSource.getSANBridge());
		    tableAvailPhysicalDevices.setColumnRenderer 
		        (tableAvailPhysicalDevices.getColumnIndex (CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
			        pdCellRenderer);
	    }
	    
	    // The table is filled only while it is empty, so moving Back and then returning keeps the
	    // user's ticks; a null vector leaves it empty and Next disabled.
	    if (tableAvailPhysicalDevices.getRowCount() == 0) {
			Vector tableRows = m_dataSource.getAvailPhysicalDevices();
			if (tableRows != null) {
				tableAvailPhysicalDevices.initDataTable (tableRows);
			}
		}
	    // Syncs the buttons, the Next state and both size labels with the rows just loaded.
	    enableNext ();
	}
	
	@Override
	public String getName () {
		return "SelPhysicalResourcesPanel";
	}
	
	@Override
	public String goBack () {
		return "SelVirtualDevPanel";
	}
	
	@Override
	public String goNext () {
		// Commits the current ticks before choosing a page. Without mirror mode the result is
		// InputBatchModeInfoPanel; in mirror mode, a failed space check returns null instead of a
		// page name, else CreateResourcesPanel.
		updateSelection();
		if (m_dataSource.isCreatingMirror()) {
			if (!m_dataSource.hasEnoughSpaceForMirror(m_controller.getWizardDialog())) {
				return null;
			}
			return "CreateResourcesPanel";
		}
		return "InputBatchModeInfoPanel";
	}
	
	@Override
	public String getText4Back () {
		return WizardBaseStr.btnBack_text;
	}
	
	@Override
	public String getText4Next () {
		return WizardBaseStr.btnNext_text;
	}
	
	@Override
	public String getText4Final () {
		// The Final button on this page is labelled Cancel.
		return WizardBaseStr.btnCancel_text;
	}
	
	/**
	 * Editor for the checkbox column; the listener added here calls enableNext after each
	 * committed edit, so Next and the totals follow every tick.
	 */
	class SelectionCellEditor extends DefaultCellEditor {
		JCheckBox m_chkbox = null;
		public SelectionCellEditor(JCheckBox chkbox) {
			super(chkbox);
			addCellEditorListener (new SelectionEditorListener());
			m_chkbox = chkbox;
		}
		@Override
		public Object getCellEditorValue() {
			// Reports the checkbox state as a Boolean, the type updateSelection casts each
			// selection cell to.
			return new Boolean (m_chkbox.isSelected());
		}
	}

	class SelectionEditorListener implements CellEditorListener {
		public void editingStopped(ChangeEvent e) {
			enableNext ();
		}
		
		/**
		 * A cancelled edit leaves the cell value unchanged, so nothing needs refreshing.
		 */
		public void editingCanceled(ChangeEvent e) {
		}
	}
	
	class OptAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object  object = event.getSource();

            if (object == btnSelectAllDevices) 
            {			
                btnSelectAllDevices_actionPerformed (event);
            }
            else if (object == btnDeSelectAllDevices) 
            {			
                btnDeSelectAllDevices_actionPerformed (event);
            }
		}

	}
	
	/**
	 * Ticks every row, then refreshes the buttons, Next and totals.
	 */
	void btnSelectAllDevices_actionPerformed (ActionEvent event) {
	    WizardUtil.SelectAll(tableAvailPhysicalDevices, true);
		enableNext ();
	}
	
	/**
	 * Clears every tick; enableNext then disables Next and Deselect All.
	 */
	void btnDeSelectAllDevices_actionPerformed (ActionEvent event) {
	    WizardUtil.SelectAll(tableAvailPhysicalDevices, false);
		enableNext ();
	}
	
	private void enableNext () {
		// Example: with 5 rows and 2 ticked, Select All (2 < 5), Deselect All and Next are all
		// enabled; with 5 of 5 ticked, Select All is disabled; with an empty table, all three are
		// disabled.
		int nCount = WizardUtil.getSelectedCount(tableAvailPhysicalDevices);
		
		btnSelectAllDevices.setEnabled(nCount < tableAvailPhysicalDevices.getRowCount());
		btnDeSelectAllDevices.setEnabled(nCount > 0);
		
		m_controller.getWizardDialog().enableNext(nCount>0);
		// Ticks must reach the data source before the size strings are read, or the selected total
		// would lag one edit behind.
		updateSelection();
		lblTotalSize.setText(m_dataSource.getTotalFreeSpaceStr());
		lblTotalSelectedSize.setText(m_dataSource.getTotalSelectedSpaceStr());
	}
	
	private void updateSelection () {
		// Every row is sent, ticked or not, so clearing a tick also deselects that device in the
		// data source; the column indexes are looked up again for each row.
		for (int i=0; i<tableAvailPhysicalDevices.getRowCount(); i++) {
		   Boolean bSelected = (Boolean) tableAvailPhysicalDevices.getValueExAt (i, tableAvailPhysicalDevices.getColumnIndex (CommonWizardStr.PhysicalDeviceTableColumn_PDSelected));
		   String  strDevID  = (String) tableAvailPhysicalDevices.getValueExAt (i, tableAvailPhysicalDevices.getColumnIndex (CommonWizardStr.PhysicalDeviceTableColumn_DeviceID));
		   
		   m_dataSource.selectPhysicalDeviceForAllocation(strDevID, bSelected);
		}
	}
}

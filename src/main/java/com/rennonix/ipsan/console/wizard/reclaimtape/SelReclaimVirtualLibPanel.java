/*
 * Shows the virtual tape libraries from the shared ReclaimTapeDataSource in a table with a
 * checkbox column, and lets the user tick the ones to reclaim from. The constructor builds the
 * layout and wires the checkbox editor, the renderer and the Select All / Deselect All buttons.
 * init must run before refreshData, because init fetches the data source from the controller.
 * refreshData fills the table when the user moves forward into the panel. goNext then checks that
 * at least one row is ticked, stores the ticked VIDs back into the data source and names
 * "SelReclaimVirtualTapePanel" as the next panel.
 */
package com.rennonix.ipsan.console.wizard.reclaimtape;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.DataTableModel;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

public class SelReclaimVirtualLibPanel extends ActionPanel {
	private  JLabel lblSubTitle = new JLabel();
	private DataTableColumns	dataTableColumns = null;
	private DataTableInfo       dataTableInfo = null;
	private DataTable           dataTable = null;
	private JScrollPane         scrollPane = null;
	private ReclaimTapeDataSource  m_dataSource = null;
	
	//select / deselect "ALL" vars
	private SelectionCellEditor cellEditorSelection = null;
	private JButton btnSelectAll = new JButton(CommonStr.Select_All_text);	
	private JButton btnDeSelectAll = new JButton(CommonStr.Deselect_All_text);
	private JPanel btnSelectPanel = new JPanel();
	private DataTable.SelectionCellRenderer cellRendererSelection = null;
	
	public SelReclaimVirtualLibPanel(){
		super();
		setPanelDefault();

		// Grid row counter: the subtitle goes on row 0, the table on row 1 and the two buttons on
		// row 2.
		int row = 0;
		lblSubTitle.setText(CommonWizardStr.lblReclaimTapeSubTitle_text);
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		add(lblSubTitle, new GridBagConstraints(0, row++,18, 1, 1.0, 0.0
		           ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
		            new Insets(8, 30, 0, 0), 0, 0));
		
		dataTableColumns = new DataTableColumns();
		// The header "*" is also the key that every getColumnIndex lookup in this class uses to
		// find the checkbox column, so renaming it means changing all of those lookups.
		dataTableColumns.addColumn("*", Boolean.class, SwingConstants.LEFT, 18, 18);
		dataTableColumns.addColumn(CommonWizardStr.VirtualTapeLibColumn_text,  String.class, SwingConstants.CENTER, 120, 120);
		dataTableColumns.addColumn(CommonWizardStr.VIDColumn_text, String.class, SwingConstants.CENTER, 120, 120);

		dataTableInfo = new DataTableInfo(
				new Dimension(512,118),
				1,
				1,
				dataTableColumns,
				0);

		dataTable = new DataTable(dataTableInfo);
		dataTable.setColumnCellEditor(dataTable.getColumnIndex("*"), cellEditorSelection);
		dataTable.setBorder(bevelBorderLowered);
		
		scrollPane = new JScrollPane(dataTable);
		
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the scroll pane fills the rest of
		// row 1, and its weighty of 1.0 gives the table any extra height.
		add(scrollPane,  new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(10, 30, 0, 30), 0, 0));
		
		btnSelectPanel.setLayout(new GridBagLayout());
		add(btnSelectAll, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
		           ,GridBagConstraints.WEST, GridBagConstraints.NONE,
		            new Insets(10, 30, 0, 0), 0, 0));
			      
		// Deselect All also uses REMAINDER width and weightx 1.0, so it soaks up the leftover
		// width and keeps both buttons packed to the left.
		add(btnDeSelectAll, new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0
		           ,GridBagConstraints.WEST, GridBagConstraints.NONE,
		            new Insets(10, 4, 0, 0), 0, 0));
		
		btnSelectAll.addActionListener(new java.awt.event.ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		    	  btnSelectAll_actionPerformed(e);
		      }
		});
		
		btnDeSelectAll.addActionListener(new java.awt.event.ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		    	  btnDeSelectAll_actionPerformed(e);
		      }
		});
				    
		TableColumnModel tcm = dataTable.getColumnModel();

		// Pinning the checkbox column to 18–20 pixels stops it from growing when the table is
		// resized.
		tcm.getColumn(dataTable.getColumnIndex("*")).setMinWidth(18);
		tcm.getColumn(dataTable.getColumnIndex("*")).setMaxWidth(20);

		multiSelChkBox = new MultiSelectionCheckBox(dataTable, dataTable
				.getColumnIndex("*")){

			// Every row may be ticked.
			public boolean isSelectable(int row){
				return true;
			}
		};

		// The editor wraps the multi-selection checkbox, and its listener calls enableNext after
		// each committed edit.
		cellEditorSelection = new SelectionCellEditor(multiSelChkBox);
		multiSelChkBox.addMultiSelectionListener();

		dataTable.setColumnCellEditor(dataTable.getColumnIndex("*"), cellEditorSelection);

		// Cells are drawn with chkRenderer, a different JCheckBox from the one the editor uses.
		cellRendererSelection = dataTable.createSelectionCellRenderer(chkRenderer);
		dataTable.setColumnRenderer(dataTable.getColumnIndex("*"), cellRendererSelection);

		// One click starts editing, so a single click toggles a row.
		cellEditorSelection.setClickCountToStart(1);
		
	}
	
	/**
	 * Ticks every row, then recounts; with all rows ticked, Select All turns itself off.
	 */
	void btnSelectAll_actionPerformed(ActionEvent event) {
		WizardUtil.SelectAll(dataTable, true);
		enableNext(false);
	}
	
	void btnDeSelectAll_actionPerformed(ActionEvent event) {
		WizardUtil.SelectAll(dataTable, false);
		enableNext(false);
	}
	
	/**
	 * Enables Select All only while some row is unticked, and Deselect All only while at least one
	 * row is ticked. For example, 2 of 3 rows ticked enables both buttons, and an empty table
	 * disables both.
	 */
	void enableNext(boolean displayError) {
		int nSelectedCount = getSelectionCount(); 
		btnSelectAll.setEnabled(nSelectedCount < dataTable.getRowCount());
		btnDeSelectAll.setEnabled(nSelectedCount > 0);
	}
	private MultiSelectionCheckBox multiSelChkBox = null;
	private JCheckBox chkRenderer = new JCheckBox();
	class SelectionCellEditor extends DefaultCellEditor {

		JCheckBox m_chkbox = null;

		public SelectionCellEditor(JCheckBox chkbox){
			super(chkbox);
			addCellEditorListener(new SelectionEditorListener());
			m_chkbox = chkbox;
		}

		/**
		 * The table stores this fresh Boolean, built from the checkbox state, as the cell value.
		 */
		public Object getCellEditorValue(){
			return new Boolean(m_chkbox.isSelected());
		}

		/**
		 * The incoming value must be a Boolean; any other type throws ClassCastException.
		 */
		public void setValue(Object value){
			m_chkbox.setSelected(((Boolean) value).booleanValue());
		}
	};

	class SelectionEditorListener implements CellEditorListener {

		/**
		 * Recounts after each committed toggle so the buttons match the new selection; a cancelled
		 * edit changes nothing.
		 */
		public void editingStopped(ChangeEvent e) {
			enableNext(false);
		}

		public void editingCanceled(ChangeEvent e) {
		}


	};


	/**
	 * Each cell in the "*" column must hold a non-null Boolean, because unboxing a null throws
	 * NullPointerException.
	 */
	private int getSelectionCount(){
		int nSelectedCount = 0;
		int nRows = dataTable.getRowCount();
		for(int i = 0; i < nRows; i++){
			Boolean bSelected = (Boolean)dataTable.getValueExAt(i, dataTable
					.getColumnIndex("*"));

			if (bSelected){
				++nSelectedCount;
			}
		}
		return nSelectedCount;
	}
		  
	class VirtualTapeDataTableModel extends DataTableModel{
		public VirtualTapeDataTableModel(DataTableColumns columns){
			super(columns);
		}

		public boolean isCellEditable(int nRow, int nColumn){
			return super.isCellEditable(nRow, nColumn);
		}
	}

	
	
	public boolean hasHeader(){
			return true;
		}
	
	public String getHeading(){
		return CommonWizardStr.lblHeadingReclaimTape_text;
	}
	
	public String getSubHeading(){
		return "";
	}
	
	public String getIconName(){
		return "tree_virtual_tape.gif";
	}

	public void init(WizardController theController){
		super.init(theController);
		m_dataSource = (ReclaimTapeDataSource)m_controller.getDataSource();
	}
	
	public void refreshData(boolean bBackward){
		super.refreshData(bBackward);
		m_dataSource = (ReclaimTapeDataSource)m_controller.getDataSource();	
		Vector tableRows = null;
		
		// Going back returns early, so the ticks made earlier are kept.
		if (!bBackward) {
			 tableRows = m_dataSource.getTable();
		} else
			return;
		Vector row = null;
		
		// A null vector leaves the table and the buttons as they were.
		if (tableRows != null) {
			dataTable.initDataTable(tableRows);
			enableNext(false);
		}
		
	}
		
	public String getName(){
		return "SelReclaimVirtualLibPanel";
	}
			
	public String goBack(){
		return "ReclaimTapeWelcomePanel";
	}
	
	public String goNext(){

		// On failure the method returns null instead of a panel name, and nothing is written to
		// the data source.
		if (validateDataSource()) {
			updateDataSource();
			return "SelReclaimVirtualTapePanel";
		} else {
			return null;
		}
	}
	
	public String getText4Back(){
		return WizardBaseStr.btnBack_text;
	}
	
	public String getText4Next(){
		return WizardBaseStr.btnNext_text;
	}
	
	public String getText4Final(){
		return WizardBaseStr.btnCancel_text;
	}
	
	/**
	 * Collects the VIDs of ticked rows as Integers, in table order; for example, rows with VIDs
	 * "12" and "7" ticked give [12, 7].
	 */
	protected Vector getSelectedVector() {
		int nRows = dataTable.getRowCount();
		
		Vector selectedVector = new Vector();
		for(int i = 0; i < nRows; i++){
			Boolean bSelected = (Boolean)dataTable.getValueExAt(i, dataTable.getColumnIndex("*"));
			if ( bSelected.booleanValue()) {
				String vidStr = (String)dataTable.getValueExAt(i, dataTable.getColumnIndex(CommonWizardStr.VIDColumn_text));
				// The VID text must parse as a decimal int, or new Integer throws
				// NumberFormatException.
				selectedVector.add(new Integer(vidStr));
			}
		}
		return selectedVector;
	}
	
	public void updateDataSource(){
		m_dataSource.setSeletedLibVids(getSelectedVector());
	}
	
	public boolean validateDataSource() {
		
		// Shows an error dialog over the wizard dialog when nothing is ticked.
		if (getSelectionCount() <= 0) {
			String warning = CommonWizardStr.warningReclaimTapeNoLocation_text;
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), warning, CommonWizardStr.IPStorConsoleTitle, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		return true;
	}
	
}

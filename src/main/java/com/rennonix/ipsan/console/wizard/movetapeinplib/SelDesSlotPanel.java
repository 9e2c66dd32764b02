/*
 * Wizard page that lists the free slots in the library and records the chosen slot number as the
 * destination of the tape move. refreshData fills a one-column table from the shared
 * MoveTapeInPLibDataSource and restores the previously saved row, or disables Next when no slots
 * are free. On leaving the page, updateDataSource stores the selected row and also parses the slot
 * number shown in that row, keeping it in m_desSlot and passing it to the data source. A selection
 * listener on the table receives each settled selection change. init must run first so that
 * m_dataSource is set.
 */
package com.rennonix.ipsan.console.wizard.movetapeinplib;

import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class SelDesSlotPanel extends ActionPanel{

	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();

	JScrollPane scrollPane;
	DataTableColumns slotColumns = null;
	DataTableInfo slotTableInfo = null;
	DataTable slotTable = null;

    /**
     * Holds the vector last returned by getFreeSlotsInThePLib; each call to refreshData replaces
     * it.
     */
    Vector slotVec = null;

	DefaultTableCellRenderer defaultTableCellRender = null;

	MoveTapeInPLibDataSource m_dataSource = null;
    /**
     * Last slot number parsed from the table; it stays 0 until updateDataSource runs with a row
     * selected.
     */
    int m_desSlot;

	public SelDesSlotPanel(){
		 setPanelDefault();

	     int row = 0;
	     lblSubTitle.setText(CommonWizardStr.SubTitleSelDestinationSlot);
	     lblSubTitle.setForeground(getInstructionColor());
	     lblSubTitle.setFont(getInstructionFont());
	     add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.,
	                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0),
	                0, 0));


	     slotColumns = new DataTableColumns();
	     slotColumns.addColumn(CommonWizardStr.lblSlotNum, String.class, 0, 120, 120);

	     slotTableInfo = new DataTableInfo(new Dimension(512, 118),
	    		 											4, 1, slotColumns, 0);

	     slotTable = new DataTable(slotTableInfo);

	     slotTable.setBorder(bevelBorderLowered);
	     scrollPane = new JScrollPane(slotTable);

	     add(scrollPane, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
					            GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 30, 0, 30),
					            0, 0));

        // The listener is attached to the table's selection model, so it is notified of every
        // selection change, including the ones refreshData makes through setRowSelectionInterval.
        ListSelectionModel listSelectionModel = slotTable.getSelectionModel();
        listSelectionModel.addListSelectionListener(new SlotSelectionListener());

	     lblClickNext.setText(WizardBaseStr.lblClickNext_text);
	     lblClickNext.setForeground(getInstructionColor());
	     lblClickNext.setFont(getInstructionFont());

	     add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, .0, 1.0,
	                GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 30, 3, 0),
	                0, 8));



	}


         /**
          * Inner class, so each instance is tied to this panel; it receives the selection model as
          * the event source.
          */
         class SlotSelectionListener implements ListSelectionListener {
        	 public void valueChanged(ListSelectionEvent e) {

        	     //Ignore extra messages.
        	     if (e.getValueIsAdjusting()) return;

        	     ListSelectionModel lsm = (ListSelectionModel)e.getSource();

        	     if(lsm.isSelectionEmpty()){
        	     }
        	 }
         }

	public boolean hasHeader(){
		return true;
	}

	public String getName() {
		return "SelDesSlotPanel";
	}

	public String goBack() {
		// No validation on the way back, so an empty selection is allowed and is saved as row -1.
		updateDataSource();
		return "SelPTapePanel";
	}

	public String goNext() {
		// Returning null keeps the wizard on this page after the error dialog has been shown.
		if(validateDataSource()) {
			updateDataSource();
			return "VerifyMoveTapePanel";
		}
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

	public String getIconName() {
		return "";
	}

	public boolean validateDataSource(){
		//a slot must be selected
		int row = slotTable.getSelectedRow();
		// getSelectedRow returns -1 when no row is selected, which is the only case rejected here.
		if(row < 0) {
			String warning = CommonWizardStr.warningSelectATape;
            JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
			            warning, CommonWizardStr.DialogTitleName, JOptionPane.ERROR_MESSAGE);

			return false;
		}

		return true;
	}

	public void updateDataSource(){
		int index = slotTable.getSelectedRow();

    	// Unlike the drive panel, the row is saved even when it is -1, so a cleared selection is
    	// recorded, and refreshData later falls back to row 0 for it.
    	if(index != m_dataSource.getSelectedSlotRow()) {
	    	m_dataSource.setSelectedSlotRow(index);
		}

        if(index >= 0) {
            // The cell in column 0 must hold a String of digits; for example a cell "12" sets
            // m_desSlot to 12, and non-numeric text throws NumberFormatException.
            m_desSlot  = Integer.parseInt((String)slotTable.getValueAt(index, 0));

            m_dataSource.setDesSlot(m_desSlot);
        }
	}

	public String getHeading() {
		return CommonWizardStr.SubTitleSelDestinationSlot;
	}

	public String getSubHeading() {
		return "";
	}

	public void init(WizardController wizardController) {
		super.init(wizardController);
		// The cast requires the controller's data source to be a MoveTapeInPLibDataSource; any
		// other type throws ClassCastException here.
		m_dataSource = (MoveTapeInPLibDataSource) m_controller.getDataSource();

	}

	public void refreshData(boolean bBackward){
		super.refreshData(bBackward);


	    slotVec = m_dataSource.getFreeSlotsInThePLib();

        // A null or empty vector both take the else branch, leaving the table as it was.
        if(slotVec != null && slotVec.size() >0) {
        	slotTable.initDataTable(slotVec);
    		defaultTableCellRender = slotTable.getDefaultDataTableRenderer();
    		//restore selection
        	int nRow = 0;
        	nRow = m_dataSource.getSelectedSlotRow();
        	// A negative or out-of-range saved row falls back to the first row, so a non-empty list
        	// always shows a preselected slot.
        	nRow =  (nRow >=0 && nRow < slotTable.getRowCount())? nRow : 0;

            // Selecting a single row with equal start and end indices makes that row the one
            // getSelectedRow returns.
            slotTable.setRowSelectionInterval(nRow, nRow);

        }
        else {//no free slots available

        	// With no free slots, Next is turned off so the wizard cannot move forward from this
        	// page.
        	m_controller.getWizardDialog().enableNext(false);
        }


	}


}

/*
 * Wizard page that lists the drives the data source reports as available in the library and
 * records which one the user picks. refreshData, run when the page is shown, loads that list into
 * a one-column table and reselects the row saved in the shared MoveTapeInPLibDataSource, or
 * disables Next when the list is empty. Going back saves the current selection at once, while
 * going forward saves it only after validateDataSource confirms a row is chosen. init must run
 * before the other methods, since they use the data source it fetches from the controller.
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
import javax.swing.table.DefaultTableCellRenderer;

public class SelDesDrivePanel extends ActionPanel{

	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();

	JScrollPane scrollPane;
	DataTableColumns driveColumns = null;
	DataTableInfo driveTableInfo = null;
	DataTable driveTable = null;

    /**
     * Holds the vector last returned by getAvailableDrivesInThePLib; each call to refreshData
     * replaces it.
     */
    Vector driveVec = null;

	DefaultTableCellRenderer defaultTableCellRender = null;

	MoveTapeInPLibDataSource m_dataSource = null;
    int m_driveVID;

	public SelDesDrivePanel(){
		 setPanelDefault();

	     int row = 0;
	     lblSubTitle.setText(CommonWizardStr.SubTitleSelDestinationDrive);
	     lblSubTitle.setForeground(getInstructionColor());
	     lblSubTitle.setFont(getInstructionFont());
	     add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.,
	                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0),
	                0, 0));


	     driveColumns = new DataTableColumns();
	     driveColumns.addColumn(CommonWizardStr.lblDriveName, String.class, 0, 120, 120);

	     driveTableInfo = new DataTableInfo(new Dimension(512, 118),
	    		 											4, 1, driveColumns, 0);

	     driveTable = new DataTable(driveTableInfo);

	     driveTable.setBorder(bevelBorderLowered);
	     scrollPane = new JScrollPane(driveTable);

	     add(scrollPane, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
					            GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 30, 0, 30),
					            0, 0));

	     lblClickNext.setText(WizardBaseStr.lblClickNext_text);
	     lblClickNext.setForeground(getInstructionColor());
	     lblClickNext.setFont(getInstructionFont());

	     add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, .0, 1.0,
	                GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 30, 3, 0),
	                0, 8));



	}

	public boolean hasHeader(){
		return true;
	}

	public String getName() {
		return "SelDesDrivePanel";
	}

	public String goBack() {
		// No validation on the way back, so an empty selection is allowed; updateDataSource then
		// skips row -1 and the saved values stay as they were.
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
		//a drive must be selected
		int row = driveTable.getSelectedRow();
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
		int index = driveTable.getSelectedRow();
		if(index >=0) {
			// The saved row index is what refreshData reads to restore the selection when the page
			// is shown again.
			if(index != m_dataSource.getSelectedDriveRow()) {
            	m_dataSource.setSelectedDriveRow(index);
			}

			// Both setters receive the table row index rather than a cell value, so they depend on
			// the table rows keeping the order of the vector the data source supplied.
			m_dataSource.setDriveVID(index); //save the drive VID
            m_dataSource.setSourceDriveName(index);
		}

	}

	public String getHeading() {
		return CommonWizardStr.SubTitleSelDestinationDrive;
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


	    driveVec = m_dataSource.getAvailableDrivesInThePLib();

        // A null or empty vector both take the else branch, leaving the table as it was.
        if(driveVec != null && driveVec.size() >0) {
        	driveTable.initDataTable(driveVec);
    		defaultTableCellRender = driveTable.getDefaultDataTableRenderer();
    		//restore selection
        	int nRow = 0;
        	nRow = m_dataSource.getSelectedDriveRow();
        	// A negative or out-of-range saved row falls back to the first row, so a non-empty list
        	// always shows a preselected drive.
        	nRow =  (nRow >=0 && nRow < driveTable.getRowCount())? nRow : 0;

            // Selecting a single row with equal start and end indices makes that row the current
            // selection read by getSelectedRow.
            driveTable.setRowSelectionInterval(nRow, nRow);

        }
        else {//no drives available
        	// With no drives, Next is turned off so the wizard cannot move forward from this page.
        	m_controller.getWizardDialog().enableNext(false);
        }


	}


}

/*
 * Shows the export's tapes in a one-column, single-selection table and records which row the user
 * picks. refreshData reloads the table from the data source on each visit and reselects the stored
 * row. A selection listener keeps m_selectedRow current. goBack stores the row without any check,
 * while goNext first requires a selected row, then stores it and moves to the verify panel.
 */
package com.rennonix.ipsan.console.wizard.exporttape;

import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class SelExportToDrivePanel extends ActionPanel{
	//labels
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();

	//data table
	DataTableColumns dataTableColumns = null;
	DataTableInfo dataTableInfo = null;
	DataTable dataTable = null;
	DefaultTableCellRenderer defaultTableCellRender = null;
	JScrollPane scrollPane = null;

	//image icon
	ImageIcon iconW = WizardUtil.getWizardIcon("SelSANResMethod.gif");

	Vector m_tapeVector = null;
	/**
	 * Row index of the selected tape, where -1 means no row is selected. The listener updates it,
	 * and updateDataSource copies it into the data source.
	 */
	int m_selectedRow = -1;

	ExportTapeDataSource m_dataSource = null;

	boolean m_noSelection = false;
	/**
		* This is the default constructor
		*/
	public SelExportToDrivePanel () {
		setPanelDefault();
		initPanel();
	}

	/**
		* This method initializes this
	*/

	public void initPanel()
	{
		int row = 0;

		lblSubTitle.setText(CommonWizardStr.lblExportTapesToDriveTitle_text);
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		this.add(lblSubTitle,
				new GridBagConstraints(0, row++, 18, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 0, 0), 0, 0));

		dataTableColumns = new DataTableColumns();
		dataTableColumns.addColumn(CommonWizardStr.lblExportTapeTableTape_text, String.class, 0, 120, 120);

		// SINGLE_SELECTION lets at most one tape be chosen, so the listener can read the minimum
		// selection index as the chosen row.
		dataTableInfo = new DataTableInfo(new Dimension(512, 118), 1, 1, dataTableColumns,
						                  ListSelectionModel.SINGLE_SELECTION);
		dataTable = new DataTable(dataTableInfo);
		ListSelectionModel selectionModel = dataTable.getSelectionModel();
		// Registered before any rows are loaded, so the selection that refreshData makes also
		// passes through the listener and sets m_selectedRow.
		selectionModel.addListSelectionListener(new TapeSelectionListener());
		dataTable.setBorder(bevelBorderLowered);
		scrollPane = new JScrollPane(dataTable);
		this.add(scrollPane, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
		       	                                 GridBagConstraints.WEST, GridBagConstraints.BOTH,
		           	                             new Insets(10, 30, 0, 30), 0, 0));

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
		this.add(lblClickNext,
		       	new GridBagConstraints(0, row++, 0, 0, 0.0, 0.0,
			                            GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
			                           	new Insets(5, 30, 3, 0), 0, 8));

	}

	public boolean hasHeader () {
		return true;
	}

	//=======================================================================
	//use the following methods for panels with header instruction text
	//=======================================================================

	/**
		* method: getHeading
		*
		* @return String - heading text
	*/
	public String getHeading()
	{
		return CommonWizardStr.lblHeadingExportTapeSelPhyTape_text;
	}

	/**
		* method: getSubHeading
		*
	* @return String- sub heading text
	*/
	public String getSubHeading()
	{
		return "";
	}

	/**
		* method: getIconName
		*
		* @return String - image icon name
	*/
	public String getIconName()
	{
		return "SelSANResMethod.gif";
	}

	public void init(WizardController theController)
	{
		super.init(theController);
		m_dataSource = (ExportTapeDataSource)m_controller.getDataSource();
	}

	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);
		// The data source is fetched again here, and the tape list is reloaded on every visit. As
		// a result, the table reflects the data source's current tape vector.
		m_dataSource = (ExportTapeDataSource)m_controller.getDataSource();
	    m_tapeVector = m_dataSource.getTapeVector();

	    //fill the table with the tapes
	    dataTable.initDataTable(m_tapeVector);

	    //select the tape we got last time
	    int index = m_dataSource.getSelectedTape(); //row index
	    // A negative stored index means no row was saved before, so the first row is selected
	    // instead.
	    if (index < 0) {
	    	index = 0;
	    }
	    // This selection fires the listener, which sets m_selectedRow to the same index.
	    dataTable.setRowSelectionInterval(index, index);
	}

	public String getName()
	{
		return "SelExportToDrivePanel";
	}

	public String goBack()
	{
		// The selection is saved even when going back, so the same row is reselected when the user
		// returns.
		updateDataSource();
		return "SelExportTapeModePanel";
	}

	public String goNext()
	{
		// The selection is stored only after it passes validation. Otherwise null keeps the wizard
		// on this panel.
		if (validateDataSource()) {
			updateDataSource();
			return "VerifyExportTapePanel";
		}

		return null;
	}

	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}

	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}
	public void updateDataSource()
	{
		// Stores the table row index, not a tape object. refreshData reads this index back with
		// getSelectedTape.
		m_dataSource.setSelectedTape(m_selectedRow);
	}

	public boolean validateDataSource()
	{
		//make sure tape is selected
		if (m_selectedRow < 0) {
			// With no row selected, an error dialog is shown over the wizard dialog and false
			// blocks the move to the next panel.
			String warning = CommonWizardStr.warningExportTapeSelTape_text;
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), warning, CommonWizardStr.IPStorConsoleTitle, JOptionPane.ERROR_MESSAGE);
			return false;
		}

		return true;
	}

	private void setTextAreaProperties(JTextArea txtArea, String strText)
	{
		WizardUtil.setTextAreaProperties(txtArea, strText, getInstructionFont(), getInstructionColor());
	}

	class TapeSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e)
		{
			// Events that are still adjusting are ignored, so m_selectedRow is updated once per
			// finished selection change.
			if (e.getValueIsAdjusting()) {
				return;
			}

			ListSelectionModel lsm = (ListSelectionModel)e.getSource();
			// An empty selection resets m_selectedRow to -1.
			if (lsm.isSelectionEmpty()) {
				m_noSelection = true;
				m_selectedRow = -1;
			} else {
				// In single-selection mode the minimum index is the only selected row.
				m_selectedRow = lsm.getMinSelectionIndex();
			}
		}
	}
}

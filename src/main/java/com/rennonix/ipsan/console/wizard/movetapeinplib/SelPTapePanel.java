/*
 * Wizard page where the user picks a move type with a radio button and a tape from a table, then
 * hands both to the shared MoveTapeInPLibDataSource. init fetches the data source and hides the
 * two IE slot options unless the library both supports IE slot moves and has an IE slot.
 * refreshData and the radio listener reload the table from the drive, slot or IE slot tape list
 * that fits the chosen type. goNext validates the choice, writes it to the data source through
 * updateDataSource and picks the next page name from the move command, while goBack saves the same
 * state before returning to the welcome page.
 */
package com.rennonix.ipsan.console.wizard.movetapeinplib;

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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableCellRenderer;

public class SelPTapePanel extends ActionPanel 
{
	JLabel lblSubTitle 					= new JLabel();	
	JLabel lblClickNext					= new JLabel();
	JLabel lblMoveTape					= new JLabel();
	JScrollPane scrollPane;
	
	JRadioButton rbtnToSlot					= new JRadioButton();
	JRadioButton rbtnFromSlotToSlot			= new JRadioButton();
	JRadioButton rbtnToDrive					= new JRadioButton();	
	JRadioButton rbtnFromSlotToIESlot 		= new JRadioButton();	
	JRadioButton rbtnFromIESlotToSlot 		= new JRadioButton();
	
	ButtonGroup grpType = new ButtonGroup();
	ImageIcon iconW = WizardUtil.getWizardIcon("SelSANResMethod.gif");
		
	DataTableColumns tapeColumns 		= null;
	DataTableInfo tapeTableInfo			= null;
	DataTable	tapeTable				= null;
	/**
	 * Last tape list loaded into the table: the drive, slot or IE slot list from the data source.
	 */
	Vector		tapeVec					= null;
	DefaultTableCellRenderer defaultTableCellRender = null;
	
	MoveTapeInPLibDataSource m_dataSource = null;
	
	String m_moveCommand;   // The selected move type (action command of the selected radio button).
	/**
	 * Location column text of the selected row, refreshed by both validateDataSource and
	 * updateDataSource.
	 */
	String m_location;
	int m_pTapeVID; // Physical tape VID.
	int m_driveVID;	// Drive VID.
	int m_sourceSlot; // Slot location. 
	
	/**
	 * Builds a five-row GridBag layout: the instruction label, the three move types always shown,
	 * the two IE slot types, the tape table and the click-next hint. row is bumped only after the
	 * last cell of each row.
	 */
	public SelPTapePanel() 
	{
		setPanelDefault();
		int row =0;
				
		lblMoveTape.setText(CommonWizardStr.lblMoveTape);
		lblMoveTape.setForeground(this.getInstructionColor());
		lblMoveTape.setFont(this.getInstructionFont());
		add(lblMoveTape
			,new GridBagConstraints(0,row++,0,1,1.0,0.0
			,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL
			,new Insets(8,30,0,0),0,0));
			
		rbtnToSlot.setText(CommonWizardStr.lblMoveToSlot);
		// The action commands are what goNext, validateDataSource and updateDataSource compare
		// against, case-insensitively, and what the verify page reads back from the data source.
		rbtnToSlot.setActionCommand("toslot");
		rbtnToSlot.setOpaque(false);
		// ToSlot starts selected, so the first refreshData loads the tapes that sit in drives.
		rbtnToSlot.setSelected(true);
		add(rbtnToSlot
			,new GridBagConstraints(0,row,1,1,0.0,0.0
			,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL
			,new Insets(8,30,0,0),0,0));				
		
		rbtnFromSlotToSlot.setText(CommonWizardStr.lblMoveFromSlotToSlot);
        rbtnFromSlotToSlot.setActionCommand("fromslottoslot");
        rbtnFromSlotToSlot.setOpaque(false);
        rbtnFromSlotToSlot.setSelected(false);
		add(rbtnFromSlotToSlot,
                new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.WEST,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(8, 30, 0, 0), 0, 0));

		rbtnToDrive.setText(CommonWizardStr.lblMoveToDrive);
        rbtnToDrive.setActionCommand("todrive");
        rbtnToDrive.setOpaque(false);
        rbtnToDrive.setSelected(false);
        add(rbtnToDrive
			,new GridBagConstraints(2,row++,0,1,0.0,0.0
			,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL
			,new Insets(8,30,0,0),0,0));
			
		// Shown depending on the capabilities of the library (see init).	
		rbtnFromSlotToIESlot.setText(MovePTapeWizardStr.lblMoveFromSlotToIESlot);
        rbtnFromSlotToIESlot.setActionCommand("fromSlotToIESlot");
        rbtnFromSlotToIESlot.setOpaque(false);
        rbtnFromSlotToIESlot.setSelected(false);
        add(rbtnFromSlotToIESlot
			,new GridBagConstraints(0,row,1,1,0.0,0.0
			,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL
			,new Insets(4,30,0,0),0,0));
		
		// Shown depending on the capabilities of the library (see init).
		rbtnFromIESlotToSlot.setText(MovePTapeWizardStr.lblMoveFromIESlotToSlot);
        rbtnFromIESlotToSlot.setActionCommand("fromIESlotToSlot");
        rbtnFromIESlotToSlot.setOpaque(false);
        rbtnFromIESlotToSlot.setSelected(false);
        add(rbtnFromIESlotToSlot
			,new GridBagConstraints(1,row++,0,1,0.0,0.0
			,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL
			,new Insets(4,30,0,0),0,0));
		
		
		// One listener serves all five buttons and tells them apart by event source.
		RadioButtonActionListener radioBtnActionListener = new RadioButtonActionListener();		
		rbtnToSlot.addActionListener(radioBtnActionListener);
		rbtnFromSlotToSlot.addActionListener(radioBtnActionListener);
		rbtnToDrive.addActionListener(radioBtnActionListener);
		rbtnFromIESlotToSlot.addActionListener(radioBtnActionListener);
		rbtnFromSlotToIESlot.addActionListener(radioBtnActionListener);
		
		// Grouping makes the types mutually exclusive, so grpType.getSelection gives the single
		// active command.
		grpType.add(rbtnToSlot);
		grpType.add(rbtnFromSlotToSlot);
		grpType.add(rbtnToDrive);		
		grpType.add(rbtnFromSlotToIESlot);
		grpType.add(rbtnFromIESlotToSlot);

		// Set tape table columns.
        tapeColumns = new DataTableColumns();
        // Column 0 holds the barcode and column 1 the location text, which validateDataSource and
        // updateDataSource read back by index.
        tapeColumns.addColumn(CommonWizardStr.lblBarcode, String.class, 0, 100, 100);		
        tapeColumns.addColumn(CommonWizardStr.lblTapeLocationID, Integer.class, 0, 100, 100);
		
		tapeTableInfo = new DataTableInfo(new Dimension(512, 118), 4, 1, tapeColumns, 0);
		tapeTable = new DataTable(tapeTableInfo);
		tapeTable.setBorder(bevelBorderLowered);
		
		scrollPane = new JScrollPane(tapeTable);
		add(scrollPane,
			new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
								   GridBagConstraints.WEST,
								   GridBagConstraints.BOTH,
								   new Insets(10, 30, 0, 30), 0, 0));			
				
				
		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		lblClickNext.setForeground(this.getInstructionColor());
		lblClickNext.setFont(this.getInstructionFont());
		add(lblClickNext
			,new GridBagConstraints(0,row++,1,1,0.0,1.0
			,GridBagConstraints.SOUTHWEST,GridBagConstraints.HORIZONTAL
			,new Insets(5, 30, 3, 0),0,8));
			
		
	}

	public boolean hasHeader()
        { return true; }
                
    public String getName() { return "SelPTapePanel"; }

    /**
     * Saves the selected row and move details first, so coming forward again restores them.
     */
    public String goBack() 
	{  
		updateDataSource();
        return "MoveTapeInPLibWelcomePanel";
    }

		
	

    /**
     * Validation must pass before updateDataSource writes the selection, so a rejected choice
     * never reaches the data source. On failure, null is returned and no page name is given.
     */
    public String goNext() 
	{
		if(validateDataSource())
		{
			updateDataSource();
			// ToSlot moves a tape out of a drive and so needs a destination slot, while ToDrive
			// needs a destination drive.
			if(m_moveCommand.equalsIgnoreCase("toSlot"))
			{
				return "SelDesSlotPanel";
			}
			else if (m_moveCommand.equalsIgnoreCase("toDrive"))
			{
				return "SelDesDrivePanel";
			}
			else if (m_moveCommand.equalsIgnoreCase("fromSlotToSlot") || m_moveCommand.equalsIgnoreCase("fromIESlotToSlot"))
			{
				return "SelDesSlotPanel";
			}
			else if (m_moveCommand.equalsIgnoreCase("fromSlotToIESlot"))
			{
				return "VerifyMoveTapePanel";
			}
		}
		
        // Also reached if the command matches none of the five types.
        return null;
    }   
    
    public String getText4Back() { return WizardBaseStr.btnBack_text; }
    
    public String getText4Next() { return WizardBaseStr.btnNext_text; }

    public String getText4Final() { return WizardBaseStr.btnCancel_text; }

	public String getIconName()
	{
		return "";
	}
	
	/**
	 * Rejects three cases, each with an error dialog: no selected row, a tape already in a drive
	 * with ToDrive, and a tape in a slot with ToSlot. The location checks compare the start of the
	 * location text with the in-drive and in-slot prefixes.
	 */
	public boolean validateDataSource()
	{
		int row = tapeTable.getSelectedRow();
		if (row < 0)
		{
			String warning = CommonWizardStr.warningSelectATape;
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
										  warning,
                                          CommonWizardStr.DialogTitleName,
										  JOptionPane.ERROR_MESSAGE);
			return false;
		}
		else {
			m_location = (String) tapeTable.getValueAt(row, 1);
		}

		// Stays empty if no button is selected, which then passes both move checks below.
		String strCommand = "";
		
		ButtonModel bm = grpType.getSelection();
		if (bm != null) {
			strCommand = bm.getActionCommand();
		}
		
		if (m_location.startsWith(CommonWizardStr.strInDrive_text) && strCommand.equalsIgnoreCase("todrive")) {
			String warning = CommonWizardStr.warningCanNotMoveToDrive;
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
										  warning,
                                          CommonWizardStr.DialogTitleName,
										  JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		if (m_location.startsWith(CommonWizardStr.strInSlot_text) && strCommand.equalsIgnoreCase("toslot")) {
			String warning = CommonWizardStr.warningCanNotMoveToSlot;
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
										  warning,
                                          CommonWizardStr.DialogTitleName,
										  JOptionPane.ERROR_MESSAGE);
			return false;
		}		
		
		return true;
	}
	
	/**
	 * Writes the selected row, the source of the move and the move command to the data source.
	 * With no row selected, only the row index (-1) is stored.
	 */
	public void updateDataSource()
	{
		int index = tapeTable.getSelectedRow();
		// The row is written only when it differs from the stored one.
		if (index != m_dataSource.getSelectedTapeRow())
			m_dataSource.setSelectedTapeRow(index);
		// Returning here leaves the stored move command and source unchanged.
		if (index < 0)
			return;
		
		m_location = (String) tapeTable.getValueAt(index, 1);
		// The drive name or slot number is enclosed in brackets in the location text.
		index = m_location.indexOf("[");	
		
		ButtonModel bm = grpType.getSelection();
		if(bm != null) 
		{	
			String driveName = null;
			m_moveCommand = bm.getActionCommand();
			
			if (m_moveCommand.equalsIgnoreCase("toslot")) 
			{
				String barcode = (String) tapeTable.getValueAt(tapeTable.getSelectedRow(), 0);
				
				m_dataSource.getAllDrivesInThePLib();
				// The drive VID comes from the data source by table row index, after
				// getAllDrivesInThePLib has been called.
				m_driveVID = m_dataSource.getTapeInDriveID(tapeTable.getSelectedRow());

				// Takes the text after '[' and drops the final character. Example: with '[' at
				// index 8 of a 15-character text, characters 9 to 13 are taken.
				driveName = m_location.substring(index + 1, m_location.length() - 1);				
				m_dataSource.setDriveVID(m_driveVID, true);
				m_dataSource.setSourceDriveName(driveName);	
            } else if (m_moveCommand.equalsIgnoreCase("todrive") || m_moveCommand.equalsIgnoreCase("fromslottoslot") || 
					   m_moveCommand.equalsIgnoreCase("fromSlotToIESlot") || m_moveCommand.equalsIgnoreCase("fromIESlotToSlot")) 
			{
				// Every other type moves a tape out of a slot or IE slot, so the bracketed text is
				// parsed as a number; for text ending in [12], the slot is 12. Integer.parseInt
				// throws NumberFormatException if the text is not a number.
				m_sourceSlot = Integer.parseInt(m_location.substring(index + 1, m_location.length() - 1));
				m_dataSource.setSourceSlot(m_sourceSlot);
            }
			
			// Stored for every selected button, so the verify page can route back along the same
			// path.
			m_dataSource.setMoveCommand(m_moveCommand);
		}
		
	}

	
	
	@Override
	public String getHeading() {
		return CommonWizardStr.SubTitlePleaseSelectATapeToMove;
	}

	@Override
	public String getSubHeading() {
		return "";
	}

	@Override
	public void init(WizardController wizardController) {
		super.init(wizardController);

		// refreshData, the listener and every validate or update step use this data source, so
		// init must run before them.
		m_dataSource = (MoveTapeInPLibDataSource) m_controller.getDataSource();
		
		boolean supportMoveIESlot = m_dataSource.supportMoveIESlot();
		boolean hasIESlot = m_dataSource.hasIESlot();
		
		rbtnFromIESlotToSlot.setVisible(supportMoveIESlot && hasIESlot);
		rbtnFromSlotToIESlot.setVisible(supportMoveIESlot && hasIESlot);		
	}	
		
	/**
	 * The three checks are separate ifs, not else-ifs, so a fallback in one block can hand over to
	 * a later one in the same call. When no tape is in a drive, ToSlot is disabled and
	 * FromSlotToSlot selected, and the second block then loads the slot tapes.
	 */
	public void refreshData(boolean bBackward) 
	{
		super.refreshData(bBackward);
		// Show the tapes for the selected move type.
		if(rbtnToSlot.isSelected())
		{
			tapeVec = m_dataSource.getTapesInDrive();
			if(tapeVec != null && tapeVec.size() > 0)
			{
				tapeTable.initDataTable(tapeVec);
                defaultTableCellRender = tapeTable.getDefaultDataTableRenderer();
				
				// Select the previously selected row if possible
				int nRow = 0;
				nRow = m_dataSource.getSelectedTapeRow();						
				nRow = (nRow >= 0) ? nRow : 0; // avoid a negative row index
				tapeTable.setRowSelectionInterval(nRow, nRow);
				
				m_controller.getWizardDialog().enableNext(true);
			}
			else
			{
				// Disabling ToSlot keeps the user from choosing it again while no drive holds a
				// tape.
				rbtnToSlot.setEnabled(false);
				rbtnFromSlotToSlot.setSelected(true);
				m_controller.getWizardDialog().enableNext(false);
			}
		}
		if(rbtnFromSlotToSlot.isSelected()||rbtnToDrive.isSelected()||rbtnFromSlotToIESlot.isSelected())
		{
			tapeVec = m_dataSource.getTapesInSlot();
			if(tapeVec != null && tapeVec.size() > 0)
			{
				tapeTable.initDataTable(tapeVec);
                defaultTableCellRender = tapeTable.getDefaultDataTableRenderer();

				// Select the previously selected row if possible
				int nRow = 0;
				nRow = m_dataSource.getSelectedTapeRow();						
				nRow = (nRow >= 0) ? nRow : 0; // avoid a negative row index
				tapeTable.setRowSelectionInterval(nRow, nRow);
				
				m_controller.getWizardDialog().enableNext(true);
			}
			else
			{
				m_controller.getWizardDialog().enableNext(false);
			}
		}
		if(rbtnFromIESlotToSlot.isSelected())
		{
			tapeVec = m_dataSource.getTapesInIESlot();
			if(tapeVec != null && tapeVec.size() > 0)
			{
				tapeTable.initDataTable(tapeVec);
                defaultTableCellRender = tapeTable.getDefaultDataTableRenderer();

				// Select the previously selected row if possible
				int nRow = 0;
				nRow = m_dataSource.getSelectedTapeRow();						
				nRow = (nRow >= 0) ? nRow : 0; // avoid a negative row index
				tapeTable.setRowSelectionInterval(nRow, nRow);
				
				m_controller.getWizardDialog().enableNext(true);
			}
			else
			{
				// Disabled when there are no IE slot tapes. The slot block has already run in this
				// call, so the slot tapes are loaded here.
				rbtnFromIESlotToSlot.setEnabled(false);
				rbtnFromSlotToSlot.setSelected(true);
				tapeVec = m_dataSource.getTapesInSlot();
				if(tapeVec != null && tapeVec.size() > 0)
				{
					tapeTable.initDataTable(tapeVec);
					defaultTableCellRender = tapeTable.getDefaultDataTableRenderer();
					int nRow = m_dataSource.getSelectedTapeRow();
					// Example: a saved row of 5 with three slot tapes fails the bound check and
					// gives row 0.
					nRow = (nRow >= 0 && nRow < tapeTable.getRowCount()) ? nRow : 0; // avoid out of array bound
					tapeTable.setRowSelectionInterval(nRow, nRow);
					m_controller.getWizardDialog().enableNext(true);
				}
				else
				{
					// Emptied so the table no longer shows tapes from an earlier load while Next
					// is disabled.
					tapeTable.initDataTable(new Vector());
					m_controller.getWizardDialog().enableNext(false);
				}
			}
		}
	}

	/**
	 * Reloads the table whenever a move type is clicked, reselecting the saved row index in the
	 * new list when it fits.
	 */
	class RadioButtonActionListener implements ActionListener
	{
		public RadioButtonActionListener()
		{
			
		}
		
		public void actionPerformed(ActionEvent e)
		{
			Object o = e.getSource();
			int currSelRow = tapeTable.getSelectedRow();
			// Saved before the table is reloaded, so the same index can be reselected after the
			// switch.
			m_dataSource.setSelectedTapeRow(currSelRow); // remember the row	
			
			if(o == rbtnToSlot)
			{				
				tapeVec = m_dataSource.getTapesInDrive();
				if(tapeVec != null && tapeVec.size() > 0)
				{
					tapeTable.initDataTable(tapeVec);
					defaultTableCellRender = tapeTable.getDefaultDataTableRenderer();
					
					int nRow = 0;
					nRow = m_dataSource.getSelectedTapeRow();
					// Example: with row 4 selected and two tapes in drives, 4 is not below 2, so
					// row 0 is chosen.
					nRow = (nRow >= 0 && nRow < tapeTable.getRowCount()) ? nRow : 0; // avoid out of array bound
					tapeTable.setRowSelectionInterval(nRow, nRow);

					m_controller.getWizardDialog().enableNext(true);
				}
				else
				{
					m_controller.getWizardDialog().enableNext(false);
				}
			}
			else if(o == rbtnFromSlotToSlot || o == rbtnToDrive || o == rbtnFromSlotToIESlot)
			{				
				tapeVec = m_dataSource.getTapesInSlot();
				if(tapeVec != null && tapeVec.size() > 0)
				{
					tapeTable.initDataTable(tapeVec);
					defaultTableCellRender = tapeTable.getDefaultDataTableRenderer();
	
					// Select the previously selected row if possible
					int nRow = 0;
					nRow = m_dataSource.getSelectedTapeRow();						
					nRow = (nRow >= 0 && nRow < tapeTable.getRowCount()) ? nRow : 0; // avoid out of array bound
					tapeTable.setRowSelectionInterval(nRow, nRow);

					m_controller.getWizardDialog().enableNext(true);
				}
				else
				{
					// Emptied so the table no longer shows tapes from the previous list while Next
					// is disabled.
					tapeTable.initDataTable(new Vector());
					m_controller.getWizardDialog().enableNext(false);
				}
			}
			else if (o == rbtnFromIESlotToSlot)
			{
				tapeVec = m_dataSource.getTapesInIESlot();
				if(tapeVec != null && tapeVec.size() > 0)
				{
					tapeTable.initDataTable(tapeVec);
					defaultTableCellRender = tapeTable.getDefaultDataTableRenderer();
	
					// Select the previously selected row if possible
					int nRow = 0;
					nRow = m_dataSource.getSelectedTapeRow();						
					nRow = (nRow >= 0 && nRow < tapeTable.getRowCount()) ? nRow : 0; // avoid out of array bound
					tapeTable.setRowSelectionInterval(nRow, nRow);

					m_controller.getWizardDialog().enableNext(true);
				}
				else
				{
					tapeTable.initDataTable(new Vector());
					m_controller.getWizardDialog().enableNext(false);
				}							
			}						
		}
	}
}

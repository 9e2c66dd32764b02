/*
 * Builds the read-only confirmation step of the iSCSI target wizard, showing the target name, IP
 * address, access mode and starting LUN that earlier steps stored in the wizard's data source.
 * init must run before refreshData or goNext, because it fetches the data source from the
 * controller and later calls dereference it. refreshData copies the current values into the labels
 * each time the step is shown. The Next button is labelled Finish, and goNext asks the data source
 * to create the target before returning an empty panel name. goBack names the panel to return to.
 * Optional helpers can add and fill a table of the selected SAN devices.
 */
package com.rennonix.ipsan.console.wizard.createtarget;

import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class CreateISCSITargetPanel extends ActionPanel {

	JLabel lblSubTitle = new JLabel();

	JLabel lblTargetNameTag = new JLabel();
	JLabel lblTargetName = new JLabel();

	JLabel lblIPAddrTag = new JLabel();
	JLabel lblIPAddr = new JLabel();

	JLabel lblAccessModeTag = new JLabel();
	JLabel lblAccessMode = new JLabel();

	JLabel lblStartLunTag = new JLabel();
	JLabel lblStartLun = new JLabel();

	JLabel lblCountTag = new JLabel();
	JLabel lblCount = new JLabel();

	/**
	 * Table pieces stay null until createVDeviceInfo builds them.
	 */
	DataTableColumns columnsVDevices = null;
	DataTableInfo tableInfoVDevices = null;
	DataTable tableAvailVDevices = null;
	JScrollPane spaneAvailVDevices = null;
	
	
	JLabel lblClickNext = new JLabel();

	PDTableCellRenderer pdCellRenderer = null;
	PDTableCellRenderer pdUmapCellRenderer = null;

	/**
	 * Cast from the controller's data source in init; null before then.
	 */
	CreateISCSITargetDataSource  m_dataSource =null;
	public CreateISCSITargetPanel()
	{
		super();		
		setPanelDefault();

		// Grid row counter. Each tag/value pair shares one row, and the value label's row++ moves
		// to the next row.
		int row = 0;
		lblSubTitle.setText(ISCSITargetStr.lblSubTitleCreateTarget_text);
		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the subtitle spans every column
		// of its row.
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(8, 30, 0, 0), 0, 4)); 
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		
		lblTargetNameTag.setText(ISCSITargetStr.lblTargetNameTag_text);
		add(lblTargetNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(2, 55, 0, 0), 0, 0));
		lblTargetNameTag.setForeground(getTagColor());
		lblTargetNameTag.setFont(getTagFont());

		lblTargetName.setText("");
		// An ipadx of 200 adds 200 pixels to the label's minimum width, so the empty label still
		// takes up room before refreshData fills it.
		add(lblTargetName, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 4, 0, 0), 200, 0));
		lblTargetName.setForeground(getDataEntryColor());
		lblTargetName.setFont(getDataEntryFont());

		
		lblIPAddrTag.setText(ISCSITargetStr.lblIPAddress_text);
		add(lblIPAddrTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
				 GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(2, 55, 0, 0), 0, 0));
		lblIPAddrTag.setForeground(getTagColor());
		lblIPAddrTag.setFont(getTagFont());
		
		lblIPAddr.setText("");
		add(lblIPAddr, new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 4, 0, 0), 50, 0));
		
		
		
		lblAccessModeTag.setText(ISCSITargetStr.lblAccessMode_text);
		add(lblAccessModeTag, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, 
				 GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(2, 55, 0, 0), 0, 0));
		lblAccessModeTag.setForeground(getTagColor());
		lblAccessModeTag.setFont(getTagFont());
		
		lblAccessMode.setText("");
		add(lblAccessMode, new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 4, 0, 0), 0, 0));
		lblAccessMode.setForeground(getDataEntryColor());
		lblAccessMode.setFont(getDataEntryFont());
		

		lblStartLunTag.setText(ISCSITargetStr.lblStartLunTag_text);
		add(lblStartLunTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
				 GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets( 0, 55, 0, 0), 0, 0));
		lblStartLunTag.setForeground(getTagColor());
		lblStartLunTag.setFont(getTagFont());
		
		lblStartLun.setText("");
		// Width 1 and no row++ here, so the count tag and its value can follow on the same row in
		// columns 2 and 3.
		add(lblStartLun, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 4, 0, 0), 50, 0));
			
		
		lblCountTag.setText(ISCSITargetStr.lblSelectedDevCountTag_text);
		add(lblCountTag, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0,  
				 GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets( 2, 55, 0, 0), 0, 0));
		lblCountTag.setForeground(getTagColor());
		lblCountTag.setFont(getTagFont());
		
		lblCount.setText("");
		add(lblCount, new GridBagConstraints(3, row++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 4, 0, 0), 50, 0));
				
		// The count pair keeps its grid slots and refreshData still sets its text, but it stays
		// hidden.
		lblCountTag.setVisible(false);
		lblCount.setVisible(false);

		lblClickNext.setText(ISCSITargetStr.lblClickFinish_text);
		// A weighty of 1.0 gives this last row all spare vertical space, and SOUTHWEST pins the
		// prompt to the bottom-left corner.
		add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return ISCSITargetStr.lblHeadingCreateTarget_text;
	}

	public String getSubHeading()
	{
		return ISCSITargetStr.lblSubHeadingCreateTarget_text;
	}

	public String getIconName()
	{
		return "InputSANDeviceName.gif";
	}
	
	@Override
	public void init(WizardController theController) {
		super.init(theController);
		// Every later use of m_dataSource depends on this assignment, so the controller's data
		// source must be a CreateISCSITargetDataSource.
		m_dataSource = (CreateISCSITargetDataSource) this.m_controller.getDataSource();
		lblSubTitle.setIcon(m_dataSource.getTargetIcon());
	}
	
	/**
	 * Runs each time the step is shown, moving forward or back, so the labels always match the
	 * current data source.
	 */
	@Override
	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);	
		lblTargetName.setText(m_dataSource.getTargetName());
		lblIPAddr.setText(m_dataSource.getIPAddress());
		// The count is turned into text by string concatenation, and the start LUN by
		// String.valueOf.
		lblCount.setText(m_dataSource.getSelectedDevCount()+"");
		lblStartLun.setText(String.valueOf(m_dataSource.getStartLun()));
		lblAccessMode.setText(m_dataSource.getAccessMode());
	}
	
	public String getName()
	{
		return "CreateISCSITargetPanel";
	}

	/**
	 * Returns the name of the panel that Back shows.
	 */
	public String goBack()
	{
		return "SetTargetInfoPanel";
	}

	/**
	 * Creation happens when Finish is pressed, with the wizard dialog passed to the data source.
	 * The empty name means there is no further panel.
	 */
	public String goNext()
	{	
		m_dataSource.createISCSITarget(m_controller.getWizardDialog());
		return "";
	}

	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next()
	{
		return WizardBaseStr.btnFinish_text;
	}

	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}
	/**
	 * Adds a five-column device table at the given grid row and returns the next free row, so the
	 * caller can keep laying out below it. For example, passing 3 places the table in row 3 and
	 * returns 4.
	 */
	public int createVDeviceInfo(int row) {
		columnsVDevices = new DataTableColumns();
		columnsVDevices.addColumn(CommonWizardStr.SANDevColumn_SANDevName, String.class, 0, 135, 135);
		columnsVDevices.addColumn(CommonWizardStr.SANDevColumn_SANDevAllocType, String.class, 0, 75, 75);
		columnsVDevices.addColumn(CommonWizardStr.SANDevColumn_SANDevSize, Long.class, 0, 135, 135);
		columnsVDevices.addColumn(ISCSITargetStr.SANDevColumn_LUN, Integer.class, 0, 65, 65);
		columnsVDevices.addColumn(CommonWizardStr.SANDevColumn_SANDevID, Integer.class, 0, 90, 90);				
		// Passes 5 - 1 = 4 as the visible count. The device ID column is the last one added.
		columnsVDevices.setVisibleColumns(columnsVDevices.getColumnCount()-1);
		tableInfoVDevices = new DataTableInfo(new Dimension(512,118), 4, 0, columnsVDevices, 
				0);
		tableAvailVDevices = new DataTable(tableInfoVDevices);
		tableAvailVDevices.setBorder(this.bevelBorderLowered);
		spaneAvailVDevices = new JScrollPane(tableAvailVDevices);
		add(spaneAvailVDevices, new GridBagConstraints(0, row++, 0, 1, 1.0, 3.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(4, 30, 0, 30), 0, 0));
		// Selection colours match the normal colours, so the selected row looks the same as the
		// others.
		tableAvailVDevices.setSelectionForeground(tableAvailVDevices.getForeground());
		tableAvailVDevices.setSelectionBackground(tableAvailVDevices.getBackground());
		return row;
	}
	
	/**
	 * Requires createVDeviceInfo to have run first, since tableAvailVDevices is null until then. A
	 * null row vector leaves the table as it was.
	 */
	public void getVDeviceInfo() {		
		Vector tableRows = m_dataSource.getSelectedSANDevs();
		if (tableRows != null) {
			this.tableAvailVDevices.initDataTable(tableRows);		
			// Selects the first row only when the table has one.
			if (tableAvailVDevices.getRowCount() > 0)
				tableAvailVDevices.setRowSelectionInterval(0, 0);
		}		
	}
}

package com.rennonix.ipsan.console.wizard.iscsires;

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

/**
 * Final wizard panel, reached back from AssignLunsPanel. It shows the target name, how many
 * devices are selected and a read-only table of those devices with the LUNs chosen there. Finish
 * creates the assignment.
 */
public class AssignISCSIResPanel extends ActionPanel
{
	// Display current assingment to the user and allow
	//     the user to choose this iSCSI Target

	JLabel	lblSubTitle	= new JLabel();

	JLabel	lblTargetNameTag	= new JLabel();
	JLabel	lblTargetName		= new JLabel();

	JLabel	lblCountTag	= new JLabel();
	JLabel	lblCount	= new JLabel();

	DataTableColumns columnsVDevices	= null;
	DataTableInfo    tableInfoVDevices	= null;
	DataTable        tableAvailVDevices	= null;
	JScrollPane      spaneAvailVDevices	= null;

	JLabel lblClickNext = new JLabel();

	PDTableCellRenderer pdCellRenderer 		= null;
	PDTableCellRenderer pdUmapCellRenderer 		= null;

	AssignISCSIResDataSource m_dataSource = null;
	boolean showSizeCol = true;

	public AssignISCSIResPanel()
	{
		this(true);
	}
	public AssignISCSIResPanel(boolean showSizeCol)
	{
		super();
		setPanelDefault();

		int		row	= 0;
		this.showSizeCol = showSizeCol;

		// lblTargetNameTag
		lblTargetNameTag.setText(ISCSIResStr.lblTargetNameTag_text);
		add(lblTargetNameTag,
			new GridBagConstraints(
				0, row,	1, 1,						// gridx, gridy, gridwidth, gridheight,
				0.0D, 0.0D,							// weightx, weighty,
				GridBagConstraints.WEST,			// anchor
				GridBagConstraints.NONE,			// fill
				new Insets(2, 30, 0, 0),			// insets
				// top, left, bottom, right
				0, 0));								// ipadx, ipady
		lblTargetNameTag.setForeground(getTagColor());
		lblTargetNameTag.setFont(getTagFont());

		// lblTargetName
		lblTargetName.setText("");
		// gridwidth 0 is GridBagConstraints.REMAINDER, so the label ends its row. ipadx 200 adds
		// 200 pixels to its minimum width so long target names are not cut off.
		add(lblTargetName,
			new GridBagConstraints(
				1, row++, 0, 1,					// gridx, gridy, gridwidth, gridheight,
				0.0D, 0.0D,							// weightx, weighty,
				GridBagConstraints.WEST,			// anchor
				GridBagConstraints.NONE,			// fill
				new Insets(2, 4, 0, 0),				// insets
				// top, left, bottom, right
				200, 0));							// ipadx, ipady
		lblTargetName.setForeground(getDataEntryColor());
		lblTargetName.setFont(getDataEntryFont());

		// lblCountTag
		lblCountTag.setText(ISCSIResStr.lblSelectedDevCountTag_text);
		add(lblCountTag,
			new GridBagConstraints(
				0, row,	1, 1,						// gridx, gridy, gridwidth, gridheight,
				0.0D, 0.0D,							// weightx, weighty,
				GridBagConstraints.WEST,			// anchor
				GridBagConstraints.NONE,			// fill
				new Insets(2, 30, 0, 0),			// insets
				// top, left, bottom, right
				0, 0));								// ipadx, ipady
		lblCountTag.setForeground(getTagColor());
		lblCountTag.setFont(getTagFont());

		// lblCount
		lblCount.setText("");
		// weightx 1.0 with HORIZONTAL fill lets this row take any spare width. ipadx 50 keeps room
		// for the number.
		add(lblCount,
			new GridBagConstraints(
				1, row++, 0, 1,					// gridx, gridy, gridwidth, gridheight,
				1.0D, 0.0D,							// weightx, weighty,
				GridBagConstraints.WEST,			// anchor
				GridBagConstraints.HORIZONTAL,		// fill
				new Insets(2, 4, 0, 0),				// insets
				// top, left, bottom, right
				50, 0));							// ipadx, ipady

		// Returns the next free grid row, so the table sits between the count row and the closing
		// instruction.
		row = createVDeviceInfo(row);

		// lblClickNext
		lblClickNext.setText(ISCSIResStr.lblClickFinish_text);
		add(lblClickNext,
			new GridBagConstraints(
				0, row++, 0, 1,					// gridx, gridy, gridwidth, gridheight,
				0.0D, 0.0D,							// weightx, weighty,
				GridBagConstraints.WEST,			// anchor
				GridBagConstraints.HORIZONTAL,		// fill
				new Insets(8, 30, 3, 0),			// insets
				// top, left, bottom, right
				0, 8));	// ipadx, ipady
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}
	public boolean hasHeader()
	{
		return true;
	}
	public String getHeading()
	{
		return ISCSIResStr.lblHeadingAssignRes_text;
	}
	public String getSubHeading()
	{
		return ISCSIResStr.lblSubHeadingAssignRes_text;
	}
	public String getIconName()
	{
		return "InputSANDeviceName.gif";
	}
	public void init(WizardController theController)
	{
		super.init(theController);
		// The controller's data source must be an AssignISCSIResDataSource, or this cast throws
		// ClassCastException.
		m_dataSource = (AssignISCSIResDataSource)m_controller.getDataSource();

		lblSubTitle.setIcon(m_dataSource.getTargetIcon());
	}
	/**
	 * Reloads on every entry, forward or backward, so the table always shows the LUNs last stored
	 * by AssignLunsPanel.
	 */
	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);

		lblTargetName.setText(m_dataSource.getTargetName());
		lblCount.setText(m_dataSource.getSelectedDevCount() + "");

		getVDeviceInfo();
	}
	public String getName()
	{
		return "AssignISCSIResPanel";
	}
	public String goBack()
	{
		return "AssignLunsPanel";
	}
	/**
	 * Finish button: the assignment is created here, with the wizard dialog passed in. No further
	 * panel name is returned.
	 */
	public String goNext()
	{
		// Finish!
		// Create the Assignment.
		m_dataSource.assignISCSIResource(m_controller.getWizardDialog());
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
	/**
	 * The final button is labelled Cancel.
	 */
	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}

	public int createVDeviceInfo(int row)
	{
		//----------------------------------------------
		// columnsVDevices
		columnsVDevices = new DataTableColumns();

		columnsVDevices.addColumn(
			CommonWizardStr.SANDevColumn_SANDevName,	// columnName
			String.class,				// columnClass
			0,							// columnStyle
			135,						// width
			135);						// maxWidth

		// add the SELSANDEV_COLUMN_TYPE column
		columnsVDevices.addColumn(
			CommonWizardStr.SANDevColumn_SANDevAllocType,	// columnName
			String.class,				// columnClass
			0,							// columnStyle
			75,							// width
			75);						// maxWidth

		// The size column is optional, so column positions after it shift by one. Nothing here
		// uses fixed column indices.
		if(showSizeCol)
		{
			// add the SELSANDEV_COLUMN_SIZE column
			columnsVDevices.addColumn(
				CommonWizardStr.SANDevColumn_SANDevSize,	// columnName
				Long.class,					// columnClass
				0,							// columnStyle
				135,						// width
				135);						// maxWidth
		}

		// add the SELSANDEV_COLUMN_LUN column
		columnsVDevices.addColumn(
				ISCSIResStr.SANDevColumn_LUN,	// columnName
			Integer.class,				// columnClass
			0,							// columnStyle
			65,							// width
			65);						// maxWidth

		// add the SELSANDEV_COLUMN_SANDEVID column
		columnsVDevices.addColumn(
			CommonWizardStr.SANDevColumn_SANDevID,	// columnName
			Integer.class,				// columnClass
			0,							// columnStyle
			90,							// width
			90);						// maxWidth

		// The SANDevID column is added last. One less than the total count therefore leaves it out
		// whether or not the size column exists.
		columnsVDevices.setVisibleColumns(columnsVDevices.getColumnCount() - 1);

		//----------------------------------------------
		// tableInfoVDevices
		tableInfoVDevices = new DataTableInfo(
			new Dimension(512, 118),	// visibleSize
			4,
			0,
			columnsVDevices,
			0);
		//----------------------------------------------
		// tableAvailVDevices
		tableAvailVDevices = new DataTable(
			tableInfoVDevices);

		tableAvailVDevices.setBorder(bevelBorderLowered);
		spaneAvailVDevices = new JScrollPane(tableAvailVDevices);
		// weighty 3.0 gives the table most of the extra vertical space when the dialog grows.
		add(spaneAvailVDevices,
			new GridBagConstraints(
				0, row++, 0, 1,						// gridx, gridy, width, height,
				1.0D, 3.0D,							// weightx, weighty,
				GridBagConstraints.WEST,		// anchor
				GridBagConstraints.BOTH,				// fill
				new Insets(4, 30, 0, 30),			// insets
				0, 0));								// ipadx, ipady

		// keep the selected rows looking like the unselected ones
		tableAvailVDevices.setSelectionForeground(tableAvailVDevices.getForeground());
		tableAvailVDevices.setSelectionBackground(tableAvailVDevices.getBackground());

		return row;
	}

	public void getVDeviceInfo()
	{
		// get the data from the data source
		// and add the data to the table
		Vector tableRows = m_dataSource.getSelectedSANDevs();

		// A null list leaves whatever the table showed before.
		if(tableRows != null)
		{
			tableAvailVDevices.initDataTable(tableRows);

			// select the first row as the default
			if(tableAvailVDevices.getRowCount() > 0)
			{
				// Guarded because JTable throws IllegalArgumentException when row 0 is selected in
				// an empty table.
				tableAvailVDevices.setRowSelectionInterval(0, 0);
			}
		}
	}
}

/*
 * Wizard page for choosing one SCSI device for a report. init binds the controller's data source,
 * which every later method uses, so it must run before refreshData, goBack or goNext. Each visit
 * refreshes the report type label. On a forward visit, the device rows are loaded from the data
 * source only while the table is still empty, and the first row is selected. On Next, the selected
 * row's device ID and its adapter, channel, SCSI ID and LUN go to the data source, and the next
 * page is chosen by whether the report is scheduled.
 */
package com.rennonix.ipsan.console.wizard.reports;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.xmlnode.reports.ReportWizardStr;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class SelSCSIDevicePanel extends ActionPanel
							   implements SupportContextHelp
{
	/**
	 * Top inset, in pixels, of the row that holds the report type tag and value.
	 */
	final static int VERTICAL_SPACE =      6;
	
	JLabel  lblSubTitle = new JLabel(),
	        lblClickNext = new JLabel();

	JLabel  lblReportTypeTag = new JLabel(),
			lblReportType    = new JLabel();

	JLabel lblPDevicesDesc  = new JLabel();	
	DataTable tablePDevices = null;			

	ReportsDataSource m_dataSource = null;	
	
	public SelSCSIDevicePanel()
	{
		// Grid row counter. Each row++ after an add moves the next component down a row, except
		// for the report type tag: it leaves row unchanged so the report type value sits beside it
		// in column 1.
		int row = 0;

		setPanelDefault();

		lblPDevicesDesc.setText(ReportWizardStr.PhysicalDevices_filter_text);
		lblPDevicesDesc.setOpaque(false);
		lblPDevicesDesc.setForeground(getTagColor());
		lblPDevicesDesc.setFont(getTagFont());

		this.add(
			lblPDevicesDesc,
			new GridBagConstraints(
				0,
				row++,
				2,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 0, 10),
				0,
				0
			)
		);
		
		lblReportTypeTag.setText(ReportWizardStr.lblReportTypeTag_text);
		lblReportTypeTag.setFont(getTagFont());
		lblReportTypeTag.setForeground(getTagColor());
		lblReportTypeTag.setOpaque(false);
		this.add(
			lblReportTypeTag,
			new GridBagConstraints(
				0,
				row,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(VERTICAL_SPACE, 30, 0, 2),
				0,
				0
			)
		);

		// Starts empty; refreshData passes this label to the data source on every visit.
		lblReportType.setText("");
		lblReportType.setFont(getInstructionFont());
		lblReportType.setForeground(getInstructionColor());
		lblReportType.setOpaque(false);
		this.add(
			lblReportType,
			new GridBagConstraints(
				1,
				row++,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(VERTICAL_SPACE, 0, 0, 2),
				0,
				0
			)
		);

		// Physical Device table setup
		//////////////////////////////////////////////////////////////////////
		DataTableColumns columnsPDevices = new DataTableColumns();
		// goNext reads columns 1 to 5 by index and casts columns 1 to 4 to Integer, so the order
		// and types of these columns must stay in step with it.
		columnsPDevices.addColumn(ReportWizardStr.PDevicesColumn_DeviceName, String.class,  0, 120, 120);
		columnsPDevices.addColumn(ReportWizardStr.PDevicesColumn_AdapterNumber,    Integer.class, 0,  50, 50);
		columnsPDevices.addColumn(ReportWizardStr.AdapterColumn_Channel, Integer.class, 0,  70, 70);
		columnsPDevices.addColumn(ReportWizardStr.PDevicesColumn_SCSI_ID,          Integer.class, 0,  40, 40);
		columnsPDevices.addColumn(ReportWizardStr.PDevicesColumn_SCSI_LUN,         Integer.class, 0,  40, 40);
		columnsPDevices.addColumn(ReportWizardStr.PDevicesColumn_DeviceID,            String.class,  0,  70, 70);
		// Six columns are defined but the visible count is five; goNext still reads index 5
		// through getValueExAt.
		columnsPDevices.setVisibleColumns(5);

		DataTableInfo tableInfoPDevices = new DataTableInfo(
									   new Dimension(512, 118), 
									   4, 
									   1, 
									   columnsPDevices, 
									   0);

		tablePDevices = new DataTable(tableInfoPDevices);
		tablePDevices.setBorder(bevelBorderLowered);
		JScrollPane spanePDevices = new JScrollPane(tablePDevices);
		// Only the table row has weighty 1.0, so it takes all spare height and fills it
		// vertically, while ipadx 440 widens it.
		this.add(
			spanePDevices,
			new GridBagConstraints(
				0,
				row++,
				2,
				1,
				0.0,
				1.0,
				GridBagConstraints.WEST,
				GridBagConstraints.VERTICAL,
				new Insets(10, 30, 10, 30),
				440,
				0
			)
		);

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		this.add(
			lblClickNext,
			new GridBagConstraints(
				0,
				row++,
				2,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(10, 30, 0, 0),
				0,
				8
			)
		);
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());

	}
	
	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return ReportWizardStr.lblHeadingSelSCSIDevice_text;
	}

	public String getSubHeading()
	{
		return ReportWizardStr.lblSubHeadingSelSCSIDevice_text;
	}

	public String getIconName()
	{
		return "SelReportType.gif";
	}

	public void init(WizardController theController) 
	{
		super.init(theController);
		// The cast needs the controller's data source to be a ReportsDataSource; any other type
		// throws ClassCastException here.
		m_dataSource = (ReportsDataSource)m_controller.getDataSource();
	}	
	
	public void refreshData(boolean bBackward) 
	{
		super.refreshData(bBackward);

		// Runs in both directions, so the label follows a report type changed on an earlier page.
		m_dataSource.setSelectedReportTypeString(lblReportType);

		if (!bBackward)
		{
			// Loading only into an empty table fetches the rows once per panel, so a selection
			// made earlier survives going back and forward again. A null vector leaves the table
			// empty, and the next forward visit tries again.
			if (tablePDevices.getRowCount() == 0)
			{
				Vector tableRows = m_dataSource.getSCSIDevices();
				if (tableRows != null)
				{
					tablePDevices.initDataTable(tableRows);
					// Preselects the first row so Next works without a click; with zero rows
					// nothing is selected and goNext stays on the page.
					if (tableRows.size() > 0)
						tablePDevices.setRowSelectionInterval(0, 0);				
				}
			}
		}
	}
	
	public String getName() 
	{
		return "SelSCSIDevicePanel";
	}
	
	/**
	 * Type 4 leads back to SelReportOptionsPanel and type 15 to SelReportTypePanel; any other type
	 * gets null.
	 */
	public String goBack()
	{
		// The previous page depends on the selected report type
		if (m_dataSource.getSelectedReportType() == 4)
			return "SelReportOptionsPanel";
		else if (m_dataSource.getSelectedReportType() == 15)
			return "SelReportTypePanel";
		else
			return null;
	}
	
	public String goNext() 
	{
		// Both guards return before the data source is touched, so nothing is stored without a
		// selected row.
		if (tablePDevices.getRowCount() <= 0)
			return null; // stay in current page
	
		int nSelectedRow = tablePDevices.getSelectedRow();
		if (nSelectedRow < 0)
			return null; // stay in current page
		// Column 0, the device name, is not read; the device ID string and the four integer
		// address parts are what setSelectedSCSIDevice receives.
		String strGuid = (String)tablePDevices.getValueExAt(nSelectedRow, 5);
		int nAdapter = ((Integer)tablePDevices.getValueExAt(nSelectedRow, 1)).intValue();
		int nChannel = ((Integer)tablePDevices.getValueExAt(nSelectedRow, 2)).intValue();
		int nSCSIID = ((Integer)tablePDevices.getValueExAt(nSelectedRow, 3)).intValue();
		int nSCSILUN = ((Integer)tablePDevices.getValueExAt(nSelectedRow, 4)).intValue();

		m_dataSource.setSelectedSCSIDevice(strGuid, nAdapter, nChannel, nSCSIID, nSCSILUN);
		// The device is stored before the next page is chosen, so either following page can read
		// it.
		return m_dataSource.isScheduled() ? "SetSchedulePanel" : "InputReportNamePanel";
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

	public String contextHelpURL()
	{
		// The help location joins the two Global values with a slash and appends a fixed fragment.
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1476925";
	}	
		
}

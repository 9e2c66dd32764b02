/*
 * Builds the reports-wizard page where the user picks one NAS device by selecting a table row.
 * init must run first so that refreshData and goNext have the ReportsDataSource. refreshData loads
 * the device rows from the data source on the first forward visit that finds the table empty, and
 * preselects the first row. goNext reads the selected row's ID, looks up the device through the
 * data source's SAN bridge, records its name and ID, and routes to the schedule panel or the
 * report-name panel depending on whether the report is scheduled. goBack's target depends on the
 * selected report type.
 */
package com.rennonix.ipsan.console.wizard.reports;

import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.xmlnode.reports.ReportWizardStr;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

//---------------------------------------------------------------------
public class SelNASDevicePanel extends ActionPanel
{
//---------------------------------------------------------------------
	static final int VERTICAL_SPACE = 6;

//---------------------------------------------------------------------
	//{{DECLARE_CONTROLS
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JLabel lblReportTypeTag = new JLabel();
	JLabel lblReportType = new JLabel();

	DataTable tableNASDevices = null;

	SANDeviceList m_NASDeviceList = null;

	ReportsDataSource m_dataSource = null;

//---------------------------------------------------------------------
	public SelNASDevicePanel()
	{
		super();

		int row = 0;

 		setPanelDefault ();

	//{{INIT_CONTROLS
		// top title
		lblReportTypeTag.setText(ReportWizardStr.lblReportTypeTag_text);
		lblReportTypeTag.setFont(getTagFont());
		lblReportTypeTag.setForeground(getTagColor());
		lblReportTypeTag.setOpaque(false);
		this.add(lblReportTypeTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 30, 0, 30), 0, 0));

		lblReportType.setText("");
		lblReportType.setFont(getInstructionFont());
		lblReportType.setForeground(getInstructionColor());
		lblReportType.setOpaque(false);
		this.add(lblReportType, new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 2), 0, 0));

		// NAS device table
		DataTableColumns columnsNASDev = new DataTableColumns ();
		// The columns are name, allocation type, size and ID; getSelectedNASDevices reads the ID
		// from model index 3, so the order matters.
		columnsNASDev.addColumn (ReportWizardStr.SANDevColumn_NASDevName, String.class, SwingConstants.CENTER, 190, 190);
		columnsNASDev.addColumn (ReportWizardStr.SANDevColumn_SANDevAllocType, String.class, SwingConstants.CENTER, 80, 80);
		columnsNASDev.addColumn (ReportWizardStr.SANDevColumn_SANDevSize, Long.class, SwingConstants.CENTER, 80, 80);
                columnsNASDev.addColumn (ReportWizardStr.SANDevColumn_SANDevID, Integer.class, SwingConstants.CENTER,    90, 90);
		columnsNASDev.setVisibleColumns (3);

	    DataTableInfo tableInfoNASDevices = new DataTableInfo (new Dimension (512, 118), 4, 1, columnsNASDev, 0);
		tableNASDevices = new DataTable (tableInfoNASDevices);
		tableNASDevices.setBorder (bevelBorderLowered);
		JScrollPane spaneNASDevs = new JScrollPane (tableNASDevices);
		// The pane spans two grid columns and stretches only vertically; its width comes from the
		// 440-pixel internal padding.
		this.add(spaneNASDevs, new GridBagConstraints(
			0, row++, 2, 1, 0.0, 1.0,
			GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
			new Insets(10, 30, 5, 30), 440, 0));

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		this.add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(10, 30, 0, 0), 0, 8));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());


	}

	public boolean hasHeader() { return true; }
	public String getHeading()
	{
		return ReportWizardStr.lblHeadingSelNASDevice_text;
	}

	public String getSubHeading()
	{
		return ReportWizardStr.lblSubHeadingSelNASDevice_text;
	}

	public String getIconName() { return "SelNASDevice.gif"; }

	public void init(WizardController theController)
	{
		super.init(theController);

		m_dataSource = (ReportsDataSource)m_controller.getDataSource();
	}

	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);

		m_dataSource.setSelectedReportTypeString(lblReportType);

		// The table is filled only while it is empty, so later forward visits keep the earlier
		// rows and the user's selection, and are not reloaded from the data source.
		if (!bBackward && (tableNASDevices.getRowCount() == 0))
		{
			Vector tableRows = m_dataSource.getNASDevices();
			if (tableRows != null)
			{
				tableNASDevices.initDataTable(tableRows);
				if (tableNASDevices.getRowCount() > 0) {
				    // Preselecting the first row gives goNext a device even if the user never
				    // clicks.
				    tableNASDevices.setRowSelectionInterval(0, 0);
				}
			}
		}
	}

	public String getName() { return "SelNASDevicePanel"; }

	public String goBack()
	{
		// Report type 8 returns to the options panel and type 11 to the NAS user panel; any other
		// type gets null.
		if (m_dataSource.getSelectedReportType() == 8)
		{
			return "SelReportOptionsPanel";
		}
		else if (m_dataSource.getSelectedReportType() == 11)
		{
			return "SelNASUserPanel";
		}
		return null;
	}

	public String goNext()
	{
		int[] VDevIDs = getSelectedNASDevices();
		// With no rows or no selected row there is no device, so goNext returns null instead of a
		// panel name.
		if (VDevIDs == null)
			return null;

		XVirtualDev xvd = SANDeviceList.locateSANDevice (VDevIDs[0], m_dataSource.getSANBridge());
		// The ID comes from the selected row and the name from the device found by that ID, so
		// both refer to the same device.
		m_dataSource.setNASDeviceName (xvd.getName (), VDevIDs[0]);

		return m_dataSource.isScheduled() ? "SetSchedulePanel" : "InputReportNamePanel";
	}

	public String getText4Back () {
		return WizardBaseStr.btnBack_text;
	}
	public String getText4Next () {
		return WizardBaseStr.btnNext_text;
	}
	public String getText4Final () {
		return WizardBaseStr.btnCancel_text;
	}

	private int[] getSelectedNASDevices ()
	{
		// getSelectedRow returns -1 when no row is selected, which the second test catches.
		if (tableNASDevices.getRowCount() == 0 || tableNASDevices.getSelectedRow() < 0) {
			return null;
		}

		// Only a single selected row is used, so the array always holds exactly one ID, from model
		// column 3.
		int[] VDevIDs = {((Integer)tableNASDevices.getValueExAt(tableNASDevices.getSelectedRow(), 3)).intValue ()};
		return VDevIDs;
	}

}

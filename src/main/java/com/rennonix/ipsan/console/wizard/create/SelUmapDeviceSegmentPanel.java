package com.rennonix.ipsan.console.wizard.create;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * Page to select the physical device for a service enabled drive.
 */
public class SelUmapDeviceSegmentPanel extends ActionPanel {
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns();
	/**
	 * The table is given a preferred size of 512 by 118.
	 */
	DataTableInfo tableInfoPhysicalDevices = new DataTableInfo(new Dimension(
			512, 118), 4,
			1, columnsPhysicalDevices,
			0);
	DataTable tableAvailPhysicalDevices = new DataTable(
			tableInfoPhysicalDevices);

	SANConfigDataSource m_dataSource = null;

	/**
	 * Created in init. refreshData dereferences it, so refreshData must run after init.
	 */
	PDTableCellRenderer m_PDDataCellRender = null;

	public SelUmapDeviceSegmentPanel() {
		setPanelDefault();

		int nRow = 0;
		lblSubTitle.setText(CommonWizardStr.lblSubTitleSelPD_text);
		add(lblSubTitle, new GridBagConstraints(0, nRow++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 0, 0), 0, 4));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		tableAvailPhysicalDevices.setBorder(bevelBorderLowered);
		add(new JScrollPane(tableAvailPhysicalDevices), new GridBagConstraints(
				0, nRow++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(8, 30, 0, 30), 0, 0));

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, nRow++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}

	/**
	 * Method used to get wizard dialog's instructions display
	 */
	public boolean hasHeader() {
		return true;
	}

	/**
	 * Method used to get wizard dialog's instructions title
	 */
	public String getHeading() {
		return CommonWizardStr.lblHeadingSelPD4SED_text;
	}

	/**
	 * Method used to get wizard dialog's sub-title
	 */
	public String getSubHeading() {
		// m_dataSource is set in init, so this needs init to have run first.
		return Util.formatMessage(
				CommonWizardStr.lblSubHeadingSelPD4SED_text,
				m_dataSource.getResourceTypeStr(), "\t");
	}

	/**
	 * Method used to get wizard dialog's icon name
	 */
	public String getIconName() {
		return "";
	}

	/**
	 * When page displayed for the first time this method will be called
	 */
	public void init(WizardController controller) {
		super.init(controller);

		m_dataSource = (SANConfigDataSource) m_controller.getDataSource();

		lblSubTitle.setText(Util.formatMessage(
				CommonWizardStr.lblSubTitleSelPD4SED_text,
				m_dataSource.getResourceTypeStr(), "\t"));

		Vector dataPD = m_dataSource.getAvailPDs(true);

		tableAvailPhysicalDevices.initDataTable(dataPD);
		// Column indexes are looked up after initDataTable, once the table has its columns.
		m_PDDataCellRender = new PDTableCellRenderer(tableAvailPhysicalDevices
				.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
				tableAvailPhysicalDevices
						.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
				m_dataSource.getSANBridge());
		// The same renderer is used for every column.
		for (int i = 0; i < tableAvailPhysicalDevices.getColumnCount(); i++) {
			tableAvailPhysicalDevices.setColumnRenderer(i, m_PDDataCellRender);
		}
	}

	/**
	 * Page will be refresh for some action back or next
	 * 
	 *@param reload Specify whether reload PD information or not.
	 */
	public void refreshData(boolean reload) {
		super.refreshData(reload);

		// On reload the backed-up device info is restored. Otherwise the current info is backed up
		// before this page changes the selection.
		if (reload)
			m_dataSource.restoreDeviceInfo(true);
		else
			m_dataSource.backupDeviceInfo(true);

		// The SAN bridge may differ between visits, so the renderer is updated each time.
		m_PDDataCellRender.setSANBridge(m_dataSource.getSANBridge());

		Vector dataPD = m_dataSource.getAvailPDs(true);

		tableAvailPhysicalDevices.initDataTable(dataPD);

		// With no rows, nothing is selected and Next is disabled, so goNext is not reached with an
		// empty table.
		if (tableAvailPhysicalDevices.getRowCount() > 0) {
			int prevSelectedRow = 0;

			// Only a reload keeps the previous row. A fresh visit clears the selected device and
			// starts at row 0.
			if (reload)
				prevSelectedRow = m_dataSource.getSelectedPDRow(true);
			else
				m_dataSource.setSelectedPhysicalDevice(null, null, true, true);

			// A negative stored row, for example -1, selects row 0.
			int nRowToSelect = prevSelectedRow >= 0 ? prevSelectedRow : 0;
			tableAvailPhysicalDevices.setRowSelectionInterval(nRowToSelect,
					nRowToSelect);
		} else {
			m_controller.getWizardDialog().enableNext(false);
		}
	}

	/**
	 * Method used to get the name of this page
	 * 
	 *@return Name of this page
	 */
	public String getName() {
		return "SelUmapDeviceSegmentPanel";
	}

	/**
	 * Method used to display previous page when back button pressed
	 * 
	 *@return Name of page to be displayed
	 */
	public String goBack() {
		return "SelPhysicalDevicesPanel";
	}

	/**
	 * Method used to display next page when next button pressed
	 * 
	 *@return Name of page to be displayed
	 */
	public String goNext() {
		int nRowSelected = tableAvailPhysicalDevices.getSelectedRow();
		if (nRowSelected < 0)
			nRowSelected = 0;

		String currentID = (String) tableAvailPhysicalDevices
				.getValueExAt(
						nRowSelected,
						tableAvailPhysicalDevices
								.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID));
		Long firstSector = (Long) tableAvailPhysicalDevices
				.getValueExAt(
						nRowSelected,
						tableAvailPhysicalDevices
								.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_FirstSector));

		// Validation comes first, so a device that fails is never stored and the wizard stays on
		// this page.
		if (!m_dataSource.validatePhysicalDevForSEDs(m_controller
				.getWizardDialog(), currentID, firstSector))
			return null;

		m_dataSource.setSelectedPhysicalDevice(currentID, firstSector, true,
				true);

		return "InputBatchModeInfoPanel";
	}

	/**
	 * Method used to get caption for button back
	 */
	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	/**
	 * Method used to get caption for button next
	 */
	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	/**
	 * Method used to get caption for button cancel
	 */
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}
}

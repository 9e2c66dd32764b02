/*
 * Read-only wizard panel that shows the devices configured for a hot zone: a resource description
 * above a table of physical devices. init takes the EnableHotZoneDataSource from the controller
 * and fills in the description. It also builds one PDTableCellRenderer from the device-name and
 * device-ID column indexes and the data source's SAN bridge, and sets it on every column.
 * refreshData reloads the bridge and the table rows only on forward moves. goBack chooses between
 * two panels depending on express configuration, and goNext always names the hot zone policy
 * panel.
 */
package com.rennonix.ipsan.console.wizard.hotzone;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.HotZoneStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This panel shows the configured HotZone devices.
 */
public class ViewConfiguredHotZoneDevicePanel extends ActionPanel {

	JLabel lblSubTitle = new JLabel();

	JLabel lblClickNext = new JLabel();

	// Physical devices table section
	JTextArea txtAreaResourceInfo = new JTextArea();

	PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns();

	DataTableInfo tableInfoPhysicalDevices = new DataTableInfo(
			new Dimension(512, 118), 4,
			0, columnsPhysicalDevices, 0);

	/**
	 * Built from tableInfoPhysicalDevices, which holds the 512 x 118 preferred size and the column
	 * set.
	 */
	DataTable tablePhysicalDevices = new DataTable(tableInfoPhysicalDevices);

	// Variables
	EnableHotZoneDataSource m_dataSource = null;

	/**
	 * Created in init; refreshData uses it, so init must run first.
	 */
	PDTableCellRenderer m_PDDataCellRender = null;

	/**
	 * UI Creation of this ViewConfiguredHotZoneDevicePanel.
	 */
	public ViewConfiguredHotZoneDevicePanel() {

		setPanelDefault();

		int row = 0;
		lblSubTitle.setText(HotZoneStr.lblSubTitleViewConfiguredHotZoneDevice_text);
		add(lblSubTitle, new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
						8, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		// Section for Physical devices table START
		WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", new Font(
				"Dialog", Font.BOLD, 11), getInfoColor());
		// Its text starts empty and is filled from the data source in init.
		add(txtAreaResourceInfo, new GridBagConstraints(0, row++, 0, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 30, 0, 10), 0, 0));

		// Physical devices table definitions
		tablePhysicalDevices.setBorder(bevelBorderLowered);
		JScrollPane scrollPhysicalDevices = new JScrollPane(
				tablePhysicalDevices);
		// Weights of 1.0 in both directions let the table take all spare space.
		add(scrollPhysicalDevices, new GridBagConstraints(0, row++, 2, 1, 1.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(8, 30, 0, 30), 0, 0));

		tablePhysicalDevices.setShowVerticalLines(false);
		tablePhysicalDevices.setShowHorizontalLines(false);
		// The grid colour is set to the table background, so no grid lines are visible.
		tablePhysicalDevices.setGridColor(tablePhysicalDevices.getBackground());

		// Section for Physical devices table END

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());

	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		// Needs m_dataSource, so init must have run before the heading is requested.
		return Util.formatMessage(HotZoneStr.lblHeadingViewConfiguredHotZoneDevice_text, m_dataSource.getResourceTypeStr(), "\t");
	}

	public String getSubHeading() {
		return Util.formatMessage(HotZoneStr.lblSubHeadingViewConfiguredHotZoneDevice_text, m_dataSource.getResourceTypeStr(), "\t");
	}

	public String getIconName() {
		// empty string for no icon
		return "";
	}

	public void init(WizardController controller) {
		super.init(controller);

		m_dataSource = (EnableHotZoneDataSource) m_controller.getDataSource();
		txtAreaResourceInfo.setText(m_dataSource.getResourceInfo());
		m_PDDataCellRender = new PDTableCellRenderer(
				tablePhysicalDevices
						.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
				tablePhysicalDevices
						.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
				m_dataSource.getSANBridge());
		// The same renderer instance draws every column.
		for (int i = 0; i < tablePhysicalDevices.getColumnCount(); i++) {
			tablePhysicalDevices.setColumnRenderer(i, m_PDDataCellRender);
		}
	}

	public void refreshData(boolean bBack) {
		super.refreshData(bBack);

		// Returning from a later panel keeps the rows already loaded; only forward moves reload
		// the bridge and the rows.
		if (!bBack) {
			m_PDDataCellRender.setSANBridge(m_dataSource.getSANBridge());
			Vector listPhysicalDevices = m_dataSource.getConfiguredSANDevice();

			tablePhysicalDevices.initDataTable(listPhysicalDevices);
		}
	}

	public String getName() {
		return "ViewConfiguredHotZoneDevicePanel";
	}

	public String goBack() {		
		m_dataSource.getSelectedPhysicalDevice();
		
		// Express configuration goes back to the create-method choice; otherwise it goes back to
		// device configuration.
		if (this.m_dataSource.isExpressConfig()) {
			return "SelHotZoneCreateMethodPanel";
		} else {
			return "ConfigureHotZoneDevicePanel";
		}
	}

	public String goNext() {

		return "SetHotZonePolicyPanel";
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
}

/*
 * Wizard step that shows the physical devices offered by the cache-resource data source in a table
 * and records the one the user picks. init binds the data source, words the subtitle for expanding
 * or creating, installs one shared renderer on every column and fills the table. refreshData backs
 * up or restores the device info, reloads the table and reselects a row. goNext compares the
 * chosen row with the stored selection and always moves on to the disk size step. init must run
 * before refreshData, getSubHeading or goNext, because each of them dereferences m_dataSource, and
 * refreshData also dereferences m_PDDataCellRender.
 */
package com.rennonix.ipsan.console.wizard.cache;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class SelPhysicalDevicePanel extends ActionPanel {
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JTextArea txtAreaResourceInfo = new JTextArea();

	ImageIcon iconW = WizardUtil.getWizardIcon("PhysicalDevices.gif");

	PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns();
	DataTableInfo tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsPhysicalDevices,
			0);
	DataTable tableAvailPhysicalDevices = new DataTable(tableInfoPhysicalDevices);

	/**
	 * Null until init; read by every later call.
	 */
	CacheResourceDataSource m_dataSource = null;
	/**
	 * Copied from the data source in init; picks the expanding or creating message templates for
	 * the subtitle and subheading.
	 */
	boolean m_bExpanding = false;

	/**
	 * Built in init and shared by all columns, so refreshData only has to swap its SAN bridge
	 * once.
	 */
	PDTableCellRenderer m_PDDataCellRender = null;

	public SelPhysicalDevicePanel() {
		setPanelDefault();

		// Incremented after each add, so the four components take grid rows 0 to 3 in the order
		// they are added.
		int row = 0;
		lblSubTitle.setText(CacheResourceStr.lblSubTitleSelPD_text);
		add(lblSubTitle, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", new Font("Dialog", Font.BOLD, 11), getInfoColor());
		add(txtAreaResourceInfo, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 10), 0, 0));

		tableAvailPhysicalDevices.setBorder(bevelBorderLowered);

		// The only component with non-zero vertical weight, so the device table takes all extra
		// height when the dialog grows.
		add(new JScrollPane(tableAvailPhysicalDevices), new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 30, 0, 30), 0, 0));

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}

	@Override
	public boolean hasHeader() {
		return true;
	}

	@Override
	public String getHeading() {
		return CacheResourceStr.lblHeadingSelPD_text;
	}

	@Override
	public String getSubHeading() {
		// Both branches pass the same arguments; only the message template differs with
		// m_bExpanding.
		if (m_bExpanding)
			return Util.formatMessage(CacheResourceStr.lblSubHeadingSelPD4Exp_text,
					m_dataSource.getResourceTypeStr(),
					"\t");
		else
			return Util.formatMessage(CacheResourceStr.lblSubHeadingSelPD_text,
					m_dataSource.getResourceTypeStr(),
					"\t");
	}

	@Override
	public String getIconName() {
		return "PhysicalDevices.gif";
	}

	@Override
	public void init(WizardController controller) {
		super.init(controller);
		m_dataSource = (CacheResourceDataSource) m_controller.getDataSource();
		m_bExpanding = m_dataSource.isExpanding();
		if (m_bExpanding) {
			lblSubTitle.setText(Util.formatMessage(CacheResourceStr.lblSubTitleSelPD4Exp_text,
					m_dataSource.getResourceTypeStr(),
					"\t"));
			// In expanding mode the device category is set before the renderer and table are built
			// from the data source.
			m_dataSource.setDeviceCategory(1);
		} else
			lblSubTitle.setText(Util.formatMessage(CacheResourceStr.lblSubTitleSelPD_text,
					m_dataSource.getResourceTypeStr(),
					"\t"));

		// The renderer gets the device name and device ID column positions, looked up by header
		// text rather than fixed indexes.
		m_PDDataCellRender = new PDTableCellRenderer(
				tableAvailPhysicalDevices
						.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
				tableAvailPhysicalDevices
						.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
				m_dataSource.getSANBridge());

		for (int col = 0; col < tableAvailPhysicalDevices.getColumnCount(); col++)
			tableAvailPhysicalDevices.setColumnRenderer(col, m_PDDataCellRender);
		Vector availPDs = m_dataSource.getAvailPDs();
		// The table is filled only when devices exist; selecting row 0 ensures a row is selected.
		if (availPDs.size() > 0) {
			tableAvailPhysicalDevices.initDataTable(availPDs);
			tableAvailPhysicalDevices.setRowSelectionInterval(0, 0);
		}
	}

	@Override
	public void refreshData(boolean restore) {
		super.refreshData(restore);
		txtAreaResourceInfo.setText(m_dataSource.getResourceInfo());

		// Restore brings back device info saved by an earlier backup; a fresh visit takes a new
		// backup instead.
		if (restore)
			m_dataSource.restoreDeviceInfo();
		else
			m_dataSource.backupDeviceInfo();
		// The SAN bridge may differ from the one given in init, so the renderer is updated before
		// the rows are redrawn.
		m_PDDataCellRender.setSANBridge(m_dataSource.getSANBridge());
		Vector availPDs = m_dataSource.getAvailPDs();
		tableAvailPhysicalDevices.initDataTable(availPDs);
		// With no rows, Next is disabled so goNext never runs without a selection.
		if (tableAvailPhysicalDevices.getRowCount() > 0) {
			int row = 0;
			// Restore reselects the stored row; a fresh visit clears the stored device. A negative
			// stored row, such as -1, falls back to row 0.
			if (restore)
				row = m_dataSource.getSelectedPDRow();
			else
				m_dataSource.setSelectedPhysicalDevice(null, null, true);
			row = (row >= 0) ? row : 0;
			tableAvailPhysicalDevices.setRowSelectionInterval(row, row);
		} else
			m_controller.getWizardDialog().enableNext(false);
	}

	@Override
	public String getName() {
		return "SelPhysicalDevicePanel";
	}

	@Override
	public String goBack() {
		return "SelCacheResourceCreateMethodPanel";
	}

	@Override
	public String goNext() {
		String devID;
		Long firstSector, lastSector, sectors;
		// Depends on a row being selected; the values are read by column header, so column order
		// does not matter.
		int selectedRow = tableAvailPhysicalDevices.getSelectedRow();
		devID = (String) tableAvailPhysicalDevices.getValueExAt(selectedRow,
				tableAvailPhysicalDevices
						.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID));
		firstSector = (Long) tableAvailPhysicalDevices.getValueExAt(selectedRow,
				tableAvailPhysicalDevices
						.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_FirstSector));
		lastSector = (Long) tableAvailPhysicalDevices.getValueExAt(selectedRow,
				tableAvailPhysicalDevices
						.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_LastSector));
		sectors = (Long) tableAvailPhysicalDevices.getValueExAt(selectedRow,
				tableAvailPhysicalDevices
						.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_Sectors));

		// the selection only counts as new when the device or its first sector differs
		boolean changed = true;
		PhysicalDevice selectedPhysicalDevice = m_dataSource.getSelectedPhysicalDevice();
		// Example: stored device "A" at first sector 2048 and chosen row "A" at 2048 gives no
		// change; "A" at 4096 counts as a new selection.
		if (selectedPhysicalDevice != null && selectedPhysicalDevice.getDevID().equals(devID)
				&& selectedPhysicalDevice.getFirstSector().longValue() == firstSector.longValue())
			changed = false;

		if (changed)
			m_dataSource.setSelectedPhysicalDevice(devID, firstSector, true);
		else
			m_dataSource.setNewSelectedPhysicalDevice(false);
		return "GetDiskSizePanel";
	}

	@Override
	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	@Override
	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	@Override
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}
}

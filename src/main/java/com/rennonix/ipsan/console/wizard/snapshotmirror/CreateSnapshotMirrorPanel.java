/*
 * Last wizard step: it lists the devices configured for the snapshot mirror and saves them when
 * Next, labelled Finish, is pressed. init fetches the shared SnapshotMirrorDataSource, fills the
 * source disk label, installs the device renderer and picks instruction text for expansion or
 * creation. refreshData reloads the table from the configured mirror on every call. Heading,
 * subheading and goBack read the data source, so they need init to have run first. goNext reports
 * any failed save in an error dialog.
 */
package com.rennonix.ipsan.console.wizard.snapshotmirror;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class CreateSnapshotMirrorPanel extends ActionPanel {
	// Widgets
	JLabel lblSubTitle = new JLabel();
	JLabel lblSourceDiskInfo = new JLabel();
	JLabel lblClickNext = new JLabel();

	PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns();
	DataTableInfo tableInfoPhysicalDevices = new DataTableInfo(new Dimension(
			512, 118), 4, 0, columnsPhysicalDevices, 0);
	DataTable tablePhysicalDevices = new DataTable(tableInfoPhysicalDevices);

	/**
	 * Null until init; getHeading, getSubHeading and goBack dereference it, so the controller must
	 * call init before asking for them.
	 */
	SnapshotMirrorDataSource m_SANDataSource = null;

	PDTableCellRenderer m_PDDataCellRender = null;

	/**
	 * Create panel container with all the widgets added to the panel
	 */
	public CreateSnapshotMirrorPanel() {
		// Initialize the layout
		setPanelDefault();

		// The current position 0 by 0
		lblSubTitle.setText(MirrorWizardStr.lblSubTitleCreateSnapshotMirror_text);
		// The subtitle, table and instruction label span two grid columns, while the source info
		// label takes one; grid row 2 is left empty.
		add(lblSubTitle, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		lblSourceDiskInfo.setFont(getNoteFont());
		lblSourceDiskInfo.setForeground(getNoteColor());
		lblSourceDiskInfo.setText(MirrorWizardStr.lblSourceDiskInfo_text);
		add(
				lblSourceDiskInfo,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(6, 40, 0, 0), 0, 0));

		// Physical devices table
		tablePhysicalDevices.setBorder(bevelBorderLowered);
		// The only component with weighty 1.0, so the table takes all extra vertical space.
		add(new JScrollPane(tablePhysicalDevices), new GridBagConstraints(0, 3,
				2, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(6, 30, 0, 30), 0, 0));
		tablePhysicalDevices.setShowVerticalLines(false);
		tablePhysicalDevices.setShowHorizontalLines(false);
		tablePhysicalDevices.setGridColor(tablePhysicalDevices.getBackground());

		// The instruction like label
		lblClickNext.setText(MirrorWizardStr.lblClickNextCreateSnapshotMirror_text);
		// The last argument adds 8 pixels of internal vertical padding to the instruction label.
		add(lblClickNext, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}

	/**
	 * Overwrite the super class
	 */
	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		// Expansion mode selects the alternate heading. The same test picks the subheading and the
		// instruction text set in init.
		return m_SANDataSource.isExpanding() ? MirrorWizardStr.lblHeadingCreateSnapshotMirror4Exp_text
				: MirrorWizardStr.lblHeadingCreateSnapshotMirror_text;
	}

	public String getSubHeading() {
		return m_SANDataSource.isExpanding() ? MirrorWizardStr.lblSubHeadingCreateSnapshotMirror4Exp_text
				: MirrorWizardStr.lblSubHeadingCreateSnapshotMirror_text;
	}

	public String getIconName() {
		return "CreateSANMirror.gif";
	}

	public void init(WizardController c) {
		super.init(c);
		// Data source shared through the controller
		m_SANDataSource = (SnapshotMirrorDataSource) m_controller
				.getDataSource();

		// The source label is built from the template, the primary resource type and a tab
		// argument, followed by the source disk description.
		String field1 = MirrorWizardStr.lblSourceDiskInfo_text;
		String ps_info = Util.formatMessage(field1,
				m_SANDataSource.getPrimaryResourceTypeStr(), "\t");
		lblSourceDiskInfo.setText(ps_info + m_SANDataSource.getSourceDiskInfo());

		// One renderer, given the device name and ID column indexes and the SAN bridge, is shared
		// by all columns.
		m_PDDataCellRender = new PDTableCellRenderer(
				tablePhysicalDevices
						.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
				tablePhysicalDevices
						.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
				m_SANDataSource.getSANBridge());

		for (int i = 0; i < tablePhysicalDevices.getColumnCount(); i++) {
			tablePhysicalDevices.setColumnRenderer(i, m_PDDataCellRender);
		}

		lblClickNext.setText(m_SANDataSource.isExpanding() ? MirrorWizardStr.lblClickNextCreateSnapshotMirror4Exp_text
				: MirrorWizardStr.lblClickNextCreateSnapshotMirror_text);
	}

	public void refreshData(boolean show) {
		super.refreshData(show);
		// The table is reloaded from the configured mirror whatever show is, so it always shows
		// the current configuration when the panel refreshes.
		Vector pds = m_SANDataSource.getConfiguredSnapshotMirror();
		tablePhysicalDevices.initDataTable(pds);
	}

	// Overwrite the super class
	public String getName() {
		return "CreateSnapshotMirrorPanel";
	}

	public String goBack() {
		// Outside express configuration the previous step depends on the device category: a
		// virtual device leads back to the mirror review panel, and any other category leads to
		// disk selection. Express configuration skips both and returns to method selection.
		if (!m_SANDataSource.isExpressConfig()) {
			if (SANResourceUtil.isVirtualDevice(m_SANDataSource
					.getDeviceCategory()))
				return "ConfigureMirrorDiskPanel";
			else
				return "SelMirrorDisksPanel";
		}
		return "SelSnapshotMirrorMethodPanel";
	}

	public String goNext() {
		// Saving runs through the data source with the wizard dialog passed in. A result of 0
		// counts as success and shows no dialog.
		int result = m_SANDataSource.saveConfiguredSnapshotMirror(m_controller
				.getWizardDialog());
		// 1000: the transaction could not be started
		if (result == 1000) {
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
					CommonStr.BeginTransactionFailed_text,
					m_controller.getWizardDialog().getTitle(),
					JOptionPane.ERROR_MESSAGE);
		} else if (result != 0) {
			// Any other nonzero code gets a general creation error, formatted with the primary
			// resource type and a tab argument.
			String field1 = MirrorWizardStr.CreateMirror_Error_text;
			String info = Util.formatMessage(field1,
					m_SANDataSource.getPrimaryResourceTypeStr(), "\t");
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), info,
					m_controller.getWizardDialog().getTitle(),
					JOptionPane.ERROR_MESSAGE);
		}
		// The same empty string is returned after success and after either error, so a failure is
		// reported only through the dialogs above.
		return "";
	}

	public String getText4Back() {
		return MirrorWizardStr.btnBack_text;
	}

	public String getText4Next() {
		// Next is labelled Finish here because pressing it triggers the save in goNext.
		return MirrorWizardStr.btnFinish_text;
	}

	public String getText4Final() {
		return MirrorWizardStr.btnCancel_text;
	}
}

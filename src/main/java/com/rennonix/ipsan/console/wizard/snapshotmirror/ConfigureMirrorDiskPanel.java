/*
 * Wizard step that shows the physical devices picked for a snapshot mirror and decides whether the
 * user may go on, add more disks, or is blocked by a section limit. The constructor only lays out
 * widgets. init pulls the shared SnapshotMirrorDataSource from the controller, fills the source
 * disk label, installs one renderer on every table column and loads the available devices.
 * refreshData depends on init having set the data source; it reruns the size and limit checks on
 * each call and sets the Add More and Next buttons and the instruction text to match.
 */
package com.rennonix.ipsan.console.wizard.snapshotmirror;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ConfigureMirrorDiskPanel extends ActionPanel {
	// Widgets
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JLabel lblSourceDiskInfo = new JLabel();

	/**
	 * Column model for the table info below; init finds the device name and device ID columns
	 * through the table by their CommonWizardStr keys.
	 */
	PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns();
	DataTableInfo tableInfoPhysicalDevices = new DataTableInfo(new Dimension(
			512, 118), 4, 0, columnsPhysicalDevices, 0);
	DataTable tablePhysicalDevices = new DataTable(tableInfoPhysicalDevices);

	JTextArea txtAreaDesc = new JTextArea();

	/**
	 * Null until init copies it from the controller, so refreshData and every other data-source
	 * call depend on init running first.
	 */
	SnapshotMirrorDataSource m_SANDataSource = null;

	PDTableCellRenderer m_PDDataCellRender = null;

	/**
	 * Create panel container with all the widgets added to the panel
	 */
	public ConfigureMirrorDiskPanel() {
		// Initialize the layout
		setPanelDefault();

		// The current position 0 by 0
		lblSubTitle.setText(MirrorWizardStr.lblSubTitleCfgMirror_text);
		// Rows 0 to 4 of a one-column GridBag hold the subtitle, source disk info, device table,
		// hidden description and instruction label.
		add(lblSubTitle, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(6, 30, 0, 0), 0, 0));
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
		// The table is the only row with weighty 1.0 and BOTH fill, so it takes the extra height
		// when the dialog grows.
		add(new JScrollPane(tablePhysicalDevices), new GridBagConstraints(0, 2,
				1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(8, 30, 0, 30), 0, 0));
		tablePhysicalDevices.setShowVerticalLines(false);
		tablePhysicalDevices.setShowHorizontalLines(false);
		// Painting the grid in the background colour, with both line flags off, leaves the rows
		// unruled.
		tablePhysicalDevices.setGridColor(tablePhysicalDevices.getBackground());

		WizardUtil.setTextAreaProperties(txtAreaDesc, "", getInstructionFont(),
				getInstructionColor());
		add(txtAreaDesc, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 30, 0, 10), 0, 0));
		// Stays hidden until refreshData finds the section limit reached; GridBagLayout gives an
		// invisible component no space.
		txtAreaDesc.setVisible(false);

		// The instruction like label
		lblClickNext.setText(MirrorWizardStr.lblClickNextCfgMirror_text);
		add(lblClickNext, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 3, 0), 0, 0));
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
		return MirrorWizardStr.lblHeadingCfgMirror_text;
	}

	public String getSubHeading() {
		return MirrorWizardStr.lblSubHeadingCfgMirrorMore_text;
	}

	public String getIconName() {
		return "ConfigureMirrorDisk.gif";
	}

	public void init(WizardController c) {
		super.init(c);

		// Data source shared through the controller
		m_SANDataSource = (SnapshotMirrorDataSource) m_controller
				.getDataSource();

		// The template is formatted with the primary resource type string and a tab argument, and
		// the source disk description is appended; this replaces the placeholder text set in the
		// constructor.
		String field1 = MirrorWizardStr.lblSourceDiskInfo_text;
		String ps_info = Util.formatMessage(field1,
				m_SANDataSource.getPrimaryResourceTypeStr(), "\t");
		lblSourceDiskInfo.setText(ps_info + m_SANDataSource.getSourceDiskInfo());

		// One renderer is told which columns hold the device name and ID and is given the SAN
		// bridge; it is then installed on every column from 0 to getColumnCount() - 1.
		m_PDDataCellRender = new PDTableCellRenderer(
				tablePhysicalDevices
						.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
				tablePhysicalDevices
						.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
				m_SANDataSource.getSANBridge());

		for (int i = 0; i < tablePhysicalDevices.getColumnCount(); i++) {
			tablePhysicalDevices.setColumnRenderer(i, m_PDDataCellRender);
		}

		// The table starts with the available physical devices; refreshData may replace them with
		// the configured mirror list.
		Vector availPds = m_SANDataSource.getAvailPDs();
		tablePhysicalDevices.initDataTable(availPds);
	}

	public void refreshData(boolean show) {
		super.refreshData(show);
		// When show is false the table is reloaded with the devices configured for the mirror so
		// far; when true it keeps what was loaded before.
		if (!show) {
			Vector pds = m_SANDataSource.getConfiguredSnapshotMirror();
			tablePhysicalDevices.initDataTable(pds);
		}

		// Add More is shown on every refresh but enabled only while the mirror is still short of
		// its size and the device section limit is not reached.
		m_controller.getWizardDialog().showAddMore(true);

		// Make add more for this panel
		boolean mirrorSizeMatched = m_SANDataSource.isMirrorSizeMatched();
		m_controller.getWizardDialog().enableAddMore(
				(!mirrorSizeMatched)
						&& !(m_SANDataSource.isMaxPdevSectionsReached()));
		// Next follows the size match alone. With a match, Add More is off and Next is on. Without
		// a match and with the limit reached, both are off and the limit message shows. Without a
		// match and with room left, Add More is on and Next is off.
		m_controller.getWizardDialog().enableNext(mirrorSizeMatched);

		// Hidden first, so a description shown on an earlier refresh goes away once the limit case
		// no longer holds.
		txtAreaDesc.setVisible(false);
		// Final step
		if (mirrorSizeMatched) {
			lblClickNext.setText(MirrorWizardStr.lblClickNext_text);
		}
		// Check limit reached
		else if (m_SANDataSource.isMaxPdevSectionsReached()) {
			txtAreaDesc.setVisible(true);
			txtAreaDesc
					.setText(m_SANDataSource.getMaxPdevSectionsReachedMessage());
			lblClickNext
					.setText(CommonWizardStr.PDevSectionsLimitInstructionForCustomMode_text);
		} else {
			lblClickNext.setText(MirrorWizardStr.lblClickNextCfgMirror_text);
		}
	}

	// Overwrite the super class
	public String getName() {
		return "ConfigureMirrorDiskPanel";
	}

	public String goBack() {
		return "GetMirrorDiskSizePanel";
	}

	public String goNext() {
		return "CreateSnapshotMirrorPanel";
	}

	/**
	 * Add More returns the wizard to disk selection so another device can be added to the mirror.
	 */
	public String addMore() {
		return "SelMirrorDisksPanel";
	}

	public String getText4Back() {
		return MirrorWizardStr.btnBack_text;
	}

	public String getText4Next() {
		return MirrorWizardStr.btnNext_text;
	}

	/**
	 * The final button is labelled Cancel; the Finish label belongs to the next panel's Next
	 * button.
	 */
	public String getText4Final() {
		return MirrorWizardStr.btnCancel_text;
	}
}

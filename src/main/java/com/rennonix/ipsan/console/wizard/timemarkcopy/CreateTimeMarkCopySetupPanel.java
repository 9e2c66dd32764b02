/*
 * Last page of the TimeMark copy wizard: it shows a summary of the setup and a table of the
 * configured target-disk devices, and its Finish button runs the setup. init casts the data source
 * and installs one shared renderer on all columns. refreshData reloads the summary text and the
 * table on every visit, whichever direction the user came from. goNext calls setupTimemarkcopy,
 * reports success or the data source's last error in a dialog, and returns an empty page name
 * either way.
 */
package com.rennonix.ipsan.console.wizard.timemarkcopy;

import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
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
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CreateTimeMarkCopySetupPanel extends ActionPanel {
	JTextArea txtAreaSetupInfo = new JTextArea();

	PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns();
	/**
	 * Same table layout as the other device pages: the physical-device columns at a preferred size
	 * of 512 by 118.
	 */
	DataTableInfo tableInfoPhysicalDevices = new DataTableInfo(new Dimension(
			512, 118), 4,
			0, columnsPhysicalDevices,
			0);

	DataTable tablePhysicalDevices = new DataTable(tableInfoPhysicalDevices);
	JTextArea txtAreaConfigInfo = new JTextArea();
	JLabel lblClickNext = new JLabel();
	TimeMarkCopyDataSource m_dataSource = null;
	PDTableCellRenderer m_PDDataCellRender = null;

	static final int CREATE_PRIMARY_SS = 1;
	static final int UPDATE_SECONDARY_XML = 2;
	static final int UPDATE_PRIMARY_XML = 3;
	static final int CONFIRM_PRIMARY_XML = 4;

	JScrollPane m_spaneConfigInfo = null;

	public CreateTimeMarkCopySetupPanel() {
		setPanelDefault();
		int iPos = 0;

		WizardUtil.setTextAreaProperties(txtAreaSetupInfo, " ", getInfoFont(),
				getInfoColor());

		add(txtAreaSetupInfo, new GridBagConstraints(0, iPos++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(6, 30, 6, 30), 0, 0));

		tablePhysicalDevices.setBorder(bevelBorderLowered);
		add(new JScrollPane(tablePhysicalDevices), new GridBagConstraints(0,
				iPos++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(4, 30, 2, 30), 0, 0));

		tablePhysicalDevices.setShowVerticalLines(false);
		tablePhysicalDevices.setShowHorizontalLines(false);
		tablePhysicalDevices.setGridColor(tablePhysicalDevices.getBackground());

		lblClickNext.setText(TimeMarkCopyWizardStr.lblClickNextCreateTimeMarkCopySetup_text);
		add(lblClickNext, new GridBagConstraints(0, iPos++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 30, 4, 0), 0, 0));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());

	}

	/**
	 * @return whether the panel has header.
	 */
	public boolean hasHeader() {
		return true;
	}

	/**
	 * @return the heading for this panel.
	 */
	public String getHeading() {
		return TimeMarkCopyWizardStr.lblHeadingCreateTimeMarkCopySetup_text;
	}

	/**
	 * @return the sub-heading for this panel.
	 */
	public String getSubHeading() {
		return TimeMarkCopyWizardStr.lblSubHeadingCreateTimeMarkCopySetup_text;
	}

	/**
	 * @return the icon file name for this panel.
	 */
	public String getIconName() {
		return "CreateSnapcopySetup.gif";
	}

	public void init(WizardController controller) {
		super.init(controller);

		// The controller's data source must be a TimeMarkCopyDataSource, or this cast throws
		// ClassCastException. Later methods depend on m_dataSource being set here.
		m_dataSource = (TimeMarkCopyDataSource) m_controller.getDataSource();

		m_PDDataCellRender = new PDTableCellRenderer(tablePhysicalDevices
				.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
				tablePhysicalDevices
						.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID), 
						m_dataSource.getSANBridge());

		for (int i = 0; i < tablePhysicalDevices.getColumnCount(); i++) {
			tablePhysicalDevices.setColumnRenderer(i, m_PDDataCellRender);
		}

	}

	/**
	 * refresh data
	 */
	public void refreshData(boolean isBack) {
		// Unlike the pages that skip reloading on Back, this one rebuilds the summary and table on
		// every call, so isBack affects only the superclass.
		super.refreshData(isBack);

		txtAreaSetupInfo.setText(m_dataSource.getTimeMarkCopySetupInfo());

		m_PDDataCellRender.setSANBridge(m_dataSource.getSANBridge());
		Vector theConfiguredDevices = m_dataSource.getConfiguredTargetDisk();
		tablePhysicalDevices.initDataTable(theConfiguredDevices);
	}

	/**
	 * @return panel name
	 */
	public String getName() {
		return "CreateTimeMarkCopySetupPanel";
	}

	/**
	 * go back
	 */
	public String goBack() {
		// A create method of 3 returns to target disk selection. Any other value returns to the
		// name input page.
		if (m_dataSource.getCreateMethod() == 3) {
			return "SelTargetDiskPanel";
		} else {
			return "InputTargetDiskNamePanel";
		}
	}

	/**
	 * go next
	 */
	public String goNext() {
		String szMessage = null;
		int iResult = -1;

		// A result of 0 counts as success, and any other value is treated as a failure.
		iResult = m_dataSource.setupTimemarkcopy();

		if (iResult != 0) {
			szMessage = m_dataSource.getLastErrorMessage();

			// A failure with a null or empty last error message shows no dialog at all.
			if (szMessage != null && szMessage.length() > 0) {
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
						szMessage, m_controller.getWizardDialog().getTitle(),
						JOptionPane.ERROR_MESSAGE);
			}
		} 
		else {
			// The success dialog is modal and titled with the wizard dialog's own title.
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
					TimeMarkCopyWizardStr.TimeMarkCopySetupSuccessful_text, m_controller
							.getWizardDialog().getTitle(),
					JOptionPane.INFORMATION_MESSAGE);
		}
		// An empty page name is returned whether setup succeeded or failed.
		return "";
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {
		// The forward button on this page is labelled Finish, since goNext performs the setup.
		return WizardBaseStr.btnFinish_text;
	}

	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	public String getErrorMessage(int id) {
		// Returns an empty string for every id.
		return "";
	}

}

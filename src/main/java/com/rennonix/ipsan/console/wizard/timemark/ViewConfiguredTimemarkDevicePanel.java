/*
 * Shows the resource's info text and a table of the devices already configured for TimeMark, then
 * picks the next or previous wizard page from data-source flags. init must run before refreshData
 * or the heading getters, because it casts the controller's data source into m_dataSource and
 * builds the cell renderer that refreshData later updates. When the page is entered going forward,
 * refreshData reloads the table from the data source's configured devices. When it is reached by
 * Back, the rows from the earlier visit stay in place.
 */
package com.rennonix.ipsan.console.wizard.timemark;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
import com.rennonix.ipsan.console.wizard.common.TimemarkStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ViewConfiguredTimemarkDevicePanel extends ActionPanel {
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JTextArea txtAreaResourceInfo = new JTextArea();
	PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns();
	/**
	 * Table layout built from the physical-device column set at a preferred size of 512 by 118;
	 * the DataTable on the next field is constructed from it, so this field must be declared
	 * first.
	 */
	DataTableInfo tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512,
			118), 4, 0, columnsPhysicalDevices, 0);

	DataTable tablePhysicalDevices = new DataTable(tableInfoPhysicalDevices);

	EnableTimemarkDataSource m_dataSource = null;
	PDTableCellRenderer m_PDDataCellRender = null;

	public ViewConfiguredTimemarkDevicePanel() {
		setPanelDefault();

		int iPos = 0;

		lblSubTitle.setText(TimemarkStr.lblSubTitleViewConfiguredTimemarkDevice_text);
		// iPos++ gives each added component its own grid row, top to bottom: subtitle, resource
		// info, device table, click-next hint.
		add(lblSubTitle, new GridBagConstraints(0, iPos++, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "",
				new Font("Dialog", Font.BOLD, 11), getInfoColor());
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the info text area spans to the end
		// of its row rather than a fixed two columns.
		add(txtAreaResourceInfo, new GridBagConstraints(0, iPos++, 0, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 30, 0, 10), 0, 0));

		tablePhysicalDevices.setBorder(bevelBorderLowered);
		// The table sits in a scroll pane with weight 1.0 in both directions, so it takes all
		// extra space when the dialog grows.
		add(new JScrollPane(tablePhysicalDevices), new GridBagConstraints(0,
				iPos++, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(8, 30, 0, 30), 0, 0));

		tablePhysicalDevices.setShowVerticalLines(false);
		tablePhysicalDevices.setShowHorizontalLines(false);
		// Painting the grid in the table's own background colour keeps grid lines invisible even
		// if something later turns them back on.
		tablePhysicalDevices.setGridColor(tablePhysicalDevices.getBackground());

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, iPos++, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 3, 0), 0, 8));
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
		// Depends on m_dataSource, which is null until init runs. The resource type string and a
		// tab are passed as arguments into the message template.
		return Util
				.formatMessage(
						TimemarkStr.lblHeadingViewConfiguredTimemarkDevice_text,
						m_dataSource.getResourceTypeStr(), "\t");
	}

	/**
	 * @return the sub-heading for this panel.
	 */
	public String getSubHeading() {
		return Util
				.formatMessage(
						TimemarkStr.lblSubHeadingViewConfiguredTimemarkDevice_text,
						m_dataSource.getResourceTypeStr(), "\t");
	}

	/**
	 * @return the icon file name for this panel.
	 */
	public String getIconName() {
		return "";
	}

	public void init(WizardController controller) {
		super.init(controller);

		// The controller's data source must be an EnableTimemarkDataSource; any other type makes
		// this cast throw ClassCastException.
		m_dataSource = (EnableTimemarkDataSource) m_controller.getDataSource();
		txtAreaResourceInfo.setText(m_dataSource.getResourceInfo());

		// The renderer is given the column indexes of the device name and device ID columns plus
		// the SAN bridge, so it can tell those two columns apart from the rest.
		m_PDDataCellRender = new PDTableCellRenderer(tablePhysicalDevices
				.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
				tablePhysicalDevices
						.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID), 
						m_dataSource.getSANBridge());

		// The same renderer instance is installed on every column, so one later setSANBridge call
		// updates how every cell is drawn.
		for (int i = 0; i < tablePhysicalDevices.getColumnCount(); i++) {
			tablePhysicalDevices.setColumnRenderer(i, m_PDDataCellRender);
		}

	}

	/**
	 * refresh data
	 */
	public void refreshData(boolean isBack) {
		super.refreshData(isBack);

		// On Back the table keeps the rows it already had, and only forward arrival reloads them.
		if (!isBack) {
			// The bridge may differ from the one passed in init, so the renderer is updated before
			// the new rows are drawn.
			m_PDDataCellRender.setSANBridge(m_dataSource.getSANBridge());
			Vector theConfiguredDevices = m_dataSource.getConfiguredSANDevice();
			tablePhysicalDevices.initDataTable(theConfiguredDevices);
		}
	}

	/**
	 * @return panel name
	 */
	public String getName() {
		return "ViewConfiguredTimemarkDevicePanel";
	}

	/**
	 * go back
	 */
	public String goBack() {
		m_dataSource.getSelectedPhysicalDevice();
		// Express configuration skips the device configuration page, so Back returns to the
		// create-method choice instead.
		if( m_dataSource.isExpressConfig()){
			return "SelTimemarkCreateMethodPanel";
		}
		return "ConfigureTimemarkDevicePanel";
	}

	/**
	 * go next
	 */
	public String goNext() {
		// When only TimeMark is being enabled, the storage policy page is skipped. Otherwise the
		// group-selection flag is cleared before moving on to that page.
		if( m_dataSource.enableTimeMarkOnly()){
			return "EnableTimemarkPanel";
		}

		m_dataSource.setSelectingGroup(false);
		return "SetTimemarkStoragePolicyPanel";
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	public String getText4Final() {
		// The third button of this page is labelled Cancel.
		return WizardBaseStr.btnCancel_text;
	}


}

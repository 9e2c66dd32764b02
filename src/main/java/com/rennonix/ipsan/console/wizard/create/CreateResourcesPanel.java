/*
 * A wizard step that summarizes a batch resource-creation request and lists the devices it will
 * use; its Next button reads Finish and starts the creation. The constructor lays out tag/value
 * label pairs and two device tables in a GridBagLayout. init binds the controller's
 * SANConfigDataSource, which every later method reads, so init must run before refreshData, the
 * heading getters or navigation. refreshData fills the labels and shows or hides them by device
 * category, then calls setPhysicalDeviceInfo to choose which device list fills each table and to
 * install cell renderers the first time. goNext runs the batch creation and returns an empty panel
 * name.
 */
package com.rennonix.ipsan.console.wizard.create;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class CreateResourcesPanel extends ActionPanel {
	JLabel lblSubTitle = new JLabel();

	JLabel lblSANDeviceNameTag = new JLabel();
	JLabel lblSANDeviceName = new JLabel();
	
	JLabel lblSizeTag = new JLabel();
	JLabel lblSize = new JLabel();

	JLabel lblStartNumberTag = new JLabel();
	JLabel lblStartNumber= new JLabel();
	
	JLabel lblCountTag = new JLabel();
	JLabel lblCount = new JLabel();
	
	JLabel lblTotalSelectedSizeTag = new JLabel();
	JLabel lblTotalSelectedSize = new JLabel();
	
	/**
	 * One column set is passed to both DataTableInfo objects, so the umap table shows the same
	 * columns, in the same order, as the device table.
	 */
	DataTableColumns columnsPhysicalDevices = null;
	DataTableInfo tableInfoPhysicalDevices = null;
	DataTable tableAvailPhysicalDevices = null;
	JScrollPane spaneAvailPhysicalDevices = null;

	JLabel lblClickNext = new JLabel();
	/**
	 * Stays null until init runs, so calling refreshData, getHeading, getSubHeading, goBack or
	 * goNext before init throws NullPointerException.
	 */
	SANConfigDataSource m_SANDataSource = null;
	/**
	 * Built lazily on the first setPhysicalDeviceInfo(true) call, then reused; it replaces the
	 * icon renderer the constructor puts on the device name column.
	 */
	PDTableCellRenderer m_PDDataCellRender = null;
	PDTableCellRenderer pdUmapCellRenderer = null;

	JLabel lblDevices = new JLabel();
		
	JLabel lblUmapDevices = new JLabel();
	DataTableInfo tableInfoUmapDevices = null;
	DataTable tableUmapDevices = null;
	JScrollPane spaneUmapDevices = null;

	public CreateResourcesPanel() {
		setPanelDefault();
		// Constraints whose gridy uses row++ move the next component to a new row; those using
		// plain row share the row with what follows. A gridwidth of 0 is
		// GridBagConstraints.REMAINDER, so that component ends its row.
		int row = 0;
		
		// Title
		lblSubTitle.setText(CommonWizardStr.lblSubTitleCreateResources_text);
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		
		// Name
		lblSANDeviceNameTag.setText(CommonWizardStr.lblNamePrefix_text);
		add(lblSANDeviceNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 30, 0, 0), 0, 0));
		lblSANDeviceNameTag.setForeground(getTagColor());
		lblSANDeviceNameTag.setFont(getTagFont());
		
		lblSANDeviceName.setText("");
		// The ipadx of 200 widens the label beyond its text, so a short name prefix still gets a
		// wide cell.
		add(lblSANDeviceName, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 4, 0, 0), 200, 0));
		lblSANDeviceName.setForeground(getDataEntryColor());
		lblSANDeviceName.setFont(getDataEntryFont());
		
		// Size
		lblSizeTag.setText(CommonWizardStr.lblSingleResSizeTag_text);
		add(lblSizeTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 30, 0, 0), 0, 0));
		lblSizeTag.setForeground(getTagColor());
		lblSizeTag.setFont(getTagFont());
		
		lblSize.setText("");
		add(lblSize, new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 4, 0, 0), 50, 0));

		// Start Number
		lblStartNumberTag.setText(CommonWizardStr.lblStartNumberTag_text);
		add(lblStartNumberTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 30, 0, 0), 0, 0));
		lblStartNumberTag.setForeground(getTagColor());
		lblStartNumberTag.setFont(getTagFont());
		
		lblStartNumber.setText("");
		// Start number and count share one row: start value in column 1 with width 1, count tag in
		// column 2, and count value in column 3 with REMAINDER, which is where row advances.
		add(lblStartNumber, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 4, 0, 0), 50, 0));

		// Count
		lblCountTag.setText(CommonWizardStr.lblCountTag_text);
		add(lblCountTag, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 30, 0, 0), 0, 0));
		lblCountTag.setForeground(getTagColor());
		lblCountTag.setFont(getTagFont());
		
		lblCount.setText("");
		add(lblCount, new GridBagConstraints(3, row++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 4, 0, 0), 50, 0));

		// Total Selected
		lblTotalSelectedSizeTag.setText(CommonWizardStr.lblTotalSelectedSize_text);
		add(lblTotalSelectedSizeTag, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 30, 0, 0), 0, 0));
		lblTotalSelectedSizeTag.setForeground(getTagColor());
		lblTotalSelectedSizeTag.setFont(getTagFont());
		
		lblTotalSelectedSize.setText("");
		add(lblTotalSelectedSize, new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 4, 0, 0), 0, 0));
		lblTotalSelectedSize.setForeground(getDataEntryColor());
		lblTotalSelectedSize.setFont(getDataEntryFont());
		
		columnsPhysicalDevices = new DataTableColumns();
		columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName, String.class, 0, 120, 120);
		columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_SCSIADDRESS, String.class, 0, 60, 60);
		columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_Size, Long.class, 0, 70, 70);
		columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_Sectors, Long.class, 0, 70, 70);
		columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_SectorSize, Integer.class, 0, 40, 40);
		columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID, String.class, 0, 90, 90);
		columnsPhysicalDevices.setVisibleColumns(5);
		
		tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512, 118), 4, 0, columnsPhysicalDevices, 0);
		tableAvailPhysicalDevices = new DataTable(tableInfoPhysicalDevices);
		tableAvailPhysicalDevices.setBorder(bevelBorderLowered);
		
		add(lblDevices, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 30, 0, 0), 0, 0));
		lblDevices.setFont(getInfoFont());

		spaneAvailPhysicalDevices = new JScrollPane(tableAvailPhysicalDevices);
		add(spaneAvailPhysicalDevices, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(4, 30, 0, 30), 0, 0));

		tableAvailPhysicalDevices.setRowHeight(21);
		// This renderer only lasts until the first visible refresh, when setPhysicalDeviceInfo
		// swaps in a PDTableCellRenderer for the same column.
		tableAvailPhysicalDevices.setColumnRenderer(tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
				tableAvailPhysicalDevices.getDefaultDataTableRenderer("tree_physical_device_18.gif"));

		// Selection colours equal the normal colours, so a clicked row shows no highlight in this
		// summary.
		tableAvailPhysicalDevices.setSelectionForeground(tableAvailPhysicalDevices.getForeground());
		tableAvailPhysicalDevices.setSelectionBackground(tableAvailPhysicalDevices.getBackground());

		// UMap devices
		lblUmapDevices.setText(CommonWizardStr.lblUmapDevices_text);		
		add(lblUmapDevices, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 30, 0, 0), 0, 0));
		lblUmapDevices.setFont(getInfoFont());
		
		// Same size and column set as the device table, so both tables line up.
		tableInfoUmapDevices = new DataTableInfo(new Dimension(512, 118),
				4, 0, columnsPhysicalDevices, 0);
		tableUmapDevices = new DataTable(tableInfoUmapDevices);
		tableUmapDevices.setBorder(bevelBorderLowered);

		spaneUmapDevices = new JScrollPane(tableUmapDevices);
		add(spaneUmapDevices, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(4, 30, 0, 30), 0, 0));
		tableUmapDevices.setSelectionForeground(tableUmapDevices.getForeground());
		tableUmapDevices.setSelectionBackground(tableUmapDevices.getBackground());

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(4, 30, 4, 0), 0, 0));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
		
	}

	@Override
	public boolean hasHeader() {
		return true;
	}

	@Override
	public String getHeading() {
		// Reads the resource type from the data source, so it is valid only after init.
		return Util.formatMessage(CommonWizardStr.lblHeadingCreateResources_text, m_SANDataSource.getResourceTypeStr(), "\t");
	}

	@Override
	public String getSubHeading() {
		return Util.formatMessage(CommonWizardStr.lblSubHeadingCreateResources_text, m_SANDataSource.getDeviceCategoryStr(), "\t");
	}

	@Override
	public String getIconName() {
		return "InputSANDeviceName.gif";
	}

	@Override
	public void init(WizardController controller) {
		super.init(controller);
		// Throws ClassCastException if the controller holds any other kind of data source.
		m_SANDataSource = (SANConfigDataSource)m_controller.getDataSource();
		// Replaces the unformatted prefix set in the constructor with one that includes the
		// resource type.
		lblSANDeviceNameTag.setText(Util.formatMessage(CommonWizardStr.lblNamePrefix_text, m_SANDataSource.getResourceTypeStr(), "\t"));
	}

	@Override
	public void refreshData(boolean forward) {
		super.refreshData(forward);

		// Direct devices hide the name row; the text is refreshed only when shown, so a hidden
		// label may keep stale text.
		lblSANDeviceNameTag.setVisible(!XmlUtil.isDirectDevice(m_SANDataSource.getDeviceCategory()));
		lblSANDeviceName.setVisible(!XmlUtil.isDirectDevice(m_SANDataSource.getDeviceCategory()));
		if (lblSANDeviceName.isVisible()) {
			lblSANDeviceName.setText(m_SANDataSource.getResourceNamePrefix());
		}
		
		// Size, count and total-size rows appear only for virtual devices; the start number row is
		// always shown.
		lblSizeTag.setVisible(XmlUtil.isVirtualDevice(m_SANDataSource.getDeviceCategory()));
		lblSize.setVisible(XmlUtil.isVirtualDevice(m_SANDataSource.getDeviceCategory()));
		lblCountTag.setVisible(XmlUtil.isVirtualDevice(m_SANDataSource.getDeviceCategory()));
		lblCount.setVisible(XmlUtil.isVirtualDevice(m_SANDataSource.getDeviceCategory()));

		lblTotalSelectedSizeTag.setVisible(XmlUtil.isVirtualDevice(m_SANDataSource.getDeviceCategory()));
		lblTotalSelectedSize.setVisible(XmlUtil.isVirtualDevice(m_SANDataSource.getDeviceCategory()));
		
		if (lblSize.isVisible()) {
			// For example, a requested size of 1024 gives "1024 " followed by the MB string.
			lblSize.setText(String.valueOf(m_SANDataSource.getRequestedSizeMB()) + " " + CommonWizardStr.lblMB_text);
		}
		lblStartNumber.setText(String.valueOf(m_SANDataSource.getStartNumber()));
		if (lblCount.isVisible()) {
			lblCount.setText(String.valueOf(m_SANDataSource.getRequestedCount()));
		}
		// This fill may be overwritten at once: setPhysicalDeviceInfo(true) reloads the table from
		// getSelectedPDs for service-enabled or direct categories, and from this same list
		// otherwise.
		Vector availPhysicalDevices = m_SANDataSource.getSelectedPhysicalDevices();
		tableAvailPhysicalDevices.initDataTable(availPhysicalDevices);
		
		setPhysicalDeviceInfo(true);
		
		// Runs after setPhysicalDeviceInfo because that call resets the visibility this check
		// depends on.
		if (lblTotalSelectedSize.isVisible()) {
			lblTotalSelectedSize.setText(m_SANDataSource.getTotalSelectedSpaceStr());
		}
	}

	@Override
	public String getName() {
		return "CreateResourcesPanel";
	}

	@Override
	public String goBack() {
		// When getResourceType returns 2 the previous step is SelNASFileSystemPanel; every other
		// type returns to InputBatchModeInfoPanel.
		if (m_SANDataSource.getResourceType() == 2) {
			return "SelNASFileSystemPanel";
		}
		return "InputBatchModeInfoPanel";
	}

	@Override
	public String goNext() {
		// The wizard dialog is passed through to the batch creation, and an empty name is returned
		// instead of a following panel's name.
		m_SANDataSource.createResourcesInBatch(m_controller.getWizardDialog());
		return "";
	}

	@Override
	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	@Override
	public String getText4Next() {
		// Labels the Next button as Finish, since goNext is where the resources are actually
		// created.
		return WizardBaseStr.btnFinish_text;
	}

	@Override
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	/**
	 * With false, every device label and table is hidden. With true, visibility follows the
	 * category: service-enabled shows both labels and both tables; direct shows the devices label
	 * and table; any other category shows the device table plus, for virtual devices, the total
	 * size. The device scroll pane is shown whenever visible is true, whatever the category.
	 */
	public void setPhysicalDeviceInfo(boolean visible) {
		lblTotalSelectedSizeTag.setVisible(visible && XmlUtil.isVirtualDevice(m_SANDataSource.getDeviceCategory()));
		lblTotalSelectedSize.setVisible(visible && XmlUtil.isVirtualDevice(m_SANDataSource.getDeviceCategory()));
		spaneAvailPhysicalDevices.setVisible(visible);
		
		lblDevices.setText(Util.formatMessage(CommonWizardStr.lblDevices_text, m_SANDataSource.getDeviceCategoryDisplayStr(), "\t"));
		// The devices label is set for every category but shown only for service-enabled or direct
		// devices.
		lblDevices.setVisible(visible && (XmlUtil.isServiceEnabledDevice(m_SANDataSource.getDeviceCategory()) || XmlUtil.isDirectDevice(m_SANDataSource.getDeviceCategory())));
		
		lblUmapDevices.setVisible(visible && XmlUtil.isServiceEnabledDevice(m_SANDataSource.getDeviceCategory()));
		spaneUmapDevices.setVisible(visible && XmlUtil.isServiceEnabledDevice(m_SANDataSource.getDeviceCategory()));
		if (visible) {
			// Column indices and the SAN bridge are captured once here; later calls keep the first
			// renderer even if getSANBridge would now return something else.
			if (m_PDDataCellRender == null ) {
				m_PDDataCellRender = new PDTableCellRenderer(
						tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
						tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
						m_SANDataSource.getSANBridge());
				tableAvailPhysicalDevices.setColumnRenderer(tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
						m_PDDataCellRender);
			}
			
			// Service-enabled is tested before direct, so a category that satisfies both checks
			// takes this branch and also fills the umap table.
			if (XmlUtil.isServiceEnabledDevice(m_SANDataSource.getDeviceCategory())) {			
				Vector pds = m_SANDataSource.getSelectedPDs();
				tableAvailPhysicalDevices.initDataTable(pds);

				if (pdUmapCellRenderer == null) {
					pdUmapCellRenderer = new PDTableCellRenderer(
							tableUmapDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
							tableUmapDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
							m_SANDataSource.getSANBridge());
					tableUmapDevices.setColumnRenderer(tableUmapDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
							pdUmapCellRenderer);
				}
				// The second table lists getSelectedSEDUmap, not the physical devices.
				Vector sedUmap = m_SANDataSource.getSelectedSEDUmap();
				tableUmapDevices.initDataTable(sedUmap);
			} else if (XmlUtil.isDirectDevice(m_SANDataSource.getDeviceCategory())) {
				Vector pds = m_SANDataSource.getSelectedPDs();
				tableAvailPhysicalDevices.initDataTable(pds);
			} else {
				Vector availPhysicalDevices = m_SANDataSource.getSelectedPhysicalDevices();
				tableAvailPhysicalDevices.initDataTable(availPhysicalDevices);
				
				// Set here even when the total-size labels are hidden; refreshData sets it again
				// only when they are visible.
				lblTotalSelectedSize.setText(m_SANDataSource.getTotalSelectedSpaceStr());
			}
		}
	}
}

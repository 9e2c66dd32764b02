/*
 * A wizard step that lists the SAN devices chosen so far for a hot zone resource and lets the user
 * add more devices or move on. The constructor stacks a subtitle, a resource info text, a device
 * table, a hidden warning text and a closing hint in one GridBag column. init binds the panel to
 * the controller's EnableHotZoneDataSource, puts one renderer on every table column and fills the
 * table. refreshData then reloads the table on later visits and sets Add More and Next from the
 * data source's size and section limits. Back leads to GetDiskSizePanel, Add More to
 * SelPhysicalDevicePanel, and Next to a panel chosen by whether an existing resource is being
 * expanded.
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

public class ConfigureHotZoneDevicePanel extends ActionPanel{
	JLabel				lblSubTitle			= new JLabel();
	JLabel				lblClickNext		= new JLabel();
	JTextArea			txtAreaResourceInfo	= new JTextArea();
	JTextArea			txtAreaDesc			= new JTextArea();
	PhysicalDeviceColumns	
						columnsPhysicalDevices	= new PhysicalDeviceColumns();
	/**
	 * The column set is shared with this info object, and the table built on the next line takes
	 * its columns and preferred size from it.
	 */
	DataTableInfo		tableInfoPhysicalDevices	= new DataTableInfo(new Dimension(512, 118), 4,
																			0, columnsPhysicalDevices, 0);
	DataTable			tablePhysicalDevices	= new DataTable(tableInfoPhysicalDevices);
	/**
	 * Stays null until init runs, so every method that reads it must not be called before init.
	 */
	EnableHotZoneDataSource	m_dataSource		= null;
	PDTableCellRenderer			m_PDDataCellRender	= null;
	/**
	 * Copied from the data source in init; it selects the expand or create variant of the headings
	 * and the panel goNext returns.
	 */
	boolean				m_bExpanding		= false;
	
	public ConfigureHotZoneDevicePanel() {
		setPanelDefault();

		// Each add post-increments row, so the components sit in rows 0 to 4 in the order they are
		// added.
		int row = 0;
		lblSubTitle.setText(HotZoneStr.lblSubTitleCfgVD_text);
		add(lblSubTitle, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0 ,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(8, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		
		WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", new Font("Dialog", Font.BOLD, 11), getInfoColor());
		add(txtAreaResourceInfo, new GridBagConstraints(0, row++,   1, 1, 0.0, 0.0 , 
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 10), 0, 0));

		tablePhysicalDevices.setBorder(bevelBorderLowered);
		// Only the table gets weighty 1.0 and BOTH fill, so any extra height in the panel goes to
		// it.
		add(new JScrollPane(tablePhysicalDevices), new GridBagConstraints(0, row++,   1, 1, 1.0, 1.0 ,
				GridBagConstraints.WEST,GridBagConstraints.BOTH, new Insets(8, 30, 0, 30), 0, 0));

		tablePhysicalDevices.setShowVerticalLines(false);
		tablePhysicalDevices.setShowHorizontalLines(false);
		// Setting the grid colour to the background keeps any grid lines that are still drawn from
		// showing.
		tablePhysicalDevices.setGridColor(tablePhysicalDevices.getBackground());

		WizardUtil.setTextAreaProperties(txtAreaDesc, "", this.getInstructionFont(), this.getInstructionColor());
		add(txtAreaDesc, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0 ,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 10), 0, 0));
		// Hidden until refreshData finds the physical device section limit reached.
		this.txtAreaDesc.setVisible(false);

		lblClickNext.setText(HotZoneStr.lblClickNextCfgVD_text);
		add(lblClickNext, new GridBagConstraints(0, row++,   1, 1, 0.0, 0.0 ,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(8, 30,  3, 0), 0, 8));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}
	
	public boolean hasHeader() {
		return true;
	}
	
	public String getHeading() {
		// Dereferences m_dataSource, so a call before init throws a NullPointerException.
		if (m_bExpanding)
			return Util.formatMessage(HotZoneStr.lblHeadingCfgVDExpand_text, m_dataSource.getResourceTypeStr(), "\t");
		else
			return Util.formatMessage(HotZoneStr.lblHeadingCfgVD_text, m_dataSource.getResourceTypeStr(), "\t");
	}
	
	public String getSubHeading() {
		if (m_bExpanding)
			return Util.formatMessage(HotZoneStr.lblSubHeadingCfgVDExpand_text, m_dataSource.getResourceTypeStr(), "\t");
		else
			return Util.formatMessage(HotZoneStr.lblSubHeadingCfgVD_text, m_dataSource.getResourceTypeStr(), "\t");
	}
	
	public String getIconName() {
		return "ConfigureVirtualDisk.gif";
	}

	public void	init(WizardController controller) {
		super.init(controller);
		
		//must be done after super.init(controller), so that m_controller is set
		m_dataSource	= (EnableHotZoneDataSource)m_controller.getDataSource();
		// The renderer is given the column indexes of the device name and device ID columns, plus
		// the data source's SAN bridge.
		m_PDDataCellRender = new PDTableCellRenderer(tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
						tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
						m_dataSource.getSANBridge());

		//cells must be set before initDataTable
		for (int i=0;i<tablePhysicalDevices.getColumnCount(); i++)
			tablePhysicalDevices.setColumnRenderer(i, m_PDDataCellRender);

		txtAreaResourceInfo.setText(m_dataSource.getResourceInfo());

		m_bExpanding	= m_dataSource.isExpanding();
		// Replaces the constructor's unformatted subtitle with one that names the resource type.
		lblSubTitle.setText(Util.formatMessage(HotZoneStr.lblSubTitleCfgVD_text, m_dataSource.getResourceTypeStr(), "\t"));


		// The first display lists the configured devices. Every later refresh reloads them.
		Vector configuredSANDevice = m_dataSource.getConfiguredSANDevice();
		tablePhysicalDevices.initDataTable(configuredSANDevice);
	}
	
	public void refreshData(boolean initial){
		super.refreshData(initial);
		
		// On the initial refresh init has just loaded the table, so only later refreshes reload
		// it.
		if (!initial) {
			Vector configuredSANDevice = m_dataSource.getConfiguredSANDevice();

			tablePhysicalDevices.initDataTable(configuredSANDevice);
		}
		
		m_controller.getWizardDialog().showAddMore(true);
		// Add More needs at least one available physical device and room under the maximum size;
		// for example, 3 available devices below the maximum enable it, while 0 available disables
		// it.
		boolean canAddMore = (m_dataSource.getAvailPDsCount() > 0) && !m_dataSource.isMaxAllowedSizeReached();
		m_controller.getWizardDialog().enableAddMore(canAddMore);
		// Even when the count and size allow more, reaching the maximum number of physical device
		// sections disables Add More again and shows the data source's explanation in the hidden
		// text area.
		if (canAddMore && m_dataSource.isMaxPdevSectionsReached()) {
			m_controller.getWizardDialog().enableAddMore(false);
			txtAreaDesc.setVisible(true);
			txtAreaDesc.setText(m_dataSource.getMaxPdevSectionsReachedMessage());
		}
		else
			txtAreaDesc.setVisible(false);
		
		// Next stays disabled until the configured devices reach the minimum allowed size.
		m_controller.getWizardDialog().enableNext(m_dataSource.isMinAllowedSizeReached());
	}
	
	public String getName() {
		return "ConfigureHotZoneDevicePanel";
	}
	
	public String goBack() {
		return "GetDiskSizePanel";
	}
	
	/**
	 * When expanding, the next step is the commit panel itself, skipping the view of configured
	 * devices.
	 */
	public String goNext() {
		if (m_bExpanding)
			return "EnableHotZoneResourcePanel";
		else
			return "ViewConfiguredHotZoneDevicePanel";
	}

	public String addMore() {
		return "SelPhysicalDevicePanel";
	}
	
	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}
	
	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}
	
	/**
	 * The final button of this step is labelled Cancel.
	 */
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}
}

/*
 * A wizard page in the enable-quorum flow that lists available physical device segments from the
 * shared EnableQuorumDataSource and stores the one the user picks. init binds the data source,
 * loads the rows and puts a single cell renderer on every column. refreshData runs each time the
 * page is shown: it saves or restores device info depending on direction, reloads the rows and
 * preselects one. goNext writes the selected row's device ID and first sector back to the data
 * source. The data source's single-segment mode decides both the Back and the Next targets.
 */
package com.rennonix.ipsan.console.wizard.enablequorum;

import com.rennonix.ipsan.console.util.Util;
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

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class SelPhysicalSegmentPanel extends ActionPanel
{
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	ImageIcon iconW = WizardUtil.getWizardIcon("PhysicalDevices.gif");
	
	PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns();
	DataTableInfo tableInfoPhysicalDevices
		= new DataTableInfo(new Dimension(512, 118), 4, 1, columnsPhysicalDevices, 0);
	DataTable tableAvailPhysicalDevices = new DataTable(tableInfoPhysicalDevices);

	EnableQuorumDataSource m_dataSource = null;
	/**
	 * Created in init and reused by refreshData, which only swaps its SAN bridge, so init must run
	 * before refreshData.
	 */
	PDTableCellRenderer m_PDDataCellRender = null;

	public SelPhysicalSegmentPanel()
	{
		setPanelDefault();
		lblSubTitle.setText(CommonWizardStr.lblSubTitleSelPD_text);
		add(lblSubTitle, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		tableAvailPhysicalDevices.setBorder(bevelBorderLowered);
		JScrollPane spaneAvailPhysicalDevices = new JScrollPane(tableAvailPhysicalDevices);

		add(spaneAvailPhysicalDevices, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 30, 0, 30), 0, 0));
		
		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());		
	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return CommonWizardStr.lblHeadingSelPD_text;
	}

	public String getSubHeading()
	{
		return "";
	}

	public String getIconName()
	{
		return "PhysicalDevices.gif";
	}

	public void init(WizardController theController)
	{
		super.init(theController);
		// The cast assumes the controller's data source is an EnableQuorumDataSource and throws
		// ClassCastException otherwise.
		m_dataSource = (EnableQuorumDataSource)m_controller.getDataSource();

		Vector tableRows = m_dataSource.getAvailPDs();
		tableAvailPhysicalDevices.initDataTable(tableRows);
		// Column indices are looked up by header text, not fixed positions, so the renderer finds
		// the device name and ID columns wherever they sit.
		m_PDDataCellRender = new PDTableCellRenderer(tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName)
				, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID), m_dataSource.getSANBridge());
		for(int i = 0; i < tableAvailPhysicalDevices.getColumnCount(); i++)
		{
			tableAvailPhysicalDevices.setColumnRenderer(i, m_PDDataCellRender);
		}
	}

	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);
		// The subtitle is re-formatted on every showing so it names the data source's current
		// resource type.
		lblSubTitle.setText(Util.formatMessage(CommonWizardStr.lblSubTitleSelPD_text, m_dataSource.getResourceTypeStr(), "\t"));

		// Going forward saves the device info and going back restores that saved copy, so the two
		// calls pair up across visits.
		if(bBackward)
			m_dataSource.restoreDeviceInfo();
		else
			m_dataSource.backupDeviceInfo();
		
		// The renderer still holds the bridge given in init, so it is pointed at the current one
		// before the rows reload.
		m_PDDataCellRender.setSANBridge(m_dataSource.getSANBridge());
		Vector tableRows = m_dataSource.getAvailPDs();
		tableAvailPhysicalDevices.initDataTable(tableRows);

		// When there are no rows, Next is disabled; goNext relies on this to avoid reading a row
		// that does not exist.
		if(tableAvailPhysicalDevices.getRowCount() > 0)
		{
			int nRow = 0;
			nRow = m_dataSource.getSelectedPDRow();
			// A negative saved row, such as -1 when nothing was chosen, falls back to row 0, so a
			// non-empty table always has a selection.
			nRow = nRow >= 0 ? nRow : 0;
			tableAvailPhysicalDevices.setRowSelectionInterval(nRow, nRow);
		}
		else
			m_controller.getWizardDialog().enableNext(false);
	}

	public String getName()
	{
		return "SelPhysicalSegmentPanel";
	}

	public String goBack()
	{
		// This mirrors SelectQuorumStoragePanel.goNext. In single-segment mode this page is
		// reached straight from storage selection, and otherwise it is reached through
		// SelCreateMethodPanel.
		if(m_dataSource.supportSingleSegmentOnly())
			return "SelectQuorumStoragePanel";
		else
			return "SelCreateMethodPanel";
	}
	
	public String goNext()
	{
		// The table has rows here, because refreshData disables Next otherwise. A cleared
		// selection falls back to the first row, as in refreshData.
		int nSelectedRow = tableAvailPhysicalDevices.getSelectedRow();
		if(nSelectedRow < 0)
			nSelectedRow = 0;

		// The casts expect a String ID and Long sector values in the named columns.
		String strDevID = (String)tableAvailPhysicalDevices.getValueExAt(nSelectedRow
						, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID));
		Long lnFirstSector = (Long)tableAvailPhysicalDevices.getValueExAt(nSelectedRow
						, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_FirstSector));
		Long lnLastSector = (Long)tableAvailPhysicalDevices.getValueExAt(nSelectedRow
						, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_LastSector));
		Long lnSectors = (Long)tableAvailPhysicalDevices.getValueExAt(nSelectedRow
						, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_Sectors));

		m_dataSource.setSelectedPhysicalDevice(strDevID, lnFirstSector, true);

		if(m_dataSource.supportSingleSegmentOnly())
		{
			// Single-segment mode skips the size page. A segment of the minimum allowed size is
			// added directly, and dividing by 512 gives a sector count with the remainder dropped.
			// For example, 10485760 becomes 20480.
			m_dataSource.addToVirtual(strDevID, lnFirstSector, new Long(m_dataSource.getMinAllowedSize() / 512L));
			return "EnableQuorumPanel";
		}
		
		return "GetSegmentSizePanel";
	}

	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}

	/**
	 * On this page the Final button acts as Cancel.
	 */
	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}
}

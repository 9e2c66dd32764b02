/*
 * Lists the physical devices that the data source offers for the current resource and records the
 * user's pick before moving to GetExpandSizePanel. init loads the table and puts one
 * PDTableCellRenderer on every column. refreshData reloads the rows, gives that renderer the
 * current SAN bridge, updates the subtitle, and either restores the saved row or clears the stored
 * device, depending on direction. goNext replaces the stored device only when the chosen row's
 * device ID or first sector differs from it. goBack picks the previous page from whether this is
 * the first segment and how many resources there are.
 */
package com.rennonix.ipsan.console.wizard.expand;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.ExpandResourceStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

//	Panel of ExpandResourceWizard; SelPhysicalSegmentPanel
public class SelPhysicalSegmentPanel extends ActionPanel
{
	JLabel							lblSubTitle = new JLabel();
	JTextArea						txtAreaResourceInfo = new JTextArea();
	JLabel							lblClickNext = new JLabel();
	//==========================================================
	ImageIcon						iconW = WizardUtil.getWizardIcon("PhysicalDevices.gif");
	PhysicalDeviceColumns			columnsPhysicalDevices = new PhysicalDeviceColumns();
	DataTableInfo					tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsPhysicalDevices, 0);
	DataTable						tableAvailPhysicalDevices = new DataTable(tableInfoPhysicalDevices);
	//==========================================================
	ExpandResourceDataSource		m_dataSource = null;
	/**
	 * Created in init and reused by refreshData, which swaps in the current SAN bridge, so
	 * refreshData relies on init having run first.
	 */
	PDTableCellRenderer	m_PDDataCellRender	= null;
	//==========================================================
	public	SelPhysicalSegmentPanel()
	{
		super();
		setPanelDefault();

		int row = 0;
		WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", getInfoFont(), getInfoColor());
		add(txtAreaResourceInfo, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 2, 30), 0, 0));

		lblSubTitle.setText(ExpandResourceStr.lblSubTitleSelPDExpand_text);
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		tableAvailPhysicalDevices.setBorder(bevelBorderLowered);
		JScrollPane spaneAvailPhysicalDevices = new JScrollPane(tableAvailPhysicalDevices);
		add(spaneAvailPhysicalDevices, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 30, 0, 30), 0, 0));

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}

	public	boolean	hasHeader()
	{
		return true;
	}
	public String getHeading()
	{
		return ExpandResourceStr.lblHeadingSelPD_text;
	}

	public String getSubHeading()
	{
		return "";
	}

	public String getIconName()
	{
		return "PhysicalDevices.gif";
	}

	//==========================================================
	public void init(WizardController theController)
	{
		super.init(theController);

		m_dataSource = (ExpandResourceDataSource)m_controller.getDataSource();

		txtAreaResourceInfo.setText(m_dataSource.getResourceDesc());
    	Vector	tableRows = m_dataSource.getAvailPDs();
		tableAvailPhysicalDevices.initDataTable(tableRows);

		// Column indexes are looked up by column name, so the renderer finds the device name and
		// ID columns by their name rather than a fixed position.
		m_PDDataCellRender = new PDTableCellRenderer(tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
													tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
													m_dataSource.getSANBridge());
		// The same renderer instance handles the cells of every column.
		for (int i = 0; i < tableAvailPhysicalDevices.getColumnCount(); i++)
			tableAvailPhysicalDevices.setColumnRenderer(i, m_PDDataCellRender);
	}

	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);

		// The subtitle's text, font, colour and icon all come from the current resource, so they
		// follow the resource being worked on at each visit.
		lblSubTitle.setText(Util.formatMessage(ExpandResourceStr.lblSubTitleSelPDExpand_text, m_dataSource.getCurrentResourceDesc(), "\t"));
		lblSubTitle.setFont(m_dataSource.getCurrentResourceFont());
		lblSubTitle.setForeground(m_dataSource.getCurrentResourceColor());
		lblSubTitle.setIcon(m_dataSource.getCurrentResourceIcon());

		m_PDDataCellRender.setSANBridge(m_dataSource.getCurrentSANBridge());	//	Update the SAN bridge used by the renderer.

    	Vector	tableRows = m_dataSource.getAvailPDs();	//	Refresh the data.
		tableAvailPhysicalDevices.initDataTable(tableRows);
		// When rows exist one is always selected: the saved row when going back, or row 0 when
		// going forward after the stored device is cleared; a negative saved row also falls back
		// to 0.
		if(tableAvailPhysicalDevices.getRowCount() > 0)
		{
			int	nRow = 0;
			if(bBackward)
			{
				nRow = m_dataSource.getSelectedPDRow();
			}
			else
			{
				m_dataSource.setSelectedPhysicalDevice(null, null, true);	//	Clear.
			}
			nRow = nRow >= 0 ? nRow : 0;
			tableAvailPhysicalDevices.setRowSelectionInterval(nRow, nRow);
		}
		else
		{
			// With no rows there is nothing to pick, so Next is turned off.
			m_controller.getWizardDialog().enableNext(false);
		}
	}

	public String getName()
	{
		return "SelPhysicalSegmentPanel";
	}

	/*==========================================================
	 * Return the name of which panel the wizard should go back
	 * to when clicking <Back> button for the next time
	 ============================================================*/
	public String goBack()
	{
		// Later segments go back to ConfigureDiskSegmentPanel; for the first segment the path
		// mirrors SelExpandMethodPanel.goNext, going through CustomModeInfoPanel when there is
		// more than one resource.
		boolean	isFirstSeg	= m_dataSource.isFirstSegment();

		if(!isFirstSeg)
		{
			return "ConfigureDiskSegmentPanel";
		}

		if(m_dataSource.getMaxResources() > 1)
		{
			return "CustomModeInfoPanel";
		}

		return "SelExpandMethodPanel";
	}

	/*===========================================================
	 * Return the name of which panel the wizard should go to
	 * when clicking <Next> button for the next time
	 *==========================================================*/
	public String goNext()
	{
		// Values are read with getValueExAt from the row data behind the table and cast to String
		// and Long.
		int nSelectedRow = tableAvailPhysicalDevices.getSelectedRow();
		String	strDevID =
			(String)tableAvailPhysicalDevices.getValueExAt(nSelectedRow, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID));
		Long lnFirstSector =
			(Long)tableAvailPhysicalDevices.getValueExAt(nSelectedRow, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_FirstSector));
		Long lnLastSector =
			(Long)tableAvailPhysicalDevices.getValueExAt(nSelectedRow, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_LastSector));
		Long lnSectors =
			(Long)tableAvailPhysicalDevices.getValueExAt(nSelectedRow, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_Sectors));

		// A pick counts as new unless both the device ID and the first sector match the stored
		// device; the same device at another first sector still counts as new.
		boolean bNew = true;
		PhysicalDevice	pDev = m_dataSource.getSelectedPhysicalDevice();
		if(pDev != null)
		{
			if(pDev.getDevID().equals(strDevID) && pDev.getFirstSector().longValue() == lnFirstSector.longValue())
			{
				bNew = false;	//	Same device and first sector as before.
			}
		}

		if(bNew)
		{
			// A new pick is stored with its first sector; a repeat keeps the stored device and
			// only sets the new-selection flag to false.
			m_dataSource.setSelectedPhysicalDevice(strDevID, lnFirstSector, true);
		}
		else
		{
			m_dataSource.setNewSelectedPhysicalDevice(false);
		}

		return "GetExpandSizePanel";
	}

	/*==================================================================
	 * Return the text of busy button while clicking <back> action button
	 ===================================================================*/
	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	/*==================================================================
	 * Return the text of busy button while clicking <next> action button
	 ==================================================================*/
	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}

	/*==================================================================
	 * Return the text of busy button while clicking <final> action button
	 ==================================================================*/
	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}
}	//	public class SelPhysicalSegmentPanel extends ActionPanel

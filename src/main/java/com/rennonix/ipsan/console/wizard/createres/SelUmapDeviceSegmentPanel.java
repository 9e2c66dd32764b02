/*
 * Wizard step that lists the physical devices available for the new resource and records the one
 * the user picks in the shared CreateResourceDataSource. init caches the data source, sets up the
 * storage pool column and creates the cell renderer that refreshData later updates, so init must
 * run before refreshData. refreshData backs up the device selection when the step is entered going
 * forward and restores it when the user comes back. goBack and goNext both test the same
 * condition, batch SED support together with express configuration, to choose their route.
 */
package com.rennonix.ipsan.console.wizard.createres;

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
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class SelUmapDeviceSegmentPanel extends ActionPanel
{
	JTextArea txtAreaResourceInfo = new JTextArea();
	JLabel  lblSubTitle = new JLabel();
	JLabel  lblClickNext = new JLabel();
	ImageIcon iconW = WizardUtil.getWizardIcon("PhysicalDevices.gif");	

	PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns();
	DataTableInfo tableInfoPhysicalDevices = new DataTableInfo( new Dimension(512,118), 4, 1, columnsPhysicalDevices, 0);
	/**
	 * The table is built together with the panel, so it already exists before init fills in its
	 * columns, renderer and rows.
	 */
	DataTable tableAvailPhysicalDevices = new DataTable( tableInfoPhysicalDevices );
	CreateResourceDataSource m_dataSource = null;
	/**
	 * Created in init and reused by refreshData, which only changes its SAN bridge.
	 */
	PDTableCellRenderer m_PDDataCellRender = null;

	public SelUmapDeviceSegmentPanel()
	{
		setPanelDefault();
		int row = 0;
		
		WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", getInfoFont(), getInfoColor());
		add(txtAreaResourceInfo, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
		          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 8,30,2,30 ), 0, 0 ));		
		
		lblSubTitle.setText(CreateResourceStr.lblSubTitleSelPD_text);
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0
		, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 8, 30, 0, 0 ), 0, 4 ));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		
		tableAvailPhysicalDevices.setBorder(bevelBorderLowered);


		JScrollPane spaneAvailPhysicalDevices = new JScrollPane(tableAvailPhysicalDevices);
		add(spaneAvailPhysicalDevices, new GridBagConstraints(0, row++, 0,  1, 1.0, 1.0
        ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 30, 0, 30), 0, 0));
		
		
		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 0,  1, 0.0, 0.0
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
		return CreateResourceStr.lblHeadingSelPD4SED_text;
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
		m_dataSource = (CreateResourceDataSource)m_controller.getDataSource();
		txtAreaResourceInfo.setText(m_dataSource.getResourceDesc());
		txtAreaResourceInfo.setVisible(txtAreaResourceInfo.getText().trim().length() > 0);
		lblSubTitle.setText(Util.formatMessage(CreateResourceStr.lblSubTitleSelPD4SED_text,m_dataSource.getResourceTypeStr(),"\t"));
		lblSubTitle.setIcon(m_dataSource.getResourceIcon());
		
		if(tableAvailPhysicalDevices!=null)
		{

			// Passes whether the data source has zero storage pools as the visibility flag for the
			// storage pool column.
			m_dataSource.setVisibleColumn(columnsPhysicalDevices, tableAvailPhysicalDevices,
			tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_StoragePool),
			(m_dataSource.getStoragePoolCount() == 0));
		}
		Vector tableRows = m_dataSource.getAvailPDs(true);
		
		tableAvailPhysicalDevices.initDataTable(tableRows);
		// One renderer draws every column; it is given the indices of the device name and ID
		// columns and the current SAN bridge.
		m_PDDataCellRender = new PDTableCellRenderer(tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
		                            tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
		                            m_dataSource.getSANBridge());
		for(int i=0;i<tableAvailPhysicalDevices.getColumnCount();i++)
		{
		
			tableAvailPhysicalDevices.setColumnRenderer( i, m_PDDataCellRender);
		}
		
	}

	
	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);
		// Coming back restores the device info that was saved when the step was last entered going
		// forward.
		if(bBackward)
			m_dataSource.restoreDeviceInfo(true);		
		else
			m_dataSource.backupDeviceInfo(true);
		
		// Points the renderer at the data source's current SAN bridge before the rows are
		// reloaded.
		m_PDDataCellRender.setSANBridge(m_dataSource.getSANBridge());
				
		Vector tableRows = m_dataSource.getAvailPDs(true);		
		tableAvailPhysicalDevices.initDataTable(tableRows);
		if(tableAvailPhysicalDevices.getRowCount()>0)
		{
			// Going back reselects the row that the data source remembers, while going forward
			// clears the stored selection and uses row 0; a negative remembered row such as -1
			// falls back to 0.
			int nRow = 0;
			if(bBackward)
				nRow = m_dataSource.getSelectedPDRow(true);
			else
				m_dataSource.setSelectedPhysicalDevice(null, null,true,true);
			nRow = nRow >=0?nRow: 0;
			tableAvailPhysicalDevices.setRowSelectionInterval(nRow, nRow);
		}
		else
			m_controller.getWizardDialog().enableNext(false);

	}


	public String getName()
	{
		return "SelUmapDeviceSegmentPanel";
	}
	public String goBack()
	{
		// Matches the branch in goNext: the batch SED express route returns to
		// SelPhysicalResourcesPanel and every other route returns to SelPhysicalSegmentPanel.
		if(m_dataSource.isBatchSEDSupported() && m_dataSource.isExpressConfig())
			return "SelPhysicalResourcesPanel";

		return "SelPhysicalSegmentPanel";
	}
	public String goNext()
	{
		int nSelectedRow=tableAvailPhysicalDevices.getSelectedRow();
		// With no selection row 0 is used, which is the same default that refreshData selects.
		if(nSelectedRow < 0)
			nSelectedRow = 0;
		// The device ID and the first sector together identify the chosen segment; both are read
		// through getValueExAt by column index.
		String strDevID = (String)tableAvailPhysicalDevices.getValueExAt(nSelectedRow, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID));
		Long lnFirstSector = (Long)tableAvailPhysicalDevices.getValueExAt(nSelectedRow, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_FirstSector));
			
		// On the batch SED express route the device is validated first; on failure null keeps the
		// wizard here, otherwise the device is stored and the wizard moves to
		// InputBatchModeInfoPanel.
		if(m_dataSource.isBatchSEDSupported() && m_dataSource.isExpressConfig())
		{
			if(!m_dataSource.validatePhysicalDevForSEDs(m_controller.getWizardDialog(), strDevID, lnFirstSector))
				return null;
			m_dataSource.setSelectedPhysicalDevice(strDevID, lnFirstSector,true,true);
			return "InputBatchModeInfoPanel";
			
		}
		
		// A pick counts as new unless it matches the stored device in both ID and first sector;
		// for example, the same ID with first sector 2048 instead of 0 is new, and so is any pick
		// when no device is stored.
		boolean bNew = true;
		PhysicalDevice pDev = m_dataSource.getSelectedPhysicalDevice(true);
		if(pDev != null && pDev.getDevID().equals(strDevID) && pDev.getFirstSector().longValue()==lnFirstSector.longValue())	
			bNew = false;
		// Reselecting the stored device calls setNewSelectedPhysicalDevice(false, true) instead of
		// storing the device again.
		if(bNew)
			m_dataSource.setSelectedPhysicalDevice(strDevID, lnFirstSector, true, true);
		else 
			m_dataSource.setNewSelectedPhysicalDevice(false,true);
		// configureSED runs on both branches, after the selection is settled and before the naming
		// step.
		m_dataSource.configureSED();
		return "InputResourceNamePanel";
		
	}
	
	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}
	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}
	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}
	

}

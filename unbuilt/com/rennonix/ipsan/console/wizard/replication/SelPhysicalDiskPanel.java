/*
 * Shows the physical devices available on the target in a table and records the user's pick on the
 * shared ReplicationDataSource. The class serves two wizard steps: the default panel and a second
 * instance named SED_PANEL_NAME. Every data source call passes whether this is the non-default
 * instance, so each instance keeps its own device list, backup and selection. refreshData backs up
 * or restores that state and reselects a row; goNext stores the chosen device and routes by device
 * category. init must run before the other methods, since it sets the data source and the cell
 * renderer.
 */
package com.rennonix.ipsan.console.wizard.replication;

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
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class SelPhysicalDiskPanel extends ActionPanel
{
	/**
	 * Name of the second instance. getName returns it, goNext on the default instance navigates to
	 * it, and every comparison against DEFAULT_PANEL_NAME treats it as the alternate device set.
	 */
	public static final String SED_PANEL_NAME = "SelPhysicalDiskPanelSED";
	static final String DEFAULT_PANEL_NAME = "SelPhysicalDiskPanel";
	
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	ImageIcon iconW = WizardUtil.getWizardIcon("PhysicalDevices.gif");

	PhysicalDeviceColumns	columnsPhysicalDevices		= new PhysicalDeviceColumns();

	DataTableInfo tableInfoPhysicalDevices = new DataTableInfo(
			new Dimension(512, 118),
			4, 1, 
			columnsPhysicalDevices, 0);
	DataTable tableAvailPhysicalDevices = new DataTable(tableInfoPhysicalDevices);
	
	ReplicationDataSource m_SANDataSource = null;
	
	/**
	 * Cached from the data source in init and read by getSubHeading and refreshData. getHeading
	 * and goBack query the data source directly instead.
	 */
	boolean	m_bExpanding = false;

	PDTableCellRenderer m_PDDataCellRender = null;

	String m_panelName;
	
	/**
	 * Calls the no-argument constructor first, so the layout is built and the default name is then
	 * overwritten with the given one.
	 */
	public SelPhysicalDiskPanel(String panelName)
	{
		this();
		m_panelName = panelName;
	}
	public SelPhysicalDiskPanel()
	{
		super();
		this.setPanelDefault();
		m_panelName = DEFAULT_PANEL_NAME;
		
		lblSubTitle.setText(ReplicationWizardStr.lblSubTitleSelPD_text);
		this.add(lblSubTitle, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(this.getInstructionColor());
		lblSubTitle.setFont(this.getInstructionFont());
		
		tableAvailPhysicalDevices.setBorder(bevelBorderLowered);
		JScrollPane scrollTable = new JScrollPane(tableAvailPhysicalDevices);		
		this.add(scrollTable, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 30, 0, 30), 0, 0));
	
		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		this.add(lblClickNext, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(this.getInstructionColor());
		lblClickNext.setFont(this.getInstructionFont());
		
	}	
	
	public boolean hasHeader()
	{
		return true;
	}
	
	@Override
	public String getHeading()
	{
		// device category 5 is SED
		if (!m_SANDataSource.isExpanding() && m_SANDataSource.getDeviceCategory() == 5
				&& m_panelName.equals(SED_PANEL_NAME))
		{
			return ReplicationWizardStr.lblHeadingSelPD4SED_text;	
		}
		return ReplicationWizardStr.lblHeadingSelPD_text;	
	}
	
	@Override
	public String getSubHeading()
	{
		if (m_bExpanding)
		{
			return ReplicationWizardStr.lblSubHeadingSelPDExpand_text;
		}
		else
		{
			return ReplicationWizardStr.lblSubHeadingSelPD_text;
		} 
	}

	@Override
	public String getIconName() 
	{
		return "PhysicalDevices.gif";
	}

	@Override
	public void init(WizardController controller)
	{
		super.init(controller);
		m_SANDataSource = (ReplicationDataSource) m_controller.getDataSource();
		m_bExpanding = m_SANDataSource.isExpanding();

		// One renderer, built with the device name and ID column indexes and the target SAN
		// bridge, is shared by every column. refreshData resets its bridge on each entry so it
		// follows the data source's current target.
		m_PDDataCellRender = new PDTableCellRenderer(
				this.tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName), 
				this.tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID), 
				m_SANDataSource.getTargetSANBridge());
		for (int colNo=0; colNo < this.tableAvailPhysicalDevices.getColumnCount(); colNo++)
		{
			this.tableAvailPhysicalDevices.setColumnRenderer(colNo, m_PDDataCellRender);
		}

	}

	/**
	 * RefreshWizard.
	 * @param retrieve - true if retrieve history data 
	 */
	@Override
	public void refreshData(boolean retrieve)
	{
		super.refreshData(retrieve);

		if(m_bExpanding)
		{
    		this.lblSubTitle.setText(ReplicationWizardStr.lblSubTitleSelPDExpand_text + m_SANDataSource.getReplicaDiskName());
		}
		else if (m_SANDataSource.getDeviceCategory() == 5
				&& m_panelName.equals(SED_PANEL_NAME)) {
			this.lblSubTitle.setText(Util.formatMessage(ReplicationWizardStr.lblSubTitleSelPD4SED_text, 
				m_SANDataSource.getPrimaryResourceTypeStr(), "\t"));
		}
		else
		{
			this.lblSubTitle.setText(ReplicationWizardStr.lblSubTitleSelPD_text);
		}

	    // The retrieve flag separates re-entry via Back, which restores the saved device state,
	    // from forward entry, which backs that state up before the list is reloaded. Both act on
	    // the device set chosen by the panel name.
	    int selectRow = -1;	    
	    if (retrieve) { // back
	    	m_SANDataSource.restoreDeviceInfo( !m_panelName.equals(DEFAULT_PANEL_NAME) );
	    } else { // save
	    	m_SANDataSource.backupDeviceInfo( !m_panelName.equals(DEFAULT_PANEL_NAME) );
	    }
	    
	    m_PDDataCellRender.setSANBridge(m_SANDataSource.getTargetSANBridge());

	    Vector listPhysicalDevices = m_SANDataSource.getAvailPDs( !m_panelName.equals(DEFAULT_PANEL_NAME) );
	    this.tableAvailPhysicalDevices.initDataTable(listPhysicalDevices);
		// On Back, the row stored on the data source is reselected. On forward entry the recorded
		// selection is cleared and selectRow stays -1, so the first row is selected. For example,
		// a stored row of 3 reselects row 3, while a stored -1 falls back to row 0.
		if (this.tableAvailPhysicalDevices.getRowCount() > 0)
		{
			if (retrieve) { // back
				selectRow = m_SANDataSource.getSelectedPDRow( !m_panelName.equals(DEFAULT_PANEL_NAME) );
			} else { // save
				m_SANDataSource.setSelectedPhysicalDevice(null, null, true, !m_panelName.equals(DEFAULT_PANEL_NAME));
			}

			selectRow = (selectRow >= 0) ? selectRow : 0;
			
            // selected device should remain selected
            this.tableAvailPhysicalDevices.setRowSelectionInterval(selectRow, selectRow);
		}
		else
		{
			// An empty device list leaves nothing to pick, so Next is disabled.
			m_controller.getWizardDialog().enableNext(false);
		}
	}

	@Override
	public String getName()
	{
		return m_panelName;
	}	
	
	@Override
	public String goBack()
	{		
		// resource type 2 is NAS
		if ( !m_SANDataSource.isExpanding() 
				&& m_SANDataSource.getPrimaryResourceType() != 2
				&& m_SANDataSource.getPrimaryResourceType() != 21) 
		{
			if( m_panelName.equals(DEFAULT_PANEL_NAME) )
			{
				return "SelSANResTypePanel";
			}
			return DEFAULT_PANEL_NAME;
		} 
		else
		{
			return "SelCreateMethodPanel";
		}
	}

	/**
	 * goNext.
	 * @return the next panel. 
	 */
	@Override
	public String goNext()
	{
	    // Row values are read through getValueExAt, using column indexes looked up by the column
	    // header strings in CommonWizardStr.
	    int selectRow = tableAvailPhysicalDevices.getSelectedRow();
	    String devID = (String)
	    tableAvailPhysicalDevices.getValueExAt(selectRow
				, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID));
	    Long firstSec = (Long)tableAvailPhysicalDevices.getValueExAt(selectRow
	    		, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_FirstSector));
	    Long lastSec = (Long)tableAvailPhysicalDevices.getValueExAt(selectRow
				, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_LastSector));
		Long numOfSectors = (Long) tableAvailPhysicalDevices.getValueExAt(selectRow
				, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_Sectors));

		// A pick counts as the same device only when both the device ID and the first sector match
		// the stored selection; for example, the same ID at a different first sector is a new
		// pick. A new pick is stored with its ID and first sector, while an unchanged one only
		// marks the selection as not new.
		boolean isDiffPD = true;
		PhysicalDevice pdSelected = m_SANDataSource.getSelectedPhysicalDevice( !m_panelName.equals(DEFAULT_PANEL_NAME) );
		if (pdSelected != null && pdSelected.getDevID().equals(devID) && pdSelected.getFirstSector().longValue() == firstSec.longValue())
		{
			isDiffPD = false;
		}
		if(isDiffPD) // not the same device
		{
	    	m_SANDataSource.setSelectedPhysicalDevice(devID, firstSec, true, !m_panelName.equals(DEFAULT_PANEL_NAME));
		}
		else
		{
	    	m_SANDataSource.setNewSelectedPhysicalDevice(false, !m_panelName.equals(DEFAULT_PANEL_NAME) );
		}

		if (m_SANDataSource.getDeviceCategory() == 5)
		{	// check size for SED
			// The SED oversize warning appears only on the default instance and only for a changed
			// device. After it is dismissed, navigation continues.
			if (m_panelName.equals(DEFAULT_PANEL_NAME) && isDiffPD)
			{
				String warnMsg = m_SANDataSource.getSEDOverSizeWarningMessage();
				if (warnMsg != null && warnMsg.length() > 0) {
					JOptionPane.showMessageDialog(m_controller.getWizardDialog()
			    			, warnMsg, m_controller.getWizardDialog().getTitle()
			    			, JOptionPane.WARNING_MESSAGE);
				}
			}

			// The default instance hands off to the SED instance when displaySEDUmap is true.
			// Otherwise, or from the SED instance itself, configureSED runs and the wizard moves
			// to the replica disk name panel. Other categories go to the size panel instead.
			if (m_SANDataSource.displaySEDUmap() && m_panelName.equals(DEFAULT_PANEL_NAME))
			{
				return SED_PANEL_NAME;
			}
    		m_SANDataSource.configureSED();
			return "InputReplicaDiskNamePanel";
		}
		else
		{
			return "GetReplicaDiskSizePanel";
		}
	}

	/**
	 * get the text displayed on back button
	 * @return string
	 */
	@Override
	public String getText4Back() 
	{
		return WizardBaseStr.btnBack_text;
	}

	/**
	 * get the text displayed on next button
	 * @return string
	 */
	@Override
	public String getText4Next() 
	{
		return WizardBaseStr.btnNext_text;
	}

	/**
	 * get the text displayed on final button
	 * @return string
	 */
	@Override
	public String getText4Final() 
	{
		return WizardBaseStr.btnCancel_text;
	}
	
}

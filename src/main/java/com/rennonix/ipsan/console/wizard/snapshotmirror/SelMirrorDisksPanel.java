/*
 * A wizard page that lists available physical devices so the user can choose where the mirror
 * goes, then records the choice in the shared SnapshotMirrorDataSource. init must run before
 * refreshData or goNext because it fetches that data source from the controller. Each time the
 * page is shown, refreshData backs up or restores the device info, reloads the table and selects a
 * row. goNext stores the chosen device and returns the name of the next page. Every data-source
 * call passes a flag that is true when the panel name differs from DEFAULT_PANEL_NAME, so two
 * instances of this page keep separate selections.
 */
package com.rennonix.ipsan.console.wizard.snapshotmirror;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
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

public class SelMirrorDisksPanel extends ActionPanel
{
	/**
	 * Any other name passed to the constructor makes the data-source flag true.
	 */
	static final String DEFAULT_PANEL_NAME = "SelMirrorDisksPanel";
	
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JLabel lblSourceDiskInfo = new JLabel();
	
	ImageIcon iconW = WizardUtil.getWizardIcon("PhysicalDevices.gif");
	PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns();
	/**
	 * Column set and sizing for the device table; rows are supplied later by refreshData.
	 */
	DataTableInfo tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsPhysicalDevices, 0);
	DataTable tableAvailPhysicalDevices = new DataTable(tableInfoPhysicalDevices);

	/**
	 * Stays null until init runs, so refreshData and goNext depend on init having been called
	 * first.
	 */
	SnapshotMirrorDataSource m_SANDataSource = null;
	PDTableCellRenderer m_PDDataCellRender = null;
	
	String m_panelName = DEFAULT_PANEL_NAME;
	
	/**
	 * this() builds the full layout first; the name only replaces the default afterwards.
	 */
	public SelMirrorDisksPanel(String panelName)
		{
			this();
			
			m_panelName = panelName;
		}
	
	public SelMirrorDisksPanel ()
		{
			this.setPanelDefault();
			
			//======== lblSubTitle ========
			lblSubTitle.setText(MirrorWizardStr.lblSubTitleSelMirror_text);		
		    // The grid stacks four rows, 0 to 3, in one column; this subtitle spans two columns
		    // and gets 8 pixels of extra height.
		    this.add(lblSubTitle, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
				       GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					   new Insets(6, 30, 0, 0), 0, 8));
			lblSubTitle.setForeground(getInstructionColor());
			lblSubTitle.setFont(getInstructionFont());
		    
		    //======== lblSourceDiskInfo ========
			lblSourceDiskInfo.setFont(getNoteFont());
			lblSourceDiskInfo.setForeground(getNoteColor());
			// This is the raw template; init replaces it with the formatted message plus the
			// source disk details.
			lblSourceDiskInfo.setText(MirrorWizardStr.lblSourceDiskInfo_text);
		    this.add(lblSourceDiskInfo, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				       GridBagConstraints.WEST, GridBagConstraints.NONE,
					   new Insets(2, 40, 0, 0), 0, 0));
			
			
			//======== tableAvailPhysicalDevices ========
			tableAvailPhysicalDevices.setBorder(bevelBorderLowered);
			// Weights of 1.0 in both directions give the scrolling table all the extra space when
			// the dialog grows.
			this.add(new JScrollPane(tableAvailPhysicalDevices), new GridBagConstraints(0, 2, 1, 1,
					1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6,
							30, 0, 30), 0, 0));
			
						
			//======== lblClickNext ========
			lblClickNext.setText(MirrorWizardStr.lblClickNext_text);
			this.add(lblClickNext, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
			    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3,
			        0), 0, 0));			
						
			lblClickNext.setForeground(getInstructionColor());				
			lblClickNext.setFont(getInstructionFont());
		}
	
	public boolean hasHeader()
		{
			return true;
		}
	
	public String getHeading()
		{
			return MirrorWizardStr.lblHeadingSelMirror_text;
		}
	
	public String getSubHeading()
		{
			return MirrorWizardStr.lblSubHeadingSelMirror_text;
		}
	
	public String getIconName()
	{
		return "SelMirrorDisks.gif";
	}
		
	public void init(WizardController wc)
		{
			super.init(wc);
			
	        // The controller's data source must be a SnapshotMirrorDataSource, or this cast throws
	        // ClassCastException.
	        this.m_SANDataSource = (SnapshotMirrorDataSource)m_controller.getDataSource();

	        // For set source disk info
	        String preMsg = Util.formatMessage(MirrorWizardStr.lblSourceDiskInfo_text,
	                m_SANDataSource.getPrimaryResourceTypeStr(), "\t");
	        // The message is formatted with the primary resource type and a tab, and the source
	        // disk info is appended after it.
	        this.lblSourceDiskInfo.setText(preMsg + m_SANDataSource.getSourceDiskInfo());	
			
			// A single renderer instance is shared by every column and is given the indexes of the
			// name and ID columns plus the SAN bridge.
			m_PDDataCellRender = new PDTableCellRenderer(
							tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
							tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
							m_SANDataSource.getSANBridge());
			for (int i=0; i <  tableAvailPhysicalDevices.getColumnCount(); i++)
				{
					tableAvailPhysicalDevices.setColumnRenderer(i, m_PDDataCellRender);
				}
		}
		
	public void refreshData(boolean isBack)
		{
			super.refreshData(isBack);
			
			// Set the sub title
	        String preMsg = Util.formatMessage(MirrorWizardStr.lblSubTitleSelMirror_text,
	                                           m_SANDataSource.getPrimaryResourceTypeStr(),
							   "\t");
	        this.lblSubTitle.setText(preMsg);
	        
	        // Moving forward onto this page backs up the current device info, and coming back
	        // restores it, so a Back returns the earlier state.
	        if (isBack)
	            m_SANDataSource.restoreDeviceInfo(!m_panelName.equals(DEFAULT_PANEL_NAME));
	        else
	            m_SANDataSource.backupDeviceInfo(!m_panelName.equals(DEFAULT_PANEL_NAME));
	        
	        // The table is rebuilt from the data source every time the page is shown, so rows
	        // reflect the latest availability.
	        Vector availableDevsVector = m_SANDataSource.getAvailPDs(!m_panelName.equals(DEFAULT_PANEL_NAME));
	        tableAvailPhysicalDevices.initDataTable(availableDevsVector);
	        
	        // Select device.		
			if (tableAvailPhysicalDevices.getRowCount() > 0)
				{
				    // Coming back restores the saved row; moving forward clears the stored
				    // selection by passing nulls, then selects the first row.
				    int selIndex = 0;
				    
				    if (isBack)
				        selIndex = m_SANDataSource.getSelectedPDRow(!m_panelName.equals(DEFAULT_PANEL_NAME));
				    else
				        m_SANDataSource.setSelectedPhysicalDevice(null, null, true, !m_panelName.equals(DEFAULT_PANEL_NAME));

				    // A negative stored row, for example -1, falls back to row 0.
				    if (selIndex < 0)
				        selIndex = 0;
				    
				    tableAvailPhysicalDevices.setRowSelectionInterval(selIndex, selIndex);
				}
			else
				{
	                // No device available: disable the "Next" button.
	    			m_controller.getWizardDialog().enableNext(false);
				}					
		}	
		
	public String getName()
		{
			return m_panelName;
		}
	
	/**
	 * The previous page is fixed and does not depend on this panel's name.
	 */
	public String goBack()
		{
			return "SelSnapshotMirrorMethodPanel";
		}		
		
	/**
	 * goNext relies on a selected row: refreshData selects one whenever rows exist and disables
	 * Next otherwise.
	 */
	public String goNext()
		{
			int selRow = tableAvailPhysicalDevices.getSelectedRow();
			String devId = (String)tableAvailPhysicalDevices.getValueExAt(selRow, tableAvailPhysicalDevices.getColumnIndex(MirrorWizardStr.PhysicalDeviceTableColumn_DeviceID));
	        Long firstsector = (Long)tableAvailPhysicalDevices.getValueExAt(selRow, tableAvailPhysicalDevices.getColumnIndex(MirrorWizardStr.PhysicalDeviceTableColumn_FirstSector));
	        Long lastsector = (Long)tableAvailPhysicalDevices.getValueExAt(selRow, tableAvailPhysicalDevices.getColumnIndex(MirrorWizardStr.PhysicalDeviceTableColumn_LastSector));
	        Long sectors = (Long)tableAvailPhysicalDevices.getValueExAt(selRow, tableAvailPhysicalDevices.getColumnIndex(MirrorWizardStr.PhysicalDeviceTableColumn_Sectors));
	        
	        // The choice counts as unchanged only when both the device ID and the first sector
	        // match the stored device. For example, the same ID with first sector 2048 instead of
	        // 0 counts as a new selection.
	        boolean isChanged = true;
	        
	        PhysicalDevice selPD = m_SANDataSource.getSelectedPhysicalDevice(!m_panelName.equals(DEFAULT_PANEL_NAME));
	        if (selPD != null)
	            if (selPD.getDevID().equals(devId) && selPD.getFirstSector().longValue() == firstsector.longValue())
	                isChanged = false;
	        
	        // A new choice is stored with its ID and first sector; an unchanged one only has its
	        // new-selection flag cleared.
	        if (isChanged)
	            m_SANDataSource.setSelectedPhysicalDevice(devId, firstsector, true, !m_panelName.equals(DEFAULT_PANEL_NAME));
	        else
	            m_SANDataSource.setNewSelectedPhysicalDevice(false, !m_panelName.equals(DEFAULT_PANEL_NAME));
		    
	        return "GetMirrorDiskSizePanel";
		}
	
	public String getText4Back() {return MirrorWizardStr.btnBack_text;}
	public String getText4Next() {return MirrorWizardStr.btnNext_text;}
	/**
	 * The final button on this page is captioned Cancel.
	 */
	public String getText4Final() {return MirrorWizardStr.btnCancel_text;}
}

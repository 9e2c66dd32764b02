/*
 * Wizard page that lists the physical devices available for a mirror and records the chosen one in
 * the shared HotZoneMirrorDataSource. init must run before refreshData, because init takes the
 * data source from the controller and installs the cell renderer. refreshData backs up or restores
 * device info depending on the direction of travel, fills the table and selects a row. goNext
 * compares that row with the stored selection and routes to GetMirrorDiskSizePanel. A panel name
 * other than the default makes each device-related data source call receive true as its last flag,
 * and false otherwise.
 */
package com.rennonix.ipsan.console.wizard.hotzonemirror;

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

public class SelMirrorDisksPanel extends ActionPanel {
	final static String DEFAULT_PANEL_NAME = "SelMirrorDisksPanel";
	
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JLabel lblSourceDiskInfo = new JLabel();
	ImageIcon iconW = WizardUtil.getWizardIcon("PhysicalDevices.gif");
	PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns();
	DataTableInfo tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsPhysicalDevices, 0);
	DataTable tableAvailPhysicalDevices = new DataTable(tableInfoPhysicalDevices);
	HotZoneMirrorDataSource m_SANDataSource = null;
	PDTableCellRenderer m_PDDataCellRender = null;
	/**
	 * Starts as the default name and is replaced only by the one-argument constructor, after the
	 * shared layout is built.
	 */
	String m_panelName = DEFAULT_PANEL_NAME;
	
	/**
	 * Builds the same layout as the no-argument constructor, then stores the caller's name, which
	 * sets the flag passed to the data source.
	 */
	public SelMirrorDisksPanel(String panelName) {
		this();
		m_panelName = panelName;
	}
	
	public SelMirrorDisksPanel() {
		this.setPanelDefault();

		lblSubTitle.setText(MirrorWizardStr.lblSubTitleSelMirror_text);
		this.add(lblSubTitle, new GridBagConstraints(0, 0, 2, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		lblSourceDiskInfo.setFont(getNoteFont());
		lblSourceDiskInfo.setForeground(getNoteColor());
		lblSourceDiskInfo.setText(MirrorWizardStr.lblSourceDiskInfo_text);
		this.add(lblSourceDiskInfo, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 0));

		tableAvailPhysicalDevices.setBorder(bevelBorderLowered);
		this.add(new JScrollPane(tableAvailPhysicalDevices), new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6, 30, 0, 30), 0, 0));

		lblClickNext.setText(MirrorWizardStr.lblClickNext_text);
		this.add(lblClickNext, new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 0));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}
	
	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return MirrorWizardStr.lblHeadingSelMirror_text;
	}
	
	public String getSubHeading() {
		return MirrorWizardStr.lblSubHeadingSelMirror_text;
	}

	public String getIconName() {
		return "SelMirrorDisks.gif";
	}
	
	public void init(WizardController newController) {
		super.init(newController);
		m_SANDataSource = (HotZoneMirrorDataSource)m_controller.getDataSource();
		
		// The message is filled with the primary resource type, plus a tab. The source disk
		// description is then appended to it.
		String info = Util.formatMessage( MirrorWizardStr.lblSourceDiskInfo_text, m_SANDataSource.getPrimaryResourceTypeStr(), "\t");
		lblSourceDiskInfo.setText(info+m_SANDataSource.getSourceDiskInfo());
		
		// set cell rendering
		m_PDDataCellRender = new PDTableCellRenderer( tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName), 
		 						tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID), 
		 						m_SANDataSource.getSANBridge());
		// The same renderer is installed on every column. It was built from the device name and
		// device ID column indexes, so it can look up those values for any cell.
		for (int i = 0; i < tableAvailPhysicalDevices.getColumnCount(); i++)
		{
			tableAvailPhysicalDevices.setColumnRenderer(i, m_PDDataCellRender);
		}
	}

	public void refreshData(boolean isScrollingBack) {
		super.refreshData(isScrollingBack);

		lblSubTitle.setText( Util.formatMessage(MirrorWizardStr.lblSubTitleSelMirror_text, m_SANDataSource.getPrimaryResourceTypeStr(), "\t"));
		// Going back restores the device info saved earlier, while arriving forward saves a fresh
		// copy first. This order must hold so that a later return can undo edits made on later
		// pages.
		if (isScrollingBack)
			m_SANDataSource.restoreDeviceInfo(!m_panelName.equals(DEFAULT_PANEL_NAME));
		else
			m_SANDataSource.backupDeviceInfo(!m_panelName.equals(DEFAULT_PANEL_NAME));
		
		Vector pdList = m_SANDataSource.getAvailPDs(!m_panelName.equals(DEFAULT_PANEL_NAME));
		
		tableAvailPhysicalDevices.initDataTable(pdList);
		
		// An empty device list leaves nothing to select, so Next is disabled instead of letting
		// goNext read a missing row.
		if (tableAvailPhysicalDevices.getRowCount()>0) {
			int selectedRow = 0;
			if (isScrollingBack) {
				selectedRow = m_SANDataSource.getSelectedPDRow(!m_panelName.equals(DEFAULT_PANEL_NAME));
			} else {
				// Arriving forward clears any earlier selection by passing null ID and sector, so
				// the first row becomes the default.
				m_SANDataSource.setSelectedPhysicalDevice(null, null, true, !m_panelName.equals(DEFAULT_PANEL_NAME));
			}
			// A stored row of -1 or any other negative value falls back to row 0. For example,
			// getSelectedPDRow returning -1 still selects the first device.
			selectedRow = selectedRow >= 0 ? selectedRow : 0;
			tableAvailPhysicalDevices.setRowSelectionInterval(selectedRow, selectedRow);
		}
		else
			m_controller.getWizardDialog().enableNext(false);
	}

	public String getName() {
		return m_panelName;
	}

	public String goBack() {
		return "SelHotZoneMirrorMethodPanel";
	}	

	public String goNext() {
		// A row is expected to be selected here, since refreshData always selects one whenever the
		// table has rows.
		int row = tableAvailPhysicalDevices.getSelectedRow();
		
		String selectedID = (String)tableAvailPhysicalDevices.getValueExAt(row, tableAvailPhysicalDevices.getColumnIndex(MirrorWizardStr.PhysicalDeviceTableColumn_DeviceID));
		Long firstSector = (Long)tableAvailPhysicalDevices.getValueExAt(row, tableAvailPhysicalDevices.getColumnIndex(MirrorWizardStr.PhysicalDeviceTableColumn_FirstSector));
		Long lastSector = (Long)tableAvailPhysicalDevices.getValueExAt(row, tableAvailPhysicalDevices.getColumnIndex(MirrorWizardStr.PhysicalDeviceTableColumn_LastSector));
		Long nSectors = (Long)tableAvailPhysicalDevices.getValueExAt(row, tableAvailPhysicalDevices.getColumnIndex(MirrorWizardStr.PhysicalDeviceTableColumn_Sectors));
		
		// The selection counts as unchanged only when a device is already stored with the same ID
		// and the same first sector. If nothing is stored yet, the selection counts as changed.
		boolean changed = true;
		PhysicalDevice curSelPd = m_SANDataSource.getSelectedPhysicalDevice(!m_panelName.equals(DEFAULT_PANEL_NAME));
		if (curSelPd != null) {
			if (curSelPd.getDevID().equals(selectedID) && curSelPd.getFirstSector().longValue() == firstSector.longValue())
				changed = false;			
		}

		// A new choice replaces the stored device. An unchanged one only clears the "new
		// selection" marker, so the stored device stays as it is.
		if (changed) {
			m_SANDataSource.setSelectedPhysicalDevice(selectedID, firstSector, true, !m_panelName.equals(DEFAULT_PANEL_NAME));
		} else {
			m_SANDataSource.setNewSelectedPhysicalDevice(false, !m_panelName.equals(DEFAULT_PANEL_NAME));
		}
		return "GetMirrorDiskSizePanel";
	}

    public String getText4Back() {
        return MirrorWizardStr.btnBack_text;
    }
    
    public String getText4Next() {
        return MirrorWizardStr.btnNext_text;
    }

    public String getText4Final() {
        return MirrorWizardStr.btnCancel_text;
    }
    
}

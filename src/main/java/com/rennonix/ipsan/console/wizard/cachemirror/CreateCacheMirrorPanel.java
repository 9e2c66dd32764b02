/*
 * Shows the cache mirror configuration for a final check and commits it. init takes the
 * CacheMirrorDataSource from the controller, sets the source disk summary and installs one
 * renderer on every table column. Each refreshData reloads the configured mirror devices into the
 * table. goNext saves the configuration through the data source and reports failures in a modal
 * error dialog, while goBack picks the previous page from the express setting and the device
 * category.
 */
package com.rennonix.ipsan.console.wizard.cachemirror;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class CreateCacheMirrorPanel extends ActionPanel
{
	JLabel lblSubTitle = new JLabel();
	JLabel lblSourceDiskInfo = new JLabel();
	JLabel lblClickNext = new JLabel();
    
    PhysicalDeviceColumns columnsPhysicalDevices = 	new PhysicalDeviceColumns();
    DataTableInfo tableInfoPhysicalDevices = new DataTableInfo( 
    		new Dimension(512, 118), 
    		4, 
			0, 
			columnsPhysicalDevices, 
			0);

    DataTable tablePhysicalDevices = new DataTable(tableInfoPhysicalDevices);

	CacheMirrorDataSource m_SANDataSource = null;
	PDTableCellRenderer m_PDDataCellRender = null; 

	public CreateCacheMirrorPanel()
	{
		setPanelDefault();
        lblSubTitle.setText(MirrorWizardStr.lblSubTitleCreateCacheMirror_text);
        add(lblSubTitle, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		lblSourceDiskInfo.setFont(getNoteFont());
		lblSourceDiskInfo.setForeground(getNoteColor());
		lblSourceDiskInfo.setText(MirrorWizardStr.lblSourceDiskInfo_text);
		add(lblSourceDiskInfo, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
													,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 40, 0, 0), 0, 0));
		
        tablePhysicalDevices.setBorder(bevelBorderLowered);
 		// Spans both grid columns and takes all spare space in both directions, so the device list
 		// grows with the dialog.
 		add(new JScrollPane(tablePhysicalDevices), new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6, 30, 0, 30), 0, 0));
        tablePhysicalDevices.setShowVerticalLines(false);
 		tablePhysicalDevices.setShowHorizontalLines(false);
 		tablePhysicalDevices.setGridColor(tablePhysicalDevices.getBackground());
 		
		lblClickNext.setText(MirrorWizardStr.lblClickNextCreateCacheMirror_text);
		add(lblClickNext, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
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
		return MirrorWizardStr.lblHeadingCreateCacheMirror_text;
	}
	
	public String getSubHeading()
	{
		return MirrorWizardStr.lblSubHeadingCreateCacheMirror_text;
	}
	
	public String getIconName()
	{
		return "CreateSANMirror.gif";
	}
	
	/**
	 * Unlike the configure page, init loads no rows; the table is filled only by refreshData.
	 */
	public void init(WizardController controller)
	{
		super.init(controller);

		m_SANDataSource = (CacheMirrorDataSource)m_controller.getDataSource();

		String msg = Util.formatMessage(MirrorWizardStr.lblSourceDiskInfo_text,
										m_SANDataSource.getPrimaryResourceTypeStr(),
										"\t");
		lblSourceDiskInfo.setText(msg + m_SANDataSource.getSourceDiskInfo());

		// Built the same way as on the configure page: the device name and ID column indexes plus
		// the SAN bridge, with one instance shared by all columns.
		m_PDDataCellRender = new PDTableCellRenderer(
				tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
				tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
				m_SANDataSource.getSANBridge());

		for(int i=0; i<tablePhysicalDevices.getColumnCount(); i++)
			tablePhysicalDevices.setColumnRenderer(i , m_PDDataCellRender);

	}
	
	public void refreshData(boolean isComeBack)
	{
		super.refreshData(isComeBack);

		// Reloaded on every refresh, including return visits, so the table always matches the data
		// source's current configuration.
		Vector configuredCacheMirror = m_SANDataSource.getConfiguredCacheMirror();
		tablePhysicalDevices.initDataTable(configuredCacheMirror);
	}
	
	public String getName()
	{
		return "CreateCacheMirrorPanel";
	}

	public String goBack()
	{
		// For example, a non-express setup on a virtual device goes back to
		// ConfigureMirrorDiskPanel, a non-express setup on any other category goes to
		// SelMirrorDisksPanel, and an express setup goes to SelCacheMirrorMethodPanel.
		if(!m_SANDataSource.isExpressConfig())
			return SANResourceUtil.isVirtualDevice(m_SANDataSource.getDeviceCategory())? "ConfigureMirrorDiskPanel" : "SelMirrorDisksPanel";
		else
			return "SelCacheMirrorMethodPanel";
	}

	public String goNext()
	{
		// The wizard dialog is passed to the save and also parents the error dialogs below; a
		// result of 0 shows no dialog.
		int nRet = m_SANDataSource.saveConfiguredCacheMirror(m_controller.getWizardDialog());
		// 1000: the transaction could not be started; any other non-zero value is a failure
		if(nRet == 1000)
		{
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
							CommonStr.BeginTransactionFailed_text,
							m_controller.getWizardDialog().getTitle(),
							JOptionPane.ERROR_MESSAGE);
		}
		else if(nRet != 0)
		{
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
							Util.formatMessage(MirrorWizardStr.CreateMirror_Error_text,
												m_SANDataSource.getPrimaryResourceTypeStr(),
												"\t"),
							m_controller.getWizardDialog().getTitle(),
							JOptionPane.ERROR_MESSAGE);
		}
		// The same empty name is returned whether the save succeeded or failed; any modal dialog
		// above has already been dismissed by this point.
		return "";
	}
	
	public String getText4Back(){return MirrorWizardStr.btnBack_text;}
	/**
	 * The Next button carries the finish label because goNext performs the save.
	 */
	public String getText4Next(){return MirrorWizardStr.btnFinish_text;}
	public String getText4Final(){return MirrorWizardStr.btnCancel_text;}
	
}

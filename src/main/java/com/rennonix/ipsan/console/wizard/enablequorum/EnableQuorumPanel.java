/*
 * Last page of the quorum-enable wizard: it lists the configured segments and saves them when the
 * user presses Finish. init caches the controller's data source and sets one renderer on every
 * table column. refreshData points that renderer at the data source's current SAN bridge and
 * reloads the table on every entry, forward or back. goBack chooses the previous page from the
 * data source's settings. goNext disables the dialog's buttons, saves, and shows an error dialog
 * if the save fails.
 */
package com.rennonix.ipsan.console.wizard.enablequorum;

import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class EnableQuorumPanel extends ActionPanel
{
    JLabel lblSubTitle = new JLabel();
    JLabel lblClickNext = new JLabel();
    PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns();
    DataTableInfo tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512,118),4,0,columnsPhysicalDevices,0);
    DataTable tablePhysicalDevices = new DataTable(tableInfoPhysicalDevices);

    EnableQuorumDataSource m_dataSource = null;
    PDTableCellRenderer	m_PDDataCellRender = null;

    public EnableQuorumPanel()
    {
	super();
	setPanelDefault();

	lblSubTitle.setText(CommonWizardStr.lblSubTitleEnableQuorum_text);
	add(lblSubTitle,new GridBagConstraints(0,0,2,1,1.0,0.0
		,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(8,30,0,0), 0, 8));
	lblSubTitle.setForeground(getInstructionColor());
	lblSubTitle.setFont(getInstructionFont());

	tablePhysicalDevices.setBorder(bevelBorderLowered);

	JScrollPane spaneAvailPhysicalDevices = new JScrollPane(tablePhysicalDevices);
	add(spaneAvailPhysicalDevices
		,new GridBagConstraints(0,2,2,1,1.0,1.0
			,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(8,30,0,30),0,0));
	tablePhysicalDevices.setShowVerticalLines(false);
	tablePhysicalDevices.setShowHorizontalLines(false);
	tablePhysicalDevices.setGridColor(tablePhysicalDevices.getBackground());

	lblClickNext.setText(CommonWizardStr.lblClickNextEnableQuorum_text);
	add(lblClickNext,new GridBagConstraints(0,4,2,1,0.0,0.0
		,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(8,30,3,0), 0, 8));
	lblClickNext.setForeground(getInstructionColor());
	lblClickNext.setFont(getInstructionFont());

    }

    @Override
    public boolean hasHeader()
    {
	return true;
    }
    @Override
    public String getHeading()
    {
	return CommonWizardStr.lblHeadingEnableQuorum_text;
    }
    @Override
    public String getSubHeading()
    {
	return CommonWizardStr.lblSubHeadingEnableQuorum_text;
    }	
    @Override
    public String getIconName()
    {
	return "CreateSANDevice.gif";
    }

    @Override
    public void init(WizardController theController)
    {
	super.init(theController);
	m_dataSource = (EnableQuorumDataSource)m_controller.getDataSource();
	m_PDDataCellRender = new PDTableCellRenderer(tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
						     tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
						     m_dataSource.getSANBridge());
	// The same renderer instance draws every column.
	for (int i=0;i<tablePhysicalDevices.getColumnCount();i++)
	    tablePhysicalDevices.setColumnRenderer(i,m_PDDataCellRender);
    }
    @Override
    public void refreshData(boolean bBackward)
    {
	super.refreshData(bBackward);
	// The renderer is given the bridge on each entry, so cells use the bridge the data source
	// holds now rather than only the one captured in init.
	m_PDDataCellRender.setSANBridge(m_dataSource.getSANBridge());
	// Reloaded on both forward and backward entry, unlike the configure page, which reloads only
	// when moving forward.
	Vector tableRows = m_dataSource.getConfiguredSANDevice();
	tablePhysicalDevices.initDataTable(tableRows);
    }


    @Override
    public String getName()
    {
	return "EnableQuorumPanel";
    }	
    @Override
    public String goBack()
    {
	// Express configuration is tested first, so it leads back to SelCreateMethodPanel even when
	// only a single segment is supported.
	if (m_dataSource.isExpressConfig())
	{
	    return "SelCreateMethodPanel";
	}
	else if (m_dataSource.supportSingleSegmentOnly())
	{
	    return "SelPhysicalSegmentPanel";
	}
	else
	{
	    return "ConfigureQuorumDiskPanel";
	}
    }
    @Override
    public String goNext()
    {
	int ret = 0;
        // Next, Back and Cancel are disabled before the save starts, and repaint asks the dialog
        // to redraw with them disabled.
        m_controller.getWizardDialog().enableNext(false);
        m_controller.getWizardDialog().enableBack(false);
        m_controller.getWizardDialog().enableCancel(false);
	m_controller.getWizardDialog().repaint();
	// A nonzero return means the save failed; the error dialog appears only if the data source has
	// a non-empty message.
	ret = m_dataSource.saveConfiguredSANDevice(m_controller.getWizardDialog());
	if (ret != 0)
	{
	    String errMsg = m_dataSource.getLastErrorMessage();
	    if ((errMsg != null)&&(errMsg.length() > 0))
		JOptionPane.showMessageDialog(m_controller.getWizardDialog(), errMsg, m_controller.getWizardDialog().getTitle(),JOptionPane.ERROR_MESSAGE);
	    
	}
	// The empty string is returned whether the save succeeded or failed.
	return "";
    }

    @Override
    public String getText4Back()
    {
	return WizardBaseStr.btnBack_text;
    }
    @Override
    public String getText4Next()
    {
	return WizardBaseStr.btnFinish_text;
    }
    @Override
    public String getText4Final()
    {
	return WizardBaseStr.btnCancel_text;
    }
}

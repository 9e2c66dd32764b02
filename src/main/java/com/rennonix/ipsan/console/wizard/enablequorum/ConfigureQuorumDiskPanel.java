/*
 * Wizard page that lists the disk segments chosen so far for the quorum disk and decides whether
 * the user may add more or go on. The constructor lays out a subtitle, a scrollable device table,
 * a hidden message area and a prompt in one grid column. init must run before refreshData, because
 * it caches the controller's data source that refreshData reads. refreshData then reloads the
 * table, sets the Add More and Next buttons from the data source's size and section limits, and
 * shows any limit message. The navigation methods return the names of the previous, next and Add
 * More pages.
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
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ConfigureQuorumDiskPanel extends ActionPanel
{
    JLabel lblSubTitle = new JLabel();
    JLabel lblClickNext = new JLabel();
    JTextArea txtAreaDesc = new JTextArea();

    PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns();
    DataTableInfo tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512,118),4,0,columnsPhysicalDevices,0);
    DataTable tablePhysicalDevices = new DataTable(tableInfoPhysicalDevices);

    /**
     * Set in init from the controller's data source and null until then, so refreshData called
     * before init would throw NullPointerException.
     */
    EnableQuorumDataSource m_dataSource = null;
    PDTableCellRenderer	m_PDDataCellRender = null;

    public ConfigureQuorumDiskPanel()
    {
	super();
	setPanelDefault();

	lblSubTitle.setText(CommonWizardStr.lblSubTitleCfgQuorum_text);
	add(lblSubTitle,new GridBagConstraints(0,0,1,1,1.0,0.0
		,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(8,30,0,0), 0, 8));
	lblSubTitle.setForeground(getInstructionColor());
	lblSubTitle.setFont(getInstructionFont());

	tablePhysicalDevices.setBorder(bevelBorderLowered);

	JScrollPane spaneAvailPhysicalDevices = new JScrollPane(tablePhysicalDevices);
	add(spaneAvailPhysicalDevices
		,new GridBagConstraints(0,1,1,1,1.0,1.0
			,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(8,30,0,30),0,0));
	tablePhysicalDevices.setShowVerticalLines(false);
	tablePhysicalDevices.setShowHorizontalLines(false);
	// With the grid color equal to the background, any grid lines drawn would not be visible.
	tablePhysicalDevices.setGridColor(tablePhysicalDevices.getBackground());

	WizardUtil.setTextAreaProperties(txtAreaDesc,
		"",
		getInstructionFont(),
		getInstructionColor());
	add(txtAreaDesc, new GridBagConstraints(0,2,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2,30,0,10),0,0));
	// Stays hidden until refreshData has a limit or shortfall message to show.
	txtAreaDesc.setVisible(false);

	lblClickNext.setText(CommonWizardStr.lblClickNextCfgQuorum_text);
	add(lblClickNext,new GridBagConstraints(0,3,1,1,0.0,0.0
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
	return CommonWizardStr.lblHeadingCfgQuorum_text;
    }
    @Override
    public String getSubHeading()
    {
	return CommonWizardStr.lblSubHeadingCfgQuorum_text;
    }	
    @Override
    public String getIconName()
    {
	return "ConfigureVirtualDisk.gif";
    }

    @Override
    public void init(WizardController theController)
    {
	super.init(theController);
	m_dataSource = (EnableQuorumDataSource)m_controller.getDataSource();
	// One renderer is built from the indexes of the device name and ID columns and the SAN bridge,
	// and the same instance is set on every column.
	m_PDDataCellRender = new PDTableCellRenderer(tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
						     tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
						     m_dataSource.getSANBridge());
	for (int i=0;i<tablePhysicalDevices.getColumnCount();i++)
	{
	    tablePhysicalDevices.setColumnRenderer(i,m_PDDataCellRender);
	}
	// These are the available devices; a forward refreshData replaces them with the configured
	// segments.
	Vector tableRows = m_dataSource.getAvailPDs();
	tablePhysicalDevices.initDataTable(tableRows);
    }

    @Override
    public void refreshData(boolean bBackward)
    {
	super.refreshData(bBackward);
	// Only a forward arrival reloads the table; coming back from a later page keeps the rows
	// already shown.
	if (bBackward == false)
	{
	    Vector tableRows = m_dataSource.getConfiguredSANDevice();
	    tablePhysicalDevices.initDataTable(tableRows);
	}
	m_controller.getWizardDialog().showAddMore(true);
	
	// Add More is allowed only while at least one device is available and the maximum size is not
	// reached, e.g. a count of 0 disables it whatever the size.
	boolean bEnable = (m_dataSource.getAvailPDsCount() > 0)&&(m_dataSource.isMaxAllowedSizeReached() == false);
	m_controller.getWizardDialog().enableAddMore(bEnable);
	// The section limit is checked only when Add More would be enabled; this branch comes first,
	// so it hides the minimum size message even when that minimum is not met.
	if (bEnable && m_dataSource.isMaxPdevSectionsReached())
	{	//Reach limit, can't add more
	    m_controller.getWizardDialog().enableAddMore(false);
	    txtAreaDesc.setVisible(true);
	    txtAreaDesc.setText(m_dataSource.getMaxPdevSectionsReachedMessage());
	}
	else if (!m_dataSource.isMinAllowedSizeReached())
	{
	    // The cast relies on getInstance returning a DecimalFormat; it formats numbers for the
	    // default locale.
	    DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
	    txtAreaDesc.setVisible(true);
	    // The message gets the quorum disk size converted to MB and a tab as its two arguments.
	    txtAreaDesc.setText(Util.formatMessage(CommonWizardStr.RequiredQuorumDiskSizeNotReached_text,
		    				   df.format(WizardUtil.toMB(m_dataSource.getQuorumDiskSize())),"\t"));
	}
	else
	{
	    txtAreaDesc.setVisible(false);
	}
	// Next depends only on the minimum size, so it can be on while Add More is off.
	m_controller.getWizardDialog().enableNext(m_dataSource.isMinAllowedSizeReached());
    }


    @Override
    public String getName()
    {
	return "ConfigureQuorumDiskPanel";
    }	
    @Override
    public String goBack()
    {
	return "GetSegmentSizePanel";
    }
    @Override
    public String goNext()
    {
	return "EnableQuorumPanel";
    }
    @Override
    public String addMore()
    {
	return "SelPhysicalSegmentPanel";
    }
    @Override
    public String getText4Back()
    {
	return WizardBaseStr.btnBack_text;
    }
    @Override
    public String getText4Next()
    {
	return WizardBaseStr.btnNext_text;
    }
    @Override
    public String getText4Final()
    {
	return WizardBaseStr.btnCancel_text;
    }
}

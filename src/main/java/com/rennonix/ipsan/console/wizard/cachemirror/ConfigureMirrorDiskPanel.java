/*
 * Drives the wizard page where mirror disk space is built up from physical devices. init takes the
 * CacheMirrorDataSource from the controller, shows the source disk summary and fills the table
 * with the available devices. refreshData relies on the data source that init sets; it loads the
 * configured mirror devices and decides which dialog buttons are enabled. Add More stays on offer
 * until the data source reports that the mirror size is matched, and only then is Next to
 * CreateCacheMirrorPanel enabled.
 */
package com.rennonix.ipsan.console.wizard.cachemirror;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ConfigureMirrorDiskPanel extends ActionPanel
{
    JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	
    JLabel lblSourceDiskInfo = new JLabel();
    
    PhysicalDeviceColumns columnsPhysicalDevices = 	new PhysicalDeviceColumns();
    DataTableInfo tableInfoPhysicalDevices = new DataTableInfo( 
															new Dimension(512, 118), 
															4, 
															0, 
															columnsPhysicalDevices, 
															0);

    DataTable tablePhysicalDevices = new DataTable(tableInfoPhysicalDevices);
	JTextArea txtAreaDesc = new JTextArea();  
	
	CacheMirrorDataSource m_SANDataSource = null;
	PDTableCellRenderer m_PDDataCellRender = null; 
	
	public ConfigureMirrorDiskPanel()
	{
		setPanelDefault();
		lblSubTitle.setText(MirrorWizardStr.lblSubTitleCfgMirror_text);
		add(lblSubTitle, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		lblSourceDiskInfo.setFont(getNoteFont());
		lblSourceDiskInfo.setForeground(getNoteColor());
		lblSourceDiskInfo.setText(MirrorWizardStr.lblSourceDiskInfo_text);
		add(lblSourceDiskInfo, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
													,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 40, 0, 0), 0, 0));
		
		tablePhysicalDevices.setBorder(bevelBorderLowered);
		add(new JScrollPane(tablePhysicalDevices), new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 30, 0, 30), 0, 0));
		tablePhysicalDevices.setShowVerticalLines(false);
		tablePhysicalDevices.setShowHorizontalLines(false);
		// With both kinds of grid line turned off, painting the grid in the background colour
		// keeps any remaining grid drawing invisible.
		tablePhysicalDevices.setGridColor(tablePhysicalDevices.getBackground());

		WizardUtil.setTextAreaProperties(txtAreaDesc, "",
					getInstructionFont(), getInstructionColor());
			add(txtAreaDesc, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
											,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2, 30, 0, 10), 0, 0));
				   		// Hidden by default; refreshData shows it only when the device-section
				   		// limit is reached before the mirror size is matched.
				   		txtAreaDesc.setVisible(false);

		lblClickNext.setText(MirrorWizardStr.lblClickNextCfgMirror_text);
		add(lblClickNext, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
													,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 0));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}

	public boolean hasHeader()
	{
		return true;
	}
	
	public String getHeading()
	{
		return MirrorWizardStr.lblHeadingCfgMirror_text;
	}
	
	public String getSubHeading()
	{
		return MirrorWizardStr.lblSubHeadingCfgMirrorMore_text;
	}
	
	public String getIconName()
	{
		return "ConfigureMirrorDisk.gif";
	}

	public void init(WizardController controller)
	{
		super.init(controller);

		// The controller's data source must be a CacheMirrorDataSource, or this cast throws
		// ClassCastException.
		m_SANDataSource = (CacheMirrorDataSource)m_controller.getDataSource();

		String msg = Util.formatMessage(MirrorWizardStr.lblSourceDiskInfo_text,
										m_SANDataSource.getPrimaryResourceTypeStr(),
										"\t");
		lblSourceDiskInfo.setText(msg + m_SANDataSource.getSourceDiskInfo());

		// The renderer gets the table's indexes for the device name and device ID columns plus the
		// SAN bridge, and the loop below sets this one instance on every column.
		m_PDDataCellRender = new PDTableCellRenderer(
				tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
				tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
				m_SANDataSource.getSANBridge());

		for(int i=0; i<tablePhysicalDevices.getColumnCount(); i++)
			tablePhysicalDevices.setColumnRenderer(i , m_PDDataCellRender);

		java.util.Vector availPDs = m_SANDataSource.getAvailPDs();
		// These are only the initial rows: a forward refreshData replaces them with the configured
		// cache mirror.
		tablePhysicalDevices.initDataTable(availPDs);
	}
	
	public void refreshData(boolean isComeBack)
	{
		super.refreshData(isComeBack);

		// On a return visit the rows from the last fill are kept.
		if(!isComeBack)
		{
			Vector configuredCacheMirror = m_SANDataSource.getConfiguredCacheMirror();
			tablePhysicalDevices.initDataTable(configuredCacheMirror);
		}

		m_controller.getWizardDialog().showAddMore(true);
		// Next and Add More never both end up enabled: Next needs the mirror size matched, and Add
		// More needs it unmatched with the section limit not reached. For example, unmatched with
		// the limit reached disables both, shows the limit message and swaps the instruction;
		// unmatched below the limit enables only Add More.
		boolean allPdevsReserved = m_SANDataSource.isMirrorSizeMatched();
		m_controller.getWizardDialog().enableAddMore(!allPdevsReserved && !m_SANDataSource.isMaxPdevSectionsReached());

		m_controller.getWizardDialog().enableNext(allPdevsReserved);


		// Hidden again on every refresh so that a limit message from an earlier visit does not
		// linger after the state changes.
		txtAreaDesc.setVisible(false);

		if (allPdevsReserved)
			lblClickNext.setText(MirrorWizardStr.lblClickNext_text);
		else
		{
			if(m_SANDataSource.isMaxPdevSectionsReached())
			{
				txtAreaDesc.setVisible(true);
				txtAreaDesc.setText(m_SANDataSource.getMaxPdevSectionsReachedMessage());
				lblClickNext.setText(CommonWizardStr.PDevSectionsLimitInstructionForCustomMode_text);
			}
			else
				lblClickNext.setText(MirrorWizardStr.lblClickNextCfgMirror_text);
		}
	}

	public String getName()
	{
		return "ConfigureMirrorDiskPanel";
	}

	public String goBack()
	{
		return "GetMirrorDiskSizePanel";
	}

	public String goNext()
	{
		return "CreateCacheMirrorPanel";
	}

	public String addMore()
	{
		return "SelMirrorDisksPanel";
	}
	
	public String getText4Back(){return MirrorWizardStr.btnBack_text;}
	public String getText4Next(){return MirrorWizardStr.btnNext_text;}
	public String getText4Final(){return MirrorWizardStr.btnCancel_text;}
}

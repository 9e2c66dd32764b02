/*
 * A wizard step that shows the physical devices assigned so far to a snapcopy target and how much
 * size is still needed. init reads the controller's SnapcopyDataSource, builds the source-disk
 * label, puts one shared cell renderer on every column and loads the available devices. Each
 * refreshData call reloads the configured target disks unless it is the initial call. It then
 * enables Add More or Next depending on whether the target size is matched and whether the
 * physical-device section limit is reached. The navigation methods return the panel names to go
 * to.
 */
package com.rennonix.ipsan.console.wizard.snapcopy;

import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ConfigureTargetDiskPanel extends ActionPanel
{
	JLabel					lblSubTitle						= new JLabel();
	JLabel					lblClickNext					= new JLabel();
	JLabel					lblSourceDiskInfo				= new JLabel();
	JLabel					lblRemainingSize				= new JLabel();
	PhysicalDeviceColumns	columnsPhysicalDevices			= new PhysicalDeviceColumns();
	/**
	 * Preferred table size is 512 wide by 118 high; CreateSnapcopySetupPanel builds its table with
	 * the same arguments.
	 */
	DataTableInfo			tableInfoPhysicalDevices		= new DataTableInfo(
																	new Dimension(
																			512,
																			118),
																	4,
																	0,
																	columnsPhysicalDevices,
																	0);
	DataTable				tablePhysicalDevices			= new DataTable(
																	tableInfoPhysicalDevices);
	/**
	 * Stays null until init runs; init and refreshData both dereference it, so init must come
	 * before any refresh.
	 */
	SnapcopyDataSource		m_SANDataSource					= null;

	/**
	 * Created in init; refreshData(false) calls setSANBridge on it, so a non-initial refresh
	 * before init throws NullPointerException.
	 */
	PDTableCellRenderer		m_PDDataCellRender				= null;
	
	/**
	 * Hidden by default and by every refreshData; it is shown only when the size is still short
	 * and the section limit is reached.
	 */
	JTextArea txtAreaDesc		= new JTextArea();

	public ConfigureTargetDiskPanel()
	{
		setPanelDefault();
		
		lblSubTitle.setText(SnapcopyWizardStr.lblSubTitleCfgTarget_text);
		// Components are stacked in one column, rows 0 to 5, and only the table row has vertical
		// weight, so it takes any extra height.
		add(lblSubTitle, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(6, 30, 0, 0), 0, 0));

		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		lblSourceDiskInfo.setFont(getNoteFont());
		lblSourceDiskInfo.setForeground(getNoteColor());
		// Placeholder only: init replaces this text with a type-specific prefix plus the source
		// disk info.
		lblSourceDiskInfo
				.setText(SnapcopyWizardStr.lblSourceDiskInfo_text);
		add(lblSourceDiskInfo, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(6, 40, 0, 0), 0, 0));

		tablePhysicalDevices.setBorder(bevelBorderLowered);
		add(new JScrollPane(tablePhysicalDevices), new GridBagConstraints(0,
				2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(8, 30, 0, 30), 0, 0));
		tablePhysicalDevices.setShowVerticalLines(false);
		tablePhysicalDevices.setShowHorizontalLines(false);
		// With grid lines off, setting the grid colour to the background hides any grid that is
		// still drawn.
		tablePhysicalDevices.setGridColor(tablePhysicalDevices
				.getBackground());

		// refreshData replaces this with the remaining size in MB, or clears it once the size is
		// matched.
		lblRemainingSize
				.setText(SnapcopyWizardStr.lblRemainingSize_text);
		add(lblRemainingSize, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						4, 30, 0, 0), 0, 0));
		lblRemainingSize.setForeground(getInfoColor());
		lblRemainingSize.setFont(getInfoFont());
		lblRemainingSize.setOpaque(false);
		
		WizardUtil.setTextAreaProperties(txtAreaDesc, "", getInstructionFont(), getInstructionColor());
		add(txtAreaDesc, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 30, 0, 10), 0, 0));
		txtAreaDesc.setVisible(false);

		lblClickNext.setText(SnapcopyWizardStr.lblClickNextCfgTarget_text);
		add(lblClickNext, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 3, 0), 0, 0));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return SnapcopyWizardStr.lblHeadingCfgTarget_text;
	}

	public String getSubHeading()
	{
		return SnapcopyWizardStr.lblSubHeadingCfgTargetMore_text;
	}

	public String getIconName()
	{
		return "ConfigureTargetDisk.gif";
	}

	public void init(WizardController controller)
	{
		// Must run first, because the next line reads the inherited m_controller.
		super.init(controller);

		m_SANDataSource = (SnapcopyDataSource) m_controller.getDataSource();
		
		// resource type 1 is a disk; anything else is described as NAS
		String sourceDiskText = m_SANDataSource.getPrimaryResourceType() == 1 ? 
				SnapcopyWizardStr.lblSourceDiskInfo_text : SnapcopyWizardStr.lblSourceDiskInfo4NAS_text;
		lblSourceDiskInfo.setText(sourceDiskText + m_SANDataSource.getSourceDiskInfo());
		
		// The renderer is told which columns hold the device name and ID, and the same instance is
		// then set on every column.
		m_PDDataCellRender = new PDTableCellRenderer(tablePhysicalDevices
				.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
				tablePhysicalDevices
						.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
				m_SANDataSource.getSANBridge());
		for (int i = 0; i < tablePhysicalDevices.getColumnCount(); i++)
			tablePhysicalDevices.setColumnRenderer(i, m_PDDataCellRender);

		// This list from getAvailPDs stays on screen after an initial refresh; later refreshes
		// swap in the configured target disks.
		Vector devices = m_SANDataSource.getAvailPDs();
		tablePhysicalDevices.initDataTable(devices);
	}

	public void refreshData(boolean initial)
	{
		super.refreshData(initial);
		if (!initial)
		{
			// The bridge is re-read on each refresh so the renderer uses whatever bridge the data
			// source returns now.
			m_PDDataCellRender.setSANBridge(m_SANDataSource.getSANBridge());
			Vector devices = m_SANDataSource.getConfiguredTargetDisk();
			tablePhysicalDevices.initDataTable(devices);
		}
		
		m_controller.getWizardDialog().showAddMore(true);
		
		// Add More is enabled only when the size is short and the limit is not reached, and Next
		// only when the size is matched. For example, not matched with the limit reached leaves
		// both disabled and shows the description.
		boolean enough = m_SANDataSource.isTargetSizeMatched();
		m_controller.getWizardDialog().enableAddMore(!enough && !m_SANDataSource.isMaxPdevSectionsReached());
		
		m_controller.getWizardDialog().enableNext(enough);

		txtAreaDesc.setVisible(false);
		if(enough){
			lblClickNext.setText(SnapcopyWizardStr.lblClickNext_text);
			lblRemainingSize.setText("");
		}else{
			// Example: if toMB yields 2048, the label reads the remaining-size text followed by
			// "2048" and the MB text.
			long requiredMB = WizardUtil.toMB(m_SANDataSource.getRemainingSize());
			lblRemainingSize.setText(SnapcopyWizardStr.lblRemainingSize_text + requiredMB + " " + SnapcopyWizardStr.lblMB_text);
			
			// At the limit, Add More is already disabled above, so the instruction changes to the
			// text for the limit case.
			if (m_SANDataSource.isMaxPdevSectionsReached()){
				txtAreaDesc.setVisible(true);
				txtAreaDesc.setText(SANResourceUtil.getMAXPdevSectionReachedMessage(m_SANDataSource.getSANBridge()));
				lblClickNext.setText(CommonWizardStr.PDevSectionsLimitInstructionForCustomMode_text);
			}else{
				lblClickNext.setText(SnapcopyWizardStr.lblClickNextCfgTarget_text);
			}
		}
	}

	public String getName()
	{
		return "ConfigureTargetDiskPanel";
	}

	public String goBack()
	{
		return "GetTargetDiskSizePanel";
	}

	public String goNext()
	{
		return "InputTargetDiskNamePanel";
	}

	/**
	 * Destination of the Add More button, which is enabled only under the condition computed in
	 * refreshData.
	 */
	public String addMore()
	{
		return "SelPhysicalDiskPanel";
	}

	public String getText4Back()
	{
		return SnapcopyWizardStr.btnBack_text;
	}

	public String getText4Next()
	{
		return SnapcopyWizardStr.btnNext_text;
	}

	/**
	 * The final button of this step is labelled Cancel.
	 */
	public String getText4Final()
	{
		return SnapcopyWizardStr.btnCancel_text;
	}
}

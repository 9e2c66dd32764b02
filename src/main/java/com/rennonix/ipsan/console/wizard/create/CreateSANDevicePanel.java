/*
 * A wizard step that shows the SAN device name and a table of configured physical devices, then
 * saves that configuration when the user moves on. init takes the data source from the controller,
 * caches the expanding flag, sets the resource-type-specific tag text and installs one renderer on
 * every table column. refreshData then rewrites the labels and reloads the table each time the
 * step is shown, and goNext disables the dialog buttons, saves and reports any error. init must
 * run before the heading, refresh and navigation methods, because they all dereference the data
 * source it assigns.
 */
package com.rennonix.ipsan.console.wizard.create;

import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class CreateSANDevicePanel extends ActionPanel
{
	JLabel lblSubTitle = new JLabel();
	JLabel lblSANDeviceNameTag = new JLabel();
	JLabel lblSANDeviceName = new JLabel();
	JLabel lblClickNext = new JLabel();
	PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns();
	DataTableInfo tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512, 118), 4, 0, columnsPhysicalDevices, 0);
	DataTable tablePhysicalDevices = new DataTable(tableInfoPhysicalDevices);
	/**
	 * Stays null until init casts the controller's data source, so any method reading it before
	 * init throws a NullPointerException.
	 */
	SANConfigDataSource m_SANDataSource = null;
	/**
	 * Copied from the data source in init; it selects the expand variants of the texts and the
	 * back target.
	 */
	boolean m_bExpanding = false;

	/**
	 * A single renderer instance is shared by all table columns; refreshData pushes the current
	 * SAN bridge into it.
	 */
	PDTableCellRenderer m_PDDataCellRender = null;

	public CreateSANDevicePanel()
	{
		super.setPanelDefault();

		lblSubTitle.setText(CommonWizardStr.lblSubTitleCreateVirtualSAN_text);
		// Grid rows: 0 is the subtitle across both columns, 1 holds the tag and name side by side,
		// 2 is the table, which takes all spare space through weights of 1.0, and 4 is the
		// click-next hint.
		this.add(lblSubTitle, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		lblSANDeviceNameTag.setText(CommonWizardStr.lblSANDeviceNameTagSANName_text);
		this.add(lblSANDeviceNameTag, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 30, 0, 0), 0, 8));
		lblSANDeviceNameTag.setForeground(getTagColor());
		lblSANDeviceNameTag.setFont(getTagFont());

		lblSANDeviceName.setText("");
		this.add(lblSANDeviceName, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 5, 0, 0), 0, 8));
		lblSANDeviceName.setForeground(getInfoColor());
		lblSANDeviceName.setFont(getInfoFont());

		tablePhysicalDevices.setBorder(this.bevelBorderLowered);
		this.add(new JScrollPane(tablePhysicalDevices), new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 30, 0, 30), 0, 0));
		tablePhysicalDevices.setShowVerticalLines(false);
		tablePhysicalDevices.setShowHorizontalLines(false);
		// Using the background as grid colour keeps any remaining grid lines invisible.
		tablePhysicalDevices.setGridColor(tablePhysicalDevices.getBackground());

		lblClickNext.setText(CommonWizardStr.lblClickNextCreateSAN_text);
		this.add(lblClickNext, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}

	public boolean hasHeader()
	{
		return true;
	}

	// Resource type 2 selects the NAS variants of the texts
	public String getHeading()
	{
		if (m_bExpanding)
			return (m_SANDataSource.getResourceType() == 2) ? CommonWizardStr.lblHeadingCreateSANExpand4NAS_text : CommonWizardStr.lblHeadingCreateSANExpand_text;
		else
			return (m_SANDataSource.getResourceType() == 2) ? CommonWizardStr.lblHeadingCreateSAN4NAS_text : CommonWizardStr.lblHeadingCreateSAN_text;
	}

	public String getSubHeading()
	{
		if (m_bExpanding)
			return (m_SANDataSource.getResourceType() == 2) ? CommonWizardStr.lblSubHeadingCreateSANExpand4NAS_text : CommonWizardStr.lblSubHeadingCreateSANExpand_text;
		else
			return (m_SANDataSource.getResourceType() == 2) ? CommonWizardStr.lblSubHeadingCreateSAN4NAS_text : CommonWizardStr.lblSubHeadingCreateSAN_text;
	}

	public String getIconName()
	{
		return "CreateSANDevice.gif";
	}

	public void init(WizardController contr)
	{
		super.init(contr);
		m_SANDataSource = (SANConfigDataSource)m_controller.getDataSource();
		// The tag text is set here rather than in the constructor because the resource type is
		// only known once the data source exists.
		lblSANDeviceNameTag.setText(m_SANDataSource.getResourceType() == 2 ? CommonWizardStr.lblSANDeviceNameTagSANName4NAS_text : CommonWizardStr.lblSANDeviceNameTagSANName_text);
		m_bExpanding = m_SANDataSource.isExpanding();

		// The renderer receives the indexes of the device-name and device-ID columns, looked up by
		// their header text, together with the data source's SAN bridge.
		m_PDDataCellRender = new PDTableCellRenderer(tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
													 tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
													 m_SANDataSource.getSANBridge());

		for (int ix = 0; ix < tablePhysicalDevices.getColumnCount(); ix++)
		{
			tablePhysicalDevices.setColumnRenderer(ix, m_PDDataCellRender);
		}
	}

	public void refreshData(boolean bBack)
	{
		super.refreshData(bBack);
		String sTitle = "";

		// The library branch changes only the subtitle and its colour, leaving lblClickNext as it
		// was.
		if (PhysicalDeviceList.m_bSupportLibrary && m_SANDataSource.isConfiguredPDParent())
		{
			sTitle = CommonWizardStr.lblSubTitleCreateLibrarySAN_text;
			lblSubTitle.setText(sTitle);
			lblSubTitle.setForeground(getLibraryColor());
		}
		else
		{
			// The instruction colour is restored because an earlier refresh may have left the
			// library colour in place.
			lblSubTitle.setForeground(getInstructionColor());
			if (m_bExpanding)
			{
				lblSubTitle.setText((m_SANDataSource.getResourceType() == 2) ? CommonWizardStr.lblSubTitleCreateVirtualSANExpand4NAS_text : CommonWizardStr.lblSubTitleCreateVirtualSANExpand_text);
				lblClickNext.setText(CommonWizardStr.lblClickNextCreateSANExpand_text);
			}
			else
			{
				lblSubTitle.setText((m_SANDataSource.getResourceType() == 2) ? CommonWizardStr.lblSubTitleCreateVirtualSAN4NAS_text : CommonWizardStr.lblSubTitleCreateVirtualSAN_text);

				// When not expanding, the click-next text changes only for resource type 2;
				// otherwise it keeps its previous text.
				if (m_SANDataSource.getResourceType() == 2)
					lblClickNext.setText(CommonWizardStr.lblClickNextCreateSAN4NAS_text);
			}
		}

		// Reset on every refresh so the renderer uses the bridge the data source holds now, not
		// the one from init.
		m_PDDataCellRender.setSANBridge(m_SANDataSource.getSANBridge());
		lblSANDeviceName.setText(m_SANDataSource.getSANDeviceName());

		Vector vConfiguredDevices = m_SANDataSource.getConfiguredSANDevice();

		// The table is rebuilt from the data source's configured devices every time the step is
		// shown, including when returning via Back.
		tablePhysicalDevices.initDataTable(vConfiguredDevices);
	}

	public String getName()
	{
		return "CreateSANDevicePanel";
	}

	public String goBack()
	{
		// The non-expanding targets are the same in both modes: type 2 returns to file-system
		// selection, anything else to name input. Only the expanding target depends on express
		// mode.
		if (m_SANDataSource.isExpressConfig())
		{
			if (m_bExpanding)
			{
				return "SelSANResMethodPanel";
			}
			else
			{
				if(m_SANDataSource.getResourceType() == 2)
					return "SelNASFileSystemPanel";
				else
					return "InputSANDeviceNamePanel";
			}
		}
		else
			if(m_bExpanding)
			{
				return "ConfigureVirtualDiskPanel";
			}
			else
			{
				if(m_SANDataSource.getResourceType() == 2)
					return "SelNASFileSystemPanel";
				else
					return "InputSANDeviceNamePanel";
			}
	}

	public String goNext()
	{
	              // All three buttons are disabled and repainted before the save, so they cannot
	              // be clicked while it runs; this method never re-enables them, even after an
	              // error.
	              m_controller.getWizardDialog().enableNext(false);
	              m_controller.getWizardDialog().enableBack(false);
	              m_controller.getWizardDialog().enableCancel(false);
	              m_controller.getWizardDialog().repaint();
			int iErrCode = 0;
			// A return of 0 means success; any other value is an error code that is turned into a
			// message.
			iErrCode = m_SANDataSource.saveConfiguredSANDevice(m_controller.getWizardDialog());
			if (iErrCode != 0)
			{
				String errMsg = "";
				errMsg = m_SANDataSource.getCreateErrorMessage(iErrCode);
				// 122: the NAS storage device limit has been reached
				if (iErrCode == 122)
					errMsg = CommonWizardStr.CreateNASReachSDLimit_Error_txt;
				// A null or empty message shows no dialog, so that error passes silently.
				if ((errMsg != null) && (errMsg.length() > 0))
				{
					JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
												  errMsg, m_controller.getWizardDialog().getTitle(),
												  JOptionPane.ERROR_MESSAGE);
				}
			}
		// The same empty string is returned whether the save succeeded or failed.
		return "";
	}

	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next()
	{
		// The Next button carries the Finish label, matching goNext, which performs the save.
		return WizardBaseStr.btnFinish_text;
	}

	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}
}

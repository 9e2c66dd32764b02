/*
 * The last step of the snapcopy wizard: it shows a text summary of the setup and a table of the
 * configured target disks. On Finish it asks the data source to create the setup. init installs
 * the table's cell renderer. Each refreshData call, initial or not, reloads the summary, the
 * renderer's SAN bridge and the disk list. goBack picks its target from the create method, and
 * goNext reports the result of the setup in a dialog.
 */
package com.rennonix.ipsan.console.wizard.snapcopy;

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
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This is a Action Panel, showing the snapcopy setup and its configured
 * target disk, and creating the setup when the user clicks Finish.
 */
public class CreateSnapcopySetupPanel extends ActionPanel
{
	JTextArea				txtAreaSetupInfo				= new JTextArea();
	PhysicalDeviceColumns	columnsPhysicalDevices			= new PhysicalDeviceColumns();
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
	JTextArea txtAreaConfigInfo 	= new JTextArea();
	
	JLabel lblClickNext		= new JLabel();
	
	/**
	 * Null until init; refreshData, goBack and goNext all dereference it, so init must run before
	 * any of them.
	 */
	SnapcopyDataSource	m_dataSource					= null;

	PDTableCellRenderer	m_PDDataCellRender				= null;

	final static int	CREATE_PRIMARY_SS				= 1;
	final static int	UPDATE_SECONDARY_XML			= 2;
	final static int	UPDATE_PRIMARY_XML				= 3;
	final static int	CONFIRM_PRIMARY_XML				= 4;

	JScrollPane m_spaneConfigInfo = null;

	public CreateSnapcopySetupPanel()
	{
		setPanelDefault();
		
		// Post-incremented on each add, so components take rows 0, 1 and 2 in order; inserting one
		// shifts every later row.
		int rnum=0;
		
		// Starts as a single space; refreshData replaces it with the data source's setup info.
		WizardUtil.setTextAreaProperties(txtAreaSetupInfo, " ", getInfoFont(), getInfoColor());
		add(txtAreaSetupInfo, new GridBagConstraints(0, rnum++, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(6, 30, 6, 30), 0, 0));

		tablePhysicalDevices.setBorder(bevelBorderLowered);
		// Only the table row has vertical weight, so it takes the extra height.
		add(new JScrollPane(tablePhysicalDevices), new GridBagConstraints(0,
				rnum++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(4, 30, 2, 30), 0, 0));
		tablePhysicalDevices.setShowVerticalLines(false);
		tablePhysicalDevices.setShowHorizontalLines(false);
		tablePhysicalDevices.setGridColor(tablePhysicalDevices
				.getBackground());

		
		lblClickNext.setText(SnapcopyWizardStr.lblClickNextCreateSnapcopySetup_text);
		add(lblClickNext, new GridBagConstraints(0, rnum++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 30, 4, 0), 0, 0));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return SnapcopyWizardStr.lblHeadingCreateSnapcopySetup_text;
	}

	public String getSubHeading()
	{
		return SnapcopyWizardStr.lblSubHeadingCreateSnapcopySetup_text;
	}

	public String getIconName()
	{
		return "CreateSnapcopySetup.gif";
	}

	public void init(WizardController controller)
	{
		super.init(controller);
		m_dataSource = (SnapcopyDataSource) m_controller.getDataSource();
		// The bridge captured here is replaced on every refresh, so this first value is used only
		// until refreshData runs.
		m_PDDataCellRender = new PDTableCellRenderer(
				tablePhysicalDevices
						.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
				tablePhysicalDevices
						.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
				m_dataSource.getSANBridge());
		for (int i = 0; i < tablePhysicalDevices.getColumnCount(); i++)
			tablePhysicalDevices.setColumnRenderer(i, m_PDDataCellRender);
	}

	public void refreshData(boolean initial)
	{
		super.refreshData(initial);
		
		// Unlike ConfigureTargetDiskPanel, this refresh does the same work whether or not it is
		// the initial call.
		txtAreaSetupInfo.setText(m_dataSource.getSnapcopySetupInfo());
		
		m_PDDataCellRender.setSANBridge(m_dataSource.getSANBridge());
		Vector devices = m_dataSource.getConfiguredTargetDisk();
		tablePhysicalDevices.initDataTable(devices);
	}
	
	public String getName()
	{
		return "CreateSnapcopySetupPanel";
	}

	public String goBack()
	{
		int method = m_dataSource.getCreateMethod();
		// create method 3 selects an existing target disk
		return method == 3 ?
				"SelTargetDiskPanel" : 
				"InputTargetDiskNamePanel";
	}

	public String goNext()
	{
		// A nonzero result counts as failure. The error dialog appears only when a non-empty
		// message is available, so a failure with no message shows nothing.
		if (m_dataSource.setupSnapcopy(m_controller.getWizardDialog()) != 0)
		{
			String message = m_dataSource.getLastErrorMessage();
			if (message != null && message.length() > 0)
			{
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
						message, m_controller.getWizardDialog().getTitle(),
						JOptionPane.ERROR_MESSAGE);
			}
		}
		else
		{
			// A zero result shows the success text in an information dialog titled with the
			// wizard's title.
			String message = SnapcopyWizardStr.SnapcopySetupSuccessful_text;
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
					message, m_controller.getWizardDialog().getTitle(),
					JOptionPane.INFORMATION_MESSAGE);
		}
		
		// The same empty name is returned after success or failure; the outcome is reported only
		// through the dialogs above.
		return "";
	}

	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next()
	{
		// The Next button is labelled Finish here.
		return WizardBaseStr.btnFinish_text;
	}

	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}

	/**
	 * Returns an empty string for every code.
	 */
	public String getErrorMessage(int code)
	{
		return "";
	}
}

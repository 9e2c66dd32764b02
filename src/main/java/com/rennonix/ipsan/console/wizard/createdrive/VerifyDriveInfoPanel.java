/*
 * Shows the last step of the drive-creation wizard: a subtitle, then a tree that summarises the
 * drive settings held in VirtualDriveDataSource, then a hint to click Next, each placed on its own
 * GridBagLayout row. init must run before refreshData because it fetches the shared data source
 * from the controller. refreshData rebuilds the tree from that source's drive info each time the
 * page is shown. The Next button is labelled Finish; it calls createDrive with the wizard dialog
 * and returns an empty panel name, while Back goes to a different page depending on the advanced
 * tape flag.
 */
package com.rennonix.ipsan.console.wizard.createdrive;

import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.ResourceInfoTree;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

public class VerifyDriveInfoPanel extends ActionPanel
{
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	
	VirtualDriveDataSource m_dataSource = null;
	
	ResourceInfoTree m_driveInfoTree = null;
	
	public VerifyDriveInfoPanel()
	{
		super();
		setPanelDefault();
		
		// row holds the next free grid row; each add uses row++ so the components stack top to
		// bottom in the order they are added.
		int row = 0;

		lblSubTitle.setText(CommonWizardStr.SubTitleVerifyDriveInfo_text);
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the subtitle spans the whole row.
		this.add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1, 0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 4));
		
		m_driveInfoTree = new ResourceInfoTree(this, false);
		// addResourceInfo lays its own rows out starting at row and returns the first row after
		// them, so lblClickNext lands below the tree however many rows the tree used.
		row = m_driveInfoTree.addResourceInfo(row, getInstructionFont(), 
				getInstructionColor(), m_accPkg.getInfoTreeBackgroundColor(), 
				null, null, null, 0);

		lblClickNext.setText(CommonWizardStr.lblClickNextCreateDrive_text);
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());
		this.add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0, 0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8));
	}

	public void refreshData(boolean bBackward) 
	{   
		super.refreshData(bBackward);

		// m_dataSource is null until init has run, so this must not be called before init.
		m_driveInfoTree.createResourceInfoTree(m_dataSource.getDriveInfo());
	}
	
	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return CommonWizardStr.CreateDrivesTitle;
	}

	public String getSubHeading()
	{
		return "";
	}

	public String getName()
	{
		return "VerifyDriveInfoPanel";
	}

	public String goBack()
	{
		// Pages here are chosen by name: advanced tape creation came through
		// InputTapePropertiesPanel, so Back returns there; otherwise it returns to
		// InputDriveInfoPanel.
		if (m_dataSource.isAdvancedTapeCreation())
			return "InputTapePropertiesPanel";
		else
			return "InputDriveInfoPanel";
	}

	public String goNext()
	{
		m_dataSource.createDrive(m_controller.getWizardDialog());
		
		return "";
	}

	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next()
	{
		return WizardBaseStr.btnFinish_text;
	}

	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}
	
	public String getIconName()
	{
		return "";
	}
	
	public boolean validateDataSource()
	{
		return true;
	}

	public void updateDataSource()
	{
	}
	
	public void init(WizardController wizardController)
	{
		super.init(wizardController);

		m_dataSource = (VirtualDriveDataSource)m_controller.getDataSource();
	}
}

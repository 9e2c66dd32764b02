/*
 * Shows a status message about the primary disk, fetched from the replication data source each
 * time the page is refreshed, then always moves on to the replication setup page. Going back
 * depends on the primary resource type: type 1 returns to the zero-out option page, and any other
 * type returns to the replica name page.
 */
package com.rennonix.ipsan.console.wizard.replication;

import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTextArea;

public class PrimaryDiskStatusPanel extends ActionPanel
{
	JLabel lblSubTitle = new JLabel(); 
	JLabel lblClickNext = new JLabel();
	JTextArea txtAreaDescription = new JTextArea();
	ReplicationDataSource m_SANDataSource = null;

	public PrimaryDiskStatusPanel()
	{
		int row = 0;
		setPanelDefault();

		lblSubTitle.setText(ReplicationWizardStr.lblSubTitlePrimaryDiskStatus_text);
		add(lblSubTitle, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 2));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		// The text starts empty and is filled by refreshData.
		WizardUtil.setTextAreaProperties(txtAreaDescription, "", 
				getInstructionFont(), getInstructionColor());
		// weighty 1.0 lets the description take the spare height so the click-next label sits at
		// the bottom; each row also adds ipady 2 to its height.
		add(txtAreaDescription, new GridBagConstraints(0, row++, 1, 1, 0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 45, 0, 10), 0, 2));

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 30, 3, 10), 0, 2));
		lblClickNext.setForeground(getInfoColor());	
		lblClickNext.setFont(getInstructionFont());	
	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return ReplicationWizardStr.lblHeadingPrimaryDiskStatus_text;
	}

	public String getSubHeading()
	{
		return ReplicationWizardStr.lblSubHeadingPrimaryDiskStatus_text;
	}

	public String getIconName()
	{
		return "PrimaryDiskStatus.gif";
	}

	public void init(WizardController theController)
	{
		super.init(theController);

		// Must run before refreshData or goBack, both of which dereference this field.
		m_SANDataSource = (ReplicationDataSource)m_controller.getDataSource();
	}

	public void refreshData(boolean bBackward)
	{	
		super.refreshData(bBackward);

		// Read again on every refresh, forward or backward, so the text follows the data source's
		// current state.
		txtAreaDescription.setText(m_SANDataSource.getPrimaryDiskStatus());
	}

	public String getName()
	{
		return "PrimaryDiskStatusPanel";
	}

	public String goBack() 
	{
		if (m_SANDataSource.getPrimaryResourceType() == 1 )
		{
			return "ZeroOutDiskOptionPanel";
		} else {
			return "InputReplicaDiskNamePanel";
		}
	}

	public String goNext()
	{
		return "CreateReplicationSetupPanel";
	}

	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}

	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}
}

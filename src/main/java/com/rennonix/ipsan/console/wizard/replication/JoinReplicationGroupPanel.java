/*
 * Asks whether the new replication should join an existing group, through a check box and a
 * description. init disables the box and swaps in a no-groups message when the data source reports
 * no group available. goNext records the choice in the data source and moves on to group selection
 * when the box is ticked, or to replication server selection otherwise. Back always leads to the
 * resource welcome page.
 */
package com.rennonix.ipsan.console.wizard.replication;

import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class JoinReplicationGroupPanel extends ActionPanel
{
	// Paramenters
	static final int MAX_LOG_LEVEL = 10;
	static final int MAX_INTERVAL = 100000;
	static final int TEXTFIELD_WIDTH = 120;
	static final int TEXTFIELD_HEIGHT = 20;
	static final int DEFAULT_SERVER_PORT = 11577;

	// UI Components.
	JLabel lblSubTitle = new JLabel(); 
	JLabel lblClickNext = new JLabel();
	JCheckBox chkboxJoinGroup = new JCheckBox();
	JTextArea txtAreaJoinGroupDesc = new JTextArea();

	/**
	 * Set by init; goNext dereferences it, so init has to run first.
	 */
	ReplicationDataSource m_SANDataSource = null;

	public JoinReplicationGroupPanel()
	{
		setPanelDefault();

		// add layout.
		int row = 0;

		// 1st row - SubTitle
		lblSubTitle.setText(ReplicationWizardStr.lblSubTitleJoinReplicationGroup_text);
		add(lblSubTitle, new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);
		
		// 2nd row - CheckBox
		chkboxJoinGroup.setText(ReplicationWizardStr.JoinSnapshotGroup_text);
		add(chkboxJoinGroup, new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 40, 0, 30), 0, 0));
		chkboxJoinGroup.setForeground(getInfoColor());
		chkboxJoinGroup.setFont(getInfoFont());
		// Starts unchecked; when init disables it because no group is available, the user can't
		// tick it, so goNext leads to server selection.
		chkboxJoinGroup.setSelected(false);
		
		// 3rd row - Description
		WizardUtil.setTextAreaProperties(txtAreaJoinGroupDesc, ReplicationWizardStr.txtAreaJoinGroupDesc_text, getInstructionFont(), getInstructionColor());
		// weighty 1.0 gives the description all spare height, which pushes the click-next label to
		// the bottom.
		add(txtAreaJoinGroupDesc, new GridBagConstraints(0, row++, 2, 1, 0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 55, 0, 30), 0, 0));
	
		// Last row - Click Next Label
		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 30, 2, 10), 0, 0));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());

	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return ReplicationWizardStr.lblHeadingJoinReplicationGroup_text;
	}

	public String getSubHeading()
	{
		return ReplicationWizardStr.lblSubHeadingJoinReplicationGroup_text;
	}

	public String getIconName()
	{
		return "GetServerIP.gif";
	}

	public void init(WizardController theController)
	{
		super.init(theController);

		m_SANDataSource = (ReplicationDataSource)m_controller.getDataSource();
		// anyGroupAvailable is queried twice, once for the box and once for the description, whose
		// text replaces the one set in the constructor.
		chkboxJoinGroup.setEnabled(m_SANDataSource.anyGroupAvailable());
		txtAreaJoinGroupDesc.setText(m_SANDataSource.anyGroupAvailable() ? 
				ReplicationWizardStr.txtAreaJoinGroupDesc_text: 
					ReplicationWizardStr.NoSutableGroups_text);
	}

	/**
	 * Only delegates; nothing here resets the check box when the page is shown again.
	 */
	public void refreshData(boolean bBackward)
	{	
		super.refreshData(bBackward);	
	}

	public String getName()
	{
		return "JoinReplicationGroupPanel";
	}

	public String goBack() 
	{
		return "CreateResourceWelcomePanel";
	}

	public String goNext()
	{
		// The choice is stored before branching, so the data source reflects it whichever page
		// comes next.
		m_SANDataSource.setSelectingGroup(chkboxJoinGroup.isSelected());

		if ( chkboxJoinGroup.isSelected() )
		{
			return "SelSnapshotGroupPanel";
		}
		else
			return "SelReplicationServerPanel";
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

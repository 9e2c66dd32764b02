/*
 * Wizard page that summarises what has been configured so far for a multi-drive resource and
 * states the next drive step. Like the disk segment page, it needs init before refreshData because
 * both read m_dataSource. refreshData rebuilds the resource tree from the data source's
 * multi-drive info on each visit, and goNext and goBack choose the next page from the data
 * source's mode and drive position.
 */
package com.rennonix.ipsan.console.wizard.createres;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.BaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.ResourceInfoTree;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTextArea;

public class ConfigureMultiDrivesPanel extends ActionPanel
{
	JTextArea txtAreaResourceInfo = new JTextArea();
	JLabel lblSubTitle = new JLabel();
	ResourceInfoTree m_resourceInfoTree = null;
	JTextArea txtAreaNextAction = new JTextArea();
	JLabel lblClickNext = new JLabel();

	CreateResourceDataSource m_dataSource = null;

	public  ConfigureMultiDrivesPanel()
	{
		setPanelDefault();

	 	int row = 0;

		// Resource Info
		WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", getInfoFont(), getInfoColor());
		add(txtAreaResourceInfo, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 2, 30), 0, 0));

		// Sub Title
		lblSubTitle.setText(CreateResourceStr.lblSubTitleConfigureMultiDrives_text);
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 4));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		// the panel to list resources information
		m_resourceInfoTree = new ResourceInfoTree(this, false);
		// addResourceInfo returns the next free grid row, so the click-next label is placed below
		// whatever rows the tree added.
		row = m_resourceInfoTree.addResourceInfo(row, getInstructionFont(), getInstructionColor(), m_accPkg. getInfoTreeBackgroundColor(), null, null, null, 0);

		// instruction for next drive
		lblClickNext.setText(BaseStr.getString("lblClickNext_text"));
		add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
			,GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 30, 4, 0), 0, 0));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());

	}
	public boolean hasHeader()
	{
	    return true;
	}
	public String getHeading()
	{
	    return Util.formatMessage(CreateResourceStr.lblHeadingConfigureMultiDrives_text, m_dataSource.getResourceTypeStr(), "\t");
	}
	public String getSubHeading()
	{
	    return "";
	}
	public String getIconName()
	{
	    return "CreateSANDevice.gif";
	}
	public void init(WizardController theController)
	{
		super.init(theController);
	    m_dataSource = (CreateResourceDataSource)m_controller.getDataSource();
    	// The constructor sets only the raw subtitle template; the real text needs the resource
    	// type, so it is formatted here once the data source is known.
    	lblSubTitle.setText(Util.formatMessage(CreateResourceStr.lblSubTitleConfigureMultiDrives_text, m_dataSource.getResourceTypeStr(), "\t"));
	    lblSubTitle.setIcon(m_dataSource.getResourceIcon());
	}
	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);
	    txtAreaResourceInfo.setText(m_dataSource.getResourceDesc(false));
	    txtAreaResourceInfo.setVisible(txtAreaResourceInfo.getText().trim().length() > 0);

		m_resourceInfoTree.createResourceInfoTree(m_dataSource.getConfiguredMultiDriveInfo());
		// Replaces the constructor's generic click-next text with the data source's next-drive
		// action.
		lblClickNext.setText(m_dataSource.getNextDriveActionStr());
	}

	public String getName() {return "ConfigureMultiDrivesPanel";}
	public String goBack()
	{
		// Express configuration returns to the method choice without rewinding; the other two
		// routes step the current drive back first, undoing a forward step such as the one
		// ConfigureDiskSegmentPanel.goNext makes.
		if (m_dataSource.isExpressConfig())
			return "SelCreateMethodPanel";
		else if (m_dataSource.isSelectMode())
		{
			m_dataSource.rewindCurrentDrive();
			return "SelVirtualResourcePanel";
		}
		else
		{
			m_dataSource.rewindCurrentDrive();
		 	return "ConfigureDiskSegmentPanel";
		}
	}
	public String goNext()
	{
		// Once the last drive is reached, the wizard goes on to resource creation; otherwise the
		// next drive is configured by selecting a virtual resource in select mode or a physical
		// segment in the other modes.
		if (m_dataSource.isLastDrive())
			return "CreateResourcePanel";
		else if (m_dataSource.isSelectMode())
			return "SelVirtualResourcePanel";
		else
			return "SelPhysicalSegmentPanel";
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

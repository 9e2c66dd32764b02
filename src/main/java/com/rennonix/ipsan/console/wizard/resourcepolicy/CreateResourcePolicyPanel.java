package com.rennonix.ipsan.console.wizard.resourcepolicy;

import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Last page of the create-resource-policy wizard. It shows the chosen policy name and a
 * configuration summary, and its Next button, labelled Finish, creates the policy.
 */
public class CreateResourcePolicyPanel extends ActionPanel {
	JLabel lblSubTitle = new JLabel(); // Create Resource Policy
	JLabel lblPolicyNameTag = new JLabel(); // Policy Name: lblPolicyNameTag_text
	JLabel lblPolicyName = new JLabel(); // Policy Name: *
	JLabel lblClickNext = new JLabel(); // Click next....
	JTextArea txtAreaConfigInfo = new JTextArea();
	JScrollPane m_spaneConfigInfo = null;

	CreateResourcePolicyDataSource m_dataSource = null;

	public CreateResourcePolicyPanel() {
		setPanelDefault();

		// initializing components

		int row = 0;

		// initializing lblSubTitle
		lblSubTitle.setText(ResourcePolicyStr.lblSubTitleCreateResourcePolicy_text);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the subtitle spans the rest of the
		// row; row is then advanced.
		this.add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		// initializing lblPolicyNameTag
		lblPolicyNameTag.setText(ResourcePolicyStr.lblPolicyNameTag_text);
		// Row is not advanced here because the tag and the policy name share one row; the name
		// label advances it.
		this.add(lblPolicyNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 30, 0, 0), 0, 0));
		lblPolicyNameTag.setForeground(getInstructionColor());
		lblPolicyNameTag.setFont(getInstructionFont());

		// initializing lblPolicyName
		lblPolicyName.setText("");
		this.add(lblPolicyName, new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 30, 0, 0), 0, 0));
		lblPolicyName.setForeground(getInfoColor());
		lblPolicyName.setFont(getInfoFont());

		// initializing m_spaneConfigInfo
		WizardUtil.setTextAreaProperties(txtAreaConfigInfo, "", getInstructionFont(), getInstructionColor());
		m_spaneConfigInfo = new JScrollPane(txtAreaConfigInfo);

		// Only the scroll pane has weighty 1.0, so it takes all extra vertical space when the
		// dialog grows.
		this.add(m_spaneConfigInfo, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6, 30, 4, 30), 0, 0));

		// initializing lblClickNext
		lblClickNext.setText(ResourcePolicyStr.lblClickActionCreatePolicy_text);
		this.add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 4));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}

	@Override
	public boolean hasHeader() {
		return true;
	}

	@Override
	public String getHeading() {
		return ResourcePolicyStr.lblHeadingCreateResourcePolicy_text;
	}

	@Override
	public String getSubHeading() {
		return " " + ResourcePolicyStr.lblSubHeadingCreateResourcePolicy_text;
	}

	@Override
	public String getIconName() {
		return "SelSANRes.gif";
	}

	@Override
	public void init(WizardController theController) {
		super.init(theController);
		// Every other method uses m_dataSource, so init must run first. The controller's data
		// source must be a CreateResourcePolicyDataSource, or this cast throws ClassCastException.
		m_dataSource = (CreateResourcePolicyDataSource)m_controller.getDataSource();
	}

	/**
	 * Reload the panel and show default and/or latest values
	 * @param bBackward - associated panel moves to this panel backward
	 */
	@Override
	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);

		// Values are re-read on every visit, forward or back, so edits made on earlier panels show
		// up here.
		lblPolicyName.setText(m_dataSource.getPolicyName());
		txtAreaConfigInfo.setText(m_dataSource.getConfigInfo());
		// Selects up to the first ten characters. JTextComponent clamps both ends to the text
		// length, so shorter or empty text does not throw.
		txtAreaConfigInfo.select(0, 10);

	}

	@Override
	public String getName() {
		return "CreateResourcePolicyPanel";
	}

	/**
	 * Get the name of previous panel
	 * @return Descendants should return the name of previous panel, or "" if it is the initial panel
	 */
	public String goBack() {
		// A dispatching data source may choose the previous panel; SetBackupPolicyPanel is the
		// default when it does not.
		if(m_dataSource instanceof IPanelDispatcher)
			return m_dataSource.getPrevPanel(getName(), "SetBackupPolicyPanel");
		else
			return "SetBackupPolicyPanel";
	}
	/**
	 * Get the name of next panel
	 * @return Descendants must return the name of next panel, or "" if it is the final panel
	 */
	public String goNext() {
		// Any non-zero result is treated as a failure, and the data source's last error message is
		// shown in a modal error box.
		int ret = m_dataSource.createResourcePolicy(m_controller.getWizardDialog());
		if (ret != 0)
			JOptionPane.showMessageDialog(
					m_controller.getWizardDialog(),
					m_dataSource.getLastErrorMessage(),
					m_controller.getWizardDialog().getTitle(),
					JOptionPane.ERROR_MESSAGE);

		// Always returns "" (final panel), whether or not creation succeeded.
		return "";
	}

	/**
	 * Get the text displayed for Action Button:Back
	 * @return Text displayed for Back Action Button, return null if the Back action button is not enabled
	 */
	public String getText4Back()  {
		return WizardBaseStr.btnBack_text;
	}

	/**
	 * Get the text displayed for Action Button:Next
	 * @return Text displayed for Next Action Button, return null if the Next action button is not enabled
	 */
	public String getText4Next()  {
		// Next is labelled Finish because goNext performs the creation and ends the page flow.
		return WizardBaseStr.btnFinish_text;
	}

	/**
	 * Get the text displayed for Action Button:Finish/Cancel
	 * @return Text displayed for Finish/Cancel Action Button, return null if the Finish/Cancel action button is not enabled
	 */
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

}

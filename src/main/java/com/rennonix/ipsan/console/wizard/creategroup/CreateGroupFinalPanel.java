/*
 * Final page of the group wizard, showing only a fixed description text that fills the panel. Each
 * time the page is shown, refreshData disables the dialog's Back button because the group already
 * exists by then, even though goBack still names SelGroupMemberPanel. The Next button is labelled
 * Finish and returns an empty panel name. init stores the shared GroupDataSource taken from the
 * controller.
 */
package com.rennonix.ipsan.console.wizard.creategroup;

import com.rennonix.ipsan.console.widget.FSJTextArea;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class CreateGroupFinalPanel extends ActionPanel {
	FSJTextArea txtGroupDescription = new FSJTextArea();

	GroupDataSource m_GroupDataSource = null;

	public CreateGroupFinalPanel() {
		super();
		setPanelDefault();

		WizardUtil.setTextAreaProperties(txtGroupDescription,
				GroupWizardStr.GroupFinalDescription_txt, getInstructionFont(),
				getInfoColor());
		// A weighty of 1 with BOTH fill lets the text area take all the spare height, and a
		// gridwidth of 0 (REMAINDER) gives it the full width.
		this.add(txtGroupDescription, new GridBagConstraints(0, 1, 0, 1, 1, 1,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(8, 20, 20, 20), 0, 0));

	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return GroupWizardStr.lblHeadingGroup_text;
	}

	public String getSubHeading() {
		return "";
	}

	public void init(WizardController theController) {
		super.init(theController);

		m_GroupDataSource = (GroupDataSource) m_controller.getDataSource();
	}

	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);

		// The group is already created at this point, so going back is not allowed
		m_controller.getWizardDialog().enableBack(false);
	}

	public String getName() {
		return "CreateGroupFinalPanel";
	}

	public String goBack() {
		return "SelGroupMemberPanel";
	}

	public String goNext() {
		return "";
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {
		return WizardBaseStr.btnFinish_text;
	}

	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

}

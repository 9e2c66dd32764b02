/*
 * Group wizard page where the user types the new group's name. goNext trims the text, then shows
 * an error dialog and returns null if the name breaks the character rule or matches an existing
 * group in the console tree. Only a name that passes both checks is stored in GroupDataSource
 * before the page moves to member selection. init fetches the shared data source, and refreshData
 * puts focus on the name field each time the page is shown.
 */
package com.rennonix.ipsan.console.wizard.creategroup;

import com.rennonix.ipsan.console.widget.FSJTextArea;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class InputGroupNamePanel extends ActionPanel
{
	JLabel lblGroupName = new JLabel(GroupWizardStr.lblGroupName_txt);
	
	FSTextField txtGroupName = new FSTextField();
	FSJTextArea txtGroupDescription = new FSJTextArea();
	
	GroupDataSource   m_GroupDataSource = null;
	
	public InputGroupNamePanel() {
		super();
		setPanelDefault();

		WizardUtil.setTextAreaProperties(txtGroupDescription, GroupWizardStr.GroupDescription_txt,
				getInstructionFont(), getInfoColor());

		// Row 0 is the label in column 0 with no weight and the field in column 1 with weightx 1,
		// so the field takes the extra width; the description below spans the whole row 1.
		this.add(lblGroupName,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(8, 20, 0, 0), 0,
						0));

		this.add(txtGroupName,
				new GridBagConstraints(1, 0, 1, 1, 1, 0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(8, 20, 0, 20), 0,
						0));
		
		this.add(txtGroupDescription,
				new GridBagConstraints(0, 1, 0, 1, 1, 1,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH, new Insets(8, 20, 0, 20), 0, 0));

	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return GroupWizardStr.lblHeadingGroup_text;
	}

	public String getSubHeading()
	{
		return GroupWizardStr.lblSubHeadingGroup_text;
	}
	
	public void init(WizardController theController)
	{
		super.init(theController);
		
		m_GroupDataSource = (GroupDataSource)m_controller.getDataSource();
	}
	
	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);

		txtGroupName.requestFocus();
	}

	public String getName()
	{
		return "InputGroupNamePanel";
	}

	public String goBack()
	{
		return "GroupSetupWelcomePanel";
	}

	public String goNext()
	{	
		// Trimming keeps leading and trailing spaces from failing the check and from becoming part
		// of the stored name.
		String groupName = txtGroupName.getText().trim();
		
		if (!isValidGroupName(groupName))
		{
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), 
					GroupWizardStr.GroupNameIsInvalid_text, 
					m_controller.getWizardDialog().getTitle(),
					JOptionPane.ERROR_MESSAGE);
			txtGroupName.requestFocus();
			return null;
		}
		
		// The duplicate check runs only after the name has passed the format check, so each
		// failure shows its own message.
		if (isGroupNameExisted(groupName))
		{
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), 
					GroupWizardStr.GroupNameIsExisted_text, 
					m_controller.getWizardDialog().getTitle(),
					JOptionPane.ERROR_MESSAGE);
			txtGroupName.requestFocus();
			return null;
		}
		
		m_GroupDataSource.setGroup(groupName);
		
		return "SelGroupMemberPanel";
	}

	/**
	 * Rule: the name must be non-empty, start with a letter or digit, and the rest may also
	 * contain '_' or '-'. For example, "san_1" passes, "_san" fails on its first character, and "a
	 * b" fails on the space. isLetterOrDigit also accepts non-ASCII letters and digits.
	 */
	private boolean isValidGroupName(String hostname) {
		if (hostname.length() == 0)
			return false;

		if (!Character.isLetterOrDigit(hostname.charAt(0)))
			return false;

		for (int i = 1; i < hostname.length(); i++) {
			char c = hostname.charAt(i);

			if (!Character.isLetterOrDigit(c) && c != '_' && c != '-')
				return false;
		}

		return true;
	}
	
	private boolean isGroupNameExisted(String name)
	{
		if (GuiUtil.getGuiGroupByName(name) != null)
			return true;

		return false;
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

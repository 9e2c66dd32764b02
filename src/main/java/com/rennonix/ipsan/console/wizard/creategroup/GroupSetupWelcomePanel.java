/*
 * Welcome page of the group wizard, built by WelcomePanel from the welcome strings and image. init
 * must run first so that the shared GroupDataSource is available. goNext goes straight to member
 * selection when the data source was built with skipGroupNamePanel set, and otherwise to the name
 * page. goBack returns "" because this is the first page.
 */
package com.rennonix.ipsan.console.wizard.creategroup;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;

public class GroupSetupWelcomePanel extends WelcomePanel
{
	GroupDataSource m_GroupDataSource = null;

	
	public GroupSetupWelcomePanel()
	{
		super(GroupWizardStr.lblWelcome_text, GroupWizardStr.lblWelcome2_text,
				GroupWizardStr.txtWelcomeInfo_text, "FailOverSetupWelcome.gif");
	}
	
	public void init(WizardController theController)
	{
		super.init(theController);
		
		m_GroupDataSource = (GroupDataSource)m_controller.getDataSource();
	}
	
	
	public String getName()
	{
		return "GroupSetupWelcomePanel";
	}
	
	public String goBack()
	{
		return "";
	}
	
	public String goNext()
	{
		if (m_GroupDataSource.skipGroupNamePanel())
			return "SelGroupMemberPanel";
		else
			return "InputGroupNamePanel";
	}
}

/*
 * First wizard page: it shows the welcome texts, and once init has read the shared
 * CreateShareDataSource, it shows either the create prompt or the configure prompt. Next leads to
 * the folder-name page for a new share, or straight to the Windows share settings otherwise.
 */
package com.rennonix.ipsan.console.wizard.createshare;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;

public class CreateShareWelcomePanel extends WelcomePanel 
{
    CreateShareDataSource m_shareDataSource;
    
	public CreateShareWelcomePanel() 
	{
		super(CreateShareStr.CRWelcome_Title,
		        CreateShareStr.CRWelcome_SubTitle,
				"","SANResWelcome.gif");
	}

	public void init(WizardController theController) 
	{
	    super.init(theController);
	    m_shareDataSource = (CreateShareDataSource)m_controller.getDataSource();
	    if(m_shareDataSource.m_isCreatingNewShare)
			setInstruction(CreateShareStr.CRWelcome_Prompt);	
	    else
			setInstruction(CreateShareStr.CRWelcome_Prompt_config);			
	}

	public String getName() 
	{
		return "CreateShareWelcomePanel";
	}
	
	public String goBack() {
		return "";
	}

	/**
	 * Relies on init having stored the data source. The returned names must match the getName
	 * values of the target panels.
	 */
	public String goNext() 
	{
		if(m_shareDataSource.isCreatingNewShare())
			return "EnterFolderNamePanel";
		else
			return "WindowsShareSettingPanel";
	}
}

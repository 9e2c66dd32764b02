/*
 * Shows the opening page of the add-library wizard: the constructor supplies the welcome texts and
 * an image name, init stores the controller's data source and sets the instruction, and goNext
 * uses that data source to pick the next page.
 */
package com.rennonix.ipsan.console.wizard.createlibrary;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

public class AddLibraryWelcomePanel extends WelcomePanel
{
	VirtualLibraryDataSource m_virtualLibraryDataSource = null;

	public AddLibraryWelcomePanel()
	{
		super(CommonWizardStr.lblWelcome_text,
				CommonWizardStr.lblWelcome2_text,
				CommonWizardStr.txtpaneInfo_text,
				"SANResWelcome.gif");
	}
	
	public void init(WizardController controller)
	{
		super.init(controller);

		//update this panel using the supplied datasource
		m_virtualLibraryDataSource = (VirtualLibraryDataSource)m_controller.getDataSource();
		
		setInstruction(CommonWizardStr.txtPanelInfoAddLibraryWizard_text);
	}
		
	public String getName()
	{
		return "AddLibraryWelcomePanel";
	}

	public String goBack()
	{
		return "";
	}
	
	public String goNext()
	{
		// init must have run first, because the data source stays null until then.
		if(m_virtualLibraryDataSource.needShowPTLEquivalent())
			return "EquivalentLibOptionPanel";			
		else
			return "InputLibNameAndTypePanel";
	}

}

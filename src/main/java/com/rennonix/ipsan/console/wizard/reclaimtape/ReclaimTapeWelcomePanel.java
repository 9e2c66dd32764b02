/*
 * Shows the first page of the reclaim tape wizard: init takes the shared ReclaimTapeDataSource
 * from the controller and sets the reclaim instruction text. goNext moves to
 * "SelReclaimVirtualLibPanel", and goBack returns an empty name since no page precedes this one.
 */
package com.rennonix.ipsan.console.wizard.reclaimtape;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

public class ReclaimTapeWelcomePanel extends WelcomePanel {
	ReclaimTapeDataSource m_dataSource = null;
	public ReclaimTapeWelcomePanel() {
		super(CommonWizardStr.lblWelcomeClient_text,
				CommonWizardStr.lblWelcome2Client_text,
				CommonWizardStr.txtpaneInfoClient_text,
				"SANClientWelcome.gif");
	}
	
	public void init(WizardController wizardController)
	{
		super.init(wizardController);
		m_dataSource = (ReclaimTapeDataSource)(m_controller.getDataSource());
		setInstruction(CommonWizardStr.ReclaimTapeWelcomePanel_text);	
	}
	
    public String getName()
    {
        return "ReclaimTapeWelcomePanel";
    }
	
    public String goBack()
    {
        return "";
    }
    
    public String goNext()
    {
		return "SelReclaimVirtualLibPanel";
    }
}

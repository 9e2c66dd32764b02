/*
 * First page of the SIR replication wizard: it shows the shared welcome labels, this wizard's own
 * explanation and an image. goBack returns null, so it names no earlier page, and goNext always
 * names the target-selection panel.
 */
package com.rennonix.ipsan.console.wizard.sirreplication;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

public class EnableSIRReplicationWelcomePanel extends WelcomePanel 
{
	public EnableSIRReplicationWelcomePanel() 
	{
		super( CommonWizardStr.lblWelcome_text, CommonWizardStr.lblWelcome2_text, 
						EnableSIRReplicationWizardStr.WelcomeExplanation_text, "EnableTimemarkWelcome.gif");
	}
	
	public void init( WizardController theController )
	{
		super.init( theController );
	}
	
	public String getName() 
	{
		return "EnableSIRReplicationWelcomePanel";
	}
	
	public String goBack() 
	{
		return null;
	}

	public String goNext() 
	{
		return "SelReplicationTargetPanel";
	}



}

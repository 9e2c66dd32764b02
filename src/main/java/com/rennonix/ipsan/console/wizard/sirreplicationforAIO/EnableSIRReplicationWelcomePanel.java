/*
 * First page of the replication wizard. The WelcomePanel constructor receives the shared welcome
 * strings, this wizard's explanation and its picture. goBack returns null and goNext names the
 * target selection page.
 */
package com.rennonix.ipsan.console.wizard.sirreplicationforAIO;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

public class EnableSIRReplicationWelcomePanel extends WelcomePanel {

    public EnableSIRReplicationWelcomePanel() {
		super(CommonWizardStr.lblWelcome_text, CommonWizardStr.lblWelcome2_text,
				EnableSIRReplicationWizardStr.WelcomeExplanation_text,
			"EnableTimemarkWelcome.gif");
    }
    
    public void init( WizardController theController ) {
        super.init(theController);
    }
    
    public String getName() {
        return "EnableSIRReplicationWelcomePanel";
    }
    
    /**
     * Null here because no panel comes before this one in the chain.
     */
    public String goBack() {
        return null;
    }
    
    public String goNext() {
    	return "SelReplicationTargetPanel";
    }
    
}

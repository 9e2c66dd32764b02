/*
 * Opening page of the add-disks wizard, built from common welcome strings, the wizard's
 * explanation text and an image name; it has no previous page and always leads to
 * SelDataStoragePanel.
 */
package com.rennonix.ipsan.console.wizard.siradddisks;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

public class AddSIRDisksWelcomePanel extends WelcomePanel
{   
    
    public AddSIRDisksWelcomePanel()
    {
        super(CommonWizardStr.lblWelcome_text, 
              CommonWizardStr.lblWelcome2_text, 
              AddSIRDisksWizardStr.WelcomeExplanation_text,
              "EnableTimemarkWelcome.gif");
    }

    @Override
    public void init(WizardController theController)
    {
        super.init(theController);
    }

    @Override
    public String getName()     {return "AddSIRDisksWelcomePanel";}
    
    @Override
    public String goBack()      {return null;}
    @Override
    public String goNext()      {return "SelDataStoragePanel";}
}

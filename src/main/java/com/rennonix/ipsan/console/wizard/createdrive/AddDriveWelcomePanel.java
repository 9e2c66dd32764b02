/*
 * First page of the add-drive wizard. It shows the common welcome texts with a welcome image, and
 * sets an add-drive instruction once a controller is attached. Back gives an empty page name, and
 * Next leads to InputDriveInfoPanel.
 */
package com.rennonix.ipsan.console.wizard.createdrive;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

public class AddDriveWelcomePanel extends WelcomePanel
{
    VirtualDriveDataSource m_dataSource = null;

    //Constructors
    public AddDriveWelcomePanel()
    {
        super(CommonWizardStr.lblWelcome_text,
              CommonWizardStr.lblWelcome2_text,
              CommonWizardStr.txtpaneInfo_text,
              "SANResWelcome.gif");

    }

    public void init(WizardController wizardController)
    {
        super.init(wizardController);
        // This runs after super.init. The cast means the wizard must be driven by a
        // VirtualDriveDataSource.
        m_dataSource = (VirtualDriveDataSource) m_controller.getDataSource();
        setInstruction(CommonWizardStr.txtPanelInfoAddDriveWizard_text);
    }

    //Overridden
    public String getName()
    {
        return "AddDriveWelcomePanel";
    }

    public String goBack()
    {
        // As the first page there is no earlier panel, so an empty name is returned instead of a
        // page name.
        return "";
    }

    public String goNext()
    {
    	return "InputDriveInfoPanel";
    }
  
}

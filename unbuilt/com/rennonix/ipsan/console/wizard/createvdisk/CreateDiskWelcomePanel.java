package com.rennonix.ipsan.console.wizard.createvdisk;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

/**
 * This class is derived from WelcomePanel class just for "CreateVDisk"wizard
 */
public class CreateDiskWelcomePanel extends WelcomePanel {

    /**
     * Constructor.
     */
    public CreateDiskWelcomePanel() {		//no argument constructor for Wizard requirement
        // The texts are shared wizard strings; only the welcome image is chosen here.
        super(CommonWizardStr.lblWelcome_text, CommonWizardStr.lblWelcome2_text, CommonWizardStr.txtpaneInfo_text, "SANResWelcome.gif");
    }//end of constructor.

    /**
     * Called by WizardController to reproduce the content of this panel.
     * @param controller
     */
    @Override
	public void init(WizardController controller) {
        super.init(controller);
        // This runs after super.init so the base panel is set up before the create-disk
        // instruction is applied.
        setInstruction(CreateDiskStr.Wizard_WelcomeInstruction_text);
    }//end of init(WizardController)

    /**
     * Gets the name of the panel to be used for serialization / deserialization
     * Indicates that the name of this panel is "CreateDiskWelcomePane".
     */
    @Override
	public String getName() {
        return "CreateDiskWelcomePane";
    }//end of getName()

    /**
     * Indicates that there is no previous panel in Create Disk wizard.
     */
    @Override
	public String goBack() {			//back
        return "";
    }

    /**
     * Indicates that there is next panel in Create Disk wizard.
     */
    @Override
	public String goNext() {				//next
        // The returned name must match the getName() of the panel that follows, or the wizard
        // cannot move forward.
        return "InputDiskInfoPanel";
    }
}//end of class CreateDiskWelcomePanel

/*
 * Welcome page that opens resource expansion, with its texts and icon fixed in the constructor.
 * init binds to the controller's data source and swaps in the NAS instruction text for resource
 * type 2; Next always leads to SelSANResMethodPanel and Back returns an empty name.
 */
package com.rennonix.ipsan.console.wizard.create;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

public class SANExpandResWelcomePanel extends WelcomePanel
{
    SANConfigDataSource m_SANDataSource = null;

    public SANExpandResWelcomePanel()
    {
        super(
            CommonWizardStr.lblWelcomeExpandRes_text,
            CommonWizardStr.lblWelcome2ExpandRes_text,
            CommonWizardStr.txtpaneInfoExpandRes_text,
            "SANResExWelcome.gif");
    }

    public void init(WizardController controller)
    {
        super.init(controller);

        m_SANDataSource = (SANConfigDataSource) m_controller.getDataSource();

        // Other types keep the instruction text given in the constructor.
        if (m_SANDataSource.getResourceType() == 2)
        {
            setInstruction(CommonWizardStr.txtpaneInfoExpandNASRes_text);
        }
    }

    public String getName()
    {
        return "SANExpandResWelcomePanel";
    }

    public String goBack()
    {
        return "";
    }

    public String goNext()
    {
        return "SelSANResMethodPanel";
    }
}

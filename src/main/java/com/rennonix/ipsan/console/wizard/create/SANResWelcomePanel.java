/*
 * Welcome page that opens resource creation. init binds to the controller's data source and, for
 * resource type 2, swaps in the NAS instruction text; goNext picks the next page from the bridge
 * selection and resource type, while goBack returns an empty name.
 */
package com.rennonix.ipsan.console.wizard.create;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

public class SANResWelcomePanel extends WelcomePanel
{
    SANConfigDataSource m_SANDataSource = null;

    public SANResWelcomePanel()
    {
        super(
            CommonWizardStr.lblWelcome_text,
            CommonWizardStr.lblWelcome2_text,
            CommonWizardStr.txtpaneInfo_text,
            "SANResWelcome.gif");
    }

    public void init(WizardController controller)
    {
        super.init(controller);

        m_SANDataSource = (SANConfigDataSource) m_controller.getDataSource();

        if (m_SANDataSource.getResourceType() == 2)
        {
            setInstruction(CommonWizardStr.txtpaneInfo4NAS_text);
        }
    }

    public String getName()
    {
        return "SANResWelcomePanel";
    }

    public String goBack()
    {
        return "";
    }

    /**
     * A selected bridge index below 0 leads to SelSANResTypePanel for type 1 when the global
     * copy-manager flag is set, otherwise to SelSANResMethodPanel; an index of 0 or more leads to
     * GetSANBridgePanel.
     */
    public String goNext()
    {
        if (m_SANDataSource.getSelectedSANBridge() < 0)
        {
            if ((m_SANDataSource.getResourceType() == 1)
                && (Global.supportCopyManager))
            {
                return "SelSANResTypePanel";
            }
            else
            {
                return "SelSANResMethodPanel";
            }
        }
        else
        {
            return "GetSANBridgePanel";
        }
    }
}

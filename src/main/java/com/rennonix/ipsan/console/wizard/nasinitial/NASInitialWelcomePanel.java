/*
 * Opening page of the wizard: it shows the welcome title and image, picks its instruction text by
 * whether the data source reports an initial configuration, and always leads to the mode selection
 * page.
 */
package com.rennonix.ipsan.console.wizard.nasinitial;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;

public class NASInitialWelcomePanel extends WelcomePanel
{
    NASInitialDataSource m_nasInitDataSource = null;

    public NASInitialWelcomePanel() {
        super(NasInitialStr.WP_title,
              NasInitialStr.WP_subTitle,
              "",
              "SANResWelcome.gif");
    }

    public void init(WizardController theController)
    {
        super.init(theController);
        m_nasInitDataSource = (NASInitialDataSource) m_controller.getDataSource();
        // The instruction is chosen in init, when the controller and its data source become
        // available.
        if(m_nasInitDataSource.isInitialConfig())
            setInstruction(NasInitialStr.WP_description);
        else
            setInstruction(NasInitialStr.WP_descriptionChange);
    }

    public String getName()
    {
        return "NASInitialWelcomePanel";
    }

    public String goBack()
    {
        // An empty name is returned for Back, since no panel comes before this one.
        return "";
    }

    public String goNext()
    {
        return "NASInitialModeSelectionPanel";
    }

}

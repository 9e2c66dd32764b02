/*
 * First wizard page: it shows the snapcopy welcome texts and icon through WelcomePanel, keeps the
 * controller's data source after init, and leads only forward to SelCreateTargetMethodPanel;
 * goBack gives an empty panel name.
 */
package com.rennonix.ipsan.console.wizard.snapcopy;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;

public class SnapcopyWelcomePanel extends WelcomePanel {
    SnapcopyDataSource m_dataSource = null;
    
    public SnapcopyWelcomePanel() {
        // welcome text, second welcome text, info text, icon name
        super(
            SnapcopyWizardStr.lblWelcome_text, 
            SnapcopyWizardStr.lblWelcome2_text, 
            SnapcopyWizardStr.txtpaneInfo_text,
            "SnapcopyWelcome.gif");
    }
    
    public void init(WizardController controller) {
        super.init(controller);
        m_dataSource = (SnapcopyDataSource) m_controller.getDataSource();
    }
    
    public String getName() {
        return "SnapcopyWelcomePanel";
    }
                    
    public String goBack() {
        // An empty name here marks that there is no earlier page to return to.
        return "";
    }
                    
    public String goNext() {
        return "SelCreateTargetMethodPanel";
    }
}

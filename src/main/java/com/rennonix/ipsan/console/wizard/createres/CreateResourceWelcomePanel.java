/*
 * Opening page of the create-resource wizard. init binds the panel to the controller's
 * CreateResourceDataSource and fills the resource type into the instruction text. goNext then
 * chooses the next page from the data source: the category page first if several categories are
 * supported, then the method chooser if there is more than one creation method, and otherwise the
 * page the data source picks, with false passed.
 */
package com.rennonix.ipsan.console.wizard.createres;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

public class CreateResourceWelcomePanel extends WelcomePanel {

    CreateResourceDataSource m_dataSource = null;

    public CreateResourceWelcomePanel() {
        super(CommonWizardStr.lblWelcome_text,
              CommonWizardStr.lblWelcome2_text,
              CreateResourceStr.txtpaneInfo_text,
              "SANResExWelcome.gif"); //$NON-NLS-1$
    }

    public void init(WizardController theController) {
        super.init(theController);
        // The cast requires the controller's data source to be a CreateResourceDataSource; goNext
        // relies on this field being set.
        m_dataSource = (CreateResourceDataSource)m_controller.getDataSource();
        setInstruction(Util.formatMessage(CreateResourceStr.txtpaneInfo_text, m_dataSource.getResourceTypeStr(), "\t"));
    }

    public String getName() {
        return "CreateResourceWelcomePanel";
    }

    public String goBack() {
        return "";
    }

    public String goNext() {
        if (m_dataSource.supportMultipleCategories()) {
            return "SelDeviceCategoryPanel";
        }
        if (m_dataSource.getTotalCreationMethods() > 1) {
            return "SelCreateMethodPanel";
        }
        return m_dataSource.redirectPanelForCreateMethod(m_controller, false);
    }
}

/*
 * Welcome page of the hot zone wizard: it reuses the generic resource welcome panel but replaces
 * the instruction text with one naming the source resource type.
 */
package com.rennonix.ipsan.console.wizard.createhotzone;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceWelcomePanel;

public class CreateHotZoneWelcomePanel extends CreateResourceWelcomePanel {
    CreateHotZoneDataSource m_dataSource = null;
	/**
	 * Initialize this panel
	 * @param theController this WizardController
	 */
    public void init(WizardController theController) {
        super.init(theController);
        // The cast requires a CreateHotZoneDataSource; its type string is formatted into the hot
        // zone instruction text.
        m_dataSource = (CreateHotZoneDataSource) m_controller.getDataSource();
	setInstruction(Util.formatMessage(CreateResourceStr.txtpaneInfoHotZone_text,
	    m_dataSource.getSourceResourceTypeStr(), "\t"));
    }
}

/*
 * Opening page of the export-tape wizard: shows the shared client welcome texts plus an
 * export-tape instruction, has no earlier page, and always moves on to the physical-library
 * selection page.
 */
package com.rennonix.ipsan.console.wizard.exporttape;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

public class ExportTapeWelcomePanel extends WelcomePanel
{
	ExportTapeDataSource m_dataSource = null;

	public ExportTapeWelcomePanel()
	{
        super(CommonWizardStr.lblWelcomeClient_text, CommonWizardStr.lblWelcome2Client_text,
        		CommonWizardStr.txtpaneInfoClient_text, "SANClientWelcome.gif");
	}

	public void init(WizardController wizardController)
	{
		super.init(wizardController);
        m_dataSource = (ExportTapeDataSource) m_controller.getDataSource();
        setInstruction(CommonWizardStr.ExportTapeWelcomePanel_text);
    }

	public String getName()
	{
		return "ExportTapeWelcomePanel";
	}

	public String goBack()
	{
		// Returns an empty panel name, since no page comes before this one.
		return "";
	}

	public String goNext()
	{
		return "SelExportPhyLibPanel";
	}
}

/*
 * First page of the expand-QFS wizard: shows the shared welcome texts with the expand-QFS info
 * pane and always moves on to the QFS method-selection page.
 */
package com.rennonix.ipsan.console.wizard.expandqfs;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;

public class ExpandQFSWelcomePanel extends WelcomePanel
{
	ExpandQFSDataSource	m_dataSource = null;

	public ExpandQFSWelcomePanel()
	{
        super(CommonWizardStr.lblWelcome_text, CommonWizardStr.lblWelcome2_text,
        		CreateResourceStr.txtpaneInfoExpandQFS_text, "SANResExWelcome.gif");
	}

	/*****************************************************************************/
	public void init(WizardController controller)
	{
		super.init(controller);
		m_dataSource = (ExpandQFSDataSource)m_controller.getDataSource();
	}

	/*****************************************************************************/
	public String getName()
	{
		// Registers under the generic welcome-panel name, which is the name
		// SelQFSExpandMethodPanel.goBack returns to.
		return "CreateResourceWelcomePanel";
	}

	/*****************************************************************************/
	public String goNext()
	{
		return "SelQFSCreateMethodPanel";
	}
}

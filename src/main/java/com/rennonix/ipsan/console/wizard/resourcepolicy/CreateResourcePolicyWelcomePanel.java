package com.rennonix.ipsan.console.wizard.resourcepolicy;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;

/**
 * First page of the create-resource-policy wizard; goBack returns "", which marks it as the
 * initial panel.
 */
public class CreateResourcePolicyWelcomePanel extends WelcomePanel {
	CreateResourcePolicyDataSource m_dataSource = null;

	public CreateResourcePolicyWelcomePanel() {
		super(ResourcePolicyStr.lblWelcomeResourcePolicy_text,
				ResourcePolicyStr.lblWelcome2ResourcePolicy_text,
				ResourcePolicyStr.txtpaneInfoResourcePolicy_text,
				"JoinSnapshotGroupWelcome.gif");
	}

	@Override
	public void init(WizardController theController) {
		super.init(theController);
		// init must run before goNext; the controller's data source must be a
		// CreateResourcePolicyDataSource or the cast throws.
		m_dataSource = (CreateResourcePolicyDataSource)m_controller.getDataSource();
	}

	@Override
	public String getName() {
		return "CreateResourcePolicyWelcomePanel";
	}

	/**
	 * Get the name of previous panel
	 * @return Descendants should return the name of previous panel, or "" if it is the initial panel
	 */
	public String goBack() {
		return "";
	}
	/**
	 * Get the name of next panel
	 * @return Descendants must return the name of next panel, or "" if it is the final panel
	 */
	public String goNext() {
		// A dispatching data source may pick the next panel; SetDefaultNamesPanel is the default.
		if(m_dataSource instanceof IPanelDispatcher)
			return m_dataSource.getNextPanel(getName(), "SetDefaultNamesPanel");
		else
			return "SetDefaultNamesPanel";
	}
}

/*
 * Opening page of the timemark-copy wizard. It passes its welcome texts and icon to WelcomePanel,
 * keeps the controller's data source after init, and leads only forward, to SelTimemarkPanel.
 */
package com.rennonix.ipsan.console.wizard.timemarkcopy;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;

public class TimeMarkCopyWelcomePanel extends WelcomePanel {
	TimeMarkCopyDataSource m_dataSource = null;
	
	public TimeMarkCopyWelcomePanel() {
		super(TimeMarkCopyWizardStr.lblWelcome_text, TimeMarkCopyWizardStr.lblWelcome2_text, TimeMarkCopyWizardStr.txtpaneInfo_text, "SnapcopyWelcome.gif");
	}

	public void init(WizardController controller)
	{
		super.init(controller);
        m_dataSource = (TimeMarkCopyDataSource)m_controller.getDataSource();
	}

	public String getName() {
		return "TimeMarkCopyWelcomePanel";
	}
    
	public String goBack() {
		// The empty name means no panel precedes this one.
		return "";
	}
	
	public String goNext() {
		return "SelTimemarkPanel";
	}
}

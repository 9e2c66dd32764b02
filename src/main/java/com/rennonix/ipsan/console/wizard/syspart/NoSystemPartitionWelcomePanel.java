/*
 * Welcome page shown when no system data partition exists. It caches the shared
 * SystemPartitionDataSource in init, and its next step leads to the partition-method selection
 * page.
 */
package com.rennonix.ipsan.console.wizard.syspart;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

public class NoSystemPartitionWelcomePanel extends WelcomePanel {
	SystemPartitionDataSource m_systemPartitionDataSource = null;

	public NoSystemPartitionWelcomePanel() {
		super(CommonWizardStr.lblWelcome_text, "", ConfVolStr.NoConfVolIntroduction,
			"SANScratchResWelcome.gif");
	}

	public void init(WizardController theController) {
		super.init(theController);
		m_systemPartitionDataSource = (SystemPartitionDataSource) m_controller.getDataSource();
	}

	public String getName() { return "NoSystemPartitionWelcomePanel"; }
	public String goBack() { return ""; }
	public String goNext() {
		// Rescans disks only if the data source says they have not been rescanned yet. A non-zero
		// rescan result returns an empty name instead of advancing.
		if (!m_systemPartitionDataSource.getSysDiskRescanned())
			if (m_systemPartitionDataSource.rescanDisk(m_controller.getWizardDialog()) != 0)
				return "";
		return "SelSysPartitionMethodPanel";
	}
}

/*
 * Opening page of the failover wizard. goNext chooses the next page from whether the panel was
 * built for a setup-only run. It reads from the data source that init takes from the controller,
 * so init must run first.
 */
package com.rennonix.ipsan.console.wizard.failover;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;

public class FailOverSetupWelcomePanel extends WelcomePanel 
{
	SANFailOverDataSource m_SANDataSource= null;
	
	/** For independent FailOver Setup Only Related */
	boolean m_bForFailoverSetupOnly= false;
	
	/**
	 * Constructor
	 */
	public FailOverSetupWelcomePanel() 
	{
		super(FailOverWizardStr.lblWelcome_text, FailOverWizardStr.lblWelcome2_text, 
			FailOverWizardStr.txtpaneInfo_text, "FailOverSetupWelcome.gif"
			);
	}
	
	/**
	 * Sets the setup-only flag whatever the argument is, and shows the mutual-failover info text.
	 */
	public FailOverSetupWelcomePanel(boolean bForMutualFailoverSetupOnly) 
	{
		super(FailOverWizardStr.lblWelcome_text, FailOverWizardStr.lblWelcome2_text, 
			FailOverWizardStr.txtpaneInfoMutual_text, "FailOverSetupWelcome.gif"
			);
		m_bForFailoverSetupOnly = true;
	}
	
	public void init(WizardController theController)
	{
		super.init(theController);
		m_SANDataSource= (SANFailOverDataSource)m_controller.getDataSource();
	}

	public String getName()
	{
		return "FailOverSetupWelcomePanel";
	}
	
	public String goBack() 
	{
		return "";
	}

	/**
	 * A full setup first checks that a quorum disk is available and stays on this page if the
	 * check fails. A setup-only run stays put for IBM and otherwise goes to quorum disk selection
	 * when that is supported, or else to the virtual IP page.
	 */
	public String goNext()
	{
		if (!m_bForFailoverSetupOnly) {
			if (!m_SANDataSource.validateQuorumDiskAvailability(m_controller.getWizardDialog()))
				return "";
			return "SelFailOverServerPanel";
		}
		else {
			if (m_SANDataSource.isIBM()) 
				return "";
			if (m_SANDataSource.supportQuorumDisk())
				return "SelQuorumDiskPanel2";
			return "GetFailOverVirtualIPPanel";
		}
	}
	
}

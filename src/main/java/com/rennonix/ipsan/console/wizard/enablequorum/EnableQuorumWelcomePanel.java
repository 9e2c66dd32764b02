/*
 * Opening page of the quorum-enable wizard. It passes the welcome texts and image to WelcomePanel
 * and caches the controller's data source in init. goNext leads to SelectQuorumStoragePanel, and
 * goBack returns an empty string.
 */
package com.rennonix.ipsan.console.wizard.enablequorum;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

public class EnableQuorumWelcomePanel extends WelcomePanel
{
    EnableQuorumDataSource m_dataSource = null;
    public EnableQuorumWelcomePanel()
    {
	super(	CommonWizardStr.lblWelcome_text
		,CommonWizardStr.lblWelcome2_text
		,CommonWizardStr.txtpaneInfo4Quorum_text
		,"SANResWelcome.gif");
    }
    @Override
    public void init(WizardController theController)
    {
	super.init(theController);
	m_dataSource = (EnableQuorumDataSource)m_controller.getDataSource();
    }
    @Override
    public String getName()
    {
	return "EnableQuorumWelcomePanel";
    }
    @Override
    public String goBack()
    {
	return "";
    }
    @Override
    public String goNext()
    {
	return "SelectQuorumStoragePanel";
    }
}

/*
 * First page of the reports wizard: it hands the welcome texts and icon name to the base
 * WelcomePanel, offers no previous page (goBack returns an empty name), and sends Next to the
 * report type selection page.
 */
package com.rennonix.ipsan.console.wizard.reports;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.xmlnode.reports.ReportWizardStr;

public class ReportsWelcomePanel extends WelcomePanel
{
    public ReportsWelcomePanel() 
    {
        super(ReportWizardStr.lblWelcome_text
                ,ReportWizardStr.lblWelcome2_text
                ,ReportWizardStr.txtpaneInfo_text
                ,"ReportsWelcome.gif");
    }
	public void init(WizardController theController)
	{
		super.init(theController);
	}
	
    public String getName()
    {
    	return "ReportsWelcomePanel";
    }						 

    public String goBack()
    {
    	return "";
    }						 

    public String goNext()
    {
       	return "SelReportTypePanel";	
    }						 

}

/*
 * Drives a license registration wizard: it builds a data source from the bridge and keycode, adds
 * a welcome panel, a method-selection panel and an offline registration panel, and optionally
 * shows the dialog at once. Callers then read the resulting keycode summary from the data source
 * or start online registration through the method panel.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.license.OfflineRegistrationPanel;
import com.rennonix.ipsan.console.wizard.license.RegisterLicenseDataSource;
import com.rennonix.ipsan.console.wizard.license.RegisterLicenseWelcomePanel;
import com.rennonix.ipsan.console.wizard.license.RegisterLicenseWizardStr;
import com.rennonix.ipsan.console.wizard.license.SelRegisterMethodPanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.LicKeycodeSumRes;

import java.awt.Dialog;
import java.awt.Point;

public class RegisterLicenseWizard extends WizardController
{
	/**
	 * Kept so onlineRegistration can delegate to it; both constructors set it.
	 */
	private SelRegisterMethodPanel m_methodPanel = null;

	public RegisterLicenseWizard(Dialog parent, GuiSANBridge guisb, String keyCode)
	{
		this(parent, guisb, keyCode, true);
	}
	
	public RegisterLicenseWizard(Dialog parent, GuiSANBridge guisb, String keyCode, boolean show)
	{
    	setDataSource(new RegisterLicenseDataSource(guisb, keyCode));
	
        // create the wizard panels and add to this wizard
        addActionPanel( new RegisterLicenseWelcomePanel());
	m_methodPanel = new SelRegisterMethodPanel();
        addActionPanel(m_methodPanel);
	addActionPanel(new OfflineRegistrationPanel());
        // With show false the wizard is built but not displayed, so a caller can use
        // onlineRegistration or the summary directly.
        if(show)
	        showWizard(parent, RegisterLicenseWizardStr.WizardTitle_text, true, new Point(40,40), null);
	}
    
	public LicKeycodeSumRes getNewKeycodeSummary()
	{
		// The cast holds because the constructor always installs a RegisterLicenseDataSource.
		return ((RegisterLicenseDataSource)getDataSource()).getNewKeycodeSummary();
	}
  
    public boolean actionAllowed(int nActionType)
    {
      	// Every action type is allowed; nActionType is not consulted.
      	boolean bRes = true;
      
      	return bRes;
    }

	public int onlineRegistration(String title)
	{
		return m_methodPanel.onlineRegistration(title);
	}
}

/*
 * Holds the bridge and keycode a registration wizard works on, plus the keycode summary from a
 * successful registration. Loading and saving do nothing and report 0.
 */
package com.rennonix.ipsan.console.wizard.license;

import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.LicKeycodeSumRes;

public class RegisterLicenseDataSource extends ConfigDataSource
{
    private String            m_keyCode = null;
    private GuiSANBridge      m_guisb = null;
    private LicKeycodeSumRes  m_newSummary = null;

	public RegisterLicenseDataSource(GuiSANBridge guisb, String keyCode)
	{
	    m_guisb = guisb;
	    m_keyCode = keyCode;
	}

	public GuiSANBridge getGuiSANBridge() {
	    return m_guisb;
	}
	
	public String getKeycode() {
        return m_keyCode;
	}
	
	/**
	 * Keeps the summary here and also hands it to the bridge, so both hold the new value after a
	 * successful offline registration.
	 */
	public void setNewKeycodeSummary(LicKeycodeSumRes summary) {
	    m_newSummary = summary;
	    m_guisb.setLicenseKeycodeSummary(summary);
	}
	
	public LicKeycodeSumRes getNewKeycodeSummary() {
	    return m_newSummary;
	}
	
	public int loadDataSource()
	{
		return 0;
	}

	public int saveDataSource()
	{
		return 0;
	}

}

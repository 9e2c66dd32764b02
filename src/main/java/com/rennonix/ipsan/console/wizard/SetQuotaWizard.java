/*
 * Launches a four-step quota wizard over the NAS config, Windows client list and primary bridge,
 * either across all file resources or limited to one virtual device. Each constructor sets the
 * shared static flag, and the single-device one also sets the device, before startController reads
 * them to configure the data source, add the panels and show the wizard.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.setquota.SelectQuotaUsersPanel;
import com.rennonix.ipsan.console.wizard.setquota.SetQuotaDataSource;
import com.rennonix.ipsan.console.wizard.setquota.SetQuotaFinalPanel;
import com.rennonix.ipsan.console.wizard.setquota.SetQuotaWelcomePanel;
import com.rennonix.ipsan.console.wizard.setquota.SetQuotaWizardStr;
import com.rennonix.ipsan.console.wizard.setquota.SetResourcesQuotaPanel;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Frame;
import java.awt.Point;

public class SetQuotaWizard extends WizardController {
	final int DEFAULT_X = 40;

	final int DEFAULT_Y = 40;

	final static String DEFAULT_ICONNAME = "";

	// the last option that Set Quota wizard was launched
	static boolean m_onlyOneDevice = false;

	/**
	 * Static, so it keeps the device from the last single-device launch; a general launch leaves
	 * it set but clears m_onlyOneDevice, so it is not passed to the data source then.
	 */
	static XVirtualDev m_xvd;

	SetQuotaWelcomePanel m_WelcomePanel = new SetQuotaWelcomePanel();

	SelectQuotaUsersPanel m_selectUseresPanel = new SelectQuotaUsersPanel();

	SetResourcesQuotaPanel m_resourcesQuotaPanel = new SetResourcesQuotaPanel();

	SetQuotaFinalPanel m_setQuotaFinalPanel = new SetQuotaFinalPanel();

	/**
	 * Launch Set Quota wizard, user can select File Resources
	 * and then user and quota to will set quota.
	 */
	public SetQuotaWizard(Frame parentFrame, NNASConfig nnc,
			NWindowsClientList nwcl, XSANBridge primaryBridge) {
		Point ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
		// Reset here because the flag is static and a previous single-device launch would
		// otherwise leave it true for this wizard.
		m_onlyOneDevice = false;
		startController(parentFrame, ptLocation, nnc, nwcl, primaryBridge);
	}

	// set quota for this virtual device.
	public SetQuotaWizard(Frame parentFrame, NNASConfig nnc,
			NWindowsClientList nwcl, XVirtualDev xvd, XSANBridge primaryBridge) {
		Point ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
		m_onlyOneDevice = true;
		m_xvd = xvd;
		startController(parentFrame, ptLocation, nnc, nwcl, primaryBridge);
	}

	private void startController(Frame parentFrame, Point ptLocation,
			NNASConfig nnc, NWindowsClientList nwcl, XSANBridge primaryBridge) {
		String sTitle = SetQuotaWizardStr.WizardTitle;
		SetQuotaDataSource setQuotaDataSource = new SetQuotaDataSource(nnc,
				nwcl, primaryBridge);

		// Only the single-device case configures the data source further; otherwise it keeps what
		// its constructor set from the three arguments.
		if (m_onlyOneDevice) {
			setQuotaDataSource.setOnlyOneDevice(m_onlyOneDevice);
			setQuotaDataSource.setOnlyOneXVD(m_xvd);
		}

		setDataSource(setQuotaDataSource);

		// Panels are added in this order: welcome, user selection, resource quota, final.
		addActionPanel(m_WelcomePanel);

		addActionPanel(m_selectUseresPanel);

		addActionPanel(m_resourcesQuotaPanel);

		addActionPanel(m_setQuotaFinalPanel);

		showWizard(parentFrame, sTitle, true, ptLocation, DEFAULT_ICONNAME);

	}

}

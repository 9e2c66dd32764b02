/*
 * Builds and runs the wizard that adds protocols to a SAN client. The constructor wraps the client
 * list and client in an AddClientDataSource and passes it to the base controller. If no protocol
 * can be enabled, it shows an error dialog and stops. Otherwise it registers panels in a fixed
 * order, chosen by which protocols the data source reports as enabled, and then shows the wizard.
 * actionAllowed gates wizard actions on a server-configuration check made through the data
 * source's bridge.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.addclient.AddClientDataSource;
import com.rennonix.ipsan.console.wizard.addclient.AddClientPanel;
import com.rennonix.ipsan.console.wizard.addclient.AddClientProtocolWelcomePanel;
import com.rennonix.ipsan.console.wizard.addclient.AddClientStr;
import com.rennonix.ipsan.console.wizard.addclient.AddMobileISCSIPanel;
import com.rennonix.ipsan.console.wizard.addclient.InputISCSIClientNamePanel;
import com.rennonix.ipsan.console.wizard.addclient.SelBMRXBootPanel;
import com.rennonix.ipsan.console.wizard.addclient.SelClientProtocolPanel;
import com.rennonix.ipsan.console.wizard.addclient.SelISCSIInitiatorPanel;
import com.rennonix.ipsan.console.wizard.addclient.SetBMRPropertyPanel;
import com.rennonix.ipsan.console.wizard.addclient.SetFCAuthModePanel;
import com.rennonix.ipsan.console.wizard.addclient.SetFCOptionPanel;
import com.rennonix.ipsan.console.wizard.addclient.SetFCPropertyPanel;
import com.rennonix.ipsan.console.wizard.addclient.SetISCSIUserPanel;
import com.rennonix.ipsan.console.wizard.addclient.SetXBootPropertyPanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.console.xmlnode.GuiSANClientList;
import com.rennonix.ipsan.util.Debug;

import java.awt.Point;
import java.awt.Window;

import javax.swing.JOptionPane;

public class AddClientProtocolWizard extends WizardController {
	static final String	DEFAULT_ICONNAME	= "WizardResIcon.gif";

	AddClientDataSource	m_dataSource		= null;

	public AddClientProtocolWizard(
			Window pwndWizard,
			GuiSANClientList guiSANClientList,
			GuiSANClient guiSANClient) {
		m_dataSource = new AddClientDataSource(guiSANClientList, guiSANClient);
		setDataSource(m_dataSource);
		// Returning here registers no panels and skips showWizard, so the completion flag is never
		// set.
		if (!m_dataSource.canAnyProtocolBeEnabled()) {
			JOptionPane.showMessageDialog(pwndWizard, AddClientStr.NoLicenseForAddClient_text,
					AddClientStr.AddClientProtocolWizard_title, JOptionPane.ERROR_MESSAGE);
			return;
		}

		addActionPanel(new AddClientProtocolWelcomePanel());
		addActionPanel(new SelClientProtocolPanel());
		addActionPanel(new AddClientPanel());

		// The BMR and XBoot property panels are added only inside this check, so neither is added
		// when this returns false, even if isBMREnabled or isXBootEnabled would return true.
		if (m_dataSource.canBMRorXBootBeEnabled()) {
			addActionPanel(new SelBMRXBootPanel());
			if (m_dataSource.isBMREnabled()) {
				addActionPanel(new SetBMRPropertyPanel());
			}
			if (m_dataSource.isXBootEnabled()) {
				addActionPanel(new SetXBootPropertyPanel());
			}
		}

		if (m_dataSource.isFibreChannelEnabled()) {
			addActionPanel(new SetFCPropertyPanel());
			addActionPanel(new SetFCAuthModePanel());
			addActionPanel(new SetFCOptionPanel());
		}
		// SCSI contributes no panels; it only logs a debug message at level 2.
		if (m_dataSource.isSCSIEnabled()) {
			Debug.out(
					2L, 
					"AddClientProtocolWizard",
					"SCSI Client protocol is not supported for this verison");
		}
		if (m_dataSource.isISCSIEnabled()) {
			addActionPanel(new InputISCSIClientNamePanel());
			addActionPanel(new SelISCSIInitiatorPanel());
			addActionPanel(new SetISCSIUserPanel());
			addActionPanel(new AddMobileISCSIPanel());
		}
		showWizard(
				pwndWizard,
				AddClientStr.AddClientProtocolWizard_title,
				true,
				new Point(0, 0),
				DEFAULT_ICONNAME);
		// This runs after showWizard returns, and the completion flag is set only when the data
		// source reports that a client was added.
		if (m_dataSource.isClientAdded()) {
			setCompletionFlag(true);
		}
	}
	
	/**
	 * Defaults to true when there is no data source or bridge. Otherwise the result of
	 * validateServerConfig decides, with the wizard dialog as parent and its title.
	 * iActionPerformed is not consulted.
	 */
	public boolean actionAllowed(
			int iActionPerformed) {
		boolean bAllow = true;
		if (m_dataSource != null) {
			GuiSANBridge guiSANBridge = m_dataSource.getGuiSANBridge();
			if (guiSANBridge != null) {
				bAllow = IPStorServerList.validateServerConfig(guiSANBridge, 
																null,
																0, 
																getWizardDialog(), 
																getWizardDialog().getTitle());
			}
		}
		return bAllow;
	}
}

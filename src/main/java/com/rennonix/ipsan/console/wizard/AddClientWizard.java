/*
 * Builds and runs the add-client wizard for a SAN client list, reporting whether a client was
 * actually added. The constructor creates an AddClientDataSource and registers it with the
 * controller. It then adds the panels in a fixed order: welcome, client type, name and add,
 * followed by the BMR/XBoot, Fibre Channel, SCSI and iSCSI groups. Each group is added only when
 * the data source reports it at construction time. After showWizard returns, the completion flag
 * is set only if the data source records an added client. actionAllowed defers to a server
 * configuration check on the data source's bridge.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.addclient.AddClientDataSource;
import com.rennonix.ipsan.console.wizard.addclient.AddClientPanel;
import com.rennonix.ipsan.console.wizard.addclient.AddClientStr;
import com.rennonix.ipsan.console.wizard.addclient.AddClientWelcomePanel;
import com.rennonix.ipsan.console.wizard.addclient.AddMobileISCSIPanel;
import com.rennonix.ipsan.console.wizard.addclient.InputClientNamePanel;
import com.rennonix.ipsan.console.wizard.addclient.InputISCSIClientNamePanel;
import com.rennonix.ipsan.console.wizard.addclient.SelBMRXBootPanel;
import com.rennonix.ipsan.console.wizard.addclient.SelClientTypePanel;
import com.rennonix.ipsan.console.wizard.addclient.SelISCSIInitiatorPanel;
import com.rennonix.ipsan.console.wizard.addclient.SetBMRPropertyPanel;
import com.rennonix.ipsan.console.wizard.addclient.SetFCAuthModePanel;
import com.rennonix.ipsan.console.wizard.addclient.SetFCOptionPanel;
import com.rennonix.ipsan.console.wizard.addclient.SetFCPropertyPanel;
import com.rennonix.ipsan.console.wizard.addclient.SetISCSIUserPanel;
import com.rennonix.ipsan.console.wizard.addclient.SetSCSIPropertyPanel;
import com.rennonix.ipsan.console.wizard.addclient.SetXBootPropertyPanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANClientList;

public class AddClientWizard extends WizardController
{
	static final String		DEFAULT_ICONNAME	= "WizardResIcon.gif";
	/**
	 * Set in the constructor; actionAllowed allows every action while this or its bridge is null.
	 */
	AddClientDataSource	m_dataSource		= null;

	public AddClientWizard(java.awt.Window parentWindow, GuiSANClientList guiscl)
	{
		m_dataSource = new AddClientDataSource(guiscl);

		setDataSource(m_dataSource);

		// First check: whether or not any protocol can be enabled
		if (!m_dataSource.canAnyProtocolBeEnabled())
		{
			// With no protocol available, an error dialog is shown and the constructor returns
			// before any panel is added or the wizard is shown, so the completion flag stays
			// unset.
			javax.swing.JOptionPane.showMessageDialog(parentWindow, AddClientStr.NoLicenseForAddClient_text, AddClientStr.AddClientWizard_title, javax.swing.JOptionPane.ERROR_MESSAGE);
			return;
		}

		addActionPanel(new AddClientWelcomePanel());

		addActionPanel(new SelClientTypePanel());
		addActionPanel(new InputClientNamePanel());
		addActionPanel(new AddClientPanel());

		// The BMR/XBoot selection panel is added only when either feature can be enabled; its two
		// property panels depend on flags read here, once, when the panel list is built.
		if (m_dataSource.canBMRorXBootBeEnabled())
		{
			addActionPanel(new SelBMRXBootPanel());

			if (m_dataSource.isBMREnabled())
				addActionPanel(new SetBMRPropertyPanel());

			if (m_dataSource.isXBootEnabled())
				addActionPanel(new SetXBootPropertyPanel());
		}

		// Each protocol group below is either added whole or skipped, based on the data source's
		// flags at this point.
		if (m_dataSource.isFibreChannelEnabled())
		{
			addActionPanel(new SetFCPropertyPanel());
			addActionPanel(new SetFCAuthModePanel());
			addActionPanel(new SetFCOptionPanel());
		}

		if (m_dataSource.isSCSIEnabled())
			addActionPanel(new SetSCSIPropertyPanel());

		if (m_dataSource.isISCSIEnabled())
		{
			addActionPanel(new InputISCSIClientNamePanel());
			addActionPanel(new SelISCSIInitiatorPanel());
			addActionPanel(new SetISCSIUserPanel());
			addActionPanel(new AddMobileISCSIPanel());
		}

		// Opened with this wizard's title, at point (0,0), with the default icon.
		showWizard(parentWindow, AddClientStr.AddClientWizard_title, true, new java.awt.Point(0, 0), DEFAULT_ICONNAME);

		// The completion flag depends on the data source's record of an added client, not on how
		// the wizard was closed.
		if (m_dataSource.isClientAdded())
			setCompletionFlag(true);
	}

	/**
	 * Check if the action represented by the action type nActionType is
	 * allowed.
	 */
	public boolean actionAllowed(int nActionType)
	{
		AddClientDataSource adcds = m_dataSource;
		if (adcds != null)
		{
			GuiSANBridge guisb = adcds.getGuiSANBridge();

			if (guisb != null)
			{
				// nActionType is not consulted; the answer is whatever validateServerConfig
				// returns for this bridge, with the wizard dialog as parent and its title for any
				// messages.
				return IPStorServerList.validateServerConfig(guisb, null, 0, getWizardDialog(), getWizardDialog().getTitle());
			}
		}

		return true;
	}

}

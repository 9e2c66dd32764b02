/*
 * Sets up the secondary server of a mutual failover pair, starting from the primary bridge. The
 * constructor resolves the secondary from the primary's failover settings, requires a logged-in
 * session with write access to it, and has the data source validate the pair; each failure shows
 * an error and returns before any panel is added. On success it asks the sync user option, adds
 * seven panels and shows the wizard, then sets the completion flag if the data source reports
 * failover set up. actionAllowed defers to that same data source.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.failover.CreateFailOverServerPanel;
import com.rennonix.ipsan.console.wizard.failover.FailOverSetupWelcomePanel;
import com.rennonix.ipsan.console.wizard.failover.FailOverWizardStr;
import com.rennonix.ipsan.console.wizard.failover.GetFailOverMonitorIPPanel;
import com.rennonix.ipsan.console.wizard.failover.GetFailOverVirtualIPPanel;
import com.rennonix.ipsan.console.wizard.failover.GetTakeoverConditionPanel;
import com.rennonix.ipsan.console.wizard.failover.SANFailOverDataSource;
import com.rennonix.ipsan.console.wizard.failover.SelQuorumDiskPanel;
import com.rennonix.ipsan.console.wizard.failover.SetFCWWPNPanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Frame;
import java.awt.Point;

import javax.swing.JOptionPane;

/**
 * Wizard for setup secondary server of mutual failover
 */

public class SetupMutualFailOverWizard extends WizardController {

	final int DEFAULT_X = 40;

	final int DEFAULT_Y = 40;

	final static String DEFAULT_ICONNAME = "SetupMutualFailOverIcon.gif";

	/**
	 * Stays null whenever the constructor returns early, which actionAllowed checks for.
	 */
	SANFailOverDataSource m_SANFailOverDataSource = null;
	
	/**
	 * Constructor
	 * 
	 * @param parentFrame
	 * @param primaryBridge
	 *            XSANBridge
	 */
	public SetupMutualFailOverWizard(Frame parentFrame, XSANBridge primaryBridge) {

		Point ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
		// A null bridge returns silently, with no data source, panels or dialog.
		if (primaryBridge == null) {
			return;
		}

		// Name and alias both come from the primary's failover settings and are used together to
		// find a server this console is logged in to.
		String secondaryServerName = primaryBridge.getFailoverPrimary()
				.getSecondaryServer();
		String secondaryServerAlias = primaryBridge.getFailoverPrimary()
				.getGuiExternalName();
		XSANBridge secondaryBridge = IPStorServerList.getLoggedInServer(
				primaryBridge, secondaryServerName, secondaryServerAlias);
		if (secondaryBridge != null) {
			// Without write access on the secondary the setup stops with an error.
			if (!((GuiSANBridge) secondaryBridge.getUserObject())
					.hasWriteAccess()) {
				JOptionPane.showMessageDialog(parentFrame,
						FailOverWizardStr.HasNoWriteAccessToSecondaryServer_text,
						FailOverWizardStr.SetupMutualFailOverDialog_title,
						JOptionPane.ERROR_MESSAGE);
				return;
			}
		} else {
			JOptionPane.showMessageDialog(parentFrame,
					FailOverWizardStr.NotLoggedInToSecondaryServerForMutual_text,
					FailOverWizardStr.SetupMutualFailOverDialog_title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		m_SANFailOverDataSource = new SANFailOverDataSource(primaryBridge,
				secondaryBridge);
		int err = m_SANFailOverDataSource
				.validateForMutualFailoverSetup(
						FailOverWizardStr.SetupMutualFailOverDialog_title,
						parentFrame);

		// A nonzero code aborts the setup; a message is shown only when the data source supplied
		// non-empty text, so an error with empty text returns silently.
		if (err != 0) {
			
			String errMsg = m_SANFailOverDataSource.getValidationErrorMessage();
			if (errMsg.length() > 0) {
				System.out.println("error = " + err);
				JOptionPane.showMessageDialog(parentFrame, errMsg,
						FailOverWizardStr.SetupMutualFailOverDialog_title,
						JOptionPane.ERROR_MESSAGE);
			}

			return;
		}

		// The data source is registered with the controller before the sync user question and
		// before any panel is added.
		setDataSource(m_SANFailOverDataSource);
		
		m_SANFailOverDataSource.askSyncUserOption(parentFrame);

		addActionPanel(new FailOverSetupWelcomePanel(true));

		addActionPanel(new SelQuorumDiskPanel(true));

		addActionPanel(new GetFailOverVirtualIPPanel());

		addActionPanel(new GetFailOverMonitorIPPanel());

		addActionPanel(new GetTakeoverConditionPanel());

		addActionPanel(new SetFCWWPNPanel());

		addActionPanel(new CreateFailOverServerPanel());
		
		showWizard(parentFrame,
				FailOverWizardStr.SetupMutualFailOverDialog_title, true,
				ptLocation, DEFAULT_ICONNAME);
		
		// Checked once showWizard returns; the completion flag is set only when the data source
		// reports failover set up.
		if (m_SANFailOverDataSource.isFailOverSetup()) {
			setCompletionFlag(true);
		}
	}
	
	/**
	 * Returns true when no data source was built; otherwise the data source decides, given the
	 * wizard dialog and title for any message it shows.
	 */
	public boolean actionAllowed(int nActionType) {
		if (m_SANFailOverDataSource != null) {
			return m_SANFailOverDataSource.actionAllowed(nActionType, getWizardDialog(), FailOverWizardStr.SetupMutualFailOverDialog_title);
		}
		return true;
	}
}

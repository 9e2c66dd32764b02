/*
 * Runs an IP trunk configuration for one storage server entirely from the constructor, either
 * enabling it through a wizard or disabling it directly. Enable mode must pass a license check and
 * find at least one NIC before the data source is installed and four panels are shown. Disable
 * mode skips the panels and asks the data source to turn trunking off. In both modes the
 * completion flag is set only when the data source afterward reports the requested state. Without
 * a server bridge, only an error message is shown.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.iptrunk.CreateIPTrunkConfigPanel;
import com.rennonix.ipsan.console.wizard.iptrunk.IPTrunkConfigDataSource;
import com.rennonix.ipsan.console.wizard.iptrunk.IPTrunkConfigMethodPanel;
import com.rennonix.ipsan.console.wizard.iptrunk.IPTrunkConfigWelcomePanel;
import com.rennonix.ipsan.console.wizard.iptrunk.IPTrunkConfigWizardStr;
import com.rennonix.ipsan.console.wizard.iptrunk.SelGroupAdapterPanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Frame;
import java.awt.Point;

import javax.swing.JOptionPane;

public class IPTrunkConfigWizard extends WizardController
{
	final int DEFAULT_X = 40;
	final int DEFAULT_Y = 40;
	static final String			DEFAULT_ICONNAME = "WizardResIcon.gif";

	IPTrunkConfigDataSource		m_dataSource = null;

	public IPTrunkConfigWizard(Frame parentFrame, GuiSANBridge guisb, boolean enable){
		Point ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
		
		if ((guisb != null) &&
				(guisb.xsb != null)) {
			// A failed license check in enable mode returns before any data source exists, so
			// actionAllowed later falls through to true.
			if (enable && !guisb.checkLicense(8192, true, parentFrame, 
					IPTrunkConfigWizardStr.IPTrunkConfigWizard_title)) return;
			
			m_dataSource = new IPTrunkConfigDataSource(guisb, enable);
			// With no NICs the user is told the network configuration is invalid, and the wizard
			// is never set up.
			if (enable && m_dataSource.getNICCount() == 0) {
				JOptionPane.showMessageDialog(parentFrame,
						CommonWizardStr.InvalidNetworkConfig_text, 
						IPTrunkConfigWizardStr.IPTrunkConfigWizard_title, 
						JOptionPane.OK_OPTION);
				return;
			}

			setDataSource(m_dataSource);
			if (enable) {
				addActionPanel(new IPTrunkConfigWelcomePanel());
				addActionPanel(new IPTrunkConfigMethodPanel());
				addActionPanel(new SelGroupAdapterPanel());
				addActionPanel(new CreateIPTrunkConfigPanel());
				showWizard(parentFrame, IPTrunkConfigWizardStr.IPTrunkConfigWizard_title,
						true, ptLocation, DEFAULT_ICONNAME);
				// Checked after showWizard returns; the flag is set only if trunking is actually
				// enabled at that point.
				if (m_dataSource.isIPTrunkEnabled())
					setCompletionFlag(true);
			}else {
				// No wizard panels are used here; the data source performs the disable and reports
				// through isIPTrunkDisabled.
				m_dataSource.disableIPTrunkConfiguration(parentFrame,
						IPTrunkConfigWizardStr.DisableIPTrunkConfig_title);
				if (m_dataSource.isIPTrunkDisabled())
					setCompletionFlag(true);
			}
		}else {
			JOptionPane.showMessageDialog(parentFrame, CommonWizardStr.NoBridge_text, 
					IPTrunkConfigWizardStr.IPTrunkConfigWizard_title, JOptionPane.OK_OPTION);
		}
	}

	//This method will check to see if has the configuration teh specific that they 
	//are allowed to go the next page or finish. 
	public boolean actionAllowed(int nActionType){
		// Every navigation action, whatever nActionType is, is checked by validating the server
		// configuration once the data source, its bridge and the bridge's GUI node are all
		// present; otherwise the action is allowed.
		if (m_dataSource != null) {
			XSANBridge bridge = m_dataSource.getSANBridge();
			if (bridge != null) {
				GuiSANBridge guisb = (GuiSANBridge)bridge.getUserObject();
				if (guisb != null) {
					return IPStorServerList.validateServerConfig(guisb,  null,
							0, 
							getWizardDialog(), getWizardDialog().getTitle());
				}
			}
		}
		return true;
	}
	
	void showRestartIPStorServerMessage(Frame parentFrame, String strTitle, boolean enable) {
		JOptionPane.showMessageDialog(parentFrame,
				IPTrunkConfigWizardStr.restartIPStorServer_text, strTitle,
				JOptionPane.OK_OPTION);
	}
}

/*
 * Runs the call-home setup wizard. The constructor builds a CallHomeDataSource from the bridge,
 * registers it, adds eight panels in display order and shows the dialog. If the data source then
 * reports call home as already set, it marks the wizard complete. actionAllowed gates wizard
 * actions on a server configuration check through IPStorServerList whenever a bridge is available.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.callhome.CallHomeDataSource;
import com.rennonix.ipsan.console.wizard.callhome.CallHomeGeneralPanel;
import com.rennonix.ipsan.console.wizard.callhome.CallHomePanel;
import com.rennonix.ipsan.console.wizard.callhome.CallHomeSignaturePanel;
import com.rennonix.ipsan.console.wizard.callhome.CallHomeStr;
import com.rennonix.ipsan.console.wizard.callhome.CallHomeSyslogCheckPanel;
import com.rennonix.ipsan.console.wizard.callhome.CallHomeSyslogIgnorePanel;
import com.rennonix.ipsan.console.wizard.callhome.CallHomeTriggerPanel;
import com.rennonix.ipsan.console.wizard.callhome.CallHomeWelcomePanel;
import com.rennonix.ipsan.console.wizard.callhome.CallHomeXRayPanel;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

import java.awt.Point;
import java.awt.Window;

/**
 * CallHomeWizard: wizard controller
 */
@SuppressWarnings("deprecation")
public class CallHomeWizard   extends WizardController
{
	static final String DEFAULT_ICONNAME = "WizardResIcon.gif";
	/**
	 * Kept as a field so the completion check after showWizard and actionAllowed can both reach
	 * the data source and its bridge.
	 */
	CallHomeDataSource m_dataSource = null;
		
	public CallHomeWizard(Window parentWindow, GuiSANBridge guisb )
	{
		m_dataSource = new CallHomeDataSource(guisb);
		setDataSource(m_dataSource);
			
		// create panels
		addActionPanel(new CallHomeWelcomePanel());
		addActionPanel(new CallHomeGeneralPanel());
		addActionPanel(new CallHomeSignaturePanel());
		addActionPanel(new CallHomeTriggerPanel());
		addActionPanel(new CallHomeXRayPanel());
		addActionPanel(new CallHomeSyslogCheckPanel());
		addActionPanel(new CallHomeSyslogIgnorePanel());
		addActionPanel(new CallHomePanel());
			
		showWizard(parentWindow, CallHomeStr.CallHomeWizard_title, true, new Point(0, 0), DEFAULT_ICONNAME);
		// Runs only after showWizard returns, so the completion flag reflects the data source
		// state at that point.
		if (m_dataSource.isCallHomeSet()){
			setCompletionFlag(true);
		}
	}

	public boolean actionAllowed(int nActionType) {
		if(m_dataSource != null) {
			GuiSANBridge guisb = m_dataSource.getGuiSANBridge();
			if(guisb != null) {
				
				// The validation result decides the action; with no data source or no bridge, the
				// final return allows it.
				return IPStorServerList.validateServerConfig(guisb, null, 
						0, this.getWizardDialog(), getWizardDialog().getTitle());
				
			}
		}
		return true;
	}

}

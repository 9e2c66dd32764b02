/*
 * Builds and shows a wizard that assigns SAN resources to one iSCSI target. The storage server is
 * found through the target's parent SAN client, and the data source is created from the target.
 * One VTL flag read from the data source is inverted and passed to three of the four panels.
 * actionAllowed validates the server configuration on every action once a server was found.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.iscsires.AssignISCSIResDataSource;
import com.rennonix.ipsan.console.wizard.iscsires.AssignISCSIResPanel;
import com.rennonix.ipsan.console.wizard.iscsires.AssignISCSIResWelcomePanel;
import com.rennonix.ipsan.console.wizard.iscsires.AssignLunsPanel;
import com.rennonix.ipsan.console.wizard.iscsires.ISCSIResStr;
import com.rennonix.ipsan.console.wizard.iscsires.SelSANResPanel;
import com.rennonix.ipsan.console.xmlnode.GuiISCSITarget;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;

import java.awt.Frame;
import java.awt.Point;

public class ISCSIAssignResourceWizard extends WizardController
{
	final int DEFAULT_X = 40;
	final int DEFAULT_Y = 40;
	static final String			DEFAULT_ICONNAME = "WizardSnapshotGroupIcon.gif";

	AssignISCSIResDataSource	m_DataSource = null;
	GuiSANBridge m_guisb = null;

	public ISCSIAssignResourceWizard(Frame parentFrame, GuiISCSITarget guiist){
		Point ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
		startController(parentFrame, guiist, ptLocation);
	}

	private void startController(Frame parentFrame, GuiISCSITarget guiist,
			Point ptLocation) {
		// Returning early leaves m_guisb null, so actionAllowed then allows every action.
		if (guiist == null) return;
		// The target's parent is cast to GuiSANClient, so the target must sit under a SAN client
		// node.
		XSANClient xsc = ((GuiSANClient)guiist.getParent()).xsc;
		if (xsc == null) return;
		XSANBridge xsb = xsc.getSANBridge();
		m_guisb = (GuiSANBridge)xsb.getUserObject();
		m_DataSource = new AssignISCSIResDataSource(guiist);
		setDataSource(m_DataSource);
		addActionPanel(new AssignISCSIResWelcomePanel());
		// Read after the data source exists; the three panels that follow each receive its
		// negation.
		boolean bVtl = m_DataSource.isVTLApplEnabled();
		addActionPanel(new SelSANResPanel(!bVtl));
		addActionPanel(new AssignLunsPanel(!bVtl));
		addActionPanel(new AssignISCSIResPanel(!bVtl));
		showWizard(parentFrame,
				ISCSIResStr.ISCSIAssignResourceWizard_title,
				true, ptLocation,
				DEFAULT_ICONNAME);
		// Set after showWizard returns, without checking how the wizard ended.
		setCompletionFlag(true);
	}

	//This method will check to see if has the configuration teh specific that they 
	//are allowed to go the next page or finish. 
	public boolean actionAllowed(int nActionType){
		if (m_guisb != null) {
			return IPStorServerList.validateServerConfig(m_guisb,  null,
					0,
					getWizardDialog(), getWizardDialog().getTitle());
		}
		return true;
	}
}

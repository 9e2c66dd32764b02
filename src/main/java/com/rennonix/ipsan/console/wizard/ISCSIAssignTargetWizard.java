/*
 * Builds and shows a three-step wizard that assigns an iSCSI target to a SAN client. The panels
 * are created as fields when the object is built and added in order after a data source made from
 * the client. The title carries the owning server's name in brackets, and every navigation action
 * is allowed without server validation. The two-argument constructor places the wizard at 40,40;
 * the other takes a location.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.iscsitarget.AssignISCSITargetPanel;
import com.rennonix.ipsan.console.wizard.iscsitarget.ISCSIAssignTargetDataSource;
import com.rennonix.ipsan.console.wizard.iscsitarget.ISCSIAssignTargetWelcomePanel;
import com.rennonix.ipsan.console.wizard.iscsitarget.ISCSITargetStr;
import com.rennonix.ipsan.console.wizard.iscsitarget.SelISCSITargetPanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Frame;
import java.awt.Point;

	public class ISCSIAssignTargetWizard
	extends WizardController
{
	final int DEFAULT_X = 40;
	final int DEFAULT_Y = 40;
	static final String			DEFAULT_ICONNAME = "WizardCliResIcon.gif";

	ISCSIAssignTargetDataSource		 m_ISCSIAssignTargetDataSource = null;

	ISCSIAssignTargetWelcomePanel	 m_ISCSIAssignTargetWelcomePanel = 
		new ISCSIAssignTargetWelcomePanel();

	SelISCSITargetPanel				 m_SelISCSITargetPanel = 
		new SelISCSITargetPanel();

	AssignISCSITargetPanel			 m_AssignISCSITargetPanel = 
		new AssignISCSITargetPanel();


	public ISCSIAssignTargetWizard(Frame parentFrame , GuiSANClient guisc){
		Point ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
		startController(parentFrame, guisc, ptLocation);
	}

	public ISCSIAssignTargetWizard(Frame parentFrame , GuiSANClient guisc, Point ptLocation){
		startController(parentFrame, guisc, ptLocation);
	}

	private void startController(Frame parentFrame, GuiSANClient guisc,
			Point ptLocation) {
		m_ISCSIAssignTargetDataSource = new ISCSIAssignTargetDataSource(guisc);
		setDataSource(m_ISCSIAssignTargetDataSource);
		addActionPanel(m_ISCSIAssignTargetWelcomePanel);
		addActionPanel(m_SelISCSITargetPanel);
		addActionPanel(m_AssignISCSITargetPanel);
		String sTitle = ISCSITargetStr.ISCSIAssignTargetWizard_title;
		// The server is looked up from the client through GuiUtil; with a title "Assign" and
		// server "srvA", the wizard title becomes "Assign - [ srvA ]".
		XSANBridge xsb = GuiUtil.getGuiSANBridge(guisc).xsb;
		sTitle +=  " - [ " + xsb.getName() + " ]";
		showWizard(parentFrame,	sTitle,	true, ptLocation,DEFAULT_ICONNAME);
	}

	/**
	 * Unlike the other wizards, no server configuration check is made before moving on or
	 * finishing.
	 */
	public boolean actionAllowed(int nActionType){
		return true;
	}
}

/*
 * Builds and immediately shows the share-assignment wizard at a fixed screen offset. The
 * constructor gives the NAS configuration, Windows client list, client type and SAN bridge to one
 * data source, then registers the welcome, users, shares and final panels in that order before
 * opening the dialog.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.shareassign.SelectSharesPanel;
import com.rennonix.ipsan.console.wizard.shareassign.SelectUsersPanel;
import com.rennonix.ipsan.console.wizard.shareassign.ShareAssignDataSource;
import com.rennonix.ipsan.console.wizard.shareassign.ShareAssignFinalPanel;
import com.rennonix.ipsan.console.wizard.shareassign.ShareAssignWelcomePanel;
import com.rennonix.ipsan.console.wizard.shareassign.ShareAssignWizardStr;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Frame;
import java.awt.Point;

public class ShareAssignWizard extends WizardController
{
	/**
	 * Top-left corner of the dialog in pixels; every instance uses these same values.
	 */
	final int DEFAULT_X = 40;
	final int DEFAULT_Y = 40;

	/** No Icon herer */
	static final String DEFAULT_ICONNAME = "";
	
	// Action Panels
	ShareAssignWelcomePanel m_WelcomePanel = new ShareAssignWelcomePanel();
	/**
	 * Panels are created by field initializers, which Java runs before the constructor body, so
	 * they already exist when startController registers them.
	 */
	SelectUsersPanel m_selectUseresPanel = new SelectUsersPanel();
	SelectSharesPanel m_selectSharePanel = new SelectSharesPanel();
	ShareAssignFinalPanel m_finalPanel = new ShareAssignFinalPanel();

	public ShareAssignWizard(Frame parentFrame,NNASConfig nnc,NWindowsClientList nwcl,int nasClientType, XSANBridge xsb)
	{
		Point ptLocation = new Point(DEFAULT_X,DEFAULT_Y);

		startController(parentFrame,ptLocation,nnc,nwcl,nasClientType,xsb);
	}


	/* Construct Wizard dialog and its panel components */
	private void startController(Frame parentFrame,Point ptLocation,NNASConfig nnc,NWindowsClientList nwcl,
			int clientType, XSANBridge xsb)
	{
		String sTitle = ShareAssignWizardStr.WizardDialogTitle;

		// create and set data source
		ShareAssignDataSource  shareaAssignDataSource = new ShareAssignDataSource(nnc,nwcl,clientType,xsb);
		// set data source
		setDataSource(shareaAssignDataSource);
		
		//Add action panels
		addActionPanel(m_WelcomePanel);
		// The data source is set before any panel is added, and the panels go to the controller in
		// the order welcome, users, shares, final.
		addActionPanel(m_selectUseresPanel);
		addActionPanel(m_selectSharePanel);
		addActionPanel(m_finalPanel);

		// Called last, so the dialog opens only after the data source and all four panels are in
		// place; the title comes from the wizard's string table.
		showWizard(parentFrame,sTitle,true,ptLocation,DEFAULT_ICONNAME);
	}
}

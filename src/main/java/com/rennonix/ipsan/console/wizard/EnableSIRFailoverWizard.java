/*
 * Shows the wizard that enables SIR failover for a SIR group. The constructor builds an
 * EnableSIRFailoverDataSource from guig, adds five panels in fixed order (welcome, server
 * selection, failover identity, power control, final enable step) and shows the window at (40,
 * 40).
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.sirfailover.ConfigPowerControlPanel;
import com.rennonix.ipsan.console.wizard.sirfailover.EnableSIRFailoverDataSource;
import com.rennonix.ipsan.console.wizard.sirfailover.EnableSIRFailoverPanel;
import com.rennonix.ipsan.console.wizard.sirfailover.EnableSIRFailoverWelcomePanel;
import com.rennonix.ipsan.console.wizard.sirfailover.EnableSIRFailoverWizardStr;
import com.rennonix.ipsan.console.wizard.sirfailover.FailoverIdentityPanel;
import com.rennonix.ipsan.console.wizard.sirfailover.SelFailoverServerPanel;
import com.rennonix.ipsan.console.xmlnode.GuiSIRGroup;

import java.awt.Frame;
import java.awt.Point;

public class EnableSIRFailoverWizard extends WizardController{

	public EnableSIRFailoverWizard( Frame parent, GuiSIRGroup guig)
	{

		// The data source is set before any panel is added.
		setDataSource( new EnableSIRFailoverDataSource(guig) );

		addActionPanel(new EnableSIRFailoverWelcomePanel());
		addActionPanel(new SelFailoverServerPanel());
		addActionPanel(new FailoverIdentityPanel());
		addActionPanel(new ConfigPowerControlPanel());
		addActionPanel(new EnableSIRFailoverPanel());

		showWizard(parent, EnableSIRFailoverWizardStr.WizardTitle_text, true, new Point( 40, 40), null);
	}

	/**
	 * Every action type is allowed.
	 */
	public boolean actionAllowed(int nActionType) {
		return true;
	}

}

/*
 * Shows the wizard that enables replication from one SIR to another for a GUI group. The
 * constructor builds the data source from guig, adds four panels in order (welcome, target
 * selection, protocol, final enable step) and opens the window at (40, 40) with no icon name.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.sirreplicationtosir.EnableSIRReplicationToSIRDataSource;
import com.rennonix.ipsan.console.wizard.sirreplicationtosir.EnableSIRReplicationToSIRPanel;
import com.rennonix.ipsan.console.wizard.sirreplicationtosir.EnableSIRReplicationToSIRProtocolPanel;
import com.rennonix.ipsan.console.wizard.sirreplicationtosir.EnableSIRReplicationToSIRWelcomePanel;
import com.rennonix.ipsan.console.wizard.sirreplicationtosir.EnableSIRReplicationToSIRWizardStr;
import com.rennonix.ipsan.console.wizard.sirreplicationtosir.SelReplicationToSIRTargetPanel;
import com.rennonix.ipsan.console.xmlnode.GuiGroup;

import java.awt.Frame;
import java.awt.Point;

public class EnableSIRReplicationToSIRWizardforAIO extends WizardController{

	public EnableSIRReplicationToSIRWizardforAIO( Frame parent, GuiGroup guig)
	{

		// The data source is set before the panels are added.
		setDataSource( new EnableSIRReplicationToSIRDataSource(guig) );

		addActionPanel(new EnableSIRReplicationToSIRWelcomePanel());
		addActionPanel(new SelReplicationToSIRTargetPanel());
		addActionPanel(new EnableSIRReplicationToSIRProtocolPanel());
		addActionPanel(new EnableSIRReplicationToSIRPanel());

		showWizard(parent, EnableSIRReplicationToSIRWizardStr.WizardTitle_text, true, new Point( 40, 40), null);
	}

	/**
	 * Every action type is allowed, with no state checked.
	 */
	public boolean actionAllowed(int nActionType) {
		return true;
	}

}

/*
 * Builds and shows a wizard for the GuiSIRGroup passed to the constructor. The group is wrapped in
 * the replication data source, four panels are registered after it, and showWizard is called last,
 * so creating the object is what opens the wizard.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.sirreplication.EnableSIRReplicationDataSource;
import com.rennonix.ipsan.console.wizard.sirreplication.EnableSIRReplicationPanel;
import com.rennonix.ipsan.console.wizard.sirreplication.EnableSIRReplicationProtocolPanel;
import com.rennonix.ipsan.console.wizard.sirreplication.EnableSIRReplicationWelcomePanel;
import com.rennonix.ipsan.console.wizard.sirreplication.EnableSIRReplicationWizardStr;
import com.rennonix.ipsan.console.wizard.sirreplication.SelReplicationTargetPanel;
import com.rennonix.ipsan.console.xmlnode.GuiSIRGroup;

import java.awt.Frame;
import java.awt.Point;

public class EnableSIRReplicationWizard extends WizardController
{
	public EnableSIRReplicationWizard(Frame parent, GuiSIRGroup guig)
	{
		// The data source is set before any panel is added, so all the panels share one source
		// built from guig.
		setDataSource(new EnableSIRReplicationDataSource(guig));

		addActionPanel(new EnableSIRReplicationWelcomePanel());
		addActionPanel(new SelReplicationTargetPanel());
		addActionPanel(new EnableSIRReplicationProtocolPanel());
		addActionPanel( new EnableSIRReplicationPanel());

		// This runs only after all four panels are registered. It receives the parent frame, the
		// title string and the fixed point (40, 40).
		showWizard(	parent,
							EnableSIRReplicationWizardStr.WizardTitle_text,
							true,
							new Point(40,40),
							null);
	}

	/*------------------------------------------------------------------
		@see WizardController.actionAllowed

		Allows all actions.
	------------------------------------------------------------------*/
	public boolean actionAllowed(int nActionType) { return true;}

}

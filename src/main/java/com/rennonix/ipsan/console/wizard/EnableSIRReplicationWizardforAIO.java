/*
 * Offers two ways into the same four-panel replication wizard from the sirreplicationforAIO
 * package: one constructor starts from a GuiGroup, the other from a GuiSIRGroup. Each builds the
 * data source with exactly one of its two arguments filled and the other null. Each then registers
 * the same panels in the same order and calls showWizard, so constructing either form opens the
 * wizard.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.sirreplicationforAIO.EnableSIRReplicationDataSource;
import com.rennonix.ipsan.console.wizard.sirreplicationforAIO.EnableSIRReplicationPanel;
import com.rennonix.ipsan.console.wizard.sirreplicationforAIO.EnableSIRReplicationProtocolPanel;
import com.rennonix.ipsan.console.wizard.sirreplicationforAIO.EnableSIRReplicationWelcomePanel;
import com.rennonix.ipsan.console.wizard.sirreplicationforAIO.EnableSIRReplicationWizardStr;
import com.rennonix.ipsan.console.wizard.sirreplicationforAIO.SelReplicationTargetPanel;
import com.rennonix.ipsan.console.xmlnode.GuiGroup;
import com.rennonix.ipsan.console.xmlnode.GuiSIRGroup;

import java.awt.Frame;
import java.awt.Point;

public class EnableSIRReplicationWizardforAIO extends WizardController
{
	public EnableSIRReplicationWizardforAIO(Frame parent, GuiGroup guig)
	{
		// The GuiGroup goes in the data source's first slot and the second slot is null.
		setDataSource(new EnableSIRReplicationDataSource(guig, null));

		addActionPanel(new EnableSIRReplicationWelcomePanel());
		addActionPanel(new SelReplicationTargetPanel());
		addActionPanel(new EnableSIRReplicationProtocolPanel());
		addActionPanel( new EnableSIRReplicationPanel());

		showWizard(	parent,
							EnableSIRReplicationWizardStr.WizardTitle_text,
							true,
							new Point(40,40),
							null);
	}
	
	/**
	 * Mirrors the GuiGroup constructor except for the data source arguments, so any change to the
	 * panel list or the showWizard call must be made in both.
	 */
	public EnableSIRReplicationWizardforAIO(Frame parent, GuiSIRGroup guig)
	{
		// Here the first slot is null and the GuiSIRGroup goes second, the reverse of the other
		// constructor.
		setDataSource(new EnableSIRReplicationDataSource(null, guig));

		addActionPanel(new EnableSIRReplicationWelcomePanel());
		addActionPanel(new SelReplicationTargetPanel());
		addActionPanel(new EnableSIRReplicationProtocolPanel());
		addActionPanel( new EnableSIRReplicationPanel());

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

package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.sir.EnableSIRWizardStr;
import com.rennonix.ipsan.console.wizard.siradddisks.AddSIRDisksDataSource;
import com.rennonix.ipsan.console.wizard.siradddisks.AddSIRDisksPanel;
import com.rennonix.ipsan.console.wizard.siradddisks.AddSIRDisksWelcomePanel;
import com.rennonix.ipsan.console.wizard.siradddisks.SelDataStoragePanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

import java.awt.Frame;
import java.awt.Point;

/** Wizard to Add SIR Disks */

public class AddSIRDisksWizard extends WizardController
{
		/**
		 * Creates the add disk wizard and displays it.
		 *
		 * @param parent  parent Frame of the wizard dialog
		 * @param guisb   info related to SAN host
		 */
		public AddSIRDisksWizard(Frame parent, GuiSANBridge guisb)
		{
			// The data source wraps guisb and is installed before any panel is added. When it could
			// not read the server's SIR storage, it has shown why, and no wizard opens.
			AddSIRDisksDataSource dataSource = new AddSIRDisksDataSource( guisb );
			if (dataSource.getExistingIndexStorages() == null)
				return;
			super.setDataSource( dataSource );
			// Panels are added in the order welcome, data storage selection, disk addition.
			addActionPanel(new AddSIRDisksWelcomePanel());
			addActionPanel(new SelDataStoragePanel());		
			addActionPanel(new AddSIRDisksPanel());

			// Launch the wizard.
			showWizard(parent,
				EnableSIRWizardStr.WizardTitle_text, true,
				new Point(40, 40), null);
		}
		

		/**
		 * Accepts every action type, so no page blocks an action.
		 */
		public boolean actionAllowed(int nActionType)
		{
			return true;
		}
		
		
}

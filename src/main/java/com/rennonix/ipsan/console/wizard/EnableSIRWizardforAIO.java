/*
 * Same construction as the sir-package enable wizard, but with every panel, the data source and
 * the title taken from sirforAIO. A GuiSANBridge is wrapped in that package's EnableSIRDataSource,
 * eight panels are registered in order, and showWizard runs last in the constructor, so building
 * the object opens the wizard.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.sirforAIO.EnableSIRDataSource;
import com.rennonix.ipsan.console.wizard.sirforAIO.EnableSIRPanel;
import com.rennonix.ipsan.console.wizard.sirforAIO.EnableSIRStorageMethodPanel;
import com.rennonix.ipsan.console.wizard.sirforAIO.EnableSIRWelcomePanel;
import com.rennonix.ipsan.console.wizard.sirforAIO.EnableSIRWizardStr;
import com.rennonix.ipsan.console.wizard.sirforAIO.SIRAdvancedPropertiesPanel;
import com.rennonix.ipsan.console.wizard.sirforAIO.SelDataStoragePanel;
import com.rennonix.ipsan.console.wizard.sirforAIO.SelDataVirtualStoragePanel;
import com.rennonix.ipsan.console.wizard.sirforAIO.SelIndexStoragePanel;
import com.rennonix.ipsan.console.wizard.sirforAIO.SelIndexVirtualStoragePanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

import java.awt.Frame;
import java.awt.Point;

public class EnableSIRWizardforAIO extends WizardController
{
	public EnableSIRWizardforAIO(Frame parent, GuiSANBridge guisb)
	{
		// The data source is set before the panels are added, so they all share one source built
		// from guisb.
		setDataSource( new EnableSIRDataSource( guisb ) );

		addActionPanel( new EnableSIRWelcomePanel());
		addActionPanel( new EnableSIRStorageMethodPanel());
		addActionPanel( new SelIndexStoragePanel());
		addActionPanel( new SelDataStoragePanel());
		addActionPanel( new SelIndexVirtualStoragePanel());
		addActionPanel( new SelDataVirtualStoragePanel());
		addActionPanel( new SIRAdvancedPropertiesPanel());
		addActionPanel( new EnableSIRPanel());
		// Only the imports select the sirforAIO classes. The call itself matches the other enable
		// wizard, passing the parent, the title, true, the point (40, 40) and null.
		showWizard(	parent,
					EnableSIRWizardStr.WizardTitle_text,
					true,
					new Point( 40, 40 ),
					null );
	}

	/*------------------------------------------------------------------
		@see WizardController.actionAllowed

		Allows all actions.
	------------------------------------------------------------------*/
	public boolean actionAllowed( int nActionType )
	{
		// nActionType is never examined, so no action type is ever refused.
		return true;
	}

}

/*
 * Builds and shows the enable wizard for a GuiSANBridge. The bridge is wrapped in an
 * EnableSIRDataSource and eight panels from the sir package are registered. showWizard is called
 * at the end of the constructor, so constructing the object opens the wizard.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.sir.EnableSIRDataSource;
import com.rennonix.ipsan.console.wizard.sir.EnableSIRPanel;
import com.rennonix.ipsan.console.wizard.sir.EnableSIRStorageMethodPanel;
import com.rennonix.ipsan.console.wizard.sir.EnableSIRWelcomePanel;
import com.rennonix.ipsan.console.wizard.sir.EnableSIRWizardStr;
import com.rennonix.ipsan.console.wizard.sir.SIRAdvancedPropertiesPanel;
import com.rennonix.ipsan.console.wizard.sir.SelDataStoragePanel;
import com.rennonix.ipsan.console.wizard.sir.SelDataVirtualStoragePanel;
import com.rennonix.ipsan.console.wizard.sir.SelIndexStoragePanel;
import com.rennonix.ipsan.console.wizard.sir.SelIndexVirtualStoragePanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

import java.awt.Frame;
import java.awt.Point;

public class EnableSIRWizard extends WizardController
{
	public EnableSIRWizard(Frame parent, GuiSANBridge guisb)
	{
		setDataSource( new EnableSIRDataSource( guisb ) );

		// Panels are registered in one fixed sequence: index storage before data storage for both
		// the plain and the virtual pair, with advanced properties and EnableSIRPanel last.
		addActionPanel( new EnableSIRWelcomePanel());
		addActionPanel( new EnableSIRStorageMethodPanel());
		addActionPanel( new SelIndexStoragePanel());
		addActionPanel( new SelDataStoragePanel());
		addActionPanel( new SelIndexVirtualStoragePanel());
		addActionPanel( new SelDataVirtualStoragePanel());
		addActionPanel( new SIRAdvancedPropertiesPanel());
		addActionPanel( new EnableSIRPanel());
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
		// nActionType is never read, so the result is the same for every action type.
		return true;
	}

}

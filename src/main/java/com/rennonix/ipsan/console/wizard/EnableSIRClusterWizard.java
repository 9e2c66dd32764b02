/*
 * Shows the wizard that enables a SIR cluster for a GUI server bridge. The constructor builds a
 * data source from guisb, adds the panels in display order and shows the window at (40, 40) with
 * the shared title. The scenario panel is skipped when GuiUtil's check on guisb returns true.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.sircluster.EnableSIRClusterDataSourceForEnableCluster;
import com.rennonix.ipsan.console.wizard.sircluster.EnableSIRClusterInfoPanel;
import com.rennonix.ipsan.console.wizard.sircluster.EnableSIRClusterPanel;
import com.rennonix.ipsan.console.wizard.sircluster.EnableSIRClusterScenarioPanel;
import com.rennonix.ipsan.console.wizard.sircluster.EnableSIRClusterWelcomePanel;
import com.rennonix.ipsan.console.wizard.sircluster.EnableSIRClusterWizardStr;
import com.rennonix.ipsan.console.wizard.sircluster.SelSIRClusterMemberPanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;

import java.awt.Frame;
import java.awt.Point;

public class EnableSIRClusterWizard extends WizardController{

	public EnableSIRClusterWizard( Frame parent, GuiSANBridge guisb)
	{

		setDataSource( new EnableSIRClusterDataSourceForEnableCluster(guisb) );

		addActionPanel(new EnableSIRClusterWelcomePanel());
		addActionPanel(new SelSIRClusterMemberPanel(guisb));
		// Leaving this panel out gives a four-panel wizard instead of five.
		if ( !GuiUtil.isCOPAN(guisb) )
			addActionPanel(new EnableSIRClusterScenarioPanel());
		addActionPanel(new EnableSIRClusterInfoPanel());
		addActionPanel(new EnableSIRClusterPanel());

		showWizard(parent, EnableSIRClusterWizardStr.WizardTitle_text, true, new Point( 40, 40), null);
	}

	/**
	 * Every action type is allowed; nothing here depends on the data source.
	 */
	public boolean actionAllowed(int nActionType) {
		return true;
	}
	

}

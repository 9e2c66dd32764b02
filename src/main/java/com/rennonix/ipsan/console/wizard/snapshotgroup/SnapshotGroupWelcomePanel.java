package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;

/**
 * First panel of the join wizard. Next branches on whether the group already has members.
 */
public class SnapshotGroupWelcomePanel extends WelcomePanel
{
	//Reference to model
	JoinSnapshotGroupDataSource  		m_dataSource  					= null; 
	
	public SnapshotGroupWelcomePanel()
	{				
		//call constructor of super to display message for Welcome panel.
		super(SnapshotGroupStr.lblWelcomeSnapshotGroup_text, SnapshotGroupStr.lblWelcome2SnapshotGroup_text, 
		      SnapshotGroupStr.txtpaneInfoSnapshotGroup_text, "JoinSnapshotGroupWelcome.gif");		
	}	
	
	//Called to initialize panel
	public void init(WizardController theController)
	{
		super.init(theController);
		
		//Obtain reference to data model
		m_dataSource = (JoinSnapshotGroupDataSource) m_controller.getDataSource();
	}	
	
	//Returns the name of this panel
	public String getName()
	{
		return "SnapshotGroupWelcomePanel";
	}
	
	public String goBack()
	{
		return "";
	}
	
	//Defines where to go depending on whether the group has members
	public String goNext()
	{
		if (m_dataSource.hasMembers())
			return "ViewGroupResourcesPanel";
		else
			return "SyncGroupResourceModePanel";
	}
}

/*
 * Resource-name step for the QFS path of the NAS wizard. It reuses the generic naming panel but
 * hides physical-device details by making those hooks do nothing, and fills the info tree with the
 * configured QFS resources. Back returns to the QFS method choice in express mode and to drive
 * configuration otherwise.
 */
package com.rennonix.ipsan.console.wizard.createnas;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.ResourceInfoTree;
import com.rennonix.ipsan.console.wizard.createres.InputResourceNamePanel;

public class InputQFSResourceNamePanel extends InputResourceNamePanel {
	CreateNASDataSource m_dataSource = null;

	public InputQFSResourceNamePanel() {
		super();
	}
	
	public String getName(){
		return "InputQFSResourceNamePanel";
	}

	public void init(WizardController controller){
		super.init(controller);
		m_dataSource =  (CreateNASDataSource)controller.getDataSource();
	}

	public String goBack(){
		if(m_dataSource.isExpressConfig())
			return "SelQFSCreateMethodPanel";
		else
			return "ConfigureQFSDrivePanel";
	}

	public String goNext(){
		return super.goNext();
	}
	
	/**
	 * Adds no rows, so the caller's layout row passes through unchanged.
	 */
	public int createPhysicalDeviceInfo(int row){
		return row;
	}

	public void initPhysicalDeviceInfo(){
		// do nothing
	}
	
	public void setPhysicalDeviceInfo(boolean isVisible){
		// do nothing
	}
	
	public void initConfiguredResourceInfo(ResourceInfoTree resourceInfoTree){
		resourceInfoTree.setVisible(true);
	}
	
	public void setConfiguredResourceInfo(ResourceInfoTree resourceInfoTree){
		resourceInfoTree.createResourceInfoTree(
			m_dataSource.getConfiguredQFSResourceInfo());	
	}
}

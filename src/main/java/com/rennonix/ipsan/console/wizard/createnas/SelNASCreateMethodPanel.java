/*
 * Create-method step of the NAS wizard: it caches the NAS data source in init, and Next skips to
 * the file-system panel unless a resource policy is being applied.
 */
package com.rennonix.ipsan.console.wizard.createnas;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.SelCreateMethodPanel;

public class SelNASCreateMethodPanel extends SelCreateMethodPanel {
	CreateNASDataSource m_dataSource = null;
	
	public SelNASCreateMethodPanel(){
		super();
	}
	
	public void init(WizardController theController) {
		super.init(theController);
		m_dataSource = (CreateNASDataSource)m_controller.getDataSource();
	}
	
	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);
		// Multi-drive info is reset only on forward entry, so returning with Back keeps the
		// earlier choices.
		if(!bBackward)
			m_dataSource.resetMultiDriveInfo();
	}
	
	public String goBack(){
		return "CreateResourceWelcomePanel";
	}	
	
	public String goNext(){
		String nextPanel = super.goNext();
		if(!(m_dataSource.isApplyingResourcePolicy()))
			return "SelNASFileSystemPanel";
		else
			return nextPanel;
	}
}

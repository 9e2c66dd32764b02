/*
 * Reuses the generic create-method selection page for the snapshot-group wizard and changes only
 * where Back leads, which is either the name-input panel or whatever panel the data source
 * returns.
 */
package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.createres.SelCreateMethodPanel;

public class SelCacheResourceCreateMethodPanel extends SelCreateMethodPanel {
	
	CreateSnapshotGroupDataSource m_dataSource = null;
	
	public void init(WizardController theController) {
        super.init(theController);
        // The cast requires the controller's data source to be a CreateSnapshotGroupDataSource, or
        // it throws ClassCastException.
        m_dataSource = (CreateSnapshotGroupDataSource) m_controller.getDataSource();
	}
	
	public String goBack() {
        // Before init runs, m_dataSource is null, so this test fails and the fixed name below is
        // returned.
        if (m_dataSource instanceof IPanelDispatcher) {
        	return m_dataSource.getPrevPanel(getName(), "InputSnapshotGroupNamePanel");
        }
		return "InputSnapshotGroupNamePanel";		
	}
}

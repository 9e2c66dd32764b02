/*
 * Adapts the shared snapshot notification option page to the batch wizard: init takes the batch
 * data source and applies its icon, and goBack asks that source for the previous page when it
 * implements IPanelDispatcher, else returns SetTimemarkPolicyPanel.
 */
package com.rennonix.ipsan.console.wizard.batch;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.SnapshotNotificationOptionPanel;

public class BatchSnapshotOptionPanel extends SnapshotNotificationOptionPanel {

	BatchResDataSource dataSource = null;
	
	public void init( WizardController theController ) {
		super.init( theController );
		dataSource = (BatchResDataSource)m_controller.getDataSource();
		setResourceIcon( dataSource.getResourceIcon() );
	}
	
	
	public String goBack() {
		if( dataSource instanceof IPanelDispatcher ) {
			return dataSource.getPrevPanel( this.getName(), "SetTimemarkPolicyPanel" );
		}
		return "SetTimemarkPolicyPanel";
	}
}

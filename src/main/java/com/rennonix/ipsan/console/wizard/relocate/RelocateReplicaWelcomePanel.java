/*
 * Opens the relocate-replica wizard with welcome texts and an image handed to WelcomePanel; goBack
 * returns the empty string since nothing comes before this panel.
 */
package com.rennonix.ipsan.console.wizard.relocate;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;

public class RelocateReplicaWelcomePanel extends WelcomePanel {

	RelocateReplicaDataSource m_dataSource =  null;
	
	public RelocateReplicaWelcomePanel() {
		super( 
				RelocateReplicaWizardStr.lblWelcome_text, 
				RelocateReplicaWizardStr.lblWelcome2_text, 
				RelocateReplicaWizardStr.txtpaneInfo_text,
				"ReplicationWelcome.gif" );
	}
	
	public String getName() {
		return "RelocateReplicaWelcomePanel";
	}

	public void init( WizardController theController ) {
		super.init( theController );
		
		m_dataSource = (RelocateReplicaDataSource) m_controller.getDataSource();
	}
	
	public String goBack() {
		return "";
	}
	
	public String goNext() {
		// Needs init to have run first, since m_dataSource is null until then.
		if ( m_dataSource.isLocalReplicationAllowed() )
			return "SelTargetServerTypePanel";
		else
			return "SelTargetServerPanel";
	}
}

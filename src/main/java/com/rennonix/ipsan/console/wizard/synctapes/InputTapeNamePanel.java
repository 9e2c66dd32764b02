/*
 * Resource-name input panel for the sync tapes wizard that sends any non-null forward step to sync
 * tapes verification.
 */
package com.rennonix.ipsan.console.wizard.synctapes;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.InputResourceNamePanel;

public class InputTapeNamePanel 
 	extends InputResourceNamePanel {
	
	SyncTapesDataSource m_dataSource = null;
		
	@Override
	public void init( WizardController theController ) {
		super.init(theController);
		
		m_dataSource = (SyncTapesDataSource) m_controller.getDataSource();
	}
	
	public String goNext() {
		String strNextPanel = super.goNext();
		
		// Null from the superclass is returned as is.
		if( strNextPanel != null ) {
			return "VerifySyncTapesPanel";
		}
		
		return strNextPanel;
	}	
}

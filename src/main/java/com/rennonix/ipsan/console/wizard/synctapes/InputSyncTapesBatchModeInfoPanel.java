/*
 * Batch-mode input panel for the sync tapes wizard, built on the generic create-resource batch
 * panel. It changes only where navigation leads: forward goes to sync tapes verification, and back
 * to physical resource selection is rerouted by the data source.
 */
package com.rennonix.ipsan.console.wizard.synctapes;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.InputBatchModeInfoPanel;

public class InputSyncTapesBatchModeInfoPanel 
 	extends InputBatchModeInfoPanel {
	
	SyncTapesDataSource m_dataSource = null;
		
	@Override
	public void init( WizardController theController ) {
		super.init(theController);
		
		m_dataSource = (SyncTapesDataSource) m_controller.getDataSource();
	}
	
	public String goNext() {
		String strNextPanel = super.goNext();
		
		// A null result is passed through unchanged; any other panel name the superclass chooses
		// becomes the sync tapes verification step.
		if( strNextPanel != null ) {
			return "VerifySyncTapesPanel";
		}
		
		return strNextPanel;
	}

	@Override
	public String goBack() {
		/*
		 * When going back to the physical resources selection, let the
		 * data source decide which panel to show instead.
		 */
		String strPrevPanel = super.goBack();
		
		if( strPrevPanel != null && strPrevPanel.equals("SelPhysicalResourcesPanel") ) {
			return m_dataSource.redirectPanelForSelPDevs(m_controller, true, strPrevPanel);
		}
		
		return strPrevPanel;
	}	
}

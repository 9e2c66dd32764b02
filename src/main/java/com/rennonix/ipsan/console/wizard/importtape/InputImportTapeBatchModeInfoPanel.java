/*
 * Reuses the generic batch-mode input step in the tape import wizard and redirects a successful
 * Next to the import verification panel.
 */
package com.rennonix.ipsan.console.wizard.importtape;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.InputBatchModeInfoPanel;

public class InputImportTapeBatchModeInfoPanel extends InputBatchModeInfoPanel{
	ImportTapeDataSource m_dataSource = null;

	public void init(WizardController theController) {
		super.init(theController);
		m_dataSource = (ImportTapeDataSource) m_controller.getDataSource();
	}
	
	/**
	 * method to display when "Next" button is hit
	 * 
	 * @return name of next screen.
	 */
	public String goNext() {
		String strNextPanel = super.goNext();
		// Any non-null result from the parent means it accepted the input, so its own target is
		// replaced; a null is passed through unchanged.
		if (strNextPanel != null) {
			return "VerifyImportTapePanel";
		} else
			return strNextPanel;
	}
}

/*
 * Wizard page for choosing how tape resources are created, reusing the generic create-method panel
 * with a heading built from the data source's resource type and with navigation adjusted for the
 * unstub and sync-mode flows.
 */
package com.rennonix.ipsan.console.wizard.synctapes;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.wizard.createres.SelCreateMethodPanel;

public class SelTapeCreateMethodPanel extends SelCreateMethodPanel {
	
	SyncTapesDataSource m_dataSource = null;
   	public void init(WizardController theController) {
		super.init(theController);
		m_dataSource = (SyncTapesDataSource) m_controller.getDataSource();
	}
	
	public String getHeading(){
	  return Util.formatMessage(
				  CreateResourceStr.lblHeadingSelVTLDBCreateMethod_text, 
	  				m_dataSource.getResourceTypeStr(), "\t");
	}
	
	public String goBack(){
		// Goes back to whichever mode page led here, chosen by the data source's unstub flag.
		if(m_dataSource.getIsUnStub()){
			return "SelUnStubTapeModePanel";
		}
		return "SelSyncTapesModePanel";
	}
	
	public String goNext(){
		String strNextPanel = super.goNext();
		// The base result may be null, so it is tested before equals; only a move to
		// physical-resource selection is rerouted through the data source.
		if(strNextPanel != null && strNextPanel.equals("SelPhysicalResourcesPanel")){
			return m_dataSource.redirectPanelForSelPDevs(m_controller, false, strNextPanel);
		}
		return strNextPanel;
	}
}

/*
 * Chooses the wizard step after multi-drive configuration: express setup or the last drive goes to
 * the hot zone policy panel, and otherwise the wizard continues with physical segment selection.
 */
package com.rennonix.ipsan.console.wizard.createhotzone;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.ConfigureMultiDrivesPanel;

public class VerifySelectedMultiDrivesPanel extends ConfigureMultiDrivesPanel 
{
    CreateHotZoneDataSource m_dataSource = null;
    
    public void init(WizardController controller)
    {
        super.init(controller);
        m_dataSource = (CreateHotZoneDataSource) m_controller.getDataSource();
    }
    
    public String goNext()
    {
    	// Needs init to have run, since m_dataSource is null until then.
    	if(m_dataSource.isExpressConfig() || m_dataSource.isLastDrive())
    		return "SetHotZonePolicyPanel";
    	else
    		return "SelPhysicalSegmentPanel";
    }
}

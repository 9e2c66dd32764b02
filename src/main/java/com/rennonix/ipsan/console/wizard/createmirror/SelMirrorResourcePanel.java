/*
 * Reroutes the inherited virtual-resource selection step: wherever it would go to
 * CreateResourcePanel, it goes to SelSyncModePanel instead. Unlike the other mirror panels, it
 * does this without checking canSelectMirrorSyncMode.
 */
package com.rennonix.ipsan.console.wizard.createmirror;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.SelVirtualResourcePanel;

public class SelMirrorResourcePanel extends SelVirtualResourcePanel
{
    CreateMirrorDataSource   m_dataSource     = null;

    public void init( WizardController controller )
    {
        super.init( controller );

        m_dataSource = ( CreateMirrorDataSource ) m_controller.getDataSource();
    }

    public String goNext()
    {
        // return to the parent class first
        String nextPanel = super.goNext();
        
        if ( nextPanel != null && nextPanel.equals( "CreateResourcePanel" )) 
        {
            return "SelSyncModePanel";
        }
        else
        {
            return nextPanel;        	
        }
    }
}

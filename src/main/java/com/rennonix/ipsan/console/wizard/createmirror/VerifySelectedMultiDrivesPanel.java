/*
 * Routes the multi-drive verification step without calling super.goNext. Express config or the
 * last drive leads to SelSyncModePanel or CreateResourcePanel, depending on
 * canSelectMirrorSyncMode; any other drive goes to SelPhysicalSegmentPanel.
 */
package com.rennonix.ipsan.console.wizard.createmirror;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.ConfigureMultiDrivesPanel;

public class VerifySelectedMultiDrivesPanel extends ConfigureMultiDrivesPanel
{
    CreateMirrorDataSource m_dataSource = null;

    public void init( WizardController controller )
    {
        super.init( controller );

        m_dataSource = ( CreateMirrorDataSource ) m_controller.getDataSource();
    }

    public String goNext()
    {        
        // Example: a non-express run on a drive that is not the last goes to
        // SelPhysicalSegmentPanel, whatever the sync-mode rule says.
        if ( m_dataSource.isExpressConfig() || m_dataSource.isLastDrive() )
        {
            if ( m_dataSource.canSelectMirrorSyncMode() )
            {
                return "SelSyncModePanel";
            }
            
            return "CreateResourcePanel";
        }
        else
        {
            return "SelPhysicalSegmentPanel";
        }
    }
}

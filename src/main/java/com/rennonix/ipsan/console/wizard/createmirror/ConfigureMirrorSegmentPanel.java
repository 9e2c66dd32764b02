/*
 * Changes the disk-segment step of the mirror wizard so that, when the inherited step would go to
 * CreateResourcePanel and the mirror data source allows a choice of sync mode, the wizard goes to
 * SelSyncModePanel first. It also supplies this step's context help anchor.
 */
package com.rennonix.ipsan.console.wizard.createmirror;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.ConfigureDiskSegmentPanel;

public class ConfigureMirrorSegmentPanel extends ConfigureDiskSegmentPanel implements SupportContextHelp
{
    CreateMirrorDataSource m_dataSource = null;
    public void init( WizardController theController )
    {
        super.init( theController );
        // The cast expects the controller's data source to be a CreateMirrorDataSource, and goNext
        // uses this field, so init must run before it.
        m_dataSource = (CreateMirrorDataSource) m_controller.getDataSource();
    }

    public String goNext()
    {
        String nextPanel = super.goNext();
        
        if ( nextPanel != null && nextPanel.equals( "CreateResourcePanel" ) ) 
        {
            if ( m_dataSource.canSelectMirrorSyncMode() )
            {
                return "SelSyncModePanel";                    
            }
        }
        
        return nextPanel;
    }


    public String contextHelpURL()
    {
        return Global.contextSensitiveHelpDirectory + "/"
        + Global.vtlHelpFile + "#8486443";
    }

}

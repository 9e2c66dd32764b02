/*
 * Replaces the forward routing of the inherited resource-name step without calling super.goNext.
 * It goes to SelSyncModePanel when canSelectMirrorSyncMode holds and straight to
 * CreateResourcePanel otherwise, and it supplies its own help anchor.
 */
package com.rennonix.ipsan.console.wizard.createmirror;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.InputResourceNamePanel;

public class VerifySelectedDevicesPanel extends InputResourceNamePanel implements SupportContextHelp
{
    CreateMirrorDataSource m_dataSource = null;

    public void init( WizardController controller )
    {
        super.init( controller );

        // Requires the controller's data source to be a CreateMirrorDataSource, since goNext reads
        // it.
        m_dataSource = ( CreateMirrorDataSource ) m_controller.getDataSource();
    }

    public String goNext()
    {
        if ( m_dataSource.canSelectMirrorSyncMode() )
        {
            return "SelSyncModePanel";
        }
        else
        {
            return "CreateResourcePanel";
        }
    }

    public String contextHelpURL()
    {
        return Global.contextSensitiveHelpDirectory + "/"
               + Global.vtlHelpFile + "#8486444";
    }

}

package com.rennonix.ipsan.console.wizard.createtape;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.CreateResourcePanel;

/**
 * Final panel of the single-tape create wizard; it changes only where Back leads when a remote
 * archive option is involved.
 */
public class CreateTapePanel extends CreateResourcePanel{
    
    CreateTapeDataSource m_dataSource = null;
    
    public void init( WizardController theController )
    {
        super.init( theController );
        
        m_dataSource = (CreateTapeDataSource)m_controller.getDataSource();
    }
    
    public String goBack()
    {
        String  strPrevPanel = super.goBack();
        // A null here means the base panel refused to go back, so the remote archive routing below
        // only applies once it has agreed.
        if( strPrevPanel != null )
        {
            if( m_dataSource.isProcessingRemoteAutoArchiveOption() )
            {
                // goto last panel for configuring "Archive on Remote Tape Pool/Library/Drive" option
                return m_dataSource.getLastRemoteAutoArchivePanel();
            }
            else if( m_dataSource.hasRemoteAutoArchiveOption() )
            {
                // goto select remote FDS/Server panel for configuring "Archive on Remote Tape Pool/Library/Drive" option
                return "SelRemoteServerPanel";
            }
        }
        
        return strPrevPanel;
    }

}

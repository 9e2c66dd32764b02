/*
 * Final step of the mirror wizard, which saves the resource through the mirror data source. When
 * supportSimplifiedMirror holds, it becomes a bare confirmation: no header, no way back, an OK
 * button, a dedicated instruction and a fixed dialog height. Otherwise it keeps the inherited
 * behavior, except that it goes back to SelSyncModePanel when the sync mode was selectable.
 */
package com.rennonix.ipsan.console.wizard.createmirror;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.CreateResourcePanel;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;

import javax.swing.JLabel;

public class CreateMirrorPanel extends CreateResourcePanel implements SupportContextHelp
{
    CreateMirrorDataSource  m_dataSource      = null;
    
    public void init( WizardController controller )
    {
        super.init( controller );
        
        m_dataSource = ( CreateMirrorDataSource ) m_controller.getDataSource();    
    }
    
    public void refreshData( boolean bBackward )
    {
        super.refreshData( bBackward );
        
        if ( m_dataSource.supportSimplifiedMirror() )
        {
            // goBack also returns null in this mode, so hiding Back keeps the dialog consistent
            // with it.
            m_controller.getWizardDialog().showBack( false );
        }
    }
    
    public boolean hasHeader()
    {
        if ( m_dataSource.supportSimplifiedMirror() )
        {
            return false;
        }
        
        return true;
    }

    public String goBack()
    {
        if ( m_dataSource.supportSimplifiedMirror() )
        {
            return null;
        }
        
        // Matches the forward routes that pass through SelSyncModePanel when
        // canSelectMirrorSyncMode is true.
        if ( m_dataSource.canSelectMirrorSyncMode() )
        {
            return "SelSyncModePanel";
        }
        
        // return to the parent class
        return super.goBack();
    }

    public String goNext()
    {
        // Next, Back and Cancel are all disabled and the dialog is repainted before saveResource
        // runs, so the user cannot move on or cancel during the save.
        m_controller.getWizardDialog().enableNext( false ) ;
        m_controller.getWizardDialog().enableBack( false ) ;
        m_controller.getWizardDialog().enableCancel( false ) ;
        m_controller.getWizardDialog().repaint() ;
     
        int ret = 0;
        
        ret = m_dataSource.saveResource( m_controller.getWizardDialog() );

        return "";
    }
    
    public String getText4Next()
    {
        if ( m_dataSource.supportSimplifiedMirror() )
        {
            return CreateResourceStr.btnOK_text;
        }
        
        return WizardBaseStr.btnFinish_text;
    }

    public void setInstruction( JLabel lblClickNext )
    {
        if ( m_dataSource.supportSimplifiedMirror() )
        {
            lblClickNext.setText( CreateResourceStr.lblClickNextCreateTLEMirrorForEMC_text );
            // Keeps the dialog's current width and sets its height to 420 in this mode only.
            m_controller.getWizardDialog().setSize( m_controller.getWizardDialog().getWidth(), 420 );
        }
        else
        {
            // return to the parent class
            super.setInstruction( lblClickNext );            
        }
    }

    public String contextHelpURL()
    {
        return Global.contextSensitiveHelpDirectory + "/"
        + Global.vtlHelpFile + "#1084818";
    }
}

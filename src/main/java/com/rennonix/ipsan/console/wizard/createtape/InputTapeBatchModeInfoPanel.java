/*
 * Batch-mode naming page of the tape wizard that limits the tape name prefix length, then routes
 * to the next or previous page from the option flags in the shared CreateTapeDataSource, falling
 * back to the base panel's choice when none apply.
 */
package com.rennonix.ipsan.console.wizard.createtape;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.wizard.createres.InputBatchModeInfoPanel;

import javax.swing.JOptionPane;

public class InputTapeBatchModeInfoPanel  extends InputBatchModeInfoPanel 
								                implements SupportContextHelp
{
    public static final int MAX_TAPE_NAME_LENGTH = 25;
   
	CreateTapeDataSource	m_dataSource = null;
	
	public void init( WizardController theController )
	{
		super.init( theController );
		m_dataSource = (CreateTapeDataSource)m_controller.getDataSource();
    }
    
    public String goBack()
    {
        String  strPrevPanel = super.goBack();
        if( strPrevPanel != null )
        {
            // A null result from the base class keeps the page, so redirects are only tried when
            // it moves; an option in progress goes to the physical tape page, one merely selected
            // goes to the library page.
            if( m_dataSource.isProcessingAutoArchiveOption() ||
                m_dataSource.isProcessingTapeCachingOption() )
            {
                return "SelPhysicalTapePanel";
            }
        	else if( m_dataSource.hasLocalAutoArchiveOption() ||
        		     m_dataSource.hasTapeCachingOption() )
        	{
            	return "SelPhysicalTapeLibPanel";
            }
            else if( strPrevPanel.equals("SelPhysicalResourcesPanel") )
            {
                return m_dataSource.redirectPanelForSelPDevs( m_controller, true, strPrevPanel );
            }
        }
        
        return strPrevPanel;
    }
    
    public String goNext()
    {
        // The trimmed prefix is checked, so a 26-character name is rejected and the page stays by
        // returning null, while 25 characters, or 25 plus trailing spaces, pass.
        String devName = txtFldResourceNamePrefix.getText().trim();
        if( devName.length() > MAX_TAPE_NAME_LENGTH )
        {
            JOptionPane.showMessageDialog(
                this,   CreateResourceStr.EnterTapeNameLessThan32Error_text,
                getHeading(),
                JOptionPane.ERROR_MESSAGE);
            return null;
        }
        
        String strNextPanel = super.goNext();
        if( strNextPanel != null )
        {
        	// The barcode range page is skipped whenever a remote archive option exists, which
        	// then leads to remote server selection.
        	if( m_dataSource.isBarcodeRangeSupported() &&
        	    !m_dataSource.isProcessingAutoArchiveOption() &&
        	    !m_dataSource.isProcessingTapeCachingOption() &&
		        !m_dataSource.hasRemoteAutoArchiveOption() )
        	{
        		return "InputTapeResInfoPanel";
        	}
        	else if( m_dataSource.hasRemoteAutoArchiveOption() )
        	{
        	    return "SelRemoteServerPanel";
        	}
        }
        
        return strNextPanel;
    }
    
	public String contextHelpURL(){
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile +"#1089862";
	}
}

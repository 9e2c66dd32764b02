package com.rennonix.ipsan.console.wizard.createtape;

import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.wizard.createres.InputResourcesNumPanel;

/**
 * Tape version of the resource-count page. It fetches the tape count from the server and picks
 * Back and Next targets from the archive and caching options.
 */
public class InputTapesNumPanel extends InputResourcesNumPanel {
    CreateTapeDataSource m_dataSource;
    /**
    *  Init the wizard controller and the data source.
    */
    public void init(WizardController theController)
    {
        super.init(theController);
        m_dataSource = (CreateTapeDataSource) m_controller.getDataSource();
        // Done in init, so the count is fetched before the first refreshData.
        m_dataSource.getTapeCountFromServer();
    } // end init
    /** @see com.rennonix.ipsan.console.wizard.base.ActionPanel#refreshData(boolean bBackward).
     */
    public void refreshData(boolean bBackward)
    {
    	super.refreshData(bBackward);
    	// Back is hidden unless there is local auto-archive, tape caching, or remote auto-archive
    	// with non-advanced-mode support. These are the same cases in which goBack returns a panel
    	// name.
    	if (!m_dataSource.hasLocalAutoArchiveOption() && 
    		!(m_dataSource.hasRemoteAutoArchiveOption() && m_dataSource.supportAutoReplInNonAdvancedMode()) &&
                !m_dataSource.hasTapeCachingOption())
    		m_controller.getWizardDialog().showBack(false);
    	else
    		m_controller.getWizardDialog().showBack(true);    	
    }	
    /**
    * Derived from ActionPanel. To decide which panel would follow this base panel
    * after pressing the Back button.
    */
    public String goBack()
    {
        if (!m_dataSource.hasLocalAutoArchiveOption() && 
            !m_dataSource.hasTapeCachingOption()) {
        	if (m_dataSource.hasRemoteAutoArchiveOption() && 
        		m_dataSource.supportAutoReplInNonAdvancedMode()) {
        		if (m_dataSource.isProcessingRemoteAutoArchiveOption()) 
        			return m_dataSource.getLastRemoteAutoArchivePanel();
        		else
        			return "SelRemoteServerPanel";
        	}
               // With no such option there is no earlier page, which matches the hidden Back
               // button.
               return "";
        }
        // With an option present, returns to the physical tape library page unless an archive or
        // caching option is being processed.
        if (!m_dataSource.isProcessingAutoArchiveOption() && !m_dataSource.isProcessingTapeCachingOption()) {
        	return "SelPhysicalTapeLibPanel";
        }
        else
        	return "SelPhysicalTapePanel";
    } // end goBack
    /**
    * Derived from ActionPanel. To provide the panel that follows this panel
    * after pressing the Next button.
    */
    public String goNext()
    {
        // Do not display the result while processing the remote auto-archive option.
        if (m_dataSource.isProcessingRemoteAutoArchiveOption())
        	m_dataSource.setDisplayResult(false);
        return super.goNext();        
    }
    public String getText4Next(){
        // With auto-archive the label is Finish, otherwise OK.
        if (m_dataSource.hasAutoArchiveOption())
            return WizardBaseStr.btnFinish_text;
        else                
            return CreateResourceStr.btnOK_text;
    }

}

package com.rennonix.ipsan.console.wizard.expand;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.ExpandResourceStr;

public class ExpandResourceWelcomePanel extends WelcomePanel
{
	ExpandResourceDataSource m_dataSource = null; 
	
	public ExpandResourceWelcomePanel()
	{
		super(CommonWizardStr.lblWelcome_text, CommonWizardStr.lblWelcome2_text, 
			  ExpandResourceStr.txtpaneInfo_text, "SANResExWelcome.gif");
	}
	
    /**
     * initialize the panel with the give wizard controller
     */
    public void init (WizardController theController)
    {
        super.init(theController);
        
        m_dataSource = (ExpandResourceDataSource) m_controller.getDataSource();
    
        // The placeholder text from the constructor is replaced with the text formatted with the
        // resource type once the data source is available.
        setInstruction(Util.formatMessage(ExpandResourceStr.txtpaneInfo_text, 
        								  m_dataSource.getResourceTypeStr(), "\t"));        
    }    
	
    /**
     * get the name of this panel
     */
    public String getName ()
    {
        return "ExpandResourceWelcomePanel";
    }
    
    /**
     * steps to do when click on Go Back 
     */
    public String goBack ()
    {
        // An empty name is returned because this is the first page.
        return "";
    }
    
    /**
     * steps to do when click on Next
     */
    public String goNext ()
    {
        return ("SelExpandMethodPanel");
    }
}

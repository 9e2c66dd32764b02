package com.rennonix.ipsan.console.wizard.multinodetapemove;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;

/**
 * This class is panels to show welcome message when the wizard is just started.
 *
 */
public class MNtapeMoveWelcomePanel extends WelcomePanel
{
	//=======================================================
    // Constructor
	//=======================================================
    /**
     * Constructor
     */
    public MNtapeMoveWelcomePanel()
    {
    	// The arguments are the two welcome heading lines, the information text and the image
    	// shown on the first page.
    	super(MNtapeMoveWizardStr.lblWelcome_text,
    		  MNtapeMoveWizardStr.lblWelcome2_text,
    		  MNtapeMoveWizardStr.txtpaneInfo_text,
    		  "ReplicationWelcome.gif");
    }
    
    //=======================================================
    // Methods
	//=======================================================
    /**
     * Get the name of this page.
     * @return name of this page
     */    
    public String getName()
    {
    	return "MNtapeMoveWelcomePanel";    	
    }

    /**
     * Go back to previous page.
     * @return name of previous page
     */    
    public String goBack()
    {
    	// This is the first page, so there is no previous panel name.
    	return "";
    }
    
    /**
     * Go to next page.
     * @return name of next page
     */    
    public String goNext()
    {
    	// This must match getName() of the virtual device selection panel. The target server
    	// panel's goBack returns the same name.
    	return "MNtapemoveSelVirtualDevPanel";
    }
}

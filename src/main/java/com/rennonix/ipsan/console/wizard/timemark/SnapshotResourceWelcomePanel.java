/*
 * Welcome page for the snapshot resource wizard, whose instruction text switches when the data
 * source reports it is expanding.
 */
package com.rennonix.ipsan.console.wizard.timemark;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.TimemarkStr;

public class SnapshotResourceWelcomePanel  extends WelcomePanel
{
	public SnapshotResourceWelcomePanel()
    {
    	super(TimemarkStr.lblWelcome_text, TimemarkStr.lblWelcome2_text, 
        		TimemarkStr.txtpaneInfoSnapshotResource_text, 
        		"EnableTimemarkWelcome.gif");
    }
    
    public void init( WizardController controller)
    {
    	super.init( controller);
    	// The data source must be an EnableTimemarkDataSource; the expand text replaces the
    	// instruction passed to the constructor.
    	if ( ((EnableTimemarkDataSource)m_controller.getDataSource()).isExpanding())
    	{
        	setInstruction(TimemarkStr.txtpaneInfoExpandSnapshotResource_text);
    	}    			
    }
    
    public String getName() { return "SnapshotResourceWelcomePanel"; }
    public String goBack() { return ""; }
    public String goNext() { return "SelTimemarkCreateMethodPanel"; }   
}

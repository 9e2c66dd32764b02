/*
 * Replication version of the resource-policy selection page. Next runs the base goNext, then
 * replaces any page name it returns with the resource-name input page and passes null through
 * unchanged.
 */
package com.rennonix.ipsan.console.wizard.replication;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.SelResourcePolicyPanel;

public class SelReplicaResourcePolicyPanel extends SelResourcePolicyPanel
{
    ReplicationDataSource                       m_dataSource = null;
    
    public SelReplicaResourcePolicyPanel()
    {
        super();
    }
    
    public void init(WizardController theController)
    {
        super.init(theController);
        m_dataSource = (ReplicationDataSource)m_controller.getDataSource();
    }   
    
    public String goNext()
    {
    	String	strNextPage;
    	
    	strNextPage = super.goNext();
		if(strNextPage != null)
    		return "InputResourceNamePanel";
    	else
    		return null;
    }
}

/*
 * Holds one initiator WWPN entry as public mutable fields: its assigned and actual client names,
 * status and selection flags, adapter, switch type and SNSInfo. The only constructor copies all
 * eleven arguments straight into the fields. The initial values declared on the fields are
 * therefore always replaced, and a null argument stays null.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.rpc.SNSInfo;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;

public class FCWWPNInfo
{
	
    public String   m_initiatorWWPN			= "";
    public String   m_assignedClient		= "";
    public String   m_actualClient			= "";
	public int      m_authStatus			= 0;
    public boolean  m_isSelected			= false;
    public boolean  m_isAddedByUser			= false;
    public boolean  m_isAssignedToOtherClient =  false;
    public boolean  m_isAssignedToResource =  false;
    public XPhysicalAdapter m_xpa               = null;
    public int      		m_switchType        = 0;
    public SNSInfo  m_snsInfo          = null;

    /**
     * No argument is checked or converted; m_authStatus and m_switchType take whatever codes the
     * caller passes.
     */
    public FCWWPNInfo(String initiatorWWPN,
		              String assignedClient, 
		              String actualClient, 
		              int authStatus,
                      boolean isSelected,
                      boolean isAddedByUser,
                      boolean isAssignedToOtherClient,
                      boolean isAssignedToResource,
                      XPhysicalAdapter xpa,
                      int switchType,
                      SNSInfo snsInfo)
	{
        m_initiatorWWPN 	= initiatorWWPN;
        m_assignedClient 	= assignedClient;
        m_actualClient		= actualClient;
        m_authStatus        = authStatus;
        m_isSelected        = isSelected;
        m_isAddedByUser     = isAddedByUser;
        m_isAssignedToOtherClient = isAssignedToOtherClient;
        m_isAssignedToResource = isAssignedToResource;
        m_xpa               = xpa;
        m_switchType        = switchType;
        m_snsInfo           = snsInfo;
    }
	
}

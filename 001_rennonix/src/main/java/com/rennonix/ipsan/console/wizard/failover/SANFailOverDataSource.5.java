package com.rennonix.ipsan.console.wizard.failover;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.CreateFailoverShareSecretArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.xmlconfig.XNICInfo;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import java.util.Vector;

/**
 * Wizard state for pairing two servers for failover. Matched NIC lists are walked one adapter at a
 * time, with m_nextNICNumber as the shared index into every parallel list.
 */
public class SANFailOverDataSource extends ConfigDataSource 
{
	// data members
    XSANBridge m_SANBridgePrimary = null;
    XSANBridge m_SANBridgeSecondary = null;
    
    boolean 	m_isMutual = false;
    String		m_strPrimaryIP = "";
    String		m_strSecondaryIP = "";
    
    
    SANConsoleRPC		m_clientPrimary = null;
    
    // options
    int 	m_heartbeatInterval = 5;
    int 	m_autoRecoverySetting = -1;
    int 	m_selfCheckInterval = 2;
    
    int     m_takeoverCondition = 2;

    // error messages
    String 	m_createSSErrMsg = "";
    
    Vector 	m_primaryServerIPs = null;
    Vector 	m_secondaryServerIPs = null;
    
    // validation error message
    String  	m_strValidationErrMsg = "";
    
    // NIC list
    XNICInfoList  	m_primaryNICList = null;
    XNICInfoList  	m_secondaryNICList = null;
    
    // duplicate subnets
    Vector m_primaryDuplicateSubnets = new Vector();
    Vector m_secondaryDuplicateSubnets = new Vector();
    
    // matched NIC list
    Vector 		m_matchedNICList = null;
    Vector 		m_matchedMutualNICList = null;
    /**
     * Indexed in step with the matched NIC lists.
     */
    boolean[] 	m_NICIncluded = null;
    
    // matched NIC list backups
    Vector 		m_matchedNICListBackup = null;  // hold the original imported config	
    Vector 		m_matchedMutualNICListBackup = null;  // hold the original imported config
    
    // totol match NIC
    int			m_totalNICMatched = 0;
    
    // matched NIC index 
    int			m_nextNICNumber = 0;
    
    
    /**
     * When true, the primary-side matched list is neither validated nor written; only the mutual
     * side is handled.
     */
    boolean     m_forMutualFailoverSetupOnly = false;
    
    String      m_duplicateSubnetMsg = "";
    
    // heartbeat candidate NIC lists
    Vector      m_primaryHeartbeatList = new Vector();
    Vector      m_secondaryHeartbeatList = new Vector();
	
    
	/**
	 * Returns 0 on success or the first failing error code; checks run in a fixed order, so when
	 * an address breaks several rules only the first code is reported. Nothing is written to a NIC
	 * until every check has passed.
	 */
	public int setMonitorIPs(String primaryIP, String secondaryIP) {
		
		GuiSANBridge guisbPrimary = 
			(GuiSANBridge)m_SANBridgePrimary.getUserObject();
		
		GuiSANBridge guisbSecondary = 
			(GuiSANBridge)m_SANBridgeSecondary.getUserObject();
	    
		// These checks apply only while the primary-side adapter is being configured.
		if (!m_forMutualFailoverSetupOnly) {
		    // validate sub net 
			if (! isSameSubnet(primaryIP, m_matchedNICList, m_nextNICNumber))
			    return setIPErrorMessage(301, primaryIP);
			
			if ( m_isMutual && (! isSameSubnet(secondaryIP, m_matchedMutualNICList, m_nextNICNumber)) )
			    return setIPErrorMessage(302, secondaryIP);		
			
			if ( ! validateType1HeartbeatIP(
						primaryIP, m_primaryHeartbeatList, 353))
				return 353;
			
		    if (isPrimaryServerIP(primaryIP))
		        return setIPErrorMessage(303, primaryIP);
			
			if (isExistingVirtualIP(primaryIP, m_matchedNICList,m_nextNICNumber))
			    return setIPErrorMessage(304, primaryIP);
			
			if (isSecondaryServerIP(primaryIP))
			    return setIPErrorMessage(306, primaryIP);
	
			if (m_secondaryNICList.getNICInfoByClientConnectionIP(primaryIP) != null)
			    return setIPErrorMessage(307, primaryIP);		

			if (primaryIP.equals(guisbPrimary.getHostIP()))
			    return setIPErrorMessage(335, primaryIP,guisbPrimary.getHostIP());		

			if (primaryIP.equals(guisbSecondary.getHostIP()))
			    return setIPErrorMessage(336, primaryIP,guisbSecondary.getHostIP());		
		}
		
		if (m_isMutual) {
			// The two monitor IPs must differ.
			if (primaryIP.equals(secondaryIP))
		        return setIPErrorMessage(309, secondaryIP);
				
			if ( ! validateType1HeartbeatIP(
					secondaryIP, m_secondaryHeartbeatList, 354))	
				return 354;
			
			if (! m_forMutualFailoverSetupOnly) {			
				// Skipped in mutual-only setup, where the primary-side list is not being
				// configured.
				if (isExistingMonitorIP(primaryIP, m_matchedMutualNICList, m_nextNICNumber))
				    return setIPErrorMessage(310, primaryIP);
			}

			if (isExistingVirtualIP(primaryIP, m_matchedMutualNICList,m_nextNICNumber))
			    return setIPErrorMessage(307, primaryIP);
			
			if (isExistingMonitorIP(secondaryIP, m_matchedNICList, m_nextNICNumber))
			    return setIPErrorMessage(311, secondaryIP);
			
			if (isExistingVirtualIP(secondaryIP, m_matchedNICList,m_nextNICNumber))
			    return setIPErrorMessage(312, secondaryIP);

			if (isPrimaryServerIP(secondaryIP))
			    return setIPErrorMessage(313, secondaryIP);
			
			if (isExistingVirtualIP(secondaryIP, m_matchedMutualNICList,m_nextNICNumber))
			    return setIPErrorMessage(314, secondaryIP);
			
			if (isSecondaryServerIP(secondaryIP))
			    return setIPErrorMessage(316, secondaryIP);
						
			if (m_primaryNICList.getNICInfoByClientConnectionIP(secondaryIP) != null)
			    return setIPErrorMessage(317, secondaryIP);		

			if (secondaryIP.equals(guisbSecondary.getHostIP()))
			    return setIPErrorMessage(337, secondaryIP,guisbSecondary.getHostIP());		

			if (secondaryIP.equals(guisbPrimary.getHostIP()))
			    return setIPErrorMessage(338, secondaryIP,guisbPrimary.getHostIP());		
		}
		
		if (! m_forMutualFailoverSetupOnly) {
			XNICInfo primaryNic = (XNICInfo)m_matchedNICList.elementAt(m_nextNICNumber);
			
			primaryNic.setHeartbeatIP(primaryIP);
		}

		if (m_isMutual) {
			XNICInfo mutualNic = (XNICInfo)m_matchedMutualNICList.elementAt(m_nextNICNumber);
			
			mutualNic.setHeartbeatIP(secondaryIP);
		}
		

		return 0;		
	}
	
	/**
	 * True only when a non-empty IP was entered and the imported original is non-null and
	 * different; an empty entry never counts as a change.
	 */
	public boolean isOriginalPrimaryVirtualIPModified(String primaryVirtualIP) {
	    
		if (primaryVirtualIP != null && primaryVirtualIP.length() != 0) 
	    {
	        XNICInfo nic = (XNICInfo)m_matchedNICListBackup.elementAt(m_nextNICNumber);
	        
	        if (nic.getClientConnectionIP() != null &&
	        		!primaryVirtualIP.equals(nic.getClientConnectionIP())) 
	        {
	            
	            return true;
	        }
	        return false;
	    }
	    return false;
	}
	
	/**
	 * Always false when not mutual, since there is no mutual backup to compare with.
	 */
	public boolean isOriginalSecondaryVirtualIPModified(String SecondaryVirtualIP) {
	    if (SecondaryVirtualIP != null && SecondaryVirtualIP.length() != 0 && m_isMutual) 
	    {
	        XNICInfo nic = (XNICInfo)m_matchedMutualNICListBackup.elementAt(m_nextNICNumber);
	        
	        if (nic.getClientConnectionIP() != null &&
	        		!SecondaryVirtualIP.equals(nic.getClientConnectionIP()))
	        {
	            return true;
	        }
	        return false;
	    }
	    return false;
	}
	
	private String getSubnetMask(Vector matchedList, int index) {
		// Negative indexes give an empty mask instead of throwing.
		if (index > m_totalNICMatched || index < 0)
		    return "";
		
		XNICInfo nic = (XNICInfo)matchedList.elementAt(index);
		return nic.getSubnet();		
	}
	

	public boolean isPrimaryLoginIPSafe(String primaryVirtualIP) {
		String subnetMask = getSubnetMask(m_matchedNICList, m_nextNICNumber);
		GuiSANBridge guiPrimary = (GuiSANBridge) m_SANBridgePrimary.getUserObject();
		String virtualIPSubnet = Util.getNetworkId(primaryVirtualIP, subnetMask);
		String loginIPSubnet = Util.getNetworkId(guiPrimary.getHostIP(), subnetMask);

		if (virtualIPSubnet.equals(loginIPSubnet) &&
				!primaryVirtualIP.equals(guiPrimary.getHostIP())) {
		    // The two addresses are joined with a tab, and the tab is passed as the separator.
		    m_strValidationErrMsg =
		    	Util.formatMessage(FailOverWizardStr.PrimaryLoginIPNotSafe_text, guiPrimary.getHostIP()+"\t"+primaryVirtualIP, "\t");
		    return false;
		}
		return true;
	}
	
	public boolean isSecondaryLoginIPSafe(String secondaryVirtualIP) {
		String subnetMask = getSubnetMask(m_matchedMutualNICList, m_nextNICNumber);
		GuiSANBridge guiSecondary = (GuiSANBridge) m_SANBridgeSecondary.getUserObject();
		String virtualIPSubnet = Util.getNetworkId(secondaryVirtualIP, subnetMask);
		String loginIPSubnet = Util.getNetworkId(guiSecondary.getHostIP(), subnetMask);

		if (virtualIPSubnet.equals(loginIPSubnet) &&
				!secondaryVirtualIP.equals(guiSecondary.getHostIP())) {
		    m_strValidationErrMsg =
		    	Util.formatMessage(
		    			FailOverWizardStr.SecondaryLoginIPNotSafe_text, 
		    			guiSecondary.getHostIP()+"\t"+secondaryVirtualIP, "\t");
		    return false;
		}
		return true;
	}

	/**
	 * Returns 0 on success or the first failing error code. As with the monitor IPs, both NICs are
	 * written only after every check passes, so a rejected pair leaves them unchanged.
	 */
	public int setVirtualIPs(String primaryVirtualIP, String secondaryVirtualIP) {

		// validate sub net 
		
	    if (!m_forMutualFailoverSetupOnly) {
			if (!isSameSubnet(primaryVirtualIP, m_matchedNICList, m_nextNICNumber))
				return setIPErrorMessage(319, primaryVirtualIP);

			// check if its type 2
			if ( ! validateType2VirtualIP(primaryVirtualIP, m_matchedNICList,
					m_nextNICNumber, 351))
			    return 351;
			
			if (m_isMutual && (!isSameSubnet(secondaryVirtualIP, m_matchedMutualNICList, m_nextNICNumber)))
				return setIPErrorMessage(320, secondaryVirtualIP);	

			// The index passed here is one lower than in the sibling checks on the same list.
			if (isExistingMonitorIP(primaryVirtualIP, m_matchedNICList, m_nextNICNumber - 1))
				return setIPErrorMessage(328, primaryVirtualIP);

			if (isSecondaryServerIP(primaryVirtualIP))
				return setIPErrorMessage(321, primaryVirtualIP);

			if (m_secondaryNICList.getNICInfoByClientConnectionIP(primaryVirtualIP) != null)
				return setIPErrorMessage(322, primaryVirtualIP);		
	    }

		// checks for secondary virtual IP
	    
	    if (m_isMutual) {

			if (primaryVirtualIP.equals(secondaryVirtualIP))
				return setIPErrorMessage(323, secondaryVirtualIP);

			if ( ! validateType2VirtualIP(secondaryVirtualIP, m_matchedMutualNICList,
					m_nextNICNumber, 352))
			    return 352;
			
			if (! m_forMutualFailoverSetupOnly) {		
				if (isExistingVirtualIP(primaryVirtualIP, m_matchedMutualNICList,m_nextNICNumber))
					return setIPErrorMessage(324, primaryVirtualIP);

				if (isExistingMonitorIP(primaryVirtualIP, m_matchedMutualNICList, m_nextNICNumber))
					return setIPErrorMessage(325, primaryVirtualIP);
			}
			if (isExistingMonitorIP(secondaryVirtualIP, m_matchedNICList, m_nextNICNumber))
				return setIPErrorMessage(333, secondaryVirtualIP);

			if (isExistingMonitorIP(secondaryVirtualIP, m_matchedMutualNICList, m_nextNICNumber - 1))
				return setIPErrorMessage(326, secondaryVirtualIP);

			if (isPrimaryServerIP(secondaryVirtualIP))
				return setIPErrorMessage(334, secondaryVirtualIP);

			if (m_primaryNICList.getNICInfoByClientConnectionIP(secondaryVirtualIP) != null)
				return setIPErrorMessage(327, secondaryVirtualIP);
			
	    }

	    if (! m_forMutualFailoverSetupOnly) {
	    	XNICInfo primaryNic = (XNICInfo)m_matchedNICList.elementAt(m_nextNICNumber);	            	    	
					
			primaryNic.setClientConnectionIP(primaryVirtualIP);
	    }

        if (m_isMutual) {
        	XNICInfo mutualNic = (XNICInfo)m_matchedMutualNICList.elementAt(m_nextNICNumber);

            mutualNic.setClientConnectionIP(secondaryVirtualIP);
        }
        
		// include this adapter
		m_NICIncluded[m_nextNICNumber] = true;
		
		return 0;
	}
	
	public void skipAdapter() {

		m_NICIncluded[m_nextNICNumber] = false;		
	}

	/**
	 * Side effect: sets m_duplicateSubnetMsg, which getSubnetWarningMessage returns. True when the
	 * current adapter's network is listed as duplicate on either server.
	 */
	protected boolean isDuplicateSubnet() {
		XNICInfo nic = (XNICInfo)m_matchedNICList.elementAt(m_nextNICNumber);

		boolean duplicatePrimary = false;
		boolean duplicateSecondary = false;

		
		String networkId = 
			Util.getNetworkId(nic.getClientConnectionIP(), nic.getSubnet());
		
		for (int i=0; i<m_primaryDuplicateSubnets.size(); i++) {	    		
			if(networkId.equals((String)m_primaryDuplicateSubnets.elementAt(i))) {
				duplicatePrimary = true;
				break;
			}
		}

		for (int i=0; i<m_secondaryDuplicateSubnets.size(); i++) {	    		
			if(networkId.equals((String)m_secondaryDuplicateSubnets.elementAt(i))) {
				duplicateSecondary = true;
				break;
			}
		}
		
		if (duplicatePrimary && !duplicateSecondary)
			m_duplicateSubnetMsg = FailOverWizardStr.duplicatePrimarySubnet;
		else if (duplicateSecondary && !duplicatePrimary)
			m_duplicateSubnetMsg = FailOverWizardStr.duplicateSecondarySubnet;
		else if (duplicatePrimary && duplicateSecondary)
			m_duplicateSubnetMsg = FailOverWizardStr.duplicateSubnetOnBoth;
		else 
			m_duplicateSubnetMsg = "";
		
		return (m_duplicateSubnetMsg.length() > 0);
	}
	
	protected String getSubnetWarningMessage() {
		return m_duplicateSubnetMsg;
	}
	
	public boolean isAdapterIncluded() {
		// Past the last matched adapter this returns false rather than indexing out of range.
		if (m_nextNICNumber >= m_totalNICMatched) {
			return false;
		}
		
		return m_NICIncluded[m_nextNICNumber];
	}
	
	public boolean isLasAdapterIncluded() {
		// Needs at least one matched adapter, or index -1 throws ArrayIndexOutOfBoundsException.
		return m_NICIncluded[m_totalNICMatched-1];
	}
	
	public boolean isPreviousAdapterIncluded() {
		// Needs m_nextNICNumber of 1 or more; on the first adapter the index is -1.
		return m_NICIncluded[m_nextNICNumber - 1];
	}	
	
	public boolean isPreviousAdapterBaseNIC() {
	    XNICInfo nic = 
	    		(XNICInfo)m_matchedNICList.elementAt(m_nextNICNumber-1);
	    
		// Base NICs are exactly those named eth0 or eth1.
		return (nic.getName().equals("eth0") ||
				nic.getName().equals("eth1") );
	}
	
	public int getTotalSelectedAdapters() {
		int nCount = 0;
		
		// Counts across the whole array, not only up to the current adapter.
		for (int i=0; i<m_NICIncluded.length; i++) {
			if (m_NICIncluded[i])
				nCount++;
		}
		
		return nCount;
	}
	
	
//		options
	
	public void setTakeoverCondition(boolean bFailOnAnyIP) {
	    // 1 means fail over on any IP, 2 is the default otherwise.
	    m_takeoverCondition = bFailOnAnyIP ? 1 : 2;
	}

	public void setFailoverOptions(int autoRecoverySetting,
								   int heartbeatInterval,
								   int selfCheckInterval)
	{
		m_autoRecoverySetting 	= autoRecoverySetting;
		m_heartbeatInterval 	= heartbeatInterval;
		m_selfCheckInterval		= selfCheckInterval;
	}
	
	public int getAutoRecoverySetting() {
		return m_autoRecoverySetting;
	}
	
	public int getHeartbeatInterval() {
		return m_heartbeatInterval;
	}
	
	public int getSelfCheckInterval() {
		return m_selfCheckInterval;
	}
	
	public String getPrimaryServer() {
		GuiSANBridge guisb = (GuiSANBridge) m_SANBridgePrimary.getUserObject();
		return guisb.getHostname();			
	}
	
	
	public String getSecondaryServer() {
		GuiSANBridge guisb = (GuiSANBridge) m_SANBridgeSecondary.getUserObject();
		return guisb.getHostname();			
	}	
	
	
	public String getPrimaryVirtualIP() {
	    XNICInfo nic = (XNICInfo)m_matchedNICList.elementAt(m_nextNICNumber);
	    return nic.getClientConnectionIP();
	}

	public boolean isType2PrimaryVirtualIP() {
	    XNICInfo nic = (XNICInfo)m_matchedNICList.elementAt(m_nextNICNumber);
	    return (nic.getType() == 2);
	}
	
	
	// monitor ip
	public String getPrimaryIP() {		
		XNICInfo nic = (XNICInfo)m_matchedNICList.elementAt(m_nextNICNumber);
		String ipStr = nic.getHeartbeatIP();
		// With no heartbeat IP yet, the network id of the virtual IP is offered instead.
		if (ipStr == null || ipStr.length() == 0)
		    ipStr = Util.getNetworkId(nic.getClientConnectionIP(), nic.getSubnet());
		return ipStr;
	}

	public boolean isType1PrimaryHeartbeatIP() {
		XNICInfo nic = (XNICInfo)m_matchedNICList.elementAt(m_nextNICNumber);
		String ipStr = nic.getHeartbeatIP();
		// An empty or unset heartbeat IP is never type 1; otherwise it is type 1 only if it equals
		// a client connection IP in the heartbeat candidate list.
		if (ipStr != null && ipStr.length() != 0) {
		    for (int i = 0; i < m_primaryHeartbeatList.size(); i++) {
		        XNICInfo heartbeatNic = (XNICInfo)m_primaryHeartbeatList.elementAt(i);
		        if (heartbeatNic.getClientConnectionIP().equals(ipStr))
		            return true;
		    }
		    return false;
		}
		return false;
	}	
	
	public String getSecondaryVirtualIP() {
	    if (m_isMutual) {
		    XNICInfo mutualNic =
		        (XNICInfo)m_matchedMutualNICList.elementAt(m_nextNICNumber);
		    return mutualNic.getClientConnectionIP();
	    }
	    
	    // Non-mutual setups have no secondary adapter; the literal "...." is returned rather than
	    // null.
	    return "....";
	}

	
	public boolean isType2SecondaryVirtualIP() {
		if ( m_isMutual ) {
			XNICInfo mutualNic =
				(XNICInfo)m_matchedMutualNICList.elementAt(m_nextNICNumber);
			return (mutualNic.getType() == 2);
		}
		return false;
	}	
		
	// monitor IP
	public String getSecondaryIP() 	{
	    if (m_isMutual) {
		    XNICInfo mutualNic =
		        (XNICInfo)m_matchedMutualNICList.elementAt(m_nextNICNumber);
			String ipStr = mutualNic.getHeartbeatIP();
			if (ipStr == null || ipStr.length() == 0) 
			{
	          ipStr = Util.getNetworkId(mutualNic.getClientConnectionIP(), mutualNic.getSubnet());
			}
			
			return ipStr;
		}
		
		return "....";
	}
	

	public boolean isType1SecondaryHeartbeatIP() {
		if (! m_isMutual)
		    return false;
		
		XNICInfo nic = (XNICInfo)m_matchedMutualNICList.elementAt(m_nextNICNumber);
		String ipStr = nic.getHeartbeatIP();
		if (ipStr != null && ipStr.length() != 0) {
		    for (int i = 0; i < m_secondaryHeartbeatList.size(); i++) {
		        XNICInfo heartbeatNic = (XNICInfo)m_secondaryHeartbeatList.elementAt(i);
		        if (heartbeatNic.getClientConnectionIP().equals(ipStr))
		            return true;
		    }
		    return false;
		}
		return false;
	}		

	
	private int getPrimaryServerIPCount() {
		
		Vector IPs = getPrimaryServerIPs();
		return IPs.size();

	}
	
	private Vector getPrimaryServerIPs() {
		// Loaded once and cached; later calls do not query the server again.
		if (m_primaryServerIPs == null) {
			m_primaryServerIPs = getServerIPs(m_SANBridgePrimary);
		}
		return m_primaryServerIPs;
	}	
	
	protected boolean isBaseNIC() {
		XNICInfo nic = (XNICInfo)m_matchedNICList.elementAt(m_nextNICNumber);
		
		return (nic.getName().equals("eth0") ||
				nic.getName().equals("eth1") );
	}	

	protected boolean isBaseNIC(XNICInfo nic) {		
		return (nic.getName().equals("eth0") ||
				nic.getName().equals("eth1") );
	}	
	
	/**
	 * Returns a new Vector without m_strPrimaryIP, so callers can change it without touching the
	 * cached list.
	 */
	protected Vector getConfiguredPrimaryServerIPs() {
		if (m_primaryServerIPs == null) {
			m_primaryServerIPs = getServerIPs(m_SANBridgePrimary);
		}	
		
		Vector primaryIPs = new Vector();
		for (int i=0; i<m_primaryServerIPs.size(); i++) {
			String primaryIP = (String)m_primaryServerIPs.elementAt(i);			
			if (!primaryIP.equals(m_strPrimaryIP)) {
			    primaryIPs.add(primaryIP);
			}
		}
		
		return primaryIPs;
	}

	private int getSecondaryServerIPCount() {
		
		Vector IPs = getSecondaryServerIPs();
		return IPs.size();

	}
	
	private Vector getSecondaryServerIPs() {
		if (m_secondaryServerIPs == null) {
			m_secondaryServerIPs = getServerIPs(m_SANBridgeSecondary);
		}
		return m_secondaryServerIPs;
	}
	
	/**
	 * Returns a new Vector without m_strSecondaryIP, so callers can change it without touching the
	 * cached list.
	 */
	protected Vector getConfiguredSecondaryServerIPs() {
		if (m_secondaryServerIPs == null) {
			m_secondaryServerIPs = getServerIPs(m_SANBridgeSecondary);
		}				
		
		Vector secondaryIPs = new Vector();
		for (int i=0; i<m_secondaryServerIPs.size(); i++) {
			String secondaryIP = (String)m_secondaryServerIPs.elementAt(i);
			if (!secondaryIP.equals(m_strSecondaryIP)) {
			    secondaryIPs.add(secondaryIP);
			}
		}
		
		return secondaryIPs;		
	}	

	public int backupSecondaryServerXML() {
		
	    return 0;
	}	
	
	/**
	 * The secondary share secret is created first and a failure stops there. In mutual-only setup
	 * just the primary one is created; in mutual mode both are.
	 */
	public int createShareSecret() 
	{
		int ret = 0;
		// for primary machine
		if (! m_forMutualFailoverSetupOnly) {
		    ret = createSecondaryShareSecret();
		    if (ret != 0)
		        return ret;
		}

		if (m_isMutual)
			return createPrimaryShareSecret();

		return ret;
	}	
	
	public int createPrimaryShareSecret() 
	{
	    // 231 is the code returned both when the clients cannot be opened and when the call
	    // throws.
	    int ret = 231;
		// Without remote XML there is nothing to create, so this reports success.
		if (!Global.isRemoteXML)
			return 0;
		
		// A generic failure text is set first so every failure path leaves a message; it is
		// replaced by a specific one when the open or the call fails.
		m_createSSErrMsg = 
			FailOverWizardStr.createPrimarySS_text+" "+FailOverWizardStr.Failed_text;

		if (! openClients()) {			
			m_createSSErrMsg = 			
				toCreateSSErrorMsg(231, 
					getSecondaryServer(), getPrimaryServer());
			return 231;
		}
		
		CreateFailoverShareSecretArgs createSSArgs = null;
		try {
		    GuiSANBridge guisbPrimary = 
		    		(GuiSANBridge)m_SANBridgePrimary.getUserObject();
		    GuiSANBridge guisbSecondary = 
		    		(GuiSANBridge)m_SANBridgeSecondary.getUserObject();
		    
			// The strings are sent as bytes in the platform default charset.
			createSSArgs =
				new CreateFailoverShareSecretArgs(
						guisbPrimary.getHandle(),
						m_SANBridgeSecondary.getName().getBytes(),
						guisbSecondary.getHostIP().getBytes(),
						guisbSecondary.getUsername().getBytes(),
						guisbSecondary.getPassword().getBytes());

			ret = m_clientPrimary.SANConsoleRPCCreateFailoverShareSecret_1(createSSArgs);
			if (ret != 0) {
				m_createSSErrMsg = 			
					toCreateSSErrorMsg(ret, 
						getSecondaryServer(), getPrimaryServer());
			}

			return ret;	
		}
		catch (Exception e) {
		    System.out.println("create primary ss error - "+e.toString());
			return 231;
		}		

	}	

	
}

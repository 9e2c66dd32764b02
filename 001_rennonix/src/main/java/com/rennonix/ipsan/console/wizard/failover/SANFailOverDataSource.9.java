package com.rennonix.ipsan.console.wizard.failover;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalAdapter;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.AddEventLogRec;
import com.rennonix.ipsan.rpc.Arg;
import com.rennonix.ipsan.rpc.GetSNSInfo2Res;
import com.rennonix.ipsan.rpc.RestartModuleArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.SNSInfo;
import com.rennonix.ipsan.rpc.SetIPStorServerInFailoverArgs;
import com.rennonix.ipsan.xmlconfig.XNICInfo;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XWWPN;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.awt.Component;
import java.awt.Dialog;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

public class SANFailOverDataSource extends ConfigDataSource{
	XSANBridge m_SANBridgePrimary = null;
	XSANBridge m_SANBridgeSecondary = null;
	Vector m_primaryServerIPs = null;
	Vector m_secondaryServerIPs = null;
	String m_strValidationErrMsg = "";
		
	XNICInfoList m_primaryNICList = null;
	XNICInfoList m_secondaryNICList = null;
	
	Vector m_matchedNICList = null;
	Vector m_matchedMutualNICList = null;
	boolean[] m_NICIncluded = null;
	int m_totalNICMatched = 0;
	boolean m_forMutualFailoverSetupOnly = false;
	
	/**
	 * Returns the first primary IP (server IPs, then NIC client IPs) that also appears on the
	 * secondary side, or null. The member vectors are cloned so the NIC IPs are not added to them;
	 * both must be non-null.
	 */
	private String findConflictedServerIP() { 
		Vector primaryIPList = (Vector)m_primaryServerIPs.clone();
		if (m_primaryNICList != null) {
			for (Enumeration enumInfo = m_primaryNICList.enumNICInfos(); enumInfo.hasMoreElements(); ) {
				XNICInfo nic = (XNICInfo)enumInfo.nextElement();
				primaryIPList.add(nic.getClientConnectionIP());
			}
		}
		Vector secondaryIPList = (Vector)m_secondaryServerIPs.clone();
		if (m_secondaryNICList != null) {
			for (Enumeration enumInfo = m_secondaryNICList.enumNICInfos(); enumInfo.hasMoreElements(); ) {
				XNICInfo nic = (XNICInfo)enumInfo.nextElement();
				secondaryIPList.add(nic.getClientConnectionIP());
			}
		}
		
		// With nothing to compare on either side, there can be no conflict.
		if (primaryIPList.size() == 0 || secondaryIPList.size() == 0) {
			return null;
		}
		for (int i = 0; i < primaryIPList.size(); i ++) {
			int j = 0;
			String ip1 = (String)primaryIPList.elementAt(i);
			for (j = 0; j < secondaryIPList.size(); j ++) {
				String ip2 = (String)secondaryIPList.elementAt(j);
				if (ip1.equals(ip2)) {
					break;
				}
			}
			// j stops short of the size only when the inner loop broke on a match.
			if (j < secondaryIPList.size()) {
				return ip1;
			}
		}
		return null;
	}

	private boolean anyDuplicateSubnet(XNICInfoList nicList) {
		Vector workList = new Vector();
		for (Enumeration enumInfo = nicList.enumNICInfos(); enumInfo.hasMoreElements(); ) {
			XNICInfo nic = (XNICInfo)enumInfo.nextElement();
			String strN1 = Util.getNetworkId(nic.getClientConnectionIP(), nic.getSubnet());
			workList.add(strN1);
		}
		// Sorting puts equal network IDs next to each other, so checking neighbours is enough; an
		// empty or one-NIC list returns false.
		Collections.sort(workList);
		for (int i = 0; i < workList.size() - 1; i ++) {
			String subnet1 = (String)workList.elementAt(i);
			String subnet2 = (String)workList.elementAt(i+1);
			if (subnet1.equals(subnet2)) {
				return true;
			}
		}
		return false;
	}
	
	private boolean isSameSubnet(String strIP, Vector matchedList, int index) { 
		// An index outside 0..m_totalNICMatched gives false. The NIC's own mask is applied to both
		// addresses.
		if (index <= m_totalNICMatched && index >= 0) {
			XNICInfo nic = (XNICInfo)matchedList.elementAt(index);
			String strN1 = Util.getNetworkId(nic.getClientConnectionIP(), nic.getSubnet());
			String strN2 = Util.getNetworkId(strIP, nic.getSubnet());
			return strN1.equals(strN2);
		}
		return false;
	}
		
	/**
	 * Only type 2 NICs are checked: their IP must match exactly, and a mismatch sets an error
	 * naming the NIC's IP. An out-of-range index fails without setting a message.
	 */
	private boolean validateType2VirtualIP(String strIP, Vector matchedList, int index, int err) { 
		if (index <= m_totalNICMatched && index >= 0) {
			XNICInfo nic = (XNICInfo)matchedList.elementAt(index);
			if (nic.getType() == 2 && !strIP.equals(nic.getClientConnectionIP())) {
				setIPErrorMessage(err, nic.getClientConnectionIP());
				return false;
			}
		}
		else {
			return false;
		}
		return true;
	}
	
	/**
	 * An IP inside any heartbeat NIC's network must be that NIC's exact IP. An empty list passes.
	 */
	private boolean validateType1HeartbeatIP(String strIP, Vector heartbeatList, int err) { 
		for (int i = 0; i < heartbeatList.size(); i ++) {
			XNICInfo nic = (XNICInfo)heartbeatList.elementAt(i);
			String strN1 = Util.getNetworkId(nic.getClientConnectionIP(), nic.getSubnet());
			String strN2 = Util.getNetworkId(strIP, nic.getSubnet());
			if (strN1.equals(strN2)) {
				if (!strIP.equals(nic.getClientConnectionIP())) {
					setIPErrorMessage(err, nic.getClientConnectionIP());
					return false;
				}
			}
		}
		return true;
	}
	
	private XNICInfoList createPrimaryNICList() {
		XNICInfoList nicList = new XNICInfoList();
		for (int i = 0; i < m_matchedNICList.size(); i ++) {
			// m_NICIncluded is indexed in step with both matched lists, so the two lists must hold
			// their NICs in the same order and the flag array must be at least as long as either.
			if (m_NICIncluded[i] == true) {
				XNICInfo nic = ((XNICInfo)m_matchedNICList.elementAt(i)).cloneNICInfo();
				nicList.add(nic);
			}
		}
		return nicList;
	}
	
	private XNICInfoList createSecondaryNICList() {
		XNICInfoList nicList = new XNICInfoList();
		for (int i = 0; i < m_matchedMutualNICList.size(); i ++) {
			// The same flags as the primary list are used here, so entry i of each list forms one
			// NIC pair.
			if (m_NICIncluded[i] == true) {
				XNICInfo nic = ((XNICInfo)m_matchedMutualNICList.elementAt(i)).cloneNICInfo();
				nicList.add(nic);
			}
		}
		return nicList;
	}
	
	private SANConsoleRPC openClient(GuiSANBridge guisb) {
		return guisb != null? (SANConsoleRPC)guisb.getRPCServer() : null;
	}
	
	private void closeClient(SANConsoleRPC client) {
	}
	
	private void addSuccessfulLogMssage(XSANBridge bridge1, XSANBridge bridge2) {
		String msg = Util.formatMessage(FailOverWizardStr.FailOverSetupSuccessfulLog_text, 
				bridge1.getName() +"\t" + bridge2.getName()+"\t", "\t");

		Arg[] args = new Arg[2];
		args[0] = new Arg(bridge1.getName().getBytes());
		args[1] = new Arg(bridge2.getName().getBytes());
		// The timestamp is whole seconds since the epoch, cut to int.
		AddEventLogRec rec = new AddEventLogRec((int)(System.currentTimeMillis()/1000), 73/*SERVER*/, 19000, 19001, msg.getBytes(), args);
		// The event is logged only on bridge1.
		WizardUtil.AddEventLog(bridge1, rec);
	}
	
	private boolean informIPStorServerAboutFailoverSetup(GuiSANBridge guisb, SANConsoleRPC client) {
		// Without remote XML there is no server to inform, so this counts as success.
		if (!Global.isRemoteXML) {
			return true;
		}
		int ret = 0;
		try {
			SetIPStorServerInFailoverArgs args = new SetIPStorServerInFailoverArgs(guisb.getHandle(), 1/*setup*/);  
            ret = client.SANConsoleRPCSetIPStorServerInFailover_1(args);
		}
		catch (Exception e) {
            // Any RPC exception maps to a nonzero code, so the caller sees false; only 0 counts as
            // success.
            ret = -50500; //SGL-ERR-RPC
		}
		return (ret == 0);
	}
	
	public String getSetupErrorMessage(int err) {
		// Codes other than these two give an empty string.
		if (err == 246) {
			return FailOverWizardStr.FailedToInformFailoverSecondaryServer_text;
		}
		else if (err == 245) {
			return FailOverWizardStr.FailedToInformFailoverPrimaryServer_text;
		}
		return "";
	}
	
	public int beginTransaction(Dialog parentWindow, String strTitle) {
		return IPStorServerList.beginTransaction(m_SANBridgePrimary, m_SANBridgeSecondary, 60,  3, parentWindow, strTitle);
	}

	public int endTransaction() {
		return IPStorServerList.endTransaction(m_SANBridgePrimary, m_SANBridgeSecondary);
	}

	public boolean actionAllowed(int nActionType, Dialog parentWindow, String strTitle) {
		GuiSANBridge guisbPrimary = null;
		GuiSANBridge guisbSecondary = null;
		XSANBridge bridgePrimary = getPrimarySANBridge();
		XSANBridge bridgeSecondary = getSecondarySANBridge();
		if (bridgePrimary != null) {
			guisbPrimary = (GuiSANBridge)bridgePrimary.getUserObject();
		}
		if (bridgeSecondary != null) {
			guisbSecondary = (GuiSANBridge)bridgeSecondary.getUserObject();
		}
		return IPStorServerList.validateServerConfig(guisbPrimary, guisbSecondary, 3, parentWindow, strTitle);
	}
	
	private int restartNAS(GuiSANBridge guisb) {
		int ret = -1;
		SANConsoleRPC client = (SANConsoleRPC)guisb.getRPCServer();
		// The previous timeout is put back after the call, whether the call returns or throws an
		// Exception; if it throws, -1 is returned.
		int prevTimeout = client.getTimeout();
		client.setTimeout(180*1000); //3 minutes
        try {
            RestartModuleArgs restartModuleArgs = new RestartModuleArgs(guisb.getHandle(), 32/*nas*/);
            ret = client.SANConsoleRPCRestartModule_1(restartModuleArgs);
        }
        catch(Exception e) {}
        client.setTimeout(prevTimeout);
		return ret;
	}

	//entry layout: target WWPN, standby WWPN, monitor WWPN
	private Vector newWWPNEntry(String targetWWPN, String standbyWWPN, String monitorWWPN) {
		Vector wwpnEntry = new Vector();
		wwpnEntry.add(targetWWPN);
		wwpnEntry.add(standbyWWPN);
		wwpnEntry.add(monitorWWPN);
		return wwpnEntry;
	}

	/**
	 * Pairs an adapter with its WWPN entries, each laid out as newWWPNEntry builds them.
	 */
	class FCTargetAdapter {
		protected XPhysicalAdapter xpa = null;
		protected Vector WWPNs = new Vector(); //WWPN entries of this target adapter

		protected FCTargetAdapter( XPhysicalAdapter xpa, Vector WWPNs ) {
			this.xpa = xpa;
			this.WWPNs = WWPNs;
		}
	}
	
	private void addFCTargetAdapter(Vector targetAdapters, XPhysicalAdapter xpa, boolean isPrimary) {
		// The adapter is added even when no entry is created. The standby slot is left empty here.
		FCTargetAdapter tAdapter = new FCTargetAdapter(xpa, new Vector());
		targetAdapters.add(tAdapter);
		if (!xpa.isLSI() && xpa.isFibreChannelTargetMode()) {
			// A monitor WWPN is recorded only for primary adapters in a mutual-only setup.
			tAdapter.WWPNs.add(newWWPNEntry(xpa.getWWPN(), "", (isPrimary && m_forMutualFailoverSetupOnly)? xpa.getMonitorWWPN() : ""));
		}
		else if (xpa.isLSI() || xpa.isMIDQLogic()) {
			// LSI and multi-ID QLogic adapters get one entry per target-mode alias; null aliases
			// are skipped.
			if (xpa.hasTargetModeAlias()) {
		        for (Enumeration enumAlias = xpa.enumTargetModeAliasWWPNs(); enumAlias.hasMoreElements();) {
		            XWWPN xwwpn = (XWWPN)enumAlias.nextElement();
		            if (xwwpn != null) {
		            	tAdapter.WWPNs.add(newWWPNEntry(xwwpn.getName(), "", (isPrimary && m_forMutualFailoverSetupOnly)? xpa.getMonitorWWPN() : ""));
		            }
		        }
			}
		}
	}
	
	boolean m_setFCFailover = false;
	boolean m_setPrimaryFCFailover = false;
	boolean m_setSecondaryFCFailover = false;
	Vector m_primaryTargetAdapters = null; //for primary
	Vector m_secondaryInitiatorAdapters = null; //for primary
	
	Vector m_secondaryTargetAdapters = null; //for mutual
	Vector m_primaryInitiatorAdapters = null; //for mutual

    int m_currentServerType = 1;
    int m_currentFCIndex = 0; //index of target adapter
   
    private int checkFibreChannelDevices(boolean isMutual,
    		GuiSANBridge guisbPrimary, GuiSANBridge guisbSecondary, 
    		String strTitle, Component wizardDialog) {  
    	 // The adapter lists are cleared on every call, so a previous run cannot leak adapters
    	 // into this one.
    	 m_primaryTargetAdapters = null; 
    	 m_secondaryInitiatorAdapters = null;   
    	 m_secondaryTargetAdapters = null; 
    	 m_primaryInitiatorAdapters = null;
   	 // Without FCFO on the primary, this returns 0 and leaves all adapter lists null.
   	 if (guisbPrimary.hasFCFO()) {
         XSANBridge bridgePrimary = (XSANBridge)guisbPrimary.getXNode();
         XSANBridge bridgeSecondary = (XSANBridge)guisbSecondary.getXNode();
         if (bridgePrimary == null || bridgeSecondary == null) return -1;
         
         String strMsg = "";
         m_strValidationErrMsg = "";
   		 if (!bridgePrimary.isFibreChannelEnabled()) {
   			 if (bridgeSecondary.isFibreChannelEnabled()) {
   				showErrorMsg(FailOverWizardStr.PrimaryFCNotEnabled_text, strTitle, wizardDialog);
   				return 344;   			
   			}
   			else {
   				return 0;
    		 }
   		}
   		 
   		 if (!bridgeSecondary.isFibreChannelEnabled()) {
   			 strMsg = FailOverWizardStr.SecondaryFCNotEnabled_text;
   		 }
   		 if (strMsg.length() > 0) {
   			 showErrorMsg(strMsg, strTitle, wizardDialog);
  			 return 340;   			
   		 }
   		     		
   		 int targetWWPNCount = bridgePrimary.getTargetWWPNCount(true, true, false);
   		 int initiatorWWPNCount = bridgeSecondary.getInitiatorWWPNCount(true, true, false);
   		 
   		 int aliasTargetWWPNCount = bridgePrimary.getTargetWWPNCount(true, true, true);
   		 int aliasInitiatorWWPNCount = bridgeSecondary.getInitiatorWWPNCount(true, true, true);
   		 
   		 // Alias mismatches only set m_strValidationErrMsg; unlike the other failures, no dialog
   		 // is shown here.
   		 if (bridgePrimary.hasLSIAlias() && !bridgePrimary.canBeFailOverForLSIAlias(bridgeSecondary)) {
   			m_strValidationErrMsg = FailOverWizardStr.PrimaryFCLSIAliasMismatch_text;
   			return 346;
   		 }
   		 
   		 strMsg = "";
   		 // Either plain or alias WWPNs are enough, as long as both sides have the same kind.
   		 if ((targetWWPNCount > 0 && initiatorWWPNCount > 0) || 
   			 (aliasTargetWWPNCount > 0 && aliasInitiatorWWPNCount > 0)) {
   			 m_setPrimaryFCFailover = true;
   		 }
   		 else if (!m_forMutualFailoverSetupOnly) {
   			 strMsg = FailOverWizardStr.NoWWPNForFCFailover_text;
   			 if (targetWWPNCount == 0) {
   				 strMsg += FailOverWizardStr.NoTargetWWPNOnPrimary_text;
   			 }
   			 else {
   				 strMsg += FailOverWizardStr.NoInitiatorWWPNOnSecondary_text;
   			 }
   		 }
   		 
   		 if (isMutual) {
   			 //FailOver from secondary to primary
   			 targetWWPNCount = bridgeSecondary.getTargetWWPNCount(true, true, false);
   			 initiatorWWPNCount = bridgePrimary.getInitiatorWWPNCount(true, true, false);
       		 aliasTargetWWPNCount = bridgeSecondary.getTargetWWPNCount(true, true, true);
       		 aliasInitiatorWWPNCount = bridgePrimary.getInitiatorWWPNCount(true, true, true);
       		 
       		 if (bridgeSecondary.hasLSIAlias() && !bridgeSecondary.canBeFailOverForLSIAlias(bridgePrimary)) {
       			 m_strValidationErrMsg = FailOverWizardStr.SecondaryFCLSIAliasMismatch_text;
       			 return 347;
       		 }
       		 
       		 if ((targetWWPNCount > 0 && initiatorWWPNCount > 0) || 
       			(aliasTargetWWPNCount > 0 && aliasInitiatorWWPNCount > 0)) {
       			 m_setSecondaryFCFailover = true;
       		 }
       		 else {
       			 // When both directions fail, the header is added once and both reasons are
       			 // appended after it.
       			 if (strMsg.length() == 0) {
       				 strMsg = FailOverWizardStr.NoWWPNForFCFailover_text;
       			 }
       			if (targetWWPNCount == 0) {
       				 strMsg += FailOverWizardStr.NoTargetWWPNOnSeconaryForMutual_text;
       			}
       			else {
       				 strMsg += FailOverWizardStr.NoInitiatorWWPNOnPrimaryForMutual_text;
       			}
   			}
   		 }
   		 
    	 // Any missing-WWPN message stops here with 345, after the confirmation text is appended
    	 // and shown.
    	 if (strMsg.length() > 0) {
    		 strMsg += FailOverWizardStr.SetupFailoverWithoutFCConfirmation_text;
    		 showErrorMsg(strMsg, strTitle, wizardDialog);
   			 return 345;
    	 }

    	 if (m_setPrimaryFCFailover || m_setSecondaryFCFailover) {
    		 //collect the target adapters on the primary server; a mutual-only setup also needs a monitor WWPN
	   		 Enumeration enumPA = bridgePrimary.enumPhysicalAdapters();
	   		 while( enumPA.hasMoreElements() ) {
	   			 XPhysicalAdapter xpa = (XPhysicalAdapter)enumPA.nextElement();
	   			 if (xpa.canBeFailoverTarget()) {
	   				 if ((xpa.isLSI() || xpa.isMIDQLogic() || !xpa.isFibreChannelTargetMode() || XmlUtil.isValidWWPN(xpa.getWWPN())) &&
	   					(!m_forMutualFailoverSetupOnly || (xpa.getMonitorWWPN() != null && xpa.getMonitorWWPN().length() > 0 && !xpa.getMonitorWWPN().equals("0000000000000000")))) {
	   					if (m_primaryTargetAdapters == null) {
	   						m_primaryTargetAdapters = new Vector();
	   					}
	   					addFCTargetAdapter(m_primaryTargetAdapters, xpa, true);
	   				 }
	   			 } 
	   			 if (isMutual && xpa.canBeStandbyInitiator()) {
	   				 if (m_primaryInitiatorAdapters == null) {
	   					 m_primaryInitiatorAdapters = new Vector();
	   				 }
	   				 m_primaryInitiatorAdapters.add(xpa);
				  }
	   		}
	   		 // In a mutual-only setup, no usable primary target adapter turns off the primary
	   		 // direction even if the WWPN counts allowed it.
	   		 if (m_forMutualFailoverSetupOnly && (m_primaryTargetAdapters == null || m_primaryTargetAdapters.size() == 0)) {
	   			 m_setPrimaryFCFailover = false;
	   		 }
	   		 
	   		 //statistic all standby initiator devices on the secondary server
	   		 enumPA = bridgeSecondary.enumPhysicalAdapters();
	   		 while( enumPA.hasMoreElements() ) {
	   			 XPhysicalAdapter xpa = (XPhysicalAdapter)enumPA.nextElement();
   				 // Secondary adapters without a valid WWPN are skipped for both roles, including
   				 // as mutual targets.
   				 if (!XmlUtil.isValidWWPN(xpa.getWWPN())) {
   					 continue;
   				 }
	   			 if (xpa.canBeStandbyInitiator()) {
	   				 if (m_secondaryInitiatorAdapters == null) {
	   					 m_secondaryInitiatorAdapters = new Vector();
	   				 }
	   				 m_secondaryInitiatorAdapters.add(xpa);
	   			 }
	   			 
	   			 if (isMutual && xpa.canBeFailoverTarget()) {
	   				 if (m_secondaryTargetAdapters == null) {
	   					 m_secondaryTargetAdapters = new Vector();
	   				 }
	   				 addFCTargetAdapter(m_secondaryTargetAdapters, xpa, false);
	   			 }
	   		 }
	   		 
	   		 if (m_forMutualFailoverSetupOnly) {
	   			 //For mutual failover setup.
	   			 //1. get the target WWPNs from all the target adapters on the primary server.
	   			 //2. find a standby WWPN on the secondary server for each of the target WWPNs on the primary.
	   			 if (m_primaryTargetAdapters != null && m_primaryTargetAdapters.size() > 0) {
	    			 for (int i = 0; i < m_primaryTargetAdapters.size(); i ++) {
	    				 FCTargetAdapter tAdapter = (FCTargetAdapter)m_primaryTargetAdapters.elementAt(i);
	    				 for (int j = 0; j < tAdapter.WWPNs.size(); j ++) {
	    					 Vector entry = (Vector)tAdapter.WWPNs.elementAt(j);
	    					 // The standby slot (index 1) was left empty by addFCTargetAdapter and
	    					 // is filled here, one lookup per target WWPN.
	    					 String pWWPN = findSecondaryStandbyWWPNByTargetWWPN(m_secondaryInitiatorAdapters, getWWPN(entry, 0)); 
	    					 setWWPN(entry, 1, pWWPN);
	    				 }
	    			}
	   			 }
	   		 }
	   		 // Type 1 selects the primary direction first; type 2 is used only when just the
	   		 // secondary direction is enabled.
	   		 if (m_setPrimaryFCFailover || m_setSecondaryFCFailover) {
	   			m_setFCFailover = true;
	   			if (m_setPrimaryFCFailover) {
	   				m_currentServerType = 1;
	   			}
	   			else {
	   				m_currentServerType = 2;
	   			}
	   		 }
    	 }
    	 else {
    		 m_setFCFailover = false;
    		 return 0;
    	 }
   	 }
    	return 0;
    }
	
    protected boolean isAnyDeviceAssignedToInitiator(String secondaryStandbyWWPN) {
    	// Type 1 checks the secondary initiators, otherwise the primary ones; the chosen list must
    	// be non-null.
    	Vector adapterList = (m_currentServerType == 1)? this.m_secondaryInitiatorAdapters : this.m_primaryInitiatorAdapters;
    	for (int i = 0; i < adapterList.size(); i ++) {
    		XPhysicalAdapter xpa = (XPhysicalAdapter)adapterList.elementAt(i);
    		if (xpa.isFCLSI() || xpa.isMIDQLogic()) {
    			//LSI and multi-ID QLogic adapters are skipped
    		}
    		else if (xpa.getWWPN().equals(secondaryStandbyWWPN)) {
    			//check if this WWPN has any device currently assigned to it
    			//if any device assigned to it, a new standby WWPN is needed.
    			if (!xpa.canBeSecondaryStandbyWWPN()) {
    				// True only when a plain adapter with exactly this WWPN cannot serve as a
    				// standby.
    				return true;
    			}
    		}
    	}
    	return false;
    }
    
    /**
     * Maps a WWPN to the base WWPN of the initiator adapter that owns it, directly or through an
     * alias of an LSI or multi-ID QLogic adapter. Returns "" when no adapter owns it.
     */
    String findBaseWWPN(String iWWPN) {
    	Vector iAdapterList = getInitiatorAdapterList(m_currentServerType); 
    	for (int i = 0; i < iAdapterList.size(); i ++) {
    		XPhysicalAdapter xpa = (XPhysicalAdapter)iAdapterList.elementAt(i);
    		if (xpa.getWWPN().equals(iWWPN)) {
    			return iWWPN;
    		}
    		else if (xpa.isLSI() || xpa.isMIDQLogic()) {
    			if (xpa.getMaxAliasCount() > 0) {
               		Enumeration enumW = xpa.enumWWPNs();
                    for (; enumW.hasMoreElements();) {
                        XWWPN xwwpn = (XWWPN)enumW.nextElement();
                        if (xwwpn != null && xwwpn.getName().equals(iWWPN)) {
                        	return xpa.getWWPN();
                        }
               		}
    			}
    		}
    	}
    	return "";
    }
    
    protected boolean isStandbyWWPNInTheSameZone(String secondaryStandbyWWPN) {
    	//only check QLogic HRAs
    	Vector targetAdapterList = getTargetAdapterList(m_currentServerType);
    	// m_currentFCIndex must be a valid index into the current target adapter list.
    	FCTargetAdapter tAdapter = (FCTargetAdapter)targetAdapterList.elementAt(m_currentFCIndex);
    	XPhysicalAdapter xpa = tAdapter.xpa;
    	// Other adapters pass without a zone check.
    	if (xpa.isQLogic() && !xpa.isMIDQLogic()) {
    		String wwpnStr = findBaseWWPN(secondaryStandbyWWPN);
    		if (wwpnStr == null || wwpnStr.length() == 0) {
    			return false;
    		}
    		GuiPhysicalAdapter guipa = (GuiPhysicalAdapter)xpa.getUserObject();
    		GetSNSInfo2Res snsRes = guipa.getSNSInfo();
    		// Missing or failed SNS info counts as not in the same zone.
    		if (snsRes != null && snsRes.msgCode == 0) {
    			for (int i = 0; i < snsRes.snsInfo.length; i ++) {
    				SNSInfo snsInfo = snsRes.snsInfo[i];
    				// This is a plain string comparison, so the base WWPN must use the same hex
    				// form as Util.toHexString.
    				if (wwpnStr.equals(Util.toHexString(snsInfo.wwpn))) {
    					return true;
    				}
    			}
    			return false;
    		}
    		else {
    			return false;
    		}
    	}
    	return true;
    }
    
    
	String generateMonitorWWPN(String secondaryStandbyWWPN) {
		int i = 0;
		String wwpn;
		// Up to 101 random tries (0 through 100 inclusive) before the fallback.
		for (i = 0; i <= 100; i ++) {
			wwpn = generateWWPN();
			if (!isDuplicateMonitorWWPN(wwpn)) {
				return wwpn;
			}
		}
		//against duplication, generate monitorWWPN according to secondaryStandbyWWPN
		wwpn = "21"+secondaryStandbyWWPN.substring(14);
		return wwpn;
	}

}

package com.rennonix.ipsan.console.wizard.failover;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.CreateFailoverShareSecretArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.SwapIPArgs;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XFailoverPrimary;
import com.rennonix.ipsan.xmlconfig.XFailoverSecondary;
import com.rennonix.ipsan.xmlconfig.XNICInfo;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XStandbyAliasWWPNList;
import com.rennonix.ipsan.xmlconfig.XWWPN;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.util.Enumeration;
import java.util.Vector;

public class SANFailOverDataSource extends ConfigDataSource
{
	XSANBridge m_SANBridgePrimary = null;
	XSANBridge m_SANBridgeSecondary = null;
	boolean m_isMutual = false;
	
	SANConsoleRPC m_clientPrimary = null;
	SANConsoleRPC m_clientSecondary = null;
	
	int m_primarySaveOpt = 0;
	int m_secondarySaveOpt = 0;
	
	int m_heartbeatInterval = 5;
	int m_autoRecoverySetting = -1;
	int m_selfCheckInterval = 2;
	int m_takeoverCondition = 2;
	String m_createSSErrMsg = "";
	
	Vector m_matchedNICList = null;
	Vector m_matchedMutualNICList = null;
	boolean [] m_NICIncluded = null;
	boolean m_forMutualFailoverSetupOnly = false;
	Vector m_primaryTargetAdapters = null;
	Vector m_secondaryInitiatorAdapters = null;
	Vector m_secondaryTargetAdapters = null;
	Vector m_primaryInitiatorAdapters = null;
	boolean m_setFCFailover = false;

	String m_primaryManagementIP = "0.0.0.0";
	String m_primaryManagementNM = "0.0.0.0";
	String m_primaryManagementGW = "0.0.0.0";
	
	String m_secondaryManagementIP = "0.0.0.0";
	String m_secondaryManagementNM = "0.0.0.0";
	String m_secondaryManagementGW = "0.0.0.0";
	
	/**
	 * Pairs a physical adapter with the WWPNs collected for it.
	 */
	class FCTargetAdapter
	{
		protected XPhysicalAdapter xpa = null;
		protected Vector WWPNs = new Vector();
		protected FCTargetAdapter(XPhysicalAdapter xpa, Vector WWPNs)
		{
			this.xpa = xpa;
			this.WWPNs = WWPNs;
		}
	}

	public int createSecondaryShareSecret()
	{
		int ret = 0;
		// Without remote XML this is a no-op that reports success. Otherwise it returns 232 when
		// the clients cannot be opened or the call throws; on a thrown exception the stored error
		// message is left unchanged.
		if (!Global.isRemoteXML)
			return ret;
		if (!openClients())
		{
			m_createSSErrMsg = toCreateSSErrorMsg(
					232,
					getPrimaryServer(),
					getSecondaryServer());
			return 232;
		}		
		
		try
		{
			GuiSANBridge guisbSecondary = (GuiSANBridge)m_SANBridgeSecondary.getUserObject();
			GuiSANBridge guisbPrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject();
			CreateFailoverShareSecretArgs createSSArgs = new CreateFailoverShareSecretArgs(
					guisbSecondary.getHandle(),
					m_SANBridgePrimary.getName().getBytes(),	
					guisbPrimary.getHostIP().getBytes(),
					guisbPrimary.getUsername().getBytes(), 
					guisbPrimary.getPassword().getBytes());
			ret = m_clientSecondary.SANConsoleRPCCreateFailoverShareSecret_1(createSSArgs);
			if (ret != 0)
			{
				m_createSSErrMsg = toCreateSSErrorMsg(
						ret, getPrimaryServer(), getSecondaryServer());
			}
			return ret;			
		}
		catch (Exception e)
		{
			System.out.println("create secondary ss error - " + e.toString());
			ret = 232;
		}	
		return ret;	
	}
	
	/**
	 * The primary side is swapped first, and a non-zero result stops before the secondary side is
	 * touched. When only mutual failover is being set up, only the secondary side is swapped.
	 */
	public int swapIPs()
	{
		int ret = 0;
		if (!m_forMutualFailoverSetupOnly)
		{
			ret = swapPrimaryIPs();
			if (ret != 0)
				return ret;
		}
		if (m_isMutual)
			ret = swapSecondaryIPs();
		return ret;		
	}
	
	public int swapPrimaryIPs()
	{
		int ret = 0;		
		if (!Global.isRemoteXML)
			return ret;
		
		if (!openClients())
			return 243;
		
		try
		{
			GuiSANBridge guisbPrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject();
			for (int i=0;i<m_matchedNICList.size();i++)
			{
				if (m_NICIncluded[i] == false)
					continue;
				XNICInfo nic = (XNICInfo)m_matchedNICList.elementAt(i);
				Debug.out(2L, "SNFail", "connection = " + nic.getClientConnectionIP() +
						" heartbeat = " + nic.getHeartbeatIP());
				SwapIPArgs swapIPArgs = new SwapIPArgs(
						guisbPrimary.getHandle(),
						nic.getClientConnectionIP().getBytes(),	
						(nic.getName().equals("eth0")||nic.getName().equals("eth1"))?nic.getHeartbeatIP().getBytes():nic.getName().getBytes());
				ret = m_clientPrimary.SANConsoleRPCSwapIP_1(swapIPArgs);
				if (ret != 0)
					return ret;
			}		
		}
		catch (Exception e)
		{
			System.out.println("swap primary ip - " + e.toString());
			ret = 243;
		}	
		return ret;	
	}

	public int swapSecondaryIPs()
	{
		int ret = 0;
		if (!Global.isRemoteXML)
			return ret;

		if (!openClients())
			return 244;
		
		try
		{
			GuiSANBridge guisbSecondary = (GuiSANBridge)m_SANBridgeSecondary.getUserObject();
			for (int i=0;i<m_matchedMutualNICList.size();i++)
			{
				// The inclusion flags are read by list position, so this list is expected to line
				// up with the flags at each index.
				if (m_NICIncluded[i] == false)
					continue;
				XNICInfo nic = (XNICInfo)m_matchedMutualNICList.elementAt(i);
				Debug.out(2L, "SNFail", "connection = " + nic.getClientConnectionIP() +
						" heartbeat = " +nic.getHeartbeatIP());
				SwapIPArgs swapIPArgs = new SwapIPArgs(
						guisbSecondary.getHandle(),
						nic.getClientConnectionIP().getBytes(),	
						(nic.getName().equals("eth0")||nic.getName().equals("eth1"))?nic.getHeartbeatIP().getBytes():nic.getName().getBytes());
				ret = m_clientSecondary.SANConsoleRPCSwapIP_1(swapIPArgs);
				if (ret != 0)
					return ret;
			}		
		}
		catch (Exception e)
		{
			System.out.println("swap secondary ip - " + e.toString());
			ret = 244;
		}	
		return ret;	
	}

	private String generateAlpa(Vector usedAlpas)
	{
		int alpa = XmlUtil.getAvailAlpa(usedAlpas);
		// The ALPA is rendered as two hex characters, e.g. 232 gives "e8".
		String alpaStr = Integer.toHexString(alpa);
		alpaStr = Util.trimOrPad(alpaStr, 2);
		return alpaStr;
	}
	
	/**
	 * Standby WWPNs are written onto the target-mode adapters of the first bridge, taken from the
	 * adapter with the same number on the second bridge. Adapters with no partner, or whose
	 * partner has no alias WWPN, are skipped.
	 */
	private void setFCStandbyWWPNs(XSANBridge primary, XSANBridge secondary)
	{
		Enumeration enumPA = primary.enumPhysicalAdapters();
		while (enumPA.hasMoreElements())
		{
			XPhysicalAdapter xpa1 = (XPhysicalAdapter) enumPA.nextElement();
			if (xpa1.isTargetMode())
			{				
				XPhysicalAdapter xpa2 = secondary.getPhysicalAdapter(xpa1.getNumber());
				if (xpa2 == null)
					continue;
				if (!xpa2.hasAliasWWPN())
					continue;
				XStandbyAliasWWPNList xsawwpnl = xpa1.getStandbyAliasWWPNList();
				if (xsawwpnl == null)
				{
					xsawwpnl = new XStandbyAliasWWPNList();
					xpa1.setStandbyAliasWWPNList(xsawwpnl);
				}
				else
				{
					// The list is cleared so that running setup again replaces the standby entry
					// instead of adding a second one.
					xsawwpnl.removeAllWWPNs();
				}
			
				// the first alias WWPN of the partner adapter becomes the standby WWPN
				Enumeration enumWWPN2 = xpa2.getAliasWWPNList().enumWWPNs();
				XWWPN xwwpn2 = (XWWPN) enumWWPN2.nextElement();
				XWWPN xwwpn = new XWWPN();
				xwwpn.setName(xwwpn2.getName());
				xwwpn.setMode(2);
				xwwpn.setAlpa(xwwpn2.getAlpa());
				xsawwpnl.addWWPN(xwwpn);
			}
		}		
	}
	
	public int createNewSecondaryServerXML()
	{
		GuiSANBridge guiSANBridgePrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject();
		
		// In the non-mutual-only path the secondary takes the failover-secondary role for the
		// primary. The secondary save option becomes 4 only here; otherwise it keeps its current
		// value.
		if (!m_forMutualFailoverSetupOnly)
		{
			if (!informIPStorServerAboutFailoverSetup(guiSANBridgePrimary, m_clientPrimary))
				return 246;		
		
			XSANBridge primaryBridge = m_SANBridgePrimary;
			XSANBridge secondaryBridge = m_SANBridgeSecondary;
			m_secondarySaveOpt = 4;
			m_primarySaveOpt = 0;

			// When the GUID sync fails, the secondary role is not added, but the configuration
			// below is still saved.
			if (syncSecondaryServerGuid())
			{
				XFailoverSecondary xfos = new XFailoverSecondary();
				xfos.setPrimaryServer(m_SANBridgePrimary.getName());
				xfos.setGuiExternalName(guiSANBridgePrimary.getHostAlias());
				xfos.setHeartbeatInterval(m_heartbeatInterval);
				xfos.setAutoRecoveryIn(m_autoRecoverySetting);
				xfos.setTakeoverCondition(XmlUtil.takeoverConditionToString(m_takeoverCondition));
				// The secondary takes over the primary's management IP as its virtual IP.
				xfos.setVirtualIP(m_primaryManagementIP);	
				XNICInfoList nicList = createPrimaryNICList();
				xfos.setNICInfoList(nicList);
				
				if (supportQuorumDisk())
				{
					xfos.setQuorumDisk(getQuorumDisk(true).getGuid());
				}
			
				addServerIPAliases(m_SANBridgeSecondary, nicList);
			
				m_SANBridgeSecondary.setFailoverSecondary(xfos);
			
				if (m_setFCFailover && m_secondaryInitiatorAdapters != null)
				{
					setFCStandbyWWPNs(m_SANBridgeSecondary, m_SANBridgePrimary);			
				}
			}
		}
		
		// In mutual setup the secondary is also made a primary that fails over to the first
		// server, using the secondary's own management address.
		if (m_isMutual)
		{
			XFailoverPrimary xfop = new XFailoverPrimary();
			xfop.setSecondaryServer(m_SANBridgePrimary.getName());
			xfop.setGuiExternalName(guiSANBridgePrimary.getHostAlias());
			XNICInfoList nicList = createSecondaryNICList();
			xfop.setNICInfoList(nicList);
			xfop.setSelfCheckInterval(m_selfCheckInterval);
			xfop.setVirtualIP(m_secondaryManagementIP);
			xfop.setNetmask(m_secondaryManagementNM);	
			xfop.setGateway(m_secondaryManagementGW);
			
			if (supportQuorumDisk())
			{
				xfop.setQuorumDisk(getQuorumDisk(false).getGuid());
			}
		
			m_SANBridgeSecondary.setFailoverPrimary(xfop);
			
			if (m_setFCFailover && m_primaryInitiatorAdapters != null)
			{			
				setFCStandbyWWPNs(m_SANBridgePrimary, m_SANBridgeSecondary);			
			}
		}
		GuiSANBridge guiSANBridgeSecondary = (GuiSANBridge)m_SANBridgeSecondary.getUserObject();
		// ACL users are synced only after a successful save; a failed save returns 400.
		int ret = guiSANBridgeSecondary.saveConfiguration(m_secondarySaveOpt);	
		if (ret == 0)
		{
			syncPrimaryACLUsers();			
			return 0;	
		}
		else
			return 400;	
	}
	/**
	 * Returns 245 when the secondary server cannot be informed and 234 when saving fails. The
	 * primary's failover roles mirror those written to the secondary.
	 */
	public int updatePrimaryServerXML()
	{
		GuiSANBridge guiSANBridgeSecondary = (GuiSANBridge)m_SANBridgeSecondary.getUserObject();
		if (!m_forMutualFailoverSetupOnly)
		{
			if (!informIPStorServerAboutFailoverSetup(guiSANBridgeSecondary, m_clientSecondary))
				return 245;	
		
			XFailoverPrimary xfop = new XFailoverPrimary();
			xfop.setSecondaryServer(m_SANBridgeSecondary.getName());
			xfop.setGuiExternalName(guiSANBridgeSecondary.getHostAlias());
			XNICInfoList nicList = createPrimaryNICList();
			xfop.setNICInfoList(nicList);
			xfop.setSelfCheckInterval(m_selfCheckInterval);
			xfop.setVirtualIP(m_primaryManagementIP);
			xfop.setNetmask(m_primaryManagementNM);
			xfop.setGateway(m_primaryManagementGW);
			
			if (supportQuorumDisk())
			{
				xfop.setQuorumDisk(getQuorumDisk(true).getGuid());
			}
		
			m_SANBridgePrimary.setFailoverPrimary(xfop);
			if (m_setFCFailover && m_primaryTargetAdapters != null)
			{
				for (int i=0;i<m_primaryTargetAdapters.size();i++)
				{
					FCTargetAdapter tAdapter = (FCTargetAdapter)m_primaryTargetAdapters.elementAt(i);
					// An adapter with a target-mode alias monitors its own WWPN. Any other adapter
					// looks up its monitor WWPN from the same target adapter list.
					String mWWPN = tAdapter.xpa.hasTargetModeAlias() ? tAdapter.xpa.getWWPN() : 
										findMonitorWWPNByTargetWWPN(m_primaryTargetAdapters,
																	tAdapter.xpa.getWWPN());
					tAdapter.xpa.setMonitorWWPN(mWWPN);
				}
			}
		}
		
		if (m_isMutual)
		{
			XFailoverSecondary xfos = new XFailoverSecondary();
			xfos.setPrimaryServer(m_SANBridgeSecondary.getName());
			xfos.setGuiExternalName(guiSANBridgeSecondary.getHostAlias());
			XNICInfoList nicList = createSecondaryNICList();
			xfos.setNICInfoList(nicList);
			xfos.setHeartbeatInterval(m_heartbeatInterval);
			xfos.setAutoRecoveryIn(m_autoRecoverySetting);
			xfos.setTakeoverCondition(XmlUtil.takeoverConditionToString(m_takeoverCondition));
			xfos.setVirtualIP(m_secondaryManagementIP);
			
			if (supportQuorumDisk())
			{
				xfos.setQuorumDisk(getQuorumDisk(false).getGuid());
			}
		
			addServerIPAliases(m_SANBridgePrimary, nicList);
		
			m_SANBridgePrimary.setFailoverSecondary(xfos);
			
			if (m_setFCFailover && m_secondaryTargetAdapters != null)
			{
				for (int i=0;i<m_secondaryTargetAdapters.size();i++)
				{
					FCTargetAdapter tAdapter = (FCTargetAdapter)m_secondaryTargetAdapters.elementAt(i);
					String mWWPN = tAdapter.xpa.hasTargetModeAlias() ? tAdapter.xpa.getWWPN() : 
										findMonitorWWPNByTargetWWPN(m_secondaryTargetAdapters,
																	tAdapter.xpa.getWWPN());
					tAdapter.xpa.setMonitorWWPN(mWWPN);
				}
			}			
		}
		GuiSANBridge guisb = (GuiSANBridge)m_SANBridgePrimary.getUserObject();
		// Without a GUI object the save is skipped, but secondary ACL users are still synced and 0
		// is returned.
		if (guisb != null)
		{
			int ret = guisb.saveConfiguration(m_primarySaveOpt);
			if (ret != 0)
				return 234;	
		}
		syncSecondaryACLUsers();		
		return 0;

	}
	
}

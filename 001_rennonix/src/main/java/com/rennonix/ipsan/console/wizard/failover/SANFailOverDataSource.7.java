package com.rennonix.ipsan.console.wizard.failover;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.rpc.GetModuleStatusArgs;
import com.rennonix.ipsan.rpc.GetModuleStatusRes;
import com.rennonix.ipsan.rpc.RemoveServerDirectoryArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.SetFailoverOptionsArgs;
import com.rennonix.ipsan.rpc.StartModuleArgs;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NWindowsProperties;
import com.rennonix.ipsan.xmlconfig.XFailoverPrimary;
import com.rennonix.ipsan.xmlconfig.XIPAddress;
import com.rennonix.ipsan.xmlconfig.XIPAliasing;
import com.rennonix.ipsan.xmlconfig.XNASOption;
import com.rennonix.ipsan.xmlconfig.XNICInfo;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import com.rennonix.ipsan.xmlconfig.XProperties;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SANFailOverDataSource extends ConfigDataSource
{
	XSANBridge m_SANBridgePrimary = null;
	XSANBridge m_SANBridgeSecondary = null;
	
	boolean m_isMutual = false;
	
	String m_strPrimaryIP = "";
	String m_strSecondaryIP = "";
	boolean m_isFailOverSetup = false;
	
	SANConsoleRPC m_clientPrimary = null;
	SANConsoleRPC m_clientSecondary = null;
	
	Vector m_allPDs = null;
	String m_confirmErrMsg = "";
	String m_createSSErrMsg = "";
	
	//-- NIC selection
	Hashtable m_htSecondaryDevices = new Hashtable();
	Vector m_matchedNICList = null;
	boolean []	m_NICIncluded = null;
	int	m_nextNICNumber = 0;
	int m_firstNICNumber = 0;
	int	m_lastNICNumber = 0;
	
	/**
	 * When set, only the reverse (mutual) direction is configured by updatePrimaryConfirmation.
	 */
	boolean m_forMutualFailoverSetupOnly = false;
	boolean m_setNASFailover = false; // set NAS FO after HA setup
	
	/**
	 * Marks the failover setup complete, saves and syncs the configuration, then pushes failover
	 * options to the primary and starts the module on the secondary. With m_isMutual the same is
	 * repeated with roles swapped. Returns 0 on success or 235 on any failure, and always ends by
	 * calling closeClients.
	 */
	public int updatePrimaryConfirmation()
	{
		int err=235;
		
		boolean isSecondaryStarted = false;
		boolean isPrimaryStarted = false;
		String errMsg = "";
		
		int mutualErr =235;
		boolean isMutualSecondaryStarted = false;
		boolean isMutualPrimaryStarted = false;
		
		GuiSANBridge guisbPrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject();
		GuiSANBridge guisbSecondary = (GuiSANBridge)m_SANBridgeSecondary.getUserObject();
		
		if ( !m_forMutualFailoverSetupOnly )
		{
			XFailoverPrimary xfop = m_SANBridgePrimary.getFailoverPrimary();
			if ( xfop != null && guisbPrimary != null )
			{
				xfop.setIsComplete(true);
				
				if ( guisbPrimary.saveConfiguration(0) == 0)
				{
					syncConfData(guisbPrimary);
					removePartenerServerDirectory(guisbSecondary, m_clientSecondary, m_SANBridgePrimary.getName());
					isPrimaryStarted = startRPCModuleOnPrimaryServer(m_SANBridgePrimary, m_clientPrimary);
					isSecondaryStarted = startRPCModuleOnSecondaryServer(m_SANBridgeSecondary, m_clientSecondary);			

					addSuccessfulLogMssage(m_SANBridgePrimary, m_SANBridgeSecondary);
					err = 0;
					
					m_isFailOverSetup = true;
					setFCPortOnSecondaryServer();
				}
			}
		}
		else
		{
			// Only the mutual direction is set up in this mode, so the forward direction counts as
			// already done.
			err = 0;
			isSecondaryStarted = true;
			isPrimaryStarted = true;
		}
		
		if ( m_isMutual )
		{
			// Cleared here so that, in mutual mode, the flag ends true only when the
			// reverse-direction setup also saved its configuration.
			m_isFailOverSetup = false;
			
			XFailoverPrimary xfop = m_SANBridgeSecondary.getFailoverPrimary();
			if ( xfop != null && guisbSecondary != null )
			{
				xfop.setIsComplete(true);
				
				if ( guisbSecondary.saveConfiguration(0) == 0)
				{
					syncConfData(guisbSecondary);
					removePartenerServerDirectory(guisbPrimary, m_clientPrimary, m_SANBridgeSecondary.getName());
					
					// Roles are swapped for the mutual direction: the secondary bridge gets the
					// primary-side failover options and the primary bridge gets the secondary-side
					// module start.
					isMutualPrimaryStarted = startRPCModuleOnPrimaryServer(m_SANBridgeSecondary, m_clientSecondary);
					isMutualSecondaryStarted = startRPCModuleOnSecondaryServer(m_SANBridgePrimary, m_clientPrimary);
					
					addSuccessfulLogMssage(m_SANBridgeSecondary, m_SANBridgePrimary);
					
					m_isFailOverSetup = true;
					
					setFCPortOnPrimaryServer();
					mutualErr = 0;
				}
			}
		}
		else
		{
			mutualErr = 0;
			isMutualSecondaryStarted = true;
			isMutualPrimaryStarted = true;
		}
		
		
		// Success needs both directions. When a direction is not run, its flags were preset to
		// success above, so it does not block the result.
		if ( isPrimaryStarted && isSecondaryStarted && err == 0 && isMutualPrimaryStarted && isMutualSecondaryStarted && mutualErr == 0 )
		{
			err = 0;
		}
		else
		{
			if ( !isPrimaryStarted )
				errMsg = FailOverWizardStr.StartPrimaryFailed + m_SANBridgePrimary.getName();
			if ( !isSecondaryStarted )
			{
				if ( errMsg.length() > 0 )
					errMsg += "\n";
				errMsg += FailOverWizardStr.StartSecondaryFailed + m_SANBridgeSecondary.getName();
			}
			if (  err != 0 )
			{
				if ( errMsg.length() > 0 )
					errMsg += "\n";
				errMsg += FailOverWizardStr.UpdateCompletion + m_SANBridgePrimary.getName();
			}	
			
			if ( !isMutualPrimaryStarted )
			{
				if ( errMsg.length() > 0 )
					errMsg += "\n";
				errMsg += FailOverWizardStr.StartPrimaryFailed + m_SANBridgeSecondary.getName();
			}	
			
			if ( !isMutualSecondaryStarted )
			{
				if ( errMsg.length() > 0 )
					errMsg += "\n";
				errMsg += FailOverWizardStr.StartSecondaryFailed + m_SANBridgePrimary.getName();
			}	
			
			if ( mutualErr != 0  )
			{
				if ( errMsg.length() > 0 )
					errMsg += "\n";
				errMsg += FailOverWizardStr.UpdateCompletion + m_SANBridgeSecondary.getName();
			}	
				
			// 235 is this method's failure code. m_confirmErrMsg then holds one newline-separated
			// line for each failed step.
			err =235;
		}
		
		m_confirmErrMsg = errMsg;

		// Binds CIFS on the primary to all of its client-connection IPs and restarts cifs. It then
		// marks the NAS primary and secondary roles before configuring the secondary.
		if ( m_setNASFailover && guisbPrimary.hasNASFO() )
		{
			NNASConfig nncPrimary = guisbPrimary.getNNASConfig();
			nncPrimary.getNASProperties();
			NWindowsProperties nwpPrimary = nncPrimary.getWindowsProperties();
			nwpPrimary.setBindInterfaceOnly(true);

			XNICInfoList primaryNICList = getNICIPs(m_SANBridgePrimary);
			if ( primaryNICList != null )
			{
				Enumeration enumNICs = primaryNICList.enumNICInfos();
				
				while ( enumNICs.hasMoreElements() )
				{
					XNICInfo xnicinfo = (XNICInfo)enumNICs.nextElement();
					nwpPrimary.addBindInterface(xnicinfo.getClientConnectionIP());
				}				
			}
			int rtn = guisbPrimary.saveNASSmbConfiguration(false);
			String [] args = {"restart", "cifs"};
			guisbPrimary.executeCommand(guisbPrimary.getISHOME()+"/bin/ipstor", args, true);
			
			XNASOption xnasoptPrimary = m_SANBridgePrimary.getProperties().getNASOption();
			XNASOption xnasoptSecondary = m_SANBridgeSecondary.getProperties().getNASOption();
			
			xnasoptPrimary.setIsPrimary(true);
			xnasoptSecondary.setIsPrimary(false);

			NNASConfig nncSecondary = guisbSecondary.getNNASConfig();
			nncSecondary.getNASProperties();
			NWindowsProperties nwpSecondary = nncSecondary.getWindowsProperties();
			nwpSecondary.setBindInterfaceOnly(true);

			XNICInfoList secondaryNICList = getNICIPs(m_SANBridgeSecondary);
			if ( secondaryNICList != null )
			{
				Enumeration enumSecondaryNICs = secondaryNICList.enumNICInfos();
			
			// bind only the secondary NICs that share a network with a primary NIC
			while ( enumSecondaryNICs.hasMoreElements() )
			{
				XNICInfo nic1 = (XNICInfo)enumSecondaryNICs.nextElement();
				String strN1 = Util.getNetworkId(nic1.getClientConnectionIP(), nic1.getSubnet());
				
				Enumeration enumPrimaryNICs = primaryNICList.enumNICInfos();
				while ( enumPrimaryNICs.hasMoreElements() )
				{
					XNICInfo nic2 = (XNICInfo)enumPrimaryNICs.nextElement();
					String strN2 = Util.getNetworkId(nic2.getClientConnectionIP(), nic2.getSubnet());
											
					if ( strN1.equals(strN2) )
					{
						nwpSecondary.addBindInterface(nic1.getClientConnectionIP());
						break;
					}
				}
			}		
			}
			
			rtn = guisbSecondary.saveNASSmbConfiguration(false);
			if (m_SANBridgeSecondary.getProperties().getNASOption().isNASEnabled())
			{
				GuiUtil.saveConfiguration(guisbSecondary);
				guisbSecondary.executeCommand(guisbPrimary.getISHOME()+"/bin/ipstor", args, true);
				if ( nncSecondary.isWindowsShareMode() )
				{
					guisbSecondary.removeWindowsClientGuiNodes();
				}
			}else
			{
				rtn = guisbSecondary.enableNASForFailover(false);
				int lock = 0;
				try
				{
					// A failed lock query counts as no lock, which leaves the secondary without
					// NAS write access.
					lock = ((SANConsoleRPC)guisbSecondary.getRPCServer()).SANConsoleRPCNASGetLock_1(guisbSecondary.getHandle());
				}
				catch(Exception rpcex)
				{lock = 0;}
				
				guisbSecondary.setNASWriteAccess(lock == 1);
				if ( !nncSecondary.isWindowsShareMode() )
				{
					// poll once a second, up to 180 times, until the module is reported running
					for (int i=0; i<180; i++)
					{
						try
						{
							Thread.sleep(1000);
							GetModuleStatusArgs arg1 = new GetModuleStatusArgs(guisbSecondary.getHandle(), 256);
							GetModuleStatusRes res = ((SANConsoleRPC)guisbSecondary.getRPCServer()).SANConsoleRPCGetModuleStatus_1(arg1);
							if (res.msgCode<0)
							{
								System.out.println("SANFailOverDataSource: Failed to get module status.");
								break;
							}					
							// Bit 0x100 is the same module mask (256) requested in the status call
							// above, so the loop stops once that module reports as set. It gives
							// up after about 180 seconds, or at once on a negative message code or
							// an RPC exception.
							if ( (res.mask & 0x100) == 0x100 )
								break;
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
							break;
						}
					}
				}
			}			
			
		}
		
		closeClients();
		return err;
	}
	
	public String getConfiurmationErrorMsg()
	{
		return m_confirmErrMsg;
	}
	
	public String getCreateShareSecretErrorMsg()
	{
		return m_createSSErrMsg;
	}
	
	/**
	 * Sends the whole bridge XML with option 1. The local configuration is committed only on a
	 * zero reply, and aborted on a nonzero reply, a null XML or an exception. Without remote XML
	 * this does nothing and reports success.
	 */
	public boolean startRPCModuleOnPrimaryServer( XSANBridge bridge, SANConsoleRPC client )
	{
		if ( !Global.isRemoteXML )
			return true;
		
		GuiSANBridge guisb = (GuiSANBridge)bridge.getUserObject();
		int ret = 0;
		try
		{
			String xml = guisb.getEntireXML();
			if ( xml != null )
			{
				SetFailoverOptionsArgs args = 
					new SetFailoverOptionsArgs(guisb.getHandle(), 1, xml.getBytes());
				ret = client.SANConsoleRPCSetFailoverOptions_1(args);
				if ( ret != 0 )
					guisb.abort();
				else
					guisb.commit();
					
			}
			else
			{
				guisb.abort();
				ret = -1;
			}
		}
		catch ( Exception e )
		{
			guisb.abort();
			System.out.println("set failover options on: " + bridge.getName() + " error - " + e.toString());
			return false;
		}
		
		return (ret==0);
	}
	
	
	/**
	 * Starts the module with mask 1024. Without remote XML this does nothing and reports success,
	 * and any RPC exception gives false.
	 */
	public boolean startRPCModuleOnSecondaryServer( XSANBridge bridge, SANConsoleRPC client )
	{
		if ( !Global.isRemoteXML )
			return true;
	
		GuiSANBridge guisb = (GuiSANBridge)bridge.getUserObject();
		int ret = 0;
		try
		{
			StartModuleArgs startModuleArgs = new StartModuleArgs( guisb.getHandle(), 1024 );
			ret = client.SANConsoleRPCStartModule_1(startModuleArgs);
			return (ret==0);
		}
		catch ( Exception e )
		{
			System.out.println("start failover module: " + bridge.getName() + " error - " + e.toString());
			return false;
		}
	}
	
	
	public boolean syncConfData(GuiSANBridge guisb) 
	{
		if ( !Global.isRemoteXML )
			return true;
		
		String args[] = new String[0];
		guisb.executeCommand(guisb.getISHOME() + "/bin/syncconfig.sh", args, true);
		return true;
	}
	
	/**
	 * Removes the named server's directory on the given server. An RPC exception is swallowed and
	 * reported as false.
	 */
	public boolean removePartenerServerDirectory( GuiSANBridge secondaryServer, SANConsoleRPC client,  String primaryServerName )
	{
		if ( !Global.isRemoteXML )
			return true;
		
		XSANBridge xbridge = (XSANBridge)secondaryServer.getXNode();
		int ret= 0;
		try
		{
			RemoveServerDirectoryArgs args = 
				new RemoveServerDirectoryArgs(secondaryServer.getHandle(), primaryServerName.getBytes() );
			ret = client.SANConsoleRPCRemoveServerDirectory_1(args);	
			
			return (ret==0);
		}
		catch (Exception e)
		{}
		
		return false;
	}
	
	public int updatePDAssignment()
	{
		if ( m_allPDs == null )
			return 0;
	
		for ( int i = 0; i < m_allPDs.size(); i++ )
		{
			Vector row = (Vector)m_allPDs.elementAt(i);
			String machineSel = (String)row.elementAt(4);
		}
		
		return 0;
	}

	
	public boolean isFailOverSetup()
	{
		return m_isFailOverSetup;
	}
	
	/**
	 * Keeps clients that are already open. Returns false in local-XML mode, or when a bridge has
	 * no GUI object or its host returns no RPC server.
	 */
	private boolean openClients()
	{
		if ( m_clientPrimary != null && m_clientSecondary != null )
			return true;

		if ( !Global.isRemoteXML )
			return false;


		if ( m_clientPrimary == null )
		{
			GuiSANBridge guisbPrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject();
			if ( guisbPrimary == null )
				return false;
			
			m_clientPrimary = guisbPrimary.getHost().getRPCServer();
		}	
		
		if ( m_clientPrimary == null )
			return false;
		
		if ( m_clientSecondary == null )
		{
			GuiSANBridge guisbSecondary = (GuiSANBridge)m_SANBridgeSecondary.getUserObject();
			if ( guisbSecondary == null )
				return false;
			
			m_clientSecondary = guisbSecondary.getHost().getRPCServer();
		}
		
		
		if ( m_clientSecondary == null )
			return false;
		
		return true;
	}
	
	/**
	 * Only the secondary client reference is dropped here.
	 */
	public void closeClients()
	{
		if ( !Global.isRemoteXML )
			return;
			
		m_clientSecondary = null;
		
	}
	
	/**
	 * A dotted-quad hostname is returned unchanged. Otherwise DNS is used only in remote-XML mode,
	 * and the hostname itself is the fallback when resolution fails or yields nothing.
	 */
	public static String getIPAddress( XSANBridge bridge )
	{
		GuiSANBridge guisb = (GuiSANBridge)bridge.getUserObject();
		String hostName = guisb.getHostname();
		if ( isIPAddress(hostName) )
		{
			return hostName;
		}
		
		String ipStr = "";
		if ( Global.isRemoteXML )
		{
			try
			{
				InetAddress iphost = InetAddress.getByName(hostName);
				if ( iphost != null )
					ipStr = iphost.getHostAddress();
			}
			catch(Exception e)
			{}
		}		
		
		if ( ipStr == null || ipStr.length() == 0 )
			ipStr = hostName;
		
		return ipStr;
	}
	
	/**
	 * Checks shape only: exactly four dot-separated tokens made of digits. Octet values are not
	 * range-checked.
	 */
	private static boolean isIPAddress(String ipStr)
	{
		String [] IPs = WizardUtil.getTokens(ipStr, ".");
		if ( IPs == null )
			return false;
		if ( IPs.length != 4 )
			return false;
		
		for ( int i = 0; i < 4; i++ )
		{
			if ( !isNumeric(IPs[i]) )
				return false;
		}
		
		return true;
	}
	
	private static boolean isNumeric(String numStr)
	{
		for ( int i = 0; i < numStr.length(); i++ )
		{
			if ( !Character.isDigit(numStr.charAt(i)) )
				return false;
		}
		
		return true;
	}
	
	private char[] newChars( int size, char chInit )
	{
		char [] chars = new char[size];
		for ( int i = 0; i < size; i++ )
			chars[i] = chInit;
			
		return chars;
	}
	
	private int calcNextVID( XSANBridge bridge )
	{
		// Moves to the start of the next ten-thousand band, wrapping after band 9. For example,
		// 23456 gives 2+1=3, so 30001; 95000 gives (9+1)%10=0, so 1.
		int newId =((int)(bridge.getNextVDevID()/10000 +1)%10)*10000+1;
		return newId;
	}
	
	private int calcNextCID( XSANBridge bridge )
	{
		int newId =((int)(bridge.getNextClientID()/10000 +1)%10)*10000+1;
		return newId;
	}
	
	private int calcNextGID( XSANBridge bridge )
	{
		int newId =((int)(bridge.getNextGroupID()/10000 +1)%10)*10000+1;
		return newId;
	}
	
	private String toCreateSSErrorMsg(int errCode, String strPrimary, String strSecondary)
	{
		switch(errCode)
		{
		case -101:
			// Tab-separated arguments fill the message placeholders in order, secondary first,
			// then primary.
			return Util.formatMessage(FailOverWizardStr.CreateSS_GetHostIP_Error_text, strSecondary + "\t" + strPrimary, "\t");
		case -102:
			return Util.formatMessage(FailOverWizardStr.CreateSS_SecureChannel_Error_text, strSecondary + "\t" + strPrimary, "\t");
		case -103:
			return Util.formatMessage(FailOverWizardStr.CreateSS_AuthenticateUser_Error_text, strPrimary, "\t");
		case -104:
			return Util.formatMessage(FailOverWizardStr.CreateSS_AddMachine_Error_text, strPrimary, "\t");
		case -105:
			return Util.formatMessage(FailOverWizardStr.CreateSS_SaveSS_Error_text, strPrimary, "\t");
		case 231: 
			return FailOverWizardStr.CreateSS_Primary_Error_text;
		case 232:
			return FailOverWizardStr.CreateSS_Secondary_Error_text;
		default:
			return FailOverWizardStr.Failed_text;
		}
	}
	
	private PhysicalDeviceList findSecondaryDeviceList(String strSecondaryBridge)
	{
		PhysicalDeviceList theList = (PhysicalDeviceList)m_htSecondaryDevices.get(strSecondaryBridge);
		return theList;
	}
	
	private void updateSecondaryDeviceList(String strSecondaryBridge, PhysicalDeviceList deviceList)
	{
		// Hashtable refuses null keys and values, so neither argument may be null.
		m_htSecondaryDevices.remove(strSecondaryBridge);
		m_htSecondaryDevices.put(strSecondaryBridge, deviceList);
	}
	
	public static Vector getServerIPs(XSANBridge bridge)
	{
		Vector serverIPs = new Vector();
		if ( bridge == null )
			return serverIPs;

		XProperties props = null;

		XIPAddress xip = null;
		props = bridge.getProperties();
		if (props!=null)
		{
			Enumeration enumIPs = props.enumIPAddresses();
			if (enumIPs != null)
			{
				while (enumIPs.hasMoreElements())
				{
					xip = (XIPAddress) enumIPs.nextElement();
					serverIPs.add(xip.getIPAddress());
				}
			}
		}

		return serverIPs;
	}
	
	private void removePrimaryMonitorIPFromServerIPs()
	{
		Vector cfgIPs = getConfiguredPrimaryServerIPs();
		Vector serverIPs = getPrimaryServerIPs();
		
		if ( cfgIPs == null || serverIPs == null )
			return;
		
		// When both lists are the same size, the monitor IP is taken not to be among the server
		// IPs, so nothing is removed.
		if ( serverIPs.size()== cfgIPs.size() )
			return;
		
		
		XProperties props = null;

		props = m_SANBridgePrimary.getProperties();
		if (props!=null)
		{
			XIPAliasing xipa = props.getIPAliasing();
			XIPAddress xip = xipa.findIPAddress(m_strPrimaryIP);
			xipa.removeIPAddress(xip);
		}
	}
	
	private void removeSecondaryMonitorIPFromServerIPs()
	{
		Vector cfgIPs = getConfiguredSecondaryServerIPs();
		Vector serverIPs = getSecondaryServerIPs();
		
		if ( cfgIPs == null || serverIPs == null )
			return;
		
		// When both lists are the same size, the monitor IP is taken not to be among the server
		// IPs, so nothing is removed.
		if ( serverIPs.size()== cfgIPs.size() )
			return;
		
		
		XProperties props = null;

		props = m_SANBridgeSecondary.getProperties();
		if (props!=null)
		{
			XIPAliasing xipa = props.getIPAliasing();
			XIPAddress xip = xipa.findIPAddress(m_strSecondaryIP);
			xipa.removeIPAddress(xip);
		}
	}
	
	public void forwardNICNumber()
	{
		m_nextNICNumber++;
	}
	
	public void rewindNICNumber()
	{
		m_nextNICNumber--;
	}
	
	/**
	 * m_nextNICNumber is a cursor into m_matchedNICList. The first position counts as reached at
	 * or before m_firstNICNumber.
	 */
	public boolean isFirstNICNumber()
	{
		if ( m_nextNICNumber <= m_firstNICNumber )
			return true;
		return false;
	}
	
	/**
	 * m_lastNICNumber is inclusive, so "last" means the cursor has moved past it.
	 */
	public boolean isLastNICNumber()
	{
		if ( m_nextNICNumber > m_lastNICNumber )
			return true;
		return false;
	}
	
	public int getHostIdPosition()
	{
		XNICInfo nic = (XNICInfo)m_matchedNICList.elementAt(m_nextNICNumber);
		String strSubnetMaskTokens []
			= Util.getTokens(nic.getSubnet(), ".");
		
		for(int i = 0; i < 4; i++)
		{
			int element = Integer.parseInt(strSubnetMaskTokens[i]);
			if ( element != 0xFF )
				return i;
		}	
		return 3;
	}
	
	public int getMatchedAdapters()
	{
		int nCount = 0;
		for(int i = 0; i < m_NICIncluded.length; i++)
		{
			if ( m_NICIncluded[i] )
				nCount++;
		}

		return nCount;		
	}
	
	public String getSubnetInfo()
	{
		XNICInfo nic = (XNICInfo)m_matchedNICList.elementAt(m_nextNICNumber);
		// The NIC number is shown 1-based, so cursor 0 is displayed as 1. The arguments are
		// tab-separated to fill the message placeholders.
		return Util.formatMessage(FailOverWizardStr.SubnetInfo_text, "" + ( m_nextNICNumber + 1 ) + 
			"\t" + nic.getSubnet() + "\t" + Util.getNetworkId(nic.getClientConnectionIP(), nic.getSubnet()), "\t");
	}
	
}//SANFailOverDataSource

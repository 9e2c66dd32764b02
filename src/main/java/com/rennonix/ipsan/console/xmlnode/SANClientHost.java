/*
 * Wraps one SAN client host: it holds the host's name, IP, alias and credentials, connects through
 * a SANClientProxy, and issues RPC calls on the SANClientRPC that the proxy hands back. The proxy
 * comes either from setProxy or, lazily, from the GuiSANBridge that owns the linked GuiSANClient.
 * Connection state lives in m_handle, where a positive value counts as connected, and each RPC
 * method checks it or m_client before calling out. Client info, device info and IP alias updates
 * can run on background OperationThread or OperationThreadEx workers, which retry on
 * SANCLIENT_BUSY or on a newly returned session handle, sleeping three seconds between tries.
 * Results land in fields (the client* ints, m_clientInfoRes, m_deviceInfoRes) that the getters and
 * *Str methods turn into display text.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.rpc.CGetClientInfoRes;
import com.rennonix.ipsan.rpc.CGetDeviceInfoArgs;
import com.rennonix.ipsan.rpc.CGetDeviceInfoRes;
import com.rennonix.ipsan.rpc.CIPAddress;
import com.rennonix.ipsan.rpc.CSetIPAliasesArgs;
import com.rennonix.ipsan.rpc.SANClientRPC;
import com.rennonix.ipsan.rpc.SCDevArgs;
import com.rennonix.ipsan.rpc.SCGetClientInfoRes;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XIPAddress;
import com.rennonix.ipsan.xmlconfig.XIPAliasing;

import java.util.Enumeration;

/**
 * Connection and RPC methods are synchronized on the instance, so a background worker thread and
 * the calling thread take turns on the same lock rather than interleaving connects and RPC calls.
 */
public class SANClientHost
{
	public static final int CONNECT_REMOTE					= 1;
	/**
	 * Size of the fixed char buffer sent as the server name in SCDevArgs; longer names are cut to
	 * this many chars.
	 */
	public static final int MAXLEN_SERVERNAME				= 128;
	public static final int MAXLEN_USERNAME					= 128;
	public static final int MAXLEN_PASSWORD					= 128;
	/**
	 * OperationThread.run acts on OP_GET_CLIENTINFO, OP_GET_CLIENTINFO_FREE_FORM and
	 * OP_SET_IPALIASES; any other code leaves its loop on the first pass without an RPC.
	 */
	public static final int OP_GET_CLIENTINFO				= 1;
	public static final int OP_GET_CLIENTINFO_FREE_FORM			= 2;
	public static final int OP_GET_DEVICEINFO				= 3;
	public static final int OP_SET_IPALIASES				= 4;  
	/**
	 * Status that the worker threads treat as "try again after three seconds" rather than as a
	 * final failure.
	 */
	public static final int SANCLIENT_BUSY					= -5000; 

	/**
	 * Set by a successful connect and cleared to null by a failed one; every RPC in this class
	 * goes through it.
	 */
	private SANClientRPC				m_client			= null;
	/**
	 * Connect handle from the proxy; isConnected treats any value above zero as connected, and a
	 * failed connect resets it to 0.
	 */
	private int							m_handle			= 0;

	private String						m_hostname			= null;
	private String						m_hostIP			= null;
	private String						m_hostAlias			= null;
	private String						m_username			= null;
	private String						m_password			= null;
	private String						m_errorMessage		= "";
	/**
	 * Becomes true once a client-info RPC returns Status 0, and nothing in this class sets it
	 * back, so later getClientInfo calls return the cached result without an RPC.
	 */
	private boolean						gotClientInfo		= false;
	public int							clientType			= 0;
	public int							clientOS			= 0;
	public int							clientCPUType		= 0;
	public int							clientCPUs			= 0;
	public int							clientCPUMHz		= 0;
	public int							clientFlags			= 0;
	/**
	 * Set to -1 by a failed connect and to 0 by a successful one or by refreshClientInfo;
	 * getClientInfoBlocked gives up while it is nonzero.
	 */
	private int							m_status			= 0;

	GuiSANClient						m_guisc				= null;
	SANClientProxy						m_proxy				= null;

	/**
	 * Copy of the hostname taken at connect time; it is the key passed to both connectToClient and
	 * getClientConnectHandle.
	 */
	private String						m_strSANClientName	= null;
	/**
	 * Last client-info worker; getClientInfoAsync starts a new one only when this is null or has
	 * finished, so that path never runs two at once.
	 */
	OperationThread						m_opThread			= null;
	/**
	 * Assigned on every free-form call, even when the response is null or its Status is nonzero.
	 */
	CGetClientInfoRes					m_clientInfoRes		= null;
	/**
	 * Replaced only when a device-info call returns Status 0, so after a failure it still holds
	 * the previous good result.
	 */
	CGetDeviceInfoRes					m_deviceInfoRes		= null;


	public SANClientHost()
	{
		this(null, null);
	}

	public SANClientHost(String hostName)
	{
		this(hostName, null);
	}

	public SANClientHost(String hostname, String username)
	{
		// Alias and IP start as empty strings rather than null.
		this(hostname, "", "", username);
	}

	public SANClientHost(String hostname, String hostAlias, String hostIP, String username)
	{
		m_hostname = hostname;
		m_hostAlias = hostAlias;
		m_hostIP = hostIP;
		m_username = username;
	}

	/**
	 * Copies name and IP from guisc.xsc; when guisc or its xsc is null every host field stays null
	 * and the getters return "".
	 */
	public SANClientHost(GuiSANClient guisc)
	{
		m_guisc = guisc;

		if (guisc != null)
			if (guisc.xsc != null)
			{
				m_hostname = guisc.xsc.getName();
				m_hostIP = guisc.xsc.getClientIP();
				m_hostAlias = "";
				m_username = "";
			}
	}

	public void setGuiSANClient(GuiSANClient guisc)
	{
		m_guisc = guisc;
	}

	public GuiSANClient getGuiSANClient()
	{
		return m_guisc;
	}

	public void setProxy(SANClientProxy proxy)
	{
		m_proxy = proxy;
	}

	public SANClientProxy getProxy()
	{
		return m_proxy;
	}

	public final boolean isHostnameEmpty()
	{
		return (m_hostname == null || m_hostname.length() == 0);
	}

	public final void setHostname(String name)
	{
		m_hostname = name;
	}

	/**
	 * Returns "" instead of null; the IP and alias getters below follow the same rule.
	 */
	public final String getHostname()
	{
		if (m_hostname == null)
			return "";
		else
			return m_hostname;
	}

	public final boolean isHostIPEmpty()
	{
		return (m_hostIP == null || m_hostIP.length() == 0);
	}

	public final String getHostIP()
	{
		if (m_hostIP == null)
			return "";
		else
			return m_hostIP;
	}

	public final void setHostIP(String hostIP)
	{
		m_hostIP = hostIP;
	}

	public final boolean isHostAliasEmpty()
	{
		return (m_hostAlias == null || m_hostAlias.length() == 0);
	}

	public final String getHostAlias()
	{
		if (m_hostAlias == null)
			return "";
		else
			return m_hostAlias;
	}

	public final void setHostAlias(String hostAlias)
	{
		m_hostAlias = hostAlias;
	}

	public final int getHandle()
	{
		return m_handle;
	}

	public final void setHandle(int handle)
	{
		m_handle = handle;
	}

	public final boolean isUsernameEmpty()
	{
		return (m_username == null || m_username.length() == 0);
	}

	public final void setUsername(String username)
	{
		m_username = username;
	}

	/**
	 * Unlike the host getters, this and getPassword return null when nothing was set.
	 */
	public final String getUsername()
	{
		return m_username;
	}

	public final void setPassword(String password)
	{
		m_password = password;
	}

	public final String getPassword()
	{
		return m_password;
	}

	public final int connect()
	{
		return connect(0);
	}

	/**
	 * Returns 0 with no work when Global.isRemoteXML is false or a handle is already held, -1 when
	 * no proxy can be found, 67108866 when the hostname is null or empty, and otherwise the
	 * proxy's connectToClient result. The timeout is passed to the proxy unchanged; connect()
	 * sends 0.
	 */
	public final synchronized int connect(int timeout)
	{
		if (Global.isRemoteXML == false)
			return 0;
		
		if (isConnected())
			return 0;

		// The proxy is resolved through the GuiSANBridge owning m_guisc and cached, so later calls
		// skip this lookup.
		if (m_proxy == null)
		{
			GuiSANBridge guisb = null;
			if (m_guisc != null)
				guisb = GuiUtil.getGuiSANBridge(m_guisc);

			if (guisb == null)
			{
				return -1;
			}

			m_proxy = guisb.getClientProxy();

			if (m_proxy == null)
				return -1;
		}

		m_strSANClientName = m_hostname;
		if (m_strSANClientName == null || m_strSANClientName.length() == 0)
			return 67108866;

		Debug.out(3L, "SANClientHost::connect", "clientname: " + m_strSANClientName);

		int ret = m_proxy.connectToClient(m_strSANClientName, timeout);

		// On failure the handle is cleared so isConnected turns false, and m_status is set to -1,
		// which blocks getClientInfoBlocked until refreshClientInfo runs.
		if (ret != 0)
		{
			Debug.out(2L,"SANClientHost::connect","connectToClient failed");
			m_client = null;
			m_handle = 0;
			m_status = -1;
		}
		else
		{
			// The handle is looked up by client name after the connect succeeds; the RPC object is
			// the proxy's, not one built here.
			m_handle = m_proxy.getClientConnectHandle(m_strSANClientName);
			m_client = m_proxy.getRPCServer();
			m_status = 0;
			Debug.out(2L,"SANClientHost::connect","connectToClient succeed, handle " + m_handle + ", rpc server created: "+ (m_client!=null) );
		}

		return ret;
	}


	public final synchronized void disconnect()
	{
		if (m_proxy != null)
			{
				if (m_strSANClientName == null || m_strSANClientName.length() <= 0)
					return;
			}
	}


	/**
	 * Closes a session handle through the proxy and does nothing when no proxy is set; the worker
	 * threads use it for session handles that differ from m_handle.
	 */
	public final synchronized void disconnectSession(int session_handle)
	{
		if (m_proxy == null) 
			return;

		m_proxy.disconnectSession(session_handle);
	}


	/**
	 * Takes seconds and passes milliseconds, so setTimeout(30) sets 30000; before a successful
	 * connect m_client is null and nothing changes.
	 */
	public final void setTimeout(int timeout)
	{
		if (m_client != null)
			m_client.setTimeout(timeout * 1000);
	}


	/**
	 * Restores the global default, Global.theRPCTimeout seconds converted to milliseconds.
	 */
	public final void resetTimeout()
	{
		if (m_client != null)
			m_client.setTimeout(Global.theRPCTimeout * 1000);
	}


	/**
	 * Null until a connect succeeds, and null again after a failed one.
	 */
	public final SANClientRPC getRPCServer()
	{
		return m_client;
	}


	/**
	 * Checks only the stored handle; it does not probe whether the RPC link still answers.
	 */
	public final boolean isConnected()
	{
		return (m_handle > 0);
	}


	public final int attachToVdev(String strServerName, int VdevId)
	{
		// This value is returned both when not connected and when the RPC throws, since ret is
		// left unchanged in the catch.
		int ret = 67108866;
		if (!isConnected())	return ret;

		// Zero-filled buffer of MAXLEN_SERVERNAME chars: "srv1" fills 4 chars and leaves 124 '\0';
		// a 200-char name is cut to 128 chars with no trailing '\0'. A null strServerName throws
		// from length().
		char serverName[] = newChars(MAXLEN_SERVERNAME, '\0');
		strServerName.getChars(0, Math.min(strServerName.length(), MAXLEN_SERVERNAME), serverName, 0);

		SCDevArgs arg = new SCDevArgs(m_handle, serverName, VdevId);

		try
		{
			ret = m_client.SANClientRPCAttachToDevice_1(arg);
		}
		catch (Exception e)
		{
			disconnect();
		}

		return ret;
	}


	public final int detachFromVdev(String strServerName, int VdevId)
	{
		int ret = 67108866;
		if (!isConnected())	return ret;

		// Same fixed-size, zero-padded name buffer as attachToVdev.
		char serverName[] = newChars(MAXLEN_SERVERNAME, '\0');
		strServerName.getChars(0, Math.min(strServerName.length(), MAXLEN_SERVERNAME), serverName, 0);

		SCDevArgs arg = new SCDevArgs(m_handle, serverName, VdevId);

		try
		{
			ret = m_client.SANClientRPCDetachFromDevice_1(arg);
		}
		catch (Exception e)
		{
			disconnect();
		}

		return ret;
	}


	/**
	 * Clears only m_status, which lets getClientInfoBlocked try connecting again; cached client
	 * info stays, because gotClientInfo is untouched.
	 */
	public final void refreshClientInfo()
	{
		m_status = 0;
	}


	public final boolean isClientInfoAvailable()
	{
		return gotClientInfo;
	}


	/**
	 * Always takes the asynchronous path and returns the flag as it stands at call time;
	 * openConnection is only logged here, since the worker connects whenever it is not connected.
	 * On success the worker calls m_guisc.refreshViewPanel.
	 */
	public final boolean getClientInfo(boolean openConnection)
	{
		Debug.out(2L, "SANClientHost::getClientInfo", "openConnection: " + openConnection);
		return getClientInfoAsync(openConnection);
	}


	/**
	 * When info is not yet loaded, refuses while m_status is nonzero, and connects with
	 * connect(30) only if openConnection is true; a connection opened here is passed to disconnect
	 * afterwards.
	 */
	private final boolean getClientInfoBlocked(boolean openConnection)
	{
		boolean closeConnection = false;

		Debug.out(2L, "SANClientHost::getClientInfoBlocked", "gotClientInfo: " 
				  + gotClientInfo + " m_status: " + m_status);

		if (gotClientInfo == false)
		{
			if (m_status != 0)
				return false;

			if (!isConnected())
			{
				if (openConnection == false)
					return false;

				int ret = connect(30);
				if (ret != 0)
				{
					resetTimeout();
					Debug.out(2L, "SANCHo", "connection failed. ret = " + ret);
					return false;
				}

				closeConnection = true;
			}

			getClientInfo();
		}

		if (closeConnection)
			disconnect();

		return gotClientInfo;
	}

	
	/**
	 * Starts an OP_GET_CLIENTINFO worker unless one is still alive, then returns the current flag
	 * without waiting for it.
	 */
	private final boolean getClientInfoAsync(boolean openConnection)
	{
		Debug.out(2L, "SANClientHost::getClientInfoAsync", "gotClientInfo: " + gotClientInfo);

		if (gotClientInfo == false)
		{
			if (m_opThread == null || m_opThread.isAlive() == false)
			{
				m_opThread = new OperationThread(OP_GET_CLIENTINFO);
				m_opThread.start();
			}
		}

		return gotClientInfo;
	}


	/**
	 * Synchronous fetch on m_handle; on Status 0 the six client fields are copied and the flag is
	 * set, and once loaded, later calls make no RPC.
	 */
	public final synchronized boolean getClientInfo()
	{
		Debug.out(2L, "SANClientHost::getClientInfo", "gotClientInfo: " + gotClientInfo);

		if (gotClientInfo == false)
		{
			if (!isConnected())
				return false;

		// Get client info

			try
			{
				Debug.out(2L, "SANClientHost::getClientInfo", "m_handle: " + m_handle);

				SCGetClientInfoRes res = m_client.SANClientRPCGetClientInfo_1(m_handle);

				if (res != null && res.Status == 0)
				{
					clientType = res.client.clientType;
					clientOS = res.client.clientOS;
					clientCPUType = res.client.clientCPUType;
					clientCPUs = res.client.clientCPUs;
					clientCPUMHz = res.client.clientCPUMHz;
					clientFlags = res.client.clientFlags;

					gotClientInfo = true;
				}
				else
					Debug.out(2L, "SANCHo", "get client info failed. " + 
						      (res == null ? "" : ("status="+res.Status)));
				Debug.out(2L, "SANClientHost::getClientInfo", "res.Status " + res.Status);
			}
			catch (Exception e)
			{
				Debug.out(2L, "SANCHo", "get client info. exception. " + e.toString());
				disconnect();
			}
		}	// end of if (gotClientInfo == false)

		return gotClientInfo;
	}

	//The non blocking version of getClientInfo()
	public final synchronized int getClientInfoNonBlocking(int session_handle)
	{
		Debug.out(2L, "SANClientHost::getClientInfoNonBlocking", "gotClientInfo: " + gotClientInfo);
		int status = 0;
		
		if (gotClientInfo == false)
		{
			status=-1;
			if (!isConnected())
				return -1;

		// Get client info

			try
			{
				Debug.out(2L, "SANClientHost::getClientInfoNonBlocking", "m_handle: " + session_handle);

				SCGetClientInfoRes res = m_client.SANClientRPCGetClientInfo_1(session_handle);

				if (res != null && res.Status == 0)
				{
					clientType = res.client.clientType;
					clientOS = res.client.clientOS;
					clientCPUType = res.client.clientCPUType;
					clientCPUs = res.client.clientCPUs;
					clientCPUMHz = res.client.clientCPUMHz;
					clientFlags = res.client.clientFlags;

					gotClientInfo = true;
				}
				else
					Debug.out(2L, "SANClientHost::getClientInfoNonBlocking", "No result. " + 
						      (res == null ? "" : ("status="+res.Status)));
				status = res.Status;

				Debug.out(2L, "SANClientHost::getClientInfoNonBlocking", "res.Status " + res.Status);
			}
			catch (Exception e)
			{
				Debug.out(2L, "SANCHo", "getClientInfoNonBlocking exception. " + e.toString());
				status = -2;
			}
		}	// end of if (gotClientInfo == false)

		return status;
	}

	/**
	 * Unlike getClientInfoNonBlocking, this issues the RPC even when info is already loaded; it
	 * keeps the whole response in m_clientInfoRes and sets the flag, but does not fill the six
	 * client int fields.
	 */
	public final synchronized int getClientInfoFreeForm(int session_handle)
	{
		Debug.out(2L, "SANClientHost::getClientInfoFreeForm", "Enter");
		int status=-1;
		if (!isConnected())
			return -1;

		// Get client info

		try
		{
			Debug.out(2L, "SANClientHost::getClientInfoFreeForm", "m_handle: " + session_handle);
			m_clientInfoRes = m_client.SANClientRPCCGetClientInfo_1(session_handle);

			if (m_clientInfoRes != null && m_clientInfoRes.Status == 0)
			{
				gotClientInfo = true;
			}
			else
				Debug.out(2L, "SANClientHost::getClientInfoFreeForm", "No result. " + (m_clientInfoRes == null ? "" : ("status="+m_clientInfoRes.Status)));

			status = m_clientInfoRes.Status;
			Debug.out(2L, "SANClientHost::getClientInfoFreeForm", "res.Status " + m_clientInfoRes.Status);
		}
		catch (Exception e)
		{
			Debug.out(2L, "SANCHo", "getClientInfoFreeForm exception. " + e.toString());
			status = -2;
		}

		return status;
	}

	/**
	 * Last free-form response: null before any call, and possibly one with a nonzero Status.
	 */
	public CGetClientInfoRes getCGetClientInfoRes()
	{
		return m_clientInfoRes;
	}
	/**
	 * Only codes 2 and 4 get their own label; any other value, including 0 before info is loaded,
	 * yields the SANIP text.
	 */
	public String getClientTypeStr()
	{
		switch (clientType)
		{
		case 2:
			return CommonStr.FibreChannel_text;
		case 4:
			return CommonStr.iSCSI_text;
		default:
			return CommonStr.SANIP_text;
		}
	}

	public int getClientType()
	{
		return clientType;
	}


	/**
	 * Exact-match lookup of the OS code; any code not listed, including 0 before info is loaded,
	 * gives "".
	 */
	public String getClientOSStr()
	{
		switch (clientOS){
		case 65536:
			return CommonStr.OS_WINDOWS;
		case 66560:
			return CommonStr.OS_WIN95;
		case 66561:
			return CommonStr.OS_WIN98;
		case 66562:
			return CommonStr.OS_WINME;
		case 131072:
			return CommonStr.OS_WINNT;
		case 132096:
			return CommonStr.OS_WINNT4;
		case 132352:
			return CommonStr.OS_WINDOWS2000;
		case 1114112:
			return CommonStr.OS_NETWARE;
		case 1115136:
			return CommonStr.OS_NW4;
		case 1115392:
			return CommonStr.OS_NW5;
		case 2162688:
			return CommonStr.OS_LINUX;
		case 3211264:
			return CommonStr.OS_UNIX;
		case 3276800:
			return CommonStr.OS_SOLARIS;
		case 3278336:
			return CommonStr.OS_SOLARIS6;
		case 3278592:
			return CommonStr.OS_SOLARIS7;
		case 3278848:
			return CommonStr.OS_SOLARIS8;
		case 3342336:
			return CommonStr.OS_HPUX;
		case 3342608:
			return CommonStr.OS_HPUX_11;
		case 3342609:
			return CommonStr.OS_HPUX_11i;
		case 3407872:
			return CommonStr.OS_AIX;
		case 3408912:
			return CommonStr.OS_AIX_4_1;
		case 3408928:
			return CommonStr.OS_AIX_4_2;
		case 3408944:
			return CommonStr.OS_AIX_4_3;
		case 3409152:
			return CommonStr.OS_AIX_5;
		default:
			return "";
		}
	}

	public int getClientOS()
	{
		return clientOS;
	}


	/**
	 * Exact-match lookup of the CPU code; unlisted codes, including 0, give "".
	 */
	public String getClientCPUTypeStr()
	{
		switch (clientCPUType)
		{
		case 65536:
			return CommonStr.CPU_INTEL;
		case 66816:
			return CommonStr.CPU_PENTINUM;
		case 66818:
			return CommonStr.CPU_PENTINUM_II;
		case 66819:
			return CommonStr.CPU_PENTINUM_III;
		case 66820:
			return CommonStr.CPU_PENTINUM_IIII;
		case 67072:
			return CommonStr.CPU_ITANIUM;
		case 131072:
			return CommonStr.CPU_AMD;
		case 132352:
			return CommonStr.CPU_AMD_K5;
		case 132608:
			return CommonStr.CPU_AMD_K6;
		case 132864:
			return CommonStr.CPU_ATHLON;
		case 196608:
			return CommonStr.CPU_SPARC;
		case 198912:
			return CommonStr.CPU_SPARC_V9;
		case 262144:
			return CommonStr.CPU_PA_RISC;
		case 262400:
			return CommonStr.CPU_PA_RISC1_0;
		case 262416:
			return CommonStr.CPU_PA_RISC1_1;
		case 524289:
			return CommonStr.CPU_POWER_RS;
		case 524290:
			return CommonStr.CPU_POWER_PC;
		case 524291:
			return CommonStr.CPU_IA64;
		default:
			return "";
		}
	}

	public int getClientCPUType()
	{
		return clientCPUType;
	}

	/**
	 * Appends one label per matched test in fixed order, putting ", " before each label after the
	 * first.
	 */
	public String getClientFlagsStr()
	{
		String flagStr = "";
		if ((clientFlags & 1) == 1)
		{
			flagStr += CommonStr.Use_UTF8;
		}

		if ((clientFlags & 0x100) == 0x100)
		{
			flagStr += (flagStr.length() > 0 ? ", " : "") + CommonStr.Use_MultipleIPs;
		}

		if ((clientFlags & 0) == 0)
		{
			flagStr += (flagStr.length() > 0 ? ", " : "") + CommonStr.Use_IPv4;
		}

		if ((clientFlags & 0x1000) == 0x1000)
		{
			flagStr += (flagStr.length() > 0 ? ", " : "") + CommonStr.Use_IPv6;
		}

		return flagStr;
	}

	public int getClientCPUs()
	{
		return clientCPUs;
	}

	public int getClientCPUMHz()
	{
		return clientCPUMHz;
	}

	/**
	 * Returns a new array of the given size with every slot set to chInit.
	 */
	private char[] newChars(int size, char chInit)
	{
		char c[] = new char[size];

		for (int i = 0; i < size; i++)
			c[i] = chInit;

		return c;
	}

	public final void produceInfoRes(ClientInfoRequest clientInfoRequest)
	{
	}
	/**
	 * Returns -1 when not connected, the RPC Status, or -2 when the call throws; only a Status 0
	 * response is stored for OperationThreadEx to pass on.
	 */
	public final synchronized int getDeviceInfo(int session_handle, int vid)
	{
		Debug.out(2L, "SANClientHost::getDeviceInfo", "enter");
		int status=-1;
		if (!isConnected())
			return -1;

		// Get device info 

		try
		{
			Debug.out(2L, "SANClientHost::getDeviceInfo", "handle: " 
				      + session_handle + ", vid: " + vid);
			CGetDeviceInfoArgs cgetDeviceInfoArgs = new CGetDeviceInfoArgs(session_handle, vid);
			CGetDeviceInfoRes  deviceInfoRes;

			deviceInfoRes = m_client.SANClientRPCCGetDeviceInfo_1(cgetDeviceInfoArgs);

			if (deviceInfoRes != null && deviceInfoRes.Status == 0)
			{
				m_deviceInfoRes = deviceInfoRes;
			}
			else
				Debug.out(2L, "SANClientHost::getDeviceInfo", "No result. " + (deviceInfoRes == null ? "" : ("status="+deviceInfoRes.Status)));

			status = deviceInfoRes.Status;
			Debug.out(2L, "SANClientHost::getDeviceInfo", "res.Status " + deviceInfoRes.Status);
		}
		catch (Exception e)
		{
			Debug.out(2L, "SANCHo", "getDeviceInfo exception. " + e.toString());
			status = -2;
		}

		return status;
	}

	/**
	 * Fields carry the operation code, the retry limit (30 unless given) and, for alias updates,
	 * the bridge name and address list; status holds the result of the latest attempt.
	 */
	class OperationThread extends Thread
	{
		int			m_operation = -1;
		boolean		m_closeConnection = false;
		int 		status;
		int			m_maxAttempts = 30;
		int			m_vid = 0;  
		CIPAddress[] m_cipa = null;
		byte[]		m_bridgeName = null;

		public OperationThread(int operation)
		{
			this(operation, 30);
		}

		public OperationThread(int operation, int maxAttempts)
		{
			this(operation, maxAttempts, 0, null, null); 
		}

		/**
		 * Builds an OP_SET_IPALIASES worker with the default 30 attempts; setIPAliasesAsync uses
		 * it.
		 */
		public OperationThread(byte[] bridgeName, CIPAddress[] cipa)
		{
			this(OP_SET_IPALIASES, 30, 0, bridgeName, cipa);
		} 

		public OperationThread(int operation, int maxAttempts, int vid, byte[] bridgeName, CIPAddress[] cipa)
		{
			m_operation = operation; 
			m_maxAttempts = maxAttempts; 
			m_vid = vid; 
			m_bridgeName = bridgeName; 
			m_cipa = cipa; 
		}

		public void run()
		{
			int attempt = 0;
			int sessionHandle = 0;

			Debug.out(2L, "OperationThread::run", "operation: " + m_operation);

			try
			{
				// connect() here passes a timeout of 0 and, being synchronized, waits for any
				// connect or RPC already holding the lock.
				if (!isConnected())
					connect();

				if (isConnected())
				{
					// Attempts start on the main handle; for alias updates a positive return value
					// can switch later attempts to a different session handle.
					sessionHandle = m_handle;

					// Example with m_handle 3: setIPAliases returns 7 on attempt 1, so
					// sessionHandle becomes 7, the thread sleeps 3 s, and attempt 2 uses 7;
					// SANCLIENT_BUSY then keeps retrying until 30 attempts, while any other
					// nonzero value ends the loop.
					while (attempt < m_maxAttempts)
					{
						attempt++;
						status=-1;
						if (m_operation == OP_GET_CLIENTINFO)
						{
							status=getClientInfoNonBlocking(sessionHandle);

							Debug.out(2L, "SANClientHost-OP_GET_CLIENTINFO", 
								      "status: " + status + ", attempt: " + attempt);

							if (status == 0)
							{
								if (m_guisc != null) m_guisc.refreshViewPanel();
								break;
							}
						}
						else if (m_operation == OP_GET_CLIENTINFO_FREE_FORM)
						{
							status=getClientInfoFreeForm(sessionHandle);

							Debug.out(2L, "SANClientHost-OP_GET_CLIENTINFO_FREE_FORM", 
								      "status: " + status + ", attempt: " + attempt);

							if (status == 0)
							{
								if (m_guisc != null) m_guisc.refreshViewPanel();
								break;
							}
						}

						// only setting IP aliases is retried
						if (m_operation != OP_SET_IPALIASES)
							break;

						status = setIPAliases(sessionHandle, m_bridgeName, m_cipa);

						if (status == 0)
							break;

						// A positive value is taken as a new handle only while still on m_handle;
						// a second positive value ends the loop.
						if (status > 0 && sessionHandle == m_handle)
							sessionHandle = status;		// in aysnc mode, returned value of setIPAliases is sessionHandle
						else if (status != SANCLIENT_BUSY)
							break;

						sleep(3000);
					}	// end of while

					// Any nonzero final status is reported through Global.addStatusInfo with the
					// host name and the code.
					if (status != 0)
					{
						Global.addStatusInfo(XmlNodeStr.SANClientHost_FailGetClientInfo_text + getHostname() + ", status code: " + status, 2, true);
					}

					// Only the extra session is closed; the main connection in m_handle stays
					// open.
					if (sessionHandle != m_handle)
						disconnectSession(sessionHandle);
				}
			}
			catch (Exception e)
			{
				// An exception, such as an interrupted sleep, closes only the extra session and
				// reports no status.
				if (sessionHandle > 0)
					if (sessionHandle != m_handle)
						disconnectSession(sessionHandle);
			}
		}	// end of run()
	}

	/**
	 * Runs one ClientInfoRequest for client or device info, copying each attempt's status into it
	 * and, on success, the stored response; abortPut is called on every failure path, including an
	 * unknown request type, a failed connect and an exception.
	 */
	class OperationThreadEx extends Thread
	{
		ClientInfoRequest m_clientInfoRequest = null;
		int			m_maxAttempts = 30;

		public OperationThreadEx(ClientInfoRequest clientInfoRequest)
		{
			m_clientInfoRequest = clientInfoRequest;
		}

		public void run()
		{
			int attempt = 0;
			int sessionHandle = 0;
			int status = -1;
			Debug.out(2L, "OperationThreadEx::run", "operation: " + 
				      m_clientInfoRequest.request);
			try
			{
				if (!isConnected())
					connect();

				if (isConnected())
				{
					sessionHandle = m_handle;

					while (attempt < m_maxAttempts)
					{
						attempt++;
						status=-1;
						if (m_clientInfoRequest.request == ClientInfoRequest.REQUEST_CLIENT_INFO)
						{
							status=getClientInfoFreeForm(sessionHandle);

							m_clientInfoRequest.setStatus(status);

							Debug.out(2L, "OperationThreadEx::run", "getClientInfoFreeForm status: " + status + ", attempt: " + attempt);

							if (status == 0)
							{
								m_clientInfoRequest.putClientInfo(m_clientInfoRes);
								break;
							}

						}
						else if (m_clientInfoRequest.request == ClientInfoRequest.REQUEST_DEVICE_INFO)
						{
							Debug.out(2L, "OperationThreadEx::run", 
								      "REQUEST_DEVICE_INFO sessionHandle: " + sessionHandle 
								      + ", vid: " + m_clientInfoRequest.vid);
							status = getDeviceInfo(sessionHandle, m_clientInfoRequest.vid);

							m_clientInfoRequest.setStatus(status);

							Debug.out(2L, "OperationThreadEx::run", 
								      "getDeviceInfo status: " + status + ", attempt: " + attempt);

							if (status == 0)
							{
								m_clientInfoRequest.putDeviceInfo(m_deviceInfoRes);
								break;
							}
						}
						else
						{
							break;
						}

						// Retry rule for both request types: a positive status switches once to
						// that handle and a second positive value ends the loop, SANCLIENT_BUSY
						// retries, and anything else ends it. Example: getDeviceInfo returning 5
						// on handle 3 retries with handle 5 after 3 s.
						if (status > 0)
						{
							if (sessionHandle == m_handle)
								sessionHandle = status;
							else
								break;
						}
						else
						{
							if (status != SANCLIENT_BUSY)
								break;
						}
						sleep(3000);
					}	// end of while

					if (status != 0)
					{
						Debug.out(2L, "OperationThreadEx::run", "abort, "
							      + " status=" + status 
							      + ", type=" + m_clientInfoRequest.request
							      + ", vid=" + m_clientInfoRequest.vid);

						m_clientInfoRequest.abortPut();
					}

					if (sessionHandle != m_handle)
						disconnectSession(sessionHandle);
				} else {
					// Not connected after the connect attempt: the request gets status -1 and
					// abortPut without any RPC.
					m_clientInfoRequest.setStatus(-1);
					m_clientInfoRequest.abortPut();
				}
			}
			catch (Exception e)
			{
				if (sessionHandle > 0)
					if (sessionHandle != m_handle)
						disconnectSession(sessionHandle);
				m_clientInfoRequest.setStatus(-1);
				m_clientInfoRequest.abortPut();
			}
		}	// end of run()
	}


	/**
	 * Needs only m_client, not a positive handle, and returns -1 without it. The RPC's return
	 * value is passed back as is (the workers treat 0 as done, a positive value as a session
	 * handle, SANCLIENT_BUSY as retry), and -2 when it throws. cipa must not be null, because its
	 * length is read before the try block.
	 */
	public final synchronized int setIPAliases(int session_handle, byte[] bridgeName, CIPAddress[] cipa)
	{
		Debug.out(2L, "SANClientHost::setIPAlias", "enter, ip count: " + cipa.length);
		int status = -1;

		if (m_client == null)
		{
			Debug.out(2L, "SANClientHost::setIPAlias", "m_client should not be null ");
			return -1;
		}


		try
		{
			Debug.out(2L, "SANClientHost::setIPAlias", "handle: " +
				      session_handle + "bridge: " + new String(bridgeName));

			CSetIPAliasesArgs csetIPAliasesArgs = new CSetIPAliasesArgs(session_handle, bridgeName, cipa);

			if (csetIPAliasesArgs == null)
				Debug.out(2L, "SANClientHost::setIPAlias", "csetIPAliasesArgs should not be null ");

			status = m_client.SANClientRPCCSetIPAliases_1(csetIPAliasesArgs);
			Debug.out(2L, "SANClientHost::setIPAlias", "status " + status );

		}
		catch (Exception e)
		{
			Debug.out(0L, "SANClientHost::setIPAlias", "setIPAlias exception: " + e.toString());

			status = -2;
		}

		return status;
	}

	/**
	 * Returns true as soon as the worker thread starts, not when the aliases are applied.
	 * connect's result is not checked; the worker connects again if needed.
	 */
	public final synchronized boolean setIPAliasesAsync()
	{
		Debug.out(2L, "SANClientHost::setIPAliasesAsync", "Enter");
		if (!isConnected())  {
			connect();
		}

		if (m_proxy == null) return false;

		GuiSANBridge guisb = m_proxy.getGuiSANBridge();
		if (guisb == null)  {
			return false;
		}
		try{

			byte[]	bridgeName;
			XIPAliasing xipa;
			XIPAddress  xipaddr;

			// getBytes() encodes the bridge name with the platform default charset.
			bridgeName = guisb.getSANBridge().getName().getBytes();	
			xipa = guisb.getSANBridge().getProperties().getIPAliasing();
			int ipcount = xipa.getIPCount();
			// Sized to the configured count; addresses that Util.ipAddressToByte rejects are
			// logged and skipped. Example: with 3 configured and the second rejected, i ends at 2
			// and the array is cut to the first and third.
			CIPAddress[] cipArray= new CIPAddress[ipcount];

			Enumeration enuIPAddresses = xipa.enumIPAddresses();
			xipaddr = null;
			CIPAddress cip;
			int i = 0;

			while (enuIPAddresses.hasMoreElements())
			{
				xipaddr = (XIPAddress) enuIPAddresses.nextElement();

				cip = new CIPAddress();
				if ( Util.ipAddressToByte(xipaddr.getIPAddress(), cip.ip))
				{
					cipArray[i] = cip;

					Debug.out(2L, "SANClientHost::setIPAliasesAsync",
						      "ip " + cipArray[i].ip[0] + "|" + cipArray[i].ip[1] + "|" 
						      + cipArray[i].ip[2] + "|" + cipArray[i].ip[3]);
					i++;
				}
				else
				{
					Debug.out(2L, "SANClientHost::setIPAliasesAsync", 
						      "Util.ipAddressToByte failed for " + xipaddr.getIPAddress()); 
				}
			}

			if (i < ipcount)
			{
				CIPAddress[] validArray = new CIPAddress[i];
				System.arraycopy(cipArray, 0, validArray, 0, i);
				cipArray = validArray;
			}

			// The thread is not stored in m_opThread, so alias updates can overlap each other and
			// never stop getClientInfoAsync from starting its own worker.
			OperationThread opThread = new OperationThread(bridgeName, cipArray);
			opThread.start();
			return true;

		} 
		catch (Exception e)
		{
			Debug.out(0L, "SANClientHost::setIPAliasesAsync", "Exception Error: " + e.toString()); 
			return false;
		}
	}
}

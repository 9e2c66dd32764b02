package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.CreateSnapshotWizard;
import com.rennonix.ipsan.rpc.GetIPTrunkConfigArgs;
import com.rennonix.ipsan.rpc.GetIPTrunkConfigRes;
import com.rennonix.ipsan.rpc.GetIPTrunkStatsRes;
import com.rennonix.ipsan.rpc.IPTrunkAdapterData;
import com.rennonix.ipsan.rpc.IPTrunkGroupData;
import com.rennonix.ipsan.rpc.IPTrunkStats;
import com.rennonix.ipsan.rpc.IPTrunkStatsData;
import com.rennonix.ipsan.rpc.Int64;
import com.rennonix.ipsan.rpc.SetClientWWPNsArgs;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.XFibreChannelProperties;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANConfig;
import com.rennonix.ipsan.xmlconfig.XSnapshotPolicy;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XWWPNPair;
import com.rennonix.ipsan.xmlconfig.XWWPNPairList;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JOptionPane;

public class GuiSANBridge extends GuiNode implements TimeoutListener, ISANBridge,IPopupTracker
{
	public XSANBridge xsb = null;
	
	public XSANConfig xsc = null;			/* Root of the entire configuration XML doc */
	
	private SANHost m_host = null;
		
	public GuiSANClientList guiscl = null;	/* Child for SAN clients */
	
	private Vector popupVector = new Vector();
	
	private NNASConfig m_nnc = null;
			
	private boolean m_NASWriteAccess;
	
	public boolean m_bFromXray = false;
	public boolean m_bFromArchive = false;
	
	/**
	 * Returns 0 when xvd has a snapshot resource afterwards, -1 when the wizard was cancelled
	 * without one, and -2 otherwise. Express mode never returns -1.
	 */
	public int addSnapshotResource(Component parentComponent, XVirtualDev xvd, Object availPDs, boolean expressMode, boolean requestTransaction, long sizeMB, XSnapshotPolicy xssp)
	{
		int status = 0;
		
		GuiReplicaDisk guird = null;
		/*
		 * If the virtual disk is a replica, wrap it in a GuiReplicaDisk while the snapshot is created.
		 */
		if (xvd.isReplica())
		{
			guird = new GuiReplicaDisk(xvd);
		}
		
		if (!expressMode)
		{
			CreateSnapshotWizard wzd = new CreateSnapshotWizard((Window) parentComponent, 
					this, 
					((GuiNode) (xvd.getUserObject())), 
					requestTransaction, 
					availPDs, xssp);
			// The user object on xvd is cleared only when a GuiReplicaDisk was built for a
			// replica.
			if (guird != null)
			{
				xvd.setUserObject(null);
			}
			guird = null;
			// Success is judged by whether xvd now has a snapshot resource, not by how the wizard
			// ended. A resource that exists counts as 0 even if the wizard reports a cancel.
			if(xvd.getSnapshotResource() != null)
			{
				status = 0;
			}
			else if (wzd.isCancelled())
			{
				status = -1;
			}
			else 
			{
				status = -2;
			}
		}
		else
		{
			Dialog parentDlg = null;
			// Express creation takes only a Dialog parent. Any other component, such as a Frame,
			// is passed on as null.
			if (parentComponent instanceof Dialog)
			{
				parentDlg = (Dialog) parentComponent;
			}
			boolean isCreated = CreateSnapshotWizard.expressSnapshotCreation(parentDlg,
					this,
					((GuiNode) (xvd.getUserObject())),
					requestTransaction,
					availPDs, xssp, sizeMB);
			
			if (guird != null)
			{
				xvd.setUserObject(null);
			}
			guird = null;
			if (isCreated && xvd.getSnapshotResource() != null)
			{
				status =  0;
			}
			else
			{
				status =  -2;
			}
		}
		return status;
	}

	
	/**
	 * @return Returns the nasConfig.
	 */
	public final NNASConfig getNASConfig()
	{
		return m_nnc;
	}

	/**
	 * @param access Whether this client has the NAS Write Access.
	 */
	public final void setNASWriteAccess(boolean access)
	{
		m_NASWriteAccess = access;
	}
	
	/**
	 * @return Returns if the client logging in has NAS R/W access.
	 */
	public final boolean hasNASWriteAccess()
    {
	    return m_NASWriteAccess || Global.nasMultipleAccess;
    }
	
	String m_ReplicationTargetServerNetworkId = "203.0.113";
	int m_firstReplicationTargetServerIP = 66;	// inclusive
	int m_lastReplicationTargetServerIP = 91;	// inclusive
	
	final static int SUSPEND_FAILOVER = 1;
	
	/**
	 * 
	 * @return true if the vendor of the host is AnexTEK
	 */
	public final boolean isAnexTEK()
	{
		return 	(getHost() != null && getHost().getVendorName() != null) ? getHost().getVendorName().equalsIgnoreCase("AnexTEK") : false;
	}
	
	/**
	 * 
	 * @return true if the IP address of the replication target server must be restricted.
	 */
	public final boolean isReplicationTargetServerIPRestricted()
	{
		return isAnexTEK() && Global.hasReplicationIPRestriction;
	}

	/**
	 * This method validates the IP address of the replication target server.
	 * 
	 * @param targetServerIP	the IP address to validate
	 * @param parentDialog		the parent dialog for the error message dialog to appear above
	 * @param strTitle			the title of the error message dialog
	 * @param forSelection		true for the error message when selecting an IP address of the replication target server
	 * @return true if the specified IP address is valid for creating the replication pair.
	 */
	public boolean validateReplicationTargetServerIP(String targetServerIP, Dialog parentDialog, String strTitle,  boolean forSelection)
	{
		// targetServerIP is dereferenced only when the restriction applies, so without it any
		// value, even null, returns true.
		if (isReplicationTargetServerIPRestricted())
		{
			// Only the text after the prefix and its dot is parsed. A non-numeric remainder such
			// as "70x" or "70.1" leaves ip at 0, which is below the range and fails.
			if (targetServerIP.startsWith(m_ReplicationTargetServerNetworkId + "."))
			{
				String ipStr = targetServerIP.substring(m_ReplicationTargetServerNetworkId.length() + 1);
				int ip = 0;
				try
				{
					ip = Integer.parseInt(ipStr);
				}
				catch (Exception ex)
				{
				}
				if (ip >= m_firstReplicationTargetServerIP && ip <= m_lastReplicationTargetServerIP)
				{
					return true;
				}
			}
			// Both messages receive three tab-separated arguments: the first allowed address, the
			// last allowed address and the rejected one.
			if (forSelection)
			{
				JOptionPane.showMessageDialog(
						parentDialog, Util
								.formatMessage(XmlNodeStr.RestrictedTargetServerSelection_text, m_ReplicationTargetServerNetworkId
										+ "." + String.valueOf(m_firstReplicationTargetServerIP) + "\t"
										+ m_ReplicationTargetServerNetworkId + "."
										+ String.valueOf(m_lastReplicationTargetServerIP) + "\t" + targetServerIP, "\t"),
						strTitle, JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				JOptionPane.showMessageDialog(
						parentDialog, Util
								.formatMessage(XmlNodeStr.RestrictedTargetServerIPRange_text, m_ReplicationTargetServerNetworkId
										+ "." + String.valueOf(m_firstReplicationTargetServerIP) + "\t"
										+ m_ReplicationTargetServerNetworkId + "."
										+ String.valueOf(m_lastReplicationTargetServerIP) + "\t" + targetServerIP, "\t"),
						strTitle, JOptionPane.ERROR_MESSAGE);
			}
			return false;
		}
		return true;
	}
	
	/**
	 * Validate if popup input dialogs exist or this GuiSANBridge is connected.  
	 * If it is not connected and has children, log out without talking to the server.
	 * @return valid or not
	 */
	public final boolean validateConnection()
	{
		// While any popup is tracked, the connection counts as valid, so no logout can happen
		// under an open dialog.
		if((popupVector != null) && popupVector.size()>0)
		{
			return true;
		}
		{
			// Xray and archive views always count as connected. Otherwise this needs a logged-in
			// host, or local XML with xsb loaded.
			boolean connected = m_bFromXray || m_bFromArchive ? true : (m_host != null && m_host.isLoggedIn()) || (!Global.isRemoteXML && xsb != null);
			if (!connected)
			{
				Enumeration enumChild = children();
				// Logout runs only when the node has children. A childless node just reports
				// false.
				if (enumChild.hasMoreElements())
				{
					logout(1, false);
				}
				return false;
			}
		}
		return true;
	}
	
	public final boolean isConfigEnabled()
	{
		// checkOption returns a pair in which [0] means visible and [1] means enabled.
		final boolean[] option = this.checkOption(47);
		return option[1];
	}
	
	public final boolean isConfigVisible()
	{
		final boolean[] option = this.checkOption(47);
		return option[0];
	}
	
	
	/**
	 * Task IDs double as indexes into the matching TaskInfo list. RESUME_FAILOVER (0) is the
	 * begin-transaction step and SUSPEND_FAILOVER (1) the suspend step.
	 */
	TaskInfo[] m_suspendFailoverTaskInfoList = null;
	TaskProcessDialog m_suspendFailoverTaskProcessDlg = null;
	final static int RESUME_FAILOVER = 0;
	
	public class SuspendFailoverProcessor implements ITaskProcessor
	{
		public int processTask(TaskInfo currentTaskInfo)
		{
			switch (currentTaskInfo.m_nTaskID)
			{
			// A failed begin-transaction step is marked -3, which getFailoverProcessErrorMessage
			// turns into the begin-transaction failure text.
			case  GuiSANBridge.RESUME_FAILOVER:
				if (beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, true) != 0)
				{
					currentTaskInfo.m_nStatus = -3;
				}
				break;
				
			case GuiSANBridge.SUSPEND_FAILOVER:
				m_suspendFailoverTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_SuspendFailoverProcess_text);
				// The status is written to list entry 1, but currentTaskInfo.m_nStatus is
				// returned. The result is reported only if that entry is the same object as
				// currentTaskInfo.
				m_suspendFailoverTaskInfoList[SUSPEND_FAILOVER].m_nStatus = suspendFailover(false);
				m_suspendFailoverTaskInfoList[SUSPEND_FAILOVER].m_strTaskMessage = getFailoverProcessErrorMessage(m_suspendFailoverTaskInfoList[SUSPEND_FAILOVER].m_nStatus);
				break;
				
			default:
				// Unknown task IDs report 0.
				return 0;
			}
			
	        return currentTaskInfo.m_nStatus;
		}
		
	    public String getErrorMessage(int errorCode)
	    {
	    	return "";
	    }
	}
	
	TaskInfo[] m_resumeFailoverTaskInfoList = null;
	TaskProcessDialog m_resumeFailoverTaskProcessDlg = null;
	final static int TASK_BEGIN_TRANSACTION = 0;
	final static int START_TAKEOVER = 1;
	
	public class ResumeFailoverProcessor implements ITaskProcessor
	{
		public int processTask(TaskInfo currentTaskInfo)
		{
			// Unlike the other processors, step 0 here runs resumeFailover itself rather than a
			// separate begin-transaction step.
			switch (currentTaskInfo.m_nTaskID)
			{
			case  TASK_BEGIN_TRANSACTION:
				m_resumeFailoverTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_ResumeFailoverProcess_text);
				m_resumeFailoverTaskInfoList[TASK_BEGIN_TRANSACTION].m_nStatus = resumeFailover(false);
				m_resumeFailoverTaskInfoList[TASK_BEGIN_TRANSACTION].m_strTaskMessage = getFailoverProcessErrorMessage(m_resumeFailoverTaskInfoList[TASK_BEGIN_TRANSACTION].m_nStatus);
				
				return m_resumeFailoverTaskInfoList[TASK_BEGIN_TRANSACTION].m_nStatus;

			default:
				return 0;
			}
		}
		
	    public String getErrorMessage(int errorCode)
	    {	    	
	    	return "";
	    }
	}
	
	TaskInfo[] m_startTakeoverTaskInfoList = null;
	TaskProcessDialog m_startTakeoverTaskProcessDlg = null;
	final static int STOP_TAKEOVER = 1;
	
	public class StartTakeoverProcessor implements ITaskProcessor
	{
		public int processTask(TaskInfo currentTaskInfo)
		{
			switch (currentTaskInfo.m_nTaskID)
			{
			case  GuiSANBridge.RESUME_FAILOVER:
				if (beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, true) != 0)
				{
					currentTaskInfo.m_nStatus = -3;
				}
				break;
				
			case GuiSANBridge.STOP_TAKEOVER:
				m_startTakeoverTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_StartTakeoverProcess_text);
				m_startTakeoverTaskInfoList[STOP_TAKEOVER].m_nStatus = startTakeover(false);
				m_startTakeoverTaskInfoList[STOP_TAKEOVER].m_strTaskMessage = getFailoverProcessErrorMessage(m_startTakeoverTaskInfoList[STOP_TAKEOVER].m_nStatus);
				break;
				
			default:
				return 0;
			}
			
	        return currentTaskInfo.m_nStatus;
		}
		
	    public String getErrorMessage(int errorCode)
	    {	    	
	    	return "";
	    }
	}
	
	TaskInfo[] m_stopTakeoverTaskInfoList = null;
	TaskProcessDialog m_stopTakeoverTaskProcessDlg = null;
	
	public class StopTakeoverProcessor implements ITaskProcessor
	{
		/**
		 * Passed unchanged to stopTakeover.
		 */
		int m_ifRecoveringPrimary;
		
		public StopTakeoverProcessor(int ifRecoveringPrimary)
		{
			m_ifRecoveringPrimary = ifRecoveringPrimary;
		}
		public int processTask(TaskInfo currentTaskInfo)
		{
			switch (currentTaskInfo.m_nTaskID)
			{
			case GuiSANBridge.RESUME_FAILOVER:
				if (beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, true) != 0)
				{
					currentTaskInfo.m_nStatus = -3;
				}
				break;
				
			case GuiSANBridge.STOP_TAKEOVER:
				// The dialog text depends on whether the server is in swap state.
				m_stopTakeoverTaskProcessDlg.setDialogText(xsb.isInSwapState() ? XmlNodeStr.GuiSANBridge_RecoverFromTakenoverProcess_text : XmlNodeStr.GuiSANBridge_StopTakeoverProcess_text);
				m_stopTakeoverTaskInfoList[STOP_TAKEOVER].m_nStatus = stopTakeover(m_ifRecoveringPrimary, false);
				m_stopTakeoverTaskInfoList[STOP_TAKEOVER].m_strTaskMessage = getFailoverProcessErrorMessage(m_stopTakeoverTaskInfoList[STOP_TAKEOVER].m_nStatus);
				break;
			
			default:
				return 0;
			}
			
	        return currentTaskInfo.m_nStatus;
		}
		
	    public String getErrorMessage(int errorCode)
	    {	    	
	    	return "";
	    }
	}
	
	/**
	 * Only -3 and -2 have messages. Every other code, including 0, gives an empty string.
	 */
	public String getFailoverProcessErrorMessage(int errorCode)
	{
		switch (errorCode)
		{
		case -3:
			return CommonStr.BeginTransactionFailed_text;
			
		case -2:
			return XmlNodeStr.GuiSANBridge_InvalidFailoverSuspension_text;
			
		default:
			return "";
		}
	}
	
	/**
	 * This replaces any existing Fibre Channel properties with a single pair using the all-f WWPN
	 * for both initiator and target. It returns 0 on success and 261 on any failure.
	 */
	private int addGenericFCClientWWPN(XSANClient xsc)
	{
		int ret = 0;
		xsc.setFibreChannelProperties(new XFibreChannelProperties());
		XFibreChannelProperties xfcp = xsc.getFibreChannelProperties();
		
		XWWPNPairList newWWPNPairList = new XWWPNPairList();
		XWWPNPair wwpnPair = new XWWPNPair();
		wwpnPair.setInitiatorWWPN("ffffffffffffffff");
		wwpnPair.setTargetWWPN("ffffffffffffffff");
		newWWPNPairList.addWWPNPair(wwpnPair);
		xfcp.setWWPNPairList(newWWPNPairList);
		
		if (!Global.isRemoteXML)
		{
			ret = GuiUtil.saveConfiguration(this) ? 0 : 261;
		}
		else
		{
			// 261 is preset so that any exception, including a null XML, leaves a failure status
			// and ends in abort.
			ret = 261;
			SANHost sanHost = getHost();
			try
			{
				String xml = getEntireXML();
				if (xml == null)
				{
					// A missing XML is turned into an exception so it takes the same failure path
					// as an RPC error.
					throw new Exception();
				}
				SetClientWWPNsArgs args = new SetClientWWPNsArgs(sanHost.getHandle(), xsc.getID(), xfcp.getHeartbeatInterval(), xfcp
				        .getHeartbeatTimeout(), xfcp.getHandshakeTimeout(), xfcp.getScsiTimeout(), xfcp.getAuthenticationGracePeriod(), xml
				        .getBytes());
				ret = sanHost.getRPCServer().SANConsoleRPCSetClientWWPNs_1(args);
			}
			catch (Exception ex)
			{
			}
			// Commit happens only on status 0; any other result aborts.
			if (ret == 0)
			{
				commit();
			}
			else
			{
				abort();
			}
		}
		return ret;
	}
	
	private final int addGenericFCClient()
	{
		int ret = 0;
		
		// If the generic client already exists, nothing changes and 0 is returned.
		if (xsb.getClient(XmlUtil.getGenericFCClientName()) == null)
		{
		
			XSANClient xsc = new XSANClient();
			xsc.setName(XmlUtil.getGenericFCClientName());
			xsc.enableFibreChannelProtocol();
			ret = guiscl.addSANClient(xsc, true, true, false);
			if (ret == 0)
			{
				ret = addGenericFCClientWWPN(xsc);
				// When the WWPN step fails, the new client is removed again, and 261 is reported
				// whatever the removal returns.
				if (ret != 0)
				{
					removeGenericFCClient();
					ret = 261;
				}
			}
		}
		return ret;
	}

	private final int removeGenericFCClient()
	{
		int ret = 0;
		XSANClient xsc = xsb.getClient(XmlUtil.getGenericFCClientName());
		if (xsc != null)
		{
			// The client's user object is expected to be its GuiSANClient.
			GuiSANClient guisc = (GuiSANClient) (xsc.getUserObject());
			ret = guisc.delete(false, false);
		}
		return ret;
	}

	/**
	 * This holds the statistics for one interval: the counter result, the start and end time
	 * strings, and the length in seconds.
	 */
	public class IPTrunkStatusInfo
	{
		public boolean m_statsForLastInterval = false;
		public GetIPTrunkStatsRes m_res = null;
		public String m_startTime = null;
		public String m_endTime = null;
		public long m_interval = 0;
		
		public IPTrunkStatusInfo()
		{
			
		}
		public IPTrunkStatusInfo(boolean forLastInterval, GetIPTrunkStatsRes res, String startTime, String endTime, long interval)
		{
			m_statsForLastInterval = forLastInterval;
			m_res = res;
			m_startTime = startTime;
			m_endTime = endTime;
			m_interval = interval;
		}
	}

	// IP Trunk Config Info
	GetIPTrunkConfigRes m_ipTrunkConfigRes = null;
	int m_lastIPTrunkConfigInstance = 0;
	public final GetIPTrunkConfigRes getIPTrunkConfigInfo()
	{
		// && binds tighter than ||. The condition reads as (logged in, or local XML with xsb
		// loaded), and then IP trunking enabled.
		if ( (isLoggedIn() || !Global.isRemoteXML && xsb != null) && xsb.isIPTrunkEnabled() )
		{
			// The config is fetched again when nothing is cached, when the option's instance
			// counter has changed, or when the cached stats are missing or carry a nonzero
			// msgCode.
			if (m_ipTrunkConfigRes == null 
				|| m_lastIPTrunkConfigInstance != xsb.getProperties().getIPTrunkOption().getInstance() 
				|| m_ipTrunkStatsRes == null || m_ipTrunkStatsRes.msgCode != 0
			)
			{
				m_ipTrunkConfigRes = getIPTrunkConfigRPC();
				// A null RPC result leaves the instance counter unchanged and the cache null, so
				// the next call retries.
				if (m_ipTrunkConfigRes != null)
				{
					m_lastIPTrunkConfigInstance = xsb.getProperties().getIPTrunkOption().getInstance();
				}
			}
		}
		else
		{
			// When disabled or disconnected, the cache is cleared so that re-enabling forces a
			// fresh fetch.
			m_ipTrunkConfigRes = null;				
			m_lastIPTrunkConfigInstance = 0;
		}
		return m_ipTrunkConfigRes;
	}
	public final GetIPTrunkConfigRes getIPTrunkConfigRPC()
	{
		if (!Global.isRemoteXML)
		{
			int i, j;
			int numGroups = 2;
			IPTrunkGroupData[] groupData = new IPTrunkGroupData[numGroups];
			for (i = 0; i < numGroups; i++)
			{
				int groupNum = i;
				String groupName = "nex" + i;
				String ipAddr = "10.1." + (i+1) + ".28";
				String defaultGateway = "10.1." + (i+1) + ".1";
				int numAdapters = 2;
				IPTrunkAdapterData[] adapterData = new IPTrunkAdapterData[numAdapters];
				for (j = 0; j < numAdapters; j++)
				{
					int adapterNum = i * numAdapters + j;
					String adapterName = "eth" + adapterNum;
					int linkSpeed = 100;
					int isPrimary = (j == 0) ? 1 : 0;
					adapterData[j] = new IPTrunkAdapterData(adapterNum, adapterName.getBytes(), linkSpeed, isPrimary);
				}
				groupData[i] = new IPTrunkGroupData(groupNum, groupName.getBytes(), ipAddr.getBytes(), defaultGateway.getBytes(), adapterData);	
			}
			String strGW = "";
			return new GetIPTrunkConfigRes(0, 0, 1, strGW.getBytes(), groupData);
		}
		else
		{
			SANHost sanHost = getHost();
			GetIPTrunkConfigArgs args = new GetIPTrunkConfigArgs(sanHost.getHandle());
			GetIPTrunkConfigRes res = null;
			try
			{
				res = sanHost.getRPCServer().SANConsoleRPCGetIPTrunkConfig_1(args);
				if (res != null)
				{
					Debug.out(2L, "GuiSB ", "res=" + res.msgCode + " res.group=" + res.groupData.length);
				}
				else
				{
					Debug.out(2L, "GuiSB ", "res is null");
				}
			}
			catch (Exception ex)
			{
                // On an RPC exception, null is returned.
                ex.printStackTrace();	
			}
			return res;
		}
	}
	
/**
 * Analyze the differentials between prevIpTrunkStatsRes & ipTrunkStatsRes
 * @param prevIpTrunkStatsRes
 * @param ipTrunkStatsRes
 * @return null if either result or its statsData is null or empty, otherwise
 *		ipTrunkStatsRes - prevIpTrunkStatsRes
 */
	final IPTrunkStatusInfo getIPTrunkStatsInfoDiff(GetIPTrunkStatsRes prevIpTrunkStatsRes, GetIPTrunkStatsRes ipTrunkStatsRes)
	{
		if (prevIpTrunkStatsRes == null || ipTrunkStatsRes == null || 
			prevIpTrunkStatsRes.statsData == null || ipTrunkStatsRes.statsData == null || 
			prevIpTrunkStatsRes.statsData.length == 0 || ipTrunkStatsRes.statsData.length == 0)
		{
			return null;
		}
		IPTrunkStatsData[] statsData = new IPTrunkStatsData[ipTrunkStatsRes.statsData.length];
		int i;
		// Entries are paired by index. The previous result must have at least as many entries as
		// the current one, in the same order.
		for (i = 0; i < ipTrunkStatsRes.statsData.length; i++)
		{
			Int64 InBytes = new Int64();
			Int64 InPackets = new Int64();
			Int64 OutBytes = new Int64();
			Int64 OutPackets = new Int64();
			// Each counter is the current value minus the previous one, so 5000 against 3000 gives
			// 2000. A counter that went down yields a negative value.
			InBytes = Util.longToInt64(Util.Int64toLong(ipTrunkStatsRes.statsData[i].stats.InBytes) - Util.Int64toLong(prevIpTrunkStatsRes.statsData[i].stats.InBytes));
			OutBytes = Util.longToInt64(Util.Int64toLong(ipTrunkStatsRes.statsData[i].stats.OutBytes) - Util.Int64toLong(prevIpTrunkStatsRes.statsData[i].stats.OutBytes));
			InPackets = Util.longToInt64(Util.Int64toLong(ipTrunkStatsRes.statsData[i].stats.InPackets) - Util.Int64toLong(prevIpTrunkStatsRes.statsData[i].stats.InPackets));
			OutPackets = Util.longToInt64(Util.Int64toLong(ipTrunkStatsRes.statsData[i].stats.OutPackets) - Util.Int64toLong(prevIpTrunkStatsRes.statsData[i].stats.OutPackets));
			
			IPTrunkStats stats = new IPTrunkStats(InBytes, InPackets, OutBytes, OutPackets);
			// The current entry's group, adapter, timestamp and status are kept.
			statsData[i] = new IPTrunkStatsData(ipTrunkStatsRes.statsData[i].groupNum, ipTrunkStatsRes.statsData[i].adapterNum, ipTrunkStatsRes.statsData[i].timestamp, ipTrunkStatsRes.statsData[i].status, stats);
			}
		GetIPTrunkStatsRes resDiff = new GetIPTrunkStatsRes(ipTrunkStatsRes.msgCode, statsData);
		// Timestamps are in seconds and are scaled to milliseconds for display. Both times and the
		// interval come from entry 0 only, so 100 then 160 gives an interval of 60.
		String startTime = ((ServerDateTime) getServerDateTime()).getTimeString(prevIpTrunkStatsRes.statsData[0].timestamp * 1000L);
		String endTime = ((ServerDateTime) getServerDateTime()).getTimeString(ipTrunkStatsRes.statsData[0].timestamp * 1000L);
		long interval = ipTrunkStatsRes.statsData[0].timestamp - prevIpTrunkStatsRes.statsData[0].timestamp;
		return new IPTrunkStatusInfo(true, resDiff, startTime, endTime, interval);
	}


	
	/**
	 * getIPTrunkConfigInfo reads this: a null value or a nonzero msgCode forces the config to be
	 * fetched again.
	 */
	GetIPTrunkStatsRes m_ipTrunkStatsRes = null;
	
}

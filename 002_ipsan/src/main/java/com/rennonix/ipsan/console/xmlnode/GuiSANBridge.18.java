package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.GetIPTrunkConfigRes;
import com.rennonix.ipsan.rpc.GetIPTrunkStatsArgs;
import com.rennonix.ipsan.rpc.GetIPTrunkStatsRes;
import com.rennonix.ipsan.rpc.IPTrunkStats;
import com.rennonix.ipsan.rpc.IPTrunkStatsData;
import com.rennonix.ipsan.rpc.Int64;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.XDeviceResources;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupList;
import com.rennonix.ipsan.xmlconfig.XStoragePool;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.awt.Component;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JOptionPane;

public class GuiSANBridge extends GuiNode implements TimeoutListener, ISANBridge, IPopupTracker
{
	public XSANBridge xsb = null;
	private SANHost m_host = null;
	public GuiLogicalResources guilr = null;
	private NNASConfig m_nnc = null;
	private NWindowsClientList m_nwcl = new NWindowsClientList();

	public class IPTrunkStatusInfo
	{
        /**
         * For accumulated stats the start time is null and the interval is 0.
         */
        public boolean m_statsForLastInterval = false; // false for the accumulated stats
	    public GetIPTrunkStatsRes m_res = null;
	    public String m_startTime = null;
	    public String m_endTime = null;
	    public long m_interval = 0;
	    
		public IPTrunkStatusInfo(boolean forLastInterval, GetIPTrunkStatsRes res, String startTime, String endTime, long interval) 
		{ 
			m_statsForLastInterval = forLastInterval;
	        m_res = res; 
	        m_startTime = startTime; 
	        m_endTime = endTime; 
	        m_interval = interval; 
		}
		
		public IPTrunkStatusInfo() { }
	}
	
	GetIPTrunkConfigRes m_ipTrunkConfigRes = null;
	int m_lastIPTrunkConfigInstance = 0; // for checking if trunkConfig is changed
	GetIPTrunkStatsRes m_ipTrunkStatsRes = null;

	public final IPTrunkStatusInfo getIPTrunkStatsInfo(boolean showLastInterval)
	{
		// Stats are cleared when not logged in and either in remote XML mode or without a bridge,
		// or when IP trunk is disabled. Otherwise they are fetched once and then cached until
		// refreshIPTrunkInfo replaces them.
		if ((!isLoggedIn() && (Global.isRemoteXML == true || xsb == null)) || xsb.isIPTrunkEnabled() == false) {
			m_ipTrunkStatsRes = null;
		}
		else if (m_ipTrunkStatsRes == null) {
			// get ip trunk stats from RPC only the first time
			m_ipTrunkStatsRes = getIPTrunkStatsRPC();
		}
		if (showLastInterval == true) {
			// The last-interval view is the difference between the previous and current snapshots
			// kept by refreshIPTrunkInfo.
			return getIPTrunkStatsInfoDiff(m_prevIpTrunkStatsRes, m_ipTrunkStatsRes);
		}
		else {
			if (m_ipTrunkStatsRes != null) {
				// The timestamp is in seconds, and 1000L makes the product a long; 2,147,484
				// seconds times an int 1000 would already overflow. An empty or null statsData
				// gives an empty end time.
				String endTime = ((m_ipTrunkStatsRes.statsData != null && m_ipTrunkStatsRes.statsData.length>0)? 
						 ((ServerDateTime)getServerDateTime()).getTimeString(m_ipTrunkStatsRes.statsData[0].timestamp * 1000L): "");
				return new IPTrunkStatusInfo(false, m_ipTrunkStatsRes, null, endTime, 0);
			}
			else {
				return null;
			}
		}
	}
	
	GetIPTrunkStatsRes m_prevIpTrunkStatsRes = null;
	public final GetIPTrunkStatsRes getPreviousIPTrunkStatsInfo() { return m_prevIpTrunkStatsRes; }
	private final GetIPTrunkStatsRes getIPTrunkStatsRPC()
	{
		// When not in remote XML mode, stats are simulated for 2 groups of 2 adapters, which gives
		// 4 entries. Entry index and adapterNum are both i*numAdapters+j, so group 1, adapter 0 is
		// entry 2.
		if (Global.isRemoteXML == false) {
			int numGroups = 2; // Total Number of Groups
			int numAdapters = 2; // Number of Adapters in one group
			if (m_ipTrunkStatsRes == null) {
				Int64 InBytes = Util.longToInt64( 552797512);
				Int64 InPackets = Util.longToInt64( 3837532);
				Int64 OutBytes = Util.longToInt64( 311056141);
				Int64 OutPackets = Util.longToInt64( 388091);
				IPTrunkStatsData[] statsData = new IPTrunkStatsData[numGroups*numAdapters];					
				for (int i=0; i<numGroups; i++) {
					int groupNum = i;
					for (int j=0; j<numAdapters; j++) {
						int adapterNum = i*numAdapters+j;
						int timestamp = 0;
						int status = 1;
						IPTrunkStats stats = new IPTrunkStats(InBytes, InPackets, OutBytes, OutPackets);
						statsData[i*numAdapters+j] = new IPTrunkStatsData(groupNum, adapterNum, timestamp, status, stats);
					}
				}				
				m_ipTrunkStatsRes = new GetIPTrunkStatsRes(0, statsData);
			}
			else {
					// simulate  changing the stats values
				for (int i=0; i<(numGroups*numAdapters); i++) {
					m_ipTrunkStatsRes.statsData[i].stats.InBytes = Util.longToInt64( Util.Int64toLong(m_ipTrunkStatsRes.statsData[i].stats.InBytes) +  97699);
					m_ipTrunkStatsRes.statsData[i].stats.InPackets = Util.longToInt64( Util.Int64toLong(m_ipTrunkStatsRes.statsData[i].stats.InPackets) +  1199);
					m_ipTrunkStatsRes.statsData[i].stats.OutBytes = Util.longToInt64( Util.Int64toLong(m_ipTrunkStatsRes.statsData[i].stats.OutBytes) +  595);
					m_ipTrunkStatsRes.statsData[i].stats.OutPackets = Util.longToInt64( Util.Int64toLong(m_ipTrunkStatsRes.statsData[i].stats.OutPackets) +  3);
				}
			}
			return m_ipTrunkStatsRes;
		}
		// In remote mode the stats come from the server RPC using the host handle. Any exception
		// is swallowed and null is returned, so callers treat null as unavailable.
		SANHost sanHost = getHost();
		GetIPTrunkStatsArgs args = new GetIPTrunkStatsArgs(sanHost.getHandle());
		GetIPTrunkStatsRes res = null;
		try {
			res = sanHost.getRPCServer().SANConsoleRPCGetIPTrunkStats_1(args);
			if (res != null) {
				Debug.out(2L, "GuiSB getIPTrunkStatsRPC ", "res=" + res.msgCode);
			}
			else {
				Debug.out(2L, "GuiSB getIPTrunkStatsRPC", "res is null");
			}
		} catch (Exception e) {
		}
		return res;
	}
	
	long m_lastIPTrunkRefreshTimestamp = 0;
	static final int DISABLE_TLE_OPTION = 1;
	public final void refreshIPTrunkInfo(boolean autoRefresh)
	{
		if ((isLoggedIn() || (Global.isRemoteXML==false && xsb != null))) {
			if (xsb.isIPTrunkEnabled()) {
				// A changed config instance drops the cached config and stats, and their previous
				// copies, so no diff mixes data from two configurations.
				if (m_lastIPTrunkConfigInstance != xsb.getProperties().getIPTrunkOption().getInstance()) {
					m_ipTrunkConfigRes = null;
					m_ipTrunkStatsRes = null;
					m_prevIpTrunkStatsRes = null;
					m_lastIPTrunkConfigInstance = 0;					
				}
				// Fetch the config again when none is cached, when a manual refresh follows a
				// failed config (nonzero msgCode), or when the stats are missing or failed.
				if (m_ipTrunkConfigRes == null ||
					(autoRefresh == false && m_ipTrunkConfigRes != null && m_ipTrunkConfigRes.msgCode != 0) ||
					m_ipTrunkStatsRes == null || m_ipTrunkStatsRes.msgCode != 0)
					m_ipTrunkConfigRes = getIPTrunkConfigRPC();
				// A null config means the option is not supported, and nothing further is
				// refreshed.
				if (m_ipTrunkConfigRes != null) { // supported option..
				// Auto refresh runs only when the global flag is on, this bridge is the current
				// one, and the interval, given in seconds, has passed. With an interval of 30, a
				// refresh needs more than 30000 ms since the last one.
				if (autoRefresh == true) {
					if (Global.autoRefreshIPTrunkInfo == false || (Global.currentGuiSANBridge != this))
						return;
					if (System.currentTimeMillis()-m_lastIPTrunkRefreshTimestamp > Global.IPTrunkInfoRefreshInterval*1000) {
						m_lastIPTrunkRefreshTimestamp = System.currentTimeMillis();
					}
					else
						return;
				}
					// Shift the current snapshot into the previous slot before fetching, so the
					// last-interval diff covers exactly one refresh period.
					m_prevIpTrunkStatsRes = m_ipTrunkStatsRes;
				m_ipTrunkStatsRes = getIPTrunkStatsRPC();
				// A manual refresh always redraws the panel. An auto refresh redraws only with a
				// non-null result and while this bridge is current.
				if ((autoRefresh == true && m_ipTrunkStatsRes != null && (Global.currentGuiSANBridge == this)) || autoRefresh == false) {
					// auto refrsh only refreshes if this storage is current selected one..
					refreshViewPanel(XmlNodeStr.IPTrunkStats_Title);
				}
				} // if ipTrunk is supported...
			}
			else {
				m_ipTrunkConfigRes = null;
				m_ipTrunkStatsRes = null;
				m_prevIpTrunkStatsRes = null;
				m_lastIPTrunkConfigInstance = 0;
			}
		}
	}
	void clearIPTrunkInfo()
	{
		m_ipTrunkConfigRes = null;
		m_ipTrunkStatsRes = null;
		m_prevIpTrunkStatsRes = null;
		m_lastIPTrunkConfigInstance = 0;
		// Resetting the timestamp lets the next auto refresh run at once.
		m_lastIPTrunkRefreshTimestamp = 0;
	}	

	/**
	 * With no NAS config these getters return 0 and the setters do nothing.
	 */
	public final int getNASInstance() { return m_nnc == null ? 0 : m_nnc.getInstance(); }
	public final void setNASInstance(int instance) { if (m_nnc == null) return; m_nnc.setInstance(instance); }
	public final int getNASUserInstance() { return (m_nwcl == null ? 0 : m_nwcl.getInstance()); }
	public final void setNASUserInstance(int instance) { if (m_nwcl == null) return; m_nwcl.setInstance(instance); }

	void setPersistentBinding()
	{
		if (xsb.canPerformPersistentBinding() == false)  return;
		int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
			XmlNodeStr.GuiSANBridge_SetPersistentBinding_Confirmation_text, XmlNodeStr.GuiSANBridge_title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (reply == JOptionPane.YES_OPTION)
				// launch the wizard
				fcTargetPortBindingWizardAction.actionPerformed(null);
	}

	void clearHotZoneStatistics()
	{
		String separator = System.getProperty("file.separator");
		// The path is relative to the working directory, as ./HotZone/<hostname>.
		String path = "."+separator+"HotZone"+separator+m_host.getHostname();
		
		File dir = new File(path);
		if (dir.exists()==false) return;

		// A plain file at that path is deleted. A directory loses its direct entries first, since
		// a non-empty directory cannot be deleted.
		if (dir.isDirectory()==false) {
			dir.delete();
			return;
		}

		File[] fileList = dir.listFiles();
		for (int i=0; i<fileList.length; i++) fileList[i].delete();
		dir.delete();
	}

	/**
	 * True when none of options 3, 2, 2048 or 4 is enabled, or when the host reports NAS only.
	 */
	public final boolean isNASOnly() {
		return (isOptionEnabled(3) == false &&
				isOptionEnabled(2) == false &&
				isOptionEnabled(2048) == false &&
				isOptionEnabled(4) == false) ||
				(m_host.isNASOnlyEnabled());
	}
	
	public final boolean hasReplicationOption() {
		return (isOptionEnabled(13) == true ||
				isOptionEnabled(30) == true);
	}
	public final boolean hasNASOption() {
		return (isOptionEnabled(1) == true);
	}
	public final void addSnapshotGroups(String groupType)
	{
		XSANBridge xsb = this.xsb;
		XSnapshotGroupList xsgs = xsb.getSnapshotGroupList();
		GuiNode parent = null;
		XDeviceResources xdr = null;
		// The group type is compared by reference, so only interned strings such as literals
		// select NAS or Replica. Any other value falls through to SAN resources.
		if (groupType == "NAS") {
			parent = getGuiNASResources();
			xdr = getGuiNASResources().xnr;
		}
		else if (groupType == "Replica") {
			parent = getGuiReplicaResources();
			xdr = getGuiReplicaResources().xrr;
		}
		else {
			parent = getGuiSANResources();
			xdr = getGuiSANResources().xsr;
		}
		
		// Groups already in the tree get the latest XML, and new ones are added. Groups absent
		// from the list are left as they are.
		Vector groups = xsgs.getSnapshotGroups(groupType);
		if (groups != null && groups.size() > 0) {
			GuiSnapshotGroup guisg = null;
			XSnapshotGroup xsg = null;
			for (int i=0; i<groups.size(); i++) {
				xsg = (XSnapshotGroup)(groups.elementAt(i));  				
				guisg = guilr.findGuiSnapshotGroup(xsg);
				if (guisg != null) { 
					// Group is already in GUI
					guisg.setXNode(xsg); // update with the latest XML
				}
				else { 					
					// New group
					guisg = new GuiSnapshotGroup(xsg);
					GuiUtil.addChildNodeToTree(guisg, parent, true, false);
				}
			}
		}
	}

	
	/**
	 * Enable TLE Option
	 */
	public final int enableTLE(XVirtualDev xvdTle) {
		// The logical resources are switched to TLE only when enabling returns 0.
		int ret = GuiUtil.enableTLEOption(this, xvdTle);
		if (ret == 0) 
			guilr.enableTLE();
		
		return ret;
	}
	
	/**
	 * Disable TLE Option
	 */
	void disableTLEOption() {
		int ret = 0;
		
		// Checks run in order: hosted backup blocks first, then resources that still exist, then
		// the user's confirmation.
		if (xsb.supportHostedBackupOption()==true && xsb.isHostedBackupEnabled()==true)	{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					XmlNodeStr.DisableTLE_Error_HostedBackupEnabled_text,
					XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
			return;
		}

		if (xsb.canDisableTLE()==false) {			
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					XmlNodeStr.DisableTLE_Error_ResourcesExist_text,
					XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
	        return;
	    }
	    
		int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
				XmlNodeStr.DisalbeTLE_Confirmation_text,
				XmlNodeStr.GuiSANBridge_title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (reply != JOptionPane.YES_OPTION) { return; }
		
		TaskInfo[] disableTLETaskInfoList = new TaskInfo[1];
		disableTLETaskInfoList[0] = new TaskInfo(1,
			   null, XmlNodeStr.DisableTLE_Process_text);

		// The transaction must be open before the task runs. A nonzero result aborts before the
		// dialog, and endTransaction follows whatever the task status.
		ret = beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title);
		if (ret != 0) { return; }
		
		TaskProcessDialog disableTLETaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, 
				new DisableTLEProcessor(this), disableTLETaskInfoList, 1000);
		disableTLETaskProcessDlg.show();
		endTransaction();
		
		// Status 0 means the task succeeded, and only then is the logical resource tree updated.
		if (disableTLETaskInfoList[0].m_nStatus == 0) {
			guilr.disableTLE();
		}
		
		if (disableTLETaskInfoList[0].m_nStatus != 0) {
			Global.lastOperation=Global.OP_FAILED;
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					XmlNodeStr.DisalbeTLE_Error_text + 
					"\n" + IPStorError.getRPCError(disableTLETaskInfoList[0].m_nStatus),
					XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE); 
		}
		else {
			Global.lastOperation=Global.OP_SUCCEEDED;
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.DisableTLE_successful_text,
					XmlNodeStr.GuiSANBridge_title, JOptionPane.INFORMATION_MESSAGE);
		}
		
		Global.addStatusMessage(this, XmlNodeStr.DisableTLE_Status_Successful_text, XmlNodeStr.DisableTLE_Status_Failed_text);
	}
	
	public class DisableTLEProcessor implements ITaskProcessor {
		GuiSANBridge guisb = null;
	
		public DisableTLEProcessor(GuiSANBridge guisb) {
			this.guisb = guisb;
		}
		
		@Override
		public int processTask(TaskInfo currentTaskInfo) {
			// Only task ID 1 does work. Any other ID reports 0.
			switch (currentTaskInfo.m_nTaskID) {
			case 1:
				currentTaskInfo.m_nStatus = GuiUtil.disableTLEOption(guisb);
				return currentTaskInfo.m_nStatus;
			}
			return 0;
		}
		
		@Override
		public String getErrorMessage(int errorCode) {
	        return "";
	    }
	}
	
	//	support limited access.. one user
	//  - have write access to devices/resources for himself/herself
	//  - can't change/edit/remove other users 
	/**
	 * indicate this user has write access based on resource's ACL
	 * NOTE- this info will check for the host's hasLimitedWriteAccess option
	 */
	public final boolean hasResourceWriteAccess(XVirtualDev xvd, boolean thisServerOnly) 
	{
		// The limited-write flag comes from this server alone or from the host as a whole,
		// depending on thisServerOnly. When the flag is off, this returns false whatever the
		// group. Group 1 is always allowed, and group 4 needs the user in the resource ACL.
		if ((thisServerOnly == true && getHost().getHasLimitedWriteAccess()==true) 
			|| (thisServerOnly == false && getHost().hasLimitedWriteAccess()==true)) {
			Debug.out(5, "hasResourceWriteAccess", "xvd="+xvd.getName() + " userName="+ getHost().getUsername() + " group="+ getHost().getLoginUserGroup());
			if ((getHost().getLoginUserGroup() == 4 && xvd.isUserInACL(getHost().getUsername())) ||
				getHost().getLoginUserGroup() == 1) {
				return true;
			}
			else {
				return false;
			}
		}
		else {
			return false;
		}
	}

	/**
	 * indicate this user has group write access - if the user is an admin, or is in the group's ACL
	 * NOTE- this info will check for the host's hasLimitedWriteAccess option
	 */
	public final boolean hasGroupWriteAccess(XSnapshotGroup xsg, boolean thisServerOnly) 
	{
		if ((thisServerOnly == true && getHost().getHasLimitedWriteAccess()==true) 
			|| (thisServerOnly == false && getHost().hasLimitedWriteAccess()==true)) {
			if ((getHost().getLoginUserGroup() == 4 && xsg.isUserInACL(getHost().getUsername())) ||
				(getHost().getLoginUserGroup() == 1)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * indicate this user has storage pool write access - if the user is an admin, or is in the pool's ACL
	 * NOTE- this info will check for the host's hasLimitedWriteAccess option
	 */
	public final boolean hasStoragePoolWriteAccess(int poolID, boolean thisServerOnly) 
	{
		XStoragePool xsp = xsb.getStoragePool(poolID);
		if (xsp != null)
			return hasStoragePoolWriteAccess(xsp, thisServerOnly);
		return false;
	}
	/**
	 * indicate this user has storage pool write access - if the user is an admin, or is in the pool's ACL
	 * NOTE- this info will check for the host's hasLimitedWriteAccess option
	 */
	public final boolean hasStoragePoolWriteAccess(XStoragePool xsp, boolean thisServerOnly) 
	{
		if ((thisServerOnly == true && getHost().getHasLimitedWriteAccess()==true) || (thisServerOnly == false && getHost().hasLimitedWriteAccess()==true)) {
			if ((getHost().getLoginUserGroup() == 4 && xsp.isUserInACL(getHost().getUsername())) ||
				(getHost().getLoginUserGroup() == 1)) {
				return true;
			}
		}
		return false;
	}

	
	/**
	 * indicate have write to group and resource
	 * NOTE- this info will check for the host's hasLimitedWriteAccess option
	 */
	public final boolean hasSameWriteAccess(XSnapshotGroup xsg, XVirtualDev xvd, boolean thisServerOnly)
	{
		// Group 4 needs the user in both ACLs, and the two ACLs must be the same.
		if ((thisServerOnly == true && getHost().getHasLimitedWriteAccess()==true) || (thisServerOnly == false && getHost().hasLimitedWriteAccess()==true)) {
		// admin has access to everything
		if (getHost().getLoginUserGroup() == 1)
			return true;
		// check the group itself...
		if (getHost().getLoginUserGroup() == 4) {
			if (xsg.isUserInACL(getHost().getUsername()) == true &&
					xvd.isUserInACL(getHost().getUsername()) == true) {
				// use has write access to both group and target now check if  it needs to be exclusive..
				if (XmlUtil.isSameUserACL(xsg.getUserACL(), xvd.getUserACL()) == true)
					return true;  
			}
		}
		}
		return false;
	}
	public final int deleteUserFromACLs(String userName, boolean requestTransaction, boolean bShowMessage, Component parentComponent, String strTitle) {
		// The configuration is saved only when at least one ACL entry was removed. Otherwise 0 is
		// returned without saving.
		if (xsb.deleteUserFromACLs(userName)<=0) return 0;
		return GuiUtil.saveServerConfiguration(this, requestTransaction, bShowMessage, parentComponent, strTitle);
	}
	/**
	 * Only group 1 copies the ACL from the group to the device.
	 */
	public final void syncUserACL(XSnapshotGroup xsg, XVirtualDev xvd) { if (getHost().getLoginUserGroup() == 1) GuiUtil.copyUserACL(xsb, xsg, xvd); }
	
	/**
	 * indicate this user has physical device write access based on physical device's ACL
	 */
	public final boolean hasPhysicalDeviceWriteAccess(XPhysicalDev xpd) 
	{
		// Group 1 gets full access and group 4 is checked by username. Every other group is
		// refused.
		if (getHost().getLoginUserGroup() == 1)
			return true;
		if (getHost().getLoginUserGroup() == 4)
			return xsb.hasPhysicalDeviceWriteAccess(xpd, getHost().getUsername()); 
		else 
			return false;
	}
	/**
	 * indicate this user has access to the resource policy
	 */
	public final boolean hasResourcePolicyAccess(XResourcePolicy xrp)
	{
		if (getHost().getLoginUserGroup() == 1)
			return true;
		if (getHost().getLoginUserGroup() == 4)
			return xsb.hasResourcePolicyAccess(xrp, getHost().getUsername(), true); 
		else 
			return false;
		
	}

	/**
	 * returns a list of resource policies applicable to this user
	 */
	public final Vector getResourcePolicyList(int type)
	{
		// Any group other than 1 or 4 gets an empty list, an empty enumeration, or zero free
		// space, as in the methods below.
		if (getHost().getLoginUserGroup() == 1)
			return xsb.getLogicalResources().getResourcePolicies().getResourcePolicyList(type);
		if (getHost().getLoginUserGroup() == 4)
			return xsb.getResourcePolicyList(type, getHost().getUsername(), true);
		else
			return new Vector();
	}

	/**
	 * returns a list of resource policies applicable to this user
	 */
	public final Vector getResourcePolicyList(int type, int category)
	{
		if (getHost().getLoginUserGroup() == 1)
			return xsb.getLogicalResources().getResourcePolicies().getResourcePolicyList(type, category);
		if (getHost().getLoginUserGroup() == 4)
			return xsb.getResourcePolicyList(type, category, getHost().getUsername(), true);
		else
			return new Vector();
	}

	/**
	 * returns a list of resource policies for the specified filesystem
	 * for the current user
	 */
	public final Vector getNASResourcePolicyListByFileSystem(String fileSystemTypeStr)
	{
		if (getHost().getLoginUserGroup() == 1)
			return xsb.getLogicalResources().getResourcePolicies().getNASResourcePolicyListByFileSystem(fileSystemTypeStr);
		if (getHost().getLoginUserGroup() == 4)
			return xsb.getNASResourcePolicyListByFileSystem(fileSystemTypeStr, getHost().getUsername(), true);
		else
			return new Vector();
	}

	/**
	 * return free space based on the current ACL of current user
	 */
	public final long getTotalFreeSpace(int sectorSize, int category)
	{
		if (getHost().getLoginUserGroup() == 1)
			return xsb.getTotalFreeSpace(sectorSize, category);
		if (getHost().getLoginUserGroup() == 4)
			return xsb.getTotalFreeSpaceByUser(sectorSize, category, getHost().getUsername());
		else
			return 0;
	}

	/**
	 * return an enum of physical devices based on the current ACL of current user
	 */
	public final Enumeration enumFreePhysicalDevices(int category)
	{
		if (getHost().getLoginUserGroup() == 1)
			return xsb.enumFreePhysicalDevices(category);
		if (getHost().getLoginUserGroup() == 4)
			return xsb.enumFreePhysicalDevices(category, getHost().getUsername());
		else
			return new Vector().elements();
	}


	/**
	 * return an enum of virtual devices
	 */
	public final Enumeration enumVirtualDevs(int resourceType)
	{
		int[] types = new int[1]; types[0] = resourceType;
		// Type 1 devices are listed only for group 1. Type 2 devices are listed for any user,
		// filtered by username, and other types give an empty enumeration.
		if (resourceType == 1) {
			if (getHost().getLoginUserGroup() == 1)
				return xsb.getLogicalResources().enumVirtualDevs(types, null);
		} else if (resourceType == 2) {
			return xsb.getLogicalResources().enumVirtualDevs(types, getHost().getUsername());
		}
		return new Vector().elements();
	}

}

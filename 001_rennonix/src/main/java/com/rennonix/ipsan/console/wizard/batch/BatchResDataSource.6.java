package com.rennonix.ipsan.console.wizard.batch;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.IBackupPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.IHotZonePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.IReplicationPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.ISnapshotOptionDataSource;
import com.rennonix.ipsan.console.wizard.common.ISnapshotResourcePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.ITimeMarkPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XBackupPolicy;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import com.rennonix.ipsan.xmlconfig.XReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.awt.Dialog;
import java.util.Vector;
import javax.swing.JOptionPane;

public class BatchResDataSource extends ConfigDataSource
	implements 
		ITaskProcessor,
		IPanelDispatcher,
		ISnapshotResourcePolicyDataSource,
		ITimeMarkPolicyDataSource,
		IBackupPolicyDataSource,
		IReplicationPolicyDataSource,
		IHotZonePolicyDataSource,
		ISnapshotOptionDataSource
{
	XSANBridge	m_SANBridge		= null;
	String	m_strLastErrorMessage		= "";
	XReplicationPolicy m_xrepl = null;
	/**
	 * Both flags start true, so the replication and timeout policies count as new until told
	 * otherwise.
	 */
	boolean m_hasNewReplicationPolicy =  true;
	boolean m_hasNewReplicationTimeoutPolicy =  true;
	XBackupPolicy m_xbp 				= null;
	boolean m_windowEnable				= false;
	GuiSANBridge m_guisbTarget			= null;
	IPStorServerList m_IPStorServerList = null;
	String	m_targetServerName			= null;
	String	m_strTargetServerIP			= null;
	String	m_primaryPreScript			= "";
	String	m_primaryPostScript			= "";
	String	m_targetPreScript			= "";
	String	m_targetPostScript			= "";
	XSANBridge	m_SANBridgeTarget		= null;
	int		m_serverPort				= 0;
	XNICInfoList m_targetNICInfoList = null;
	int		nSelectedSANBridge = 0;

	public void setBackupPolicy(int inactivityTimeout,
								int closeSnapshotAfter,
								int duration,
								int snapshotAction,
								boolean windowEnable,
								String windowStart,
								String windowEnd)
	{
		m_xbp.setInactivityTimeout(inactivityTimeout);
		m_xbp.setCloseSnapshotAfter(closeSnapshotAfter);
		m_xbp.setDuration(duration);
		m_xbp.setSnapshotAction(snapshotAction);
		m_windowEnable = windowEnable;
		// When the window is disabled, the old start and end stay in m_xbp. getWindowEnable
		// derives its answer from them.
		if (m_windowEnable)
		{
			m_xbp.setWindowStart(windowStart);
			m_xbp.setWindowEnd(windowEnd);
		}
	}
	public int getInactivityTimeout() {
		return m_xbp.getInactivityTimeout();
	}
	
	public int getCloseSnapshotAfter() {
		return m_xbp.getCloseSnapshotAfter();
	}
	public int getSnapshotAction()
	{
		// Returns 1 when TimeMark is off. hasTimeMarkEnabled always returns true here, so the
		// policy value is always used.
		return hasTimeMarkEnabled() ? m_xbp.getSnapshotAction() : 1;
	}
		
	boolean m_setSnapshotPolicyForReplica	= false; 
	/**
	 * The default of 20 percent matches the fallback in calcSnapshotSizeForReplica.
	 */
	int		m_percentageForReplica			= 20;
	long	m_sizeMBForReplica				= 0;	// batch mode only.
	boolean m_checkAction					= false;

	public boolean hasTimeMarkEnabled() {
		return true;
	}
	public boolean getWindowEnable() {
		// This recomputes the flag from the stored times and overwrites the value set by
		// setBackupPolicy. Equal start and end times mean no window.
		m_windowEnable = !(getWindowStart().equals(getWindowEnd()));
		return m_windowEnable;
	}
	public String getWindowStart() {
		return m_xbp.getWindowStart();
	}
	public String getWindowEnd() {
		return m_xbp.getWindowEnd();
	}
	public int getDuration() {
		return m_xbp.getDuration();
	}
	public int getDurationUnit() {
		return m_xbp.getDurationUnit();
	}
	public void setIsForReplicaSnapshot(boolean isForReplica) {
		this.m_setSnapshotPolicyForReplica = isForReplica;
	}
	protected int getBatchPercentageForReplica() {
		return m_percentageForReplica;
	}
	protected long getBatchSizeMBForReplica() {
		return m_sizeMBForReplica;
	}
	protected long getAllowedSizeMBForReplica(int count)
	{
    	// The result is the target's free space minus one device header per selected resource,
    	// minus the total selected disk size, minus one more header per replica, then split evenly
    	// over count and capped at getMAXMB_VDEV(). Example: 10000 MB free, 1 MB header, 4
    	// resources of 4000 MB in total, count 4 gives (10000 - 4 - 4000 - 4) / 4 = 1498 MB. A
    	// count of 0 throws ArithmeticException on the division.
    	long msize = WizardUtil.toMB(m_SANBridgeTarget.getTotalFreeSpace(512, 1)) - 
		WizardUtil.toMB(SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridgeTarget)) * getSelectedResourceCount() - WizardUtil.toMB(getTotalSelectedDiskSize()) - WizardUtil.toMB(SANResourceUtil
						.getDeviceHeaderSizeEx(m_SANBridgeTarget)) * count;
		msize /= count;
		return (msize > m_SANBridgeTarget.getMAXMB_VDEV()) ? m_SANBridgeTarget
					.getMAXMB_VDEV() : msize;
	}
	protected int getAllowedPercentageForReplica(int count)
	{
		long mSize =  getAllowedSizeMBForReplica(count);
		// Integer division truncates, so with the numbers above 1498 * 100 / 4000 gives 37. A
		// total selected size of 0 MB throws ArithmeticException.
		return (int)(mSize * 100 / WizardUtil.toMB(getTotalSelectedDiskSize()));
	}
	/**
	 * A positive percentage wins, then a positive size, then a fixed 20 percent. The percentage is
	 * applied to the raw device size before conversion to MB. Since m_percentageForReplica starts
	 * at 20, the size branch is reached only after a percentage of 0 has been stored.
	 */
	protected long calcSnapshotSizeForReplica(XVirtualDev vd) {
		// used in batch mode only.
		if (m_percentageForReplica > 0)
			return WizardUtil.toMB(vd.getSize() * m_percentageForReplica / 100);
		else if (m_sizeMBForReplica > 0)
			return m_sizeMBForReplica;
		else
			return WizardUtil.toMB(vd.getSize() * 20 / 100);
	}
	/**
	 * Returns 10000 with m_strLastErrorMessage set when the request exceeds what the target can
	 * hold. In that case the stored percentage and size stay unchanged. A positive sizeMB is
	 * checked instead of the percentage. The percentage is checked only when sizeMB is not
	 * positive.
	 */
	protected int setReplicaSnapshotResourceInfo(Dialog wizardDialog, int percentage, long sizeMB)
	{
		m_strLastErrorMessage = "";
		int count = getSelectedResourceCount();
		if (sizeMB > 0)
		{
			if (sizeMB > getAllowedSizeMBForReplica(count))
			{
		        m_strLastErrorMessage = Util.formatMessage(
		        		BatchResStr.MaxResourceSizeForReplica_text,
		        		getAllowedSizeMBForReplica(count) + "",
		        		"\t");					
				return 10000;
			}
		}
		else if (percentage > 0
				&& percentage > getAllowedPercentageForReplica(count))
        {
	        m_strLastErrorMessage = Util.formatMessage(
	        		BatchResStr.MaxResourcePercentageForReplica_text,
	        		m_SANBridgeTarget.getName() + "\t" + getAllowedPercentageForReplica(count),
	        		"\t");					
			return 10000;
        }
		
		// Both values are stored as given. calcSnapshotSizeForReplica gives a positive percentage
		// precedence over the size.
		m_percentageForReplica = percentage;
		m_sizeMBForReplica = sizeMB;
		return 0;
	}
	
    public int getDefaultSANBridge() {
		return nSelectedSANBridge;
	}

	public String getPrimaryServerName() {
		return m_SANBridge != null ? m_SANBridge.getName() : "";
	}
	public String getGroupName() {
		return "";
	} 
	public String getReplicaGroupName() {
		return "";
	} 
	public int setReplicaGroupName(String replicaGroupName) {
		return 0;	
	} 
	public String getGroupSnapshotInfo() {
		return "";
	}
	
	public String getGroupSnapshotMembers(boolean replicaOnly) {
		return "";
	}
	public String getPrimaryResourceTypeStr() {
		return getResourceTypeStr();
	}
	public int getMaxWatermarkSizeMB() {
		// The long maximum is narrowed to int.
		return (int)m_SANBridge.getMAXMB_VDEV();
	}
	public boolean canSelectTargetServer() {
		return true;	// always true, for batch mode.
	}	
	public long getPrimaryDiskSize() {
		return m_SANBridge.getMAXMB_VDEV();	// just return the max value, for batch mode.	
	}	
	public void setReplicationPolicy(int waterMark, String strTimeOfDay, 
						 int timeUnit, int interval, int retryDelay) {
		m_xrepl.setWatermark(waterMark);
		m_xrepl.setTimeOfDay(strTimeOfDay);
		m_xrepl.setUnit(timeUnit);
		m_xrepl.setInterval(interval);
		m_xrepl.setWatermarkRetry(retryDelay);
	}
	public void setReplicationTimeoutPolicy(int timeout, int retryInterval, int retryCount)
	{
		m_xrepl.setTimeout(timeout);
		m_xrepl.setRetryInterval(retryInterval);
		m_xrepl.setRetryCount(retryCount);
	}
	public void setReplicationPolicy(XReplicationPolicy xrp)
	{
		XmlUtil.copyReplicationPolicy(xrp, m_xrepl);
	}
	public void setReplicationTimeoutPolicy(XReplicationPolicy xrp)
	{
		m_xrepl.setTimeout(xrp.getTimeout());
		m_xrepl.setRetryInterval(xrp.getRetryInterval());
		m_xrepl.setRetryCount(xrp.getRetryCount());
	}
	public XReplicationPolicy getReplicationPolicy()
	{
		// Returns a fresh copy, so changes by the caller do not reach m_xrepl.
		XReplicationPolicy xrp = new XReplicationPolicy();	
		XmlUtil.copyReplicationPolicy(m_xrepl, xrp);
		return xrp;
	}
	public void setAtomicMergePolicy(int atomicMergePolicy)
	{
		m_xrepl.setAtomic(atomicMergePolicy);
	}
	public int getWatermark() {
		return m_xrepl.getWatermark();
	}

	public String getReplTimeOfDay() {
		return m_xrepl.getTimeOfDay();
	}

	public int getReplTimeUnit() {
		return m_xrepl.getUnit();
	}

	public int getReplInterval() {
		return m_xrepl.getInterval();
	}
	
	public int getRetryDelay() {
		return m_xrepl.getWatermarkRetry();
	}
	public int getTimeout() {
		return m_xrepl.getTimeout();
	}
	public int getRetryInterval() {
		return m_xrepl.getRetryInterval();
	}
	public int getRetryCount() {
		return m_xrepl.getRetryCount();
	}

	
	public boolean hasNewReplicationPolicy() {
		return m_hasNewReplicationPolicy;
	}
	public void setHasNewReplicationPolicy(boolean isNew) {
		m_hasNewReplicationPolicy = isNew;
	}
	public void setHasNewReplicationTimeoutPolicy(boolean isNew) {
		m_hasNewReplicationTimeoutPolicy = isNew;
	}
	public boolean hasNewReplicationTimeoutPolicy() {
		return m_hasNewReplicationTimeoutPolicy;
	}
	public int getAtomicMergePolicy() {
		return m_xrepl.getAtomic();
	}

	public boolean hasNewAtomicMergePolicy() {
		return false;
	}
	public void setHasNewAtomicMergePolicy(boolean isNew) {
	}
	
	public Vector getAvailSANBridges()
	{
		// Returns null when no server list is set.
		return (m_IPStorServerList != null ? m_IPStorServerList
				.getAvailServers() : null);
	}

	public int updateSANBridgeList()
	{
		// Returns -1 when no server list is set.
		return (m_IPStorServerList != null ? m_IPStorServerList
				.refreshServerList() : -1);
	}

	/**
	 * Returns 0 on success, -1 when there is no server list or a check fails, or a nonzero
	 * validation code. m_checkAction is cleared first and set again only when every check passes.
	 * This means actionAllowed skips its checks after a failed selection.
	 */
	public int setSelectedSANBridge(int nSANBridge, Dialog wizardDialog)
	{
		if (m_IPStorServerList == null)
			return -1;
		m_checkAction = false;
		GuiSANBridge guisbTarget = m_IPStorServerList
				.getIPStorServerAt(nSANBridge);
		GuiSANBridge guisbPrimary 	= (GuiSANBridge)m_SANBridge.getUserObject();

		// The two servers are linked as timeout partners before validation. The link stays even if
		// a later check fails.
		guisbPrimary.setTimeoutPartner(guisbTarget);
		guisbTarget.setTimeoutPartner(guisbPrimary);
		
		int err = IPStorServerList.validateServerAgainstPrimary(guisbTarget,
				5, true, m_SANBridge
						.getName());
		if (err != 0)
		{
			// Code 1034 gets a replication-specific message instead of the generic validation
			// text.
			if (err == 1034)
			{
				m_strLastErrorMessage = ReplicationWizardStr.TargetServerNotLoggedIn_text;
			}
			else
			{
				m_strLastErrorMessage = IPStorServerList
						.getValidationErrorMsg(err);
			}
			return err;
		}
		int opt = 0;

		opt |= 0x1000000;
		XSANBridge xbridge = (XSANBridge)guisbTarget.getXNode();

		// Replicating to the primary itself needs a different license check from a remote target.
		if (m_SANBridge.getName().equals(xbridge.getName())) // same box replication
		{
			if (!guisbTarget.checkLicense3(
					50, true,
					wizardDialog, ReplicationWizardStr.ReplicationWizard_title, false))
			{
				m_strLastErrorMessage = "";
				return -1;
			}
		}
		else
		// remote replication
		{
			if (!guisbTarget.checkLicense(
					2 | opt, true,
					wizardDialog, ReplicationWizardStr.ReplicationWizard_title))
			{
				m_strLastErrorMessage = "";
				return -1;
			}
		}

		int option = guisbTarget
				.getOptionValue(13);

		if (option != 0)
		{
			return setErrorMessageEx(
					90004,
					guisbTarget.getHostname(), "");
		}
		
		// Resource type 24 additionally requires TLE and tape replication support on the target.
		// Each failure is reported in its own dialog, so the error text is left empty.
		if (getResourceType() == 24)
		{
			if (!guisbTarget.xsb.isTLEEnabled())
			{
				JOptionPane.showMessageDialog(wizardDialog, 
					ReplicationWizardStr.TLENotEnabledOnTargetServer_text, 
					wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
				m_strLastErrorMessage = "";
				return -1;
			}
			if (!guisbTarget.xsb.supportTapeReplication())
			{
				JOptionPane.showMessageDialog(wizardDialog, 
					ReplicationWizardStr.TapeReplicationNotSupported_text, 
					wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
				m_strLastErrorMessage = "";
				return -1;
			}
		}
		
		// The list selection is recorded before the target-change checks below. A failure there
		// leaves the list pointing at the new server while m_SANBridgeTarget keeps the old one.
		m_IPStorServerList.setSelectedIPStorServer(nSANBridge);

		// This block runs only when the target actually changes. Reselecting the same server keeps
		// the IP, port and NIC list already entered.
		if (m_SANBridgeTarget == null || m_SANBridgeTarget != xbridge)
		{
			boolean bOk = _actionAllowed(1, wizardDialog,
					ReplicationWizardStr.ReplicationWizard_title, xbridge);

			if (!bOk)
			{
				m_strLastErrorMessage = "";
				return -1;
			}

			// This receives the NIC list of the previous target, because the list is replaced only
			// after this check.
			int ret = SANResourceUtil.checkTargetServerIPRestriction(				
					m_SANBridge,
					xbridge,
					m_targetNICInfoList,
					wizardDialog);
			if (ret != 0)
			{
				return setErrorMessage(ret);
			}
			m_SANBridgeTarget = xbridge;
			m_strTargetServerIP = null; // null indicates unset.
			// The port is reset together with the IP, so both must be entered again for the new
			// target.
			m_serverPort = 0;			
			// The old list is emptied before the reference is replaced.
			if (m_targetNICInfoList != null)
				m_targetNICInfoList.removeAll();
			m_targetNICInfoList = WizardUtil.getNICInfoList(m_SANBridgeTarget); 
		}
		m_targetServerName = m_SANBridgeTarget.getName();
		m_guisbTarget = (GuiSANBridge) this.m_SANBridgeTarget
				.getUserObject();
		m_checkAction = true;
		return 0;
	}

	public String getTargetServerName() {
		return m_SANBridgeTarget != null ? m_SANBridgeTarget.getName() : "";
	}

	public String getTargetServerIP()
	{
		return m_strTargetServerIP;
	}
	
	public String getDefaultTargetServerIP()
	{
		// Default IP of the target server as seen from the primary server.
		if (m_SANBridgeTarget != null)
		{
			return SANResourceUtil.getDefaultTargetServerIP(
					m_SANBridge,
					m_SANBridgeTarget);
		}
		return "";
	}
	
	public boolean isTargetServerIPRestricted()
	{
		return SANResourceUtil.isTargetServerIPRestricted(
				m_SANBridge,
				m_SANBridgeTarget);
	}

	public int setServerIP(String strTargetServerIP, int serverPort, Dialog wizardDialog)
	{
		int ret = 0;
		ret = validateTargetServerIP(strTargetServerIP, serverPort, wizardDialog); 
		if (ret != 0)
		{
			return setErrorMessage(ret);
		}
		m_strTargetServerIP = strTargetServerIP;
		m_serverPort = serverPort;
		return 0;
	}
	public int setServerScripts(String primaryPreScript,
			String primaryPostScript, String targetPreScript,
			String targetPostScript) {
		m_primaryPreScript = primaryPreScript;
		m_primaryPostScript = primaryPostScript;
		m_targetPreScript 	= targetPreScript;
		m_targetPostScript 	= targetPostScript;
		return 0;
	}
	public String getPrimaryPreScript() {
		return m_primaryPreScript;
	}
	public String getPrimaryPostScript() {
		return m_primaryPostScript;
	}
	public String getTargetPreScript() {
		return m_targetPreScript;
	}
	public String getTargetPostScript() {
		return m_targetPostScript;
	}

	
	private boolean isTargetNASOptionEnabled(XSANBridge targetBridge)
	{		
		return SANResourceUtil.isNASOptionEnabled(targetBridge);		
	}
	
	private int validateTargetServerIP(String strHost, int portNum, Dialog wizardDialog) {
		return SANResourceUtil.validateTargetServerIP(
				m_SANBridge,
				m_SANBridgeTarget,
				m_targetNICInfoList,
				strHost, 
				portNum, 
				wizardDialog);
	}	
	
	public void setDataTransmissionOption(boolean compressData, boolean encryptData)
	{
		m_xrepl.setCompression(compressData);
		m_xrepl.setEncryption(encryptData);
	}

	public boolean isLocalReplicationAllowed() {
		return ((GuiSANBridge) this.m_SANBridge.getUserObject())
				.getOptionValue(30) == 0;
	}
	public boolean getCompression() {
		return m_xrepl.getCompression();
	}
	public boolean getEncryption()
	{
		return m_xrepl.getEncryption();
	}
	public boolean supportReplicationCompression()
	{
		// Compression is offered only when both primary and target are known and both support it.
		return ((m_SANBridge != null && m_SANBridgeTarget != null) ? 
				(m_SANBridge.supportReplicationCompression() 
						&& m_SANBridgeTarget.supportReplicationCompression()) : false);
	}
	public boolean supportReplicationTimeout()
	{
		return ((m_SANBridge != null) ? 
				m_SANBridge.supportReplicationTimeout() : false);
	}
	
	public boolean supportPrimaryScripts()
	{
		return (m_SANBridge != null) ? m_SANBridge
				.supportReplicationScripts() : false;
	}

	public boolean supportTargetScripts()
	{
		return (m_SANBridgeTarget != null) ? m_SANBridgeTarget
				.supportReplicationScripts() : false;
	}
	
	private boolean isPrimaryServerSANClient(XSANBridge bridge)
	{
		return SANResourceUtil.isPrimaryServerSANClient(bridge, m_SANBridge.getName());
	}

	private boolean isExistingReplicationPrimaryServer(XSANBridge bridge)
	{		
		return SANResourceUtil.isExistingReplicationPrimaryServer(bridge, m_SANBridge.getName());
	}
	private boolean _actionAllowed(int nActionType,
			Dialog parentWindow, String strTitle, XSANBridge bridgeTarget)
	{
		GuiSANBridge guisbPrimary = null;
		GuiSANBridge guisbTarget = null;
		guisbPrimary = (GuiSANBridge) m_SANBridge.getUserObject();
		guisbTarget = (GuiSANBridge) bridgeTarget.getUserObject();
		return IPStorServerList.validateServerConfig(guisbPrimary,
				guisbTarget,
				5,
				parentWindow,
				strTitle);
	}
	public boolean actionAllowed(int nActionType, Dialog parentWindow,
			String strTitle, XSANBridge bridgeTarget)
	{
		// The configuration check runs only after setSelectedSANBridge has fully succeeded.
		// Otherwise every action is allowed.
		if (m_checkAction)
			return _actionAllowed(nActionType, parentWindow,strTitle,
					bridgeTarget);
		return true;
	}
	
	/**
	 * Gives the panel to return to when going back. Any panel not listed, and
	 * SelTargetServerTypePanel when no snapshot is to be created, falls back to defaultPanel.
	 */
	public String getPrevPanel(String currentPanel, String defaultPanel)
	{
		if (currentPanel.equals("SetTimemarkSchedulePolicyPanel")
			|| currentPanel.equals("SetBackupPolicyPanel"))
		{
			if (isSnapshotCreationRequested() && needToCreateSnapshot())
			{
				if (supportSnapshotNotificationOption())
					return "SnapshotNotificationOptionPanel";
				else
					return "SetTimemarkPolicyPanel";
			}
			else
				return "SelVirtualDevPanel";
		}
		else if (currentPanel.equals("SetTimemarkStoragePolicyPanel"))
		{
			// The storage policy panel is reached from either the replica snapshot input or the
			// batch mode input, depending on setIsForReplicaSnapshot.
			if (m_setSnapshotPolicyForReplica)
				return "InputReplicaSnapshotInfoPanel";
			else
				return "InputBatchModeInfoPanel";
		}
		else if (currentPanel.equals("SelReplicationServerPanel"))
		{
			if (isLocalReplicationAllowed())
				return "SelTargetServerTypePanel";
			else
			{
				if (isSnapshotCreationRequested() && needToCreateSnapshot())
				{
					if (supportSnapshotNotificationOption())
						return "SnapshotNotificationOptionPanel";
					else
						return "SetTimemarkPolicyPanel";
				}
				else
					return "BatchReplSelVirtualDevPanel";				
			}
		}
		else if (currentPanel.equals("SelTargetServerTypePanel"))
		{
			if (isSnapshotCreationRequested() && needToCreateSnapshot())
			{
				if (supportSnapshotNotificationOption())
					return "SnapshotNotificationOptionPanel";
				else
					return "SetTimemarkPolicyPanel";
			}
		}
		else if (currentPanel.equals("GetReplicationServerIPPanel"))
		{
			// The target type panel is shown only when local replication is allowed and the local
			// server was chosen.
			if (isLocalReplicationAllowed() && isLocalServer())
				return "SelTargetServerTypePanel";
			else
				return "SelReplicationServerPanel";
			
		}
		else if (currentPanel.equals("InputReplicaSnapshotInfoPanel"))
		{
			if (supportReplicationCompression())
				return "DataTransmissionOptionPanel";
			else
			{
				if (supportReplicationTimeout())
					return "SetReplicationTimeoutPolicyPanel";
				else
					return "SetReplicationPolicyPanel";
			}
		}
		else if (currentPanel.equals("SetReplicationPolicyPanel"))
		{
			if (supportPrimaryScripts() || supportTargetScripts())
				return "GetServerScriptsPanel";
			else
				return "GetReplicationServerIPPanel";
		}
		else if (currentPanel.equals("DataTransmissionOptionPanel"))
		{
			if (supportReplicationTimeout())
				return "SetReplicationTimeoutPolicyPanel";
			else
				return "SetReplicationPolicyPanel";			
		}
		return defaultPanel;
	}

}

package com.rennonix.ipsan.console.wizard.batch;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.view.ViewStr;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.BackupStr;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.IBackupPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.IHotZonePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.IReplicationPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.ISnapshotOptionDataSource;
import com.rennonix.ipsan.console.wizard.common.ISnapshotResourcePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.ITimeMarkPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.ReplicationOptions;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.TimemarkStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.replication.ReplicationDataSource;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.IVirtualDevBase;
import com.rennonix.ipsan.xmlconfig.XBackupPolicy;
import com.rennonix.ipsan.xmlconfig.XReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotPolicy;
import com.rennonix.ipsan.xmlconfig.XTimeMarkPolicy;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.util.Vector;

/**
 * Data source for the batch wizard. It applies one resource creation, mirror or option to each
 * selected resource in turn and builds the summary text for those settings.
 */
public class BatchResDataSource extends ConfigDataSource implements ITaskProcessor,IPanelDispatcher,ISnapshotResourcePolicyDataSource,
												ITimeMarkPolicyDataSource,IBackupPolicyDataSource,IReplicationPolicyDataSource,IHotZonePolicyDataSource, ISnapshotOptionDataSource{

	XSANBridge	m_SANBridge	= null;
	DiskSelectionRules m_rules = null;
	XVirtualDev m_xvdSource = null;
	/**
	 * Its size is the total shown in progress text.
	 */
	Vector	m_selectedResources	= null;
	
	GuiSANBridge m_guisbBatch = null;
	TaskProcessDialog m_taskProcessDlg = null;

	XSnapshotPolicy m_xssp		= null;
	boolean	m_autoExpand = true;
	/**
	 * 0 means no maximum snapshot size.
	 */
	long	m_maxSizePercentage	= 0;
	long	m_maxSizePercentageForReplica	= 0;
	String m_strOptionToEnable = null;
	boolean m_isSnapshotCreationRequested = false;
	XTimeMarkPolicy m_xtmp = null;
	XReplicationPolicy m_xrepl = null;
	XBackupPolicy	m_xbp = null;
	boolean	m_windowEnable = false; 	// BU window disabled
	
	String m_strRawDeviceName = null;

	GuiSANBridge m_guisbTarget = null;
	String m_strTargetServerIP = null;

	String	m_primaryPreScript = "";
	String	m_primaryPostScript = "";
	String	m_targetPreScript = "";
	String	m_targetPostScript = "";
	/**
	 * Percent of the source size used when deriving the replica snapshot's maximum size.
	 */
	int		m_percentageForReplica = 20;

	XSnapshotPolicy m_xsspReplica = null;
	boolean	m_autoExpandForReplica	= true;

	/**
	 * Builds the storage policy summary for the main or the replica snapshot. Growth details
	 * appear only when auto-expand is on. A size increment takes precedence over a percentage, and
	 * neither line appears when both are 0. A max size of 0 is shown as no limit.
	 */
	private String getStoragePolicyInfo(boolean autoExpand, XSnapshotPolicy xssp, long maxSizePercentage){
		String strInf = "";
		
		strInf += "\n"+TimemarkStr.StoragePolicy_text+"\n";	
		strInf += Util.formatMessage(TimemarkStr.Threshold_text, String.valueOf(xssp.getThreshold()), "\t")+"\n";
		strInf += Util.formatMessage(TimemarkStr.autoExpand_text,
				"" + (autoExpand ? CommonStr.yes_text: CommonStr.no_text), "\t")
				+ "\n";

		if (autoExpand){
			if (xssp.getIncrementSizeMB() > 0) {
				strInf += Util.formatMessage(TimemarkStr.IncrementBySize_text,
						"" + xssp.getIncrementSizeMB(), "\t") + "\n";
			} else if (xssp.getIncrementPercentage() > 0) {
				strInf += Util.formatMessage(
						TimemarkStr.IncrementByPercentage_text,
						"" + xssp.getIncrementPercentage(), "\t") + "\n";
			}

			strInf += Util
					.formatMessage(
							TimemarkStr.MaxSize_text,
							(maxSizePercentage > 0) ? "" + maxSizePercentage
									+ CommonStr.Percentage_text
									: TimemarkStr.NoLimit_text, "\t")
					+ "\n";
		}
		strInf += TimemarkStr.TimemarkPolicy_text+"\n";
		strInf += (xssp.getAutoDelete() ? TimemarkStr.AutoDelete_text : TimemarkStr.StopWrite_text)+"\n";
		if (supportSnapshotNotificationOption()){
			strInf += "\n"+Util.formatMessage(TimemarkStr.SnapshotNotificationEnabled_text,
					xssp.getSnapshotNotificationEnabled()?CommonStr.yes_text:CommonStr.no_text, "\t");
			strInf += "\n";
		}
		return strInf;
	}
	
	/**
	 * Returns an empty summary when no option is chosen, except for sub resource type 9. Only one
	 * option block is written: timemark, backup or replication, in that order of precedence.
	 */
	protected String getConfigInfo() {

		String strInf = "";
		
		// sub resource type 9 always shows its storage policy summary
		if (getSubResourceType()!=9 && m_strOptionToEnable==null)
			return strInf;

		if (isTimeMarkOption()){
			strInf += "\n"+TimemarkStr.TimemarkSchedule_text+"\n";	
			strInf += Util.formatMessage(TimemarkStr.AutoSchedule_text, 
				"" + (m_xtmp.getAutomatic() ? CommonStr.yes_text : CommonStr.no_text), "\t" )+"\n";
			if (supportTimeMarkWatermark() && m_xtmp.getWatermark() > 0){
				strInf += Util.formatMessage(TimemarkStr.TimeMarkWatermark_text, 
						"" + m_xtmp.getWatermark(), "\t" )+"\n";
			}
			if (m_xtmp.getTimeOfDay()!=null && m_xtmp.getTimeOfDay().length() > 0) {
				strInf += Util.formatMessage(TimemarkStr.TimeOfDay_text, "" + m_xtmp.getTimeOfDay(), "\t" )+"\n";
			}
			if (m_xtmp.getInterval() > 0) {
				strInf += Util.formatMessage(TimemarkStr.Interval_text, "" + m_xtmp.getInterval()
					+ "\t" + m_xtmp.getUnitStr(), "\t" )+"\n";
				strInf += Util.formatMessage(TimemarkStr.StartingTime_text, "" + m_xtmp.getStartingTime(), "\t" )+"\n";
			}
			strInf += Util.formatMessage(TimemarkStr.MaxTimemarkCount_text, "" + m_xtmp.getMaxTimeMarkCount(), "\t" )+"\n";
		}
		else if (isBackupOption()){
			strInf += BackupStr.BackupPolicy_text+"\n";
			// A timeout or duration of 0 is shown as disabled.
			if (m_xbp.getInactivityTimeout() == 0) {
				strInf += Util.formatMessage(BackupStr.InactivityTimeout_text, BackupStr.Disable_text, "\t")+"\n";
			}
			else {
				strInf += Util.formatMessage(BackupStr.InactivityTimeout_text,
						m_xbp.getInactivityTimeout() + " minutes", "\t")+"\n";
			}
			strInf += Util.formatMessage(BackupStr.CloseSnapshotAfter_text,
				"" + m_xbp.getCloseSnapshotAfter(), "\t")+"\n";
			if (m_xbp.getDuration() == 0) {
				strInf += Util.formatMessage(BackupStr.Duration_text, BackupStr.Disable_text, "\t")+"\n";
			}
			else {
				strInf += Util.formatMessage(BackupStr.Duration_text,
						m_xbp.getDuration() + " " + XBackupPolicy.getDurationUnitStr(m_xbp.getDurationUnit()), "\t")+"\n";
			}

			strInf += Util.formatMessage(BackupStr.SnapshotAction_text,
				toSnapshotActionString(m_xbp.getSnapshotAction()), "\t")+"\n";

			// The backup window line follows m_windowEnable, not the policy object.
			if (m_windowEnable) {
				strInf += Util.formatMessage(BackupStr.WindowEnable_text,
						BackupStr.WindowStart_text + m_xbp.getWindowStart() +
						", " + BackupStr.WindowEnd_text + m_xbp.getWindowEnd(), "\t")+"\n";
			}
			else{
				strInf += Util.formatMessage(BackupStr.WindowEnable_text, BackupStr.Disable_text, "\t")+"\n";
			}
		}
		else if (isReplicationOption()){
			strInf += "\n"+ReplicationWizardStr.ReplicationParameters_text;
			strInf += "- "+ReplicationWizardStr.lblTargetServerIP_text+m_strTargetServerIP+"\n";

			if (supportPrimaryScripts()||supportTargetScripts()){
				strInf += "\n"+ReplicationWizardStr.ReplicationServerScripts_text+"\n";
				if (supportPrimaryScripts()){
					strInf += "-  "+ReplicationWizardStr.ReplicationPrimaryServer_text+"\n";
					strInf += "     "+ReplicationWizardStr.PreReplicationScript+m_primaryPreScript+"\n";
					strInf += "     "+ReplicationWizardStr.PostReplicationScript+m_primaryPostScript+"\n";
				}
				
				if (supportTargetScripts()){
					strInf += "-  "+ReplicationWizardStr.ReplicationTargetServer_text+"\n";
					strInf += "     "+ReplicationWizardStr.PreReplicationScript+m_targetPreScript+"\n";
					strInf += "     "+ReplicationWizardStr.PostReplicationScript+m_targetPostScript+"\n";
				}	
			}

			strInf += "\n"+ReplicationWizardStr.ReplicationPolicy_text;
			if (m_xrepl.getWatermark() > 0){
				strInf += "- "+ReplicationWizardStr.chkboxWatermark_text+
					String.valueOf(m_xrepl.getWatermark())+" "+CommonStr.MB_text+"\n";
				strInf += "- "+ReplicationWizardStr.lblRetryDelay_text+
					String.valueOf(m_xrepl.getWatermarkRetry())+CommonStr.Minute_text+"\n";
			}
			if (m_xrepl.getTimeOfDay().length() > 0){
				strInf += "- "+ReplicationWizardStr.chkboxTimeOfDay_text+m_xrepl.getTimeOfDay()+"\n";
			}
			// Unit 1 is shown as hours and any other value as minutes.
			if (m_xrepl.getInterval() > 0){
				strInf += "- "+ReplicationWizardStr.chkboxInterval_text+
						String.valueOf(m_xrepl.getInterval())+" "+
						(m_xrepl.getUnit()==1?CommonStr.Hour_text:CommonStr.Minute_text)+"\n";
			}

			if (supportReplicationTimeout()){
				strInf +=
					"- "+ReplicationWizardStr.lblTimeout_text+" "+m_xrepl.getTimeout()+" "+ CommonStr.seconds_text+"\n";
				strInf +=
					"- "+ReplicationWizardStr.lblRetryInterval_text+" "+m_xrepl.getRetryInterval()+" "+ReplicationWizardStr.lblRetryIntervalSeconds_text+"\n";
				strInf +=
					"- "+ReplicationWizardStr.lblRetryCount_text+" "+m_xrepl.getRetryCount()+" "+ReplicationWizardStr.lblRetryTimes_text+"\n";
			}

			if (supportReplicationCompression()){
				strInf += "\n"+ReplicationWizardStr.DataTransmissionOptions_text+"\n";
				strInf += "- "+ReplicationWizardStr.CompressData_text+
					(m_xrepl.getCompression() ? ViewStr.Value_Enabled : ViewStr.Value_Disabled) +"\n";
				strInf += "- "+ReplicationWizardStr.EncryptData_text+
					(m_xrepl.getEncryption() ? ViewStr.Value_Enabled : ViewStr.Value_Disabled)+"\n";
			}

			// resource type 24 has no initialization option
			if (getResourceType()!=24){
				strInf += "\n"+ReplicationWizardStr.ReplicationInitOption_text;
				strInf += "- "+ReplicationWizardStr.ScanDiskSelected_text;
			}
		}
		
		if ((m_strOptionToEnable!=null && m_isSnapshotCreationRequested && needToCreateSnapshot()) ||
				(m_strOptionToEnable==null && getSubResourceType()!=9)){
			// The lead-in naming the resource count and option appears only when an option is
			// being enabled.
			if (m_strOptionToEnable!=null){
				strInf += "\n\n"+ Util.formatMessage(BatchResStr.SnapshotNeeded4Optin_text,
					""+getResourceCountForSnapshot()+"\t"+getResourceTypeStr()+"\t"+m_strOptionToEnable, "\t");
			}
			
			strInf += getStoragePolicyInfo(m_autoExpand, m_xssp, m_maxSizePercentage);
		}

		// Every replication except resource type 24 also needs a replica snapshot resource, so its
		// storage policy is listed separately.
		if (isReplicationOption() && getResourceType()!=24){
			strInf += "\n"+ Util.formatMessage(BatchResStr.SnapshotNeeded4Replica_text,
				""+getSelectedResourceCount()+"\t"+getResourceTypeStr(), "\t");

			strInf += getStoragePolicyInfo(m_autoExpandForReplica, m_xsspReplica, m_maxSizePercentageForReplica);
		}

		return strInf;
	}
	
	/**
	 * Creates one resource sized from m_xvdSource, which must be set before each call. On failure
	 * the batch bridge is aborted and the nonzero code is returned. 0 means success.
	 */
	int createNextResource(int index){

		int ret =  configureVirtualDevice(calcResourceSize(m_xvdSource), m_rules);
		if ( ret != 0 ){
			m_guisbBatch.abort();
			return ret;
		}
			
		ret = _saveConfiguredSANDevice(m_guisbBatch);
		if (ret != 0){
			m_guisbBatch.abort();
			return ret;
		}

		return 0;
	}

	/**
	 * Unlike createNextResource, the mirror uses the source's own size rather than
	 * calcResourceSize.
	 */
	int createNextMirror(int index){

		int ret =  configureMirror(m_xvdSource.getSize(), m_rules);
		if ( ret != 0 ){
			m_guisbBatch.abort();
			return ret;
		}
			
		ret = _saveConfiguredSANMirror(m_guisbBatch);
		if (ret != 0){
			m_guisbBatch.abort();
			return ret;
		}

		return 0;
	}

	/**
	 * Enables the chosen option on m_xvdSource, first creating its snapshot resource when needed.
	 * Returns 0 on success or the failing step's code.
	 */
	int enableOption4NextResource(int index){

		int ret = 0;

		// A snapshot resource is created first when the source has none and the option needs one.
		// Local replication skips this step because its replica snapshot is set up by
		// expressReplicationSetup below.
		if (!m_xvdSource.isSnapshotEnabled()
			&& (isTimeMarkOption()||isBackupOption()|| (isReplicationOption() && !isLocalServer())))
		{
			ret =  configureVirtualDevice(calcResourceSize(m_xvdSource), m_rules);
			if ( ret != 0 ){
				m_guisbBatch.abort();
				return ret;
			}

			if (isReplicationOption()){
				// A failed begin returns 3 before anything is saved for this resource.
				if (m_guisbBatch.beginTransaction(0, true, m_taskProcessDlg, m_taskProcessDlg.getTitle())!=0) {
					return 3;
				}
			}
			
			ret = _saveConfiguredSANDevice(m_guisbBatch);
			// endTransaction is called before ret is checked, so the transaction closes whether
			// the save succeeded or failed.
			if (isReplicationOption()){
				m_guisbBatch.endTransaction();
			}

			if (ret != 0){
				m_guisbBatch.abort();
				return ret;
			}
		}

		// Clears any result from the snapshot creation step so that only the option result is
		// returned.
		ret = 0;

		if (isTimeMarkOption()){
			// The copy writes into the device's existing policy object, so one must exist first.
			if (m_xvdSource.getTimeMarkPolicy()==null) {
				m_xvdSource.setTimeMarkPolicy(new XTimeMarkPolicy());
			}
			XmlUtil.copyTimeMarkPolicy(m_xtmp, m_xvdSource.getTimeMarkPolicy());
			m_xvdSource.setTimemarkEnabled(true);
			// 0 from enableTimeMark is success. The status line is written at level 0 on success
			// and level 2 on failure.
			ret = ((IVirtualDevBase) m_xvdSource.getUserObject()).enableTimeMark();
			// status level 0 reports success, 2 reports an error
			if (ret==0){
				((IConsoleFrame) Global.frame).addStatusInfo(m_guisbBatch,
					Util.formatMessage(TimemarkStr.EnableTimemarkStatusSuccessful_text,
						SANResourceUtil.getResourceTypeString(m_xvdSource.getType())+"\t"+
						m_xvdSource.getName()+"\t"+m_xvdSource.getID(), "\t"), 0);
			}
			else{
				((IConsoleFrame) Global.frame).addStatusInfo(m_guisbBatch,
					Util.formatMessage(TimemarkStr.EnableTimemarkStatusFailed_text,
						SANResourceUtil.getResourceTypeString(m_xvdSource.getType())+"\t"+
						m_xvdSource.getName()+"\t"+m_xvdSource.getID(), "\t"), 2);
			}
		}
		else if (isBackupOption()) {
			
			if (m_xvdSource.getBackupPolicy() == null) {
				m_xvdSource.setBackupPolicy(new XBackupPolicy());
			}
			XmlUtil.copyBackupPolicy(m_xbp, m_xvdSource.getBackupPolicy());
			m_xvdSource.setBackupEnabled(true);
			// A raw device name is assigned only if none is set. The default name is made unique
			// on the bridge first, and m_strRawDeviceName keeps the last name assigned.
			if (!m_xvdSource.isRawDeviceNameSet()){
				m_strRawDeviceName = XmlUtil.resolveDuplicateRawDeviceName(m_SANBridge, 
						XmlUtil.getDefaultRawDeviceName(m_xvdSource.getID()));
				m_xvdSource.setRawDevice(m_strRawDeviceName);
			}

			ret = ((IVirtualDevBase) m_xvdSource.getUserObject()).enableBackup();
			// lastOperation is set before the status call. That call receives both the success and
			// failure texts but not ret.
			if (ret==0) {
				Global.lastOperation = Global.OP_SUCCEEDED;
			}
			else {
				Global.lastOperation = Global.OP_FAILED;
			}

			Global.addStatusMessage(m_guisbBatch,
				Util.formatMessage(BackupStr.StatusMsg_EnableBackupSuccess_text, m_xvdSource.getName(), "\t"),
				Util.formatMessage(BackupStr.StatusMsg_FailToEnableBackup_text, m_xvdSource.getName(), "\t"));
		}
		else if (isReplicationOption()){

			ReplicationOptions replOptions = new ReplicationOptions();
			replOptions.m_guisbTarget = m_guisbTarget;
			replOptions.m_targetServerIP = m_strTargetServerIP;
			replOptions.m_primaryPreScript = this.m_primaryPreScript;
			replOptions.m_primaryPostScript = this.m_primaryPostScript;
			replOptions.m_targetPreScript = this.m_targetPreScript;
			replOptions.m_targetPostScript = this.m_targetPostScript;
			replOptions.m_xrepl = m_xrepl;

			// map the source device type to the resource creation type
			int resourceType = (m_xvdSource.getType()==2?
				4:
				(m_xvdSource.getType()==24?
				31:
				3));
			
			ReplicationDataSource ds = new ReplicationDataSource ((GuiNode) m_xvdSource.getUserObject(),
				ReplicationDataSource.getDefaultResourceCreationOptions(m_xvdSource.getSANBridge(), resourceType),
				replOptions);
			// Integer arithmetic, truncating at each step. With a source size of 1000, the default
			// 20 percent and a 50 percent cap: 1000*20/100 = 200, then 200*50/100 = 100, which is
			// then passed to toMB. A cap of 0 stores 0, and the summary shows 0 as no limit.
			m_xsspReplica.setMaxSize(m_maxSizePercentageForReplica==0?0:(int) WizardUtil.toMB(
				m_xvdSource.getSize()*m_percentageForReplica/100*m_maxSizePercentageForReplica/100));

			ret = ds.expressReplicationSetup(m_taskProcessDlg, 
				calcSnapshotSizeForReplica(m_xvdSource), false, true, m_xsspReplica);

			if (ret==0){
				// The progress text shows a 1-based position against the selection size: index 0
				// of 5 selected resources reads as 1 of 5.
				m_taskProcessDlg.setDialogText(Util.formatMessage(BatchResStr.EnableOption_text,
					m_strOptionToEnable+"\t"+(index+1)+"\t"+m_selectedResources.size(), "\t") + "    "+
					m_xvdSource.getName()+"\n"+
					ReplicationWizardStr.createPrimarySS_text);		
				ret = ds.createPrimaryShareSecret();

				if (ret==0){
					m_taskProcessDlg.setDialogText(Util.formatMessage(BatchResStr.EnableOption_text,
						m_strOptionToEnable+"\t"+(index+1)+"\t"+m_selectedResources.size(), "\t") + "    "+	
						m_xvdSource.getName()+"\n"+
						ReplicationWizardStr.updatePrimaryXML_text);		
					ret = ds.updatePrimaryServerXML();
				}

				if (ret==0){
					m_taskProcessDlg.setDialogText(Util.formatMessage(BatchResStr.EnableOption_text,
					m_strOptionToEnable+"\t"+(index+1)+"\t"+m_selectedResources.size(), "\t") + "    "+	
					m_xvdSource.getName()+"\n"+
						ReplicationWizardStr.confirmPrimaryXML_text);		
					ret = ds.updatePrimaryConfirmation();
				}

				// Reached whenever expressReplicationSetup succeeded, even if a later step failed.
				// Each later step runs only while ret is still 0.
				ds.endTransaction();
			}

			if (ret == 0) {
				((IConsoleFrame) Global.frame).addStatusInfo(m_guisbBatch,
					Util.formatMessage(ReplicationWizardStr.AddReplicationStatusSuccessful_text,
						SANResourceUtil.getResourceTypeString(m_xvdSource.getType())+"\t"+
						m_xvdSource.getName()+"\t"+m_xvdSource.getID(), "\t"), 0);
			} else {
				((IConsoleFrame) Global.frame).addStatusInfo(m_guisbBatch,
					Util.formatMessage(ReplicationWizardStr.AddReplicationStatusFailed_text,
						SANResourceUtil.getResourceTypeString(m_xvdSource.getType())+"\t"+
						m_xvdSource.getName()+"\t"+m_xvdSource.getID(), "\t"), 2);
			}
		}
		return ret;
	}

	

}

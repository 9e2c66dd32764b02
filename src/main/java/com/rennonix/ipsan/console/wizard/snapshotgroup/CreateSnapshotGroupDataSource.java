/*
 * Collects the choices of a create-snapshot-group wizard and turns them into a new snapshot group
 * on the primary server. The choices are the group name, which of the replication, TimeMark,
 * backup and cache options are on, each option's policy, and the replication target with its IP
 * and scripts; with replication, a linked replica group is also made on the target. Wizard panels
 * call setters such as setGroupInfo, setSelectedSANBridge, setServerIP and the policy setters, and
 * find their order through getNextPanel and getPrevPanel, which branch on the same option flags.
 * createSnapshotGroup builds both group objects, opens server transactions and runs a
 * TaskProcessDialog that calls back into processTask and _createSnapshotGroup to save the
 * configuration. Failures come back as nonzero codes, with matching text left in m_strErrorMessage
 * for getLastErrorMessage.
 */
package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.common.BackupStr;
import com.rennonix.ipsan.console.wizard.common.CacheResourceStr;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.IBackupPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.ICachePropertiesDataSource;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.IReplicationPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.ISnapshotOptionDataSource;
import com.rennonix.ipsan.console.wizard.common.ITimeMarkPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.TimemarkStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroup;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XAutoMountTimeView;
import com.rennonix.ipsan.xmlconfig.XBackupPolicy;
import com.rennonix.ipsan.xmlconfig.XCacheProperty;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import com.rennonix.ipsan.xmlconfig.XReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupList;
import com.rennonix.ipsan.xmlconfig.XTimeMarkPolicy;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Dialog;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Extends the resource-creation data source so the cache path can create a resource through
 * createResource, and implements the policy data-source interfaces so each panel that works
 * through one of them reads and writes the state held here.
 */
public class CreateSnapshotGroupDataSource extends CreateResourceDataSource
										   implements ITimeMarkPolicyDataSource,
											          IReplicationPolicyDataSource,
													  IBackupPolicyDataSource,
													  ICachePropertiesDataSource,
													  IPanelDispatcher,
													  ITaskProcessor,
													  ISnapshotOptionDataSource{
	/**
	 * Return code for a failed group creation; setErrorMessageEx maps it to the join-failed text.
	 */
	public final static int CREATE_SNAPSHOT_GROUP_FAILED = 9001;

	/**
	 * Codes returned by setSelectedSANBridge and setErrorMessage when a target server fails a
	 * check; each has its own case in setErrorMessageEx.
	 */
	public final static int PRIMARY_SERVER_IS_CLIENT_ON_TARGET_SERVER 	= 1009;
	public final static int NAS_OPTION_NOT_ENABLED 						= 1010;
	public final static int MAX_GROUP_REACHED_ON_TARGET 				= 1011;

	/**
	 * Unlike the other codes, these two put the target host name, passed as the first parameter,
	 * into their message, and their cases return straight from the switch.
	 */
	public final static int REPL_OPTION_NOT_AUTHORIZED 	= 1016;
	public final static int GROUP_OPTION_NOT_AUTHORIZED = 1017;
	
    /**
     * Starts empty and is filled by setGroupInfo; it also serves as the selected group name and
     * seeds the default replica group name.
     */
    String m_strGroupName = "";
    /**
     * These four flags are set together by setGroupInfo and decide the summary text, the panel
     * order and which policies createSnapshotGroup attaches to the group.
     */
    boolean m_enableReplication = false;
    boolean m_enableTimeMark = false;
    boolean m_enableBackup = false;
    boolean m_enableCache = false;

	/**
	 * Null until set or until getReplicaGroupName derives a default; setSelectedSANBridge resets
	 * it to null when the target switches between the primary itself and another server, so a new
	 * default is derived.
	 */
	String m_strReplicaGroupName = null;

	/**
	 * Text for the last failure, read through getLastErrorMessage; license and configuration check
	 * failures in setSelectedSANBridge set it to empty.
	 */
	String m_strErrorMessage = "";
	boolean m_isGroupCreated = false;
	
	/**
	 * Created in the constructor only when isValidCreation passes, so the TimeMark getters and
	 * setters here need the constructor to have taken that branch.
	 */
	XTimeMarkPolicy		m_xtmp = null;
	/**
	 * Edited in place by every replication setter; getReplicationPolicy returns a separate object
	 * filled from it, not this one.
	 */
	XReplicationPolicy  m_xrepl = new XReplicationPolicy();
	/**
	 * Also created only in the constructor's valid-creation branch; every backup getter and setter
	 * dereferences it.
	 */
	XBackupPolicy 		m_xbkp = null;
	
	String 				m_unitStr = CommonStr.Percentage_text;
	boolean				m_autoExpand = false;
	/**
	 * Read through hasNewPolicy; setGroupInfo sets it to true whenever the replication choice
	 * changes.
	 */
	boolean             m_newTMPolicy = true;
	boolean             m_newTMSchedulePolicy = true;
	
	/**
	 * The group being created. createSnapshotGroup sets it only once all transactions are open and
	 * clears it again when the task fails, so isSnapshotGroupCreated is true only after a success;
	 * createResource passes it to Resources.createCache.
	 */
	XSnapshotGroup      m_xsg = null;
	
	/**
	 * These flags start true and are only stored and read back through their hasNew and setHasNew
	 * methods.
	 */
	boolean             m_hasNewReplicationPolicy = true;
	boolean             m_hasNewAtomicMergePolicy = true;
	boolean             m_hasNewReplicationTimeoutPolicy = true;

	/**
	 * When false, setBackupPolicy and setWindowAction leave the window start and end unchanged and
	 * getConfigInfo omits the window line.
	 */
	boolean				m_windowEnable;

	// replica creation
	IPStorServerList   m_IPStorServerList = null;
	/**
	 * Target server chosen in setSelectedSANBridge; null until then, and the target-dependent
	 * helpers return false or empty while it is null.
	 */
	XSANBridge         m_SANBridgeTarget = null;
	/**
	 * Set by setServerIP after validation; setSelectedSANBridge resets the IP to null and the port
	 * to 0 whenever the target changes.
	 */
	String             m_strTargetServerIP = null;
	int                m_serverPort = 0;

	/**
	 * The primary pair goes onto the new group and the target pair onto the replica group in
	 * createSnapshotGroup.
	 */
	String             m_primaryPreScript = "";
	String             m_primaryPostScript = "";
	String             m_targetPreScript = "";
	String             m_targetPostScript = "";
		
	/**
	 * NIC list of the current target, used both for the IP restriction check and for validating a
	 * typed IP; emptied with removeAll and replaced whenever the target changes.
	 */
	XNICInfoList       m_targetNICInfoList = null;
	
	/**
	 * Assigned only after both transactions open, since _createSnapshotGroup and addStatusMessage
	 * read it.
	 */
	XSnapshotGroup     m_xsgReplica = null;

	/**
	 * Only read here, through updateGroupPolicy.
	 */
	boolean            m_updatePolicy = false;
	
	// replica creation status ui
	TaskProcessDialog m_taskProcessDlg = null;
	/**
	 * A one-entry list; processTask writes its result into the entry and createSnapshotGroup reads
	 * it after the dialog.
	 */
	TaskInfo[]        m_taskInfoList = null;
	/**
	 * Cleared at the start of each createSnapshotGroup and set there only when replication is on.
	 */
	GuiSANBridge      m_guisbTarget = null;

	/**
	 * Set to the server's TimeMark maximum in the constructor; setAllowMaxTimeMark can override
	 * it.
	 */
	private int   m_allowMaxTimemark;
	
	/**
	 * Cache properties passed to both forms of Resources.createCache.
	 */
	XCacheProperty m_xcpSrc = new XCacheProperty();
	
	/**
	 * Tuning values sent by SetCompatibleCacheParametersRPC after a cache is created; m_skipDup is
	 * sent as 1 or 0 and starts true for resource type 2.
	 */
	int m_threshold = 0;
	int m_inactivity = 0;
	int m_cmdCount = 1;
	boolean m_skipDup = false;
	
	/**
	 * Starts on; createSnapshotGroup copies it onto the group whether or not the notification
	 * panel was shown.
	 */
	boolean m_snapshotNotificationEnabled = true;
	
	/**
	 * Becomes true only when setSelectedSANBridge passes every check; while false, actionAllowed
	 * skips the configuration check and returns true.
	 */
	boolean m_checkAction = false;

	// indexes into the array returned by GuiSANBridge.checkOption
	static final int MENU_VISIBLE = 0;
	static final int MENU_ENABLED = 1;
	
	/**
	 * Per-server defaults are prepared only when isValidCreation(null) passes; otherwise m_xtmp,
	 * m_xbkp and m_IPStorServerList stay null, so getAvailSANBridges returns null and
	 * setSelectedSANBridge returns -1.
	 */
	public CreateSnapshotGroupDataSource(GuiNode guiParent,
    		                               ResourceCreationOptions resourceCreationOptions){
		super(guiParent, resourceCreationOptions);		

		if(isValidCreation(null))
		{
			// The TimeMark cap starts at the server maximum and createNewTimeMarkPolicy lowers the
			// default count to at most 65.
			m_allowMaxTimemark = getSANBridge().getMaxTimeMark();
			m_xtmp = createNewTimeMarkPolicy();
            m_xbkp = new XBackupPolicy();			
			int option = getGuiSANBridge().getOptionValue(30);
            m_IPStorServerList = new IPStorServerList(getSANBridge().getName(),
            		                                  option == 0 ? 1 : 1);
			// Resource type 2 starts with skip-duplicates on; setCacheProperties can still change
			// it.
			if (getResourceType() == 2)
			{
				m_skipDup = true;
			}
		}
	}
    
    @Override
    public int createResource(GuiSANBridge       guisb,
    			              GuiNode            guiParent,
    			              ResourceCreationOptions creationOptions,
                              XVirtualDev        xvdSource,
    		                  PhysicalDevices    availPDs,
    		                  DiskSelectionRules rules, XResourcePolicy xrp,
    		                  String resourceName, long requestedSizeMB,
    		                  PhysicalDevices    configPDs,
    		                  XVirtualDev        xvdRes)
    {
		int ret = 0;
		
    	if(configPDs == null)
	    	ret = Resources.createCache(guisb.xsb,
	        		                    availPDs,
	        		                    m_xsg,
	        		                    m_xcpSrc,
							            requestedSizeMB,
	         		                    rules,
	         		                    null,
	         		                    xvdRes);
    	else
    		ret = Resources.createCache(guisb.xsb, 
    				                    m_xsg, 
    				                    m_xcpSrc,
    				                    xvdRes, 
    				                    configPDs);
		if(ret == 0)
		{
			// The resource ID comes from xvdRes, which the create call above fills, so this step
			// must follow a successful create.
			int setPropErr = GuiUtil.SetCompatibleCacheParametersRPC(getGuiSANBridge(), 
					                                                 xvdRes.getID(),
					                                                 m_threshold,
					                                                 m_inactivity, 
					                                                 m_cmdCount, 
					                                                 m_skipDup ? 1 : 0);
			if(setPropErr != 0)
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
                                              CacheResourceStr.SetCachePropertiesError_text + IPStorError.getRPCError(setPropErr), 
				                              getWizardTitle(),
                    						  JOptionPane.ERROR_MESSAGE);
		}

    	return ret;
    }
	public String getLastErrorMessage(){ return m_strErrorMessage; }

	/**
	 * Passes empty parameters, so codes whose message needs a host or IP must go through
	 * setErrorMessageEx instead.
	 */
	private int setErrorMessage(int err)
	{
		return setErrorMessageEx(err, "", "");
	}
	
	/**
	 * Puts the user text for a return code into m_strErrorMessage and returns the code, so callers
	 * can write return setErrorMessage(code). Unknown codes, including 0, leave an empty message.
	 * Two parameters are joined with a tab, which Util.formatMessage takes as its separator.
	 */
	private int setErrorMessageEx(int err, String ParamStr1, String ParamStr2)
	{
		switch(err)
		{
			case 3:
				m_strErrorMessage = CommonStr.BeginTransactionFailed_text;
				break;

			case PRIMARY_SERVER_IS_CLIENT_ON_TARGET_SERVER:
				m_strErrorMessage = ReplicationWizardStr.PrimaryServerAsClientOnTargetServer;
				break;

			case NAS_OPTION_NOT_ENABLED:
				m_strErrorMessage = ReplicationWizardStr.NASOptionNotEnabled_text;
				break;

			case MAX_GROUP_REACHED_ON_TARGET:
				m_strErrorMessage = SnapshotGroupStr.MaxGroupReachedOnTarget_text;
				break;

			case REPL_OPTION_NOT_AUTHORIZED:
				m_strErrorMessage = 
						Util.formatMessage(ReplicationWizardStr.ReplicationOptionNotAutorized_text, 
								ParamStr1 + "\t" + ParamStr2, "\t");
				return err;
			case GROUP_OPTION_NOT_AUTHORIZED:
				m_strErrorMessage = 
						Util.formatMessage(SnapshotGroupStr.GroupOptionNotAutorized_text,
								ParamStr1 + "\t" + ParamStr2, "\t");
				return err;
			
			// The message shows the target's current and maximum virtual device counts, so
			// m_SANBridgeTarget must be set when this code arrives.
			case 1028:
				m_strErrorMessage = Util.formatMessage(CommonStr.MaximumVirtualDevReached_text, 
													   String.valueOf(m_SANBridgeTarget.getTotalVirtualDevices()) + "\t" + 
																String.valueOf(m_SANBridgeTarget.getMaxVDev()), "\t");
				break;

			case 1046:
				m_strErrorMessage = ReplicationWizardStr.GeneralError_text;
				break;
			case 1047:
				m_strErrorMessage = ReplicationWizardStr.CreateReplicaDiskError_text;
				break;
				
			// The first parameter, the host string from setServerIP, fills the message for these
			// two codes.
			case 1068:
				m_strErrorMessage = Util.formatMessage(ReplicationWizardStr.ServerIPNotValidated_text, ParamStr1, "\t");				
				break;
		
			case 1069:
				m_strErrorMessage = Util.formatMessage(ReplicationWizardStr.ServerNameNotResolved_text, ParamStr1, "\t");
				break;
			
			case 1070:
				m_strErrorMessage =  SnapshotGroupStr.groupExist_text;
				break;
				
			case CREATE_SNAPSHOT_GROUP_FAILED:
				m_strErrorMessage = SnapshotGroupStr.JoinSnapshotGroupFailed_text;
				break;
			default:
	    	    m_strErrorMessage = "";
	    	    break;			
		}
		
 		return err;
	}
	
	/**
	 * Rejects a name already used on the primary with code 1070 before touching any field, so a
	 * failed call keeps the earlier choices. A change in the replication choice marks the TimeMark
	 * policy as new. With caching on, the name is also copied onto the source group that
	 * createSnapshotGroup reuses.
	 */
	protected int setGroupInfo(String strGroupName, 
    	                        boolean enableRepl,
    	                        boolean enableTimeMark,
    	                        boolean enableBackup,
    	                        boolean enableCache)
    {
		if(getSANBridge().doesSnapshotGroupNameExist(strGroupName))
		    return setErrorMessage(1070);
		        	
		if(enableRepl != m_enableReplication)
			setHasNewPolicy(true);
		
    	m_strGroupName = strGroupName;
    	m_enableReplication = enableRepl;
    	m_enableTimeMark = enableTimeMark;
    	m_enableBackup = enableBackup;
    	m_enableCache = enableCache;
    	
    	if(m_enableCache)
    	       getSourceSnapshotGroup().setName(strGroupName);
    	
    	return 0;
    }

	public String getGroupName(){ return m_strGroupName; }

    // replication option
    public String getReplicaGroupName()
	{
		// On first call the default is derived from the primary, the target and the group name,
		// and then kept until setSelectedSANBridge clears it.
		if(m_strReplicaGroupName == null)
		    m_strReplicaGroupName = SnapshotGroupUtil.getDefaultReplicaGroupName(getSANBridge(),
                                               m_SANBridgeTarget, m_strGroupName);

		return m_strReplicaGroupName;
	} 

	public int setReplicaGroupName(String replicaGroupName )
	{
		// Fails with 1070 when the target already has the name, or when the target is the primary
		// and the name equals the group name ignoring case, since both groups would then sit on
		// one server; needs m_SANBridgeTarget set.
		if((m_SANBridgeTarget.doesSnapshotGroupNameExist(replicaGroupName))
			|| (isLocalServer() &&
			  replicaGroupName.equalsIgnoreCase(m_strGroupName)) )   	
			return setErrorMessage(1070);
            
		m_strReplicaGroupName = replicaGroupName;
		
		return 0;
	}

    protected boolean isReplicationEnabled(){ return m_enableReplication; }
    protected boolean isTimeMarkEnabled(){ return m_enableTimeMark; }
	protected boolean isBackupEnabled(){ return m_enableBackup; }
    protected boolean isCacheEnabled(){ return m_enableCache; }
    
    public boolean isSnapshotGroupCreated()
    {
    	// Failure in createSnapshotGroup sets m_xsg back to null, so this reports only a completed
    	// creation.
    	return m_xsg != null;
    }
    public XSnapshotGroup getCreatedSnapshotGroup()
    {
    	return m_xsg;
    }
    
    public String getPrimaryResourceTypeStr(){ return ""; }
    public String getResourceInfo(){ return ""; }
    
    /**
     * Fixed answers for the group selection interface: this wizard makes a single new group, so
     * the selected name is the one being created.
     */
    public boolean isMultipleJoin()
    {
    	return true;
    }    
    public boolean isSelectingGroup()
    {
    	return true;
    }    
    public boolean anyGroupAvailable()
    {
    	return true;
    }    
    public String getSelectedGroupName()
    {
    	return m_strGroupName;
    }


    // time mark option    
	XTimeMarkPolicy createNewTimeMarkPolicy()
	{
		// The default count is the smaller of 65 and the server maximum: a maximum of 32 gives 32,
		// a maximum of 255 gives 65.
		XTimeMarkPolicy xtmp = SnapshotGroupUtil.createNewTimeMarkPolicy();

		xtmp.setMaxTimeMarkCount(65 <= 
			                     getSANBridge().getMaxTimeMark() ? 
			                     	65 : getSANBridge().getMaxTimeMark() );
		Debug.out(2L, "EGODS ", "Default = 65 getMaxTimeMark = " + getSANBridge().getMaxTimeMark());
		
		return xtmp;
	}
	
	public boolean getAutomatic(){ return m_xtmp.getAutomatic(); }
	/**
	 * Auto-mount counts as on when a view object is stored; setAutoMountTimeView stores null to
	 * turn it off.
	 */
	public boolean getAutoMount(){ return m_xtmp.getAutoMountTimeView() != null; }
	public XAutoMountTimeView getAutoMountTimeView(){ return m_xtmp.getAutoMountTimeView(); }
	public void setAutoMountTimeView(boolean autoMount, XAutoMountTimeView xamtv){ m_xtmp.setAutoMountTimeView(autoMount ? xamtv : null); }
	public int getTMWatermark(){ return m_xtmp.getWatermark(); }
	public int getMaxTMWatermark() 
	{
		// The watermark bound is the server's per-virtual-device maximum in MB, narrowed to int.
		return (int)getSANBridge().getMAXMB_VDEV();
	}
	
	/**
	 * A null time of day is returned as an empty string so callers can show it directly.
	 */
	public String getTimeOfDay(){ return m_xtmp.getTimeOfDay() == null ? "" : m_xtmp.getTimeOfDay(); }
	public int getStartingTime(){ return m_xtmp.getStartingTime(); }
            
	public int getTimeUnit(){ return m_xtmp.getUnit(); }
	public int getInterval() { return m_xtmp.getInterval(); }
    public int getMaxTimeMarkCount(){ return m_xtmp.getMaxTimeMarkCount(); }

    public boolean hasNewPolicy(){ return m_newTMPolicy; }
    public void setHasNewPolicy(boolean isNew) { m_newTMPolicy = isNew; }

    public boolean hasNewSchedulePolicy(){ return m_newTMSchedulePolicy; }
    public void setHasNewSchedulePolicy(boolean isNew){ m_newTMSchedulePolicy = isNew; }
	
	/**
	 * Overwrites every schedule field at once, with no range checks here.
	 */
	public void setTimemarkSchedulePolicy(boolean  automatic,
			                              int    watermark,				               
			                              int    startingTime,
			                              String strTimeOfDay,
			                              int    timeUnit, 
			                              int    interval, 
			                              int    maxTimemarkCount)
	{
		m_xtmp.setAutomatic(automatic);
		m_xtmp.setWatermark(watermark);
		m_xtmp.setTimeOfDay(strTimeOfDay);
		m_xtmp.setStartingTime(startingTime);
		m_xtmp.setUnit(timeUnit);
		m_xtmp.setInterval(interval);
		m_xtmp.setMaxTimeMarkCount(maxTimemarkCount);
	}
	
	public boolean supportTimeMarkWatermark()
	{
		// False without a primary bridge, which also guards the summary and panel checks that call
		// it.
		return getSANBridge() != null && getSANBridge().supportTimeMarkWatermark();
	}

	String toSnapshotActionString(int action)
	{
		// Action 0 maps to the use-existing text and 1 to the create text; any other value gives
		// an empty string in the summary.
		if(action == 0)
			return BackupStr.UseExisted_text;
		else if(action == 1)
			return BackupStr.Create_text;
		else
			return "";
	}
	
    /**
     * Builds the confirmation summary from the current choices. When replication, backup and
     * TimeMark are all off it returns only the no-options text, even with caching on. Each section
     * appears only for its enabled option, and lines inside a section only when their value is
     * set: a replication watermark of 0, for example, drops both the watermark and retry-delay
     * lines.
     */
    protected String getConfigInfo()
    {
    	String strInf = "";
    	
    	if(!(m_enableReplication || m_enableBackup || m_enableTimeMark))
    	{
    		strInf += SnapshotGroupStr.NoGroupOptions_text;
    	   return strInf;
    	}
    	
    	if(m_enableReplication)
    	{
    		strInf += "\n" +  ReplicationWizardStr.ReplicationParameters_text;
    		strInf +=  "- " + ReplicationWizardStr.lblTargetServerIP_text + m_strTargetServerIP + "\n";
    		
    		// The script heading is added when either side supports scripts; each side's lines are
    		// then added separately.
    		if(supportPrimaryScripts() || supportTargetScripts())
    		{
    			strInf += "\n" +  ReplicationWizardStr.ReplicationServerScripts_text + "\n";
    			
    			if(supportPrimaryScripts())
    			{
    			   strInf += "-  " + ReplicationWizardStr.ReplicationPrimaryServer_text + "\n";
    			   strInf += "     " + ReplicationWizardStr.PreReplicationScript + m_primaryPreScript + "\n";
    			   strInf += "     " + ReplicationWizardStr.PostReplicationScript + m_primaryPostScript + "\n";

    			}
    			if(supportTargetScripts())
    			{
     			   strInf += "-  " + ReplicationWizardStr.ReplicationTargetServer_text + "\n";
     			   strInf += "     " + ReplicationWizardStr.PreReplicationScript + m_targetPreScript + "\n";
				   strInf += "     " + ReplicationWizardStr.PostReplicationScript + m_targetPostScript + "\n";
    			}    			
    		}    		
    		
    		strInf += "\n" + ReplicationWizardStr.ReplicationPolicy_text;
    		
    		if(m_xrepl.getWatermark() > 0)
    		{
    		    strInf += "- " + ReplicationWizardStr.chkboxWatermark_text + 
    		              String.valueOf(m_xrepl.getWatermark()) + " " + CommonStr.MB_text +"\n";
    		    strInf += "- " + ReplicationWizardStr.lblRetryDelay_text +
    		              String.valueOf(m_xrepl.getWatermarkRetry()) + " " + CommonStr.Minute_text + "\n";
    		}
    		
    		if(m_xrepl.getTimeOfDay().length() > 0)
    			strInf += "- " + ReplicationWizardStr.chkboxTimeOfDay_text + m_xrepl.getTimeOfDay() + "\n";

    		if(m_xrepl.getInterval() > 0)
    			strInf += "- " + ReplicationWizardStr.chkboxInterval_text + 
    		              String.valueOf(m_xrepl.getInterval()) + " " + 
    		              (m_xrepl.getUnit() == 1 ? 
    		            	    CommonStr.Hour_text : CommonStr.Minute_text) +"\n";

    		// Timeout lines depend only on the primary's support, while compression lines below
    		// need both servers.
    		if(supportReplicationTimeout())
    		{
    		   strInf += "- " + ReplicationWizardStr.lblTimeout_text + " " + m_xrepl.getTimeout() + " " + 
    		             CommonStr.seconds_text + "\n";
    		   strInf += "- " + ReplicationWizardStr.lblRetryInterval_text + " " + m_xrepl.getRetryInterval()+ " " +
    		             ReplicationWizardStr.lblRetryIntervalSeconds_text + "\n";
    		   strInf += "- " + ReplicationWizardStr.lblRetryCount_text + " " + m_xrepl.getRetryCount() + " " +
    		             ReplicationWizardStr.lblRetryTimes_text + "\n";
    		}

    		if(supportReplicationCompression())
    		{
    		   strInf += "\n" + ReplicationWizardStr.DataTransmissionOptions_text + "\n";
    		   strInf += "- " + ReplicationWizardStr.CompressData_text +
    		             (m_xrepl.getCompression() ? CommonStr.yes_text : CommonStr.no_text) + "\n";
    		   strInf += "- " + ReplicationWizardStr.EncryptData_text +
                         (m_xrepl.getEncryption() ? CommonStr.yes_text : CommonStr.no_text) + "\n";
    		}    		    		    		
    	}

    	if(isBackupEnabled())
    	{
    		strInf += "\n" + BackupStr.BackupPolicy_text + "\n";
    		strInf += Util.formatMessage(BackupStr.InactivityTimeout_text, 
    			                         "" + m_xbkp.getInactivityTimeout(), "\t") +"\n";
    		strInf += Util.formatMessage(BackupStr.CloseSnapshotAfter_text,
    			                         ""+ m_xbkp.getCloseSnapshotAfter(), "\t") +"\n";
    		strInf += Util.formatMessage(BackupStr.SnapshotAction_text, 
    			                         "" + toSnapshotActionString(m_xbkp.getSnapshotAction()), "\t") +"\n";
    		// Only the flag decides if the window is shown; the start and end come from the backup
    		// policy as last set.
    		if(m_windowEnable)
    			strInf += Util.formatMessage(BackupStr.WindowEnable_text, 
                                             m_xbkp.getWindowStart() + "\t" +
                                             m_xbkp.getWindowEnd(), "\t") +"\n";   		
    	}

    	if(isTimeMarkEnabled())
    	{
    	    strInf += "\n" +  TimemarkStr.TimemarkSchedule_text + "\n";
    	     
    	    strInf += Util.formatMessage( TimemarkStr.AutoSchedule_text, 
                                          ""+ (m_xtmp.getAutomatic() ? 
                                                     CommonStr.yes_text : CommonStr.no_text), "\t") + "\n";
    	
    		// The watermark line needs both server support and a positive value.
    		if(supportTimeMarkWatermark() && m_xtmp.getWatermark() > 0)
        	    strInf += Util.formatMessage(TimemarkStr.TimeMarkWatermark_text, 
										"" + m_xtmp.getWatermark(), "\t") + "\n";
	    
    		if(m_xtmp.getTimeOfDay() != null && m_xtmp.getTimeOfDay().length() > 0)
    			strInf += Util.formatMessage(TimemarkStr.TimeOfDay_text,
    			                             "" + m_xtmp.getTimeOfDay(), "\t") + "\n";
	     
    		// The starting time is listed only alongside a positive interval.
    		if(m_xtmp.getInterval() > 0)
    		{
    			strInf += Util.formatMessage(TimemarkStr.Interval_text,
    			                             "" + m_xtmp.getInterval() + "\t" + m_xtmp.getUnitStr(), "\t") + "\n";     
    			strInf += Util.formatMessage(TimemarkStr.StartingTime_text,
    			                             "" + m_xtmp.getStartingTime(), "\t")+"\n";
    		}
    		strInf += Util.formatMessage(TimemarkStr.MaxTimemarkCount_text,
    			                         "" + m_xtmp.getMaxTimeMarkCount(), "\t")+"\n";
    	}
    	
    	if(isCacheEnabled())
    	{
    	   strInf += "\n" + CacheResourceStr.CacheProperties_tab_text;
    	   strInf += "\n- "  + CacheResourceStr.CacheProperty_lblThresholdPerc + " "
    	   + m_threshold + " " + CacheResourceStr.CacheProperty_lblPerc;
    	   strInf += "\n- " + CacheResourceStr.CacheProperty_lblInactivity + " "
    	   + m_inactivity + " " + CacheResourceStr.CacheProperty_lblms;
    	   strInf += "\n- " + CacheResourceStr.CacheProperty_lblcmdCount + " "
    	   + m_cmdCount + " " + CacheResourceStr.CacheProperty_lblcmdCount2;
    	}
    	
    	// The notification line needs server support and TimeMark, replication or caching on;
    	// backup alone does not add it.
    	if(supportSnapshotNotificationOption() && (isTimeMarkEnabled() || isReplicationEnabled() || isCacheEnabled()))
    	{
    	   strInf += "\n" + Util.formatMessage(TimemarkStr.SnapshotNotificationEnabled_text,
				  m_snapshotNotificationEnabled  ? CommonStr.yes_text : CommonStr.no_text, "\t") + "\n";
    	}
   	
        return strInf;	   	
    }


	/**
	 * Posts lines to the main console frame: with replication, first one for the replica group on
	 * the target, then one for the group on the primary. Success lines include the group IDs, so
	 * the groups must still be set; success uses level 0 and failure level 2.
	 */
	void addStatusMessage(boolean isSuccessful)
	{
		if(isSuccessful)
		{
			if(m_enableReplication)
		    {
				((IConsoleFrame)Global.frame).addStatusInfo(m_guisbTarget,
					 Util.formatMessage(
					 SnapshotGroupStr.CreateReplicaGroupStatusSuccessful_text,
						 m_strReplicaGroupName + "\t" + m_xsgReplica.getID(), "\t"), 
					 0);   	   	   
		    }
			((IConsoleFrame)Global.frame).addStatusInfo(getGuiSANBridge(),
					 Util.formatMessage(
					 SnapshotGroupStr.CreateSnapshotGroupStatusSuccessful_text,
						 m_strGroupName + "\t" + m_xsg.getID(), "\t"), 
					 0);				
		}
		else
		{
			if(m_enableReplication)
		    {
				((IConsoleFrame)Global.frame).addStatusInfo(m_guisbTarget,
					 Util.formatMessage(					 
							 SnapshotGroupStr.CreateReplicaGroupStatusFailed_text, m_strReplicaGroupName, "\t"),
					 2);  		   	   	   
		    }
			((IConsoleFrame)Global.frame).addStatusInfo(getGuiSANBridge(),
					 Util.formatMessage(					 
					 		SnapshotGroupStr.CreateSnapshotGroupStatusFailed_text, m_strGroupName, "\t"),
					 2);						
		}		
	}
	
	/**
	 * Builds and links the group objects, opens transactions, then runs the creation task through
	 * a TaskProcessDialog and reads its status once show returns. Returns -1 when a transaction
	 * cannot be opened, otherwise the task status, which is 0 on success.
	 */
	protected int createSnapshotGroup(Dialog wizardDialog)
	{
		int ret = -1;
		
		m_guisbTarget = null;
		XSnapshotGroup xsgReplica = null;
		
	    if(m_enableReplication)
	    {
	     	// The replica is added to the target's group list before the primary group reads its
	     	// ID through getID for the remote group link.
	     	xsgReplica = new XSnapshotGroup();
     		xsgReplica.setName(m_strReplicaGroupName);
	     	XSnapshotGroupList xsglReplica = m_SANBridgeTarget.getSnapshotGroupList();
			xsglReplica.addGroup(xsgReplica);
	    }
	    
    	XSnapshotGroup xsg = null; 
		// With caching, the source group already named by setGroupInfo is reused instead of a new
		// group.
		if(isCacheEnabled())
			xsg = getSourceSnapshotGroup();
		else
	       xsg = new XSnapshotGroup();

		xsg.setName(m_strGroupName);	
		
        XSnapshotGroup group = xsg;
        xsg.setType(XSnapshotGroup.resourceTypeToGroupTypeStr(getSourceResourceType()));

		// The logged-in user is added to the group's ACL here and to the replica's ACL on the
		// target below.
		GuiUtil.addLoginUserToACL(getSANBridge(), xsg);
		
		xsg.setSnapshotNotificationEnabled(m_snapshotNotificationEnabled);		
						
        if(m_enableTimeMark)
			{
				xsg.setTimemarkEnabled(true);
				xsg.setTimeMarkPolicy(m_xtmp);
			}
			
	    if(m_enableBackup)
			{
				xsg.setBackupEnabled(true);
				xsg.setBackupPolicy(m_xbkp);
			}
			
		if(m_enableReplication)
			{
				xsg.setReplicationPolicy(m_xrepl);
				xsg.setRemoteServerName(m_SANBridgeTarget.getName());
				xsg.setRemoteServerAlias(m_strTargetServerIP);
				xsg.setRemoteGroupID(xsgReplica.getID());
				xsg.setPre(m_primaryPreScript);
				xsg.setPost(m_primaryPostScript);
								
				xsg.setReplicationEnabled(true);
			}		
		
	    // The primary group joins its list before the replica reads its ID for the reverse link.
	    XSnapshotGroupList xsgl = getSANBridge().getSnapshotGroupList();			
	    xsgl.addGroup(xsg);	
	    
	    if(m_enableReplication)
		{               
	    	// The replica's alias for the primary is the local server alias when both are the same
	    	// server, otherwise the primary's host alias.
	    	xsgReplica.setType("Replica");
	    	xsgReplica.setRemoteServerName(getSANBridge().getName());
	    	xsgReplica.setRemoteServerAlias(isLocalServer() ? SANResourceUtil.getLocalServerAlias(getSANBridge()) : 
	    		                                    getGuiSANBridge().getHostAlias());
	    	xsgReplica.setRemoteGroupID(xsg.getID());
	    	xsgReplica.setPre(m_targetPreScript);
	    	xsgReplica.setPost(m_targetPostScript);
	    	xsgReplica.setReplicationEnabled(true);   

	    	GuiUtil.addLoginUserToACL(m_SANBridgeTarget, xsgReplica);
		}
	    
    	// On failure the primary transaction is aborted and -1 returned before m_xsg is set or
    	// anything is saved.
    	if( getGuiSANBridge().beginTransaction(0, true,	
	                                           wizardDialog, wizardDialog.getTitle()) != 0)
    	{
    		getGuiSANBridge().abort();
    		return -1;
    	}

	    if(m_enableReplication)
	    {
	       m_guisbTarget = (GuiSANBridge)m_SANBridgeTarget.getUserObject();

	       // A target with the primary's own name gets no transaction of its own; if a remote
	       // target's transaction fails, both are aborted and the primary's is ended.
	       if(!isLocalServer() &&
	    		   m_guisbTarget.beginTransaction(0, true, 
	            							          wizardDialog, wizardDialog.getTitle()) != 0 )
	       {
	    	  getGuiSANBridge().abort();
	    	  m_guisbTarget.abort();
	    	  getGuiSANBridge().endTransaction();
	    	  return -1;
	       }  	   
	    }

	    // The groups reach the fields only once all transactions are open, because processTask and
	    // addStatusMessage read them.
	    if(m_enableReplication)
	    {
	        m_xsgReplica = xsgReplica;	       
	    }
	    
	    m_xsg = xsg;

		// A single task with ID 1; processTask finds its entry at the ID minus 1.
		m_taskInfoList = new TaskInfo[1];
		m_taskInfoList[0] = new TaskInfo(1, null, SnapshotGroupStr.CreateSnapshotGroup_text);

	    m_taskProcessDlg = new TaskProcessDialog(wizardDialog, wizardDialog.getTitle(), this,
													m_taskInfoList);
		m_taskProcessDlg.show();
			    
	    ret = m_taskInfoList[0].m_nStatus;			
	    
	    // Transactions end after the dialog whatever the result, the target's first, then the
	    // primary's.
	    if(m_enableReplication)
	   	      m_guisbTarget.endTransaction();
	    getGuiSANBridge().endTransaction();
	    
	    addStatusMessage(ret == 0);
	    
	    // Clearing m_xsg on failure makes isSnapshotGroupCreated false; it comes after
	    // addStatusMessage.
	    if(ret != 0)
	    	m_xsg = null;        

		return ret;
	}
	
    /**
     * Runs inside the task dialog while transactions are open. The target is saved first, so a
     * target failure aborts the primary transaction before the primary is saved. With caching, the
     * group enters the GUI tree before _saveResource and is removed if that fails; without
     * caching, the configuration is saved and the group enters the tree only after success.
     * Nonzero results are RPC error codes, with text set in m_strErrorMessage.
     */
    int _createSnapshotGroup()
    {
    	int ret = 0;
		
		if(m_enableReplication)
		{	        	   	      
	        ret = GuiUtil.saveServerConfiguration(m_guisbTarget);   	       	        
	        if(ret == 0)
	        {
	        	m_guisbTarget.guilr.guirr.addSnapshotGroup(m_xsgReplica);
	        }
	        else
	        {
	        	getGuiSANBridge().abort();
	        	m_strErrorMessage = SnapshotGroupStr.CreateSnapshotGroupOnTargetFailed_text + 
	        	      IPStorError.getRPCError(ret);
	        	return ret;
	        }		
	    }

    	if(isCacheEnabled())
    	{
    		// Resource type 2 groups go under the guinr branch of the tree and all others under
    		// guisr; the same split is used below.
    		if(getSourceResourceType() == 2)
    			getGuiSANBridge().guilr.guinr.addSnapshotGroup(m_xsg);
    		else
    			getGuiSANBridge().guilr.guisr.addSnapshotGroup(m_xsg);
					
			// The GUI node is taken right after the add so it can remove the group again if saving
			// fails.
			GuiSnapshotGroup guisg = (GuiSnapshotGroup)m_xsg.getUserObject();
			ret = _saveResource();
			if(ret != 0)
				guisg.removeSnapshotGroup();
    	}
    	else
    	{
	    	ret = GuiUtil.saveServerConfiguration(getGuiSANBridge());
        }

    	if(ret != 0)
    	{
           m_strErrorMessage = Util.formatMessage(SnapshotGroupStr.CreateSnapshotGroupFailed_text,
        	   getSANBridge().getName(), "\t") + IPStorError.getRPCError(ret);
    	}
    	else if(!isCacheEnabled())
    	{
    		if(getSourceResourceType() == 2)
    			getGuiSANBridge().guilr.guinr.addSnapshotGroup(m_xsg);
    		else
    			getGuiSANBridge().guilr.guisr.addSnapshotGroup(m_xsg);
        }
	       	
        return ret;
    }
    
    public int getDefaultSANBridge()
    {
    	// Index 0 of the server list is proposed as the default target.
    	return 0;
    }
    
    
    public String getGroupSnapshotInfo(){ return ""; }

    public String getGroupSnapshotMembers(boolean replicaOnly){ return ""; }
    
    public boolean canSelectTargetServer(){ return true; }
    
    public boolean canModifyPolicy(){ return true; }
    
	public int getMaxWatermarkSizeMB() 
	{
		// Both this bound and the primary disk size come from the server's per-virtual-device
		// maximum.
		return (int)getSANBridge().getMAXMB_VDEV();
	}

	public long getPrimaryDiskSize() 
	{
		return  (int)getSANBridge().getMAXMB_VDEV();
	}

	/* supports Replication */
	public void setReplicationPolicy(int waterMark, String strTimeOfDay,
                                     int timeUnit, int interval, int retryDelay)
	{
		// Fills only the schedule fields; timeout, compression, encryption and atomic settings
		// keep their values.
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
		// Fills m_xrepl's fields from xrp through XmlUtil.copyReplicationPolicy; m_xrepl itself
		// stays the object later setters change.
		XmlUtil.copyReplicationPolicy(xrp, m_xrepl);
	}
	
	public void setReplicationTimeoutPolicy(XReplicationPolicy xrp)
	{
		// Takes only the three timeout fields from xrp, leaving the schedule untouched.
		m_xrepl.setTimeout(xrp.getTimeout());
		m_xrepl.setRetryInterval(xrp.getRetryInterval());
		m_xrepl.setRetryCount(xrp.getRetryCount());
	}
	
	public XReplicationPolicy getReplicationPolicy()
	{
		 // Returns a new XReplicationPolicy filled from m_xrepl, not m_xrepl itself.
		 XReplicationPolicy xrp = new XReplicationPolicy();
		 XmlUtil.copyReplicationPolicy(m_xrepl, xrp);
		 return xrp;
	}	
    
    public void setAtomicMergePolicy(int atomicMergePolicy)
    {
		m_xrepl.setAtomic(atomicMergePolicy);
    }
    
    public int    getWatermark(){ return m_xrepl.getWatermark(); }
    
    public String getReplTimeOfDay(){ return m_xrepl.getTimeOfDay(); }
    public int    getReplTimeUnit(){ return m_xrepl.getUnit(); }
    public int    getReplInterval() { return m_xrepl.getInterval(); }
    public int    getRetryDelay(){ return m_xrepl.getWatermarkRetry(); }
    public int    getTimeout()   {return m_xrepl.getTimeout(); }
    public int    getRetryInterval() { return m_xrepl.getRetryInterval(); }	
    public int    getRetryCount() { return m_xrepl.getRetryCount(); }
    
    public boolean hasNewReplicationPolicy(){ return m_hasNewReplicationPolicy; }
    public void setHasNewReplicationPolicy(boolean isNew){ m_hasNewReplicationPolicy = isNew; }
    public void setHasNewReplicationTimeoutPolicy(boolean isNew){ m_hasNewReplicationTimeoutPolicy = isNew; }
    public boolean hasNewReplicationTimeoutPolicy(){ return m_hasNewReplicationTimeoutPolicy; }
    
    public int  getAtomicMergePolicy(){ return m_xrepl.getAtomic(); }
    public boolean hasNewAtomicMergePolicy(){ return m_hasNewAtomicMergePolicy; }
    public void setHasNewAtomicMergePolicy(boolean isNew){ m_hasNewAtomicMergePolicy = isNew; }
    
    public String getPrimaryServerName()
    {    	
    	// Returns an empty string instead of null when no primary bridge exists.
    	if(getSANBridge() != null)
    		return getSANBridge().getName();
    	return "";
    }
    
    public String getTargetServerName()
    {
    	if(m_SANBridgeTarget != null)
    		return m_SANBridgeTarget.getName();
    	return "";
    }

    /**
     * Validates the server at index nSANBridge as replication target and makes it current. Checks
     * run in order: base validation against the primary, license, two option values, the NAS
     * option for type 2 resources, and the target's group limit; when the target differs from the
     * current one, also the configuration check, the client-of-target check and the IP
     * restriction. Any failure returns nonzero with m_checkAction left false. Picking the same
     * target again keeps its IP, port and NIC list.
     */
    public int setSelectedSANBridge(int nSANBridge, Dialog wizardDialog)
    {
    	if(m_IPStorServerList == null)
    		return -1;
    	
    	m_checkAction = false;
    	
    	GuiSANBridge guisbTarget = m_IPStorServerList.getIPStorServerAt(nSANBridge);

        GuiSANBridge guisbPrimary = (GuiSANBridge)getSANBridge().getUserObject();
        // The primary and target GUI bridges are made timeout partners of each other before
        // validation.
        guisbPrimary.setTimeoutPartner(guisbTarget);
        guisbTarget.setTimeoutPartner(guisbPrimary);
    	int err = IPStorServerList.validateServerAgainstPrimary(guisbTarget, 
        		                                                5, 
        		                                                true, getSANBridge().getName());    	
    	if(err != 0)
    	{
    		// Code 1034 gets the not-logged-in text; other codes take the server list's validation
    		// message.
    		if(err == 1034)
    		   m_strErrorMessage = ReplicationWizardStr.TargetServerNotLoggedIn_text;
    		else
    			m_strErrorMessage = IPStorServerList.getValidationErrorMsg(err); 
    		return err;
    	}
    	

    	// For resource type 2 the flag 128 is ORed into the license mask passed with 2.
    	int nasOpt = getResourceType() == 2 ? 128 : 0;
    	if(!guisbTarget.checkLicense(2 | nasOpt, 
    			                   true, wizardDialog, ReplicationWizardStr.ReplicationWizard_title))
    	{
    		m_strErrorMessage = "";
    		return -1;
    	}
        
    	int option = guisbTarget.getOptionValue(13);
    	// A nonzero option value on the target rejects it, with the target host name in the
    	// message.
    	if(option != 0)
    		return setErrorMessageEx(REPL_OPTION_NOT_AUTHORIZED, guisbTarget.getHostname(),""); 
    	
    	option = guisbTarget.getOptionValue(22);
    	if(option != 0)
    		return setErrorMessageEx(GROUP_OPTION_NOT_AUTHORIZED, guisbTarget.getHostname(),""); 
    		
    	m_IPStorServerList.setSelectedIPStorServer(nSANBridge);
    	
        XSANBridge xbridge = (XSANBridge)guisbTarget.getXNode();
        
        if(getResourceType() == 2)
        {
        	if(!isTargetNASOptionEnabled(xbridge))
        		return setErrorMessage(NAS_OPTION_NOT_ENABLED);
        }
        
        XSnapshotGroupList xsgl = xbridge.getSnapshotGroupList();
        // A null list counts as no groups; a count at or above getMaxGroup rejects the target, so
        // 64 groups with a maximum of 64 fails.
        if(xsgl != null && 
        		xsgl.getSnapshotGroupCount() >= xbridge.getMaxGroup())
        	return setErrorMessage(MAX_GROUP_REACHED_ON_TARGET);
           
        // Compares object identity, so only a different XSANBridge object runs the checks and
        // reset below.
        if(m_SANBridgeTarget == null ||
           m_SANBridgeTarget != xbridge)
        {
        	boolean bOk = _actionAllowed(1, wizardDialog, 
        			                     ReplicationWizardStr.ReplicationWizard_title, xbridge);
	    	if(!bOk)
	    	{
	    		m_strErrorMessage = "";
	    		return -1;
	    	}        
	    	
        	if(isPrimaryServerSANClient(xbridge) && !isExistingReplicationPrimaryServer(xbridge))
            	return setErrorMessage(PRIMARY_SERVER_IS_CLIENT_ON_TARGET_SERVER);
            	                    
        	int ret = SANResourceUtil.checkTargetServerIPRestriction(getSANBridge(),
                xbridge,
                m_targetNICInfoList,
                wizardDialog);
			
			if(ret != 0)
				return setErrorMessage(ret);
				
	    	// Switching between the primary itself and another server clears the replica name so
	    	// getReplicaGroupName derives a fresh default.
	    	if(isTargetServerTypeChanged(m_SANBridgeTarget, xbridge))
	    		m_strReplicaGroupName = null;
	
	    	// IP and port are reset because they were validated against the previous target, and
	    	// its NIC list is emptied before being replaced.
	    	m_SANBridgeTarget = xbridge;    	
	        m_strTargetServerIP = null;
	        m_serverPort = 0;
	        if(m_targetNICInfoList != null)
	    	   m_targetNICInfoList.removeAll();
	        m_targetNICInfoList = WizardUtil.getNICInfoList(m_SANBridgeTarget);
        }  	
        m_checkAction = true;
        return 0;        
    }
    
	/**
	 * True when there was no target, or when exactly one of old and new has the primary's name:
	 * old target the primary and new server B gives true, B to C gives false, and so does the
	 * primary to itself.
	 */
	private boolean isTargetServerTypeChanged(XSANBridge oldTarget, XSANBridge newTarget)
	{
		if(oldTarget == null)
		{
			return true;
		}
	    if(oldTarget.getName().equals(getSANBridge().getName()) && 
			!newTarget.getName().equals(getSANBridge().getName()))	    	
		{
			return true;
		}
		else if(!oldTarget.getName().equals(getSANBridge().getName()) &&
				newTarget.getName().equals(getSANBridge().getName()))
		{
			return true;
		}
		else
			return false; 		
	}
    
    public String getTargetServerIP()
    {
    	return m_strTargetServerIP;
    }

    public String getDefaultTargetServerIP()
    {
        if(m_SANBridgeTarget != null)
            return SANResourceUtil.getDefaultTargetServerIP(getSANBridge(), m_SANBridgeTarget);
        else
            return "";
    }

    public boolean isTargetServerIPRestricted()
    {
    	return SANResourceUtil.isTargetServerIPRestricted(getSANBridge(), m_SANBridgeTarget);
    }

    public int setServerIP(String strTargetServerIP, int serverPort, Dialog wizardDialog)
    {
    	int ret = 0;
    	
    	// Validation uses the current target and its NIC list, so setSelectedSANBridge must have
    	// run first; on failure the IP is passed as the message parameter, and IP and port stay
    	// unchanged.
    	ret = validateTargetServerIP(strTargetServerIP, serverPort, wizardDialog);
    	if(ret != 0)
    		return setErrorMessageEx(ret, strTargetServerIP, "");
    	
   	    m_strTargetServerIP = strTargetServerIP;
   	    m_serverPort = serverPort;
   	    
    	return 0;
    }
    
    public int setServerScripts(String primaryPreScript, 
    		                    String primaryPostScript,
    		                    String targetPreScript,
    		                    String targetPostScript)
    {
    	 // Stored as given with no checks; always returns 0.
    	 m_primaryPreScript = primaryPreScript;
         m_primaryPostScript = primaryPostScript;
         m_targetPreScript = targetPreScript;
         m_targetPostScript = targetPostScript;
         return 0;
    }
    
    public String getPrimaryPreScript(){ return m_primaryPreScript; }
    public String getPrimaryPostScript(){ return m_primaryPostScript; }
    public String getTargetPreScript(){ return m_targetPreScript; }
    public String getTargetPostScript(){ return m_targetPostScript; }

	public void setDataTransmissionOption(boolean compressData, boolean encryptData)
	{		
		m_xrepl.setCompression(compressData);
		m_xrepl.setEncryption(encryptData);
	}
	
	private boolean isTargetNASOptionEnabled(XSANBridge targetBridge)
	{
		return SANResourceUtil.isNASOptionEnabled(targetBridge);    	
	}	

	private int validateTargetServerIP(String strHost, int portNum, Dialog wizardDialog)
	{
		return SANResourceUtil.validateTargetServerIP(getSANBridge(),
				m_SANBridgeTarget,
				m_targetNICInfoList,
				strHost, portNum, wizardDialog);
	}

	private boolean isPrimaryServerSANClient(XSANBridge bridge)
	{
		return SANResourceUtil.isPrimaryServerSANClient(bridge, getSANBridge().getName());
	}

	private boolean isExistingReplicationPrimaryServer(XSANBridge bridge)
	{
		return SANResourceUtil.isExistingReplicationPrimaryServer(bridge, getSANBridge().getName());	
	}

	public Vector getAvailSANBridges()
	{
		// Null when the constructor skipped creating the server list.
		if(m_IPStorServerList != null)
			return m_IPStorServerList.getAvailServers();
		return null;
	}
	public int updateSANBridgeList()
	{
		if(m_IPStorServerList != null)
			return m_IPStorServerList.refreshServerList();
		// -1 means there is no server list to refresh.
		return -1;
	}

	public boolean getCompression(){ return m_xrepl.getCompression(); }
	public boolean getEncryption(){ return m_xrepl.getEncryption(); }
	
	public boolean supportReplicationCompression()
	{
		// Both servers must support compression; false while either one is missing.
		return getSANBridge() != null && m_SANBridgeTarget != null ?
				getSANBridge().supportReplicationCompression() && m_SANBridgeTarget.supportReplicationCompression() : 
					false;
	}
	
	public boolean supportReplicationTimeout()
	{
		// Timeout and primary scripts depend on the primary alone, target scripts on the target
		// alone.
		return getSANBridge() != null ? getSANBridge().supportReplicationTimeout() : false;
	}
	public boolean supportPrimaryScripts()
	{		
		return getSANBridge() != null ? getSANBridge().supportReplicationScripts() : false;
	}
	public boolean supportTargetScripts()
	{
		return m_SANBridgeTarget != null ? m_SANBridgeTarget.supportReplicationScripts() : false;
	}
	
	public boolean actionAllowed(int nActionType, Dialog parentWindow, String strTitle, XSANBridge bridgeTarget )
	{
		// The configuration check runs only after a target passed setSelectedSANBridge; before
		// that every action is allowed.
		if(m_checkAction)
			return _actionAllowed(nActionType, parentWindow, strTitle, bridgeTarget);
		
		return true;
	}
	
	protected boolean updateGroupPolicy(){ return m_updatePolicy; }
    
    private boolean isLocalServer()
    {
        // Same server by name; false while either bridge is missing.
        return (getSANBridge() != null && m_SANBridgeTarget != null &&
                getSANBridge().getName().equals(m_SANBridgeTarget.getName()));
    }
    
    public boolean isLocalReplicationAllowed()
    {
        // Local replication is offered only when the primary's option value 30 is 0.
        return (getGuiSANBridge().getOptionValue(30) == 0);
    }
    
 	private boolean _actionAllowed(int nActionType, Dialog parentWindow, String strTitle, XSANBridge bridgeTarget )
	{
		GuiSANBridge guisbPrimary = null;		
	    GuiSANBridge guisbTarget = null;	
	    
	    // The GUI bridges are the user objects of the two XSANBridge nodes, passed to
	    // validateServerConfig.
	    guisbPrimary = (GuiSANBridge)getSANBridge().getUserObject();
	    guisbTarget = (GuiSANBridge)bridgeTarget.getUserObject();

	    return IPStorServerList.validateServerConfig(guisbPrimary, guisbTarget,
                5, 
		    	                                     parentWindow, strTitle);				
	}

    private String getReplicationPrevPanel()
    {
		// Returns the last replication panel the forward path shows: compression options when
		// supported, else the timeout panel when supported, else the basic policy panel, matching
		// getNextPanel's order.
		if(supportReplicationCompression())
		{
			return "DataTransmissionOptionPanel";
		}
		else if(supportReplicationTimeout())
		{
			return "SetReplicationTimeoutPolicyPanel";
		}
        else
            return "SetReplicationPolicyPanel";    	
    }

    private String getInputPrevPanel()
    {
    	// The first panel before the option sections: the notification panel when supported, else
    	// the name panel.
    	if(supportSnapshotNotificationOption())
    		return "SnapshotNotificationOptionPanel";
    	
    	return "InputSnapshotGroupNamePanel";
    }

	/**
	 * Reverse of getNextPanel: for each listed panel it returns the panel the forward path would
	 * have come from under the current flags, and defaultPanel for any other. Sections run
	 * replication, backup, TimeMark, then caching or resource creation, so going back from
	 * CreateResourcePanel with backup and TimeMark on and caching off lands on
	 * SetTimemarkSchedulePolicyPanel.
	 */
	public String getPrevPanel(String currentPanel, String defaultPanel)
    {
    	if(currentPanel.equals("CreateResourcePanel"))
    	{
    		// With caching on, the cache properties panel is returned ahead of every other
    		// section.
    		if(isCacheEnabled()) return "SetCachePropertiesPanel";
    		
			if(isTimeMarkEnabled())
			{
				return "SetTimemarkSchedulePolicyPanel";
			}
			else if(isBackupEnabled())
			{
				return "SetPolicyContPanel";
			}			
			else if(isReplicationEnabled())
			{
				return getReplicationPrevPanel();
			}			
			else			
			{
				return "InputSnapshotGroupNamePanel";
			}
    	}
    	else if(currentPanel.equals("SelCreateMethodPanel"))
    	{
			if(isTimeMarkEnabled())
			{
				return "SetTimemarkSchedulePolicyPanel";
			}
			else if(isBackupEnabled())
			{
				return "SetPolicyContPanel";
			}			
			else if(isReplicationEnabled())
			{
				return getReplicationPrevPanel();
			}			
			else			
			{
				return "InputSnapshotGroupNamePanel";
			}    		
    	}
    	else if(currentPanel.equals("SetTimemarkSchedulePolicyPanel"))
    	{
			if(isBackupEnabled())
			{
				return "SetPolicyContPanel";
			}			
			else if(isReplicationEnabled())
			{
				return getReplicationPrevPanel();
			}			
			else			
			{
				return getInputPrevPanel();
			}    		
    	}
    	else if(currentPanel.equals("SetBackupPolicyPanel"))
    	{
			if(isReplicationEnabled())
			{
				return getReplicationPrevPanel();
			}			
			else			
			{
				return getInputPrevPanel();
			}    		
    	}    	
        else if(currentPanel.equals("SelReplicationServerPanel"))
        {
        	// Back from server selection goes to the server-type panel only when local replication
        	// is allowed.
        	if(isLocalReplicationAllowed())
        	    return "SelTargetServerTypePanel";
        	else
        		return getInputPrevPanel();
        }
        else if(currentPanel.equals("SelTargetServerTypePanel"))
        {
    		return getInputPrevPanel();
        }
        else if(currentPanel.equals("GetReplicationServerIPPanel"))
        {
        	// A local target was reached through the server-type panel, a remote one through
        	// server selection.
        	if(isLocalServer())
        	    return "SelTargetServerTypePanel";
        	else
        	    return "SelReplicationServerPanel";
        }
        else if(currentPanel.equals("InputReplicaGroupNamePanel"))
        {
            // The scripts panel sits between the IP panel and the replica name panel only when
            // either side supports scripts.
            if(supportPrimaryScripts() || supportTargetScripts())
            	return "GetServerScriptsPanel";
            else
            	return "GetReplicationServerIPPanel";	
        }            
    	else
            return defaultPanel;
    }

	private String getReplicationNextPanel()
	{
		// After replication come backup, then TimeMark, then the create-method choice when
		// caching, else resource creation.
		if(isBackupEnabled())
			return "SetBackupPolicyPanel";
		if(isTimeMarkEnabled())
			return "SetTimemarkSchedulePolicyPanel";
		if(isCacheEnabled())
			return "SelCreateMethodPanel";
		
		return "CreateResourcePanel";		
	}
	/**
	 * Forward order after the name panel: the optional notification panel, then replication
	 * starting at the server-type panel, backup, TimeMark, and either the create-method choice
	 * with caching or resource creation. Disabled sections are skipped, and unlisted panels return
	 * defaultPanel. With only TimeMark on and notification unsupported, the name panel leads to
	 * SetTimemarkSchedulePolicyPanel and then CreateResourcePanel.
	 */
	public String getNextPanel(String currentPanel, String defaultPanel)
	{
		if(currentPanel.equals("GetReplicationServerIPPanel"))
		{
			if(supportPrimaryScripts() || supportTargetScripts())
			   return "GetServerScriptsPanel";
			else
			   return "InputReplicaGroupNamePanel";
		}
		else if(currentPanel.equals("SnapshotNotificationOptionPanel"))
		{
			// From the notification panel with no option on, the flow ends at
			// CreateSnapshotGroupPanel.
			if(isReplicationEnabled())
			    return "SelTargetServerTypePanel";
		    else if(isBackupEnabled())
		    	return "SetBackupPolicyPanel";
		    else if(isTimeMarkEnabled())
		    	return "SetTimemarkSchedulePolicyPanel";
		    else if(isCacheEnabled())
			    return "SelCreateMethodPanel";
			else
			    return "CreateSnapshotGroupPanel";
		}
		else if(currentPanel.equals("InputSnapshotGroupNamePanel"))
		{
			// The notification panel is offered only with replication, backup or TimeMark on;
			// caching alone goes straight on.
			if(supportSnapshotNotificationOption() && (isReplicationEnabled() || isBackupEnabled() || isTimeMarkEnabled()))
				return "SnapshotNotificationOptionPanel";
				
			if(isReplicationEnabled())
			    return "SelTargetServerTypePanel";
		    else if(isBackupEnabled())
		    	return "SetBackupPolicyPanel";
		    else if(isTimeMarkEnabled())
		    	return "SetTimemarkSchedulePolicyPanel";
		    else if(isCacheEnabled())
			    return "SelCreateMethodPanel";
			else
			    return "CreateResourcePanel";
		    		
		}
	    else if(currentPanel.equals("SetReplicationPolicyPanel"))
        {        	
			// Timeout comes before compression, matching the reverse order in
			// getReplicationPrevPanel.
			if(supportReplicationTimeout())
			{
				return "SetReplicationTimeoutPolicyPanel";
			}
			else if(supportReplicationCompression())
			{
				return "DataTransmissionOptionPanel";
			}
			else
			{
				return getReplicationNextPanel();
			}
        }
		else if(currentPanel.equals("SetReplicationTimeoutPolicyPanel"))
		{
			if(supportReplicationCompression())
			{
				return "DataTransmissionOptionPanel";
			}
			else
			{
				return getReplicationNextPanel();
			}
		}
		else if(currentPanel.equals("DataTransmissionOptionPanel"))
		{
			return getReplicationNextPanel();
		}
		else if(currentPanel.equals("SetBackkupPolicyPanel"))
		{
			return "SetPolicyContPanel";
		}
		else if(currentPanel.equals("SetPolicyContPanel"))
		{
			// After the backup section, TimeMark comes next, then the create-method choice when
			// caching.
			if(isTimeMarkEnabled())
				return "SetTimemarkSchedulePolicyPanel";
			else if(isCacheEnabled())
				return "SelCreateMethodPanel";
			else
				return "CreateResourcePanel";
		}
		else if(currentPanel.equals("SetTimemarkSchedulePolicyPanel"))
		{
			if(isCacheEnabled())
				return "SelCreateMethodPanel";
			else
				return "CreateResourcePanel";
		}
		else
		{
            return defaultPanel;
		}
	}

	public void setBackupPolicy(int inactivityTimeout, int closeSnapshotAfter, int duration, 
			                    int snapshotAction, boolean windowEnable, String windowStart, String windowEnd)
	{
		// Window times are written only when the window is enabled, so earlier values stay
		// otherwise; the duration is set without changing its unit.
		m_xbkp.setInactivityTimeout(inactivityTimeout);
		m_xbkp.setCloseSnapshotAfter(closeSnapshotAfter);		
		m_xbkp.setSnapshotAction(snapshotAction);
		m_windowEnable = windowEnable;
		if(m_windowEnable)
		{
		   m_xbkp.setWindowStart(windowStart);
		   m_xbkp.setWindowEnd(windowEnd);
		}
		m_xbkp.setDuration(duration);
	}
	
	public void setWindowAction(int snapshotAction, boolean windowEnabled, String windowStart, String windowEnd)
	{
		// Sets only the action and window, leaving the timeouts and duration as they are.
		m_xbkp.setSnapshotAction(snapshotAction);		
		m_windowEnable = windowEnabled;
		if(m_windowEnable)
		{
		   m_xbkp.setWindowStart(windowStart);
		   m_xbkp.setWindowEnd(windowEnd);
		}
	}
	
	public void setTimeoutParas(int inactivityTimeout, int closeSnapshotAfter, int duration, int unit)
	{
		m_xbkp.setInactivityTimeout(inactivityTimeout);
		m_xbkp.setCloseSnapshotAfter(closeSnapshotAfter);
		m_xbkp.setDuration(duration);
		// Unlike setBackupPolicy, this also sets the duration unit.
		m_xbkp.setDurationUnit(unit);
	}
	
	public int getDuration(){ return m_xbkp.getDuration(); }
	public int getDurationUnit(){ return m_xbkp.getDurationUnit(); }
	public int getInactivityTimeout(){ return m_xbkp.getInactivityTimeout(); }
	public int getCloseSnapshotAfter(){ return m_xbkp.getCloseSnapshotAfter(); }
	public int getSnapshotAction()
	{ 
		return m_xbkp.getSnapshotAction(); 
	}
	public boolean getWindowEnable(){ return m_windowEnable; }
	public String getWindowStart(){ return m_xbkp.getWindowStart(); }
	public String getWindowEnd(){ return m_xbkp.getWindowEnd(); }
    
	boolean getOption(int isOption, int menuOption)
	{
		// Reads the primary's visibility and enabled pair for an option code through checkOption
		// and picks one entry with MENU_VISIBLE or MENU_ENABLED.
		GuiSANBridge guisb = (GuiSANBridge)getSANBridge().getUserObject();
		boolean[] option = guisb.checkOption(isOption);
		return option[menuOption];
	}
	
	protected boolean enableTimeMarkOption()
	{
    	return getOption(15, MENU_ENABLED);
    }

	protected boolean showTimeMarkOption()
	{
    	return getOption(15, MENU_VISIBLE);
    }

	protected boolean enableBackupOption()
	{
    	return getOption(16, MENU_ENABLED);
    }

	protected boolean showBackupOption()
	{
    	return getOption(16, MENU_VISIBLE);
    }

	protected boolean enableReplicationOption()
	{
    	return getOption(13, MENU_ENABLED);
    }		
	
	protected boolean showReplicationOption()
	{
    	return getOption(13, MENU_VISIBLE);
    }
	
    protected boolean enableCacheOption()
	{
    	// Caching additionally needs the server's cache group support, for both showing and
    	// enabling.
    	return getOption(51, MENU_ENABLED) && supportCacheGroupOption();
    }

    protected boolean showCacheOption()
	{
    	return getOption(51, MENU_VISIBLE) && supportCacheGroupOption();
    }

    @Override
    public int processTask(TaskInfo currentTaskInfo)
	{
		// Called by the task dialog; shows the group name, runs _createSnapshotGroup and stores
		// the result in the entry for the task ID (ID 1 at index 0), which createSnapshotGroup
		// reads after the dialog.
		m_taskProcessDlg.setDialogText(Util.formatMessage(SnapshotGroupStr.CreateSnapshotGroup_text, 
				                                          "   " + m_strGroupName, "\t"));
		
		m_taskInfoList[currentTaskInfo.m_nTaskID -1].m_nStatus = _createSnapshotGroup();
					
		return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;
	}
	
    @Override
    public String getErrorMessage(int err)
	{
		// Returns empty for every code; failure text is kept in m_strErrorMessage instead.
		return "";
	}

    public void setAllowMaxTimeMark(int maxValue)
    {
	    m_allowMaxTimemark = maxValue;
    }
    
    public int getAllowMaxTimeMark()
    {
    	return m_allowMaxTimemark;
    }
    
    @Override
    public ImageIcon getResourceIcon()
    {
    	return super.getResourceIcon();
    }
    @Override
    public ImageIcon getSmallResourceIcon()
    {
    	return super.getSmallResourceIcon();
    }

	public void setCacheProperties(int threshold, int inactivity, int cmdCount, boolean skipDup)
	{
		// Stored only; createResource sends them after creating the cache and getConfigInfo lists
		// them.
		m_threshold = threshold;
		m_inactivity = inactivity;
		m_cmdCount = cmdCount;
		m_skipDup = skipDup;
	}
	
	public int getCacheThreshold(){ return m_threshold; }
	public int getInactivity() { return m_inactivity; }
	public int getCmdCount() { return m_cmdCount; }
	public boolean getSkipDup() { return m_skipDup; }
	
    @Override
    public String getWizardTitle()
    {
    	return SnapshotGroupStr.CreateSnapshotGroupWizard_title;
    }
    
    public void setSnapshotNotificationEnabled(boolean enabled)
    {
    	// Copied onto the group in createSnapshotGroup.
    	m_snapshotNotificationEnabled = enabled;
    }
    
    protected boolean supportSnapshotNotificationOption()
    {
    	return getSANBridge().supportSnapshotNotificationOption();
    }
    
    protected boolean supportCacheGroupOption()
    {
    	return getSANBridge().supportCacheGroupOption();
    }
    
public int getCachePropertiesGeneration()
{
	// 0 when there is no primary bridge.
	return getSANBridge() == null ? 0 : getSANBridge().getCachePropertiesGeneration();
}

public boolean hasCompressionLicense(Dialog wizardDlg)
{
	// False without a GUI bridge; otherwise asks the primary for license code 28, with the wizard
	// dialog and its title for any message.
	if(getGuiSANBridge() == null)
		return false;
	
	return getGuiSANBridge().checkLicense3(28, true, wizardDlg, wizardDlg.getTitle(), false);
}

public boolean hasEncryptionLicense(Dialog wizardDlg)
{
	// Same as the compression check but with license code 29.
	if(getGuiSANBridge() == null)
		return false;
	
	return getGuiSANBridge().checkLicense3(29, true, wizardDlg, wizardDlg.getTitle(), false);
}

public boolean hasRemoteRepLicense(Dialog dlg)
{
	// Checks license code 2 on the primary, the same code setSelectedSANBridge asks of the target.
	if(getGuiSANBridge() == null)
		return false;
	return getGuiSANBridge().checkLicense(2, true, dlg, dlg.getTitle());
}

// replication before or after tape caching, as chosen on SetReplicationBeforeTapecachingPanel
int m_flagReplicationBeforeTapecaching = 0;

public void setFlagSetReplicationBeforeTapecachingPanel(int flag)
{
	m_flagReplicationBeforeTapecaching = flag;
}
    
}

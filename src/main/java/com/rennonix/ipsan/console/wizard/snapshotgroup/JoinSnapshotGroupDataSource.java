/*
 * Drives a console wizard that adds storage resources to a snapshot group, in one of two modes
 * fixed by the constructor. In the first mode, one primary virtual device joins a group the user
 * picks. In the second, several devices chosen from a list are added to one given group. The class
 * holds working copies of the group's TimeMark, backup and replication policies, which the wizard
 * panels read and edit through the policy data-source interfaces. Those edits are written back
 * into the group only when m_updateGroupPolicy is set. For a replicating group it also resolves
 * the target server, each resource's replica disk and the replica group, then runs the membership
 * change inside transactions on both servers through a TaskProcessDialog and an inner task class.
 * Failures come back as int codes, and their text is left in m_strErrorMessage for
 * getLastErrorMessage.
 */
package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.BackupStr;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IBackupPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.IReplicationPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.ISelectSnapshotGroupDataSource;
import com.rennonix.ipsan.console.wizard.common.ITimeMarkPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.TimemarkStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroup;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XAutoMountTimeView;
import com.rennonix.ipsan.xmlconfig.XBackupPolicy;
import com.rennonix.ipsan.xmlconfig.XRemoteAccessedDisk;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupList;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XTimeMarkPolicy;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Color;
import java.awt.Dialog;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Serves as the data source for the time-mark, replication, backup, panel-routing and
 * group-selection pages of the same wizard, so all pages share one set of fields. m_multipleJoin,
 * set only by the group constructor, chooses which branch most methods take.
 */
public class JoinSnapshotGroupDataSource extends ConfigDataSource 
                 implements ITimeMarkPolicyDataSource, IReplicationPolicyDataSource, 
                            IPanelDispatcher, IBackupPolicyDataSource, ISelectSnapshotGroupDataSource
{
	/**
	 * Wizard-level result codes returned by this class's methods. setErrorMessageEx has a case for
	 * most of them; NO_SNAPSHOT_GROUPS, NO_RESOURCES and ERROR_SYNC_GROUP_RESOURCES fall to its
	 * default, which leaves the message empty.
	 */
	public static final int	NO_SNAPSHOT_GROUPS	              = 9000;
	public static final int       JOIN_SNAPSHOT_GROUP_FAILED           = 9001;
	public static final int	NO_RESOURCES	       				= 9002;
	public static final int	ERROR_LOGIN_TO_TARGET_SERVER	    = 9003;
	public static final int	ERROR_INVALID_REPLICA_DISK	           = 9004;
	public static final int	ERROR_GET_REPLICA_GROUP		    = 9005;
	public static final int	ERROR_JOIN_REPLICA_GROUP			= 9006;
	public static final int	ERROR_DUPLICATE_REPLICA_GROUP_NAME	= 9007;
	public static final int	JOIN_SNAPSHOT_GROUP_PARTIALLY_FAILED	= 9008;
	public static final int	ERROR_SYNC_GROUP_RESOURCES	        = 9009;
	
	/**
	 * Codes in the 1000 range that setErrorMessageEx matches alongside numeric results returned by
	 * the server calls.
	 */
	public static final int PRIMARY_SERVER_IS_CLIENT_ON_TARGET_SERVER	= 1009;
	public static final int NAS_OPTION_NOT_ENABLED						= 1010;
	public static final int MAX_GROUP_REACHED_ON_TARGET	               = 1011;
	public static final int REPL_OPTION_NOT_AUTHORIZED				  	= 1016;
	

	/**
	 * Starting value of m_syncResourcesInExpressMode, so a new wizard begins in express sync mode.
	 */
	public static final boolean DEFAULT_SYNC_MODE					    = true;
	XSANBridge		m_SANBridge			                            = null;
	XVirtualDev		m_primaryVdev		                            = null;
	/**
	 * Clients used as the reference set when availability is checked; several availability methods
	 * overwrite it before each check, and refreshSANDevice reads whatever the latest check left.
	 */
	Vector			m_clientList	                                  	= null;
	Vector  		m_groupList			                            = null;
	/**
	 * Group chosen in single mode, or 0 when none is chosen; findGroup treats any ID of 0 or less
	 * as no group.
	 */
	int			m_groupID			                            = 0;
	/**
	 * Built only by the group constructor, so it stays null in single mode and holds the candidate
	 * devices and their selection flags in multi mode.
	 */
	SANDeviceList	m_deviceList		                            		= null;
	/**
	 * The target group in multi mode; null in single mode, where the chosen group is looked up
	 * through m_groupID instead.
	 */
	XSnapshotGroup m_xsg				                            = null;
    int                             m_resourceType                                           = 1;
	/**
	 * True only when the group constructor received a non-null group.
	 */
	boolean			m_multipleJoin		                            = false;
	/**
	 * Text of the last failure; setErrorMessageEx returns the code it was given, so callers can
	 * set the text and return in one statement.
	 */
	String			m_strErrorMessage	                            = "";
	/**
	 * Becomes true only after a join or add whose task returned 0.
	 */
	boolean			m_isGroupUpdated	                            	= false;
	/**
	 * Working copy of the TimeMark policy edited by the wizard pages; in single mode it is null
	 * until a group with TimeMark enabled is selected.
	 */
	XTimeMarkPolicy	m_xtmp				                            = null;
	boolean			m_autoExpand		                            	= false;
	String                          m_unitStr                                               = CommonStr.Percentage_text;
	XReplicationPolicy	m_xrepl			                            = null;
	XBackupPolicy		m_xbkp				                            	= null;
	/**
	 * Flags the wizard pages read and set through the policy interfaces; this class only stores
	 * them, except that a group change resets the two TimeMark flags to true.
	 */
	boolean                                 m_newTMPolicy	                            = true;
	boolean                                 m_newTMSchedulePolicy	                     = true;
	boolean                                 m_updateGroupPolicy                                = false;
	boolean			m_hasNewReplicationPolicy		            	= true;
	boolean			m_hasNewReplicationTimeoutPolicy	            = true;
	boolean			m_hasNewAtomicMergePolicy			      = true;
	/**
	 * Whether the backup window was enabled on the backup page; getConfigInfo prints the window
	 * only when this is set.
	 */
	boolean                                 m_windowEnable;
	String                                  m_targetServerName                                 = null;
	String			m_targetServerAlias			            = null;
	/**
	 * Target server of replication, resolved lazily by getTargetInfo or
	 * AddResourcesToSnapshotGroup; once set it is reused by every later call.
	 */
	XSANBridge		m_SANBridgeTarget		                      = null;
	/**
	 * Replica disk that getTargetInfo found for the primary device on the target server.
	 */
	XVirtualDev		m_replicaDev		                      	= null;
	XRemoteAccessedDisk 	m_remoteAccessedDisk	                            = null;
	XSnapshotGroup	m_xsgReplica	                                      = null;
	String			m_strReplicaGroupName	                            = null;
	/**
	 * Availability text of the last group the user tried to select.
	 */
	String			m_lastAvailStr	                                 	= "";
	/**
	 * Set by stopAndSuspendGroupReplication: true when replication was running and was suspended
	 * there, false when it was already suspended.
	 */
	boolean			m_toBeResumed	                                 	= false;
	/**
	 * Passed to every addSnapshotGroupMembers call as the stop-activity argument.
	 */
	boolean			m_stopGroupActivity	                            = false;
	TaskProcessDialog	m_taskProcessDlg		                            = null;
	/**
	 * Single-entry array shared with the running task: the task writes its status into entry 0,
	 * and the caller reads it back after the dialog.
	 */
	TaskInfo[]		m_taskInfoList		                            = null;
	/**
	 * Upper bound on TimeMark count, taken from the server at construction and changeable through
	 * setAllowMaxTimeMark.
	 */
	private int		m_allowMaxTimemark				            = 0;
	/**
	 * Chooses between express mode (availability judged against clients of all listed or selected
	 * devices, with conflicts synced at commit) and normal mode (sync offered per device as it is
	 * checked).
	 */
	boolean                                 m_syncResourcesInExpressMode                = DEFAULT_SYNC_MODE;
		
	
	/**
	 * Single-resource mode. It takes the bridge, client list, resource type and target server
	 * identity from the primary device and lists every group of the matching group type on that
	 * server.
	 */
	public JoinSnapshotGroupDataSource(XVirtualDev primaryVdev) {
		m_primaryVdev = primaryVdev;
		if (m_primaryVdev != null) {
			m_SANBridge = m_primaryVdev.getSANBridge();
			if (m_SANBridge != null) {
				m_allowMaxTimemark = m_SANBridge.getMaxTimeMark();
			}
			
			// Only SAN resources get a client list here; for other types m_clientList stays null,
			// and isSANResourceAssignedToClients then reports false.
			if (m_primaryVdev.isSAN()) {
				m_clientList = m_primaryVdev.getAssignedClients();
			}
			m_resourceType = m_primaryVdev.getType();
			// get group list of the same group resource type
			m_groupList = m_SANBridge.getSnapshotGroups(XSnapshotGroup.resourceTypeToGroupTypeStr(m_resourceType), true); 
	
			// A remote data set means the primary is replicated; its server name and alias
			// identify the target used later when a replicating group is joined.
			XRemoteDataSet remoteDataSet = m_primaryVdev.getRemoteDataSet();
			if (remoteDataSet != null) {
				m_targetServerName = remoteDataSet.getServerName();
				m_targetServerAlias = remoteDataSet.getServerAlias();
			}
		}
	}
	
	/**
	 * Multi-resource mode for an existing group. Policies are copied into fresh objects, so wizard
	 * edits do not touch the group until updateGroupPolicies runs.
	 */
	public JoinSnapshotGroupDataSource(XSnapshotGroup xsg) {
		m_xsg = xsg;
		if (m_xsg != null) {
			m_multipleJoin = true;
			m_SANBridge = m_xsg.getSANBridge();
			if (m_SANBridge != null) {
				m_allowMaxTimemark = m_SANBridge.getMaxTimeMark();
			}
			
   			// get one of the members as the primary device of this group
			if (m_xsg.getSnapshotGroupMemberCount() > 0) {
				Enumeration enumMem = m_xsg.enumSnapshotGroupMembers();
				if(enumMem != null && enumMem.hasMoreElements()) {
					XSnapshotGroupMember xsgm = (XSnapshotGroupMember)enumMem.nextElement();
					int vid = xsgm.getID();
					m_primaryVdev = m_SANBridge.getVirtualDev(vid);
					if (m_primaryVdev != null )
						m_clientList = m_primaryVdev.getAssignedClients();
				}
			}
			// The device list holds every device of the primary's type; with no members the type
			// passed is 0.
			m_deviceList = new SANDeviceList(m_SANBridge);
			m_deviceList.loadSANDevices(m_primaryVdev != null ? m_primaryVdev.getType() : 0, false);
			
			// With no member, the resource type is derived from the group's type string instead.
			if (m_primaryVdev != null)
				m_resourceType = m_primaryVdev.getType();
			else
				m_resourceType = XSnapshotGroup.groupTypeToResourceType(xsg.getType());

//  timemark policy
			m_xtmp =  createNewTimeMarkPolicy();
			// m_xtmp is created in all cases, so the TimeMark accessors have an object even when
			// the group has TimeMark disabled; it is filled from the group only when TimeMark is
			// enabled and a policy exists.
			if (m_xsg.isTimemarkEnabled() && xsg.getTimeMarkPolicy() != null)
				XmlUtil.copyTimeMarkPolicy(xsg.getTimeMarkPolicy(), m_xtmp);	
// backup policy
			m_xbkp = new XBackupPolicy();
			// Same pattern for backup: a fresh policy always, filled only when backup is enabled
			// on the group.
			if (m_xsg.isBackupEnabled())
				XmlUtil.copyBackupPolicy(xsg.getBackupPolicy(), m_xbkp);

// replication policy
			m_xrepl = new XReplicationPolicy();
			if (xsg.isReplicationEnabled() && xsg.getReplicationPolicy() != null) {
				XmlUtil.copyReplicationPolicy(xsg.getReplicationPolicy(), m_xrepl);
				m_targetServerName = xsg.getRemoteServerName();
				m_targetServerAlias = xsg.getRemoteServerAlias();
			}
			
		}
	}	
	
	/**
	 * Interface ID 1 yields the primary bridge's GUI user object; every other ID, or a missing
	 * bridge, yields null.
	 */
	public Object getInterface (int id) {
		if (id == 1) {
			if (m_SANBridge !=  null)
			    return m_SANBridge.getUserObject();
		}
		return null;
	}
	
	public int saveDataSource(){
		return 0;
	}
	
	/**
	 * Pre-check before the wizard opens: single mode needs at least one group of the matching
	 * type, multi mode needs at least one candidate device; 0 means the wizard can proceed.
	 */
	public int loadDataSource(){
		if (!m_multipleJoin) { // join single resource to snapshot group wizard
			if (m_groupList == null || m_groupList.size() == 0)
				return NO_SNAPSHOT_GROUPS;
		}
		else {	// join multiple resources to snapshot group
			if (m_deviceList == null || m_deviceList.getSANDeviceCount() == 0)
				return NO_RESOURCES;
		}
		return 0;
	}
	
	public String getLastErrorMessage () {
		return m_strErrorMessage;
	}
	
	/**
	 * Builds the message from SANDeviceList's availability table for the current resource type and
	 * passes the code through unchanged.
	 */
	private int setGroupAvailErrorMessage(int err, String paramStr1, String paramStr2) {
		m_strErrorMessage = SANDeviceList.getSnapshotGroupAvailErrorMessage(err, m_resourceType, paramStr1, paramStr2);
		return err;		
	}
	
	/**
	 * Shorthand for codes whose message needs no parameters; both parameters are passed as empty
	 * strings.
	 */
	private int setErrorMessage(int err) {
		return setErrorMessageEx(err, "", "");
	}
	
	/**
	 * Maps a code to message text in m_strErrorMessage and returns the same code. Parameters are
	 * joined with tabs because Util.formatMessage is called with "\t" as its separator; some cases
	 * write a literal tab character instead, which is the same separator. For example,
	 * JOIN_SNAPSHOT_GROUP_FAILED with paramStr1 "G1" formats JoinSnapshotGroupFailed_text with
	 * "<type string>\tG1". Any code without a case clears the message.
	 */
	private int setErrorMessageEx(int err, String paramStr1, String paramStr2) {
		switch (err) {
		case JOIN_SNAPSHOT_GROUP_FAILED:
			m_strErrorMessage = Util.formatMessage(SnapshotGroupStr.JoinSnapshotGroupFailed_text, getResourceTypeStr() +"\t"+paramStr1, "\t");
			break;			
		case 6:
			m_strErrorMessage = Util.formatMessage(SnapshotGroupStr.NotAvailableError_SANClientAssigned, XmlUtil.getResourceTypeStr(m_resourceType) + "	"+paramStr1, "\t");
			break;
		case 11:
			m_strErrorMessage = Util.formatMessage(SnapshotGroupStr.NotAvailableError_AssignedToOtherGroup, XmlUtil.getResourceTypeStr(m_resourceType), "\t");
			break;
		case 12:
			m_strErrorMessage = Util.formatMessage(SnapshotGroupStr.NotAvailableError_NotAllClientAssigned, XmlUtil.getResourceTypeStr(m_resourceType) + "	"+paramStr1, "\t");
			break;
		case 13:
			m_strErrorMessage = Util.formatMessage(SnapshotGroupStr.NotAvailableError_AssignedToOtherClients, XmlUtil.getResourceTypeStr(m_resourceType) + "	"+paramStr1, "\t");
			break;
		case 14:
			m_strErrorMessage = Util.formatMessage(SnapshotGroupStr.NotAvailableError_DifferentTargetServer, XmlUtil.getResourceTypeStr(m_resourceType) + "	"+paramStr1, "\t");
			break;
		case 20:
			m_strErrorMessage = Util.formatMessage(SnapshotGroupStr.NotAvailableError_DiffResourceType, XmlUtil.getResourceTypeStr(m_resourceType), "\t");
			break;
		case 21:
			m_strErrorMessage = Util.formatMessage(SnapshotGroupStr.NotAvailableError_AlreadyInGroup, XmlUtil.getResourceTypeStr(m_resourceType), "\t");
			break;
		case 22:
			m_strErrorMessage = Util.formatMessage(SnapshotGroupStr.NotAvailableError_TimeMarkEnabled, XmlUtil.getResourceTypeStr(m_resourceType) + "	"+paramStr1, "\t");
			break;
		case 23:
			m_strErrorMessage = Util.formatMessage(SnapshotGroupStr.NotAvailableError_TimeMarkDisabled, XmlUtil.getResourceTypeStr(m_resourceType) + "	"+paramStr1, "\t");
			break;
		case 24:
			m_strErrorMessage = Util.formatMessage(SnapshotGroupStr.NotAvailableError_ReplicationConfigured, XmlUtil.getResourceTypeStr(m_resourceType) + "	"+paramStr1, "\t");
			break;
		case 25:
			m_strErrorMessage = Util.formatMessage(SnapshotGroupStr.NotAvailableError_ReplicationNotConfigured, XmlUtil.getResourceTypeStr(m_resourceType) + "	"+paramStr1, "\t");
			break;
		case 26:
			m_strErrorMessage = Util.formatMessage(SnapshotGroupStr.NotAvailableError_SnapshotResourceNotCreated, XmlUtil.getResourceTypeStr(m_resourceType) + "	"+paramStr1, "\t");
			break;
		// paramStr1 and paramStr2 fill the two slots of the leave-group-first message.
		case 522:
			m_strErrorMessage = Util.formatMessage(CommonWizardStr.ReplicaInGroupLeaveFirst_text, paramStr1+"\t"+paramStr2, "\t");
			break;
		case JoinSnapshotGroupDataSource.PRIMARY_SERVER_IS_CLIENT_ON_TARGET_SERVER:
			m_strErrorMessage = ReplicationWizardStr.PrimaryServerAsClientOnTargetServer;
			break;
		case JoinSnapshotGroupDataSource.NAS_OPTION_NOT_ENABLED:
			m_strErrorMessage = ReplicationWizardStr.NASOptionNotEnabled_text;
			break;
		case JoinSnapshotGroupDataSource.REPL_OPTION_NOT_AUTHORIZED:
			m_strErrorMessage = Util.formatMessage(ReplicationWizardStr.ReplicationOptionNotAutorized_text, paramStr1+"\t"+paramStr2, "\t");
			break;
		case 1047:
			m_strErrorMessage = ReplicationWizardStr.CreateReplicaDiskError_text;
			break;
		case 1028:
			// The message shows the target server's current and maximum virtual device counts,
			// read from m_SANBridgeTarget.
			m_strErrorMessage = Util.formatMessage(CommonStr.MaximumVirtualDevReached_text, String.valueOf(m_SANBridgeTarget.getTotalVirtualDevices())+"\t"+String.valueOf(m_SANBridgeTarget.getMaxVDev()), "\t");
			break;
		case 1046:
			m_strErrorMessage = ReplicationWizardStr.GeneralError_text;
			break;
		case 1068:
			m_strErrorMessage = ReplicationWizardStr.ServerIPNotValidated_text;
			break;
		case 1069:
			m_strErrorMessage = ReplicationWizardStr.ServerNameNotResolved_text;
			break;
		case 3:
			m_strErrorMessage = CommonStr.BeginTransactionFailed_text;
			break;
		case 1043:
			m_strErrorMessage = CommonStr.BeginTransactionFailedOnSecondary_text;
			break;
		case JoinSnapshotGroupDataSource.ERROR_LOGIN_TO_TARGET_SERVER:
			m_strErrorMessage = Util.formatMessage(SnapshotGroupStr.JoinGroupError_LoginToReplicationTargetServer_text, m_targetServerName, "\t");
			break;
		case JoinSnapshotGroupDataSource.ERROR_INVALID_REPLICA_DISK:
			m_strErrorMessage = Util.formatMessage(SnapshotGroupStr.JoinGroupError_InvalidReplicaDisk_text, m_targetServerName, "\t");
			break;
		case JoinSnapshotGroupDataSource.ERROR_GET_REPLICA_GROUP:
			m_strErrorMessage = Util.formatMessage(SnapshotGroupStr.JoinGroupError_GetReplicaGroup_text, m_targetServerName, "\t");
			break;
		case JoinSnapshotGroupDataSource.ERROR_JOIN_REPLICA_GROUP:
			m_strErrorMessage = Util.formatMessage(SnapshotGroupStr.JoinGroupError_JoinReplicaGroup_text, m_targetServerName, "\t");
			break;
		case JoinSnapshotGroupDataSource.ERROR_DUPLICATE_REPLICA_GROUP_NAME:
			m_strErrorMessage = Util.formatMessage(SnapshotGroupStr.JoinGroupError_DuplicateReplicaGroupName_text, m_targetServerName, "\t");
			break;
		case JoinSnapshotGroupDataSource.JOIN_SNAPSHOT_GROUP_PARTIALLY_FAILED:
			m_strErrorMessage = Util.formatMessage(SnapshotGroupStr.JoinSnapshotGroupPartiallyFailed_text, getResourceTypeStr() +"\t"+paramStr1+"\t"+paramStr2, "\t");
			break;
		default:
			m_strErrorMessage = "";
			break;
		}
		
		return err;
	}
	
	/**
	 * Uses the shared formatter, so the name looks the same as on other resource pages.
	 */
	public String getPrimaryDiskName() {
		return SANResourceUtil.formatResourceName(m_primaryVdev);
	}
	
	public String getPrimaryDiskInfo() {
		if (m_multipleJoin) 
			return "";
		else
			return SANResourceUtil.formatResourceInfo(m_primaryVdev);
	}
	
	/**
	 * Multi mode returns an empty string; single mode names the target server from the primary's
	 * remote data set, or the no-replication text when there is none.
	 */
	public String getReplicationTargetServerInfo() {
		if (m_multipleJoin) 
			return "";
		else {
			String info = "";
			XRemoteDataSet xrds = m_primaryVdev.getRemoteDataSet();
			if (xrds != null)
				info = Util.formatMessage(SnapshotGroupStr.ReplicationTargetServerInfo_text, xrds.getServerName(), "\t");
			else
				info = SnapshotGroupStr.NoReplication_text;
		return info;
		}		
	}
	
    /**
     * Multi mode reports 0 instead of a device type.
     */
    protected int getPrimaryResourceType() {
    	if(m_multipleJoin)
    		return 0;
    	else
    		return m_primaryVdev.getType();
    }

	public String getPrimaryResourceTypeStr() {
		return getResourceTypeStr();
   }

    protected XSANBridge getSANBridge() {
        return m_SANBridge;
    }

    /**
     * Public entry for the single-resource join. It clears the old message and runs
     * _joinSnapshotGroup. A -1 result, which _joinSnapshotGroup returns in multi mode, is passed
     * back without a dialog. Any other non-zero result with a non-empty message is shown to the
     * user with the resource type, device name and group name.
     */
    protected int joinSnapshotGroup(Dialog wizardDialog) {
    	m_strErrorMessage = "";
    	int ret  = 0;

    	ret = _joinSnapshotGroup(wizardDialog);

    	if (ret == -1)
    		return ret;

    	if (ret != 0) {
    		String errMsg = getLastErrorMessage();
    		if (errMsg != null && errMsg.length() > 0) {
    			XSnapshotGroup group = findGroup(this.m_groupID);
    			JOptionPane.showMessageDialog(
    				wizardDialog,
    				Util.formatMessage(SnapshotGroupStr.JoinVD2GroupFailed_text, getResourceTypeStr() +"\t"+m_primaryVdev.getName() + "\t"+group.getName()+"\t"+errMsg, "\t"), 
    				wizardDialog.getTitle(), 
    				JOptionPane.INFORMATION_MESSAGE
    			);
    		}
    	}
    	
    	return ret;
	}
    
	/**
	 * Single-resource join. The order matters: the replica group and replica disk are looked up
	 * first, so a missing one fails before any transaction opens. The target transaction then
	 * opens, unless primary and target share a server name, followed by the primary transaction.
	 * Policies and ACLs are prepared in memory, the task adds the members on the servers, and both
	 * transactions are committed or aborted together before being ended. A failed task leaves the
	 * RPC error text as the message.
	 */
	protected int _joinSnapshotGroup(Dialog wizardDialog) {
		if (m_multipleJoin)
			return -1;
		
	int ret = 0;
		
	XSnapshotGroup xsgReplica = null;
	XSnapshotGroupMember xsgmReplica = null;
	XVirtualDev replicaDev = null;
	    	    
	// The group comes from m_groupID, so selectSnapshotGroup must have accepted a group first.
	XSnapshotGroup group = findGroup(m_groupID);
		
	GuiSANBridge guisbTarget = null;
	// Replication work happens only when the group replicates and the primary itself has a remote
	// data set; m_SANBridgeTarget was resolved earlier by getTargetInfo during group selection.
	if (group.isReplicationEnabled() && m_primaryVdev.getRemoteDataSet() != null) {
		guisbTarget = (GuiSANBridge)m_SANBridgeTarget.getUserObject();
	}
	    	    
	if (group.isReplicationEnabled() && m_primaryVdev.getRemoteDataSet() != null) {
	    	 xsgReplica = GetReplicaGroup(group);
	    	if (xsgReplica == null) 
		    	return setErrorMessage(ERROR_GET_REPLICA_GROUP);
	    	replicaDev = getReplicaDisk(m_primaryVdev.getRemoteDataSet());
		if (replicaDev == null)
    			return setErrorMessage(ERROR_JOIN_REPLICA_GROUP);
    		
	  	xsgmReplica = JoinReplicaToGroup(xsgReplica, replicaDev);
    		if (xsgmReplica == null) {
    			guisbTarget.abort();
    			return setErrorMessage(ERROR_JOIN_REPLICA_GROUP);
	}
    		
	  	// The replica disk gets the replica group's user ACL before the target transaction opens.
	  	guisbTarget.syncUserACL(xsgReplica, replicaDev);
    	}

	// Don't open transaction on the target server for Local Replication.
	if (guisbTarget != null && !isLocalServer() && 
	    guisbTarget.beginTransaction(0, true, wizardDialog, wizardDialog.getTitle()) != 0) {
	    	guisbTarget.abort();
			return setErrorMessage(3);
	  }
	    	    
	// A failed begin on the primary returns code 3, which setErrorMessageEx maps to the
	// begin-transaction-failed text.
	GuiSANBridge guisb = (GuiSANBridge)m_SANBridge.getUserObject();
	if (guisb.beginTransaction(0, true, wizardDialog, wizardDialog.getTitle()) != 0) {
	guisb.abort();
	    	    	 	// No transaction is opened in the target server for Local Replication.
    		if (!isLocalServer() &&	guisbTarget != null)
	    		guisbTarget.abort();
			return setErrorMessage(3);
	}
	   	    
	ret = 0;
		if (ret == 0) {
			// Writes wizard edits into the group's policy objects only if the user asked to update
			// group policy; otherwise the group keeps its own policies and those are what the
			// primary receives below.
			updateGroupPolicies(group);
			
			// The notification flag is copied only when the group uses at least one of TimeMark,
			// backup or replication.
			if (group.isTimemarkEnabled() || group.isBackupEnabled() || group.isReplicationEnabled())
		       m_primaryVdev.getSnapshotPolicy().setSnapshotNotificationEnabled(group.getSnapshotNotificationEnabled());

			// The group's policies are copied into the primary's own policy objects, so the device
			// carries the same settings as the group it joins.
			if (group.isTimemarkEnabled())

				XmlUtil.copyTimeMarkPolicy(group.getTimeMarkPolicy(), m_primaryVdev.getTimeMarkPolicy());
			
			if (group.isBackupEnabled())
				XmlUtil.copyBackupPolicy(group.getBackupPolicy(), m_primaryVdev.getBackupPolicy());
			
			if (group.isReplicationEnabled()) 
				XmlUtil.copyReplicationPolicy(group.getReplicationPolicy(), m_primaryVdev.getRemoteDataSet().getReplicationPolicy());
			
	    	XSnapshotGroupMember xsgm = new XSnapshotGroupMember();
			xsgm.setID(m_primaryVdev.getID());
			
			// Marks the primary with the group ID in memory; the server-side membership is added
			// later by _processJoin inside the task.
			m_primaryVdev.setGroupSnapshotID(m_groupID);
			
			guisb.syncUserACL(group, m_primaryVdev);
		
			// The task's ID is 1 because the task writes to index m_nTaskID-1, which is entry 0
			// here.
			m_taskInfoList = new TaskInfo[1];
	         m_taskInfoList[0] = new TaskInfo(1, null, Util.formatMessage(SnapshotGroupStr.JoinGroup_text, SANResourceUtil.getResourceTypeString(m_primaryVdev.getType())+"	"+m_primaryVdev.getName() + "	"+ group.getName(), "	"));
			JoinSnapshotGroupTask joinGroupProcessor = new JoinSnapshotGroupTask(group, m_primaryVdev, xsgReplica, replicaDev, guisbTarget, m_taskInfoList);
			m_taskProcessDlg = new TaskProcessDialog(wizardDialog, wizardDialog.getTitle(), joinGroupProcessor, m_taskInfoList);
			m_taskProcessDlg.show(); 
			// The task's status is read from the shared entry after the dialog, and every commit,
			// abort and status choice below depends on it.
			ret = m_taskInfoList[0].m_nStatus;
		}
		
		if (ret == 0) {
			guisb.commit();
			// No transaction is opened in the target server for Local Replication.
			if (!isLocalServer() &&
			    guisbTarget != null)
				guisbTarget.commit();
		}
		
		if (ret != 0) {
			// No transaction is opened in the target server for Local Replication.
			if (!isLocalServer() && guisbTarget != null)
				guisbTarget.abort();
			guisb.abort();
			
			// Replaces any earlier text with the server's description of the failing RPC code.
			m_strErrorMessage = IPStorError.getRPCError(ret);
		}
		
		if (!isLocalServer() && guisbTarget != null)
			guisbTarget.endTransaction();
		guisb.endTransaction();
		// A status line is posted to the console whether the join succeeded or failed; the replica
		// line is added only when replica group, target and replica disk are all known.
		addStatusMessage((ret==0), guisb, group, m_primaryVdev, guisbTarget, xsgReplica, replicaDev);

		this.m_isGroupUpdated = (ret == 0);
		return ret;
	}
	
	/**
	 * Adds the primary, and its replica when given, to their groups on the servers. A QFS drive
	 * brings its whole drive set via findQFSDrives; any other device is a one-element list. The
	 * replica group is updated first, and the primary group only when that returned 0. For
	 * example, a QFS primary with 3 drives and a replica with 3 drives sends 3 IDs to each group,
	 * while a replica with 2 drives returns -1 before any call.
	 */
	int _processJoin(XSnapshotGroup group, XVirtualDev primaryVdev, XSnapshotGroup xsgReplica, XVirtualDev replicaVdev, GuiSANBridge guisbTarget) {
		int ret = 0;
		Vector driveList = null;
		Vector replicaList = null;
		
		if (primaryVdev.isQFSDrive()) {
			driveList = primaryVdev.findQFSDrives();
		    
			if (guisbTarget != null && replicaVdev != null) 
				replicaList = replicaVdev.findQFSDrives();
		}
		else {
			driveList = new Vector();
			driveList.add(primaryVdev);
		    
			if (guisbTarget != null && replicaVdev != null) {
				replicaList = new Vector();
				replicaList.add(replicaVdev);
			}
		}
		
		// Primary and replica lists must match one for one; a count mismatch returns -1 without
		// touching either group.
		if (replicaList != null && driveList.size() != replicaList.size()) 
			return -1;
		
		if (replicaList != null) {
			int[] replicaVids = new int[replicaList.size()];
			for (int i=0 ;i < replicaList.size(); i++) {
				replicaVids[i] = ((XVirtualDev)replicaList.elementAt(i)).getID();
			}
			
			ret = ((GuiSnapshotGroup)xsgReplica.getUserObject()).addSnapshotGroupMembers(replicaVids, false);
		}
		
		// ret is still 0 here when there is no replica list, so the primary is added in that case
		// too.
		if (ret == 0) {
			int[] sourceVids = new int[driveList.size()];
			for (int i=0 ;i < driveList.size(); i++) {
				sourceVids[i] = ((XVirtualDev)driveList.elementAt(i)).getID();
			}
			
			ret = ((GuiSnapshotGroup)group.getUserObject()).addSnapshotGroupMembers(sourceVids, false);
		}
		return ret;
	}
	
	public boolean isSnapshotGroupUpdated() {
		return m_isGroupUpdated;
	}
	
	public boolean isSANResourceAssignedToClients() {
		return (m_clientList != null && m_clientList.size()>0) ;
	}

	public String getAssignedClientInfo () {
		if (m_multipleJoin)
			return Util.formatMessage(SnapshotGroupStr.GroupClientAssignedInfo_text, m_xsg.getName(), "\t");
		else
			return SANResourceUtil.getClientAssignmentInfo(m_primaryVdev);
	}
	
	public Vector getAssignedClients() {
		return SANResourceUtil.getAssignedClients(m_primaryVdev);
	}
	
	/**
	 * Validates and records a group choice in single mode; multi mode returns 0 at once. If the
	 * group is unavailable for a reason that syncing can resolve (other than 513), the sync dialog
	 * is shown, the client list is refreshed and availability is checked again. On success with a
	 * new group, the working policies are reloaded from that group and the replication target is
	 * resolved. Any failure leaves m_groupID at 0.
	 */
	public int selectSnapshotGroup(int groupID, Dialog parentDlg) {
		if (m_multipleJoin)
			return 0;
		
		boolean showErrorMsg = true;
		
		// autoLogin true lets the availability check log in to servers it needs, unlike the
		// list-building calls, which pass false.
		int ret = checkSnapshotGroupAvailability(groupID, true);
		
		if (ret != 0) {
			GuiSANBridge guisb = (GuiSANBridge)m_SANBridge.getUserObject();
			XSnapshotGroup group = findGroup(groupID);
			if (ret != 513 &&
					SANDeviceList.canBeSynchronizedToJoinGroup(ret)) {
				SyncResGroupOptionDialog dlg = new SyncResGroupOptionDialog(parentDlg, guisb, group, m_primaryVdev, null, false, null);
				dlg.show();
				m_clientList = m_primaryVdev.getAssignedClients();
				ret = checkSnapshotGroupAvailability(groupID, true);
		}
			
		}
		// Failures that syncing could resolve are not reported as errors, so their text is cleared
		// at the end.
		if (ret != 0 && SANDeviceList.canBeSynchronizedToJoinGroup(ret))
			showErrorMsg = false;
		
		m_lastAvailStr = getSnapshotGroupAvailablilityStr(ret);
		
		boolean isChanged = false;
		// Policies reload only when the accepted group differs from the previous one, so
		// re-selecting the same group keeps the user's edits.
		if (ret == 0 && m_groupID != groupID) {
			isChanged = true;
		}
			
		// if failed, clear the selected group
		if (ret == 0)
			m_groupID = groupID;
		else 
			m_groupID = 0;
		
		// Features the new group lacks set their working copy to null, so the pages and
		// getConfigInfo skip them.
		if (isChanged) {
			m_newTMPolicy = true;
			m_newTMSchedulePolicy = true;
			
			XSnapshotGroup group = findGroup(m_groupID);
			if (group != null) {
				if (group.isTimemarkEnabled()) {
					m_xtmp = createNewTimeMarkPolicy();
					XmlUtil.copyTimeMarkPolicy(group.getTimeMarkPolicy(), m_xtmp);
				}
				else
					m_xtmp = null;
				
				if (group.isBackupEnabled()) {
					m_xbkp = new XBackupPolicy();
					XmlUtil.copyBackupPolicy(group.getBackupPolicy(), m_xbkp);
				}
				else
					m_xbkp = null;
				
				// For a replicating group, failing to reach the target server or find the replica
				// disk deselects the group and returns a login or replica-disk error instead of
				// the availability result.
				if (group.isReplicationEnabled() && group.getReplicationPolicy() != null) {
					m_xrepl = new XReplicationPolicy();
					XmlUtil.copyReplicationPolicy(group.getReplicationPolicy(), m_xrepl);
				
					if (!getTargetInfo(m_primaryVdev)) {
						m_groupID = 0;
						if (m_SANBridgeTarget == null)
							ret = setErrorMessage(ERROR_LOGIN_TO_TARGET_SERVER);
						else if (m_replicaDev == null)
							ret = setErrorMessage(ERROR_INVALID_REPLICA_DISK);
					}
				}
				else
					m_xrepl = null;
			}
		}

		if (!showErrorMsg)
			m_strErrorMessage = "";
				
		return ret;
	}
	
	/**
	 * Returns true when the device is not replicated. Otherwise the lookup runs only while
	 * m_SANBridgeTarget is null: it finds the logged-in target by name and alias, then the replica
	 * disk by the data set's virtual device ID. Later calls reuse both cached fields and succeed
	 * only when both are set.
	 */
	private boolean getTargetInfo(XVirtualDev primaryVdev) {
		XRemoteDataSet remoteDataSet = primaryVdev.getRemoteDataSet();
		if (remoteDataSet == null)
			return true;
		
		if (remoteDataSet != null && m_SANBridgeTarget == null) {
			m_SANBridgeTarget = IPStorServerList.getLoggedInServer(m_SANBridge, remoteDataSet.getServerName(), remoteDataSet.getServerAlias());
			if (m_SANBridgeTarget != null) 
				m_replicaDev = m_SANBridgeTarget.getVirtualDev(remoteDataSet.getVirtualDeviceID());
		   }
		
		return (m_SANBridgeTarget != null && m_replicaDev != null);
	}

	/**
	 * Finds the group on the target server whose ID the primary group records as its remote group.
	 * An ID of 0 or less, a missing target or an unknown ID gives null, with the get-replica-group
	 * message set.
	 */
	XSnapshotGroup GetReplicaGroup(XSnapshotGroup xsgPrimary) {
		if (m_SANBridgeTarget == null)
			return null;
		
		int gidReplica = xsgPrimary.getRemoteGroupID();
		
		XSnapshotGroup xsgReplica = null;
		if (gidReplica > 0) {
			XSnapshotGroupList xsgl = m_SANBridgeTarget.getSnapshotGroupList();
			
			xsgReplica = xsgl.getGroup(gidReplica);
		}
		
		if (xsgReplica == null)
			setErrorMessage(ERROR_GET_REPLICA_GROUP);
		
		return xsgReplica;
	}
	
	/**
	 * Looks up the replica disk on the target by the virtual device ID in the remote data set;
	 * null when there is no target, no data set or no such device.
	 */
	XVirtualDev getReplicaDisk(XRemoteDataSet xrds) {
		if (m_SANBridgeTarget == null || xrds == null)
			return null;
		
		XVirtualDev replicaDev = m_SANBridgeTarget.getVirtualDev(xrds.getVirtualDeviceID());
		if (replicaDev == null)
			return null;
		else
			return replicaDev;
	}

	/**
	 * Prepares the replica disk in memory for the replica group. It records the group ID, and for
	 * each feature the replica group has enabled it turns the feature on and copies the wizard's
	 * working policy, not the replica group's own. For backup it also creates a fresh policy and
	 * gives the disk a default raw device name when it has none. The returned member record
	 * carries the replica's ID.
	 */
	XSnapshotGroupMember JoinReplicaToGroup(XSnapshotGroup xsgReplica, XVirtualDev replicaDev) {
		XSnapshotGroupMember xsgm = new XSnapshotGroupMember();
		xsgm.setID(replicaDev.getID());
		
		replicaDev.setGroupSnapshotID(xsgReplica.getID());
		
		if (xsgReplica.isTimemarkEnabled()) {
			replicaDev.setTimemarkEnabled(true);
			XmlUtil.copyTimeMarkPolicy(m_xtmp, replicaDev.getTimeMarkPolicy());
		}
		
		if (xsgReplica.isBackupEnabled()) {
			replicaDev.setBackupPolicy(new XBackupPolicy());
			replicaDev.setBackupEnabled(true);
			XmlUtil.copyBackupPolicy(m_xbkp, replicaDev.getBackupPolicy());
			setRawDeviceName(replicaDev);
		}
		
		return xsgm;
	}

	/**
	 * Asks SANDeviceList whether the primary may join the group, passing the group's TimeMark,
	 * backup and replication flags for both flag sets. A non-zero result copies SANDeviceList's
	 * message into m_strErrorMessage.
	 */
	int checkSnapshotGroupAvailability(int groupID, boolean autoLogin) {
		XSnapshotGroup group =  findGroup(groupID);
		// The three flags are read from group without a null check, so groupID must name a group
		// in m_groupList.
		int ret = SANDeviceList.checkSnapshotGroupAvailability(group, m_primaryVdev, autoLogin, 
				group.isTimemarkEnabled(), group.isBackupEnabled(), group.isReplicationEnabled(),
				group.isTimemarkEnabled(), group.isBackupEnabled(), group.isReplicationEnabled());
		if (ret != 0)
			m_strErrorMessage = SANDeviceList.getLastErrorMessage();
		return ret;
	}
	
	/**
	 * Builds table rows for the group chooser without logging in. A group is listed when
	 * available, when its result is 513, or for any result when listAll is set. Multi mode returns
	 * an empty list.
	 */
	public Vector getAvailSnapshotGroups(boolean listAll) {
		Vector gList = new Vector();
		if (m_multipleJoin)
			return gList;
		
		for (int i=0 ; i<m_groupList.size(); i++) {
			XSnapshotGroup group = (XSnapshotGroup)m_groupList.elementAt(i);
			
			int ret = checkSnapshotGroupAvailability(group.getID(), false);
			if (ret == 0 || ret == 513 || listAll) {
				Vector row = SANDeviceList.getAvailSnapshotGroupRow(group, ret);
				gList.add(row);
			}
		}
		return gList;
	}
	
	public String getSnapshotGroupAvailablilityStr(int nAvail) {
		if (m_multipleJoin)
			return "";
		return SANDeviceList.getGroupAvailabilityStr(nAvail);
	}
	
	/**
	 * Linear search of the single-mode group list. m_groupList is never set in multi mode, so
	 * there this returns null for any ID; it also returns null for IDs of 0 or less and for IDs
	 * not in the list.
	 */
	XSnapshotGroup findGroup(int groupID) {
		if (m_groupList != null && groupID > 0) {
			for(int i=0 ; i<m_groupList.size(); i++) {
				XSnapshotGroup group = (XSnapshotGroup)m_groupList.elementAt(i);
				if (group.getID() == groupID)
					return group;
			}
		}
		return null;
	}
	
	/**
	 * Rows of [device name, device ID as text] for each member of m_xsg in multi mode, or of the
	 * selected group in single mode.
	 */
	protected Vector getGroupMembersForSelectedGroup() {
		Vector members = new Vector();
		XSnapshotGroup group = null;
		
		if (m_multipleJoin) {
			group = m_xsg;
		}
		else
			 group = findGroup(m_groupID);
		
		 // Each member ID is resolved on the primary bridge to get its name.
		 Enumeration enumMembers = group.enumSnapshotGroupMembers();
		 while (enumMembers.hasMoreElements()) {
			 XSnapshotGroupMember xsgm = (XSnapshotGroupMember)enumMembers.nextElement();
			 int vid = xsgm.getID();
			 XVirtualDev vdev = this.m_SANBridge.getVirtualDev(vid);
			 
			 Vector row = new Vector();
			 row.add(vdev.getName());
			 row.add(String.valueOf(vdev.getID()));
			 
			 members.add(row);
		 }
		 return members;
	}
	
	protected String getSelectedGroupInfo () {
		if (m_multipleJoin)
			return "";
		
		 XSnapshotGroup group = findGroup(m_groupID);
		 if (group == null)
			 return "";
		 
		 return Util.formatMessage(SnapshotGroupStr.lblSelectedGroup, group.getName(), "\t");
	}
	
	public XSnapshotGroup getSnapshotGroup(int groupID) {
		return findGroup(groupID); 
	}
	
	/**
	 * True only when the group exists in the single-mode list and has at least one member.
	 */
	public boolean hasDetails(int groupID) {
		XSnapshotGroup xsg  = findGroup(groupID);
		if (xsg != null)
			return xsg.getSnapshotGroupMemberCount() > 0;
		else
			return false;
	}
	
	/**
	 * Multi mode only in effect, since m_xsg is null in single mode; an empty group means the
	 * reference clients come from the selected devices instead of the group.
	 */
	protected boolean hasMembers() {
		if (m_xsg != null)
			return m_xsg.getSnapshotGroupMemberCount() > 0;
		else
			return false;
	}
	
	protected int getAssignedClientCount() {
		if (m_xsg != null)
			return m_xsg.getAssignedClientCount();
		else
			return 0;
	}
	
	public String getResourceTypeStr() {
		return XmlUtil.getResourceTypeStr(m_resourceType); 
	}
	
	public String getResourceInfo() {
		return "";
	}
	
   public int getResourceType() {
    	return m_resourceType;
    }
    
	protected String getGroupDesc() {
		
        return SnapshotGroupUtil.getGroupDescription(m_xsg, m_resourceType, false, false, true, true);
	}
	
	protected String getGroupInfo() {
        return SnapshotGroupUtil.getGroupInfo(m_xsg);
	}
	
	/**
	 * Multi-resource commit; single mode returns -1. Express mode first syncs conflicting
	 * resources. It then resolves the replica group, writes group policy edits if asked, and opens
	 * the primary transaction, then the target one unless local. Every selected device is prepared
	 * in memory, and the task adds them to the server groups. Both transactions are committed or
	 * aborted together, ended, and a status line is posted. Any replica disk missing for a
	 * selected device aborts before the task runs.
	 */
	protected int AddResourcesToSnapshotGroup(Dialog wizardDialog) {
		if (!m_multipleJoin)
			return -1;
		
		
		// A failed sync returns ERROR_SYNC_GROUP_RESOURCES with an empty message; nothing has been
		// opened yet.
		if (m_syncResourcesInExpressMode) {
			if (!SyncGroupResources(wizardDialog)) {
				m_strErrorMessage = "";
				return ERROR_SYNC_GROUP_RESOURCES;
			}
		}

		if(isGroupEnabledForReplication() && m_SANBridgeTarget == null) {
			// A target alias equal to the local server's alias makes the primary bridge its own
			// target, so isLocalServer becomes true and no second transaction is opened.
			if(this.m_targetServerAlias.equals(SANResourceUtil.getLocalServerAlias(m_SANBridge)))
				m_SANBridgeTarget = m_SANBridge;
			else
				m_SANBridgeTarget = IPStorServerList.getLoggedInServer(m_SANBridge, this.m_targetServerName, this.m_targetServerAlias);
		}
		
		XSnapshotGroup xsgReplica = null;
		XVirtualDev replicaDev = null;
		XSnapshotGroupMember xsgmReplica = null;
			
		int ret = 0;
		
		if(isGroupEnabledForReplication()) {
			xsgReplica = GetReplicaGroup(m_xsg);
			if (xsgReplica == null) 
				return setErrorMessage(ERROR_GET_REPLICA_GROUP);
		}	
		
		// Group policy edits are applied before the loop, so the devices below receive the same
		// working copies the group now holds.
		updateGroupPolicies(m_xsg);
		
		GuiSANBridge guisbTarget = null;
		
		GuiSANBridge guisb = (GuiSANBridge)m_SANBridge.getUserObject();
		// Only the primary transaction is open at this point, so this failure aborts only the
		// primary.
		if (guisb.beginTransaction(0, true, wizardDialog, wizardDialog.getTitle()) != 0) {
			guisb.abort();
			return setErrorMessage(3);
		}
		
		ret = 0;
		// The target transaction opens after the primary one. If it fails, the primary is ended
		// and aborted and code 1043 is returned, which maps to the begin-failed-on-secondary text.
		if(isGroupEnabledForReplication()) {
			guisbTarget = (GuiSANBridge)m_SANBridgeTarget.getUserObject();
			if (!isLocalServer() && guisbTarget.beginTransaction(0, true, wizardDialog, wizardDialog.getTitle()) != 0) {
				guisb.endTransaction();
				guisb.abort();
				guisbTarget.abort();
				return setErrorMessage(1043);
			}
		}
		
		ret = 0;
		// Both arrays hold one slot per selected device of the group's type and are filled in list
		// order, so vids[k] and replicaVids[k] describe the same device. For example, with A
		// selected, B not selected and C selected, both of the group's type, the result is vids =
		// {A, C} and nSelected = 2.
		int nCount = m_deviceList.getSANDeviceCount();
		
		int nSelected = m_deviceList.getSelectedSANDeviceCount(m_resourceType);
		
		int nNext = 0;
		int[]vids = new int[nSelected];
		int[]replicaVids = new int[nSelected];
		String strVdev = "";
		for (int i=0; i<nCount; i++) {
			Vector vdevInf = m_deviceList.getSANDeviceAt(i);
			Boolean bSelected = (Boolean)vdevInf.elementAt(1);
			if (bSelected) {
				XVirtualDev xvdev = (XVirtualDev)vdevInf.elementAt(0);
				// Selected devices of another type are skipped and take no slot.
				if (xvdev.getType() == m_resourceType) {
					
						
			    	vids[nNext] = xvdev.getID();
					
					// Each device gets the group's notification flag and then the working
					// TimeMark, backup and replication policies for each feature the group has
					// enabled.
					if (m_xsg.isTimemarkEnabled() || m_xsg.isBackupEnabled() || m_xsg.isReplicationEnabled())
				       xvdev.getSnapshotPolicy().setSnapshotNotificationEnabled(m_xsg.getSnapshotNotificationEnabled());

					if (m_xsg.isTimemarkEnabled()) {
						xvdev.setTimemarkEnabled(true);
						XmlUtil.copyTimeMarkPolicy (m_xtmp, xvdev.getTimeMarkPolicy());
					}
					
					if (m_xsg.isBackupEnabled()) {
						// A device without a backup policy gets a fresh one before the copy.
						if (xvdev.getBackupPolicy() == null) 
							xvdev.setBackupPolicy(new XBackupPolicy());
						xvdev.setBackupEnabled(true);
						XmlUtil.copyBackupPolicy(m_xbkp, xvdev.getBackupPolicy());
						setRawDeviceName(xvdev);
					}
					
					// The replication policy goes into the device's own data set; the replica disk
					// it names must exist on the target, or ret becomes -1.
					if (isGroupEnabledForReplication()) {
						XRemoteDataSet xrds = xvdev.getRemoteDataSet();
						if (xrds != null)
							XmlUtil.copyReplicationPolicy(m_xrepl, xrds.getReplicationPolicy());
						
						// When no replica disk is found, ret is set and the join is aborted after the loop.
						replicaDev = getReplicaDisk(xrds);
						if (replicaDev != null) {
							replicaVids[nNext] = replicaDev.getID();
							guisbTarget.syncUserACL(xsgReplica, replicaDev);
						}
						else
							ret = -1;
					}
					
					// The ACL is synced on the primary bridge for every added device, replicated
					// or not.
					guisb.syncUserACL(m_xsg, xvdev);
	    	    	
	    	    	nNext++;
				}
			}
		}
		if (ret != 0) {
			guisb.abort();
			if (!isLocalServer() && isGroupEnabledForReplication())
				guisbTarget.abort();
			if (!isLocalServer() && isGroupEnabledForReplication())
				guisbTarget.endTransaction();
			guisb.endTransaction();
			return setErrorMessage(ERROR_INVALID_REPLICA_DISK);
		}
		ret = 0;
		// One task entry with ID 1, so the task writes its status into entry 0.
		m_taskInfoList = new TaskInfo[1];
        m_taskInfoList[0] = new TaskInfo(1, null, Util.formatMessage(SnapshotGroupStr.AddResourcesToGroup_text, m_xsg.getName(), "\t"));
		AddResourcesToGroupTask addResourcetoGroupProcessor = new AddResourcesToGroupTask(m_xsg, vids, xsgReplica, replicaVids, m_taskInfoList);
		m_taskProcessDlg = new TaskProcessDialog(wizardDialog, wizardDialog.getTitle(), addResourcetoGroupProcessor, m_taskInfoList);
		m_taskProcessDlg.show();  
	    // This status decides commit or abort; the task has already called the servers at this
	    // point.
	    ret = m_taskInfoList[0].m_nStatus;
		
		if (ret != 0) {
			guisb.abort();
			if (!isLocalServer() && isGroupEnabledForReplication())
				guisbTarget.abort();
				
			// The message joins the join-failed text for the group name with the RPC error text on
			// a new line.
			setErrorMessageEx(JOIN_SNAPSHOT_GROUP_FAILED, m_xsg.getName(), "");
			
			m_strErrorMessage = m_strErrorMessage +"\n" + IPStorError.getRPCError(ret);
		}
		else {
			guisb.commit();
			if (!isLocalServer() && isGroupEnabledForReplication())
				guisbTarget.commit();
			
		}
		
		if(!isLocalServer() && isGroupEnabledForReplication())
			guisbTarget.endTransaction();
		guisb.endTransaction();
		
		// The replica status line is posted only when a replica group and target bridge exist.
		addStatusMessageForMultipleJoin(ret==0, guisb, m_xsg, guisbTarget, xsgReplica);
		
		this.m_isGroupUpdated = (ret == 0);
		return ret;
	}
	
	/**
	 * Runs inside the task: it adds the replica IDs to the replica group first, then the primary
	 * IDs to m_xsg only if that returned 0. m_stopGroupActivity is passed along to both calls.
	 */
	int _addResourcesToGroup(XSnapshotGroup xsg, int[]vids, XSnapshotGroup xsgReplica, int[]replicaVids)
	{
		int ret = 0;
		
		if(isGroupEnabledForReplication()) {
			ret = ((GuiSnapshotGroup)xsgReplica.getUserObject()).addSnapshotGroupMembers(replicaVids, m_stopGroupActivity);
	    	}
	    	
		if (ret == 0)
	    		ret = ((GuiSnapshotGroup)m_xsg.getUserObject()).addSnapshotGroupMembers(vids, m_stopGroupActivity);
	    	
		return ret;
	}
	
		
	
	/**
	 * Selected rows for m_xsg filtered by the group's resource type; null in single mode.
	 */
	protected Vector getSelectedResources() {
		if (m_xsg != null && m_deviceList != null) {
			return m_deviceList.getSelectedResourcesForGroup(m_xsg, m_resourceType);
		}
		return null;
	}
	
	protected XVirtualDev getResource(int vid) {
		if (m_SANBridge != null)
			return m_SANBridge.getVirtualDev(vid);
		return null;
	}
		
    /**
     * Records the selection change in the device list. When a device is selected for a replication
     * group, it checks that the target server and the replica disk can be found, returning a login
     * or replica-disk error otherwise. Deselection always returns 0.
     */
    protected int selectSANDevice(int vid, boolean isSelected) {
    	if (m_deviceList != null) {
    		m_deviceList.selectSANDevice(vid, "", isSelected);
    	}
    	
    	if (isSelected) {
	        XVirtualDev xvdPrimary = m_SANBridge.getVirtualDev(vid);
	        if (m_xsg.isReplicationGroup() && !getTargetInfo(xvdPrimary)) {
	        	  if (m_SANBridgeTarget == null) 
	     	    	return setErrorMessage(ERROR_LOGIN_TO_TARGET_SERVER);
	     	    else if (m_replicaDev == null)
					return setErrorMessage(ERROR_INVALID_REPLICA_DISK);	         
	        }
	    }
    	return 0;
    }
    
    /**
     * Checks the group without logging in and maps the result to the color shown in the group
     * list.
     */
    public Color getGroupAvailabilityColor(int gid) {
    	int nAvail = checkSnapshotGroupAvailability(gid, false);
    	return SANDeviceList.getAvailabilityColor(nAvail);
    }
    
	/**
	 * Picks the reference clients and then colors the device by its availability against m_xsg. A
	 * group with members uses its own clients. For an empty group, express mode uses the clients
	 * of all listed devices, while normal mode uses the first selected device's clients and keeps
	 * the previous list when nothing is selected.
	 */
	protected Color getResourceAvailabilityColor(int vid) {
		XVirtualDev xvd = m_deviceList.mapXSANDevice(vid);
		
		if(!hasMembers()) {
			if (!m_syncResourcesInExpressMode) {
				XVirtualDev xvdFirst = this.m_deviceList.getFirstSelectedVirtualDev();
				if (xvdFirst != null)
					m_clientList = xvdFirst.getAssignedClients();
			}
			else
				m_clientList =getExpressModeClientList(xvd, true);
		}
		else
			m_clientList = m_xsg.getAssignedClients();
		// The client list chosen above stays in m_clientList for later refreshSANDevice calls.
		int nAvail = SANDeviceList.getVDAvailabilityForSnapshotGroup(m_xsg, m_resourceType, xvd, m_clientList);
		return SANDeviceList.getAvailabilityColor(nAvail);
	}
	
	/**
	 * Rebuilds the table row for one device, using the client list left by the last availability
	 * check.
	 */
	protected Vector refreshSANDevice(int vid) {
		Vector row = m_deviceList.getDeviceRowForGroup(m_deviceList.findSANDeviceByID(vid), m_xsg, m_clientList, m_resourceType, true, true, false);
		return row;
	}
	
	/**
	 * Checks a device against the group and, for an empty group, against the first selected
	 * device. A result that syncing cannot resolve sets a message and returns at once. Otherwise
	 * the group result wins when non-zero, else the pairwise result. For example, a group result
	 * of 0 and a resolvable pairwise result X returns X with no message.
	 */
	protected int _getAvailabilityError(int vid) {
		int nAvailEx = 0;
		XVirtualDev xvd = m_deviceList.mapXSANDevice(vid);
			
		int nAvail = SANDeviceList.getVDAvailabilityForSnapshotGroup(m_xsg, m_resourceType, xvd, m_clientList);	
		if (nAvail!=0 && !SANDeviceList.canBeSynchronizedToJoinGroup(nAvail)) {
			// Code 522 keeps SANDeviceList's own message. Other codes get local text naming the
			// existing members, falling back to SANDeviceList's generic text when
			// setErrorMessageEx has no case.
			if (nAvail==522)
				m_strErrorMessage = SANDeviceList.getLastErrorMessage();
			else {
				setErrorMessageEx(nAvail, SnapshotGroupStr.ExistingGroupMembers_text, "");
				if (m_strErrorMessage == null || m_strErrorMessage.length() == 0)
					m_strErrorMessage = SANDeviceList.getResourceAvailErrorMessage(nAvail);
			}
			return nAvail;
		}
		else {
			// An empty group has no members to compare against, so the device is compared with the
			// first selected device instead.
			if (!hasMembers()) {
				XVirtualDev xvdSource = null;
				int nCount = m_deviceList.getSANDeviceCount();
				for (int i=0; i<nCount; i++) {
					Vector vdevInf = m_deviceList.getSANDeviceAt(i);
					Boolean bSelected = (Boolean)vdevInf.elementAt(1);
					if (bSelected) {
						xvdSource = (XVirtualDev)vdevInf.elementAt(0);
						break;
					}
				}
				if (xvdSource != null) {
					nAvailEx =  SANDeviceList.getVDAvailabilityForSnapshotGroup(xvdSource, xvd);
					if (nAvailEx != 0 && !SANDeviceList.canBeSynchronizedToJoinGroup(nAvailEx)) {
						setErrorMessageEx(nAvailEx, SnapshotGroupStr.OtherSelectedResources_text, "");
						return nAvailEx;
					}
				}
			}
		}
		
		// Only resolvable codes or 0 reach here.
		return (nAvail != 0) ? nAvail: nAvailEx;
	}
	
	/**
	 * Express mode also lets the user select devices whose conflict syncing can resolve, since
	 * SyncGroupResources handles them at commit; normal mode accepts only 0.
	 */
	protected boolean isResourceSelectable(int nAvail) {
		 if(m_syncResourcesInExpressMode) {
			return (nAvail == 0 || SANDeviceList.canBeSynchronizedToJoinGroup(nAvail));
		 }
		 else {
			return (nAvail == 0);
		 }
	}
		
	/**
	 * Dispatches on the current sync mode; both variants reset m_strErrorMessage and m_clientList
	 * first.
	 */
	protected int getAvailabilityErrorMessage(Dialog wizardDialog, int vid) {
		if (m_syncResourcesInExpressMode)
			return getAvailabilityErrorMessageForExpressMode(wizardDialog, vid);
		else 
			return getAvailabilityErrorMessageForNormalMode(wizardDialog, vid);
	}
	
	private int getAvailabilityErrorMessageForExpressMode(Dialog wizardDialog, int vid) {
		return getAvailabilityErrorMessageForExpressMode(wizardDialog, vid, true);
	}
	
	/**
	 * Sets no message; it only recomputes the reference clients and returns the availability.
	 * getAll false limits the client union to selected devices plus xvd.
	 */
	private int getAvailabilityErrorMessageForExpressMode(Dialog wizardDialog, int vid,  boolean getAll) {		
		m_strErrorMessage = "";
		m_clientList = null;
		
		XVirtualDev xvd = m_deviceList.mapXSANDevice(vid);
		
		// A group with members always supplies its own clients, whatever the selection.
		if(hasMembers()) {
			m_clientList = m_xsg.getAssignedClients();
		}
		else
			m_clientList = getExpressModeClientList(xvd, getAll);
		
		int nAvail = SANDeviceList.getVDAvailabilityForSnapshotGroup(m_xsg, m_resourceType, xvd, m_clientList);
		return nAvail;
	}
	
	/**
	 * Checks the device and, for a resolvable conflict, shows the sync dialog at once and checks
	 * again. A remaining resolvable code is returned with no message; an unresolvable one keeps
	 * the message from _getAvailabilityError.
	 */
	private int getAvailabilityErrorMessageForNormalMode(Dialog wizardDialog, int vid) {	
		m_strErrorMessage = "";
		m_clientList = null;
		
		if(!hasMembers()) {
			XVirtualDev xvdFirst = this.m_deviceList.getFirstSelectedVirtualDev();
			if (xvdFirst != null)
			    m_clientList = xvdFirst.getAssignedClients();
		}
		else
			m_clientList = m_xsg.getAssignedClients();
		
		// The first check uses the client list chosen above, which _getAvailabilityError reads
		// through m_clientList.
		int nAvail = _getAvailabilityError(vid);
		
		XVirtualDev xvd = m_SANBridge.getVirtualDev(vid);
		if (nAvail != 0) {
			if (!SANDeviceList.canBeSynchronizedToJoinGroup(nAvail))
				return nAvail;
			
			GuiSANBridge guisb = (GuiSANBridge)m_SANBridge.getUserObject();
			
			SyncResGroupOptionDialog dlg = new SyncResGroupOptionDialog(wizardDialog, guisb, m_xsg, xvd, m_clientList, false, null);
			dlg.show();
			
			nAvail = _getAvailabilityError(vid);
			
			if (nAvail != 0 && SANDeviceList.canBeSynchronizedToJoinGroup(nAvail))
				m_strErrorMessage = "";
		}
		
		return nAvail;
	}
	
    /**
     * Requires both the bridge's NAS flag and option 1 on the GUI bridge to read 0.
     */
    protected boolean isNASEnabled() {
    	GuiSANBridge guisb = (GuiSANBridge)m_SANBridge.getUserObject();
    	int option = guisb.getOptionValue(1);
    	
        return (m_SANBridge.isNASEnabled() && (option == 0));
    }
    
	/**
	 * Sets the resource type from its display string. Type 2 is refused when the server has no NAS
	 * resources and type 1 when it has no SAN resources, with an error dialog and -1; any other
	 * type returns 0.
	 */
	protected int setResourceType(Dialog wizardDialog, String typeStr) {
		m_resourceType = XmlUtil.getResourceType(typeStr);
		
		if ((( m_resourceType == 2) && 
			(m_SANBridge.getLogicalResources().getNASResourceCount() == 0)) ||
			((m_resourceType == 1) && 
					(m_SANBridge.getLogicalResources().getSANResourceCount() == 0))) {

			JOptionPane.showMessageDialog(
				  wizardDialog, 
				  Util.formatMessage(SnapshotGroupStr.NoResourceToJoinGroup_text, typeStr, "\t"),
				  wizardDialog.getTitle(), 
				  JOptionPane.ERROR_MESSAGE
			);
			return -1;
		}
		
		return 0;
	}
	
	/**
	 * The candidate list depends on the mode because each mode builds the reference client list
	 * differently; listAll maps to filter 0 and otherwise to 1.
	 */
	protected Vector getAvailResources(boolean listAll) {
		if (m_syncResourcesInExpressMode)
			return getAvailResourcesInExpressMode(listAll);
		else
			return getAvailResourcesInNormalMode(listAll);
	}
	
	/**
	 * For an empty group, express mode gathers the clients of every listed device, not only the
	 * selected ones.
	 */
	private Vector getAvailResourcesInExpressMode(boolean listAll) {
		if (m_xsg != null && m_deviceList != null) { // only resources of the group type
			m_clientList = null;
			if (hasMembers())
				m_clientList = m_xsg.getAssignedClients();
			else
				m_clientList =getExpressModeClientList(null, true);
			return m_deviceList.getAvailResourcesForGroup(m_xsg, true, (listAll)? 0: 1, m_resourceType, true, false, m_clientList);
		}
		return null;
	}
	
	/**
	 * For an empty group, normal mode uses the first selected device's clients, or none when
	 * nothing is selected.
	 */
	private Vector getAvailResourcesInNormalMode(boolean listAll) {
		if (m_xsg != null && m_deviceList != null) {// only resources of the group type
			m_clientList = null;
			if(!hasMembers()) {
				XVirtualDev xvdFirst = this.m_deviceList.getFirstSelectedVirtualDev();
				if (xvdFirst != null)
				    m_clientList = xvdFirst.getAssignedClients();
			}
			else
				m_clientList = m_xsg.getAssignedClients();
			return m_deviceList.getAvailResourcesForGroup(m_xsg, true, (listAll)? 0: 1, m_resourceType, true, false, m_clientList);
		}
		return null;
	}
	
	/**
	 * Switching mode clears all selections, because each mode accepts a different set of
	 * availability results in isResourceSelectable.
	 */
	protected void setSyncResourcesInExpressMode(boolean isExpress) {
		if (m_syncResourcesInExpressMode != isExpress)
			m_deviceList.UnSelectAllResources();
		m_syncResourcesInExpressMode = isExpress;
	}
	
	protected boolean getSyncResourcesInExpressMode() {
		return m_syncResourcesInExpressMode;
	}
	
	/**
	 * True when any selected device of the group's type already has TimeMark enabled.
	 */
	protected boolean isTimeMarkEnabledForGroupMember() {
	   if (m_deviceList == null)
		   return false;
	   
		int nCount = m_deviceList.getSANDeviceCount();
	   for (int i=0; i<nCount; i++) {
		  Vector vdevInf = m_deviceList.getSANDeviceAt(i);
		  Boolean bSelected = (Boolean)vdevInf.elementAt(1);
		  if (bSelected) {
	          XVirtualDev xvdev = (XVirtualDev)vdevInf.elementAt(0);
			  if (xvdev.getType() == m_resourceType && xvdev.getTimemarkEnabled())
				  return true;
		   }
	    }
	   
	   return false;
	}
	
	public boolean isMultipleJoin() { return true; }
	
	public boolean isSelectingGroup() {return true; }
	public boolean anyGroupAvailable() {return true; }

	/**
	 * Multi mode names m_xsg; single mode names the selected group, or returns an empty string
	 * when none is selected.
	 */
	public String getSelectedGroupName() {
		if (m_xsg != null)
			return m_xsg.getName();
		else {
			XSnapshotGroup group = findGroup(m_groupID);
			if (group != null)
				return group.getName();
			else
			    return "";
		}
	}
	
	XTimeMarkPolicy	createNewTimeMarkPolicy()
	{
		return XmlUtil.createNewTimeMarkPolicy();
	}
	
	// implementation of ITimeMarkPolicyDataSource
	public boolean getAutomatic() {
	  // These ITimeMarkPolicyDataSource accessors read and write the working copy m_xtmp, not the
	  // group. The group sees the edits only through updateGroupPolicies or the copies made when
	  // devices join.
	  return m_xtmp.getAutomatic();
	}
	public boolean getAutoMount() {
	  return m_xtmp.getAutoMountTimeView() != null;
	}
	public XAutoMountTimeView getAutoMountTimeView() {
	  return m_xtmp.getAutoMountTimeView();
	}
	/**
	 * A null auto-mount view marks the feature off, which getAutoMount reads back as false.
	 */
	public void setAutoMountTimeView(boolean autoMount, XAutoMountTimeView xamtv) {
	  m_xtmp.setAutoMountTimeView(autoMount ? xamtv : null);
	}
	public int getTMWatermark() {
	  return m_xtmp.getWatermark();
	}
	public int getMaxTMWatermark() {
		return getMaxWatermarkSizeMB();
	}
	/**
	 * A null time of day is reported as an empty string.
	 */
	public String getTimeOfDay() {
		return (m_xtmp.getTimeOfDay() == null)? "" : m_xtmp.getTimeOfDay();
	}
	public int getStartingTime() {
		return m_xtmp.getStartingTime();
	}
	public int getTimeUnit() {
		return m_xtmp.getUnit();
	}
	public int getInterval() {
		return m_xtmp.getInterval();
	}
	public int getMaxTimeMarkCount() {
		return m_xtmp.getMaxTimeMarkCount();
	}
	/**
	 * The flags let the wizard pages tell whether the policy still needs its defaults; this class
	 * only stores them, except that a group change in selectSnapshotGroup resets both to true.
	 */
	public boolean hasNewPolicy() {
		return m_newTMPolicy;
	}
	public void setHasNewPolicy(boolean isNew) {
		m_newTMPolicy = isNew;
	}
	public boolean hasNewSchedulePolicy() {
		return m_newTMSchedulePolicy;
	}
	public void setHasNewSchedulePolicy(boolean isNew) {
		m_newTMSchedulePolicy = isNew;
	}
	/**
	 * Overwrites every schedule field of m_xtmp at once; the policy object itself is kept.
	 */
	public void setTimemarkSchedulePolicy(boolean automatic,
			int watermark,
			int startingTime,
            String strTimeOfDay,
			int timeUnit,
			int interval,
			int maxTimemarkCount
			)
	{
		
		m_xtmp.setAutomatic(automatic);
		m_xtmp.setWatermark(watermark);
		m_xtmp.setTimeOfDay(strTimeOfDay);
		m_xtmp.setStartingTime(startingTime);
		m_xtmp.setUnit(timeUnit);
		m_xtmp.setInterval(interval);
		m_xtmp.setMaxTimeMarkCount(maxTimemarkCount);
		
	}
	
	
	/**
	 * Action 0 is shown as use-existing and 1 as create; any other value shows nothing.
	 */
	String toSnapshotActionString(int action)
	{
		if (action == 0)
			return BackupStr.UseExisted_text;
		else if (action == 1)
			return BackupStr.Create_text;
		else
			return "";
	}

	/**
	 * Builds the summary text for the final wizard page from the working policies. A section
	 * appears only when the group has that feature enabled with a policy.
	 */
	protected String getConfigInfo() {
		String strInf = "";

		// time mark policy
		if (isGroupEnabledForTimeMark()) {
			// Time of day appears only when it is non-empty, and interval and starting time only
			// when the interval is above 0.
			strInf += "\n" + TimemarkStr.TimemarkSchedule_text + "\n";
			strInf += Util.formatMessage(TimemarkStr.AutoSchedule_text, "" + (m_xtmp.getAutomatic() ? CommonStr.yes_text : CommonStr.no_text), "\t") + "\n";
		
			if (m_xtmp.getWatermark() > 0) {   // 0 means no watermark
				strInf += Util.formatMessage(TimemarkStr.TimeMarkWatermark_text, "" + m_xtmp.getWatermark(), "\t") + "\n";
			}
			
			if (m_xtmp.getTimeOfDay()!= null && m_xtmp.getTimeOfDay().length() > 0)
				strInf += Util.formatMessage(TimemarkStr.TimeOfDay_text, "" + m_xtmp.getTimeOfDay(), "\t") + "\n";
			
			if (m_xtmp.getInterval() > 0) {
				strInf += Util.formatMessage(TimemarkStr.Interval_text, "" + m_xtmp.getInterval() + "\t" + m_xtmp.getUnitStr(), "\t") + "\n";
				strInf += Util.formatMessage(TimemarkStr.StartingTime_text, "" + m_xtmp.getStartingTime(), "\t")+"\n";
			}
			strInf += Util.formatMessage(TimemarkStr.MaxTimemarkCount_text, "" + m_xtmp.getMaxTimeMarkCount(), "\t")+"\n";			
		}
		
		// backup policy
		if (isGroupEnabledForBackup()) {
			// The duration unit text is appended after the duration, and the window line appears
			// only when the backup window is enabled.
			strInf += "\n" + BackupStr.BackupPolicy_text + "\n";
			strInf += Util.formatMessage(BackupStr.InactivityTimeout_text, "" + m_xbkp.getInactivityTimeout(), "\t") + "\n";
			strInf += Util.formatMessage(BackupStr.CloseSnapshotAfter_text, "" + m_xbkp.getCloseSnapshotAfter(), "\t") + "\n";
			strInf += Util.formatMessage(BackupStr.Duration_text, "" + m_xbkp.getDuration(), "\t");
			strInf += " " + XBackupPolicy.getDurationUnitStr(m_xbkp.getDurationUnit()) + "\n";
			strInf += Util.formatMessage(BackupStr.SnapshotAction_text, ""+toSnapshotActionString(m_xbkp.getSnapshotAction()), "\t")+"\n";			

            // The window is printed only when it was enabled on the backup page.
            if (m_windowEnable)
    			strInf += Util.formatMessage(BackupStr.WindowEnable_text, m_xbkp.getWindowStart() + "\t" + m_xbkp.getWindowEnd(), "\t")+"\n";			
		}
			
		
		// Watermark and retry lines appear only for a positive watermark, and interval lines only
		// for a positive interval. Unit 1 prints hours and any other unit minutes. The timeout
		// lines depend on Global.supportReplTimeout.
		if (isGroupEnabledForReplication()) {
			strInf += "\n" + ReplicationWizardStr.ReplicationPolicy_text;
			if(m_xrepl.getWatermark()> 0)
			{
				strInf += "- "+ReplicationWizardStr.chkboxWatermark_text + String.valueOf(m_xrepl.getWatermark()) + " " + CommonStr.MB_text + "\n";
				strInf += "- "+ReplicationWizardStr.lblRetryDelay_text + String.valueOf(m_xrepl.getWatermarkRetry()) + " " + CommonStr.Minute_text + "\n";
			}
			if(m_xrepl.getTimeOfDay().length() > 0)
			{
				strInf += "- "+ReplicationWizardStr.chkboxTimeOfDay_text + m_xrepl.getTimeOfDay() + "\n";
			}
			if(m_xrepl.getInterval() > 0)
			{
				strInf += "- "+ReplicationWizardStr.chkboxInterval_text + String.valueOf(m_xrepl.getInterval()) + " " +
					(m_xrepl.getUnit()==1?CommonStr.Hour_text:CommonStr.Minute_text) + "\n";
			}
			if (Global.supportReplTimeout) {
				strInf += "- "+ReplicationWizardStr.lblTimeout_text + " " + m_xrepl.getTimeout() + " "+CommonStr.seconds_text +"\n";
			    strInf += "- "+ReplicationWizardStr.lblRetryInterval_text +  " " + m_xrepl.getRetryInterval() + " "+ ReplicationWizardStr.lblRetryIntervalSeconds_text+ "\n";
			    strInf += "- "+ReplicationWizardStr.lblRetryCount_text +  " " + m_xrepl.getRetryCount() + " " +ReplicationWizardStr.lblRetryTimes_text+ "\n";
			}

			strInf +="\n" + ReplicationWizardStr.DataTransmissionOptions_text + "\n";
			strInf += "- "+ReplicationWizardStr.CompressData_text + (m_xrepl.getCompression() ? CommonStr.yes_text : CommonStr.no_text) + "\n";
			strInf += "- "+ReplicationWizardStr.EncryptData_text  + (m_xrepl.getEncryption() ? CommonStr.yes_text : CommonStr.no_text) + "\n";
		}

		return strInf;
	}

	public void setUpdateGroupPolicy(boolean updateGroupPolicy) { m_updateGroupPolicy = updateGroupPolicy; }
	protected boolean getUpdateGroupPolicy() {
		return m_updateGroupPolicy;
	}

	/**
	 * Checks m_xsg in multi mode and the selected group in single mode; with no group it is false.
	 * These three checks decide which sections getConfigInfo shows and whether commit paths touch
	 * the target.
	 */
	protected boolean isGroupEnabledForReplication() {
		if (m_multipleJoin) {
			if (m_xsg != null)
				return m_xsg.isReplicationEnabled() && (m_xsg.getReplicationPolicy() != null);
		}
		else {
			XSnapshotGroup group  = findGroup(m_groupID);
			if (group != null)
				return group.isReplicationEnabled() && (group.getReplicationPolicy() != null);
		}
		return false;
	}

	protected boolean isGroupEnabledForBackup() {
		if (m_multipleJoin) {
			if (m_xsg != null)
				return m_xsg.isBackupEnabled() && (m_xsg.getBackupPolicy() != null);
		}
		else {
			XSnapshotGroup group  = findGroup(m_groupID);
			if (group != null)
				return group.isBackupEnabled() && (group.getBackupPolicy() != null);
		}
		return false;
	}

	protected boolean isGroupEnabledForTimeMark() {
		if (m_multipleJoin) {
			if (m_xsg != null)
				return m_xsg.isTimemarkEnabled() && (m_xsg.getTimeMarkPolicy() != null);
		}
		else {
			XSnapshotGroup group  = findGroup(m_groupID);
			if (group != null)
				return group.isTimemarkEnabled() && (group.getTimeMarkPolicy() != null);
		}
		return false;
	}

	public int getDefaultSANBridge() {
		return 0;
	}

	public String getGroupSnapshotInfo() { return ""; }
	public String getGroupSnapshotMembers(boolean replicaOnly) {return ""; }

	public String getPrimaryServerName() {
		if (m_SANBridge != null)
			return m_SANBridge.getName();
		return "";
	}
	public String getGroupName() {		 
		if (m_xsg != null)
			return m_xsg.getName();
		return "";
	}
	public String getReplicaGroupName() { return m_strReplicaGroupName; }
	/**
	 * Stores the name and returns 0 for any input, including null.
	 */
	public int setReplicaGroupName(String strGroupName) 
	{
		m_strReplicaGroupName = strGroupName;
		return 0;
	}
	public boolean canSelectTargetServer() { return false; }
	public boolean canModifyPolicy() { return false; }
	/**
	 * Takes the smallest size among the group members and the selected devices, then converts it
	 * to MB. With no group it returns getMAXMB_VDEV; a smallest member size of 0 starts from
	 * getMAXMB_VDEV in bytes.
	 * Example in single mode: smallest member 500 and primary 800 (same units) gives toMB(500).
	 */
	public int getMaxWatermarkSizeMB() {
		
		if (m_multipleJoin) {
			if (m_xsg == null) 
		    	return (int)m_SANBridge.getMAXMB_VDEV();

			long nSize = m_xsg.getSmallestMemberDiskSize();
			// A member size of 0 starts from the server's MB limit multiplied into bytes, so with
			// no smaller selected device toMB gives back that limit.
			if (nSize == 0)
		    	nSize = m_SANBridge.getMAXMB_VDEV() * 1024L * 1024L;
			
			int[] selectedIDs = this.m_deviceList.getSelectedSANDeviceIDs(m_resourceType);
			if (selectedIDs == null)
				return (int)WizardUtil.toMB(nSize);
			
			for (int i=0; i<selectedIDs.length; i++) {
				XVirtualDev vd = m_SANBridge.getVirtualDev(selectedIDs[i]);
				if (vd != null && vd.getSize() < nSize)
					nSize = vd.getSize();
			}
		    return (int)WizardUtil.toMB(nSize);
		}

		else {
			if (m_groupID > 0) { // comparing with the current member!
				XSnapshotGroup group = findGroup(m_groupID);
				if (group != null) {
					long nSize = group.getSmallestMemberDiskSize();
					if (nSize != 0 && nSize < m_primaryVdev.getSize())
						return (int)WizardUtil.toMB(nSize);
				}
			}
			return (int)WizardUtil.toMB(m_primaryVdev.getSize());
		}
	}

	public long getPrimaryDiskSize() {
		if (m_multipleJoin) {
		    	return m_SANBridge.getMAXMB_VDEV();
		}
		return m_primaryVdev.getSize();
	}

	public void setReplicationPolicy(int waterMark, String strTimeOfDay, int timeUnit, int interval, int retryDelay) {
		m_xrepl.setWatermark(waterMark);
		m_xrepl.setTimeOfDay(strTimeOfDay);
		m_xrepl.setUnit(timeUnit);
		m_xrepl.setInterval(interval);
		m_xrepl.setWatermarkRetry(retryDelay);
	}
	public void setReplicationTimeoutPolicy(int timeout, int retryInterval, int retryCount) {
		m_xrepl.setTimeout(timeout);
		m_xrepl.setRetryInterval(retryInterval);
		m_xrepl.setRetryCount(retryCount);
	}
	/**
	 * Copies every field of the given policy into m_xrepl, keeping the object shared with the
	 * other accessors.
	 */
	public void setReplicationPolicy(XReplicationPolicy xrp) {
		XmlUtil.copyReplicationPolicy(xrp, m_xrepl);
	}
	/**
	 * Takes only the three timeout fields from the given policy; the rest of m_xrepl is unchanged.
	 */
	public void setReplicationTimeoutPolicy(XReplicationPolicy xrp) {
		m_xrepl.setTimeout(xrp.getTimeout());
		m_xrepl.setRetryInterval(xrp.getRetryInterval());
		m_xrepl.setRetryCount(xrp.getRetryCount());
	}
	/**
	 * Returns a copy, so callers cannot change the working policy through the result.
	 */
	public XReplicationPolicy getReplicationPolicy() {
		XReplicationPolicy xrp = new XReplicationPolicy();
		XmlUtil.copyReplicationPolicy(m_xrepl, xrp);
		return xrp;
	}
	public void setAtomicMergePolicy(int atomicMergePolicy) {
		m_xrepl.setAtomic(atomicMergePolicy);
	}
	public int getWatermark() { return m_xrepl.getWatermark(); }
	public String getReplTimeOfDay() {return m_xrepl.getTimeOfDay(); }
	public int getReplTimeUnit() {return m_xrepl.getUnit(); }
	public int getReplInterval() {return m_xrepl.getInterval(); }
	public int getRetryDelay() {return m_xrepl.getWatermarkRetry(); }
	public int getTimeout() { return m_xrepl.getTimeout(); }
	public int getRetryInterval() { return m_xrepl.getRetryInterval(); }
	public int getRetryCount() { return m_xrepl.getRetryCount(); }
	public boolean hasNewReplicationPolicy() {
		return m_hasNewReplicationPolicy;
	}
	public void setHasNewReplicationPolicy(boolean isNew) {
		m_hasNewReplicationPolicy = isNew;
	}
	public boolean hasNewReplicationTimeoutPolicy() {
		return m_hasNewReplicationTimeoutPolicy;
	}
	public void setHasNewReplicationTimeoutPolicy(boolean isNew) {
		m_hasNewReplicationTimeoutPolicy = isNew;
	}

	public int getAtomicMergePolicy(){
		return m_xrepl.getAtomic();
	}
	public boolean hasNewAtomicMergePolicy(){
		return m_hasNewAtomicMergePolicy;
	}
	public void setHasNewAtomicMergePolicy(boolean isNew){
		m_hasNewAtomicMergePolicy = isNew;
	}
	public void setDataTransmissionOption(boolean compressData, boolean encryptData){
		m_xrepl.setCompression(compressData);
		m_xrepl.setEncryption(encryptData);
	}
	public boolean isLocalReplicationAllowed()
	{
		return ((GuiSANBridge)m_SANBridge.getUserObject()).getOptionValue(30) == 0;
	}
	public boolean getCompression(){
		return m_xrepl.getCompression();
	}
	public boolean getEncryption(){
		return m_xrepl.getEncryption();
	}
	
	/**
	 * Both servers must support compression, so it is false until the target server is resolved.
	 */
	public boolean supportReplicationCompression() {
		return (m_SANBridge != null && m_SANBridgeTarget != null) ? 
						(m_SANBridge.supportReplicationCompression() &&
						 m_SANBridgeTarget.supportReplicationCompression()) : false;
	}
	
	public boolean supportReplicationTimeout() {
		return (m_SANBridge != null) ? m_SANBridge.supportReplicationTimeout() : false;
	}

	public boolean supportPrimaryScripts() {
		return (m_SANBridge != null) ? m_SANBridge.supportReplicationScripts() : false;
	}

	public boolean supportTargetScripts() {
		return (m_SANBridgeTarget != null) ? m_SANBridgeTarget.supportReplicationScripts() : false;
	}

	public Vector getAvailSANBridges() { return null; }
	public int setSelectedSANBridge(int row, Dialog parentDlg) { return 0; }
	public int updateSANBridgeList() { return 0; }
	public String getTargetServerName() { return ""; }
	public String getTargetServerIP() {return ""; }
	public String getDefaultTargetServerIP(){return "";}
	public boolean isTargetServerIPRestricted() {return false; }
	public int setServerIP(String strTargetServerIP, int ServerPort, Dialog parentDlg){return 0;}
	public int setServerScripts(String primaryPreScript, String primaryPostScript, String targetPreScript, String targetPostScript){return 0;}
	public String getPrimaryPreScript(){return "";}
	public String getPrimaryPostScript(){return "";}
	public String getTargetPreScript(){return "";}
	public String getTargetPostScript(){return "";}
	public String getLastAvailabilityStr() {return m_lastAvailStr;}
    
	/**
	 * Routes through the stop-activity page only when showStopGroupActivityOption allows it; that
	 * method returns false here, so the default panel is used.
	 */
	public String getPrevPanel(String currentPanel, String defaultPanel)
	{
		if (currentPanel.equals("SnapshotGroupPanel") || 
			currentPanel.equals("JoinSnapshotGroupPanel")) {
			if (showStopGroupActivityOption())
				return "StopGroupActivityForJoinPanel";
		}	
		return defaultPanel;
	}
	
	public String getNextPanel(String currentPanel, String defaultPanel)
	{
		if (currentPanel.equals("SelGroupResourcesPanel") ||
			currentPanel.equals("SelSnapshotGroupPanel")) {
			if (showStopGroupActivityOption())
				return "StopGroupActivityForJoinPanel";
		}	
		return defaultPanel;
	}
	
	/**
	 * Walks the primary group's members and returns the target group of the first member whose
	 * replica disk is in a group. Empty groups and members without a replica in a group give null.
	 */
	XSnapshotGroup findReplicaGroup(XSnapshotGroup xsgPrimary) {
		if (xsgPrimary.getSnapshotGroupMemberCount() == 0)
			return null;
		
		Enumeration enumGM = xsgPrimary.enumSnapshotGroupMembers();
		
		while (enumGM.hasMoreElements()) {
			
			XSnapshotGroupMember xsgm = (XSnapshotGroupMember)enumGM.nextElement();
			if (xsgm == null)
				continue;
			
			XVirtualDev xvd = m_SANBridge.getVirtualDev(xsgm.getID());
			if (xvd != null) {
				// Each member found on the primary bridge is expected to have a remote data set
				// naming its replica.
				XVirtualDev xvdReplica = m_SANBridgeTarget.getVirtualDev(xvd.getRemoteDataSet().getVirtualDeviceID());
				if (xvdReplica != null && xvdReplica.getGroupSnapshotID() > 0) 
					return m_SANBridgeTarget.getSnapshotGroupByVID(xvdReplica.getID());
			}
		}
		return null;
	}
	
	/**
	 * No-op unless the user chose to update group policy. Otherwise the working policies are
	 * copied into the group's policy objects for each feature the group has enabled, replication
	 * only when a policy object exists.
	 */
	void updateGroupPolicies(XSnapshotGroup group) {
		if (!m_updateGroupPolicy)
			return;
		
		if (group.isTimemarkEnabled()) {
			XmlUtil.copyTimeMarkPolicy(m_xtmp, group.getTimeMarkPolicy());
		}
		if (group.isBackupEnabled()) {
			XmlUtil.copyBackupPolicy(m_xbkp, group.getBackupPolicy());
		}
		if (group.isReplicationEnabled() && group.getReplicationPolicy() != null)
			XmlUtil.copyReplicationPolicy(m_xrepl, group.getReplicationPolicy());
	}
	
	// backup policy
	public void setBackupPolicy(int inactivityTimeout, int closeSnapshotAfter, int duration, int snapshotAction,
            boolean windowEnable, String windowStart, String windowEnd) {
		// Updates the working backup policy. The window start and end are stored only when the
		// window is enabled, so earlier values stay otherwise; the duration unit is set by
		// setTimeoutParas, not here.
		m_xbkp.setInactivityTimeout(inactivityTimeout);
		m_xbkp.setCloseSnapshotAfter(closeSnapshotAfter);
		m_xbkp.setSnapshotAction(snapshotAction);

		// The window flag lives on this class rather than in the policy and is what getConfigInfo
		// checks.
		m_windowEnable = windowEnable;
             if (m_windowEnable) {
                 m_xbkp.setWindowStart(windowStart);
                 m_xbkp.setWindowEnd(windowEnd);
             }
		m_xbkp.setDuration(duration);
	}

	/**
	 * Updates only the action and window settings, leaving the timeout fields to setTimeoutParas.
	 */
	public void setWindowAction(int snapshotAction, boolean windowEnabled, String windowStart, String windowEnd) 
	{
          m_xbkp.setSnapshotAction(snapshotAction);

          m_windowEnable = windowEnabled;
          if (m_windowEnable) {
              m_xbkp.setWindowStart(windowStart);
              m_xbkp.setWindowEnd(windowEnd);
          }
     }

	/**
	 * Sets the timeout fields, including the duration unit that setBackupPolicy leaves alone.
	 */
	public void setTimeoutParas(int inactivityTimeout, int closeSnapshotAfter, int duration, int unit)
	{
          m_xbkp.setInactivityTimeout(inactivityTimeout);
          m_xbkp.setCloseSnapshotAfter(closeSnapshotAfter);
          m_xbkp.setDuration(duration);
          m_xbkp.setDurationUnit(unit);
	}  
	public int getDuration() {
		return m_xbkp.getDuration();
	}
	public int getDurationUnit() {
		return m_xbkp.getDurationUnit();
	}
	public int getInactivityTimeout() {
		return m_xbkp.getInactivityTimeout();
	}
	public int getCloseSnapshotAfter() {
		return m_xbkp.getCloseSnapshotAfter();
	}
	public int getSnapshotAction() {
		return m_xbkp.getSnapshotAction();
	}
	public boolean getWindowEnable()
	{
	     return m_windowEnable;
	}
    public String getWindowStart()
    {
         return m_xbkp.getWindowStart();
    }
    public String getWindowEnd()
    {
         return m_xbkp.getWindowEnd();
    }	
    
    /**
     * Adds one member on the server with the second argument true and the stop-activity option.
     */
    int joinSnapshotGroupOnServer(XSnapshotGroup xsg, XSnapshotGroupMember xsgm) {
    	return ((GuiSnapshotGroup)xsg.getUserObject()).addSnapshotGroupMember(xsgm, true, m_stopGroupActivity);
    }
    
    /**
     * Pushes group policy to the server only when Global.isRemoteXML is set; otherwise it reports
     * 0.
     */
    int updateGroupPoliciesOnServer(GuiSANBridge guisb, XSnapshotGroup xsg) {
    	if (!Global.isRemoteXML)
    		return 0;
    	
		return updateGroupPolicy(guisb, xsg);
	}
	
    int updateGroupPolicy(GuiSANBridge guisb, XSnapshotGroup group) {
    	return SANResourceUtil.updateGroupPolicy(guisb, group.getID(), 1);
    }
    
    /**
     * Assigns the default raw device name derived from the device ID only when the device has
     * none.
     */
    void setRawDeviceName(XVirtualDev xvd) {
    	if (xvd.getRawDevice() == null || xvd.getRawDevice().length()==0) 
    	   xvd.setRawDevice(XmlUtil.getDefaultRawDeviceName(xvd.getID()));				
    }
    
    /**
     * An already suspended replication is left alone and marked not to resume. Otherwise it is
     * stopped and suspended, and m_toBeResumed records that this class suspended it.
     */
    int stopAndSuspendGroupReplication(XSnapshotGroup xsgPrimary) {
    	if (xsgPrimary.getReplicationPolicy().getSuspended()) {
    		m_toBeResumed = false;
    		return 0;
    	}
    	
    	m_toBeResumed =  true;
    	return  GuiUtil.stopAndSuspendReplication(xsgPrimary);
    }
    int stopAndSuspendReplication(XVirtualDev xvd){
    	return  GuiUtil.stopAndSuspendReplication(xvd);
    }
    int stopBackupSession(XSnapshotGroup xsgPrimary){
    	return GuiUtil.stopBackupSession(xsgPrimary, false, null);
    }
    int stopBackupSession(XVirtualDev xvd){
    	return GuiUtil.stopBackupSession(xvd, false, null);
    }
    protected void setStopGroupActivityOption(boolean forceStop) {
		m_stopGroupActivity = forceStop;
    }
    protected boolean getStopGroupActivityOption() {
    	return m_stopGroupActivity;
    }
    
    protected boolean showStopGroupActivityOption() {
    	return false;
   }
    
    /**
     * Chooses the description by which of replication and backup the group has enabled: both, one
     * or neither, where neither gives an empty string.
     */
    protected String getStopGroupActivityDesc() {
    	XSnapshotGroup group = null;
		if (m_multipleJoin) {
			group = m_xsg;
		}
		else
			 group = findGroup(m_groupID);
		
		if (group.isReplicationEnabled() && 
			group.isBackupEnabled())
			return SnapshotGroupStr.StopGroupActivityForJoinDesc_text;
		else if (group.isReplicationEnabled())
			return SnapshotGroupStr.StopGroupReplForJoinDesc_text;
		else if (group.isBackupEnabled())
			return SnapshotGroupStr.StopGroupBackupForJoinDesc_text;
		return "";
    }
    
    protected String getStopGroupActivityWarning() {
     	XSnapshotGroup group = null;
		if (m_multipleJoin) {
			group = m_xsg;
		}
		else
			 group = findGroup(m_groupID);
		
		if (group.isReplicationEnabled() && 
			group.isBackupEnabled())
			return SnapshotGroupStr.StopGroupActivityWarning_text;
		else if (group.isReplicationEnabled())
			return SnapshotGroupStr.StopGroupReplWarning_text;
		else if (group.isBackupEnabled())
			return SnapshotGroupStr.StopGroupBackupWarning_text;
		return "";
    }
    
   /**
    * Adapts _processJoin to the task dialog. The result goes into the shared TaskInfo array at
    * index m_nTaskID-1, where _joinSnapshotGroup reads it after the dialog. m_lastError stays 0.
    */
   public class JoinSnapshotGroupTask implements ITaskProcessor
   {
	   int m_lastError = 0;
	   GuiSANBridge m_guisbTarget = null;
	   XSnapshotGroup  m_xsg  = null;
	   XVirtualDev     m_xvdPrimary = null;
	   XSnapshotGroup  m_xsgReplica = null;
	   XVirtualDev     m_xvdReplica = null;
	   TaskInfo[] taskInfoList = null;
	   
	   /**
	    * The task keeps references to the objects passed in, not copies; _processJoin acts on them
	    * when the dialog runs the task.
	    */
	   public JoinSnapshotGroupTask(XSnapshotGroup xsg, XVirtualDev xvdPrimary, XSnapshotGroup xsgReplica, XVirtualDev xvdReplica, GuiSANBridge guisbTarget, TaskInfo[] taskInfoList) {
		   m_xsg = xsg;
		   m_xvdPrimary =  xvdPrimary;
		   m_xsgReplica = xsgReplica;
		   m_xvdReplica = xvdReplica;
		   m_guisbTarget = guisbTarget;
		   this.taskInfoList = taskInfoList;
	   }
	   /**
	    * With task ID 1 the status lands in entry 0 of the shared array.
	    */
	   public int processTask(TaskInfo currentTaskInfo) { 
		   taskInfoList[currentTaskInfo.m_nTaskID-1].m_nStatus = _processJoin(m_xsg, m_xvdPrimary, m_xsgReplica, m_xvdReplica, m_guisbTarget);
		   return taskInfoList[currentTaskInfo.m_nTaskID-1].m_nStatus;
	   }
	   public String getErrorMessage(int nErrorCode)   { return ""; }
	   public int getLastError() {return m_lastError;}
   }
   
   /**
    * Adapts _addResourcesToGroup to the task dialog, with the ID arrays expanded for QFS drives
    * when the task is built.
    */
   public class AddResourcesToGroupTask implements ITaskProcessor
   {
	   int m_lastError = 0;
	   XSnapshotGroup  m_xsg  = null;
	   int[]   m_vids = null;
	   XSnapshotGroup  m_xsgReplica = null;
	   int[] m_replicaVids = null;
	   TaskInfo[] taskInfoList = null;
	   
	   /**
	    * Replica IDs are expanded only when both the array and the replica group exist; otherwise
	    * m_replicaVids stays null.
	    */
	   public AddResourcesToGroupTask(XSnapshotGroup xsg, int[] vids, XSnapshotGroup   xsgReplica, int[] replicaVids, TaskInfo[] taskInfoList) {
		   m_xsg = xsg;
		   // The expansion uses the bridge of the group the IDs belong to, so primary and replica
		   // IDs each resolve on their own server.
		   m_vids = adjustVids(xsg.getSANBridge(), vids);
		   m_xsgReplica = xsgReplica;
		   if (replicaVids != null && xsgReplica != null)
		      m_replicaVids = adjustVids(xsgReplica.getSANBridge(),replicaVids);
		   this.taskInfoList = taskInfoList;
	   }
	   public int processTask(TaskInfo currentTaskInfo) { 
		   taskInfoList[currentTaskInfo.m_nTaskID-1].m_nStatus = _addResourcesToGroup(m_xsg, m_vids, m_xsgReplica, m_replicaVids);
		   return taskInfoList[currentTaskInfo.m_nTaskID-1].m_nStatus;
	   }
	   public String getErrorMessage(int nErrorCode)   { return ""; }
	   public int getLastError() {return m_lastError;}
	   
	   /**
	    * Replaces each QFS drive ID with the IDs of its whole drive set and keeps other IDs. When
	    * the count does not change, the original array is returned. For example, {5, 7}, where 7
	    * is a QFS drive with 3 drives, becomes a 4-element array.
	    */
	   int[] adjustVids(XSANBridge xsb, int[] vids) {
		   if (xsb == null)
			   return vids;
		   
		   Vector vdList = new Vector();
		   for (int i=0; i<vids.length; i++) {
			   XVirtualDev xvd = xsb.getVirtualDev(vids[i]);
			   // Every ID is expected to resolve on this bridge.
			   if (xvd.isQFSDrive())
				   vdList.addAll(xvd.findQFSDrives());
			   else
				   vdList.add(xvd);
		   }
		   
		   // Equal counts mean no drive expanded into more than one member, or the sets balanced
		   // out, and the input array is reused.
		   if (vdList.size() == vids.length)
			   return vids;
		   
		   int[]newVids = new int[vdList.size()];
		   for (int i=0; i<vdList.size(); i++){
			   newVids[i] = ((XVirtualDev)vdList.elementAt(i)).getID();
		   }
		   
		   return newVids;
	   }
   }
   
   /**
    * Posts console status lines for a single-resource join: the replica line first, and only when
    * replica group, target bridge and replica disk are all known, then the primary line. The last
    * argument is 0 on success and 2 on failure.
    */
   void addStatusMessage(boolean isSuccessful, GuiSANBridge guisb, XSnapshotGroup xsg, XVirtualDev xvdPrimary, GuiSANBridge guisbTarget, XSnapshotGroup xsgReplica, XVirtualDev xvdReplica)
   {
	   if(isSuccessful) {
		   // The replica line is posted on the target server's bridge and the primary line on the
		   // primary bridge.
		   if (xsgReplica != null && guisbTarget != null && xvdReplica != null)
		       ((IConsoleFrame)Global.frame).addStatusInfo(guisbTarget, Util.formatMessage(SnapshotGroupStr.JoinReplicaGroupStatusSuccessful_text, SANResourceUtil.getResourceTypeString(xvdReplica.getType())+"	"+xvdReplica.getName()+"	"+xvdReplica.getID()+"	"+xsgReplica.getName()+"	"+xsgReplica.getID(),"	"), 0);
		 
		   ((IConsoleFrame)Global.frame).addStatusInfo(guisb, Util.formatMessage(SnapshotGroupStr.JoinGroupStatusSuccessful_text, SANResourceUtil.getResourceTypeString(xvdPrimary.getType())+"	"+xvdPrimary.getName()+"	"+xvdPrimary.getID()+"	"+xsg.getName()+"	"+xsg.getID(),"	"), 0);
	   }
	   else {
		   if (xsgReplica != null && guisbTarget != null && xvdReplica != null)
		        ((IConsoleFrame)Global.frame).addStatusInfo(guisbTarget, Util.formatMessage(SnapshotGroupStr.JoinReplicaGroupStatusFailed_text, SANResourceUtil.getResourceTypeString(xvdReplica.getType())+"	"+xvdReplica.getName()+"	"+xvdReplica.getID()+"	"+xsgReplica.getName()+"	"+xsgReplica.getID(),"	"), 2);
		 
		   ((IConsoleFrame)Global.frame).addStatusInfo(guisb, Util.formatMessage(SnapshotGroupStr.JoinGroupStatusFailed_text, SANResourceUtil.getResourceTypeString(xvdPrimary.getType())+"	"+xvdPrimary.getName()+"	"+xvdPrimary.getID()+"	"+xsg.getName()+"	"+xsg.getID(),"	"), 2);
	   }
   }
   
   /**
    * Multi-resource counterpart: lines name only the group and replica group, since several
    * devices were added.
    */
   void addStatusMessageForMultipleJoin(boolean isSuccessful, GuiSANBridge guisb, XSnapshotGroup xsg, GuiSANBridge guisbTarget, XSnapshotGroup xsgReplica)
   {
	   if(isSuccessful) {
		   if (xsgReplica != null && guisbTarget != null)
		       ((IConsoleFrame)Global.frame).addStatusInfo(guisbTarget, Util.formatMessage(SnapshotGroupStr.AddToReplicaGroupStatusSuccessful_text, xsgReplica.getName()+"	"+xsgReplica.getID(),"	"), 0);
		 
		   ((IConsoleFrame)Global.frame).addStatusInfo(guisb, Util.formatMessage(SnapshotGroupStr.AddToGroupStatusSuccessful_text, xsg.getName()+"	"+xsg.getID(),"	"), 0);
	   }
	   else {
		   if (xsgReplica != null && guisbTarget != null)
		       ((IConsoleFrame)Global.frame).addStatusInfo(guisbTarget, Util.formatMessage(SnapshotGroupStr.AddToReplicaGroupStatusFailed_text, xsgReplica.getName()+"	"+xsgReplica.getID(),"	"), 2);
		 
		   ((IConsoleFrame)Global.frame).addStatusInfo(guisb, Util.formatMessage(SnapshotGroupStr.AddToGroupStatusFailed_text, xsg.getName()+"	"+xsg.getID(),"	"), 2);
	   }
   }
   
   /**
    * Replaces the limit read from the server at construction.
    */
   public void setAllowMaxTimeMark (int maxValue) {
       m_allowMaxTimemark = maxValue;
   }

   public int getAllowMaxTimeMark () {
       return m_allowMaxTimemark;
   }
   
   /**
    * True only when both bridges are known and their names match. Callers then use only the
    * primary transaction, because the target is the same server.
    */
   private boolean isLocalServer() {
	   return (m_SANBridge != null && m_SANBridgeTarget != null) &&
	           m_SANBridge.getName().equals(m_SANBridgeTarget.getName());
   }
  
   /**
    * Selected devices of the group's type, or null when there are none; passed to the sync dialog
    * in express mode.
    */
   Vector getExpressModeVDList() {
	   Vector vdList = new Vector();
	   
	   int nCount = m_deviceList.getSANDeviceCount();
	   for (int i=0; i<nCount; i++) {
		  Vector vdevInf = m_deviceList.getSANDeviceAt(i);
		  Boolean bSelected = (Boolean)vdevInf.elementAt(1);
		  if (bSelected) {
		      XVirtualDev xvdev = (XVirtualDev)vdevInf.elementAt(0);
		      if (xvdev.getType() == m_resourceType) { 
			      vdList.add(xvdev);
	    	   }
		   }
	   }
	   
	   return (vdList.size() > 0) ? vdList: null;
   }
   
   /**
    * Express-mode sync at commit. Each selected device of the group's type is checked against the
    * clients of the selected devices. Any conflict shows the sync dialog with those clients and
    * devices and then checks again. The first device still in conflict makes it return false, and
    * later devices are not visited. No selection returns true.
    */
   boolean SyncGroupResources(Dialog wizardDialog) {
	  int vid = 0;
	  int nAvail = 0;
	   
	  int nCount = m_deviceList.getSANDeviceCount();
	   
	  for (int i=0; i<nCount; i++) {
		  Vector vdevInf = m_deviceList.getSANDeviceAt(i);
		  Boolean bSelected = (Boolean)vdevInf.elementAt(1);
		  if (bSelected) {
			  XVirtualDev xvdev = (XVirtualDev)vdevInf.elementAt(0);
			  if (xvdev.getType() == m_resourceType) { 
				  vid = xvdev.getID();
				
				  // getAll false keeps the reference clients to those of the selected devices.
				  nAvail = getAvailabilityErrorMessageForExpressMode(wizardDialog, vid, false);
				  if (nAvail != 0) {
					  GuiSANBridge guisb = (GuiSANBridge)m_SANBridge.getUserObject();
					  // The dialog gets the whole selection, not just this device, with its
					  // express flag set to true.
					  SyncResGroupOptionDialog dlg = new SyncResGroupOptionDialog(wizardDialog, guisb, m_xsg, xvdev, getExpressModeClientList(null, false), true, getExpressModeVDList());
					  dlg.show();
				 
					  nAvail = getAvailabilityErrorMessageForExpressMode(wizardDialog, vid, false);
					  if (nAvail != 0)
						  return false;
				  }
			  }
		  }
	 }
	   
	 return true;
   }
   
   /**
    * Adds the device's clients to clientList, skipping nulls and clients already present; a null
    * device or list leaves clientList unchanged.
    */
   void getClientListForSelectedResources(XVirtualDev xvd, Vector clientList) {
      Vector xvdClientList = null;
      XSANClient xclient = null;
      if(xvd == null || clientList == null)
	   return;
      xvdClientList = xvd.getAssignedClients();
      if (xvdClientList != null && xvdClientList.size() > 0) {
         for (int j=0; j<xvdClientList.size(); j++) {
            xclient = (XSANClient)xvdClientList.elementAt(j);
            // contains compares with equals, so a client shared by two devices is added once.
            if (xclient == null || clientList.contains(xclient))
        	continue;            
            clientList.add(xclient);
         }
       }
   }
   
   /**
    * Union of clients across devices: every listed device when getAll is set, otherwise the
    * selected ones plus xvd. For example, A with {c1, c2} and B with {c2, c3} give [c1, c2, c3].
    * An empty union returns null.
    */
   Vector getExpressModeClientList(XVirtualDev xvd, boolean getAll) { 
	   int vid = 0;
	   int nAvail = 0;
	   Vector clientList = new Vector();
	   
	   int nCount = m_deviceList.getSANDeviceCount();
	   for (int i=0; i<nCount; i++) {
		  Vector vdevInf = m_deviceList.getSANDeviceAt(i);
		  Boolean bSelected = (Boolean)vdevInf.elementAt(1);
		  // With getAll set, selection flags are ignored and xvd is not added separately below.
		  if (bSelected || getAll) {
			  XVirtualDev xvdev = (XVirtualDev)vdevInf.elementAt(0);
			  getClientListForSelectedResources(xvdev, clientList);
	      }
	   }
	   if (xvd != null && !getAll)
               getClientListForSelectedResources(xvd, clientList);

	   // Null rather than an empty list, so callers treat no clients the same way as a missing
	   // list.
	   return (clientList.size() > 0) ? clientList: null;
   }

    public ImageIcon getResourceIcon() {
        return SANResourceUtil.getResourceIcon(m_resourceType);
    }

    public ImageIcon getSmallResourceIcon() {
        return SANResourceUtil.getSmallResourceIcon(m_resourceType);
    }

    public boolean supportTimeMarkWatermark() {
    	return (m_SANBridge != null && m_SANBridge.supportTimeMarkWatermark());
    }
    /**
     * License checks go through the GUI bridge with the dialog as parent; a missing bridge or user
     * object gives false without a check.
     */
    public boolean hasCompressionLicense(Dialog wizardDlg) {
    	if (m_SANBridge == null)
    		return false;
    	
		GuiSANBridge guisb = (GuiSANBridge)m_SANBridge.getUserObject();
		if (guisb == null)
			return false;
		
		return guisb.checkLicense3(28, true, wizardDlg, wizardDlg.getTitle(), false);
	}

	public boolean hasEncryptionLicense(Dialog wizardDlg) {
		if (m_SANBridge == null)
    		return false;
    	
		GuiSANBridge guisb = (GuiSANBridge)m_SANBridge.getUserObject();
		if (guisb == null)
			return false;
		
		return guisb.checkLicense3(29, true, wizardDlg, wizardDlg.getTitle(), false);
	}
	public boolean hasRemoteRepLicense(Dialog dlg) {
		
		if (m_SANBridge == null)
    		return false;
    	
		GuiSANBridge guisb = (GuiSANBridge)m_SANBridge.getUserObject();
		if (guisb == null)
			return false;
		
		return guisb.checkLicense(2, true, dlg, dlg.getTitle());
	}

	// replication before or after tape caching, as chosen on SetReplicationBeforeTapecachingPanel
	int m_flagReplicationBeforeTapecaching = 0;

	/**
	 * Stores the flag chosen on the tape-caching panel; this class only keeps it.
	 */
	public void setFlagSetReplicationBeforeTapecachingPanel(int flag) {
		m_flagReplicationBeforeTapecaching = flag;
	}
	
}

/*
 * Holds the settings a wizard gathers to turn on one group option (timemark, backup or
 * replication) for an existing snapshot group, then applies them to the server model and the
 * servers. The constructor picks the option from the code it is given and loads a working copy of
 * the group's current policy of that kind. Wizard panels read and write that copy and the
 * target-server fields through the accessors. They move between each other with getPrevPanel and
 * getNextPanel, and setSelectedSANBridge checks any replication target. enableSnapshotGroupOption
 * then syncs members that lack the option, opens transactions, edits the group model, and runs
 * EnableGroupOptionTask in a progress dialog to switch the option on at the server. Last it
 * reports the outcome and closes the transactions.
 */
package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.chart.ColorTable;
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
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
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

public class EnableGroupOptionDataSource extends ConfigDataSource implements ITimeMarkPolicyDataSource, IReplicationPolicyDataSource, IPanelDispatcher, IBackupPolicyDataSource
{
	/**
	 * Codes in the 9000 range belong to this data source; loadDataSource returns NO_SNAPSHOT_GROUP
	 * when no group was given, and any code with no case in setErrorMessageEx leaves the message
	 * empty.
	 */
	public static final int NO_SNAPSHOT_GROUP = 9000;	
	public static final int JOIN_SNAPSHOT_GROUP_FAILED = 9001;
	public static final int INVALID_GROUP_MEMBER = 9002;
	public static final int ERROR_LOGIN_TO_TARGET_SERVER = 9003;
	public static final int ERROR_INVALID_REPLICA_DISK = 9004;
	public static final int ERROR_GET_REPLICA_GROUP = 9005;
	public static final int ERROR_JOIN_REPLICA_GROUP = 9006;
	public static final int ERROR_DUPLICATE_REPLICA_GROUP_NAME = 9007;
	public static final int JOIN_SNAPSHOT_GROUP_PARTIALLY_FAILED = 9008;
	/**
	 * These codes map to text in setErrorMessageEx; for 1016 and 1017 the target host name is
	 * passed as the first message parameter.
	 */
	public static final int PRIMARY_SERVER_IS_CLIENT_ON_TARGET_SERVER = 1009;
	public static final int NAS_OPTION_NOT_ENABLED = 1010;
	public static final int MAX_GROUP_REACHED_ON_TARGET = 1011;
	public static final int REPL_OPTION_NOT_AUTHORIZED = 1016;
	public static final int GROUP_OPTION_NOT_AUTHORIZED = 1017;	

	/**
	 * Primary server model; enableSnapshotGroupOption reloads it from the GUI object after the
	 * sync dialog so later edits land on the current model.
	 */
	XSANBridge m_SANBridge = null;
	/**
	 * Device of the first group member, used for the resource type and client list; stays null
	 * when the group is empty or the member's device is missing.
	 */
	XVirtualDev m_primaryVdev = null;
	Vector	m_clientList = null;
	Vector	m_groupList = null;
	/**
	 * Holds 0 as set here; no method shown changes it.
	 */
	int		m_groupID = 0;
	XSnapshotGroup m_xsg = null;
	int	m_resourceType = 0;
	/**
	 * Set by the setErrorMessage helpers and read through getLastErrorMessage; cleared to "" where
	 * a dialog has already shown the reason.
	 */
	String	m_strErrorMessage = "";
	boolean	m_isGroupUpdated = false;
	/**
	 * Working timemark policy, created only when the option is timemark; every timemark accessor
	 * dereferences it, so they need that option.
	 */
	XTimeMarkPolicy m_xtmp = null;
	boolean m_autoExpand = false;
	String m_unitStr = CommonStr.Percentage_text;
	/**
	 * Working replication policy, created only for the replication option; the replication
	 * accessors need it to be non-null.
	 */
	XReplicationPolicy	m_xrepl = null;
	/**
	 * Working backup policy, created only for the backup option.
	 */
	XBackupPolicy	m_xbkp = null;
	/**
	 * These "new policy" flags start true and are only stored and returned through their accessors
	 * here.
	 */
	boolean m_newTMPolicy = true;
	boolean m_newTMStoragePolicy = true;
	boolean m_newTMSchedulePolicy = true;
	boolean m_hasNewReplicationPolicy = true;	
	boolean m_hasNewAtomicMergePolicy = true;	
	boolean m_hasNewReplicationTimeoutPolicy = true;	
	/**
	 * Whether the backup window is used; getConfigInfo shows the window times only when it is
	 * true.
	 */
	boolean m_windowEnable;
	/**
	 * Candidate target servers, built only for the replication option; methods that use it return
	 * -1 or null when it is absent.
	 */
	IPStorServerList m_IPStorServerList = null;
	/**
	 * Name of the chosen replication target; setSelectedSANBridge keeps it equal to the target
	 * model's name.
	 */
	String m_targetServerName = null;
	/**
	 * Address the primary uses to reach the target; cleared when a different target is picked and
	 * set again by setServerIP.
	 */
	String m_strTargetServerIP = null;
	String m_primaryPreScript = "";
	String m_primaryPostScript = "";
	String m_targetPreScript = "";
	String m_targetPostScript = "";
	/**
	 * Model of the chosen replication target, set by setSelectedSANBridge or by getTargetInfo;
	 * many replication methods assume it is set.
	 */
	XSANBridge m_SANBridgeTarget = null;
	XVirtualDev m_replicaDev = null;
	XRemoteAccessedDisk	m_remoteAccessedDisk = null;
	/**
	 * Replica group created on the target inside enableSnapshotGroupOption; JoinReplicaToGroup and
	 * addStatusMessage read it afterwards.
	 */
	XSnapshotGroup	m_xsgReplica = null;
	/**
	 * Replica group name; getReplicaGroupName fills in a default while it is null, and a change of
	 * target type resets it to null.
	 */
	String	m_strReplicaGroupName = null;
	int		m_serverPort = 0;
	/**
	 * Network interfaces of the target, rebuilt whenever a different target is selected and used
	 * to check the target IP.
	 */
	XNICInfoList m_targetNICInfoList = null;
	String m_lastAvailStr = "";
	/**
	 * Option code: 1 timemark, 2 backup, 3 replication, as the is*Option methods test it.
	 */
	int m_groupOption = 0;
	boolean m_isExpressSync = false;
	boolean m_stopGroupActivity = false;
	/**
	 * Index into the server list of the default target; the constructor sets it to 0 when a lookup
	 * fails.
	 */
	int nSelectedSANBridge = 0;
	
	TaskProcessDialog   m_taskProcessDlg = null;
	/**
	 * Single-entry task list shared with EnableGroupOptionTask; the task writes its status into
	 * entry 0 and enableSnapshotGroupOption reads it back.
	 */
	TaskInfo 			m_taskInfoList[] = null;
	/**
	 * Starts as the primary server's maximum timemark count; afterwards only stored and returned
	 * through its accessors.
	 */
	private int m_allowMaxTimemark;
	/**
	 * False until setSelectedSANBridge completes, so actionAllowed skips the config check while no
	 * target has passed validation.
	 */
	boolean	m_checkAction = false;	

	
	/**
	 * The group passed in is kept as the live object; with a null group every field keeps its
	 * default and loadDataSource reports NO_SNAPSHOT_GROUP.
	 */
	public EnableGroupOptionDataSource(XSnapshotGroup  xsg, int groupOption)
	{
		m_xsg = xsg;
		m_groupOption = groupOption;
		if (m_xsg != null )
		{
			m_SANBridge = m_xsg.getSANBridge();
			m_allowMaxTimemark= m_SANBridge.getMaxTimeMark();
			// Only the first member is read: its device supplies the client list and the resource
			// type for the whole group.
			if (m_xsg.getSnapshotGroupMemberCount() > 0)
			{
				Enumeration enumMem = m_xsg.enumSnapshotGroupMembers();
				if ( enumMem != null && enumMem.hasMoreElements() )
				{
					XSnapshotGroupMember xsgm = (XSnapshotGroupMember)enumMem.nextElement();
					int vid = xsgm.getID();
					m_primaryVdev = m_SANBridge.getVirtualDev(vid);
					if ( m_primaryVdev != null )
						m_clientList = m_primaryVdev.getAssignedClients();
				}
			}

			if (m_primaryVdev != null)
				m_resourceType = m_primaryVdev.getType();
			else
			{
				// With no member device to ask, the type falls back to 2 for NAS groups and 1
				// otherwise.
				m_resourceType = m_xsg.isNASGroup() ? 2 : 1;
			}
			
			// Exactly one working policy is built, the one matching the option, so accessors for
			// the other two kinds must not be used.
			if (isTimeMarkOption())
			{			
				// Start from a default policy with its count capped, then copy the group's
				// existing timemark policy over it if there is one.
				m_xtmp = createNewTimeMarkPolicy();
				
				if ( m_xsg.getTimeMarkPolicy() != null )
				{
					XmlUtil.copyTimeMarkPolicy(m_xsg.getTimeMarkPolicy(), m_xtmp);
				}
			}
			else if (isBackupOption()) 
			{
				// An empty backup policy is filled from the group's policy when one exists.
				m_xbkp = new XBackupPolicy();
				if (m_xsg.getBackupPolicy() != null)
				{
					XmlUtil.copyBackupPolicy(m_xsg.getBackupPolicy(), m_xbkp);						
				}
			}
			else if (isReplicationOption())
			{
				m_xrepl = new XReplicationPolicy();

				GuiSANBridge guisb = (GuiSANBridge)m_SANBridge.getUserObject();
				int option = guisb.getOptionValue(30);
				
				// Builds the list of servers that could be the replication target for this
				// primary.
				m_IPStorServerList = new IPStorServerList( m_SANBridge.getName(), (option == 0) ? 1 : 1);
				// A group already bound to a replication target gets that target preselected;
				// setSelectedSANBridge runs its full validation with no dialog parent.
				if ( !canSelectTargetServer() )
				{
					m_targetServerName = m_xsg.getGroupReplicationTargetServer();
					m_strTargetServerIP = m_xsg.getGroupReplicationTargetServerAlias();
					nSelectedSANBridge = m_IPStorServerList.findIPStorServerByName(m_targetServerName);
					if ( nSelectedSANBridge >= 0 )
					{
						setSelectedSANBridge(nSelectedSANBridge, null);
					}
				}
				else if ( m_xsg.getRemoteServerName() != null && m_xsg.getRemoteServerName().length() > 0)
				{
					m_targetServerName = m_xsg.getRemoteServerName();
					m_strTargetServerIP = m_xsg.getRemoteServerAlias();
					nSelectedSANBridge = m_IPStorServerList.findIPStorServerByName(m_targetServerName);

					if ( m_xsg.getReplicationPolicy() != null)
					{
						XmlUtil.copyReplicationPolicy(m_xsg.getReplicationPolicy(), m_xrepl);
					}
				}
				
				// findIPStorServerByName gives a negative index when the name is absent, so the
				// first server becomes the default.
				if ( nSelectedSANBridge < 0 )
					nSelectedSANBridge = 0;
			}
		}
}

	/**
	 * Id 1 returns the primary's GUI object; other ids, or no primary, give null.
	 */
	public Object getInterface( int id )
	{
		if (id == 1 )
		{
			if ( m_SANBridge != null )
				return m_SANBridge.getUserObject();
		}
		return null;
	}

	/**
	 * Nothing is saved here; changes are applied by enableSnapshotGroupOption.
	 */
	public int saveDataSource()
	{
		return 0;
	}

	public int loadDataSource()
	{				
		if (m_xsg == null  )
			return NO_SNAPSHOT_GROUP;
		return 0;
	}
	public XSANBridge getXSANBridge()
	{
		return m_SANBridge;		
	}	
	public String getLastErrorMessage()
	{		
		return m_strErrorMessage;
	}

	
	/**
	 * The message comes from SANDeviceList using the current resource type, and the code is
	 * returned unchanged so callers can return it directly.
	 */
	private int setGroupAvailErrorMessage(int err, String paramStr1, String paramStr2)
	{
		m_strErrorMessage = SANDeviceList.getSnapshotGroupAvailErrorMessage(err, m_resourceType, paramStr1, paramStr2);
		return err;
	}	
	
	private int setErrorMessage(int err)
	{
		// Plain form with empty parameters, for codes whose text needs none.
		return setErrorMessageEx(err, "", "");
	}	

	/**
	 * Sets m_strErrorMessage from the code and returns the code, so a caller can write "return
	 * setErrorMessageEx(...)". Parameters are joined with a tab because formatMessage splits on
	 * that delimiter: REPL_OPTION_NOT_AUTHORIZED with host "srvA" passes "srvA\t". Case 1028 reads
	 * the target's device counts, so it needs a target set; codes without a case clear the
	 * message.
	 */
	private int setErrorMessageEx(int err, String paramStr1, String paramStr2)
	{
		switch (err)
		{
		case PRIMARY_SERVER_IS_CLIENT_ON_TARGET_SERVER:
			m_strErrorMessage = ReplicationWizardStr.PrimaryServerAsClientOnTargetServer;
			break;
		case NAS_OPTION_NOT_ENABLED:
			m_strErrorMessage = ReplicationWizardStr.NASOptionNotEnabled_text;
			break;
		case REPL_OPTION_NOT_AUTHORIZED:       
			m_strErrorMessage = Util.formatMessage(ReplicationWizardStr.ReplicationOptionNotAutorized_text, paramStr1+"\t"+paramStr2, "\t");
			break;
		case GROUP_OPTION_NOT_AUTHORIZED:       
			m_strErrorMessage = Util.formatMessage(SnapshotGroupStr.GroupOptionNotAutorized_text, paramStr1+"\t"+paramStr2, "\t");
			break;		
		case 1043:
			m_strErrorMessage = CommonStr.BeginTransactionFailedOnSecondary_text;
			break;
		case 3:
			m_strErrorMessage = CommonStr.BeginTransactionFailed_text;
			break;
		case 1046:
			m_strErrorMessage = ReplicationWizardStr.GeneralError_text;
			break;
		case 1047:
			m_strErrorMessage = ReplicationWizardStr.CreateReplicaDiskError_text;
			break; 
		case 1068:
			m_strErrorMessage = Util.formatMessage(ReplicationWizardStr.ServerIPNotValidated_text, paramStr1, "\t");
			break;
		case 1069:
			m_strErrorMessage = Util.formatMessage(ReplicationWizardStr.ServerNameNotResolved_text, paramStr1, "\t");
			break;
		case 1028:
		    m_strErrorMessage = Util.formatMessage(CommonStr.MaximumVirtualDevReached_text, String.valueOf(m_SANBridgeTarget.getTotalVirtualDevices())+ "\t" +String.valueOf(m_SANBridgeTarget.getMaxVDev()), "\t");
			break;	
		case ERROR_LOGIN_TO_TARGET_SERVER:
			m_strErrorMessage = Util.formatMessage(SnapshotGroupStr.JoinGroupError_LoginToReplicationTargetServer_text, m_targetServerName, "\t");
			break;
		case ERROR_INVALID_REPLICA_DISK:
			m_strErrorMessage = Util.formatMessage(SnapshotGroupStr.JoinGroupError_InvalidReplicaDisk_text, m_targetServerName, "\t");;
			break;
		case ERROR_GET_REPLICA_GROUP:
			m_strErrorMessage = Util.formatMessage(SnapshotGroupStr.JoinGroupError_GetReplicaGroup_text, m_targetServerName, "\t");
			break;
		case ERROR_JOIN_REPLICA_GROUP:
			m_strErrorMessage = Util.formatMessage(SnapshotGroupStr.JoinGroupError_JoinReplicaGroup_text, m_targetServerName, "\t");;
			break;
		case ERROR_DUPLICATE_REPLICA_GROUP_NAME:
			m_strErrorMessage = Util.formatMessage(SnapshotGroupStr.JoinGroupError_DuplicateReplicaGroupName_text, m_targetServerName, "\t");;
			break;
		case 1070:
			m_strErrorMessage = Util.formatMessage(SnapshotGroupStr.JoinGroupError_DuplicateReplicaGroupName_text, paramStr1, "\t");;
			break;
			
		default:
			m_strErrorMessage = "";
			break;
		}
		return err;
	}

	/**
	 * Needs m_primaryVdev, which is null for an empty group; getResourceType gives 0 in that case.
	 */
	protected int getPrimaryResourceType()
	{
		return m_primaryVdev.getType();
	}

	public String getPrimaryResourceTypeStr()
	{
		// The text comes from m_resourceType, which has a fallback for empty groups, not from the
		// primary device.
		return getResourceTypeStr();
	}
	
	protected XSANBridge getSANBridge()
	{
		return m_SANBridge;
	}
	
	public boolean isSnapshotGroupUpdated()
	{
		return m_isGroupUpdated;
	}

	/**
	 * True only when the first member had at least one assigned client when the data source was
	 * built.
	 */
	public boolean isSANResourceAssignedToClients()
	{	
		return (m_clientList != null) && (m_clientList.size() > 0) ;
	}

	public String getAssignedClientInfo()
	{
		return Util.formatMessage( SnapshotGroupStr.GroupClientAssignedInfo_text, m_xsg.getName(), "\t");
	}
	
	/**
	 * Each row is [client name, client type text, client ID as string] for a table; the result is
	 * empty, not null, when there is no client list.
	 */
	public Vector getAssignedClients()
	{
		Vector clientInfoList = new Vector();
		
		if ( m_clientList != null )
		{
			for(int i=0; i<m_clientList.size(); i++)
			{
				XSANClient xclient = (XSANClient)m_clientList.elementAt(i);
				Vector clientRow = new Vector();
				clientRow.add(xclient.getName());
				clientRow.add(xclient.getClientTypeStr());
				clientRow.add(String.valueOf(xclient.getID()));
				clientInfoList.add(clientRow);
			}
		}
		return clientInfoList;
	}

	/**
	 * Returns true at once when the device does not replicate. Otherwise it looks up the logged-in
	 * target and replica device only while no target is cached, and reports whether both were
	 * found. With a target already cached, the result rests on the replica device found earlier.
	 */
	private boolean	getTargetInfo(XVirtualDev primaryVdev)
	{
		XRemoteDataSet remoteDataSet = primaryVdev.getRemoteDataSet();
		if ( remoteDataSet == null )
		{
			return true;
		}
		
		if ( remoteDataSet != null && m_SANBridgeTarget == null)
		{
			m_SANBridgeTarget = IPStorServerList.getLoggedInServer(m_SANBridge, remoteDataSet.getServerName(), remoteDataSet.getServerAlias() );
			if ( m_SANBridgeTarget != null )
			{
				m_replicaDev = m_SANBridgeTarget.getVirtualDev(remoteDataSet.getVirtualDeviceID());
			}
		}
		return m_SANBridgeTarget != null && m_replicaDev != null;
	}


	/**
	 * Adds the replica device on the target as a member of m_xsgReplica, so m_xsgReplica must
	 * exist first. Every path returns 0, including a missing target, data set or device.
	 */
	int JoinReplicaToGroup(XRemoteDataSet xrds, GuiSANBridge guisbTarget)
	{
		if (m_SANBridgeTarget == null || xrds == null)
			return 0;
		
		XVirtualDev replicaDev = m_SANBridgeTarget.getVirtualDev(xrds.getVirtualDeviceID());
		
		if (replicaDev == null)
			return 0;
		
		XSnapshotGroupMember xsgm = new XSnapshotGroupMember();
		xsgm.setID(replicaDev.getID());
		
		GuiSnapshotGroup guisgReplica = (GuiSnapshotGroup)m_xsgReplica.getUserObject();
		
		// The device is tagged with the replica group's ID before it is added as a member.
		replicaDev.setGroupSnapshotID( m_xsgReplica.getID() );
		
		guisgReplica.addSnapshotGroupMember(xsgm, false/*no alert in this case */, false, guisbTarget.guilr.guirr); 
		
		return 0;
	}

	protected int[] getOutOfSyncGroupResID()
	{
		// The array is sized by the group's out-of-sync count, while its entries come from the row
		// list built below.
		int resIDs[] = new int[getOutOfSyncMemberCount()];
		Vector members = getOutOfSyncGroupMembers();
		if (members != null)
		{
			for(int i=0; i<members.size(); i++)
			{
				Vector row = (Vector)members.elementAt(i);
				// column 1 holds the device ID
				int vid = Integer.parseInt((String)row.elementAt(1));
				resIDs[i] = vid;
			}
		}
		return resIDs;
	}
	
	/**
	 * Member names one per line, each ending in a newline; empty when no member is out of sync.
	 */
	protected String getOutOfSyncGroupMemberList()
	{
		String str = "";
		Vector members = getOutOfSyncGroupMembers();
		if (members != null)
		{
			for(int i=0; i<members.size(); i++)
			{
				Vector row = (Vector)members.elementAt(i);
				// column 0 holds the device name
				str += ((String)row.elementAt(0)) + "\n";
			}
		}
		return str;
	}

	/**
	 * Builds rows [name, ID, status] for members still lacking the option; rows are added only
	 * when not in sync, so the status column always shows Disabled.
	 */
	protected Vector getOutOfSyncGroupMembers()
	{
		Vector members = new Vector();
		XSnapshotGroup group = null;
		Enumeration enumMembers = m_xsg.enumSnapshotGroupMembers();
		while ( enumMembers.hasMoreElements() )
		{
			XSnapshotGroupMember xsgm = (XSnapshotGroupMember)enumMembers.nextElement();
			int vid = xsgm.getID();
			// Each member ID must resolve to a device on the primary, since the result is
			// dereferenced at once.
			XVirtualDev vdev = m_SANBridge.getVirtualDev(vid);
			
			// Devices flagged QFS-drive-only are left out of both member lists.
			if (vdev.isQFSDriveOnly() )
				continue;
			Vector row = new Vector();
			boolean bInSync = false;
			// "In sync" means: replication has a remote data set, timemark is enabled, or backup
			// is enabled, depending on the option.
			if (isReplicationOption())
				bInSync = vdev.getRemoteDataSet() != null;
			else if (isTimeMarkOption())
				bInSync = vdev.getTimemarkEnabled();
			else if (isBackupOption())
				bInSync = vdev.getBackupEnabled();
			if ( bInSync )
				continue;
			row.add(vdev.getName());
			row.add(String.valueOf(vdev.getID()));
			row.add(bInSync? CommonWizardStr.Enabled_text : CommonWizardStr.Disabled_text);
			members.add(row);
		}
		return members;
	}

	/**
	 * Same walk as the out-of-sync list but keeps every member, with a status column showing
	 * Enabled or Disabled.
	 */
	protected Vector getGroupMembers()
	{
		Vector members = new Vector();
		XSnapshotGroup group = null;
		Enumeration enumMembers = m_xsg.enumSnapshotGroupMembers();
		while ( enumMembers.hasMoreElements() )
		{
			XSnapshotGroupMember xsgm = (XSnapshotGroupMember)enumMembers.nextElement();
			int vid = xsgm.getID();
			XVirtualDev vdev = m_SANBridge.getVirtualDev(vid);
			
			if (vdev.isQFSDriveOnly() )
				continue;
			Vector row = new Vector();
			row.add(vdev.getName());
			row.add(String.valueOf(vdev.getID()));
			boolean bInSync = false;
			if (isReplicationOption())
				bInSync = vdev.getRemoteDataSet() != null;
			else if (isTimeMarkOption())
				bInSync = vdev.getTimemarkEnabled();
			else if (isBackupOption())
				bInSync = vdev.getBackupEnabled();
			row.add(bInSync ? CommonWizardStr.Enabled_text : CommonWizardStr.Disabled_text);
			members.add(row);
		}
		return members;
	}

	/**
	 * Label text depends on the option and on whether every member already has it; an unknown
	 * option gives "".
	 */
	protected String getGroupStatusLabel()
	{
		if ( isTimeMarkOption() )
		{
			if (m_xsg.readyToBeEnabledForTimeMark() )
				return SnapshotGroupStr.ReadyToBeEnabledForTimeMark_text;
			else
				return SnapshotGroupStr.CanBeEnabledForTimeMark_text;
		}
		else if ( isBackupOption() )
		{
			if (m_xsg.readyToBeEnabledForBackup())
				return SnapshotGroupStr.ReadyToBeEnabledForBackup_text;
			else
				return SnapshotGroupStr.CanBeEnabledForBackup_text;
		}
		else if ( isReplicationOption() )
		{
			if (m_xsg.readyToBeEnabledForReplication())
				return SnapshotGroupStr.ReadyToBeEnabledForReplication_text;
			else
				return SnapshotGroupStr.CanBeEnabledForReplication_text;
		}
		return "";
	}

	protected String getGroupStatusDesc()
	{
		if ( isTimeMarkOption() )
		{
			if (m_xsg.readyToBeEnabledForTimeMark() )
				return SnapshotGroupStr.ReadyToBeEnabledForTimeMarkDesc_text;
			else
				return SnapshotGroupStr.CanBeEnabledForTimeMarkDesc_text;
		}
		else if ( isBackupOption() )
		{
			if (m_xsg.readyToBeEnabledForBackup())
				return SnapshotGroupStr.ReadyToBeEnabledForBackupDesc_text;
			else
				return SnapshotGroupStr.CanBeEnabledForBackupDesc_text;
		}
		else if ( isReplicationOption() )
		{
			if (m_xsg.readyToBeEnabledForReplication())
				return SnapshotGroupStr.ReadyToBeEnabledForReplicationDesc_text;
			else
				return SnapshotGroupStr.CanBeEnabledForReplicationDesc_text;
		}
		return "";
	}

	/**
	 * Normal color when the group is ready or the option is unknown, warning color otherwise;
	 * getNextPanel also uses this to choose between the enable and sync panels.
	 */
	protected Color getGroupStatusColor(){

		if ( isTimeMarkOption() )
		{
			if (m_xsg.readyToBeEnabledForTimeMark() )
				return ColorTable.getNormalColor();
			else
				return ColorTable.getWarningColor();
		}
		else if ( isBackupOption() )
		{
			if (m_xsg.readyToBeEnabledForBackup())
				return ColorTable.getNormalColor();
			else
				return ColorTable.getWarningColor();
		}
		else if ( isReplicationOption() )
		{
			if (m_xsg.readyToBeEnabledForReplication())
				return ColorTable.getNormalColor();
			else
				return ColorTable.getWarningColor();
		}
		return ColorTable.getNormalColor();	
	}

	protected boolean isGroupReadyToBeEnabled()
	{
		// Readiness is read from the status color, so the three readiness checks are kept only in
		// getGroupStatusColor.
		return getGroupStatusColor() == ColorTable.getNormalColor();
	}
	
	/**
	 * False for an unknown device ID or an unknown option code.
	 */
	protected boolean isOptionEnabled(int vid)
	{
		XVirtualDev xvd = m_SANBridge.getVirtualDev(vid);
		
		if (xvd == null)
			return false; 
		
		if (isTimeMarkOption())
			return xvd.getTimemarkEnabled();
		else if (isBackupOption())
			return xvd.getBackupEnabled();
		else if (isReplicationOption())
			return xvd.getRemoteDataSet() != null;
		
		return false;
	}
	
	/**
	 * A target can be chosen only while the group has no fixed replication target; null and ""
	 * both count as none.
	 */
	public boolean canSelectTargetServer() 
	{ 
		String strTargetServer = m_xsg.getGroupReplicationTargetServer();
		return strTargetServer == null || strTargetServer.length()==0;  
	}

	/**
	 * False when there is no group or it has no members.
	 */
	protected boolean hasMembers()
	{
		if(m_xsg != null)
		{
			return  m_xsg.getSnapshotGroupMemberCount() > 0;
		}
		return false;
	}

	protected int getAssignedClientCount()
	{
		if(m_xsg != null)
		{
			return  m_xsg.getAssignedClientCount();
		}
		return 0;
	}

	public String getResourceTypeStr()
	{
		return SANResourceUtil.getResourceTypeString(m_resourceType);
	}	
	public String getResourceInfo()
	{
		return "";
	}

	/**
	 * Reads the live primary device, returning 0 for an empty group, while getResourceTypeStr uses
	 * the stored type.
	 */
	public int getResourceType() 
	{
		if ( m_primaryVdev != null )
		{		
			return m_primaryVdev.getType();
		}
		return 0;
	}
	protected String getGroupDesc()
	{
		return SnapshotGroupUtil.getGroupDescription(m_xsg, m_resourceType, false, true, true, true);
	}

	protected String getGroupInfo()
	{
		return SnapshotGroupUtil.getGroupInfo(m_xsg);
	}

	/**
	 * Applies the option end to end: sync if needed, open transactions, edit the model, run the
	 * server task, close transactions, report. Returns 0 on success, -1 if sync fails, a
	 * transaction code, or the task's status.
	 */
	protected int enableSnapshotGroupOption(Dialog wizardDialog)
	{
		int ret;
		
		GuiSANBridge guisbTarget = null;
		
		GuiSANBridge guisb = (GuiSANBridge)m_SANBridge.getUserObject();
		
		// For replication a target must already be selected, since its GUI object is read here.
		if (isReplicationOption())
		{
			guisbTarget = (GuiSANBridge)m_SANBridgeTarget.getUserObject();
		}
		
		// Members lacking the option are first synced through a dialog that uses the working
		// policy; a nonzero sync status ends the run with -1 and an empty message.
		if (!isGroupReadyToBeEnabled())
		{
			Vector resList = getOutOfSyncGroupMembers();
			SyncSnapshotGroupOptionDialog syncDlg = null;
			
			if (isTimeMarkOption())
				syncDlg = new SyncSnapshotGroupOptionDialog (wizardDialog, guisb, guisbTarget, resList, m_isExpressSync, m_xtmp);
			else if (isBackupOption())
				syncDlg = new SyncSnapshotGroupOptionDialog (wizardDialog, guisb, guisbTarget, resList, m_isExpressSync, m_xbkp);
			else if (isReplicationOption())
				syncDlg = new SyncSnapshotGroupOptionDialog (wizardDialog, guisb, guisbTarget, resList, m_isExpressSync, m_xrepl, m_strTargetServerIP, m_primaryPreScript, m_primaryPostScript, m_targetPreScript, m_targetPostScript);
			syncDlg.show();
			ret = syncDlg.getSyncStatus();
			
			if (ret != 0)
			{
				System.out.println("sync error=" + ret);
				m_strErrorMessage = "";
				return -1;
			}
		}

		// Primary model and group are fetched again by ID so the edits below apply to the objects
		// the GUI now holds.
		m_SANBridge = (XSANBridge)guisb.getXNode();
		m_xsg = m_SANBridge.getSnapshotGroupList().getGroup(m_xsg.getID());

		
		if( guisbTarget != null )
		{
			m_SANBridgeTarget = (XSANBridge)guisbTarget.getXNode();
		}

		// Failure to open the primary transaction aborts it and returns code 3, whose message is
		// the begin-transaction failure.
		ret = guisb.beginTransaction(0, true, wizardDialog, wizardDialog.getTitle());

		if ( ret != 0 )
		{
			guisb.abort();
			return setErrorMessage(3);
		}
		
		ret = 0;

		// Replicating to another server needs a second transaction there; if it fails both sides
		// are aborted and 1043 is returned. Replicating to the same server shares the one
		// transaction.
		if (isReplicationOption())
		{
			guisbTarget = (GuiSANBridge)m_SANBridgeTarget.getUserObject();
			if ( !isLocalServer() )
			{
				ret = guisbTarget.beginTransaction(0, true, wizardDialog, wizardDialog.getTitle());
				if ( ret != 0 )
				{
					guisb.abort();
					guisbTarget.abort();
					return setErrorMessage(1043);
				}
			}
			
			// The replica group takes the chosen name and type "Replica", and records the
			// primary's name, alias and group ID; the target scripts go on it.
			m_xsgReplica = new XSnapshotGroup();
			m_xsgReplica.setName( m_strReplicaGroupName );
			m_xsgReplica.setType("Replica");
			
			/* add login user to the ACL of the replica group to be created on the target server */
			GuiUtil.addLoginUserToACL(m_SANBridgeTarget, m_xsgReplica);
			
			XSnapshotGroupList xsglReplica = m_SANBridgeTarget.getSnapshotGroupList();
			// The replica is added to the target's list and GUI tree before its ID is read for the
			// primary's remote group ID.
			xsglReplica.addGroup(m_xsgReplica);
			
			m_xsgReplica.setRemoteServerName(m_SANBridge.getName());
			// For a same-server target the primary's local alias is used, otherwise the host alias
			// the primary's GUI object holds.
			m_xsgReplica.setRemoteServerAlias(isLocalServer()? SANResourceUtil.getLocalServerAlias(m_SANBridge) : guisb.getHostAlias() );
			m_xsgReplica.setRemoteGroupID(m_xsg.getID());
			m_xsgReplica.setPre(m_targetPreScript);
			m_xsgReplica.setPost(m_targetPostScript);

			m_xsgReplica.setReplicationEnabled(true);
			guisbTarget.guilr.guirr.addSnapshotGroup(m_xsgReplica);
			
			// The primary group takes the working policy, the target's name and the chosen IP, and
			// links to the replica's ID; the primary scripts go on it.
			m_xsg.setReplicationPolicy(m_xrepl);
			m_xsg.setRemoteServerName(m_SANBridgeTarget.getName());
			m_xsg.setRemoteServerAlias(m_strTargetServerIP);
			m_xsg.setRemoteGroupID(m_xsgReplica.getID());
			
			m_xsg.setPre(m_primaryPreScript);
			m_xsg.setPost(m_primaryPostScript);
			
			m_xsg.setReplicationEnabled(true);
		}
		else if (isTimeMarkOption())
		{
			m_xsg.setTimemarkEnabled(true);
			m_xsg.setTimeMarkPolicy(m_xtmp);               
		}
		else if (isBackupOption())
		{
			m_xsg.setBackupEnabled(true);
			m_xsg.setBackupPolicy(m_xbkp);
		}

		if ( ret == 0 )
		{
			// Copies the group policies onto every member and joins replicas; the task's status
			// below then decides the outcome.
			ret = updateGroupPolicies();
			
			// One task with ID 1; EnableGroupOptionTask indexes the list by ID minus 1, so its
			// status lands in entry 0 and is read once the dialog returns.
			m_taskInfoList = new TaskInfo[1];
			m_taskInfoList[0] = new TaskInfo( 1, null, 
					Util.formatMessage(SnapshotGroupStr.EnableGroupOption_text, getGroupOptionStr() + "\t" + m_xsg.getName(), "\t" ));
			EnableGroupOptionTask enableGroupOptionProcessor = new EnableGroupOptionTask( wizardDialog, guisb, guisbTarget, m_taskInfoList);
			m_taskProcessDlg = new TaskProcessDialog(wizardDialog, wizardDialog.getTitle(), enableGroupOptionProcessor, m_taskInfoList);
			m_taskProcessDlg.show();
			ret = m_taskInfoList[0].m_nStatus;	

		}
		
		// Transactions close on success and on failure; the target's closes only when it was
		// opened, that is when the target is another server.
		guisb.endTransaction();
		if (isReplicationOption() && !isLocalServer())
			guisbTarget.endTransaction();	

		// A failure message includes the RPC error text for the returned code.
		if ( ret != 0 )
		{
			JOptionPane.showMessageDialog(wizardDialog,
					Util.formatMessage( SnapshotGroupStr.GroupOptionEnabledFailed_text,
										getGroupOptionStr() + "\t" + m_xsg.getName() + "\t" +IPStorError.getRPCError(ret), "\t"), 
										wizardDialog.getTitle(), 	JOptionPane.INFORMATION_MESSAGE);
		}
		else
		{
			JOptionPane.showMessageDialog(wizardDialog,
					Util.formatMessage( SnapshotGroupStr.GroupOptionEnabledSuccessful_text, getGroupOptionStr() + "\t" + m_xsg.getName(), "\t"), wizardDialog.getTitle(), 	JOptionPane.INFORMATION_MESSAGE);
		}

		addStatusMessage(ret == 0, guisb, guisbTarget);

		// isSnapshotGroupUpdated reports true only after a run that returned 0.
		m_isGroupUpdated = ret == 0;

		return ret;
	}

	protected int setResourceType(String typeStr)
	{
		// Replaces the type from the constructor with the one parsed from the given text.
		m_resourceType = XmlUtil.getResourceType(typeStr);
		return 0;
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
		if ( m_xsg != null )
			return m_xsg.getName();
		return "";
	}
	
/**
 * Caps the default maximum count at 65 or the server's maximum, whichever is lower: a server
 * maximum of 32 gives 32, and 256 gives 65.
 */
XTimeMarkPolicy createNewTimeMarkPolicy()
{
	XTimeMarkPolicy xtmp = XmlUtil.createNewTimeMarkPolicy();
	xtmp.setMaxTimeMarkCount( 65 <= m_SANBridge.getMaxTimeMark() ? 65 : m_SANBridge.getMaxTimeMark() ); 
	return xtmp;
}

public boolean getAutomatic()
{
	return m_xtmp.getAutomatic();
}

public boolean getAutoMount()
{
	// Auto-mount counts as on whenever the policy holds a time view; setAutoMountTimeView stores
	// null to turn it off.
	return m_xtmp.getAutoMountTimeView() != null;
}

public XAutoMountTimeView getAutoMountTimeView()
{
	return m_xtmp.getAutoMountTimeView();
}

public void setAutoMountTimeView(boolean autoMount, XAutoMountTimeView xamtv)
{
	m_xtmp.setAutoMountTimeView(autoMount ? xamtv : null);
}

public int getTMWatermark()
{
	return m_xtmp.getWatermark();
}

/**
 * The watermark limit comes from the smallest member disk, via getMaxWatermarkSizeMB.
 */
public int getMaxTMWatermark()
{
	return getMaxWatermarkSizeMB();
}


public String getTimeOfDay()
{
	// A missing time of day is returned as "" so panels need no null check.
	return m_xtmp.getTimeOfDay() == null ? "" : m_xtmp.getTimeOfDay();
}

public int getStartingTime()
{
	return m_xtmp.getStartingTime();
}

public int getTimeUnit()
{
	return m_xtmp.getUnit();
}

public int getInterval()
{
	return m_xtmp.getInterval();
}

public int getMaxTimeMarkCount()
{
	return m_xtmp.getMaxTimeMarkCount();
}

public boolean hasNewPolicy()
{
	return m_newTMPolicy;
}

public void setHasNewPolicy( boolean isNew)
{
	m_newTMPolicy = isNew;
}

public boolean hasNewSchedulePolicy()
{
	return m_newTMSchedulePolicy;
}

public void setHasNewSchedulePolicy( boolean isNew)
{
	m_newTMSchedulePolicy = isNew;
}

/**
 * Writes all schedule fields into the working policy; the count is clamped to the server's
 * maximum, so asking for 100 where the maximum is 64 stores 64.
 */
public void setTimemarkSchedulePolicy( boolean automatic,
										 int watermark,
										 int startingTime,
									     String strTimeOfDay,      
									     int timeUnit,       
									     int interval,       
									     int maxTimemarkCount )
{
	m_xtmp.setAutomatic(automatic);
	m_xtmp.setWatermark(watermark);
	m_xtmp.setTimeOfDay(strTimeOfDay);
	m_xtmp.setStartingTime(startingTime);
	m_xtmp.setUnit(timeUnit);
	m_xtmp.setInterval(interval);
	m_xtmp.setMaxTimeMarkCount( maxTimemarkCount <= m_SANBridge.getMaxTimeMark() ? maxTimemarkCount : m_SANBridge.getMaxTimeMark() );
}


/**
 * False when no primary model is loaded.
 */
public boolean supportTimeMarkWatermark()
{
	return getSANBridge() != null && getSANBridge().supportTimeMarkWatermark();
}

/**
 * 0 maps to the use-existing text, 1 to the create text, and any other value to "".
 */
String toSnapshotActionString(int action)
{
	if(action == 0)
		return BackupStr.UseExisted_text;
	else if(action == 1)
		return BackupStr.Create_text;
	else
		return "";
}

/**
 * Builds the summary text for the chosen option, each line ending in a newline; optional lines are
 * left out when their value is zero or empty, and a sync summary follows when members lack the
 * option.
 */
protected String getConfigInfo()
{
	String strInf = "";

	if (isTimeMarkOption())
	{			
		strInf += "\n" + TimemarkStr.TimemarkSchedule_text + "\n";
		strInf += Util.formatMessage(TimemarkStr.AutoSchedule_text, "" + (m_xtmp.getAutomatic()? CommonStr.yes_text : CommonStr.no_text), "\t" ) + "\n";
		// The watermark line needs both server support and a positive value.
		if ( supportTimeMarkWatermark() && m_xtmp.getWatermark() > 0 )
		{	
			strInf += Util.formatMessage(TimemarkStr.TimeMarkWatermark_text, "" + m_xtmp.getWatermark(), "\t" ) + "\n";
		}
		if ( m_xtmp.getTimeOfDay() != null && m_xtmp.getTimeOfDay().length() > 0 )
		{	
			strInf += Util.formatMessage(TimemarkStr.TimeOfDay_text, "" + m_xtmp.getTimeOfDay(), "\t" ) + "\n";
		}
		
		// The starting time is shown only together with an interval, since it is printed inside
		// the interval branch.
		if ( m_xtmp.getInterval() > 0 )
		{
			strInf += Util.formatMessage(TimemarkStr.Interval_text, "" + m_xtmp.getInterval() + "\t" + m_xtmp.getUnitStr(), "\t" ) + "\n";
			strInf += Util.formatMessage(TimemarkStr.StartingTime_text, "" + m_xtmp.getStartingTime(), "\t" ) + "\n";
		}
		
		strInf += Util.formatMessage(TimemarkStr.MaxTimemarkCount_text, "" + m_xtmp.getMaxTimeMarkCount(), "\t" ) + "\n";
	}
	if (isBackupOption())
	{
		strInf += "\n" + BackupStr.BackupPolicy_text + "\n";
		strInf += Util.formatMessage(BackupStr.InactivityTimeout_text, "" + m_xbkp.getInactivityTimeout(), "\t" ) + "\n";
		strInf += Util.formatMessage(BackupStr.CloseSnapshotAfter_text, "" + m_xbkp.getCloseSnapshotAfter(), "\t" ) + "\n";
		// Duration and its unit share one line, with the unit appended after a space.
		strInf += Util.formatMessage(BackupStr.Duration_text, "" + m_xbkp.getDuration(), "\t" );
		strInf += " "+XBackupPolicy.getDurationUnitStr(m_xbkp.getDurationUnit())+"\n";
		strInf += Util.formatMessage(BackupStr.SnapshotAction_text, "" + toSnapshotActionString(m_xbkp.getSnapshotAction()), "\t" ) + "\n";
		// Window times appear only when the window was enabled through setBackupPolicy or
		// setWindowAction.
		if(m_windowEnable)
			strInf += Util.formatMessage(BackupStr.WindowEnable_text, m_xbkp.getWindowStart()+"\t"+
				 																			m_xbkp.getWindowEnd(), "\t" ) + "\n";
	}

	if (isReplicationOption())
	{
		strInf += "\n" + ReplicationWizardStr.ReplicationParameters_text;
		strInf += "- " + ReplicationWizardStr.lblTargetServerIP_text + m_strTargetServerIP + "\n";
		strInf += "\n" + Util.formatMessage(SnapshotGroupStr.lblReplicaGroup, m_strReplicaGroupName, "\t") + "\n";		
		
		if (Global.supportReplScripts)
		{
			strInf += "\n" + ReplicationWizardStr.ReplicationServerScripts_text + "\n";
			strInf += "-  " + ReplicationWizardStr.ReplicationPrimaryServer_text + "\n";
			strInf += "     " + ReplicationWizardStr.PreReplicationScript + m_primaryPreScript + "\n";
			strInf += "     " + ReplicationWizardStr.PostReplicationScript + m_primaryPostScript + "\n";
			strInf += "-  " + ReplicationWizardStr.ReplicationTargetServer_text + "\n";
			strInf += "     " + ReplicationWizardStr.PreReplicationScript + m_targetPreScript + "\n";
			strInf += "     " + ReplicationWizardStr.PostReplicationScript + m_targetPostScript + "\n";
		}

		strInf += "\n" + ReplicationWizardStr.ReplicationPolicy_text;
		if(m_xrepl.getWatermark() > 0)
		{
			strInf +=  "- " + ReplicationWizardStr.chkboxWatermark_text + String.valueOf(m_xrepl.getWatermark()) +" "+CommonStr.MB_text+ "\n" ;
			strInf +=  "- " + ReplicationWizardStr.lblRetryDelay_text +String.valueOf(m_xrepl.getWatermarkRetry()) + " " + CommonStr.Minute_text+ "\n" ;
		}
		// Needs a non-null time of day in the replication policy, since its length is read
		// directly.
		if(m_xrepl.getTimeOfDay().length() > 0)
			strInf += "- " + ReplicationWizardStr.chkboxTimeOfDay_text + m_xrepl.getTimeOfDay()+ "\n" ;
		if(m_xrepl.getInterval() > 0)
			strInf += "- " + ReplicationWizardStr.chkboxInterval_text + String.valueOf(m_xrepl.getInterval()) +" "
											+ (m_xrepl.getUnit()==1?CommonStr.Hour_text:CommonStr.Minute_text)+ "\n" ;
		
		if(Global.supportReplTimeout)
		{
			strInf += "- " + ReplicationWizardStr.lblTimeout_text + " " + m_xrepl.getTimeout() + " " + CommonStr.seconds_text + "\n" ;
			strInf += "- " + ReplicationWizardStr.lblRetryInterval_text +" "+m_xrepl.getRetryInterval()+" "+ReplicationWizardStr.lblRetryIntervalSeconds_text+"\n" ;
			strInf += "- " + ReplicationWizardStr.lblRetryCount_text+" "+m_xrepl.getRetryCount()+" "+ReplicationWizardStr.lblRetryTimes_text+"\n" ;
		}
		
		strInf += "\n"+ ReplicationWizardStr.DataTransmissionOptions_text  + "\n" ;
		strInf += "- " + ReplicationWizardStr.CompressData_text + (m_xrepl.getCompression()? CommonStr.yes_text : CommonStr.no_text) + "\n" ;
		strInf += "- " + ReplicationWizardStr.EncryptData_text + (m_xrepl.getEncryption()? CommonStr.yes_text : CommonStr.no_text) + "\n" ;
	}

	// Express sync and custom sync get different texts; the custom text also names the wizard used
	// for syncing.
	if (!isGroupReadyToBeEnabled())
	{
		if (m_isExpressSync)
			strInf += "\n" + Util.formatMessage( SnapshotGroupStr.ExpressSyncGroupMembers_text,
												"" + getOutOfSyncMemberCount() + "\t" +getResourceTypeStr() + "\t" + getGroupOptionStr(), "\t" );
		else
			strInf += "\n" + Util.formatMessage( SnapshotGroupStr.CustomSyncGroupMembers_text,
					"" + getOutOfSyncMemberCount() + "\t" +getResourceTypeStr() +"\t"+ getGroupOptionStr() + "\t" + getWizardName(), "\t" );
		
		// Lists the names of the members that will be synced.
		strInf += "\n\n" + getOutOfSyncGroupMemberList(); 
	}
	
	return strInf;
}

protected String getGroupOptionStr()
{
	return SnapshotGroupUtil.getGroupOptionStr(m_groupOption);
}

/**
 * Asks the group for the count matching the option; 0 for an unknown option.
 */
int getOutOfSyncMemberCount()
{
	int count = 0;
	if (isReplicationOption())
		count = m_xsg.getOutOfSyncMemberCountForReplication();
	else if (isTimeMarkOption())
		count = m_xsg.getOutOfSyncMemberCountForTimeMark();
	else if (isBackupOption())
		count = m_xsg.getOutOfSyncMemberCountForBackup();
	return count;
}

protected String getEnableOptionStatusLabel()
{
	String strLabel = isGroupReadyToBeEnabled() ? SnapshotGroupStr.GroupOptionReadyToEnable_text : SnapshotGroupStr.GroupOptionNotReadyToEnable_text; 
	return Util.formatMessage(strLabel, getGroupOptionStr(), "\t" );
}

protected String getEnableOptionStatusInfo()
{
	String strFormat = isGroupReadyToBeEnabled() ? SnapshotGroupStr.NewGroupOptionReady_text : SnapshotGroupStr.NewGroupOption_text; 
	// The option text fills all three placeholders of the format.
	return Util.formatMessage(strFormat, getGroupOptionStr() + "\t" +getGroupOptionStr() + "\t" +getGroupOptionStr() , "\t" ); 
}

protected String getSyncResInfo()
{
	return Util.formatMessage( SnapshotGroupStr.lblSyncGroupMembers_text,
			"" + getOutOfSyncMemberCount() + "\t" + getResourceTypeStr() + "\t" + getGroupOptionStr(), "\t" );
}

protected String getWizardName()
{
	if (isReplicationOption())
		return ReplicationWizardStr.ReplicationWizard_title;
	else if (isTimeMarkOption())
		return TimemarkStr.EnableTimemarkWizard_title;
	else if (isBackupOption())
		return BackupStr.EnableBackupWizard_title;
	return "";
}

protected String getSyncResDesc()
{
	return Util.formatMessage(SnapshotGroupStr.txtAreaSyncResDesc_text,
			getResourceTypeStr()+"\t" + getGroupOptionStr() + "\t"	+getWizardName() + "\t" + getGroupOptionStr(), "\t" );
}

protected void setExpressSyncOption(boolean isExpressSync)
{
	m_isExpressSync = isExpressSync;
}

protected boolean isReplicationOption()
{
	// Option codes tested here: 3 replication, 1 timemark, 2 backup; any other code matches none,
	// and most option-dependent methods then return an empty value.
	return m_groupOption == 3;
}

protected boolean isTimeMarkOption()
{
	return m_groupOption == 1;
}

protected boolean isBackupOption()
{
	return m_groupOption == 2;
}


/**
 * Index set in the constructor; 0 when the lookup failed or the option is not replication.
 */
public int getDefaultSANBridge()
{
	return nSelectedSANBridge;
}

public String getPrimaryServerName()
{
	if (m_SANBridge != null)
		return m_SANBridge.getName();
	else
		return "";
}

public String getGroupName()
{
	return m_xsg.getName();
}

/**
 * Computed once from both servers and the primary group's name, then cached until
 * setReplicaGroupName replaces it or a change of target type clears it.
 */
public String getReplicaGroupName()
{
	if ( m_strReplicaGroupName == null )
	{
		m_strReplicaGroupName = SnapshotGroupUtil.getDefaultReplicaGroupName( m_SANBridge, m_SANBridgeTarget, m_xsg.getName() );
	}
	return m_strReplicaGroupName;
}

/**
 * Rejects a name the target already uses with 1070, whose message shows that name; needs a target
 * selected.
 */
public int setReplicaGroupName(String replicaGroupName)
{
	if ( m_SANBridgeTarget.doesSnapshotGroupNameExist(replicaGroupName) )
	{
		return setErrorMessageEx( 1070, replicaGroupName, "" );
	}
	m_strReplicaGroupName = replicaGroupName;
	return 0;
}

public String getGroupSnapshotInfo()
{
	// Only replication groups get this text; other options return "".
	if ( !isReplicationOption() )
		return "";
	return Util.formatMessage(SnapshotGroupStr.ResourceInSnapshotGroup_text, m_xsg.getName(), "\t");
}

public String getGroupSnapshotMembers( boolean replicaOnly )
{
	if ( !isReplicationOption() )
		return "";
	
	String strVList = "";
	// Each replication-configured member is listed, indented four spaces, one per line.
	Vector mList = m_xsg.getGroupMembersConfiguredForReplication();
	for(int i=0; i<mList.size(); i++)
	{
		XVirtualDev xvd = (XVirtualDev)mList.elementAt(i);
		strVList += "    " + xvd.getName() + "\n";
	}
	return strVList;
}

public boolean canModifyPolicy()
{
	return true;
}

/**
 * Uses the smallest member disk converted to MB; with no group or a size of 0 it falls back to the
 * server's per-device maximum.
 */
public int getMaxWatermarkSizeMB()
{
	if ( m_xsg == null )
	{
		return((int)m_SANBridge.getMAXMB_VDEV());
	}
	
	long nSize = m_xsg.getSmallestMemberDiskSize();
	if ( nSize == 0)
	{
		return((int)m_SANBridge.getMAXMB_VDEV());
	}
	return (int)WizardUtil.toMB(nSize);
}

/**
 * Falls back to the server's per-device maximum when the group has no primary device.
 */
public long getPrimaryDiskSize()
{
	if ( m_primaryVdev != null )
	{
		return m_primaryVdev.getSize();
	}
	return m_SANBridge.getMAXMB_VDEV(); 
}

/**
 * Sets only the schedule and retry-delay fields; timeout, atomic and transmission settings stay as
 * they were.
 */
public void setReplicationPolicy(int waterMark,
		  						 String strTimeOfDay,
		  						 int timeUnit,
		  						 int interval,
		  						 int retryDelay)
{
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

/**
 * Copies every field of the given policy into the working copy.
 */
public void setReplicationPolicy( XReplicationPolicy xrp )
{
	XmlUtil.copyReplicationPolicy(xrp, m_xrepl);
}

/**
 * Copies only the three timeout fields from the given policy.
 */
public void setReplicationTimeoutPolicy(XReplicationPolicy xrp)
{
	m_xrepl.setTimeout(xrp.getTimeout());
	m_xrepl.setRetryInterval(xrp.getRetryInterval());
	m_xrepl.setRetryCount(xrp.getRetryCount());
}

/**
 * Returns a copy, so a caller cannot change the working policy through it.
 */
public XReplicationPolicy getReplicationPolicy()
{
	XReplicationPolicy xrp = new XReplicationPolicy();
	XmlUtil.copyReplicationPolicy(m_xrepl, xrp);
	return xrp;
}


public void setAtomicMergePolicy(int atomicMergePolicy)
{
	m_xrepl.setAtomic(atomicMergePolicy);
}

public int getWatermark()
{
	return m_xrepl.getWatermark();
}

public String getReplTimeOfDay()
{
	return m_xrepl.getTimeOfDay();
}

public int getReplTimeUnit()
{
	return m_xrepl.getUnit();
}

public int getReplInterval()
{
	return m_xrepl.getInterval();
}


public int getRetryDelay() //minutes
{
	return m_xrepl.getWatermarkRetry();
}

public int getTimeout()  
{
	return m_xrepl.getTimeout();
}

public int getRetryInterval()   //seconds
{
	return m_xrepl.getRetryInterval();
}

public int getRetryCount()  
{
	return m_xrepl.getRetryCount();
}

public boolean hasNewReplicationPolicy()
{
	return m_hasNewReplicationPolicy;
}

public void setHasNewReplicationPolicy( boolean isNew)
{
	m_hasNewReplicationPolicy = isNew;
}

public boolean hasNewReplicationTimeoutPolicy()
{
	return m_hasNewReplicationTimeoutPolicy;
}

public void setHasNewReplicationTimeoutPolicy( boolean isNew)
{
	m_hasNewReplicationTimeoutPolicy = isNew;
}

public int getAtomicMergePolicy()
{
	return m_xrepl.getAtomic();
}

public boolean hasNewAtomicMergePolicy()
{
	return m_hasNewAtomicMergePolicy;
}

public void setHasNewAtomicMergePolicy( boolean isNew)
{
	m_hasNewAtomicMergePolicy = isNew;
}

public void setDataTransmissionOption( boolean compressData, boolean encryptData )
{
	m_xrepl.setCompression(compressData);
	m_xrepl.setEncryption(encryptData);
}

/**
 * True when the primary's option 30 reads zero; getPrevPanel uses it to decide whether the
 * target-type panel is shown.
 */
public boolean isLocalReplicationAllowed()
{
	GuiSANBridge guiSB = (GuiSANBridge) m_SANBridge.getUserObject();
	return guiSB.getOptionValue(30) == 0;
}

public boolean getCompression()
{
	return m_xrepl.getCompression();
}

public boolean getEncryption()
{
	return m_xrepl.getEncryption();
}


/**
 * Compression is offered only when both ends support it, so it stays false until a target is
 * selected.
 */
public boolean supportReplicationCompression()
{
	if ( m_SANBridge != null && m_SANBridgeTarget != null )
		return m_SANBridge.supportReplicationCompression() && m_SANBridgeTarget.supportReplicationCompression();

	return false;
}

public boolean supportReplicationTimeout()
{
	// Depends only on the primary, so it can be asked before a target is chosen.
	if ( m_SANBridge != null )
		return m_SANBridge.supportReplicationTimeout();

	return false;
}

public boolean supportPrimaryScripts()
{
	if ( m_SANBridge != null )
		return m_SANBridge.supportReplicationScripts();
	return false;
}

public boolean supportTargetScripts()
{
	// False until a target is selected.
	if ( m_SANBridgeTarget != null )
		return m_SANBridgeTarget.supportReplicationScripts();
	return false;
}


/**
 * Null when no server list exists, that is when the option is not replication.
 */
public Vector getAvailSANBridges()
{
	if (m_IPStorServerList != null )
		return m_IPStorServerList.getAvailServers();
	return null;
}

public int updateSANBridgeList()
{
	if ( m_IPStorServerList != null )
		return m_IPStorServerList.refreshServerList();
	return -1;
}

/**
 * "Type" here means same server as the primary versus another server. It returns true with no
 * previous target or when switching between the two kinds: old "A" (the primary) to new "B" gives
 * true, old "B" to new "C" gives false.
 */
private boolean isTargetServerTypeChanged(XSANBridge oldTarget, XSANBridge newTarget)
{
	if( oldTarget == null )
		return true;
	
	if (oldTarget.getName().equals(m_SANBridge.getName()) && !newTarget.getName().equals(m_SANBridge.getName()))
		return true;
	else if (!oldTarget.getName().equals(m_SANBridge.getName()) && newTarget.getName().equals(m_SANBridge.getName()))
		return true;
	
	return false;	
}

/**
 * Checks the server at the given index as a replication target, step by step, and returns 0 with
 * the target recorded. On failure it returns the code with m_strErrorMessage set, or -1 with an
 * empty message.
 */
public int setSelectedSANBridge(int nSANBridge, Dialog wizardDialog)
{
	int err = 0;
	XSANBridge xbridge;
	
	if (m_IPStorServerList == null)
		return -1;
	
	// Reset first so that, if any check fails, actionAllowed does no config checks until a target
	// passes.
	m_checkAction = false;
	
	GuiSANBridge guisbTarget = m_IPStorServerList.getIPStorServerAt(nSANBridge);
	GuiSANBridge guisbPrimary = (GuiSANBridge)m_SANBridge.getUserObject();				
	
	/* update the timeout partner */
	guisbPrimary.setTimeoutPartner(guisbTarget);
	guisbTarget.setTimeoutPartner(guisbPrimary);	

	
	// Code 1034 gets the not-logged-in text; other validation codes use the server list's own
	// messages.
	if ( (err = IPStorServerList.validateServerAgainstPrimary(guisbTarget, 5, true, m_SANBridge.getName() )) != 0 )
	{
		if ( err == 1034 )
			m_strErrorMessage = ReplicationWizardStr.TargetServerNotLoggedIn_text;
		else
			m_strErrorMessage = IPStorServerList.getValidationErrorMsg(err);
		return err;
	}
	
	// The license mask adds 128 when the resource type is 2, the same type the NAS check below
	// tests.
	int nasOpt = (getResourceType() == 2) ? 128 : 0;
	if ( !guisbTarget.checkLicense(2 | nasOpt, true, wizardDialog, ReplicationWizardStr.ReplicationWizard_title)  )
	{
		m_strErrorMessage = "";
		return -1;
	}
	
	// Options 13 and 22 on the target must both read zero; otherwise 1016 or 1017 is returned with
	// the target's host name in the message.
	int option = guisbTarget.getOptionValue(13);
	
	if ( option != 0 )
	{
		return setErrorMessageEx(REPL_OPTION_NOT_AUTHORIZED, guisbTarget.getHostname(), "");
	}
	
	option = guisbTarget.getOptionValue(22);
	
	if ( option != 0 )
	{
		return setErrorMessageEx(GROUP_OPTION_NOT_AUTHORIZED, guisbTarget.getHostname(), "");
	}	
	
	// The selection is recorded in the server list before the remaining checks, so a later failure
	// leaves it selected while m_SANBridgeTarget keeps its old value.
	m_IPStorServerList.setSelectedIPStorServer(nSANBridge);
	
	xbridge = (XSANBridge)guisbTarget.getXNode();
	
	if (getResourceType() == 2 && !isTargetNASOptionEnabled(xbridge))
	{
		return setErrorMessage(NAS_OPTION_NOT_ENABLED);
	}
	
	XSnapshotGroupList xsgl =  xbridge.getSnapshotGroupList();
	
	// Refused when the target's group count has already reached its maximum.
	if ( xsgl != null && xsgl.getSnapshotGroupCount() >= xbridge.getMaxGroup() )
		return setErrorMessage(MAX_GROUP_REACHED_ON_TARGET);

	// The heavier checks run only when the target changes; choosing the same target again keeps
	// its IP, port and NIC list.
	if ( m_SANBridgeTarget == null || m_SANBridgeTarget != xbridge )
	{
		boolean bOk = _actionAllowed( 1, wizardDialog, ReplicationWizardStr.ReplicationWizard_title, xbridge );
		if ( !bOk )
		{
			m_strErrorMessage = "";
			return -1;
		}

		// A primary that is a SAN client of the target is refused unless it is already a
		// replication primary there.
		if ( isPrimaryServerSANClient(xbridge) && !isExistingReplicationPrimaryServer(xbridge) )
		{
			return setErrorMessage(PRIMARY_SERVER_IS_CLIENT_ON_TARGET_SERVER);
		}
		
		// Any nonzero IP-restriction code is passed to setErrorMessage, which has no parameters,
		// so the 1068 and 1069 texts are formatted with "".
		int ret = SANResourceUtil.checkTargetServerIPRestriction(m_SANBridge, xbridge, m_targetNICInfoList, wizardDialog);
		if ( ret != 0)
		{
			return setErrorMessage(ret);
		}
		
		// A change of target type clears the replica name so getReplicaGroupName computes a fresh
		// default.
		if ( isTargetServerTypeChanged(m_SANBridgeTarget, xbridge) )
		{
			m_strReplicaGroupName = null;
		}
		
		// Switching target clears the chosen IP and port and rebuilds the NIC list that
		// validateTargetServerIP checks against.
		m_SANBridgeTarget = xbridge;
		m_strTargetServerIP = null;
		m_serverPort = 0;
		if( m_targetNICInfoList != null)
			m_targetNICInfoList.removeAll();
		m_targetNICInfoList = WizardUtil.getNICInfoList(m_SANBridgeTarget);		

	}

		
	m_targetServerName = m_SANBridgeTarget.getName();
	
	m_checkAction = true;
	
	return err;
}


public String getTargetServerName()
{
	if ( m_SANBridgeTarget != null )
		return m_SANBridgeTarget.getName();
	return "";
}

/**
 * Null after a target switch until setServerIP succeeds.
 */
public String getTargetServerIP()
{
	return m_strTargetServerIP;
}

public String getDefaultTargetServerIP()
{
	// "" until a target is selected.
	if ( m_SANBridgeTarget != null )
		return SANResourceUtil.getDefaultTargetServerIP(m_SANBridge, m_SANBridgeTarget);
	return "";
}

public boolean isTargetServerIPRestricted()
{
	return SANResourceUtil.isTargetServerIPRestricted(m_SANBridge, m_SANBridgeTarget); 
}

/**
 * Stores the IP and port only when validation passes; a failure code's message gets the host as
 * its parameter, as the 1068 and 1069 texts use.
 */
public int setServerIP(String strTargetServerIP, int serverPort, Dialog wizardDialog)
{
	int ret = 0;
	
	ret = validateTargetServerIP(strTargetServerIP, serverPort, wizardDialog);
	if ( ret != 0)
		return setErrorMessageEx(ret, strTargetServerIP, ""); 
	
	m_strTargetServerIP = strTargetServerIP;
	m_serverPort = serverPort;
	return 0;
}

/**
 * Stores the four scripts as given and returns 0.
 */
public int setServerScripts(String primaryPreScript, String primaryPostScript, String targetPreScript, String targetPostScript)
{
	m_primaryPreScript = primaryPreScript;
	m_primaryPostScript = primaryPostScript;
	m_targetPreScript = targetPreScript;
	m_targetPostScript = targetPostScript;
	return 0;
}

public String	getPrimaryPreScript()			{	return m_primaryPreScript;	}
public String	getPrimaryPostScript()			{	return m_primaryPostScript;	}
public String	getTargetPreScript()			{	return m_targetPreScript;	}
public String	getTargetPostScript()			{	return m_targetPostScript;	}

private boolean isTargetNASOptionEnabled(XSANBridge targetBridge)
{
	return SANResourceUtil.isNASOptionEnabled(targetBridge);
}

private int validateTargetServerIP(String strHost, int portNum, Dialog wizardDialog)
{
	// Checks the host and port against the target's NIC list loaded in setSelectedSANBridge.
	return SANResourceUtil.validateTargetServerIP(m_SANBridge, m_SANBridgeTarget, m_targetNICInfoList, strHost, portNum, wizardDialog);
}

private boolean isPrimaryServerSANClient(XSANBridge bridge)
{
	return SANResourceUtil.isPrimaryServerSANClient(bridge, m_SANBridge.getName());
}

private boolean isExistingReplicationPrimaryServer(XSANBridge bridge)
{
	return SANResourceUtil.isExistingReplicationPrimaryServer(bridge, m_SANBridge.getName()); 
}

/**
 * Checks the configuration between the primary and the given target through the server list,
 * passing the dialog and title for any prompts.
 */
private boolean _actionAllowed( int nActionType, Dialog parentWindow, String strTitle, XSANBridge bridgeTarget )
{
	GuiSANBridge guisbPrimary = null; 
	GuiSANBridge guisbTarget = null; 
	
	guisbPrimary = (GuiSANBridge)m_SANBridge.getUserObject();
	guisbTarget = (GuiSANBridge)(bridgeTarget.getUserObject());

	return IPStorServerList.validateServerConfig(guisbPrimary, guisbTarget, 5, parentWindow, strTitle );
}
/**
 * While m_checkAction is false it returns true without checking; it is set only after
 * setSelectedSANBridge succeeds.
 */
public boolean actionAllowed( int nActionType, Dialog parentWindow, String strTitle, XSANBridge bridgeTarget )
{
	if ( m_checkAction )
		return _actionAllowed(nActionType, parentWindow, strTitle, bridgeTarget);
	return true;
}

public String getLastAvailabilityStr()
{
	return m_lastAvailStr;
}

/**
 * Names the last replication policy panel shown, matching getNextPanel: the transmission panel
 * when compression is supported, else the timeout panel if supported, else the schedule panel.
 */
protected String getReplicationPrevPanel()
{
	if (supportReplicationCompression())
		return "DataTransmissionOptionPanel";
	else if (supportReplicationTimeout())
		return "SetReplicationTimeoutPolicyPanel";
	else
		return "SetReplicationPolicyPanel";
}

/**
 * Back navigation. At GetReplicationServerIPPanel a fixed target returns to ViewGroupStatusPanel,
 * a same-server target to SelTargetServerTypePanel, and any other to SelReplicationServerPanel.
 * Panels not listed use the default.
 */
public String  getPrevPanel( String currentPanel, String defaultPanel )
{
	if (currentPanel.equals("SetTimemarkSchedulePolicyPanel") || currentPanel.equals("SetBackupPolicyPanel") || 
			currentPanel.equals("SelTargetServerTypePanel"))
		return "ViewGroupStatusPanel";
	else if(currentPanel.equals("GetReplicationServerIPPanel"))
	{
		if (!canSelectTargetServer())
			return "ViewGroupStatusPanel";
		else if (isLocalServer())
			return "SelTargetServerTypePanel";
		else
			return "SelReplicationServerPanel";
	}
	else if(currentPanel.equals("SelReplicationServerPanel"))
	{
		if (isLocalReplicationAllowed())
			return "SelTargetServerTypePanel";
		else
			return "ViewGroupStatusPanel";
	}
	else if(currentPanel.equals("InputReplicaGroupNamePanel"))
	{
		if (!supportPrimaryScripts() && !supportTargetScripts())
			return "GetReplicationServerIPPanel";
		else
			return "GetServerScriptsPanel";
	}
	return defaultPanel;
}


/**
 * Forward navigation. After the final policy panel the stop-activity panel is skipped
 * (showStopGroupActivityOption returns false in this class), so the run goes to
 * EnableGroupOptionPanel when ready or to SyncGroupResOptionPanel otherwise.
 */
public String  getNextPanel(  String currentPanel, String defaultPanel  )
{
	if (currentPanel.equals("SetTimemarkSchedulePolicyPanel") || currentPanel.equals("SetPolicyContPanel") 
			|| currentPanel.equals("DataTransmissionOptionPanel") )
	{
		if ( showStopGroupActivityOption() )
			return "StopGroupActivityOptionPanel";
		else {
			if (getGroupStatusColor() == ColorTable.getNormalColor())
				return "EnableGroupOptionPanel";
			else
				return "SyncGroupResOptionPanel";
		}
	}
	else if (currentPanel.equals("SetReplicationPolicyPanel"))
	{
		// From the schedule panel, timeout comes before compression, and with neither supported it
		// goes straight to EnableGroupOptionPanel without the readiness test.
		if (supportReplicationTimeout())
			return "SetReplicationTimeoutPolicyPanel"; 
		else if (supportReplicationCompression())
			return "DataTransmissionOptionPanel"; 
		else
			return "EnableGroupOptionPanel";
	}	
	else if(currentPanel.equals("GetReplicationServerIPPanel"))
	{
		if (!supportPrimaryScripts() && !supportTargetScripts())
			return "InputReplicaGroupNamePanel";
		else
			return "GetServerScriptsPanel";
	}
	else
		return defaultPanel;
}

/**
 * Returns the target group holding the first member's replica that already has a group ID above 0;
 * null for an empty group or when none qualifies. Each member device found must have a remote data
 * set and a target must be set.
 */
XSnapshotGroup findReplicaGroup( XSnapshotGroup xsgPrimary )
{
	if ( xsgPrimary.getSnapshotGroupMemberCount() == 0 )
		return null;
	
	Enumeration enumGM = xsgPrimary.enumSnapshotGroupMembers();
	while (enumGM.hasMoreElements())
	{
		XSnapshotGroupMember xsgm = (XSnapshotGroupMember)enumGM.nextElement();
		if ( xsgm != null )
		{
			XVirtualDev xvd = m_SANBridge.getVirtualDev(xsgm.getID());
			if ( xvd != null )
			{
				XVirtualDev xvdReplica = m_SANBridgeTarget.getVirtualDev(xvd.getRemoteDataSet().getVirtualDeviceID());
				if ( (xvdReplica != null) && (xvdReplica.getGroupSnapshotID() > 0 ) )
				{
					return m_SANBridgeTarget.getSnapshotGroupByVID(xvdReplica.getID());
				}
			}
		}
	}
	return null;
}

/**
 * Window times are stored only when the window is enabled; otherwise earlier values stay in the
 * policy but getConfigInfo hides them. The duration unit is not set here; setTimeoutParas sets it.
 */
public void  setBackupPolicy( int inactivityTimeout, int closeSnapshotAfter, int duration, int snapshotAction, boolean windowEnable, 
							  String windowStart, String windowEnd )
{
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

public void  setWindowAction( int snapshotAction, boolean windowEnabled, String windowStart, String windowEnd )
{
	m_xbkp.setSnapshotAction(snapshotAction);
	m_windowEnable = windowEnabled;
	if(m_windowEnable)
	{
		m_xbkp.setWindowStart(windowStart);
		m_xbkp.setWindowEnd(windowEnd);
	}
}
public void  setTimeoutParas( int inactivityTimeout, int closeSnapshotAfter, int duration, int unit )
{
	m_xbkp.setInactivityTimeout(inactivityTimeout);
	m_xbkp.setCloseSnapshotAfter(closeSnapshotAfter);
	m_xbkp.setDuration(duration);
	m_xbkp.setDurationUnit(unit);
}

public int getDuration()
{
	return m_xbkp.getDuration();
}

public int getDurationUnit()
{
	return m_xbkp.getDurationUnit();
}

public int getInactivityTimeout()
{
	return m_xbkp.getInactivityTimeout();
}

public int getCloseSnapshotAfter()
{
	return m_xbkp.getCloseSnapshotAfter();
}

/**
 * Returns 1, the create action in toSnapshotActionString, unless the group already has timemark
 * enabled.
 */
public int getSnapshotAction()
{
	if( hasTimeMarkEnabled() )
		return m_xbkp.getSnapshotAction();
	return 1;
}

public boolean hasTimeMarkEnabled()
{
	
	if (m_xsg != null && m_xsg.isTimemarkEnabled())
		return true;
	return false;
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
 * For replication the group policy is unsuspended first, which needs the policy
 * enableSnapshotGroupOption has just set. Every member device found then gets the group's
 * notification flag and a copy of the group policy for the option. For replication, members
 * without a remote data set are skipped, and the rest get the group's alias and have their
 * replicas joined.
 */
int updateGroupPolicies()
{
	int ret = -1;
	
	if (isReplicationOption())
	{
		m_xsg.getReplicationPolicy().setSuspended(false);
	}
	
	Enumeration enumGB = m_xsg.enumSnapshotGroupMembers();
	while(enumGB.hasMoreElements())
	{
		XSnapshotGroupMember xsgm = (XSnapshotGroupMember)enumGB.nextElement();
		XVirtualDev vd;
		vd = m_SANBridge.getVirtualDev(xsgm.getID());
		
		if (vd !=  null)
		{
			vd.getSnapshotPolicy().setSnapshotNotificationEnabled(m_xsg.getSnapshotNotificationEnabled());
			if (isReplicationOption())
			{
				if (vd.getRemoteDataSet() != null)
				{
					vd.getRemoteDataSet().setServerAlias(m_xsg.getRemoteServerAlias());
					XmlUtil.copyReplicationPolicy(m_xsg.getReplicationPolicy(), vd.getRemoteDataSet().getReplicationPolicy());
					
					ret = JoinReplicaToGroup(vd.getRemoteDataSet(), (GuiSANBridge)m_SANBridgeTarget.getUserObject());
					if (ret != 0)
						 return ret;
				}
			}
			else if (isTimeMarkOption())
				XmlUtil.copyTimeMarkPolicy(m_xsg.getTimeMarkPolicy(), vd.getTimeMarkPolicy());
			else if (isBackupOption())
				XmlUtil.copyBackupPolicy(m_xsg.getBackupPolicy(), vd.getBackupPolicy());
		}
	}
	return 0;
}

/**
 * With no primary GUI object it does nothing and returns 0. For replication the replica group is
 * enabled on the target first, and the primary only if that succeeds; a target failure aborts the
 * primary's transaction and returns the target's code.
 */
int enableGroupOptionOnServer(GuiSANBridge guisb, GuiSANBridge guisbTarget)
{
	int ret = 0;
	if (guisb == null)
		return 0;
	if (isReplicationOption())
	{				
		ret = SANResourceUtil.enableSnapshotGroupReplication(guisbTarget, m_xsgReplica.getID(), m_stopGroupActivity);
		if ( ret == 0 )
		{
			ret = SANResourceUtil.enableSnapshotGroupReplication(guisb, m_xsg.getID(), m_stopGroupActivity);
		}
		else
		{
			guisb.abort();
		}						
	}
	else if (isTimeMarkOption())
	{
		ret = SANResourceUtil.enableSnapshotGroupTimeMark(guisb, m_xsg.getID());
	}	
	else if (isBackupOption())
	{
		ret = SANResourceUtil.enableSnapshotGroupBackup(guisb, m_xsg.getID(), m_stopGroupActivity);							
	}
	
	return ret;
}

protected boolean getStopGroupActivityOption()
{
	return m_stopGroupActivity;
}

protected void setStopGroupActivityOption(boolean stopGroupActivity)
{
	m_stopGroupActivity = stopGroupActivity;
}

protected boolean showStopGroupActivityOption()
{
	return false;
}

protected String getStopGroupActivityOptionStr()
{
	if (isReplicationOption())
		return SnapshotGroupStr.StopGroupActivityRepl_text; 
	else if (isBackupOption())
		return SnapshotGroupStr.StopGroupActivityBackup_text;
	return "";
}

protected String getStopGroupActivityDesc()
{
	if (isReplicationOption())
		return SnapshotGroupStr.txtAreaStopGroupReplDesc_text; 
	else if (isBackupOption())
		return SnapshotGroupStr.txtAreaStopGroupBackupDesc_text;
	return "";
}

protected String getStopGroupActivityWarning()
{
	if (isReplicationOption())
		return SnapshotGroupStr.txtAreaStopGroupReplWarning_text; 
	else if (isBackupOption())
		return SnapshotGroupStr.txtAreaStopGroupBackupWarning_text;
	return "";
}

protected boolean isReplicaGroup()
{
	if ( m_xsg != null && m_xsg.isReplicaGroup() )
		return true;
	return false;
}

/**
 * Adapter run by TaskProcessDialog. It writes each task's status into the shared array at index ID
 * minus 1, which enableSnapshotGroupOption reads after the dialog closes. It reports no error
 * text, and m_lastError stays 0.
 */
public class EnableGroupOptionTask implements ITaskProcessor
{
	int m_lastError = 0;
	GuiSANBridge m_guisb = null;
	GuiSANBridge m_guisbTarget = null;
	Dialog m_parentDlg = null;
	TaskInfo taskInfoList[] = null;
	
	public EnableGroupOptionTask(Dialog parentDlg, GuiSANBridge guisb, GuiSANBridge guisbTarget, TaskInfo taskInfoList[] )
	{
		m_parentDlg = parentDlg;
		m_guisb = guisb;
		m_guisbTarget = guisbTarget; 
		this.taskInfoList = taskInfoList;
	}

	public int processTask(TaskInfo currentTaskInfo)
	{
		taskInfoList[currentTaskInfo.m_nTaskID-1].m_nStatus = enableGroupOptionOnServer(m_guisb, m_guisbTarget);
		return taskInfoList[currentTaskInfo.m_nTaskID-1].m_nStatus;
	}
	
	public String getErrorMessage(int errorCode)
	{
		return "";
	}

	public int getLastError()
	{
		return m_lastError;
	}    
}

/**
 * Posts to the console status log: the replica line goes to the target and the option line to the
 * primary, level 0 on success and 2 on failure. On success the replica's ID is included, so
 * m_xsgReplica must exist for replication.
 */
void addStatusMessage(boolean isSuccessful, GuiSANBridge guisb, GuiSANBridge guisbTarget)
{
	if (isSuccessful)
	{
		if (isReplicationOption() ) 
			((IConsoleFrame)Global.frame).addStatusInfo(guisbTarget, Util.formatMessage(SnapshotGroupStr.CreateReplicaGroupStatusSuccessful_text, m_strReplicaGroupName + "\t" + m_xsgReplica.getID(), "\t"), 0);

		((IConsoleFrame)Global.frame).addStatusInfo(guisb,
				Util.formatMessage(SnapshotGroupStr.EnableGroupOptionStatusSuccessful_text,  
						getGroupOptionStr() + "\t" + m_xsg.getName() + "\t" + m_xsg.getID(), "\t" ), 0);
	}
	else
	{
		if (isReplicationOption() ) 
			((IConsoleFrame)Global.frame).addStatusInfo(guisbTarget, Util.formatMessage(SnapshotGroupStr.CreateReplicaGroupStatusFailed_text, m_strReplicaGroupName, "\t"), 2);
		
		((IConsoleFrame)Global.frame).addStatusInfo(guisb,
				Util.formatMessage(SnapshotGroupStr.EnableGroupOptionStatusFailed_text,  
						getGroupOptionStr() + "\t" + m_xsg.getName() + "\t" + m_xsg.getID(), "\t" ), 2);
	}
}

public void setAllowMaxTimeMark(int maxValue)
{
	m_allowMaxTimemark = maxValue;
}

public int getAllowMaxTimeMark()
{
	return m_allowMaxTimemark;
}

/**
 * True when the target has the primary's name, meaning replication to the same server; needs a
 * target set.
 */
private boolean isLocalServer()
{
	return m_SANBridge.getName().equals(m_SANBridgeTarget.getName());
}

public ImageIcon getResourceIcon()
{
	return SANResourceUtil.getResourceIcon(m_resourceType);
}

public ImageIcon getSmallResourceIcon()
{
	return SANResourceUtil.getSmallResourceIcon(m_resourceType);
}

/**
 * Checks license code 28 on the primary, prompting through the wizard dialog; false when there is
 * no primary model or GUI object.
 */
public boolean hasCompressionLicense(Dialog wizardDlg)
{
	if (m_SANBridge == null)
		return false;
	
	GuiSANBridge guisb = (GuiSANBridge)m_SANBridge.getUserObject();
	if (guisb == null)
		return false;
	
	return guisb.checkLicense3(28, true, wizardDlg, wizardDlg.getTitle(), false );
}

/**
 * Same check as the compression license but with code 29.
 */
public boolean hasEncryptionLicense(Dialog wizardDlg)
{
	if (m_SANBridge == null)
		return false;
	
	GuiSANBridge guisb = (GuiSANBridge)m_SANBridge.getUserObject();
	if (guisb == null)
		return false;
	
	return guisb.checkLicense3(29, true, wizardDlg, wizardDlg.getTitle(), false );
}

/**
 * Uses license code 2, the same code setSelectedSANBridge checks on the target.
 */
public boolean hasRemoteRepLicense(Dialog dlg)
{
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
 * Stores the flag as given, with no range check.
 */
public void setFlagSetReplicationBeforeTapecachingPanel(int flag)
{
	m_flagReplicationBeforeTapecaching = flag;
}
}

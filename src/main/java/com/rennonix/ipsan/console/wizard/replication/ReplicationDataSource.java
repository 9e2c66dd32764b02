/*
 * Runs the back end of the replication wizard. The constructor captures the primary server and its
 * source device, setSelectedSANBridge validates and fixes the target server, and the panels fill
 * policy, script, address and transport fields that later build the replica configuration.
 * createReplicationSetup opens a two-server transaction and shows a TaskProcessDialog, which calls
 * processTask for each TaskInfo: begin, create replica, share secret, update primary, confirm.
 * supportServerReplicationSetup decides whether each step runs as a server-side batch call or as
 * console-side XML edits. The FOR64KREPLICATION_ members form a parallel tape path, and
 * createMultiDriveReplicationSetup repeats the per-drive steps through an inner task processor.
 */
package com.rennonix.ipsan.console.wizard.replication;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.view.ViewStr;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.IReplicationPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.ISelectSnapshotGroupDataSource;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceSelector;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.ReplicationOptions;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.ServerResources;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SnapshotGroupStr;
import com.rennonix.ipsan.console.xmlnode.GuiBVTape;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroup;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.AddEventLogRec;
import com.rennonix.ipsan.rpc.Arg;
import com.rennonix.ipsan.rpc.CreateFailoverShareSecretArgs;
import com.rennonix.ipsan.rpc.GetVirtualDevDirtyBitArgs;
import com.rennonix.ipsan.rpc.GetVirtualDevDirtyBitRes;
import com.rennonix.ipsan.rpc.MarkReplicationInSyncArgs;
import com.rennonix.ipsan.rpc.RescanReplicaArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.SetReplicationStatus;
import com.rennonix.ipsan.rpc.SetReplicationStatusArgs;
import com.rennonix.ipsan.rpc.TLECheckBarcodeStatusRes;
import com.rennonix.ipsan.rpc.UpdateReplicationPolicyArgs;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.ErrMsgStr;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.BRemoteAccessedDisk;
import com.rennonix.ipsan.xmlconfig.BRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.BReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.IReplicaResources;
import com.rennonix.ipsan.xmlconfig.ISANClient;
import com.rennonix.ipsan.xmlconfig.ISANClientList;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.NFileSystemList;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.XBackupPolicy;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XRemoteAccessedDisk;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XReplicaResources;
import com.rennonix.ipsan.xmlconfig.XReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANClientList;
import com.rennonix.ipsan.xmlconfig.XSnapshotAllocation;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XSnapshotPolicy;
import com.rennonix.ipsan.xmlconfig.XTimeMarkPolicy;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Color;
import java.awt.Dialog;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

/**
 * Data source for Replication Wizard
 */

public class ReplicationDataSource extends CreateResourceDataSource
                                   implements IReplicationPolicyDataSource,
                                   			  ISelectSnapshotGroupDataSource, 
                                              IPanelDispatcher,
                                              ITaskProcessor
{
	/**
	 * Wizard result codes in the 1001–1022 range, returned by the setup and validation methods.
	 * setErrorMessageEx turns most of them into text in m_strErrorMessage. Codes it does not list,
	 * such as ERROR_CREATE_PRIMARY_SS, clear the message there, so the methods that return them
	 * build their own text.
	 */
	public static final int	NOT_ENOUGH_SPACE			= 1001;
	public static final int	NO_PHYSICAL_DEVICES			= 1002;
	public static final int	ERROR_CREATE_PRIMARY_SS		= 1004;
	public static final int	ERROR_UPDATE_TARGET_XML		= 1005;
	public static final int	ERROR_UPDATE_PRIMARY_XML	= 1006;
	public static final int	OPEN_RPC_CLIENTS_ERROR		    = 1007;
	public static final int	ERROR_CREATE_PRIMARY_AS_SANCLIENT		= 1008;
	public static final int	PRIMARY_SERVER_IS_CLIENT_ON_TARGET_SERVER		= 1009;
	public static final int	NAS_OPTION_NOT_ENABLED		= 1010;
	public static final int	ERROR_ASSIGN_CLIENTS		= 1011;
	public static final int	ERROR_UNASSIGN_CLIENTS		= 1012;
	public static final int	ERROR_REMOVE_REPLICATION	= 1013;
	public static final int	NO_SCRATCH_AREA_ON_TARGET	= 1014;
	public static final int	ERROR_INVALID_REMOTE_GROUP	= 1015;
	public static final int REPL_OPTION_NOT_AUTHORIZED  = 1016;
	public static final int CLIENT_CONNECTED            = 1017;
	public static final int ERROR_EXT3_NOT_SUPPORTED    = 1018;
	public static final int ERROR_FS_NOT_SUPPORTED      = 1019;
	public static final int NO_DEVICE_CATEGORY_SUPPORT  = 1020;
	/**
	 * Private codes used only by checkIfTapeExistOnTargetServer. setErrorMessageEx fills in the
	 * tape barcode and the target server name as the two message parameters.
	 */
	private static final int TAPE_EXIST_ON_TARGET_SERVER = 1021;
	private static final int CHECK_TAPE_ON_TARGET_SERVER_FAILED = 1022;

	// create replica method
	public static final int CREATE_METHOD_CUSTOM                    = 1;
	/**
	 * Values cached in m_createMethod by getCreateMethod and expressReplicationSetup. Only
	 * CREATE_METHOD_SELECT is tested in this class, by isClientConnectedToReplicaDisk.
	 */
	public static final int CREATE_METHOD_EXPRESS               	= 2;
	public static final int CREATE_METHOD_SELECT           			= 3;	

	// primary server related  
	XSANBridge				m_SANBridgePrimary			= null;		// primary sanbridge
	/**
	 * Stays null on the 64K-tape path, where the constructor fills FOR64KREPLICATION_m_primaryVdev
	 * instead; getPrimaryResourceType and getMaxWatermarkSizeMB branch first for that reason. In
	 * multi-drive setup, createReplicaForSingleDrive and updateMultiDriveConfirmation replace it
	 * with each drive in turn.
	 */
	XVirtualDev				m_primaryVdev				= null;		// primary disk
	SANConsoleRPC			m_clientPrimary				= null;		// RPC client of primary server
	GuiSANBridge			m_guisbPrimary				= null;
	/**
	 * Kept apart from m_primaryVdev so that updatePrimaryConfirmation can look the device up again
	 * on the primary bridge after the configuration has changed.
	 */
	int						m_primaryVid				= 0;		// primary disk's vid
	/**
	 * A value above zero means the user picked an existing device on the target.
	 * saveConfiguredReplicaDisk then calls convertToReplicaDisk instead of creating a new replica,
	 * and setReplicationStatusOnServer and isClientConnectedToReplicaDisk both key on this ID.
	 */
	int						m_selectedReplicaDiskId		= 0;			
	/**
	 * True when setupReplication received a resource policy. It takes priority in
	 * saveConfiguredReplicaDisk, which then calls createReplicaByPolicy, and it makes
	 * updatePrimaryConfirmation run applyResourcePolicyToReplica at the end.
	 */
	boolean					m_applyingResourcePolicy	= false;
	DiskSelectionRules      m_rules                     = null;
	int                     m_createMethod              = 0;
	/**
	 * Set only by expressReplicationSetup. When true, both setup paths return 0 right after
	 * validation and, on the console path, after saving the replica disk. They return before the
	 * task dialog and before endTransaction. supportServerReplicationSetup also returns false
	 * while this flag is set.
	 */
	boolean					m_isInBatchMode				= false;
	/**
	 * Passed as 1 or 0 to the batch replica-creation calls. On the console path, when the device
	 * category is a service-enabled one, it makes saveConfiguredReplicaDisk copy the GUID of the
	 * primary service-enabled physical device onto the new replica.
	 */
	boolean                 m_reserveInquiryString      = false;
	/**
	 * Set to true only at the end of updatePrimaryConfirmation or updateMultiDriveConfirmation,
	 * and read through isReplicationConfigured.
	 */
	boolean					m_replicaDiskConfigured		= false;
	
	// target server related 
	IPStorServerList		m_IPStorServerList				= null;
	/**
	 * Set from the options in the constructor or by a successful setSelectedSANBridge. It is reset
	 * to null when the device category check fails after selection, and MultiDriveTaskProcessor
	 * re-reads it from the target GUI object after every drive.
	 */
	XSANBridge				m_SANBridgeTarget				= null;
	SANConsoleRPC			m_clientTarget				= null;
	GuiSANBridge			m_guisbTarget				= null;
	int						m_replicaVid				= 0;			// replicated disk's vid
	/**
	 * Physical devices configured for a new replica. The multi-drive setupReplication sets it to
	 * null; createReplicaForSingleDrive then fills it from m_configuredPDList for each drive
	 * unless existing replicas were selected.
	 */
	PhysicalDevices			m_configuredReplicaDisk		= new PhysicalDevices();
	PhysicalDevices         m_availPDs                  = new PhysicalDevices();
	String                  m_strReplicaDiskName        = "";
	/**
	 * NIC list of the current target. It is rebuilt only when setSelectedSANBridge switches to a
	 * different server, and both the IP-restriction check and validateTargetServerIP use it to
	 * check the address the user typed.
	 */
	XNICInfoList            m_targetNICInfoList         = null;
	XVirtualDev				m_replicaVdev				= null;

	// replication policy related parameters
	String					m_strTargetServerIP			= null;				// ip addresses to communicate between servers
	/**
	 * Reset to 0 on a target change and set together with the address in setServerIP. It is
	 * written into the remote data set on both the console and the server-side paths.
	 */
	int                     m_serverPort                = 0;
	boolean					m_bCompressData				= false;
	boolean					m_bEncryptData				= false;
	String					m_primaryPreScript			= "";			
	String					m_primaryPostScript			= "";
	String					m_targetPreScript			= "";
	String					m_targetPostScript			= "";
	boolean                 m_bZeroOutDisk              = false;
	/**
	 * Defaults to true; the constructor turns it off for tapes. In updatePrimaryConfirmation, true
	 * triggers a replica rescan. When false, only a clean primary is marked in sync.
	 * updatePrimaryServerXML starts replication at once only for a dirty, non-tape disk with
	 * scanning off.
	 */
	boolean                 m_bScanDisk                 = true;
	/**
	 * Watermark in MB, as getPropertyInfo labels it. A value of 0 leaves the watermark and
	 * retry-delay lines out of the summary. getMaxWatermarkSizeMB supplies its upper bound.
	 */
	int                     m_watermark                 = 0;
	/**
	 * An empty string means no time-of-day schedule, and getPropertyInfo then omits that line. The
	 * 64K-tape setup appends ":00" to a short "hh:mm" value before sending it.
	 */
	String					m_strTimeOfDay 				= "";
	int						m_nTimeUnit					= 0;			// 0 - minutes, 1 - hours
	/**
	 * An interval of 0 leaves the interval line out of the summary. Otherwise m_nTimeUnit decides
	 * whether the number is shown as hours (1) or minutes.
	 */
	int 					m_nInterval					= 0;
	int 					m_retryDelay 			 	= 30;	// retry delay in minutes, 30 by default
	/**
	 * Copied from the policy passed in the options or from a joined group, and otherwise set
	 * through setAtomicMergePolicy. getReplicationPolicy and updatePrimaryServerXML do not copy it
	 * into the policy they build.
	 */
	int						m_atomicMergePolicy			= 0;
	/**
	 * Shown in seconds by getPropertyInfo, together with the retry interval in seconds and the
	 * retry count. All three appear only when the primary supports replication timeouts.
	 */
	int                     m_timeout                   = 0;
   	int                     m_retryInterval             = 0;
   	int                     m_retryCount                = 0;
	
	// string information for display 
	String                  m_strErrorMessage           = "";
	
	// primary disk status
	String                  m_strPrimaryDiskStatus       = ReplicationWizardStr.PrimaryDiskStatus_Clean_text;
	/**
	 * Both status strings start as the clean text. getPrimaryDiskStatus replaces them from the
	 * server's dirty-bit reply, and returns the cached description unchanged once m_isDirty is
	 * true.
	 */
	String                  m_strPrimaryDiskStatusDesc   = ReplicationWizardStr.PrimaryDiskStatus_Clean_text;
	/**
	 * True from the constructor for tapes; otherwise set by getPrimaryDiskStatus when a client is
	 * connected or the disk has been written. A dirty, non-scanned disk starts replicating at once
	 * in updatePrimaryServerXML and is never marked in sync.
	 */
	boolean					m_isDirty					= false;
	boolean					m_noDevices					= false;
	/**
	 * Gates the target: getTargetSANBridge returns null and actionAllowed skips validation until
	 * setSelectedSANBridge succeeds. Each selection attempt clears it first, so a failed attempt
	 * leaves no target visible through getTargetSANBridge.
	 */
	boolean					m_checkAction				= false;
	/**
	 * Taken from the options. When false, validateTargetServerIP skips its checks and getPrevPanel
	 * sends the IP panel back to the welcome panel instead of a server-selection panel.
	 */
	boolean					m_canSelectTargetServer		= true;
	
	/**
	 * Policy handed in through the options. enablePrivateGroupReplication assigns it to the
	 * primary private group as it is, so it is null there when the options carried no policy.
	 */
	XReplicationPolicy      m_xrepl                     = null;
	/**
	 * Fixed at 1 on the tape branch of the constructor, otherwise the primary device's category.
	 * It is passed to the batch replica-creation calls.
	 */
	int                     m_deviceCategory            = 0;
	// for modify policy
	boolean                 m_hasNewReplicationPolicy  = false;
	boolean                 m_hasNewReplicationTimeoutPolicy  = false;
	boolean                 m_hasNewAtomicMergePolicy  = false;
	
	// snapshot group related
	Vector                  m_groupList                 = null;
	/**
	 * 0 means no group. setSelectingGroup(false) resets it, and selectSnapshotGroup sets it only
	 * after the group's target server and remote group are confirmed.
	 */
	int                     m_groupID                   = 0;
	boolean                 m_updateGroupPolicy         = true;
	/**
	 * Filled only when the primary is a SAN resource; isSANResourceAssignedToClients reports
	 * whether it has entries.
	 */
	Vector                  m_clientList                = null;
	int                     m_resourceType              = 0;
	/**
	 * When true, canModifyPolicy returns false, supportServerReplicationSetup returns false, and
	 * updatePrimaryConfirmation adds both replica and primary to the selected groups.
	 */
	boolean                 m_selectingGroup            = false;
	/**
	 * Group on the target server that the selected primary group replicates to. addReplicaToGroup
	 * does nothing while it is null.
	 */
	XSnapshotGroup          m_remoteGroup               = null;
	boolean                 m_modifyPolicy		        = true;
	/**
	 * Suppresses the informational message before a snapshot resource is created, and is passed to
	 * addSnapshotResource. Express setup and multi-drive setup set it.
	 */
	boolean					m_expressMode				= false;
	boolean                 m_isJoiningGroup            = false;
	
	String					m_lastAvailStr				= "";
	/**
	 * Passed to every addSnapshotGroupMember call when the replica or the primary joins a group.
	 */
	boolean                 m_stopGroupActivity         = false;
	
    /**
     * Index returned by getDefaultSANBridge as the initially selected server in the list.
     */
    int                     nSelectedSANBridge          = 0;
    long                    m_defaultSnapshotSizeMB     = 0;
    /**
     * Defaults to true. When the policy cannot be modified, the confirmation steps resume
     * replication only if this is false.
     */
    boolean                 m_suspendReplication        = true;
    XSnapshotPolicy         m_defaultSnapshotPolicy     = null;
    XResourcePolicy         m_xrp                       = null;
    /**
     * Text naming the resource-policy step that failed. It is prefixed to the mapped create error
     * in m_strErrorMessage.
     */
    String                  m_lastFailedResourceMsg     = null;
    /**
     * Progress dialog of the current run. applyResourcePolicyToReplica writes step text into it,
     * so it must already exist when that method runs.
     */
    TaskProcessDialog		m_taskProcessDlg 			= null;
    
    //multi-drive QFS related
    XVirtualDev             m_xvdRoot                   = null;
    /**
     * Replica made for drive index 0. Its own GUID becomes its QFS GUID, and setDriveInfo copies
     * that to every later replica.
     */
    XVirtualDev             m_xvdReplicaRoot            = null;
    /**
     * Existing target replicas, one per drive index, used when the user selected existing devices.
     * Otherwise m_configuredPDList holds a PhysicalDevices per index.
     */
    Vector					m_selectedReplicas			= null;
    Vector					m_configuredPDList			= null;
    /**
     * Collects every replica whose per-drive task returned 0 during multi-drive setup.
     */
    Vector					m_replicaResources			= new Vector();
    
    //for 64k tape
    BVirtualTape            FOR64KREPLICATION_m_primaryVdev         = null;
    /**
     * Replica tape returned by FOR64KREPLICATION_createReplicaDiskOnTargetServer.
     * FOR64KREPLICATION_setupReplicationOnPrimaryServer returns 1047 while it is still null.
     */
    BVirtualTape            FOR64KREPLICATION_m_createdReplicaVdev  = null;

    // task ids for the replication task dialog
    static final int REPLICATION_BEGIN                 = 1;
    /**
     * Task IDs 1–5, in the order m_taskInfoList runs them; processTask switches on them. The
     * FOR64KREPLICATION_ IDs use 11–15, so both lists can share that switch.
     */
    static final int CREATE_REPLICA_DISK               = 2;
    static final int CREATE_PRIMARY_SS                 = 3;
    static final int UPDATE_PRIMARY_XML                = 4;
    static final int CONFIRM_PRIMARY_XML               = 5;
	
	/**
	 * Does nothing beyond the superclass when isValidCreation fails, leaving every field at its
	 * default. A tape parent reads its primary from the inherited tape source and builds a server
	 * list. Otherwise the primary comes from getSourceResource, and a non-null userObject must be
	 * ReplicationOptions whose m_guisbTarget is non-null, because its xsb is read without a check.
	 */
	public ReplicationDataSource( GuiNode guiParent,
			ResourceCreationOptions creationOptions, Object userObject )
	{
		super( guiParent, creationOptions );

		if ( !isValidCreation( ) )
		{
			return;
		}
		// The tape branch fills only the FOR64KREPLICATION_ primary and leaves m_primaryVdev,
		// m_groupList and m_clientList null.
		if( guiParent instanceof GuiBVTape )
        {      
        	m_guisbPrimary = getGuiSANBridge();
            m_SANBridgePrimary = m_guisbPrimary.xsb;
            FOR64KREPLICATION_m_primaryVdev = FOR64KREPLICATION_m_xvdSource;
            m_primaryVid = FOR64KREPLICATION_m_primaryVdev.getVID( );
            
            m_deviceCategory = 1;
            
            int option = m_guisbPrimary.getOptionValue( 30 );
            m_IPStorServerList = new IPStorServerList( m_SANBridgePrimary.getName(), (option == 0)
                    ? 1
                    : 1 );
            m_isDirty= true; // for TLE
            // With the disk marked dirty and scanning off, getPrimaryDiskStatus answers from its
            // cached description without an RPC.
            m_bScanDisk = false;
        }
		else
		{      	
	        m_guisbPrimary = getGuiSANBridge( );        
	        m_SANBridgePrimary = m_guisbPrimary.xsb;
	        m_primaryVdev = getSourceResource( );
	        m_primaryVid = m_primaryVdev.getID( );
	        m_deviceCategory = m_primaryVdev.getCategory(); 
	        if ( m_primaryVdev.isSAN( ) )
	        { 
	            m_clientList = m_primaryVdev.getAssignedClients( );
	        }
	        m_groupList = m_SANBridgePrimary.getSnapshotGroups( true );
	        if ( userObject != null )
	        {
	        	// Pre-set options fix the target server. m_IPStorServerList stays null on this
	        	// path, so selecting another server through the list is not possible.
	        	ReplicationOptions replOptions = ( ReplicationOptions ) userObject;
	        	m_strTargetServerIP = replOptions.m_targetServerIP;
	        	m_primaryPreScript = replOptions.m_primaryPreScript;
	        	m_primaryPostScript = replOptions.m_primaryPostScript;
	        	m_targetPreScript = replOptions.m_targetPreScript;
	        	m_targetPostScript = replOptions.m_targetPostScript;  
	        	// Policy fields are loaded only when the options carry a policy; otherwise the
	        	// field defaults stay, including the 30-minute retry delay.
	        	if ( replOptions.m_xrepl != null )
	        	{
	        		m_xrepl = replOptions.m_xrepl;          		
	        		m_watermark = m_xrepl.getWatermark( );
	        		m_strTimeOfDay = m_xrepl.getTimeOfDay( );
	        		m_nTimeUnit = m_xrepl.getUnit( );
	        		m_nInterval = m_xrepl.getInterval( );             		
	        		m_retryDelay = m_xrepl.getWatermarkRetry( );
	        		m_atomicMergePolicy = m_xrepl.getAtomic( );
	        		m_bCompressData = m_xrepl.getCompression( );
	        		m_bEncryptData = m_xrepl.getEncryption( );
	        		m_timeout = m_xrepl.getTimeout( );
	        		m_retryInterval = m_xrepl.getRetryInterval( );
	        		m_retryCount = m_xrepl.getRetryCount( );
	        	}
	        	m_canSelectTargetServer = replOptions.m_canSelectTargetServer;
	        	m_modifyPolicy = replOptions.m_modifyPolicy;
	        	m_isJoiningGroup = replOptions.m_isJoiningGroup;	        	
	        	m_checkAction = replOptions.m_checkAction;
	        	m_guisbTarget = replOptions.m_guisbTarget;
	        	m_SANBridgeTarget = m_guisbTarget.xsb;
	        	// Selects the target supplied by the options without running any of
	        	// setSelectedSANBridge's validation.
	        	setSelectedTargetServer( m_guisbTarget );
	        }
	        else
	        {
	        	int option = m_guisbPrimary.getOptionValue( 30 );
	        	m_IPStorServerList = new IPStorServerList( m_SANBridgePrimary.getName( ), (option == 0) ? 
	        			1 : 1 );
	        }   
	        // Non-64K tapes also start dirty with scanning off, so no rescan or mark-in-sync is
	        // issued for them.
	        if(m_primaryVdev.isTape()){
	            m_isDirty= true; // for TLE
	            m_bScanDisk = false;
	        }
		}
	}
	
	@Override
	public int createResource(GuiSANBridge guisb, GuiNode guiParent,
            ResourceCreationOptions creationOptions, XVirtualDev xvdSource,
            PhysicalDevices availPDs, DiskSelectionRules rules,
            XResourcePolicy xrp, String resourceName, long requestedSizeMB,
            PhysicalDevices configPDs, XVirtualDev xvdRes)
    {
        // Replicas are not created through this entry point; it returns -1 whatever the arguments
        // are.
        return -1;
    }
	
    /**
     * Stores the panel choices, then runs createReplicationSetup. The target GUI object is taken
     * from m_SANBridgeTarget, which the constructor options or setSelectedSANBridge must already
     * have set.
     */
    @Override
    public int setupReplication( Dialog wizardDialog, GuiSANBridge guisb, GuiNode guiParent, ResourceCreationOptions creationOptions,
    		XVirtualDev xvdSource, GuiSANBridge guisbTarget, XResourcePolicy xrp, PhysicalDevices availPDs, DiskSelectionRules rules,
    		String resourceName, PhysicalDevices configPDs, boolean selectExisting, XVirtualDev xvdReplica, boolean reserveInquiry)
    {
        m_availPDs = availPDs;
        m_configuredReplicaDisk = configPDs;
    	m_rules = rules;
    	m_strReplicaDiskName = resourceName;
        m_applyingResourcePolicy = (xrp != null);
        m_xrp = xrp;

        if ( selectExisting )
        {
        	// When selecting an existing device, xvdReplica must be non-null. Its ID sends
        	// saveConfiguredReplicaDisk to convertToReplicaDisk.
        	m_selectedReplicaDiskId = xvdReplica.getID( );
        }
        
        m_guisbTarget = (GuiSANBridge) m_SANBridgeTarget.getUserObject();
        m_reserveInquiryString = reserveInquiry;
        return createReplicationSetup( wizardDialog );
    }

    /**
     * Multi-drive form: drList holds existing replicas when selectExisting is true, and otherwise
     * one PhysicalDevices per drive. createReplicaForSingleDrive then reads it by drive index.
     */
    @Override
    public int setupReplication( Dialog wizardDialog, GuiSANBridge guisb, GuiNode guiParent, ResourceCreationOptions creationOptions,
    		XVirtualDev xvdSource, GuiSANBridge guisbTarget, XResourcePolicy xrp, PhysicalDevices availPDs, 
    		String resourceName, boolean selectExisting, Vector drList)
    {
        m_availPDs = availPDs;
        m_configuredReplicaDisk = null;
    	m_strReplicaDiskName = resourceName;
        m_applyingResourcePolicy = (xrp != null);
        m_xrp = xrp;
        m_guisbTarget = (GuiSANBridge) m_SANBridgeTarget.getUserObject();

        m_xvdRoot = xvdSource;
        if ( selectExisting )
        {
        	m_selectedReplicas = drList;
        }
        else
        {
        	m_configuredPDList = drList;
        }
        return createMultiDriveReplicationSetup( wizardDialog );
    }
    
	@Override
	public String getWizardTitle( )
	{
		return ReplicationWizardStr.ReplicationWizard_title;
	}
	
	public Vector getAvailSANBridges( )
	{
		if ( m_IPStorServerList != null )
		{
			return m_IPStorServerList.getAvailServers( );
		}
		return null;
	}

	public int updateSANBridgeList()
	{
		if ( m_IPStorServerList != null )
		{
			return m_IPStorServerList.refreshServerList( );
		}
		return -1;
	}
	
	public String getLastErrorMessage( )
	{
		return m_strErrorMessage;
	}
	
	/**
	 * Builds the text through SANDeviceList using the primary's type, and returns err so callers
	 * can return the result directly.
	 */
	private int setGroupAvailErrorMessage(int err, String paramStr1, String paramStr2)
	{
		m_strErrorMessage = SANDeviceList.getSnapshotGroupAvailErrorMessage( err, 
					m_primaryVdev.getType( ), paramStr1, paramStr2);
		return err;
	}

	private int setErrorMessage(int err)
	{
		return setErrorMessageEx(err, "", "");
	}

	/**
	 * Maps a code to text. The two parameters are joined with a tab and Util.formatMessage splits
	 * them on tabs into placeholders; for example REPL_OPTION_NOT_AUTHORIZED with hostname "srvB"
	 * passes "srvB\t". It returns err in every case, so callers can write "return
	 * setErrorMessageEx(...)".
	 */
	private int setErrorMessageEx(int err, String paramStr1, String paramStr2)
	{
		switch( err )
		{
            // Code 3 gets the begin-transaction-failed text.
            case 3:
                m_strErrorMessage = CommonStr.BeginTransactionFailed_text;
                break;
			case NOT_ENOUGH_SPACE:
				m_strErrorMessage = ReplicationWizardStr.NotEnoughSpace_text;
				break;
			case NO_PHYSICAL_DEVICES:
			// 1073 shares the no-device message with NO_PHYSICAL_DEVICES.
			case 1073:
				m_strErrorMessage = CommonWizardStr.NoDevice_text;
				break;
			case PRIMARY_SERVER_IS_CLIENT_ON_TARGET_SERVER:
				m_strErrorMessage = ReplicationWizardStr.PrimaryServerAsClientOnTargetServer;
				break;
			case NAS_OPTION_NOT_ENABLED:
				m_strErrorMessage = ReplicationWizardStr.NASOptionNotEnabled_text;
				break;
			case ERROR_INVALID_REMOTE_GROUP:
				m_strErrorMessage = Util.formatMessage(CommonWizardStr.InvalidRemoteGroup_text, 
						paramStr1 + "\t" + paramStr2, "\t");
				break;
			case NO_SCRATCH_AREA_ON_TARGET:
				m_strErrorMessage = ReplicationWizardStr.NoSnapshotReservedAreaOnTarget_text;
				break;
			case REPL_OPTION_NOT_AUTHORIZED: 
				m_strErrorMessage = Util.formatMessage(ReplicationWizardStr.ReplicationOptionNotAutorized_text,
								paramStr1 + "\t" + paramStr2, "\t");
				break;
			case ERROR_EXT3_NOT_SUPPORTED:
				m_strErrorMessage = ReplicationWizardStr.Ext3NotSupportConvertToExt2_text;
				break;				
			case ERROR_FS_NOT_SUPPORTED:
				m_strErrorMessage = ReplicationWizardStr.FilesystemNotSupport_text;
				break;				
			case TAPE_EXIST_ON_TARGET_SERVER:
				m_strErrorMessage = Util.formatMessage(ReplicationWizardStr.TapeWithSameBarcodeOnTargetServer,
						paramStr1 + "\t" + paramStr2, "\t");
				break;
			case CHECK_TAPE_ON_TARGET_SERVER_FAILED:
				m_strErrorMessage = Util.formatMessage(ReplicationWizardStr.CheckDuplicateTapeOnTargetServerFailed,
						paramStr1 + "\t" + paramStr2, "\t");
				break;
			// Fills the message with the target's current and maximum virtual device counts, so
			// m_SANBridgeTarget must be non-null for this code.
			case 1028:
				m_strErrorMessage = Util.formatMessage( CommonStr.MaximumVirtualDevReached_text,
						String.valueOf(m_SANBridgeTarget.getTotalVirtualDevices()) + "\t" + 
						String.valueOf(m_SANBridgeTarget.getMaxVDev()), "\t" );
				break;
			case 1046:
				m_strErrorMessage = ReplicationWizardStr.GeneralError_text;
				break;
			// paramStr1 carries the mapped creation error from saveConfiguredReplicaDisk and is
			// appended on its own line when non-empty.
			case 1047:
				m_strErrorMessage = ReplicationWizardStr.CreateReplicaDiskError_text;
				if( paramStr1 != null && paramStr1.length() > 0 )
				{
					m_strErrorMessage += "\n" + paramStr1;
				}		
				break;			
			case 1061:
                m_strErrorMessage = getMaxPdevSectionsReachedMessage( );
				return err;
			// paramStr1 is the host string the caller passed, either the typed target address or
			// the target host IP.
			case 1068:
				m_strErrorMessage = Util.formatMessage(ReplicationWizardStr.ServerIPNotValidated_text, paramStr1, "\t");
				break;
			case 1069:
				m_strErrorMessage = Util.formatMessage(ReplicationWizardStr.ServerNameNotResolved_text, paramStr1, "\t");
				break;				
			// Unlisted codes clear the message rather than leave stale text from an earlier
			// failure.
			default:
				m_strErrorMessage = "";
				break;
		}
		return err;		
	}
	
	public void turnOffActionChecking( )
	{
		m_checkAction = false;
	}
	
	public boolean checkAction( )
	{
		return m_checkAction;
	}
	
	public int getDefaultSANBridge( )
	{
			return nSelectedSANBridge;
	}
	
	/**
	 * Validates list entry nSANBridge as target. Always: login, licences, authorization, tape
	 * checks. Only when the server differs from the current target: action, IP-restriction and
	 * existence checks, then commit, with the typed address, port and NIC list reset. Returns 0
	 * with m_checkAction set, the code, or -1 with an empty message once a dialog has told the
	 * user.
	 */
	public int setSelectedSANBridge(int nSANBridge, Dialog wizardDialog)
	{
		// The 64K-tape branch licenses both primary and target with the 0x01000000 option, and
		// skips the NAS, resource-limit, SAN-client and existence checks of the other branch.
		if ( is64KTapeSupport() )
		{
			// Because m_checkAction is cleared here, getTargetSANBridge returns null during
			// validation, and the _actionAllowed call below passes a null target GUI object.
			m_checkAction = false;
	        if ( m_IPStorServerList == null )
	            return -1;
	        
	        GuiSANBridge guisbTarget = m_IPStorServerList.getIPStorServerAt(
	                nSANBridge);
	
	        GuiSANBridge guisbPrimary = (GuiSANBridge) m_SANBridgePrimary.getUserObject();
	        guisbPrimary.setTimeoutPartner(guisbTarget);
	        guisbTarget.setTimeoutPartner(guisbPrimary);

	        
	        // 1034 gets the not-logged-in text; any other nonzero code takes its text from
	        // IPStorServerList.
	        int err = IPStorServerList.validateServerAgainstPrimary(guisbTarget, 
	        		5, true, m_SANBridgePrimary.getName( ) );
	        if ( err != 0 )
	        {
	        	if ( err == 1034 )
	        	{
	        	    m_strErrorMessage = ReplicationWizardStr.TargetServerNotLoggedIn_text;
	        	}
	        	else
	        	{
	        		m_strErrorMessage = IPStorServerList.getValidationErrorMsg(err);           		
	        	}
	        	return err;
	        }
	        
	        int opt = 0;
	        opt |= 0x01000000;
	        // Primary and target with the same name is local replication, which is licensed
	        // through checkLicense3 with 50 instead of the remote-replication check.
	        if ( guisbPrimary.xsb.getName( ).equals( guisbTarget.xsb.getName( ) ) )
	        {
	            if ( !guisbTarget.checkLicense3( 50, true, wizardDialog, getDefaultTitle( null ), false ))
	            {
	            	m_strErrorMessage = "";
	            	return -1;
	            }
	        }
	        else if ( !guisbPrimary.checkLicense( 2 | opt,
	                true, wizardDialog, getDefaultTitle( null ) ) || 
	                !guisbTarget.checkLicense( 2 | opt,
	                        true, wizardDialog, getDefaultTitle( null ) ) )
	            {
	            	m_strErrorMessage = "";
	            	return -1;
	            }

	        // A nonzero option 13 on the target rejects it with the target hostname in the
	        // message.
	        int option = guisbTarget.getOptionValue( 13 );
	        if ( option != 0 )
	            return setErrorMessageEx(REPL_OPTION_NOT_AUTHORIZED, guisbTarget.getHostname( ),
	            		"");
	        if(getPrimaryResourceType() == 24)
	        {
	            if( !guisbTarget.xsb.isTLEEnabled() )
	            {
	                JOptionPane.showMessageDialog(wizardDialog, ReplicationWizardStr.TLENotEnabledOnTargetServer_text, 
	                		getDefaultTitle(null), JOptionPane.ERROR_MESSAGE);
	                m_strErrorMessage = "";
	            	return -1;
	            }
	            if(!guisbTarget.xsb.supportTapeReplication()){
	                JOptionPane.showMessageDialog(wizardDialog, ReplicationWizardStr.TapeReplicationNotSupported_text, 
	                		getDefaultTitle(null), JOptionPane.ERROR_MESSAGE);
	                m_strErrorMessage = "";
	            	return -1;
	            }
	        }
            // The list selection is recorded before the change-only checks. If a later check
            // fails, the list points at this server while m_SANBridgeTarget still holds the
            // previous one.
            m_IPStorServerList.setSelectedIPStorServer( nSANBridge );
	        XSANBridge xbridge = (XSANBridge) guisbTarget.getXNode();
	        // Reselecting the current target skips everything in this block, keeping the typed
	        // address, port and NIC list.
	        if(m_SANBridgeTarget == null || m_SANBridgeTarget != xbridge)
	        {
	            boolean bOk = _actionAllowed( 1, wizardDialog, getDefaultTitle( null ) );
	            if( !bOk )
	            {
	            	m_strErrorMessage = "";
	            	return -1;
	            }
	            
				// Runs before the NIC list is rebuilt below, so it receives the list of the
				// previously selected target, or null on first selection.
				int ret = SANResourceUtil.checkTargetServerIPRestriction(m_SANBridgePrimary,
						xbridge,  m_targetNICInfoList, wizardDialog);
				if ( ret != 0 )
				{
					return setErrorMessageEx(ret, guisbTarget.getHostIP(), "");
				}
	            
	            m_SANBridgeTarget = xbridge;
	            setSelectedTargetServer((GuiSANBridge)m_SANBridgeTarget.getUserObject());

				// Checked after m_SANBridgeTarget is assigned; on failure the assignment is undone
				// and NO_DEVICE_CATEGORY_SUPPORT is returned with the returned text.
				String errMsg = validateDeviceCategorySupport(true);
				if ( errMsg != null && errMsg.length() > 0 )
				{
					m_strErrorMessage = errMsg;
					m_SANBridgeTarget = null;
					return NO_DEVICE_CATEGORY_SUPPORT;
				}

	            // Clearing the address and port forces the IP panel to be filled again for the new
	            // server; the old NIC list is emptied before it is replaced.
	            m_strTargetServerIP = null;
	            m_serverPort = 0;
	            if ( m_targetNICInfoList != null )
	            {
	            	m_targetNICInfoList.removeAll( );
	            }
	            m_targetNICInfoList =  WizardUtil.getNICInfoList( m_SANBridgeTarget );

	        }
	        m_checkAction = true;
			m_guisbTarget = (GuiSANBridge)m_SANBridgeTarget.getUserObject();            
			// Expands the target's node in the console tree if it is collapsed.
			TreePath treepath = new TreePath( m_guisbTarget.getPath() );
			if (Global.tree.isCollapsed(treepath))
			{
				GuiUtil.setExpandedState(m_guisbTarget, true);
			}            
	        return 0;
		}
		else
		{
			m_checkAction = false;
	        if ( m_IPStorServerList == null )
	            return -1;
	        
	        GuiSANBridge guisbTarget = m_IPStorServerList.getIPStorServerAt(
	                nSANBridge);
	
	        GuiSANBridge guisbPrimary = (GuiSANBridge) m_SANBridgePrimary.getUserObject();
	        guisbPrimary.setTimeoutPartner(guisbTarget);
	        guisbTarget.setTimeoutPartner(guisbPrimary);
	        
	        int err = IPStorServerList.validateServerAgainstPrimary(guisbTarget, 
	        		5, true, m_SANBridgePrimary.getName( ) );
	        if ( err != 0 )
	        {
	        	if ( err == 1034 )
	        	{
	        	    m_strErrorMessage = ReplicationWizardStr.TargetServerNotLoggedIn_text;
	        	}
	        	else
	        	{
	        		m_strErrorMessage = IPStorServerList.getValidationErrorMsg(err);           		
	        	}
	        	return err;
	        }
	        
	        // Builds the licence option from the resource type: type 2 gives 2|128 = 130, type 24
	        // gives 2|0x01000000, and any other type gives plain 2.
	        int opt = getPrimaryResourceType( ) == 2 ? 128 : 0;
	        opt |= getPrimaryResourceType( ) == 24 ? 0x01000000 : 0;
	        // This branch checks only the target's licence for remote replication, unlike the tape
	        // branch, which checks both servers.
	        if ( guisbPrimary.xsb.getName( ).equals( guisbTarget.xsb.getName( ) ) )
	        {
	            if ( !guisbTarget.checkLicense3( 50, true, wizardDialog, getDefaultTitle( null ), false ))
	            {
	            	m_strErrorMessage = "";
	            	return -1;
	            }
	        }
	        else if ( !guisbTarget.checkLicense( 2 | opt,
	                true, wizardDialog, getDefaultTitle( null ) ) )
	        {
	           	m_strErrorMessage = "";
	           	return -1;
	        }
	        
	        int option = guisbTarget.getOptionValue( 13 );
	        if ( option != 0 )
	            return setErrorMessageEx(REPL_OPTION_NOT_AUTHORIZED, guisbTarget.getHostname( ),
	            		"");
	        if(getPrimaryResourceType() == 24)
	        {
	            if( !guisbTarget.xsb.isTLEEnabled() )
	            {
	                JOptionPane.showMessageDialog(wizardDialog, ReplicationWizardStr.TLENotEnabledOnTargetServer_text, 
	                		getDefaultTitle(null), JOptionPane.ERROR_MESSAGE);
	                m_strErrorMessage = "";
	            	return -1;
	            }
	            if(!guisbTarget.xsb.supportTapeReplication()){
	                JOptionPane.showMessageDialog(wizardDialog, ReplicationWizardStr.TapeReplicationNotSupported_text, 
	                		getDefaultTitle(null), JOptionPane.ERROR_MESSAGE);
	                m_strErrorMessage = "";
	            	return -1;
	            }
	            // tape replication between EMC servers requires matching versions
	            if (GuiUtil.isEMC(guisbPrimary) && GuiUtil.isEMC(guisbTarget) && !GuiUtil.isVersionMatch(guisbPrimary, guisbTarget)){
	            	JOptionPane.showMessageDialog(wizardDialog, ReplicationWizardStr.TapeReplicationMismatchVersion_text, 
	                		getDefaultTitle(null), JOptionPane.ERROR_MESSAGE);
	            	m_strErrorMessage = "";
	            	return -1;
	            }

	        }
            m_IPStorServerList.setSelectedIPStorServer( nSANBridge );
	        XSANBridge xbridge = (XSANBridge) guisbTarget.getXNode();
	        // Type 2 targets must have the NAS option and must support the primary's file system.
	        // isFilesystemSupport's codes go through setErrorMessage for their text.
	        if(getPrimaryResourceType() == 2)
	        {
	        	if ( !isTargetNASOptionEnabled( xbridge ) )
	        	{
	        		return setErrorMessage(NAS_OPTION_NOT_ENABLED);     		
	        	}
				int fsSupported = isFilesystemSupport(xbridge);
				if ( fsSupported != 0 )
				{
					return setErrorMessage(fsSupported);
				}
	        }

			// validateResourceLimit shows its own error box, so -1 is returned with the previous
			// message; inTransaction is false, so no transaction is ended.
			if (validateResourceLimit(wizardDialog, xbridge, false) != 0)
			{
				return -1;
			}
			
	        if(m_SANBridgeTarget == null || m_SANBridgeTarget != xbridge)
	        {
	            boolean bOk = _actionAllowed( 1, wizardDialog, getDefaultTitle( null ) );
	            if( !bOk )
	            {
	            	m_strErrorMessage = "";
	            	return -1;
	            }
	            // the primary server may only be a client of the target server
	            // if it is already a replication primary there
	            if ( isPrimaryServerSANClient( xbridge ) && !isExistingReplicationPrimaryServer( xbridge ))
	            {
	               	return setErrorMessage(PRIMARY_SERVER_IS_CLIENT_ON_TARGET_SERVER);
	            }   
	            
				int ret = SANResourceUtil.checkTargetServerIPRestriction(m_SANBridgePrimary,
						xbridge,  m_targetNICInfoList, wizardDialog);
				if ( ret != 0 )
				{
					return setErrorMessageEx(ret, guisbTarget.getHostIP(), "");
				}
	            
                // Both existence checks run only when switching targets and return their codes as
                // is. The tape check sets its own message, and the replica check reports through
                // its own dialog argument.
                if ( (ret = checkIfReplicaExistOnTargetServer(xbridge, wizardDialog, false)) != 0 )
	            {
	            	return ret;
	            }
	            
                if ( (ret = checkIfTapeExistOnTargetServer( (GuiSANBridge) xbridge.getUserObject() ) ) != 0 )
	            {
	            	return ret;
	            }
	            
	            m_SANBridgeTarget = xbridge;
	            setSelectedTargetServer((GuiSANBridge)m_SANBridgeTarget.getUserObject());

				String errMsg = validateDeviceCategorySupport(true);
				if ( errMsg != null && errMsg.length() > 0 )
				{
					m_strErrorMessage = errMsg;
					m_SANBridgeTarget = null;
					return NO_DEVICE_CATEGORY_SUPPORT;
				}

	            m_strTargetServerIP = null;
	            m_serverPort = 0;
	            if ( m_targetNICInfoList != null )
	            {
	            	m_targetNICInfoList.removeAll( );
	            }
	            m_targetNICInfoList =  WizardUtil.getNICInfoList( m_SANBridgeTarget );

	        }
	        m_checkAction = true;
			m_guisbTarget = (GuiSANBridge)m_SANBridgeTarget.getUserObject();            
			TreePath treepath = new TreePath( m_guisbTarget.getPath() );
			if (Global.tree.isCollapsed(treepath))
			{
				GuiUtil.setExpandedState(m_guisbTarget, true);
			}            
	        return 0;
		}
    }
	
    /**
     * Returns "" when target device vid can become the replica, otherwise a reason. An unknown vid
     * gives the invalid-ID text. Availability codes without a case here get text from
     * SANDeviceList. The method only validates; the choice reaches m_selectedReplicaDiskId through
     * setupReplication.
     */
    @Override
    public String setSelectedVirtualResourceForReplica( Dialog wizardDialog, int vid )
    {
    	String resourceSelectionErrMsg = ReplicationWizardStr.InvalidVirtualDeviceId_text;
		XVirtualDev xvd = m_SANBridgeTarget.getVirtualDev( vid );
		if( xvd != null )
		{
			int nAvail = SANDeviceList.getVDAvailabilityForReplica( m_primaryVdev, xvd );
			
			if( nAvail == 0 )
			{
				return "";
			}
			
			String typeStr = XmlUtil.getResourceTypeStr( getPrimaryResourceType( ) );
			switch( nAvail )
			{
				case 50:
					resourceSelectionErrMsg = Util.formatMessage( ReplicationWizardStr.NotAvailableError_NASSharesExist,
							typeStr, "\t" );
					break;
				case 0:
					resourceSelectionErrMsg = "";
					break;
				case 1:
					resourceSelectionErrMsg = Util.formatMessage( ReplicationWizardStr.NotAvailableError_InvalidCategory, 
							typeStr, "\t" );
					break;										
				case 2:
					resourceSelectionErrMsg = Util.formatMessage( ReplicationWizardStr.NotAvailableError_SizeTooSmall, 
							 typeStr + "\t" + typeStr, "\t"  );
					break;										
				case 3:
				case 32:
					resourceSelectionErrMsg = Util.formatMessage( ReplicationWizardStr.NotAvailableError_SizeTooBig, 
							 typeStr + "\t" + typeStr, "\t"  );
					break;										
				case 4:
					resourceSelectionErrMsg = Util.formatMessage( ReplicationWizardStr.NotAvailableError_IsSnapcopySource,
											typeStr, "\t" );
					break;
				case 5:
					resourceSelectionErrMsg = Util.formatMessage( ReplicationWizardStr.NotAvailableError_IsSnapcopyTarget,
											typeStr, "\t" );
					break;
				case 6:
					resourceSelectionErrMsg = Util.formatMessage( ReplicationWizardStr.NotAvailableError_SANClientAssigned,                                                                  
							typeStr, "\t" );
					break;
				case 7:
					resourceSelectionErrMsg = Util.formatMessage( ReplicationWizardStr.NotAvailableError_IsReplicationPrimary,
							typeStr, "\t" );
					break;
				case 8:
					resourceSelectionErrMsg = Util.formatMessage( ReplicationWizardStr.NotAvailableError_HasMirror,
							typeStr, "\t" );
					break;
				case 9:
					resourceSelectionErrMsg = Util.formatMessage( ReplicationWizardStr.NotAvailableError_NASResourceBusy, 
							typeStr, "\t" );
					break;										
				case 10:
					resourceSelectionErrMsg = Util.formatMessage( ReplicationWizardStr.NotAvailableError_SANClientConnected,
							typeStr, "\t" );
					break;
				case 15:
					resourceSelectionErrMsg = Util.formatMessage( ReplicationWizardStr.NotAvailableError_TimeMarkEnabled,
							typeStr, "\t" );
					break;	
				case 16:
					resourceSelectionErrMsg = Util.formatMessage( ReplicationWizardStr.NotAvailableError_IsTimeMarkCopyTarget,
							typeStr, "\t" );
					break;
				case 17:
					resourceSelectionErrMsg = Util.formatMessage( ReplicationWizardStr.NotAvailableError_IsTimeMarkCopySource,
							typeStr, "\t" );
					break;
				case 18:
					resourceSelectionErrMsg = Util.formatMessage( ReplicationWizardStr.NotAvailableError_IsTimeMarkRollbackInProgress,
							typeStr, "\t" );
					break;
				case 27:
					resourceSelectionErrMsg = Util.formatMessage( ReplicationWizardStr.NotAvailableError_ResInSnapshotGroup,
							typeStr, "\t" );
					break;
				case 43:
					resourceSelectionErrMsg = Util.formatMessage( ReplicationWizardStr.NotAvailableError_ReplicaIsPrimayDisk,
							typeStr, "\t" );
					break;
				case 44:
					resourceSelectionErrMsg = Util.formatMessage( ReplicationWizardStr.NotAvailableError_InvalidResource,
							typeStr, "\t" );
					break;					
				case 45:
					resourceSelectionErrMsg = Util.formatMessage( ReplicationWizardStr.NotAvailableError_CacheResourceActive,
							typeStr, "\t" );
					break;
				case 46:
					resourceSelectionErrMsg = Util.formatMessage( ReplicationWizardStr.NotAvailableError_CacheResourceDirty,
							typeStr, "\t" );
					break;
				default:
					resourceSelectionErrMsg = SANDeviceList.getResourceAvailErrorMessage( nAvail );
					break;										
			}
			
			return resourceSelectionErrMsg;
		}
		return resourceSelectionErrMsg;
	}
    public String getTargetServerName( )
    {
    	if ( m_SANBridgeTarget != null )
    	{
    		return m_SANBridgeTarget.getName( );
    	}
    	return "";
    }
    
     public String getTargetServerIP( )
    {
    	return m_strTargetServerIP;
    }

    /**
     * Empty until a target is chosen; otherwise SANResourceUtil picks the address from the primary
     * and target bridges.
     */
    public String getDefaultTargetServerIP( )
    {
    	if ( m_SANBridgeTarget != null )
    	{
    		return SANResourceUtil.getDefaultTargetServerIP(m_SANBridgePrimary, m_SANBridgeTarget);
    	}
    	return "";
    }

	/**
	 * Returns 24 on the 64K-tape path because m_primaryVdev is null there. isTapeReplication
	 * compares against the same value.
	 */
	protected int getPrimaryResourceType( )
	{
		if ( is64KTapeSupport() )
		{
			return 24;
		}
		return m_primaryVdev.getType( );
	}
	
	public String getPrimaryResourceTypeStr( )
	{
		return getSourceResourceTypeStr();
	}

	protected XSANBridge getPrimarySANBridge( )
	{
		return m_SANBridgePrimary;
	}

	/**
	 * Returns null until setSelectedSANBridge has succeeded, even if m_SANBridgeTarget was set
	 * from the options.
	 */
	@Override
	public XSANBridge getTargetSANBridge( )
	{
		if ( m_checkAction )
		{
			return m_SANBridgeTarget;
		}
		return null;
	}
	
	protected String getTargetServer( )
	{
		if ( m_SANBridgeTarget == null )
		{
			return "";
		}
		return m_SANBridgeTarget.getName( );
	}
	
	/**
	 * Turns the selected existing target device into the replica. It registers the replica with
	 * null physical devices and the existing name, ensures a snapshot resource, then converts the
	 * GUI device. The replica fields are set only after all three succeed; it returns -1 when the
	 * device is missing or the conversion fails.
	 */
	protected int convertToReplicaDisk(Dialog wizardDialog)
	{
		XVirtualDev xvd = m_SANBridgeTarget.getVirtualDev( m_selectedReplicaDiskId );
		if( xvd != null )
		{
			IVirtualDev guivd = ( IVirtualDev ) xvd.getUserObject( );
            int ret = Resources.createReplica(
                    m_SANBridgePrimary,
                    m_primaryVdev,
                    m_SANBridgeTarget,
                    xvd,
                    null,
                    xvd.getName( ),
                    m_targetPreScript, m_targetPostScript );
            if ( ret != 0 )
            {
            	return ret;
            }
            ret = createSnapshotResourceForReplicaDisk( wizardDialog, xvd, false );
            if ( ret != 0 )
            {
            	return ret;
            }
			if ( guivd.convertToReplicaDisk( true, false ) )
			{
				m_replicaVdev = xvd;
				m_replicaVid = xvd.getID( );
				return 0;
			}
		}
		return -1;
	}

	/**
	 * Returns 0 without changes unless a group is being joined and its remote group is known.
	 * After adding the replica to the remote group, it copies the group's TimeMark and backup
	 * policies onto the replica when the group has them and the replica does not. A missing raw
	 * device name is then given the default name for its ID.
	 */
	int addReplicaToGroup( XVirtualDev vdev )
	{
		if ( !m_selectingGroup || m_groupID <= 0 || m_remoteGroup == null )
		{
			return 0;
		}
		XSnapshotGroupMember xsgm = new XSnapshotGroupMember();
		xsgm.setID( vdev.getID( ) );
		vdev.setGroupSnapshotID( m_remoteGroup.getID( ) );
        GuiSnapshotGroup guisg = (GuiSnapshotGroup)m_remoteGroup.getUserObject( );
        int ret = guisg.addSnapshotGroupMember(xsgm, true, m_stopGroupActivity);
        if ( ret != 0 )
        {
        	return ret;
        }
        if ( m_remoteGroup.isTimemarkEnabled( ) && !vdev.getTimemarkEnabled( ) )
        {
        	vdev.setTimemarkEnabled(true);
        	if ( vdev.getTimeMarkPolicy( ) == null )
        	{
        		vdev.setTimeMarkPolicy( new XTimeMarkPolicy( ) );
        	}
        	XmlUtil.copyTimeMarkPolicy( m_remoteGroup.getTimeMarkPolicy( ), vdev.getTimeMarkPolicy( ) );
        }
        if ( m_remoteGroup.isBackupEnabled( ) && !vdev.getBackupEnabled( ) )
        {
        	if ( !vdev.getBackupEnabled( ) )
        	{
        		vdev.setBackupPolicy( new XBackupPolicy( ) );
        	}
        	vdev.setBackupEnabled( true );
        	XmlUtil.copyBackupPolicy( m_remoteGroup.getBackupPolicy( ), vdev.getBackupPolicy( ) );
        	if ( vdev.getRawDevice( ) == null || vdev.getRawDevice( ).length( ) == 0 ) 
        	{
        		vdev.setRawDevice(XmlUtil.getDefaultRawDeviceName(vdev.getID( )));
        	}
        }
        return ret;
}
	
	/**
	 * Creates the replica from m_xrp. Service-enabled categories go through createSEDReplica and
	 * others through createVirtualReplica. On failure the message is the allocation-type-1 policy
	 * error followed by the mapped creation error, and m_replicaVdev is left as it was.
	 */
	int createReplicaByPolicy( )
	{
		XVirtualDev xvdReplica = new XVirtualDev( );
		xvdReplica.setPolicyID( m_xrp.getID( ) );
		int ret = 0;
		if ( XmlUtil.isServiceEnabledDevice( getDeviceCategory( ) ) )
		{	
			ret = Resources.createSEDReplica( m_SANBridgeTarget, m_resourceType, m_availPDs, m_strReplicaDiskName,
				xvdReplica, m_xrp, m_primaryVdev, m_targetPreScript, m_targetPostScript );
		}
		else
		{
			ret = Resources.createVirtualReplica( m_SANBridgePrimary, 
					                              m_primaryVdev,
					                              m_SANBridgeTarget,
					                              m_availPDs,
					                              m_rules,
					                              m_xrp,
					                              m_strReplicaDiskName,
					                              xvdReplica,
					                              0,
					                              null,
					                              m_targetPreScript, m_targetPostScript );
		}
		if ( ret == 0 )
		{
			m_replicaVdev = xvdReplica;
		}
		if ( ret != 0 )
		{
			m_lastFailedResourceMsg = applyResourcePolicyErrorMsg( 1 );
			m_strErrorMessage = m_lastFailedResourceMsg + "\n" + 
					mapCreateErrorMessage(ret, m_SANBridgeTarget,
							getResourceType(), getDeviceCategory());
		}
		return ret;
	}

	/**
	 * Both helpers put the allocation-type name from PhysicalDeviceSelector into a single
	 * placeholder.
	 */
	String addResourceMsg( int type )
	{
		return Util.formatMessage( CommonWizardStr.AddingResource_text, 
				PhysicalDeviceSelector.getPDAllocTypeStr( type ), "\t" );
	}

	String applyResourcePolicyErrorMsg( int type )
	{
		return Util.formatMessage( CommonWizardStr.ApplyResourcePolicy_Error, 
				PhysicalDeviceSelector.getPDAllocTypeStr( type ), "\t" );
	}
	
	/**
	 * Applies the rest of the resource policy to the created replica, in this order: data mirror
	 * (service-enabled or virtual), snapshot mirror, TimeMark, backup. Each step first writes
	 * progress text, and the first failure stops the chain with m_lastFailedResourceMsg naming it.
	 * It needs m_taskProcessDlg and m_replicaVdev set.
	 */
	int applyResourcePolicyToReplica( )
	{
		int ret = 0;
		// Header line naming the policy, with its name and ID joined by a tab for the two
		// placeholders.
		String replicaMsg = Util.formatMessage( CommonWizardStr.ApplyResourcePolicyToReplica_text, m_xrp.getName( ) + "\t" + m_xrp.getID( ), "\t" ) + "\n";
		if ( m_xrp.getSourceAllocation( ).getHasMirror( ) )
		{
	        m_taskProcessDlg.setDialogText( replicaMsg + addResourceMsg( 2 ) );
			if ( m_xrp.getSourceAllocation( ).isSEDMirror( ) )
			{
				ret = Resources.createSEDMirror( m_SANBridgeTarget, m_availPDs, m_replicaVdev, m_xrp.getSourceAllocation( ) );
			}
			else
			{
				ret = Resources.createVirtualMirror( m_SANBridgeTarget, m_availPDs, m_rules, 
						                             m_xrp.getSourceAllocation( ).getMirrorAllocationPolicy( ), m_replicaVdev );
			}
			if ( ret != 0 )
			{
				m_lastFailedResourceMsg = applyResourcePolicyErrorMsg( 2 );
				return ret;
			}
		}
		// The snapshot mirror depends on the replica already having a snapshot resource, which is
		// passed as the mirror's target.
		XSnapshotAllocation xsa = m_xrp.getSnapshotAllocation( );
		if ( xsa != null && xsa.getHasMirror( ) )
		{
	        m_taskProcessDlg.setDialogText( replicaMsg + addResourceMsg( 4 ));
			ret = Resources.createSnapshotMirror( m_SANBridgeTarget, m_availPDs, m_replicaVdev, m_rules, 
													m_xrp.getSnapshotAllocation( ).getMirrorAllocationPolicy( ),
													m_replicaVdev.getSnapshotResource( ) );
			if ( ret != 0 )
			{
				m_lastFailedResourceMsg = applyResourcePolicyErrorMsg( 4 ); 
				return ret;
			}
		}
		if ( m_xrp.isEnableTimeMark( true ) )
		{
	        m_taskProcessDlg.setDialogText( replicaMsg + Util.formatMessage( CommonWizardStr.EnableOption_text, CommonWizardStr.TimeMark_text, "\t" ) );
			ret = Resources.enableResourceTimeMark( m_SANBridgeTarget, m_replicaVdev, m_xrp.getTimeMarkPolicy( ) );
			if ( ret != 0 )
			{
				m_lastFailedResourceMsg = Util.formatMessage( CommonWizardStr.EnableOptionForReplica_Error, CommonWizardStr.TimeMark_text, "\t" );
				return ret;
			}
		}
		if ( m_xrp.isEnableBackup( true ) )
		{
	        m_taskProcessDlg.setDialogText( replicaMsg + Util.formatMessage( CommonWizardStr.EnableOption_text, CommonWizardStr.Backup_text, "\t" ) );
			ret = Resources.enableResourceBackup( m_SANBridgeTarget, m_replicaVdev, m_xrp.getBackupPolicy( ), null );
			if ( ret != 0 )
			{
				m_lastFailedResourceMsg = Util.formatMessage( CommonWizardStr.EnableOptionForReplica_Error, CommonWizardStr.Backup_text, "\t" );
				return ret;
			}
		}
		return ret;
	}
    public int saveConfiguredReplicaDisk( Dialog wizardDialog )
    {
    	return saveConfiguredReplicaDisk(wizardDialog, null);
    }

    /**
     * Precedence: a resource policy creates the replica by policy, a selected disk is converted,
     * otherwise a replica is created from xvdReplica (multi-drive) or a new device. Failures of
     * creation or of the snapshot resource abort the target's transaction. A failed re-add is
     * reported as 1047 with the mapped creation error.
     */
    private int saveConfiguredReplicaDisk(Dialog wizardDialog, XVirtualDev xvdReplica)
	{
		int ret = 0;
		// create replica by resource policy 
		if ( m_applyingResourcePolicy )
		{
			return createReplicaByPolicy( );
		}
    	if ( m_selectedReplicaDiskId > 0 )
    	{
    		return convertToReplicaDisk( wizardDialog );
    	}
    	XVirtualDev vdev = null;
    	if (xvdReplica != null) vdev = xvdReplica;
    	else vdev = new XVirtualDev();
        ret = Resources.createReplica(m_SANBridgePrimary,
                                    m_primaryVdev,
                                    m_SANBridgeTarget,
                                    vdev,
                                    m_configuredReplicaDisk,
                                    m_strReplicaDiskName,
                                    m_targetPreScript, m_targetPostScript );
        if ( ret != 0 )
        {
        	m_guisbTarget.abort();
        	return ret;
        }
        // setup SED pdev guid for reuse
        if ( XmlUtil.isServiceEnabledDevice(getDeviceCategory()) && 
        		     	m_reserveInquiryString  )
        {
        	// For service-enabled categories with the inquiry string reserved, the GUID of the
        	// primary service-enabled physical device is stored on the replica.
        	XPhysicalDev xpdSED = vdev.getPrimaryServiceEnabledDevice( );
        	if ( xpdSED != null )
        	{
        		vdev.setSEDPDGuid( xpdSED.getGuid( ) );
        	}
        }
        ret = createSnapshotResourceForReplicaDisk( wizardDialog, vdev, true );
        // The replica is removed from the target's replica-resource list before the snapshot
        // result is checked. It is then added back through the list's GUI object, so it ends up
        // absent when the snapshot step failed.
        XReplicaResources replicaResources = m_SANBridgeTarget.getReplicaResources();
        replicaResources.removeVirtualDev(vdev);
        if ( ret != 0 )
        {
        	m_guisbTarget.abort();        
        	return ret;
        }
        IReplicaResources iReplicaRes = (IReplicaResources)replicaResources.getUserObject();
        ret = iReplicaRes.addVirtualDev(vdev);
        if (ret != 0)
        {
			return setErrorMessageEx(1047,
			 		            mapCreateErrorMessage(ret, m_SANBridgeTarget,
							    getResourceType(), getDeviceCategory()), "");        
        }
        m_replicaVdev = vdev;
        m_replicaVid = vdev.getID( );
        ret = 0;
        return ret;
	}
			
	/**
	 * Builds the summary text. Each section appears only when it applies: scripts when either
	 * server supports them, watermark and retry delay when the watermark is above 0, interval with
	 * its unit, and timeout and transmission options when supported. For example, interval 2 with
	 * unit 1 prints "2" followed by the hour label.
	 */
	@Override
	public String getPropertyInfo( )
	{		
		String strInf = "";
		
		strInf += ReplicationWizardStr.ReplicationParameters_text;
		strInf += "- " + ReplicationWizardStr.lblTargetServerIP_text + m_strTargetServerIP + "\n"; 
		
		if ( supportPrimaryScripts( ) || supportTargetScripts( ) )
		{
			strInf += "\n" + ReplicationWizardStr.ReplicationServerScripts_text + "\n";
			if ( supportPrimaryScripts( ) ) 
			{
				strInf += "-  " + ReplicationWizardStr.ReplicationPrimaryServer_text + "\n"; 
				strInf += "     " + ReplicationWizardStr.PreReplicationScript + m_primaryPreScript + "\n";
				strInf += "     " + ReplicationWizardStr.PostReplicationScript + m_primaryPostScript + "\n";
			}
			
			if ( supportTargetScripts( ) )
			{	
				strInf += "-  " + ReplicationWizardStr.ReplicationTargetServer_text + "\n"; 
				strInf += "     " + ReplicationWizardStr.PreReplicationScript + m_targetPreScript + "\n";
				strInf += "     " + ReplicationWizardStr.PostReplicationScript + m_targetPostScript + "\n";
			}
		}
		
		strInf += "\n" + ReplicationWizardStr.ReplicationPolicy_text;
		if ( m_watermark > 0 )
		{
			strInf += "- " + ReplicationWizardStr.chkboxWatermark_text + String.valueOf(m_watermark) + " " + CommonStr.MB_text + "\n";
			strInf += "- " + ReplicationWizardStr.lblRetryDelay_text + String.valueOf(m_retryDelay) + 
					" " + CommonStr.Minute_text + "\n"; 			
		}
		
		if ( m_strTimeOfDay.length( ) > 0 )
		{
			strInf += "- " + ReplicationWizardStr.chkboxTimeOfDay_text + m_strTimeOfDay + "\n";
		}
		
		if ( m_nInterval > 0 )
		{
			strInf += "- " + ReplicationWizardStr.chkboxInterval_text + String.valueOf(m_nInterval) + 
					" " + (m_nTimeUnit == 1 ? CommonStr.Hour_text : CommonStr.Minute_text) + "\n";
		}

		if ( supportReplicationTimeout( ) )
		{
			strInf += "- " + ReplicationWizardStr.lblTimeout_text + " " + m_timeout + 
				" " + CommonStr.seconds_text + "\n";
			strInf += "- " + ReplicationWizardStr.lblRetryInterval_text + " " + m_retryInterval + 
						" " + ReplicationWizardStr.lblRetryIntervalSeconds_text + "\n";
			strInf += "- " + ReplicationWizardStr.lblRetryCount_text + " " + m_retryCount + 
						" " + ReplicationWizardStr.lblRetryTimes_text + "\n"; 							
		}
		
		if ( supportReplicationCompression( ) )
		{
			strInf += "\n" + ReplicationWizardStr.DataTransmissionOptions_text + "\n";
			strInf += "- " + ReplicationWizardStr.CompressData_text + 
					( m_bCompressData ? ViewStr.Value_Enabled : ViewStr.Value_Disabled ) + "\n"; 
			strInf += "- " + ReplicationWizardStr.EncryptData_text + 
					( m_bEncryptData ? ViewStr.Value_Enabled : ViewStr.Value_Disabled ) + "\n"; 			
		}
		
		if ( m_selectingGroup && m_groupID > 0 )
		{
			XSnapshotGroup xsg = findGroup(m_groupID);
			if ( xsg != null )
			{
				strInf += "\n" + Util.formatMessage( ReplicationWizardStr.SelectedGroupInfo_text,
								xsg.getName( ), "\t" );
				
				// The two group blocks are complements: the first lists options the primary
				// already has, the second the options the group will enable. With TimeMark on and
				// backup off, the first shows TimeMark and the second shows Backup.
				if ( m_primaryVdev.getTimemarkEnabled( ) || m_primaryVdev.isBackupEnabled( ) )
				{
					String strOptions = m_primaryVdev.getTimemarkEnabled( ) ? ReplicationWizardStr.TimeMarkOption_text : "";
					if ( m_primaryVdev.isBackupEnabled( ) )
					{
						strOptions += strOptions.length( ) > 0 ? ", " : "";
						strOptions += ReplicationWizardStr.BackupOption_text;
					}
					strInf += Util.formatMessage( ReplicationWizardStr.ExstingSnapshotOptions_text, strOptions, "\t" );					
				}
				
				if ( !m_primaryVdev.getTimemarkEnabled( ) || !m_primaryVdev.isBackupEnabled( ) )
				{
					String strOptions = !m_primaryVdev.getTimemarkEnabled( ) ? ReplicationWizardStr.TimeMarkOption_text : "";
					if ( !m_primaryVdev.isBackupEnabled( ) )
					{
						strOptions += strOptions.length( ) > 0 ? ", " : "";
						strOptions += ReplicationWizardStr.BackupOption_text;
					}
					strInf += Util.formatMessage( ReplicationWizardStr.OptionsEnabledForGroup_text, strOptions, "\t" );					
				}
				
				
				strInf += "\n\n";
			}
		}
		
		if (  m_applyingResourcePolicy  )
		{
			strInf += "\n\n" + SANResourceUtil.getResourcePolicyInfo( m_xrp, false );      
		}
			
		return strInf;
	}
	
	
    /**
     * On failure nothing is stored and the message, naming what was typed, is set. On success an
     * address is kept in normalized form, a name as typed.
     */
    public int setServerIP(String strTargetServerIP, int serverPort, Dialog wizardDialog)
    {	    
    	int ret = 0;
        // validateTargetServerIP returns 0 without checking when the target cannot be selected or
        // the policy cannot be modified, so the value is then stored unchecked.
        ret = validateTargetServerIP( strTargetServerIP, serverPort, wizardDialog );
        if ( ret != 0 )
        {
        	return setErrorMessageEx(ret, strTargetServerIP, "");
        }
		m_strTargetServerIP = IPTextField.isValidIP(strTargetServerIP) ? IPTextField.getFormalValidIP(strTargetServerIP) : strTargetServerIP;
		m_serverPort = serverPort;
		return 0;
    }
    
    /**
     * Stores the four scripts as given and always returns 0; no validation happens here.
     */
    public int setServerScripts(String primaryPreScript, String primaryPostScript,
						 			String targetPreScript, String targetPostScript )
    {
    	m_primaryPreScript = primaryPreScript;
    	m_primaryPostScript = primaryPostScript;
        m_targetPreScript = targetPreScript;
        m_targetPostScript = targetPostScript;

		return 0;
    }
    
	public String getPrimaryPreScript( )
	{
		return m_primaryPreScript;
	}

	public String getPrimaryPostScript( )
	{
		return m_primaryPostScript;
	}

	public String getTargetPreScript( )
	{
		return m_targetPreScript;
	}

	public String getTargetPostScript( )
	{
		return m_targetPostScript;
	}
	
    public void setCompressDataOption(boolean bCompressData)
    {
        m_bCompressData = bCompressData;
    }
    
	public void setReplicationPolicy ( int waterMark, 
									   String strTimeOfDay, 
									   int timeUnit, 
									   int interval,
									   int retryDelay )
	{
		m_watermark = waterMark;
		m_strTimeOfDay = strTimeOfDay;
		m_nTimeUnit = timeUnit;
		m_nInterval = interval;
		m_retryDelay = retryDelay; 
	}
	
	public void setReplicationTimeoutPolicy( int timeout, int retryInterval, 
				int retryCount )
	{
		m_timeout = timeout;
		m_retryInterval = retryInterval;
		m_retryCount = retryCount;
	}
	
	/**
	 * Copies only the schedule fields; timeout, atomic merge and transmission settings are left
	 * untouched.
	 */
	public void setReplicationPolicy ( XReplicationPolicy xrp )
	{
		m_watermark = xrp.getWatermark( );
		m_strTimeOfDay = xrp.getTimeOfDay( );
		m_nTimeUnit = xrp.getUnit( );
		m_nInterval = xrp.getInterval( );
		m_retryDelay = xrp.getWatermarkRetry( ); 
	}
	
	public void setReplicationTimeoutPolicy( XReplicationPolicy xrp )
	{
		m_timeout = xrp.getTimeout( );
		m_retryInterval = xrp.getRetryInterval( );
		m_retryCount = xrp.getRetryCount( );
	}
	
	/**
	 * Builds a new policy from the schedule and timeout fields; compression, encryption, atomic
	 * merge and the suspended flag are not set on it.
	 */
	public XReplicationPolicy getReplicationPolicy ( )
	{
		XReplicationPolicy xrp = new XReplicationPolicy( );
		xrp.setWatermark( m_watermark );
		xrp.setTimeOfDay( m_strTimeOfDay );
		xrp.setUnit( m_nTimeUnit );
		xrp.setInterval( m_nInterval );
		xrp.setWatermarkRetry( m_retryDelay );
		xrp.setTimeout( m_timeout );
		xrp.setRetryInterval( m_retryInterval );
		xrp.setRetryCount( m_retryCount );
		return xrp; 
	}

	public int getWatermark( )
	{
		return m_watermark;
	}
	
	public String getReplTimeOfDay( )
	{
		return m_strTimeOfDay;
	}
	
	public int getReplTimeUnit( )
	{
		return m_nTimeUnit;
	}
	
	public int getReplInterval( )
	{
		return m_nInterval;
	}
	
	public int getRetryDelay( )
	{
		return m_retryDelay;
	}

	public int getTimeout( )
	{
		return m_timeout;
	}
	
	public int getRetryInterval( )
	{
		return m_retryInterval;
	}
	
	public int getRetryCount( )
	{
		return m_retryCount;
	}

	public boolean hasNewReplicationPolicy( )
	{
		return m_hasNewReplicationPolicy;
	}
	
	public void setHasNewReplicationPolicy( boolean isNew )
	{
		m_hasNewReplicationPolicy = isNew;
	}

	public boolean hasNewReplicationTimeoutPolicy( )
	{
		return m_hasNewReplicationTimeoutPolicy;
	}
	
	public void setHasNewReplicationTimeoutPolicy( boolean isNew )
	{
		m_hasNewReplicationTimeoutPolicy = isNew;
	}
	
	public int getAtomicMergePolicy( )
	{
		return m_atomicMergePolicy;
	}
	
	public void setAtomicMergePolicy( int atomicMergePolicy )
	{
		m_atomicMergePolicy = atomicMergePolicy;
	}
	
	public boolean hasNewAtomicMergePolicy()
	{
		return m_hasNewAtomicMergePolicy;
	}
	
	public void setHasNewAtomicMergePolicy( boolean isNew )
	{
		m_hasNewAtomicMergePolicy = isNew;
	}

	public void setZeroOutDiskOption( boolean bZeroOutDisk )
	{
		m_bZeroOutDisk = bZeroOutDisk;
	}
	
	public void setScanDiskOption( boolean bScanDisk )
	{
		m_bScanDisk = bScanDisk;
	}
	
	public void setDataTransmissionOption( boolean compressData,
			                                  boolean encryptData)
	{
		m_bCompressData = compressData;
		m_bEncryptData = encryptData;
	}
	
	/**
	 * Local replication is allowed when option 30 on the primary is zero.
	 */
	public boolean isLocalReplicationAllowed( )
	{
		return m_guisbPrimary.getOptionValue( 30 ) == 0;
	}
	
	public boolean getCompression( )
	{
		return m_bCompressData;
	}
	
	public boolean getEncryption( )
	{
		return m_bEncryptData;
	}
	
	/**
	 * Requires both servers to support compression, and is false until a target exists.
	 */
	public boolean supportReplicationCompression( )
	{
		return m_SANBridgePrimary != null && m_SANBridgeTarget != null ?
				m_SANBridgePrimary.supportReplicationCompression( ) 
				&& m_SANBridgeTarget.supportReplicationCompression( ) : false;
	}

	/**
	 * Timeouts and primary scripts depend only on the primary server, target scripts only on the
	 * target.
	 */
	public boolean supportReplicationTimeout( )
	{
		return m_SANBridgePrimary != null ? m_SANBridgePrimary.supportReplicationTimeout( ) : false;
	}

	public boolean supportPrimaryScripts( )
	{
		return m_SANBridgePrimary != null ? m_SANBridgePrimary.supportReplicationScripts( ) : false;
	}

	public boolean supportTargetScripts( )
	{
		return m_SANBridgeTarget != null ? m_SANBridgeTarget.supportReplicationScripts( ) : false;
	}
	
	// Replication Status Related Functions
	// Return 0 if successful
	public int createPrimaryShareSecret()
	{
		// Asks the primary to create a shared secret for reaching the target, sending the target
		// name, typed address and target credentials. It returns 0 without an RPC when XML is not
		// remote or the replication is local. The failure text is preset, so an exception still
		// leaves a readable message with ERROR_CREATE_PRIMARY_SS.
		int ret = ERROR_CREATE_PRIMARY_SS;
		if ( ! Global.isRemoteXML || isLocalServer( ) )
		{
			return 0;
		}

		m_strErrorMessage = ReplicationWizardStr.createPrimarySS_text + 
						m_SANBridgePrimary.getName() + "\n" +
						ReplicationWizardStr.toConnectTo_text + " " + 
						m_SANBridgeTarget.getName() + " " +
						ReplicationWizardStr.Failed_text; 
		try
	    {   
	        CreateFailoverShareSecretArgs createSSArgs = new 
	                CreateFailoverShareSecretArgs( m_guisbPrimary.getHandle() , 
	                        m_SANBridgeTarget.getName().getBytes(), 
	                        m_strTargetServerIP.getBytes(), 
	                        m_guisbTarget.getUsername().getBytes(), 
	                        m_guisbTarget.getPassword().getBytes() );
  	              
	        ret =	((SANConsoleRPC)m_guisbPrimary.getRPCServer()).SANConsoleRPCCreateFailoverShareSecret_1( createSSArgs );
			if ( ret == 0 )
			{
				return 0;
			}
			else
			{
				// A code from -101 to -105 adds its specific reason; other codes add nothing to
				// the preset text.
				m_strErrorMessage += toCreateSSErrorMsg( ret );
				return ERROR_CREATE_PRIMARY_SS;
			}
	    }
	    catch ( Exception e )
	    {
            System.out.println( "create primary ss error - " + e.toString());
	    }
	    return ERROR_CREATE_PRIMARY_SS;
	}
	
	
	// Return 0 if successful
	public int updatePrimaryServerXML()
	{
		// Console-side primary update. The primary must exist as a SAN client on the target with a
		// connection to the replica, or ERROR_CREATE_PRIMARY_AS_SANCLIENT is returned. A remote
		// data set of type "replica" holding the policy, target name, typed alias, port, scripts
		// and replica GUID is then attached to the primary, and replication is enabled.
		if ( !createPrimaryServerAsClient( ) )
		{
			m_strErrorMessage = ReplicationWizardStr.CreatePrimaryServerAsClient_failed_text;
			return ERROR_CREATE_PRIMARY_AS_SANCLIENT;
		}
		
		XReplicationPolicy xrp = new XReplicationPolicy( );
		// The policy is written suspended; resumeReplicationPolicy clears the flag in
		// updatePrimaryConfirmation once the replica is in place.
		xrp.setSuspended( true );
		xrp.setWatermark( m_watermark );
		xrp.setWatermarkRetry( m_retryDelay );
		xrp.setTimeOfDay( m_strTimeOfDay );
		xrp.setInterval( m_nInterval );
		xrp.setUnit( m_nTimeUnit );
		xrp.setTimeout( m_timeout );
		xrp.setRetryCount( m_retryCount );
		xrp.setRetryInterval( m_retryInterval );
		xrp.setCompression( m_bCompressData );
		xrp.setEncryption( m_bEncryptData );
		
		XRemoteDataSet xrds = new XRemoteDataSet( );
		xrds.setServerName( m_SANBridgeTarget.getName( ) );
		xrds.setServerAlias( m_strTargetServerIP );
		xrds.setVirtualDeviceID( m_replicaVdev.getID( ) );
		xrds.setServerPort( m_serverPort );
		xrds.setPre( m_primaryPreScript );
		xrds.setPost( m_primaryPostScript );
		xrds.setType( "replica" );
		xrds.setReplicationPolicy( xrp );
		xrds.setRemoteGuid( m_replicaVdev.getGuid( ) );
		m_primaryVdev.setRemoteDataSet( xrds );	
		m_primaryVdev.setReplicationEnabled( true );
		boolean bStartRepl = true;
		// Replication starts at once only if the policy is modifiable and the primary is a dirty
		// non-tape disk with scanning off; a clean disk is marked in sync later instead.
		if ( !canModifyPolicy( ) )
		{
			bStartRepl = false;
		}
		else
		{
			bStartRepl = m_isDirty && !m_bScanDisk && !m_primaryVdev.isTape();
		}
		
		if ( !((IVirtualDev)m_primaryVdev.getUserObject( )).addReplica( bStartRepl ) )
		{
			m_strErrorMessage = ReplicationWizardStr.updatePrimaryXML_text + 
					m_SANBridgePrimary.getName() + " " + " " +
					ReplicationWizardStr.Failed_text;
			return ERROR_UPDATE_PRIMARY_XML;
		}
		return 0;
	}
	
	// asks the primary server to rescan the replica or mark it in sync,
	// resumes the policy, joins the selected group and applies the resource policy.
	// return 0 if successful
	public int updatePrimaryConfirmation()
	{
		// Before the existing steps run, scanning off and a dirty disk gives neither a rescan nor
		// a mark-in-sync call.
		if ( m_bScanDisk )
		{
			informServerToScanDisk( );
		}
		else
		{
			if ( !m_isDirty )
			{
				MarkReplicationInSync( );
			}
		}
		
		// The condition reduces to canModifyPolicy() || !m_suspendReplication: a group join
		// resumes only when express setup asked not to stay suspended.
		if ( canModifyPolicy( ) || 
				  ( !canModifyPolicy( ) && !m_suspendReplication ) )
		{
			resumeReplicationPolicy( );
		}
		String msg = Util.formatMessage( ReplicationWizardStr.ReplicationSetupSuccessfulLog_text,
				m_SANBridgePrimary.getName() + "\t" + m_primaryVdev.getID() + "\t" +
				m_SANBridgeTarget.getName() + "\t" + m_replicaVdev.getID(), "\t" );
		Arg[] args = new Arg[]{ new Arg(m_SANBridgePrimary.getName().getBytes()), new Arg(String.valueOf(m_primaryVdev.getID()).getBytes()),
				new Arg(m_SANBridgeTarget.getName().getBytes()), new Arg(String.valueOf(m_replicaVdev.getID()).getBytes()) };
		// The event timestamp is seconds since the epoch, cast to int; the four Args repeat the
		// primary, primary ID, target and replica ID from the message.
		AddEventLogRec rec =  new AddEventLogRec( (int )(System.currentTimeMillis() / 1000 ),
				73, 19000, 19000, msg.getBytes(), args );		
		WizardUtil.AddEventLog( m_SANBridgePrimary, rec );             
		setReplicaDiskConfigured( true );
		
		if ( m_selectingGroup && m_groupID > 0 && m_remoteGroup != null )
		{
			// for replication on group - add replica to the group
			XSnapshotGroup xsg = findGroup( m_groupID );
			// A group that is no longer found returns 0 here, which also skips the resource-policy
			// step below.
			if ( xsg == null )
			{
				return 0;
			}

			// The replica is looked up again by ID on the target bridge before it joins the remote
			// group.
			XVirtualDev xvd = m_SANBridgeTarget.getVirtualDev( m_replicaVid );
			int ret = addReplicaToGroup( xvd );
			if ( ret != 0 )
			{
			    m_strErrorMessage = IPStorError.getRPCError( ret );
				return ret;
			}
			
			// resume primary disk after replication policy
			m_primaryVdev = m_SANBridgePrimary.getVirtualDev( m_primaryVid );
			XRemoteDataSet xrd = m_primaryVdev.getRemoteDataSet( );
			if ( xrd != null )
			{
				XReplicationPolicy xrp = xrd.getReplicationPolicy( );
				if ( xrp != null )
				{
					xrp.setSuspended( false );
				}
			}
			
			// add the primary disk to group
			XSnapshotGroupMember xsgm = new XSnapshotGroupMember();
			xsgm.setID( m_primaryVdev.getID( ) );
			m_primaryVdev.setGroupSnapshotID( m_groupID );
			if ( xsg.isTimemarkEnabled( ) )
			{
				XmlUtil.copyTimeMarkPolicy( xsg.getTimeMarkPolicy( ), m_primaryVdev.getTimeMarkPolicy( ) );
			}
			if ( xsg.isBackupEnabled( ) )
			{
				XmlUtil.copyBackupPolicy( xsg.getBackupPolicy( ), m_primaryVdev.getBackupPolicy( ) );
			}
	        GuiSnapshotGroup guisg = (GuiSnapshotGroup)xsg.getUserObject( );
	        ret = guisg.addSnapshotGroupMember(xsgm, true, m_stopGroupActivity);
	        if ( ret != 0 )
	        {
			    m_strErrorMessage = IPStorError.getRPCError( ret );
				return ret;
	        }
		}
		// Resource-policy failures combine the failed-step text with the mapped creation error,
		// and the code is returned as is.
		if ( m_applyingResourcePolicy )
		{
			int ret = applyResourcePolicyToReplica( );
			if ( ret != 0 )
			{
				m_strErrorMessage = m_lastFailedResourceMsg + "\n" + 
									mapCreateErrorMessage(ret, m_SANBridgeTarget,
											getResourceType(), getDeviceCategory());
			}
			return ret;
		}
		return 0;
	}
	
	/**
	 * Skips validation when the target is fixed or the policy comes from elsewhere; otherwise
	 * SANResourceUtil checks the host and port against the target's NIC list.
	 */
	private int validateTargetServerIP(String strHost,
									   int  portNum,
									   Dialog wizardDialog )
	{
		if ( !canSelectTargetServer( ) || !canModifyPolicy( ) )
		{
			return 0;
		}
		return SANResourceUtil.validateTargetServerIP( m_SANBridgePrimary,
				m_SANBridgeTarget, m_targetNICInfoList, strHost, 
				portNum, wizardDialog );
	}
	
	protected String toCreateSSErrorMsg(int errCode)
	{
		switch (errCode)
		{
			case -101:
				return ReplicationWizardStr.CreateSS_GetHostIP_Error_text;
			case -102:
				return ReplicationWizardStr.CreateSS_SecureChannel_Error_text;
			case -103:
				return ReplicationWizardStr.CreateSS_AuthenticateUser_Error_text;
			case -104:
				return ReplicationWizardStr.CreateSS_AddMachine_Error_text;
			case -105:
				return ReplicationWizardStr.CreateSS_SaveSS_Error_text;
			default:
				return "";
		}
	}
	
	
	/**
	 * Finds the SAN client named after the primary on the target, creating it if absent, then adds
	 * a connection from it to the replica. It returns false if either step fails; an existing
	 * client is reused, not duplicated.
	 */
	private boolean createPrimaryServerAsClient( )
	{
		String strClientName = m_SANBridgePrimary.getName( );
		XSANClient xclient = null;
		
		XSANClientList xclientlist = m_SANBridgeTarget.getSANClientList( );
		xclient = xclientlist.getClient( strClientName );
		if ( xclient == null )
		{
			xclient = new XSANClient( );
			xclient.setName( strClientName );
			if ( !((ISANClientList)xclientlist.getUserObject( )).addSANClient( xclient, true, false ) )
			{
				return false;
			}
		}
		if ( !((ISANClient)xclient.getUserObject( )).addVirtualDevConnection( m_replicaVdev, 
											2 ) )
		{
			return false;
		}
		return true;
	}

    /**
     * Returns the largest allowed watermark in MB. A 64K tape uses its maximum tape capacity, and
     * a plain disk its own size. For a group, the smaller of the smallest member and the primary
     * is used, with 0 treated as unknown. For example, a smallest member of 10 GB and a primary of
     * 20 GB give 10240 MB.
     */
    public int getMaxWatermarkSizeMB( )
    {
        if ( is64KTapeSupport() )
        {
            return (int)FOR64KREPLICATION_m_primaryVdev.getTapeProperties().getMaxTapeCapacityMB();
        }
        if ( !m_selectingGroup || m_groupID <= 0 )
        {
            return (int)WizardUtil.toMB(m_primaryVdev.getSize());
        }
        XSnapshotGroup xsg = findGroup(m_groupID);
        if ( xsg != null )
        {
            long nSize = xsg.getSmallestMemberDiskSize();
            if (nSize == 0 || nSize > m_primaryVdev.getSize())
            {
                nSize = m_primaryVdev.getSize();
            }
            return (int)WizardUtil.toMB(nSize);
        }
        return (int)WizardUtil.toMB(m_primaryVdev.getSize());
    }
	
	/**
	 * Describes the primary's state. Once m_isDirty is set, the cached description comes back
	 * without an RPC. Without remote XML, the client-connected texts are set and m_isDirty is left
	 * alone. Otherwise the dirty-bit RPC decides: connected or written sets m_isDirty, and the
	 * four combinations choose the texts. A failed RPC leaves the previous texts.
	 */
	public String getPrimaryDiskStatus()
    {
		if ( m_isDirty )
		{
			return m_strPrimaryDiskStatusDesc;
		}
		
		if ( !Global.isRemoteXML )
		{
			m_strPrimaryDiskStatusDesc 
			= ReplicationWizardStr.PrimaryDiskStatus_WrittenWithDataAndClientConnected
			+ ReplicationWizardStr.ForceToSyncDesc_text ;
			m_strPrimaryDiskStatus 
			= ReplicationWizardStr.PrimaryDiskStatus_ClientConnectedWithWriteAccess_text + " " + 
			ReplicationWizardStr.ForceToSync_text;
			m_strPrimaryDiskStatusDesc 
			= ReplicationWizardStr.PrimaryDiskStatus_ClientConnectedWithWriteAccess_text + " " + 
			ReplicationWizardStr.ForceToSyncDesc_text;			
			return m_strPrimaryDiskStatusDesc;
		}
		
		GuiSANBridge guisb = ( GuiSANBridge ) m_SANBridgePrimary.getUserObject();
		SANConsoleRPC client = (SANConsoleRPC)guisb.getRPCServer();
    	if ( client != null )
    	{
    		GetVirtualDevDirtyBitRes res = null;
    		try
    		{
    			GetVirtualDevDirtyBitArgs args = new GetVirtualDevDirtyBitArgs(
    				guisb.getHandle( ), m_primaryVdev.getID( ) );
    			res = client.SANConsoleRPCGetVirtualDevDirtyBit_1( args );
    			if ( res.msgCode != 0 )
    			{
    				System.out.println( "GetVirtualDevDirtyBit failed" + 
						( res == null ? "" : String.valueOf( res.msgCode ) ) );
    			}
    		}
    		catch( Exception e )
    		{
    			System.out.println( "GetVirtualDevDirtyBit failed" );
    		}
    		
    		if ( res != null && res.msgCode == 0 )
    		{
    			// Either flag makes the disk dirty; the branches below differ only in which text
    			// explains why.
    			m_isDirty = ( res.connected != 0 || res.dirty != 0 );
    			if ( res.connected != 0 && res.dirty != 0 )
    			{
    				m_strPrimaryDiskStatus = ReplicationWizardStr.PrimaryDiskStatus_WrittenWithDataAndClientConnected
    						+ " " + ReplicationWizardStr.ForceToSync_text;
    				m_strPrimaryDiskStatusDesc = ReplicationWizardStr.PrimaryDiskStatus_WrittenWithDataAndClientConnected 
    						+ " " + ReplicationWizardStr.ForceToSyncDesc_text;
    			}
    			else if ( res.connected != 0 )
    			{
    				m_strPrimaryDiskStatus = ReplicationWizardStr.PrimaryDiskStatus_ClientConnectedWithWriteAccess_text
    						+ " " + ReplicationWizardStr.ForceToSync_text;
    				m_strPrimaryDiskStatusDesc = ReplicationWizardStr.PrimaryDiskStatus_ClientConnectedWithWriteAccess_text 
    						+ " " + ReplicationWizardStr.ForceToSyncDesc_text;
    			}
    			else if ( res.dirty != 0 )
    			{
    				m_strPrimaryDiskStatus = ReplicationWizardStr.PrimaryDiskStatus_WrittenSinceCreated_text
    						+ " " + ReplicationWizardStr.ForceToSync_text;
    				m_strPrimaryDiskStatusDesc = ReplicationWizardStr.PrimaryDiskStatus_WrittenSinceCreated_text 
    						+ " " + ReplicationWizardStr.ForceToSyncDesc_text;
    			}
    			else
    			{
    				m_strPrimaryDiskStatus = ReplicationWizardStr.PrimaryDiskStatus_Clean_text;
    				m_strPrimaryDiskStatusDesc = ReplicationWizardStr.PrimaryDiskStatus_Clean_Desc_text;
    			}
    		}
    	}
        return m_strPrimaryDiskStatusDesc;
    }
	
	/**
	 * Asks the primary to treat the replica as already in sync, using the alias and port stored in
	 * the remote data set. It returns 0 without an RPC when XML is not remote, -101 when the
	 * primary has no remote data set, or the RPC's code.
	 */
	private int MarkReplicationInSync( )
	{
		int ret = -101;
		if ( ! Global.isRemoteXML )
		{
			return 0;
		}
		XRemoteDataSet xrds = m_primaryVdev.getRemoteDataSet( );
		if ( xrds == null )
		{
			return ret;
		}
		GuiSANBridge guisb = ( GuiSANBridge ) m_SANBridgePrimary.getUserObject();
		SANConsoleRPC client = (SANConsoleRPC)guisb.getRPCServer();
		
    	if ( client != null )
    	{
    		MarkReplicationInSyncArgs args =  null;
    		try
    		{
    			args = new MarkReplicationInSyncArgs( guisb.getHandle( ),
    				m_primaryVdev.getID( ), xrds.getServerAlias( ).getBytes( ), 
    				xrds.getServerPort( ) );
    			ret = client.SANConsoleRPCMarkReplicationInSync_1( args );
    			if ( ret != 0 )
    			{
    				System.out.println( "Mark in sync failed. error=" + ret );
    			}
    		}
    		catch( Exception e )
    		{
    			System.out.println( "Mark in sync failed" );
    		}
    	}
    	else
    	{
    		System.out.println( "unable to connect to server: " + m_SANBridgePrimary.getName( ) );
    	}			
		
		return ret;
	}
	

	private boolean isPrimaryServerSANClient( XSANBridge bridge )
	{
		return SANResourceUtil.isPrimaryServerSANClient( bridge, m_SANBridgePrimary.getName( ) );
	}
	
	private boolean isExistingReplicationPrimaryServer( XSANBridge bridge )
	{
		return SANResourceUtil.isExistingReplicationPrimaryServer( bridge, m_SANBridgePrimary.getName( ) );
	}
	
	@Override
	public String getDeviceHeaderDisplayInfo( )
	{
		// Only when no physical devices are configured; with none selected it falls back to
		// 512-byte sectors starting at sector 0.
		if ( m_configuredReplicaDisk.size( ) == 0 )
		{
			int sectorSize = 512;
			PhysicalDevice pDev = getSelectedPhysicalDevice( );
			if ( pDev != null )
			{
				sectorSize = pDev.getSectorSize( );
			}
			return SANResourceUtil.getDeviceHeaderDisplayInfo( m_SANBridgeTarget,
					sectorSize, pDev != null ? pDev.getFirstSector( ) : 0 );
		}
		return "";		
	}

	private boolean isTargetNASOptionEnabled( XSANBridge targetBridge )
	{
		return SANResourceUtil.isNASOptionEnabled( targetBridge );
	}

    
    /**
     * Asks the primary to rescan the replica, using the alias and port of its remote data set. It
     * returns 0 when XML is not remote. A missing remote data set or an RPC exception ends in the
     * catch and returns -101.
     */
    private int informServerToScanDisk( )
    {
		int ret = -101;
		if ( ! Global.isRemoteXML )
		{
			return 0;
		}
		
		GuiSANBridge guisb = ( GuiSANBridge ) m_SANBridgePrimary.getUserObject();
		SANConsoleRPC client = (SANConsoleRPC)guisb.getRPCServer();
		XRemoteDataSet xrds = m_primaryVdev.getRemoteDataSet( );
    	if ( client != null )
    	{
    		RescanReplicaArgs args = null;
    		try
    		{
    			args = new RescanReplicaArgs( guisb.getHandle( ),
    				m_primaryVdev.getID( ), xrds.getServerAlias( ).getBytes( ), 
    				xrds.getServerPort( ) );
    			ret = client.SANConsoleRPCRescanReplica_1( args );
    			if ( ret != 0 )
    			{
    				System.out.println( "Scan Disk failed. error=" + ret );
    			}
    		}
    		catch( Exception e )
    		{
    			System.out.println( "Scan Disk failed" );
    		}
    	}
    	else
    	{
    		System.out.println( "unable to connect to server: " + m_SANBridgePrimary.getName( ) );
    	}			
		
		return ret;
    }

	/**
	 * Opens one transaction spanning primary and target, with the given parent window and title;
	 * endTransaction closes it on both.
	 */
	public int beginTransaction( Dialog parentWindow, String strTitle )
	{
		return IPStorServerList.beginTransaction(m_SANBridgePrimary,
	               m_SANBridgeTarget, 60,
	               5, parentWindow, strTitle);
	}

	public int endTransaction( )
	{
		return IPStorServerList.endTransaction(m_SANBridgePrimary, m_SANBridgeTarget);
	}
	
	/**
	 * Passes null for a server whose bridge is unknown. The target side is null while
	 * m_checkAction is false, because getTargetSANBridge returns null then.
	 */
	private boolean _actionAllowed( int nActionType, Dialog parentWindow, String strTitle )
	{
        GuiSANBridge guisbPrimary = null;
        GuiSANBridge guisbTarget = null;
        XSANBridge bridgePrimary = getPrimarySANBridge();
        XSANBridge bridgeTarget = getTargetSANBridge();
        if ( bridgePrimary != null )
            guisbPrimary = (GuiSANBridge) bridgePrimary.getUserObject();
        if ( bridgeTarget != null )
            guisbTarget = (GuiSANBridge) bridgeTarget.getUserObject();
        return IPStorServerList.validateServerConfig(guisbPrimary,
                                                    guisbTarget,
                                                    5,
                                                    parentWindow,
                                                    strTitle);
	}
	
	/**
	 * Returns true without checking until a target has been validated.
	 */
	public boolean actionAllowed( int nActionType, Dialog parentWindow, String strTitle )
	{
		if ( m_checkAction )
		{
			return _actionAllowed( nActionType, parentWindow, strTitle );
		}
		return true;
	}
    
   /**
    * Clears the suspended flag in the local model. Without remote XML the primary's configuration
    * is then saved; otherwise an UpdateReplicationPolicy RPC is sent, keyed by the group ID when
    * joining a group and by the device ID otherwise. A negative result or an exception aborts the
    * primary's transaction; any other result commits it.
    */
   private boolean resumeReplicationPolicy( )
    {
    	GuiSANBridge guisbPrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject( );
    	if ( guisbPrimary == null )
    	{
    		return false;
    	}
    	XRemoteDataSet xrd = m_primaryVdev.getRemoteDataSet( );
    	if ( xrd != null )
    	{
    		XReplicationPolicy xrp = xrd.getReplicationPolicy( );
    		if ( xrp != null )
    		{
    			xrp.setSuspended( false );    			
    		}
    	}
    	if ( !Global.isRemoteXML )
    	{
    		if ( guisbPrimary.saveConfiguration(0) != 0 )
    		{
    			return false;
    		}
    		return true;
    	}
        // For example, joining group 7 sends id 7 with the group flag set, and without a group the
        // primary device's ID is sent.
        boolean isGroupID = m_selectingGroup && m_groupID > 0;
        int id = isGroupID ? m_groupID : m_primaryVdev.getID( );

        UpdateReplicationPolicyArgs args = new UpdateReplicationPolicyArgs(
            guisbPrimary.getHandle(), id, GuiUtil.getRRemoteDataSet(guisbPrimary, isGroupID, id) );
        try
        {
            int nRet = ( ( SANConsoleRPC )guisbPrimary.getRPCServer() ).SANConsoleRPCUpdateReplicationPolicy_1(args);
            if (nRet < 0)
            {
            	guisbPrimary.abort( );
            	return false;
            }
        	guisbPrimary.commit( );
        	return true;
        }
        catch( Exception ex )
        {
        	guisbPrimary.abort( );
        	return false;
        }
    }

   /**
    * Sends one status record, all zero fields, for the selected replica ID to the target. It
    * returns 0 without remote XML, -1 with no RPC client, and otherwise the RPC's code.
    */
   private int setReplicationStatusOnServer( )
   {
   	  if ( !Global.isRemoteXML )
   	  {
   	  	return 0;
   	  }
   	  
   	  m_guisbTarget = ( GuiSANBridge ) m_SANBridgeTarget.getUserObject(); 
   	  SANConsoleRPC client = (SANConsoleRPC) m_guisbTarget.getRPCServer();
       int ret = -1;
       if ( client != null )
       {
           SetReplicationStatus[] status = new SetReplicationStatus[1];
           status[0] = new SetReplicationStatus( 
                   m_selectedReplicaDiskId,
                   0, 0, 0, 0,
                   0, 0, 0, 0, 0, 
                   new String("").getBytes(),
                   0 );
           SetReplicationStatusArgs args =  new SetReplicationStatusArgs(m_guisbTarget.getHandle(), status );
           try
           {
               ret = client.SANConsoleRPCSetReplicationStatus_1(args);
               if ( ret != 0 )
               {
                   System.out.println( "Set Replication Status failed. ret=" + ret );
               }
           }
           catch( Exception e )
           {
               System.out.println( "Set Replication Status exception." );
               e.printStackTrace();
           }
       }
       
       return ret;
   }
   
    /**
     * Only an existing target device chosen in select mode for a SAN primary is checked; both
     * setup paths refuse to continue when it has a connected client.
     */
    protected boolean isClientConnectedToReplicaDisk( )
    {
        if ( m_createMethod == CREATE_METHOD_SELECT && 
             m_selectedReplicaDiskId > 0 && 
             m_primaryVdev.isSAN( ) )
        {
            GuiSANBridge guisbTarget = (GuiSANBridge) m_SANBridgeTarget.getUserObject();
            if ( SANDeviceList.isAnyClientConnected(guisbTarget, m_selectedReplicaDiskId) )
            {
                return true;
            }                   
        }
        return false;
    }
        
    protected boolean isJoiningGroup( )
    {
         return m_isJoiningGroup; 
    }
    
    protected boolean isPrimaryDiskInGroup( )
    {
    	return m_primaryVdev.getGroupSnapshotID( ) > 0;
    }

	public boolean canSelectTargetServer( )
	{
		return m_canSelectTargetServer;
	}

	public String getPrimaryServerName( )
	{
		if ( m_SANBridgePrimary != null )
	    {
			return m_SANBridgePrimary.getName( );
		}
		return "";		
	}

	/**
	 * Group names are not kept here: both getters return "" and the setter returns 0 without
	 * storing anything.
	 */
	public String getGroupName( )
	{
		return "";
	}

	public String getReplicaGroupName( )
	{
		return "";
	}

	public int setReplicaGroupName( String strGroupName )
	{
		return 0;
	}

	/**
	 * A joined group supplies its own policy, copied in selectSnapshotGroup, so the policy panels
	 * and resume rules treat it as not modifiable.
	 */
	public boolean canModifyPolicy( )
	{
		if ( isSelectingGroup( ) )
		{
			return false;
		}
		return m_modifyPolicy;
	}

	public String getGroupSnapshotInfo( )
	{		
		if ( m_primaryVdev.getGroupSnapshotID( ) <= 0 )
		{
			return "";
		}
		return getGroupSnapshotInfoStr( m_primaryVdev, null );
	}
	
	public String getGroupSnapshotMembers( boolean hasReplicaOnly )
	{
		return getGroupSnapshotMembers( m_primaryVdev, null,  hasReplicaOnly );
	}

	/**
	 * Looks the group up through the device's own bridge by the device's group ID; "" when the
	 * device is in no group.
	 */
	public static String getSnapshotGroupName( XVirtualDev vdev )
	{
		if ( vdev.getGroupSnapshotID( ) > 0 )
		{
			XSnapshotGroup xsg = vdev.getSANBridge( ).getSnapshotGroupList( ).
									  getGroup( vdev.getGroupSnapshotID( ) );
			return xsg.getName( );
		}
		return "";	
	}

	/**
	 * Returns one tab-indented line per member. With hasReplicaOnly, only members that have a
	 * remote data set are listed; members A and B, only B replicated, give "\tB\n". The primary's
	 * own member list is used when groupList is null.
	 */
	public static String getGroupSnapshotMembers( XVirtualDev primaryVdev, Vector groupList, boolean hasReplicaOnly )
	{
		Vector groups = null;
		String memberInfo = "";
		if ( groupList == null )
		{
			groups = primaryVdev.getSnapshotGroupMembers( );				
		}
		else
		{
			groups = groupList;
		}
		if ( groups == null )
		{
			return "";
		}
		for( int i = 0; i < groups.size( ); i++ )
		{
			XVirtualDev vdev = ( XVirtualDev ) groups.elementAt( i );
			if ( !hasReplicaOnly || vdev.getRemoteDataSet( ) != null )
			{
				memberInfo += "\t" + vdev.getName( ) + "\n"; 
			}
		}
		return memberInfo;
	}

	/**
	 * Fills the three placeholders with the resource type name, the device name and its group
	 * name.
	 */
	public static String getGroupSnapshotInfoStr( XVirtualDev primaryVdev, Vector groupList )
	{
		String groupInfo = "";
		groupInfo = Util.formatMessage( ReplicationWizardStr.ResourceInSnapshotGroup_text,
				XmlUtil.getResourceTypeStr( primaryVdev.getType( ) ) + "\t" +
				primaryVdev.getName( ) + "\t" + getSnapshotGroupName( primaryVdev ), "\t"
		);

		return groupInfo;
	}

	/**
	 * Makes sure a non-tape replica has a snapshot resource. Tapes and tape replicas return 0, as
	 * do devices that already have one. Otherwise it is added on the target, with a notice first
	 * unless in express mode. Only a -1 result aborts the target's transaction and shows the
	 * not-created message; other codes are returned without that.
	 */
	int createSnapshotResourceForReplicaDisk( Dialog wizardDialog, XVirtualDev xvd, boolean isNew )
	{
		if ( xvd.isTape() || xvd.isTAPEReplica( ) )
		{
			return 0;
		}
		if ( xvd.getSnapshotResource( ) == null )
		{
			
			if ( !m_expressMode )
			{
				JOptionPane.showMessageDialog(wizardDialog, 
					ReplicationWizardStr.AddSnapshotResourceForReplicaDisk_text,
					getDefaultTitle(xvd), JOptionPane.INFORMATION_MESSAGE );
			}
			
			int ret = ((GuiSANBridge)m_SANBridgeTarget.getUserObject()).addSnapshotResource( 
		                    wizardDialog, xvd, m_availPDs, m_expressMode, false, m_defaultSnapshotSizeMB, m_defaultSnapshotPolicy );
			if ( ret == -1 )
			{
	        	m_guisbTarget.abort();					
				JOptionPane.showMessageDialog(wizardDialog, 
						ReplicationWizardStr.SnapshotResourceForReplicaDiskNotCreated_text,
						getDefaultTitle(xvd), JOptionPane.ERROR_MESSAGE );
			}
			return ret;
		}
		return 0;
	}

	/*
	 * For multi-panel
	 */

	public String getPrevPanel( String currentPanel, String defaultPanel )
	{    		
		// Back navigation. From the IP panel: group selection returns to the group panel. A
		// selectable target returns to the target-type panel for allowed local replication, else
		// to the server panel. A fixed target returns to the welcome panel. Panels not named here
		// use defaultPanel.
		if ( currentPanel.equals( "GetReplicationServerIPPanel" ) )
		{			
			if ( isSelectingGroup( ) )
			{
				return "SelSnapshotGroupPanel";
			}
			else 
			{
				if ( canSelectTargetServer( ) )
				{
					if ( isLocalReplicationAllowed( ) && isLocalServer( ) )
					{
						return "SelTargetServerTypePanel";
					}
					else 
					{
						return "SelReplicationServerPanel";
					}
				}
				return "CreateResourceWelcomePanel";
			}
		}
		else if ( currentPanel.equals( "SelReplicationServerPanel" ) )
		{
			if ( isLocalReplicationAllowed() ) 
			{
				return "SelTargetServerTypePanel";
			}
			else 
			{
				return "CreateResourceWelcomePanel";
			}
		}
		else if ( currentPanel.equals( "SelSnapshotGroupPanel" ) )
		{			
			return "JoinReplicationGroupPanel";
		}
		else if ( currentPanel.equals( "SetReplicationPolicyPanel" ) )
		{			
			if ( supportPrimaryScripts( ) || supportTargetScripts( ) )
			{
				return "GetServerScriptsPanel";
			}
			else 
			{
				return "GetReplicationServerIPPanel";
			}
		}
		else
		{
			return defaultPanel;
		}
	}
	
	/**
	 * Forward navigation skips panels that do not apply. After the policy, timeout or transmission
	 * panel, the next panel is the first that applies of timeout, transmission options, resource
	 * policy, device category, then creation method when several methods exist or there is no
	 * controller. Otherwise the controller's create-method panel is used.
	 */
	public String getNextPanel( String currentPanel, String defaultPanel )
	{		
		if ( currentPanel.equals( "GetReplicationServerIPPanel" ) )
		{
			if ( supportPrimaryScripts( ) || supportTargetScripts( ) )
			{
				return "GetServerScriptsPanel";
			}
			else 
			{
				return "SetReplicationPolicyPanel";
			}
		}
		else if ( currentPanel.equals( "SetReplicationPolicyPanel" ) )
		{			
			if ( supportReplicationTimeout( ) )
			{
				return "SetReplicationTimeoutPolicyPanel";
			}
			else if ( supportReplicationCompression( ) )
			{
				return "DataTransmissionOptionPanel";
			}
			else if ( isAnyResourcePolicyAvailable( ) )
			{
				return "ResourcePolicyOptionPanel";				
			}
			else if ( supportMultipleCategories( ) )
			{
				return "SelDeviceCategoryPanel";
			}
			else if ( getTotalCreationMethods( ) > 1 || 
				      getWizardController( ) == null )
			{
				return "SelCreateMethodPanel";				
			}
			return redirectPanelForCreateMethod( getWizardController( ), false );	
		}
		else if ( currentPanel.equals( "SetReplicationTimeoutPolicyPanel" ) )
		{			
			if ( supportReplicationCompression( ) )
			{
				return "DataTransmissionOptionPanel";
			}
			else if ( isAnyResourcePolicyAvailable( ) )
			{
				return "ResourcePolicyOptionPanel";				
			}
			else if ( supportMultipleCategories( ) )
			{
				return "SelDeviceCategoryPanel";
			}
			else if ( getTotalCreationMethods( ) > 1 || 
				      getWizardController( ) == null )
			{
				return "SelCreateMethodPanel";				
			}
			return redirectPanelForCreateMethod( getWizardController( ), false );	
		}
		else if ( currentPanel.equals( "DataTransmissionOptionPanel" ) )			
		{			
			if ( isAnyResourcePolicyAvailable( ) )
			{
				return "ResourcePolicyOptionPanel";				
			}
			else if ( supportMultipleCategories( ) )
			{
				return "SelDeviceCategoryPanel";
			}
			else if ( getTotalCreationMethods( ) > 1 || 
				      getWizardController( ) == null )
			{
				return "SelCreateMethodPanel";				
			}
			return redirectPanelForCreateMethod( getWizardController( ), false );	
		}		
		else
		{
			return defaultPanel;
		}
	}
	
    public String getPrimaryDiskName( )
    {
    	return SANResourceUtil.formatResourceName( m_primaryVdev );
    }
	
    public String getPrimaryDiskInfo( )
    {
    	return SANResourceUtil.formatResourceInfo( m_primaryVdev );
    }

    public String getReplicationTargetServerInfo( )
    {
    	return "";
    }
    
	/**
	 * m_clientList is filled only for SAN primaries, so this is false for any other type.
	 */
	public boolean isSANResourceAssignedToClients( )
	{
		return m_clientList != null && m_clientList.size( ) > 0;
	}
	
	public String getAssignedClientInfo( )
	{
		return SANResourceUtil.getClientAssignmentInfo( m_primaryVdev );
	}
	
	public Vector getAssignedClients( )
	{
		return SANResourceUtil.getAssignedClients( m_primaryVdev );
	}    

	public boolean anyGroupAvailable( )
	{
		return false;
	}
	
    /**
     * Leaving group selection also drops the group ID, so group-based checks and messages see no
     * group.
     */
    protected void setSelectingGroup( boolean isSelectingGroup ) 
    {
    	m_selectingGroup = isSelectingGroup; 
    	if ( !m_selectingGroup )
    	{
    		m_groupID = 0;
    	}
    }
    
	public String getSelectedGroupName( )
	{
		XSnapshotGroup ssGroup = findGroup( m_groupID ); 
		if ( ssGroup != null )
		{
			return ssGroup.getName( );
		}
		return "";
	}
	
	public boolean isSelectingGroup( )
	{
		return m_selectingGroup;		
	}
	
    /**
     * Runs the availability check without auto-login; any nonzero result gives the error color.
     */
    public Color getGroupAvailabilityColor( int gid )
    {
     	int nAvail = checkSnapshotGroupAvailability ( gid, false ); 	
    	return nAvail == 0 ? ColorTable.getNormalColor( ) : ColorTable.getErrorColor( );
    }

    public String getLastAvailabilityStr( )
    {
    	return m_lastAvailStr;
    }

	/**
	 * Checks the group with auto-login. When it is available and differs from the current group,
	 * the group's remote server is selected through setSelectedSANBridge with full validation. The
	 * remote group is found there, and only then are the group ID, its policy fields and its
	 * remote alias adopted. Reselecting the current group changes nothing and returns 0.
	 */
	public int selectSnapshotGroup( int groupID, Dialog parentDlg )
	{ 
        int ret = checkSnapshotGroupAvailability(groupID, true);
       	m_lastAvailStr = getSnapshotGroupAvailablilityStr( ret );
        boolean isChanged = false;
        if ( ret == 0 && m_groupID != groupID )
        	isChanged = true;
        if ( ret == 0 && isChanged )
        {
            getAvailSANBridges();
            XSnapshotGroup group = findGroup(groupID);
            if ( group == null )
            {
            	return setGroupAvailErrorMessage(501, "", "");
            }
            
            // The group's remote server must be in the server list; the found index is selected
            // with the same checks as a manual choice.
            int index = m_IPStorServerList.findIPStorServerByName(
                    group.getRemoteServerName());
            ret = setSelectedSANBridge(index, parentDlg);
            if (ret != 0)
            {
                return ret;
            }
            m_remoteGroup = m_SANBridgeTarget.getSnapshotGroupList().
                            getGroup(group.getRemoteGroupID());
			if ( m_remoteGroup == null )
			{
				// The remote group ID and the server name fill the two placeholders.
				return setErrorMessageEx(ERROR_INVALID_REMOTE_GROUP, "" + group.getRemoteGroupID( ),
						group.getRemoteServerName( ) );
			}
            if ( ret != 0 )
            {
            	m_groupID = 0;
            	return ret;
            }
            m_groupID = groupID;            
            m_watermark = group.getReplicationPolicy( ).getWatermark( );
            m_strTimeOfDay = group.getReplicationPolicy( ).getTimeOfDay( );
            m_nTimeUnit = group.getReplicationPolicy( ).getUnit( );
            m_nInterval = group.getReplicationPolicy( ).getInterval( );             		
            m_retryDelay = group.getReplicationPolicy( ).getWatermarkRetry( );
            m_atomicMergePolicy = group.getReplicationPolicy( ).getAtomic( );
            m_bCompressData = group.getReplicationPolicy( ).getCompression( );
            m_bEncryptData = group.getReplicationPolicy( ).getEncryption( );
            m_hasNewReplicationPolicy = true;
            m_strTargetServerIP = group.getRemoteServerAlias( );
        }
        // The string is recomputed from the final code, which may now be a server-selection error
        // rather than an availability code.
        m_lastAvailStr = getSnapshotGroupAvailablilityStr( ret );
        return ret;
	}

	public void setUpdateGroupPolicy( boolean updateGroupPolicy )
	{
		m_updateGroupPolicy = updateGroupPolicy;
	}

    protected boolean getUpdateGroupPolicy()
	{
		return m_updateGroupPolicy;		
	}
	
	/**
	 * Returns SANDeviceList's availability code for the group against the primary and copies
	 * SANDeviceList's last message on failure; autoLogin is passed through.
	 */
	int checkSnapshotGroupAvailability( int groupID, boolean autoLogin  )
	{
        XSnapshotGroup group = findGroup(groupID);
        int ret = SANDeviceList.checkSnapshotGroupAvailability(
												group,  
												m_primaryVdev,
									            autoLogin,
									            false, 
									            false,
									            true,
									            true,
									            true,
									            false );
        if ( ret != 0 )
        {
        	m_strErrorMessage = SANDeviceList.getLastErrorMessage( );
        }
        return ret;
	}
	
	/**
	 * Builds one table row per group whose check returns 0 or 513, or for every group when listAll
	 * is set; each row carries its availability code.
	 */
	public Vector getAvailSnapshotGroups( boolean listAll )
	{
		Vector gList = new Vector();
		for ( int i = 0; i < m_groupList.size( ); i++ )
		{
			XSnapshotGroup group = (XSnapshotGroup)m_groupList.elementAt( i );
	        int ret = checkSnapshotGroupAvailability( group.getID( ), false );
	        if ( ret == 0 || ret == 513 || listAll )
	        {
	            Vector row = SANDeviceList.getAvailSnapshotGroupRow(group, ret);
	            gList.add( row );
	        }
		}
		return gList;
	}

    public String getSnapshotGroupAvailablilityStr( int nAvail )
    {
        return SANDeviceList.getSnapshotGroupAvailablilityStr( nAvail );
    }
	
	public XSnapshotGroup getSnapshotGroup( int groupID )
	{
		return findGroup( groupID );
	}
	
	public boolean hasDetails( int groupID )
	{
		XSnapshotGroup xsg = findGroup( groupID );
		if ( xsg != null )
		{
			return xsg.getSnapshotGroupMemberCount( ) > 0;
		}
		return false;
	}
	
	/**
	 * Linear search by ID over the primary's groups; null when the list is missing, the ID is 0 or
	 * negative, or nothing matches.
	 */
	XSnapshotGroup findGroup( int groupID )
	{
		if ( m_groupList == null || groupID <= 0 )
		{
			return null;
		}
		for ( int i = 0; i < m_groupList.size( ); i++ )
		{
			XSnapshotGroup group = (XSnapshotGroup)m_groupList.elementAt( i );
			if ( group.getID( ) == groupID )
			{
				return group;
			}
		}
		return null;
	}

	// For task progress dialog - begin
	ImageIcon iconServers = Gallery.getImageIcon("tree_servers.gif");
	/**
	 * Runs in array order inside TaskProcessDialog, each entry going to processTask. The setup
	 * method then reports the first entry whose m_nStatus is nonzero.
	 */
	TaskInfo [] m_taskInfoList =
	{
	    new TaskInfo( REPLICATION_BEGIN, iconServers, ReplicationWizardStr.beginReplicationSetup_text ),
	    new TaskInfo( CREATE_REPLICA_DISK, iconServers, ReplicationWizardStr.createReplicaDisk_text ),
	    new TaskInfo( CREATE_PRIMARY_SS, iconServers, ReplicationWizardStr.createPrimarySS_text ),
	    new TaskInfo( UPDATE_PRIMARY_XML, iconServers, ReplicationWizardStr.updatePrimaryXML_text ),
	    new TaskInfo( CONFIRM_PRIMARY_XML, iconServers, ReplicationWizardStr.confirmPrimaryXML_text )
	};

    /**
     * Defaults: no snapshot size, replication left suspended, not batch mode, and no snapshot
     * policy.
     */
    public int expressReplicationSetup( Dialog wizardDialog )
    {
    	return expressReplicationSetup( wizardDialog, 0, true, false, null );
    }

    /**
     * Records the express options, names the replica after the inherited resource name, and hands
     * over to the inherited expressCreation.
     */
    public int expressReplicationSetup( Dialog wizardDialog, long snapshotSizeMB, 
                                    boolean suspendReplication, 
                                    boolean isInBatchMode,
                                    XSnapshotPolicy defaultSnapshotPolicy )
    {
    	m_createMethod = CREATE_METHOD_EXPRESS;
    	m_expressMode = true;
    	m_strReplicaDiskName = getResourceName( );
        m_defaultSnapshotSizeMB = snapshotSizeMB;
       	m_suspendReplication = suspendReplication;
       	m_defaultSnapshotPolicy = defaultSnapshotPolicy;
       	m_isInBatchMode = isInBatchMode;
    	return expressCreation( wizardDialog, 0 );
    }

    /**
     * Chooses the 64K-tape or the normal path and turns its result into the wizard action status.
     * Any exception becomes code 150994947 with an update-error status.
     */
    public int createReplicationSetup( Dialog wizardDialog ) 
    {
    	int ret = 150994947;
    	try
    	{
    	    if ( is64KTapeSupport() )
    	    {
    	        ret = FOR64KREPLICATION_createReplicationSetup( wizardDialog, m_isInBatchMode);
    	    }
            else
            {
        	    ret = _createReplicationSetup( wizardDialog, m_isInBatchMode );
            }
    	    if ( ret != 0 )
            {
                setActionStatus( WizardController.ACTION_STATUS_UPDATE_ERROR );
            }
    	    else
    	    {
    	        setActionStatus( WizardController.ACTION_STATUS_SUCCESSFUL );
    	    }
    	}
    	catch( Exception e )
    	{
        	ret = 150994947;
        	setActionStatus( WizardController.ACTION_STATUS_UPDATE_ERROR );
    	}
    	return ret;
    } 
    
    /**
     * 64K-tape setup. It refuses when a client is connected to a selected replica and opens the
     * transaction with retries under a progress dialog, showing a lock error on failure. It then
     * runs the tape task list, shows the first failure, ends the transaction, posts a status-bar
     * line (level 0 or 2), syncs both servers, and confirms when the policy was modifiable.
     */
    protected int FOR64KREPLICATION_createReplicationSetup( Dialog wizardDialog, boolean isInBatchMode) 
    {
        int ret = 0;
        if ( isClientConnectedToReplicaDisk( ) )
        {
            JOptionPane.showMessageDialog(wizardDialog, 
                ReplicationWizardStr.NotAvailableError_SANClientConnected,
                wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
            return CLIENT_CONNECTED;
        }


        boolean bOk = true;
        ret = tskDialogbeginServerReplTransactionWithRetries(wizardDialog, 
                wizardDialog.getTitle());
        if ( ret != 0 )
        {
            JOptionPane.showMessageDialog(wizardDialog, ErrMsgStr.STR_ERR_MC_TRAN1_CANNOT_GET_LOCK, 
            		wizardDialog.getTitle( ), JOptionPane.ERROR_MESSAGE );
            return ret;
        }
        
        m_guisbPrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject( );
        m_guisbTarget = (GuiSANBridge)m_SANBridgeTarget.getUserObject( );

        // In batch mode the method returns with the transaction still open and no tasks run.
        if ( isInBatchMode )
        {
            return 0;
        }
        m_taskProcessDlg = new TaskProcessDialog( wizardDialog, wizardDialog.getTitle(),
        		this, m_FOR64KREPLICATION_replTaskInfoList );        
        m_taskProcessDlg.show();
        ret = 0;
        for( int i = 0; i < m_FOR64KREPLICATION_replTaskInfoList.length; i ++ )
        {
            if ( m_FOR64KREPLICATION_replTaskInfoList[i].m_nStatus != 0 )
            {
            	String errMsg = getLastErrorMessage( );
            	JOptionPane.showMessageDialog(wizardDialog, errMsg, wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
                ret = m_FOR64KREPLICATION_replTaskInfoList[i].m_nStatus;
                break;
            }
        }
        endTransaction( );
        
        if ( m_guisbPrimary == null )
        {
            m_guisbPrimary = ( GuiSANBridge ) m_SANBridgePrimary.getUserObject( );
        }
        if ( ret == 0 )
        {
        	((IConsoleFrame) Global.frame).addStatusInfo(m_guisbPrimary,
        		
                Util.formatMessage(ReplicationWizardStr.AddReplicationStatusSuccessful_text,
            		SANResourceUtil.getResourceTypeDisplayString(24) + "\t" + 
            		FOR64KREPLICATION_m_primaryVdev.getName( ) + "\t" + FOR64KREPLICATION_m_primaryVdev.getVID(), "\t"), 0);
        }
        else
        {
        	((IConsoleFrame) Global.frame).addStatusInfo(m_guisbPrimary, 
        			
                Util.formatMessage(ReplicationWizardStr.AddReplicationStatusFailed_text,
            			SANResourceUtil.getResourceTypeDisplayString(24) + "\t" + 
                		FOR64KREPLICATION_m_primaryVdev.getName( ) + "\t" + FOR64KREPLICATION_m_primaryVdev.getVID(), "\t"), 2);
        }
        try
        {
            if (m_guisbPrimary != null)
            {
            	m_guisbPrimary.syncXML( );
            }
        }
        catch( Exception e ){}
        
        try
        {
            if (m_guisbTarget != null)
            {
            	m_guisbTarget.syncXML( );
            }
        }
        catch( Exception e ){}

        if ( ret == 0 && canModifyPolicy( ) )
        {
            JOptionPane.showMessageDialog(wizardDialog, 
                ReplicationWizardStr.ReplicationSetupSuccessful_text,
                wizardDialog.getTitle(), JOptionPane.INFORMATION_MESSAGE);
        }
        return ret;
    } 
	
    
	/**
	 * Normal setup. After the client check and transaction, resource limits and replica existence
	 * are checked with inTransaction true, so they end the transaction on failure. The
	 * tape-barcode check ends it here. The console path then notifies the primary and saves the
	 * replica before the dialog runs the tasks; results are reported, servers synced and success
	 * confirmed.
	 */
	protected int _createReplicationSetup( Dialog wizardDialog, boolean isInBatchMode ) 
	{
		int ret = 0;
		if ( isClientConnectedToReplicaDisk( ) )
		{
			JOptionPane.showMessageDialog(wizardDialog, 
				ReplicationWizardStr.NotAvailableError_SANClientConnected,
				wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
			return CLIENT_CONNECTED;
		}
		boolean bOk = true;
			ret = beginTransaction(wizardDialog, wizardDialog.getTitle());
			if ( ret != 0 )
			{
				return ret;
			}
			m_guisbPrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject( );
			m_guisbTarget = (GuiSANBridge)m_SANBridgeTarget.getUserObject( );

		
		if ( (ret = validateResourceLimit(wizardDialog, m_guisbTarget.xsb, true)) != 0 )	
		{
			return ret;
		}
		if ( (ret = checkIfReplicaExistOnTargetServer(m_guisbTarget.xsb, wizardDialog, true)) != 0 )
		{
			return ret;
		}
		
        if ( (ret = checkIfTapeExistOnTargetServer(m_guisbTarget)) != 0 )
        {
        	String errMsg = getLastErrorMessage( );
        	if ( errMsg != null && errMsg.length( ) > 0 )
        	{
        		JOptionPane.showMessageDialog(wizardDialog, errMsg, wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
        	}
        	endTransaction( );
            return ret;
        }
		
		// On the console path the replica disk is created here, before the dialog; the dialog's
		// CREATE_REPLICA_DISK task then only records status 0.
		if ( !supportServerReplicationSetup( ) )
		{
		    
			if ( supportReplicationNotification( ) )
			{
				ret = beginReplicationSeutpOnPrimaryServer( ); 
			}
		    if ( ret == 0 )
		    {
		        ret = saveConfiguredReplicaDisk( wizardDialog );
		    }
			if ( ret != 0 )
			{
	        	String errMsg = getLastErrorMessage( );
	        	if ( errMsg != null && errMsg.length( ) > 0 )
	        	{
	        		JOptionPane.showMessageDialog(wizardDialog, errMsg, wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
	        	}
				endTransaction( );
				return ret;
			}
		}
		
		if ( isInBatchMode )
		{
			return 0;
		}
		m_taskProcessDlg = new TaskProcessDialog( wizardDialog, wizardDialog.getTitle(),
				this, m_taskInfoList );        
		m_taskProcessDlg.show();
		ret = 0;
		for( int i = 0; i < m_taskInfoList.length; i ++ )
		{
			if ( m_taskInfoList[i].m_nStatus != 0 )
			{
            	String errMsg = getLastErrorMessage( );
            	JOptionPane.showMessageDialog(wizardDialog, errMsg, wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
				ret = m_taskInfoList[i].m_nStatus;
				break;
			}
		}
		endTransaction( );
		if ( m_guisbPrimary == null )
		{
			m_guisbPrimary = ( GuiSANBridge ) m_SANBridgePrimary.getUserObject( );
		}
		if ( ret == 0 )
		{
			((IConsoleFrame) Global.frame).addStatusInfo(m_guisbPrimary,
				
				Util.formatMessage(ReplicationWizardStr.AddReplicationStatusSuccessful_text,
					SANResourceUtil.getResourceTypeDisplayString(m_primaryVdev.getType( )) + "\t" + 
					m_primaryVdev.getName( ) + "\t" + m_primaryVdev.getID(), "\t"), 0);
		}
		else
		{
			((IConsoleFrame) Global.frame).addStatusInfo(m_guisbPrimary, 
				
				Util.formatMessage(ReplicationWizardStr.AddReplicationStatusFailed_text,
					SANResourceUtil.getResourceTypeDisplayString(m_primaryVdev.getType( )) + "\t" + 
					m_primaryVdev.getName( ) + "\t" + m_primaryVdev.getID(), "\t"), 2);
		}
		try
		{
			if (m_guisbPrimary != null)
			{
				m_guisbPrimary.syncXML( );
			}
		}
		catch( Exception e ){}
		
		try
		{
			if (m_guisbTarget != null)
			{
				m_guisbTarget.syncXML( );
			}
		}
		catch( Exception e ){}
		
		// After the server-side path, both servers' configurations are refreshed and the primary
		// device is re-read under a progress dialog.
		if ( supportServerReplicationSetup( ) )
		{
			syncReplicationServerChanges( wizardDialog );
		}
		if ( ret == 0 && canModifyPolicy( ) )
		{
			JOptionPane.showMessageDialog(wizardDialog, 
				ReplicationWizardStr.ReplicationSetupSuccessful_text,
				wizardDialog.getTitle(), JOptionPane.INFORMATION_MESSAGE);
				
			
		}
		return ret;
	}

	/**
	 * Stores each step's result in the TaskInfo and returns it. Begin-notification runs here only
	 * on the server-side path, since the console path already sent it. The confirm step ends the
	 * notification only on success, and unknown IDs return 0.
	 */
	@Override
	public int processTask( TaskInfo currentTaskInfo )
	{
		switch(currentTaskInfo.m_nTaskID)
	    {
	      case REPLICATION_BEGIN:
	      	if ( supportReplicationNotification( ) && supportServerReplicationSetup( ) )
	      	{
	      		currentTaskInfo.m_nStatus = beginReplicationSeutpOnPrimaryServer( );		
	      	}
	      	else
	      	{
	      		currentTaskInfo.m_nStatus = 0;
	      	}
	        return currentTaskInfo.m_nStatus;
	      case CREATE_REPLICA_DISK:
	      	if ( supportServerReplicationSetup( ) )
	      	{
	      		currentTaskInfo.m_nStatus = createReplicaDiskOnTargetServer( );		
	      	}
	      	else
	      	{
	      		currentTaskInfo.m_nStatus = 0;
	      	}
	        return currentTaskInfo.m_nStatus;
	      case CREATE_PRIMARY_SS:
	        currentTaskInfo.m_nStatus = createPrimaryShareSecret( );
	        return currentTaskInfo.m_nStatus;
	      case UPDATE_PRIMARY_XML:
	      	if ( supportServerReplicationSetup( ) )
	      	{
	      		currentTaskInfo.m_nStatus = setupReplicationOnPrimaryServer( );		
	      	}
	      	else
	      	{
	      		currentTaskInfo.m_nStatus = updatePrimaryServerXML( );		
	      	}
	        return currentTaskInfo.m_nStatus;
	      case CONFIRM_PRIMARY_XML:
	      	if ( supportServerReplicationSetup( ) )
	      	{
	      		currentTaskInfo.m_nStatus = processPostReplicationSetup( );		
	      	}
	      	else
	      	{
	      		currentTaskInfo.m_nStatus = updatePrimaryConfirmation( );		
	      	}
	      	if ( currentTaskInfo.m_nStatus == 0 && supportReplicationNotification( ) )
	      	{
	      		endReplicationSeutpOnPrimaryServer( );	      		
	      	}
	        return currentTaskInfo.m_nStatus;	        
	      case FOR64KREPLICATION_REPLICATION_BEGIN:
              currentTaskInfo.m_nStatus = FOR64KREPLICATION_beginReplicationSeutpOnPrimaryServer( );     
              return currentTaskInfo.m_nStatus;
          case FOR64KREPLICATION_CREATE_REPLICA_DISK:
              currentTaskInfo.m_nStatus = FOR64KREPLICATION_createReplicaDiskOnTargetServer( );     
              return currentTaskInfo.m_nStatus;
          case FOR64KREPLICATION_CREATE_PRIMARY_SS:
              currentTaskInfo.m_nStatus = createPrimaryShareSecret( );  
              return currentTaskInfo.m_nStatus;
          case FOR64KREPLICATION_UPDATE_PRIMARY_XML:
              currentTaskInfo.m_nStatus = FOR64KREPLICATION_setupReplicationOnPrimaryServer( );     
              return currentTaskInfo.m_nStatus;
          case FOR64KREPLICATION_CONFIRM_PRIMARY_XML:
              currentTaskInfo.m_nStatus = FOR64KREPLICATION_processPostReplicationSetup( );                                   
              if ( currentTaskInfo.m_nStatus == 0 && supportReplicationNotification( ) )
              {
                  FOR64KREPLICATION_endReplicationSeutpOnPrimaryServer( );                
              }
              return currentTaskInfo.m_nStatus;	     
	      default:
	        return 0;
	    }
	}

	/**
	 * Task errors are read through getLastErrorMessage, so this returns "" for every code.
	 */
	@Override
	public String getErrorMessage( int errorCode )
	{
		return "";
	}

	// For task progress dialog - end
	public int enablePrivateGroupReplication( boolean forPrivateGroup ) 
	{
		// Multi-drive follow-up. When the policy is modifiable and the root drive has a private
		// group, it creates a "Replica" group on the target, named from the replica root's QFS
		// GUID and pointing back to the primary group. Every QFS drive of the replica root becomes
		// a member, and the primary group takes the policy, target and scripts. forPrivateGroup
		// then enables replication on the target group, then on the primary group.
		if ( !canModifyPolicy( ) )
		{
			return 0;
		}
        XSnapshotGroup xsg = m_xvdRoot.getPrivateGroup( );
        if ( xsg == null )
        {
        	return 0;
        }
        int ret = 0;
        XSnapshotGroup xsgReplica = new XSnapshotGroup();
		ret = Resources.createSnapshotGroup(
				                      m_SANBridgeTarget,
				                      m_guisbTarget.getGuiReplicaResources(),
				                      xsgReplica, 
				                      "Replica", 
				                      XSnapshotGroup.makePrivateGroupName( m_xvdReplicaRoot.getQFSGuid( ) ),
				                      null, null, null,  
				                      m_SANBridgePrimary.getName(),
				                      m_guisbPrimary.getHostAlias(),
				                      xsg.getID( ),
				                      m_targetPreScript, m_targetPostScript
				                      );
		if ( ret == 0 )
		{
			Vector drives = m_xvdReplicaRoot.findQFSDrives( );
			for ( int i = 0; i < drives.size( ); i++ )
			{
				XVirtualDev xvd = ( XVirtualDev ) drives.elementAt( i );
	            XSnapshotGroupMember xsgm = new XSnapshotGroupMember();
	            xsgm.setID(xvd.getID( ));
	            xsgReplica.addSnapshotGroupMember(xsgm);            
			}
	        xsg.setReplicationPolicy( m_xrepl );
	        xsg.setRemoteServerName(m_SANBridgeTarget.getName());
	        xsg.setRemoteServerAlias(m_strTargetServerIP); 
            xsg.setRemoteGroupID(xsgReplica.getID());
            xsg.setPre( m_primaryPreScript );
            xsg.setPost( m_primaryPostScript );
	        xsg.setReplicationEnabled( true );
	        if ( forPrivateGroup )
	        {
	        	ret = SANResourceUtil.enableSnapshotGroupReplication( 
								m_guisbTarget,
    	                        xsgReplica.getID( ), false);
	        	if ( ret == 0 )
	        	{
        	        ret = SANResourceUtil.enableSnapshotGroupReplication( 
                        m_guisbPrimary,
                        xsg.getID( ), false);
	        	}
	        }
		}
		return ret;
	}
	
	/**
	 * Runs multi-drive setup in one transaction. A single TaskInfo is created with the drive
	 * count, and the inner processor receives each pass with its drive index. The first nonzero
	 * status is shown. On success the status bar, action status, private-group replication and
	 * success message follow; the transaction is ended in either case.
	 */
	public int createMultiDriveReplicationSetup( Dialog wizardDialog )
	{
		int ret = 150994947;
		ret = beginTransaction(wizardDialog, wizardDialog.getTitle());
		if ( ret != 0 )
		{
			return ret;
		}
		m_guisbPrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject( );
		m_guisbTarget = (GuiSANBridge)m_SANBridgeTarget.getUserObject( );
		m_expressMode = true;
		TaskInfo[] m_multiDriveTaskInfoList = new TaskInfo[1];
		m_multiDriveTaskInfoList[0] = new TaskInfo( 1, null, ReplicationWizardStr.SaveReplicaDisk_text, getTotalSourceDrives( ) );
		MultiDriveTaskProcessor multiDriveTaskProcessor = new MultiDriveTaskProcessor( 
							m_guisbPrimary, m_guisbTarget );
		TaskProcessDialog multiDriveTaskProcessDlg = new TaskProcessDialog(
				wizardDialog, wizardDialog.getTitle(), multiDriveTaskProcessor, m_multiDriveTaskInfoList );
		multiDriveTaskProcessor.setTaskProcessDialog( multiDriveTaskProcessDlg );
		multiDriveTaskProcessDlg.show( );
		ret = 0;
		for ( int i = 0; i < m_multiDriveTaskInfoList.length; i ++ )
		{
			if ( m_multiDriveTaskInfoList[i].m_nStatus != 0 )
			{
            	String errMsg = getLastErrorMessage( );
            	JOptionPane.showMessageDialog(wizardDialog, errMsg, wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
				ret = m_multiDriveTaskInfoList[i].m_nStatus;
				break;
			}
		}
		if ( ret == 0 )
		{
			((IConsoleFrame) Global.frame).addStatusInfo(m_guisbPrimary,
				
					Util.formatMessage(ReplicationWizardStr.AddReplicationStatusSuccessful_text,
						SANResourceUtil.getResourceTypeDisplayString(m_primaryVdev.getType( )) + "\t" + 
						m_xvdRoot.getName( ) + "\t" + m_xvdRoot.getID(), "\t"), 0);
			setActionStatus(WizardController.ACTION_STATUS_SUCCESSFUL);
			enablePrivateGroupReplication( canModifyPolicy( ) );
			JOptionPane.showMessageDialog(wizardDialog, 
					ReplicationWizardStr.ReplicationSetupSuccessful_text,
					wizardDialog.getTitle(), JOptionPane.INFORMATION_MESSAGE);
		}
		else
		{
			((IConsoleFrame) Global.frame).addStatusInfo(m_guisbPrimary,
			
				Util.formatMessage(ReplicationWizardStr.AddReplicationStatusFailed_text,
					SANResourceUtil.getResourceTypeDisplayString(m_xvdRoot.getType( )) + "\t" + 
					m_xvdRoot.getName( ) + "\t" + m_xvdRoot.getID( ), "\t"), 2);
			setActionStatus(WizardController.ACTION_STATUS_UPDATE_ERROR);
		}
		endTransaction( );
		return ret;
	}
	
	/**
	 * Copies the parent's QFS GUID and derives a default drive name: meta drives are numbered
	 * index+1, data drives count from 1 after the meta drives. With 2 meta drives, index 3 gives
	 * data drive 2. The name is set on the replica only in select mode but is always returned.
	 */
	private String setDriveInfo( XVirtualDev xvdParent, XVirtualDev xvdPrimary, XVirtualDev xvdReplica, int index )
	{
		xvdReplica.setQFSGuid( xvdParent.getQFSGuid( ) );
		String resourceName;
		if ( xvdPrimary.isQFSMetaDrive( ) )
		{
			resourceName = xvdParent.getDefaultMetaDriveName( index + 1 );
		}
		else
		{
			resourceName = xvdParent.getDefaultDataDriveName( ( index - getTotalMetaDrives( ) ) + 1 );
		}
		if ( isSelectMode( ) )
		{
			xvdReplica.setName( resourceName );
		}
		return resourceName;
	}
	
	/**
	 * Sets up one drive. The source comes by index, the replica from the selection or a new device
	 * with that drive's physical devices. Drive 0 becomes the replica root, using its own GUID as
	 * QFS GUID. Every drive gets its QFS type, sequence number and last-drive flag, then is saved
	 * and registered on the primary; the share secret is made only for drive 0.
	 */
	int createReplicaForSingleDrive( TaskProcessDialog processDlg, GuiSANBridge guisbPrimary, GuiSANBridge guisbTarget, int index )
	{
		int ret = 0;
		m_primaryVdev = getMultiDriveSourceByIndex( index );
		if ( isSelectMode( ) )
		{
			m_replicaVdev = ( XVirtualDev ) m_selectedReplicas.elementAt( index );
			m_selectedReplicaDiskId = m_replicaVdev.getID( );
			m_strReplicaDiskName = m_replicaVdev.getName( );
		}
		else
		{
			m_configuredReplicaDisk = ( PhysicalDevices ) m_configuredPDList.elementAt( index );
			m_replicaVdev = new XVirtualDev();
		}
		// Drive 0 keeps m_strReplicaDiskName from setupReplication, or from the selected replica,
		// instead of a derived drive name.
		if ( index == 0 )
		{
			m_xvdReplicaRoot = m_replicaVdev;
			m_xvdReplicaRoot.setQFSGuid( m_xvdReplicaRoot.getGuid( ) );
		}
		else
		{
			m_strReplicaDiskName = setDriveInfo( m_xvdReplicaRoot, m_primaryVdev, m_replicaVdev, index );
		}
		m_replicaVdev.setQFSType( m_primaryVdev.getQFSType( ) );
		m_replicaVdev.setVDSeqNo( index + 1 );
		// The last-drive flag is set for the final index: with 4 drives, index 3 gives 3 >= 3, so
		// true.
		m_replicaVdev.setIsLastVD( ( index >= ( getTotalSourceDrives( ) - 1 ) ) );
		String currDiskInfo = Util.formatMessage( ReplicationWizardStr.NextDrive_text, 
				( index + 1 ) + "\t" + getTotalSourceDrives( ) + "\t" + m_primaryVdev.getName( ) +
				"\t" + m_strReplicaDiskName, "\t" );
		processDlg.setDialogText( ReplicationWizardStr.SaveReplicaDisk_text + currDiskInfo );
		// The target's timeout is reset before each long step so that a slow drive does not run
		// into it.
		guisbTarget.resetTimeout( );
		ret = saveConfiguredReplicaDisk( processDlg, m_replicaVdev ); 
        if ( ret != 0 )
        {
        	return ret;
        }
        if ( index == 0 )
        {
        	guisbTarget.resetTimeout( );
    		processDlg.setDialogText( ReplicationWizardStr.createPrimarySS_text );
            ret = createPrimaryShareSecret( );
            if ( ret != 0 )
            {
            	return ret;
            }
        }
    	processDlg.setDialogText( ReplicationWizardStr.updatePrimaryXML_text + currDiskInfo );
    	guisbTarget.resetTimeout( );
        ret = updatePrimaryServerXML( );
        if ( ret != 0 )
        {
        	return ret;
        }
        // The confirmation for all drives runs once, after the final drive has been registered.
        if ( index == ( getTotalSourceDrives( ) - 1 )  )
        {
        	guisbTarget.resetTimeout( );
        	processDlg.setDialogText( ReplicationWizardStr.confirmPrimaryXML_text );
        	ret = updateMultiDriveConfirmation( );
        }
		return ret;
	}

	/**
	 * For each source drive, asks the primary to rescan when scanning is on and resumes
	 * replication under the same rule as the single-drive confirmation; there is no mark-in-sync
	 * branch here. One event is then logged naming the two root devices, and the method returns 0.
	 */
	public int updateMultiDriveConfirmation( )
	{
		int totalDrives = getTotalSourceDrives( );
		for ( int i = 0; i < totalDrives; i++ )
		{
			m_primaryVdev = getMultiDriveSourceByIndex( i );
			if ( m_bScanDisk )
			{
				informServerToScanDisk( );
			}
			if ( canModifyPolicy( ) || 
			  ( !canModifyPolicy( ) && !m_suspendReplication ) )
			{
				resumeReplicationPolicy( );
			}
		}
		
		String msg = Util.formatMessage( ReplicationWizardStr.ReplicationSetupSuccessfulLog_text,
				m_SANBridgePrimary.getName() + "\t" + m_xvdRoot.getID() + "\t" +
				m_SANBridgeTarget.getName() + "\t" + m_xvdReplicaRoot.getID(), "\t" );
		Arg[] args = new Arg[]{ new Arg(m_SANBridgePrimary.getName().getBytes()), new Arg(String.valueOf(m_xvdRoot.getID()).getBytes()),
				new Arg(m_SANBridgeTarget.getName().getBytes()), new Arg(String.valueOf(m_xvdReplicaRoot.getID()).getBytes()) };
		AddEventLogRec rec =  new AddEventLogRec( (int )(System.currentTimeMillis() / 1000 ),
				73, 19000, 19000, msg.getBytes(), args );		
		WizardUtil.AddEventLog( m_SANBridgePrimary, rec );             
		setReplicaDiskConfigured( true );
		return 0;
	}
	
	// Inner class
	class MultiDriveTaskProcessor implements ITaskProcessor
	{
		/**
		 * Runs one pass per drive for the multi-drive dialog. processDlg must be set through
		 * setTaskProcessDialog before the dialog shows, because createReplicaForSingleDrive writes
		 * progress text into it.
		 */
		GuiSANBridge guisbPrimary;
		GuiSANBridge guisbTarget;
		TaskProcessDialog processDlg = null;
		
		public MultiDriveTaskProcessor( GuiSANBridge pServer, GuiSANBridge tServer )
		{
			guisbPrimary = pServer;
			guisbTarget = tServer;
		}
		
		public void setTaskProcessDialog( TaskProcessDialog dlg )
		{
			processDlg = dlg;
		}
		
		/**
		 * m_SANBridgeTarget is re-read from the target GUI object after every drive, whatever the
		 * status.
		 */
		public int processTask(TaskInfo currentTaskInfo)
		{
			guisbTarget.resetTimeout( );
			currentTaskInfo.m_nStatus = createReplicaForSingleDrive( processDlg, guisbPrimary, guisbTarget, currentTaskInfo.m_currentIteration );
			if ( currentTaskInfo.m_nStatus == 0 )
			{
				m_replicaResources.add( m_replicaVdev );
			}
			m_SANBridgeTarget = ( XSANBridge )guisbTarget.getXNode( );
			return currentTaskInfo.m_nStatus;
		}
		
		public String getErrorMessage( int errorCode )
		{
			return "";
		}
	}
    
    protected void setStopGroupActivityOption( boolean forceStop )
    {
    	m_stopGroupActivity = forceStop;
    }
    
    protected boolean getStopGroupActivityOption( )
    {
    	return m_stopGroupActivity;
    }

    protected boolean showStopGroupActivityOption( )
    {
    	return false;
    }
    
    protected String getStopGroupActivityDesc( )
    {
    	// The text depends on which activities the selected group has enabled; with neither, or
    	// with no group selected, it is "". getStopGroupActivityWarning chooses the same way.
    	if ( m_selectingGroup && m_groupID > 0 )
    	{
    		XSnapshotGroup group = findGroup( m_groupID );
    		if ( group.isReplicationEnabled( ) && group.isBackupEnabled( ) )
    		{
    			return SnapshotGroupStr.StopGroupActivityForJoinDesc_text;
    		}
    		else if ( group.isReplicationEnabled( ) )
    		{
    			return SnapshotGroupStr.StopGroupReplForJoinDesc_text;
    		}
    		else if ( group.isBackupEnabled( ) )
    		{
    			return SnapshotGroupStr.StopGroupBackupForJoinDesc_text;
    		}
    	}
    	return "";
    }
    
    protected String getStopGroupActivityWarning( )
    {
    	if ( m_selectingGroup && m_groupID > 0 )
    	{
    		XSnapshotGroup group = findGroup( m_groupID );
    		if ( group.isReplicationEnabled( ) && group.isBackupEnabled( ) )
    		{
    			return SnapshotGroupStr.StopGroupActivityWarning_text;
    		}
    		else if ( group.isReplicationEnabled( ) )
    		{
    			return SnapshotGroupStr.StopGroupReplWarning_text;
    		}
    		else if ( group.isBackupEnabled( ) )
    		{
    			return SnapshotGroupStr.StopGroupBackupWarning_text;
    		}
    	}
    	return "";
    }
    
    /**
     * Returns 0 when the target's NAS configuration supports the primary's file system, and
     * NAS_OPTION_NOT_ENABLED when there is no NAS configuration. EXT3, compared without case, gets
     * ERROR_EXT3_NOT_SUPPORTED when the target supports EXT2; anything else unsupported gets
     * ERROR_FS_NOT_SUPPORTED.
     */
    private int isFilesystemSupport(XSANBridge xsb)
    {	
    	GuiSANBridge targetServer = ( GuiSANBridge )xsb.getUserObject( );
    	NNASConfig nnc = targetServer.getNNASConfig();
    	if (nnc == null)
    		return NAS_OPTION_NOT_ENABLED;
    	
    	String fsName =m_primaryVdev.getNASFileSystemTypeStr();
    	Debug.out(2, "ReplDS", "file system type = " + fsName);
    	NFileSystemList nfsl = nnc.getFileSystemList();
    	boolean fsSupported = nfsl.isFilesystemSupported(fsName);
    	if(fsSupported )
    	{
    		Debug.out(2, "ReplDS", "file system supported");
    		return 0;
    	}

    	if (fsName.compareToIgnoreCase("EXT3") == 0)
    	{
	    	if(nfsl.isFilesystemSupported("EXT2") == true)
	    	{
	    	   	return ERROR_EXT3_NOT_SUPPORTED;
	    	}
    	}
	    return ERROR_FS_NOT_SUPPORTED;
    }
	
	public boolean isTargetServerIPRestricted( )
	{
		return SANResourceUtil.isTargetServerIPRestricted(m_SANBridgePrimary, m_SANBridgeTarget);
	}
	
	/**
	 * Compares the server names, so a target must be set before this is called.
	 */
	private boolean isLocalServer( )
	{
		return m_SANBridgePrimary.getName( ).equals( m_SANBridgeTarget.getName( ) );
	}
    
    public boolean isSupportSEDFromEdition( )
    {
        return m_guisbPrimary != null && m_guisbPrimary.getHost( ).isSupportSED( ) &&
               m_guisbTarget != null && 	m_guisbTarget.getHost( ).isSupportSED( );
    }
    
    /**
     * Adds the device name in brackets to the wizard title, for example "… - [ vol1 ]". It prefers
     * the given device, then the primary, then the bare title.
     */
    String getDefaultTitle( XVirtualDev xvd )
    {
    	if ( xvd != null )
    	{
    		return ReplicationWizardStr.ReplicationWizard_title + " - [ " + xvd.getName( ) + " ]";
    	}
    	if ( m_primaryVdev != null )
    	{
    		return ReplicationWizardStr.ReplicationWizard_title + " - [ " + m_primaryVdev.getName( ) + " ]";
    	}
    	return ReplicationWizardStr.ReplicationWizard_title;
    }

	public long getPrimaryDiskSize()
	{
        return m_primaryVdev.getSize( );
	}

	void setReplicaDiskConfigured( boolean isConfigured )
	{
		m_replicaDiskConfigured = isConfigured;
	}

	public boolean isReplicationConfigured()
	{
		return m_replicaDiskConfigured;
	}
	
	protected boolean isExpanding( )
	{
		return false;
	}
	
	protected boolean isSEDExpansion( )
	{
		return false;
	}
	
    /**
     * Checks express, then select, then custom, and caches the answer in m_createMethod for
     * isClientConnectedToReplicaDisk.
     */
    protected int getCreateMethod( )
    {
    	if ( isExpressConfig( ) )
    	{
    		m_createMethod = CREATE_METHOD_EXPRESS;
    	    return CREATE_METHOD_EXPRESS;
    	}
    	else if ( isSelectMode( ) )
    	{
    		m_createMethod = CREATE_METHOD_SELECT;
    	    return CREATE_METHOD_SELECT;    		
    	}
    	else
    	{
    		m_createMethod = CREATE_METHOD_CUSTOM;
    	    return CREATE_METHOD_CUSTOM;    		
    	}
    }
	
	/**
	 * Builds options for a replica of the given type: resource policies allowed, batch and batch
	 * service-enabled creation off, creation type 4, properties shown. Type 3 also gets device
	 * categories 1 and 5.
	 */
	public static ResourceCreationOptions getDefaultResourceCreationOptions( XSANBridge xsb, int resourceType ) 
    {
		ResourceCreationOptions resourceCreationOptions = new ResourceCreationOptions();
		resourceCreationOptions.setResourceType( resourceType );
		resourceCreationOptions.setResourcePolicySupported( true );
		resourceCreationOptions.setBatchModeSupported( false );
        if (resourceType == 3)
        {    		
            int[] categories = 
            {
            	1,
                5
            };
            resourceCreationOptions.setDeviceCategories(categories);
            
        }
        resourceCreationOptions.setBatchSEDSupported( false );
        resourceCreationOptions.setCreationType( 4 );
        resourceCreationOptions.setHasProperties( true );
        return resourceCreationOptions;
    }
	
	
	protected boolean isTapeReplication(){
		return getSourceResourceType() == 24;
	}
	 /**
	  * Replica returned by the server-side batch creation; setupReplicationOnPrimaryServer returns
	  * 1047 while it is null.
	  */
	 XVirtualDev m_createdReplicaVdev  = null;
     static final int FOR64KREPLICATION_REPLICATION_BEGIN             = 11;
     static final int FOR64KREPLICATION_CREATE_REPLICA_DISK           = 12;
     static final int FOR64KREPLICATION_CREATE_PRIMARY_SS             = 13;
     static final int FOR64KREPLICATION_UPDATE_PRIMARY_XML            = 14;
     static final int FOR64KREPLICATION_CONFIRM_PRIMARY_XML           = 15;
     
	
     /**
      * Server-side batch setup is used only for tape replication between two different servers
      * that both support it. The target GUI object must be set, and the setup must not be in
      * select mode, resource-policy mode, group mode or batch mode. In any other case processTask
      * takes the console path.
      */
     boolean supportServerReplicationSetup( )
     {
         return getGuiSANBridge( ) != null 
             && getGuiSANBridge( ).xsb != null
             && getGuiSANBridge( ).xsb.supportServerReplicationSetup( )
             && m_guisbTarget != null 
             && m_guisbTarget.xsb != null 
             && m_guisbTarget.xsb.supportServerReplicationSetup( ) 
             && !isSelectMode( ) 
             && !isApplyingResourcePolicy( ) 
             && !m_selectingGroup
             && !m_isInBatchMode
             && !isLocalServer()
             && isTapeReplication();
     }
     
     /**
      * Asks the target to create the replica in one batch call. The primary is described by name
      * and alias, with target scripts when valid. A replica name is sent only when one was given
      * and is not the default, otherwise null lets the server name it. A success with nothing
      * created becomes 1047, and the RPC error text is appended unless the code is a console
      * error.
      */
     int createReplicaDiskOnTargetServer( )
     { 
         XRemoteAccessedDisk xrad = new XRemoteAccessedDisk( );
         Vector xvdPrimaryList = new Vector( );
         Vector xvdReplicaList = null;
         Vector createdResources = new Vector( );
         xrad.setServerName( getGuiSANBridge( ).xsb.getName( ) );
         xrad.setServerAlias( getGuiSANBridge( ).getHostAlias( ) );
         if ( ServerResources.isValidStr( m_targetPreScript ) )
         {
             xrad.setPre( m_targetPreScript );
         }
         if ( ServerResources.isValidStr( m_targetPostScript ) )
         {
             xrad.setPost( m_targetPostScript );
         }
         xvdPrimaryList.add( m_primaryVdev );
         if ( ServerResources.isValidStr( m_strReplicaDiskName ) && !isDefaultResourceName( ) )
         {
             xvdReplicaList = new Vector( );
             XVirtualDev xvdReplica = new XVirtualDev();
             xvdReplica.setName( m_strReplicaDiskName );
             xvdReplicaList.add( xvdReplica );
         }
         int retCode = ServerResources.createReplicaInBatch( m_guisbTarget,
                                                      m_deviceCategory,
                                                      xvdPrimaryList,
                                                      xvdReplicaList,
                                                      m_configuredReplicaDisk,
                                                      null,  
                                                      m_reserveInquiryString ? 1 : 0, 
                                                      xrad,
                                              createdResources );
        Debug.out( 3, "createReplicaDiskOnTargetServer()", "createReplicaInBatch, createdResources.size()=" + createdResources.size( ) + " retCode=" + retCode );
        if ( retCode == 0 && createdResources.size( ) > 0 )
        {
            m_createdReplicaVdev = ( XVirtualDev ) createdResources.elementAt( 0 );
        }
        else if ( retCode == 0 && createdResources.size( ) == 0 )
        {
            retCode = 1047;
        }
        if ( retCode != 0 )
        {
            m_strErrorMessage = ReplicationWizardStr.CreateReplicaDiskError_text  +
	             (  !IPStorError.isConsoleError(retCode) ? "\n" + IPStorError.getRPCError(retCode, getResourceTypeStrForRPCErrMsg( )) : "" );
         }
         return retCode;    
     }
     
    public String getPrimaryResourceTypeStrForRPCErrMsg()
	{
    	return XmlUtil.getVirtualDeviceLabelByType(1,getPrimaryResourceType( ));
	}

    /**
     * Server-side counterpart of updatePrimaryServerXML. It sends the primary a remote data set
     * with the target name, typed alias, port, valid primary scripts and a policy built from the
     * wizard fields. Unlike the console path it does not mark the policy suspended. It returns
     * 1047 without setting a message when no replica was created.
     */
    int setupReplicationOnPrimaryServer( )
    { 
        if ( m_createdReplicaVdev == null )
        {
            return 1047;
        }
        XRemoteDataSet xrds = new XRemoteDataSet( );
        Vector xvdPrimaryList = new Vector( );
        Vector xvdReplicaList = new Vector( );
        Vector createdResources = new Vector( );
        xrds.setServerName( m_guisbTarget.xsb.getName( ) );
        xrds.setServerAlias( m_strTargetServerIP );
        if ( ServerResources.isValidStr( m_primaryPreScript ) )
        {
            xrds.setPre( m_primaryPreScript );
        }
        xrds.setServerPort( m_serverPort );
        
        if ( ServerResources.isValidStr( m_primaryPostScript ) )
        {
            xrds.setPost( m_primaryPostScript );
        }
        XReplicationPolicy xrp = new XReplicationPolicy( );
        xrp.setWatermark( m_watermark );
        xrp.setWatermarkRetry( m_retryDelay );
        xrp.setTimeOfDay( m_strTimeOfDay );
        xrp.setInterval( m_nInterval );
        xrp.setUnit( m_nTimeUnit );
        xrp.setTimeout( m_timeout );
        xrp.setRetryCount( m_retryCount );
        xrp.setRetryInterval( m_retryInterval );
        xrp.setCompression( m_bCompressData );
        xrp.setEncryption( m_bEncryptData );
        xrds.setReplicationPolicy( xrp );
        xvdPrimaryList.add( m_primaryVdev );
        xvdReplicaList.add( m_createdReplicaVdev ); 
        int retCode = ServerResources.createReplicationInBatch( 
                                                getGuiSANBridge( ),
                                                xvdPrimaryList,
                                                xvdReplicaList,
                                                xrds,
                                                createdResources );
        if ( retCode != 0 )
        {
            m_strErrorMessage = ReplicationWizardStr.updatePrimaryXML_text + 
		    getGuiSANBridge( ).xsb.getName() + " " + " " +
		    ReplicationWizardStr.Failed_text + "\n" +
            (  !IPStorError.isConsoleError(retCode) ? "\n" + IPStorError.getRPCError(retCode, getPrimaryResourceTypeStrForRPCErrMsg( )) : "" );
        }
        return retCode;    
     }
    
    /**
     * Returns 0 on every path.
     */
    int processPostReplicationSetup( )
    { 
    	if(m_primaryVdev.isTape()){
    		return 0;
    	}
    	return 0;
    }

    
    /**
     * Public and returning Integer because syncReplicationServerChanges invokes it by name through
     * GuiUtil.invokeDefaultTaskProcessor. Sync exceptions are ignored, and the primary device is
     * re-read by ID afterwards.
     */
    public Integer _syncReplicationServerChanges()
    {
        if ( getGuiSANBridge( ) != null )
        {
            try { getGuiSANBridge ().syncXML(false, 1, 1, 1, 1 ); } catch ( Exception e ) { }
        }
        if ( m_guisbTarget != null )
        {
            try { m_guisbTarget.syncXML(false, 1, 1, 1, 1 ); } catch ( Exception e ) { }
        }
       	if ( getGuiSANBridge( ) != null && getGuiSANBridge( ).xsb != null )
       	{
       		m_primaryVdev = getGuiSANBridge( ).xsb.getVirtualDev( m_primaryVdev.getID( ) );
       	}
        return new Integer( 0 );
    }
    
    void syncReplicationServerChanges( Dialog wizardDialog )
    {
        if ( supportServerReplicationSetup( ) )
        {
            GuiUtil.invokeDefaultTaskProcessor( this,
                    "_syncReplicationServerChanges", null, wizardDialog.getTitle( ),
                            CreateResourceStr.refreshServerConfiguration_text );
        }
    }
    
    boolean supportReplicationNotification()
    {
    	return getGuiSANBridge( ) != null 
                && getGuiSANBridge( ).xsb != null
                && getGuiSANBridge( ).xsb.supportReplicationNotification( );      	
    }
    
    /**
     * Tells the primary that setup of this device is starting; on failure the message carries the
     * RPC error for the primary's type.
     */
    int beginReplicationSeutpOnPrimaryServer()
    {
    	if ( supportReplicationNotification( ) )
    	{
    		Vector vdList = new Vector( );
    		vdList.add( m_primaryVdev );
    		int ret = ServerResources.beginReplicationSetup( getGuiSANBridge( ), vdList );
    		if ( ret != 0 )
            {
                m_strErrorMessage = ReplicationWizardStr.beginReplicationFailed_text + 
                		"\n\n" + IPStorError.getRPCError(ret, getPrimaryResourceTypeStrForRPCErrMsg( ));
                return ret;
            }       		
    	}
    	return 0;
    }
    
    /**
     * The result of the end notification is returned to processTask, which does not change the
     * task status with it.
     */
    int endReplicationSeutpOnPrimaryServer()
    {
    	if ( supportReplicationNotification( ) )
    	{
    		Vector vdList = new Vector( );
    		vdList.add( m_primaryVdev );
    		return ServerResources.endReplicationSetup( getGuiSANBridge( ), vdList );
    	}
    	return 0;
    }
    
    /**
     * Picks the resource-type code used for the target's resource-limit check from whether the
     * primary is NAS, BMR, tape or neither.
     */
    int getReplicaResType( )
    {
       	return m_primaryVdev.isNAS( ) ? 4 
       				: m_primaryVdev.isBMR( ) ? 30 
       				: m_primaryVdev.isTape( ) ? 31 
       				: 3;
    }
    
    /**
     * Returns 0 when no bridge is given. On a limit failure it ends the transaction if one is
     * open, shows the mapped message for category 1 and returns the code.
     */
    int validateResourceLimit(Dialog wizardDialog, XSANBridge xsb, boolean inTransaction)
    {
    	if (xsb == null)
    	{
    		return 0;
    	}
    	int ret = Resources.checkResourceLimit(xsb, getReplicaResType());
		if (ret != 0)
		{
			if ( inTransaction )
			{
				endTransaction( );
			}
	    	String errMsg = mapCreateErrorMessage(ret, xsb, getReplicaResType(),
								1);
	    	JOptionPane.showMessageDialog(wizardDialog, errMsg, wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
			return ret;
		}
		return 0;
    }
    
    /**
     * Skipped, returning 0, when the target is unknown, cannot check barcodes, the primary is not
     * a tape, or the target is the primary itself. Only the first entry of the barcode query is
     * read. A failed query appends the RPC error and returns its code, or -1 when there was no
     * reply.
     */
    int checkIfTapeExistOnTargetServer( GuiSANBridge guisbTarget )
    {
        if ( guisbTarget == null || guisbTarget.xsb == null || !guisbTarget.xsb.supportTapeBarcodeChecking( ) ||
        		!m_primaryVdev.isTape( ) )
        {
            return 0;
        }
		if (guisbTarget.xsb.getName().equals(m_guisbPrimary.xsb.getName()))
		{
			return 0;
		}
        TLECheckBarcodeStatusRes res = GuiUtil.getTapeBarcodeStatus(guisbTarget, m_primaryVdev.getTapeBarcode( ));
        if ( res != null && res.msgCode == 0 )
        {
        	if (res.list[0].exist == 1)
        	{
				return setErrorMessageEx(TAPE_EXIST_ON_TARGET_SERVER, m_primaryVdev.getTapeBarcode( ), guisbTarget.xsb.getName( ));        		
        	}
        	else
        	{
        		return 0;
        	}
        }
        else
        {
			setErrorMessageEx(CHECK_TAPE_ON_TARGET_SERVER_FAILED, m_primaryVdev.getTapeBarcode( ), guisbTarget.xsb.getName( ));
			if (res != null)
			{
				m_strErrorMessage += "\n  " + IPStorError.getRPCError( res.msgCode );
			}
       		return res == null ? -1 : res.msgCode;       		
        }
    } 
	
    /**
     * Returns -1 when target, primary bridge or primary device is missing; otherwise checks the
     * single primary device through SANResourceUtil.
     */
    int checkIfReplicaExistOnTargetServer(XSANBridge xsbTarget, Dialog wizardDialog, boolean inTransaction) 
    {
    	if ( xsbTarget == null || m_SANBridgePrimary == null || m_primaryVdev == null )
    	{
    		return -1;
    	}
    	Vector primaryDiskList = new Vector();
    	primaryDiskList.add(m_primaryVdev);
    	return SANResourceUtil.checkIfReplicaExistOnTargetServer(
    			xsbTarget, m_SANBridgePrimary, primaryDiskList, false, null, wizardDialog, true, inTransaction );
    }
    
	@Override
	public boolean isCustomModeSupported()
    {
		return !isOsprey();
    }
	
	/**
	 * Both licence checks run on the primary only and return false before a primary GUI object
	 * exists.
	 */
	public boolean hasCompressionLicense(Dialog wizardDlg)
	{
		if (m_guisbPrimary == null)
		{
			return false;
		}
		return (m_guisbPrimary.checkLicense3(28, 
            true, wizardDlg, wizardDlg.getTitle(), false));
	}

	public boolean hasEncryptionLicense(Dialog wizardDlg)
	{
		if (m_guisbPrimary == null)
		{
			return false;
		}
		return (m_guisbPrimary.checkLicense3(29, 
                true, wizardDlg, wizardDlg.getTitle(), false));
	}

 // For task progress dialog - begin
    ImageIcon FOR64KREPLICATION_iconServers = Gallery.getImageIcon("tree_servers.gif");
    /**
     * Tape counterpart of m_taskInfoList, run in order by FOR64KREPLICATION_createReplicationSetup
     * and dispatched to the FOR64KREPLICATION_ cases of processTask.
     */
    TaskInfo [] m_FOR64KREPLICATION_replTaskInfoList =
    {
        new TaskInfo( FOR64KREPLICATION_REPLICATION_BEGIN, FOR64KREPLICATION_iconServers, ReplicationWizardStr.beginReplicationSetup_text ),
        new TaskInfo( FOR64KREPLICATION_CREATE_REPLICA_DISK, FOR64KREPLICATION_iconServers, ReplicationWizardStr.createReplicaDisk_text ),
        new TaskInfo( FOR64KREPLICATION_CREATE_PRIMARY_SS, FOR64KREPLICATION_iconServers, ReplicationWizardStr.createPrimarySS_text ),
        new TaskInfo( FOR64KREPLICATION_UPDATE_PRIMARY_XML, FOR64KREPLICATION_iconServers, ReplicationWizardStr.updatePrimaryXML_text ),
        new TaskInfo( FOR64KREPLICATION_CONFIRM_PRIMARY_XML, FOR64KREPLICATION_iconServers, ReplicationWizardStr.confirmPrimaryXML_text )
    };
    // For task progress dialog - end

    int FOR64KREPLICATION_createReplicaDiskOnTargetServer( )
    { 
        // Tape counterpart of createReplicaDiskOnTargetServer. It sends no scripts and no
        // configured physical devices, and takes the primary's name and alias from m_guisbPrimary.
        BRemoteAccessedDisk xrad = new BRemoteAccessedDisk( );
        Vector xvdPrimaryList = new Vector( );
        Vector xvdReplicaList = null;
        Vector createdResources = new Vector( );
        xrad.setServerName( m_guisbPrimary.xsb.getName( ) );
        xrad.setServerAlias( m_guisbPrimary.getHostAlias( ) );
        xvdPrimaryList.add( FOR64KREPLICATION_m_primaryVdev );
        if ( ServerResources.isValidStr( m_strReplicaDiskName ) && !isDefaultResourceName( ) )
        {
            xvdReplicaList = new Vector( );
            BVirtualTape xvdReplica = new BVirtualTape();
            xvdReplica.setName( m_strReplicaDiskName );
            xvdReplicaList.add( xvdReplica );
        }

        Debug.out( 3, "FOR64KREPLICATION_createReplicaDiskOnTargetServer", "The Server ip on the operation FOR64KREPLICATION_createReplicaDiskOnTargetServer is " + m_guisbTarget.getHostIP( ));
        int retCode = ServerResources.FOR64KREPLICATION_createReplicaInBatch( m_guisbTarget,
                 m_deviceCategory,
                 xvdPrimaryList,
                 xvdReplicaList,
                 null,
                 null,  
                 m_reserveInquiryString ? 1 : 0, 
                 xrad,
                 createdResources );
        Debug.out( 3, "createReplicaDiskOnTargetServer()", "createReplicaInBatch, createdResources.size()=" + createdResources.size( ) + " retCode=" + retCode );
        // As on the disk path, a success that returns nothing created is turned into 1047.
        if ( retCode == 0 && createdResources.size( ) > 0 ) {
            FOR64KREPLICATION_m_createdReplicaVdev = ( BVirtualTape ) createdResources.elementAt( 0 );
        }
        else if ( retCode == 0 && createdResources.size( ) == 0 )
        {
            retCode = 1047;
        }
        if ( retCode != 0 )
        {
            m_strErrorMessage = ReplicationWizardStr.CreateReplicaDiskError_text  +
                 (  !IPStorError.isConsoleError(retCode) ? "\n" + IPStorError.getRPCError(retCode, getResourceTypeStrForRPCErrMsg( )) : "" );
        }
        return retCode;
    }
   
    int FOR64KREPLICATION_beginReplicationSeutpOnPrimaryServer( )
    {
        if ( supportReplicationNotification( ) )
        {
            Vector vdList = new Vector( );
            vdList.add( FOR64KREPLICATION_m_primaryVdev );
            int ret = ServerResources.FOR64KREPLICATION_beginReplicationSetup( m_guisbPrimary, vdList );
            if ( ret != 0 )
            {
                m_strErrorMessage = ReplicationWizardStr.beginReplicationFailed_text + 
                        "\n\n" + IPStorError.getRPCError(ret, getPrimaryResourceTypeStrForRPCErrMsg( ));
                return ret;
            }           
        }
        return 0;
    }
   
    int FOR64KREPLICATION_setupReplicationOnPrimaryServer( )
    { 
        if ( FOR64KREPLICATION_m_createdReplicaVdev == null )
        {
            return 1047;
        }
     
        BRemoteDataSet brds = new BRemoteDataSet( );
        Vector xvdPrimaryList = new Vector( );
        Vector xvdReplicaList = new Vector( );
        Vector createdResources = new Vector( );
        brds.setServerName( m_guisbTarget.xsb.getName( ) );
        brds.setServerAlias( m_strTargetServerIP );
        
        // append seconds to an "hh:mm" time of day
        StringBuffer temp_strTimeOfDay = new StringBuffer( 10 );
        temp_strTimeOfDay.append( m_strTimeOfDay.trim( ) );
        // A value of at most five characters shaped like digits:digits gets seconds added: "08:30"
        // becomes "08:30:00". "8:30:15" is too long and is left alone, and an empty value has no
        // colon, so it stays empty.
        if ( ( m_strTimeOfDay.trim( ).length( ) <= 5 ) && m_strTimeOfDay.trim( ).matches("[0-9]*:[0-9]*") )
        { 
            temp_strTimeOfDay.append( ":00" );
        }
         

        BReplicationPolicy m_FOR64KREPLICATION_BReplicationPolicy = new BReplicationPolicy( );
        m_FOR64KREPLICATION_BReplicationPolicy.setCompression( m_bCompressData );
        m_FOR64KREPLICATION_BReplicationPolicy.setEncryption( m_bEncryptData );
        // The tape policy is sent unsuspended, so replication can start without a separate resume
        // step.
        m_FOR64KREPLICATION_BReplicationPolicy.setSuspended( false );        
        m_FOR64KREPLICATION_BReplicationPolicy.setWatermark( m_watermark );
        m_FOR64KREPLICATION_BReplicationPolicy.setWatermarkRetry( m_retryDelay );
        m_FOR64KREPLICATION_BReplicationPolicy.setInterval( m_nInterval );
        m_FOR64KREPLICATION_BReplicationPolicy.setUnit( m_nTimeUnit );
        m_FOR64KREPLICATION_BReplicationPolicy.setTimeout( m_timeout );
        m_FOR64KREPLICATION_BReplicationPolicy.setRetryInterval( m_retryInterval );
        m_FOR64KREPLICATION_BReplicationPolicy.setRetryCount( m_retryCount );
        m_FOR64KREPLICATION_BReplicationPolicy.setTimeOfDay( temp_strTimeOfDay.toString( ) );

        
        brds.setReplicationPolicy( m_FOR64KREPLICATION_BReplicationPolicy );
        xvdPrimaryList.add( FOR64KREPLICATION_m_primaryVdev );
        xvdReplicaList.add( FOR64KREPLICATION_m_createdReplicaVdev ); 
        Debug.out( 3, "FOR64KREPLICATION_setupReplicationOnPrimaryServer", "The Server ip on the operation FOR64KREPLICATION_setupReplicationOnPrimaryServer is " + m_guisbPrimary.getHostIP( ));
        int retCode = ServerResources.FOR64KREPLICATION_createReplicationInBatch( 
                m_guisbPrimary,
                xvdPrimaryList,
                xvdReplicaList,
                brds,
                createdResources );
        if ( retCode != 0 )
        {
            m_strErrorMessage = ReplicationWizardStr.updatePrimaryXML_text + 
            m_guisbPrimary.xsb.getName() + " " + " " +
            ReplicationWizardStr.Failed_text + "\n" +
            (  !IPStorError.isConsoleError(retCode) ? "\n" + IPStorError.getRPCError(retCode, getPrimaryResourceTypeStrForRPCErrMsg( )) : "" );
        }
        return retCode;    
     }
    
    int FOR64KREPLICATION_endReplicationSeutpOnPrimaryServer( )
    {
        if ( supportReplicationNotification( ) )
        {
            Vector vdList = new Vector( );
            vdList.add( FOR64KREPLICATION_m_primaryVdev );
            return ServerResources.FOR64KREPLICATION_endReplicationSetup( m_guisbPrimary, vdList );
        }
        return 0;
    }
    
    /**
     * Returns 0; the tape path has no post-setup work.
     */
    int FOR64KREPLICATION_processPostReplicationSetup( )
    { 
        return 0;
    }
    
    
    /**
     * Checks the remote-replication licence on the primary only; m_guisbPrimary must already be
     * set.
     */
    public boolean hasRemoteRepLicense(Dialog dlg)
    {
        return m_guisbPrimary.checkLicense( 2, 
        		true, dlg, getDefaultTitle(null) );
    }

    // replication before or after tape caching, as chosen on SetReplicationBeforeTapecachingPanel
    int m_flagReplicationBeforeTapecaching = 0;

    /**
     * Stores the choice made on the tape-caching panel.
     */
    public void setFlagSetReplicationBeforeTapecachingPanel(int flag)
    {
        m_flagReplicationBeforeTapecaching = flag;
    }
    
    /**
     * Runs TaskDlgBeginTransactionRPC by name under a progress dialog titled for the server and
     * returns its code.
     */
    public int tskDialogbeginServerReplTransactionWithRetries(
        Dialog parentWindow, String strTitle)
    {
        Object[] args = {};
        int retCode =
            GuiUtil.invokeDefaultTaskProcessor(this,
                                "TaskDlgBeginTransactionRPC",
                                args,
                                XmlNodeStr.GuiSANBridge_title,
                                XmlNodeStr.GuiSANBridge_BeginTransaction_processing);

        return retCode; 
    }
    
    /**
     * Begins the two-server transaction with retries, passing no parent window or title.
     */
    public int TaskDlgBeginTransactionRPC()
    {
        int ret =  IPStorServerList.beginTransactionWithRetries(
        	      m_SANBridgePrimary,
        	      m_SANBridgeTarget,
        	      60, 
        	      5,
                  null,
                  null);
    
        return ret;
    }

} // end of class

package com.rennonix.ipsan.console.wizard.batch;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.IterateTaskProcessDialog;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.IBackupPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.IHotZonePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.IReplicationPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.ISnapshotOptionDataSource;
import com.rennonix.ipsan.console.wizard.common.ISnapshotResourcePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.ITimeMarkPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.BReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.BVirtualTapes;
import com.rennonix.ipsan.xmlconfig.XAutoMountTimeView;
import com.rennonix.ipsan.xmlconfig.XBackupPolicy;
import com.rennonix.ipsan.xmlconfig.XCacheProperty;
import com.rennonix.ipsan.xmlconfig.XHotZonePolicy;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import com.rennonix.ipsan.xmlconfig.XReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotPolicy;
import com.rennonix.ipsan.xmlconfig.XTimeMarkPolicy;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.util.Vector;

import javax.swing.ImageIcon;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.common.CacheResourceStr;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.HotZoneStr;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceSelector;
import com.rennonix.ipsan.console.wizard.common.TimemarkStr;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.DevRange;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.IVirtualDevBase;
import com.rennonix.ipsan.xmlconfig.XPDevSection;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XUmapSegment;
import java.util.Enumeration;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.widget.InfoDialog;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XStoragePool;
import java.awt.Color;
import java.awt.Dialog;
import java.text.DecimalFormat;
import com.rennonix.ipsan.console.view.ViewStr;
import com.rennonix.ipsan.console.wizard.common.BackupStr;
import com.rennonix.ipsan.console.wizard.common.ReplicationOptions;
import com.rennonix.ipsan.console.wizard.replication.ReplicationDataSource;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;
import javax.swing.JOptionPane;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.wizard.common.ServerResources;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XRemoteAccessedDisk;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import com.rennonix.ipsan.rpc.TLECheckBarcodeStatusRes;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.util.ErrMsgStr;
import com.rennonix.ipsan.xmlconfig.BRemoteAccessedDisk;
import com.rennonix.ipsan.xmlconfig.BRemoteDataSet;
import java.awt.Font;

/**
 * Acts as the task processor and panel dispatcher for the batch wizard and also implements the
 * snapshot, TimeMark, backup, replication, hot zone and snapshot option data-source interfaces.
 * One object therefore serves every panel from the same shared policy fields. Getters on m_xssp,
 * m_xtmp, m_xbp, m_xrepl or m_xhzp rely on initDataSource having created the matching object for
 * the chosen option or sub-resource type.
 */
public class BatchResDataSource extends ConfigDataSource 
	implements ITaskProcessor, IPanelDispatcher, 
	ISnapshotResourcePolicyDataSource, 
	ITimeMarkPolicyDataSource,
	IBackupPolicyDataSource,
	IReplicationPolicyDataSource,
	IHotZonePolicyDataSource,
	ISnapshotOptionDataSource
{	
	/**
	 * Sub-resource type to create, returned by getSubResourceType. _saveConfiguredSANDevice,
	 * getAvailVirtualDevices and the availability colour branch on the values 9, 19 and 20;
	 * initDataSource creates m_xssp for 9 and m_xhzp for 20.
	 */
	int m_resourceType = 0;
	/**
	 * Type of the selected source resources, returned by getResourceType. It filters the SAN
	 * device list, selects icons and result text, and makes isTapeResource true when it equals 24.
	 */
	int m_sourceResourceType = 1;

	/**
	 * Equal to the value setBatchModeInfo and setReplicaSnapshotResourceInfo return when the
	 * requested size or percentage is larger than the computed limit.
	 */
	static final int INVALID_SIZE = 10000;
	/**
	 * Equal to the value setBatchModeInfo returns when the selected count would exceed the
	 * bridge's remaining virtual device slots.
	 */
	static final int INVALID_COUNT = 10001;
	
	/**
	 * Same width and height as the literal 380 by 160 that the replication task dialogs are
	 * resized to.
	 */
	static final int TASKDLG_WIDTH = 380;
	static final int TASKDLG_HEIGHT = 160;
	
	/**
	 * Console-side codes that setErrorMessageEx turns into m_strLastErrorMessage text. For 90001,
	 * 90002 and 90006 the message also carries the sub-resource type string and the RPC error text
	 * passed in.
	 */
	public static final int ERROR_CREATE_SNAPSHOT_RESOURCE = 90001;
	public static final int ERROR_CREATE_CACHE_RESOURCE = 90002;
	public static final int NAS_OPTION_NOT_ENABLED = 90003;
	public static final int REPL_OPTION_NOT_AUTHORIZED = 90004;
	public static final int PRIMARY_SERVER_IS_CLIENT_ON_TARGET_SERVER = 90005;
	public static final int ERROR_CREATE_HOTZONE_RESOURCE = 90006;

	/**
	 * IDs placed in m_taskInfoList and matched by processTask. TASK_TIMEMARK, TASK_BACKUP and
	 * TASK_REPLICATION share one branch, and getTaskID picks among those three from the option
	 * name.
	 */
	static final int TASK_CREATE_RES = 1;
	static final int TASK_TIMEMARK = 2;
	static final int TASK_BACKUP = 3;
	static final int TASK_REPLICATION = 4;
	static final int TASK_PRIMARY_SNAPSHOT = 5;
	static final int TASK_CREATE_MIRROR = 6;

	/**
	 * Library tapes supplied through BATCH_FOR64KREPLICATION_setOriginalTapes. The availability
	 * table and initSelectedTapes both read it and treat null or a zero tape count as an empty
	 * library.
	 */
	BVirtualTapes m_FOR64KREPLICATION_tapesFromLibrary = null;
	/**
	 * Holds one wrapper per library tape after BATCH_FOR64KREPLICATION_initSelectedTapes. Each
	 * wrapper keeps the user's tick and the availability written by
	 * BATCH_FOR64KREPLICATION_getAvailVirtualDevices.
	 */
	Vector<wrapped_bvtape_boolean> m_FOR64KREPLICATION_selectedTapes = new Vector<wrapped_bvtape_boolean>();
	/**
	 * Tapes handled by the current round. The replication steps read it, and each round-setup
	 * method replaces it with a new vector built from a slice of the full selection.
	 */
	Vector m_FOR64KREPLICATION_selectedResources = null;
	/**
	 * Tapes counted as done in the current round. FOR64KREPLICATION_processPostReplicationSetup
	 * sets it to the round's selection; the results dialog and the round bookkeeping read it.
	 */
	Vector m_FOR64KREPLICATION_createdResources = null;
	TaskProcessDialog m_FOR64KREPLICATION_taskProcessDlg = null;
	/**
	 * Filled by FOR64KREPLICATION_createReplicaDisksOnTargetServer and passed as the replica list
	 * to the primary-side setup, which returns 1047 while it is still null.
	 */
	Vector m_FOR64KREPLICATION_createdReplicas = null;
	/**
	 * Rebuilt from m_xrepl every time FOR64KREPLICATION_setupReplicationOnPrimaryServer runs, then
	 * attached to the remote data set sent to the primary server.
	 */
	BReplicationPolicy m_FOR64KREPLICATION_BReplicationPolicy = null;
	ImageIcon FOR64KREPLICATION_iconServers = Gallery.getImageIcon("tree_servers.gif");
	
	
	//multiple batch
	Vector m_ALL_FOR64KREPLICATION_selectedResources = null;
	/**
	 * Gathers the tapes of every round that finished with all replication steps at 0. Together
	 * with the full selection above it, it is the run-wide state of the round-based replication.
	 */
	Vector m_ALL_FOR64KREPLICATION_createdResources = null;
	Vector m_ALL_FOR64KREPLICATION_createdReplicas = null;
	/**
	 * Round arithmetic: total selected tapes, tapes per round (capped at the total), number of
	 * rounds, inclusive first and last index of the current slice, and the current round index
	 * used by the single-dialog loop.
	 */
	int m_ALL_totalResourceNum = 0;
	int m_ALL_batchNum = 0;
	int m_ALL_batchRound = 0;
	int m_ALL_oneBatchBegin = 0;
	int m_ALL_oneBatchEnd = 0;
	int m_ALL_currentRound = 0;

	
	/**
	 * IDs for the single-dialog round loop. 9 sets up the first round, 10 moves to the next one,
	 * and 11 to 15 are the per-round replication steps;
	 * ALL_FOR64KREPLICATION_serverReplTaskProcessor_inOne matches these literal values.
	 */
	static final int FOR64KREPLICATION_REPLICATION_INIT_inOne = 9;
	static final int FOR64KREPLICATION_REPLICATION_PREPARENEXT_inOne = 10;
	static final int FOR64KREPLICATION_REPLICATION_BEGIN_inOne = 11;
	static final int FOR64KREPLICATION_CREATE_REPLICA_DISK_inOne = 12;
	static final int FOR64KREPLICATION_CREATE_PRIMARY_SS_inOne = 13;
	static final int FOR64KREPLICATION_UPDATE_PRIMARY_XML_inOne = 14;
	static final int FOR64KREPLICATION_CONFIRM_PRIMARY_XML_inOne = 15;
	
	/**
	 * IterateTaskProcessDialog that runs m_FOR64KREPLICATION_replTaskInfoList_inOne for the whole
	 * run; it is created in the InOneTaskProcessDialog method.
	 */
	IterateTaskProcessDialog m_FOR64KREPLICATION_taskProcessDlg_inOne = null;
	/**
	 * The first two entries start with empty messages. The init and prepare-next-round methods
	 * write the round heading into entry 0, and prepareNextRound judges a round only by the
	 * statuses of entries 2 to 6.
	 */
	TaskInfo[] m_FOR64KREPLICATION_replTaskInfoList_inOne = {
		new TaskInfo(FOR64KREPLICATION_REPLICATION_INIT_inOne, FOR64KREPLICATION_iconServers, ""),
		new TaskInfo(FOR64KREPLICATION_REPLICATION_PREPARENEXT_inOne, FOR64KREPLICATION_iconServers, ""),
		new TaskInfo(FOR64KREPLICATION_REPLICATION_BEGIN_inOne, FOR64KREPLICATION_iconServers, ReplicationWizardStr.beginReplicationSetup_text),
		new TaskInfo(FOR64KREPLICATION_CREATE_REPLICA_DISK_inOne, FOR64KREPLICATION_iconServers, ReplicationWizardStr.createReplicaDisk_text),
		new TaskInfo(FOR64KREPLICATION_CREATE_PRIMARY_SS_inOne, FOR64KREPLICATION_iconServers, ReplicationWizardStr.createPrimarySS_text),
		new TaskInfo(FOR64KREPLICATION_UPDATE_PRIMARY_XML_inOne, FOR64KREPLICATION_iconServers, ReplicationWizardStr.updatePrimaryXML_text),
		new TaskInfo(FOR64KREPLICATION_CONFIRM_PRIMARY_XML_inOne, FOR64KREPLICATION_iconServers, ReplicationWizardStr.confirmPrimaryXML_text)
	};	
	
	
	/**
	 * IDs 1 to 5 for the per-round replication dialog, matched by
	 * FOR64KREPLICATION_serverReplTaskProcessor.
	 */
	static final int FOR64KREPLICATION_REPLICATION_BEGIN = 1;
	static final int FOR64KREPLICATION_CREATE_REPLICA_DISK = 2;
	static final int FOR64KREPLICATION_CREATE_PRIMARY_SS = 3;
	static final int FOR64KREPLICATION_UPDATE_PRIMARY_XML = 4;
	static final int FOR64KREPLICATION_CONFIRM_PRIMARY_XML = 5;
	
	/**
	 * Default per-round task list. The batch-size method replaces it each round with copies whose
	 * messages start with the round heading, then reads every entry's m_nStatus to decide whether
	 * to continue.
	 */
	TaskInfo[] m_FOR64KREPLICATION_replTaskInfoList = {
		new TaskInfo(FOR64KREPLICATION_REPLICATION_BEGIN, FOR64KREPLICATION_iconServers, ReplicationWizardStr.beginReplicationSetup_text),
		new TaskInfo(FOR64KREPLICATION_CREATE_REPLICA_DISK, FOR64KREPLICATION_iconServers, ReplicationWizardStr.createReplicaDisk_text),
		new TaskInfo(FOR64KREPLICATION_CREATE_PRIMARY_SS, FOR64KREPLICATION_iconServers, ReplicationWizardStr.createPrimarySS_text),
		new TaskInfo(FOR64KREPLICATION_UPDATE_PRIMARY_XML, FOR64KREPLICATION_iconServers, ReplicationWizardStr.updatePrimaryXML_text),
		new TaskInfo(FOR64KREPLICATION_CONFIRM_PRIMARY_XML, FOR64KREPLICATION_iconServers, ReplicationWizardStr.confirmPrimaryXML_text)
	};	
	
	/**
	 * Runs the five replication steps for the tapes in m_FOR64KREPLICATION_selectedResources. Each
	 * step's code is stored in the task's m_nStatus as well as returned, so callers can check the
	 * whole list after the dialog closes; unknown IDs return 0.
	 */
	class FOR64KREPLICATION_serverReplTaskProcessor implements ITaskProcessor {
		public int processTask (TaskInfo currentTaskInfo) {
			switch (currentTaskInfo.m_nTaskID) {
				case FOR64KREPLICATION_REPLICATION_BEGIN:
					currentTaskInfo.m_nStatus = FOR64KREPLICATION_beginReplicationSeutpOnPrimaryServer();
					return currentTaskInfo.m_nStatus;
				// The replica step must come before the primary XML update, because it fills
				// m_FOR64KREPLICATION_createdReplicas, which the update passes on as the replica
				// list.
				case FOR64KREPLICATION_CREATE_REPLICA_DISK:		
					currentTaskInfo.m_nStatus = FOR64KREPLICATION_createReplicaDisksOnTargetServer();					
					return currentTaskInfo.m_nStatus;
				case FOR64KREPLICATION_CREATE_PRIMARY_SS:
					currentTaskInfo.m_nStatus = createPrimaryShareSecret();
					return currentTaskInfo.m_nStatus;
				case FOR64KREPLICATION_UPDATE_PRIMARY_XML:
					currentTaskInfo.m_nStatus = FOR64KREPLICATION_setupReplicationOnPrimaryServer();
					return currentTaskInfo.m_nStatus;
				case FOR64KREPLICATION_CONFIRM_PRIMARY_XML:
					currentTaskInfo.m_nStatus = FOR64KREPLICATION_processPostReplicationSetup();
					return currentTaskInfo.m_nStatus;
				default:
					break;
			}
			return 0;
		}
		
		public String getErrorMessage (int errorCode) {
			return "";
		}		
	}
	
	/**
	 * Primary bridge. The task callbacks re-read it from m_guisbBatch.getXNode() after every step,
	 * so a reference kept elsewhere across steps can differ from the current one.
	 */
	XSANBridge m_SANBridge = null;
	/**
	 * Disk selection rules passed to PhysicalDeviceSelector.configureVirtual. Set through
	 * setDiskSelectionRules; it stays null until then.
	 */
	DiskSelectionRules m_rules = null;
	/**
	 * Resource being worked on. The task callbacks set it from m_selectedResources before each
	 * create, mirror or enable step, and the save, configure and enable methods read it.
	 */
	XVirtualDev m_xvdSource = null;
	/**
	 * Full list of available physical device sections found on the bridge; m_availPDs and
	 * m_availPDsBackup start as clones of it.
	 */
	PhysicalDevices m_sourcePDs = new PhysicalDevices();
	/**
	 * Sections allocated for the resource now being built. _configureVirtualDevice clears it
	 * before each allocation, addToVirtual appends to it, and the save methods read it.
	 */
	PhysicalDevices m_configuredSANDevice = new PhysicalDevices();
	/**
	 * Working free-space list. addToVirtual removes the section it draws from and adds back the
	 * unused parts left and right of the allocated range.
	 */
	PhysicalDevices m_availPDs = new PhysicalDevices();
	PhysicalDevices m_configuredSANDeviceBackup = new PhysicalDevices();
	PhysicalDevices m_availPDsBackup = new PhysicalDevices();

	/**
	 * Set true by _saveConfiguredSANDevice after a save; every batch path resets it to false
	 * before and after running.
	 */
	boolean m_bSANDeviceConfigured = false;
	/**
	 * Option bits maintained by SANResourceUtil.setSANDeviceOption; addToVirtual reads options 1
	 * and 2 when it adds each section.
	 */
	int m_nSANDeviceOptions = 0;
	/**
	 * Selected source devices, refreshed from m_SANDeviceList by several methods. Task iterations
	 * index into it with m_currentIteration, so it must not change while a task dialog runs.
	 */
	Vector m_selectedResources = null;
	/**
	 * Resources whose step returned 0. showResults compares its size with the selected count to
	 * choose the summary icon and lists its names.
	 */
	Vector m_createdResources = null;
	/**
	 * Device list for the primary bridge, loaded in initDataSource filtered by source type; it
	 * holds the user's selection of source devices.
	 */
	SANDeviceList m_SANDeviceList = null;
	
	/**
	 * Text of the last error, set by setErrorMessageEx, the validation methods and the replication
	 * steps. Cleared at the start of setBatchModeInfo and setReplicaSnapshotResourceInfo.
	 */
	String m_strLastErrorMessage = "";
	/**
	 * Rows of [Boolean selected, XPhysicalDev] loaded once by loadFreePhysicalDevices. Every size,
	 * listing and selection method reads column 0 as the tick and column 1 as the device.
	 */
	Vector m_freePDList = new Vector();
	/**
	 * GUI object of the primary bridge, taken from its user object. Transactions, aborts, status
	 * messages and the replication RPCs all go through it.
	 */
	GuiSANBridge m_guisbBatch = null;

	// Dialog
	TaskInfo[] m_taskInfoList = null;
	/**
	 * Dialog of the current batch. processTask and enableOption4NextResource write progress text
	 * into it, and the replication data source receives it as the parent.
	 */
	TaskProcessDialog m_taskProcessDlg = null;
	long m_configuredSize = 0L;
	
	//TimeMark
	XVirtualDev m_xvdCache = null;
	/**
	 * Snapshot policy template for new snapshot resources, created when the sub-type is 9.
	 * _saveConfiguredSANDevice copies it into each source instead of sharing it.
	 */
	XVirtualDev m_xvdSnapshot = null;
	XSnapshotPolicy m_xssp = null;
	XCacheProperty m_xcrp = null;
	/**
	 * Auto-expand flag for the primary snapshot policy. Stored outside m_xssp and passed to
	 * getStoragePolicyInfo for the summary.
	 */
	boolean m_autoExpand = true;
	/**
	 * Maximum snapshot size as a percentage of the new resource's size. setMaxSizeFromPercentage
	 * turns it into MB per resource; 0 is shown as no limit.
	 */
	long m_maxSizePercentage = 0L;
	long m_maxSizePercentageForReplica = 0L;
	boolean m_newTMPolicy = true;
	boolean m_newTMStoragePolicy = true;
	/**
	 * Fixed snapshot size in MB, used by calcResourceSize only when m_percentage is not positive.
	 */
	long m_sizeMB = 0L;
	/**
	 * Snapshot size as a percentage of the source, default 20. calcResourceSize uses it first
	 * whenever it is positive.
	 */
	int m_percentage = 20;
	/**
	 * One of TimeMark, Backup or Replication when enabling an option, null when creating
	 * sub-resources or mirrors. Most branches in this class test it first.
	 */
	String m_strOptionToEnable = null;
	/**
	 * Set by setSnasphotCreationRequested. Together with needToCreateSnapshot it decides whether
	 * free space is narrowed and which panels and summary lines appear.
	 */
	boolean m_isSnapshotCreationRequested = false;	
	/**
	 * TimeMark schedule template, created only for the TimeMark option and copied into each
	 * source's own policy in enableOption4NextResource.
	 */
	XTimeMarkPolicy m_xtmp = null;	
	String m_unitStr = CommonStr.Percentage_text;
	
	//Replication
	XReplicationPolicy m_xrepl = null;
	
	//Backup
	XBackupPolicy m_xbkp = null;	
	/**
	 * Flags answered through the policy interfaces; they only record what the panels set.
	 */
	boolean m_newTMSchedulePolicy = true;
	boolean m_hasNewReplicationPolicy = true;
	boolean m_hasNewReplicationTimeoutPolicy = true;
	int m_allowMaxTimemark;
	/**
	 * Backup policy template, created only for the Backup option and copied into each source in
	 * enableOption4NextResource.
	 */
	XBackupPolicy m_xbp = null;
    /**
     * Backup window flag. getWindowEnable recomputes it from whether the stored start and end
     * times differ.
     */
    boolean m_windowEnable = false;
    String m_strRawDeviceName = null;
    boolean m_newBackupPolicy = true;
    boolean m_newRawDeviceName = true;

	
	//Replication
	GuiSANBridge m_guisbTarget = null;
	/**
	 * Candidate target servers, created only for the Replication option. The server-list methods
	 * return null or -1 while it is absent.
	 */
	IPStorServerList m_IPStorServerList = null;
    /**
     * Target name and IP. m_strTargetServerIP stays null until setServerIP succeeds, and
     * setSelectedSANBridge resets it to null whenever the target changes.
     */
    String      m_targetServerName = null;
    String      m_strTargetServerIP = null;
    /**
     * Pre and post scripts for both servers, set by setServerScripts. The replication steps attach
     * each one only when ServerResources.isValidStr accepts it.
     */
    String m_primaryPreScript = "";
    String m_primaryPostScript = "";
    String m_targetPreScript = "";
    String m_targetPostScript = "";    
    /**
     * Target bridge chosen in setSelectedSANBridge. It must be set before isLocalServer,
     * supportSnapshotNotificationOption for a replica, or the replica size methods run, because
     * those read it directly.
     */
    XSANBridge m_SANBridgeTarget = null;
    int m_serverPort = 0;
    /**
     * NIC details of the target, reloaded whenever a different target is chosen, and used to check
     * and validate the target IP.
     */
    XNICInfoList m_targetNICInfoList = null;
	/**
	 * Index returned by getDefaultSANBridge; initDataSource sets it to 0 for replication.
	 */
	int nSelectedSANBridge = 0; 
	/**
	 * Switches the shared snapshot-policy getters and setters between the primary policy (m_xssp)
	 * and the replica policy (m_xsspReplica). Set through setIsForReplicaSnapshot.
	 */
	boolean m_setSnapshotPolicyForReplica = false;
	
	/**
	 * Replica snapshot sizing and policy. These fields mirror the primary ones and are read by
	 * calcSnapshotSizeForReplica and enableOption4NextResource.
	 */
	int m_percentageForReplica = 20;
	long m_sizeMBForReplica = 0L;
	XSnapshotPolicy m_xsspReplica = null;
	boolean m_autoExpandForReplica = true;
	boolean m_newTMPolicyForReplica = true;
	boolean m_newTMStoragePolicyForReplica = true;
	
	//MirrorServer
	boolean m_createMirror = false;
	/**
	 * Last mirror data set that addMirrorDataSet accepted.
	 */
	XLocalDataSet m_configuredMirrorDisk = null;
	
	//Hotzone
	XVirtualDev m_xvdHotZone = null;
	/**
	 * Hot zone policy template, created when the sub-type is 20 and copied into each source when
	 * the hot zone resource is saved.
	 */
	XHotZonePolicy m_xhzp = null;
	/**
	 * Set once in the constructors to the original bridge. Header-size lookups pass it even after
	 * m_SANBridge has been re-read.
	 */
	XSANBridge m_xsb = null;
	/**
	 * Parent device passed to loadSANDevices when the source type is 24.
	 */
	XVirtualDev m_xvdParent = null;

	/**
	 * Turned on only at the end of a successful setSelectedSANBridge. Until then actionAllowed
	 * returns true without validating anything.
	 */
	boolean m_checkAction = false;
	
	final static int COL_SELECTION = 0;
	final static int COL_PD = 1;
	static final int DEFAULT_ZONE_SIZE = 1;


	/**
	 * Option constructor without a parent device; delegates with a null parent.
	 */
	public BatchResDataSource(XSANBridge bridge, int sourceResourceType, String strOptionToEnable) {
		this(bridge, (XVirtualDev)null, sourceResourceType, strOptionToEnable);
	}
	
	/**
	 * Builds a data source for enabling an option. Both type fields are set before the arguments
	 * are checked, so a null bridge or an option other than the three accepted names leaves the
	 * object uninitialized with m_SANBridge null.
	 */
	public BatchResDataSource(XSANBridge bridge, XVirtualDev xvdParent, int sourceResourceType, String strOptionToEnable) {		
		m_sourceResourceType = sourceResourceType;

		// A type-24 source gets sub-type 0, any other gets 9, which makes initDataSource create
		// m_xssp for the snapshot resources an option may need.
		if(sourceResourceType == 24)
			m_resourceType = 0; //Automatically select the proper resource type
		else
			m_resourceType = 9;

		//Let's check the argument first
		if((bridge == null) || !isValidBatchOption(strOptionToEnable)) 
			return;

		m_SANBridge = bridge;
		m_xsb = m_SANBridge;
		m_strOptionToEnable = strOptionToEnable;
		m_xvdParent = xvdParent;
		initDataSource();
	}

	/**
	 * Builds a data source that creates sub-resources of resourceType, with no option. A null
	 * bridge leaves it uninitialized.
	 */
	public BatchResDataSource(XSANBridge bridge, int sourceResourceType, int resourceType) {
		m_resourceType = resourceType;
		m_sourceResourceType = sourceResourceType;
		if(bridge == null) return;
		m_SANBridge = bridge;
		m_xsb = m_SANBridge;
		initDataSource();
	}
	
	/**
	 * Builds a data source for mirrors. m_createMirror sends processBatch to createMirrorInBatch
	 * and changes titles, target codes and availability checks elsewhere.
	 */
	public BatchResDataSource(XSANBridge bridge, int sourceResourceType) {
		m_resourceType = 0;
		m_sourceResourceType = sourceResourceType;
		m_createMirror = true;
		if(bridge == null) return;
		m_SANBridge = bridge;
		m_xsb = m_SANBridge;
		initDataSource();
	}
	
	/**
	 * Finishes construction once m_SANBridge is set. It loads the GUI bridge, the device list
	 * filtered by source type, the free device rows and the available sections, then creates the
	 * policy object the sub-type or option needs.
	 */
	private void initDataSource() {
		m_guisbBatch = (GuiSANBridge)m_SANBridge.getUserObject();
		m_SANDeviceList = new SANDeviceList(m_SANBridge);
		// getResourceType returns the source type, so type-24 sources are loaded with the parent
		// device as filter and others with no group.
		if(getResourceType() == 24)
			m_SANDeviceList.loadSANDevices(m_sourceResourceType, m_xvdParent);
		else
			m_SANDeviceList.loadSANDevices(null, m_sourceResourceType);
		// Fills m_freePDList, marking every free device as selected.
		loadFreePhysicalDevices();
		
		m_sourcePDs.removeAllElements();
		if(m_resourceType == 9)
			m_xssp = new XSnapshotPolicy();
		else if (m_resourceType == 20)
			m_xhzp = createNewHotZonePolicy();
		// Loads sections here with arguments 1 and false, whereas loadDataSource reloads through
		// findAvailPDs with 0 and true.
		SANResourceUtil.findAvailPDs(m_SANBridge, m_sourcePDs, 1, false);
		m_availPDs = (PhysicalDevices)m_sourcePDs.clone();
		m_availPDsBackup = (PhysicalDevices)m_sourcePDs.clone();

		// Only one option object is created; without an option none of m_xtmp, m_xbp or m_xrepl
		// exists, so their getters need the option constructor.
		if(isTimeMarkOption())
			m_xtmp = createNewTimeMarkPolicy();
		else if(isBackupOption())
			m_xbp = createNewBackupPolicy();
		else if(isReplicationOption()){
			m_xrepl = new XReplicationPolicy();
			GuiSANBridge guisb = (GuiSANBridge)m_SANBridge.getUserObject();
			int option = guisb.getOptionValue(30);
			// The target list is built for the primary's name, and the replica snapshot policy
			// gets its own template separate from m_xssp.
			m_IPStorServerList = new IPStorServerList(m_SANBridge.getName(), option == 0 ? 1 : 1);
			nSelectedSANBridge = 0;
			m_xsspReplica = new XSnapshotPolicy();
		}			
	}

	/**
	 * Accepts only the exact, case-sensitive names TimeMark, Backup and Replication. It calls
	 * equals on the argument, so the argument must not be null.
	 */
	public static boolean isValidBatchOption(String strOptionToEnable) {
		return (strOptionToEnable.equals("TimeMark") || 
				strOptionToEnable.equals("Backup")||
				strOptionToEnable.equals("Replication"));
	}

	public String getOptionToEnable() {return m_strOptionToEnable;}

	protected boolean isTimeMarkOption() {
		return ( (m_strOptionToEnable != null) 
			 &&  (m_strOptionToEnable.equals("TimeMark"))); 
	}

	protected boolean isBackupOption() {
		return ( (m_strOptionToEnable != null) 
			 &&  (m_strOptionToEnable.equals("Backup"))); 
	}

	public boolean isReplicationOption() {
		return ( (m_strOptionToEnable != null)
			 &&  (m_strOptionToEnable.equals("Replication")));
	}
	
	public XSANBridge getSANBridge() {return m_SANBridge;}
	
	public int loadDataSource() {
		return loadDataSource(false);
	}
	/**
	 * Rebuilds the section lists only when they are empty or bReload is set, resetting both
	 * working copies and clearing the configured lists. Returns 1073, the no-device code, when no
	 * section exists after that.
	 */
	public int loadDataSource(boolean bReload) {
		int nErr = 0;
		
		if(m_sourcePDs.size() == 0 || bReload) {
			m_sourcePDs.removeAllElements();
			findAvailPDs(m_sourcePDs);		
			m_availPDs = (PhysicalDevices)m_sourcePDs.clone();
			m_availPDsBackup = (PhysicalDevices)m_sourcePDs.clone();
			m_configuredSANDevice.removeAllElements();
			m_configuredSANDeviceBackup.removeAllElements();
		
		}
		if(m_sourcePDs.size() == 0) 
			nErr = 1073;
		
		return nErr;
	}

	/**
	 * Returns 1073 when loading fails, otherwise the result of SANResourceUtil filtering the
	 * working and backup lists by category.
	 */
	public int loadAvailPDs(int category) {
		int ret = 0;
		
		ret = loadDataSource(false);

		if(ret != 0)
			return 1073;
		
		ret = SANResourceUtil.loadAvailPDs(m_sourcePDs, m_SANBridge, m_availPDs, m_availPDsBackup, m_configuredSANDevice, m_configuredSANDeviceBackup,  category);

		return ret;
	}

	
	/**
	 * Returns 0 without saving; each batch step saves its own resource through the save methods.
	 */
	public int saveDataSource() {
	
		return 0;
	}
	
	//For batch operation
	public void setDiskSelectionRules(DiskSelectionRules rules) {m_rules = rules;}
	public DiskSelectionRules getDiskSelectionRules() {return m_rules;}	
	public String getLastErrorMessage() {return m_strLastErrorMessage;}
	
	/**
	 * Converts total sectors to MB using the first section's sector size, so all sections are
	 * taken to share it. For example, 4,194,304 sectors of 512 bytes give 2048 MB; an empty list
	 * gives 0.
	 */
	public long getTotalAvailDiskSize() {
		if (m_availPDs.size() == 0) 
			return 0;
		
		return WizardUtil.toMB(getTotalAvailDiskSizeInSectors() * ((PhysicalDevice)m_availPDs.elementAt(0)).getSectorSize().intValue());
	}
	
	//return sectors
	public long getTotalAvailDiskSizeInSectors() {
		long totalSectors = 0;

		long currSectors;
		PhysicalDevice pd;
		for(int i = 0; i < m_availPDs.size(); i++) {
			pd = (PhysicalDevice)m_availPDs.elementAt(i);
			if(XmlUtil.isVirtualDevice(pd.getCategory())) {
				currSectors = pd.getSectors();
				totalSectors += currSectors;
			}
		}
		return totalSectors;
	}
		
	/**
	 * Counts sections for the maximum-section check, leaving out a first section whose size equals
	 * the device header size. Example: three sections with a header-sized first one count as 2.
	 * The list must not be empty.
	 */
	private int getConfiguredPDevSections(Vector pdList) {
		int pdevSections = pdList.size();
		PhysicalDevice pdev = (PhysicalDevice)pdList.elementAt(0);
		if(pdev.getSize().intValue() == SANResourceUtil.getDeviceHeaderSizeEx(m_xsb)) {
			pdevSections --;
		}
		return pdevSections;
	}
	
	/**
	 * Converts MB to sectors and adds the header in sectors, using the first available section's
	 * sector size. For 100 MB at 512 bytes per sector with a 1,048,576-byte header this gives
	 * 204,800 + 2,048 = 206,848 sectors. Returns 1073 with no sections.
	 */
	protected int configureVirtualDevice(long requestedMB, DiskSelectionRules rules) {
		if(m_availPDs == null || m_availPDs.size() == 0)
			return setErrorMessageEx(1073, "", "");

		//Calculate the right size in sectors
		PhysicalDevice pda = (PhysicalDevice)m_availPDs.elementAt(0);
		long sectorSize = pda.getSectorSize().longValue();
		long requestedSectors = (((((requestedMB * 1024) * 1024)/sectorSize)  + SANResourceUtil.getDeviceHeaderSizeEx(m_xsb)/sectorSize ));

		return _configureVirtualDevice(requestedSectors, rules);
	}		

	/**
	 * Takes bytes instead of MB, so a mirror asks for the source's exact size plus one header.
	 */
	protected int configureMirror(long requestedBytes, DiskSelectionRules rules) {
		if(m_availPDs == null || m_availPDs.size() == 0)
			return setErrorMessageEx(1073, "", "");

		//Calculate the right size in sectors
		PhysicalDevice pda = (PhysicalDevice)m_availPDs.elementAt(0);
		long sectorSize = pda.getSectorSize().longValue();
		long requestedSectors = (requestedBytes/sectorSize  + SANResourceUtil.getDeviceHeaderSizeEx(m_xsb)/sectorSize );

		return _configureVirtualDevice(requestedSectors, rules);
	}		
	
	
	/**
	 * Pairs a library tape with its tick (m_bool) and an availability flag (m_avail). The
	 * two-argument constructor sets m_avail to true; the availability table may later set it
	 * false.
	 */
	class wrapped_bvtape_boolean {
		public BVirtualTape m_bvtape;
		public boolean m_bool;
		public boolean m_avail = true;
		public wrapped_bvtape_boolean(BVirtualTape a_bvtape, boolean a_bool) {
			m_bvtape = a_bvtape;
			m_bool = a_bool;
			m_avail = true;
		}
		public wrapped_bvtape_boolean(BVirtualTape a_bvtape, boolean a_bool, boolean a_avail) {
			m_bvtape = a_bvtape;
			m_bool = a_bool;
			m_avail = a_avail;
		}
	}
    
    /**
     * Allocates newVdevSize sectors from m_availPDs. The size is clamped to the total available,
     * PhysicalDeviceSelector picks the sections, and the call fails with 1073 for no fit or 1061
     * for too many sections. Otherwise each chosen section moves into m_configuredSANDevice.
     */
    private int _configureVirtualDevice(long newVdevSize, DiskSelectionRules diskSelectionRules)
    {
        // Prepare
        if (m_availPDs == null || m_availPDs.size() == 0)
            return setErrorMessageEx(1073, "", "");

        // Cleared first so the configured list describes only the resource now being built.
        m_configuredSANDevice.removeAllElements();

        // Invoke actual allocation 
        long lnTotalAvailSectors = getTotalAvailDiskSizeInSectors();
        // A request larger than the free space is clamped, not refused, so the resource can end up
        // smaller than asked.
        if (newVdevSize > lnTotalAvailSectors)
            newVdevSize = lnTotalAvailSectors;
        PhysicalDevices pdList = null;

        pdList = PhysicalDeviceSelector.configureVirtual(m_SANBridge, m_availPDs, diskSelectionRules, newVdevSize, m_xvdSource);

        if (pdList == null || pdList.size() == 0)
        {
            m_strLastErrorMessage = TimemarkStr.NoVirtualDeviceFitError_text; // Not enough free space

            return 1073;
        }
        else
        {
            // If there is no error, add the selected sections to the configured device
            if (getConfiguredPDevSections(pdList) > m_SANBridge.getMaxPDevSections())
            {
                m_strLastErrorMessage = SANResourceUtil.getPdevSectionExceedMaximumMessage(m_SANBridge, pdList.size(), 0);
                return 1061;
            }

            // Each section goes through addToVirtual, which also carves it out of m_availPDs, so
            // the next resource in the batch cannot reuse it.
            for (int i = 0; i < pdList.size(); i++)
            {
                PhysicalDevice pd = (PhysicalDevice) pdList.elementAt(i);
                addToVirtual(pd.getDevID(), pd.getFirstSector(), pd.getSectors());
            }

            return 0;
        }
    }

    /**
     * Returns the device header overhead while no section is configured yet.
     * 
     * @return The overhead size for the first section.
     */
    public long getOverhead()
    {
        // Once any section is configured the header has been charged, so later calls return 0.
        return m_configuredSANDevice.size() == 0 ? SANResourceUtil.getDeviceHeaderSizeEx(m_xsb) : 0;
    }

    public XSANBridge getXSANBridge()
    {
        return m_SANBridge;
    }

    /**
     * No additional string information for displaying in the error messages.
     * 
     * @param err
     *            code
     * @return error code
     */

    private int setErrorMessage(int err)
    {
        return setErrorMessageEx(err, "", "");
    }

    /**
     * This function converts a SAN server error code into a message before returning the error code back to the caller.
     * 
     * @param err
     *            - Error code
     * @param paramStr1
     *            - First message parameter
     * @param paramStr2
     *            - Second message parameter
     * @return Error code
     */
    private int setErrorMessageEx(int err, String paramStr1, String paramStr2)
    {
        switch (err)
        {
            case 3:
                m_strLastErrorMessage = CommonStr.BeginTransactionFailed_text;
                break;

            case 1046:
                m_strLastErrorMessage = ReplicationWizardStr.GeneralError_text;
                break;
            case 1047:
                m_strLastErrorMessage = ReplicationWizardStr.CreateReplicaDiskError_text;
                break;
            case 1068:
                // paramStr1 carries the server IP or name placed into the message;
                // Util.formatMessage splits its parameters on the tab character.
                m_strLastErrorMessage = Util.formatMessage(ReplicationWizardStr.ServerIPNotValidated_text, paramStr1, "\t");
                break;
            case 1069:
                m_strLastErrorMessage = Util.formatMessage(ReplicationWizardStr.ServerNameNotResolved_text, paramStr1, "\t");
                break;
            case 1073:
                m_strLastErrorMessage = CommonWizardStr.NoDevice_text;
                break;

            case 90002:
                // The sub-resource type string, RPC error code and optional RPC text are joined
                // with tabs to fill the message's three placeholders.
                m_strLastErrorMessage = Util.formatMessage(CacheResourceStr.CreateCacheResource_Error_text, XmlUtil.getResourceTypeStr(m_resourceType) + "\t"
                        + paramStr1 + "\t" + paramStr2, "\t");
                break;

            case 90001:
                m_strLastErrorMessage = Util.formatMessage(TimemarkStr.UnableToCreateSnapshotResource_text, XmlUtil.getResourceTypeStr(m_resourceType) + "\t"
                        + paramStr1 + "\t" + paramStr2, "\t");
                // paramStr1, paramStr2: RPC error code, RPC error string (optional)
                break;

            case 90006:
                m_strLastErrorMessage = Util.formatMessage(HotZoneStr.UnableToCreateHotZoneResource_text, XmlUtil.getResourceTypeStr(m_resourceType) + "\t"
                        + paramStr1 + "\t" + paramStr2, "\t");
                break;

            case 90003:
                m_strLastErrorMessage = ReplicationWizardStr.NASOptionNotEnabled_text;
                break;

            case 90004:
                m_strLastErrorMessage = Util.formatMessage(ReplicationWizardStr.ReplicationOptionNotAutorized_text, paramStr1 + "\t" + paramStr2, "\t");
                return err;

            case 90005:
                m_strLastErrorMessage = ReplicationWizardStr.PrimaryServerAsClientOnTargetServer;
                break;

            // Codes not listed clear the message, so callers reading m_strLastErrorMessage get an
            // empty string.
            default:
                m_strLastErrorMessage = "";
                break;
        }

        return err;
    }

    public int getNextVDevID()
    {
        return SANResourceUtil.getNextVDevID(m_SANBridge);
    }

    public boolean isDuplicateSANResourceName(String strSANResName)
    {
        return SANResourceUtil.isDuplicateSANResourceName(m_SANBridge, strSANResName);
    }

    /**
     * Sets the policy's maximum size in MB as a percentage of the new resource's size. For
     * example, a 2 GB resource at 50 percent gives 1024; 0 percent gives 0.
     */
    void setMaxSizeFromPercentage(XSnapshotPolicy xssp, XVirtualDev ssRes, long m_maxSizePercentage)
    {
        xssp.setMaxSize((int) WizardUtil.toMB(ssRes.getSize() * m_maxSizePercentage / 100));
    }

    /**
     * Save batch config information to gui and xml nodes.
     * 
     * @param guisb
     *            - GuiSANBridge instance .
     * @return Possible error return values: error codes.
     */
    private int _saveConfiguredSANDevice(GuiSANBridge guisb)
    {
        XVirtualDev vdev = null;
        int ret = 0;

        // Create a new local dataset
        XLocalDataSet xlds = null;

        // Populate the new vdev's data disk with configured SAN devices
        xlds = new XLocalDataSet();
        xlds.setType(1);

        for (int i = 0; i < m_configuredSANDevice.size(); i++)
        {
            PhysicalDevice pDev = (PhysicalDevice) m_configuredSANDevice.elementAt(i);
            XPhysicalDev xPDev = PhysicalDeviceList.locateDevice(pDev.getDevID(), m_SANBridge);

            DevRange drange = null;
            // Only the first section reserves the header, so the header sits at the start of the
            // first configured range.
            if (i == 0)
            {
                // First disk section, add umap segment to it
                // The umap segment guid is saved under the first device
                XUmapSegment xus = new XUmapSegment();
                xus.setGuid(pDev.getDevID());
                xus.setFirstSector(pDev.getFirstSector());

                // Now, skip the header
                long lastSector = pDev.getFirstSector() + SANResourceUtil.getDeviceHeaderSizeEx(m_xsb) / pDev.getSectorSize() - 1;
                xus.setLastSector(lastSector);
                xlds.setUmapSegment(xus);

                // Also adjust the range to accommodate the space reserved for header
                drange = new DevRange(xPDev, lastSector + 1, pDev.getLastSector());
            }
            else
            {
                drange = new DevRange(xPDev, pDev.getFirstSector(), pDev.getLastSector());
            }

            XPDevSection pds = new XPDevSection(drange);
            xlds.addPDevSection(pds);
        }

        // One device is built and then named, filled and typed by the branch for the sub-type. For
        // a sub-type other than 9, 19 or 20 nothing reaches the server, but the configured flag is
        // still set and 0 returned.
        vdev = new XVirtualDev(1);
        if (m_resourceType == 9)
        {
            vdev.setName(m_xvdSource.getDefaultTimemarkDeviceName());
            vdev.addLocalDataSet(xlds);
            vdev.setType(9);

            // Set the snapshot policy
            XSnapshotPolicy xssp = new XSnapshotPolicy();
            XmlUtil.copySnapshotPolicy(m_xssp, xssp);
            m_xvdSource.setSnapshotPolicy(xssp);

            // Figure out maxsize from the percentage and the newly created sizes
            setMaxSizeFromPercentage(xssp, vdev, m_maxSizePercentage);

            // The policy and enabled flag go on the source before createSnapshotResource is called
            // with the new device.
            m_xvdSource.setSnapshotEnabled(true);
            m_xvdSnapshot = vdev;

            // The source's user object makes the server call. A nonzero result is logged at status
            // level 2 and turned into 90001 with the RPC text.
            ret = ((IVirtualDev) m_xvdSource.getUserObject()).createSnapshotResource(m_xvdSnapshot);

            if (ret == 0)
            {
                ((IConsoleFrame) Global.frame).addStatusInfo(m_guisbBatch, Util.formatMessage(TimemarkStr.AddSnapshotResourceStatusSuccessful_text,
                        SANResourceUtil.getResourceTypeString(m_xvdSource.getType()) + "\t" + m_xvdSource.getName() + "\t" + m_xvdSource.getID(), "\t"), 0);
            }
            else
            {
                ((IConsoleFrame) Global.frame).addStatusInfo(m_guisbBatch, Util.formatMessage(TimemarkStr.AddSnapshotResourceStatusFailed_text,
                        SANResourceUtil.getResourceTypeString(m_xvdSource.getType()) + "\t" + m_xvdSource.getName() + "\t" + m_xvdSource.getID(), "\t"), 2);
            }

            if (ret != 0)
                return setErrorMessageEx(90001, IPStorError.getRPCError(ret), "");
        }
        else if (m_resourceType == 19)
        {
            vdev.setName(m_xvdSource.getDefaultCacheResourceName());
            vdev.addLocalDataSet(xlds);
            vdev.setType(19);

            // Each source gets a new cache property tied to its own ID and set not suspended
            // before createCacheResource runs.
            m_xcrp = new XCacheProperty();
            m_xcrp.setVid(m_xvdSource.getID());
            m_xcrp.setSuspended(false);
            m_xvdSource.setCacheProperty(m_xcrp);
            m_xvdSource.setCacheEnabled(true);
            m_xvdCache = vdev;
            ret = ((IVirtualDevBase) m_xvdSource.getUserObject()).createCacheResource(m_xvdCache);
            if (ret == 0)
            {
                ((IConsoleFrame) Global.frame).addStatusInfo(m_guisbBatch, Util.formatMessage(CacheResourceStr.AddCacheResourceStatusSuccessful_text,
                        SANResourceUtil.getResourceTypeString(m_xvdSource.getType()) + "\t" + m_xvdSource.getName() + "\t" + m_xvdSource.getID(), "\t"), 0);
            }
            else
            {
                ((IConsoleFrame) Global.frame).addStatusInfo(m_guisbBatch, Util.formatMessage(CacheResourceStr.AddCacheResourceStatusFailed_text,
                        SANResourceUtil.getResourceTypeString(m_xvdSource.getType()) + "\t" + m_xvdSource.getName() + "\t" + m_xvdSource.getID(), "\t"), 2);
            }
            if (ret != 0)
                return setErrorMessageEx(90002, IPStorError.getRPCError(ret), "");
        }
        else if (m_resourceType == 20)
        {
            vdev.setName(m_xvdSource.getDefaultHotZoneResourceName());
            vdev.addLocalDataSet(xlds);
            vdev.setType(20);

            // The hot zone template is copied and stamped with the source ID, so every source gets
            // its own policy.
            XHotZonePolicy xhzp = new XHotZonePolicy();
            XmlUtil.copyHotZonePolicy(m_xhzp, xhzp);
            xhzp.setVid(m_xvdSource.getID());
            m_xvdSource.setHotZonePolicy(xhzp);
            m_xvdSource.setHotZoneEnabled(true);

            m_xvdHotZone = vdev;
            ret = ((IVirtualDev) m_xvdSource.getUserObject()).createHotZoneResource(m_xvdHotZone);

            if (ret == 0)
            {
                ((IConsoleFrame) Global.frame).addStatusInfo(m_guisbBatch, Util.formatMessage(HotZoneStr.AddHotZoneResourceStatusSuccessful_text,
                        SANResourceUtil.getResourceTypeString(m_xvdSource.getType()) + "\t" + m_xvdSource.getName() + "\t" + m_xvdSource.getID(), "\t"), 0);
            }
            else
            {
                ((IConsoleFrame) Global.frame).addStatusInfo(m_guisbBatch, Util.formatMessage(HotZoneStr.AddHotZoneResourceStatusFailed_text,
                        SANResourceUtil.getResourceTypeString(m_xvdSource.getType()) + "\t" + m_xvdSource.getName() + "\t" + m_xvdSource.getID(), "\t"), 2);
            }
            if (ret != 0)
                return setErrorMessageEx(90006, IPStorError.getRPCError(ret), "");
        }

        // Reached only when the server call succeeded, or when no server call was made.
        setSANDeviceConfigured(true);

        return 0;
    }

    /**
     * Add a mirror to the given source virtual device.
     * 
     * @param guisb
     *            GuiSANBridge instance
     * @return 0 on success, otherwise an error code
     */
    int _saveConfiguredSANMirror(GuiSANBridge guisb)
    {
        int ret = 0;
        XSANBridge bridge = (XSANBridge) guisb.getXNode();

        // Proceed to add mirror
        XLocalDataSet mirrorDisk = new XLocalDataSet();
        mirrorDisk.setType(2);

        // The first section reserves the header as umap, and adjacent ranges on the same disk are
        // merged.
        addPDevSections(mirrorDisk, m_configuredSANDevice, bridge);

        // A false result from addMirrorDataSet becomes 1026. The status pane shows success at
        // level 0 and failure at level 2.
        if (!((IVirtualDevBase) m_xvdSource.getUserObject()).addMirrorDataSet(mirrorDisk))
        {
            ret = 1026;
        }
        else
        {
            m_configuredMirrorDisk = mirrorDisk;
        }

        if (ret == 0)
        {
            ((IConsoleFrame) Global.frame).addStatusInfo(
                    guisb,
                    Util.formatMessage(CommonWizardStr.AddMirrorStatusSuccessful_text,
                            SANResourceUtil.getResourceTypeString(m_xvdSource.getType()) + "\t" + m_xvdSource.getName() + "\t" + m_xvdSource.getID(), "\t"), 0);
        }
        else
        {
            ((IConsoleFrame) Global.frame).addStatusInfo(
                    guisb,
                    Util.formatMessage(CommonWizardStr.AddMirrorStatusFailed_text,
                            SANResourceUtil.getResourceTypeString(m_xvdSource.getType()) + "\t" + m_xvdSource.getName() + "\t" + m_xvdSource.getID(), "\t"), 2);
        }

        return ret;
    }

    public int getSubResourceType()
    {
        return m_resourceType;
    }

    /**
     * Returns the source type, not the sub-type; getSubResourceType returns the sub-type.
     */
    public int getResourceType()
    {
        return m_sourceResourceType;
    }

    /**
     * Uses the m_resourceType member variable to determine the type of resource that the user is creating so that the
     * correct text is displayed in the summary panel.
     * 
     * @return - resource type description
     */
    public String getSubResourceTypeStr()
    {
        return SANResourceUtil.getResourceTypeString(m_resourceType);
    }

    public void setSANDeviceOption(int nOptionType, int nOptionSetting)
    {
        m_nSANDeviceOptions = SANResourceUtil.setSANDeviceOption(m_nSANDeviceOptions, nOptionType, nOptionSetting);
    }

    public boolean getSANDeviceOption(int nOptionType)
    {
        return SANResourceUtil.getSANDeviceOption(m_nSANDeviceOptions, nOptionType);
    }

    /**
     * Adds physical device to configured pc list.
     * 
     * @param strDevID
     * @param lnStartingSector
     * @param lnSectors2Add
     */
    public void addToVirtual(String strDevID, Long lnStartingSector, Long lnSectors2Add)
    {
        // Finds the free section by disk GUID and starting sector. When none matches, the call
        // only prints a line and returns, leaving both lists unchanged.
        PhysicalDevice pDev = m_availPDs.findPhysicalDeviceByStartingSector(strDevID, lnStartingSector);
        if (pDev == null)
        {
            System.out.println("Unable to find Avail Physical Device - guid=" + strDevID + ", 1stStartingSector=" + lnStartingSector);
            return;
        }

        // Normally there's only one section from m_availPDs selected to be moved to m_configuredSANDevice
        PhysicalDevice newVPD = new PhysicalDevice(pDev);
        newVPD.setFirstSector(new Long(lnStartingSector.longValue()));
        newVPD.setLastSector(new Long(lnStartingSector.longValue() + lnSectors2Add.longValue() - 1));

        // Option 1: auto merge, option 2: zero copy
        if (getSANDeviceOption(1))
            SANResourceUtil.mergePD(newVPD, m_configuredSANDevice, getSANDeviceOption(2));
        else
            m_configuredSANDevice.add(newVPD, getSANDeviceOption(2));

        // Breaks the pDev section added above to new section: left, right, middle

        PhysicalDevice newPDevFirst = null; // Section to the left of the newly configured
        PhysicalDevice newPDevLast = null; // Section to the right of the newly configured

        // Example: free section 0 to 999, start 200, 300 sectors. The configured part is 200 to
        // 499, the left part 0 to 199 and the right part 500 to 999; only the non-empty parts
        // return to m_availPDs.
        if (lnStartingSector > pDev.getFirstSector())
        {
            // Left section exists
            newPDevFirst = new PhysicalDevice(pDev);
            newPDevFirst.setLastSector(new Long(lnStartingSector.longValue() - 1));
        }

        if ((lnStartingSector.longValue() + lnSectors2Add.longValue() - 1) < pDev.getLastSector().longValue())
        {
            // Right section exists
            newPDevLast = new PhysicalDevice(pDev);
            newPDevLast.setFirstSector(new Long(lnStartingSector.longValue() + lnSectors2Add.longValue()));
        }

        Long lnFirstSector = pDev.getFirstSector();
        // The whole original section is removed before the leftovers are added back, so the
        // allocated range leaves the free list.
        m_availPDs.removePhysicalDevice(strDevID, lnFirstSector);

        // Finally, insert the first and last subsections into the availPds list
        if (newPDevFirst != null)
        {
            m_availPDs.add(newPDevFirst);
        }
        if (newPDevLast != null)
        {
            m_availPDs.add(newPDevLast);
        }
    }

    public boolean isSANDeviceConfigured()
    {
        return m_bSANDeviceConfigured;
    }

    public void setSANDeviceConfigured(boolean bConfigured)
    {
        m_bSANDeviceConfigured = bConfigured;
    }

    public Vector getAvailSANDevices()
    {
        if (m_SANDeviceList == null)
            return null;

        return m_SANDeviceList.getAvailSANDevices();
    }

    public Vector getAvailSANDevices(boolean bNoSelection)
    {
        if (m_SANDeviceList == null)
            return null;

        return m_SANDeviceList.getAvailSANDevices(bNoSelection);
    }

    /**
     * Search availPDs list for pDevices and put inside pDevices list.
     * 
     * @param pDevices
     * @return
     */
    private int findAvailPDs(PhysicalDevices pDevices)
    {
        return SANResourceUtil.findAvailPDs(m_SANBridge, pDevices, 0, true);
    }

    /**
     * Only id 1 is answered, with the primary bridge's user object; other ids, or no bridge, give
     * null.
     */
    @Override
    public Object getInterface(int id)
    {
        if (id == 1 && m_SANBridge != null)
            return m_SANBridge.getUserObject();
        else
            return null;
    }

    /**
     * Loads the free device rows once; while the list is non-empty, later calls return 0 without
     * refreshing. Every row starts selected, and an empty result gives 1073.
     */
    protected int loadFreePhysicalDevices()
    {
        // If already there, no need to go any further
        if (m_freePDList != null && m_freePDList.size() > 0)
            return 0;

        m_freePDList.removeAllElements();

        Enumeration enumPDs = m_SANBridge.enumFreePhysicalDevices(1);
        while (enumPDs.hasMoreElements())
        {
            Vector pdRow = new Vector();
            pdRow.add(new Boolean(true));
            pdRow.add((XPhysicalDev) enumPDs.nextElement());
            m_freePDList.add(pdRow);
        }

        return m_freePDList.size() != 0 ? 0 : 1073;
    }

    protected long getAllowedSizeMB(int count)
    {
        // Largest MB per resource when count resources share the ticked free space and each pays
        // one header, capped at MAXMB_VDEV. Example: 10,240 MB ticked, a 1 MB header, 4 resources
        // give (10,240 - 4) / 4 = 2,559. count must be positive.
        long msize = (WizardUtil.toMB(getSelectedPhysicalDeviceSize()) - WizardUtil.toMB(SANResourceUtil.getDeviceHeaderSizeEx(m_xsb)) * count) / count;
        return msize > m_SANBridge.getMAXMB_VDEV() ? m_SANBridge.getMAXMB_VDEV() : msize;
    }

    protected int getAllowedPercentage(int count)
    {
        // Percentage of the sources' total size that fits into the ticked free space after count
        // headers. For example, 50 GB free against 10 GB of sources with tiny headers gives about
        // 500. The selected total must be non-zero.
        int perc = (int) (100L * (getSelectedPhysicalDeviceSize() - SANResourceUtil.getDeviceHeaderSizeEx(m_xsb) * count) / getTotalSelectedDiskSize());
        return perc;
    }

    /**
     * Sums the selected sources' sizes, skipping null entries, and refreshes m_selectedResources
     * as a side effect.
     */
    protected long getTotalSelectedDiskSize()
    {
        long totalSize = 0L;
        m_selectedResources = getSelectedResources();

        for (int i = 0; i < m_selectedResources.size(); i++)
        {
            XVirtualDev xvd = (XVirtualDev) m_selectedResources.elementAt(i);
            if (xvd != null)
                totalSize += xvd.getSize();
        }
        return totalSize;
    }

    /**
     * Counts the selected devices of the source type in the device list. It can differ from
     * m_selectedResources.size() if that vector is stale.
     */
    protected int getSelectedResourceCount()
    {
        return m_SANDeviceList.getSelectedSANDeviceCount(m_sourceResourceType);
    }

    protected int getBatchPercentage()
    {
        return m_percentage;
    }

	protected long getBatchSizeMB()
	{
		return m_sizeMB;
	}
	
	/**
	 * Validates the batch sizing and stores it only when every check passes. A positive sizeMB is
	 * checked against getAllowedSizeMB and takes precedence; otherwise a positive percentage is
	 * checked against getAllowedPercentage. The count is then checked against the free virtual
	 * device slots. Errors return 10000 or 10001 with m_strLastErrorMessage set.
	 */
	protected int setBatchModeInfo(Dialog dlg, int percentage, long sizeMB)
	{
		m_strLastErrorMessage = "";
		
		int count = getSelectedResourceCount();
		
		// With an option, only sources still lacking a snapshot will get a new resource, so only
		// those count.
		if(m_strOptionToEnable!=null)
			count = getResourceCountForSnapshot();
		
		if(sizeMB>0)
		{	
			if(sizeMB>getAllowedSizeMB(count))
			{
				m_strLastErrorMessage = Util.formatMessage(BatchResStr.MaxResourceSize_text,""+getAllowedSizeMB(count),"\t");
				return 10000;
			}
		}
		else
		{
			if(percentage>0)
			{
				if(percentage>getAllowedPercentage(count))
				{
					m_strLastErrorMessage = Util.formatMessage(BatchResStr.MaxResourcePercentage_text,""+getAllowedPercentage(count),"\t");
					return 10000;
				}			
			}			
		}
		
	 	// Example: a maximum of 1024 devices with 1000 in use leaves 24 slots, so 30 selected
	 	// returns 10001 with all four numbers in the message.
	 	if(count > m_SANBridge.getMaxVDev()-m_SANBridge.getTotalVirtualDevices())
	 		{
	 			m_strLastErrorMessage = Util.formatMessage(CommonWizardStr.MAXVDEVWillReach_text,""+m_SANBridge.getMaxVDev()+"\t"+m_SANBridge.getTotalVirtualDevices()+"\t"+(m_SANBridge.getMaxVDev()-m_SANBridge.getTotalVirtualDevices())+"\t"+count,"\t");
	 		return 10001;
	 		}
	 	
	 	// Both values are stored together, so calcResourceSize sees the pair that was just
	 	// validated.
	 	m_percentage = percentage;
	 	m_sizeMB = sizeMB;
		return 0;		
	}
	
	/**
	 * Adds bytes first and converts to MB once, so rounding happens only at the end; no selection
	 * gives 0.
	 */
	protected long getTotalSizeMBOfSelectedResources()
	{
		long total = 0;
		
		Vector sList = m_SANDeviceList.getSelectedVirtualDevices();
		if(sList!=null && sList.size()>0)
		{
			for(int i=0; i<sList.size(); i++)
			{
				XVirtualDev vd = (XVirtualDev) sList.elementAt(i);
				if(vd!=null)
				{
					total += vd.getSize();
				}
			}
			
			total = WizardUtil.toMB(total); 
		}
		
		return total;
	}
	
	/**
	 * Percentage wins over a fixed size, and with neither set the default is 20 percent. Example:
	 * a 10 GB source at 15 percent gives 1536 MB.
	 */
	protected long calcResourceSize(XVirtualDev vd)
	{
		if(m_percentage>0)
			return WizardUtil.toMB(vd.getSize()*m_percentage/100);
		else if(m_sizeMB>0)
			return m_sizeMB;

		return WizardUtil.toMB(vd.getSize()*20/100);
		
	}
	/**
	 * Builds table rows of name, sectors (size / 512) and MB. With createInfo, the planned size
	 * and the device ID are added.
	 */
	protected Vector getSelectedResourceList(boolean createInfo)
	{
		Vector iList = new Vector();

		Vector sList = m_SANDeviceList.getSelectedVirtualDevices();
		if(sList!=null && sList.size()>0)
		{
			for(int i=0; i<sList.size(); i++)
			{
				XVirtualDev vd = (XVirtualDev) sList.elementAt(i);
				if(vd!=null)
				{
					// When enabling an option for the primary, a plain listing leaves out sources
					// that already have a snapshot, since they need no new resource.
					if(!m_setSnapshotPolicyForReplica && !createInfo && m_strOptionToEnable!=null && vd.isSnapshotEnabled())
						continue;
					
					Vector row = new Vector();
					row.add(vd.getName());
					row.add(new Long(vd.getSize()/512));
					row.add(new Long(WizardUtil.toMB(vd.getSize())));
					
					if(createInfo) {
						if(m_strOptionToEnable!=null) { 
							// A source that already has a snapshot shows its existing snapshot
							// resource's size instead of a computed one.
							if(!vd.isSnapshotEnabled())
								row.add(new Long(calcResourceSize(vd)));
							else
								row.add(new Long(WizardUtil.toMB(vd.getSnapshotResource().getSize())));
						} else
							row.add(new Long(calcResourceSize(vd)));
						row.add(new Integer(vd.getID()));
					}
					
					iList.add(row);
				}
			}
		}
		return iList;
	}
	
	/**
	 * Normal colour when the device has snapshots enabled, warning colour otherwise, and white
	 * when the bridge has no device with that ID.
	 */
	protected Color getSnapshotColor(int vid)
	{
		XVirtualDev xvd = m_SANBridge.getVirtualDev(vid);
		if(xvd!=null)
		{
			return xvd.isSnapshotEnabled()?ColorTable.getNormalColor():ColorTable.getWarningColor();
		}
		return Color.white;
	}
	
	protected Vector getSelectedResources()
	{
		return m_SANDeviceList.getSelectedVirtualDevices();
	}
	
	protected long getSelectedPhysicalDeviceSize()
	{
		return getPhysicalDeviceSize(true);
	}
	
	protected String getTotalSelectedSpaceStr()
	{
		DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
		
		// The second figure divides bytes by 512, so it counts 512-byte units whatever the
		// device's sector size is.
		return Util.formatMessage(CommonWizardStr.lblSpace_text, 
				""+df.format(WizardUtil.toMB(getSelectedPhysicalDeviceSize()))+"\t"+
				df.format(getSelectedPhysicalDeviceSize()/512),"\t");				
	}
	
	protected long getAvailPhysicalDeviceSize()
	{
		return getPhysicalDeviceSize(false);
	}	
	
	protected String getTotalFreeSpaceStr()
	{
		DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
		
		return Util.formatMessage(CommonWizardStr.lblSpace_text, 
				""+df.format(WizardUtil.toMB(getAvailPhysicalDeviceSize()))+"\t"+
				df.format(getAvailPhysicalDeviceSize()/512),"\t");				
	}	
	
	private long getPhysicalDeviceSize(boolean selectedOnly)
	{
		long totalSize = 0;
		for(int i=0; i<m_freePDList.size(); i++)
		{
			Vector row = (Vector) m_freePDList.elementAt(i);
			Boolean bSelected = (Boolean) row.elementAt(0);
			XPhysicalDev pd = (XPhysicalDev)row.elementAt(1);
			// Adds every row's free space, or only ticked rows when selectedOnly is set.
			if((selectedOnly && bSelected.booleanValue()) || (!selectedOnly))
				totalSize += pd.getFreeSpace();
		}
	
		return totalSize;		
	}	

	protected Vector getSelectedPhysicalDevices()
	{
		return getPhysicalDevices(true);
	}
	
	protected Vector getAvailPhysicalDevices()
	{
		return getPhysicalDevices(false);
	}
	
	private Vector getPhysicalDevices(boolean selectedOnly)
	{
		Vector retList = new Vector();
		for(int i=0; i<m_freePDList.size(); i++)
		{
			Vector row = (Vector) m_freePDList.elementAt(i);
			Boolean bSelected = (Boolean) row.elementAt(0);
			XPhysicalDev pd = (XPhysicalDev)row.elementAt(1);
			Vector iList = new Vector();
			// The listing of all devices starts each row with a copy of the tick; the
			// selected-only listing leaves out unticked rows and the tick column.
			if(!selectedOnly)
			{
				iList.add(new Boolean(bSelected.booleanValue()));
			}
			else
			{
				if(!bSelected.booleanValue())
					continue;
			}
			
			iList.add(pd.getName());
			// Address shown as adapter : channel : SCSI : LUN.
			String strSCSIAddr = ""+pd.getAdapter()+" : "+
			pd.getSCSIAddress().getChannel()+" : "+
			pd.getSCSI()+" : "+
			pd.getLUN();
			iList.add(strSCSIAddr);
			
			iList.add(new Long(WizardUtil.toMB(pd.getFreeSpace())));
			iList.add(new Long(pd.getFreeSpace()/pd.getSectorSize()));
			iList.add(new Integer(pd.getSectorSize()));
			// A pool ID of 0 or less, or an ID the bridge does not know, shows a single space in
			// the pool column.
			if(pd.getPoolID()>0)
			{
				XStoragePool xsp = m_SANBridge.getStoragePool(pd.getPoolID());
				if(xsp!=null)
					iList.add(xsp.getName());
				else
					iList.add(" ");
			}
			else
				iList.add(" ");
			
			iList.add(pd.getGuid());
			retList.add(iList);
		}	
		
		return retList;
	}
	
	/**
	 * Changes only the first row with that GUID; an unknown GUID changes nothing.
	 */
	protected void selectPhysicalDeviceForAllocation(String strGuid, boolean bSelected)
	{
		for(int i=0; i<m_freePDList.size(); i++)
		{
			Vector row = (Vector) m_freePDList.elementAt(i);
			XPhysicalDev pd = (XPhysicalDev)row.elementAt(1);
			if(strGuid.equals(pd.getGuid()))
			{
				row.setElementAt(new Boolean(bSelected),0);
				return;
			}
		}
	}
	
	/**
	 * True only when the section's disk is among the ticked free devices; used to keep allocations
	 * on the user's chosen disks.
	 */
	boolean isInSelectedList(PhysicalDevice prhd)
	{
		for(int i=0; i<m_freePDList.size(); i++)
		{
			Vector row = (Vector) m_freePDList.elementAt(i);
			Boolean bSelected = (Boolean) row.elementAt(0);
			XPhysicalDev pd = (XPhysicalDev)row.elementAt(1);
			if(bSelected.booleanValue() && pd.getGuid().equals(prhd.getDevID()))
				return true;
		}
		return false;
	}
	
	/**
	 * Narrows m_availPDs to sections of the given category on ticked disks, saves that as the
	 * backup copy and clears the configured lists. Returns 1073, leaving the lists as they were,
	 * when no sections can be loaded.
	 */
	private int loadFilteredPDs(int category)
	{
		int ret = 0;
		if(loadDataSource(false)==0)
		{
			if(m_sourcePDs!=null && m_sourcePDs.size()>0)
			{
				m_availPDs.removeAllElements();
				for(int i=0; i<m_sourcePDs.size(); i++)
				{
					PhysicalDevice pd = (PhysicalDevice)m_sourcePDs.elementAt(i);
					if(pd.getCategory().intValue()==category)
					{
						if(isInSelectedList(pd))
							m_availPDs.add(pd);
					}
				}
			}
			
			m_availPDsBackup = (PhysicalDevices) m_availPDs.clone();
			
		    m_configuredSANDevice.removeAllElements();
		    m_configuredSANDeviceBackup.removeAllElements();


			return 0;
		}
		return 1073;
	}
	
	public boolean needToCreateSnapshot() 
	{
		int count = getResourceCountForSnapshot();
		return (count>0);
	}
	/**
	 * Counts the selected sources without snapshots enabled and refreshes m_selectedResources as a
	 * side effect.
	 */
	private int getResourceCountForSnapshot()
	{
		int count = 0;
		m_selectedResources = getSelectedResources();
		for(int i = 0; i<m_selectedResources.size(); i++)
		{
			XVirtualDev xvd = (XVirtualDev)m_selectedResources.elementAt(i);
			if(!xvd.isSnapshotEnabled())
				count++;
		}
		
		return count;
	}
	
	/**
	 * Runs the batch the wizard was set up for: the option to enable, the mirrors, or the
	 * resources to create.
	 */
	protected int processBatch(Dialog dlg)
	{
		// Server-side tape replication is checked first and runs the single-dialog round loop.
		// supportServerReplicationSetup also needs a chosen target that supports it.
		if(getOptionToEnable() !=null && isReplicationOption() && supportServerReplicationSetup()) {
			return BATCH_FOR64KREPLICATION_EnableReplicationOnServer_withBatchSizeSetting_InOneTaskProcessDialog(dlg);
		}
		if(getOptionToEnable() != null)
			return EnableOptionInBatch(dlg);
		if(isCreatingMirror())
			return createMirrorInBatch(dlg);

		return createResourcesInBatch(dlg);
	}

	/**
	 * Narrows free space to the ticked disks, runs one task iterating once per selected source
	 * inside a single transaction, then reports. Returns 3 only when the transaction cannot start;
	 * per-resource failures show up in the summary instead.
	 */
	protected int createResourcesInBatch(Dialog dlg)
	{
		setSANDeviceConfigured(false);
		loadFilteredPDs(1);
    	
		m_selectedResources = getSelectedResources();
		m_taskInfoList = new TaskInfo[1];
		m_taskInfoList[0] = new TaskInfo(TASK_CREATE_RES, null, 
				BatchResStr.CreateBatchResource_text, 
				getSelectedResourceCount());
		
		// The transaction must be open before the dialog starts, because each step saves through
		// m_guisbBatch and calls abort on failure.
		if(m_guisbBatch.beginTransaction(0, true, dlg, dlg.getTitle())!=0)
			return 3;

		m_createdResources = new Vector();
		// The dialog calls processTask once per iteration, with 1000 as its interval argument.
		m_taskProcessDlg = new TaskProcessDialog(dlg, dlg.getTitle(), this, m_taskInfoList, 1000L, true);
		m_taskProcessDlg.show();
		m_guisbBatch.endTransaction();

		showResults(dlg);
		
		setSANDeviceConfigured(false);
		return 0;		
	}
	
	/**
	 * Same flow as createResourcesInBatch, but the task is TASK_CREATE_MIRROR, so each iteration
	 * adds a mirror of the source's full size.
	 */
	protected int createMirrorInBatch(Dialog dlg)
	{
		setSANDeviceConfigured(false);
		loadFilteredPDs(1);
    	
		m_selectedResources = getSelectedResources();
		m_taskInfoList = new TaskInfo[1];
		m_taskInfoList[0] = new TaskInfo(TASK_CREATE_MIRROR, null, 
				BatchResStr.CreateBatchMirror_text, 
				getSelectedResourceCount());
		
		if(m_guisbBatch.beginTransaction(0, true, dlg, dlg.getTitle())!=0)
			return 3;

		m_createdResources = new Vector();
		m_taskProcessDlg = new TaskProcessDialog(dlg, dlg.getTitle(), this, m_taskInfoList, 1000L, true);
		m_taskProcessDlg.show();
		m_guisbBatch.endTransaction();

		showResults(dlg);

		setSANDeviceConfigured(false);
		return 0;		
	}
	
	/**
	 * Picks title and text for option, mirror or creation mode. The icon is 3 when nothing was
	 * created, 0 when every selected resource was created and 2 otherwise; with names listed, the
	 * dialog is limited to 400 pixels high.
	 */
	void showResults(Dialog dlg)
	{
		InfoDialog.InfoList infoList = InfoDialog.createInfoList();
		String strTitle = null;
		String strSummary = null;
		String strList = null;
		String strFailed = null;
		if(m_strOptionToEnable!=null)
		{
			strTitle = Util.formatMessage(BatchResStr.BatchOptionStatus_title, m_strOptionToEnable+"\t"+getResourceTypeStr(),"\t");
			strSummary = Util.formatMessage(BatchResStr.BatchOptionStatusSummary_text,
											""+getSelectedResourceCount()+"\t"+getResourceTypeStr()+"\t"+m_strOptionToEnable,"\t");
			strList = Util.formatMessage(BatchResStr.BatchOptionStatusList_text, 
									m_strOptionToEnable+"\t"+m_createdResources.size()+"\t"+getResourceTypeStr(),"\t");
			strFailed = Util.formatMessage(BatchResStr.BatchOptionStatusFailed_text, 
									m_strOptionToEnable+"\t"+getResourceTypeStr(),"\t");
		}
		else if(m_createMirror) {
			strTitle = Util.formatMessage(BatchResStr.BatchMirrorCreation_title, getResourceTypeStr()+"\t","\t");
			strSummary = Util.formatMessage(BatchResStr.BatchMirrorStatusSummary_text, 
										""+getSelectedResourceCount()+"\t"+getResourceTypeStr()+"\t","\t");
			strList = Util.formatMessage(BatchResStr.BatchMirrorStatusList_text, 
										m_createdResources.size()+"\t"+getResourceTypeStr(),"\t");
			strFailed = Util.formatMessage(BatchResStr.BatchMirrorStatusFailed_text, getResourceTypeStr(),"\t");
		}
		else
		{
			strTitle = Util.formatMessage(BatchResStr.BatchCreationStatus_title, getSubResourceTypeStr()+"\t","\t");
			strSummary = Util.formatMessage(BatchResStr.BatchCreationStatusSummary_text, 
										""+getSelectedResourceCount()+"\t"+getResourceTypeStr()+"\t"+getSubResourceTypeStr(),"\t");
			strList = Util.formatMessage(BatchResStr.BatchCreationStatusList_text, 
										getSubResourceTypeStr()+"\t"+m_createdResources.size()+"\t"+getResourceTypeStr(),"\t");
			strFailed = Util.formatMessage(BatchResStr.BatchCreationStatusFailed_text, 
										getSubResourceTypeStr()+"\t"+getResourceTypeStr(),"\t");
		}
		
		int iconType = 3;
		if(m_createdResources.size()>0)
		{
			if(m_createdResources.size()==getSelectedResourceCount())
				iconType = 0;
			else
				iconType = 2;
		}
		infoList.addInfo(strSummary, InfoDialog.getImageIcon(iconType), 
	            ConsoleFontTable.Dialog_Bold_12, 
	            ConsoleFontTable.getFontColor(), 
	            2
	            );		

		if(m_createdResources.size()>0)
		{	
			infoList.addInfo(strList, null,ConsoleFontTable.Dialog_Plain_12,ConsoleFontTable.getFontColor(), 0);
			
			String createdRes = "";
			if(m_createdResources.size()>0)
			{
				for(int i = 0; i<m_createdResources.size(); i++)
				{
					createdRes += (((XVirtualDev)m_createdResources.elementAt(i)).getName()+"\n");
				}
			}
			
			infoList.addInfo(createdRes, null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), 1);
		}
		else
			infoList.addInfo(strFailed, null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), 0);			
			
		
		InfoDialog dlgInfo = new InfoDialog(dlg, strTitle, infoList,InfoDialog.OK_OPTION, 3);
		if(m_createdResources.size()>0 && dlgInfo.getHeight()>400)
			dlgInfo.setSize(dlgInfo.getWidth(), 400);
		dlgInfo.show();
	}
	
	/**
	 * Matches the option name to its task ID; no option gives 0, which processTask ignores.
	 */
	private int getTaskID()
	{
		if(isTimeMarkOption())
			return TASK_TIMEMARK;
		
		if(isBackupOption())
			return TASK_BACKUP;
		
		if(isReplicationOption())
			return TASK_REPLICATION;
		
		return 0;
	}
	
	/**
	 * Enables the option on each selected source inside one task dialog. For replication to the
	 * same server, an extra first task creates the missing primary snapshots.
	 */
	private int EnableOptionInBatch(Dialog dlg)
	{
		if(isReplicationOption() && supportServerReplicationSetup()) {
			return EnableReplicationOnServer(dlg);	
		}


		setSANDeviceConfigured(false);
		
		m_selectedResources = getSelectedResources();
		// Free space is narrowed to the ticked disks only when snapshots will actually be created.
		if(m_isSnapshotCreationRequested && needToCreateSnapshot())
			loadFilteredPDs(1);
		
		// Replication on a local server reserves a slot for creating the primary snapshot when
		// that step is needed. When that step is not needed, the enable task takes slot 0.
		int tasks = 1;
		if(isReplicationOption() && isLocalServer() && needToCreatePrimarySnapshotInBatchForLocalServer())
			tasks++;
		
		int nextTask = 0;
		m_taskInfoList = new TaskInfo[tasks];
		// needToCreatePrimarySnapshotInBatchForLocalServer is evaluated twice; it moves
		// m_xvdSource as it scans, and needs a target bridge.
		if(isReplicationOption() && isLocalServer() && needToCreatePrimarySnapshotInBatchForLocalServer()) {
			m_taskInfoList[nextTask++] = new TaskInfo(TASK_PRIMARY_SNAPSHOT, null, 
					BatchResStr.CreateBatchResource_text, 
					1);
		}
		
		m_taskInfoList[nextTask] = new TaskInfo(getTaskID(), null, 
				BatchResStr.EnableOption_text, 
				getSelectedResourceCount());
		
		// Replication skips the outer transaction, because enableOption4NextResource and the
		// replication data source open and close their own.
		if(!isReplicationOption() && m_guisbBatch.beginTransaction(0, true, dlg, dlg.getTitle())!=0)
			return 3;

		m_createdResources = new Vector();
		m_taskProcessDlg = new TaskProcessDialog(dlg, dlg.getTitle(), this, m_taskInfoList, 1000L, true);
		if(isReplicationOption())
			m_taskProcessDlg.setSize(380, 160);
		m_taskProcessDlg.show();
		if(!isReplicationOption())
    		m_guisbBatch.endTransaction();

		showResults(dlg);

		setSANDeviceConfigured(false);
		return 0;		
	}
	
	/**
	 * Describes the setup: option mode, mirror mode, or the sub-type with its size as a percentage
	 * of the source when m_percentage is positive, else as fixed MB.
	 */
	protected String getSetupInfo()
	{
		String strInf = "";
		
		if(m_strOptionToEnable!=null)
		{
			return Util.formatMessage(BatchResStr.BatchOptionSetupInfo_text, m_strOptionToEnable+"\t"+getResourceTypeStr(),"\t");
		}
		
		if(isCreatingMirror()) {
			return Util.formatMessage(BatchResStr.BatchMirrorSetupInfo_text, getResourceTypeStr(),"\t");
		}
		else
		{
			String sizeStr = "";
			if(m_percentage>0)
			{
				sizeStr = Util.formatMessage(BatchResStr.PercOfSource, ""+m_percentage,"\t");
			}
			else
				sizeStr = String.valueOf(m_sizeMB)+" "+CommonStr.MB_text;
			
			return Util.formatMessage(BatchResStr.BatchSetupInfo_text, 
										getSubResourceTypeStr()+"\t"+getResourceTypeStr()+"\t"+getSubResourceTypeStr()+"\t"+sizeStr,"\t");
		}
	}

	/**
	 * Describes the threshold, auto-expand, increment, maximum size as a percentage or no limit,
	 * delete-versus-stop behaviour, and the notification flag when the relevant server supports
	 * it.
	 */
	private String getStoragePolicyInfo(boolean autoExpand, XSnapshotPolicy xssp, long maxSizePercentage){
		String strInf = "";
		
		strInf += "\n"+TimemarkStr.StoragePolicy_text+"\n";	
		strInf += Util.formatMessage(TimemarkStr.Threshold_text, String.valueOf(xssp.getThreshold()), "\t")+"\n";
		strInf += Util.formatMessage(TimemarkStr.autoExpand_text,
				"" + (autoExpand ? CommonStr.yes_text: CommonStr.no_text), "\t")
				+ "\n";

		if (autoExpand){
			// MB takes priority; the percentage is shown only when the MB increment is not
			// positive.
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
	 * Returns empty text when creating a sub-type other than 9 without an option. Otherwise it
	 * appends schedule, backup or replication settings, then the storage policy for new snapshots
	 * and, for replication of non-24 sources, the replica snapshot policy.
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
			// A zero inactivity timeout or duration is shown as disabled instead of as 0.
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

			if (m_windowEnable) {
				strInf += Util.formatMessage(BackupStr.WindowEnable_text,
						m_xbp.getWindowStart() + "\t" + m_xbp.getWindowEnd(), "\t")+"\n";
			}
			else{
				strInf += BackupStr.Disable_text+"\n";
			}
		}
		else if (isReplicationOption()){
			strInf += "\n"+ReplicationWizardStr.ReplicationParameters_text;
			strInf += "- "+ReplicationWizardStr.lblTargetServerIP_text+m_strTargetServerIP+"\n";

			// Script lines appear only for servers that support replication scripts; a target must
			// already be chosen for its scripts to show.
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
					String.valueOf(m_xrepl.getWatermarkRetry())+" "+CommonStr.Minute_text+"\n";
			}
			if (m_xrepl.getTimeOfDay().length() > 0){
				strInf += "- "+ReplicationWizardStr.chkboxTimeOfDay_text+m_xrepl.getTimeOfDay()+"\n";
			}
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
		
		// The storage policy appears when an option will create snapshots for sources lacking one,
		// or when sub-type 9 is created directly; the option case also states how many sources
		// need one.
		if ((m_strOptionToEnable!=null && m_isSnapshotCreationRequested && needToCreateSnapshot()) ||
				(m_strOptionToEnable==null && getSubResourceType()==9)){
			if (m_strOptionToEnable!=null){
				strInf += "\n\n"+ Util.formatMessage(BatchResStr.SnapshotNeeded4Optin_text,
					""+getResourceCountForSnapshot()+"\t"+getResourceTypeStr()+"\t"+m_strOptionToEnable, "\t");
			}
			
			strInf += getStoragePolicyInfo(m_autoExpand, m_xssp, m_maxSizePercentage);
		}

		// Every selected non-24 source gets a replica snapshot, so the line uses the full selected
		// count.
		if (isReplicationOption() && getResourceType()!=24){
			strInf += "\n"+ Util.formatMessage(BatchResStr.SnapshotNeeded4Replica_text,
				""+getSelectedResourceCount()+"\t"+getResourceTypeStr(), "\t");

			strInf += getStoragePolicyInfo(m_autoExpandForReplica, m_xsspReplica, m_maxSizePercentageForReplica);
		}

		return strInf;
	}
	
	/**
	 * Allocates and saves one sub-resource for m_xvdSource. Any failure aborts the primary
	 * transaction through m_guisbBatch.abort() before returning the code.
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
	 * Mirror of the source's full byte size plus a header, saved through _saveConfiguredSANMirror;
	 * failures abort the primary transaction.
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
	 * Enables the option on m_xvdSource. It first creates a snapshot resource when the source has
	 * none and the option is TimeMark, Backup, or Replication to a different server; then it
	 * applies the option and reports to the status pane.
	 */
	int enableOption4NextResource(int index){

		int ret = 0;

		if (!m_xvdSource.isSnapshotEnabled()
			&& (isTimeMarkOption()||isBackupOption()|| (isReplicationOption() && !isLocalServer())))
		{
			ret =  configureVirtualDevice(calcResourceSize(m_xvdSource), m_rules);
			if ( ret != 0 ){
				m_guisbBatch.abort();
				return ret;
			}

			// For replication this step opens its own transaction around the save, since
			// EnableOptionInBatch opened none.
			if (isReplicationOption()){
				if (m_guisbBatch.beginTransaction(0, true, m_taskProcessDlg, m_taskProcessDlg.getTitle())!=0) {
					return 3;
				}
			}
			
			ret = _saveConfiguredSANDevice(m_guisbBatch);
			if (isReplicationOption()){
				m_guisbBatch.endTransaction();
			}

			if (ret != 0){
				m_guisbBatch.abort();
				return ret;
			}
		}

		// Reset so that the enable step's result alone decides the return value.
		ret = 0;

		if (isTimeMarkOption()){
			// A missing policy is created first so the template can be copied into the source's
			// own object.
			if (m_xvdSource.getTimeMarkPolicy()==null) {
				m_xvdSource.setTimeMarkPolicy(new XTimeMarkPolicy());
			}
			XmlUtil.copyTimeMarkPolicy(m_xtmp, m_xvdSource.getTimeMarkPolicy());
			m_xvdSource.setTimemarkEnabled(true);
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
			// A raw device name is assigned only when the source has none: the default for its ID,
			// made unique on the bridge.
			if (!m_xvdSource.isRawDeviceNameSet()){
				m_strRawDeviceName = XmlUtil.resolveDuplicateRawDeviceName(m_SANBridge, 
						XmlUtil.getDefaultRawDeviceName(m_xvdSource.getID()));
				m_xvdSource.setRawDevice(m_strRawDeviceName);
			}

			ret = ((IVirtualDevBase) m_xvdSource.getUserObject()).enableBackup();
			if (ret==0) {
				// Global.lastOperation is set before addStatusMessage, which receives both the
				// success and the failure texts.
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
			
			// The replication data source works on the source's GUI node with default creation
			// options for the mapped type and the shared replication options.
			ReplicationDataSource ds = new ReplicationDataSource ((GuiNode) m_xvdSource.getUserObject(),
				ReplicationDataSource.getDefaultResourceCreationOptions(m_xvdSource.getSANBridge(), resourceType),
				replOptions);
			// Replica snapshot maximum in MB = source size x replica percentage x maximum
			// percentage. A 100 GB source at 20 and 50 percent gives 10,240 MB, and a maximum of 0
			// stores 0.
			m_xsspReplica.setMaxSize(m_maxSizePercentageForReplica==0?0:(int) WizardUtil.toMB(
				m_xvdSource.getSize()*m_percentageForReplica/100*m_maxSizePercentageForReplica/100));

			// Each later step runs only while ret stays 0, and endTransaction is called whenever
			// the express setup itself succeeded.
			ret = ds.expressReplicationSetup(m_taskProcessDlg, 
				calcSnapshotSizeForReplica(m_xvdSource), false, true, m_xsspReplica);

			if (ret==0){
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

				ds.endTransaction();
			}

			if (ret == 0) {
				((IConsoleFrame) Global.frame).addStatusInfo(m_guisbBatch,
					Util.formatMessage(ReplicationWizardStr.AddReplicationStatusSuccessful_text,
						SANResourceUtil.getResourceTypeDisplayString(m_xvdSource.getType())+"\t"+
						m_xvdSource.getName()+"\t"+m_xvdSource.getID(), "\t"), 0);
			} else {
				((IConsoleFrame) Global.frame).addStatusInfo(m_guisbBatch,
					Util.formatMessage(ReplicationWizardStr.AddReplicationStatusFailed_text,
						SANResourceUtil.getResourceTypeDisplayString(m_xvdSource.getType())+"\t"+
						m_xvdSource.getName()+"\t"+m_xvdSource.getID(), "\t"), 2);
			}
		}
		return ret;
	}

    /**
     * True when replication targets the primary server itself and one of the first
     * getSelectedResourceCount() sources lacks a snapshot. It leaves m_xvdSource on the last
     * source examined and needs a target bridge.
     */
    boolean needToCreatePrimarySnapshotInBatchForLocalServer() {
        int ret = 0;
        int count = getSelectedResourceCount();

        if (isReplicationOption() && isLocalServer()) {
            for (int i = 0; i < count; i++) {
                m_xvdSource = (XVirtualDev) m_selectedResources.elementAt(i);
                if (!m_xvdSource.isSnapshotEnabled())
                    return true;
            }
        }
        return false;
    }

    /**
     * For same-server replication, creates snapshot resources for every selected source lacking
     * one inside one transaction, stopping at the first failure. Returns 3 if the transaction
     * cannot start, and 0 for any other setup.
     */
    int createPrimarySnapshotInBatch() {
        int ret = 0;
        int count = getSelectedResourceCount();

        if (isReplicationOption() && isLocalServer()) {
            if (m_guisbBatch.beginTransaction(
                    0,
                    true, m_taskProcessDlg,
                    m_taskProcessDlg.getTitle()) != 0)
                return 3;
            for (int i = 0; i < count; i++) {
                // The bridge timeout is reset before each source, as in processTask.
                m_guisbBatch.resetTimeout();
                m_xvdSource = (XVirtualDev) m_selectedResources.elementAt(i);

                if (!m_xvdSource.isSnapshotEnabled()) {
                    m_taskProcessDlg.setDialogText(Util.formatMessage(
                            BatchResStr.CreateBatchResource_text, ""
                                    + getSubResourceTypeStr() + "\t" + (i + 1)
                                    + "\t" + count, "\t")
                            + "    " + m_xvdSource.getName());
                    ret = createNextResource(i);
                    // m_SANBridge is re-read from the GUI bridge after every creation, as
                    // processTask does.
                    m_SANBridge = (XSANBridge) m_guisbBatch.getXNode();
                    if (ret != 0)
                        break;
                }
            }
            m_guisbBatch.endTransaction();
            return ret;
        } else {
            return ret;
        }
    }

    // **** from ITaskProcessor interface ****

    public int processTask(TaskInfo currentTaskInfo) {
        // Called by the task dialog for every iteration. m_currentIteration indexes
        // m_selectedResources, which must stay unchanged while the dialog runs.
        switch (currentTaskInfo.m_nTaskID) {
            // create resources
            case TASK_CREATE_RES:
                m_guisbBatch.resetTimeout();
                m_xvdSource = (XVirtualDev) m_selectedResources
                        .elementAt(currentTaskInfo.m_currentIteration);
                m_taskProcessDlg.setDialogText(Util.formatMessage(
                        BatchResStr.CreateBatchResource_text, ""
                                + getSubResourceTypeStr() + "\t"
                                + (currentTaskInfo.m_currentIteration + 1)
                                + "\t" + getSelectedResourceCount(), "\t")
                        + "    " + m_xvdSource.getName());
                // On failure createNextResource has already aborted the transaction; the status is
                // still returned to the dialog.
                currentTaskInfo.m_nStatus = createNextResource(currentTaskInfo.m_currentIteration);
                if (currentTaskInfo.m_nStatus == 0) {
                    // Only successful items are recorded; showResults later counts and lists them.
                    m_createdResources
                            .add(m_selectedResources
                                    .elementAt(currentTaskInfo.m_currentIteration));
                }
                // m_SANBridge is re-read from m_guisbBatch after every step, so later steps use
                // the node the GUI bridge now holds.
                m_SANBridge = (XSANBridge) m_guisbBatch.getXNode();
                return currentTaskInfo.m_nStatus;
            // enable an option
            case TASK_TIMEMARK:
            case TASK_BACKUP:
            case TASK_REPLICATION:
                m_guisbBatch.resetTimeout();
                m_xvdSource = (XVirtualDev) m_selectedResources
                        .elementAt(currentTaskInfo.m_currentIteration);
                m_taskProcessDlg.setDialogText(Util.formatMessage(
                        BatchResStr.EnableOption_text, m_strOptionToEnable
                                + "\t" + (currentTaskInfo.m_currentIteration + 1)
                                + "\t" + m_selectedResources.size(), "\t")
                        + "    " + m_xvdSource.getName() + ((isReplicationOption() ? "\n     ":"")));
                // The same callback serves all three options; enableOption4NextResource branches
                // on the option name.
                currentTaskInfo.m_nStatus = enableOption4NextResource(currentTaskInfo.m_currentIteration);
                if (currentTaskInfo.m_nStatus == 0) {
                    m_createdResources
                            .add(m_selectedResources
                                    .elementAt(currentTaskInfo.m_currentIteration));
                }
                m_SANBridge = (XSANBridge) m_guisbBatch.getXNode();
                return currentTaskInfo.m_nStatus;
            // create primary snapshot resources
            case TASK_PRIMARY_SNAPSHOT:
                // One call handles every source, which is why this task was created with an
                // iteration count of 1.
                currentTaskInfo.m_nStatus = createPrimarySnapshotInBatch();
                return currentTaskInfo.m_nStatus;
            // create mirrors
            case TASK_CREATE_MIRROR:
                m_guisbBatch.resetTimeout();
                m_xvdSource = (XVirtualDev) m_selectedResources
                        .elementAt(currentTaskInfo.m_currentIteration);
                m_taskProcessDlg.setDialogText(Util.formatMessage(
                        BatchResStr.CreateBatchMirror_text, (currentTaskInfo.m_currentIteration + 1)
                                + "\t" + getSelectedResourceCount(), "\t")
                        + "    " + m_xvdSource.getName());
                currentTaskInfo.m_nStatus = createNextMirror(currentTaskInfo.m_currentIteration);
                if (currentTaskInfo.m_nStatus == 0) {
                    m_createdResources
                            .add(m_selectedResources
                                    .elementAt(currentTaskInfo.m_currentIteration));
                }
                m_SANBridge = (XSANBridge) m_guisbBatch.getXNode();
                return currentTaskInfo.m_nStatus;
            default:
                break;
        }
        return 0;
    }

    public String getErrorMessage(int err) {
        return "";
    }

    /**
     * 3 gives the transaction text, and 1028 gives the maximum-device message with current and
     * maximum counts. Anything else gives the NAS variant when the source type is 2, or the
     * general creation error.
     */
    protected String getCreateErrorMessage(int ret) {
        if (ret == 3)
            return CommonStr.BeginTransactionFailed_text;
        else if (ret == 1028)
            return Util
                    .formatMessage(
                            CommonStr.MaximumVirtualDevReached_text,
                            String.valueOf(m_SANBridge.getTotalVirtualDevices()) + "\t"
                                    + String.valueOf(m_SANBridge.getMaxVDev()),
                            "\t");
        else
            return (getResourceType() == 2) ? CommonWizardStr.CreateSANDev4NAS_Error_text
                    : CommonWizardStr.CreateSANDev_Error_text;
    }

    public boolean isBatchMode() {
        return true;
    }

    public boolean isForReplica() {
        return m_setSnapshotPolicyForReplica;
    }

    public boolean isSelectingGroup() {
        return false;
    }

    public String getSelectedGroupName() {
        return "";
    }

    public String getResourceTypeStr() {
        return SANResourceUtil.getResourceTypeDisplayString(m_sourceResourceType);
    }

    public String getResourceInfo() {
        return "";
    }

    public boolean hasNewPolicy() {
        return true;
    }

    public void setHasNewPolicy(boolean isNew) {
        if (m_setSnapshotPolicyForReplica)
            m_newTMPolicyForReplica = isNew;
        else
            m_newTMPolicy = isNew;
    }

    /**
     * Each of these snapshot-policy getters reads m_xsspReplica while
     * m_setSnapshotPolicyForReplica is set and m_xssp otherwise.
     */
    public boolean getAutoDelete() {
        return m_setSnapshotPolicyForReplica ? m_xsspReplica.getAutoDelete() : m_xssp
                .getAutoDelete();
    }

    public boolean getStopWrite() {
        return m_setSnapshotPolicyForReplica ? m_xsspReplica.getStopWrite() : m_xssp
                .getStopWrite();
    }

    public boolean getWriteCacheEnabled() {
        return m_setSnapshotPolicyForReplica ? m_xsspReplica.getWriteCacheEnabled() : m_xssp
                .getWriteCacheEnabled();
    }

    /**
     * Writes into whichever policy the replica flag selects, so setIsForReplicaSnapshot must be
     * called first.
     */
    public void setTimemarkPolicy(boolean autoDelete, boolean stopWrite,
                                  boolean writeCacheEnabled) {
        XSnapshotPolicy xssp = (m_setSnapshotPolicyForReplica ? m_xsspReplica
                : m_xssp);
        xssp.setWriteCacheEnabled(writeCacheEnabled);
        xssp.setAutoDelete(autoDelete);
        xssp.setStopWrite(stopWrite);
    }

    /**
     * Replica sizing is limited by the target server, so the target bridge must be set when the
     * replica flag is on.
     */
    public long getMAXMB_VDEV() {
        return m_setSnapshotPolicyForReplica ? m_SANBridgeTarget.getMAXMB_VDEV()
                : m_SANBridge.getMAXMB_VDEV();
    }

    public int getThreshold() {
        return m_setSnapshotPolicyForReplica ? m_xsspReplica.getThreshold() : m_xssp
                .getThreshold();
    }

    public boolean getAutoExpand() {
        return m_setSnapshotPolicyForReplica ? m_autoExpandForReplica : m_autoExpand;
    }

    /**
     * MB takes priority; when no MB increment is set, the percentage is returned, and getUnitStr
     * reports the unit to match.
     */
    public int getIncrement() {
        if (m_setSnapshotPolicyForReplica) {
            if (m_xsspReplica.getIncrementSizeMB() > 0)
                return m_xsspReplica.getIncrementSizeMB();
            else
                return m_xsspReplica.getIncrementPercentage();
        } else {
            if (m_xssp.getIncrementSizeMB() > 0)
                return m_xssp.getIncrementSizeMB();
            else
                return m_xssp.getIncrementPercentage();

        }
    }

    public String getUnitStr() {
        if (m_setSnapshotPolicyForReplica) {
            if (m_xsspReplica.getIncrementSizeMB() > 0)
                return CommonStr.MB_text;
            else
                return CommonStr.Percentage_text;
        } else {
            if (m_xssp.getIncrementSizeMB() > 0)
                return CommonStr.MB_text;
            else
                return CommonStr.Percentage_text;
        }
    }

    /**
     * Returns the maximum as a percentage, not as MB.
     */
    public int getMaxSize() {
        return (int) (m_setSnapshotPolicyForReplica ? m_maxSizePercentageForReplica
                : m_maxSizePercentage);
    }

    public boolean hasNewStoragePolicy() {
        return true;
    }

    public void setHasNewStoragePolicy(boolean isNew) {
        if (m_setSnapshotPolicyForReplica)
            m_newTMStoragePolicyForReplica = isNew;
        else
            m_newTMStoragePolicy = isNew;
    }

    public long getDiskSize() {
        return getConfiguredSize();
    }

    /**
     * Smallest planned size among selected sources, in bytes. Sources planned at 1024 and 512 MB
     * give 536,870,912; no selection gives 0.
     */
    public long getConfiguredSize() {
        long minSize = 0;
        final Vector selectedRes = getSelectedResources();

        if (selectedRes == null || selectedRes.size() == 0)
            return 0;
        for (int i = 0; i < selectedRes.size(); i++) {
            final XVirtualDev xvd = (XVirtualDev) selectedRes.elementAt(i);
            final long resSize = calcResourceSize(xvd) * 1024L * 1024L;
            if (minSize == 0 || resSize < minSize)
                minSize = resSize;
        }
        return minSize;
    }

    /**
     * Stores the threshold and auto-expand flag. Increment and maximum are stored only when
     * auto-expand is on, and the MB unit clears the percentage (and the reverse) so getIncrement
     * sees a single value.
     */
    public void setTimemarkStoragePolicy(int threshold, boolean autoExpand,
                                         int increment, String unitStr, int maxSize) {
        if (m_setSnapshotPolicyForReplica) {
            m_xsspReplica.setThreshold(threshold);
            m_autoExpandForReplica = autoExpand;
            if (m_autoExpandForReplica) {
                if (unitStr.equals(CommonStr.MB_text)) {
                    m_xsspReplica.setIncrementSizeMB(increment);
                    m_xsspReplica.setIncrementPercentage(0);
                } else {
                    m_xsspReplica.setIncrementPercentage(increment);
                    m_xsspReplica.setIncrementSizeMB(0);
                }

                m_maxSizePercentageForReplica = maxSize;
            }
        } else {
            m_xssp.setThreshold(threshold);
            m_autoExpand = autoExpand;
            if (m_autoExpand) {
                if (unitStr.equals(CommonStr.MB_text)) {
                    m_xssp.setIncrementSizeMB(increment);
                    m_xssp.setIncrementPercentage(0);
                } else {
                    m_xssp.setIncrementPercentage(increment);
                    m_xssp.setIncrementSizeMB(0);
                }

                m_maxSizePercentage = maxSize;
            }
        }
    }

    protected void selectSANDevice(int devID, boolean bSelect) {
        m_SANDeviceList.selectSANDevice(devID, XmlConfigStr.default_access_text, bSelect);
    }

    public int getAvailVirtualDeviceCount() {
        final Vector aList = getAvailVirtualDevices(true, false);

        return aList == null ? 0 : aList.size();
    }

    /**
     * The order of checks decides the target code passed to the device list: mirror first, then
     * the three options, then sub-types 19 and 20, with 5 for every other case.
     */
    protected Vector getAvailVirtualDevices(boolean bFilter, boolean bFilterSnapshot) {
        int targetType = 0;

        //check time mark option first!
        if (isCreatingMirror())
            targetType = 10;
        else if (isTimeMarkOption())
            targetType = 7;
        else if (isBackupOption())
            targetType = 8;
        else if (isReplicationOption())
            targetType = 9;
        else if (m_resourceType == 19)
            targetType = 6;
        else if (m_resourceType == 20)
            targetType = 11;
        else
            targetType = 5;

        return m_SANDeviceList.getAvailDevicesForTarget(targetType, null, bFilter,
                true, bFilterSnapshot);
    }

    /**
     * Computes an availability code for the device in the current mode and returns its message.
     */
    protected String getAvailabilityErrorMessage(Dialog wizardDialog, int devID, boolean filterSnapshot) {
        XVirtualDev xvd = m_SANBridge.getVirtualDev(devID);
        int nAvail = 0;

        if (isCreatingMirror())
            nAvail = SANDeviceList.getVDAvailabilityForMirror(xvd);
        else if (getOptionToEnable() == null) {
            if (getSubResourceType() == 9)
                nAvail = SANDeviceList.getVDAvailabilityForSnapshotRes(xvd);
            else if (getSubResourceType() == 20)
                nAvail = SANDeviceList.getVDAvailabilityForHotZoneRes(xvd);
            else
                nAvail = SANDeviceList.getVDAvailabilityForCacheRes(xvd);
        } else {
            if (isTimeMarkOption())
                nAvail = SANDeviceList.getVDAvailabilityForTimeMark(xvd);
            else if (isBackupOption())
                nAvail = SANDeviceList.getVDAvailabilityForBackup(xvd);
            else if (isReplicationOption())
                nAvail = SANDeviceList.getVDAvailabilityForReplication(xvd);

            // these codes are only warnings, so no error message is shown for them
            if ((!filterSnapshot && nAvail == 26) || nAvail == 535) {
                // A zero code makes getResourceAvailErrorMessage report the device as usable.
                nAvail = 0;
            }
        }

        return SANDeviceList.getResourceAvailErrorMessage(nAvail);
    }

    /**
     * Normal colour for 0 and error colour otherwise; in option mode, codes 26 and 535 give the
     * warning colour. In sub-resource mode an unmatched sub-type leaves the code at 0, so the
     * colour is normal.
     */
    protected Color getVirtualDevAvailabilityColor(int vid) {
        XVirtualDev xvd = m_SANDeviceList.mapXSANDevice(vid);
        int nAvail = 0;

        if (isCreatingMirror()) {
            nAvail = SANDeviceList.getVDAvailabilityForMirror(xvd);
            return (nAvail == 0) ? ColorTable.getNormalColor()
                    : ColorTable.getErrorColor();
        }

        if (getOptionToEnable() == null) {
            if (m_resourceType == 9)
                nAvail = SANDeviceList.getVDAvailabilityForSnapshotRes(xvd);
            else if (m_resourceType == 19)
                nAvail = SANDeviceList.getVDAvailabilityForCacheRes(xvd);
            else if (m_resourceType == 20)
                nAvail = SANDeviceList.getVDAvailabilityForHotZoneRes(xvd);
            return (nAvail == 0) ? ColorTable.getNormalColor()
                    : ColorTable.getErrorColor();
        } else {
            if (isTimeMarkOption())
                nAvail = SANDeviceList.getVDAvailabilityForTimeMark(xvd);
            else if (isBackupOption())
                nAvail = SANDeviceList.getVDAvailabilityForBackup(xvd);
            else if (isReplicationOption())
                nAvail = SANDeviceList.getVDAvailabilityForReplication(xvd);

            return (nAvail == 0) ? ColorTable.getNormalColor()
                    : (nAvail != 26 && nAvail != 535) ? ColorTable.getErrorColor() : ColorTable.getWarningColor();
        }
    }

    protected boolean isSnapshotCreationRequested() {
        return m_isSnapshotCreationRequested;
    }

    public void setSnasphotCreationRequested(boolean isRequested) {
        m_isSnapshotCreationRequested = isRequested;
    }

    public boolean anyGroupAvailable() {
        return false;
    }

    XTimeMarkPolicy createNewTimeMarkPolicy() {
        return XmlUtil.createNewTimeMarkPolicy();
    }

    public boolean getAutomatic() {
        return m_xtmp.getAutomatic();
    }

    /**
     * Auto mount counts as on whenever a time-view object is stored.
     */
    public boolean getAutoMount() {
        return m_xtmp.getAutoMountTimeView() != null;
    }

    public XAutoMountTimeView getAutoMountTimeView() {
        return m_xtmp.getAutoMountTimeView();
    }

    /**
     * Passing false stores null, which getAutoMount reads as off.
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

    public String getTimeOfDay() {
        return (m_xtmp.getTimeOfDay() == null) ? "" : m_xtmp.getTimeOfDay();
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

    public boolean hasNewSchedulePolicy() {
        return m_newTMSchedulePolicy;
    }

    public void setHasNewSchedulePolicy(boolean isNew) {
        m_newTMSchedulePolicy = isNew;
    }

    public void setTimemarkSchedulePolicy(boolean automatic, int watermark,
                                          int startingTime, String strTimeOfDay, int timeUnit, int interval,
                                          int maxTimemarkCount) {
        m_xtmp.setAutomatic(automatic);
        m_xtmp.setWatermark(watermark);
        m_xtmp.setTimeOfDay(strTimeOfDay);
        m_xtmp.setStartingTime(startingTime);
        m_xtmp.setUnit(timeUnit);
        m_xtmp.setInterval(interval);
        m_xtmp.setMaxTimeMarkCount(maxTimemarkCount);
    }

    public boolean canModifyPolicy() {
        return true;
    }

    public void setAllowMaxTimeMark(int maxValue) {
        m_allowMaxTimemark = maxValue;
    }

    public int getAllowMaxTimeMark() {
        return m_allowMaxTimemark;
    }

    public boolean supportTimeMarkWatermark() {
        return m_SANBridge != null && m_SANBridge.supportTimeMarkWatermark();
    }

    XBackupPolicy createNewBackupPolicy() {
        XBackupPolicy xbp = new XBackupPolicy();

        return xbp;
    }

    /**
     * 0 maps to the use-existing text, 1 to the create text, any other value to an empty string.
     */
    String toSnapshotActionString(int action) {
        if (action == 0)
            return BackupStr.UseExisted_text;
        else if (action == 1)
            return BackupStr.Create_text;
        else
            return "";
    }

    /**
     * A disabled window is stored as 00:00 to 00:00, which getWindowEnable reads back as off.
     */
    public void setWindowAction(int snapshotAction, boolean windowEnable, String windowStart,
                                String windowEnd) {
        m_xbp.setSnapshotAction(snapshotAction);

        m_windowEnable = windowEnable;
        if (m_windowEnable) {
            m_xbp.setWindowStart(windowStart);
            m_xbp.setWindowEnd(windowEnd);
        } else {
            m_xbp.setWindowStart("00:00");
            m_xbp.setWindowEnd("00:00");
        }
    }

    public void setTimeoutParas(int inactivityTimeout, int closeSnapshotAfter, int duration,
                                int unit) {
        m_xbp.setInactivityTimeout(inactivityTimeout);
        m_xbp.setCloseSnapshotAfter(closeSnapshotAfter);
        m_xbp.setDuration(duration);
        m_xbp.setDurationUnit(unit);
    }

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
		// When the window is disabled, start and end are both stored as "00:00".
		// getWindowEnable derives its answer from them.
		if (m_windowEnable)
		{
			m_xbp.setWindowStart(windowStart);
			m_xbp.setWindowEnd(windowEnd);
		}
		else
		{
			m_xbp.setWindowStart("00:00");
			m_xbp.setWindowEnd("00:00");
		}
	}
	public int getInactivityTimeout() {
		return m_xbp.getInactivityTimeout();
	}
	
	public int getCloseSnapshotAfter() {
		return m_xbp.getCloseSnapshotAfter();
	}
	/**
	 * hasTimeMarkEnabled returns true here, so the stored action is returned.
	 */
	public int getSnapshotAction()
	{
		return hasTimeMarkEnabled() ? m_xbp.getSnapshotAction() : 1;
	}

	public boolean hasTimeMarkEnabled() {
		return true;
	}
	/**
	 * Recomputes and caches m_windowEnable. Equal start and end mean disabled, so a window entered
	 * with identical times reads back as off.
	 */
	public boolean getWindowEnable() {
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
    	// Per-replica MB left on the target: free MB, minus one header per selected source, minus
    	// the sources' total MB, minus one header per count, divided by count and capped at the
    	// target's MAXMB_VDEV. Example: 100,000 MB free, two 10,240 MB sources and 1 MB headers
    	// give (100,000 - 2 - 20,480 - 2) / 2 = 39,758.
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
		// With the example above, 39,758 x 100 / 20,480 gives 194 percent.
		return (int)(mSize * 100 / WizardUtil.toMB(getTotalSelectedDiskSize()));
	}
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
	 * Same checks as setBatchModeInfo but against target space, using the full selected count;
	 * both values are stored only when the check passes.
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
	/**
	 * Copies only the timeout, retry interval and retry count; every other field of m_xrepl keeps
	 * its value.
	 */
	public void setReplicationTimeoutPolicy(XReplicationPolicy xrp)
	{
		m_xrepl.setTimeout(xrp.getTimeout());
		m_xrepl.setRetryInterval(xrp.getRetryInterval());
		m_xrepl.setRetryCount(xrp.getRetryCount());
	}
	/**
	 * Returns a copy, so edits made by the caller do not change m_xrepl.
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
		return (m_IPStorServerList != null ? m_IPStorServerList
				.getAvailServers() : null);
	}

	/**
	 * Returns -1 while no server list exists.
	 */
	public int updateSANBridgeList()
	{
		return (m_IPStorServerList != null ? m_IPStorServerList
				.refreshServerList() : -1);
	}

	/**
	 * Validates and selects a replication target. The steps are: validation against the primary, a
	 * license check (same-box or remote), option 13 on the target, TLE and tape replication
	 * support for type-24 sources, then configuration and IP restriction checks when the target
	 * changes. Failures return the code or -1, sometimes with an empty message.
	 */
	public int setSelectedSANBridge(int nSANBridge, Dialog wizardDialog)
	{
		if (m_IPStorServerList == null)
			return -1;
		// Cleared so that actionAllowed skips validation until this call completes.
		m_checkAction = false;
		GuiSANBridge guisbTarget = m_IPStorServerList
				.getIPStorServerAt(nSANBridge);
		GuiSANBridge guisbPrimary 	= (GuiSANBridge)m_SANBridge.getUserObject();

		// Timeout partners are linked both ways before validation and stay linked even if
		// validation fails.
		guisbPrimary.setTimeoutPartner(guisbTarget);
		guisbTarget.setTimeoutPartner(guisbPrimary);
		
		int err = IPStorServerList.validateServerAgainstPrimary(guisbTarget,
				5, true, m_SANBridge
						.getName());
		if (err != 0)
		{
			// 1034 gets its own not-logged-in text; other codes use the server list's message.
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

		// opt is combined into the remote license check only.
		opt |= 0x1000000;
		XSANBridge xbridge = (XSANBridge)guisbTarget.getXNode();

		// Same-box replication is decided by comparing the primary's name with the target's.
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

		// Any nonzero value of target option 13 returns 90004, with the target's hostname in the
		// message.
		if (option != 0)
		{
			return setErrorMessageEx(
					90004,
					guisbTarget.getHostname(), "");
		}
		
		// Type-24 sources need TLE enabled and tape replication supported on the target; each
		// failure shows a dialog and returns -1.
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
		
		m_IPStorServerList.setSelectedIPStorServer(nSANBridge);

		// The heavier checks run only when the target changes. Re-selecting the same bridge keeps
		// the chosen IP, port and NIC list.
		if (m_SANBridgeTarget == null || m_SANBridgeTarget != xbridge)
		{
			boolean bOk = _actionAllowed(1, wizardDialog,
					ReplicationWizardStr.ReplicationWizard_title, xbridge);

			if (!bOk)
			{
				m_strLastErrorMessage = "";
				return -1;
			}

			int ret = SANResourceUtil.checkTargetServerIPRestriction(				
					m_SANBridge,
					xbridge,
					m_targetNICInfoList,
					wizardDialog);
			if (ret != 0)
			{
				return setErrorMessageEx(ret, guisbTarget.getHostIP(), "");
			}
			m_SANBridgeTarget = xbridge;
			m_strTargetServerIP = null; // null indicates unset.
			m_serverPort = 0;			
			// The old NIC list is emptied before the new target's list replaces it.
			if (m_targetNICInfoList != null)
				m_targetNICInfoList.removeAll();
			m_targetNICInfoList = WizardUtil.getNICInfoList(m_SANBridgeTarget); 
		}
		// The name and GUI bridge are refreshed even when the target is unchanged.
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

	/**
	 * Stores the IP and port only after SANResourceUtil validates them against the target's NICs;
	 * on failure the error message names the rejected IP.
	 */
	public int setServerIP(String strTargetServerIP, int serverPort, Dialog wizardDialog)
	{
		int ret = 0;
		ret = validateTargetServerIP(strTargetServerIP, serverPort, wizardDialog); 
		if (ret != 0)
		{
			return setErrorMessageEx(ret, strTargetServerIP, "");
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

	/**
	 * Local replication is allowed when option 30 on the primary is 0; the panel flow branches on
	 * this.
	 */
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
	/**
	 * Needs both servers to support compression, so the result stays false until a target is
	 * chosen.
	 */
	public boolean supportReplicationCompression()
	{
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
	/**
	 * Validates primary and target configuration through IPStorServerList with level 5, giving it
	 * the parent window and title; nActionType is not passed on.
	 */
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
	/**
	 * Validates only after setSelectedSANBridge has completed; before that every action is
	 * allowed.
	 */
	public boolean actionAllowed(int nActionType, Dialog parentWindow,
			String strTitle, XSANBridge bridgeTarget)
	{
		if (m_checkAction)
			return _actionAllowed(nActionType, parentWindow,strTitle,
					bridgeTarget);
		return true;
	}
	
	/**
	 * Back-navigation table: returns the panel before currentPanel from the option, snapshot
	 * needs, local replication support and server capabilities. Panels not listed, and
	 * SelTargetServerTypePanel when no snapshot is needed, return defaultPanel.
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
			// The storage policy panel is reached from either the replica or the primary sizing
			// panel, depending on the replica flag.
			if (m_setSnapshotPolicyForReplica)
				return "InputReplicaSnapshotInfoPanel";
			else
				return "InputBatchModeInfoPanel";
		}
		else if (currentPanel.equals("SelReplicationServerPanel"))
		{
			// When local replication is allowed, the target-type choice comes before server
			// selection; otherwise going back lands on the snapshot panels or on device selection.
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
			if (isLocalReplicationAllowed() && isLocalServer())
				return "SelTargetServerTypePanel";
			else
				return "SelReplicationServerPanel";
			
		}
		else if (currentPanel.equals("InputReplicaSnapshotInfoPanel"))
		{
			// Reverse of getNextPanel: the panel before the replica snapshot page is the
			// compression, timeout or policy panel, the first of these that the servers support in
			// that order.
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
			// Matches the forward step from the IP panel, which goes through the scripts panel
			// only when either server supports scripts.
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
	
	/**
	 * Chooses where the wizard goes after the snapshot policy or notification panel. Each option
	 * goes to its own schedule panel; replication goes straight to creation when the replica flag
	 * is set, else to target selection; resource mode goes to creation.
	 */
	private String getNotifyNextPanel()
	{
		if (isTimeMarkOption())
        	return "SetTimemarkSchedulePolicyPanel";
		if (isBackupOption())
			return "SetBackupPolicyPanel";
		if (isReplicationOption())
		{
			if (m_setSnapshotPolicyForReplica)
				return "CreateResourcesPanel";
	        if (isLocalReplicationAllowed())
	            return "SelTargetServerTypePanel";
	        else
	            return "SelReplicationServerPanel";
		}
        if (getOptionToEnable() == null)
		{
			return "CreateResourcesPanel";
		}
		return "CreateResourcesPanel";
	}
	
    /**
     * The workflow for batch resource wizard.
     */
    public String getNextPanel(String currentPanel, String defaultPanel)
    {
        // The notification panel is inserted only when the relevant server supports it.
        if (currentPanel.equals("SetTimemarkPolicyPanel"))
		{
            if (supportSnapshotNotificationOption())
                return "SnapshotNotificationOptionPanel";
			return getNotifyNextPanel();
		}
        else if (currentPanel.equals("SnapshotNotificationOptionPanel"))
            return getNotifyNextPanel();
        else if (currentPanel.equals("GetReplicationServerIPPanel"))
        {
            if (!supportPrimaryScripts() && !supportTargetScripts())
                return "SetReplicationPolicyPanel";
            else
                return "GetServerScriptsPanel";            
        }
        else if (currentPanel.equals("SetReplicationPolicyPanel"))
        {
            if (supportReplicationTimeout())
                return "SetReplicationTimeoutPolicyPanel";
            if (supportReplicationCompression())
                return "DataTransmissionOptionPanel";
			// Type-24 sources have no replica snapshot page and go straight to the creation panel.
			if (getResourceType() == 24)
				return "CreateResourcesPanel";
            return "InputReplicaSnapshotInfoPanel";
        }
        else if (currentPanel.equals("SetReplicationTimeoutPolicyPanel"))
        {
            if (supportReplicationCompression())
                return "DataTransmissionOptionPanel";
			if (getResourceType() == 24)
				return "CreateResourcesPanel";
            return "InputReplicaSnapshotInfoPanel";
        }
        else if (currentPanel.equals("DataTransmissionOptionPanel"))
        {
			if (getResourceType() == 24)
				return "CreateResourcesPanel";
            return "InputReplicaSnapshotInfoPanel";
        }
        else
            return defaultPanel;
    }

    /**
     * Same-server replication is decided by comparing names, so a target must already be chosen.
     */
    private boolean isLocalServer()
    {
    	return m_SANBridge.getName().equals(m_SANBridgeTarget.getName());
    }
   
    /**
     * Builds the mirror's sections as _saveConfiguredSANDevice does, but merges a section into the
     * previous one when it is on the same disk and starts right after it. Example: 100 to 199 then
     * 200 to 299 on one disk become one section 100 to 299. Any null argument makes it do nothing.
     */
    private void addPDevSections(XLocalDataSet mirrorDisk, PhysicalDevices pdList, XSANBridge bridge)
    {
    	if(bridge == null || mirrorDisk == null || pdList == null)
    		return;

    	XPDevSection pdsLast = null;
    	for(int i=0; i<pdList.size(); i++)
    	{
    		PhysicalDevice pDev = (PhysicalDevice)pdList.elementAt(i);
    		
    		XPhysicalDev xPDev = PhysicalDeviceList.locateDevice(pDev.getDevID(), bridge);
    		DevRange drange = null;

    		if(i == 0) //first one is used for Umap
    		{
    			XUmapSegment xus = new XUmapSegment();
    			xus.setGuid(pDev.getDevID());
    			xus.setFirstSector(pDev.getFirstSector());
    			long lastSector = pDev.getFirstSector() + 
    							(SANResourceUtil.getDeviceHeaderSizeEx(m_xsb)/pDev.getSectorSize()) - 1;
    			xus.setLastSector(lastSector);
    			mirrorDisk.setUmapSegment(xus);
    			drange= new DevRange(xPDev, lastSector + 1, pDev.getLastSector());
    		}
    		else
    		{
    			if(pdsLast == null || !pdsLast.getGuid().equals(xPDev.getGuid()) || 
    					(pdsLast.getLastSector()+1) != pDev.getFirstSector())
    				drange = new DevRange(xPDev, pDev.getFirstSector(), pDev.getLastSector());
    			else //Same PhysicalDisk and sequential range, Optimize to put this range into one PDSection
    			{
    				// Extending the last section in place keeps the mirror's section count low
    				// against the bridge limit.
    				pdsLast.setLastSector(pDev.getLastSector());
    				continue;
    			}
    		}
    		
    		XPDevSection pds = new XPDevSection(drange);  		
    		mirrorDisk.addPDevSection(pds);
    		pdsLast = pds;
    	}
    }
    
    public boolean isCreatingMirror()
    {
    	return m_createMirror;
    }
    
    /**
     * Space needed = the sources' total size plus one header each, compared with the ticked disks'
     * free space. When not creating mirrors it returns false without a dialog; when space is short
     * it returns false after an error dialog giving both figures in bytes and MB.
     */
    protected boolean hasEnoughSpaceForMirror(Dialog wizardDialog)
    {
        if(!isCreatingMirror())
            return false; //no need to check
        
        long sizeRequired = getTotalSelectedDiskSize() + 
                   (SANResourceUtil.getDeviceHeaderSizeEx(m_xsb) * getSelectedResourceCount());
        
        long spaceAvailable = getPhysicalDeviceSize(true);
        if(sizeRequired > spaceAvailable)
        {
            DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
            JOptionPane.showMessageDialog(wizardDialog, 
                    Util.formatMessage(BatchResStr.NotEnoughSpaceForMirror_text,
                            getResourceTypeStr() + "\t" + 
                            getResourceTypeStr() + "\t" + 
                            df.format(sizeRequired) + "\t" +
                            df.format(WizardUtil.toMB(sizeRequired)) + "\t" +
                            df.format(spaceAvailable) + "\t" + 
                            df.format(WizardUtil.toMB(spaceAvailable)) + "\t" + 
                            getResourceTypeStr(),"\t")
                    ,wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE );
            return false;
        }
        return true;
    }

    static final String DEFAULT_ZONE_SIZE_UNIT = HotZoneStr.lblMB_text;
    static final int DEFAULT_MONITOR_INTERVAL = 30;
    static final String DEFAULT_MONITOR_INTERVAL_UNIT = HotZoneStr.lblMinutes_text;
    
	/**
	 * New hot zone policies start with zone size 1 in DEFAULT_ZONE_SIZE_UNIT and a monitor
	 * interval of 30 in DEFAULT_MONITOR_INTERVAL_UNIT.
	 */
	private XHotZonePolicy createNewHotZonePolicy()
	{
		XHotZonePolicy xhzp = new XHotZonePolicy();
		xhzp.setZoneSize(1);
		xhzp.setZoneSizeUnit(DEFAULT_ZONE_SIZE_UNIT);
		xhzp.setMonitorInterval(DEFAULT_MONITOR_INTERVAL);
		xhzp.setIntervalUnit(DEFAULT_MONITOR_INTERVAL_UNIT);
		return xhzp;
	}
	
    public void setHZSizeNIntervalPolicy(int zoneSize, String zoneSizeUnit, int monitorInterval, String intervalUnit)
	{
		m_xhzp.setZoneSize(zoneSize);
		m_xhzp.setZoneSizeUnit(zoneSizeUnit);
		m_xhzp.setMonitorInterval(monitorInterval);
		m_xhzp.setIntervalUnit(intervalUnit);
	}
	
    public void setHotZoneAccessPolicy(int readWeight, int ioWeight)
	{
		m_xhzp.setReadWeight(readWeight);
		m_xhzp.setIOWeight(ioWeight);
	}
	
	public int getZoneSize() { return m_xhzp.getZoneSize(); }
	public String getZoneSizeUnit() { return m_xhzp.getZoneSizeUnit(); }
	public int getReadWeight() { return m_xhzp.getReadWeight(); }
	public int getIOWeight() { return m_xhzp.getIOWeight(); }
    public int getMonitorInterval() { return m_xhzp.getMonitorInterval(); }
    public String getIntervalUnit() { return m_xhzp.getIntervalUnit(); }
    
	public ImageIcon getResourceIcon()
	{
		return SANResourceUtil.getResourceIcon(m_sourceResourceType);
	}
	
	public ImageIcon getSmallResourceIcon()
	{
		return SANResourceUtil.getSmallResourceIcon(m_sourceResourceType);
	}
	
    protected int getStoragePoolCount()
	{
		return m_SANBridge.getStoragePoolCount();
	}

    /**
     * An index out of range or a missing column does nothing. Removing a column sets the visible
     * count to one less than before; otherwise the current count is written unchanged.
     */
    protected void setVisibleColumn(DataTableColumns dtColumns, DataTable dataTable, int columnIndex, boolean removeColumn)
    {
		TableColumnModel tcm = dataTable.getColumnModel();
		int columns = tcm.getColumnCount();
		if(columnIndex<0 || columnIndex>=columns)
			return;
        TableColumn tc = tcm.getColumn(columnIndex);
		if(tc == null)
			return;
        if(removeColumn)
			tcm.removeColumn(tc);
		dtColumns.setVisibleColumns(removeColumn ? columns -1 : columns);
    }
	
    public void setSnapshotNotificationEnabled(boolean enabled)
    {
        if (m_setSnapshotPolicyForReplica)
            m_xsspReplica.setSnapshotNotificationEnabled(enabled);
        else
            m_xssp.setSnapshotNotificationEnabled(enabled);
    }
    
    /**
     * For a replica the target decides, so a target bridge must be chosen before the replica
     * panels ask.
     */
    protected boolean supportSnapshotNotificationOption()
    {
        if (m_setSnapshotPolicyForReplica)
            return m_SANBridgeTarget.supportSnapshotNotificationOption();
        else
            return m_SANBridge.supportSnapshotNotificationOption();
    }
    
    public boolean isTapeResource()
    {
    	return m_sourceResourceType == 24;
    }

	/**
	 * Locks primary and target together through IPStorServerList, passing 60 and 5 with the parent
	 * window for any prompts it shows.
	 */
	public int beginServerReplTransaction(
           Dialog parentWindow, String strTitle)
	{
        return IPStorServerList.beginTransaction(m_guisbBatch.xsb, m_guisbTarget.xsb,
                60, 5, parentWindow, strTitle);
	}
	
	/**
	 * Passes the method name TaskDlgBeginTransactionRPC as a string to
	 * GuiUtil.invokeDefaultTaskProcessor, so renaming that method breaks this call. The parent
	 * window and title arguments are not used.
	 */
	public int tskDialogbeginServerReplTransactionWithRetries(
           Dialog parentWindow, String strTitle)
	{
		Object[] args = {};
		int retCode = GuiUtil.invokeDefaultTaskProcessor(this, "TaskDlgBeginTransactionRPC", args,
				    XmlNodeStr.GuiSANBridge_title, XmlNodeStr.GuiSANBridge_BeginTransaction_processing);
		return retCode;
	}
	
	/**
	 * Run by name from tskDialogbeginServerReplTransactionWithRetries; it passes a null window and
	 * title to the retrying lock.
	 */
	public int TaskDlgBeginTransactionRPC()
	{
        int ret = IPStorServerList.beginTransactionWithRetries(m_guisbBatch.xsb, m_guisbTarget.xsb,
                60, 5, null, null);
		return ret;
	}	
	
	public int beginServerReplTransactionWithRetries(
           Dialog parentWindow, String strTitle)
	{
        return IPStorServerList.beginTransactionWithRetries(m_guisbBatch.xsb, m_guisbTarget.xsb,
                60, 5, parentWindow, strTitle);
	}
	
	public int endServerReplTransaction()
	{
		return IPStorServerList.endTransaction(m_guisbBatch.xsb, m_guisbTarget.xsb);
	}
    

    ImageIcon iconServers = Gallery.getImageIcon("tree_servers.gif");
	/**
	 * Fixed five-step list for EnableReplicationOnServer, which uses serverReplTaskProcessor to
	 * map each ID to one step.
	 */
	TaskInfo[]	m_replTaskInfoList =
	{
		new TaskInfo(REPLICATION_BEGIN, iconServers, ReplicationWizardStr.beginReplicationSetup_text),
        new TaskInfo(CREATE_REPLICA_DISK, iconServers, ReplicationWizardStr.createReplicaDisk_text),
        new TaskInfo(CREATE_PRIMARY_SS, iconServers, ReplicationWizardStr.createPrimarySS_text),
		new TaskInfo(UPDATE_PRIMARY_XML, iconServers, ReplicationWizardStr.updatePrimaryXML_text),
		new TaskInfo(CONFIRM_PRIMARY_XML, iconServers, ReplicationWizardStr.confirmPrimaryXML_text)
	};

	/**
	 * Locks both servers, checks the target for existing replicas and duplicate tapes, runs the
	 * five steps for all selected sources at once, then unlocks, refreshes both configurations and
	 * shows results. A lock or check failure returns its code before the dialog.
	 */
	int EnableReplicationOnServer(Dialog wizardDialog)
	{
		setSANDeviceConfigured(false);
		
		m_selectedResources = getSelectedResources();
		m_createdResources = new Vector();
		Debug.out(3L, "EnableReplicationOnServer", "m_selectedResources=" + m_selectedResources.size());

        int retCode = beginServerReplTransaction(wizardDialog, wizardDialog.getTitle());
        if (retCode != 0)
            return retCode;
		
        if ((retCode = checkIfReplicaExistOnTargetServer(m_guisbTarget.xsb, wizardDialog, true)) != 0)
            return retCode;
		
		// The tape check ends the lock itself before returning an error, since it is told it runs
		// inside a transaction.
		if ((retCode = checkIfTapeExistOnTargetServer(m_guisbTarget, wizardDialog, true)) != 0)
			return retCode;
		
		m_taskProcessDlg = new TaskProcessDialog(wizardDialog, 
                        wizardDialog.getTitle(), new serverReplTaskProcessor(), m_replTaskInfoList, 1000, true);
 	    m_taskProcessDlg.setSize(380, 160);
		m_taskProcessDlg.show();
        
        // The lock is released before the refresh so both servers can be synced afterwards.
        endServerReplTransaction();
        syncReplicationServerChanges(wizardDialog);
		
		showResults(wizardDialog);
		
		setSANDeviceConfigured(false);
		return 0;
	}
	
	final static int REPLICATION_BEGIN = 1;
    final static int CREATE_REPLICA_DISK = 2;
    final static int CREATE_PRIMARY_SS = 3;
	final static int UPDATE_PRIMARY_XML = 4;
	final static int CONFIRM_PRIMARY_XML = 5;
	
	/**
	 * Same dispatch as FOR64KREPLICATION_serverReplTaskProcessor, but over the XVirtualDev sources
	 * in m_selectedResources.
	 */
	class serverReplTaskProcessor implements ITaskProcessor
	{
		public int processTask(TaskInfo currentTaskInfo) 
		{
			switch (currentTaskInfo.m_nTaskID)
			{
				case REPLICATION_BEGIN:
					currentTaskInfo.m_nStatus = beginReplicationSeutpOnPrimaryServer();
					return currentTaskInfo.m_nStatus;

                case CREATE_REPLICA_DISK:
                    currentTaskInfo.m_nStatus = createReplicaDisksOnTargetServer();
                    return currentTaskInfo.m_nStatus;

                case CREATE_PRIMARY_SS:
                    currentTaskInfo.m_nStatus = createPrimaryShareSecret();
                    return currentTaskInfo.m_nStatus;

                case UPDATE_PRIMARY_XML:
                    currentTaskInfo.m_nStatus = setupReplicationOnPrimaryServer();
                    return currentTaskInfo.m_nStatus;

                case CONFIRM_PRIMARY_XML:
                    currentTaskInfo.m_nStatus = processPostReplicationSetup();
                    return currentTaskInfo.m_nStatus;
	
                default:
					break;
			}
			return 0;
		}
		
		public String getErrorMessage(int errorCode)
		{
			return "";
		}
	}
	/**
	 * GUIDs of the ticked free devices, in list order; rows holding a null device are skipped.
	 */
	public Vector getSelectedPDevGuidsForCreation()
	{
		Vector selectedPDGuids = new Vector();
		for(int i=0; i<m_freePDList.size(); i++)
		{
			Vector pdRow = (Vector)m_freePDList.elementAt(i);
			Boolean isSelected = (Boolean)pdRow.elementAt(0);
			if(isSelected.booleanValue())
			{
				XPhysicalDev xpd = (XPhysicalDev)pdRow.elementAt(1);
				if(xpd != null)
					selectedPDGuids.add(xpd.getGuid());
			}
		}
		return selectedPDGuids;
	}
    /**
     * Replicas created on the target by createReplicaDisksOnTargetServer;
     * setupReplicationOnPrimaryServer returns 1047 while it is null.
     */
    Vector m_createdReplicas = null;
    
    /**
     * Shared by both step processors: sets up the secret between m_guisbBatch and m_guisbTarget
     * for the chosen target IP.
     */
    public int createPrimaryShareSecret()
    {
        return GuiUtil.createShareSecretRPC(m_guisbBatch, m_guisbTarget,
                m_strTargetServerIP, false, null);
    }

    /**
     * True only when both servers support server-side replication setup, the option is Replication
     * and the source type is 24.
     */
    boolean supportServerReplicationSetup()
    {
        return m_guisbBatch != null && m_guisbBatch.xsb != null && 
        		m_guisbBatch.xsb.supportServerReplicationSetup() &&
        		(m_guisbTarget != null && m_guisbTarget.xsb != null &&
                m_guisbTarget.xsb.supportServerReplicationSetup()) &&
				isReplicationOption() && isTapeResource();
    }
    
    boolean supportReplicationNotification()
    {
        return m_guisbBatch != null && m_guisbBatch.xsb != null &&
                m_guisbBatch.xsb.supportReplicationNotification();
    }

    /**
     * Returns 0 without contacting the server when the primary lacks replication notification
     * support.
     */
    int beginReplicationSeutpOnPrimaryServer()
    {
        if (!supportReplicationNotification())
            return 0;
        return ServerResources.beginReplicationSetup(m_guisbBatch, m_selectedResources);
    }

    /**
     * Builds the remote-access record naming the primary and its alias, plus the target scripts
     * that pass isValidStr, then asks the target to create one replica per source in a single
     * call. Success with no replicas becomes 1047, and the RPC text is added only for non-console
     * codes.
     */
    int createReplicaDisksOnTargetServer()
    {
		Debug.out(3L, "createReplicaDisksOnTargetServer()", "");
		
		XRemoteAccessedDisk xrad = new XRemoteAccessedDisk();
        Vector xvdPrimaryList = m_selectedResources;
        Vector xvdReplicaList = null;
        m_createdReplicas = new Vector();
		xrad.setServerName(m_guisbBatch.xsb.getName());
		xrad.setServerAlias(m_guisbBatch.getHostAlias());
		if(ServerResources.isValidStr(m_targetPreScript))
			xrad.setPre(m_targetPreScript);
		if(ServerResources.isValidStr(m_targetPostScript))
			xrad.setPost(m_targetPostScript);
			
        int retCode = ServerResources.createReplicaInBatch(m_guisbTarget, 
                        1, xvdPrimaryList, xvdReplicaList, null, null,
						0, xrad, m_createdReplicas);
		// no replica created without an error is still a failure
		if (retCode == 0 && m_createdReplicas.size() == 0)
			retCode = 1047;
        if (retCode != 0)        
            m_strLastErrorMessage = ReplicationWizardStr.CreateReplicaDiskError_text + 
				(IPStorError.isConsoleError(retCode) ? "" :  "\n" + IPStorError.getRPCError(retCode));
		Debug.out(3L, "createReplicaDisksOnTargetServer()", "retCode=" + retCode);
        return retCode;
    }

	/**
	 * Builds the remote data set pointing at the target's name, chosen IP and port, adds the valid
	 * primary scripts and m_xrepl, then registers the source and replica pairs on the primary in
	 * one call; m_createdResources is passed along.
	 */
	int setupReplicationOnPrimaryServer() {
		Debug.out(3L, "setupReplicationOnPrimaryServer()", "");
		int retCode;

		if (m_createdReplicas == null)
			return 1047;

		XRemoteDataSet xrds = new XRemoteDataSet();
		Vector xvdPrimaryList = m_selectedResources;
		Vector xvdReplicaList = m_createdReplicas;
		xrds.setServerName(m_guisbTarget.xsb.getName());
		xrds.setServerAlias(m_strTargetServerIP);
		xrds.setServerPort(m_serverPort);

		if (ServerResources.isValidStr(m_primaryPreScript))
			xrds.setPre(m_primaryPreScript);
		if (ServerResources.isValidStr(m_primaryPostScript))
			xrds.setPost(m_primaryPostScript);

		xrds.setReplicationPolicy(m_xrepl);

		retCode = ServerResources.createReplicationInBatch(m_guisbBatch,
				xvdPrimaryList, xvdReplicaList, xrds,m_createdResources);
		if (retCode != 0) {
			m_strLastErrorMessage = ReplicationWizardStr.updatePrimaryXML_text
					+ m_guisbBatch.xsb.getName()
					+ " "
					+ " "
					+ ReplicationWizardStr.Failed_text
					+ "\n"
					+ (IPStorError.isConsoleError(retCode) ? "" : "\n"
							+ IPStorError.getRPCError(retCode));
		}

		Debug.out(3L, "setupReplicationOnPrimaryServer()",
				"retCode=" + retCode);
		return retCode;
	}

	int endReplicationSeutpOnPrimaryServer() {
		if (supportReplicationNotification())
			return ServerResources.endReplicationSetup(m_guisbBatch,
					m_selectedResources);
		else
			return 0;
	}

	/**
	 * Reports every selected source as created for the summary, then ends the notification phase.
	 * That result is not checked and 0 is returned.
	 */
	int processPostReplicationSetup() {
		m_createdResources = m_selectedResources;
		endReplicationSeutpOnPrimaryServer();
		if (isTapeResource()) {
			return 0;
		} else
			return 0;
	}

	/**
	 * Resyncs the XML of both servers, catching any exception so a failure on one does not stop
	 * the other. Returns 0 in every case and is called by name from syncReplicationServerChanges.
	 */
	public Integer _syncReplicationServerChanges() {
		try {
			if (m_guisbBatch != null)
				m_guisbBatch.syncXML(false, 1, 1, 1, 1);
		} catch (Exception e) {
		}

		try {
			if (m_guisbTarget != null)
				m_guisbTarget.syncXML(false, 1, 1, 1, 1);
		} catch (Exception e) {
		}

		return new Integer(0);
	}

	/**
	 * The refresh runs only when server-side replication setup is supported.
	 */
	void syncReplicationServerChanges(Dialog wizardDialog) {
		if (supportServerReplicationSetup()) {
			GuiUtil.invokeDefaultTaskProcessor((ITaskProcessor) this,
					"_syncReplicationServerChanges", null,
					wizardDialog.getTitle(),
					BatchResStr.refreshServerConfiguration_text);
		}
	}

	/**
	 * Sends the selected sources' barcodes to the target and lists those reported as existing. On
	 * a failed query or any duplicate it ends the lock when inTransaction is set, shows a dialog,
	 * and returns the RPC code or -1. With no target or no bridge on it, it returns 0 without
	 * checking.
	 */
	int checkIfTapeExistOnTargetServer(GuiSANBridge guisbTarget,
			Dialog wizardDialog, boolean inTransaction) {
		if (guisbTarget == null || guisbTarget.xsb == null
				|| !guisbTarget.xsb.supportTapeBarcodeChecking()
				&& isTapeResource()) {
			return 0;
		}

		String dupErrMsg = "";

		m_selectedResources = getSelectedResources();

		// Barcode i comes from source i, and the result loop relies on res.list[i] answering
		// barcodes[i].
		String barcodes[] = new String[m_selectedResources.size()];
		for (int i = 0; i < m_selectedResources.size(); ++i) {
			XVirtualDev xvd = (XVirtualDev) m_selectedResources.elementAt(i);
			barcodes[i] = new String(xvd.getTapeBarcode());
		}

		TLECheckBarcodeStatusRes res = GuiUtil.getTapeBarcodeStatus(
				guisbTarget, barcodes);

		if (res == null || res.msgCode != 0) {
			String strMsg = Util.formatMessage(
					BatchResStr.CheckDuplicateTapeOnTargetServerFailed,
					guisbTarget.xsb.getName(), "\t");

			if (res != null)
				strMsg += "\n  " + IPStorError.getRPCError(res.msgCode);

			if (inTransaction)
				endServerReplTransaction();

			JOptionPane.showMessageDialog(wizardDialog, strMsg,
					wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
			return res == null ? -1 : res.msgCode;
		}

		for (int i = 0; i < res.list.length; ++i) {
			if (res.list[i].exist == 1) {
				XVirtualDev xvd = (XVirtualDev) m_selectedResources
						.elementAt(i);
				dupErrMsg += "\n"
						+ Util.formatMessage(
								BatchResStr.DuplicateBarcodeInTape_text,
								barcodes[i] + "\t" + xvd.getName() + "\t"
										+ xvd.getID(), "\t");
			}
		}

		if (dupErrMsg.length() > 0) {
			if (inTransaction)
				endServerReplTransaction();

			showDuplicateBarcodeError(wizardDialog, dupErrMsg + "\n",
					guisbTarget.xsb.getName());
			return -1;
		}

		return 0;
	}
	/**
	 * Same check for the ticked library tapes, also storing that selection in
	 * m_ALL_FOR64KREPLICATION_selectedResources; it is skipped when the target lacks barcode
	 * checking.
	 */
	int for64k_checkIfTapeExistOnTargetServer(GuiSANBridge guisbTarget,
			Dialog wizardDialog, boolean inTransaction) {
		if (guisbTarget == null || guisbTarget.xsb == null
				|| !guisbTarget.xsb.supportTapeBarcodeChecking() ) {
			return 0;
		}

		String dupErrMsg = "";

		m_ALL_FOR64KREPLICATION_selectedResources = BATCH_FOR64KREPLICATION_getSelectedBVTapes();

		String barcodes[] = new String[m_ALL_FOR64KREPLICATION_selectedResources.size()];
		for (int i = 0; i < m_ALL_FOR64KREPLICATION_selectedResources.size(); ++i) {
			BVirtualTape bvd =(BVirtualTape)m_ALL_FOR64KREPLICATION_selectedResources.elementAt(i);
			barcodes[i] = new String(bvd.getBarcode());
		}

		TLECheckBarcodeStatusRes res = GuiUtil.getTapeBarcodeStatus(
				guisbTarget, barcodes);

		if (res == null || res.msgCode != 0) {
			String strMsg = Util.formatMessage(
					BatchResStr.CheckDuplicateTapeOnTargetServerFailed,
					guisbTarget.xsb.getName(), "\t");

			if (res != null)
				strMsg += "\n  " + IPStorError.getRPCError(res.msgCode);

			if (inTransaction)
				endServerReplTransaction();

			JOptionPane.showMessageDialog(wizardDialog, strMsg,
					wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
			return res == null ? -1 : res.msgCode;
		}

		for (int i = 0; i < res.list.length; ++i) {
			if (res.list[i].exist == 1) {
				BVirtualTape bvd = (BVirtualTape)m_ALL_FOR64KREPLICATION_selectedResources
						.elementAt(i);
				dupErrMsg += "\n"
						+ Util.formatMessage(
								BatchResStr.DuplicateBarcodeInTape_text,
								barcodes[i] + "\t" + bvd.getName() + "\t"
										+ bvd.getVID(), "\t");
			}

		}
		if (dupErrMsg.length() > 0) {
			if (inTransaction)
				endServerReplTransaction();

			showDuplicateBarcodeError(wizardDialog, dupErrMsg + "\n",
					guisbTarget.xsb.getName());
			return -1;
		}
		return 0;
	}

	void showDuplicateBarcodeError(Dialog wizardDialog, String strDupNames,
			String serverName) {
		InfoDialog.InfoList infoList = InfoDialog.createInfoList();
		infoList
				.addInfo(Util.formatMessage(
						BatchResStr.DuplicateBarcodesInSourceTapes_title,
						serverName, "\t"), InfoDialog.getImageIcon(3),
						ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable
								.getFontColor(), 2);
		infoList
				.addInfo(Util.formatMessage(
						BatchResStr.DuplicateBarcodesInSourceTapes_text,
						serverName, "\t"), null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable
						.getFontColor(), 0);
		infoList.addInfo(strDupNames, null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable
				.getFontColor(), 1);
		InfoDialog dlg = new InfoDialog(wizardDialog, wizardDialog.getTitle(),
				infoList, InfoDialog.OK_OPTION, 3);
		dlg.show();
	}

	/**
	 * Returns -1 when either bridge is missing; otherwise SANResourceUtil checks the selected
	 * sources against the target.
	 */
	int checkIfReplicaExistOnTargetServer(XSANBridge xsbTarget,
			Dialog wizardDialog, boolean inTransaction) {
		if (xsbTarget == null || m_SANBridge == null)
			return -1;
		return SANResourceUtil.checkIfReplicaExistOnTargetServer(xsbTarget,
				m_SANBridge, getSelectedResources(), true, null, wizardDialog,
				true, inTransaction);
	}

	/**
	 * Each license check returns false while the primary GUI bridge is unset.
	 */
	public boolean hasCompressionLicense(Dialog wizardDlg) {
		if (m_guisbBatch == null)
			return false;
		else
			return m_guisbBatch.checkLicense3(
					28, true, wizardDlg,
					wizardDlg.getTitle(), false);
	}

	public boolean hasEncryptionLicense(Dialog wizardDlg) {
		if (m_guisbBatch == null)
			return false;
		else
			return m_guisbBatch.checkLicense3(
					29, true, wizardDlg,
					wizardDlg.getTitle(), false);
	}

	public boolean hasRemoteRepLicense(Dialog dlg) {
		if (m_guisbBatch == null)
			return false;
		return m_guisbBatch.checkLicense(2, true, dlg,
				dlg.getTitle());
	}

	// replication before or after tape caching, as chosen on SetReplicationBeforeTapecachingPanel
	int m_flagReplicationBeforeTapecaching = 0;

	public void setFlagSetReplicationBeforeTapecachingPanel(int flag) {
		m_flagReplicationBeforeTapecaching = flag;
	}

	public void BATCH_FOR64KREPLICATION_setOriginalTapes(BVirtualTapes a_bvtapes) {
		this.m_FOR64KREPLICATION_tapesFromLibrary = a_bvtapes;
	}

	/**
	 * Builds one row per library tape: unticked flag, name, size, availability text and VID. A
	 * tape is available only if it has no remote data set, is complete, online, a tape and owned,
	 * and is not in a drive, replicated, in test mode, auto-archived, a DA tape or a caching tape.
	 * The matching wrapper's m_avail is updated to match.
	 */
	public Vector BATCH_FOR64KREPLICATION_getAvailVirtualDevices() {
		Vector vdevList = new Vector();
		if (null == m_FOR64KREPLICATION_tapesFromLibrary
				|| m_FOR64KREPLICATION_tapesFromLibrary.getNumVirtualTapes() <= 0) {
			return vdevList;
		} else {
			Vector<BVirtualTape> bvtList_temp = m_FOR64KREPLICATION_tapesFromLibrary.getVirtualTapes();
			for (int i = 0; i < bvtList_temp.size(); i++) {
				BVirtualTape vdevInf = bvtList_temp.elementAt(i);
				wrapped_bvtape_boolean wrapped_flag = null;
				for (int k = 0; k < m_FOR64KREPLICATION_selectedTapes.size(); k++) {
					wrapped_bvtape_boolean wrapped_temp = m_FOR64KREPLICATION_selectedTapes
							.elementAt(k);
					// Wrappers are matched by VID, so the table and the selection stay linked even
					// if the library order changes.
					if (vdevInf.getVID() == wrapped_temp.m_bvtape.getVID()) {
						wrapped_flag = wrapped_temp;
						break;
					}
				}

				Vector vdevRow = new Vector();
				vdevRow.add(new Boolean(false));
				vdevRow.add(vdevInf.getName());
				vdevRow.add(new Long(vdevInf.getSize()));
				if (((vdevInf.getRemoteDataSet() == null)
						&& !vdevInf.isIncomplete() && !vdevInf.isInTapeDrive()
						&& !vdevInf.hasReplica() && vdevInf.isOnline()
						&& vdevInf.isTape() && !vdevInf.isInTestMode()
						&& !vdevInf.isAutoArchiveEnabled()
						&& !vdevInf.isDATape() && !vdevInf.isTapeCachingTape() && vdevInf
						.isTapeOwner())) {
					vdevRow.add("Available");
					if (null != wrapped_flag) {
						wrapped_flag.m_avail = true;
					}

				} else {
					vdevRow.add("UnAvailable");
					if (null != wrapped_flag) {
						wrapped_flag.m_avail = false;
					}
				}
				vdevRow.add(new Integer(vdevInf.getVID()));
				vdevList.add(vdevRow);
			}
			return vdevList;
		}
	}

	/**
	 * Replaces the selection with one wrapper per library tape, unticked and available; an empty
	 * library leaves it empty.
	 */
	public void BATCH_FOR64KREPLICATION_initSelectedTapes() {
		m_FOR64KREPLICATION_selectedTapes = new Vector<wrapped_bvtape_boolean>();
		if (null == m_FOR64KREPLICATION_tapesFromLibrary
				|| m_FOR64KREPLICATION_tapesFromLibrary.getNumVirtualTapes() <= 0) {
			return;
		} else {
				Vector<BVirtualTape>bvtList_temp = m_FOR64KREPLICATION_tapesFromLibrary.getVirtualTapes();
				for (int i = 0; i < bvtList_temp.size(); i++) {
					BVirtualTape vdevInf = bvtList_temp.elementAt(i);
					wrapped_bvtape_boolean wrapped_temp = new wrapped_bvtape_boolean(
							vdevInf, false, true);
					m_FOR64KREPLICATION_selectedTapes.add(wrapped_temp);
				}
		}
	}

	/**
	 * Sets the tick on every wrapper whose VID matches; an unknown VID changes nothing.
	 */
	public void BATCH_FOR64KREPLICATION_selectSANDevice(int devID,
			boolean bSelect) {
		for (int i = 0; i < m_FOR64KREPLICATION_selectedTapes.size(); i++) {
			wrapped_bvtape_boolean wrapped_temp = m_FOR64KREPLICATION_selectedTapes
					.elementAt(i);
			int intDevID = wrapped_temp.m_bvtape.getVID();
			if (devID == intDevID) {
				wrapped_temp.m_bool = bSelect;
			}

		}
	}


	/**
	 * Rows hold the tape name and two zero columns in place of the size figures used for virtual
	 * devices.
	 */
	protected Vector BATCH_FOR64KREPLICATION_getSelectedResourceList(
			boolean includeCreationInfo) {
		Vector iList = new Vector();
		if (m_FOR64KREPLICATION_selectedTapes == null
				|| m_FOR64KREPLICATION_selectedTapes.size() <= 0) {
			return iList;
		}
		for (int i = 0; i < m_FOR64KREPLICATION_selectedTapes.size(); i++) {
			wrapped_bvtape_boolean wrapped_temp = m_FOR64KREPLICATION_selectedTapes
					.elementAt(i);
			BVirtualTape bvtape_temp = wrapped_temp.m_bvtape;
			if (wrapped_temp.m_bool) {
				Vector row = new Vector();
				row.add(bvtape_temp.getName());
				row.add(Integer.valueOf(0));
				row.add(Integer.valueOf(0));
				iList.add(row);
			}
		}
		return iList;
	}

	/**
	 * Returns the ticked tapes in library order, or an empty vector when nothing is ticked.
	 */
	protected Vector BATCH_FOR64KREPLICATION_getSelectedBVTapes() {

		Vector vdevList = new Vector();
		if (null == m_FOR64KREPLICATION_selectedTapes
				|| (null != m_FOR64KREPLICATION_selectedTapes && m_FOR64KREPLICATION_selectedTapes
						.size() == 0)) {
			return vdevList;
		}else{
			for (int j = 0; j < m_FOR64KREPLICATION_selectedTapes.size(); j++) {
				wrapped_bvtape_boolean wrapped_temp = m_FOR64KREPLICATION_selectedTapes
						.elementAt(j);
				BVirtualTape bvtape_temp = wrapped_temp.m_bvtape;
				if (wrapped_temp.m_bool) {
					vdevList.add(bvtape_temp);
				}
			}
			return vdevList;
		}

	}


	protected int FOR64KREPLICATION_getSelectedResourceCount() {
		if (m_FOR64KREPLICATION_selectedResources != null)
			return m_FOR64KREPLICATION_selectedResources.size();
		else
			return 0;
	}

	protected int ALL_FOR64KREPLICATION_getSelectedResourceCount() {
		if (m_ALL_FOR64KREPLICATION_selectedResources != null)
			return m_ALL_FOR64KREPLICATION_selectedResources.size();
		else
			return 0;
	}


	/**
	 * Same layout as showResults, but counts come from the current-round vectors and the created
	 * entries are cast to BVirtualTape.
	 */
	void FOR64KREPLICATION_showResults(Dialog wizardDialog){
		InfoDialog.InfoList infoList = InfoDialog.createInfoList();


		String strTitle=null;
		String strSummary=null;
		String strList=null;
		String strFailed=null;


		if (m_strOptionToEnable != null ) {

			//UI message for BatchResDataSource
			strTitle = Util.formatMessage(BatchResStr.BatchOptionStatus_title,
					m_strOptionToEnable  + "\t" + getResourceTypeStr(), "\t");
			strSummary = Util.formatMessage(BatchResStr.BatchOptionStatusSummary_text,
					""+ FOR64KREPLICATION_getSelectedResourceCount() + "\t" + getResourceTypeStr()  + "\t" + m_strOptionToEnable, "\t");
			strList = Util.formatMessage(BatchResStr.BatchOptionStatusList_text,
					m_strOptionToEnable  + "\t" + m_FOR64KREPLICATION_createdResources.size() + "\t" + getResourceTypeStr() , "\t");
			strFailed = Util.formatMessage(BatchResStr.BatchOptionStatusFailed_text,
					m_strOptionToEnable + "\t" + getResourceTypeStr(), "\t");


		}else if( m_createMirror ) {

			//UI message for BatchResDataSource
			strTitle = Util.formatMessage(BatchResStr.BatchMirrorCreation_title,
					getResourceTypeStr() + "\t", "\t");
			strSummary = Util.formatMessage(BatchResStr.BatchMirrorStatusSummary_text,
					""+ FOR64KREPLICATION_getSelectedResourceCount() + "\t" + getResourceTypeStr() + "\t", "\t");
			strList = Util.formatMessage(BatchResStr.BatchMirrorStatusList_text,
					m_FOR64KREPLICATION_createdResources.size() + "\t" + getResourceTypeStr() , "\t");
			strFailed = Util.formatMessage(BatchResStr.BatchMirrorStatusFailed_text,
					getResourceTypeStr(), "\t");

		}else{

			//UI message for BatchResDataSource
			strTitle = Util.formatMessage(BatchResStr.BatchCreationStatus_title,
					getSubResourceTypeStr() + "\t", "\t");
			strSummary = Util.formatMessage(BatchResStr.BatchCreationStatusSummary_text,
					""+ FOR64KREPLICATION_getSelectedResourceCount() + "\t" + getResourceTypeStr() + "\t" + getSubResourceTypeStr(), "\t");
			strList = Util.formatMessage(BatchResStr.BatchCreationStatusList_text,
					getSubResourceTypeStr() + "\t" + m_FOR64KREPLICATION_createdResources.size() + "\t" + getResourceTypeStr() , "\t");
			strFailed = Util.formatMessage(BatchResStr.BatchCreationStatusFailed_text,
					getSubResourceTypeStr() + "\t" + getResourceTypeStr(), "\t");
		}

		int iconType = 3;
		if (m_FOR64KREPLICATION_createdResources.size() > 0 ) {
			//NO failing
			if (m_FOR64KREPLICATION_createdResources.size() == FOR64KREPLICATION_getSelectedResourceCount()  )
				iconType = 0;
			else
				//failing
				iconType = 2;
		} 
		infoList.addInfo(strSummary, InfoDialog.getImageIcon(iconType),ConsoleFontTable.Dialog_Bold_12,ConsoleFontTable.getFontColor(), 2);

		if( m_FOR64KREPLICATION_createdResources.size() > 0 ) {
			infoList.addInfo(strList, null,ConsoleFontTable.Dialog_Plain_12,ConsoleFontTable.getFontColor(), 0);
			String createdRes = "";
			if (m_FOR64KREPLICATION_createdResources.size() > 0) {
				for (int i=0; i<m_FOR64KREPLICATION_createdResources.size(); i++){
					createdRes = createdRes + ((BVirtualTape)m_FOR64KREPLICATION_createdResources.elementAt(i)).getName()+"\n";
				}
			}
			infoList.addInfo(createdRes, null,ConsoleFontTable.Dialog_Plain_12,ConsoleFontTable.getFontColor(), 1);
		} else {
			infoList.addInfo(strFailed,null,ConsoleFontTable.Dialog_Plain_12,ConsoleFontTable.getFontColor(), 0);
		}

		InfoDialog dlg = new InfoDialog(wizardDialog, strTitle,
				infoList, InfoDialog.OK_OPTION, 3);

		if (m_FOR64KREPLICATION_createdResources.size() > 0) {
			if (dlg.getHeight() > 400)
				dlg.setSize(dlg.getWidth(), 400);
		}

		dlg.show();

	}

	/**
	 * Run-wide version with no mirror branch; it uses the ALL vectors and a fixed Dialog 12-point
	 * font in black.
	 */
	void ALL_FOR64KREPLICATION_showResults(Dialog wizardDialog){
		InfoDialog.InfoList infoList = InfoDialog.createInfoList();


		String strTitle=null;
		String strSummary=null;
		String strList=null;
		String strFailed=null;


		if (m_strOptionToEnable != null ) {

			//UI message for BatchResDataSource
			strTitle = Util.formatMessage(BatchResStr.BatchOptionStatus_title,
					m_strOptionToEnable  + "\t" + getResourceTypeStr(), "\t");
			strSummary = Util.formatMessage(BatchResStr.BatchOptionStatusSummary_text,
					""+ ALL_FOR64KREPLICATION_getSelectedResourceCount() + "\t" + getResourceTypeStr()  + "\t" + m_strOptionToEnable, "\t");
			strList = Util.formatMessage(BatchResStr.BatchOptionStatusList_text,
					m_strOptionToEnable  + "\t" + m_ALL_FOR64KREPLICATION_createdResources.size() + "\t" + getResourceTypeStr() , "\t");
			strFailed = Util.formatMessage(BatchResStr.BatchOptionStatusFailed_text,
					m_strOptionToEnable + "\t" + getResourceTypeStr(), "\t");


		}else{

			//UI message for BatchResDataSource
			strTitle = Util.formatMessage(BatchResStr.BatchCreationStatus_title,
					getSubResourceTypeStr() + "\t", "\t");
			strSummary = Util.formatMessage(BatchResStr.BatchCreationStatusSummary_text,
					""+ ALL_FOR64KREPLICATION_getSelectedResourceCount() + "\t" + getResourceTypeStr() + "\t" + getSubResourceTypeStr(), "\t");
			strList = Util.formatMessage(BatchResStr.BatchCreationStatusList_text,
					getSubResourceTypeStr() + "\t" + m_ALL_FOR64KREPLICATION_createdResources.size() + "\t" + getResourceTypeStr() , "\t");
			strFailed = Util.formatMessage(BatchResStr.BatchCreationStatusFailed_text,
					getSubResourceTypeStr() + "\t" + getResourceTypeStr(), "\t");
		}

		int iconType = 3;
		if (m_ALL_FOR64KREPLICATION_createdResources.size() > 0 ) {
			//NO failing
			if (m_ALL_FOR64KREPLICATION_createdResources.size() == ALL_FOR64KREPLICATION_getSelectedResourceCount()  )
				iconType = 0;
			else
				//failing
				iconType = 2;
		} 
		infoList.addInfo(strSummary, InfoDialog.getImageIcon(iconType), new Font("Dialog", Font.BOLD, 12), Color.BLACK, 2);

		if( m_ALL_FOR64KREPLICATION_createdResources.size() > 0 ) {
			infoList.addInfo(strList, null, new Font("Dialog", Font.PLAIN, 12), Color.BLACK, 0);
			String createdRes = "";
			if (m_ALL_FOR64KREPLICATION_createdResources.size() > 0) {
				for (int i=0; i<m_ALL_FOR64KREPLICATION_createdResources.size(); i++){
					createdRes = createdRes + ((BVirtualTape)m_ALL_FOR64KREPLICATION_createdResources.elementAt(i)).getName()+"\n";
				}
			}
			infoList.addInfo(createdRes, null, new Font("Dialog", Font.PLAIN, 12), Color.BLACK, 1);
		} else {
			infoList.addInfo(strFailed,null, new Font("Dialog", Font.PLAIN, 12), Color.BLACK, 0);
		}

		InfoDialog dlg = new InfoDialog(wizardDialog, strTitle,
				infoList, InfoDialog.OK_OPTION, 3);

		if (m_ALL_FOR64KREPLICATION_createdResources.size() > 0) {
			if (dlg.getHeight() > 400)
				dlg.setSize(dlg.getWidth(), 400);
		}

		dlg.show();

	}



	/**
	 * Replicates all ticked tapes in one round: takes the lock through the retrying task dialog,
	 * runs the five steps, unlocks, refreshes and reports. A lock failure returns its code with
	 * the lock error text.
	 */
	int BATCH_FOR64KREPLICATION_EnableReplicationOnServer(Dialog wizardDialog){
		setSANDeviceConfigured(false);

		m_FOR64KREPLICATION_selectedResources = BATCH_FOR64KREPLICATION_getSelectedBVTapes();
		m_FOR64KREPLICATION_createdResources = new Vector();
		Debug.out(3L, "BATCH_FOR64KREPLICATION_EnableReplicationOnServer", "m_FOR64KREPLICATION_selectedResources=" + m_FOR64KREPLICATION_selectedResources.size());
		int retCode=0;
		retCode = tskDialogbeginServerReplTransactionWithRetries(wizardDialog, wizardDialog.getTitle());
		if (retCode != 0) {
			m_strLastErrorMessage = ErrMsgStr.STR_ERR_MC_TRAN1_CANNOT_GET_LOCK;
			return retCode;
		}

		m_FOR64KREPLICATION_taskProcessDlg = new TaskProcessDialog(wizardDialog,wizardDialog.getTitle(),
				new FOR64KREPLICATION_serverReplTaskProcessor(),m_FOR64KREPLICATION_replTaskInfoList,1000L,true);
		m_FOR64KREPLICATION_taskProcessDlg.setSize(380,160);
		m_FOR64KREPLICATION_taskProcessDlg.show();

		endServerReplTransaction();
		syncReplicationServerChanges(wizardDialog);
		FOR64KREPLICATION_showResults(wizardDialog);
		setSANDeviceConfigured(false);

		return 0;
	}
	int FOR64KREPLICATION_beginReplicationSeutpOnPrimaryServer(){
		if (supportReplicationNotification()) {
			return ServerResources.FOR64KREPLICATION_beginReplicationSetup(m_guisbBatch,m_FOR64KREPLICATION_selectedResources);
		}
		return 0;
	}
	/**
	 * Same as createReplicaDisksOnTargetServer for tapes, but no target scripts are attached to
	 * the record.
	 */
	int FOR64KREPLICATION_createReplicaDisksOnTargetServer(){
		Debug.out(3L, "FOR64KREPLICATION_createReplicaDisksOnTargetServer()", "");
		BRemoteAccessedDisk xrad = new BRemoteAccessedDisk();
		Vector xvdPrimaryList = m_FOR64KREPLICATION_selectedResources;
		Vector xvdReplicaList=null;

		m_FOR64KREPLICATION_createdReplicas = new Vector();

		xrad.setServerName(m_guisbBatch.xsb.getName());
		xrad.setServerAlias(m_guisbBatch.getHostAlias());

		int retCode = ServerResources.FOR64KREPLICATION_createReplicaInBatch(m_guisbTarget,
				1,
				xvdPrimaryList,
				xvdReplicaList,
				null, null,
				0,
				xrad,
				m_FOR64KREPLICATION_createdReplicas);

		if (retCode == 0 && m_FOR64KREPLICATION_createdReplicas.size() == 0) {
			retCode = 1047;
		}

		if (retCode != 0){//error from replica disk creation
			m_strLastErrorMessage = ReplicationWizardStr.CreateReplicaDiskError_text+(IPStorError.isConsoleError(retCode)?"" : "\n"+IPStorError.getRPCError(retCode));
		}

		Debug.out(3L, "FOR64KREPLICATION_createReplicaDisksOnTargetServer()", "retCode=" + retCode);
		return retCode;
	}
	/**
	 * Copies compression, encryption, suspension, watermark and retry delay, interval and unit,
	 * timeout, retry interval and count, and time of day from m_xrepl into a fresh policy. It then
	 * registers the round's tape and replica pairs on the primary.
	 */
	int FOR64KREPLICATION_setupReplicationOnPrimaryServer(){
		Debug.out(3L, "FOR64KREPLICATION_setupReplicationOnPrimaryServer()", "");
		if (m_FOR64KREPLICATION_createdReplicas == null) {
			return 1047;
		}
		BRemoteDataSet brds = new BRemoteDataSet();
		Vector xvdPrimaryList = m_FOR64KREPLICATION_selectedResources;
		Vector xvdReplicaList=m_FOR64KREPLICATION_createdReplicas;

		brds.setServerName(m_guisbTarget.xsb.getName());
		brds.setServerAlias(m_strTargetServerIP);


		m_FOR64KREPLICATION_BReplicationPolicy = new BReplicationPolicy();
		m_FOR64KREPLICATION_BReplicationPolicy.setCompression(m_xrepl.getCompression());
		m_FOR64KREPLICATION_BReplicationPolicy.setEncryption(m_xrepl.getEncryption());
		m_FOR64KREPLICATION_BReplicationPolicy.setSuspended(m_xrepl.getSuspended());
		m_FOR64KREPLICATION_BReplicationPolicy.setWatermark(m_xrepl.getWatermark());
		m_FOR64KREPLICATION_BReplicationPolicy.setWatermarkRetry(m_xrepl.getWatermarkRetry());
		m_FOR64KREPLICATION_BReplicationPolicy.setInterval(m_xrepl.getInterval());
		m_FOR64KREPLICATION_BReplicationPolicy.setUnit(m_xrepl.getUnit());
		m_FOR64KREPLICATION_BReplicationPolicy.setTimeout(m_xrepl.getTimeout());
		m_FOR64KREPLICATION_BReplicationPolicy.setRetryInterval(m_xrepl.getRetryInterval());
		m_FOR64KREPLICATION_BReplicationPolicy.setRetryCount(m_xrepl.getRetryCount());
		m_FOR64KREPLICATION_BReplicationPolicy.setTimeOfDay(m_xrepl.getTimeOfDay());
		brds.setReplicationPolicy(m_FOR64KREPLICATION_BReplicationPolicy);

		int retCode = ServerResources.FOR64KREPLICATION_createReplicationInBatch(m_guisbBatch,
				xvdPrimaryList,
				xvdReplicaList,
				brds,
				m_FOR64KREPLICATION_createdResources);

		if (retCode != 0){
			m_strLastErrorMessage = ReplicationWizardStr.updatePrimaryXML_text+m_guisbBatch.xsb.getName()+" "+" "+ReplicationWizardStr.Failed_text+"\n"
			+(IPStorError.isConsoleError(retCode)?"" : "\n"+IPStorError.getRPCError(retCode));
		}

		Debug.out(3L, "FOR64KREPLICATION_setupReplicationOnPrimaryServer()", "retCode=" + retCode);
		return retCode;
	}
	int FOR64KREPLICATION_processPostReplicationSetup(){
		m_FOR64KREPLICATION_createdResources = m_FOR64KREPLICATION_selectedResources;//m_FOR64KREPLICATION_createdResources is used to show the results dialog.
		endReplicationSeutpOnPrimaryServer();
		return 0;
	}
	/**
	 * Returns the fixed text only for a known tape marked unavailable; available or unknown VIDs
	 * give null.
	 */
	public String FOR64KREPLICATION_getAvailabilityErrorMessage(Dialog wizardDialog, int devID, boolean filterSnapshot){
		int iFlag=-1;
		int i=0;
		for(i=0; i<m_FOR64KREPLICATION_selectedTapes.size(); i++)
		{
			wrapped_bvtape_boolean wrapped_temp = m_FOR64KREPLICATION_selectedTapes.elementAt(i);
			int intDevID = wrapped_temp.m_bvtape.getVID();
			if(devID == intDevID)
			{
				iFlag = i;
				break;
			}
		}

		if(iFlag!=-1)
		{
			wrapped_bvtape_boolean wrapped_temp = m_FOR64KREPLICATION_selectedTapes.elementAt(iFlag);
			if(false == wrapped_temp.m_avail)
			{
				return "This Virtual Tape can not be configured to do replication";
			}
		}
		else{
			return null;
		}
		return null;
	}


	/**
	 * Error colour only for a known tape marked unavailable; anything else is normal.
	 */
	public Color FOR64KREPLICATION_getVirtualDevAvailabilityColor(int vid){

		int iFlag=-1;
		int i=0;
		for(i=0; i<m_FOR64KREPLICATION_selectedTapes.size(); i++)
		{
			wrapped_bvtape_boolean wrapped_temp = m_FOR64KREPLICATION_selectedTapes.elementAt(i);
			int intDevID = wrapped_temp.m_bvtape.getVID();
			if(vid == intDevID)
			{
				iFlag = i;
				break;
			}
		}

		if(iFlag!=-1)
		{
			wrapped_bvtape_boolean wrapped_temp = m_FOR64KREPLICATION_selectedTapes.elementAt(iFlag);
			if(false == wrapped_temp.m_avail)
			{
				return ColorTable.getErrorColor();
			}
		}
		else{
			return ColorTable.getNormalColor();
		}
		return ColorTable.getNormalColor();
	}
	
	
	/**
	 * Splits the ticked tapes into rounds of Global.serverBatchCreationSizeForReplication, capped
	 * at the total, and runs a fresh task dialog per round under one lock. It stops at the first
	 * round with any failed step. Example: 25 tapes in rounds of 10 give 3 rounds covering 0 to 9,
	 * 10 to 19 and 20 to 24.
	 */
	int BATCH_FOR64KREPLICATION_EnableReplicationOnServer_withBatchSizeSetting(Dialog wizardDialog)
	{
		setSANDeviceConfigured(false);
		
		m_ALL_FOR64KREPLICATION_selectedResources = BATCH_FOR64KREPLICATION_getSelectedBVTapes();
		m_ALL_FOR64KREPLICATION_createdResources = new Vector();
		m_ALL_FOR64KREPLICATION_createdReplicas = new Vector();
		
		Debug.out(3, "BATCH_FOR64KREPLICATION_EnableReplicationOnServer_withBatchSizeSetting", "m_ALL_FOR64KREPLICATION_selectedResources=" + m_ALL_FOR64KREPLICATION_selectedResources.size());
		
		if(null != m_ALL_FOR64KREPLICATION_selectedResources)
		{
			m_ALL_totalResourceNum = m_ALL_FOR64KREPLICATION_selectedResources.size();
		}
		else
		{
			m_ALL_totalResourceNum = 0;
		}
		
		// set batchNum 
		m_ALL_batchNum = Global.serverBatchCreationSizeForReplication;
		
		// Capping keeps the round count at 1 when fewer tapes are selected than the configured
		// round size.
		if(m_ALL_batchNum > m_ALL_totalResourceNum)
		{
			m_ALL_batchNum = m_ALL_totalResourceNum;
		}
		
		// no rounds when there is nothing to create
		m_ALL_batchRound = m_ALL_batchNum > 0 ? m_ALL_totalResourceNum / m_ALL_batchNum + ((m_ALL_totalResourceNum % m_ALL_batchNum) > 0 ? 1 : 0) : 0;
		
		// get lock to batch a set of server replication changes
		int retCode = beginServerReplTransaction(wizardDialog, wizardDialog.getTitle());
		if (retCode != 0)
		{
			return retCode;
		}
		
		
		
		// begin the FOR batch round loop
		for(int iCurrentRound=0; iCurrentRound<m_ALL_batchRound; iCurrentRound++)
		{
			// Inclusive bounds of this round's slice; the end is clamped to the last tape.
			m_ALL_oneBatchBegin = m_ALL_batchNum * (iCurrentRound);
			m_ALL_oneBatchEnd = (m_ALL_batchNum * (iCurrentRound+1)) - 1;
			
			if(m_ALL_oneBatchEnd > (m_ALL_totalResourceNum -1))
			{
				m_ALL_oneBatchEnd = m_ALL_totalResourceNum-1;
			}
			
			if(m_ALL_oneBatchBegin > m_ALL_oneBatchEnd)
			{
				continue;
			}
			
			// set m_FOR64KREPLICATION_selectedResources
			m_FOR64KREPLICATION_selectedResources = new Vector();
			m_FOR64KREPLICATION_createdResources = new Vector();
			
			for(int i=m_ALL_oneBatchBegin; i<=m_ALL_oneBatchEnd; i++)
			{
				BVirtualTape bvtape_temp = (BVirtualTape)(m_ALL_FOR64KREPLICATION_selectedResources.elementAt(i));
				if(null != bvtape_temp)
				{
					m_FOR64KREPLICATION_selectedResources.add(bvtape_temp);
				}
			}
			
			// Heading with the 1-based range. Example: the second of three rounds over 25 tapes
			// reads 11 - 20 / 25.
			StringBuffer strHeading = new StringBuffer();
	        strHeading.append("Creating ");
	        strHeading.append(m_ALL_totalResourceNum);
	        strHeading.append(" remote copy configuration(s) \n          in batch of ");
	        strHeading.append(m_ALL_batchNum);
	        strHeading.append("\n");
	        strHeading.append("          ");
	        strHeading.append(m_ALL_oneBatchBegin + 1);
	        strHeading.append(" - ");
	        strHeading.append(m_ALL_oneBatchEnd + 1);
	        strHeading.append(" / ");
	        strHeading.append(m_ALL_totalResourceNum);
	        strHeading.append("\n\n");
	        
	        m_FOR64KREPLICATION_replTaskInfoList = new TaskInfo[]
	        { 
	             new TaskInfo(1, FOR64KREPLICATION_iconServers, strHeading.toString() + ReplicationWizardStr.beginReplicationSetup_text ),
	             new TaskInfo(2, FOR64KREPLICATION_iconServers, strHeading.toString() + ReplicationWizardStr.createReplicaDisk_text ),	             
	             new TaskInfo(3, FOR64KREPLICATION_iconServers, strHeading.toString() + ReplicationWizardStr.createPrimarySS_text ),
	             new TaskInfo(4, FOR64KREPLICATION_iconServers, strHeading.toString() + ReplicationWizardStr.updatePrimaryXML_text ),
	             new TaskInfo(5, FOR64KREPLICATION_iconServers, strHeading.toString() + ReplicationWizardStr.confirmPrimaryXML_text ),
	        };
	        
	        m_FOR64KREPLICATION_taskProcessDlg = new TaskProcessDialog(wizardDialog, wizardDialog.getTitle(), 
	   				new FOR64KREPLICATION_serverReplTaskProcessor(), m_FOR64KREPLICATION_replTaskInfoList, 1000, true);
	        m_FOR64KREPLICATION_taskProcessDlg.setSize(380,160);
	        
	        m_FOR64KREPLICATION_taskProcessDlg.show();
	        
	        
	        /** before go onto next batch round iteration, check whether this round are done successfully. 
	         *  If yes, put the currently created resources into m_ALL_FOR64KREPLICATION_createdResources
	         *  If no, go out of the whole FOR loop
	         */
	        boolean isThisRoundSuccess = true;
	        // A round counts as successful only when all five step statuses are 0.
	        for(int j=0; j<m_FOR64KREPLICATION_replTaskInfoList.length; j++)
	        {
	        	// check the status of each task whether we should go onto doing next batchRound or not
	        	if(m_FOR64KREPLICATION_replTaskInfoList[j].m_nStatus != 0)
	        	{
	        		isThisRoundSuccess = false;
	        	}
	        }
	        
	        if(! isThisRoundSuccess)
	        {
	        	// means the for batch loop should be terminated right now
	        	break;
	        }
	        else
	        {
	        	// Tapes of a successful round are added to the run-wide list that the final
	        	// summary counts.
	        	if((null != m_FOR64KREPLICATION_createdResources) && (m_FOR64KREPLICATION_createdResources.size() > 0))
	        	{
	        		for(int k=0; k<m_FOR64KREPLICATION_createdResources.size(); k++)
	        		{
	        			BVirtualTape bvtape_temp1 = (BVirtualTape)(m_FOR64KREPLICATION_createdResources.elementAt(k));
	        			if(null != bvtape_temp1)
	        			{
	        				m_ALL_FOR64KREPLICATION_createdResources.add(bvtape_temp1);
	        			}
	        		}
	        	}
	        }
		}
		
		// let other batch process can happen
		endServerReplTransaction();
		syncReplicationServerChanges(wizardDialog);
		ALL_FOR64KREPLICATION_showResults(wizardDialog);
		setSANDeviceConfigured(false);
		
        return 0;
	}
	
	/**
	 * Matches the seven literal IDs: 9 sets up the first round, 10 prepares the next, and 11 to 15
	 * run the replication steps for the current round.
	 */
	class ALL_FOR64KREPLICATION_serverReplTaskProcessor_inOne implements ITaskProcessor
    {
		public int processTask( TaskInfo currentTaskInfo )
    	{
			switch(currentTaskInfo.m_nTaskID)
    		{
	    		case 9:
	    			currentTaskInfo.m_nStatus = FOR64KREPLICATION_initReplicationSeutpRoundVectors();
	    			return currentTaskInfo.m_nStatus;
	    			
	    		case 10:
	    			currentTaskInfo.m_nStatus = FOR64KREPLICATION_prepareNextRound();
	    			return currentTaskInfo.m_nStatus;
	    			
	    		case 11:
	                currentTaskInfo.m_nStatus = FOR64KREPLICATION_beginReplicationSeutpOnPrimaryServer();
	                return currentTaskInfo.m_nStatus;
	               
	            case 12:
	            	currentTaskInfo.m_nStatus = FOR64KREPLICATION_createReplicaDisksOnTargetServer();
	            	return currentTaskInfo.m_nStatus;
	         
	            case 13:
	        	    currentTaskInfo.m_nStatus = createPrimaryShareSecret();
	        	    return currentTaskInfo.m_nStatus;
	        	
	            case 14:
	            	currentTaskInfo.m_nStatus = FOR64KREPLICATION_setupReplicationOnPrimaryServer();
	                return currentTaskInfo.m_nStatus;
	                
	            case 15:
	                currentTaskInfo.m_nStatus = FOR64KREPLICATION_processPostReplicationSetup();
	                return currentTaskInfo.m_nStatus;
	            
	            default:
	            	 return 0;
    		}
        } 
		
		public String getErrorMessage( int errorCode )
	    {
			return "";
		}
    }
	
	/**
	 * Judges the finished round by entries 2 to 6. On success it adds the round's tapes to the run
	 * total and advances m_ALL_currentRound, returning -2 once no round is left or preparing the
	 * next slice and heading and returning 0. Any failed step returns -1 and adds nothing.
	 * Example: 25 tapes in rounds of 10 reach -2 after the third round.
	 */
	int FOR64KREPLICATION_prepareNextRound()
	{
		/** before go onto next batch round iteration, check whether this round are done successfully. 
         *  If yes, put the currently created resources into m_ALL_FOR64KREPLICATION_createdResources
         *  If no, return -1
         */
        boolean isThisRoundSuccess = true;
        // Entries 0 and 1 are the setup and advance tasks, so only the five replication steps
        // decide success.
        for(int j=2; j<m_FOR64KREPLICATION_replTaskInfoList_inOne.length; j++)
        {
        	// check the status of each task whether we should go onto doing next batchRound or not
        	if(m_FOR64KREPLICATION_replTaskInfoList_inOne[j].m_nStatus != 0)
        	{
        		isThisRoundSuccess = false;
        	}
        }
        
        if(isThisRoundSuccess)
        {
        	if((null != m_FOR64KREPLICATION_createdResources) && (m_FOR64KREPLICATION_createdResources.size() > 0))
        	{
        		for(int k=0; k<m_FOR64KREPLICATION_createdResources.size(); k++)
        		{
        			BVirtualTape bvtape_temp1 = (BVirtualTape)(m_FOR64KREPLICATION_createdResources.elementAt(k));
        			if(null != bvtape_temp1)
        			{
        				m_ALL_FOR64KREPLICATION_createdResources.add(bvtape_temp1);
        			}
        		}
        	}
	        
        	m_ALL_currentRound++;
        	
        	// With 3 rounds, a current round of 3 after the last one means no slice is left.
        	if(m_ALL_currentRound >= m_ALL_batchRound)
        	{
        		// means we have finished all the batchRound
        		return -2;
        	}
        	
			m_ALL_oneBatchBegin = m_ALL_batchNum * (m_ALL_currentRound);
			m_ALL_oneBatchEnd = (m_ALL_batchNum * (m_ALL_currentRound+1)) - 1;
			
			if(m_ALL_oneBatchEnd > (m_ALL_totalResourceNum -1))
			{
				m_ALL_oneBatchEnd = m_ALL_totalResourceNum-1;
			}
			
			// The heading lives in entry 0, which the dialog shows for the round.
			if(m_ALL_oneBatchBegin <= m_ALL_oneBatchEnd)
			{
				// set m_FOR64KREPLICATION_selectedResources
				m_FOR64KREPLICATION_selectedResources = new Vector();
				m_FOR64KREPLICATION_createdResources = new Vector();
				
				for(int i=m_ALL_oneBatchBegin; i<=m_ALL_oneBatchEnd; i++)
				{
					BVirtualTape bvtape_temp = (BVirtualTape)(m_ALL_FOR64KREPLICATION_selectedResources.elementAt(i));
					if(null != bvtape_temp)
					{
						m_FOR64KREPLICATION_selectedResources.add(bvtape_temp);
					}
				}
				
		        StringBuffer strHeading = new StringBuffer();
		        strHeading.append(BatchResStr.IterateTask_creating);
		        strHeading.append(" ");
		        strHeading.append(m_ALL_totalResourceNum);
		        strHeading.append(" ");
		        strHeading.append(BatchResStr.IterateTask_creating_batch);
		        strHeading.append(" ");
		        strHeading.append(m_ALL_batchNum);
		        strHeading.append("\n");
		        strHeading.append(BatchResStr.IterateTask_creating_thisIteration_text);
		        strHeading.append(" ");
		        strHeading.append(m_ALL_oneBatchBegin + 1);
		        strHeading.append(" - ");
		        strHeading.append(m_ALL_oneBatchEnd + 1);
		        strHeading.append(" / ");
		        strHeading.append(m_ALL_totalResourceNum);
		        strHeading.append("\n\n");
		        
		        m_FOR64KREPLICATION_replTaskInfoList_inOne[0].m_strTaskMessage = strHeading.toString(); 
			}
        }
        else
        {
        	// means we have encountered error during the processing of the last round
        	return -1;
        }
        
        return 0;
	}
	
	/**
	 * Resets to round 0 and prepares its slice and heading. With no tapes the end index is -1, so
	 * the slice stays empty and the heading is not changed; it returns 0 in every case.
	 */
	int FOR64KREPLICATION_initReplicationSeutpRoundVectors()
	{
		/** set up the vectors and the heading text for the first batch round
         */
        {
			m_ALL_currentRound = 0;
			m_ALL_oneBatchBegin = m_ALL_batchNum * (m_ALL_currentRound);
			m_ALL_oneBatchEnd = (m_ALL_batchNum * (m_ALL_currentRound+1)) - 1;
			
			if(m_ALL_oneBatchEnd > (m_ALL_totalResourceNum -1))
			{
				m_ALL_oneBatchEnd = m_ALL_totalResourceNum-1;
			}
			
			// set m_FOR64KREPLICATION_selectedResources
			m_FOR64KREPLICATION_selectedResources = new Vector();
			m_FOR64KREPLICATION_createdResources = new Vector();
			
			if(m_ALL_oneBatchBegin <= m_ALL_oneBatchEnd)
			{
				// normal case, go on with the batch process
				for(int i=m_ALL_oneBatchBegin; i<=m_ALL_oneBatchEnd; i++)
				{
					BVirtualTape bvtape_temp = (BVirtualTape)(m_ALL_FOR64KREPLICATION_selectedResources.elementAt(i));
					if(null != bvtape_temp)
					{
						m_FOR64KREPLICATION_selectedResources.add(bvtape_temp);
					}
				}
				
		        StringBuffer strHeading = new StringBuffer();
		        strHeading.append(BatchResStr.IterateTask_creating);
		        strHeading.append(" ");
		        strHeading.append(m_ALL_totalResourceNum);
		        strHeading.append(" ");
		        strHeading.append(BatchResStr.IterateTask_creating_batch);
		        strHeading.append(" ");
		        strHeading.append(m_ALL_batchNum);
		        strHeading.append("\n");
		        strHeading.append(BatchResStr.IterateTask_creating_thisIteration_text);
		        strHeading.append(" ");
		        strHeading.append(m_ALL_oneBatchBegin + 1);
		        strHeading.append(" - ");
		        strHeading.append(m_ALL_oneBatchEnd + 1);
		        strHeading.append(" / ");
		        strHeading.append(m_ALL_totalResourceNum);
		        strHeading.append("\n\n");
		        
		        m_FOR64KREPLICATION_replTaskInfoList_inOne[0].m_strTaskMessage = strHeading.toString(); 
			}
        }
        
        return 0;
	}
	
	/**
	 * Computes the round plan, takes the lock through the retrying task dialog and runs the
	 * seven-entry list in one IterateTaskProcessDialog. prepareNextRound returns -2 once all
	 * rounds are done and -1 after a failed round. Afterwards it unlocks, refreshes both servers
	 * and shows the run-wide summary.
	 */
	int BATCH_FOR64KREPLICATION_EnableReplicationOnServer_withBatchSizeSetting_InOneTaskProcessDialog(Dialog wizardDialog)
	{
		setSANDeviceConfigured(false);
		
		m_ALL_FOR64KREPLICATION_selectedResources = BATCH_FOR64KREPLICATION_getSelectedBVTapes();
		m_ALL_FOR64KREPLICATION_createdResources = new Vector();
		m_ALL_FOR64KREPLICATION_createdReplicas = new Vector();
		
		Debug.out(3, "BATCH_FOR64KREPLICATION_EnableReplicationOnServer_withBatchSizeSetting", "m_ALL_FOR64KREPLICATION_selectedResources=" + m_ALL_FOR64KREPLICATION_selectedResources.size());
		
		if(null != m_ALL_FOR64KREPLICATION_selectedResources)
		{
			m_ALL_totalResourceNum = m_ALL_FOR64KREPLICATION_selectedResources.size();
		}
		else
		{
			m_ALL_totalResourceNum = 0;
		}
		
		// set batchNum 
		m_ALL_batchNum = Global.serverBatchCreationSizeForReplication;
		
		if(m_ALL_batchNum > m_ALL_totalResourceNum)
		{
			m_ALL_batchNum = m_ALL_totalResourceNum;
		}
		
		// no rounds when there is nothing to create
		m_ALL_batchRound = m_ALL_batchNum > 0 ? m_ALL_totalResourceNum / m_ALL_batchNum + ((m_ALL_totalResourceNum % m_ALL_batchNum) > 0 ? 1 : 0) : 0;
			
	       
        /** try to get the server replication transaction lock
         */
        int retCode = tskDialogbeginServerReplTransactionWithRetries(wizardDialog, wizardDialog.getTitle());
         
        // A lock failure returns before any dialog, with the lock error text in
        // m_strLastErrorMessage.
        if(retCode != 0)
        {
             m_strLastErrorMessage = ErrMsgStr.STR_ERR_MC_TRAN1_CANNOT_GET_LOCK;
             return retCode;
        }
        
        // set m_ALL_currentRound = 0 as initial value
        m_ALL_currentRound = 0;
        
        /** Input Vectors should be defined and inited before instance this task processor
        */
       m_FOR64KREPLICATION_taskProcessDlg_inOne = new IterateTaskProcessDialog(wizardDialog, wizardDialog.getTitle(), 
                   new ALL_FOR64KREPLICATION_serverReplTaskProcessor_inOne(), m_FOR64KREPLICATION_replTaskInfoList_inOne, 1000, true);
       
       m_FOR64KREPLICATION_taskProcessDlg_inOne.setSize(380,160);
       
       m_FOR64KREPLICATION_taskProcessDlg_inOne.show();
       
       // The lock is held across every round and released only here.
       endServerReplTransaction();
		syncReplicationServerChanges(wizardDialog);
		ALL_FOR64KREPLICATION_showResults(wizardDialog);
		setSANDeviceConfigured(false);
		
        return 0;
	}
}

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

public class BatchResDataSource extends ConfigDataSource 
	implements ITaskProcessor, IPanelDispatcher, 
	ISnapshotResourcePolicyDataSource, 
	ITimeMarkPolicyDataSource,
	IBackupPolicyDataSource,
	IReplicationPolicyDataSource,
	IHotZonePolicyDataSource,
	ISnapshotOptionDataSource
{	
	int m_resourceType = 0;
	int m_sourceResourceType = 1;

	static final int INVALID_SIZE = 10000;
	static final int INVALID_COUNT = 10001;
	
	static final int TASKDLG_WIDTH = 380;
	static final int TASKDLG_HEIGHT = 160;
	
	public static final int ERROR_CREATE_SNAPSHOT_RESOURCE = 90001;
	public static final int ERROR_CREATE_CACHE_RESOURCE = 90002;
	public static final int NAS_OPTION_NOT_ENABLED = 90003;
	public static final int REPL_OPTION_NOT_AUTHORIZED = 90004;
	public static final int PRIMARY_SERVER_IS_CLIENT_ON_TARGET_SERVER = 90005;
	public static final int ERROR_CREATE_HOTZONE_RESOURCE = 90006;

	static final int TASK_CREATE_RES = 1;
	static final int TASK_TIMEMARK = 2;
	static final int TASK_BACKUP = 3;
	static final int TASK_REPLICATION = 4;
	static final int TASK_PRIMARY_SNAPSHOT = 5;
	static final int TASK_CREATE_MIRROR = 6;

	BVirtualTapes m_FOR64KREPLICATION_tapesFromLibrary = null;
	/**
	 * This is the only FOR64KREPLICATION collection created eagerly. The other vectors start as
	 * null.
	 */
	Vector<wrapped_bvtape_boolean> m_FOR64KREPLICATION_selectedTapes = new Vector<wrapped_bvtape_boolean>();
	Vector m_FOR64KREPLICATION_selectedResources = null;
	Vector m_FOR64KREPLICATION_createdResources = null;
	TaskProcessDialog m_FOR64KREPLICATION_taskProcessDlg = null;
	Vector m_FOR64KREPLICATION_createdReplicas = null;
	BReplicationPolicy m_FOR64KREPLICATION_BReplicationPolicy = null;
	ImageIcon FOR64KREPLICATION_iconServers = Gallery.getImageIcon("tree_servers.gif");
	
	
	//multiple batch
	Vector m_ALL_FOR64KREPLICATION_selectedResources = null;
	Vector m_ALL_FOR64KREPLICATION_createdResources = null;
	Vector m_ALL_FOR64KREPLICATION_createdReplicas = null;
	int m_ALL_totalResourceNum = 0;
	int m_ALL_batchNum = 0;
	int m_ALL_batchRound = 0;
	int m_ALL_oneBatchBegin = 0;
	int m_ALL_oneBatchEnd = 0;
	int m_ALL_currentRound = 0;

	
	static final int FOR64KREPLICATION_REPLICATION_INIT_inOne = 9;
	static final int FOR64KREPLICATION_REPLICATION_PREPARENEXT_inOne = 10;
	static final int FOR64KREPLICATION_REPLICATION_BEGIN_inOne = 11;
	static final int FOR64KREPLICATION_CREATE_REPLICA_DISK_inOne = 12;
	static final int FOR64KREPLICATION_CREATE_PRIMARY_SS_inOne = 13;
	static final int FOR64KREPLICATION_UPDATE_PRIMARY_XML_inOne = 14;
	static final int FOR64KREPLICATION_CONFIRM_PRIMARY_XML_inOne = 15;
	
	IterateTaskProcessDialog m_FOR64KREPLICATION_taskProcessDlg_inOne = null;
	/**
	 * Uses IDs 9 to 15, separate from the 1 to 5 in the list below. The first two entries have
	 * empty labels, and the last five repeat the same steps as that list.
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
	
	
	static final int FOR64KREPLICATION_REPLICATION_BEGIN = 1;
	static final int FOR64KREPLICATION_CREATE_REPLICA_DISK = 2;
	static final int FOR64KREPLICATION_CREATE_PRIMARY_SS = 3;
	static final int FOR64KREPLICATION_UPDATE_PRIMARY_XML = 4;
	static final int FOR64KREPLICATION_CONFIRM_PRIMARY_XML = 5;
	
	/**
	 * The order of this array is the order of the replication steps: begin, create replica disks,
	 * create the shared secret, update the primary XML, confirm. Its IDs are the ones handled by
	 * FOR64KREPLICATION_serverReplTaskProcessor.
	 */
	TaskInfo[] m_FOR64KREPLICATION_replTaskInfoList = {
		new TaskInfo(FOR64KREPLICATION_REPLICATION_BEGIN, FOR64KREPLICATION_iconServers, ReplicationWizardStr.beginReplicationSetup_text),
		new TaskInfo(FOR64KREPLICATION_CREATE_REPLICA_DISK, FOR64KREPLICATION_iconServers, ReplicationWizardStr.createReplicaDisk_text),
		new TaskInfo(FOR64KREPLICATION_CREATE_PRIMARY_SS, FOR64KREPLICATION_iconServers, ReplicationWizardStr.createPrimarySS_text),
		new TaskInfo(FOR64KREPLICATION_UPDATE_PRIMARY_XML, FOR64KREPLICATION_iconServers, ReplicationWizardStr.updatePrimaryXML_text),
		new TaskInfo(FOR64KREPLICATION_CONFIRM_PRIMARY_XML, FOR64KREPLICATION_iconServers, ReplicationWizardStr.confirmPrimaryXML_text)
	};	
	
	class FOR64KREPLICATION_serverReplTaskProcessor implements ITaskProcessor {
		/**
		 * Runs one replication step per task ID. The step's status is stored on the TaskInfo and
		 * also returned. An unknown ID leaves m_nStatus untouched and returns 0.
		 */
		public int processTask (TaskInfo currentTaskInfo) {
			switch (currentTaskInfo.m_nTaskID) {
				case FOR64KREPLICATION_REPLICATION_BEGIN:
					currentTaskInfo.m_nStatus = FOR64KREPLICATION_beginReplicationSeutpOnPrimaryServer();
					return currentTaskInfo.m_nStatus;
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
		
		/**
		 * Every error code maps to an empty message.
		 */
		public String getErrorMessage (int errorCode) {
			return "";
		}		
	}
	
	XSANBridge m_SANBridge = null;
	DiskSelectionRules m_rules = null;
	XVirtualDev m_xvdSource = null;
	PhysicalDevices m_sourcePDs = new PhysicalDevices();
	PhysicalDevices m_configuredSANDevice = new PhysicalDevices();
	PhysicalDevices m_availPDs = new PhysicalDevices();
	PhysicalDevices m_configuredSANDeviceBackup = new PhysicalDevices();
	PhysicalDevices m_availPDsBackup = new PhysicalDevices();

	boolean m_bSANDeviceConfigured = false;
	int m_nSANDeviceOptions = 0;
	Vector m_selectedResources = null;
	Vector m_createdResources = null;
	SANDeviceList m_SANDeviceList = null;
	
	String m_strLastErrorMessage = "";
	Vector m_freePDList = new Vector();
	GuiSANBridge m_guisbBatch = null;

	// Dialog
	TaskInfo[] m_taskInfoList = null;
	TaskProcessDialog m_taskProcessDlg = null;
	long m_configuredSize = 0L;
	
	//TimeMark
	XVirtualDev m_xvdCache = null;
	XVirtualDev m_xvdSnapshot = null;
	XSnapshotPolicy m_xssp = null;
	XCacheProperty m_xcrp = null;
	boolean m_autoExpand = true;
	long m_maxSizePercentage = 0L;
	long m_maxSizePercentageForReplica = 0L;
	boolean m_newTMPolicy = true;
	boolean m_newTMStoragePolicy = true;
	long m_sizeMB = 0L;
	int m_percentage = 20;
	String m_strOptionToEnable = null;
	boolean m_isSnapshotCreationRequested = false;	
	XTimeMarkPolicy m_xtmp = null;	
	String m_unitStr = CommonStr.Percentage_text;
	
	//Replication
	XReplicationPolicy m_xrepl = null;
	
	//Backup
	XBackupPolicy m_xbkp = null;	
	boolean m_newTMSchedulePolicy = true;
	boolean m_hasNewReplicationPolicy = true;
	boolean m_hasNewReplicationTimeoutPolicy = true;
	int m_allowMaxTimemark;
	XBackupPolicy m_xbp = null;
    boolean m_windowEnable = false;
    String m_strRawDeviceName = null;
    boolean m_newBackupPolicy = true;
    boolean m_newRawDeviceName = true;

	
	//Replication
	GuiSANBridge m_guisbTarget = null;
	IPStorServerList m_IPStorServerList = null;
    String      m_targetServerName = null;
    String      m_strTargetServerIP = null;
    String m_primaryPreScript = "";
    String m_primaryPostScript = "";
    String m_targetPreScript = "";
    String m_targetPostScript = "";    
    XSANBridge m_SANBridgeTarget = null;
    int m_serverPort = 0;
    XNICInfoList m_targetNICInfoList = null;
	int nSelectedSANBridge = 0; 
	boolean m_setSnapshotPolicyForReplica = false;
	
	int m_percentageForReplica = 20;
	long m_sizeMBForReplica = 0L;
	XSnapshotPolicy m_xsspReplica = null;
	boolean m_autoExpandForReplica = true;
	boolean m_newTMPolicyForReplica = true;
	boolean m_newTMStoragePolicyForReplica = true;
	
	//MirrorServer
	boolean m_createMirror = false;
	XLocalDataSet m_configuredMirrorDisk = null;
	
	//Hotzone
	XVirtualDev m_xvdHotZone = null;
	XHotZonePolicy m_xhzp = null;
	XSANBridge m_xsb = null;
	XVirtualDev m_xvdParent = null;

	boolean m_checkAction = false;
	
	final static int COL_SELECTION = 0;
	final static int COL_PD = 1;
	static final int DEFAULT_ZONE_SIZE = 1;


	public BatchResDataSource(XSANBridge bridge, int sourceResourceType, String strOptionToEnable) {
		this(bridge, (XVirtualDev)null, sourceResourceType, strOptionToEnable);
	}
	
	public BatchResDataSource(XSANBridge bridge, XVirtualDev xvdParent, int sourceResourceType, String strOptionToEnable) {		
		m_sourceResourceType = sourceResourceType;

		// Both type fields are set before the argument check. An early return still leaves them
		// set, but m_SANBridge stays null and initDataSource is never run.
		if(sourceResourceType == 24)
			m_resourceType = 0; //Automatically select the proper resource type
		else
			m_resourceType = 9;

		//Let's check the argument first
		if((bridge == null) || !isValidBatchOption(strOptionToEnable)) 
			return;

		m_SANBridge = bridge;
		// m_xsb refers to the same bridge as m_SANBridge. The header-size calculations read it
		// through m_xsb.
		m_xsb = m_SANBridge;
		m_strOptionToEnable = strOptionToEnable;
		m_xvdParent = xvdParent;
		initDataSource();
	}

	public BatchResDataSource(XSANBridge bridge, int sourceResourceType, int resourceType) {
		// No option string is taken, so none of the option policies is created in initDataSource.
		m_resourceType = resourceType;
		m_sourceResourceType = sourceResourceType;
		if(bridge == null) return;
		m_SANBridge = bridge;
		initDataSource();
	}
	
	public BatchResDataSource(XSANBridge bridge, int sourceResourceType) {
		m_resourceType = 0;
		m_sourceResourceType = sourceResourceType;
		// This constructor always enables mirror creation. It takes no option string, so no
		// TimeMark, backup or replication policy is created.
		m_createMirror = true;
		if(bridge == null) return;
		m_SANBridge = bridge;
		initDataSource();
	}
	
	private void initDataSource() {
		m_guisbBatch = (GuiSANBridge)m_SANBridge.getUserObject();
		m_SANDeviceList = new SANDeviceList(m_SANBridge);
		if(getResourceType() == 24)
			m_SANDeviceList.loadSANDevices(m_sourceResourceType, m_xvdParent);
		else
			m_SANDeviceList.loadSANDevices(null, m_sourceResourceType);
		loadFreePhysicalDevices();
		
		m_sourcePDs.removeAllElements();
		if(m_resourceType == 9)
			m_xssp = new XSnapshotPolicy();
		else if (m_resourceType == 20)
			m_xhzp = createNewHotZonePolicy();
		SANResourceUtil.findAvailPDs(m_SANBridge, m_sourcePDs, 1, false);
		// Both copies are taken right after findAvailPDs fills m_sourcePDs, so they start out
		// equal to the freshly loaded list.
		m_availPDs = (PhysicalDevices)m_sourcePDs.clone();
		m_availPDsBackup = (PhysicalDevices)m_sourcePDs.clone();

		// The options are exclusive. Only one policy object is created, and with no option string
		// none of them is.
		if(isTimeMarkOption())
			m_xtmp = createNewTimeMarkPolicy();
		else if(isBackupOption())
			m_xbp = createNewBackupPolicy();
		else if(isReplicationOption()){
			m_xrepl = new XReplicationPolicy();
			GuiSANBridge guisb = (GuiSANBridge)m_SANBridge.getUserObject();
			int option = guisb.getOptionValue(30);
			m_IPStorServerList = new IPStorServerList(m_SANBridge.getName(), option == 0 ? 1 : 1);
			nSelectedSANBridge = 0;
			m_xsspReplica = new XSnapshotPolicy();
		}			
	}

	public static boolean isValidBatchOption(String strOptionToEnable) {
		// Matching is exact and case-sensitive. Only these three strings pass, and a null argument
		// throws because equals is called on it.
		return (strOptionToEnable.equals("TimeMark") || 
				strOptionToEnable.equals("Backup")||
				strOptionToEnable.equals("Replication"));
	}

	public String getOptionToEnable() {return m_strOptionToEnable;}

	protected boolean isTimeMarkOption() {
		// Null-safe, unlike isValidBatchOption. Instances built without an option string report
		// false for all three option checks.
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
	public int loadDataSource(boolean bReload) {
		int nErr = 0;
		
		// The list is only reloaded when it is empty or a reload is forced. A reload also empties
		// both configured-device lists, which discards earlier selections.
		if(m_sourcePDs.size() == 0 || bReload) {
			m_sourcePDs.removeAllElements();
			findAvailPDs(m_sourcePDs);		
			m_availPDs = (PhysicalDevices)m_sourcePDs.clone();
			m_availPDsBackup = (PhysicalDevices)m_sourcePDs.clone();
			m_configuredSANDevice.removeAllElements();
			m_configuredSANDeviceBackup.removeAllElements();
		
		}
		// 1073 is the code returned when no source devices are found. configureVirtualDevice and
		// configureMirror use the same code when no device is available.
		if(m_sourcePDs.size() == 0) 
			nErr = 1073;
		
		return nErr;
	}

	public int loadAvailPDs(int category) {
		int ret = 0;
		
		ret = loadDataSource(false);

		// loadDataSource can only return 0 or 1073, so any failure is reported as 1073.
		if(ret != 0)
			return 1073;
		
		ret = SANResourceUtil.loadAvailPDs(m_sourcePDs, m_SANBridge, m_availPDs, m_availPDsBackup, m_configuredSANDevice, m_configuredSANDeviceBackup,  category);

		return ret;
	}

	
	public int saveDataSource() {
	
		return 0;
	}
	
	//For batch operation
	public void setDiskSelectionRules(DiskSelectionRules rules) {m_rules = rules;}
	public DiskSelectionRules getDiskSelectionRules() {return m_rules;}	
	public String getLastErrorMessage() {return m_strLastErrorMessage;}
	
	public long getTotalAvailDiskSize() {
		if (m_availPDs.size() == 0) 
			return 0;
		
		// The first available device's sector size is applied to the summed sectors of every
		// device, which assumes they all share one sector size. The empty check above returns 0
		// before elementAt(0) could throw.
		return WizardUtil.toMB(getTotalAvailDiskSizeInSectors() * ((PhysicalDevice)m_availPDs.elementAt(0)).getSectorSize().intValue());
	}
	
	//return sectors
	public long getTotalAvailDiskSizeInSectors() {
		long totalSectors = 0;

		long currSectors;
		PhysicalDevice pd;
		for(int i = 0; i < m_availPDs.size(); i++) {
			pd = (PhysicalDevice)m_availPDs.elementAt(i);
			// Only devices whose category XmlUtil treats as virtual add to the total. Other
			// entries in m_availPDs are ignored.
			if(XmlUtil.isVirtualDevice(pd.getCategory())) {
				currSectors = pd.getSectors();
				totalSectors += currSectors;
			}
		}
		return totalSectors;
	}
		
	private int getConfiguredPDevSections(Vector pdList) {
		int pdevSections = pdList.size();
		PhysicalDevice pdev = (PhysicalDevice)pdList.elementAt(0);
		// A first entry whose size equals the device header is not counted as a section. The list
		// must be non-empty, because elementAt(0) throws on an empty Vector.
		if(pdev.getSize().intValue() == SANResourceUtil.getDeviceHeaderSizeEx(m_xsb)) {
			pdevSections --;
		}
		return pdevSections;
	}
	
	protected int configureVirtualDevice(long requestedMB, DiskSelectionRules rules) {
		// Checked before elementAt(0) below, which would throw on an empty list.
		if(m_availPDs == null || m_availPDs.size() == 0)
			return setErrorMessageEx(1073, "", "");

		//Calculate the right size in sectors
		PhysicalDevice pda = (PhysicalDevice)m_availPDs.elementAt(0);
		long sectorSize = pda.getSectorSize().longValue();
		// Adds the device header, converted to sectors, to the requested size. Both divisions
		// truncate, so a partial sector is dropped. Example: 100 MB with 512-byte sectors gives
		// 104857600 / 512 = 204800 sectors, plus the header's sectors. The multiplication stays in
		// long, so large MB values do not wrap as they would in int.
		long requestedSectors = (((((requestedMB * 1024) * 1024)/sectorSize)  + SANResourceUtil.getDeviceHeaderSizeEx(m_xsb)/sectorSize ));

		return _configureVirtualDevice(requestedSectors, rules);
	}		

	protected int configureMirror(long requestedBytes, DiskSelectionRules rules) {
		if(m_availPDs == null || m_availPDs.size() == 0)
			return setErrorMessageEx(1073, "", "");

		//Calculate the right size in sectors
		PhysicalDevice pda = (PhysicalDevice)m_availPDs.elementAt(0);
		long sectorSize = pda.getSectorSize().longValue();
		// Same sizing as configureVirtualDevice, but the input is already in bytes. Example:
		// 1048576 bytes with 512-byte sectors gives 2048 sectors before the header is added. Any
		// remainder below one sector is discarded.
		long requestedSectors = (requestedBytes/sectorSize  + SANResourceUtil.getDeviceHeaderSizeEx(m_xsb)/sectorSize );

		return _configureVirtualDevice(requestedSectors, rules);
	}		
	
	
	/**
	 * Pairs a tape with a flag and an availability mark. The two-argument constructor always marks
	 * the tape as available.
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

}

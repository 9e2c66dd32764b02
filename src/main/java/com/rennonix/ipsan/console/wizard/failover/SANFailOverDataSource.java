/*
 * Drives the setup of a failover pair between two storage servers. It validates a chosen partner
 * against the primary, matches their network adapters by subnet, and collects virtual and
 * heartbeat (monitor) IPs and Fibre Channel standby and monitor WWPNs one step at a time. It then
 * writes failover sections into both servers' configurations and starts the failover services over
 * RPC. Validation methods return 0 or one of the class's numeric codes and leave user text in
 * m_strValidationErrMsg. Two cursors are shared state: m_nextNICNumber indexes both matched NIC
 * lists and m_NICIncluded, and m_currentServerType/m_currentFCIndex/m_currentAliasIndex walk the
 * FC target lists. In mutual mode each step is mirrored with the two servers' roles swapped.
 */
package com.rennonix.ipsan.console.wizard.failover;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XNICInfo;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JOptionPane;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.MNodeHasSharedTapesArgs;
import com.rennonix.ipsan.rpc.MNodeHasSharedTapesRes;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XPhysicalDevs;
import java.awt.Cursor;
import java.awt.Dialog;
import javax.swing.tree.TreePath;
import com.rennonix.ipsan.console.wizard.common.ISOptionsInfoDialog;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.xmlnode.FailoverSetupUtil;
import com.rennonix.ipsan.rpc.NASGetUnixUsedGidListRes;
import com.rennonix.ipsan.rpc.NASGetUnixUsedUidListRes;
import com.rennonix.ipsan.xmlconfig.NGIDRange;
import com.rennonix.ipsan.xmlconfig.NGIDRangeList;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASProperties;
import com.rennonix.ipsan.xmlconfig.NUIDRange;
import com.rennonix.ipsan.xmlconfig.NUIDRangeList;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.rpc.NASSetModeArgs;
import com.rennonix.ipsan.xmlconfig.NFsdsFilter;
import com.rennonix.ipsan.xmlconfig.NFsdsFilterList;
import com.rennonix.ipsan.xmlconfig.NFsdsProperties;
import com.rennonix.ipsan.xmlconfig.NNASShareList;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XPhysicalResources;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.text.DecimalFormat;
import com.rennonix.ipsan.rpc.CreateFailoverShareSecretArgs;
import com.rennonix.ipsan.rpc.SwapIPArgs;
import com.rennonix.ipsan.xmlconfig.XFailoverPrimary;
import com.rennonix.ipsan.xmlconfig.XFailoverSecondary;
import com.rennonix.ipsan.xmlconfig.XStandbyAliasWWPNList;
import com.rennonix.ipsan.xmlconfig.XWWPN;
import com.rennonix.ipsan.rpc.GetModuleStatusArgs;
import com.rennonix.ipsan.rpc.GetModuleStatusRes;
import com.rennonix.ipsan.rpc.RemoveServerDirectoryArgs;
import com.rennonix.ipsan.rpc.SetFailoverOptionsArgs;
import com.rennonix.ipsan.rpc.StartModuleArgs;
import com.rennonix.ipsan.xmlconfig.NWindowsProperties;
import com.rennonix.ipsan.xmlconfig.XIPAddress;
import com.rennonix.ipsan.xmlconfig.XIPAliasing;
import com.rennonix.ipsan.xmlconfig.XNASOption;
import com.rennonix.ipsan.xmlconfig.XProperties;
import java.net.InetAddress;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalAdapter;
import com.rennonix.ipsan.rpc.AddEventLogRec;
import com.rennonix.ipsan.rpc.Arg;
import com.rennonix.ipsan.rpc.GetSNSInfo2Res;
import com.rennonix.ipsan.rpc.RestartModuleArgs;
import com.rennonix.ipsan.rpc.SNSInfo;
import com.rennonix.ipsan.rpc.SetIPStorServerInFailoverArgs;
import java.util.Collections;
import java.util.Random;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.InfoDialog;
import com.rennonix.ipsan.console.widget.StatusDialog;
import com.rennonix.ipsan.console.widget.StatusInfo;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.rpc.SetFCPortPropertiesArgs;
import com.rennonix.ipsan.rpc.WWPNPort;
import java.awt.Color;
import java.awt.Frame;
import javax.swing.ImageIcon;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumn;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.StatusActionListener;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XDeviceAlias;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.ipsan.xmlconfig.XSCSIAliasing;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import com.rennonix.ipsan.xmlconfig.XInfoItem;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

/**
 * One instance carries both servers' bridges, the cached NIC, device, quorum, FC and user lists,
 * and the user's choices for a single setup run. Most methods that touch secondary fields assume a
 * partner has already been validated through _setSelectedSANBridge or
 * validateForMutualFailoverSetup, and they dereference those fields without null checks.
 */
public class SANFailOverDataSource extends ConfigDataSource
{
	/**
	 * Equals the block size of 10000 used as a literal by calcNextVID, calcNextCID, calcNextGID
	 * and syncGenericClientID when they move the secondary's next IDs into a separate ten-thousand
	 * block.
	 */
	final static public int SECONDARY_START_ID_INC = 10000;
	/**
	 * The int constants from here on are the result codes returned by the validation and setup
	 * methods. setValidationErrorMsg and setIPErrorMessage switch on the same literal numbers to
	 * choose message text, so a new code needs a branch there or it falls through to the generic
	 * configuration-mismatch text.
	 */
	final static public int INVALID_PHYSICAL_DEVICE_CONFIG = 200;
	final static public int DIFFERENT_SUBNT = 201;
	final static public int SANRESOURCE_EXIST = 203;
	final static public int SANCLIENT_EXIST = 204;
	final static public int NO_PHYSICAL_DEVICES = 205;
	final static public int PHYSICAL_DEVICE_CATEGORY_MISMATCH = 206;
	final static public int PHYSICAL_DEVICE_TYPE_MISMATCH = 207;
	final static public int PHYSICAL_DEVICE_SIZE_MISMATCH = 208;
	final static public int INVALID_IP_PRIMARY_IN_SECONDARY = 209;
	final static public int INVALID_IP_PRIMARY_IS_LAST_PRIMARY = 210;
	final static public int INVALID_IP_PRIMARY_SECONDARY_THE_SAME = 211;
	final static public int INVALID_IP_SECONDARY_IN_PRIMARY = 212;
	final static public int INVALID_IP_SECONDARY_IS_LAST_SECONDARY = 213;
	final static public int SERVER_IP_CONFLICT = 214;
	final static public int MULTIPLE_IP_ON_PRIMARY = 215;
	final static public int MULTIPLE_IP_ON_SECONDARY = 216;
	final static public int INVALID_IP_CONFIG_MUTUAL = 217;
	final static public int PRIMARY_NASRESOURCE_EXIST = 218;
	final static public int SECONDARY_NASRESOURCE_EXIST = 219;
	final static public int SECONDARY_NOT_LOGGED_IN = 220;
	final static public int IS_PRIMARY_FAILOVER = 221;
	final static public int IS_SECONDARY_FAILOVER = 222;
	final static public int INVALID_IP_CONFIG = 223;
	/**
	 * Partner bridge; most validation failures set it back to null, and setSelectedSANBridge also
	 * nulls it on any non-zero status, so a failed selection leaves no partner behind.
	 */
	XSANBridge m_SANBridgePrimary = null;
	XSANBridge m_SANBridgeSecondary = null;
	IPStorServerList m_IPStorServerList = null;
	/**
	 * Chosen per selection in _setSelectedSANBridge and forced on by activeActiveSetup; when true,
	 * every NIC, IP, quorum, FC and XML step also runs in the reverse direction with the two
	 * servers swapped.
	 */
	boolean m_isMutual = false;
	String m_strPrimaryVirtualIP = "";
	String m_strPrimaryIP = "";
	String m_strSecondaryVirtualIP = "";
	String m_strSecondaryIP = "";
	/**
	 * Set by updatePrimaryConfirmation only after a configuration save succeeds; in mutual mode it
	 * is cleared first and then reflects the reverse direction's save.
	 */
	boolean m_isFailOverSetup = false;
	/**
	 * RPC clients opened lazily by openClients and reused by every remote call. closeClients
	 * clears only m_clientSecondary, so m_clientPrimary stays cached across calls.
	 */
	SANConsoleRPC m_clientPrimary = null;
	SANConsoleRPC m_clientSecondary = null;
	/**
	 * Lazily filled by getAllPhysicalDevices from the primary device list and kept until this
	 * object is discarded.
	 */
	Vector m_allPDs = null;
	/**
	 * Save options passed to saveConfiguration. createNewSecondaryServerXML sets the secondary one
	 * to 4 and the primary one to 0 for a new setup; in mutual-only mode both keep their initial
	 * 0.
	 */
	int m_primarySaveOpt = 0;
	int m_secondarySaveOpt = 0;
	/**
	 * Failover timing options written into the failover sections; setFailoverOptions overwrites
	 * all three together.
	 */
	int m_heartbeatInterval = 5;
	int m_autoRecoverySetting = -1;
	int m_selfCheckInterval = 2;
	/**
	 * 1 means take over on any IP failure and 2 otherwise, as set by setTakeoverCondition; the
	 * value goes through XmlUtil.takeoverConditionToString into each failover secondary section.
	 */
	int m_takeoverCondition = 2;
	/**
	 * Text built by updatePrimaryConfirmation and the share-secret methods, exposed through
	 * getConfiurmationErrorMsg and getCreateShareSecretErrorMsg.
	 */
	String m_confirmErrMsg = "";
	String m_createSSErrMsg = "";
	/**
	 * Device-list cache keyed by secondary server name, read by findSecondaryDeviceList; a miss
	 * makes _setSelectedSANBridge create and load a new PhysicalDeviceList for the partner.
	 */
	Hashtable m_htSecondaryDevices = new Hashtable();
	/**
	 * PhysicalDeviceList objects for both servers; validatePhysicalResouroces compares them and
	 * changeDevicePosition reorders the secondary list.
	 */
	PhysicalDeviceList m_primaryDeviceList = null;
	PhysicalDeviceList m_secondaryDeviceList = null;
	/**
	 * Display rows cached by getPrimaryDeviceList and getSecondaryDeviceList; changeDevicePosition
	 * and clearSecondaryServerInfo null the secondary cache so the next read rebuilds it.
	 */
	Vector m_primaryPDs = null;
	Vector m_secondaryPDs = null;
	/**
	 * IP address lists from each bridge's properties, built lazily by getServerIPs callers;
	 * clearSecondaryServerInfo drops the secondary cache so a new partner's addresses are read
	 * again.
	 */
	Vector m_primaryServerIPs = null;
	Vector m_secondaryServerIPs = null;
	/**
	 * Text for the last failure, read through getValidationErrorMessage. Paths that already showed
	 * their own dialog set it to empty so the caller does not report the same problem twice.
	 */
	String m_strValidationErrMsg = "";
	final static public int RESCAN_CONFIG_FAILED = 224;
	final static public int SANCLIENT_RESOURCES_EXIST = 225;
	final static public int ERROR_CREATE_PRIMARY_SS = 231;
	final static public int ERROR_CREATE_SECONDARY_SS = 232;
	final static public int ERROR_UPDATE_PRIMARY_XML = 234;
	final static public int ERROR_SET_CONFIRMATION = 235;
	final static public int ERROR_START_SECONDARY = 236;
	final static public int ERROR_START_PRIMARY = 237;
	final static public int ERROR_START_BOTH = 238;
	final static public int ERROR_SET_CONFIRMATION_M = 239;
	final static public int ERROR_START_SECONDARY_M = 240;
	final static public int ERROR_START_PRIMARY_M = 241;
	final static public int ERROR_START_BOTH_M = 242;
	final static public int ERROR_SWAP_PRIMARY_IPS = 243;
	final static public int ERROR_SWAP_SECONDARY_IPS = 244;
	final static public int ERROR_INFORM_PRIMARY_SERVER_FAILOVER = 245;
	final static public int ERROR_INFORM_SECONDARY_SERVER_FAILOVER = 246;
	final static public int NASOPTION_ENABLED_ON_SECONDARY = 247;
	final static public int NAS_UIDRANGE_NOTAVAILABLE = 248;
	final static public int NAS_GIDRANGE_NOTAVAILABLE = 249;
	final static public int NAS_SECONDARYSERVER_JOINDOMAINFAIL = 250;
	final static public int NASOPTION_NOT_AUTHORIZED_ON_SECONDARY = 251;
	final static public int FAILED_TO_CHANGE_NAS_MODE_ON_SECONDARY = 252;
	final static public int INVALID_IP_PRIMARY_MONITOR_NOT_IN_SAME_SUBNET = 301;
	final static public int INVALID_IP_SECONDARY_MONITOR_NOT_IN_SAME_SUBNET = 302;
	final static public int INVALID_IP_PRIMARY_MONITOR_IN_PRIMARY_ALIAS = 303;
	final static public int INVALID_IP_PRIMARY_MONITOR_IN_PRIMARY_VIRTUAL = 304;
	final static public int INVALID_IP_PRIMARY_MONITOR_IN_PRIMARY_NIC = 305;
	final static public int INVALID_IP_PRIMARY_MONITOR_IN_SECONDARY_ALIAS = 306;
	final static public int INVALID_IP_PRIMARY_MONITOR_IN_SECONDARY_NIC = 307;
	final static public int INVALID_IP_DUPLICATE_PRIMARY_MONITOR = 308;
	final static public int INVALID_IP_PRIMARY_SECONDARY_MONITOR_THE_SAME = 309;
	final static public int INVALID_IP_PRIMARY_MONITOR_IN_SECONDARY_MONITOR = 310;
	final static public int INVALID_IP_SECONDARY_MONITOR_IN_PRIMARY_MONITOR = 311;
	final static public int INVALID_IP_SECONDARY_MONITOR_IN_PRIMARY_VIRTUAL = 312;
	final static public int INVALID_IP_SECONDARY_MONITOR_IN_PRIMARY_ALIAS = 313;
	final static public int INVALID_IP_SECONDARY_MONITOR_IN_SECONDARY_VIRTUAL = 314;
	final static public int INVALID_IP_SECONDARY_MONITOR_IN_SECONDARY_NIC = 315;
	final static public int INVALID_IP_SECONDARY_MONITOR_IN_SECONDARY_ALIAS = 316;
	final static public int INVALID_IP_SECONDARY_MONITOR_IN_PRIMARY_NIC = 317;
	final static public int INVALID_IP_DUPLICATE_MUTUAL_MONITOR = 318;
	final static public int INVALID_IP_PRIMARY_VIRTUAL_NOT_IN_SAME_SUBNET = 319;
	final static public int INVALID_IP_SECONDARY_VIRTUAL_NOT_IN_SAME_SUBNET = 320;
	final static public int INVALID_IP_PRIMARY_VIRTUAL_IN_SECONDARY_ALIAS = 321;
	final static public int INVALID_IP_PRIMARY_VIRTUAL_IN_SECONDARY_NIC = 322;
	final static public int INVALID_IP_PRIMARY_VIRTUAL_SAME_AS_SECONDARY_VIRTUAL = 323;
	final static public int INVALID_IP_PRIMARY_VIRTUAL_IN_SECONDARY_VIRTUAL = 324;
	final static public int INVALID_IP_PRIMARY_VIRTUAL_IN_SECONDARY_MONITOR = 325;
	final static public int INVALID_IP_SECONDARY_VIRTUAL_IN_SECONDARY_MONITOR = 326;
	final static public int INVALID_IP_SECONDARY_VIRTUAL_IN_PRIMARY_NIC = 327;
	final static public int INVALID_IP_PRIMARY_VIRTUAL_IN_PRIMARY_MONITOR = 328;
	final static public int INVALID_IP_MULTIPLE_SUBNET_IN_PRIMARY = 329;
	final static public int INVALID_IP_MULTIPLE_SUBNET_IN_SECONDARY = 330;
	final static public int INVALID_IP_CONFIG_NO_MATCHED_SUBNET_FOR_PRIMARY = 331;
	final static public int INVALID_IP_CONFIG_NO_MATCHED_SUBNET_FOR_SECONDARY = 332;
	final static public int INVALID_IP_SECONDARY_VIRTUAL_IN_PRIMARY_MONITOR = 333;
	final static public int INVALID_IP_SECONDARY_VIRTUAL_IN_PRIMARY_ALIAS = 334;
	final static public int INVALID_IP_PRIMARY_MONITOR_IS_PRIMARY_LOGIN_IP = 335;
	final static public int INVALID_IP_PRIMARY_MONITOR_IS_SECONDARY_LOGIN_IP = 336;
	final static public int INVALID_IP_SECONDARY_MONITOR_IS_SECONDARY_LOGIN_IP = 337;
	final static public int INVALID_IP_SECONDARY_MONITOR_IS_PRIMARY_LOGIN_IP = 338;
	final static public int FCOPTION_DISABLED_ON_SECONDARY = 340;
	final static public int FCOPTION_ENABLED_ON_SECONDARY = 341;
	final static public int FC_PRIMARY_WWPN_MISMATCH = 342;
	final static public int FC_SECONDARY_WWPN_MISMATCH = 343;
	final static public int FCOPTION_DISABLED_ON_PRIMARY = 344;
	final static public int FC_NO_WWPNS = 345;
	final static public int FC_PRIMARY_LSIALIAS_MISMATCH = 346;
	final static public int FC_SECONDARY_LSIALIAS_MISMATCH = 347;
	final static public int FO_OPTION_NOT_AUTHORIZED = 350;
	final static public int INVALID_IP_PRIMARY_VIRTUAL_RESTRICTED = 351;
	final static public int INVALID_IP_SECONDARY_VIRTUAL_RESTRICTED = 352;
	final static public int INVALID_IP_PRIMARY_MONITOR_RESTRICTED = 353;
	final static public int INVALID_IP_SECONDARY_MONITOR_RESTRICTED = 354;
	final static public int SECONDARY_IDS_SAME_RANGE_ERROR = 355;
	final static public int NO_PHYSICAL_DEVICE_ON_SECONDARY_FOR_QUORUM = 356;
	final static public int ERROR_CREATE_SECONDARY_XML = 400;
	final static public int SECONDARY_IDS_SHIFTED_WAIT_RESTART = 401;
	final static public int SECONDARY_CONFLICT_CONFIGURATION_ERROR = 402;
	final static public int MISSING_PRIMARY_VTL_LOCAL_SYSTEM_ADAPTER = 403;
	final static public int MISSING_SECONDARY_VTL_LOCAL_SYSTEM_ADAPTER = 404;
	final static public int FAIL_TO_RESET_VTL_SCSI_FOR_LOCAL_SYSTEM = 405;
	final static public int FAIL_TO_RESET_NAS_ACSL = 406;
	final static public int MAXLEN_SERVERNAME = 128;
	final static public int MAXLEN_USERNAME = 128;
	final static public int MAXLEN_PASSWORD = 128;
	/**
	 * Server-type values for m_currentServerType, getConfigInfo, getLocalNICInfoList and the FC
	 * adapter-list getters, which all use 1 and 2 as literals.
	 */
	final static public int PRIMARY_SERVER = 1;
	final static public int SECONDARY_SERVER = 2;
	/**
	 * NIC lists of both servers after filterDuplicateSubnets; getNICInfo builds them only while
	 * null, so clearSecondaryServerInfo must null them to force a fresh read.
	 */
	XNICInfoList m_primaryNICList = null;
	XNICInfoList m_secondaryNICList = null;
	/**
	 * Network IDs that appear on more than one interface of a server; _setSelectedSANBridge aborts
	 * when either vector is non-empty, and isDuplicateSubnet checks the current adapter against
	 * them.
	 */
	Vector m_primaryDuplicateSubnets = new Vector();
	Vector m_secondaryDuplicateSubnets = new Vector();
	/**
	 * One entry per primary NIC whose subnet also exists on the partner, sorted by interface name;
	 * the mutual list is the same match run from the secondary's side. Both lists, m_NICIncluded
	 * and the backups are indexed in parallel by m_nextNICNumber, and setMonitorIPs and
	 * setVirtualIPs write the chosen IPs into these entries.
	 */
	Vector m_matchedNICList = null;
	Vector m_matchedMutualNICList = null;
	/**
	 * One flag per matched adapter, true when the adapter takes part in failover; swaps, NIC list
	 * creation, getIPList and FC port setup skip entries whose flag is false.
	 */
	boolean[] m_NICIncluded = null;
	/**
	 * Snapshots of the matched entries taken right after matching, so
	 * isOriginalPrimaryVirtualIPModified and isOriginalSecondaryVirtualIPModified can compare the
	 * user's virtual IP against the original one.
	 */
	Vector m_matchedNICListBackup = null;
	Vector m_matchedMutualNICListBackup = null;
	/**
	 * m_nextNICNumber is the adapter cursor moved by forwardNICNumber and rewindNICNumber;
	 * m_lastNICNumber is m_totalNICMatched - 1 and m_firstNICNumber stays 0.
	 */
	int m_totalNICMatched = 0;
	int m_nextNICNumber = 0;
	int m_firstNICNumber = 0;
	int m_lastNICNumber = 0;
	/**
	 * True when only the reverse direction is being added to a primary that is already in
	 * failover; primary-to-secondary checks and writes are then skipped throughout.
	 */
	boolean m_forMutualFailoverSetupOnly = false;
	/**
	 * Gates getSecondarySANBridge, which returns the partner only while this is true;
	 * actionAllowed therefore sees a partner only while it is set.
	 */
	boolean m_checkAction = false;
	/**
	 * Set by syncSecondaryServerGuid when the primary has NAS enabled and the NAS failover option;
	 * updatePrimaryConfirmation then configures NAS bind interfaces and restarts the share
	 * service.
	 */
	boolean m_setNASFailover = false;
	/**
	 * Set by rescanPrimary once the user agrees to rescan, even when no remote rescan runs because
	 * the console is in local mode.
	 */
	boolean m_isPrimaryServerRescanned = false;
	/**
	 * Target lists hold FCTargetAdapter objects and initiator lists hold XPhysicalAdapter objects;
	 * the primary's targets pair with the secondary's initiators and, in mutual mode, the
	 * secondary's targets with the primary's initiators.
	 */
	Vector m_primaryTargetAdapters = null;
	Vector m_secondaryInitiatorAdapters = null;
	Vector m_secondaryTargetAdapters = null;
	Vector m_primaryInitiatorAdapters = null;
	/**
	 * m_setFCFailover is the overall switch; the other two record which direction has WWPNs on
	 * both ends, as decided by checkFibreChannelDevices.
	 */
	boolean m_setFCFailover = false;
	boolean m_setPrimaryFCFailover = false;
	boolean m_setSecondaryFCFailover = false;
	/**
	 * FC cursor: server type, adapter index inside getTargetAdapterList(type), and alias index
	 * inside that adapter's WWPN entries; updateFCIndex moves all three together.
	 */
	int m_currentServerType = 1;
	int m_currentFCIndex = 0;
	int m_currentAliasIndex = 0;
	String m_duplicateSubnetMsg = "";
	/**
	 * User rows whose column 0 is the user name and column 1 a group value, filled by
	 * loadIPStorUsers and compared by askSyncUserOption.
	 */
	Vector m_userNamesPrimary = new Vector();
	Vector m_userNamesSecondary = new Vector();
	/**
	 * m_syncACL is the user's answer in SyncACLOptionDialog; m_syncPrimary and m_syncSecondary say
	 * which direction has users missing on the other side.
	 */
	boolean m_syncACL = false;
	boolean m_syncPrimary = false;
	boolean m_syncSecondary = false;
	boolean m_isPrimarySync = false;
	boolean m_isSecondarySync = false;
	/**
	 * Type 1 NIC entries collected by filterDuplicateSubnets; a monitor IP on one of their
	 * networks must equal that NIC's own address.
	 */
	Vector m_primaryHeartbeatList = new Vector();
	Vector m_secondaryHeartbeatList = new Vector();
	/**
	 * Physical devices eligible for the quorum disk on each server and the row the user picked;
	 * getQuorumDisk reads the disk at the picked row.
	 */
	Vector m_primaryQuorumDisks = null;
	Vector m_secondaryQuorumDisks = null;
	int m_primaryQuorumRow = 0;
	int m_secondaryQuorumRow = 0;
	/**
	 * Index of a partner chosen before the run starts; -1 means none, and isSecondaryPreConfigured
	 * is true for any value from 0 up.
	 */
	int m_nSecondarySANBridge = -1;
	/**
	 * Management IP, netmask and gateway written into the failover sections by the two XML
	 * builders; only the setters further down change them.
	 */
	String m_primaryManagementIP = "0.0.0.0";
	String m_primaryManagementNM = "0.0.0.0";
	String m_primaryManagementGW = "0.0.0.0";
	String m_secondaryManagementIP = "0.0.0.0";
	String m_secondaryManagementNM = "0.0.0.0";
	String m_secondaryManagementGW = "0.0.0.0";
	
	/**
	 * Starts a new setup for one server with no partner yet.
	 */
	public SANFailOverDataSource( XSANBridge primaryBridge )
	{
		this( primaryBridge, null, true );
	}

	/**
	 * Adds the reverse direction for two servers already paired, by passing false for isNewSetup.
	 */
	public SANFailOverDataSource( XSANBridge primaryBridge, XSANBridge secondaryBridge)
	{
		this(primaryBridge,secondaryBridge, false);
	}
	
	/**
	 * isNewSetup selects between a fresh setup around the primary and a mutual-only setup that
	 * takes both bridges as given.
	 */
	public SANFailOverDataSource( XSANBridge primaryBridge, XSANBridge secondaryBridge, boolean isNewSetup )
	{
		if( isNewSetup)
			initialSetup(primaryBridge, secondaryBridge);
		else
			activeActiveSetup(primaryBridge, secondaryBridge);
	}
	
	/**
	 * Loads everything known about the primary before a partner is picked: its device list, quorum
	 * candidates, server IPs and users. The server list is built from the primary's name and the
	 * global group setting.
	 */
	void initialSetup(XSANBridge primaryBridge, XSANBridge secondaryBridge )
	{
		m_SANBridgePrimary = primaryBridge;
		m_IPStorServerList = new IPStorServerList( primaryBridge.getName(), Global.showGuiGroup );
		m_primaryDeviceList = new PhysicalDeviceList( m_SANBridgePrimary);
		m_primaryDeviceList.loadPhysicalDevices(null, null, null, 0, 0, true);
		m_primaryQuorumDisks = m_SANBridgePrimary.getPhysicalDevsForQuorum();
		getPrimaryServerIPs();
		loadIPStorUsers((GuiSANBridge)m_SANBridgePrimary.getUserObject(),m_userNamesPrimary);
		Debug.out(3, "initialSetup", "isIBM()=" + isIBM() + " secondaryBridge=" + (secondaryBridge == null ? "" : secondaryBridge.getName()));		
		// When a partner bridge is supplied, its position in the server list is stored in
		// m_nSecondarySANBridge; a value from 0 up makes isSecondaryPreConfigured true, which
		// changes how validatePhysicalResouroces parents its dialog, whether settingFCFailover
		// reports FC setup, and when unmatched direct disks are tolerated.
		if (isIBM() && (secondaryBridge != null)) {
			GuiSANBridge guisbSecondary = (GuiSANBridge)secondaryBridge.getUserObject();
			if (guisbSecondary != null) {
				m_nSecondarySANBridge = m_IPStorServerList.findIPStorServerByName(guisbSecondary.getHostname());
				Debug.out(0, "initialSetup", "m_nSecondarySANBridge=" + m_nSecondarySANBridge);
			}
		}
	}
	
	/**
	 * Sets up for adding the reverse direction between two servers already paired. Device lists,
	 * NIC lists and quorum lists are left for validateForMutualFailoverSetup; m_checkAction is
	 * true from the start so getSecondarySANBridge returns the partner right away.
	 */
	void activeActiveSetup(XSANBridge primaryBridge, XSANBridge secondaryBridge )
	{
		m_SANBridgePrimary = primaryBridge;
		m_SANBridgeSecondary = secondaryBridge;
		getPrimaryServerIPs();
		getSecondaryServerIPs();
		m_isMutual = true;
		m_forMutualFailoverSetupOnly = true;
		m_checkAction = true;
		loadIPStorUsers((GuiSANBridge)m_SANBridgePrimary.getUserObject(),m_userNamesPrimary);
	}

	/**
	 * Validates a mutual-only setup and returns 0, -1 after a dialog already shown, or a result
	 * code with text in m_strValidationErrMsg. The steps run in order: version match, NIC lists,
	 * adapter matching, FC scan, device comparison, quorum candidates, and finally partner users.
	 */
	public int validateForMutualFailoverSetup(String strTitle, Component parentComponent)
	{
		if( (m_SANBridgePrimary == null) ||  (m_SANBridgeSecondary == null))
			return -1;

		// Major and minor versions must both match; the two version strings are joined with a tab
		// so formatMessage can fill both placeholders of the message.
		if(  (m_SANBridgePrimary.getMajor() != m_SANBridgeSecondary.getMajor()) ||
			(m_SANBridgePrimary.getMinor() != m_SANBridgeSecondary.getMinor()) )
		{
			// both servers must run the same version
			JOptionPane.showMessageDialog(parentComponent,
					Util.formatMessage(FailOverWizardStr.IncompatibileVersion_text, m_SANBridgePrimary.getVersionString() + '\t' + m_SANBridgeSecondary.getVersionString(), "\t"), strTitle, JOptionPane.ERROR_MESSAGE);
			m_SANBridgeSecondary = null;
			m_strValidationErrMsg = "";
			return -1;
		}

		// The primary's adapters come from its existing failover-primary section rather than a
		// live query, so this path needs that section to exist already.
		m_primaryNICList = m_SANBridgePrimary.getFailoverPrimary().getNICInfoList();
		
		
		m_primaryQuorumDisks = m_SANBridgePrimary.getPhysicalDevsForQuorum();


		/*
		 * Get the secondary server NIC list.
		 */
		if( Global.isRemoteXML )
			m_secondaryNICList = getNICInfoList( m_SANBridgeSecondary );
		else
			m_secondaryNICList = getLocalNICInfoList(SECONDARY_SERVER);

		if( m_primaryNICList == null )
			return setValidationErrorMsg( INVALID_IP_CONFIG);
		else if( m_secondaryNICList == null )
			return setValidationErrorMsg( INVALID_IP_CONFIG_MUTUAL);

		/*
		 * Filter NICs with duplicate subnets out of the secondary list.
		 */
		m_secondaryNICList = filterDuplicateSubnets(m_secondaryNICList, m_secondaryDuplicateSubnets, m_secondaryHeartbeatList);

		// Every primary NIC from the stored section is copied; it is not filtered against the
		// secondary. eth0 and eth1 get type 0 and any other name gets type 100, the type that
		// isDuplicateSubnet-related filtering never keeps.
		Enumeration enumInfo = m_primaryNICList.enumNICInfos();
		m_matchedNICList = new Vector();
		while( enumInfo.hasMoreElements())
		{
			XNICInfo nic = (XNICInfo)enumInfo.nextElement();
			XNICInfo nicMatched = new XNICInfo();
			nicMatched.setClientConnectionIP(nic.getClientConnectionIP());
			nicMatched.setHeartbeatIP(nic.getHeartbeatIP());
			nicMatched.setSubnet(nic.getSubnet());
			nicMatched.setName(nic.getName());
			nicMatched.setType( isBaseNIC(nic) ? 0 : 100);
			m_matchedNICList.add(nicMatched);
		}

		// The reverse direction matches secondary NICs against primary ones; the result feeds the
		// mutual IP steps.
		m_matchedMutualNICList = getMatchedNICList( m_secondaryNICList , m_primaryNICList );
		m_nextNICNumber = 0;

		// Without a matched primary adapter no heartbeat can be configured, so the run stops with
		// code 331.
		if((m_matchedNICList == null) || (m_matchedNICList.size() == 0) ){
			/*
			 * Can not find matched NICs for heartbeat
			 */
			return setIPErrorMessage(INVALID_IP_CONFIG_NO_MATCHED_SUBNET_FOR_PRIMARY, "");
		}
		
		if( m_isMutual && ( (m_matchedMutualNICList == null) || (m_matchedMutualNICList.size() == 0) ) ){
			/*
			 * Can not find matched NICs for heartbeat
			 */
			return setIPErrorMessage(INVALID_IP_CONFIG_NO_MATCHED_SUBNET_FOR_SECONDARY, "");
		}
		
		// All matched adapters start included; skipAdapter clears a flag later. The backups are
		// taken after this so later edits can be compared with the original values.
		m_totalNICMatched = (m_matchedNICList==null ? 0 : m_matchedNICList.size());
		m_lastNICNumber = m_totalNICMatched - 1;
		m_NICIncluded = new boolean[m_totalNICMatched];
		for( int i = 0; i < m_totalNICMatched; i++){
			m_NICIncluded[i] = true;
		}
		m_matchedNICListBackup = backupNICList( m_matchedNICList );
		m_matchedMutualNICListBackup = backupNICList( m_matchedMutualNICList );
		// Fills the FC adapter lists and flags for both directions before the device comparison;
		// messages the FC check needs are shown by that method itself.
		checkFibreChannelDevices(m_isMutual, (GuiSANBridge)m_SANBridgePrimary.getUserObject(), (GuiSANBridge)m_SANBridgeSecondary.getUserObject(),
				strTitle, parentComponent);
		// get physical device lists from both servers
		m_primaryDeviceList = new PhysicalDeviceList( m_SANBridgePrimary);
		m_primaryDeviceList.loadPhysicalDevices(null, null, null, 0, 0, true);

		m_secondaryDeviceList = new PhysicalDeviceList( m_SANBridgeSecondary);
		if( m_secondaryDeviceList == null ) {
			m_SANBridgeSecondary = null;
			return setValidationErrorMsg( INVALID_PHYSICAL_DEVICE_CONFIG);
		}
		m_secondaryDeviceList.loadPhysicalDevices(null, null, null, 0, 0, true);


		// A non-zero result means the device comparison already showed its own dialog, so the
		// partner is dropped and the message is cleared.
		int err = validatePhysicalResouroces(parentComponent,strTitle, m_SANBridgePrimary, m_primaryDeviceList, m_SANBridgeSecondary, m_secondaryDeviceList, m_isMutual);
		if( err != 0 )
		{
			m_SANBridgeSecondary = null;
			m_strValidationErrMsg = "";
			return -1;
		}

		// When the partner supports a quorum disk, it must offer at least one candidate, otherwise
		// code 356 is returned.
		if( m_SANBridgeSecondary.supportQuorumDisk() )
		{
			m_secondaryQuorumDisks = m_SANBridgeSecondary.getPhysicalDevsForQuorum();
			if( m_secondaryQuorumDisks == null || m_secondaryQuorumDisks.size() == 0 )
			{
				m_SANBridgeSecondary = null;
				return setValidationErrorMsg( NO_PHYSICAL_DEVICE_ON_SECONDARY_FOR_QUORUM );
			}
		}
		
		// Partner users are loaded last so askSyncUserOption can compare the two user lists.
		loadIPStorUsers((GuiSANBridge)m_SANBridgeSecondary.getUserObject(),m_userNamesSecondary);
		
		return 0;
	}

	public boolean isForMutualFailoverSetupOnly()
	{
		return m_forMutualFailoverSetupOnly;
	}

	/**
	 * Id 1 is the only id answered here; it yields the primary's GUI node, and any other id, or a
	 * missing primary, gives null.
	 */
	@Override
	public Object getInterface(int id) {

		// get GuiSANBridge object
		if( (id == 1 )  && (m_SANBridgePrimary != null))
			return m_SANBridgePrimary.getUserObject();
		return null;
	}

	public XSANBridge getPrimarySANBridge() {
		return m_SANBridgePrimary;
	}

	/**
	 * Returns the partner only while m_checkAction is set, so during the checks in
	 * _setSelectedSANBridge actionAllowed validates the primary alone.
	 */
	public XSANBridge getSecondarySANBridge() {
		if( m_checkAction)
			return m_SANBridgeSecondary;
		else
			return null;
	}

	@Override
	public int loadDataSource() {

		return 0;

	}

	@Override
	public int saveDataSource() {

		return 0;
	}

	
	/**
	 * Built once from the primary list and cached; a later rescan of the primary does not refresh
	 * this cache.
	 */
	public Vector getAllPhysicalDevices() {

		if( m_allPDs == null )
		{
			if( m_primaryDeviceList != null )
				m_allPDs = m_primaryDeviceList.getPhysicalDeviceList(3);
		}
		return m_allPDs;

	}
	
	/**
	 * Null until a server list exists; the list comes from IPStorServerList.
	 */
	public Vector getAvailSANBridges()
	{
		if( m_IPStorServerList != null )
			return m_IPStorServerList.getAvailServers();
		return null;
	}
	
	/**
	 * Counts RAM disks and block disks on the partner and appends one line per non-zero count to
	 * the message; any such device makes the check fail after showing the error. A missing device
	 * collection counts as passing.
	 */
	boolean validateBlockDevices( Dialog wizardDialog, GuiSANBridge guiSecondary )
	{
		XPhysicalDevs xpds = guiSecondary.xsb.getPhysicalResources().getPhysicalDevs();
		if ( xpds != null )
		{
			String bdInfo = "";
			int ramDisks = xpds.getRamDiskCount();
			if ( ramDisks > 0 )
			{
				bdInfo = bdInfo + "\n" + Util.formatMessage( FailOverWizardStr.RamDisks_text, "" + ramDisks, "\t" );
			}
			int bkDisks = xpds.getBlockDiskCount();
			if ( bkDisks > 0 )
			{
				bdInfo = bdInfo + "\n" + Util.formatMessage( FailOverWizardStr.BlockDisks_text, "" + bkDisks, "\t" );
			}
			// Ram disks or block disks on the secondary prevent the failover setup
			if ( bdInfo.length() > 0 )
			{
				JOptionPane.showMessageDialog( wizardDialog, 
					Util.formatMessage( FailOverWizardStr.BlockDevicesExist_text, 
						guiSecondary.xsb.getName() + "\t" + bdInfo, "\t" ), 
					FailOverWizardStr.SANFailOverWizard_title, 
					JOptionPane.ERROR_MESSAGE );
				return false;
			}
		}
		return true;
	}
		
	private int getIDRange( int id )
	{
		return ( id - 1 ) / 10000 * 10000;
	}
	
	/**
	 * Asks the primary's host over RPC whether it shares tapes with the target server and returns
	 * the reply's msgCode. Missing inputs give -1 and an RPC exception gives the error code
	 * decoded by IPStorError, so _setSelectedSANBridge treats anything other than 0 as shared
	 * tapes.
	 */
	private int getSharedTapesWithTargetServer( GuiSANBridge gui1, GuiSANBridge guiTarget )
	{
		if ( gui1 == null || gui1.getHost() == null || guiTarget == null )
			return -1;
			
		SANHost sanHost = gui1.getHost();
		MNodeHasSharedTapesRes res = null;
		int ret = -1;
		MNodeHasSharedTapesArgs args = new MNodeHasSharedTapesArgs( 
			sanHost.getHandle(), guiTarget.xsb.getName() );
		try {
			res = sanHost.getRPCServer().RPCTLEMNodeHasSharedTapes_1( args );
			if ( res != null )
				ret = res.msgCode;
		} catch (Exception ex) {
			ret = IPStorError.getErrorCode( ex );
		}
		return ret;
	}	
	
	public void turnOffActionChecking()
	{
		m_checkAction = false;
	}
	
	public boolean isPrimaryServerRescanned()
	{
		return m_isPrimaryServerRescanned;
	}
	
	public boolean checkAction()
	{
		return m_checkAction;
	}
	
	/**
	 * Progress dialog created by setSelectedSANBridge; _setSelectedSANBridge and rescanPrimary
	 * update its text, so they rely on setSelectedSANBridge having created it first.
	 */
	TaskProcessDialog m_taskProcessDlg = null;
	
	/**
	 * Runs _setSelectedSANBridge as the single task of a TaskProcessDialog and stores the result
	 * in the task's m_nStatus, where setSelectedSANBridge reads it.
	 */
	private class SetSelectedSANBridgeProcessor implements ITaskProcessor
	{
		SetSelectedSANBridgeProcessor( int nSANBridge, boolean bMutual, Dialog wizardDialog )
		{
			bridge = nSANBridge;
			mutual = bMutual;
			dialog = wizardDialog;
		}
		
		/**
		 * Replaces the wizard dialog with the progress dialog so message boxes raised during the
		 * checks are parented to the dialog on screen.
		 */
		public void setParentDialog( Dialog parentDlg )
		{
			dialog = parentDlg;
		}
		
		public int processTask( TaskInfo currentTaskInfo )
		{
			currentTaskInfo.m_nStatus = _setSelectedSANBridge( bridge, mutual, dialog );
			return currentTaskInfo.m_nStatus;
		}
		public String getErrorMessage( int errorCode ) { return ""; }
		
		int bridge;
		boolean mutual;
		Dialog dialog;
	}
	
	private int setIPErrorMessage( int err, String strIP )
	{
		return setIPErrorMessage( err, strIP, null );
	}
	// Sets m_strValidationErrMsg for the given IP error code and returns the code unchanged.
	private int setIPErrorMessage( int err, String strIP, String strIP2 )
	{
		m_strValidationErrMsg = FailOverWizardStr.Invalid_IP_text;
		// Codes are grouped by the message that fits; for example 303, 334 and 313 all report an
		// IP already in the primary's alias list, whichever address role was being checked. Codes
		// 335 to 338 and 351 to 354 join strIP and strIP2 with a tab so the message gets both
		// addresses.
		switch ( err )
		{
			case 301:
			case 302:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.IPAddrNoInSameSubnet_text, strIP, "\t" );
				break;
			case 303:
			case 334:
			case 313:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.IPInPrimaryAlias_text, strIP, "\t" );
				break;
			case 304:
			case 312:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.IPInPrimaryVirtual_text, strIP, "\t" );
				break;
			case 305:
			case 317:
			case 327:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.IPInPrimaryNIC_text, strIP, "\t" );
				break;
			case 306:
			case 316:
			case 321:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.IPInSecondaryAlias_text, strIP, "\t" );
				break;
			case 307:
			case 315:
			case 322:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.IPInSecondaryNIC_text, strIP, "\t" );
				break;
			case 309:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.PrimaryAndSecondaryMonitorTheSame_text, strIP, "\t" );
				break;
			case 314:
			case 324:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.IPInSecondaryVirtual_text, strIP, "\t" );
				break;
			case 319:
			case 320:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.IPAddrNoInSameSubnet_text, strIP, "\t" );
				break;
			case 323:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.PrimaryAndSecondaryVirtualIsTheSame_text, strIP, "\t" );
				break;				
			case 325:
			case 326:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.IPInSecondaryMonitor_text, strIP, "\t" );
				break;
			case 328:
			case 333:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.IPInSecondaryMonitor_text, strIP, "\t" );
				break;				
			case 329:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.MultipleSubnetTheSameOnPrimary_text, strIP, "\t" );
				break;
			case 330:
				m_strValidationErrMsg = Util.formatMessage( 
					FailOverWizardStr.MultipleSubnetTheSameOnSecondary_text, strIP, "\t" );
				break;
			case 331:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.NoMatchedSubnetForPrimary_text, strIP, "\t" );
				break;
			case 332:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.NoMatchedSubnetForSecondary_text, strIP, "\t" );
				break;
			case 335:
			case 338:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.MonitorIPSameAsPrimaryLoginIP_text, strIP + "\t" + strIP2, "\t" );
				break;
			case 336:
			case 337:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.MonitorIPSameAsSecondaryLoginIP_text, strIP + "\t" + strIP2, "\t" );
				break;	
			case 351:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.PrimaryVirtualIPRestricted_text, strIP + "\t" + strIP2, "\t" );
				break;
			case 352:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.SecondaryVirtualIPRestricted_text, strIP + "\t" + strIP2, "\t" );
				break;
			case 353:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.PrimaryMonitorIPRestricted_text, strIP + "\t" + strIP2, "\t" );
				break;
			case 354:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.SecondaryMonitorIPRestricted_text, strIP + "\t" + strIP2, "\t" );
				break;
			default:
				m_strValidationErrMsg = FailOverWizardStr.IPStor_Configuration_Mismatch_text;
				break;
		}
		return err;
	}
	
	/**
	 * Maps a non-IP result code to message text and returns the code unchanged, so callers can
	 * write return setValidationErrorMsg(code). Code 214 appends the first address the two bridges
	 * share, and any code without a branch gets the generic configuration-mismatch text.
	 */
	private int setValidationErrorMsg( int err )
	{
		if(err == 201 )
		{
			m_strValidationErrMsg = 
				FailOverWizardStr.Server_In_Diff_Subnet_text;	
		}
		else if(err == 225 ) // SAN client and resouces exist
		{
			m_strValidationErrMsg = 
				FailOverWizardStr.SANClient_And_Resources_Exist_text;	
		}
		else if(err == 203 ) // SAN resource exist
		{
			m_strValidationErrMsg = 
				FailOverWizardStr.SANResource_Exist_text;	
		}
		else if(err == 204 ) // SAN client exist
		{
			m_strValidationErrMsg = 
				FailOverWizardStr.SANClient_Exist_text;	
		}
		else if(err == 214 )
		{
			// getConflictedIP recomputes the shared address from both bridges' property lists, so
			// the message matches the current partner.
			m_strValidationErrMsg = 
				FailOverWizardStr.ServerIPConflict_text + getConflictedIP();	
		}
		else if (err == 216 )
		{
			m_strValidationErrMsg = 
				FailOverWizardStr.NoMultipleIPSupport4Mutual_text;
		}
		else if (err == 223 )
		{
			m_strValidationErrMsg = 
				FailOverWizardStr.InvalidIPConfig_text;
		}
		else if (err == 217 )
		{
			m_strValidationErrMsg = 
				FailOverWizardStr.InvalidIPConfig4Secondary_text;
		}
		else if ( err == 218 )
		{
			m_strValidationErrMsg =
				FailOverWizardStr.NASResourceInPrimary_text;
		}
		else if ( err == 219 )
		{
			m_strValidationErrMsg =
				FailOverWizardStr.NASResourceInSecondary_text;
		}
		else if ( err == 220 )
		{
			m_strValidationErrMsg =
				FailOverWizardStr.SecondaryNotLoggedIn_text;
		}		
		else if ( err == 224 )	// rescan physical devices failed
		{
			m_strValidationErrMsg =
				FailOverWizardStr.RescanCofigFailed_text;
		}
		else if ( err == 247 )	// nas option is enabled on secondary server
		{
			m_strValidationErrMsg =
				FailOverWizardStr.NASOptionEnabledOnSecondary_text;
		}
		else if ( err == 248 )	// NAS UID is not available on secondary
		{
			m_strValidationErrMsg =
				FailOverWizardStr.NASUIDNotAvailableOnFailoverPartner_text;
		}
		else if ( err == 249 )	// NAS GID is not available on secondary
		{
			m_strValidationErrMsg =
				FailOverWizardStr.NASGIDNotAvailableOnFailoverPartner_text;
		}
		else if ( err == 250 )	// secondary failed to join domain
		{
			m_strValidationErrMsg =
				FailOverWizardStr.NASSecondaryFailedtoJoinDOMAIN;
		}
		else if ( err == 251 )	// secondary option not authorized
		{
			m_strValidationErrMsg =
				FailOverWizardStr.NASSecondaryOptionNotAuthorized_text;
		}
		else if ( err == 252 )	// secondary failed to change mode
		{
			m_strValidationErrMsg =
				FailOverWizardStr.NASFailedToChangeSecondaryMode_text;
		}
		else if ( err == 340 )	// Fibre Channel option is disabled on secondary
		{
			m_strValidationErrMsg =
				FailOverWizardStr.FibreChannelOptionDisabledOnSecondary_text;
		}
		else if ( err == 341 )	// Fibre Channel option is enabled on secondary
		{
			m_strValidationErrMsg =
				FailOverWizardStr.FibreChannelOptionEnabledOnSecondary_text;
		}
		else if ( err == 401 )
		{
			m_strValidationErrMsg =
				FailOverWizardStr.SecondaryIDShiftedWaitForRestart_text;
		}
		else if( err == 355 ) // SAN client and SAN resource ID range conflict
		{
			m_strValidationErrMsg =
				FailOverWizardStr.SANResourceAndClientIDsSameRangeError_text;
		}
		else if( err == 402 )
		{
			m_strValidationErrMsg =	FailOverWizardStr.SecondaryConflictConfigurationError_text;
		}
		else if( err == 356 ) // No virtualized disk available for quorum on secondary server
		{
			m_strValidationErrMsg =	FailOverWizardStr.NoVirtualizedDiskAvailOnSecondaryForQuorum_text;
		}
		else if( err == 403 )
		{
			m_strValidationErrMsg =	FailOverWizardStr.MissingPrimaryVTLLocalSystemAdapter_text;
		}
		else if( err == 404 )
		{
			m_strValidationErrMsg =	FailOverWizardStr.MissingPrimaryVTLLocalSystemAdapter_text;
		}
		else if( err == 406 )
		{
			m_strValidationErrMsg = FailOverWizardStr.FailToResetConflictingNASACSL_text;
		}
		else if( err == 405 )
		{
			m_strValidationErrMsg = FailOverWizardStr.FailToResetConflictingVTLLocalSystemACSL_text;
		}
		else
		{
			m_strValidationErrMsg = 
				FailOverWizardStr.IPStor_Configuration_Mismatch_text;
		}
		return err;
	}
	
	/**
	 * Offers to rescan the primary; answering no returns 0 and changes nothing. After a successful
	 * remote rescan the primary node, its device list and its quorum candidates are reloaded and
	 * the quorum row resets to 0, since the old row may point at a different disk.
	 */
	public int rescanPrimary( Dialog wizardDialog )
	{
		GuiSANBridge guisbPrimary = ( GuiSANBridge ) m_SANBridgePrimary.getUserObject();
		
		if ( AskScanConfig( wizardDialog, FailOverWizardStr.PrimaryServer_text ) )
		{	
			if( Global.isRemoteXML )
			{	
				// Uses the progress dialog created by setSelectedSANBridge, so this needs a
				// partner selection to have started first.
				m_taskProcessDlg.setDialogText( FailOverWizardStr.SetSelectedSANBridge_TaskText_RescanDevices, 1000L );
				wizardDialog.repaint();
				wizardDialog.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
				// rescan primary configuration
				int ret = guisbPrimary.rescanConfiguration();
				wizardDialog.setCursor( null );
				if( ret != 0 )
				{
					JOptionPane.showMessageDialog( wizardDialog, 
						FailOverWizardStr.RescanCofigFailed_text, 
						FailOverWizardStr.SANFailOverWizard_title, 
						JOptionPane.ERROR_MESSAGE );
					return -1;
				}
				// The bridge is read again from the GUI node after the rescan so later steps use
				// the refreshed configuration.
				m_SANBridgePrimary = ( XSANBridge ) guisbPrimary.getXNode();
				
				m_primaryDeviceList = null;
				
				m_primaryDeviceList = new PhysicalDeviceList( m_SANBridgePrimary );
				m_primaryDeviceList.loadPhysicalDevices( 
					null, null, null, 0, 0, true );
				
				m_primaryQuorumDisks = null;
				m_primaryQuorumRow = 0;			
				m_primaryQuorumDisks = m_SANBridgePrimary.getPhysicalDevsForQuorum();
			}
			m_isPrimaryServerRescanned = true;
		}
		
		return 0;
	}
	
	/**
	 * Runs the partner checks inside a progress dialog and returns the status the processor
	 * stored. On failure the partner is cleared; on success its tree node is expanded so the new
	 * pair shows in the console.
	 */
	public int setSelectedSANBridge( int nSANBridge, boolean bMutual, Dialog wizardDialog )
	{
		TaskInfo taskInfoList[] = new TaskInfo[1];
		
		taskInfoList[0] = new TaskInfo( 0, null, FailOverWizardStr.SetSelectedSANBridge_TaskText_CheckSetting );	
		
		SetSelectedSANBridgeProcessor tp = 
			new SetSelectedSANBridgeProcessor( nSANBridge, bMutual, wizardDialog );
		
		m_taskProcessDlg = new TaskProcessDialog( wizardDialog, wizardDialog.getTitle(), tp, taskInfoList );
		tp.setParentDialog( m_taskProcessDlg );
		m_taskProcessDlg.show();
		m_taskProcessDlg.dispose();
		
		int ret = taskInfoList[0].m_nStatus;

		if ( ret != 0 )
		{
			m_SANBridgeSecondary = null;
		}
				
		if ( m_SANBridgeSecondary != null )
		{
			GuiSANBridge guisbSecondary = ( GuiSANBridge ) m_SANBridgeSecondary.getUserObject();
			if ( guisbSecondary != null )
			{
				TreePath secondaryPath = new TreePath( guisbSecondary.getPath() );
				if( Global.tree.isCollapsed( secondaryPath ) )
				{
					GuiUtil.setExpandedState( guisbSecondary, true );
				}				
			}
		}

		return ret;
	}	
	
	static final int DEVINFO_TYPE_NORMAL = 0;
	static final int DEVINFO_TYPE_WWID = 1;
	static final int DEVINFO_TYPE_GUID = 2;
	static final int DEVINFO_TYPE_DEVTYPE = 4;
	static final int DEVINFO_TYPE_SIZE = 8;
	
	/**
	 * Column indexes into the three-element WWPN entry vectors built by newWWPNEntry: target,
	 * secondary standby and monitor WWPN.
	 */
	static final int COL_TARGET_WWPN = 0;
	static final int COL_SECONDARY_STANDBY_WWPN = 1;
	static final int COL_MONITOR_WWPN = 2;
	
	static final int PD_ALL_MATCHES = 0;
	static final int PD_PARTIAL_MATCHES = 1;
	static final int PD_RESCAN_REQUIRED = 2;
	static final int PD_NONE_MATCHES = 3;	
	
	/**
	 * Status values stored in column COL_STATUS of each m_pdInfo row. StatusInfo maps each value
	 * to a colour and text, and isIncludedInFilter sorts them into the primary, matched and
	 * secondary filter groups.
	 */
	static final int PD_STATUS_INCONSISTENT = 1;
	
	static final int PD_STATUS_NOT_MATCHED_VIRTUAL = 2;
	static final int PD_STATUS_NOT_MATCHED_VIRTUAL_ON_SECONDARY = 3;
	static final int PD_STATUS_NOT_MATCHED = 4;
	static final int PD_STATUS_NOT_MATCHED_ON_SECONDARY_IS_MUTUAL = 5;
	static final int PD_STATUS_NOT_MATCHED_ON_SECONDARY = 6;
	
	static final int PD_STATUS_MIXED_ALLOCATION = 7;
	static final int PD_STATUS_MIXED_ALLOCATION_ON_SECONDARY_IS_MUTUAL = 8;
	static final int PD_STATUS_MIXED_ALLOCATION_ON_SECONDARY = 9;
	static final int PD_STATUS_INCONSISTENT_DIRECT = 10;
	
	static final int PD_STATUS_MATCHED = 100;
	
	/**
	 * Column positions of an m_pdInfo row as validatePhysicalResouroces builds it: device name at
	 * 0, device ID at 1, primary SCSI address at 2, secondary SCSI address at 3 and status at 4.
	 * The detail listener uses COL_GUID to look the device up again by its ID.
	 */
	static final int COL_GUID = 1;	
	static final int COL_PRIMARY = 2;
	static final int COL_SECONDARY = 3;
	static final int COL_STATUS = 4;
	static final int COL_STATUS_ICON = 0;
	
	/**
	 * Indexes into m_PDFilterDesc and m_initFilters, which are passed to StatusInfo as the filter
	 * labels and their starting states.
	 */
	static final int FILTER_MISMATCHED_ON_PRIMARY = 0;
	static final int FILTER_MATCHED = 1;
	static final int FILTER_MISMATCHED_ON_SECONDARY = 2;

    /**
     * Checks a candidate partner and, when every check passes, makes it the secondary. The checks
     * run in order: login, versions, shared tapes, license, failover option, BMR, iSCSI, quorum
     * support, TLE, hosted backup, adapter modes, options, block devices, NAS, server config,
     * emptiness, NICs, FC, IP conflicts, physical and logical resources, NAS mode, users and ID
     * conflicts. The first failure returns, either with a code and message or with -1 after a
     * dialog.
     */
    private int _setSelectedSANBridge(int nSANBridge, boolean bMutual, Dialog wizardDialog) {
        m_checkAction = false;
        if (m_IPStorServerList == null)
            return -1;

        Debug.out(2L, "HADS  ", "nSANBridge = " + nSANBridge);
        GuiSANBridge guisbSecondary = m_IPStorServerList.getIPStorServerAt(nSANBridge);
        GuiSANBridge guisbPrimary = (GuiSANBridge) m_SANBridgePrimary.getUserObject();

        // Each server's GUI node is given the other as its timeout partner before any remote call
        // is made.
        guisbPrimary.setTimeoutPartner(guisbSecondary);
        guisbSecondary.setTimeoutPartner(guisbPrimary);

        int err = IPStorServerList.validateServer(guisbSecondary, 3, true);
        if (err != 0) {
            // Code 1034 from validateServer gets the not-logged-in text; any other code uses
            // IPStorServerList's own message.
            if (err == 1034)
                m_strValidationErrMsg = FailOverWizardStr.SecondaryNotLoggedIn_text;
            else
                m_strValidationErrMsg = IPStorServerList.getValidationErrorMsg(err);
            return err;
        }
        // both servers must run the same major and minor version
        if (guisbPrimary.xsb.getMajor() != guisbSecondary.xsb.getMajor() || guisbPrimary.xsb.getMinor() != guisbSecondary.xsb.getMinor()) {
            JOptionPane.showMessageDialog(wizardDialog,
                    Util.formatMessage(FailOverWizardStr.IncompatibileVersion_text,
                            guisbPrimary.xsb.getVersionString() + "\t" + guisbSecondary.xsb.getVersionString(), "\t"),
                    FailOverWizardStr.SANFailOverWizard_title, JOptionPane.ERROR_MESSAGE);
            return -1;
        }
        if (getSharedTapesWithTargetServer(guisbPrimary, guisbSecondary) != 0) {
            JOptionPane.showMessageDialog(wizardDialog, FailOverWizardStr.hasSharedTapes_text, FailOverWizardStr.SANFailOverWizard_title, JOptionPane.ERROR_MESSAGE);
            return -1;
        }

        // check the license of the secondary server
        if (!guisbSecondary.checkLicense(256, true, wizardDialog, wizardDialog.getTitle())) {
            this.m_strValidationErrMsg = "";
            return -1;
        }

        // the failover option must be authorized on the secondary server
        int option = guisbSecondary.getOptionValue(7);
        // Any non-zero option value means not authorized and yields code 350 with the partner's
        // host name in the text.
        if (option != 0) {
            m_strValidationErrMsg = Util.formatMessage(FailOverWizardStr.FailoverOptionNotAuthorized_text, guisbSecondary.getHostname(), "\t");
            return 350;
        }
        // both servers must agree on the BMR option
        boolean hasBMR1 = m_SANBridgePrimary.isBMREnabled() && guisbPrimary.getOptionValue(55) == 0;
        boolean hasBMR2 = guisbSecondary.xsb.isBMREnabled() && guisbSecondary.getOptionValue(55) == 0;
        if (hasBMR1 != hasBMR2) {
            String msg = "";
            if (hasBMR2)
                msg = FailOverWizardStr.BMREnabledOnSecondaryServer_text;
            else
                msg = FailOverWizardStr.BMREnabledOnPrimaryServer_text;
            showErrorMsg(msg, wizardDialog.getTitle(), wizardDialog);
            this.m_strValidationErrMsg = "";
            return -1;
        }

        // check iSCSI Option
        if (!checkISCSIOption(wizardDialog, guisbPrimary, guisbSecondary)) {
            this.m_strValidationErrMsg = "";
            return -1;
        }

        // check Quorum Disk Support
        if (!checkQuorumDiskSupport(wizardDialog, guisbPrimary, guisbSecondary)) {
            this.m_strValidationErrMsg = "";
            return -1;
        }

        // both servers must agree on the TLE option
        boolean hasTLE1 = m_SANBridgePrimary.isTLEEnabled();
        boolean hasTLE2 = guisbSecondary.xsb.isTLEEnabled();
        if (hasTLE1 != hasTLE2)
        {
            String msg = "";
            if (hasTLE2)
                msg = FailOverWizardStr.TLEEnabledOnSecondaryServer_text;
            else
                msg = FailOverWizardStr.TLEEnabledOnPrimaryServer_text;
            showErrorMsg(msg, wizardDialog.getTitle(), wizardDialog);
            this.m_strValidationErrMsg = "";
            return -1;
        }

        // check Hosted Backup Option
        if (hasTLE1) {
            if (!checkHostedBackupOption(wizardDialog, guisbPrimary, guisbSecondary)) {
                this.m_strValidationErrMsg = "";
                return -1;

            }
        }

        // Adapters are compared pairwise by position; the first mode difference is reported as the
        // validation text.
        String msg = getAdapterSettingMessage(guisbPrimary, guisbSecondary);
        if (msg != null) {
            m_strValidationErrMsg = msg;
            return -1;
        }

        // check IS Options
        ISOptionsInfoDialog isOptdlg = new ISOptionsInfoDialog(wizardDialog, wizardDialog.getTitle(),
                FailOverWizardStr.ISOptionsError_text,
                Util.formatMessage(FailOverWizardStr.ISOptionsInfo_text,
                        ((XSANBridge) guisbPrimary.getXNode()).getName() + "\t" + ((XSANBridge) guisbSecondary.getXNode()).getName(), "\t"),
                FailOverWizardStr.ISOptionsMismatched_text,
                ISOptionsInfoDialog.getDefaultFailoverOptions(), guisbPrimary, guisbSecondary);
        // The options dialog is shown only when some option differs, and the run then stops.
        if (!isOptdlg.areAllOptionsMatched()) {
            isOptdlg.show();
            this.m_strValidationErrMsg = "";
            return -1;
        }

        // check block devices on the secondary server
        if (!validateBlockDevices(wizardDialog, guisbSecondary)) {
            this.m_strValidationErrMsg = "";
            return -1;
        }

        // Switching between single and mutual mode drops the previous partner, which in turn
        // forces a reload of the cached partner data below.
        if (m_isMutual != bMutual)
            m_SANBridgeSecondary = null;

        // setSelectedIPStorServer reports whether the selected server changed; a missing partner,
        // including the first selection, always forces a reload.
        boolean bReload = m_IPStorServerList.setSelectedIPStorServer(nSANBridge);
        if (m_SANBridgeSecondary == null)
            bReload = true;

        m_SANBridgeSecondary = (XSANBridge) guisbSecondary.getXNode();

        // If primary server enables NAS function and install FO option,
        // check whether the corresponding secondary server also installed
        // FO option to enable the NAS.
        if (m_SANBridgePrimary.getProperties().getNASOption().isNASEnabled() &&
            guisbPrimary.hasNASFO()) {
            if (guisbSecondary.hasNASFO() == false) {
                return setValidationErrorMsg(251);
            } else {
                // Check whether both servers have unduplicated UID ranges.
                m_taskProcessDlg.setDialogText(
                        FailOverWizardStr.SetSelectedSANBridge_TaskText_CheckNAS,
                        1000L);
                if (isNasUidNotAvailable() == true)
                    return setValidationErrorMsg(248);

                // For windows share service, gid not required.
                NNASConfig nnc = guisbPrimary.getNNASConfig();
                // GIDs are checked only outside Windows share mode and only when a Windows
                // authentication mode is set.
                if (!nnc.isWindowsShareMode()) {
                    if (!"".equals(nnc.getWindowsAuthMode())
                            && isNasGidNotAvailable() == true)
                        return setValidationErrorMsg(249);
                }
            }
        }
        else
        {
            // When the primary does not take part in NAS failover, a partner that has the option
            // must not have NAS enabled; otherwise code 247 is returned.
            if (guisbSecondary.hasNASFO()) {
                // Make sure that the secondary server does not use NAS.
                if (m_SANBridgeSecondary.getProperties().getNASOption().isNASEnabled()) {
                    return setValidationErrorMsg(247);
                }
            }
        }

        // m_checkAction is raised only around actionAllowed so that getSecondarySANBridge hands it
        // the partner, then lowered again for the remaining checks.
        m_checkAction = true;
        boolean bOk = actionAllowed(1, wizardDialog, wizardDialog.getTitle());
        m_checkAction = false;
        if (!bOk) {
            this.m_strValidationErrMsg = "";
            return -1;
        }

        boolean isRescanned = false;
        // drop the cached secondary server info when reloading
        if (bReload) {
            clearSecondaryServerInfo();
        }

        // A one-way setup needs an empty partner; mutual setups instead compare logical resources
        // further down.
        if (!bMutual && checkIfSecondaryEmpty(wizardDialog) != 0) {
            this.m_strValidationErrMsg = "";
            return -1;
        }

        m_isMutual = bMutual;

        m_taskProcessDlg.setDialogText(FailOverWizardStr.SetSelectedSANBridge_TaskText_GetNIC, 1000L);
        // get NIC information
        int ret = getNICInfo();
        if (ret != 0)
            return ret;

        // A server with one subnet on several interfaces cannot be matched unambiguously, so
        // either duplicate list stops the run.
        if (m_primaryDuplicateSubnets.size() != 0) {
            JOptionPane.showMessageDialog(wizardDialog, FailOverWizardStr.MultipleSubnetTheSameOnPrimary_text, FailOverWizardStr.SANFailOverWizard_title, JOptionPane.ERROR_MESSAGE);
            return -1;
        }

        if (m_secondaryDuplicateSubnets.size() != 0) {
            JOptionPane.showMessageDialog(wizardDialog, FailOverWizardStr.MultipleSubnetTheSameOnSecondary_text, FailOverWizardStr.SANFailOverWizard_title, JOptionPane.ERROR_MESSAGE);
            return -1;
        }

        m_SANBridgeSecondary = (XSANBridge) guisbSecondary.getXNode();

        // check fibre-channel devices
        ret = checkFibreChannelDevices(m_isMutual, guisbPrimary, guisbSecondary, wizardDialog.getTitle(), wizardDialog);
        if (ret != 0)
            return ret;

        // Check server IP address conflicts
        getSecondaryServerIPs();

        String strIP = findConflictedServerIP();
        if (strIP != null) {
            m_strValidationErrMsg = FailOverWizardStr.ServerIPConflict_text + strIP;
            return 214;
        }

        GuiUtil.rescanExistingDevices(guisbPrimary);
        GuiUtil.rescanExistingDevices(guisbSecondary);

        // Check physical devices and logical resources
        if (isRescanned)
            m_secondaryDeviceList = null;
        else
            m_secondaryDeviceList = findSecondaryDeviceList(m_SANBridgeSecondary.getName());

        // A fresh device list is loaded only when the per-name cache has none for this partner.
        if (m_secondaryDeviceList == null) {
            m_secondaryDeviceList = new PhysicalDeviceList(m_SANBridgeSecondary);
            if (m_secondaryDeviceList == null) {
                m_SANBridgeSecondary = null;
                return setValidationErrorMsg(200);

            }
            // load physical resource information from secondary server
            m_secondaryDeviceList.loadPhysicalDevices(null, null, null, 0, 0, true);
        }

        err = validatePhysicalResouroces(wizardDialog, wizardDialog.getTitle(),
                m_SANBridgePrimary,
                m_primaryDeviceList,
                m_SANBridgeSecondary,
                m_secondaryDeviceList,
                m_isMutual);
        if (err != 0) {
            m_SANBridgeSecondary = null;
            m_strValidationErrMsg = "";
            return -1;
        }

        // mutual failover needs a quorum disk on the secondary server
        if (m_isMutual && m_SANBridgeSecondary.supportQuorumDisk()) {
            m_secondaryQuorumDisks = m_SANBridgeSecondary.getPhysicalDevsForQuorum();
            if (m_secondaryQuorumDisks == null || m_secondaryQuorumDisks.size() == 0) {
                m_SANBridgeSecondary = null;
                return setValidationErrorMsg(356);
            }
            m_secondaryQuorumRow = 0;
        }

        // Logical resources are compared only in mutual mode and only when the partner has
        // resources at all.
        if (m_isMutual && !SANFailOverDataSource.isEmpty(m_SANBridgeSecondary)) {
            err = validateLogicalResources(wizardDialog, m_SANBridgePrimary, m_SANBridgeSecondary);
            if (err != 0) {
                m_SANBridgeSecondary = null;
                m_strValidationErrMsg = "";
                return -1;
            }
        }

        m_SANBridgeSecondary = (XSANBridge) guisbSecondary.getXNode();
        m_SANBridgePrimary = (XSANBridge) guisbPrimary.getXNode();

        // When NAS failover applies, the partner's NAS settings are overwritten from the primary;
        // if the partner already has NAS enabled, the user must confirm the reset first, with an
        // extra note in DOMAIN authentication mode.
        if (m_SANBridgePrimary.getProperties().getNASOption().isNASEnabled() &&
            guisbPrimary.hasNASFO()) {
            // Set NAS mode on secondary server
            if (m_SANBridgeSecondary.getProperties().getNASOption().isNASEnabled()) {
                if (!AskResetNAS(wizardDialog,
                        "DOMAIN".equals(guisbPrimary.getNNASConfig().getWindowsAuthMode())))
                {
                    this.m_strValidationErrMsg = "";
                    return -1;
                }
            }
            m_taskProcessDlg.setDialogText(
                    FailOverWizardStr.SetSelectedSANBridge_TaskText_SetupNAS,
                    1000L);
            // One specific return value maps to code 250 and any other non-zero value to 252; on
            // success the partner's Windows share assignment is reset.
            int setModeResult = setSecondaryNASMode();
            // It is possible that there is one overlapped unix user name
            if (setModeResult == -2144960505)
                return setValidationErrorMsg(250);
            else if (setModeResult != 0)
                return setValidationErrorMsg(252);
            else {
                NNASConfig nncSecondary = guisbSecondary.getNNASConfig();
                nncSecondary.resetWindowsShareAssigned();
            }
        }

        loadIPStorUsers((GuiSANBridge) m_SANBridgeSecondary.getUserObject(), m_userNamesSecondary);

        // Asks whether users should be synchronized, based on the user lists just loaded for both
        // servers.
        askSyncUserOption(wizardDialog);

        // m_checkAction is left true from here on, so after a successful selection
        // getSecondarySANBridge returns the partner; an ID-range conflict that cannot be resolved
        // is returned with its message.
        this.m_checkAction = true;
        if ((err = FailoverSetupUtil.resolveActiveActiveFailoverPartnerConflict(
                guisbPrimary.xsb, guisbSecondary.xsb,
                wizardDialog,
                FailOverWizardStr.IDRangeConflictFailoverSetup_text,
                true, true)) != 0)
        {
            this.setValidationErrorMsg(err);
            return err;
        }

        return 0;
    }

    /**
     * Walks both adapter enumerations in step and stops at the shorter one. For example, with
     * three primary adapters and two partner adapters only the first two pairs are compared; a
     * mode difference returns the adapter-mode text and no difference returns null.
     */
    private String getAdapterSettingMessage(GuiSANBridge guisbPrimary, GuiSANBridge guisbSecondary) {
        guisbPrimary.getSANBridge().getPhysicalResources().getPhysicalAdapters();
        Enumeration enumA = guisbPrimary.getSANBridge().getPhysicalResources().enumPhysicalAdapters();
        Enumeration enumB = guisbSecondary.getSANBridge().getPhysicalResources().enumPhysicalAdapters();
        while (enumA.hasMoreElements() && enumB.hasMoreElements()) {
            XPhysicalAdapter xpaA = (XPhysicalAdapter) enumA.nextElement();
            XPhysicalAdapter xpaB = (XPhysicalAdapter) enumB.nextElement();

            if (xpaA.getMode() != xpaB.getMode())
                return FailOverWizardStr.DiffAdapterMode_text;
        }

        return null;
    }

    private class SetSecondaryNASProcessor implements ITaskProcessor {

        public int processTask(TaskInfo currentTaskInfo) {
            currentTaskInfo.m_nStatus = setSecondaryNASMode();
            return 0;
        }

        public String getErrorMessage(int errorCode) {
            return "";
        }
    }

    /**
     * Moves a partner device so it lines up with a primary device. Both indexes must be in range
     * and the two devices must be compatible: validateDeviceInfo result 1 gives 207, 2 gives 206
     * and 3 gives 208. Any failure, including a refused move, returns 205.
     */
    public int changeDevicePosition(int nCurrPos, int nNewPos) {
        if (m_secondaryDeviceList == null ||
            m_primaryDeviceList == null)
            return 205;

        if (nNewPos < 0 || nNewPos >= m_primaryDeviceList.getDeviceCount())
            return 205;

        if (nCurrPos < 0 || nCurrPos >= m_secondaryDeviceList.getDeviceCount())
            return 205;

        PhysicalDevice pd = m_primaryDeviceList.getPhysicalDeviceAt(nNewPos);
        PhysicalDevice pd2 = m_secondaryDeviceList.getPhysicalDeviceAt(nCurrPos);

        int nRet = PhysicalDeviceList.validateDeviceInfo(pd, pd2);

        if (nRet == 1)
            return 207;
        else if (nRet == 2)
            return 206;
        else if (nRet == 3)
            return 208;

        int nPos = m_secondaryDeviceList.changeDevicePostion(nCurrPos, nNewPos);

        // If exchanged, then reset the flag to reset the displayed table.
        if (nPos >= 0)
            m_secondaryPDs = null;

        return (nPos >= 0 ? 0 : 205);
    }

    /*****************************************
     * Returns true if a UID used on the failover
     * partner falls into one of the primary's
     * NAS UID ranges.
     *****************************************/
    private boolean isNasUidNotAvailable() {
        GuiSANBridge guisbPrimary = (GuiSANBridge) m_SANBridgePrimary.getUserObject();
        NNASConfig nncPrimnary = guisbPrimary.getNNASConfig();

        NNASProperties nnpPrimnary = nncPrimnary.getNASProperties();

        NUIDRangeList nUIDList = nnpPrimnary.getUIDRangeList();

        // get failover partner's used uid list
        int usedUIDonFP[] = getFailoverPartnerUsedUID();
        // A failed RPC or bad reply yields null, which is treated as no conflict.
        if (usedUIDonFP == null)
            return false;

        NUIDRange nUIDRange = null;
        Enumeration uidRangeEnu = nUIDList.enumUIDRanges();
        while (uidRangeEnu.hasMoreElements()) {
            nUIDRange = (NUIDRange) uidRangeEnu.nextElement();

            // Both bounds are inclusive: with a primary range of 500 to 599, a partner UID of 599
            // conflicts and 600 does not.
            for (int i = 0; i < usedUIDonFP.length; i++)
                if (usedUIDonFP[i] <= nUIDRange.getLastID()
                        && usedUIDonFP[i] >= nUIDRange.getFirstID())
                    return true; // conflicted
        }

        return false;
    }

    /******************************************
     * Returns true if a GID used on the failover
     * partner falls into one of the primary's
     * NAS GID ranges.
     */
    private boolean isNasGidNotAvailable() {
        GuiSANBridge isb = (GuiSANBridge) m_SANBridgePrimary.getUserObject();
        NNASConfig nnc = isb.getNNASConfig();

        // For windows share service, gid not required.
        if (nnc.isWindowsShareMode())
            return false;

        NNASProperties nnpPrimnary = nnc.getNASProperties();

        NGIDRangeList nGIDList = nnpPrimnary.getGIDRangeList();

        // get failover partner's used gid list
        int usedGIDonFP[] = getFailoverPartnerUsedGID();
        // As with UIDs, a failed lookup is treated as no conflict.
        if (usedGIDonFP == null)
            return false;

        NGIDRange nGIDRange = null;
        Enumeration gidRangeEnu = nGIDList.enumGIDRanges();
        while (gidRangeEnu.hasMoreElements()) {
            nGIDRange = (NGIDRange) gidRangeEnu.nextElement();

            for (int i = 0; i < usedGIDonFP.length; i++)
                if (usedGIDonFP[i] <= nGIDRange.getLastID()
                        && usedGIDonFP[i] >= nGIDRange.getFirstID())
                    return true; // conflicted
        }

        return false;
    }

    // Get UIDs that are used by the failover partner.
    private int[] getFailoverPartnerUsedUID() {
        // Calls the partner over its own RPC server; an exception or a non-zero msgCode returns
        // null rather than an empty array.
        GuiSANBridge isbFP = (GuiSANBridge) m_SANBridgeSecondary.getUserObject();
        SANConsoleRPC scrpcFP = (SANConsoleRPC) isbFP.getRPCServer();
        // Use RPC to retrieve the used UID list from the failover partner
        NASGetUnixUsedUidListRes getUidResFP;

        try {
            getUidResFP = scrpcFP.NASConsoleRPCGetUnixUsedUidList_1(
                    isbFP.getHandle());
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        if (getUidResFP.msgCode != 0)
            return null;

        return getUidResFP.uid;
    }

    // Get GIDs that are used by the failover partner.
    private int[] getFailoverPartnerUsedGID() {
        GuiSANBridge isbFP = (GuiSANBridge) m_SANBridgeSecondary.getUserObject();
        SANConsoleRPC scrpcFP = (SANConsoleRPC) isbFP.getRPCServer();
        NASGetUnixUsedGidListRes getGidResFP;

        try {
            getGidResFP = scrpcFP.NASConsoleRPCGetUnixUsedGidList_1(
                    isbFP.getHandle());
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        if (getGidResFP.msgCode != 0)
            return null;

        return getGidResFP.gid;
    }
    /**
     * This and the static helpers below delegate to FailoverSetupUtil so wizard pages can ask
     * about a bridge's contents without a data source instance.
     */
    public static boolean hasNASResources(XSANBridge bridge)
    {
        return FailoverSetupUtil.hasNASResources(bridge);
    }

    public static boolean hasSANResources(XSANBridge bridge)
    {
        return FailoverSetupUtil.hasSANResources(bridge);
    }

    public static boolean hasReplicaResources(XSANBridge bridge)
    {
        return FailoverSetupUtil.hasReplicaResources(bridge);
    }

    public static boolean hasSnapshotResources(XSANBridge bridge)
    {
        return FailoverSetupUtil.hasSnapshotResources(bridge);
    }

    public static boolean hasCacheResources(XSANBridge bridge)
    {
        return FailoverSetupUtil.hasCacheResources(bridge);
    }

    public static boolean hasHotZoneResources(XSANBridge bridge)
    {
        return FailoverSetupUtil.hasHotZoneResources(bridge);
    }

    public static boolean hasSANClients(XSANBridge bridge)
    {
        return FailoverSetupUtil.hasSANClients(bridge);
    }

    public static boolean hasIPStorResources(XSANBridge bridge)
    {
        return FailoverSetupUtil.hasIPStorResources(bridge);
    }

    public static boolean hasSnapshotGroups(XSANBridge bridge)
    {
        return FailoverSetupUtil.hasSnapshotGroups(bridge);
    }

    public static boolean hasISCSITargets(XSANBridge bridge)
    {
        return FailoverSetupUtil.hasISCSITargets(bridge);
    }

    public static boolean hasTLEVirtualTapeLibraries(XSANBridge bridge)
    {
        return FailoverSetupUtil.hasTLEVirtualTapeLibraries(bridge);
    }

    public static boolean hasTLEVirtualTapeDrives(XSANBridge bridge)
    {
        return FailoverSetupUtil.hasTLEVirtualTapeDrives(bridge);
    }

    public static boolean hasTLEVirtualTapes(XSANBridge bridge)
    {
        return FailoverSetupUtil.hasTLEVirtualTapes(bridge);
    }

    public static boolean hasTLEPhysicalTapeLibraries(XSANBridge bridge)
    {
        return FailoverSetupUtil.hasTLEPhysicalTapeLibraries(bridge);
    }

    public static boolean hasTLEPhysicalTapeDrives(XSANBridge bridge)
    {
        return FailoverSetupUtil.hasTLEPhysicalTapeDrives(bridge);
    }

    public static boolean isEmpty(XSANBridge bridge)
    {
        return FailoverSetupUtil.isEmpty(bridge);
    }

    /**
     * A null bridge counts as having no resources; otherwise the answer is the opposite of
     * isEmpty.
     */
    public static boolean doesServerHasResources(XSANBridge bridge)
    {
        if(bridge == null)
        {
            return false;
        }
        return !isEmpty(bridge);
    }

    public String getConflictedIP()
    {
        return getConflictedIP(m_SANBridgePrimary, m_SANBridgeSecondary);
    }

    public boolean isIPConflicted(XSANBridge bridge1, XSANBridge bridge2)
    {
        return getConflictedIP(bridge1, bridge2) != null;
    }

    /**
     * Returns the first address of bridge1, in its own order, that also appears in bridge2's list.
     * For example lists [A, B] and [B, C] give B; an empty list on either side gives null.
     */
    private String getConflictedIP(XSANBridge bridge1, XSANBridge bridge2)
    {
        Vector serverIPs1 = getServerIPs(bridge1);
        Vector serverIPs2 = getServerIPs(bridge2);

        if (serverIPs1.size() == 0 || serverIPs2.size() == 0)
            return null;

        for (int i = 0; i < serverIPs1.size(); i++)
        {
            int j = 0;
            String ip1 = (String) serverIPs1.elementAt(i);
            for (j = 0; j < serverIPs2.size(); j++)
            {
                String ip2 = (String) serverIPs2.elementAt(j);
                if (ip1.equals(ip2))
                    break;
            }
            if (j < serverIPs2.size())
                return ip1;
        }

        return null;
    }

    /**
     * Refreshes the list of candidate servers with the global group setting; -1 means no server
     * list exists yet.
     */
    public int updateSANBridgeList()
    {
        if (m_IPStorServerList != null)
        {
            return m_IPStorServerList.refreshServerList(Global.showGuiGroup);
        }

        return -1;
    }

    private boolean validatePhysicalDevices()
    {
        return isSamePhysicalLayout(m_SANBridgePrimary, m_SANBridgeSecondary);
    }

    private String getDeviceInfoStr(XPhysicalDev xpd, int type)
    {
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
        String strDevInfo = "    " + CommonStr.DeviceName_text + xpd.getName() + "\n    " + CommonStr.DeviceCategory_text + xpd
                .getCategoryExternalStr();

        if ((type & 0x01) == 0x01)
            strDevInfo += "\n    " + CommonStr.DeviceWWID_text + xpd.getWwid();
        if ((type & 0x02) == 0x02)
            strDevInfo += "\n    " + CommonStr.DeviceGUID_text + xpd.getGuid();

        if ((type & 0x04) == 0x04)
            strDevInfo += "\n    " + CommonStr.DeviceType_text + xpd.getDeviceTypeString();
        if ((type & 0x08) == 0x08)
            strDevInfo += "\n    " + CommonStr.DeviceSize_text + df.format(WizardUtil.toMB(xpd.getSize())) + " " + CommonStr.MB_text + " (" + df
                    .format(xpd.getSize()) + " " + CommonStr.Bytes_text + ", " + CommonStr.DeviceSectors_text + df.format(xpd.getSectors()) + ")";

        return strDevInfo;
    }

    private boolean isSamePhysicalLayout(XSANBridge primaryBridge, XSANBridge secondaryBridge)
    {
        m_strValidationErrMsg = FailOverWizardStr.IPStor_Configuration_Mismatch_text;
        if ((primaryBridge == null) || (secondaryBridge == null))
            return false;

        // Validate Primary Device list
        XPhysicalResources primaryPDs = primaryBridge.getPhysicalResources();
        if (primaryPDs == null)
        {
            m_strValidationErrMsg = FailOverWizardStr.NoPhysicalDeviceInPrimary_Error_text;
            return false;
        }
        String strSep = "\t";
        Enumeration enumPrimary = primaryPDs.enumPhysicalDevs();
        if (!enumPrimary.hasMoreElements())
        {
            m_strValidationErrMsg = FailOverWizardStr.NoPhysicalDeviceInPrimary_Error_text;
            return false;
        }

        Vector primaryXPdevs4VD = new Vector();
        int flags = 0;
        while (enumPrimary.hasMoreElements())
        {
            XPhysicalDev xpd = (XPhysicalDev) enumPrimary.nextElement();
            if (xpd.getLUN() == 0)
                continue; // LUN 0 devices are skipped

            if (XmlUtil.isVirtualDevice(xpd.getCategory()) || XmlUtil.isDirectDevice(xpd.getCategory()))
            {
                String wwid = xpd.getWwid();
                if ((wwid == null) || (wwid.equals("")))
                {
                    flags = 0x02 | 0x04;
                    if (xpd.getDeviceType() == 0)
                        flags |= 0x08;
                    m_strValidationErrMsg = FailOverWizardStr.InvalidWWIDInPrimaryDevice_Error_text + getDeviceInfoStr(xpd, flags);
                    return false;
                }
                else if (XmlUtil.isVirtualDevice(xpd.getCategory()))
                {
                    primaryXPdevs4VD.add(xpd);
                }
            }
        }

        // Validate Secondary Device list
        XPhysicalResources secondaryPDs = secondaryBridge.getPhysicalResources();
        if (secondaryPDs == null)
        {
            m_strValidationErrMsg = FailOverWizardStr.NoPhysicalDeviceInSecondary_Error_text;
            return false;
        }

        Enumeration enumSecondary = secondaryPDs.enumPhysicalDevs();
        if (!enumSecondary.hasMoreElements())
        {
            m_strValidationErrMsg = FailOverWizardStr.NoPhysicalDeviceInSecondary_Error_text;
            return false;
        }

        Vector secondaryXPdevs4VD = new Vector();
        while (enumSecondary.hasMoreElements())
        {
            XPhysicalDev xpd = (XPhysicalDev) enumSecondary.nextElement();
            if (xpd.getLUN() == 0)
                continue; // LUN 0 devices are skipped

            if (XmlUtil.isVirtualDevice(xpd.getCategory()) || XmlUtil.isDirectDevice(xpd.getCategory()))
            {
                String wwid = xpd.getWwid();
                if ((wwid == null) || (wwid.equals("")))
                {
                    flags = 0x02 | 0x04;
                    if (xpd.getDeviceType() == 0)
                        flags |= 0x08;
                    m_strValidationErrMsg = FailOverWizardStr.InvalidWWIDInSecondaryDevice_Error_text + getDeviceInfoStr(xpd, flags);
                    return false;
                }
                else if (XmlUtil.isVirtualDevice(xpd.getCategory()))
                {
                    secondaryXPdevs4VD.add(xpd);
                }
            }
        }

        // Compare GUIDs for virtual devices
        if (primaryXPdevs4VD.size() != secondaryXPdevs4VD.size())
        {
            m_strValidationErrMsg = Util
                    .formatMessage(FailOverWizardStr.VirtualDeviceCountMismatch_Error_text, String.valueOf(primaryXPdevs4VD.size()) + strSep +
                            String.valueOf(secondaryXPdevs4VD.size()), strSep);
            return false;
        }

        if (primaryXPdevs4VD.size() > 0)
        {
            XPhysicalDev xpd = null;
            XPhysicalDev xpd2 = null;

            for (int i = 0; i < primaryXPdevs4VD.size(); i++)
            {
                int j = 0;
                xpd = (XPhysicalDev) primaryXPdevs4VD.elementAt(i);
                String prGuid = xpd.getGuid();
                boolean bFound = false;
                for (j = 0; j < secondaryXPdevs4VD.size(); j++)
                {
                    xpd2 = (XPhysicalDev) secondaryXPdevs4VD.elementAt(j);
                    if (xpd2.getGuid().equals(prGuid))
                    {
                        bFound = true;
                        break;
                    }
                }
                if (!bFound)
                { // Can not find a matching device in secondary.
                    m_strValidationErrMsg = FailOverWizardStr.NoMatchingGuid4PrimaryVD_Error_text + getDeviceInfoStr(xpd, 0x01 | 0x02 | 0x08); // "WWID" + "GUID" + "Size"
                    return false;
                }
                else if (xpd.getSectors() != xpd2.getSectors())
                {
                    m_strValidationErrMsg = FailOverWizardStr.SizeMismatch4VD_Error_text + FailOverWizardStr.PhysicalDeviceOnPrimary_text + getDeviceInfoStr(xpd,
                            0x01 | 0x02 | 0x08) + "\n" + FailOverWizardStr.PhysicalDeviceOnSecondary_text + getDeviceInfoStr(xpd2, 0x01 | 0x02 | 0x08);
                    return false;
                }
                else
                { // Found and remove the matching device in secondary
                    secondaryXPdevs4VD.removeElementAt(j);
                }
            }
        }

        return true;
    }

    private int getDeviceCountWithAttr(Vector deviceList, int type, long sectors)
    {
        int nCount = 0;
        for (int i = 0; i < deviceList.size(); i++)
        {
            XPhysicalDev xpd = (XPhysicalDev) deviceList.elementAt(i);
            if ((xpd.getDeviceType() == type) && ((sectors == 0) || ((sectors > 0) && (xpd.getSectors() == sectors))))
                nCount++;
        }
        return nCount;
    }

    public String getValidationErrorMessage()
    {
        return m_strValidationErrMsg;
    }

    public boolean hasDirectDevice()
    {
        return false;
    }

    /**
     * Built once from the device list and cached; changeDevicePosition clears only the secondary
     * cache because only that list is reordered.
     */
    public Vector getPrimaryDeviceList()
    {
        if ((m_primaryPDs == null) && (m_primaryDeviceList != null))
        {
            m_primaryPDs = m_primaryDeviceList.getPhysicalDeviceList(4);
        }
        return m_primaryPDs;
    }

    public Vector getSecondaryDeviceList()
    {
        if ((m_secondaryPDs == null) && (m_secondaryDeviceList != null))
        {
            m_secondaryPDs = m_secondaryDeviceList.getPhysicalDeviceList(4);
        }
        return m_secondaryPDs;
    }

    public boolean isMutual()
    {
        return m_isMutual;
    }

    /**
     * The cached list is filled on first use, so a later change to the bridge's IP properties is
     * not seen until the cache is cleared.
     */
    protected boolean isPrimaryServerIP(String ipstr)
    {
        if (m_primaryServerIPs == null)
            m_primaryServerIPs = getServerIPs(m_SANBridgePrimary);
        return isServerIP(ipstr, m_primaryServerIPs);
    }

    protected boolean isSecondaryServerIP(String ipstr)
    {
        if (m_secondaryServerIPs == null)
            m_secondaryServerIPs = getServerIPs(m_SANBridgeSecondary);
        return isServerIP(ipstr, m_secondaryServerIPs);
    }

    /**
     * Exact string comparison; an address written differently, for example with leading zeros, is
     * not treated as equal.
     */
    public static boolean isServerIP(String ipstr, Vector serverIPs)
    {
        for (int i = 0; i < serverIPs.size(); i++)
        {
            String strCurrIP = (String) serverIPs.elementAt(i);
            if (strCurrIP.equals(ipstr))
                return true;
        }
        return false;
    }

    /**
     * Copies the primary's NAS settings to the partner and pushes the partner's whole NAS XML
     * inside a transaction, returning the RPC result. It returns -1 when the partner's NAS
     * configuration cannot be loaded, the transaction cannot begin, or the RPC throws.
     * endTransaction runs in finally, so the transaction is closed even when the RPC fails.
     */
    private int setSecondaryNASMode()
    {
        GuiSANBridge guisbPrimary = (GuiSANBridge) this.m_SANBridgePrimary.getUserObject();
        NNASConfig nncPrimary = guisbPrimary.getNNASConfig();

        GuiSANBridge guisbSecondary = (GuiSANBridge) this.m_SANBridgeSecondary.getUserObject();
        NNASConfig nncSecondary = guisbSecondary.getNNASConfig();
        if (nncSecondary == null)
        {
            boolean getNASConf = guisbSecondary.initNASConfig();
            if (!getNASConf)
                return -1;
            nncSecondary = guisbSecondary.getNNASConfig();
        }

        // now copy the NAS settings from primary
        nncSecondary.setWindowsAuthMode(nncPrimary.getWindowsAuthMode());
        nncSecondary.setWindowsAuthServer(nncPrimary.getWindowsAuthServer());
        nncSecondary.setWindowsWorkgroup(nncPrimary.getWindowsWorkgroup());
        String secondaryCodePage = nncSecondary.getWindowsClientCodePage();
        // The partner's code page and coding system are replaced only when its own code page is
        // missing, empty or "0".
        if ((secondaryCodePage == null) || (secondaryCodePage.length() == 0) || (secondaryCodePage.compareTo("0") == 0))
        {
            nncSecondary.setWindowsClientCodePage(nncPrimary.getWindowsClientCodePage());
            nncSecondary.setWindowsCodingSystrem(nncPrimary.getWindowsCodingSystrem());
        }

        nncSecondary.setFsdsType(nncPrimary.getFsdsType());
        nncSecondary.setActiveDirSite(nncPrimary.getActiveDirSite());
        nncSecondary.setActiveDirBindPoint(nncPrimary.getActiveDirBindPoint());
        nncSecondary.setActiveDirCookie(nncPrimary.getActiveDirCookie());

        NFsdsProperties fpPrimary = nncPrimary.getNASProperties().getWindowsProperty().getFsdsProperties();
        NFsdsProperties fpSecondary = nncSecondary.getNASProperties().getWindowsProperty().getFsdsProperties();
        NFsdsFilterList flPrimary = fpPrimary.getFsdsFilterList();
        // A primary without a filter list clears the partner's; otherwise the partner receives a
        // new list holding each of the primary's filters.
        if (flPrimary == null)
        {
            fpSecondary.setFsdsFilterList(null);
        }
        else
        {
            NFsdsFilterList flSecondary = new NFsdsFilterList();
            Enumeration enumFF = flPrimary.enumerateFsdsFilters();
            while (enumFF.hasMoreElements())
            {
                NFsdsFilter ff = (NFsdsFilter) enumFF.nextElement();
                flSecondary.addFilter(ff);
            }
            fpSecondary.setFsdsFilterList(flSecondary);
        }

        NNASProperties nnpPrimary = nncPrimary.getNASProperties();
        NNASProperties nnpSecondary = nncSecondary.getNASProperties();
        NUIDRangeList nUIDListPrimary = nnpPrimary.getUIDRangeList();
        NUIDRangeList nUIDListSecondary = nnpSecondary.getUIDRangeList();
        // The partner's UID and GID ranges are cleared and rebuilt as new range objects with the
        // same bounds, so later edits on one server do not change the other's range objects.
        nUIDListSecondary.removeAllUIDRange();
        Enumeration uidEnuPrimary = nUIDListPrimary.enumUIDRanges();
        while (uidEnuPrimary.hasMoreElements())
        {
            NUIDRange nUIDRange = (NUIDRange) uidEnuPrimary.nextElement();
            NUIDRange newUIDRange = new NUIDRange();
            newUIDRange.setFirstID(nUIDRange.getFirstID());
            newUIDRange.setLastID(nUIDRange.getLastID());
            nUIDListSecondary.addUIDRange(newUIDRange);
        }

        NGIDRangeList nGIDListPrimary = nnpPrimary.getGIDRangeList();
        NGIDRangeList nGIDListSecondary = nnpSecondary.getGIDRangeList();
        nGIDListSecondary.removeAllGIDRange();
        Enumeration gidEnuPrimary = nGIDListPrimary.enumGIDRanges();
        while (gidEnuPrimary.hasMoreElements())
        {
            NGIDRange nGIDRange = (NGIDRange) gidEnuPrimary.nextElement();
            NGIDRange newGIDRange = new NGIDRange();
            newGIDRange.setFirstID(nGIDRange.getFirstID());
            newGIDRange.setLastID(nGIDRange.getLastID());
            nGIDListSecondary.addGIDRange(newGIDRange);
        }

        // The partner's shares are removed, since its NAS configuration now follows the primary's.
        NNASShareList nnsl = nncSecondary.getNASShareList();
        if (nnsl != null)
            nnsl.removeAllShares();

        // Collapse the NAS Devices branch
        if (Global.tree.isExpanded(GuiUtil.getTreePath(guisbSecondary.guilr.guinr)))
        {
            Enumeration enumChildren = guisbSecondary.guilr.guinr.children();
            while (enumChildren.hasMoreElements())
            {
                GuiNode guinode = (GuiNode) enumChildren.nextElement();
                if (guinode instanceof GuiNASDevice)
                    Global.tree.collapsePath(GuiUtil.getTreePath(guinode));
            }
        }

        // Set transaction
        int ret = guisbSecondary.beginTransaction(0);
        if (ret != 0)
            return -1;

        // Set NAS Mode
        SANConsoleRPC scrpc = (SANConsoleRPC) guisbSecondary.getRPCServer();
        NASSetModeArgs args = new NASSetModeArgs(guisbSecondary.getHandle(), GuiUtil.getEntireNASXML(guisbSecondary));
        int setModeRet = 0;
        try
        {
            setModeRet = scrpc.NASConsoleRPCSetMode_1(args);
        }
        catch (Exception ex)
        {
            return -1;
        }
        finally
        {
            guisbSecondary.endTransaction();
        }

        return setModeRet;
    }

    /**
     * Moves each non-local client on the partner into the ten-thousand block just above the
     * partner's next client ID, keeping the client's last four digits. For example, with next ID
     * 20001 and client ID 10007 the new ID is ((20002 / 10000) * 10000) + 7 = 20007, and the next
     * ID is raised to 20008 so it stays above every moved client.
     */
    void syncGenericClientID(XSANBridge secondaryBridge)
    {
        Enumeration enumC = secondaryBridge.enumSANClients();
        if (enumC == null)
            return;

        while (enumC.hasMoreElements())
        {
            XSANClient xsc = (XSANClient) enumC.nextElement();
            // Ignore local client
            if (xsc.isLocalClient())
                continue;
            // Keep the low four digits of the client ID and move it into the block of the next client ID
            int newId = ((secondaryBridge.getNextClientID() + 1) / 10000) * 10000 + xsc.getID() % 10000;
            xsc.setID(newId);
            if (secondaryBridge.getNextClientID() <= newId)
                secondaryBridge.setNextClientID(newId + 1);
        }
    }

    /**
     * When the partner is empty, its next volume, client and group IDs are moved into the block
     * after the primary's, so IDs created on the two servers cannot collide. It also marks the
     * primary as the NAS sync server when NAS failover applies; it returns true in every case.
     */
    private boolean syncSecondaryServerGuid()
    {
        PhysicalDeviceList primaryDeviceList = m_primaryDeviceList;
        PhysicalDeviceList secondaryDeviceList = m_secondaryDeviceList;
        XSANBridge primaryBridge = m_SANBridgePrimary;
        XSANBridge secondaryBridge = m_SANBridgeSecondary;

        if (SANFailOverDataSource.isEmpty(m_SANBridgeSecondary))
        {
            // VID
            secondaryBridge.setNextVDevID(calcNextVID(primaryBridge));
            // CID
            int nextCID = calcNextCID(primaryBridge);
            secondaryBridge.setNextClientID(nextCID);
            // GID
            secondaryBridge.setNextGroupID(calcNextGID(primaryBridge) + 1);
            syncGenericClientID(secondaryBridge);
        }

        // check if NAS failover has been setup and set the flag
        GuiSANBridge guisbPrimary = (GuiSANBridge) m_SANBridgePrimary.getUserObject();
        if (primaryBridge.getProperties().getNASOption().isNASEnabled() && guisbPrimary.hasNASFO())
        {
            primaryBridge.setIsNASSyncServer(true);
            m_setNASFailover = true;
        }

        return true;
    }
	
    
	/**
	 * Validates the monitor (heartbeat) IPs for the adapter at m_nextNICNumber and stores them
	 * only when every check passes. The first failing check returns its code; most codes set the
	 * message through setIPErrorMessage, while 353 and 354 come from validateType1HeartbeatIP,
	 * which has already set it.
	 */
	public int setMonitorIPs(String primaryIP, String secondaryIP) {
		
		GuiSANBridge guisbPrimary = 
			(GuiSANBridge)m_SANBridgePrimary.getUserObject();
		
		GuiSANBridge guisbSecondary = 
			(GuiSANBridge)m_SANBridgeSecondary.getUserObject();
	    
		// In mutual-only mode the primary-to-secondary direction already exists, so primaryIP is
		// not checked or stored.
		if (!m_forMutualFailoverSetupOnly) {
		    // validate sub net 
			if (! isSameSubnet(primaryIP, m_matchedNICList, m_nextNICNumber))
			    return setIPErrorMessage(301, primaryIP);
			
			if ( m_isMutual && (! isSameSubnet(secondaryIP, m_matchedMutualNICList, m_nextNICNumber)) )
			    return setIPErrorMessage(302, secondaryIP);		
			
			if ( ! validateType1HeartbeatIP(
						primaryIP, m_primaryHeartbeatList, 353))
				return 353;
			
		    if (isPrimaryServerIP(primaryIP))
		        return setIPErrorMessage(303, primaryIP);
			
			// isExistingVirtualIP scans up to and including the current entry, so a monitor IP
			// equal to the virtual IP just set for this adapter is rejected with 304.
			if (isExistingVirtualIP(primaryIP, m_matchedNICList,m_nextNICNumber))
			    return setIPErrorMessage(304, primaryIP);
			
			if (isSecondaryServerIP(primaryIP))
			    return setIPErrorMessage(306, primaryIP);
	
			// The monitor IP must not be the address of any partner NIC.
			if (m_secondaryNICList.getNICInfoByClientConnectionIP(primaryIP) != null)
			    return setIPErrorMessage(307, primaryIP);		

			// The monitor IP must differ from the login address of either server; the message
			// shows both addresses.
			if (primaryIP.equals(guisbPrimary.getHostIP()))
			    return setIPErrorMessage(335, primaryIP,guisbPrimary.getHostIP());		

			if (primaryIP.equals(guisbSecondary.getHostIP()))
			    return setIPErrorMessage(336, primaryIP,guisbSecondary.getHostIP());		
		}
		
		// The reverse-direction monitor IP goes through the same checks against the opposite
		// lists, plus the two monitor IPs must differ.
		if (m_isMutual) {
			if (primaryIP.equals(secondaryIP))
		        return setIPErrorMessage(309, secondaryIP);
				
			if ( ! validateType1HeartbeatIP(
					secondaryIP, m_secondaryHeartbeatList, 354))	
				return 354;
			
			if (! m_forMutualFailoverSetupOnly) {			
				// Monitor IPs of earlier adapters in the mutual list must not be reused as the
				// primary monitor IP.
				if (isExistingMonitorIP(primaryIP, m_matchedMutualNICList, m_nextNICNumber))
				    return setIPErrorMessage(310, primaryIP);
			}

			if (isExistingVirtualIP(primaryIP, m_matchedMutualNICList,m_nextNICNumber))
			    return setIPErrorMessage(307, primaryIP);
			
			if (isExistingMonitorIP(secondaryIP, m_matchedNICList, m_nextNICNumber))
			    return setIPErrorMessage(311, secondaryIP);
			
			if (isExistingVirtualIP(secondaryIP, m_matchedNICList,m_nextNICNumber))
			    return setIPErrorMessage(312, secondaryIP);

			if (isPrimaryServerIP(secondaryIP))
			    return setIPErrorMessage(313, secondaryIP);
			
			if (isExistingVirtualIP(secondaryIP, m_matchedMutualNICList,m_nextNICNumber))
			    return setIPErrorMessage(314, secondaryIP);
			
			if (isSecondaryServerIP(secondaryIP))
			    return setIPErrorMessage(316, secondaryIP);
						
			if (m_primaryNICList.getNICInfoByClientConnectionIP(secondaryIP) != null)
			    return setIPErrorMessage(317, secondaryIP);		

			if (secondaryIP.equals(guisbSecondary.getHostIP()))
			    return setIPErrorMessage(337, secondaryIP,guisbSecondary.getHostIP());		

			if (secondaryIP.equals(guisbPrimary.getHostIP()))
			    return setIPErrorMessage(338, secondaryIP,guisbPrimary.getHostIP());		
		}
		
		// Values are written only after every check has passed, so a failed call leaves the
		// entries unchanged.
		if (! m_forMutualFailoverSetupOnly) {
			XNICInfo primaryNic = (XNICInfo)m_matchedNICList.elementAt(m_nextNICNumber);
			
			primaryNic.setHeartbeatIP(primaryIP);
		}

		if (m_isMutual) {
			XNICInfo mutualNic = (XNICInfo)m_matchedMutualNICList.elementAt(m_nextNICNumber);
			
			mutualNic.setHeartbeatIP(secondaryIP);
		}
		

		return 0;		
	}
	
	/**
	 * Compares the given virtual IP with the snapshot taken at matching time; an empty or null
	 * input, or a snapshot without an address, counts as not modified.
	 */
	public boolean isOriginalPrimaryVirtualIPModified(String primaryVirtualIP) {
	    
		if (primaryVirtualIP != null && primaryVirtualIP.length() != 0) 
	    {
	        XNICInfo nic = (XNICInfo)m_matchedNICListBackup.elementAt(m_nextNICNumber);
	        
	        if (nic.getClientConnectionIP() != null &&
	        		!primaryVirtualIP.equals(nic.getClientConnectionIP())) 
	        {
	            
	            return true;
	        }
	        return false;
	    }
	    return false;
	}
	
	/**
	 * Same as the primary variant, but against the mutual snapshot, and always false outside
	 * mutual mode.
	 */
	public boolean isOriginalSecondaryVirtualIPModified(String SecondaryVirtualIP) {
	    if (SecondaryVirtualIP != null && SecondaryVirtualIP.length() != 0 && m_isMutual) 
	    {
	        XNICInfo nic = (XNICInfo)m_matchedMutualNICListBackup.elementAt(m_nextNICNumber);
	        
	        if (nic.getClientConnectionIP() != null &&
	        		!SecondaryVirtualIP.equals(nic.getClientConnectionIP()))
	        {
	            return true;
	        }
	        return false;
	    }
	    return false;
	}
	
	/**
	 * Returns "" for a negative index or one above m_totalNICMatched; otherwise the mask of the
	 * entry at that index.
	 */
	private String getSubnetMask(Vector matchedList, int index) {
		if (index > m_totalNICMatched || index < 0)
		    return "";
		
		XNICInfo nic = (XNICInfo)matchedList.elementAt(index);
		return nic.getSubnet();		
	}
	

	/**
	 * A virtual IP in the same network as the login address, but not equal to it, is reported as
	 * unsafe with both addresses in the message; using the login address itself passes.
	 */
	public boolean isPrimaryLoginIPSafe(String primaryVirtualIP) {
		String subnetMask = getSubnetMask(m_matchedNICList, m_nextNICNumber);
		GuiSANBridge guiPrimary = (GuiSANBridge) m_SANBridgePrimary.getUserObject();
		String virtualIPSubnet = Util.getNetworkId(primaryVirtualIP, subnetMask);
		String loginIPSubnet = Util.getNetworkId(guiPrimary.getHostIP(), subnetMask);

		if (virtualIPSubnet.equals(loginIPSubnet) &&
				!primaryVirtualIP.equals(guiPrimary.getHostIP())) {
		    m_strValidationErrMsg =
		    	Util.formatMessage(FailOverWizardStr.PrimaryLoginIPNotSafe_text, guiPrimary.getHostIP()+"\t"+primaryVirtualIP, "\t");
		    return false;
		}
		return true;
	}
	
	/**
	 * Mirror of isPrimaryLoginIPSafe for the partner's login address and the mutual adapter list.
	 */
	public boolean isSecondaryLoginIPSafe(String secondaryVirtualIP) {
		String subnetMask = getSubnetMask(m_matchedMutualNICList, m_nextNICNumber);
		GuiSANBridge guiSecondary = (GuiSANBridge) m_SANBridgeSecondary.getUserObject();
		String virtualIPSubnet = Util.getNetworkId(secondaryVirtualIP, subnetMask);
		String loginIPSubnet = Util.getNetworkId(guiSecondary.getHostIP(), subnetMask);

		if (virtualIPSubnet.equals(loginIPSubnet) &&
				!secondaryVirtualIP.equals(guiSecondary.getHostIP())) {
		    m_strValidationErrMsg =
		    	Util.formatMessage(
		    			FailOverWizardStr.SecondaryLoginIPNotSafe_text, 
		    			guiSecondary.getHostIP()+"\t"+secondaryVirtualIP, "\t");
		    return false;
		}
		return true;
	}

	/**
	 * Validates and stores the virtual (client connection) IPs for the current adapter; on success
	 * the adapter is marked included. Subnet and type 2 checks come first, then collisions with
	 * monitor IPs, partner addresses and the other direction's virtual IPs.
	 */
	public int setVirtualIPs(String primaryVirtualIP, String secondaryVirtualIP) {

		// validate sub net 
		
	    if (!m_forMutualFailoverSetupOnly) {
			if (!isSameSubnet(primaryVirtualIP, m_matchedNICList, m_nextNICNumber))
				return setIPErrorMessage(319, primaryVirtualIP);

			// check if its type 2
			if ( ! validateType2VirtualIP(primaryVirtualIP, m_matchedNICList,
					m_nextNICNumber, 351))
			    return 351;
			
			if (m_isMutual && (!isSameSubnet(secondaryVirtualIP, m_matchedMutualNICList, m_nextNICNumber)))
				return setIPErrorMessage(320, secondaryVirtualIP);	

			// With nMax = m_nextNICNumber - 1, isExistingMonitorIP compares against the monitor
			// IPs of the earlier adapters only.
			if (isExistingMonitorIP(primaryVirtualIP, m_matchedNICList, m_nextNICNumber - 1))
				return setIPErrorMessage(328, primaryVirtualIP);

			if (isSecondaryServerIP(primaryVirtualIP))
				return setIPErrorMessage(321, primaryVirtualIP);

			if (m_secondaryNICList.getNICInfoByClientConnectionIP(primaryVirtualIP) != null)
				return setIPErrorMessage(322, primaryVirtualIP);		
	    }

		// checks for secondary virtual IP
	    
	    if (m_isMutual) {

			// In mutual mode the two virtual IPs must differ, and the secondary one is checked
			// against both lists the same way.
			if (primaryVirtualIP.equals(secondaryVirtualIP))
				return setIPErrorMessage(323, secondaryVirtualIP);

			if ( ! validateType2VirtualIP(secondaryVirtualIP, m_matchedMutualNICList,
					m_nextNICNumber, 352))
			    return 352;
			
			if (! m_forMutualFailoverSetupOnly) {		
				if (isExistingVirtualIP(primaryVirtualIP, m_matchedMutualNICList,m_nextNICNumber))
					return setIPErrorMessage(324, primaryVirtualIP);

				if (isExistingMonitorIP(primaryVirtualIP, m_matchedMutualNICList, m_nextNICNumber))
					return setIPErrorMessage(325, primaryVirtualIP);
			}
			if (isExistingMonitorIP(secondaryVirtualIP, m_matchedNICList, m_nextNICNumber))
				return setIPErrorMessage(333, secondaryVirtualIP);

			if (isExistingMonitorIP(secondaryVirtualIP, m_matchedMutualNICList, m_nextNICNumber - 1))
				return setIPErrorMessage(326, secondaryVirtualIP);

			if (isPrimaryServerIP(secondaryVirtualIP))
				return setIPErrorMessage(334, secondaryVirtualIP);

			if (m_primaryNICList.getNICInfoByClientConnectionIP(secondaryVirtualIP) != null)
				return setIPErrorMessage(327, secondaryVirtualIP);
			
	    }

	    // As in setMonitorIPs, the entries change only after every check has passed.
	    if (! m_forMutualFailoverSetupOnly) {
	    	XNICInfo primaryNic = (XNICInfo)m_matchedNICList.elementAt(m_nextNICNumber);	            	    	
					
			primaryNic.setClientConnectionIP(primaryVirtualIP);
	    }

        if (m_isMutual) {
        	XNICInfo mutualNic = (XNICInfo)m_matchedMutualNICList.elementAt(m_nextNICNumber);

            mutualNic.setClientConnectionIP(secondaryVirtualIP);
        }
        
		// include this adapter
		m_NICIncluded[m_nextNICNumber] = true;
		
		return 0;
	}
	
	/**
	 * Excludes the current adapter; every later step that walks the matched lists skips it.
	 */
	public void skipAdapter() {

		m_NICIncluded[m_nextNICNumber] = false;		
	}

	/**
	 * Computes the current adapter's network ID and looks it up in both duplicate-subnet lists.
	 * The result picks one of three warning texts, read through getSubnetWarningMessage, and the
	 * method returns true whenever a warning was set.
	 */
	protected boolean isDuplicateSubnet() {
		XNICInfo nic = (XNICInfo)m_matchedNICList.elementAt(m_nextNICNumber);

		boolean duplicatePrimary = false;
		boolean duplicateSecondary = false;

		
		String networkId = 
			Util.getNetworkId(nic.getClientConnectionIP(), nic.getSubnet());
		
		for (int i=0; i<m_primaryDuplicateSubnets.size(); i++) {	    		
			if(networkId.equals((String)m_primaryDuplicateSubnets.elementAt(i))) {
				duplicatePrimary = true;
				break;
			}
		}

		for (int i=0; i<m_secondaryDuplicateSubnets.size(); i++) {	    		
			if(networkId.equals((String)m_secondaryDuplicateSubnets.elementAt(i))) {
				duplicateSecondary = true;
				break;
			}
		}
		
		if (duplicatePrimary && !duplicateSecondary)
			m_duplicateSubnetMsg = FailOverWizardStr.duplicatePrimarySubnet;
		else if (duplicateSecondary && !duplicatePrimary)
			m_duplicateSubnetMsg = FailOverWizardStr.duplicateSecondarySubnet;
		else if (duplicatePrimary && duplicateSecondary)
			m_duplicateSubnetMsg = FailOverWizardStr.duplicateSubnetOnBoth;
		else 
			m_duplicateSubnetMsg = "";
		
		return (m_duplicateSubnetMsg.length() > 0);
	}
	
	protected String getSubnetWarningMessage() {
		return m_duplicateSubnetMsg;
	}
	
	/**
	 * False once the cursor has moved past the last adapter, so callers can test it without a
	 * bounds check.
	 */
	public boolean isAdapterIncluded() {
		if (m_nextNICNumber >= m_totalNICMatched) {
			return false;
		}
		
		return m_NICIncluded[m_nextNICNumber];
	}
	
	public boolean isLasAdapterIncluded() {
		return m_NICIncluded[m_totalNICMatched-1];
	}
	
	/**
	 * Needs m_nextNICNumber of at least 1; at the first adapter there is no previous flag.
	 */
	public boolean isPreviousAdapterIncluded() {
		return m_NICIncluded[m_nextNICNumber - 1];
	}	
	
	/**
	 * eth0 and eth1 are the base adapters here, the same names that isBaseNIC and the IP swap
	 * treat specially.
	 */
	public boolean isPreviousAdapterBaseNIC() {
	    XNICInfo nic = 
	    		(XNICInfo)m_matchedNICList.elementAt(m_nextNICNumber-1);
	    
		return (nic.getName().equals("eth0") ||
				nic.getName().equals("eth1") );
	}
	
	/**
	 * Counts the included adapters over the whole flag array, not just up to the cursor.
	 */
	public int getTotalSelectedAdapters() {
		int nCount = 0;
		
		for (int i=0; i<m_NICIncluded.length; i++) {
			if (m_NICIncluded[i])
				nCount++;
		}
		
		return nCount;
	}
	
	
//		options
	
	public void setTakeoverCondition(boolean bFailOnAnyIP) {
	    m_takeoverCondition = bFailOnAnyIP ? 1 : 2;
	}

	public void setFailoverOptions(int autoRecoverySetting,
								   int heartbeatInterval,
								   int selfCheckInterval)
	{
		m_autoRecoverySetting 	= autoRecoverySetting;
		m_heartbeatInterval 	= heartbeatInterval;
		m_selfCheckInterval		= selfCheckInterval;
	}
	
	public int getAutoRecoverySetting() {
		return m_autoRecoverySetting;
	}
	
	public int getHeartbeatInterval() {
		return m_heartbeatInterval;
	}
	
	public int getSelfCheckInterval() {
		return m_selfCheckInterval;
	}
	
	/**
	 * Host name from the GUI node; getSecondaryServer needs the partner to be set.
	 */
	public String getPrimaryServer() {
		GuiSANBridge guisb = (GuiSANBridge) m_SANBridgePrimary.getUserObject();
		return guisb.getHostname();			
	}
	
	
	public String getSecondaryServer() {
		GuiSANBridge guisb = (GuiSANBridge) m_SANBridgeSecondary.getUserObject();
		return guisb.getHostname();			
	}	
	
	
	/**
	 * Reads the entry at the cursor, so the value changes as forwardNICNumber and rewindNICNumber
	 * move it.
	 */
	public String getPrimaryVirtualIP() {
	    XNICInfo nic = (XNICInfo)m_matchedNICList.elementAt(m_nextNICNumber);
	    return nic.getClientConnectionIP();
	}

	/**
	 * Type 2 adapters have a fixed virtual IP that validateType2VirtualIP enforces.
	 */
	public boolean isType2PrimaryVirtualIP() {
	    XNICInfo nic = (XNICInfo)m_matchedNICList.elementAt(m_nextNICNumber);
	    return (nic.getType() == 2);
	}
	
	
	// monitor ip
	public String getPrimaryIP() {		
		// Returns the stored monitor IP, or when none is set yet, the network ID of the adapter's
		// address under its mask, which serves as the starting value for the field.
		XNICInfo nic = (XNICInfo)m_matchedNICList.elementAt(m_nextNICNumber);
		String ipStr = nic.getHeartbeatIP();
		if (ipStr == null || ipStr.length() == 0)
		    ipStr = Util.getNetworkId(nic.getClientConnectionIP(), nic.getSubnet());
		return ipStr;
	}

	/**
	 * True only when a monitor IP is set and equals the address of a type 1 NIC collected in
	 * m_primaryHeartbeatList.
	 */
	public boolean isType1PrimaryHeartbeatIP() {
		XNICInfo nic = (XNICInfo)m_matchedNICList.elementAt(m_nextNICNumber);
		String ipStr = nic.getHeartbeatIP();
		if (ipStr != null && ipStr.length() != 0) {
		    for (int i = 0; i < m_primaryHeartbeatList.size(); i++) {
		        XNICInfo heartbeatNic = (XNICInfo)m_primaryHeartbeatList.elementAt(i);
		        if (heartbeatNic.getClientConnectionIP().equals(ipStr))
		            return true;
		    }
		    return false;
		}
		return false;
	}	
	
	/**
	 * Outside mutual mode this and getSecondaryIP return the same fixed placeholder string instead
	 * of reading the mutual list.
	 */
	public String getSecondaryVirtualIP() {
	    if (m_isMutual) {
		    XNICInfo mutualNic =
		        (XNICInfo)m_matchedMutualNICList.elementAt(m_nextNICNumber);
		    return mutualNic.getClientConnectionIP();
	    }
	    
	    return "....";
	}

	
	public boolean isType2SecondaryVirtualIP() {
		if ( m_isMutual ) {
			XNICInfo mutualNic =
				(XNICInfo)m_matchedMutualNICList.elementAt(m_nextNICNumber);
			return (mutualNic.getType() == 2);
		}
		return false;
	}	
		
	// monitor IP
	public String getSecondaryIP() 	{
	    if (m_isMutual) {
		    XNICInfo mutualNic =
		        (XNICInfo)m_matchedMutualNICList.elementAt(m_nextNICNumber);
			String ipStr = mutualNic.getHeartbeatIP();
			if (ipStr == null || ipStr.length() == 0) 
			{
	          ipStr = Util.getNetworkId(mutualNic.getClientConnectionIP(), mutualNic.getSubnet());
			}
			
			return ipStr;
		}
		
		return "....";
	}
	

	public boolean isType1SecondaryHeartbeatIP() {
		if (! m_isMutual)
		    return false;
		
		XNICInfo nic = (XNICInfo)m_matchedMutualNICList.elementAt(m_nextNICNumber);
		String ipStr = nic.getHeartbeatIP();
		if (ipStr != null && ipStr.length() != 0) {
		    for (int i = 0; i < m_secondaryHeartbeatList.size(); i++) {
		        XNICInfo heartbeatNic = (XNICInfo)m_secondaryHeartbeatList.elementAt(i);
		        if (heartbeatNic.getClientConnectionIP().equals(ipStr))
		            return true;
		    }
		    return false;
		}
		return false;
	}		

	
	private int getPrimaryServerIPCount() {
		
		Vector IPs = getPrimaryServerIPs();
		return IPs.size();

	}
	
	/**
	 * Cached after the first call, like isPrimaryServerIP.
	 */
	private Vector getPrimaryServerIPs() {
		if (m_primaryServerIPs == null) {
			m_primaryServerIPs = getServerIPs(m_SANBridgePrimary);
		}
		return m_primaryServerIPs;
	}	
	
	/**
	 * Same test as isBaseNIC(XNICInfo), applied to the adapter at the cursor.
	 */
	protected boolean isBaseNIC() {
		XNICInfo nic = (XNICInfo)m_matchedNICList.elementAt(m_nextNICNumber);
		
		return (nic.getName().equals("eth0") ||
				nic.getName().equals("eth1") );
	}	

	protected boolean isBaseNIC(XNICInfo nic) {		
		return (nic.getName().equals("eth0") ||
				nic.getName().equals("eth1") );
	}	
	
	/**
	 * Returns the primary's server IPs except m_strPrimaryIP, as a new vector, so callers can
	 * change it without touching the cache.
	 */
	protected Vector getConfiguredPrimaryServerIPs() {
		if (m_primaryServerIPs == null) {
			m_primaryServerIPs = getServerIPs(m_SANBridgePrimary);
		}	
		
		Vector primaryIPs = new Vector();
		for (int i=0; i<m_primaryServerIPs.size(); i++) {
			String primaryIP = (String)m_primaryServerIPs.elementAt(i);			
			if (!primaryIP.equals(m_strPrimaryIP)) {
			    primaryIPs.add(primaryIP);
			}
		}
		
		return primaryIPs;
	}

	private int getSecondaryServerIPCount() {
		
		Vector IPs = getSecondaryServerIPs();
		return IPs.size();

	}
	
	private Vector getSecondaryServerIPs() {
		if (m_secondaryServerIPs == null) {
			m_secondaryServerIPs = getServerIPs(m_SANBridgeSecondary);
		}
		return m_secondaryServerIPs;
	}
	
	protected Vector getConfiguredSecondaryServerIPs() {
		if (m_secondaryServerIPs == null) {
			m_secondaryServerIPs = getServerIPs(m_SANBridgeSecondary);
		}				
		
		Vector secondaryIPs = new Vector();
		for (int i=0; i<m_secondaryServerIPs.size(); i++) {
			String secondaryIP = (String)m_secondaryServerIPs.elementAt(i);
			if (!secondaryIP.equals(m_strSecondaryIP)) {
			    secondaryIPs.add(secondaryIP);
			}
		}
		
		return secondaryIPs;		
	}	

	public int backupSecondaryServerXML() {
		
	    return 0;
	}	
	
	/**
	 * The secret on the partner, which records the primary's credentials, is created first and
	 * stops the run on failure; in mutual mode the primary then records the partner's credentials.
	 * In mutual-only mode only the second step runs.
	 */
	public int createShareSecret() 
	{
		int ret = 0;
		// for primary machine
		if (! m_forMutualFailoverSetupOnly) {
		    ret = createSecondaryShareSecret();
		    if (ret != 0)
		        return ret;
		}

		if (m_isMutual)
			return createPrimaryShareSecret();

		return ret;
	}	
	
	/**
	 * Sets a generic failure text before anything else so every failing path leaves a message.
	 * Local mode returns 0 without any RPC; an RPC error code is turned into step-specific text by
	 * toCreateSSErrorMsg, and an exception returns 231.
	 */
	public int createPrimaryShareSecret() 
	{
	    int ret = 231;
		if (!Global.isRemoteXML)
			return 0;
		
		m_createSSErrMsg = 
			FailOverWizardStr.createPrimarySS_text+" "+FailOverWizardStr.Failed_text;

		if (! openClients()) {			
			m_createSSErrMsg = 			
				toCreateSSErrorMsg(231, 
					getSecondaryServer(), getPrimaryServer());
			return 231;
		}
		
		CreateFailoverShareSecretArgs createSSArgs = null;
		try {
		    GuiSANBridge guisbPrimary = 
		    		(GuiSANBridge)m_SANBridgePrimary.getUserObject();
		    GuiSANBridge guisbSecondary = 
		    		(GuiSANBridge)m_SANBridgeSecondary.getUserObject();
		    
			createSSArgs =
				new CreateFailoverShareSecretArgs(
						guisbPrimary.getHandle(),
						m_SANBridgeSecondary.getName().getBytes(),
						guisbSecondary.getHostIP().getBytes(),
						guisbSecondary.getUsername().getBytes(),
						guisbSecondary.getPassword().getBytes());

			ret = m_clientPrimary.SANConsoleRPCCreateFailoverShareSecret_1(createSSArgs);
			if (ret != 0) {
				m_createSSErrMsg = 			
					toCreateSSErrorMsg(ret, 
						getSecondaryServer(), getPrimaryServer());
			}

			return ret;	
		}
		catch (Exception e) {
		    System.out.println("create primary ss error - "+e.toString());
			return 231;
		}		

	}
	
	/**
	 * Pairs a target adapter with its WWPN entries, each a three-element vector as newWWPNEntry
	 * builds it. A plain target-mode adapter has one entry; an alias-capable adapter has one per
	 * alias WWPN.
	 */
	class FCTargetAdapter
	{
		protected XPhysicalAdapter xpa = null;
		protected Vector WWPNs = new Vector();
		protected FCTargetAdapter(XPhysicalAdapter xpa, Vector WWPNs)
		{
			this.xpa = xpa;
			this.WWPNs = WWPNs;
		}
	}

	/**
	 * Runs on the partner with the primary's name, login address, user name and password, so the
	 * partner can reach the primary later. Local mode returns 0; failure to open clients returns
	 * 232.
	 */
	public int createSecondaryShareSecret()
	{
		int ret = 0;
		if (!Global.isRemoteXML)
			return ret;
		if (!openClients())
		{
			m_createSSErrMsg = toCreateSSErrorMsg(
					232,
					getPrimaryServer(),
					getSecondaryServer());
			return 232;
		}		
		
		try
		{
			GuiSANBridge guisbSecondary = (GuiSANBridge)m_SANBridgeSecondary.getUserObject();
			GuiSANBridge guisbPrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject();
			CreateFailoverShareSecretArgs createSSArgs = new CreateFailoverShareSecretArgs(
					guisbSecondary.getHandle(),
					m_SANBridgePrimary.getName().getBytes(),	
					guisbPrimary.getHostIP().getBytes(),
					guisbPrimary.getUsername().getBytes(), 
					guisbPrimary.getPassword().getBytes());
			ret = m_clientSecondary.SANConsoleRPCCreateFailoverShareSecret_1(createSSArgs);
			if (ret != 0)
			{
				m_createSSErrMsg = toCreateSSErrorMsg(
						ret, getPrimaryServer(), getSecondaryServer());
			}
			return ret;			
		}
		catch (Exception e)
		{
			System.out.println("create secondary ss error - " + e.toString());
			ret = 232;
		}	
		return ret;	
	}
	
	/**
	 * The primary's adapters are handled first and stop the run on failure; mutual mode then
	 * handles the partner's adapters.
	 */
	public int swapIPs()
	{
		int ret = 0;
		if (!m_forMutualFailoverSetupOnly)
		{
			ret = swapPrimaryIPs();
			if (ret != 0)
				return ret;
		}
		if (m_isMutual)
			ret = swapSecondaryIPs();
		return ret;		
	}
	
	/**
	 * Sends one swap request per included matched adapter with its virtual IP. For eth0 and eth1
	 * the monitor IP is sent as the second value, for any other adapter its interface name. The
	 * first non-zero reply is returned, and an exception returns 243.
	 */
	public int swapPrimaryIPs()
	{
		int ret = 0;		
		if (!Global.isRemoteXML)
			return ret;
		
		if (!openClients())
			return 243;
		
		try
		{
			GuiSANBridge guisbPrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject();
			for (int i=0;i<m_matchedNICList.size();i++)
			{
				if (m_NICIncluded[i] == false)
					continue;
				XNICInfo nic = (XNICInfo)m_matchedNICList.elementAt(i);
				Debug.out(2L, "SNFail", "connection = " + nic.getClientConnectionIP() +
						" heartbeat = " + nic.getHeartbeatIP());
				SwapIPArgs swapIPArgs = new SwapIPArgs(
						guisbPrimary.getHandle(),
						nic.getClientConnectionIP().getBytes(),	
						(nic.getName().equals("eth0")||nic.getName().equals("eth1"))?nic.getHeartbeatIP().getBytes():nic.getName().getBytes());
				ret = m_clientPrimary.SANConsoleRPCSwapIP_1(swapIPArgs);
				if (ret != 0)
					return ret;
			}		
		}
		catch (Exception e)
		{
			System.out.println("swap primary ip - " + e.toString());
			ret = 243;
		}	
		return ret;	
	}

	/**
	 * Uses the mutual list with the same m_NICIncluded flags as the primary list, relying on both
	 * lists being indexed in parallel.
	 */
	public int swapSecondaryIPs()
	{
		int ret = 0;
		if (!Global.isRemoteXML)
			return ret;

		if (!openClients())
			return 244;
		
		try
		{
			GuiSANBridge guisbSecondary = (GuiSANBridge)m_SANBridgeSecondary.getUserObject();
			for (int i=0;i<m_matchedMutualNICList.size();i++)
			{
				if (m_NICIncluded[i] == false)
					continue;
				XNICInfo nic = (XNICInfo)m_matchedMutualNICList.elementAt(i);
				Debug.out(2L, "SNFail", "connection = " + nic.getClientConnectionIP() +
						" heartbeat = " +nic.getHeartbeatIP());
				SwapIPArgs swapIPArgs = new SwapIPArgs(
						guisbSecondary.getHandle(),
						nic.getClientConnectionIP().getBytes(),	
						(nic.getName().equals("eth0")||nic.getName().equals("eth1"))?nic.getHeartbeatIP().getBytes():nic.getName().getBytes());
				ret = m_clientSecondary.SANConsoleRPCSwapIP_1(swapIPArgs);
				if (ret != 0)
					return ret;
			}		
		}
		catch (Exception e)
		{
			System.out.println("swap secondary ip - " + e.toString());
			ret = 244;
		}	
		return ret;	
	}

	private String generateAlpa(Vector usedAlpas)
	{
		int alpa = XmlUtil.getAvailAlpa(usedAlpas);
		String alpaStr = Integer.toHexString(alpa);
		alpaStr = Util.trimOrPad(alpaStr, 2);
		return alpaStr;
	}
	
	/**
	 * For each target-mode adapter on the first bridge that has a same-numbered adapter with alias
	 * WWPNs on the second bridge, replaces its standby alias list with one entry. That entry
	 * copies the partner alias's name and alpa and has mode 2. Adapters without such a counterpart
	 * are left unchanged.
	 */
	private void setFCStandbyWWPNs(XSANBridge primary, XSANBridge secondary)
	{
		Enumeration enumPA = primary.enumPhysicalAdapters();
		while (enumPA.hasMoreElements())
		{
			XPhysicalAdapter xpa1 = (XPhysicalAdapter) enumPA.nextElement();
			if (xpa1.isTargetMode())
			{				
				XPhysicalAdapter xpa2 = secondary.getPhysicalAdapter(xpa1.getNumber());
				if (xpa2 == null)
					continue;
				if (!xpa2.hasAliasWWPN())
					continue;
				XStandbyAliasWWPNList xsawwpnl = xpa1.getStandbyAliasWWPNList();
				if (xsawwpnl == null)
				{
					xsawwpnl = new XStandbyAliasWWPNList();
					xpa1.setStandbyAliasWWPNList(xsawwpnl);
				}
				else
				{
					xsawwpnl.removeAllWWPNs();
				}
			
				// the first alias WWPN of the partner adapter becomes the standby WWPN
				Enumeration enumWWPN2 = xpa2.getAliasWWPNList().enumWWPNs();
				// Only the first alias of the partner adapter is used; hasAliasWWPN was checked
				// above, so the enumeration has at least one element.
				XWWPN xwwpn2 = (XWWPN) enumWWPN2.nextElement();
				XWWPN xwwpn = new XWWPN();
				xwwpn.setName(xwwpn2.getName());
				xwwpn.setMode(2);
				xwwpn.setAlpa(xwwpn2.getAlpa());
				xsawwpnl.addWWPN(xwwpn);
			}
		}		
	}
	
	/**
	 * Writes the partner's configuration: a failover-secondary section describing the primary for
	 * a new setup, and in mutual mode a failover-primary section for the reverse direction. It
	 * then saves with m_secondarySaveOpt. A failed notification returns 246 and a failed save
	 * returns 400; on success primary users are synchronized if the user asked for it.
	 */
	public int createNewSecondaryServerXML()
	{
		GuiSANBridge guiSANBridgePrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject();
		
		if (!m_forMutualFailoverSetupOnly)
		{
			if (!informIPStorServerAboutFailoverSetup(guiSANBridgePrimary, m_clientPrimary))
				return 246;		
		
			XSANBridge primaryBridge = m_SANBridgePrimary;
			XSANBridge secondaryBridge = m_SANBridgeSecondary;
			// Save option 4 goes with this new-setup path; in mutual-only mode the field keeps 0.
			m_secondarySaveOpt = 4;
			m_primarySaveOpt = 0;

			if (syncSecondaryServerGuid())
			{
				XFailoverSecondary xfos = new XFailoverSecondary();
				xfos.setPrimaryServer(m_SANBridgePrimary.getName());
				xfos.setGuiExternalName(guiSANBridgePrimary.getHostAlias());
				xfos.setHeartbeatInterval(m_heartbeatInterval);
				xfos.setAutoRecoveryIn(m_autoRecoverySetting);
				xfos.setTakeoverCondition(XmlUtil.takeoverConditionToString(m_takeoverCondition));
				xfos.setVirtualIP(m_primaryManagementIP);	
				// The NIC list written is a clone of the included matched entries with their
				// virtual and monitor IPs.
				XNICInfoList nicList = createPrimaryNICList();
				xfos.setNICInfoList(nicList);
				
				// The quorum disk is identified by the GUID of the row picked for the primary.
				if (supportQuorumDisk())
				{
					xfos.setQuorumDisk(getQuorumDisk(true).getGuid());
				}
			
				addServerIPAliases(m_SANBridgeSecondary, nicList);
			
				m_SANBridgeSecondary.setFailoverSecondary(xfos);
			
				// Standby WWPNs are copied onto the partner's target adapters only when FC
				// failover is on and partner initiators were found.
				if (m_setFCFailover && m_secondaryInitiatorAdapters != null)
				{
					setFCStandbyWWPNs(m_SANBridgeSecondary, m_SANBridgePrimary);			
				}
			}
		}
		
		if (m_isMutual)
		{
			XFailoverPrimary xfop = new XFailoverPrimary();
			// In the reverse direction the partner is the primary, so its section names the
			// original primary as its secondary server.
			xfop.setSecondaryServer(m_SANBridgePrimary.getName());
			xfop.setGuiExternalName(guiSANBridgePrimary.getHostAlias());
			XNICInfoList nicList = createSecondaryNICList();
			xfop.setNICInfoList(nicList);
			xfop.setSelfCheckInterval(m_selfCheckInterval);
			xfop.setVirtualIP(m_secondaryManagementIP);
			xfop.setNetmask(m_secondaryManagementNM);	
			xfop.setGateway(m_secondaryManagementGW);
			
			if (supportQuorumDisk())
			{
				xfop.setQuorumDisk(getQuorumDisk(false).getGuid());
			}
		
			m_SANBridgeSecondary.setFailoverPrimary(xfop);
			
			if (m_setFCFailover && m_primaryInitiatorAdapters != null)
			{			
				setFCStandbyWWPNs(m_SANBridgePrimary, m_SANBridgeSecondary);			
			}
		}
		GuiSANBridge guiSANBridgeSecondary = (GuiSANBridge)m_SANBridgeSecondary.getUserObject();
		// One save covers both sections; the partner's transaction is handled by
		// saveConfiguration.
		int ret = guiSANBridgeSecondary.saveConfiguration(m_secondarySaveOpt);	
		if (ret == 0)
		{
			syncPrimaryACLUsers();			
			return 0;	
		}
		else
			return 400;	
	}
	/**
	 * Mirror of createNewSecondaryServerXML for the primary. It writes a failover-primary section
	 * and, in mutual mode, a failover-secondary section, sets FC monitor WWPNs on target adapters,
	 * then saves. A failed notification returns 245 and a failed save 234.
	 */
	public int updatePrimaryServerXML()
	{
		GuiSANBridge guiSANBridgeSecondary = (GuiSANBridge)m_SANBridgeSecondary.getUserObject();
		if (!m_forMutualFailoverSetupOnly)
		{
			if (!informIPStorServerAboutFailoverSetup(guiSANBridgeSecondary, m_clientSecondary))
				return 245;	
		
			XFailoverPrimary xfop = new XFailoverPrimary();
			xfop.setSecondaryServer(m_SANBridgeSecondary.getName());
			xfop.setGuiExternalName(guiSANBridgeSecondary.getHostAlias());
			XNICInfoList nicList = createPrimaryNICList();
			xfop.setNICInfoList(nicList);
			xfop.setSelfCheckInterval(m_selfCheckInterval);
			xfop.setVirtualIP(m_primaryManagementIP);
			xfop.setNetmask(m_primaryManagementNM);
			xfop.setGateway(m_primaryManagementGW);
			
			if (supportQuorumDisk())
			{
				xfop.setQuorumDisk(getQuorumDisk(true).getGuid());
			}
		
			m_SANBridgePrimary.setFailoverPrimary(xfop);
			if (m_setFCFailover && m_primaryTargetAdapters != null)
			{
				for (int i=0;i<m_primaryTargetAdapters.size();i++)
				{
					FCTargetAdapter tAdapter = (FCTargetAdapter)m_primaryTargetAdapters.elementAt(i);
					// An alias-capable adapter uses its own WWPN as monitor WWPN; any other
					// adapter uses the monitor WWPN recorded in its entry during the FC steps.
					String mWWPN = tAdapter.xpa.hasTargetModeAlias() ? tAdapter.xpa.getWWPN() : 
										findMonitorWWPNByTargetWWPN(m_primaryTargetAdapters,
																	tAdapter.xpa.getWWPN());
					tAdapter.xpa.setMonitorWWPN(mWWPN);
				}
			}
		}
		
		if (m_isMutual)
		{
			XFailoverSecondary xfos = new XFailoverSecondary();
			xfos.setPrimaryServer(m_SANBridgeSecondary.getName());
			xfos.setGuiExternalName(guiSANBridgeSecondary.getHostAlias());
			XNICInfoList nicList = createSecondaryNICList();
			xfos.setNICInfoList(nicList);
			xfos.setHeartbeatInterval(m_heartbeatInterval);
			xfos.setAutoRecoveryIn(m_autoRecoverySetting);
			xfos.setTakeoverCondition(XmlUtil.takeoverConditionToString(m_takeoverCondition));
			xfos.setVirtualIP(m_secondaryManagementIP);
			
			if (supportQuorumDisk())
			{
				xfos.setQuorumDisk(getQuorumDisk(false).getGuid());
			}
		
			addServerIPAliases(m_SANBridgePrimary, nicList);
		
			m_SANBridgePrimary.setFailoverSecondary(xfos);
			
			if (m_setFCFailover && m_secondaryTargetAdapters != null)
			{
				for (int i=0;i<m_secondaryTargetAdapters.size();i++)
				{
					FCTargetAdapter tAdapter = (FCTargetAdapter)m_secondaryTargetAdapters.elementAt(i);
					String mWWPN = tAdapter.xpa.hasTargetModeAlias() ? tAdapter.xpa.getWWPN() : 
										findMonitorWWPNByTargetWWPN(m_secondaryTargetAdapters,
																	tAdapter.xpa.getWWPN());
					tAdapter.xpa.setMonitorWWPN(mWWPN);
				}
			}			
		}
		// A missing GUI node skips the save and still reports success.
		GuiSANBridge guisb = (GuiSANBridge)m_SANBridgePrimary.getUserObject();
		if (guisb != null)
		{
			int ret = guisb.saveConfiguration(m_primarySaveOpt);
			if (ret != 0)
				return 234;	
		}
		syncSecondaryACLUsers();		
		return 0;

	} // set NAS FO after HA setup
	
	/**
	 * Marks the written failover sections complete, saves them, and starts the failover services
	 * on both servers; in mutual mode it does the same for the reverse direction. It returns 0
	 * only when every save and start succeeded, otherwise 235 with one line per failure in
	 * m_confirmErrMsg. NAS bind interfaces are set up afterwards when NAS failover applies.
	 */
	public int updatePrimaryConfirmation()
	{
		// Both direction results start as failure, so a missing section or failed save leaves them
		// at 235.
		int err=235;
		
		boolean isSecondaryStarted = false;
		boolean isPrimaryStarted = false;
		String errMsg = "";
		
		int mutualErr =235;
		boolean isMutualSecondaryStarted = false;
		boolean isMutualPrimaryStarted = false;
		
		GuiSANBridge guisbPrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject();
		GuiSANBridge guisbSecondary = (GuiSANBridge)m_SANBridgeSecondary.getUserObject();
		
		if ( !m_forMutualFailoverSetupOnly )
		{
			XFailoverPrimary xfop = m_SANBridgePrimary.getFailoverPrimary();
			if ( xfop != null && guisbPrimary != null )
			{
				xfop.setIsComplete(true);
				
				// After the save, the configuration is synced, the partner's directory for the
				// primary is removed, the primary receives its failover options and the partner
				// starts its failover module; start failures are recorded, not returned.
				if ( guisbPrimary.saveConfiguration(0) == 0)
				{
					syncConfData(guisbPrimary);
					removePartenerServerDirectory(guisbSecondary, m_clientSecondary, m_SANBridgePrimary.getName());
					isPrimaryStarted = startRPCModuleOnPrimaryServer(m_SANBridgePrimary, m_clientPrimary);
					isSecondaryStarted = startRPCModuleOnSecondaryServer(m_SANBridgeSecondary, m_clientSecondary);			

					addSuccessfulLogMssage(m_SANBridgePrimary, m_SANBridgeSecondary);
					err = 0;
					
					m_isFailOverSetup = true;
					setFCPortOnSecondaryServer();
				}
			}
		}
		else
		{
			// In mutual-only mode the forward direction already exists and counts as succeeded.
			err = 0;
			isSecondaryStarted = true;
			isPrimaryStarted = true;
		}
		
		if ( m_isMutual )
		{
			// m_isFailOverSetup is reset here, so after a mutual run it reflects only whether the
			// reverse direction was saved.
			m_isFailOverSetup = false;
			
			XFailoverPrimary xfop = m_SANBridgeSecondary.getFailoverPrimary();
			if ( xfop != null && guisbSecondary != null )
			{
				xfop.setIsComplete(true);
				
				if ( guisbSecondary.saveConfiguration(0) == 0)
				{
					syncConfData(guisbSecondary);
					removePartenerServerDirectory(guisbPrimary, m_clientPrimary, m_SANBridgeSecondary.getName());
					
					// Roles are swapped: the partner receives the failover options as primary and
					// the original primary starts the failover module as secondary.
					isMutualPrimaryStarted = startRPCModuleOnPrimaryServer(m_SANBridgeSecondary, m_clientSecondary);
					isMutualSecondaryStarted = startRPCModuleOnSecondaryServer(m_SANBridgePrimary, m_clientPrimary);
					
					addSuccessfulLogMssage(m_SANBridgeSecondary, m_SANBridgePrimary);
					
					m_isFailOverSetup = true;
					
					setFCPortOnPrimaryServer();
					mutualErr = 0;
				}
			}
		}
		else
		{
			mutualErr = 0;
			isMutualSecondaryStarted = true;
			isMutualPrimaryStarted = true;
		}
		
		
		// All six conditions must hold; any one failing produces the combined error text below.
		if ( isPrimaryStarted && isSecondaryStarted && err == 0 && isMutualPrimaryStarted && isMutualSecondaryStarted && mutualErr == 0 )
		{
			err = 0;
		}
		else
		{
			if ( !isPrimaryStarted )
				errMsg = FailOverWizardStr.StartPrimaryFailed + m_SANBridgePrimary.getName();
			if ( !isSecondaryStarted )
			{
				if ( errMsg.length() > 0 )
					errMsg += "\n";
				errMsg += FailOverWizardStr.StartSecondaryFailed + m_SANBridgeSecondary.getName();
			}
			if (  err != 0 )
			{
				if ( errMsg.length() > 0 )
					errMsg += "\n";
				errMsg += FailOverWizardStr.UpdateCompletion + m_SANBridgePrimary.getName();
			}	
			
			if ( !isMutualPrimaryStarted )
			{
				if ( errMsg.length() > 0 )
					errMsg += "\n";
				errMsg += FailOverWizardStr.StartPrimaryFailed + m_SANBridgeSecondary.getName();
			}	
			
			if ( !isMutualSecondaryStarted )
			{
				if ( errMsg.length() > 0 )
					errMsg += "\n";
				errMsg += FailOverWizardStr.StartSecondaryFailed + m_SANBridgePrimary.getName();
			}	
			
			if ( mutualErr != 0  )
			{
				if ( errMsg.length() > 0 )
					errMsg += "\n";
				errMsg += FailOverWizardStr.UpdateCompletion + m_SANBridgeSecondary.getName();
			}	
				
			err =235;
		}
		
		m_confirmErrMsg = errMsg;

		// Binds NAS on the primary to every NIC address in its failover section, saves the share
		// configuration and restarts the share service.
		if ( m_setNASFailover && guisbPrimary.hasNASFO() )
		{
			NNASConfig nncPrimary = guisbPrimary.getNNASConfig();
			nncPrimary.getNASProperties();
			NWindowsProperties nwpPrimary = nncPrimary.getWindowsProperties();
			nwpPrimary.setBindInterfaceOnly(true);

			XNICInfoList primaryNICList = getNICIPs(m_SANBridgePrimary);
			if ( primaryNICList != null )
			{
				Enumeration enumNICs = primaryNICList.enumNICInfos();
				
				while ( enumNICs.hasMoreElements() )
				{
					XNICInfo xnicinfo = (XNICInfo)enumNICs.nextElement();
					nwpPrimary.addBindInterface(xnicinfo.getClientConnectionIP());
				}				
			}
			int rtn = guisbPrimary.saveNASSmbConfiguration(false);
			String [] args = {"restart", "cifs"};
			guisbPrimary.executeCommand(guisbPrimary.getISHOME()+"/bin/ipstor", args, true);
			
			XNASOption xnasoptPrimary = m_SANBridgePrimary.getProperties().getNASOption();
			XNASOption xnasoptSecondary = m_SANBridgeSecondary.getProperties().getNASOption();
			
			// Marks which server is the NAS primary in each configuration.
			xnasoptPrimary.setIsPrimary(true);
			xnasoptSecondary.setIsPrimary(false);

			NNASConfig nncSecondary = guisbSecondary.getNNASConfig();
			nncSecondary.getNASProperties();
			NWindowsProperties nwpSecondary = nncSecondary.getWindowsProperties();
			nwpSecondary.setBindInterfaceOnly(true);

			// The partner binds only to those of its NICs whose network also exists on the
			// primary, so shares move to a matching network on takeover.
			XNICInfoList secondaryNICList = getNICIPs(m_SANBridgeSecondary);
			if ( secondaryNICList != null )
			{
				Enumeration enumSecondaryNICs = secondaryNICList.enumNICInfos();
			
			// bind only the secondary NICs that share a network with a primary NIC
			while ( enumSecondaryNICs.hasMoreElements() )
			{
				XNICInfo nic1 = (XNICInfo)enumSecondaryNICs.nextElement();
				String strN1 = Util.getNetworkId(nic1.getClientConnectionIP(), nic1.getSubnet());
				
				Enumeration enumPrimaryNICs = primaryNICList.enumNICInfos();
				while ( enumPrimaryNICs.hasMoreElements() )
				{
					XNICInfo nic2 = (XNICInfo)enumPrimaryNICs.nextElement();
					String strN2 = Util.getNetworkId(nic2.getClientConnectionIP(), nic2.getSubnet());
											
					if ( strN1.equals(strN2) )
					{
						nwpSecondary.addBindInterface(nic1.getClientConnectionIP());
						break;
					}
				}
			}		
			}
			
			rtn = guisbSecondary.saveNASSmbConfiguration(false);
			// A partner that already had NAS enabled is saved and restarted; otherwise NAS is
			// enabled for failover, the NAS lock decides write access, and outside Windows share
			// mode the code waits for the module.
			if (m_SANBridgeSecondary.getProperties().getNASOption().isNASEnabled())
			{
				GuiUtil.saveConfiguration(guisbSecondary);
				guisbSecondary.executeCommand(guisbPrimary.getISHOME()+"/bin/ipstor", args, true);
				if ( nncSecondary.isWindowsShareMode() )
				{
					guisbSecondary.removeWindowsClientGuiNodes();
				}
			}else
			{
				rtn = guisbSecondary.enableNASForFailover(false);
				int lock = 0;
				try
				{
					lock = ((SANConsoleRPC)guisbSecondary.getRPCServer()).SANConsoleRPCNASGetLock_1(guisbSecondary.getHandle());
				}
				catch(Exception rpcex)
				{lock = 0;}
				
				// A lock result of 1 gives write access; an RPC exception counts as no lock.
				guisbSecondary.setNASWriteAccess(lock == 1);
				if ( !nncSecondary.isWindowsShareMode() )
				{
					// poll once a second, up to 180 times, until the module is reported running
					for (int i=0; i<180; i++)
					{
						try
						{
							Thread.sleep(1000);
							GetModuleStatusArgs arg1 = new GetModuleStatusArgs(guisbSecondary.getHandle(), 256);
							GetModuleStatusRes res = ((SANConsoleRPC)guisbSecondary.getRPCServer()).SANConsoleRPCGetModuleStatus_1(arg1);
							if (res.msgCode<0)
							{
								System.out.println("SANFailOverDataSource: Failed to get module status.");
								break;
							}					
							// The wait ends as soon as bit 0x100 of the returned mask is set; a
							// negative msgCode or an exception also ends it, and after 180 rounds
							// it stops without reporting.
							if ( (res.mask & 0x100) == 0x100 )
								break;
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
							break;
						}
					}
				}
			}			
			
		}
		
		// Called on every path, so later calls reopen the secondary client through openClients.
		closeClients();
		return err;
	}
	
	public String getConfiurmationErrorMsg()
	{
		return m_confirmErrMsg;
	}
	
	public String getCreateShareSecretErrorMsg()
	{
		return m_createSSErrMsg;
	}
	
	/**
	 * Pushes the server's entire XML as failover options and commits on a 0 reply or aborts
	 * otherwise. Missing XML aborts and fails, and an exception aborts and returns false. Local
	 * mode always returns true.
	 */
	public boolean startRPCModuleOnPrimaryServer( XSANBridge bridge, SANConsoleRPC client )
	{
		if ( !Global.isRemoteXML )
			return true;
		
		GuiSANBridge guisb = (GuiSANBridge)bridge.getUserObject();
		int ret = 0;
		try
		{
			String xml = guisb.getEntireXML();
			if ( xml != null )
			{
				SetFailoverOptionsArgs args = 
					new SetFailoverOptionsArgs(guisb.getHandle(), 1, xml.getBytes());
				ret = client.SANConsoleRPCSetFailoverOptions_1(args);
				if ( ret != 0 )
					guisb.abort();
				else
					guisb.commit();
					
			}
			else
			{
				guisb.abort();
				ret = -1;
			}
		}
		catch ( Exception e )
		{
			guisb.abort();
			System.out.println("set failover options on: " + bridge.getName() + " error - " + e.toString());
			return false;
		}
		
		return (ret==0);
	}
	
	
	/**
	 * Starts module 1024 on the server; true only for a 0 reply, false on exception, and always
	 * true in local mode.
	 */
	public boolean startRPCModuleOnSecondaryServer( XSANBridge bridge, SANConsoleRPC client )
	{
		if ( !Global.isRemoteXML )
			return true;
	
		GuiSANBridge guisb = (GuiSANBridge)bridge.getUserObject();
		int ret = 0;
		try
		{
			StartModuleArgs startModuleArgs = new StartModuleArgs( guisb.getHandle(), 1024 );
			ret = client.SANConsoleRPCStartModule_1(startModuleArgs);
			return (ret==0);
		}
		catch ( Exception e )
		{
			System.out.println("start failover module: " + bridge.getName() + " error - " + e.toString());
			return false;
		}
	}
	
	
	/**
	 * Runs the server's config sync script and returns true without checking its outcome; local
	 * mode skips the script.
	 */
	public boolean syncConfData(GuiSANBridge guisb) 
	{
		if ( !Global.isRemoteXML )
			return true;
		
		String args[] = new String[0];
		guisb.executeCommand(guisb.getISHOME() + "/bin/syncconfig.sh", args, true);
		return true;
	}
	
	/**
	 * Asks the given server to remove its directory for the named partner; true only for a 0
	 * reply, false on exception, true in local mode.
	 */
	public boolean removePartenerServerDirectory( GuiSANBridge secondaryServer, SANConsoleRPC client,  String primaryServerName )
	{
		if ( !Global.isRemoteXML )
			return true;
		
		XSANBridge xbridge = (XSANBridge)secondaryServer.getXNode();
		int ret= 0;
		try
		{
			RemoveServerDirectoryArgs args = 
				new RemoveServerDirectoryArgs(secondaryServer.getHandle(), primaryServerName.getBytes() );
			ret = client.SANConsoleRPCRemoveServerDirectory_1(args);	
			
			return (ret==0);
		}
		catch (Exception e)
		{}
		
		return false;
	}
	
	public int updatePDAssignment()
	{
		if ( m_allPDs == null )
			return 0;
	
		for ( int i = 0; i < m_allPDs.size(); i++ )
		{
			Vector row = (Vector)m_allPDs.elementAt(i);
			String machineSel = (String)row.elementAt(4);
		}
		
		return 0;
	}

	
	public boolean isFailOverSetup()
	{
		return m_isFailOverSetup;
	}
	
	/**
	 * Opens each client once from its host; local mode without clients returns false, which the
	 * callers turn into their own error codes.
	 */
	private boolean openClients()
	{
		if ( m_clientPrimary != null && m_clientSecondary != null )
			return true;

		if ( !Global.isRemoteXML )
			return false;


		if ( m_clientPrimary == null )
		{
			GuiSANBridge guisbPrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject();
			if ( guisbPrimary == null )
				return false;
			
			m_clientPrimary = guisbPrimary.getHost().getRPCServer();
		}	
		
		if ( m_clientPrimary == null )
			return false;
		
		if ( m_clientSecondary == null )
		{
			GuiSANBridge guisbSecondary = (GuiSANBridge)m_SANBridgeSecondary.getUserObject();
			if ( guisbSecondary == null )
				return false;
			
			m_clientSecondary = guisbSecondary.getHost().getRPCServer();
		}
		
		
		if ( m_clientSecondary == null )
			return false;
		
		return true;
	}
	
	public void closeClients()
	{
		if ( !Global.isRemoteXML )
			return;
			
		m_clientSecondary = null;
		
	}
	
	/**
	 * Returns the host name when it already looks like a dotted address, otherwise the resolved
	 * address in remote mode. When resolution fails, or in local mode, the host name itself is
	 * returned.
	 */
	public static String getIPAddress( XSANBridge bridge )
	{
		GuiSANBridge guisb = (GuiSANBridge)bridge.getUserObject();
		String hostName = guisb.getHostname();
		if ( isIPAddress(hostName) )
		{
			return hostName;
		}
		
		String ipStr = "";
		if ( Global.isRemoteXML )
		{
			try
			{
				InetAddress iphost = InetAddress.getByName(hostName);
				if ( iphost != null )
					ipStr = iphost.getHostAddress();
			}
			catch(Exception e)
			{}
		}		
		
		if ( ipStr == null || ipStr.length() == 0 )
			ipStr = hostName;
		
		return ipStr;
	}
	
	/**
	 * Checks only that there are four dot-separated tokens made of digits.
	 */
	private static boolean isIPAddress(String ipStr)
	{
		String [] IPs = WizardUtil.getTokens(ipStr, ".");
		if ( IPs == null )
			return false;
		if ( IPs.length != 4 )
			return false;
		
		for ( int i = 0; i < 4; i++ )
		{
			if ( !isNumeric(IPs[i]) )
				return false;
		}
		
		return true;
	}
	
	private static boolean isNumeric(String numStr)
	{
		for ( int i = 0; i < numStr.length(); i++ )
		{
			if ( !Character.isDigit(numStr.charAt(i)) )
				return false;
		}
		
		return true;
	}
	
	private char[] newChars( int size, char chInit )
	{
		char [] chars = new char[size];
		for ( int i = 0; i < size; i++ )
			chars[i] = chInit;
			
		return chars;
	}
	
	/**
	 * Moves the ID into the next ten-thousand block, wrapping after block 9. For example a next ID
	 * of 10005 gives ((1 + 1) % 10) * 10000 + 1 = 20001, and 95000 gives ((9 + 1) % 10) * 10000 +
	 * 1 = 1.
	 */
	private int calcNextVID( XSANBridge bridge )
	{
		int newId =((bridge.getNextVDevID()/10000 +1)%10)*10000+1;
		return newId;
	}
	
	private int calcNextCID( XSANBridge bridge )
	{
		int newId =((bridge.getNextClientID()/10000 +1)%10)*10000+1;
		return newId;
	}
	
	private int calcNextGID( XSANBridge bridge )
	{
		int newId =((bridge.getNextGroupID()/10000 +1)%10)*10000+1;
		return newId;
	}
	
	/**
	 * Negative codes come back from the share-secret RPC and name the failing step; 231 and 232
	 * are this class's own codes, and anything else gets the plain failure text. The first name
	 * argument is the server whose credentials were sent, the second the server that ran the RPC.
	 */
	private String toCreateSSErrorMsg(int errCode, String strPrimary, String strSecondary)
	{
		switch(errCode)
		{
		case -101:
			return Util.formatMessage(FailOverWizardStr.CreateSS_GetHostIP_Error_text, strSecondary + "\t" + strPrimary, "\t");
		case -102:
			return Util.formatMessage(FailOverWizardStr.CreateSS_SecureChannel_Error_text, strSecondary + "\t" + strPrimary, "\t");
		case -103:
			return Util.formatMessage(FailOverWizardStr.CreateSS_AuthenticateUser_Error_text, strPrimary, "\t");
		case -104:
			return Util.formatMessage(FailOverWizardStr.CreateSS_AddMachine_Error_text, strPrimary, "\t");
		case -105:
			return Util.formatMessage(FailOverWizardStr.CreateSS_SaveSS_Error_text, strPrimary, "\t");
		case 231: 
			return FailOverWizardStr.CreateSS_Primary_Error_text;
		case 232:
			return FailOverWizardStr.CreateSS_Secondary_Error_text;
		default:
			return FailOverWizardStr.Failed_text;
		}
	}
	
	private PhysicalDeviceList findSecondaryDeviceList(String strSecondaryBridge)
	{
		PhysicalDeviceList theList = (PhysicalDeviceList)m_htSecondaryDevices.get(strSecondaryBridge);
		return theList;
	}
	
	private void updateSecondaryDeviceList(String strSecondaryBridge, PhysicalDeviceList deviceList)
	{
		m_htSecondaryDevices.remove(strSecondaryBridge);
		m_htSecondaryDevices.put(strSecondaryBridge, deviceList);
	}
	
	/**
	 * Addresses come from the bridge's IP address properties in their stored order; a null bridge
	 * or missing properties give an empty vector, never null.
	 */
	public static Vector getServerIPs(XSANBridge bridge)
	{
		Vector serverIPs = new Vector();
		if ( bridge == null )
			return serverIPs;

		XProperties props = null;

		XIPAddress xip = null;
		props = bridge.getProperties();
		if (props!=null)
		{
			Enumeration enumIPs = props.enumIPAddresses();
			if (enumIPs != null)
			{
				while (enumIPs.hasMoreElements())
				{
					xip = (XIPAddress) enumIPs.nextElement();
					serverIPs.add(xip.getIPAddress());
				}
			}
		}

		return serverIPs;
	}
	
	private void removePrimaryMonitorIPFromServerIPs()
	{
		Vector cfgIPs = getConfiguredPrimaryServerIPs();
		Vector serverIPs = getPrimaryServerIPs();
		
		if ( cfgIPs == null || serverIPs == null )
			return;
		
		if ( serverIPs.size()== cfgIPs.size() )
			return;
		
		
		XProperties props = null;

		props = m_SANBridgePrimary.getProperties();
		if (props!=null)
		{
			XIPAliasing xipa = props.getIPAliasing();
			XIPAddress xip = xipa.findIPAddress(m_strPrimaryIP);
			xipa.removeIPAddress(xip);
		}
	}
	
	private void removeSecondaryMonitorIPFromServerIPs()
	{
		Vector cfgIPs = getConfiguredSecondaryServerIPs();
		Vector serverIPs = getSecondaryServerIPs();
		
		if ( cfgIPs == null || serverIPs == null )
			return;
		
		if ( serverIPs.size()== cfgIPs.size() )
			return;
		
		
		XProperties props = null;

		props = m_SANBridgeSecondary.getProperties();
		if (props!=null)
		{
			XIPAliasing xipa = props.getIPAliasing();
			XIPAddress xip = xipa.findIPAddress(m_strSecondaryIP);
			xipa.removeIPAddress(xip);
		}
	}
	
	/**
	 * No bounds are checked here; callers use isFirstNICNumber, isLastNICNumber and
	 * isAdapterIncluded to stay in range.
	 */
	public void forwardNICNumber()
	{
		m_nextNICNumber++;
	}
	
	public void rewindNICNumber()
	{
		m_nextNICNumber--;
	}
	
	public boolean isFirstNICNumber()
	{
		if ( m_nextNICNumber <= m_firstNICNumber )
			return true;
		return false;
	}
	
	/**
	 * True once the cursor has moved past the last matched adapter, that is, after stepping
	 * forward from the final one.
	 */
	public boolean isLastNICNumber()
	{
		if ( m_nextNICNumber > m_lastNICNumber )
			return true;
		return false;
	}
	
	public int getHostIdPosition()
	{
		XNICInfo nic = (XNICInfo)m_matchedNICList.elementAt(m_nextNICNumber);
		String strSubnetMaskTokens []
			= Util.getTokens(nic.getSubnet(), ".");
		
		for(int i = 0; i < 4; i++)
		{
			int element = Integer.parseInt(strSubnetMaskTokens[i]);
			if ( element != 0xFF )
				return i;
		}	
		return 3;
	}
	
	public int getMatchedAdapters()
	{
		int nCount = 0;
		for(int i = 0; i < m_NICIncluded.length; i++)
		{
			if ( m_NICIncluded[i] )
				nCount++;
		}

		return nCount;		
	}
	
	/**
	 * The step number shown is 1-based, followed by the mask and the adapter's network ID.
	 */
	public String getSubnetInfo()
	{
		XNICInfo nic = (XNICInfo)m_matchedNICList.elementAt(m_nextNICNumber);
		return Util.formatMessage(FailOverWizardStr.SubnetInfo_text, "" + ( m_nextNICNumber + 1 ) + 
			"\t" + nic.getSubnet() + "\t" + Util.getNetworkId(nic.getClientConnectionIP(), nic.getSubnet()), "\t");
	}

    /**
     * Builds NIC data only for lists that are still null, so a repeated selection of the same
     * partner reuses them while clearSecondaryServerInfo forces a rebuild. Each server's list is
     * filtered for duplicate subnets, then matched against the other; all matched adapters start
     * included and the cursor resets to 0. It returns 223 or 217 when a server gives no NIC list
     * and 331 or 332 when nothing matches.
     */
    private int getNICInfo()
    {
        if(m_primaryNICList == null)
        {
            if(Global.isRemoteXML)
                m_primaryNICList = getNICInfoList(m_SANBridgePrimary);
            else
                m_primaryNICList = getLocalNICInfoList(1);

            if(m_primaryNICList == null)
                return setValidationErrorMsg(223);
            else
                m_primaryNICList = filterDuplicateSubnets(m_primaryNICList, m_primaryDuplicateSubnets, m_primaryHeartbeatList);
        }

        if(m_secondaryNICList == null)
        {
            if(Global.isRemoteXML)
                m_secondaryNICList = getNICInfoList(m_SANBridgeSecondary);
            else
                m_secondaryNICList = getLocalNICInfoList(2);

            if(m_secondaryNICList == null)
                return setValidationErrorMsg(217);
            else
                m_secondaryNICList = filterDuplicateSubnets(m_secondaryNICList, m_secondaryDuplicateSubnets, m_secondaryHeartbeatList);
        }

        if(m_matchedNICList == null)
        {
            m_matchedNICList = getMatchedNICList(m_primaryNICList, m_secondaryNICList);
            // The flag array is sized from the forward list; the mutual list is indexed with the
            // same flags.
            m_NICIncluded = new boolean[m_matchedNICList.size()];
            for(int i = 0; i < m_matchedNICList.size(); i++)
                m_NICIncluded[i] = true;
            if(m_matchedNICList != null)
                m_matchedNICListBackup = backupNICList(m_matchedNICList);
        }

        if(m_isMutual && m_matchedMutualNICList == null)
        {
            m_matchedMutualNICList = getMatchedNICList(m_secondaryNICList, m_primaryNICList);
            if(m_matchedMutualNICList != null)
                m_matchedMutualNICListBackup = backupNICList(m_matchedMutualNICList);
        }

        m_nextNICNumber = 0;

        if(m_matchedNICList == null || m_matchedNICList.size() == 0)
        {
            return setIPErrorMessage(331, "");
        }

        if(m_isMutual && (m_matchedMutualNICList == null || m_matchedMutualNICList.size() == 0))
        {
            return setIPErrorMessage(332, "");
        }

        // m_lastNICNumber is one less than the match count, so isLastNICNumber becomes true after
        // the cursor passes the final adapter.
        m_totalNICMatched = m_matchedNICList == null ? 0 : m_matchedNICList.size();
        m_lastNICNumber = m_totalNICMatched - 1;

        return 0;
    }

    /**
     * Uses the extended NIC query when checkExtendedNICInfo approves the bridge, and the plain
     * query otherwise.
     */
    private XNICInfoList getNICInfoList(XSANBridge bridge)
    {
        XNICInfoList nicInfoList = null;
        if(checkExtendedNICInfo(bridge))
            nicInfoList = WizardUtil.getNICInfoListEx(bridge);
        else
            nicInfoList = WizardUtil.getNICInfoList(bridge);

        Vector deleteList = new Vector();

        GuiSANBridge guisb = (GuiSANBridge)bridge.getUserObject();
        Enumeration enumNIC = nicInfoList.enumNICInfos();

        while(enumNIC.hasMoreElements())
        {
            XNICInfo xnic = (XNICInfo)enumNIC.nextElement();
        }

        for(int i = 0; i < deleteList.size(); i++)
        {
            nicInfoList.remove((XNICInfo)deleteList.get(i));
        }

        return nicInfoList;
    }

    /**
     * Returns false at the first adapter and when nMax is above the cursor. Otherwise it compares
     * strIP with the monitor IPs of the entries before the cursor; the current entry is never
     * included.
     */
    private boolean isExistingMonitorIP(String strIP, Vector matchedList, int nMax)
    {
        if(m_nextNICNumber == 0 || nMax > m_nextNICNumber)     // No entry existing.
            return false;

        for(int i = 0; i < m_nextNICNumber; i++)
        {
            XNICInfo nic = (XNICInfo)matchedList.elementAt(i);
            if(nic.getHeartbeatIP() != null && strIP.equals(nic.getHeartbeatIP()))
                return true;
        }

        return false;
    }

    /**
     * Scans entries 0 to nMax inclusive, so passing the cursor includes the current adapter's own
     * virtual IP.
     */
    private boolean isExistingVirtualIP(String strIP, Vector matchedList, int nMax)
    {
        for(int i = 0; i <= nMax; i++)
        {
            XNICInfo nic = (XNICInfo)matchedList.elementAt(i);
            if(nic.getClientConnectionIP() != null && strIP.equals(nic.getClientConnectionIP()))
                return true;
        }

        return false;
    }

    /**
     * Orders eth interfaces before bond interfaces and each family by its number, so eth2 comes
     * before eth10 (2 - 10 = -8), unlike a plain string order. A suffix that is not a number, such
     * as eth0:0, makes that name sort first when it is nic1 and last when it is nic2; other names
     * compare case-insensitively.
     */
    private int compareNICbyInterface(XNICInfo nic1, XNICInfo nic2)
    {
        String name1 = nic1.getName();
        String name2 = nic2.getName();

        if(name1.startsWith("eth") && name2.startsWith("eth"))
        {
            int number1 = 0;
            try
            {
                number1 = Integer.parseInt(name1.substring(3));
            }
            catch(Exception e)
            {
                return -1;
            }

            int number2 = 0;
            try
            {
                number2 = Integer.parseInt(name2.substring(3));
            }
            catch(Exception e)
            {
                return 1;
            }

            return number1 - number2;
        }
        else if(name1.startsWith("bond") && name2.startsWith("bond"))
        {
            int number1 = 0;
            try
            {
                number1 = Integer.parseInt(name1.substring(4));
            }
            catch(Exception e)
            {
                return -1;
            }

            int number2 = 0;
            try
            {
                number2 = Integer.parseInt(name2.substring(4));
            }
            catch(Exception e)
            {
                return 1;
            }

            return number1 - number2;
        }
        else if(name1.startsWith("eth") && name2.startsWith("bond"))
            return -1;
        else if(name1.startsWith("bond") && name2.startsWith("eth"))
            return 1;
        else
            return nic1.getName().compareToIgnoreCase(nic2.getName());
    }

    /**
     * Inserts before the first entry that compareNICbyInterface places after the new one, so
     * entries that compare equal keep their arrival order.
     */
    private void addNICSortedBySubnet(Vector matchedList, XNICInfo nic1)
    {
        Util.getNetworkId(nic1.getClientConnectionIP(), nic1.getSubnet());
        for(int i = 0; i < matchedList.size(); i++)
        {
            XNICInfo nextNIC = (XNICInfo)matchedList.elementAt(i);
            if(compareNICbyInterface(nic1, nextNIC) < 0)
            {
                matchedList.insertElementAt(nic1, i);
                return;
            }
        }

        matchedList.add(nic1);
    }

    /**
     * Each primary NIC takes the first unused secondary NIC with the same mask and network ID, and
     * that secondary NIC is removed from the work list. For example, two primary NICs on one
     * network and one partner NIC on it give a single match. Only primary NICs are added to the
     * result, ordered by interface name.
     */
    private Vector getMatchedNICList(XNICInfoList primaryList, XNICInfoList secondaryList)
    {
        Vector matchedList = new Vector();

        Vector workList = new Vector();
        Enumeration enumInfo2 = secondaryList.enumNICInfos();
        while(enumInfo2.hasMoreElements())
            workList.add(enumInfo2.nextElement());

        Enumeration enumInfo = primaryList.enumNICInfos();
        while(enumInfo.hasMoreElements())
        {
            XNICInfo nic1 = (XNICInfo)enumInfo.nextElement();
            Debug.out(2L, "Failover", "interface name = " + nic1.getName());
            String strN1 = Util.getNetworkId(nic1.getClientConnectionIP(), nic1.getSubnet());

            // A matching NIC is taken out of the work list so it pairs only once
            XNICInfo nic2 = getNICInfoByNetworkId(workList, nic1.getSubnet(), strN1);
            if(nic2 != null)
                addNICSortedBySubnet(matchedList, nic1);
        }

        return matchedList;
    }

    /**
     * Keeps the list ordered by network ID string; within one network, entries with a higher type
     * come first. Inserting a type 2 entry next to a type 0 entry of the same network puts it in
     * front, while a type 0 entry goes after an existing type 2 one.
     */
    void addNICInfoSortedByTypeAndSubnet(Vector sList, XNICInfo xnic)
    {
        String networkId = Util.getNetworkId(xnic.getClientConnectionIP(), xnic.getSubnet()) ;
        for(int i = 0; i < sList.size(); i++)
        {
            XNICInfo inf = (XNICInfo)sList.elementAt(i);
            String nw = Util.getNetworkId(inf.getClientConnectionIP(), inf.getSubnet()) ;
            int comp = nw.compareTo(networkId);
            if(comp > 0) {
                sList.insertElementAt(xnic, i);
                return;
            }
            else if(comp == 0)
            {
                if(inf.getType() < xnic.getType())
                {
                    sList.insertElementAt(xnic, i);
                    return;
                }
            }
        }

        sList.add(xnic);
    }

    Vector sortListByTypeAndSubnet(XNICInfoList  nicList)
    {
        Vector  sList = new Vector();

        Enumeration enumInfo = nicList.enumNICInfos();
        while(enumInfo.hasMoreElements())
        {
            XNICInfo xnic = (XNICInfo)enumInfo.nextElement() ;

            addNICInfoSortedByTypeAndSubnet(sList, xnic) ;
        }
        return  sList ;

    }
    /**
     * Returns a new list with at most one type 0 or type 2 NIC per network and interface; the sort
     * puts type 2 first, so it wins over a type 0 entry on the same interface and network. Type 1
     * NICs go to heartBeatIPList and give their address as monitor IP to the first kept NIC in
     * their network. Other types are neither kept nor collected.
     */
    private XNICInfoList filterDuplicateSubnets(XNICInfoList nicList, Vector duplicateSubnets, Vector heartBeatIPList)
    {
        // heartBeatIPList is refilled with the heartbeat NICs found in nicList
        heartBeatIPList.removeAllElements();

        Vector sortedList= sortListByTypeAndSubnet(nicList) ;

        duplicateSubnets.removeAllElements();
        XNICInfoList newList = new XNICInfoList();
        String strN1 = "";

        for(int i = 0; i < sortedList.size(); i++)
        {
            XNICInfo xnic = (XNICInfo)sortedList.elementAt(i) ;
            String networkId = Util.getNetworkId(xnic.getClientConnectionIP(), xnic.getSubnet());

            XNICInfo xnic1 = getNICInfoByNetworkIdAndInterface(newList, xnic.getSubnet(), networkId, xnic.getName(), false) ;
            // Looks for a kept NIC on the same network but a different interface; when interface
            // names are unavailable, any kept NIC on the network counts.
            if(xnic1 != null)
            {
                // Same subnet already present on another interface
                if(hasNameInNetCardInfo())
                    duplicateSubnets.add(networkId);
            }
            else
            {
                // Only types 0 and 2 go into the list, once per interface and subnet
                xnic1 = getNICInfoByNetworkIdAndInterface(newList, xnic.getSubnet(), networkId, xnic.getName(), true);
                if((xnic.getType()  == 0 || xnic.getType()  == 2)
                    && xnic1 == null)
                {    // simple duplicate can be thrown away

                    newList.add(xnic) ;
                }

                if(xnic.getType() == 1)
                    heartBeatIPList.add(xnic);
            }
        }

        // Map each heartbeat IP to the first NIC in the same network
        if(heartBeatIPList != null && heartBeatIPList.size() > 0)
        {
            for(int i = 0; i < heartBeatIPList.size(); i++)
            {
                XNICInfo xnic = (XNICInfo)heartBeatIPList.elementAt(i) ;
                String networkId = Util.getNetworkId(xnic.getClientConnectionIP(), xnic.getSubnet());
                // No check for nic type.
                Enumeration enumNew = newList.enumNICInfos();
                while(enumNew.hasMoreElements())
                {
                    XNICInfo xnic2 = (XNICInfo)enumNew.nextElement();

                    String networkId2 = Util.getNetworkId(xnic2.getClientConnectionIP(), xnic2.getSubnet());
                    if(networkId2.equals(networkId))
                    {
                        // Only the first kept NIC in the network receives the address, and a later
                        // type 1 NIC in the same network overwrites it.
                        xnic2.setHeartbeatIP(xnic.getClientConnectionIP());
                        break;
                    }
                }
            }
        }

        return newList;

    }

    /**
     * Compares only the part before a colon, so an alias interface such as eth0:0 counts as the
     * same adapter as eth0.
     */
    private boolean isSameNIC(String nicName1, String nicName2)
    {
        int index1 = nicName1.indexOf(":");
        int index2 = nicName2.indexOf(":");

        String str1 = index1 >= 0 ? nicName1.substring(0, index1) : nicName1;
        String str2 = index2 >= 0 ? nicName2.substring(0, index2) : nicName2;

        return str1.equals(str2);
    }

    /**
     * The mask must match exactly before network IDs are compared. When the bridge reports
     * interface names, sameInterface chooses whether a match must be on the same adapter or on a
     * different one; without names the first entry on the network is returned.
     */
    private XNICInfo getNICInfoByNetworkIdAndInterface(XNICInfoList nicList, String subnet, String networkId, String nicName, boolean sameInterface)
    {
        Enumeration enumInfo = nicList.enumNICInfos();
        while(enumInfo.hasMoreElements())
        {
            XNICInfo xnic = (XNICInfo)enumInfo.nextElement();
            if(xnic == null  || !xnic.getSubnet().equals(subnet))
                continue;

            String strN = Util.getNetworkId(xnic.getClientConnectionIP(), xnic.getSubnet());
            if(strN.equals(networkId))
            {
                if(hasNameInNetCardInfo())
                {
                    if(sameInterface && isSameNIC(xnic.getName(), nicName))
                        return xnic;
                    else if(!sameInterface && !isSameNIC(xnic.getName(), nicName))
                        return xnic;
                }
                else
                    return xnic;
            }
        }

        return null;
    }

    /**
     * Removes the match from nicList before returning it, so repeated calls never hand out the
     * same entry twice; getMatchedNICList relies on this.
     */
    private XNICInfo getNICInfoByNetworkId(Vector nicList, String subnet, String networkId)
    {
        for(int i = 0; i < nicList.size(); i++)
        {
            XNICInfo xnic = (XNICInfo)nicList.elementAt(i);
            if(xnic == null  || !xnic.getSubnet().equals(subnet))
                continue;

            String strN = Util.getNetworkId(xnic.getClientConnectionIP(), xnic.getSubnet());
            if(strN.equals(networkId))
            {
                nicList.removeElement(xnic);
                return xnic;
            }
        }

        return null;
    }

    /**
     * Returns fixed sample lists for local mode: 1 for the primary, 2 for the secondary, null for
     * any other value. The primary sample has an alias interface on its first network and one
     * network the secondary sample lacks, so matching and duplicate handling have something to act
     * on.
     */
    private XNICInfoList getLocalNICInfoList(int nList)
    {
        if(nList == 1)
        {
            XNICInfoList list = new XNICInfoList();
            XNICInfo nic = new XNICInfo();
            nic.setSubnet("255.255.255.0");
            nic.setClientConnectionIP("10.1.1.1");
            nic.setHeartbeatIP("");
            nic.setName("eth0");
            list.add(nic);

            XNICInfo nicD = new XNICInfo();
            nicD.setSubnet("255.255.255.0");
            nicD.setClientConnectionIP("10.1.1.11");
            nicD.setHeartbeatIP("");
            nicD.setName("eth0:0");
            list.add(nicD);

            XNICInfo nic2 = new XNICInfo();
            nic2.setSubnet("255.255.255.0");
            nic2.setClientConnectionIP("10.1.2.1");
            nic2.setHeartbeatIP("");
            nic2.setName("eth2");
            list.add(nic2);

            XNICInfo nic3 = new XNICInfo();
            nic3.setSubnet("255.255.255.0");
            nic3.setClientConnectionIP("10.1.3.1");
            nic3.setHeartbeatIP("");
            nic3.setName("eth3");
            list.add(nic3);

            return list;
        }
        else if(nList == 2)
        {
            XNICInfoList list = new XNICInfoList();
            XNICInfo nic = new XNICInfo();
            nic.setSubnet("255.255.255.0");
            nic.setClientConnectionIP("10.1.1.2");
            nic.setHeartbeatIP("");
            nic.setName("eth0");
            list.add(nic);

            XNICInfo nic2 = new XNICInfo();
            nic2.setSubnet("255.255.255.0");
            nic2.setClientConnectionIP("10.1.2.2");
            nic2.setHeartbeatIP("");
            nic2.setName("eth1");
            list.add(nic2);

            XNICInfo nicD = new XNICInfo();
            nicD.setSubnet("255.255.255.0");
            nicD.setClientConnectionIP("10.1.1.22");
            nicD.setHeartbeatIP("");
            nicD.setName("eth0:0");
            list.add(nicD);

            return list;
        }
        else
            return null;
    }

    public String getPrimaryConfigInfo()
    {
        return getConfigInfo(1);
    }

    public String getSecondaryConfigInfo()
    {
        return getConfigInfo(2);
    }

    /**
     * Builds the summary text for one server: the selected quorum disk when supported, then three
     * lines per included adapter, then FC adapters and their WWPNs when FC failover is set.
     * Adapters are numbered from 0 in the order of included entries.
     */
    public String getConfigInfo(int serverType)
    {
        String strInf = "";

        if(supportQuorumDisk())
        {
            XPhysicalDev xpd = null;
            if(serverType == 1)
                xpd = (XPhysicalDev)m_primaryQuorumDisks.elementAt(m_primaryQuorumRow);
            else
                xpd = (XPhysicalDev)m_secondaryQuorumDisks.elementAt(m_secondaryQuorumRow);
            strInf += Util.formatMessage(
                FailOverWizardStr.QuorumDisk_text,
                xpd.getName() + "\t" + xpd.getSCSIAddressStr(),
                "\t") + "\n";
        }

        Vector IPs = null;
        if(serverType == 1)
            IPs = getConfiguredPrimaryIPs();
        else
            IPs = getConfiguredSecondaryIPs();

        GuiSANBridge guisbPrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject() ;

        for(int i = 0; i < IPs.size(); i++)
        {
            Vector entry = (Vector)IPs.elementAt(i);

            strInf += Util.formatMessage(
                FailOverWizardStr.NICAdapterInfo_text,
                String.valueOf(i) + "\t" + (String)entry.elementAt(2),
                "\t");
            strInf += "\n";
           strInf += Util.formatMessage(FailOverWizardStr.ServerIPInfo_text, (String)entry.elementAt(0), "\t");
            strInf += "\n";
            strInf += Util.formatMessage(FailOverWizardStr.MonitorIPInfo_text, (String)entry.elementAt(1), "\t");
            strInf += "\n";
        }

        // getTargetAdapterList returns null for a server type whose FC direction is not set up,
        // which skips the FC part.
        Vector tAdapterList = getTargetAdapterList(serverType);
        if(m_setFCFailover && tAdapterList != null)
        {
            for(int i = 0; i < tAdapterList.size(); i++)
            {
                strInf += Util.formatMessage(
                    FailOverWizardStr.FCAdapterInfo,
                    getFCTargetAdapter(serverType, i) + "\t" + getAdapterInfo(serverType, i),
                    "\t");
                strInf += "\n";

                FCTargetAdapter tAdapter = (FCTargetAdapter)tAdapterList.elementAt(i);
                int index = 0;
                for(index = 0; index < tAdapter.WWPNs.size(); index++)
                {
                    if(tAdapter.xpa.hasTargetModeAlias())
                    {
                        strInf += Util.formatMessage(
                            FailOverWizardStr.AliasTargetWWPNInfo,
                            String.valueOf(index + 1) + "\t" + Util.toHexDisplayString(tAdapter.xpa.getFirstAliasWWPN()),
                            "\t");
                    }
                    else
                    {
                        strInf += Util.formatMessage(
                            FailOverWizardStr.TargetWWPNInfo,
                            Util.toHexDisplayString(getWWPN((Vector)tAdapter.WWPNs.elementAt(index), 0)),
                            "\t");
                    }
                    strInf += "\n";

                    strInf += Util.formatMessage(
                        FailOverWizardStr.SecondaryStandbyWWPNInfo,
                        Util.toHexDisplayString(getWWPN((Vector)tAdapter.WWPNs.elementAt(index), 1)),
                        "\t");
                    strInf += "\n";
                }
            }
        }

        return strInf;
    }

    /**
     * Rows come from getIPList, so only included adapters appear.
     */
    public Vector getConfiguredPrimaryIPs()
    {
        return getIPList(m_matchedNICList);
    }

    /**
     * Null outside mutual mode, which getConfigInfo does not expect, so it is called there only
     * with a server type valid for the run.
     */
    public Vector getConfiguredSecondaryIPs()
    {
        if(!m_isMutual)
            return null;
        return getIPList(m_matchedMutualNICList);
    }

    /**
     * Each row holds the virtual IP, monitor IP and network ID, in that order; adapters with a
     * false flag are left out.
     */
    private Vector getIPList(Vector matchedList)
    {
        Vector IPList = new Vector();

        for(int i = 0; i < matchedList.size(); i++)
        {
            if(!m_NICIncluded[i])
                continue;

            XNICInfo nic = (XNICInfo)matchedList.elementAt(i);

            // Row: client connection IP, heartbeat IP, network id
            Vector row = new Vector();
            row.add(nic.getClientConnectionIP());
            row.add(nic.getHeartbeatIP());
            
            String networkId = Util.getNetworkId(nic.getClientConnectionIP(), nic.getSubnet());
            row.add(networkId);

            IPList.add(row);
        }
        return IPList;
    }

    /**
     * Clears the primary NIC list too, since matching depends on both servers. All matched lists,
     * backups, flags, cursors, FC adapter lists, FC flags and partner users are reset, so the next
     * getNICInfo and checkFibreChannelDevices start from scratch.
     */
    private void clearSecondaryServerInfo()
    {
        if(m_primaryNICList != null)
            m_primaryNICList.removeAll();
        m_primaryNICList = null;
        if(m_secondaryServerIPs != null)
            m_secondaryServerIPs.removeAllElements();
        m_secondaryServerIPs = null;
        if(m_secondaryNICList != null)
            m_secondaryNICList.removeAll();
        m_secondaryNICList = null;
        if(m_matchedNICList != null)
            m_matchedNICList.removeAllElements();
        m_matchedNICList = null;
        if(m_matchedNICListBackup != null)
            m_matchedNICListBackup.removeAllElements();
        m_matchedNICListBackup = null;
        if(m_matchedMutualNICList != null)
            m_matchedMutualNICList.removeAllElements();
        m_matchedMutualNICList = null;
        if(m_matchedMutualNICListBackup != null)
            m_matchedMutualNICListBackup.removeAllElements();
        m_matchedMutualNICListBackup = null;
        m_NICIncluded = null;

        m_totalNICMatched = 0;
        m_nextNICNumber = 0;

        if(m_secondaryPDs != null)
            m_secondaryPDs.removeAllElements();
        m_secondaryPDs = null;

        m_primaryTargetAdapters = null;
        m_secondaryInitiatorAdapters = null;
        m_secondaryTargetAdapters = null;
        m_primaryInitiatorAdapters = null;

        m_setFCFailover = false;
        m_setPrimaryFCFailover = false;
        m_setSecondaryFCFailover = false;

        m_currentServerType = 1;
        m_currentFCIndex = 0;
        m_currentAliasIndex = 0;

        m_userNamesSecondary.removeAllElements();
    }
	
	/**
	 * Adds each server's NIC addresses to a copy of its server IP list and returns the first
	 * primary address also found on the partner. Both server IP caches must already be filled; an
	 * empty list on either side gives null.
	 */
	private String findConflictedServerIP() { 
		Vector primaryIPList = (Vector)m_primaryServerIPs.clone();
		if (m_primaryNICList != null) {
			for (Enumeration enumInfo = m_primaryNICList.enumNICInfos(); enumInfo.hasMoreElements(); ) {
				XNICInfo nic = (XNICInfo)enumInfo.nextElement();
				primaryIPList.add(nic.getClientConnectionIP());
			}
		}
		Vector secondaryIPList = (Vector)m_secondaryServerIPs.clone();
		if (m_secondaryNICList != null) {
			for (Enumeration enumInfo = m_secondaryNICList.enumNICInfos(); enumInfo.hasMoreElements(); ) {
				XNICInfo nic = (XNICInfo)enumInfo.nextElement();
				secondaryIPList.add(nic.getClientConnectionIP());
			}
		}
		
		if (primaryIPList.size() == 0 || secondaryIPList.size() == 0) {
			return null;
		}
		for (int i = 0; i < primaryIPList.size(); i ++) {
			int j = 0;
			String ip1 = (String)primaryIPList.elementAt(i);
			for (j = 0; j < secondaryIPList.size(); j ++) {
				String ip2 = (String)secondaryIPList.elementAt(j);
				if (ip1.equals(ip2)) {
					break;
				}
			}
			if (j < secondaryIPList.size()) {
				return ip1;
			}
		}
		return null;
	}

	private boolean anyDuplicateSubnet(XNICInfoList nicList) {
		Vector workList = new Vector();
		for (Enumeration enumInfo = nicList.enumNICInfos(); enumInfo.hasMoreElements(); ) {
			XNICInfo nic = (XNICInfo)enumInfo.nextElement();
			String strN1 = Util.getNetworkId(nic.getClientConnectionIP(), nic.getSubnet());
			workList.add(strN1);
		}
		Collections.sort(workList);
		for (int i = 0; i < workList.size() - 1; i ++) {
			String subnet1 = (String)workList.elementAt(i);
			String subnet2 = (String)workList.elementAt(i+1);
			if (subnet1.equals(subnet2)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns false for a negative index or one above m_totalNICMatched. Otherwise it compares the
	 * network of the adapter's own address with the network of strIP, both under the adapter's
	 * mask.
	 */
	private boolean isSameSubnet(String strIP, Vector matchedList, int index) { 
		if (index <= m_totalNICMatched && index >= 0) {
			XNICInfo nic = (XNICInfo)matchedList.elementAt(index);
			String strN1 = Util.getNetworkId(nic.getClientConnectionIP(), nic.getSubnet());
			String strN2 = Util.getNetworkId(strIP, nic.getSubnet());
			return strN1.equals(strN2);
		}
		return false;
	}
		
	/**
	 * An adapter of type 2 accepts only its existing address; any other address fails and the
	 * message names the required one. An index out of range fails without setting a message.
	 */
	private boolean validateType2VirtualIP(String strIP, Vector matchedList, int index, int err) { 
		if (index <= m_totalNICMatched && index >= 0) {
			XNICInfo nic = (XNICInfo)matchedList.elementAt(index);
			if (nic.getType() == 2 && !strIP.equals(nic.getClientConnectionIP())) {
				setIPErrorMessage(err, nic.getClientConnectionIP());
				return false;
			}
		}
		else {
			return false;
		}
		return true;
	}
	
	/**
	 * For every heartbeat NIC whose network contains strIP, strIP must be that NIC's own address.
	 * For example, with a heartbeat NIC on a network, any other address on that network fails and
	 * the message shows the required address.
	 */
	private boolean validateType1HeartbeatIP(String strIP, Vector heartbeatList, int err) { 
		for (int i = 0; i < heartbeatList.size(); i ++) {
			XNICInfo nic = (XNICInfo)heartbeatList.elementAt(i);
			String strN1 = Util.getNetworkId(nic.getClientConnectionIP(), nic.getSubnet());
			String strN2 = Util.getNetworkId(strIP, nic.getSubnet());
			if (strN1.equals(strN2)) {
				if (!strIP.equals(nic.getClientConnectionIP())) {
					setIPErrorMessage(err, nic.getClientConnectionIP());
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Clones only included entries, so the failover section lists exactly the adapters the user
	 * kept, and later edits to the matched entries do not change it.
	 */
	private XNICInfoList createPrimaryNICList() {
		XNICInfoList nicList = new XNICInfoList();
		for (int i = 0; i < m_matchedNICList.size(); i ++) {
			if (m_NICIncluded[i] == true) {
				XNICInfo nic = ((XNICInfo)m_matchedNICList.elementAt(i)).cloneNICInfo();
				nicList.add(nic);
			}
		}
		return nicList;
	}
	
	private XNICInfoList createSecondaryNICList() {
		XNICInfoList nicList = new XNICInfoList();
		for (int i = 0; i < m_matchedMutualNICList.size(); i ++) {
			if (m_NICIncluded[i] == true) {
				XNICInfo nic = ((XNICInfo)m_matchedMutualNICList.elementAt(i)).cloneNICInfo();
				nicList.add(nic);
			}
		}
		return nicList;
	}
	
	private SANConsoleRPC openClient(GuiSANBridge guisb) {
		return guisb != null? (SANConsoleRPC)guisb.getRPCServer() : null;
	}
	
	private void closeClient(SANConsoleRPC client) {
	}
	
	/**
	 * Writes one event record to bridge1 with both server names as arguments and the current time
	 * in whole seconds.
	 */
	private void addSuccessfulLogMssage(XSANBridge bridge1, XSANBridge bridge2) {
		String msg = Util.formatMessage(FailOverWizardStr.FailOverSetupSuccessfulLog_text, 
				bridge1.getName() +"\t" + bridge2.getName()+"\t", "\t");

		Arg[] args = new Arg[2];
		args[0] = new Arg(bridge1.getName().getBytes());
		args[1] = new Arg(bridge2.getName().getBytes());
		AddEventLogRec rec = new AddEventLogRec((int)(System.currentTimeMillis()/1000), 73/*SERVER*/, 19000, 19001, msg.getBytes(), args);
		WizardUtil.AddEventLog(bridge1, rec);
	}
	
	/**
	 * Tells the server it is being put into failover; any exception becomes -50500, and only a 0
	 * reply passes. Local mode passes without a call.
	 */
	private boolean informIPStorServerAboutFailoverSetup(GuiSANBridge guisb, SANConsoleRPC client) {
		if (!Global.isRemoteXML) {
			return true;
		}
		int ret = 0;
		try {
			SetIPStorServerInFailoverArgs args = new SetIPStorServerInFailoverArgs(guisb.getHandle(), 1/*setup*/);  
            ret = client.SANConsoleRPCSetIPStorServerInFailover_1(args);
		}
		catch (Exception e) {
            ret = -50500; //SGL-ERR-RPC
		}
		return (ret == 0);
	}
	
	/**
	 * Gives text only for 245 and 246; any other code returns an empty string.
	 */
	public String getSetupErrorMessage(int err) {
		if (err == 246) {
			return FailOverWizardStr.FailedToInformFailoverSecondaryServer_text;
		}
		else if (err == 245) {
			return FailOverWizardStr.FailedToInformFailoverPrimaryServer_text;
		}
		return "";
	}
	
	public int beginTransaction(Dialog parentWindow, String strTitle) {
		return IPStorServerList.beginTransaction(m_SANBridgePrimary, m_SANBridgeSecondary, 60,  3, parentWindow, strTitle);
	}

	public int endTransaction() {
		return IPStorServerList.endTransaction(m_SANBridgePrimary, m_SANBridgeSecondary);
	}

	/**
	 * The partner is passed only while m_checkAction is set, since it comes from
	 * getSecondarySANBridge.
	 */
	public boolean actionAllowed(int nActionType, Dialog parentWindow, String strTitle) {
		GuiSANBridge guisbPrimary = null;
		GuiSANBridge guisbSecondary = null;
		XSANBridge bridgePrimary = getPrimarySANBridge();
		XSANBridge bridgeSecondary = getSecondarySANBridge();
		if (bridgePrimary != null) {
			guisbPrimary = (GuiSANBridge)bridgePrimary.getUserObject();
		}
		if (bridgeSecondary != null) {
			guisbSecondary = (GuiSANBridge)bridgeSecondary.getUserObject();
		}
		return IPStorServerList.validateServerConfig(guisbPrimary, guisbSecondary, 3, parentWindow, strTitle);
	}
	
	private int restartNAS(GuiSANBridge guisb) {
		int ret = -1;
		SANConsoleRPC client = (SANConsoleRPC)guisb.getRPCServer();
		int prevTimeout = client.getTimeout();
		client.setTimeout(180*1000); //3 minutes
        try {
            RestartModuleArgs restartModuleArgs = new RestartModuleArgs(guisb.getHandle(), 32/*nas*/);
            ret = client.SANConsoleRPCRestartModule_1(restartModuleArgs);
        }
        catch(Exception e) {}
        client.setTimeout(prevTimeout);
		return ret;
	}

	//entry layout: target WWPN, standby WWPN, monitor WWPN
	private Vector newWWPNEntry(String targetWWPN, String standbyWWPN, String monitorWWPN) {
		Vector wwpnEntry = new Vector();
		wwpnEntry.add(targetWWPN);
		wwpnEntry.add(standbyWWPN);
		wwpnEntry.add(monitorWWPN);
		return wwpnEntry;
	}
	
	/**
	 * The adapter is added even when no entry is created. A plain target-mode adapter gets one
	 * entry for its WWPN; an alias-capable adapter gets one entry per alias. The monitor WWPN is
	 * prefilled from the adapter only on the primary in mutual-only mode, where it was recorded by
	 * the earlier setup.
	 */
	private void addFCTargetAdapter(Vector targetAdapters, XPhysicalAdapter xpa, boolean isPrimary) {
		FCTargetAdapter tAdapter = new FCTargetAdapter(xpa, new Vector());
		targetAdapters.add(tAdapter);
		if (!xpa.isLSI() && xpa.isFibreChannelTargetMode()) {
			tAdapter.WWPNs.add(newWWPNEntry(xpa.getWWPN(), "", (isPrimary && m_forMutualFailoverSetupOnly)? xpa.getMonitorWWPN() : ""));
		}
		else if (xpa.isLSI() || xpa.isMIDQLogic()) {
			if (xpa.hasTargetModeAlias()) {
		        for (Enumeration enumAlias = xpa.enumTargetModeAliasWWPNs(); enumAlias.hasMoreElements();) {
		            XWWPN xwwpn = (XWWPN)enumAlias.nextElement();
		            if (xwwpn != null) {
		            	tAdapter.WWPNs.add(newWWPNEntry(xwwpn.getName(), "", (isPrimary && m_forMutualFailoverSetupOnly)? xpa.getMonitorWWPN() : ""));
		            }
		        }
			}
		}
	} //index of target adapter
   
    /**
     * Decides whether FC failover applies in each direction and collects the adapters for it. It
     * returns 0 when FC is not involved or is usable, 344 or 340 when only one server has FC
     * enabled, 346 or 347 when alias layouts cannot fail over, and 345 after telling the user some
     * WWPNs are missing. Nothing happens unless the primary has the FC failover option.
     */
    private int checkFibreChannelDevices(boolean isMutual,
    		GuiSANBridge guisbPrimary, GuiSANBridge guisbSecondary, 
    		String strTitle, Component wizardDialog) {  
    	 m_primaryTargetAdapters = null; 
    	 m_secondaryInitiatorAdapters = null;   
    	 m_secondaryTargetAdapters = null; 
    	 m_primaryInitiatorAdapters = null;
   	 if (guisbPrimary.hasFCFO()) {
         XSANBridge bridgePrimary = (XSANBridge)guisbPrimary.getXNode();
         XSANBridge bridgeSecondary = (XSANBridge)guisbSecondary.getXNode();
         if (bridgePrimary == null || bridgeSecondary == null) return -1;
         
         String strMsg = "";
         m_strValidationErrMsg = "";
   		 // When the primary has FC disabled, a partner with FC enabled is an error, and otherwise
   		 // the setup simply runs without FC.
   		 if (!bridgePrimary.isFibreChannelEnabled()) {
   			 if (bridgeSecondary.isFibreChannelEnabled()) {
   				showErrorMsg(FailOverWizardStr.PrimaryFCNotEnabled_text, strTitle, wizardDialog);
   				return 344;   			
   			}
   			else {
   				return 0;
    		 }
   		}
   		 
   		 if (!bridgeSecondary.isFibreChannelEnabled()) {
   			 strMsg = FailOverWizardStr.SecondaryFCNotEnabled_text;
   		 }
   		 if (strMsg.length() > 0) {
   			 showErrorMsg(strMsg, strTitle, wizardDialog);
  			 return 340;   			
   		 }
   		     		
   		 // Counts are taken twice, with the third flag false and then true; the results are kept
   		 // as plain and alias counts.
   		 int targetWWPNCount = bridgePrimary.getTargetWWPNCount(true, true, false);
   		 int initiatorWWPNCount = bridgeSecondary.getInitiatorWWPNCount(true, true, false);
   		 
   		 int aliasTargetWWPNCount = bridgePrimary.getTargetWWPNCount(true, true, true);
   		 int aliasInitiatorWWPNCount = bridgeSecondary.getInitiatorWWPNCount(true, true, true);
   		 
   		 if (bridgePrimary.hasLSIAlias() && !bridgePrimary.canBeFailOverForLSIAlias(bridgeSecondary)) {
   			m_strValidationErrMsg = FailOverWizardStr.PrimaryFCLSIAliasMismatch_text;
   			return 346;
   		 }
   		 
   		 strMsg = "";
   		 // A direction qualifies when its target side and initiator side both have plain WWPNs, or
   		 // both have alias WWPNs.
   		 if ((targetWWPNCount > 0 && initiatorWWPNCount > 0) || 
   			 (aliasTargetWWPNCount > 0 && aliasInitiatorWWPNCount > 0)) {
   			 m_setPrimaryFCFailover = true;
   		 }
   		 else if (!m_forMutualFailoverSetupOnly) {
   			 strMsg = FailOverWizardStr.NoWWPNForFCFailover_text;
   			 if (targetWWPNCount == 0) {
   				 strMsg += FailOverWizardStr.NoTargetWWPNOnPrimary_text;
   			 }
   			 else {
   				 strMsg += FailOverWizardStr.NoInitiatorWWPNOnSecondary_text;
   			 }
   		 }
   		 
   		 if (isMutual) {
   			 //FailOver from secondary to primary
   			 targetWWPNCount = bridgeSecondary.getTargetWWPNCount(true, true, false);
   			 initiatorWWPNCount = bridgePrimary.getInitiatorWWPNCount(true, true, false);
       		 aliasTargetWWPNCount = bridgeSecondary.getTargetWWPNCount(true, true, true);
       		 aliasInitiatorWWPNCount = bridgePrimary.getInitiatorWWPNCount(true, true, true);
       		 
       		 if (bridgeSecondary.hasLSIAlias() && !bridgeSecondary.canBeFailOverForLSIAlias(bridgePrimary)) {
       			 m_strValidationErrMsg = FailOverWizardStr.SecondaryFCLSIAliasMismatch_text;
       			 return 347;
       		 }
       		 
       		 if ((targetWWPNCount > 0 && initiatorWWPNCount > 0) || 
       			(aliasTargetWWPNCount > 0 && aliasInitiatorWWPNCount > 0)) {
       			 m_setSecondaryFCFailover = true;
       		 }
       		 else {
       			 if (strMsg.length() == 0) {
       				 strMsg = FailOverWizardStr.NoWWPNForFCFailover_text;
       			 }
       			if (targetWWPNCount == 0) {
       				 strMsg += FailOverWizardStr.NoTargetWWPNOnSeconaryForMutual_text;
       			}
       			else {
       				 strMsg += FailOverWizardStr.NoInitiatorWWPNOnPrimaryForMutual_text;
       			}
   			}
   		 }
   		 
    	 // Any collected text is shown with the confirmation note appended and returns 345, which
    	 // _setSelectedSANBridge passes back unchanged.
    	 if (strMsg.length() > 0) {
    		 strMsg += FailOverWizardStr.SetupFailoverWithoutFCConfirmation_text;
    		 showErrorMsg(strMsg, strTitle, wizardDialog);
   			 return 345;
    	 }

    	 if (m_setPrimaryFCFailover || m_setSecondaryFCFailover) {
    		 //collect the target adapters on the primary server; a mutual-only setup also needs a monitor WWPN
	   		 Enumeration enumPA = bridgePrimary.enumPhysicalAdapters();
	   		 while( enumPA.hasMoreElements() ) {
	   			 XPhysicalAdapter xpa = (XPhysicalAdapter)enumPA.nextElement();
	   			 // A primary target adapter qualifies when its WWPN is valid or its kind makes
	   			 // that test unnecessary; in mutual-only mode it must also already have a recorded
	   			 // monitor WWPN.
	   			 if (xpa.canBeFailoverTarget()) {
	   				 if ((xpa.isLSI() || xpa.isMIDQLogic() || !xpa.isFibreChannelTargetMode() || XmlUtil.isValidWWPN(xpa.getWWPN())) &&
	   					(!m_forMutualFailoverSetupOnly || (xpa.getMonitorWWPN() != null && xpa.getMonitorWWPN().length() > 0 && !xpa.getMonitorWWPN().equals("0000000000000000")))) {
	   					if (m_primaryTargetAdapters == null) {
	   						m_primaryTargetAdapters = new Vector();
	   					}
	   					addFCTargetAdapter(m_primaryTargetAdapters, xpa, true);
	   				 }
	   			 } 
	   			 if (isMutual && xpa.canBeStandbyInitiator()) {
	   				 if (m_primaryInitiatorAdapters == null) {
	   					 m_primaryInitiatorAdapters = new Vector();
	   				 }
	   				 m_primaryInitiatorAdapters.add(xpa);
				  }
	   		}
	   		 // In mutual-only mode, if no primary target adapter qualified, the forward FC
	   		 // direction is turned off again.
	   		 if (m_forMutualFailoverSetupOnly && (m_primaryTargetAdapters == null || m_primaryTargetAdapters.size() == 0)) {
	   			 m_setPrimaryFCFailover = false;
	   		 }
	   		 
	   		 //statistic all standby initiator devices on the secondary server
	   		 enumPA = bridgeSecondary.enumPhysicalAdapters();
	   		 while( enumPA.hasMoreElements() ) {
	   			 XPhysicalAdapter xpa = (XPhysicalAdapter)enumPA.nextElement();
   				 // Partner adapters with an invalid WWPN are skipped for both the initiator and
   				 // the target role.
   				 if (!XmlUtil.isValidWWPN(xpa.getWWPN())) {
   					 continue;
   				 }
	   			 if (xpa.canBeStandbyInitiator()) {
	   				 if (m_secondaryInitiatorAdapters == null) {
	   					 m_secondaryInitiatorAdapters = new Vector();
	   				 }
	   				 m_secondaryInitiatorAdapters.add(xpa);
	   			 }
	   			 
	   			 if (isMutual && xpa.canBeFailoverTarget()) {
	   				 if (m_secondaryTargetAdapters == null) {
	   					 m_secondaryTargetAdapters = new Vector();
	   				 }
	   				 addFCTargetAdapter(m_secondaryTargetAdapters, xpa, false);
	   			 }
	   		 }
	   		 
	   		 if (m_forMutualFailoverSetupOnly) {
	   			 //For mutual failover setup.
	   			 //1. get the target WWPNs from all the target adapters on the primary server.
	   			 //2. find a standby WWPN on the secondary server for each of the target WWPNs on the primary.
	   			 if (m_primaryTargetAdapters != null && m_primaryTargetAdapters.size() > 0) {
	    			 // Each primary target WWPN gets, as standby, the partner initiator whose
	    			 // recorded secondary standby WWPN equals it, or an empty string if none does.
	    			 for (int i = 0; i < m_primaryTargetAdapters.size(); i ++) {
	    				 FCTargetAdapter tAdapter = (FCTargetAdapter)m_primaryTargetAdapters.elementAt(i);
	    				 for (int j = 0; j < tAdapter.WWPNs.size(); j ++) {
	    					 Vector entry = (Vector)tAdapter.WWPNs.elementAt(j);
	    					 String pWWPN = findSecondaryStandbyWWPNByTargetWWPN(m_secondaryInitiatorAdapters, getWWPN(entry, 0)); 
	    					 setWWPN(entry, 1, pWWPN);
	    				 }
	    			}
	   			 }
	   		 }
	   		 // The FC cursor starts on the primary's adapters when that direction is set,
	   		 // otherwise on the partner's.
	   		 if (m_setPrimaryFCFailover || m_setSecondaryFCFailover) {
	   			m_setFCFailover = true;
	   			if (m_setPrimaryFCFailover) {
	   				m_currentServerType = 1;
	   			}
	   			else {
	   				m_currentServerType = 2;
	   			}
	   		 }
    	 }
    	 else {
    		 m_setFCFailover = false;
    		 return 0;
    	 }
   	 }
    	return 0;
    }
	
    /**
     * Looks through the initiator list for the current direction: the partner's initiators while
     * on server type 1, the primary's on type 2. Returns true when the adapter with this WWPN
     * cannot serve as a standby because devices are assigned to it; alias-capable kinds are never
     * reported.
     */
    protected boolean isAnyDeviceAssignedToInitiator(String secondaryStandbyWWPN) {
    	Vector adapterList = (m_currentServerType == 1)? this.m_secondaryInitiatorAdapters : this.m_primaryInitiatorAdapters;
    	for (int i = 0; i < adapterList.size(); i ++) {
    		XPhysicalAdapter xpa = (XPhysicalAdapter)adapterList.elementAt(i);
    		if (xpa.isFCLSI() || xpa.isMIDQLogic()) {
    			//LSI and multi-ID QLogic adapters are skipped
    		}
    		else if (xpa.getWWPN().equals(secondaryStandbyWWPN)) {
    			//check if this WWPN has any device currently assigned to it
    			//if any device assigned to it, a new standby WWPN is needed.
    			if (!xpa.canBeSecondaryStandbyWWPN()) {
    				return true;
    			}
    		}
    	}
    	return false;
    }
    
    /**
     * Returns iWWPN when it is an initiator adapter's own WWPN. When it is one of an alias-capable
     * adapter's WWPNs, the adapter's base WWPN is returned; otherwise an empty string.
     */
    String findBaseWWPN(String iWWPN) {
    	Vector iAdapterList = getInitiatorAdapterList(m_currentServerType); 
    	for (int i = 0; i < iAdapterList.size(); i ++) {
    		XPhysicalAdapter xpa = (XPhysicalAdapter)iAdapterList.elementAt(i);
    		if (xpa.getWWPN().equals(iWWPN)) {
    			return iWWPN;
    		}
    		else if (xpa.isLSI() || xpa.isMIDQLogic()) {
    			if (xpa.getMaxAliasCount() > 0) {
               		Enumeration enumW = xpa.enumWWPNs();
                    for (; enumW.hasMoreElements();) {
                        XWWPN xwwpn = (XWWPN)enumW.nextElement();
                        if (xwwpn != null && xwwpn.getName().equals(iWWPN)) {
                        	return xpa.getWWPN();
                        }
               		}
    			}
    		}
    	}
    	return "";
    }
    
    protected boolean isStandbyWWPNInTheSameZone(String secondaryStandbyWWPN) {
    	//only check QLogic HRAs
    	Vector targetAdapterList = getTargetAdapterList(m_currentServerType);
    	FCTargetAdapter tAdapter = (FCTargetAdapter)targetAdapterList.elementAt(m_currentFCIndex);
    	XPhysicalAdapter xpa = tAdapter.xpa;
    	if (xpa.isQLogic() && !xpa.isMIDQLogic()) {
    		String wwpnStr = findBaseWWPN(secondaryStandbyWWPN);
    		if (wwpnStr == null || wwpnStr.length() == 0) {
    			return false;
    		}
    		GuiPhysicalAdapter guipa = (GuiPhysicalAdapter)xpa.getUserObject();
    		GetSNSInfo2Res snsRes = guipa.getSNSInfo();
    		if (snsRes != null && snsRes.msgCode == 0) {
    			for (int i = 0; i < snsRes.snsInfo.length; i ++) {
    				SNSInfo snsInfo = snsRes.snsInfo[i];
    				if (wwpnStr.equals(Util.toHexString(snsInfo.wwpn))) {
    					return true;
    				}
    			}
    			return false;
    		}
    		else {
    			return false;
    		}
    	}
    	return true;
    }
    
    
	/**
	 * Tries up to 101 random WWPNs and returns the first not already in use. If all are taken, the
	 * result is the standby WWPN with its first two characters replaced by "21", keeping its last
	 * 14.
	 */
	String generateMonitorWWPN(String secondaryStandbyWWPN) {
		int i = 0;
		String wwpn;
		for (i = 0; i <= 100; i ++) {
			wwpn = generateWWPN();
			if (!isDuplicateMonitorWWPN(wwpn)) {
				return wwpn;
			}
		}
		//against duplication, generate monitorWWPN according to secondaryStandbyWWPN
		wwpn = "21"+secondaryStandbyWWPN.substring(2);
		return wwpn;
	}

	/**
	 * Pads the hex form of a random long with zeros, keeps its last 14 characters and prefixes
	 * "21", giving 16 characters.
	 */
	String generateWWPN() {
		Random random = new Random();
		long l = random.nextLong();
		String s = "0000000000000000" + Long.toString(l, 16);
		s = s.substring(s.length()-14);
		String wwpn = "21"+s;
		return wwpn;
	}
	/**
	 * Applies only when the current target WWPN is an alias with an alpa other than FF. The alpa
	 * must not already be used by a target-mode alias on the chosen standby adapter, nor by an
	 * earlier target entry that picked the same standby; a clash shows a dialog and returns false.
	 */
	protected boolean validateDuplicateAlpa(Dialog wizardDialog, String secondaryStandbyWWPN, String currTargetWWPN) {
		Vector tAdapterList = (m_currentServerType == 1)?m_primaryTargetAdapters:m_secondaryTargetAdapters;
		FCTargetAdapter tAdapter = (FCTargetAdapter) tAdapterList.elementAt(m_currentFCIndex);
		XWWPN		xwwpn = tAdapter.xpa.findAliasTargetWWPN(currTargetWWPN);
		if (xwwpn == null) return true;
		String	alpaCurr = xwwpn.getAlpa();
		if (alpaCurr == null || alpaCurr.equalsIgnoreCase("FF")) {
			return true;
		}
		
		// check against assigned standby target adapters
		Vector iAdapterList = getInitiatorAdapterList(m_currentServerType);
		for (int i = 0; i < iAdapterList.size(); i++) {
			XPhysicalAdapter xpa = (XPhysicalAdapter) iAdapterList.elementAt(i);
			if ((xpa.isLSI() || xpa.isMIDQLogic())
					&& xpa.getWWPN().equals(secondaryStandbyWWPN)
					&& xpa.getTargetModeAliasWWPNCount() > 0) {
				Enumeration enumA = xpa.enumTargetModeAliasWWPNs();
				while (enumA.hasMoreElements()) {
					XWWPN nextWWWPN = (XWWPN) enumA.nextElement();
					if (nextWWWPN.getAlpa().equals(alpaCurr)) {
						JOptionPane.showMessageDialog(wizardDialog, 
								Util.formatMessage(FailOverWizardStr.DuplicateAlpaInStandyByAdapter_text, xwwpn.getAlpa()+"\t"+nextWWWPN.getName()+"\t"+xpa.getInfo(), "\t"), 
								wizardDialog.getTitle(), 
								JOptionPane.ERROR_MESSAGE);
						return false;
					}
				}
			}
		}

		// check against assigned entries
		for (int i = 0; i < (m_currentFCIndex+1); i++) {
			FCTargetAdapter nextAdapter = (FCTargetAdapter) tAdapterList.elementAt(i);
			// Earlier adapters are checked in full, and the current adapter only up to its current
			// alias entry.
			int	lastIndex = (i == m_currentFCIndex) ? m_currentAliasIndex : nextAdapter.WWPNs.size(); 
			for (int j = 0; j < lastIndex; j++) {
				Vector nextEntry = (Vector) nextAdapter.WWPNs.elementAt(j);
				if (nextEntry != null) {
					String nextSWWPN = (String) nextEntry.elementAt(1);
					if (nextSWWPN.equals(secondaryStandbyWWPN)) {
						String nextTWWPN = (String) nextEntry.elementAt(0);
						XWWPN	nextWWPN = nextAdapter.xpa.findAliasTargetWWPN(nextTWWPN);
						if (nextWWPN != null) {
							if (nextWWPN.getAlpa().equals(alpaCurr)) {
								JOptionPane.showMessageDialog(wizardDialog, 
										Util.formatMessage(FailOverWizardStr.DuplicateAlpa_text, 
																nextWWPN.getAlpa()+"\t"+nextWWPN.getName(), 
																"\t"), 
										wizardDialog.getTitle(), 
										JOptionPane.ERROR_MESSAGE);
								return false;
							}
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Stores the chosen standby in the current entry after the alpa check. A monitor WWPN is
	 * generated only when the entry has none, so a WWPN already recorded is kept.
	 */
	protected boolean setCurrentWWPNEntry(Dialog wizardDialog, String secondaryStandbyWWPN) {
		Vector tAdapterList = (m_currentServerType == 1)?m_primaryTargetAdapters:m_secondaryTargetAdapters;
		FCTargetAdapter tAdapter = (FCTargetAdapter) tAdapterList.elementAt(m_currentFCIndex);
		Vector entry = (Vector) tAdapter.WWPNs.elementAt(m_currentAliasIndex);
		if (entry == null) return false;
		if (!validateDuplicateAlpa(wizardDialog, secondaryStandbyWWPN, (String) entry.elementAt(0))) return false;
		entry.setElementAt(secondaryStandbyWWPN, 1);
		String monitorWWPN = getCurrentMonitorWWPN();
		if (monitorWWPN == null || monitorWWPN.length() == 0) {
			monitorWWPN = generateMonitorWWPN(secondaryStandbyWWPN);
			entry.setElementAt(monitorWWPN, 2);
		}
		return true;
	}
	
	protected String getCurrentServerName() {
		if ( m_currentServerType == 1)
			return m_SANBridgePrimary.getName();
		return m_SANBridgeSecondary.getName();
	}
	
	protected String getCurrentTargetWWPNInfo() {
		Vector adapterList = getTargetAdapterList(m_currentServerType);
		FCTargetAdapter tAdapter = (FCTargetAdapter) adapterList.elementAt(m_currentFCIndex);
		if (tAdapter.xpa.hasTargetModeAlias()) {
			return Util.formatMessage(FailOverWizardStr.lblAliasTargetWWPN_text, ""+(m_currentAliasIndex+1), "\t");
		}
		return FailOverWizardStr.lblTargetWWPN_text;
	}


	protected int getCurrentAdapter() {
		return getFCTargetAdapter(m_currentServerType, m_currentFCIndex);
	}

	/**
	 * Returns the physical adapter number, which getConfigInfo shows to the user.
	 */
	protected int getFCTargetAdapter(int serverType, int index) {
		Vector adapterList = getTargetAdapterList(serverType);
		FCTargetAdapter tAdapter = (FCTargetAdapter) adapterList.elementAt(index);
		return tAdapter.xpa.getNumber();
	}

	protected int getFCAdapter(int serverType, int index) {
		Vector adapterList = getInitiatorAdapterList(serverType);
		XPhysicalAdapter xpa = (XPhysicalAdapter) adapterList.elementAt(index);
		return xpa.getNumber();
	}

	protected String getAdapterInfo() {
		return getAdapterInfo(m_currentServerType, m_currentFCIndex);
	}

	/**
	 * Keeps the adapter description up to its first space.
	 */
	protected String getAdapterInfo(int serverType, int index) {
		Vector adapterList = getTargetAdapterList(serverType);
		XPhysicalAdapter xpa = ((FCTargetAdapter) adapterList.elementAt(index)).xpa;
		String strInf = xpa.getInfo();
		int sinx = strInf.indexOf(' ');
		if (sinx >= 0) strInf = strInf.substring(0, sinx);
		return strInf;
	}

	protected Vector getCurrentAvailWWPNList() {
		return getAvailWWPNList(m_currentServerType, m_currentFCIndex, m_currentAliasIndex);
	}

	private Vector getCurrentWWPNEntry() {
		Vector adapterList = getTargetAdapterList(m_currentServerType);
		FCTargetAdapter tAdapter = (FCTargetAdapter) adapterList.elementAt(m_currentFCIndex);
		Vector entry = (Vector) tAdapter.WWPNs.elementAt(m_currentAliasIndex);
		return entry;
	}

	protected String getCurrentTargetWWPN() {
		Vector entry = getCurrentWWPNEntry();
		return (entry != null)?getWWPN(entry, 0):"";
	}

	protected String getCurrentSecondaryStandbyWWPN() {
		Vector entry = getCurrentWWPNEntry();
		return (entry != null)?getWWPN(entry, 1):"";
	}
	protected String getCurrentMonitorWWPN() {
		Vector entry = getCurrentWWPNEntry();
		return (entry != null)?getWWPN(entry, 2):"";
	}

	/**
	 * Updates only the first entry whose target WWPN matches; an unknown target or an invalid
	 * server type changes nothing.
	 */
	protected void setWWPNEntry(int serverType, String targetWWPN, String secondaryStandbyWWPN, String monitorWWPN) {
		if (!isValidServerType(serverType)) return;
		Vector adapterList = getTargetAdapterList(serverType);
		for (int i = 0; i < adapterList.size(); i++) {
			FCTargetAdapter tAdapter = (FCTargetAdapter) adapterList.elementAt(i);
			for (int j = 0; j < tAdapter.WWPNs.size(); j++) {
				Vector entry = (Vector) tAdapter.WWPNs.elementAt(j);
				String tWWPN = (String) entry.elementAt(0);
				if (tWWPN.equals(targetWWPN)) {
					entry.setElementAt(secondaryStandbyWWPN, 1);
					entry.setElementAt(monitorWWPN, 2);
					return;
				}
			}
		}
	}

	protected Vector getWWPNEntry(int serverType, String targetWWPN) {
		if (!isValidServerType(serverType)) return null;
		Vector adapterList = getTargetAdapterList(serverType);
		for (int i = 0; i < adapterList.size(); i++) {
			FCTargetAdapter tAdapter = (FCTargetAdapter) adapterList.elementAt(i);
			for (int j = 0; j < tAdapter.WWPNs.size(); j++) {
				Vector entry = (Vector) tAdapter.WWPNs.elementAt(j);
				String tWWPN = (String) entry.elementAt(0);
				if (tWWPN.equals(targetWWPN)) return entry;
			}
		}
		return null;
	}

	/**
	 * The standby initiators for a server type are on the other server: type 2 targets fail over
	 * to the primary's initiators, and type 1 targets to the partner's.
	 */
	protected Vector getInitiatorAdapterList(int serverType) {
		// vec<XPhysicalAdapter>
		if (!isValidServerType(serverType)) return null;
		if (serverType == 2)
			return m_primaryInitiatorAdapters;
		return m_secondaryInitiatorAdapters;
	}

	protected Vector getTargetAdapterList(int serverType) {
		// vec<FCTargetAdapter>
		if (!isValidServerType(serverType)) return null;
		if (serverType == 1)
			return m_primaryTargetAdapters;
		return m_secondaryTargetAdapters;
	}

	/**
	 * Inserts before the first element that is equal or greater, keeping the list in ascending
	 * string order.
	 */
	void addWWPNSorted(Vector wList, String wwpn) {
		for (int i = 0; i < wList.size(); i++) {
			if (((String) wList.elementAt(i)).compareTo(wwpn) >= 0) {
				wList.insertElementAt(wwpn, i);
				return;
			}
		}
		wList.add(wwpn);
	}

	/**
	 * Counts alias entries that chose iWWPN as standby, on every alias adapter before adapterIndex
	 * and on the current one before aliasIndex. For example, two earlier alias entries and one
	 * current entry using it give 3.
	 */
	private int getInitiatorAssignedCount(Vector tAdapterList, int adapterIndex, int aliasIndex, String iWWPN) {
		int count = 0;
		int assignedCount = 0;
		for (int i = 0; i <= adapterIndex; i++) {
			FCTargetAdapter tAdapter = (FCTargetAdapter) tAdapterList.elementAt(i);
			if (tAdapter.xpa.hasTargetModeAlias()) {
				int aCount = (i < adapterIndex) ? tAdapter.xpa.getTargetModeAliasWWPNCount() : aliasIndex;
				for (int j = 0; j < aCount; j++) {
					String swwpn = getWWPN((Vector) tAdapter.WWPNs.elementAt(j), 1);
					if (swwpn.equals(iWWPN)) {
						assignedCount++;
					}
				}
			}
		}
		return assignedCount;
	}

	/**
	 * Lists standby WWPNs the current target entry may use. Alias-capable targets can share an
	 * alias-capable initiator until its free standby alias count is used up; plain targets take a
	 * plain initiator no earlier plain adapter already uses. Initiators that already carry devices
	 * are placed after the others. If the entry's current standby is missing from the list, the
	 * first listed one is written into it.
	 */
	protected Vector getAvailWWPNList(int serverType, int adapterIndex, int aliasIndex) {
		String iWWPNFirst = null;
		if (!isValidServerType(serverType)) return null;
		// vec<String>
		Vector iAdapterList = getInitiatorAdapterList(serverType);
		Vector tAdapterList = getTargetAdapterList(serverType);
		FCTargetAdapter tAdapter = (FCTargetAdapter) tAdapterList.elementAt(adapterIndex);
		int count = 0;
		Vector availList = new Vector();
		Vector warningList = new Vector();
		if ((tAdapter.xpa.isLSI() || tAdapter.xpa.isMIDQLogic())
				&& tAdapter.xpa.hasTargetModeAlias()) {
			boolean needSoftAlpa = tAdapter.xpa.hasSoftAlpa();
			for (int i = 0; i < iAdapterList.size(); i++) {
				XPhysicalAdapter xpaInitiator = (XPhysicalAdapter) iAdapterList.elementAt(i);
				if ((xpaInitiator.isLSI() || xpaInitiator.isMIDQLogic())
						&& xpaInitiator.getMaxAliasCount() > 0) {
					if (xpaInitiator.hasTargetModeAlias()) {
						// When the initiator already has target-mode aliases, its soft-alpa
						// setting must match the target adapter's.
						if (xpaInitiator.hasSoftAlpa() != needSoftAlpa) continue;
					} 
					if (getInitiatorAssignedCount(tAdapterList, adapterIndex, aliasIndex, xpaInitiator.getWWPN()) < xpaInitiator.getAvailStandbyAliasWWPNCount()) {
						// available for another LSI<>LSI assignment
						if (isAnyDeviceAssignedToInitiator(xpaInitiator.getWWPN())) {
							warningList.add(xpaInitiator.getWWPN());
						} else {
							availList.add(xpaInitiator.getWWPN());
						}
					}
				}
			}
		} else if (!tAdapter.xpa.isLSI() && !tAdapter.xpa.isMIDQLogic() 
				&& tAdapter.xpa.isFibreChannelTargetMode()) {
			Vector assignedList = new Vector();
			for (int i = 0; i < adapterIndex; i++) {
				FCTargetAdapter nextAdapter = (FCTargetAdapter) tAdapterList.elementAt(i);
				if (!nextAdapter.xpa.isLSI() && !nextAdapter.xpa.isMIDQLogic() 
						&& nextAdapter.xpa.isFibreChannelTargetMode()) {
					// Each earlier plain adapter contributes the standby from its first entry,
					// since such an adapter has one entry.
					assignedList.add(getWWPN((Vector) nextAdapter.WWPNs.elementAt(count), 1));
				}
			}
			for (int i = 0; i < iAdapterList.size(); i++) {
				XPhysicalAdapter xpaInitiator = (XPhysicalAdapter) iAdapterList.elementAt(i);
				if (!xpaInitiator.isLSI() && !xpaInitiator.isMIDQLogic() 
						&& xpaInitiator.getMaxAliasCount() <= 0) {
					if (!assignedList.contains(xpaInitiator.getWWPN())) {
						if (isAnyDeviceAssignedToInitiator(xpaInitiator.getWWPN())) {
							warningList.add(xpaInitiator.getWWPN());
						} else {
							availList.add(xpaInitiator.getWWPN());
						}
					}
				}
			}
		}
		
		if (warningList.size() > 0) {
			for (int i = 0; i < warningList.size(); i++) {
				availList.add(warningList.elementAt(i));
			}
		}
		
		if (aliasIndex < tAdapter.WWPNs.size()) {
			String iWWPN = getWWPN((Vector) tAdapter.WWPNs.elementAt(aliasIndex), 1);
			if (iWWPN == null || iWWPN.length() == 0 || !availList.contains(iWWPN)) {
				if (availList.size() > 0) {
					iWWPN = (String) availList.elementAt(0);
					setWWPN((Vector) tAdapter.WWPNs.elementAt(aliasIndex), 1, iWWPN);
				}
			}
		}

		return availList;
	}

	protected boolean isDuplicateMonitorWWPN(String monitorWWPN) {
		return isDuplicateMonitorWWPN(m_currentServerType, m_currentFCIndex, monitorWWPN);
	}

	/**
	 * A monitor WWPN is taken when either server already has it as an initiator WWPN. On the
	 * partner pass of a mutual setup, monitors already chosen for the primary direction count too,
	 * as do monitors on adapters before index in the current list.
	 */
	private boolean isDuplicateMonitorWWPN(int serverType, int index, String monitorWWPN) {
		if (m_SANBridgePrimary.isDuplicateInitiatorWWPN(monitorWWPN)
				|| m_SANBridgeSecondary.isDuplicateInitiatorWWPN(monitorWWPN)) {
			return true;
		}

		if (m_isMutual && serverType == 2 && m_setPrimaryFCFailover) {
			if (_isDuplicateMonitorWWPN(1, monitorWWPN))
				return true;
		}
		Vector tAdapterList = getTargetAdapterList(serverType);
		if (tAdapterList == null) return false;
		for (int i = 0; i < index; i++) {
			FCTargetAdapter tAdapter = (FCTargetAdapter) tAdapterList.elementAt(i);
			for (int j = 0; j < tAdapter.WWPNs.size(); j++) {
				if (monitorWWPN.equals(getWWPN((Vector) tAdapter.WWPNs.elementAt(j), 2))) {
					return true;
				}
			}
		}
		return false;
	}

	protected void rewindFCIndex() {
		updateFCIndex(-1);
	}

	protected void forwardFCIndex() {
		updateFCIndex(+1);
	}

	/**
	 * The first position is alias 0 of adapter 0 on whichever server the FC steps start with.
	 */
	protected boolean isFirstFCIndex() {
		if (m_setPrimaryFCFailover) {
			if (m_currentServerType == 1 && m_currentFCIndex == 0 && m_currentAliasIndex == 0) {
				return true;
			}
		} else {
			if (m_currentServerType == 2 && m_currentFCIndex == 0 && m_currentAliasIndex == 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True once the adapter index has passed the last adapter of the server the steps end on.
	 */
	protected boolean isLastFCIndex() {
		Vector adapterList = getTargetAdapterList(m_currentServerType);
		if (m_isMutual && m_setSecondaryFCFailover) {
			if (m_currentServerType == 2 && m_currentFCIndex >= adapterList.size()) {
				return true;
			}
		} else {
			if (m_currentServerType == 1 && m_currentFCIndex >= adapterList.size()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Steps through alias entries of the current adapter first, then to the next adapter, crossing
	 * from server 1 to server 2 at the end when the reverse direction is set. For example, with
	 * adapter A having two aliases and adapter B none, forward goes A/0, A/1, B/0, then past B.
	 * Stepping back from the partner's first adapter returns to the primary's last adapter and its
	 * last alias; stepping back within server 1 lands on alias 0 of the previous adapter.
	 */
	private void updateFCIndex(int direction) {
		Vector adapterList = getTargetAdapterList(m_currentServerType);
		if (m_currentFCIndex >= 0 && m_currentFCIndex < adapterList.size()) {
			FCTargetAdapter tAdapter = (FCTargetAdapter) adapterList.elementAt(m_currentFCIndex);
			if (tAdapter.xpa.hasTargetModeAlias()) {
				m_currentAliasIndex += direction;
				if (direction > 0) {
					if (m_currentAliasIndex < tAdapter.xpa.getTargetModeAliasWWPNCount()) {
						return;
					}
					m_currentAliasIndex = 0;
				} else {
					if (m_currentAliasIndex >= 0) {
						return;
					}
				}
			}
		}
		m_currentAliasIndex = 0;
		m_currentFCIndex += direction;
		if (m_currentServerType == 1) {
			if (direction > 0) {
				if (m_currentFCIndex >= adapterList.size() && m_isMutual && m_setSecondaryFCFailover) {
					m_currentServerType = 2;
					m_currentFCIndex = 0;
				}
			}
		} else {
			if (direction < 0) {
				if (m_currentFCIndex >= 0) {
					FCTargetAdapter tAdapter = (FCTargetAdapter) adapterList.elementAt(m_currentFCIndex);
					if (tAdapter.xpa.hasTargetModeAlias()) {
						m_currentAliasIndex = tAdapter.xpa.getTargetModeAliasWWPNCount() - 1;
					}
				} else if (m_currentFCIndex < 0 && m_setPrimaryFCFailover) {
					m_currentServerType = 1;
					adapterList = getTargetAdapterList(m_currentServerType);
					m_currentFCIndex = adapterList.size() - 1;
					FCTargetAdapter tAdapter = (FCTargetAdapter) adapterList.elementAt(m_currentFCIndex);
					if (tAdapter.xpa.hasTargetModeAlias()) {
						m_currentAliasIndex = tAdapter.xpa.getTargetModeAliasWWPNCount() - 1;
					}
				}				
			}
		}
	}

	/**
	 * In mutual-only mode the primary's FC entries were recorded by the earlier setup and are
	 * shown without being changed.
	 */
	protected boolean isCurrentWWPNUpdatable() {
		if (m_currentServerType == 1 && m_forMutualFailoverSetupOnly)
			return false;
		return true;
	}


	private boolean _isDuplicateMonitorWWPN(int serverType, String wwpn) {
		Vector tAdapterList = getTargetAdapterList(serverType);
		if (tAdapterList == null) return false;
		for (int i = 0; i < tAdapterList.size(); i++) {
			FCTargetAdapter tAdapter = (FCTargetAdapter) tAdapterList.elementAt(i);
			for (int j = 0; j < tAdapter.WWPNs.size(); j++) {
				if (wwpn.equals(getWWPN((Vector) tAdapter.WWPNs.elementAt(j), 2))) {
					return true;
				}
			}
		}
		return false;
	}

	private String getWWPN(Vector wwpnEntry, int col) {
		return (String) wwpnEntry.elementAt(col);
	}
	private void setWWPN(Vector wwpnEntry, int col, String wwpn) {
		wwpnEntry.setElementAt(wwpn, col);
	}

	/**
	 * Type 1 needs the forward FC direction set; type 2 needs mutual mode or the reverse FC flag;
	 * any other value is rejected.
	 */
	private boolean isValidServerType(int serverType) {
		if (serverType == 2 && !m_isMutual && !m_setSecondaryFCFailover) return false;
		if (serverType != 1 && serverType != 2) return false;
		if (serverType == 1 && !m_setPrimaryFCFailover) return false;
		return true;
	}

	/**
	 * A partner chosen before the run starts gets its FC settings from preConfigFCInfo instead of
	 * the FC steps.
	 */
	protected boolean settingFCFailover() {
		return m_setFCFailover && !isSecondaryPreConfigured();
	}

	/**
	 * Searches plain target-mode adapters only and returns the target WWPN whose entry chose iWWPN
	 * as standby, or an empty string.
	 */
	protected String findTargetWWPNByInitiatorWWPN(Vector fcTargetAdapters, String iWWPN) {
		for (int t = 0; t < fcTargetAdapters.size(); t++) {
			FCTargetAdapter tAdapter = (FCTargetAdapter) fcTargetAdapters.elementAt(t);
			if (tAdapter.xpa.isLSI() || tAdapter.xpa.isMIDQLogic()
					|| !tAdapter.xpa.isFibreChannelTargetMode()) continue;
			{
				for (int i = 0; i < tAdapter.WWPNs.size(); i++) {
					if (iWWPN.equals(getWWPN((Vector) tAdapter.WWPNs.elementAt(i), 1))) {
						return getWWPN((Vector) tAdapter.WWPNs.elementAt(i), 0);
					}
				}
			}
		}
		return "";
	}

    /**
     * Collects, from alias-capable adapters with target-mode aliases, the alias records of every
     * entry that chose iWWPN as standby; aliases the adapter cannot find are left out.
     */
    protected Vector findAliasTargetWWPNByInitiatorWWPN( Vector fcTargetAdapters, String iWWPN )
    {
        Vector tList = new Vector();
        String twwpn = "";

        for ( int t = 0; t < fcTargetAdapters.size(); t++ )
        {
            FCTargetAdapter tAdapter = ( FCTargetAdapter ) fcTargetAdapters.elementAt( t );
            if ( ( tAdapter.xpa.isLSI() || tAdapter.xpa.isMIDQLogic() ) && tAdapter.xpa.hasTargetModeAlias() )
            {
                for ( int i = 0; i < tAdapter.WWPNs.size(); i++ )
                {
                    if ( iWWPN.equals( getWWPN( ( Vector ) tAdapter.WWPNs.elementAt( i ), 1 ) ) )
                    {
                        twwpn = getWWPN( ( Vector ) tAdapter.WWPNs.elementAt( i ), 0 );

                        XWWPN xwwpn = tAdapter.xpa.findAliasTargetWWPN( twwpn );
                        if ( xwwpn != null )
                        {
                            tList.add( xwwpn );
                        }
                    }
                }
            }
        }
        return tList;
    }

    // Returns the monitor WWPN (column 2) paired with the given target WWPN
    // on a target-mode adapter that is neither LSI nor MID QLogic.
    protected String findMonitorWWPNByTargetWWPN( Vector fcTargetAdapters, String tWWPN )
    {
        for ( int t = 0; t < fcTargetAdapters.size(); t++ )
        {
            FCTargetAdapter tAdapter = ( FCTargetAdapter ) fcTargetAdapters.elementAt( t );
            if ( !( tAdapter.xpa.isLSI() || tAdapter.xpa.isMIDQLogic() ) && tAdapter.xpa.isFibreChannelTargetMode() )
            {
                for ( int i = 0; i < tAdapter.WWPNs.size(); i++ )
                {
                    if ( tWWPN.equals( getWWPN( ( Vector ) tAdapter.WWPNs.elementAt( i ), 0 ) ) )
                    {
                        return getWWPN( ( Vector ) tAdapter.WWPNs.elementAt( i ), 2 );
                    }
                }
            }
        }
        return "";
    }

    /**
     * Matches the target WWPN against each initiator's recorded secondary standby WWPN and returns
     * that initiator's own WWPN, or an empty string.
     */
    protected String findSecondaryStandbyWWPNByTargetWWPN( Vector iadapterList, String tWWPN )
    {
        for ( int i = 0; i < iadapterList.size(); i++ )
        {
            XPhysicalAdapter xpa = ( XPhysicalAdapter ) iadapterList.elementAt( i );
            String pWWPN = xpa.getSecondaryStandbyWWPN();
            if ( pWWPN != null && pWWPN.equals( tWWPN ) )
            {
                return xpa.getWWPN();
            }
        }
        return "";
    }

    /**
     * Lists every kind of resource found on the partner in one message, rather than stopping at
     * the first, and returns 225 after showing it; an empty partner returns 0.
     */
    int checkIfSecondaryEmpty( Dialog wizardDialog )
    {
        String strMsg = "";

        if ( hasSANClients( m_SANBridgeSecondary ) )
            strMsg = strMsg + FailOverWizardStr.clientIDConflict_text;
        if ( hasSANResources( m_SANBridgeSecondary ) )
            strMsg = strMsg + FailOverWizardStr.SANResConflict_text;
        if ( hasNASResources( m_SANBridgeSecondary ) )
            strMsg = strMsg + FailOverWizardStr.NASResConflict_text;
        if ( hasReplicaResources( m_SANBridgeSecondary ) )
            strMsg = strMsg + FailOverWizardStr.ReplicaResConflict_text;
        if ( hasSnapshotResources( m_SANBridgeSecondary ) )
            strMsg = strMsg + FailOverWizardStr.SnapshotResConflict_text;
        if ( hasCacheResources( m_SANBridgeSecondary ) )
            strMsg = strMsg + FailOverWizardStr.CacheResConflict_text;
        if ( hasHotZoneResources( m_SANBridgeSecondary ) )
            strMsg = strMsg + FailOverWizardStr.HotZoneResConflict_text;
        if ( hasSnapshotGroups( m_SANBridgeSecondary ) )
            strMsg = strMsg + FailOverWizardStr.groupIDConflict_text;
        if ( hasISCSITargets( m_SANBridgeSecondary ) )
            strMsg = strMsg + FailOverWizardStr.targetIDConflict_text;

        if ( strMsg.length() > 0 )
        {
            JOptionPane.showMessageDialog( wizardDialog,
                    Util.formatMessage( FailOverWizardStr.Resource_Exist_text,
                            strMsg, "\t" ), 
                            wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE );
            return 225;
        }
        return 0;
    }

    /**
     * Makes independent copies of each entry's strings, so later edits to the matched entries
     * leave the backup unchanged.
     */
    private Vector backupNICList( Vector srcNICList )
    {
        Vector NICListBackup = new Vector();

        for ( int i = 0; i < srcNICList.size(); i++ )
        {
            XNICInfo nic = ( XNICInfo ) srcNICList.elementAt( i );
            XNICInfo nicMatched = new XNICInfo();
            nicMatched.setClientConnectionIP( new String( nic.getClientConnectionIP() ) );
            nicMatched.setHeartbeatIP( new String( nic.getHeartbeatIP() ) );
            nicMatched.setSubnet( new String( nic.getSubnet() ) );
            nicMatched.setType( nic.getType() );
            nicMatched.setName( new String( nic.getName() ) );

            NICListBackup.add( nicMatched );
        }

        return NICListBackup;
    }

    /**
     * True only for the Yes button.
     */
    protected boolean getConfirmation( String strMsg, String strTitle, Component wizardDialog )
    {
        int reply = JOptionPane.showConfirmDialog( wizardDialog, strMsg,
                strTitle, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE );
        return ( reply == JOptionPane.YES_OPTION ) ? true : false;
    }

    protected void showErrorMsg( String strMsg, String strTitle, Component wizardDialog )
    {
        JOptionPane.showMessageDialog( wizardDialog, strMsg, 
                strTitle, JOptionPane.ERROR_MESSAGE );
    }

    /**
     * Keeps the initiators that have a recorded secondary standby WWPN, returning their own WWPNs.
     */
    Vector getInitiators( Vector initiatorAdapters )
    {
        Vector initiatorList = new Vector();

        for ( int i = 0; i < initiatorAdapters.size(); i++ )
        {
            XPhysicalAdapter xpa = ( XPhysicalAdapter ) initiatorAdapters.elementAt( i );
            String sWWPN = xpa.getSecondaryStandbyWWPN();
            if ( sWWPN != null && sWWPN.length() > 0 )
            {
                initiatorList.add( xpa.getWWPN() );
            }
        }
        return initiatorList;
    }

    /**
     * Tells the partner which of its initiators stand by for the primary, along with the primary's
     * name and address. When the primary bridge has no address, the first included virtual IP is
     * used; local mode and an empty initiator list send nothing.
     */
    protected void setFCPortOnSecondaryServer()
    {
        if ( !Global.isRemoteXML )
            return;
        if ( m_secondaryInitiatorAdapters == null || m_secondaryInitiatorAdapters.size() <= 0 )
        {
            return;
        }

        Vector initiatorList = getInitiators( m_secondaryInitiatorAdapters );

        if ( initiatorList == null || initiatorList.size() == 0 )
            return;

        WWPNPort [] initiator = new WWPNPort[initiatorList.size()];

        for ( int i = 0; i < initiatorList.size(); i++ )
        {
            initiator[i] = new WWPNPort( Util.HexStrToBytes( ( String ) initiatorList.elementAt( i ) ) );
        }

        GuiSANBridge guisb = ( GuiSANBridge ) m_SANBridgeSecondary.getUserObject();
        int ret = 0;

        String ipAddr = m_SANBridgePrimary.getIPAddr();
        if ( ipAddr == null )
        {
            for ( int i = 0; i < m_matchedNICList.size(); i++ )
            {
                if ( !m_NICIncluded[i] )
                    continue;

                XNICInfo nic = ( XNICInfo ) m_matchedNICList.elementAt( i );
                ipAddr = nic.getClientConnectionIP();
                break;
            }       	
        }

        SetFCPortPropertiesArgs args = new SetFCPortPropertiesArgs( guisb.getHandle(),
                initiator, m_SANBridgePrimary.getName().getBytes(), ipAddr.getBytes() );

        try
        {
            ret = m_clientSecondary.SANConsoleRPCSetFCPortProperties_1( args );
        } catch ( Exception e )
        {
        }
    }

    /**
     * Mirror for the reverse direction: the first included mutual virtual IP, when there is one,
     * replaces the partner bridge's address.
     */
    protected void setFCPortOnPrimaryServer()
    {
        if ( !Global.isRemoteXML )
            return;
        if ( m_primaryInitiatorAdapters == null || m_primaryInitiatorAdapters.size() <= 0 )
        {
            return;
        }

        Vector initiatorList = getInitiators( m_primaryInitiatorAdapters );

        if ( initiatorList == null || initiatorList.size() == 0 )
            return;

        WWPNPort [] initiator = new WWPNPort[initiatorList.size()];

        for ( int i = 0; i < initiatorList.size(); i++ )
        {
            initiator[i] = new WWPNPort( Util.HexStrToBytes( ( String ) initiatorList.elementAt( i ) ) );
        }

        GuiSANBridge guisb = ( GuiSANBridge ) m_SANBridgePrimary.getUserObject();
        int ret = 0;

        String ipAddr = m_SANBridgeSecondary.getIPAddr();

        for ( int i = 0; i < m_matchedMutualNICList.size(); i++ )
        {
            if ( !m_NICIncluded[i] )
                continue;

            XNICInfo nic = ( XNICInfo ) m_matchedMutualNICList.elementAt( i );
            ipAddr = nic.getClientConnectionIP();
            break;
        }
        SetFCPortPropertiesArgs args = new SetFCPortPropertiesArgs( guisb.getHandle(),
                initiator, m_SANBridgeSecondary.getName().getBytes(), ipAddr.getBytes() );

        try
        {
            ret = m_clientPrimary.SANConsoleRPCSetFCPortProperties_1( args );
        } catch ( Exception e )
        {
        }
    }

    /**
     * Two devices match when their categories are equal and their owners are both absent or equal
     * ignoring case.
     */
    boolean samePhysicalDeviceAttributes( XPhysicalDev xpd1, XPhysicalDev xpd2 )
    {
        if ( xpd1.getCategory() != xpd2.getCategory() )
            return false;

        if ( ( xpd1.getOwner() != null && xpd2.getOwner() == null ) ||
                ( xpd1.getOwner() == null && xpd2.getOwner() != null ) )
            return false;

        if ( xpd1.getOwner() != null && !xpd1.getOwner().equalsIgnoreCase( xpd2.getOwner() ) )
            return false;

        return true;
    }

    /**
     * Filter labels for the device status dialog; validatePhysicalResouroces replaces the two
     * mismatch labels with texts naming the servers.
     */
    String [] m_PDFilterDesc = {
            FailOverWizardStr.FilterMismatchedOnPrimary_text,
            FailOverWizardStr.FilterMatched_text,
            FailOverWizardStr.FilterMismatchedOnSecondary_text
    };

    /**
     * The dialog first shows mismatches on both servers and hides matched devices.
     */
    Boolean[] m_initFilters = { new Boolean( true ),
            new Boolean( false ),
            new Boolean( true )
    };

    /**
     * All rows built by the last validatePhysicalResouroces call; filterChanged always rebuilds
     * from this full set.
     */
    Vector m_pdInfo = null;

    /**
     * Column positions of a user row: the name at 0 and the group value at 1.
     */
    static final int COL_USERNAME = 0;
    static final int COL_USERGROUP = 1;

    /**
     * Compares devices by device ID, ignoring LUN 0 devices on both sides. Full agreement with
     * equal counts returns 0 at once. Otherwise rows are built for a status dialog, which is
     * skipped when at least one device matches, nothing virtual is unmatched, no rescan is needed
     * and unmatched direct disks are absent or allowed. After the dialog, it returns -1 when a
     * rescan is needed, nothing matches or a virtual device is unmatched, and 0 otherwise.
     */
    int validatePhysicalResouroces( Component wizardDialog, String strTitle,
            XSANBridge bridgePrimary, PhysicalDeviceList primaryResources,
            XSANBridge bridgeSecondary, PhysicalDeviceList secondaryResources,
            boolean isMutual )
    {
        boolean rescanRequired = false;
        int matchCount = 0;
        int mixedAlloc = 0;
        int notMatchVirtual = 0;
        int primaryCount = primaryResources.getDeviceCount();
        int secondaryCount = secondaryResources.getDeviceCount();
        int status = 0;
        int notMatchedDirectDisk = 0;

        for ( int i = 0; i < primaryCount; i++ )
        {
            PhysicalDevice pd = primaryResources.getPhysicalDeviceAt( i );
            XPhysicalDev xpd = primaryResources.getXPhysicalDevAt( i );

            if ( xpd.getLUN() == 0 )
                continue;

            XPhysicalDev xpd2 = secondaryResources.findXPhysicalDev( pd.getDevID() );

            if ( xpd2 != null && xpd2.getLUN() != 0 )
            {
                if ( samePhysicalDeviceAttributes( xpd, xpd2 ) )
                {
                    matchCount++;
                } else
                {
                    // A mismatch involving a service-enabled or virtual device on either side
                    // means the device data is stale, so a rescan is required.
                    if ( xpd.isServiceEnabledDevice() || xpd.isVirtualDisk() ||
                            xpd2.isServiceEnabledDevice() || xpd2.isVirtualDisk() )
                        rescanRequired = true;
                }
            }
        }

        // Device counts include LUN 0 devices, so an extra LUN 0 device on one side is enough to
        // go on to the detailed comparison.
        if ( primaryCount == secondaryCount && matchCount == primaryCount )
            //Secondary standby matches the primary fully
        {
            return 0;
        }

        m_pdInfo = new Vector();

        for ( int i = 0; i < primaryCount; i++ )
        {
            Vector row = new Vector();

            PhysicalDevice pd = primaryResources.getPhysicalDeviceAt( i );
            XPhysicalDev xpd = primaryResources.getXPhysicalDevAt( i );

            // Skip devices at LUN 0
            if ( xpd.getLUN() == 0 )
                continue;

            XPhysicalDev xpd2 = null;

            row.add( pd.getDevName() );
            row.add( pd.getDevID() );
            row.add( ACSLStr( xpd.getSCSIAddress().getAdapter(),
                    xpd.getSCSIAddress().getChannel(),
                    xpd.getSCSIAddress().getID(),
                    xpd.getSCSIAddress().getLUN() ) );
            xpd2 = secondaryResources.findXPhysicalDev( pd.getDevID() );

            // A primary device missing on the partner is a warning for plain devices and an error
            // for virtual or service-enabled ones; plain disks are also counted for the tolerance
            // rule below.
            if ( xpd2 == null )
            {
                row.add( " " );
                if ( !xpd.isServiceEnabledDevice() && !xpd.isVirtualDisk() )
                {
                    if ( xpd.isDisk() )
                        notMatchedDirectDisk++;
                    row.add( Integer.valueOf( PD_STATUS_NOT_MATCHED ) );
                } else
                {
                    row.add( Integer.valueOf( PD_STATUS_NOT_MATCHED_VIRTUAL ) );
                    notMatchVirtual++;
                }
            } else
            {
            	if ( xpd2.getLUN() == 0 ) {
            		continue;
            	}

                row.add( ACSLStr( xpd2.getSCSIAddress().getAdapter(),
                        xpd2.getSCSIAddress().getChannel(),
                        xpd2.getSCSIAddress().getID(),
                        xpd2.getSCSIAddress().getLUN() ) );

                // Devices whose attributes differ are inconsistent; when neither side is virtual
                // or service-enabled, the milder direct-device status is used.
                if ( !samePhysicalDeviceAttributes( xpd, xpd2 ) )
                {
                    if ( !xpd.isServiceEnabledDevice() && !xpd.isVirtualDisk() &&
                            !xpd2.isServiceEnabledDevice() && !xpd2.isVirtualDisk() )
                        row.add( Integer.valueOf( PD_STATUS_INCONSISTENT_DIRECT ) );
                    else
                        row.add( Integer.valueOf( PD_STATUS_INCONSISTENT ) );
                } else
                {
                    status = getPDStatus( bridgePrimary, primaryResources, xpd,
                            bridgeSecondary, secondaryResources, xpd2,
                            isMutual );

                    if ( status == PD_STATUS_MIXED_ALLOCATION_ON_SECONDARY_IS_MUTUAL || status == PD_STATUS_MIXED_ALLOCATION )
                        mixedAlloc++;

                    row.add( Integer.valueOf( status ) );
                }
            }
            m_pdInfo.add( row );
        }

        for ( int i = 0; i < secondaryCount; i++ )
        {
            Vector row = new Vector();

            PhysicalDevice pd = secondaryResources.getPhysicalDeviceAt( i );
            XPhysicalDev xpd = secondaryResources.getXPhysicalDevAt( i );

            // Skip devices at LUN 0
            if ( xpd.getLUN() == 0 )
                continue;

            // Devices present only on the partner get their own rows and statuses, so the dialog
            // can filter them as secondary-side mismatches.
            if ( primaryResources.getPhysicalDevice( pd.getDevID() ) == null )
            {
                row.add( pd.getDevName() );
                row.add( pd.getDevID() );
                row.add( " " );
                row.add( ACSLStr( xpd.getSCSIAddress().getAdapter(),
                        xpd.getSCSIAddress().getChannel(),
                        xpd.getSCSIAddress().getID(),
                        xpd.getSCSIAddress().getLUN() ) );
                if ( !xpd.isServiceEnabledDevice() && !xpd.isVirtualDisk() )
                {
                    row.add( Integer.valueOf( PD_STATUS_NOT_MATCHED_ON_SECONDARY ) );
                } else
                {
                    row.add( Integer.valueOf( PD_STATUS_NOT_MATCHED_VIRTUAL_ON_SECONDARY ) );
                    notMatchVirtual++;
                }

                row.add( Integer.valueOf( status ) );
                m_pdInfo.add( row );
            }
        }

        // Unmatched direct disks are tolerated only when the partner was chosen before the run
        // started.
        if ( matchCount > 0 && notMatchVirtual == 0 && !rescanRequired &&
                ( notMatchedDirectDisk == 0 || isSecondaryPreConfigured() ) )
        {
            return 0;
        }

        DataTableColumns columnsStatus = new DataTableColumns();

        columnsStatus.addColumn( CommonWizardStr.PhysicalDeviceTableColumn_DeviceName, String.class, 0, 40, 40 );
        columnsStatus.addColumn( CommonWizardStr.PhysicalDeviceTableColumn_DeviceID, String.class, 0, 200, 200 );
        columnsStatus.addColumn( bridgePrimary.getName(), String.class, 0, 60, 60 );
        columnsStatus.addColumn( bridgeSecondary.getName(), String.class, 0, 60, 60 );
        columnsStatus.addColumn( CommonWizardStr.PhysicalDeviceTableColumn_Detail, String.class, 3, 28, 28 );

        String strSubTitle = FailOverWizardStr.PhysicalDeviceMismatched_text;
        String strInstruction = FailOverWizardStr.PartialDeviceFailover_text;
        ImageIcon icon = InfoDialog.getImageIcon( 2 );
        Color iconColor = ColorTable.getWarningColor();

        // The heaviest problem decides the dialog's title, instruction and icon: a required rescan
        // first, then unmatched virtual devices, then no matches at all.
        if ( rescanRequired )
        {
            strSubTitle = FailOverWizardStr.RescanPhysicalDevices_text;
            strInstruction = FailOverWizardStr.RescanDevicesToSync_text;
            icon = InfoDialog.getImageIcon( 3 );
            iconColor = ColorTable.getErrorColor();
        } else if ( notMatchVirtual > 0 )
        {
            strSubTitle = FailOverWizardStr.PhysicalDeviceNotMatchVirtual_text;
            strInstruction = FailOverWizardStr.NotMatchAllocNotAllowed_text;
            icon = InfoDialog.getImageIcon( 3 );
            iconColor = ColorTable.getErrorColor();
        } else if ( matchCount == 0 )
        {
            strSubTitle = FailOverWizardStr.PhysicalDeviceNoMatch_text;
            strInstruction = FailOverWizardStr.NoDevicesMatchToFailover_text;
            icon = InfoDialog.getImageIcon( 3 );
            iconColor = ColorTable.getErrorColor();
        }

        m_PDFilterDesc[FILTER_MISMATCHED_ON_PRIMARY] = Util.formatMessage( FailOverWizardStr.FilterMismatchedOnPrimary_text,
                bridgePrimary.getName(), "\t" );
        m_PDFilterDesc[FILTER_MISMATCHED_ON_SECONDARY] = Util.formatMessage( FailOverWizardStr.FilterMismatchedOnSecondary_text,
                bridgeSecondary.getName(), "\t" );

        // The values 2, 3 and 1 equal PD_RESCAN_REQUIRED, PD_NONE_MATCHES and PD_PARTIAL_MATCHES.
        status = rescanRequired ? 2 : ( ( matchCount == 0 ) ? 3 : 1 );

        StatusInfo statusInfo = new StatusInfo( status,
                strSubTitle,
                FailOverWizardStr.PhysicalDeviceMismatchedDesc_text,
                icon, iconColor,
                FailOverWizardStr.PDInfoNote_text,
                strInstruction,
                columnsStatus,
                m_pdInfo,
                false, m_PDFilterDesc, m_initFilters, COL_STATUS,
                new FOStatusActionListener(),
                COL_STATUS_ICON );

        statusInfo.addStatus( PD_STATUS_INCONSISTENT,
                null,
                ColorTable.getErrorColor(),
                FailOverWizardStr.PhysicalDeviceInconsistent_text );
        statusInfo.addStatus( PD_STATUS_NOT_MATCHED_VIRTUAL,
                null,
                ColorTable.getErrorColor(),
                FailOverWizardStr.DiskNotMatchVirtual_text );
        statusInfo.addStatus( PD_STATUS_NOT_MATCHED_VIRTUAL_ON_SECONDARY,
                null,
                ColorTable.getErrorColor(),
                FailOverWizardStr.DiskNotMatchVirtualOnSecondary_text );
        statusInfo.addStatus( PD_STATUS_NOT_MATCHED,
                null,
                ColorTable.getWarningColor(),
                FailOverWizardStr.PhysicalDeviceNotMatched_text );
        statusInfo.addStatus( PD_STATUS_NOT_MATCHED_ON_SECONDARY_IS_MUTUAL,
                null,
                ColorTable.getWarningColor(),
                FailOverWizardStr.PhysicalDeviceNotMatchedOnSecondaryIsMutual_text );
        statusInfo.addStatus( PD_STATUS_NOT_MATCHED_ON_SECONDARY,
                null,
                ColorTable.getColor( "darkgray" ),
                FailOverWizardStr.PhysicalDeviceNotMatchedOnSecondary_text );
        statusInfo.addStatus( PD_STATUS_MIXED_ALLOCATION,
                null,
                ColorTable.getWarningColor(),
                FailOverWizardStr.PhysicalDeviceMixedAllocation_text );
        statusInfo.addStatus( PD_STATUS_MIXED_ALLOCATION_ON_SECONDARY_IS_MUTUAL,
                null,
                ColorTable.getWarningColor(),
                FailOverWizardStr.PhysicalDeviceMixedAllocOnSecondaryIsMutual_text );
        statusInfo.addStatus( PD_STATUS_MIXED_ALLOCATION_ON_SECONDARY,
                null,
                ColorTable.getColor( "darkgray" ),
                FailOverWizardStr.PhysicalDeviceMixedAllocOnSecondary_text );
        statusInfo.addStatus( PD_STATUS_INCONSISTENT_DIRECT,
                null,
                ColorTable.getWarningColor(),
                FailOverWizardStr.Direct_Reserved_Inconsistent_text );
        statusInfo.addStatus( PD_STATUS_MATCHED,
                null,
                ColorTable.getNormalColor(),
                FailOverWizardStr.PhysicalDeviceMatched_text );

        // Both device lists are stored under their server names, which are also the column
        // headers, so the detail listener can find the list for a column by its name.
        statusInfo.addCustomInfo( bridgePrimary.getName(), primaryResources );
        statusInfo.addCustomInfo( bridgeSecondary.getName(), secondaryResources );

        StatusDialog dlg = null;

        // A preconfigured partner with no visible wizard gets the main frame as parent; otherwise
        // the dialog is parented to whatever window was passed.
        if ( isSecondaryPreConfigured() && !wizardDialog.isShowing() )
        {
            dlg = new StatusDialog( Global.frame, strTitle, statusInfo );
        } else if ( wizardDialog instanceof Frame )
        {
            dlg = new StatusDialog( ( Frame ) wizardDialog, strTitle, statusInfo );
        } else if ( wizardDialog instanceof Dialog)
        {
            dlg = new StatusDialog( ( Dialog ) wizardDialog, strTitle, statusInfo );
        } else
        {
            dlg = new StatusDialog( strTitle, statusInfo );
        }

        dlg.show();

        return ( rescanRequired || matchCount == 0 || notMatchVirtual > 0 ) ?
                -1 : 0;
    }

    /**
     * Devices without an owner, or owned by a third server, count as matched. When the second
     * server owns the device, the pair is evaluated with the roles swapped, and a mixed-allocation
     * result is relabelled as the secondary-side variant for mutual or one-way setups.
     */
    int getPDStatus( XSANBridge bridge1, PhysicalDeviceList pdRes1, XPhysicalDev xpd1,
            XSANBridge bridge2, PhysicalDeviceList pdRes2, XPhysicalDev xpd2,
            boolean isMutual )
    {
        if ( xpd1.getOwner() == null || ( !xpd1.getOwner().equalsIgnoreCase( bridge1.getName() ) &&
                !xpd1.getOwner().equalsIgnoreCase( bridge2.getName() ) ) )
            return PD_STATUS_MATCHED;

        if ( xpd1.getOwner().equalsIgnoreCase( bridge1.getName() ) )
            return _getPDStatus( bridge1, pdRes1, xpd1, bridge2, pdRes2, xpd2 );
        else
        {
            int status = _getPDStatus( bridge2, pdRes2, xpd2, bridge1, pdRes1, xpd1 );
            if ( status == PD_STATUS_MIXED_ALLOCATION )
                status = isMutual ? PD_STATUS_MIXED_ALLOCATION_ON_SECONDARY_IS_MUTUAL : PD_STATUS_MIXED_ALLOCATION_ON_SECONDARY;

            return status;
        }
    }

	int _getPDStatus(XSANBridge bridgePrimary, PhysicalDeviceList primaryResources, XPhysicalDev xpdPrimary,
				XSANBridge bridgeSecondary, PhysicalDeviceList secondaryResources, XPhysicalDev xpdSecondary)
	{
		if (!xpdPrimary.isAllocated())
			return PD_STATUS_MATCHED;
		
		int status = -1;

		if (status == -1)
			status = PD_STATUS_MATCHED;

		return status;
	}

	/**
	 * Handles the status dialog's detail and filter actions using the rows in m_pdInfo.
	 */
	class FOStatusActionListener extends StatusActionListener
	{
		/**
		 * Shows a device's category, owner for virtual disks, SCSI address and differing alias
		 * addresses on each server, or N/A where the server lacks it. The device lists come from
		 * the custom info stored under each server column's name.
		 */
		public void showStatusDetail(Dialog statusDlg, StatusInfo statusInfo, int selectedRow)
		{
			Vector pdRow = (Vector)statusInfo.getStatusData().elementAt(selectedRow);
			String strGuid = (String)pdRow.elementAt(COL_GUID);//UID
			Integer status = (Integer)pdRow.elementAt(statusInfo.getColStatus());
			
			DataTableColumn dcPrimary = (DataTableColumn)statusInfo.getStatusColumns().elementAt(COL_PRIMARY);
			PhysicalDeviceList primaryResources = (PhysicalDeviceList)statusInfo.getCustomInfo(dcPrimary.m_strColumnName);
			DataTableColumn dcSecondary = (DataTableColumn)statusInfo.getStatusColumns().elementAt(COL_SECONDARY);
			PhysicalDeviceList secondaryResources = (PhysicalDeviceList)statusInfo.getCustomInfo(dcSecondary.m_strColumnName);

			InfoDialog.InfoList infoList = InfoDialog.createInfoList();
			infoList.addInfo(statusInfo.getStatusDesc(status.intValue()), statusInfo.getStatusIcon(status.intValue(), statusDlg), ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), 0);
			infoList.addNameValuePair(" ", "", null);
			infoList.addNameValuePair(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName, (String)pdRow.elementAt(statusInfo.getStatusColumns().findColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName)), null);
			infoList.addNameValuePair(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID, (String)pdRow.elementAt(statusInfo.getStatusColumns().findColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID)), null);
			
			infoList.addNameValuePair(" ", "", null);
			infoList.addNameValuePair(FailOverWizardStr.PrimaryServer, dcPrimary.m_strColumnName, null);
			XPhysicalDev xpd = primaryResources.findXPhysicalDev(strGuid);
			if (xpd != null)
			{
				infoList.addNameValuePair(FailOverWizardStr.Category, xpd.getCategoryExternalStr(), null);
				if (xpd.isVirtualDisk())
					infoList.addNameValuePair(FailOverWizardStr.Owner, xpd.getOwner(), null);
				infoList.addNameValuePair(FailOverWizardStr.SCSIAddress, ACSLStr(xpd.getSCSIAddress().getAdapter(), xpd.getSCSIAddress().getChannel(), xpd.getSCSIAddress().getID(), xpd.getSCSIAddress().getLUN()), null);

				// list the aliased SCSI addresses that differ from the device's own address
				XSCSIAliasing alias = xpd.getXSCSIAliasing();
				if (alias != null)
				{
					int count = alias.getDeviceAliasCount();
					for (int i=0; i<count; i++)
					{
						XDeviceAlias xda = alias.getDeviceAliasAt(i);
						if (!isSameACSL(xpd.getSCSIAddress(), xda))
							infoList.addNameValuePair(null, ACSLStr(xda.getAdapter(), xda.getChannel(), xda.getID() , xda.getLUN()), null);
					}
				}
			}
			else
				infoList.addInfo(FailOverWizardStr.NA, null, ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), 2);

			infoList.addNameValuePair(" ", "", null);
			infoList.addNameValuePair(FailOverWizardStr.SecondaryServer, dcSecondary.m_strColumnName, null);
			xpd = secondaryResources.findXPhysicalDev(strGuid);
			if (xpd != null)
			{
				infoList.addNameValuePair(FailOverWizardStr.Category, xpd.getCategoryExternalStr(), null);
				if (xpd.isVirtualDisk())
					infoList.addNameValuePair(FailOverWizardStr.Owner, xpd.getOwner(), null);
				infoList.addNameValuePair(FailOverWizardStr.SCSIAddress, ACSLStr(xpd.getSCSIAddress().getAdapter(), xpd.getSCSIAddress().getChannel(), xpd.getSCSIAddress().getID(), xpd.getSCSIAddress().getLUN()), null);

				XSCSIAliasing alias = xpd.getXSCSIAliasing();
				if (alias != null)
				{
					int count = alias.getDeviceAliasCount();
					for (int i=0; i<count; i++)
					{
						XDeviceAlias xda = alias.getDeviceAliasAt(i);
						if (!isSameACSL(xpd.getSCSIAddress(), xda))
							infoList.addNameValuePair(null, ACSLStr(xda.getAdapter(), xda.getChannel(), xda.getID() , xda.getLUN()), null);
					}
				}
			}
			else
				infoList.addInfo(FailOverWizardStr.NA, null, ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), 2);

			InfoDialog dlg = new InfoDialog(statusDlg, statusDlg.getTitle(), infoList, InfoDialog.OK_OPTION, 3);
			Rectangle rect = statusDlg.getBounds();
			Point ptLocation = new Point(rect.x+rect.width/2, rect.y+rect.height/2);
			dlg.show(ptLocation);
		}

		/**
		 * Rebuilds the visible rows from the full m_pdInfo set, so turning a filter back on
		 * restores rows that an earlier filter hid.
		 */
		public void filterChanged(Dialog statusDlg, DataTable statusTable, StatusInfo statusInfo, Boolean[] filters)
		{
			Vector newStatusData = new Vector();
			for (int i = 0; i < m_pdInfo.size(); i ++)
			{
				Vector pdRow = (Vector)m_pdInfo.elementAt(i);
				String strGuid = (String)pdRow.elementAt(1);//UID
				Integer status = (Integer)pdRow.elementAt(statusInfo.getColStatus());
				if (isIncludedInFilter(status.intValue(), filters))
					newStatusData.add(pdRow);
			}
			
			statusInfo.setStatusData(newStatusData);
			statusTable.initDataTable(newStatusData);
		}

		/**
		 * Inconsistent statuses fall under both mismatch filters, so they stay visible while
		 * either filter is on.
		 */
		boolean isIncludedInFilter(int status, Boolean[] filters)
		{
			if (status == PD_STATUS_MATCHED && filters[FILTER_MATCHED])
				return true;

			if ((status == PD_STATUS_INCONSISTENT || status == PD_STATUS_NOT_MATCHED_VIRTUAL || status == PD_STATUS_NOT_MATCHED || status == PD_STATUS_MIXED_ALLOCATION || status == PD_STATUS_INCONSISTENT_DIRECT) && filters[FILTER_MISMATCHED_ON_PRIMARY])
				return true;
			if ((status == PD_STATUS_INCONSISTENT || status == PD_STATUS_NOT_MATCHED_VIRTUAL_ON_SECONDARY || status == PD_STATUS_NOT_MATCHED_ON_SECONDARY || status == PD_STATUS_INCONSISTENT_DIRECT || status == PD_STATUS_MIXED_ALLOCATION_ON_SECONDARY || status == PD_STATUS_NOT_MATCHED_ON_SECONDARY_IS_MUTUAL || status == PD_STATUS_MIXED_ALLOCATION_ON_SECONDARY_IS_MUTUAL) && filters[FILTER_MISMATCHED_ON_SECONDARY])
				return true;

			return false;
		}
	}
	
	/**
	 * Formats adapter, channel, ID and LUN separated by colons, for example 1:0:2:3.
	 */
	String ACSLStr(int adapter, int channel, int id, int lun)
	{
		return "" + adapter + ":" + channel + ":" + id + ":" + lun;
	}
		
	boolean isSameACSL(XSCSIAddress scsi, XDeviceAlias xda)
	{
		if (scsi.getAdapter() == xda.getAdapter() &&
			scsi.getChannel() == xda.getChannel() &&
			scsi.getID() == xda.getID() &&
			scsi.getLUN() == xda.getLUN())
			return true;
			
		return false;
	}
	
	static boolean anyIDConflict(XSANBridge bridgePrimary, XSANBridge bridgeSecondary)
	{
		return FailoverSetupUtil.anyIDConflict(bridgePrimary, bridgeSecondary);
	}
	
	static Vector getConflictingNASResourceNames(XSANBridge bridgePri, XSANBridge bridgeSec)
	{
		return FailoverSetupUtil.getConflictingNASResourceNames(bridgePri, bridgeSec);
	}
	
	/**
	 * Checks a non-empty partner for clashes with the primary. When IDs conflict, any replica or
	 * tape resources block the setup; NAS name clashes let the user decide; and a replication
	 * relation between the two servers in either direction is an error. It returns 0 to continue
	 * and -1 otherwise.
	 */
	int validateLogicalResources(Dialog wizardDialog, XSANBridge bridgePrimary, XSANBridge bridgeSecondary)
	{
		if (isEmpty(bridgeSecondary))
			return 0;
		
		String strMsg = "";
		
		boolean idConflict = anyIDConflict(bridgePrimary, bridgeSecondary);
		if (idConflict)
		{
			if (hasReplicaResources(bridgeSecondary))
				strMsg = strMsg + FailOverWizardStr.ReplicaResConflict_text;
			if (hasTLEVirtualTapeLibraries(bridgeSecondary))
				strMsg = strMsg + FailOverWizardStr.VirtualLibrariesConflict_text;
			if (hasTLEVirtualTapeDrives(bridgeSecondary))
				strMsg = strMsg + FailOverWizardStr.VirtualDrivesConflict_text;
			if (hasTLEVirtualTapes(bridgeSecondary))
				strMsg = strMsg + FailOverWizardStr.VirtualTapesConflict_text;
			if (hasTLEPhysicalTapeLibraries(bridgeSecondary))
				strMsg = strMsg + FailOverWizardStr.PhysicalLibrariesConflict_text;
			if (hasTLEPhysicalTapeDrives(bridgeSecondary))
				strMsg = strMsg + FailOverWizardStr.PhysicalDrivesConflict_text;

			if (strMsg.length() > 0)
			{
				showLogicalResConflictMessage(wizardDialog, strMsg, null);
				return -1;
			}
		}
		
		Vector nasResList = getConflictingNASResourceNames(bridgePrimary, bridgeSecondary);
		if (nasResList != null && nasResList.size() > 0)
		{
			DataTableColumns columnsNASRes = new DataTableColumns();
			columnsNASRes.addColumn(FailOverWizardStr.NASResConflictTableColumn_PrimaryDeviceName, String.class, 0, 120, 120);
			columnsNASRes.addColumn(FailOverWizardStr.NASResNameConflictTableColumn_SecondaryDeviceName, String.class, 0, 120, 180);

			DataTableInfo tableInfoNASRes = new DataTableInfo(new Dimension(512, 118), 4, 0, columnsNASRes, 0);
			DataTable tableNASRes = new DataTable(tableInfoNASRes);
			JScrollPane spaneNASRes = new JScrollPane(tableNASRes);

			tableNASRes.initDataTable(nasResList);
			if (!showNASResourcesNameConflictMessage(wizardDialog, spaneNASRes))
				return -1;
		}
		
		// strMsg is still empty here, because any text collected above has already returned.
		if (bridgePrimary.isReplicationPrimaryServer(bridgeSecondary.getName())||
			bridgeSecondary.isReplicationTargetServer(bridgePrimary.getName()))
		{
			strMsg = strMsg + Util.formatMessage(FailOverWizardStr.PrimaryServerIsReplicationPrimaryServer_text, bridgePrimary.getName()+"\t"+bridgeSecondary.getName(), "\t");
		}
		if (bridgePrimary.isReplicationTargetServer(bridgeSecondary.getName()) ||
			bridgeSecondary.isReplicationPrimaryServer(bridgePrimary.getName()))
		{
			strMsg = strMsg + Util.formatMessage(FailOverWizardStr.PrimaryServerIsReplicationTargetServer_text, bridgePrimary.getName()+"\t"+bridgeSecondary.getName(), "\t");
		}
		if (strMsg.length() > 0)
		{
			JOptionPane.showMessageDialog(wizardDialog, strMsg, wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
			return -1;
		}
		return 0;
	}

	void showLogicalResConflictMessage(Dialog wizardDialog, String strConflicts, String strDupResNames)
	{
		InfoDialog.InfoList infoList = InfoDialog.createInfoList();
		infoList.addInfo(FailOverWizardStr.LogicalResourcesConflict_title, InfoDialog.getImageIcon(3), ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), 2);
		infoList.addInfo(FailOverWizardStr.LogicalResourcesConflict_text, null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), 0);
		infoList.addInfo(strConflicts, null, ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), 0);
		infoList.addInfo(FailOverWizardStr.LogicalResourcesConflictInstruction_text, null, ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), 0);
		InfoDialog dlg = new InfoDialog(wizardDialog, wizardDialog.getTitle(), infoList, InfoDialog.OK_OPTION, 3);
		dlg.show();
	}

	void showReplicaResConflictMessage(Dialog wizardDialog, String strDupResNames)
	{
		InfoDialog.InfoList infoList = InfoDialog.createInfoList();
		infoList.addInfo(FailOverWizardStr.ReplicaResourcesConflict_title, InfoDialog.getImageIcon(3), ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), 2);
		infoList.addInfo(FailOverWizardStr.ReplicaResourcesConflict_text, null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), 0);
		infoList.addInfo(FailOverWizardStr.ReplicaResourcesConflictInstruction_text, null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), 0);
		InfoDialog dlg = new InfoDialog(wizardDialog, wizardDialog.getTitle(), infoList, InfoDialog.OK_OPTION, 3);
		dlg.show();
	}

	void showDuplicateNameMessage(Dialog wizardDialog, String strDupResNames)
	{
		InfoDialog.InfoList infoList = InfoDialog.createInfoList();
		infoList.addInfo(FailOverWizardStr.LogicalResourcesConflict_title, InfoDialog.getImageIcon(3), ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), 2);
		infoList.addInfo(FailOverWizardStr.DuplicateResNameConflict_text, null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), 0);
		infoList.addInfo(strDupResNames, null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), 1);
		InfoDialog dlg = new InfoDialog(wizardDialog, wizardDialog.getTitle(), infoList, InfoDialog.OK_OPTION, 3);
		dlg.show();
	}

	void showDuplicateTargetNameMessage(Dialog wizardDialog, String strDupTargetNames)
	{
		InfoDialog.InfoList infoList = InfoDialog.createInfoList();
		infoList.addInfo(FailOverWizardStr.LogicalResourcesConflict_title, InfoDialog.getImageIcon(3), ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), 2);
		infoList.addInfo(FailOverWizardStr.DuplicateTargetNameConflict_text, null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), 0);
		infoList.addInfo(strDupTargetNames, null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), 1);
		InfoDialog dlg = new InfoDialog(wizardDialog, wizardDialog.getTitle(), infoList, InfoDialog.OK_OPTION, 3);
		dlg.show();
	}

	void showNASResourcesConflictMessage(Dialog wizardDialog, JComponent nasResInfo)
	{
		InfoDialog.InfoList infoList = InfoDialog.createInfoList();
		infoList.addInfo(FailOverWizardStr.NASResourcesConflict_title, InfoDialog.getImageIcon(3), ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), 2);
		infoList.addInfo(FailOverWizardStr.NASResourcesConflict_text, null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), 0);
		infoList.addInfo(nasResInfo);
		InfoDialog dlg = new InfoDialog(wizardDialog, wizardDialog.getTitle(), infoList, InfoDialog.OK_OPTION, 3);
		dlg.show();
	}

	/**
	 * True when the dialog's option is 0, the same test AskScanConfig and AskResetNAS use for Yes.
	 */
	boolean showNASResourcesNameConflictMessage(Dialog wizardDialog, JComponent nasResInfo)
	{
		InfoDialog.InfoList infoList = InfoDialog.createInfoList();
		infoList.addInfo(FailOverWizardStr.NASResourcesNameConflict_title, InfoDialog.getImageIcon(3), ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), 2);
		infoList.addInfo(FailOverWizardStr.DuplicateNASNameConflict_text, null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), 0);
		infoList.addInfo(nasResInfo);
		InfoDialog dlg = new InfoDialog(wizardDialog, wizardDialog.getTitle(), infoList, InfoDialog.YES_NO_OPTION, 3);
		dlg.show();

		return dlg.getOption() == 0;
	}

	/**
	 * Returns the NIC list from the server's failover-primary section; a server with only a
	 * failover-secondary section is queried live instead.
	 */
	protected XNICInfoList getNICIPs(XSANBridge xsb)
	{
		GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();

		XFailoverPrimary xfp = xsb.getFailoverPrimary();
		XFailoverSecondary xfs = xsb.getFailoverSecondary();
		
		XNICInfo xnicinfo = null;
		if (xfp == null && xfs != null)
			return getNICInfoList(xsb);

		return xfp.getNICInfoList();
	}
	
	boolean AskScanConfig(Dialog wizardDialog, String strServer)
	{
		String scanMsg = Util.formatMessage(FailOverWizardStr.AskScanConfig_text, strServer, "\t");

		InfoDialog dlg = new InfoDialog(wizardDialog, wizardDialog.getTitle(), FailOverWizardStr.ScanDevices_text, scanMsg, 0, InfoDialog.YES_NO_OPTION, 3);
		dlg.show();
		
		return dlg.getOption() == 0;
	}
	
	/**
	 * Parented to the top-most active window, since the progress dialog may be in front of the
	 * wizard.
	 */
	boolean AskResetNAS(Dialog wizardDialog, boolean	domainMode	)
	{
		String	msg	=	FailOverWizardStr.ResetSecondaryNAS_message	;
		if(	domainMode	)
			msg	+=	"\n\n"	+	FailOverWizardStr.ResetSecondaryNAS_DomainMode_message	;
		msg	+=	"\n\n"	+	FailOverWizardStr.ResetSecondaryNAS_Continue	;
		InfoDialog dlg = new InfoDialog((Dialog)Global.findTopMostActiveWindow(), wizardDialog.getTitle(), FailOverWizardStr.ResetSecondaryNAS_title, msg, 2, InfoDialog.YES_NO_OPTION, 3);
		dlg.show();
		return	dlg.getOption() == 0;		
	}		

	/**
	 * Adds the address only when the alias list does not already have it, so repeated calls do not
	 * create duplicates.
	 */
	void addIPAlias(XIPAliasing xipa, String ip)
	{
		if (xipa.findIPAddress(ip) != null)
		{
			Debug.out(3L, "SANFailOverDataSource::addIPAlias", "Already in list IP = " + ip);
			return;
		}
		
		XIPAddress xip = new XIPAddress();
		xip.setIPAddress(ip);
		xipa.addIPAddress(xip);
	}
	
	void addServerIPAliases(XSANBridge xsb, XNICInfoList nicInfoList)
	{
	}

	// Fills in sample users when the console is not working against a remote server
	void loadLocalUsers(GuiSANBridge guisb, Vector users)
	{
		if (guisb.xsb.getName().equals(m_SANBridgePrimary.getName()))
		{
			for (int i=0; i < 3; i ++)
			{
				Vector user = new Vector();
				user.add("pUser" + (i+1));
				user.add(new Integer(4));
				users.add(user);
			}
		}
		else
		{
			for (int i=0; i < 3; i ++)
			{
				Vector user = new Vector();
				user.add("sUser" + (i+1));
				user.add(new Integer(4));
				users.add(user);
			}
		}
	}
	
	/**
	 * Loads users of groups 1 and 4 from the server; if loading fails the list is emptied so the
	 * sync check sees no users. Local mode uses the sample users.
	 */
	void loadIPStorUsers(GuiSANBridge guisb, Vector users)
	{
		if (users == null)
			return;
			
		if (!Global.isRemoteXML)
		{
			loadLocalUsers(guisb, users);
			return;
		}

		int[] groups = { 1, 4 };
		if (GuiUtil.loadIPStorUsers(guisb, users, groups) != 0)
			users.removeAllElements();
	}
	
	boolean isEmptyList(Vector l)
	{
		return l == null || l.size() == 0;
	}
	

	
	
	/**
	 * Exact, case-sensitive match on column 0.
	 */
	boolean isUserIncluded(String userName, Vector userList)
	{
		Vector userRow = null;
		String name;
		for (int i=0; i < userList.size(); i++)
		{
			userRow = (Vector)userList.elementAt(i);
			name = (String)userRow.elementAt(0);
			if (userName.equals(name))
			{
				return true;
			}
		}
		return false;	
	}
	
	public static boolean checkExtendedNICInfo(XSANBridge xsb)
	{
		if (xsb == null)
			return false;
		if (!xsb.supportExtendedNICInfo())
		{
			return false;
		}
		
		Enumeration enumIS = xsb.enumInfoItem();
		if (enumIS == null)
			return false;
		
		XInfoItem info = null;

		while (enumIS.hasMoreElements())
		{
			info = (XInfoItem)enumIS.nextElement();
			if (info.getName().indexOf("Kernel Version") >= 0)
			{
				if (info.getValue().indexOf("Linux 2.4.19 ") >= 0 || info.getValue().indexOf("Linux 2.4.20 ") >= 0)
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	boolean supportExtendedNICInfo()
	{
		return m_SANBridgePrimary.supportExtendedNICInfo();
	}
	
	boolean hasNameInNetCardInfo()
	{
		return m_SANBridgePrimary.hasNameInNetCardInfo();
	}

	
	/**
	 * Decides which direction has users to copy and asks the user. Forward sync is needed when the
	 * partner has no users or lacks some primary user; the reverse check applies in mutual mode.
	 * For example, primary users a, b and partner users a give m_syncPrimary true. No dialog
	 * appears when both lists are empty or when no Frame or Dialog parent is given.
	 */
	public void askSyncUserOption(Component parentComponent)
	{
		m_syncACL = false;
		m_syncPrimary = false;
		m_syncSecondary = false;
		
		if (isEmptyList(m_userNamesPrimary) && isEmptyList(m_userNamesSecondary))
		{
			return;
		}
		
		if (!m_forMutualFailoverSetupOnly)
		{
			if (!isEmptyList(m_userNamesPrimary) && isEmptyList(m_userNamesSecondary))
			{
				m_syncPrimary = true;
			}
			if (!isEmptyList(m_userNamesSecondary) && !m_syncPrimary)
			{
				int i = 0;
				Vector user = null;
				for (i = 0; i < m_userNamesPrimary.size(); i++)
				{
					user = (Vector)m_userNamesPrimary.elementAt(i);
					if (!isUserIncluded((String)user.elementAt(0), m_userNamesSecondary))
					{
						m_syncPrimary = true;
						break;
					}
				}
			}
			
		}
		
		if (m_isMutual)
		{
			if (!isEmptyList(m_userNamesSecondary) && isEmptyList(m_userNamesPrimary))
			{
				m_syncSecondary = true;
			}
			
			if (!isEmptyList(m_userNamesPrimary) && !m_syncSecondary)
			{
				int i = 0;
				Vector user = null;
				for (i = 0; i < m_userNamesSecondary.size(); i++)
				{
					user = (Vector)m_userNamesSecondary.elementAt(i);
					if (!isUserIncluded((String)user.elementAt(0), m_userNamesPrimary))
					{
						m_syncSecondary = true;
						break;
					}
				}
			}
		}
		
		SyncACLOptionDialog dlg = null;
		if (parentComponent instanceof Frame)
		{
			dlg = new SyncACLOptionDialog((Frame)parentComponent, m_SANBridgePrimary, m_SANBridgeSecondary, m_syncPrimary, m_syncSecondary);
		}
		else if (parentComponent instanceof Dialog)
		{
			dlg = new SyncACLOptionDialog((Dialog)parentComponent, m_SANBridgePrimary, m_SANBridgeSecondary, m_syncPrimary, m_syncSecondary);
		}
		else
		{
			return;
		}
		dlg.show();
		m_syncACL = dlg.isSyncACL();
		
	}
	
	/**
	 * When no sync was requested or needed, the direction counts as already in sync.
	 */
	void syncPrimaryACLUsers()
	{
		if (m_syncACL && m_syncPrimary)
		{
			m_isPrimarySync = syncACLUsers(m_SANBridgePrimary, m_userNamesPrimary, m_SANBridgeSecondary, m_userNamesSecondary);
		}
		else
		{
			m_isPrimarySync = true;
		}
	}
	
	void syncSecondaryACLUsers()
	{
		if (m_syncACL && m_syncSecondary)
		{
			m_isSecondarySync = syncACLUsers(m_SANBridgeSecondary, m_userNamesSecondary, m_SANBridgePrimary, m_userNamesPrimary);
		}
		else
		{
			m_isSecondarySync = true;
		}
	}
	
	// Collects the users of the primary list that the secondary list lacks.
	boolean syncACLUsers(XSANBridge xsbPrimary, Vector usersPrimary, XSANBridge xsbSecondary, Vector usersSecondary)
	{
		Vector diffList = new Vector();
		Vector user = null;
		for (int i = 0; i < usersPrimary.size(); i++)
		{
			user = (Vector)usersPrimary.elementAt(i);
			if (!isUserIncluded((String)user.elementAt(0), usersSecondary))
			{
				diffList.add(user);
			}
		}
		return true;
	}
	
	protected String getPrimaryServerName()
	{
		return m_SANBridgePrimary!=null ? m_SANBridgePrimary.getName() : "";
	}
	
	protected String getSecondaryServerName()
	{
		return m_SANBridgeSecondary!=null ? m_SANBridgeSecondary.getName() : "";
	}
	
	
	/**
	 * Checks only included adapters' virtual IPs in the forward list.
	 */
	boolean isPrimaryVirtualIP(String ipAddr)
	{
		int i = 0;
		XNICInfo nic = null;
		for (i = 0; i < m_NICIncluded.length; i++)
		{
			if (m_NICIncluded[i])
			{
				nic = (XNICInfo)m_matchedNICList.elementAt(i);
				if (nic.getClientConnectionIP().equals(ipAddr))
				{
					return true;
				}
			}
		}
		return false;
	}
	boolean isSecondaryVirtualIP(String ipAddr)
	{
		int i = 0;
		XNICInfo nic = null;
		
		if (!m_isMutual)
		{
			return false;
		}
		
		for (i = 0; i < m_NICIncluded.length; i++)
		{
			if (m_NICIncluded[i])
			{
				nic = (XNICInfo)m_matchedMutualNICList.elementAt(i);
				if (nic.getClientConnectionIP().equals(ipAddr))
				{
					return true;
				}
			}
		}
		return false;
	}		

	/**
	 * Symmetric check: a side with the iSCSI failover option and iSCSI enabled requires the same
	 * on the other side, and the message names the side that lacks it.
	 */
	boolean checkISCSIOption(Dialog wizardDialog, GuiSANBridge guisbPrimary, GuiSANBridge guisbSecondary)
	{
		if (guisbPrimary.hasISCSIFO() && guisbPrimary.xsb.isISCSIEnabled() &&
			(!guisbSecondary.hasISCSIFO() || !guisbSecondary.xsb.isISCSIEnabled()))
		{
			showErrorMsg(FailOverWizardStr.SecondaryISCSINotEnabled_text, wizardDialog.getTitle(), wizardDialog);
			return false;
		}
		
		if (guisbSecondary.hasISCSIFO() && guisbSecondary.xsb.isISCSIEnabled() &&
				(!guisbPrimary.hasISCSIFO() || !guisbPrimary.xsb.isISCSIEnabled()))
		{
			showErrorMsg(FailOverWizardStr.PrimaryISCSINotEnabled_text, wizardDialog.getTitle(), wizardDialog);
			return false;
		}		
		return true;
	}
	
	/**
	 * Each row holds name, SCSI address, size in MB, sector count and sector size; null devices
	 * are left out.
	 */
	protected Vector setQuorumDisks(Vector quorumPDs)
	{
		Vector diskList = new Vector();
		
		XPhysicalDev xpd = null;
		Vector row = null;
		int i = 0;
		for (i = 0; i < quorumPDs.size(); i++)
		{
			xpd = (XPhysicalDev)quorumPDs.elementAt(i);
			if (xpd != null)
			{
				row = new Vector();
				row.add(xpd.getName());			// Device Name
				row.add(xpd.getSCSIAddressStr()); // SCSI Address
				row.add(new Long(WizardUtil.toMB(xpd.getSize())));	// Size (MB)
				row.add(new Long(xpd.getSectors()));	// Sectors
				row.add(new Integer(xpd.getSectorSize()));	// Sector Size
				diskList.add(row);
			}
		}
		return diskList;
	}
	
	/**
	 * Loads the candidates on first use and resets the chosen row at that point; null when the
	 * server offers none.
	 */
	protected Vector getAvailQuorumDisks(boolean isPrimary)
	{
		if (isPrimary)
		{
			if (m_primaryQuorumDisks == null)
			{
				m_primaryQuorumDisks = m_SANBridgePrimary.getPhysicalDevsForQuorum();
				m_primaryQuorumRow = 0;
			}
			
			if (m_primaryQuorumDisks == null)
			{
				return null;
			}

			return setQuorumDisks(m_primaryQuorumDisks);
		}
		else
		{
			if (m_secondaryQuorumDisks == null)
			{
				m_secondaryQuorumDisks = m_SANBridgeSecondary.getPhysicalDevsForQuorum();
				m_secondaryQuorumRow = 0;
			}

			if (m_secondaryQuorumDisks == null)
			{
				return null;
			}
			
			return setQuorumDisks(m_secondaryQuorumDisks);
		}
	}
	
	protected int getSelectedQuorumRow(boolean isPrimary)
	{
		if (isPrimary)
		{
			return m_primaryQuorumRow;
		}
		
		return m_secondaryQuorumRow;
	}
	
	/**
	 * Row numbers outside the candidate list are ignored, leaving the previous choice in place.
	 */
	protected void setSelectedQuorumRow(boolean isPrimary, int row)
	{
		if (isPrimary)
		{
			if ((m_primaryQuorumDisks != null) && (row >= 0) && (row < m_primaryQuorumDisks.size()))
			{
				m_primaryQuorumRow = row;
			}
		}
		else
		{
			if ((m_secondaryQuorumDisks != null) && (row >= 0) && (row < m_secondaryQuorumDisks.size()))
			{
				m_secondaryQuorumRow = row;
			}
		}
	}
	
	/**
	 * Both servers must agree on quorum disk support; the message names the server that lacks it.
	 */
	boolean checkQuorumDiskSupport(Dialog wizardDialog, GuiSANBridge guisbPrimary, GuiSANBridge guisbSecondary)
	{
		if (guisbPrimary.xsb.supportQuorumDisk() == guisbSecondary.xsb.supportQuorumDisk())
		{
			return true;
		}
		
		if (guisbPrimary.xsb.supportQuorumDisk())
		{
			JOptionPane.showMessageDialog(wizardDialog, Util.formatMessage(FailOverWizardStr.QuorumDiskNotSupportedOnSecondary_text, guisbPrimary.xsb.getName()+"\t"+ guisbSecondary.xsb.getName(), "\t"), wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
			
		JOptionPane.showMessageDialog(wizardDialog, Util.formatMessage(FailOverWizardStr.QuorumDiskNotSupportedOnPrimary_text, guisbPrimary.xsb.getName()+"\t"+ guisbSecondary.xsb.getName(), "\t"), wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
		return false;
	}
	
	// validate quorum disk availability; return true if quorum disk is not required for this Failover/Failback setup.
	protected boolean validateQuorumDiskAvailability(Dialog wizardDialog)
	{
		if (m_SANBridgePrimary.supportQuorumDisk())
		{
			if ((m_primaryQuorumDisks == null) || (m_primaryQuorumDisks.size() == 0))
			{
				JOptionPane.showMessageDialog(wizardDialog, FailOverWizardStr.NoVirtualizedDiskAvailOnPrimaryForQuorum_text, wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
				return false;
			}
			
		}
		
		return true;
	}
	
	/**
	 * Local mode always reports quorum support so the sample flow includes the quorum step.
	 */
	protected boolean supportQuorumDisk()
	{
		if (Global.isRemoteXML)
		{
			return m_SANBridgePrimary.supportQuorumDisk();
		}
		else
		{
			return true;
		}
	} // Whether the FC failover is configured or not
	
	/**
	 * Needs the candidate list for that side to be loaded and the chosen row to be in range.
	 */
	XPhysicalDev getQuorumDisk(boolean isPrimary)
	{
		XPhysicalDev xpd = null;
		
		if (isPrimary)
		{
			return ((XPhysicalDev)m_primaryQuorumDisks.elementAt(m_primaryQuorumRow));
		}
		else
		{
			return ((XPhysicalDev)m_secondaryQuorumDisks.elementAt(m_secondaryQuorumRow));
		}
	}
	
	/**
	 * Both servers must agree on hosted backup; only called when both have TLE enabled.
	 */
	boolean checkHostedBackupOption(Dialog wizardDialog, GuiSANBridge guisbPrimary, GuiSANBridge guisbSecondary)
	{
		if (guisbPrimary.xsb.isHostedBackupEnabled() == guisbSecondary.xsb.isHostedBackupEnabled())
		{
			return true;
		}
		
		if (!guisbPrimary.xsb.isHostedBackupEnabled())
		{
			JOptionPane.showMessageDialog(wizardDialog, FailOverWizardStr.PrimaryHostedBackupNotEnabled_text, FailOverWizardStr.SANFailOverWizard_title, JOptionPane.ERROR_MESSAGE);
		}
		else if (!guisbSecondary.xsb.isHostedBackupEnabled())
		{
			JOptionPane.showMessageDialog(wizardDialog, FailOverWizardStr.SecondaryHostedBackupNotEnabled_text, FailOverWizardStr.SANFailOverWizard_title, JOptionPane.ERROR_MESSAGE);
		}

		return false;
	}
	
	protected boolean supportManagementIP()
	{
		return false;
	}	
	
	/**
	 * Management address values used by the XML builders; the setters store values without
	 * checking them.
	 */
	protected String getPrimaryManagementIP()
	{
		return m_primaryManagementIP;
	}	
	
	protected String getPrimaryManagementNM()
	{
		return m_primaryManagementNM;
	}
	
	protected String getPrimaryManagementGW()
	{
		return m_primaryManagementGW;
	}
	
	protected void setPrimaryManagementIP(String primaryManagementIP)
	{
		m_primaryManagementIP = primaryManagementIP;
	}
	
	protected void setPrimaryManagementNM(String str)
	{
		m_primaryManagementNM = str;
	}
	
	protected void setPrimaryManagementGW(String str)
	{
		m_primaryManagementGW = str;
	}
	
	protected String getSecondaryManagementIP()
	{
		return m_secondaryManagementIP;
	}	
	
	protected String getSecondaryManagementNM()
	{
		return m_secondaryManagementNM;
	}
	
	protected String getSecondaryManagementGW()
	{
		return m_secondaryManagementGW;
	}
	
	protected void setSecondaryManagementIP(String secondaryManagementIP)
	{
		m_secondaryManagementIP = secondaryManagementIP;
	}
	
	protected void setSecondaryManagementNM(String str)
	{
		m_secondaryManagementNM = str;
	}
	
	protected void setSecondaryManagementGW(String str)
	{
		m_secondaryManagementGW = str;
	}
	
	protected void postIPSettings()
	{
		
	}

	public boolean isIBM()
	{
		return true;
	} 
	
	public boolean isSecondaryPreConfigured()
	{
		return (m_nSecondarySANBridge >=0);
	}	
	
	//////////////////////////////////////////////
	int findQuorumDiskRow(Vector quorumDisks, String pdGuid)
	{
		if ((quorumDisks == null) || (quorumDisks.size() == 0) ||(pdGuid == null))
		{
			return -1;
		}
		
		XPhysicalDev xpd = null;
		for (int i = 0; i < quorumDisks.size(); i++)
		{
			xpd = (XPhysicalDev)quorumDisks.elementAt(i);
			if ((xpd != null) && (xpd.getGuid().equals(pdGuid)))
			{
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * Picks the quorum row from the server's TLE repository: the repository's first allocated
	 * physical device must be among the candidates. Each missing piece returns false.
	 */
	boolean preConfigQuorumDisk(XSANBridge xsb, boolean isPrimary, Vector quorumDisks)
	{
		Debug.out(3L, "preConfigQuorumDisk", "xsb=" + ((xsb!=null)?xsb.getName():"") + " isPrimary=" + isPrimary +" quorumDisks=" + ((quorumDisks!=null)?quorumDisks.size():0));
		
		if ((xsb ==  null) || (quorumDisks == null) || (quorumDisks.size() == 0))
		{
			return false;
		}
		
		XVirtualDev xvdQ = xsb.getTLERepository();
		if (xvdQ == null)
		{
			return false;
		}
		Debug.out(3L, "preConfigQuorumDisk", "xvdQ=" + xvdQ.getName());
		
		XPhysicalDev xpdQ = xvdQ.getFirstAllocatedPhysicalDevice();
		if (xpdQ == null)
		{
			return false;
		}
		
		Debug.out(3L, "preConfigQuorumDisk", "xpdQ=" + xpdQ.getGuid());
		
		int row = findQuorumDiskRow(quorumDisks, xpdQ.getGuid());
		if (row < 0)
		{
			return false;
		}
		
		Debug.out(3L, "preConfigQuorumDisk", "quorum Row=" + row);
		
		setSelectedQuorumRow(isPrimary, row);
		
		return true;
	}

	
	boolean preConfigQuorumDiskInfo()
	{
		if (!preConfigQuorumDisk(m_SANBridgePrimary, true, m_primaryQuorumDisks))
		{
			return false;
		}
		
		if (!preConfigQuorumDisk(m_SANBridgeSecondary, false, m_secondaryQuorumDisks))
		{
			return false;
		}
		
		return true;
	}
	
	///////////////////////// Preconfig FC WWPN
	String getPreConfigSecondaryStandbyWWPN(FCTargetAdapter tAdapter, Vector iAdapterList)
	{
		Debug.out(3L, "getPreConfigSecondaryStandbyWWPN", "tAdapter=" + tAdapter + ", iAdapterList=" + ((iAdapterList!=null)?iAdapterList.size():0));
		
		if ((tAdapter == null) || (iAdapterList == null) || (tAdapter.xpa == null) || (iAdapterList.size() == 0))
		{
			return null;
		}
		
		Debug.out(3L, "getPreConfigSecondaryStandbyWWPN", "tAdapter.xpa.getNumber()=" + tAdapter.xpa.getNumber());
		
		XPhysicalAdapter xpa = null;
		for (int i = 0; i < iAdapterList.size(); i++)
		{
			Debug.out(3L, "getPreConfigSecondaryStandbyWWPN", "Initiator Adapter: " + i);
			xpa = (XPhysicalAdapter)iAdapterList.elementAt(i);
			if (xpa != null)
			{
				Debug.out(3L, "getPreConfigSecondaryStandbyWWPN", "Initiator Adapter: " + i + " adapter no.=" + xpa.getNumber());				
				if (xpa.getNumber() == tAdapter.xpa.getNumber())
				{
					return xpa.getFirstAliasWWPN();
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Gives every entry of every target adapter the standby from getPreConfigSecondaryStandbyWWPN
	 * and a newly generated monitor WWPN. The duplicate check inside generateMonitorWWPN uses the
	 * FC cursor, which this loop does not move. A null or empty list, or any entry without a
	 * standby, returns false.
	 */
	boolean preConfigFCWWPN(Vector tAdapterList, Vector iAdapterList)
	{
		Debug.out(3L,"******preConfigFCWWPN*****\n", ", tAdapterList=" + ((tAdapterList!=null)?tAdapterList.size():0) + ", iAdapterList=" + ((iAdapterList!=null)?iAdapterList.size():0));
		
		if ((tAdapterList == null) || (iAdapterList == null) || (tAdapterList.size() == 0) || (iAdapterList.size() == 0))
		{
			return false;
		}
		
		FCTargetAdapter tAdapter = null;
		Vector entry = null;
		String secondaryStandbyWWPN = null;
		String monitorWWPN = null;
		
		for (int i = 0; i < tAdapterList.size(); i++)
		{
			Debug.out(3L, "preConfigFCWWPN", "tAdapter " +i);
			tAdapter = (FCTargetAdapter)tAdapterList.elementAt(i);			
						
			if (tAdapter == null)
			{
				return false;
			}

			Debug.out(3L, "preConfigFCWWPN", "tAdapter " + i + ": WWPNS=" + tAdapter.WWPNs.size());
			
			for (int j = 0; j < tAdapter.WWPNs.size(); j++)
			{
				Debug.out(3L, "preConfigFCWWPN", "entry=" + j);

				entry = (Vector)tAdapter.WWPNs.elementAt(j);
				if (entry == null)
				{
					return false;
				}
				
				Debug.out(3L, "preConfigFCWWPN", "get SS WWPN for entry " + j);
				
				secondaryStandbyWWPN = getPreConfigSecondaryStandbyWWPN(tAdapter, iAdapterList);
				if (secondaryStandbyWWPN == null)
				{
					Debug.out(3L, "preConfigFCWWPN", "set SS WWPN for entry " + j + " failed.-----");					
					return false;
				}
				else
				{
					Debug.out(3L, "preConfigFCWWPN", "set SS WWPN for entry " + j );					
				}
				
				entry.setElementAt(secondaryStandbyWWPN, 1);
				
				monitorWWPN = generateMonitorWWPN(secondaryStandbyWWPN);
				entry.setElementAt(monitorWWPN, 2);
			}
		}
		
		return true;
	}
	
	/**
	 * Without FC failover there is nothing to preconfigure; otherwise both directions are filled
	 * in, and preConfigFCWWPN returns false for a direction whose lists are null or empty.
	 */
	boolean preConfigFCInfo()
	{
		if (!m_setFCFailover)
		{
			return true;
		}
		
		if (!preConfigFCWWPN(m_primaryTargetAdapters, m_secondaryInitiatorAdapters))
		{
			return false;
		}
		
		if (!preConfigFCWWPN(m_secondaryTargetAdapters, m_primaryInitiatorAdapters))
		{
			return false;
		}
		return true;
	}
	
///////////////////////////// initializeSecondarySetup ///////////////////////////
	
	
	public boolean initializeSecondarySetup(Dialog wizardDialog)
	{
		// Quorum choice and then FC WWPNs are filled in automatically for a partner chosen before
		// the run started; either failing stops with false.
		if (!preConfigQuorumDiskInfo())
		{
			return false;
		}
		if (!preConfigFCInfo())
		{
			return false;
		}
		return true;
	}
}

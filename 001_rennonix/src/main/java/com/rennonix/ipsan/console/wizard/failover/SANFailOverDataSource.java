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

public class SANFailOverDataSource extends ConfigDataSource
{
	final static public int SECONDARY_START_ID_INC = 10000;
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
	XSANBridge m_SANBridgePrimary = null;
	XSANBridge m_SANBridgeSecondary = null;
	IPStorServerList m_IPStorServerList = null;
	boolean m_isMutual = false;
	String m_strPrimaryVirtualIP = "";
	String m_strPrimaryIP = "";
	String m_strSecondaryVirtualIP = "";
	String m_strSecondaryIP = "";
	boolean m_isFailOverSetup = false;
	SANConsoleRPC m_clientPrimary = null;
	SANConsoleRPC m_clientSecondary = null;
	Vector m_allPDs = null;
	int m_primarySaveOpt = 0;
	int m_secondarySaveOpt = 0;
	int m_heartbeatInterval = 5;
	int m_autoRecoverySetting = -1;
	int m_selfCheckInterval = 2;
	int m_takeoverCondition = 2;
	String m_confirmErrMsg = "";
	String m_createSSErrMsg = "";
	Hashtable m_htSecondaryDevices = new Hashtable();
	PhysicalDeviceList m_primaryDeviceList = null;
	PhysicalDeviceList m_secondaryDeviceList = null;
	Vector m_primaryPDs = null;
	Vector m_secondaryPDs = null;
	Vector m_primaryServerIPs = null;
	Vector m_secondaryServerIPs = null;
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
	final static public int PRIMARY_SERVER = 1;
	final static public int SECONDARY_SERVER = 2;
	XNICInfoList m_primaryNICList = null;
	XNICInfoList m_secondaryNICList = null;
	Vector m_primaryDuplicateSubnets = new Vector();
	Vector m_secondaryDuplicateSubnets = new Vector();
	Vector m_matchedNICList = null;
	Vector m_matchedMutualNICList = null;
	boolean[] m_NICIncluded = null;
	Vector m_matchedNICListBackup = null;
	Vector m_matchedMutualNICListBackup = null;
	int m_totalNICMatched = 0;
	int m_nextNICNumber = 0;
	int m_firstNICNumber = 0;
	int m_lastNICNumber = 0;
	boolean m_forMutualFailoverSetupOnly = false;
	boolean m_checkAction = false;
	boolean m_setNASFailover = false;
	boolean m_isPrimaryServerRescanned = false;
	Vector m_primaryTargetAdapters = null;
	Vector m_secondaryInitiatorAdapters = null;
	Vector m_secondaryTargetAdapters = null;
	Vector m_primaryInitiatorAdapters = null;
	boolean m_setFCFailover = false;
	boolean m_setPrimaryFCFailover = false;
	boolean m_setSecondaryFCFailover = false;
	/**
	 * Starts at 1, the value of PRIMARY_SERVER.
	 */
	int m_currentServerType = 1;
	int m_currentFCIndex = 0;
	int m_currentAliasIndex = 0;
	String m_duplicateSubnetMsg = "";
	Vector m_userNamesPrimary = new Vector();
	Vector m_userNamesSecondary = new Vector();
	boolean m_syncACL = false;
	boolean m_syncPrimary = false;
	boolean m_syncSecondary = false;
	boolean m_isPrimarySync = false;
	boolean m_isSecondarySync = false;
	Vector m_primaryHeartbeatList = new Vector();
	Vector m_secondaryHeartbeatList = new Vector();
	Vector m_primaryQuorumDisks = null;
	Vector m_secondaryQuorumDisks = null;
	int m_primaryQuorumRow = 0;
	int m_secondaryQuorumRow = 0;
	/**
	 * -1 means no secondary server is preselected.
	 */
	int m_nSecondarySANBridge = -1;
	String m_primaryManagementIP = "0.0.0.0";
	String m_primaryManagementNM = "0.0.0.0";
	String m_primaryManagementGW = "0.0.0.0";
	String m_secondaryManagementIP = "0.0.0.0";
	String m_secondaryManagementNM = "0.0.0.0";
	String m_secondaryManagementGW = "0.0.0.0";
	
	public SANFailOverDataSource( XSANBridge primaryBridge )
	{
		this( primaryBridge, null, true );
	}

	public SANFailOverDataSource( XSANBridge primaryBridge, XSANBridge secondaryBridge)
	{
		this(primaryBridge,secondaryBridge, false);
	}
	
	/**
	 * isNewSetup picks the path: true runs the first-time setup with an optional secondary, false
	 * runs the active-active path that needs both bridges.
	 */
	public SANFailOverDataSource( XSANBridge primaryBridge, XSANBridge secondaryBridge, boolean isNewSetup )
	{
		if( isNewSetup)
			initialSetup(primaryBridge, secondaryBridge);
		else
			activeActiveSetup(primaryBridge, secondaryBridge);
	}
	
	/**
	 * Sets only the primary bridge. The secondary is used only under isIBM() with a non-null GUI
	 * object, to find its index in the server list; otherwise m_nSecondarySANBridge stays -1.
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
		if (isIBM() && (secondaryBridge != null)) {
			GuiSANBridge guisbSecondary = (GuiSANBridge)secondaryBridge.getUserObject();
			if (guisbSecondary != null) {
				m_nSecondarySANBridge = m_IPStorServerList.findIPStorServerByName(guisbSecondary.getHostname());
				Debug.out(0, "initialSetup", "m_nSecondarySANBridge=" + m_nSecondarySANBridge);
			}
		}
	}
	
	/**
	 * Does not build the server list or device lists, so getAvailSANBridges returns null and
	 * getAllPhysicalDevices returns null until validateForMutualFailoverSetup loads the primary
	 * devices.
	 */
	void activeActiveSetup(XSANBridge primaryBridge, XSANBridge secondaryBridge )
	{
		m_SANBridgePrimary = primaryBridge;
		m_SANBridgeSecondary = secondaryBridge;
		getPrimaryServerIPs();
		getSecondaryServerIPs();
		m_isMutual = true;
		m_forMutualFailoverSetupOnly = true;
		// m_checkAction is what lets getSecondarySANBridge return the secondary.
		m_checkAction = true;
		loadIPStorUsers((GuiSANBridge)m_SANBridgePrimary.getUserObject(),m_userNamesPrimary);
	}

	/**
	 * Returns 0 on success and -1 when either bridge is missing, the versions differ or the
	 * physical resource check fails; other failures return whatever setValidationErrorMsg or
	 * setIPErrorMessage gives. Most failures after the NIC checks also clear m_SANBridgeSecondary,
	 * so getSecondarySANBridge then returns null.
	 */
	public int validateForMutualFailoverSetup(String strTitle, Component parentComponent)
	{
		if( (m_SANBridgePrimary == null) ||  (m_SANBridgeSecondary == null))
			return -1;

		// Only the major and minor numbers must match, so servers that differ in later version
		// parts can still pair.
		if(  (m_SANBridgePrimary.getMajor() != m_SANBridgeSecondary.getMajor()) ||
			(m_SANBridgePrimary.getMinor() != m_SANBridgeSecondary.getMinor()) )
		{
			// both servers must run the same version
			JOptionPane.showMessageDialog(parentComponent,
					Util.formatMessage(FailOverWizardStr.IncompatibileVersion_text, m_SANBridgePrimary.getVersionString() + '\t' + m_SANBridgeSecondary.getVersionString(), "\t"), strTitle, JOptionPane.ERROR_MESSAGE);
			// The dialog has already told the user, so the secondary is dropped and the message is
			// cleared so the caller gets -1 with no further text.
			m_SANBridgeSecondary = null;
			m_strValidationErrMsg = "";
			return -1;
		}

		m_primaryNICList = m_SANBridgePrimary.getFailoverPrimary().getNICInfoList();
		
		
		m_primaryQuorumDisks = m_SANBridgePrimary.getPhysicalDevsForQuorum();


		/*
		 * Get the secondary server NIC list.
		 */
		if( Global.isRemoteXML )
			m_secondaryNICList = getNICInfoList( m_SANBridgeSecondary );
		else
			m_secondaryNICList = getLocalNICInfoList(SECONDARY_SERVER);

		// The primary is checked first, so when both lists are missing the non-mutual
		// INVALID_IP_CONFIG code is reported.
		if( m_primaryNICList == null )
			return setValidationErrorMsg( INVALID_IP_CONFIG);
		else if( m_secondaryNICList == null )
			return setValidationErrorMsg( INVALID_IP_CONFIG_MUTUAL);

		/*
		 * Filter NICs with duplicate subnets out of the secondary list.
		 */
		m_secondaryNICList = filterDuplicateSubnets(m_secondaryNICList, m_secondaryDuplicateSubnets, m_secondaryHeartbeatList);

		// The primary list is copied without duplicate-subnet filtering. Each copy keeps only the
		// two IPs, subnet and name, with type 0 for a base NIC and 100 otherwise.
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

		// The mutual list matches the secondary NICs against the primary ones, the reverse of the
		// primary direction, and the NIC cursor restarts at the first entry.
		m_matchedMutualNICList = getMatchedNICList( m_secondaryNICList , m_primaryNICList );
		m_nextNICNumber = 0;

		// m_matchedNICList was just created, so it is empty here only when the primary has no
		// NICs.
		if((m_matchedNICList == null) || (m_matchedNICList.size() == 0) ){
			/*
			 * Can not find matched NICs for heartbeat
			 */
			return setIPErrorMessage(INVALID_IP_CONFIG_NO_MATCHED_SUBNET_FOR_PRIMARY, "");
		}
		
		// Checked only for mutual setups; activeActiveSetup always sets m_isMutual, so on that
		// path an empty mutual list always fails.
		if( m_isMutual && ( (m_matchedMutualNICList == null) || (m_matchedMutualNICList.size() == 0) ) ){
			/*
			 * Can not find matched NICs for heartbeat
			 */
			return setIPErrorMessage(INVALID_IP_CONFIG_NO_MATCHED_SUBNET_FOR_SECONDARY, "");
		}
		
		// Every matched NIC starts as included. For example, with 3 matches m_lastNICNumber is 2
		// and m_NICIncluded is {true, true, true}.
		m_totalNICMatched = (m_matchedNICList==null ? 0 : m_matchedNICList.size());
		m_lastNICNumber = m_totalNICMatched - 1;
		m_NICIncluded = new boolean[m_totalNICMatched];
		for( int i = 0; i < m_totalNICMatched; i++){
			m_NICIncluded[i] = true;
		}
		// The backups are taken after the lists are complete and before the device checks, so they
		// hold the matched state as first computed.
		m_matchedNICListBackup = backupNICList( m_matchedNICList );
		m_matchedMutualNICListBackup = backupNICList( m_matchedMutualNICList );
		// The result of the Fibre Channel check is not used; validation continues whatever it
		// returns.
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


		// A nonzero result drops the secondary and returns -1 with an empty message, like the
		// version mismatch above.
		int err = validatePhysicalResouroces(parentComponent,strTitle, m_SANBridgePrimary, m_primaryDeviceList, m_SANBridgeSecondary, m_secondaryDeviceList, m_isMutual);
		if( err != 0 )
		{
			m_SANBridgeSecondary = null;
			m_strValidationErrMsg = "";
			return -1;
		}

		// The quorum requirement applies only when the secondary supports quorum disks; a null or
		// empty list then fails.
		if( m_SANBridgeSecondary.supportQuorumDisk() )
		{
			m_secondaryQuorumDisks = m_SANBridgeSecondary.getPhysicalDevsForQuorum();
			if( m_secondaryQuorumDisks == null || m_secondaryQuorumDisks.size() == 0 )
			{
				m_SANBridgeSecondary = null;
				return setValidationErrorMsg( NO_PHYSICAL_DEVICE_ON_SECONDARY_FOR_QUORUM );
			}
		}
		
		// Secondary users are loaded last, only after every check has passed.
		loadIPStorUsers((GuiSANBridge)m_SANBridgeSecondary.getUserObject(),m_userNamesSecondary);
		
		return 0;
	}

	public boolean isForMutualFailoverSetupOnly()
	{
		return m_forMutualFailoverSetupOnly;
	}

	/**
	 * Only id 1 is answered, with the primary's GUI object; every other id returns null.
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
	 * The secondary is exposed only when m_checkAction is set; in this class only
	 * activeActiveSetup sets it.
	 */
	public XSANBridge getSecondarySANBridge() {
		if( m_checkAction)
			return m_SANBridgeSecondary;
		else
			return null;
	}

	/**
	 * Nothing is loaded or saved here; both always report success.
	 */
	@Override
	public int loadDataSource() {

		return 0;

	}

	@Override
	public int saveDataSource() {

		return 0;
	}

	
	/**
	 * The category-3 list is cached on the first call that finds a device list. Calls made before
	 * then return null and do not cache.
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
	 * Returns null when no server list was built, as on the active-active path.
	 */
	public Vector getAvailSANBridges()
	{
		if( m_IPStorServerList != null )
			return m_IPStorServerList.getAvailServers();
		return null;
	}
	
}

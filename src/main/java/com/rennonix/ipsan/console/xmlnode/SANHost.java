/*
 * Holds the console's per-server state for one storage server: its address and login identity, the
 * RPC client and session handle, the logged-in user's access rights, and the limits, feature flags
 * and licenses the server reports. A caller sets the client with setRPCServer, records the login
 * reply with login, then passes the server-info reply to setServerInfo. setServerInfo decodes the
 * packed ISOPTIONS string into optionsHashtable and derives flags and limits from it.
 * loadLicenseInfo and loadLicenseKeycode both rebuild the shared option mask and CPU count.
 * Write-access checks combine the configuration lock, the user's group from the server's user list
 * and, in failover setups, the partner server's rights; logout drops the client, handle and most
 * reported data.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.rpc.ConsoleLoginRes;
import com.rennonix.ipsan.rpc.GetLicenseInfoRes;
import com.rennonix.ipsan.rpc.GetLicenseKeycodeRes;
import com.rennonix.ipsan.rpc.GetLicenseKeycode3Res;
import com.rennonix.ipsan.rpc.GetServerInfoRes;
import com.rennonix.ipsan.rpc.GetUserListRes;
import com.rennonix.ipsan.rpc.LicenseInfo;
import com.rennonix.ipsan.rpc.LicenseInfoOptions3;
import com.rennonix.ipsan.rpc.LicenseKeycode;
import com.rennonix.ipsan.rpc.LicKeycodeSumRes;
import com.rennonix.ipsan.rpc.RPCConst;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.SirGetClusterRes;
import com.rennonix.ipsan.rpc.SirNode;
import com.rennonix.ipsan.rpc.Triplet;
import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XFailoverSecondary;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANConfig;
import com.rennonix.ipsan.xmlconfig.XmlConfigConst;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Most fields are public, so other code can read and change them without the accessors below; a
 * change through either path touches the same field.
 */
public class SANHost
{
	/**
	 * Session handle from the login reply; 0 means no session. setHandle, login, isServerUp(false)
	 * and logout change it, and isLoggedIn reads only this value.
	 */
	private int m_handle = 0;
	/**
	 * RPC client that all server calls use; null until setRPCServer and again after logout, in
	 * which case the load methods below end in their catch blocks.
	 */
	private SANConsoleRPC client = null;
	public XSANConfig xsc = null;

	private String m_hostname = null;
	private boolean m_sameUser = true;

	private String m_hostIP = null;
	private String m_hostAlias = null;

	private String m_username = null;
	private java.lang.String m_password = null;

	/**
	 * OR of the option masks of the loaded licenses, or of product code 1 and 2 keycodes;
	 * isLicensed tests against it. Both license loaders reset and refill it, so the one loaded
	 * last decides it.
	 */
	private int m_licenseOptions = 0;
	/**
	 * Sum of number_of_cpu over the same licenses or keycodes that feed m_licenseOptions.
	 */
	private int m_licenseCPUs = 0;
	private Vector m_licenseInfo = null;
	private int m_licenseSerialNumber = 0;
	private Vector m_licenseKeycode = null;

	public boolean m_isDefault = false;
	public boolean m_isDirty = false;
	/**
	 * Heartbeat period as the login reply gives it; 10 until then.
	 */
	public int m_heartBeatInterval = 10;
	public boolean m_hasWriteAccess = false;
	public int m_timeZone = 0;
	/**
	 * System.currentTimeMillis() at the last setHandle with a positive handle; login does not set
	 * it.
	 */
	public long m_logintime = 0L;
	public long m_timeDiff = 0L;
	public int m_msgTableVersion = 0;

	public boolean m_isServerUp = false;
	public boolean m_isNASEnabled = false;
	public boolean m_isLoggedIn = false;

	public GuiSANBridge m_guisb = null;
	public boolean m_forceLogin = false;

	public boolean m_isValidXML = true;

	/* BMR support */
	public boolean m_isBMREnabled = false;
	public boolean m_isBMRApplEnabled = false;

	public boolean m_hasHotZone;
	public boolean m_hasCache;
	public boolean m_isSANBridgeEnabled = false;
	public boolean m_isISCSIApplEnabled = false;

	public ServerDateTime m_serverDateTime = null;

	public static final int CONNECTION_LOGOUT = 0;
	public static final int CONNECTION_IS_BROKEN = 1;
	public static final int CONNECTION_TIMEOUT = 2;
	public static final int CONNECTION_OK = 3;
	/**
	 * One of the CONNECTION_* values above; setRPCServer and logout(int) set it, login sets
	 * CONNECTION_OK, and getStatusString turns it into display text.
	 */
	public int m_status = CONNECTION_LOGOUT;

	public boolean m_nasType = true;
	public int m_major;					/* major version */
	public int m_minor;					/* minor version */
	public int m_revision;				/* revision number */
	public int m_buildnumber;			/* build number */
	public int m_servertime;			/* server's system time */
	public boolean m_isEmbedded;
	/**
	 * Raw option string as last passed to setISOPTIONS, which parses it into optionsHashtable.
	 */
	public String m_ISOPTIONS = null;	/* Licensed feature list */
	public String m_ISINQUIRY = null;
	public String m_HBAModule = null;
	public boolean m_hasSANIP;
	public boolean m_hasNAS;
	public boolean m_hasNASFO;
	public boolean m_hasFC;
	public boolean m_hasFCFO;
	public boolean m_hasISCSI;
	public boolean m_hasISCSIFO;
	public boolean m_hasSystemMaintenance;
	public boolean m_hasConfVol;
	public boolean m_supportSED = true;	// PV SED support
	public boolean m_supportVirtualDev = true;	// VDev support
	public boolean m_supportDirectDev = true;	// DDev support
	public boolean m_hasIPTrunk;
	
	public String m_companyName = null;	/* Company string */
	public String m_ISHOME = null;
	/**
	 * These defaults hold until setServerInfo reads MAXVDEV, MAXDISK, NUMDISK, MAXGROUP or
	 * MAXPDEVSECTIONS from the server.
	 */
	public int m_MaxVDev = 2048;
	public int m_MaxDisk = 40;
	public int m_NumDisk = 0;
	public int m_MaxGroup = 64;
	public int m_MaxPDevSections = 64;
	public boolean m_hasActiveConfVol;
	public boolean m_hasSoftwareUpdate;	// software update
	public boolean m_ENFORCELICENSE;
	
	public int m_editionCode = 0;	
	public String m_editionName = null;
	public String m_productName = null;
	public String m_vendorName = null;
	/**
	 * Kept unless setISOPTIONS finds a positive value for the matching integer option; the client
	 * limits start at Integer.MAX_VALUE and stay there when the server reports none.
	 */
	public int m_MaxSANDev = 2048;
	public int m_MaxTargets = 32;
	public int m_MaxTimeMark = 256;
	public int m_MaxNASDev = 64;
	public int m_MaxFCClients = Integer.MAX_VALUE;
	public int m_MaxSANIPClients = Integer.MAX_VALUE;
	public int m_MaxSANClients = Integer.MAX_VALUE;
	public int m_MaxVTapes = 20480;
	public long m_ISBASE;
	/**
	 * Replaced by option 161 on every setISOPTIONS, including -1 when that option is absent.
	 */
	public int m_trialDays = 30;
	public int m_BMRVersionNum;
	public String m_storageVendor;
	/**
	 * Option id (Integer) to value: an Integer for toggle and integer options, a String for string
	 * options; null before the first setISOPTIONS and after logout.
	 */
	public Hashtable optionsHashtable = null;

	/**
	 * Every shorter constructor chains to the four-argument one with empty alias and IP strings,
	 * so only the hostname and username can start as null.
	 */
	public SANHost(){this(null);}
	public SANHost(String theHostname){this(theHostname,null);}
	public SANHost(String theHostname, String theUsername){this(theHostname,"","",theUsername);}
	public SANHost(String theHostname, String theHostAlias, String theHostIP, String theUsername)
	{
		m_hostname = theHostname;
		m_hostAlias = theHostAlias;
		m_hostIP = theHostIP;
		m_username = theUsername;
	}
	public SANHost(String theHostname, String theHostAlias, String theHostIP, String theUsername,
			String theGroup, String theHaPair)
	{
		this(theHostname, theHostAlias, theHostIP, theUsername, theGroup, theHaPair, "");
	}
	/**
	 * Field initializers such as m_group = "" run before this body even though they appear further
	 * down the class, so these setters overwrite them; each setter turns null into "".
	 */
	public SANHost(String theHostname, String theHostAlias, String theHostIP, String theUsername,
			String theGroup, String theHaPair, String theMNGroup)
	{
		this(theHostname, theHostAlias, theHostIP, theUsername);
		setGroup(theGroup);
		setHaPair(theHaPair);
		setMNGroup(theMNGroup);
	}

	/* failover group, failover partner, multi-node group and SIR cluster of this server; "" when none */
	private String m_group = "";
	private String m_haPair = "";
	private String m_MNGroup = "";
	private String m_SIRGroup = "";
	private boolean m_isReplicationEnabled = false;
	private LicKeycodeSumRes m_licenseSummary = null;

	/**
	 * Null is stored as "", so isInGroup and isInMNGroup can call length() without a null check.
	 */
	public final void setGroup(String group){	m_group = group == null ? "" : group;}
	public final String getGroup(){	return m_group;}
	public final boolean isInGroup(){	return m_group.length() > 0;}
	public final void setHaPair(String haPair){	m_haPair = haPair == null ? "" : haPair;}
	public final String getHaPair(){	return m_haPair;}
	public final void setMNGroup(String group){	m_MNGroup = group == null ? "" : group;}
	public final String getMNGroup(){	return m_MNGroup;}
	public final boolean isInMNGroup(){	return m_MNGroup.length() > 0;}
	public final void setSIRGroup(String group){	m_SIRGroup = group == null ? "" : group;}
	public final String getSIRGroup(){	return m_SIRGroup;}

	/**
	 * Set by the server node from the license after login (GuiUtil.isReplVisibleByLicense).
	 */
	public final void setReplicationEnabled(boolean b){	m_isReplicationEnabled = b;}
	public final boolean isReplicationEnabled(){	return m_isReplicationEnabled;}

	/**
	 * Stored as given, even a failed reply; supportLicense4 checks its msgCode before it is used.
	 */
	public final void setLicenseSummary(LicKeycodeSumRes summary){	m_licenseSummary = summary;}
	public final LicKeycodeSumRes getLicenseSummary(){	return m_licenseSummary;}
	
	public final void setGuiSANBridge(GuiSANBridge guisb)
	{
		m_guisb = guisb;
	}
	
	public final GuiSANBridge getGuiSANBridge()
	{
		return m_guisb;
	}
	
	public final void setHotZone ( boolean hotZone ) {
		m_hasHotZone = hotZone;
	}
	public final boolean hasHotZone () {
		return m_hasHotZone;
	}	
	
	public final void setCache ( boolean cache ) {
		m_hasCache = cache;
	}
	public final boolean hasCache () {
		return m_hasCache;
	}

	
	/* SAN Bridge */
	public final boolean isSANBridgeEnabled(){
		return m_isSANBridgeEnabled;
	}
	public final void setSANBridgeEnabled(boolean issannabridgeenabled){
		m_isSANBridgeEnabled = issannabridgeenabled;
	}
	
	public final boolean isISCSIApplEnabled() {
		return m_isISCSIApplEnabled;
	}
	public final void setISCSIApplEnabled(boolean b) {
		m_isISCSIApplEnabled = b;
	}

	public final boolean isHostnameEmpty()
	{
		return m_hostname == null || m_hostname.length()==0;
	}
	
	/**
	 * Null is allowed; getHostname returns "" for it and isHostnameEmpty treats it as empty.
	 */
	public final void setHostname(String theHostname){
		m_hostname = theHostname;
	}

	public final String getHostname(){
		if(m_hostname==null){
			return "";
		}else{
			return m_hostname;
		}
	}

	public final void setStorageVendor(String vendor){
		m_storageVendor = vendor;
	}
	
	public final String getStorageVendor(){
		if ( m_storageVendor != null ){
			return m_storageVendor;
		}
		else{
			return "";
		}
	}
	
	public final boolean isHostIPEmpty()
	{
		return m_hostIP == null || m_hostIP.length()==0;
	}

	public final String getHostIP(){
		if(m_hostIP==null){
			return "";
		}else{
			return m_hostIP;
		}
	}

	public final void setHostIP(String theHostIP){
		m_hostIP = theHostIP;
	}

	public final boolean isHostAliasEmpty(){
		return m_hostAlias == null || m_hostAlias.length()==0;
	}

	public final String getHostAlias(){
		if(m_hostAlias==null){
			return "";
		}else{
			return m_hostAlias;
		}
	}

	public final void setHostAlias(String theHostAlias){
		m_hostAlias = theHostAlias;
	}

	public final int getHandle(){
		return m_handle;
	}

	/**
	 * A positive handle marks the server up and stamps m_logintime; 0 or a negative handle clears
	 * m_isLoggedIn but leaves m_isServerUp as it was.
	 */
	public final void setHandle(int theHandle){
		m_handle = theHandle;
		if(m_handle>0) {
			isServerUp(true);
			m_logintime = System.currentTimeMillis();
		}
		m_isLoggedIn = m_handle > 0;
	}

	public final boolean isUsernameEmpty(){
		return m_username == null || m_username.length() == 0;
	}

	public final boolean isPasswordEmpty(){
		return m_password == null || m_password.length() == 0;
	}

	public final void setUsername(String theUsername){
		m_username = theUsername;
	}

	public final String getUsername(){
		return m_username;
	}

	public final void setPassword(java.lang.String pwd){
		m_password = pwd;
	}

	public final java.lang.String getPassword(){
		return m_password;
	}

	public final void setForceLogin(boolean b){
		m_forceLogin = b;
	}

	public final boolean getForceLogin(){
		return m_forceLogin;
	}

	public final int getForceLoginInt(){
		return m_forceLogin?1:0;
	}

	public final void setDefault(){
		setDefault(true);
	}

	public final void setDefault(boolean hell){
		m_isDefault = hell;
	}

	public final boolean isDefault(){
		return m_isDefault;
	}

	public final void setNASEnabled(boolean theSANBridge){
		m_isNASEnabled = theSANBridge;
	}

	public final boolean isNASEnabled(){
		return m_isNASEnabled;
	}
	
	public final boolean isBMREnabled(){
		return m_isBMREnabled;
	}
	public final void setBMREnabled(boolean b){
		m_isBMREnabled = b;
	}
	public final boolean isBMRApplEnabled(){
		return m_isBMRApplEnabled;
	}
	public final void setBMRApplEnabled(boolean b){
		m_isBMRApplEnabled = b;
	}

	public final void resetDirty(){
		m_isDirty = false;
	}
	
	public final boolean isDirty(){
		return m_isDirty;
	}

	/**
	 * Global.theRPCTimeout is in seconds and the client takes milliseconds, so 30 becomes 30000.
	 * The status falls back to CONNECTION_LOGOUT until login sets CONNECTION_OK.
	 */
	public final void setRPCServer(SANConsoleRPC newClient){
		client = newClient;
		client.setTimeout(Global.theRPCTimeout*1000);
		m_status = CONNECTION_LOGOUT;
	}

	public final int getDefaultTimeout(){
		return Global.theRPCTimeout;
	}

	/**
	 * Timeout in seconds for the current client; does nothing before setRPCServer. resetTimeout
	 * restores the global default.
	 */
	public final void setTimeout(int timeout){
		if(client!=null){
			client.setTimeout(timeout*1000);
		}
	}

	public final void resetTimeout(){
		if(client!=null){
			client.setTimeout(Global.theRPCTimeout*1000);
		}
	}


	public final SANConsoleRPC getRPCServer(){
		return client;
	}

	public final void setHeartBeatInterval(int thePingPeriod){
		m_heartBeatInterval = thePingPeriod;
	}

	public final int getHeartBeatInterval(){
		return m_heartBeatInterval;
	}

	public final void setHasWriteAccess(boolean theAdminStatus){
		m_hasWriteAccess = theAdminStatus;
	}

	/**
	 * Without a bridge or outside failover this is the getHasWriteAccess rule. In failover, a
	 * server whose partner is not logged in gets false in an active/active setup or when it is the
	 * secondary; otherwise b1 and b2 start true and each side that applies narrows them.
	 */
	public final boolean hasWriteAccess()
	{
		// console and ipstorsm
		if (m_guisb == null)
			return m_hasWriteAccess || !Global.isRemoteXML;
		
		if ( !m_guisb.isFailoverPrimary() && !m_guisb.isFailoverSecondary())
			return m_hasWriteAccess || !Global.isRemoteXML;
		
		// failover setup case		
		XSANBridge partnerXSB = m_guisb.getLoggedInFailoverPartner();		
		if( partnerXSB == null)
		{
			// no partner is logged in: check for no active/active
			if ( m_guisb.xsb.isActiveActiveFailoverSetup())
				return false;
			// check for no secondary
			if ( m_guisb.isFailoverSecondary()) 
				return false;
		}
		
		boolean b1 = true, b2 = true;
		// For a primary, b1 follows the local rule when the logged-in partner has no secondary
		// entry, else needs write access on both this host and the partner's host; with no user
		// object on the partner it stays true.
		if ( m_guisb.isFailoverPrimary() && partnerXSB != null)
		{			
			if ( partnerXSB.getFailoverSecondary() == null)
				b1 = (m_hasWriteAccess || !Global.isRemoteXML);  	// no 2nd server
			else
			{	
				GuiSANBridge guisb2nd = (GuiSANBridge) partnerXSB.getUserObject();
				if ( guisb2nd != null)
					b1 = guisb2nd.getHost().getHasWriteAccess() && this.getHasWriteAccess();  	// both side right to write
			}
		}
		
		
		// For a secondary partnerXSB cannot be null here, since a null partner already returned
		// false above.
		if ( m_guisb.isFailoverSecondary())
		{
			if (partnerXSB.getFailoverPrimary() == null)
				b2 = (m_hasWriteAccess || !Global.isRemoteXML);
			else
			{	
				GuiSANBridge guisb1st;
				if ((guisb1st = (GuiSANBridge)partnerXSB.getUserObject()) != null)
				{
					XSANBridge xsb = m_guisb.xsb;
					XFailoverSecondary xsb1 = null;
					if ( xsb != null)
						xsb1 = xsb.getFailoverSecondary();
					// Both this host and the primary's host must hold write access.
					b2 = guisb1st.getHost().getHasWriteAccess() && this.getHasWriteAccess();
				}
			}
		}
		
		// Example: a primary whose partner host lacks the lock gets b1 false and so false overall,
		// whatever this host holds.
		return (b1 && b2);	
	}

	/**
	 * Outside remote XML (Global.isRemoteXML false) this is always true; otherwise it is the
	 * configuration lock from the last login reply.
	 */
	public final boolean getHasWriteAccess(){
		return m_hasWriteAccess || !Global.isRemoteXML;
	}

	public final void setMsgTableVersion(int theMsgTableVersion){
		m_msgTableVersion = theMsgTableVersion;
	}

	public final int getMsgTableVersion(){
		return m_msgTableVersion;
	}

	public final void setTimeZone(int theTimeZone){
		m_timeZone= theTimeZone;
	}

	public final int getTimeZone(){
		return m_timeZone;
	}

	public final void setTimeDiff(long theGMTDiff){
		m_timeDiff = theGMTDiff;
	}

	public final long getTimeDiff(){
		return m_timeDiff;
	}

	/**
	 * Takes the session handle from msgCode and write access from configLock, where only 1 grants
	 * it. Resetting the cached user group makes getLoginUserGroup look it up again for this login.
	 */
	public final void login(ConsoleLoginRes res){
		m_handle = res.msgCode;
		m_loginUserGroup = 0;
		m_hasWriteAccess = (res.configLock == 1);
		m_heartBeatInterval = res.heartBeatInterval;
		m_timeZone = res.timeZone;
		m_msgTableVersion = res.msgTableVersion;
		/* isLoggedIn is set to true only after a login */
		m_isLoggedIn = true;
		m_isServerUp = true;
		m_status = CONNECTION_OK;
	}

	/**
	 * Depends on the handle alone, so isServerUp(false) makes this false while m_isLoggedIn keeps
	 * its value.
	 */
	public final boolean isLoggedIn(){
		return m_handle>0;
	}

	/* user group of the logged-in user (RPCConst.IPSTOR_*_GROUP); 0 until looked up */
	private int m_loginUserGroup = 0;

	/**
	 * The access group of the logged-in user as the server's user list gives it; root is always
	 * an administrator. Looked up once per login; 0 when the list cannot be read or does not hold
	 * the user.
	 */
	public final int getLoginUserGroup(){
		// 0 means not found yet, so a failed or unmatched lookup is retried on the next call; a
		// found group is kept until login resets it.
		if (m_loginUserGroup == 0) {
			if (isRootUser()) {
				m_loginUserGroup = RPCConst.IPSTOR_ADMIN_GROUP;
			} else if (m_username != null) {
				try {
					// Names arrive as bytes and become Strings in the platform's default charset
					// before an exact, case-sensitive compare; the first match wins.
					GetUserListRes res = getRPCServer().SANConsoleRPCGetUserList_1(getHandle());
					for (int i = 0; i < res.user.length; i++) {
						if (m_username.equals(new String(res.user[i].name))) {
							m_loginUserGroup = res.user[i].access;
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return m_loginUserGroup;
	}
	/**
	 * Marking the server down zeroes the handle, so isLoggedIn turns false; marking it up changes
	 * nothing else.
	 */
	public final void isServerUp(boolean theServerIsUpState){
		/* when the server is down, drop the handle and write access */
		m_isServerUp = theServerIsUpState;
		if(!theServerIsUpState){
			m_handle = 0;
			setHasWriteAccess(false);
		}
	}

	public final void logout(){
		logout(CONNECTION_LOGOUT);
	}

	/**
	 * The reason becomes the status, so CONNECTION_TIMEOUT here makes getStatusString show the
	 * time-out text. The license summary and License 3 keycodes are not cleared, so
	 * supportLicense4 keeps its last answer after logout.
	 */
	public final void logout(int logoutReason)
	{
		client = null;
		m_handle = 0;
		m_status = logoutReason;
		/* don't clean the GuiSANBridge: let it garbage collect */
		m_guisb = null;
		m_isLoggedIn = false;
		m_isServerUp = false;
		xsc = null;

		// Emptying the vectors before dropping them means a caller still holding the one
		// getLicenseInfo or getLicenseKeycode returned sees it empty.
		if(m_licenseInfo!=null){
			m_licenseInfo.removeAllElements();
		}
		m_licenseInfo = null;
		if(m_licenseKeycode!=null){
			m_licenseKeycode.removeAllElements();
		}
		m_licenseKeycode = null;
		m_serverDateTime = null;

		m_ISOPTIONS = null;
		m_ISINQUIRY = null;

		m_companyName = null;

		m_password = null;
		m_ISHOME = null;
		m_editionName = null;
		m_productName = null;
		m_vendorName = null;
		m_storageVendor = null;


		/* destroy options table */
		if(optionsHashtable!=null){
			// From here getOptionValue gives -1 and getOptionString null for every key until
			// setISOPTIONS runs again; the feature flags and limits derived from the options are
			// not reset.
			optionsHashtable.clear();
			optionsHashtable = null;
		}
	}

	public final boolean isServerUp(){
		return m_isServerUp;
	}

	public final int getStatus(){
		return m_status;
	}

	/**
	 * Any value other than the three named ones, CONNECTION_LOGOUT included, maps to the
	 * not-logged-in text.
	 */
	public final String getStatusString(){
		if(m_status == CONNECTION_IS_BROKEN){
			return XmlNodeStr.SANHost_Status_ConnectionBroken_text;
		}else if(m_status == CONNECTION_TIMEOUT){
			return XmlNodeStr.SANHost_Status_TimeOut_text;
		}else if(m_status == CONNECTION_OK){
			return XmlNodeStr.SANHost_Status_LoggedIn_text;
		}else{
			return XmlNodeStr.SANHost_Status_NotLoggedIn_text;
		}
	}

	public final void setIsValidXML(boolean theIsValidXML){
		m_isValidXML = theIsValidXML;
	}

	public final boolean isValidXML(){
		return m_isValidXML;
	}

	public final void setUserSameUser(boolean sameUser){
		m_sameUser = sameUser;
	}

	public final boolean useSameUser(){
		return m_sameUser;
	}

	public final String toString(){
		return XmlNodeStr.SANHost_Default_text+m_isDefault;
	}

	/**
	 * @return <b>true</b> - if  the given option-mask is licensed
	 * <b>false</b> - if  the given option-mask is not licensed
	 */
	public final boolean isLicensed(int optionMask){
		// Every bit of the mask must be set: with options 0b0110, mask 0b0010 is licensed and mask
		// 0b1010 is not; a mask of 0 is always licensed.
		return (m_licenseOptions & optionMask)==optionMask;
	}
	/**
	 * Must run before addLicense, which adds to the vector this creates; it also zeroes the mask
	 * and CPU count that keycodes feed.
	 */
	public final void resetLicense(){
		m_licenseOptions = 0;
		m_licenseCPUs = 0;
		m_licenseInfo = new Vector();
	}
	public final void addLicense(LicenseInfo license){
		// Each license overwrites the serial number, so the last one in the reply decides it.
		m_licenseSerialNumber = license.serial_number;
		m_licenseInfo.add(license);
		m_licenseOptions |= license.option_mask;
		m_licenseCPUs += license.number_of_cpu;
	}

	public final int getLicenseSerialNumber(){
		return m_licenseSerialNumber;
	}
	public final int getLicensedCPUs(){
		return m_licenseCPUs;
	}
	public final int getLicensedOptions(){
		return m_licenseOptions;
	}
	/**
	 * Needs resetLicenseKeycode first for the vector. Every keycode is kept, but only product
	 * codes 1 and 2 add to the mask and CPU count: a product 1 keycode with 2 CPUs and a product 3
	 * keycode with 4 CPUs give 2.
	 */
	public final void addLicenseKeycode(LicenseKeycode keycode){
		m_licenseKeycode.add(keycode);
		if(keycode.product_code==1 ||
		   keycode.product_code==2){
			m_licenseOptions |= keycode.option_mask;
			m_licenseCPUs += keycode.number_of_cpu;
		}
	}
	public final void resetLicenseKeycode(){
		m_licenseOptions = 0;
		m_licenseCPUs = 0;
		m_licenseKeycode = new Vector();
	}
	/**
	 * The summary and License 3 keycodes load first, and their failures do not stop this call. A
	 * negative msgCode or any exception then leaves the previous keycodes, mask and count
	 * untouched, because the reset only follows a good reply.
	 */
	public final void loadLicenseKeycode(){
		loadLicenseKeycodeSummary();
		loadLicenseKeycode3();
		try{
			GetLicenseKeycodeRes res = getRPCServer().SANConsoleRPCGetLicenseKeycode_1(getHandle());
			if(res.msgCode<0){
				return;
			}
			resetLicenseKeycode();
			m_licenseSerialNumber = res.serial_number;
			for(int i=0; i<res.license.length; i++){
				addLicenseKeycode(res.license[i]);
			}
		}catch(Exception ex){
		}
	}
	public final Vector getLicenseKeycode(){
		return m_licenseKeycode;
	}
	/**
	 * Same pattern as loadLicenseKeycode: old licenses are replaced only after a reply with a
	 * non-negative msgCode, and exceptions, a null client among them, are swallowed.
	 */
	public final void loadLicenseInfo(){
		try{
			GetLicenseInfoRes res = getRPCServer().SANConsoleRPCGetLicenseInfo_1(getHandle());
			if(res.msgCode<0){
				return;
			}
			resetLicense();
			for(int i=0; i<res.license.length; i++){
				addLicense(res.license[i]);
			}
		}catch(Exception ex){
		}
	}
	public final Vector getLicenseInfo(){
		return m_licenseInfo;
	}

	public final void setMajor(int major){	m_major = major;}
	public final int getMajor(){	return m_major;}

	public final void setMinor(int minor){	m_minor = minor;}
	public final int getMinor(){	return m_minor;}

	public final void setRevision(int revision){	m_revision = revision;}
	public final int getRevision(){	return m_revision;}

	public final void setBuildNumber(int bn){	m_buildnumber = bn;}
	public final int getBuildNumber(){	return m_buildnumber;}

	public final void setServerTime(int st){	m_servertime = st;}
	public final int getServerTime(){	return m_servertime;}

	public final void setIsEmbedded(boolean ise){	m_isEmbedded = ise;}
	public final boolean getIsEmbedded(){	return m_isEmbedded;}

	public final void setCompanyName(String cn){	m_companyName = cn;}
	/**
	 * Falls back to the console's global company name until the server's COMPANY entry arrives;
	 * getVendorName falls back to the same global.
	 */
	public final String getCompanyName(){
		if(m_companyName!=null){return m_companyName;}
	    return Global.companyName;
	}

	public final void setProductName(String name){	m_productName = name;}
	public final String getProductName(){
		if(m_productName!=null){return m_productName;}
		return Global.productName;
	}

	public final void setVendorName(String name){	m_vendorName = name;}
	public final String getVendorName(){
		if(m_vendorName!=null){return m_vendorName;}
		return Global.companyName;
	}
	
	public final void setISBASE(long l){	m_ISBASE = l;}
	public final long getISBASE(){	return m_ISBASE;}

	public final void setEditionName(String name){	m_editionName = name;}
	public final String getEditionName(){
		if(m_editionName!=null){return m_editionName;}
		return "";
	}
	
	public final void setEditionCode(int i){	m_editionCode = i;}
	public final int getEditionCode(){	return m_editionCode;}
	
	public final void setBMRVersionNum(int i){m_BMRVersionNum=i;}
	public final int getBMRVersionNum(){return m_BMRVersionNum;}
	
	public final void setTrialDays(int i){	m_trialDays = i;}
	public final int getTrialDays(){	return m_trialDays;}
	
	public final void setMaxSANDev(int i){	m_MaxSANDev= i;}
	public final int getMaxSANDev(){	return m_MaxSANDev;}
		
	public final void setMaxTargets(int i){	m_MaxTargets= i;}
	public final int getMaxTargets(){	return m_MaxTargets;}
	
	public final void setMaxTimeMark(int i){	m_MaxTimeMark= i;}
	public final int getMaxTimeMark(){	return m_MaxTimeMark;}
	
	public final void setMaxNASDev(int i){	m_MaxNASDev= i;}
	public final int getMaxNASDev(){	return m_MaxNASDev;}

	public final void setMaxSANClients(int i){	m_MaxSANClients= i;}
	public final int getMaxSANClients(){	return m_MaxSANClients;}

	public final void setMaxFCClients(int i){	m_MaxFCClients= i;}
	public final int getMaxFCClients(){	return m_MaxFCClients;}
	
	public final void setMaxSANIPClients(int i){	m_MaxSANIPClients= i;}
	public final int getMaxSANIPClients(){	return m_MaxSANIPClients;}

	/**
	 * Set only from option 173 in setISOPTIONS; it has no setter.
	 */
	public final int getMaxVTapes(){	return m_MaxVTapes;}
	/**
	 * Each slot of a virtual library holds one virtual tape, so the server's libraries together
	 * can use as many slots as it may hold tapes.
	 */
	public final int getMaxSlots(){	return getMaxVTapes();}
	/**
	 * A server that may hold 64K (65536) virtual tapes or more keeps them in its tape database.
	 */
	public final boolean is64KTapeSupport(){	return getMaxVTapes() >= 0x10000;}

	public final void setISHOME(String theArkHomeDir){	m_ISHOME=theArkHomeDir;}
	/**
	 * Falls back to a fixed install path until the server's ISHOME entry arrives.
	 */
	public final String getISHOME()
	{
	    if (m_ISHOME != null)
	    	return m_ISHOME;
	    return "/usr/local/ipstor";
	}
	
	/**
	 * Copies the limits this host holds onto the bridge; call it after setServerInfo so they come
	 * from the server rather than the field defaults.
	 */
	public final void setServerLimits(XSANBridge xsb)
	{
		xsb.setMaxVDev(this.getMaxVDev());
		xsb.setMaxDisk(this.getMaxDisk());
        xsb.setLoginNASDiskCount();
        xsb.setNumDisk(this.getNumDisk());
        xsb.setMaxGroup(this.getMaxGroup());
        xsb.setMaxPDevSections(this.getMaxPDevSections());
        xsb.setMaxSANDev(getMaxSANDev());
        xsb.setMaxTimeMark(getMaxTimeMark());
        xsb.setMaxTargets(getMaxTargets());
        xsb.setMaxDisk(getMaxNASDev());
        xsb.setMaxSANClients(getMaxSANClients());
        xsb.setMaxSANIPClients(getMaxSANIPClients());
        xsb.setMaxFCClients(getMaxFCClients());
        xsb.setMaxVTapes(getMaxVTapes());
	}
	
	public final void setMaxVDev(int i) {m_MaxVDev = i;}
	public final int getMaxVDev() {return m_MaxVDev;}
	
	/**
	 * Any nonzero value turns enforcement on.
	 */
	public final void setENFORCELICENSE(int i) {m_ENFORCELICENSE = i!=0;}
	public final boolean isENFORCELICENSE() {return m_ENFORCELICENSE;}

	/**
	 * Example: with Global.maxNASDisks at 16 a server reporting 40 is stored as 16; with 0 the 40
	 * is stored.
	 */
	public final void setMaxDisk(int i) { 
		// restricts disks to Global.maxNASDisks unless that is zero,
		// in which case the given value is used
		if (Global.maxNASDisks == 0)
			m_MaxDisk = i;
		else
			m_MaxDisk = Global.maxNASDisks;
	}
	public final int getMaxDisk() {return m_MaxDisk;}
	
	public final void setNumDisk(int i) { m_NumDisk = i;}
	public final int getNumDisk() {return m_NumDisk;}
	
	public final void setMaxGroup(int i) {m_MaxGroup = i;}
	public final int getMaxGroup() {return m_MaxGroup;}
	
	public final void setMaxPDevSections(int i) {m_MaxPDevSections = i;}
	public final int getMaxPDevSections() {return m_MaxPDevSections;}
	
	public final void setNAS(boolean b) { 	m_hasNAS = b;}
	public final boolean hasNAS() { return m_hasNAS;}
	
	public final void setNASFO(boolean b) { 	m_hasNASFO = b;}
	public final boolean hasNASFO() { return m_hasNASFO;}
	
	public final void setSANIP(boolean b) { 	m_hasSANIP = b;}
	public final boolean hasSANIP() { return m_hasSANIP;}
	
	public final void setFC(boolean b) { m_hasFC = b;}
	public final boolean hasFC() { return m_hasFC;}
	
	public final void setFCFO(boolean b) {m_hasFCFO = b;}
	/**
	 * Reports false outside remote XML whatever setFCFO stored; hasISCSIFO does the same.
	 */
	public final boolean hasFCFO() 
	{	
		if ( !Global.isRemoteXML )
			return false;
		return  m_hasFCFO;
	}
	
	public final void setISCSI(boolean b) { 	m_hasISCSI = b;}
	public final boolean hasISCSI() { return m_hasISCSI;}
	
	public final void setISCSIFO(boolean b) { 	m_hasISCSIFO = b;}
	public final boolean hasISCSIFO() 
	{ 
		if ( !Global.isRemoteXML )
			return false;
		return m_hasISCSIFO;
	}
	
	public final void setSystemMaintenance(boolean b) {m_hasSystemMaintenance = b;}
	public final boolean hasSystemMaintenance() {return m_hasSystemMaintenance;}
	
	public final void setConfVol(boolean b) { m_hasConfVol = b;}
	public final boolean hasConfVol() { return m_hasConfVol;}
	
	public final void setIPTrunk(boolean b) { m_hasIPTrunk = b;}
	public final boolean hasIPTrunk() { return m_hasIPTrunk;}
	
	public final void setSupportSED(boolean b) { m_supportSED = b;}
	public final boolean isSupportSED() { return m_supportSED;}

	public final void setSupportVirtualDev(boolean b) { m_supportVirtualDev = b;}
	public final boolean isSupportVirtualDev() { return m_supportVirtualDev;}
	
	public final void setSupportDirectDev(boolean b) { m_supportDirectDev = b;}
	public final boolean isSupportDirectDev() { return m_supportDirectDev;}
	
	public final void setSoftwareUpdate(boolean b) {m_hasSoftwareUpdate =  b;}
	public final boolean hasSoftwareUpdate() { return m_hasSoftwareUpdate;}
	
	public final void setHasActiveConfVol(boolean b) { m_hasActiveConfVol = b;}
	public final boolean hasActiveConfVol() { return m_hasActiveConfVol;}
	
	public final void setISINQUIRY(String inq) {m_ISINQUIRY=inq;}
	public final String getISINQUIRY() {return m_ISINQUIRY; }
	
	public final void setHBAModule(String hm) { m_HBAModule = hm;}
	public final String getHBAModule() {return m_HBAModule; }
 
	/* options are kept in a hashtable keyed by option id */
	public final int getOptionValue(int key) 
	{	
		// In remote XML every option reads as absent (-1) until the host is logged in, so
		// setServerInfo has to follow login there for the derived flags to be set.
		if(Global.isRemoteXML){
			if(!m_isLoggedIn) return -1;
		}
			
		Integer optionValue;
		if (optionsHashtable == null)
			return -1;
		Integer option = new Integer(key);
		Object objValue;
		objValue = optionsHashtable.get(option);
		// Absent and string-valued ids both give -1; toggle values 0, 1 and 2 and integer values
		// come back as stored.
		if(objValue != null && objValue instanceof Integer){
			optionValue = (Integer)objValue;
			return optionValue.intValue();
		}
		return -1;
	}
	
	/**
	 * No login check here, unlike getOptionValue; integer-valued ids give null.
	 */
	public final String getOptionString(int key) 
	{
		Object objValue;
		String sValue;
		if (optionsHashtable == null)
			return null;
		Integer option = new Integer(key);
		objValue = optionsHashtable.get(option);
		if(objValue != null && objValue instanceof String){
			sValue = (String)objValue;
			return sValue;
		}
		return null;
	}
	
	/**
	 * The first character of each entry picks its type: a digit a 3-character toggle, 'A' a
	 * 7-character integer, 'B' a length-prefixed string. It is also the first hex digit of the id,
	 * so toggles have ids 0x00 to 0x9F, integers 0xA0 to 0xAF and strings 0xB0 to 0xBF; anything
	 * else is 0, which ends parsing.
	 */
	private final int decodeOptionType (int pos, String targetOptions)
	{
		char ch1;
		int optionValueType;
		
		ch1 = targetOptions.charAt(pos);
		if ( ch1 >= '0' && ch1 <= '9')
 			optionValueType = 1;	// toggle
		
		else if ( ch1 == 'A')
		{
			optionValueType = 2;	// integer
		}
		
		else if ( ch1 == 'B')
		{
			optionValueType = 3;	// string
		}
		
		else 
		{
			optionValueType = 0;	// invalid
		}
		
		return optionValueType;
	}
	
	/**
	 * Entry layout: two hex digits of id and one decimal type digit, so "340" stores id 0x34 = 52
	 * with value 0. Returns 3 characters consumed, or -1 when the entry is cut short or the type
	 * digit is above 2, which makes setISOPTIONS throw.
	 */
	private final int decodeToggle (int pos, String targetOptions)
	{
		int toggleType;
		String toggleString;
		String sId;
		String sType;
		Integer theId;
		Integer theType;
		
		if ( optionsHashtable == null)
			return -1;
		
		if ( ( pos + 3) > targetOptions.length())
			return -1;
		
		toggleString = targetOptions.substring(pos, (pos + 3));
		sId = toggleString.substring(0,2);
		// A non-hex id throws NumberFormatException out of setISOPTIONS; setServerInfo catches it.
		theId = Integer.valueOf(sId, 16);	// hex
		sType = toggleString.substring(2);
		theType = Integer.valueOf(sType, 10);
		toggleType = theType.intValue();
		if ( toggleType == 0 || toggleType == 1 || toggleType == 2)
			optionsHashtable.put(theId, theType);
		else
			return -1;
		return 3;
	}
	
	
	/**
	 * Entry layout: two hex digits of id then five decimal digits, so "A900256" stores id 0xA9 =
	 * 169 with 256. Returns 7, or -1 when fewer than 7 characters remain or the value is negative,
	 * as in "A9-0001".
	 */
	private final int decodeValue (int pos, String targetOptions)
	{
		int optionValue;
		String valueString;
		String sId;
		String sValue;
		Integer theId;
		Integer theValue;
		
		if ( optionsHashtable == null)
			return -1;
		
		if ( ( pos + 7) > targetOptions.length())
			return -1;
		
		valueString = targetOptions.substring(pos, (pos + 7));
		sId = valueString.substring(0,2);
		theId = Integer.valueOf(sId, 16);	// hex
		sValue = valueString.substring(2);
		theValue = Integer.valueOf(sValue, 10);
		optionValue = theValue.intValue();
		if ( optionValue >= 0)
			optionsHashtable.put(theId, theValue);
		else
			return -1;
		
		return 7;
	}
	
	/**
	 * Entry layout: two hex digits of id, two hex digits of length, then that many characters, so
	 * "B205ABCDE" stores id 0xB2 = 178 with "ABCDE" and returns 9. A zero length stores "".
	 */
	private final int decodeString (int pos, String targetOptions)
	{
		String sId;
		String sLen;
		String sString = "";
		Integer theId;
		Integer theLen;
		int len;
		int consumed;
		
		if ( optionsHashtable == null)
			return -1;
		
		consumed = 4;	// ID (2) + LENGTH (2)
		if ( (pos + consumed) > targetOptions.length())
			return -1;
		
		sId = targetOptions.substring(pos, (pos + 2));
		theId = Integer.valueOf(sId, 16);	// hex
		sLen = targetOptions.substring(pos + 2, (pos + 4));
		theLen = Integer.valueOf(sLen, 16);
		len = theLen.intValue();
		// Two characters such as "-1" parse as a negative hex number, so this check can be
		// reached.
		if (len < 0)
			return -1;
		
		// The string must fit in what remains; a length running past the end gives -1.
		if ( (pos + consumed + len) > targetOptions.length())
			return -1;
		
		if ( len > 0)
			sString = targetOptions.substring((pos + consumed), (pos + consumed + len));
		
		optionsHashtable.put(theId, sString);
		return (consumed + len);
		
	}
	
	/**
	 * Null leaves everything as it was. Otherwise the derived flags are reset, the table rebuilt
	 * and the string walked entry by entry; a malformed entry throws after the earlier entries are
	 * stored and after m_ISOPTIONS already holds the new string.
	 */
	public final void setISOPTIONS(String a) throws Exception
	{
		int pos;
		int consumed;
		int optionValueType;
		String targetOptions;
		
		if ( a == null )
			return;

		resetOptions();
		if ( optionsHashtable == null)
			optionsHashtable = new Hashtable();
		else
			optionsHashtable.clear();
		
		targetOptions = a;
		this.m_ISOPTIONS = a;
		pos = 0;
		consumed = 0;
		// Each decoder returns the characters it used, so pos lands on the next type character; an
		// id that appears twice keeps the later value.
		while (pos < targetOptions.length() )
		{
			optionValueType = decodeOptionType(pos, targetOptions);
			switch (optionValueType)
			{
			case 0:
				break;
			case 1:
				consumed = decodeToggle (pos, targetOptions);
				break;
			case 2:
				consumed = decodeValue(pos, targetOptions);
				break;
			case 3:
				consumed = decodeString (pos, targetOptions);
				break;
			default:
				optionValueType = 0;
			}
			
			// an unknown type ends the option list
			if ( optionValueType == 0)
				break;
			// A decoder's -1 means a truncated or invalid entry; the exception leaves the table
			// holding only the entries before it.
			if ( consumed < 0)
				throw (new Exception("Invalide option value!"));
			pos = pos + consumed;
		}
			
		// From here getOptionValue(n) == 0 reads option n as on, and absent options give -1 and
		// set nothing. The failover flags need option 7 at 0 as well as their own, so with 7
		// absent, option 1 at 0 sets NAS but not NASFO.
		if (getOptionValue(7) == 0) {
			if (getOptionValue(1) == 0)
				setNASFO(true);
			if (getOptionValue(2) == 0)
				setFCFO(true);
			if (getOptionValue(4) == 0)
				setISCSIFO(true);
		}
		
		// Flags here are only ever set to true, so any not cleared by resetOptions keep an earlier
		// true value.
		if (getOptionValue(3) == 0)
			setSANIP(true);
		if (getOptionValue(1) == 0)
			setNAS(true);
		if (getOptionValue(2) == 0)
			setFC(true);
		if (getOptionValue(6) == 0)
			setSystemMaintenance(true);
		if (getOptionValue(9) == 0)
			setSoftwareUpdate(true);
		if (getOptionValue(4) == 0)
			setISCSI(true);
		if(getOptionValue(34)==0)
			setIsEmbedded(true);
		
		if(getOptionValue(52)==0)
			setHotZone(true);
		
		if(getOptionValue(51)==0)
			setCache(true);
		
		// These three are written on every call, true or false, unlike the flags above.
		if(getOptionValue(46)==0) {
			setSupportSED(true);
		} else {
			setSupportSED(false);
		}

		if(getOptionValue(41)==0) {
			setSupportVirtualDev(true);
		} else {
			setSupportVirtualDev(false);
		}
		if(getOptionValue(23)==0) {
			setSupportDirectDev(true);
		} else {
			setSupportDirectDev(false);
		}
		
		if(getOptionValue(45)==0)
			setConfVol(true);	
		if(getOptionValue(49)==0)
			setIPTrunk(true);	
		// The BMR, SAN bridge and iSCSI appliance flags are likewise written on every call.
		setBMREnabled(getOptionValue(55) == 0);
		setBMRApplEnabled(getOptionValue(56) == 0);
		setSANBridgeEnabled(getOptionValue(67)==0);
		setISCSIApplEnabled(getOptionValue(71)==0);
		
		// Edition code 0 is accepted (>= 0), while the limits below need a positive value, so 0 or
		// an absent option leaves their defaults.
		int editionCode = getOptionValue(160);
		if(editionCode >= 0) setEditionCode(editionCode);
		
		int time_marks = getOptionValue(169);
		if(time_marks > 0) setMaxTimeMark(time_marks);
		int san_devs = getOptionValue(166);
		if(san_devs > 0) setMaxSANDev(san_devs);
		int max_targets = getOptionValue(168);
		if(max_targets > 0) setMaxTargets(max_targets);
		int max_nasdevs = getOptionValue(164);
		if(max_nasdevs > 0) setMaxNASDev(max_nasdevs);
		int max_san_clients = getOptionValue(165);
		if(max_san_clients > 0) setMaxSANClients(max_san_clients);
		int max_sanip_clients = getOptionValue(167);
		if(max_sanip_clients > 0) setMaxSANIPClients(max_sanip_clients);
		int max_fc_clients = getOptionValue(163);
		if(max_fc_clients > 0) setMaxFCClients(max_fc_clients);
		int max_vtapes = getOptionValue(173);
		// Written straight to the field, since the tape limit has no setter.
		if(max_vtapes > 0) m_MaxVTapes = max_vtapes;
		
		int bmrVerNum = getOptionValue(172);
		if ( bmrVerNum >= 0)
			setBMRVersionNum(bmrVerNum);
		
		setTrialDays(getOptionValue(161));
		
		// String options replace the names only when present, so a missing one keeps the earlier
		// name.
		String productEditionName = getOptionString(178);
		if(productEditionName != null) 
			setEditionName(productEditionName);
		String productName = getOptionString(176);
		if(productName != null) 
			setProductName(productName);
		String vendorName = getOptionString(177);
		if(vendorName != null) 
			setVendorName(vendorName);
		String storageVendor = getOptionString(182);
		if(storageVendor != null) 
			setStorageVendor(storageVendor);
	}
	public final String getISOPTIONS(){	return m_ISOPTIONS; }
	
	/* check for root user */
	public final boolean isRootUser () {
		// Exact, case-sensitive match; root skips the user-list lookup in getLoginUserGroup.
		if ((m_username != null) && m_username.equals("root"))
			return true;
		return false;
	}
	
	/* called before decoding options */
	public final void resetOptions() 
	{	
		// Clears only the flags listed here; setISOPTIONS then sets what the new options enable,
		// and setServerInfo calls this again when parsing fails.
		m_hasNAS = false;
		m_hasNASFO = false;
		m_hasFC = false;
		m_hasFCFO = false;
		m_hasSystemMaintenance = false;
		m_hasConfVol = false;
		m_hasSoftwareUpdate = false;	
		m_hasActiveConfVol = false;	
	}
	
    public final void setServerDateTime(ServerDateTime serverDateTime)
    {
		m_serverDateTime = serverDateTime;
	}

	/**
	 * Creates an empty ServerDateTime on first use, so this never returns null; logout drops it
	 * and the next call creates a fresh one.
	 */
	public final ServerDateTime getServerDateTime(){
		if(m_serverDateTime==null){
			m_serverDateTime = new ServerDateTime();
		}
		return m_serverDateTime;
	}
	
	/**
	 * Each triplet carries a name and a value as bytes; entries with a null value are skipped and
	 * unknown names ignored. Numeric values go through Integer.parseInt or Long.parseLong, so a
	 * malformed one throws NumberFormatException out of this method with the earlier entries
	 * already applied.
	 */
	public final void setServerInfo(GetServerInfoRes res) 
	{
		for(int i=0; i<res.info.length; i++)
		{
			Triplet t = res.info[i];
			if(t.value==null) continue;
			
			if (new String(t.name).equals("MAJOR")) { 
				int newValue = Integer.parseInt(new String(t.value));
				setMajor(newValue);
			}
			else if (new String(t.name).equals("MINOR")) { 
				int newValue = Integer.parseInt(new String(t.value));
				setMinor(newValue);
			}
			else if (new String(t.name).equals("REVISION")) { 
				int newValue = Integer.parseInt(new String(t.value));
				setRevision(newValue);
			}
			else if (new String(t.name).equals("BUILDNUMBER")) { 
				int newValue = Integer.parseInt(new String(t.value));
				setBuildNumber(newValue);
			}
			else if (new String(t.name).equals("TIMESTAMP")) { 
				int newValue = Integer.parseInt(new String(t.value));
				setServerTime(newValue);
			}
			else if (new String(t.name).equals("COMPANY")) { 
				String newValue = new String(t.value);
				setCompanyName(newValue);
			}
			else if (new String(t.name).equals("ISHOME")) { 
				String newValue = new String(t.value);
				setISHOME(newValue);
			}
			else if (new String(t.name).equals("ISOPTIONS")) { 			
				String newValue = new String(t.value);
				// Only the options parse is guarded: on failure the derived flags are cleared,
				// while the table keeps the entries decoded before the bad one.
				try {
					setISOPTIONS(newValue);
				} catch (Exception e)
				{
					resetOptions();
					e.printStackTrace();
				}
			}
			else if (new String(t.name).equals("ISINQUIRY")) { 
				String newValue = new String(t.value);
				setISINQUIRY(newValue);
			}
			else if (new String(t.name).equals("MAXVDEV")) { 
				String newValue = new String(t.value);
				setMaxVDev(Integer.parseInt(newValue));
			}
			else if (new String(t.name).equals("MAXDISK")) { 
				String newValue = new String(t.value);
				// Goes through the Global.maxNASDisks cap in setMaxDisk.
				setMaxDisk(Integer.parseInt(newValue));
			}
			else if (new String(t.name).equals("NUMDISK")) { 
				String newValue = new String(t.value);
				setNumDisk(Integer.parseInt(newValue));
			}
			else if (new String(t.name).equals("MAXGROUP")) { 
				String newValue = new String(t.value);
				setMaxGroup(Integer.parseInt(newValue));
			}
			else if (new String(t.name).equals("MAXPDEVSECTIONS")) { 
				String newValue = new String(t.value);
				setMaxPDevSections(Integer.parseInt(newValue));
			}
			else if (new String(t.name).equals("ENFORCELICENSE")) { 
				String newValue = new String(t.value);
				setENFORCELICENSE(Integer.parseInt(newValue));
			}			
			else if (new String(t.name).equals("ISBASE")){
				String newValue = new String(t.value);
				setISBASE(Long.parseLong(newValue));
			}
			else if (new String(t.name).equals("HBAMODULE")){
				String newValue = new String(t.value);
				setHBAModule(newValue);
			}
		}
		
		// Logs the resulting values at debug level 2 once every entry has been applied.
		Debug.out(2L,"CF    ","Major = "+getMajor());
		Debug.out(2L,"CF    ","Minor = "+getMinor());
		Debug.out(2L,"CF    ","Revision = "+getRevision());
		Debug.out(2L,"CF    ","BuildNumber = "+getBuildNumber());
		Debug.out(2L,"CF    ","Timestamp = "+getServerTime());
		Debug.out(2L,"CF    ","IsEmbedded = "+getIsEmbedded());
		Debug.out(2L,"CF    ","CompanyName = "+getCompanyName());	
		Debug.out(2L,"CF    ","Options = "+getISOPTIONS());
		Debug.out(2L,"CF    ","Inquiry = "+getISINQUIRY());
		Debug.out(2L,"CF    ","MAXVDEV = "+getMaxVDev());
		Debug.out(2L,"CF    ","MAXDISK = "+getMaxDisk());
		Debug.out(2L,"CF    ","NUMDISK = "+getNumDisk());
		Debug.out(2L,"CF    ","HBAMODULE = "+getHBAModule());

	}

	/**
	 * Write access for every task: the configuration lock held by an administrator.
	 * hasFullWriteAccess weighs failover partners as hasWriteAccess does; getHasFullWriteAccess
	 * looks at this server only.
	 */
	public final boolean hasFullWriteAccess(){
		return hasWriteAccess() && isLoginUserInGroup(false);
	}

	public final boolean getHasFullWriteAccess(){
		return getHasWriteAccess() && isLoginUserInGroup(false);
	}

	/**
	 * Write access as far as the resources' ACLs allow it: the configuration lock held by an
	 * administrator or an assistant administrator (whose writes the ACLs limit).
	 */
	public final boolean hasLimitedWriteAccess(){
		return hasWriteAccess() && isLoginUserInGroup(true);
	}

	public final boolean getHasLimitedWriteAccess(){
		return getHasWriteAccess() && isLoginUserInGroup(true);
	}

	/**
	 * Full write access on this server alone, whatever its failover partner holds.
	 */
	public final boolean hasLocalWriteAccess(){
		return getHasFullWriteAccess();
	}

	/**
	 * Outside remote XML there is no server login, so the user's group does not count.
	 */
	private final boolean isLoginUserInGroup(boolean orAssistantAdmin){
		if (!Global.isRemoteXML)
			return true;
		// A failed lookup leaves 0, which matches neither group, so the user gets no write access
		// until a lookup succeeds.
		int group = getLoginUserGroup();
		return group == RPCConst.IPSTOR_ADMIN_GROUP
			|| (orAssistantAdmin && group == RPCConst.IPSTOR_ASSISTANT_ADMIN_GROUP);
	}

	/* features the server's options (ISOPTIONS) enable; 0 is enabled, -1 absent */
	public final boolean isVTLApplEnabled(){	return getOptionValue(RPCConst.OPTION_VTL_APPL) == 0;}
	public final boolean isHostedBackupEnabled(){	return getOptionValue(RPCConst.OPTION_HOSTED_BACKUP) == 0;}
	public final boolean isNDMPEnabled(){	return getOptionValue(RPCConst.OPTION_NDMP) == 0;}
	public final boolean isAS400Enabled(){	return getOptionValue(RPCConst.OPTION_AS400) == 0;}
	public final boolean isTapeCachingEnabled(){	return getOptionValue(RPCConst.OPTION_VTL_CACHE) == 0;}
	public final boolean isTapeShreddingEnabled(){	return getOptionValue(RPCConst.OPTION_TAPE_SHREDDING) == 0;}
	public final boolean isPLib3494Enabled(){	return getOptionValue(RPCConst.OPTION_PLIB_3494) == 0;}
	public final boolean isPLibACSLSEnabled(){	return getOptionValue(RPCConst.OPTION_PLIB_ACSLS) == 0;}
	public final boolean isResourcePolicyEnabled(){	return getOptionValue(RPCConst.OPTION_RESOURCE_POLICY) == 0;}
	public final boolean isSupportBlockDev(){	return getOptionValue(RPCConst.OPTION_BLOCK_DEVICE) == 0;}
	public final boolean isSupportRamDev(){	return getOptionValue(RPCConst.OPTION_RAM_DEVICE) == 0;}
	public final boolean isSupportStripeDev(){	return getOptionValue(RPCConst.OPTION_STRIPE_DEVICE) == 0;}
	public final boolean supportStoragePool(){	return getOptionValue(RPCConst.OPTION_STORAGE_POOL) == 0;}
	public final boolean isSupportXBoot(){	return getOptionValue(RPCConst.OPTION_XBOOT) == 0;}
	public final boolean supportTargetPortBinding(){	return getOptionValue(RPCConst.OPTION_TARGETPORTBIND) == 0;}
	public final boolean hasUnbindAlias(){	return getOptionValue(RPCConst.OPTION_UNBIND_ALIAS) == 0;}

	/**
	 * Option 67 (RPCConst.OPTION_ISNASONLY), which setISOPTIONS keeps as isSANBridgeEnabled.
	 */
	public final boolean isNASOnlyEnabled(){	return isSANBridgeEnabled();}

	/**
	 * SIR is licensed only through the keycode summary (License 4); older license data has no
	 * SIR option.
	 */
	public final boolean isSIREnabled(){
		return supportLicense4() && getLicense4().isLicensed(License4.LIC_B_SIR);
	}

	/**
	 * With inConfig set, SIR must also be enabled in the server's configuration (its SIR option).
	 */
	public final boolean isSIREnabled(boolean inConfig){
		// With inConfig set, a missing bridge or bridge config reads as not enabled.
		return isSIREnabled() && (!inConfig || (m_guisb != null && m_guisb.xsb != null && m_guisb.xsb.isSIREnabled()));
	}

	/*
	 * Server type, from the edition code (option 160) and the SIR license: a VTL edition with SIR
	 * is an all-in-one server, any other edition with SIR a SIR repository server, and a VTL
	 * edition without SIR a VTL server. All are false before the server reports them.
	 */
	public final boolean isAIOServer(){	return isSIREnabled() && getEditionCode() == XmlConfigConst.IPSTOR_EDITION_VTL;}
	/**
	 * Example: SIR licensed with a non-VTL edition code is a SIR server; with no SIR and a non-VTL
	 * code all three checks are false.
	 */
	public final boolean isSIRServer(){	return isSIREnabled() && getEditionCode() != XmlConfigConst.IPSTOR_EDITION_VTL;}
	public final boolean isVTLServer(){	return !isSIREnabled() && getEditionCode() == XmlConfigConst.IPSTOR_EDITION_VTL;}

	/**
	 * Product and edition names as the server reported them (options 176 and 178); "" when it
	 * reported none.
	 */
	public final String getConfType(){	return m_productName != null ? m_productName : "";}
	public final String getServerType(){	return m_editionName != null ? m_editionName : "";}

	/**
	 * Upper case without spaces or punctuation, "" for null, so "CVT-JR" and "cvt jr" read alike.
	 */
	private static String modelName(String name){
		return name == null ? "" : name.toUpperCase().replaceAll("[^A-Z0-9]", "");
	}

	/* appliance models named by the server's edition name (option 178) */
	public final boolean isCVTJR(){	return modelName(m_editionName).indexOf("CVTJR") >= 0;}
	public final boolean isCVTSR(){	return modelName(m_editionName).indexOf("CVTSR") >= 0;}

	/* library models named by the server's CDL type (option 184) */
	public final boolean isPCDL(){	return modelName(getOptionString(RPCConst.OPTION_CDLTYPE)).indexOf("PCDL") >= 0;}
	/**
	 * Example: a CDL type of "pcdl workgroup" becomes "PCDLWORKGROUP", which passes both checks.
	 */
	public final boolean isPCDLWorkgroup(){	return isPCDL() && modelName(getOptionString(RPCConst.OPTION_CDLTYPE)).indexOf("WORKGROUP") >= 0;}

	/**
	 * IPMI is set up with SIR failover: this server's node in its SIR cluster names an IPMI board.
	 * The node is matched by IP address.
	 */
	public final boolean isIPMIEnabled(){
		SirGetClusterRes res = (m_guisb == null) ? null : m_guisb.getSIRClusterInfo();
		// No bridge, no cluster reply or no node list gives false.
		if (res == null || res.cluster.param1.node == null)
			return false;
		for (SirNode node : res.cluster.param1.node) {
			// An unset host IP is compared as "", and a node whose failover entry or ipmiIP is
			// null or empty does not count.
			if (getHostIP().equals(node.ip) && node.failover != null
					&& node.failover.ipmiIP != null && node.failover.ipmiIP.length() > 0)
				return true;
		}
		return false;
	}

	/**
	 * The console's own option for advanced tape creation (Global.isAdvancedMode).
	 */
	public final boolean isAdvancedTapeCreation(){	return Global.isAdvancedMode;}

	/**
	 * An account of the server's administrator group; license keycodes may be added by it or root.
	 */
	public final boolean isServiceUser(){	return getLoginUserGroup() == RPCConst.IPSTOR_ADMIN_GROUP;}

	/**
	 * New disks are offered for SAN resources, so detection needs virtual or direct device support
	 * in the server's options.
	 */
	public final boolean isDetectNewDevice(){	return isSupportVirtualDev() || isSupportDirectDev();}

	/**
	 * The server keeps its licenses as a keycode summary (License 4) when it answers the summary
	 * call; older servers do not know that call.
	 */
	public final boolean supportLicense4(){
		// A summary is only stored with msgCode 0, so this stays false until a summary call
		// succeeds or setLicenseSummary stores one.
		return m_licenseSummary != null && m_licenseSummary.msgCode == 0;
	}

	/**
	 * License 4 answers over this server's current keycode summary.
	 */
	public final License4 getLicense4(){
		License4 lic4 = License4.getInstance();
		// Points the License4 from getInstance at this host's summary on every call before
		// returning it.
		lic4.setLicenseSummary(m_licenseSummary);
		return lic4;
	}

	/**
	 * A failed call or a negative msgCode keeps the previous summary.
	 */
	private final void loadLicenseKeycodeSummary(){
		try{
			LicKeycodeSumRes res = getRPCServer().SANConsoleRPCGetLicKeycodeSummary_1(getHandle());
			// Any nonzero msgCode, not only a negative one, keeps the previous summary.
			if(res.msgCode==0){
				m_licenseSummary = res;
			}
		}catch(Exception ex){
		}
	}

	/* License 3 keycodes, for servers that report them (XSANBridge.supportGetLicenseKeycode3) */
	private GetLicenseKeycode3Res m_licenseKeycode3 = null;

	/**
	 * A failed call or a negative msgCode keeps the previous keycodes.
	 */
	private final void loadLicenseKeycode3(){
		// Skipped unless the bridge reports that the server supports the call, so for other
		// servers m_licenseKeycode3 stays null.
		if(m_guisb==null || m_guisb.xsb==null || !m_guisb.xsb.supportGetLicenseKeycode3()){
			return;
		}
		try{
			GetLicenseKeycode3Res res = getRPCServer().SANConsoleRPCGetLicenseKeycode3_1(getHandle());
			if(res.msgCode<0){
				return;
			}
			m_licenseKeycode3 = res;
		}catch(Exception ex){
		}
	}

	/**
	 * Null until loadLicenseKeycode gets a good reply from a server that supports the call.
	 */
	public final GetLicenseKeycode3Res getLicenseKeycode3Result(){
		return m_licenseKeycode3;
	}

	/**
	 * All base keycodes as the server lists them, or null before they are loaded.
	 */
	public final Vector getBaseLicenseKeycodes(){
		if(m_licenseKeycode3==null || m_licenseKeycode3.base_keycodes==null){
			return null;
		}
		// A fresh Vector on each call; changing it does not touch the stored reply.
		Vector keycodes = new Vector();
		for(int i=0; i<m_licenseKeycode3.base_keycodes.length; i++){
			keycodes.add(m_licenseKeycode3.base_keycodes[i]);
		}
		return keycodes;
	}

	/**
	 * All option keycodes as the server lists them, or null before they are loaded.
	 */
	public final Vector getOptionLicenseKeycodes(){
		if(m_licenseKeycode3==null || m_licenseKeycode3.option_keycodes==null){
			return null;
		}
		Vector keycodes = new Vector();
		for(int i=0; i<m_licenseKeycode3.option_keycodes.length; i++){
			keycodes.add(m_licenseKeycode3.option_keycodes[i]);
		}
		return keycodes;
	}

	/**
	 * The valid option keycodes of the given option type: no license error, and an evaluation
	 * license (type 4) only while days are left. Null before the keycodes are loaded.
	 */
	public final Vector getLic3OptionInfo(int optionType){
		Vector keycodes = getOptionLicenseKeycodes();
		if(keycodes==null){
			return null;
		}
		Vector options = new Vector();
		for(int i=0; i<keycodes.size(); i++){
			LicenseInfoOptions3 option = (LicenseInfoOptions3)keycodes.elementAt(i);
			// Example: an evaluation keycode (type 4) with 0 days left is dropped, while one with
			// 5 days left and no license error is kept.
			if(option.option_type==optionType && option.license_error==0
					&& (option.license_type!=4 || option.days_left>0)){
				options.add(option);
			}
		}
		return options;
	}

	/**
	 * The protocol mask the server grants with a valid base license; 0 before the keycodes are
	 * loaded or when the server reports a license error.
	 */
	public final int getLic3Protocols(){
		// Needs a stored reply with msgCode 0 and no license error; otherwise 0, no protocol bits.
		if(m_licenseKeycode3==null || m_licenseKeycode3.msgCode!=0 || m_licenseKeycode3.license_error!=0){
			return 0;
		}
		return m_licenseKeycode3.protocols;
	}
}

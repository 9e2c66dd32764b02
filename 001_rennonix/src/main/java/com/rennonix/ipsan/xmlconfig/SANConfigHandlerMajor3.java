package com.rennonix.ipsan.xmlconfig;

import java.util.Hashtable;
import java.util.Stack;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX DefaultHandler for the XSANConfig document. The class is final and package-private, so only
 * code in this package can create it.
 */
final class SANConfigHandlerMajor3 extends DefaultHandler {
	/**
	 * Element indices. Each value must stay unique within this set, or two element names would
	 * resolve to the same index. Values are not contiguous, so code must not treat 1 through 106
	 * as a dense range.
	 */
	final static int IDX_AdapterWWPN =           1;
	final static int IDX_AdapterWWPNList =       2;
	final static int IDX_BackupPolicy =          3;
	final static int IDX_Comments =              4;
	final static int IDX_ConfPartition =         5;
	final static int IDX_ConfVol =               6;
	/**
	 * 7 is unassigned; nothing in this set maps to it.
	 */
	final static int IDX_CopyManagerResources =  8;
	final static int IDX_DeviceAlias =           9;
	final static int IDX_XFSFileSystem =        10;
	final static int IDX_DynamicDiskSegment =   11;
	final static int IDX_FailoverPrimary =      12;
	final static int IDX_FailoverSecondary =    13;
	final static int IDX_FibreChannelAdapter =  14;
	final static int IDX_FibreChannelDevice =  15;
	final static int IDX_FibreChannelOption =  16;
	final static int IDX_FibreChannelProperties = 17;
	final static int IDX_NASResources =          18;
	final static int IDX_Geometry =               19;
	final static int IDX_GIDRange =               20;
	final static int IDX_GIDRangeList =           21;
	final static int IDX_InfoItem =               22;
	final static int IDX_InquiryString =         23;
	final static int IDX_IPAddress =              24;
	final static int IDX_IPAliasing =             25;
	final static int IDX_IPStorPartition =        26;
	/**
	 * 27 is unassigned.
	 */
	final static int IDX_ReplicaResources =        28;
	final static int IDX_ISCSIOption =  29;
	/**
	 * 30 through 33 are unassigned, so the next value after 29 is 34.
	 */
	final static int IDX_License =              34 ;
	final static int IDX_LocalDataSet =           35;
	final static int IDX_Log =                    36;
	final static int IDX_LogicalResources =       37;
	final static int IDX_SANResources  =         38;
	final static int IDX_NASOption =              39;
	final static int IDX_SnapshotResources =      40;
	final static int IDX_NFSClient =              41;
	final static int IDX_NFSClientList =          42;
	final static int IDX_NICInfo =                43;
	final static int IDX_NICInfoList =            44;
	final static int IDX_PDevSection =            45;
	final static int IDX_PhysicalAdapter =        46;
	final static int IDX_PhysicalDev =            47;
	final static int IDX_PhysicalResources =      48;
	final static int IDX_Properties =             49;
	final static int IDX_PublicKey =              50;
	final static int IDX_RemoteAccessedDisk =     51;
	final static int IDX_RemoteDataSet =          52;
	final static int IDX_RemoteDisk =             53;
	final static int IDX_ReplicationPolicy =      54;
	final static int IDX_Report =                 55;
	final static int IDX_SANBridge =              56;
	final static int IDX_SANBridgeInfo =          57;
	final static int IDX_SANBridgeList =          58;
	final static int IDX_SANClient =              59;
	final static int IDX_SANClientList =          60;
	final static int IDX_SANConfig =              61;
	/**
	 * 62 through 64 are unassigned.
	 */
	final static int IDX_SCSIAddress =            65;
	final static int IDX_SCSIAliasing =           66;
	final static int IDX_SnapshotGroup =          67;
	final static int IDX_SnapshotGroupList =      68;
	final static int IDX_SnapshotGroupMember =    69;
	final static int IDX_SnapshotPolicy =         70;
	final static int IDX_SNMP =                   71;
	final static int IDX_StoragePolicy =          72;
	final static int IDX_SystemResources =        73;
	final static int IDX_TimeMarkPolicy =         74;
	final static int IDX_TimeMarkSchedule =       75;
	final static int IDX_TimeViewDataSet =        76;
	final static int IDX_UIDRange =               77;
	final static int IDX_UIDRangeList =           78;
	final static int IDX_UmapSegment =            79;
	final static int IDX_VirtualAdapter =         80;
	final static int IDX_VirtualDev =             81;
	final static int IDX_VirtualDevConnection =   82;
	final static int IDX_WWPN =                   83;
	final static int IDX_WWPNPair =               84;
	final static int IDX_WWPNPairList =           85;
	final static int IDX_EXT2FileSystem =         86;
	final static int IDX_EXT3FileSystem =         87;
	final static int IDX_JFSFileSystem =          88;
	final static int IDX_ReiserFileSystem =       89;
	final static int IDX_UFSSUNFileSystem =       90;
	final static int IDX_VXFSFileSystem =         91;
	final static int IDX_CacheResources =           92;
	final static int IDX_CacheProperty =            93;
	final static int IDX_AutoMountTimeView =        94;
	final static int IDX_HotZoneResources =      95;
	final static int IDX_HotZonePolicy =       96;
	/**
	 * 97 through 103 are unassigned, and IDX_PhysicalAdapters and IDX_PhysicalDevs continue from
	 * 105 after this 104.
	 */
	final static int IDX_CallHomeOption = 104;

	/**
	 * These plural names are distinct from IDX_PhysicalAdapter (46) and IDX_PhysicalDev (47), and
	 * carry different values.
	 */
	final static int IDX_PhysicalAdapters = 105;
	final static int IDX_PhysicalDevs = 106;
	
	/**
	 * Attribute indices are a separate number space from the IDX_ element indices above, and the
	 * two ranges overlap. For example, idx_adapter and IDX_AdapterWWPN are both 1, so an attribute
	 * index must never be looked up as an element index, or the other way round.
	 */
	final static int idx_adapter = 1;
	final static int idx_channel = 2;
	final static int idx_id = 3;
	final static int idx_lun = 4;
	final static int idx_startingSector = 5;
	final static int idx_endingSector = 6;
	final static int idx_sectorSize = 7;
	final static int idx_name = 8;
	final static int idx_ipAddr = 9;
	final static int idx_value = 10;
	final static int idx_type = 11;
	final static int idx_category = 12;
	final static int idx_guid = 13;
	final static int idx_wwid = 14;
	final static int idx_isNew = 15;
	final static int idx_number = 16;
	final static int idx_channels = 17;
	final static int idx_info = 18;
	final static int idx_seq = 19;
	final static int idx_firstSector = 20;
	final static int idx_lastSector = 21;
	final static int idx_scsiID = 22;
	final static int idx_nextVDevID = 23;
	final static int idx_bridge = 24;
	final static int idx_vdevname = 25;
	final static int idx_access = 26;
	final static int idx_nextClientID = 27;
	final static int idx_timestamp = 28;
	final static int idx_checksum = 29;
	final static int idx_ipsanPort = 30;
	final static int idx_serverName = 31;
	final static int idx_serverAlias = 32;
	final static int idx_virtualDeviceID = 33;
	final static int idx_secondaryServer = 34;
	final static int idx_clientConnectionIP = 35;
	final static int idx_subnet = 36;
	final static int idx_heartbeatIP = 37;
	final static int idx_selfCheckInterval = 38;
	final static int idx_primaryServer = 39;
	final static int idx_heartbeatInterval = 40;
	final static int idx_autoRecoveryIn = 41;
	final static int idx_enabled = 42;
	final static int idx_isInFailoverState = 43;
	final static int idx_serverIP = 44;

	final static int idx_guiExternalName = 45;
	final static int idx_isComplete = 46;
	final static int idx_label = 47;
	final static int idx_machineName = 48;
	final static int idx_comment = 49;
	final static int idx_trapLevel = 50;
	final static int idx_maxReportsToKeep = 51;
	final static int idx_maxDaysToKeep = 52;
	final static int idx_maxSize = 53;
	final static int idx_actionWhenSizeExceeded = 54;
	final static int idx_sampleFrequency = 55;
	final static int idx_isForAllVirtualDevices = 56;
	final static int idx_isForeign = 57;
	final static int idx_watermark = 58;
	final static int idx_timeOfDay = 59;
	final static int idx_interval = 60;
	final static int idx_unit = 61;
	final static int idx_compression = 62;
	final static int idx_port = 63;
	final static int idx_highResolutionSize = 64;
	final static int idx_lowResolutionSize = 65;
	final static int idx_takeoverCondition = 66;
	final static int idx_snapshotEnabled = 67;
	final static int idx_base = 68;
	final static int idx_mode = 69;
	final static int idx_isSANIPEnabled = 70;
	final static int idx_isFibreChannelEnabled = 71;

	final static int idx_isiSCSIEnabled = 72;
	/**
	 * This attribute index is 73, while the element index IDX_WWPN is 83. The names differ only in
	 * case, so pick the constant from the right set.
	 */
	final static int idx_WWPN = 73;

	final static int idx_authMode = 74;
	final static int idx_initiatorWWPN = 75;
	final static int idx_targetWWPN = 76;
	final static int idx_heartbeatTimeout = 77;
	final static int idx_handshakeTimeout = 78;
	final static int idx_scsiTimeout = 79;
	final static int idx_authenticationGracePeriod = 80;
	final static int idx_datasetGuid = 81;
	final static int idx_instance = 82;
	final static int idx_suspended = 83;
	final static int idx_atomic = 84;
	final static int idx_watermarkRetry = 85;
	final static int idx_primary = 86;
	final static int idx_minUid = 87;
	final static int idx_maxUid = 88;
	final static int idx_minGid = 89;
	final static int idx_maxGid = 90;
	final static int idx_monitorWWPN = 91;
	final static int idx_secondaryStandbyWWPN = 92;
	final static int idx_snapshotGroupID = 93;
	final static int idx_blockSize = 94;
	final static int idx_logSizeMB = 95;
	final static int idx_mountOptions = 96;

	final static int idx_firstID = 97;
	final static int idx_lastID = 98;

	final static int idx_nextTargetID = 99;
	final static int idx_nextGroupID = 100;
	final static int idx_vid = 101;
	final static int idx_maxTimeMarkCount = 102;
	final static int idx_autoDelete = 103;
	final static int idx_automatic = 104;
	final static int idx_threshold = 105;
	final static int idx_incrementPercentage = 106;
	final static int idx_incrementSizeMB = 107;
	final static int idx_startingTime = 108;
	final static int idx_timemarkEnabled = 109;
	final static int idx_backupEnabled = 110;
	final static int idx_replicationEnabled = 111;
	final static int idx_cacheEnabled = 112;
	final static int idx_stopWrite  = 113;

	final static int idx_selectedTimestamp = 114;
	final static int idx_linkGuid = 115;
	final static int idx_rawDevice = 116;
	final static int idx_inactivityTimeout = 117;
	final static int idx_closeSnapshotAfter = 118;
	final static int idx_snapshotAction = 119;
	final static int idx_windowStart = 120;
	final static int idx_windowEnd = 121;

	final static int idx_remoteGroupID = 122;
	final static int idx_remoteServerName = 123;
	final static int idx_remoteServerAlias = 124;

	final static int idx_inquiry = 125;
	final static int idx_nextInitiatorID = 126;
	final static int idx_duration = 127;
	final static int idx_durationUnit = 128;
	final static int idx_alias = 129;
	final static int idx_fsid = 130;
	final static int idx_deviceName = 131;
	final static int idx_remoteServer = 132;
	final static int idx_remoteGuid = 133;
	final static int idx_fileSystem = 134;
	final static int idx_standbyWWPN = 135;
	final static int idx_passiveWWPN = 136;
	final static int idx_dataset = 137;
	final static int idx_owner = 138;
	final static int idx_devName = 139;
	final static int idx_cacheGuid = 140;
	final static int idx_seqNo = 141;
	final static int idx_isLastSegment = 142;
	final static int idx_writeCacheEnabled = 143;
	final static int idx_snapshotGuid = 144;
	final static int idx_spoofWWPN = 145;
	final static int idx_fsidRelianceEnabled = 146;
	final static int idx_cifsEnabled = 147;
	final static int idx_nfsEnabled = 148;
	final static int idx_autoFSRoot = 149;
	final static int idx_timeToLive = 150;
	final static int idx_checkInterval = 151;
	final static int idx_cifsMountRoot = 152;
	final static int idx_mountPoint = 153;
	final static int idx_hotzoneGuid = 154;
	final static int idx_hotzoneEnabled = 155;
	final static int idx_zoneSize = 156;
	final static int idx_zoneSizeUnit = 157;
	final static int idx_readWeight = 158;
	final static int idx_ioWeight = 159;
	final static int idx_monitorInterval = 160;
	final static int idx_intervalUnit = 161;
	final static int idx_writeThrough = 162;
	final static int idx_hotzoneSize = 163;
	final static int idx_queueDepth = 164;
	final static int idx_dhcpEnabled = 165;
	final static int idx_selfRegistrationEnabled = 166;
	final static int idx_nameserver = 167;
	final static int idx_netmask = 168;
	final static int idx_gateway = 169;
	final static int idx_ipRangeStart = 170;
	final static int idx_ipRangeEnd = 171;
	final static int idx_usedSizePercentage = 172;
	final static int idx_fixedDiskSizeMB = 173;
	final static int idx_maxDiskSizeMB = 174;
	final static int idx_isBMREnabled = 175;
	final static int idx_defaultLabel = 176;
	final static int idx_useStaticIP = 177;
	final static int idx_macAddress = 178;
	final static int idx_defaultBoot = 179;
	final static int idx_timeout = 180;
	final static int idx_ssgName = 181;
	final static int idx_mac = 182;
	final static int idx_clientName = 183;
	final static int idx_quorumDisk =184;
	final static int idx_isDeleted =185;
	final static int idx_isMirror =186;
	
	/**
	 * This is the highest attribute index, so 1 through 187 are all in use with no gaps. A new
	 * attribute constant takes 188.
	 */
	final static int idx_umapTimestamp = 187;
	// major level 3 objects
	private XAdapterWWPN xAdapterWWPN = null;
	private XAdapterWWPNList xAdapterWWPNList = null;
	private XAutoMountTimeView xAutoMountTimeView = null;

	private XBackupPolicy xBackupPolicy = null;
	private XComments xComments = null;
	private XConfPartition xConfPartition = null;
	private XConfVol xConfVol = null;
	private XCopyManagerResources xCopyManagerResources = null;
	private XDeviceAlias xDeviceAlias = null;
	private XDeviceResources xDeviceResources = null;
	private XDynamicDiskSegment xDynamicDiskSegment = null;
	private XFailoverPrimary xFailoverPrimary = null;
	private XFailoverSecondary xFailoverSecondary = null;
	private XFibreChannelAdapter xFibreChannelAdapter = null;
	private XFibreChannelDevice xFibreChannelDevice = null;
	private XFibreChannelOption xFibreChannelOption = null;
	private XFibreChannelProperties xFibreChannelProperties = null;
	private XFileSystem xFileSystem = null;

	private XGeometry xGeometry = null;
	private XGIDRange xGIDRange = null;
	private XGIDRangeList xGIDRangeList = null;
	private XInfoItem xInfoItem = null;
	private XInquiryString xInquiryString = null;
	private XIPAddress xIPAddress = null;
	private XIPAliasing xIPAliasing = null;
	private XIPStorPartition xIPStorPartition = null;
	private XISCSIOption xISCSIOption = null;
	private XLicense xLicense = null;
	private XLocalDataSet xLocalDataSet = null;
	private XLog xLog = null;
	private XLogicalResources xLogicalResources = null;
	private XMirrorDisk xMirrorDisk = null;
	private XNASOption xNASOption = null;
	private XNetAddress XNetAddress = null;
	private XNFSClient xNFSClient = null;
	private XNFSClientList xNFSClientList = null;
	private XNICInfo xNICInfo = null;
	private XNICInfoList xNICInfoList = null;
	private XPDevSection xPDevSection = null;
	private XPhysicalAdapter xPhysicalAdapter = null;

	private XPhysicalDev xPhysicalDev = null;
	private XPhysicalResources xPhysicalResources = null;
	private XProperties xProperties = null;
	private XPublicKey xPublicKey = null;
	private XRemoteAccessedDisk xRemoteAccessedDisk = null;
	private XRemoteDataSet xRemoteDataSet = null;
	private XRemoteDisk xRemoteDisk = null;
	private XReplicationPolicy xReplicationPolicy = null;
	private XReport xReport = null;
	private XSANBridge xSANBridge = null;
	private XSANBridgeInfo xSANBridgeInfo = null;
	private XSANBridgeList xSANBridgeList = null;
	private XSANClient xSANClient = null;
	private XSANClientList xSANClientList = null;

	private XSANConfig xSANConfig = null;
	private XSCSIAddress xSCSIAddress = null;
	private XSCSIAliasing xSCSIAliasing = null;
	private XSnapshotGroup xSnapshotGroup = null;
	private XSnapshotGroupList xSnapshotGroupList = null;
	private XSnapshotGroupMember xSnapshotGroupMember = null;
	private XSnapshotPolicy xSnapshotPolicy = null;
	private XSNMP xSNMP = null;
	private XStoragePolicy xStoragePolicy = null;
	private XSystemResources xSystemResources = null;
	private XTimeMarkPolicy xTimeMarkPolicy = null;
	private XTimeMarkSchedule xTimeMarkSchedule = null;
	private XTimeViewDataSet xTimeViewDataSet = null;
	private XUIDRange xUIDRange = null;
	private XUIDRangeList xUIDRangeList = null;
	private XUmapSegment xUmapSegment = null;
	private XVirtualAdapter xVirtualAdapter = null;
	private XVirtualDev xVirtualDev = null;
	private XVirtualDevConnection xVirtualDevConnection = null;
	private XWWPN xWWPN = null;
	private XWWPNPair xWWPNPair = null;
	private XWWPNPairList xWWPNPairList = null;
	private XEXT2FileSystem xEXT2FileSystem = null;
	private XEXT3FileSystem xEXT3FileSystem = null;
	private XJFSFileSystem xJFSFileSystem = null;
	private XReiserFileSystem xReiserFileSystem = null;
	private XUFSSUNFileSystem xUFSSUNFileSystem = null;
	private XVXFSFileSystem xVXFSFileSystem = null;
	private XXFSFileSystem xXFSFileSystem = null;
	private XNASResources xNASResources = null;
	private XReplicaResources xReplicaResources = null;
	private XSANResources xSANResources = null;
	private XSnapshotResources xSnapshotResources = null;
    private XCacheResources xCacheResources = null;
    private XCacheProperty xCacheProperty = null;
    private XHotZoneResources xHotZoneResources = null;	
    private XHotZonePolicy xHotZonePolicy = null;
    
	private XCallHomeOption xCallHomeOption = null;
	private XPhysicalAdapters xPhysicalAdapters = null;
	private XPhysicalDevs xPhysicalDevs = null;
	// hashtable for name => index translation
	private Hashtable nameHashtable = null;

	// hashtable for attribute name => index translation
	private Hashtable attributeHashtable = null;


	/**
	 * The caller owns the XSANConfig, and the handler keeps a reference to it rather than building
	 * its own. A null xsc is stored as given, since nothing here checks it.
	 */
	public SANConfigHandlerMajor3(XSANConfig xsc) {

		xSANConfig = xsc;
		// Both lookup tables are rebuilt for every handler instance, so their setup cost is paid
		// on each construction. Hashtable rejects null keys and values with a
		// NullPointerException, and get returns null for a name that was never added.
		createNameHashtable();
		createAttributeHashtable();
		// Each handler gets its own Stack, so two handlers never share nesting state. Calling pop
		// or peek on an empty java.util.Stack throws EmptyStackException rather than returning
		// null.
		xnodeStack = new Stack();
	}


	/**
	 * Field initializers run before the constructor body no matter where they sit in the class, so
	 * this null is set first and the constructor's assignment then replaces it. Moving this
	 * declaration does not change the result.
	 */
	private Stack xnodeStack = null;

}

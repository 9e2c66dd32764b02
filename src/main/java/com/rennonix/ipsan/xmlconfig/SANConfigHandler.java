package com.rennonix.ipsan.xmlconfig;

import java.util.Hashtable;
import org.xml.sax.helpers.DefaultHandler;
import java.util.Stack;
import com.rennonix.ipsan.util.Debug;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for SAN configuration XML.
 * Holds the handler's state for the configuration elements, together with the
 * index constants for element and attribute names.
 */
final class SANConfigHandler extends DefaultHandler {

    /**
     * Every field from here to the hashtables is mutable per-instance state, so one handler
     * instance must not serve two parses at the same time, either concurrently or interleaved.
     */
    private XAdapterWWPN xAdapterWWPN;
    /**
     * Each field holds the most recent node of its type, or null if none has been seen. The fields
     * work as identity markers: endElement compares stack entries with them using == and !=, never
     * equals, so only the very same object matches. Nothing in endElement clears these fields
     * after an element closes. The one field it reassigns is xVirtualDev, when a nested virtual
     * device closes.
     */
    private XAdapterWWPNList xAdapterWWPNList;
    private XBackupPolicy xBackupPolicy;
    private XComments xComments;
    private XConfPartition xConfPartition;

    private XConfVol xConfVol;
    private XCopyManagerResources xCopyManagerResources;
    private XDeviceAlias xDeviceAlias;
    private XDeviceResources xDeviceResources;
    private XDynamicDiskSegment xDynamicDiskSegment;
    private XFailoverPrimary xFailoverPrimary;
    private XFailoverSecondary xFailoverSecondary;
    private XFibreChannelAdapter xFibreChannelAdapter;
    private XFibreChannelDevice xFibreChannelDevice;
    private XFibreChannelOption xFibreChannelOption;
    private XIPTrunkOption      xIPTrunkOption;
    private XFibreChannelProperties xFibreChannelProperties;
    private XFileSystem xFileSystem;
    private XGeometry xGeometry;
    private XGIDRange xGIDRange;
    private XGIDRangeList xGIDRangeList;

    private XInfoItem xInfoItem;
    private XInquiryString xInquiryString;
    private XIPAddress xIPAddress;

    private XIPAliasing xIPAliasing;
    private XIPStorPartition xIPStorPartition;
    private XISCSIInitiator xISCSIInitiator;
    private XISCSIOption xISCSIOption;
    private XISCSITarget xISCSITarget;
    private XISCSITargetList xISCSITargetList;
    private XISCSIVirtualDevice xISCSIVirtualDevice;
    private XLicense xLicense;
    private XLocalDataSet xLocalDataSet;
    private XLog xLog;
    /**
     * Read back when the NAS, replica, SAN, snapshot, cache, hot zone, BMR and XBoot resource
     * sections start. Each of them takes whatever node this field holds at that moment.
     */
    private XLogicalResources xLogicalResources;
    private XMirrorDisk xMirrorDisk;
    private XNASOption xNASOption;

    /**
     * This field has the same name as its type. Inside this class, an expression that starts with
     * the simple name XNetAddress resolves to the field, not the class. A static member of that
     * type therefore has to be reached by its fully qualified name here.
     */
    private XNetAddress  XNetAddress;
    private XNFSClient xNFSClient;
    private XNFSClientList xNFSClientList;
    private XNICInfo xNICInfo;
    private XNICInfoList xNICInfoList;
    private XPDevSection xPDevSection;
    private XPhysicalAdapter xPhysicalAdapter;
    private XPersistentBinding xPersistentBinding;
    private XBinding xBinding;
    private XPhysicalDev xPhysicalDev;
    private XPhysicalResources xPhysicalResources;
    private XProperties xProperties;
    private XPublicKey xPublicKey;
    private XRemoteAccessedDisk xRemoteAccessedDisk;
    private XRemoteDataSet xRemoteDataSet;
    private XRemoteDisk xRemoteDisk;
    private XReplicationPolicy xReplicationPolicy;
    private XReport xReport;

    private XSANBridge xSANBridge;
    private XSANBridgeInfo xSANBridgeInfo;
    private XSANBridgeList xSANBridgeList;
    private XSANClient xSANClient;
    private XSANClientList xSANClientList;
    /**
     * Holds the object given to the constructor; this handler does not create one of its own.
     */
    private XSANConfig xSANConfig;
    private XSCSIAddress xSCSIAddress;

    private XSCSIAliasing xSCSIAliasing;
    private XSnapshotGroup xSnapshotGroup;
    private XSnapshotGroupList xSnapshotGroupList;
    private XSnapshotGroupMember xSnapshotGroupMember;
    private XSnapshotPolicy xSnapshotPolicy;
    private XSNMP xSNMP;
    private XStoragePolicy xStoragePolicy;
    private XSystemResources xSystemResources;
    private XTimeMarkPolicy xTimeMarkPolicy;
    private XTimeMarkSchedule xTimeMarkSchedule;
    private XTimeViewDataSet xTimeViewDataSet;
    private XUIDRange xUIDRange;
    private XUIDRangeList xUIDRangeList;
    private XUmapSegment xUmapSegment;
    private XVirtualAdapter xVirtualAdapter;
    private XVirtualDev xVirtualDev;

    private XVirtualDevConnection xVirtualDevConnection;
    private XWWPN xWWPN;
    private XWWPNPair xWWPNPair;
    private XWWPNPairList xWWPNPairList;
    private XEXT2FileSystem xEXT2FileSystem;
    private XEXT3FileSystem xEXT3FileSystem;
    private XJFSFileSystem xJFSFileSystem;
    private XReiserFileSystem xReiserFileSystem;
    private XUFSSUNFileSystem xUFSSUNFileSystem;
    private XVXFSFileSystem xVXFSFileSystem;
    private XXFSFileSystem xXFSFileSystem;
    private XQFSFileSystem xQFSFileSystem;
    /**
     * These fields follow the same rule as the ones above. Each is compared by identity with the
     * entry under a closing child to decide where that child is attached.
     */
    private XNASResources xNASResources;
    private XReplicaResources xReplicaResources;
    private XSANResources xSANResources;
    private XSnapshotResources xSnapshotResources;
    private XCacheResources xCacheResources;
    private XCacheProperty xCacheProperty;
    private XHotZoneResources xHotZoneResources;
    private XHotZonePolicy xHotZonePolicy;
    private XPhysicalAdapters xPhysicalAdapters;
    private XPhysicalDevs xPhysicalDevs;
    private XStoragePool xStoragePool;
    private XResourcePolicies xResourcePolicies;
    private XResourcePolicy xResourcePolicy;
    private XSourceAllocation xSourceAllocation;
    private XSnapshotAllocation xSnapshotAllocation;
    private XCacheAllocation xCacheAllocation;
    private XHotZoneAllocation xHotZoneAllocation;
    private XAllocationPolicy xAllocationPolicy;
    private XAllocationPool xAllocationPool;
    private XQFSMetaDriveAllocation xQFSMetaDriveAllocation;
    private XTapeLibraryEmulation xTapeLibraryEmulation;
    private XVirtualTapeLibraries xVirtualTapeLibraries;
    private XVirtualTapeDrives xVirtualTapeDrives;
    private XVirtualTapes xVirtualTapes;
    private XTapeLibraryProperties xTapeLibraryProperties;
    private XTapeDriveProperties xTapeDriveProperties;
    private XTapeProperties xTapeProperties;
    private XUserACL xUserACL;
    private XUser xUser;

    private XTLEOption xTLEOption;
    private XSEDMirrorPolicy xSEDMirrorPolicy;
    private XSEDReplicaPolicy xSEDReplicaPolicy;
    private XStatisticOption xStatisticOption;
    private XDebugOption xDebugOption;
    private XBMROption xBMROption;
    private XXBootOption xXBootOption;
    private XDHCPOption xDHCPOption;
    private XHostedBackupOption xHostedBackupOption;
    private XNDMPOption xNDMPOption;
    private XSelfRegistrationPolicy xSelfRegistrationPolicy;
    private XBMRResources xBMRResources;
    private XBMRProperties xBMRProperties;
    private XWindowsBootList xWindowsBootList;
    private XWindowsBoot xWindowsBoot;
    private XCallHomeOption xCallHomeOption;
    private XBlockDevices xBlockDevices;
    private XBlockDevice xBlockDevice;
    private XRAMDevice xRAMDevice;
    private XStripeDevice xStripeDevice;
    private XStripeElement xStripeElement;
    private XISCSIProperties xISCSIProperties;
    private XISCSIInitiatorProperties xISCSIInitiatorProperties;
    private XReplicationOption xReplicationOption;
    private XMirrorOption xMirrorOption;
    private XStripeSet xStripeSet;
    private XXBootResources xXBootResources;
    private XBootProperties xBootProperties;
    private XLinuxBootList xLinuxBootList;
    private XLinuxBoot xLinuxBoot;
    private XSolarisBootList xSolarisBootList;
    private XSolarisBoot xSolarisBoot;
    private XTargetID xTargetID;
    private XTargetIDList xTargetIDList;

    private XAliasWWPNList xAliasWWPNList;
    private XStandbyAliasWWPNList xStandbyAliasWWPNList;

    private XAutoSaveConfigOption xAutoSaveConfigOption;
    private XStorageOption xStorageOption;

    /**
     * Hashtable is synchronized, but each of its methods locks separately, so a get followed by a
     * put is not atomic. Both tables are raw types, so every value read back is an Object and must
     * be cast by the caller.
     */
    private Hashtable nameHashtable;
    /**
     * Stays null until createAttributeHashtable runs. Keys are attribute names as they appear in
     * the XML and values are Integer ids. Hashtable rejects null keys, so looking up a null name
     * throws instead of returning null.
     */
    private Hashtable attributeHashtable;

    /**
     * Element indices. These are compile-time constants, so classes in this package that read them
     * have the values copied in when they are compiled. After changing a number, recompile every
     * class that uses it, not only this one. Each IDX_ value is used once, and a new element must
     * take a number that no other IDX_ constant has.
     */
    final static int IDX_AdapterWWPN = 1;
    final static int IDX_AdapterWWPNList = 2;
    final static int IDX_BackupPolicy = 3;
    final static int IDX_Comments = 4;
    final static int IDX_ConfPartition = 5;

    /**
     * 7 is not assigned, so the element numbers are not consecutive. A loop from 1 to the highest
     * index will meet numbers that belong to no element.
     */
    final static int IDX_ConfVol = 6;
    final static int IDX_CopyManagerResources = 8;
    final static int IDX_DeviceAlias = 9;
    /**
     * The numbers do not follow the name order. For example, XFSFileSystem is 10 while
     * EXT2FileSystem is 86. Always look an element up through its constant, never by its position
     * in this list.
     */
    final static int IDX_XFSFileSystem = 10;
    final static int IDX_DynamicDiskSegment = 11;
    final static int IDX_FailoverPrimary = 12;
    final static int IDX_FailoverSecondary = 13;
    final static int IDX_FibreChannelAdapter = 14;
    final static int IDX_FibreChannelDevice = 15;
    final static int IDX_FibreChannelOption = 16;
    final static int IDX_FibreChannelProperties = 17;
    /**
     * NASResources (18), ReplicaResources (28), SANResources (38) and SnapshotResources (40) sit
     * among unrelated names, which is one more reason the numbering cannot be inferred from
     * alphabetical order.
     */
    final static int IDX_NASResources = 18;
    final static int IDX_Geometry = 19;
    final static int IDX_GIDRange = 20;
    final static int IDX_GIDRangeList = 21;

    final static int IDX_InfoItem = 22;
    final static int IDX_InquiryString = 23;
    final static int IDX_IPAddress = 24;
    final static int IDX_IPAliasing = 25;
    final static int IDX_IPStorPartition = 26;
    final static int IDX_ISCSIInitiator = 27;
    final static int IDX_ReplicaResources = 28;
    final static int IDX_ISCSIOption = 29;
    final static int IDX_ISCSITarget = 30;
    final static int IDX_ISCSITargetList = 31;

    /**
     * 32 is not assigned.
     */
    final static int IDX_ISCSIVirtualDevice = 33;
    final static int IDX_License = 34;
    final static int IDX_LocalDataSet = 35;
    final static int IDX_Log = 36;
    final static int IDX_LogicalResources = 37;
    final static int IDX_SANResources = 38;
    final static int IDX_NASOption = 39;
    final static int IDX_SnapshotResources = 40;

    final static int IDX_NFSClient = 41;
    final static int IDX_NFSClientList = 42;
    final static int IDX_NICInfo = 43;
    final static int IDX_NICInfoList = 44;
    final static int IDX_PDevSection = 45;
    final static int IDX_PhysicalAdapter = 46;
    final static int IDX_PhysicalDev = 47;
    final static int IDX_PhysicalResources = 48;
    final static int IDX_Properties = 49;
    final static int IDX_PublicKey = 50;
    final static int IDX_RemoteAccessedDisk = 51;
    final static int IDX_RemoteDataSet = 52;
    final static int IDX_RemoteDisk = 53;
    final static int IDX_ReplicationPolicy = 54;
    final static int IDX_Report = 55;

    final static int IDX_SANBridge = 56;
    final static int IDX_SANBridgeInfo = 57;
    final static int IDX_SANBridgeList = 58;
    final static int IDX_SANClient = 59;
    final static int IDX_SANClientList = 60;
    final static int IDX_SANConfig = 61;

    /**
     * 62, 63 and 64 are not assigned to any element.
     */
    final static int IDX_SCSIAddress = 65;
    final static int IDX_SCSIAliasing = 66;
    final static int IDX_SnapshotGroup = 67;
    final static int IDX_SnapshotGroupList = 68;
    final static int IDX_SnapshotGroupMember = 69;
    final static int IDX_SnapshotPolicy = 70;
    final static int IDX_SNMP = 71;
    final static int IDX_StoragePolicy = 72;
    final static int IDX_SystemResources = 73;
    final static int IDX_TimeMarkPolicy = 74;
    final static int IDX_TimeMarkSchedule = 75;
    final static int IDX_TimeViewDataSet = 76;
    final static int IDX_UIDRange = 77;
    final static int IDX_UIDRangeList = 78;
    final static int IDX_UmapSegment = 79;
    final static int IDX_VirtualAdapter = 80;
    final static int IDX_VirtualDev = 81;

    final static int IDX_VirtualDevConnection = 82;
    final static int IDX_WWPN = 83;
    final static int IDX_WWPNPair = 84;
    final static int IDX_WWPNPairList = 85;
    final static int IDX_EXT2FileSystem = 86;

    final static int IDX_EXT3FileSystem = 87;
    final static int IDX_JFSFileSystem = 88;
    final static int IDX_ReiserFileSystem = 89;
    final static int IDX_UFSSUNFileSystem = 90;
    final static int IDX_VXFSFileSystem = 91;

    final static int IDX_CacheResources = 92;
    final static int IDX_CacheProperty = 93;
    final static int IDX_HotZoneResources = 94;
    final static int IDX_HotZonePolicy = 95;
    final static int IDX_IPTrunkOption = 96;
    final static int IDX_PersistentBinding = 97;
    final static int IDX_Binding = 98;
    final static int IDX_PhysicalAdapters = 99;
    final static int IDX_PhysicalDevs = 100;

    final static int IDX_StoragePool = 101;
    final static int IDX_ResourcePolicies = 102;
    final static int IDX_ResourcePolicy = 103;
    final static int IDX_SourceAllocation = 104;
    final static int IDX_SnapshotAllocation = 105;
    final static int IDX_CacheAllocation = 106;
    final static int IDX_HotZoneAllocation = 107;
    final static int IDX_AllocationPolicy = 108;
    final static int IDX_AllocationPool = 109;
    final static int IDX_QFSFileSystem = 110;
    final static int IDX_QFSMetaDriveAllocation = 111;

    final static int IDX_TapeLibraryEmulation = 112;
    final static int IDX_VirtualTapeLibraries = 113;
    final static int IDX_VirtualTapeDrives = 114;
    final static int IDX_VirtualTapes = 115;
    final static int IDX_TapeLibraryProperties = 116;
    final static int IDX_TapeDriveProperties = 117;
    final static int IDX_TapeProperties = 118;
    final static int IDX_UserACL = 119;
    final static int IDX_User = 120;
    final static int IDX_TLEOption = 121;
    final static int IDX_SEDMirrorPolicy = 122;
    final static int IDX_SEDReplicaPolicy = 123;
    final static int IDX_StatisticOption = 124;
    final static int IDX_DebugOption = 125;
    final static int IDX_BMROption = 126;
    final static int IDX_DHCPOption = 127;
    final static int IDX_SelfRegistrationPolicy = 128;
    final static int IDX_BMRResources = 129;
    final static int IDX_BMRProperties = 130;
    final static int IDX_WindowsBootList = 131;
    final static int IDX_WindowsBoot = 132;
    final static int IDX_CallHomeOption = 133;
    final static int IDX_BlockDevices = 134;
    final static int IDX_BlockDevice = 135;
    final static int IDX_RAMDevice = 136;
    final static int IDX_StripeDevice = 137;
    final static int IDX_StripeElement = 138;
    final static int IDX_ISCSIProperties = 139;
    final static int IDX_ISCSIInitiatorProperties = 140;
    /**
     * 141 is not assigned.
     */
    final static int IDX_ReplicationOption = 142;
    final static int IDX_MirrorOption = 143;
    final static int IDX_StripeSet = 144;
    final static int IDX_XBootOption = 145;
    final static int IDX_XBootResources = 146;
    final static int IDX_BootProperties = 147;
    final static int IDX_LinuxBootList = 148;
    final static int IDX_LinuxBoot = 149;
    final static int IDX_SolarisBootList = 150;
    final static int IDX_SolarisBoot = 151;
    final static int IDX_TargetID = 152;
    final static int IDX_TargetIDList = 153;
    final static int IDX_AliasWWPNList = 154;
    final static int IDX_StandbyAliasWWPNList = 155;

    /**
     * The highest element index is 159. An array indexed directly by IDX_ values needs a length of
     * 160, and slot 0 plus the six unassigned numbers (7, 32, 62, 63, 64, 141) stay empty.
     */
    final static int IDX_HostedBackupOption = 156;
    final static int IDX_NDMPOption = 157;
    final static int IDX_AutoSaveConfigOption = 158;
    final static int IDX_StorageOption = 159;
    /**
     * Attribute indices are numbered separately and start again at 1, so idx_adapter and
     * IDX_AdapterWWPN are both 1. An index has meaning only together with the set it came from,
     * and an element index and an attribute index must never be compared or stored in the same
     * map. Unlike the element indices, the attribute indices run 1 to 123 with no gaps.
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
     * idx_WWPN (73, an attribute) and IDX_WWPN (83, an element) differ only in the case of the
     * prefix. Choosing the wrong one still compiles and silently yields a different number.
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
    /**
     * monitorWWPN and secondaryStandbyWWPN are attribute indices. They are unrelated to the
     * AliasWWPNList and StandbyAliasWWPNList element indices, even though the names are alike.
     */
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
    final static int idx_stopWrite = 113;
    final static int idx_selectedTimestamp = 114;
    final static int idx_linkGuid = 115;
    final static int idx_rawDevice = 116;
    final static int idx_inactivityTimeout = 117;
    final static int idx_closeSnapshotAfter = 118;
    final static int idx_snapshotAction = 119;
    final static int idx_windowStart = 120;
    final static int idx_windowEnd = 121;
    final static int idx_remoteGroupID = 122;
    /**
     * 123 is the highest attribute index. A new attribute takes 124, and an array indexed directly
     * by idx_ values needs a length of 124, with slot 0 unused.
     */
    final static int idx_remoteServerName = 123;

	//indexes in attributeHashtable
	static final int idx_remoteServerAlias = 124;
	static final int idx_inquiry 	= 125;
	static final int idx_nextInitiatorID = 126;
	static final int idx_duration	= 127;
	static final int idx_durationUnit = 128;
	static final int idx_alias		= 129;
	static final int idx_fsid		= 130;
	static final int idx_deviceName = 131;
	static final int idx_remoteServer = 132;
	static final int idx_remoteGuid = 133;
	static final int idx_fileSystem = 134;
	static final int idx_standbyWWPN = 135;
	static final int idx_passiveWWPN = 136;
	static final int idx_dataset	= 137;
	static final int idx_owner		= 138;
	static final int idx_devName	= 139;
	static final int idx_cacheGuid	= 140;
	static final int idx_seqNo		= 141;
	static final int idx_isLastSegment = 142;
	static final int idx_writeCacheEnabled = 143;
	static final int idx_snapshotGuid = 144;
	static final int idx_hotzoneGuid = 145;
	static final int idx_hotzoneEnabled = 146;
	static final int idx_zoneSize	= 147;
	static final int idx_zoneSizeUnit = 148;
	static final int idx_readWeight	= 149;
	static final int idx_ioWeight	= 150;
	static final int idx_monitorInterval = 151;
	static final int idx_intervalUnit	 = 152;
	static final int idx_encryption	= 153;
	static final int idx_quota		= 154;
	static final int idx_fsidRelianceEnabled = 155;
	static final int idx_vdSize		= 156;
	static final int idx_writeThrough = 157;
	static final int idx_hotzoneSize = 158;
	static final int idx_targetPort = 159;
	static final int idx_moduleName = 160;
	static final int idx_isSCSIEnabled = 161;
	static final int idx_nextStoragePoolID = 162;
	static final int idx_poolID		= 163;
	static final int idx_spoofWWPN = 164;
	static final int idx_allocateSnapshot = 165;
	static final int idx_allocateCache = 166;
	static final int idx_allocateHotZone = 167;
	static final int idx_hasMirror = 168;
	static final int idx_useAnyDevice = 169;
	static final int idx_nextPolicyID = 170;
	static final int idx_policyID = 171;
	static final int idx_resourceNamePrefix = 172;
	static final int idx_enableTimeMark = 173;
	static final int idx_enableBackup = 174;
	static final int idx_allocPercentage = 175;
	static final int idx_qfsguid = 176;
	static final int idx_percentage = 177;
    static final int idx_exportTapeRequired = 178;
    static final int idx_slots = 179;
    static final int idx_ieSlots = 180;
    static final int idx_barcodeBegin = 181;
    static final int idx_barcodeEnd = 182;
    static final int idx_maxTapeCapacityMB = 183;
    static final int idx_inquiryString = 184;
    static final int idx_mediaType = 185;
	static final int idx_barcode = 186;
	static final int idx_capacityOnDemand = 187;
	static final int idx_incrementMB = 188;
	static final int idx_qfstype = 189;
	static final int idx_mountPoint = 190;
	static final int idx_parentVID = 191;
	static final int idx_accessType = 192;
	static final int idx_authMethod = 193;
	static final int idx_initialAllocationSizeMB = 194;
	static final int idx_sedPDGuid = 195;
	static final int idx_pre = 196;
	static final int idx_post = 197;
	static final int idx_timeout = 198;
	static final int idx_retryInterval = 199;
	static final int idx_retryCount = 200;
	static final int idx_useSameModel = 201;
	static final int idx_useSameSize = 202;
	static final int idx_useSameSCSI = 203;
	static final int idx_useSameLUN = 204;
	static final int idx_useSEDMirror = 205;
	static final int idx_matchRules = 206;
	static final int idx_primaryDeviceCategory = 207;
	static final int idx_reserveInquiry = 208;
	static final int idx_vdSeqNo = 209;
	static final int idx_isLastVD = 210;
    static final int idx_comm = 211;
    static final int idx_ipsmgr = 212;
    static final int idx_ioresctl = 213;
    static final int idx_fsnxml = 214;
    static final int idx_tlog = 215;
    static final int idx_iocore = 216;
    static final int idx_fsnbase = 217;
    static final int idx_tle = 218;
    static final int idx_nas = 219;
    static final int idx_ssgName = 220;
    static final int idx_cacheVID = 222;
	static final int idx_queueDepth = 223;
	static final int idx_compressionEnabled= 224;
	static final int idx_writeProtected= 225;
	static final int idx_dhcpEnabled= 226;
	static final int idx_selfRegistrationEnabled= 227;
	static final int idx_nameserver= 228;
	static final int idx_netmask= 229;
	static final int idx_gateway= 230;
	static final int idx_ipRangeStart= 231;
	static final int idx_ipRangeEnd= 232;
	static final int idx_usedSizePercentage= 233;
	static final int idx_fixedDiskSizeMB= 234;
	static final int idx_maxDiskSizeMB= 235;
	static final int idx_isBMREnabled= 236;
	static final int idx_defaultLabel= 237;
	static final int idx_useStaticIP= 238;
	static final int idx_macAddress= 239;
	static final int idx_defaultBoot= 240;
	static final int idx_mac= 241;
	static final int idx_clientName= 242;
	static final int idx_key= 243;
	static final int idx_connectionType= 244;
	static final int idx_controllerType= 245;
	static final int idx_groupNo= 246;
	static final int idx_controllerNo= 247;
	static final int idx_writePreAck= 248;
	static final int idx_scsiType= 249;
	static final int idx_writeCache= 250;
	static final int idx_sizeMB= 251;
	static final int idx_chunkSizeKB= 252;
	static final int idx_isLast= 253;
	static final int idx_sectors= 254;
	static final int idx_scsi= 255;
	static final int idx_autoArchiveEnabled= 256;
	static final int idx_autoArchiveMode = 257;
	static final int idx_user= 258;
	static final int idx_ipAddress= 259;
	static final int idx_microScanEnabled= 260;
	static final int idx_windowSize= 261;
	static final int idx_cmdsout= 262;
	static final int idx_vsaEnabled= 263;
	static final int idx_skipDupsEnabled= 264;
	static final int idx_aggressivePercent= 265;
	static final int idx_inactiveTimeBeforeFlush= 266;
	static final int idx_maxFlushCmdsout= 267;
	static final int idx_major= 268;
	static final int idx_minor= 269;
	static final int idx_xboot= 270;
	static final int idx_bmr= 271;
	static final int idx_bmrEnabled= 272;
	static final int idx_xBootEnabled= 273;
	static final int idx_osType= 274;
	static final int idx_isxBootEnabled= 275;
	static final int idx_keycode= 276;
	static final int idx_isFsidReliable= 277;
	static final int idx_primaryID= 278;
	static final int idx_alternateID= 279;
	static final int idx_iscsiurl= 280;
	static final int idx_startingLun= 281;
	static final int idx_iSNS= 282;
	static final int idx_maxAliasCount= 283;
	static final int idx_alpa= 284;
	/**
	 * The numbering jumps from 284 to 302 here, so the constants do not cover one unbroken range.
	 */
	static final int idx_as400Enabled= 302;
	static final int idx_quorumDisk= 304;
	static final int idx_reserveForLocalUse= 305;
	static final int idx_autoArchiveEjectToIESlot= 306;
	static final int idx_isDeleted= 307;
	static final int idx_isMirror= 308;
    static final int idx_umapTimestamp= 309;
	static final int idx_status= 310;
	static final int idx_delayDeleteInMinutes= 311;
	static final int idx_ndmpEnabled= 312;
	static final int idx_ndmpCookie= 313;
	static final int idx_isAutoSaveConfigEnabled= 314;
	static final int idx_targetName= 315;
	static final int idx_targetDir= 316;
	static final int idx_cookie= 317;
	static final int idx_copies= 318;
	static final int idx_celerraEnabled= 319;
	static final int idx_latency= 320;
	static final int idx_pipeSize= 321;
	static final int idx_pipePercentage= 322;
	static final int idx_packetSize= 323;
	static final int idx_serial= 324;
	static final int idx_faGuid= 325;

	/**
	 * A new handler starts with an empty stack, so each instance keeps its own nesting state.
	 */
	private Stack xnodeStack = null;

	/**
	 * Builds both lookup tables before the stack exists, so an instance is fully set up as soon as
	 * the constructor returns.
	 */
	public SANConfigHandler(XSANConfig xsc) {
		this.xSANConfig = xsc;
		createNameHashtable();
		createAttributeHashtable();

		xnodeStack = new Stack();
	}

	//Name hashtable: element name -> class type code; built only once
	protected boolean createNameHashtable()
	{
		// The table is built at most once per handler. A second call keeps the existing table
		// untouched and returns false. The constructor's call on a new instance always finds null
		// here and builds the table.
		if (nameHashtable != null)
			return false;

		// The capacity of 100 is only a starting size. About 150 names are added below, so the
		// Hashtable grows and rehashes once the default load factor of 0.75 is passed (more than
		// 75 entries). Lookups behave the same either way.
		nameHashtable = new Hashtable(100);
		// Keys are exact, case-sensitive element names, so "SNMP" and "Snmp" are different keys.
		// Each name must appear only once, because a second put with the same name silently
		// replaces the earlier code. Each code must also stay unique, or two element names become
		// indistinguishable.
		nameHashtable.put("AdapterWWPN", new Integer(1));
		nameHashtable.put("AdapterWWPNList", new Integer(2));
		nameHashtable.put("BackupPolicy", new Integer(3));
		// Binding (98) and PersistentBinding (97) are also out of sequence. Changing either number
		// changes the code every later lookup of that name returns.
		nameHashtable.put("Binding", new Integer(98));
		nameHashtable.put("Comments", new Integer(4));
		nameHashtable.put("ConfPartition", new Integer(5));
		nameHashtable.put("ConfVol", new Integer(6));
		nameHashtable.put("CopyManagerResources", new Integer(8));
		nameHashtable.put("DeviceAlias", new Integer(9));
		nameHashtable.put("DynamicDiskSegment", new Integer(11));
		nameHashtable.put("FailoverPrimary", new Integer(12));
		nameHashtable.put("FailoverSecondary", new Integer(13));
		nameHashtable.put("FibreChannelAdapter", new Integer(14));
		nameHashtable.put("FibreChannelDevice", new Integer(15));
		nameHashtable.put("FibreChannelOption", new Integer(16));
		nameHashtable.put("FibreChannelProperties", new Integer(17));
		nameHashtable.put("Geometry", new Integer(19));
		nameHashtable.put("GIDRange", new Integer(20));
		nameHashtable.put("GIDRangeList", new Integer(21));
		nameHashtable.put("InfoItem", new Integer(22));
		nameHashtable.put("InquiryString", new Integer(23));
		nameHashtable.put("IPAddress", new Integer(24));
		nameHashtable.put("IPAliasing", new Integer(25));
		nameHashtable.put("IPStorPartition", new Integer(26));
		nameHashtable.put("ISCSIInitiator", new Integer(27));
		nameHashtable.put("ISCSIOption", new Integer(29));
		nameHashtable.put("ISCSITarget", new Integer(30));
		nameHashtable.put("ISCSITargetList", new Integer(31));
		nameHashtable.put("ISCSIVirtualDevice", new Integer(33));
		nameHashtable.put("License", new Integer(34));
		nameHashtable.put("LocalDataSet", new Integer(35));
		nameHashtable.put("Log", new Integer(36));
		nameHashtable.put("LogicalResources", new Integer(37));
		nameHashtable.put("NASOption", new Integer(39));
		nameHashtable.put("NFSClient", new Integer(41));
		nameHashtable.put("NFSClientList", new Integer(42));
		nameHashtable.put("NICInfo", new Integer(43));
		nameHashtable.put("NICInfoList", new Integer(44));
		nameHashtable.put("PDevSection", new Integer(45));
		nameHashtable.put("PersistentBinding", new Integer(97));
		nameHashtable.put("PhysicalAdapter", new Integer(46));
		nameHashtable.put("PhysicalDev", new Integer(47));
		nameHashtable.put("PhysicalResources", new Integer(48));
		nameHashtable.put("Properties", new Integer(49));
		nameHashtable.put("PublicKey", new Integer(50));
		nameHashtable.put("RemoteAccessedDisk", new Integer(51));
		nameHashtable.put("RemoteDataSet", new Integer(52));
		nameHashtable.put("RemoteDisk", new Integer(53));
		nameHashtable.put("ReplicationPolicy", new Integer(54));
		nameHashtable.put("Report", new Integer(55));
		nameHashtable.put("SANBridge", new Integer(56));
		nameHashtable.put("SANBridgeInfo", new Integer(57));
		nameHashtable.put("SANBridgeList", new Integer(58));
		nameHashtable.put("SANClient", new Integer(59));
		nameHashtable.put("SANClientList", new Integer(60));
		nameHashtable.put("SANConfig", new Integer(61));
		nameHashtable.put("SCSIAddress", new Integer(65));
		nameHashtable.put("SCSIAliasing", new Integer(66));
		nameHashtable.put("SnapshotGroup", new Integer(67));
		nameHashtable.put("SnapshotGroupList", new Integer(68));
		nameHashtable.put("SnapshotGroupMember", new Integer(69));
		nameHashtable.put("SnapshotPolicy", new Integer(70));
		nameHashtable.put("SNMP", new Integer(71));
		nameHashtable.put("StoragePolicy", new Integer(72));
		nameHashtable.put("SystemResources", new Integer(73));
		nameHashtable.put("TimeMarkPolicy", new Integer(74));
		nameHashtable.put("TimeMarkSchedule", new Integer(75));
		nameHashtable.put("TimeViewDataSet", new Integer(76));
		nameHashtable.put("UIDRange", new Integer(77));
		nameHashtable.put("UIDRangeList", new Integer(78));
		nameHashtable.put("UmapSegment", new Integer(79));
		nameHashtable.put("VirtualAdapter", new Integer(80));
		nameHashtable.put("VirtualDev", new Integer(81));
		nameHashtable.put("VirtualDevConnection", new Integer(82));
		nameHashtable.put("WWPN", new Integer(83));
		nameHashtable.put("WWPNPair", new Integer(84));
		nameHashtable.put("WWPNPairList", new Integer(85));
		nameHashtable.put("EXT2FileSystem", new Integer(86));
		nameHashtable.put("EXT3FileSystem", new Integer(87));
		nameHashtable.put("JFSFileSystem", new Integer(88));
		nameHashtable.put("ReiserFileSystem", new Integer(89));
		nameHashtable.put("UFSSUNFileSystem", new Integer(90));
		nameHashtable.put("VXFSFileSystem", new Integer(91));
		// XFSFileSystem takes code 10, which sits well below its neighbours. The codes follow no
		// insertion or alphabetical order, so a new code cannot be taken from its position in this
		// list. Check all values already used before choosing one.
		nameHashtable.put("XFSFileSystem", new Integer(10));
		nameHashtable.put("QFSFileSystem", new Integer(110));
		nameHashtable.put("NASResources", new Integer(18));
		nameHashtable.put("ReplicaResources", new Integer(28));
		nameHashtable.put("SANResources", new Integer(38));
		nameHashtable.put("SnapshotResources", new Integer(40));
		nameHashtable.put("CacheResources", new Integer(92));
		nameHashtable.put("CacheProperty", new Integer(93));
		nameHashtable.put("HotZoneResources", new Integer(94));
		nameHashtable.put("HotZonePolicy", new Integer(95));
		nameHashtable.put("IPTrunkOption", new Integer(96));
		nameHashtable.put("PhysicalAdapters", new Integer(99));
		nameHashtable.put("PhysicalDevs", new Integer(100));
		nameHashtable.put("StoragePool", new Integer(101));
		nameHashtable.put("ResourcePolicies", new Integer(102));
		nameHashtable.put("ResourcePolicy", new Integer(103));
		nameHashtable.put("SourceAllocation", new Integer(104));
		nameHashtable.put("SnapshotAllocation", new Integer(105));
		nameHashtable.put("CacheAllocation", new Integer(106));
		nameHashtable.put("HotZoneAllocation", new Integer(107));
		nameHashtable.put("AllocationPolicy", new Integer(108));
		nameHashtable.put("AllocationPool", new Integer(109));
		nameHashtable.put("QFSMetaDriveAllocation", new Integer(111));
		nameHashtable.put("TapeLibraryEmulation", new Integer(112));
		nameHashtable.put("VirtualTapeLibraries", new Integer(113));
		nameHashtable.put("TapeLibraryProperties", new Integer(116));
		nameHashtable.put("TapeDriveProperties", new Integer(117));
		nameHashtable.put("TapeProperties", new Integer(118));
		nameHashtable.put("VirtualTapeDrives", new Integer(114));
		nameHashtable.put("VirtualTapes", new Integer(115));
		nameHashtable.put("UserACL", new Integer(119));
		nameHashtable.put("User", new Integer(120));
		nameHashtable.put("TLEOption", new Integer(121));
		nameHashtable.put("SEDMirrorPolicy", new Integer(122));
		nameHashtable.put("SEDReplicaPolicy", new Integer(123));
		// StatisticOption gets 124, the same number as idx_remoteServerAlias. These element type
		// codes and the attribute index constants are separate number spaces with overlapping
		// values, so a value from one must never be compared with or looked up in the other.
		nameHashtable.put("StatisticOption", new Integer(124));
		nameHashtable.put("DebugOption", new Integer(125));
		nameHashtable.put("BMROption", new Integer(126));
		nameHashtable.put("DHCPOption", new Integer(127));
		// HostedBackupOption (156) and NDMPOption (157) are listed among codes 127 and 128. Only
		// the name-to-code pairing counts, not where an entry sits in this list.
		nameHashtable.put("HostedBackupOption", new Integer(156));
		nameHashtable.put("NDMPOption", new Integer(157));
		nameHashtable.put("SelfRegistrationPolicy", new Integer(128));
		nameHashtable.put("BMRResources", new Integer(129));
		nameHashtable.put("BMRProperties", new Integer(130));
		nameHashtable.put("WindowsBootList", new Integer(131));
		nameHashtable.put("WindowsBoot", new Integer(132));
		nameHashtable.put("CallHomeOption", new Integer(133));
		nameHashtable.put("BlockDevices", new Integer(134));
		nameHashtable.put("ReplicationOption", new Integer(142));
		nameHashtable.put("MirrorOption", new Integer(143));
		nameHashtable.put("ISCSIProperties", new Integer(139));
		nameHashtable.put("ISCSIInitiatorProperties", new Integer(140));
		nameHashtable.put("StripeElement", new Integer(138));
		nameHashtable.put("StripeDevice", new Integer(137));
		nameHashtable.put("StripeSet", new Integer(144));
		nameHashtable.put("XBootOption", new Integer(145));
		nameHashtable.put("XBootResources", new Integer(146));
		nameHashtable.put("BootProperties", new Integer(147));
		nameHashtable.put("LinuxBootList", new Integer(148));
		nameHashtable.put("LinuxBoot", new Integer(149));
		nameHashtable.put("SolarisBootList", new Integer(150));
		nameHashtable.put("SolarisBoot", new Integer(151));
		nameHashtable.put("TargetID", new Integer(152));
		nameHashtable.put("TargetIDList", new Integer(153));
		nameHashtable.put("AliasWWPNList", new Integer(154));
		nameHashtable.put("StandbyAliasWWPNList", new Integer(155));
		// The highest codes here are 158 and 159. The values 7, 32, 62 to 64, 135, 136 and 141 do
		// not appear in this table either.
		nameHashtable.put("AutoSaveConfigOption", new Integer(158));
		nameHashtable.put("StorageOption", new Integer(159));
		// true means this call built the table.
		return true;
	}

    // Builds the attribute name to id lookup table once; returns false if it already exists.
    protected boolean createAttributeHashtable() {
        if(this.attributeHashtable != null) {
            return false;
        }
        else {
            // Initial capacity 150 is below the number of distinct keys added here. Hashtable
            // therefore rehashes while being filled (first when the count passes 112, which is 150
            // × 0.75). That changes only the bucket layout, never the lookups.
            this.attributeHashtable = new Hashtable(150);
            // Ids are not assigned in the order the keys are listed, and the set has gaps. An id
            // is only meaningful through this table, so when adding a name, choose an id that no
            // other key already uses.
            this.attributeHashtable.put("adapter", new Integer(1));
            this.attributeHashtable.put("channel", new Integer(2));
            this.attributeHashtable.put("id", new Integer(3));
            this.attributeHashtable.put("lun", new Integer(4));
            this.attributeHashtable.put("startingSector", new Integer(5));
            this.attributeHashtable.put("endingSector", new Integer(6));
            this.attributeHashtable.put("sectorSize", new Integer(7));
            this.attributeHashtable.put("name", new Integer(8));
            this.attributeHashtable.put("ipAddr", new Integer(9));
            this.attributeHashtable.put("value", new Integer(10));
            this.attributeHashtable.put("type", new Integer(11));
            this.attributeHashtable.put("category", new Integer(12));
            this.attributeHashtable.put("guid", new Integer(13));
            this.attributeHashtable.put("wwid", new Integer(14));
            this.attributeHashtable.put("isNew", new Integer(15));
            this.attributeHashtable.put("number", new Integer(16));
            this.attributeHashtable.put("channels", new Integer(17));
            this.attributeHashtable.put("info", new Integer(18));
            this.attributeHashtable.put("seq", new Integer(19));
            this.attributeHashtable.put("firstSector", new Integer(20));
            this.attributeHashtable.put("lastSector", new Integer(21));
            this.attributeHashtable.put("scsiID", new Integer(22));
            this.attributeHashtable.put("nextVDevID", new Integer(23));
            this.attributeHashtable.put("bridge", new Integer(24));
            this.attributeHashtable.put("vdevname", new Integer(25));
            this.attributeHashtable.put("access", new Integer(26));
            this.attributeHashtable.put("nextClientID", new Integer(27));
            this.attributeHashtable.put("timestamp", new Integer(28));
            this.attributeHashtable.put("checksum", new Integer(29));
            this.attributeHashtable.put("ipsanPort", new Integer(30));
            this.attributeHashtable.put("serverName", new Integer(31));
            this.attributeHashtable.put("serverAlias", new Integer(32));
            this.attributeHashtable.put("virtualDeviceID", new Integer(33));
            this.attributeHashtable.put("secondaryServer", new Integer(34));
            this.attributeHashtable.put("clientConnectionIP", new Integer(35));
            this.attributeHashtable.put("subnet", new Integer(36));
            this.attributeHashtable.put("heartbeatIP", new Integer(37));
            this.attributeHashtable.put("selfCheckInterval", new Integer(38));
            this.attributeHashtable.put("primaryServer", new Integer(39));
            this.attributeHashtable.put("heartbeatInterval", new Integer(40));
            this.attributeHashtable.put("autoRecoveryIn", new Integer(41));
            this.attributeHashtable.put("enabled", new Integer(42));
            this.attributeHashtable.put("isInFailoverState", new Integer(43));
            this.attributeHashtable.put("serverIP", new Integer(44));
            this.attributeHashtable.put("guiExternalName", new Integer(45));
            this.attributeHashtable.put("isComplete", new Integer(46));
            this.attributeHashtable.put("label", new Integer(47));
            this.attributeHashtable.put("machineName", new Integer(48));
            this.attributeHashtable.put("comment", new Integer(49));
            this.attributeHashtable.put("trapLevel", new Integer(50));
            this.attributeHashtable.put("maxReportsToKeep", new Integer(51));
            this.attributeHashtable.put("maxDaysToKeep", new Integer(52));
            this.attributeHashtable.put("maxSize", new Integer(53));
            this.attributeHashtable.put("actionWhenSizeExceeded", new Integer(54));
            this.attributeHashtable.put("sampleFrequency", new Integer(55));
            this.attributeHashtable.put("isForAllVirtualDevices", new Integer(56));
            this.attributeHashtable.put("isForeign", new Integer(57));
            this.attributeHashtable.put("watermark", new Integer(58));
            this.attributeHashtable.put("timeOfDay", new Integer(59));
            this.attributeHashtable.put("interval", new Integer(60));
            this.attributeHashtable.put("unit", new Integer(61));
            this.attributeHashtable.put("compression", new Integer(62));
            this.attributeHashtable.put("port", new Integer(63));
            this.attributeHashtable.put("highResolutionSize", new Integer(64));
            this.attributeHashtable.put("lowResolutionSize", new Integer(65));
            this.attributeHashtable.put("takeoverCondition", new Integer(66));
            this.attributeHashtable.put("snapshotEnabled", new Integer(67));
            this.attributeHashtable.put("base", new Integer(68));
            this.attributeHashtable.put("mode", new Integer(69));
            this.attributeHashtable.put("isSANIPEnabled", new Integer(70));
            this.attributeHashtable.put("isFibreChannelEnabled", new Integer(71));
            this.attributeHashtable.put("isiSCSIEnabled", new Integer(72));
            // Keys compare case-sensitively. "isSCSIEnabled" (161) and "isiSCSIEnabled" (72) are
            // separate entries that differ only in one letter, so an attribute spelled with the
            // wrong case finds no id.
            this.attributeHashtable.put("isSCSIEnabled", new Integer(161));
            // Uppercase key. An attribute written "wwpn" in the XML does not match this entry.
            this.attributeHashtable.put("WWPN", new Integer(73));
            this.attributeHashtable.put("authMode", new Integer(74));
            this.attributeHashtable.put("initiatorWWPN", new Integer(75));
            this.attributeHashtable.put("targetWWPN", new Integer(76));
            this.attributeHashtable.put("heartbeatTimeout", new Integer(77));
            this.attributeHashtable.put("handshakeTimeout", new Integer(78));
            this.attributeHashtable.put("scsiTimeout", new Integer(79));
            this.attributeHashtable.put("authenticationGracePeriod", new Integer(80));
            this.attributeHashtable.put("datasetGuid", new Integer(81));
            this.attributeHashtable.put("instance", new Integer(82));
            this.attributeHashtable.put("suspended", new Integer(83));
            this.attributeHashtable.put("atomic", new Integer(84));
            this.attributeHashtable.put("watermarkRetry", new Integer(85));
            this.attributeHashtable.put("primary", new Integer(86));
            this.attributeHashtable.put("minUid", new Integer(87));
            this.attributeHashtable.put("maxUid", new Integer(88));
            this.attributeHashtable.put("minGid", new Integer(89));
            this.attributeHashtable.put("maxGid", new Integer(90));
            this.attributeHashtable.put("monitorWWPN", new Integer(91));
            this.attributeHashtable.put("secondaryStandbyWWPN", new Integer(92));
            this.attributeHashtable.put("snapshotGroupID", new Integer(93));
            this.attributeHashtable.put("blockSize", new Integer(94));
            this.attributeHashtable.put("logSizeMB", new Integer(95));
            this.attributeHashtable.put("mountOptions", new Integer(96));
            this.attributeHashtable.put("vdSize", new Integer(156));
            this.attributeHashtable.put("isQuotaEnabled", new Integer(154));
            this.attributeHashtable.put("firstID", new Integer(97));
            this.attributeHashtable.put("lastID", new Integer(98));
            this.attributeHashtable.put("nextTargetID", new Integer(99));
            this.attributeHashtable.put("nextGroupID", new Integer(100));
            this.attributeHashtable.put("vid", new Integer(101));
            this.attributeHashtable.put("maxTimeMarkCount", new Integer(102));
            this.attributeHashtable.put("autoDelete", new Integer(103));
            this.attributeHashtable.put("automatic", new Integer(104));
            this.attributeHashtable.put("threshold", new Integer(105));
            this.attributeHashtable.put("incrementPercentage", new Integer(106));
            this.attributeHashtable.put("incrementSizeMB", new Integer(107));
            this.attributeHashtable.put("startingTime", new Integer(108));
            this.attributeHashtable.put("timemarkEnabled", new Integer(109));
            this.attributeHashtable.put("backupEnabled", new Integer(110));
            this.attributeHashtable.put("replicationEnabled", new Integer(111));
            this.attributeHashtable.put("cacheEnabled", new Integer(112));
            this.attributeHashtable.put("stopWrite", new Integer(113));
            this.attributeHashtable.put("selectedTimestamp", new Integer(114));
            this.attributeHashtable.put("linkGuid", new Integer(115));
            this.attributeHashtable.put("rawDevice", new Integer(116));
            this.attributeHashtable.put("inactivityTimeout", new Integer(117));
            this.attributeHashtable.put("closeSnapshotAfter", new Integer(118));
            this.attributeHashtable.put("snapshotAction", new Integer(119));
            this.attributeHashtable.put("windowStart", new Integer(120));
            this.attributeHashtable.put("windowEnd", new Integer(121));
            this.attributeHashtable.put("remoteGroupID", new Integer(122));
            this.attributeHashtable.put("remoteServerName", new Integer(123));
            this.attributeHashtable.put("remoteServerAlias", new Integer(124));
            this.attributeHashtable.put("inquiry", new Integer(125));
            this.attributeHashtable.put("nextInitiatorID", new Integer(126));
            this.attributeHashtable.put("duration", new Integer(127));
            this.attributeHashtable.put("durationUnit", new Integer(128));
            this.attributeHashtable.put("alias", new Integer(129));
            this.attributeHashtable.put("fsid", new Integer(130));
            this.attributeHashtable.put("deviceName", new Integer(131));
            this.attributeHashtable.put("remoteServer", new Integer(132));
            this.attributeHashtable.put("remoteGuid", new Integer(133));
            this.attributeHashtable.put("fileSystem", new Integer(134));
            this.attributeHashtable.put("standbyWWPN", new Integer(135));
            this.attributeHashtable.put("passiveWWPN", new Integer(136));
            this.attributeHashtable.put("dataset", new Integer(137));
            this.attributeHashtable.put("owner", new Integer(138));
            this.attributeHashtable.put("devName", new Integer(139));
            this.attributeHashtable.put("cacheGuid", new Integer(140));
            this.attributeHashtable.put("isLastSegment", new Integer(142));
            this.attributeHashtable.put("seqNo", new Integer(141));
            this.attributeHashtable.put("writeCacheEnabled", new Integer(143));
            this.attributeHashtable.put("snapshotGuid", new Integer(144));
            this.attributeHashtable.put("hotzoneGuid", new Integer(145));
            this.attributeHashtable.put("hotzoneSize", new Integer(158));
            this.attributeHashtable.put("hotzoneEnabled", new Integer(146));
            this.attributeHashtable.put("zoneSize", new Integer(147));
            this.attributeHashtable.put("zoneSizeUnit", new Integer(148));
            this.attributeHashtable.put("readWeight", new Integer(149));
            this.attributeHashtable.put("ioWeight", new Integer(150));
            this.attributeHashtable.put("monitorInterval", new Integer(151));
            this.attributeHashtable.put("intervalUnit", new Integer(152));
            this.attributeHashtable.put("writeThrough", new Integer(157));
            this.attributeHashtable.put("encryption", new Integer(153));
            this.attributeHashtable.put("fsidRelianceEnabled", new Integer(155));
            this.attributeHashtable.put("targetPort", new Integer(159));
            this.attributeHashtable.put("moduleName", new Integer(160));
            this.attributeHashtable.put("nextStoragePoolID", new Integer(162));
            this.attributeHashtable.put("poolID", new Integer(163));
            this.attributeHashtable.put("spoofWWPN", new Integer(164));
            this.attributeHashtable.put("nextPolicyID", new Integer(170));
            this.attributeHashtable.put("policyID", new Integer(171));
            this.attributeHashtable.put("useAnyDevice", new Integer(169));
            this.attributeHashtable.put("hasMirror", new Integer(168));
            this.attributeHashtable.put("allocateHotZone", new Integer(167));
            this.attributeHashtable.put("allocateCache", new Integer(166));
            this.attributeHashtable.put("allocateSnapshot", new Integer(165));
            this.attributeHashtable.put("resourceNamePrefix", new Integer(172));
            this.attributeHashtable.put("enableTimeMark", new Integer(173));
            this.attributeHashtable.put("enableBackup", new Integer(174));
            this.attributeHashtable.put("allocPercentage", new Integer(175));
            this.attributeHashtable.put("qfsguid", new Integer(176));
            this.attributeHashtable.put("qfstype", new Integer(189));
            this.attributeHashtable.put("percentage", new Integer(177));
            this.attributeHashtable.put("exportTapeRequired", new Integer(178));
            this.attributeHashtable.put("slots", new Integer(179));
            this.attributeHashtable.put("ieSlots", new Integer(180));
            this.attributeHashtable.put("barcodeBegin", new Integer(181));
            this.attributeHashtable.put("barcodeEnd", new Integer(182));
            // Ids 256 and 257 sit here among entries that otherwise run up to 183. The numeric
            // order of ids does not follow the order of entries.
            this.attributeHashtable.put("autoArchiveEnabled", new Integer(256));
            this.attributeHashtable.put("autoArchiveMode", new Integer(257));
            this.attributeHashtable.put("maxTapeCapacityMB", new Integer(183));
            this.attributeHashtable.put("inquiryString", new Integer(184));
            this.attributeHashtable.put("mediaType", new Integer(185));
            this.attributeHashtable.put("barcode", new Integer(186));
            this.attributeHashtable.put("capacityOnDemand", new Integer(187));
            this.attributeHashtable.put("incrementMB", new Integer(188));
            this.attributeHashtable.put("mountPoint", new Integer(190));
            this.attributeHashtable.put("parentVID", new Integer(191));
            this.attributeHashtable.put("accessType", new Integer(192));
            this.attributeHashtable.put("authMethod", new Integer(193));
            this.attributeHashtable.put("initialAllocationSizeMB", new Integer(194));
            this.attributeHashtable.put("sedPDGuid", new Integer(195));
            this.attributeHashtable.put("pre", new Integer(196));
            this.attributeHashtable.put("post", new Integer(197));
            this.attributeHashtable.put("timeout", new Integer(198));
            this.attributeHashtable.put("retryInterval", new Integer(199));
            this.attributeHashtable.put("retryCount", new Integer(200));
            this.attributeHashtable.put("useSameModel", new Integer(201));
            this.attributeHashtable.put("useSameSize", new Integer(202));
            this.attributeHashtable.put("useSameSCSI", new Integer(203));
            this.attributeHashtable.put("useSameLUN", new Integer(204));
            this.attributeHashtable.put("useSEDMirror", new Integer(205));
            this.attributeHashtable.put("matchRules", new Integer(206));
            this.attributeHashtable.put("primaryDeviceCategory", new Integer(207));
            this.attributeHashtable.put("reserveInquiry", new Integer(208));
            this.attributeHashtable.put("vdSeqNo", new Integer(209));
            this.attributeHashtable.put("isLastVD", new Integer(210));
            this.attributeHashtable.put("comm", new Integer(211));
            this.attributeHashtable.put("ipsmgr", new Integer(212));
            this.attributeHashtable.put("ioresctl", new Integer(213));
            this.attributeHashtable.put("fsnxml", new Integer(214));
            this.attributeHashtable.put("tlog", new Integer(215));
            this.attributeHashtable.put("iocore", new Integer(216));
            this.attributeHashtable.put("fsnbase", new Integer(217));
            this.attributeHashtable.put("tle", new Integer(218));
            this.attributeHashtable.put("nas", new Integer(219));
            this.attributeHashtable.put("ssgName", new Integer(220));
            this.attributeHashtable.put("cacheVID", new Integer(222));
            this.attributeHashtable.put("queueDepth", new Integer(223));
            this.attributeHashtable.put("compressionEnabled", new Integer(224));
            this.attributeHashtable.put("writeProtected", new Integer(225));
            this.attributeHashtable.put("dhcpEnabled", new Integer(226));
            this.attributeHashtable.put("selfRegistrationEnabled", new Integer(227));
            this.attributeHashtable.put("nameserver", new Integer(228));
            this.attributeHashtable.put("netmask", new Integer(229));
            this.attributeHashtable.put("gateway", new Integer(230));
            this.attributeHashtable.put("ipRangeStart", new Integer(231));
            this.attributeHashtable.put("ipRangeEnd", new Integer(232));
            this.attributeHashtable.put("usedSizePercentage", new Integer(233));
            this.attributeHashtable.put("fixedDiskSizeMB", new Integer(234));
            this.attributeHashtable.put("maxDiskSizeMB", new Integer(235));
            this.attributeHashtable.put("isBMREnabled", new Integer(236));
            this.attributeHashtable.put("defaultLabel", new Integer(237));
            this.attributeHashtable.put("useStaticIP", new Integer(238));
            this.attributeHashtable.put("macAddress", new Integer(239));
            this.attributeHashtable.put("defaultBoot", new Integer(240));
            this.attributeHashtable.put("mac", new Integer(241));
            this.attributeHashtable.put("clientName", new Integer(242));
            this.attributeHashtable.put("key", new Integer(243));
            this.attributeHashtable.put("connectionType", new Integer(244));
            this.attributeHashtable.put("controllerType", new Integer(245));
            this.attributeHashtable.put("groupNo", new Integer(246));
            this.attributeHashtable.put("controllerNo", new Integer(247));
            this.attributeHashtable.put("writePreAck", new Integer(248));
            this.attributeHashtable.put("scsiType", new Integer(249));
            this.attributeHashtable.put("writeCache", new Integer(250));
            this.attributeHashtable.put("sizeMB", new Integer(251));
            this.attributeHashtable.put("chunkSizeKB", new Integer(252));
            this.attributeHashtable.put("isLast", new Integer(253));
            this.attributeHashtable.put("sectors", new Integer(254));
            this.attributeHashtable.put("scsi", new Integer(255));
            this.attributeHashtable.put("user", new Integer(258));
            this.attributeHashtable.put("ipAddress", new Integer(259));
            this.attributeHashtable.put("microScanEnabled", new Integer(260));
            this.attributeHashtable.put("windowSize", new Integer(261));
            // "timeout" is mapped a second time with the same id, 198. The entry ends up unchanged
            // and the table size does not grow.
            this.attributeHashtable.put("timeout", new Integer(198));
            this.attributeHashtable.put("cmdsout", new Integer(262));
            this.attributeHashtable.put("vsaEnabled", new Integer(263));
            // The id jumps from 263 to 302. Values in between are used only by the entries below,
            // and some (such as 303) are not used at all.
            this.attributeHashtable.put("as400Enabled", new Integer(302));
            this.attributeHashtable.put("skipDupsEnabled", new Integer(264));
            this.attributeHashtable.put("aggressivePercent", new Integer(265));
            this.attributeHashtable.put("inactiveTimeBeforeFlush", new Integer(266));
            this.attributeHashtable.put("maxFlushCmdsout", new Integer(267));
            this.attributeHashtable.put("major", new Integer(268));
            this.attributeHashtable.put("minor", new Integer(269));
            this.attributeHashtable.put("xboot", new Integer(270));
            this.attributeHashtable.put("bmr", new Integer(271));
            this.attributeHashtable.put("bmrEnabled", new Integer(272));
            this.attributeHashtable.put("xBootEnabled", new Integer(273));
            this.attributeHashtable.put("osType", new Integer(274));
            this.attributeHashtable.put("isxBootEnabled", new Integer(275));
            this.attributeHashtable.put("keycode", new Integer(276));
            this.attributeHashtable.put("isFsidReliable", new Integer(277));
            this.attributeHashtable.put("primaryID", new Integer(278));
            this.attributeHashtable.put("alternateID", new Integer(279));
            this.attributeHashtable.put("iscsiurl", new Integer(280));
            this.attributeHashtable.put("startingLun", new Integer(281));
            this.attributeHashtable.put("iSNS", new Integer(282));
            this.attributeHashtable.put("maxAliasCount", new Integer(283));
            this.attributeHashtable.put("alpa", new Integer(284));
            this.attributeHashtable.put("quorumDisk", new Integer(304));
            this.attributeHashtable.put("reserveForLocalUse", new Integer(305));
            this.attributeHashtable.put("autoArchiveEjectToIESlot", new Integer(306));
            this.attributeHashtable.put("isDeleted", new Integer(307));
            this.attributeHashtable.put("isMirror", new Integer(308));
            this.attributeHashtable.put("umapTimestamp", new Integer(309));
            this.attributeHashtable.put("status", new Integer(310));
            this.attributeHashtable.put("delayDeleteInMinutes", new Integer(311));
            this.attributeHashtable.put("cookie", new Integer(313));
            this.attributeHashtable.put("isAutoSaveConfigEnabled", new Integer(314));
            this.attributeHashtable.put("targetName", new Integer(315));
            // Second put of "port" with the same id, 63. It has no effect on lookups.
            this.attributeHashtable.put("port", new Integer(63));
            this.attributeHashtable.put("targetDir", new Integer(316));
            // "cookie" was mapped to 313 a few lines earlier. This put replaces it, so "cookie"
            // yields 317 and 313 is not returned by any lookup in this table.
            this.attributeHashtable.put("cookie", new Integer(317));
            // Second put of "interval" with the same id, 60. It has no effect on lookups.
            this.attributeHashtable.put("interval", new Integer(60));
            this.attributeHashtable.put("copies", new Integer(318));
            this.attributeHashtable.put("celerraEnabled", new Integer(319));
            this.attributeHashtable.put("latency", new Integer(320));
            this.attributeHashtable.put("pipeSize", new Integer(321));
            this.attributeHashtable.put("pipePercentage", new Integer(322));
            this.attributeHashtable.put("packetSize", new Integer(323));
            this.attributeHashtable.put("serial", new Integer(324));
            this.attributeHashtable.put("faGuid", new Integer(325));
            // True only on the call that built the table. Later calls leave the existing table
            // untouched, even if it has since been changed.
            return true;
        }
    }

    /**
     * Only logs. Neither the attribute table nor the node stack is created or cleared here.
     */
    public void startDocument() throws SAXException {
        Debug.out(10L, "SANConfigHandler::startDocument", "Start parsing SANConfig.");
    }

    public void endDocument() throws SAXException {
        Debug.out(10L, "SANConfigHandler::endDocument", "End parsing SANConfig.");
    }

    /**
     * Uses 0 as the fallback, so a missing or malformed value cannot be told apart from a real
     * "0".
     */
    private long getLongFromStr(String strValue) {
        return this.getLongFromStr(strValue, 0L);
    }

    /**
     * Long.parseLong throws NumberFormatException for null, for surrounding spaces, for
     * non-decimal text and for overflow. All of these return def. For example, "42" gives 42,
     * while " 42", "0x2A" and "9223372036854775808" each give def.
     */
    private long getLongFromStr(String strValue, long def) {
        long nValue;
        try {
            nValue = Long.parseLong(strValue);
        } catch(NumberFormatException e) {
            nValue = def;
        }

        return nValue;
    }

    /**
     * Uses 0 as the fallback, so a malformed value reads as 0.
     */
    private int getIntFromStr(String strValue) {
        return this.getIntFromStr(strValue, 0);
    }

    /**
     * Same rules as the long version, within int range. For example, "2147483647" parses, but
     * "2147483648" overflows and returns def. A leading '+' or '-' is accepted.
     */
    private int getIntFromStr(String strValue, int def) {
        int nValue;
        try {
            nValue = Integer.parseInt(strValue);
        } catch(NumberFormatException e) {
            nValue = def;
        }

        return nValue;
    }

    /**
     * With a default of false, only a case-insensitive "true" gives true. For example, "TRUE"
     * gives true, while "yes", "1" and null all give false.
     */
    private boolean getBooleanFromStr(String strValue) {
        return this.getBooleanFromStr(strValue, false);
    }

    // Returns the default for null or anything other than "true"/"false" (case-insensitive).
    private boolean getBooleanFromStr(String strValue, boolean def) {
        return strValue == null?def:(!strValue.equalsIgnoreCase("false") && !strValue.equalsIgnoreCase("true")?def:strValue.equalsIgnoreCase("true"));
    }

    /**
     * Returns the qualified name, including any namespace prefix. The attribute table holds
     * unprefixed names, so a prefixed attribute such as "x:name" finds no entry.
     */
    private String getName(Attributes attributes, int index) {
        return attributes.getQName(index);
    }

    /**
     * Precondition: the stack is not null and holds the current parent on top. On an empty stack,
     * pop throws EmptyStackException and the child is not pushed.
     */
    private void pushChildOnStack(XNode childNode) {
        // Popping and pushing back the parent is a peek. The parent stays on the stack underneath
        // the child, so it becomes the top again once the child is popped.
        XNode parentNode = (XNode)this.xnodeStack.pop();
        // The link is set before the child becomes the top, so any code that sees the child on the
        // stack also sees its parent.
        childNode.setParent(parentNode);
        this.xnodeStack.push(parentNode);
        // Afterwards the stack depth is one more than before, and the child is the node that later
        // attributes and nested elements apply to.
        this.xnodeStack.push(childNode);
    }


	//----------------------------------------------------------------------------------------------------
	// startElement
	//----------------------------------------------------------------------------------------------------
	// This is called by the XML parser when the start of an element is detected.
	// If all goes well, this will...
	//   * look up the element name in nameHashtable to convert it to an integer
	//   * create a node for the element and copy the element's attributes into it
	//   * push the new node on the stack so it receives the child items of the element
	//----------------------------------------------------------------------------------------------------
	@Override
	public void startElement(String uri, String localName, String name,
	        Attributes attributes) throws SAXException
    {
		// Scratch locals shared by every case. len and i are reset by each attribute loop, and
		// object holds the ID of the current attribute only.
		Integer index = null;
		Integer object = null;
		int i = 0;
		int len = 0;
		
		// get the element ID
		Debug.out(10L, "SANConfigHandler::startElement()", "element: " + name);
		// Table values are cast to Integer, so a value of any other type in the table would throw
		// ClassCastException here. A name absent from the table gives null and is reported at the
		// end of the method.
		index = (Integer)nameHashtable.get(name);
		
		if (index != null) {
			// Every case follows the same steps: create one node, copy the attributes it
			// recognises, then push the node. Cases differ only in which attribute IDs they accept
			// and how each value is converted.
			switch (index.intValue()) {
			case 1:
				// Takes the same WWPN-related attribute IDs as XPhysicalAdapter (case 46), which
				// adds adapter-only ones on top. Keep the two in step when an attribute is added
				// to either.
				xAdapterWWPN = new XAdapterWWPN();
				// Attributes arrive in document order. XML forbids a repeated attribute name
				// within one element, so each setter below runs at most once per element.
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					// Every element looks up the one shared attributeHashtable, so an ID always
					// names the same attribute. The switch for each element decides only whether
					// that element takes the attribute and how its text is converted.
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 16:
							xAdapterWWPN.setNumber(getIntFromStr(attributes.getValue(i)));
							break;
						case 69:
							xAdapterWWPN.setMode(attributes.getValue(i));
							break;
						case 73:
							xAdapterWWPN.setWWPN(attributes.getValue(i));
							break;
						case 91:
							xAdapterWWPN.setMonitorWWPN(attributes.getValue(i));
							break;
						case 92:
							xAdapterWWPN.setSecondaryStandbyWWPN(attributes.getValue(i));
							break;
						// The ID is in the table but this element does not take it. The attribute
						// is logged and dropped, and parsing continues with the next attribute.
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						// The name is not in the table at all. The message matches the default
						// branch, so the log does not show which of the two cases happened.
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				// Pushed only after every attribute has been applied, so the node is fully
				// populated before any child element is read.
				pushChildOnStack(xAdapterWWPN);
				break;
			case 2:
				// Container element. Its attributes are never read, not even to log unknown ones.
				xAdapterWWPNList = new XAdapterWWPNList();
				pushChildOnStack(xAdapterWWPNList);
				break;
			case 3:
				xBackupPolicy = new XBackupPolicy();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						// Timeout, close-after and duration go through getIntFromStr. Window start
						// and end, the action and the duration unit are kept as raw strings.
						case 117:
							xBackupPolicy.setInactivityTimeout(getIntFromStr(attributes.getValue(i)));
							break;
						case 118:
							xBackupPolicy.setCloseSnapshotAfter(getIntFromStr(attributes.getValue(i)));
							break;
						case 119:
							xBackupPolicy.setSnapshotAction(attributes.getValue(i));
							break;
						case 120:
							xBackupPolicy.setWindowStart(attributes.getValue(i));
							break;
						case 121:
							xBackupPolicy.setWindowEnd(attributes.getValue(i));
							break;
						case 127:
							xBackupPolicy.setDuration(getIntFromStr(attributes.getValue(i)));
							break;
						case 128:
							xBackupPolicy.setDurationUnit(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xBackupPolicy);
				break;
			case 4:
				xComments = new XComments();
				// Starts with an empty string. This element takes no attributes here, so any value
				// it gets comes from its text content.
				xComments.setValue("");
				pushChildOnStack(xComments);
				break;
			case 5:
				// Sector bounds and timestamp are parsed as long because sector numbers pass the
				// int limit on large disks. For example, 2 TiB at 512-byte sectors is
				// 4,294,967,296 sectors, twice the int maximum of 2,147,483,647.
				xConfPartition = new XConfPartition();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 20:
							xConfPartition.setFirstSector(getLongFromStr(attributes.getValue(i)));
							break;
						case 21:
							xConfPartition.setLastSector(getLongFromStr(attributes.getValue(i)));
							break;
						case 28:
							xConfPartition.setTimestamp(getLongFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xConfPartition);
				break;
			case 6:
				// Only the GUID attribute is taken. Anything else on this element is logged as
				// unknown.
				xConfVol = new XConfVol();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 13:
							xConfVol.setGuid(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xConfVol);
				break;
			case 8:
				// Container element; any attributes it carries are ignored without a message.
				xCopyManagerResources = new XCopyManagerResources();
				pushChildOnStack(xCopyManagerResources);
				break;
			case 9:
				// The address fields (adapter, channel, ID, LUN) mirror XSCSIAddress in case 65,
				// including the -1 passed for channel. Change both cases together.
				xDeviceAlias = new XDeviceAlias();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 1:
							xDeviceAlias.setAdapter(getIntFromStr(attributes.getValue(i)));
							break;
						case 2:
							// Channel is the one field that uses the two-argument getIntFromStr,
							// with -1. Adapter, ID and LUN use the one-argument form.
							xDeviceAlias.setChannel(getIntFromStr(attributes.getValue(i), -1));
							break;
						case 3:
							xDeviceAlias.setID(getIntFromStr(attributes.getValue(i)));
							break;
						case 4:
							xDeviceAlias.setLUN(getIntFromStr(attributes.getValue(i)));
							break;
						case 8:
							xDeviceAlias.setName(attributes.getValue(i));
							break;
						case 13:
							xDeviceAlias.setGuid(attributes.getValue(i));
							break;
						case 125:
							xDeviceAlias.setInquiry(attributes.getValue(i));
							break;
						case 246:
							xDeviceAlias.setGroupNo(getIntFromStr(attributes.getValue(i)));
							break;
						case 247:
							xDeviceAlias.setControllerNo(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xDeviceAlias);
				break;
			case 10:
				// XFS is the filesystem element at ID 10; the other filesystem nodes sit at 86 to
				// 91 and at 110. All of them read attribute IDs 94, 96, 154 and 190 the same way.
				// ID 95 is taken by XFS, EXT3, JFS, Reiser, VXFS and QFS, but not by EXT2 or UFS
				// SUN, where it is logged as unknown.
				xXFSFileSystem = new XXFSFileSystem();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 94:
							xXFSFileSystem.setBlockSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 95:
							xXFSFileSystem.setLogSizeMB(getIntFromStr(attributes.getValue(i)));
							break;
						case 96:
							xXFSFileSystem.setMountOptions(attributes.getValue(i));
							break;
						case 154:
							xXFSFileSystem.setQuotaEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 190:
							xXFSFileSystem.setMountPoint(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xXFSFileSystem);
				break;
			case 11:
				// This element has the widest attribute set in the handler. Sector bounds,
				// timestamp, data set and UMAP timestamp are long. Sector size, both sequence
				// numbers, VD size and hot zone size are int. The is-last, is-deleted and
				// is-mirror values are booleans, and the rest stay strings.
				xDynamicDiskSegment = new XDynamicDiskSegment();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 7:
							xDynamicDiskSegment.setSectorSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 11:
							xDynamicDiskSegment.setResourceType(attributes.getValue(i));
							break;
						case 13:
							xDynamicDiskSegment.setGuid(attributes.getValue(i));
							break;
						case 20:
							// Parsed as long for the same reason as in XConfPartition: sector
							// numbers past 2,147,483,647 do not fit in an int.
							xDynamicDiskSegment.setFirstSector(getLongFromStr(attributes.getValue(i)));
							break;
						case 21:
							xDynamicDiskSegment.setLastSector(getLongFromStr(attributes.getValue(i)));
							break;
						case 28:
							xDynamicDiskSegment.setTimestamp(getLongFromStr(attributes.getValue(i)));
							break;
						case 94:
							xDynamicDiskSegment.setBlockSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 96:
							xDynamicDiskSegment.setMountOptions(attributes.getValue(i));
							break;
						case 115:
							xDynamicDiskSegment.setLinkGuid(attributes.getValue(i));
							break;
						case 131:
							xDynamicDiskSegment.setDeviceName(attributes.getValue(i));
							break;
						case 132:
							xDynamicDiskSegment.setRemoteServer(attributes.getValue(i));
							break;
						case 133:
							xDynamicDiskSegment.setRemoteGuid(attributes.getValue(i));
							break;
						case 134:
							xDynamicDiskSegment.setFileSystem(attributes.getValue(i));
							break;
						case 137:
							xDynamicDiskSegment.setDataSet(getLongFromStr(attributes.getValue(i)));
							break;
						case 138:
							xDynamicDiskSegment.setOwner(attributes.getValue(i));
							break;
						case 140:
							xDynamicDiskSegment.setCacheGuid(attributes.getValue(i));
							break;
						case 141:
							xDynamicDiskSegment.setSeqNo(getIntFromStr(attributes.getValue(i)));
							break;
						case 142:
							xDynamicDiskSegment.setIsLastSegment(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 144:
							xDynamicDiskSegment.setSnapshotGuid(attributes.getValue(i));
							break;
						case 145:
							xDynamicDiskSegment.setHotzoneGuid(attributes.getValue(i));
							break;
						case 156:
							// VD size and hot zone size are held as int, so each is capped at
							// 2,147,483,647 in whatever unit the node uses.
							xDynamicDiskSegment.setVDSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 158:
							xDynamicDiskSegment.setHotZoneSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 209:
							xDynamicDiskSegment.setVDSeqNo(getIntFromStr(attributes.getValue(i)));
							break;
						case 210:
							xDynamicDiskSegment.setIsLastVD(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 220:
							xDynamicDiskSegment.setSSGName(attributes.getValue(i));
							break;
						case 241:
							xDynamicDiskSegment.setMAC(attributes.getValue(i));
							break;
						case 242:
							xDynamicDiskSegment.setClientName(attributes.getValue(i));
							break;
						case 307:
							xDynamicDiskSegment.setIsDeleted(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 308:
							xDynamicDiskSegment.setIsMirror(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 309:
							xDynamicDiskSegment.setUMAPTimestamp(getLongFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xDynamicDiskSegment);
				break;
			case 12:
				// Primary and secondary failover share IDs 40, 42, 45 and 304 with the same
				// setters. IDs 34, 38 and 46 are taken only by the primary.
				xFailoverPrimary = new XFailoverPrimary();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 34:
							xFailoverPrimary.setSecondaryServer(attributes.getValue(i));
							break;
						case 38:
							xFailoverPrimary.setSelfCheckInterval(getIntFromStr(attributes.getValue(i)));
							break;
						case 40:
							xFailoverPrimary.setHeartbeatInterval(getIntFromStr(attributes.getValue(i)));
							break;
						case 42:
							// ID 42 is read as a boolean in every element that takes it: failover,
							// Fibre Channel, iSCSI, IP trunk, and the TLE, statistic, BMR, DHCP,
							// XBoot, call-home and autosave options.
							xFailoverPrimary.setFailoverEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 45:
							xFailoverPrimary.setGuiExternalName(attributes.getValue(i));
							break;
						case 46:
							xFailoverPrimary.setIsComplete(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 304:
							xFailoverPrimary.setQuorumDisk(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xFailoverPrimary);
				break;
			case 13:
				// IDs 39, 41, 43 and 66 are taken only by the secondary. The rest match
				// XFailoverPrimary.
				xFailoverSecondary = new XFailoverSecondary();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 39:
							xFailoverSecondary.setPrimaryServer(attributes.getValue(i));
							break;
						case 40:
							xFailoverSecondary.setHeartbeatInterval(getIntFromStr(attributes.getValue(i)));
							break;
						case 41:
							xFailoverSecondary.setAutoRecoveryIn(getIntFromStr(attributes.getValue(i)));
							break;
						case 42:
							xFailoverSecondary.setFailoverEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 43:
							xFailoverSecondary.setIsInFailoverState(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 45:
							xFailoverSecondary.setGuiExternalName(attributes.getValue(i));
							break;
						case 66:
							xFailoverSecondary.setTakeoverCondition(attributes.getValue(i));
							break;
						case 304:
							xFailoverSecondary.setQuorumDisk(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xFailoverSecondary);
				break;
			case 14:
				// Container element; its attributes are ignored without a message.
				xFibreChannelAdapter = new XFibreChannelAdapter();
				pushChildOnStack(xFibreChannelAdapter);
				break;
			case 15:
				// IDs 3 and 4 feed the same ID and LUN setters as in XISCSIVirtualDevice (case
				// 33). IDs 25 and 26 feed the same setters as in XVirtualDevConnection (case 82).
				xFibreChannelDevice = new XFibreChannelDevice();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 3:
							xFibreChannelDevice.setID(getIntFromStr(attributes.getValue(i)));
							break;
						case 4:
							xFibreChannelDevice.setLun(getIntFromStr(attributes.getValue(i)));
							break;
						case 25:
							xFibreChannelDevice.setVDevName(attributes.getValue(i));
							break;
						case 26:
							xFibreChannelDevice.setAccess(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xFibreChannelDevice);
				break;
			case 16:
				xFibreChannelOption = new XFibreChannelOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 42:
							xFibreChannelOption.setEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xFibreChannelOption);
				break;
			case 17:
				// Heartbeat, handshake, SCSI timeouts and the grace period are ints. The auth mode
				// and the VSA, AS400 and Celerra values are booleans.
				xFibreChannelProperties = new XFibreChannelProperties();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 40:
							xFibreChannelProperties.setHeartbeatInterval(getIntFromStr(attributes.getValue(i)));
							break;
						case 74:
							xFibreChannelProperties.setAuthMode(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 77:
							xFibreChannelProperties.setHeartbeatTimeout(getIntFromStr(attributes.getValue(i)));
							break;
						case 78:
							xFibreChannelProperties.setHandshakeTimeout(getIntFromStr(attributes.getValue(i)));
							break;
						case 79:
							xFibreChannelProperties.setScsiTimeout(getIntFromStr(attributes.getValue(i)));
							break;
						case 80:
							xFibreChannelProperties.setAuthenticationGracePeriod(getIntFromStr(attributes.getValue(i)));
							break;
						case 263:
							xFibreChannelProperties.setVSAEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 302:
							xFibreChannelProperties.setAS400Enabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 319:
							xFibreChannelProperties.setCelerraEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xFibreChannelProperties);
				break;
			case 18:
				// The NAS section gets a back reference to the most recently started
				// XLogicalResources node. If no LogicalResources element has started yet, the
				// reference is null.
				xNASResources = new XNASResources();
				xNASResources.setLogicalResources(xLogicalResources); // back reference to the parent xLogicalResources node
				pushChildOnStack(xNASResources);
				break;
			case 19:
				// Starting and ending sectors are long; sector size is int. With 512-byte sectors,
				// an ending sector of 4,294,967,295 marks a 2 TiB device, which is beyond int
				// range.
				xGeometry = new XGeometry();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 5:
							xGeometry.setStartingSector(getLongFromStr(attributes.getValue(i)));
							break;
						case 6:
							xGeometry.setEndingSector(getLongFromStr(attributes.getValue(i)));
							break;
						case 7:
							xGeometry.setSectorSize(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xGeometry);
				break;
			case 20:
				// IDs 97 and 98 fill XUIDRange (case 77) the same way. Both bounds are ints.
				xGIDRange = new XGIDRange();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 97:
							xGIDRange.setFirstID(getIntFromStr(attributes.getValue(i)));
							break;
						case 98:
							xGIDRange.setLastID(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xGIDRange);
				break;
			case 21:
				// Container element; its attributes are ignored without a message.
				xGIDRangeList = new XGIDRangeList();
				pushChildOnStack(xGIDRangeList);
				break;
			case 22:
				// Name and value both stay strings. Here ID 10 is not converted, unlike in
				// XNASOption (case 39), which reads it as a boolean.
				xInfoItem = new XInfoItem();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 8:
							xInfoItem.setName(attributes.getValue(i));
							break;
						case 10:
							xInfoItem.setValue(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xInfoItem);
				break;
			case 23:
				// Starts with an empty string, as XComments does. This element takes no
				// attributes, so any content comes from its text.
				xInquiryString = new XInquiryString();
				xInquiryString.setValue("");
				pushChildOnStack(xInquiryString);
				break;
			case 24:
				// Starts with an empty address. The element takes no attributes, so any address it
				// carries is in its text.
				xIPAddress = new XIPAddress();
				xIPAddress.setIPAddress("");
				pushChildOnStack(xIPAddress);
				break;
			case 25:
				// Container element; its attributes are ignored without a message.
				xIPAliasing = new XIPAliasing();
				pushChildOnStack(xIPAliasing);
				break;
			case 26:
				// The checksum stays a string here, while XSANBridge (case 56) parses the same ID
				// 29 to long. Conversion is chosen per element, not per ID.
				xIPStorPartition = new XIPStorPartition();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 29:
							xIPStorPartition.setCheckSum(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xIPStorPartition);
				break;
			case 27:
				xISCSIInitiator = new XISCSIInitiator();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 8:
							xISCSIInitiator.setName(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xISCSIInitiator);
				break;
			case 28:
				// Same back reference as the NAS section. It is null if no LogicalResources
				// element has started yet.
				xReplicaResources = new XReplicaResources();
				xReplicaResources.setLogicalResources(xLogicalResources);
				pushChildOnStack(xReplicaResources);
				break;
			case 29:
				// Port is an int, the enabled value a boolean, and the iSNS value stays a string.
				xISCSIOption = new XISCSIOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 42:
							xISCSIOption.setEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 63:
							xISCSIOption.setPort(getIntFromStr(attributes.getValue(i)));
							break;
						case 282:
							xISCSIOption.setiSNS(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xISCSIOption);
				break;
			case 30:
				// ID and starting LUN are ints. Name, address, access and URL stay strings.
				xISCSITarget = new XISCSITarget();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 3:
							xISCSITarget.setID(getIntFromStr(attributes.getValue(i)));
							break;
						case 8:
							xISCSITarget.setName(attributes.getValue(i));
							break;
						case 9:
							xISCSITarget.setIPAddr(attributes.getValue(i));
							break;
						case 26:
							xISCSITarget.setAccess(attributes.getValue(i));
							break;
						case 280:
							xISCSITarget.setISCSIURL(attributes.getValue(i));
							break;
						case 281:
							xISCSITarget.setStartingLun(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xISCSITarget);
				break;
			case 31:
				// This next-ID counter uses the one-argument getIntFromStr. The next-VDev,
				// next-pool and next-policy counters pass 1 instead.
				xISCSITargetList = new XISCSITargetList();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 99:
							xISCSITargetList.setNextTargetID(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xISCSITargetList);
				break;
			case 33:
				// Same ID, LUN and access handling as XFibreChannelDevice (case 15), without the
				// device name.
				xISCSIVirtualDevice = new XISCSIVirtualDevice();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 3:
							xISCSIVirtualDevice.setID(getIntFromStr(attributes.getValue(i)));
							break;
						case 4:
							xISCSIVirtualDevice.setLun(getIntFromStr(attributes.getValue(i)));
							break;
						case 26:
							xISCSIVirtualDevice.setAccess(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xISCSIVirtualDevice);
				break;
			case 34:
				// The license base is parsed as long.
				xLicense = new XLicense();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 68:
							xLicense.setBase(getLongFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xLicense);
				break;
			case 35:
				// Here ID 3 is parsed as long, while most elements, XRemoteDataSet (case 52) among
				// them, parse it as int.
				xLocalDataSet = new XLocalDataSet();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 3:
							xLocalDataSet.setID(getLongFromStr(attributes.getValue(i)));
							break;
						case 11:
							xLocalDataSet.setType(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xLocalDataSet);
				break;
			case 36:
				// All four log limits are ints. ID 52 is shared with XReport (case 55) and ID 53
				// with XSnapshotPolicy (case 70).
				xLog = new XLog();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 52:
							xLog.setMaxDaysToKeep(getIntFromStr(attributes.getValue(i)));
							break;
						case 53:
							xLog.setMaxSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 54:
							xLog.setActionWhenSizeExceeded(getIntFromStr(attributes.getValue(i)));
							break;
						case 55:
							xLog.setSampleFrequency(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xLog);
				break;
			case 37:
				// The resource sections read this field for their back reference. A
				// LogicalResources element must therefore start before those sections in the
				// document, or they get null or an older node.
				xLogicalResources = new XLogicalResources();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 23:
							// Next VDev ID passes 1 to getIntFromStr, as the storage pool and
							// policy counters do in cases 100 and 102.
							xLogicalResources._setNextVDevID(getIntFromStr(attributes.getValue(i), 1));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xLogicalResources);
				break;
			case 38:
				// Same back reference as the other resource sections. It is null if no
				// LogicalResources element has started yet.
				xSANResources = new XSANResources();
				xSANResources.setLogicalResources(xLogicalResources);
				pushChildOnStack(xSANResources);
				break;
			case 39:
				// Here ID 10 is read as a boolean, while XInfoItem (case 22) keeps the same ID as
				// a string.
				xNASOption = new XNASOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 10:
							xNASOption.setValue(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 86:
							xNASOption.setIsPrimary(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xNASOption);
				break;
			case 40:
				// Same back reference as the other resource sections.
				xSnapshotResources = new XSnapshotResources();
				xSnapshotResources.setLogicalResources(xLogicalResources);
				pushChildOnStack(xSnapshotResources);
				break;
			case 41:
				// Obsolete tag: it is logged, no node is created, nothing is pushed, and its
				// attributes are not read.
				Debug.out(0L, "SANConfigHandler::startElement", "ERROR - received obsolete tag NFSClient.");
				break;
			case 42:
				// Handled the same way as case 41.
				Debug.out(0L, "SANConfigHandler::startElement", "ERROR - received obsolete tag NFSClientList.");
				break;
			case 43:
				// All three addresses are stored as given. None of them is parsed or checked here.
				xNICInfo = new XNICInfo();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 35:
							xNICInfo.setClientConnectionIP(attributes.getValue(i));
							break;
						case 36:
							xNICInfo.setSubnet(attributes.getValue(i));
							break;
						case 37:
							xNICInfo.setHeartbeatIP(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xNICInfo);
				break;
			case 44:
				// Container element; its attributes are ignored without a message.
				xNICInfoList = new XNICInfoList();
				pushChildOnStack(xNICInfoList);
				break;
			case 45:
				// Sector bounds and timestamp are long, the sequence number is int and the is-last
				// value is a boolean. These use the same IDs and conversions as the matching
				// fields of XDynamicDiskSegment.
				xPDevSection = new XPDevSection();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 13:
							xPDevSection.setGuid(attributes.getValue(i));
							break;
						case 19:
							xPDevSection.setSeqNo(getIntFromStr(attributes.getValue(i)));
							break;
						case 20:
							xPDevSection.setFirstSector(getLongFromStr(attributes.getValue(i)));
							break;
						case 21:
							xPDevSection.setLastSector(getLongFromStr(attributes.getValue(i)));
							break;
						case 28:
							xPDevSection.setTimestamp(getLongFromStr(attributes.getValue(i)));
							break;
						case 142:
							xPDevSection.setIsLastSegment(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xPDevSection);
				break;
			case 46:
				// Takes a superset of XAdapterWWPN's attribute IDs (case 1). IDs 263 and 284 are
				// shared with XFibreChannelProperties and XWWPN.
				xPhysicalAdapter = new XPhysicalAdapter();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 13:
							xPhysicalAdapter.setGuid(attributes.getValue(i));
							break;
						case 16:
							xPhysicalAdapter.setNumber(getIntFromStr(attributes.getValue(i)));
							break;
						case 17:
							xPhysicalAdapter.setChannels(getIntFromStr(attributes.getValue(i)));
							break;
						case 18:
							xPhysicalAdapter.setInfo(attributes.getValue(i));
							break;
						case 69:
							xPhysicalAdapter.setMode(attributes.getValue(i));
							break;
						case 73:
							xPhysicalAdapter.setWWPN(attributes.getValue(i));
							break;
						case 91:
							xPhysicalAdapter.setMonitorWWPN(attributes.getValue(i));
							break;
						case 92:
							xPhysicalAdapter.setSecondaryStandbyWWPN(attributes.getValue(i));
							break;
						case 160:
							xPhysicalAdapter.setModuleName(attributes.getValue(i));
							break;
						case 164:
							xPhysicalAdapter.setSpoofWWPN(attributes.getValue(i));
							break;
						case 263:
							xPhysicalAdapter.setVSAEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 283:
							xPhysicalAdapter.setMaxAliasCount(getIntFromStr(attributes.getValue(i)));
							break;
						case 284:
							xPhysicalAdapter.setAlpa(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xPhysicalAdapter);
				break;
			case 47:
				// Most attributes stay strings. The new-device, FSID-reliance and FSID-reliable
				// values are booleans, and pool ID and queue depth are ints.
				xPhysicalDev = new XPhysicalDev();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 8:
							xPhysicalDev.setName(attributes.getValue(i));
							break;
						case 11:
							xPhysicalDev.setType(attributes.getValue(i));
							break;
						case 12:
							xPhysicalDev.setCategory(attributes.getValue(i));
							break;
						case 13:
							xPhysicalDev.setGuid(attributes.getValue(i));
							break;
						case 14:
							xPhysicalDev.setWwid(attributes.getValue(i));
							break;
						case 15:
							xPhysicalDev.setIsNewDevice(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 130:
							xPhysicalDev.setFsid(attributes.getValue(i));
							break;
						case 138:
							xPhysicalDev.setOwner(attributes.getValue(i));
							break;
						case 139:
							xPhysicalDev.setDevName(attributes.getValue(i));
							break;
						case 155:
							xPhysicalDev.setFsidRelianceEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 163:
							xPhysicalDev.setPoolID(getIntFromStr(attributes.getValue(i)));
							break;
						case 223:
							xPhysicalDev.setQueueDepth(getIntFromStr(attributes.getValue(i)));
							break;
						case 243:
							xPhysicalDev.setKey(attributes.getValue(i));
							break;
						case 244:
							xPhysicalDev.setConnectionType(attributes.getValue(i));
							break;
						case 245:
							xPhysicalDev.setControllerType(attributes.getValue(i));
							break;
						case 277:
							xPhysicalDev.setIsFsidReliable(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 278:
							xPhysicalDev.setPrimaryID(attributes.getValue(i));
							break;
						case 279:
							xPhysicalDev.setAlternateID(attributes.getValue(i));
							break;
						case 324:
							xPhysicalDev.setSerial(attributes.getValue(i));
							break;
						case 325:
							xPhysicalDev.setFAGuid(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				// Set after the attribute loop, so every physical device read from the file is
				// marked online. No attribute ID in this element's switch sets this flag.
				xPhysicalDev.setIsOnline(true);
				pushChildOnStack(xPhysicalDev);
				break;
			case 48:
				// Container element; its attributes are ignored without a message.
				xPhysicalResources = new XPhysicalResources();
				pushChildOnStack(xPhysicalResources);
				break;
			case 49:
				// Takes only the inquiry attribute, ID 125, which is shared with XDeviceAlias
				// (case 9).
				xProperties = new XProperties();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 125:
							xProperties.setInquiry(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xProperties);
				break;
			case 51:
				// Shares IDs 31, 32, 33, 133, 196 and 197 with XRemoteDataSet (case 52). That
				// element adds ID, type and server port.
				xRemoteAccessedDisk = new XRemoteAccessedDisk();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 31:
							xRemoteAccessedDisk.setServerName(attributes.getValue(i));
							break;
						case 32:
							xRemoteAccessedDisk.setServerAlias(attributes.getValue(i));
							break;
						case 33:
							xRemoteAccessedDisk.setVirtualDeviceID(getIntFromStr(attributes.getValue(i)));
							break;
						case 133:
							xRemoteAccessedDisk.setRemoteGuid(attributes.getValue(i));
							break;
						case 196:
							xRemoteAccessedDisk.setPre(attributes.getValue(i));
							break;
						case 197:
							xRemoteAccessedDisk.setPost(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xRemoteAccessedDisk);
				break;
			case 52:
				xRemoteDataSet = new XRemoteDataSet();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 3:
							xRemoteDataSet.setID(getIntFromStr(attributes.getValue(i)));
							break;
						case 11:
							xRemoteDataSet.setType(attributes.getValue(i));
							break;
						case 31:
							xRemoteDataSet.setServerName(attributes.getValue(i));
							break;
						case 32:
							xRemoteDataSet.setServerAlias(attributes.getValue(i));
							break;
						case 33:
							xRemoteDataSet.setVirtualDeviceID(getIntFromStr(attributes.getValue(i)));
							break;
						case 63:
							xRemoteDataSet.setServerPort(getIntFromStr(attributes.getValue(i)));
							break;
						case 133:
							xRemoteDataSet.setRemoteGuid(attributes.getValue(i));
							break;
						case 196:
							xRemoteDataSet.setPre(attributes.getValue(i));
							break;
						case 197:
							xRemoteDataSet.setPost(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xRemoteDataSet);
				break;
			case 54:
				// Watermark, time of day, interval and unit use the same IDs as XTimeMarkPolicy
				// (case 74). Counts, intervals and timeouts are ints; the atomic value stays a
				// string.
				xReplicationPolicy = new XReplicationPolicy();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 58:
							xReplicationPolicy.setWatermark(getIntFromStr(attributes.getValue(i)));
							break;
						case 59:
							xReplicationPolicy.setTimeOfDay(attributes.getValue(i));
							break;
						case 60:
							xReplicationPolicy.setInterval(getIntFromStr(attributes.getValue(i)));
							break;
						case 61:
							xReplicationPolicy.setUnit(attributes.getValue(i));
							break;
						case 62:
							xReplicationPolicy.setCompression(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 83:
							xReplicationPolicy.setSuspended(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 84:
							xReplicationPolicy.setAtomic(attributes.getValue(i));
							break;
						case 85:
							xReplicationPolicy.setWatermarkRetry(getIntFromStr(attributes.getValue(i)));
							break;
						case 153:
							xReplicationPolicy.setEncryption(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 198:
							xReplicationPolicy.setTimeout(getIntFromStr(attributes.getValue(i)));
							break;
						case 199:
							xReplicationPolicy.setRetryInterval(getIntFromStr(attributes.getValue(i)));
							break;
						case 200:
							xReplicationPolicy.setRetryCount(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xReplicationPolicy);
				break;
			case 55:
				// ID 52 feeds the days-to-keep limit here and in XLog (case 36).
				xReport = new XReport();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 51:
							xReport.setMaxReportsToKeep(getIntFromStr(attributes.getValue(i)));
							break;
						case 52:
							xReport.setMaxDaysToKeep(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xReport);
				break;
			case 56:
				xSANBridge = new XSANBridge();
				// Reads the root node before any attribute is handled. A SANBridge element met
				// while xSANConfig is null throws NullPointerException on this line.
				xSANBridge.setCompatibilityTable(xSANConfig.getCompatibilityTable());
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 8:
							xSANBridge.setName(attributes.getValue(i));
							break;
						case 9:
							xSANBridge.setIPAddr(attributes.getValue(i));
							break;
						case 28:
							// The timestamp stays a string here, while the segment elements parse
							// ID 28 as long.
							xSANBridge.setTimestamp(attributes.getValue(i));
							break;
						case 29:
							xSANBridge.setChecksum(getLongFromStr(attributes.getValue(i)));
							break;
						// Listed so that this attribute does not produce an unknown-attribute
						// message.
						case 30:
							// known attribute that is not stored
							break;
						case 82:
							xSANBridge.setInstance(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xSANBridge);
				break;
			case 57:
				// Container element; its attributes are ignored without a message.
				xSANBridgeInfo = new XSANBridgeInfo();
				pushChildOnStack(xSANBridgeInfo);
				break;
			case 58:
				// Container element; its attributes are ignored without a message.
				xSANBridgeList = new XSANBridgeList();
				pushChildOnStack(xSANBridgeList);
				break;
			case 59:
				// The transport flags are checked only after the loop, so the order of the
				// attributes in the element does not matter.
				xSANClient = new XSANClient();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 3:
							xSANClient.setID(getIntFromStr(attributes.getValue(i)));
							break;
						case 8:
							xSANClient.setName(attributes.getValue(i));
							break;
						case 44:
							xSANClient.setServerIP(attributes.getValue(i));
							break;
						case 70:
							xSANClient.setIsSANIPEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 71:
							xSANClient.setIsFibreChannelEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 72:
							xSANClient.setIsiSCSIEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 161:
							xSANClient.setIsSCSIEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 236:
							xSANClient.setIsBMREnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 275:
							xSANClient.setIsXBootEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				
				// force client to have at least one enabled transport
				if (!xSANClient.isSANIPEnabled() && !xSANClient.isFibreChannelEnabled() && !xSANClient.isSCSIEnabled() && !xSANClient.isiSCSIEnabled()) {
					// BMR and XBoot do not count as transports. If none of SAN/IP, Fibre Channel,
					// SCSI or iSCSI reports enabled, SAN/IP is switched on.
					xSANClient.setIsSANIPEnabled(true);
				}
				pushChildOnStack(xSANClient);
				break;
			case 60:
				// The next-client counter uses the one-argument getIntFromStr, as the target and
				// group counters do.
				xSANClientList = new XSANClientList();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 27:
							xSANClientList.setNextClientID(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xSANClientList);
				break;
			case 61:
				// root element: start the stack with the root xnode
				if (xSANConfig == null) {
					// A null root is only reported. Parsing goes on and null is pushed.
					System.out.println("SANConfigHandler::startElement ** ERROR ** xSANConfig cannot be null!");
				}
				// Pushed directly rather than through pushChildOnStack, because the root has no
				// parent node. This element's attributes are not read.
				xnodeStack.push(xSANConfig);
				Debug.out(10L, "SANConfigHandler::startElement", "xSANConfig root xnode");
				break;
			case 65:
				// Mirrors XDeviceAlias (case 9) for adapter, channel, ID and LUN, including the -1
				// passed for channel.
				xSCSIAddress = new XSCSIAddress();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 1:
							xSCSIAddress.setAdapter(getIntFromStr(attributes.getValue(i)));
							break;
						case 2:
							xSCSIAddress.setChannel(getIntFromStr(attributes.getValue(i), -1));
							break;
						case 3:
							xSCSIAddress.setID(getIntFromStr(attributes.getValue(i)));
							break;
						case 4:
							xSCSIAddress.setLUN(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xSCSIAddress);
				break;
			case 66:
				// Container element; its attributes are ignored without a message.
				xSCSIAliasing = new XSCSIAliasing();
				pushChildOnStack(xSCSIAliasing);
				break;
			case 67:
				// IDs 109 to 112 are read as booleans here and in XVirtualDev (case 81). Remote
				// group ID and cache VID are ints.
				xSnapshotGroup = new XSnapshotGroup();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 3:
							xSnapshotGroup.setID(getIntFromStr(attributes.getValue(i)));
							break;
						case 8:
							xSnapshotGroup.setName(attributes.getValue(i));
							break;
						case 11:
							xSnapshotGroup.setType(attributes.getValue(i));
							break;
						case 109:
							xSnapshotGroup.setTimemarkEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 110:
							xSnapshotGroup.setBackupEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 111:
							xSnapshotGroup.setReplicationEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 112:
							xSnapshotGroup.setCacheEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 122:
							xSnapshotGroup.setRemoteGroupID(getIntFromStr(attributes.getValue(i)));
							break;
						case 123:
							xSnapshotGroup.setRemoteServerName(attributes.getValue(i));
							break;
						case 124:
							xSnapshotGroup.setRemoteServerAlias(attributes.getValue(i));
							break;
						case 222:
							xSnapshotGroup.setCacheVID(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xSnapshotGroup);
				break;
			case 68:
				// The next-group counter uses the one-argument getIntFromStr.
				xSnapshotGroupList = new XSnapshotGroupList();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 100:
							xSnapshotGroupList.setNextGroupID(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xSnapshotGroupList);
				break;
			case 69:
				// The member ID comes from attribute 101, the same ID the policy elements read as
				// their VID, not from ID 3 as elsewhere.
				xSnapshotGroupMember = new XSnapshotGroupMember();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 101:
							xSnapshotGroupMember.setID(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xSnapshotGroupMember);
				break;
			case 70:
				// Max size (ID 53) is shared with XLog. Threshold, percentage and size are ints;
				// the auto-delete, stop-write and write-cache values are booleans.
				xSnapshotPolicy = new XSnapshotPolicy();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 53:
							xSnapshotPolicy.setMaxSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 101:
							xSnapshotPolicy.setVid(getIntFromStr(attributes.getValue(i)));
							break;
						case 103:
							xSnapshotPolicy.setAutoDelete(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 105:
							xSnapshotPolicy.setThreshold(getIntFromStr(attributes.getValue(i)));
							break;
						case 106:
							xSnapshotPolicy.setIncrementPercentage(getIntFromStr(attributes.getValue(i)));
							break;
						case 107:
							xSnapshotPolicy.setIncrementSizeMB(getIntFromStr(attributes.getValue(i)));
							break;
						case 113:
							xSnapshotPolicy.setStopWrite(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 143:
							xSnapshotPolicy.setWriteCacheEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xSnapshotPolicy);
				break;
			case 71:
				// The trap level stays a string.
				xSNMP = new XSNMP();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 50:
							xSNMP.setTrapLevel(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xSNMP);
				break;
			case 73:
				// Container element; its attributes are ignored without a message.
				xSystemResources = new XSystemResources();
				pushChildOnStack(xSystemResources);
				break;
			case 74:
				// Uses the same IDs 58 to 61 as XReplicationPolicy. The max count and starting
				// time are ints, and the automatic value is a boolean.
				xTimeMarkPolicy = new XTimeMarkPolicy();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 58:
							xTimeMarkPolicy.setWatermark(getIntFromStr(attributes.getValue(i)));
							break;
						case 59:
							xTimeMarkPolicy.setTimeOfDay(attributes.getValue(i));
							break;
						case 60:
							xTimeMarkPolicy.setInterval(getIntFromStr(attributes.getValue(i)));
							break;
						case 61:
							xTimeMarkPolicy.setUnit(attributes.getValue(i));
							break;
						case 102:
							xTimeMarkPolicy.setMaxTimeMarkCount(getIntFromStr(attributes.getValue(i)));
							break;
						case 104:
							xTimeMarkPolicy.setAutomatic(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 108:
							xTimeMarkPolicy.setStartingTime(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xTimeMarkPolicy);
				break;
			case 76:
				xTimeViewDataSet = new XTimeViewDataSet();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 28:
							xTimeViewDataSet.setTimestamp(getIntFromStr(attributes.getValue(i)));
							break;
						case 101:
							xTimeViewDataSet.setVid(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xTimeViewDataSet);
				break;
			case 77:
				// IDs 97 and 98 fill the range bounds the same way as in XGIDRange (case 20).
				xUIDRange = new XUIDRange();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 97:
							xUIDRange.setFirstID(getIntFromStr(attributes.getValue(i)));
							break;
						case 98:
							xUIDRange.setLastID(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xUIDRange);
				break;
			case 78:
				// Container element; its attributes are ignored without a message.
				xUIDRangeList = new XUIDRangeList();
				pushChildOnStack(xUIDRangeList);
				break;
			case 79:
				// Sector bounds and timestamp are long, as in the other segment elements. Both
				// resolution sizes and VD size are int.
				xUmapSegment = new XUmapSegment();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 13:
							xUmapSegment.setGuid(attributes.getValue(i));
							break;
						case 20:
							xUmapSegment.setFirstSector(getLongFromStr(attributes.getValue(i)));
							break;
						case 21:
							xUmapSegment.setLastSector(getLongFromStr(attributes.getValue(i)));
							break;
						case 28:
							xUmapSegment.setTimestamp(getLongFromStr(attributes.getValue(i)));
							break;
						case 64:
							xUmapSegment.setHighResolutionSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 65:
							xUmapSegment.setLowResolutionSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 156:
							xUmapSegment.setVDSize(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xUmapSegment);
				break;
			case 80:
				// SCSI ID and bridge use IDs 22 and 24, as XVirtualDevConnection does.
				xVirtualAdapter = new XVirtualAdapter();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 11:
							xVirtualAdapter.setType(attributes.getValue(i));
							break;
						case 16:
							xVirtualAdapter.setNumber(getIntFromStr(attributes.getValue(i)));
							break;
						case 17:
							xVirtualAdapter.setChannels(getIntFromStr(attributes.getValue(i)));
							break;
						case 22:
							xVirtualAdapter.setSCSIID(getIntFromStr(attributes.getValue(i)));
							break;
						case 24:
							xVirtualAdapter.setBridge(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xVirtualAdapter);
				break;
			case 81:
				// ID, group snapshot ID, policy ID, parent VID, VD sequence number and SCSI type
				// are ints. The enabled values and the foreign, is-last and write-pre-ack values
				// are booleans, and the rest stay strings. IDs 248 and 249 are shared with
				// XSourceAllocation (case 104).
				xVirtualDev = new XVirtualDev();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 3:
							xVirtualDev.setID(getIntFromStr(attributes.getValue(i)));
							break;
						case 8:
							xVirtualDev.setName(attributes.getValue(i));
							break;
						case 11:
							xVirtualDev.setType(attributes.getValue(i));
							break;
						case 13:
							xVirtualDev.setGuid(attributes.getValue(i));
							break;
						case 49:
							xVirtualDev.setComment(attributes.getValue(i));
							break;
						case 57:
							xVirtualDev.setIsForeign(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 67:
							xVirtualDev.setSnapshotEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 81:
							xVirtualDev.setDatasetGuid(attributes.getValue(i));
							break;
						case 93:
							xVirtualDev.setGroupSnapshotID(getIntFromStr(attributes.getValue(i)));
							break;
						case 109:
							xVirtualDev.setTimemarkEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 110:
							xVirtualDev.setBackupEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 111:
							xVirtualDev.setReplicationEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 112:
							xVirtualDev.setCacheEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 116:
							xVirtualDev.setRawDevice(attributes.getValue(i));
							break;
						case 138:
							xVirtualDev.setOwner(attributes.getValue(i));
							break;
						case 146:
							xVirtualDev.setHotZoneEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 171:
							xVirtualDev.setPolicyID(getIntFromStr(attributes.getValue(i)));
							break;
						case 176:
							xVirtualDev.setQFSGuid(attributes.getValue(i));
							break;
						case 189:
							xVirtualDev.setQFSType(attributes.getValue(i));
							break;
						case 191:
							xVirtualDev.setParentVID(getIntFromStr(attributes.getValue(i)));
							break;
						case 195:
							xVirtualDev.setSEDPDGuid(attributes.getValue(i));
							break;
						case 209:
							xVirtualDev.setVDSeqNo(getIntFromStr(attributes.getValue(i)));
							break;
						case 210:
							xVirtualDev.setIsLastVD(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 248:
							xVirtualDev.setWritePreAck(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 249:
							xVirtualDev.setSCSIType(getIntFromStr(attributes.getValue(i)));
							break;
						case 272:
							xVirtualDev.setBMREnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 273:
							xVirtualDev.setXBootEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 274:
							xVirtualDev.setOSType(attributes.getValue(i));
							break;
						case 310:
							xVirtualDev.setStatus(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xVirtualDev);
				break;
			case 82:
				// Channel here uses the one-argument getIntFromStr, unlike XDeviceAlias and
				// XSCSIAddress, which pass -1.
				xVirtualDevConnection = new XVirtualDevConnection();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 2:
							xVirtualDevConnection.setChannel(getIntFromStr(attributes.getValue(i)));
							break;
						case 3:
							xVirtualDevConnection.setID(getIntFromStr(attributes.getValue(i)));
							break;
						case 4:
							xVirtualDevConnection.setLun(getIntFromStr(attributes.getValue(i)));
							break;
						case 22:
							xVirtualDevConnection.setScsiID(getIntFromStr(attributes.getValue(i)));
							break;
						case 24:
							xVirtualDevConnection.setBridge(attributes.getValue(i));
							break;
						case 25:
							xVirtualDevConnection.setVDevName(attributes.getValue(i));
							break;
						case 26:
							xVirtualDevConnection.setAccess(attributes.getValue(i));
							break;
						case 276:
							xVirtualDevConnection.setKeyCode(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xVirtualDevConnection);
				break;
			case 83:
				// Name, mode and alpa all stay strings. IDs 69 and 284 also appear on the adapter
				// elements.
				xWWPN = new XWWPN();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 8:
							xWWPN.setName(attributes.getValue(i));
							break;
						case 69:
							xWWPN.setMode(attributes.getValue(i));
							break;
						case 284:
							xWWPN.setAlpa(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xWWPN);
				break;
			case 84:
				// Both WWPNs stay strings. ID 76 is shared with XBinding (case 98).
				xWWPNPair = new XWWPNPair();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 75:
							xWWPNPair.setInitiatorWWPN(attributes.getValue(i));
							break;
						case 76:
							xWWPNPair.setTargetWWPN(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xWWPNPair);
				break;
			case 85:
				// Container element; its attributes are ignored without a message.
				xWWPNPairList = new XWWPNPairList();
				pushChildOnStack(xWWPNPairList);
				break;
			case 86:
				// EXT2 takes no ID 95, so a log size on this element is logged as unknown.
				xEXT2FileSystem = new XEXT2FileSystem();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 94:
							xEXT2FileSystem.setBlockSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 96:
							xEXT2FileSystem.setMountOptions(attributes.getValue(i));
							break;
						case 154:
							xEXT2FileSystem.setQuotaEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 190:
							xEXT2FileSystem.setMountPoint(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xEXT2FileSystem);
				break;
			case 87:
				// Same attribute set as XFS (case 10).
				xEXT3FileSystem = new XEXT3FileSystem();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 94:
							xEXT3FileSystem.setBlockSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 95:
							xEXT3FileSystem.setLogSizeMB(getIntFromStr(attributes.getValue(i)));
							break;
						case 96:
							xEXT3FileSystem.setMountOptions(attributes.getValue(i));
							break;
						case 154:
							xEXT3FileSystem.setQuotaEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 190:
							xEXT3FileSystem.setMountPoint(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xEXT3FileSystem);
				break;
			case 88:
				// Same attribute set as XFS (case 10).
				xJFSFileSystem = new XJFSFileSystem();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 94:
							xJFSFileSystem.setBlockSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 95:
							xJFSFileSystem.setLogSizeMB(getIntFromStr(attributes.getValue(i)));
							break;
						case 96:
							xJFSFileSystem.setMountOptions(attributes.getValue(i));
							break;
						case 154:
							xJFSFileSystem.setQuotaEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 190:
							xJFSFileSystem.setMountPoint(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xJFSFileSystem);
				break;
			case 89:
				// Same attribute set as XFS (case 10).
				xReiserFileSystem = new XReiserFileSystem();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 94:
							xReiserFileSystem.setBlockSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 95:
							xReiserFileSystem.setLogSizeMB(getIntFromStr(attributes.getValue(i)));
							break;
						case 96:
							xReiserFileSystem.setMountOptions(attributes.getValue(i));
							break;
						case 154:
							xReiserFileSystem.setQuotaEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 190:
							xReiserFileSystem.setMountPoint(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xReiserFileSystem);
				break;
			case 90:
				// Like EXT2, UFS SUN takes no ID 95.
				xUFSSUNFileSystem = new XUFSSUNFileSystem();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 94:
							xUFSSUNFileSystem.setBlockSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 96:
							xUFSSUNFileSystem.setMountOptions(attributes.getValue(i));
							break;
						case 154:
							xUFSSUNFileSystem.setQuotaEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 190:
							xUFSSUNFileSystem.setMountPoint(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xUFSSUNFileSystem);
				break;
			case 91:
				// Same attribute set as XFS (case 10).
				xVXFSFileSystem = new XVXFSFileSystem();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 94:
							xVXFSFileSystem.setBlockSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 95:
							xVXFSFileSystem.setLogSizeMB(getIntFromStr(attributes.getValue(i)));
							break;
						case 96:
							xVXFSFileSystem.setMountOptions(attributes.getValue(i));
							break;
						case 154:
							xVXFSFileSystem.setQuotaEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 190:
							xVXFSFileSystem.setMountPoint(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xVXFSFileSystem);
				break;
			case 92:
				// Same back reference as the other resource sections.
				xCacheResources = new XCacheResources();
				xCacheResources.setLogicalResources(xLogicalResources);
				pushChildOnStack(xCacheResources);
				break;
			case 93:
				// Suspended (ID 83) and VID (ID 101) are read the same way as in XHotZonePolicy
				// (case 95). Percent, inactive time and flush count are ints.
				xCacheProperty = new XCacheProperty();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 83:
							xCacheProperty.setSuspended(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 101:
							xCacheProperty.setVid(getIntFromStr(attributes.getValue(i)));
							break;
						case 264:
							xCacheProperty.setSkipDupsEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 265:
							xCacheProperty.setAggressivePercent(getIntFromStr(attributes.getValue(i)));
							break;
						case 266:
							xCacheProperty.setInactiveTimeBeforeFlush(getIntFromStr(attributes.getValue(i)));
							break;
						case 267:
							xCacheProperty.setMaxFlushCmdsout(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xCacheProperty);
				break;
			case 94:
				// Same back reference as the other resource sections.
				xHotZoneResources = new XHotZoneResources();
				xHotZoneResources.setLogicalResources(xLogicalResources);
				pushChildOnStack(xHotZoneResources);
				break;
			case 95:
				// Zone size and monitor interval are ints, each paired with a separate unit
				// string. Read and IO weights are ints as well.
				xHotZonePolicy = new XHotZonePolicy();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 83:
							xHotZonePolicy.setSuspended(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 101:
							xHotZonePolicy.setVid(getIntFromStr(attributes.getValue(i)));
							break;
						case 147:
							xHotZonePolicy.setZoneSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 148:
							xHotZonePolicy.setZoneSizeUnit(attributes.getValue(i));
							break;
						case 149:
							xHotZonePolicy.setReadWeight(getIntFromStr(attributes.getValue(i)));
							break;
						case 150:
							xHotZonePolicy.setIOWeight(getIntFromStr(attributes.getValue(i)));
							break;
						case 151:
							xHotZonePolicy.setMonitorInterval(getIntFromStr(attributes.getValue(i)));
							break;
						case 152:
							xHotZonePolicy.setIntervalUnit(attributes.getValue(i));
							break;
						case 157:
							xHotZonePolicy.setWriteThrough(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xHotZonePolicy);
				break;
			case 96:
				// ID 82 feeds the instance number here and in XSANBridge.
				xIPTrunkOption = new XIPTrunkOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 42:
							xIPTrunkOption.setEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 82:
							xIPTrunkOption.setInstance(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xIPTrunkOption);
				break;
			case 97:
				// Container element; its attributes are ignored without a message.
				xPersistentBinding = new XPersistentBinding();
				pushChildOnStack(xPersistentBinding);
				break;
			case 98:
				// Target WWPN and port both stay strings.
				xBinding = new XBinding();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 76:
							xBinding.setTargetWWPN(attributes.getValue(i));
							break;
						case 159:
							xBinding.setTargetPort(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xBinding);
				break;
			case 99:
				// Container element; its attributes are ignored without a message.
				xPhysicalAdapters = new XPhysicalAdapters();
				pushChildOnStack(xPhysicalAdapters);
				break;
			case 100:
				// The next storage pool counter passes 1 to getIntFromStr, like the next VDev and
				// policy counters.
				xPhysicalDevs = new XPhysicalDevs();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 162:
							xPhysicalDevs.setNextStoragePoolID(getIntFromStr(attributes.getValue(i), 1));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xPhysicalDevs);
				break;
			case 101:
				// Pool ID is an int and the name stays a string.
				xStoragePool = new XStoragePool();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 3:
							xStoragePool.setID(getIntFromStr(attributes.getValue(i)));
							break;
						case 8:
							xStoragePool.setName(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xStoragePool);
				break;
			case 102:
				// The next-policy counter passes 1 to getIntFromStr.
				xResourcePolicies = new XResourcePolicies();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 170:
							xResourcePolicies.setNextPolicyID(getIntFromStr(attributes.getValue(i), 1));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xResourcePolicies);
				break;
			case 103:
				// The allocation and enable values are booleans, ID is an int, and name, type and
				// prefix stay strings.
				xResourcePolicy = new XResourcePolicy();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 3:
							xResourcePolicy.setID(getIntFromStr(attributes.getValue(i)));
							break;
						case 8:
							xResourcePolicy.setName(attributes.getValue(i));
							break;
						case 11:
							xResourcePolicy.setType(attributes.getValue(i));
							break;
						case 165:
							xResourcePolicy.setAllocateSnapshot(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 166:
							xResourcePolicy.setAllocateCache(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 167:
							xResourcePolicy.setAllocateHotZone(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 172:
							xResourcePolicy.setResourceNamePrefix(attributes.getValue(i));
							break;
						case 173:
							xResourcePolicy.setEnableTimeMark(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 174:
							xResourcePolicy.setEnableBackup(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xResourcePolicy);
				break;
			case 104:
				// IDs 248 and 249 are read the same way as in XVirtualDev. The mirror, SED mirror,
				// reserve and write-cache values are booleans.
				xSourceAllocation = new XSourceAllocation();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 168:
							xSourceAllocation.setHasMirror(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 205:
							xSourceAllocation.setUseSEDMirror(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 207:
							xSourceAllocation.setPrimaryDeviceCategory(attributes.getValue(i));
							break;
						case 208:
							xSourceAllocation.setReserveInquiry(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 248:
							xSourceAllocation.setWritePreAck(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 249:
							xSourceAllocation.setSCSIType(getIntFromStr(attributes.getValue(i)));
							break;
						case 250:
							xSourceAllocation.setWriteCache(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xSourceAllocation);
				break;
			case 105:
				// Snapshot, cache and hot zone allocation (cases 105 to 107) take the same two
				// IDs: 168 as a boolean and 175 as an int.
				xSnapshotAllocation = new XSnapshotAllocation();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 168:
							xSnapshotAllocation.setHasMirror(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 175:
							xSnapshotAllocation.setAllocPercentage(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xSnapshotAllocation);
				break;
			case 106:
				// Same two attributes as XSnapshotAllocation.
				xCacheAllocation = new XCacheAllocation();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 168:
							xCacheAllocation.setHasMirror(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 175:
							xCacheAllocation.setAllocPercentage(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xCacheAllocation);
				break;
			case 107:
				// Same two attributes as XSnapshotAllocation.
				xHotZoneAllocation = new XHotZoneAllocation();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 168:
							xHotZoneAllocation.setHasMirror(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 175:
							xHotZoneAllocation.setAllocPercentage(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xHotZoneAllocation);
				break;
			case 108:
				// Type stays a string and the use-any-device value is a boolean.
				xAllocationPolicy = new XAllocationPolicy();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 11:
							xAllocationPolicy.setType(attributes.getValue(i));
							break;
						case 169:
							xAllocationPolicy.setUseAnyDevice(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xAllocationPolicy);
				break;
			case 109:
				// Takes only ID 3.
				xAllocationPool = new XAllocationPool();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 3:
							xAllocationPool.setID(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xAllocationPool);
				break;
			case 110:
				// Same attribute set as XFS (case 10).
				xQFSFileSystem = new XQFSFileSystem();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 94:
							xQFSFileSystem.setBlockSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 95:
							xQFSFileSystem.setLogSizeMB(getIntFromStr(attributes.getValue(i)));
							break;
						case 96:
							xQFSFileSystem.setMountOptions(attributes.getValue(i));
							break;
						case 154:
							xQFSFileSystem.setQuotaEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 190:
							xQFSFileSystem.setMountPoint(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xQFSFileSystem);
				break;
			case 111:
				// Both number and percentage are ints.
				xQFSMetaDriveAllocation = new XQFSMetaDriveAllocation();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 16:
							xQFSMetaDriveAllocation.setNumber(getIntFromStr(attributes.getValue(i)));
							break;
						case 177:
							xQFSMetaDriveAllocation.setPercentage(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xQFSMetaDriveAllocation);
				break;
			case 112:
				// Container element; its attributes are ignored without a message.
				xTapeLibraryEmulation = new XTapeLibraryEmulation();
				pushChildOnStack(xTapeLibraryEmulation);
				break;
			case 113:
				// Container element; its attributes are ignored without a message.
				xVirtualTapeLibraries = new XVirtualTapeLibraries();
				pushChildOnStack(xVirtualTapeLibraries);
				break;
			case 114:
				// Container element; its attributes are ignored without a message.
				xVirtualTapeDrives = new XVirtualTapeDrives();
				pushChildOnStack(xVirtualTapeDrives);
				break;
			case 115:
				// Container element; its attributes are ignored without a message.
				xVirtualTapes = new XVirtualTapes();
				pushChildOnStack(xVirtualTapes);
				break;
			case 116:
				// Here ID 11 is parsed as int, while most elements keep it as a string. Tape drive
				// and tape properties (cases 117 and 118) do the same.
				xTapeLibraryProperties = new XTapeLibraryProperties();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 11:
							xTapeLibraryProperties.setType(getIntFromStr(attributes.getValue(i)));
							break;
						case 111:
							xTapeLibraryProperties.setReplicationEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 123:
							xTapeLibraryProperties.setRemoteServerName(attributes.getValue(i));
							break;
						case 178:
							xTapeLibraryProperties.setExportTapeRequired(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 179:
							xTapeLibraryProperties.setSlots(getIntFromStr(attributes.getValue(i)));
							break;
						case 180:
							xTapeLibraryProperties.setIeSlots(getIntFromStr(attributes.getValue(i)));
							break;
						case 181:
							xTapeLibraryProperties.setBarcodeBegin(attributes.getValue(i));
							break;
						case 182:
							xTapeLibraryProperties.setBarcodeEnd(attributes.getValue(i));
							break;
						case 256:
							xTapeLibraryProperties.setAutoArchiveEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 257:
							xTapeLibraryProperties.setAutoArchiveMode(attributes.getValue(i));
							break;
						case 305:
							xTapeLibraryProperties.setReserveForLocalUse(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 306:
							xTapeLibraryProperties.setAutoArchiveEjectToIESlot(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 311:
							xTapeLibraryProperties.setDelayDeleteInMinutes(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xTapeLibraryProperties);
				break;
			case 117:
				// Type is an int, as in XTapeLibraryProperties.
				xTapeDriveProperties = new XTapeDriveProperties();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 11:
							xTapeDriveProperties.setType(getIntFromStr(attributes.getValue(i)));
							break;
						case 305:
							xTapeDriveProperties.setReserveForLocalUse(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xTapeDriveProperties);
				break;
			case 118:
				// Capacity, increment and initial allocation sizes are ints. The auto-archive IDs
				// 256, 257 and 306 and the delay ID 311 are read the same way as in
				// XTapeLibraryProperties.
				xTapeProperties = new XTapeProperties();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 11:
							xTapeProperties.setType(getIntFromStr(attributes.getValue(i)));
							break;
						case 183:
							xTapeProperties.setMaxTapeCapacityMB(getIntFromStr(attributes.getValue(i)));
							break;
						case 185:
							xTapeProperties.setMediaType(attributes.getValue(i));
							break;
						case 186:
							xTapeProperties.setBarcode(attributes.getValue(i));
							break;
						case 187:
							xTapeProperties.setCapacityOnDemand(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 188:
							xTapeProperties.setIncrementMB(getIntFromStr(attributes.getValue(i)));
							break;
						case 194:
							xTapeProperties.setInitialAllocationSizeMB(getIntFromStr(attributes.getValue(i)));
							break;
						case 224:
							xTapeProperties.setCompressionEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 225:
							xTapeProperties.setWriteProtected(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 256:
							xTapeProperties.setAutoArchiveEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 257:
							xTapeProperties.setAutoArchiveMode(attributes.getValue(i));
							break;
						case 306:
							xTapeProperties.setAutoArchiveEjectToIESlot(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 311:
							xTapeProperties.setDelayDeleteInMinutes(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xTapeProperties);
				break;
			case 119:
				// Container element; its attributes are ignored without a message.
				xUserACL = new XUserACL();
				pushChildOnStack(xUserACL);
				break;
			case 120:
				// Takes only the name.
				xUser = new XUser();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 8:
							xUser.setName(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xUser);
				break;
			case 121:
				// Takes only the enabled value.
				xTLEOption = new XTLEOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 42:
							xTLEOption.setEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xTLEOption);
				break;
			case 122:
				// SED mirror and SED replica (case 123) take identical IDs 201 to 204 and 206, all
				// read as booleans.
				xSEDMirrorPolicy = new XSEDMirrorPolicy();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 201:
							xSEDMirrorPolicy.setUseSameModel(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 202:
							xSEDMirrorPolicy.setUseSameSize(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 203:
							xSEDMirrorPolicy.setUseSameSCSI(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 204:
							xSEDMirrorPolicy.setUseSameLUN(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 206:
							xSEDMirrorPolicy.setMatchRules(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xSEDMirrorPolicy);
				break;
			case 123:
				xSEDReplicaPolicy = new XSEDReplicaPolicy();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 201:
							xSEDReplicaPolicy.setUseSameModel(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 202:
							xSEDReplicaPolicy.setUseSameSize(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 203:
							xSEDReplicaPolicy.setUseSameSCSI(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 204:
							xSEDReplicaPolicy.setUseSameLUN(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 206:
							xSEDReplicaPolicy.setMatchRules(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xSEDReplicaPolicy);
				break;
			case 124:
				// Interval uses ID 60, as in the replication and time-mark policies.
				xStatisticOption = new XStatisticOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 42:
							xStatisticOption.setEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 60:
							xStatisticOption.setInterval(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xStatisticOption);
				break;
			case 125:
				// Every component value here is parsed as an int.
				xDebugOption = new XDebugOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 211:
							xDebugOption.setComm(getIntFromStr(attributes.getValue(i)));
							break;
						case 212:
							xDebugOption.setIPSMgr(getIntFromStr(attributes.getValue(i)));
							break;
						case 213:
							xDebugOption.setIOResCtl(getIntFromStr(attributes.getValue(i)));
							break;
						case 214:
							xDebugOption.setFSNXml(getIntFromStr(attributes.getValue(i)));
							break;
						case 215:
							xDebugOption.setTLog(getIntFromStr(attributes.getValue(i)));
							break;
						case 216:
							xDebugOption.setIOCore(getIntFromStr(attributes.getValue(i)));
							break;
						case 217:
							xDebugOption.setFSNBase(getIntFromStr(attributes.getValue(i)));
							break;
						case 218:
							xDebugOption.setTLE(getIntFromStr(attributes.getValue(i)));
							break;
						case 219:
							xDebugOption.setNAS(getIntFromStr(attributes.getValue(i)));
							break;
						case 270:
							xDebugOption.setXBoot(getIntFromStr(attributes.getValue(i)));
							break;
						case 271:
							xDebugOption.setBMR(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xDebugOption);
				break;
			case 126:
				// Takes only the enabled value.
				xBMROption = new XBMROption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 42:
							xBMROption.setEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xBMROption);
				break;
			case 127:
				// Name server, netmask, gateway and range bounds are stored as given strings.
				xDHCPOption = new XDHCPOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 42:
							xDHCPOption.setEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 228:
							xDHCPOption.setNameServer(attributes.getValue(i));
							break;
						case 229:
							xDHCPOption.setNetmask(attributes.getValue(i));
							break;
						case 230:
							xDHCPOption.setGateway(attributes.getValue(i));
							break;
						case 231:
							xDHCPOption.setIPRangeStart(attributes.getValue(i));
							break;
						case 232:
							xDHCPOption.setIPRangeEnd(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xDHCPOption);
				break;
			case 128:
				// Type is an int here. The percentage and both sizes are ints too.
				xSelfRegistrationPolicy = new XSelfRegistrationPolicy();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 11:
							xSelfRegistrationPolicy.setType(getIntFromStr(attributes.getValue(i)));
							break;
						case 233:
							xSelfRegistrationPolicy.setUsedSizePercentage(getIntFromStr(attributes.getValue(i)));
							break;
						case 234:
							xSelfRegistrationPolicy.setFixedDiskSizeMB(getIntFromStr(attributes.getValue(i)));
							break;
						case 235:
							xSelfRegistrationPolicy.setMaxDiskSizeMB(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xSelfRegistrationPolicy);
				break;
			case 129:
				// Same back reference as the other resource sections.
				xBMRResources = new XBMRResources();
				xBMRResources.setLogicalResources(xLogicalResources);
				pushChildOnStack(xBMRResources);
				break;
			case 130:
				// Container element; its attributes are ignored without a message.
				xBMRProperties = new XBMRProperties();
				pushChildOnStack(xBMRProperties);
				break;
			case 131:
				// The Windows, Linux and Solaris boot lists (cases 131, 148 and 150) each take
				// only the default label, ID 237.
				xWindowsBootList = new XWindowsBootList();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 237:
							xWindowsBootList.setDefaultLabel(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xWindowsBootList);
				break;
			case 132:
				// Timestamp is an int here. The Linux and Solaris boot elements (cases 149 and
				// 151) take only label and VID.
				xWindowsBoot = new XWindowsBoot();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 28:
							xWindowsBoot.setTimestamp(getIntFromStr(attributes.getValue(i)));
							break;
						case 47:
							xWindowsBoot.setLabel(attributes.getValue(i));
							break;
						case 101:
							xWindowsBoot.setVID(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xWindowsBoot);
				break;
			case 133:
				// Takes only the enabled value.
				xCallHomeOption = new XCallHomeOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 42:
							xCallHomeOption.setEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xCallHomeOption);
				break;
			case 134:
				// Container element; its attributes are ignored without a message.
				xBlockDevices = new XBlockDevices();
				pushChildOnStack(xBlockDevices);
				break;
			case 135:
				// The sector count is held as an int, so at most 2,147,483,647 sectors. At 512
				// bytes per sector that is just under 1 TiB.
				xBlockDevice = new XBlockDevice();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 4:
							xBlockDevice.setLUN(getIntFromStr(attributes.getValue(i)));
							break;
						case 139:
							xBlockDevice.setDevName(attributes.getValue(i));
							break;
						case 254:
							xBlockDevice.setSectors(getIntFromStr(attributes.getValue(i)));
							break;
						case 255:
							xBlockDevice.setSCSI(getIntFromStr(attributes.getValue(i)));
							break;
						case 268:
							xBlockDevice.setMajor(getIntFromStr(attributes.getValue(i)));
							break;
						case 269:
							xBlockDevice.setMinor(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xBlockDevice);
				break;
			case 136:
				// Size in MB is an int, so at most 2,147,483,647 MB.
				xRAMDevice = new XRAMDevice();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 4:
							xRAMDevice.setLUN(getIntFromStr(attributes.getValue(i)));
							break;
						case 251:
							xRAMDevice.setSizeMB(getIntFromStr(attributes.getValue(i)));
							break;
						case 255:
							xRAMDevice.setSCSI(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xRAMDevice);
				break;
			case 137:
				// The sector count is an int here as well, with the same ceiling as XBlockDevice.
				xStripeDevice = new XStripeDevice();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 4:
							xStripeDevice.setLUN(getIntFromStr(attributes.getValue(i)));
							break;
						case 252:
							xStripeDevice.setChunkSizeKB(getIntFromStr(attributes.getValue(i)));
							break;
						case 254:
							xStripeDevice.setSectors(getIntFromStr(attributes.getValue(i)));
							break;
						case 255:
							xStripeDevice.setSCSI(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xStripeDevice);
				break;
			case 138:
				// The is-last value uses ID 253, not ID 142, which the segment elements use.
				xStripeElement = new XStripeElement();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 13:
							xStripeElement.setGuid(attributes.getValue(i));
							break;
						case 141:
							xStripeElement.setSeqNo(getIntFromStr(attributes.getValue(i)));
							break;
						case 253:
							xStripeElement.setIsLast(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xStripeElement);
				break;
			case 139:
				// Container element; its attributes are ignored without a message.
				xISCSIProperties = new XISCSIProperties();
				pushChildOnStack(xISCSIProperties);
				break;
			case 140:
				// Access type, auth method and user all stay strings.
				xISCSIInitiatorProperties = new XISCSIInitiatorProperties();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 192:
							xISCSIInitiatorProperties.setAccessType(attributes.getValue(i));
							break;
						case 193:
							xISCSIInitiatorProperties.setAuthMethod(attributes.getValue(i));
							break;
						case 258:
							xISCSIInitiatorProperties.setUser(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xISCSIInitiatorProperties);
				break;
			case 142:
				// Pipe size stays a string, while timeout, window, latency, pipe percentage and
				// packet size are ints.
				xReplicationOption = new XReplicationOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 198:
							xReplicationOption.setTimeout(getIntFromStr(attributes.getValue(i)));
							break;
						case 260:
							xReplicationOption.setMicroScanEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 261:
							xReplicationOption.setWindowSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 320:
							xReplicationOption.setLatency(getIntFromStr(attributes.getValue(i)));
							break;
						case 321:
							xReplicationOption.setPipeSize(attributes.getValue(i));
							break;
						case 322:
							xReplicationOption.setPipePercentage(getIntFromStr(attributes.getValue(i)));
							break;
						case 323:
							xReplicationOption.setPacketSize(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xReplicationOption);
				break;
			case 143:
				// Block size uses ID 94, as the filesystem elements do.
				xMirrorOption = new XMirrorOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 94:
							xMirrorOption.setBlockSize(getIntFromStr(attributes.getValue(i)));
							break;
						case 262:
							xMirrorOption.setCmdsout(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xMirrorOption);
				break;
			case 144:
				// Chunk size and sector count are ints, as in XStripeDevice.
				xStripeSet = new XStripeSet();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 13:
							xStripeSet.setGuid(attributes.getValue(i));
							break;
						case 252:
							xStripeSet.setChunkSizeKB(getIntFromStr(attributes.getValue(i)));
							break;
						case 254:
							xStripeSet.setSectors(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xStripeSet);
				break;
			case 145:
				// Takes only the enabled value.
				xXBootOption = new XXBootOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 42:
							xXBootOption.setEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xXBootOption);
				break;
			case 146:
				// Same back reference as the other resource sections.
				xXBootResources = new XXBootResources();
				xXBootResources.setLogicalResources(xLogicalResources);
				pushChildOnStack(xXBootResources);
				break;
			case 147:
				// Timeout is an int and the static-IP value is a boolean. Address, comment, MAC
				// and default boot stay strings.
				xBootProperties = new XBootProperties();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 9:
							xBootProperties.setIPAddr(attributes.getValue(i));
							break;
						case 49:
							xBootProperties.setComment(attributes.getValue(i));
							break;
						case 198:
							xBootProperties.setTimeout(getIntFromStr(attributes.getValue(i)));
							break;
						case 238:
							xBootProperties.setUseStaticIP(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 239:
							xBootProperties.setMacAddress(attributes.getValue(i));
							break;
						case 240:
							xBootProperties.setDefaultBoot(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xBootProperties);
				break;
			case 148:
				xLinuxBootList = new XLinuxBootList();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 237:
							xLinuxBootList.setDefaultLabel(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xLinuxBootList);
				break;
			case 149:
				xLinuxBoot = new XLinuxBoot();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 47:
							xLinuxBoot.setLabel(attributes.getValue(i));
							break;
						case 101:
							xLinuxBoot.setVID(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xLinuxBoot);
				break;
			case 150:
				xSolarisBootList = new XSolarisBootList();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 237:
							xSolarisBootList.setDefaultLabel(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xSolarisBootList);
				break;
			case 151:
				xSolarisBoot = new XSolarisBoot();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 47:
							xSolarisBoot.setLabel(attributes.getValue(i));
							break;
						case 101:
							xSolarisBoot.setVID(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xSolarisBoot);
				break;
			case 152:
				// Takes only ID 3.
				xTargetID = new XTargetID();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 3:
							xTargetID.setID(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xTargetID);
				break;
			case 153:
				// Container element; its attributes are ignored without a message.
				xTargetIDList = new XTargetIDList();
				pushChildOnStack(xTargetIDList);
				break;
			case 154:
				// Container element; its attributes are ignored without a message.
				xAliasWWPNList = new XAliasWWPNList();
				pushChildOnStack(xAliasWWPNList);
				break;
			case 155:
				// Container element; its attributes are ignored without a message.
				xStandbyAliasWWPNList = new XStandbyAliasWWPNList();
				pushChildOnStack(xStandbyAliasWWPNList);
				break;
			case 156:
				xHostedBackupOption = new XHostedBackupOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 42:
							xHostedBackupOption.setEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xHostedBackupOption);
				break;
			case 157:
				xNDMPOption = new XNDMPOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 42:
							xNDMPOption.setEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 317:
							xNDMPOption.setCookie(attributes.getValue(i));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xNDMPOption);
				break;
			case 158:
				// Interval, port and copies are ints. Target name, directory and cookie stay
				// strings.
				xAutoSaveConfigOption = new XAutoSaveConfigOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 42:
							xAutoSaveConfigOption.setEnabled(getBooleanFromStr(attributes.getValue(i)));
							break;
						case 60:
							xAutoSaveConfigOption.setInterval(getIntFromStr(attributes.getValue(i)));
							break;
						case 63:
							xAutoSaveConfigOption.setPort(getIntFromStr(attributes.getValue(i)));
							break;
						case 315:
							xAutoSaveConfigOption.setTargetName(attributes.getValue(i));
							break;
						case 316:
							xAutoSaveConfigOption.setTargetDir(attributes.getValue(i));
							break;
						case 317:
							xAutoSaveConfigOption.setCookie(attributes.getValue(i));
							break;
						case 318:
							xAutoSaveConfigOption.setCopies(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xAutoSaveConfigOption);
				break;
			case 159:
				// Threshold uses ID 105, as XSnapshotPolicy does.
				xStorageOption = new XStorageOption();
				len = attributes.getLength();
				for (i=0; i<len; i++) {
					object = (Integer)attributeHashtable.get(getName(attributes, i));
					if (object != null) {
						switch(object.intValue()) {
						case 105:
							xStorageOption.setThreshold(getIntFromStr(attributes.getValue(i)));
							break;
						default:
							Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
							break;
						}
					}
					else {
						Debug.out(0L, "SANConfigHandler::startElement", "Element " + name + ", unknown attribute: " + getName(attributes, i));
					}
				}
				pushChildOnStack(xStorageOption);
				break;
			default:
				// Reached by an element ID that is in nameHashtable but has no case here. No node
				// is created and nothing is pushed.
				System.out.println("SANConfigHandler::startElement unknown element: " + name);
				break;
			}
		}
		else {
			// The name is not in nameHashtable. As in the default branch, no node is created and
			// the attributes are not read.
			System.out.println("SANConfigHandler::startElement unknown element: " + name);
		}
	}

    /**
     * Closes one element. Almost every case follows the same steps. Pop the child and check that
     * it is the node in its type's field. Pop the parent and check it. Push the parent back,
     * because it stays open until its own end tag. Then attach the child to the parent. The two
     * pops plus the push work as a peek at the parent. Attachment runs bottom-up: children attach
     * before their parent is attached to its own parent. The out-of-sync checks only log; nothing
     * here throws SAXException or stops the parse. A pop on an empty stack throws the unchecked
     * java.util.EmptyStackException. An end tag with no matching open node therefore leaves this
     * method with that exception instead of a log line.
     */
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // Used only by cases that accept more than one parent. It turns true when a branch
        // attaches the child; if none does, the 0L error is logged. Being local, it starts false
        // on every call.
        boolean bAssigned = false;
        // First holds the popped child. It is then reused for the popped parent, so after the
        // parent check it refers to the parent that was pushed back.
        Object xnode = null;

        // Every end tag is logged here with 10L before the lookup, including names the table does
        // not know.
        Debug.out(10L, "SANConfigHandler::endElement()",
                "element: " + qName);

        // The lookup uses qName as given and ignores uri and localName. A prefixed tag finds its
        // case only if the table holds the prefixed spelling.
        Integer elementIndex = (Integer) nameHashtable.get(qName);
        // This null test must come before the switch. Switching on a null Integer unboxes it and
        // throws NullPointerException. An unknown name returns before the stack is touched, so the
        // stack depth stays what it was before that element.
        if (null == elementIndex) {
            // Goes straight to standard output, not through Debug.
            System.out.println(
                    "SANConfigHandler::endElement unknown element: " + qName);
            return;
        }
        // Case numbers come from nameHashtable. A number that is in the table but has no case
        // below reaches default, which, like an unknown name, leaves the stack untouched.
        switch (elementIndex) {
        // ---------------------------- XAdapterWWPN ------------------------
        case 1: //"XAdapterWWPN"
            // XAdapterWWPN closes into the current XAdapterWWPNList. In this and every other
            // single-parent case, both checks only log with 10L. The code then attaches the node
            // held in the child's field to the node held in the parent's field, not the entries
            // just popped. If the stack and the fields disagree, the child still goes to whatever
            // the parent field names. The child's stack entry is gone either way.
            xnode = xnodeStack.pop();
            if (xnode != xAdapterWWPN) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xAdapterWWPNList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            // Pushing the parent back keeps it open for its later children and for its own end
            // tag, which pops it as the child. Without the push, the next pop would take the
            // grandparent, and every check from here up would log out of sync.
            xnodeStack.push(xnode);
            // This guards the parent field, not the popped entry. If no parent of this type was
            // ever created, the child is dropped, the 0L error is logged, and its stack entry is
            // already removed.
            if (null != xAdapterWWPNList) {
                xAdapterWWPNList.addAdapterWWPN(xAdapterWWPN);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xAdapterWWPN child of xAdapterWWPNList");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xAdapterWWPN to parent!");
            }
            break;

        // ---------------------------- XAdapterWWPNList ------------------------
        case 2: //"XAdapterWWPNList"
            // XAdapterWWPNList closes into the current XFibreChannelOption through a setter. Its
            // XAdapterWWPN children were already added while it was open, so the option receives a
            // filled list.
            xnode = xnodeStack.pop();
            if (xnode != xAdapterWWPNList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xFibreChannelOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xFibreChannelOption) {
                xFibreChannelOption.setAdapterWWPNList(xAdapterWWPNList);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xAdapterWWPNList child of xFibreChannelOption");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xAdapterWWPNList to parent!");
            }
            break;

        // ---------------------------- XBackupPolicy ------------------------
        case 3: //"XBackupPolicy"
            // XBackupPolicy may close inside XSnapshotGroup, XVirtualDev or XResourcePolicy.
            // Unlike the single-parent cases, the parent is chosen by which field the popped
            // parent is identical to. No out-of-sync message is logged for the parent. If the
            // entry matches none of the three, nothing is attached and only the 0L error appears.
            xnode = xnodeStack.pop();
            if (xnode != xBackupPolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            xnodeStack.push(xnode);
            // When both the popped entry and a field are null, the identity test passes but the
            // inner null test skips the call. bAssigned stays false and the 0L error follows, so a
            // null entry never reaches a later branch.
            if (xnode == xSnapshotGroup) {
                if (null != xSnapshotGroup) {
                    xSnapshotGroup.setBackupPolicy(xBackupPolicy);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xBackupPolicy child of xSnapshotGroup");
                }
            } else if (xnode == xVirtualDev) {
                if (null != xVirtualDev) {
                    xVirtualDev.setBackupPolicy(xBackupPolicy);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xBackupPolicy child of xVirtualDev");
                }
            } else if (xnode == xResourcePolicy) {
                if (null != xResourcePolicy) {
                    xResourcePolicy.setBackupPolicy(xBackupPolicy);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xBackupPolicy child of xResourcePolicy");
                }
            }
            // Reached whether no branch matched or a matching field was null. Either way the
            // policy is left unattached and its stack entry is gone.
            if (!bAssigned) {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xBackupPolicy to parent!");
            }
            break;

        // ---------------------------- XComments ------------------------------
        case 4: //"XComments"
            // XComments closes into the current XPhysicalDev through a setter. Its text was
            // gathered piece by piece by characters while it was on top of the stack.
            xnode = xnodeStack.pop();
            if (xnode != xComments) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalDev) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xPhysicalDev) {
                xPhysicalDev.setComments(xComments);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xComments child of xPhysicalDev");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xComments to parent!");
            }
            break;

        // ---------------------------- XConfPartition ------------------------
        case 5: //"XConfPartition"
            // XConfPartition closes into the current XPhysicalDev through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xConfPartition) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalDev) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xPhysicalDev) {
                xPhysicalDev.setConfPartition(xConfPartition);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xConfPartition child of xPhysicalDev");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xConfPartition to parent!");
            }
            break;

        // ---------------------------- XConfVol ------------------------
        case 6: //"XConfVol"
            // XConfVol closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xConfVol) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setConfVol(xConfVol);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xConfVol child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xConfVol to parent!");
            }
            break;

        // ----------------------------XCopyManagerResources------------------------
        case 8: //"XCopyManagerResources"
            // XCopyManagerResources closes into the current XSystemResources. Any XVirtualDev
            // inside it has already been added by the time it closes.
            xnode = xnodeStack.pop();
            if (xnode != xCopyManagerResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSystemResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSystemResources) {
                xSystemResources.setCopyManagerResources(xCopyManagerResources);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xCopyManagerResources child of xSystemResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xCopyManagerResources to parent!");
            }
            break;

        // ---------------------------- XDeviceAlias ------------------------
        case 9: //"XDeviceAlias"
            // XDeviceAlias is appended to the current XSCSIAliasing. Several aliases can be added
            // to one XSCSIAliasing before it closes.
            xnode = xnodeStack.pop();
            if (xnode != xDeviceAlias) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSCSIAliasing) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSCSIAliasing) {
                xSCSIAliasing.addDeviceAlias(xDeviceAlias);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xDeviceAlias child of xSCSIAliasing");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xDeviceAlias to parent!");
            }
            break;

        // ---------------------------- XFSFileSystem ------------------------
        case 10: //"XFSFileSystem"
            // The element name XFSFileSystem maps to the xXFSFileSystem field. Two parents pass
            // the out-of-sync check: XVirtualDev and XResourcePolicy. Attachment then needs both a
            // non-null field and identity with the popped entry, so on a mismatch nothing is
            // attached and the 0L error is logged.
            xnode = xnodeStack.pop();
            if (xnode != xXFSFileSystem) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev && xnode != xResourcePolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            // The XVirtualDev test comes first. The XResourcePolicy branch is reached only when
            // the entry is not the current virtual device.
            if (null != xVirtualDev && xnode == xVirtualDev) {
                xVirtualDev.setFileSystem(xXFSFileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xXFSFileSystem child of xVirtualDev");
            } else if (null != xResourcePolicy && xnode == xResourcePolicy) {
                xResourcePolicy.setFileSystem(xXFSFileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xXFSFileSystem child of xResourcePolicy");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xXFSFileSystem to parent!");
            }
            break;

        // ---------------------------- XDynamicDiskSegment ------------------------
        case 11: //"XDynamicDiskSegment"
            // XDynamicDiskSegment is appended to the current XIPStorPartition. Each segment is
            // added as it closes, in document order.
            xnode = xnodeStack.pop();
            if (xnode != xDynamicDiskSegment) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xIPStorPartition) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xIPStorPartition) {
                xIPStorPartition.addDynamicDiskSegment(xDynamicDiskSegment);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xDynamicDiskSegment child of xIPStorPartition");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xDynamicDiskSegment to parent!");
            }
            break;

        // ---------------------------- XFailoverPrimary ------------------------
        case 12: //"XFailoverPrimary"
            // XFailoverPrimary closes into the current XSANBridge through a setter. Its
            // XNICInfoList child has already been attached to it.
            xnode = xnodeStack.pop();
            if (xnode != xFailoverPrimary) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSANBridge) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            // On success this case logs nothing; only the failure path writes a message.
            if (null != xSANBridge) {
                xSANBridge.setFailoverPrimary(xFailoverPrimary);
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xFailoverPrimary to parent!");
            }
            break;

        // ---------------------------- XFailoverSecondary ------------------------
        case 13: //"XFailoverSecondary"
            // XFailoverSecondary closes into the current XSANBridge through a setter, the same way
            // as XFailoverPrimary.
            xnode = xnodeStack.pop();
            if (xnode != xFailoverSecondary) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSANBridge) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSANBridge) {
                xSANBridge.setFailoverSecondary(xFailoverSecondary);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xFailoverSecondary child of xSANBridge");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xFailoverSecondary to parent!");
            }
            break;

        // ---------------------------- XFibreChannelAdapter ------------------------
        case 14: //"XFibreChannelAdapter"
            // XFibreChannelAdapter closes into the current XSANClient. Its XFibreChannelDevice
            // children were added while it was open.
            xnode = xnodeStack.pop();
            if (xnode != xFibreChannelAdapter) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSANClient) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSANClient) {
                xSANClient.setFCAdapter(xFibreChannelAdapter);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xFibreChannelAdapter child of xSANClient");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xFibreChannelAdapter to parent!");
            }
            break;

        // ---------------------------- XFibreChannelDevice ------------------------
        case 15: //"XFibreChannelDevice"
            // XFibreChannelDevice is appended to the current XFibreChannelAdapter. Its XWWPNPair
            // child, if any, was set on it when that pair closed.
            xnode = xnodeStack.pop();
            if (xnode != xFibreChannelDevice) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xFibreChannelAdapter) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xFibreChannelAdapter) {
                xFibreChannelAdapter.addFibreChannelDevice(xFibreChannelDevice);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xFibreChannelDevice child of xFibreChannelAdapter");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xFibreChannelDevice to parent!");
            }
            break;

        // ---------------------------- XFibreChannelOption ------------------------
        case 16: //"XFibreChannelOption"
            // XFibreChannelOption closes into the current XProperties. Its XAdapterWWPNList, if
            // present, was attached first.
            xnode = xnodeStack.pop();
            if (xnode != xFibreChannelOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setFibreChannelOption(xFibreChannelOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xFibreChannelOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xFibreChannelOption to parent!");
            }
            break;

        // ---------------------------- XFibreChannelProperties ------------------------
        case 17: //"XFibreChannelProperties"
            // XFibreChannelProperties closes into the current XSANClient. Its XWWPNPairList was
            // attached before this point.
            xnode = xnodeStack.pop();
            if (xnode != xFibreChannelProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSANClient) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSANClient) {
                xSANClient.setFibreChannelProperties(xFibreChannelProperties);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xFibreChannelProperties child of xSANClient");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xFibreChannelProperties to parent!");
            }
            break;

        // ---------------------------- XNASResources ------------------------
        case 18: //"XNASResources"
            // XNASResources closes into the current XLogicalResources. Any XVirtualDev inside it
            // has already been added.
            xnode = xnodeStack.pop();
            if (xnode != xNASResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLogicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLogicalResources) {
                xLogicalResources.setNASResources(xNASResources);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xNASResources child of xLogicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xNASResources to parent!");
            }
            break;

        // ---------------------------- XGeometry ------------------------
        case 19: //"XGeometry"
            // XGeometry may belong to an XVirtualDev or an XPhysicalDev. The virtual device is
            // tested first. An entry matching neither gets nothing, plus the 0L error.
            xnode = xnodeStack.pop();
            if (xnode != xGeometry) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            xnodeStack.push(xnode);
            if (xnode == xVirtualDev) {
                if (null != xVirtualDev) {
                    xVirtualDev.setGeometry(xGeometry);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xGeometry child of xVirtualDev");
                }
            } else if (xnode == xPhysicalDev) {
                if (null != xPhysicalDev) {
                    xPhysicalDev.setGeometry(xGeometry);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xGeometry child of xPhysicalDev");
                }
            }
            if (!bAssigned) {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xGeometry to parent!");
            }
            break;

        // ---------------------------- XGIDRange ------------------------
        case 20: //"XGIDRange"
            // XGIDRange is appended to the current XGIDRangeList.
            xnode = xnodeStack.pop();
            if (xnode != xGIDRange) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xGIDRangeList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xGIDRangeList) {
                xGIDRangeList.addGIDRange(xGIDRange);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xGIDRange child of xGIDRangeList");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xGIDRange to parent!");
            }
            break;

        // ------------------------ XGIDRangeList-------------------------
        case 21: //"XGIDRangeList"
            // XGIDRangeList closes into the current XNASOption through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xGIDRangeList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xNASOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xNASOption) {
                xNASOption.setGidRangeList(xGIDRangeList);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xGIDRangeList child of xNASOption");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xGIDRangeList to parent!");
            }
            break;

        // ---------------------------- XInformationItem ------------------------
        case 22: //"XInformationItem"
            // The element name XInformationItem maps to the xInfoItem field. Its parent may be
            // XVirtualDev, XPhysicalDev or XSANBridgeInfo, tested in that order by identity.
            xnode = xnodeStack.pop();
            if (xnode != xInfoItem) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            xnodeStack.push(xnode);
            if (xnode == xVirtualDev) {
                if (null != xVirtualDev) {
                    xVirtualDev.addInfoItem(xInfoItem);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xInfoItem child of xVirtualDev");
                }
            } else if (xnode == xPhysicalDev) {
                if (null != xPhysicalDev) {
                    xPhysicalDev.addInfoItem(xInfoItem);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xInfoItem child of xPhysicalDev");
                }
            } else if (xnode == xSANBridgeInfo) {
                if (null != xSANBridgeInfo) {
                    xSANBridgeInfo.addInfoItem(xInfoItem);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xInfoItem child of xSANBridgeInfo");
                }
            }
            if (!bAssigned) {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xInfoItem to parent!");
            }
            break;

        // ---------------------------- XInquiryString ------------------------
        case 23: //"XInquiryString"
            // XInquiryString may belong to an XVirtualDev or an XPhysicalDev. Its text was built
            // up by characters while it sat on top of the stack.
            xnode = xnodeStack.pop();
            if (xnode != xInquiryString) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            xnodeStack.push(xnode);
            if (xnode == xVirtualDev) {
                if (null != xVirtualDev) {
                    xVirtualDev.setInquiryString(xInquiryString);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xInquiryString child of xVirtualDev");
                }
            } else if (xnode == xPhysicalDev) {
                if (null != xPhysicalDev) {
                    xPhysicalDev.setInquiryString(xInquiryString);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xInquiryString child of xPhysicalDev");
                }
            }
            if (!bAssigned) {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xInquiryString to parent!");
            }
            break;

        // ---------------------------- XIPAddress ------------------------
        case 24: //"XIPAddress"
            // XIPAddress has a single accepted parent, XIPAliasing, but it is matched by identity
            // like the multi-parent cases. So a mismatch attaches nothing and logs only the 0L
            // error, not an out-of-sync message. Its text was collected by characters.
            xnode = xnodeStack.pop();
            if (xnode != xIPAddress) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            xnodeStack.push(xnode);
            if (xnode == xIPAliasing) {
                if (null != xIPAliasing) {
                    xIPAliasing.addIPAddress(xIPAddress);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xIPAddress child of xIPAliasing");
                }
            }
            if (!bAssigned) {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xIPAddress to parent!");
            }
            break;

        // ---------------------------- XIPAliasing ------------------------
        case 25: //"XIPAliasing"
            // XIPAliasing closes into the current XProperties. The addresses inside it were
            // appended first.
            xnode = xnodeStack.pop();
            if (xnode != xIPAliasing) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setIPAliasing(xIPAliasing);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xIPAliasing child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xIPAliasing to parent!");
            }
            break;

        // ------------------------XIPStorPartition -------------------------
        case 26: //"XIPStorPartition"
            // XIPStorPartition closes into the current XPhysicalDev. Its XDynamicDiskSegment
            // entries and XStripeSet were attached while it was open.
            xnode = xnodeStack.pop();
            if (xnode != xIPStorPartition) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalDev) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xPhysicalDev) {
                xPhysicalDev.setIPStorPartition(xIPStorPartition);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xIPStorPartition child of xPhysicalDev");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xIPStorPartition to parent!");
            }
            break;

        // ------------------------ XISCSIInitiator-------------------------
        case 27: //"XISCSIInitiator"
            // XISCSIInitiator is appended to the current XISCSIInitiatorProperties.
            xnode = xnodeStack.pop();
            if (xnode != xISCSIInitiator) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xISCSIInitiatorProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xISCSIInitiatorProperties) {
                xISCSIInitiatorProperties.addInitiator(xISCSIInitiator);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xISCSIInitiator child of xISCSIInitiatorProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xISCSIInitiator to parent!");
            }
            break;

        // ----------------------------XReplicaResources ------------------------
        case 28: //"XReplicaResources"
            // XReplicaResources closes into the current XLogicalResources, after its own
            // XVirtualDev children.
            xnode = xnodeStack.pop();
            if (xnode != xReplicaResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLogicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLogicalResources) {
                xLogicalResources.setReplicaResources(xReplicaResources);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xReplicaResources child of xLogicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xReplicaResources to parent!");
            }
            break;

        // ----------------------XISCSIOption----------------------
        case 29: //"XISCSIOption"
            // XISCSIOption closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xISCSIOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setISCSIOption(xISCSIOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xISCSIOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xISCSIOption to parent!");
            }
            break;

        // ---------------------------XISCSITarget------------------------
        case 30: //"XISCSITarget"
            // XISCSITarget is added to the current XISCSITargetList with
            // addTargetWithoutIncrementID, not a plain add. XSANClient and XSnapshotGroup use the
            // same suffix.
            xnode = xnodeStack.pop();
            if (xnode != xISCSITarget) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xISCSITargetList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xISCSITargetList) {
                xISCSITargetList.addTargetWithoutIncrementID(xISCSITarget);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xISCSITarget child of xISCSITargetList");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xISCSITarget to parent!");
            }
            break;

        // ---------------------------XISCSITargetList--------------------------
        case 31: //"XISCSITargetList"
            // XISCSITargetList closes into the current XLogicalResources after all its targets.
            xnode = xnodeStack.pop();
            if (xnode != xISCSITargetList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLogicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLogicalResources) {
                xLogicalResources.setISCSITargetList(xISCSITargetList);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xISCSITargetList child of xLogicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xISCSITargetList to parent!");
            }
            break;

        // ----------------------------- XISCSIVirtualDevice --------------------------
        case 33: //"XISCSIVirtualDevice"
            // XISCSIVirtualDevice is appended to the current XISCSITarget.
            xnode = xnodeStack.pop();
            if (xnode != xISCSIVirtualDevice) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xISCSITarget) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xISCSITarget) {
                xISCSITarget.addISCSIVirtualDevice(xISCSIVirtualDevice);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xISCSIVirtualDevice child of xISCSITarget");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xISCSIVirtualDevice to parent!");
            }
            break;

        // ---------------------------- XLicense ------------------------
        case 34: //"XLicense"
            // XLicense closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xLicense) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setLicense(xLicense);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xLicense child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xLicense to parent!");
            }
            break;

        // ---------------------------- XLocalDataSet ------------------------
        case 35: //"XLocalDataSet"
            // XLocalDataSet is appended to the current XVirtualDev. Its XPDevSection and
            // XUmapSegment children were attached while it was open.
            xnode = xnodeStack.pop();
            if (xnode != xLocalDataSet) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev) {
                xVirtualDev.addLocalDataSet(xLocalDataSet);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xLocalDataSet child of xVirtualDev");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xLocalDataSet to parent!");
            }
            break;

        // ---------------------------- XLog ------------------------
        case 36: //"XLog"
            // XLog closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xLog) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setLog(xLog);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xLog child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xLog to parent!");
            }
            break;

        // ---------------------------- XLogicalResources ------------------------
        case 37: //"XLogicalResources"
            // XLogicalResources closes into the current XSANBridge. The resource groups inside it
            // attached themselves to it as they closed.
            xnode = xnodeStack.pop();
            if (xnode != xLogicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSANBridge) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSANBridge) {
                xSANBridge.setLogicalResources(xLogicalResources);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xLogicalResources child of xSANBridge");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xLogicalResources to parent!");
            }
            break;

        // ---------------------------- XSANResources ------------------------
        case 38: //"XSANResources"
            // XSANResources closes into the current XLogicalResources after its XVirtualDev
            // children.
            xnode = xnodeStack.pop();
            if (xnode != xSANResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLogicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLogicalResources) {
                xLogicalResources.setSANResources(xSANResources);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSANResources child of xLogicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSANResources to parent!");
            }
            break;

        // ----------------------------- XNASOption --------------------------
        case 39: //"XNASOption"
            // XNASOption closes into the current XProperties. Its UID and GID range lists were set
            // on it first.
            xnode = xnodeStack.pop();
            if (xnode != xNASOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setNASOption(xNASOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xNASOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xNASOption to parent!");
            }
            break;

        // ---------------------------- XSnapshotResources ------------------------
        case 40: //"XSnapshotResources"
            // XSnapshotResources closes into the current XLogicalResources after its XVirtualDev
            // children.
            xnode = xnodeStack.pop();
            if (xnode != xSnapshotResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLogicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLogicalResources) {
                xLogicalResources.setSnapshotResources(xSnapshotResources);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSnapshotResources child of xLogicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSnapshotResources to parent!");
            }
            break;

        // nothing to attach for these elements
        case 41:
        // These two indices close without any pop. The stack stays balanced only if no node was
        // pushed for them when they opened.
        case 42:
            break;

        // ------------------------ XNICInfo-------------------------
        case 43: //"XNICInfo"
            // XNICInfo is appended to the current XNICInfoList with add.
            xnode = xnodeStack.pop();
            if (xnode != xNICInfo) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xNICInfoList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xNICInfoList) {
                xNICInfoList.add(xNICInfo);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xNICInfo child of xNICInfoList");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xNICInfo to parent!");
            }
            break;

        // ------------------------ XNICInfoList-------------------------
        case 44: //"XNICInfoList"
            // XNICInfoList may belong to XFailoverSecondary or XFailoverPrimary, tested in that
            // order by identity with the popped entry.
            xnode = xnodeStack.pop();
            if (xnode != xNICInfoList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            xnodeStack.push(xnode);
            if (xnode == xFailoverSecondary) {
                if (null != xFailoverSecondary) {
                    xFailoverSecondary.setNICInfoList(xNICInfoList);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xNICInfoList child of xFailoverSecondary");
                }
            } else if (xnode == xFailoverPrimary) {
                if (null != xFailoverPrimary) {
                    xFailoverPrimary.setNICInfoList(xNICInfoList);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xNICInfoList child of xFailoverPrimary");
                }
            }
            if (!bAssigned) {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xNICInfoList to parent!");
            }
            break;

        // ---------------------------- XPDevSection ------------------------
        case 45: //"XPDevSection"
            // XPDevSection is added to the current XLocalDataSet through addPDevSectionSorted, not
            // in plain arrival order.
            xnode = xnodeStack.pop();
            if (xnode != xPDevSection) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLocalDataSet) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLocalDataSet) {
                xLocalDataSet.addPDevSectionSorted(xPDevSection);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xPDevSection child of xLocalDataSet");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xPDevSection to parent!");
            }
            break;

        // ---------------------------- XPhysicalAdapter------------------------
        case 46: //"XPhysicalAdapter"
            // XPhysicalAdapter is appended to the current XPhysicalAdapters. Its persistent
            // binding and standby alias list were set on it first.
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalAdapter) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalAdapters) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xPhysicalAdapters) {
                xPhysicalAdapters.addPhysicalAdapter(xPhysicalAdapter);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xPhysicalAdapter child of xPhysicalAdapters");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xPhysicalAdapter to parent!");
            }
            break;

        // ------------------------XPhysicalDev -------------------------
        case 47: //"XPhysicalDev"
            // XPhysicalDev is added to the current XPhysicalDevs through addPhysicalDevSorted.
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalDev) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalDevs) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xPhysicalDevs) {
                xPhysicalDevs.addPhysicalDevSorted(xPhysicalDev);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xPhysicalDev child of xPhysicalDevs");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xPhysicalDev to parent!");
            }
            break;

        // ----------------------------- XPhysicalResources --------------------------
        case 48: //"XPhysicalResources"
            // XPhysicalResources closes into the current XSANBridge after its adapters, devices
            // and block devices.
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSANBridge) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSANBridge) {
                xSANBridge.setPhysicalResources(xPhysicalResources);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xPhysicalResources child of xSANBridge");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xPhysicalResources to parent!");
            }
            break;

        // ---------------------------- XProperties ------------------------
        case 49: //"XProperties"
            // XProperties closes into the current XSANBridge. The many option elements inside it
            // were set on it as each closed.
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSANBridge) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSANBridge) {
                xSANBridge.setProperties(xProperties);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xProperties child of xSANBridge");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xProperties to parent!");
            }
            break;

        // ---------------------------- XRemoteAccessedDisk ------------------------
        case 51: //"XRemoteAccessedDisk"
            // XRemoteAccessedDisk closes into the current XVirtualDev through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xRemoteAccessedDisk) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev) {
                xVirtualDev.setRemoteAccessedDisk(xRemoteAccessedDisk);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xRemoteAccessedDisk child of xVirtualDev");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xRemoteAccessedDisk to parent!");
            }
            break;

        // ---------------------------- XRemoteDataSet ------------------------
        case 52: //"XRemoteDataSet"
            // XRemoteDataSet closes into the current XVirtualDev. Its XReplicationPolicy was
            // attached to it first.
            xnode = xnodeStack.pop();
            if (xnode != xRemoteDataSet) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev) {
                xVirtualDev.setRemoteDataSet(xRemoteDataSet);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xRemoteDataSet child of xVirtualDev");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xRemoteDataSet to parent!");
            }
            break;

        // ---------------------------- XReplicationPolicy ------------------------
        case 54: //"XReplicationPolicy"
            // XReplicationPolicy may belong to XRemoteDataSet or XSnapshotGroup, matched by
            // identity with the popped entry.
            xnode = xnodeStack.pop();
            if (xnode != xReplicationPolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            xnodeStack.push(xnode);
            if (xnode == xRemoteDataSet) {
                if (null != xRemoteDataSet) {
                    xRemoteDataSet.setReplicationPolicy(xReplicationPolicy);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xReplicationPolicy child of xRemoteDataSet");
                }
            } else if (xnode == xSnapshotGroup) {
                if (null != xSnapshotGroup) {
                    xSnapshotGroup.setReplicationPolicy(xReplicationPolicy);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xReplicationPolicy child of xSnapshotGroup");
                }
            }
            if (!bAssigned) {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xReplicationPolicy to parent!");
            }
            break;

        // ---------------------------- XReport ------------------------
        case 55: //"XReport"
            // XReport closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xReport) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setReport(xReport);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xReport child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xReport to parent!");
            }
            break;

        // ------------------------ XSANBridge-------------------------
        case 56: //"XSANBridge"
            // XSANBridge closes into the current XSANBridgeList through setSANBridge, a setter,
            // not an add.
            xnode = xnodeStack.pop();
            if (xnode != xSANBridge) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSANBridgeList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSANBridgeList) {
                xSANBridgeList.setSANBridge(xSANBridge);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSANBridge child of xSANBridgeList");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSANBridge to parent!");
            }
            break;

        // ---------------------------- XSANBridgeInfo ------------------------
        case 57: //"XSANBridgeInfo"
            // XSANBridgeInfo closes into the current XSANBridge. Its information items were added
            // to it first.
            xnode = xnodeStack.pop();
            if (xnode != xSANBridgeInfo) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSANBridge) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSANBridge) {
                xSANBridge.setSANBridgeInfo(xSANBridgeInfo);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSANBridge child of xSANBridgeInfo");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSANBridge to parent!");
            }
            break;

        // ------------------------ XSANBridgeList-------------------------
        case 58: //"XSANBridgeList"
            // XSANBridgeList closes into the root XSANConfig.
            xnode = xnodeStack.pop();
            if (xnode != xSANBridgeList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSANConfig) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSANConfig) {
                xSANConfig.setSANBridgeList(xSANBridgeList);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSANBridgeList child of xSANConfig");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSANBridgeList to parent!");
            }
            break;

        // ------------------------XSANClient -------------------------
        case 59: //"XSANClient"
            // XSANClient is added to the current XSANClientList with addClientWithoutIncrementID.
            xnode = xnodeStack.pop();
            if (xnode != xSANClient) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSANClientList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSANClientList) {
                xSANClientList.addClientWithoutIncrementID(xSANClient);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSANClient child of xSANClientList");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSANClient to parent!");
            }
            break;

        // ------------------------XSANClientList -------------------------
        case 60: //"XSANClientList"
            // XSANClientList closes into the current XSANBridge after all its clients.
            xnode = xnodeStack.pop();
            if (xnode != xSANClientList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSANBridge) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSANBridge) {
                xSANBridge.setSANClientList(xSANClientList);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSANClientList child of xSANBridge");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSANClientList to parent!");
            }
            break;

        // ---------------------------- XSANConfig ------------------------
        case 61: //"XSANConfig"
            // Root element. It is popped and not pushed back, and no parent is looked up. After a
            // balanced document the stack holds only what was below the root. The finished tree
            // stays reachable through the xSANConfig field, which this method never clears.
            xnode = xnodeStack.pop();
            if (xnode != xSANConfig) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync root xnode.");
            }
            break;

        // ---------------------------- XSCSIAddress ------------------------
        case 65: //"XSCSIAddress"
            // XSCSIAddress closes into the current XPhysicalDev through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xSCSIAddress) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalDev) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xPhysicalDev) {
                xPhysicalDev.setSCSIAddress(xSCSIAddress);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSCSIAddress child of xPhysicalDev");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSCSIAddress to parent!");
            }
            break;

        // ---------------------------- XSCSIAliasing ------------------------
        case 66: //"XSCSIAliasing"
            // XSCSIAliasing closes into the current XPhysicalDev through setXSCSIAliasing, after
            // its device aliases.
            xnode = xnodeStack.pop();
            if (xnode != xSCSIAliasing) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalDev) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xPhysicalDev) {
                xPhysicalDev.setXSCSIAliasing(xSCSIAliasing);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSCSIAliasing child of xPhysicalDev");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSCSIAliasing to parent!");
            }
            break;

        // ---------------------------- XSnapshotGroup ------------------------
        case 67: //"XSnapshotGroup"
            // XSnapshotGroup is added to the current XSnapshotGroupList with
            // addGroupWithoutIncrementID. Its members and policies were attached while it was
            // open.
            xnode = xnodeStack.pop();
            if (xnode != xSnapshotGroup) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSnapshotGroupList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSnapshotGroupList) {
                xSnapshotGroupList.addGroupWithoutIncrementID(xSnapshotGroup);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSnapshotGroup child of xSnapshotGroupList");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSnapshotGroup to parent!");
            }
            break;

        // ------------------------ XSnapshotGroupList-------------------------
        case 68: //"XSnapshotGroupList"
            // XSnapshotGroupList closes into the current XLogicalResources.
            xnode = xnodeStack.pop();
            if (xnode != xSnapshotGroupList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLogicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLogicalResources) {
                xLogicalResources.setSnapshotGroupList(xSnapshotGroupList);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSnapshotGroupList child of xLogicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSnapshotGroupList to parent!");
            }
            break;

        // ---------------------------- XSnapshotGroupMember ------------------------
        case 69: //"XSnapshotGroupMember"
            // XSnapshotGroupMember is appended to the current XSnapshotGroup.
            xnode = xnodeStack.pop();
            if (xnode != xSnapshotGroupMember) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSnapshotGroup) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSnapshotGroup) {
                xSnapshotGroup.addSnapshotGroupMember(xSnapshotGroupMember);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSnapshotGroupMember child of xSnapshotGroup");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSnapshotGroupMember to parent!");
            }
            break;

        // ---------------------------- XSnapshotPolicy ------------------------
        case 70: //"XSnapshotPolicy"
            // XSnapshotPolicy may belong to XVirtualDev or XSnapshotAllocation. Both pass the
            // out-of-sync check. Attachment needs a non-null field identical to the popped entry.
            xnode = xnodeStack.pop();
            if (xnode != xSnapshotPolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev && xnode != xSnapshotAllocation) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev && xnode == xVirtualDev) {
                xVirtualDev.setSnapshotPolicy(xSnapshotPolicy);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSnapshotPolicy child of xVirtualDev");
            } else if (null != xSnapshotAllocation
                    && xnode == xSnapshotAllocation) {
                xSnapshotAllocation.setSnapshotPolicy(xSnapshotPolicy);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSnapshotPolicy child of xSnapshotAllocation");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSnapshotPolicy to parent!");
            }
            break;

        // ---------------------------- XSNMP ------------------------
        case 71: //"XSNMP"
            // XSNMP closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xSNMP) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setSNMP(xSNMP);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSNMP child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSNMP to parent!");
            }
            break;

        // ---------------------------- XSystemResources ------------------------
        case 73: //"XSystemResources"
            // XSystemResources closes into the current XLogicalResources. Its
            // XCopyManagerResources was set on it first.
            xnode = xnodeStack.pop();
            if (xnode != xSystemResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLogicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLogicalResources) {
                xLogicalResources.setSystemResources(xSystemResources);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSystemResources child of xLogicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSystemResources to parent!");
            }
            break;

        // ---------------------------- XTimeMarkPolicy ------------------------
        case 74: //"XTimeMarkPolicy"
            // XTimeMarkPolicy may belong to XSnapshotGroup, XVirtualDev or XResourcePolicy, tested
            // in that order by identity.
            xnode = xnodeStack.pop();
            if (xnode != xTimeMarkPolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            xnodeStack.push(xnode);
            if (xnode == xSnapshotGroup) {
                if (null != xSnapshotGroup) {
                    xSnapshotGroup.setTimeMarkPolicy(xTimeMarkPolicy);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xTimeMarkPolicy child of xSnapshotGroup");
                }
            } else if (xnode == xVirtualDev) {
                if (null != xVirtualDev) {
                    xVirtualDev.setTimeMarkPolicy(xTimeMarkPolicy);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xTimeMarkPolicy child of xVirtualDev");
                }
            } else if (xnode == xResourcePolicy) {
                if (null != xResourcePolicy) {
                    xResourcePolicy.setTimeMarkPolicy(xTimeMarkPolicy);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xTimeMarkPolicy child of xResourcePolicy");
                }
            }
            if (!bAssigned) {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xTimeMarkPolicy to parent!");
            }
            break;

        // ---------------------------- XTimeViewDataSet ----------------------------
        case 76: //"XTimeViewDataSet"
            // XTimeViewDataSet closes into the current XVirtualDev through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xTimeViewDataSet) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev) {
                xVirtualDev.setTimeViewDataSet(xTimeViewDataSet);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xTimeViewDataSet child of xVirtualDev");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xTimeViewDataSet to parent!");
            }
            break;

        // ------------------------ XUIDRange-------------------------
        case 77: //"XUIDRange"
            // XUIDRange is appended to the current XUIDRangeList.
            xnode = xnodeStack.pop();
            if (xnode != xUIDRange) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xUIDRangeList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xUIDRangeList) {
                xUIDRangeList.addUIDRange(xUIDRange);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xUIDRange child of xUIDRangeList");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xUIDRange to parent!");
            }
            break;

        // ------------------------ XUIDRangeList-------------------------
        case 78: //"XUIDRangeList"
            // XUIDRangeList closes into the current XNASOption through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xUIDRangeList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xNASOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xNASOption) {
                xNASOption.setUidRangeList(xUIDRangeList);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xUIDRangeList child of xNASOption");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xUIDRangeList to parent!");
            }
            break;

        // ---------------------------- XUmapSegment ------------------------
        case 79: //"XUmapSegment"
            // XUmapSegment closes into the current XLocalDataSet through a setter, not an add.
            xnode = xnodeStack.pop();
            if (xnode != xUmapSegment) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLocalDataSet) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLocalDataSet) {
                xLocalDataSet.setUmapSegment(xUmapSegment);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xUmapSegment child of xLocalDataSet");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xUmapSegment to parent!");
            }
            break;

        // ---------------------------- XVirtualAdapter ------------------------
        case 80: //"XVirtualAdapter"
            // XVirtualAdapter is appended to the current XSANClient. Its device connections were
            // added first.
            xnode = xnodeStack.pop();
            if (xnode != xVirtualAdapter) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSANClient) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSANClient) {
                xSANClient.addVirtualAdapter(xVirtualAdapter);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xVirtualAdapter child of xSANClient");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xVirtualAdapter to parent!");
            }
            break;

        // ---------------------------- XVirtualDev ------------------------
        case 81: //"XVirtualDev"
            // XVirtualDev has the widest set of parents: the resource groups, the tape emulation
            // containers, another XVirtualDev, and the boot resource groups. Each branch tests
            // identity with the popped entry against one field. The first match wins and the
            // remaining branches are skipped.
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            xnodeStack.push(xnode);
            // These identity branches come before the instanceof test. A container field that
            // holds the popped entry is served by its own branch, and only an unmatched virtual
            // device falls through to the nested case.
            if (xnode == xHotZoneResources) {
                if (null != xHotZoneResources) {
                    xHotZoneResources.addVirtualDev(xVirtualDev);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xVirtualDev " + xVirtualDev.getID() + " child of xHotZoneResources");
                }
            } else if (xnode == xCacheResources) {
                if (null != xCacheResources) {
                    xCacheResources.addVirtualDev(xVirtualDev);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xVirtualDev " + xVirtualDev.getID() + " child of xCacheResources");
                }
            } else if (xnode == xSnapshotResources) {
                if (null != xSnapshotResources) {
                    xSnapshotResources.addVirtualDev(xVirtualDev);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xVirtualDev " + xVirtualDev.getID() + " child of xSnapshotResources");
                }
            } else if (xnode == xReplicaResources) {
                if (null != xReplicaResources) {
                    xReplicaResources.addVirtualDev(xVirtualDev);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xVirtualDev " + xVirtualDev.getID() + " child of xReplicaResources");
                }
            } else if (xnode == xNASResources) {
                if (null != xNASResources) {
                    xNASResources.addVirtualDev(xVirtualDev);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xVirtualDev " + xVirtualDev.getID() + " child of xNASResources");
                }
            }else if (xnode == xSANResources) {
                if (null != xSANResources) {
                    xSANResources.addVirtualDev(xVirtualDev);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xVirtualDev " + xVirtualDev.getID() + " child of xSANResources");
                }
            } else if (xnode == xCopyManagerResources) {
                if (null != xCopyManagerResources) {
                    xCopyManagerResources.addVirtualDev(xVirtualDev);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xVirtualDev " + xVirtualDev.getID() + " child of xCopyManagerResources");
                }
            } else if (xnode == xTapeLibraryEmulation) {
                // Under XTapeLibraryEmulation the device is passed to setTLE, a setter, unlike the
                // add calls used by the other containers.
                if (null != xTapeLibraryEmulation) {
                    xTapeLibraryEmulation.setTLE(xVirtualDev);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xVirtualDev " + xVirtualDev.getID() + " child of xTapeLibraryEmulation");
                }
            } else if (xnode == xVirtualTapes) {
                if (null != xVirtualTapes) {
                    xVirtualTapes.addVirtualDev(xVirtualDev);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xVirtualDev " + xVirtualDev.getID() + " child of xVirtualTapes");
                }
            } else if (xnode == xVirtualTapeLibraries) {
                if (null != xVirtualTapeLibraries) {
                    xVirtualTapeLibraries.addVirtualTapeLibrary(xVirtualDev);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xVirtualDev " + xVirtualDev.getID() + " child of xVirtualTapeLibraries");
                }
            } else if (xnode == xVirtualTapeDrives) {
                if (null != xVirtualTapeDrives) {
                    xVirtualTapeDrives.addVirtualTapeDrive(xVirtualDev);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xVirtualDev " + xVirtualDev.getID() + " child of xVirtualTapeDrives");
                }
            }else if (xnode instanceof XVirtualDev) {
                    // nested virtual device: attach it and make the parent current again
                    XVirtualDev xvd = (XVirtualDev)xnode;
                    // A virtual device nested directly inside another one is attached to the
                    // enclosing device with addVirtualTapeDrive.
                    if (null != xvd) {
                        xvd.addVirtualTapeDrive(xVirtualDev);
                        bAssigned = true;
                        Debug.out(10L,
                                "SANConfigHandler::endElement",
                                "xVirtualDev " + xVirtualDev.getID() + " child of xVirtualDev");
                        // Pointing the field back at the enclosing device lets the outer device's
                        // later children and its own end tag match. Otherwise xVirtualDev would
                        // still name the inner device. The outer device's children in the
                        // single-parent cases would then attach to the inner one, and the outer
                        // end tag would log out of sync.
                        xVirtualDev = xvd;
                    }
            } else if (xnode == xBMRResources) {
                if (null != xBMRResources) {
                    xBMRResources.addVirtualDev(xVirtualDev);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xVirtualDev " + xVirtualDev.getID() + " child of xBMRResources");
                }
            } else if (xnode == xXBootResources) {
                if (null != xXBootResources) {
                    xXBootResources.addVirtualDev(xVirtualDev);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xVirtualDev " + xVirtualDev.getID() + " child of xXBootResources");
                }
            }
            // Reached when the popped entry is none of the accepted parents, or when the matching
            // field is null. The device is then left unattached.
            if (!bAssigned) {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xVirtualDev to parent!");
            }
            break;

        // ---------------------------- XVirtualDevConnection---------------
        case 82: //"XVirtualDevConnection"
            // XVirtualDevConnection is appended to the current XVirtualAdapter.
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDevConnection) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualAdapter) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualAdapter) {
                xVirtualAdapter.addVirtualDevConnection(xVirtualDevConnection);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xVirtualDevConnection child of xVirtualAdapter");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xVirtualDevConnection to parent!");
            }
            break;

        // ---------------------------- XWWPN ----------------------
        case 83: //"XWWPN"
            // XWWPN may belong to either alias list. Unlike most cases, the parent is pushed back
            // only after the branches; since nothing in between touches the stack, the effect is
            // the same. An entry that is neither list logs an out-of-sync message with 10L, and
            // the WWPN is attached nowhere.
            xnode = xnodeStack.pop();
            if (xnode != xWWPN) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode == xAliasWWPNList) {
                if (null != xAliasWWPNList) {
                    xAliasWWPNList.addWWPN(xWWPN);
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xAliasWWPNList child of xPhysicalAdapter");
                } else {
                    Debug.out(0L, "SANConfigHandler::endElement",
                            "ERROR - Cannot assign xAliasWWPNList to parent!");
                }
            } else if (xnode == xStandbyAliasWWPNList) {
                if (null != xStandbyAliasWWPNList) {
                    xStandbyAliasWWPNList.addWWPN(xWWPN);
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xStandbyAliasWWPNList child of xPhysicalAdapter");
                } else {
                    Debug.out(0L, "SANConfigHandler::endElement", "ERROR - "
                            + "Cannot assign xStandbyAliasWWPNList to parent!");
                }
            } else {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            // This push must stay on every path, including the out-of-sync one. Otherwise the
            // enclosing list would be lost from the stack, and its own end tag would pop the entry
            // beneath it.
            xnodeStack.push(xnode);
            break;

        // ---------------------------- XWWPNPair ------------------------
        case 84: //"XWWPNPair"
            // XWWPNPair may belong to XWWPNPairList, where it is appended, or to
            // XFibreChannelDevice, where it is set with setWWPN.
            xnode = xnodeStack.pop();
            if (xnode != xWWPNPair) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            xnodeStack.push(xnode);
            if (xnode == xWWPNPairList) {
                if (null != xWWPNPairList) {
                    xWWPNPairList.addWWPNPair(xWWPNPair);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xWWPNPair child of xWWPNPairList");
                }
            } else if (xnode == xFibreChannelDevice) {
                if (null != xFibreChannelDevice) {
                    xFibreChannelDevice.setWWPN(xWWPNPair);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xWWPNPair child of xFibreChannelDevice");
                }
            }
            if (!bAssigned) {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xWWPNPair to parent!");
            }
            break;

        // ---------------------------- XWWPNPairList ------------------------
        case 85: //"XWWPNPairList"
            // XWWPNPairList closes into the current XFibreChannelProperties after its pairs.
            xnode = xnodeStack.pop();
            if (xnode != xWWPNPairList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xFibreChannelProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xFibreChannelProperties) {
                xFibreChannelProperties.setWWPNPairList(xWWPNPairList);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xWWPNPairList child of xFibreChannelProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xWWPNPairList to parent!");
            }
            break;

        // ---------------------------- XEXT2FileSystem ------------------------
        case 86: //"XEXT2FileSystem"
            // XEXT2FileSystem may belong to XVirtualDev or XResourcePolicy. Both pass the
            // out-of-sync check, and attachment needs a non-null field identical to the popped
            // entry.
            xnode = xnodeStack.pop();
            if (xnode != xEXT2FileSystem) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev && xnode != xResourcePolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev && xnode == xVirtualDev) {
                xVirtualDev.setFileSystem(xEXT2FileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xEXT2FileSystem child of xVirtualDev");
            } else if (null != xResourcePolicy && xnode == xResourcePolicy) {
                xResourcePolicy.setFileSystem(xEXT2FileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xEXT2FileSystem child of xResourcePolicy");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xEXT2FileSystem to parent!");
            }
            break;

        // ---------------------------- XEXT3FileSystem ------------------------
        case 87: //"XEXT3FileSystem"
            // XEXT3FileSystem follows the same two-parent rule as the other file system elements.
            xnode = xnodeStack.pop();
            if (xnode != xEXT3FileSystem) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev && xnode != xResourcePolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev && xnode == xVirtualDev) {
                xVirtualDev.setFileSystem(xEXT3FileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xEXT3FileSystem child of xVirtualDev");
            } else if (null != xResourcePolicy && xnode == xResourcePolicy) {
                xResourcePolicy.setFileSystem(xEXT3FileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xEXT3FileSystem child of xResourcePolicy");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xEXT3FileSystem to parent!");
            }
            break;

        // ---------------------------- XJFSFileSystem ------------------------
        case 88: //"XJFSFileSystem"
            // XJFSFileSystem follows the same two-parent rule as the other file system elements.
            xnode = xnodeStack.pop();
            if (xnode != xJFSFileSystem) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev && xnode != xResourcePolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev && xnode == xVirtualDev) {
                xVirtualDev.setFileSystem(xJFSFileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xJFSFileSystem child of xVirtualDev");
            } else if (null != xResourcePolicy && xnode == xResourcePolicy) {
                xResourcePolicy.setFileSystem(xJFSFileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xJFSFileSystem child of xResourcePolicy");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xJFSFileSystem to parent!");
            }
            break;

        // ---------------------------- XReiserFileSystem ------------------------
        case 89: //"XReiserFileSystem"
            // XReiserFileSystem follows the same two-parent rule as the other file system
            // elements.
            xnode = xnodeStack.pop();
            if (xnode != xReiserFileSystem) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev && xnode != xResourcePolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev && xnode == xVirtualDev) {
                xVirtualDev.setFileSystem(xReiserFileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xReiserFileSystem child of xVirtualDev");
            } else if (null != xResourcePolicy && xnode == xResourcePolicy) {
                xResourcePolicy.setFileSystem(xReiserFileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xReiserFileSystem child of xResourcePolicy");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xReiserFileSystem to parent!");
            }
            break;

        // ---------------------------- XUFSSUNFileSystem ------------------------
        case 90: //"XUFSSUNFileSystem"
            // XUFSSUNFileSystem follows the same two-parent rule as the other file system
            // elements.
            xnode = xnodeStack.pop();
            if (xnode != xUFSSUNFileSystem) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev && xnode != xResourcePolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev && xnode == xVirtualDev) {
                xVirtualDev.setFileSystem(xUFSSUNFileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xUFSSUNFileSystem child of xVirtualDev");
            } else if (null != xResourcePolicy && xnode == xResourcePolicy) {
                xResourcePolicy.setFileSystem(xUFSSUNFileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xUFSSUNFileSystem child of xResourcePolicy");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xUFSSUNFileSystem to parent!");
            }
            break;

        // ---------------------------- XVXFSFileSystem ------------------------
        case 91: //"XVXFSFileSystem"
            // XVXFSFileSystem follows the same two-parent rule as the other file system elements.
            xnode = xnodeStack.pop();
            if (xnode != xVXFSFileSystem) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev && xnode != xResourcePolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev && xnode == xVirtualDev) {
                xVirtualDev.setFileSystem(xVXFSFileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xVXFSFileSystem child of xVirtualDev");
            } else if (null != xResourcePolicy && xnode == xResourcePolicy) {
                xResourcePolicy.setFileSystem(xVXFSFileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xVXFSFileSystem child of xResourcePolicy");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xVXFSFileSystem to parent!");
            }
            break;

        // ---------------------------- XCacheResources ------------------------
        case 92: //"XCacheResources"
            // XCacheResources closes into the current XLogicalResources after its XVirtualDev
            // children.
            xnode = xnodeStack.pop();
            if (xnode != xCacheResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLogicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLogicalResources) {
                xLogicalResources.setCacheResources(xCacheResources);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xCacheResources child of xLogicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xCacheResources to parent!");
            }
            break;

        // ---------------------------- XCacheProperty ------------------------
        case 93: //"XCacheProperty"
            // XCacheProperty has three accepted parents: XVirtualDev, XCacheAllocation and
            // XSnapshotGroup. They are tested in that order, each needing a non-null field
            // identical to the popped entry.
            xnode = xnodeStack.pop();
            if (xnode != xCacheProperty) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev && xnode != xCacheAllocation
                    && xnode != xSnapshotGroup) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev && xnode == xVirtualDev) {
                xVirtualDev.setCacheProperty(xCacheProperty);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xCacheProperty child of xVirtualDev");
            } else if (null != xCacheAllocation && xnode == xCacheAllocation) {
                xCacheAllocation.setCacheProperty(xCacheProperty);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xCacheProperty child of xCacheAllocation");
            } else if (null != xSnapshotGroup && xnode == xSnapshotGroup) {
                xSnapshotGroup.setCacheProperty(xCacheProperty);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xCacheProperty child of xSnapshotGroup");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xCacheProperty to parent!");
            }
            break;

        // ---------------------------- XHotZoneResources ------------------------
        case 94: //"XHotZoneResources"
            // XHotZoneResources closes into the current XLogicalResources after its XVirtualDev
            // children.
            xnode = xnodeStack.pop();
            if (xnode != xHotZoneResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLogicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLogicalResources) {
                xLogicalResources.setHotZoneResources(xHotZoneResources);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xHotZoneResources child of xLogicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xHotZoneResources to parent!");
            }
            break;

        // ---------------------------- XHotZonePolicy ------------------------
        case 95: //"XHotZonePolicy"
            // XHotZonePolicy may belong to XVirtualDev or XHotZoneAllocation, matched by identity
            // with a null test.
            xnode = xnodeStack.pop();
            if (xnode != xHotZonePolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev && xnode != xHotZoneAllocation) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev && xnode == xVirtualDev) {
                xVirtualDev.setHotZonePolicy(xHotZonePolicy);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xHotZonePolicy child of xVirtualDev");
            } else if (null != xHotZoneAllocation
                    && xnode == xHotZoneAllocation) {
                xHotZoneAllocation.setHotZonePolicy(xHotZonePolicy);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xHotZonePolicy child of xHotZoneAllocation");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xHotZonePolicy to parent!");
            }
            break;

        // ---------------------------- XIPTrunkOption ------------------------
        case 96: //"XIPTrunkOption"
            // XIPTrunkOption closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xIPTrunkOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setIPTrunkOption(xIPTrunkOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xIPTrunkOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xIPTrunkOption to parent!");
            }
            break;

        // ---------------------------- XPersistentBinding------------------------
        case 97: //"XPersistentBinding"
            // XPersistentBinding closes into the current XPhysicalAdapter. Its XBinding entries
            // were appended first.
            xnode = xnodeStack.pop();
            if (xnode != xPersistentBinding) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalAdapter) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xPhysicalAdapter) {
                xPhysicalAdapter.setPersistentBinding(xPersistentBinding);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xPersistentBinding child of xPhysicalAdapter");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xPersistentBinding to parent!");
            }
            break;

        // ---------------------------- XBinding ------------------------
        case 98: //"XBinding"
            // XBinding is appended to the current XPersistentBinding.
            xnode = xnodeStack.pop();
            if (xnode != xBinding) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xPersistentBinding) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xPersistentBinding) {
                xPersistentBinding.addBinding(xBinding);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xBinding child of xPersistentBinding");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xBinding to parent!");
            }
            break;

        // ---------------------------- XPhysicalAdapters ------------------------
        case 99: //"XPhysicalAdapters"
            // XPhysicalAdapters closes into the current XPhysicalResources after its adapters.
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalAdapters) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xPhysicalResources) {
                xPhysicalResources.setPhysicalAdapters(xPhysicalAdapters);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xPhysicalAdapters child of xPhysicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xPhysicalAdapters to parent!");
            }
            break;

        // ---------------------------- XPhysicalDevs ------------------------
        case 100: //"XPhysicalDevs"
            // XPhysicalDevs closes into the current XPhysicalResources. Its devices and storage
            // pools were added in sorted form while it was open.
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalDevs) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xPhysicalResources) {
                xPhysicalResources.setPhysicalDevs(xPhysicalDevs);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xPhysicalDevs child of xPhysicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xPhysicalDevs to parent!");
            }
            break;

        // ---------------------------- XStoragePool ------------------------
        case 101: //"XStoragePool"
            // XStoragePool is added to the current XPhysicalDevs through addStoragePoolSorted. Its
            // XUserACL was set on it first.
            xnode = xnodeStack.pop();
            if (xnode != xStoragePool) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalDevs) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xPhysicalDevs) {
                xPhysicalDevs.addStoragePoolSorted(xStoragePool);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xStoragePool child of xPhysicalDevs");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xStoragePool to parent!");
            }
            break;

        // ---------------------------- XResourcePolicies ------------------------
        case 102: //"XResourcePolicies"
            // XResourcePolicies closes into the current XLogicalResources after its
            // XResourcePolicy entries.
            xnode = xnodeStack.pop();
            if (xnode != xResourcePolicies) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLogicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLogicalResources) {
                xLogicalResources.setResourcePolicies(xResourcePolicies);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xResourcePolicies child of xLogicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xResourcePolicies to parent!");
            }
            break;

        // ---------------------------- XResourcePolicy ------------------------
        case 103: //"XResourcePolicy"
            // XResourcePolicy is appended to the current XResourcePolicies. Its allocations, file
            // system and policies were attached while it was open.
            xnode = xnodeStack.pop();
            if (xnode != xResourcePolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xResourcePolicies) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xResourcePolicies) {
                xResourcePolicies.addResourcePolicy(xResourcePolicy);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xResourcePolicy child of xResourcePolicies");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xResourcePolicy to parent!");
            }
            break;

        // ---------------------------- XSourceAllocation ------------------------
        case 104: //"XSourceAllocation"
            // XSourceAllocation may belong to XResourcePolicy or XQFSMetaDriveAllocation.
            // Attachment is keyed only on identity with the popped entry, with no separate null
            // test on the field.
            xnode = xnodeStack.pop();
            if (xnode != xSourceAllocation) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xResourcePolicy && xnode != xQFSMetaDriveAllocation) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (xnode == xResourcePolicy) {
                xResourcePolicy.setSourceAllocation(xSourceAllocation);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSourceAllocation child of xResourcePolicy");
            } else if (xnode == xQFSMetaDriveAllocation) {
                xQFSMetaDriveAllocation.setSourceAllocation(xSourceAllocation);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSourceAllocation child of xQFSMetaDriveAllocation");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSourceAllocation to parent!");
            }
            break;

        // ---------------------------- XSnapshotAllocation ------------------------
        case 105: //"XSnapshotAllocation"
            // XSnapshotAllocation may belong to XQFSMetaDriveAllocation or XResourcePolicy. The
            // meta drive allocation is tested first, by identity only.
            xnode = xnodeStack.pop();
            if (xnode != xSnapshotAllocation) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xResourcePolicy && xnode != xQFSMetaDriveAllocation) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (xnode == xQFSMetaDriveAllocation) {
                xQFSMetaDriveAllocation.setSnapshotAllocation(xSnapshotAllocation);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSnapshotAllocation child of xQFSMetaDriveAllocation");
            } else if (xnode == xResourcePolicy) {
                xResourcePolicy.setSnapshotAllocation(xSnapshotAllocation);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSnapshotAllocation child of xResourcePolicy");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xResourcePolicy to parent!");
            }
            break;

        // ---------------------------- XCacheAllocation ------------------------
        case 106: //"XCacheAllocation"
            // XCacheAllocation closes into the current XResourcePolicy through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xCacheAllocation) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xResourcePolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xResourcePolicy) {
                xResourcePolicy.setCacheAllocation(xCacheAllocation);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xCacheAllocation child of xResourcePolicy");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xResourcePolicy to parent!");
            }
            break;

        // ---------------------------- XHotZoneAllocation ------------------------
        case 107: //"XHotZoneAllocation"
            // XHotZoneAllocation closes into the current XResourcePolicy through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xHotZoneAllocation) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xResourcePolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xResourcePolicy) {
                xResourcePolicy.setHotZoneAllocation(xHotZoneAllocation);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xHotZoneAllocation child of xResourcePolicy");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xResourcePolicy to parent!");
            }
            break;

        // ---------------------------- XAllocationPolicy ------------------------
        case 108: //"XAllocationPolicy"
            // XAllocationPolicy may belong to any of the four allocation kinds: source, snapshot,
            // cache and hot zone. The first identity match with the popped entry wins.
            xnode = xnodeStack.pop();
            if (xnode != xAllocationPolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            xnodeStack.push(xnode);
            if (xnode == xSourceAllocation) {
                if (null != xSourceAllocation) {
                    xSourceAllocation.addAllocationPolicy(xAllocationPolicy);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xAllocationPolicy child of xSourceAllocation");
                }
            } else if (xnode == xSnapshotAllocation) {
                if (null != xSnapshotAllocation) {
                    xSnapshotAllocation.addAllocationPolicy(xAllocationPolicy);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xAllocationPolicy child of xSnapshotAllocation");
                }
            } else if (xnode == xCacheAllocation) {
                if (null != xCacheAllocation) {
                    xCacheAllocation.addAllocationPolicy(xAllocationPolicy);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xAllocationPolicy child of xCacheAllocation");
                }
            } else if (xnode == xHotZoneAllocation) {
                if (null != xHotZoneAllocation) {
                    xHotZoneAllocation.addAllocationPolicy(xAllocationPolicy);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xAllocationPolicy child of xHotZoneAllocation");
                }
            }
            if (!bAssigned) {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xAllocationPolicy to parent!");
            }
            break;

        // ---------------------------- XAllocationPool ------------------------
        case 109: //"XAllocationPool"
            // XAllocationPool is appended to the current XAllocationPolicy.
            xnode = xnodeStack.pop();
            if (xnode != xAllocationPool) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xAllocationPolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xAllocationPolicy) {
                xAllocationPolicy.addAllocationPool(xAllocationPool);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xAllocationPool child of xAllocationPolicy");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xAllocationPool to parent!");
            }
            break;

        // ---------------------------- XQFSFileSystem ------------------------
        case 110: //"XQFSFileSystem"
            // XQFSFileSystem accepts XVirtualDev or XResourcePolicy. Unlike the other file system
            // cases, the branches test only identity with the popped entry, with no null test on
            // the field.
            xnode = xnodeStack.pop();
            if (xnode != xQFSFileSystem) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev && xnode != xResourcePolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (xnode == xVirtualDev) {
                xVirtualDev.setFileSystem(xQFSFileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xQFSFileSystem child of xVirtualDev");
            } else if (xnode == xResourcePolicy) {
                xResourcePolicy.setFileSystem(xQFSFileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xQFSFileSystem child of xResourcePolicy");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xQFSFileSystem to parent!");
            }
            break;

        // ---------------------------- XQFSMetaDriveAllocation ------------------------
        case 111: //"XQFSMetaDriveAllocation"
            // XQFSMetaDriveAllocation is added to the current XResourcePolicy with
            // addMetaDriveAllocation. Its source and snapshot allocations were set on it first.
            xnode = xnodeStack.pop();
            if (xnode != xQFSMetaDriveAllocation) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xResourcePolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xResourcePolicy) {
                xResourcePolicy.addMetaDriveAllocation(xQFSMetaDriveAllocation);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xQFSMetaDriveAllocation child of xResourcePolicy");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xQFSMetaDriveAllocation to parent!");
            }
            break;

        // ---------------------------- XTapeLibraryEmulation ------------------------
        case 112: //"XTapeLibraryEmulation"
            // XTapeLibraryEmulation closes into the current XLogicalResources after its libraries,
            // drives and tapes.
            xnode = xnodeStack.pop();
            if (xnode != xTapeLibraryEmulation) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLogicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLogicalResources) {
                xLogicalResources.setTapeLibraryEmulation(xTapeLibraryEmulation);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xTapeLibraryEmulation child of xLogicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xTapeLibraryEmulation to parent!");
            }
            break;

        // ---------------------------- XVirtualTapeLibraries ------------------------
        case 113: //"XVirtualTapeLibraries"
            // XVirtualTapeLibraries closes into the current XTapeLibraryEmulation through a
            // setter.
            xnode = xnodeStack.pop();
            if (xnode != xVirtualTapeLibraries) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xTapeLibraryEmulation) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xTapeLibraryEmulation) {
                xTapeLibraryEmulation.setXVirtualTapeLibraries(xVirtualTapeLibraries);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xVirtualTapeLibraries child of xTapeLibraryEmulation");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xVirtualTapeLibraries to parent!");
            }
            break;

        // ---------------------------- XVirtualTapeDrives ------------------------
        case 114: //"XVirtualTapeDrives"
            // XVirtualTapeDrives closes into the current XTapeLibraryEmulation through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xVirtualTapeDrives) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xTapeLibraryEmulation) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xTapeLibraryEmulation) {
                xTapeLibraryEmulation.setXVirtualTapeDrives(xVirtualTapeDrives);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xVirtualDrives child of xTapeLibraryEmulation");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xVirtualDrives to parent!");
            }
            break;

        // ---------------------------- XVirtualTapes ------------------------
        case 115: //"XVirtualTapes"
            // XVirtualTapes closes into the current XTapeLibraryEmulation through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xVirtualTapes) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xTapeLibraryEmulation) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xTapeLibraryEmulation) {
                xTapeLibraryEmulation.setXVirtualTapes(xVirtualTapes);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xVirtualTapes child of xTapeLibraryEmulation");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xVirtualTapes to parent!");
            }
            break;

        // ---------------------------- XTapeLibraryProperties ------------------------
        case 116: //"XTapeLibraryProperties"
            // XTapeLibraryProperties closes into the current XVirtualDev through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xTapeLibraryProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev) {
                xVirtualDev.setTapeLibraryProperties(xTapeLibraryProperties);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xTapeLibraryProperties child of xVirtualTapeLibraries");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xTapeLibraryProperties to parent!");
            }
            break;

        // ---------------------------- XTapeDriveProperties ------------------------
        case 117: //"XTapeDriveProperties"
            // XTapeDriveProperties closes into the current XVirtualDev through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xTapeDriveProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev) {
                xVirtualDev.setTapeDriveProperties(xTapeDriveProperties);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "TapeDriveProperties child of xVirtualDev");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign TapeDriveProperties to parent!");
            }
            break;

        // ---------------------------- XTapeProperties ------------------------
        case 118: //"XTapeProperties"
            // XTapeProperties closes into the current XVirtualDev. Unlike most single-parent
            // cases, attachment also needs the popped entry to be that device, so a mismatch
            // attaches nothing.
            xnode = xnodeStack.pop();
            if (xnode != xTapeProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev && xnode == xVirtualDev) {
                xVirtualDev.setTapeProperties(xTapeProperties);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xTapeProperties child of xVirtualDev");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xTapeProperties to parent!");
            }
            break;

        // ---------------------------- XUserACL ------------------------
        case 119: //"XUserACL"
            // XUserACL may belong to XVirtualDev or XStoragePool. Each branch needs identity with
            // the popped entry and a non-null field.
            xnode = xnodeStack.pop();
            if (xnode != xUserACL) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev && xnode != xStoragePool) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (xnode == xVirtualDev && null != xVirtualDev) {
                xVirtualDev.setUserACL(xUserACL);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xUserACL child of xVirtualDev");
            } else if (xnode == xStoragePool && null != xStoragePool) {
                xStoragePool.setUserACL(xUserACL);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xUserACL child of xStoragePool");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xUserACL to parent!");
            }
            break;

        // ---------------------------- XUser ------------------------
        case 120: //"XUser"
            // XUser is appended to the current XUserACL.
            xnode = xnodeStack.pop();
            if (xnode != xUser) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xUserACL) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xUserACL) {
                xUserACL.addUser(xUser);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xUser child of xUserACL");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xUser to parent!");
            }
            break;

        // ---------------------------- XTLEOption ------------------------
        case 121: //"XTLEOption"
            // XTLEOption closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xTLEOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setTLEOption(xTLEOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xTLEOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xTLEOption to parent!");
            }
            break;

        // ---------------------------- XSEDMirrorPolicy ------------------------
        case 122: //"XSEDMirrorPolicy"
            // XSEDMirrorPolicy has a single parent, XSourceAllocation. Attachment uses the same
            // identity test as the out-of-sync check, so a logged mismatch always ends in the 0L
            // error as well.
            xnode = xnodeStack.pop();
            if (xnode != xSEDMirrorPolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSourceAllocation) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (xnode == xSourceAllocation) {
                xSourceAllocation.setSEDMirrorPolicy(xSEDMirrorPolicy);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSEDMirrorPolicy child of xSourceAllocation");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSEDMirrorPolicy to parent!");
            }
            break;

        // ---------------------------- XSEDReplicaPolicy ------------------------
        case 123: //"XSEDReplicaPolicy"
            // XSEDReplicaPolicy follows the same single-parent identity rule as XSEDMirrorPolicy.
            xnode = xnodeStack.pop();
            if (xnode != xSEDReplicaPolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSourceAllocation) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (xnode == xSourceAllocation) {
                xSourceAllocation.setSEDReplicaPolicy(xSEDReplicaPolicy);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSEDReplicaPolicy child of xSourceAllocation");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSEDReplicaPolicy to parent!");
            }
            break;

        // ---------------------------- XStatisticOption ------------------------
        case 124: //"XStatisticOption"
            // XStatisticOption closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xStatisticOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setStatisticOption(xStatisticOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xStatisticOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xStatisticOption to parent!");
            }
            break;

        // ---------------------------- XDebugOption ------------------------
        case 125: //"XDebugOption"
            // XDebugOption closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xDebugOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setDebugOption(xDebugOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xDebugOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xDebugOption to parent!");
            }
            break;

        // ---------------------------- XBMROption ------------------------
        case 126: //"XBMROption"
            // XBMROption closes into the current XProperties. Its XSelfRegistrationPolicy, if any,
            // was set on it first.
            xnode = xnodeStack.pop();
            if (xnode != xBMROption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setBMROption(xBMROption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xBMROption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xBMROption to parent!");
            }
            break;

        // ---------------------------- XDHCPOption ------------------------
        case 127: //"XDHCPOption"
            // XDHCPOption closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xDHCPOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setDHCPOption(xDHCPOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xDHCPOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xDHCPOption to parent!");
            }
            break;

        // ---------------------------- XSelfRegistrationPolicy---------------
        case 128: //"XSelfRegistrationPolicy"
            // XSelfRegistrationPolicy may belong to XBMROption or XBMRProperties, matched by
            // identity with the popped entry. An entry that is neither logs the 0L error.
            xnode = xnodeStack.pop();
            if (xnode != xSelfRegistrationPolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            xnodeStack.push(xnode);
            if (xnode == xBMROption) {
                if (null != xBMROption) {
                    xBMROption.setSelfRegistrationPolicy(xSelfRegistrationPolicy);
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xSelfRegistrationPolicy child of xBMROption");
                }
            } else if (xnode == xBMRProperties) {
                if (null != xBMRProperties) {
                    xBMRProperties.setSelfRegistrationPolicy(xSelfRegistrationPolicy);
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xSelfRegistrationPolicy child of xBMRProperties");
                }
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSelfRegistrationPolicy to parent!");
            }
            break;

        // ---------------------------- XBMRResources ------------------------
        case 129: //"XBMRResources"
            // XBMRResources closes into the current XLogicalResources after its XVirtualDev
            // children.
            xnode = xnodeStack.pop();
            if (xnode != xBMRResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLogicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLogicalResources) {
                xLogicalResources.setBMRResources(xBMRResources);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xBMRResources child of xLogicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xBMRResources to parent!");
            }
            break;

        // ---------------------------- XBMRProperties ------------------------
        case 130: //"XBMRProperties"
            // XBMRProperties closes into the current XBootProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xBMRProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xBootProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xBootProperties) {
                xBootProperties.setBMRProperties(xBMRProperties);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xBMRProperties child of xBootProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xBMRProperties to parent!");
            }
            break;

        // ---------------------- XWindowsBootList  ----------------------
        case 131: //"XWindowsBootList"
            // XWindowsBootList closes into the current XBootProperties after its XWindowsBoot
            // entries.
            xnode = xnodeStack.pop();
            if (xnode != xWindowsBootList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xBootProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xBootProperties) {
                xBootProperties.setWindowsBootList(xWindowsBootList);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xWindowsBootList child of xBootProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xWindowsBootList to parent!");
            }
            break;

        // ---------------------- XWindowsBoot  ----------------------
        case 132: //"XWindowsBoot"
            // XWindowsBoot is appended to the current XWindowsBootList.
            xnode = xnodeStack.pop();
            if (xnode != xWindowsBoot) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xWindowsBootList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xWindowsBootList) {
                xWindowsBootList.addWindowsBoot(xWindowsBoot);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xWindowsBoot child of xWindowsBootList");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xWindowsBoot to parent!");
            }
            break;

        // ---------------------------- XCallHomeOption ----------------------------
        case 133: //"XCallHomeOption"
            // XCallHomeOption closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xCallHomeOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setCallHomeOption(xCallHomeOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xCallHomeOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xCallHomeOption to parent!");
            }
            break;

        // ---------------------------- XBlockDevices ----------------------------
        case 134: //"XBlockDevices"
            // XBlockDevices closes into the current XPhysicalResources. Its block, RAM and stripe
            // devices were added while it was open.
            xnode = xnodeStack.pop();
            if (xnode != xBlockDevices) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xPhysicalResources) {
                xPhysicalResources.setBlockDevices(xBlockDevices);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xBlockDevices child of xPhysicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xBlockDevices to parent!");
            }
            break;

        // ---------------------------- XBlockDevice ----------------------------
        case 135: //"XBlockDevice"
            // XBlockDevice is appended to the current XBlockDevices.
            xnode = xnodeStack.pop();
            if (xnode != xBlockDevice) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xBlockDevices) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xBlockDevices) {
                xBlockDevices.addBlockDevice(xBlockDevice);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xBlockDevice child of xBlockDevices");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xBlockDevice to parent!");
            }
            break;

        // ---------------------------- XRAMDevice ----------------------------
        case 136: //"XRAMDevice"
            // XRAMDevice is appended to the current XBlockDevices with addRAMDevice.
            xnode = xnodeStack.pop();
            if (xnode != xRAMDevice) {
                Debug.out(10L,
                        "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xBlockDevices) {
                Debug.out(10L,
                        "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xBlockDevices) {
                xBlockDevices.addRAMDevice(xRAMDevice);
                Debug.out(10L,
                        "SANConfigHandler::endElement",
                        "xRAMDevice child of xBlockDevices");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xRAMDevice to parent!");
            }
            break;

        // ---------------------------- XStripeDevice ----------------------------
        case 137: //"XStripeDevice"
            // XStripeDevice is appended to the current XBlockDevices. Its stripe elements were
            // added first.
            xnode = xnodeStack.pop();
            if (xnode != xStripeDevice) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xBlockDevices) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xBlockDevices) {
                xBlockDevices.addStripeDevice(xStripeDevice);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xStripeDevice child of xBlockDevices");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xStripeDevice to parent!");
            }
            break;

        // ------------------------ XStripeElement-------------------------
        case 138: //"XStripeElement"
            // XStripeElement may belong to XStripeDevice or XStripeSet. As with XWWPN, the parent
            // is pushed back after the branches. Any other entry logs out of sync with 10L, and
            // the element is attached nowhere.
            xnode = xnodeStack.pop();
            if (xnode != xStripeElement) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode == xStripeDevice) {
                if (null != xStripeDevice) {
                    xStripeDevice.addStripeElement(xStripeElement);
                    Debug.out(10L, "SANConfigHandler::endElement",
                            "xStripeElement child of xStripeDevice");
                } else {
                    Debug.out(0L, "SANConfigHandler::endElement",
                            "ERROR - Cannot assign xStripeElement to parent!");
                }
            } else if (xnode == xStripeSet) {
                if (null != xStripeSet) {
                    xStripeSet.addStripeElement(xStripeElement);
                    Debug.out(10L, "SANConfigHandler::endElement",
                            "xStripeElement child of xStripeDevice");
                } else {
                    Debug.out(0L, "SANConfigHandler::endElement",
                            "ERROR - Cannot assign xStripeElement to parent!");
                }
            } else {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            // This push is needed on every path so the enclosing device or set is still on the
            // stack when its own end tag arrives.
            xnodeStack.push(xnode);
            break;

        // ---------------------------- XISCSIProperties ----------------------------
        case 139: //"XISCSIProperties"
            // XISCSIProperties closes into the current XSANClient. Its XISCSIInitiatorProperties
            // was set on it first.
            xnode = xnodeStack.pop();
            if (xnode != xISCSIProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSANClient) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSANClient) {
                xSANClient.setISCSIProperties(xISCSIProperties);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xISCSIProperties child of xSANClient");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xISCSIProperties to parent!");
            }
            break;

        // ---------------------------- XISCSIInitiatorProperties ----------------------------
        case 140: //"XISCSIInitiatorProperties"
            // XISCSIInitiatorProperties closes into the current XISCSIProperties after its
            // initiators.
            xnode = xnodeStack.pop();
            if (xnode != xISCSIInitiatorProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xISCSIProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xISCSIProperties) {
                xISCSIProperties.setISCSIInitiatorProperties(xISCSIInitiatorProperties);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xISCSIInitiatorProperties child of xISCSIProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xISCSIInitiatorProperties to parent!");
            }
            break;

        // ---------------------------- XReplicationOption ------------------------
        case 142: //"XReplicationOption"
            // XReplicationOption closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xReplicationOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setReplicationOption(xReplicationOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xReplicationOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xReplicationOption to parent!");
            }
            break;

        // ---------------------------- XMirrorOption ------------------------
        case 143: //"XMirrorOption"
            // XMirrorOption closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xMirrorOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setMirrorOption(xMirrorOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xMirrorOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xMirrorOption to parent!");
            }
            break;

        // ---------------------------- XStripeSet ------------------------
        case 144: //"XStripeSet"
            // XStripeSet closes into the current XIPStorPartition through a setter, after its
            // stripe elements.
            xnode = xnodeStack.pop();
            if (xnode != xStripeSet) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xIPStorPartition) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xIPStorPartition) {
                xIPStorPartition.setStripeSet(xStripeSet);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xStripeSet child of xIPStorPartition");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xStripeSet to parent!");
            }
            break;

        // ---------------------------- XXBootOption ------------------------
        case 145: //"XXBootOption"
            // XXBootOption closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xXBootOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setXBootOption(xXBootOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xXBootOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xXBootOption to parent!");
            }
            break;

        // ---------------------------- XXBootResources ------------------------
        case 146: //"XXBootResources"
            // XXBootResources closes into the current XLogicalResources after its XVirtualDev
            // children.
            xnode = xnodeStack.pop();
            if (xnode != xXBootResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLogicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLogicalResources) {
                xLogicalResources.setXBootResources(xXBootResources);
                Debug.out(10L,
                        "SANConfigHandler::endElement",
                        "xBootResources child of xLogicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xBootResources to parent!");
            }
            break;

        // ---------------------------- XBootProperties ------------------------
        case 147: //"XBootProperties"
            // XBootProperties closes into the current XSANClient. Its boot lists and
            // XBMRProperties were set on it first.
            xnode = xnodeStack.pop();
            if (xnode != xBootProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSANClient) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSANClient) {
                xSANClient.setBootProperties(xBootProperties);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xBootProperties child of xSANClient");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xBootProperties to parent!");
            }
            break;

        // ---------------------- XLinuxBootList  ----------------------
        case 148: //"XLinuxBootList"
            // XLinuxBootList closes into the current XBootProperties after its XLinuxBoot entries.
            xnode = xnodeStack.pop();
            if (xnode != xLinuxBootList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xBootProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xBootProperties) {
                xBootProperties.setLinuxBootList(xLinuxBootList);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xLinuxBootList child of xBootProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xLinuxBootList to parent!");
            }
            break;

        // ---------------------- XLinuxBoot  ----------------------
        case 149: //"XLinuxBoot"
            // XLinuxBoot is appended to the current XLinuxBootList.
            xnode = xnodeStack.pop();
            if (xnode != xLinuxBoot) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLinuxBootList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLinuxBootList) {
                xLinuxBootList.addLinuxBoot(xLinuxBoot);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xLinuxBoot child of xLinuxBootList");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xLinuxBoot to parent!");
            }
            break;

        // ---------------------- XSolarisBootList  ----------------------
        case 150: //"XSolarisBootList"
            // XSolarisBootList closes into the current XBootProperties after its XSolarisBoot
            // entries.
            xnode = xnodeStack.pop();
            if (xnode != xSolarisBootList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xBootProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xBootProperties) {
                xBootProperties.setSolarisBootList(xSolarisBootList);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSolarisBootList child of xBootProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSolarisBootList to parent!");
            }
            break;

        // ---------------------- XSolarisBoot  ----------------------
        case 151: //"XSolarisBoot"
            // XSolarisBoot is appended to the current XSolarisBootList.
            xnode = xnodeStack.pop();
            if (xnode != xSolarisBoot) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSolarisBootList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSolarisBootList) {
                xSolarisBootList.addSolarisBoot(xSolarisBoot);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSolarisBoot child of xSolarisBootList");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSolarisBoot to parent!");
            }
            break;

        // ------------------------ XTargetID-------------------------
        case 152: //"XTargetID"
            // XTargetID is appended to the current XTargetIDList with add.
            xnode = xnodeStack.pop();
            if (xnode != xTargetID) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xTargetIDList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xTargetIDList) {
                xTargetIDList.add(xTargetID);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xTargetID child of xTargetIDList");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xTargetID to parent!");
            }
            break;

        // ------------------------ XTargetIDList-------------------------
        case 153: //"XTargetIDList"
            // XTargetIDList is accepted only under XSANClient, matched by identity with the popped
            // entry. Any other entry leaves the list unattached with the 0L error.
            xnode = xnodeStack.pop();
            if (xnode != xTargetIDList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            xnodeStack.push(xnode);
            if (xnode == xSANClient) {
                if (null != xSANClient) {
                    xSANClient.setTargetIDList(xTargetIDList);
                    Debug.out(10L, "SANConfigHandler::endElement",
                            "xTargetIDList child of xSANClient");
                } else {
                    Debug.out(0L, "SANConfigHandler::endElement",
                            "ERROR - Cannot get xTargetIDList parent!");
                }
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xTargetIDList to parent!");
            }
            break;

        // ---------------------------- XStandbyAliasWWPNList ------------------------
        case 155: //"XStandbyAliasWWPNList"
            // XStandbyAliasWWPNList closes into the current XPhysicalAdapter. Its XWWPN entries
            // were added while it was open.
            xnode = xnodeStack.pop();
            if (xnode != xStandbyAliasWWPNList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalAdapter) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xPhysicalAdapter) {
                xPhysicalAdapter.setStandbyAliasWWPNList(xStandbyAliasWWPNList);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xStandbyAliasWWPNList child of xPhysicalAdapter");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xStandbyAliasWWPNList to parent!");
            }
            break;

        // ---------------------------- XHostedBackupOption ------------------------
        case 156: //"XHostedBackupOption"
            // XHostedBackupOption closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xHostedBackupOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setHostedBackupOption(xHostedBackupOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xHostedBackupOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xHostedBackupOption to parent!");
            }
            break;

        // ---------------------------- XNDMPOption ------------------------
        case 157: //"XNDMPOption"
            // XNDMPOption closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xNDMPOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setNDMPOption(xNDMPOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xNDMPOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xNDMPOption to parent!");
            }
            break;

        // ---------------------------- XAutoSaveConfigOption ------------------------
        case 158: //"XAutoSaveConfigOption"
            // XAutoSaveConfigOption closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xAutoSaveConfigOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setAutoSaveConfigOption(xAutoSaveConfigOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xAutoSaveConfigOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xAutoSaveConfigOption to parent!");
            }
            break;

        // ---------------------------- XStorageOption ------------------------
        case 159: //"XStorageOption"
            // XStorageOption closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xStorageOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setStorageOption(xStorageOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xStorageOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xStorageOption to parent!");
            }
            break;

        // Reached for an index that is in the table but has no case. The stack is not popped, the
        // same as for a name missing from the table.
        default:
            System.out.println("SANConfigHandler::endElement unknown element: "
                    + qName);
            break;
        }
    }

    /**
     * Adds element text to the node on top of the stack. SAX may split one element's text across
     * several calls, so each piece is appended to what the node already holds instead of replacing
     * it. For example, "abc" delivered as "ab" and then "c" ends as "abc". Only XIPAddress,
     * XInquiryString and XComments take text here.
     */
    @Override
    public void characters(char[] ch, int start, int length) {
        // The copy must be made before returning. SAX allows the parser to reuse ch for later
        // calls, so keeping a reference would let the text change.
        String strValue = new String(ch, start, length);
        String strTrimmed = strValue.trim();
        // A piece that is blank after trimming is dropped before the stack is touched. Whitespace
        // between tags therefore never needs an open node. A piece with any other character is
        // appended untrimmed below, so its own leading and trailing spaces are kept.
        if( strTrimmed.length()<=0 ){
            return;
        }

        // Pop then push acts as a peek. Non-blank text arriving while the stack is empty throws
        // java.util.EmptyStackException.
        Object xnode = xnodeStack.pop();
        xnodeStack.push(xnode);
        // Matched by identity with the fields, so text goes only to the node currently on top. A
        // text-bearing node that still sits in its field but is no longer on top receives nothing.
        if (xnode == xIPAddress) {
            // have to concatenate in case there is more than one string per
            // tag
            if (null != xIPAddress) {
                // The earlier value from the getter is joined with the new piece.
                xIPAddress.setIPAddress(xIPAddress.getIPAddress() + strValue);
            }
        } else if (xnode == xInquiryString) {
            if (null != xInquiryString) {
                xInquiryString.setValue(xInquiryString.getValue() + strValue);
            }
        } else if (xnode == xComments) {
            if (null != xComments) {
                xComments.setValue(xComments.getValue() + strValue);
            }
        } else {
            // Text for any other node on top is printed to standard output and dropped; it is
            // stored nowhere.
            System.out.println("SANConfigHandler::characters: unknown characters: " + strValue);
        }

    }
}

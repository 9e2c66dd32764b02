package com.rennonix.ipsan.xmlconfig;

import java.util.Hashtable;
import org.xml.sax.helpers.DefaultHandler;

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
}

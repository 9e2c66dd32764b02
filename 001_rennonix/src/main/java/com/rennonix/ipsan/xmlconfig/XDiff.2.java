package com.rennonix.ipsan.xmlconfig;

/**
 * Holds one string constant per configuration type, each spelled as the fully qualified name of a
 * class in this package. Every field is a compile-time constant, so other classes copy the value
 * into their own code when they are compiled. After changing a value, recompile every class that
 * uses it, or it keeps the old text.
 */
final public class XDiff {

    /**
     * Each value is a plain literal, not a class reference. Renaming or moving the named class
     * leaves this text unchanged, so the two drift apart until the value is edited by hand. The
     * values are compared as exact, case-sensitive strings.
     */
    public static final String HASH_XStripeSet =
        "com.rennonix.ipsan.xmlconfig.XStripeSet";
    /**
     * Literals and constant expressions are interned, so two of these constants can be compared
     * with ==. A string built at run time with the same text need not be the same instance, so
     * compare such strings with equals.
     */
    public static final String HASH_XStripeElement =
        "com.rennonix.ipsan.xmlconfig.XStripeElement";
    public static final String HASH_XStripeDevice =
        "com.rennonix.ipsan.xmlconfig.XStripeDevice";
    public static final String HASH_XStoragePool =
        "com.rennonix.ipsan.xmlconfig.XStoragePool";
    public static final String HASH_XStoragePolicy =
        "com.rennonix.ipsan.xmlconfig.XStoragePolicy";
    public static final String HASH_XStorageOption =
        "com.rennonix.ipsan.xmlconfig.XStorageOption";
    public static final String HASH_XStatisticOption =
        "com.rennonix.ipsan.xmlconfig.XStatisticOption";
    public static final String HASH_XStandbyAliasWWPNList =
        "com.rennonix.ipsan.xmlconfig.XStandbyAliasWWPNList";
    public static final String HASH_XSourceAllocation =
        "com.rennonix.ipsan.xmlconfig.XSourceAllocation";
    public static final String HASH_XSolarisBootList =
        "com.rennonix.ipsan.xmlconfig.XSolarisBootList";
    public static final String HASH_XSolarisBoot =
        "com.rennonix.ipsan.xmlconfig.XSolarisBoot";
    public static final String HASH_XSNMP =
        "com.rennonix.ipsan.xmlconfig.XSNMP";
    public static final String HASH_XSnapshotResources =
        "com.rennonix.ipsan.xmlconfig.XSnapshotResources";
    public static final String HASH_XSnapshotPolicy =
        "com.rennonix.ipsan.xmlconfig.XSnapshotPolicy";
    public static final String HASH_XSnapshotGroupMember =
        "com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember";
    public static final String HASH_XSnapshotGroupList =
        "com.rennonix.ipsan.xmlconfig.XSnapshotGroupList";
    public static final String HASH_XSnapshotGroup =
        "com.rennonix.ipsan.xmlconfig.XSnapshotGroup";
    public static final String HASH_XSnapshotAllocation =
        "com.rennonix.ipsan.xmlconfig.XSnapshotAllocation";
    public static final String HASH_XSelfRegistrationPolicy =
        "com.rennonix.ipsan.xmlconfig.XSelfRegistrationPolicy";
    public static final String HASH_XSEDReplicaPolicy =
        "com.rennonix.ipsan.xmlconfig.XSEDReplicaPolicy";
    public static final String HASH_XSEDMirrorPolicy =
        "com.rennonix.ipsan.xmlconfig.XSEDMirrorPolicy";
    public static final String HASH_XSCSIAliasing =
        "com.rennonix.ipsan.xmlconfig.XSCSIAliasing";
    public static final String HASH_XSCSIAddress =
        "com.rennonix.ipsan.xmlconfig.XSCSIAddress";
    public static final String HASH_XSANResources =
        "com.rennonix.ipsan.xmlconfig.XSANResources";
    public static final String HASH_XSANConfig =
        "com.rennonix.ipsan.xmlconfig.XSANConfig";
    public static final String HASH_XSANClientList =
        "com.rennonix.ipsan.xmlconfig.XSANClientList";
    public static final String HASH_XSANClient =
        "com.rennonix.ipsan.xmlconfig.XSANClient";
    public static final String HASH_XSANBridgeList =
        "com.rennonix.ipsan.xmlconfig.XSANBridgeList";
    /**
     * This value is a prefix of the next one (XSANBridgeInfo). A startsWith or substring match
     * would take one type for the other, so only a match on the whole string tells them apart.
     */
    public static final String HASH_XSANBridge =
        "com.rennonix.ipsan.xmlconfig.XSANBridge";
    public static final String HASH_XSANBridgeInfo =
        "com.rennonix.ipsan.xmlconfig.XSANBridgeInfo";
    public static final String HASH_XResourcePolicy =
        "com.rennonix.ipsan.xmlconfig.XResourcePolicy";
    public static final String HASH_XResourcePolicies =
        "com.rennonix.ipsan.xmlconfig.XResourcePolicies";
    public static final String HASH_XReport =
        "com.rennonix.ipsan.xmlconfig.XReport";
    public static final String HASH_XReplicationPolicy =
        "com.rennonix.ipsan.xmlconfig.XReplicationPolicy";
    public static final String HASH_XReplicationOption =
        "com.rennonix.ipsan.xmlconfig.XReplicationOption";
    public static final String HASH_XReplicaResources =
        "com.rennonix.ipsan.xmlconfig.XReplicaResources";
    public static final String HASH_XRemoteDisk =
        "com.rennonix.ipsan.xmlconfig.XRemoteDisk";
    public static final String HASH_XRemoteDataSet =
        "com.rennonix.ipsan.xmlconfig.XRemoteDataSet";
    public static final String HASH_XRemoteAccessedDisk =
        "com.rennonix.ipsan.xmlconfig.XRemoteAccessedDisk";
    public static final String HASH_XReiserFileSystem =
        "com.rennonix.ipsan.xmlconfig.XReiserFileSystem";
    public static final String HASH_XReclamationPolicies =
        "com.rennonix.ipsan.xmlconfig.XReclamationPolicies";
    public static final String HASH_XRAMDevice =
        "com.rennonix.ipsan.xmlconfig.XRAMDevice";
    public static final String HASH_XQFSMetaDriveAllocation =
        "com.rennonix.ipsan.xmlconfig.XQFSMetaDriveAllocation";
    public static final String HASH_XQFSFileSystem =
        "com.rennonix.ipsan.xmlconfig.XQFSFileSystem";
    public static final String HASH_XPublicKey =
        "com.rennonix.ipsan.xmlconfig.XPublicKey";
    public static final String HASH_XProperties =
        "com.rennonix.ipsan.xmlconfig.XProperties";
    public static final String HASH_XPhysicalResources =
        "com.rennonix.ipsan.xmlconfig.XPhysicalResources";
    public static final String HASH_XPhysicalDevs =
        "com.rennonix.ipsan.xmlconfig.XPhysicalDevs";
    public static final String HASH_XPhysicalDev =
        "com.rennonix.ipsan.xmlconfig.XPhysicalDev";
    public static final String HASH_XPhysicalAdapters =
        "com.rennonix.ipsan.xmlconfig.XPhysicalAdapters";
    public static final String HASH_XPhysicalAdapter =
        "com.rennonix.ipsan.xmlconfig.XPhysicalAdapter";
    public static final String HASH_XPersistentBinding =
        "com.rennonix.ipsan.xmlconfig.XPersistentBinding";
    public static final String HASH_XPDevSection =
        "com.rennonix.ipsan.xmlconfig.XPDevSection";
    /**
     * This is a different string from NNode further down. The one-letter prefix is part of the
     * value and must be kept in any key built from these names.
     */
    public static final String HASH_XNode =
        "com.rennonix.ipsan.xmlconfig.XNode";
    public static final String HASH_XNICInfoList =
        "com.rennonix.ipsan.xmlconfig.XNICInfoList";
    public static final String HASH_XNICInfo =
        "com.rennonix.ipsan.xmlconfig.XNICInfo";
    public static final String HASH_XNFSClientList =
        "com.rennonix.ipsan.xmlconfig.XNFSClientList";
    public static final String HASH_XNFSClient =
        "com.rennonix.ipsan.xmlconfig.XNFSClient";
    public static final String HASH_XNetAddress =
        "com.rennonix.ipsan.xmlconfig.XNetAddress";
    public static final String HASH_XNDMPOption =
        "com.rennonix.ipsan.xmlconfig.XNDMPOption";
    public static final String HASH_XNASResources =
        "com.rennonix.ipsan.xmlconfig.XNASResources";
    public static final String HASH_XNASOption =
        "com.rennonix.ipsan.xmlconfig.XNASOption";
    public static final String HASH_XMirrorOption =
        "com.rennonix.ipsan.xmlconfig.XMirrorOption";
    public static final String HASH_XMirrorDisk =
        "com.rennonix.ipsan.xmlconfig.XMirrorDisk";
    /**
     * This value is a prefix of XLogicalResources below, so it needs a whole-string match. It also
     * differs from NLog only in the first letter of the simple name.
     */
    public static final String HASH_XLog =
        "com.rennonix.ipsan.xmlconfig.XLog";
    public static final String HASH_XLogicalResources =
        "com.rennonix.ipsan.xmlconfig.XLogicalResources";
    public static final String HASH_XLocalDataSet =
        "com.rennonix.ipsan.xmlconfig.XLocalDataSet";
    public static final String HASH_XLinuxBootList =
        "com.rennonix.ipsan.xmlconfig.XLinuxBootList";
    public static final String HASH_XLinuxBoot =
        "com.rennonix.ipsan.xmlconfig.XLinuxBoot";
    public static final String HASH_XLicense =
        "com.rennonix.ipsan.xmlconfig.XLicense";
    public static final String HASH_XJFSFileSystem =
        "com.rennonix.ipsan.xmlconfig.XJFSFileSystem";
    public static final String HASH_XISCSIVirtualDevice =
        "com.rennonix.ipsan.xmlconfig.XISCSIVirtualDevice";
    public static final String HASH_XISCSITargetList =
        "com.rennonix.ipsan.xmlconfig.XISCSITargetList";
    public static final String HASH_XISCSITarget =
        "com.rennonix.ipsan.xmlconfig.XISCSITarget";
    public static final String HASH_XISCSIProperties =
        "com.rennonix.ipsan.xmlconfig.XISCSIProperties";
    public static final String HASH_XISCSIOption =
        "com.rennonix.ipsan.xmlconfig.XISCSIOption";
    public static final String HASH_XISCSIInitiatorProperties =
        "com.rennonix.ipsan.xmlconfig.XISCSIInitiatorProperties";
    public static final String HASH_XISCSIInitiator =
        "com.rennonix.ipsan.xmlconfig.XISCSIInitiator";
    public static final String HASH_XIPTrunkOption =
        "com.rennonix.ipsan.xmlconfig.XIPTrunkOption";
    public static final String HASH_XIPStorPartition =
        "com.rennonix.ipsan.xmlconfig.XIPStorPartition";
    public static final String HASH_XIPAliasing =
        "com.rennonix.ipsan.xmlconfig.XIPAliasing";
    public static final String HASH_XIPAddress =
        "com.rennonix.ipsan.xmlconfig.XIPAddress";
    public static final String HASH_XInquiryString =
        "com.rennonix.ipsan.xmlconfig.XInquiryString";
    /**
     * This value and NInfoItem differ only by the prefix letter, so neither may be shortened to
     * the bare name.
     */
    public static final String HASH_XInfoItem =
        "com.rennonix.ipsan.xmlconfig.XInfoItem";
    public static final String HASH_XIDManager =
        "com.rennonix.ipsan.xmlconfig.XIDManager";
    public static final String HASH_XHotZoneResources =
        "com.rennonix.ipsan.xmlconfig.XHotZoneResources";
    public static final String HASH_XHotZonePolicy =
        "com.rennonix.ipsan.xmlconfig.XHotZonePolicy";
    public static final String HASH_XHotZoneAllocation =
        "com.rennonix.ipsan.xmlconfig.XHotZoneAllocation";
    public static final String HASH_XHostedBackupOption =
        "com.rennonix.ipsan.xmlconfig.XHostedBackupOption";
    public static final String HASH_XGuidFactory =
        "com.rennonix.ipsan.xmlconfig.XGuidFactory";
    /**
     * This pair matches NGIDRangeList and NGIDRange further down except for the prefix letter.
     * Each pair is a distinct set of keys.
     */
    public static final String HASH_XGIDRangeList =
        "com.rennonix.ipsan.xmlconfig.XGIDRangeList";
    public static final String HASH_XGIDRange =
        "com.rennonix.ipsan.xmlconfig.XGIDRange";
    public static final String HASH_XGeometry =
        "com.rennonix.ipsan.xmlconfig.XGeometry";
    /**
     * This value is a prefix of several names in the N group, such as NFileSystem and
     * NFileSystemList. It also differs from NFileSystem only by the prefix letter.
     */
    public static final String HASH_XFileSystem =
        "com.rennonix.ipsan.xmlconfig.XFileSystem";
    public static final String HASH_XFibreChannelProperties =
        "com.rennonix.ipsan.xmlconfig.XFibreChannelProperties";
    public static final String HASH_XFibreChannelOption =
        "com.rennonix.ipsan.xmlconfig.XFibreChannelOption";
    public static final String HASH_XFibreChannelDevice =
        "com.rennonix.ipsan.xmlconfig.XFibreChannelDevice";
    public static final String HASH_XFibreChannelAdapter =
        "com.rennonix.ipsan.xmlconfig.XFibreChannelAdapter";
    public static final String HASH_XFailoverSecondary =
        "com.rennonix.ipsan.xmlconfig.XFailoverSecondary";
    public static final String HASH_XFailoverPrimary =
        "com.rennonix.ipsan.xmlconfig.XFailoverPrimary";
    public static final String HASH_XEXT3FileSystem =
        "com.rennonix.ipsan.xmlconfig.XEXT3FileSystem";
    public static final String HASH_XEXT2FileSystem =
        "com.rennonix.ipsan.xmlconfig.XEXT2FileSystem";
    public static final String HASH_XDynamicDiskSegment =
        "com.rennonix.ipsan.xmlconfig.XDynamicDiskSegment";
    public static final String HASH_XDHCPOption =
        "com.rennonix.ipsan.xmlconfig.XDHCPOption";
    public static final String HASH_XDeviceResources =
        "com.rennonix.ipsan.xmlconfig.XDeviceResources";
    public static final String HASH_XDeviceAlias =
        "com.rennonix.ipsan.xmlconfig.XDeviceAlias";
    public static final String HASH_XDebugOption =
        "com.rennonix.ipsan.xmlconfig.XDebugOption";
    public static final String HASH_XCopyManagerResources =
        "com.rennonix.ipsan.xmlconfig.XCopyManagerResources";
    public static final String HASH_XConfVol =
        "com.rennonix.ipsan.xmlconfig.XConfVol";
    public static final String HASH_XConfPartition =
        "com.rennonix.ipsan.xmlconfig.XConfPartition";
    public static final String HASH_XComments =
        "com.rennonix.ipsan.xmlconfig.XComments";
    public static final String HASH_XClientIDManager =
        "com.rennonix.ipsan.xmlconfig.XClientIDManager";
    public static final String HASH_XCallHomeOption =
        "com.rennonix.ipsan.xmlconfig.XCallHomeOption";
    public static final String HASH_XCacheResources =
        "com.rennonix.ipsan.xmlconfig.XCacheResources";
    public static final String HASH_XCacheProperty =
        "com.rennonix.ipsan.xmlconfig.XCacheProperty";
    public static final String HASH_XCacheAllocation =
        "com.rennonix.ipsan.xmlconfig.XCacheAllocation";
    public static final String HASH_XBootProperties =
        "com.rennonix.ipsan.xmlconfig.XBootProperties";
    public static final String HASH_XBMRResources =
        "com.rennonix.ipsan.xmlconfig.XBMRResources";
    public static final String HASH_XBMRProperties =
        "com.rennonix.ipsan.xmlconfig.XBMRProperties";
    public static final String HASH_XBMROption =
        "com.rennonix.ipsan.xmlconfig.XBMROption";
    /**
     * This value and XBlockDevice on the next constant differ only by the trailing s. The same
     * holds for XPhysicalDevs and XPhysicalDev, so exact equality is the only test that keeps them
     * apart.
     */
    public static final String HASH_XBlockDevices =
        "com.rennonix.ipsan.xmlconfig.XBlockDevices";
    public static final String HASH_XBlockDevice =
        "com.rennonix.ipsan.xmlconfig.XBlockDevice";
    public static final String HASH_XBinding =
        "com.rennonix.ipsan.xmlconfig.XBinding";
    public static final String HASH_XBackupPolicy =
        "com.rennonix.ipsan.xmlconfig.XBackupPolicy";
    public static final String HASH_XAutoSaveConfigOption =
        "com.rennonix.ipsan.xmlconfig.XAutoSaveConfigOption";
    public static final String HASH_XAutoMountTimeView =
        "com.rennonix.ipsan.xmlconfig.XAutoMountTimeView";
    public static final String HASH_XAllocationPool =
        "com.rennonix.ipsan.xmlconfig.XAllocationPool";
    public static final String HASH_XAllocationPolicy =
        "com.rennonix.ipsan.xmlconfig.XAllocationPolicy";
    public static final String HASH_XAliasWWPNList =
        "com.rennonix.ipsan.xmlconfig.XAliasWWPNList";
    public static final String HASH_XAdapterWWPNList =
        "com.rennonix.ipsan.xmlconfig.XAdapterWWPNList";
    public static final String HASH_XAdapterWWPN =
        "com.rennonix.ipsan.xmlconfig.XAdapterWWPN";
    /**
     * From here on the values name classes whose simple names start with N. Several of them share
     * a base name with an X-prefixed value above. Adding a new type means adding a new constant
     * whose text matches that class's full name exactly. Check it against both groups so that no
     * two constants hold the same text.
     */
    public static final String HASH_NWindowsUserList      =
        "com.rennonix.ipsan.xmlconfig.NWindowsUserList";
    public static final String HASH_NWindowsUser         =
        "com.rennonix.ipsan.xmlconfig.NWindowsUser";
    public static final String HASH_NWindowsShare        =
        "com.rennonix.ipsan.xmlconfig.NWindowsShare";
    public static final String HASH_NWindowsProperties   =
        "com.rennonix.ipsan.xmlconfig.NWindowsProperties";
    public static final String HASH_NWindowsGroupMemberList =
        "com.rennonix.ipsan.xmlconfig.NWindowsGroupMemberList";
    public static final String HASH_NWindowsGroupMember     =
        "com.rennonix.ipsan.xmlconfig.NWindowsGroupMember";
    public static final String HASH_NWindowsGroupList       =
        "com.rennonix.ipsan.xmlconfig.NWindowsGroupList";
    public static final String HASH_NWindowsGroup           =
        "com.rennonix.ipsan.xmlconfig.NWindowsGroup";
    public static final String HASH_NWindowsClientList   =
        "com.rennonix.ipsan.xmlconfig.NWindowsClientList";
    public static final String HASH_NUserQuotaList       =
        "com.rennonix.ipsan.xmlconfig.NUserQuotaList";
    public static final String HASH_NUserDiskQuotaList   =
        "com.rennonix.ipsan.xmlconfig.NUserDiskQuotaList";
    public static final String HASH_NUserAssignmentList  =
        "com.rennonix.ipsan.xmlconfig.NUserAssignmentList";
    public static final String HASH_NUserAssigned        =
        "com.rennonix.ipsan.xmlconfig.NUserAssigned";
    public static final String HASH_NUIDRangeList        =
        "com.rennonix.ipsan.xmlconfig.NUIDRangeList";
    public static final String HASH_NUIDRange            =
        "com.rennonix.ipsan.xmlconfig.NUIDRange";
    public static final String HASH_NSupportedFileSystemList    =
        "com.rennonix.ipsan.xmlconfig.NSupportedFileSystemList";
    public static final String HASH_NSupportedFileSystem        =
        "com.rennonix.ipsan.xmlconfig.NSupportedFileSystem";
    public static final String HASH_NSMBHomes            =
        "com.rennonix.ipsan.xmlconfig.NSMBHomes";
    public static final String HASH_NQuotaProperties     =
        "com.rennonix.ipsan.xmlconfig.NQuotaProperties";
    public static final String HASH_NNotification        =
        "com.rennonix.ipsan.xmlconfig.NNotification";
    /**
     * This value differs from XNode above only in the first letter of the simple name.
     */
    public static final String HASH_NNode                =
        "com.rennonix.ipsan.xmlconfig.NNode";
    public static final String HASH_NNFSProperties       =
        "com.rennonix.ipsan.xmlconfig.NNFSProperties";
    public static final String HASH_NNFSClientList       =
        "com.rennonix.ipsan.xmlconfig.NNFSClientList";
    public static final String HASH_NNFSClient           =
        "com.rennonix.ipsan.xmlconfig.NNFSClient";
    /**
     * This value and NNFSClientList both start with NNFSClient. A prefix match on the shorter name
     * would also catch both of them.
     */
    public static final String HASH_NNFSClientAssignmentList =
        "com.rennonix.ipsan.xmlconfig.NNFSClientAssignmentList";
    public static final String HASH_NNFSClientAssignment     =
        "com.rennonix.ipsan.xmlconfig.NNFSClientAssignment";
    public static final String HASH_NNetBiosAliasList        =
        "com.rennonix.ipsan.xmlconfig.NNetBiosAliasList";
    public static final String HASH_NNetBiosAlias            =
        "com.rennonix.ipsan.xmlconfig.NNetBiosAlias";
    public static final String HASH_NNASShareList        =
        "com.rennonix.ipsan.xmlconfig.NNASShareList";
    public static final String HASH_NNASShare            =
        "com.rennonix.ipsan.xmlconfig.NNASShare";
    public static final String HASH_NNASProperties       =
        "com.rennonix.ipsan.xmlconfig.NNASProperties";
    public static final String HASH_NNASConfig           =
        "com.rennonix.ipsan.xmlconfig.NNASConfig";
    /**
     * This value is distinct from XLog and from NEventLog. Only a whole-string comparison
     * separates all three.
     */
    public static final String HASH_NLog                 =
        "com.rennonix.ipsan.xmlconfig.NLog";
    public static final String HASH_NLMHostList          =
        "com.rennonix.ipsan.xmlconfig.NLMHostList";
    public static final String HASH_NLMHost              =
        "com.rennonix.ipsan.xmlconfig.NLMHost";
    public static final String HASH_NInterfaceList       =
        "com.rennonix.ipsan.xmlconfig.NInterfaceList";
    public static final String HASH_NInterface           =
        "com.rennonix.ipsan.xmlconfig.NInterface";
    public static final String HASH_NInfoItem            =
        "com.rennonix.ipsan.xmlconfig.NInfoItem";
    public static final String HASH_NGroupAssignmentList =
        "com.rennonix.ipsan.xmlconfig.NGroupAssignmentList";
    public static final String HASH_NGroupAssigned       =
        "com.rennonix.ipsan.xmlconfig.NGroupAssigned";
    /**
     * These two values repeat the base names of XGIDRangeList and XGIDRange with the N prefix, so
     * each pair names two different classes.
     */
    public static final String HASH_NGIDRangeList        =
        "com.rennonix.ipsan.xmlconfig.NGIDRangeList";
    public static final String HASH_NGIDRange            =
        "com.rennonix.ipsan.xmlconfig.NGIDRange";
    public static final String HASH_NFsdsProperties      =
        "com.rennonix.ipsan.xmlconfig.NFsdsProperties";
    public static final String HASH_NFsdsFilterList      =
        "com.rennonix.ipsan.xmlconfig.NFsdsFilterList";
    public static final String HASH_NFsdsFilter          =
        "com.rennonix.ipsan.xmlconfig.NFsdsFilter";
    /**
     * NFileSystem, NFileSystemList and NFileSystemCommands share a common start. Each must be
     * looked up by its full text.
     */
    public static final String HASH_NFileSystemList      =
        "com.rennonix.ipsan.xmlconfig.NFileSystemList";
    public static final String HASH_NFileSystem          =
        "com.rennonix.ipsan.xmlconfig.NFileSystem";
    public static final String HASH_NFileSystemCommands  =
        "com.rennonix.ipsan.xmlconfig.NFileSystemCommands";
    public static final String HASH_NEventLog            =
        "com.rennonix.ipsan.xmlconfig.NEventLog";
    public static final String HASH_NDiskQuota           =
        "com.rennonix.ipsan.xmlconfig.NDiskQuota";
    public static final String HASH_NClientCodePageList  =
        "com.rennonix.ipsan.xmlconfig.NClientCodePageList";
    public static final String HASH_NClientCodePage      =
        "com.rennonix.ipsan.xmlconfig.NClientCodePage";
}

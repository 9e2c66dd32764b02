package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.util.Resource;

import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Declared final, so it cannot be subclassed. All members are static, and the class serves as a
 * holder for tag names, class names and operation codes.
 */
public final class XDiff {

    /**
     * Operation codes 1, 2 and 3. Callers compare against these exact values, so renumbering one
     * changes what stored or passed codes mean.
     */
    public final static int CMD_ADD = 1;
    public final static int CMD_REMOVE = 2;
    public final static int CMD_UPDATE = 3;

    /**
     * There is one shared instance for every user of this field. Anything added to it is seen by
     * all of them.
     */
    private final static Vector EmptyVector = new Vector();

    /**
     * A compile-time constant, so its value is copied into calling classes in the same way as the
     * HASH_ strings.
     */
    public final static String projectName = "XDiff";

    /**
     * This must stay above the TAG_ fields. Static initializers run top to bottom, and each TAG_
     * field calls getXMLTag, which reads this field. If it were moved below them, it would still
     * be null when those calls run.
     */
    static ResourceBundle bundle = Resource.getResourceHandle(
	"com.rennonix.ipsan.xmlconfig.XDiffStrConst"
    );

    // xml tag names
    public static String getXMLTag(String key) {
	// Only MissingResourceException is caught here. Any other exception thrown during the TAG_
	// field setup leaves class initialization as an ExceptionInInitializerError, and later uses of
	// the class then fail.
	try {
	    // ResourceBundle.getString resolves the key against the bundle chosen for the current
	    // locale and its parent bundles. Tag names can therefore differ if a locale-specific
	    // bundle overrides an entry.
	    return bundle.getString(key);
	} catch (MissingResourceException e) {
	    // The trace goes to standard error and the lookup then carries on. So a bundle missing
	    // many keys still loads the class, but it prints one trace for each missing key.
	    e.printStackTrace();
	    return key;
	}
    }

    /**
     * The TAG_ fields are not final and not compile-time constants. Each is resolved through the
     * bundle when the class loads, and any code can reassign it later. Code that reads one sees
     * its value at that moment, not a value fixed at compile time. Every key matches the part of
     * its field name after "TAG_".
     */
    public static String TAG_XXFSFileSystem = getXMLTag("XXFSFileSystem");
    public static String TAG_XXBootResources = getXMLTag("XXBootResources");
    public static String TAG_XXBootOption = getXMLTag("XXBootOption");
    public static String TAG_XWWPNPairList = getXMLTag("XWWPNPairList");
    public static String TAG_XWWPNPair = getXMLTag("XWWPNPair");
    public static String TAG_XWWPN = getXMLTag("XWWPN");
    public static String TAG_XWindowsBootList = getXMLTag("XWindowsBootList");
    public static String TAG_XWindowsBoot = getXMLTag("XWindowsBoot");
    public static String TAG_XVXFSFileSystem = getXMLTag("XVXFSFileSystem");
    public static String TAG_XVirtualTapes = getXMLTag("XVirtualTapes");
    public static String TAG_XVirtualTapeLibraries = getXMLTag("XVirtualTapeLibraries");
    public static String TAG_XVirtualTapeDrives = getXMLTag("XVirtualTapeDrives");
    public static String TAG_XVirtualDev = getXMLTag("XVirtualDev");
    public static String TAG_XVirtualDevConnection = getXMLTag("XVirtualDevConnection");
    public static String TAG_XVirtualAdapter = getXMLTag("XVirtualAdapter");
    public static String TAG_XUser = getXMLTag("XUser");
    public static String TAG_XUserACL = getXMLTag("XUserACL");
    public static String TAG_XUmapSegment = getXMLTag("XUmapSegment");
    public static String TAG_XUIDRangeList = getXMLTag("XUIDRangeList");
    public static String TAG_XUIDRange = getXMLTag("XUIDRange");
    public static String TAG_XUFSSUNFileSystem = getXMLTag("XUFSSUNFileSystem");
    public static String TAG_XTriggerPolicies = getXMLTag("XTriggerPolicies");
    public static String TAG_XTLEOption = getXMLTag("XTLEOption");
    public static String TAG_XTimeViewDataSet = getXMLTag("XTimeViewDataSet");
    public static String TAG_XTimeMarkSchedule = getXMLTag("XTimeMarkSchedule");
    public static String TAG_XTimeMarkPolicy = getXMLTag("XTimeMarkPolicy");
    public static String TAG_XTargetIDList = getXMLTag("XTargetIDList");
    public static String TAG_XTargetID = getXMLTag("XTargetID");
    public static String TAG_XTapeProperties = getXMLTag("XTapeProperties");
    public static String TAG_XTapeLibraryProperties = getXMLTag("XTapeLibraryProperties");
    public static String TAG_XTapeLibraryEmulation = getXMLTag("XTapeLibraryEmulation");
    public static String TAG_XTapeDriveProperties = getXMLTag("XTapeDriveProperties");
    public static String TAG_XTapeCachingPolicies = getXMLTag("XTapeCachingPolicies");
    public static String TAG_XSystemResources = getXMLTag("XSystemResources");
    public static String TAG_XStripeSet = getXMLTag("XStripeSet");
    public static String TAG_XStripeElement = getXMLTag("XStripeElement");
    public static String TAG_XStripeDevice = getXMLTag("XStripeDevice");
    public static String TAG_XStoragePool = getXMLTag("XStoragePool");
    public static String TAG_XStoragePolicy = getXMLTag("XStoragePolicy");
    public static String TAG_XStorageOption = getXMLTag("XStorageOption");
    public static String TAG_XStatisticOption = getXMLTag("XStatisticOption");
    public static String TAG_XStandbyAliasWWPNList = getXMLTag("XStandbyAliasWWPNList");
    public static String TAG_XSourceAllocation = getXMLTag("XSourceAllocation");
    public static String TAG_XSolarisBootList = getXMLTag("XSolarisBootList");
    public static String TAG_XSolarisBoot = getXMLTag("XSolarisBoot");
    public static String TAG_XSNMP = getXMLTag("XSNMP");
    public static String TAG_XSnapshotResources = getXMLTag("XSnapshotResources");
    public static String TAG_XSnapshotPolicy = getXMLTag("XSnapshotPolicy");
    public static String TAG_XSnapshotGroupMember = getXMLTag("XSnapshotGroupMember");
    public static String TAG_XSnapshotGroupList = getXMLTag("XSnapshotGroupList");
    public static String TAG_XSnapshotGroup = getXMLTag("XSnapshotGroup");
    public static String TAG_XSnapshotAllocation = getXMLTag("XSnapshotAllocation");
    public static String TAG_XSelfRegistrationPolicy = getXMLTag("XSelfRegistrationPolicy");
    public static String TAG_XSEDReplicaPolicy = getXMLTag("XSEDReplicaPolicy");
    public static String TAG_XSEDMirrorPolicy = getXMLTag("XSEDMirrorPolicy");
    public static String TAG_XSCSIAliasing = getXMLTag("XSCSIAliasing");
    public static String TAG_XSCSIAddress = getXMLTag("XSCSIAddress");
    public static String TAG_XSANResources = getXMLTag("XSANResources");
    public static String TAG_XSANConfig = getXMLTag("XSANConfig");
    public static String TAG_XSANClientList = getXMLTag("XSANClientList");
    public static String TAG_XSANClient = getXMLTag("XSANClient");
    public static String TAG_XSANBridgeList = getXMLTag("XSANBridgeList");
    public static String TAG_XSANBridge = getXMLTag("XSANBridge");
    public static String TAG_XSANBridgeInfo = getXMLTag("XSANBridgeInfo");
    public static String TAG_XResourcePolicy = getXMLTag("XResourcePolicy");
    public static String TAG_XResourcePolicies = getXMLTag("XResourcePolicies");
    public static String TAG_XReport = getXMLTag("XReport");
    public static String TAG_XReplicationPolicy = getXMLTag("XReplicationPolicy");
    public static String TAG_XReplicationOption = getXMLTag("XReplicationOption");
    public static String TAG_XReplicaResources = getXMLTag("XReplicaResources");
    public static String TAG_XRemoteDisk = getXMLTag("XRemoteDisk");
    public static String TAG_XRemoteDataSet = getXMLTag("XRemoteDataSet");
    public static String TAG_XRemoteAccessedDisk = getXMLTag("XRemoteAccessedDisk");
    public static String TAG_XReiserFileSystem = getXMLTag("XReiserFileSystem");
    public static String TAG_XReclamationPolicies = getXMLTag("XReclamationPolicies");
    public static String TAG_XRAMDevice = getXMLTag("XRAMDevice");
    public static String TAG_XQFSMetaDriveAllocation = getXMLTag("XQFSMetaDriveAllocation");
    public static String TAG_XQFSFileSystem = getXMLTag("XQFSFileSystem");
    public static String TAG_XPublicKey = getXMLTag("XPublicKey");
    public static String TAG_XProperties = getXMLTag("XProperties");
    public static String TAG_XPhysicalResources = getXMLTag("XPhysicalResources");
    public static String TAG_XPhysicalDevs = getXMLTag("XPhysicalDevs");
    public static String TAG_XPhysicalDev = getXMLTag("XPhysicalDev");
    public static String TAG_XPhysicalAdapters = getXMLTag("XPhysicalAdapters");
    public static String TAG_XPhysicalAdapter = getXMLTag("XPhysicalAdapter");
    public static String TAG_XPersistentBinding = getXMLTag("XPersistentBinding");
    public static String TAG_XPDevSection = getXMLTag("XPDevSection");
    public static String TAG_XNode = getXMLTag("XNode");
    public static String TAG_XNICInfoList = getXMLTag("XNICInfoList");
    public static String TAG_XNICInfo = getXMLTag("XNICInfo");
    public static String TAG_XNFSClientList = getXMLTag("XNFSClientList");
    public static String TAG_XNFSClient = getXMLTag("XNFSClient");
    public static String TAG_XNetAddress = getXMLTag("XNetAddress");
    public static String TAG_XNDMPOption = getXMLTag("XNDMPOption");
    public static String TAG_XNASResources = getXMLTag("XNASResources");
    public static String TAG_XNASOption = getXMLTag("XNASOption");
    public static String TAG_XMirrorOption = getXMLTag("XMirrorOption");
    public static String TAG_XMirrorDisk = getXMLTag("XMirrorDisk");
    public static String TAG_XLog = getXMLTag("XLog");
    public static String TAG_XLogicalResources = getXMLTag("XLogicalResources");
    public static String TAG_XLocalDataSet = getXMLTag("XLocalDataSet");
    public static String TAG_XLinuxBootList = getXMLTag("XLinuxBootList");
    public static String TAG_XLinuxBoot = getXMLTag("XLinuxBoot");
    public static String TAG_XLicense = getXMLTag("XLicense");
    public static String TAG_XJFSFileSystem = getXMLTag("XJFSFileSystem");
    public static String TAG_XISCSIVirtualDevice = getXMLTag("XISCSIVirtualDevice");
    public static String TAG_XISCSITargetList = getXMLTag("XISCSITargetList");
    public static String TAG_XISCSITarget = getXMLTag("XISCSITarget");
    public static String TAG_XISCSIProperties = getXMLTag("XISCSIProperties");
    public static String TAG_XISCSIOption = getXMLTag("XISCSIOption");
    public static String TAG_XISCSIInitiatorProperties = getXMLTag("XISCSIInitiatorProperties");
    public static String TAG_XISCSIInitiator = getXMLTag("XISCSIInitiator");
    public static String TAG_XIPTrunkOption = getXMLTag("XIPTrunkOption");
    public static String TAG_XIPStorPartition = getXMLTag("XIPStorPartition");
    public static String TAG_XIPAliasing = getXMLTag("XIPAliasing");
    public static String TAG_XIPAddress = getXMLTag("XIPAddress");
    public static String TAG_XInquiryString = getXMLTag("XInquiryString");
    public static String TAG_XInfoItem = getXMLTag("XInfoItem");
    public static String TAG_XIDManager = getXMLTag("XIDManager");
    public static String TAG_XHotZoneResources = getXMLTag("XHotZoneResources");
    public static String TAG_XHotZonePolicy = getXMLTag("XHotZonePolicy");
    public static String TAG_XHotZoneAllocation = getXMLTag("XHotZoneAllocation");
    public static String TAG_XHostedBackupOption = getXMLTag("XHostedBackupOption");
    public static String TAG_XGuidFactory = getXMLTag("XGuidFactory");
    public static String TAG_XGIDRangeList = getXMLTag("XGIDRangeList");
    public static String TAG_XGIDRange = getXMLTag("XGIDRange");
    public static String TAG_XGeometry = getXMLTag("XGeometry");
    public static String TAG_XFileSystem = getXMLTag("XFileSystem");
    public static String TAG_XFibreChannelProperties = getXMLTag("XFibreChannelProperties");
    public static String TAG_XFibreChannelOption = getXMLTag("XFibreChannelOption");
    public static String TAG_XFibreChannelDevice = getXMLTag("XFibreChannelDevice");
    public static String TAG_XFibreChannelAdapter = getXMLTag("XFibreChannelAdapter");
    public static String TAG_XFailoverSecondary = getXMLTag("XFailoverSecondary");
    public static String TAG_XFailoverPrimary = getXMLTag("XFailoverPrimary");
    public static String TAG_XEXT3FileSystem = getXMLTag("XEXT3FileSystem");
    public static String TAG_XEXT2FileSystem = getXMLTag("XEXT2FileSystem");
    public static String TAG_XDynamicDiskSegment = getXMLTag("XDynamicDiskSegment");
    public static String TAG_XDHCPOption = getXMLTag("XDHCPOption");
    public static String TAG_XDeviceResources = getXMLTag("XDeviceResources");
    public static String TAG_XDeviceAlias = getXMLTag("XDeviceAlias");
    public static String TAG_XDebugOption = getXMLTag("XDebugOption");
    public static String TAG_XCopyManagerResources = getXMLTag("XCopyManagerResources");
    public static String TAG_XConfVol = getXMLTag("XConfVol");
    public static String TAG_XConfPartition = getXMLTag("XConfPartition");
    public static String TAG_XComments = getXMLTag("XComments");
    public static String TAG_XClientIDManager = getXMLTag("XClientIDManager");
    public static String TAG_XCallHomeOption = getXMLTag("XCallHomeOption");
    public static String TAG_XCacheResources = getXMLTag("XCacheResources");
    public static String TAG_XCacheProperty = getXMLTag("XCacheProperty");
    public static String TAG_XCacheAllocation = getXMLTag("XCacheAllocation");
    public static String TAG_XBootProperties = getXMLTag("XBootProperties");
    public static String TAG_XBMRResources = getXMLTag("XBMRResources");
    public static String TAG_XBMRProperties = getXMLTag("XBMRProperties");
    public static String TAG_XBMROption = getXMLTag("XBMROption");
    public static String TAG_XBlockDevices = getXMLTag("XBlockDevices");
    public static String TAG_XBlockDevice = getXMLTag("XBlockDevice");
    public static String TAG_XBinding = getXMLTag("XBinding");
    public static String TAG_XBackupPolicy = getXMLTag("XBackupPolicy");
    public static String TAG_XAutoSaveConfigOption = getXMLTag("XAutoSaveConfigOption");
    public static String TAG_XAutoMountTimeView = getXMLTag("XAutoMountTimeView");
    public static String TAG_XAllocationPool = getXMLTag("XAllocationPool");
    public static String TAG_XAllocationPolicy = getXMLTag("XAllocationPolicy");
    public static String TAG_XAliasWWPNList = getXMLTag("XAliasWWPNList");
    public static String TAG_XAdapterWWPNList = getXMLTag("XAdapterWWPNList");
    public static String TAG_XAdapterWWPN = getXMLTag("XAdapterWWPN");
    /**
     * The keys from here on begin with "N" instead of "X". The lookup is the same for both groups
     * and depends only on the key string.
     */
    public static String TAG_NWindowsUserList = getXMLTag("NWindowsUserList");
    public static String TAG_NWindowsUser = getXMLTag("NWindowsUser");
    public static String TAG_NWindowsShare = getXMLTag("NWindowsShare");
    public static String TAG_NWindowsProperties = getXMLTag("NWindowsProperties");
    public static String TAG_NWindowsGroupMemberList = getXMLTag("NWindowsGroupMemberList");
    public static String TAG_NWindowsGroupMember = getXMLTag("NWindowsGroupMember");
    public static String TAG_NWindowsGroupList = getXMLTag("NWindowsGroupList");
    public static String TAG_NWindowsGroup = getXMLTag("NWindowsGroup");
    public static String TAG_NWindowsClientList = getXMLTag("NWindowsClientList");
    public static String TAG_NUserQuotaList = getXMLTag("NUserQuotaList");
    public static String TAG_NUserDiskQuotaList = getXMLTag("NUserDiskQuotaList");
    public static String TAG_NUserAssignmentList = getXMLTag("NUserAssignmentList");
    public static String TAG_NUserAssigned = getXMLTag("NUserAssigned");
    public static String TAG_NUIDRangeList = getXMLTag("NUIDRangeList");
    public static String TAG_NUIDRange = getXMLTag("NUIDRange");
    public static String TAG_NSupportedFileSystemList = getXMLTag("NSupportedFileSystemList");
    public static String TAG_NSupportedFileSystem = getXMLTag("NSupportedFileSystem");
    public static String TAG_NSMBHomes = getXMLTag("NSMBHomes");
    public static String TAG_NQuotaProperties = getXMLTag("NQuotaProperties");
    public static String TAG_NNotification = getXMLTag("NNotification");
    public static String TAG_NNode = getXMLTag("NNode");
    public static String TAG_NNFSProperties = getXMLTag("NNFSProperties");
    public static String TAG_NNFSClientList = getXMLTag("NNFSClientList");
    public static String TAG_NNFSClient = getXMLTag("NNFSClient");
    public static String TAG_NNFSClientAssignmentList = getXMLTag("NNFSClientAssignmentList");
    public static String TAG_NNFSClientAssignment = getXMLTag("NNFSClientAssignment");
    public static String TAG_NNetBiosAliasList = getXMLTag("NNetBiosAliasList");
    public static String TAG_NNetBiosAlias = getXMLTag("NNetBiosAlias");
    public static String TAG_NNASShareList = getXMLTag("NNASShareList");
    public static String TAG_NNASShare = getXMLTag("NNASShare");
    public static String TAG_NNASProperties = getXMLTag("NNASProperties");
    public static String TAG_NNASConfig = getXMLTag("NNASConfig");
    public static String TAG_NLog = getXMLTag("NLog");
    public static String TAG_NLMHostList = getXMLTag("NLMHostList");
    public static String TAG_NLMHost = getXMLTag("NLMHost");
    public static String TAG_NInterfaceList = getXMLTag("NInterfaceList");
    public static String TAG_NInterface = getXMLTag("NInterface");
    public static String TAG_NInfoItem = getXMLTag("NInfoItem");
    public static String TAG_NGroupAssignmentList = getXMLTag("NGroupAssignmentList");
    public static String TAG_NGroupAssigned = getXMLTag("NGroupAssigned");
    public static String TAG_NGIDRangeList = getXMLTag("NGIDRangeList");
    public static String TAG_NGIDRange = getXMLTag("NGIDRange");
    public static String TAG_NFsdsProperties = getXMLTag("NFsdsProperties");
    public static String TAG_NFsdsFilterList = getXMLTag("NFsdsFilterList");
    public static String TAG_NFsdsFilter = getXMLTag("NFsdsFilter");
    public static String TAG_NFileSystemList = getXMLTag("NFileSystemList");
    public static String TAG_NFileSystem = getXMLTag("NFileSystem");
    public static String TAG_NFileSystemCommands = getXMLTag("NFileSystemCommands");
    public static String TAG_NEventLog = getXMLTag("NEventLog");
    public static String TAG_NDiskQuota = getXMLTag("NDiskQuota");
    public static String TAG_NClientCodePageList = getXMLTag("NClientCodePageList");
    public static String TAG_NClientCodePage = getXMLTag("NClientCodePage");

    /**
     * Static fields run in textual order, so every TAG_ field above is already set when this
     * initializer runs. The HASH_ strings below are also readable here even though they come
     * later, because each is a compile-time constant. A non-constant field declared below this
     * line would still be null at this point.
     */
    public final static Hashtable classHashTable = initClassNameHash();

    /**
     * Each HASH_ value is the package name "com.rennonix.ipsan.xmlconfig." followed by the same
     * key used by the matching TAG_ field. As compile-time constants, these strings are copied
     * into every class that uses them. Changing a value here only takes effect in those classes
     * after they are recompiled too.
     */
    public final static String HASH_XXFSFileSystem = "com.rennonix.ipsan.xmlconfig.XXFSFileSystem";
    public final static String HASH_XXBootResources = "com.rennonix.ipsan.xmlconfig.XXBootResources";
    public final static String HASH_XXBootOption = "com.rennonix.ipsan.xmlconfig.XXBootOption";
    public final static String HASH_XWWPNPairList = "com.rennonix.ipsan.xmlconfig.XWWPNPairList";
    public final static String HASH_XWWPNPair = "com.rennonix.ipsan.xmlconfig.XWWPNPair";
    public final static String HASH_XWWPN = "com.rennonix.ipsan.xmlconfig.XWWPN";
    public final static String HASH_XWindowsBootList = "com.rennonix.ipsan.xmlconfig.XWindowsBootList";
    public final static String HASH_XWindowsBoot = "com.rennonix.ipsan.xmlconfig.XWindowsBoot";
    public final static String HASH_XVXFSFileSystem = "com.rennonix.ipsan.xmlconfig.XVXFSFileSystem";
    public final static String HASH_XVirtualTapes = "com.rennonix.ipsan.xmlconfig.XVirtualTapes";
    public final static String HASH_XVirtualTapeLibraries = "com.rennonix.ipsan.xmlconfig.XVirtualTapeLibraries";
    public final static String HASH_XVirtualTapeDrives = "com.rennonix.ipsan.xmlconfig.XVirtualTapeDrives";
    public final static String HASH_XVirtualDev = "com.rennonix.ipsan.xmlconfig.XVirtualDev";
    public final static String HASH_XVirtualDevConnection = "com.rennonix.ipsan.xmlconfig.XVirtualDevConnection";
    public final static String HASH_XVirtualAdapter = "com.rennonix.ipsan.xmlconfig.XVirtualAdapter";
    public final static String HASH_XUser = "com.rennonix.ipsan.xmlconfig.XUser";
    public final static String HASH_XUserACL = "com.rennonix.ipsan.xmlconfig.XUserACL";
    public final static String HASH_XUmapSegment = "com.rennonix.ipsan.xmlconfig.XUmapSegment";
    public final static String HASH_XUIDRangeList = "com.rennonix.ipsan.xmlconfig.XUIDRangeList";
    public final static String HASH_XUIDRange = "com.rennonix.ipsan.xmlconfig.XUIDRange";
    public final static String HASH_XUFSSUNFileSystem = "com.rennonix.ipsan.xmlconfig.XUFSSUNFileSystem";
    public final static String HASH_XTriggerPolicies = "com.rennonix.ipsan.xmlconfig.XTriggerPolicies";
    public final static String HASH_XTLEOption = "com.rennonix.ipsan.xmlconfig.XTLEOption";
    public final static String HASH_XTimeViewDataSet = "com.rennonix.ipsan.xmlconfig.XTimeViewDataSet";
    public final static String HASH_XTimeMarkSchedule = "com.rennonix.ipsan.xmlconfig.XTimeMarkSchedule";
    public final static String HASH_XTimeMarkPolicy = "com.rennonix.ipsan.xmlconfig.XTimeMarkPolicy";
    public final static String HASH_XTargetIDList = "com.rennonix.ipsan.xmlconfig.XTargetIDList";
    public final static String HASH_XTargetID = "com.rennonix.ipsan.xmlconfig.XTargetID";
    public final static String HASH_XTapeProperties = "com.rennonix.ipsan.xmlconfig.XTapeProperties";
    public final static String HASH_XTapeLibraryProperties = "com.rennonix.ipsan.xmlconfig.XTapeLibraryProperties";
    public final static String HASH_XTapeLibraryEmulation = "com.rennonix.ipsan.xmlconfig.XTapeLibraryEmulation";
    public final static String HASH_XTapeDriveProperties = "com.rennonix.ipsan.xmlconfig.XTapeDriveProperties";
    public final static String HASH_XTapeCachingPolicies = "com.rennonix.ipsan.xmlconfig.XTapeCachingPolicies";
    /**
     * Each constant in this run follows the same pattern. A new entry should match an existing
     * TAG_ key, so the two sets of names stay paired by suffix.
     */
    public final static String HASH_XSystemResources = "com.rennonix.ipsan.xmlconfig.XSystemResources";

}

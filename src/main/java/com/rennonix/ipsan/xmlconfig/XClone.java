package com.rennonix.ipsan.xmlconfig;

import java.util.Hashtable;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

/**
 * Public constants that map names to class-name strings for XML cloning.
 */
public final class XClone
{

   /**
    * Each value is this package's name followed by the part of the constant name after HASH_.
    * These are plain strings, not class literals, so the compiler does not check them. Renaming or
    * moving one of these classes still compiles, but the matching string here must be changed by
    * hand. Adding a class takes a new constant with the same pattern.
    */
   public final static String HASH_NNetBiosAlias = "com.rennonix.ipsan.xmlconfig.NNetBiosAlias";
   public final static String HASH_NNASShareList = "com.rennonix.ipsan.xmlconfig.NNASShareList";
   public final static String HASH_NNASShare = "com.rennonix.ipsan.xmlconfig.NNASShare";
   public final static String HASH_NNASProperties = "com.rennonix.ipsan.xmlconfig.NNASProperties";
   public final static String HASH_NNASConfig = "com.rennonix.ipsan.xmlconfig.NNASConfig";
   public final static String HASH_NLog = "com.rennonix.ipsan.xmlconfig.NLog";
   public final static String HASH_NLMHostList = "com.rennonix.ipsan.xmlconfig.NLMHostList";
   public final static String HASH_NLMHost = "com.rennonix.ipsan.xmlconfig.NLMHost";
   public final static String HASH_NInterfaceList = "com.rennonix.ipsan.xmlconfig.NInterfaceList";
   public final static String HASH_NInterface = "com.rennonix.ipsan.xmlconfig.NInterface";
   public final static String HASH_NInfoItem = "com.rennonix.ipsan.xmlconfig.NInfoItem";
   public final static String HASH_NGroupAssignmentList = "com.rennonix.ipsan.xmlconfig.NGroupAssignmentList";
   public final static String HASH_NGroupAssigned = "com.rennonix.ipsan.xmlconfig.NGroupAssigned";
   public final static String HASH_NGIDRangeList = "com.rennonix.ipsan.xmlconfig.NGIDRangeList";
   public final static String HASH_NGIDRange = "com.rennonix.ipsan.xmlconfig.NGIDRange";
   public final static String HASH_NFsdsProperties = "com.rennonix.ipsan.xmlconfig.NFsdsProperties";
   public final static String HASH_NFsdsFilterList = "com.rennonix.ipsan.xmlconfig.NFsdsFilterList";
   public final static String HASH_NFsdsFilter = "com.rennonix.ipsan.xmlconfig.NFsdsFilter";
   public final static String HASH_NFileSystemList = "com.rennonix.ipsan.xmlconfig.NFileSystemList";
   public final static String HASH_NFileSystem = "com.rennonix.ipsan.xmlconfig.NFileSystem";
   public final static String HASH_NFileSystemCommands = "com.rennonix.ipsan.xmlconfig.NFileSystemCommands";
   public final static String HASH_NEventLog = "com.rennonix.ipsan.xmlconfig.NEventLog";
   public final static String HASH_NDiskQuota = "com.rennonix.ipsan.xmlconfig.NDiskQuota";
   public final static String HASH_NClientCodePageList = "com.rennonix.ipsan.xmlconfig.NClientCodePageList";
   public final static String HASH_NClientCodePage = "com.rennonix.ipsan.xmlconfig.NClientCodePage";
  // Maps each known config class name to itself.
  public static final Hashtable initClassNameHash() {
    // A fresh table is built on every call, so a caller that adds or removes names changes only
    // its own copy. Hashtable rejects null keys and values, which never arises here because every
    // entry is a non-null literal.
    Hashtable tbl = new Hashtable();

    if (tbl == null) {
      return null;
    }

    // Key and value are the same fully qualified name, so get(name) returns non-null exactly when
    // the name is listed. Lookups compare whole strings, so a new class is recognised only once
    // its full name, package prefix included, is added with the same spelling. The order of these
    // puts carries no meaning, because Hashtable keeps no insertion order. Putting a name that is
    // already present just replaces it with the same string.
    tbl.put("com.rennonix.ipsan.xmlconfig.XXFSFileSystem","com.rennonix.ipsan.xmlconfig.XXFSFileSystem");
    tbl.put("com.rennonix.ipsan.xmlconfig.XXBootResources","com.rennonix.ipsan.xmlconfig.XXBootResources");
    tbl.put("com.rennonix.ipsan.xmlconfig.XXBootOption","com.rennonix.ipsan.xmlconfig.XXBootOption");
    tbl.put("com.rennonix.ipsan.xmlconfig.XWWPNPairList","com.rennonix.ipsan.xmlconfig.XWWPNPairList");
    tbl.put("com.rennonix.ipsan.xmlconfig.XWWPNPair","com.rennonix.ipsan.xmlconfig.XWWPNPair");
    tbl.put("com.rennonix.ipsan.xmlconfig.XWWPN","com.rennonix.ipsan.xmlconfig.XWWPN");
    tbl.put("com.rennonix.ipsan.xmlconfig.XWindowsBootList","com.rennonix.ipsan.xmlconfig.XWindowsBootList");
    tbl.put("com.rennonix.ipsan.xmlconfig.XWindowsBoot","com.rennonix.ipsan.xmlconfig.XWindowsBoot");
    tbl.put("com.rennonix.ipsan.xmlconfig.XVXFSFileSystem","com.rennonix.ipsan.xmlconfig.XVXFSFileSystem");
    tbl.put("com.rennonix.ipsan.xmlconfig.XVirtualTapes","com.rennonix.ipsan.xmlconfig.XVirtualTapes");
    tbl.put("com.rennonix.ipsan.xmlconfig.XVirtualTapeLibraries","com.rennonix.ipsan.xmlconfig.XVirtualTapeLibraries");
    tbl.put("com.rennonix.ipsan.xmlconfig.XVirtualTapeDrives","com.rennonix.ipsan.xmlconfig.XVirtualTapeDrives");
    tbl.put("com.rennonix.ipsan.xmlconfig.XVirtualDev","com.rennonix.ipsan.xmlconfig.XVirtualDev");
    tbl.put("com.rennonix.ipsan.xmlconfig.XVirtualDevConnection","com.rennonix.ipsan.xmlconfig.XVirtualDevConnection");
    tbl.put("com.rennonix.ipsan.xmlconfig.XVirtualAdapter","com.rennonix.ipsan.xmlconfig.XVirtualAdapter");
    tbl.put("com.rennonix.ipsan.xmlconfig.XUser","com.rennonix.ipsan.xmlconfig.XUser");
    tbl.put("com.rennonix.ipsan.xmlconfig.XUserACL","com.rennonix.ipsan.xmlconfig.XUserACL");
    tbl.put("com.rennonix.ipsan.xmlconfig.XUmapSegment","com.rennonix.ipsan.xmlconfig.XUmapSegment");
    tbl.put("com.rennonix.ipsan.xmlconfig.XUIDRangeList","com.rennonix.ipsan.xmlconfig.XUIDRangeList");
    tbl.put("com.rennonix.ipsan.xmlconfig.XUIDRange","com.rennonix.ipsan.xmlconfig.XUIDRange");
    tbl.put("com.rennonix.ipsan.xmlconfig.XUFSSUNFileSystem","com.rennonix.ipsan.xmlconfig.XUFSSUNFileSystem");
    tbl.put("com.rennonix.ipsan.xmlconfig.XTriggerPolicies","com.rennonix.ipsan.xmlconfig.XTriggerPolicies");
    tbl.put("com.rennonix.ipsan.xmlconfig.XTLEOption","com.rennonix.ipsan.xmlconfig.XTLEOption");
    tbl.put("com.rennonix.ipsan.xmlconfig.XTimeViewDataSet","com.rennonix.ipsan.xmlconfig.XTimeViewDataSet");
    tbl.put("com.rennonix.ipsan.xmlconfig.XTimeMarkSchedule","com.rennonix.ipsan.xmlconfig.XTimeMarkSchedule");
    tbl.put("com.rennonix.ipsan.xmlconfig.XTimeMarkPolicy","com.rennonix.ipsan.xmlconfig.XTimeMarkPolicy");
    tbl.put("com.rennonix.ipsan.xmlconfig.XTargetIDList","com.rennonix.ipsan.xmlconfig.XTargetIDList");
    tbl.put("com.rennonix.ipsan.xmlconfig.XTargetID","com.rennonix.ipsan.xmlconfig.XTargetID");
    tbl.put("com.rennonix.ipsan.xmlconfig.XTapeProperties","com.rennonix.ipsan.xmlconfig.XTapeProperties");
    tbl.put("com.rennonix.ipsan.xmlconfig.XTapeLibraryProperties","com.rennonix.ipsan.xmlconfig.XTapeLibraryProperties");
    tbl.put("com.rennonix.ipsan.xmlconfig.XTapeLibraryEmulation","com.rennonix.ipsan.xmlconfig.XTapeLibraryEmulation");
    tbl.put("com.rennonix.ipsan.xmlconfig.XTapeDriveProperties","com.rennonix.ipsan.xmlconfig.XTapeDriveProperties");
    tbl.put("com.rennonix.ipsan.xmlconfig.XTapeCachingPolicies","com.rennonix.ipsan.xmlconfig.XTapeCachingPolicies");
    tbl.put("com.rennonix.ipsan.xmlconfig.XSystemResources","com.rennonix.ipsan.xmlconfig.XSystemResources");
    tbl.put("com.rennonix.ipsan.xmlconfig.XStripeSet","com.rennonix.ipsan.xmlconfig.XStripeSet");
    tbl.put("com.rennonix.ipsan.xmlconfig.XStripeElement","com.rennonix.ipsan.xmlconfig.XStripeElement");
    tbl.put("com.rennonix.ipsan.xmlconfig.XStripeDevice","com.rennonix.ipsan.xmlconfig.XStripeDevice");
    tbl.put("com.rennonix.ipsan.xmlconfig.XStoragePool","com.rennonix.ipsan.xmlconfig.XStoragePool");
    tbl.put("com.rennonix.ipsan.xmlconfig.XStoragePolicy","com.rennonix.ipsan.xmlconfig.XStoragePolicy");
    tbl.put("com.rennonix.ipsan.xmlconfig.XStorageOption","com.rennonix.ipsan.xmlconfig.XStorageOption");
    tbl.put("com.rennonix.ipsan.xmlconfig.XStatisticOption","com.rennonix.ipsan.xmlconfig.XStatisticOption");
    tbl.put("com.rennonix.ipsan.xmlconfig.XStandbyAliasWWPNList","com.rennonix.ipsan.xmlconfig.XStandbyAliasWWPNList");
    tbl.put("com.rennonix.ipsan.xmlconfig.XSourceAllocation","com.rennonix.ipsan.xmlconfig.XSourceAllocation");
    tbl.put("com.rennonix.ipsan.xmlconfig.XSolarisBootList","com.rennonix.ipsan.xmlconfig.XSolarisBootList");
    tbl.put("com.rennonix.ipsan.xmlconfig.XSolarisBoot","com.rennonix.ipsan.xmlconfig.XSolarisBoot");
    tbl.put("com.rennonix.ipsan.xmlconfig.XSNMP","com.rennonix.ipsan.xmlconfig.XSNMP");
    tbl.put("com.rennonix.ipsan.xmlconfig.XSnapshotResources","com.rennonix.ipsan.xmlconfig.XSnapshotResources");
    tbl.put("com.rennonix.ipsan.xmlconfig.XSnapshotPolicy","com.rennonix.ipsan.xmlconfig.XSnapshotPolicy");
    tbl.put("com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember","com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember");
    tbl.put("com.rennonix.ipsan.xmlconfig.XSnapshotGroupList","com.rennonix.ipsan.xmlconfig.XSnapshotGroupList");
    tbl.put("com.rennonix.ipsan.xmlconfig.XSnapshotGroup","com.rennonix.ipsan.xmlconfig.XSnapshotGroup");
    tbl.put("com.rennonix.ipsan.xmlconfig.XSnapshotAllocation","com.rennonix.ipsan.xmlconfig.XSnapshotAllocation");
    tbl.put("com.rennonix.ipsan.xmlconfig.XSelfRegistrationPolicy","com.rennonix.ipsan.xmlconfig.XSelfRegistrationPolicy");
    tbl.put("com.rennonix.ipsan.xmlconfig.XSEDReplicaPolicy","com.rennonix.ipsan.xmlconfig.XSEDReplicaPolicy");
    tbl.put("com.rennonix.ipsan.xmlconfig.XSEDMirrorPolicy","com.rennonix.ipsan.xmlconfig.XSEDMirrorPolicy");
    tbl.put("com.rennonix.ipsan.xmlconfig.XSCSIAliasing","com.rennonix.ipsan.xmlconfig.XSCSIAliasing");
    tbl.put("com.rennonix.ipsan.xmlconfig.XSCSIAddress","com.rennonix.ipsan.xmlconfig.XSCSIAddress");
    tbl.put("com.rennonix.ipsan.xmlconfig.XSANResources","com.rennonix.ipsan.xmlconfig.XSANResources");
    tbl.put("com.rennonix.ipsan.xmlconfig.XSANConfig","com.rennonix.ipsan.xmlconfig.XSANConfig");
    tbl.put("com.rennonix.ipsan.xmlconfig.XSANClientList","com.rennonix.ipsan.xmlconfig.XSANClientList");
    tbl.put("com.rennonix.ipsan.xmlconfig.XSANClient","com.rennonix.ipsan.xmlconfig.XSANClient");
    tbl.put("com.rennonix.ipsan.xmlconfig.XSANBridgeList","com.rennonix.ipsan.xmlconfig.XSANBridgeList");
    tbl.put("com.rennonix.ipsan.xmlconfig.XSANBridge","com.rennonix.ipsan.xmlconfig.XSANBridge");
    tbl.put("com.rennonix.ipsan.xmlconfig.XSANBridgeInfo","com.rennonix.ipsan.xmlconfig.XSANBridgeInfo");
    tbl.put("com.rennonix.ipsan.xmlconfig.XResourcePolicy","com.rennonix.ipsan.xmlconfig.XResourcePolicy");
    tbl.put("com.rennonix.ipsan.xmlconfig.XResourcePolicies","com.rennonix.ipsan.xmlconfig.XResourcePolicies");
    tbl.put("com.rennonix.ipsan.xmlconfig.XReport","com.rennonix.ipsan.xmlconfig.XReport");
    tbl.put("com.rennonix.ipsan.xmlconfig.XReplicationPolicy","com.rennonix.ipsan.xmlconfig.XReplicationPolicy");
    tbl.put("com.rennonix.ipsan.xmlconfig.XReplicationOption","com.rennonix.ipsan.xmlconfig.XReplicationOption");
    tbl.put("com.rennonix.ipsan.xmlconfig.XReplicaResources","com.rennonix.ipsan.xmlconfig.XReplicaResources");
    tbl.put("com.rennonix.ipsan.xmlconfig.XRemoteDisk","com.rennonix.ipsan.xmlconfig.XRemoteDisk");
    tbl.put("com.rennonix.ipsan.xmlconfig.XRemoteDataSet","com.rennonix.ipsan.xmlconfig.XRemoteDataSet");
    tbl.put("com.rennonix.ipsan.xmlconfig.XRemoteAccessedDisk","com.rennonix.ipsan.xmlconfig.XRemoteAccessedDisk");
    tbl.put("com.rennonix.ipsan.xmlconfig.XReiserFileSystem","com.rennonix.ipsan.xmlconfig.XReiserFileSystem");
    tbl.put("com.rennonix.ipsan.xmlconfig.XReclamationPolicies","com.rennonix.ipsan.xmlconfig.XReclamationPolicies");
    tbl.put("com.rennonix.ipsan.xmlconfig.XRAMDevice","com.rennonix.ipsan.xmlconfig.XRAMDevice");
    tbl.put("com.rennonix.ipsan.xmlconfig.XQFSMetaDriveAllocation","com.rennonix.ipsan.xmlconfig.XQFSMetaDriveAllocation");
    tbl.put("com.rennonix.ipsan.xmlconfig.XQFSFileSystem","com.rennonix.ipsan.xmlconfig.XQFSFileSystem");
    tbl.put("com.rennonix.ipsan.xmlconfig.XPublicKey","com.rennonix.ipsan.xmlconfig.XPublicKey");
    tbl.put("com.rennonix.ipsan.xmlconfig.XProperties","com.rennonix.ipsan.xmlconfig.XProperties");
    tbl.put("com.rennonix.ipsan.xmlconfig.XPhysicalResources","com.rennonix.ipsan.xmlconfig.XPhysicalResources");
    tbl.put("com.rennonix.ipsan.xmlconfig.XPhysicalDevs","com.rennonix.ipsan.xmlconfig.XPhysicalDevs");
    tbl.put("com.rennonix.ipsan.xmlconfig.XPhysicalDev","com.rennonix.ipsan.xmlconfig.XPhysicalDev");
    tbl.put("com.rennonix.ipsan.xmlconfig.XPhysicalAdapters","com.rennonix.ipsan.xmlconfig.XPhysicalAdapters");
    tbl.put("com.rennonix.ipsan.xmlconfig.XPhysicalAdapter","com.rennonix.ipsan.xmlconfig.XPhysicalAdapter");
    tbl.put("com.rennonix.ipsan.xmlconfig.XPersistentBinding","com.rennonix.ipsan.xmlconfig.XPersistentBinding");
    tbl.put("com.rennonix.ipsan.xmlconfig.XPDevSection","com.rennonix.ipsan.xmlconfig.XPDevSection");
    tbl.put("com.rennonix.ipsan.xmlconfig.XNode","com.rennonix.ipsan.xmlconfig.XNode");
    tbl.put("com.rennonix.ipsan.xmlconfig.XNICInfoList","com.rennonix.ipsan.xmlconfig.XNICInfoList");
    tbl.put("com.rennonix.ipsan.xmlconfig.XNICInfo","com.rennonix.ipsan.xmlconfig.XNICInfo");
    tbl.put("com.rennonix.ipsan.xmlconfig.XNFSClientList","com.rennonix.ipsan.xmlconfig.XNFSClientList");
    tbl.put("com.rennonix.ipsan.xmlconfig.XNFSClient","com.rennonix.ipsan.xmlconfig.XNFSClient");
    tbl.put("com.rennonix.ipsan.xmlconfig.XNetAddress","com.rennonix.ipsan.xmlconfig.XNetAddress");
    tbl.put("com.rennonix.ipsan.xmlconfig.XNDMPOption","com.rennonix.ipsan.xmlconfig.XNDMPOption");
    tbl.put("com.rennonix.ipsan.xmlconfig.XNASResources","com.rennonix.ipsan.xmlconfig.XNASResources");
    tbl.put("com.rennonix.ipsan.xmlconfig.XNASOption","com.rennonix.ipsan.xmlconfig.XNASOption");
    tbl.put("com.rennonix.ipsan.xmlconfig.XMirrorOption","com.rennonix.ipsan.xmlconfig.XMirrorOption");
    tbl.put("com.rennonix.ipsan.xmlconfig.XMirrorDisk","com.rennonix.ipsan.xmlconfig.XMirrorDisk");
    tbl.put("com.rennonix.ipsan.xmlconfig.XLog","com.rennonix.ipsan.xmlconfig.XLog");
    tbl.put("com.rennonix.ipsan.xmlconfig.XLogicalResources","com.rennonix.ipsan.xmlconfig.XLogicalResources");
    tbl.put("com.rennonix.ipsan.xmlconfig.XLocalDataSet","com.rennonix.ipsan.xmlconfig.XLocalDataSet");
    tbl.put("com.rennonix.ipsan.xmlconfig.XLinuxBootList","com.rennonix.ipsan.xmlconfig.XLinuxBootList");
    tbl.put("com.rennonix.ipsan.xmlconfig.XLinuxBoot","com.rennonix.ipsan.xmlconfig.XLinuxBoot");
    tbl.put("com.rennonix.ipsan.xmlconfig.XLicense","com.rennonix.ipsan.xmlconfig.XLicense");
    tbl.put("com.rennonix.ipsan.xmlconfig.XJFSFileSystem","com.rennonix.ipsan.xmlconfig.XJFSFileSystem");
    tbl.put("com.rennonix.ipsan.xmlconfig.XISCSIVirtualDevice","com.rennonix.ipsan.xmlconfig.XISCSIVirtualDevice");
    tbl.put("com.rennonix.ipsan.xmlconfig.XISCSITargetList","com.rennonix.ipsan.xmlconfig.XISCSITargetList");
    tbl.put("com.rennonix.ipsan.xmlconfig.XISCSITarget","com.rennonix.ipsan.xmlconfig.XISCSITarget");
    tbl.put("com.rennonix.ipsan.xmlconfig.XISCSIProperties","com.rennonix.ipsan.xmlconfig.XISCSIProperties");
    tbl.put("com.rennonix.ipsan.xmlconfig.XISCSIOption","com.rennonix.ipsan.xmlconfig.XISCSIOption");
    tbl.put("com.rennonix.ipsan.xmlconfig.XISCSIInitiatorProperties","com.rennonix.ipsan.xmlconfig.XISCSIInitiatorProperties");
    tbl.put("com.rennonix.ipsan.xmlconfig.XISCSIInitiator","com.rennonix.ipsan.xmlconfig.XISCSIInitiator");
    tbl.put("com.rennonix.ipsan.xmlconfig.XIPTrunkOption","com.rennonix.ipsan.xmlconfig.XIPTrunkOption");
    tbl.put("com.rennonix.ipsan.xmlconfig.XIPStorPartition","com.rennonix.ipsan.xmlconfig.XIPStorPartition");
    tbl.put("com.rennonix.ipsan.xmlconfig.XIPAliasing","com.rennonix.ipsan.xmlconfig.XIPAliasing");
    tbl.put("com.rennonix.ipsan.xmlconfig.XIPAddress","com.rennonix.ipsan.xmlconfig.XIPAddress");
    tbl.put("com.rennonix.ipsan.xmlconfig.XInquiryString","com.rennonix.ipsan.xmlconfig.XInquiryString");
    tbl.put("com.rennonix.ipsan.xmlconfig.XInfoItem","com.rennonix.ipsan.xmlconfig.XInfoItem");
    tbl.put("com.rennonix.ipsan.xmlconfig.XIDManager","com.rennonix.ipsan.xmlconfig.XIDManager");
    tbl.put("com.rennonix.ipsan.xmlconfig.XHotZoneResources","com.rennonix.ipsan.xmlconfig.XHotZoneResources");
    tbl.put("com.rennonix.ipsan.xmlconfig.XHotZonePolicy","com.rennonix.ipsan.xmlconfig.XHotZonePolicy");
    tbl.put("com.rennonix.ipsan.xmlconfig.XHotZoneAllocation","com.rennonix.ipsan.xmlconfig.XHotZoneAllocation");
    tbl.put("com.rennonix.ipsan.xmlconfig.XHostedBackupOption","com.rennonix.ipsan.xmlconfig.XHostedBackupOption");
    tbl.put("com.rennonix.ipsan.xmlconfig.XGuidFactory","com.rennonix.ipsan.xmlconfig.XGuidFactory");
    tbl.put("com.rennonix.ipsan.xmlconfig.XGIDRangeList","com.rennonix.ipsan.xmlconfig.XGIDRangeList");
    tbl.put("com.rennonix.ipsan.xmlconfig.XGIDRange","com.rennonix.ipsan.xmlconfig.XGIDRange");
    tbl.put("com.rennonix.ipsan.xmlconfig.XGeometry","com.rennonix.ipsan.xmlconfig.XGeometry");
    tbl.put("com.rennonix.ipsan.xmlconfig.XFileSystem","com.rennonix.ipsan.xmlconfig.XFileSystem");
    tbl.put("com.rennonix.ipsan.xmlconfig.XFibreChannelProperties","com.rennonix.ipsan.xmlconfig.XFibreChannelProperties");
    tbl.put("com.rennonix.ipsan.xmlconfig.XFibreChannelOption","com.rennonix.ipsan.xmlconfig.XFibreChannelOption");
    tbl.put("com.rennonix.ipsan.xmlconfig.XFibreChannelDevice","com.rennonix.ipsan.xmlconfig.XFibreChannelDevice");
    tbl.put("com.rennonix.ipsan.xmlconfig.XFibreChannelAdapter","com.rennonix.ipsan.xmlconfig.XFibreChannelAdapter");
    tbl.put("com.rennonix.ipsan.xmlconfig.XFailoverSecondary","com.rennonix.ipsan.xmlconfig.XFailoverSecondary");
    tbl.put("com.rennonix.ipsan.xmlconfig.XFailoverPrimary","com.rennonix.ipsan.xmlconfig.XFailoverPrimary");
    tbl.put("com.rennonix.ipsan.xmlconfig.XEXT3FileSystem","com.rennonix.ipsan.xmlconfig.XEXT3FileSystem");
    tbl.put("com.rennonix.ipsan.xmlconfig.XEXT2FileSystem","com.rennonix.ipsan.xmlconfig.XEXT2FileSystem");
    tbl.put("com.rennonix.ipsan.xmlconfig.XDynamicDiskSegment","com.rennonix.ipsan.xmlconfig.XDynamicDiskSegment");
    tbl.put("com.rennonix.ipsan.xmlconfig.XDHCPOption","com.rennonix.ipsan.xmlconfig.XDHCPOption");
    tbl.put("com.rennonix.ipsan.xmlconfig.XDeviceResources","com.rennonix.ipsan.xmlconfig.XDeviceResources");
    tbl.put("com.rennonix.ipsan.xmlconfig.XDeviceAlias","com.rennonix.ipsan.xmlconfig.XDeviceAlias");
    tbl.put("com.rennonix.ipsan.xmlconfig.XDebugOption","com.rennonix.ipsan.xmlconfig.XDebugOption");
    tbl.put("com.rennonix.ipsan.xmlconfig.XCopyManagerResources","com.rennonix.ipsan.xmlconfig.XCopyManagerResources");
    tbl.put("com.rennonix.ipsan.xmlconfig.XConfVol","com.rennonix.ipsan.xmlconfig.XConfVol");
    tbl.put("com.rennonix.ipsan.xmlconfig.XConfPartition","com.rennonix.ipsan.xmlconfig.XConfPartition");
    tbl.put("com.rennonix.ipsan.xmlconfig.XComments","com.rennonix.ipsan.xmlconfig.XComments");
    tbl.put("com.rennonix.ipsan.xmlconfig.XClientIDManager","com.rennonix.ipsan.xmlconfig.XClientIDManager");
    tbl.put("com.rennonix.ipsan.xmlconfig.XCallHomeOption","com.rennonix.ipsan.xmlconfig.XCallHomeOption");
    tbl.put("com.rennonix.ipsan.xmlconfig.XCacheResources","com.rennonix.ipsan.xmlconfig.XCacheResources");
    tbl.put("com.rennonix.ipsan.xmlconfig.XCacheProperty","com.rennonix.ipsan.xmlconfig.XCacheProperty");
    tbl.put("com.rennonix.ipsan.xmlconfig.XCacheAllocation","com.rennonix.ipsan.xmlconfig.XCacheAllocation");
    tbl.put("com.rennonix.ipsan.xmlconfig.XBootProperties","com.rennonix.ipsan.xmlconfig.XBootProperties");
    tbl.put("com.rennonix.ipsan.xmlconfig.XBMRResources","com.rennonix.ipsan.xmlconfig.XBMRResources");
    tbl.put("com.rennonix.ipsan.xmlconfig.XBMRProperties","com.rennonix.ipsan.xmlconfig.XBMRProperties");
    tbl.put("com.rennonix.ipsan.xmlconfig.XBMROption","com.rennonix.ipsan.xmlconfig.XBMROption");
    tbl.put("com.rennonix.ipsan.xmlconfig.XBlockDevices","com.rennonix.ipsan.xmlconfig.XBlockDevices");
    tbl.put("com.rennonix.ipsan.xmlconfig.XBlockDevice","com.rennonix.ipsan.xmlconfig.XBlockDevice");
    tbl.put("com.rennonix.ipsan.xmlconfig.XBinding","com.rennonix.ipsan.xmlconfig.XBinding");
    tbl.put("com.rennonix.ipsan.xmlconfig.XBackupPolicy","com.rennonix.ipsan.xmlconfig.XBackupPolicy");
    tbl.put("com.rennonix.ipsan.xmlconfig.XAutoSaveConfigOption","com.rennonix.ipsan.xmlconfig.XAutoSaveConfigOption");
    tbl.put("com.rennonix.ipsan.xmlconfig.XAutoMountTimeView","com.rennonix.ipsan.xmlconfig.XAutoMountTimeView");
    tbl.put("com.rennonix.ipsan.xmlconfig.XAllocationPool","com.rennonix.ipsan.xmlconfig.XAllocationPool");
    tbl.put("com.rennonix.ipsan.xmlconfig.XAllocationPolicy","com.rennonix.ipsan.xmlconfig.XAllocationPolicy");
    tbl.put("com.rennonix.ipsan.xmlconfig.XAliasWWPNList","com.rennonix.ipsan.xmlconfig.XAliasWWPNList");
    tbl.put("com.rennonix.ipsan.xmlconfig.XAdapterWWPNList","com.rennonix.ipsan.xmlconfig.XAdapterWWPNList");
    tbl.put("com.rennonix.ipsan.xmlconfig.XAdapterWWPN","com.rennonix.ipsan.xmlconfig.XAdapterWWPN");
    // From here on the names carry an N prefix instead of X. They sit in the same package and are
    // stored and matched the same way.
    tbl.put("com.rennonix.ipsan.xmlconfig.NWindowsUserList","com.rennonix.ipsan.xmlconfig.NWindowsUserList");
    tbl.put("com.rennonix.ipsan.xmlconfig.NWindowsUser","com.rennonix.ipsan.xmlconfig.NWindowsUser");
    tbl.put("com.rennonix.ipsan.xmlconfig.NWindowsShare","com.rennonix.ipsan.xmlconfig.NWindowsShare");
    tbl.put("com.rennonix.ipsan.xmlconfig.NWindowsProperties","com.rennonix.ipsan.xmlconfig.NWindowsProperties");
    tbl.put("com.rennonix.ipsan.xmlconfig.NWindowsGroupMemberList","com.rennonix.ipsan.xmlconfig.NWindowsGroupMemberList");
    tbl.put("com.rennonix.ipsan.xmlconfig.NWindowsGroupMember","com.rennonix.ipsan.xmlconfig.NWindowsGroupMember");
    tbl.put("com.rennonix.ipsan.xmlconfig.NWindowsGroupList","com.rennonix.ipsan.xmlconfig.NWindowsGroupList");
    tbl.put("com.rennonix.ipsan.xmlconfig.NWindowsGroup","com.rennonix.ipsan.xmlconfig.NWindowsGroup");
    tbl.put("com.rennonix.ipsan.xmlconfig.NWindowsClientList","com.rennonix.ipsan.xmlconfig.NWindowsClientList");
    tbl.put("com.rennonix.ipsan.xmlconfig.NUserQuotaList","com.rennonix.ipsan.xmlconfig.NUserQuotaList");
    tbl.put("com.rennonix.ipsan.xmlconfig.NUserDiskQuotaList","com.rennonix.ipsan.xmlconfig.NUserDiskQuotaList");
    tbl.put("com.rennonix.ipsan.xmlconfig.NUserAssignmentList","com.rennonix.ipsan.xmlconfig.NUserAssignmentList");
    tbl.put("com.rennonix.ipsan.xmlconfig.NUserAssigned","com.rennonix.ipsan.xmlconfig.NUserAssigned");
    tbl.put("com.rennonix.ipsan.xmlconfig.NUIDRangeList","com.rennonix.ipsan.xmlconfig.NUIDRangeList");
    tbl.put("com.rennonix.ipsan.xmlconfig.NUIDRange","com.rennonix.ipsan.xmlconfig.NUIDRange");
    tbl.put("com.rennonix.ipsan.xmlconfig.NSupportedFileSystemList","com.rennonix.ipsan.xmlconfig.NSupportedFileSystemList");
    tbl.put("com.rennonix.ipsan.xmlconfig.NSupportedFileSystem","com.rennonix.ipsan.xmlconfig.NSupportedFileSystem");
    tbl.put("com.rennonix.ipsan.xmlconfig.NSMBHomes","com.rennonix.ipsan.xmlconfig.NSMBHomes");
    tbl.put("com.rennonix.ipsan.xmlconfig.NQuotaProperties","com.rennonix.ipsan.xmlconfig.NQuotaProperties");
    tbl.put("com.rennonix.ipsan.xmlconfig.NNotification","com.rennonix.ipsan.xmlconfig.NNotification");
    tbl.put("com.rennonix.ipsan.xmlconfig.NNode","com.rennonix.ipsan.xmlconfig.NNode");
    tbl.put("com.rennonix.ipsan.xmlconfig.NNFSProperties","com.rennonix.ipsan.xmlconfig.NNFSProperties");
    tbl.put("com.rennonix.ipsan.xmlconfig.NNFSClientList","com.rennonix.ipsan.xmlconfig.NNFSClientList");
    tbl.put("com.rennonix.ipsan.xmlconfig.NNFSClient","com.rennonix.ipsan.xmlconfig.NNFSClient");
    tbl.put("com.rennonix.ipsan.xmlconfig.NNFSClientAssignmentList","com.rennonix.ipsan.xmlconfig.NNFSClientAssignmentList");
    tbl.put("com.rennonix.ipsan.xmlconfig.NNFSClientAssignment","com.rennonix.ipsan.xmlconfig.NNFSClientAssignment");
    tbl.put("com.rennonix.ipsan.xmlconfig.NNetBiosAliasList","com.rennonix.ipsan.xmlconfig.NNetBiosAliasList");
    tbl.put("com.rennonix.ipsan.xmlconfig.NNetBiosAlias","com.rennonix.ipsan.xmlconfig.NNetBiosAlias");
    tbl.put("com.rennonix.ipsan.xmlconfig.NNASShareList","com.rennonix.ipsan.xmlconfig.NNASShareList");
    tbl.put("com.rennonix.ipsan.xmlconfig.NNASShare","com.rennonix.ipsan.xmlconfig.NNASShare");
    tbl.put("com.rennonix.ipsan.xmlconfig.NNASProperties","com.rennonix.ipsan.xmlconfig.NNASProperties");
    tbl.put("com.rennonix.ipsan.xmlconfig.NNASConfig","com.rennonix.ipsan.xmlconfig.NNASConfig");
    tbl.put("com.rennonix.ipsan.xmlconfig.NLog","com.rennonix.ipsan.xmlconfig.NLog");
    tbl.put("com.rennonix.ipsan.xmlconfig.NLMHostList","com.rennonix.ipsan.xmlconfig.NLMHostList");
    tbl.put("com.rennonix.ipsan.xmlconfig.NLMHost","com.rennonix.ipsan.xmlconfig.NLMHost");
    tbl.put("com.rennonix.ipsan.xmlconfig.NInterfaceList","com.rennonix.ipsan.xmlconfig.NInterfaceList");
    tbl.put("com.rennonix.ipsan.xmlconfig.NInterface","com.rennonix.ipsan.xmlconfig.NInterface");
    tbl.put("com.rennonix.ipsan.xmlconfig.NInfoItem","com.rennonix.ipsan.xmlconfig.NInfoItem");
    tbl.put("com.rennonix.ipsan.xmlconfig.NGroupAssignmentList","com.rennonix.ipsan.xmlconfig.NGroupAssignmentList");
    tbl.put("com.rennonix.ipsan.xmlconfig.NGroupAssigned","com.rennonix.ipsan.xmlconfig.NGroupAssigned");
    tbl.put("com.rennonix.ipsan.xmlconfig.NGIDRangeList","com.rennonix.ipsan.xmlconfig.NGIDRangeList");
    tbl.put("com.rennonix.ipsan.xmlconfig.NGIDRange","com.rennonix.ipsan.xmlconfig.NGIDRange");
    tbl.put("com.rennonix.ipsan.xmlconfig.NFsdsProperties","com.rennonix.ipsan.xmlconfig.NFsdsProperties");
    tbl.put("com.rennonix.ipsan.xmlconfig.NFsdsFilterList","com.rennonix.ipsan.xmlconfig.NFsdsFilterList");
    tbl.put("com.rennonix.ipsan.xmlconfig.NFsdsFilter","com.rennonix.ipsan.xmlconfig.NFsdsFilter");
    tbl.put("com.rennonix.ipsan.xmlconfig.NFileSystemList","com.rennonix.ipsan.xmlconfig.NFileSystemList");
    tbl.put("com.rennonix.ipsan.xmlconfig.NFileSystem","com.rennonix.ipsan.xmlconfig.NFileSystem");
    tbl.put("com.rennonix.ipsan.xmlconfig.NFileSystemCommands","com.rennonix.ipsan.xmlconfig.NFileSystemCommands");
    tbl.put("com.rennonix.ipsan.xmlconfig.NEventLog","com.rennonix.ipsan.xmlconfig.NEventLog");
    tbl.put("com.rennonix.ipsan.xmlconfig.NDiskQuota","com.rennonix.ipsan.xmlconfig.NDiskQuota");
    tbl.put("com.rennonix.ipsan.xmlconfig.NClientCodePageList","com.rennonix.ipsan.xmlconfig.NClientCodePageList");
    tbl.put("com.rennonix.ipsan.xmlconfig.NClientCodePage","com.rennonix.ipsan.xmlconfig.NClientCodePage");

    // The caller gets the only reference to this table, because this class keeps no copy of it.
    return tbl;
  }

  // Returns the copy already recorded in scope for this string, or makes and records a new one.
  public static String cloneString(String obj, Hashtable scope) {
    // A null input returns null and leaves scope untouched. Going on would pass a null key to
    // Hashtable, which throws on null keys.
    if (obj == null) {
      return null;
    }

    String clone;

    // Lookup uses equals and hashCode, not identity. Two distinct String objects with the same
    // text both map to the copy made for whichever came first. For example, cloning "abc" and then
    // a second, separate "abc" instance with the same scope returns one String object both times.
    // scope must not be null, or this line throws NullPointerException. The cast expects every
    // value stored under a String key to be a String. A table that holds some other type under an
    // equal key would make this throw ClassCastException.
    if ((clone = (String) scope.get(obj)) != null) {
      return clone;
    }

    if ((clone = new String(obj)) == null) {
      return null;
    }

    // Keying the record by the original lets later calls with equal text reuse this copy. Without
    // it each call would return a new object, so equal strings would not come back as a single
    // instance. This changes the caller's table, so anyone else holding the same scope sees the
    // new entry.
    scope.put(obj, clone);

    // The first time a given text is seen in this scope, the result is equal to obj but a distinct
    // object. After that, equal inputs return the recorded copy.
    return clone;
  }

  // A list's key in scope: a Vector equals any other with the same elements (two empty ones
  // too), so lists are keyed by identity, and only the same list maps to the same copy.
  static final class ListKey {
    private final Object list;
    ListKey(Object list) { this.list = list; }
    public boolean equals(Object o) { return o instanceof ListKey && ((ListKey) o).list == list; }
    public int hashCode() { return System.identityHashCode(list); }
  }
	/**
	 * Maps a runtime class name to the key tested in cloneObject. The branches below compare that
	 * key, not the class name itself, so a class is dispatched only if this table holds an entry
	 * for it. The field is final but the Hashtable is not: entries can still be put or removed at
	 * any time, and that changes dispatch for every caller. The table is filled during class
	 * initialization, so cloneObject always runs against a built table. If initClassNameHash
	 * throws, XClone fails to initialize and every later use of the class fails too.
	 */
	public final static Hashtable classHashTable = initClassNameHash();

	/**
	 * Returns a clone made by the typed method for the object's exact runtime class. It returns
	 * null when the object is null, when its class has no table entry, when no branch matches its
	 * key, or when anything below throws. Callers cannot tell these null cases apart. manageHash
	 * is passed unchanged to the typed method. This method neither reads nor checks it, so a null
	 * manageHash is left for that method to handle.
	 */
	public static Object cloneObject(Object object, Hashtable manageHash)
	{
        // Null input returns before the table lookup, so getClass() is never called on null.
        if ( object == null )
            return null;

		// Everything from the lookup to the typed call runs inside this try. A failure in any
		// typed clone, or a failed cast here, therefore ends as a printed trace and a null return
		// instead of reaching the caller.
		try
		{
            // getName() gives the exact runtime class. A subclass of a listed type is dispatched
            // only through its own name's entry, never through its parent's.
            String className = object.getClass().getName();
			// An unknown class name gives a null key, which matches none of the literals below, so
			// control falls through to the null return. The raw Hashtable returns Object. A
			// non-String value stored under this name would make this cast throw
			// ClassCastException, which is caught below.
			String classHashKey = (String)classHashTable.get(className);

			// The key is compared by reference with ==, not with equals(). A match needs the
			// stored key to be the very same String instance as this literal. Identical string
			// literals are interned and shared across classes, so a table built from literals
			// matches. A key built at runtime with the same text, for example by concatenation,
			// would not match unless it was interned. The literals are all distinct, so branch
			// order affects only speed: a class in the last branch is found after 216 failed
			// reference tests.
			if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XXFSFileSystem" )
			{
				// The cast makes the compiler choose the cloneObject overload whose parameter type
				// is closest to XXFSFileSystem. Without the cast, the call would bind back to this
				// Object version and recurse without end, and the same holds for every branch
				// below. If the table gives this key to a class whose objects are not
				// XXFSFileSystem, the cast throws ClassCastException and the result is null.
				return (Object)cloneObject((XXFSFileSystem)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XXBootResources" )
			{
				return (Object)cloneObject((XXBootResources)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XXBootOption" )
			{
				return (Object)cloneObject((XXBootOption)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XWWPNPairList" )
			{
				return (Object)cloneObject((XWWPNPairList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XWWPNPair" )
			{
				return (Object)cloneObject((XWWPNPair)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XWWPN" )
			{
				return (Object)cloneObject((XWWPN)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XWindowsBootList" )
			{
				return (Object)cloneObject((XWindowsBootList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XWindowsBoot" )
			{
				return (Object)cloneObject((XWindowsBoot)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XVXFSFileSystem" )
			{
				return (Object)cloneObject((XVXFSFileSystem)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XVirtualTapes" )
			{
				return (Object)cloneObject((XVirtualTapes)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XVirtualTapeLibraries" )
			{
				return (Object)cloneObject((XVirtualTapeLibraries)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XVirtualTapeDrives" )
			{
				return (Object)cloneObject((XVirtualTapeDrives)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XVirtualDev" )
			{
				return (Object)cloneObject((XVirtualDev)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XVirtualDevConnection" )
			{
				return (Object)cloneObject((XVirtualDevConnection)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XVirtualAdapter" )
			{
				return (Object)cloneObject((XVirtualAdapter)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XUser" )
			{
				return (Object)cloneObject((XUser)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XUserACL" )
			{
				return (Object)cloneObject((XUserACL)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XUmapSegment" )
			{
				return (Object)cloneObject((XUmapSegment)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XUIDRangeList" )
			{
				return (Object)cloneObject((XUIDRangeList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XUIDRange" )
			{
				return (Object)cloneObject((XUIDRange)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XUFSSUNFileSystem" )
			{
				return (Object)cloneObject((XUFSSUNFileSystem)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XTriggerPolicies" )
			{
				return (Object)cloneObject((XTriggerPolicies)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XTLEOption" )
			{
				return (Object)cloneObject((XTLEOption)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XTimeViewDataSet" )
			{
				return (Object)cloneObject((XTimeViewDataSet)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XTimeMarkSchedule" )
			{
				return (Object)cloneObject((XTimeMarkSchedule)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XTimeMarkPolicy" )
			{
				return (Object)cloneObject((XTimeMarkPolicy)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XTargetIDList" )
			{
				return (Object)cloneObject((XTargetIDList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XTargetID" )
			{
				return (Object)cloneObject((XTargetID)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XTapeProperties" )
			{
				return (Object)cloneObject((XTapeProperties)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XTapeLibraryProperties" )
			{
				return (Object)cloneObject((XTapeLibraryProperties)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XTapeLibraryEmulation" )
			{
				return (Object)cloneObject((XTapeLibraryEmulation)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XTapeDriveProperties" )
			{
				return (Object)cloneObject((XTapeDriveProperties)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XTapeCachingPolicies" )
			{
				return (Object)cloneObject((XTapeCachingPolicies)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XSystemResources" )
			{
				return (Object)cloneObject((XSystemResources)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XStripeSet" )
			{
				return (Object)cloneObject((XStripeSet)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XStripeElement" )
			{
				return (Object)cloneObject((XStripeElement)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XStripeDevice" )
			{
				return (Object)cloneObject((XStripeDevice)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XStoragePool" )
			{
				return (Object)cloneObject((XStoragePool)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XStoragePolicy" )
			{
				return (Object)cloneObject((XStoragePolicy)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XStorageOption" )
			{
				return (Object)cloneObject((XStorageOption)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XStatisticOption" )
			{
				return (Object)cloneObject((XStatisticOption)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XStandbyAliasWWPNList" )
			{
				return (Object)cloneObject((XStandbyAliasWWPNList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XSourceAllocation" )
			{
				return (Object)cloneObject((XSourceAllocation)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XSolarisBootList" )
			{
				return (Object)cloneObject((XSolarisBootList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XSolarisBoot" )
			{
				return (Object)cloneObject((XSolarisBoot)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XSNMP" )
			{
				return (Object)cloneObject((XSNMP)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XSnapshotResources" )
			{
				return (Object)cloneObject((XSnapshotResources)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XSnapshotPolicy" )
			{
				return (Object)cloneObject((XSnapshotPolicy)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember" )
			{
				return (Object)cloneObject((XSnapshotGroupMember)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XSnapshotGroupList" )
			{
				return (Object)cloneObject((XSnapshotGroupList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XSnapshotGroup" )
			{
				return (Object)cloneObject((XSnapshotGroup)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XSnapshotAllocation" )
			{
				return (Object)cloneObject((XSnapshotAllocation)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XSelfRegistrationPolicy" )
			{
				return (Object)cloneObject((XSelfRegistrationPolicy)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XSEDReplicaPolicy" )
			{
				return (Object)cloneObject((XSEDReplicaPolicy)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XSEDMirrorPolicy" )
			{
				return (Object)cloneObject((XSEDMirrorPolicy)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XSCSIAliasing" )
			{
				return (Object)cloneObject((XSCSIAliasing)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XSCSIAddress" )
			{
				return (Object)cloneObject((XSCSIAddress)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XSANResources" )
			{
				return (Object)cloneObject((XSANResources)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XSANConfig" )
			{
				return (Object)cloneObject((XSANConfig)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XSANClientList" )
			{
				return (Object)cloneObject((XSANClientList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XSANClient" )
			{
				return (Object)cloneObject((XSANClient)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XSANBridgeList" )
			{
				return (Object)cloneObject((XSANBridgeList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XSANBridge" )
			{
				return (Object)cloneObject((XSANBridge)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XSANBridgeInfo" )
			{
				return (Object)cloneObject((XSANBridgeInfo)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XResourcePolicy" )
			{
				return (Object)cloneObject((XResourcePolicy)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XResourcePolicies" )
			{
				return (Object)cloneObject((XResourcePolicies)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XReport" )
			{
				return (Object)cloneObject((XReport)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XReplicationPolicy" )
			{
				return (Object)cloneObject((XReplicationPolicy)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XReplicationOption" )
			{
				return (Object)cloneObject((XReplicationOption)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XReplicaResources" )
			{
				return (Object)cloneObject((XReplicaResources)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XRemoteDisk" )
			{
				return (Object)cloneObject((XRemoteDisk)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XRemoteDataSet" )
			{
				return (Object)cloneObject((XRemoteDataSet)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XRemoteAccessedDisk" )
			{
				return (Object)cloneObject((XRemoteAccessedDisk)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XReiserFileSystem" )
			{
				return (Object)cloneObject((XReiserFileSystem)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XReclamationPolicies" )
			{
				return (Object)cloneObject((XReclamationPolicies)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XRAMDevice" )
			{
				return (Object)cloneObject((XRAMDevice)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XQFSMetaDriveAllocation" )
			{
				return (Object)cloneObject((XQFSMetaDriveAllocation)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XQFSFileSystem" )
			{
				return (Object)cloneObject((XQFSFileSystem)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XPublicKey" )
			{
				return (Object)cloneObject((XPublicKey)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XProperties" )
			{
				return (Object)cloneObject((XProperties)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XPhysicalResources" )
			{
				return (Object)cloneObject((XPhysicalResources)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XPhysicalDevs" )
			{
				return (Object)cloneObject((XPhysicalDevs)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XPhysicalDev" )
			{
				return (Object)cloneObject((XPhysicalDev)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XPhysicalAdapters" )
			{
				return (Object)cloneObject((XPhysicalAdapters)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XPhysicalAdapter" )
			{
				return (Object)cloneObject((XPhysicalAdapter)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XPersistentBinding" )
			{
				return (Object)cloneObject((XPersistentBinding)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XPDevSection" )
			{
				return (Object)cloneObject((XPDevSection)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XNode" )
			{
				return (Object)cloneObject((XNode)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XNICInfoList" )
			{
				return (Object)cloneObject((XNICInfoList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XNICInfo" )
			{
				return (Object)cloneObject((XNICInfo)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XNFSClientList" )
			{
				return (Object)cloneObject((XNFSClientList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XNFSClient" )
			{
				return (Object)cloneObject((XNFSClient)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XNetAddress" )
			{
				return (Object)cloneObject((XNetAddress)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XNDMPOption" )
			{
				return (Object)cloneObject((XNDMPOption)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XNASResources" )
			{
				return (Object)cloneObject((XNASResources)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XNASOption" )
			{
				return (Object)cloneObject((XNASOption)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XMirrorOption" )
			{
				return (Object)cloneObject((XMirrorOption)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XMirrorDisk" )
			{
				return (Object)cloneObject((XMirrorDisk)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XLog" )
			{
				return (Object)cloneObject((XLog)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XLogicalResources" )
			{
				return (Object)cloneObject((XLogicalResources)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XLocalDataSet" )
			{
				return (Object)cloneObject((XLocalDataSet)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XLinuxBootList" )
			{
				return (Object)cloneObject((XLinuxBootList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XLinuxBoot" )
			{
				return (Object)cloneObject((XLinuxBoot)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XLicense" )
			{
				return (Object)cloneObject((XLicense)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XJFSFileSystem" )
			{
				return (Object)cloneObject((XJFSFileSystem)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XISCSIVirtualDevice" )
			{
				return (Object)cloneObject((XISCSIVirtualDevice)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XISCSITargetList" )
			{
				return (Object)cloneObject((XISCSITargetList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XISCSITarget" )
			{
				return (Object)cloneObject((XISCSITarget)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XISCSIProperties" )
			{
				return (Object)cloneObject((XISCSIProperties)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XISCSIOption" )
			{
				return (Object)cloneObject((XISCSIOption)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XISCSIInitiatorProperties" )
			{
				return (Object)cloneObject((XISCSIInitiatorProperties)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XISCSIInitiator" )
			{
				return (Object)cloneObject((XISCSIInitiator)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XIPTrunkOption" )
			{
				return (Object)cloneObject((XIPTrunkOption)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XIPStorPartition" )
			{
				return (Object)cloneObject((XIPStorPartition)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XIPAliasing" )
			{
				return (Object)cloneObject((XIPAliasing)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XIPAddress" )
			{
				return (Object)cloneObject((XIPAddress)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XInquiryString" )
			{
				return (Object)cloneObject((XInquiryString)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XInfoItem" )
			{
				return (Object)cloneObject((XInfoItem)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XIDManager" )
			{
				return (Object)cloneObject((XIDManager)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XHotZoneResources" )
			{
				return (Object)cloneObject((XHotZoneResources)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XHotZonePolicy" )
			{
				return (Object)cloneObject((XHotZonePolicy)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XHotZoneAllocation" )
			{
				return (Object)cloneObject((XHotZoneAllocation)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XHostedBackupOption" )
			{
				return (Object)cloneObject((XHostedBackupOption)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XGuidFactory" )
			{
				return (Object)cloneObject((XGuidFactory)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XGIDRangeList" )
			{
				return (Object)cloneObject((XGIDRangeList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XGIDRange" )
			{
				return (Object)cloneObject((XGIDRange)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XGeometry" )
			{
				return (Object)cloneObject((XGeometry)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XFileSystem" )
			{
				// This branch is taken only for objects whose runtime class is exactly
				// XFileSystem. The separately listed file-system types, such as XEXT3FileSystem,
				// take their own branches whatever their relation to this class.
				return (Object)cloneObject((XFileSystem)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XFibreChannelProperties" )
			{
				return (Object)cloneObject((XFibreChannelProperties)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XFibreChannelOption" )
			{
				return (Object)cloneObject((XFibreChannelOption)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XFibreChannelDevice" )
			{
				return (Object)cloneObject((XFibreChannelDevice)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XFibreChannelAdapter" )
			{
				return (Object)cloneObject((XFibreChannelAdapter)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XFailoverSecondary" )
			{
				return (Object)cloneObject((XFailoverSecondary)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XFailoverPrimary" )
			{
				return (Object)cloneObject((XFailoverPrimary)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XEXT3FileSystem" )
			{
				return (Object)cloneObject((XEXT3FileSystem)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XEXT2FileSystem" )
			{
				return (Object)cloneObject((XEXT2FileSystem)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XDynamicDiskSegment" )
			{
				return (Object)cloneObject((XDynamicDiskSegment)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XDHCPOption" )
			{
				return (Object)cloneObject((XDHCPOption)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XDeviceResources" )
			{
				return (Object)cloneObject((XDeviceResources)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XDeviceAlias" )
			{
				return (Object)cloneObject((XDeviceAlias)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XDebugOption" )
			{
				return (Object)cloneObject((XDebugOption)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XCopyManagerResources" )
			{
				return (Object)cloneObject((XCopyManagerResources)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XConfVol" )
			{
				return (Object)cloneObject((XConfVol)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XConfPartition" )
			{
				return (Object)cloneObject((XConfPartition)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XComments" )
			{
				return (Object)cloneObject((XComments)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XClientIDManager" )
			{
				return (Object)cloneObject((XClientIDManager)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XCallHomeOption" )
			{
				return (Object)cloneObject((XCallHomeOption)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XCacheResources" )
			{
				return (Object)cloneObject((XCacheResources)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XCacheProperty" )
			{
				return (Object)cloneObject((XCacheProperty)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XCacheAllocation" )
			{
				return (Object)cloneObject((XCacheAllocation)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XBootProperties" )
			{
				return (Object)cloneObject((XBootProperties)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XBMRResources" )
			{
				return (Object)cloneObject((XBMRResources)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XBMRProperties" )
			{
				return (Object)cloneObject((XBMRProperties)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XBMROption" )
			{
				return (Object)cloneObject((XBMROption)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XBlockDevices" )
			{
				return (Object)cloneObject((XBlockDevices)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XBlockDevice" )
			{
				return (Object)cloneObject((XBlockDevice)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XBinding" )
			{
				return (Object)cloneObject((XBinding)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XBackupPolicy" )
			{
				return (Object)cloneObject((XBackupPolicy)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XAutoSaveConfigOption" )
			{
				return (Object)cloneObject((XAutoSaveConfigOption)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XAutoMountTimeView" )
			{
				return (Object)cloneObject((XAutoMountTimeView)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XAllocationPool" )
			{
				return (Object)cloneObject((XAllocationPool)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XAllocationPolicy" )
			{
				return (Object)cloneObject((XAllocationPolicy)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XAliasWWPNList" )
			{
				return (Object)cloneObject((XAliasWWPNList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XAdapterWWPNList" )
			{
				return (Object)cloneObject((XAdapterWWPNList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.XAdapterWWPN" )
			{
				return (Object)cloneObject((XAdapterWWPN)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NWindowsUserList" )
			{
				return (Object)cloneObject((NWindowsUserList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NWindowsUser" )
			{
				return (Object)cloneObject((NWindowsUser)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NWindowsShare" )
			{
				return (Object)cloneObject((NWindowsShare)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NWindowsProperties" )
			{
				return (Object)cloneObject((NWindowsProperties)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NWindowsGroupMemberList" )
			{
				return (Object)cloneObject((NWindowsGroupMemberList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NWindowsGroupMember" )
			{
				return (Object)cloneObject((NWindowsGroupMember)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NWindowsGroupList" )
			{
				return (Object)cloneObject((NWindowsGroupList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NWindowsGroup" )
			{
				return (Object)cloneObject((NWindowsGroup)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NWindowsClientList" )
			{
				return (Object)cloneObject((NWindowsClientList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NUserQuotaList" )
			{
				return (Object)cloneObject((NUserQuotaList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NUserDiskQuotaList" )
			{
				return (Object)cloneObject((NUserDiskQuotaList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NUserAssignmentList" )
			{
				return (Object)cloneObject((NUserAssignmentList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NUserAssigned" )
			{
				return (Object)cloneObject((NUserAssigned)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NUIDRangeList" )
			{
				return (Object)cloneObject((NUIDRangeList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NUIDRange" )
			{
				return (Object)cloneObject((NUIDRange)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NSupportedFileSystemList" )
			{
				return (Object)cloneObject((NSupportedFileSystemList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NSupportedFileSystem" )
			{
				return (Object)cloneObject((NSupportedFileSystem)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NSMBHomes" )
			{
				return (Object)cloneObject((NSMBHomes)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NQuotaProperties" )
			{
				return (Object)cloneObject((NQuotaProperties)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NNotification" )
			{
				return (Object)cloneObject((NNotification)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NNode" )
			{
				return (Object)cloneObject((NNode)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NNFSProperties" )
			{
				return (Object)cloneObject((NNFSProperties)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NNFSClientList" )
			{
				return (Object)cloneObject((NNFSClientList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NNFSClient" )
			{
				return (Object)cloneObject((NNFSClient)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NNFSClientAssignmentList" )
			{
				return (Object)cloneObject((NNFSClientAssignmentList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NNFSClientAssignment" )
			{
				return (Object)cloneObject((NNFSClientAssignment)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NNetBiosAliasList" )
			{
				return (Object)cloneObject((NNetBiosAliasList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NNetBiosAlias" )
			{
				return (Object)cloneObject((NNetBiosAlias)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NNASShareList" )
			{
				return (Object)cloneObject((NNASShareList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NNASShare" )
			{
				return (Object)cloneObject((NNASShare)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NNASProperties" )
			{
				return (Object)cloneObject((NNASProperties)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NNASConfig" )
			{
				return (Object)cloneObject((NNASConfig)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NLog" )
			{
				return (Object)cloneObject((NLog)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NLMHostList" )
			{
				return (Object)cloneObject((NLMHostList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NLMHost" )
			{
				return (Object)cloneObject((NLMHost)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NInterfaceList" )
			{
				return (Object)cloneObject((NInterfaceList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NInterface" )
			{
				return (Object)cloneObject((NInterface)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NInfoItem" )
			{
				return (Object)cloneObject((NInfoItem)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NGroupAssignmentList" )
			{
				return (Object)cloneObject((NGroupAssignmentList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NGroupAssigned" )
			{
				return (Object)cloneObject((NGroupAssigned)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NGIDRangeList" )
			{
				return (Object)cloneObject((NGIDRangeList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NGIDRange" )
			{
				return (Object)cloneObject((NGIDRange)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NFsdsProperties" )
			{
				return (Object)cloneObject((NFsdsProperties)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NFsdsFilterList" )
			{
				return (Object)cloneObject((NFsdsFilterList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NFsdsFilter" )
			{
				return (Object)cloneObject((NFsdsFilter)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NFileSystemList" )
			{
				return (Object)cloneObject((NFileSystemList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NFileSystem" )
			{
				return (Object)cloneObject((NFileSystem)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NFileSystemCommands" )
			{
				return (Object)cloneObject((NFileSystemCommands)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NEventLog" )
			{
				return (Object)cloneObject((NEventLog)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NDiskQuota" )
			{
				return (Object)cloneObject((NDiskQuota)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NClientCodePageList" )
			{
				return (Object)cloneObject((NClientCodePageList)object, manageHash);
			}
			else if ( classHashKey == "com.rennonix.ipsan.xmlconfig.NClientCodePage" )
			{
				return (Object)cloneObject((NClientCodePage)object, manageHash);
			}
		}
		catch (Exception e)
		{
			// Only Exception is caught, so an Error such as StackOverflowError still reaches the
			// caller. The trace goes to standard error and nothing is rethrown, so the caller sees
			// only the null return.
			e.printStackTrace();
		}

		// This is the shared exit for an unknown class, an unmatched key and a caught exception.
		// Adding a type needs three things kept in step: a table entry, a branch here with exactly
		// the same literal text, and a typed overload for the cast to select.
		return null;
	}

    /**
     * Copies an XXFSFileSystem. It returns null for null input, the earlier copy if obj is already
     * in scope, or null if the instance cannot be constructed. Pass one scope table through a
     * whole copy run so shared references stay shared.
     */
    public static XXFSFileSystem cloneObject(XXFSFileSystem obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XXFSFileSystem");
        if (obj == null) {
            return null;
        }
        XXFSFileSystem copy = null;
        // A hit returns the copy made earlier in this run, which may still be partly filled if the
        // call came through a cycle. Hashtable matches keys by equals and hashCode, not by
        // identity alone. The null check above keeps the null key Hashtable rejects out of scope,
        // and scope itself must be non-null.
        if ((copy = (XXFSFileSystem) scope.get(obj)) != null) {
            return copy;
        }
        // This needs an accessible no-argument constructor. The copy has obj's runtime class, so a
        // subclass stays a subclass, but only the fields listed below are set and any other field
        // keeps its constructor value. If construction throws, the trace is printed, nothing is
        // put in scope and null is returned.
        try { copy = (XXFSFileSystem) obj.getClass().newInstance(); }
        catch (Exception e) { e.printStackTrace(); }
        if (copy != null) {
            // The copy is registered before any field is copied, so a cycle that leads back to obj
            // returns this same copy instead of recursing forever. Moving this put below the field
            // copies would make a cyclic graph overflow the stack.
            scope.put(obj, copy);
            Debug.out(10L, "XClone", "  logSizeMB=" + obj.logSizeMB);
            copy.logSizeMB = obj.logSizeMB;
            Debug.out(10L, "XClone", "  blockSize=" + obj.blockSize);
            copy.blockSize = obj.blockSize;
            Debug.out(10L, "XClone", "  mountOptions=" + obj.mountOptions);
            copy.mountOptions = cloneString(obj.mountOptions, scope);
            Debug.out(10L, "XClone", "  isQuotaEnabled=" + obj.isQuotaEnabled);
            copy.isQuotaEnabled = obj.isQuotaEnabled;
            Debug.out(10L, "XClone", "  mountPoint=" + obj.mountPoint);
            copy.mountPoint = cloneString(obj.mountPoint, scope);
        }
        return copy;
    }
    
    /**
     * Copies only xvdList. If the source list is null, the copy's list keeps its constructor
     * value.
     */
    public static XXBootResources cloneObject(XXBootResources obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XXBootResources");
        if (obj == null) {
            return null;
        }
        XXBootResources copy = null;
        if ((copy = (XXBootResources) scope.get(obj)) != null) {
            return copy;
        }
        try { copy = (XXBootResources) obj.getClass().newInstance(); }
        catch (Exception e) { e.printStackTrace(); }
        if (copy != null) {
            scope.put(obj, copy);
            // A shared copied list is reused as is, and only the first owner reached fills it.
            if (obj.xvdList != null) {
                // Vectors are keyed in scope by identity (ListKey), so a list reached from two
                // owners maps to one copied list, and another list with equal elements does not.
                copy.xvdList = (Vector) scope.get(new ListKey(obj.xvdList));
                if (copy.xvdList == null) {
                    // The initial capacity equals the source size, and a zero-size source gives an
                    // empty list.
                    copy.xvdList = new Vector<>(obj.xvdList.size());
                    if (copy.xvdList != null) {
                        // The new list is registered before its elements are cloned, so an element
                        // that leads back to this list gets this same list.
                        scope.put(new ListKey(obj.xvdList), copy.xvdList);
                        for (int i = 0; i < obj.xvdList.size(); i++) {
                            XVirtualDev o = cloneObject((XVirtualDev) obj.xvdList.elementAt(i), scope);
                            // A null element, or one whose copy could not be constructed, is
                            // dropped. The copied list can then be shorter than the source, and
                            // later indexes shift down.
                            if (o != null) {
                                copy.xvdList.addElement(o);
                            }
                        }
                    }
                }
            }
        }
        return copy;
    }
    
    /**
     * Copies the single enabled flag by assignment.
     */
    public static XXBootOption cloneObject(XXBootOption obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XXBootOption");
        if (obj == null) {
            return null;
        }
        XXBootOption copy = null;
        if ((copy = (XXBootOption) scope.get(obj)) != null) {
            return copy;
        }
        try { copy = (XXBootOption) obj.getClass().newInstance(); }
        catch (Exception e) { e.printStackTrace(); }
        if (copy != null) {
            scope.put(obj, copy);
            Debug.out(10L, "XClone", "  enabled=" + obj.enabled);
            copy.enabled = obj.enabled;
        }
        return copy;
    }
    
    /**
     * Copies the wwpnPairs list, and each element goes through the XWWPNPair overload.
     */
    public static XWWPNPairList cloneObject(XWWPNPairList obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XWWPNPairList");
        if (obj == null) {
            return null;
        }
        XWWPNPairList copy = null;
        if ((copy = (XWWPNPairList) scope.get(obj)) != null) {
            return copy;
        }
        try { copy = (XWWPNPairList) obj.getClass().newInstance(); }
        catch (Exception e) { e.printStackTrace(); }
        if (copy != null) {
            scope.put(obj, copy);
            if (obj.wwpnPairs != null) {
                copy.wwpnPairs = (Vector) scope.get(new ListKey(obj.wwpnPairs));
                if (copy.wwpnPairs == null) {
                    copy.wwpnPairs = new Vector<>(obj.wwpnPairs.size());
                    if (copy.wwpnPairs != null) {
                        scope.put(new ListKey(obj.wwpnPairs), copy.wwpnPairs);
                        for (int i = 0; i < obj.wwpnPairs.size(); i++) {
                            XWWPNPair o = cloneObject((XWWPNPair) obj.wwpnPairs.elementAt(i), scope);
                            if (o != null) {
                                copy.wwpnPairs.addElement(o);
                            }
                        }
                    }
                }
            }
        }
        return copy;
    }
    
    /**
     * Copies both WWPN fields through cloneString with the same scope.
     */
    public static XWWPNPair cloneObject(XWWPNPair obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XWWPNPair");
        if (obj == null) {
            return null;
        }
        XWWPNPair copy = null;
        if ((copy = (XWWPNPair) scope.get(obj)) != null) {
            return copy;
        }
        try { copy = (XWWPNPair) obj.getClass().newInstance(); }
        catch (Exception e) { e.printStackTrace(); }
        if (copy != null) {
            scope.put(obj, copy);
            Debug.out(10L, "XClone", "  initiatorWWPN=" + obj.initiatorWWPN);
            copy.initiatorWWPN = cloneString(obj.initiatorWWPN, scope);
            Debug.out(10L, "XClone", "  targetWWPN=" + obj.targetWWPN);
            copy.targetWWPN = cloneString(obj.targetWWPN, scope);
        }
        return copy;
    }
    
    /**
     * Copies name, mode and alpa, with mode assigned directly.
     */
    public static XWWPN cloneObject(XWWPN obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XWWPN");
        if (obj == null) {
            return null;
        }
        XWWPN copy = null;
        if ((copy = (XWWPN) scope.get(obj)) != null) {
            return copy;
        }
        try { copy = (XWWPN) obj.getClass().newInstance(); }
        catch (Exception e) { e.printStackTrace(); }
        if (copy != null) {
            scope.put(obj, copy);
            Debug.out(10L, "XClone", "  name=" + obj.name);
            copy.name = cloneString(obj.name, scope);
            Debug.out(10L, "XClone", "  mode=" + obj.mode);
            copy.mode = obj.mode;
            Debug.out(10L, "XClone", "  alpa=" + obj.alpa);
            copy.alpa = cloneString(obj.alpa, scope);
        }
        return copy;
    }
    
    /**
     * Copies defaultLabel and the wbList of XWindowsBoot entries.
     */
    public static XWindowsBootList cloneObject(XWindowsBootList obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XWindowsBootList");
        if (obj == null) {
            return null;
        }
        XWindowsBootList copy = null;
        if ((copy = (XWindowsBootList) scope.get(obj)) != null) {
            return copy;
        }
        try { copy = (XWindowsBootList) obj.getClass().newInstance(); }
        catch (Exception e) { e.printStackTrace(); }
        if (copy != null) {
            scope.put(obj, copy);
            Debug.out(10L, "XClone", "  defaultLabel=" + obj.defaultLabel);
            copy.defaultLabel = cloneString(obj.defaultLabel, scope);
            // When the source list is null, the copy's wbList keeps its constructor value.
            if (obj.wbList != null) {
                copy.wbList = (Vector) scope.get(new ListKey(obj.wbList));
                if (copy.wbList == null) {
                    copy.wbList = new Vector<>(obj.wbList.size());
                    if (copy.wbList != null) {
                        scope.put(new ListKey(obj.wbList), copy.wbList);
                        for (int i = 0; i < obj.wbList.size(); i++) {
                            XWindowsBoot o = cloneObject((XWindowsBoot) obj.wbList.elementAt(i), scope);
                            if (o != null) {
                                copy.wbList.addElement(o);
                            }
                        }
                    }
                }
            }
        }
        return copy;
    }
    
    /**
     * Copies vid, timestamp and label, with vid and timestamp assigned directly.
     */
    public static XWindowsBoot cloneObject(XWindowsBoot obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XWindowsBoot");
        if (obj == null) {
            return null;
        }
        XWindowsBoot copy = null;
        if ((copy = (XWindowsBoot) scope.get(obj)) != null) {
            return copy;
        }
        try { copy = (XWindowsBoot) obj.getClass().newInstance(); }
        catch (Exception e) { e.printStackTrace(); }
        if (copy != null) {
            scope.put(obj, copy);
            Debug.out(10L, "XClone", "  vid=" + obj.vid);
            // vid and timestamp are shared by value with obj rather than passed through
            // cloneString.
            copy.vid = obj.vid;
            Debug.out(10L, "XClone", "  timestamp=" + obj.timestamp);
            copy.timestamp = obj.timestamp;
            Debug.out(10L, "XClone", "  label=" + obj.label);
            copy.label = cloneString(obj.label, scope);
        }
        return copy;
    }
    
    /**
     * Uses the same field set and order as the XXFSFileSystem copy, applied to XVXFSFileSystem.
     */
    public static XVXFSFileSystem cloneObject(XVXFSFileSystem obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XVXFSFileSystem");
        if (obj == null) {
            return null;
        }
        XVXFSFileSystem copy = null;
        if ((copy = (XVXFSFileSystem) scope.get(obj)) != null) {
            return copy;
        }
        try { copy = (XVXFSFileSystem) obj.getClass().newInstance(); }
        catch (Exception e) { e.printStackTrace(); }
        if (copy != null) {
            scope.put(obj, copy);
            Debug.out(10L, "XClone", "  logSizeMB=" + obj.logSizeMB);
            copy.logSizeMB = obj.logSizeMB;
            Debug.out(10L, "XClone", "  blockSize=" + obj.blockSize);
            copy.blockSize = obj.blockSize;
            Debug.out(10L, "XClone", "  mountOptions=" + obj.mountOptions);
            copy.mountOptions = cloneString(obj.mountOptions, scope);
            Debug.out(10L, "XClone", "  isQuotaEnabled=" + obj.isQuotaEnabled);
            copy.isQuotaEnabled = obj.isQuotaEnabled;
            Debug.out(10L, "XClone", "  mountPoint=" + obj.mountPoint);
            copy.mountPoint = cloneString(obj.mountPoint, scope);
        }
        return copy;
    }
    
    /**
     * Copies only xvtList, whose elements are cloned as XVirtualDev.
     */
    public static XVirtualTapes cloneObject(XVirtualTapes obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XVirtualTapes");
        if (obj == null) {
            return null;
        }
        XVirtualTapes copy = null;
        if ((copy = (XVirtualTapes) scope.get(obj)) != null) {
            return copy;
        }
        try { copy = (XVirtualTapes) obj.getClass().newInstance(); }
        catch (Exception e) { e.printStackTrace(); }
        if (copy != null) {
            scope.put(obj, copy);
            if (obj.xvtList != null) {
                copy.xvtList = (Vector) scope.get(new ListKey(obj.xvtList));
                if (copy.xvtList == null) {
                    copy.xvtList = new Vector<>(obj.xvtList.size());
                    if (copy.xvtList != null) {
                        scope.put(new ListKey(obj.xvtList), copy.xvtList);
                        for (int i = 0; i < obj.xvtList.size(); i++) {
                            XVirtualDev o = cloneObject((XVirtualDev) obj.xvtList.elementAt(i), scope);
                            if (o != null) {
                                copy.xvtList.addElement(o);
                            }
                        }
                    }
                }
            }
        }
        return copy;
    }
    
    /**
     * Copies only xvtlList, whose elements are cloned as XVirtualDev.
     */
    public static XVirtualTapeLibraries cloneObject(XVirtualTapeLibraries obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XVirtualTapeLibraries");
        if (obj == null) {
            return null;
        }
        XVirtualTapeLibraries copy = null;
        if ((copy = (XVirtualTapeLibraries) scope.get(obj)) != null) {
            return copy;
        }
        try { copy = (XVirtualTapeLibraries) obj.getClass().newInstance(); }
        catch (Exception e) { e.printStackTrace(); }
        if (copy != null) {
            scope.put(obj, copy);
            if (obj.xvtlList != null) {
                copy.xvtlList = (Vector) scope.get(new ListKey(obj.xvtlList));
                if (copy.xvtlList == null) {
                    copy.xvtlList = new Vector<>(obj.xvtlList.size());
                    if (copy.xvtlList != null) {
                        scope.put(new ListKey(obj.xvtlList), copy.xvtlList);
                        for (int i = 0; i < obj.xvtlList.size(); i++) {
                            XVirtualDev o = cloneObject((XVirtualDev) obj.xvtlList.elementAt(i), scope);
                            if (o != null) {
                                copy.xvtlList.addElement(o);
                            }
                        }
                    }
                }
            }
        }
        return copy;
    }
    
    /**
     * Copies only xvtdList, whose elements are cloned as XVirtualDev.
     */
    public static XVirtualTapeDrives cloneObject(XVirtualTapeDrives obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XVirtualTapeDrives");
        if (obj == null) {
            return null;
        }
        XVirtualTapeDrives copy = null;
        if ((copy = (XVirtualTapeDrives) scope.get(obj)) != null) {
            return copy;
        }
        try { copy = (XVirtualTapeDrives) obj.getClass().newInstance(); }
        catch (Exception e) { e.printStackTrace(); }
        if (copy != null) {
            scope.put(obj, copy);
            if (obj.xvtdList != null) {
                copy.xvtdList = (Vector) scope.get(new ListKey(obj.xvtdList));
                if (copy.xvtdList == null) {
                    copy.xvtdList = new Vector<>(obj.xvtdList.size());
                    if (copy.xvtdList != null) {
                        scope.put(new ListKey(obj.xvtdList), copy.xvtdList);
                        for (int i = 0; i < obj.xvtdList.size(); i++) {
                            XVirtualDev o = cloneObject((XVirtualDev) obj.xvtdList.elementAt(i), scope);
                            if (o != null) {
                                copy.xvtdList.addElement(o);
                            }
                        }
                    }
                }
            }
        }
        return copy;
    }
    
    /**
     * Copies a virtual device with its flags, nested policy objects and three lists. A device that
     * appears in its own xvtdList or in another device's list resolves to one copy through scope.
     */
    public static XVirtualDev cloneObject(XVirtualDev obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XVirtualDev");
        if (obj == null) {
            return null;
        }
        XVirtualDev copy = null;
        if ((copy = (XVirtualDev) scope.get(obj)) != null) {
            return copy;
        }
        try { copy = (XVirtualDev) obj.getClass().newInstance(); }
        catch (Exception e) { e.printStackTrace(); }
        if (copy != null) {
            // Fields assigned directly share their value with obj. Only the fields passed to
            // cloneString go through it, with the same scope.
            scope.put(obj, copy);
            Debug.out(10L, "XClone", "  id=" + obj.id);
            copy.id = obj.id;
            Debug.out(10L, "XClone", "  parentVID=" + obj.parentVID);
            copy.parentVID = obj.parentVID;
            Debug.out(10L, "XClone", "  name=" + obj.name);
            copy.name = cloneString(obj.name, scope);
            Debug.out(10L, "XClone", "  guid=" + obj.guid);
            copy.guid = cloneString(obj.guid, scope);
            Debug.out(10L, "XClone", "  datasetGuid=" + obj.datasetGuid);
            copy.datasetGuid = cloneString(obj.datasetGuid, scope);
            Debug.out(10L, "XClone", "  status=" + obj.status);
            copy.status = cloneString(obj.status, scope);
            Debug.out(10L, "XClone", "  isForeign=" + obj.isForeign);
            copy.isForeign = obj.isForeign;
            Debug.out(10L, "XClone", "  sedPDGuid=" + obj.sedPDGuid);
            copy.sedPDGuid = cloneString(obj.sedPDGuid, scope);
            Debug.out(10L, "XClone", "  owner=" + obj.owner);
            copy.owner = cloneString(obj.owner, scope);
            Debug.out(10L, "XClone", "  type=" + obj.type);
            copy.type = obj.type;
            Debug.out(10L, "XClone", "  rawDevice=" + obj.rawDevice);
            copy.rawDevice = cloneString(obj.rawDevice, scope);
            Debug.out(10L, "XClone", "  qfsguid=" + obj.qfsguid);
            copy.qfsguid = cloneString(obj.qfsguid, scope);
            Debug.out(10L, "XClone", "  qfstype=" + obj.qfstype);
            copy.qfstype = cloneString(obj.qfstype, scope);
            Debug.out(10L, "XClone", "  vdSeqNo=" + obj.vdSeqNo);
            copy.vdSeqNo = obj.vdSeqNo;
            Debug.out(10L, "XClone", "  snapshotGroupID=" + obj.snapshotGroupID);
            copy.snapshotGroupID = obj.snapshotGroupID;
            Debug.out(10L, "XClone", "  isLastVD=" + obj.isLastVD);
            copy.isLastVD = obj.isLastVD;
            Debug.out(10L, "XClone", "  timemarkEnabled=" + obj.timemarkEnabled);
            copy.timemarkEnabled = obj.timemarkEnabled;
            Debug.out(10L, "XClone", "  backupEnabled=" + obj.backupEnabled);
            copy.backupEnabled = obj.backupEnabled;
            Debug.out(10L, "XClone", "  snapshotEnabled=" + obj.snapshotEnabled);
            copy.snapshotEnabled = obj.snapshotEnabled;
            Debug.out(10L, "XClone", "  cacheEnabled=" + obj.cacheEnabled);
            copy.cacheEnabled = obj.cacheEnabled;
            Debug.out(10L, "XClone", "  replicationEnabled=" + obj.replicationEnabled);
            copy.replicationEnabled = obj.replicationEnabled;
            Debug.out(10L, "XClone", "  hotzoneEnabled=" + obj.hotzoneEnabled);
            copy.hotzoneEnabled = obj.hotzoneEnabled;
            Debug.out(10L, "XClone", "  policyID=" + obj.policyID);
            copy.policyID = obj.policyID;
            Debug.out(10L, "XClone", "  writePreAck=" + obj.writePreAck);
            copy.writePreAck = obj.writePreAck;
            Debug.out(10L, "XClone", "  scsiType=" + obj.scsiType);
            copy.scsiType = obj.scsiType;
            Debug.out(10L, "XClone", "  bmrEnabled=" + obj.bmrEnabled);
            copy.bmrEnabled = obj.bmrEnabled;
            Debug.out(10L, "XClone", "  xBootEnabled=" + obj.xBootEnabled);
            copy.xBootEnabled = obj.xBootEnabled;
            Debug.out(10L, "XClone", "  osType=" + obj.osType);
            copy.osType = cloneString(obj.osType, scope);
            Debug.out(10L, "XClone", "  comment=" + obj.comment);
            copy.comment = cloneString(obj.comment, scope);
            Debug.out(10L, "XClone", "  isStub=" + obj.isStub);
            copy.isStub = obj.isStub;
            Debug.out(10L, "XClone", "  m_isShredding=" + obj.m_isShredding);
            copy.m_isShredding = obj.m_isShredding;
            Debug.out(10L, "XClone", "  m_shreddingStatus=" + obj.m_shreddingStatus);
            copy.m_shreddingStatus = obj.m_shreddingStatus;
            Debug.out(10L, "XClone", "  m_percentageShredded=" + obj.m_percentageShredded);
            copy.m_percentageShredded = obj.m_percentageShredded;
            Debug.out(10L, "XClone", "  m_deleteAfterShred=" + obj.m_deleteAfterShred);
            copy.m_deleteAfterShred = obj.m_deleteAfterShred;
            // Nested policies and properties go through the generic Object overload
            if (obj.xtmp != null) {
                // The cast to Object selects the Object-parameter overload rather than a typed
                // one. The result is cast back to the field type and throws ClassCastException if
                // that overload returns another type. When the source field is null, the copy
                // keeps the value its constructor set.
                copy.xtmp = (XTimeMarkPolicy) cloneObject((Object) obj.xtmp, scope);
            }
            if (obj.xbp != null) {
                copy.xbp = (XBackupPolicy) cloneObject((Object) obj.xbp, scope);
            }
            if (obj.xssp != null) {
                copy.xssp = (XSnapshotPolicy) cloneObject((Object) obj.xssp, scope);
            }
            if (obj.xcp != null) {
                copy.xcp = (XCacheProperty) cloneObject((Object) obj.xcp, scope);
            }
            if (obj.xhzp != null) {
                copy.xhzp = (XHotZonePolicy) cloneObject((Object) obj.xhzp, scope);
            }
            if (obj.xrds != null) {
                copy.xrds = (XRemoteDataSet) cloneObject((Object) obj.xrds, scope);
            }
            if (obj.xrad != null) {
                copy.xrad = (XRemoteAccessedDisk) cloneObject((Object) obj.xrad, scope);
            }
            if (obj.xuacl != null) {
                copy.xuacl = (XUserACL) cloneObject((Object) obj.xuacl, scope);
            }
            if (obj.xtdp != null) {
                copy.xtdp = (XTapeDriveProperties) cloneObject((Object) obj.xtdp, scope);
            }
            if (obj.xtlp != null) {
                copy.xtlp = (XTapeLibraryProperties) cloneObject((Object) obj.xtlp, scope);
            }
            if (obj.xtp != null) {
                copy.xtp = (XTapeProperties) cloneObject((Object) obj.xtp, scope);
            }
            if (obj.xfs != null) {
                copy.xfs = (XFileSystem) cloneObject((Object) obj.xfs, scope);
            }
            if (obj.xtvds != null) {
                copy.xtvds = (XTimeViewDataSet) cloneObject((Object) obj.xtvds, scope);
            }
            if (obj.xgeo != null) {
                copy.xgeo = (XGeometry) cloneObject((Object) obj.xgeo, scope);
            }
            if (obj.xinq != null) {
                copy.xinq = (XInquiryString) cloneObject((Object) obj.xinq, scope);
            }
            // This list follows the same pattern as the others: look it up, otherwise create it,
            // register it, then clone each element and drop nulls.
            if (obj.xldsList != null) {
                copy.xldsList = (Vector) scope.get(new ListKey(obj.xldsList));
                if (copy.xldsList == null) {
                    copy.xldsList = new Vector<>(obj.xldsList.size());
                    if (copy.xldsList != null) {
                        scope.put(new ListKey(obj.xldsList), copy.xldsList);
                        for (int i = 0; i < obj.xldsList.size(); i++) {
                            XLocalDataSet o = cloneObject((XLocalDataSet) obj.xldsList.elementAt(i), scope);
                            if (o != null) {
                                copy.xldsList.addElement(o);
                            }
                        }
                    }
                }
            }
            if (obj.xiiList != null) {
                copy.xiiList = (Vector) scope.get(new ListKey(obj.xiiList));
                if (copy.xiiList == null) {
                    copy.xiiList = new Vector<>(obj.xiiList.size());
                    if (copy.xiiList != null) {
                        scope.put(new ListKey(obj.xiiList), copy.xiiList);
                        for (int i = 0; i < obj.xiiList.size(); i++) {
                            XInfoItem o = cloneObject((XInfoItem) obj.xiiList.elementAt(i), scope);
                            if (o != null) {
                                copy.xiiList.addElement(o);
                            }
                        }
                    }
                }
            }
            // Elements recurse into this method, and obj's copy is already in scope, so a device
            // listed under itself does not recurse again.
            if (obj.xvtdList != null) {
                copy.xvtdList = (Vector) scope.get(new ListKey(obj.xvtdList));
                if (copy.xvtdList == null) {
                    copy.xvtdList = new Vector<>(obj.xvtdList.size());
                    if (copy.xvtdList != null) {
                        scope.put(new ListKey(obj.xvtdList), copy.xvtdList);
                        for (int i = 0; i < obj.xvtdList.size(); i++) {
                            XVirtualDev o = cloneObject((XVirtualDev) obj.xvtdList.elementAt(i), scope);
                            if (o != null) {
                                copy.xvtdList.addElement(o);
                            }
                        }
                    }
                }
            }
            // This field is set after the nested objects and lists, so any cycle through them sees
            // the copy with this field still at its constructor value.
            Debug.out(10L, "XClone", "  m_tleCompression=" + obj.m_tleCompression);
            copy.m_tleCompression = obj.m_tleCompression;
        }
        return copy;
    }
    /**
     * Copies one XVirtualDevConnection, or returns the copy already made for it in scope. A null
     * input gives null, and so does a class that cannot be instantiated. Every overload in this
     * class shares one scope table, so a caller passes the same table through a whole copy.
     */
    public static XVirtualDevConnection cloneObject(XVirtualDevConnection obj, Hashtable scope)
    {
        XVirtualDevConnection clone;
        Debug.out(10L, "XClone", "cmd=clone XVirtualDevConnection");
        if (obj==null)
            return null;
       
        // Hashtable matches keys by equals and hashCode, so a source object equal to one already
        // copied gets that earlier copy. This assignment also leaves clone null when nothing is
        // found, and that null is what the method returns if newInstance fails below.
        if ((clone=(XVirtualDevConnection)scope.get(obj))!=null)
            return clone;
       
        try {
            // The runtime class is instantiated, so a subclass is copied as that subclass. It
            // needs an accessible no-argument constructor, and any field not copied below keeps
            // whatever that constructor sets.
            clone=(XVirtualDevConnection)obj.getClass().newInstance();
        } catch (Exception ex) {
            // A failed instantiation is only printed. Clone stays null, nothing is put into scope,
            // and none of the fields below are touched.
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            // The clone is registered before any field is copied. A reference that leads back to
            // obj during the copy then resolves to this clone instead of recursing without end.
            // Such a reference sees a clone whose later fields are not yet filled.
            scope.put(obj, clone);
           
            Debug.out(10L, "XClone", "  bridge="+obj.bridge);
            clone.bridge = cloneString(obj.bridge, scope);
           
            Debug.out(10L, "XClone", "  id="+obj.id);
            clone.id = obj.id;
           
            Debug.out(10L, "XClone", "  vdevname="+obj.vdevname);
            clone.vdevname = cloneString(obj.vdevname, scope);
           
            Debug.out(10L, "XClone", "  keycode="+obj.keycode);
            clone.keycode = cloneString(obj.keycode, scope);
           
            Debug.out(10L, "XClone", "  access="+obj.access);
            clone.access = obj.access;
           
            Debug.out(10L, "XClone", "  channel="+obj.channel);
            clone.channel = obj.channel;
           
            Debug.out(10L, "XClone", "  scsiID="+obj.scsiID);
            clone.scsiID = obj.scsiID;
           
            Debug.out(10L, "XClone", "  lun="+obj.lun);
            clone.lun = obj.lun;
        }
        return clone;
    }
   
    /**
     * Copies an XVirtualAdapter, including its xvdcList. Each element of the list goes through the
     * XVirtualDevConnection overload with the same scope.
     */
    public static XVirtualAdapter cloneObject(XVirtualAdapter obj, Hashtable scope)
    {
        XVirtualAdapter clone;
        Debug.out(10L, "XClone", "cmd=clone XVirtualAdapter");
        if (obj==null)
            return null;
       
        if ((clone=(XVirtualAdapter)scope.get(obj))!=null)
            return clone;
       
        try {
            clone=(XVirtualAdapter)obj.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            scope.put(obj, clone);
           
            Debug.out(10L, "XClone", "  number="+obj.number);
            clone.number = obj.number;
           
            // When the source list is null, the clone's list is left as the constructor set it.
            if (obj.xvdcList!=null)
            {
                // A list already copied in this scope is reused. Adapters that share one Vector
                // still share one copy afterwards.
                if ((clone.xvdcList=(Vector)scope.get(new ListKey(obj.xvdcList)))==null)
                {
                    // The Vector is presized to the source length. The result can be shorter
                    // because null results are skipped below.
                    if ((clone.xvdcList = new Vector(obj.xvdcList.size()))!=null)
                    {
                        // The new list goes into scope before its elements are copied, for the
                        // same cycle reason as the object itself.
                        scope.put(new ListKey(obj.xvdcList), clone.xvdcList);
                        for (int i=0; i < obj.xvdcList.size(); i++)
                        {
                            // Every element must be an XVirtualDevConnection; any other type
                            // throws ClassCastException here.
                            XVirtualDevConnection tmp = cloneObject((XVirtualDevConnection)obj.xvdcList.elementAt(i), scope);
                            // A null element, or one whose copy fails, is dropped, so later
                            // elements shift down. For example, a source of [a, null, b] gives a
                            // copy of [a', b'].
                            if (tmp!=null)
                                clone.xvdcList.addElement(tmp);
                        }
                    }
                }
            }
           
            Debug.out(10L, "XClone", "  channels="+obj.channels);
            clone.channels = obj.channels;
           
            Debug.out(10L, "XClone", "  scsiID="+obj.scsiID);
            clone.scsiID = obj.scsiID;
           
            Debug.out(10L, "XClone", "  type="+obj.type);
            clone.type = obj.type;
           
            Debug.out(10L, "XClone", "  bridge="+obj.bridge);
            clone.bridge = cloneString(obj.bridge, scope);
        }
        return clone;
    }
   
    /**
     * This follows the same lookup, instantiate and register steps as above. Only the name is
     * copied; anything else on XUser keeps its constructor value.
     */
    public static XUser cloneObject(XUser obj, Hashtable scope)
    {
        XUser clone;
        Debug.out(10L, "XClone", "cmd=clone XUser");
        if (obj==null)
            return null;
       
        if ((clone=(XUser)scope.get(obj))!=null)
            return clone;
       
        try {
            clone=(XUser)obj.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            scope.put(obj, clone);
           
            Debug.out(10L, "XClone", "  name="+obj.name);
            clone.name = cloneString(obj.name, scope);
        }
        return clone;
    }
   
    /**
     * Only userList is copied, element by element through the XUser overload. A null or uncopyable
     * user is dropped from the result.
     */
    public static XUserACL cloneObject(XUserACL obj, Hashtable scope)
    {
        XUserACL clone;
        Debug.out(10L, "XClone", "cmd=clone XUserACL");
        if (obj==null)
            return null;
       
        if ((clone=(XUserACL)scope.get(obj))!=null)
            return clone;
       
        try {
            clone=(XUserACL)obj.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            scope.put(obj, clone);
           
            // A null source list leaves the clone's list at its constructor value. A list already
            // in scope is shared rather than copied again.
            if (obj.userList!=null)
            {
                if ((clone.userList=(Vector)scope.get(new ListKey(obj.userList)))==null)
                {
                    if ((clone.userList = new Vector(obj.userList.size()))!=null)
                    {
                        scope.put(new ListKey(obj.userList), clone.userList);
                        for (int i=0; i < obj.userList.size(); i++)
                        {
                            // Each element must be an XUser, or the cast throws
                            // ClassCastException.
                            XUser tmp = cloneObject((XUser)obj.userList.elementAt(i), scope);
                            if (tmp!=null)
                                clone.userList.addElement(tmp);
                        }
                    }
                }
            }
        }
        return clone;
    }
   
    public static XUmapSegment cloneObject(XUmapSegment obj, Hashtable scope)
    {
        XUmapSegment clone;
        Debug.out(10L, "XClone", "cmd=clone XUmapSegment");
        if (obj==null)
            return null;
       
        if ((clone=(XUmapSegment)scope.get(obj))!=null)
            return clone;
       
        try {
            clone=(XUmapSegment)obj.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            scope.put(obj, clone);
           
            Debug.out(10L, "XClone", "  guid="+obj.guid);
            clone.guid = cloneString(obj.guid, scope);
           
            Debug.out(10L, "XClone", "  firstSector="+obj.firstSector);
            clone.firstSector = obj.firstSector;
           
            Debug.out(10L, "XClone", "  lastSector="+obj.lastSector);
            clone.lastSector = obj.lastSector;
           
            Debug.out(10L, "XClone", "  lowResolutionSize="+obj.lowResolutionSize);
            clone.lowResolutionSize = obj.lowResolutionSize;
           
            Debug.out(10L, "XClone", "  highResolutionSize="+obj.highResolutionSize);
            clone.highResolutionSize = obj.highResolutionSize;
           
            Debug.out(10L, "XClone", "  timestamp="+obj.timestamp);
            clone.timestamp = obj.timestamp;
           
            Debug.out(10L, "XClone", "  vdSize="+obj.vdSize);
            clone.vdSize = obj.vdSize;
        }
        return clone;
    }
   
    /**
     * Only uidRangeList is copied, element by element through the XUIDRange overload. The null,
     * sharing and dropping rules are the same as for the adapter's list.
     */
    public static XUIDRangeList cloneObject(XUIDRangeList obj, Hashtable scope)
    {
        XUIDRangeList clone;
        Debug.out(10L, "XClone", "cmd=clone XUIDRangeList");
        if (obj==null)
            return null;
       
        if ((clone=(XUIDRangeList)scope.get(obj))!=null)
            return clone;
       
        try {
            clone=(XUIDRangeList)obj.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            scope.put(obj, clone);
           
            if (obj.uidRangeList!=null)
            {
                if ((clone.uidRangeList=(Vector)scope.get(new ListKey(obj.uidRangeList)))==null)
                {
                    if ((clone.uidRangeList = new Vector(obj.uidRangeList.size()))!=null)
                    {
                        scope.put(new ListKey(obj.uidRangeList), clone.uidRangeList);
                        for (int i=0; i < obj.uidRangeList.size(); i++)
                        {
                            // Each element must be an XUIDRange, or the cast throws
                            // ClassCastException.
                            XUIDRange tmp = cloneObject((XUIDRange)obj.uidRangeList.elementAt(i), scope);
                            if (tmp!=null)
                                clone.uidRangeList.addElement(tmp);
                        }
                    }
                }
            }
        }
        return clone;
    }
   
    public static XUIDRange cloneObject(XUIDRange obj, Hashtable scope)
    {
        XUIDRange clone;
        Debug.out(10L, "XClone", "cmd=clone XUIDRange");
        if (obj==null)
            return null;
       
        if ((clone=(XUIDRange)scope.get(obj))!=null)
            return clone;
       
        try {
            clone=(XUIDRange)obj.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            scope.put(obj, clone);
           
            Debug.out(10L, "XClone", "  firstID="+obj.firstID);
            clone.firstID = obj.firstID;
           
            Debug.out(10L, "XClone", "  lastID="+obj.lastID);
            clone.lastID = obj.lastID;
        }
        return clone;
    }
   
    public static XUFSSUNFileSystem cloneObject(XUFSSUNFileSystem obj, Hashtable scope)
    {
        XUFSSUNFileSystem clone;
        Debug.out(10L, "XClone", "cmd=clone XUFSSUNFileSystem");
        if (obj==null)
            return null;
       
        if ((clone=(XUFSSUNFileSystem)scope.get(obj))!=null)
            return clone;
       
        try {
            clone=(XUFSSUNFileSystem)obj.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            scope.put(obj, clone);
           
            Debug.out(10L, "XClone", "  blockSize="+obj.blockSize);
            clone.blockSize = obj.blockSize;
           
            Debug.out(10L, "XClone", "  mountOptions="+obj.mountOptions);
            clone.mountOptions = cloneString(obj.mountOptions, scope);
           
            Debug.out(10L, "XClone", "  isQuotaEnabled="+obj.isQuotaEnabled);
            clone.isQuotaEnabled = obj.isQuotaEnabled;
           
            Debug.out(10L, "XClone", "  mountPoint="+obj.mountPoint);
            clone.mountPoint = cloneString(obj.mountPoint, scope);
        }
        return clone;
    }
   
    public static XTriggerPolicies cloneObject(XTriggerPolicies obj, Hashtable scope)
    {
        XTriggerPolicies clone;
        Debug.out(10L, "XClone", "cmd=clone XTriggerPolicies");
        if (obj==null)
            return null;
       
        if ((clone=(XTriggerPolicies)scope.get(obj))!=null)
            return clone;
       
        try {
            clone=(XTriggerPolicies)obj.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            scope.put(obj, clone);
           
            Debug.out(10L, "XClone", "  combination="+obj.combination);
            clone.combination = cloneString(obj.combination, scope);
           
            Debug.out(10L, "XClone", "  endOfBackup="+obj.endOfBackup);
            clone.endOfBackup = obj.endOfBackup;
           
            Debug.out(10L, "XClone", "  withTapeFull="+obj.withTapeFull);
            clone.withTapeFull = obj.withTapeFull;
           
            Debug.out(10L, "XClone", "  daysOld="+obj.daysOld);
            clone.daysOld = obj.daysOld;
           
            Debug.out(10L, "XClone", "  startTime="+obj.startTime);
            clone.startTime = obj.startTime;
           
            Debug.out(10L, "XClone", "  dayOfTheWeek="+obj.dayOfTheWeek);
            clone.dayOfTheWeek = cloneString(obj.dayOfTheWeek, scope);
           
            Debug.out(10L, "XClone", "  diskCapacity="+obj.diskCapacity);
            clone.diskCapacity = obj.diskCapacity;
        }
        return clone;
    }
   
    public static XTLEOption cloneObject(XTLEOption obj, Hashtable scope)
    {
        XTLEOption clone;
        Debug.out(10L, "XClone", "cmd=clone XTLEOption");
        if (obj==null)
            return null;
       
        if ((clone=(XTLEOption)scope.get(obj))!=null)
            return clone;
       
        try {
            clone=(XTLEOption)obj.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            scope.put(obj, clone);
           
            Debug.out(10L, "XClone", "  enabled="+obj.enabled);
            clone.enabled = obj.enabled;
        }
        return clone;
    }
   
    public static XTimeViewDataSet cloneObject(XTimeViewDataSet obj, Hashtable scope)
    {
        XTimeViewDataSet clone;
        Debug.out(10L, "XClone", "cmd=clone XTimeViewDataSet");
        if (obj==null)
            return null;
       
        if ((clone=(XTimeViewDataSet)scope.get(obj))!=null)
            return clone;
       
        try {
            clone=(XTimeViewDataSet)obj.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            scope.put(obj, clone);
           
            Debug.out(10L, "XClone", "  vid="+obj.vid);
            clone.vid = obj.vid;
           
            Debug.out(10L, "XClone", "  timestamp="+obj.timestamp);
            clone.timestamp = obj.timestamp;
        }
        return clone;
    }
   
    public static XTimeMarkSchedule cloneObject(XTimeMarkSchedule obj, Hashtable scope)
    {
        XTimeMarkSchedule clone;
        Debug.out(10L, "XClone", "cmd=clone XTimeMarkSchedule");
        if (obj==null)
            return null;
       
        if ((clone=(XTimeMarkSchedule)scope.get(obj))!=null)
            return clone;
       
        try {
            clone=(XTimeMarkSchedule)obj.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            scope.put(obj, clone);
           
            Debug.out(10L, "XClone", "  interval="+obj.interval);
            clone.interval = obj.interval;
           
            Debug.out(10L, "XClone", "  unit="+obj.unit);
            clone.unit = obj.unit;
           
            Debug.out(10L, "XClone", "  startingTime="+obj.startingTime);
            clone.startingTime = obj.startingTime;
           
            Debug.out(10L, "XClone", "  timeOfDay="+obj.timeOfDay);
            clone.timeOfDay = cloneString(obj.timeOfDay, scope);
           
            Debug.out(10L, "XClone", "  automatic="+obj.automatic);
            clone.automatic = obj.automatic;
        }
        return clone;
    }
   
    public static XTimeMarkPolicy cloneObject(XTimeMarkPolicy obj, Hashtable scope)
    {
        XTimeMarkPolicy clone;
        Debug.out(10L, "XClone", "cmd=clone XTimeMarkPolicy");
        if (obj==null)
            return null;
       
        if ((clone=(XTimeMarkPolicy)scope.get(obj))!=null)
            return clone;
       
        try {
            clone=(XTimeMarkPolicy)obj.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            scope.put(obj, clone);
           
            Debug.out(10L, "XClone", "  maxTimeMarkCount="+obj.maxTimeMarkCount);
            clone.maxTimeMarkCount = obj.maxTimeMarkCount;
           
            Debug.out(10L, "XClone", "  automatic="+obj.automatic);
            clone.automatic = obj.automatic;
           
            Debug.out(10L, "XClone", "  interval="+obj.interval);
            clone.interval = obj.interval;
           
            Debug.out(10L, "XClone", "  unit="+obj.unit);
            clone.unit = obj.unit;
           
            Debug.out(10L, "XClone", "  startingTime="+obj.startingTime);
            clone.startingTime = obj.startingTime;
           
            Debug.out(10L, "XClone", "  timeOfDay="+obj.timeOfDay);
            clone.timeOfDay = cloneString(obj.timeOfDay, scope);
           
            Debug.out(10L, "XClone", "  watermark="+obj.watermark);
            clone.watermark = obj.watermark;
        }
        return clone;
    }
   
    /**
     * Only xtidList is copied, element by element through the XTargetID overload. The null,
     * sharing and dropping rules are the same as for the adapter's list.
     */
    public static XTargetIDList cloneObject(XTargetIDList obj, Hashtable scope)
    {
        XTargetIDList clone;
        Debug.out(10L, "XClone", "cmd=clone XTargetIDList");
        if (obj==null)
            return null;
       
        if ((clone=(XTargetIDList)scope.get(obj))!=null)
            return clone;
       
        try {
            clone=(XTargetIDList)obj.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            scope.put(obj, clone);
           
            if (obj.xtidList!=null)
            {
                if ((clone.xtidList=(Vector)scope.get(new ListKey(obj.xtidList)))==null)
                {
                    if ((clone.xtidList = new Vector(obj.xtidList.size()))!=null)
                    {
                        scope.put(new ListKey(obj.xtidList), clone.xtidList);
                        for (int i=0; i < obj.xtidList.size(); i++)
                        {
                            // Each element must be an XTargetID, or the cast throws
                            // ClassCastException.
                            XTargetID tmp = cloneObject((XTargetID)obj.xtidList.elementAt(i), scope);
                            if (tmp!=null)
                                clone.xtidList.addElement(tmp);
                        }
                    }
                }
            }
        }
        return clone;
    }
   
    public static XTargetID cloneObject(XTargetID obj, Hashtable scope)
    {
        XTargetID clone;
        Debug.out(10L, "XClone", "cmd=clone XTargetID");
        if (obj==null)
            return null;
       
        if ((clone=(XTargetID)scope.get(obj))!=null)
            return clone;
       
        try {
            clone=(XTargetID)obj.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            scope.put(obj, clone);
           
            Debug.out(10L, "XClone", "  id="+obj.id);
            clone.id = obj.id;
        }
        return clone;
    }
   
    /**
     * Every field listed here is copied in turn. A field added to XTapeProperties is not carried
     * over unless a line is added here too.
     */
    public static XTapeProperties cloneObject(XTapeProperties obj, Hashtable scope)
    {
        XTapeProperties clone;
        Debug.out(10L, "XClone", "cmd=clone XTapeProperties");
        if (obj==null)
            return null;
       
        if ((clone=(XTapeProperties)scope.get(obj))!=null)
            return clone;
       
        try {
            clone=(XTapeProperties)obj.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            scope.put(obj, clone);
           
            Debug.out(10L, "XClone", "  type="+obj.type);
            clone.type = obj.type;
           
            Debug.out(10L, "XClone", "  mediaType="+obj.mediaType);
            clone.mediaType = cloneString(obj.mediaType, scope);
           
            Debug.out(10L, "XClone", "  barcode="+obj.barcode);
            clone.barcode = cloneString(obj.barcode, scope);
           
            Debug.out(10L, "XClone", "  capacityOnDemand="+obj.capacityOnDemand);
            clone.capacityOnDemand = obj.capacityOnDemand;
           
            Debug.out(10L, "XClone", "  maxTapeCapacityMB="+obj.maxTapeCapacityMB);
            clone.maxTapeCapacityMB = obj.maxTapeCapacityMB;
           
            Debug.out(10L, "XClone", "  incrementMB="+obj.incrementMB);
            clone.incrementMB = obj.incrementMB;
           
            Debug.out(10L, "XClone", "  initialAllocationSizeMB="+obj.initialAllocationSizeMB);
            clone.initialAllocationSizeMB = obj.initialAllocationSizeMB;
           
            Debug.out(10L, "XClone", "  compressionEnabled="+obj.compressionEnabled);
            clone.compressionEnabled = obj.compressionEnabled;
           
            Debug.out(10L, "XClone", "  writeProtected="+obj.writeProtected);
            clone.writeProtected = obj.writeProtected;
           
            Debug.out(10L, "XClone", "  autoArchiveEnabled="+obj.autoArchiveEnabled);
            clone.autoArchiveEnabled = obj.autoArchiveEnabled;
           
            Debug.out(10L, "XClone", "  autoArchiveMode="+obj.autoArchiveMode);
            clone.autoArchiveMode = cloneString(obj.autoArchiveMode, scope);
           
            Debug.out(10L, "XClone", "  delayDeleteInMinutes="+obj.delayDeleteInMinutes);
            clone.delayDeleteInMinutes = obj.delayDeleteInMinutes;
           
            Debug.out(10L, "XClone", "  autoArchiveEjectToIESlot="+obj.autoArchiveEjectToIESlot);
            clone.autoArchiveEjectToIESlot = obj.autoArchiveEjectToIESlot;
           
            Debug.out(10L, "XClone", "  exportKeyName="+obj.exportKeyName);
            clone.exportKeyName = cloneString(obj.exportKeyName, scope);
           
            Debug.out(10L, "XClone", "  isTapeCachingEnabled="+obj.isTapeCachingEnabled);
            clone.isTapeCachingEnabled = obj.isTapeCachingEnabled;
        }
        return clone;
    }
	//
	// XML Configuration Clone 
	//
	// Description:
	// These clone routines copy XML configuration classes outside of
	// DOM and SAX documents.
	public static XTapeLibraryProperties cloneObject(XTapeLibraryProperties obj, Hashtable scope)
	{
		// Copies an XTapeLibraryProperties into a new instance; every routine below follows the
		// same steps. It returns null for a null source or when no instance can be made. The scope
		// table must not be null, since every path past the null check reads it.
		XTapeLibraryProperties retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XTapeLibraryProperties");
		if (obj == null)
		{
			return(null);
		}
		// The scope table maps each source already copied in this clone pass to its copy. A source
		// reached twice therefore gets the same copy, and shared references stay shared. Hashtable
		// matches keys by equals and hashCode, so sources that compare equal also share one copy.
		// Each pass needs a fresh table, because a table reused from an earlier pass hands back
		// that pass's copies.
		if ((retobj = (XTapeLibraryProperties)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			// getClass() keeps the runtime subclass of the source, so that class needs an
			// accessible no-argument constructor. If creation throws, the trace is printed, retobj
			// stays null, and the method returns null without recording anything in scope.
			retobj = (XTapeLibraryProperties)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			// The copy is recorded before any sub-element is cloned. A sub-element that leads back
			// to this source then receives this unfinished copy instead of recursing without end.
			// Moving this put below the sub-element clones would break cyclic structures.
			scope.put(obj, retobj);

		
			//
			// clone sub-element with only one element
			//
			if (obj.xtp != null)
			{
				// The cast to Object picks the Object overload of cloneObject at compile time,
				// whatever the field's declared type. The result is cast back to the field type
				// and throws ClassCastException if that overload returns something else.
				retobj.xtp = 
					(XTapeCachingPolicies)cloneObject((Object)obj.xtp, scope);
			}
			

			//
			// clone attribute list
			//
			Debug.out(10, "XClone", 
				"  type=" + obj.type);
			// Fields not passed through cloneString or cloneObject are assigned directly, so the
			// copy holds the same value or reference as the source.
			retobj.type = obj.type;
			Debug.out(10, "XClone", 
				"  exportTapeRequired=" + obj.exportTapeRequired);
			retobj.exportTapeRequired = obj.exportTapeRequired;
			Debug.out(10, "XClone", 
				"  slots=" + obj.slots);
			retobj.slots = obj.slots;
			Debug.out(10, "XClone", 
				"  ieSlots=" + obj.ieSlots);
			retobj.ieSlots = obj.ieSlots;
			Debug.out(10, "XClone", 
				"  barcodeBegin=" + obj.barcodeBegin);
			// Unlike the plain fields around them, string fields go through cloneString with the
			// same scope table.
			retobj.barcodeBegin = cloneString(obj.barcodeBegin, scope);
			Debug.out(10, "XClone", 
				"  barcodeEnd=" + obj.barcodeEnd);
			retobj.barcodeEnd = cloneString(obj.barcodeEnd, scope);
			Debug.out(10, "XClone", 
				"  replicationEnabled=" + obj.replicationEnabled);
			retobj.replicationEnabled = obj.replicationEnabled;
			Debug.out(10, "XClone", 
				"  autoArchiveEnabled=" + obj.autoArchiveEnabled);
			retobj.autoArchiveEnabled = obj.autoArchiveEnabled;
			Debug.out(10, "XClone", 
				"  autoArchiveMode=" + obj.autoArchiveMode);
			retobj.autoArchiveMode = cloneString(obj.autoArchiveMode, scope);
			Debug.out(10, "XClone", 
				"  remoteServerName=" + obj.remoteServerName);
			retobj.remoteServerName = cloneString(obj.remoteServerName, scope);
			Debug.out(10, "XClone", 
				"  delayDeleteInMinutes=" + obj.delayDeleteInMinutes);
			retobj.delayDeleteInMinutes = obj.delayDeleteInMinutes;
			Debug.out(10, "XClone", 
				"  reserveForLocalUse=" + obj.reserveForLocalUse);
			retobj.reserveForLocalUse = obj.reserveForLocalUse;
			Debug.out(10, "XClone", 
				"  autoArchiveEjectToIESlot=" + obj.autoArchiveEjectToIESlot);
			retobj.autoArchiveEjectToIESlot = obj.autoArchiveEjectToIESlot;
			Debug.out(10, "XClone", 
				"  tapeCachingEnabled=" + obj.tapeCachingEnabled);
			retobj.tapeCachingEnabled = obj.tapeCachingEnabled;
			Debug.out(10, "XClone", 
				"  scsiID=" + obj.scsiID);
			retobj.scsiID = obj.scsiID;
			Debug.out(10, "XClone", 
				"  lun=" + obj.lun);
			retobj.lun = obj.lun;
			Debug.out(10, "XClone", 
				"  exportKeyName=" + obj.exportKeyName);
			retobj.exportKeyName = cloneString(obj.exportKeyName, scope);

		}
		
		return(retobj);
	}
	/**
	 * Copies an XTapeLibraryEmulation and its four optional sub-elements. A sub-element that is
	 * null in the source is skipped, so the new instance keeps whatever its constructor put in
	 * that field, not necessarily null.
	 */
	public static XTapeLibraryEmulation cloneObject(XTapeLibraryEmulation obj, Hashtable scope)
	{
		XTapeLibraryEmulation retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XTapeLibraryEmulation");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XTapeLibraryEmulation)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XTapeLibraryEmulation)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);

		
			//
			// clone sub-element with max 1 occurance
			//
			if (obj.xvd != null)
			{
				retobj.xvd = 
					(XVirtualDev)cloneObject((Object)obj.xvd, scope);
			}

		
			//
			// clone sub-element with max 1 occurance
			//
			if (obj.xvtl != null)
			{
				retobj.xvtl = 
					(XVirtualTapeLibraries)cloneObject((Object)obj.xvtl, scope);
			}

		
			//
			// clone sub-element with max 1 occurance
			//
			if (obj.xvtd != null)
			{
				retobj.xvtd = 
					(XVirtualTapeDrives)cloneObject((Object)obj.xvtd, scope);
			}

		
			//
			// clone sub-element with max 1 occurance
			//
			if (obj.xvt != null)
			{
				retobj.xvt = 
					(XVirtualTapes)cloneObject((Object)obj.xvt, scope);
			}

			

			//
			// clone attribute list
			//
			Debug.out(10, "XClone", 
				"  reclamationDiskPercentage=" + obj.reclamationDiskPercentage);
			retobj.reclamationDiskPercentage = obj.reclamationDiskPercentage;

		}
		
		return(retobj);
	}
	/**
	 * Copies an XTapeDriveProperties; it has no sub-elements, only directly assigned fields.
	 */
	public static XTapeDriveProperties cloneObject(XTapeDriveProperties obj, Hashtable scope)
	{
		XTapeDriveProperties retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XTapeDriveProperties");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XTapeDriveProperties)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XTapeDriveProperties)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);

		

			//
			// clone attribute list
			//
			Debug.out(10, "XClone", 
				"  type=" + obj.type);
			retobj.type = obj.type;
			Debug.out(10, "XClone", 
				"  reserveForLocalUse=" + obj.reserveForLocalUse);
			retobj.reserveForLocalUse = obj.reserveForLocalUse;
			Debug.out(10, "XClone", 
				"  scsiID=" + obj.scsiID);
			retobj.scsiID = obj.scsiID;
			Debug.out(10, "XClone", 
				"  lun=" + obj.lun);
			retobj.lun = obj.lun;

		}
		
		return(retobj);
	}
	/**
	 * Copies an XTapeCachingPolicies. The two sub-elements share the scope table, so one object
	 * held by both fields is copied once.
	 */
	public static XTapeCachingPolicies cloneObject(XTapeCachingPolicies obj, Hashtable scope)
	{
		XTapeCachingPolicies retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XTapeCachingPolicies");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XTapeCachingPolicies)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XTapeCachingPolicies)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);

		
			//
			// clone sub-element with max 1 occurance
			//
			if (obj.xtp != null)
			{
				retobj.xtp = 
					(XTriggerPolicies)cloneObject((Object)obj.xtp, scope);
			}

		
			//
			// clone sub-element with max 1 occurance
			//
			if (obj.xrp != null)
			{
				retobj.xrp = 
					(XReclamationPolicies)cloneObject((Object)obj.xrp, scope);
			}


		}
		
		return(retobj);
	}
	/**
	 * Copies an XSystemResources and its single optional sub-element.
	 */
	public static XSystemResources cloneObject(XSystemResources obj, Hashtable scope)
	{
		XSystemResources retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XSystemResources");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XSystemResources)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XSystemResources)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);

		
			//
			// clone sub-element with max 1 occurance
			//
			if (obj.xcmr != null)
			{
				retobj.xcmr = 
					(XCopyManagerResources)cloneObject((Object)obj.xcmr, scope);
			}


		}
		
		return(retobj);
	}
	/**
	 * Copies an XStripeSet, its fields and its element list.
	 */
	public static XStripeSet cloneObject(XStripeSet obj, Hashtable scope)
	{
		XStripeSet retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XStripeSet");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XStripeSet)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XStripeSet)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);


			//
			// clone attribute list
			//
			Debug.out(10, "XClone", 
				"  guid=" + obj.guid);
			retobj.guid = cloneString(obj.guid, scope);
			Debug.out(10, "XClone", 
				"  sectors=" + obj.sectors);
			retobj.sectors = obj.sectors;
			Debug.out(10, "XClone", 
				"  chunkSizeKB=" + obj.chunkSizeKB);
			retobj.chunkSizeKB = obj.chunkSizeKB;

		
			//
			// clone sub-element list
			//
			if (obj.xelementList != null) 
			{
				// A Vector already copied in this pass is reused as it is, without cloning its
				// elements again. Two owners holding one source list therefore also hold one
				// copied list.
				if ((retobj.xelementList = (Vector)scope.get(new ListKey(obj.xelementList))) == null)
				{
					if ((retobj.xelementList = new Vector(obj.xelementList.size())) != null)
					{
						// The new Vector is recorded before its elements are cloned, so an element
						// path that leads back to this list finds the copy under construction.
						scope.put(new ListKey(obj.xelementList), retobj.xelementList);
						for (int i=0; i < obj.xelementList.size(); i++)
						{
							// Every element must be an XStripeElement, or the cast throws
							// ClassCastException. Null elements, and elements whose instance
							// cannot be created, are skipped. The copy can then be shorter than
							// the source, and later elements move to lower indices; for example
							// [a, null, b] becomes [a', b'].
							XStripeElement newobj =
								cloneObject((XStripeElement)obj.xelementList.elementAt(i), scope);
							if (newobj != null)
							{
								retobj.xelementList.addElement(newobj);
							}
						} // end loop
					}
				}
			}

		}
		
		return(retobj);
	}
	/**
	 * Copies an XStripeElement. Because it is recorded in scope, an element listed in several
	 * places within one pass maps to a single copy.
	 */
	public static XStripeElement cloneObject(XStripeElement obj, Hashtable scope)
	{
		XStripeElement retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XStripeElement");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XStripeElement)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XStripeElement)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);

		

			//
			// clone attribute list
			//
			Debug.out(10, "XClone", 
				"  seqNo=" + obj.seqNo);
			retobj.seqNo = obj.seqNo;
			Debug.out(10, "XClone", 
				"  guid=" + obj.guid);
			retobj.guid = cloneString(obj.guid, scope);
			Debug.out(10, "XClone", 
				"  isLast=" + obj.isLast);
			retobj.isLast = obj.isLast;

		}
		
		return(retobj);
	}
	public static XStripeDevice cloneObject(XStripeDevice obj, Hashtable scope)
	{
		XStripeDevice retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XStripeDevice");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XStripeDevice)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XStripeDevice)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);


			//
			// clone attribute list
			//
			Debug.out(10, "XClone", 
				"  scsi=" + obj.scsi);
			retobj.scsi = obj.scsi;
			Debug.out(10, "XClone", 
				"  lun=" + obj.lun);
			retobj.lun = obj.lun;
			Debug.out(10, "XClone", 
				"  chunkSizeKB=" + obj.chunkSizeKB);
			retobj.chunkSizeKB = obj.chunkSizeKB;
			Debug.out(10, "XClone", 
				"  sectors=" + obj.sectors);
			retobj.sectors = obj.sectors;

		
			//
			// clone sub-element list
			//
			if (obj.xelementList != null) 
			{
				// List handling is the same as for XStripeSet. An XStripeElement reached from both
				// a set and a device in one pass is copied once and appears in both copied lists.
				if ((retobj.xelementList = (Vector)scope.get(new ListKey(obj.xelementList))) == null)
				{
					if ((retobj.xelementList = new Vector(obj.xelementList.size())) != null)
					{
						scope.put(new ListKey(obj.xelementList), retobj.xelementList);
						for (int i=0; i < obj.xelementList.size(); i++)
						{
							XStripeElement newobj =
								cloneObject((XStripeElement)obj.xelementList.elementAt(i), scope);
							if (newobj != null)
							{
								retobj.xelementList.addElement(newobj);
							}
						} // end loop
					}
				}
			}

		}
		
		return(retobj);
	}
	/**
	 * Copies an XStoragePool and its optional XUserACL sub-element.
	 */
	public static XStoragePool cloneObject(XStoragePool obj, Hashtable scope)
	{
		XStoragePool retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XStoragePool");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XStoragePool)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XStoragePool)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);


			//
			// clone attribute list
			//
			Debug.out(10, "XClone", 
				"  id=" + obj.id);
			retobj.id = obj.id;
			Debug.out(10, "XClone", 
				"  name=" + obj.name);
			retobj.name = cloneString(obj.name, scope);

		
			//
			// clone sub-element with max 1 occurance
			//
			if (obj.xuacl != null)
			{
				retobj.xuacl = 
					(XUserACL)cloneObject((Object)obj.xuacl, scope);
			}

		}
		
		return(retobj);
	}
	/**
	 * Copies an XStoragePolicy; only spaceToAllocateFrom goes through cloneString, and the rest
	 * are assigned directly.
	 */
	public static XStoragePolicy cloneObject(XStoragePolicy obj, Hashtable scope)
	{
		XStoragePolicy retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XStoragePolicy");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XStoragePolicy)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XStoragePolicy)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);

		

			//
			// clone attribute list
			//
			Debug.out(10, "XClone", 
				"  autoDelete=" + obj.autoDelete);
			retobj.autoDelete = obj.autoDelete;
			Debug.out(10, "XClone", 
				"  slowWrite=" + obj.slowWrite);
			retobj.slowWrite = obj.slowWrite;
			Debug.out(10, "XClone", 
				"  stopWrite=" + obj.stopWrite);
			retobj.stopWrite = obj.stopWrite;
			Debug.out(10, "XClone", 
				"  threshold=" + obj.threshold);
			retobj.threshold = obj.threshold;
			Debug.out(10, "XClone", 
				"  spaceToAllocateFrom=" + obj.spaceToAllocateFrom);
			retobj.spaceToAllocateFrom = cloneString(obj.spaceToAllocateFrom, scope);
			Debug.out(10, "XClone", 
				"  useAnyDevice=" + obj.useAnyDevice);
			retobj.useAnyDevice = obj.useAnyDevice;
			Debug.out(10, "XClone", 
				"  incrementPercentage=" + obj.incrementPercentage);
			retobj.incrementPercentage = obj.incrementPercentage;
			Debug.out(10, "XClone", 
				"  incrementSizeMB=" + obj.incrementSizeMB);
			retobj.incrementSizeMB = obj.incrementSizeMB;
			Debug.out(10, "XClone", 
				"  maxSize=" + obj.maxSize);
			retobj.maxSize = obj.maxSize;

		}
		
		return(retobj);
	}
	public static XStorageOption cloneObject(XStorageOption obj, Hashtable scope)
	{
		XStorageOption retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XStorageOption");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XStorageOption)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XStorageOption)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);

		

			//
			// clone attribute list
			//
			Debug.out(10, "XClone", 
				"  threshold=" + obj.threshold);
			retobj.threshold = obj.threshold;

		}
		
		return(retobj);
	}
	public static XStatisticOption cloneObject(XStatisticOption obj, Hashtable scope)
	{
		XStatisticOption retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XStatisticOption");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XStatisticOption)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XStatisticOption)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);

		

			//
			// clone attribute list
			//
			Debug.out(10, "XClone", 
				"  enabled=" + obj.enabled);
			retobj.enabled = obj.enabled;
			Debug.out(10, "XClone", 
				"  interval=" + obj.interval);
			retobj.interval = obj.interval;

		}
		
		return(retobj);
	}
	/**
	 * Copies an XStandbyAliasWWPNList, whose only content is its list.
	 */
	public static XStandbyAliasWWPNList cloneObject(XStandbyAliasWWPNList obj, Hashtable scope)
	{
		XStandbyAliasWWPNList retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XStandbyAliasWWPNList");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XStandbyAliasWWPNList)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XStandbyAliasWWPNList)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);

		
			//
			// clone sub-element list
			//
			if (obj.wwpnList != null) 
			{
				// Every wwpnList element must be an XWWPN. Null entries, and entries whose
				// instance cannot be created, are dropped, as in the stripe lists.
				if ((retobj.wwpnList = (Vector)scope.get(new ListKey(obj.wwpnList))) == null)
				{
					if ((retobj.wwpnList = new Vector(obj.wwpnList.size())) != null)
					{
						scope.put(new ListKey(obj.wwpnList), retobj.wwpnList);
						for (int i=0; i < obj.wwpnList.size(); i++)
						{
							XWWPN newobj =
								cloneObject((XWWPN)obj.wwpnList.elementAt(i), scope);
							if (newobj != null)
							{
								retobj.wwpnList.addElement(newobj);
							}
						} // end loop
					}
				}
			}


		}
		
		return(retobj);
	}
	/**
	 * Copies an XSourceAllocation: its fields, two optional policy sub-elements and the allocation
	 * policy list.
	 */
	public static XSourceAllocation cloneObject(XSourceAllocation obj, Hashtable scope)
	{
		XSourceAllocation retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XSourceAllocation");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XSourceAllocation)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XSourceAllocation)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);


			//
			// clone attribute list
			//
			Debug.out(10, "XClone", 
				"  hasMirror=" + obj.hasMirror);
			retobj.hasMirror = obj.hasMirror;
			Debug.out(10, "XClone", 
				"  primaryDeviceCategory=" + obj.primaryDeviceCategory);
			retobj.primaryDeviceCategory = obj.primaryDeviceCategory;
			Debug.out(10, "XClone", 
				"  reserveInquiry=" + obj.reserveInquiry);
			retobj.reserveInquiry = obj.reserveInquiry;
			Debug.out(10, "XClone", 
				"  useSEDMirror=" + obj.useSEDMirror);
			retobj.useSEDMirror = obj.useSEDMirror;
			Debug.out(10, "XClone", 
				"  writePreAck=" + obj.writePreAck);
			retobj.writePreAck = obj.writePreAck;
			Debug.out(10, "XClone", 
				"  writeCache=" + obj.writeCache);
			retobj.writeCache = obj.writeCache;
			Debug.out(10, "XClone", 
				"  scsiType=" + obj.scsiType);
			retobj.scsiType = obj.scsiType;

		
			//
			// clone sub-element with max 1 occurance
			//
			if (obj.xsmp != null)
			{
				retobj.xsmp = 
					(XSEDMirrorPolicy)cloneObject((Object)obj.xsmp, scope);
			}

		
			//
			// clone sub-element with max 1 occurance
			//
			if (obj.xsrp != null)
			{
				retobj.xsrp = 
					(XSEDReplicaPolicy)cloneObject((Object)obj.xsrp, scope);
			}

		
			//
			// clone sub-element list
			//
			if (obj.xapList != null) 
			{
				// Every xapList element must be an XAllocationPolicy. A copied list found in scope
				// is shared as it is, and null or failed entries are dropped.
				if ((retobj.xapList = (Vector)scope.get(new ListKey(obj.xapList))) == null)
				{
					if ((retobj.xapList = new Vector(obj.xapList.size())) != null)
					{
						scope.put(new ListKey(obj.xapList), retobj.xapList);
						for (int i=0; i < obj.xapList.size(); i++)
						{
							XAllocationPolicy newobj =
								cloneObject((XAllocationPolicy)obj.xapList.elementAt(i), scope);
							if (newobj != null)
							{
								retobj.xapList.addElement(newobj);
							}
						} // end loop
					}
				}
			}

		}
		
		return(retobj);
	}
	/**
	 * Copies an XSolarisBootList, its default label and its boot entries.
	 */
	public static XSolarisBootList cloneObject(XSolarisBootList obj, Hashtable scope)
	{
		XSolarisBootList retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XSolarisBootList");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XSolarisBootList)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XSolarisBootList)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);


			//
			// clone attribute list
			//
			Debug.out(10, "XClone", 
				"  defaultLabel=" + obj.defaultLabel);
			retobj.defaultLabel = cloneString(obj.defaultLabel, scope);

		
			//
			// clone sub-element list
			//
			if (obj.xsbList != null) 
			{
				// Every xsbList element must be an XSolarisBoot. A list already copied in this
				// pass is reused, and null or failed entries are dropped.
				if ((retobj.xsbList = (Vector)scope.get(new ListKey(obj.xsbList))) == null)
				{
					if ((retobj.xsbList = new Vector(obj.xsbList.size())) != null)
					{
						scope.put(new ListKey(obj.xsbList), retobj.xsbList);
						for (int i=0; i < obj.xsbList.size(); i++)
						{
							XSolarisBoot newobj =
								cloneObject((XSolarisBoot)obj.xsbList.elementAt(i), scope);
							if (newobj != null)
							{
								retobj.xsbList.addElement(newobj);
							}
						} // end loop
					}
				}
			}

		}
		
		return(retobj);
	}
	/**
	 * Copies an XSolarisBoot; label goes through cloneString, while timestamp and vid are assigned
	 * directly.
	 */
	public static XSolarisBoot cloneObject(XSolarisBoot obj, Hashtable scope)
	{
		XSolarisBoot retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XSolarisBoot");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XSolarisBoot)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XSolarisBoot)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);

		

			//
			// clone attribute list
			//
			Debug.out(10, "XClone", 
				"  label=" + obj.label);
			retobj.label = cloneString(obj.label, scope);
			Debug.out(10, "XClone", 
				"  timestamp=" + obj.timestamp);
			retobj.timestamp = obj.timestamp;
			Debug.out(10, "XClone", 
				"  vid=" + obj.vid);
			retobj.vid = obj.vid;

		}
		
		return(retobj);
	}
	/**
	 * Copies an XSNMP; the three strings go through cloneString, while trapLevel is assigned
	 * directly.
	 */
	public static XSNMP cloneObject(XSNMP obj, Hashtable scope)
	{
		XSNMP retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XSNMP");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XSNMP)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XSNMP)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);

		

			//
			// clone attribute list
			//
			Debug.out(10, "XClone", 
				"  trapLevel=" + obj.trapLevel);
			retobj.trapLevel = obj.trapLevel;
			Debug.out(10, "XClone", 
				"  name=" + obj.name);
			retobj.name = cloneString(obj.name, scope);
			Debug.out(10, "XClone", 
				"  location=" + obj.location);
			retobj.location = cloneString(obj.location, scope);
			Debug.out(10, "XClone", 
				"  contact=" + obj.contact);
			retobj.contact = cloneString(obj.contact, scope);

		}
		
		return(retobj);
	}
	/**
	 * Returns the copy of obj recorded in scope, building one if none exists yet; null in gives
	 * null out. Scope must be non-null whenever obj is. It should be the same table for one whole
	 * copy operation, so that references to one object stay shared.
	 */
	public static XSnapshotResources cloneObject(XSnapshotResources obj, Hashtable scope){
		Debug.out(10, "XClone", "cmd=clone XSnapshotResources");
		if(obj == null){
			return null;
		}
		XSnapshotResources clone = null;
		// Hashtable matches keys by equals and hashCode, so any object equal to one already copied
		// gets that earlier copy back.
		if((clone = (XSnapshotResources) scope.get(obj)) != null){
			return clone;
		}
		try{
			// Instantiating the runtime class keeps subclasses intact, but it needs an accessible
			// no-argument constructor. If that fails, the trace is printed and the method returns
			// null, leaving scope unchanged.
			clone = (XSnapshotResources) obj.getClass().newInstance();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(clone != null){ 
			// Recording the copy before any field is copied lets a cycle that leads back to obj
			// end at this partly filled copy instead of recursing without end. Keep this ahead of
			// every recursive call.
			scope.put(obj, clone);
			if(obj.xvdList != null) {
				// A list already copied through another owner is reused as it is, and its elements
				// are not visited again.
				if( (clone.xvdList = (Vector) scope.get(new ListKey(obj.xvdList))) == null){
					if( (clone.xvdList = new Vector(obj.xvdList.size())) != null) {
						// The new list is registered before it is filled, for the same reason as
						// the object itself. An element that reaches back to this list receives
						// the copy under construction.
						scope.put(new ListKey(obj.xvdList), clone.xvdList);
						for(int i = 0; i < obj.xvdList.size(); i++) {
							XVirtualDev tempData = cloneObject((XVirtualDev) obj.xvdList.elementAt(i), scope);
							// Null elements, and elements whose copy failed, are dropped. The copy
							// can therefore be shorter than the source, with later elements moving
							// down: a list of 5 holding one null yields 4.
							if(tempData != null)
								clone.xvdList.addElement(tempData);
						}
					}
				}
			}
		}
		return clone;
	}
	
	/**
	 * Copies each listed field by plain assignment. Any other field of the copy keeps the value
	 * its no-argument constructor gives it.
	 */
	public static XSnapshotPolicy cloneObject(XSnapshotPolicy obj, Hashtable scope){
		Debug.out(10, "XClone", "cmd=clone XSnapshotPolicy");
		if(obj == null){
			return null;
		}
		XSnapshotPolicy clone = null;
		if((clone = (XSnapshotPolicy) scope.get(obj)) != null){
			return clone;
		}
		try{
			clone = (XSnapshotPolicy) obj.getClass().newInstance();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(clone != null){ 
			scope.put(obj, clone);
			// Each field is logged at level 10 from the source, before it is assigned to the copy.
			Debug.out(10, "XClone", "  vid=" + obj.vid);
			clone.vid = obj.vid;
			Debug.out(10, "XClone", "  writeCacheEnabled=" + obj.writeCacheEnabled);
			clone.writeCacheEnabled = obj.writeCacheEnabled;
			Debug.out(10, "XClone", "  autoDelete=" + obj.autoDelete);
			clone.autoDelete = obj.autoDelete;
			Debug.out(10, "XClone", "  stopWrite=" + obj.stopWrite);
			clone.stopWrite = obj.stopWrite;
			Debug.out(10, "XClone", "  threshold=" + obj.threshold);
			clone.threshold = obj.threshold;
			Debug.out(10, "XClone", "  incrementPercentage=" + obj.incrementPercentage);
			clone.incrementPercentage = obj.incrementPercentage;
			Debug.out(10, "XClone", "  incrementSizeMB=" + obj.incrementSizeMB);
			clone.incrementSizeMB = obj.incrementSizeMB;
			Debug.out(10, "XClone", "  maxSize=" + obj.maxSize);
			clone.maxSize = obj.maxSize;
			Debug.out(10, "XClone", "  snapshotNotificationEnabled=" + obj.snapshotNotificationEnabled);
			clone.snapshotNotificationEnabled = obj.snapshotNotificationEnabled;
		}
		return clone;
	}
	
	public static XSnapshotGroupMember cloneObject(XSnapshotGroupMember obj, Hashtable scope){
		Debug.out(10, "XClone", "cmd=clone XSnapshotGroupMember");
		if(obj == null){
			return null;
		}
		XSnapshotGroupMember clone = null;
		if((clone = (XSnapshotGroupMember) scope.get(obj)) != null){
			return clone;
		}
		try{
			clone = (XSnapshotGroupMember) obj.getClass().newInstance();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(clone != null){ 
			scope.put(obj, clone);
			Debug.out(10, "XClone", "  vid=" + obj.vid);
			clone.vid = obj.vid;
		}
		return clone;
	}
	
	/**
	 * The group list and the id manager share one scope, so anything reachable from both is copied
	 * once.
	 */
	public static XSnapshotGroupList cloneObject(XSnapshotGroupList obj, Hashtable scope){
		Debug.out(10, "XClone", "cmd=clone XSnapshotGroupList");
		if(obj == null){
			return null;
		}
		XSnapshotGroupList clone = null;
		if((clone = (XSnapshotGroupList) scope.get(obj)) != null){
			return clone;
		}
		try{
			clone = (XSnapshotGroupList) obj.getClass().newInstance();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(clone != null){ 
			scope.put(obj, clone);
			if(obj.xsgList != null) {
				if( (clone.xsgList = (Vector) scope.get(new ListKey(obj.xsgList))) == null){
					if( (clone.xsgList = new Vector(obj.xsgList.size())) != null) {
						scope.put(new ListKey(obj.xsgList), clone.xsgList);
						for(int i = 0; i < obj.xsgList.size(); i++) {
							XSnapshotGroup tempData = cloneObject((XSnapshotGroup) obj.xsgList.elementAt(i), scope);
							if(tempData != null)
								clone.xsgList.addElement(tempData);
						}
					}
				}
			}
			// The cast to Object picks the Object overload at compile time. Its result is cast
			// back to the field type, so it must be an instance of that type or null.
			if(obj.idManager != null) clone.idManager = (XIDManager) cloneObject((Object) obj.idManager, scope);
		}
		return clone;
	}
	
	/**
	 * Copies the member list, names, flags and nested policies of a group through one scope. A
	 * policy object reachable from more than one group is therefore copied once.
	 */
	public static XSnapshotGroup cloneObject(XSnapshotGroup obj, Hashtable scope){
		Debug.out(10, "XClone", "cmd=clone XSnapshotGroup");
		if(obj == null){
			return null;
		}
		XSnapshotGroup clone = null;
		if((clone = (XSnapshotGroup) scope.get(obj)) != null){
			return clone;
		}
		try{
			clone = (XSnapshotGroup) obj.getClass().newInstance();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(clone != null){ 
			scope.put(obj, clone);
			Debug.out(10, "XClone", "  id=" + obj.id);
			clone.id = obj.id;
			if(obj.xsgmList != null) {
				if( (clone.xsgmList = (Vector) scope.get(new ListKey(obj.xsgmList))) == null){
					if( (clone.xsgmList = new Vector(obj.xsgmList.size())) != null) {
						scope.put(new ListKey(obj.xsgmList), clone.xsgmList);
						for(int i = 0; i < obj.xsgmList.size(); i++) {
							XSnapshotGroupMember tempData = cloneObject((XSnapshotGroupMember) obj.xsgmList.elementAt(i), scope);
							if(tempData != null)
								clone.xsgmList.addElement(tempData);
						}
					}
				}
			}
			Debug.out(10, "XClone", "  name=" + obj.name);
			// Strings go through cloneString with the same scope, so every field or object sharing
			// one string maps to one result.
			clone.name = cloneString(obj.name, scope);
			Debug.out(10, "XClone", "  type=" + obj.type);
			clone.type = cloneString(obj.type, scope);
			Debug.out(10, "XClone", "  remoteGroupID=" + obj.remoteGroupID);
			clone.remoteGroupID = obj.remoteGroupID;
			Debug.out(10, "XClone", "  remoteServerName=" + obj.remoteServerName);
			clone.remoteServerName = cloneString(obj.remoteServerName, scope);
			Debug.out(10, "XClone", "  remoteServerAlias=" + obj.remoteServerAlias);
			clone.remoteServerAlias = cloneString(obj.remoteServerAlias, scope);
			Debug.out(10, "XClone", "  timemarkEnabled=" + obj.timemarkEnabled);
			clone.timemarkEnabled = obj.timemarkEnabled;
			Debug.out(10, "XClone", "  backupEnabled=" + obj.backupEnabled);
			clone.backupEnabled = obj.backupEnabled;
			Debug.out(10, "XClone", "  replicationEnabled=" + obj.replicationEnabled);
			clone.replicationEnabled = obj.replicationEnabled;
			Debug.out(10, "XClone", "  cacheEnabled=" + obj.cacheEnabled);
			clone.cacheEnabled = obj.cacheEnabled;
			Debug.out(10, "XClone", "  cacheVID=" + obj.cacheVID);
			clone.cacheVID = obj.cacheVID;
			Debug.out(10, "XClone", "  pre=" + obj.pre);
			clone.pre = cloneString(obj.pre, scope);
			Debug.out(10, "XClone", "  post=" + obj.post);
			clone.post = cloneString(obj.post, scope);
			Debug.out(10, "XClone", "  snapshotNotificationEnabled=" + obj.snapshotNotificationEnabled);
			clone.snapshotNotificationEnabled = obj.snapshotNotificationEnabled;
			// Nested policies are copied only when the source field is set. When it is null, the
			// copy keeps whatever its constructor assigned.
			if(obj.xuacl != null) clone.xuacl = (XUserACL) cloneObject((Object) obj.xuacl, scope);
			if(obj.xtmp != null) clone.xtmp = (XTimeMarkPolicy) cloneObject((Object) obj.xtmp, scope);
			if(obj.xrp != null) clone.xrp = (XReplicationPolicy) cloneObject((Object) obj.xrp, scope);
			if(obj.xbp != null) clone.xbp = (XBackupPolicy) cloneObject((Object) obj.xbp, scope);
			if(obj.xcp != null) clone.xcp = (XCacheProperty) cloneObject((Object) obj.xcp, scope);
		}
		return clone;
	}
	
	/**
	 * The snapshot policy and each allocation policy go through the same scope, so an object
	 * reached from both places ends up as one copy.
	 */
	public static XSnapshotAllocation cloneObject(XSnapshotAllocation obj, Hashtable scope){
		Debug.out(10, "XClone", "cmd=clone XSnapshotAllocation");
		if(obj == null){
			return null;
		}
		XSnapshotAllocation clone = null;
		if((clone = (XSnapshotAllocation) scope.get(obj)) != null){
			return clone;
		}
		try{
			clone = (XSnapshotAllocation) obj.getClass().newInstance();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(clone != null){ 
			scope.put(obj, clone);
			Debug.out(10, "XClone", "  hasMirror=" + obj.hasMirror);
			clone.hasMirror = obj.hasMirror;
			Debug.out(10, "XClone", "  allocPercentage=" + obj.allocPercentage);
			clone.allocPercentage = obj.allocPercentage;
			if(obj.xssp != null) clone.xssp = (XSnapshotPolicy) cloneObject((Object) obj.xssp, scope);
			if(obj.xapList != null) {
				if( (clone.xapList = (Vector) scope.get(new ListKey(obj.xapList))) == null){
					if( (clone.xapList = new Vector(obj.xapList.size())) != null) {
						scope.put(new ListKey(obj.xapList), clone.xapList);
						for(int i = 0; i < obj.xapList.size(); i++) {
							XAllocationPolicy tempData = cloneObject((XAllocationPolicy) obj.xapList.elementAt(i), scope);
							if(tempData != null)
								clone.xapList.addElement(tempData);
						}
					}
				}
			}
		}
		return clone;
	}
	
	/**
	 * Only the four listed fields are carried over, all by assignment.
	 */
	public static XSelfRegistrationPolicy cloneObject(XSelfRegistrationPolicy obj, Hashtable scope){
		Debug.out(10, "XClone", "cmd=clone XSelfRegistrationPolicy");
		if(obj == null){
			return null;
		}
		XSelfRegistrationPolicy clone = null;
		if((clone = (XSelfRegistrationPolicy) scope.get(obj)) != null){
			return clone;
		}
		try{
			clone = (XSelfRegistrationPolicy) obj.getClass().newInstance();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(clone != null){ 
			scope.put(obj, clone);
			Debug.out(10, "XClone", "  type=" + obj.type);
			clone.type = obj.type;
			Debug.out(10, "XClone", "  usedSizePercentage=" + obj.usedSizePercentage);
			clone.usedSizePercentage = obj.usedSizePercentage;
			Debug.out(10, "XClone", "  fixedDiskSizeMB=" + obj.fixedDiskSizeMB);
			clone.fixedDiskSizeMB = obj.fixedDiskSizeMB;
			Debug.out(10, "XClone", "  maxDiskSizeMB=" + obj.maxDiskSizeMB);
			clone.maxDiskSizeMB = obj.maxDiskSizeMB;
		}
		return clone;
	}
	
	/**
	 * Copies the matching flags and rules by assignment; no nested objects are visited.
	 */
	public static XSEDReplicaPolicy cloneObject(XSEDReplicaPolicy obj, Hashtable scope){
		Debug.out(10, "XClone", "cmd=clone XSEDReplicaPolicy");
		if(obj == null){
			return null;
		}
		XSEDReplicaPolicy clone = null;
		if((clone = (XSEDReplicaPolicy) scope.get(obj)) != null){
			return clone;
		}
		try{
			clone = (XSEDReplicaPolicy) obj.getClass().newInstance();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(clone != null){ 
			scope.put(obj, clone);
			Debug.out(10, "XClone", "  useSameModel=" + obj.useSameModel);
			clone.useSameModel = obj.useSameModel;
			Debug.out(10, "XClone", "  useSameSize=" + obj.useSameSize);
			clone.useSameSize = obj.useSameSize;
			Debug.out(10, "XClone", "  useSameSCSI=" + obj.useSameSCSI);
			clone.useSameSCSI = obj.useSameSCSI;
			Debug.out(10, "XClone", "  useSameLUN=" + obj.useSameLUN);
			clone.useSameLUN = obj.useSameLUN;
			Debug.out(10, "XClone", "  matchRules=" + obj.matchRules);
			clone.matchRules = obj.matchRules;
		}
		return clone;
	}
	
	/**
	 * Carries over the same five fields as the replica policy, by assignment only.
	 */
	public static XSEDMirrorPolicy cloneObject(XSEDMirrorPolicy obj, Hashtable scope){
		Debug.out(10, "XClone", "cmd=clone XSEDMirrorPolicy");
		if(obj == null){
			return null;
		}
		XSEDMirrorPolicy clone = null;
		if((clone = (XSEDMirrorPolicy) scope.get(obj)) != null){
			return clone;
		}
		try{
			clone = (XSEDMirrorPolicy) obj.getClass().newInstance();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(clone != null){ 
			scope.put(obj, clone);
			Debug.out(10, "XClone", "  useSameModel=" + obj.useSameModel);
			clone.useSameModel = obj.useSameModel;
			Debug.out(10, "XClone", "  useSameSize=" + obj.useSameSize);
			clone.useSameSize = obj.useSameSize;
			Debug.out(10, "XClone", "  useSameSCSI=" + obj.useSameSCSI);
			clone.useSameSCSI = obj.useSameSCSI;
			Debug.out(10, "XClone", "  useSameLUN=" + obj.useSameLUN);
			clone.useSameLUN = obj.useSameLUN;
			Debug.out(10, "XClone", "  matchRules=" + obj.matchRules);
			clone.matchRules = obj.matchRules;
		}
		return clone;
	}
	
	public static XSCSIAliasing cloneObject(XSCSIAliasing obj, Hashtable scope){
		Debug.out(10, "XClone", "cmd=clone XSCSIAliasing");
		if(obj == null){
			return null;
		}
		XSCSIAliasing clone = null;
		if((clone = (XSCSIAliasing) scope.get(obj)) != null){
			return clone;
		}
		try{
			clone = (XSCSIAliasing) obj.getClass().newInstance();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(clone != null){ 
			scope.put(obj, clone);
			if(obj.xdaList != null) {
				if( (clone.xdaList = (Vector) scope.get(new ListKey(obj.xdaList))) == null){
					if( (clone.xdaList = new Vector(obj.xdaList.size())) != null) {
						scope.put(new ListKey(obj.xdaList), clone.xdaList);
						for(int i = 0; i < obj.xdaList.size(); i++) {
							XDeviceAlias tempData = cloneObject((XDeviceAlias) obj.xdaList.elementAt(i), scope);
							if(tempData != null)
								clone.xdaList.addElement(tempData);
						}
					}
				}
			}
		}
		return clone;
	}
	
	/**
	 * Copies the four address parts by assignment; an unset part keeps the source value as it is.
	 */
	public static XSCSIAddress cloneObject(XSCSIAddress obj, Hashtable scope){
		Debug.out(10, "XClone", "cmd=clone XSCSIAddress");
		if(obj == null){
			return null;
		}
		XSCSIAddress clone = null;
		if((clone = (XSCSIAddress) scope.get(obj)) != null){
			return clone;
		}
		try{
			clone = (XSCSIAddress) obj.getClass().newInstance();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(clone != null){ 
			scope.put(obj, clone);
			Debug.out(10, "XClone", "  adapter=" + obj.adapter);
			clone.adapter = obj.adapter;
			Debug.out(10, "XClone", "  channel=" + obj.channel);
			clone.channel = obj.channel;
			Debug.out(10, "XClone", "  id=" + obj.id);
			clone.id = obj.id;
			Debug.out(10, "XClone", "  lun=" + obj.lun);
			clone.lun = obj.lun;
		}
		return clone;
	}
	
	public static XSANResources cloneObject(XSANResources obj, Hashtable scope){
		Debug.out(10, "XClone", "cmd=clone XSANResources");
		if(obj == null){
			return null;
		}
		XSANResources clone = null;
		if((clone = (XSANResources) scope.get(obj)) != null){
			return clone;
		}
		try{
			clone = (XSANResources) obj.getClass().newInstance();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(clone != null){ 
			scope.put(obj, clone);
			if(obj.xvdList != null) {
				if( (clone.xvdList = (Vector) scope.get(new ListKey(obj.xvdList))) == null){
					if( (clone.xvdList = new Vector(obj.xvdList.size())) != null) {
						scope.put(new ListKey(obj.xvdList), clone.xvdList);
						for(int i = 0; i < obj.xvdList.size(); i++) {
							XVirtualDev tempData = cloneObject((XVirtualDev) obj.xvdList.elementAt(i), scope);
							if(tempData != null)
								clone.xvdList.addElement(tempData);
						}
					}
				}
			}
		}
		return clone;
	}
	
	/**
	 * Only xsbl is carried over. Every other field of the copy keeps its constructor value.
	 */
	public static XSANConfig cloneObject(XSANConfig obj, Hashtable scope){
		Debug.out(10, "XClone", "cmd=clone XSANConfig");
		if(obj == null){
			return null;
		}
		XSANConfig clone = null;
		if((clone = (XSANConfig) scope.get(obj)) != null){
			return clone;
		}
		try{
			clone = (XSANConfig) obj.getClass().newInstance();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(clone != null){ 
			scope.put(obj, clone);
			if(obj.xsbl != null) clone.xsbl = (XSANBridgeList) cloneObject((Object) obj.xsbl, scope);
		}
		return clone;
	}
	
	/**
	 * The client list and the client id manager share one scope, so anything reachable from both
	 * is copied once.
	 */
	public static XSANClientList cloneObject(XSANClientList obj, Hashtable scope){
		Debug.out(10, "XClone", "cmd=clone XSANClientList");
		if(obj == null){
			return null;
		}
		XSANClientList clone = null;
		if((clone = (XSANClientList) scope.get(obj)) != null){
			return clone;
		}
		try{
			clone = (XSANClientList) obj.getClass().newInstance();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(clone != null){ 
			scope.put(obj, clone);
			if(obj.xscList != null) {
				if( (clone.xscList = (Vector) scope.get(new ListKey(obj.xscList))) == null){
					if( (clone.xscList = new Vector(obj.xscList.size())) != null) {
						scope.put(new ListKey(obj.xscList), clone.xscList);
						for(int i = 0; i < obj.xscList.size(); i++) {
							XSANClient tempData = cloneObject((XSANClient) obj.xscList.elementAt(i), scope);
							if(tempData != null)
								clone.xscList.addElement(tempData);
						}
					}
				}
			}
			if(obj.clientIdManager != null) clone.clientIdManager = (XClientIDManager) cloneObject((Object) obj.clientIdManager, scope);
		}
		return clone;
	}
    /**
     * Returns null for a null source, or when the class cannot be instantiated. Boolean and
     * numeric fields are assigned directly, strings go through cloneString, and child objects are
     * copied recursively through the same scope. The scope must not be null, because it is read
     * before anything else happens.
     */
    public static XSANClient cloneObject (XSANClient obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XSANClient");
        XSANClient newObj;
        int i;

        if (obj == null)
            return null;

        // The lookup goes through Hashtable, so keys are matched by equals and hashCode, not by
        // identity. A source already copied in this pass gets its existing copy back, and a cycle
        // ends here instead of recursing forever.
        newObj = (XSANClient)scope.get((Object)obj);
        if (newObj != null)
            return newObj;

        try {
            // Instantiating the runtime class keeps a subclass a subclass in the copy. This needs
            // a public no-argument constructor. Any failure is only printed, and the method then
            // returns null below.
            newObj = (XSANClient)obj.getClass().newInstance();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        // The copy is registered before any field is copied. A child that points back to this
        // object therefore finds this copy in the scope instead of starting a second one.
        if (newObj != null)
            scope.put((Object)obj, (Object)newObj);
        else
            return null;

        Debug.out(10L, "XClone", (("  id=" + obj.id)));
        newObj.id = obj.id;
        Debug.out(10L, "XClone", (("  name=" + obj.name)));
        newObj.name = cloneString(obj.name, scope);
        Debug.out(10L, "XClone", (("  serverIP=" + obj.serverIP)));
        newObj.serverIP = cloneString(obj.serverIP, scope);
        Debug.out(10L, "XClone", (("  isSANIPEnabled=" + obj.isSANIPEnabled)));
        newObj.isSANIPEnabled = obj.isSANIPEnabled;
        Debug.out(10L, "XClone", (("  isBMREnabled=" + obj.isBMREnabled)));
        newObj.isBMREnabled = obj.isBMREnabled;
        Debug.out(10L, "XClone", (("  isxBootEnabled=" + obj.isxBootEnabled)));
        newObj.isxBootEnabled = obj.isxBootEnabled;
        Debug.out(10L, "XClone", (("  isFibreChannelEnabled=" + obj.isFibreChannelEnabled)));
        newObj.isFibreChannelEnabled = obj.isFibreChannelEnabled;
        Debug.out(10L, "XClone", (("  isSCSIEnabled=" + obj.isSCSIEnabled)));
        newObj.isSCSIEnabled = obj.isSCSIEnabled;
        Debug.out(10L, "XClone", (("  isiSCSIEnabled=" + obj.isiSCSIEnabled)));
        newObj.isiSCSIEnabled = obj.isiSCSIEnabled;
        // A child is copied only when the source field is set. Otherwise the copy keeps whatever
        // the no-argument constructor gave that field. The cast to Object sends the call to the
        // Object-typed overload instead of this typed one.
        if (obj.xfcp != null) {
            newObj.xfcp = (XFibreChannelProperties)cloneObject((Object)obj.xfcp, scope);
        }
        if (obj.xbp != null) {
            newObj.xbp = (XBootProperties)cloneObject((Object)obj.xbp, scope);
        }
        if (obj.xfca != null) {
            newObj.xfca = (XFibreChannelAdapter)cloneObject((Object)obj.xfca, scope);
        }
        if (obj.xiscsip != null) {
            newObj.xiscsip = (XISCSIProperties)cloneObject((Object)obj.xiscsip, scope);
        }
        if (obj.xtidl != null) {
            newObj.xtidl = (XTargetIDList)cloneObject((Object)obj.xtidl, scope);
        }
        // The Vector itself is also a scope key, so a list shared by two owners is copied once and
        // the owners share the copied list. A list that is already registered is reused as it
        // stands, even if it is still being filled further up the stack.
        if (obj.xvaList != null) {
            newObj.xvaList = (Vector)scope.get(new ListKey((Object)obj.xvaList));
            if (newObj.xvaList == null) {
                newObj.xvaList = new Vector(obj.xvaList.size());
                if (newObj.xvaList != null) {
                    // The list is registered before its elements are copied, so an element that
                    // leads back to this list gets the same copy.
                    scope.put(new ListKey((Object)obj.xvaList), (Object)newObj.xvaList);
                    for (i=0; i<obj.xvaList.size(); i++) {
                        XVirtualAdapter item;
                        // Each element is cast to the list's element type. An element of another
                        // type throws ClassCastException and ends the whole copy.
                        item = cloneObject((XVirtualAdapter)obj.xvaList.elementAt(i), scope);
                        // Null elements, and elements that could not be instantiated, are dropped,
                        // so the copy can be shorter than the source and later indexes shift. For
                        // example, a source of [a, null, b] gives [a', b'].
                        if (item != null) {
                            newObj.xvaList.addElement(item);
                        }
                    }
                }
            }
        }
        Debug.out(10L, "XClone", (("  userCreated=" + obj.userCreated)));
        newObj.userCreated = obj.userCreated;

        return newObj;
    }

    /**
     * Copies the list wrapper and its single bridge child. No scalar fields are copied.
     */
    public static XSANBridgeList cloneObject (XSANBridgeList obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XSANBridgeList");
        XSANBridgeList newObj;

        if (obj == null)
            return null;

        newObj = (XSANBridgeList)scope.get((Object)obj);
        if (newObj != null)
            return newObj;

        try {
            newObj = (XSANBridgeList)obj.getClass().newInstance();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        if (newObj != null)
            scope.put((Object)obj, (Object)newObj);
        else
            return null;

        if (obj.xsb != null) {
            newObj.xsb = (XSANBridge)cloneObject((Object)obj.xsb, scope);
        }

        return newObj;
    }

    /**
     * Copies the child sections first, then the scalar fields. The copy is already in the scope,
     * so this order does not affect how back-references resolve.
     */
    public static XSANBridge cloneObject (XSANBridge obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XSANBridge");
        XSANBridge newObj;

        if (obj == null)
            return null;

        newObj = (XSANBridge)scope.get((Object)obj);
        if (newObj != null)
            return newObj;

        try {
            newObj = (XSANBridge)obj.getClass().newInstance();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        if (newObj != null)
            scope.put((Object)obj, (Object)newObj);
        else
            return null;

        if (obj.xprops != null) {
            newObj.xprops = (XProperties)cloneObject((Object)obj.xprops, scope);
        }
        if (obj.xsbi != null) {
            newObj.xsbi = (XSANBridgeInfo)cloneObject((Object)obj.xsbi, scope);
        }
        if (obj.xfop != null) {
            newObj.xfop = (XFailoverPrimary)cloneObject((Object)obj.xfop, scope);
        }
        if (obj.xfos != null) {
            newObj.xfos = (XFailoverSecondary)cloneObject((Object)obj.xfos, scope);
        }
        if (obj.xpr != null) {
            newObj.xpr = (XPhysicalResources)cloneObject((Object)obj.xpr, scope);
        }
        if (obj.xlr != null) {
            newObj.xlr = (XLogicalResources)cloneObject((Object)obj.xlr, scope);
        }
        if (obj.xscl != null) {
            newObj.xscl = (XSANClientList)cloneObject((Object)obj.xscl, scope);
        }
        Debug.out(10L, "XClone", (("  name=" + obj.name)));
        newObj.name = cloneString(obj.name, scope);
        Debug.out(10L, "XClone", (("  ipAddr=" + obj.ipAddr)));
        newObj.ipAddr = cloneString(obj.ipAddr, scope);
        Debug.out(10L, "XClone", (("  instance=" + obj.instance)));
        newObj.instance = obj.instance;
        Debug.out(10L, "XClone", (("  timestamp=" + obj.timestamp)));
        newObj.timestamp = cloneString(obj.timestamp, scope);
        Debug.out(10L, "XClone", (("  group=" + obj.group)));
        newObj.group = cloneString(obj.group, scope);
        Debug.out(10L, "XClone", (("  groupName=" + obj.groupName)));
        newObj.groupName = cloneString(obj.groupName, scope);
        Debug.out(10L, "XClone", (("  groupMember=" + obj.groupMember)));
        newObj.groupMember = cloneString(obj.groupMember, scope);
        Debug.out(10L, "XClone", (("  groupTimestamp=" + obj.groupTimestamp)));
        // groupTimestamp is assigned directly, while timestamp goes through cloneString.
        newObj.groupTimestamp = obj.groupTimestamp;

        return newObj;
    }

    /**
     * Holds only the info-item list. That list follows the same shared-list and dropped-null rules
     * as the client's adapter list.
     */
    public static XSANBridgeInfo cloneObject (XSANBridgeInfo obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XSANBridgeInfo");
        XSANBridgeInfo newObj;
        int i;

        if (obj == null)
            return null;

        newObj = (XSANBridgeInfo)scope.get((Object)obj);
        if (newObj != null)
            return newObj;

        try {
            newObj = (XSANBridgeInfo)obj.getClass().newInstance();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        if (newObj != null)
            scope.put((Object)obj, (Object)newObj);
        else
            return null;

        if (obj.xiiList != null) {
            newObj.xiiList = (Vector)scope.get(new ListKey((Object)obj.xiiList));
            if (newObj.xiiList == null) {
                newObj.xiiList = new Vector(obj.xiiList.size());
                if (newObj.xiiList != null) {
                    scope.put(new ListKey((Object)obj.xiiList), (Object)newObj.xiiList);
                    for (i=0; i<obj.xiiList.size(); i++) {
                        XInfoItem item;
                        item = cloneObject((XInfoItem)obj.xiiList.elementAt(i), scope);
                        if (item != null) {
                            newObj.xiiList.addElement(item);
                        }
                    }
                }
            }
        }

        return newObj;
    }

    /**
     * Copies the scalar policy settings, then each allocation and policy child, then the
     * meta-drive list. Each child that is null in the source is left as the constructor set it.
     */
    public static XResourcePolicy cloneObject (XResourcePolicy obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XResourcePolicy");
        XResourcePolicy newObj;
        int i;

        if (obj == null)
            return null;

        newObj = (XResourcePolicy)scope.get((Object)obj);
        if (newObj != null)
            return newObj;

        try {
            newObj = (XResourcePolicy)obj.getClass().newInstance();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        if (newObj != null)
            scope.put((Object)obj, (Object)newObj);
        else
            return null;

        Debug.out(10L, "XClone", (("  id=" + obj.id)));
        newObj.id = obj.id;
        Debug.out(10L, "XClone", (("  name=" + obj.name)));
        newObj.name = cloneString(obj.name, scope);
        Debug.out(10L, "XClone", (("  type=" + obj.type)));
        newObj.type = obj.type;
        Debug.out(10L, "XClone", (("  resourceNamePrefix=" + obj.resourceNamePrefix)));
        newObj.resourceNamePrefix = cloneString(obj.resourceNamePrefix, scope);
        Debug.out(10L, "XClone", (("  allocateSnapshot=" + obj.allocateSnapshot)));
        newObj.allocateSnapshot = obj.allocateSnapshot;
        Debug.out(10L, "XClone", (("  allocateHotZone=" + obj.allocateHotZone)));
        newObj.allocateHotZone = obj.allocateHotZone;
        Debug.out(10L, "XClone", (("  allocateCache=" + obj.allocateCache)));
        newObj.allocateCache = obj.allocateCache;
        Debug.out(10L, "XClone", (("  enableTimeMark=" + obj.enableTimeMark)));
        newObj.enableTimeMark = obj.enableTimeMark;
        Debug.out(10L, "XClone", (("  enableBackup=" + obj.enableBackup)));
        newObj.enableBackup = obj.enableBackup;
        if (obj.xsa != null) {
            newObj.xsa = (XSourceAllocation)cloneObject((Object)obj.xsa, scope);
        }
        if (obj.xssa != null) {
            newObj.xssa = (XSnapshotAllocation)cloneObject((Object)obj.xssa, scope);
        }
        if (obj.xca != null) {
            newObj.xca = (XCacheAllocation)cloneObject((Object)obj.xca, scope);
        }
        if (obj.xhza != null) {
            newObj.xhza = (XHotZoneAllocation)cloneObject((Object)obj.xhza, scope);
        }
        if (obj.xtp != null) {
            newObj.xtp = (XTimeMarkPolicy)cloneObject((Object)obj.xtp, scope);
        }
        if (obj.xbp != null) {
            newObj.xbp = (XBackupPolicy)cloneObject((Object)obj.xbp, scope);
        }
        if (obj.xfs != null) {
            newObj.xfs = (XFileSystem)cloneObject((Object)obj.xfs, scope);
        }
        // This list follows the same rules as the other list copies: a shared list is copied once,
        // and null or failed elements are dropped.
        if (obj.xmdList != null) {
            newObj.xmdList = (Vector)scope.get(new ListKey((Object)obj.xmdList));
            if (newObj.xmdList == null) {
                newObj.xmdList = new Vector(obj.xmdList.size());
                if (newObj.xmdList != null) {
                    scope.put(new ListKey((Object)obj.xmdList), (Object)newObj.xmdList);
                    for (i=0; i<obj.xmdList.size(); i++) {
                        XQFSMetaDriveAllocation item;
                        item = cloneObject((XQFSMetaDriveAllocation)obj.xmdList.elementAt(i), scope);
                        if (item != null) {
                            newObj.xmdList.addElement(item);
                        }
                    }
                }
            }
        }

        return newObj;
    }

    /**
     * The policy list is copied element by element through the XResourcePolicy overload, so a
     * policy listed twice becomes one copy listed twice.
     */
    public static XResourcePolicies cloneObject (XResourcePolicies obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XResourcePolicies");
        XResourcePolicies newObj;
        int i;

        if (obj == null)
            return null;

        newObj = (XResourcePolicies)scope.get((Object)obj);
        if (newObj != null)
            return newObj;

        try {
            newObj = (XResourcePolicies)obj.getClass().newInstance();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        if (newObj != null)
            scope.put((Object)obj, (Object)newObj);
        else
            return null;

        if (obj.xpolicyList != null) {
            newObj.xpolicyList = (Vector)scope.get(new ListKey((Object)obj.xpolicyList));
            if (newObj.xpolicyList == null) {
                newObj.xpolicyList = new Vector(obj.xpolicyList.size());
                if (newObj.xpolicyList != null) {
                    scope.put(new ListKey((Object)obj.xpolicyList), (Object)newObj.xpolicyList);
                    for (i=0; i<obj.xpolicyList.size(); i++) {
                        XResourcePolicy item;
                        item = cloneObject((XResourcePolicy)obj.xpolicyList.elementAt(i), scope);
                        if (item != null) {
                            newObj.xpolicyList.addElement(item);
                        }
                    }
                }
            }
        }
        // The ID manager is copied after the policy list, so anything reached through both is
        // already registered and is reused.
        if (obj.idManager != null) {
            newObj.idManager = (XIDManager)cloneObject((Object)obj.idManager, scope);
        }

        return newObj;
    }

    /**
     * Holds only two retention values, both copied by plain assignment.
     */
    public static XReport cloneObject (XReport obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XReport");
        XReport newObj;

        if (obj == null)
            return null;

        newObj = (XReport)scope.get((Object)obj);
        if (newObj != null)
            return newObj;

        try {
            newObj = (XReport)obj.getClass().newInstance();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        if (newObj != null)
            scope.put((Object)obj, (Object)newObj);
        else
            return null;

        Debug.out(10L, "XClone", (("  maxReportsToKeep=" + obj.maxReportsToKeep)));
        newObj.maxReportsToKeep = obj.maxReportsToKeep;
        Debug.out(10L, "XClone", (("  maxDaysToKeep=" + obj.maxDaysToKeep)));
        newObj.maxDaysToKeep = obj.maxDaysToKeep;

        return newObj;
    }

    /**
     * All fields are plain values apart from timeOfDay, which goes through cloneString.
     */
    public static XReplicationPolicy cloneObject (XReplicationPolicy obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XReplicationPolicy");
        XReplicationPolicy newObj;

        if (obj == null)
            return null;

        newObj = (XReplicationPolicy)scope.get((Object)obj);
        if (newObj != null)
            return newObj;

        try {
            newObj = (XReplicationPolicy)obj.getClass().newInstance();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        if (newObj != null)
            scope.put((Object)obj, (Object)newObj);
        else
            return null;

        Debug.out(10L, "XClone", (("  watermark=" + obj.watermark)));
        newObj.watermark = obj.watermark;
        Debug.out(10L, "XClone", (("  watermarkRetry=" + obj.watermarkRetry)));
        newObj.watermarkRetry = obj.watermarkRetry;
        Debug.out(10L, "XClone", (("  compression=" + obj.compression)));
        newObj.compression = obj.compression;
        Debug.out(10L, "XClone", (("  encryption=" + obj.encryption)));
        newObj.encryption = obj.encryption;
        Debug.out(10L, "XClone", (("  timeOfDay=" + obj.timeOfDay)));
        newObj.timeOfDay = cloneString(obj.timeOfDay, scope);
        Debug.out(10L, "XClone", (("  interval=" + obj.interval)));
        newObj.interval = obj.interval;
        Debug.out(10L, "XClone", (("  unit=" + obj.unit)));
        newObj.unit = obj.unit;
        Debug.out(10L, "XClone", (("  atomic=" + obj.atomic)));
        newObj.atomic = obj.atomic;
        Debug.out(10L, "XClone", (("  suspended=" + obj.suspended)));
        newObj.suspended = obj.suspended;
        Debug.out(10L, "XClone", (("  timeout=" + obj.timeout)));
        newObj.timeout = obj.timeout;
        Debug.out(10L, "XClone", (("  retryInterval=" + obj.retryInterval)));
        newObj.retryInterval = obj.retryInterval;
        Debug.out(10L, "XClone", (("  retryCount=" + obj.retryCount)));
        newObj.retryCount = obj.retryCount;

        return newObj;
    }

    /**
     * pipeSize is copied as a string while the other sizes are assigned directly.
     */
    public static XReplicationOption cloneObject (XReplicationOption obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XReplicationOption");
        XReplicationOption newObj;

        if (obj == null)
            return null;

        newObj = (XReplicationOption)scope.get((Object)obj);
        if (newObj != null)
            return newObj;

        try {
            newObj = (XReplicationOption)obj.getClass().newInstance();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        if (newObj != null)
            scope.put((Object)obj, (Object)newObj);
        else
            return null;

        Debug.out(10L, "XClone", (("  microScanEnabled=" + obj.microScanEnabled)));
        newObj.microScanEnabled = obj.microScanEnabled;
        Debug.out(10L, "XClone", (("  windowSize=" + obj.windowSize)));
        newObj.windowSize = obj.windowSize;
        Debug.out(10L, "XClone", (("  timeout=" + obj.timeout)));
        newObj.timeout = obj.timeout;
        Debug.out(10L, "XClone", (("  latency=" + obj.latency)));
        newObj.latency = obj.latency;
        Debug.out(10L, "XClone", (("  pipeSize=" + obj.pipeSize)));
        newObj.pipeSize = cloneString(obj.pipeSize, scope);
        Debug.out(10L, "XClone", (("  pipePercentage=" + obj.pipePercentage)));
        newObj.pipePercentage = obj.pipePercentage;
        Debug.out(10L, "XClone", (("  packetSize=" + obj.packetSize)));
        newObj.packetSize = obj.packetSize;

        return newObj;
    }

    /**
     * Holds only the virtual device list, copied under the same rules as the other lists.
     */
    public static XReplicaResources cloneObject (XReplicaResources obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XReplicaResources");
        XReplicaResources newObj;
        int i;

        if (obj == null)
            return null;

        newObj = (XReplicaResources)scope.get((Object)obj);
        if (newObj != null)
            return newObj;

        try {
            newObj = (XReplicaResources)obj.getClass().newInstance();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        if (newObj != null)
            scope.put((Object)obj, (Object)newObj);
        else
            return null;

        if (obj.xvdList != null) {
            newObj.xvdList = (Vector)scope.get(new ListKey((Object)obj.xvdList));
            if (newObj.xvdList == null) {
                newObj.xvdList = new Vector(obj.xvdList.size());
                if (newObj.xvdList != null) {
                    scope.put(new ListKey((Object)obj.xvdList), (Object)newObj.xvdList);
                    for (i=0; i<obj.xvdList.size(); i++) {
                        XVirtualDev item;
                        item = cloneObject((XVirtualDev)obj.xvdList.elementAt(i), scope);
                        if (item != null) {
                            newObj.xvdList.addElement(item);
                        }
                    }
                }
            }
        }

        return newObj;
    }

    /**
     * Copies only the server string and the virtual device ID.
     */
    public static XRemoteDisk cloneObject (XRemoteDisk obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XRemoteDisk");
        XRemoteDisk newObj;

        if (obj == null)
            return null;

        newObj = (XRemoteDisk)scope.get((Object)obj);
        if (newObj != null)
            return newObj;

        try {
            newObj = (XRemoteDisk)obj.getClass().newInstance();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        if (newObj != null)
            scope.put((Object)obj, (Object)newObj);
        else
            return null;

        Debug.out(10L, "XClone", (("  server=" + obj.server)));
        newObj.server = cloneString(obj.server, scope);
        Debug.out(10L, "XClone", (("  virtualDeviceID=" + obj.virtualDeviceID)));
        newObj.virtualDeviceID = obj.virtualDeviceID;

        return newObj;
    }

    /**
     * Copies the scalars, then the replication policy child. A policy shared by several data sets
     * in the source stays shared in the copy.
     */
    public static XRemoteDataSet cloneObject (XRemoteDataSet obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XRemoteDataSet");
        XRemoteDataSet newObj;

        if (obj == null)
            return null;

        newObj = (XRemoteDataSet)scope.get((Object)obj);
        if (newObj != null)
            return newObj;

        try {
            newObj = (XRemoteDataSet)obj.getClass().newInstance();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        if (newObj != null)
            scope.put((Object)obj, (Object)newObj);
        else
            return null;

        Debug.out(10L, "XClone", (("  id=" + obj.id)));
        newObj.id = obj.id;
        Debug.out(10L, "XClone", (("  type=" + obj.type)));
        newObj.type = obj.type;
        Debug.out(10L, "XClone", (("  serverName=" + obj.serverName)));
        newObj.serverName = cloneString(obj.serverName, scope);
        Debug.out(10L, "XClone", (("  serverAlias=" + obj.serverAlias)));
        newObj.serverAlias = cloneString(obj.serverAlias, scope);
        Debug.out(10L, "XClone", (("  port=" + obj.port)));
        newObj.port = obj.port;
        Debug.out(10L, "XClone", (("  virtualDeviceID=" + obj.virtualDeviceID)));
        newObj.virtualDeviceID = obj.virtualDeviceID;
        Debug.out(10L, "XClone", (("  remoteGuid=" + obj.remoteGuid)));
        newObj.remoteGuid = cloneString(obj.remoteGuid, scope);
        Debug.out(10L, "XClone", (("  pre=" + obj.pre)));
        newObj.pre = cloneString(obj.pre, scope);
        Debug.out(10L, "XClone", (("  post=" + obj.post)));
        newObj.post = cloneString(obj.post, scope);
        if (obj.xrp != null) {
            newObj.xrp = (XReplicationPolicy)cloneObject((Object)obj.xrp, scope);
        }

        return newObj;
    }

    /**
     * Has the same fields as XRemoteDataSet except type, port and the replication policy, and is
     * copied the same way.
     */
    public static XRemoteAccessedDisk cloneObject (XRemoteAccessedDisk obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XRemoteAccessedDisk");
        XRemoteAccessedDisk newObj;

        if (obj == null)
            return null;

        newObj = (XRemoteAccessedDisk)scope.get((Object)obj);
        if (newObj != null)
            return newObj;

        try {
            newObj = (XRemoteAccessedDisk)obj.getClass().newInstance();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        if (newObj != null)
            scope.put((Object)obj, (Object)newObj);
        else
            return null;

        Debug.out(10L, "XClone", (("  id=" + obj.id)));
        newObj.id = obj.id;
        Debug.out(10L, "XClone", (("  serverName=" + obj.serverName)));
        newObj.serverName = cloneString(obj.serverName, scope);
        Debug.out(10L, "XClone", (("  serverAlias=" + obj.serverAlias)));
        newObj.serverAlias = cloneString(obj.serverAlias, scope);
        Debug.out(10L, "XClone", (("  virtualDeviceID=" + obj.virtualDeviceID)));
        newObj.virtualDeviceID = obj.virtualDeviceID;
        Debug.out(10L, "XClone", (("  remoteGuid=" + obj.remoteGuid)));
        newObj.remoteGuid = cloneString(obj.remoteGuid, scope);
        Debug.out(10L, "XClone", (("  pre=" + obj.pre)));
        newObj.pre = cloneString(obj.pre, scope);
        Debug.out(10L, "XClone", (("  post=" + obj.post)));
        newObj.post = cloneString(obj.post, scope);

        return newObj;
    }

	/**
	 * Copies the same fields as the XQFSFileSystem overload. Strings go through cloneString with
	 * the shared scope, and the other fields are assigned directly.
	 */
	public static com.rennonix.ipsan.xmlconfig.XReiserFileSystem cloneObject(com.rennonix.ipsan.xmlconfig.XReiserFileSystem xrefs, Hashtable scope)
	{
		Debug.out(10,"XClone","cmd=clone XReiserFileSystem"); 
		if (xrefs == null)
			return null;
		com.rennonix.ipsan.xmlconfig.XReiserFileSystem clone;	
		// Lookup uses equals and hashCode, so any two sources that compare equal share one clone.
		// scope must not be null.
		clone = (com.rennonix.ipsan.xmlconfig.XReiserFileSystem)scope.get(xrefs);
		if (clone != null){
			return clone;
		}
		clone = null;
		try {	
			// getClass() keeps the runtime subclass, but only the fields listed below are copied.
			// Fields a subclass adds keep their constructor defaults. The class needs an
			// accessible no-argument constructor.
			clone = (com.rennonix.ipsan.xmlconfig.XReiserFileSystem)xrefs.getClass().newInstance();
		}
		catch (Exception e){ e.printStackTrace(); }
		// If instantiation fails for any reason, the trace is printed and null is returned, so the
		// caller's field ends up null rather than the whole copy being aborted.
		if (clone == null)
			return null;
		// The clone goes into scope before any field is copied. A nested object that points back
		// here then gets this same, still partly filled clone instead of recursing forever. Moving
		// this below the field copies would break cyclic graphs.
		scope.put(xrefs, clone);
		Debug.out(10,"XClone","  logSizeMB=" + xrefs.logSizeMB); 
		clone.logSizeMB = xrefs.logSizeMB;
		Debug.out(10,"XClone","  blockSize=" + xrefs.blockSize); 
		clone.blockSize = xrefs.blockSize;
		Debug.out(10,"XClone","  mountOptions=" + xrefs.mountOptions); 
		clone.mountOptions = cloneString(xrefs.mountOptions,scope);
		Debug.out(10,"XClone","  isQuotaEnabled=" + xrefs.isQuotaEnabled); 
		clone.isQuotaEnabled = xrefs.isQuotaEnabled;
		Debug.out(10,"XClone","  mountPoint=" + xrefs.mountPoint); 
		clone.mountPoint = cloneString(xrefs.mountPoint,scope);
		return (clone);
	}
	/**
	 * Has no nested objects, so the three fields are assigned directly after the scope check.
	 */
	public static com.rennonix.ipsan.xmlconfig.XReclamationPolicies cloneObject(com.rennonix.ipsan.xmlconfig.XReclamationPolicies xrp, Hashtable scope)
	{
		Debug.out(10,"XClone","cmd=clone XReclamationPolicies"); 
		if (xrp == null)
			return null;
		com.rennonix.ipsan.xmlconfig.XReclamationPolicies clone;	
		clone = (com.rennonix.ipsan.xmlconfig.XReclamationPolicies)scope.get(xrp);
		if (clone != null){
			return clone;
		}
		clone = null;
		try {	
			clone = (com.rennonix.ipsan.xmlconfig.XReclamationPolicies)xrp.getClass().newInstance();
		}
		catch (Exception e){ e.printStackTrace(); }
		if (clone == null)
			return null;
		scope.put(xrp, clone);
		Debug.out(10,"XClone","  retentionDays=" + xrp.retentionDays); 
		clone.retentionDays = xrp.retentionDays;
		Debug.out(10,"XClone","  immediate=" + xrp.immediate); 
		clone.immediate = xrp.immediate;
		Debug.out(10,"XClone","  moreSpaceNeeded=" + xrp.moreSpaceNeeded); 
		clone.moreSpaceNeeded = xrp.moreSpaceNeeded;
		return (clone);
	}
	/**
	 * Copies scsi, lun and sizeMB by direct assignment; nothing here recurses.
	 */
	public static com.rennonix.ipsan.xmlconfig.XRAMDevice cloneObject(com.rennonix.ipsan.xmlconfig.XRAMDevice xrp, Hashtable scope)
	{
		Debug.out(10,"XClone","cmd=clone XRAMDevice"); 
		if (xrp == null)
			return null;
		com.rennonix.ipsan.xmlconfig.XRAMDevice clone;	
		clone = (com.rennonix.ipsan.xmlconfig.XRAMDevice)scope.get(xrp);
		if (clone != null){
			return clone;
		}
		clone = null;
		try {	
			clone = (com.rennonix.ipsan.xmlconfig.XRAMDevice)xrp.getClass().newInstance();
		}
		catch (Exception e){ e.printStackTrace(); }
		if (clone == null)
			return null;
		scope.put(xrp, clone);
		Debug.out(10,"XClone","  scsi=" + xrp.scsi); 
		clone.scsi = xrp.scsi;
		Debug.out(10,"XClone","  lun=" + xrp.lun); 
		clone.lun = xrp.lun;
		Debug.out(10,"XClone","  sizeMB=" + xrp.sizeMB); 
		clone.sizeMB = xrp.sizeMB;
		return (clone);
	}
	/**
	 * Copies number and percentage, then recurses into the two allocation objects only when they
	 * are present.
	 */
	public static com.rennonix.ipsan.xmlconfig.XQFSMetaDriveAllocation cloneObject(com.rennonix.ipsan.xmlconfig.XQFSMetaDriveAllocation xrp, Hashtable scope)
	{
		Debug.out(10,"XClone","cmd=clone XQFSMetaDriveAllocation"); 
		if (xrp == null)
			return null;
		com.rennonix.ipsan.xmlconfig.XQFSMetaDriveAllocation clone;	
		clone = (com.rennonix.ipsan.xmlconfig.XQFSMetaDriveAllocation)scope.get(xrp);
		if (clone != null){
			return clone;
		}
		clone = null;
		try {	
			clone = (com.rennonix.ipsan.xmlconfig.XQFSMetaDriveAllocation)xrp.getClass().newInstance();
		}
		catch (Exception e){ e.printStackTrace(); }
		if (clone == null)
			return null;
		scope.put(xrp, clone);
		Debug.out(10,"XClone","  number=" + xrp.number); 
		clone.number = xrp.number;        
		Debug.out(10,"XClone","  percentage=" + xrp.percentage); 
		clone.percentage = xrp.percentage;
		// When the source field is null, the clone keeps whatever its constructor set, not
		// necessarily null.
		if (xrp.xsa != null)
			clone.xsa = (XSourceAllocation)cloneObject((Object)xrp.xsa,scope);
		if (xrp.xssa != null)
			clone.xssa = (XSnapshotAllocation)cloneObject((Object)xrp.xssa,scope);
		return (clone);
	}
	
	public static com.rennonix.ipsan.xmlconfig.XQFSFileSystem cloneObject(com.rennonix.ipsan.xmlconfig.XQFSFileSystem xrefs, Hashtable scope)
	{
		Debug.out(10,"XClone","cmd=clone XQFSFileSystem"); 
		if (xrefs == null)
			return null;
		com.rennonix.ipsan.xmlconfig.XQFSFileSystem clone;	
		clone = (com.rennonix.ipsan.xmlconfig.XQFSFileSystem)scope.get(xrefs);
		if (clone != null){
			return clone;
		}
		clone = null;
		try {	
			clone = (com.rennonix.ipsan.xmlconfig.XQFSFileSystem)xrefs.getClass().newInstance();
		}
		catch (Exception e){ e.printStackTrace(); }
		if (clone == null)
			return null;
		scope.put(xrefs, clone);
		Debug.out(10,"XClone","  logSizeMB=" + xrefs.logSizeMB); 
		clone.logSizeMB = xrefs.logSizeMB;
		Debug.out(10,"XClone","  blockSize=" + xrefs.blockSize); 
		clone.blockSize = xrefs.blockSize;
		Debug.out(10,"XClone","  mountOptions=" + xrefs.mountOptions); 
		clone.mountOptions = cloneString(xrefs.mountOptions,scope);
		Debug.out(10,"XClone","  isQuotaEnabled=" + xrefs.isQuotaEnabled); 
		clone.isQuotaEnabled = xrefs.isQuotaEnabled;
		Debug.out(10,"XClone","  mountPoint=" + xrefs.mountPoint); 
		clone.mountPoint = cloneString(xrefs.mountPoint,scope);
		return (clone);
	}
	/**
	 * Has a single string field, value, which is copied through cloneString with the shared scope.
	 */
	public static com.rennonix.ipsan.xmlconfig.XPublicKey cloneObject(com.rennonix.ipsan.xmlconfig.XPublicKey xpk, Hashtable scope)
	{
		Debug.out(10,"XClone","cmd=clone XPublicKey"); 
		if (xpk == null)
			return null;
		com.rennonix.ipsan.xmlconfig.XPublicKey clone;	
		clone = (com.rennonix.ipsan.xmlconfig.XPublicKey)scope.get(xpk);
		if (clone != null){
			return clone;
		}
		clone = null;
		try {	
			clone = (com.rennonix.ipsan.xmlconfig.XPublicKey)xpk.getClass().newInstance();
		}
		catch (Exception e){ e.printStackTrace(); }
		if (clone == null)
			return null;
		scope.put(xpk, clone);
		Debug.out(10,"XClone","  value=" + xpk.value); 
		clone.value = cloneString(xpk.value,scope);
		return (clone);
	}
	/**
	 * Copies inquiry and then each option object that is present. Absent options are left at the
	 * clone's constructor defaults. Every nested copy shares scope, so an option object reached
	 * twice is copied once.
	 */
	public static com.rennonix.ipsan.xmlconfig.XProperties cloneObject(com.rennonix.ipsan.xmlconfig.XProperties xrefs, Hashtable scope)
	{
		Debug.out(10,"XClone","cmd=clone XProperties"); 
		if (xrefs == null)
			return null;
		com.rennonix.ipsan.xmlconfig.XProperties clone;	
		clone = (com.rennonix.ipsan.xmlconfig.XProperties)scope.get(xrefs);
		if (clone != null){
			return clone;
		}
		clone = null;
		try {	
			clone = (com.rennonix.ipsan.xmlconfig.XProperties)xrefs.getClass().newInstance();
		}
		catch (Exception e){ e.printStackTrace(); }
		if (clone == null)
			return null;
		scope.put(xrefs, clone);
		Debug.out(10,"XClone","  inquiry=" + xrefs.inquiry); 
		clone.inquiry = cloneString(xrefs.inquiry,scope);
		if (xrefs.xipa != null)
			clone.xipa = (XIPAliasing)cloneObject((Object)xrefs.xipa,scope);
		if (xrefs.xsnmp != null)
			clone.xsnmp = (XSNMP)cloneObject((Object)xrefs.xsnmp,scope);
		if (xrefs.xreport != null)
			clone.xreport = (XReport)cloneObject((Object)xrefs.xreport,scope);
		if (xrefs.xlog != null)
			clone.xlog = (XLog)cloneObject((Object)xrefs.xlog,scope);
		if (xrefs.xno != null)
			clone.xno = (XNASOption)cloneObject((Object)xrefs.xno,scope);
		if (xrefs.xtleo != null)
			clone.xtleo = (XTLEOption)cloneObject((Object)xrefs.xtleo,scope);
		if (xrefs.xfco != null)
			clone.xfco = (com.rennonix.ipsan.xmlconfig.XFibreChannelOption)cloneObject((Object)xrefs.xfco,scope);
		if (xrefs.xio != null)
			clone.xio = (com.rennonix.ipsan.xmlconfig.XISCSIOption)cloneObject((Object)xrefs.xio,scope);
		if (xrefs.xlicense != null)
			clone.xlicense = (XLicense)cloneObject((Object)xrefs.xlicense,scope);
		if (xrefs.xcv != null)
			clone.xcv = (XConfVol)cloneObject((Object)xrefs.xcv,scope);
		if (xrefs.xipo != null)
			clone.xipo = (com.rennonix.ipsan.xmlconfig.XIPTrunkOption)cloneObject((Object)xrefs.xipo,scope);
		if (xrefs.xso != null)
			clone.xso = (com.rennonix.ipsan.xmlconfig.XStatisticOption)cloneObject((Object)xrefs.xso,scope);
		if (xrefs.xdo != null)
			clone.xdo = (com.rennonix.ipsan.xmlconfig.XDebugOption)cloneObject((Object)xrefs.xdo,scope);
		if (xrefs.xbo != null)
			clone.xbo = (com.rennonix.ipsan.xmlconfig.XBMROption)cloneObject((Object)xrefs.xbo,scope);
		if (xrefs.xcho != null)
			clone.xcho = (com.rennonix.ipsan.xmlconfig.XCallHomeOption)cloneObject((Object)xrefs.xcho,scope);
		if (xrefs.xrplo != null)
			clone.xrplo = (com.rennonix.ipsan.xmlconfig.XReplicationOption)cloneObject((Object)xrefs.xrplo,scope);
		if (xrefs.xmo != null)
			clone.xmo = (com.rennonix.ipsan.xmlconfig.XMirrorOption)cloneObject((Object)xrefs.xmo,scope);
		if (xrefs.xxbo != null)
			clone.xxbo = (com.rennonix.ipsan.xmlconfig.XXBootOption)cloneObject((Object)xrefs.xxbo,scope);
		if (xrefs.xdhcpo != null)
			clone.xdhcpo = (XDHCPOption)cloneObject((Object)xrefs.xdhcpo,scope);
		if (xrefs.xhbo != null)
			clone.xhbo = (XHostedBackupOption)cloneObject((Object)xrefs.xhbo,scope);
		if (xrefs.xndmp != null)
			clone.xndmp = (XNDMPOption)cloneObject((Object)xrefs.xndmp,scope);
		if (xrefs.xasco != null)
			clone.xasco = (XAutoSaveConfigOption)cloneObject((Object)xrefs.xasco,scope);
		if (xrefs.xsto != null)
			clone.xsto = (XStorageOption)cloneObject((Object)xrefs.xsto,scope);
		return (clone);
	}
	/**
	 * Copies the adapters, then the devices, then the block devices. Devices reachable from both
	 * an adapter and the device list resolve to one clone whichever path reaches them first.
	 */
	public static com.rennonix.ipsan.xmlconfig.XPhysicalResources cloneObject(com.rennonix.ipsan.xmlconfig.XPhysicalResources xprref, Hashtable scope)
	{
		Debug.out(10,"XClone","cmd=clone XPhysicalResources"); 
		if (xprref == null)
			return null;
		com.rennonix.ipsan.xmlconfig.XPhysicalResources clone;	
		clone = (com.rennonix.ipsan.xmlconfig.XPhysicalResources)scope.get(xprref);
		if (clone != null){
			return clone;
		}
		clone = null;
		try {	
			clone = (com.rennonix.ipsan.xmlconfig.XPhysicalResources)xprref.getClass().newInstance();
		}
		catch (Exception e){ e.printStackTrace(); }
		if (clone == null)
			return null;
		scope.put(xprref, clone);
		if (xprref.xpas != null)
			clone.xpas = (XPhysicalAdapters)cloneObject((Object)xprref.xpas,scope);
		if (xprref.xpds != null)
			clone.xpds = (XPhysicalDevs)cloneObject((Object)xprref.xpds,scope);
		if (xprref.xbds != null)
			clone.xbds = (com.rennonix.ipsan.xmlconfig.XBlockDevices)cloneObject((Object)xprref.xbds,scope);
		return (clone);
	}
	/**
	 * Copies the storage pools first, then the devices, then the id manager. Each list keeps its
	 * source order, minus any elements that failed to clone.
	 */
	public static com.rennonix.ipsan.xmlconfig.XPhysicalDevs cloneObject(com.rennonix.ipsan.xmlconfig.XPhysicalDevs xpdsref, Hashtable scope)
	{
		Debug.out(10,"XClone","cmd=clone XPhysicalDevs"); 
		if (xpdsref == null)
			return null;	
		com.rennonix.ipsan.xmlconfig.XPhysicalDevs clone;	
		clone = (com.rennonix.ipsan.xmlconfig.XPhysicalDevs)scope.get(xpdsref);
		if (clone != null)
			return clone;	
		clone = null;
		try {	
			clone = (com.rennonix.ipsan.xmlconfig.XPhysicalDevs)xpdsref.getClass().newInstance();
		}
		catch (Exception e){ e.printStackTrace(); }
		if (clone == null)
			return null;
		scope.put(xpdsref, clone);
		com.rennonix.ipsan.xmlconfig.XStoragePool xrefstor;
		com.rennonix.ipsan.xmlconfig.XPhysicalDev xrefpdev;
		com.rennonix.ipsan.xmlconfig.XStoragePool clonestor;
		com.rennonix.ipsan.xmlconfig.XPhysicalDev clonepdev;
		if (xpdsref.xspList != null){
			// The list itself is a key in scope, so a Vector reached from two owners maps to one
			// cloned Vector. It is keyed by identity, so two distinct lists with equal elements
			// get cloned lists of their own.
			clone.xspList = (Vector)scope.get(new ListKey(xpdsref.xspList));
			if (clone.xspList == null){
				clone.xspList = new Vector(xpdsref.xspList.size());
				if (clone.xspList != null){
					// The list is registered before it is filled, so reaching the same list again
					// while its elements are cloned returns this partly filled copy.
					scope.put(new ListKey(xpdsref.xspList),clone.xspList);
					for (int i = 0; i < xpdsref.xspList.size(); i++){
						// This throws ClassCastException if the list holds anything other than
						// XStoragePool.
						xrefstor = (com.rennonix.ipsan.xmlconfig.XStoragePool) xpdsref.xspList.elementAt(i);
						clonestor = cloneObject(xrefstor,scope);
						// Elements whose clone comes back null are dropped, so the copy can be
						// shorter than the source and later indexes shift. For example, 5 pools
						// with one failure give a list of 4.
						if (clonestor != null)
							clone.xspList.addElement(clonestor);
					}
				}
			}
		}
		// The device list follows the same rules as the pool list above: shared by identity
		// through scope, and filled after registration.
		if (xpdsref.xpdList != null){
			clone.xpdList = (Vector)scope.get(new ListKey(xpdsref.xpdList));
			if (clone.xpdList == null){
				clone.xpdList = new Vector(xpdsref.xpdList.size());
				if (clone.xpdList != null){
					scope.put(new ListKey(xpdsref.xpdList),clone.xpdList);
					for (int i = 0; i < xpdsref.xpdList.size(); i++){
						xrefpdev = (XPhysicalDev) xpdsref.xpdList.elementAt(i);
						clonepdev = cloneObject(xrefpdev,scope);
						if (clonepdev != null)
							clone.xpdList.addElement(clonepdev);
					}
				}
			}
		}
		if (xpdsref.storagePoolIdManager != null)
			clone.storagePoolIdManager = (XIDManager)cloneObject((Object)xpdsref.storagePoolIdManager,scope);
		return clone;
	}
	/**
	 * Copies every device field. Nested objects and the info-item list recurse with the shared
	 * scope, so an object shared with an adapter or another device is copied once.
	 */
	public static com.rennonix.ipsan.xmlconfig.XPhysicalDev cloneObject(com.rennonix.ipsan.xmlconfig.XPhysicalDev xpdref, Hashtable scope)
	{
		Debug.out(10,"XClone","cmd=clone XPhysicalDev"); 
		if (xpdref == null)
			return null;	
		com.rennonix.ipsan.xmlconfig.XPhysicalDev clone;	
		clone = (com.rennonix.ipsan.xmlconfig.XPhysicalDev)scope.get(xpdref);
		if (clone != null)
			return clone;	
		clone = null;
		try {	
			clone = (com.rennonix.ipsan.xmlconfig.XPhysicalDev)xpdref.getClass().newInstance();
		}
		catch (Exception e){ e.printStackTrace(); }
		if (clone == null)
			return null;
		// Registering here before the nested copies matters, because a device can be reached again
		// through its own nested objects or through XPhysicalAdapter.xpdList.
		scope.put(xpdref, clone);
		com.rennonix.ipsan.xmlconfig.XInfoItem xrefinfo;
		com.rennonix.ipsan.xmlconfig.XInfoItem clonei;
		Debug.out(10,"XClone","  key=" + xpdref.key); 
		clone.key = cloneString(xpdref.key,scope);
		if (xpdref.xsa != null)
			clone.xsa =(XSCSIAddress)cloneObject((Object)xpdref.xsa,scope);
		Debug.out(10,"XClone","  guid=" + xpdref.guid); 
		clone.guid = cloneString(xpdref.guid,scope);
		if (xpdref.xcp != null)
			clone.xcp = (XConfPartition) cloneObject((Object)xpdref.xcp,scope);
		if (xpdref.xipp != null)
			clone.xipp = (XIPStorPartition)cloneObject((Object)xpdref.xipp,scope);
		if (xpdref.xsaa != null)
			clone.xsaa = (XSCSIAliasing)cloneObject((Object)xpdref.xsaa,scope);
		if (xpdref.xgeo != null)
			clone.xgeo = (XGeometry)cloneObject((Object)xpdref.xgeo,scope);
		if (xpdref.xinq != null)
			clone.xinq = (XInquiryString)cloneObject((Object)xpdref.xinq,scope);
		if (xpdref.xcomment != null)
			clone.xcomment = (XComments)cloneObject((Object)xpdref.xcomment,scope);
		// If this list object is already in scope, it is reused as is and not re-filled.
		if (xpdref.xiiList != null){ 
			clone.xiiList = (Vector)scope.get(new ListKey(xpdref.xiiList));
			if (clone.xiiList == null){
				clone.xiiList = new Vector(xpdref.xiiList.size());
				if (clone.xiiList != null){
					scope.put(new ListKey(xpdref.xiiList),clone.xiiList);
					for (int i = 0; i < xpdref.xiiList.size(); i++){
						xrefinfo = (XInfoItem)xpdref.xiiList.elementAt(i);
						clonei = cloneObject(xrefinfo,scope);
						if (clonei != null)
							clone.xiiList.addElement(clonei);
					}
				}
			}
		}
		Debug.out(10,"XClone","  name=" + xpdref.name); 
		clone.name = cloneString(xpdref.name,scope);
		Debug.out(10,"XClone","  type=" + xpdref.type); 
		clone.type = cloneString(xpdref.type, scope);
		Debug.out(10,"XClone","  allocType=" + xpdref.allocType); 
		clone.allocType = xpdref.allocType;
		Debug.out(10,"XClone","  category=" + xpdref.category); 
		clone.category = xpdref.category;
		Debug.out(10,"XClone","  isNew=" + xpdref.isNew); 
		clone.isNew = xpdref.isNew;
		Debug.out(10,"XClone","  wwid=" + xpdref.wwid); 
		clone.wwid = cloneString(xpdref.wwid,scope);
		Debug.out(10,"XClone","  fsid=" + xpdref.fsid); 
		clone.fsid = cloneString(xpdref.fsid,scope);
		Debug.out(10,"XClone","  owner=" + xpdref.owner); 
		clone.owner = cloneString(xpdref.owner,scope);
		Debug.out(10,"XClone","  devName=" + xpdref.devName); 
		clone.devName = cloneString(xpdref.devName,scope);
		Debug.out(10,"XClone","  configState=" + xpdref.configState); 
		clone.configState = xpdref.configState;
		Debug.out(10,"XClone","  fsidRelianceEnabled=" + xpdref.fsidRelianceEnabled); 
		clone.fsidRelianceEnabled= xpdref.fsidRelianceEnabled;
		Debug.out(10,"XClone","  poolID=" + xpdref.poolID); 
		clone.poolID = xpdref.poolID;
		Debug.out(10,"XClone","  queueDepth=" + xpdref.queueDepth); 
		clone.queueDepth = xpdref.queueDepth;
		Debug.out(10,"XClone","  connectionType=" + xpdref.connectionType); 
		clone.connectionType = cloneString(xpdref.connectionType,scope);
		Debug.out(10,"XClone","  controllerType=" + xpdref.controllerType);
		clone.controllerType = cloneString(xpdref.controllerType,scope);
		Debug.out(10,"XClone","  isFsidReliable=" + xpdref.isFsidReliable); 
		clone.isFsidReliable = xpdref.isFsidReliable;
		Debug.out(10,"XClone","  primaryID=" + xpdref.primaryID); 
		clone.primaryID = cloneString(xpdref.primaryID,scope);
		Debug.out(10,"XClone","  alternateID=" + xpdref.alternateID); 
		clone.alternateID = cloneString(xpdref.alternateID,scope);
		Debug.out(10,"XClone","  serial=" + xpdref.serial); 
		clone.serial = cloneString(xpdref.serial,scope);
		return clone;
	}
	/**
	 * Copies only the adapter list. Each adapter's own device list is handled by the
	 * XPhysicalAdapter overload.
	 */
	public static com.rennonix.ipsan.xmlconfig.XPhysicalAdapters cloneObject(com.rennonix.ipsan.xmlconfig.XPhysicalAdapters xparef, Hashtable scope)
	{
		Debug.out(10,"XClone","cmd=clone XPhysicalAdapters"); 
		if (xparef == null)
			return null;	
		com.rennonix.ipsan.xmlconfig.XPhysicalAdapters clone;	
		clone = (com.rennonix.ipsan.xmlconfig.XPhysicalAdapters)scope.get(xparef);
		if (clone != null)
			return clone;	
		clone = null;
		try {	
			clone = (com.rennonix.ipsan.xmlconfig.XPhysicalAdapters)xparef.getClass().newInstance();
		}
		catch (Exception e){ e.printStackTrace(); }
		if (clone == null)
			return null;
		scope.put(xparef, clone);
		com.rennonix.ipsan.xmlconfig.XPhysicalAdapter xpaRef;
		com.rennonix.ipsan.xmlconfig.XPhysicalAdapter clonepa;
		if (xparef.xpaList != null){
			clone.xpaList = (Vector)scope.get(new ListKey(xparef.xpaList));
			if (clone.xpaList == null){
				clone.xpaList = new Vector(xparef.xpaList.size());
				if (clone.xpaList != null){
					scope.put(new ListKey(xparef.xpaList),clone.xpaList);
					for (int i = 0; i < xparef.xpaList.size(); i++){
						xpaRef = (com.rennonix.ipsan.xmlconfig.XPhysicalAdapter) xparef.xpaList.elementAt(i);
						clonepa = cloneObject(xpaRef,scope);
						if (clonepa != null)
							clone.xpaList.addElement(clonepa);
					}
				}
			}
		}
		return clone;
	}
	/**
	 * Copies the adapter number, its device list, its persistent binding, its WWPN strings and the
	 * two alias lists. Devices in the list resolve through scope to the same clones held by
	 * XPhysicalDevs.
	 */
	public static com.rennonix.ipsan.xmlconfig.XPhysicalAdapter cloneObject(com.rennonix.ipsan.xmlconfig.XPhysicalAdapter xpa, Hashtable scope)
	{
		Debug.out(10,"XClone","cmd=clone XPhysicalAdapter"); 
		if (xpa == null)
			return null;	
		com.rennonix.ipsan.xmlconfig.XPhysicalAdapter clone;	
		clone = (com.rennonix.ipsan.xmlconfig.XPhysicalAdapter)scope.get(xpa);
		if (clone != null)
			return clone;	
		clone = null;
		try {	
			clone = (com.rennonix.ipsan.xmlconfig.XPhysicalAdapter)xpa.getClass().newInstance();
		}
		catch (Exception e){ e.printStackTrace(); }
		if (clone == null)
			return null;
		scope.put(xpa, clone);
		com.rennonix.ipsan.xmlconfig.XPhysicalDev xpdRef;
		com.rennonix.ipsan.xmlconfig.XPhysicalDev clonepd;
		Debug.out(10,"XClone","  number=" + xpa.number); 
		clone.number = xpa.number;
		// Devices listed under this adapter are cloned with the typed overload, so they use the
		// same scope entries as devices reached from XPhysicalDevs.
		if (xpa.xpdList != null){
			clone.xpdList = (Vector) scope.get(new ListKey(xpa.xpdList));
			if (clone.xpdList == null){
				clone.xpdList = new Vector(xpa.xpdList.size());
				if (clone.xpdList != null){
					scope.put(new ListKey(xpa.xpdList),clone.xpdList);
					for (int i = 0; i < xpa.xpdList.size(); i++){
						xpdRef = (XPhysicalDev) xpa.xpdList.elementAt(i);
						clonepd = cloneObject(xpdRef,scope);
						if (clonepd != null)
							clone.xpdList.addElement(clonepd);		
					}
				}
			}
		}
		if (xpa.xpb != null)
			clone.xpb = (XPersistentBinding)cloneObject((Object)xpa.xpb,scope);
		Debug.out(10,"XClone","  WWPN=" + xpa.WWPN); 
		clone.WWPN = cloneString(xpa.WWPN,scope);
		Debug.out(10,"XClone","  monitorWWPN=" + xpa.monitorWWPN); 
		clone.monitorWWPN = cloneString(xpa.monitorWWPN,scope);
		Debug.out(10,"XClone","  secondaryStandbyWWPN=" + xpa.secondaryStandbyWWPN); 
		clone.secondaryStandbyWWPN = cloneString(xpa.secondaryStandbyWWPN,scope);
		Debug.out(10,"XClone","  mode=" + xpa.mode); 
		clone.mode= xpa.mode;
		Debug.out(10,"XClone","  info=" + xpa.info); 
		clone.info = cloneString(xpa.info,scope);
		Debug.out(10,"XClone","  moduleName=" + xpa.moduleName); 
		clone.moduleName = cloneString(xpa.moduleName,scope);
		Debug.out(10,"XClone","  channels=" + xpa.channels); 
		clone.channels = xpa.channels;
		Debug.out(10,"XClone","  spoofWWPN=" + xpa.spoofWWPN); 
		clone.spoofWWPN = cloneString(xpa.spoofWWPN,scope);
		Debug.out(10,"XClone","  vsaEnabled=" + xpa.vsaEnabled); 
		clone.vsaEnabled = xpa.vsaEnabled;
		Debug.out(10,"XClone","  maxAliasCount=" + xpa.maxAliasCount); 
		clone.maxAliasCount = xpa.maxAliasCount;
		Debug.out(10,"XClone","  alpa=" + xpa.alpa); 
		clone.alpa = cloneString(xpa.alpa,scope);
		// The alias and standby alias lists go through the general overload. A null source leaves
		// the clone's constructor default in place.
		if (xpa.xawwpnl != null)
			clone.xawwpnl = (com.rennonix.ipsan.xmlconfig.XAliasWWPNList)cloneObject((Object)xpa.xawwpnl,scope);
		if (xpa.xsawwpnl != null)
			clone.xsawwpnl = (com.rennonix.ipsan.xmlconfig.XStandbyAliasWWPNList)cloneObject((Object)xpa.xsawwpnl,scope);
		return (clone);
	}
    /**
     * Deep copy of a binding together with its list of XBinding entries. One scope must be passed
     * through the whole graph, since a fresh table per call loses shared and circular references.
     * Returns null for null input or when the class cannot be instantiated. When the original list
     * is null the copy keeps whatever its constructor set there.
     */
    public static XPersistentBinding cloneObject(XPersistentBinding obj, Hashtable scope) {
	// Logged on every call, including null input and scope hits, since it comes before both
	// checks.
	Debug.out(10L, "XClone", "cmd=clone XPersistentBinding");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XPersistentBinding clone = (XPersistentBinding) scope.get(obj);
	// A hit may be a copy that an outer call on the same graph is still filling, so its members
	// may not all be set yet.
	if (clone != null) return clone;

	// This makes an instance of the runtime class, so a subclass of XPersistentBinding yields a
	// copy of that subclass. Only xpbList is copied; any other field keeps whatever the
	// no-argument constructor sets. Without an accessible no-argument constructor the exception is
	// printed and clone stays null.
	try { clone = (XPersistentBinding) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	// When instantiation fails nothing is put in scope and null is returned, so each later
	// reference to the same original tries again and also gets null. On success the clone is
	// registered before any member is copied, so a cycle back to obj returns this clone instead of
	// recursing without end.
	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone embedded objects
	    if (obj.xpbList != null) {
		// try to get object from the scope
		clone.xpbList = (Vector) scope.get(new ListKey(obj.xpbList));
		// create a new object for clone and preserve object identity
		if (clone.xpbList == null && (clone.xpbList = new Vector(obj.xpbList.size())) != null) {
		    // This lookup and this registration go by the list's identity (ListKey), so a second
		    // list whose elements equal those of a list already copied gets its own copy.
		    // The copy is registered before it is filled, so a path that leads back to this list
		    // during the loop gets this vector, which is complete once the loop ends.
		    scope.put(new ListKey(obj.xpbList), clone.xpbList);
		    for (int i = 0; i < obj.xpbList.size(); i++) {
			XBinding xb = cloneObject((XBinding) obj.xpbList.elementAt(i), scope);
			// A null element, or one whose copy failed, is dropped rather than added. The copy can
			// then be shorter and later elements shift down, so [a, null, b] becomes [a', b'].
			if (xb != null) { clone.xpbList.addElement(xb); }
		    }
		}
	    }
	} // end if

	return clone;
    }
    
    public static XPDevSection cloneObject(XPDevSection obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XPDevSection");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XPDevSection clone = (XPDevSection) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XPDevSection) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone simple data members
	    Debug.out(10L, "XClone", "  guid=" + obj.guid);
	    // Strings go through the same scope via cloneString, unlike the fields below.
	    clone.guid = cloneString(obj.guid, scope);
	    Debug.out(10L, "XClone", "  firstSector=" + obj.firstSector);
	    // Plain assignment. For a reference-typed field the copy and the original share one
	    // object.
	    clone.firstSector = obj.firstSector;
	    Debug.out(10L, "XClone", "  lastSector=" + obj.lastSector);
	    clone.lastSector = obj.lastSector;
	    Debug.out(10L, "XClone", "  seq=" + obj.seq);
	    clone.seq = obj.seq;
	    Debug.out(10L, "XClone", "  isLastSegment=" + obj.isLastSegment);
	    clone.isLastSegment = obj.isLastSegment;
	    Debug.out(10L, "XClone", "  timestamp=" + obj.timestamp);
	    clone.timestamp = obj.timestamp;
	} // end if

	return clone;
    }
    
    /**
     * Only a fresh instance is made and registered. No field of XNode is carried over, so the copy
     * holds what its no-argument constructor sets.
     */
    public static XNode cloneObject(XNode obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XNode");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XNode clone = (XNode) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XNode) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	} // end if

	return clone;
    }
    
    /**
     * Copies the list and each XNICInfo in it under the same identity rules as the binding list
     * above.
     */
    public static XNICInfoList cloneObject(XNICInfoList obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XNICInfoList");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XNICInfoList clone = (XNICInfoList) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XNICInfoList) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone embedded objects
	    if (obj.xniList != null) {
		// try to get object from the scope
		clone.xniList = (Vector) scope.get(new ListKey(obj.xniList));
		// create a new object for clone and preserve object identity
		if (clone.xniList == null && (clone.xniList = new Vector(obj.xniList.size())) != null) {
		    scope.put(new ListKey(obj.xniList), clone.xniList);
		    for (int i = 0; i < obj.xniList.size(); i++) {
			XNICInfo nic = cloneObject((XNICInfo) obj.xniList.elementAt(i), scope);
			if (nic != null) { clone.xniList.addElement(nic); }
		    }
		}
	    }
	} // end if

	return clone;
    }
    
    public static XNICInfo cloneObject(XNICInfo obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XNICInfo");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XNICInfo clone = (XNICInfo) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XNICInfo) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone simple data members
	    Debug.out(10L, "XClone", "  clientConnectionIP=" + obj.clientConnectionIP);
	    // All four strings pass through cloneString with the shared scope, while type is assigned
	    // directly.
	    clone.clientConnectionIP = cloneString(obj.clientConnectionIP, scope);
	    Debug.out(10L, "XClone", "  heartbeatIP=" + obj.heartbeatIP);
	    clone.heartbeatIP = cloneString(obj.heartbeatIP, scope);
	    Debug.out(10L, "XClone", "  subnet=" + obj.subnet);
	    clone.subnet = cloneString(obj.subnet, scope);
	    Debug.out(10L, "XClone", "  type=" + obj.type);
	    clone.type = obj.type;
	    Debug.out(10L, "XClone", "  name=" + obj.name);
	    clone.name = cloneString(obj.name, scope);
	} // end if

	return clone;
    }
    
    /**
     * Copies the client list. Null or failed entries are dropped, so positions in the copy can
     * differ from the original.
     */
    public static XNFSClientList cloneObject(XNFSClientList obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XNFSClientList");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XNFSClientList clone = (XNFSClientList) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XNFSClientList) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone embedded objects
	    if (obj.xnfscList != null) {
		// try to get object from the scope
		clone.xnfscList = (Vector) scope.get(new ListKey(obj.xnfscList));
		// create a new object for clone and preserve object identity
		if (clone.xnfscList == null && (clone.xnfscList = new Vector(obj.xnfscList.size())) != null) {
		    scope.put(new ListKey(obj.xnfscList), clone.xnfscList);
		    for (int i = 0; i < obj.xnfscList.size(); i++) {
			XNFSClient nfsc = cloneObject((XNFSClient) obj.xnfscList.elementAt(i), scope);
			if (nfsc != null) { clone.xnfscList.addElement(nfsc); }
		    }
		}
	    }
	} // end if

	return clone;
    }
    
    public static XNFSClient cloneObject(XNFSClient obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XNFSClient");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XNFSClient clone = (XNFSClient) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XNFSClient) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone simple data members
	    Debug.out(10L, "XClone", "  label=" + obj.label);
	    clone.label = cloneString(obj.label, scope);
	    Debug.out(10L, "XClone", "  machineName=" + obj.machineName);
	    clone.machineName = cloneString(obj.machineName, scope);
	    Debug.out(10L, "XClone", "  comment=" + obj.comment);
	    clone.comment = cloneString(obj.comment, scope);
	} // end if

	return clone;
    }
    
    public static XNetAddress cloneObject(XNetAddress obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XNetAddress");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XNetAddress clone = (XNetAddress) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XNetAddress) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone simple data members
	    Debug.out(10L, "XClone", "  ip=" + obj.ip);
	    clone.ip = cloneString(obj.ip, scope);
	    Debug.out(10L, "XClone", "  name=" + obj.name);
	    clone.name = cloneString(obj.name, scope);
	} // end if

	return clone;
    }
    
    public static XNDMPOption cloneObject(XNDMPOption obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XNDMPOption");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XNDMPOption clone = (XNDMPOption) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XNDMPOption) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone simple data members
	    Debug.out(10L, "XClone", "  enabled=" + obj.enabled);
	    clone.enabled = obj.enabled;
	    Debug.out(10L, "XClone", "  cookie=" + obj.cookie);
	    clone.cookie = cloneString(obj.cookie, scope);
	} // end if

	return clone;
    }
    
    /**
     * Virtual devices are copied through the shared scope, so a device also reachable from another
     * list is copied only once.
     */
    public static XNASResources cloneObject(XNASResources obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XNASResources");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XNASResources clone = (XNASResources) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XNASResources) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone embedded objects
	    if (obj.xvdList != null) {
		// try to get object from the scope
		clone.xvdList = (Vector) scope.get(new ListKey(obj.xvdList));
		// create a new object for clone and preserve object identity
		if (clone.xvdList == null && (clone.xvdList = new Vector(obj.xvdList.size())) != null) {
		    scope.put(new ListKey(obj.xvdList), clone.xvdList);
		    for (int i = 0; i < obj.xvdList.size(); i++) {
			XVirtualDev vd = cloneObject((XVirtualDev) obj.xvdList.elementAt(i), scope);
			if (vd != null) { clone.xvdList.addElement(vd); }
		    }
		}
	    }
	} // end if

	return clone;
    }
    
    public static XNASOption cloneObject(XNASOption obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XNASOption");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XNASOption clone = (XNASOption) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XNASOption) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone simple data members
	    Debug.out(10L, "XClone", "  value=" + obj.value);
	    clone.value = obj.value;
	    Debug.out(10L, "XClone", "  primary=" + obj.primary);
	    clone.primary = obj.primary;
	    // clone embedded objects
	    if (obj.xuidrl != null) { clone.xuidrl = (XUIDRangeList) cloneObject((Object) obj.xuidrl, scope); }
	    // The (Object) cast selects the Object-typed overload rather than a typed one, still
	    // passing the same scope. Its result is cast back, so it must be an XGIDRangeList or null,
	    // or the cast throws.
	    if (obj.xgidrl != null) { clone.xgidrl = (XGIDRangeList) cloneObject((Object) obj.xgidrl, scope); }	    
	} // end if

	return clone;
    }
    
    public static XMirrorOption cloneObject(XMirrorOption obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XMirrorOption");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XMirrorOption clone = (XMirrorOption) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XMirrorOption) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone simple data members
	    Debug.out(10L, "XClone", "  cmdsout=" + obj.cmdsout);
	    clone.cmdsout = obj.cmdsout;
	    Debug.out(10L, "XClone", "  blockSize=" + obj.blockSize);
	    clone.blockSize = obj.blockSize;
	} // end if

	return clone;
    }
    
    public static XMirrorDisk cloneObject(XMirrorDisk obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XMirrorDisk");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XMirrorDisk clone = (XMirrorDisk) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XMirrorDisk) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone simple data members
	    Debug.out(10L, "XClone", "  id=" + obj.id);
	    clone.id = obj.id;
	    Debug.out(10L, "XClone", "  location=" + obj.location);
	    clone.location = obj.location;
	    // clone embedded objects
	    if (obj.xpdsList != null) {
		// try to get object from the scope
		clone.xpdsList = (Vector) scope.get(new ListKey(obj.xpdsList));
		// create a new object for clone and preserve object identity
		if (clone.xpdsList == null && (clone.xpdsList = new Vector(obj.xpdsList.size())) != null) {
		    scope.put(new ListKey(obj.xpdsList), clone.xpdsList);
		    for (int i = 0; i < obj.xpdsList.size(); i++) {
			// XLocalDataSet lists use the same scope, so a section reachable from both is copied
			// once and both copies point at the same section copy.
			XPDevSection pds = cloneObject((XPDevSection) obj.xpdsList.elementAt(i), scope);
			if (pds != null) { clone.xpdsList.addElement(pds); }
		    }
		}
	    }
	    // The remote disk is copied after the section list. Order only decides which path first
	    // reaches an object that both share.
	    if (obj.xrmtd != null) { clone.xrmtd = (XRemoteDisk) cloneObject((Object) obj.xrmtd, scope); }
	} // end if

	return clone;
    }
    
    public static XLog cloneObject(XLog obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XLog");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XLog clone = (XLog) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XLog) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone simple data members
	    Debug.out(10L, "XClone", "  maxSize=" + obj.maxSize);
	    clone.maxSize = obj.maxSize;
	    Debug.out(10L, "XClone", "  maxDaysToKeep=" + obj.maxDaysToKeep);
	    clone.maxDaysToKeep = obj.maxDaysToKeep;
	    Debug.out(10L, "XClone", "  actionWhenSizeExceeded=" + obj.actionWhenSizeExceeded);
	    clone.actionWhenSizeExceeded = obj.actionWhenSizeExceeded;
	    Debug.out(10L, "XClone", "  sampleFrequency=" + obj.sampleFrequency);
	    clone.sampleFrequency = obj.sampleFrequency;
	} // end if

	return clone;
    }
    
    public static XLogicalResources cloneObject(XLogicalResources obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XLogicalResources");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XLogicalResources clone = (XLogicalResources) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XLogicalResources) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone embedded objects
	    if (obj.xsystemr != null) { clone.xsystemr = (XSystemResources) cloneObject((Object) obj.xsystemr, scope); }
	    if (obj.xsanr != null) { clone.xsanr = (XSANResources) cloneObject((Object) obj.xsanr, scope); }
	    if (obj.xbmrr != null) { clone.xbmrr = (XBMRResources) cloneObject((Object) obj.xbmrr, scope); }
	    if (obj.xxbr != null) { clone.xxbr = (XXBootResources) cloneObject((Object) obj.xxbr, scope); }
	    if (obj.xnasr != null) { clone.xnasr = (XNASResources) cloneObject((Object) obj.xnasr, scope); }
	    if (obj.xrr != null) { clone.xrr = (XReplicaResources) cloneObject((Object) obj.xrr, scope); }
	    if (obj.xssr != null) { clone.xssr = (XSnapshotResources) cloneObject((Object) obj.xssr, scope); }
	    if (obj.xcr != null) { clone.xcr = (XCacheResources) cloneObject((Object) obj.xcr, scope); }
	    if (obj.xhzr != null) { clone.xhzr = (XHotZoneResources) cloneObject((Object) obj.xhzr, scope); }
	    if (obj.xsgl != null) { clone.xsgl = (XSnapshotGroupList) cloneObject((Object) obj.xsgl, scope); }
            if (obj.xrp != null) { clone.xrp = (XResourcePolicies) cloneObject((Object) obj.xrp, scope); }
	    if (obj.xtle != null) { clone.xtle = (XTapeLibraryEmulation) cloneObject((Object) obj.xtle, scope); }
	    if (obj.xitl != null) { clone.xitl = (XISCSITargetList) cloneObject((Object) obj.xitl, scope); }
	    if (obj.idManager != null) { clone.idManager = (XIDManager) cloneObject((Object) obj.idManager, scope); }
	} // end if

	return clone;
    }
    
    public static XLocalDataSet cloneObject(XLocalDataSet obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XLocalDataSet");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XLocalDataSet clone = (XLocalDataSet) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XLocalDataSet) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone simple data members
	    Debug.out(10L, "XClone", "  id=" + obj.id);
	    clone.id = obj.id;
	    Debug.out(10L, "XClone", "  type=" + obj.type);
	    clone.type = obj.type;
	    // clone embedded objects
	    if (obj.xpdsList != null) {
		// try to get object from the scope
		clone.xpdsList = (Vector) scope.get(new ListKey(obj.xpdsList));
		// create a new object for clone and preserve object identity
		if (clone.xpdsList == null && (clone.xpdsList = new Vector(obj.xpdsList.size())) != null) {
		    scope.put(new ListKey(obj.xpdsList), clone.xpdsList);
		    for (int i = 0; i < obj.xpdsList.size(); i++) {
			XPDevSection pds = cloneObject((XPDevSection) obj.xpdsList.elementAt(i), scope);
			if (pds != null) { clone.xpdsList.addElement(pds); }
		    }
		}
	    }
	    // The segment is copied after the section list, through the Object overload, with the
	    // result cast back to XUmapSegment.
	    if (obj.xus != null) { clone.xus = (XUmapSegment) cloneObject((Object) obj.xus, scope); }
	} // end if

	return clone;
    }
    
    public static XLinuxBootList cloneObject(XLinuxBootList obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XLinuxBootList");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XLinuxBootList clone = (XLinuxBootList) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XLinuxBootList) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone simple data members
	    Debug.out(10L, "XClone", "  defaultLabel=" + obj.defaultLabel);
	    // The label is copied before the entries, and it does not depend on them.
	    clone.defaultLabel = cloneString(obj.defaultLabel, scope);
	    // clone embedded objects
	    if (obj.xlbList != null) {
		// try to get object from the scope
		clone.xlbList = (Vector) scope.get(new ListKey(obj.xlbList));
		// create a new object for clone and preserve object identity
		if (clone.xlbList == null && (clone.xlbList = new Vector(obj.xlbList.size())) != null) {
		    scope.put(new ListKey(obj.xlbList), clone.xlbList);
		    for (int i = 0; i < obj.xlbList.size(); i++) {
			XLinuxBoot lb = cloneObject((XLinuxBoot) obj.xlbList.elementAt(i), scope);
			if (lb != null) { clone.xlbList.addElement(lb); }
		    }
		}
	    }
	} // end if

	return clone;
    }
    
    public static XLinuxBoot cloneObject(XLinuxBoot obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XLinuxBoot");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XLinuxBoot clone = (XLinuxBoot) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XLinuxBoot) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone simple data members
	    Debug.out(10L, "XClone", "  label=" + obj.label);
	    clone.label = cloneString(obj.label, scope);
	    Debug.out(10L, "XClone", "  timestamp=" + obj.timestamp);
	    clone.timestamp = obj.timestamp;
	    Debug.out(10L, "XClone", "  vid=" + obj.vid);
	    clone.vid = obj.vid;
	} // end if

	return clone;
    }
    
    public static XLicense cloneObject(XLicense obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XLicense");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XLicense clone = (XLicense) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XLicense) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone simple data members
	    Debug.out(10L, "XClone", "  base=" + obj.base);
	    clone.base = obj.base;
	} // end if

	return clone;
    }
    
    public static XJFSFileSystem cloneObject(XJFSFileSystem obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XJFSFileSystem");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XJFSFileSystem clone = (XJFSFileSystem) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XJFSFileSystem) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone simple data members
	    Debug.out(10L, "XClone", "  logSizeMB=" + obj.logSizeMB);
	    clone.logSizeMB = obj.logSizeMB;
	    Debug.out(10L, "XClone", "  blockSize=" + obj.blockSize);
	    clone.blockSize = obj.blockSize;
	    Debug.out(10L, "XClone", "  mountOptions=" + obj.mountOptions);
	    clone.mountOptions = cloneString(obj.mountOptions, scope);
	    Debug.out(10L, "XClone", "  isQuotaEnabled=" + obj.isQuotaEnabled);
	    clone.isQuotaEnabled = obj.isQuotaEnabled;
	    Debug.out(10L, "XClone", "  mountPoint=" + obj.mountPoint);
	    clone.mountPoint = cloneString(obj.mountPoint, scope);
	} // end if

	return clone;
    }
	/**
	 * Copies id, access and lun. A null obj gives null, and an obj already in scope gives its
	 * recorded clone.
	 */
	public static XISCSIVirtualDevice cloneObject(XISCSIVirtualDevice obj, java.util.Hashtable scope)
	{
		Debug.out (10L, "XClone", "cmd=clone XISCSIVirtualDevice");
		if (obj == null)
			return null;
		// Lookup goes through Hashtable equals and hashCode, so an original that is equal to one
		// already cloned receives that earlier clone. scope must be non-null whenever obj is
		// non-null.
		XISCSIVirtualDevice clone = (XISCSIVirtualDevice) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			// The copy keeps obj's runtime class, so a subclass yields a subclass instance. That
			// class needs an accessible no-argument constructor. Fields declared only by a
			// subclass are not copied here.
			clone = (XISCSIVirtualDevice) obj.getClass().newInstance();
		} catch (Exception ex) {
			// A failed instantiation is only printed. clone stays null, nothing enters scope, and
			// the caller receives null.
			ex.printStackTrace();
		}
		if (clone != null) {
			// The clone is registered before its fields are copied, so a reference chain that
			// leads back to obj returns this partly filled clone instead of recursing without end.
			// Every method here keeps that order.
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  id=" + obj.id);
			clone.id = obj.id;
			Debug.out (10L, "XClone", "  access=" + obj.access);
			clone.access = obj.access;
			Debug.out (10L, "XClone", "  lun=" + obj.lun);
			clone.lun = obj.lun;
		}
		return clone;
	}

	/**
	 * Clones the target list and its id manager. Targets reached through several lists share one
	 * clone through scope.
	 */
	public static XISCSITargetList cloneObject(XISCSITargetList obj, Hashtable scope)
	{
		Debug.out(10L, "XClone", "cmd=clone XISCSITargetList");
		if (obj == null)
			return null;
		XISCSITargetList clone = (XISCSITargetList) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XISCSITargetList) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			// The list itself is keyed in scope, so owners sharing one Vector end up sharing one
			// cloned Vector. A list cloned earlier is reused as is and not filled again. It is
			// keyed by identity, so a different but equal list gets its own clone.
			if ((obj.xistList != null) &&
			    ((clone.xistList = (Vector) scope.get(new ListKey(obj.xistList))) == null))
				if ((clone.xistList = new Vector(obj.xistList.size())) != null) {
					scope.put(new ListKey(obj.xistList), clone.xistList);
					for (int i = 0; i < obj.xistList.size(); i += 1) {
						// Elements whose clone comes back null are dropped. The cloned list can
						// then be shorter than the original, and later indexes shift down.
						XISCSITarget item = cloneObject((XISCSITarget) obj.xistList.elementAt(i), scope);
						if (item != null)
							clone.xistList.addElement(item);
					}
				}
			if (obj.idManager != null)
				clone.idManager = (XIDManager) cloneObject((Object) obj.idManager, scope);
		}
		return clone;
	}

	/**
	 * Copies the scalar fields, passes name, iscsiurl and ipAddr through cloneString with the same
	 * scope, and then clones the virtual device list under the shared-list rule.
	 */
	public static XISCSITarget cloneObject(XISCSITarget obj, Hashtable scope)
	{
		Debug.out (10L, "XClone", "cmd=clone XISCSITarget");
		if (obj == null)
			return null;
		XISCSITarget clone = (XISCSITarget) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XISCSITarget) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  id=" + obj.id);
			clone.id = obj.id;
			Debug.out (10L, "XClone", "  name=" + obj.name);
			clone.name = cloneString(obj.name, scope);
			Debug.out (10L, "XClone", "  iscsiurl=" + obj.iscsiurl);
			clone.iscsiurl = cloneString(obj.iscsiurl, scope);
			Debug.out (10L, "XClone", "  ipAddr=" + obj.ipAddr);
			clone.ipAddr = cloneString(obj.ipAddr, scope);
			Debug.out (10L, "XClone", "  access=" + obj.access);
			clone.access = obj.access;
			Debug.out (10L, "XClone", "  startingLun=" + obj.startingLun);
			clone.startingLun = obj.startingLun;
			// Same shared-list and null-dropping rules as the target list, applied to virtual
			// devices.
			if ((obj.xivdList != null) &&
			    ((clone.xivdList = (Vector) scope.get(new ListKey(obj.xivdList))) == null))
				if ((clone.xivdList = new Vector(obj.xivdList.size())) != null) {
					scope.put(new ListKey(obj.xivdList), clone.xivdList);
					for (int i = 0; i < obj.xivdList.size(); i += 1) {
						XISCSIVirtualDevice item = cloneObject((XISCSIVirtualDevice) obj.xivdList.elementAt(i), scope);
						if (item != null)
							clone.xivdList.addElement(item);
					}
				}
		}
		return clone;
	}

	public static XISCSIProperties cloneObject(XISCSIProperties obj, Hashtable scope)
	{
		Debug.out(10L, "XClone", "cmd=clone XISCSIProperties");
		if (obj == null)
			return null;
		XISCSIProperties clone = (XISCSIProperties) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XISCSIProperties) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			if (obj.xiip != null)
				clone.xiip = (XISCSIInitiatorProperties) cloneObject((Object) obj.xiip, scope);
		}
		return clone;
	}

	public static XISCSIOption cloneObject(XISCSIOption obj, Hashtable scope)
	{
		Debug.out(10L, "XClone", "cmd=clone XISCSIOption");
		if (obj == null)
			return null;
		XISCSIOption clone = (XISCSIOption) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XISCSIOption) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  enabled=" + obj.enabled);
			clone.enabled = obj.enabled;
			Debug.out (10L, "XClone", "  port=" + obj.port);
			clone.port = obj.port;
			Debug.out (10L, "XClone", "  iSNS=" + obj.iSNS);
			clone.iSNS = cloneString(obj.iSNS, scope);
		}
		return clone;
	}

	/**
	 * Clones the three string settings and the initiator list. A list shared with another owner is
	 * cloned once.
	 */
	public static XISCSIInitiatorProperties cloneObject(XISCSIInitiatorProperties obj, Hashtable scope)
	{
		Debug.out(10L, "XClone", "cmd=clone XISCSIInitiatorProperties");
		if (obj == null)
			return null;
		XISCSIInitiatorProperties clone = (XISCSIInitiatorProperties) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XISCSIInitiatorProperties) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  accessType=" + obj.accessType);
			clone.accessType = cloneString(obj.accessType, scope);
			Debug.out (10L, "XClone", "  user=" + obj.user);
			clone.user = cloneString(obj.user, scope);
			Debug.out (10L, "XClone", "  authMethod=" + obj.authMethod);
			clone.authMethod = cloneString(obj.authMethod, scope);
			// Initiators whose clone is null are left out of the copied list.
			if ((obj.xiiList != null) &&
			    ((clone.xiiList = (Vector) scope.get(new ListKey(obj.xiiList))) == null))
				if ((clone.xiiList = new Vector(obj.xiiList.size())) != null) {
					scope.put(new ListKey(obj.xiiList), clone.xiiList);
					for (int i = 0; i < obj.xiiList.size(); i += 1) {
						XISCSIInitiator item = cloneObject((XISCSIInitiator) obj.xiiList.elementAt(i), scope);
						if (item != null)
							clone.xiiList.addElement(item);
					}
				}
		}
		return clone;
	}

	public static XISCSIInitiator cloneObject(XISCSIInitiator obj, Hashtable scope)
	{
		Debug.out (10L, "XClone", "cmd=clone XISCSIInitiator");
		if (obj == null)
			return null;
		XISCSIInitiator clone = (XISCSIInitiator) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XISCSIInitiator) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  name=" + obj.name);
			clone.name = cloneString(obj.name, scope);
		}
		return clone;
	}

	public static XIPTrunkOption cloneObject(XIPTrunkOption obj, Hashtable scope)
	{
		Debug.out(10L, "XClone", "cmd=clone XIPTrunkOption");
		if (obj == null)
			return null;
		XIPTrunkOption clone = (XIPTrunkOption) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XIPTrunkOption) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  enabled=" + obj.enabled);
			clone.enabled = obj.enabled;
			Debug.out (10L, "XClone", "  instance=" + obj.instance);
			clone.instance = obj.instance;
		}
		return clone;
	}

	/**
	 * Clones the checksum string, the segment list and the stripe set. All of them share this
	 * call's scope.
	 */
	public static XIPStorPartition cloneObject(XIPStorPartition obj, Hashtable scope)
	{
		Debug.out(10L, "XClone", "cmd=clone XIPStorPartition");
		if (obj == null)
			return null;
		XIPStorPartition clone = (XIPStorPartition) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XIPStorPartition) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  checksum=" + obj.checksum);
			clone.checksum = cloneString(obj.checksum, scope);
			if ((obj.xddsList != null) &&
			    ((clone.xddsList = (Vector) scope.get(new ListKey(obj.xddsList))) == null))
				if ((clone.xddsList = new Vector(obj.xddsList.size())) != null) {
					scope.put(new ListKey(obj.xddsList), clone.xddsList);
					for (int i = 0; i < obj.xddsList.size(); i += 1) {
						XDynamicDiskSegment item = cloneObject((XDynamicDiskSegment) obj.xddsList.elementAt(i), scope);
						if (item != null)
							clone.xddsList.addElement(item);
					}
				}
			if (obj.xss != null)
				clone.xss = (XStripeSet) cloneObject((Object) obj.xss, scope);
		}
		return clone;
	}

	public static XIPAliasing cloneObject(XIPAliasing obj, Hashtable scope)
	{
		Debug.out(10L, "XClone", "cmd=clone XIPAliasing");
		if (obj == null)
			return null;
		XIPAliasing clone = (XIPAliasing) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XIPAliasing) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			// Address entries share clones through scope, so the same XIPAddress in two aliasing
			// lists becomes one copy.
			if ((obj.xipList != null) &&
			    ((clone.xipList = (Vector) scope.get(new ListKey(obj.xipList))) == null))
				if ((clone.xipList = new Vector(obj.xipList.size())) != null) {
					scope.put(new ListKey(obj.xipList), clone.xipList);
					for (int i = 0; i < obj.xipList.size(); i += 1) {
						XIPAddress item = cloneObject((XIPAddress) obj.xipList.elementAt(i), scope);
						if (item != null)
							clone.xipList.addElement(item);
					}
				}
		}
		return clone;
	}

	public static XIPAddress cloneObject(XIPAddress obj, Hashtable scope)
	{
		Debug.out(10L, "XClone", "cmd=clone XIPAddress");
		if (obj == null)
			return null;
		XIPAddress clone = (XIPAddress) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XIPAddress) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  ipAddress=" + obj.ipAddress);
			clone.ipAddress = cloneString(obj.ipAddress, scope);
		}
		return clone;
	}

	public static XInquiryString cloneObject(XInquiryString obj, Hashtable scope)
	{
		Debug.out(10L, "XClone", "cmd=clone XInquiryString");
		if (obj == null)
			return null;
		XInquiryString clone = (XInquiryString) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XInquiryString) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  value=" + obj.value);
			clone.value = cloneString(obj.value, scope);
		}
		return clone;
	}

	public static XInfoItem cloneObject(XInfoItem obj, Hashtable scope)
	{
		Debug.out(10L, "XClone", "cmd=clone XInfoItem");
		if (obj == null)
			return null;
		XInfoItem clone = (XInfoItem) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XInfoItem) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  name=" + obj.name);
			clone.name = cloneString(obj.name, scope);
			Debug.out (10L, "XClone", "  value=" + obj.value);
			clone.value = cloneString(obj.value, scope);
		}
		return clone;
	}


	public static XIDManager cloneObject(XIDManager obj, Hashtable scope)
	{
		Debug.out (10L, "XClone", "cmd=clone XIDManager");
		if (obj == null)
			return null;
		XIDManager clone = (XIDManager) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XIDManager) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  m_nextID=" + obj.m_nextID);
			clone.m_nextID = obj.m_nextID;
			Debug.out (10L, "XClone", "  m_lastID=" + obj.m_lastID);
			clone.m_lastID = obj.m_lastID;
		}
		return clone;
	}

	public static XHotZoneResources cloneObject(XHotZoneResources obj, Hashtable scope)
	{
		Debug.out(10L, "XClone", "cmd=clone XHotZoneResources");
		if (obj == null)
			return null;
		XHotZoneResources clone = (XHotZoneResources) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XHotZoneResources) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			// Virtual devices in this list are cloned through the typed XVirtualDev overload under
			// the shared-list rule.
			if ((obj.xvdList != null) &&
			    ((clone.xvdList = (Vector) scope.get(new ListKey(obj.xvdList))) == null))
				if ((clone.xvdList = new Vector(obj.xvdList.size())) != null) {
					scope.put(new ListKey(obj.xvdList), clone.xvdList);
					for (int i = 0; i < obj.xvdList.size(); i += 1) {
						XVirtualDev item = cloneObject((XVirtualDev) obj.xvdList.elementAt(i), scope);
						if (item != null)
							clone.xvdList.addElement(item);
					}
				}
		}
		return clone;
	}

	/**
	 * zoneSize and monitorInterval are copied together with their unit strings zoneSizeUnit and
	 * intervalUnit. Each value stays paired with its unit.
	 */
	public static XHotZonePolicy cloneObject(XHotZonePolicy obj, Hashtable scope)
	{
		Debug.out (10L, "XClone", "cmd=clone XHotZonePolicy");
		if (obj == null)
			return null;
		XHotZonePolicy clone = (XHotZonePolicy) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XHotZonePolicy) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  vid=" + obj.vid);
			clone.vid = obj.vid;
			Debug.out (10L, "XClone", "  suspended=" + obj.suspended);
			clone.suspended = obj.suspended;
			Debug.out (10L, "XClone", "  zoneSize=" + obj.zoneSize);
			clone.zoneSize = obj.zoneSize;
			Debug.out (10L, "XClone", "  zoneSizeUnit=" + obj.zoneSizeUnit);
			clone.zoneSizeUnit = cloneString(obj.zoneSizeUnit, scope);
			Debug.out(10L, "XClone", "  readWeight=" + obj.readWeight);
			clone.readWeight = obj.readWeight;
			Debug.out (10L, "XClone", "  ioWeight=" + obj.ioWeight);
			clone.ioWeight = obj.ioWeight;
			Debug.out (10L, "XClone", "  monitorInterval=" + obj.monitorInterval);
			clone.monitorInterval = obj.monitorInterval;
			Debug.out (10L, "XClone", "  intervalUnit=" + obj.intervalUnit);
			clone.intervalUnit = cloneString(obj.intervalUnit, scope);
			Debug.out (10L, "XClone", "  writeThrough=" + obj.writeThrough);
			clone.writeThrough = obj.writeThrough;
		}
		return clone;
	}

	public static XHotZoneAllocation cloneObject(XHotZoneAllocation obj, Hashtable scope)
	{
		Debug.out(10L, "XClone", "cmd=clone XHotZoneAllocation");
		if (obj == null)
			return null;
		XHotZoneAllocation clone = (XHotZoneAllocation) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XHotZoneAllocation) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  hasMirror=" + obj.hasMirror);
			clone.hasMirror = obj.hasMirror;
			Debug.out (10L, "XClone", "  allocPercentage=" + obj.allocPercentage);
			clone.allocPercentage = obj.allocPercentage;
			// The policy is cloned before the allocation-policy list. A later reference to the
			// same policy through this scope gets this clone.
			if (obj.xhzp != null)
				clone.xhzp = (XHotZonePolicy) cloneObject((Object) obj.xhzp, scope);
			if ((obj.xapList != null) &&
			    ((clone.xapList = (Vector) scope.get(new ListKey(obj.xapList))) == null))
				if ((clone.xapList = new Vector(obj.xapList.size())) != null) {
					scope.put(new ListKey(obj.xapList), clone.xapList);
					for (int i = 0; i < obj.xapList.size(); i += 1) {
						XAllocationPolicy item = cloneObject((XAllocationPolicy) obj.xapList.elementAt(i), scope);
						if (item != null)
							clone.xapList.addElement(item);
					}
				}
		}
		return clone;
	}

	public static XHostedBackupOption cloneObject(XHostedBackupOption obj, Hashtable scope)
	{
		Debug.out(10L, "XClone", "cmd=clone XHostedBackupOption");
		if (obj == null)
			return null;
		XHostedBackupOption clone = (XHostedBackupOption) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XHostedBackupOption) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  enabled=" + obj.enabled);
			clone.enabled = obj.enabled;
		}
		return clone;
	}


	/**
	 * No fields are copied. The clone holds only what its no-argument constructor sets, and it is
	 * recorded so that repeated references share it.
	 */
	public static XGuidFactory cloneObject (XGuidFactory obj, Hashtable scope)
	{
		Debug.out (10L, "XClone", "cmd=clone XGuidFactory");
		if (obj == null)
			return null;
		XGuidFactory clone = (XGuidFactory) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XGuidFactory) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
		}
		return clone;
	}

	public static XGIDRangeList cloneObject (XGIDRangeList obj, Hashtable scope)
	{
		Debug.out (10L, "XClone", "cmd=clone XGIDRangeList");
		if (obj == null)
			return null;
		XGIDRangeList clone = (XGIDRangeList) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XGIDRangeList) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			// Ranges are cloned in list order. A range whose clone is null is left out, so the
			// copied list can hold fewer ranges.
			if ((obj.gidRangeList != null) &&
			    ((clone.gidRangeList = (Vector) scope.get(new ListKey(obj.gidRangeList))) == null))
				if ((clone.gidRangeList = new Vector(obj.gidRangeList.size())) != null) {
					scope.put(new ListKey(obj.gidRangeList), clone.gidRangeList);
					for (int i = 0; i < obj.gidRangeList.size(); i += 1) {
						XGIDRange item = cloneObject((XGIDRange) obj.gidRangeList.elementAt(i), scope);
						if (item != null)
							clone.gidRangeList.addElement(item);
					}
				}
		}
		return clone;
	}

	/**
	 * firstID and lastID are copied as a pair. No check is made that firstID does not exceed
	 * lastID.
	 */
	public static XGIDRange cloneObject (XGIDRange obj, Hashtable scope)
	{
		Debug.out (10L, "XClone", "cmd=clone XGIDRange");
		if (obj == null)
			return null;
		XGIDRange clone = (XGIDRange) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XGIDRange) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  firstID=" + obj.firstID);
			clone.firstID = obj.firstID;
			Debug.out (10L, "XClone", "  lastID=" + obj.lastID);
			clone.lastID = obj.lastID;
		}
		return clone;
	}

	/**
	 * startingSector, endingSector and sectorSize are copied unchanged. No check is made that the
	 * ending sector follows the starting one.
	 */
	public static XGeometry cloneObject (XGeometry obj, Hashtable scope)
	{
		Debug.out (10L, "XClone", "cmd=clone XGeometry");
		if (obj == null)
			return null;
		XGeometry clone = (XGeometry) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XGeometry) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  startingSector=" + obj.startingSector);
			clone.startingSector = obj.startingSector;
			Debug.out (10L, "XClone", "  endingSector=" + obj.endingSector);
			clone.endingSector = obj.endingSector;
			Debug.out (10L, "XClone", "  sectorSize=" + obj.sectorSize);
			clone.sectorSize = obj.sectorSize;
		}
		return clone;
	}
	/**
	 * Every typed copy follows the same steps: return null for null, reuse a copy already in
	 * scope, create a new instance, register it, then copy field by field. Primitive fields are
	 * assigned directly and strings go through cloneString.
	 */
	public static XFileSystem cloneObject(XFileSystem p, Hashtable scope) {
	    Debug.out(10L,"XClone", "cmd=clone XFileSystem");

	    // The null test has to come before scope.get, because Hashtable throws
	    // NullPointerException for a null key.
	    if (p == null)
		return null;
	    // A hit returns the existing copy as it stands. During a cycle that copy may still be only
	    // partly filled, since its owner's copy is still in progress further up the call stack.
	    XFileSystem o = (XFileSystem)scope.get(p);
	    if (o != null)
		return o;
	    try {
		// The instance comes from p's runtime class, not the declared type, so the class needs an
		// accessible no-argument constructor. If creation fails, the trace is printed and the
		// method returns null instead of throwing, so callers must expect null for non-null input.
		o = (XFileSystem)p.getClass().newInstance();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    if (o == null)
		return o;

	    // The copy is registered before any field is copied. A nested object that points back to p
	    // then resolves to this same o instead of recursing without end. Moving this line below
	    // the field copies would break cyclic graphs.
	    scope.put(p, o);
	    Debug.out(10L,"XClone", "  blockSize=" + p.blockSize);
	    o.blockSize = p.blockSize;
	    Debug.out(10L,"XClone", "  mountOptions=" + p.mountOptions);
	    o.mountOptions = cloneString(p.mountOptions, scope);
	    Debug.out(10L,"XClone", "  isQuotaEnabled=" + p.isQuotaEnabled);
	    o.isQuotaEnabled = p.isQuotaEnabled;
	    Debug.out(10L,"XClone", "  mountPoint=" + p.mountPoint);
	    o.mountPoint = cloneString(p.mountPoint, scope);
	    return o;
	}

	public static XFibreChannelProperties cloneObject(XFibreChannelProperties p, Hashtable scope) {
	    Debug.out(10L,"XClone", "cmd=clone XFibreChannelProperties");

	    if (p == null)
		return null;
	    XFibreChannelProperties o = (XFibreChannelProperties)scope.get(p);
	    if (o != null)
		return o;
	    try {
		o = (XFibreChannelProperties)p.getClass().newInstance();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    if (o == null)
		return o;

	    scope.put(p, o);
	    // When the source field is null, the copy keeps whatever the no-argument constructor left
	    // in that field; it is not set to null here.
	    if (p.wwpnPairList != null)
		o.wwpnPairList = (XWWPNPairList)cloneObject((Object)p.wwpnPairList, scope);
	    Debug.out(10L,"XClone", "  authMode=" + p.authMode);
	    o.authMode = p.authMode;
	    Debug.out(10L,"XClone", "  heartbeatInterval=" + p.heartbeatInterval);
	    o.heartbeatInterval = p.heartbeatInterval;
	    Debug.out(10L,"XClone", "  heartbeatTimeout=" + p.heartbeatTimeout);
	    o.heartbeatTimeout = p.heartbeatTimeout;
	    Debug.out(10L,"XClone", "  handshakeTimeout=" + p.handshakeTimeout);
	    o.handshakeTimeout = p.handshakeTimeout;
	    Debug.out(10L,"XClone", "  scsiTimeout=" + p.scsiTimeout);
	    o.scsiTimeout = p.scsiTimeout;
	    Debug.out(10L,"XClone", "  authenticationGracePeriod=" + p.authenticationGracePeriod);
	    o.authenticationGracePeriod = p.authenticationGracePeriod;
	    Debug.out(10L,"XClone", "  vsaEnabled=" + p.vsaEnabled);
	    o.vsaEnabled = p.vsaEnabled;
	    Debug.out(10L,"XClone", "  as400Enabled=" + p.as400Enabled);
	    o.as400Enabled = p.as400Enabled;
	    Debug.out(10L,"XClone", "  celerraEnabled=" + p.celerraEnabled);
	    o.celerraEnabled = p.celerraEnabled;
	    return o;
	}

	public static XFibreChannelOption cloneObject(XFibreChannelOption p, Hashtable scope) {
	    Debug.out(10L,"XClone", "cmd=clone XFibreChannelOption");

	    if (p == null)
		return null;
	    XFibreChannelOption o = (XFibreChannelOption)scope.get(p);
	    if (o != null)
		return o;
	    try {
		o = (XFibreChannelOption)p.getClass().newInstance();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    if (o == null)
		return o;

	    scope.put(p, o);
	    Debug.out(10L,"XClone", "  enabled=" + p.enabled);
	    o.enabled = p.enabled;
	    // As with wwpnPairList, a null source keeps the constructor's value, and the copy goes
	    // through the Object overload.
	    if (p.xawwpnl != null)
		o.xawwpnl = (XAdapterWWPNList)cloneObject((Object)p.xawwpnl, scope);
	    return o;
	}

	public static XFibreChannelDevice cloneObject(XFibreChannelDevice p, Hashtable scope) {
	    Debug.out(10L,"XClone", "cmd=clone XFibreChannelDevice");

	    if (p == null)
		return null;
	    XFibreChannelDevice o = (XFibreChannelDevice)scope.get(p);
	    if (o != null)
		return o;
	    try {
		o = (XFibreChannelDevice)p.getClass().newInstance();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    if (o == null)
		return o;

	    scope.put(p, o);
	    Debug.out(10L,"XClone", "  id=" + p.id);
	    o.id = p.id;
	    Debug.out(10L,"XClone", "  vdevname=" + p.vdevname);
	    o.vdevname = cloneString(p.vdevname, scope);
	    Debug.out(10L,"XClone", "  access=" + p.access);
	    o.access = p.access;
	    Debug.out(10L,"XClone", "  lun=" + p.lun);
	    o.lun = p.lun;
	    // The pair goes through scope, so devices that share one source pair share one copied
	    // pair.
	    if (p.wwpnPair != null)
		o.wwpnPair = (XWWPNPair)cloneObject((Object)p.wwpnPair, scope);
	    return o;
	}

	public static XFibreChannelAdapter cloneObject(XFibreChannelAdapter p, Hashtable scope) {
	    Debug.out(10L,"XClone", "cmd=clone XFibreChannelAdapter");

	    if (p == null)
		return null;
	    XFibreChannelAdapter o = (XFibreChannelAdapter)scope.get(p);
	    if (o != null)
		return o;
	    try {
		o = (XFibreChannelAdapter)p.getClass().newInstance();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    if (o == null)
		return o;

	    scope.put(p, o);
	    Debug.out(10L,"XClone", "  number=" + p.number);
	    o.number = p.number;
	    if (p.fcdList != null) {
		// The scope is keyed on the Vector itself. When two owners share one source Vector, both
		// copies end up sharing one new Vector, and only the first owner copied fills it. The new
		// Vector is registered before its elements are copied, so an element that reaches the same
		// list sees the copy.
		if ((o.fcdList = (Vector)scope.get(new ListKey(p.fcdList))) == null && (o.fcdList = new Vector(p.fcdList.size())) != null) {
		    scope.put(new ListKey(p.fcdList), o.fcdList);
		    for (int i=0; i<p.fcdList.size(); i++) {
			XFibreChannelDevice pc = (XFibreChannelDevice)p.fcdList.elementAt(i);
			XFibreChannelDevice oc = cloneObject(pc, scope);
			// Elements whose copy comes back null are dropped. The copied list can then be shorter
			// than the source, and later elements move to lower indices.
			if (oc != null) {
			    o.fcdList.addElement(oc);
			}
		    }
		}
	    }
	    return o;
	}

	public static XFailoverSecondary cloneObject(XFailoverSecondary p, Hashtable scope) {
	    Debug.out(10L,"XClone", "cmd=clone XFailoverSecondary");

	    if (p == null)
		return null;
	    XFailoverSecondary o = (XFailoverSecondary)scope.get(p);
	    if (o != null)
		return o;
	    try {
		o = (XFailoverSecondary)p.getClass().newInstance();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    if (o == null)
		return o;

	    scope.put(p, o);
	    Debug.out(10L,"XClone", "  primaryServer=" + p.primaryServer);
	    o.primaryServer = cloneString(p.primaryServer, scope);
	    Debug.out(10L,"XClone", "  guiExternalName=" + p.guiExternalName);
	    o.guiExternalName = cloneString(p.guiExternalName, scope);
	    Debug.out(10L,"XClone", "  heartbeatInterval=" + p.heartbeatInterval);
	    o.heartbeatInterval = p.heartbeatInterval;
	    Debug.out(10L,"XClone", "  autoRecoveryIn=" + p.autoRecoveryIn);
	    o.autoRecoveryIn = p.autoRecoveryIn;
	    Debug.out(10L,"XClone", "  enabled=" + p.enabled);
	    o.enabled = p.enabled;
	    Debug.out(10L,"XClone", "  isInFailoverState=" + p.isInFailoverState);
	    o.isInFailoverState = p.isInFailoverState;
	    Debug.out(10L,"XClone", "  takeoverCondition=" + p.takeoverCondition);
	    o.takeoverCondition = p.takeoverCondition;
	    // Both failover copies send xnil through the shared scope, so a NIC list referenced by a
	    // primary and a secondary is copied only once.
	    if (p.xnil != null)
		o.xnil = (XNICInfoList)cloneObject((Object)p.xnil, scope);
	    Debug.out(10L,"XClone", "  quorumDisk=" + p.quorumDisk);
	    o.quorumDisk = cloneString(p.quorumDisk, scope);
	    Debug.out(10L,"XClone", "  virtualIP=" + p.virtualIP);
	    o.virtualIP = cloneString(p.virtualIP, scope);
	    return o;
	}

	public static XFailoverPrimary cloneObject(XFailoverPrimary p, Hashtable scope) {
	    Debug.out(10L,"XClone", "cmd=clone XFailoverPrimary");

	    if (p == null)
		return null;
	    XFailoverPrimary o = (XFailoverPrimary)scope.get(p);
	    if (o != null)
		return o;
	    try {
		o = (XFailoverPrimary)p.getClass().newInstance();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    if (o == null)
		return o;

	    scope.put(p, o);
	    Debug.out(10L,"XClone", "  secondaryServer=" + p.secondaryServer);
	    o.secondaryServer = cloneString(p.secondaryServer, scope);
	    Debug.out(10L,"XClone", "  guiExternalName=" + p.guiExternalName);
	    o.guiExternalName = cloneString(p.guiExternalName, scope);
	    Debug.out(10L,"XClone", "  selfCheckInterval=" + p.selfCheckInterval);
	    o.selfCheckInterval = p.selfCheckInterval;
	    Debug.out(10L,"XClone", "  heartbeatInterval=" + p.heartbeatInterval);
	    o.heartbeatInterval = p.heartbeatInterval;
	    Debug.out(10L,"XClone", "  enabled=" + p.enabled);
	    o.enabled = p.enabled;
	    Debug.out(10L,"XClone", "  isComplete=" + p.isComplete);
	    o.isComplete = p.isComplete;
	    if (p.xnil != null)
		o.xnil = (XNICInfoList)cloneObject((Object)p.xnil, scope);
	    Debug.out(10L,"XClone", "  quorumDisk=" + p.quorumDisk);
	    o.quorumDisk = cloneString(p.quorumDisk, scope);
	    Debug.out(10L,"XClone", "  virtualIP=" + p.virtualIP);
	    o.virtualIP = cloneString(p.virtualIP, scope);
	    Debug.out(10L,"XClone", "  netmask=" + p.netmask);
	    o.netmask = cloneString(p.netmask, scope);
	    Debug.out(10L,"XClone", "  gateway=" + p.gateway);
	    o.gateway = cloneString(p.gateway, scope);
	    return o;
	}

	/**
	 * This method copies logSizeMB along with the fields of the plain file-system copy. Fields are
	 * set only by the assignments below, so any field added to the type stays at its constructor
	 * value until it is added here.
	 */
	public static XEXT3FileSystem cloneObject(XEXT3FileSystem p, Hashtable scope) {
	    Debug.out(10L,"XClone", "cmd=clone XEXT3FileSystem");

	    if (p == null)
		return null;
	    XEXT3FileSystem o = (XEXT3FileSystem)scope.get(p);
	    if (o != null)
		return o;
	    try {
		o = (XEXT3FileSystem)p.getClass().newInstance();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    if (o == null)
		return o;

	    scope.put(p, o);
	    Debug.out(10L,"XClone", "  logSizeMB=" + p.logSizeMB);
	    o.logSizeMB = p.logSizeMB;
	    Debug.out(10L,"XClone", "  blockSize=" + p.blockSize);
	    o.blockSize = p.blockSize;
	    Debug.out(10L,"XClone", "  mountOptions=" + p.mountOptions);
	    o.mountOptions = cloneString(p.mountOptions, scope);
	    Debug.out(10L,"XClone", "  isQuotaEnabled=" + p.isQuotaEnabled);
	    o.isQuotaEnabled = p.isQuotaEnabled;
	    Debug.out(10L,"XClone", "  mountPoint=" + p.mountPoint);
	    o.mountPoint = cloneString(p.mountPoint, scope);
	    return o;
	}

	public static XEXT2FileSystem cloneObject(XEXT2FileSystem p, Hashtable scope) {
	    Debug.out(10L,"XClone", "cmd=clone XEXT2FileSystem");

	    if (p == null)
		return null;
	    XEXT2FileSystem o = (XEXT2FileSystem)scope.get(p);
	    if (o != null)
		return o;
	    try {
		o = (XEXT2FileSystem)p.getClass().newInstance();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    if (o == null)
		return o;

	    scope.put(p, o);
	    Debug.out(10L,"XClone", "  blockSize=" + p.blockSize);
	    o.blockSize = p.blockSize;
	    Debug.out(10L,"XClone", "  mountOptions=" + p.mountOptions);
	    o.mountOptions = cloneString(p.mountOptions, scope);
	    Debug.out(10L,"XClone", "  isQuotaEnabled=" + p.isQuotaEnabled);
	    o.isQuotaEnabled = p.isQuotaEnabled;
	    Debug.out(10L,"XClone", "  mountPoint=" + p.mountPoint);
	    o.mountPoint = cloneString(p.mountPoint, scope);
	    return o;
	}

	/**
	 * This method lists every copied field explicitly. A field missing from this list keeps its
	 * constructor value in the copy and is never copied from the source.
	 */
	public static XDynamicDiskSegment cloneObject(XDynamicDiskSegment p, Hashtable scope) {
	    Debug.out(10L,"XClone", "cmd=clone XDynamicDiskSegment");

	    if (p == null)
		return null;
	    XDynamicDiskSegment o = (XDynamicDiskSegment)scope.get(p);
	    if (o != null)
		return o;
	    try {
		o = (XDynamicDiskSegment)p.getClass().newInstance();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    if (o == null)
		return o;

	    scope.put(p, o);
	    // Every string field goes through cloneString with the same scope, so repeated strings can
	    // also resolve to a single copy.
	    Debug.out(10L,"XClone", "  guid=" + p.guid);
	    o.guid = cloneString(p.guid, scope);
	    Debug.out(10L,"XClone", "  firstSector=" + p.firstSector);
	    o.firstSector = p.firstSector;
	    Debug.out(10L,"XClone", "  lastSector=" + p.lastSector);
	    o.lastSector = p.lastSector;
	    Debug.out(10L,"XClone", "  type=" + p.type);
	    o.type = p.type;
	    Debug.out(10L,"XClone", "  linkGuid=" + p.linkGuid);
	    o.linkGuid = cloneString(p.linkGuid, scope);
	    Debug.out(10L,"XClone", "  cacheGuid=" + p.cacheGuid);
	    o.cacheGuid = cloneString(p.cacheGuid, scope);
	    Debug.out(10L,"XClone", "  snapshotGuid=" + p.snapshotGuid);
	    o.snapshotGuid = cloneString(p.snapshotGuid, scope);
	    Debug.out(10L,"XClone", "  hotzoneGuid=" + p.hotzoneGuid);
	    o.hotzoneGuid = cloneString(p.hotzoneGuid, scope);
	    Debug.out(10L,"XClone", "  hotzoneSize=" + p.hotzoneSize);
	    o.hotzoneSize = p.hotzoneSize;
	    Debug.out(10L,"XClone", "  vdSize=" + p.vdSize);
	    o.vdSize = p.vdSize;
	    Debug.out(10L,"XClone", "  owner=" + p.owner);
	    o.owner = cloneString(p.owner, scope);
	    Debug.out(10L,"XClone", "  dataset=" + p.dataset);
	    o.dataset = p.dataset;
	    Debug.out(10L,"XClone", "  seqNo=" + p.seqNo);
	    o.seqNo = p.seqNo;
	    Debug.out(10L,"XClone", "  isLastSegment=" + p.isLastSegment);
	    o.isLastSegment = p.isLastSegment;
	    Debug.out(10L,"XClone", "  sectorSize=" + p.sectorSize);
	    o.sectorSize = p.sectorSize;
	    Debug.out(10L,"XClone", "  timestamp=" + p.timestamp);
	    o.timestamp = p.timestamp;
	    Debug.out(10L,"XClone", "  deviceName=" + p.deviceName);
	    o.deviceName = cloneString(p.deviceName, scope);
	    Debug.out(10L,"XClone", "  remoteServer=" + p.remoteServer);
	    o.remoteServer = cloneString(p.remoteServer, scope);
	    Debug.out(10L,"XClone", "  remoteGuid=" + p.remoteGuid);
	    o.remoteGuid = cloneString(p.remoteGuid, scope);
	    Debug.out(10L,"XClone", "  fileSystem=" + p.fileSystem);
	    o.fileSystem = cloneString(p.fileSystem, scope);
	    Debug.out(10L,"XClone", "  mountOptions=" + p.mountOptions);
	    o.mountOptions = cloneString(p.mountOptions, scope);
	    Debug.out(10L,"XClone", "  blockSize=" + p.blockSize);
	    o.blockSize = p.blockSize;
	    Debug.out(10L,"XClone", "  vdSeqNo=" + p.vdSeqNo);
	    o.vdSeqNo = p.vdSeqNo;
	    Debug.out(10L,"XClone", "  isLastVD=" + p.isLastVD);
	    o.isLastVD = p.isLastVD;
	    Debug.out(10L,"XClone", "  ssgName=" + p.ssgName);
	    o.ssgName = cloneString(p.ssgName, scope);
	    Debug.out(10L,"XClone", "  mac=" + p.mac);
	    o.mac = cloneString(p.mac, scope);
	    Debug.out(10L,"XClone", "  clientName=" + p.clientName);
	    o.clientName = cloneString(p.clientName, scope);
	    Debug.out(10L,"XClone", "  isDeleted=" + p.isDeleted);
	    o.isDeleted = p.isDeleted;
	    Debug.out(10L,"XClone", "  isMirror=" + p.isMirror);
	    o.isMirror = p.isMirror;
	    Debug.out(10L,"XClone", "  umapTimestamp=" + p.umapTimestamp);
	    o.umapTimestamp = p.umapTimestamp;
	    return o;
	}

	public static XDHCPOption cloneObject(XDHCPOption p, Hashtable scope) {
	    Debug.out(10L,"XClone", "cmd=clone XDHCPOption");

	    if (p == null)
		return null;
	    XDHCPOption o = (XDHCPOption)scope.get(p);
	    if (o != null)
		return o;
	    try {
		o = (XDHCPOption)p.getClass().newInstance();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    if (o == null)
		return o;

	    scope.put(p, o);
	    Debug.out(10L,"XClone", "  enabled=" + p.enabled);
	    o.enabled = p.enabled;
	    Debug.out(10L,"XClone", "  nameserver=" + p.nameserver);
	    o.nameserver = cloneString(p.nameserver, scope);
	    Debug.out(10L,"XClone", "  netmask=" + p.netmask);
	    o.netmask = cloneString(p.netmask, scope);
	    Debug.out(10L,"XClone", "  gateway=" + p.gateway);
	    o.gateway = cloneString(p.gateway, scope);
	    Debug.out(10L,"XClone", "  ipRangeStart=" + p.ipRangeStart);
	    o.ipRangeStart = cloneString(p.ipRangeStart, scope);
	    Debug.out(10L,"XClone", "  ipRangeEnd=" + p.ipRangeEnd);
	    o.ipRangeEnd = cloneString(p.ipRangeEnd, scope);
	    return o;
	}

	/**
	 * Only xvdList is copied for device resources. Every other field of the copy keeps its
	 * constructor value.
	 */
	public static XDeviceResources cloneObject(XDeviceResources p, Hashtable scope) {
	    Debug.out(10L,"XClone", "cmd=clone XDeviceResources");

	    if (p == null)
		return null;
	    XDeviceResources o = (XDeviceResources)scope.get(p);
	    if (o != null)
		return o;
	    try {
		o = (XDeviceResources)p.getClass().newInstance();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    if (o == null)
		return o;

	    scope.put(p, o);
	    // A null xvdList leaves the copy's list as the constructor set it.
	    if (p.xvdList != null) {
		// The Vector is shared and registered the same way as fcdList in the adapter copy. Null
		// element copies are dropped the same way too.
		if ((o.xvdList = (Vector)scope.get(new ListKey(p.xvdList))) == null && (o.xvdList = new Vector(p.xvdList.size())) != null) {
		    scope.put(new ListKey(p.xvdList), o.xvdList);
		    for (int i=0; i<p.xvdList.size(); i++) {
			XVirtualDev pc = (XVirtualDev)p.xvdList.elementAt(i);
			XVirtualDev oc = cloneObject(pc, scope);
			if (oc != null) {
			    o.xvdList.addElement(oc);
			}
		    }
		}
	    }
	    return o;
	}

	public static XDeviceAlias cloneObject(XDeviceAlias p, Hashtable scope) {
	    Debug.out(10L,"XClone", "cmd=clone XDeviceAlias");

	    if (p == null)
		return null;
	    XDeviceAlias o = (XDeviceAlias)scope.get(p);
	    if (o != null)
		return o;
	    try {
		o = (XDeviceAlias)p.getClass().newInstance();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    if (o == null)
		return o;

	    scope.put(p, o);
	    Debug.out(10L,"XClone", "  adapter=" + p.adapter);
	    o.adapter = p.adapter;
	    Debug.out(10L,"XClone", "  channel=" + p.channel);
	    o.channel = p.channel;
	    Debug.out(10L,"XClone", "  id=" + p.id);
	    o.id = p.id;
	    Debug.out(10L,"XClone", "  lun=" + p.lun);
	    o.lun = p.lun;
	    Debug.out(10L,"XClone", "  inquiry=" + p.inquiry);
	    o.inquiry = cloneString(p.inquiry, scope);
	    Debug.out(10L,"XClone", "  name=" + p.name);
	    o.name = cloneString(p.name, scope);
	    Debug.out(10L,"XClone", "  guid=" + p.guid);
	    o.guid = cloneString(p.guid, scope);
	    Debug.out(10L,"XClone", "  groupNo=" + p.groupNo);
	    o.groupNo = p.groupNo;
	    Debug.out(10L,"XClone", "  controllerNo=" + p.controllerNo);
	    o.controllerNo = p.controllerNo;
	    return o;
	}

  /**
   * Copies every field as-is with no cloneString or nested clone, so the copy shares any
   * referenced objects with the source.
   */
  public static XDebugOption cloneObject(XDebugOption src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XDebugOption");
    // Must come before the table lookup, because Hashtable.get(null) throws NullPointerException.
    // The log line above still runs for a null source.
    if (src == null) return null;
    XDebugOption tgt = null;
    // A source already in the table returns its existing copy. This keeps shared references shared
    // in the copy and ends recursion on cycles.
    if ((tgt=(XDebugOption)clonedObjs.get(src))!=null) return(tgt);
    // Builds the source's runtime class, so a subclass source yields a subclass copy, though only
    // the fields named here are copied. This needs an accessible no-arg constructor. On any
    // failure the trace is printed, tgt stays null and the method returns null.
    try { tgt=(XDebugOption)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      // The copy is registered before any field is copied. A nested object that points back to src
      // then gets this same tgt, not a second copy or endless recursion.
      clonedObjs.put(src, tgt);
      // Each field is logged at level 10 just before it is copied.
      Debug.out(10L, "XClone", "  comm=" + src.comm);
      tgt.comm = src.comm;
      Debug.out(10L, "XClone", "  ipsmgr=" + src.ipsmgr);
      tgt.ipsmgr = src.ipsmgr;
      Debug.out(10L, "XClone", "  ioresctl=" + src.ioresctl);
      tgt.ioresctl = src.ioresctl;
      Debug.out(10L, "XClone", "  fsnxml=" + src.fsnxml);
      tgt.fsnxml = src.fsnxml;
      Debug.out(10L, "XClone", "  tlog=" + src.tlog);
      tgt.tlog = src.tlog;
      Debug.out(10L, "XClone", "  iocore=" + src.iocore);
      tgt.iocore = src.iocore;
      Debug.out(10L, "XClone", "  fsnbase=" + src.fsnbase);
      tgt.fsnbase = src.fsnbase;
      Debug.out(10L, "XClone", "  tle=" + src.tle);
      tgt.tle = src.tle;
      Debug.out(10L, "XClone", "  nas=" + src.nas);
      tgt.nas = src.nas;
      Debug.out(10L, "XClone", "  xboot=" + src.xboot);
      tgt.xboot = src.xboot;
      Debug.out(10L, "XClone", "  bmr=" + src.bmr);
      tgt.bmr = src.bmr;
    }
    return(tgt);
  }

  /**
   * A null source list leaves tgt.xcmList as the no-arg constructor set it.
   */
  public static XCopyManagerResources cloneObject(XCopyManagerResources src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XCopyManagerResources");
    if (src == null) return null;
    XCopyManagerResources tgt = null;
    if ((tgt=(XCopyManagerResources)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XCopyManagerResources)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      // If this Vector was already copied through another owner, tgt reuses that copy and the loop
      // is skipped. Otherwise a new Vector sized to the source is made; the "!= null" test is
      // always true and only lets the assignment sit inside the condition.
      if (src.xcmList != null					&& ((tgt.xcmList = (Vector)clonedObjs.get(new ListKey(src.xcmList))) == null	&& (tgt.xcmList = new Vector(src.xcmList.size())) != null)) {
        // Registered before the elements are copied, so an element that reaches this same list
        // gets the partly filled copy, not a new one.
        clonedObjs.put(new ListKey(src.xcmList), tgt.xcmList);
        XVirtualDev elem = null;
        for (int i=0; i<src.xcmList.size(); i++) {
          // Elements whose copy comes back null are dropped, not stored as null. A source of 5
          // with one failed newInstance gives a copy of 4, and later indexes shift down.
          if ((elem=cloneObject((XVirtualDev)src.xcmList.elementAt(i), clonedObjs)) != null) tgt.xcmList.addElement(elem);
        }
      }
    }
    return(tgt);
  }

  public static XConfVol cloneObject(XConfVol src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XConfVol");
    if (src == null) return null;
    XConfVol tgt = null;
    if ((tgt=(XConfVol)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XConfVol)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      Debug.out(10L, "XClone", "  guid=" + src.guid);
      // Strings go through the same table as objects, via cloneString.
      tgt.guid = cloneString(src.guid, clonedObjs);
    }
    return(tgt);
  }

  public static XConfPartition cloneObject(XConfPartition src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XConfPartition");
    if (src == null) return null;
    XConfPartition tgt = null;
    if ((tgt=(XConfPartition)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XConfPartition)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      Debug.out(10L, "XClone", "  firstSector=" + src.firstSector);
      tgt.firstSector = src.firstSector;
      Debug.out(10L, "XClone", "  lastSector=" + src.lastSector);
      tgt.lastSector = src.lastSector;
      Debug.out(10L, "XClone", "  timestamp=" + src.timestamp);
      tgt.timestamp = src.timestamp;
    }
    return(tgt);
  }

  public static XComments cloneObject(XComments src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XComments");
    if (src == null) return null;
    XComments tgt = null;
    if ((tgt=(XComments)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XComments)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      Debug.out(10L, "XClone", "  value=" + src.value);
      // Copied through cloneString, like the other String fields.
      tgt.value = cloneString(src.value, clonedObjs);
    }
    return(tgt);
  }

  public static XClientIDManager cloneObject(XClientIDManager src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XClientIDManager");
    if (src == null) return null;
    XClientIDManager tgt = null;
    if ((tgt=(XClientIDManager)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XClientIDManager)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      Debug.out(10L, "XClone", "  m_nextID=" + src.m_nextID);
      tgt.m_nextID = src.m_nextID;
      Debug.out(10L, "XClone", "  m_lastID=" + src.m_lastID);
      tgt.m_lastID = src.m_lastID;
    }
    return(tgt);
  }

  public static XCallHomeOption cloneObject(XCallHomeOption src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XCallHomeOption");
    if (src == null) return null;
    XCallHomeOption tgt = null;
    if ((tgt=(XCallHomeOption)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XCallHomeOption)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      Debug.out(10L, "XClone", "  enabled=" + src.enabled);
      tgt.enabled = src.enabled;
    }
    return(tgt);
  }

  public static XCacheResources cloneObject(XCacheResources src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XCacheResources");
    if (src == null) return null;
    XCacheResources tgt = null;
    if ((tgt=(XCacheResources)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XCacheResources)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      // Same shared-list reuse as xcmList. A null xvdList is left at the constructor's value.
      if (src.xvdList != null					&& ((tgt.xvdList = (Vector)clonedObjs.get(new ListKey(src.xvdList))) == null	&& (tgt.xvdList = new Vector(src.xvdList.size())) != null)) {
        clonedObjs.put(new ListKey(src.xvdList), tgt.xvdList);
        XVirtualDev elem = null;
        for (int i=0; i<src.xvdList.size(); i++) {
          if ((elem=cloneObject((XVirtualDev)src.xvdList.elementAt(i), clonedObjs)) != null) tgt.xvdList.addElement(elem);
        }
      }
    }
    return(tgt);
  }

  public static XCacheProperty cloneObject(XCacheProperty src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XCacheProperty");
    if (src == null) return null;
    XCacheProperty tgt = null;
    if ((tgt=(XCacheProperty)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XCacheProperty)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      Debug.out(10L, "XClone", "  vid=" + src.vid);
      tgt.vid = src.vid;
      Debug.out(10L, "XClone", "  suspended=" + src.suspended);
      tgt.suspended = src.suspended;
      Debug.out(10L, "XClone", "  skipDupsEnabled=" + src.skipDupsEnabled);
      tgt.skipDupsEnabled = src.skipDupsEnabled;
      Debug.out(10L, "XClone", "  aggressivePercent=" + src.aggressivePercent);
      tgt.aggressivePercent = src.aggressivePercent;
      Debug.out(10L, "XClone", "  inactiveTimeBeforeFlush=" + src.inactiveTimeBeforeFlush);
      tgt.inactiveTimeBeforeFlush = src.inactiveTimeBeforeFlush;
      Debug.out(10L, "XClone", "  maxFlushCmdsout=" + src.maxFlushCmdsout);
      tgt.maxFlushCmdsout = src.maxFlushCmdsout;
    }
    return(tgt);
  }

  public static XCacheAllocation cloneObject(XCacheAllocation src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XCacheAllocation");
    if (src == null) return null;
    XCacheAllocation tgt = null;
    if ((tgt=(XCacheAllocation)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XCacheAllocation)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      Debug.out(10L, "XClone", "  hasMirror=" + src.hasMirror);
      tgt.hasMirror = src.hasMirror;
      Debug.out(10L, "XClone", "  allocPercentage=" + src.allocPercentage);
      tgt.allocPercentage = src.allocPercentage;
      // The (Object) cast selects the cloneObject(Object, Hashtable) overload, not a typed one.
      // Its result is cast back to the field type. A null xcp is not copied, so tgt.xcp keeps the
      // constructor's value.
      if (src.xcp != null					) tgt.xcp = (com.rennonix.ipsan.xmlconfig.XCacheProperty)(cloneObject((Object)src.xcp, clonedObjs));
      // The list is copied after xcp. An element already reached through xcp resolves to the same
      // copy from the table.
      if (src.xapList != null					&& ((tgt.xapList = (Vector)clonedObjs.get(new ListKey(src.xapList))) == null	&& (tgt.xapList = new Vector(src.xapList.size())) != null)) {
        clonedObjs.put(new ListKey(src.xapList), tgt.xapList);
        XAllocationPolicy elem = null;
        for (int i=0; i<src.xapList.size(); i++) {
          if ((elem=cloneObject((XAllocationPolicy)src.xapList.elementAt(i), clonedObjs)) != null) tgt.xapList.addElement(elem);
        }
      }
    }
    return(tgt);
  }

  public static XBootProperties cloneObject(XBootProperties src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XBootProperties");
    if (src == null) return null;
    XBootProperties tgt = null;
    if ((tgt=(XBootProperties)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XBootProperties)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      Debug.out(10L, "XClone", "  ipAddr=" + src.ipAddr);
      tgt.ipAddr = cloneString(src.ipAddr, clonedObjs);
      Debug.out(10L, "XClone", "  useStaticIP=" + src.useStaticIP);
      tgt.useStaticIP = src.useStaticIP;
      Debug.out(10L, "XClone", "  macAddress=" + src.macAddress);
      tgt.macAddress = cloneString(src.macAddress, clonedObjs);
      Debug.out(10L, "XClone", "  defaultBoot=" + src.defaultBoot);
      tgt.defaultBoot = cloneString(src.defaultBoot, clonedObjs);
      Debug.out(10L, "XClone", "  timeout=" + src.timeout);
      tgt.timeout = src.timeout;
      Debug.out(10L, "XClone", "  comment=" + src.comment);
      tgt.comment = cloneString(src.comment, clonedObjs);
      // Each boot list goes through the Object overload. A null source field leaves the target
      // field at its constructor value.
      if (src.xlbl != null					) tgt.xlbl = (com.rennonix.ipsan.xmlconfig.XLinuxBootList)(cloneObject((Object)src.xlbl, clonedObjs));
      if (src.xwbl != null					) tgt.xwbl = (com.rennonix.ipsan.xmlconfig.XWindowsBootList)(cloneObject((Object)src.xwbl, clonedObjs));
      if (src.xsbl != null					) tgt.xsbl = (com.rennonix.ipsan.xmlconfig.XSolarisBootList)(cloneObject((Object)src.xsbl, clonedObjs));
      if (src.xbmrp != null					) tgt.xbmrp = (com.rennonix.ipsan.xmlconfig.XBMRProperties)(cloneObject((Object)src.xbmrp, clonedObjs));
    }
    return(tgt);
  }

  public static XBMRResources cloneObject(XBMRResources src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XBMRResources");
    if (src == null) return null;
    XBMRResources tgt = null;
    if ((tgt=(XBMRResources)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XBMRResources)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      if (src.xvdList != null					&& ((tgt.xvdList = (Vector)clonedObjs.get(new ListKey(src.xvdList))) == null	&& (tgt.xvdList = new Vector(src.xvdList.size())) != null)) {
        clonedObjs.put(new ListKey(src.xvdList), tgt.xvdList);
        XVirtualDev elem = null;
        for (int i=0; i<src.xvdList.size(); i++) {
          if ((elem=cloneObject((XVirtualDev)src.xvdList.elementAt(i), clonedObjs)) != null) tgt.xvdList.addElement(elem);
        }
      }
    }
    return(tgt);
  }

  public static XBMRProperties cloneObject(XBMRProperties src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XBMRProperties");
    if (src == null) return null;
    XBMRProperties tgt = null;
    if ((tgt=(XBMRProperties)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XBMRProperties)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      // Same Object-overload pattern. A null xsrp is left as the constructor set it.
      if (src.xsrp != null					) tgt.xsrp = (com.rennonix.ipsan.xmlconfig.XSelfRegistrationPolicy)(cloneObject((Object)src.xsrp, clonedObjs));
    }
    return(tgt);
  }

  public static XBMROption cloneObject(XBMROption src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XBMROption");
    if (src == null) return null;
    XBMROption tgt = null;
    if ((tgt=(XBMROption)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XBMROption)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      Debug.out(10L, "XClone", "  enabled=" + src.enabled);
      tgt.enabled = src.enabled;
      if (src.xsrp != null					) tgt.xsrp = (com.rennonix.ipsan.xmlconfig.XSelfRegistrationPolicy)(cloneObject((Object)src.xsrp, clonedObjs));
    }
    return(tgt);
  }

  public static XBlockDevices cloneObject(XBlockDevices src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XBlockDevices");
    if (src == null) return null;
    XBlockDevices tgt = null;
    if ((tgt=(XBlockDevices)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XBlockDevices)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      // Each of the three lists is checked in the table on its own. Two fields that share one
      // Vector in the source also share one copy in the target.
      if (src.xblockList != null					&& ((tgt.xblockList = (Vector)clonedObjs.get(new ListKey(src.xblockList))) == null	&& (tgt.xblockList = new Vector(src.xblockList.size())) != null)) {
        clonedObjs.put(new ListKey(src.xblockList), tgt.xblockList);
        XBlockDevice elem = null;
        for (int i=0; i<src.xblockList.size(); i++) {
          if ((elem=cloneObject((XBlockDevice)src.xblockList.elementAt(i), clonedObjs)) != null) tgt.xblockList.addElement(elem);
        }
      }
      // Same reuse and skip-null rules as xblockList. Failed RAM device copies are left out.
      if (src.xramList != null					&& ((tgt.xramList = (Vector)clonedObjs.get(new ListKey(src.xramList))) == null	&& (tgt.xramList = new Vector(src.xramList.size())) != null)) {
        clonedObjs.put(new ListKey(src.xramList), tgt.xramList);
        XRAMDevice elem = null;
        for (int i=0; i<src.xramList.size(); i++) {
          if ((elem=cloneObject((XRAMDevice)src.xramList.elementAt(i), clonedObjs)) != null) tgt.xramList.addElement(elem);
        }
      }
      // Same reuse and skip-null rules. Stripe devices are copied after the block and RAM lists,
      // so any device already copied above is reused.
      if (src.xstripeList != null					&& ((tgt.xstripeList = (Vector)clonedObjs.get(new ListKey(src.xstripeList))) == null	&& (tgt.xstripeList = new Vector(src.xstripeList.size())) != null)) {
        clonedObjs.put(new ListKey(src.xstripeList), tgt.xstripeList);
        XStripeDevice elem = null;
        for (int i=0; i<src.xstripeList.size(); i++) {
          if ((elem=cloneObject((XStripeDevice)src.xstripeList.elementAt(i), clonedObjs)) != null) tgt.xstripeList.addElement(elem);
        }
      }
    }
    return(tgt);
  }

  public static XBlockDevice cloneObject(XBlockDevice src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XBlockDevice");
    if (src == null) return null;
    XBlockDevice tgt = null;
    if ((tgt=(XBlockDevice)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XBlockDevice)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      Debug.out(10L, "XClone", "  scsi=" + src.scsi);
      tgt.scsi = src.scsi;
      Debug.out(10L, "XClone", "  lun=" + src.lun);
      tgt.lun = src.lun;
      Debug.out(10L, "XClone", "  devName=" + src.devName);
      // devName is copied through the table. Numeric-looking fields are assigned directly.
      tgt.devName = cloneString(src.devName, clonedObjs);
      Debug.out(10L, "XClone", "  sectors=" + src.sectors);
      tgt.sectors = src.sectors;
      Debug.out(10L, "XClone", "  major=" + src.major);
      tgt.major = src.major;
      Debug.out(10L, "XClone", "  minor=" + src.minor);
      tgt.minor = src.minor;
    }
    return(tgt);
  }

  public static XBinding cloneObject(XBinding src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XBinding");
    if (src == null) return null;
    XBinding tgt = null;
    if ((tgt=(XBinding)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XBinding)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      Debug.out(10L, "XClone", "  targetPort=" + src.targetPort);
      tgt.targetPort = cloneString(src.targetPort, clonedObjs);
      Debug.out(10L, "XClone", "  targetWWPN=" + src.targetWWPN);
      tgt.targetWWPN = cloneString(src.targetWWPN, clonedObjs);
      Debug.out(10L, "XClone", "  vsaEnabled=" + src.vsaEnabled);
      tgt.vsaEnabled = src.vsaEnabled;
    }
    return(tgt);
  }

  public static XBackupPolicy cloneObject(XBackupPolicy src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XBackupPolicy");
    if (src == null) return null;
    XBackupPolicy tgt = null;
    if ((tgt=(XBackupPolicy)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XBackupPolicy)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      Debug.out(10L, "XClone", "  inactivityTimeout=" + src.inactivityTimeout);
      tgt.inactivityTimeout = src.inactivityTimeout;
      Debug.out(10L, "XClone", "  closeSnapshotAfter=" + src.closeSnapshotAfter);
      tgt.closeSnapshotAfter = src.closeSnapshotAfter;
      Debug.out(10L, "XClone", "  snapshotAction=" + src.snapshotAction);
      tgt.snapshotAction = src.snapshotAction;
      Debug.out(10L, "XClone", "  windowStart=" + src.windowStart);
      // The window bounds are Strings and go through cloneString. The other fields are assigned
      // directly.
      tgt.windowStart = cloneString(src.windowStart, clonedObjs);
      Debug.out(10L, "XClone", "  windowEnd=" + src.windowEnd);
      tgt.windowEnd = cloneString(src.windowEnd, clonedObjs);
      Debug.out(10L, "XClone", "  duration=" + src.duration);
      tgt.duration = src.duration;
      Debug.out(10L, "XClone", "  durationUnit=" + src.durationUnit);
      tgt.durationUnit = src.durationUnit;
    }
    return(tgt);
  }

    /**
     * Returns the clone of obj, or null if obj is null or no instance could be created. Each field
     * is logged before it is copied.
     */
    public static XAutoSaveConfigOption cloneObject(
            XAutoSaveConfigOption obj, Hashtable scope) {
        XAutoSaveConfigOption newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone XAutoSaveConfigOption");
        
        // A null source gives a null clone before scope is touched. Hashtable rejects null keys,
        // so this check must stay ahead of the lookup. The scope itself must not be null.
        if(obj == null) return null;
        
        // test for scope
        newObj = (XAutoSaveConfigOption)scope.get(obj);
        // Scope maps each source to its clone, keyed by the source's equals and hashCode. A source
        // met again in the same pass gets the clone made the first time, so shared references stay
        // shared in the copy.
        if(newObj != null) return newObj;

        // create a new object
        try {
            // The clone has the runtime class of the source, so a subclass stays a subclass. The
            // class needs an accessible no-argument constructor. Only the fields of the declared
            // type are copied below, and a subclass's own fields keep their constructor values.
            newObj = (XAutoSaveConfigOption)obj.getClass().newInstance();
        } catch(Exception e) {
            // On failure the stack trace is printed and null is returned instead of an exception.
            // Nothing is added to scope, so each later reference to the same source tries again
            // and fails again.
            e.printStackTrace();
        }

        // The clone is put into scope before any field is copied. If the graph loops, for example
        // A holds B and B holds A, the inner call for A finds the unfinished clone and returns it
        // instead of recursing until the stack overflows. If this put is moved after the field
        // copies, that protection is lost.
        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
            Debug.out(
                10L, "XClone", "  enabled=" + obj.enabled );
            // Fields assigned directly are not routed through scope. A reference-typed field
            // assigned this way is shared between source and clone, not copied.
            newObj.enabled = obj.enabled;
            Debug.out(
                10L, "XClone", "  targetName=" + obj.targetName );
            // Strings go through cloneString with the same scope, so their handling follows the
            // same pass as the objects around them.
            newObj.targetName = cloneString( obj.targetName, scope );
            Debug.out(
                10L, "XClone", "  port=" + obj.port );
            newObj.port = obj.port;
            Debug.out(
                10L, "XClone", "  targetDir=" + obj.targetDir );
            newObj.targetDir = cloneString( obj.targetDir, scope );
            Debug.out(
                10L, "XClone", "  cookie=" + obj.cookie );
            newObj.cookie = cloneString( obj.cookie, scope );
            Debug.out(
                10L, "XClone", "  interval=" + obj.interval );
            newObj.interval = obj.interval;
            Debug.out(
                10L, "XClone", "  copies=" + obj.copies );
            newObj.copies = obj.copies;
        }

        // all done
        return newObj;
	}
   
    public static XAutoMountTimeView cloneObject(
            XAutoMountTimeView obj, Hashtable scope) {
        XAutoMountTimeView newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone XAutoMountTimeView");
        
        if(obj == null) return null;
        
        // test for scope
        newObj = (XAutoMountTimeView)scope.get(obj);
        if(newObj != null) return newObj;

        // create a new object
        try {
            newObj = (XAutoMountTimeView)obj.getClass().newInstance();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
            Debug.out(
                10L, "XClone", "  cifsEnabled=" + obj.cifsEnabled );
            newObj.cifsEnabled = obj.cifsEnabled;
            Debug.out(
                10L, "XClone", "  nfsEnabled=" + obj.nfsEnabled );
            newObj.nfsEnabled = obj.nfsEnabled;
            Debug.out(
                10L, "XClone", "  autoFSRoot=" + obj.autoFSRoot );
            newObj.autoFSRoot = cloneString( obj.autoFSRoot, scope );
            Debug.out(
                10L, "XClone", "  cifsMountRoot=" + obj.cifsMountRoot );
            newObj.cifsMountRoot = cloneString( obj.cifsMountRoot, scope );
            Debug.out(
                10L, "XClone", "  timeToLive=" + obj.timeToLive );
            newObj.timeToLive = obj.timeToLive;
            Debug.out(
                10L, "XClone", "  checkInterval=" + obj.checkInterval );
            newObj.checkInterval = obj.checkInterval;
        }

        // all done
        return newObj;
	}
    
    public static XAllocationPool cloneObject(
            XAllocationPool obj, Hashtable scope) {
        XAllocationPool newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone XAllocationPool");
        
        if(obj == null) return null;
        
        // test for scope
        newObj = (XAllocationPool)scope.get(obj);
        if(newObj != null) return newObj;

        // create a new object
        try {
            newObj = (XAllocationPool)obj.getClass().newInstance();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
            Debug.out(
                10L, "XClone", "  id=" + obj.id );
            newObj.id = obj.id;
        }

        // all done
        return newObj;
	}
    
    /**
     * Clones the policy and its xpoolList. Each pool in the list goes through the XAllocationPool
     * overload with the same scope.
     */
    public static XAllocationPolicy cloneObject(
            XAllocationPolicy obj, Hashtable scope) {
        XAllocationPolicy newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone XAllocationPolicy");
        
        if(obj == null) return null;
        
        // test for scope
        newObj = (XAllocationPolicy)scope.get(obj);
        if(newObj != null) return newObj;

        // create a new object
        try {
            newObj = (XAllocationPolicy)obj.getClass().newInstance();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
            Debug.out(
                10L, "XClone", "  type=" + obj.type );
            newObj.type = obj.type;
            Debug.out(
                10L, "XClone", "  useAnyDevice=" + obj.useAnyDevice );
            newObj.useAnyDevice = obj.useAnyDevice;
            
            // for Vector xpoolList
            if(obj.xpoolList != null) {
                // The list is keyed by identity, so this lookup matches only this same instance,
                // not another Vector with equal contents.
                newObj.xpoolList = (Vector)scope.get(new ListKey(obj.xpoolList));
                // When a clone of the list is already in scope, it is reused as it is and its
                // elements are not cloned again. The two owners then share one list.
                if(newObj.xpoolList == null) {
                    // create a new Vector
                    newObj.xpoolList = new Vector(obj.xpoolList.size());

                    // add clone to scope
                    if(newObj.xpoolList != null) {
                        // The new Vector is registered before its elements are cloned, for the
                        // same reason the object itself is registered early. An element that leads
                        // back to this Vector gets the partly filled clone.
                        scope.put(new ListKey(obj.xpoolList), newObj.xpoolList);

                        // Each element is cast to XAllocationPool before cloning. An element of
                        // any other type throws ClassCastException and stops the whole clone
                        // midway, leaving entries already added to scope.
                        for(int i=0; i<obj.xpoolList.size(); i++) {
                            // clone Object
                            Object _tempObj = cloneObject((XAllocationPool)(obj).xpoolList.elementAt(i), scope);

                            // add to destination Vector
                            if(_tempObj != null) {
                                // Null elements, and elements whose clone could not be created,
                                // are left out. The clone can therefore be shorter than the source
                                // and later indexes shift. For example, a source of [p1, null, p2]
                                // yields [p1', p2'] with size 2.
                                newObj.xpoolList.addElement(_tempObj);
                            }
                        }
                    }
                }
            }
        }

        // all done
        return newObj;
	}
    
    /**
     * Clones the alias list, copying each entry of wwpnList through the XWWPN overload.
     */
    public static XAliasWWPNList cloneObject(
            XAliasWWPNList obj, Hashtable scope) {
        XAliasWWPNList newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone XAliasWWPNList");
        
        if(obj == null) return null;
        
        // test for scope
        newObj = (XAliasWWPNList)scope.get(obj);
        if(newObj != null) return newObj;

        // create a new object
        try {
            newObj = (XAliasWWPNList)obj.getClass().newInstance();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
            // for Vector wwpnList
            if(obj.wwpnList != null) {
                newObj.wwpnList = (Vector)scope.get(new ListKey(obj.wwpnList));
                if(newObj.wwpnList == null) {
                    // create a new Vector
                    newObj.wwpnList = new Vector(obj.wwpnList.size());

                    // add clone to scope
                    if(newObj.wwpnList != null) {
                        scope.put(new ListKey(obj.wwpnList), newObj.wwpnList);

                        for(int i=0; i<obj.wwpnList.size(); i++) {
                            // clone Object
                            Object _tempObj = cloneObject((XWWPN)(obj).wwpnList.elementAt(i), scope);

                            // add to destination Vector
                            if(_tempObj != null) {
                                newObj.wwpnList.addElement(_tempObj);
                            }
                        }
                    }
                }
            }
        }

        // all done
        return newObj;
	}
    
    /**
     * Clones the adapter list, copying each entry of wwpnList through the XAdapterWWPN overload.
     */
    public static XAdapterWWPNList cloneObject(
            XAdapterWWPNList obj, Hashtable scope) {
        XAdapterWWPNList newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone XAdapterWWPNList");
        
        if(obj == null) return null;
        
        // test for scope
        newObj = (XAdapterWWPNList)scope.get(obj);
        if(newObj != null) return newObj;

        // create a new object
        try {
            newObj = (XAdapterWWPNList)obj.getClass().newInstance();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
            // for Vector wwpnList
            if(obj.wwpnList != null) {
                newObj.wwpnList = (Vector)scope.get(new ListKey(obj.wwpnList));
                if(newObj.wwpnList == null) {
                    // create a new Vector
                    newObj.wwpnList = new Vector(obj.wwpnList.size());

                    // add clone to scope
                    if(newObj.wwpnList != null) {
                        scope.put(new ListKey(obj.wwpnList), newObj.wwpnList);

                        for(int i=0; i<obj.wwpnList.size(); i++) {
                            // clone Object
                            Object _tempObj = cloneObject((XAdapterWWPN)(obj).wwpnList.elementAt(i), scope);

                            // add to destination Vector
                            if(_tempObj != null) {
                                newObj.wwpnList.addElement(_tempObj);
                            }
                        }
                    }
                }
            }
        }

        // all done
        return newObj;
	}
    
    public static XAdapterWWPN cloneObject(
            XAdapterWWPN obj, Hashtable scope) {
        XAdapterWWPN newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone XAdapterWWPN");
        
        if(obj == null) return null;
        
        // test for scope
        newObj = (XAdapterWWPN)scope.get(obj);
        if(newObj != null) return newObj;

        // create a new object
        try {
            newObj = (XAdapterWWPN)obj.getClass().newInstance();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
            Debug.out(
                10L, "XClone", "  number=" + obj.number );
            newObj.number = obj.number;
            Debug.out(
                10L, "XClone", "  WWPN=" + obj.WWPN );
            newObj.WWPN = cloneString( obj.WWPN, scope );
            Debug.out(
                10L, "XClone", "  monitorWWPN=" + obj.monitorWWPN );
            newObj.monitorWWPN = cloneString( obj.monitorWWPN, scope );
            Debug.out(
                10L, "XClone", "  secondaryStandbyWWPN=" + obj.secondaryStandbyWWPN );
            newObj.secondaryStandbyWWPN = cloneString( obj.secondaryStandbyWWPN, scope );
            Debug.out(
                10L, "XClone", "  mode=" + obj.mode );
            newObj.mode = obj.mode;
        }

        // all done
        return newObj;
	}
    
    public static NWindowsUserList cloneObject(
            NWindowsUserList obj, Hashtable scope) {
        NWindowsUserList newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone NWindowsUserList");
        
        if(obj == null) return null;
        
        // test for scope
        newObj = (NWindowsUserList)scope.get(obj);
        if(newObj != null) return newObj;

        // create a new object
        try {
            newObj = (NWindowsUserList)obj.getClass().newInstance();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
            Debug.out(
                10L, "XClone", "  nextUserID=" + obj.nextUserID );
            newObj.nextUserID = obj.nextUserID;
        }

        // all done
        return newObj;
	}
    
    public static NWindowsUser cloneObject(
            NWindowsUser obj, Hashtable scope) {
        NWindowsUser newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone NWindowsUser");
        
        if(obj == null) return null;
        
        // test for scope
        newObj = (NWindowsUser)scope.get(obj);
        if(newObj != null) return newObj;

        // create a new object
        try {
            newObj = (NWindowsUser)obj.getClass().newInstance();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
            Debug.out(
                10L, "XClone", "  userID=" + obj.userID );
            newObj.userID = obj.userID;
            Debug.out(
                10L, "XClone", "  systemUID=" + obj.systemUID );
            newObj.systemUID = obj.systemUID;
            Debug.out(
                10L, "XClone", "  primaryGroupID=" + obj.primaryGroupID );
            newObj.primaryGroupID = obj.primaryGroupID;
            Debug.out(
                10L, "XClone", "  unixUserName=" + obj.unixUserName );
            newObj.unixUserName = cloneString( obj.unixUserName, scope );
            Debug.out(
                10L, "XClone", "  windowsName=" + obj.windowsName );
            newObj.windowsName = cloneString( obj.windowsName, scope );
            Debug.out(
                10L, "XClone", "  comment=" + obj.comment );
            newObj.comment = cloneString( obj.comment, scope );
            Debug.out(
                10L, "XClone", "  windowsUID=" + obj.windowsUID );
            newObj.windowsUID = cloneString( obj.windowsUID, scope );
            Debug.out(
                10L, "XClone", "  windowsGUID=" + obj.windowsGUID );
            newObj.windowsGUID = cloneString( obj.windowsGUID, scope );
            Debug.out(
                10L, "XClone", "  windowsLogonHour=" + obj.windowsLogonHour );
            newObj.windowsLogonHour = cloneString( obj.windowsLogonHour, scope );
        }

        // all done
        return newObj;
	}
    
    /**
     * Clones a share. It includes its user and group assignment lists and its info items, all
     * within the same scope.
     */
    public static NWindowsShare cloneObject(
            NWindowsShare obj, Hashtable scope) {
        NWindowsShare newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone NWindowsShare");
        
        if(obj == null) return null;
        
        // test for scope
        newObj = (NWindowsShare)scope.get(obj);
        if(newObj != null) return newObj;

        // create a new object
        try {
            newObj = (NWindowsShare)obj.getClass().newInstance();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
            Debug.out(
                10L, "XClone", "  shareName=" + obj.shareName );
            newObj.shareName = cloneString( obj.shareName, scope );
            Debug.out(
                10L, "XClone", "  maxConnect=" + obj.maxConnect );
            newObj.maxConnect = obj.maxConnect;
            Debug.out(
                10L, "XClone", "  comment=" + obj.comment );
            newObj.comment = cloneString( obj.comment, scope );
            Debug.out(
                10L, "XClone", "  available=" + obj.available );
            newObj.available = obj.available;
            Debug.out(
                10L, "XClone", "  audit=" + obj.audit );
            newObj.audit = obj.audit;
            Debug.out(
                10L, "XClone", "  auditPath=" + obj.auditPath );
            newObj.auditPath = cloneString( obj.auditPath, scope );
            
            // for NUserAssignmentList nual
            if(obj.nual != null) {
                // Casting to Object selects the Object overload of cloneObject, not a typed one.
                // The result is cast back, which throws ClassCastException if the returned object
                // is not an NUserAssignmentList.
                newObj.nual = (NUserAssignmentList)cloneObject((Object)(obj).nual, scope);
            }
            // for NGroupAssignmentList ngal
            if(obj.ngal != null) {
                newObj.ngal = (NGroupAssignmentList)cloneObject((Object)(obj).ngal, scope);
            }
            
            // for Vector niiList
            if(obj.niiList != null) {
                // This niiList is looked up by identity in the same scope used for the
                // properties' niiList. Only the same list in both places ends up as one clone.
                newObj.niiList = (Vector)scope.get(new ListKey(obj.niiList));
                if(newObj.niiList == null) {
                    // create a new Vector
                    newObj.niiList = new Vector(obj.niiList.size());

                    // add clone to scope
                    if(newObj.niiList != null) {
                        scope.put(new ListKey(obj.niiList), newObj.niiList);

                        for(int i=0; i<obj.niiList.size(); i++) {
                            // clone Object
                            Object _tempObj = cloneObject((NInfoItem)(obj).niiList.elementAt(i), scope);

                            // add to destination Vector
                            if(_tempObj != null) {
                                newObj.niiList.addElement(_tempObj);
                            }
                        }
                    }
                }
            }
        }

        // all done
        return newObj;
	}
    
    /**
     * Clones the properties. It includes six nested objects and the niiList items, all within the
     * same scope.
     */
    public static NWindowsProperties cloneObject(
            NWindowsProperties obj, Hashtable scope) {
        NWindowsProperties newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone NWindowsProperties");
        
        if(obj == null) return null;
        
        // test for scope
        newObj = (NWindowsProperties)scope.get(obj);
        if(newObj != null) return newObj;

        // create a new object
        try {
            newObj = (NWindowsProperties)obj.getClass().newInstance();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
            Debug.out(
                10L, "XClone", "  workGroup=" + obj.workGroup );
            newObj.workGroup = cloneString( obj.workGroup, scope );
            Debug.out(
                10L, "XClone", "  netBiosName=" + obj.netBiosName );
            newObj.netBiosName = cloneString( obj.netBiosName, scope );
            Debug.out(
                10L, "XClone", "  security=" + obj.security );
            newObj.security = cloneString( obj.security, scope );
            Debug.out(
                10L, "XClone", "  passwordServer=" + obj.passwordServer );
            newObj.passwordServer = cloneString( obj.passwordServer, scope );
            Debug.out(
                10L, "XClone", "  comment=" + obj.comment );
            newObj.comment = cloneString( obj.comment, scope );
            Debug.out(
                10L, "XClone", "  clientCodePage=" + obj.clientCodePage );
            newObj.clientCodePage = cloneString( obj.clientCodePage, scope );
            Debug.out(
                10L, "XClone", "  codingSystem=" + obj.codingSystem );
            newObj.codingSystem = cloneString( obj.codingSystem, scope );
            Debug.out(
                10L, "XClone", "  codePageLibPath=" + obj.codePageLibPath );
            newObj.codePageLibPath = cloneString( obj.codePageLibPath, scope );
            Debug.out(
                10L, "XClone", "  bindInterfaceOnly=" + obj.bindInterfaceOnly );
            newObj.bindInterfaceOnly = obj.bindInterfaceOnly;
            Debug.out(
                10L, "XClone", "  auditEnabled=" + obj.auditEnabled );
            newObj.auditEnabled = obj.auditEnabled;
            Debug.out(
                10L, "XClone", "  defaultWorkgroup=" + obj.defaultWorkgroup );
            newObj.defaultWorkgroup = cloneString( obj.defaultWorkgroup, scope );
            Debug.out(
                10L, "XClone", "  sid=" + obj.sid );
            newObj.sid = cloneString( obj.sid, scope );
            
            // for NSMBHomes nsh
            if(obj.nsh != null) {
                // The nested objects are cloned in field order after the plain fields, through the
                // Object overload, and all share this scope.
                newObj.nsh = (NSMBHomes)cloneObject((Object)(obj).nsh, scope);
            }
            // for NNetBiosAliasList nnbal
            if(obj.nnbal != null) {
                newObj.nnbal = (NNetBiosAliasList)cloneObject((Object)(obj).nnbal, scope);
            }
            // for NLMHostList nlmhl
            if(obj.nlmhl != null) {
                newObj.nlmhl = (NLMHostList)cloneObject((Object)(obj).nlmhl, scope);
            }
            // for NInterfaceList nifl
            if(obj.nifl != null) {
                newObj.nifl = (NInterfaceList)cloneObject((Object)(obj).nifl, scope);
            }
            // for NClientCodePageList nccpl
            if(obj.nccpl != null) {
                newObj.nccpl = (NClientCodePageList)cloneObject((Object)(obj).nccpl, scope);
            }
            // for NFsdsProperties nfsds
            if(obj.nfsds != null) {
                newObj.nfsds = (NFsdsProperties)cloneObject((Object)(obj).nfsds, scope);
            }
            
            // for Vector niiList
            if(obj.niiList != null) {
                // The same identity-keyed lookup applies here. Only the niiList already cloned
                // elsewhere, for example in a share, is given that clone.
                newObj.niiList = (Vector)scope.get(new ListKey(obj.niiList));
                if(newObj.niiList == null) {
                    // create a new Vector
                    newObj.niiList = new Vector(obj.niiList.size());

                    // add clone to scope
                    if(newObj.niiList != null) {
                        scope.put(new ListKey(obj.niiList), newObj.niiList);

                        for(int i=0; i<obj.niiList.size(); i++) {
                            // clone Object
                            Object _tempObj = cloneObject((NInfoItem)(obj).niiList.elementAt(i), scope);

                            // add to destination Vector
                            if(_tempObj != null) {
                                newObj.niiList.addElement(_tempObj);
                            }
                        }
                    }
                }
            }
        }

        // all done
        return newObj;
	}
    
    public static NWindowsGroupMemberList cloneObject(
            NWindowsGroupMemberList obj, Hashtable scope) {
        NWindowsGroupMemberList newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone NWindowsGroupMemberList");
        
        if(obj == null) return null;
        
        // test for scope
        newObj = (NWindowsGroupMemberList)scope.get(obj);
        if(newObj != null) return newObj;

        // create a new object
        try {
            newObj = (NWindowsGroupMemberList)obj.getClass().newInstance();
        } catch(Exception e) {
            e.printStackTrace();
        }

        // The instance is registered in scope, so later references to the same source resolve to
        // this one object.
        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
        }

        // all done
        return newObj;
	}
    
    public static NWindowsGroupMember cloneObject(
            NWindowsGroupMember obj, Hashtable scope) {
        NWindowsGroupMember newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone NWindowsGroupMember");
        
        if(obj == null) return null;
        
        // test for scope
        newObj = (NWindowsGroupMember)scope.get(obj);
        if(newObj != null) return newObj;

        // create a new object
        try {
            newObj = (NWindowsGroupMember)obj.getClass().newInstance();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
            Debug.out(
                10L, "XClone", "  userID=" + obj.userID );
            newObj.userID = obj.userID;
        }

        // all done
        return newObj;
	}
    
    public static NWindowsGroupList cloneObject(
            NWindowsGroupList obj, Hashtable scope) {
        NWindowsGroupList newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone NWindowsGroupList");
        
        if(obj == null) return null;
        
        // test for scope
        newObj = (NWindowsGroupList)scope.get(obj);
        if(newObj != null) return newObj;

        // create a new object
        try {
            newObj = (NWindowsGroupList)obj.getClass().newInstance();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
            Debug.out(
                10L, "XClone", "  nextGroupID=" + obj.nextGroupID );
            newObj.nextGroupID = obj.nextGroupID;
        }

        // all done
        return newObj;
	}
    
    /**
     * Clones a group and, when present, its member list through the Object overload.
     */
    public static NWindowsGroup cloneObject(
            NWindowsGroup obj, Hashtable scope) {
        NWindowsGroup newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone NWindowsGroup");
        
        if(obj == null) return null;
        
        // test for scope
        newObj = (NWindowsGroup)scope.get(obj);
        if(newObj != null) return newObj;

        // create a new object
        try {
            newObj = (NWindowsGroup)obj.getClass().newInstance();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
            Debug.out(
                10L, "XClone", "  groupID=" + obj.groupID );
            newObj.groupID = obj.groupID;
            Debug.out(
                10L, "XClone", "  systemGID=" + obj.systemGID );
            newObj.systemGID = obj.systemGID;
            Debug.out(
                10L, "XClone", "  unixGroupName=" + obj.unixGroupName );
            newObj.unixGroupName = cloneString( obj.unixGroupName, scope );
            Debug.out(
                10L, "XClone", "  windowsName=" + obj.windowsName );
            newObj.windowsName = cloneString( obj.windowsName, scope );
            Debug.out(
                10L, "XClone", "  comment=" + obj.comment );
            newObj.comment = cloneString( obj.comment, scope );
            Debug.out(
                10L, "XClone", "  windowsGID=" + obj.windowsGID );
            newObj.windowsGID = cloneString( obj.windowsGID, scope );
            Debug.out(
                10L, "XClone", "  windowsGUID=" + obj.windowsGUID );
            newObj.windowsGUID = cloneString( obj.windowsGUID, scope );
            
            // for NWindowsGroupMemberList nwgml
            if(obj.nwgml != null) {
                // A null member list stays null in the clone. The newly created instance's own
                // default is not replaced in that case.
                newObj.nwgml = (NWindowsGroupMemberList)cloneObject((Object)(obj).nwgml, scope);
            }
        }

        // all done
        return newObj;
	}
    
    /**
     * Clones the client list with its user and group lists. A user or group list also reachable
     * from elsewhere in this pass is cloned once.
     */
    public static NWindowsClientList cloneObject(
            NWindowsClientList obj, Hashtable scope) {
        NWindowsClientList newObj = null;

        Debug.out(
                10L, "XClone", "cmd=clone NWindowsClientList");
        
        if(obj == null) return null;
        
        // test for scope
        newObj = (NWindowsClientList)scope.get(obj);
        if(newObj != null) return newObj;

        // create a new object
        try {
            newObj = (NWindowsClientList)obj.getClass().newInstance();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(newObj != null) {
            // put new object into scope
            scope.put(obj, newObj);
            
            Debug.out(
                10L, "XClone", "  userSyncInterval=" + obj.userSyncInterval );
            newObj.userSyncInterval = obj.userSyncInterval;
            Debug.out(
                10L, "XClone", "  syncSN=" + obj.syncSN );
            newObj.syncSN = obj.syncSN;
            Debug.out(
                10L, "XClone", "  windowsServerID=" + obj.windowsServerID );
            newObj.windowsServerID = cloneString( obj.windowsServerID, scope );
            Debug.out(
                10L, "XClone", "  windowsDomainName=" + obj.windowsDomainName );
            newObj.windowsDomainName = cloneString( obj.windowsDomainName, scope );
            
            // for NWindowsUserList nwu
            if(obj.nwu != null) {
                // A null source list is skipped, so the clone keeps whatever its constructor set
                // for this field.
                newObj.nwu = (NWindowsUserList)cloneObject((Object)(obj).nwu, scope);
            }
            // for NWindowsGroupList nwg
            if(obj.nwg != null) {
                newObj.nwg = (NWindowsGroupList)cloneObject((Object)(obj).nwg, scope);
            }
        }

        // all done
        return newObj;
	}

    /**
     * Copies an NUserQuotaList and each NUserDiskQuotaList in nuqList. It returns null for a null
     * obj or when the new instance cannot be made, and returns the earlier copy when obj is
     * already in scope. scope must not be null, and the same table must be passed through the
     * whole copy so shared objects stay shared.
     */
    public static NUserQuotaList cloneObject(NUserQuotaList obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NUserQuotaList");
        if (obj == null)
            return null;

        // A hit means obj was already copied, or is still being copied further up the call stack
        // through a cycle. That copy is returned as it is, possibly only partly filled, and its
        // fields are not copied a second time.
        NUserQuotaList newObj = (NUserQuotaList) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            // newInstance builds the runtime class of obj, so a subclass source gives a subclass
            // copy. It needs an accessible no-argument constructor. Only the fields handled below
            // are copied; any other field keeps the value the constructor gave it.
            newObj = (NUserQuotaList) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // If instantiation failed, the trace has been printed and null is returned without
        // touching scope. A later call with the same source therefore tries again.
        if (newObj != null)
        {
            // The source is registered before any field is copied. A reference back to obj from
            // inside its own graph then resolves to newObj instead of recursing without end.
            scope.put(obj, newObj);

            // When the source list is null, the copy's field is left at its constructor value, not
            // set to null.
            if (obj.nuqList != null)
            {
                // A Vector shared by several sources is copied once, and every owner's copy then
                // refers to that one new Vector.
                newObj.nuqList = (Vector) scope.get(new ListKey(obj.nuqList));
                if (newObj.nuqList == null)
                {
                    // The capacity is the source size. The copy can still end up shorter, because
                    // null elements are dropped.
                    newObj.nuqList = new Vector(obj.nuqList.size());
                    if (newObj.nuqList != null)
                    {
                        // The Vector is registered before its elements are cloned, for the same
                        // cycle reason as obj itself.
                        scope.put(new ListKey(obj.nuqList), newObj.nuqList);

                        // Each element is cast to NUserDiskQuotaList, so an element of any other
                        // type throws ClassCastException here.
                        for (int i = 0; i < obj.nuqList.size(); i++)
                        {
                            NUserDiskQuotaList nuql =
                                cloneObject((NUserDiskQuotaList) obj.nuqList.elementAt(i), scope);
                            // A null source element clones to null and is skipped, which shifts
                            // positions: a source of [a, null, b] gives a copy of [a', b'].
                            if (nuql != null)
                                newObj.nuqList.addElement(nuql);
                        }
                    }
                }
            }

        }
        return newObj;
    }

    /**
     * Copies an NUserDiskQuotaList: userID by assignment, and each NDiskQuota in nqList. It
     * follows the same null, scope and instantiation rules as the NUserQuotaList copy.
     */
    public static NUserDiskQuotaList cloneObject(NUserDiskQuotaList obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NUserDiskQuotaList");
        if (obj == null)
            return null;

        NUserDiskQuotaList newObj = (NUserDiskQuotaList) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NUserDiskQuotaList) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            Debug.out(10L, "XClone", "  userID=" + obj.userID);
            newObj.userID = obj.userID;


            if (obj.nqList != null)
            {
                newObj.nqList = (Vector) scope.get(new ListKey(obj.nqList));
                if (newObj.nqList == null)
                {
                    newObj.nqList = new Vector(obj.nqList.size());
                    if (newObj.nqList != null)
                    {
                        scope.put(new ListKey(obj.nqList), newObj.nqList);

                        for (int i = 0; i < obj.nqList.size(); i++)
                        {
                            // Each quota goes through its typed overload with the same scope, so a
                            // quota reached from two users is copied only once.
                            NDiskQuota nq =
                                cloneObject((NDiskQuota) obj.nqList.elementAt(i), scope);
                            if (nq != null)
                                newObj.nqList.addElement(nq);
                        }
                    }
                }
            }

        }
        return newObj;
    }

    /**
     * Copies an NUserAssignmentList and each NUserAssigned in nuaList, with the same null, scope
     * and element-dropping rules as the other list copies.
     */
    public static NUserAssignmentList cloneObject(NUserAssignmentList obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NUserAssignmentList");
        if (obj == null)
            return null;

        NUserAssignmentList newObj = (NUserAssignmentList) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NUserAssignmentList) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            if (obj.nuaList != null)
            {
                newObj.nuaList = (Vector) scope.get(new ListKey(obj.nuaList));
                if (newObj.nuaList == null)
                {
                    newObj.nuaList = new Vector(obj.nuaList.size());
                    if (newObj.nuaList != null)
                    {
                        scope.put(new ListKey(obj.nuaList), newObj.nuaList);

                        for (int i = 0; i < obj.nuaList.size(); i++)
                        {
                            NUserAssigned nua =
                                cloneObject((NUserAssigned) obj.nuaList.elementAt(i), scope);
                            if (nua != null)
                                newObj.nuaList.addElement(nua);
                        }
                    }
                }
            }

        }
        return newObj;
    }

    /**
     * Copies an NUserAssigned. id is assigned directly, while access goes through cloneString with
     * the same scope.
     */
    public static NUserAssigned cloneObject(NUserAssigned obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NUserAssigned");
        if (obj == null)
            return null;

        NUserAssigned newObj = (NUserAssigned) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NUserAssigned) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            Debug.out(10L, "XClone", "  id=" + obj.id);
            newObj.id = obj.id;

            Debug.out(10L, "XClone", "  access=" + obj.access);
            newObj.access = cloneString(obj.access, scope);
        }
        return newObj;
    }

    /**
     * Copies an NUIDRangeList and each NUIDRange in uidRangeList. Null elements are dropped, and a
     * range already in scope is reused.
     */
    public static NUIDRangeList cloneObject(NUIDRangeList obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NUIDRangeList");
        if (obj == null)
            return null;

        NUIDRangeList newObj = (NUIDRangeList) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NUIDRangeList) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            if (obj.uidRangeList != null)
            {
                newObj.uidRangeList = (Vector) scope.get(new ListKey(obj.uidRangeList));
                if (newObj.uidRangeList == null)
                {
                    newObj.uidRangeList = new Vector(obj.uidRangeList.size());
                    if (newObj.uidRangeList != null)
                    {
                        scope.put(new ListKey(obj.uidRangeList), newObj.uidRangeList);

                        for (int i = 0; i < obj.uidRangeList.size(); i++)
                        {
                            NUIDRange r =
                                cloneObject((NUIDRange) obj.uidRangeList.elementAt(i), scope);
                            if (r != null)
                                newObj.uidRangeList.addElement(r);
                        }
                    }
                }
            }

        }
        return newObj;
    }

    /**
     * Copies an NUIDRange. firstID and lastID are taken as they are, with no check that firstID
     * does not exceed lastID, so the copy keeps whatever order the source had.
     */
    public static NUIDRange cloneObject(NUIDRange obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NUIDRange");
        if (obj == null)
            return null;

        NUIDRange newObj = (NUIDRange) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NUIDRange) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            Debug.out(10L, "XClone", "  firstID=" + obj.firstID);
            newObj.firstID = obj.firstID;

            Debug.out(10L, "XClone", "  lastID=" + obj.lastID);
            newObj.lastID = obj.lastID;
        }
        return newObj;
    }

    /**
     * Copies an NSupportedFileSystemList and each NSupportedFileSystem in sfsList, under the same
     * rules as the other list copies.
     */
    public static NSupportedFileSystemList cloneObject(NSupportedFileSystemList obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NSupportedFileSystemList");
        if (obj == null)
            return null;

        NSupportedFileSystemList newObj = (NSupportedFileSystemList) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NSupportedFileSystemList) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            if (obj.sfsList != null)
            {
                newObj.sfsList = (Vector) scope.get(new ListKey(obj.sfsList));
                if (newObj.sfsList == null)
                {
                    newObj.sfsList = new Vector(obj.sfsList.size());
                    if (newObj.sfsList != null)
                    {
                        scope.put(new ListKey(obj.sfsList), newObj.sfsList);

                        for (int i = 0; i < obj.sfsList.size(); i++)
                        {
                            NSupportedFileSystem sfs =
                                cloneObject((NSupportedFileSystem) obj.sfsList.elementAt(i), scope);
                            if (sfs != null)
                                newObj.sfsList.addElement(sfs);
                        }
                    }
                }
            }

        }
        return newObj;
    }

    /**
     * Copies an NSupportedFileSystem: name through cloneString, and nfsc when it is present.
     */
    public static NSupportedFileSystem cloneObject(NSupportedFileSystem obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NSupportedFileSystem");
        if (obj == null)
            return null;

        NSupportedFileSystem newObj = (NSupportedFileSystem) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NSupportedFileSystem) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            Debug.out(10L, "XClone", "  name=" + obj.name);
            newObj.name = cloneString(obj.name, scope);

            if (obj.nfsc != null)
            {
                // The cast to Object selects the cloneObject(Object, Hashtable) overload instead
                // of a typed one. Its result is cast back, so a copy of any other type throws
                // ClassCastException here. A null nfsc leaves the copy's field at its constructor
                // value.
                newObj.nfsc = (NFileSystemCommands) cloneObject((Object) obj.nfsc, scope);
            }
        }
        return newObj;
    }

    /**
     * Copies an NSMBHomes: enabled by assignment, and the nested share when it is present.
     */
    public static NSMBHomes cloneObject(NSMBHomes obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NSMBHomes");
        if (obj == null)
            return null;

        NSMBHomes newObj = (NSMBHomes) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NSMBHomes) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            Debug.out(10L, "XClone", "  enabled=" + obj.enabled);
            newObj.enabled = obj.enabled;

            if (obj.ns != null)
            {
                // The share goes through the Object overload with the same scope. If this
                // NNASShare also sits in an NNASShareList being copied with the same table, both
                // places end up holding one copy.
                newObj.ns = (NNASShare) cloneObject((Object) obj.ns, scope);
            }
        }
        return newObj;
    }

    /**
     * Copies an NQuotaProperties: checkInterval, plus the nested notification and event log when
     * each is present.
     */
    public static NQuotaProperties cloneObject(NQuotaProperties obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NQuotaProperties");
        if (obj == null)
            return null;

        NQuotaProperties newObj = (NQuotaProperties) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NQuotaProperties) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            Debug.out(10L, "XClone", "  checkInterval=" + obj.checkInterval);
            newObj.checkInterval = obj.checkInterval;

            if (obj.nn != null)
            {
                // The nested objects are copied in field order with a shared scope. An object
                // reachable from both nn and nel is therefore copied once, by whichever comes
                // first.
                newObj.nn = (NNotification) cloneObject((Object) obj.nn, scope);
            }

            if (obj.nel != null)
            {
                newObj.nel = (NEventLog) cloneObject((Object) obj.nel, scope);
            }
        }
        return newObj;
    }

    /**
     * Copies an NNotification. It has only flags and an interval, all assigned directly, and no
     * nested objects.
     */
    public static NNotification cloneObject(NNotification obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NNotification");
        if (obj == null)
            return null;

        NNotification newObj = (NNotification) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NNotification) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            Debug.out(10L, "XClone", "  softEnabled=" + obj.softEnabled);
            newObj.softEnabled = obj.softEnabled;

            Debug.out(10L, "XClone", "  hardEnabled=" + obj.hardEnabled);
            newObj.hardEnabled = obj.hardEnabled;

            Debug.out(10L, "XClone", "  interval=" + obj.interval);
            newObj.interval = obj.interval;
        }
        return newObj;
    }

    /**
     * Makes a new instance of the runtime class of obj and registers it. No field of the source is
     * copied, so the copy holds only constructor values.
     */
    public static NNode cloneObject(NNode obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NNode");
        if (obj == null)
            return null;

        NNode newObj = (NNode) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NNode) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);
        }
        return newObj;
    }

    /**
     * Copies an NNFSProperties; nfsd is its only copied field.
     */
    public static NNFSProperties cloneObject(NNFSProperties obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NNFSProperties");
        if (obj == null)
            return null;

        NNFSProperties newObj = (NNFSProperties) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NNFSProperties) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            Debug.out(10L, "XClone", "  nfsd=" + obj.nfsd);
            newObj.nfsd = obj.nfsd;
        }
        return newObj;
    }

    /**
     * Copies an NNFSClientList: nextClientID and squashGID by assignment, and each NNFSClient in
     * ncList. Null elements are dropped and shared clients are copied once.
     */
    public static NNFSClientList cloneObject(NNFSClientList obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NNFSClientList");
        if (obj == null)
            return null;

        NNFSClientList newObj = (NNFSClientList) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NNFSClientList) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            Debug.out(10L, "XClone", "  nextClientID=" + obj.nextClientID);
            newObj.nextClientID = obj.nextClientID;

            Debug.out(10L, "XClone", "  squashGID=" + obj.squashGID);
            newObj.squashGID = obj.squashGID;

            if (obj.ncList != null)
            {
                newObj.ncList = (Vector) scope.get(new ListKey(obj.ncList));
                if (newObj.ncList == null)
                {
                    newObj.ncList = new Vector(obj.ncList.size());
                    if (newObj.ncList != null)
                    {
                        scope.put(new ListKey(obj.ncList), newObj.ncList);

                        for (int i = 0; i < obj.ncList.size(); i++)
                        {
                            NNFSClient nc =
                                cloneObject((NNFSClient) obj.ncList.elementAt(i), scope);
                            if (nc != null)
                                newObj.ncList.addElement(nc);
                        }
                    }
                }
            }

        }
        return newObj;
    }

    /**
     * Copies an NNFSClient: id by assignment, and label, machine and comment each through
     * cloneString with the same scope.
     */
    public static NNFSClient cloneObject(NNFSClient obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NNFSClient");
        if (obj == null)
            return null;

        NNFSClient newObj = (NNFSClient) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NNFSClient) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            Debug.out(10L, "XClone", "  id=" + obj.id);
            newObj.id = obj.id;

            Debug.out(10L, "XClone", "  label=" + obj.label);
            newObj.label = cloneString(obj.label, scope);

            Debug.out(10L, "XClone", "  machine=" + obj.machine);
            newObj.machine = cloneString(obj.machine, scope);

            Debug.out(10L, "XClone", "  comment=" + obj.comment);
            newObj.comment = cloneString(obj.comment, scope);
        }
        return newObj;
    }

    /**
     * Copies an NNFSClientAssignmentList and each NNFSClientAssignment in clientAssignList, under
     * the same rules as the other list copies.
     */
    public static NNFSClientAssignmentList cloneObject(NNFSClientAssignmentList obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NNFSClientAssignmentList");
        if (obj == null)
            return null;

        NNFSClientAssignmentList newObj = (NNFSClientAssignmentList) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NNFSClientAssignmentList) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            if (obj.clientAssignList != null)
            {
                newObj.clientAssignList = (Vector) scope.get(new ListKey(obj.clientAssignList));
                if (newObj.clientAssignList == null)
                {
                    newObj.clientAssignList = new Vector(obj.clientAssignList.size());
                    if (newObj.clientAssignList != null)
                    {
                        scope.put(new ListKey(obj.clientAssignList), newObj.clientAssignList);

                        for (int i = 0; i < obj.clientAssignList.size(); i++)
                        {
                            NNFSClientAssignment nca =
                                cloneObject((NNFSClientAssignment) obj.clientAssignList.elementAt(i), scope);
                            if (nca != null)
                                newObj.clientAssignList.addElement(nca);
                        }
                    }
                }
            }
        }
        return newObj;
    }

    /**
     * Copies an NNFSClientAssignment. squash and access go through cloneString, while id, secure,
     * nfs_sync and no_wdelay are assigned directly.
     */
    public static NNFSClientAssignment cloneObject(NNFSClientAssignment obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NNFSClientAssignment");
        if (obj == null)
            return null;

        NNFSClientAssignment newObj = (NNFSClientAssignment) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NNFSClientAssignment) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            Debug.out(10L, "XClone", "  id=" + obj.id);
            newObj.id = obj.id;

            Debug.out(10L, "XClone", "  squash=" + obj.squash);
            newObj.squash = cloneString(obj.squash, scope);

            Debug.out(10L, "XClone", "  secure=" + obj.secure);
            newObj.secure = obj.secure;

            Debug.out(10L, "XClone", "  nfs_sync=" + obj.nfs_sync);
            newObj.nfs_sync = obj.nfs_sync;

            Debug.out(10L, "XClone", "  no_wdelay=" + obj.no_wdelay);
            newObj.no_wdelay = obj.no_wdelay;

            Debug.out(10L, "XClone", "  access=" + obj.access);
            newObj.access = cloneString(obj.access, scope);
        }
        return newObj;
    }

    /**
     * Copies an NNetBiosAliasList and each NNetBiosAlias in netBiosAliasList. Null elements are
     * dropped.
     */
    public static NNetBiosAliasList cloneObject(NNetBiosAliasList obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NNetBiosAliasList");
        if (obj == null)
            return null;

        NNetBiosAliasList newObj = (NNetBiosAliasList) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NNetBiosAliasList) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            if (obj.netBiosAliasList != null)
            {
                newObj.netBiosAliasList = (Vector) scope.get(new ListKey(obj.netBiosAliasList));
                if (newObj.netBiosAliasList == null)
                {
                    newObj.netBiosAliasList = new Vector(obj.netBiosAliasList.size());
                    if (newObj.netBiosAliasList != null)
                    {
                        scope.put(new ListKey(obj.netBiosAliasList), newObj.netBiosAliasList);

                        for (int i = 0; i < obj.netBiosAliasList.size(); i++)
                        {
                            NNetBiosAlias nba =
                                cloneObject((NNetBiosAlias) obj.netBiosAliasList.elementAt(i), scope);
                            if (nba != null)
                                newObj.netBiosAliasList.addElement(nba);
                        }
                    }
                }
            }

        }
        return newObj;
    }

    /**
     * Copies an NNetBiosAlias; name is its only copied field.
     */
    public static NNetBiosAlias cloneObject(NNetBiosAlias obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NNetBiosAlias");
        if (obj == null)
            return null;

        NNetBiosAlias newObj = (NNetBiosAlias) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NNetBiosAlias) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            Debug.out(10L, "XClone", "  name=" + obj.name);
            newObj.name = cloneString(obj.name, scope);
        }
        return newObj;
    }

    /**
     * Copies an NNASShareList: nextShareID by assignment, and each NNASShare in nsList. A share
     * also referenced elsewhere in the same copy resolves to the one copy held in scope.
     */
    public static NNASShareList cloneObject(NNASShareList obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NNASShareList");
        if (obj == null)
            return null;

        NNASShareList newObj = (NNASShareList) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NNASShareList) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            Debug.out(10L, "XClone", "  nextShareID=" + obj.nextShareID);
            newObj.nextShareID = obj.nextShareID;

            if (obj.nsList != null)
            {
                newObj.nsList = (Vector) scope.get(new ListKey(obj.nsList));
                if (newObj.nsList == null)
                {
                    newObj.nsList = new Vector(obj.nsList.size());
                    if (newObj.nsList != null)
                    {
                        scope.put(new ListKey(obj.nsList), newObj.nsList);

                        for (int i = 0; i < obj.nsList.size(); i++)
                        {
                            NNASShare ns =
                                cloneObject((NNASShare) obj.nsList.elementAt(i), scope);
                            if (ns != null)
                                newObj.nsList.addElement(ns);
                        }
                    }
                }
            }
        }
        return newObj;
    }

    /**
     * Copies an NNASShare: shareID and vdevID by assignment, path through cloneString, and the
     * Windows share and client assignment list when each is present.
     */
    public static NNASShare cloneObject(NNASShare obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NNASShare");
        if (obj == null)
            return null;

        NNASShare newObj = (NNASShare) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NNASShare) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            Debug.out(10L, "XClone", "  shareID=" + obj.shareID);
            newObj.shareID = obj.shareID;

            Debug.out(10L, "XClone", "  vdevID=" + obj.vdevID);
            newObj.vdevID = obj.vdevID;

            Debug.out(10L, "XClone", "  path=" + obj.path);
            newObj.path = cloneString(obj.path, scope);

            if (obj.nw != null)
            {
                newObj.nw = (NWindowsShare) cloneObject((Object) obj.nw, scope);
            }

            if (obj.nnca != null)
            {
                // An assignment list shared by two shares is copied once, so both share copies
                // refer to the same new list.
                newObj.nnca = (NNFSClientAssignmentList) cloneObject((Object) obj.nnca, scope);
            }
        }
        return newObj;
    }

    /**
     * Copies an NNASProperties: syncInterval and processesOfFsck by assignment, and up to five
     * nested objects through the Object overload. A nested field that is null in the source keeps
     * its constructor value in the copy.
     */
    public static NNASProperties cloneObject(NNASProperties obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NNASProperties");
        if (obj == null)
            return null;

        NNASProperties newObj = (NNASProperties) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NNASProperties) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            Debug.out(10L, "XClone", "  syncInterval=" + obj.syncInterval);
            newObj.syncInterval = obj.syncInterval;

            Debug.out(10L, "XClone", "  processesOfFsck=" + obj.processesOfFsck);
            newObj.processesOfFsck = obj.processesOfFsck;

            if (obj.nl != null)
            {
                // The nested objects are copied in this order with one scope. An object reached
                // from more than one of them is copied on the first visit and reused after that.
                newObj.nl = (NLog) cloneObject((Object) obj.nl, scope);
            }

            if (obj.nwp != null)
            {
                newObj.nwp = (NWindowsProperties) cloneObject((Object) obj.nwp, scope);
            }

            if (obj.nnp != null)
            {
                newObj.nnp = (NNFSProperties) cloneObject((Object) obj.nnp, scope);
            }

            if (obj.nurl != null)
            {
                newObj.nurl = (NUIDRangeList) cloneObject((Object) obj.nurl, scope);
            }

            if (obj.ngrl != null)
            {
                newObj.ngrl = (NGIDRangeList) cloneObject((Object) obj.ngrl, scope);
            }
        }
        return newObj;
    }

	/**
	 * Copies an NNASConfig and each non-null child listed below. clonehsh maps each original to
	 * its copy and must be shared across one whole copy run. A fresh table per call would
	 * duplicate shared children. Fields not assigned here keep whatever the no-argument
	 * constructor sets.
	 */
	public static NNASConfig cloneObject(NNASConfig ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NNASConfig");
		if (ob == null)
			return null;
		// The Hashtable looks objects up with equals() and hashCode(), not identity. An original
		// equal to one already copied therefore gets that earlier copy back.
		NNASConfig clone = (NNASConfig) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			// The runtime class is used, so a subclass original yields a subclass copy. The class
			// needs an accessible no-argument constructor. If creation fails, the trace is printed
			// and the method returns null instead of throwing.
			clone = (NNASConfig) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			// The copy is registered before any field is copied. A child that refers back to this
			// object then finds the copy in the table instead of recursing without end.
			clonehsh.put(ob, clone);
			Debug.out(10L, "XClone", "  instance=" + ob.instance);
			// Plain assignment, so the copy holds the same value or reference as the original.
			clone.instance = ob.instance;
			if (ob.nsfsl != null)
				clone.nsfsl = (NSupportedFileSystemList) cloneObject((Object)ob.nsfsl, clonehsh); 
			if (ob.nfsl != null)
				clone.nfsl = (NFileSystemList) cloneObject((Object)ob.nfsl, clonehsh); 
			if (ob.nnp != null)
				clone.nnp = (NNASProperties) cloneObject((Object)ob.nnp, clonehsh); 
			if (ob.nnsl != null)
				clone.nnsl = (NNASShareList) cloneObject((Object)ob.nnsl, clonehsh); 
			if (ob.nncl != null)
				clone.nncl = (NNFSClientList) cloneObject((Object)ob.nncl, clonehsh); 
			if (ob.nuql != null)
				clone.nuql = (NUserQuotaList) cloneObject((Object)ob.nuql, clonehsh); 
			if (ob.nqp != null)
				clone.nqp = (NQuotaProperties) cloneObject((Object)ob.nqp, clonehsh); 
		}
		return clone;
	}

	/**
	 * Copies only the two NLog limits. There are no child objects to recurse into.
	 */
	public static NLog cloneObject(NLog ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NLog");
		if (ob == null)
			return null;
		NLog clone = (NLog) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NLog) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			Debug.out(10L, "XClone", "  maxLogSize=" + ob.maxLogSize);
			clone.maxLogSize = ob.maxLogSize;
			Debug.out(10L, "XClone", "  maxLogAge=" + ob.maxLogAge);
			clone.maxLogAge = ob.maxLogAge;
		}
		return clone;
	}

	/**
	 * Copies an NLMHostList together with its Vector of hosts. Every list type below follows the
	 * same pattern.
	 */
	public static NLMHostList cloneObject(NLMHostList ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NLMHostList");
		if (ob == null)
			return null;
		NLMHostList clone = (NLMHostList) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NLMHostList) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			if (ob.LMHostList != null)
			{
				// The Vector itself is also a table key (by identity), so two holders sharing one
				// Vector end up with copies sharing one copied Vector, and two Vectors with equal
				// elements get copies of their own.
				if ((clone.LMHostList = (Vector) clonehsh.get(new ListKey(ob.LMHostList))) == null)
				{
					// Capacity starts at the original size.
					if ((clone.LMHostList = new Vector<NLMHost>(ob.LMHostList.size())) != null)
					{
						// The Vector is registered before its elements are copied. An element that
						// leads back to this Vector then reuses the copy that is still being
						// filled.
						clonehsh.put(new ListKey(ob.LMHostList), clone.LMHostList);
						for(int i=0;i<ob.LMHostList.size();i++)
						{
							// Null elements, and elements whose copy comes back null, are skipped.
							// The copied list can therefore be shorter than the original, and
							// later indexes shift. For example, three entries with a null in the
							// middle give a copy of two.
							NLMHost t = cloneObject((NLMHost) ob.LMHostList.elementAt(i), clonehsh);
							if (t != null)
								clone.LMHostList.addElement(t);
						}
					}
				}
			}
		}
		return clone;
	}

	public static NLMHost cloneObject(NLMHost ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NLMHost");
		if (ob == null)
			return null;
		NLMHost clone = (NLMHost) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NLMHost) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			Debug.out(10L, "XClone", "  name=" + ob.name);
			clone.name = cloneString(ob.name, clonehsh);
			Debug.out(10L, "XClone", "  ipAddress=" + ob.ipAddress);
			clone.ipAddress = cloneString(ob.ipAddress, clonehsh);
		}
		return clone;
	}

	public static NInterfaceList cloneObject(NInterfaceList ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NInterfaceList");
		if (ob == null)
			return null;
		NInterfaceList clone = (NInterfaceList) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NInterfaceList) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			if (ob.interfaceList != null)
			{
				if ((clone.interfaceList = (Vector) clonehsh.get(new ListKey(ob.interfaceList))) == null)
				{
					// The same rules as the host list apply: a shared Vector maps to one copy, and
					// null or failed elements are dropped.
					if ((clone.interfaceList = new Vector<NInterface>(ob.interfaceList.size())) != null)
					{
						clonehsh.put(new ListKey(ob.interfaceList), clone.interfaceList);
						for(int i=0;i<ob.interfaceList.size();i++)
						{
							NInterface t = cloneObject((NInterface) ob.interfaceList.elementAt(i), clonehsh);
							if (t != null)
								clone.interfaceList.addElement(t);
						}
					}
				}
			}
		}
		return clone;
	}

	public static NInterface cloneObject(NInterface ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NInterface");
		if (ob == null)
			return null;
		NInterface clone = (NInterface) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NInterface) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			Debug.out(10L, "XClone", "  ipAddress=" + ob.ipAddress);
			clone.ipAddress = cloneString(ob.ipAddress, clonehsh);
		}
		return clone;
	}

	public static NInfoItem cloneObject(NInfoItem ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NInfoItem");
		if (ob == null)
			return null;
		NInfoItem clone = (NInfoItem) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NInfoItem) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			Debug.out(10L, "XClone", "  name=" + ob.name);
			clone.name = cloneString(ob.name, clonehsh);
			Debug.out(10L, "XClone", "  value=" + ob.value);
			clone.value = cloneString(ob.value, clonehsh);
		}
		return clone;
	}

	public static NGroupAssignmentList cloneObject(NGroupAssignmentList ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NGroupAssignmentList");
		if (ob == null)
			return null;
		NGroupAssignmentList clone = (NGroupAssignmentList) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NGroupAssignmentList) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			if (ob.ngaList != null)
			{
				if ((clone.ngaList = (Vector) clonehsh.get(new ListKey(ob.ngaList))) == null)
				{
					if ((clone.ngaList = new Vector<NGroupAssigned>(ob.ngaList.size())) != null)
					{
						clonehsh.put(new ListKey(ob.ngaList), clone.ngaList);
						for(int i=0;i<ob.ngaList.size();i++)
						{
							NGroupAssigned t = cloneObject((NGroupAssigned) ob.ngaList.elementAt(i), clonehsh);
							if (t != null)
								clone.ngaList.addElement(t);
						}
					}
				}
			}
		}
		return clone;
	}

	public static NGroupAssigned cloneObject(NGroupAssigned ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NGroupAssigned");
		if (ob == null)
			return null;
		NGroupAssigned clone = (NGroupAssigned) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NGroupAssigned) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			Debug.out(10L, "XClone", "  id=" + ob.id);
			// id is assigned directly, while access goes through cloneString with the same table.
			clone.id = ob.id;
			Debug.out(10L, "XClone", "  access=" + ob.access);
			clone.access = cloneString(ob.access, clonehsh);
		}
		return clone;
	}

	public static NGIDRangeList cloneObject(NGIDRangeList ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NGIDRangeList");
		if (ob == null)
			return null;
		NGIDRangeList clone = (NGIDRangeList) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NGIDRangeList) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			if (ob.gidRangeList != null)
			{
				if ((clone.gidRangeList = (Vector) clonehsh.get(new ListKey(ob.gidRangeList))) == null)
				{
					if ((clone.gidRangeList = new Vector<NGIDRange>(ob.gidRangeList.size())) != null)
					{
						clonehsh.put(new ListKey(ob.gidRangeList), clone.gidRangeList);
						for(int i=0;i<ob.gidRangeList.size();i++)
						{
							NGIDRange t = cloneObject((NGIDRange) ob.gidRangeList.elementAt(i), clonehsh);
							if (t != null)
								clone.gidRangeList.addElement(t);
						}
					}
				}
			}
		}
		return clone;
	}

	/**
	 * firstID and lastID are copied as they are. No ordering between them is checked here.
	 */
	public static NGIDRange cloneObject(NGIDRange ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NGIDRange");
		if (ob == null)
			return null;
		NGIDRange clone = (NGIDRange) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NGIDRange) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			Debug.out(10L, "XClone", "  firstID=" + ob.firstID);
			clone.firstID = ob.firstID;
			Debug.out(10L, "XClone", "  lastID=" + ob.lastID);
			clone.lastID = ob.lastID;
		}
		return clone;
	}

	public static NFsdsProperties cloneObject(NFsdsProperties ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NFsdsProperties");
		if (ob == null)
			return null;
		NFsdsProperties clone = (NFsdsProperties) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NFsdsProperties) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			Debug.out(10L, "XClone", "  fsdsType=" + ob.fsdsType);
			clone.fsdsType = cloneString(ob.fsdsType, clonehsh);
			Debug.out(10L, "XClone", "  fsdsSite=" + ob.fsdsSite);
			clone.fsdsSite = cloneString(ob.fsdsSite, clonehsh);
			Debug.out(10L, "XClone", "  fsdsBindPoint=" + ob.fsdsBindPoint);
			clone.fsdsBindPoint = cloneString(ob.fsdsBindPoint, clonehsh);
			Debug.out(10L, "XClone", "  fsdsCookie=" + ob.fsdsCookie);
			clone.fsdsCookie = cloneString(ob.fsdsCookie, clonehsh);
			// Only nfilt recurses. The four strings before it are copied first and do not depend
			// on it.
			if (ob.nfilt != null)
				clone.nfilt = (NFsdsFilterList) cloneObject((Object)ob.nfilt, clonehsh); 
		}
		return clone;
	}

	public static NFsdsFilterList cloneObject(NFsdsFilterList ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NFsdsFilterList");
		if (ob == null)
			return null;
		NFsdsFilterList clone = (NFsdsFilterList) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NFsdsFilterList) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			if (ob.fsdsFiltList != null)
			{
				if ((clone.fsdsFiltList = (Vector) clonehsh.get(new ListKey(ob.fsdsFiltList))) == null)
				{
					if ((clone.fsdsFiltList = new Vector<NFsdsFilter>(ob.fsdsFiltList.size())) != null)
					{
						clonehsh.put(new ListKey(ob.fsdsFiltList), clone.fsdsFiltList);
						for(int i=0;i<ob.fsdsFiltList.size();i++)
						{
							NFsdsFilter t = cloneObject((NFsdsFilter) ob.fsdsFiltList.elementAt(i), clonehsh);
							if (t != null)
								clone.fsdsFiltList.addElement(t);
						}
					}
				}
			}
		}
		return clone;
	}

	public static NFsdsFilter cloneObject(NFsdsFilter ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NFsdsFilter");
		if (ob == null)
			return null;
		NFsdsFilter clone = (NFsdsFilter) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NFsdsFilter) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			Debug.out(10L, "XClone", "  key=" + ob.key);
			clone.key = cloneString(ob.key, clonehsh);
			Debug.out(10L, "XClone", "  type=" + ob.type);
			clone.type = cloneString(ob.type, clonehsh);
			Debug.out(10L, "XClone", "  name=" + ob.name);
			clone.name = cloneString(ob.name, clonehsh);
		}
		return clone;
	}

	public static NFileSystemList cloneObject(NFileSystemList ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NFileSystemList");
		if (ob == null)
			return null;
		NFileSystemList clone = (NFileSystemList) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NFileSystemList) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			Debug.out(10L, "XClone", "  defaultValue=" + ob.defaultValue);
			// defaultValue is copied before the list, even when fsList is null.
			clone.defaultValue = cloneString(ob.defaultValue, clonehsh);
			if (ob.fsList != null)
			{
				if ((clone.fsList = (Vector) clonehsh.get(new ListKey(ob.fsList))) == null)
				{
					if ((clone.fsList = new Vector<NFileSystem>(ob.fsList.size())) != null)
					{
						clonehsh.put(new ListKey(ob.fsList), clone.fsList);
						for(int i=0;i<ob.fsList.size();i++)
						{
							NFileSystem t = cloneObject((NFileSystem) ob.fsList.elementAt(i), clonehsh);
							if (t != null)
								clone.fsList.addElement(t);
						}
					}
				}
			}
		}
		return clone;
	}

	public static NFileSystem cloneObject(NFileSystem ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NFileSystem");
		if (ob == null)
			return null;
		NFileSystem clone = (NFileSystem) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NFileSystem) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			Debug.out(10L, "XClone", "  name=" + ob.name);
			clone.name = cloneString(ob.name, clonehsh);
		}
		return clone;
	}

	public static NFileSystemCommands cloneObject(NFileSystemCommands ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NFileSystemCommands");
		if (ob == null)
			return null;
		NFileSystemCommands clone = (NFileSystemCommands) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NFileSystemCommands) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			if (ob.infoItems != null)
			{
				if ((clone.infoItems = (Vector) clonehsh.get(new ListKey(ob.infoItems))) == null)
				{
					if ((clone.infoItems = new Vector<NInfoItem>(ob.infoItems.size())) != null)
					{
						clonehsh.put(new ListKey(ob.infoItems), clone.infoItems);
						for(int i=0;i<ob.infoItems.size();i++)
						{
							NInfoItem t = cloneObject((NInfoItem) ob.infoItems.elementAt(i), clonehsh);
							if (t != null)
								clone.infoItems.addElement(t);
						}
					}
				}
			}
		}
		return clone;
	}

	public static NEventLog cloneObject(NEventLog ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NEventLog");
		if (ob == null)
			return null;
		NEventLog clone = (NEventLog) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NEventLog) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			Debug.out(10L, "XClone", "  softEnabled=" + ob.softEnabled);
			// softEnabled, hardEnabled and interval are assigned directly. Nothing in NEventLog
			// recurses.
			clone.softEnabled = ob.softEnabled;
			Debug.out(10L, "XClone", "  hardEnabled=" + ob.hardEnabled);
			clone.hardEnabled = ob.hardEnabled;
			Debug.out(10L, "XClone", "  interval=" + ob.interval);
			clone.interval = ob.interval;
		}
		return clone;
	}

	public static NDiskQuota cloneObject(NDiskQuota ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NDiskQuota");
		if (ob == null)
			return null;
		NDiskQuota clone = (NDiskQuota) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NDiskQuota) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			Debug.out(10L, "XClone", "  vdevID=" + ob.vdevID);
			// The quota values are copied unchanged. No check is made that softQuota and hardQuota
			// agree with each other.
			clone.vdevID = ob.vdevID;
			Debug.out(10L, "XClone", "  softQuota=" + ob.softQuota);
			clone.softQuota = ob.softQuota;
			Debug.out(10L, "XClone", "  hardQuota=" + ob.hardQuota);
			clone.hardQuota = ob.hardQuota;
		}
		return clone;
	}

	public static NClientCodePageList cloneObject(NClientCodePageList ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NClientCodePageList");
		if (ob == null)
			return null;
		NClientCodePageList clone = (NClientCodePageList) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NClientCodePageList) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			Debug.out(10L, "XClone", "  defaultValue=" + ob.defaultValue);
			// As with NFileSystemList, defaultValue is copied whether or not the code page list
			// exists.
			clone.defaultValue = cloneString(ob.defaultValue, clonehsh);
			if (ob.clientCodePageList != null)
			{
				if ((clone.clientCodePageList = (Vector) clonehsh.get(new ListKey(ob.clientCodePageList))) == null)
				{
					if ((clone.clientCodePageList = new Vector<NClientCodePage>(ob.clientCodePageList.size())) != null)
					{
						clonehsh.put(new ListKey(ob.clientCodePageList), clone.clientCodePageList);
						for(int i=0;i<ob.clientCodePageList.size();i++)
						{
							NClientCodePage t = cloneObject((NClientCodePage) ob.clientCodePageList.elementAt(i), clonehsh);
							if (t != null)
								clone.clientCodePageList.addElement(t);
						}
					}
				}
			}
		}
		return clone;
	}

	public static NClientCodePage cloneObject(NClientCodePage ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NClientCodePage");
		if (ob == null)
			return null;
		NClientCodePage clone = (NClientCodePage) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NClientCodePage) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			Debug.out(10L, "XClone", "  name=" + ob.name);
			clone.name = cloneString(ob.name, clonehsh);
			Debug.out(10L, "XClone", "  code=" + ob.code);
			clone.code = cloneString(ob.code, clonehsh);
		}
		return clone;
	}
}

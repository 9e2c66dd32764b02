package com.rennonix.ipsan.xmlconfig;

import java.util.Hashtable;

/**
 * Holds only static helpers and no state, so every call depends on its arguments alone.
 */
public final class XClone {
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
}

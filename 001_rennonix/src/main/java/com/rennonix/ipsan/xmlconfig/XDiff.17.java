package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.XMLNode;

import java.util.Hashtable;

/**
 * Static-only holder for classHashTable and the xdRemoveObject dispatcher. It is final and
 * declares no constructor, so nothing extends it. Each xdRemove method it calls takes one concrete
 * config type plus an XMLNode and returns an XMLNode.
 */
public final class XDiff 
{
	/**
	 * Built once when XDiff is first initialized, before any call to xdRemoveObject can run. If
	 * initClassNameHash throws, XDiff cannot be initialized and every use of the class fails. The
	 * field is final but the Hashtable is not. Any code can add or replace entries while the
	 * program runs, and that changes which branch later objects reach. Hashtable synchronizes each
	 * get and put, so a lookup that overlaps a put does not see a half-written table.
	 */
	public static final Hashtable classHashTable = initClassNameHash();

	/**
	 * Looks up the object's class in classHashTable and hands it to the matching
	 * type-specific remove method. Returns null for unknown types or on error.
	 */
	public static XMLNode xdRemoveObject(Object obj, XMLNode node)
	{
		// A null obj would throw on getClass(). Returning null here gives the same result as an
		// unknown type, and skips both the table lookup and the stack trace.
		if(obj == null) return null;
		// The try covers the lookup, every cast and the whole body of the chosen type-specific
		// method. An Exception thrown anywhere inside it ends in the catch below. Errors such as
		// OutOfMemoryError are not Exceptions, so they still propagate to the caller.
		try {

			// getName() returns the binary name, e.g. "com.rennonix.ipsan.xmlconfig.XUser". For
			// an array it returns a form such as "[Lcom.rennonix.ipsan.xmlconfig.XUser;", which
			// is a different key, so an array of a handled type is never dispatched.
			String className = obj.getClass().getName();
			// The lookup key is the exact runtime class name, so dispatch does not follow
			// instanceof. An object of a subclass is routed only if its own name is a key in the
			// table, and it goes to whatever value that key maps to. A nested class has a name
			// with '$' in it, such as "a.b.Outer$Inner", and needs its own key written that way.
			// When the name is absent, Hashtable.get returns null. No branch then matches, and the
			// method ends at the return below.
			String classHash = (String)classHashTable.get(className);
			// The comparisons use == and so test String identity, not content. A branch fires only
			// when the value stored in classHashTable is the very same String instance as the
			// literal here. Java interns all string literals, so a literal placed in the table
			// matches. A value built at run time, for example by concatenation or from getName(),
			// does not match unless it was passed through intern(). Adding a type therefore takes
			// two steps: a table entry whose value is a literal or interned string, and a branch
			// here with the identical literal. If only one is added, objects of that type fall
			// through to return null.
			if(classHash == "com.rennonix.ipsan.xmlconfig.XXFSFileSystem")			return xdRemoveXXFSFileSystem((XXFSFileSystem)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XXBootResources")			return xdRemoveXXBootResources((XXBootResources)obj, node);
			// Each test returns as soon as it matches, and the literals are all distinct strings.
			// At most one branch can be equal to a given value, so reordering the list does not
			// change which method runs, only how many comparisons happen first.
			if(classHash == "com.rennonix.ipsan.xmlconfig.XXBootOption")				return xdRemoveXXBootOption((XXBootOption)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XWWPNPairList")				return xdRemoveXWWPNPairList((XWWPNPairList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XWWPNPair")					return xdRemoveXWWPNPair((XWWPNPair)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XWWPN")						return xdRemoveXWWPN((XWWPN)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XWindowsBootList")			return xdRemoveXWindowsBootList((XWindowsBootList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XWindowsBoot")				return xdRemoveXWindowsBoot((XWindowsBoot)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XVXFSFileSystem")			return xdRemoveXVXFSFileSystem((XVXFSFileSystem)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XVirtualTapes")				return xdRemoveXVirtualTapes((XVirtualTapes)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XVirtualTapeLibraries")		return xdRemoveXVirtualTapeLibraries((XVirtualTapeLibraries)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XVirtualTapeDrives")		return xdRemoveXVirtualTapeDrives((XVirtualTapeDrives)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XVirtualDev")				return xdRemoveXVirtualDev((XVirtualDev)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XVirtualDevConnection")	return xdRemoveXVirtualDevConnection((XVirtualDevConnection)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XVirtualAdapter")			return xdRemoveXVirtualAdapter((XVirtualAdapter)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XUser")						return xdRemoveXUser((XUser)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XUserACL")					return xdRemoveXUserACL((XUserACL)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XUmapSegment")				return xdRemoveXUmapSegment((XUmapSegment)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XUIDRangeList")				return xdRemoveXUIDRangeList((XUIDRangeList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XUIDRange")					return xdRemoveXUIDRange((XUIDRange)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XUFSSUNFileSystem")			return xdRemoveXUFSSUNFileSystem((XUFSSUNFileSystem)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XTriggerPolicies")			return xdRemoveXTriggerPolicies((XTriggerPolicies)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XTLEOption")				return xdRemoveXTLEOption((XTLEOption)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XTimeViewDataSet")			return xdRemoveXTimeViewDataSet((XTimeViewDataSet)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XTimeMarkSchedule")			return xdRemoveXTimeMarkSchedule((XTimeMarkSchedule)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XTimeMarkPolicy")			return xdRemoveXTimeMarkPolicy((XTimeMarkPolicy)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XTargetIDList")				return xdRemoveXTargetIDList((XTargetIDList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XTargetID")					return xdRemoveXTargetID((XTargetID)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XTapeProperties")			return xdRemoveXTapeProperties((XTapeProperties)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XTapeLibraryProperties")	return xdRemoveXTapeLibraryProperties((XTapeLibraryProperties)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XTapeLibraryEmulation")		return xdRemoveXTapeLibraryEmulation((XTapeLibraryEmulation)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XTapeDriveProperties")		return xdRemoveXTapeDriveProperties((XTapeDriveProperties)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XTapeCachingPolicies")		return xdRemoveXTapeCachingPolicies((XTapeCachingPolicies)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XSystemResources")			return xdRemoveXSystemResources((XSystemResources)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XStripeSet")				return xdRemoveXStripeSet((XStripeSet)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XStripeElement")			return xdRemoveXStripeElement((XStripeElement)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XStripeDevice")				return xdRemoveXStripeDevice((XStripeDevice)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XStoragePool")				return xdRemoveXStoragePool((XStoragePool)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XStoragePolicy")			return xdRemoveXStoragePolicy((XStoragePolicy)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XStorageOption")			return xdRemoveXStorageOption((XStorageOption)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XStatisticOption")			return xdRemoveXStatisticOption((XStatisticOption)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XStandbyAliasWWPNList")		return xdRemoveXStandbyAliasWWPNList((XStandbyAliasWWPNList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XSourceAllocation")			return xdRemoveXSourceAllocation((XSourceAllocation)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XSolarisBootList")			return xdRemoveXSolarisBootList((XSolarisBootList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XSolarisBoot")				return xdRemoveXSolarisBoot((XSolarisBoot)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XSNMP")						return xdRemoveXSNMP((XSNMP)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XSnapshotResources")		return xdRemoveXSnapshotResources((XSnapshotResources)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XSnapshotPolicy")			return xdRemoveXSnapshotPolicy((XSnapshotPolicy)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember")		return xdRemoveXSnapshotGroupMember((XSnapshotGroupMember)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XSnapshotGroupList")		return xdRemoveXSnapshotGroupList((XSnapshotGroupList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XSnapshotGroup")			return xdRemoveXSnapshotGroup((XSnapshotGroup)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XSnapshotAllocation")		return xdRemoveXSnapshotAllocation((XSnapshotAllocation)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XSelfRegistrationPolicy")	return xdRemoveXSelfRegistrationPolicy((XSelfRegistrationPolicy)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XSEDReplicaPolicy")			return xdRemoveXSEDReplicaPolicy((XSEDReplicaPolicy)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XSEDMirrorPolicy")			return xdRemoveXSEDMirrorPolicy((XSEDMirrorPolicy)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XSCSIAliasing")				return xdRemoveXSCSIAliasing((XSCSIAliasing)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XSCSIAddress")				return xdRemoveXSCSIAddress((XSCSIAddress)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XSANResources")				return xdRemoveXSANResources((XSANResources)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XSANConfig")				return xdRemoveXSANConfig((XSANConfig)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XSANClientList")			return xdRemoveXSANClientList((XSANClientList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XSANClient")				return xdRemoveXSANClient((XSANClient)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XSANBridgeList")			return xdRemoveXSANBridgeList((XSANBridgeList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XSANBridge")				return xdRemoveXSANBridge((XSANBridge)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XSANBridgeInfo")			return xdRemoveXSANBridgeInfo((XSANBridgeInfo)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XResourcePolicy")			return xdRemoveXResourcePolicy((XResourcePolicy)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XResourcePolicies")			return xdRemoveXResourcePolicies((XResourcePolicies)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XReport")					return xdRemoveXReport((XReport)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XReplicationPolicy")		return xdRemoveXReplicationPolicy((XReplicationPolicy)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XReplicationOption")		return xdRemoveXReplicationOption((XReplicationOption)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XReplicaResources")			return xdRemoveXReplicaResources((XReplicaResources)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XRemoteDisk")				return xdRemoveXRemoteDisk((XRemoteDisk)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XRemoteDataSet")			return xdRemoveXRemoteDataSet((XRemoteDataSet)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XRemoteAccessedDisk")		return xdRemoveXRemoteAccessedDisk((XRemoteAccessedDisk)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XReiserFileSystem")			return xdRemoveXReiserFileSystem((XReiserFileSystem)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XReclamationPolicies")		return xdRemoveXReclamationPolicies((XReclamationPolicies)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XRAMDevice")				return xdRemoveXRAMDevice((XRAMDevice)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XQFSMetaDriveAllocation")	return xdRemoveXQFSMetaDriveAllocation((XQFSMetaDriveAllocation)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XQFSFileSystem")			return xdRemoveXQFSFileSystem((XQFSFileSystem)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XPublicKey")				return xdRemoveXPublicKey((XPublicKey)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XProperties")				return xdRemoveXProperties((XProperties)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XPhysicalResources")		return xdRemoveXPhysicalResources((XPhysicalResources)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XPhysicalDevs")				return xdRemoveXPhysicalDevs((XPhysicalDevs)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XPhysicalDev")				return xdRemoveXPhysicalDev((XPhysicalDev)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XPhysicalAdapters")			return xdRemoveXPhysicalAdapters((XPhysicalAdapters)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XPhysicalAdapter")			return xdRemoveXPhysicalAdapter((XPhysicalAdapter)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XPersistentBinding")		return xdRemoveXPersistentBinding((XPersistentBinding)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XPDevSection")				return xdRemoveXPDevSection((XPDevSection)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XNode")						return xdRemoveXNode((XNode)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XNICInfoList")				return xdRemoveXNICInfoList((XNICInfoList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XNICInfo")					return xdRemoveXNICInfo((XNICInfo)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XNFSClientList")			return xdRemoveXNFSClientList((XNFSClientList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XNFSClient")				return xdRemoveXNFSClient((XNFSClient)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XNetAddress")				return xdRemoveXNetAddress((XNetAddress)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XNDMPOption")				return xdRemoveXNDMPOption((XNDMPOption)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XNASResources")				return xdRemoveXNASResources((XNASResources)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XNASOption")				return xdRemoveXNASOption((XNASOption)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XMirrorOption")				return xdRemoveXMirrorOption((XMirrorOption)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XMirrorDisk")				return xdRemoveXMirrorDisk((XMirrorDisk)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XLog")						return xdRemoveXLog((XLog)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XLogicalResources")			return xdRemoveXLogicalResources((XLogicalResources)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XLocalDataSet")				return xdRemoveXLocalDataSet((XLocalDataSet)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XLinuxBootList")			return xdRemoveXLinuxBootList((XLinuxBootList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XLinuxBoot")				return xdRemoveXLinuxBoot((XLinuxBoot)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XLicense")					return xdRemoveXLicense((XLicense)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XJFSFileSystem")			return xdRemoveXJFSFileSystem((XJFSFileSystem)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XISCSIVirtualDevice")		return xdRemoveXISCSIVirtualDevice((XISCSIVirtualDevice)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XISCSITargetList")			return xdRemoveXISCSITargetList((XISCSITargetList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XISCSITarget")				return xdRemoveXISCSITarget((XISCSITarget)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XISCSIProperties")			return xdRemoveXISCSIProperties((XISCSIProperties)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XISCSIOption")				return xdRemoveXISCSIOption((XISCSIOption)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XISCSIInitiatorProperties")	return xdRemoveXISCSIInitiatorProperties((XISCSIInitiatorProperties)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XISCSIInitiator")			return xdRemoveXISCSIInitiator((XISCSIInitiator)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XIPTrunkOption")			return xdRemoveXIPTrunkOption((XIPTrunkOption)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XIPStorPartition")			return xdRemoveXIPStorPartition((XIPStorPartition)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XIPAliasing")				return xdRemoveXIPAliasing((XIPAliasing)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XIPAddress")				return xdRemoveXIPAddress((XIPAddress)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XInquiryString")			return xdRemoveXInquiryString((XInquiryString)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XInfoItem")					return xdRemoveXInfoItem((XInfoItem)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XIDManager")				return xdRemoveXIDManager((XIDManager)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XHotZoneResources")			return xdRemoveXHotZoneResources((XHotZoneResources)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XHotZonePolicy")			return xdRemoveXHotZonePolicy((XHotZonePolicy)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XHotZoneAllocation")		return xdRemoveXHotZoneAllocation((XHotZoneAllocation)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XHostedBackupOption")		return xdRemoveXHostedBackupOption((XHostedBackupOption)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XGuidFactory")				return xdRemoveXGuidFactory((XGuidFactory)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XGIDRangeList")				return xdRemoveXGIDRangeList((XGIDRangeList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XGIDRange")					return xdRemoveXGIDRange((XGIDRange)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XGeometry")					return xdRemoveXGeometry((XGeometry)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XFileSystem")				return xdRemoveXFileSystem((XFileSystem)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XFibreChannelProperties")	return xdRemoveXFibreChannelProperties((XFibreChannelProperties)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XFibreChannelOption")		return xdRemoveXFibreChannelOption((XFibreChannelOption)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XFibreChannelDevice")		return xdRemoveXFibreChannelDevice((XFibreChannelDevice)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XFibreChannelAdapter")		return xdRemoveXFibreChannelAdapter((XFibreChannelAdapter)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XFailoverSecondary")		return xdRemoveXFailoverSecondary((XFailoverSecondary)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XFailoverPrimary")			return xdRemoveXFailoverPrimary((XFailoverPrimary)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XEXT3FileSystem")			return xdRemoveXEXT3FileSystem((XEXT3FileSystem)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XEXT2FileSystem")			return xdRemoveXEXT2FileSystem((XEXT2FileSystem)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XDynamicDiskSegment")		return xdRemoveXDynamicDiskSegment((XDynamicDiskSegment)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XDHCPOption")				return xdRemoveXDHCPOption((XDHCPOption)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XDeviceResources")			return xdRemoveXDeviceResources((XDeviceResources)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XDeviceAlias")				return xdRemoveXDeviceAlias((XDeviceAlias)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XDebugOption")				return xdRemoveXDebugOption((XDebugOption)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XCopyManagerResources")		return xdRemoveXCopyManagerResources((XCopyManagerResources)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XConfVol")					return xdRemoveXConfVol((XConfVol)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XConfPartition")			return xdRemoveXConfPartition((XConfPartition)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XComments")					return xdRemoveXComments((XComments)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XClientIDManager")			return xdRemoveXClientIDManager((XClientIDManager)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XCallHomeOption")			return xdRemoveXCallHomeOption((XCallHomeOption)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XCacheResources")			return xdRemoveXCacheResources((XCacheResources)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XCacheProperty")			return xdRemoveXCacheProperty((XCacheProperty)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XCacheAllocation")			return xdRemoveXCacheAllocation((XCacheAllocation)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XBootProperties")			return xdRemoveXBootProperties((XBootProperties)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XBMRResources")				return xdRemoveXBMRResources((XBMRResources)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XBMRProperties")			return xdRemoveXBMRProperties((XBMRProperties)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XBMROption")				return xdRemoveXBMROption((XBMROption)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XBlockDevices")				return xdRemoveXBlockDevices((XBlockDevices)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XBlockDevice")				return xdRemoveXBlockDevice((XBlockDevice)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XBinding")					return xdRemoveXBinding((XBinding)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XBackupPolicy")				return xdRemoveXBackupPolicy((XBackupPolicy)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XAutoSaveConfigOption")		return xdRemoveXAutoSaveConfigOption((XAutoSaveConfigOption)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XAutoMountTimeView")		return xdRemoveXAutoMountTimeView((XAutoMountTimeView)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XAllocationPool")			return xdRemoveXAllocationPool((XAllocationPool)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XAllocationPolicy")			return xdRemoveXAllocationPolicy((XAllocationPolicy)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XAliasWWPNList")			return xdRemoveXAliasWWPNList((XAliasWWPNList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XAdapterWWPNList")			return xdRemoveXAdapterWWPNList((XAdapterWWPNList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.XAdapterWWPN")				return xdRemoveXAdapterWWPN((XAdapterWWPN)obj, node);
			// The N-prefixed types are dispatched the same way as the X-prefixed ones above: a
			// table value identical to the literal, then a cast to that exact class.
			if(classHash == "com.rennonix.ipsan.xmlconfig.NWindowsUserList")			return xdRemoveNWindowsUserList((NWindowsUserList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NWindowsUser")				return xdRemoveNWindowsUser((NWindowsUser)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NWindowsShare")				return xdRemoveNWindowsShare((NWindowsShare)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NWindowsProperties")		return xdRemoveNWindowsProperties((NWindowsProperties)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NWindowsGroupMemberList")	return xdRemoveNWindowsGroupMemberList((NWindowsGroupMemberList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NWindowsGroupMember")		return xdRemoveNWindowsGroupMember((NWindowsGroupMember)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NWindowsGroupList")			return xdRemoveNWindowsGroupList((NWindowsGroupList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NWindowsGroup")				return xdRemoveNWindowsGroup((NWindowsGroup)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NWindowsClientList")		return xdRemoveNWindowsClientList((NWindowsClientList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NUserQuotaList")			return xdRemoveNUserQuotaList((NUserQuotaList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NUserDiskQuotaList")		return xdRemoveNUserDiskQuotaList((NUserDiskQuotaList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NUserAssignmentList")		return xdRemoveNUserAssignmentList((NUserAssignmentList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NUserAssigned")				return xdRemoveNUserAssigned((NUserAssigned)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NUIDRangeList")				return xdRemoveNUIDRangeList((NUIDRangeList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NUIDRange")					return xdRemoveNUIDRange((NUIDRange)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NSupportedFileSystemList")	return xdRemoveNSupportedFileSystemList((NSupportedFileSystemList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NSupportedFileSystem")		return xdRemoveNSupportedFileSystem((NSupportedFileSystem)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NSMBHomes")					return xdRemoveNSMBHomes((NSMBHomes)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NQuotaProperties")			return xdRemoveNQuotaProperties((NQuotaProperties)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NNotification")				return xdRemoveNNotification((NNotification)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NNode")						return xdRemoveNNode((NNode)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NNFSProperties")			return xdRemoveNNFSProperties((NNFSProperties)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NNFSClientList")			return xdRemoveNNFSClientList((NNFSClientList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NNFSClient")				return xdRemoveNNFSClient((NNFSClient)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NNFSClientAssignmentList")	return xdRemoveNNFSClientAssignmentList((NNFSClientAssignmentList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NNFSClientAssignment")		return xdRemoveNNFSClientAssignment((NNFSClientAssignment)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NNetBiosAliasList")			return xdRemoveNNetBiosAliasList((NNetBiosAliasList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NNetBiosAlias")				return xdRemoveNNetBiosAlias((NNetBiosAlias)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NNASShareList")				return xdRemoveNNASShareList((NNASShareList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NNASShare")					return xdRemoveNNASShare((NNASShare)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NNASProperties")			return xdRemoveNNASProperties((NNASProperties)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NNASConfig")				return xdRemoveNNASConfig((NNASConfig)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NLog")						return xdRemoveNLog((NLog)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NLMHostList")				return xdRemoveNLMHostList((NLMHostList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NLMHost")					return xdRemoveNLMHost((NLMHost)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NInterfaceList")			return xdRemoveNInterfaceList((NInterfaceList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NInterface")				return xdRemoveNInterface((NInterface)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NInfoItem")					return xdRemoveNInfoItem((NInfoItem)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NGroupAssignmentList")		return xdRemoveNGroupAssignmentList((NGroupAssignmentList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NGroupAssigned")			return xdRemoveNGroupAssigned((NGroupAssigned)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NGIDRangeList")				return xdRemoveNGIDRangeList((NGIDRangeList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NGIDRange")					return xdRemoveNGIDRange((NGIDRange)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NFsdsProperties")			return xdRemoveNFsdsProperties((NFsdsProperties)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NFsdsFilterList")			return xdRemoveNFsdsFilterList((NFsdsFilterList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NFsdsFilter")				return xdRemoveNFsdsFilter((NFsdsFilter)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NFileSystemList")			return xdRemoveNFileSystemList((NFileSystemList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NFileSystem")				return xdRemoveNFileSystem((NFileSystem)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NFileSystemCommands")		return xdRemoveNFileSystemCommands((NFileSystemCommands)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NEventLog")					return xdRemoveNEventLog((NEventLog)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NDiskQuota")				return xdRemoveNDiskQuota((NDiskQuota)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NClientCodePageList")		return xdRemoveNClientCodePageList((NClientCodePageList)obj, node);
			if(classHash == "com.rennonix.ipsan.xmlconfig.NClientCodePage")			return xdRemoveNClientCodePage((NClientCodePage)obj, node);
			// Reached when the class name has no entry, or when its entry holds a String that is
			// not identical to any literal above. To the caller this looks the same as an error,
			// and the same as a type-specific method that itself returned null.
			return null;
		} catch (Exception e) {
			// Covers a ClassCastException that arises when a table entry maps a class name to a
			// type that obj does not belong to. Also covers any exception thrown inside a
			// type-specific remove method. The trace goes to standard error and the exception is
			// not rethrown, so callers only ever see the null returned below.
			e.printStackTrace();
		}
		// Only the catch path gets here, since every path through the try returns on its own. The
		// node argument is never read or changed in this method. It goes unchecked to the
		// type-specific method, so a null node is handled, or not, by that method.
		return null;
	}
}

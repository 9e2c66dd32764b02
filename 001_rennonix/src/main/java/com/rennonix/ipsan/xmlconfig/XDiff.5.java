package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.XMLNode;

import java.util.Hashtable;

/**
 * Static dispatcher that turns a configuration object into an XMLNode by choosing a type-specific
 * xdInsert handler from the object's runtime class name. It holds no instance state, and every
 * entry point is static.
 */
public final class XDiff
{
	/**
	 * Maps a runtime class name, as returned by Class.getName(), to the name that selects a
	 * handler in xdInsertObject. It is built once when the class is loaded. Because the field is
	 * public and the table can be changed, entries added elsewhere also take part in dispatch.
	 * Such entries must follow the same identity rule as the built-in ones, described at the
	 * comparison chain below. Hashtable synchronizes each get and put, so single lookups from
	 * several threads do not corrupt the table.
	 */
	public final static Hashtable classHashTable = initClassNameHash();

	/**
	 * Chooses the handler for obj's concrete class and returns whatever that handler returns. It
	 * returns null when obj is null, when its class has no entry in classHashTable, when the
	 * mapped name matches no branch, or when the handler throws an Exception. Callers cannot tell
	 * these cases apart from a handler that itself returns null. The parent node is passed through
	 * unchanged to the chosen handler.
	 */
	public static XMLNode xdInsertObject(Object obj, XMLNode parent)
	{
		// A null object produces no node. The method returns before classHashTable or parent is
		// touched.
		if (obj == null) return null;

		// Any Exception from the lookup, the cast or the handler is caught, so this method never
		// throws one. Errors such as StackOverflowError are not Exceptions and still propagate.
		try
		{
			// The lookup key is the exact runtime class, not a declared or parent type. A subclass
			// of a mapped type is dispatched only if its own name is a key. For a nested class,
			// getName uses the binary form with '$', so keys for nested classes must use that form
			// too.
			String className = obj.getClass().getName();
			// Hashtable.get returns null for a class with no entry. A null never equals any of the
			// constants below, so an unmapped class falls through to the final else and yields
			// null rather than an exception. The value is cast to String, so a non-String value
			// put into the table raises ClassCastException here, which the catch below turns into
			// a printed trace and a null return.
			String retClass = (String) classHashTable.get(className);
			if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XXFSFileSystem"))
				return xdInsertXXFSFileSystem((XXFSFileSystem)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XXBootResources"))
				return xdInsertXXBootResources((XXBootResources)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XXBootOption"))
				return xdInsertXXBootOption((XXBootOption)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XWWPNPairList"))
				return xdInsertXWWPNPairList((XWWPNPairList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XWWPNPair"))
				return xdInsertXWWPNPair((XWWPNPair)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XWWPN"))
				return xdInsertXWWPN((XWWPN)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XWindowsBootList"))
				return xdInsertXWindowsBootList((XWindowsBootList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XWindowsBoot"))
				return xdInsertXWindowsBoot((XWindowsBoot)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XVXFSFileSystem"))
				return xdInsertXVXFSFileSystem((XVXFSFileSystem)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XVirtualTapes"))
				return xdInsertXVirtualTapes((XVirtualTapes)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XVirtualTapeLibraries"))
				return xdInsertXVirtualTapeLibraries((XVirtualTapeLibraries)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XVirtualTapeDrives"))
				return xdInsertXVirtualTapeDrives((XVirtualTapeDrives)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XVirtualDev"))
				return xdInsertXVirtualDev((XVirtualDev)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XVirtualDevConnection"))
				return xdInsertXVirtualDevConnection((XVirtualDevConnection)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XVirtualAdapter"))
				return xdInsertXVirtualAdapter((XVirtualAdapter)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XUser"))
				return xdInsertXUser((XUser)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XUserACL"))
				return xdInsertXUserACL((XUserACL)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XUmapSegment"))
				return xdInsertXUmapSegment((XUmapSegment)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XUIDRangeList"))
				return xdInsertXUIDRangeList((XUIDRangeList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XUIDRange"))
				return xdInsertXUIDRange((XUIDRange)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XUFSSUNFileSystem"))
				return xdInsertXUFSSUNFileSystem((XUFSSUNFileSystem)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XTriggerPolicies"))
				return xdInsertXTriggerPolicies((XTriggerPolicies)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XTLEOption"))
				return xdInsertXTLEOption((XTLEOption)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XTimeViewDataSet"))
				return xdInsertXTimeViewDataSet((XTimeViewDataSet)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XTimeMarkSchedule"))
				return xdInsertXTimeMarkSchedule((XTimeMarkSchedule)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XTimeMarkPolicy"))
				return xdInsertXTimeMarkPolicy((XTimeMarkPolicy)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XTargetIDList"))
				return xdInsertXTargetIDList((XTargetIDList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XTargetID"))
				return xdInsertXTargetID((XTargetID)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XTapeProperties"))
				return xdInsertXTapeProperties((XTapeProperties)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XTapeLibraryProperties"))
				return xdInsertXTapeLibraryProperties((XTapeLibraryProperties)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XTapeLibraryEmulation"))
				return xdInsertXTapeLibraryEmulation((XTapeLibraryEmulation)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XTapeDriveProperties"))
				return xdInsertXTapeDriveProperties((XTapeDriveProperties)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XTapeCachingPolicies"))
				return xdInsertXTapeCachingPolicies((XTapeCachingPolicies)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XSystemResources"))
				return xdInsertXSystemResources((XSystemResources)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XStripeSet"))
				return xdInsertXStripeSet((XStripeSet)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XStripeElement"))
				return xdInsertXStripeElement((XStripeElement)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XStripeDevice"))
				return xdInsertXStripeDevice((XStripeDevice)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XStoragePool"))
				return xdInsertXStoragePool((XStoragePool)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XStoragePolicy"))
				return xdInsertXStoragePolicy((XStoragePolicy)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XStorageOption"))
				return xdInsertXStorageOption((XStorageOption)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XStatisticOption"))
				return xdInsertXStatisticOption((XStatisticOption)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XStandbyAliasWWPNList"))
				return xdInsertXStandbyAliasWWPNList((XStandbyAliasWWPNList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XSourceAllocation"))
				return xdInsertXSourceAllocation((XSourceAllocation)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XSolarisBootList"))
				return xdInsertXSolarisBootList((XSolarisBootList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XSolarisBoot"))
				return xdInsertXSolarisBoot((XSolarisBoot)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XSNMP"))
				return xdInsertXSNMP((XSNMP)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XSnapshotResources"))
				return xdInsertXSnapshotResources((XSnapshotResources)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XSnapshotPolicy"))
				return xdInsertXSnapshotPolicy((XSnapshotPolicy)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XSnapshotGroupMember"))
				return xdInsertXSnapshotGroupMember((XSnapshotGroupMember)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XSnapshotGroupList"))
				return xdInsertXSnapshotGroupList((XSnapshotGroupList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XSnapshotGroup"))
				return xdInsertXSnapshotGroup((XSnapshotGroup)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XSnapshotAllocation"))
				return xdInsertXSnapshotAllocation((XSnapshotAllocation)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XSelfRegistrationPolicy"))
				return xdInsertXSelfRegistrationPolicy((XSelfRegistrationPolicy)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XSEDReplicaPolicy"))
				return xdInsertXSEDReplicaPolicy((XSEDReplicaPolicy)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XSEDMirrorPolicy"))
				return xdInsertXSEDMirrorPolicy((XSEDMirrorPolicy)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XSCSIAliasing"))
				return xdInsertXSCSIAliasing((XSCSIAliasing)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XSCSIAddress"))
				return xdInsertXSCSIAddress((XSCSIAddress)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XSANResources"))
				return xdInsertXSANResources((XSANResources)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XSANConfig"))
				return xdInsertXSANConfig((XSANConfig)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XSANClientList"))
				return xdInsertXSANClientList((XSANClientList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XSANClient"))
				return xdInsertXSANClient((XSANClient)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XSANBridgeList"))
				return xdInsertXSANBridgeList((XSANBridgeList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XSANBridge"))
				return xdInsertXSANBridge((XSANBridge)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XSANBridgeInfo"))
				return xdInsertXSANBridgeInfo((XSANBridgeInfo)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XResourcePolicy"))
				return xdInsertXResourcePolicy((XResourcePolicy)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XResourcePolicies"))
				return xdInsertXResourcePolicies((XResourcePolicies)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XReport"))
				return xdInsertXReport((XReport)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XReplicationPolicy"))
				return xdInsertXReplicationPolicy((XReplicationPolicy)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XReplicationOption"))
				return xdInsertXReplicationOption((XReplicationOption)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XReplicaResources"))
				return xdInsertXReplicaResources((XReplicaResources)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XRemoteDisk"))
				return xdInsertXRemoteDisk((XRemoteDisk)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XRemoteDataSet"))
				return xdInsertXRemoteDataSet((XRemoteDataSet)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XRemoteAccessedDisk"))
				return xdInsertXRemoteAccessedDisk((XRemoteAccessedDisk)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XReiserFileSystem"))
				return xdInsertXReiserFileSystem((XReiserFileSystem)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XReclamationPolicies"))
				return xdInsertXReclamationPolicies((XReclamationPolicies)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XRAMDevice"))
				return xdInsertXRAMDevice((XRAMDevice)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XQFSMetaDriveAllocation"))
				return xdInsertXQFSMetaDriveAllocation((XQFSMetaDriveAllocation)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XQFSFileSystem"))
				return xdInsertXQFSFileSystem((XQFSFileSystem)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XPublicKey"))
				return xdInsertXPublicKey((XPublicKey)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XProperties"))
				return xdInsertXProperties((XProperties)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XPhysicalResources"))
				return xdInsertXPhysicalResources((XPhysicalResources)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XPhysicalDevs"))
				return xdInsertXPhysicalDevs((XPhysicalDevs)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XPhysicalDev"))
				return xdInsertXPhysicalDev((XPhysicalDev)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XPhysicalAdapters"))
				return xdInsertXPhysicalAdapters((XPhysicalAdapters)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XPhysicalAdapter"))
				return xdInsertXPhysicalAdapter((XPhysicalAdapter)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XPersistentBinding"))
				return xdInsertXPersistentBinding((XPersistentBinding)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XPDevSection"))
				return xdInsertXPDevSection((XPDevSection)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XNode"))
				return xdInsertXNode((XNode)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XNICInfoList"))
				return xdInsertXNICInfoList((XNICInfoList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XNICInfo"))
				return xdInsertXNICInfo((XNICInfo)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XNFSClientList"))
				return xdInsertXNFSClientList((XNFSClientList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XNFSClient"))
				return xdInsertXNFSClient((XNFSClient)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XNetAddress"))
				return xdInsertXNetAddress((XNetAddress)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XNDMPOption"))
				return xdInsertXNDMPOption((XNDMPOption)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XNASResources"))
				return xdInsertXNASResources((XNASResources)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XNASOption"))
				return xdInsertXNASOption((XNASOption)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XMirrorOption"))
				return xdInsertXMirrorOption((XMirrorOption)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XMirrorDisk"))
				return xdInsertXMirrorDisk((XMirrorDisk)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XLog"))
				return xdInsertXLog((XLog)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XLogicalResources"))
				return xdInsertXLogicalResources((XLogicalResources)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XLocalDataSet"))
				return xdInsertXLocalDataSet((XLocalDataSet)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XLinuxBootList"))
				return xdInsertXLinuxBootList((XLinuxBootList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XLinuxBoot"))
				return xdInsertXLinuxBoot((XLinuxBoot)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XLicense"))
				return xdInsertXLicense((XLicense)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XJFSFileSystem"))
				return xdInsertXJFSFileSystem((XJFSFileSystem)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XISCSIVirtualDevice"))
				return xdInsertXISCSIVirtualDevice((XISCSIVirtualDevice)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XISCSITargetList"))
				return xdInsertXISCSITargetList((XISCSITargetList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XISCSITarget"))
				return xdInsertXISCSITarget((XISCSITarget)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XISCSIProperties"))
				return xdInsertXISCSIProperties((XISCSIProperties)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XISCSIOption"))
				return xdInsertXISCSIOption((XISCSIOption)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XISCSIInitiatorProperties"))
				return xdInsertXISCSIInitiatorProperties((XISCSIInitiatorProperties)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XISCSIInitiator"))
				return xdInsertXISCSIInitiator((XISCSIInitiator)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XIPTrunkOption"))
				return xdInsertXIPTrunkOption((XIPTrunkOption)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XIPStorPartition"))
				return xdInsertXIPStorPartition((XIPStorPartition)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XIPAliasing"))
				return xdInsertXIPAliasing((XIPAliasing)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XIPAddress"))
				return xdInsertXIPAddress((XIPAddress)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XInquiryString"))
				return xdInsertXInquiryString((XInquiryString)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XInfoItem"))
				return xdInsertXInfoItem((XInfoItem)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XIDManager"))
				return xdInsertXIDManager((XIDManager)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XHotZoneResources"))
				return xdInsertXHotZoneResources((XHotZoneResources)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XHotZonePolicy"))
				return xdInsertXHotZonePolicy((XHotZonePolicy)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XHotZoneAllocation"))
				return xdInsertXHotZoneAllocation((XHotZoneAllocation)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XHostedBackupOption"))
				return xdInsertXHostedBackupOption((XHostedBackupOption)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XGuidFactory"))
				return xdInsertXGuidFactory((XGuidFactory)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XGIDRangeList"))
				return xdInsertXGIDRangeList((XGIDRangeList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XGIDRange"))
				return xdInsertXGIDRange((XGIDRange)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XGeometry"))
				return xdInsertXGeometry((XGeometry)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XFileSystem"))
				return xdInsertXFileSystem((XFileSystem)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XFibreChannelProperties"))
				return xdInsertXFibreChannelProperties((XFibreChannelProperties)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XFibreChannelOption"))
				return xdInsertXFibreChannelOption((XFibreChannelOption)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XFibreChannelDevice"))
				return xdInsertXFibreChannelDevice((XFibreChannelDevice)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XFibreChannelAdapter"))
				return xdInsertXFibreChannelAdapter((XFibreChannelAdapter)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XFailoverSecondary"))
				return xdInsertXFailoverSecondary((XFailoverSecondary)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XFailoverPrimary"))
				return xdInsertXFailoverPrimary((XFailoverPrimary)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XEXT3FileSystem"))
				return xdInsertXEXT3FileSystem((XEXT3FileSystem)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XEXT2FileSystem"))
				return xdInsertXEXT2FileSystem((XEXT2FileSystem)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XDynamicDiskSegment"))
				return xdInsertXDynamicDiskSegment((XDynamicDiskSegment)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XDHCPOption"))
				return xdInsertXDHCPOption((XDHCPOption)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XDeviceResources"))
				return xdInsertXDeviceResources((XDeviceResources)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XDeviceAlias"))
				return xdInsertXDeviceAlias((XDeviceAlias)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XDebugOption"))
				return xdInsertXDebugOption((XDebugOption)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XCopyManagerResources"))
				return xdInsertXCopyManagerResources((XCopyManagerResources)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XConfVol"))
				return xdInsertXConfVol((XConfVol)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XConfPartition"))
				return xdInsertXConfPartition((XConfPartition)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XComments"))
				return xdInsertXComments((XComments)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XClientIDManager"))
				return xdInsertXClientIDManager((XClientIDManager)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XCallHomeOption"))
				return xdInsertXCallHomeOption((XCallHomeOption)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XCacheResources"))
				return xdInsertXCacheResources((XCacheResources)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XCacheProperty"))
				return xdInsertXCacheProperty((XCacheProperty)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XCacheAllocation"))
				return xdInsertXCacheAllocation((XCacheAllocation)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XBootProperties"))
				return xdInsertXBootProperties((XBootProperties)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XBMRResources"))
				return xdInsertXBMRResources((XBMRResources)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XBMRProperties"))
				return xdInsertXBMRProperties((XBMRProperties)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XBMROption"))
				return xdInsertXBMROption((XBMROption)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XBlockDevices"))
				return xdInsertXBlockDevices((XBlockDevices)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XBlockDevice"))
				return xdInsertXBlockDevice((XBlockDevice)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XBinding"))
				return xdInsertXBinding((XBinding)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XBackupPolicy"))
				return xdInsertXBackupPolicy((XBackupPolicy)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XAutoSaveConfigOption"))
				return xdInsertXAutoSaveConfigOption((XAutoSaveConfigOption)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XAutoMountTimeView"))
				return xdInsertXAutoMountTimeView((XAutoMountTimeView)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XAllocationPool"))
				return xdInsertXAllocationPool((XAllocationPool)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XAllocationPolicy"))
				return xdInsertXAllocationPolicy((XAllocationPolicy)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XAliasWWPNList"))
				return xdInsertXAliasWWPNList((XAliasWWPNList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XAdapterWWPNList"))
				return xdInsertXAdapterWWPNList((XAdapterWWPNList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "XAdapterWWPN"))
				return xdInsertXAdapterWWPN((XAdapterWWPN)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NWindowsUserList"))
				return xdInsertNWindowsUserList((NWindowsUserList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NWindowsUser"))
				return xdInsertNWindowsUser((NWindowsUser)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NWindowsShare"))
				return xdInsertNWindowsShare((NWindowsShare)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NWindowsProperties"))
				return xdInsertNWindowsProperties((NWindowsProperties)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NWindowsGroupMemberList"))
				return xdInsertNWindowsGroupMemberList((NWindowsGroupMemberList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NWindowsGroupMember"))
				return xdInsertNWindowsGroupMember((NWindowsGroupMember)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NWindowsGroupList"))
				return xdInsertNWindowsGroupList((NWindowsGroupList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NWindowsGroup"))
				return xdInsertNWindowsGroup((NWindowsGroup)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NWindowsClientList"))
				return xdInsertNWindowsClientList((NWindowsClientList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NUserQuotaList"))
				return xdInsertNUserQuotaList((NUserQuotaList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NUserDiskQuotaList"))
				return xdInsertNUserDiskQuotaList((NUserDiskQuotaList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NUserAssignmentList"))
				return xdInsertNUserAssignmentList((NUserAssignmentList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NUserAssigned"))
				return xdInsertNUserAssigned((NUserAssigned)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NUIDRangeList"))
				return xdInsertNUIDRangeList((NUIDRangeList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NUIDRange"))
				return xdInsertNUIDRange((NUIDRange)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NSupportedFileSystemList"))
				return xdInsertNSupportedFileSystemList((NSupportedFileSystemList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NSupportedFileSystem"))
				return xdInsertNSupportedFileSystem((NSupportedFileSystem)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NSMBHomes"))
				return xdInsertNSMBHomes((NSMBHomes)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NQuotaProperties"))
				return xdInsertNQuotaProperties((NQuotaProperties)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NNotification"))
				return xdInsertNNotification((NNotification)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NNode"))
				return xdInsertNNode((NNode)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NNFSProperties"))
				return xdInsertNNFSProperties((NNFSProperties)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NNFSClientList"))
				return xdInsertNNFSClientList((NNFSClientList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NNFSClient"))
				return xdInsertNNFSClient((NNFSClient)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NNFSClientAssignmentList"))
				return xdInsertNNFSClientAssignmentList((NNFSClientAssignmentList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NNFSClientAssignment"))
				return xdInsertNNFSClientAssignment((NNFSClientAssignment)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NNetBiosAliasList"))
				return xdInsertNNetBiosAliasList((NNetBiosAliasList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NNetBiosAlias"))
				return xdInsertNNetBiosAlias((NNetBiosAlias)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NNASShareList"))
				return xdInsertNNASShareList((NNASShareList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NNASShare"))
				return xdInsertNNASShare((NNASShare)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NNASProperties"))
				return xdInsertNNASProperties((NNASProperties)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NNASConfig"))
				return xdInsertNNASConfig((NNASConfig)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NLog"))
				return xdInsertNLog((NLog)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NLMHostList"))
				return xdInsertNLMHostList((NLMHostList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NLMHost"))
				return xdInsertNLMHost((NLMHost)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NInterfaceList"))
				return xdInsertNInterfaceList((NInterfaceList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NInterface"))
				return xdInsertNInterface((NInterface)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NInfoItem"))
				return xdInsertNInfoItem((NInfoItem)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NGroupAssignmentList"))
				return xdInsertNGroupAssignmentList((NGroupAssignmentList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NGroupAssigned"))
				return xdInsertNGroupAssigned((NGroupAssigned)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NGIDRangeList"))
				return xdInsertNGIDRangeList((NGIDRangeList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NGIDRange"))
				return xdInsertNGIDRange((NGIDRange)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NFsdsProperties"))
				return xdInsertNFsdsProperties((NFsdsProperties)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NFsdsFilterList"))
				return xdInsertNFsdsFilterList((NFsdsFilterList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NFsdsFilter"))
				return xdInsertNFsdsFilter((NFsdsFilter)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NFileSystemList"))
				return xdInsertNFileSystemList((NFileSystemList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NFileSystem"))
				return xdInsertNFileSystem((NFileSystem)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NFileSystemCommands"))
				return xdInsertNFileSystemCommands((NFileSystemCommands)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NEventLog"))
				return xdInsertNEventLog((NEventLog)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NDiskQuota"))
				return xdInsertNDiskQuota((NDiskQuota)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NClientCodePageList"))
				return xdInsertNClientCodePageList((NClientCodePageList)obj, parent);
			else if (retClass == ("com.rennonix.ipsan.xmlconfig" + "." + "NClientCodePage"))
				return xdInsertNClientCodePage((NClientCodePage)obj, parent);
			else
				return null;
		}
		catch (Exception ex)
		{
			// The failure is reported only as a stack trace on standard error. Nothing is logged
			// through another channel and nothing is rethrown to the caller.
			ex.printStackTrace();
			// A failed handler is reported to the caller as null, the same result as a null or
			// unmapped object. Any partial changes the handler made to parent before throwing are
			// not undone here.
			return null;
		}
	}

}

package com.rennonix.ipsan.xmlconfig;

import java.util.Hashtable;

/**
 * Generic clone entry point: looks up the object's class name and sends the object to the
 * matching typed clone method. Unknown classes yield null.
 */
public final class XClone
{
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

}

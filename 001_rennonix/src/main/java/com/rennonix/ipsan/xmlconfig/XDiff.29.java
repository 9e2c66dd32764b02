package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.util.Hashtable;

/**
 * Static dispatcher that sends a configuration object to the xdDiff routine for its concrete
 * class. The runtime class name is looked up in classHashTable, and the value found there is
 * compared with the literals in xdDiffObject.
 */
public final class XDiff {
    /**
     * Filled once by initClassNameHash during class initialization, which Java completes before
     * any static method here can run. Hashtable synchronizes get, so lookups from several threads
     * see the finished table. Each value must be the very String instance of the literal tested
     * below, either a literal or an interned copy, because the dispatch compares with ==. An equal
     * but separately built string matches no branch, and the call returns null.
     */
    public static final Hashtable classHashTable = initClassNameHash();

    /*
     * Picks the diff routine matching the runtime type of newObj, looked up by class name
     * in classHashTable. Returns null for an unknown type or when the diff fails.
     */
    public static XMLNode xdDiffObject(Object newObj, Object oldObj, XMLNode parent) {
        // Checked before getClass(), which would throw on null. oldObj is not checked. A null
        // oldObj passes through every cast below unchanged and reaches the per-type routine as
        // null, so how an absent old value is handled depends on that routine.
        if (newObj == null) {
            return null;
        }
        // The try covers the table lookup, both casts and the per-type routine itself. Anything
        // one of those routines throws also ends in the catch below.
        try {
            // The key is the runtime class, not the declared type of the argument. getName gives
            // the binary name, so a nested class would appear as Outer$Inner. A subclass of a
            // listed type is dispatched only if the table holds an entry under the subclass's own
            // name.
            String className = newObj.getClass().getName();
            // A name missing from the table gives null, which equals none of the literals, so
            // control falls through to the final return. A table value that is not a String makes
            // this cast throw ClassCastException, which is caught and also yields null.
            String classHash = (String)classHashTable.get(className);
            // Each literal appears once in the chain, so at most one branch matches and the order
            // of the branches does not change the result. A type near the end pays for every
            // earlier comparison, though each one is only a reference check.
            if (classHash == "com.rennonix.ipsan.xmlconfig.XXFSFileSystem") {
                // The cast of newObj holds only if the table maps this class name to the matching
                // key. oldObj is cast separately. An old value of a different class throws
                // ClassCastException here, so the call returns null without diffing anything.
                return xdDiffXXFSFileSystem((XXFSFileSystem)newObj, (XXFSFileSystem)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XXBootResources") {
                return xdDiffXXBootResources((XXBootResources)newObj, (XXBootResources)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XXBootOption") {
                return xdDiffXXBootOption((XXBootOption)newObj, (XXBootOption)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XWWPNPairList") {
                return xdDiffXWWPNPairList((XWWPNPairList)newObj, (XWWPNPairList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XWWPNPair") {
                return xdDiffXWWPNPair((XWWPNPair)newObj, (XWWPNPair)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XWWPN") {
                return xdDiffXWWPN((XWWPN)newObj, (XWWPN)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XWindowsBootList") {
                return xdDiffXWindowsBootList((XWindowsBootList)newObj, (XWindowsBootList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XWindowsBoot") {
                return xdDiffXWindowsBoot((XWindowsBoot)newObj, (XWindowsBoot)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XVXFSFileSystem") {
                return xdDiffXVXFSFileSystem((XVXFSFileSystem)newObj, (XVXFSFileSystem)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XVirtualTapes") {
                return xdDiffXVirtualTapes((XVirtualTapes)newObj, (XVirtualTapes)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XVirtualTapeLibraries") {
                return xdDiffXVirtualTapeLibraries((XVirtualTapeLibraries)newObj, (XVirtualTapeLibraries)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XVirtualTapeDrives") {
                return xdDiffXVirtualTapeDrives((XVirtualTapeDrives)newObj, (XVirtualTapeDrives)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XVirtualDev") {
                return xdDiffXVirtualDev((XVirtualDev)newObj, (XVirtualDev)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XVirtualDevConnection") {
                return xdDiffXVirtualDevConnection((XVirtualDevConnection)newObj, (XVirtualDevConnection)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XVirtualAdapter") {
                return xdDiffXVirtualAdapter((XVirtualAdapter)newObj, (XVirtualAdapter)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XUser") {
                return xdDiffXUser((XUser)newObj, (XUser)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XUserACL") {
                return xdDiffXUserACL((XUserACL)newObj, (XUserACL)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XUmapSegment") {
                return xdDiffXUmapSegment((XUmapSegment)newObj, (XUmapSegment)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XUIDRangeList") {
                return xdDiffXUIDRangeList((XUIDRangeList)newObj, (XUIDRangeList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XUIDRange") {
                return xdDiffXUIDRange((XUIDRange)newObj, (XUIDRange)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XUFSSUNFileSystem") {
                return xdDiffXUFSSUNFileSystem((XUFSSUNFileSystem)newObj, (XUFSSUNFileSystem)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XTriggerPolicies") {
                return xdDiffXTriggerPolicies((XTriggerPolicies)newObj, (XTriggerPolicies)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XTLEOption") {
                return xdDiffXTLEOption((XTLEOption)newObj, (XTLEOption)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XTimeViewDataSet") {
                return xdDiffXTimeViewDataSet((XTimeViewDataSet)newObj, (XTimeViewDataSet)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XTimeMarkSchedule") {
                return xdDiffXTimeMarkSchedule((XTimeMarkSchedule)newObj, (XTimeMarkSchedule)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XTimeMarkPolicy") {
                return xdDiffXTimeMarkPolicy((XTimeMarkPolicy)newObj, (XTimeMarkPolicy)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XTargetIDList") {
                return xdDiffXTargetIDList((XTargetIDList)newObj, (XTargetIDList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XTargetID") {
                return xdDiffXTargetID((XTargetID)newObj, (XTargetID)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XTapeProperties") {
                return xdDiffXTapeProperties((XTapeProperties)newObj, (XTapeProperties)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XTapeLibraryProperties") {
                return xdDiffXTapeLibraryProperties((XTapeLibraryProperties)newObj, (XTapeLibraryProperties)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XTapeLibraryEmulation") {
                return xdDiffXTapeLibraryEmulation((XTapeLibraryEmulation)newObj, (XTapeLibraryEmulation)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XTapeDriveProperties") {
                return xdDiffXTapeDriveProperties((XTapeDriveProperties)newObj, (XTapeDriveProperties)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XTapeCachingPolicies") {
                return xdDiffXTapeCachingPolicies((XTapeCachingPolicies)newObj, (XTapeCachingPolicies)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XSystemResources") {
                return xdDiffXSystemResources((XSystemResources)newObj, (XSystemResources)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XStripeSet") {
                return xdDiffXStripeSet((XStripeSet)newObj, (XStripeSet)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XStripeElement") {
                return xdDiffXStripeElement((XStripeElement)newObj, (XStripeElement)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XStripeDevice") {
                return xdDiffXStripeDevice((XStripeDevice)newObj, (XStripeDevice)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XStoragePool") {
                return xdDiffXStoragePool((XStoragePool)newObj, (XStoragePool)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XStoragePolicy") {
                return xdDiffXStoragePolicy((XStoragePolicy)newObj, (XStoragePolicy)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XStorageOption") {
                return xdDiffXStorageOption((XStorageOption)newObj, (XStorageOption)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XStatisticOption") {
                return xdDiffXStatisticOption((XStatisticOption)newObj, (XStatisticOption)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XStandbyAliasWWPNList") {
                return xdDiffXStandbyAliasWWPNList((XStandbyAliasWWPNList)newObj, (XStandbyAliasWWPNList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XSourceAllocation") {
                return xdDiffXSourceAllocation((XSourceAllocation)newObj, (XSourceAllocation)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XSolarisBootList") {
                return xdDiffXSolarisBootList((XSolarisBootList)newObj, (XSolarisBootList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XSolarisBoot") {
                return xdDiffXSolarisBoot((XSolarisBoot)newObj, (XSolarisBoot)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XSNMP") {
                return xdDiffXSNMP((XSNMP)newObj, (XSNMP)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XSnapshotResources") {
                return xdDiffXSnapshotResources((XSnapshotResources)newObj, (XSnapshotResources)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XSnapshotPolicy") {
                return xdDiffXSnapshotPolicy((XSnapshotPolicy)newObj, (XSnapshotPolicy)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember") {
                return xdDiffXSnapshotGroupMember((XSnapshotGroupMember)newObj, (XSnapshotGroupMember)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XSnapshotGroupList") {
                return xdDiffXSnapshotGroupList((XSnapshotGroupList)newObj, (XSnapshotGroupList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XSnapshotGroup") {
                return xdDiffXSnapshotGroup((XSnapshotGroup)newObj, (XSnapshotGroup)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XSnapshotAllocation") {
                return xdDiffXSnapshotAllocation((XSnapshotAllocation)newObj, (XSnapshotAllocation)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XSelfRegistrationPolicy") {
                return xdDiffXSelfRegistrationPolicy((XSelfRegistrationPolicy)newObj, (XSelfRegistrationPolicy)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XSEDReplicaPolicy") {
                return xdDiffXSEDReplicaPolicy((XSEDReplicaPolicy)newObj, (XSEDReplicaPolicy)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XSEDMirrorPolicy") {
                return xdDiffXSEDMirrorPolicy((XSEDMirrorPolicy)newObj, (XSEDMirrorPolicy)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XSCSIAliasing") {
                return xdDiffXSCSIAliasing((XSCSIAliasing)newObj, (XSCSIAliasing)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XSCSIAddress") {
                return xdDiffXSCSIAddress((XSCSIAddress)newObj, (XSCSIAddress)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XSANResources") {
                return xdDiffXSANResources((XSANResources)newObj, (XSANResources)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XSANConfig") {
                return xdDiffXSANConfig((XSANConfig)newObj, (XSANConfig)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XSANClientList") {
                return xdDiffXSANClientList((XSANClientList)newObj, (XSANClientList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XSANClient") {
                return xdDiffXSANClient((XSANClient)newObj, (XSANClient)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XSANBridgeList") {
                return xdDiffXSANBridgeList((XSANBridgeList)newObj, (XSANBridgeList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XSANBridge") {
                return xdDiffXSANBridge((XSANBridge)newObj, (XSANBridge)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XSANBridgeInfo") {
                return xdDiffXSANBridgeInfo((XSANBridgeInfo)newObj, (XSANBridgeInfo)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XResourcePolicy") {
                return xdDiffXResourcePolicy((XResourcePolicy)newObj, (XResourcePolicy)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XResourcePolicies") {
                return xdDiffXResourcePolicies((XResourcePolicies)newObj, (XResourcePolicies)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XReport") {
                return xdDiffXReport((XReport)newObj, (XReport)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XReplicationPolicy") {
                return xdDiffXReplicationPolicy((XReplicationPolicy)newObj, (XReplicationPolicy)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XReplicationOption") {
                return xdDiffXReplicationOption((XReplicationOption)newObj, (XReplicationOption)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XReplicaResources") {
                return xdDiffXReplicaResources((XReplicaResources)newObj, (XReplicaResources)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XRemoteDisk") {
                return xdDiffXRemoteDisk((XRemoteDisk)newObj, (XRemoteDisk)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XRemoteDataSet") {
                return xdDiffXRemoteDataSet((XRemoteDataSet)newObj, (XRemoteDataSet)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XRemoteAccessedDisk") {
                return xdDiffXRemoteAccessedDisk((XRemoteAccessedDisk)newObj, (XRemoteAccessedDisk)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XReiserFileSystem") {
                return xdDiffXReiserFileSystem((XReiserFileSystem)newObj, (XReiserFileSystem)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XReclamationPolicies") {
                return xdDiffXReclamationPolicies((XReclamationPolicies)newObj, (XReclamationPolicies)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XRAMDevice") {
                return xdDiffXRAMDevice((XRAMDevice)newObj, (XRAMDevice)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XQFSMetaDriveAllocation") {
                return xdDiffXQFSMetaDriveAllocation((XQFSMetaDriveAllocation)newObj, (XQFSMetaDriveAllocation)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XQFSFileSystem") {
                return xdDiffXQFSFileSystem((XQFSFileSystem)newObj, (XQFSFileSystem)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XPublicKey") {
                return xdDiffXPublicKey((XPublicKey)newObj, (XPublicKey)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XProperties") {
                return xdDiffXProperties((XProperties)newObj, (XProperties)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XPhysicalResources") {
                return xdDiffXPhysicalResources((XPhysicalResources)newObj, (XPhysicalResources)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XPhysicalDevs") {
                return xdDiffXPhysicalDevs((XPhysicalDevs)newObj, (XPhysicalDevs)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XPhysicalDev") {
                return xdDiffXPhysicalDev((XPhysicalDev)newObj, (XPhysicalDev)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XPhysicalAdapters") {
                return xdDiffXPhysicalAdapters((XPhysicalAdapters)newObj, (XPhysicalAdapters)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XPhysicalAdapter") {
                return xdDiffXPhysicalAdapter((XPhysicalAdapter)newObj, (XPhysicalAdapter)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XPersistentBinding") {
                return xdDiffXPersistentBinding((XPersistentBinding)newObj, (XPersistentBinding)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XPDevSection") {
                return xdDiffXPDevSection((XPDevSection)newObj, (XPDevSection)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XNode") {
                return xdDiffXNode((XNode)newObj, (XNode)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XNICInfoList") {
                return xdDiffXNICInfoList((XNICInfoList)newObj, (XNICInfoList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XNICInfo") {
                return xdDiffXNICInfo((XNICInfo)newObj, (XNICInfo)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XNFSClientList") {
                return xdDiffXNFSClientList((XNFSClientList)newObj, (XNFSClientList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XNFSClient") {
                return xdDiffXNFSClient((XNFSClient)newObj, (XNFSClient)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XNetAddress") {
                return xdDiffXNetAddress((XNetAddress)newObj, (XNetAddress)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XNDMPOption") {
                return xdDiffXNDMPOption((XNDMPOption)newObj, (XNDMPOption)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XNASResources") {
                return xdDiffXNASResources((XNASResources)newObj, (XNASResources)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XNASOption") {
                return xdDiffXNASOption((XNASOption)newObj, (XNASOption)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XMirrorOption") {
                return xdDiffXMirrorOption((XMirrorOption)newObj, (XMirrorOption)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XMirrorDisk") {
                return xdDiffXMirrorDisk((XMirrorDisk)newObj, (XMirrorDisk)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XLog") {
                return xdDiffXLog((XLog)newObj, (XLog)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XLogicalResources") {
                return xdDiffXLogicalResources((XLogicalResources)newObj, (XLogicalResources)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XLocalDataSet") {
                return xdDiffXLocalDataSet((XLocalDataSet)newObj, (XLocalDataSet)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XLinuxBootList") {
                return xdDiffXLinuxBootList((XLinuxBootList)newObj, (XLinuxBootList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XLinuxBoot") {
                return xdDiffXLinuxBoot((XLinuxBoot)newObj, (XLinuxBoot)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XLicense") {
                return xdDiffXLicense((XLicense)newObj, (XLicense)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XJFSFileSystem") {
                return xdDiffXJFSFileSystem((XJFSFileSystem)newObj, (XJFSFileSystem)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XISCSIVirtualDevice") {
                return xdDiffXISCSIVirtualDevice((XISCSIVirtualDevice)newObj, (XISCSIVirtualDevice)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XISCSITargetList") {
                return xdDiffXISCSITargetList((XISCSITargetList)newObj, (XISCSITargetList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XISCSITarget") {
                return xdDiffXISCSITarget((XISCSITarget)newObj, (XISCSITarget)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XISCSIProperties") {
                return xdDiffXISCSIProperties((XISCSIProperties)newObj, (XISCSIProperties)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XISCSIOption") {
                return xdDiffXISCSIOption((XISCSIOption)newObj, (XISCSIOption)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XISCSIInitiatorProperties") {
                return xdDiffXISCSIInitiatorProperties((XISCSIInitiatorProperties)newObj, (XISCSIInitiatorProperties)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XISCSIInitiator") {
                return xdDiffXISCSIInitiator((XISCSIInitiator)newObj, (XISCSIInitiator)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XIPTrunkOption") {
                return xdDiffXIPTrunkOption((XIPTrunkOption)newObj, (XIPTrunkOption)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XIPStorPartition") {
                return xdDiffXIPStorPartition((XIPStorPartition)newObj, (XIPStorPartition)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XIPAliasing") {
                return xdDiffXIPAliasing((XIPAliasing)newObj, (XIPAliasing)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XIPAddress") {
                return xdDiffXIPAddress((XIPAddress)newObj, (XIPAddress)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XInquiryString") {
                return xdDiffXInquiryString((XInquiryString)newObj, (XInquiryString)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XInfoItem") {
                return xdDiffXInfoItem((XInfoItem)newObj, (XInfoItem)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XIDManager") {
                return xdDiffXIDManager((XIDManager)newObj, (XIDManager)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XHotZoneResources") {
                return xdDiffXHotZoneResources((XHotZoneResources)newObj, (XHotZoneResources)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XHotZonePolicy") {
                return xdDiffXHotZonePolicy((XHotZonePolicy)newObj, (XHotZonePolicy)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XHotZoneAllocation") {
                return xdDiffXHotZoneAllocation((XHotZoneAllocation)newObj, (XHotZoneAllocation)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XHostedBackupOption") {
                return xdDiffXHostedBackupOption((XHostedBackupOption)newObj, (XHostedBackupOption)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XGuidFactory") {
                return xdDiffXGuidFactory((XGuidFactory)newObj, (XGuidFactory)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XGIDRangeList") {
                return xdDiffXGIDRangeList((XGIDRangeList)newObj, (XGIDRangeList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XGIDRange") {
                return xdDiffXGIDRange((XGIDRange)newObj, (XGIDRange)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XGeometry") {
                return xdDiffXGeometry((XGeometry)newObj, (XGeometry)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XFileSystem") {
                return xdDiffXFileSystem((XFileSystem)newObj, (XFileSystem)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XFibreChannelProperties") {
                return xdDiffXFibreChannelProperties((XFibreChannelProperties)newObj, (XFibreChannelProperties)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XFibreChannelOption") {
                return xdDiffXFibreChannelOption((XFibreChannelOption)newObj, (XFibreChannelOption)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XFibreChannelDevice") {
                return xdDiffXFibreChannelDevice((XFibreChannelDevice)newObj, (XFibreChannelDevice)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XFibreChannelAdapter") {
                return xdDiffXFibreChannelAdapter((XFibreChannelAdapter)newObj, (XFibreChannelAdapter)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XFailoverSecondary") {
                return xdDiffXFailoverSecondary((XFailoverSecondary)newObj, (XFailoverSecondary)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XFailoverPrimary") {
                return xdDiffXFailoverPrimary((XFailoverPrimary)newObj, (XFailoverPrimary)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XEXT3FileSystem") {
                return xdDiffXEXT3FileSystem((XEXT3FileSystem)newObj, (XEXT3FileSystem)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XEXT2FileSystem") {
                return xdDiffXEXT2FileSystem((XEXT2FileSystem)newObj, (XEXT2FileSystem)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XDynamicDiskSegment") {
                return xdDiffXDynamicDiskSegment((XDynamicDiskSegment)newObj, (XDynamicDiskSegment)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XDHCPOption") {
                return xdDiffXDHCPOption((XDHCPOption)newObj, (XDHCPOption)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XDeviceResources") {
                return xdDiffXDeviceResources((XDeviceResources)newObj, (XDeviceResources)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XDeviceAlias") {
                return xdDiffXDeviceAlias((XDeviceAlias)newObj, (XDeviceAlias)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XDebugOption") {
                return xdDiffXDebugOption((XDebugOption)newObj, (XDebugOption)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XCopyManagerResources") {
                return xdDiffXCopyManagerResources((XCopyManagerResources)newObj, (XCopyManagerResources)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XConfVol") {
                return xdDiffXConfVol((XConfVol)newObj, (XConfVol)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XConfPartition") {
                return xdDiffXConfPartition((XConfPartition)newObj, (XConfPartition)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XComments") {
                return xdDiffXComments((XComments)newObj, (XComments)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XClientIDManager") {
                return xdDiffXClientIDManager((XClientIDManager)newObj, (XClientIDManager)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XCallHomeOption") {
                return xdDiffXCallHomeOption((XCallHomeOption)newObj, (XCallHomeOption)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XCacheResources") {
                return xdDiffXCacheResources((XCacheResources)newObj, (XCacheResources)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XCacheProperty") {
                return xdDiffXCacheProperty((XCacheProperty)newObj, (XCacheProperty)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XCacheAllocation") {
                return xdDiffXCacheAllocation((XCacheAllocation)newObj, (XCacheAllocation)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XBootProperties") {
                return xdDiffXBootProperties((XBootProperties)newObj, (XBootProperties)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XBMRResources") {
                return xdDiffXBMRResources((XBMRResources)newObj, (XBMRResources)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XBMRProperties") {
                return xdDiffXBMRProperties((XBMRProperties)newObj, (XBMRProperties)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XBMROption") {
                return xdDiffXBMROption((XBMROption)newObj, (XBMROption)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XBlockDevices") {
                return xdDiffXBlockDevices((XBlockDevices)newObj, (XBlockDevices)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XBlockDevice") {
                return xdDiffXBlockDevice((XBlockDevice)newObj, (XBlockDevice)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XBinding") {
                return xdDiffXBinding((XBinding)newObj, (XBinding)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XBackupPolicy") {
                return xdDiffXBackupPolicy((XBackupPolicy)newObj, (XBackupPolicy)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XAutoSaveConfigOption") {
                return xdDiffXAutoSaveConfigOption((XAutoSaveConfigOption)newObj, (XAutoSaveConfigOption)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XAutoMountTimeView") {
                return xdDiffXAutoMountTimeView((XAutoMountTimeView)newObj, (XAutoMountTimeView)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XAllocationPool") {
                return xdDiffXAllocationPool((XAllocationPool)newObj, (XAllocationPool)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XAllocationPolicy") {
                return xdDiffXAllocationPolicy((XAllocationPolicy)newObj, (XAllocationPolicy)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XAliasWWPNList") {
                return xdDiffXAliasWWPNList((XAliasWWPNList)newObj, (XAliasWWPNList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XAdapterWWPNList") {
                return xdDiffXAdapterWWPNList((XAdapterWWPNList)newObj, (XAdapterWWPNList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.XAdapterWWPN") {
                return xdDiffXAdapterWWPN((XAdapterWWPN)newObj, (XAdapterWWPN)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NWindowsUserList") {
                return xdDiffNWindowsUserList((NWindowsUserList)newObj, (NWindowsUserList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NWindowsUser") {
                return xdDiffNWindowsUser((NWindowsUser)newObj, (NWindowsUser)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NWindowsShare") {
                return xdDiffNWindowsShare((NWindowsShare)newObj, (NWindowsShare)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NWindowsProperties") {
                return xdDiffNWindowsProperties((NWindowsProperties)newObj, (NWindowsProperties)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NWindowsGroupMemberList") {
                return xdDiffNWindowsGroupMemberList((NWindowsGroupMemberList)newObj, (NWindowsGroupMemberList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NWindowsGroupMember") {
                return xdDiffNWindowsGroupMember((NWindowsGroupMember)newObj, (NWindowsGroupMember)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NWindowsGroupList") {
                return xdDiffNWindowsGroupList((NWindowsGroupList)newObj, (NWindowsGroupList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NWindowsGroup") {
                return xdDiffNWindowsGroup((NWindowsGroup)newObj, (NWindowsGroup)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NWindowsClientList") {
                return xdDiffNWindowsClientList((NWindowsClientList)newObj, (NWindowsClientList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NUserQuotaList") {
                return xdDiffNUserQuotaList((NUserQuotaList)newObj, (NUserQuotaList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NUserDiskQuotaList") {
                return xdDiffNUserDiskQuotaList((NUserDiskQuotaList)newObj, (NUserDiskQuotaList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NUserAssignmentList") {
                return xdDiffNUserAssignmentList((NUserAssignmentList)newObj, (NUserAssignmentList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NUserAssigned") {
                return xdDiffNUserAssigned((NUserAssigned)newObj, (NUserAssigned)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NUIDRangeList") {
                return xdDiffNUIDRangeList((NUIDRangeList)newObj, (NUIDRangeList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NUIDRange") {
                return xdDiffNUIDRange((NUIDRange)newObj, (NUIDRange)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NSupportedFileSystemList") {
                return xdDiffNSupportedFileSystemList((NSupportedFileSystemList)newObj, (NSupportedFileSystemList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NSupportedFileSystem") {
                return xdDiffNSupportedFileSystem((NSupportedFileSystem)newObj, (NSupportedFileSystem)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NSMBHomes") {
                return xdDiffNSMBHomes((NSMBHomes)newObj, (NSMBHomes)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NQuotaProperties") {
                return xdDiffNQuotaProperties((NQuotaProperties)newObj, (NQuotaProperties)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NNotification") {
                return xdDiffNNotification((NNotification)newObj, (NNotification)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NNode") {
                return xdDiffNNode((NNode)newObj, (NNode)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NNFSProperties") {
                return xdDiffNNFSProperties((NNFSProperties)newObj, (NNFSProperties)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NNFSClientList") {
                return xdDiffNNFSClientList((NNFSClientList)newObj, (NNFSClientList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NNFSClient") {
                return xdDiffNNFSClient((NNFSClient)newObj, (NNFSClient)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NNFSClientAssignmentList") {
                return xdDiffNNFSClientAssignmentList((NNFSClientAssignmentList)newObj, (NNFSClientAssignmentList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NNFSClientAssignment") {
                return xdDiffNNFSClientAssignment((NNFSClientAssignment)newObj, (NNFSClientAssignment)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NNetBiosAliasList") {
                return xdDiffNNetBiosAliasList((NNetBiosAliasList)newObj, (NNetBiosAliasList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NNetBiosAlias") {
                return xdDiffNNetBiosAlias((NNetBiosAlias)newObj, (NNetBiosAlias)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NNASShareList") {
                return xdDiffNNASShareList((NNASShareList)newObj, (NNASShareList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NNASShare") {
                return xdDiffNNASShare((NNASShare)newObj, (NNASShare)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NNASProperties") {
                return xdDiffNNASProperties((NNASProperties)newObj, (NNASProperties)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NNASConfig") {
                return xdDiffNNASConfig((NNASConfig)newObj, (NNASConfig)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NLog") {
                return xdDiffNLog((NLog)newObj, (NLog)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NLMHostList") {
                return xdDiffNLMHostList((NLMHostList)newObj, (NLMHostList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NLMHost") {
                return xdDiffNLMHost((NLMHost)newObj, (NLMHost)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NInterfaceList") {
                return xdDiffNInterfaceList((NInterfaceList)newObj, (NInterfaceList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NInterface") {
                return xdDiffNInterface((NInterface)newObj, (NInterface)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NInfoItem") {
                return xdDiffNInfoItem((NInfoItem)newObj, (NInfoItem)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NGroupAssignmentList") {
                return xdDiffNGroupAssignmentList((NGroupAssignmentList)newObj, (NGroupAssignmentList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NGroupAssigned") {
                return xdDiffNGroupAssigned((NGroupAssigned)newObj, (NGroupAssigned)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NGIDRangeList") {
                return xdDiffNGIDRangeList((NGIDRangeList)newObj, (NGIDRangeList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NGIDRange") {
                return xdDiffNGIDRange((NGIDRange)newObj, (NGIDRange)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NFsdsProperties") {
                return xdDiffNFsdsProperties((NFsdsProperties)newObj, (NFsdsProperties)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NFsdsFilterList") {
                return xdDiffNFsdsFilterList((NFsdsFilterList)newObj, (NFsdsFilterList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NFsdsFilter") {
                return xdDiffNFsdsFilter((NFsdsFilter)newObj, (NFsdsFilter)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NFileSystemList") {
                return xdDiffNFileSystemList((NFileSystemList)newObj, (NFileSystemList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NFileSystem") {
                return xdDiffNFileSystem((NFileSystem)newObj, (NFileSystem)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NFileSystemCommands") {
                return xdDiffNFileSystemCommands((NFileSystemCommands)newObj, (NFileSystemCommands)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NEventLog") {
                return xdDiffNEventLog((NEventLog)newObj, (NEventLog)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NDiskQuota") {
                return xdDiffNDiskQuota((NDiskQuota)newObj, (NDiskQuota)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NClientCodePageList") {
                return xdDiffNClientCodePageList((NClientCodePageList)newObj, (NClientCodePageList)oldObj, parent);
            } else if (classHash == "com.rennonix.ipsan.xmlconfig.NClientCodePage") {
                // A new type needs two things: a table entry whose value is this same literal, and
                // a branch in this chain. With only one of the two, objects of that type reach the
                // final return null.
                return xdDiffNClientCodePage((NClientCodePage)newObj, (NClientCodePage)oldObj, parent);
            }
        } catch (Exception ex) {
            // Only Exception is caught. An Error, such as StackOverflowError from a deeply nested
            // diff, still reaches the caller. The trace goes to System.err and the caller gets
            // null, the same value returned for an unknown type. From the return value alone, a
            // failed diff cannot be told apart from an unsupported one.
            ex.printStackTrace();
            return null;
        }
        // Reached when the class name has no table entry, or when its value matches none of the
        // literals above.
        return null;
    }
}

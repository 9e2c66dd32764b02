package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.util.Debug;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Deep-copies the configuration tree one type at a time. Every overload takes the same scope
 * table, which maps each source object already visited to its copy. Pass one table through a whole
 * copy so that shared and cyclic references come out shared and cyclic in the copy, not
 * duplicated.
 */
public final class XClone {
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
            return (XSANClient)newObj;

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
            newObj.xvaList = (Vector)scope.get((Object)obj.xvaList);
            if (newObj.xvaList == null) {
                newObj.xvaList = new Vector(obj.xvaList.size());
                if (newObj.xvaList != null) {
                    // The list is registered before its elements are copied, so an element that
                    // leads back to this list gets the same copy.
                    scope.put((Object)obj.xvaList, (Object)newObj.xvaList);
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
            return (XSANBridgeList)newObj;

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
            return (XSANBridge)newObj;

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
            return (XSANBridgeInfo)newObj;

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
            newObj.xiiList = (Vector)scope.get((Object)obj.xiiList);
            if (newObj.xiiList == null) {
                newObj.xiiList = new Vector(obj.xiiList.size());
                if (newObj.xiiList != null) {
                    scope.put((Object)obj.xiiList, (Object)newObj.xiiList);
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
            return (XResourcePolicy)newObj;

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
            newObj.xmdList = (Vector)scope.get((Object)obj.xmdList);
            if (newObj.xmdList == null) {
                newObj.xmdList = new Vector(obj.xmdList.size());
                if (newObj.xmdList != null) {
                    scope.put((Object)obj.xmdList, (Object)newObj.xmdList);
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
            return (XResourcePolicies)newObj;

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
            newObj.xpolicyList = (Vector)scope.get((Object)obj.xpolicyList);
            if (newObj.xpolicyList == null) {
                newObj.xpolicyList = new Vector(obj.xpolicyList.size());
                if (newObj.xpolicyList != null) {
                    scope.put((Object)obj.xpolicyList, (Object)newObj.xpolicyList);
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
            return (XReport)newObj;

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
            return (XReplicationPolicy)newObj;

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
            return (XReplicationOption)newObj;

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
            return (XReplicaResources)newObj;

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
            newObj.xvdList = (Vector)scope.get((Object)obj.xvdList);
            if (newObj.xvdList == null) {
                newObj.xvdList = new Vector(obj.xvdList.size());
                if (newObj.xvdList != null) {
                    scope.put((Object)obj.xvdList, (Object)newObj.xvdList);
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
            return (XRemoteDisk)newObj;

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
            return (XRemoteDataSet)newObj;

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
            return (XRemoteAccessedDisk)newObj;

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

}

package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

// Holds the XML tag constants and the routines that write add commands for
// configuration objects into an XML tree.
public final class XDiff
{
    // XML tag constants
    public static String TAG_XReplicaResources = getXMLTag("XReplicaResources");
    /**
     * These tag fields are not final. Each is set by getXMLTag when the class initializes, and
     * assigning a new value changes the tag that every later insert of that type both logs and
     * writes.
     */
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

    /**
     * Adds one add command for a XReplicaResources under parent and nests one virtual-device
     * command per element of xvdList. If diffAddCmd gives null, nothing else is written and null
     * is returned. newObj is read only after that check, so a null newObj throws only when a
     * command node was actually created.
     */
    public static XMLNode xdInsertXReplicaResources(XReplicaResources newObj, XMLNode parent) {
        XMLNode cmd = null;

        Debug.out(10L, "XDiff", "cmd=add " + TAG_XReplicaResources);
        // Every insert method in this class starts this way: diffAddCmd with mode 1 and the type's
        // tag, then children are attached to the returned node. The returned node is handed back
        // so callers can attach more under it.
        cmd = diffAddCmd(parent, 1, TAG_XReplicaResources);
        if (cmd != null) {
            // A null list is skipped. An empty list leaves the command with no children.
            if (newObj.xvdList != null) {
                for (int i = 0; i < newObj.xvdList.size(); i++) {
                    // Elements are cast without a check, so anything other than an XVirtualDev in
                    // xvdList throws ClassCastException partway through. Commands already added
                    // stay in the tree.
                    xdInsertXVirtualDev((XVirtualDev) newObj.xvdList.elementAt(i), cmd);
                }
            }
        }

        return cmd;
    }

    /**
     * Writes server and virtualDeviceID as plain pairs. Neither field goes in as a key pair.
     */
    public static XMLNode xdInsertXRemoteDisk(XRemoteDisk newObj, XMLNode parent) {
        XMLNode cmd = null;

        Debug.out(10L, "XDiff", "cmd=add " + TAG_XRemoteDisk);
        cmd = diffAddCmd(parent, 1, TAG_XRemoteDisk);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  server=" + newObj.server);
            diffAddPair(cmd, "server", newObj.server);
            Debug.out(10L, "XDiff", "  virtualDeviceID=" + newObj.virtualDeviceID);
            diffAddPair(cmd, "virtualDeviceID", newObj.virtualDeviceID);
        }

        return cmd;
    }

    public static XMLNode xdInsertXRemoteDataSet(XRemoteDataSet newObj, XMLNode parent) {
        XMLNode cmd = null;

        Debug.out(10L, "XDiff", "cmd=add " + TAG_XRemoteDataSet);
        cmd = diffAddCmd(parent, 1, TAG_XRemoteDataSet);
        if (cmd != null) {
            // The "@" in the log line marks fields written with diffAddKeyPair rather than
            // diffAddPair. Here only id is a key.
            Debug.out(10L, "XDiff", "  @id=" + newObj.id);
            diffAddKeyPair(cmd, "id", newObj.id);
            Debug.out(10L, "XDiff", "  type=" + newObj.type);
            diffAddPair(cmd, "type", newObj.type);
            Debug.out(10L, "XDiff", "  serverName=" + newObj.serverName);
            diffAddPair(cmd, "serverName", newObj.serverName);
            Debug.out(10L, "XDiff", "  serverAlias=" + newObj.serverAlias);
            diffAddPair(cmd, "serverAlias", newObj.serverAlias);
            Debug.out(10L, "XDiff", "  port=" + newObj.port);
            diffAddPair(cmd, "port", newObj.port);
            Debug.out(10L, "XDiff", "  virtualDeviceID=" + newObj.virtualDeviceID);
            diffAddPair(cmd, "virtualDeviceID", newObj.virtualDeviceID);
            Debug.out(10L, "XDiff", "  remoteGuid=" + newObj.remoteGuid);
            diffAddPair(cmd, "remoteGuid", newObj.remoteGuid);
            Debug.out(10L, "XDiff", "  pre=" + newObj.pre);
            diffAddPair(cmd, "pre", newObj.pre);
            Debug.out(10L, "XDiff", "  post=" + newObj.post);
            diffAddPair(cmd, "post", newObj.post);
            // xrp is optional. When it is null, no nested element is written at all, rather than
            // an empty one.
            if (newObj.xrp != null) {
                xdInsertObject(newObj.xrp, cmd);
            }
        }

        return cmd;
    }

    /**
     * Same fields as XRemoteDataSet minus type and port, but id is written with diffAddPair here,
     * not as a key pair. There is also no nested xrp.
     */
    public static XMLNode xdInsertXRemoteAccessedDisk(XRemoteAccessedDisk newObj, XMLNode parent) {
        XMLNode cmd = null;

        Debug.out(10L, "XDiff", "cmd=add " + TAG_XRemoteAccessedDisk);
        cmd = diffAddCmd(parent, 1, TAG_XRemoteAccessedDisk);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  id=" + newObj.id);
            diffAddPair(cmd, "id", newObj.id);
            Debug.out(10L, "XDiff", "  serverName=" + newObj.serverName);
            diffAddPair(cmd, "serverName", newObj.serverName);
            Debug.out(10L, "XDiff", "  serverAlias=" + newObj.serverAlias);
            diffAddPair(cmd, "serverAlias", newObj.serverAlias);
            Debug.out(10L, "XDiff", "  virtualDeviceID=" + newObj.virtualDeviceID);
            diffAddPair(cmd, "virtualDeviceID", newObj.virtualDeviceID);
            Debug.out(10L, "XDiff", "  remoteGuid=" + newObj.remoteGuid);
            diffAddPair(cmd, "remoteGuid", newObj.remoteGuid);
            Debug.out(10L, "XDiff", "  pre=" + newObj.pre);
            diffAddPair(cmd, "pre", newObj.pre);
            Debug.out(10L, "XDiff", "  post=" + newObj.post);
            diffAddPair(cmd, "post", newObj.post);
        }

        return cmd;
    }

    /**
     * Writes the same five pairs, in the same order, as xdInsertXQFSFileSystem. A field added to
     * one is not picked up by the other.
     */
    public static XMLNode xdInsertXReiserFileSystem(XReiserFileSystem newObj, XMLNode parent) {
        XMLNode cmd = null;

        Debug.out(10L, "XDiff", "cmd=add " + TAG_XReiserFileSystem);
        cmd = diffAddCmd(parent, 1, TAG_XReiserFileSystem);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  logSizeMB=" + newObj.logSizeMB);
            diffAddPair(cmd, "logSizeMB", newObj.logSizeMB);
            Debug.out(10L, "XDiff", "  blockSize=" + newObj.blockSize);
            diffAddPair(cmd, "blockSize", newObj.blockSize);
            Debug.out(10L, "XDiff", "  mountOptions=" + newObj.mountOptions);
            diffAddPair(cmd, "mountOptions", newObj.mountOptions);
            Debug.out(10L, "XDiff", "  isQuotaEnabled=" + newObj.isQuotaEnabled);
            diffAddPair(cmd, "isQuotaEnabled", newObj.isQuotaEnabled);
            Debug.out(10L, "XDiff", "  mountPoint=" + newObj.mountPoint);
            diffAddPair(cmd, "mountPoint", newObj.mountPoint);
        }

        return cmd;
    }

    public static XMLNode xdInsertXReclamationPolicies(XReclamationPolicies newObj, XMLNode parent) {
        XMLNode cmd = null;

        Debug.out(10L, "XDiff", "cmd=add " + TAG_XReclamationPolicies);
        cmd = diffAddCmd(parent, 1, TAG_XReclamationPolicies);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  retentionDays=" + newObj.retentionDays);
            diffAddPair(cmd, "retentionDays", newObj.retentionDays);
            Debug.out(10L, "XDiff", "  immediate=" + newObj.immediate);
            diffAddPair(cmd, "immediate", newObj.immediate);
            Debug.out(10L, "XDiff", "  moreSpaceNeeded=" + newObj.moreSpaceNeeded);
            diffAddPair(cmd, "moreSpaceNeeded", newObj.moreSpaceNeeded);
        }

        return cmd;
    }

    public static XMLNode xdInsertXRAMDevice(XRAMDevice newObj, XMLNode parent) {
        XMLNode cmd = null;

        Debug.out(10L, "XDiff", "cmd=add " + TAG_XRAMDevice);
        cmd = diffAddCmd(parent, 1, TAG_XRAMDevice);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  @scsi=" + newObj.scsi);
            // Both scsi and lun go in as key pairs. Only sizeMB is a plain pair.
            diffAddKeyPair(cmd, "scsi", newObj.scsi);
            Debug.out(10L, "XDiff", "  @lun=" + newObj.lun);
            diffAddKeyPair(cmd, "lun", newObj.lun);
            Debug.out(10L, "XDiff", "  sizeMB=" + newObj.sizeMB);
            diffAddPair(cmd, "sizeMB", newObj.sizeMB);
        }

        return cmd;
    }

    public static XMLNode xdInsertXQFSMetaDriveAllocation(XQFSMetaDriveAllocation newObj, XMLNode parent) {
        XMLNode cmd = null;

        Debug.out(10L, "XDiff", "cmd=add " + TAG_XQFSMetaDriveAllocation);
        cmd = diffAddCmd(parent, 1, TAG_XQFSMetaDriveAllocation);
        if (cmd != null) {
            // number is the only key. The two nested objects are added after the percentage pair,
            // each only when it is not null.
            Debug.out(10L, "XDiff", "  @number=" + newObj.number);
            diffAddKeyPair(cmd, "number", newObj.number);
            Debug.out(10L, "XDiff", "  percentage=" + newObj.percentage);
            diffAddPair(cmd, "percentage", newObj.percentage);
            if (newObj.xsa != null) {
                xdInsertObject(newObj.xsa, cmd);
            }
            if (newObj.xssa != null) {
                xdInsertObject(newObj.xssa, cmd);
            }
        }

        return cmd;
    }

    public static XMLNode xdInsertXQFSFileSystem(XQFSFileSystem newObj, XMLNode parent) {
        XMLNode cmd = null;

        Debug.out(10L, "XDiff", "cmd=add " + TAG_XQFSFileSystem);
        cmd = diffAddCmd(parent, 1, TAG_XQFSFileSystem);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  logSizeMB=" + newObj.logSizeMB);
            diffAddPair(cmd, "logSizeMB", newObj.logSizeMB);
            Debug.out(10L, "XDiff", "  blockSize=" + newObj.blockSize);
            diffAddPair(cmd, "blockSize", newObj.blockSize);
            Debug.out(10L, "XDiff", "  mountOptions=" + newObj.mountOptions);
            diffAddPair(cmd, "mountOptions", newObj.mountOptions);
            Debug.out(10L, "XDiff", "  isQuotaEnabled=" + newObj.isQuotaEnabled);
            diffAddPair(cmd, "isQuotaEnabled", newObj.isQuotaEnabled);
            Debug.out(10L, "XDiff", "  mountPoint=" + newObj.mountPoint);
            diffAddPair(cmd, "mountPoint", newObj.mountPoint);
        }

        return cmd;
    }

    public static XMLNode xdInsertXPublicKey(XPublicKey newObj, XMLNode parent) {
        XMLNode cmd = null;

        Debug.out(10L, "XDiff", "cmd=add " + TAG_XPublicKey);
        cmd = diffAddCmd(parent, 1, TAG_XPublicKey);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  value=" + newObj.value);
            diffAddPair(cmd, "value", newObj.value);
        }

        return cmd;
    }

    /**
     * inquiry is the only plain pair. Every other field is an optional sub-object passed to
     * xdInsertObject in the fixed order below. A null field writes nothing, so the command carries
     * only the parts that are set.
     */
    public static XMLNode xdInsertXProperties(XProperties newObj, XMLNode parent) {
        XMLNode cmd = null;

        Debug.out(10L, "XDiff", "cmd=add " + TAG_XProperties);
        cmd = diffAddCmd(parent, 1, TAG_XProperties);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  inquiry=" + newObj.inquiry);
            diffAddPair(cmd, "inquiry", newObj.inquiry);
            if (newObj.xipa != null) {
                xdInsertObject(newObj.xipa, cmd);
            }
            if (newObj.xsnmp != null) {
                xdInsertObject(newObj.xsnmp, cmd);
            }
            if (newObj.xreport != null) {
                xdInsertObject(newObj.xreport, cmd);
            }
            if (newObj.xlog != null) {
                xdInsertObject(newObj.xlog, cmd);
            }
            if (newObj.xno != null) {
                xdInsertObject(newObj.xno, cmd);
            }
            if (newObj.xtleo != null) {
                xdInsertObject(newObj.xtleo, cmd);
            }
            if (newObj.xfco != null) {
                xdInsertObject(newObj.xfco, cmd);
            }
            if (newObj.xio != null) {
                xdInsertObject(newObj.xio, cmd);
            }
            if (newObj.xlicense != null) {
                xdInsertObject(newObj.xlicense, cmd);
            }
            if (newObj.xcv != null) {
                xdInsertObject(newObj.xcv, cmd);
            }
            if (newObj.xipo != null) {
                xdInsertObject(newObj.xipo, cmd);
            }
            if (newObj.xso != null) {
                xdInsertObject(newObj.xso, cmd);
            }
            if (newObj.xdo != null) {
                xdInsertObject(newObj.xdo, cmd);
            }
            if (newObj.xbo != null) {
                xdInsertObject(newObj.xbo, cmd);
            }
            if (newObj.xcho != null) {
                xdInsertObject(newObj.xcho, cmd);
            }
            if (newObj.xrplo != null) {
                xdInsertObject(newObj.xrplo, cmd);
            }
            if (newObj.xmo != null) {
                xdInsertObject(newObj.xmo, cmd);
            }
            if (newObj.xxbo != null) {
                xdInsertObject(newObj.xxbo, cmd);
            }
            if (newObj.xdhcpo != null) {
                xdInsertObject(newObj.xdhcpo, cmd);
            }
            if (newObj.xhbo != null) {
                xdInsertObject(newObj.xhbo, cmd);
            }
            if (newObj.xndmp != null) {
                xdInsertObject(newObj.xndmp, cmd);
            }
            if (newObj.xasco != null) {
                xdInsertObject(newObj.xasco, cmd);
            }
            if (newObj.xsto != null) {
                xdInsertObject(newObj.xsto, cmd);
            }
        }

        return cmd;
    }

    public static XMLNode xdInsertXPhysicalResources(XPhysicalResources newObj, XMLNode parent) {
        XMLNode cmd = null;

        Debug.out(10L, "XDiff", "cmd=add " + TAG_XPhysicalResources);
        cmd = diffAddCmd(parent, 1, TAG_XPhysicalResources);
        if (cmd != null) {
            // Each physical-resource group is optional. A null group adds no element, and a
            // XPhysicalResources with all three null yields an empty command.
            if (newObj.xpas != null) {
                xdInsertObject(newObj.xpas, cmd);
            }
            if (newObj.xpds != null) {
                xdInsertObject(newObj.xpds, cmd);
            }
            if (newObj.xbds != null) {
                xdInsertObject(newObj.xbds, cmd);
            }
        }

        return cmd;
    }

    public static XMLNode xdInsertXPhysicalDevs(XPhysicalDevs newObj, XMLNode parent) {
        XMLNode cmd = null;

        Debug.out(10L, "XDiff", "cmd=add " + TAG_XPhysicalDevs);
        cmd = diffAddCmd(parent, 1, TAG_XPhysicalDevs);
        if (cmd != null) {
            // Storage pools are written before physical devices, and storagePoolIdManager comes
            // last. Each list is skipped when null, and elements are cast without a check.
            if (newObj.xspList != null) {
                for (int i = 0; i < newObj.xspList.size(); i++) {
                    xdInsertXStoragePool((XStoragePool) newObj.xspList.elementAt(i), cmd);
                }
            }
            if (newObj.xpdList != null) {
                for (int i = 0; i < newObj.xpdList.size(); i++) {
                    xdInsertXPhysicalDev((XPhysicalDev) newObj.xpdList.elementAt(i), cmd);
                }
            }
            if (newObj.storagePoolIdManager != null) {
                xdInsertObject(newObj.storagePoolIdManager, cmd);
            }
        }

        return cmd;
    }

    /**
     * The key pair comes first. Nested objects, pairs and info items are then added in a mixed,
     * fixed order: xsa before guid, the other optional objects and the info items after it, and
     * the remaining plain pairs last.
     */
    public static XMLNode xdInsertXPhysicalDev(XPhysicalDev newObj, XMLNode parent) {
        XMLNode cmd = null;

        Debug.out(10L, "XDiff", "cmd=add " + TAG_XPhysicalDev);
        cmd = diffAddCmd(parent, 1, TAG_XPhysicalDev);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  @key=" + newObj.key);
            diffAddKeyPair(cmd, "key", newObj.key);
            // xsa sits between the key and guid, unlike the other nested objects, which all follow
            // guid.
            if (newObj.xsa != null) {
                xdInsertObject(newObj.xsa, cmd);
            }
            Debug.out(10L, "XDiff", "  guid=" + newObj.guid);
            diffAddPair(cmd, "guid", newObj.guid);
            if (newObj.xcp != null) {
                xdInsertObject(newObj.xcp, cmd);
            }
            if (newObj.xipp != null) {
                xdInsertObject(newObj.xipp, cmd);
            }
            if (newObj.xsaa != null) {
                xdInsertObject(newObj.xsaa, cmd);
            }
            if (newObj.xgeo != null) {
                xdInsertObject(newObj.xgeo, cmd);
            }
            if (newObj.xinq != null) {
                xdInsertObject(newObj.xinq, cmd);
            }
            if (newObj.xcomment != null) {
                xdInsertObject(newObj.xcomment, cmd);
            }
            // Each XInfoItem gets its own command under this device. A null list adds none, and a
            // non-XInfoItem element throws ClassCastException.
            if (newObj.xiiList != null) {
                for (int i = 0; i < newObj.xiiList.size(); i++) {
                    xdInsertXInfoItem((XInfoItem) newObj.xiiList.elementAt(i), cmd);
                }
            }
            Debug.out(10L, "XDiff", "  name=" + newObj.name);
            diffAddPair(cmd, "name", newObj.name);
            Debug.out(10L, "XDiff", "  type=" + newObj.type);
            diffAddPair(cmd, "type", newObj.type);
            Debug.out(10L, "XDiff", "  allocType=" + newObj.allocType);
            diffAddPair(cmd, "allocType", newObj.allocType);
            // category is written as the string from getCategoryStr, not as the raw field. The
            // conversion runs twice, once for the log and once for the pair, so both show the same
            // value only if getCategoryStr gives the same result each time.
            Debug.out(10L, "XDiff", "  category=" + XPhysicalDev.getCategoryStr(newObj.category));
            diffAddPair(cmd, "category", XPhysicalDev.getCategoryStr(newObj.category));
            Debug.out(10L, "XDiff", "  isNew=" + newObj.isNew);
            diffAddPair(cmd, "isNew", newObj.isNew);
            Debug.out(10L, "XDiff", "  wwid=" + newObj.wwid);
            diffAddPair(cmd, "wwid", newObj.wwid);
            Debug.out(10L, "XDiff", "  fsid=" + newObj.fsid);
            diffAddPair(cmd, "fsid", newObj.fsid);
            Debug.out(10L, "XDiff", "  owner=" + newObj.owner);
            diffAddPair(cmd, "owner", newObj.owner);
            Debug.out(10L, "XDiff", "  devName=" + newObj.devName);
            diffAddPair(cmd, "devName", newObj.devName);
            Debug.out(10L, "XDiff", "  configState=" + newObj.configState);
            diffAddPair(cmd, "configState", newObj.configState);
            Debug.out(10L, "XDiff", "  fsidRelianceEnabled=" + newObj.fsidRelianceEnabled);
            diffAddPair(cmd, "fsidRelianceEnabled", newObj.fsidRelianceEnabled);
            Debug.out(10L, "XDiff", "  poolID=" + newObj.poolID);
            diffAddPair(cmd, "poolID", newObj.poolID);
            Debug.out(10L, "XDiff", "  queueDepth=" + newObj.queueDepth);
            diffAddPair(cmd, "queueDepth", newObj.queueDepth);
            Debug.out(10L, "XDiff", "  connectionType=" + newObj.connectionType);
            diffAddPair(cmd, "connectionType", newObj.connectionType);
            Debug.out(10L, "XDiff", "  controllerType=" + newObj.controllerType);
            diffAddPair(cmd, "controllerType", newObj.controllerType);
            Debug.out(10L, "XDiff", "  isFsidReliable=" + newObj.isFsidReliable);
            diffAddPair(cmd, "isFsidReliable", newObj.isFsidReliable);
            Debug.out(10L, "XDiff", "  primaryID=" + newObj.primaryID);
            diffAddPair(cmd, "primaryID", newObj.primaryID);
            Debug.out(10L, "XDiff", "  alternateID=" + newObj.alternateID);
            diffAddPair(cmd, "alternateID", newObj.alternateID);
            Debug.out(10L, "XDiff", "  serial=" + newObj.serial);
            diffAddPair(cmd, "serial", newObj.serial);
        }

        return cmd;
    }

    public static XMLNode xdInsertXPhysicalAdapters(XPhysicalAdapters newObj, XMLNode parent) {
        XMLNode cmd = null;

        Debug.out(10L, "XDiff", "cmd=add " + TAG_XPhysicalAdapters);
        cmd = diffAddCmd(parent, 1, TAG_XPhysicalAdapters);
        if (cmd != null) {
            // Null xpaList is skipped and each element is cast to XPhysicalAdapter without a
            // check. An adapters command with no list still gets written, just with no children.
            if (newObj.xpaList != null) {
                for (int i = 0; i < newObj.xpaList.size(); i++) {
                    xdInsertXPhysicalAdapter((XPhysicalAdapter) newObj.xpaList.elementAt(i), cmd);
                }
            }
        }

        return cmd;
    }

}

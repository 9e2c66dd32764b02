package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

/**
 * Builds "add" commands for configuration objects under a given parent XMLNode, with one static
 * method per object type. Each method logs a field with Debug.out and then adds it to the command,
 * so the log lists the same values in the same order. Fields added through diffAddKeyPair are
 * logged with an "@" prefix, and fields added through diffAddPair are logged without it.
 */
public final class XDiff {

    /**
     * Tags are resolved once, during class initialization, in declaration order. The fields are
     * not final, so assigning one changes the tag used by every later call.
     */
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

    /**
     * Adds the adapter with "number" as its only key pair. It then adds one child command per
     * element of fcdList, nested under this command rather than under parent.
     */
    public static XMLNode xdInsertXFibreChannelAdapter(XFibreChannelAdapter newObj, XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XFibreChannelAdapter);
        // Every method in this class passes 1 here.
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XFibreChannelAdapter);
        // When no command is created, nothing further is added and null is returned. Every field
        // read sits inside this check, so a null newObj only throws when a command was created.
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  @number=" + newObj.number);
            diffAddKeyPair(cmd, "number", newObj.number);
            // A null list and an empty list both leave the adapter with no children. Each element
            // must be an XFibreChannelDevice or the cast throws ClassCastException, and any
            // children already added stay in place.
            if (newObj.fcdList != null) {
                for (int i = 0; i < newObj.fcdList.size(); i++)
                    xdInsertXFibreChannelDevice((XFibreChannelDevice) newObj.fcdList.elementAt(i), cmd);
            }
        }
        // The returned node serves as the parent for nested commands, as the loop above uses it.
        return cmd;
    }

    /**
     * The secondary has no key pair; every field goes through diffAddPair.
     */
    public static XMLNode xdInsertXFailoverSecondary(XFailoverSecondary newObj, XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XFailoverSecondary);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XFailoverSecondary);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  primaryServer=" + newObj.primaryServer);
            diffAddPair(cmd, "primaryServer", newObj.primaryServer);
            Debug.out(10L, "XDiff", "  guiExternalName=" + newObj.guiExternalName);
            diffAddPair(cmd, "guiExternalName", newObj.guiExternalName);
            Debug.out(10L, "XDiff", "  heartbeatInterval=" + newObj.heartbeatInterval);
            diffAddPair(cmd, "heartbeatInterval", newObj.heartbeatInterval);
            Debug.out(10L, "XDiff", "  autoRecoveryIn=" + newObj.autoRecoveryIn);
            diffAddPair(cmd, "autoRecoveryIn", newObj.autoRecoveryIn);
            Debug.out(10L, "XDiff", "  enabled=" + newObj.enabled);
            diffAddPair(cmd, "enabled", newObj.enabled);
            Debug.out(10L, "XDiff", "  isInFailoverState=" + newObj.isInFailoverState);
            diffAddPair(cmd, "isInFailoverState", newObj.isInFailoverState);
            // The command carries the text form from XmlUtil rather than the raw value. The log
            // shows the same text, produced by a second call.
            Debug.out(10L, "XDiff", "  takeoverCondition=" + XmlUtil.takeoverConditionToString(newObj.takeoverCondition));
            diffAddPair(cmd, "takeoverCondition", XmlUtil.takeoverConditionToString(newObj.takeoverCondition));
            // xnil is nested between takeoverCondition and quorumDisk. A null xnil is skipped, and
            // the remaining pairs are still added.
            if (newObj.xnil != null) {
                xdInsertObject(newObj.xnil, cmd);
            }
            Debug.out(10L, "XDiff", "  quorumDisk=" + newObj.quorumDisk);
            diffAddPair(cmd, "quorumDisk", newObj.quorumDisk);
            Debug.out(10L, "XDiff", "  virtualIP=" + newObj.virtualIP);
            diffAddPair(cmd, "virtualIP", newObj.virtualIP);
        }
        return cmd;
    }

    /**
     * Same layout as the secondary, except there is no takeoverCondition and netmask and gateway
     * follow virtualIP.
     */
    public static XMLNode xdInsertXFailoverPrimary(XFailoverPrimary newObj, XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XFailoverPrimary);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XFailoverPrimary);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  secondaryServer=" + newObj.secondaryServer);
            diffAddPair(cmd, "secondaryServer", newObj.secondaryServer);
            Debug.out(10L, "XDiff", "  guiExternalName=" + newObj.guiExternalName);
            diffAddPair(cmd, "guiExternalName", newObj.guiExternalName);
            Debug.out(10L, "XDiff", "  selfCheckInterval=" + newObj.selfCheckInterval);
            diffAddPair(cmd, "selfCheckInterval", newObj.selfCheckInterval);
            Debug.out(10L, "XDiff", "  heartbeatInterval=" + newObj.heartbeatInterval);
            diffAddPair(cmd, "heartbeatInterval", newObj.heartbeatInterval);
            Debug.out(10L, "XDiff", "  enabled=" + newObj.enabled);
            diffAddPair(cmd, "enabled", newObj.enabled);
            Debug.out(10L, "XDiff", "  isComplete=" + newObj.isComplete);
            diffAddPair(cmd, "isComplete", newObj.isComplete);
            // As in the secondary, xnil sits before quorumDisk and is skipped when null.
            if (newObj.xnil != null) {
                xdInsertObject(newObj.xnil, cmd);
            }
            Debug.out(10L, "XDiff", "  quorumDisk=" + newObj.quorumDisk);
            diffAddPair(cmd, "quorumDisk", newObj.quorumDisk);
            Debug.out(10L, "XDiff", "  virtualIP=" + newObj.virtualIP);
            diffAddPair(cmd, "virtualIP", newObj.virtualIP);
            Debug.out(10L, "XDiff", "  netmask=" + newObj.netmask);
            diffAddPair(cmd, "netmask", newObj.netmask);
            Debug.out(10L, "XDiff", "  gateway=" + newObj.gateway);
            diffAddPair(cmd, "gateway", newObj.gateway);
        }
        return cmd;
    }

    /**
     * EXT3 adds logSizeMB first. The remaining four pairs match xdInsertXEXT2FileSystem in name
     * and order.
     */
    public static XMLNode xdInsertXEXT3FileSystem(XEXT3FileSystem newObj, XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XEXT3FileSystem);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XEXT3FileSystem);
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

    /**
     * Same four pairs, in the same order, as the EXT3 form, without logSizeMB.
     */
    public static XMLNode xdInsertXEXT2FileSystem(XEXT2FileSystem newObj, XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XEXT2FileSystem);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XEXT2FileSystem);
        if (cmd != null) {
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

    /**
     * The three key pairs, guid, firstSector and lastSector, come first, followed by 27 plain
     * pairs. Each log message is concatenated before Debug.out is called, so one call builds 31
     * log strings whatever Debug does with them.
     */
    public static XMLNode xdInsertXDynamicDiskSegment(XDynamicDiskSegment newObj, XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XDynamicDiskSegment);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XDynamicDiskSegment);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  @guid=" + newObj.guid);
            diffAddKeyPair(cmd, "guid", newObj.guid);
            Debug.out(10L, "XDiff", "  @firstSector=" + newObj.firstSector);
            diffAddKeyPair(cmd, "firstSector", newObj.firstSector);
            Debug.out(10L, "XDiff", "  @lastSector=" + newObj.lastSector);
            diffAddKeyPair(cmd, "lastSector", newObj.lastSector);
            // type is sent as the text from XmlUtil.resourceTypeToString, not as its raw value.
            Debug.out(10L, "XDiff", "  type=" + XmlUtil.resourceTypeToString(newObj.type));
            diffAddPair(cmd, "type", XmlUtil.resourceTypeToString(newObj.type));
            Debug.out(10L, "XDiff", "  linkGuid=" + newObj.linkGuid);
            diffAddPair(cmd, "linkGuid", newObj.linkGuid);
            Debug.out(10L, "XDiff", "  cacheGuid=" + newObj.cacheGuid);
            diffAddPair(cmd, "cacheGuid", newObj.cacheGuid);
            Debug.out(10L, "XDiff", "  snapshotGuid=" + newObj.snapshotGuid);
            diffAddPair(cmd, "snapshotGuid", newObj.snapshotGuid);
            Debug.out(10L, "XDiff", "  hotzoneGuid=" + newObj.hotzoneGuid);
            diffAddPair(cmd, "hotzoneGuid", newObj.hotzoneGuid);
            Debug.out(10L, "XDiff", "  hotzoneSize=" + newObj.hotzoneSize);
            diffAddPair(cmd, "hotzoneSize", newObj.hotzoneSize);
            Debug.out(10L, "XDiff", "  vdSize=" + newObj.vdSize);
            diffAddPair(cmd, "vdSize", newObj.vdSize);
            Debug.out(10L, "XDiff", "  owner=" + newObj.owner);
            diffAddPair(cmd, "owner", newObj.owner);
            Debug.out(10L, "XDiff", "  dataset=" + newObj.dataset);
            diffAddPair(cmd, "dataset", newObj.dataset);
            Debug.out(10L, "XDiff", "  seqNo=" + newObj.seqNo);
            diffAddPair(cmd, "seqNo", newObj.seqNo);
            Debug.out(10L, "XDiff", "  isLastSegment=" + newObj.isLastSegment);
            diffAddPair(cmd, "isLastSegment", newObj.isLastSegment);
            Debug.out(10L, "XDiff", "  sectorSize=" + newObj.sectorSize);
            diffAddPair(cmd, "sectorSize", newObj.sectorSize);
            Debug.out(10L, "XDiff", "  timestamp=" + newObj.timestamp);
            diffAddPair(cmd, "timestamp", newObj.timestamp);
            Debug.out(10L, "XDiff", "  deviceName=" + newObj.deviceName);
            diffAddPair(cmd, "deviceName", newObj.deviceName);
            Debug.out(10L, "XDiff", "  remoteServer=" + newObj.remoteServer);
            diffAddPair(cmd, "remoteServer", newObj.remoteServer);
            Debug.out(10L, "XDiff", "  remoteGuid=" + newObj.remoteGuid);
            diffAddPair(cmd, "remoteGuid", newObj.remoteGuid);
            Debug.out(10L, "XDiff", "  fileSystem=" + newObj.fileSystem);
            diffAddPair(cmd, "fileSystem", newObj.fileSystem);
            Debug.out(10L, "XDiff", "  mountOptions=" + newObj.mountOptions);
            diffAddPair(cmd, "mountOptions", newObj.mountOptions);
            Debug.out(10L, "XDiff", "  blockSize=" + newObj.blockSize);
            diffAddPair(cmd, "blockSize", newObj.blockSize);
            Debug.out(10L, "XDiff", "  vdSeqNo=" + newObj.vdSeqNo);
            diffAddPair(cmd, "vdSeqNo", newObj.vdSeqNo);
            Debug.out(10L, "XDiff", "  isLastVD=" + newObj.isLastVD);
            diffAddPair(cmd, "isLastVD", newObj.isLastVD);
            Debug.out(10L, "XDiff", "  ssgName=" + newObj.ssgName);
            diffAddPair(cmd, "ssgName", newObj.ssgName);
            Debug.out(10L, "XDiff", "  mac=" + newObj.mac);
            diffAddPair(cmd, "mac", newObj.mac);
            Debug.out(10L, "XDiff", "  clientName=" + newObj.clientName);
            diffAddPair(cmd, "clientName", newObj.clientName);
            Debug.out(10L, "XDiff", "  isDeleted=" + newObj.isDeleted);
            diffAddPair(cmd, "isDeleted", newObj.isDeleted);
            Debug.out(10L, "XDiff", "  isMirror=" + newObj.isMirror);
            diffAddPair(cmd, "isMirror", newObj.isMirror);
            Debug.out(10L, "XDiff", "  umapTimestamp=" + newObj.umapTimestamp);
            diffAddPair(cmd, "umapTimestamp", newObj.umapTimestamp);
        }
        return cmd;
    }

    /**
     * There is no key pair; all six fields are plain pairs, with ipRangeStart before ipRangeEnd.
     */
    public static XMLNode xdInsertXDHCPOption(XDHCPOption newObj, XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XDHCPOption);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XDHCPOption);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  enabled=" + newObj.enabled);
            diffAddPair(cmd, "enabled", newObj.enabled);
            Debug.out(10L, "XDiff", "  nameserver=" + newObj.nameserver);
            diffAddPair(cmd, "nameserver", newObj.nameserver);
            Debug.out(10L, "XDiff", "  netmask=" + newObj.netmask);
            diffAddPair(cmd, "netmask", newObj.netmask);
            Debug.out(10L, "XDiff", "  gateway=" + newObj.gateway);
            diffAddPair(cmd, "gateway", newObj.gateway);
            Debug.out(10L, "XDiff", "  ipRangeStart=" + newObj.ipRangeStart);
            diffAddPair(cmd, "ipRangeStart", newObj.ipRangeStart);
            Debug.out(10L, "XDiff", "  ipRangeEnd=" + newObj.ipRangeEnd);
            diffAddPair(cmd, "ipRangeEnd", newObj.ipRangeEnd);
        }
        return cmd;
    }

    /**
     * Holds only children: one XVirtualDev command per entry of xvdList and no pairs of its own.
     */
    public static XMLNode xdInsertXDeviceResources(XDeviceResources newObj, XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XDeviceResources);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XDeviceResources);
        if (cmd != null) {
            // A null or empty xvdList leaves the command empty. An entry that is not an
            // XVirtualDev throws ClassCastException partway through the loop.
            if (newObj.xvdList != null) {
                for (int i = 0; i < newObj.xvdList.size(); i++)
                    xdInsertXVirtualDev((XVirtualDev) newObj.xvdList.elementAt(i), cmd);
            }
        }
        return cmd;
    }

    /**
     * adapter, channel, id and lun are the four key pairs, added in that order before the five
     * plain pairs.
     */
    public static XMLNode xdInsertXDeviceAlias(XDeviceAlias newObj, XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XDeviceAlias);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XDeviceAlias);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  @adapter=" + newObj.adapter);
            diffAddKeyPair(cmd, "adapter", newObj.adapter);
            Debug.out(10L, "XDiff", "  @channel=" + newObj.channel);
            diffAddKeyPair(cmd, "channel", newObj.channel);
            Debug.out(10L, "XDiff", "  @id=" + newObj.id);
            diffAddKeyPair(cmd, "id", newObj.id);
            Debug.out(10L, "XDiff", "  @lun=" + newObj.lun);
            diffAddKeyPair(cmd, "lun", newObj.lun);
            Debug.out(10L, "XDiff", "  inquiry=" + newObj.inquiry);
            diffAddPair(cmd, "inquiry", newObj.inquiry);
            Debug.out(10L, "XDiff", "  name=" + newObj.name);
            diffAddPair(cmd, "name", newObj.name);
            Debug.out(10L, "XDiff", "  guid=" + newObj.guid);
            diffAddPair(cmd, "guid", newObj.guid);
            Debug.out(10L, "XDiff", "  groupNo=" + newObj.groupNo);
            diffAddPair(cmd, "groupNo", newObj.groupNo);
            Debug.out(10L, "XDiff", "  controllerNo=" + newObj.controllerNo);
            diffAddPair(cmd, "controllerNo", newObj.controllerNo);
        }
        return cmd;
    }

    /**
     * All eleven fields are plain pairs; this type has no key pair.
     */
    public static XMLNode xdInsertXDebugOption(XDebugOption newObj, XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XDebugOption);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XDebugOption);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  comm=" + newObj.comm);
            diffAddPair(cmd, "comm", newObj.comm);
            Debug.out(10L, "XDiff", "  ipsmgr=" + newObj.ipsmgr);
            diffAddPair(cmd, "ipsmgr", newObj.ipsmgr);
            Debug.out(10L, "XDiff", "  ioresctl=" + newObj.ioresctl);
            diffAddPair(cmd, "ioresctl", newObj.ioresctl);
            Debug.out(10L, "XDiff", "  fsnxml=" + newObj.fsnxml);
            diffAddPair(cmd, "fsnxml", newObj.fsnxml);
            Debug.out(10L, "XDiff", "  tlog=" + newObj.tlog);
            diffAddPair(cmd, "tlog", newObj.tlog);
            Debug.out(10L, "XDiff", "  iocore=" + newObj.iocore);
            diffAddPair(cmd, "iocore", newObj.iocore);
            Debug.out(10L, "XDiff", "  fsnbase=" + newObj.fsnbase);
            diffAddPair(cmd, "fsnbase", newObj.fsnbase);
            Debug.out(10L, "XDiff", "  tle=" + newObj.tle);
            diffAddPair(cmd, "tle", newObj.tle);
            Debug.out(10L, "XDiff", "  nas=" + newObj.nas);
            diffAddPair(cmd, "nas", newObj.nas);
            Debug.out(10L, "XDiff", "  xboot=" + newObj.xboot);
            diffAddPair(cmd, "xboot", newObj.xboot);
            Debug.out(10L, "XDiff", "  bmr=" + newObj.bmr);
            diffAddPair(cmd, "bmr", newObj.bmr);
        }
        return cmd;
    }

    /**
     * Built like xdInsertXDeviceResources but from xcmList, whose entries are also inserted as
     * XVirtualDev.
     */
    public static XMLNode xdInsertXCopyManagerResources(XCopyManagerResources newObj, XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XCopyManagerResources);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XCopyManagerResources);
        if (cmd != null) {
            // As with xvdList, a null or empty xcmList leaves the command without children.
            if (newObj.xcmList != null) {
                for (int i = 0; i < newObj.xcmList.size(); i++)
                    xdInsertXVirtualDev((XVirtualDev) newObj.xcmList.elementAt(i), cmd);
            }
        }
        return cmd;
    }

    /**
     * guid is added as a plain pair here, not as a key pair as in XDynamicDiskSegment.
     */
    public static XMLNode xdInsertXConfVol(XConfVol newObj, XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XConfVol);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XConfVol);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  guid=" + newObj.guid);
            diffAddPair(cmd, "guid", newObj.guid);
        }
        return cmd;
    }

    /**
     * firstSector and lastSector are the key pairs; timestamp is a plain pair.
     */
    public static XMLNode xdInsertXConfPartition(XConfPartition newObj, XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XConfPartition);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XConfPartition);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  @firstSector=" + newObj.firstSector);
            diffAddKeyPair(cmd, "firstSector", newObj.firstSector);
            Debug.out(10L, "XDiff", "  @lastSector=" + newObj.lastSector);
            diffAddKeyPair(cmd, "lastSector", newObj.lastSector);
            Debug.out(10L, "XDiff", "  timestamp=" + newObj.timestamp);
            diffAddPair(cmd, "timestamp", newObj.timestamp);
        }
        return cmd;
    }

    /**
     * The single field, value, is sent as a key pair.
     */
    public static XMLNode xdInsertXComments(XComments newObj, XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XComments);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XComments);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  @value=" + newObj.value);
            diffAddKeyPair(cmd, "value", newObj.value);
        }
        return cmd;
    }

    /**
     * Both fields are plain pairs, added in the order m_nextID, then m_lastID.
     */
    public static XMLNode xdInsertXClientIDManager(XClientIDManager newObj, XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XClientIDManager);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XClientIDManager);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  m_nextID=" + newObj.m_nextID);
            diffAddPair(cmd, "m_nextID", newObj.m_nextID);
            Debug.out(10L, "XDiff", "  m_lastID=" + newObj.m_lastID);
            diffAddPair(cmd, "m_lastID", newObj.m_lastID);
        }
        return cmd;
    }
}

package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

/**
 * Static builders, one per config type, that each append an "add" command for that object under
 * parent and return the new command node. Every builder passes the same 1 to diffAddCmd and names
 * the command with the matching TAG_ field, so a new builder should follow the same pattern.
 */
public final class XDiff
{

    public static XMLNode xdInsertXISCSITarget(XISCSITarget newObj,
                                               XMLNode parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XISCSITarget);
        // When diffAddCmd returns null, nothing is added and null is passed back to the caller. If
        // it returns a node, newObj is dereferenced, so newObj must not be null then or a
        // NullPointerException follows.
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XISCSITarget);
        if (cmd != null) {

            Debug.out(10L, "XDiff", "  @id=" + newObj.id);
            // The "@" in the log line marks a field written with diffAddKeyPair rather than
            // diffAddPair, and the same marking is used in every builder.
            diffAddKeyPair(cmd, "id", newObj.id);

            Debug.out(10L, "XDiff", "  name=" + newObj.name);
            diffAddPair(cmd, "name", newObj.name);

            Debug.out(10L, "XDiff", "  iscsiurl=" + newObj.iscsiurl);
            diffAddPair(cmd, "iscsiurl", newObj.iscsiurl);

            Debug.out(10L, "XDiff", "  ipAddr=" + newObj.ipAddr);
            diffAddPair(cmd, "ipAddr", newObj.ipAddr);

            Debug.out(10L, "XDiff",
                      "  access=" + XmlUtil.getAccessXMLString(newObj.access));
            // Access is written in the form XmlUtil.getAccessXMLString returns, not as the raw
            // field. The log line above calls the same conversion, so both show the same text.
            diffAddPair(cmd, "access", XmlUtil.getAccessXMLString(newObj.access));

            Debug.out(10L, "XDiff", "  startingLun=" + newObj.startingLun);
            diffAddPair(cmd, "startingLun", newObj.startingLun);

            if (newObj.xivdList != null) {
                for (int i = 0; i < newObj.xivdList.size(); i++) {
                    // Each element is cast to XISCSIVirtualDevice, so any other element type
                    // throws ClassCastException partway through, after earlier children were
                    // already added. A null list is skipped and an empty list adds no children.
                    // Each child is nested under cmd, and its return value is ignored, so a child
                    // whose own command comes back null is silently left out.
                    xdInsertXISCSIVirtualDevice((XISCSIVirtualDevice) newObj.xivdList.elementAt(i),
                                                cmd);
                }
            }
        }
        // The caller receives cmd, which is null when diffAddCmd gave nothing. Callers that add
        // more under it must check for null first.
        return cmd;
    }

    public static XMLNode xdInsertXISCSIProperties(XISCSIProperties newObj,
                                                   XMLNode parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XISCSIProperties);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XISCSIProperties);
        // newObj is only touched once cmd is non-null, so with a null command a null newObj gets
        // through. An absent xiip gives an empty command rather than an error.
        if (cmd != null && newObj.xiip != null) {
            xdInsertObject(newObj.xiip, cmd);
        }
        return cmd;
    }

    public static XMLNode xdInsertXISCSIOption(XISCSIOption newObj,
                                               XMLNode parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XISCSIOption);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XISCSIOption);
        if (cmd != null) {

            Debug.out(10L, "XDiff", "  enabled=" + newObj.enabled);
            diffAddPair(cmd, "enabled", newObj.enabled);

            Debug.out(10L, "XDiff", "  port=" + newObj.port);
            diffAddPair(cmd, "port", newObj.port);

            Debug.out(10L, "XDiff", "  iSNS=" + newObj.iSNS);
            diffAddPair(cmd, "iSNS", newObj.iSNS);

        }
        return cmd;
    }

    public static XMLNode xdInsertXISCSIInitiatorProperties(XISCSIInitiatorProperties newObj,
                                                            XMLNode parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XISCSIInitiatorProperties);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XISCSIInitiatorProperties);
        if (cmd != null) {

            Debug.out(10L, "XDiff", "  accessType=" + newObj.accessType);
            diffAddPair(cmd, "accessType", newObj.accessType);

            Debug.out(10L, "XDiff", "  user=" + newObj.user);
            diffAddPair(cmd, "user", newObj.user);

            Debug.out(10L, "XDiff", "  authMethod=" + newObj.authMethod);
            diffAddPair(cmd, "authMethod", newObj.authMethod);

            if (newObj.xiiList != null) {
                for (int i = 0; i < newObj.xiiList.size(); i++) {
                    // Each initiator is nested under this command after the three pairs, and the
                    // same cast rule and null or empty list handling apply.
                    xdInsertXISCSIInitiator((XISCSIInitiator) newObj.xiiList.elementAt(i),
                                            cmd);
                }
            }
        }
        return cmd;
    }

    public static XMLNode xdInsertXISCSIInitiator(XISCSIInitiator newObj,
                                                  XMLNode parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XISCSIInitiator);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XISCSIInitiator);
        if (cmd != null) {

            Debug.out(10L, "XDiff", "  @name=" + newObj.name);
            // Only name is written, and as a key pair, so the initiator command carries nothing
            // else.
            diffAddKeyPair(cmd, "name", newObj.name);

        }
        return cmd;
    }

    public static XMLNode xdInsertXIPTrunkOption(XIPTrunkOption newObj,
                                                 XMLNode parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XIPTrunkOption);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XIPTrunkOption);
        if (cmd != null) {

            Debug.out(10L, "XDiff", "  enabled=" + newObj.enabled);
            diffAddPair(cmd, "enabled", newObj.enabled);

            Debug.out(10L, "XDiff", "  instance=" + newObj.instance);
            diffAddPair(cmd, "instance", newObj.instance);

        }
        return cmd;
    }

    public static XMLNode xdInsertXIPStorPartition(XIPStorPartition newObj,
                                                   XMLNode parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XIPStorPartition);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XIPStorPartition);
        if (cmd != null) {

            Debug.out(10L, "XDiff", "  checksum=" + newObj.checksum);
            diffAddPair(cmd, "checksum", newObj.checksum);

            // Segments are added first and the optional xss object comes after them, so segments
            // precede it under cmd. A null list or a null xss is simply skipped.
            if (newObj.xddsList != null) {
                for (int i = 0; i < newObj.xddsList.size(); i++) {
                    xdInsertXDynamicDiskSegment((XDynamicDiskSegment) newObj.xddsList.elementAt(i),
                                                cmd);
                }
            }
            if (newObj.xss != null) {
                xdInsertObject(newObj.xss, cmd);
            }
        }
        return cmd;
    }

    public static XMLNode xdInsertXIPAliasing(XIPAliasing newObj,
                                              XMLNode parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XIPAliasing);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XIPAliasing);
        // This command has no pairs of its own. With a null or empty address list it is still
        // added, just with no children.
        if (cmd != null && newObj.xipList != null) {
            for (int i = 0; i < newObj.xipList.size(); i++) {
                xdInsertXIPAddress((XIPAddress) newObj.xipList.elementAt(i), cmd);
            }
        }
        return cmd;
    }

    public static XMLNode xdInsertXIPAddress(XIPAddress newObj,
                                             XMLNode parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XIPAddress);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XIPAddress);
        if (cmd != null) {

            Debug.out(10L, "XDiff", "  @ipAddress=" + newObj.ipAddress);
            // The address itself is the key and is the only field written.
            diffAddKeyPair(cmd, "ipAddress", newObj.ipAddress);

        }
        return cmd;
    }

    public static XMLNode xdInsertXInquiryString(XInquiryString newObj,
                                                 XMLNode parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XInquiryString);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XInquiryString);
        if (cmd != null) {

            Debug.out(10L, "XDiff", "  @value=" + newObj.value);
            // The inquiry value is the only field and is written as a key.
            diffAddKeyPair(cmd, "value", newObj.value);

        }
        return cmd;
    }

    public static XMLNode xdInsertXInfoItem(XInfoItem newObj,
                                            XMLNode parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XInfoItem);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XInfoItem);
        if (cmd != null) {

            Debug.out(10L, "XDiff", "  @name=" + newObj.name);
            diffAddKeyPair(cmd, "name", newObj.name);

            Debug.out(10L, "XDiff", "  @value=" + newObj.value);
            // Both name and value are key pairs here, so together they identify the item and
            // neither is written as a plain pair.
            diffAddKeyPair(cmd, "value", newObj.value);

        }
        return cmd;
    }

    public static XMLNode xdInsertXIDManager(XIDManager newObj,
                                             XMLNode parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XIDManager);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XIDManager);
        if (cmd != null) {

            Debug.out(10L, "XDiff", "  m_nextID=" + newObj.m_nextID);
            // m_nextID and m_lastID are written as plain pairs, not keys, so they do not identify
            // this command.
            diffAddPair(cmd, "m_nextID", newObj.m_nextID);

            Debug.out(10L, "XDiff", "  m_lastID=" + newObj.m_lastID);
            diffAddPair(cmd, "m_lastID", newObj.m_lastID);

        }
        return cmd;
    }

    public static XMLNode xdInsertXHotZoneResources(XHotZoneResources newObj,
                                                    XMLNode parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XHotZoneResources);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XHotZoneResources);
        // As with aliasing, a null or empty device list still leaves an empty resources command in
        // place.
        if (cmd != null && newObj.xvdList != null) {
            for (int i = 0; i < newObj.xvdList.size(); i++) {
                xdInsertXVirtualDev((XVirtualDev) newObj.xvdList.elementAt(i), cmd);
            }
        }
        return cmd;
    }

    public static XMLNode xdInsertXHotZonePolicy(XHotZonePolicy newObj,
                                                 XMLNode parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XHotZonePolicy);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XHotZonePolicy);
        if (cmd != null) {

            Debug.out(10L, "XDiff", "  vid=" + newObj.vid);
            diffAddPair(cmd, "vid", newObj.vid);

            Debug.out(10L, "XDiff", "  suspended=" + newObj.suspended);
            diffAddPair(cmd, "suspended", newObj.suspended);

            Debug.out(10L, "XDiff", "  zoneSize=" + newObj.zoneSize);
            diffAddPair(cmd, "zoneSize", newObj.zoneSize);

            Debug.out(10L, "XDiff", "  zoneSizeUnit=" + newObj.zoneSizeUnit);
            diffAddPair(cmd, "zoneSizeUnit", newObj.zoneSizeUnit);

            Debug.out(10L, "XDiff", "  readWeight=" + newObj.readWeight);
            diffAddPair(cmd, "readWeight", newObj.readWeight);

            Debug.out(10L, "XDiff", "  ioWeight=" + newObj.ioWeight);
            diffAddPair(cmd, "ioWeight", newObj.ioWeight);

            Debug.out(10L, "XDiff", "  monitorInterval=" + newObj.monitorInterval);
            diffAddPair(cmd, "monitorInterval", newObj.monitorInterval);

            Debug.out(10L, "XDiff", "  intervalUnit=" + newObj.intervalUnit);
            diffAddPair(cmd, "intervalUnit", newObj.intervalUnit);

            Debug.out(10L, "XDiff", "  writeThrough=" + newObj.writeThrough);
            diffAddPair(cmd, "writeThrough", newObj.writeThrough);

        }
        return cmd;
    }

    public static XMLNode xdInsertXHotZoneAllocation(XHotZoneAllocation newObj,
                                                     XMLNode parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XHotZoneAllocation);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XHotZoneAllocation);
        if (cmd != null) {

            Debug.out(10L, "XDiff", "  hasMirror=" + newObj.hasMirror);
            diffAddPair(cmd, "hasMirror", newObj.hasMirror);

            Debug.out(10L, "XDiff", "  allocPercentage=" + newObj.allocPercentage);
            diffAddPair(cmd, "allocPercentage", newObj.allocPercentage);

            // The optional xhzp object is inserted before the allocation policy list, and a null
            // xhzp or a null list is skipped.
            if (newObj.xhzp != null) {
                xdInsertObject(newObj.xhzp, cmd);
            }
            if (newObj.xapList != null) {
                for (int i = 0; i < newObj.xapList.size(); i++) {
                    xdInsertXAllocationPolicy((XAllocationPolicy) newObj.xapList.elementAt(i),
                                              cmd);
                }
            }
        }
        return cmd;
    }

    public static XMLNode xdInsertXHostedBackupOption(XHostedBackupOption newObj,
                                                      XMLNode parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XHostedBackupOption);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XHostedBackupOption);
        if (cmd != null) {

            Debug.out(10L, "XDiff", "  enabled=" + newObj.enabled);
            diffAddPair(cmd, "enabled", newObj.enabled);

        }
        return cmd;
    }

    public static XMLNode xdInsertXGuidFactory(XGuidFactory newObj,
                                               XMLNode parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XGuidFactory);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XGuidFactory);
        // Only the tag is written here and newObj is never read, so this builder accepts a null
        // newObj, unlike the others.
        return cmd;
    }

    public static XMLNode xdInsertXGIDRangeList(XGIDRangeList newObj,
                                                XMLNode parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XGIDRangeList);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XGIDRangeList);
        // Each range in the list is added under the list command in list order. A null or empty
        // list leaves the command without children.
        if (cmd != null && newObj.gidRangeList != null) {
            for (int i = 0; i < newObj.gidRangeList.size(); i++) {
                xdInsertXGIDRange((XGIDRange) newObj.gidRangeList.elementAt(i),
                                  cmd);
            }
        }
        return cmd;
    }

    public static XMLNode xdInsertXGIDRange(XGIDRange newObj,
                                            XMLNode parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XGIDRange);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XGIDRange);
        if (cmd != null) {

            Debug.out(10L, "XDiff", "  @firstID=" + newObj.firstID);
            diffAddKeyPair(cmd, "firstID", newObj.firstID);

            Debug.out(10L, "XDiff", "  @lastID=" + newObj.lastID);
            // Both ends of the range are key pairs, so firstID and lastID together identify the
            // range.
            diffAddKeyPair(cmd, "lastID", newObj.lastID);

        }
        return cmd;
    }

    public static XMLNode xdInsertXGeometry(XGeometry newObj,
                                            XMLNode parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XGeometry);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XGeometry);
        if (cmd != null) {

            Debug.out(10L, "XDiff", "  startingSector=" + newObj.startingSector);
            diffAddPair(cmd, "startingSector", newObj.startingSector);

            Debug.out(10L, "XDiff", "  endingSector=" + newObj.endingSector);
            diffAddPair(cmd, "endingSector", newObj.endingSector);

            Debug.out(10L, "XDiff", "  sectorSize=" + newObj.sectorSize);
            diffAddPair(cmd, "sectorSize", newObj.sectorSize);

        }
        return cmd;
    }

    public static XMLNode xdInsertXFileSystem(XFileSystem newObj,
                                              XMLNode parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XFileSystem);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XFileSystem);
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

    public static XMLNode xdInsertXFibreChannelProperties(XFibreChannelProperties newObj,
                                                          XMLNode parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XFibreChannelProperties);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XFibreChannelProperties);
        if (cmd != null) {

            // Here the WWPN pair list is inserted before the scalar pairs, while other builders
            // write their pairs first and their children after. If either order needs to change,
            // keep it in step with whatever reads these commands.
            if (newObj.wwpnPairList != null) {
                xdInsertObject(newObj.wwpnPairList, cmd);
            }

            Debug.out(10L, "XDiff", "  authMode=" + newObj.authMode);
            diffAddPair(cmd, "authMode", newObj.authMode);

            Debug.out(10L, "XDiff", "  heartbeatInterval=" + newObj.heartbeatInterval);
            diffAddPair(cmd, "heartbeatInterval", newObj.heartbeatInterval);

            Debug.out(10L, "XDiff", "  heartbeatTimeout=" + newObj.heartbeatTimeout);
            diffAddPair(cmd, "heartbeatTimeout", newObj.heartbeatTimeout);

            Debug.out(10L, "XDiff", "  handshakeTimeout=" + newObj.handshakeTimeout);
            diffAddPair(cmd, "handshakeTimeout", newObj.handshakeTimeout);

            Debug.out(10L, "XDiff", "  scsiTimeout=" + newObj.scsiTimeout);
            diffAddPair(cmd, "scsiTimeout", newObj.scsiTimeout);

            Debug.out(10L,
                      "XDiff",
                      "  authenticationGracePeriod=" + newObj.authenticationGracePeriod);
            diffAddPair(cmd,
                        "authenticationGracePeriod",
                        newObj.authenticationGracePeriod);

            Debug.out(10L, "XDiff", "  vsaEnabled=" + newObj.vsaEnabled);
            diffAddPair(cmd, "vsaEnabled", newObj.vsaEnabled);

            Debug.out(10L, "XDiff", "  as400Enabled=" + newObj.as400Enabled);
            diffAddPair(cmd, "as400Enabled", newObj.as400Enabled);

            Debug.out(10L, "XDiff", "  celerraEnabled=" + newObj.celerraEnabled);
            diffAddPair(cmd, "celerraEnabled", newObj.celerraEnabled);

        }
        return cmd;
    }

    public static XMLNode xdInsertXFibreChannelOption(XFibreChannelOption newObj,
                                                      XMLNode parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XFibreChannelOption);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XFibreChannelOption);
        if (cmd != null) {

            Debug.out(10L, "XDiff", "  enabled=" + newObj.enabled);
            diffAddPair(cmd, "enabled", newObj.enabled);

            // The optional xawwpnl object follows the enabled pair and is skipped when null.
            if (newObj.xawwpnl != null) {
                xdInsertObject(newObj.xawwpnl, cmd);
            }
        }
        return cmd;
    }

    public static XMLNode xdInsertXFibreChannelDevice(XFibreChannelDevice newObj,
                                                      XMLNode parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XFibreChannelDevice);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XFibreChannelDevice);
        if (cmd != null) {

            Debug.out(10L, "XDiff", "  @id=" + newObj.id);
            diffAddKeyPair(cmd, "id", newObj.id);

            Debug.out(10L, "XDiff", "  vdevname=" + newObj.vdevname);
            diffAddPair(cmd, "vdevname", newObj.vdevname);

            Debug.out(10L,
                      "XDiff",
                      "  access=" + XmlUtil.getAccessXMLString(newObj.access));
            // Same access conversion as for iSCSI targets, so both device kinds write access in
            // the same form.
            diffAddPair(cmd, "access", XmlUtil.getAccessXMLString(newObj.access));

            Debug.out(10L, "XDiff", "  lun=" + newObj.lun);
            diffAddPair(cmd, "lun", newObj.lun);

            // The optional wwpnPair child comes after all scalar pairs and is skipped when null.
            if (newObj.wwpnPair != null) {
                xdInsertObject(newObj.wwpnPair, cmd);
            }

        }
        return cmd;
    }

    /**
     * These fields are public and not final. Reassigning one changes the tag for every later
     * command of that type in the whole program, not just for one caller.
     */
    public static String TAG_XISCSITarget;
    public static String TAG_XISCSIProperties;
    public static String TAG_XISCSIOption;
    public static String TAG_XISCSIInitiatorProperties;
    public static String TAG_XISCSIInitiator;
    public static String TAG_XIPTrunkOption;
    public static String TAG_XIPStorPartition;
    public static String TAG_XIPAliasing;
    public static String TAG_XIPAddress;
    public static String TAG_XInquiryString;
    public static String TAG_XInfoItem;
    public static String TAG_XIDManager;
    public static String TAG_XHotZoneResources;
    public static String TAG_XHotZonePolicy;
    public static String TAG_XHotZoneAllocation;
    public static String TAG_XHostedBackupOption;
    public static String TAG_XGuidFactory;
    public static String TAG_XGIDRangeList;
    public static String TAG_XGIDRange;
    public static String TAG_XGeometry;
    public static String TAG_XFileSystem;
    public static String TAG_XFibreChannelProperties;
    public static String TAG_XFibreChannelOption;
    public static String TAG_XFibreChannelDevice;

    static {
        // The static block runs once, when the class is initialized and before any builder can
        // run, so every builder sees these tags already set. Each tag is whatever getXMLTag
        // returns for the type name.
        TAG_XISCSITarget = getXMLTag("XISCSITarget");
        TAG_XISCSIProperties = getXMLTag("XISCSIProperties");
        TAG_XISCSIOption = getXMLTag("XISCSIOption");
        TAG_XISCSIInitiatorProperties = getXMLTag("XISCSIInitiatorProperties");
        TAG_XISCSIInitiator = getXMLTag("XISCSIInitiator");
        TAG_XIPTrunkOption = getXMLTag("XIPTrunkOption");
        TAG_XIPStorPartition = getXMLTag("XIPStorPartition");
        TAG_XIPAliasing = getXMLTag("XIPAliasing");
        TAG_XIPAddress = getXMLTag("XIPAddress");
        TAG_XInquiryString = getXMLTag("XInquiryString");
        TAG_XInfoItem = getXMLTag("XInfoItem");
        TAG_XIDManager = getXMLTag("XIDManager");
        TAG_XHotZoneResources = getXMLTag("XHotZoneResources");
        TAG_XHotZonePolicy = getXMLTag("XHotZonePolicy");
        TAG_XHotZoneAllocation = getXMLTag("XHotZoneAllocation");
        TAG_XHostedBackupOption = getXMLTag("XHostedBackupOption");
        TAG_XGuidFactory = getXMLTag("XGuidFactory");
        TAG_XGIDRangeList = getXMLTag("XGIDRangeList");
        TAG_XGIDRange = getXMLTag("XGIDRange");
        TAG_XGeometry = getXMLTag("XGeometry");
        TAG_XFileSystem = getXMLTag("XFileSystem");
        TAG_XFibreChannelProperties = getXMLTag("XFibreChannelProperties");
        TAG_XFibreChannelOption = getXMLTag("XFibreChannelOption");
        TAG_XFibreChannelDevice = getXMLTag("XFibreChannelDevice");
    }
}

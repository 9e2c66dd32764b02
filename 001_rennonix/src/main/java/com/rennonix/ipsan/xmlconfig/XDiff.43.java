package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

/**
 * Compares new and old configuration objects and appends update commands
 * to a parent XML node.
 */
public final class XDiff {

    /**
     * Shared placeholder that stands in for a null list during matching, so never add elements to
     * it. The diff methods later compare by identity against it to set back to null only the lists
     * that started out null.
     */
    private static final Vector EmptyVector = new Vector();
    /**
     * Tag names are looked up once when the class loads and are used both in the debug output and
     * as the command element name.
     */
    public  static String       TAG_XISCSITarget             = getXMLTag("XISCSITarget");
    public  static String       TAG_XISCSIProperties         = getXMLTag("XISCSIProperties");
    public  static String       TAG_XISCSIOption             = getXMLTag("XISCSIOption");
    public  static String       TAG_XISCSIInitiatorProperties = getXMLTag("XISCSIInitiatorProperties");
    public  static String       TAG_XISCSIInitiator          = getXMLTag("XISCSIInitiator");
    public  static String       TAG_XIPTrunkOption           = getXMLTag("XIPTrunkOption");
    public  static String       TAG_XIPStorPartition         = getXMLTag("XIPStorPartition");
    public  static String       TAG_XIPAliasing              = getXMLTag("XIPAliasing");
    public  static String       TAG_XIPAddress               = getXMLTag("XIPAddress");
    public  static String       TAG_XInquiryString           = getXMLTag("XInquiryString");
    public  static String       TAG_XInfoItem                = getXMLTag("XInfoItem");
    public  static String       TAG_XIDManager               = getXMLTag("XIDManager");
    public  static String       TAG_XHotZoneResources        = getXMLTag("XHotZoneResources");


    /**
     * Builds an update command for an iSCSI target under parent. It holds the changed scalar
     * fields, purge output and per-device diffs or inserts, and returns the command or null when
     * nothing changed.
     */
    public static XMLNode
    xdDiffXISCSITarget(XISCSITarget newObj, XISCSITarget oldObj, XMLNode parent) {
        boolean ret = false;
        int i;
        int j;
        XISCSIVirtualDevice new_XISCSIVirtualDevice;
        XISCSIVirtualDevice old_XISCSIVirtualDevice;

        Debug.out(10L, "XDiff", "cmd=update "+TAG_XISCSITarget);
        // diffAddCmd may return null. In that case no field is compared, nothing is mutated, and
        // null is returned.
        XMLNode cmd=diffAddCmd(parent, 3, TAG_XISCSITarget);
        if(cmd!=null) {
            Debug.out(10L, "XDiff", "  @id="+newObj.id);
            // The key pair identifies which target the update applies to. It is added even when
            // nothing changes, which is why ret is not set.
            diffAddKeyPair(cmd, "id", newObj.id);

            if(strcmp(newObj.name, oldObj.name)!=0) {
                Debug.out(10L, "XDiff", "  name="+newObj.name);
                diffAddPair(cmd, "name", newObj.name);
                ret = true;
            }
            if(strcmp(newObj.iscsiurl, oldObj.iscsiurl)!=0) {
                Debug.out(10L, "XDiff", "  iscsiurl="+newObj.iscsiurl);
                diffAddPair(cmd, "iscsiurl", newObj.iscsiurl);
                ret = true;
            }
            if(strcmp(newObj.ipAddr, oldObj.ipAddr)!=0) {
                Debug.out(10L, "XDiff", "  ipAddr="+newObj.ipAddr);
                diffAddPair(cmd, "ipAddr", newObj.ipAddr);
                ret = true;
            }
            // access is sent as its XML string form, not as the raw value that was compared.
            if(newObj.access!=oldObj.access) {
                Debug.out(10L, "XDiff", "  access="+XmlUtil.getAccessXMLString(newObj.access));
                diffAddPair(cmd, "access", XmlUtil.getAccessXMLString(newObj.access));
                ret = true;
            }
            if(newObj.startingLun!=oldObj.startingLun) {
                Debug.out(10L, "XDiff", "  startingLun="+newObj.startingLun);
                diffAddPair(cmd, "startingLun", newObj.startingLun);
                ret = true;
            }

            // purge
            if(xdPurgeXISCSITarget(newObj, oldObj, cmd)) {
                ret = true;
            }

            // xivdList
            if(newObj.xivdList==null) newObj.xivdList = EmptyVector;
            if(oldObj.xivdList==null) oldObj.xivdList = EmptyVector;
            for(i=0;i<newObj.xivdList.size();i++) {
                new_XISCSIVirtualDevice = (XISCSIVirtualDevice)newObj.xivdList.elementAt(i);
                for(j=0;j<oldObj.xivdList.size();j++) {
                    old_XISCSIVirtualDevice = (XISCSIVirtualDevice)oldObj.xivdList.elementAt(j);
                    if(!xdKeyEqualsXISCSIVirtualDevice(new_XISCSIVirtualDevice, old_XISCSIVirtualDevice)) continue;
                    // The child diff adds its own command under cmd and withdraws it when nothing
                    // differs. A non-null result therefore means the child really changed.
                    if(xdDiffXISCSIVirtualDevice(new_XISCSIVirtualDevice, old_XISCSIVirtualDevice, cmd)!=null) ret = true;
                    break;
                }
                // The inner loop ran to the end only when no old element had an equal key, so the
                // new element is sent as an insert. Removals are left to the purge step above.
                // With duplicate keys, each new element matches the first equal old one.
                if(j>=oldObj.xivdList.size()) {
                    xdInsertXISCSIVirtualDevice(new_XISCSIVirtualDevice, cmd);
                    ret = true;
                }
            }
            // Undo the null substitution by identity. A list that was already empty but not null
            // is left as it is. This step is skipped if an exception escapes the loop, leaving the
            // shared vector in the objects.
            if(newObj.xivdList==EmptyVector) newObj.xivdList=null;
            if(oldObj.xivdList==EmptyVector) oldObj.xivdList=null;

            // A command with only its key pair does not count as a change. When no field, purge,
            // child or sub-object differed, the command just added to parent is withdrawn and null
            // is returned, so callers read null as "no update".
            if(!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }

        return cmd;
    }

    /**
     * Diffs only the optional xiip sub-object. Returns null when it is unchanged or absent on both
     * sides.
     */
    public static XMLNode xdDiffXISCSIProperties(XISCSIProperties newObj, XISCSIProperties oldObj, XMLNode parent) {
        boolean ret = false;

        Debug.out(10L, "XDiff", "cmd=update "+TAG_XISCSIProperties);
        XMLNode cmd=diffAddCmd(parent, 3, TAG_XISCSIProperties);
        if(cmd!=null) {
            // The optional sub-object has three cases. It is removed when it disappeared, inserted
            // when it is new, and diffed when both exist. When both are null nothing happens.
            if(newObj.xiip==null && oldObj.xiip!=null) {
                xdRemoveObject(oldObj.xiip, cmd);
                ret = true;
            } else if(newObj.xiip!=null && oldObj.xiip==null) {
                xdInsertObject(newObj.xiip, cmd);
                ret = true;
            } else if(newObj.xiip!=null && oldObj.xiip!=null) {
                if(xdDiffObject(newObj.xiip, oldObj.xiip, cmd)!=null) ret = true;
            }

            if(!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }

        return cmd;
    }

    /**
     * Sends only the option fields whose values differ. Returns null when none differ.
     */
    public static XMLNode xdDiffXISCSIOption(XISCSIOption newObj, XISCSIOption oldObj, XMLNode parent) {
        boolean ret = false;

        Debug.out(10L, "XDiff", "cmd=update "+TAG_XISCSIOption);
        XMLNode cmd=diffAddCmd(parent, 3, TAG_XISCSIOption);
        if(cmd!=null) {
            if(newObj.enabled!=oldObj.enabled) {
                Debug.out(10L, "XDiff", "  enabled="+newObj.enabled);
                diffAddPair(cmd, "enabled", newObj.enabled);
                ret = true;
            }
            if(newObj.port!=oldObj.port) {
                Debug.out(10L, "XDiff", "  port="+newObj.port);
                diffAddPair(cmd, "port", newObj.port);
                ret = true;
            }
            if(strcmp(newObj.iSNS, oldObj.iSNS)!=0) {
                Debug.out(10L, "XDiff", "  iSNS="+newObj.iSNS);
                diffAddPair(cmd, "iSNS", newObj.iSNS);
                ret = true;
            }

            if(!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }

        return cmd;
    }

    /**
     * Diffs the initiator properties fields, then purges and matches the initiator list by key,
     * the same way as the target's device list.
     */
    public static XMLNode
    xdDiffXISCSIInitiatorProperties(XISCSIInitiatorProperties newObj, XISCSIInitiatorProperties oldObj, XMLNode parent) {
        boolean ret = false;
        int i;
        int j;
        XISCSIInitiator new_XISCSIInitiator;
        XISCSIInitiator old_XISCSIInitiator;

        Debug.out(10L, "XDiff", "cmd=update "+TAG_XISCSIInitiatorProperties);
        XMLNode cmd=diffAddCmd(parent, 3, TAG_XISCSIInitiatorProperties);
        if(cmd!=null) {
            if(strcmp(newObj.accessType, oldObj.accessType)!=0) {
                Debug.out(10L, "XDiff", "  accessType="+newObj.accessType);
                diffAddPair(cmd, "accessType", newObj.accessType);
                ret = true;
            }
            if(strcmp(newObj.user, oldObj.user)!=0) {
                Debug.out(10L, "XDiff", "  user="+newObj.user);
                diffAddPair(cmd, "user", newObj.user);
                ret = true;
            }
            if(strcmp(newObj.authMethod, oldObj.authMethod)!=0) {
                Debug.out(10L, "XDiff", "  authMethod="+newObj.authMethod);
                diffAddPair(cmd, "authMethod", newObj.authMethod);
                ret = true;
            }

            // purge
            if(xdPurgeXISCSIInitiatorProperties(newObj, oldObj, cmd))
                ret = true;

            // xiiList
            if(newObj.xiiList==null) newObj.xiiList = EmptyVector;
            if(oldObj.xiiList==null) oldObj.xiiList = EmptyVector;
            for(i=0;i<newObj.xiiList.size();i++) {
                new_XISCSIInitiator = (XISCSIInitiator)newObj.xiiList.elementAt(i);
                for(j=0;j<oldObj.xiiList.size();j++) {
                    old_XISCSIInitiator = (XISCSIInitiator)oldObj.xiiList.elementAt(j);
                    if(!xdKeyEqualsXISCSIInitiator(new_XISCSIInitiator, old_XISCSIInitiator)) continue;
                    if(xdDiffXISCSIInitiator(new_XISCSIInitiator, old_XISCSIInitiator, cmd)!=null) ret=true;
                    break;
                }
                if(j>=oldObj.xiiList.size()) {
                    xdInsertXISCSIInitiator(new_XISCSIInitiator, cmd);
                    ret = true;
                }
            }
            if(newObj.xiiList==EmptyVector) newObj.xiiList=null;
            if(oldObj.xiiList==EmptyVector) oldObj.xiiList=null;

            if(!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }

        return cmd;
    }

    public static XMLNode
    xdDiffXISCSIInitiator(XISCSIInitiator newObj, XISCSIInitiator oldObj, XMLNode parent) {
        boolean ret = false;

        Debug.out(10L, "XDiff", "cmd=update "+TAG_XISCSIInitiator);
        XMLNode cmd=diffAddCmd(parent, 3, TAG_XISCSIInitiator);
        if(cmd!=null) {
            Debug.out(10L, "XDiff", "  @name="+newObj.name);
            diffAddKeyPair(cmd, "name", newObj.name);

            // ret is never set here, so once a command was added it is always withdrawn and null
            // is returned. Matching names leave nothing else to update.
            if(!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }

        return cmd;
    }

    public static XMLNode
    xdDiffXIPTrunkOption(XIPTrunkOption newObj, XIPTrunkOption oldObj, XMLNode parent) {
        boolean ret = false;

        Debug.out(10L, "XDiff", "cmd=update "+TAG_XIPTrunkOption);
        XMLNode cmd=diffAddCmd(parent, 3, TAG_XIPTrunkOption);
        if(cmd!=null) {
            if(newObj.enabled!=oldObj.enabled) {
                Debug.out(10L, "XDiff", "  enabled="+newObj.enabled);
                diffAddPair(cmd, "enabled", newObj.enabled);
                ret = true;
            }
            if(newObj.instance!=oldObj.instance) {
                Debug.out(10L, "XDiff", "  instance="+newObj.instance);
                diffAddPair(cmd, "instance", newObj.instance);
                ret = true;
            }

            if(!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }

        return cmd;
    }

    /**
     * Diffs the checksum, the segment list by key and the optional xss sub-object. Returns null
     * when none of them changed.
     */
    public static XMLNode xdDiffXIPStorPartition(XIPStorPartition newObj, XIPStorPartition oldObj, XMLNode parent) {
        boolean ret = false;
        int i;
        int j;
        XDynamicDiskSegment new_XDynamicDiskSegment;
        XDynamicDiskSegment old_XDynamicDiskSegment;

        Debug.out(10L, "XDiff", "cmd=update "+TAG_XIPStorPartition);
        XMLNode cmd=diffAddCmd(parent, 3, TAG_XIPStorPartition);
        if(cmd!=null) {
            if(strcmp(newObj.checksum, oldObj.checksum)!=0) {
                Debug.out(10L, "XDiff", "  checksum="+newObj.checksum);
                diffAddPair(cmd, "checksum", newObj.checksum);
                ret = true;
            }

            // purge
            if(xdPurgeXIPStorPartition(newObj, oldObj, cmd))
                ret = true;

            // xddsList
            if(newObj.xddsList==null) newObj.xddsList = EmptyVector;
            if(oldObj.xddsList==null) oldObj.xddsList = EmptyVector;
            for(i=0;i<newObj.xddsList.size();i++) {
                new_XDynamicDiskSegment = (XDynamicDiskSegment)newObj.xddsList.elementAt(i);
                for(j=0;j<oldObj.xddsList.size();j++) {
                    old_XDynamicDiskSegment = (XDynamicDiskSegment)oldObj.xddsList.elementAt(j);
                    if(!xdKeyEqualsXDynamicDiskSegment(new_XDynamicDiskSegment, old_XDynamicDiskSegment)) continue;
                    if(xdDiffXDynamicDiskSegment(new_XDynamicDiskSegment, old_XDynamicDiskSegment, cmd)!=null) ret = true;
                    break;
                }
                if(j>=oldObj.xddsList.size()) {
                    xdInsertXDynamicDiskSegment(new_XDynamicDiskSegment, cmd);
                    ret = true;
                }
            }
            if(newObj.xddsList==EmptyVector) newObj.xddsList=null;
            if(oldObj.xddsList==EmptyVector) oldObj.xddsList=null;

            // The same three-way handling of the optional sub-object, done after the segment list
            // so its command follows the segment commands.
            if(newObj.xss==null && oldObj.xss!=null) {
                xdRemoveObject(oldObj.xss, cmd);
                ret = true;
            } else if(newObj.xss!=null && oldObj.xss==null) {
                xdInsertObject(newObj.xss, cmd);
                ret = true;
            } else if(newObj.xss!=null && oldObj.xss!=null) {
                if(xdDiffObject(newObj.xss, oldObj.xss, cmd)!=null) ret = true;
            }

            if(!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }

        return cmd;
    }

    /**
     * The aliasing object has no scalar fields. Only purge output, address diffs and address
     * inserts can make this return non-null.
     */
    public static XMLNode xdDiffXIPAliasing(XIPAliasing newObj, XIPAliasing oldObj, XMLNode parent) {
        boolean ret = false;
        int i;
        int j;
        XIPAddress new_XIPAddress;
        XIPAddress old_XIPAddress;

        Debug.out(10L, "XDiff", "cmd=update "+TAG_XIPAliasing);
        XMLNode cmd=diffAddCmd(parent, 3, TAG_XIPAliasing);
        if(cmd!=null) {
            // purge
            if(xdPurgeXIPAliasing(newObj, oldObj, cmd))
                ret = true;

            // xipList
            if(newObj.xipList==null) newObj.xipList = EmptyVector;
            if(oldObj.xipList==null) oldObj.xipList = EmptyVector;
            for(i=0;i<newObj.xipList.size();i++) {
                new_XIPAddress = (XIPAddress)newObj.xipList.elementAt(i);
                for(j=0;j<oldObj.xipList.size();j++) {
                    old_XIPAddress = (XIPAddress)oldObj.xipList.elementAt(j);
                    if(!xdKeyEqualsXIPAddress(new_XIPAddress, old_XIPAddress)) continue;
                    if(xdDiffXIPAddress(new_XIPAddress, old_XIPAddress, cmd)!=null) ret=true;
                    break;
                }
                if(j>=oldObj.xipList.size()) {
                    xdInsertXIPAddress(new_XIPAddress, cmd);
                    ret = true;
                }
            }
            if(newObj.xipList==EmptyVector) newObj.xipList=null;
            if(oldObj.xipList==EmptyVector) oldObj.xipList=null;

            if(!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }

        return cmd;
    }

    public static XMLNode xdDiffXIPAddress(XIPAddress newObj, XIPAddress oldObj, XMLNode parent) {
        boolean ret = false;

        Debug.out(10L, "XDiff", "cmd=update "+TAG_XIPAddress);
        XMLNode cmd=diffAddCmd(parent, 3, TAG_XIPAddress);
        if(cmd!=null) {
            Debug.out(10L, "XDiff", "  @ipAddress="+newObj.ipAddress);
            diffAddKeyPair(cmd, "ipAddress", newObj.ipAddress);

            // ret is never set here, so any command added is always withdrawn and null is
            // returned. An equal key is the whole comparison.
            if(!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }

        return cmd;
    }

    public static XMLNode xdDiffXInquiryString(XInquiryString newObj, XInquiryString oldObj, XMLNode parent) {
        boolean ret = false;

        Debug.out(10L, "XDiff", "cmd=update "+TAG_XInquiryString);
        XMLNode cmd=diffAddCmd(parent, 3, TAG_XInquiryString);
        if(cmd!=null) {
            Debug.out(10L, "XDiff", "  @value="+newObj.value);
            diffAddKeyPair(cmd, "value", newObj.value);

            // ret is never set here, so any command added is always withdrawn and null is
            // returned.
            if(!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }

        return cmd;
    }

    public static XMLNode xdDiffXInfoItem(XInfoItem newObj, XInfoItem oldObj, XMLNode parent) {
        boolean ret = false;

        Debug.out(10L, "XDiff", "cmd=update "+TAG_XInfoItem);
        XMLNode cmd=diffAddCmd(parent, 3, TAG_XInfoItem);
        if(cmd!=null) {
            Debug.out(10L, "XDiff", "  @name="+newObj.name);
            diffAddKeyPair(cmd, "name", newObj.name);

            Debug.out(10L, "XDiff", "  @value="+newObj.value);
            diffAddKeyPair(cmd, "value", newObj.value);

            // The two key pairs alone never count as a change, so any command added is always
            // withdrawn and null is returned.
            if(!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }

        return cmd;
    }

    /**
     * Sends whichever ID counters differ. Each counter is compared on its own.
     */
    public static XMLNode xdDiffXIDManager(XIDManager newObj, XIDManager oldObj, XMLNode parent) {
        boolean ret = false;

        Debug.out(10L, "XDiff", "cmd=update "+TAG_XIDManager);
        XMLNode cmd=diffAddCmd(parent, 3, TAG_XIDManager);
        if(cmd!=null) {
            if(newObj.m_nextID!=oldObj.m_nextID) {
                Debug.out(10L, "XDiff", "  m_nextID="+newObj.m_nextID);
                diffAddPair(cmd, "m_nextID", newObj.m_nextID);
                ret = true;
            }
            if(newObj.m_lastID!=oldObj.m_lastID) {
                Debug.out(10L, "XDiff", "  m_lastID="+newObj.m_lastID);
                diffAddPair(cmd, "m_lastID", newObj.m_lastID);
                ret = true;
            }

            if(!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }

        return cmd;
    }

    /**
     * Purges, then matches virtual devices by key. New devices with no matching key are inserted.
     */
    public static XMLNode xdDiffXHotZoneResources(XHotZoneResources newObj, XHotZoneResources oldObj, XMLNode parent) {
        boolean ret = false;
        int i;
        int j;
        XVirtualDev new_XVirtualDev;
        XVirtualDev old_XVirtualDev;

        Debug.out(10L, "XDiff", "cmd=update "+TAG_XHotZoneResources);
        XMLNode cmd=diffAddCmd(parent, 3, TAG_XHotZoneResources);
        if(cmd!=null) {
            // purge
            if(xdPurgeXHotZoneResources(newObj, oldObj, cmd))
                ret = true;

            // xvdList
            if(newObj.xvdList==null) newObj.xvdList = EmptyVector;
            if(oldObj.xvdList==null) oldObj.xvdList = EmptyVector;
            for(i=0;i<newObj.xvdList.size();i++) {
                new_XVirtualDev = (XVirtualDev)newObj.xvdList.elementAt(i);
                for(j=0;j<oldObj.xvdList.size();j++) {
                    old_XVirtualDev = (XVirtualDev)oldObj.xvdList.elementAt(j);
                    if(!xdKeyEqualsXVirtualDev(new_XVirtualDev, old_XVirtualDev)) continue;
                    if(xdDiffXVirtualDev(new_XVirtualDev, old_XVirtualDev, cmd)!=null) ret = true;
                    break;
                }
                if(j>=oldObj.xvdList.size()) {
                    xdInsertXVirtualDev(new_XVirtualDev, cmd);
                    ret = true;
                }
            }
            if(newObj.xvdList==EmptyVector) newObj.xvdList=null;
            if(oldObj.xvdList==EmptyVector) oldObj.xvdList=null;

            if(!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }

        return cmd;
    }

}

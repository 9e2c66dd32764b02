package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

/**
 * Builds nested change commands from a new and an old copy of each config object. Every xdDiff
 * method follows the same contract. It adds a command under parent and writes into it only what
 * differs. If nothing differed, it undoes that command and returns null. Callers treat a non-null
 * return as "something changed" and set their own flag from it. Both objects must be non-null,
 * because they are dereferenced without checks.
 */
public final class XDiff
{
    // Stand-in for null lists while diffing; reset to null afterwards
    private static final Vector EmptyVector = new Vector<>();
    /**
     * Each tag string is computed once at class load and reused for both the added command and its
     * debug output.
     */
    public static String TAG_XHotZonePolicy = getXMLTag("XHotZonePolicy");
    public static String TAG_XHotZoneAllocation = getXMLTag("XHotZoneAllocation");
    public static String TAG_XHostedBackupOption = getXMLTag("XHostedBackupOption");
    public static String TAG_XGuidFactory = getXMLTag("XGuidFactory");
    public static String TAG_XGIDRangeList = getXMLTag("XGIDRangeList");
    public static String TAG_XGIDRange = getXMLTag("XGIDRange");
    public static String TAG_XGeometry = getXMLTag("XGeometry");
    public static String TAG_XFileSystem = getXMLTag("XFileSystem");
    public static String TAG_XFibreChannelProperties = getXMLTag("XFibreChannelProperties");
    public static String TAG_XFibreChannelOption = getXMLTag("XFibreChannelOption");
    public static String TAG_XFibreChannelDevice = getXMLTag("XFibreChannelDevice");
    public static String TAG_XFibreChannelAdapter = getXMLTag("XFibreChannelAdapter");

    /**
     * Scalar fields are compared with != and strings through strcmp. Each differing field becomes
     * one pair holding the new value.
     */
    public static XMLNode xdDiffXHotZonePolicy(XHotZonePolicy newObj, XHotZonePolicy oldObj, XMLNode parent)
    {
        boolean     ret = false;
        XMLNode     cmd;

        Debug.out(10L, "XDiff", "cmd=update "+ TAG_XHotZonePolicy);
        // Nested diffs below attach to cmd, not to parent, so parent gains no other children
        // between this add and the undo at the end.
        cmd = XDiff.diffAddCmd(parent, 3, TAG_XHotZonePolicy);
        if (cmd != null)
        {
            if (newObj.vid != oldObj.vid)
            {
                Debug.out(10L, "XDiff", "  vid="+ newObj.vid);
                XDiff.diffAddPair(cmd, "vid", newObj.vid);
                ret = true;
            }
            if (newObj.suspended != oldObj.suspended)
            {
                Debug.out(10L, "XDiff", "  suspended="+ newObj.suspended);
                XDiff.diffAddPair(cmd, "suspended", newObj.suspended);
                ret = true;
            }
            if (newObj.zoneSize != oldObj.zoneSize)
            {
                Debug.out(10L, "XDiff", "  zoneSize="+ newObj.zoneSize);
                XDiff.diffAddPair(cmd, "zoneSize", newObj.zoneSize);
                ret = true;
            }
            if (XDiff.strcmp(newObj.zoneSizeUnit, oldObj.zoneSizeUnit) != 0)
            {
                Debug.out(10L, "XDiff", "  zoneSizeUnit="+ newObj.zoneSizeUnit);
                XDiff.diffAddPair(cmd, "zoneSizeUnit", newObj.zoneSizeUnit);
                ret = true;
            }
            if (newObj.readWeight != oldObj.readWeight)
            {
                Debug.out(10L, "XDiff", "  readWeight="+ newObj.readWeight);
                XDiff.diffAddPair(cmd, "readWeight", newObj.readWeight);
                ret = true;
            }
            if (newObj.ioWeight != oldObj.ioWeight)
            {
                Debug.out(10L, "XDiff", "  ioWeight="+ newObj.ioWeight);
                XDiff.diffAddPair(cmd, "ioWeight", newObj.ioWeight);
                ret = true;
            }
            if (newObj.monitorInterval != oldObj.monitorInterval)
            {
                Debug.out(10L, "XDiff", "  monitorInterval="+ newObj.monitorInterval);
                XDiff.diffAddPair(cmd, "monitorInterval", newObj.monitorInterval);
                ret = true;
            }
            if (XDiff.strcmp(newObj.intervalUnit, oldObj.intervalUnit) != 0)
            {
                Debug.out(10L, "XDiff", "  intervalUnit="+ newObj.intervalUnit);
                XDiff.diffAddPair(cmd, "intervalUnit", newObj.intervalUnit);
                ret = true;
            }
            if (newObj.writeThrough != oldObj.writeThrough)
            {
                Debug.out(10L, "XDiff", "  writeThrough="+ newObj.writeThrough);
                XDiff.diffAddPair(cmd, "writeThrough", newObj.writeThrough);
                ret = true;
            }
            // Undo has to stay the last step. It is given parent rather than cmd, and it runs only
            // after every pair and nested command has been written into cmd.
            if (!ret)
            {
                XDiff.diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    /**
     * Diffs a nested object, then a purge step, then a keyed list, in that order, all into one
     * command.
     */
    public static XMLNode xdDiffXHotZoneAllocation(XHotZoneAllocation newObj, XHotZoneAllocation oldObj, XMLNode parent)
    {
        boolean     ret = false;
        XMLNode     cmd;
        int         i, j;
        XAllocationPolicy       new_XAllocationPolicy, old_XAllocationPolicy;

        Debug.out(10L, "XDiff", "cmd=update "+ TAG_XHotZoneAllocation);
        cmd = XDiff.diffAddCmd(parent, 3, TAG_XHotZoneAllocation);
        if (cmd != null)
        {
            if (newObj.hasMirror != oldObj.hasMirror)
            {
                Debug.out(10L, "XDiff", "  hasMirror="+ newObj.hasMirror);
                XDiff.diffAddPair(cmd, "hasMirror", newObj.hasMirror);
                ret = true;
            }
            if (newObj.allocPercentage != oldObj.allocPercentage)
            {
                Debug.out(10L, "XDiff", "  allocPercentage="+ newObj.allocPercentage);
                XDiff.diffAddPair(cmd, "allocPercentage", newObj.allocPercentage);
                ret = true;
            }
            // There are four cases for the nested object. Removed: emit a remove. Added: emit an
            // insert. Both present: diff them, and count it only if the nested diff returned a
            // command. Both null: nothing is emitted.
            if (newObj.xhzp == null && oldObj.xhzp != null)
            {
                XDiff.xdRemoveObject(oldObj.xhzp, cmd);
                ret = true;
            }
            else if (newObj.xhzp != null && oldObj.xhzp == null)
            {
                XDiff.xdInsertObject(newObj.xhzp, cmd);
                ret = true;
            }
            else if (newObj.xhzp != null && oldObj.xhzp != null)
            {
                if (XDiff.xdDiffObject(newObj.xhzp, oldObj.xhzp, cmd) != null)
                {
                    ret = true;
                }
            }
            // The purge runs before the list loop and can keep the command alive by itself, even
            // when no list element changed.
            if (XDiff.xdPurgeXHotZoneAllocation(newObj, oldObj, cmd))
            {
                ret = true;
            }
            // newObj.xapList ----------
            if (newObj.xapList == null)
            {
                newObj.xapList = EmptyVector;
            }
            if (oldObj.xapList == null)
            {
                oldObj.xapList = EmptyVector;
            }
            // Each new element is matched by key against the old list with a linear scan, which is
            // O(n*m). A match is diffed; no match means insert. Old elements with no new
            // counterpart are never visited by this loop. Example: old [A(key1), B(key2)] and new
            // [B'(key2), C(key3)] give an update for B only if B' differs, an insert for C, and
            // nothing for A here.
            for (i=0; i<newObj.xapList.size(); i++)
            {
                new_XAllocationPolicy = (XAllocationPolicy) newObj.xapList.elementAt(i);
                for (j=0; j<oldObj.xapList.size(); j++)
                {
                    old_XAllocationPolicy = (XAllocationPolicy) oldObj.xapList.elementAt(j);
                    // With duplicate keys, the first matching old element wins. Two new elements
                    // that share a key are both diffed against that same old element.
                    if (XDiff.xdKeyEqualsXAllocationPolicy(new_XAllocationPolicy, old_XAllocationPolicy))
                    {
                        if (XDiff.xdDiffXAllocationPolicy(new_XAllocationPolicy, old_XAllocationPolicy, cmd) != null)
                        {
                            ret = true;
                        }
                        break;
                    }
                }
                // Only a scan that found no match leaves j equal to the size; the break leaves it
                // below.
                if (j >= oldObj.xapList.size())
                {
                    XDiff.xdInsertXAllocationPolicy(new_XAllocationPolicy, cmd);
                    ret = true;
                }
            }
            // This is an identity check, not isEmpty(). Only lists substituted above go back to
            // null, while a list that was already empty and non-null keeps its own instance. An
            // exception thrown before this point would leave EmptyVector in the objects.
            if (newObj.xapList == EmptyVector)
            {
                newObj.xapList = null;
            }
            if (oldObj.xapList == EmptyVector)
            {
                oldObj.xapList = null;
            }
            // A purge result, a changed element, or an inserted element each keeps the command.
            // Otherwise it is removed from parent.
            if (!ret)
            {
                XDiff.diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    public static XMLNode xdDiffXHostedBackupOption(XHostedBackupOption newObj, XHostedBackupOption oldObj, XMLNode parent)
    {
        boolean     ret = false;
        XMLNode     cmd;

        Debug.out(10L, "XDiff", "cmd=update "+ TAG_XHostedBackupOption);
        cmd = XDiff.diffAddCmd(parent, 3, TAG_XHostedBackupOption);
        if (cmd != null)
        {
            if (newObj.enabled != oldObj.enabled)
            {
                Debug.out(10L, "XDiff", "  enabled="+ newObj.enabled);
                XDiff.diffAddPair(cmd, "enabled", newObj.enabled);
                ret = true;
            }
            if (!ret)
            {
                XDiff.diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    /**
     * No fields are compared, so ret stays false. The command is always undone and this method
     * always returns null.
     */
    public static XMLNode xdDiffXGuidFactory(XGuidFactory newObj, XGuidFactory oldObj, XMLNode parent)
    {
        boolean     ret = false;
        XMLNode     cmd;

        Debug.out(10L, "XDiff", "cmd=update "+ TAG_XGuidFactory);
        cmd = XDiff.diffAddCmd(parent, 3, TAG_XGuidFactory);
        if (cmd != null)
        {
            if (!ret)
            {
                XDiff.diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    public static XMLNode xdDiffXGIDRangeList(XGIDRangeList newObj, XGIDRangeList oldObj, XMLNode parent)
    {
        boolean     ret = false;
        XMLNode     cmd;
        int         i, j;
        XGIDRange   new_XGIDRange, old_XGIDRange;

        Debug.out(10L, "XDiff", "cmd=update "+ TAG_XGIDRangeList);
        cmd = XDiff.diffAddCmd(parent, 3, TAG_XGIDRangeList);
        if (cmd != null)
        {
            // The purge runs before the range loop, and its result alone is enough to keep the
            // command.
            if (XDiff.xdPurgeXGIDRangeList(newObj, oldObj, cmd))
            {
                ret = true;
            }
            // newObj.gidRangeList ----------
            if (newObj.gidRangeList == null)
            {
                newObj.gidRangeList = EmptyVector;
            }
            if (oldObj.gidRangeList == null)
            {
                oldObj.gidRangeList = EmptyVector;
            }
            // Ranges are matched by key with the same linear scan. An unmatched new range is
            // inserted, and old ranges without a match are not visited here.
            for (i=0; i<newObj.gidRangeList.size(); i++)
            {
                new_XGIDRange = (XGIDRange) newObj.gidRangeList.elementAt(i);
                for (j=0; j<oldObj.gidRangeList.size(); j++)
                {
                    old_XGIDRange = (XGIDRange) oldObj.gidRangeList.elementAt(j);
                    if (XDiff.xdKeyEqualsXGIDRange(new_XGIDRange, old_XGIDRange))
                    {
                        // The nested range diff returns null in every case, so matched ranges
                        // never set ret. Only inserts and the purge can keep this command.
                        if (XDiff.xdDiffXGIDRange(new_XGIDRange, old_XGIDRange, cmd) != null)
                        {
                            ret = true;
                        }
                        break;
                    }
                }
                if (j >= oldObj.gidRangeList.size())
                {
                    XDiff.xdInsertXGIDRange(new_XGIDRange, cmd);
                    ret = true;
                }
            }
            if (newObj.gidRangeList == EmptyVector)
            {
                newObj.gidRangeList = null;
            }
            if (oldObj.gidRangeList == EmptyVector)
            {
                oldObj.gidRangeList = null;
            }
            if (!ret)
            {
                XDiff.diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    /**
     * Only the key pairs firstID and lastID are written, and they never set ret. The command is
     * always undone and null is returned.
     */
    public static XMLNode xdDiffXGIDRange(XGIDRange newObj, XGIDRange oldObj, XMLNode parent)
    {
        boolean     ret = false;
        XMLNode     cmd;

        Debug.out(10L, "XDiff", "cmd=update "+ TAG_XGIDRange);
        cmd = XDiff.diffAddCmd(parent, 3, TAG_XGIDRange);
        if (cmd != null)
        {
            Debug.out(10L, "XDiff", "  @firstID="+ newObj.firstID);
            // Key pairs identify the element and are written unconditionally. They do not count as
            // a change.
            XDiff.diffAddKeyPair(cmd, "firstID", newObj.firstID);
            Debug.out(10L, "XDiff", "  @lastID="+ newObj.lastID);
            XDiff.diffAddKeyPair(cmd, "lastID", newObj.lastID);
            if (!ret)
            {
                XDiff.diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    public static XMLNode xdDiffXGeometry(XGeometry newObj, XGeometry oldObj, XMLNode parent)
    {
        boolean     ret = false;
        XMLNode     cmd;

        Debug.out(10L, "XDiff", "cmd=update "+ TAG_XGeometry);
        cmd = XDiff.diffAddCmd(parent, 3, TAG_XGeometry);
        if (cmd != null)
        {
            if (newObj.startingSector != oldObj.startingSector)
            {
                Debug.out(10L, "XDiff", "  startingSector="+ newObj.startingSector);
                XDiff.diffAddPair(cmd, "startingSector", newObj.startingSector);
                ret = true;
            }
            if (newObj.endingSector != oldObj.endingSector)
            {
                Debug.out(10L, "XDiff", "  endingSector="+ newObj.endingSector);
                XDiff.diffAddPair(cmd, "endingSector", newObj.endingSector);
                ret = true;
            }
            if (newObj.sectorSize != oldObj.sectorSize)
            {
                Debug.out(10L, "XDiff", "  sectorSize="+ newObj.sectorSize);
                XDiff.diffAddPair(cmd, "sectorSize", newObj.sectorSize);
                ret = true;
            }
            if (!ret)
            {
                XDiff.diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    public static XMLNode xdDiffXFileSystem(XFileSystem newObj, XFileSystem oldObj, XMLNode parent)
    {
        boolean     ret = false;
        XMLNode     cmd;

        Debug.out(10L, "XDiff", "cmd=update "+ TAG_XFileSystem);
        cmd = XDiff.diffAddCmd(parent, 3, TAG_XFileSystem);
        if (cmd != null)
        {
            if (newObj.blockSize != oldObj.blockSize)
            {
                Debug.out(10L, "XDiff", "  blockSize="+ newObj.blockSize);
                XDiff.diffAddPair(cmd, "blockSize", newObj.blockSize);
                ret = true;
            }
            if (XDiff.strcmp(newObj.mountOptions, oldObj.mountOptions) != 0)
            {
                Debug.out(10L, "XDiff", "  mountOptions="+ newObj.mountOptions);
                XDiff.diffAddPair(cmd, "mountOptions", newObj.mountOptions);
                ret = true;
            }
            if (newObj.isQuotaEnabled != oldObj.isQuotaEnabled)
            {
                Debug.out(10L, "XDiff", "  isQuotaEnabled="+ newObj.isQuotaEnabled);
                XDiff.diffAddPair(cmd, "isQuotaEnabled", newObj.isQuotaEnabled);
                ret = true;
            }
            if (XDiff.strcmp(newObj.mountPoint, oldObj.mountPoint) != 0)
            {
                Debug.out(10L, "XDiff", "  mountPoint="+ newObj.mountPoint);
                XDiff.diffAddPair(cmd, "mountPoint", newObj.mountPoint);
                ret = true;
            }
            if (!ret)
            {
                XDiff.diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    public static XMLNode xdDiffXFibreChannelProperties(XFibreChannelProperties newObj, XFibreChannelProperties oldObj, XMLNode parent)
    {
        boolean     ret = false;
        XMLNode     cmd;

        Debug.out(10L, "XDiff", "cmd=update "+ TAG_XFibreChannelProperties);
        cmd = XDiff.diffAddCmd(parent, 3, TAG_XFibreChannelProperties);
        if (cmd != null)
        {
            // The pair list is handled like any nested object: removed, inserted, diffed, or
            // skipped when both sides are null.
            if (newObj.wwpnPairList == null && oldObj.wwpnPairList != null)
            {
                XDiff.xdRemoveObject(oldObj.wwpnPairList, cmd);
                ret = true;
            }
            else if (newObj.wwpnPairList != null && oldObj.wwpnPairList == null)
            {
                XDiff.xdInsertObject(newObj.wwpnPairList, cmd);
                ret = true;
            }
            else if (newObj.wwpnPairList != null && oldObj.wwpnPairList != null)
            {
                if (XDiff.xdDiffObject(newObj.wwpnPairList, oldObj.wwpnPairList, cmd) != null)
                {
                    ret = true;
                }
            }
            if (newObj.authMode != oldObj.authMode)
            {
                Debug.out(10L, "XDiff", "  authMode="+ newObj.authMode);
                XDiff.diffAddPair(cmd, "authMode", newObj.authMode);
                ret = true;
            }
            if (newObj.heartbeatInterval != oldObj.heartbeatInterval)
            {
                Debug.out(10L, "XDiff", "  heartbeatInterval="+ newObj.heartbeatInterval);
                XDiff.diffAddPair(cmd, "heartbeatInterval", newObj.heartbeatInterval);
                ret = true;
            }
            if (newObj.heartbeatTimeout != oldObj.heartbeatTimeout)
            {
                Debug.out(10L, "XDiff", "  heartbeatTimeout="+ newObj.heartbeatTimeout);
                XDiff.diffAddPair(cmd, "heartbeatTimeout", newObj.heartbeatTimeout);
                ret = true;
            }
            if (newObj.handshakeTimeout != oldObj.handshakeTimeout)
            {
                Debug.out(10L, "XDiff", "  handshakeTimeout="+ newObj.handshakeTimeout);
                XDiff.diffAddPair(cmd, "handshakeTimeout", newObj.handshakeTimeout);
                ret = true;
            }
            if (newObj.scsiTimeout != oldObj.scsiTimeout)
            {
                Debug.out(10L, "XDiff", "  scsiTimeout="+ newObj.scsiTimeout);
                XDiff.diffAddPair(cmd, "scsiTimeout", newObj.scsiTimeout);
                ret = true;
            }
            if (newObj.authenticationGracePeriod != oldObj.authenticationGracePeriod)
            {
                Debug.out(10L, "XDiff", "  authenticationGracePeriod="+ newObj.authenticationGracePeriod);
                XDiff.diffAddPair(cmd, "authenticationGracePeriod", newObj.authenticationGracePeriod);
                ret = true;
            }
            if (newObj.vsaEnabled != oldObj.vsaEnabled)
            {
                Debug.out(10L, "XDiff", "  vsaEnabled="+ newObj.vsaEnabled);
                XDiff.diffAddPair(cmd, "vsaEnabled", newObj.vsaEnabled);
                ret = true;
            }
            if (newObj.as400Enabled != oldObj.as400Enabled)
            {
                Debug.out(10L, "XDiff", "  as400Enabled="+ newObj.as400Enabled);
                XDiff.diffAddPair(cmd, "as400Enabled", newObj.as400Enabled);
                ret = true;
            }
            if (newObj.celerraEnabled != oldObj.celerraEnabled)
            {
                Debug.out(10L, "XDiff", "  celerraEnabled="+ newObj.celerraEnabled);
                XDiff.diffAddPair(cmd, "celerraEnabled", newObj.celerraEnabled);
                ret = true;
            }
            if (!ret)
            {
                XDiff.diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    public static XMLNode xdDiffXFibreChannelOption(XFibreChannelOption newObj, XFibreChannelOption oldObj, XMLNode parent)
    {
        boolean     ret = false;
        XMLNode     cmd;

        Debug.out(10L, "XDiff", "cmd=update "+ TAG_XFibreChannelOption);
        cmd = XDiff.diffAddCmd(parent, 3, TAG_XFibreChannelOption);
        if (cmd != null)
        {
            if (newObj.enabled != oldObj.enabled)
            {
                Debug.out(10L, "XDiff", "  enabled="+ newObj.enabled);
                XDiff.diffAddPair(cmd, "enabled", newObj.enabled);
                ret = true;
            }
            // The nested list is only diffed when both sides are present. A one-sided null becomes
            // a whole remove or insert.
            if (newObj.xawwpnl == null && oldObj.xawwpnl != null)
            {
                XDiff.xdRemoveObject(oldObj.xawwpnl, cmd);
                ret = true;
            }
            else if (newObj.xawwpnl != null && oldObj.xawwpnl == null)
            {
                XDiff.xdInsertObject(newObj.xawwpnl, cmd);
                ret = true;
            }
            else if (newObj.xawwpnl != null && oldObj.xawwpnl != null)
            {
                if (XDiff.xdDiffObject(newObj.xawwpnl, oldObj.xawwpnl, cmd) != null)
                {
                    ret = true;
                }
            }
            if (!ret)
            {
                XDiff.diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    public static XMLNode xdDiffXFibreChannelDevice(XFibreChannelDevice newObj, XFibreChannelDevice oldObj, XMLNode parent)
    {
        boolean     ret = false;
        XMLNode     cmd;

        Debug.out(10L, "XDiff", "cmd=update "+ TAG_XFibreChannelDevice);
        cmd = XDiff.diffAddCmd(parent, 3, TAG_XFibreChannelDevice);
        if (cmd != null)
        {
            Debug.out(10L, "XDiff", "  @id="+ newObj.id);
            // The device id is written on every call so the command names its element. The command
            // survives only if some other field differs.
            XDiff.diffAddKeyPair(cmd, "id", newObj.id);
            if (XDiff.strcmp(newObj.vdevname, oldObj.vdevname) != 0)
            {
                Debug.out(10L, "XDiff", "  vdevname="+ newObj.vdevname);
                XDiff.diffAddPair(cmd, "vdevname", newObj.vdevname);
                ret = true;
            }
            if (newObj.access != oldObj.access)
            {
                // The comparison uses the raw access value, but the pair and the log carry its XML
                // string form from XmlUtil.
                Debug.out(10L, "XDiff", "  access="+ XmlUtil.getAccessXMLString(newObj.access));
                XDiff.diffAddPair(cmd, "access", XmlUtil.getAccessXMLString(newObj.access));
                ret = true;
            }
            if (newObj.lun != oldObj.lun)
            {
                Debug.out(10L, "XDiff", "  lun="+ newObj.lun);
                XDiff.diffAddPair(cmd, "lun", newObj.lun);
                ret = true;
            }
            // The nested pair follows the same four-way null handling as other nested objects.
            if (newObj.wwpnPair == null && oldObj.wwpnPair != null)
            {
                XDiff.xdRemoveObject(oldObj.wwpnPair, cmd);
                ret = true;
            }
            else if (newObj.wwpnPair != null && oldObj.wwpnPair == null)
            {
                XDiff.xdInsertObject(newObj.wwpnPair, cmd);
                ret = true;
            }
            else if (newObj.wwpnPair != null && oldObj.wwpnPair != null)
            {
                if (XDiff.xdDiffObject(newObj.wwpnPair, oldObj.wwpnPair, cmd) != null)
                {
                    ret = true;
                }
            }
            if (!ret)
            {
                XDiff.diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    public static XMLNode xdDiffXFibreChannelAdapter(XFibreChannelAdapter newObj, XFibreChannelAdapter oldObj, XMLNode parent)
    {
        boolean     ret = false;
        XMLNode     cmd;
        int         i, j;
        XFibreChannelDevice     new_XFibreChannelDevice, old_XFibreChannelDevice;

        Debug.out(10L, "XDiff", "cmd=update "+ TAG_XFibreChannelAdapter);
        cmd = XDiff.diffAddCmd(parent, 3, TAG_XFibreChannelAdapter);
        if (cmd != null)
        {
            // The adapter number is the key pair. A command holding only the key is undone like
            // any other.
            Debug.out(10L, "XDiff", "  @number="+ newObj.number);
            XDiff.diffAddKeyPair(cmd, "number", newObj.number);
            // The purge runs before the device loop, so its output is written into cmd first.
            if (XDiff.xdPurgeXFibreChannelAdapter(newObj, oldObj, cmd))
            {
                ret = true;
            }
            // newObj.fcdList ----------
            if (newObj.fcdList == null)
            {
                // Null device lists are temporarily replaced by the shared empty vector, and
                // restored to null below by identity check.
                newObj.fcdList = EmptyVector;
            }
            if (oldObj.fcdList == null)
            {
                oldObj.fcdList = EmptyVector;
            }
            for (i=0; i<newObj.fcdList.size(); i++)
            {
                new_XFibreChannelDevice = (XFibreChannelDevice) newObj.fcdList.elementAt(i);
                for (j=0; j<oldObj.fcdList.size(); j++)
                {
                    old_XFibreChannelDevice = (XFibreChannelDevice) oldObj.fcdList.elementAt(j);
                    // Devices match by key. The nested device diff adds its own key pair and
                    // undoes itself when only the key would remain.
                    if (XDiff.xdKeyEqualsXFibreChannelDevice(new_XFibreChannelDevice, old_XFibreChannelDevice))
                    {
                        if (XDiff.xdDiffXFibreChannelDevice(new_XFibreChannelDevice, old_XFibreChannelDevice, cmd) != null)
                        {
                            ret = true;
                        }
                        break;
                    }
                }
                if (j >= oldObj.fcdList.size())
                {
                    XDiff.xdInsertXFibreChannelDevice(new_XFibreChannelDevice, cmd);
                    ret = true;
                }
            }
            if (newObj.fcdList == EmptyVector)
            {
                newObj.fcdList = null;
            }
            if (oldObj.fcdList == EmptyVector)
            {
                oldObj.fcdList = null;
            }
            if (!ret)
            {
                XDiff.diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

}

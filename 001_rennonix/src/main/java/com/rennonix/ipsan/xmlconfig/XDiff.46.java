package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

// Compares pairs of new and old configuration objects and writes the differences
// as XML "update" command nodes under a parent node. A command that turns out to
// carry no change is undone again.
public final class XDiff {

    // Stands in for a missing list while comparing; reset to null afterwards.
    private static final Vector EmptyVector = new Vector<>();

    public static String TAG_XDeviceResources = getXMLTag("XDeviceResources");
    public static String TAG_XDeviceAlias = getXMLTag("XDeviceAlias");
    public static String TAG_XDebugOption = getXMLTag("XDebugOption");
    public static String TAG_XCopyManagerResources =
        getXMLTag("XCopyManagerResources");
    public static String TAG_XConfVol = getXMLTag("XConfVol");
    public static String TAG_XConfPartition = getXMLTag("XConfPartition");
    public static String TAG_XComments = getXMLTag("XComments");
    public static String TAG_XClientIDManager = getXMLTag("XClientIDManager");
    public static String TAG_XCallHomeOption = getXMLTag("XCallHomeOption");
    public static String TAG_XCacheResources = getXMLTag("XCacheResources");
    public static String TAG_XCacheProperty = getXMLTag("XCacheProperty");
    public static String TAG_XCacheAllocation = getXMLTag("XCacheAllocation");

    public static XMLNode xdDiffXDeviceResources(
        XDeviceResources newObj,
        XDeviceResources oldObj,
        XMLNode parent) {
        boolean ret = false;
        Debug.out(10L, "XDiff", "cmd=update " + TAG_XDeviceResources);
        // If no command node can be added, the method returns null without comparing or modifying
        // either object. Callers therefore get null both for no change and for no command.
        XMLNode cmd = diffAddCmd(parent, 3, TAG_XDeviceResources);
        if (cmd != null) {
            if (xdPurgeXDeviceResources(newObj, oldObj, cmd)) ret = true;
            // Missing lists are swapped for the shared empty vector only after the purge call, so
            // the purge still sees the original nulls. The swap lets the loop below run without
            // null checks. A list that was already empty but non-null is a different object and is
            // left alone.
            if (newObj.xvdList == null) newObj.xvdList = EmptyVector;
            if (oldObj.xvdList == null) oldObj.xvdList = EmptyVector;

            // Each new element is looked up in the old list by key with a linear scan, so the cost
            // grows as new size times old size. The first key match wins, so two new elements with
            // the same key are both diffed against the same old one. This loop only diffs or
            // inserts and never removes an old element.
            for (int i = 0; i < newObj.xvdList.size(); i++) {
                XVirtualDev new_XVirtualDev =
                    (XVirtualDev) newObj.xvdList.elementAt(i);
                int j = 0;
                while (j < oldObj.xvdList.size()) {
                    XVirtualDev old_XVirtualDev =
                        (XVirtualDev) oldObj.xvdList.elementAt(j);
                    if (xdKeyEqualsXVirtualDev(new_XVirtualDev, old_XVirtualDev)) {
                        // A non-null result means the nested command kept at least one change.
                        // Null means the nested command was undone, so it does not count as a
                        // change here.
                        if (xdDiffXVirtualDev(new_XVirtualDev, old_XVirtualDev, cmd) != null)
                            ret = true;
                        break;
                    }
                    j++;
                }
                // j equals the old list size only when the scan ended without a break, that is,
                // when no old element has the same key. For example, if old holds 3 elements and
                // none match, j ends at 3 and the new element is inserted as a whole.
                if (j >= oldObj.xvdList.size()) {
                    // old not found, insert the new
                    xdInsertXVirtualDev(new_XVirtualDev, cmd);
                    ret = true;
                }
            }

            // The reset goes by identity, so only fields holding the shared instance go back to
            // null. No caller keeps a reference to EmptyVector, and lists that were empty but
            // non-null keep their own object. Nothing between the swap and here returns, so both
            // resets run whenever the command exists.
            if (newObj.xvdList == EmptyVector) newObj.xvdList = null;
            if (oldObj.xvdList == EmptyVector) oldObj.xvdList = null;
            // The command is created before anything is known to differ. If nothing set ret, the
            // command is removed through its parent and null is returned, so a non-null result
            // always carries a change.
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    public static XMLNode xdDiffXDeviceAlias(
        XDeviceAlias newObj,
        XDeviceAlias oldObj,
        XMLNode parent) {
        boolean ret = false;
        Debug.out(10L, "XDiff", "cmd=update " + TAG_XDeviceAlias);
        XMLNode cmd = diffAddCmd(parent, 3, TAG_XDeviceAlias);
        if (cmd != null) {
            // key fields are always written
            Debug.out(10L, "XDiff", "  @adapter=" + newObj.adapter);
            diffAddKeyPair(cmd, "adapter", newObj.adapter);
            Debug.out(10L, "XDiff", "  @channel=" + newObj.channel);
            diffAddKeyPair(cmd, "channel", newObj.channel);
            Debug.out(10L, "XDiff", "  @id=" + newObj.id);
            diffAddKeyPair(cmd, "id", newObj.id);
            Debug.out(10L, "XDiff", "  @lun=" + newObj.lun);
            diffAddKeyPair(cmd, "lun", newObj.lun);
            // String fields are compared with strcmp and numeric or flag fields with !=. Each
            // field that differs is written with its new value, and unchanged fields are left out
            // of the command.
            if (strcmp(newObj.inquiry, oldObj.inquiry) != 0) {
                Debug.out(10L, "XDiff", "  inquiry=" + newObj.inquiry);
                diffAddPair(cmd, "inquiry", newObj.inquiry);
                ret = true;
            }
            if (strcmp(newObj.name, oldObj.name) != 0) {
                Debug.out(10L, "XDiff", "  name=" + newObj.name);
                diffAddPair(cmd, "name", newObj.name);
                ret = true;
            }
            if (strcmp(newObj.guid, oldObj.guid) != 0) {
                Debug.out(10L, "XDiff", "  guid=" + newObj.guid);
                diffAddPair(cmd, "guid", newObj.guid);
                ret = true;
            }
            if (newObj.groupNo != oldObj.groupNo) {
                Debug.out(10L, "XDiff", "  groupNo=" + newObj.groupNo);
                diffAddPair(cmd, "groupNo", newObj.groupNo);
                ret = true;
            }
            if (newObj.controllerNo != oldObj.controllerNo) {
                Debug.out(10L, "XDiff", "  controllerNo=" + newObj.controllerNo);
                diffAddPair(cmd, "controllerNo", newObj.controllerNo);
                ret = true;
            }
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    public static XMLNode xdDiffXDebugOption(
        XDebugOption newObj,
        XDebugOption oldObj,
        XMLNode parent) {
        boolean ret = false;
        Debug.out(10L, "XDiff", "cmd=update " + TAG_XDebugOption);
        XMLNode cmd = diffAddCmd(parent, 3, TAG_XDebugOption);
        if (cmd != null) {
            // Each option is compared on its own, and any single difference keeps the command. For
            // example, if only tlog changed, the command holds just tlog.
            if (newObj.comm != oldObj.comm) {
                Debug.out(10L, "XDiff", "  comm=" + newObj.comm);
                diffAddPair(cmd, "comm", newObj.comm);
                ret = true;
            }
            if (newObj.ipsmgr != oldObj.ipsmgr) {
                Debug.out(10L, "XDiff", "  ipsmgr=" + newObj.ipsmgr);
                diffAddPair(cmd, "ipsmgr", newObj.ipsmgr);
                ret = true;
            }
            if (newObj.ioresctl != oldObj.ioresctl) {
                Debug.out(10L, "XDiff", "  ioresctl=" + newObj.ioresctl);
                diffAddPair(cmd, "ioresctl", newObj.ioresctl);
                ret = true;
            }
            if (newObj.fsnxml != oldObj.fsnxml) {
                Debug.out(10L, "XDiff", "  fsnxml=" + newObj.fsnxml);
                diffAddPair(cmd, "fsnxml", newObj.fsnxml);
                ret = true;
            }
            if (newObj.tlog != oldObj.tlog) {
                Debug.out(10L, "XDiff", "  tlog=" + newObj.tlog);
                diffAddPair(cmd, "tlog", newObj.tlog);
                ret = true;
            }
            if (newObj.iocore != oldObj.iocore) {
                Debug.out(10L, "XDiff", "  iocore=" + newObj.iocore);
                diffAddPair(cmd, "iocore", newObj.iocore);
                ret = true;
            }
            if (newObj.fsnbase != oldObj.fsnbase) {
                Debug.out(10L, "XDiff", "  fsnbase=" + newObj.fsnbase);
                diffAddPair(cmd, "fsnbase", newObj.fsnbase);
                ret = true;
            }
            if (newObj.tle != oldObj.tle) {
                Debug.out(10L, "XDiff", "  tle=" + newObj.tle);
                diffAddPair(cmd, "tle", newObj.tle);
                ret = true;
            }
            if (newObj.nas != oldObj.nas) {
                Debug.out(10L, "XDiff", "  nas=" + newObj.nas);
                diffAddPair(cmd, "nas", newObj.nas);
                ret = true;
            }
            if (newObj.xboot != oldObj.xboot) {
                Debug.out(10L, "XDiff", "  xboot=" + newObj.xboot);
                diffAddPair(cmd, "xboot", newObj.xboot);
                ret = true;
            }
            if (newObj.bmr != oldObj.bmr) {
                Debug.out(10L, "XDiff", "  bmr=" + newObj.bmr);
                diffAddPair(cmd, "bmr", newObj.bmr);
                ret = true;
            }
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    public static XMLNode xdDiffXCopyManagerResources(
        XCopyManagerResources newObj,
        XCopyManagerResources oldObj,
        XMLNode parent) {
        boolean ret = false;
        Debug.out(10L, "XDiff", "cmd=update " + TAG_XCopyManagerResources);
        XMLNode cmd = diffAddCmd(parent, 3, TAG_XCopyManagerResources);
        if (cmd != null) {
            // As with the device lists, the purge runs on the lists as given before any null is
            // replaced. Any change it reports keeps the command even if the loop finds none.
            if (xdPurgeXCopyManagerResources(newObj, oldObj, cmd)) ret = true;
            if (newObj.xcmList == null) newObj.xcmList = EmptyVector;
            if (oldObj.xcmList == null) oldObj.xcmList = EmptyVector;

            for (int i = 0; i < newObj.xcmList.size(); i++) {
                XVirtualDev new_XVirtualDev =
                    (XVirtualDev) newObj.xcmList.elementAt(i);
                int j = 0;
                while (j < oldObj.xcmList.size()) {
                    XVirtualDev old_XVirtualDev =
                        (XVirtualDev) oldObj.xcmList.elementAt(j);
                    if (xdKeyEqualsXVirtualDev(new_XVirtualDev, old_XVirtualDev)) {
                        if (xdDiffXVirtualDev(new_XVirtualDev, old_XVirtualDev, cmd) != null)
                            ret = true;
                        break;
                    }
                    j++;
                }
                if (j >= oldObj.xcmList.size()) {
                    // old not found, insert the new
                    xdInsertXVirtualDev(new_XVirtualDev, cmd);
                    ret = true;
                }
            }

            if (newObj.xcmList == EmptyVector) newObj.xcmList = null;
            if (oldObj.xcmList == EmptyVector) oldObj.xcmList = null;
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    public static XMLNode xdDiffXConfVol(
        XConfVol newObj,
        XConfVol oldObj,
        XMLNode parent) {
        boolean ret = false;
        Debug.out(10L, "XDiff", "cmd=update " + TAG_XConfVol);
        XMLNode cmd = diffAddCmd(parent, 3, TAG_XConfVol);
        if (cmd != null) {
            // guid is the only field compared, so the command survives only when guid changed.
            if (strcmp(newObj.guid, oldObj.guid) != 0) {
                Debug.out(10L, "XDiff", "  guid=" + newObj.guid);
                diffAddPair(cmd, "guid", newObj.guid);
                ret = true;
            }
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    public static XMLNode xdDiffXConfPartition(
        XConfPartition newObj,
        XConfPartition oldObj,
        XMLNode parent) {
        boolean ret = false;
        Debug.out(10L, "XDiff", "cmd=update " + TAG_XConfPartition);
        XMLNode cmd = diffAddCmd(parent, 3, TAG_XConfPartition);
        if (cmd != null) {
            // The sector bounds are written as keys and are never compared. Only a changed
            // timestamp keeps the command.
            Debug.out(10L, "XDiff", "  @firstSector=" + newObj.firstSector);
            diffAddKeyPair(cmd, "firstSector", newObj.firstSector);
            Debug.out(10L, "XDiff", "  @lastSector=" + newObj.lastSector);
            diffAddKeyPair(cmd, "lastSector", newObj.lastSector);
            if (newObj.timestamp != oldObj.timestamp) {
                Debug.out(10L, "XDiff", "  timestamp=" + newObj.timestamp);
                diffAddPair(cmd, "timestamp", newObj.timestamp);
                ret = true;
            }
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    public static XMLNode xdDiffXComments(
        XComments newObj,
        XComments oldObj,
        XMLNode parent) {
        boolean ret = false;
        Debug.out(10L, "XDiff", "cmd=update " + TAG_XComments);
        XMLNode cmd = diffAddCmd(parent, 3, TAG_XComments);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  @value=" + newObj.value);
            diffAddKeyPair(cmd, "value", newObj.value);
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    public static XMLNode xdDiffXClientIDManager(
        XClientIDManager newObj,
        XClientIDManager oldObj,
        XMLNode parent) {
        boolean ret = false;
        Debug.out(10L, "XDiff", "cmd=update " + TAG_XClientIDManager);
        XMLNode cmd = diffAddCmd(parent, 3, TAG_XClientIDManager);
        if (cmd != null) {
            if (newObj.m_nextID != oldObj.m_nextID) {
                Debug.out(10L, "XDiff", "  m_nextID=" + newObj.m_nextID);
                diffAddPair(cmd, "m_nextID", newObj.m_nextID);
                ret = true;
            }
            if (newObj.m_lastID != oldObj.m_lastID) {
                Debug.out(10L, "XDiff", "  m_lastID=" + newObj.m_lastID);
                diffAddPair(cmd, "m_lastID", newObj.m_lastID);
                ret = true;
            }
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    public static XMLNode xdDiffXCallHomeOption(
        XCallHomeOption newObj,
        XCallHomeOption oldObj,
        XMLNode parent) {
        boolean ret = false;
        Debug.out(10L, "XDiff", "cmd=update " + TAG_XCallHomeOption);
        XMLNode cmd = diffAddCmd(parent, 3, TAG_XCallHomeOption);
        if (cmd != null) {
            if (newObj.enabled != oldObj.enabled) {
                Debug.out(10L, "XDiff", "  enabled=" + newObj.enabled);
                diffAddPair(cmd, "enabled", newObj.enabled);
                ret = true;
            }
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    public static XMLNode xdDiffXCacheResources(
        XCacheResources newObj,
        XCacheResources oldObj,
        XMLNode parent) {
        boolean ret = false;
        Debug.out(10L, "XDiff", "cmd=update " + TAG_XCacheResources);
        XMLNode cmd = diffAddCmd(parent, 3, TAG_XCacheResources);
        if (cmd != null) {
            if (xdPurgeXCacheResources(newObj, oldObj, cmd)) ret = true;
            if (newObj.xvdList == null) newObj.xvdList = EmptyVector;
            if (oldObj.xvdList == null) oldObj.xvdList = EmptyVector;

            for (int i = 0; i < newObj.xvdList.size(); i++) {
                XVirtualDev new_XVirtualDev =
                    (XVirtualDev) newObj.xvdList.elementAt(i);
                int j = 0;
                while (j < oldObj.xvdList.size()) {
                    XVirtualDev old_XVirtualDev =
                        (XVirtualDev) oldObj.xvdList.elementAt(j);
                    if (xdKeyEqualsXVirtualDev(new_XVirtualDev, old_XVirtualDev)) {
                        if (xdDiffXVirtualDev(new_XVirtualDev, old_XVirtualDev, cmd) != null)
                            ret = true;
                        break;
                    }
                    j++;
                }
                if (j >= oldObj.xvdList.size()) {
                    // old not found, insert the new
                    xdInsertXVirtualDev(new_XVirtualDev, cmd);
                    ret = true;
                }
            }

            if (newObj.xvdList == EmptyVector) newObj.xvdList = null;
            if (oldObj.xvdList == EmptyVector) oldObj.xvdList = null;
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    public static XMLNode xdDiffXCacheProperty(
        XCacheProperty newObj,
        XCacheProperty oldObj,
        XMLNode parent) {
        boolean ret = false;
        Debug.out(10L, "XDiff", "cmd=update " + TAG_XCacheProperty);
        XMLNode cmd = diffAddCmd(parent, 3, TAG_XCacheProperty);
        if (cmd != null) {
            if (newObj.vid != oldObj.vid) {
                Debug.out(10L, "XDiff", "  vid=" + newObj.vid);
                diffAddPair(cmd, "vid", newObj.vid);
                ret = true;
            }
            if (newObj.suspended != oldObj.suspended) {
                Debug.out(10L, "XDiff", "  suspended=" + newObj.suspended);
                diffAddPair(cmd, "suspended", newObj.suspended);
                ret = true;
            }
            if (newObj.skipDupsEnabled != oldObj.skipDupsEnabled) {
                Debug.out(10L, "XDiff", "  skipDupsEnabled=" + newObj.skipDupsEnabled);
                diffAddPair(cmd, "skipDupsEnabled", newObj.skipDupsEnabled);
                ret = true;
            }
            if (newObj.aggressivePercent != oldObj.aggressivePercent) {
                Debug.out(10L, "XDiff", "  aggressivePercent=" + newObj.aggressivePercent);
                diffAddPair(cmd, "aggressivePercent", newObj.aggressivePercent);
                ret = true;
            }
            if (newObj.inactiveTimeBeforeFlush != oldObj.inactiveTimeBeforeFlush) {
                Debug.out(10L, "XDiff", "  inactiveTimeBeforeFlush=" + newObj.inactiveTimeBeforeFlush);
                diffAddPair(cmd, "inactiveTimeBeforeFlush", newObj.inactiveTimeBeforeFlush);
                ret = true;
            }
            if (newObj.maxFlushCmdsout != oldObj.maxFlushCmdsout) {
                Debug.out(10L, "XDiff", "  maxFlushCmdsout=" + newObj.maxFlushCmdsout);
                diffAddPair(cmd, "maxFlushCmdsout", newObj.maxFlushCmdsout);
                ret = true;
            }
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    public static XMLNode xdDiffXCacheAllocation(
        XCacheAllocation newObj,
        XCacheAllocation oldObj,
        XMLNode parent) {
        boolean ret = false;
        Debug.out(10L, "XDiff", "cmd=update " + TAG_XCacheAllocation);
        XMLNode cmd = diffAddCmd(parent, 3, TAG_XCacheAllocation);
        if (cmd != null) {
            if (newObj.hasMirror != oldObj.hasMirror) {
                Debug.out(10L, "XDiff", "  hasMirror=" + newObj.hasMirror);
                diffAddPair(cmd, "hasMirror", newObj.hasMirror);
                ret = true;
            }
            if (newObj.allocPercentage != oldObj.allocPercentage) {
                Debug.out(10L, "XDiff", "  allocPercentage=" + newObj.allocPercentage);
                diffAddPair(cmd, "allocPercentage", newObj.allocPercentage);
                ret = true;
            }
            // cache property child: removed, added or changed
            if (newObj.xcp == null && oldObj.xcp != null) {
                // When both are null, nothing is written for the child. xdDiffObject runs only
                // when both exist, and it counts only if it returns a command.
                xdRemoveObject(oldObj.xcp, cmd);
                ret = true;
            } else if (newObj.xcp != null && oldObj.xcp == null) {
                xdInsertObject(newObj.xcp, cmd);
                ret = true;
            } else if (newObj.xcp != null && oldObj.xcp != null
                && xdDiffObject(newObj.xcp, oldObj.xcp, cmd) != null) {
                ret = true;
            }
            // The cache property child is handled before the purge and the policy list. This fixes
            // the order in which its node and the policy nodes appear under cmd.
            if (xdPurgeXCacheAllocation(newObj, oldObj, cmd)) ret = true;
            if (newObj.xapList == null) newObj.xapList = EmptyVector;
            if (oldObj.xapList == null) oldObj.xapList = EmptyVector;

            for (int i = 0; i < newObj.xapList.size(); i++) {
                XAllocationPolicy new_XAllocationPolicy =
                    (XAllocationPolicy) newObj.xapList.elementAt(i);
                int j = 0;
                while (j < oldObj.xapList.size()) {
                    XAllocationPolicy old_XAllocationPolicy =
                        (XAllocationPolicy) oldObj.xapList.elementAt(j);
                    // Policies are paired by key, not by position, so reordering the list alone
                    // produces no command. A policy whose key is absent from the old list is
                    // inserted whole.
                    if (xdKeyEqualsXAllocationPolicy(
                        new_XAllocationPolicy,
                        old_XAllocationPolicy)) {
                        if (xdDiffXAllocationPolicy(
                            new_XAllocationPolicy,
                            old_XAllocationPolicy,
                            cmd) != null)
                            ret = true;
                        break;
                    }
                    j++;
                }
                if (j >= oldObj.xapList.size()) {
                    // old not found, insert the new
                    xdInsertXAllocationPolicy(new_XAllocationPolicy, cmd);
                    ret = true;
                }
            }

            if (newObj.xapList == EmptyVector) newObj.xapList = null;
            if (oldObj.xapList == EmptyVector) oldObj.xapList = null;
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }
}

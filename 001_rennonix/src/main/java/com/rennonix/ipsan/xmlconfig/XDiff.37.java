package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

// Routines that compare pairs of XML configuration objects and add update commands
// for the parts that changed.
public final class XDiff {

    /**
     * Shared placeholder that stands in for a null list while a list is being compared, so the
     * loops need no null checks. It must never be added to: every list that was null would see the
     * change. Each method puts null back by identity after its loop. If a loop throws first, the
     * field keeps pointing at this shared vector.
     */
    private static final Vector EmptyVector = new Vector();

    /**
     * Tag names are resolved once when the class loads. Every diff method uses them both for its
     * log line and for the command it adds.
     */
    public static String TAG_XSANBridge = getXMLTag("XSANBridge");
    public static String TAG_XSANBridgeInfo = getXMLTag("XSANBridgeInfo");
    public static String TAG_XResourcePolicy = getXMLTag("XResourcePolicy");
    public static String TAG_XResourcePolicies = getXMLTag("XResourcePolicies");
    public static String TAG_XReport = getXMLTag("XReport");
    public static String TAG_XReplicationPolicy = getXMLTag("XReplicationPolicy");

/*
 * XSanBridge
 */

    public static XMLNode xdDiffXSANBridge(XSANBridge newObj, XSANBridge oldObj, XMLNode parent)
    {
        boolean ret = false;

        // Logged at level 10 before the command exists, so this line appears even when the update
        // is later discarded.
        Debug.out(10L, "XDiff", "cmd=update "+ TAG_XSANBridge);
        // The update command is added to parent before anything is known to differ. Nested diffs
        // and pairs below are appended to it. If nothing changed it is taken back out at the end.
        XMLNode cmd = diffAddCmd(parent, 3, TAG_XSANBridge);

        if (cmd != null) {

            // Compare xprops attr
            if (newObj.xprops == null && oldObj.xprops != null) {
                // Present before and absent now: the old child is removed and not diffed.
                xdRemoveObject(oldObj.xprops, cmd);
                ret = true;
            } else if (newObj.xprops != null && oldObj.xprops == null) {
                // Absent before and present now: the whole new child is inserted.
                xdInsertObject(newObj.xprops, cmd);
                ret = true;
            } else if (newObj.xprops != null && oldObj.xprops != null) {
                // Both present: the nested diff adds its own update under cmd. It returns null
                // when the child is unchanged, so ret is set only on a real difference.
                if (xdDiffObject(newObj.xprops, oldObj.xprops, cmd) != null)
                    ret = true;
            }

            // Compare xsbi attr
            if (newObj.xsbi == null && oldObj.xsbi != null) {
                xdRemoveObject(oldObj.xsbi, cmd);
                ret = true;
            } else if (newObj.xsbi != null && oldObj.xsbi == null) {
                xdInsertObject(newObj.xsbi, cmd);
                ret = true;
            } else if (newObj.xsbi != null && oldObj.xsbi != null) {
                if (xdDiffObject(newObj.xsbi, oldObj.xsbi, cmd) != null)
                    ret = true;
            }

            // Compare xfop attr
            if (newObj.xfop == null && oldObj.xfop != null) {
                xdRemoveObject(oldObj.xfop, cmd);
                ret = true;
            } else if (newObj.xfop != null && oldObj.xfop == null) {
                xdInsertObject(newObj.xfop, cmd);
                ret = true;
            } else if (newObj.xfop != null && oldObj.xfop != null) {
                if (xdDiffObject(newObj.xfop, oldObj.xfop, cmd) != null)
                    ret = true;
            }

            // Compare xfos attr
            if (newObj.xfos == null && oldObj.xfos != null) {
                xdRemoveObject(oldObj.xfos, cmd);
                ret = true;
            } else if (newObj.xfos != null && oldObj.xfos == null) {
                xdInsertObject(newObj.xfos, cmd);
                ret = true;
            } else if (newObj.xfos != null && oldObj.xfos != null) {
                if (xdDiffObject(newObj.xfos, oldObj.xfos, cmd) != null)
                    ret = true;
            }

            // Compare xpr attr
            if (newObj.xpr == null && oldObj.xpr != null) {
                xdRemoveObject(oldObj.xpr, cmd);
                ret = true;
            } else if (newObj.xpr != null && oldObj.xpr == null) {
                xdInsertObject(newObj.xpr, cmd);
                ret = true;
            } else if (newObj.xpr != null && oldObj.xpr != null) {
                if (xdDiffObject(newObj.xpr, oldObj.xpr, cmd) != null)
                    ret = true;
            }

            // Compare xlr attr
            if (newObj.xlr == null && oldObj.xlr != null) {
                xdRemoveObject(oldObj.xlr, cmd);
                ret = true;
            } else if (newObj.xlr != null && oldObj.xlr == null) {
                xdInsertObject(newObj.xlr, cmd);
                ret = true;
            } else if (newObj.xlr != null && oldObj.xlr != null) {
                if (xdDiffObject(newObj.xlr, oldObj.xlr, cmd) != null)
                    ret = true;
            }

            // Compare xscl attr
            if (newObj.xscl == null && oldObj.xscl != null) {
                xdRemoveObject(oldObj.xscl, cmd);
                ret = true;
            } else if (newObj.xscl != null && oldObj.xscl == null) {
                xdInsertObject(newObj.xscl, cmd);
                ret = true;
            } else if (newObj.xscl != null && oldObj.xscl != null) {
                if (xdDiffObject(newObj.xscl, oldObj.xscl, cmd) != null)
                    ret = true;
            }

            // Compare name attr
            if (strcmp(newObj.name, oldObj.name) != 0) {
                // Only changed attributes are written, each carrying its new value. An unchanged
                // attribute produces no pair.
                Debug.out(10L, "XDiff", "  name="+newObj.name);
                diffAddPair(cmd, "name", newObj.name);
                ret = true;
            }

            // Compare ip attr
            if (strcmp(newObj.ipAddr, oldObj.ipAddr) != 0) {
                Debug.out(10L, "XDiff", "  ipAddr="+newObj.ipAddr);
                diffAddPair(cmd, "ipAddr", newObj.ipAddr);
                ret = true;
            }

            // Compare instance attr
            if (newObj.instance != oldObj.instance) {
                Debug.out(10L, "XDiff", "  instance="+newObj.instance);
                diffAddPair(cmd, "instance", newObj.instance);
                ret = true;
            }

            // Compare timestamp attr
            if (strcmp(newObj.timestamp, oldObj.timestamp) != 0) {
                Debug.out(10L, "XDiff", "  timestamp="+newObj.timestamp);
                diffAddPair(cmd, "timestamp", newObj.timestamp);
                ret = true;
            }

            // Compare group attr
            if (strcmp(newObj.group, oldObj.group) != 0) {
                Debug.out(10L, "XDiff", "  group="+newObj.group);
                diffAddPair(cmd, "group", newObj.group);
                ret = true;
            }

            // Compare groupName attr
            if (strcmp(newObj.groupName, oldObj.groupName) != 0) {
                Debug.out(10L, "XDiff", "  groupName="+newObj.groupName);
                diffAddPair(cmd, "groupName", newObj.groupName);
                ret = true;
            }

            // Compare groupMember attr
            if (strcmp(newObj.groupMember, oldObj.groupMember) != 0) {
                Debug.out(10L, "XDiff", "  groupMember="+newObj.groupMember);
                diffAddPair(cmd, "groupMember", newObj.groupMember);
                ret = true;
            }

            // Compare groupTimestamp attr
            if (newObj.groupTimestamp != oldObj.groupTimestamp) {
                Debug.out(10L, "XDiff", "  groupTimestamp="+newObj.groupTimestamp);
                diffAddPair(cmd, "groupTimestamp", newObj.groupTimestamp);
                ret = true;
            }

            // Nothing was recorded, so the empty update is removed from parent. The method returns
            // null both when nothing changed and when diffAddCmd gave no command. Callers treat
            // any non-null result as "something changed".
            if (ret == false) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        // A non-null result is the update node already attached to parent. It is not a detached
        // copy for the caller to add.
        return cmd;
    }

/*
 * XSANBridgeInfo
 */

    public static XMLNode xdDiffXSANBridgeInfo(XSANBridgeInfo newObj, XSANBridgeInfo oldObj, XMLNode parent)
    {
        boolean ret = false;

        Debug.out(10L, "XDiff", "cmd=update "+ TAG_XSANBridgeInfo);
        // Updates for list items are added under this command, not under parent. An item change
        // therefore makes this bridge-info update non-null.
        XMLNode cmd = diffAddCmd(parent, 3, TAG_XSANBridgeInfo);

        if (cmd != null) {

            // Compare xiiList array
            if (xdPurgeXSANBridgeInfo(newObj, oldObj, cmd))
                ret = true;
            // The caller's objects are changed in place for the length of the comparison. Anything
            // else reading this field at the same moment sees the shared placeholder instead of
            // null.
            if (newObj.xiiList == null)
                newObj.xiiList = EmptyVector;
            if (oldObj.xiiList == null)
                oldObj.xiiList = EmptyVector;
            // Each new item is searched for by key in the old list. A match is diffed in place and
            // an unmatched item is inserted. Old items with no match in the new list are left to
            // the purge call above. The cost is new size times old size comparisons.
            for (int i = 0; i < newObj.xiiList.size(); i++) {
                XInfoItem new_XInfoItem = (XInfoItem)newObj.xiiList.elementAt(i);
                int j;
                for (j = 0; j < oldObj.xiiList.size(); j++) {
                    XInfoItem old_XInfoItem = (XInfoItem)oldObj.xiiList.elementAt(j);
                    // Only the first old item with an equal key is used. A second old item with
                    // the same key is never diffed here.
                    if (xdKeyEqualsXInfoItem(new_XInfoItem, old_XInfoItem)) {
                        if (xdDiffXInfoItem(new_XInfoItem, old_XInfoItem, cmd) != null)
                            ret = true;
                        break;
                    }
                }
                // The inner loop ran to the end without a break, so no old item shares this key
                // and the item is new.
                if (j >= oldObj.xiiList.size()) {
                    xdInsertXInfoItem(new_XInfoItem, cmd);
                    ret = true;
                }
            }
            // Identity check: only a list that was swapped in above goes back to null. A caller's
            // own empty Vector is left as it was.
            if (newObj.xiiList == EmptyVector)
                newObj.xiiList = null;
            if (oldObj.xiiList == EmptyVector)
                oldObj.xiiList = null;

            if (ret == false) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

/*
 * XResourcePolicy
 */

    public static XMLNode xdDiffXResourcePolicy(XResourcePolicy newObj, XResourcePolicy oldObj, XMLNode parent)
    {
        boolean ret = false;

        Debug.out(10L, "XDiff", "cmd=update "+ TAG_XResourcePolicy);
        // Nested attribute objects and metadata-drive items below add their updates under this
        // policy's command.
        XMLNode cmd = diffAddCmd(parent, 3, TAG_XResourcePolicy);

        if (cmd != null) {

            Debug.out(10L, "XDiff", "  @id="+newObj.id);
            // The key is written unconditionally so the update names the policy it applies to. It
            // does not set ret, so an update holding only the id is still discarded below.
            diffAddKeyPair(cmd, "id", newObj.id);

            // Compare name attr
            if (strcmp(newObj.name, oldObj.name) != 0) {
                Debug.out(10L, "XDiff", "  name="+newObj.name);
                diffAddPair(cmd, "name", newObj.name);
                ret = true;
            }

            // Compare type attr
            if (newObj.type != oldObj.type) {
                // The type is written in its string form, not the raw field value. The comparison
                // above still uses the raw value.
                Debug.out(10L, "XDiff", "  type="+XmlUtil.resourceTypeToString(newObj.type));
                diffAddPair(cmd, "type", XmlUtil.resourceTypeToString(newObj.type));
                ret = true;
            }

            // Compare resourceNamePrefix attr
            if (strcmp(newObj.resourceNamePrefix, oldObj.resourceNamePrefix) != 0) {
                Debug.out(10L, "XDiff", "  resourceNamePrefix="+newObj.resourceNamePrefix);
                diffAddPair(cmd, "resourceNamePrefix", newObj.resourceNamePrefix);
                ret = true;
            }

            // Compare allocateSnapshot attr
            if (newObj.allocateSnapshot != oldObj.allocateSnapshot) {
                Debug.out(10L, "XDiff", "  allocateSnapshot="+newObj.allocateSnapshot);
                diffAddPair(cmd, "allocateSnapshot", newObj.allocateSnapshot);
                ret = true;
            }

            // Compare allocateHotZone attr
            if (newObj.allocateHotZone != oldObj.allocateHotZone) {
                Debug.out(10L, "XDiff", "  allocateHotZone="+newObj.allocateHotZone);
                diffAddPair(cmd, "allocateHotZone", newObj.allocateHotZone);
                ret = true;
            }

            // Compare allocateCache attr
            if (newObj.allocateCache != oldObj.allocateCache) {
                Debug.out(10L, "XDiff", "  allocateCache="+newObj.allocateCache);
                diffAddPair(cmd, "allocateCache", newObj.allocateCache);
                ret = true;
            }

            // Compare enableTimeMark attr
            if (newObj.enableTimeMark != oldObj.enableTimeMark) {
                Debug.out(10L, "XDiff", "  enableTimeMark="+newObj.enableTimeMark);
                diffAddPair(cmd, "enableTimeMark", newObj.enableTimeMark);
                ret = true;
            }

            // Compare enableBackup attr
            if (newObj.enableBackup != oldObj.enableBackup) {
                Debug.out(10L, "XDiff", "  enableBackup="+newObj.enableBackup);
                diffAddPair(cmd, "enableBackup", newObj.enableBackup);
                ret = true;
            }

            // Compare xsa attr
            if (newObj.xsa == null && oldObj.xsa != null) {
                xdRemoveObject(oldObj.xsa, cmd);
                ret = true;
            } else if (newObj.xsa != null && oldObj.xsa == null) {
                xdInsertObject(newObj.xsa, cmd);
                ret = true;
            } else if (newObj.xsa != null && oldObj.xsa != null) {
                if (xdDiffObject(newObj.xsa, oldObj.xsa, cmd) != null)
                    ret = true;
            }

            // Compare xssa attr
            if (newObj.xssa == null && oldObj.xssa != null) {
                xdRemoveObject(oldObj.xssa, cmd);
                ret = true;
            } else if (newObj.xssa != null && oldObj.xssa == null) {
                xdInsertObject(newObj.xssa, cmd);
                ret = true;
            } else if (newObj.xssa != null && oldObj.xssa != null) {
                if (xdDiffObject(newObj.xssa, oldObj.xssa, cmd) != null)
                    ret = true;
            }

            // Compare xca attr
            if (newObj.xca == null && oldObj.xca != null) {
                xdRemoveObject(oldObj.xca, cmd);
                ret = true;
            } else if (newObj.xca != null && oldObj.xca == null) {
                xdInsertObject(newObj.xca, cmd);
                ret = true;
            } else if (newObj.xca != null && oldObj.xca != null) {
                if (xdDiffObject(newObj.xca, oldObj.xca, cmd) != null)
                    ret = true;
            }

            // Compare xhza attr
            if (newObj.xhza == null && oldObj.xhza != null) {
                xdRemoveObject(oldObj.xhza, cmd);
                ret = true;
            } else if (newObj.xhza != null && oldObj.xhza == null) {
                xdInsertObject(newObj.xhza, cmd);
                ret = true;
            } else if (newObj.xhza != null && oldObj.xhza != null) {
                if (xdDiffObject(newObj.xhza, oldObj.xhza, cmd) != null)
                    ret = true;
            }

            // Compare xtp attr
            if (newObj.xtp == null && oldObj.xtp != null) {
                xdRemoveObject(oldObj.xtp, cmd);
                ret = true;
            } else if (newObj.xtp != null && oldObj.xtp == null) {
                xdInsertObject(newObj.xtp, cmd);
                ret = true;
            } else if (newObj.xtp != null && oldObj.xtp != null) {
                if (xdDiffObject(newObj.xtp, oldObj.xtp, cmd) != null)
                    ret = true;
            }

            // Compare xbp attr
            if (newObj.xbp == null && oldObj.xbp != null) {
                xdRemoveObject(oldObj.xbp, cmd);
                ret = true;
            } else if (newObj.xbp != null && oldObj.xbp == null) {
                xdInsertObject(newObj.xbp, cmd);
                ret = true;
            } else if (newObj.xbp != null && oldObj.xbp != null) {
                if (xdDiffObject(newObj.xbp, oldObj.xbp, cmd) != null)
                    ret = true;
            }

            // Compare xfs attr
            if (newObj.xfs == null && oldObj.xfs != null) {
                xdRemoveObject(oldObj.xfs, cmd);
                ret = true;
            } else if (newObj.xfs != null && oldObj.xfs == null) {
                xdInsertObject(newObj.xfs, cmd);
                ret = true;
            } else if (newObj.xfs != null && oldObj.xfs != null) {
                if (xdDiffObject(newObj.xfs, oldObj.xfs, cmd) != null)
                    ret = true;
            }

            // Purge sits before the placeholder swap for xmdList, so it sees xmdList as passed,
            // possibly null.
            if (xdPurgeXResourcePolicy(newObj, oldObj, cmd))
                ret = true;

            // Compare xmdList array
            if (newObj.xmdList == null)
                newObj.xmdList = EmptyVector;
            if (oldObj.xmdList == null)
                oldObj.xmdList = EmptyVector;
            // Same matching as the other list loops: key match leads to a nested diff, and no
            // match leads to an insert.
            for (int i = 0; i < newObj.xmdList.size(); i++) {
                XQFSMetaDriveAllocation new_XQFSMetaDriveAllocation = (XQFSMetaDriveAllocation)newObj.xmdList.elementAt(i);
                int j;
                for (j = 0; j < oldObj.xmdList.size(); j++) {
                    XQFSMetaDriveAllocation old_XQFSMetaDriveAllocation = (XQFSMetaDriveAllocation)oldObj.xmdList.elementAt(j);
                    if (xdKeyEqualsXQFSMetaDriveAllocation(new_XQFSMetaDriveAllocation, old_XQFSMetaDriveAllocation)) {
                        if (xdDiffXQFSMetaDriveAllocation(new_XQFSMetaDriveAllocation, old_XQFSMetaDriveAllocation, cmd) != null)
                            ret = true;
                        break;
                    }
                }
                if (j >= oldObj.xmdList.size()) {
                    xdInsertXQFSMetaDriveAllocation(new_XQFSMetaDriveAllocation, cmd);
                    ret = true;
                }
            }
            if (newObj.xmdList == EmptyVector)
                newObj.xmdList = null;
            if (oldObj.xmdList == EmptyVector)
                oldObj.xmdList = null;

            if (ret == false) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

/*
 * XResourcePolicies
 */

    public static XMLNode xdDiffXResourcePolicies(XResourcePolicies newObj, XResourcePolicies oldObj, XMLNode parent)
    {
        boolean ret = false;

        Debug.out(10L, "XDiff", "cmd=update "+ TAG_XResourcePolicies);
        // Changes to policies and to idManager are both gathered under this single update.
        XMLNode cmd = diffAddCmd(parent, 3, TAG_XResourcePolicies);

        if (cmd != null) {

            // Compare xpolicy attr
            if (xdPurgeXResourcePolicies(newObj, oldObj, cmd))
                ret = true;
            if (newObj.xpolicyList == null)
                newObj.xpolicyList = EmptyVector;
            if (oldObj.xpolicyList == null)
                oldObj.xpolicyList = EmptyVector;
            // Policies are matched by key. Each matched pair goes through xdDiffXResourcePolicy,
            // whose update command is nested under this one.
            for (int i = 0; i < newObj.xpolicyList.size(); i++) {
                XResourcePolicy new_XResourcePolicy = (XResourcePolicy)newObj.xpolicyList.elementAt(i);
                int j;
                for (j = 0; j < oldObj.xpolicyList.size(); j++) {
                    XResourcePolicy old_XResourcePolicy = (XResourcePolicy)oldObj.xpolicyList.elementAt(j);
                    if (xdKeyEqualsXResourcePolicy(new_XResourcePolicy, old_XResourcePolicy)) {
                        if (xdDiffXResourcePolicy(new_XResourcePolicy, old_XResourcePolicy, cmd) != null)
                            ret = true;
                        break;
                    }
                }
                if (j >= oldObj.xpolicyList.size()) {
                    xdInsertXResourcePolicy(new_XResourcePolicy, cmd);
                    ret = true;
                }
            }
            if (newObj.xpolicyList == EmptyVector)
                newObj.xpolicyList = null;
            if (oldObj.xpolicyList == EmptyVector)
                oldObj.xpolicyList = null;

            // Compare idManager attr
            if (newObj.idManager == null && oldObj.idManager != null) {
                xdRemoveObject(oldObj.idManager, cmd);
                ret = true;
            } else if (newObj.idManager != null && oldObj.idManager == null) {
                xdInsertObject(newObj.idManager, cmd);
                ret = true;
            } else if (newObj.idManager != null && oldObj.idManager != null) {
                if (xdDiffObject(newObj.idManager, oldObj.idManager, cmd) != null)
                    ret = true;
            }

            if (ret == false) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

/*
 * XReport
 */
    public static XMLNode xdDiffXReport(XReport newObj, XReport oldObj, XMLNode parent) {
        boolean ret = false;

        Debug.out(10L, "XDiff", "cmd=update "+ TAG_XReport);
        // Only the two retention limits are compared. Any other field of XReport never produces an
        // update here.
        XMLNode cmd = diffAddCmd(parent, 3, TAG_XReport);

        if (cmd != null) {

            // Compare maxReportsToKeep attr
            if (newObj.maxReportsToKeep != oldObj.maxReportsToKeep) {
                Debug.out(10L, "XDiff", "  maxReportsToKeep="+newObj.maxReportsToKeep);
                diffAddPair(cmd, "maxReportsToKeep", newObj.maxReportsToKeep);
                ret = true;
            }

            // Compare maxDaysToKeep attr
            if (newObj.maxDaysToKeep != oldObj.maxDaysToKeep) {
                Debug.out(10L, "XDiff", "  maxDaysToKeep="+newObj.maxDaysToKeep);
                diffAddPair(cmd, "maxDaysToKeep", newObj.maxDaysToKeep);
                ret = true;
            }

            if (ret == false) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

/*
 * XReplicationPolicy
 */
    public static XMLNode xdDiffXReplicationPolicy(XReplicationPolicy newObj, XReplicationPolicy oldObj, XMLNode parent) {
        boolean ret = false;

        Debug.out(10L, "XDiff", "cmd=update "+ TAG_XReplicationPolicy);
        // Every field below is a scalar or string. This method never inserts, removes or diffs
        // nested objects.
        XMLNode cmd = diffAddCmd(parent, 3, TAG_XReplicationPolicy);

        if (cmd != null) {

            // Compare watermark attr
            if (newObj.watermark != oldObj.watermark) {
                Debug.out(10L, "XDiff", "  watermark="+newObj.watermark);
                diffAddPair(cmd, "watermark", newObj.watermark);
                ret = true;
            }

            // Compare watermarkRetry attr
            if (newObj.watermarkRetry != oldObj.watermarkRetry) {
                Debug.out(10L, "XDiff", "  watermarkRetry="+newObj.watermarkRetry);
                diffAddPair(cmd, "watermarkRetry", newObj.watermarkRetry);
                ret = true;
            }

            // Compare compression attr
            if (newObj.compression != oldObj.compression) {
                Debug.out(10L, "XDiff", "  compression="+newObj.compression);
                diffAddPair(cmd, "compression", newObj.compression);
                ret = true;
            }

            // Compare encryption attr
            if (newObj.encryption != oldObj.encryption) {
                Debug.out(10L, "XDiff", "  encryption="+newObj.encryption);
                diffAddPair(cmd, "encryption", newObj.encryption);
                ret = true;
            }

            // Compare timeOfDay attr
            if (strcmp(newObj.timeOfDay, oldObj.timeOfDay) != 0) {
                Debug.out(10L, "XDiff", "  timeOfDay="+newObj.timeOfDay);
                diffAddPair(cmd, "timeOfDay", newObj.timeOfDay);
                ret = true;
            }

            // Compare interval attr
            if (newObj.interval != oldObj.interval) {
                Debug.out(10L, "XDiff", "  interval="+newObj.interval);
                diffAddPair(cmd, "interval", newObj.interval);
                ret = true;
            }

            // Compare unit attr
            if (newObj.unit != oldObj.unit) {
                // The unit is compared as a raw value but written as the string from getUnitStr.
                Debug.out(10L, "XDiff", "  unit="+XReplicationPolicy.getUnitStr(newObj.unit));
                diffAddPair(cmd, "unit", XReplicationPolicy.getUnitStr(newObj.unit));
                ret = true;
            }

            // Compare atomic attr
            if (newObj.atomic != oldObj.atomic) {
                // The atomic flag is compared as a raw value but written as the string from
                // atomicToString.
                Debug.out(10L, "XDiff", "  atomic="+XmlUtil.atomicToString(newObj.atomic));
                diffAddPair(cmd, "atomic", XmlUtil.atomicToString(newObj.atomic));
                ret = true;
            }

            // Compare suspended attr
            if (newObj.suspended != oldObj.suspended) {
                Debug.out(10L, "XDiff", "  suspended="+newObj.suspended);
                diffAddPair(cmd, "suspended", newObj.suspended);
                ret = true;
            }

            // Compare timeout attr
            if (newObj.timeout != oldObj.timeout) {
                Debug.out(10L, "XDiff", "  timeout="+newObj.timeout);
                diffAddPair(cmd, "timeout", newObj.timeout);
                ret = true;
            }

            // Compare retryInterval attr
            if (newObj.retryInterval != oldObj.retryInterval) {
                Debug.out(10L, "XDiff", "  retryInterval="+newObj.retryInterval);
                diffAddPair(cmd, "retryInterval", newObj.retryInterval);
                ret = true;
            }

            // Compare retryCount attr
            if (newObj.retryCount != oldObj.retryCount) {
                Debug.out(10L, "XDiff", "  retryCount="+newObj.retryCount);
                diffAddPair(cmd, "retryCount", newObj.retryCount);
                ret = true;
            }

            if (ret == false) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

}

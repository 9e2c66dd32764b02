package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

/**
 * Holds static helpers that turn differences between a new and an old configuration object into
 * update commands on an XML node tree.
 */
public final class XDiff
{

    /**
     * Shared placeholder that stands in for null child lists during comparison. It must stay
     * empty: nothing may add to it, or every caller with a null list would see those elements.
     * Restoring null relies on identity with this one instance.
     */
    private static final Vector EmptyVector = new Vector();
    public static String TAG_XVirtualDev = getXMLTag("XVirtualDev");

    /**
     * Compares a new and an old XVirtualDev field by field, writes the changed values into an
     * update command under the given parent, and recurses into nested objects and child lists.
     * Returns the command, or null when nothing changed.
     */
    public static XMLNode xdDiffXVirtualDev(XVirtualDev newObj, XVirtualDev oldObj, XMLNode parent)
    {
        // Becomes true as soon as any change is written under cmd. Nested diffs count only when
        // they return a non-null command.
        boolean ret = false;
        XMLNode cmd = null;

        // The log line is written before it is known whether the command will be kept, so it
        // appears even for unchanged objects.
        Debug.out(10L, "XDiff", "cmd=update " + TAG_XVirtualDev);
        // When no command node is obtained, nothing is compared and null is returned. Otherwise
        // newObj and oldObj are both dereferenced below, so neither may be null.
        cmd = diffAddCmd(parent, 3, TAG_XVirtualDev);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  @id=" + newObj.id);
            // The key is written into every command, even one that is later undone. It does not
            // set ret, so the id alone never keeps a command alive.
            diffAddKeyPair(cmd, "id", newObj.id);
            if (newObj.parentVID != oldObj.parentVID) {
                Debug.out(10L, "XDiff", "  parentVID=" + newObj.parentVID);
                diffAddPair(cmd, "parentVID", newObj.parentVID);
                ret = true;
            }
            // String fields go through strcmp, while primitive fields are compared with !=
            // directly.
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
            if (strcmp(newObj.datasetGuid, oldObj.datasetGuid) != 0) {
                Debug.out(10L, "XDiff", "  datasetGuid=" + newObj.datasetGuid);
                diffAddPair(cmd, "datasetGuid", newObj.datasetGuid);
                ret = true;
            }
            if (strcmp(newObj.status, oldObj.status) != 0) {
                Debug.out(10L, "XDiff", "  status=" + newObj.status);
                diffAddPair(cmd, "status", newObj.status);
                ret = true;
            }
            if (newObj.isForeign != oldObj.isForeign) {
                Debug.out(10L, "XDiff", "  isForeign=" + newObj.isForeign);
                diffAddPair(cmd, "isForeign", newObj.isForeign);
                ret = true;
            }
            if (strcmp(newObj.sedPDGuid, oldObj.sedPDGuid) != 0) {
                Debug.out(10L, "XDiff", "  sedPDGuid=" + newObj.sedPDGuid);
                diffAddPair(cmd, "sedPDGuid", newObj.sedPDGuid);
                ret = true;
            }
            if (strcmp(newObj.owner, oldObj.owner) != 0) {
                Debug.out(10L, "XDiff", "  owner=" + newObj.owner);
                diffAddPair(cmd, "owner", newObj.owner);
                ret = true;
            }
            // The type is written as its string form both in the log and in the command. The raw
            // numeric value is used only for the comparison.
            if (newObj.type != oldObj.type) {
                Debug.out(10L, "XDiff", "  type=" + XmlUtil.resourceTypeToString(newObj.type));
                diffAddPair(cmd, "type", XmlUtil.resourceTypeToString(newObj.type));
                ret = true;
            }
            if (strcmp(newObj.rawDevice, oldObj.rawDevice) != 0) {
                Debug.out(10L, "XDiff", "  rawDevice=" + newObj.rawDevice);
                diffAddPair(cmd, "rawDevice", newObj.rawDevice);
                ret = true;
            }
            if (strcmp(newObj.qfsguid, oldObj.qfsguid) != 0) {
                Debug.out(10L, "XDiff", "  qfsguid=" + newObj.qfsguid);
                diffAddPair(cmd, "qfsguid", newObj.qfsguid);
                ret = true;
            }
            if (strcmp(newObj.qfstype, oldObj.qfstype) != 0) {
                Debug.out(10L, "XDiff", "  qfstype=" + newObj.qfstype);
                diffAddPair(cmd, "qfstype", newObj.qfstype);
                ret = true;
            }
            if (newObj.vdSeqNo != oldObj.vdSeqNo) {
                Debug.out(10L, "XDiff", "  vdSeqNo=" + newObj.vdSeqNo);
                diffAddPair(cmd, "vdSeqNo", newObj.vdSeqNo);
                ret = true;
            }
            if (newObj.snapshotGroupID != oldObj.snapshotGroupID) {
                Debug.out(10L, "XDiff", "  snapshotGroupID=" + newObj.snapshotGroupID);
                diffAddPair(cmd, "snapshotGroupID", newObj.snapshotGroupID);
                ret = true;
            }
            if (newObj.isLastVD != oldObj.isLastVD) {
                Debug.out(10L, "XDiff", "  isLastVD=" + newObj.isLastVD);
                diffAddPair(cmd, "isLastVD", newObj.isLastVD);
                ret = true;
            }
            if (newObj.timemarkEnabled != oldObj.timemarkEnabled) {
                Debug.out(10L, "XDiff", "  timemarkEnabled=" + newObj.timemarkEnabled);
                diffAddPair(cmd, "timemarkEnabled", newObj.timemarkEnabled);
                ret = true;
            }
            if (newObj.backupEnabled != oldObj.backupEnabled) {
                Debug.out(10L, "XDiff", "  backupEnabled=" + newObj.backupEnabled);
                diffAddPair(cmd, "backupEnabled", newObj.backupEnabled);
                ret = true;
            }
            if (newObj.snapshotEnabled != oldObj.snapshotEnabled) {
                Debug.out(10L, "XDiff", "  snapshotEnabled=" + newObj.snapshotEnabled);
                diffAddPair(cmd, "snapshotEnabled", newObj.snapshotEnabled);
                ret = true;
            }
            if (newObj.cacheEnabled != oldObj.cacheEnabled) {
                Debug.out(10L, "XDiff", "  cacheEnabled=" + newObj.cacheEnabled);
                diffAddPair(cmd, "cacheEnabled", newObj.cacheEnabled);
                ret = true;
            }
            if (newObj.replicationEnabled != oldObj.replicationEnabled) {
                Debug.out(10L, "XDiff", "  replicationEnabled=" + newObj.replicationEnabled);
                diffAddPair(cmd, "replicationEnabled", newObj.replicationEnabled);
                ret = true;
            }
            if (newObj.hotzoneEnabled != oldObj.hotzoneEnabled) {
                Debug.out(10L, "XDiff", "  hotzoneEnabled=" + newObj.hotzoneEnabled);
                diffAddPair(cmd, "hotzoneEnabled", newObj.hotzoneEnabled);
                ret = true;
            }
            if (newObj.policyID != oldObj.policyID) {
                Debug.out(10L, "XDiff", "  policyID=" + newObj.policyID);
                diffAddPair(cmd, "policyID", newObj.policyID);
                ret = true;
            }
            if (newObj.writePreAck != oldObj.writePreAck) {
                Debug.out(10L, "XDiff", "  writePreAck=" + newObj.writePreAck);
                diffAddPair(cmd, "writePreAck", newObj.writePreAck);
                ret = true;
            }
            if (newObj.scsiType != oldObj.scsiType) {
                Debug.out(10L, "XDiff", "  scsiType=" + newObj.scsiType);
                diffAddPair(cmd, "scsiType", newObj.scsiType);
                ret = true;
            }
            if (newObj.bmrEnabled != oldObj.bmrEnabled) {
                Debug.out(10L, "XDiff", "  bmrEnabled=" + newObj.bmrEnabled);
                diffAddPair(cmd, "bmrEnabled", newObj.bmrEnabled);
                ret = true;
            }
            if (newObj.xBootEnabled != oldObj.xBootEnabled) {
                Debug.out(10L, "XDiff", "  xBootEnabled=" + newObj.xBootEnabled);
                diffAddPair(cmd, "xBootEnabled", newObj.xBootEnabled);
                ret = true;
            }
            if (strcmp(newObj.osType, oldObj.osType) != 0) {
                Debug.out(10L, "XDiff", "  osType=" + newObj.osType);
                diffAddPair(cmd, "osType", newObj.osType);
                ret = true;
            }
            if (strcmp(newObj.comment, oldObj.comment) != 0) {
                Debug.out(10L, "XDiff", "  comment=" + newObj.comment);
                diffAddPair(cmd, "comment", newObj.comment);
                ret = true;
            }
            if (newObj.isStub != oldObj.isStub) {
                Debug.out(10L, "XDiff", "  isStub=" + newObj.isStub);
                diffAddPair(cmd, "isStub", newObj.isStub);
                ret = true;
            }
            if (newObj.m_isShredding != oldObj.m_isShredding) {
                Debug.out(10L, "XDiff", "  m_isShredding=" + newObj.m_isShredding);
                diffAddPair(cmd, "m_isShredding", newObj.m_isShredding);
                ret = true;
            }
            if (newObj.m_shreddingStatus != oldObj.m_shreddingStatus) {
                Debug.out(10L, "XDiff", "  m_shreddingStatus=" + newObj.m_shreddingStatus);
                diffAddPair(cmd, "m_shreddingStatus", newObj.m_shreddingStatus);
                ret = true;
            }
            if (newObj.m_percentageShredded != oldObj.m_percentageShredded) {
                Debug.out(10L, "XDiff", "  m_percentageShredded=" + newObj.m_percentageShredded);
                diffAddPair(cmd, "m_percentageShredded", newObj.m_percentageShredded);
                ret = true;
            }
            if (newObj.m_deleteAfterShred != oldObj.m_deleteAfterShred) {
                Debug.out(10L, "XDiff", "  m_deleteAfterShred=" + newObj.m_deleteAfterShred);
                diffAddPair(cmd, "m_deleteAfterShred", newObj.m_deleteAfterShred);
                ret = true;
            }
            // Each nested object has three cases: removed, added, or present on both sides.
            // Removal and insertion always count as a change. A nested diff counts only if it
            // produced a command. When both sides are null, nothing is written.
            if (newObj.xtmp == null && oldObj.xtmp != null) {
                xdRemoveObject(oldObj.xtmp, cmd);
                ret = true;
            } else if (newObj.xtmp != null && oldObj.xtmp == null) {
                xdInsertObject(newObj.xtmp, cmd);
                ret = true;
            } else if (newObj.xtmp != null && oldObj.xtmp != null) {
                if (xdDiffObject(newObj.xtmp, oldObj.xtmp, cmd) != null) {
                    ret = true;
                }
            }
            if (newObj.xbp == null && oldObj.xbp != null) {
                xdRemoveObject(oldObj.xbp, cmd);
                ret = true;
            } else if (newObj.xbp != null && oldObj.xbp == null) {
                xdInsertObject(newObj.xbp, cmd);
                ret = true;
            } else if (newObj.xbp != null && oldObj.xbp != null) {
                if (xdDiffObject(newObj.xbp, oldObj.xbp, cmd) != null) {
                    ret = true;
                }
            }
            if (newObj.xssp == null && oldObj.xssp != null) {
                xdRemoveObject(oldObj.xssp, cmd);
                ret = true;
            } else if (newObj.xssp != null && oldObj.xssp == null) {
                xdInsertObject(newObj.xssp, cmd);
                ret = true;
            } else if (newObj.xssp != null && oldObj.xssp != null) {
                if (xdDiffObject(newObj.xssp, oldObj.xssp, cmd) != null) {
                    ret = true;
                }
            }
            if (newObj.xcp == null && oldObj.xcp != null) {
                xdRemoveObject(oldObj.xcp, cmd);
                ret = true;
            } else if (newObj.xcp != null && oldObj.xcp == null) {
                xdInsertObject(newObj.xcp, cmd);
                ret = true;
            } else if (newObj.xcp != null && oldObj.xcp != null) {
                if (xdDiffObject(newObj.xcp, oldObj.xcp, cmd) != null) {
                    ret = true;
                }
            }
            if (newObj.xhzp == null && oldObj.xhzp != null) {
                xdRemoveObject(oldObj.xhzp, cmd);
                ret = true;
            } else if (newObj.xhzp != null && oldObj.xhzp == null) {
                xdInsertObject(newObj.xhzp, cmd);
                ret = true;
            } else if (newObj.xhzp != null && oldObj.xhzp != null) {
                if (xdDiffObject(newObj.xhzp, oldObj.xhzp, cmd) != null) {
                    ret = true;
                }
            }
            if (newObj.xrds == null && oldObj.xrds != null) {
                xdRemoveObject(oldObj.xrds, cmd);
                ret = true;
            } else if (newObj.xrds != null && oldObj.xrds == null) {
                xdInsertObject(newObj.xrds, cmd);
                ret = true;
            } else if (newObj.xrds != null && oldObj.xrds != null) {
                if (xdDiffObject(newObj.xrds, oldObj.xrds, cmd) != null) {
                    ret = true;
                }
            }
            if (newObj.xrad == null && oldObj.xrad != null) {
                xdRemoveObject(oldObj.xrad, cmd);
                ret = true;
            } else if (newObj.xrad != null && oldObj.xrad == null) {
                xdInsertObject(newObj.xrad, cmd);
                ret = true;
            } else if (newObj.xrad != null && oldObj.xrad != null) {
                if (xdDiffObject(newObj.xrad, oldObj.xrad, cmd) != null) {
                    ret = true;
                }
            }
            if (newObj.xuacl == null && oldObj.xuacl != null) {
                xdRemoveObject(oldObj.xuacl, cmd);
                ret = true;
            } else if (newObj.xuacl != null && oldObj.xuacl == null) {
                xdInsertObject(newObj.xuacl, cmd);
                ret = true;
            } else if (newObj.xuacl != null && oldObj.xuacl != null) {
                if (xdDiffObject(newObj.xuacl, oldObj.xuacl, cmd) != null) {
                    ret = true;
                }
            }
            if (newObj.xtdp == null && oldObj.xtdp != null) {
                xdRemoveObject(oldObj.xtdp, cmd);
                ret = true;
            } else if (newObj.xtdp != null && oldObj.xtdp == null) {
                xdInsertObject(newObj.xtdp, cmd);
                ret = true;
            } else if (newObj.xtdp != null && oldObj.xtdp != null) {
                if (xdDiffObject(newObj.xtdp, oldObj.xtdp, cmd) != null) {
                    ret = true;
                }
            }
            if (newObj.xtlp == null && oldObj.xtlp != null) {
                xdRemoveObject(oldObj.xtlp, cmd);
                ret = true;
            } else if (newObj.xtlp != null && oldObj.xtlp == null) {
                xdInsertObject(newObj.xtlp, cmd);
                ret = true;
            } else if (newObj.xtlp != null && oldObj.xtlp != null) {
                if (xdDiffObject(newObj.xtlp, oldObj.xtlp, cmd) != null) {
                    ret = true;
                }
            }
            if (newObj.xtp == null && oldObj.xtp != null) {
                xdRemoveObject(oldObj.xtp, cmd);
                ret = true;
            } else if (newObj.xtp != null && oldObj.xtp == null) {
                xdInsertObject(newObj.xtp, cmd);
                ret = true;
            } else if (newObj.xtp != null && oldObj.xtp != null) {
                if (xdDiffObject(newObj.xtp, oldObj.xtp, cmd) != null) {
                    ret = true;
                }
            }
            if (newObj.xfs == null && oldObj.xfs != null) {
                xdRemoveObject(oldObj.xfs, cmd);
                ret = true;
            } else if (newObj.xfs != null && oldObj.xfs == null) {
                xdInsertObject(newObj.xfs, cmd);
                ret = true;
            } else if (newObj.xfs != null && oldObj.xfs != null) {
                if (xdDiffObject(newObj.xfs, oldObj.xfs, cmd) != null) {
                    ret = true;
                }
            }
            if (newObj.xtvds == null && oldObj.xtvds != null) {
                xdRemoveObject(oldObj.xtvds, cmd);
                ret = true;
            } else if (newObj.xtvds != null && oldObj.xtvds == null) {
                xdInsertObject(newObj.xtvds, cmd);
                ret = true;
            } else if (newObj.xtvds != null && oldObj.xtvds != null) {
                if (xdDiffObject(newObj.xtvds, oldObj.xtvds, cmd) != null) {
                    ret = true;
                }
            }
            if (newObj.xgeo == null && oldObj.xgeo != null) {
                xdRemoveObject(oldObj.xgeo, cmd);
                ret = true;
            } else if (newObj.xgeo != null && oldObj.xgeo == null) {
                xdInsertObject(newObj.xgeo, cmd);
                ret = true;
            } else if (newObj.xgeo != null && oldObj.xgeo != null) {
                if (xdDiffObject(newObj.xgeo, oldObj.xgeo, cmd) != null) {
                    ret = true;
                }
            }
            if (newObj.xinq == null && oldObj.xinq != null) {
                xdRemoveObject(oldObj.xinq, cmd);
                ret = true;
            } else if (newObj.xinq != null && oldObj.xinq == null) {
                xdInsertObject(newObj.xinq, cmd);
                ret = true;
            } else if (newObj.xinq != null && oldObj.xinq != null) {
                if (xdDiffObject(newObj.xinq, oldObj.xinq, cmd) != null) {
                    ret = true;
                }
            }
            // Runs after the nested objects and before the child lists, so anything it writes
            // comes before the list entries in the command. A true result counts as a change.
            if (xdPurgeXVirtualDev(newObj, oldObj, cmd)) {
                ret = true;
            }
            int i, j;
            // Null lists are swapped for a shared empty vector while comparing, then restored.
            if (newObj.xldsList == null)
                newObj.xldsList = EmptyVector;
            if (oldObj.xldsList == null)
                oldObj.xldsList = EmptyVector;
            // Each new element is checked against every old element, so the cost is new size times
            // old size. The first key match wins and the scan stops there. Old elements that match
            // no new element are not handled in this loop.
            for (i = 0; i < newObj.xldsList.size(); i++) {
                XLocalDataSet new_XLocalDataSet =
                        (XLocalDataSet) newObj.xldsList.elementAt(i);
                for (j = 0; j < oldObj.xldsList.size(); j++) {
                    XLocalDataSet old_XLocalDataSet =
                            (XLocalDataSet) oldObj.xldsList.elementAt(j);
                    if (xdKeyEqualsXLocalDataSet(new_XLocalDataSet,
                            old_XLocalDataSet)) {
                        if (xdDiffXLocalDataSet
                                (new_XLocalDataSet, old_XLocalDataSet, cmd)
                                != null) {
                            ret = true;
                        }
                        break;
                    }
                }
                // j reaches the old list's size only when the inner loop ran to the end without a
                // key match. For example, with two old entries and no match, j is 2, so the new
                // element is inserted whole. This check depends on j being declared outside the
                // loops.
                if (j >= oldObj.xldsList.size()) {
                    xdInsertXLocalDataSet(new_XLocalDataSet, cmd);
                    ret = true;
                }
            }
            // Only the shared placeholder is turned back into null. The identity test keeps a
            // caller's own empty list from being nulled.
            if (newObj.xldsList == EmptyVector)
                newObj.xldsList = null;
            if (oldObj.xldsList == EmptyVector)
                oldObj.xldsList = null;
            if (newObj.xiiList == null)
                newObj.xiiList = EmptyVector;
            if (oldObj.xiiList == null)
                oldObj.xiiList = EmptyVector;
            for (i = 0; i < newObj.xiiList.size(); i++) {
                XInfoItem new_XInfoItem = (XInfoItem) newObj.xiiList.elementAt(i);
                for (j = 0; j < oldObj.xiiList.size(); j++) {
                    XInfoItem old_XInfoItem =
                            (XInfoItem) oldObj.xiiList.elementAt(j);
                    if (xdKeyEqualsXInfoItem(new_XInfoItem, old_XInfoItem)) {
                        if (xdDiffXInfoItem(new_XInfoItem, old_XInfoItem, cmd)
                                != null) {
                            ret = true;
                        }
                        break;
                    }
                }
                if (j >= oldObj.xiiList.size()) {
                    xdInsertXInfoItem(new_XInfoItem, cmd);
                    ret = true;
                }
            }
            if (newObj.xiiList == EmptyVector)
                newObj.xiiList = null;
            if (oldObj.xiiList == EmptyVector)
                oldObj.xiiList = null;
            if (newObj.xvtdList == null)
                newObj.xvtdList = EmptyVector;
            if (oldObj.xvtdList == null)
                oldObj.xvtdList = EmptyVector;
            for (i = 0; i < newObj.xvtdList.size(); i++) {
                XVirtualDev new_XVirtualDev =
                        (XVirtualDev) newObj.xvtdList.elementAt(i);
                for (j = 0; j < oldObj.xvtdList.size(); j++) {
                    XVirtualDev old_XVirtualDev =
                            (XVirtualDev) oldObj.xvtdList.elementAt(j);
                    if (xdKeyEqualsXVirtualDev(new_XVirtualDev, old_XVirtualDev)) {
                        // Child virtual devices are diffed by this same method, and their commands
                        // are nested under this command. Each level undoes its own command when it
                        // finds nothing changed.
                        if (xdDiffXVirtualDev(new_XVirtualDev, old_XVirtualDev, cmd)
                                != null) {
                            ret = true;
                        }
                        break;
                    }
                }
                if (j >= oldObj.xvtdList.size()) {
                    xdInsertXVirtualDev(new_XVirtualDev, cmd);
                    ret = true;
                }
            }
            if (newObj.xvtdList == EmptyVector)
                newObj.xvtdList = null;
            if (oldObj.xvtdList == EmptyVector)
                oldObj.xvtdList = null;
            // This field is compared after the child lists, so its pair follows any nested list
            // commands in the command node.
            if (newObj.m_tleCompression != oldObj.m_tleCompression) {
                Debug.out(10L, "XDiff", "  m_tleCompression="
                        + newObj.m_tleCompression);
                diffAddPair(cmd, "m_tleCompression",
                        newObj.m_tleCompression);
                ret = true;
            }
            // When no field, nested object or list entry changed, the command added at the start
            // is undone and null is returned. Recursive callers such as the list loops rely on
            // null meaning "unchanged".
            if (ret == true) {
                ;
            } else {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

}

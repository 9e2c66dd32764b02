package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

/**
 * Static helpers that compare a new and an old configuration object and record the differences as
 * update commands under a parent XMLNode. Each update method returns its command node, or null
 * when nothing differs or no command could be added.
 */
public final class XDiff {

    /**
     * Shared placeholder swapped in for a null list so the matching loops run zero times. It is
     * swapped back by identity check afterwards, so a list that was null stays null, and this
     * vector must never be filled.
     */
    private static final Vector EmptyVector = new Vector();
    public static String TAG_XProperties;
    public static String TAG_XPhysicalResources;
    public static String TAG_XPhysicalDevs;

    static {
        TAG_XProperties = getXMLTag("XProperties");
        TAG_XPhysicalResources = getXMLTag("XPhysicalResources");
        TAG_XPhysicalDevs = getXMLTag("XPhysicalDevs");
    }

    // update (inquiry and sub-objects)
    public static XMLNode xdDiffXProperties(XProperties newObj, XProperties oldObj, XMLNode parent) {
        boolean ret = false;
        Debug.out(10L, "XDiff", "cmd=update " + TAG_XProperties);
        // The same 3 is passed by every update method here. If no command comes back, nothing is
        // compared and null is returned.
        XMLNode cmd = diffAddCmd(parent, 3, TAG_XProperties);
        if (cmd != null) {
            // Only the new inquiry value is written to the command, never the old one.
            int cmp = strcmp(newObj.inquiry, oldObj.inquiry);
            if (cmp != 0) {
                Debug.out(10L, "XDiff", "  inquiry=" + newObj.inquiry);
                diffAddPair(cmd, "inquiry", newObj.inquiry);
                ret = true;
            }
            // Each sub-object falls into one of four cases: only old present means remove the old
            // one, only new present means insert the new one, both present means diff them, and
            // both null adds nothing. A diff counts as a change only when it returns a non-null
            // node.
            if ((newObj.xipa == null) && (oldObj.xipa != null)) {
                xdRemoveObject(oldObj.xipa, cmd);
                ret = true;
            } else
            if ((newObj.xipa != null) && (oldObj.xipa == null)) {
                xdInsertObject(newObj.xipa, cmd);
                ret = true;
            } else
            if ((newObj.xipa != null) && (oldObj.xipa != null)) {
                if (xdDiffObject(newObj.xipa, oldObj.xipa, cmd) != null) ret = true;
            }
            if ((newObj.xsnmp == null) && (oldObj.xsnmp != null)) {
                xdRemoveObject(oldObj.xsnmp, cmd);
                ret = true;
            } else
            if ((newObj.xsnmp != null) && (oldObj.xsnmp == null)) {
                xdInsertObject(newObj.xsnmp, cmd);
                ret = true;
            } else
            if ((newObj.xsnmp != null) && (oldObj.xsnmp != null)) {
                if (xdDiffObject(newObj.xsnmp, oldObj.xsnmp, cmd) != null) ret = true;
            }
            if ((newObj.xreport == null) && (oldObj.xreport != null)) {
                xdRemoveObject(oldObj.xreport, cmd);
                ret = true;
            } else
            if ((newObj.xreport != null) && (oldObj.xreport == null)) {
                xdInsertObject(newObj.xreport, cmd);
                ret = true;
            } else
            if ((newObj.xreport != null) && (oldObj.xreport != null)) {
                if (xdDiffObject(newObj.xreport, oldObj.xreport, cmd) != null) ret = true;
            }
            if ((newObj.xlog == null) && (oldObj.xlog != null)) {
                xdRemoveObject(oldObj.xlog, cmd);
                ret = true;
            } else
            if ((newObj.xlog != null) && (oldObj.xlog == null)) {
                xdInsertObject(newObj.xlog, cmd);
                ret = true;
            } else
            if ((newObj.xlog != null) && (oldObj.xlog != null)) {
                if (xdDiffObject(newObj.xlog, oldObj.xlog, cmd) != null) ret = true;
            }
            if ((newObj.xno == null) && (oldObj.xno != null)) {
                xdRemoveObject(oldObj.xno, cmd);
                ret = true;
            } else
            if ((newObj.xno != null) && (oldObj.xno == null)) {
                xdInsertObject(newObj.xno, cmd);
                ret = true;
            } else
            if ((newObj.xno != null) && (oldObj.xno != null)) {
                if (xdDiffObject(newObj.xno, oldObj.xno, cmd) != null) ret = true;
            }
            if ((newObj.xtleo == null) && (oldObj.xtleo != null)) {
                xdRemoveObject(oldObj.xtleo, cmd);
                ret = true;
            } else
            if ((newObj.xtleo != null) && (oldObj.xtleo == null)) {
                xdInsertObject(newObj.xtleo, cmd);
                ret = true;
            } else
            if ((newObj.xtleo != null) && (oldObj.xtleo != null)) {
                if (xdDiffObject(newObj.xtleo, oldObj.xtleo, cmd) != null) ret = true;
            }
            if ((newObj.xfco == null) && (oldObj.xfco != null)) {
                xdRemoveObject(oldObj.xfco, cmd);
                ret = true;
            } else
            if ((newObj.xfco != null) && (oldObj.xfco == null)) {
                xdInsertObject(newObj.xfco, cmd);
                ret = true;
            } else
            if ((newObj.xfco != null) && (oldObj.xfco != null)) {
                if (xdDiffObject(newObj.xfco, oldObj.xfco, cmd) != null) ret = true;
            }
            if ((newObj.xio == null) && (oldObj.xio != null)) {
                xdRemoveObject(oldObj.xio, cmd);
                ret = true;
            } else
            if ((newObj.xio != null) && (oldObj.xio == null)) {
                xdInsertObject(newObj.xio, cmd);
                ret = true;
            } else
            if ((newObj.xio != null) && (oldObj.xio != null)) {
                if (xdDiffObject(newObj.xio, oldObj.xio, cmd) != null) ret = true;
            }
            if ((newObj.xlicense == null) && (oldObj.xlicense != null)) {
                xdRemoveObject(oldObj.xlicense, cmd);
                ret = true;
            } else
            if ((newObj.xlicense != null) && (oldObj.xlicense == null)) {
                xdInsertObject(newObj.xlicense, cmd);
                ret = true;
            } else
            if ((newObj.xlicense != null) && (oldObj.xlicense != null)) {
                if (xdDiffObject(newObj.xlicense, oldObj.xlicense, cmd) != null) ret = true;
            }
            if ((newObj.xcv == null) && (oldObj.xcv != null)) {
                xdRemoveObject(oldObj.xcv, cmd);
                ret = true;
            } else
            if ((newObj.xcv != null) && (oldObj.xcv == null)) {
                xdInsertObject(newObj.xcv, cmd);
                ret = true;
            } else
            if ((newObj.xcv != null) && (oldObj.xcv != null)) {
                if (xdDiffObject(newObj.xcv, oldObj.xcv, cmd) != null) ret = true;
            }
            if ((newObj.xipo == null) && (oldObj.xipo != null)) {
                xdRemoveObject(oldObj.xipo, cmd);
                ret = true;
            } else
            if ((newObj.xipo != null) && (oldObj.xipo == null)) {
                xdInsertObject(newObj.xipo, cmd);
                ret = true;
            } else
            if ((newObj.xipo != null) && (oldObj.xipo != null)) {
                if (xdDiffObject(newObj.xipo, oldObj.xipo, cmd) != null) ret = true;
            }
            if ((newObj.xso == null) && (oldObj.xso != null)) {
                xdRemoveObject(oldObj.xso, cmd);
                ret = true;
            } else
            if ((newObj.xso != null) && (oldObj.xso == null)) {
                xdInsertObject(newObj.xso, cmd);
                ret = true;
            } else
            if ((newObj.xso != null) && (oldObj.xso != null)) {
                if (xdDiffObject(newObj.xso, oldObj.xso, cmd) != null) ret = true;
            }
            if ((newObj.xdo == null) && (oldObj.xdo != null)) {
                xdRemoveObject(oldObj.xdo, cmd);
                ret = true;
            } else
            if ((newObj.xdo != null) && (oldObj.xdo == null)) {
                xdInsertObject(newObj.xdo, cmd);
                ret = true;
            } else
            if ((newObj.xdo != null) && (oldObj.xdo != null)) {
                if (xdDiffObject(newObj.xdo, oldObj.xdo, cmd) != null) ret = true;
            }
            if ((newObj.xbo == null) && (oldObj.xbo != null)) {
                xdRemoveObject(oldObj.xbo, cmd);
                ret = true;
            } else
            if ((newObj.xbo != null) && (oldObj.xbo == null)) {
                xdInsertObject(newObj.xbo, cmd);
                ret = true;
            } else
            if ((newObj.xbo != null) && (oldObj.xbo != null)) {
                if (xdDiffObject(newObj.xbo, oldObj.xbo, cmd) != null) ret = true;
            }
            if ((newObj.xcho == null) && (oldObj.xcho != null)) {
                xdRemoveObject(oldObj.xcho, cmd);
                ret = true;
            } else
            if ((newObj.xcho != null) && (oldObj.xcho == null)) {
                xdInsertObject(newObj.xcho, cmd);
                ret = true;
            } else
            if ((newObj.xcho != null) && (oldObj.xcho != null)) {
                if (xdDiffObject(newObj.xcho, oldObj.xcho, cmd) != null) ret = true;
            }
            if ((newObj.xrplo == null) && (oldObj.xrplo != null)) {
                xdRemoveObject(oldObj.xrplo, cmd);
                ret = true;
            } else
            if ((newObj.xrplo != null) && (oldObj.xrplo == null)) {
                xdInsertObject(newObj.xrplo, cmd);
                ret = true;
            } else
            if ((newObj.xrplo != null) && (oldObj.xrplo != null)) {
                if (xdDiffObject(newObj.xrplo, oldObj.xrplo, cmd) != null) ret = true;
            }
            if ((newObj.xmo == null) && (oldObj.xmo != null)) {
                xdRemoveObject(oldObj.xmo, cmd);
                ret = true;
            } else
            if ((newObj.xmo != null) && (oldObj.xmo == null)) {
                xdInsertObject(newObj.xmo, cmd);
                ret = true;
            } else
            if ((newObj.xmo != null) && (oldObj.xmo != null)) {
                if (xdDiffObject(newObj.xmo, oldObj.xmo, cmd) != null) ret = true;
            }
            if ((newObj.xxbo == null) && (oldObj.xxbo != null)) {
                xdRemoveObject(oldObj.xxbo, cmd);
                ret = true;
            } else
            if ((newObj.xxbo != null) && (oldObj.xxbo == null)) {
                xdInsertObject(newObj.xxbo, cmd);
                ret = true;
            } else
            if ((newObj.xxbo != null) && (oldObj.xxbo != null)) {
                if (xdDiffObject(newObj.xxbo, oldObj.xxbo, cmd) != null) ret = true;
            }
            if ((newObj.xdhcpo == null) && (oldObj.xdhcpo != null)) {
                xdRemoveObject(oldObj.xdhcpo, cmd);
                ret = true;
            } else
            if ((newObj.xdhcpo != null) && (oldObj.xdhcpo == null)) {
                xdInsertObject(newObj.xdhcpo, cmd);
                ret = true;
            } else
            if ((newObj.xdhcpo != null) && (oldObj.xdhcpo != null)) {
                if (xdDiffObject(newObj.xdhcpo, oldObj.xdhcpo, cmd) != null) ret = true;
            }
            if ((newObj.xhbo == null) && (oldObj.xhbo != null)) {
                xdRemoveObject(oldObj.xhbo, cmd);
                ret = true;
            } else
            if ((newObj.xhbo != null) && (oldObj.xhbo == null)) {
                xdInsertObject(newObj.xhbo, cmd);
                ret = true;
            } else
            if ((newObj.xhbo != null) && (oldObj.xhbo != null)) {
                if (xdDiffObject(newObj.xhbo, oldObj.xhbo, cmd) != null) ret = true;
            }
            if ((newObj.xndmp == null) && (oldObj.xndmp != null)) {
                xdRemoveObject(oldObj.xndmp, cmd);
                ret = true;
            } else
            if ((newObj.xndmp != null) && (oldObj.xndmp == null)) {
                xdInsertObject(newObj.xndmp, cmd);
                ret = true;
            } else
            if ((newObj.xndmp != null) && (oldObj.xndmp != null)) {
                if (xdDiffObject(newObj.xndmp, oldObj.xndmp, cmd) != null) ret = true;
            }
            if ((newObj.xasco == null) && (oldObj.xasco != null)) {
                xdRemoveObject(oldObj.xasco, cmd);
                ret = true;
            } else
            if ((newObj.xasco != null) && (oldObj.xasco == null)) {
                xdInsertObject(newObj.xasco, cmd);
                ret = true;
            } else
            if ((newObj.xasco != null) && (oldObj.xasco != null)) {
                if (xdDiffObject(newObj.xasco, oldObj.xasco, cmd) != null) ret = true;
            }
            if ((newObj.xsto == null) && (oldObj.xsto != null)) {
                xdRemoveObject(oldObj.xsto, cmd);
                ret = true;
            } else
            if ((newObj.xsto != null) && (oldObj.xsto == null)) {
                xdInsertObject(newObj.xsto, cmd);
                ret = true;
            } else
            if ((newObj.xsto != null) && (oldObj.xsto != null)) {
                if (xdDiffObject(newObj.xsto, oldObj.xsto, cmd) != null) ret = true;
            }
            // When no field differed, the command is undone on parent and null returned, so a
            // caller can treat null as no change.
            if (ret == false) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    // update (xpas, xpds, xbds)
    public static XMLNode xdDiffXPhysicalResources(XPhysicalResources newObj, XPhysicalResources oldObj, XMLNode parent) {
        boolean ret = false;
        Debug.out(10L, "XDiff", "cmd=update " + TAG_XPhysicalResources);
        XMLNode cmd = diffAddCmd(parent, 3, TAG_XPhysicalResources);
        if (cmd != null) {
            if ((newObj.xpas == null) && (oldObj.xpas != null)) {
                xdRemoveObject(oldObj.xpas, cmd);
                ret = true;
            } else
            if ((newObj.xpas != null) && (oldObj.xpas == null)) {
                xdInsertObject(newObj.xpas, cmd);
                ret = true;
            } else
            if ((newObj.xpas != null) && (oldObj.xpas != null)) {
                if (xdDiffObject(newObj.xpas, oldObj.xpas, cmd) != null) ret = true;
            }
            if ((newObj.xpds == null) && (oldObj.xpds != null)) {
                xdRemoveObject(oldObj.xpds, cmd);
                ret = true;
            } else
            if ((newObj.xpds != null) && (oldObj.xpds == null)) {
                xdInsertObject(newObj.xpds, cmd);
                ret = true;
            } else
            if ((newObj.xpds != null) && (oldObj.xpds != null)) {
                if (xdDiffObject(newObj.xpds, oldObj.xpds, cmd) != null) ret = true;
            }
            if ((newObj.xbds == null) && (oldObj.xbds != null)) {
                xdRemoveObject(oldObj.xbds, cmd);
                ret = true;
            } else
            if ((newObj.xbds != null) && (oldObj.xbds == null)) {
                xdInsertObject(newObj.xbds, cmd);
                ret = true;
            } else
            if ((newObj.xbds != null) && (oldObj.xbds != null)) {
                if (xdDiffObject(newObj.xbds, oldObj.xbds, cmd) != null) ret = true;
            }
            if (ret == false) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    // update (xspList, xpdList, storagePoolIdManager)
    public static XMLNode xdDiffXPhysicalDevs(XPhysicalDevs newObj, XPhysicalDevs oldObj, XMLNode parent) {
        boolean ret = false;
        Debug.out(10L, "XDiff", "cmd=update " + TAG_XPhysicalDevs);
        XMLNode cmd = diffAddCmd(parent, 3, TAG_XPhysicalDevs);
        if (cmd != null) {
            // The loops below only walk newObj's lists. An entry present only in oldObj is never
            // reported by them, and any purge change still counts toward ret.
            if (xdPurgeXPhysicalDevs(newObj, oldObj, cmd)) ret = true;
            int i, j;
            // This temporarily rewrites fields of both input objects. If a cast below throws, they
            // are left pointing at the shared placeholder.
            if (newObj.xspList == null) newObj.xspList = EmptyVector;
            if (oldObj.xspList == null) oldObj.xspList = EmptyVector;
            for (i = 0; i < newObj.xspList.size(); i++) {
                // Elements must be XStoragePool, or the cast throws ClassCastException.
                XStoragePool new_XStoragePool = (XStoragePool)newObj.xspList.elementAt(i);
                // This is a linear search for each new entry, n times m comparisons in all. If
                // several old entries share a key, the first one wins.
                for (j = 0; j < oldObj.xspList.size(); j++) {
                    XStoragePool old_XStoragePool = (XStoragePool)oldObj.xspList.elementAt(j);
                    if (xdKeyEqualsXStoragePool(new_XStoragePool, old_XStoragePool)) {
                        XMLNode n = xdDiffXStoragePool(new_XStoragePool, old_XStoragePool, cmd);
                        if (n != null) ret = true;
                        break;
                    }
                }
                // j only reaches size when no old entry matched, because a match breaks out early.
                // For example, with 2 old pools and no key match, j ends at 2 and the pool is
                // inserted.
                if (j >= oldObj.xspList.size()) { // new
                    xdInsertXStoragePool(new_XStoragePool, cmd);
                    ret = true;
                }
            }
            // The reference check restores only the placeholder, never a list that was really
            // empty.
            if (newObj.xspList == EmptyVector) newObj.xspList = null;
            if (oldObj.xspList == EmptyVector) oldObj.xspList = null;
            if (newObj.xpdList == null) newObj.xpdList = EmptyVector;
            if (oldObj.xpdList == null) oldObj.xpdList = EmptyVector;
            for (i = 0; i < newObj.xpdList.size(); i++) {
                // Elements must be XPhysicalDev, or the cast throws ClassCastException.
                XPhysicalDev new_XPhysicalDev = (XPhysicalDev)newObj.xpdList.elementAt(i);
                for (j = 0; j < oldObj.xpdList.size(); j++) {
                    XPhysicalDev old_XPhysicalDev = (XPhysicalDev)oldObj.xpdList.elementAt(j);
                    if (xdKeyEqualsXPhysicalDev(new_XPhysicalDev, old_XPhysicalDev)) {
                        XMLNode n = xdDiffXPhysicalDev(new_XPhysicalDev, old_XPhysicalDev, cmd);
                        if (n != null) ret = true;
                        break;
                    }
                }
                // j only reaches size when no old device matched on key, so the device is treated
                // as new.
                if (j >= oldObj.xpdList.size()) { // new
                    xdInsertXPhysicalDev(new_XPhysicalDev, cmd);
                    ret = true;
                }
            }
            // Restores a null list that was swapped for the placeholder before the loop.
            if (newObj.xpdList == EmptyVector) newObj.xpdList = null;
            if (oldObj.xpdList == EmptyVector) oldObj.xpdList = null;
            // storagePoolIdManager follows the same four presence cases as the property
            // sub-objects.
            if ((newObj.storagePoolIdManager == null) && (oldObj.storagePoolIdManager != null)) {
                xdRemoveObject(oldObj.storagePoolIdManager, cmd);
                ret = true;
            } else
            if ((newObj.storagePoolIdManager != null) && (oldObj.storagePoolIdManager == null)) {
                xdInsertObject(newObj.storagePoolIdManager, cmd);
                ret = true;
            } else
            if ((newObj.storagePoolIdManager != null) && (oldObj.storagePoolIdManager != null)) {
                if (xdDiffObject(newObj.storagePoolIdManager, oldObj.storagePoolIdManager, cmd) != null) ret = true;
            }
            // When nothing differed, the command is undone on parent and null returned, so callers
            // can treat null as no change.
            if (ret == false) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

}

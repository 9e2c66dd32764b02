package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

/**
 * Builds update commands under a parent XMLNode by comparing a new and an old object of the same
 * type. Each xdDiff method returns the command it added, or null when nothing differs.
 */
public final class XDiff {

    /**
     * Shared placeholder for a null list, so the matching loops need no null checks. It is put
     * back to null by identity afterwards, so nothing may ever be added to it.
     */
    private static final Vector EmptyVector = new Vector();

    public static String TAG_XXFSFileSystem       = getXMLTag("XXFSFileSystem");
    public static String TAG_XXBootResources      = getXMLTag("XXBootResources");
    public static String TAG_XXBootOption         = getXMLTag("XXBootOption");
    public static String TAG_XWWPNPairList        = getXMLTag("XWWPNPairList");
    public static String TAG_XWWPNPair            = getXMLTag("XWWPNPair");
    public static String TAG_XWWPN                = getXMLTag("XWWPN");
    public static String TAG_XWindowsBootList     = getXMLTag("XWindowsBootList");
    public static String TAG_XWindowsBoot         = getXMLTag("XWindowsBoot");
    public static String TAG_XVXFSFileSystem      = getXMLTag("XVXFSFileSystem");
    public static String TAG_XVirtualTapes        = getXMLTag("XVirtualTapes");
    public static String TAG_XVirtualTapeLibraries= getXMLTag("XVirtualTapeLibraries");
    public static String TAG_XVirtualTapeDrives   = getXMLTag("XVirtualTapeDrives");

    /*
     * XXFSFileSystem
     */
    public static XMLNode xdDiffXXFSFileSystem(XXFSFileSystem newObj, XXFSFileSystem oldObj, XMLNode parent) {
        XMLNode cmd;
        boolean ret = false;

        Debug.out(10L,"XDiff","cmd=update "+TAG_XXFSFileSystem);
        cmd = diffAddCmd(parent, 3, TAG_XXFSFileSystem);
        if (cmd != null) {
            // Scalar fields compare with != and strings with strcmp, where nonzero means they
            // differ. Only the new value is sent for each field that changed.
            if (newObj.logSizeMB != oldObj.logSizeMB) {
                Debug.out(10L,"XDiff","  logSizeMB="+newObj.logSizeMB);
                diffAddPair(cmd, "logSizeMB", newObj.logSizeMB);
                ret = true;
            }
            if (newObj.blockSize != oldObj.blockSize) {
                Debug.out(10L,"XDiff","  blockSize="+newObj.blockSize);
                diffAddPair(cmd, "blockSize", newObj.blockSize);
                ret = true;
            }
            if (strcmp(newObj.mountOptions, oldObj.mountOptions) != 0) {
                Debug.out(10L,"XDiff","  mountOptions="+newObj.mountOptions);
                diffAddPair(cmd, "mountOptions", newObj.mountOptions);
                ret = true;
            }
            if (newObj.isQuotaEnabled != oldObj.isQuotaEnabled) {
                Debug.out(10L,"XDiff","  isQuotaEnabled="+newObj.isQuotaEnabled);
                diffAddPair(cmd, "isQuotaEnabled", newObj.isQuotaEnabled);
                ret = true;
            }
            if (strcmp(newObj.mountPoint, oldObj.mountPoint) != 0) {
                Debug.out(10L,"XDiff","  mountPoint="+newObj.mountPoint);
                diffAddPair(cmd, "mountPoint", newObj.mountPoint);
                ret = true;
            }
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    /*
     * XXBootResources
     */
    public static XMLNode xdDiffXXBootResources(XXBootResources newObj, XXBootResources oldObj, XMLNode parent) {
        XMLNode cmd;
        boolean ret = false;

        Debug.out(10L,"XDiff","cmd=update "+TAG_XXBootResources);
        // The command node goes under parent before anything is known to differ. Every field or
        // child that differs sets ret; if none does, diffUndoCmd removes the node again and the
        // caller gets null for unchanged.
        cmd = diffAddCmd(parent, 3, TAG_XXBootResources);
        if (cmd != null) {
            // The purge runs before the new-element loop, and its result alone can make the
            // command count as changed.
            if (xdPurgeXXBootResources(newObj, oldObj, cmd))
                ret = true;
            // Both lists are swapped for the placeholder before the loop and restored after it, so
            // the callers' objects are written to for the length of the call.
            if (newObj.xvdList == null) newObj.xvdList = EmptyVector;
            if (oldObj.xvdList == null) oldObj.xvdList = EmptyVector;
            for (int i=0; i<newObj.xvdList.size(); i++) {
                XVirtualDev new_XVirtualDev = (XVirtualDev) newObj.xvdList.elementAt(i);
                int j=0;
                // Linear search for the old element with the same key. The break keeps j below
                // size, so j equal to size afterwards means no match and the element is inserted.
                // With 4 new and 5 old items this is up to 20 key comparisons.
                for (; j<oldObj.xvdList.size(); j++) {
                    XVirtualDev old_XVirtualDev = (XVirtualDev) oldObj.xvdList.elementAt(j);
                    if (xdKeyEqualsXVirtualDev(new_XVirtualDev, old_XVirtualDev)) {
                        // A match counts as a change only if the child diff returned a node; a
                        // null child means it undid its own command.
                        XMLNode tmp = xdDiffXVirtualDev(new_XVirtualDev, old_XVirtualDev, cmd);
                        if (tmp != null) ret = true;
                        break;
                    }
                }
                // Old elements with no match in the new list are never visited by this loop.
                if (j >= oldObj.xvdList.size()) {
                    xdInsertXVirtualDev(new_XVirtualDev, cmd);
                    ret = true;
                }
            }
            // Restoring by == turns only the placeholder back into null. A caller's null list ends
            // up null again, and a list that was already empty stays as it was.
            if (newObj.xvdList == EmptyVector) newObj.xvdList = null;
            if (oldObj.xvdList == EmptyVector) oldObj.xvdList = null;
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    /*
     * XXBootOption
     */
    public static XMLNode xdDiffXXBootOption(XXBootOption newObj, XXBootOption oldObj, XMLNode parent) {
        XMLNode cmd;
        boolean ret = false;

        Debug.out(10L,"XDiff","cmd=update "+TAG_XXBootOption);
        cmd = diffAddCmd(parent, 3, TAG_XXBootOption);
        if (cmd != null) {
            if (newObj.enabled != oldObj.enabled) {
                Debug.out(10L,"XDiff","  enabled="+newObj.enabled);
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

    /*
     * XWWPNPairList
     */
    public static XMLNode xdDiffXWWPNPairList(XWWPNPairList newObj, XWWPNPairList oldObj, XMLNode parent) {
        XMLNode cmd;
        boolean ret = false;

        Debug.out(10L,"XDiff","cmd=update "+TAG_XWWPNPairList);
        cmd = diffAddCmd(parent, 3, TAG_XWWPNPairList);
        if (cmd != null) {
            if (xdPurgeXWWPNPairList(newObj, oldObj, cmd))
                ret = true;
            if (newObj.wwpnPairs == null) newObj.wwpnPairs = EmptyVector;
            if (oldObj.wwpnPairs == null) oldObj.wwpnPairs = EmptyVector;
            for (int i=0; i<newObj.wwpnPairs.size(); i++) {
                XWWPNPair new_XWWPNPair = (XWWPNPair) newObj.wwpnPairs.elementAt(i);
                int j=0;
                for (; j<oldObj.wwpnPairs.size(); j++) {
                    XWWPNPair old_XWWPNPair = (XWWPNPair) oldObj.wwpnPairs.elementAt(j);
                    if (xdKeyEqualsXWWPNPair(new_XWWPNPair, old_XWWPNPair)) {
                        XMLNode tmp = xdDiffXWWPNPair(new_XWWPNPair, old_XWWPNPair, cmd);
                        if (tmp != null) ret = true;
                        break;
                    }
                }
                if (j >= oldObj.wwpnPairs.size()) {
                    xdInsertXWWPNPair(new_XWWPNPair, cmd);
                    ret = true;
                }
            }
            if (newObj.wwpnPairs == EmptyVector) newObj.wwpnPairs = null;
            if (oldObj.wwpnPairs == EmptyVector) oldObj.wwpnPairs = null;
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    /*
     * XWWPNPair
     */
    public static XMLNode xdDiffXWWPNPair(XWWPNPair newObj, XWWPNPair oldObj, XMLNode parent) {
        XMLNode cmd;
        boolean ret = false;

        Debug.out(10L,"XDiff","cmd=update "+TAG_XWWPNPair);
        cmd = diffAddCmd(parent, 3, TAG_XWWPNPair);
        if (cmd != null) {
            Debug.out(10L,"XDiff","  @initiatorWWPN="+newObj.initiatorWWPN);
            // Key pairs identify the element but do not set ret, so on their own they never keep a
            // command.
            diffAddKeyPair(cmd, "initiatorWWPN", newObj.initiatorWWPN);
            Debug.out(10L,"XDiff","  @targetWWPN="+newObj.targetWWPN);
            diffAddKeyPair(cmd, "targetWWPN", newObj.targetWWPN);
            // Nothing in this method sets ret, so it always undoes its command and returns null. A
            // matched pair therefore never marks its list as changed; only inserts and the purge
            // do.
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    /*
     * XWWPN
     */
    public static XMLNode xdDiffXWWPN(XWWPN newObj, XWWPN oldObj, XMLNode parent) {
        XMLNode cmd;
        boolean ret = false;

        Debug.out(10L,"XDiff","cmd=update "+TAG_XWWPN);
        cmd = diffAddCmd(parent, 3, TAG_XWWPN);
        if (cmd != null) {
            Debug.out(10L,"XDiff","  @name="+newObj.name);
            diffAddKeyPair(cmd, "name", newObj.name);
            if (newObj.mode != oldObj.mode) {
                // The comparison is on the raw mode field, while the value sent is the string from
                // XmlUtil.WWPNModeToString.
                Debug.out(10L,"XDiff","  mode="+XmlUtil.WWPNModeToString(newObj.mode));
                diffAddPair(cmd, "mode", XmlUtil.WWPNModeToString(newObj.mode));
                ret = true;
            }
            if (strcmp(newObj.alpa, oldObj.alpa) != 0) {
                Debug.out(10L,"XDiff","  alpa="+newObj.alpa);
                diffAddPair(cmd, "alpa", newObj.alpa);
                ret = true;
            }
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    /*
     * XWindowsBootList
     */
    public static XMLNode xdDiffXWindowsBootList(XWindowsBootList newObj, XWindowsBootList oldObj, XMLNode parent) {
        XMLNode cmd;
        boolean ret = false;

        Debug.out(10L,"XDiff","cmd=update "+TAG_XWindowsBootList);
        cmd = diffAddCmd(parent, 3, TAG_XWindowsBootList);
        if (cmd != null) {
            // defaultLabel is checked before the purge, so its pair is added to cmd ahead of any
            // child commands.
            if (strcmp(newObj.defaultLabel, oldObj.defaultLabel) != 0) {
                Debug.out(10L,"XDiff","  defaultLabel="+newObj.defaultLabel);
                diffAddPair(cmd, "defaultLabel", newObj.defaultLabel);
                ret = true;
            }
            if (xdPurgeXWindowsBootList(newObj, oldObj, cmd))
                ret = true;
            if (newObj.wbList == null) newObj.wbList = EmptyVector;
            if (oldObj.wbList == null) oldObj.wbList = EmptyVector;
            for (int i=0; i<newObj.wbList.size(); i++) {
                XWindowsBoot new_XWindowsBoot = (XWindowsBoot) newObj.wbList.elementAt(i);
                int j=0;
                for (; j<oldObj.wbList.size(); j++) {
                    XWindowsBoot old_XWindowsBoot = (XWindowsBoot) oldObj.wbList.elementAt(j);
                    if (xdKeyEqualsXWindowsBoot(new_XWindowsBoot, old_XWindowsBoot)) {
                        XMLNode tmp = xdDiffXWindowsBoot(new_XWindowsBoot, old_XWindowsBoot, cmd);
                        if (tmp != null) ret = true;
                        break;
                    }
                }
                if (j >= oldObj.wbList.size()) {
                    xdInsertXWindowsBoot(new_XWindowsBoot, cmd);
                    ret = true;
                }
            }
            if (newObj.wbList == EmptyVector) newObj.wbList = null;
            if (oldObj.wbList == EmptyVector) oldObj.wbList = null;
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    /*
     * XWindowsBoot
     */
    public static XMLNode xdDiffXWindowsBoot(XWindowsBoot newObj, XWindowsBoot oldObj, XMLNode parent) {
        XMLNode cmd;
        boolean ret = false;

        Debug.out(10L,"XDiff","cmd=update "+TAG_XWindowsBoot);
        cmd = diffAddCmd(parent, 3, TAG_XWindowsBoot);
        if (cmd != null) {
            if (newObj.vid != oldObj.vid) {
                Debug.out(10L,"XDiff","  vid="+newObj.vid);
                diffAddPair(cmd, "vid", newObj.vid);
                ret = true;
            }
            if (newObj.timestamp != oldObj.timestamp) {
                Debug.out(10L,"XDiff","  timestamp="+newObj.timestamp);
                diffAddPair(cmd, "timestamp", newObj.timestamp);
                ret = true;
            }
            // The label key is written after the compared fields. The command is still kept only
            // when vid or timestamp differs.
            Debug.out(10L,"XDiff","  @label="+newObj.label);
            diffAddKeyPair(cmd, "label", newObj.label);
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    /*
     * XVXFSFileSystem
     */
    public static XMLNode xdDiffXVXFSFileSystem(XVXFSFileSystem newObj, XVXFSFileSystem oldObj, XMLNode parent) {
        XMLNode cmd;
        boolean ret = false;

        Debug.out(10L,"XDiff","cmd=update "+TAG_XVXFSFileSystem);
        cmd = diffAddCmd(parent, 3, TAG_XVXFSFileSystem);
        if (cmd != null) {
            if (newObj.logSizeMB != oldObj.logSizeMB) {
                Debug.out(10L,"XDiff","  logSizeMB="+newObj.logSizeMB);
                diffAddPair(cmd, "logSizeMB", newObj.logSizeMB);
                ret = true;
            }
            if (newObj.blockSize != oldObj.blockSize) {
                Debug.out(10L,"XDiff","  blockSize="+newObj.blockSize);
                diffAddPair(cmd, "blockSize", newObj.blockSize);
                ret = true;
            }
            if (strcmp(newObj.mountOptions, oldObj.mountOptions) != 0) {
                Debug.out(10L,"XDiff","  mountOptions="+newObj.mountOptions);
                diffAddPair(cmd, "mountOptions", newObj.mountOptions);
                ret = true;
            }
            if (newObj.isQuotaEnabled != oldObj.isQuotaEnabled) {
                Debug.out(10L,"XDiff","  isQuotaEnabled="+newObj.isQuotaEnabled);
                diffAddPair(cmd, "isQuotaEnabled", newObj.isQuotaEnabled);
                ret = true;
            }
            if (strcmp(newObj.mountPoint, oldObj.mountPoint) != 0) {
                Debug.out(10L,"XDiff","  mountPoint="+newObj.mountPoint);
                diffAddPair(cmd, "mountPoint", newObj.mountPoint);
                ret = true;
            }
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    /*
     * XVirtualTapes
     */
    public static XMLNode xdDiffXVirtualTapes(XVirtualTapes newObj, XVirtualTapes oldObj, XMLNode parent) {
        XMLNode cmd;
        boolean ret = false;

        Debug.out(10L,"XDiff","cmd=update "+TAG_XVirtualTapes);
        cmd = diffAddCmd(parent, 3, TAG_XVirtualTapes);
        if (cmd != null) {
            if (xdPurgeXVirtualTapes(newObj, oldObj, cmd))
                ret = true;
            if (newObj.xvtList == null) newObj.xvtList = EmptyVector;
            if (oldObj.xvtList == null) oldObj.xvtList = EmptyVector;
            for (int i=0; i<newObj.xvtList.size(); i++) {
                // The tape list holds XVirtualDev elements and uses the same key test, diff and
                // insert as the boot resource device list.
                XVirtualDev new_XVirtualDev = (XVirtualDev) newObj.xvtList.elementAt(i);
                int j=0;
                for (; j<oldObj.xvtList.size(); j++) {
                    XVirtualDev old_XVirtualDev = (XVirtualDev) oldObj.xvtList.elementAt(j);
                    if (xdKeyEqualsXVirtualDev(new_XVirtualDev, old_XVirtualDev)) {
                        XMLNode tmp = xdDiffXVirtualDev(new_XVirtualDev, old_XVirtualDev, cmd);
                        if (tmp != null) ret = true;
                        break;
                    }
                }
                if (j >= oldObj.xvtList.size()) {
                    xdInsertXVirtualDev(new_XVirtualDev, cmd);
                    ret = true;
                }
            }
            if (newObj.xvtList == EmptyVector) newObj.xvtList = null;
            if (oldObj.xvtList == EmptyVector) oldObj.xvtList = null;
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    /*
     * XVirtualTapeLibraries
     */
    public static XMLNode xdDiffXVirtualTapeLibraries(XVirtualTapeLibraries newObj, XVirtualTapeLibraries oldObj, XMLNode parent) {
        XMLNode cmd;
        boolean ret = false;

        Debug.out(10L,"XDiff","cmd=update "+TAG_XVirtualTapeLibraries);
        cmd = diffAddCmd(parent, 3, TAG_XVirtualTapeLibraries);
        if (cmd != null) {
            if (xdPurgeXVirtualTapeLibraries(newObj, oldObj, cmd))
                ret = true;
            if (newObj.xvtlList == null) newObj.xvtlList = EmptyVector;
            if (oldObj.xvtlList == null) oldObj.xvtlList = EmptyVector;
            for (int i=0; i<newObj.xvtlList.size(); i++) {
                XVirtualDev new_XVirtualDev = (XVirtualDev) newObj.xvtlList.elementAt(i);
                int j=0;
                for (; j<oldObj.xvtlList.size(); j++) {
                    XVirtualDev old_XVirtualDev = (XVirtualDev) oldObj.xvtlList.elementAt(j);
                    if (xdKeyEqualsXVirtualDev(new_XVirtualDev, old_XVirtualDev)) {
                        XMLNode tmp = xdDiffXVirtualDev(new_XVirtualDev, old_XVirtualDev, cmd);
                        if (tmp != null) ret = true;
                        break;
                    }
                }
                if (j >= oldObj.xvtlList.size()) {
                    xdInsertXVirtualDev(new_XVirtualDev, cmd);
                    ret = true;
                }
            }
            if (newObj.xvtlList == EmptyVector) newObj.xvtlList = null;
            if (oldObj.xvtlList == EmptyVector) oldObj.xvtlList = null;
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }

    /*
     * XVirtualTapeDrives
     */
    public static XMLNode xdDiffXVirtualTapeDrives(XVirtualTapeDrives newObj, XVirtualTapeDrives oldObj, XMLNode parent) {
        XMLNode cmd;
        boolean ret = false;

        Debug.out(10L,"XDiff","cmd=update "+TAG_XVirtualTapeDrives);
        cmd = diffAddCmd(parent, 3, TAG_XVirtualTapeDrives);
        if (cmd != null) {
            if (xdPurgeXVirtualTapeDrives(newObj, oldObj, cmd))
                ret = true;
            if (newObj.xvtdList == null) newObj.xvtdList = EmptyVector;
            if (oldObj.xvtdList == null) oldObj.xvtdList = EmptyVector;
            for (int i=0; i<newObj.xvtdList.size(); i++) {
                XVirtualDev new_XVirtualDev = (XVirtualDev) newObj.xvtdList.elementAt(i);
                int j=0;
                for (; j<oldObj.xvtdList.size(); j++) {
                    XVirtualDev old_XVirtualDev = (XVirtualDev) oldObj.xvtdList.elementAt(j);
                    if (xdKeyEqualsXVirtualDev(new_XVirtualDev, old_XVirtualDev)) {
                        XMLNode tmp = xdDiffXVirtualDev(new_XVirtualDev, old_XVirtualDev, cmd);
                        if (tmp != null) ret = true;
                        break;
                    }
                }
                if (j >= oldObj.xvtdList.size()) {
                    xdInsertXVirtualDev(new_XVirtualDev, cmd);
                    ret = true;
                }
            }
            if (newObj.xvtdList == EmptyVector) newObj.xvtdList = null;
            if (oldObj.xvtdList == EmptyVector) oldObj.xvtdList = null;
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }
        return cmd;
    }
}

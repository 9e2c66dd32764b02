package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

/**
 * Generates difference between two XML Objects in the for of list of XML
 * commands.<br>
 * After executing these commands, we can go from old object to new object.
 *
 * @see XMLNode
 */
public final class XDiff {
    /**
     * Shared placeholder swapped in for null lists so the loops below need no null checks. The
     * list diff methods put null back by identity comparison, so a list that came in null leaves
     * as null. Nothing may add to this vector, because every caller shares it.
     */
    private static final Vector EmptyVector = new Vector();

    /**
     * These tags are public and not final, so any reassignment changes the element names in every
     * later command.
     */
    public static String TAG_XNICInfoList = getXMLTag("XNICInfoList");
    public static String TAG_XNICInfo = getXMLTag("XNICInfo");
    public static String TAG_XNFSClientList = getXMLTag("XNFSClientList");
    public static String TAG_XNFSClient = getXMLTag("XNFSClient");
    public static String TAG_XNetAddress = getXMLTag("XNetAddress");
    public static String TAG_XNDMPOption = getXMLTag("XNDMPOption");
    public static String TAG_XNASResources = getXMLTag("XNASResources");
    public static String TAG_XNASOption = getXMLTag("XNASOption");
    public static String TAG_XMirrorOption = getXMLTag("XMirrorOption");
    public static String TAG_XMirrorDisk = getXMLTag("XMirrorDisk");
    public static String TAG_XLog = getXMLTag("XLog");

    /**
     * Finds differences in two XNICInfoList objects.
     *
     * @param newObj New XNICInfoList object
     * @param oldObj Old XNICInfoList object
     * @param parent To hold the generated <cmd>
     * @return <cmd><XNICInfoList> ... </XNICInfoList></cmd>.<br>
     * return null if there is no difference.
     */
    public static XMLNode xdDiffXNICInfoList(XNICInfoList newObj, XNICInfoList oldObj, XMLNode parent) {
        boolean ret = false;

        Debug.out(10L, "XDiff", "cmd=update " + TAG_XNICInfoList);

        // A null command skips all comparison and returns null, the same value that means "no
        // difference".
        XMLNode cmd = diffAddCmd(parent, 3, TAG_XNICInfoList);
        if (cmd != null) {
            // This runs before the matching loop, so whatever it writes into cmd comes ahead of
            // the updates and inserts. A true result counts as a change.
            if (xdPurgeXNICInfoList(newObj, oldObj, cmd))
                ret = true;

            // The input objects are modified for the length of the call, so no other thread may
            // read them meanwhile.
            if (newObj.xniList == null)
                newObj.xniList = EmptyVector;
            if (oldObj.xniList == null)
                oldObj.xniList = EmptyVector;

            // Each new element is matched against the old list by key with a linear scan, so the
            // cost is new size times old size. For example, 20 new and 20 old elements take up to
            // 400 key comparisons. Old elements with no counterpart in the new list get nothing
            // from this loop.
            for (int i = 0; i < newObj.xniList.size(); i++) {
                XNICInfo new_XNICInfo = (XNICInfo) newObj.xniList.elementAt(i);

                int j = 0;
                // Only the first key-equal old element is compared. A later duplicate key in the
                // old list is never visited.
                for (j = 0; j < oldObj.xniList.size(); j++) {
                    XNICInfo old_XNICInfo = (XNICInfo) oldObj.xniList.elementAt(j);

                    if (!xdKeyEqualsXNICInfo(new_XNICInfo, old_XNICInfo))
                        continue;

                    // cmd is passed as the parent, so the element's update nests inside this
                    // command. A child with no change returns null and does not set ret.
                    if (xdDiffXNICInfo(new_XNICInfo, old_XNICInfo, cmd) != null)
                        ret = true;
                    break;
                }

                // j reaches the old size only when the scan found no key match, which marks the
                // element as new. New elements are appended in new-list order.
                if (j >= oldObj.xniList.size()) {
                    // insert (after last)
                    xdInsertXNICInfo(new_XNICInfo, cmd);
                    ret = true;
                }
            }
            // This is an identity test, not equals, so an input list that was already empty but
            // non-null is left untouched.
            if (newObj.xniList == EmptyVector)
                newObj.xniList = null;
            if (oldObj.xniList == EmptyVector)
                oldObj.xniList = null;
            // When no change is found anywhere, diffUndoCmd is called on the parent and null is
            // returned, as the method contract promises.
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }

        return cmd;
    }

    /**
     * Finds differences in two XNICInfo objects.
     *
     * @param newObj New XNICInfo object
     * @param oldObj Old XNICInfo object
     * @param parent To hold the generated <cmd>
     * @return <cmd><XNICInfo> ... </XNICInfo></cmd>.<br>
     * return null if there is no difference.
     */
    public static XMLNode xdDiffXNICInfo(XNICInfo newObj, XNICInfo oldObj, XMLNode parent) {
        boolean ret = false;

        Debug.out(10L, "XDiff", "cmd=update " + TAG_XNICInfo);

        // Both objects are dereferenced without checks, so neither may be null. The list diff
        // passes only key-equal pairs here.
        XMLNode cmd = diffAddCmd(parent, 3, TAG_XNICInfo);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  @clientConnectionIP=" + newObj.clientConnectionIP);
            // The key is written into every command, changed or not, so the element can be
            // identified. It does not set ret, so an unchanged element still yields null.
            diffAddKeyPair(cmd, "clientConnectionIP", newObj.clientConnectionIP);
            if (strcmp(newObj.heartbeatIP, oldObj.heartbeatIP) != 0) {
                Debug.out(10L, "XDiff", "  heartbeatIP=" + newObj.heartbeatIP);
                diffAddPair(cmd, "heartbeatIP", newObj.heartbeatIP);
                ret = true;
            }

            if (strcmp(newObj.subnet, oldObj.subnet) != 0) {
                Debug.out(10L, "XDiff", "  subnet=" + newObj.subnet);
                diffAddPair(cmd, "subnet", newObj.subnet);
                ret = true;
            }

            if (newObj.type != oldObj.type) {
                Debug.out(10L, "XDiff", "  type=" + newObj.type);
                diffAddPair(cmd, "type", newObj.type);
                ret = true;
            }

            if (strcmp(newObj.name, oldObj.name) != 0) {
                Debug.out(10L, "XDiff", "  name=" + newObj.name);
                diffAddPair(cmd, "name", newObj.name);
                ret = true;
            }
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }

        return cmd;
    }

    /**
     * Finds differences in two XNFSClientList objects.
     *
     * @param newObj New XNFSClientList object
     * @param oldObj Old XNFSClientList object
     * @param parent To hold the generated <cmd>
     * @return <cmd><XNFSClientList> ... </XNFSClientList></cmd>.<br>
     * return null if there is no difference.
     */
    public static XMLNode xdDiffXNFSClientList(XNFSClientList newObj, XNFSClientList oldObj, XMLNode parent) {
        boolean ret = false;

        Debug.out(10L, "XDiff", "cmd=update " + TAG_XNFSClientList);

        // Same match-by-key scheme as the NIC list above: purge first, then update or append. The
        // same duplicate-key, thread and null-list rules apply.
        XMLNode cmd = diffAddCmd(parent, 3, TAG_XNFSClientList);
        if (cmd != null) {
            if (xdPurgeXNFSClientList(newObj, oldObj, cmd))
                ret = true;

            if (newObj.xnfscList == null)
                newObj.xnfscList = EmptyVector;
            if (oldObj.xnfscList == null)
                oldObj.xnfscList = EmptyVector;

            for (int i = 0; i < newObj.xnfscList.size(); i++) {
                XNFSClient new_XNFSClient = (XNFSClient) newObj.xnfscList.elementAt(i);

                int j = 0;
                for (j = 0; j < oldObj.xnfscList.size(); j++) {
                    XNFSClient old_XNFSClient = (XNFSClient) oldObj.xnfscList.elementAt(j);

                    if (!xdKeyEqualsXNFSClient(new_XNFSClient, old_XNFSClient))
                        continue;

                    if (xdDiffXNFSClient(new_XNFSClient, old_XNFSClient, cmd) != null)
                        ret = true;
                    break;
                }

                if (j >= oldObj.xnfscList.size()) {
                    // insert (after last)
                    xdInsertXNFSClient(new_XNFSClient, cmd);
                    ret = true;
                }
            }
            if (newObj.xnfscList == EmptyVector)
                newObj.xnfscList = null;
            if (oldObj.xnfscList == EmptyVector)
                oldObj.xnfscList = null;
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }

        return cmd;
    }

    /**
     * Finds differences in two XNFSClient objects.
     *
     * @param newObj New XNFSClient object
     * @param oldObj Old XNFSClient object
     * @param parent To hold the generated <cmd>
     * @return <cmd><XNFSClient> ... </XNFSClient></cmd>.<br>
     * return null if there is no difference.
     */
    public static XMLNode xdDiffXNFSClient(XNFSClient newObj, XNFSClient oldObj, XMLNode parent) {
        boolean ret = false;

        Debug.out(10L, "XDiff", "cmd=update " + TAG_XNFSClient);

        XMLNode cmd = diffAddCmd(parent, 3, TAG_XNFSClient);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  @label=" + newObj.label);
            // As with the NIC key above, the label is always written but never counts as a change
            // by itself.
            diffAddKeyPair(cmd, "label", newObj.label);
            if (strcmp(newObj.machineName, oldObj.machineName) != 0) {
                Debug.out(10L, "XDiff", "  machineName=" + newObj.machineName);
                diffAddPair(cmd, "machineName", newObj.machineName);
                ret = true;
            }

            if (strcmp(newObj.comment, oldObj.comment) != 0) {
                Debug.out(10L, "XDiff", "  comment=" + newObj.comment);
                diffAddPair(cmd, "comment", newObj.comment);
                ret = true;
            }
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }

        return cmd;
    }

    /**
     * Finds differences in two XNetAddress objects.
     *
     * @param newObj New XNetAddress object
     * @param oldObj Old XNetAddress object
     * @param parent To hold the generated <cmd>
     * @return <cmd><XNetAddress> ... </XNetAddress></cmd>.<br>
     * return null if there is no difference.
     */
    public static XMLNode xdDiffXNetAddress(XNetAddress newObj, XNetAddress oldObj, XMLNode parent) {
        boolean ret = false;

        Debug.out(10L, "XDiff", "cmd=update " + TAG_XNetAddress);

        XMLNode cmd = diffAddCmd(parent, 3, TAG_XNetAddress);
        if (cmd != null) {
            if (strcmp(newObj.ip, oldObj.ip) != 0) {
                Debug.out(10L, "XDiff", "  ip=" + newObj.ip);
                diffAddPair(cmd, "ip", newObj.ip);
                ret = true;
            }

            if (strcmp(newObj.name, oldObj.name) != 0) {
                Debug.out(10L, "XDiff", "  name=" + newObj.name);
                diffAddPair(cmd, "name", newObj.name);
                ret = true;
            }
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }

        return cmd;
    }

    /**
     * Finds differences in two XNDMPOption objects.
     *
     * @param newObj New XNDMPOption object
     * @param oldObj Old XNDMPOption object
     * @param parent To hold the generated <cmd>
     * @return <cmd><XNDMPOption> ... </XNDMPOption></cmd>.<br>
     * return null if there is no difference.
     */
    public static XMLNode xdDiffXNDMPOption(XNDMPOption newObj, XNDMPOption oldObj, XMLNode parent) {
        boolean ret = false;

        Debug.out(10L, "XDiff", "cmd=update " + TAG_XNDMPOption);

        XMLNode cmd = diffAddCmd(parent, 3, TAG_XNDMPOption);
        if (cmd != null) {
            if (newObj.enabled != oldObj.enabled) {
                Debug.out(10L, "XDiff", "  enabled=" + newObj.enabled);
                diffAddPair(cmd, "enabled", newObj.enabled);
                ret = true;
            }

            if (strcmp(newObj.cookie, oldObj.cookie) != 0) {
                Debug.out(10L, "XDiff", "  cookie=" + newObj.cookie);
                diffAddPair(cmd, "cookie", newObj.cookie);
                ret = true;
            }
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }

        return cmd;
    }

    /**
     * Finds differences in two XNASResources objects.
     *
     * @param newObj New XNASResources object
     * @param oldObj Old XNASResources object
     * @param parent To hold the generated <cmd>
     * @return <cmd><XNASResources> ... </XNASResources></cmd>.<br>
     * return null if there is no difference.
     */
    public static XMLNode xdDiffXNASResources(XNASResources newObj, XNASResources oldObj, XMLNode parent) {
        boolean ret = false;

        Debug.out(10L, "XDiff", "cmd=update " + TAG_XNASResources);

        // Same match-by-key scheme as the NIC list, here over the virtual device list.
        XMLNode cmd = diffAddCmd(parent, 3, TAG_XNASResources);
        if (cmd != null) {
            if (xdPurgeXNASResources(newObj, oldObj, cmd))
                ret = true;

            if (newObj.xvdList == null)
                newObj.xvdList = EmptyVector;
            if (oldObj.xvdList == null)
                oldObj.xvdList = EmptyVector;

            for (int i = 0; i < newObj.xvdList.size(); i++) {
                XVirtualDev new_XVirtualDev = (XVirtualDev) newObj.xvdList.elementAt(i);

                int j = 0;
                for (j = 0; j < oldObj.xvdList.size(); j++) {
                    XVirtualDev old_XVirtualDev = (XVirtualDev) oldObj.xvdList.elementAt(j);

                    if (!xdKeyEqualsXVirtualDev(new_XVirtualDev, old_XVirtualDev))
                        continue;

                    if (xdDiffXVirtualDev(new_XVirtualDev, old_XVirtualDev, cmd) != null)
                        ret = true;
                    break;
                }

                if (j >= oldObj.xvdList.size()) {
                    // insert (after last)
                    xdInsertXVirtualDev(new_XVirtualDev, cmd);
                    ret = true;
                }
            }
            if (newObj.xvdList == EmptyVector)
                newObj.xvdList = null;
            if (oldObj.xvdList == EmptyVector)
                oldObj.xvdList = null;
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }

        return cmd;
    }

    /**
     * Finds differences in two XNASOption objects.
     *
     * @param newObj New XNASOption object
     * @param oldObj Old XNASOption object
     * @param parent To hold the generated <cmd>
     * @return <cmd><XNASOption> ... </XNASOption></cmd>.<br>
     * return null if there is no difference.
     */
    public static XMLNode xdDiffXNASOption(XNASOption newObj, XNASOption oldObj, XMLNode parent) {
        boolean ret = false;

        Debug.out(10L, "XDiff", "cmd=update " + TAG_XNASOption);

        XMLNode cmd = diffAddCmd(parent, 3, TAG_XNASOption);
        if (cmd != null) {
            if (newObj.value != oldObj.value) {
                Debug.out(10L, "XDiff", "  value=" + newObj.value);
                diffAddPair(cmd, "value", newObj.value);
                ret = true;
            }

            if (newObj.primary != oldObj.primary) {
                Debug.out(10L, "XDiff", "  primary=" + newObj.primary);
                diffAddPair(cmd, "primary", newObj.primary);
                ret = true;
            }

            // Optional child object. It is removed when only the old object has one, inserted when
            // only the new one does, and diffed when both do. If neither side has one, nothing is
            // emitted.
            if (newObj.xuidrl == null && oldObj.xuidrl != null) {
                xdRemoveObject(oldObj.xuidrl, cmd);
                ret = true;
            } else if (newObj.xuidrl != null && oldObj.xuidrl == null) {
                xdInsertObject(newObj.xuidrl, cmd);
                ret = true;
            } else if (newObj.xuidrl != null && oldObj.xuidrl != null) {
                if (xdDiffObject(newObj.xuidrl, oldObj.xuidrl, cmd) != null)
                    ret = true;
            }

            // Handled after xuidrl, so its commands follow those of xuidrl inside cmd.
            if (newObj.xgidrl == null && oldObj.xgidrl != null) {
                xdRemoveObject(oldObj.xgidrl, cmd);
                ret = true;
            } else if (newObj.xgidrl != null && oldObj.xgidrl == null) {
                xdInsertObject(newObj.xgidrl, cmd);
                ret = true;
            } else if (newObj.xgidrl != null && oldObj.xgidrl != null) {
                if (xdDiffObject(newObj.xgidrl, oldObj.xgidrl, cmd) != null)
                    ret = true;
            }
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }

        return cmd;
    }

    /**
     * Finds differences in two XMirrorOption objects.
     *
     * @param newObj New XMirrorOption object
     * @param oldObj Old XMirrorOption object
     * @param parent To hold the generated <cmd>
     * @return <cmd><XMirrorOption> ... </XMirrorOption></cmd>.<br>
     * return null if there is no difference.
     */
    public static XMLNode xdDiffXMirrorOption(XMirrorOption newObj, XMirrorOption oldObj, XMLNode parent) {
        boolean ret = false;

        Debug.out(10L, "XDiff", "cmd=update " + TAG_XMirrorOption);

        XMLNode cmd = diffAddCmd(parent, 3, TAG_XMirrorOption);
        if (cmd != null) {
            if (newObj.cmdsout != oldObj.cmdsout) {
                Debug.out(10L, "XDiff", "  cmdsout=" + newObj.cmdsout);
                diffAddPair(cmd, "cmdsout", newObj.cmdsout);
                ret = true;
            }

            if (newObj.blockSize != oldObj.blockSize) {
                Debug.out(10L, "XDiff", "  blockSize=" + newObj.blockSize);
                diffAddPair(cmd, "blockSize", newObj.blockSize);
                ret = true;
            }
            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }

        return cmd;
    }

    /**
     * Finds differences in two XMirrorDisk objects.
     *
     * @param newObj New XMirrorDisk object
     * @param oldObj Old XMirrorDisk object
     * @param parent To hold the generated <cmd>
     * @return <cmd><XMirrorDisk> ... </XMirrorDisk></cmd>.<br>
     * return null if there is no difference.
     */
    public static XMLNode xdDiffXMirrorDisk(XMirrorDisk newObj, XMirrorDisk oldObj, XMLNode parent) {
        boolean ret = false;

        Debug.out(10L, "XDiff", "cmd=update " + TAG_XMirrorDisk);

        XMLNode cmd = diffAddCmd(parent, 3, TAG_XMirrorDisk);
        if (cmd != null) {
            // No key pair is written for this type. id is emitted only when it differs, like any
            // other field.
            if (newObj.id != oldObj.id) {
                Debug.out(10L, "XDiff", "  id=" + newObj.id);
                diffAddPair(cmd, "id", newObj.id);
                ret = true;
            }

            if (newObj.location != oldObj.location) {
                Debug.out(10L, "XDiff", "  location=" + newObj.location);
                diffAddPair(cmd, "location", newObj.location);
                ret = true;
            }

            // The disk's own field pairs are already in cmd, so this purge output and the section
            // list follow them.
            if (xdPurgeXMirrorDisk(newObj, oldObj, cmd))
                ret = true;

            if (newObj.xpdsList == null)
                newObj.xpdsList = EmptyVector;
            if (oldObj.xpdsList == null)
                oldObj.xpdsList = EmptyVector;

            // Same match-by-key scheme as the NIC list, over the section list.
            for (int i = 0; i < newObj.xpdsList.size(); i++) {
                XPDevSection new_XPDevSection = (XPDevSection) newObj.xpdsList.elementAt(i);

                int j = 0;
                for (j = 0; j < oldObj.xpdsList.size(); j++) {
                    XPDevSection old_XPDevSection = (XPDevSection) oldObj.xpdsList.elementAt(j);

                    if (!xdKeyEqualsXPDevSection(new_XPDevSection, old_XPDevSection))
                        continue;

                    if (xdDiffXPDevSection(new_XPDevSection, old_XPDevSection, cmd) != null)
                        ret = true;
                    break;
                }

                if (j >= oldObj.xpdsList.size()) {
                    // insert (after last)
                    xdInsertXPDevSection(new_XPDevSection, cmd);
                    ret = true;
                }
            }
            if (newObj.xpdsList == EmptyVector)
                newObj.xpdsList = null;
            if (oldObj.xpdsList == EmptyVector)
                oldObj.xpdsList = null;

            // Handled after the section list, so its remove, insert or update follows the section
            // commands in cmd.
            if (newObj.xrmtd == null && oldObj.xrmtd != null) {
                xdRemoveObject(oldObj.xrmtd, cmd);
                ret = true;
            } else if (newObj.xrmtd != null && oldObj.xrmtd == null) {
                xdInsertObject(newObj.xrmtd, cmd);
                ret = true;
            } else if (newObj.xrmtd != null && oldObj.xrmtd != null) {
                if (xdDiffObject(newObj.xrmtd, oldObj.xrmtd, cmd) != null)
                    ret = true;
            }

            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }

        return cmd;
    }

    /**
     * Finds differences in two XLog objects.
     *
     * @param newObj New XLog object
     * @param oldObj Old XLog object
     * @param parent To hold the generated <cmd>
     * @return <cmd><XLog> ... </XLog></cmd>.<br>
     * return null if there is no difference.
     */
    public static XMLNode xdDiffXLog(XLog newObj, XLog oldObj, XMLNode parent) {
        boolean ret = false;

        Debug.out(10L, "XDiff", "cmd=update " + TAG_XLog);

        XMLNode cmd = diffAddCmd(parent, 3, TAG_XLog);
        if (cmd != null) {
            // Each field is compared and emitted on its own, so a command carries only the fields
            // that changed. For example, if only maxDaysToKeep differs, that is the single pair
            // written.
            if (newObj.maxSize != oldObj.maxSize) {
                Debug.out(10L, "XDiff", "  maxSize=" + newObj.maxSize);
                diffAddPair(cmd, "maxSize", newObj.maxSize);
                ret = true;
            }

            if (newObj.maxDaysToKeep != oldObj.maxDaysToKeep) {
                Debug.out(10L, "XDiff", "  maxDaysToKeep=" + newObj.maxDaysToKeep);
                diffAddPair(cmd, "maxDaysToKeep", newObj.maxDaysToKeep);
                ret = true;
            }

            if (newObj.actionWhenSizeExceeded != oldObj.actionWhenSizeExceeded) {
                Debug.out(10L, "XDiff", "  actionWhenSizeExceeded=" + newObj.actionWhenSizeExceeded);
                diffAddPair(cmd, "actionWhenSizeExceeded", newObj.actionWhenSizeExceeded);
                ret = true;
            }

            if (newObj.sampleFrequency != oldObj.sampleFrequency) {
                Debug.out(10L, "XDiff", "  sampleFrequency=" + newObj.sampleFrequency);
                diffAddPair(cmd, "sampleFrequency", newObj.sampleFrequency);
                ret = true;
            }

            if (!ret) {
                diffUndoCmd(parent);
                cmd = null;
            }
        }

        return cmd;
    }
}

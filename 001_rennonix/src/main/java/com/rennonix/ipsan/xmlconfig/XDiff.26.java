package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

/**
 * Computes remove commands for configuration objects: for each keyed child list, every old element
 * whose key has no match in the new list gets a remove node under the given parent. Adds and
 * changes are not emitted here.
 */
public final class XDiff {
    /**
     * Shared placeholder swapped in for null lists during a purge so the loops need no null
     * checks. It is private, so only this class assigns it, and the identity test at the end of
     * each purge can tell it apart from a caller's own empty Vector.
     */
    private static final Vector EmptyVector = new Vector();
    /**
     * Element names written into command nodes, resolved once through getXMLTag when the class
     * loads.
     */
    public static String TAG_XAdapterWWPNList = getXMLTag("XAdapterWWPNList");
    public static String TAG_XAdapterWWPN = getXMLTag("XAdapterWWPN");
    public static String TAG_NWindowsUserList = getXMLTag("NWindowsUserList");
    public static String TAG_NWindowsUser = getXMLTag("NWindowsUser");
    public static String TAG_NWindowsShare = getXMLTag("NWindowsShare");
    public static String TAG_NWindowsProperties = getXMLTag("NWindowsProperties");
    public static String TAG_NWindowsGroupMemberList = getXMLTag(
            "NWindowsGroupMemberList");
    public static String TAG_NWindowsGroupMember = getXMLTag("NWindowsGroupMember");
    public static String TAG_NWindowsGroupList = getXMLTag("NWindowsGroupList");
    public static String TAG_NWindowsGroup = getXMLTag("NWindowsGroup");
    public static String TAG_NWindowsClientList = getXMLTag("NWindowsClientList");
    public static String TAG_NUserQuotaList = getXMLTag("NUserQuotaList");
    public static String TAG_NUserDiskQuotaList = getXMLTag("NUserDiskQuotaList");
    public static String TAG_NUserAssignmentList = getXMLTag("NUserAssignmentList");
    public static String TAG_NUserAssigned = getXMLTag("NUserAssigned");
    public static String TAG_NUIDRangeList = getXMLTag("NUIDRangeList");
    public static String TAG_NUIDRange = getXMLTag("NUIDRange");
    public static String TAG_NSupportedFileSystemList = getXMLTag(
            "NSupportedFileSystemList");
    public static String TAG_NSupportedFileSystem = getXMLTag("NSupportedFileSystem");
    public static String TAG_NSMBHomes = getXMLTag("NSMBHomes");

    /**
     * A whole-list remove carries only the tag and no key pairs, so the list node is identified by
     * its name alone.
     */
    public static XMLNode xdRemoveXAdapterWWPNList(XAdapterWWPNList newObj, XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=remove " + TAG_XAdapterWWPNList);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_XAdapterWWPNList);
        return cmd;
    }

    /**
     * Emits one remove per old WWPN whose number is absent from the new list, e.g. old numbers
     * [1,2,3] and new [3,1] give one remove for 2 and return true. Removes follow old-list order
     * and go directly under parent. A null or empty new list removes every old element; an empty
     * old list emits nothing and returns false. Duplicate old keys are each checked on their own,
     * so a missing key listed twice yields two removes. Both arguments' list fields are reassigned
     * during the call, so neither may be null or in use elsewhere meanwhile.
     */
    public static boolean xdPurgeXAdapterWWPNList(XAdapterWWPNList newObj,
            XAdapterWWPNList oldObj, XMLNode parent) {
        boolean ret = false;
        XAdapterWWPNList newvobj = (XAdapterWWPNList) newObj;

        // Null is treated as empty. The placeholder is undone below so the caller's field reads
        // null again afterwards.
        if (newvobj.wwpnList == null) {
            newvobj.wwpnList = EmptyVector;
        }

        XAdapterWWPNList oldvobj = (XAdapterWWPNList) oldObj;

        if (oldvobj.wwpnList == null) {
            oldvobj.wwpnList = EmptyVector;
        }

        int i;
        for (i = 0; i < oldvobj.wwpnList.size(); i++) {
            XAdapterWWPN old_XAdapterWWPN = (XAdapterWWPN) oldvobj.wwpnList
                    .elementAt(i);
            int j;
            // Linear scan, so the whole purge costs old size times new size comparisons.
            for (j = 0; j < newvobj.wwpnList.size(); j++) {
                XAdapterWWPN new_XAdapterWWPN = (XAdapterWWPN) newvobj.wwpnList
                        .elementAt(j);
                if (xdKeyEqualsXAdapterWWPN(new_XAdapterWWPN, old_XAdapterWWPN)) {
                    break;
                }
            }
            // The inner loop only runs to the end when no key matched, so j equal to the size
            // means the old element was dropped.
            if (j >= newvobj.wwpnList.size()) {
                xdRemoveXAdapterWWPN(old_XAdapterWWPN, parent);
                ret = true;
            }
        }

        // Reference comparison, so only fields this method filled with the placeholder go back to
        // null; a caller's own empty Vector is left as it was.
        if (newvobj.wwpnList == EmptyVector) {
            newvobj.wwpnList = null;
        }
        if (oldvobj.wwpnList == EmptyVector) {
            oldvobj.wwpnList = null;
        }

        return ret;
    }

    /**
     * WWPN entries are keyed by number alone; other fields do not affect matching.
     */
    public static boolean xdKeyEqualsXAdapterWWPN(XAdapterWWPN newObj, XAdapterWWPN oldObj) {
        return (boolean) (newObj.number == oldObj.number);
    }

    /**
     * Called from the purge with the old element, whose number becomes the key of the remove
     * command.
     */
    public static XMLNode xdRemoveXAdapterWWPN(XAdapterWWPN newObj, XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=remove " + TAG_XAdapterWWPN);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_XAdapterWWPN);
        // Key pairs are added only when a command node came back; a null result is returned to the
        // caller unchanged.
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  @number=" + newObj.number);
            diffAddKeyPair(cmd, "number", newObj.number);
        }
        return cmd;
    }

    /**
     * This type has no key fields, so two instances never compare equal.
     */
    public static boolean xdKeyEqualsNWindowsUserList(NWindowsUserList newObj,
            NWindowsUserList oldObj) {
        return (boolean) false;
    }

    public static XMLNode xdRemoveNWindowsUserList(NWindowsUserList newObj, XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=remove " + TAG_NWindowsUserList);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_NWindowsUserList);
        return cmd;
    }

    public static boolean xdKeyEqualsNWindowsUser(NWindowsUser newObj, NWindowsUser oldObj) {
        return (boolean) false;
    }

    public static XMLNode xdRemoveNWindowsUser(NWindowsUser newObj, XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=remove " + TAG_NWindowsUser);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_NWindowsUser);
        return cmd;
    }

    public static boolean xdKeyEqualsNWindowsShare(NWindowsShare newObj,
            NWindowsShare oldObj) {
        return (boolean) false;
    }

    public static XMLNode xdRemoveNWindowsShare(NWindowsShare newObj, XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=remove " + TAG_NWindowsShare);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_NWindowsShare);
        return cmd;
    }

    /**
     * Same pattern as the WWPN purge over niiList, with matching and removal delegated to the
     * NInfoItem methods. Removes go under parent, not under a node for the share.
     */
    public static boolean xdPurgeNWindowsShare(NWindowsShare newObj, NWindowsShare oldObj,
            XMLNode parent) {
        boolean ret = false;
        NWindowsShare newvobj = (NWindowsShare) newObj;

        if (newvobj.niiList == null) {
            newvobj.niiList = EmptyVector;
        }

        NWindowsShare oldvobj = (NWindowsShare) oldObj;

        if (oldvobj.niiList == null) {
            oldvobj.niiList = EmptyVector;
        }

        int i;
        for (i = 0; i < oldvobj.niiList.size(); i++) {
            NInfoItem old_NInfoItem = (NInfoItem) oldvobj.niiList.elementAt(i);
            int j;
            for (j = 0; j < newvobj.niiList.size(); j++) {
                NInfoItem new_NInfoItem = (NInfoItem) newvobj.niiList.elementAt(j);
                if (xdKeyEqualsNInfoItem(new_NInfoItem, old_NInfoItem)) {
                    break;
                }
            }
            if (j >= newvobj.niiList.size()) {
                xdRemoveNInfoItem(old_NInfoItem, parent);
                ret = true;
            }
        }

        if (newvobj.niiList == EmptyVector) {
            newvobj.niiList = null;
        }
        if (oldvobj.niiList == EmptyVector) {
            oldvobj.niiList = null;
        }

        return ret;
    }

    public static boolean xdKeyEqualsNWindowsProperties(NWindowsProperties newObj,
            NWindowsProperties oldObj) {
        return (boolean) false;
    }

    public static XMLNode xdRemoveNWindowsProperties(NWindowsProperties newObj,
            XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=remove " + TAG_NWindowsProperties);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_NWindowsProperties);
        return cmd;
    }

    /**
     * Same purge over niiList, here for the Windows properties object.
     */
    public static boolean xdPurgeNWindowsProperties(NWindowsProperties newObj,
            NWindowsProperties oldObj, XMLNode parent) {
        boolean ret = false;
        NWindowsProperties newvobj = (NWindowsProperties) newObj;

        if (newvobj.niiList == null) {
            newvobj.niiList = EmptyVector;
        }

        NWindowsProperties oldvobj = (NWindowsProperties) oldObj;

        if (oldvobj.niiList == null) {
            oldvobj.niiList = EmptyVector;
        }

        int i;
        for (i = 0; i < oldvobj.niiList.size(); i++) {
            NInfoItem old_NInfoItem = (NInfoItem) oldvobj.niiList.elementAt(i);
            int j;
            for (j = 0; j < newvobj.niiList.size(); j++) {
                NInfoItem new_NInfoItem = (NInfoItem) newvobj.niiList.elementAt(j);
                if (xdKeyEqualsNInfoItem(new_NInfoItem, old_NInfoItem)) {
                    break;
                }
            }
            if (j >= newvobj.niiList.size()) {
                xdRemoveNInfoItem(old_NInfoItem, parent);
                ret = true;
            }
        }

        if (newvobj.niiList == EmptyVector) {
            newvobj.niiList = null;
        }
        if (oldvobj.niiList == EmptyVector) {
            oldvobj.niiList = null;
        }

        return ret;
    }

    public static boolean xdKeyEqualsNWindowsGroupMemberList(
            NWindowsGroupMemberList newObj, NWindowsGroupMemberList oldObj) {
        return (boolean) false;
    }

    public static XMLNode xdRemoveNWindowsGroupMemberList(
            NWindowsGroupMemberList newObj, XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=remove " + TAG_NWindowsGroupMemberList);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_NWindowsGroupMemberList);
        return cmd;
    }

    public static boolean xdKeyEqualsNWindowsGroupMember(NWindowsGroupMember newObj,
            NWindowsGroupMember oldObj) {
        return (boolean) false;
    }

    public static XMLNode xdRemoveNWindowsGroupMember(NWindowsGroupMember newObj,
            XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=remove " + TAG_NWindowsGroupMember);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_NWindowsGroupMember);
        return cmd;
    }

    public static boolean xdKeyEqualsNWindowsGroupList(NWindowsGroupList newObj,
            NWindowsGroupList oldObj) {
        return (boolean) false;
    }

    public static XMLNode xdRemoveNWindowsGroupList(NWindowsGroupList newObj,
            XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=remove " + TAG_NWindowsGroupList);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_NWindowsGroupList);
        return cmd;
    }

    public static boolean xdKeyEqualsNWindowsGroup(NWindowsGroup newObj,
            NWindowsGroup oldObj) {
        return (boolean) false;
    }

    public static XMLNode xdRemoveNWindowsGroup(NWindowsGroup newObj, XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=remove " + TAG_NWindowsGroup);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_NWindowsGroup);
        return cmd;
    }

    public static boolean xdKeyEqualsNWindowsClientList(NWindowsClientList newObj,
            NWindowsClientList oldObj) {
        return (boolean) false;
    }

    public static XMLNode xdRemoveNWindowsClientList(NWindowsClientList newObj,
            XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=remove " + TAG_NWindowsClientList);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_NWindowsClientList);
        return cmd;
    }

    public static boolean xdKeyEqualsNUserQuotaList(NUserQuotaList newObj,
            NUserQuotaList oldObj) {
        return (boolean) false;
    }

    public static XMLNode xdRemoveNUserQuotaList(NUserQuotaList newObj, XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=remove " + TAG_NUserQuotaList);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_NUserQuotaList);
        return cmd;
    }

    /**
     * Purges quota lists by userID. Only whole per-user entries are removed here; quotas inside a
     * user entry that survives are handled by xdPurgeNUserDiskQuotaList.
     */
    public static boolean xdPurgeNUserQuotaList(NUserQuotaList newObj,
            NUserQuotaList oldObj, XMLNode parent) {
        boolean ret = false;
        NUserQuotaList newvobj = (NUserQuotaList) newObj;

        if (newvobj.nuqList == null) {
            newvobj.nuqList = EmptyVector;
        }

        NUserQuotaList oldvobj = (NUserQuotaList) oldObj;

        if (oldvobj.nuqList == null) {
            oldvobj.nuqList = EmptyVector;
        }

        int i;
        for (i = 0; i < oldvobj.nuqList.size(); i++) {
            NUserDiskQuotaList old_NUserDiskQuotaList = (NUserDiskQuotaList) oldvobj.nuqList
                    .elementAt(i);
            int j;
            for (j = 0; j < newvobj.nuqList.size(); j++) {
                NUserDiskQuotaList new_NUserDiskQuotaList = (NUserDiskQuotaList) newvobj.nuqList
                        .elementAt(j);
                if (xdKeyEqualsNUserDiskQuotaList(new_NUserDiskQuotaList,
                        old_NUserDiskQuotaList)) {
                    break;
                }
            }
            if (j >= newvobj.nuqList.size()) {
                xdRemoveNUserDiskQuotaList(old_NUserDiskQuotaList, parent);
                ret = true;
            }
        }

        if (newvobj.nuqList == EmptyVector) {
            newvobj.nuqList = null;
        }
        if (oldvobj.nuqList == EmptyVector) {
            oldvobj.nuqList = null;
        }

        return ret;
    }

    /**
     * Per-user quota lists are keyed by userID alone.
     */
    public static boolean xdKeyEqualsNUserDiskQuotaList(NUserDiskQuotaList newObj,
            NUserDiskQuotaList oldObj) {
        return (boolean) (newObj.userID == oldObj.userID);
    }

    /**
     * Receives the old element from the purge, and its userID becomes the key of the remove
     * command.
     */
    public static XMLNode xdRemoveNUserDiskQuotaList(NUserDiskQuotaList newObj,
            XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=remove " + TAG_NUserDiskQuotaList);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_NUserDiskQuotaList);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  @userID=" + newObj.userID);
            diffAddKeyPair(cmd, "userID", newObj.userID);
        }
        return cmd;
    }

    /**
     * Same purge one level down, over the individual disk quotas of a single user entry, matched
     * by xdKeyEqualsNDiskQuota.
     */
    public static boolean xdPurgeNUserDiskQuotaList(NUserDiskQuotaList newObj,
            NUserDiskQuotaList oldObj, XMLNode parent) {
        boolean ret = false;
        NUserDiskQuotaList newvobj = (NUserDiskQuotaList) newObj;

        if (newvobj.nqList == null) {
            newvobj.nqList = EmptyVector;
        }

        NUserDiskQuotaList oldvobj = (NUserDiskQuotaList) oldObj;

        if (oldvobj.nqList == null) {
            oldvobj.nqList = EmptyVector;
        }

        int i;
        for (i = 0; i < oldvobj.nqList.size(); i++) {
            NDiskQuota old_NDiskQuota = (NDiskQuota) oldvobj.nqList.elementAt(i);
            int j;
            for (j = 0; j < newvobj.nqList.size(); j++) {
                NDiskQuota new_NDiskQuota = (NDiskQuota) newvobj.nqList.elementAt(j);
                if (xdKeyEqualsNDiskQuota(new_NDiskQuota, old_NDiskQuota)) {
                    break;
                }
            }
            if (j >= newvobj.nqList.size()) {
                xdRemoveNDiskQuota(old_NDiskQuota, parent);
                ret = true;
            }
        }

        if (newvobj.nqList == EmptyVector) {
            newvobj.nqList = null;
        }
        if (oldvobj.nqList == EmptyVector) {
            oldvobj.nqList = null;
        }

        return ret;
    }

    public static boolean xdKeyEqualsNUserAssignmentList(NUserAssignmentList newObj,
            NUserAssignmentList oldObj) {
        return (boolean) false;
    }

    public static XMLNode xdRemoveNUserAssignmentList(NUserAssignmentList newObj,
            XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=remove " + TAG_NUserAssignmentList);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_NUserAssignmentList);
        return cmd;
    }

    /**
     * Purges assignments whose id no longer appears in the new list.
     */
    public static boolean xdPurgeNUserAssignmentList(NUserAssignmentList newObj,
            NUserAssignmentList oldObj, XMLNode parent) {
        boolean ret = false;
        NUserAssignmentList newvobj = (NUserAssignmentList) newObj;

        if (newvobj.nuaList == null) {
            newvobj.nuaList = EmptyVector;
        }

        NUserAssignmentList oldvobj = (NUserAssignmentList) oldObj;

        if (oldvobj.nuaList == null) {
            oldvobj.nuaList = EmptyVector;
        }

        int i;
        for (i = 0; i < oldvobj.nuaList.size(); i++) {
            NUserAssigned old_NUserAssigned = (NUserAssigned) oldvobj.nuaList
                    .elementAt(i);
            int j;
            for (j = 0; j < newvobj.nuaList.size(); j++) {
                NUserAssigned new_NUserAssigned = (NUserAssigned) newvobj.nuaList
                        .elementAt(j);
                if (xdKeyEqualsNUserAssigned(new_NUserAssigned, old_NUserAssigned)) {
                    break;
                }
            }
            if (j >= newvobj.nuaList.size()) {
                xdRemoveNUserAssigned(old_NUserAssigned, parent);
                ret = true;
            }
        }

        if (newvobj.nuaList == EmptyVector) {
            newvobj.nuaList = null;
        }
        if (oldvobj.nuaList == EmptyVector) {
            oldvobj.nuaList = null;
        }

        return ret;
    }

    /**
     * Assignments are keyed by id alone.
     */
    public static boolean xdKeyEqualsNUserAssigned(NUserAssigned newObj,
            NUserAssigned oldObj) {
        return (boolean) (newObj.id == oldObj.id);
    }

    public static XMLNode xdRemoveNUserAssigned(NUserAssigned newObj, XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=remove " + TAG_NUserAssigned);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_NUserAssigned);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  @id=" + newObj.id);
            diffAddKeyPair(cmd, "id", newObj.id);
        }
        return cmd;
    }

    public static boolean xdKeyEqualsNUIDRangeList(NUIDRangeList newObj,
            NUIDRangeList oldObj) {
        return (boolean) false;
    }

    public static XMLNode xdRemoveNUIDRangeList(NUIDRangeList newObj, XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=remove " + TAG_NUIDRangeList);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_NUIDRangeList);
        return cmd;
    }

    /**
     * Purges UID ranges whose exact bounds no longer appear. Widening a range counts as a
     * different range, so the old one is removed, e.g. old 100-199 and new 100-299 emit a remove
     * with firstID 100 and lastID 199.
     */
    public static boolean xdPurgeNUIDRangeList(NUIDRangeList newObj, NUIDRangeList oldObj,
            XMLNode parent) {
        boolean ret = false;
        NUIDRangeList newvobj = (NUIDRangeList) newObj;

        if (newvobj.uidRangeList == null) {
            newvobj.uidRangeList = EmptyVector;
        }

        NUIDRangeList oldvobj = (NUIDRangeList) oldObj;

        if (oldvobj.uidRangeList == null) {
            oldvobj.uidRangeList = EmptyVector;
        }

        int i;
        for (i = 0; i < oldvobj.uidRangeList.size(); i++) {
            NUIDRange old_NUIDRange = (NUIDRange) oldvobj.uidRangeList.elementAt(i);
            int j;
            for (j = 0; j < newvobj.uidRangeList.size(); j++) {
                NUIDRange new_NUIDRange = (NUIDRange) newvobj.uidRangeList.elementAt(j);
                if (xdKeyEqualsNUIDRange(new_NUIDRange, old_NUIDRange)) {
                    break;
                }
            }
            if (j >= newvobj.uidRangeList.size()) {
                xdRemoveNUIDRange(old_NUIDRange, parent);
                ret = true;
            }
        }

        if (newvobj.uidRangeList == EmptyVector) {
            newvobj.uidRangeList = null;
        }
        if (oldvobj.uidRangeList == EmptyVector) {
            oldvobj.uidRangeList = null;
        }

        return ret;
    }

    /**
     * Both bounds form the key; ranges that share only a start or only an end do not match.
     */
    public static boolean xdKeyEqualsNUIDRange(NUIDRange newObj, NUIDRange oldObj) {
        return (boolean) ((newObj.firstID == oldObj.firstID)
                && (newObj.lastID == oldObj.lastID));
    }

    /**
     * Both bounds are written so the receiver can identify the exact range.
     */
    public static XMLNode xdRemoveNUIDRange(NUIDRange newObj, XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=remove " + TAG_NUIDRange);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_NUIDRange);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  @firstID=" + newObj.firstID);
            diffAddKeyPair(cmd, "firstID", newObj.firstID);
            Debug.out(10L, "XDiff", "  @lastID=" + newObj.lastID);
            diffAddKeyPair(cmd, "lastID", newObj.lastID);
        }
        return cmd;
    }

    public static boolean xdKeyEqualsNSupportedFileSystemList(
            NSupportedFileSystemList newObj, NSupportedFileSystemList oldObj) {
        return (boolean) false;
    }

    public static XMLNode xdRemoveNSupportedFileSystemList(NSupportedFileSystemList newObj,
            XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=remove " + TAG_NSupportedFileSystemList);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_NSupportedFileSystemList);
        return cmd;
    }

    /**
     * Purges supported file systems whose name is not in the new list.
     */
    public static boolean xdPurgeNSupportedFileSystemList(NSupportedFileSystemList newObj,
            NSupportedFileSystemList oldObj, XMLNode parent) {
        boolean ret = false;
        NSupportedFileSystemList newvobj = (NSupportedFileSystemList) newObj;

        if (newvobj.sfsList == null) {
            newvobj.sfsList = EmptyVector;
        }

        NSupportedFileSystemList oldvobj = (NSupportedFileSystemList) oldObj;

        if (oldvobj.sfsList == null) {
            oldvobj.sfsList = EmptyVector;
        }

        int i;
        for (i = 0; i < oldvobj.sfsList.size(); i++) {
            NSupportedFileSystem old_NSupportedFileSystem = (NSupportedFileSystem) oldvobj.sfsList
                    .elementAt(i);
            int j;
            for (j = 0; j < newvobj.sfsList.size(); j++) {
                NSupportedFileSystem new_NSupportedFileSystem = (NSupportedFileSystem) newvobj.sfsList
                        .elementAt(j);
                if (xdKeyEqualsNSupportedFileSystem(new_NSupportedFileSystem,
                        old_NSupportedFileSystem)) {
                    break;
                }
            }
            if (j >= newvobj.sfsList.size()) {
                xdRemoveNSupportedFileSystem(old_NSupportedFileSystem, parent);
                ret = true;
            }
        }

        if (newvobj.sfsList == EmptyVector) {
            newvobj.sfsList = null;
        }
        if (oldvobj.sfsList == EmptyVector) {
            oldvobj.sfsList = null;
        }

        return ret;
    }

    public static boolean xdKeyEqualsNSupportedFileSystem(NSupportedFileSystem newObj,
            NSupportedFileSystem oldObj) {
        // Names match only when strcmp returns 0.
        return (boolean) (strcmp(newObj.name, oldObj.name) == 0);
    }

    public static XMLNode xdRemoveNSupportedFileSystem(NSupportedFileSystem newObj,
            XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=remove " + TAG_NSupportedFileSystem);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_NSupportedFileSystem);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  @name=" + newObj.name);
            diffAddKeyPair(cmd, "name", newObj.name);
        }
        return cmd;
    }

    public static boolean xdKeyEqualsNSMBHomes(NSMBHomes newObj, NSMBHomes oldObj) {
        return (boolean) false;
    }

    public static XMLNode xdRemoveNSMBHomes(NSMBHomes newObj, XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=remove " + TAG_NSMBHomes);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_NSMBHomes);
        return cmd;
    }

    public static boolean xdKeyEqualsNQuotaProperties(NQuotaProperties newObj,
            NQuotaProperties oldObj) {
        return (boolean) false;
    }
}

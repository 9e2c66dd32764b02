package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

/**
 * Routines that compare Windows-related and user quota configuration objects
 * and record their differences as XML update commands.
 */
public final class XDiff
{
    /**
     * Tag names are resolved once when the class loads. Every diff method logs and builds its
     * command with one of these.
     */
    public static String TAG_NWindowsGroup = getXMLTag("NWindowsGroup");
    public static String TAG_NWindowsGroupList = getXMLTag("NWindowsGroupList");
    public static String TAG_NWindowsGroupMember = getXMLTag("NWindowsGroupMember");
    public static String TAG_NWindowsGroupMemberList = getXMLTag("NWindowsGroupMemberList");
    public static String TAG_NWindowsProperties = getXMLTag("NWindowsProperties");
    public static String TAG_NWindowsClientList = getXMLTag("NWindowsClientList");
    public static String TAG_NUserQuotaList = getXMLTag("NUserQuotaList");
    public static String TAG_NUserDiskQuotaList = getXMLTag("NUserDiskQuotaList");
    public static String TAG_NUserAssignmentList = getXMLTag("NUserAssignmentList");

	// Stands in for a missing list while diffing; restored to null afterwards.
	private static final Vector EmptyVector = new Vector();
	/**
	 * Compares the new and old Windows properties and records each differing field under one
	 * update command attached to parent. String fields go through strcmp and boolean fields
	 * through a plain inequality test. The nested objects and the niiList entries are handled
	 * after the scalar fields. Returns the command, or null when nothing differs. The niiList
	 * fields of both arguments are replaced for the duration of the call and then restored.
	 */
	public static XMLNode xdDiffNWindowsProperties(NWindowsProperties newObj, NWindowsProperties oldObj, XMLNode parent)
	{
        boolean ret = false;

        Debug.out(10, "XDiff", "cmd=" + "update" + " " + TAG_NWindowsProperties);
        // The update command is added to parent before any field is compared and withdrawn again
        // at the end if nothing changed. When no command comes back, nothing is compared and null
        // is returned.
        XMLNode cmd = XDiff.diffAddCmd(parent, 3, TAG_NWindowsProperties);
        if (cmd != null)
        {
            if (XDiff.strcmp(newObj.workGroup, oldObj.workGroup) != 0)
            {
                Debug.out(10, "XDiff", "  workGroup=" + newObj.workGroup);
                XDiff.diffAddPair(cmd, "workGroup", newObj.workGroup);
                ret = true;
            }

            if (XDiff.strcmp(newObj.netBiosName, oldObj.netBiosName) != 0)
            {
                Debug.out(10, "XDiff", "  netBiosName=" + newObj.netBiosName);
                XDiff.diffAddPair(cmd, "netBiosName", newObj.netBiosName);
                ret = true;
            }

            if (XDiff.strcmp(newObj.security, oldObj.security) != 0)
            {
                Debug.out(10, "XDiff", "  security=" + newObj.security);
                XDiff.diffAddPair(cmd, "security", newObj.security);
                ret = true;
            }

            if (XDiff.strcmp(newObj.passwordServer, oldObj.passwordServer) != 0)
            {
                Debug.out(10, "XDiff", "  passwordServer=" + newObj.passwordServer);
                XDiff.diffAddPair(cmd, "passwordServer", newObj.passwordServer);
                ret = true;
            }

            if (XDiff.strcmp(newObj.comment, oldObj.comment) != 0)
            {
                Debug.out(10, "XDiff", "  comment=" + newObj.comment);
                XDiff.diffAddPair(cmd, "comment", newObj.comment);
                ret = true;
            }

            if (XDiff.strcmp(newObj.clientCodePage, oldObj.clientCodePage) != 0)
            {
                Debug.out(10, "XDiff", "  clientCodePage=" + newObj.clientCodePage);
                XDiff.diffAddPair(cmd, "clientCodePage", newObj.clientCodePage);
                ret = true;
            }

            if (XDiff.strcmp(newObj.codingSystem, oldObj.codingSystem) != 0)
            {
                Debug.out(10, "XDiff", "  codingSystem=" + newObj.codingSystem);
                XDiff.diffAddPair(cmd, "codingSystem", newObj.codingSystem);
                ret = true;
            }

            if (XDiff.strcmp(newObj.codePageLibPath, oldObj.codePageLibPath) != 0)
            {
                Debug.out(10, "XDiff", "  codePageLibPath=" + newObj.codePageLibPath);
                XDiff.diffAddPair(cmd, "codePageLibPath", newObj.codePageLibPath);
                ret = true;
            }

            // Boolean fields are compared directly, and the new value is written whenever it
            // differs from the old one.
            if (newObj.bindInterfaceOnly != oldObj.bindInterfaceOnly)
            {
                Debug.out(10, "XDiff", "  bindInterfaceOnly=" + newObj.bindInterfaceOnly);
                XDiff.diffAddPair(cmd, "bindInterfaceOnly", newObj.bindInterfaceOnly);
                ret = true;
            }

            if (newObj.auditEnabled != oldObj.auditEnabled)
            {
                Debug.out(10, "XDiff", "  auditEnabled=" + newObj.auditEnabled);
                XDiff.diffAddPair(cmd, "auditEnabled", newObj.auditEnabled);
                ret = true;
            }

            if (XDiff.strcmp(newObj.defaultWorkgroup, oldObj.defaultWorkgroup) != 0)
            {
                Debug.out(10, "XDiff", "  defaultWorkgroup=" + newObj.defaultWorkgroup);
                XDiff.diffAddPair(cmd, "defaultWorkgroup", newObj.defaultWorkgroup);
                ret = true;
            }

            if (XDiff.strcmp(newObj.sid, oldObj.sid) != 0)
            {
                Debug.out(10, "XDiff", "  sid=" + newObj.sid);
                XDiff.diffAddPair(cmd, "sid", newObj.sid);
                ret = true;
            }

            // A nested object follows three cases: present only in old is recorded as a removal,
            // present only in new as an insertion, and present in both is diffed. When both are
            // null nothing is recorded.
            if (newObj.nsh == null && oldObj.nsh != null)
            {
                XDiff.xdRemoveObject(oldObj.nsh, cmd);
                ret = true;
            }
            else if (newObj.nsh != null && oldObj.nsh == null)
            {
                XDiff.xdInsertObject(newObj.nsh, cmd);
                ret = true;
            }
            else if (newObj.nsh != null && oldObj.nsh != null)
            {
                // A non-null result means the nested diff kept its own command under cmd.
                if (XDiff.xdDiffObject(newObj.nsh, oldObj.nsh, cmd) != null) ret = true;
            }

            if (newObj.nnbal == null && oldObj.nnbal != null)
            {
                XDiff.xdRemoveObject(oldObj.nnbal, cmd);
                ret = true;
            }
            else if (newObj.nnbal != null && oldObj.nnbal == null)
            {
                XDiff.xdInsertObject(newObj.nnbal, cmd);
                ret = true;
            }
            else if (newObj.nnbal != null && oldObj.nnbal != null)
            {
                if (XDiff.xdDiffObject(newObj.nnbal, oldObj.nnbal, cmd) != null) ret = true;
            }

            if (newObj.nlmhl == null && oldObj.nlmhl != null)
            {
                XDiff.xdRemoveObject(oldObj.nlmhl, cmd);
                ret = true;
            }
            else if (newObj.nlmhl != null && oldObj.nlmhl == null)
            {
                XDiff.xdInsertObject(newObj.nlmhl, cmd);
                ret = true;
            }
            else if (newObj.nlmhl != null && oldObj.nlmhl != null)
            {
                if (XDiff.xdDiffObject(newObj.nlmhl, oldObj.nlmhl, cmd) != null) ret = true;
            }

            if (newObj.nifl == null && oldObj.nifl != null)
            {
                XDiff.xdRemoveObject(oldObj.nifl, cmd);
                ret = true;
            }
            else if (newObj.nifl != null && oldObj.nifl == null)
            {
                XDiff.xdInsertObject(newObj.nifl, cmd);
                ret = true;
            }
            else if (newObj.nifl != null && oldObj.nifl != null)
            {
                if (XDiff.xdDiffObject(newObj.nifl, oldObj.nifl, cmd) != null) ret = true;
            }

            if (newObj.nccpl == null && oldObj.nccpl != null)
            {
                XDiff.xdRemoveObject(oldObj.nccpl, cmd);
                ret = true;
            }
            else if (newObj.nccpl != null && oldObj.nccpl == null)
            {
                XDiff.xdInsertObject(newObj.nccpl, cmd);
                ret = true;
            }
            else if (newObj.nccpl != null && oldObj.nccpl != null)
            {
                if (XDiff.xdDiffObject(newObj.nccpl, oldObj.nccpl, cmd) != null) ret = true;
            }

            if (newObj.nfsds == null && oldObj.nfsds != null)
            {
                XDiff.xdRemoveObject(oldObj.nfsds, cmd);
                ret = true;
            }
            else if (newObj.nfsds != null && oldObj.nfsds == null)
            {
                XDiff.xdInsertObject(newObj.nfsds, cmd);
                ret = true;
            }
            else if (newObj.nfsds != null && oldObj.nfsds != null)
            {
                if (XDiff.xdDiffObject(newObj.nfsds, oldObj.nfsds, cmd) != null) ret = true;
            }

            // The purge result only marks the command as changed. It runs before the insert and
            // update loop, so its output is added to cmd ahead of any item-level changes.
            if (xdPurgeNWindowsProperties(newObj, oldObj, cmd)) ret = true;

            // A missing list is treated as empty so the matching loop below needs no null checks.
            // If both lists are missing, the loop runs zero times. The shared vector is only read
            // here and must never be added to, because every diff method substitutes the same
            // instance.
            if (newObj.niiList == null) newObj.niiList = EmptyVector;
            if (oldObj.niiList == null) oldObj.niiList = EmptyVector;
            int i;
            // Each new item is matched against the old list by key with a linear scan. The first
            // old item with an equal key is diffed and the scan stops, so later duplicates of that
            // key are ignored. Old items with no match in the new list are not visited by this
            // loop. The cost grows as new size times old size: 100 new and 100 old items can take
            // up to 10,000 key comparisons.
            for (i = 0; i < newObj.niiList.size(); i++)
            {
                NInfoItem new_NInfoItem = (NInfoItem) newObj.niiList.elementAt(i);
                int j;
                for (j = 0; j < oldObj.niiList.size(); j++)
                {
                    NInfoItem old_NInfoItem = (NInfoItem) oldObj.niiList.elementAt(j);
                    if (xdKeyEqualsNInfoItem(new_NInfoItem, old_NInfoItem))
                    {
                        if (xdDiffNInfoItem(new_NInfoItem, old_NInfoItem, cmd) != null) ret = true;
                        break;
                    }
                }
                // The scan only runs to the end when no old item had the same key, so the new item
                // is recorded as an insert.
                if (j >= oldObj.niiList.size())
                {
                    xdInsertNInfoItem(new_NInfoItem, cmd);
                    ret = true;
                }
            }
            // Restoration checks identity against the shared vector, so the caller gets back
            // exactly the null it passed in. A list the caller supplied that happens to be empty
            // is left untouched.
            if (newObj.niiList == EmptyVector) newObj.niiList = null;
            if (oldObj.niiList == EmptyVector) oldObj.niiList = null;

            // Nothing differed, so the command added above is withdrawn and null is returned.
            // Callers in this class rely on that: a non-null result from a nested diff is what
            // marks their own command as changed.
            if (!ret)
            {
                XDiff.diffUndoCmd(parent);
                cmd = null;
            }
        }

        return cmd;
	}
	
	
	public static XMLNode xdDiffNWindowsGroupMemberList(NWindowsGroupMemberList newObj, NWindowsGroupMemberList oldObj, XMLNode parent)
	{
        boolean ret = false;

        Debug.out(10, "XDiff", "cmd=" + "update" + " " + TAG_NWindowsGroupMemberList);
        XMLNode cmd = XDiff.diffAddCmd(parent, 3, TAG_NWindowsGroupMemberList);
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

	
	/**
	 * Only userID is compared, so a member whose other fields change but whose userID stays the
	 * same produces no command.
	 */
	public static XMLNode xdDiffNWindowsGroupMember(NWindowsGroupMember newObj, NWindowsGroupMember oldObj, XMLNode parent)
	{
        boolean ret = false;

        Debug.out(10, "XDiff", "cmd=" + "update" + " " + TAG_NWindowsGroupMember);
        XMLNode cmd = XDiff.diffAddCmd(parent, 3, TAG_NWindowsGroupMember);
        if (cmd != null)
        {
            if (newObj.userID != oldObj.userID)
            {
                Debug.out(10, "XDiff", "  userID=" + newObj.userID);
                XDiff.diffAddPair(cmd, "userID", newObj.userID);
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
	 * Only nextGroupID is compared here. The groups themselves are not visited by this method.
	 */
	public static XMLNode xdDiffNWindowsGroupList(NWindowsGroupList newObj, NWindowsGroupList oldObj, XMLNode parent)
	{
        boolean ret = false;

        Debug.out(10, "XDiff", "cmd=" + "update" + " " + TAG_NWindowsGroupList);
        XMLNode cmd = XDiff.diffAddCmd(parent, 3, TAG_NWindowsGroupList);
        if (cmd != null)
        {
            if (newObj.nextGroupID != oldObj.nextGroupID)
            {
                Debug.out(10, "XDiff", "  nextGroupID=" + newObj.nextGroupID);
                XDiff.diffAddPair(cmd, "nextGroupID", newObj.nextGroupID);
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
	 * Compares the numeric IDs with a plain inequality test and the names and identifiers through
	 * strcmp. The nwgml object is handled with the same remove, insert or diff rule used for
	 * nested objects elsewhere in this class.
	 */
	public static XMLNode xdDiffNWindowsGroup(NWindowsGroup newObj, NWindowsGroup oldObj, XMLNode parent)
	{
        boolean ret = false;

        Debug.out(10, "XDiff", "cmd=" + "update" + " " + TAG_NWindowsGroup);
        XMLNode cmd = XDiff.diffAddCmd(parent, 3, TAG_NWindowsGroup);
        if (cmd != null)
        {
            if (newObj.groupID != oldObj.groupID)
            {
                Debug.out(10, "XDiff", "  groupID=" + newObj.groupID);
                XDiff.diffAddPair(cmd, "groupID", newObj.groupID);
                ret = true;
            }

            if (newObj.systemGID != oldObj.systemGID)
            {
                Debug.out(10, "XDiff", "  systemGID=" + newObj.systemGID);
                XDiff.diffAddPair(cmd, "systemGID", newObj.systemGID);
                ret = true;
            }

            if (XDiff.strcmp(newObj.unixGroupName, oldObj.unixGroupName) != 0)
            {
                Debug.out(10, "XDiff", "  unixGroupName=" + newObj.unixGroupName);
                XDiff.diffAddPair(cmd, "unixGroupName", newObj.unixGroupName);
                ret = true;
            }

            if (XDiff.strcmp(newObj.windowsName, oldObj.windowsName) != 0)
            {
                Debug.out(10, "XDiff", "  windowsName=" + newObj.windowsName);
                XDiff.diffAddPair(cmd, "windowsName", newObj.windowsName);
                ret = true;
            }

            if (XDiff.strcmp(newObj.comment, oldObj.comment) != 0)
            {
                Debug.out(10, "XDiff", "  comment=" + newObj.comment);
                XDiff.diffAddPair(cmd, "comment", newObj.comment);
                ret = true;
            }

            if (XDiff.strcmp(newObj.windowsGID, oldObj.windowsGID) != 0)
            {
                Debug.out(10, "XDiff", "  windowsGID=" + newObj.windowsGID);
                XDiff.diffAddPair(cmd, "windowsGID", newObj.windowsGID);
                ret = true;
            }

            if (XDiff.strcmp(newObj.windowsGUID, oldObj.windowsGUID) != 0)
            {
                Debug.out(10, "XDiff", "  windowsGUID=" + newObj.windowsGUID);
                XDiff.diffAddPair(cmd, "windowsGUID", newObj.windowsGUID);
                ret = true;
            }

            if (newObj.nwgml == null && oldObj.nwgml != null)
            {
                XDiff.xdRemoveObject(oldObj.nwgml, cmd);
                ret = true;
            }
            else if (newObj.nwgml != null && oldObj.nwgml == null)
            {
                XDiff.xdInsertObject(newObj.nwgml, cmd);
                ret = true;
            }
            else if (newObj.nwgml != null && oldObj.nwgml != null)
            {
                if (XDiff.xdDiffObject(newObj.nwgml, oldObj.nwgml, cmd) != null) ret = true;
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
	 * The four scalar fields are compared first, then nwu and nwg, each by the remove, insert or
	 * diff rule.
	 */
	public static XMLNode xdDiffNWindowsClientList(NWindowsClientList newObj, NWindowsClientList oldObj, XMLNode parent)
	{
        boolean ret = false;

        Debug.out(10, "XDiff", "cmd=" + "update" + " " + TAG_NWindowsClientList);
        XMLNode cmd = XDiff.diffAddCmd(parent, 3, TAG_NWindowsClientList);
        if (cmd != null)
        {
            if (newObj.userSyncInterval != oldObj.userSyncInterval)
            {
                Debug.out(10, "XDiff", "  userSyncInterval=" + newObj.userSyncInterval);
                XDiff.diffAddPair(cmd, "userSyncInterval", newObj.userSyncInterval);
                ret = true;
            }

            if (newObj.syncSN != oldObj.syncSN)
            {
                Debug.out(10, "XDiff", "  syncSN=" + newObj.syncSN);
                XDiff.diffAddPair(cmd, "syncSN", newObj.syncSN);
                ret = true;
            }

            if (XDiff.strcmp(newObj.windowsServerID, oldObj.windowsServerID) != 0)
            {
                Debug.out(10, "XDiff", "  windowsServerID=" + newObj.windowsServerID);
                XDiff.diffAddPair(cmd, "windowsServerID", newObj.windowsServerID);
                ret = true;
            }

            if (XDiff.strcmp(newObj.windowsDomainName, oldObj.windowsDomainName) != 0)
            {
                Debug.out(10, "XDiff", "  windowsDomainName=" + newObj.windowsDomainName);
                XDiff.diffAddPair(cmd, "windowsDomainName", newObj.windowsDomainName);
                ret = true;
            }

            if (newObj.nwu == null && oldObj.nwu != null)
            {
                XDiff.xdRemoveObject(oldObj.nwu, cmd);
                ret = true;
            }
            else if (newObj.nwu != null && oldObj.nwu == null)
            {
                XDiff.xdInsertObject(newObj.nwu, cmd);
                ret = true;
            }
            else if (newObj.nwu != null && oldObj.nwu != null)
            {
                if (XDiff.xdDiffObject(newObj.nwu, oldObj.nwu, cmd) != null) ret = true;
            }

            if (newObj.nwg == null && oldObj.nwg != null)
            {
                XDiff.xdRemoveObject(oldObj.nwg, cmd);
                ret = true;
            }
            else if (newObj.nwg != null && oldObj.nwg == null)
            {
                XDiff.xdInsertObject(newObj.nwg, cmd);
                ret = true;
            }
            else if (newObj.nwg != null && oldObj.nwg != null)
            {
                if (XDiff.xdDiffObject(newObj.nwg, oldObj.nwg, cmd) != null) ret = true;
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
	 * Compares two quota lists entry by entry, matching entries through
	 * xdKeyEqualsNUserDiskQuotaList. Returns null when neither the purge step nor any entry
	 * reports a change.
	 */
	public static XMLNode xdDiffNUserQuotaList(NUserQuotaList newObj, NUserQuotaList oldObj, XMLNode parent)
	{
        boolean ret = false;

        Debug.out(10, "XDiff", "cmd=" + "update" + " " + TAG_NUserQuotaList);
        XMLNode cmd = XDiff.diffAddCmd(parent, 3, TAG_NUserQuotaList);
        if (cmd != null)
        {
            // Purge runs before the entry loop, and a true result alone is enough to keep the
            // command.
            if (xdPurgeNUserQuotaList(newObj, oldObj, cmd)) ret = true;

            if (newObj.nuqList == null) newObj.nuqList = EmptyVector;
            if (oldObj.nuqList == null) oldObj.nuqList = EmptyVector;
            int i;
            for (i = 0; i < newObj.nuqList.size(); i++)
            {
                NUserDiskQuotaList new_NUserDiskQuotaList = (NUserDiskQuotaList) newObj.nuqList.elementAt(i);
                int j;
                for (j = 0; j < oldObj.nuqList.size(); j++)
                {
                    NUserDiskQuotaList old_NUserDiskQuotaList = (NUserDiskQuotaList) oldObj.nuqList.elementAt(j);
                    if (xdKeyEqualsNUserDiskQuotaList(new_NUserDiskQuotaList, old_NUserDiskQuotaList))
                    {
                        if (xdDiffNUserDiskQuotaList(new_NUserDiskQuotaList, old_NUserDiskQuotaList, cmd) != null) ret = true;
                        break;
                    }
                }
                // No old entry had an equal key, so the whole new entry is inserted rather than
                // diffed.
                if (j >= oldObj.nuqList.size())
                {
                    xdInsertNUserDiskQuotaList(new_NUserDiskQuotaList, cmd);
                    ret = true;
                }
            }
            if (newObj.nuqList == EmptyVector) newObj.nuqList = null;
            if (oldObj.nuqList == EmptyVector) oldObj.nuqList = null;

            if (!ret)
            {
                XDiff.diffUndoCmd(parent);
                cmd = null;
            }
        }

        return cmd;
	}

	
	/**
	 * Diffs one user's disk quota entries, keyed by userID. The nqList fields are matched with the
	 * same scan-and-insert rule used for the other lists in this class.
	 */
	public static XMLNode xdDiffNUserDiskQuotaList(NUserDiskQuotaList newObj, NUserDiskQuotaList oldObj, XMLNode parent)
	{
        boolean ret = false;

        Debug.out(10, "XDiff", "cmd=" + "update" + " " + TAG_NUserDiskQuotaList);
        XMLNode cmd = XDiff.diffAddCmd(parent, 3, TAG_NUserDiskQuotaList);
        if (cmd != null)
        {
            Debug.out(10, "XDiff", "  @userID=" + newObj.userID);
            // The key pair is written first so the command names the entry it updates. Writing it
            // does not set ret, so a command carrying only its key is still withdrawn when nothing
            // else differs.
            XDiff.diffAddKeyPair(cmd, "userID", newObj.userID);

            // Purge runs after the key pair is written, so the key is always the first pair in the
            // command.
            if (xdPurgeNUserDiskQuotaList(newObj, oldObj, cmd)) ret = true;

            if (newObj.nqList == null) newObj.nqList = EmptyVector;
            if (oldObj.nqList == null) oldObj.nqList = EmptyVector;
            int i;
            for (i = 0; i < newObj.nqList.size(); i++)
            {
                NDiskQuota new_NDiskQuota = (NDiskQuota) newObj.nqList.elementAt(i);
                int j;
                for (j = 0; j < oldObj.nqList.size(); j++)
                {
                    NDiskQuota old_NDiskQuota = (NDiskQuota) oldObj.nqList.elementAt(j);
                    if (xdKeyEqualsNDiskQuota(new_NDiskQuota, old_NDiskQuota))
                    {
                        if (xdDiffNDiskQuota(new_NDiskQuota, old_NDiskQuota, cmd) != null) ret = true;
                        break;
                    }
                }
                // The new quota had no old counterpart with an equal key, so it is inserted.
                if (j >= oldObj.nqList.size())
                {
                    xdInsertNDiskQuota(new_NDiskQuota, cmd);
                    ret = true;
                }
            }
            if (newObj.nqList == EmptyVector) newObj.nqList = null;
            if (oldObj.nqList == EmptyVector) oldObj.nqList = null;

            if (!ret)
            {
                XDiff.diffUndoCmd(parent);
                cmd = null;
            }
        }

        return cmd;
	}

	
	/**
	 * Compares assignment lists, matching entries through xdKeyEqualsNUserAssigned. Both nuaList
	 * fields are left as they were passed in.
	 */
	public static XMLNode xdDiffNUserAssignmentList(NUserAssignmentList newObj, NUserAssignmentList oldObj, XMLNode parent)
	{
        boolean ret = false;

        Debug.out(10, "XDiff", "cmd=" + "update" + " " + TAG_NUserAssignmentList);
        XMLNode cmd = XDiff.diffAddCmd(parent, 3, TAG_NUserAssignmentList);
        if (cmd != null)
        {
            if (xdPurgeNUserAssignmentList(newObj, oldObj, cmd)) ret = true;

            if (newObj.nuaList == null) newObj.nuaList = EmptyVector;
            if (oldObj.nuaList == null) oldObj.nuaList = EmptyVector;
            int i;
            for (i = 0; i < newObj.nuaList.size(); i++)
            {
                NUserAssigned new_NUserAssigned = (NUserAssigned) newObj.nuaList.elementAt(i);
                int j;
                for (j = 0; j < oldObj.nuaList.size(); j++)
                {
                    NUserAssigned old_NUserAssigned = (NUserAssigned) oldObj.nuaList.elementAt(j);
                    if (xdKeyEqualsNUserAssigned(new_NUserAssigned, old_NUserAssigned))
                    {
                        if (xdDiffNUserAssigned(new_NUserAssigned, old_NUserAssigned, cmd) != null) ret = true;
                        break;
                    }
                }
                // An unmatched new assignment is inserted and marks the command as changed.
                if (j >= oldObj.nuaList.size())
                {
                    xdInsertNUserAssigned(new_NUserAssigned, cmd);
                    ret = true;
                }
            }
            if (newObj.nuaList == EmptyVector) newObj.nuaList = null;
            if (oldObj.nuaList == EmptyVector) oldObj.nuaList = null;

            if (!ret)
            {
                XDiff.diffUndoCmd(parent);
                cmd = null;
            }
        }

        return cmd;
	}

}

package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

/**
 * Builds update commands by comparing a new object with an old one of the same type. Keys, changed
 * fields, nested objects and list entries are written under one command, and commands that record
 * no change are withdrawn again.
 */
public final class XDiff
{
    /**
     * Shared by every object and every list. It stands in for a null list only while a loop runs,
     * so it must stay empty; the loops here only read it.
     */
    private static final Vector EmptyVector = new Vector();
    /**
     * Tags are resolved once, at class initialisation, and used both for the command and for its
     * debug line.
     */
    public static String TAG_NUserAssigned = getXMLTag("NUserAssigned");
    public static String TAG_NUIDRangeList = getXMLTag("NUIDRangeList");
    public static String TAG_NUIDRange = getXMLTag("NUIDRange");
    public static String TAG_NSupportedFileSystemList = getXMLTag("NSupportedFileSystemList");
    public static String TAG_NSupportedFileSystem = getXMLTag("NSupportedFileSystem");
    public static String TAG_NSMBHomes = getXMLTag("NSMBHomes");
    public static String TAG_NQuotaProperties = getXMLTag("NQuotaProperties");
    public static String TAG_NNotification = getXMLTag("NNotification");
    public static String TAG_NNode = getXMLTag("NNode");
    public static String TAG_NNFSProperties = getXMLTag("NNFSProperties");
    public static String TAG_NNFSClientList = getXMLTag("NNFSClientList");
    public static String TAG_NNFSClient = getXMLTag("NNFSClient");
    public static String TAG_NNFSClientAssignmentList = getXMLTag("NNFSClientAssignmentList");
    public static String TAG_NNFSClientAssignment = getXMLTag("NNFSClientAssignment");
    public static String TAG_NNetBiosAliasList = getXMLTag("NNetBiosAliasList");

    // Each xdDiff* method adds an update command (3) for the object under parent and
    // returns it, or undoes the command and returns null when nothing differs.
    public static XMLNode xdDiffNUserAssigned(
        NUserAssigned newObj, NUserAssigned oldObj,
        XMLNode parent)
    {
        boolean ret = false;
        XMLNode cmd;

        Debug.out(10L, "XDiff",
            "cmd=update "+TAG_NUserAssigned);
        // A null from diffAddCmd is passed straight up. No undo is done in that case.
        cmd = diffAddCmd(parent,3,TAG_NUserAssigned);
        if (cmd == null) {
            return null;
        }
        // -- $$key --
        Debug.out(10L, "XDiff",
            "  @id="+newObj.id);
         // The key pairs identify which object the command targets. They do not set ret, so a
         // command that holds only its keys still counts as unchanged.
         diffAddKeyPair(cmd,"id",newObj.id);
        // -- fields --
        if (strcmp(newObj.access,oldObj.access) != 0) {
            Debug.out(10L, "XDiff",
                "  access="+newObj.access);
            diffAddPair(cmd,"access",newObj.access);
            ret = true;
        }
        // -- finished --
        if (!ret) {
            diffUndoCmd(parent);
            return null;
        } else {
            return cmd;
        }
    }

    /**
     * Both arguments must be non-null. Their list fields may be null, and a null list is treated
     * the same as an empty one.
     */
    public static XMLNode xdDiffNUIDRangeList(
        NUIDRangeList newObj, NUIDRangeList oldObj,
        XMLNode parent)
    {
        boolean ret = false;
        XMLNode cmd;

        Debug.out(10L, "XDiff",
            "cmd=update "+TAG_NUIDRangeList);
        // The purge call below records entries of the old list that have no match in the new list.
        // Its commands go into cmd ahead of the updates and inserts made by the loop.
        cmd = diffAddCmd(parent,3,TAG_NUIDRangeList);
        if (cmd == null) {
            return null;
        }
        // -- vectors --
        if (xdPurgeNUIDRangeList(newObj,oldObj,cmd))
            ret = true;
        // -soft-null-vect-
        if (newObj.uidRangeList == null)
            newObj.uidRangeList = EmptyVector;
        // For the length of the loop, a null list on either object points at EmptyVector, so
        // size() and elementAt() can be called without null checks. Code that reads these objects
        // at the same time sees an empty list instead of null.
        if (oldObj.uidRangeList == null)
            oldObj.uidRangeList = EmptyVector;
        // Matching is by key, not by position. Each new entry scans the whole old list, so the
        // work is new size times old size; for example, 20 and 30 entries give up to 600 key
        // comparisons.
        for (int i = 0; i < newObj.uidRangeList.size(); i++) {
            NUIDRange new_NUIDRange =
                (NUIDRange) newObj.uidRangeList.elementAt(i);
            int j; for (j = 0; j < oldObj.uidRangeList.size(); j++) {
                NUIDRange old_NUIDRange =
                    (NUIDRange) oldObj.uidRangeList.elementAt(j);
                // Entries whose key differs are skipped. Only a key match leads to a field
                // comparison.
                if (!xdKeyEqualsNUIDRange(
                    new_NUIDRange,old_NUIDRange)) {
                    continue;
                }
                // The nested diff uses cmd as its parent, so an unchanged entry removes its own
                // sub-command. Only a non-null result marks this list as changed.
                if (xdDiffNUIDRange(
                    new_NUIDRange,old_NUIDRange,cmd) != null)
                    ret = true;
                // Only the first old entry with an equal key is compared. Any later duplicates of
                // that key are never looked at for this new entry.
                break;
            }
            // j equals the old size only when no key matched. That new entry is then inserted
            // whole instead of diffed.
            if (j >= oldObj.uidRangeList.size()) {
                xdInsertNUIDRange(new_NUIDRange,cmd);
                ret = true;
            }
        }
        // This is an identity check, so only fields that were null on entry are set back to null.
        // A field that already held its own empty Vector is left as it was.
        if (newObj.uidRangeList == EmptyVector)
            newObj.uidRangeList = null;
        if (oldObj.uidRangeList == EmptyVector)
            oldObj.uidRangeList = null;
        // -- finished --
        if (!ret) {
            diffUndoCmd(parent);
            return null;
        } else {
            return cmd;
        }
    }

    public static XMLNode xdDiffNUIDRange(
        NUIDRange newObj, NUIDRange oldObj,
        XMLNode parent)
    {
        boolean ret = false;
        XMLNode cmd;

        Debug.out(10L, "XDiff",
            "cmd=update "+TAG_NUIDRange);
        // Both firstID and lastID form the key, so any change to either bound makes the ranges
        // unequal keys rather than a field change.
        cmd = diffAddCmd(parent,3,TAG_NUIDRange);
        if (cmd == null) {
            return null;
        }
        // -- $$key --
        Debug.out(10L, "XDiff",
            "  @firstID="+newObj.firstID);
         diffAddKeyPair(cmd,"firstID",newObj.firstID);
        Debug.out(10L, "XDiff",
            "  @lastID="+newObj.lastID);
         diffAddKeyPair(cmd,"lastID",newObj.lastID);
        // -- finished --
        if (!ret) {
            // Nothing in this method sets ret. A matched pair of ranges therefore always ends
            // here, and the method returns null.
            diffUndoCmd(parent);
            return null;
        } else {
            return cmd;
        }
    }

    public static XMLNode xdDiffNSupportedFileSystemList(
        NSupportedFileSystemList newObj, NSupportedFileSystemList oldObj,
        XMLNode parent)
    {
        boolean ret = false;
        XMLNode cmd;

        Debug.out(10L, "XDiff",
            "cmd=update "+TAG_NSupportedFileSystemList);
        cmd = diffAddCmd(parent,3,TAG_NSupportedFileSystemList);
        if (cmd == null) {
            return null;
        }
        // -- vectors --
        if (xdPurgeNSupportedFileSystemList(newObj,oldObj,cmd))
            ret = true;
        // -soft-null-vect-
        if (newObj.sfsList == null)
            newObj.sfsList = EmptyVector;
        if (oldObj.sfsList == null)
            oldObj.sfsList = EmptyVector;
        for (int i = 0; i < newObj.sfsList.size(); i++) {
            NSupportedFileSystem new_NSupportedFileSystem =
                (NSupportedFileSystem) newObj.sfsList.elementAt(i);
            int j; for (j = 0; j < oldObj.sfsList.size(); j++) {
                NSupportedFileSystem old_NSupportedFileSystem =
                    (NSupportedFileSystem) oldObj.sfsList.elementAt(j);
                if (!xdKeyEqualsNSupportedFileSystem(
                    new_NSupportedFileSystem,old_NSupportedFileSystem)) {
                    continue;
                }
                if (xdDiffNSupportedFileSystem(
                    new_NSupportedFileSystem,old_NSupportedFileSystem,cmd) != null)
                    ret = true;
                break;
            }
            if (j >= oldObj.sfsList.size()) {
                xdInsertNSupportedFileSystem(new_NSupportedFileSystem,cmd);
                ret = true;
            }
        }
        if (newObj.sfsList == EmptyVector)
            newObj.sfsList = null;
        if (oldObj.sfsList == EmptyVector)
            oldObj.sfsList = null;
        // -- finished --
        if (!ret) {
            diffUndoCmd(parent);
            return null;
        } else {
            return cmd;
        }
    }

    public static XMLNode xdDiffNSupportedFileSystem(
        NSupportedFileSystem newObj, NSupportedFileSystem oldObj,
        XMLNode parent)
    {
        boolean ret = false;
        XMLNode cmd;

        Debug.out(10L, "XDiff",
            "cmd=update "+TAG_NSupportedFileSystem);
        cmd = diffAddCmd(parent,3,TAG_NSupportedFileSystem);
        if (cmd == null) {
            return null;
        }
        // -- $$key --
        Debug.out(10L, "XDiff",
            "  @name="+newObj.name);
         diffAddKeyPair(cmd,"name",newObj.name);
        // -- objects --
        if (newObj.nfsc == null &&
            oldObj.nfsc != null) {
            // The three branches cover a nested object removed, added, or present on both sides.
            // When it is null on both sides, nothing is recorded for it.
            xdRemoveObject(oldObj.nfsc,cmd);
            ret = true;
        }
        else if (newObj.nfsc != null &&
                 oldObj.nfsc == null) {
            xdInsertObject(newObj.nfsc,cmd);
            ret = true;
        }
        else if (newObj.nfsc != null &&
                 oldObj.nfsc != null &&
                  xdDiffObject(newObj.nfsc,oldObj.nfsc,cmd) != null) {
            ret = true;
        }
        // -- finished --
        if (!ret) {
            diffUndoCmd(parent);
            return null;
        } else {
            return cmd;
        }
    }

    public static XMLNode xdDiffNSMBHomes(
        NSMBHomes newObj, NSMBHomes oldObj,
        XMLNode parent)
    {
        boolean ret = false;
        XMLNode cmd;

        Debug.out(10L, "XDiff",
            "cmd=update "+TAG_NSMBHomes);
        cmd = diffAddCmd(parent,3,TAG_NSMBHomes);
        if (cmd == null) {
            return null;
        }
        // -- fields --
        if (newObj.enabled != oldObj.enabled) {
            // A changed flag is enough to keep the command, even if the nested object ns is
            // unchanged.
            Debug.out(10L, "XDiff",
                "  enabled="+newObj.enabled);
            diffAddPair(cmd,"enabled",newObj.enabled);
            ret = true;
        }
        // -- objects --
        if (newObj.ns == null &&
            oldObj.ns != null) {
            xdRemoveObject(oldObj.ns,cmd);
            ret = true;
        }
        else if (newObj.ns != null &&
                 oldObj.ns == null) {
            xdInsertObject(newObj.ns,cmd);
            ret = true;
        }
        else if (newObj.ns != null &&
                 oldObj.ns != null &&
                  xdDiffObject(newObj.ns,oldObj.ns,cmd) != null) {
            ret = true;
        }
        // -- finished --
        if (!ret) {
            diffUndoCmd(parent);
            return null;
        } else {
            return cmd;
        }
    }

    public static XMLNode xdDiffNQuotaProperties(
        NQuotaProperties newObj, NQuotaProperties oldObj,
        XMLNode parent)
    {
        boolean ret = false;
        XMLNode cmd;

        Debug.out(10L, "XDiff",
            "cmd=update "+TAG_NQuotaProperties);
        cmd = diffAddCmd(parent,3,TAG_NQuotaProperties);
        if (cmd == null) {
            return null;
        }
        // -- fields --
        if (newObj.checkInterval != oldObj.checkInterval) {
            // Each nested object below is checked on its own, so nn and nel can each add a remove,
            // an insert or an update to the same command.
            Debug.out(10L, "XDiff",
                "  checkInterval="+newObj.checkInterval);
            diffAddPair(cmd,"checkInterval",newObj.checkInterval);
            ret = true;
        }
        // -- objects --
        if (newObj.nn == null &&
            oldObj.nn != null) {
            xdRemoveObject(oldObj.nn,cmd);
            ret = true;
        }
        else if (newObj.nn != null &&
                 oldObj.nn == null) {
            xdInsertObject(newObj.nn,cmd);
            ret = true;
        }
        else if (newObj.nn != null &&
                 oldObj.nn != null &&
                  xdDiffObject(newObj.nn,oldObj.nn,cmd) != null) {
            ret = true;
        }
        if (newObj.nel == null &&
            oldObj.nel != null) {
            xdRemoveObject(oldObj.nel,cmd);
            ret = true;
        }
        else if (newObj.nel != null &&
                 oldObj.nel == null) {
            xdInsertObject(newObj.nel,cmd);
            ret = true;
        }
        else if (newObj.nel != null &&
                 oldObj.nel != null &&
                  xdDiffObject(newObj.nel,oldObj.nel,cmd) != null) {
            ret = true;
        }
        // -- finished --
        if (!ret) {
            diffUndoCmd(parent);
            return null;
        } else {
            return cmd;
        }
    }

    public static XMLNode xdDiffNNotification(
        NNotification newObj, NNotification oldObj,
        XMLNode parent)
    {
        boolean ret = false;
        XMLNode cmd;

        Debug.out(10L, "XDiff",
            "cmd=update "+TAG_NNotification);
        cmd = diffAddCmd(parent,3,TAG_NNotification);
        if (cmd == null) {
            return null;
        }
        // -- fields --
        if (newObj.softEnabled != oldObj.softEnabled) {
            // Each field that differs adds one pair. For example, if only interval changes, the
            // command carries just that pair.
            Debug.out(10L, "XDiff",
                "  softEnabled="+newObj.softEnabled);
            diffAddPair(cmd,"softEnabled",newObj.softEnabled);
            ret = true;
        }
        if (newObj.hardEnabled != oldObj.hardEnabled) {
            Debug.out(10L, "XDiff",
                "  hardEnabled="+newObj.hardEnabled);
            diffAddPair(cmd,"hardEnabled",newObj.hardEnabled);
            ret = true;
        }
        if (newObj.interval != oldObj.interval) {
            Debug.out(10L, "XDiff",
                "  interval="+newObj.interval);
            diffAddPair(cmd,"interval",newObj.interval);
            ret = true;
        }
        // -- finished --
        if (!ret) {
            diffUndoCmd(parent);
            return null;
        } else {
            return cmd;
        }
    }

    public static XMLNode xdDiffNNode(
        NNode newObj, NNode oldObj,
        XMLNode parent)
    {
        boolean ret = false;
        XMLNode cmd;

        Debug.out(10L, "XDiff",
            "cmd=update "+TAG_NNode);
        // There are no keys, fields or nested objects to compare for this type. ret stays false,
        // so the command is always undone and null is returned.
        cmd = diffAddCmd(parent,3,TAG_NNode);
        if (cmd == null) {
            return null;
        }
        // -- finished --
        if (!ret) {
            diffUndoCmd(parent);
            return null;
        } else {
            return cmd;
        }
    }

    public static XMLNode xdDiffNNFSProperties(
        NNFSProperties newObj, NNFSProperties oldObj,
        XMLNode parent)
    {
        boolean ret = false;
        XMLNode cmd;

        Debug.out(10L, "XDiff",
            "cmd=update "+TAG_NNFSProperties);
        cmd = diffAddCmd(parent,3,TAG_NNFSProperties);
        if (cmd == null) {
            return null;
        }
        // -- fields --
        if (newObj.nfsd != oldObj.nfsd) {
            Debug.out(10L, "XDiff",
                "  nfsd="+newObj.nfsd);
            diffAddPair(cmd,"nfsd",newObj.nfsd);
            ret = true;
        }
        // -- finished --
        if (!ret) {
            diffUndoCmd(parent);
            return null;
        } else {
            return cmd;
        }
    }

    public static XMLNode xdDiffNNFSClientList(
        NNFSClientList newObj, NNFSClientList oldObj,
        XMLNode parent)
    {
        boolean ret = false;
        XMLNode cmd;

        Debug.out(10L, "XDiff",
            "cmd=update "+TAG_NNFSClientList);
        cmd = diffAddCmd(parent,3,TAG_NNFSClientList);
        if (cmd == null) {
            return null;
        }
        // -- fields --
        if (newObj.nextClientID != oldObj.nextClientID) {
            // Field pairs are added before the vector section. Within cmd they therefore come
            // ahead of the purge, update and insert commands for ncList.
            Debug.out(10L, "XDiff",
                "  nextClientID="+newObj.nextClientID);
            diffAddPair(cmd,"nextClientID",newObj.nextClientID);
            ret = true;
        }
        if (newObj.squashGID != oldObj.squashGID) {
            Debug.out(10L, "XDiff",
                "  squashGID="+newObj.squashGID);
            diffAddPair(cmd,"squashGID",newObj.squashGID);
            ret = true;
        }
        // -- vectors --
        if (xdPurgeNNFSClientList(newObj,oldObj,cmd))
            ret = true;
        // -soft-null-vect-
        if (newObj.ncList == null)
            newObj.ncList = EmptyVector;
        if (oldObj.ncList == null)
            oldObj.ncList = EmptyVector;
        // This follows the same key-matching pass as the other lists. NNFSClient entries are
        // matched by xdKeyEqualsNNFSClient, and their changes are recorded with their id as the
        // key.
        for (int i = 0; i < newObj.ncList.size(); i++) {
            NNFSClient new_NNFSClient =
                (NNFSClient) newObj.ncList.elementAt(i);
            int j; for (j = 0; j < oldObj.ncList.size(); j++) {
                NNFSClient old_NNFSClient =
                    (NNFSClient) oldObj.ncList.elementAt(j);
                if (!xdKeyEqualsNNFSClient(
                    new_NNFSClient,old_NNFSClient)) {
                    continue;
                }
                if (xdDiffNNFSClient(
                    new_NNFSClient,old_NNFSClient,cmd) != null)
                    ret = true;
                break;
            }
            if (j >= oldObj.ncList.size()) {
                xdInsertNNFSClient(new_NNFSClient,cmd);
                ret = true;
            }
        }
        if (newObj.ncList == EmptyVector)
            newObj.ncList = null;
        if (oldObj.ncList == EmptyVector)
            oldObj.ncList = null;
        // -- finished --
        if (!ret) {
            diffUndoCmd(parent);
            return null;
        } else {
            return cmd;
        }
    }

    public static XMLNode xdDiffNNFSClient(
        NNFSClient newObj, NNFSClient oldObj,
        XMLNode parent)
    {
        boolean ret = false;
        XMLNode cmd;

        Debug.out(10L, "XDiff",
            "cmd=update "+TAG_NNFSClient);
        cmd = diffAddCmd(parent,3,TAG_NNFSClient);
        if (cmd == null) {
            return null;
        }
        // -- $$key --
        Debug.out(10L, "XDiff",
            "  @id="+newObj.id);
         // Inside the list loop the pair already matched on key, so writing the id from newObj
         // names the same entry as the old one.
         diffAddKeyPair(cmd,"id",newObj.id);
        // -- fields --
        if (strcmp(newObj.label,oldObj.label) != 0) {
            Debug.out(10L, "XDiff",
                "  label="+newObj.label);
            diffAddPair(cmd,"label",newObj.label);
            ret = true;
        }
        if (strcmp(newObj.machine,oldObj.machine) != 0) {
            Debug.out(10L, "XDiff",
                "  machine="+newObj.machine);
            diffAddPair(cmd,"machine",newObj.machine);
            ret = true;
        }
        if (strcmp(newObj.comment,oldObj.comment) != 0) {
            Debug.out(10L, "XDiff",
                "  comment="+newObj.comment);
            diffAddPair(cmd,"comment",newObj.comment);
            ret = true;
        }
        // -- finished --
        if (!ret) {
            diffUndoCmd(parent);
            return null;
        } else {
            return cmd;
        }
    }

    public static XMLNode xdDiffNNFSClientAssignmentList(
        NNFSClientAssignmentList newObj, NNFSClientAssignmentList oldObj,
        XMLNode parent)
    {
        boolean ret = false;
        XMLNode cmd;

        Debug.out(10L, "XDiff",
            "cmd=update "+TAG_NNFSClientAssignmentList);
        cmd = diffAddCmd(parent,3,TAG_NNFSClientAssignmentList);
        if (cmd == null) {
            return null;
        }
        // -- vectors --
        if (xdPurgeNNFSClientAssignmentList(newObj,oldObj,cmd))
            ret = true;
        // -soft-null-vect-
        if (newObj.clientAssignList == null)
            newObj.clientAssignList = EmptyVector;
        if (oldObj.clientAssignList == null)
            oldObj.clientAssignList = EmptyVector;
        // Client assignments are matched by key. Reordering the list without changing any entry
        // produces no command.
        for (int i = 0; i < newObj.clientAssignList.size(); i++) {
            NNFSClientAssignment new_NNFSClientAssignment =
                (NNFSClientAssignment) newObj.clientAssignList.elementAt(i);
            int j; for (j = 0; j < oldObj.clientAssignList.size(); j++) {
                NNFSClientAssignment old_NNFSClientAssignment =
                    (NNFSClientAssignment) oldObj.clientAssignList.elementAt(j);
                if (!xdKeyEqualsNNFSClientAssignment(
                    new_NNFSClientAssignment,old_NNFSClientAssignment)) {
                    continue;
                }
                if (xdDiffNNFSClientAssignment(
                    new_NNFSClientAssignment,old_NNFSClientAssignment,cmd) != null)
                    ret = true;
                break;
            }
            if (j >= oldObj.clientAssignList.size()) {
                xdInsertNNFSClientAssignment(new_NNFSClientAssignment,cmd);
                ret = true;
            }
        }
        if (newObj.clientAssignList == EmptyVector)
            newObj.clientAssignList = null;
        if (oldObj.clientAssignList == EmptyVector)
            oldObj.clientAssignList = null;
        // -- finished --
        if (!ret) {
            diffUndoCmd(parent);
            return null;
        } else {
            return cmd;
        }
    }

    public static XMLNode xdDiffNNFSClientAssignment(
        NNFSClientAssignment newObj, NNFSClientAssignment oldObj,
        XMLNode parent)
    {
        boolean ret = false;
        XMLNode cmd;

        Debug.out(10L, "XDiff",
            "cmd=update "+TAG_NNFSClientAssignment);
        cmd = diffAddCmd(parent,3,TAG_NNFSClientAssignment);
        if (cmd == null) {
            return null;
        }
        // -- $$key --
        Debug.out(10L, "XDiff",
            "  @id="+newObj.id);
         // The key is written before any field pair, so the target id leads the command whatever
         // else it holds.
         diffAddKeyPair(cmd,"id",newObj.id);
        // -- fields --
        if (strcmp(newObj.squash,oldObj.squash) != 0) {
            Debug.out(10L, "XDiff",
                "  squash="+newObj.squash);
            diffAddPair(cmd,"squash",newObj.squash);
            ret = true;
        }
        // secure, nfs_sync and no_wdelay are compared with !=. squash and access use strcmp.
        if (newObj.secure != oldObj.secure) {
            Debug.out(10L, "XDiff",
                "  secure="+newObj.secure);
            diffAddPair(cmd,"secure",newObj.secure);
            ret = true;
        }
        if (newObj.nfs_sync != oldObj.nfs_sync) {
            Debug.out(10L, "XDiff",
                "  nfs_sync="+newObj.nfs_sync);
            diffAddPair(cmd,"nfs_sync",newObj.nfs_sync);
            ret = true;
        }
        if (newObj.no_wdelay != oldObj.no_wdelay) {
            Debug.out(10L, "XDiff",
                "  no_wdelay="+newObj.no_wdelay);
            diffAddPair(cmd,"no_wdelay",newObj.no_wdelay);
            ret = true;
        }
        if (strcmp(newObj.access,oldObj.access) != 0) {
            Debug.out(10L, "XDiff",
                "  access="+newObj.access);
            diffAddPair(cmd,"access",newObj.access);
            ret = true;
        }
        // -- finished --
        if (!ret) {
            diffUndoCmd(parent);
            return null;
        } else {
            return cmd;
        }
    }

    public static XMLNode xdDiffNNetBiosAliasList(
        NNetBiosAliasList newObj, NNetBiosAliasList oldObj,
        XMLNode parent)
    {
        boolean ret = false;
        XMLNode cmd;

        Debug.out(10L, "XDiff",
            "cmd=update "+TAG_NNetBiosAliasList);
        cmd = diffAddCmd(parent,3,TAG_NNetBiosAliasList);
        if (cmd == null) {
            return null;
        }
        // -- vectors --
        if (xdPurgeNNetBiosAliasList(newObj,oldObj,cmd))
            ret = true;
        // -soft-null-vect-
        if (newObj.netBiosAliasList == null)
            newObj.netBiosAliasList = EmptyVector;
        if (oldObj.netBiosAliasList == null)
            oldObj.netBiosAliasList = EmptyVector;
        // The same rules apply as for the other lists. Purged removals come first, then updates
        // for matched aliases, then inserts for aliases with no key match.
        for (int i = 0; i < newObj.netBiosAliasList.size(); i++) {
            NNetBiosAlias new_NNetBiosAlias =
                (NNetBiosAlias) newObj.netBiosAliasList.elementAt(i);
            int j; for (j = 0; j < oldObj.netBiosAliasList.size(); j++) {
                NNetBiosAlias old_NNetBiosAlias =
                    (NNetBiosAlias) oldObj.netBiosAliasList.elementAt(j);
                if (!xdKeyEqualsNNetBiosAlias(
                    new_NNetBiosAlias,old_NNetBiosAlias)) {
                    continue;
                }
                if (xdDiffNNetBiosAlias(
                    new_NNetBiosAlias,old_NNetBiosAlias,cmd) != null)
                    ret = true;
                break;
            }
            if (j >= oldObj.netBiosAliasList.size()) {
                xdInsertNNetBiosAlias(new_NNetBiosAlias,cmd);
                ret = true;
            }
        }
        // Only the EmptyVector placeholder is cleared. A real list that became empty during the
        // diff stays attached to its object.
        if (newObj.netBiosAliasList == EmptyVector)
            newObj.netBiosAliasList = null;
        if (oldObj.netBiosAliasList == EmptyVector)
            oldObj.netBiosAliasList = null;
        // -- finished --
        if (!ret) {
            diffUndoCmd(parent);
            return null;
        } else {
            return cmd;
        }
    }

}

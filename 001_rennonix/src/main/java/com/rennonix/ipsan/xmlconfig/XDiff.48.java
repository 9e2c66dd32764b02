package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

/**
 * Compares pairs of configuration objects (allocation pools and policies,
 * WWPN lists, Windows users and shares) and writes the differences into an
 * XML update command node.
 */
public final class XDiff {
    /**
     * Lists that are null are pointed at this shared vector for the length of a diff loop, so the
     * loops need no null checks. The loops only read it, and it must never receive elements, since
     * every list swapped in shares it.
     */
    private static final Vector EmptyVector = new Vector();
    public static String TAG_XAllocationPool = getXMLTag("XAllocationPool");
    public static String TAG_XAllocationPolicy = getXMLTag("XAllocationPolicy");
    public static String TAG_XAliasWWPNList = getXMLTag("XAliasWWPNList");
    public static String TAG_XAdapterWWPNList = getXMLTag("XAdapterWWPNList");
    public static String TAG_XAdapterWWPN = getXMLTag("XAdapterWWPN");
    public static String TAG_NWindowsUserList = getXMLTag("NWindowsUserList");
    public static String TAG_NWindowsUser = getXMLTag("NWindowsUser");
    public static String TAG_NWindowsShare = getXMLTag("NWindowsShare");

    public static XMLNode xdDiffXAllocationPool( XAllocationPool newObj, XAllocationPool oldObj, XMLNode parent ) {
        XMLNode cmd = null;
        boolean ret = false;

        Debug.out(10L,           "XDiff", "cmd=update " + TAG_XAllocationPool);
        // The command is added before any field is compared so nested diffs can write into it. If
        // diffAddCmd returns null, nothing is compared and null is returned.
        if ((cmd = diffAddCmd(parent, 3, TAG_XAllocationPool)) != null) {

            // Check key attribute(s) for diff
            Debug.out(10L,       "XDiff", "  @id=" + newObj.id);
            // The key pair names which pool the update applies to. It is written whether or not
            // anything changed.
            diffAddKeyPair(cmd, "id", newObj.id);

            // Only the key is written here, and a key alone never counts as a difference. So this
            // command is always undone and null is returned.
            if(ret == false) {
                diffUndoCmd(parent); cmd=null;            // no diff at all
            }
        }
        return(cmd);
    }

    public static XMLNode xdDiffXAllocationPolicy( XAllocationPolicy newObj, XAllocationPolicy oldObj, XMLNode parent ) {
        XMLNode cmd = null;
        boolean ret = false;

        Debug.out(10L,           "XDiff", "cmd=update " + TAG_XAllocationPolicy);
        if ((cmd = diffAddCmd(parent, 3, TAG_XAllocationPolicy)) != null) {

            // Check key attribute(s) for diff
            Debug.out(10L,       "XDiff", "  @type=" + XAllocationPolicy.getTypeStr(newObj.type));
            // The key is written as the type string, not the raw number, so it matches the form
            // used for the other fields.
            diffAddKeyPair(cmd, "type", XAllocationPolicy.getTypeStr(newObj.type));

            // useAnyDevice
            if(newObj.useAnyDevice != oldObj.useAnyDevice) {
                Debug.out(10L, "XDiff", "  useAnyDevice=" + newObj.useAnyDevice);
                diffAddPair(cmd, "useAnyDevice", newObj.useAnyDevice); ret = true;
            }

            // The purge step runs before the list walk, and anything it reports counts as a
            // difference. The walk below visits only new items, so items present only in the old
            // list are not reached by it.
            if(xdPurgeXAllocationPolicy(newObj, oldObj, cmd)) { ret = true; }

            // xpoolList
            {
                if(newObj.xpoolList == null) { newObj.xpoolList = EmptyVector; }
                if(oldObj.xpoolList == null) { oldObj.xpoolList = EmptyVector; }
                for(int i = 0; i < newObj.xpoolList.size(); i++) {
                    XAllocationPool new_XAllocationPool = (XAllocationPool) newObj.xpoolList.elementAt(i);
                    int j = 0;
                    // Matching is by key only, and the first old item with an equal key wins. Each
                    // new item scans the whole old list, so cost is new size times old size, e.g.
                    // 20 by 30 is 600 key checks.
                    for(; j < oldObj.xpoolList.size(); j++) { XAllocationPool old_XAllocationPool = (XAllocationPool) oldObj.xpoolList.elementAt(j);
                        if(xdKeyEqualsXAllocationPool(new_XAllocationPool, old_XAllocationPool)) {
                            // The child diff gets cmd as its parent, so its update nests inside
                            // this command. A non-null return means the child recorded at least
                            // one change.
                            if (xdDiffXAllocationPool(new_XAllocationPool, old_XAllocationPool, cmd) != null) { ret = true; }
                            break;
                        }
                    }
                    // j reaching the old size means the scan ended without a key match. The new
                    // pool is then inserted rather than diffed.
                    if (j>= oldObj.xpoolList.size())
                    {
                        xdInsertXAllocationPool(new_XAllocationPool, cmd);
                        ret = true;
                    }
                }

                // Restoring by identity turns back to null only the lists swapped in above. A list
                // that was already this shared vector before the call also becomes null.
                if(newObj.xpoolList == EmptyVector) { newObj.xpoolList = null; }
                if(oldObj.xpoolList == EmptyVector) { oldObj.xpoolList = null; }
            }

            // If no field, purge, child diff or insert recorded a change, the command is taken
            // back off the parent and null is returned. Callers such as the list loops then count
            // only real changes.
            if(ret == false) {
                diffUndoCmd(parent); cmd=null;            // no diff at all
            }
        }
        return(cmd);
    }

    public static XMLNode xdDiffXAliasWWPNList( XAliasWWPNList newObj, XAliasWWPNList oldObj, XMLNode parent ) {
        XMLNode cmd = null;
        boolean ret = false;

        Debug.out(10L,           "XDiff", "cmd=update " + TAG_XAliasWWPNList);
        if ((cmd = diffAddCmd(parent, 3, TAG_XAliasWWPNList)) != null) {

            // This list type has no key attribute. The update is identified by the tag alone.
            if(xdPurgeXAliasWWPNList(newObj, oldObj, cmd)) { ret = true; }

            // wwpnList
            {
                if(newObj.wwpnList == null) { newObj.wwpnList = EmptyVector; }
                if(oldObj.wwpnList == null) { oldObj.wwpnList = EmptyVector; }
                for(int i = 0; i < newObj.wwpnList.size(); i++) {
                    XWWPN new_XWWPN = (XWWPN) newObj.wwpnList.elementAt(i);
                    int j = 0;
                    for(; j < oldObj.wwpnList.size(); j++) { XWWPN old_XWWPN = (XWWPN) oldObj.wwpnList.elementAt(j);
                        if(xdKeyEqualsXWWPN(new_XWWPN, old_XWWPN)) {
                            if (xdDiffXWWPN               (new_XWWPN, old_XWWPN, cmd) != null) { ret = true; }
                            break;
                        }
                    }
                    // No old entry shares this key, so the WWPN is inserted as new.
                    if (j >= oldObj.wwpnList.size())
                    {
                        xdInsertXWWPN(new_XWWPN, cmd);
                          ret = true;
                     }
                }

                if(newObj.wwpnList == EmptyVector) { newObj.wwpnList = null; }
                if(oldObj.wwpnList == EmptyVector) { oldObj.wwpnList = null; }
            }

            if(ret == false) {
                diffUndoCmd(parent); cmd=null;            // no diff at all
            }
        }
        return(cmd);
    }

    public static XMLNode xdDiffXAdapterWWPNList( XAdapterWWPNList newObj, XAdapterWWPNList oldObj, XMLNode parent ) {
        XMLNode cmd = null;
        boolean ret = false;

        Debug.out(10L,           "XDiff", "cmd=update " + TAG_XAdapterWWPNList);
        if ((cmd = diffAddCmd(parent, 3, TAG_XAdapterWWPNList)) != null) {

            if(xdPurgeXAdapterWWPNList(newObj, oldObj, cmd)) { ret = true; }

            // wwpnList
            {
                if(newObj.wwpnList == null) { newObj.wwpnList = EmptyVector; }
                if(oldObj.wwpnList == null) { oldObj.wwpnList = EmptyVector; }
                for(int i = 0; i < newObj.wwpnList.size(); i++) {
                    XAdapterWWPN new_XAdapterWWPN = (XAdapterWWPN) newObj.wwpnList.elementAt(i);
                    int j=0;
                    for(; j < oldObj.wwpnList.size(); j++) { XAdapterWWPN old_XAdapterWWPN = (XAdapterWWPN) oldObj.wwpnList.elementAt(j);
                        if(xdKeyEqualsXAdapterWWPN(new_XAdapterWWPN, old_XAdapterWWPN)) {
                            if (xdDiffXAdapterWWPN        (new_XAdapterWWPN, old_XAdapterWWPN, cmd) != null) { ret = true; }
                            break;
                        }
                    }
                    if (j >= oldObj.wwpnList.size())
                    {
                        xdInsertXAdapterWWPN(new_XAdapterWWPN, cmd);
                        ret = true;
                    }
                }

                if(newObj.wwpnList == EmptyVector) { newObj.wwpnList = null; }
                if(oldObj.wwpnList == EmptyVector) { oldObj.wwpnList = null; }
            }
            if(ret == false) {
                diffUndoCmd(parent); cmd=null;            // no diff at all
            }
        }
        return(cmd);
    }

    public static XMLNode xdDiffXAdapterWWPN( XAdapterWWPN newObj, XAdapterWWPN oldObj, XMLNode parent ) {
        XMLNode cmd=null;
        boolean ret = false;

        Debug.out(10L,           "XDiff", "cmd=update " + TAG_XAdapterWWPN);
        if ((cmd = diffAddCmd(parent, 3, TAG_XAdapterWWPN)) != null) {

            // Check key attribute(s) for diff
            Debug.out(10L,       "XDiff", "  @number=" + newObj.number);
            // The number is the key for this adapter entry and is always written, even when only
            // other fields differ.
            diffAddKeyPair(cmd, "number", newObj.number);

            // WWPN
            if(strcmp(newObj.WWPN, oldObj.WWPN) != 0) {
                Debug.out(10L, "XDiff", "  WWPN=" + newObj.WWPN);
                diffAddPair(cmd, "WWPN", newObj.WWPN); ret = true;
            }

            // monitorWWPN
            if(strcmp(newObj.monitorWWPN, oldObj.monitorWWPN) != 0) {
                Debug.out(10L, "XDiff", "  monitorWWPN=" + newObj.monitorWWPN);
                diffAddPair(cmd, "monitorWWPN", newObj.monitorWWPN); ret = true;
            }

            // secondaryStandbyWWPN
            if(strcmp(newObj.secondaryStandbyWWPN, oldObj.secondaryStandbyWWPN) != 0) {
                Debug.out(10L, "XDiff", "  secondaryStandbyWWPN=" + newObj.secondaryStandbyWWPN);
                diffAddPair(cmd, "secondaryStandbyWWPN", newObj.secondaryStandbyWWPN); ret = true;
            }

            // mode
            if(newObj.mode != oldObj.mode) {
                Debug.out(10L, "XDiff", "  mode=" + XAdapterWWPN.getModeString(newObj.mode));
                // The string form is what goes into the command, so both sides must map a mode
                // number to the same string.
                diffAddPair(cmd, "mode",
                        XAdapterWWPN.getModeString(newObj.mode)); ret = true;
            }

            if(ret == false) {
                diffUndoCmd(parent); cmd=null;            // no diff at all
            }
        }
        return(cmd);
    }

    public static XMLNode xdDiffNWindowsUserList( NWindowsUserList newObj, NWindowsUserList oldObj, XMLNode parent ) {
        XMLNode cmd=null;
        boolean ret = false;

        Debug.out(10L,           "XDiff", "cmd=update " + TAG_NWindowsUserList);
        if ((cmd = diffAddCmd(parent, 3, TAG_NWindowsUserList)) != null) {

            // nextUserID
            if(newObj.nextUserID != oldObj.nextUserID) {
                Debug.out(10L, "XDiff", "  nextUserID=" + newObj.nextUserID);
                diffAddPair(cmd, "nextUserID", newObj.nextUserID); ret = true;
            }

            if(ret == false) {
                diffUndoCmd(parent); cmd=null;            // no diff at all
            }
        }
        return(cmd);
    }

    public static XMLNode xdDiffNWindowsUser( NWindowsUser newObj, NWindowsUser oldObj, XMLNode parent ) {
        XMLNode cmd=null;
        boolean ret = false;

        Debug.out(10L,           "XDiff", "cmd=update " + TAG_NWindowsUser);
        // No key pair is written for a user. The command holds only the fields that changed.
        if ((cmd = diffAddCmd(parent, 3, TAG_NWindowsUser)) != null) {

            // userID
            if(newObj.userID != oldObj.userID) {
                Debug.out(10L, "XDiff", "  userID=" + newObj.userID);
                diffAddPair(cmd, "userID", newObj.userID); ret = true;
            }

            // systemUID
            if(newObj.systemUID != oldObj.systemUID) {
                Debug.out(10L, "XDiff", "  systemUID=" + newObj.systemUID);
                diffAddPair(cmd, "systemUID", newObj.systemUID); ret = true;
            }

            // primaryGroupID
            if(newObj.primaryGroupID != oldObj.primaryGroupID) {
                Debug.out(10L, "XDiff", "  primaryGroupID=" + newObj.primaryGroupID);
                diffAddPair(cmd, "primaryGroupID", newObj.primaryGroupID); ret = true;
            }

            // unixUserName
            if(strcmp(newObj.unixUserName, oldObj.unixUserName) != 0) {
                Debug.out(10L, "XDiff", "  unixUserName=" + newObj.unixUserName);
                diffAddPair(cmd, "unixUserName", newObj.unixUserName); ret = true;
            }

            // windowsName
            if(strcmp(newObj.windowsName, oldObj.windowsName) != 0) {
                Debug.out(10L, "XDiff", "  windowsName=" + newObj.windowsName);
                diffAddPair(cmd, "windowsName", newObj.windowsName); ret = true;
            }

            // comment
            if(strcmp(newObj.comment, oldObj.comment) != 0) {
                Debug.out(10L, "XDiff", "  comment=" + newObj.comment);
                diffAddPair(cmd, "comment", newObj.comment); ret = true;
            }

            // windowsUID
            if(strcmp(newObj.windowsUID, oldObj.windowsUID) != 0) {
                Debug.out(10L, "XDiff", "  windowsUID=" + newObj.windowsUID);
                diffAddPair(cmd, "windowsUID", newObj.windowsUID); ret = true;
            }

            // windowsGUID
            if(strcmp(newObj.windowsGUID, oldObj.windowsGUID) != 0) {
                Debug.out(10L, "XDiff", "  windowsGUID=" + newObj.windowsGUID);
                diffAddPair(cmd, "windowsGUID", newObj.windowsGUID); ret = true;
            }

            // windowsLogonHour
            if(strcmp(newObj.windowsLogonHour, oldObj.windowsLogonHour) != 0) {
                Debug.out(10L, "XDiff", "  windowsLogonHour=" + newObj.windowsLogonHour);
                diffAddPair(cmd, "windowsLogonHour", newObj.windowsLogonHour); ret = true;
            }

            if(ret == false) {
                diffUndoCmd(parent); cmd=null;            // no diff at all
            }
        }
        return(cmd);
    }

    public static XMLNode xdDiffNWindowsShare( NWindowsShare newObj, NWindowsShare oldObj, XMLNode parent ) {
        XMLNode cmd=null;
        boolean ret = false;

        Debug.out(10L,           "XDiff", "cmd=update " + TAG_NWindowsShare);
        if ((cmd = diffAddCmd(parent, 3, TAG_NWindowsShare)) != null) {

            // shareName is compared as an ordinary field here, not written as a key. A renamed
            // share therefore shows up as a changed shareName inside the update.
            if(strcmp(newObj.shareName, oldObj.shareName) != 0) {
                Debug.out(10L, "XDiff", "  shareName=" + newObj.shareName);
                diffAddPair(cmd, "shareName", newObj.shareName); ret = true;
            }

            // maxConnect
            if(newObj.maxConnect != oldObj.maxConnect) {
                Debug.out(10L, "XDiff", "  maxConnect=" + newObj.maxConnect);
                diffAddPair(cmd, "maxConnect", newObj.maxConnect); ret = true;
            }

            // comment
            if(strcmp(newObj.comment, oldObj.comment) != 0) {
                Debug.out(10L, "XDiff", "  comment=" + newObj.comment);
                diffAddPair(cmd, "comment", newObj.comment); ret = true;
            }

            // available
            if(newObj.available != oldObj.available) {
                Debug.out(10L, "XDiff", "  available=" + newObj.available);
                diffAddPair(cmd, "available", newObj.available); ret = true;
            }

            // audit
            if(newObj.audit != oldObj.audit) {
                Debug.out(10L, "XDiff", "  audit=" + newObj.audit);
                diffAddPair(cmd, "audit", newObj.audit); ret = true;
            }

            // auditPath
            if(strcmp(newObj.auditPath, oldObj.auditPath) != 0) {
                Debug.out(10L, "XDiff", "  auditPath=" + newObj.auditPath);
                diffAddPair(cmd, "auditPath", newObj.auditPath); ret = true;
            }

            // There are three cases with a change: the item was removed, it was newly added, or
            // both sides have it and the nested diff found a difference. When both sides are null
            // nothing is written.
            if(newObj.nual == null && oldObj.nual != null) { xdRemoveObject(oldObj.nual,cmd); ret = true; }
            else
            if(newObj.nual != null && oldObj.nual == null) { xdInsertObject(newObj.nual,cmd); ret = true; }
            else
            if(newObj.nual != null && oldObj.nual != null && xdDiffObject(newObj.nual, oldObj.nual, cmd) != null) {
                ret = true;
            }

            // The same three-way handling as above applies to ngal.
            if(newObj.ngal == null && oldObj.ngal != null) { xdRemoveObject(oldObj.ngal,cmd); ret = true; }
            else
            if(newObj.ngal != null && oldObj.ngal == null) { xdInsertObject(newObj.ngal,cmd); ret = true; }
            else
            if(newObj.ngal != null && oldObj.ngal != null && xdDiffObject(newObj.ngal, oldObj.ngal, cmd) != null) {
                ret = true;
            }

            // The purge step runs after the single-item fields and before the niiList walk.
            if(xdPurgeNWindowsShare(newObj, oldObj, cmd)) { ret = true; }

            // niiList
            {
                if(newObj.niiList == null) { newObj.niiList = EmptyVector; }
                if(oldObj.niiList == null) { oldObj.niiList = EmptyVector; }
                for(int i = 0; i < newObj.niiList.size(); i++) {
                    NInfoItem new_NInfoItem = (NInfoItem) newObj.niiList.elementAt(i);
                    int j=0;
                    for(; j < oldObj.niiList.size(); j++) { NInfoItem old_NInfoItem = (NInfoItem) oldObj.niiList.elementAt(j);
                        // Info items are matched by key the same way as pools and WWPNs. Only a
                        // changed or new item sets ret.
                        if(xdKeyEqualsNInfoItem(new_NInfoItem, old_NInfoItem)) {
                            if (xdDiffNInfoItem           (new_NInfoItem, old_NInfoItem, cmd) != null) { ret = true; }
                            break;
                        }
                    }
                    if (j >= oldObj.niiList.size())
                    {
                        xdInsertNInfoItem(new_NInfoItem, cmd);
                        ret = true;
                    }
                }

                // The niiList fields go back to null so callers see them as they were passed in.
                if(newObj.niiList == EmptyVector) { newObj.niiList = null; }
                if(oldObj.niiList == EmptyVector) { oldObj.niiList = null; }
            }

            if(ret == false) {
                diffUndoCmd(parent); cmd=null;            // no diff at all
            }
        }
        return(cmd);
    }
}

package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

// Diff routines for the physical device, adapter, binding, section and node types: each one
// compares two objects and records the changed fields as an update command under a parent XML node.
public final class XDiff {

    // shared empty placeholder used while comparing lists that are null
    private static final Vector EmptyVector = new Vector();

    // global variables
    static public String TAG_XPhysicalDev = XDiff.getXMLTag("XPhysicalDev");
    static public String TAG_XPhysicalAdapters = XDiff.getXMLTag("XPhysicalAdapters");
    static public String TAG_XPhysicalAdapter = XDiff.getXMLTag("XPhysicalAdapter");
    static public String TAG_XPersistentBinding = XDiff.getXMLTag("XPersistentBinding"); 
    static public String TAG_XPDevSection = XDiff.getXMLTag("XPDevSection");
    static public String TAG_XNode = XDiff.getXMLTag("XNode");


    /**
     * XDiff.xdDiffXPhysicalDev()
     * prepare the update command for the changed fields of the object
     */
    static public XMLNode xdDiffXPhysicalDev (XPhysicalDev newObj, XPhysicalDev oldObj, XMLNode parent) {

        // ret turns true whenever an entry is written to cmd; it decides at the end whether the
        // command is kept or undone.
        boolean ret = false;
        int i, j;
        XInfoItem old_XInfoItem, new_XInfoItem;
        XMLNode cmd = null;

        Debug.out(10L,"XDiff","cmd=update "+TAG_XPhysicalDev);

        // prepare the XML commands
        cmd = XDiff.diffAddCmd(parent, 3, TAG_XPhysicalDev);
        // With no command node, nothing is recorded. The null result reads the same as "no change"
        // to callers that test for null.
        if (cmd == null) {
            return cmd;
        }

        // add tag @key in front of everything else
        Debug.out(10L,"XDiff","  @key="+newObj.key);
        // The key is always written and comes first, even when nothing else changes, so the
        // command names the object it updates.
        XDiff.diffAddKeyPair(cmd, "key", newObj.key);

        // check xPhysicalDev -> xsa
        if (newObj.xsa != null) {
             // xsa is written whenever it is present, with no comparison against the old object.
             // It does not set ret, so on its own it does not keep the command. If nothing else
             // differs, the whole command, including xsa, is undone.
             XDiff.xdInsertObject(newObj.xsa, cmd);
        }

        // check primitive types
        if (strcmp(newObj.guid, oldObj.guid) != 0) {
            Debug.out(10L,"XDiff","  guid="+newObj.guid);
            XDiff.diffAddPair(cmd, "guid", newObj.guid);
            ret = true;
        }

        // check xPhysicalDev -> xcp
        if (newObj.xcp == null && oldObj.xcp != null) { // delete child object
            // Three cases for a single child. Present only in old: remove it. Present only in new:
            // insert it. Present in both: diff it. Absent in both: nothing is written.
            XDiff.xdRemoveObject(oldObj.xcp, cmd);
            ret = true;
        } else if (newObj.xcp != null && oldObj.xcp == null) { // create child object
            XDiff.xdInsertObject(newObj.xcp, cmd);
            ret = true;
        } else if (newObj.xcp != null && oldObj.xcp != null) { // check child object for changed fields
            // A null result from the child diff means the child had no changes and left nothing
            // under cmd.
            if (XDiff.xdDiffObject(newObj.xcp, oldObj.xcp, cmd) != null) {
                ret = true;
            }
        }

        // check xPhysicalDev -> xipp
        if (newObj.xipp == null && oldObj.xipp != null) { // delete child object
            XDiff.xdRemoveObject(oldObj.xipp, cmd);
            ret = true;
        } else if (newObj.xipp != null && oldObj.xipp == null) { // create child object
            XDiff.xdInsertObject(newObj.xipp, cmd);
            ret = true;
        } else if (newObj.xipp != null && oldObj.xipp != null) { // check child object for changed fields
            if (XDiff.xdDiffObject(newObj.xipp, oldObj.xipp, cmd) != null) {
                ret = true;
            }
        }

        // check xPhysicalDev -> xsaa
        if (newObj.xsaa == null && oldObj.xsaa != null) { // delete child object
            XDiff.xdRemoveObject(oldObj.xsaa, cmd);
            ret = true;
        } else if (newObj.xsaa != null && oldObj.xsaa == null) { // create child object
            XDiff.xdInsertObject(newObj.xsaa, cmd);
            ret = true;
        } else if (newObj.xsaa != null && oldObj.xsaa != null) { // check child object for changed fields
            if (XDiff.xdDiffObject(newObj.xsaa, oldObj.xsaa, cmd) != null) {
                ret = true;
            }
        }

        // check xPhysicalDev -> xgeo
        if (newObj.xgeo == null && oldObj.xgeo != null) { // delete child object
            XDiff.xdRemoveObject(oldObj.xgeo, cmd);
            ret = true;
        } else if (newObj.xgeo != null && oldObj.xgeo == null) { // create child object
            XDiff.xdInsertObject(newObj.xgeo, cmd);
            ret = true;
        } else if (newObj.xgeo != null && oldObj.xgeo != null) { // check child object for changed fields
            if (XDiff.xdDiffObject(newObj.xgeo, oldObj.xgeo, cmd) != null) {
                ret = true;
            }
        }

        // check xPhysicalDev -> xinq
        if (newObj.xinq == null && oldObj.xinq != null) { // delete child object
            XDiff.xdRemoveObject(oldObj.xinq, cmd);
            ret = true;
        } else if (newObj.xinq != null && oldObj.xinq == null) { // create child object
            XDiff.xdInsertObject(newObj.xinq, cmd);
            ret = true;
        } else if (newObj.xinq != null && oldObj.xinq != null) { // check child object for changed fields
            if (XDiff.xdDiffObject(newObj.xinq, oldObj.xinq, cmd) != null) {
                ret = true;
            }
        }

        // check xPhysicalDev -> xcomment
        if (newObj.xcomment == null && oldObj.xcomment != null) { // delete child object
            XDiff.xdRemoveObject(oldObj.xcomment, cmd);
            ret = true;
        } else if (newObj.xcomment != null && oldObj.xcomment == null) { // create child object
            XDiff.xdInsertObject(newObj.xcomment, cmd);
            ret = true;
        } else if (newObj.xcomment != null && oldObj.xcomment != null) { // check child object for changed fields
            if (XDiff.xdDiffObject(newObj.xcomment, oldObj.xcomment, cmd) != null) {
                ret = true;
            }
        }

        // check to see if need to purge XPhysicalDev
        if (XDiff.xdPurgeXPhysicalDev(newObj, oldObj, cmd)) {
            // A purge that records anything counts as a change and keeps this command.
            ret = true;
        }

        // check xPhysicalDev -> Vector<XInfoItem>
        if (newObj.xiiList == null) {
            // A null list is swapped for the shared empty placeholder so the loop below needs no
            // null checks. This changes the caller's object for the duration of the call and is
            // undone after the loop.
            newObj.xiiList = XDiff.EmptyVector;
        }
        if (oldObj.xiiList == null) {
            oldObj.xiiList = XDiff.EmptyVector;
        }
        for (i=0; i<newObj.xiiList.size(); i++) {
            new_XInfoItem = (XInfoItem)newObj.xiiList.elementAt(i);
            for (j=0; j<oldObj.xiiList.size(); j++) {
                old_XInfoItem = (XInfoItem)oldObj.xiiList.elementAt(j);
                // The first old element with an equal key is the one compared. Later old elements
                // with a duplicate key are never looked at. The search costs up to new size times
                // old size key checks, e.g. 50 by 40 gives 2000.
                if (XDiff.xdKeyEqualsXInfoItem(new_XInfoItem, old_XInfoItem)) {
                    if (XDiff.xdDiffXInfoItem(new_XInfoItem, old_XInfoItem, cmd) != null) {
                        ret = true;
                    }
                    // Stopping here leaves j below the list size, which is what tells the check
                    // below that a match was found.
                    break;
                }
            }
            // The inner loop only finishes with j equal to the size when no old element has the
            // same key, so the new element is inserted whole. Old elements whose key is absent
            // from the new list produce nothing in this loop; it only updates or inserts.
            if (j >= oldObj.xiiList.size()) { // cannot find fit; create object
                XDiff.xdInsertXInfoItem(new_XInfoItem, cmd);
                ret = true;
            }
        }

        // Restore by identity, not by emptiness, so only a field that was null on entry becomes
        // null again; an empty Vector supplied by the caller is left as it was. An exception
        // thrown before this point leaves the field referring to the shared placeholder.
        if (newObj.xiiList == XDiff.EmptyVector) {
            newObj.xiiList = null;
        }
        if (oldObj.xiiList == XDiff.EmptyVector) {
            oldObj.xiiList = null;
        }

        // check more primitive types
        if (strcmp(newObj.name, oldObj.name) != 0) {
            Debug.out(10L,"XDiff","  name="+newObj.name);
            XDiff.diffAddPair(cmd, "name", newObj.name);
            ret = true;
        }
        if (strcmp(newObj.type, oldObj.type) != 0) {
            Debug.out(10L,"XDiff","  type="+newObj.type);
            XDiff.diffAddPair(cmd, "type", newObj.type);
            ret = true;
        }
        // Primitive fields are compared with !=, so any value difference is recorded, including a
        // change back to a default.
        if (newObj.allocType != oldObj.allocType) {
            Debug.out(10L,"XDiff","  allocType="+newObj.allocType);
            XDiff.diffAddPair(cmd, "allocType", newObj.allocType);
            ret = true;
        }

        // The raw category values are compared, but the string form from getCategoryStr is what
        // gets recorded.
        if (newObj.category != oldObj.category) {
            Debug.out(10L,"XDiff","  category="+XPhysicalDev.getCategoryStr(newObj.category));
            XDiff.diffAddPair(cmd, "category", XPhysicalDev.getCategoryStr(newObj.category));
            ret = true;
        }
        if (newObj.isNew != oldObj.isNew) {
            Debug.out(10L,"XDiff","  isNew="+newObj.isNew);
            XDiff.diffAddPair(cmd, "isNew", newObj.isNew);
            ret = true;
        }

        if (strcmp(newObj.wwid, oldObj.wwid) != 0) {
            Debug.out(10L,"XDiff","  wwid="+newObj.wwid);
            XDiff.diffAddPair(cmd, "wwid", newObj.wwid);
            ret = true;
        }
        if (strcmp(newObj.fsid, oldObj.fsid) != 0) {
            Debug.out(10L,"XDiff","  fsid="+newObj.fsid);
            XDiff.diffAddPair(cmd, "fsid", newObj.fsid);
            ret = true;
        }
        if (strcmp(newObj.owner, oldObj.owner) != 0) {
            Debug.out(10L,"XDiff","  owner="+newObj.owner);
            XDiff.diffAddPair(cmd, "owner", newObj.owner);
            ret = true;
        }
        if (strcmp(newObj.devName, oldObj.devName) != 0) {
            Debug.out(10L,"XDiff","  devName="+newObj.devName);
            XDiff.diffAddPair(cmd, "devName", newObj.devName);
            ret = true;
        }
        if (newObj.configState != oldObj.configState) {
            Debug.out(10L,"XDiff","  configState="+newObj.configState);
            XDiff.diffAddPair(cmd, "configState", newObj.configState);
            ret = true;
        }
        if (newObj.fsidRelianceEnabled != oldObj.fsidRelianceEnabled) {
            Debug.out(10L,"XDiff","  fsidRelianceEnabled="+newObj.fsidRelianceEnabled);
            XDiff.diffAddPair(cmd, "fsidRelianceEnabled", newObj.fsidRelianceEnabled);
            ret = true;
        }
        if (newObj.poolID != oldObj.poolID) {
            Debug.out(10L,"XDiff","  poolID="+newObj.poolID);
            XDiff.diffAddPair(cmd, "poolID", newObj.poolID);
            ret = true;
        }
        if (newObj.queueDepth != oldObj.queueDepth) {
            Debug.out(10L,"XDiff","  queueDepth="+newObj.queueDepth);
            XDiff.diffAddPair(cmd, "queueDepth", newObj.queueDepth);
            ret = true;
        }

        if (strcmp(newObj.connectionType, oldObj.connectionType) != 0) {
            Debug.out(10L,"XDiff","  connectionType="+newObj.connectionType);
            XDiff.diffAddPair(cmd, "connectionType", newObj.connectionType);
            ret = true;
        }
        if (strcmp(newObj.controllerType, oldObj.controllerType) != 0) {
            Debug.out(10L,"XDiff","  controllerType="+newObj.controllerType);
            XDiff.diffAddPair(cmd, "controllerType", newObj.controllerType);
            ret = true;
        }
        if (newObj.isFsidReliable != oldObj.isFsidReliable) {
            Debug.out(10L,"XDiff","  isFsidReliable="+newObj.isFsidReliable);
            XDiff.diffAddPair(cmd, "isFsidReliable", newObj.isFsidReliable);
            ret = true;
        }

        if (strcmp(newObj.primaryID, oldObj.primaryID) != 0) {
            Debug.out(10L,"XDiff","  primaryID="+newObj.primaryID);
            XDiff.diffAddPair(cmd, "primaryID", newObj.primaryID);
            ret = true;
        }
        if (strcmp(newObj.alternateID, oldObj.alternateID) != 0) {
            Debug.out(10L,"XDiff","  alternateID="+newObj.alternateID);
            XDiff.diffAddPair(cmd, "alternateID", newObj.alternateID);
            ret = true;
        }
        if (strcmp(newObj.serial, oldObj.serial) != 0) {
            Debug.out(10L,"XDiff","  serial="+newObj.serial);
            XDiff.diffAddPair(cmd, "serial", newObj.serial);
            ret = true;
        }

        // check if undo is needed
        if (! ret) {
            // Nothing differed, so the command that diffAddCmd attached to parent is taken back
            // out. Callers then get null and treat this object as unchanged.
            XDiff.diffUndoCmd(parent);
            cmd = null;
        }

        // Returns null when nothing changed or no command could be made; otherwise returns the
        // command node, which is still attached to parent.
        return cmd;
    }


    /**
     * XDiff.xdDiffXPhysicalAdapters()
     * prepare the update command for the changed fields of the object
     */
    static public XMLNode xdDiffXPhysicalAdapters (XPhysicalAdapters newObj, XPhysicalAdapters oldObj, XMLNode parent) {

        boolean ret = false;
        int i, j;
        XMLNode cmd = null;
        XPhysicalAdapter old_XPhysicalAdapter, new_XPhysicalAdapter;

        Debug.out(10L,"XDiff","cmd=update "+TAG_XPhysicalAdapters);

        // No key pair is written for this command, unlike the adapter and device commands.
        cmd = XDiff.diffAddCmd(parent, 3, TAG_XPhysicalAdapters);
        if (cmd == null) {
            return cmd;
        }

        // check to see if need to purge XPhysicalAdapters
        if (XDiff.xdPurgeXPhysicalAdapters(newObj, oldObj, cmd)) {
            // A purge that records anything counts as a change and keeps this command.
            ret = true;
        }

        // check XPhysicalAdapters -> Vector<XPhysicalAdapter>
        if (newObj.xpaList == null) {
            newObj.xpaList = XDiff.EmptyVector;
        }
        if (oldObj.xpaList == null) {
            oldObj.xpaList = XDiff.EmptyVector;
        }
        for (i=0; i<newObj.xpaList.size(); i++) {
            new_XPhysicalAdapter = (XPhysicalAdapter)newObj.xpaList.elementAt(i);
            for (j=0; j<oldObj.xpaList.size(); j++) {
                old_XPhysicalAdapter = (XPhysicalAdapter)oldObj.xpaList.elementAt(j);
                if (XDiff.xdKeyEqualsXPhysicalAdapter(new_XPhysicalAdapter, old_XPhysicalAdapter)) {
                    if (XDiff.xdDiffXPhysicalAdapter(new_XPhysicalAdapter, old_XPhysicalAdapter, cmd) != null) {
                        ret = true;
                    }
                    break;
                }
            }
            // No old adapter has this key, so the whole new adapter is inserted.
            if (j >= oldObj.xpaList.size()) { // cannot find a fit - create
                XDiff.xdInsertXPhysicalAdapter(new_XPhysicalAdapter, cmd);
                ret = true;
            }
        }

        if (newObj.xpaList == XDiff.EmptyVector) {
            newObj.xpaList = null;
        }
        if (oldObj.xpaList == XDiff.EmptyVector) {
            oldObj.xpaList = null;
        }

        // check for undo
        if (! ret) {
            XDiff.diffUndoCmd(parent);
            cmd = null;
        }

        return cmd;
    }

    /**
     * XDiff.xdDiffXPhysicalAdapter()
     * prepare the update command for the changed fields of the object
     */
    static public XMLNode xdDiffXPhysicalAdapter (XPhysicalAdapter newObj, XPhysicalAdapter oldObj, XMLNode parent) {

        boolean ret = false;
        int i, j;
        XMLNode cmd = null;
        XPhysicalDev old_XPhysicalDev, new_XPhysicalDev;

        Debug.out(10L,"XDiff","cmd=update "+TAG_XPhysicalAdapter);

        cmd = XDiff.diffAddCmd(parent, 3, TAG_XPhysicalAdapter);
        if (cmd == null) {
            return cmd;
        }

        // add key tag @number
        Debug.out(10L,"XDiff","  @number="+newObj.number);
        // number is the adapter's key and is written even when no field changed, so that nested
        // device changes can be placed under it.
        XDiff.diffAddKeyPair(cmd, "number", newObj.number);

        // check to see if need to purge XPhysicalAdapter
        if (XDiff.xdPurgeXPhysicalAdapter(newObj, oldObj, cmd)) {
            ret = true;
        }

        // check XPhysicalAdapter -> Vector<XPhysicalDev>
        if (newObj.xpdList == null) {
            newObj.xpdList = XDiff.EmptyVector;
        }
        if (oldObj.xpdList == null) {
            oldObj.xpdList = XDiff.EmptyVector;
        }
        for (i=0; i<newObj.xpdList.size(); i++) {
            new_XPhysicalDev = (XPhysicalDev)newObj.xpdList.elementAt(i);
            for (j=0; j<oldObj.xpdList.size(); j++) {
                old_XPhysicalDev = (XPhysicalDev)oldObj.xpdList.elementAt(j);
                if (XDiff.xdKeyEqualsXPhysicalDev(new_XPhysicalDev, old_XPhysicalDev)) {
                    // The device command is built under cmd, so a changed device nests inside this
                    // adapter's update. An unchanged device undoes its own command from cmd and
                    // returns null, leaving cmd as it was.
                    if (XDiff.xdDiffXPhysicalDev(new_XPhysicalDev, old_XPhysicalDev, cmd) != null) {
                        ret = true;
                    }
                    break;
                }
            }
            if (j >= oldObj.xpdList.size()) { // cannot find fit; create
                XDiff.xdInsertXPhysicalDev(new_XPhysicalDev, cmd);
                ret = true;
            }
        }

        if (newObj.xpdList == XDiff.EmptyVector) {
            newObj.xpdList = null;
        }
        if (oldObj.xpdList == XDiff.EmptyVector) {
            oldObj.xpdList = null;
        }

        // check XPhysicalAdapter -> xpb
        if (newObj.xpb == null && oldObj.xpb != null) { // delete child object
            XDiff.xdRemoveObject(oldObj.xpb, cmd);
            ret = true;
        } else if (newObj.xpb != null && oldObj.xpb == null) { // create child object
            XDiff.xdInsertObject(newObj.xpb, cmd);
            ret = true;
        } else if (newObj.xpb != null && oldObj.xpb != null) { // check child object for changed fields
            if (XDiff.xdDiffObject(newObj.xpb, oldObj.xpb, cmd) != null) {
                ret = true;
            }
        }

        // check for primitive type fields
        if (strcmp(newObj.WWPN, oldObj.WWPN) != 0) {
            Debug.out(10L,"XDiff","  WWPN="+newObj.WWPN);
            XDiff.diffAddPair(cmd, "WWPN", newObj.WWPN);
            ret = true;
        }
        if (strcmp(newObj.monitorWWPN, oldObj.monitorWWPN) != 0) {
            Debug.out(10L,"XDiff","  monitorWWPN="+newObj.monitorWWPN);
            XDiff.diffAddPair(cmd, "monitorWWPN", newObj.monitorWWPN);
            ret = true;
        }
        if (strcmp(newObj.secondaryStandbyWWPN, oldObj.secondaryStandbyWWPN) != 0) {
            Debug.out(10L,"XDiff","  secondaryStandbyWWPN="+newObj.secondaryStandbyWWPN);
            XDiff.diffAddPair(cmd, "secondaryStandbyWWPN", newObj.secondaryStandbyWWPN);
            ret = true;
        }
        // The raw mode values are compared, but the string from getModeString is what gets
        // recorded.
        if (newObj.mode != oldObj.mode) {
            Debug.out(10L,"XDiff","  mode="+XPhysicalAdapter.getModeString(newObj.mode));
            XDiff.diffAddPair(cmd, "mode", XPhysicalAdapter.getModeString(newObj.mode));
            ret = true;
        }
        if (strcmp(newObj.info, oldObj.info) != 0) {
            Debug.out(10L,"XDiff","  info="+newObj.info);
            XDiff.diffAddPair(cmd, "info", newObj.info);
            ret = true;
        }
        if (strcmp(newObj.moduleName, oldObj.moduleName) != 0) {
            Debug.out(10L,"XDiff","  moduleName="+newObj.moduleName);
            XDiff.diffAddPair(cmd, "moduleName", newObj.moduleName);
            ret = true;
        }
        if (newObj.channels != oldObj.channels) {
            Debug.out(10L,"XDiff","  channels="+newObj.channels);
            XDiff.diffAddPair(cmd, "channels", newObj.channels);
            ret = true;
        }
        if (strcmp(newObj.spoofWWPN, oldObj.spoofWWPN) != 0) {
            Debug.out(10L,"XDiff","  spoofWWPN="+newObj.spoofWWPN);
            XDiff.diffAddPair(cmd, "spoofWWPN", newObj.spoofWWPN);
            ret = true;
        }
        if (newObj.vsaEnabled != oldObj.vsaEnabled) {
            Debug.out(10L,"XDiff","  vsaEnabled="+newObj.vsaEnabled);
            XDiff.diffAddPair(cmd, "vsaEnabled", newObj.vsaEnabled);
            ret = true;
        }
        if (newObj.maxAliasCount != oldObj.maxAliasCount) {
            Debug.out(10L,"XDiff","  maxAliasCount="+newObj.maxAliasCount);
            XDiff.diffAddPair(cmd, "maxAliasCount", newObj.maxAliasCount);
            ret = true;
        }
        if (strcmp(newObj.alpa, oldObj.alpa) != 0) {
            Debug.out(10L,"XDiff","  alpa="+newObj.alpa);
            XDiff.diffAddPair(cmd, "alpa", newObj.alpa);
            ret = true;
        }

        if (newObj.xawwpnl == null && oldObj.xawwpnl != null) { // delete child object
            XDiff.xdRemoveObject(oldObj.xawwpnl, cmd);
            ret = true;
        } else if (newObj.xawwpnl != null && oldObj.xawwpnl == null) { // create child object
            XDiff.xdInsertObject(newObj.xawwpnl, cmd);
            ret = true;
        } else if (newObj.xawwpnl != null && oldObj.xawwpnl != null) { // check child object for changed fields
            if (XDiff.xdDiffObject(newObj.xawwpnl, oldObj.xawwpnl, cmd) != null) {
                ret = true;
            }
        }

        if (newObj.xsawwpnl == null && oldObj.xsawwpnl != null) { // delete child object
            XDiff.xdRemoveObject(oldObj.xsawwpnl, cmd);
            ret = true;
        } else if (newObj.xsawwpnl != null && oldObj.xsawwpnl == null) { // create child object
            XDiff.xdInsertObject(newObj.xsawwpnl, cmd);
            ret = true;
        } else if (newObj.xsawwpnl != null && oldObj.xsawwpnl != null) { // check child object for changed fields
            if (XDiff.xdDiffObject(newObj.xsawwpnl, oldObj.xsawwpnl, cmd) != null) {
                ret = true;
            }
        }

        // check for undo
        if (! ret) {
            XDiff.diffUndoCmd(parent);
            cmd = null;
        }

        return cmd;
    }


    /**
     * XDiff.xdDiffXPersistentBinding()
     * prepare the update command for the changed fields of the object
     */
    static public XMLNode xdDiffXPersistentBinding (XPersistentBinding newObj, XPersistentBinding oldObj, XMLNode parent) {

        boolean ret = false;
        int i, j;
        XMLNode cmd = null;
        XBinding old_XBinding, new_XBinding;

        Debug.out(10L,"XDiff","cmd=update "+TAG_XPersistentBinding);

        cmd = XDiff.diffAddCmd(parent, 3, TAG_XPersistentBinding);
        if (cmd == null) {
            return cmd;
        }

        // check to see if need to purge XPersistentBinding
        if (XDiff.xdPurgeXPersistentBinding(newObj, oldObj, cmd)) {
            ret = true;
        }

        // check XPersistentBinding -> Vector<XBinding>
        if (newObj.xpbList == null) {
            newObj.xpbList = XDiff.EmptyVector;
        }
        if (oldObj.xpbList == null) {
            oldObj.xpbList = XDiff.EmptyVector;
        }
        for (i=0; i<newObj.xpbList.size(); i++) {
            new_XBinding = (XBinding)newObj.xpbList.elementAt(i);
            for (j=0; j<oldObj.xpbList.size(); j++) {
                old_XBinding = (XBinding)oldObj.xpbList.elementAt(j);
                if (XDiff.xdKeyEqualsXBinding(new_XBinding, old_XBinding)) {
                    if (XDiff.xdDiffXBinding(new_XBinding, old_XBinding, cmd) != null) {
                        ret = true;
                    }
                    break;
                }
            }
            // No old binding has this key, so the whole new binding is inserted.
            if (j >= oldObj.xpbList.size()) { // cannot find fit; add element
                XDiff.xdInsertXBinding(new_XBinding, cmd);
                ret = true;
            }
        }

        if (newObj.xpbList == XDiff.EmptyVector) {
            newObj.xpbList = null;
        }
        if (oldObj.xpbList == XDiff.EmptyVector) {
            oldObj.xpbList = null;
        }

        // check if need to undo
        if (! ret) {
            XDiff.diffUndoCmd(parent);
            cmd = null;
        }

        return cmd;
    }



    /**
     * XDiff.xdDiffXPDevSection()
     * prepare the update command for the changed fields of the object
     */
    static public XMLNode xdDiffXPDevSection (XPDevSection newObj, XPDevSection oldObj, XMLNode parent) {

        boolean ret = false;
        XMLNode cmd = null;

        Debug.out(10L,"XDiff","cmd=update "+TAG_XPDevSection);

        // prepare the XML commands
        cmd = XDiff.diffAddCmd(parent, 3, TAG_XPDevSection);
        if (cmd == null) {
            return cmd;
        }

        // add key tags in front of everything else
        Debug.out(10L,"XDiff","  @guid="+newObj.guid);
        // guid, firstSector and lastSector are all written as keys, unconditionally and before the
        // compared fields.
        XDiff.diffAddKeyPair(cmd, "guid", newObj.guid);
        Debug.out(10L,"XDiff","  @firstSector="+newObj.firstSector);
        XDiff.diffAddKeyPair(cmd, "firstSector", newObj.firstSector);
        Debug.out(10L,"XDiff","  @lastSector="+newObj.lastSector);
        XDiff.diffAddKeyPair(cmd, "lastSector", newObj.lastSector);

        // check primitive types
        if (newObj.seq != oldObj.seq) {
            Debug.out(10L,"XDiff","  seq="+newObj.seq);
            XDiff.diffAddPair(cmd, "seq", newObj.seq);
            ret = true;
        }
        if (newObj.isLastSegment != oldObj.isLastSegment) {
            Debug.out(10L,"XDiff","  isLastSegment="+newObj.isLastSegment);
            XDiff.diffAddPair(cmd, "isLastSegment", newObj.isLastSegment);
            ret = true;
        }
        if (newObj.timestamp != oldObj.timestamp) {
            Debug.out(10L,"XDiff","  timestamp="+newObj.timestamp);
            XDiff.diffAddPair(cmd, "timestamp", newObj.timestamp);
            ret = true;
        }

        // check if undo is needed
        if (! ret) {
            XDiff.diffUndoCmd(parent);
            cmd = null;
        }

        return cmd;
    }



    /**
     * XDiff.xdDiffXNode()
     * prepare the update command for the changed fields of the object
     */
    static public XMLNode xdDiffXNode (XNode newObj, XNode oldObj, XMLNode parent) {

        boolean ret = false;
        XMLNode cmd = null;

        Debug.out(10L,"XDiff","cmd=update "+TAG_XNode);

        // prepare the XML commands
        cmd = XDiff.diffAddCmd(parent, 3, TAG_XNode);
        if (cmd == null) {
            return cmd;
        }

        // no fields are compared for XNode

        // check if undo is needed
        if (! ret) {
            // ret is never set in this method, so once a command is created it is always undone
            // and the result is always null.
            XDiff.diffUndoCmd(parent);
            cmd = null;
        }

        return cmd;
    }

}

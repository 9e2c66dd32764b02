package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

// Diff routines for the solaris boot, SNMP, snapshot resources, snapshot policy,
// snapshot group member, snapshot group list, snapshot group and snapshot allocation
// objects. Each routine compares a new and an old object, writes the changed fields
// as XML commands, and removes the command if nothing changed.
public final class XDiff 
{
    private static final Vector EmptyVector = new Vector();
    public static String TAG_XSolarisBoot = getXMLTag("XSolarisBoot");
    public static String TAG_XSNMP = getXMLTag("XSNMP");
    public static String TAG_XSnapshotResources = getXMLTag("XSnapshotResources");
    public static String TAG_XSnapshotPolicy = getXMLTag("XSnapshotPolicy");
    public static String TAG_XSnapshotGroupMember = getXMLTag("XSnapshotGroupMember");
    public static String TAG_XSnapshotGroupList = getXMLTag("XSnapshotGroupList");
    public static String TAG_XSnapshotGroup = getXMLTag("XSnapshotGroup");
    public static String TAG_XSnapshotAllocation = getXMLTag("XSnapshotAllocation");

    /**
     * Returns the update command added under parent, or null when no field differs. On null,
     * parent is left as it was.
     */
    public static XMLNode xdDiffXSolarisBoot(XSolarisBoot newObj, XSolarisBoot oldObj, XMLNode parent)
    {
	boolean ret = false;
	Debug.out(10L, "XDiff", "cmd=update "+TAG_XSolarisBoot);

	// The command is added before anything is compared, so field pairs can be written as
	// differences are found. It is removed again at the end if none were.
	XMLNode cmd
	    = diffAddCmd(parent, 3, TAG_XSolarisBoot);

	if (cmd != null) {
	    Debug.out(10L, "XDiff", "  @label="+newObj.label);
	    // The key is written every time and does not set ret, so a command holding only its key is
	    // still undone.
	    diffAddKeyPair(cmd, "label", newObj.label);
	    if (newObj.timestamp != oldObj.timestamp) {
		Debug.out(10L, "XDiff", "  timestamp="+newObj.timestamp);
		diffAddPair(cmd, "timestamp", newObj.timestamp);
		ret = true;
	    }
	    if (newObj.vid != oldObj.vid) {
		Debug.out(10L, "XDiff", "  vid="+newObj.vid);
		diffAddPair(cmd, "vid", newObj.vid);
		ret = true;
	    }
	    // Without this undo, parent would keep an empty update command for an unchanged object.
	    if (ret == false) {
		diffUndoCmd(parent);
		cmd = null;
	    }
	}
	return (cmd);
    }

    /**
     * XSNMP has no key pair; a command is kept only when a field differs.
     */
    public static XMLNode xdDiffXSNMP(XSNMP newObj, XSNMP oldObj, XMLNode parent)
    {
	boolean ret = false;
	Debug.out(10L, "XDiff", "cmd=update "+TAG_XSNMP);

	XMLNode cmd
	    = diffAddCmd(parent, 3, TAG_XSNMP);

	if (cmd != null) {
	    // trapLevel is compared as a number but written in the string form from XmlUtil.
	    if (newObj.trapLevel != oldObj.trapLevel) {
		Debug.out(10L, "XDiff", "  trapLevel="
			  + XmlUtil.trapLevelToString(newObj.trapLevel));
		diffAddPair(cmd, "trapLevel",
			    XmlUtil.trapLevelToString(newObj.trapLevel));
		ret = true;
	    }
	    // String fields are compared by content through strcmp; numeric and boolean fields by !=.
	    if (strcmp(newObj.name, oldObj.name) != 0) {
		Debug.out(10L, "XDiff", "  name="+newObj.name);
		diffAddPair(cmd, "name", newObj.name);
		ret = true;
	    }
	    if (strcmp(newObj.location, oldObj.location) != 0) {
		Debug.out(10L, "XDiff", "  location="+newObj.location);
		diffAddPair(cmd, "location", newObj.location);
		ret = true;
	    }
	    if (strcmp(newObj.contact, oldObj.contact) != 0) {
		Debug.out(10L, "XDiff", "  contact="+newObj.contact);
		diffAddPair(cmd, "contact", newObj.contact);
		ret = true;
	    }
	    if (ret == false) {
		diffUndoCmd(parent);
		cmd = null;
	    }
	}
	return (cmd);
    }

    /**
     * Purge output comes first, then per-device updates and inserts, all under this one command.
     */
    public static XMLNode xdDiffXSnapshotResources(XSnapshotResources newObj,
						   XSnapshotResources oldObj,
						   XMLNode parent)
    {
	boolean ret = false;
	Debug.out(10L, "XDiff", "cmd=update "+TAG_XSnapshotResources);

	XMLNode cmd
	    = diffAddCmd(parent, 3, TAG_XSnapshotResources);

	if (cmd != null) {
	    // A true result means the purge wrote into cmd, so the command must be kept.
	    if (xdPurgeXSnapshotResources(newObj, oldObj, cmd) == true) {
		ret = true;
	    }
	    // The swap must be reversed before returning. The checks after the loop undo it only when
	    // the field still holds EmptyVector.
	    if (newObj.xvdList == null) {
		newObj.xvdList = XDiff.EmptyVector;
	    }
	    if (oldObj.xvdList == null) {
		oldObj.xvdList = XDiff.EmptyVector;
	    }
	    // Each new device is matched against the old list by key, stopping at the first match.
	    // This costs new size times old size comparisons. Old devices with no match are not
	    // visited here.
	    for (int i = 0; i < newObj.xvdList.size(); i++) {
		XVirtualDev new_XVirtualDev = 
		    (XVirtualDev)newObj.xvdList.elementAt(i);
		int j;
		for (j = 0; j < oldObj.xvdList.size(); j++) {
		    XVirtualDev old_XVirtualDev = 
			(XVirtualDev)oldObj.xvdList.elementAt(j);
		    // The nested diff adds and, if unchanged, undoes its own command under cmd. A null
		    // result therefore leaves cmd as it was.
		    if (xdKeyEqualsXVirtualDev(new_XVirtualDev,
					       old_XVirtualDev)) { 
			if (xdDiffXVirtualDev(new_XVirtualDev,
					      old_XVirtualDev,
					      cmd) != null) {
			    ret = true;
			}
			break;
		    }
		}
		// j reaches the old size only when the inner loop ended without a break, meaning no old
		// entry had this key.
		if (j >= oldObj.xvdList.size()) { // not found
		    xdInsertXVirtualDev(new_XVirtualDev, cmd);
		    ret = true;
		}
	    }
	    // Restores null so callers see the same null state as before the call.
	    if (newObj.xvdList == XDiff.EmptyVector) {
		newObj.xvdList = null;
	    }
	    if (oldObj.xvdList == XDiff.EmptyVector) {
		oldObj.xvdList = null;
	    }
	    if (ret == false) {
		diffUndoCmd(parent);
		cmd = null;
	    }
	}
	return (cmd);
    }

    /**
     * Every field is a plain value compared with !=. There is no key pair and no child list.
     */
    public static XMLNode xdDiffXSnapshotPolicy(XSnapshotPolicy newObj,
						XSnapshotPolicy oldObj,
						XMLNode parent)
    {
	boolean ret = false;
	Debug.out(10L, "XDiff", "cmd=update "+TAG_XSnapshotPolicy);

	XMLNode cmd
	    = diffAddCmd(parent, 3, TAG_XSnapshotPolicy);

	if (cmd != null) {
	    if (newObj.vid != oldObj.vid) {
		Debug.out(10L, "XDiff", "  vid="+newObj.vid);
		diffAddPair(cmd, "vid", newObj.vid);
		ret = true;
	    }
	    if (newObj.writeCacheEnabled != oldObj.writeCacheEnabled) {
		Debug.out(10L, "XDiff", "  writeCacheEnabled="
			  + newObj.writeCacheEnabled);
		diffAddPair(cmd, "writeCacheEnabled", 
			    newObj.writeCacheEnabled);
		ret = true;
	    }
	    if (newObj.autoDelete != oldObj.autoDelete) {
		Debug.out(10L, "XDiff", "  autoDelete="
			  + newObj.autoDelete);
		diffAddPair(cmd, "autoDelete", 
			    newObj.autoDelete);
		ret = true;
	    }
	    if (newObj.stopWrite != oldObj.stopWrite) {
		Debug.out(10L, "XDiff", "  stopWrite="
			  + newObj.stopWrite);
		diffAddPair(cmd, "stopWrite", 
			    newObj.stopWrite);
		ret = true;
	    }
	    if (newObj.threshold != oldObj.threshold) {
		Debug.out(10L, "XDiff", "  threshold="
			  + newObj.threshold);
		diffAddPair(cmd, "threshold", 
			    newObj.threshold);
		ret = true;
	    }
	    if (newObj.incrementPercentage != oldObj.incrementPercentage) {
		Debug.out(10L, "XDiff", "  incrementPercentage="
			  + newObj.incrementPercentage);
		diffAddPair(cmd, "incrementPercentage", 
			    newObj.incrementPercentage);
		ret = true;
	    }
	    if (newObj.incrementSizeMB != oldObj.incrementSizeMB) {
		Debug.out(10L, "XDiff", "  incrementSizeMB="
			  + newObj.incrementSizeMB);
		diffAddPair(cmd, "incrementSizeMB", 
			    newObj.incrementSizeMB);
		ret = true;
	    }
	    if (newObj.maxSize != oldObj.maxSize) {
		Debug.out(10L, "XDiff", "  maxSize="
			  + newObj.maxSize);
		diffAddPair(cmd, "maxSize", 
			    newObj.maxSize);
		ret = true;
	    }
	    if (newObj.snapshotNotificationEnabled
		!= oldObj.snapshotNotificationEnabled) {
		Debug.out(10L, "XDiff", "  snapshotNotificationEnabled="
			  + newObj.snapshotNotificationEnabled);
		diffAddPair(cmd, "snapshotNotificationEnabled", 
			    newObj.snapshotNotificationEnabled);
		ret = true;
	    }
	    if (ret == false) {
		diffUndoCmd(parent);
		cmd = null;
	    }
	}
	return (cmd);
    }

    /**
     * With only the key written and ret never set, this always returns null and leaves parent
     * unchanged. A matched group member therefore never marks its group as changed. Only inserts
     * and the group purge do.
     */
    public static XMLNode xdDiffXSnapshotGroupMember(XSnapshotGroupMember newObj,
					    XSnapshotGroupMember oldObj,
					    XMLNode parent)
    {
	boolean ret = false;
	Debug.out(10L, "XDiff", "cmd=update "+TAG_XSnapshotGroupMember);

	XMLNode cmd
	    = diffAddCmd(parent, 3, TAG_XSnapshotGroupMember);

	if (cmd != null) {
	    Debug.out(10L, "XDiff", "  @vid="+newObj.vid);
	    diffAddKeyPair(cmd, "vid", newObj.vid);
	    // only the key is written, so the command is always undone
	    if (ret == false) {
		diffUndoCmd(parent);
		cmd = null;
	    }
	}
	return (cmd);
    }

    /**
     * This command carries no key pair. It is kept when the purge, a group update or insert, or
     * the idManager step writes something.
     */
    public static XMLNode xdDiffXSnapshotGroupList(XSnapshotGroupList newObj,
						   XSnapshotGroupList oldObj,
						   XMLNode parent)
    {
	boolean ret = false;
	Debug.out(10L, "XDiff", "cmd=update "+TAG_XSnapshotGroupList);

	XMLNode cmd
	    = diffAddCmd(parent, 3, TAG_XSnapshotGroupList);

	if (cmd != null) {
	    if (xdPurgeXSnapshotGroupList(newObj, oldObj, cmd) == true) {
		ret = true;
	    }
	    if (newObj.xsgList == null) {
		newObj.xsgList = XDiff.EmptyVector;
	    }
	    if (oldObj.xsgList == null) {
		oldObj.xsgList = XDiff.EmptyVector;
	    }
	    for (int i = 0; i < newObj.xsgList.size(); i++) {
		XSnapshotGroup new_XSnapshotGroup = 
		    (XSnapshotGroup)newObj.xsgList.elementAt(i);
		int j;
		for (j = 0; j < oldObj.xsgList.size(); j++) {
		    XSnapshotGroup old_XSnapshotGroup = 
			(XSnapshotGroup)oldObj.xsgList.elementAt(j);
		    if (xdKeyEqualsXSnapshotGroup(new_XSnapshotGroup,
						  old_XSnapshotGroup)) {
			if (xdDiffXSnapshotGroup(new_XSnapshotGroup,
						 old_XSnapshotGroup,
						 cmd) != null) {
			    ret = true;
			}
			break;
		    }
		}
		if (j >= oldObj.xsgList.size()) { // not found
		    xdInsertXSnapshotGroup(new_XSnapshotGroup, cmd);
		    ret = true;
		}
	    }
	    if (newObj.xsgList == XDiff.EmptyVector) {
		newObj.xsgList = null;
	    }
	    if (oldObj.xsgList == XDiff.EmptyVector) {
		oldObj.xsgList = null;
	    }
	    // For optional sub-objects: a removal if only the old one exists, an insert if only the
	    // new one exists, a nested diff if both exist. Nothing is written if both are null.
	    if ((newObj.idManager == null) && (oldObj.idManager != null)) {
		xdRemoveObject(oldObj.idManager, cmd);
		ret = true;
	    } else if ((newObj.idManager != null) &&
		       (oldObj.idManager == null)) {
		xdInsertObject(newObj.idManager, cmd);
		ret = true;
	    } else if ((newObj.idManager != null) &&
		       (oldObj.idManager != null)) {
		if (xdDiffObject(newObj.idManager, oldObj.idManager, cmd) != null) {
		    ret = true;
		}
	    }
	    if (ret == false) {
		diffUndoCmd(parent);
		cmd = null;
	    }
	}
	return (cmd);
    }

    /**
     * The id key is written first, so it precedes the purge, member and field output inside cmd.
     */
    public static XMLNode xdDiffXSnapshotGroup(XSnapshotGroup newObj,
					    XSnapshotGroup oldObj,
					    XMLNode parent)
    {
	boolean ret = false;
	Debug.out(10L, "XDiff", "cmd=update "+TAG_XSnapshotGroup);

	XMLNode cmd
	    = diffAddCmd(parent, 3, TAG_XSnapshotGroup);

	if (cmd != null) {
	    Debug.out(10L, "XDiff", "  @id="+newObj.id);
	    // If nothing below changes, this key-only command is undone like the others.
	    diffAddKeyPair(cmd, "id", newObj.id);

	    if (xdPurgeXSnapshotGroup(newObj, oldObj, cmd) == true) {
		ret = true;
	    }
	    if (newObj.xsgmList == null) {
		newObj.xsgmList = XDiff.EmptyVector;
	    }
	    if (oldObj.xsgmList == null) {
		oldObj.xsgmList = XDiff.EmptyVector;
	    }
	    for (int i = 0; i < newObj.xsgmList.size(); i++) {
		XSnapshotGroupMember new_XSnapshotGroupMember = 
		    (XSnapshotGroupMember)newObj.xsgmList.elementAt(i);
		int j;
		for (j = 0; j < oldObj.xsgmList.size(); j++) {
		    XSnapshotGroupMember old_XSnapshotGroupMember = 
			(XSnapshotGroupMember)oldObj.xsgmList.elementAt(j);
		    if (xdKeyEqualsXSnapshotGroupMember(new_XSnapshotGroupMember,
							old_XSnapshotGroupMember)) { 
			if (xdDiffXSnapshotGroupMember(new_XSnapshotGroupMember,
						       old_XSnapshotGroupMember,
						       cmd) != null) {
			    ret = true;
			}
			break;
		    }
		}
		if (j >= oldObj.xsgmList.size()) { // not found
		    xdInsertXSnapshotGroupMember(new_XSnapshotGroupMember, cmd);
		    ret = true;
		}
	    }
	    if (newObj.xsgmList == XDiff.EmptyVector) {
		newObj.xsgmList = null;
	    }
	    if (oldObj.xsgmList == XDiff.EmptyVector) {
		oldObj.xsgmList = null;
	    }
	    if (strcmp(newObj.name, oldObj.name) != 0) {
		Debug.out(10L, "XDiff", "  name="+newObj.name);
		diffAddPair(cmd, "name", newObj.name);
		ret = true;
	    }
	    if (strcmp(newObj.type, oldObj.type) != 0) {
		Debug.out(10L, "XDiff", "  type="+newObj.type);
		diffAddPair(cmd, "type", newObj.type);
		ret = true;
	    }
	    if (newObj.remoteGroupID != oldObj.remoteGroupID) {
		Debug.out(10L, "XDiff", "  remoteGroupID="+newObj.remoteGroupID);
		diffAddPair(cmd, "remoteGroupID", newObj.remoteGroupID);
		ret = true;
	    }
	    if (strcmp(newObj.remoteServerName, oldObj.remoteServerName) != 0) {
		Debug.out(10L, "XDiff", "  remoteServerName="+newObj.remoteServerName);
		diffAddPair(cmd, "remoteServerName", newObj.remoteServerName);
		ret = true;
	    }
	    if (strcmp(newObj.remoteServerAlias, oldObj.remoteServerAlias) != 0) {
		Debug.out(10L, "XDiff", "  remoteServerAlias="+newObj.remoteServerAlias);
		diffAddPair(cmd, "remoteServerAlias", newObj.remoteServerAlias);
		ret = true;
	    }
	    if (newObj.timemarkEnabled != oldObj.timemarkEnabled) {
		Debug.out(10L, "XDiff", "  timemarkEnabled="+newObj.timemarkEnabled);
		diffAddPair(cmd, "timemarkEnabled", newObj.timemarkEnabled);
		ret = true;
	    }
	    if (newObj.backupEnabled != oldObj.backupEnabled) {
		Debug.out(10L, "XDiff", "  backupEnabled="+newObj.backupEnabled);
		diffAddPair(cmd, "backupEnabled", newObj.backupEnabled);
		ret = true;
	    }
	    if (newObj.replicationEnabled != oldObj.replicationEnabled) {
		Debug.out(10L, "XDiff", "  replicationEnabled="+newObj.replicationEnabled);
		diffAddPair(cmd, "replicationEnabled", newObj.replicationEnabled);
		ret = true;
	    }
	    if (newObj.cacheEnabled != oldObj.cacheEnabled) {
		Debug.out(10L, "XDiff", "  cacheEnabled="+newObj.cacheEnabled);
		diffAddPair(cmd, "cacheEnabled", newObj.cacheEnabled);
		ret = true;
	    }
	    if (newObj.cacheVID != oldObj.cacheVID) {
		Debug.out(10L, "XDiff", "  cacheVID="+newObj.cacheVID);
		diffAddPair(cmd, "cacheVID", newObj.cacheVID);
		ret = true;
	    }
	    if (strcmp(newObj.pre, oldObj.pre) != 0) {
		Debug.out(10L, "XDiff", "  pre="+newObj.pre);
		diffAddPair(cmd, "pre", newObj.pre);
		ret = true;
	    }
	    if (strcmp(newObj.post, oldObj.post) != 0) {
		Debug.out(10L, "XDiff", "  post="+newObj.post);
		diffAddPair(cmd, "post", newObj.post);
		ret = true;
	    }
	    if (newObj.snapshotNotificationEnabled != oldObj.snapshotNotificationEnabled) {
		Debug.out(10L, "XDiff", "  snapshotNotificationEnabled="+newObj.snapshotNotificationEnabled);
		diffAddPair(cmd, "snapshotNotificationEnabled", newObj.snapshotNotificationEnabled);
		ret = true;
	    }
	    // The same three-way rule is applied in turn to xuacl, xtmp, xrp, xbp and xcp. Their
	    // output follows the scalar fields in this order.
	    if ((newObj.xuacl == null) && (oldObj.xuacl != null)) {
		xdRemoveObject(oldObj.xuacl, cmd);
		ret = true;
	    } else if ((newObj.xuacl != null) &&
		       (oldObj.xuacl == null)) {
		xdInsertObject(newObj.xuacl, cmd);
		ret = true;
	    } else if ((newObj.xuacl != null) &&
		       (oldObj.xuacl != null)) {
		if (xdDiffObject(newObj.xuacl, oldObj.xuacl, cmd) != null) {
		    ret = true;
		}
	    }
	    if ((newObj.xtmp == null) && (oldObj.xtmp != null)) {
		xdRemoveObject(oldObj.xtmp, cmd);
		ret = true;
	    } else if ((newObj.xtmp != null) &&
		       (oldObj.xtmp == null)) {
		xdInsertObject(newObj.xtmp, cmd);
		ret = true;
	    } else if ((newObj.xtmp != null) &&
		       (oldObj.xtmp != null)) {
		if (xdDiffObject(newObj.xtmp, oldObj.xtmp, cmd) != null) {
		    ret = true;
		}
	    }
	    if ((newObj.xrp == null) && (oldObj.xrp != null)) {
		xdRemoveObject(oldObj.xrp, cmd);
		ret = true;
	    } else if ((newObj.xrp != null) &&
		       (oldObj.xrp == null)) {
		xdInsertObject(newObj.xrp, cmd);
		ret = true;
	    } else if ((newObj.xrp != null) &&
		       (oldObj.xrp != null)) {
		if (xdDiffObject(newObj.xrp, oldObj.xrp, cmd) != null) {
		    ret = true;
		}
	    }
	    if ((newObj.xbp == null) && (oldObj.xbp != null)) {
		xdRemoveObject(oldObj.xbp, cmd);
		ret = true;
	    } else if ((newObj.xbp != null) &&
		       (oldObj.xbp == null)) {
		xdInsertObject(newObj.xbp, cmd);
		ret = true;
	    } else if ((newObj.xbp != null) &&
		       (oldObj.xbp != null)) {
		if (xdDiffObject(newObj.xbp, oldObj.xbp, cmd) != null) {
		    ret = true;
		}
	    }
	    if ((newObj.xcp == null) && (oldObj.xcp != null)) {
		xdRemoveObject(oldObj.xcp, cmd);
		ret = true;
	    } else if ((newObj.xcp != null) &&
		       (oldObj.xcp == null)) {
		xdInsertObject(newObj.xcp, cmd);
		ret = true;
	    } else if ((newObj.xcp != null) &&
		       (oldObj.xcp != null)) {
		if (xdDiffObject(newObj.xcp, oldObj.xcp, cmd) != null) {
		    ret = true;
		}
	    }
	    if (ret == false) {
		diffUndoCmd(parent);
		cmd = null;
	    }
	}
	return (cmd);
    }

    /**
     * Unlike the other list routines, the xssp sub-object is handled before the purge. Its output
     * therefore precedes the purge and policy entries in cmd.
     */
    public static XMLNode xdDiffXSnapshotAllocation(XSnapshotAllocation newObj,
						    XSnapshotAllocation oldObj,
						    XMLNode parent)
    {
	boolean ret = false;
	Debug.out(10L, "XDiff", "cmd=update "+TAG_XSnapshotAllocation);

	XMLNode cmd
	    = diffAddCmd(parent, 3, TAG_XSnapshotAllocation);

	if (cmd != null) {
	    if (newObj.hasMirror != oldObj.hasMirror) {
		Debug.out(10L, "XDiff", "  hasMirror="
			  +newObj.hasMirror);
		diffAddPair(cmd, "hasMirror", newObj.hasMirror);
		ret = true;
	    }
	    if (newObj.allocPercentage != oldObj.allocPercentage) {
		Debug.out(10L, "XDiff", "  allocPercentage="
			  +newObj.allocPercentage);
		diffAddPair(cmd, "allocPercentage", newObj.allocPercentage);
		ret = true;
	    }
	    if ((newObj.xssp == null) && (oldObj.xssp != null)) {
		xdRemoveObject(oldObj.xssp, cmd);
		ret = true;
	    } else if ((newObj.xssp != null) && (oldObj.xssp == null)) {
		xdInsertObject(newObj.xssp, cmd);
		ret = true;
	    } else if ((newObj.xssp != null) && (oldObj.xssp != null)) {
		if (xdDiffObject(newObj.xssp, oldObj.xssp, cmd) != null) {
		    ret = true;
		}
	    }
	    // The purge runs after the null-to-EmptyVector swap would be needed, so it must handle a
	    // null xapList itself.
	    if (xdPurgeXSnapshotAllocation(newObj, oldObj, cmd) == true) {
		ret = true;
	    }
	    if (newObj.xapList == null) {
		newObj.xapList = XDiff.EmptyVector;
	    }
	    if (oldObj.xapList == null) {
		oldObj.xapList = XDiff.EmptyVector;
	    }
	    for (int i = 0; i < newObj.xapList.size(); i++) {
		XAllocationPolicy new_XAllocationPolicy = 
		    (XAllocationPolicy)newObj.xapList.elementAt(i);
		int j;
		for (j = 0; j < oldObj.xapList.size(); j++) {
		    XAllocationPolicy old_XAllocationPolicy = 
			(XAllocationPolicy)oldObj.xapList.elementAt(j);
		    if (xdKeyEqualsXAllocationPolicy(new_XAllocationPolicy,
						     old_XAllocationPolicy)) { 
			if (xdDiffXAllocationPolicy(new_XAllocationPolicy,
						    old_XAllocationPolicy,
						    cmd) != null) {
			    ret = true;
			}
			break;
		    }
		}
		if (j >= oldObj.xapList.size()) { // not found
		    xdInsertXAllocationPolicy(new_XAllocationPolicy, cmd);
		    ret = true;
		}
	    }
	    if (newObj.xapList == XDiff.EmptyVector) {
		newObj.xapList = null;
	    }
	    if (oldObj.xapList == XDiff.EmptyVector) {
		oldObj.xapList = null;
	    }
	    if (ret == false) {
		diffUndoCmd(parent);
		cmd = null;
	    }
	}
	return (cmd);
    }

}

package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

// This file shows one part of the XDiff class. The part holds the methods that turn
// configuration objects into XML command nodes, logging each field and adding it as
// an attribute. It also declares the XML tag name constants used by those methods.
// Members of the class used here, declared elsewhere in the class:
//   public static String getXMLTag(String key)
//   public static XMLNode diffAddCmd(XMLNode parent, int command, String objType)
//   public static XMLAttr diffAddKeyPair(XMLNode cmd, String name, String value)
//   public static XMLAttr diffAddPair(XMLNode cmd, String name, String value)
//   public static XMLAttr diffAddKeyPair(XMLNode cmd, String name, int value)
//   public static XMLAttr diffAddPair(XMLNode cmd, String name, int value)
//   public static XMLAttr diffAddKeyPair(XMLNode cmd, String name, long value)
//   public static XMLAttr diffAddPair(XMLNode cmd, String name, long value)
//   public static XMLAttr diffAddKeyPair(XMLNode cmd, String name, float value)
//   public static XMLAttr diffAddPair(XMLNode cmd, String name, float value)
//   public static XMLAttr diffAddKeyPair(XMLNode cmd, String name, double value)
//   public static XMLAttr diffAddPair(XMLNode cmd, String name, double value)
//   public static XMLAttr diffAddKeyPair(XMLNode cmd, String name, boolean value)
//   public static XMLAttr diffAddPair(XMLNode cmd, String name, boolean value)
//   public static XMLNode xdInsertObject(Object newObj, XMLNode parent)
//   public static XMLNode xdInsertXUser(XUser newObj, XMLNode parent)
public final class XDiff {

	/***********************************************************************
	 * XML tag names of the config objects.
	 */
    public static String            TAG_XUserACL =
        XDiff.getXMLTag("XUserACL");
    /**
     * Each tag is looked up once, through getXMLTag, when the class is initialised. The insert
     * methods use the same field for the log text and as the object type passed to diffAddCmd.
     */
    public static String            TAG_XUmapSegment =
        XDiff.getXMLTag("XUmapSegment");
	public static String            TAG_XUIDRangeList =
        XDiff.getXMLTag("XUIDRangeList");
    public static String            TAG_XUIDRange =
        XDiff.getXMLTag("XUIDRange");
    public static String            TAG_XUFSSUNFileSystem =
        XDiff.getXMLTag("XUFSSUNFileSystem");

    public static String            TAG_XTriggerPolicies =
        XDiff.getXMLTag("XTriggerPolicies");
    public static String            TAG_XTargetIDList =
        XDiff.getXMLTag("XTargetIDList");
    public static String			TAG_XTargetID =
        XDiff.getXMLTag("XTargetID");

    
    public static String            TAG_XTLEOption =
        XDiff.getXMLTag("XTLEOption");
    
    public static String            TAG_XTimeViewDataSet =
        XDiff.getXMLTag("XTimeViewDataSet");
    public static String            TAG_XTimeMarkSchedule =
        XDiff.getXMLTag("XTimeMarkSchedule");
    public static String            TAG_XTimeMarkPolicy =
        XDiff.getXMLTag("XTimeMarkPolicy");

    public static String            TAG_XTapeProperties =
        XDiff.getXMLTag("XTapeProperties");
    public static String            TAG_XTapeLibraryProperties =
        XDiff.getXMLTag("XTapeLibraryProperties");
    public static String            TAG_XTapeLibraryEmulation =
        XDiff.getXMLTag("XTapeLibraryEmulation");
    public static String            TAG_XTapeDriveProperties =
        XDiff.getXMLTag("XTapeDriveProperties");
    public static String            TAG_XTapeCachingPolicies =
        XDiff.getXMLTag("XTapeCachingPolicies");

    public static String            TAG_XSystemResources =
        XDiff.getXMLTag("XSystemResources");

    
    /***********************************************************************
     * Functions to insert the config objects into an XML command node.
     */

    public static XMLNode xdInsertXUserACL(XUserACL newObj,
                                           XMLNode  parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XUserACL);
        // Adds an XUserACL command under parent, with one XUser child per entry of userList.
        // diffAddCmd may return null; this method and every method below then add no fields or
        // children and return null, so callers must check the result before nesting under it. The
        // log line above is written even then.
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XUserACL);
        if (cmd != null) {
            // A null userList gives an ACL node with no children, not an error. newObj is only
            // read once cmd is non-null, but it must not be null at that point.
            if (newObj.userList != null) {
                for (int i = 0; i < newObj.userList.size(); i++) {
                    // Each element is cast to XUser, so an element of another type throws
                    // ClassCastException part way through, and the users already added stay in the
                    // node. Children are nested under cmd in list order.
                    xdInsertXUser((XUser)newObj.userList.elementAt(i), cmd);
                }
            }
        }
        return cmd;
    }

    /**
     * Adds an XUmapSegment command holding the segment's key fields and its size fields.
     */
    public static XMLNode xdInsertXUmapSegment(XUmapSegment newObj,
                                               XMLNode      parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XUmapSegment);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XUmapSegment);
        if (cmd != null) {
                        
            // The "@" prefix in the log marks fields added with diffAddKeyPair. Names without it
            // go through diffAddPair. Keep the log prefix and the call in step when adding fields.
            Debug.out(10L, "XDiff", "  @guid=" + newObj.guid);
            // guid, firstSector and lastSector are the key pairs of a segment. The size, timestamp
            // and vdSize fields below are plain pairs.
            diffAddKeyPair(cmd, "guid", newObj.guid);
                        
            Debug.out(10L, "XDiff", "  @firstSector=" + newObj.firstSector);
            diffAddKeyPair(cmd, "firstSector", newObj.firstSector);
                        
            Debug.out(10L, "XDiff", "  @lastSector=" + newObj.lastSector);
            diffAddKeyPair(cmd, "lastSector", newObj.lastSector);
                        
            Debug.out(10L, "XDiff", "  lowResolutionSize=" + newObj.lowResolutionSize);
            // The diffAddPair overload is chosen by the field's declared type (int, long, float,
            // double, boolean or String). Changing a field's type silently changes which overload
            // formats it.
            diffAddPair(cmd, "lowResolutionSize", newObj.lowResolutionSize);
                        
            Debug.out(10L, "XDiff", "  highResolutionSize=" + newObj.highResolutionSize);
            diffAddPair(cmd, "highResolutionSize", newObj.highResolutionSize);
                        
            Debug.out(10L, "XDiff", "  timestamp=" + newObj.timestamp);
            diffAddPair(cmd, "timestamp", newObj.timestamp);
                        
            Debug.out(10L, "XDiff", "  vdSize=" + newObj.vdSize);
            diffAddPair(cmd, "vdSize", newObj.vdSize);
        }
        return cmd;
    }

    /**
     * Adds an XUIDRangeList command with one XUIDRange child per list entry.
     */
    public static XMLNode xdInsertXUIDRangeList(XUIDRangeList newObj,
                                                XMLNode       parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XUIDRangeList);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XUIDRangeList);
        if (cmd != null) {
            if (newObj.uidRangeList != null) {
                for (int i = 0; i < newObj.uidRangeList.size(); i++) {
                    // Same rule as the user list. A null list gives an empty node, and an element
                    // that is not an XUIDRange throws ClassCastException after the earlier ranges
                    // were added.
                    xdInsertXUIDRange((XUIDRange)newObj.uidRangeList.elementAt(i), cmd);
                }
            }
        }
        return cmd;
    }

    /**
     * Adds one XUIDRange command as a child of parent, which is the list node when called from the
     * method above.
     */
    public static XMLNode xdInsertXUIDRange(XUIDRange newObj,
                                            XMLNode       parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XUIDRange);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XUIDRange);
        if (cmd != null) {
                        
            Debug.out(10L, "XDiff", "  @firstID=" + newObj.firstID);
            // firstID and lastID are both key pairs, so a range is identified by both of its ends,
            // not by either one alone.
            diffAddKeyPair(cmd, "firstID", newObj.firstID);
                        
            Debug.out(10L, "XDiff", "  @lastID=" + newObj.lastID);
            diffAddKeyPair(cmd, "lastID", newObj.lastID);
        }
        return cmd;
    }

    /**
     * Adds an XUFSSUNFileSystem command. All four fields are plain pairs, so this node has no key
     * attribute.
     */
    public static XMLNode xdInsertXUFSSUNFileSystem(XUFSSUNFileSystem newObj,
                                                    XMLNode           parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XUFSSUNFileSystem);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XUFSSUNFileSystem);
        if (cmd != null) {
                        
            Debug.out(10L, "XDiff", "  blockSize=" + newObj.blockSize);
            diffAddPair(cmd, "blockSize", newObj.blockSize);
                        
            Debug.out(10L, "XDiff", "  mountOptions=" + newObj.mountOptions);
            diffAddPair(cmd, "mountOptions", newObj.mountOptions);
                        
            Debug.out(10L, "XDiff", "  isQuotaEnabled=" + newObj.isQuotaEnabled);
            diffAddPair(cmd, "isQuotaEnabled", newObj.isQuotaEnabled);
                        
            Debug.out(10L, "XDiff", "  mountPoint=" + newObj.mountPoint);
            diffAddPair(cmd, "mountPoint", newObj.mountPoint);
        }
        return cmd;
    }

    /**
     * Adds an XTriggerPolicies command. Every field is a plain pair, written in the order shown.
     */
    public static XMLNode xdInsertXTriggerPolicies(XTriggerPolicies newObj,
                                                   XMLNode       parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XTriggerPolicies);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XTriggerPolicies);
        if (cmd != null) {
                        
            Debug.out(10L, "XDiff", "  combination=" + newObj.combination);
            diffAddPair(cmd, "combination", newObj.combination);
                        
            Debug.out(10L, "XDiff", "  endOfBackup=" + newObj.endOfBackup);
            diffAddPair(cmd, "endOfBackup", newObj.endOfBackup);
                        
            Debug.out(10L, "XDiff", "  withTapeFull=" + newObj.withTapeFull);
            diffAddPair(cmd, "withTapeFull", newObj.withTapeFull);
                        
            Debug.out(10L, "XDiff", "  daysOld=" + newObj.daysOld);
            diffAddPair(cmd, "daysOld", newObj.daysOld);
                        
            Debug.out(10L, "XDiff", "  startTime=" + newObj.startTime);
            diffAddPair(cmd, "startTime", newObj.startTime);
                        
            Debug.out(10L, "XDiff", "  dayOfTheWeek=" + newObj.dayOfTheWeek);
            diffAddPair(cmd, "dayOfTheWeek", newObj.dayOfTheWeek);
                        
            Debug.out(10L, "XDiff", "  diskCapacity=" + newObj.diskCapacity);
            diffAddPair(cmd, "diskCapacity", newObj.diskCapacity);
        }
        return cmd;
    }

    /**
     * Adds an XTLEOption command whose only attribute is enabled.
     */
    public static XMLNode xdInsertXTLEOption(XTLEOption newObj,
                                             XMLNode       parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XTLEOption);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XTLEOption);
        if (cmd != null) {
            
            Debug.out(10L, "XDiff", "  enabled=" + newObj.enabled);
            diffAddPair(cmd, "enabled", newObj.enabled);            
            
        }
        return cmd;
    }



    /**
     * Adds an XTargetIDList command with one XTargetID child per entry of xtidList. A null list
     * gives an empty node. A non-XTargetID element throws ClassCastException after the earlier
     * children were added.
     */
    public static XMLNode xdInsertXTargetIDList(XTargetIDList newObj,
                                                XMLNode       parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XTargetIDList);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XTargetIDList);
        if (cmd != null) {
            if (newObj.xtidList != null) {
                for (int i = 0; i < newObj.xtidList.size(); i++) {
                    xdInsertXTargetID((XTargetID)newObj.xtidList.elementAt(i), cmd);
                }
            }
        }
        return cmd;
    }

    /**
     * Adds one XTargetID command. id is its only field and is sent as a key pair.
     */
    public static XMLNode xdInsertXTargetID(XTargetID newObj,
                                            XMLNode   parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XTargetID);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XTargetID);
        if (cmd != null) {
                        
            Debug.out(10L, "XDiff", "  @id=" + newObj.id);
            diffAddKeyPair(cmd, "id", newObj.id);
        }
        return cmd;
    }


    /**
     * Adds an XTapeProperties command. All fields are plain pairs, so the node carries no key
     * attribute.
     */
    public static XMLNode xdInsertXTapeProperties(XTapeProperties newObj,
                                                  XMLNode         parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XTapeProperties);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XTapeProperties);
        if (cmd != null) {
                        
            Debug.out(10L, "XDiff", "  type=" + newObj.type);
            diffAddPair(cmd, "type", newObj.type);
                        
            Debug.out(10L, "XDiff", "  mediaType=" + newObj.mediaType);
            diffAddPair(cmd, "mediaType", newObj.mediaType);
                        
            Debug.out(10L, "XDiff", "  barcode=" + newObj.barcode);
            diffAddPair(cmd, "barcode", newObj.barcode);
                        
            Debug.out(10L, "XDiff", "  capacityOnDemand=" + newObj.capacityOnDemand);
            diffAddPair(cmd, "capacityOnDemand", newObj.capacityOnDemand);
                        
            Debug.out(10L, "XDiff", "  maxTapeCapacityMB=" + newObj.maxTapeCapacityMB);
            diffAddPair(cmd, "maxTapeCapacityMB", newObj.maxTapeCapacityMB);
                        
            Debug.out(10L, "XDiff", "  incrementMB=" + newObj.incrementMB);
            diffAddPair(cmd, "incrementMB", newObj.incrementMB);
                        
            Debug.out(10L, "XDiff", "  initialAllocationSizeMB=" + newObj.initialAllocationSizeMB);
            diffAddPair(cmd, "initialAllocationSizeMB", newObj.initialAllocationSizeMB);
                        
            Debug.out(10L, "XDiff", "  compressionEnabled=" + newObj.compressionEnabled);
            diffAddPair(cmd, "compressionEnabled", newObj.compressionEnabled);
                        
            Debug.out(10L, "XDiff", "  writeProtected=" + newObj.writeProtected);
            diffAddPair(cmd, "writeProtected", newObj.writeProtected);
                        
            Debug.out(10L, "XDiff", "  autoArchiveEnabled=" + newObj.autoArchiveEnabled);
            diffAddPair(cmd, "autoArchiveEnabled", newObj.autoArchiveEnabled);
                        
            Debug.out(10L, "XDiff", "  autoArchiveMode=" + newObj.autoArchiveMode);
            diffAddPair(cmd, "autoArchiveMode", newObj.autoArchiveMode);
                        
            Debug.out(10L, "XDiff", "  delayDeleteInMinutes=" + newObj.delayDeleteInMinutes);
            diffAddPair(cmd, "delayDeleteInMinutes", newObj.delayDeleteInMinutes);
                        
            Debug.out(10L, "XDiff", "  autoArchiveEjectToIESlot=" + newObj.autoArchiveEjectToIESlot);
            diffAddPair(cmd, "autoArchiveEjectToIESlot", newObj.autoArchiveEjectToIESlot);
                        
            Debug.out(10L, "XDiff", "  exportKeyName=" + newObj.exportKeyName);
            diffAddPair(cmd, "exportKeyName", newObj.exportKeyName);
                        
            Debug.out(10L, "XDiff", "  isTapeCachingEnabled=" + newObj.isTapeCachingEnabled);
            diffAddPair(cmd, "isTapeCachingEnabled", newObj.isTapeCachingEnabled);
        }
        return cmd;
    }


    /**
     * Adds an XTapeLibraryProperties command: an optional nested object first, then the library's
     * attributes.
     */
    public static XMLNode xdInsertXTapeLibraryProperties(
        XTapeLibraryProperties newObj, XMLNode parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XTapeLibraryProperties);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XTapeLibraryProperties);
        if (cmd != null) {
            if (newObj.xtp != null) {
                // The nested object is inserted through the generic xdInsertObject before any
                // attribute is added. When present, it is always the first child of this node.
                // When null, it is left out entirely.
                xdInsertObject(newObj.xtp, cmd);
            }
                        
            Debug.out(10L, "XDiff", "  type=" + newObj.type);
            diffAddPair(cmd, "type", newObj.type);
                        
            Debug.out(10L, "XDiff", "  exportTapeRequired=" + newObj.exportTapeRequired);
            diffAddPair(cmd, "exportTapeRequired", newObj.exportTapeRequired);
                        
            Debug.out(10L, "XDiff", "  slots=" + newObj.slots);
            diffAddPair(cmd, "slots", newObj.slots);
                        
            Debug.out(10L, "XDiff", "  ieSlots=" + newObj.ieSlots);
            diffAddPair(cmd, "ieSlots", newObj.ieSlots);
                        
            Debug.out(10L, "XDiff", "  barcodeBegin=" + newObj.barcodeBegin);
            diffAddPair(cmd, "barcodeBegin", newObj.barcodeBegin);
                        
            Debug.out(10L, "XDiff", "  barcodeEnd=" + newObj.barcodeEnd);
            diffAddPair(cmd, "barcodeEnd", newObj.barcodeEnd);
                        
            Debug.out(10L, "XDiff", "  replicationEnabled=" + newObj.replicationEnabled);
            diffAddPair(cmd, "replicationEnabled", newObj.replicationEnabled);
                        
            Debug.out(10L, "XDiff", "  autoArchiveEnabled=" + newObj.autoArchiveEnabled);
            diffAddPair(cmd, "autoArchiveEnabled", newObj.autoArchiveEnabled);
                        
            Debug.out(10L, "XDiff", "  autoArchiveMode=" + newObj.autoArchiveMode);
            diffAddPair(cmd, "autoArchiveMode", newObj.autoArchiveMode);
                        
            Debug.out(10L, "XDiff", "  remoteServerName=" + newObj.remoteServerName);
            diffAddPair(cmd, "remoteServerName", newObj.remoteServerName);
                        
            Debug.out(10L, "XDiff", "  delayDeleteInMinutes=" + newObj.delayDeleteInMinutes);
            diffAddPair(cmd, "delayDeleteInMinutes", newObj.delayDeleteInMinutes);
                        
            Debug.out(10L, "XDiff", "  reserveForLocalUse=" + newObj.reserveForLocalUse);
            diffAddPair(cmd, "reserveForLocalUse", newObj.reserveForLocalUse);
                        
            Debug.out(10L, "XDiff", "  autoArchiveEjectToIESlot=" + newObj.autoArchiveEjectToIESlot);
            diffAddPair(cmd, "autoArchiveEjectToIESlot", newObj.autoArchiveEjectToIESlot);
                        
            Debug.out(10L, "XDiff", "  tapeCachingEnabled=" + newObj.tapeCachingEnabled);
            diffAddPair(cmd, "tapeCachingEnabled", newObj.tapeCachingEnabled);
                        
            Debug.out(10L, "XDiff", "  scsiID=" + newObj.scsiID);
            diffAddPair(cmd, "scsiID", newObj.scsiID);
                        
            Debug.out(10L, "XDiff", "  lun=" + newObj.lun);
            diffAddPair(cmd, "lun", newObj.lun);
                        
            Debug.out(10L, "XDiff", "  exportKeyName=" + newObj.exportKeyName);
            diffAddPair(cmd, "exportKeyName", newObj.exportKeyName);
        }
        return cmd;
    }

    /**
     * Adds an XTapeLibraryEmulation command. Its sub-objects become child nodes and the percentage
     * becomes an attribute.
     */
    public static XMLNode xdInsertXTapeLibraryEmulation(
        XTapeLibraryEmulation newObj, XMLNode parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XTapeLibraryEmulation);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XTapeLibraryEmulation);
        if (cmd != null) {
            // The four optional children are inserted in this fixed order, each only when
            // non-null. A null one is left out of the node rather than sent empty. Reordering
            // these calls changes the child order in the output.
            if (newObj.xvd != null) {
                xdInsertObject(newObj.xvd, cmd);
            }
            if (newObj.xvtl != null) {
                xdInsertObject(newObj.xvtl, cmd);
            }
            if (newObj.xvtd != null) {
                xdInsertObject(newObj.xvtd, cmd);
            }
            if (newObj.xvt != null) {
                xdInsertObject(newObj.xvt, cmd);
            }
                        
            // This attribute is added after all child objects, so it does not depend on which of
            // them were present.
            Debug.out(10L, "XDiff", "  reclamationDiskPercentage=" + newObj.reclamationDiskPercentage);
            diffAddPair(cmd, "reclamationDiskPercentage", newObj.reclamationDiskPercentage);
        }
        return cmd;
    }

    /**
     * Adds an XTapeDriveProperties command with plain pairs only. The same field names are used as
     * in the library properties.
     */
    public static XMLNode xdInsertXTapeDriveProperties(
        XTapeDriveProperties newObj, XMLNode parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XTapeDriveProperties);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XTapeDriveProperties);
        if (cmd != null) {
                        
            Debug.out(10L, "XDiff", "  type=" + newObj.type);
            diffAddPair(cmd, "type", newObj.type);
                        
            Debug.out(10L, "XDiff", "  reserveForLocalUse=" + newObj.reserveForLocalUse);
            diffAddPair(cmd, "reserveForLocalUse", newObj.reserveForLocalUse);
                        
            Debug.out(10L, "XDiff", "  scsiID=" + newObj.scsiID);
            diffAddPair(cmd, "scsiID", newObj.scsiID);
                        
            Debug.out(10L, "XDiff", "  lun=" + newObj.lun);
            diffAddPair(cmd, "lun", newObj.lun);
        }
        return cmd;
    }

    /**
     * Adds an XTapeCachingPolicies command. This node has no attributes of its own, and with both
     * children null it is an empty command node.
     */
    public static XMLNode xdInsertXTapeCachingPolicies(
        XTapeCachingPolicies newObj, XMLNode parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XTapeCachingPolicies);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XTapeCachingPolicies);
        if (cmd != null) {
            // xtp is inserted before xrp, each only when non-null, both through the generic
            // xdInsertObject.
            if (newObj.xtp != null) {
                xdInsertObject(newObj.xtp, cmd);
            }
            if (newObj.xrp != null) {
                xdInsertObject(newObj.xrp, cmd);
            }
        }
        return cmd;
    }


    /**
     * Adds an XTimeViewDataSet command. vid and timestamp are plain pairs, not keys.
     */
    public static XMLNode xdInsertXTimeViewDataSet(XTimeViewDataSet newObj,
                                                   XMLNode          parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XTimeViewDataSet);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XTimeViewDataSet);
        if (cmd != null) {
                        
            Debug.out(10L, "XDiff", "  vid=" + newObj.vid);
            diffAddPair(cmd, "vid", newObj.vid);
                        
            Debug.out(10L, "XDiff", "  timestamp=" + newObj.timestamp);
            diffAddPair(cmd, "timestamp", newObj.timestamp);
        }
        return cmd;
    }

    /**
     * Adds an XTimeMarkSchedule command with its fields in the order shown.
     */
    public static XMLNode xdInsertXTimeMarkSchedule(XTimeMarkSchedule newObj,
                                                    XMLNode           parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XTimeMarkSchedule);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XTimeMarkSchedule);
        if (cmd != null) {
                        
            Debug.out(10L, "XDiff", "  interval=" + newObj.interval);
            diffAddPair(cmd, "interval", newObj.interval);
                        
            // unit is passed as the raw field here, so its XML form follows the field's declared
            // type.
            Debug.out(10L, "XDiff", "  unit=" + newObj.unit);
            diffAddPair(cmd, "unit", newObj.unit);
                        
            Debug.out(10L, "XDiff", "  startingTime=" + newObj.startingTime);
            diffAddPair(cmd, "startingTime", newObj.startingTime);
                        
            Debug.out(10L, "XDiff", "  timeOfDay=" + newObj.timeOfDay);
            diffAddPair(cmd, "timeOfDay", newObj.timeOfDay);
                        
            Debug.out(10L, "XDiff", "  automatic=" + newObj.automatic);
            diffAddPair(cmd, "automatic", newObj.automatic);
        }
        return cmd;
    }

    /**
     * Adds an XTimeMarkPolicy command. It carries the same schedule fields as XTimeMarkSchedule
     * plus maxTimeMarkCount and watermark.
     */
    public static XMLNode xdInsertXTimeMarkPolicy(XTimeMarkPolicy newObj,
                                                  XMLNode         parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XTimeMarkPolicy);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XTimeMarkPolicy);
        if (cmd != null) {
                        
            Debug.out(10L, "XDiff", "  maxTimeMarkCount=" + newObj.maxTimeMarkCount);
            diffAddPair(cmd, "maxTimeMarkCount", newObj.maxTimeMarkCount);
                        
            Debug.out(10L, "XDiff", "  automatic=" + newObj.automatic);
            diffAddPair(cmd, "automatic", newObj.automatic);
                        
            Debug.out(10L, "XDiff", "  interval=" + newObj.interval);
            diffAddPair(cmd, "interval", newObj.interval);
                        
            // Unlike XTimeMarkSchedule, unit is sent as the string returned by
            // XTimeMarkPolicy.getUnitStr, not as the raw field. The log shows the same converted
            // string, and getUnitStr is called twice for one value.
            Debug.out(10L, "XDiff", "  unit=" + XTimeMarkPolicy.getUnitStr(newObj.unit));
            diffAddPair(cmd, "unit", XTimeMarkPolicy.getUnitStr(newObj.unit));
                        
            Debug.out(10L, "XDiff", "  startingTime=" + newObj.startingTime);
            diffAddPair(cmd, "startingTime", newObj.startingTime);
                        
            Debug.out(10L, "XDiff", "  timeOfDay=" + newObj.timeOfDay);
            diffAddPair(cmd, "timeOfDay", newObj.timeOfDay);
                        
            Debug.out(10L, "XDiff", "  watermark=" + newObj.watermark);
            diffAddPair(cmd, "watermark", newObj.watermark);
        }
        return cmd;
    }

    /**
     * Adds an XSystemResources command. Only the xcmr child is sent, and with xcmr null the node
     * is empty.
     */
    public static XMLNode xdInsertXSystemResources(XSystemResources newObj,
                                                   XMLNode          parent)
    {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XSystemResources);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XSystemResources);
        if (cmd != null) {
            if (newObj.xcmr != null) {
                xdInsertObject(newObj.xcmr, cmd);
            }
        }
        return cmd;
    }
}

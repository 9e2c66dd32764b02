package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

/**
 * Builds diff commands that describe configuration objects as XML. Each xdInsert method appends
 * one add command under the given parent and returns it, so nested objects can be attached beneath
 * it. A null return means diffAddCmd created no command; then no fields or children are written,
 * and the caller gets that null.
 */
public final class XDiff{

    // tag names for diff commands
    public static String TAG_XCallHomeOption = getXMLTag("XCallHomeOption");
    public static String TAG_XCacheResources = getXMLTag("XCacheResources");
    public static String TAG_XCacheProperty = getXMLTag("XCacheProperty");
    public static String TAG_XCacheAllocation = getXMLTag("XCacheAllocation");
    public static String TAG_XBootProperties = getXMLTag("XBootProperties");
    public static String TAG_XBMRResources = getXMLTag("XBMRResources");
    public static String TAG_XBMRProperties = getXMLTag("XBMRProperties");
    public static String TAG_XBMROption = getXMLTag("XBMROption");
    public static String TAG_XBlockDevices = getXMLTag("XBlockDevices");
    public static String TAG_XBlockDevice = getXMLTag("XBlockDevice");
    public static String TAG_XBinding = getXMLTag("XBinding");
    public static String TAG_XBackupPolicy = getXMLTag("XBackupPolicy");
    public static String TAG_XAutoSaveConfigOption = getXMLTag("XAutoSaveConfigOption");
    public static String TAG_XAutoMountTimeView = getXMLTag("XAutoMountTimeView");
    public static String TAG_XAllocationPool = getXMLTag("XAllocationPool");
    public static String TAG_XAllocationPolicy = getXMLTag("XAllocationPolicy");
    public static String TAG_XAliasWWPNList = getXMLTag("XAliasWWPNList");
    public static String TAG_XAdapterWWPNList = getXMLTag("XAdapterWWPNList");
    public static String TAG_XAdapterWWPN = getXMLTag("XAdapterWWPN");
    public static String TAG_NWindowsUserList = getXMLTag("NWindowsUserList");
    public static String TAG_NWindowsUser = getXMLTag("NWindowsUser");


    ////////////////////////////////////////////////////////////////
    //     Diff insert methods
    ////////////////////////////////////////////////////////////////

    // add XCallHomeOption object
    public static XMLNode xdInsertXCallHomeOption(XCallHomeOption newObj, XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add "+TAG_XCallHomeOption);
        // newObj is read only inside the null check below, so a null newObj throws only when a
        // command was actually created.
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XCallHomeOption);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  enabled="+newObj.enabled);
            diffAddPair(cmd, "enabled", newObj.enabled);
        }
        return cmd;
    }

    // add XCacheResources object
    public static XMLNode xdInsertXCacheResources(XCacheResources newObj, XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add "+TAG_XCacheResources);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XCacheResources);
        if (cmd != null) {
            // field(array): xvdList
            if (newObj.xvdList != null) {
                for (int i=0; i<newObj.xvdList.size(); i++) {
                    // Every element must be an XVirtualDev. Any other type throws
                    // ClassCastException partway through the loop, and the devices before it stay
                    // attached to cmd.
                    xdInsertXVirtualDev((XVirtualDev)(newObj.xvdList.elementAt(i)), cmd);
                }
            }
        }
        return cmd;
    }

    // add XCacheProperty object
    public static XMLNode xdInsertXCacheProperty(XCacheProperty newObj, XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add "+TAG_XCacheProperty);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XCacheProperty);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  vid="+newObj.vid);
            diffAddPair(cmd, "vid", newObj.vid);

            Debug.out(10L, "XDiff", "  suspended="+newObj.suspended);
            diffAddPair(cmd, "suspended", newObj.suspended);

            Debug.out(10L, "XDiff", "  skipDupsEnabled="+newObj.skipDupsEnabled);
            diffAddPair(cmd, "skipDupsEnabled", newObj.skipDupsEnabled);

            Debug.out(10L, "XDiff", "  aggressivePercent="+newObj.aggressivePercent);
            diffAddPair(cmd, "aggressivePercent", newObj.aggressivePercent);

            Debug.out(10L, "XDiff", "  inactiveTimeBeforeFlush="+newObj.inactiveTimeBeforeFlush);
            diffAddPair(cmd, "inactiveTimeBeforeFlush", newObj.inactiveTimeBeforeFlush);

            Debug.out(10L, "XDiff", "  maxFlushCmdsout="+newObj.maxFlushCmdsout);
            diffAddPair(cmd, "maxFlushCmdsout", newObj.maxFlushCmdsout);
        }
        return cmd;
    }

    // add XCacheAllocation object
    public static XMLNode xdInsertXCacheAllocation(XCacheAllocation newObj, XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add "+TAG_XCacheAllocation);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XCacheAllocation);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  hasMirror="+newObj.hasMirror);
            diffAddPair(cmd, "hasMirror", newObj.hasMirror);

            Debug.out(10L, "XDiff", "  allocPercentage="+newObj.allocPercentage);
            diffAddPair(cmd, "allocPercentage", newObj.allocPercentage);

            // field: xcp
            if (newObj.xcp != null) {
                xdInsertObject(newObj.xcp, cmd);
            }
            // field(array): xapList
            if (newObj.xapList != null) {
                for (int i=0; i<newObj.xapList.size(); i++) {
                    // Elements must be XAllocationPolicy. Each policy brings its own pools along
                    // as nested children.
                    xdInsertXAllocationPolicy((XAllocationPolicy)(newObj.xapList.elementAt(i)), cmd);
                }
            }
        }
        return cmd;
    }

    // add XBootProperties object
    public static XMLNode xdInsertXBootProperties(XBootProperties newObj, XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add "+TAG_XBootProperties);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XBootProperties);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  ipAddr="+newObj.ipAddr);
            diffAddPair(cmd, "ipAddr", newObj.ipAddr);

            Debug.out(10L, "XDiff", "  useStaticIP="+newObj.useStaticIP);
            diffAddPair(cmd, "useStaticIP", newObj.useStaticIP);

            Debug.out(10L, "XDiff", "  macAddress="+newObj.macAddress);
            diffAddPair(cmd, "macAddress", newObj.macAddress);

            Debug.out(10L, "XDiff", "  defaultBoot="+newObj.defaultBoot);
            diffAddPair(cmd, "defaultBoot", newObj.defaultBoot);

            Debug.out(10L, "XDiff", "  timeout="+newObj.timeout);
            diffAddPair(cmd, "timeout", newObj.timeout);

            Debug.out(10L, "XDiff", "  comment="+newObj.comment);
            diffAddPair(cmd, "comment", newObj.comment);

            // field: xlbl
            if (newObj.xlbl != null) {
                xdInsertObject(newObj.xlbl, cmd);
            }
            // field: xwbl
            if (newObj.xwbl != null) {
                xdInsertObject(newObj.xwbl, cmd);
            }
            // field: xsbl
            if (newObj.xsbl != null) {
                xdInsertObject(newObj.xsbl, cmd);
            }
            // field: xbmrp
            if (newObj.xbmrp != null) {
                xdInsertObject(newObj.xbmrp, cmd);
            }
        }
        return cmd;
    }

    // add XBMRResources object
    public static XMLNode xdInsertXBMRResources(XBMRResources newObj, XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add "+TAG_XBMRResources);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XBMRResources);
        if (cmd != null) {
            // field(array): xvdList
            if (newObj.xvdList != null) {
                for (int i=0; i<newObj.xvdList.size(); i++) {
                    xdInsertXVirtualDev((XVirtualDev)(newObj.xvdList.elementAt(i)), cmd);
                }
            }
        }
        return cmd;
    }

    // add XBMRProperties object
    public static XMLNode xdInsertXBMRProperties(XBMRProperties newObj, XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add "+TAG_XBMRProperties);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XBMRProperties);
        if (cmd != null) {
            // field: xsrp
            if (newObj.xsrp != null) {
                xdInsertObject(newObj.xsrp, cmd);
            }
        }
        return cmd;
    }

    // add XBMROption object
    public static XMLNode xdInsertXBMROption(XBMROption newObj, XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add "+TAG_XBMROption);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XBMROption);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  enabled="+newObj.enabled);
            diffAddPair(cmd, "enabled", newObj.enabled);

            // field: xsrp
            if (newObj.xsrp != null) {
                xdInsertObject(newObj.xsrp, cmd);
            }
        }
        return cmd;
    }

    // add XBlockDevices object
    public static XMLNode xdInsertXBlockDevices(XBlockDevices newObj, XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add "+TAG_XBlockDevices);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XBlockDevices);
        if (cmd != null) {
            // field(array): xblockList
            if (newObj.xblockList != null) {
                // Block, RAM and stripe devices are added as three consecutive groups in this
                // order, never interleaved. Each list may be null independently of the others.
                for (int i=0; i<newObj.xblockList.size(); i++) {
                    xdInsertXBlockDevice((XBlockDevice)(newObj.xblockList.elementAt(i)), cmd);
                }
            }
            // field(array): xramList
            if (newObj.xramList != null) {
                for (int i=0; i<newObj.xramList.size(); i++) {
                    xdInsertXRAMDevice((XRAMDevice)(newObj.xramList.elementAt(i)), cmd);
                }
            }
            // field(array): xstripeList
            if (newObj.xstripeList != null) {
                for (int i=0; i<newObj.xstripeList.size(); i++) {
                    xdInsertXStripeDevice((XStripeDevice)(newObj.xstripeList.elementAt(i)), cmd);
                }
            }
        }
        return cmd;
    }

    // add XBlockDevice object
    public static XMLNode xdInsertXBlockDevice(XBlockDevice newObj, XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add "+TAG_XBlockDevice);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XBlockDevice);
        if (cmd != null) {
            // Fields traced with a leading @ are added through diffAddKeyPair rather than
            // diffAddPair. Here scsi and lun are both key pairs and go in before the plain fields.
            Debug.out(10L, "XDiff", "  @scsi="+newObj.scsi);
            diffAddKeyPair(cmd, "scsi", newObj.scsi);
            Debug.out(10L, "XDiff", "  @lun="+newObj.lun);
            diffAddKeyPair(cmd, "lun", newObj.lun);

            Debug.out(10L, "XDiff", "  devName="+newObj.devName);
            diffAddPair(cmd, "devName", newObj.devName);

            Debug.out(10L, "XDiff", "  sectors="+newObj.sectors);
            diffAddPair(cmd, "sectors", newObj.sectors);

            Debug.out(10L, "XDiff", "  major="+newObj.major);
            diffAddPair(cmd, "major", newObj.major);

            Debug.out(10L, "XDiff", "  minor="+newObj.minor);
            diffAddPair(cmd, "minor", newObj.minor);
        }
        return cmd;
    }

    // add XBinding object
    public static XMLNode xdInsertXBinding(XBinding newObj, XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add "+TAG_XBinding);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XBinding);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  @targetPort="+newObj.targetPort);
            diffAddKeyPair(cmd, "targetPort", newObj.targetPort);

            Debug.out(10L, "XDiff", "  targetWWPN="+newObj.targetWWPN);
            diffAddPair(cmd, "targetWWPN", newObj.targetWWPN);

            Debug.out(10L, "XDiff", "  vsaEnabled="+newObj.vsaEnabled);
            diffAddPair(cmd, "vsaEnabled", newObj.vsaEnabled);
        }
        return cmd;
    }

    // add XBackupPolicy object
    public static XMLNode xdInsertXBackupPolicy(XBackupPolicy newObj, XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add "+TAG_XBackupPolicy);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XBackupPolicy);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  inactivityTimeout="+newObj.inactivityTimeout);
            diffAddPair(cmd, "inactivityTimeout", newObj.inactivityTimeout);

            Debug.out(10L, "XDiff", "  closeSnapshotAfter="+newObj.closeSnapshotAfter);
            diffAddPair(cmd, "closeSnapshotAfter", newObj.closeSnapshotAfter);

            // The helper's string form is what both the trace and the diff carry, so the two
            // always match. The conversion runs once for each.
            Debug.out(10L, "XDiff", "  snapshotAction="+XmlUtil.snapshotActionToString(newObj.snapshotAction));
            diffAddPair(cmd, "snapshotAction", XmlUtil.snapshotActionToString(newObj.snapshotAction));

            Debug.out(10L, "XDiff", "  windowStart="+newObj.windowStart);
            diffAddPair(cmd, "windowStart", newObj.windowStart);

            Debug.out(10L, "XDiff", "  windowEnd="+newObj.windowEnd);
            diffAddPair(cmd, "windowEnd", newObj.windowEnd);

            Debug.out(10L, "XDiff", "  duration="+newObj.duration);
            diffAddPair(cmd, "duration", newObj.duration);

            // durationUnit is converted by the same helper for the trace and the pair, keeping the
            // logged and sent values identical.
            Debug.out(10L, "XDiff", "  durationUnit="+XBackupPolicy.getDurationUnitStr(newObj.durationUnit));
            diffAddPair(cmd, "durationUnit", XBackupPolicy.getDurationUnitStr(newObj.durationUnit));
        }
        return cmd;
    }

    // add XAutoSaveConfigOption object
    public static XMLNode xdInsertXAutoSaveConfigOption(XAutoSaveConfigOption newObj, XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add "+TAG_XAutoSaveConfigOption);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XAutoSaveConfigOption);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  enabled="+newObj.enabled);
            diffAddPair(cmd, "enabled", newObj.enabled);

            Debug.out(10L, "XDiff", "  targetName="+newObj.targetName);
            diffAddPair(cmd, "targetName", newObj.targetName);

            Debug.out(10L, "XDiff", "  port="+newObj.port);
            diffAddPair(cmd, "port", newObj.port);

            Debug.out(10L, "XDiff", "  targetDir="+newObj.targetDir);
            diffAddPair(cmd, "targetDir", newObj.targetDir);

            // the cookie holds credentials; keep its value out of the trace
            Debug.out(10L, "XDiff", "  cookie=<hidden>");
            // The masking covers the trace only; the cookie value itself is still written into the
            // command as a plain pair.
            diffAddPair(cmd, "cookie", newObj.cookie);

            Debug.out(10L, "XDiff", "  interval="+newObj.interval);
            diffAddPair(cmd, "interval", newObj.interval);

            Debug.out(10L, "XDiff", "  copies="+newObj.copies);
            diffAddPair(cmd, "copies", newObj.copies);
        }
        return cmd;
    }

    // add XAutoMountTimeView object
    public static XMLNode xdInsertXAutoMountTimeView(XAutoMountTimeView newObj, XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add "+TAG_XAutoMountTimeView);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XAutoMountTimeView);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  cifsEnabled="+newObj.cifsEnabled);
            diffAddPair(cmd, "cifsEnabled", newObj.cifsEnabled);

            Debug.out(10L, "XDiff", "  nfsEnabled="+newObj.nfsEnabled);
            diffAddPair(cmd, "nfsEnabled", newObj.nfsEnabled);

            Debug.out(10L, "XDiff", "  autoFSRoot="+newObj.autoFSRoot);
            diffAddPair(cmd, "autoFSRoot", newObj.autoFSRoot);

            Debug.out(10L, "XDiff", "  cifsMountRoot="+newObj.cifsMountRoot);
            diffAddPair(cmd, "cifsMountRoot", newObj.cifsMountRoot);

            Debug.out(10L, "XDiff", "  timeToLive="+newObj.timeToLive);
            diffAddPair(cmd, "timeToLive", newObj.timeToLive);

            Debug.out(10L, "XDiff", "  checkInterval="+newObj.checkInterval);
            diffAddPair(cmd, "checkInterval", newObj.checkInterval);
        }
        return cmd;
    }

    // add XAllocationPool object
    public static XMLNode xdInsertXAllocationPool(XAllocationPool newObj, XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add "+TAG_XAllocationPool);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XAllocationPool);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  @id="+newObj.id);
            diffAddKeyPair(cmd, "id", newObj.id);
        }
        return cmd;
    }

    // add XAllocationPolicy object
    public static XMLNode xdInsertXAllocationPolicy(XAllocationPolicy newObj, XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add "+TAG_XAllocationPolicy);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XAllocationPolicy);
        if (cmd != null) {
            // The policy is keyed by its type in string form from getTypeStr. The same string is
            // used in the trace and the key pair.
            Debug.out(10L, "XDiff", "  @type="+XAllocationPolicy.getTypeStr(newObj.type));
            diffAddKeyPair(cmd, "type", XAllocationPolicy.getTypeStr(newObj.type));

            Debug.out(10L, "XDiff", "  useAnyDevice="+newObj.useAnyDevice);
            diffAddPair(cmd, "useAnyDevice", newObj.useAnyDevice);

            // field(array): xpoolList
            if (newObj.xpoolList != null) {
                for (int i=0; i<newObj.xpoolList.size(); i++) {
                    // Each pool becomes a child command of this policy and carries only its id
                    // key.
                    xdInsertXAllocationPool((XAllocationPool)(newObj.xpoolList.elementAt(i)), cmd);
                }
            }
        }
        return cmd;
    }

    // add XAliasWWPNList object
    public static XMLNode xdInsertXAliasWWPNList(XAliasWWPNList newObj, XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add "+TAG_XAliasWWPNList);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XAliasWWPNList);
        if (cmd != null) {
            // field(array): wwpnList
            if (newObj.wwpnList != null) {
                for (int i=0; i<newObj.wwpnList.size(); i++) {
                    // Elements of this list are cast to XWWPN, while the adapter list below casts
                    // to XAdapterWWPN. The two classes share the field name wwpnList but not the
                    // element type.
                    xdInsertXWWPN((XWWPN)(newObj.wwpnList.elementAt(i)), cmd);
                }
            }
        }
        return cmd;
    }

    // add XAdapterWWPNList object
    public static XMLNode xdInsertXAdapterWWPNList(XAdapterWWPNList newObj, XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add "+TAG_XAdapterWWPNList);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XAdapterWWPNList);
        if (cmd != null) {
            // field(array): wwpnList
            if (newObj.wwpnList != null) {
                for (int i=0; i<newObj.wwpnList.size(); i++) {
                    xdInsertXAdapterWWPN((XAdapterWWPN)(newObj.wwpnList.elementAt(i)), cmd);
                }
            }
        }
        return cmd;
    }

    // add XAdapterWWPN object
    public static XMLNode xdInsertXAdapterWWPN(XAdapterWWPN newObj, XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add "+TAG_XAdapterWWPN);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XAdapterWWPN);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  @number="+newObj.number);
            // An adapter WWPN entry is keyed by number, added before its plain fields.
            diffAddKeyPair(cmd, "number", newObj.number);

            Debug.out(10L, "XDiff", "  WWPN="+newObj.WWPN);
            diffAddPair(cmd, "WWPN", newObj.WWPN);

            Debug.out(10L, "XDiff", "  monitorWWPN="+newObj.monitorWWPN);
            diffAddPair(cmd, "monitorWWPN", newObj.monitorWWPN);

            Debug.out(10L, "XDiff", "  secondaryStandbyWWPN="+newObj.secondaryStandbyWWPN);
            diffAddPair(cmd, "secondaryStandbyWWPN", newObj.secondaryStandbyWWPN);

            // mode is sent in the string form from getModeString, matching the trace line above.
            Debug.out(10L, "XDiff", "  mode="+XAdapterWWPN.getModeString(newObj.mode));
            diffAddPair(cmd, "mode", XAdapterWWPN.getModeString(newObj.mode));
        }
        return cmd;
    }

    // add NWindowsUserList object
    public static XMLNode xdInsertNWindowsUserList(NWindowsUserList newObj, XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add "+TAG_NWindowsUserList);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_NWindowsUserList);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  nextUserID="+newObj.nextUserID);
            // Only nextUserID is written here. The users are not added as children by this method,
            // unlike the list inserts above.
            diffAddPair(cmd, "nextUserID", newObj.nextUserID);
        }
        return cmd;
    }

    // add NWindowsUser object
    public static XMLNode xdInsertNWindowsUser(NWindowsUser newObj, XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add "+TAG_NWindowsUser);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_NWindowsUser);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  userID="+newObj.userID);
            diffAddPair(cmd, "userID", newObj.userID);

            Debug.out(10L, "XDiff", "  systemUID="+newObj.systemUID);
            diffAddPair(cmd, "systemUID", newObj.systemUID);

            Debug.out(10L, "XDiff", "  primaryGroupID="+newObj.primaryGroupID);
            diffAddPair(cmd, "primaryGroupID", newObj.primaryGroupID);

            Debug.out(10L, "XDiff", "  unixUserName="+newObj.unixUserName);
            diffAddPair(cmd, "unixUserName", newObj.unixUserName);

            Debug.out(10L, "XDiff", "  windowsName="+newObj.windowsName);
            diffAddPair(cmd, "windowsName", newObj.windowsName);

            Debug.out(10L, "XDiff", "  comment="+newObj.comment);
            diffAddPair(cmd, "comment", newObj.comment);

            Debug.out(10L, "XDiff", "  windowsUID="+newObj.windowsUID);
            diffAddPair(cmd, "windowsUID", newObj.windowsUID);

            Debug.out(10L, "XDiff", "  windowsGUID="+newObj.windowsGUID);
            diffAddPair(cmd, "windowsGUID", newObj.windowsGUID);

            Debug.out(10L, "XDiff", "  windowsLogonHour="+newObj.windowsLogonHour);
            diffAddPair(cmd, "windowsLogonHour", newObj.windowsLogonHour);
        }
        return cmd;
    }
}

package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

public final class XDiff {
  private static final Vector EmptyVector = new Vector();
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

  /**
   * Builds an update command under parent with only the fields that differ, and always writes the
   * new value. It returns the command, or null when nothing differs, in which case parent is left
   * as it was. Both objects must be non-null.
   */
  public static XMLNode xdDiffXBootProperties(XBootProperties newObj, XBootProperties oldObj, XMLNode parent) {
    XMLNode cmd = null;
    boolean ret = false;
    Debug.out(10L, "XDiff", "cmd=update " + TAG_XBootProperties);
    // The command is attached to parent first and fields are added as they are found. If none
    // differ, it is taken off again at the end, so a null from diffAddCmd skips all work and also
    // yields null.
    cmd = diffAddCmd(parent, 3, TAG_XBootProperties);
    if (cmd != null) {
      if (strcmp(newObj.ipAddr, oldObj.ipAddr) != 0) {
        Debug.out(10L, "XDiff", "  ipAddr=" + newObj.ipAddr);
        diffAddPair(cmd, "ipAddr", newObj.ipAddr);
        ret = true;
      }
      if (newObj.useStaticIP != oldObj.useStaticIP) {
        Debug.out(10L, "XDiff", "  useStaticIP=" + newObj.useStaticIP);
        diffAddPair(cmd, "useStaticIP", newObj.useStaticIP);
        ret = true;
      }
      if (strcmp(newObj.macAddress, oldObj.macAddress) != 0) {
        Debug.out(10L, "XDiff", "  macAddress=" + newObj.macAddress);
        diffAddPair(cmd, "macAddress", newObj.macAddress);
        ret = true;
      }
      if (strcmp(newObj.defaultBoot, oldObj.defaultBoot) != 0) {
        Debug.out(10L, "XDiff", "  defaultBoot=" + newObj.defaultBoot);
        diffAddPair(cmd, "defaultBoot", newObj.defaultBoot);
        ret = true;
      }
      if (newObj.timeout != oldObj.timeout) {
        Debug.out(10L, "XDiff", "  timeout=" + newObj.timeout);
        diffAddPair(cmd, "timeout", newObj.timeout);
        ret = true;
      }
      if (strcmp(newObj.comment, oldObj.comment) != 0) {
        Debug.out(10L, "XDiff", "  comment=" + newObj.comment);
        diffAddPair(cmd, "comment", newObj.comment);
        ret = true;
      }
      // Nested objects have three cases: present only in the old object gives a remove, present
      // only in the new one gives an insert, and present in both gives a nested diff. When both
      // are null nothing is emitted. A nested diff counts as a change only when it returns a
      // non-null command.
      if (newObj.xlbl == null && oldObj.xlbl != null) {
        xdRemoveObject(oldObj.xlbl, cmd);
        ret = true;
      } else if (newObj.xlbl != null && oldObj.xlbl == null) {
        xdInsertObject(newObj.xlbl, cmd);
        ret = true;
      } else if (newObj.xlbl != null && oldObj.xlbl != null) {
        if (xdDiffObject(newObj.xlbl, oldObj.xlbl, cmd) != null)
          ret = true;
      }
      if (newObj.xwbl == null && oldObj.xwbl != null) {
        xdRemoveObject(oldObj.xwbl, cmd);
        ret = true;
      } else if (newObj.xwbl != null && oldObj.xwbl == null) {
        xdInsertObject(newObj.xwbl, cmd);
        ret = true;
      } else if (newObj.xwbl != null && oldObj.xwbl != null) {
        if (xdDiffObject(newObj.xwbl, oldObj.xwbl, cmd) != null)
          ret = true;
      }
      if (newObj.xsbl == null && oldObj.xsbl != null) {
        xdRemoveObject(oldObj.xsbl, cmd);
        ret = true;
      } else if (newObj.xsbl != null && oldObj.xsbl == null) {
        xdInsertObject(newObj.xsbl, cmd);
        ret = true;
      } else if (newObj.xsbl != null && oldObj.xsbl != null) {
        if (xdDiffObject(newObj.xsbl, oldObj.xsbl, cmd) != null)
          ret = true;
      }
      if (newObj.xbmrp == null && oldObj.xbmrp != null) {
        xdRemoveObject(oldObj.xbmrp, cmd);
        ret = true;
      } else if (newObj.xbmrp != null && oldObj.xbmrp == null) {
        xdInsertObject(newObj.xbmrp, cmd);
        ret = true;
      } else if (newObj.xbmrp != null && oldObj.xbmrp != null) {
        if (xdDiffObject(newObj.xbmrp, oldObj.xbmrp, cmd) != null)
          ret = true;
      }
      // No field or child changed, so the empty update is detached from parent. Returning null
      // tells callers there is nothing to send.
      if (ret == false) {
        diffUndoCmd(parent);
        cmd = null;
      }
    }
    return cmd;
  }

  /**
   * Diffs the virtual device list element by element, matching on key, not on position. Old
   * entries whose key is absent from the new list are not handled by the loop below, only by the
   * purge call before it.
   */
  public static XMLNode xdDiffXBMRResources(XBMRResources newObj, XBMRResources oldObj, XMLNode parent) {
    XMLNode cmd = null;
    boolean ret = false;
    int i, j;
    Debug.out(10L, "XDiff", "cmd=update " + TAG_XBMRResources);
    cmd = diffAddCmd(parent, 3, TAG_XBMRResources);
    if (cmd != null) {
      // A change reported by the purge step counts on its own, even if every surviving element is
      // unchanged.
      if (xdPurgeXBMRResources(newObj, oldObj, cmd))
        ret = true;
      // A null list is swapped for the shared empty vector so the loops need no null checks. Lines
      // 133 and 135 restore null, so callers see their objects unchanged. If an element diff
      // throws in between, the field stays on the shared vector.
      if (newObj.xvdList == null)
        newObj.xvdList = EmptyVector;
      if (oldObj.xvdList == null)
        oldObj.xvdList = EmptyVector;
      // Each new element is compared with old elements until the first key match, so this costs
      // new size times old size. With duplicate keys in the old list, only the first one is ever
      // compared. Example: new [A, B] and old [B, C] by key. A finds no match, so j ends at 2 and
      // A is inserted. B matches old[0], is diffed, and j stays 0. C is not touched here.
      for (i = 0; i < newObj.xvdList.size(); i++) {
        XVirtualDev new_XVirtualDev = (XVirtualDev)newObj.xvdList.elementAt(i);
        for (j = 0; j < oldObj.xvdList.size(); j++) {
          XVirtualDev old_XVirtualDev = (XVirtualDev)oldObj.xvdList.elementAt(j);
          if (xdKeyEqualsXVirtualDev(new_XVirtualDev, old_XVirtualDev) == false)
            continue;
          if (xdDiffXVirtualDev(new_XVirtualDev, old_XVirtualDev, cmd) != null)
            ret = true;
          // Stopping here leaves j below the old size, which is what keeps the check after the
          // loop from also inserting a matched element.
          break;
        }
        // The inner loop ran to the end without a key match, so the element is new and is sent
        // whole.
        if (j >= oldObj.xvdList.size()) {
          xdInsertXVirtualDev(new_XVirtualDev, cmd);
          ret = true;
        }
      }
      // This is an identity check against the shared instance, so a list the caller supplied is
      // never nulled, even if it is empty.
      if (newObj.xvdList == EmptyVector)
        newObj.xvdList = null;
      if (oldObj.xvdList == EmptyVector)
        oldObj.xvdList = null;
      if (ret == false) {
        diffUndoCmd(parent);
        cmd = null;
      }
    }
    return cmd;
  }

  /**
   * Only the nested xsrp object is compared, with the same remove, insert or diff rule.
   */
  public static XMLNode xdDiffXBMRProperties(XBMRProperties newObj, XBMRProperties oldObj, XMLNode parent) {
    XMLNode cmd = null;
    boolean ret = false;
    Debug.out(10L, "XDiff", "cmd=update " + TAG_XBMRProperties);
    cmd = diffAddCmd(parent, 3, TAG_XBMRProperties);
    if (cmd != null) {
      if (newObj.xsrp == null && oldObj.xsrp != null) {
        xdRemoveObject(oldObj.xsrp, cmd);
        ret = true;
      } else if (newObj.xsrp != null && oldObj.xsrp == null) {
        xdInsertObject(newObj.xsrp, cmd);
        ret = true;
      } else if (newObj.xsrp != null && oldObj.xsrp != null) {
        if (xdDiffObject(newObj.xsrp, oldObj.xsrp, cmd) != null)
          ret = true;
      }
      if (ret == false) {
        diffUndoCmd(parent);
        cmd = null;
      }
    }
    return cmd;
  }

  public static XMLNode xdDiffXBMROption(XBMROption newObj, XBMROption oldObj, XMLNode parent) {
    XMLNode cmd = null;
    boolean ret = false;
    Debug.out(10L, "XDiff", "cmd=update " + TAG_XBMROption);
    cmd = diffAddCmd(parent, 3, TAG_XBMROption);
    if (cmd != null) {
      if (newObj.enabled != oldObj.enabled) {
        Debug.out(10L, "XDiff", "  enabled=" + newObj.enabled);
        diffAddPair(cmd, "enabled", newObj.enabled);
        ret = true;
      }
      if (newObj.xsrp == null && oldObj.xsrp != null) {
        xdRemoveObject(oldObj.xsrp, cmd);
        ret = true;
      } else if (newObj.xsrp != null && oldObj.xsrp == null) {
        xdInsertObject(newObj.xsrp, cmd);
        ret = true;
      } else if (newObj.xsrp != null && oldObj.xsrp != null) {
        if (xdDiffObject(newObj.xsrp, oldObj.xsrp, cmd) != null)
          ret = true;
      }
      if (ret == false) {
        diffUndoCmd(parent);
        cmd = null;
      }
    }
    return cmd;
  }

  /**
   * Three independent lists are diffed into the same command, each keyed by its own key-equality
   * check. A change in any one of them keeps the command.
   */
  public static XMLNode xdDiffXBlockDevices(XBlockDevices newObj, XBlockDevices oldObj, XMLNode parent) {
    XMLNode cmd = null;
    boolean ret = false;
    int i, j;
    Debug.out(10L, "XDiff", "cmd=update " + TAG_XBlockDevices);
    cmd = diffAddCmd(parent, 3, TAG_XBlockDevices);
    if (cmd != null) {
      if (xdPurgeXBlockDevices(newObj, oldObj, cmd))
        ret = true;
      if (newObj.xblockList == null)
        newObj.xblockList = EmptyVector;
      if (oldObj.xblockList == null)
        oldObj.xblockList = EmptyVector;
      for (i = 0; i < newObj.xblockList.size(); i++) {
        XBlockDevice new_XBlockDevice = (XBlockDevice)newObj.xblockList.elementAt(i);
        for (j = 0; j < oldObj.xblockList.size(); j++) {
          XBlockDevice old_XBlockDevice = (XBlockDevice)oldObj.xblockList.elementAt(j);
          if (xdKeyEqualsXBlockDevice(new_XBlockDevice, old_XBlockDevice) == false)
            continue;
          if (xdDiffXBlockDevice(new_XBlockDevice, old_XBlockDevice, cmd) != null)
            ret = true;
          break;
        }
        if (j >= oldObj.xblockList.size()) {
          xdInsertXBlockDevice(new_XBlockDevice, cmd);
          ret = true;
        }
      }
      if (newObj.xblockList == EmptyVector)
        newObj.xblockList = null;
      if (oldObj.xblockList == EmptyVector)
        oldObj.xblockList = null;
      // The same null-to-empty swap and restore is used for the RAM list. It is kept separate so
      // each list is restored even when another one was null.
      if (newObj.xramList == null)
        newObj.xramList = EmptyVector;
      if (oldObj.xramList == null)
        oldObj.xramList = EmptyVector;
      for (i = 0; i < newObj.xramList.size(); i++) {
        XRAMDevice new_XRAMDevice = (XRAMDevice)newObj.xramList.elementAt(i);
        for (j = 0; j < oldObj.xramList.size(); j++) {
          XRAMDevice old_XRAMDevice = (XRAMDevice)oldObj.xramList.elementAt(j);
          if (xdKeyEqualsXRAMDevice(new_XRAMDevice, old_XRAMDevice) == false)
            continue;
          if (xdDiffXRAMDevice(new_XRAMDevice, old_XRAMDevice, cmd) != null)
            ret = true;
          break;
        }
        if (j >= oldObj.xramList.size()) {
          xdInsertXRAMDevice(new_XRAMDevice, cmd);
          ret = true;
        }
      }
      if (newObj.xramList == EmptyVector)
        newObj.xramList = null;
      if (oldObj.xramList == EmptyVector)
        oldObj.xramList = null;
      if (newObj.xstripeList == null)
        newObj.xstripeList = EmptyVector;
      if (oldObj.xstripeList == null)
        oldObj.xstripeList = EmptyVector;
      for (i = 0; i < newObj.xstripeList.size(); i++) {
        XStripeDevice new_XStripeDevice = (XStripeDevice)newObj.xstripeList.elementAt(i);
        for (j = 0; j < oldObj.xstripeList.size(); j++) {
          XStripeDevice old_XStripeDevice = (XStripeDevice)oldObj.xstripeList.elementAt(j);
          if (xdKeyEqualsXStripeDevice(new_XStripeDevice, old_XStripeDevice) == false)
            continue;
          if (xdDiffXStripeDevice(new_XStripeDevice, old_XStripeDevice, cmd) != null)
            ret = true;
          break;
        }
        if (j >= oldObj.xstripeList.size()) {
          xdInsertXStripeDevice(new_XStripeDevice, cmd);
          ret = true;
        }
      }
      if (newObj.xstripeList == EmptyVector)
        newObj.xstripeList = null;
      if (oldObj.xstripeList == EmptyVector)
        oldObj.xstripeList = null;
      if (ret == false) {
        diffUndoCmd(parent);
        cmd = null;
      }
    }
    return cmd;
  }

  /**
   * The scsi and lun key pairs go in before any field so the receiver can tell which device the
   * update is for. They do not set ret, so a command holding only keys is still undone.
   */
  public static XMLNode xdDiffXBlockDevice(XBlockDevice newObj, XBlockDevice oldObj, XMLNode parent) {
    XMLNode cmd = null;
    boolean ret = false;
    Debug.out(10L, "XDiff", "cmd=update " + TAG_XBlockDevice);
    cmd = diffAddCmd(parent, 3, TAG_XBlockDevice);
    if (cmd != null) {
      Debug.out(10L, "XDiff", "  @scsi=" + newObj.scsi);
      diffAddKeyPair(cmd, "scsi", newObj.scsi);
      Debug.out(10L, "XDiff", "  @lun=" + newObj.lun);
      diffAddKeyPair(cmd, "lun", newObj.lun);
      if (strcmp(newObj.devName, oldObj.devName) != 0) {
        Debug.out(10L, "XDiff", "  devName=" + newObj.devName);
        diffAddPair(cmd, "devName", newObj.devName);
        ret = true;
      }
      if (newObj.sectors != oldObj.sectors) {
        Debug.out(10L, "XDiff", "  sectors=" + newObj.sectors);
        diffAddPair(cmd, "sectors", newObj.sectors);
        ret = true;
      }
      if (newObj.major != oldObj.major) {
        Debug.out(10L, "XDiff", "  major=" + newObj.major);
        diffAddPair(cmd, "major", newObj.major);
        ret = true;
      }
      if (newObj.minor != oldObj.minor) {
        Debug.out(10L, "XDiff", "  minor=" + newObj.minor);
        diffAddPair(cmd, "minor", newObj.minor);
        ret = true;
      }
      if (ret == false) {
        diffUndoCmd(parent);
        cmd = null;
      }
    }
    return cmd;
  }

  /**
   * The binding is identified by targetPort. Only targetWWPN and vsaEnabled count as changes.
   */
  public static XMLNode xdDiffXBinding(XBinding newObj, XBinding oldObj, XMLNode parent) {
    XMLNode cmd = null;
    boolean ret = false;
    Debug.out(10L, "XDiff", "cmd=update " + TAG_XBinding);
    cmd = diffAddCmd(parent, 3, TAG_XBinding);
    if (cmd != null) {
      // The key is written even when unchanged, because an update without it could not be matched
      // to a binding.
      Debug.out(10L, "XDiff", "  @targetPort=" + newObj.targetPort);
      diffAddKeyPair(cmd, "targetPort", newObj.targetPort);
      if (strcmp(newObj.targetWWPN, oldObj.targetWWPN) != 0) {
        Debug.out(10L, "XDiff", "  targetWWPN=" + newObj.targetWWPN);
        diffAddPair(cmd, "targetWWPN", newObj.targetWWPN);
        ret = true;
      }
      if (newObj.vsaEnabled != oldObj.vsaEnabled) {
        Debug.out(10L, "XDiff", "  vsaEnabled=" + newObj.vsaEnabled);
        diffAddPair(cmd, "vsaEnabled", newObj.vsaEnabled);
        ret = true;
      }
      if (ret == false) {
        diffUndoCmd(parent);
        cmd = null;
      }
    }
    return cmd;
  }

  public static XMLNode xdDiffXBackupPolicy(XBackupPolicy newObj, XBackupPolicy oldObj, XMLNode parent) {
    XMLNode cmd = null;
    boolean ret = false;
    Debug.out(10L, "XDiff", "cmd=update " + TAG_XBackupPolicy);
    cmd = diffAddCmd(parent, 3, TAG_XBackupPolicy);
    if (cmd != null) {
      if (newObj.inactivityTimeout != oldObj.inactivityTimeout) {
        Debug.out(10L, "XDiff", "  inactivityTimeout=" + newObj.inactivityTimeout);
        diffAddPair(cmd, "inactivityTimeout", newObj.inactivityTimeout);
        ret = true;
      }
      if (newObj.closeSnapshotAfter != oldObj.closeSnapshotAfter) {
        Debug.out(10L, "XDiff", "  closeSnapshotAfter=" + newObj.closeSnapshotAfter);
        diffAddPair(cmd, "closeSnapshotAfter", newObj.closeSnapshotAfter);
        ret = true;
      }
      // The raw values are compared, but the command and the log carry the string form from
      // XmlUtil.
      if (newObj.snapshotAction != oldObj.snapshotAction) {
        Debug.out(10L, "XDiff", "  snapshotAction=" + XmlUtil.snapshotActionToString(newObj.snapshotAction));
        diffAddPair(cmd, "snapshotAction", XmlUtil.snapshotActionToString(newObj.snapshotAction));
        ret = true;
      }
      if (strcmp(newObj.windowStart, oldObj.windowStart) != 0) {
        Debug.out(10L, "XDiff", "  windowStart=" + newObj.windowStart);
        diffAddPair(cmd, "windowStart", newObj.windowStart);
        ret = true;
      }
      if (strcmp(newObj.windowEnd, oldObj.windowEnd) != 0) {
        Debug.out(10L, "XDiff", "  windowEnd=" + newObj.windowEnd);
        diffAddPair(cmd, "windowEnd", newObj.windowEnd);
        ret = true;
      }
      if (newObj.duration != oldObj.duration) {
        Debug.out(10L, "XDiff", "  duration=" + newObj.duration);
        diffAddPair(cmd, "duration", newObj.duration);
        ret = true;
      }
      // Like snapshotAction, the unit is compared as a raw value and sent as the string from
      // getDurationUnitStr.
      if (newObj.durationUnit != oldObj.durationUnit) {
        Debug.out(10L, "XDiff", "  durationUnit=" + XBackupPolicy.getDurationUnitStr(newObj.durationUnit));
        diffAddPair(cmd, "durationUnit", XBackupPolicy.getDurationUnitStr(newObj.durationUnit));
        ret = true;
      }
      if (ret == false) {
        diffUndoCmd(parent);
        cmd = null;
      }
    }
    return cmd;
  }

  /**
   * Plain field-by-field diff. Strings go through strcmp and the other fields are compared with
   * !=, and only the new value is written.
   */
  public static XMLNode xdDiffXAutoSaveConfigOption(XAutoSaveConfigOption newObj, XAutoSaveConfigOption oldObj, XMLNode parent) {
    XMLNode cmd = null;
    boolean ret = false;
    Debug.out(10L, "XDiff", "cmd=update " + TAG_XAutoSaveConfigOption);
    cmd = diffAddCmd(parent, 3, TAG_XAutoSaveConfigOption);
    if (cmd != null) {
      if (newObj.enabled != oldObj.enabled) {
        Debug.out(10L, "XDiff",
                  "  enabled=" +
                  newObj.enabled);
        diffAddPair(cmd,
                    "enabled",
                    newObj.enabled);
        ret = true;
      }
      if (strcmp(newObj.targetName, oldObj.targetName) !=
          0) {
        Debug.out(10L, "XDiff",
                  "  targetName=" +
                  newObj.targetName);
        diffAddPair(cmd, "targetName",
                    newObj.targetName);
        ret = true;
      }
      if (newObj.port != oldObj.port) {
        Debug.out(10L, "XDiff",
                  "  port=" + newObj.port);
        diffAddPair(cmd,
                    "port",
                    newObj.port);
        ret = true;
      }
      if (strcmp(newObj.targetDir, oldObj.targetDir) !=
          0) {
        Debug.out(10L, "XDiff",
                  "  targetDir=" +
                  newObj.targetDir);
        diffAddPair(cmd, "targetDir",
                    newObj.targetDir);
        ret = true;
      }
      if (strcmp(newObj.cookie, oldObj.cookie) != 0) {
        // the cookie value is kept out of the log
        Debug.out(10L, "XDiff",
                  "  cookie=" +
                  "***");
        diffAddPair(cmd, "cookie",
                    newObj.cookie);
        ret = true;
      }
      if (newObj.interval != oldObj.interval) {
        Debug.out(10L, "XDiff",
                  "  interval=" +
                  newObj.interval);
        diffAddPair(cmd,
                    "interval",
                    newObj.interval);
        ret = true;
      }
      if (newObj.copies != oldObj.copies) {
        Debug.out(10L, "XDiff",
                  "  copies=" +
                  newObj.copies);
        diffAddPair(cmd,
                    "copies",
                    newObj.copies);
        ret = true;
      }
      if (ret == false) {
        diffUndoCmd(parent);
        cmd = null;
      }
    }
    return cmd;
  }

  /**
   * Same pattern as the other plain diffs. The command has no key pair, so it relies on the parent
   * command to place it.
   */
  public static XMLNode xdDiffXAutoMountTimeView(XAutoMountTimeView newObj, XAutoMountTimeView oldObj, XMLNode parent) {
    XMLNode cmd = null;
    boolean ret = false;
    Debug.out(10L, "XDiff", "cmd=update " + TAG_XAutoMountTimeView);
    cmd = diffAddCmd(parent, 3, TAG_XAutoMountTimeView);
    if (cmd != null) {
      if (newObj.cifsEnabled != oldObj.cifsEnabled) {
        Debug.out(10L, "XDiff",
                  "  cifsEnabled=" +
                  newObj.cifsEnabled);
        diffAddPair(cmd, "cifsEnabled",
                    newObj.cifsEnabled);
        ret = true;
      }
      if (newObj.nfsEnabled != oldObj.nfsEnabled) {
        Debug.out(10L, "XDiff",
                  "  nfsEnabled=" +
                  newObj.nfsEnabled);
        diffAddPair(cmd, "nfsEnabled",
                    newObj.nfsEnabled);
        ret = true;
      }
      if (strcmp(newObj.autoFSRoot, oldObj.autoFSRoot) !=
          0) {
        Debug.out(10L, "XDiff",
                  "  autoFSRoot=" +
                  newObj.autoFSRoot);
        diffAddPair(cmd, "autoFSRoot",
                    newObj.autoFSRoot);
        ret = true;
      }
      if (strcmp(newObj.cifsMountRoot, oldObj.cifsMountRoot) !=
          0) {
        Debug.out(10L, "XDiff",
                  "  cifsMountRoot=" +
                  newObj.cifsMountRoot);
        diffAddPair(cmd, "cifsMountRoot",
                    newObj.cifsMountRoot);
        ret = true;
      }
      if (newObj.timeToLive != oldObj.timeToLive) {
        Debug.out(10L, "XDiff",
                  "  timeToLive=" +
                  newObj.timeToLive);
        diffAddPair(cmd,
                    "timeToLive",
                    newObj.timeToLive);
        ret = true;
      }
      if (newObj.checkInterval != oldObj.checkInterval) {
        Debug.out(10L, "XDiff",
                  "  checkInterval=" +
                  newObj.checkInterval);
        diffAddPair(cmd,
                    "checkInterval",
                    newObj.checkInterval);
        ret = true;
      }
      if (ret == false) {
        diffUndoCmd(parent);
        cmd = null;
      }
    }
    return cmd;
  }
}

package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.util.Debug;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Static helpers that deep-copy config objects. Every method takes a shared table that maps each
 * source object to its copy. Raw Hashtable and Vector are used throughout, hence the suppression.
 */
@SuppressWarnings("unchecked")
public final class XClone {

  /**
   * Copies every field as-is with no cloneString or nested clone, so the copy shares any
   * referenced objects with the source.
   */
  public static XDebugOption cloneObject(XDebugOption src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XDebugOption");
    // Must come before the table lookup, because Hashtable.get(null) throws NullPointerException.
    // The log line above still runs for a null source.
    if (src == null) return null;
    XDebugOption tgt = null;
    // A source already in the table returns its existing copy. This keeps shared references shared
    // in the copy and ends recursion on cycles.
    if ((tgt=(XDebugOption)clonedObjs.get(src))!=null) return(tgt);
    // Builds the source's runtime class, so a subclass source yields a subclass copy, though only
    // the fields named here are copied. This needs an accessible no-arg constructor. On any
    // failure the trace is printed, tgt stays null and the method returns null.
    try { tgt=(XDebugOption)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      // The copy is registered before any field is copied. A nested object that points back to src
      // then gets this same tgt, not a second copy or endless recursion.
      clonedObjs.put(src, tgt);
      // Each field is logged at level 10 just before it is copied.
      Debug.out(10L, "XClone", "  comm=" + src.comm);
      tgt.comm = src.comm;
      Debug.out(10L, "XClone", "  ipsmgr=" + src.ipsmgr);
      tgt.ipsmgr = src.ipsmgr;
      Debug.out(10L, "XClone", "  ioresctl=" + src.ioresctl);
      tgt.ioresctl = src.ioresctl;
      Debug.out(10L, "XClone", "  fsnxml=" + src.fsnxml);
      tgt.fsnxml = src.fsnxml;
      Debug.out(10L, "XClone", "  tlog=" + src.tlog);
      tgt.tlog = src.tlog;
      Debug.out(10L, "XClone", "  iocore=" + src.iocore);
      tgt.iocore = src.iocore;
      Debug.out(10L, "XClone", "  fsnbase=" + src.fsnbase);
      tgt.fsnbase = src.fsnbase;
      Debug.out(10L, "XClone", "  tle=" + src.tle);
      tgt.tle = src.tle;
      Debug.out(10L, "XClone", "  nas=" + src.nas);
      tgt.nas = src.nas;
      Debug.out(10L, "XClone", "  xboot=" + src.xboot);
      tgt.xboot = src.xboot;
      Debug.out(10L, "XClone", "  bmr=" + src.bmr);
      tgt.bmr = src.bmr;
    }
    return(tgt);
  }

  /**
   * A null source list leaves tgt.xcmList as the no-arg constructor set it.
   */
  public static XCopyManagerResources cloneObject(XCopyManagerResources src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XCopyManagerResources");
    if (src == null) return null;
    XCopyManagerResources tgt = null;
    if ((tgt=(XCopyManagerResources)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XCopyManagerResources)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      // If this Vector was already copied through another owner, tgt reuses that copy and the loop
      // is skipped. Otherwise a new Vector sized to the source is made; the "!= null" test is
      // always true and only lets the assignment sit inside the condition.
      if (src.xcmList != null					&& ((tgt.xcmList = (Vector)clonedObjs.get(src.xcmList)) == null	&& (tgt.xcmList = new Vector(src.xcmList.size())) != null)) {
        // Registered before the elements are copied, so an element that reaches this same list
        // gets the partly filled copy, not a new one.
        clonedObjs.put(src.xcmList, tgt.xcmList);
        XVirtualDev elem = null;
        for (int i=0; i<src.xcmList.size(); i++) {
          // Elements whose copy comes back null are dropped, not stored as null. A source of 5
          // with one failed newInstance gives a copy of 4, and later indexes shift down.
          if ((elem=cloneObject((XVirtualDev)src.xcmList.elementAt(i), clonedObjs)) != null) tgt.xcmList.addElement(elem);
        }
      }
    }
    return(tgt);
  }

  public static XConfVol cloneObject(XConfVol src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XConfVol");
    if (src == null) return null;
    XConfVol tgt = null;
    if ((tgt=(XConfVol)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XConfVol)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      Debug.out(10L, "XClone", "  guid=" + src.guid);
      // Strings go through the same table as objects, via cloneString.
      tgt.guid = cloneString(src.guid, clonedObjs);
    }
    return(tgt);
  }

  public static XConfPartition cloneObject(XConfPartition src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XConfPartition");
    if (src == null) return null;
    XConfPartition tgt = null;
    if ((tgt=(XConfPartition)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XConfPartition)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      Debug.out(10L, "XClone", "  firstSector=" + src.firstSector);
      tgt.firstSector = src.firstSector;
      Debug.out(10L, "XClone", "  lastSector=" + src.lastSector);
      tgt.lastSector = src.lastSector;
      Debug.out(10L, "XClone", "  timestamp=" + src.timestamp);
      tgt.timestamp = src.timestamp;
    }
    return(tgt);
  }

  public static XComments cloneObject(XComments src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XComments");
    if (src == null) return null;
    XComments tgt = null;
    if ((tgt=(XComments)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XComments)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      Debug.out(10L, "XClone", "  value=" + src.value);
      // Copied through cloneString, like the other String fields.
      tgt.value = cloneString(src.value, clonedObjs);
    }
    return(tgt);
  }

  public static XClientIDManager cloneObject(XClientIDManager src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XClientIDManager");
    if (src == null) return null;
    XClientIDManager tgt = null;
    if ((tgt=(XClientIDManager)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XClientIDManager)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      Debug.out(10L, "XClone", "  m_nextID=" + src.m_nextID);
      tgt.m_nextID = src.m_nextID;
      Debug.out(10L, "XClone", "  m_lastID=" + src.m_lastID);
      tgt.m_lastID = src.m_lastID;
    }
    return(tgt);
  }

  public static XCallHomeOption cloneObject(XCallHomeOption src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XCallHomeOption");
    if (src == null) return null;
    XCallHomeOption tgt = null;
    if ((tgt=(XCallHomeOption)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XCallHomeOption)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      Debug.out(10L, "XClone", "  enabled=" + src.enabled);
      tgt.enabled = src.enabled;
    }
    return(tgt);
  }

  public static XCacheResources cloneObject(XCacheResources src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XCacheResources");
    if (src == null) return null;
    XCacheResources tgt = null;
    if ((tgt=(XCacheResources)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XCacheResources)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      // Same shared-list reuse as xcmList. A null xvdList is left at the constructor's value.
      if (src.xvdList != null					&& ((tgt.xvdList = (Vector)clonedObjs.get(src.xvdList)) == null	&& (tgt.xvdList = new Vector(src.xvdList.size())) != null)) {
        clonedObjs.put(src.xvdList, tgt.xvdList);
        XVirtualDev elem = null;
        for (int i=0; i<src.xvdList.size(); i++) {
          if ((elem=cloneObject((XVirtualDev)src.xvdList.elementAt(i), clonedObjs)) != null) tgt.xvdList.addElement(elem);
        }
      }
    }
    return(tgt);
  }

  public static XCacheProperty cloneObject(XCacheProperty src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XCacheProperty");
    if (src == null) return null;
    XCacheProperty tgt = null;
    if ((tgt=(XCacheProperty)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XCacheProperty)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      Debug.out(10L, "XClone", "  vid=" + src.vid);
      tgt.vid = src.vid;
      Debug.out(10L, "XClone", "  suspended=" + src.suspended);
      tgt.suspended = src.suspended;
      Debug.out(10L, "XClone", "  skipDupsEnabled=" + src.skipDupsEnabled);
      tgt.skipDupsEnabled = src.skipDupsEnabled;
      Debug.out(10L, "XClone", "  aggressivePercent=" + src.aggressivePercent);
      tgt.aggressivePercent = src.aggressivePercent;
      Debug.out(10L, "XClone", "  inactiveTimeBeforeFlush=" + src.inactiveTimeBeforeFlush);
      tgt.inactiveTimeBeforeFlush = src.inactiveTimeBeforeFlush;
      Debug.out(10L, "XClone", "  maxFlushCmdsout=" + src.maxFlushCmdsout);
      tgt.maxFlushCmdsout = src.maxFlushCmdsout;
    }
    return(tgt);
  }

  public static XCacheAllocation cloneObject(XCacheAllocation src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XCacheAllocation");
    if (src == null) return null;
    XCacheAllocation tgt = null;
    if ((tgt=(XCacheAllocation)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XCacheAllocation)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      Debug.out(10L, "XClone", "  hasMirror=" + src.hasMirror);
      tgt.hasMirror = src.hasMirror;
      Debug.out(10L, "XClone", "  allocPercentage=" + src.allocPercentage);
      tgt.allocPercentage = src.allocPercentage;
      // The (Object) cast selects the cloneObject(Object, Hashtable) overload, not a typed one.
      // Its result is cast back to the field type. A null xcp is not copied, so tgt.xcp keeps the
      // constructor's value.
      if (src.xcp != null					) tgt.xcp = (com.rennonix.ipsan.xmlconfig.XCacheProperty)(cloneObject((Object)src.xcp, clonedObjs));
      // The list is copied after xcp. An element already reached through xcp resolves to the same
      // copy from the table.
      if (src.xapList != null					&& ((tgt.xapList = (Vector)clonedObjs.get(src.xapList)) == null	&& (tgt.xapList = new Vector(src.xapList.size())) != null)) {
        clonedObjs.put(src.xapList, tgt.xapList);
        XAllocationPolicy elem = null;
        for (int i=0; i<src.xapList.size(); i++) {
          if ((elem=cloneObject((XAllocationPolicy)src.xapList.elementAt(i), clonedObjs)) != null) tgt.xapList.addElement(elem);
        }
      }
    }
    return(tgt);
  }

  public static XBootProperties cloneObject(XBootProperties src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XBootProperties");
    if (src == null) return null;
    XBootProperties tgt = null;
    if ((tgt=(XBootProperties)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XBootProperties)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      Debug.out(10L, "XClone", "  ipAddr=" + src.ipAddr);
      tgt.ipAddr = cloneString(src.ipAddr, clonedObjs);
      Debug.out(10L, "XClone", "  useStaticIP=" + src.useStaticIP);
      tgt.useStaticIP = src.useStaticIP;
      Debug.out(10L, "XClone", "  macAddress=" + src.macAddress);
      tgt.macAddress = cloneString(src.macAddress, clonedObjs);
      Debug.out(10L, "XClone", "  defaultBoot=" + src.defaultBoot);
      tgt.defaultBoot = cloneString(src.defaultBoot, clonedObjs);
      Debug.out(10L, "XClone", "  timeout=" + src.timeout);
      tgt.timeout = src.timeout;
      Debug.out(10L, "XClone", "  comment=" + src.comment);
      tgt.comment = cloneString(src.comment, clonedObjs);
      // Each boot list goes through the Object overload. A null source field leaves the target
      // field at its constructor value.
      if (src.xlbl != null					) tgt.xlbl = (com.rennonix.ipsan.xmlconfig.XLinuxBootList)(cloneObject((Object)src.xlbl, clonedObjs));
      if (src.xwbl != null					) tgt.xwbl = (com.rennonix.ipsan.xmlconfig.XWindowsBootList)(cloneObject((Object)src.xwbl, clonedObjs));
      if (src.xsbl != null					) tgt.xsbl = (com.rennonix.ipsan.xmlconfig.XSolarisBootList)(cloneObject((Object)src.xsbl, clonedObjs));
      if (src.xbmrp != null					) tgt.xbmrp = (com.rennonix.ipsan.xmlconfig.XBMRProperties)(cloneObject((Object)src.xbmrp, clonedObjs));
    }
    return(tgt);
  }

  public static XBMRResources cloneObject(XBMRResources src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XBMRResources");
    if (src == null) return null;
    XBMRResources tgt = null;
    if ((tgt=(XBMRResources)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XBMRResources)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      if (src.xvdList != null					&& ((tgt.xvdList = (Vector)clonedObjs.get(src.xvdList)) == null	&& (tgt.xvdList = new Vector(src.xvdList.size())) != null)) {
        clonedObjs.put(src.xvdList, tgt.xvdList);
        XVirtualDev elem = null;
        for (int i=0; i<src.xvdList.size(); i++) {
          if ((elem=cloneObject((XVirtualDev)src.xvdList.elementAt(i), clonedObjs)) != null) tgt.xvdList.addElement(elem);
        }
      }
    }
    return(tgt);
  }

  public static XBMRProperties cloneObject(XBMRProperties src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XBMRProperties");
    if (src == null) return null;
    XBMRProperties tgt = null;
    if ((tgt=(XBMRProperties)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XBMRProperties)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      // Same Object-overload pattern. A null xsrp is left as the constructor set it.
      if (src.xsrp != null					) tgt.xsrp = (com.rennonix.ipsan.xmlconfig.XSelfRegistrationPolicy)(cloneObject((Object)src.xsrp, clonedObjs));
    }
    return(tgt);
  }

  public static XBMROption cloneObject(XBMROption src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XBMROption");
    if (src == null) return null;
    XBMROption tgt = null;
    if ((tgt=(XBMROption)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XBMROption)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      Debug.out(10L, "XClone", "  enabled=" + src.enabled);
      tgt.enabled = src.enabled;
      if (src.xsrp != null					) tgt.xsrp = (com.rennonix.ipsan.xmlconfig.XSelfRegistrationPolicy)(cloneObject((Object)src.xsrp, clonedObjs));
    }
    return(tgt);
  }

  public static XBlockDevices cloneObject(XBlockDevices src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XBlockDevices");
    if (src == null) return null;
    XBlockDevices tgt = null;
    if ((tgt=(XBlockDevices)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XBlockDevices)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      // Each of the three lists is checked in the table on its own. Two fields that share one
      // Vector in the source also share one copy in the target.
      if (src.xblockList != null					&& ((tgt.xblockList = (Vector)clonedObjs.get(src.xblockList)) == null	&& (tgt.xblockList = new Vector(src.xblockList.size())) != null)) {
        clonedObjs.put(src.xblockList, tgt.xblockList);
        XBlockDevice elem = null;
        for (int i=0; i<src.xblockList.size(); i++) {
          if ((elem=cloneObject((XBlockDevice)src.xblockList.elementAt(i), clonedObjs)) != null) tgt.xblockList.addElement(elem);
        }
      }
      // Same reuse and skip-null rules as xblockList. Failed RAM device copies are left out.
      if (src.xramList != null					&& ((tgt.xramList = (Vector)clonedObjs.get(src.xramList)) == null	&& (tgt.xramList = new Vector(src.xramList.size())) != null)) {
        clonedObjs.put(src.xramList, tgt.xramList);
        XRAMDevice elem = null;
        for (int i=0; i<src.xramList.size(); i++) {
          if ((elem=cloneObject((XRAMDevice)src.xramList.elementAt(i), clonedObjs)) != null) tgt.xramList.addElement(elem);
        }
      }
      // Same reuse and skip-null rules. Stripe devices are copied after the block and RAM lists,
      // so any device already copied above is reused.
      if (src.xstripeList != null					&& ((tgt.xstripeList = (Vector)clonedObjs.get(src.xstripeList)) == null	&& (tgt.xstripeList = new Vector(src.xstripeList.size())) != null)) {
        clonedObjs.put(src.xstripeList, tgt.xstripeList);
        XStripeDevice elem = null;
        for (int i=0; i<src.xstripeList.size(); i++) {
          if ((elem=cloneObject((XStripeDevice)src.xstripeList.elementAt(i), clonedObjs)) != null) tgt.xstripeList.addElement(elem);
        }
      }
    }
    return(tgt);
  }

  public static XBlockDevice cloneObject(XBlockDevice src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XBlockDevice");
    if (src == null) return null;
    XBlockDevice tgt = null;
    if ((tgt=(XBlockDevice)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XBlockDevice)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      Debug.out(10L, "XClone", "  scsi=" + src.scsi);
      tgt.scsi = src.scsi;
      Debug.out(10L, "XClone", "  lun=" + src.lun);
      tgt.lun = src.lun;
      Debug.out(10L, "XClone", "  devName=" + src.devName);
      // devName is copied through the table. Numeric-looking fields are assigned directly.
      tgt.devName = cloneString(src.devName, clonedObjs);
      Debug.out(10L, "XClone", "  sectors=" + src.sectors);
      tgt.sectors = src.sectors;
      Debug.out(10L, "XClone", "  major=" + src.major);
      tgt.major = src.major;
      Debug.out(10L, "XClone", "  minor=" + src.minor);
      tgt.minor = src.minor;
    }
    return(tgt);
  }

  public static XBinding cloneObject(XBinding src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XBinding");
    if (src == null) return null;
    XBinding tgt = null;
    if ((tgt=(XBinding)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XBinding)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      Debug.out(10L, "XClone", "  targetPort=" + src.targetPort);
      tgt.targetPort = cloneString(src.targetPort, clonedObjs);
      Debug.out(10L, "XClone", "  targetWWPN=" + src.targetWWPN);
      tgt.targetWWPN = cloneString(src.targetWWPN, clonedObjs);
      Debug.out(10L, "XClone", "  vsaEnabled=" + src.vsaEnabled);
      tgt.vsaEnabled = src.vsaEnabled;
    }
    return(tgt);
  }

  public static XBackupPolicy cloneObject(XBackupPolicy src, Hashtable clonedObjs) {
    Debug.out(10L, "XClone", "cmd=clone XBackupPolicy");
    if (src == null) return null;
    XBackupPolicy tgt = null;
    if ((tgt=(XBackupPolicy)clonedObjs.get(src))!=null) return(tgt);
    try { tgt=(XBackupPolicy)src.getClass().newInstance(); } catch (Exception e) { e.printStackTrace(); }
    if (tgt!=null) {
      clonedObjs.put(src, tgt);
      Debug.out(10L, "XClone", "  inactivityTimeout=" + src.inactivityTimeout);
      tgt.inactivityTimeout = src.inactivityTimeout;
      Debug.out(10L, "XClone", "  closeSnapshotAfter=" + src.closeSnapshotAfter);
      tgt.closeSnapshotAfter = src.closeSnapshotAfter;
      Debug.out(10L, "XClone", "  snapshotAction=" + src.snapshotAction);
      tgt.snapshotAction = src.snapshotAction;
      Debug.out(10L, "XClone", "  windowStart=" + src.windowStart);
      // The window bounds are Strings and go through cloneString. The other fields are assigned
      // directly.
      tgt.windowStart = cloneString(src.windowStart, clonedObjs);
      Debug.out(10L, "XClone", "  windowEnd=" + src.windowEnd);
      tgt.windowEnd = cloneString(src.windowEnd, clonedObjs);
      Debug.out(10L, "XClone", "  duration=" + src.duration);
      tgt.duration = src.duration;
      Debug.out(10L, "XClone", "  durationUnit=" + src.durationUnit);
      tgt.durationUnit = src.durationUnit;
    }
    return(tgt);
  }

}

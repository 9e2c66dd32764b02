package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

/**
 * Builds diff commands under a parent XML node. Key comparisons decide whether two config items
 * are the same item, remove builders emit a remove command carrying those keys, and purge methods
 * emit removes for child items that disappeared between the old and new config.
 */
public final class XDiff {
  /**
   * Shared empty list that purge methods put in place of a null child list. It is recognised
   * afterwards by identity, so it must stay empty. Anything added to it would show up in every
   * list that was null.
   */
  private static final Vector EmptyVector = new Vector();

  //****************************************************************
  // XDiff Methods Key Equals
  //****************************************************************

  public static boolean xdKeyEqualsXLogicalResources(XLogicalResources obj, 
      XLogicalResources xp) {
    // This type has no key, so this always returns false and no two instances are ever treated as
    // the same item.
    return false;
  }
  
  /**
   * Identity is the id alone. Other fields play no part, so an item whose id is unchanged matches
   * even if its settings differ.
   */
  public static boolean xdKeyEqualsXLocalDataSet(XLocalDataSet obj, 
      XLocalDataSet xp) {
    if (obj.id == xp.id) {
      return true;
    }
    return false;
  }

  public static boolean xdKeyEqualsXLinuxBootList(XLinuxBootList obj, 
      XLinuxBootList xp) {
    return false;
  }

  public static boolean xdKeyEqualsXLinuxBoot(XLinuxBoot obj, 
      XLinuxBoot xp) {
    // Identity is the label, and a strcmp result of 0 means equal. Initiators match by name,
    // addresses by ipAddress and inquiry strings by value in the same way.
    if (strcmp(obj.label, xp.label) == 0) {
      return true;
    }
    return false;
  }

  public static boolean xdKeyEqualsXLicense(XLicense obj, 
      XLicense xp) {
    return false;
  }

  public static boolean xdKeyEqualsXJFSFileSystem(XJFSFileSystem obj, 
      XJFSFileSystem xp) {
    return false;
  }

  public static boolean xdKeyEqualsXISCSIVirtualDevice(XISCSIVirtualDevice obj, 
      XISCSIVirtualDevice xp) {
    if (obj.id == xp.id) {
      return true;
    }
    return false;
  }

  public static boolean xdKeyEqualsXISCSITargetList(XISCSITargetList obj, 
      XISCSITargetList xp) {
    return false;
  }

  public static boolean xdKeyEqualsXISCSITarget(XISCSITarget obj, 
      XISCSITarget xp) {
    if (obj.id == xp.id) {
      return true;
    }
    return false;
  }

  public static boolean xdKeyEqualsXISCSIProperties(XISCSIProperties obj, 
      XISCSIProperties xp) {
    return false;
  }

  public static boolean xdKeyEqualsXISCSIOption(XISCSIOption obj, 
      XISCSIOption xp) {
    return false;
  }

  public static boolean xdKeyEqualsXISCSIInitiatorProperties(XISCSIInitiatorProperties obj, 
      XISCSIInitiatorProperties xp) {
    return false;
  }

  public static boolean xdKeyEqualsXISCSIInitiator(XISCSIInitiator obj, 
      XISCSIInitiator xp) {
    if (strcmp(obj.name, xp.name) == 0) {
      return true;
    }
    return false;
  }

  public static boolean xdKeyEqualsXIPTrunkOption(XIPTrunkOption obj, 
      XIPTrunkOption xp) {
    return false;
  }

  public static boolean xdKeyEqualsXIPStorPartition(XIPStorPartition obj, 
      XIPStorPartition xp) {
    return false;
  }

  public static boolean xdKeyEqualsXIPAliasing(XIPAliasing obj, 
      XIPAliasing xp) {
    return false;
  }

  public static boolean xdKeyEqualsXIPAddress(XIPAddress obj, 
      XIPAddress xp) {
    if (strcmp(obj.ipAddress, xp.ipAddress) == 0) {
      return true;
    }
    return false;
  }

  public static boolean xdKeyEqualsXInquiryString(XInquiryString obj, 
      XInquiryString xp) {
    if (strcmp(obj.value, xp.value) == 0) {
      return true;
    }
    return false;
  }

  public static boolean xdKeyEqualsXInfoItem(XInfoItem obj, 
      XInfoItem xp) {
    // Name and value together form the key. An item whose value changed no longer matches its old
    // self, and a purge treats it as gone from the old list.
    if (strcmp(obj.name, xp.name) == 0
        && strcmp(obj.value, xp.value) == 0) {
      return true;
    }
    return false;
  }

  public static boolean xdKeyEqualsXIDManager(XIDManager obj, 
      XIDManager xp) {
    return false;
  }

  public static boolean xdKeyEqualsXHotZoneResources(XHotZoneResources obj, 
      XHotZoneResources xp) {
    return false;
  }

  //****************************************************************
  // XDiff Methods Remove
  //****************************************************************

  public static XMLNode xdRemoveXLocalDataSet(
      XLocalDataSet obj, XMLNode parent) {
    // Emits a remove command for this item under parent and returns it, or null when diffAddCmd
    // gives none.
    XMLNode cmd;

    Debug.out(10L,
        "XDiff", "cmd=remove " + TAG_XLocalDataSet);
    cmd = diffAddCmd(parent, 2, TAG_XLocalDataSet);
    // Key attributes are added only when a command node exists. A null result is passed back to
    // the caller unchanged.
    if (cmd != null) {
      Debug.out(10L,
          "XDiff", "  @id=" + obj.id);
      // The attribute written here is the same field xdKeyEqualsXLocalDataSet compares, so the
      // remove carries the key the diff matched on.
      diffAddKeyPair(cmd, "id", obj.id);
    }
    
    return cmd;
  }

  public static XMLNode xdRemoveXLogicalResources(
      XLogicalResources obj, XMLNode parent) {
    // No key attribute is written because this type has no key. The command names only the tag.
    XMLNode cmd;

    Debug.out(10L,
        "XDiff", "cmd=remove " + TAG_XLogicalResources);
    cmd = diffAddCmd(parent, 2, TAG_XLogicalResources);

    return cmd;
  }

  public static XMLNode xdRemoveXLinuxBootList(
      XLinuxBootList obj, XMLNode parent) {
    XMLNode cmd;

    Debug.out(10L,
        "XDiff", "cmd=remove " + TAG_XLinuxBootList);
    cmd = diffAddCmd(parent, 2, TAG_XLinuxBootList);

    return cmd;
  }

  public static XMLNode xdRemoveXLinuxBoot(
      XLinuxBoot obj, XMLNode parent) {
    XMLNode cmd;

    Debug.out(10L,
        "XDiff", "cmd=remove " + TAG_XLinuxBoot);
    cmd = diffAddCmd(parent, 2, TAG_XLinuxBoot);
    if (cmd != null) {
      Debug.out(10L,
          "XDiff", "  @label=" + obj.label);
      diffAddKeyPair(cmd, "label", obj.label);
    }

    return cmd;
  }

  public static XMLNode xdRemoveXLicense(
      XLicense obj, XMLNode parent) {
    XMLNode cmd;

    Debug.out(10L,
        "XDiff", "cmd=remove " + TAG_XLicense);
    cmd = diffAddCmd(parent, 2, TAG_XLicense);

    return cmd;
  }

  public static XMLNode xdRemoveXJFSFileSystem(
      XJFSFileSystem obj, XMLNode parent) {
    XMLNode cmd;

    Debug.out(10L,
        "XDiff", "cmd=remove " + TAG_XJFSFileSystem);
    cmd = diffAddCmd(parent, 2, TAG_XJFSFileSystem);

    return cmd;
  }

  public static XMLNode xdRemoveXISCSIVirtualDevice(
      XISCSIVirtualDevice obj, XMLNode parent) {
    XMLNode cmd;

    Debug.out(10L,
        "XDiff", "cmd=remove " + TAG_XISCSIVirtualDevice);
    cmd = diffAddCmd(parent, 2, TAG_XISCSIVirtualDevice);
    if (cmd != null) {
      Debug.out(10L,
          "XDiff", "  @id=" + obj.id);
      diffAddKeyPair(cmd, "id", obj.id);
    }

    return cmd;
  }

  public static XMLNode xdRemoveXISCSITargetList(
      XISCSITargetList obj, XMLNode parent) {
    XMLNode cmd;

    Debug.out(10L,
        "XDiff", "cmd=remove " + TAG_XISCSITargetList);
    cmd = diffAddCmd(parent, 2, TAG_XISCSITargetList);

    return cmd;
  }

  public static XMLNode xdRemoveXISCSITarget(
      XISCSITarget obj, XMLNode parent) {
    XMLNode cmd;

    Debug.out(10L,
        "XDiff", "cmd=remove " + TAG_XISCSITarget);
    cmd = diffAddCmd(parent, 2, TAG_XISCSITarget);
    if (cmd != null) {
      Debug.out(10L,
          "XDiff", "  @id=" + obj.id);
      diffAddKeyPair(cmd, "id", obj.id);
    }

    return cmd;
  }

  public static XMLNode xdRemoveXISCSIProperties(
      XISCSIProperties obj, XMLNode parent) {
    XMLNode cmd;

    Debug.out(10L,
        "XDiff", "cmd=remove " + TAG_XISCSIProperties);
    cmd = diffAddCmd(parent, 2, TAG_XISCSIProperties);

    return cmd;
  }

  public static XMLNode xdRemoveXISCSIOption(
      XISCSIOption obj, XMLNode parent) {
    XMLNode cmd;

    Debug.out(10L,
        "XDiff", "cmd=remove " + TAG_XISCSIOption);
    cmd = diffAddCmd(parent, 2, TAG_XISCSIOption);

    return cmd;
  }

  public static XMLNode xdRemoveXISCSIInitiatorProperties(
      XISCSIInitiatorProperties obj, XMLNode parent) {
    XMLNode cmd;

    Debug.out(10L,
        "XDiff", "cmd=remove " + TAG_XISCSIInitiatorProperties);
    cmd = diffAddCmd(parent, 2, TAG_XISCSIInitiatorProperties);

    return cmd;
  }

  public static XMLNode xdRemoveXISCSIInitiator(
      XISCSIInitiator obj, XMLNode parent) {
    XMLNode cmd;

    Debug.out(10L,
        "XDiff", "cmd=remove " + TAG_XISCSIInitiator);
    cmd = diffAddCmd(parent, 2, TAG_XISCSIInitiator);
    if (cmd != null) {
      Debug.out(10L,
          "XDiff", "  @name=" + obj.name);
      diffAddKeyPair(cmd, "name", obj.name);
    }

    return cmd;
  }

  public static XMLNode xdRemoveXIPTrunkOption(
      XIPTrunkOption obj, XMLNode parent) {
    XMLNode cmd;

    Debug.out(10L,
        "XDiff", "cmd=remove " + TAG_XIPTrunkOption);
    cmd = diffAddCmd(parent, 2, TAG_XIPTrunkOption);

    return cmd;
  }

  public static XMLNode xdRemoveXIPStorPartition(
      XIPStorPartition obj, XMLNode parent) {
    XMLNode cmd;

    Debug.out(10L,
        "XDiff", "cmd=remove " + TAG_XIPStorPartition);
    cmd = diffAddCmd(parent, 2, TAG_XIPStorPartition);

    return cmd;
  }

  public static XMLNode xdRemoveXIPAliasing(
      XIPAliasing obj, XMLNode parent) {
    XMLNode cmd;

    Debug.out(10L,
        "XDiff", "cmd=remove " + TAG_XIPAliasing);
    cmd = diffAddCmd(parent, 2, TAG_XIPAliasing);

    return cmd;
  }

  public static XMLNode xdRemoveXIPAddress(
      XIPAddress obj, XMLNode parent) {
    XMLNode cmd;

    Debug.out(10L,
        "XDiff", "cmd=remove " + TAG_XIPAddress);
    cmd = diffAddCmd(parent, 2, TAG_XIPAddress);
    if (cmd != null) {
      Debug.out(10L,
          "XDiff", "  @ipAddress=" + obj.ipAddress);
      diffAddKeyPair(cmd, "ipAddress", obj.ipAddress);
    }

    return cmd;
  }

  public static XMLNode xdRemoveXInquiryString(
      XInquiryString obj, XMLNode parent) {
    XMLNode cmd;

    Debug.out(10L,
        "XDiff", "cmd=remove " + TAG_XInquiryString);
    cmd = diffAddCmd(parent, 2, TAG_XInquiryString);
    if (cmd != null) {
      Debug.out(10L,
          "XDiff", "  @value=" + obj.value);
      diffAddKeyPair(cmd, "value", obj.value);
    }

    return cmd;
  }

  public static XMLNode xdRemoveXInfoItem(
      XInfoItem obj, XMLNode parent) {
    XMLNode cmd;

    Debug.out(10L,
        "XDiff", "cmd=remove " + TAG_XInfoItem);
    cmd = diffAddCmd(parent, 2, TAG_XInfoItem);
    if (cmd != null) {
      Debug.out(10L,
          "XDiff", "  @name=" + obj.name);
      // Both attributes are written because both form the key. Name alone would not single out one
      // item when several share it.
      diffAddKeyPair(cmd, "name", obj.name);
      Debug.out(10L,
          "XDiff", "  @value=" + obj.value);
      diffAddKeyPair(cmd, "value", obj.value);
    }

    return cmd;
  }

  public static XMLNode xdRemoveXIDManager(
      XIDManager obj, XMLNode parent) {
    XMLNode cmd;

    Debug.out(10L,
        "XDiff", "cmd=remove " + TAG_XIDManager);
    cmd = diffAddCmd(parent, 2, TAG_XIDManager);

    return cmd;
  }

  public static XMLNode xdRemoveXHotZoneResources(
      XHotZoneResources obj, XMLNode parent) {
    XMLNode cmd;

    Debug.out(10L,
        "XDiff", "cmd=remove " + TAG_XHotZoneResources);
    cmd = diffAddCmd(parent, 2, TAG_XHotZoneResources);

    return cmd;
  }
  //****************************************************************
  // XDiff Methods Purge
  //****************************************************************

  public static boolean xdPurgeXLocalDataSet(
      XLocalDataSet newObj, XLocalDataSet oldObj, XMLNode parent) {
    // Emits a remove for each old XPDevSection that has no key match in the new list, and returns
    // true if any remove was requested. This only produces removals. Example: old ids {1,2,3} and
    // new ids {2,4} give removes for 1 and 3 and return true, while 4 is not reported. A null or
    // empty old list returns false. A null or empty new list removes every old item.
    XPDevSection old_pd_obj, new_pd_obj;
    int   i, j;
    boolean  ret = false;

    // Null lists are swapped for the shared empty vector so the loops need no null checks. They
    // are swapped back before returning.
    if (newObj.xpdsList == null) {
      newObj.xpdsList = EmptyVector;
    }

    if (oldObj.xpdsList == null) {
      oldObj.xpdsList = EmptyVector;
    }

    // Delete XPDevSection
    for (i = 0; i < oldObj.xpdsList.size() ; i++) {
      old_pd_obj = (XPDevSection) oldObj.xpdsList.elementAt(i);
      // The inner loop leaves j equal to the size only when nothing matched, which is the
      // not-found test below. Each old entry is tested on its own, so duplicate old keys each get
      // a remove. One match anywhere in the new list is enough to keep an item.
      for (j = 0; j < newObj.xpdsList.size(); j++) {
        new_pd_obj = (XPDevSection) newObj.xpdsList.elementAt(j);
        if (xdKeyEqualsXPDevSection(new_pd_obj, old_pd_obj)) {
          break;
        }
      }
      if (j >= newObj.xpdsList.size()) {
        xdRemoveXPDevSection(old_pd_obj, parent);
        // Set whenever a remove was requested, even if diffAddCmd produced no node, since the
        // returned command is not checked.
        ret = true;
      }
    }

    // This is an identity check, so only lists that were null on entry go back to null. A caller's
    // own empty Vector is left in place, and both objects keep the shape they came in with.
    if (newObj.xpdsList == EmptyVector) {
      newObj.xpdsList = null;
    }
    if (oldObj.xpdsList == EmptyVector) {
      oldObj.xpdsList = null;
    }

    return ret;
  };

  public static boolean xdPurgeXLinuxBootList(
      XLinuxBootList newObj, XLinuxBootList oldObj, XMLNode parent) {
    // Same scan as xdPurgeXLocalDataSet, over XLinuxBoot items keyed by label.
    XLinuxBoot old_li_obj, new_li_obj;
    int   i, j;
    boolean  ret = false;

    if (newObj.xlbList == null) {
      newObj.xlbList = EmptyVector;
    }

    if (oldObj.xlbList == null) {
      oldObj.xlbList = EmptyVector;
    }

    // Delete XLinuxBoot
    for (i = 0; i < oldObj.xlbList.size() ; i++) {
      old_li_obj = (XLinuxBoot) oldObj.xlbList.elementAt(i);
      for (j = 0; j < newObj.xlbList.size(); j++) {
        new_li_obj = (XLinuxBoot) newObj.xlbList.elementAt(j);
        if (xdKeyEqualsXLinuxBoot(new_li_obj, old_li_obj)) {
          break;
        }
      }
      if (j >= newObj.xlbList.size()) {
        xdRemoveXLinuxBoot(old_li_obj, parent);
        ret = true;
      }
    }

    if (newObj.xlbList == EmptyVector) {
      newObj.xlbList = null;
    }
    if (oldObj.xlbList == EmptyVector) {
      oldObj.xlbList = null;
    }

    return ret;
  };

  public static boolean xdPurgeXISCSITargetList(
      XISCSITargetList newObj, XISCSITargetList oldObj, XMLNode parent) {
    // Same scan as xdPurgeXLocalDataSet, over XISCSITarget items keyed by id. It covers only the
    // targets themselves, not the devices inside them.
    XISCSITarget old_it_obj, new_it_obj;
    int   i, j;
    boolean  ret = false;

    if (newObj.xistList == null) {
      newObj.xistList = EmptyVector;
    }

    if (oldObj.xistList == null) {
      oldObj.xistList = EmptyVector;
    }

    // Delete XISCSITarget
    for (i = 0; i < oldObj.xistList.size() ; i++) {
      old_it_obj = (XISCSITarget) oldObj.xistList.elementAt(i);
      for (j = 0; j < newObj.xistList.size(); j++) {
        new_it_obj = (XISCSITarget) newObj.xistList.elementAt(j);
        if (xdKeyEqualsXISCSITarget(new_it_obj, old_it_obj)) {
          break;
        }
      }
      if (j >= newObj.xistList.size()) {
        xdRemoveXISCSITarget(old_it_obj, parent);
        ret = true;
      }
    }

    if (newObj.xistList == EmptyVector) {
      newObj.xistList = null;
    }
    if (oldObj.xistList == EmptyVector) {
      oldObj.xistList = null;
    }

    return ret;
  };

  public static boolean xdPurgeXISCSITarget(
      XISCSITarget newObj, XISCSITarget oldObj, XMLNode parent) {
    // Same scan as xdPurgeXLocalDataSet, over this target's XISCSIVirtualDevice items keyed by id.
    XISCSIVirtualDevice old_iv_obj, new_iv_obj;
    int   i, j;
    boolean  ret = false;

    if (newObj.xivdList == null) {
      newObj.xivdList = EmptyVector;
    }

    if (oldObj.xivdList == null) {
      oldObj.xivdList = EmptyVector;
    }

    // Delete XISCSIVirtualDevice
    for (i = 0; i < oldObj.xivdList.size() ; i++) {
      old_iv_obj = (XISCSIVirtualDevice) oldObj.xivdList.elementAt(i);
      for (j = 0; j < newObj.xivdList.size(); j++) {
        new_iv_obj = (XISCSIVirtualDevice) newObj.xivdList.elementAt(j);
        if (xdKeyEqualsXISCSIVirtualDevice(new_iv_obj, old_iv_obj)) {
          break;
        }
      }
      if (j >= newObj.xivdList.size()) {
        xdRemoveXISCSIVirtualDevice(old_iv_obj, parent);
        ret = true;
      }
    }

    if (newObj.xivdList == EmptyVector) {
      newObj.xivdList = null;
    }
    if (oldObj.xivdList == EmptyVector) {
      oldObj.xivdList = null;
    }

    return ret;
  };

  public static boolean xdPurgeXISCSIInitiatorProperties(
      XISCSIInitiatorProperties newObj, XISCSIInitiatorProperties oldObj, XMLNode parent) {
    // Same scan as xdPurgeXLocalDataSet, over XISCSIInitiator items keyed by name.
    XISCSIInitiator old_ii_obj, new_ii_obj;
    int   i, j;
    boolean  ret = false;

    if (newObj.xiiList == null) {
      newObj.xiiList = EmptyVector;
    }

    if (oldObj.xiiList == null) {
      oldObj.xiiList = EmptyVector;
    }

    // Delete XISCSIInitiator
    for (i = 0; i < oldObj.xiiList.size() ; i++) {
      old_ii_obj = (XISCSIInitiator) oldObj.xiiList.elementAt(i);
      for (j = 0; j < newObj.xiiList.size(); j++) {
        new_ii_obj = (XISCSIInitiator) newObj.xiiList.elementAt(j);
        if (xdKeyEqualsXISCSIInitiator(new_ii_obj, old_ii_obj)) {
          break;
        }
      }
      if (j >= newObj.xiiList.size()) {
        xdRemoveXISCSIInitiator(old_ii_obj, parent);
        ret = true;
      }
    }

    if (newObj.xiiList == EmptyVector) {
      newObj.xiiList = null;
    }
    if (oldObj.xiiList == EmptyVector) {
      oldObj.xiiList = null;
    }

    return ret;
  };

  public static boolean xdPurgeXIPStorPartition(
      XIPStorPartition newObj, XIPStorPartition oldObj, XMLNode parent) {
    // Same scan as xdPurgeXLocalDataSet, over XDynamicDiskSegment items compared with
    // xdKeyEqualsXDynamicDiskSegment.
    XDynamicDiskSegment old_dd_obj, new_dd_obj;
    int   i, j;
    boolean  ret = false;

    if (newObj.xddsList == null) {
      newObj.xddsList = EmptyVector;
    }

    if (oldObj.xddsList == null) {
      oldObj.xddsList = EmptyVector;
    }

    // Delete XDynamicDiskSegment
    for (i = 0; i < oldObj.xddsList.size() ; i++) {
      old_dd_obj = (XDynamicDiskSegment) oldObj.xddsList.elementAt(i);
      for (j = 0; j < newObj.xddsList.size(); j++) {
        new_dd_obj = (XDynamicDiskSegment) newObj.xddsList.elementAt(j);
        if (xdKeyEqualsXDynamicDiskSegment(new_dd_obj, old_dd_obj)) {
          break;
        }
      }
      if (j >= newObj.xddsList.size()) {
        xdRemoveXDynamicDiskSegment(old_dd_obj, parent);
        ret = true;
      }
    }

    if (newObj.xddsList == EmptyVector) {
      newObj.xddsList = null;
    }
    if (oldObj.xddsList == EmptyVector) {
      oldObj.xddsList = null;
    }

    return ret;
  };

  public static boolean xdPurgeXIPAliasing(
      XIPAliasing newObj, XIPAliasing oldObj, XMLNode parent) {
    // Same scan as xdPurgeXLocalDataSet, over XIPAddress items keyed by ipAddress. Example: old
    // addresses {a,b} and new {b} give one remove carrying ipAddress a.
    XIPAddress old_ia_obj, new_ia_obj;
    int   i, j;
    boolean  ret = false;

    if (newObj.xipList == null) {
      newObj.xipList = EmptyVector;
    }

    if (oldObj.xipList == null) {
      oldObj.xipList = EmptyVector;
    }

    // Delete XIPAddress
    for (i = 0; i < oldObj.xipList.size() ; i++) {
      old_ia_obj = (XIPAddress) oldObj.xipList.elementAt(i);
      for (j = 0; j < newObj.xipList.size(); j++) {
        new_ia_obj = (XIPAddress) newObj.xipList.elementAt(j);
        if (xdKeyEqualsXIPAddress(new_ia_obj, old_ia_obj)) {
          break;
        }
      }
      if (j >= newObj.xipList.size()) {
        xdRemoveXIPAddress(old_ia_obj, parent);
        ret = true;
      }
    }

    if (newObj.xipList == EmptyVector) {
      newObj.xipList = null;
    }
    if (oldObj.xipList == EmptyVector) {
      oldObj.xipList = null;
    }

    return ret;
  };

  //****************************************************************
  // XDiff XML tags
  //****************************************************************

  public static String TAG_XLogicalResources = getXMLTag("XLogicalResources");
  /**
   * Static fields are initialised in textual order, so these tags are set after EmptyVector. A
   * static initialiser placed above them that read a tag would see null. The methods read them
   * only at call time.
   */
  public static String TAG_XLocalDataSet = getXMLTag("XLocalDataSet");
  public static String TAG_XLinuxBootList = getXMLTag("XLinuxBootList");
  public static String TAG_XLinuxBoot = getXMLTag("XLinuxBoot");
  public static String TAG_XLicense = getXMLTag("XLicense");
  public static String TAG_XJFSFileSystem = getXMLTag("XJFSFileSystem");
  public static String TAG_XISCSIVirtualDevice = getXMLTag("XISCSIVirtualDevice");
  public static String TAG_XISCSITargetList = getXMLTag("XISCSITargetList");
  public static String TAG_XISCSITarget = getXMLTag("XISCSITarget");
  public static String TAG_XISCSIProperties = getXMLTag("XISCSIProperties");
  public static String TAG_XISCSIOption = getXMLTag("XISCSIOption");
  public static String TAG_XISCSIInitiatorProperties = getXMLTag("XISCSIInitiatorProperties");
  public static String TAG_XISCSIInitiator = getXMLTag("XISCSIInitiator");
  public static String TAG_XIPTrunkOption = getXMLTag("XIPTrunkOption");
  public static String TAG_XIPStorPartition = getXMLTag("XIPStorPartition");
  public static String TAG_XIPAliasing = getXMLTag("XIPAliasing");
  public static String TAG_XIPAddress = getXMLTag("XIPAddress");
  public static String TAG_XInquiryString = getXMLTag("XInquiryString");
  public static String TAG_XInfoItem = getXMLTag("XInfoItem");
  public static String TAG_XIDManager = getXMLTag("XIDManager");
  public static String TAG_XHotZoneResources = getXMLTag("XHotZoneResources");

}

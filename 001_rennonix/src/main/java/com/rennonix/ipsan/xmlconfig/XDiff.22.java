package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

/**
 * Diff helpers for one configuration tree against another. Each type has a key test, a remove
 * builder and, where it holds child lists, a purge that emits remove commands for old children
 * with no key match in the new tree.
 */
public final class XDiff
{
  private static final Vector EmptyVector = new Vector();

    /**
     * Static fields initialise in textual order, so EmptyVector above is set before any of these
     * getXMLTag calls run.
     */
    public static String TAG_XPhysicalDev              = getXMLTag("XPhysicalDev");
    public static String TAG_XPhysicalAdapters         = getXMLTag("XPhysicalAdapters");
    public static String TAG_XPhysicalAdapter          = getXMLTag("XPhysicalAdapter");
    public static String TAG_XPersistentBinding        = getXMLTag("XPersistentBinding");
    public static String TAG_XPDevSection              = getXMLTag("XPDevSection");
    public static String TAG_XNode                     = getXMLTag("XNode");
    public static String TAG_XNICInfoList              = getXMLTag("XNICInfoList");
    public static String TAG_XNICInfo                  = getXMLTag("XNICInfo");
    public static String TAG_XNFSClientList            = getXMLTag("XNFSClientList");
    public static String TAG_XNFSClient                = getXMLTag("XNFSClient");
    public static String TAG_XNetAddress               = getXMLTag("XNetAddress");
    public static String TAG_XNDMPOption               = getXMLTag("XNDMPOption");
    public static String TAG_XNASResources             = getXMLTag("XNASResources");
    public static String TAG_XNASOption                = getXMLTag("XNASOption");
    public static String TAG_XMirrorOption             = getXMLTag("XMirrorOption");
    public static String TAG_XMirrorDisk               = getXMLTag("XMirrorDisk");
    public static String TAG_XLog                      = getXMLTag("XLog");

  /** Adds remove commands for children of the old XPhysicalDevs that have no match in the new one.
   *  Returns true if any remove command was added.
   */
  public static boolean xdPurgeXPhysicalDevs (XPhysicalDevs newObj, XPhysicalDevs oldObj, XMLNode parent) {
    boolean ret = false;

    // Swap null lists for the shared empty vector while the loop runs. With an empty or null new
    // list, every old storage pool gets a remove command.
    if (newObj.xspList == null) newObj.xspList = EmptyVector;
    if (oldObj.xspList == null) oldObj.xspList = EmptyVector;
    // This is a nested scan, so cost is old size times new size. Duplicate old entries each get
    // their own remove command. Duplicates in the new list change nothing.
    for (int i=0; i<oldObj.xspList.size(); i++) {
      XStoragePool old_XStoragePool = (XStoragePool) oldObj.xspList.elementAt(i);
      int j;
      for (j=0; j<newObj.xspList.size(); j++) {
        XStoragePool new_XStoragePool = (XStoragePool) newObj.xspList.elementAt(j);
        if (xdKeyEqualsXStoragePool(new_XStoragePool, old_XStoragePool))
          break;
      }
      // j reaches size only when the inner loop finished without a break, meaning no new element
      // matched this old one's key.
      if (j >= newObj.xspList.size()) {
        // Was in old configuration but not in new configuration
        xdRemoveXStoragePool(old_XStoragePool, parent);
        ret = true;
      }
    }
    if (newObj.xspList == EmptyVector) newObj.xspList = null;
    if (oldObj.xspList == EmptyVector) oldObj.xspList = null;

    // Storage pools are handled before physical devices, so their remove commands are issued first
    // under the same parent. ret is true if either list produced a removal.
    if (newObj.xpdList == null) newObj.xpdList = EmptyVector;
    if (oldObj.xpdList == null) oldObj.xpdList = EmptyVector;
    for (int i=0; i<oldObj.xpdList.size(); i++) {
      XPhysicalDev old_XPhysicalDev = (XPhysicalDev) oldObj.xpdList.elementAt(i);
      int j;
      for (j=0; j<newObj.xpdList.size(); j++) {
        XPhysicalDev new_XPhysicalDev = (XPhysicalDev) newObj.xpdList.elementAt(j);
        if (xdKeyEqualsXPhysicalDev(new_XPhysicalDev, old_XPhysicalDev))
          break;
      }
      if (j >= newObj.xpdList.size()) {
        // Was in old configuration but not in new configuration
        xdRemoveXPhysicalDev(old_XPhysicalDev, parent);
        ret = true;
      }
    }
    if (newObj.xpdList == EmptyVector) newObj.xpdList = null;
    if (oldObj.xpdList == EmptyVector) oldObj.xpdList = null;

    return ret;
  }

  /** Returns true if both XPhysicalDev objects have the same key fields.
   */
  public static boolean xdKeyEqualsXPhysicalDev (XPhysicalDev newObj, XPhysicalDev oldObj) {
    // The key is the string key plus the nested SCSI address. The same key at a different address
    // counts as a different device. The old one is then purged.
    return true
        && strcmp(newObj.key, oldObj.key) == 0
        && xdKeyEqualsXSCSIAddress(newObj.xsa, oldObj.xsa)
        ;
  }

  /**
   * The purge loops call this with the old element, despite the parameter name. The key pair and
   * the nested address it writes are the same fields xdKeyEqualsXPhysicalDev compares.
   */
  public static XMLNode xdRemoveXPhysicalDev (XPhysicalDev newObj, XMLNode parent) {
    Debug.out(10L, "XDiff", "cmd=remove "+TAG_XPhysicalDev);
    XMLNode cmd = diffAddCmd(parent, 2, TAG_XPhysicalDev);
    // diffAddCmd can return null. In that case no key data is written and null goes back to the
    // caller.
    if (cmd != null) {
      Debug.out(10L, "XDiff", "  @key="+newObj.key);
      diffAddKeyPair(cmd, "key", newObj.key);
      // The address is attached only when present, so a device without one is removed by its key
      // alone.
      if (newObj.xsa != null) xdInsertObject(newObj.xsa, cmd);
    }
    return cmd;
  }


  /** Adds remove commands for children of the old XPhysicalDev that have no match in the new one.
   *  Returns true if any remove command was added.
   */
  public static boolean xdPurgeXPhysicalDev (XPhysicalDev newObj, XPhysicalDev oldObj, XMLNode parent) {
    boolean ret = false;

    if (newObj.xiiList == null) newObj.xiiList = EmptyVector;
    if (oldObj.xiiList == null) oldObj.xiiList = EmptyVector;
    for (int i=0; i<oldObj.xiiList.size(); i++) {
      XInfoItem old_XInfoItem = (XInfoItem) oldObj.xiiList.elementAt(i);
      int j;
      for (j=0; j<newObj.xiiList.size(); j++) {
        XInfoItem new_XInfoItem = (XInfoItem) newObj.xiiList.elementAt(j);
        if (xdKeyEqualsXInfoItem(new_XInfoItem, old_XInfoItem))
          break;
      }
      if (j >= newObj.xiiList.size()) {
        // Was in old configuration but not in new configuration
        xdRemoveXInfoItem(old_XInfoItem, parent);
        ret = true;
      }
    }
    if (newObj.xiiList == EmptyVector) newObj.xiiList = null;
    if (oldObj.xiiList == EmptyVector) oldObj.xiiList = null;

    return ret;
  }

  /** XPhysicalAdapters has no key fields; never key-equal.
   */
  public static boolean xdKeyEqualsXPhysicalAdapters (XPhysicalAdapters newObj, XPhysicalAdapters oldObj) {
    // Because this is always false, any purge loop over a list of these would treat every old
    // element as unmatched and remove it.
    return false
        ;
  }

  /**
   * No key fields exist, so the command carries only the tag.
   */
  public static XMLNode xdRemoveXPhysicalAdapters (XPhysicalAdapters newObj, XMLNode parent) {
    Debug.out(10L, "XDiff", "cmd=remove "+TAG_XPhysicalAdapters);
    XMLNode cmd = diffAddCmd(parent, 2, TAG_XPhysicalAdapters);
    return cmd;
  }


  /** Adds remove commands for children of the old XPhysicalAdapters that have no match in the new one.
   *  Returns true if any remove command was added.
   */
  public static boolean xdPurgeXPhysicalAdapters (XPhysicalAdapters newObj, XPhysicalAdapters oldObj, XMLNode parent) {
    boolean ret = false;

    if (newObj.xpaList == null) newObj.xpaList = EmptyVector;
    if (oldObj.xpaList == null) oldObj.xpaList = EmptyVector;
    for (int i=0; i<oldObj.xpaList.size(); i++) {
      XPhysicalAdapter old_XPhysicalAdapter = (XPhysicalAdapter) oldObj.xpaList.elementAt(i);
      int j;
      for (j=0; j<newObj.xpaList.size(); j++) {
        XPhysicalAdapter new_XPhysicalAdapter = (XPhysicalAdapter) newObj.xpaList.elementAt(j);
        if (xdKeyEqualsXPhysicalAdapter(new_XPhysicalAdapter, old_XPhysicalAdapter))
          break;
      }
      if (j >= newObj.xpaList.size()) {
        // Was in old configuration but not in new configuration
        xdRemoveXPhysicalAdapter(old_XPhysicalAdapter, parent);
        ret = true;
      }
    }
    if (newObj.xpaList == EmptyVector) newObj.xpaList = null;
    if (oldObj.xpaList == EmptyVector) oldObj.xpaList = null;

    return ret;
  }

  /** Returns true if both XPhysicalAdapter objects have the same key fields.
   */
  public static boolean xdKeyEqualsXPhysicalAdapter (XPhysicalAdapter newObj, XPhysicalAdapter oldObj) {
    // Adapters match on number alone. Any other field may differ and the adapter still counts as
    // kept.
    return true
        && newObj.number == oldObj.number
        ;
  }

  public static XMLNode xdRemoveXPhysicalAdapter (XPhysicalAdapter newObj, XMLNode parent) {
    Debug.out(10L, "XDiff", "cmd=remove "+TAG_XPhysicalAdapter);
    XMLNode cmd = diffAddCmd(parent, 2, TAG_XPhysicalAdapter);
    if (cmd != null) {
      Debug.out(10L, "XDiff", "  @number="+newObj.number);
      // number is the only key pair, mirroring xdKeyEqualsXPhysicalAdapter.
      diffAddKeyPair(cmd, "number", newObj.number);
    }
    return cmd;
  }


  /** Adds remove commands for children of the old XPhysicalAdapter that have no match in the new one.
   *  Returns true if any remove command was added.
   */
  public static boolean xdPurgeXPhysicalAdapter (XPhysicalAdapter newObj, XPhysicalAdapter oldObj, XMLNode parent) {
    // Same device-list purge as in xdPurgeXPhysicalDevs, here scoped to one adapter's devices.
    boolean ret = false;

    if (newObj.xpdList == null) newObj.xpdList = EmptyVector;
    if (oldObj.xpdList == null) oldObj.xpdList = EmptyVector;
    for (int i=0; i<oldObj.xpdList.size(); i++) {
      XPhysicalDev old_XPhysicalDev = (XPhysicalDev) oldObj.xpdList.elementAt(i);
      int j;
      for (j=0; j<newObj.xpdList.size(); j++) {
        XPhysicalDev new_XPhysicalDev = (XPhysicalDev) newObj.xpdList.elementAt(j);
        if (xdKeyEqualsXPhysicalDev(new_XPhysicalDev, old_XPhysicalDev))
          break;
      }
      if (j >= newObj.xpdList.size()) {
        // Was in old configuration but not in new configuration
        xdRemoveXPhysicalDev(old_XPhysicalDev, parent);
        ret = true;
      }
    }
    if (newObj.xpdList == EmptyVector) newObj.xpdList = null;
    if (oldObj.xpdList == EmptyVector) oldObj.xpdList = null;

    return ret;
  }

  /** XPersistentBinding has no key fields; never key-equal.
   */
  public static boolean xdKeyEqualsXPersistentBinding (XPersistentBinding newObj, XPersistentBinding oldObj) {
    return false
        ;
  }

  public static XMLNode xdRemoveXPersistentBinding (XPersistentBinding newObj, XMLNode parent) {
    Debug.out(10L, "XDiff", "cmd=remove "+TAG_XPersistentBinding);
    XMLNode cmd = diffAddCmd(parent, 2, TAG_XPersistentBinding);
    return cmd;
  }


  /** Adds remove commands for children of the old XPersistentBinding that have no match in the new one.
   *  Returns true if any remove command was added.
   */
  public static boolean xdPurgeXPersistentBinding (XPersistentBinding newObj, XPersistentBinding oldObj, XMLNode parent) {
    boolean ret = false;

    // The list holds XBinding elements, so matching uses xdKeyEqualsXBinding, not the never-equal
    // XPersistentBinding test.
    if (newObj.xpbList == null) newObj.xpbList = EmptyVector;
    if (oldObj.xpbList == null) oldObj.xpbList = EmptyVector;
    for (int i=0; i<oldObj.xpbList.size(); i++) {
      XBinding old_XBinding = (XBinding) oldObj.xpbList.elementAt(i);
      int j;
      for (j=0; j<newObj.xpbList.size(); j++) {
        XBinding new_XBinding = (XBinding) newObj.xpbList.elementAt(j);
        if (xdKeyEqualsXBinding(new_XBinding, old_XBinding))
          break;
      }
      if (j >= newObj.xpbList.size()) {
        // Was in old configuration but not in new configuration
        xdRemoveXBinding(old_XBinding, parent);
        ret = true;
      }
    }
    if (newObj.xpbList == EmptyVector) newObj.xpbList = null;
    if (oldObj.xpbList == EmptyVector) oldObj.xpbList = null;

    return ret;
  }

  /** Returns true if both XPDevSection objects have the same key fields.
   */
  public static boolean xdKeyEqualsXPDevSection (XPDevSection newObj, XPDevSection oldObj) {
    // A section is identified by guid and sector range together. Resizing a section, for example
    // changing lastSector from 2047 to 4095 with the same guid, fails this test, so the old
    // section is purged.
    return true
        && strcmp(newObj.guid, oldObj.guid) == 0
        && newObj.firstSector == oldObj.firstSector
        && newObj.lastSector == oldObj.lastSector
        ;
  }

  public static XMLNode xdRemoveXPDevSection (XPDevSection newObj, XMLNode parent) {
    Debug.out(10L, "XDiff", "cmd=remove "+TAG_XPDevSection);
    // All three key fields are sent, so the receiver can tell apart sections that share a guid.
    XMLNode cmd = diffAddCmd(parent, 2, TAG_XPDevSection);
    if (cmd != null) {
      Debug.out(10L, "XDiff", "  @guid="+newObj.guid);
      diffAddKeyPair(cmd, "guid", newObj.guid);
      Debug.out(10L, "XDiff", "  @firstSector="+newObj.firstSector);
      diffAddKeyPair(cmd, "firstSector", newObj.firstSector);
      Debug.out(10L, "XDiff", "  @lastSector="+newObj.lastSector);
      diffAddKeyPair(cmd, "lastSector", newObj.lastSector);
    }
    return cmd;
  }


  /** XNode has no key fields; never key-equal.
   */
  public static boolean xdKeyEqualsXNode (XNode newObj, XNode oldObj) {
    return false
        ;
  }

  public static XMLNode xdRemoveXNode (XNode newObj, XMLNode parent) {
    Debug.out(10L, "XDiff", "cmd=remove "+TAG_XNode);
    XMLNode cmd = diffAddCmd(parent, 2, TAG_XNode);
    return cmd;
  }


  /** XNICInfoList has no key fields; never key-equal.
   */
  public static boolean xdKeyEqualsXNICInfoList (XNICInfoList newObj, XNICInfoList oldObj) {
    return false
        ;
  }

  public static XMLNode xdRemoveXNICInfoList (XNICInfoList newObj, XMLNode parent) {
    Debug.out(10L, "XDiff", "cmd=remove "+TAG_XNICInfoList);
    XMLNode cmd = diffAddCmd(parent, 2, TAG_XNICInfoList);
    return cmd;
  }


  /** Adds remove commands for children of the old XNICInfoList that have no match in the new one.
   *  Returns true if any remove command was added.
   */
  public static boolean xdPurgeXNICInfoList (XNICInfoList newObj, XNICInfoList oldObj, XMLNode parent) {
    boolean ret = false;

    if (newObj.xniList == null) newObj.xniList = EmptyVector;
    if (oldObj.xniList == null) oldObj.xniList = EmptyVector;
    for (int i=0; i<oldObj.xniList.size(); i++) {
      XNICInfo old_XNICInfo = (XNICInfo) oldObj.xniList.elementAt(i);
      int j;
      for (j=0; j<newObj.xniList.size(); j++) {
        XNICInfo new_XNICInfo = (XNICInfo) newObj.xniList.elementAt(j);
        if (xdKeyEqualsXNICInfo(new_XNICInfo, old_XNICInfo))
          break;
      }
      if (j >= newObj.xniList.size()) {
        // Was in old configuration but not in new configuration
        xdRemoveXNICInfo(old_XNICInfo, parent);
        ret = true;
      }
    }
    if (newObj.xniList == EmptyVector) newObj.xniList = null;
    if (oldObj.xniList == EmptyVector) oldObj.xniList = null;

    return ret;
  }

  /** Returns true if both XNICInfo objects have the same key fields.
   */
  public static boolean xdKeyEqualsXNICInfo (XNICInfo newObj, XNICInfo oldObj) {
    // NICs match on the client connection IP alone.
    return true
        && strcmp(newObj.clientConnectionIP, oldObj.clientConnectionIP) == 0
        ;
  }

  /**
   * Any change of clientConnectionIP makes the old entry unmatched, so it is removed by its old
   * IP.
   */
  public static XMLNode xdRemoveXNICInfo (XNICInfo newObj, XMLNode parent) {
    Debug.out(10L, "XDiff", "cmd=remove "+TAG_XNICInfo);
    XMLNode cmd = diffAddCmd(parent, 2, TAG_XNICInfo);
    if (cmd != null) {
      Debug.out(10L, "XDiff", "  @clientConnectionIP="+newObj.clientConnectionIP);
      diffAddKeyPair(cmd, "clientConnectionIP", newObj.clientConnectionIP);
    }
    return cmd;
  }


  /** XNFSClientList has no key fields; never key-equal.
   */
  public static boolean xdKeyEqualsXNFSClientList (XNFSClientList newObj, XNFSClientList oldObj) {
    return false
        ;
  }

  public static XMLNode xdRemoveXNFSClientList (XNFSClientList newObj, XMLNode parent) {
    Debug.out(10L, "XDiff", "cmd=remove "+TAG_XNFSClientList);
    XMLNode cmd = diffAddCmd(parent, 2, TAG_XNFSClientList);
    return cmd;
  }


  /** Adds remove commands for children of the old XNFSClientList that have no match in the new one.
   *  Returns true if any remove command was added.
   */
  public static boolean xdPurgeXNFSClientList (XNFSClientList newObj, XNFSClientList oldObj, XMLNode parent) {
    boolean ret = false;

    if (newObj.xnfscList == null) newObj.xnfscList = EmptyVector;
    if (oldObj.xnfscList == null) oldObj.xnfscList = EmptyVector;
    for (int i=0; i<oldObj.xnfscList.size(); i++) {
      XNFSClient old_XNFSClient = (XNFSClient) oldObj.xnfscList.elementAt(i);
      int j;
      for (j=0; j<newObj.xnfscList.size(); j++) {
        XNFSClient new_XNFSClient = (XNFSClient) newObj.xnfscList.elementAt(j);
        if (xdKeyEqualsXNFSClient(new_XNFSClient, old_XNFSClient))
          break;
      }
      if (j >= newObj.xnfscList.size()) {
        // Was in old configuration but not in new configuration
        xdRemoveXNFSClient(old_XNFSClient, parent);
        ret = true;
      }
    }
    if (newObj.xnfscList == EmptyVector) newObj.xnfscList = null;
    if (oldObj.xnfscList == EmptyVector) oldObj.xnfscList = null;

    return ret;
  }

  /** Returns true if both XNFSClient objects have the same key fields.
   */
  public static boolean xdKeyEqualsXNFSClient (XNFSClient newObj, XNFSClient oldObj) {
    // NFS clients match on label alone. Renaming a client purges the old label.
    return true
        && strcmp(newObj.label, oldObj.label) == 0
        ;
  }

  public static XMLNode xdRemoveXNFSClient (XNFSClient newObj, XMLNode parent) {
    Debug.out(10L, "XDiff", "cmd=remove "+TAG_XNFSClient);
    XMLNode cmd = diffAddCmd(parent, 2, TAG_XNFSClient);
    if (cmd != null) {
      Debug.out(10L, "XDiff", "  @label="+newObj.label);
      diffAddKeyPair(cmd, "label", newObj.label);
    }
    return cmd;
  }


  /** XNetAddress has no key fields; never key-equal.
   */
  public static boolean xdKeyEqualsXNetAddress (XNetAddress newObj, XNetAddress oldObj) {
    return false
        ;
  }

  public static XMLNode xdRemoveXNetAddress (XNetAddress newObj, XMLNode parent) {
    Debug.out(10L, "XDiff", "cmd=remove "+TAG_XNetAddress);
    XMLNode cmd = diffAddCmd(parent, 2, TAG_XNetAddress);
    return cmd;
  }


  /** XNDMPOption has no key fields; never key-equal.
   */
  public static boolean xdKeyEqualsXNDMPOption (XNDMPOption newObj, XNDMPOption oldObj) {
    return false
        ;
  }

  public static XMLNode xdRemoveXNDMPOption (XNDMPOption newObj, XMLNode parent) {
    Debug.out(10L, "XDiff", "cmd=remove "+TAG_XNDMPOption);
    XMLNode cmd = diffAddCmd(parent, 2, TAG_XNDMPOption);
    return cmd;
  }


  /** XNASResources has no key fields; never key-equal.
   */
  public static boolean xdKeyEqualsXNASResources (XNASResources newObj, XNASResources oldObj) {
    return false
        ;
  }

  public static XMLNode xdRemoveXNASResources (XNASResources newObj, XMLNode parent) {
    Debug.out(10L, "XDiff", "cmd=remove "+TAG_XNASResources);
    XMLNode cmd = diffAddCmd(parent, 2, TAG_XNASResources);
    return cmd;
  }


  /** Adds remove commands for children of the old XNASResources that have no match in the new one.
   *  Returns true if any remove command was added.
   */
  public static boolean xdPurgeXNASResources (XNASResources newObj, XNASResources oldObj, XMLNode parent) {
    boolean ret = false;

    // Virtual devices are matched with xdKeyEqualsXVirtualDev. Only the old ones with no match in
    // the new resources are removed.
    if (newObj.xvdList == null) newObj.xvdList = EmptyVector;
    if (oldObj.xvdList == null) oldObj.xvdList = EmptyVector;
    for (int i=0; i<oldObj.xvdList.size(); i++) {
      XVirtualDev old_XVirtualDev = (XVirtualDev) oldObj.xvdList.elementAt(i);
      int j;
      for (j=0; j<newObj.xvdList.size(); j++) {
        XVirtualDev new_XVirtualDev = (XVirtualDev) newObj.xvdList.elementAt(j);
        if (xdKeyEqualsXVirtualDev(new_XVirtualDev, old_XVirtualDev))
          break;
      }
      if (j >= newObj.xvdList.size()) {
        // Was in old configuration but not in new configuration
        xdRemoveXVirtualDev(old_XVirtualDev, parent);
        ret = true;
      }
    }
    if (newObj.xvdList == EmptyVector) newObj.xvdList = null;
    if (oldObj.xvdList == EmptyVector) oldObj.xvdList = null;

    return ret;
  }

  /** XNASOption has no key fields; never key-equal.
   */
  public static boolean xdKeyEqualsXNASOption (XNASOption newObj, XNASOption oldObj) {
    return false
        ;
  }

  public static XMLNode xdRemoveXNASOption (XNASOption newObj, XMLNode parent) {
    Debug.out(10L, "XDiff", "cmd=remove "+TAG_XNASOption);
    XMLNode cmd = diffAddCmd(parent, 2, TAG_XNASOption);
    return cmd;
  }


  /** XMirrorOption has no key fields; never key-equal.
   */
  public static boolean xdKeyEqualsXMirrorOption (XMirrorOption newObj, XMirrorOption oldObj) {
    return false
        ;
  }

  public static XMLNode xdRemoveXMirrorOption (XMirrorOption newObj, XMLNode parent) {
    Debug.out(10L, "XDiff", "cmd=remove "+TAG_XMirrorOption);
    XMLNode cmd = diffAddCmd(parent, 2, TAG_XMirrorOption);
    return cmd;
  }


  /** XMirrorDisk has no key fields; never key-equal.
   */
  public static boolean xdKeyEqualsXMirrorDisk (XMirrorDisk newObj, XMirrorDisk oldObj) {
    return false
        ;
  }

  public static XMLNode xdRemoveXMirrorDisk (XMirrorDisk newObj, XMLNode parent) {
    Debug.out(10L, "XDiff", "cmd=remove "+TAG_XMirrorDisk);
    XMLNode cmd = diffAddCmd(parent, 2, TAG_XMirrorDisk);
    return cmd;
  }


  /** Adds remove commands for children of the old XMirrorDisk that have no match in the new one.
   *  Returns true if any remove command was added.
   */
  public static boolean xdPurgeXMirrorDisk (XMirrorDisk newObj, XMirrorDisk oldObj, XMLNode parent) {
    boolean ret = false;

    // Sections are matched by guid and sector range, so changing a section's range removes the old
    // section here.
    if (newObj.xpdsList == null) newObj.xpdsList = EmptyVector;
    if (oldObj.xpdsList == null) oldObj.xpdsList = EmptyVector;
    for (int i=0; i<oldObj.xpdsList.size(); i++) {
      XPDevSection old_XPDevSection = (XPDevSection) oldObj.xpdsList.elementAt(i);
      int j;
      for (j=0; j<newObj.xpdsList.size(); j++) {
        XPDevSection new_XPDevSection = (XPDevSection) newObj.xpdsList.elementAt(j);
        if (xdKeyEqualsXPDevSection(new_XPDevSection, old_XPDevSection))
          break;
      }
      if (j >= newObj.xpdsList.size()) {
        // Was in old configuration but not in new configuration
        xdRemoveXPDevSection(old_XPDevSection, parent);
        ret = true;
      }
    }
    if (newObj.xpdsList == EmptyVector) newObj.xpdsList = null;
    if (oldObj.xpdsList == EmptyVector) oldObj.xpdsList = null;

    return ret;
  }

  /** XLog has no key fields; never key-equal.
   */
  public static boolean xdKeyEqualsXLog (XLog newObj, XLog oldObj) {
    return false
        ;
  }

  public static XMLNode xdRemoveXLog (XLog newObj, XMLNode parent) {
    Debug.out(10L, "XDiff", "cmd=remove "+TAG_XLog);
    XMLNode cmd = diffAddCmd(parent, 2, TAG_XLog);
    return cmd;
  }

}

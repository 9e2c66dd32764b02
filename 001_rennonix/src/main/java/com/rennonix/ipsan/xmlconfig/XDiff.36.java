package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

/*
 * Diff routines that compare XML configuration objects (policies, SCSI
 * aliasing and addressing, SAN resources, configs, clients and bridge lists)
 * and write the differences into an XML command tree.
 */
public final class XDiff
{
  private static final Vector EmptyVector = new Vector();
  public static String TAG_XSelfRegistrationPolicy = getXMLTag("XSelfRegistrationPolicy");
  public static String TAG_XSEDReplicaPolicy = getXMLTag("XSEDReplicaPolicy");
  public static String TAG_XSEDMirrorPolicy = getXMLTag("XSEDMirrorPolicy");
  public static String TAG_XSCSIAliasing = getXMLTag("XSCSIAliasing");
  public static String TAG_XSCSIAddress = getXMLTag("XSCSIAddress");
  public static String TAG_XSANResources = getXMLTag("XSANResources");
  public static String TAG_XSANConfig = getXMLTag("XSANConfig");
  public static String TAG_XSANClientList = getXMLTag("XSANClientList");
  public static String TAG_XSANClient = getXMLTag("XSANClient");
  public static String TAG_XSANBridgeList = getXMLTag("XSANBridgeList");

  /**
   * Every xdDiff method follows one pattern. It opens an update command (type 3) under parent,
   * writes only the fields that differ, and drops the command again if nothing differed. A null
   * return means no change, or that no command could be added.
   */
  public static XMLNode xdDiffXSelfRegistrationPolicy(XSelfRegistrationPolicy newObj, XSelfRegistrationPolicy oldObj, XMLNode parent)
  {
    boolean ret = false;Debug.out(10L, "XDiff", "cmd=update " + TAG_XSelfRegistrationPolicy);
    // The command is added before any comparison so nested diffs can write into it. The
    // "cmd=update" debug line above is logged even when the command is later undone.
    XMLNode cmd = diffAddCmd(parent, 3, TAG_XSelfRegistrationPolicy);
    if (cmd != null)
    {
      if (newObj.type != oldObj.type)
      {
        Debug.out(10L, "XDiff", "  type=" + newObj.type); diffAddPair(cmd, "type", newObj.type); ret = true;
      }
      if (newObj.usedSizePercentage != oldObj.usedSizePercentage)
      {
        Debug.out(10L, "XDiff", "  usedSizePercentage=" + newObj.usedSizePercentage); diffAddPair(cmd, "usedSizePercentage", newObj.usedSizePercentage); ret = true;
      }
      if (newObj.fixedDiskSizeMB != oldObj.fixedDiskSizeMB)
      {
        Debug.out(10L, "XDiff", "  fixedDiskSizeMB=" + newObj.fixedDiskSizeMB); diffAddPair(cmd, "fixedDiskSizeMB", newObj.fixedDiskSizeMB); ret = true;
      }
      if (newObj.maxDiskSizeMB != oldObj.maxDiskSizeMB)
      {
        Debug.out(10L, "XDiff", "  maxDiskSizeMB=" + newObj.maxDiskSizeMB); diffAddPair(cmd, "maxDiskSizeMB", newObj.maxDiskSizeMB); ret = true;
      }
      // ret is set only by a real difference, so an unchanged policy leaves no empty update node
      // under parent.
      if (!ret)
      {
        diffUndoCmd(parent);
        cmd = null;
      }
    }
    return cmd;
  }

  /**
   * Compares the same five fields as xdDiffXSEDMirrorPolicy, in the same order.
   */
  public static XMLNode xdDiffXSEDReplicaPolicy(XSEDReplicaPolicy newObj, XSEDReplicaPolicy oldObj, XMLNode parent)
  {
    boolean ret = false;Debug.out(10L, "XDiff", "cmd=update " + TAG_XSEDReplicaPolicy);
    XMLNode cmd = diffAddCmd(parent, 3, TAG_XSEDReplicaPolicy);
    if (cmd != null)
    {
      if (newObj.useSameModel != oldObj.useSameModel)
      {
        Debug.out(10L, "XDiff", "  useSameModel=" + newObj.useSameModel); diffAddPair(cmd, "useSameModel", newObj.useSameModel); ret = true;
      }
      if (newObj.useSameSize != oldObj.useSameSize)
      {
        Debug.out(10L, "XDiff", "  useSameSize=" + newObj.useSameSize); diffAddPair(cmd, "useSameSize", newObj.useSameSize); ret = true;
      }
      if (newObj.useSameSCSI != oldObj.useSameSCSI)
      {
        Debug.out(10L, "XDiff", "  useSameSCSI=" + newObj.useSameSCSI); diffAddPair(cmd, "useSameSCSI", newObj.useSameSCSI); ret = true;
      }
      if (newObj.useSameLUN != oldObj.useSameLUN)
      {
        Debug.out(10L, "XDiff", "  useSameLUN=" + newObj.useSameLUN); diffAddPair(cmd, "useSameLUN", newObj.useSameLUN); ret = true;
      }
      if (newObj.matchRules != oldObj.matchRules)
      {
        Debug.out(10L, "XDiff", "  matchRules=" + newObj.matchRules); diffAddPair(cmd, "matchRules", newObj.matchRules); ret = true;
      }
      if (!ret)
      {
        diffUndoCmd(parent);
        cmd = null;
      }
    }
    return cmd;
  }

  public static XMLNode xdDiffXSEDMirrorPolicy(XSEDMirrorPolicy newObj, XSEDMirrorPolicy oldObj, XMLNode parent)
  {
    boolean ret = false;Debug.out(10L, "XDiff", "cmd=update " + TAG_XSEDMirrorPolicy);
    XMLNode cmd = diffAddCmd(parent, 3, TAG_XSEDMirrorPolicy);
    if (cmd != null)
    {
      if (newObj.useSameModel != oldObj.useSameModel)
      {
        Debug.out(10L, "XDiff", "  useSameModel=" + newObj.useSameModel); diffAddPair(cmd, "useSameModel", newObj.useSameModel); ret = true;
      }
      if (newObj.useSameSize != oldObj.useSameSize)
      {
        Debug.out(10L, "XDiff", "  useSameSize=" + newObj.useSameSize); diffAddPair(cmd, "useSameSize", newObj.useSameSize); ret = true;
      }
      if (newObj.useSameSCSI != oldObj.useSameSCSI)
      {
        Debug.out(10L, "XDiff", "  useSameSCSI=" + newObj.useSameSCSI); diffAddPair(cmd, "useSameSCSI", newObj.useSameSCSI); ret = true;
      }
      if (newObj.useSameLUN != oldObj.useSameLUN)
      {
        Debug.out(10L, "XDiff", "  useSameLUN=" + newObj.useSameLUN); diffAddPair(cmd, "useSameLUN", newObj.useSameLUN); ret = true;
      }
      if (newObj.matchRules != oldObj.matchRules)
      {
        Debug.out(10L, "XDiff", "  matchRules=" + newObj.matchRules); diffAddPair(cmd, "matchRules", newObj.matchRules); ret = true;
      }
      if (!ret)
      {
        diffUndoCmd(parent);
        cmd = null;
      }
    }
    return cmd;
  }

  public static XMLNode xdDiffXSCSIAliasing(XSCSIAliasing newObj, XSCSIAliasing oldObj, XMLNode parent)
  {
    boolean ret = false;Debug.out(10L, "XDiff", "cmd=update " + TAG_XSCSIAliasing);
    XMLNode cmd = diffAddCmd(parent, 3, TAG_XSCSIAliasing);
    if (cmd != null)
    {
      // Purge runs before the null-to-EmptyVector swap, so it sees the list fields exactly as the
      // caller left them, possibly null. A true result counts as a change.
      if (xdPurgeXSCSIAliasing(newObj, oldObj, cmd)) {
        ret = true;
      }
      // From here to the restore below, neither list field is null, so size() and elementAt() can
      // be called freely.
      if (newObj.xdaList == null) {
        newObj.xdaList = EmptyVector;
      }
      if (oldObj.xdaList == null) {
        oldObj.xdaList = EmptyVector;
      }
      // Each new alias is matched by key against the old list, and the first match wins. With new
      // keys A,B and old keys A,C, A is diffed and B is inserted. C is not touched by this loop.
      // Duplicate keys in the old list are never reached after the first one.
      for (int i = 0; i < newObj.xdaList.size(); i++)
      {
        XDeviceAlias new_XDeviceAlias = (XDeviceAlias)newObj.xdaList.elementAt(i);
        int j = 0;
        for (; j < oldObj.xdaList.size(); j++)
        {
          XDeviceAlias old_XDeviceAlias = (XDeviceAlias)oldObj.xdaList.elementAt(j);
          if (xdKeyEqualsXDeviceAlias(new_XDeviceAlias, old_XDeviceAlias))
          {
            // A matched pair with no differences returns null and does not set ret.
            if (xdDiffXDeviceAlias(new_XDeviceAlias, old_XDeviceAlias, cmd) != null)
              ret = true;
            break;
          }
        }
        // j reaching the old size means the scan finished without a break, so the alias is new.
        if (j >= oldObj.xdaList.size())
        {
          xdInsertXDeviceAlias(new_XDeviceAlias, cmd);
          ret = true;
        }
      }
      if (newObj.xdaList == EmptyVector) {
        newObj.xdaList = null;
      }
      if (oldObj.xdaList == EmptyVector) {
        oldObj.xdaList = null;
      }
      if (!ret)
      {
        diffUndoCmd(parent);
        cmd = null;
      }
    }
    return cmd;
  }

  /**
   * Only key pairs are written, and they never set ret. The command is therefore always undone
   * here and the method returns null.
   */
  public static XMLNode xdDiffXSCSIAddress(XSCSIAddress newObj, XSCSIAddress oldObj, XMLNode parent)
  {
    boolean ret = false;Debug.out(10L, "XDiff", "cmd=update " + TAG_XSCSIAddress);
    XMLNode cmd = diffAddCmd(parent, 3, TAG_XSCSIAddress);
    if (cmd != null)
    {
      Debug.out(10L, "XDiff", "  @adapter=" + newObj.adapter); diffAddKeyPair(cmd, "adapter", newObj.adapter);
      Debug.out(10L, "XDiff", "  @channel=" + newObj.channel); diffAddKeyPair(cmd, "channel", newObj.channel);
      Debug.out(10L, "XDiff", "  @id=" + newObj.id); diffAddKeyPair(cmd, "id", newObj.id);
      Debug.out(10L, "XDiff", "  @lun=" + newObj.lun); diffAddKeyPair(cmd, "lun", newObj.lun);
      if (!ret)
      {
        diffUndoCmd(parent);
        cmd = null;
      }
    }
    return cmd;
  }

  public static XMLNode xdDiffXSANResources(XSANResources newObj, XSANResources oldObj, XMLNode parent)
  {
    boolean ret = false;Debug.out(10L, "XDiff", "cmd=update " + TAG_XSANResources);
    XMLNode cmd = diffAddCmd(parent, 3, TAG_XSANResources);
    if (cmd != null)
    {
      // As with aliasing, purge sees the raw, possibly null xvdList before the swap.
      if (xdPurgeXSANResources(newObj, oldObj, cmd)) {
        ret = true;
      }
      if (newObj.xvdList == null) {
        newObj.xvdList = EmptyVector;
      }
      if (oldObj.xvdList == null) {
        oldObj.xvdList = EmptyVector;
      }
      for (int i = 0; i < newObj.xvdList.size(); i++)
      {
        XVirtualDev new_XVirtualDev = (XVirtualDev)newObj.xvdList.elementAt(i);
        int j = 0;
        for (; j < oldObj.xvdList.size(); j++)
        {
          XVirtualDev old_XVirtualDev = (XVirtualDev)oldObj.xvdList.elementAt(j);
          if (xdKeyEqualsXVirtualDev(new_XVirtualDev, old_XVirtualDev))
          {
            if (xdDiffXVirtualDev(new_XVirtualDev, old_XVirtualDev, cmd) != null)
              ret = true;
            break;
          }
        }
        if (j >= oldObj.xvdList.size())
        {
          xdInsertXVirtualDev(new_XVirtualDev, cmd);
          ret = true;
        }
      }
      if (newObj.xvdList == EmptyVector) {
        newObj.xvdList = null;
      }
      if (oldObj.xvdList == EmptyVector) {
        oldObj.xvdList = null;
      }
      if (!ret)
      {
        diffUndoCmd(parent);
        cmd = null;
      }
    }
    return cmd;
  }

  /**
   * The nested object is handled three ways: removed if only the old one exists, inserted if only
   * the new one exists, and diffed if both exist. When both are null, nothing is written.
   */
  public static XMLNode xdDiffXSANConfig(XSANConfig newObj, XSANConfig oldObj, XMLNode parent)
  {
    boolean ret = false;Debug.out(10L, "XDiff", "cmd=update " + TAG_XSANConfig);
    XMLNode cmd = diffAddCmd(parent, 3, TAG_XSANConfig);
    if (cmd != null)
    {
      if ((newObj.xsbl == null) && (oldObj.xsbl != null)) {
        xdRemoveObject(oldObj.xsbl, cmd);
        ret = true;
      } else if ((newObj.xsbl != null) && (oldObj.xsbl == null)) {
        xdInsertObject(newObj.xsbl, cmd);
        ret = true;
      } else if ((newObj.xsbl != null) && (oldObj.xsbl != null) && (xdDiffObject(newObj.xsbl, oldObj.xsbl, cmd) != null))
      {
        ret = true;
      }
      if (!ret)
      {
        diffUndoCmd(parent);
        cmd = null;
      }
    }
    return cmd;
  }

  public static XMLNode xdDiffXSANClientList(XSANClientList newObj, XSANClientList oldObj, XMLNode parent)
  {
    boolean ret = false;Debug.out(10L, "XDiff", "cmd=update " + TAG_XSANClientList);
    XMLNode cmd = diffAddCmd(parent, 3, TAG_XSANClientList);
    if (cmd != null)
    {
      if (xdPurgeXSANClientList(newObj, oldObj, cmd)) {
        ret = true;
      }
      if (newObj.xscList == null) {
        newObj.xscList = EmptyVector;
      }
      if (oldObj.xscList == null) {
        oldObj.xscList = EmptyVector;
      }
      for (int i = 0; i < newObj.xscList.size(); i++)
      {
        XSANClient new_XSANClient = (XSANClient)newObj.xscList.elementAt(i);
        int j = 0;
        for (; j < oldObj.xscList.size(); j++)
        {
          XSANClient old_XSANClient = (XSANClient)oldObj.xscList.elementAt(j);
          if (xdKeyEqualsXSANClient(new_XSANClient, old_XSANClient))
          {
            if (xdDiffXSANClient(new_XSANClient, old_XSANClient, cmd) != null)
              ret = true;
            break;
          }
        }
        if (j >= oldObj.xscList.size())
        {
          xdInsertXSANClient(new_XSANClient, cmd);
          ret = true;
        }
      }
      if (newObj.xscList == EmptyVector) {
        newObj.xscList = null;
      }
      if (oldObj.xscList == EmptyVector) {
        oldObj.xscList = null;
      }
      // This is checked after the client list, so its remove, insert or update is written into cmd
      // after the client entries.
      if ((newObj.clientIdManager == null) && (oldObj.clientIdManager != null)) {
        xdRemoveObject(oldObj.clientIdManager, cmd);
        ret = true;
      } else if ((newObj.clientIdManager != null) && (oldObj.clientIdManager == null)) {
        xdInsertObject(newObj.clientIdManager, cmd);
        ret = true;
      } else if ((newObj.clientIdManager != null) && (oldObj.clientIdManager != null) && (xdDiffObject(newObj.clientIdManager, oldObj.clientIdManager, cmd) != null))
      {
        ret = true;
      }
      if (!ret)
      {
        diffUndoCmd(parent);
        cmd = null;
      }
    }
    return cmd;
  }

  /**
   * The order of the checks below is the order in which child commands and pairs appear in cmd.
   * Scalar fields come first, then the five nested objects, then the adapter list, then
   * userCreated.
   */
  public static XMLNode xdDiffXSANClient(XSANClient newObj, XSANClient oldObj, XMLNode parent)
  {
    boolean ret = false;Debug.out(10L, "XDiff", "cmd=update " + TAG_XSANClient);
    XMLNode cmd = diffAddCmd(parent, 3, TAG_XSANClient);
    if (cmd != null)
    {
      // The id is always written as a key so the receiver can find the client, but on its own it
      // does not count as a change.
      Debug.out(10L, "XDiff", "  @id=" + newObj.id); diffAddKeyPair(cmd, "id", newObj.id);
      // Names and addresses are compared with strcmp rather than !=, so two distinct String
      // objects with equal text are not reported.
      if (strcmp(newObj.name, oldObj.name) != 0) {
        Debug.out(10L, "XDiff", "  name=" + newObj.name); diffAddPair(cmd, "name", newObj.name); ret = true;
      }
      if (strcmp(newObj.serverIP, oldObj.serverIP) != 0) {
        Debug.out(10L, "XDiff", "  serverIP=" + newObj.serverIP); diffAddPair(cmd, "serverIP", newObj.serverIP); ret = true;
      }
      if (newObj.isSANIPEnabled != oldObj.isSANIPEnabled) {
        Debug.out(10L, "XDiff", "  isSANIPEnabled=" + newObj.isSANIPEnabled); diffAddPair(cmd, "isSANIPEnabled", newObj.isSANIPEnabled); ret = true;
      }
      if (newObj.isBMREnabled != oldObj.isBMREnabled) {
        Debug.out(10L, "XDiff", "  isBMREnabled=" + newObj.isBMREnabled); diffAddPair(cmd, "isBMREnabled", newObj.isBMREnabled); ret = true;
      }
      if (newObj.isxBootEnabled != oldObj.isxBootEnabled) {
        Debug.out(10L, "XDiff", "  isxBootEnabled=" + newObj.isxBootEnabled); diffAddPair(cmd, "isxBootEnabled", newObj.isxBootEnabled); ret = true;
      }
      if (newObj.isFibreChannelEnabled != oldObj.isFibreChannelEnabled) {
        Debug.out(10L, "XDiff", "  isFibreChannelEnabled=" + newObj.isFibreChannelEnabled); diffAddPair(cmd, "isFibreChannelEnabled", newObj.isFibreChannelEnabled); ret = true;
      }
      if (newObj.isSCSIEnabled != oldObj.isSCSIEnabled) {
        Debug.out(10L, "XDiff", "  isSCSIEnabled=" + newObj.isSCSIEnabled); diffAddPair(cmd, "isSCSIEnabled", newObj.isSCSIEnabled); ret = true;
      }
      if (newObj.isiSCSIEnabled != oldObj.isiSCSIEnabled) {
        Debug.out(10L, "XDiff", "  isiSCSIEnabled=" + newObj.isiSCSIEnabled); diffAddPair(cmd, "isiSCSIEnabled", newObj.isiSCSIEnabled); ret = true;
      }
      if ((newObj.xfcp == null) && (oldObj.xfcp != null)) {
        xdRemoveObject(oldObj.xfcp, cmd);
        ret = true;
      } else if ((newObj.xfcp != null) && (oldObj.xfcp == null)) {
        xdInsertObject(newObj.xfcp, cmd);
        ret = true;
      } else if ((newObj.xfcp != null) && (oldObj.xfcp != null) && (xdDiffObject(newObj.xfcp, oldObj.xfcp, cmd) != null))
      {
        ret = true;
      }
      if ((newObj.xbp == null) && (oldObj.xbp != null)) {
        xdRemoveObject(oldObj.xbp, cmd);
        ret = true;
      } else if ((newObj.xbp != null) && (oldObj.xbp == null)) {
        xdInsertObject(newObj.xbp, cmd);
        ret = true;
      } else if ((newObj.xbp != null) && (oldObj.xbp != null) && (xdDiffObject(newObj.xbp, oldObj.xbp, cmd) != null))
      {
        ret = true;
      }
      if ((newObj.xfca == null) && (oldObj.xfca != null)) {
        xdRemoveObject(oldObj.xfca, cmd);
        ret = true;
      } else if ((newObj.xfca != null) && (oldObj.xfca == null)) {
        xdInsertObject(newObj.xfca, cmd);
        ret = true;
      } else if ((newObj.xfca != null) && (oldObj.xfca != null) && (xdDiffObject(newObj.xfca, oldObj.xfca, cmd) != null))
      {
        ret = true;
      }
      if ((newObj.xiscsip == null) && (oldObj.xiscsip != null)) {
        xdRemoveObject(oldObj.xiscsip, cmd);
        ret = true;
      } else if ((newObj.xiscsip != null) && (oldObj.xiscsip == null)) {
        xdInsertObject(newObj.xiscsip, cmd);
        ret = true;
      } else if ((newObj.xiscsip != null) && (oldObj.xiscsip != null) && (xdDiffObject(newObj.xiscsip, oldObj.xiscsip, cmd) != null))
      {
        ret = true;
      }
      if ((newObj.xtidl == null) && (oldObj.xtidl != null)) {
        xdRemoveObject(oldObj.xtidl, cmd);
        ret = true;
      } else if ((newObj.xtidl != null) && (oldObj.xtidl == null)) {
        xdInsertObject(newObj.xtidl, cmd);
        ret = true;
      } else if ((newObj.xtidl != null) && (oldObj.xtidl != null) && (xdDiffObject(newObj.xtidl, oldObj.xtidl, cmd) != null))
      {
        ret = true;
      }
      // Purge of the adapters runs after the nested objects and before the swap, so it gets
      // xvaList as given, possibly null.
      if (xdPurgeXSANClient(newObj, oldObj, cmd)) {
        ret = true;
      }
      if (newObj.xvaList == null) {
        newObj.xvaList = EmptyVector;
      }
      if (oldObj.xvaList == null) {
        oldObj.xvaList = EmptyVector;
      }
      // Adapters use the same first-key-match scan as the alias list. Unmatched new adapters are
      // inserted.
      for (int i = 0; i < newObj.xvaList.size(); i++)
      {
        XVirtualAdapter new_XVirtualAdapter = (XVirtualAdapter)newObj.xvaList.elementAt(i);
        int j = 0;
        for (; j < oldObj.xvaList.size(); j++)
        {
          XVirtualAdapter old_XVirtualAdapter = (XVirtualAdapter)oldObj.xvaList.elementAt(j);
          if (xdKeyEqualsXVirtualAdapter(new_XVirtualAdapter, old_XVirtualAdapter))
          {
            if (xdDiffXVirtualAdapter(new_XVirtualAdapter, old_XVirtualAdapter, cmd) != null)
              ret = true;
            break;
          }
        }
        if (j >= oldObj.xvaList.size())
        {
          xdInsertXVirtualAdapter(new_XVirtualAdapter, cmd);
          ret = true;
        }
      }
      if (newObj.xvaList == EmptyVector) {
        newObj.xvaList = null;
      }
      if (oldObj.xvaList == EmptyVector) {
        oldObj.xvaList = null;
      }
      // userCreated is compared after the adapter list, so its pair follows any adapter commands
      // in cmd.
      if (newObj.userCreated != oldObj.userCreated) {
        Debug.out(10L, "XDiff", "  userCreated=" + newObj.userCreated); diffAddPair(cmd, "userCreated", newObj.userCreated); ret = true;
      }
      if (!ret)
      {
        diffUndoCmd(parent);
        cmd = null;
      }
    }
    return cmd;
  }

  public static XMLNode xdDiffXSANBridgeList(XSANBridgeList newObj, XSANBridgeList oldObj, XMLNode parent)
  {
    boolean ret = false;Debug.out(10L, "XDiff", "cmd=update " + TAG_XSANBridgeList);
    XMLNode cmd = diffAddCmd(parent, 3, TAG_XSANBridgeList);
    if (cmd != null)
    {
      // The same remove, insert or diff rule as xsbl in xdDiffXSANConfig. Both null writes nothing
      // and leads to the command being undone.
      if ((newObj.xsb == null) && (oldObj.xsb != null)) {
        xdRemoveObject(oldObj.xsb, cmd);
        ret = true;
      } else if ((newObj.xsb != null) && (oldObj.xsb == null)) {
        xdInsertObject(newObj.xsb, cmd);
        ret = true;
      } else if ((newObj.xsb != null) && (oldObj.xsb != null) && (xdDiffObject(newObj.xsb, oldObj.xsb, cmd) != null))
      {
        ret = true;
      }
      if (!ret)
      {
        diffUndoCmd(parent);
        cmd = null;
      }
    }
    return cmd;
  }
}

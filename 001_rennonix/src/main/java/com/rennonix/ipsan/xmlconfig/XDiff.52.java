package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

/*
 * Diff routines that compare old and new configuration objects and write
 * update commands for the changed parts. Command code 3 passed to
 * diffAddCmd marks an update command.
 */
public final class XDiff {

  /**
   * A shared empty Vector stands in for null lists while diffing, so the loops need no null
   * checks. Every method puts null back before returning, so this instance never stays in a
   * caller's object. Nothing may ever be added to it.
   */
  private static final Vector EmptyVector =
        new Vector();

  // Xml tags
  public static String TAG_NGIDRangeList = getXMLTag("NGIDRangeList");
  public static String TAG_NGIDRange = getXMLTag("NGIDRange");
  public static String TAG_NFsdsProperties = getXMLTag("NFsdsProperties");
  public static String TAG_NFsdsFilterList = getXMLTag("NFsdsFilterList");
  public static String TAG_NFsdsFilter = getXMLTag("NFsdsFilter");
  public static String TAG_NFileSystemList = getXMLTag("NFileSystemList");
  public static String TAG_NFileSystem = getXMLTag("NFileSystem");
  public static String TAG_NFileSystemCommands =
        getXMLTag("NFileSystemCommands");
  public static String TAG_NEventLog = getXMLTag("NEventLog");
  public static String TAG_NDiskQuota = getXMLTag("NDiskQuota");
  public static String TAG_NClientCodePageList =
        getXMLTag("NClientCodePageList");
  public static String TAG_NClientCodePage = getXMLTag("NClientCodePage");

  //============================+
  // class NGIDRangeList        |
  //============================+
  //
  // ---- Xml Members of NGIDRangeList ----
  //     gidRangeList   No
  //
  public static XMLNode xdDiffNGIDRangeList(NGIDRangeList newObj, NGIDRangeList oldObj, XMLNode parent) {
    // Diffs the list by key. The method returns the update command when any entry was purged,
    // changed or inserted, and null otherwise. Every list diff below follows the same pattern.
    boolean ret=false;
    Debug.out(10, "XDiff", "cmd=update " +TAG_NGIDRangeList);
    XMLNode cmd = diffAddCmd(parent, 3, TAG_NGIDRangeList);

    if (cmd != null) {
      // Purge runs before the match loop, so its output lands in cmd ahead of any update or
      // insert. A true result counts as a change even if every remaining entry matches.
      if (xdPurgeNGIDRangeList(newObj, oldObj, cmd)) ret=true;

      // A null list is treated as empty. With a null new list and a non-null old list, only the
      // purge step can report anything.
      if (newObj.gidRangeList == null) newObj.gidRangeList = EmptyVector;
      if (oldObj.gidRangeList == null) oldObj.gidRangeList = EmptyVector;

      // Each new entry is matched against the old list by a linear scan on its key. Ten new and
      // ten old entries mean up to 100 key comparisons.
      for (int i=0; i<newObj.gidRangeList.size(); i++) {
        NGIDRange new_NGIDRange = 
            (NGIDRange)newObj.gidRangeList.elementAt(i);
        int j;
        for (j=0; j<oldObj.gidRangeList.size(); j++) {
            NGIDRange old_NGIDRange =
              (NGIDRange)oldObj.gidRangeList.elementAt(j);
          // Only the first old entry with an equal key is used. A later duplicate key in the old
          // list is never diffed against.
          if (xdKeyEqualsNGIDRange(new_NGIDRange, 
                                                (NGIDRange)oldObj.gidRangeList.elementAt(j))) {
            // fall into different list keys
            if (xdDiffNGIDRange(new_NGIDRange, 
                                                   old_NGIDRange, cmd) != null) ret=true;
            break;
          }
        }
        // The inner loop only reaches the full size when no key matched, so this entry exists only
        // in the new list.
        if (j >= oldObj.gidRangeList.size()) {
          // fall into difference sets
          xdInsertNGIDRange(new_NGIDRange, cmd);
          ret=true;
        }
      }

      // The identity check restores only lists that were null on entry. A caller's own empty
      // Vector is left as it was.
      if (newObj.gidRangeList == EmptyVector) newObj.gidRangeList = null;
      if (oldObj.gidRangeList == EmptyVector) oldObj.gidRangeList = null;
      // When nothing changed, the command just added to parent is withdrawn and null is returned.
      // Callers rely on null meaning "no difference".
      if (!ret) {
        diffUndoCmd(parent);
        cmd = null;
      }
    }

    return cmd;
  }

  //============================+
  // class NGIDRange            |
  //============================+
  //
  // ---- Xml Members of NGIDRange ----
  //     firstID   Yes
  //     lastID   Yes
  //
  public static XMLNode xdDiffNGIDRange(NGIDRange newObj, NGIDRange oldObj, XMLNode parent) {
    // Entry diff called from the list diff once keys are known to be equal.
    boolean ret=false;
    Debug.out(10, "XDiff", "cmd=update " +TAG_NGIDRange);
    XMLNode cmd = diffAddCmd(parent, 3, TAG_NGIDRange);

    if (cmd != null) {
      Debug.out(10, "XDiff", "  @firstID=" +newObj.firstID);
      // Key pairs are written to identify the record. They are written unconditionally and never
      // set ret, so only a real value change keeps the command.
      diffAddKeyPair(cmd, "firstID", newObj.firstID);
        Debug.out(10, "XDiff", "  @lastID=" +newObj.lastID);
        diffAddKeyPair(cmd, "lastID", newObj.lastID);

      if (!ret) {
        diffUndoCmd(parent);
        cmd = null;
      }
    }

    return cmd;
  }

  //============================+
  // class NFsdsProperties      |
  //============================+
  //
  // ---- Xml Members of NFsdsProperties ----
  //     fsdsType   Yes
  //     fsdsSite   Yes
  //     fsdsBindPoint   Yes
  //     fsdsCookie   Yes
  //     nfilt   No
  //
  public static XMLNode xdDiffNFsdsProperties(NFsdsProperties newObj, NFsdsProperties oldObj, XMLNode parent) {
    // Each string member is written only when strcmp reports a difference. Unchanged members are
    // left out of the command.
    boolean ret=false;
    Debug.out(10, "XDiff", "cmd=update " +TAG_NFsdsProperties);
    XMLNode cmd = diffAddCmd(parent, 3, TAG_NFsdsProperties);

    if (cmd != null) {
        if (strcmp(newObj.fsdsType, oldObj.fsdsType) != 0) {
        Debug.out(10, "XDiff", "  fsdsType=" +newObj.fsdsType);
        diffAddPair(cmd, "fsdsType", newObj.fsdsType);
          ret=true;
        }
        if (strcmp(newObj.fsdsSite, oldObj.fsdsSite) != 0) {
        Debug.out(10, "XDiff", "  fsdsSite=" +newObj.fsdsSite);
        diffAddPair(cmd, "fsdsSite", newObj.fsdsSite);
          ret=true;
        }
        if (strcmp(newObj.fsdsBindPoint, oldObj.fsdsBindPoint) != 0) {
        Debug.out(10, "XDiff", "  fsdsBindPoint=" +newObj.fsdsBindPoint);
        diffAddPair(cmd, "fsdsBindPoint", newObj.fsdsBindPoint);
          ret=true;
        }
        if (strcmp(newObj.fsdsCookie, oldObj.fsdsCookie) != 0) {
        Debug.out(10, "XDiff", "  fsdsCookie=" +newObj.fsdsCookie);
        diffAddPair(cmd, "fsdsCookie", newObj.fsdsCookie);
          ret=true;
        }

      // The nested filter object has three cases: it was removed, it was added, or it exists on
      // both sides and is diffed recursively. When both sides are null, nothing is recorded.
      if (newObj.nfilt==null && oldObj.nfilt!=null) {
        xdRemoveObject(oldObj.nfilt, cmd);
        ret=true;
      } else if (newObj.nfilt!=null && oldObj.nfilt==null) {
        xdInsertObject(newObj.nfilt, cmd);
        ret=true;
      } else if (newObj.nfilt!=null && oldObj.nfilt!=null && xdDiffObject(newObj.nfilt, oldObj.nfilt, cmd) != null) ret=true;

      if (!ret) {
        diffUndoCmd(parent);
        cmd = null;
      }
    }

    return cmd;
  }

  //============================+
  // class NFsdsFilterList      |
  //============================+
  //
  // ---- Xml Members of NFsdsFilterList ----
  //     fsdsFiltList   No
  //
  public static XMLNode xdDiffNFsdsFilterList(NFsdsFilterList newObj, NFsdsFilterList oldObj, XMLNode parent) {
    // Same list pattern as the GID range list, keyed through xdKeyEqualsNFsdsFilter.
    boolean ret=false;
    Debug.out(10, "XDiff", "cmd=update " +TAG_NFsdsFilterList);
    XMLNode cmd = diffAddCmd(parent, 3, TAG_NFsdsFilterList);

    if (cmd != null) {
      if (xdPurgeNFsdsFilterList(newObj, oldObj, cmd)) ret=true;

      if (newObj.fsdsFiltList == null) newObj.fsdsFiltList = EmptyVector;
      if (oldObj.fsdsFiltList == null) oldObj.fsdsFiltList = EmptyVector;

      for (int i=0; i<newObj.fsdsFiltList.size(); i++) {
        NFsdsFilter new_NFsdsFilter = 
            (NFsdsFilter)newObj.fsdsFiltList.elementAt(i);
        int j;
        for (j=0; j<oldObj.fsdsFiltList.size(); j++) {
            NFsdsFilter old_NFsdsFilter =
              (NFsdsFilter)oldObj.fsdsFiltList.elementAt(j);
          if (xdKeyEqualsNFsdsFilter(new_NFsdsFilter, 
                                                (NFsdsFilter)oldObj.fsdsFiltList.elementAt(j))) {
            // fall into different list keys
            if (xdDiffNFsdsFilter(new_NFsdsFilter, 
                                                   old_NFsdsFilter, cmd) != null) ret=true;
            break;
          }
        }
        if (j >= oldObj.fsdsFiltList.size()) {
          // fall into difference sets
          xdInsertNFsdsFilter(new_NFsdsFilter, cmd);
          ret=true;
        }
      }

      if (newObj.fsdsFiltList == EmptyVector) newObj.fsdsFiltList = null;
      if (oldObj.fsdsFiltList == EmptyVector) oldObj.fsdsFiltList = null;
      if (!ret) {
        diffUndoCmd(parent);
        cmd = null;
      }
    }

    return cmd;
  }

  //============================+
  // class NFsdsFilter          |
  //============================+
  //
  // ---- Xml Members of NFsdsFilter ----
  //     key   Yes
  //     type   Yes
  //     name   Yes
  //
  public static XMLNode xdDiffNFsdsFilter(NFsdsFilter newObj, NFsdsFilter oldObj, XMLNode parent) {
    boolean ret=false;
    Debug.out(10, "XDiff", "cmd=update " +TAG_NFsdsFilter);
    XMLNode cmd = diffAddCmd(parent, 3, TAG_NFsdsFilter);

    if (cmd != null) {
      Debug.out(10, "XDiff", "  @key=" +newObj.key);
      // The key is written before the value comparisons and does not count as a change. A filter
      // whose type and name are unchanged produces no command.
      diffAddKeyPair(cmd, "key", newObj.key);
        if (strcmp(newObj.type, oldObj.type) != 0) {
        Debug.out(10, "XDiff", "  type=" +newObj.type);
        diffAddPair(cmd, "type", newObj.type);
          ret=true;
        }
        if (strcmp(newObj.name, oldObj.name) != 0) {
        Debug.out(10, "XDiff", "  name=" +newObj.name);
        diffAddPair(cmd, "name", newObj.name);
          ret=true;
        }

      if (!ret) {
        diffUndoCmd(parent);
        cmd = null;
      }
    }

    return cmd;
  }

  //============================+
  // class NFileSystemList      |
  //============================+
  //
  // ---- Xml Members of NFileSystemList ----
  //     defaultValue   Yes
  //     fsList   No
  //
  public static XMLNode xdDiffNFileSystemList(NFileSystemList newObj, NFileSystemList oldObj, XMLNode parent) {
    // The scalar defaultValue is compared before the list work, so its pair is added to cmd before
    // any purge, update or insert output.
    boolean ret=false;
    Debug.out(10, "XDiff", "cmd=update " +TAG_NFileSystemList);
    XMLNode cmd = diffAddCmd(parent, 3, TAG_NFileSystemList);

    if (cmd != null) {
        if (strcmp(newObj.defaultValue, oldObj.defaultValue) != 0) {
        Debug.out(10, "XDiff", "  defaultValue=" +newObj.defaultValue);
        diffAddPair(cmd, "defaultValue", newObj.defaultValue);
          ret=true;
        }

      // The purge result is OR-ed into ret, so a change in defaultValue alone still keeps the
      // command.
      if (xdPurgeNFileSystemList(newObj, oldObj, cmd)) ret=true;

      if (newObj.fsList == null) newObj.fsList = EmptyVector;
      if (oldObj.fsList == null) oldObj.fsList = EmptyVector;

      for (int i=0; i<newObj.fsList.size(); i++) {
        NFileSystem new_NFileSystem = 
            (NFileSystem)newObj.fsList.elementAt(i);
        int j;
        for (j=0; j<oldObj.fsList.size(); j++) {
            NFileSystem old_NFileSystem =
              (NFileSystem)oldObj.fsList.elementAt(j);
          if (xdKeyEqualsNFileSystem(new_NFileSystem, 
                                                (NFileSystem)oldObj.fsList.elementAt(j))) {
            // fall into different list keys
            if (xdDiffNFileSystem(new_NFileSystem, 
                                                   old_NFileSystem, cmd) != null) ret=true;
            break;
          }
        }
        if (j >= oldObj.fsList.size()) {
          // fall into difference sets
          xdInsertNFileSystem(new_NFileSystem, cmd);
          ret=true;
        }
      }

      if (newObj.fsList == EmptyVector) newObj.fsList = null;
      if (oldObj.fsList == EmptyVector) oldObj.fsList = null;
      if (!ret) {
        diffUndoCmd(parent);
        cmd = null;
      }
    }

    return cmd;
  }

  //============================+
  // class NFileSystem          |
  //============================+
  //
  // ---- Xml Members of NFileSystem ----
  //     name   Yes
  //
  public static XMLNode xdDiffNFileSystem(NFileSystem newObj, NFileSystem oldObj, XMLNode parent) {
    // The only member here is the key, and it never sets ret.
    boolean ret=false;
    Debug.out(10, "XDiff", "cmd=update " +TAG_NFileSystem);
    XMLNode cmd = diffAddCmd(parent, 3, TAG_NFileSystem);

    if (cmd != null) {
      Debug.out(10, "XDiff", "  @name=" +newObj.name);
      diffAddKeyPair(cmd, "name", newObj.name);

      if (!ret) {
        diffUndoCmd(parent);
        cmd = null;
      }
    }

    return cmd;
  }

  //============================+
  // class NFileSystemCommands  |
  //============================+
  //
  // ---- Xml Members of NFileSystemCommands ----
  //     infoItems   No
  //
  public static XMLNode xdDiffNFileSystemCommands(NFileSystemCommands newObj, NFileSystemCommands oldObj, XMLNode parent) {
    // Same list pattern applied to the info items.
    boolean ret=false;
    Debug.out(10, "XDiff", "cmd=update " +TAG_NFileSystemCommands);
    XMLNode cmd = diffAddCmd(parent, 3, TAG_NFileSystemCommands);

    if (cmd != null) {
      if (xdPurgeNFileSystemCommands(newObj, oldObj, cmd)) ret=true;

      if (newObj.infoItems == null) newObj.infoItems = EmptyVector;
      if (oldObj.infoItems == null) oldObj.infoItems = EmptyVector;

      for (int i=0; i<newObj.infoItems.size(); i++) {
        NInfoItem new_NInfoItem = 
            (NInfoItem)newObj.infoItems.elementAt(i);
        int j;
        for (j=0; j<oldObj.infoItems.size(); j++) {
            NInfoItem old_NInfoItem =
              (NInfoItem)oldObj.infoItems.elementAt(j);
          if (xdKeyEqualsNInfoItem(new_NInfoItem, 
                                                (NInfoItem)oldObj.infoItems.elementAt(j))) {
            // fall into different list keys
            if (xdDiffNInfoItem(new_NInfoItem, 
                                                   old_NInfoItem, cmd) != null) ret=true;
            break;
          }
        }
        if (j >= oldObj.infoItems.size()) {
          // fall into difference sets
          xdInsertNInfoItem(new_NInfoItem, cmd);
          ret=true;
        }
      }

      if (newObj.infoItems == EmptyVector) newObj.infoItems = null;
      if (oldObj.infoItems == EmptyVector) oldObj.infoItems = null;
      if (!ret) {
        diffUndoCmd(parent);
        cmd = null;
      }
    }

    return cmd;
  }

  //============================+
  // class NEventLog            |
  //============================+
  //
  // ---- Xml Members of NEventLog ----
  //     softEnabled   Yes
  //     hardEnabled   Yes
  //     interval   Yes
  //
  public static XMLNode xdDiffNEventLog(NEventLog newObj, NEventLog oldObj, XMLNode parent) {
    // These members are compared with != and written only when they differ. Each changed member
    // sets ret on its own.
    boolean ret=false;
    Debug.out(10, "XDiff", "cmd=update " +TAG_NEventLog);
    XMLNode cmd = diffAddCmd(parent, 3, TAG_NEventLog);

    if (cmd != null) {
        if (newObj.softEnabled != oldObj.softEnabled) {
        Debug.out(10, "XDiff", "  softEnabled=" +newObj.softEnabled);
        diffAddPair(cmd, "softEnabled", newObj.softEnabled);
          ret=true;
        }
        if (newObj.hardEnabled != oldObj.hardEnabled) {
        Debug.out(10, "XDiff", "  hardEnabled=" +newObj.hardEnabled);
        diffAddPair(cmd, "hardEnabled", newObj.hardEnabled);
          ret=true;
        }
        if (newObj.interval != oldObj.interval) {
        Debug.out(10, "XDiff", "  interval=" +newObj.interval);
        diffAddPair(cmd, "interval", newObj.interval);
          ret=true;
        }

      if (!ret) {
        diffUndoCmd(parent);
        cmd = null;
      }
    }

    return cmd;
  }

  //============================+
  // class NDiskQuota           |
  //============================+
  //
  // ---- Xml Members of NDiskQuota ----
  //     vdevID   Yes
  //     softQuota   Yes
  //     hardQuota   Yes
  //
  public static XMLNode xdDiffNDiskQuota(NDiskQuota newObj, NDiskQuota oldObj, XMLNode parent) {
    // The vdevID is written as the key pair. Only softQuota and hardQuota decide whether the
    // command survives.
    boolean ret=false;
    Debug.out(10, "XDiff", "cmd=update " +TAG_NDiskQuota);
    XMLNode cmd = diffAddCmd(parent, 3, TAG_NDiskQuota);

    if (cmd != null) {
      Debug.out(10, "XDiff", "  @vdevID=" +newObj.vdevID);
      diffAddKeyPair(cmd, "vdevID", newObj.vdevID);
        if (newObj.softQuota != oldObj.softQuota) {
        Debug.out(10, "XDiff", "  softQuota=" +newObj.softQuota);
        diffAddPair(cmd, "softQuota", newObj.softQuota);
          ret=true;
        }
        if (newObj.hardQuota != oldObj.hardQuota) {
        Debug.out(10, "XDiff", "  hardQuota=" +newObj.hardQuota);
        diffAddPair(cmd, "hardQuota", newObj.hardQuota);
          ret=true;
        }

      if (!ret) {
        diffUndoCmd(parent);
        cmd = null;
      }
    }

    return cmd;
  }

  //============================+
  // class NClientCodePageList  |
  //============================+
  //
  // ---- Xml Members of NClientCodePageList ----
  //     defaultValue   Yes
  //     clientCodePageList   No
  //
  public static XMLNode xdDiffNClientCodePageList(NClientCodePageList newObj, NClientCodePageList oldObj, XMLNode parent) {
    // Same ordering as the file system list: defaultValue first, then the purge, then matching by
    // key.
    boolean ret=false;
    Debug.out(10, "XDiff", "cmd=update " +TAG_NClientCodePageList);
    XMLNode cmd = diffAddCmd(parent, 3, TAG_NClientCodePageList);

    if (cmd != null) {
        if (strcmp(newObj.defaultValue, oldObj.defaultValue) != 0) {
        Debug.out(10, "XDiff", "  defaultValue=" +newObj.defaultValue);
        diffAddPair(cmd, "defaultValue", newObj.defaultValue);
          ret=true;
        }

      if (xdPurgeNClientCodePageList(newObj, oldObj, cmd)) ret=true;

      if (newObj.clientCodePageList == null) newObj.clientCodePageList = EmptyVector;
      if (oldObj.clientCodePageList == null) oldObj.clientCodePageList = EmptyVector;

      for (int i=0; i<newObj.clientCodePageList.size(); i++) {
        NClientCodePage new_NClientCodePage = 
            (NClientCodePage)newObj.clientCodePageList.elementAt(i);
        int j;
        for (j=0; j<oldObj.clientCodePageList.size(); j++) {
            NClientCodePage old_NClientCodePage =
              (NClientCodePage)oldObj.clientCodePageList.elementAt(j);
          // Code pages are matched by key through xdKeyEqualsNClientCodePage. An unmatched page is
          // inserted whole, not diffed.
          if (xdKeyEqualsNClientCodePage(new_NClientCodePage, 
                                                (NClientCodePage)oldObj.clientCodePageList.elementAt(j))) {
            // fall into different list keys
            if (xdDiffNClientCodePage(new_NClientCodePage, 
                                                   old_NClientCodePage, cmd) != null) ret=true;
            break;
          }
        }
        if (j >= oldObj.clientCodePageList.size()) {
          // fall into difference sets
          xdInsertNClientCodePage(new_NClientCodePage, cmd);
          ret=true;
        }
      }

      if (newObj.clientCodePageList == EmptyVector) newObj.clientCodePageList = null;
      if (oldObj.clientCodePageList == EmptyVector) oldObj.clientCodePageList = null;
      if (!ret) {
        diffUndoCmd(parent);
        cmd = null;
      }
    }

    return cmd;
  }

  //============================+
  // class NClientCodePage      |
  //============================+
  //
  // ---- Xml Members of NClientCodePage ----
  //     name   Yes
  //     code   Yes
  //
  public static XMLNode xdDiffNClientCodePage(NClientCodePage newObj, NClientCodePage oldObj, XMLNode parent) {
    // The name is written as the key pair. Only a change in code keeps the command.
    boolean ret=false;
    Debug.out(10, "XDiff", "cmd=update " +TAG_NClientCodePage);
    XMLNode cmd = diffAddCmd(parent, 3, TAG_NClientCodePage);

    if (cmd != null) {
      Debug.out(10, "XDiff", "  @name=" +newObj.name);
      diffAddKeyPair(cmd, "name", newObj.name);
        if (strcmp(newObj.code, oldObj.code) != 0) {
        Debug.out(10, "XDiff", "  code=" +newObj.code);
        diffAddPair(cmd, "code", newObj.code);
          ret=true;
        }

      if (!ret) {
        diffUndoCmd(parent);
        cmd = null;
      }
    }

    return cmd;
  }

}

package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

/*
 * Routines that turn individual configuration objects into XML diff
 * "add" command nodes.
 */
public final class XDiff {
    /**
     * Each tag is resolved through getXMLTag once, when the class is first loaded. The fields are
     * not final, so reassigning one changes both the logged text and the node name that the
     * matching xdInsert method emits from then on.
     */
    public static String TAG_NNetBiosAliasList    = getXMLTag("NNetBiosAliasList");
    public static String TAG_NNetBiosAlias        = getXMLTag("NNetBiosAlias");
    public static String TAG_NNASShareList        = getXMLTag("NNASShareList");
    public static String TAG_NNASShare            = getXMLTag("NNASShare");
    public static String TAG_NNASProperties       = getXMLTag("NNASProperties");
    public static String TAG_NNASConfig           = getXMLTag("NNASConfig");
    public static String TAG_NLog                 = getXMLTag("NLog");
    public static String TAG_NLMHostList          = getXMLTag("NLMHostList");
    public static String TAG_NLMHost              = getXMLTag("NLMHost");
    public static String TAG_NInterfaceList       = getXMLTag("NInterfaceList");
    public static String TAG_NInterface           = getXMLTag("NInterface");
    public static String TAG_NInfoItem            = getXMLTag("NInfoItem");
    public static String TAG_NGroupAssignmentList = getXMLTag("NGroupAssignmentList");
    public static String TAG_NGroupAssigned       = getXMLTag("NGroupAssigned");
    public static String TAG_NGIDRangeList        = getXMLTag("NGIDRangeList");
    public static String TAG_NGIDRange            = getXMLTag("NGIDRange");
    public static String TAG_NFsdsProperties      = getXMLTag("NFsdsProperties");
    public static String TAG_NFsdsFilterList      = getXMLTag("NFsdsFilterList");
    public static String TAG_NFsdsFilter          = getXMLTag("NFsdsFilter");
    public static String TAG_NFileSystemList      = getXMLTag("NFileSystemList");
    public static String TAG_NFileSystem          = getXMLTag("NFileSystem");
    public static String TAG_NFileSystemCommands  = getXMLTag("NFileSystemCommands");
    public static String TAG_NEventLog            = getXMLTag("NEventLog");
    public static String TAG_NDiskQuota           = getXMLTag("NDiskQuota");
    public static String TAG_NClientCodePageList  = getXMLTag("NClientCodePageList");
    public static String TAG_NClientCodePage      = getXMLTag("NClientCodePage");


    //======================================================================
    //=== xdInsertXXX() METHODS, ONE FOR EACH OBJECT TYPE                ===
    //======================================================================

    public static XMLNode xdInsertNNetBiosAliasList(NNetBiosAliasList newObj,
                                       XMLNode parent) {
        // Every xdInsert method has the same shape: log, create an add command under parent, then
        // fill it only if a node came back. The log line is written before the node exists, so it
        // appears even when diffAddCmd yields null.
        Debug.out(10L, "XDiff", "cmd=add " + TAG_NNetBiosAliasList);
        // A null cmd is returned unchanged and nothing is added below it, so callers must not
        // assume a node came back.
        XMLNode cmd = diffAddCmd(parent, 1,
            TAG_NNetBiosAliasList);
        // A null alias list still produces an empty list command rather than no command. newObj
        // must be non-null whenever cmd is non-null, or reading its field throws.
        if (cmd != null && newObj.netBiosAliasList != null) {
            // Children go under cmd, not parent, in list order, so the XML nesting mirrors the
            // object tree. Every element must be an NNetBiosAlias, or the cast throws
            // ClassCastException. A null element throws as soon as its node is created and its
            // name is read.
            for (int i  = 0; i  < newObj.netBiosAliasList.size(); i++) {
                xdInsertNNetBiosAlias(
                    ((NNetBiosAlias)newObj.netBiosAliasList.elementAt(i)), cmd);
            }
        }
        return cmd;
    }

    /**
     * Leaf object with name as its only field, sent as a key pair. Throughout this class the '@'
     * in a log line marks a key pair.
     */
    public static XMLNode xdInsertNNetBiosAlias(NNetBiosAlias newObj,
                                       XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_NNetBiosAlias);
        XMLNode cmd = diffAddCmd(parent, 1,
            TAG_NNetBiosAlias);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  @name=" + newObj.name);
            diffAddKeyPair(cmd, "name", newObj.name);
        }
        //no child objects to process
        return cmd;
    }

    public static XMLNode xdInsertNNASShareList(NNASShareList newObj,
                                       XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_NNASShareList);
        XMLNode cmd = diffAddCmd(parent, 1,
            TAG_NNASShareList);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  nextShareID=" + newObj.nextShareID);
            // nextShareID is written even when nsList is null, so an empty share list still
            // carries it.
            diffAddPair(cmd, "nextShareID", newObj.nextShareID);
            if (newObj.nsList != null) {
                for (int i  = 0; i  < newObj.nsList.size(); i++) {
                    xdInsertNNASShare(
                        ((NNASShare)newObj.nsList.elementAt(i)), cmd);
                }
            }
        }
        return cmd;
    }

    public static XMLNode xdInsertNNASShare(NNASShare newObj,
                                       XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_NNASShare);
        XMLNode cmd = diffAddCmd(parent, 1,
            TAG_NNASShare);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  @shareID=" + newObj.shareID);
            // shareID is the only key pair here and goes first, ahead of the plain pairs and
            // nested objects.
            diffAddKeyPair(cmd, "shareID", newObj.shareID);
            Debug.out(10L, "XDiff", "  vdevID=" + newObj.vdevID);
            diffAddPair(cmd, "vdevID", newObj.vdevID);
            Debug.out(10L, "XDiff", "  path=" + newObj.path);
            diffAddPair(cmd, "path", newObj.path);
            // nw and nnca are optional and a null one is skipped. A present one goes through
            // xdInsertObject, nests under this share's node and always follows the scalar pairs.
            if (newObj.nw != null) {
                xdInsertObject(newObj.nw, cmd);
            }
            if (newObj.nnca != null) {
                xdInsertObject(newObj.nnca, cmd);
            }
        }
        return cmd;
    }

    /**
     * The two scalars come first, then the optional nested objects in the fixed order nl, nwp,
     * nnp, nurl, ngrl. Each one is emitted only when non-null.
     */
    public static XMLNode xdInsertNNASProperties(NNASProperties newObj,
                                       XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_NNASProperties);
        XMLNode cmd = diffAddCmd(parent, 1,
            TAG_NNASProperties);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  syncInterval=" + newObj.syncInterval);
            diffAddPair(cmd, "syncInterval", newObj.syncInterval);
            Debug.out(10L, "XDiff", "  processesOfFsck=" + newObj.processesOfFsck);
            diffAddPair(cmd, "processesOfFsck", newObj.processesOfFsck);
            if (newObj.nl != null) {
                xdInsertObject(newObj.nl, cmd);
            }
            if (newObj.nwp != null) {
                xdInsertObject(newObj.nwp, cmd);
            }
            if (newObj.nnp != null) {
                xdInsertObject(newObj.nnp, cmd);
            }
            if (newObj.nurl != null) {
                xdInsertObject(newObj.nurl, cmd);
            }
            if (newObj.ngrl != null) {
                xdInsertObject(newObj.ngrl, cmd);
            }
        }
        return cmd;
    }

    public static XMLNode xdInsertNNASConfig(NNASConfig newObj,
                                       XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_NNASConfig);
        XMLNode cmd = diffAddCmd(parent, 1,
            TAG_NNASConfig);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  instance=" + newObj.instance);
            diffAddPair(cmd, "instance", newObj.instance);
            // After instance, up to seven optional children follow in the order below. Any null
            // one is left out and the rest keep their relative order.
            if (newObj.nsfsl != null) {
                xdInsertObject(newObj.nsfsl, cmd);
            }
            if (newObj.nfsl != null) {
                xdInsertObject(newObj.nfsl, cmd);
            }
            if (newObj.nnp != null) {
                xdInsertObject(newObj.nnp, cmd);
            }
            if (newObj.nnsl != null) {
                xdInsertObject(newObj.nnsl, cmd);
            }
            if (newObj.nncl != null) {
                xdInsertObject(newObj.nncl, cmd);
            }
            if (newObj.nuql != null) {
                xdInsertObject(newObj.nuql, cmd);
            }
            if (newObj.nqp != null) {
                xdInsertObject(newObj.nqp, cmd);
            }
        }
        return cmd;
    }

    public static XMLNode xdInsertNLog(NLog newObj,
                                       XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_NLog);
        XMLNode cmd = diffAddCmd(parent, 1,
            TAG_NLog);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  maxLogSize=" + newObj.maxLogSize);
            diffAddPair(cmd, "maxLogSize", newObj.maxLogSize);
            Debug.out(10L, "XDiff", "  maxLogAge=" + newObj.maxLogAge);
            diffAddPair(cmd, "maxLogAge", newObj.maxLogAge);
        }
        //no child objects to process
        return cmd;
    }

    public static XMLNode xdInsertNLMHostList(NLMHostList newObj,
                                       XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_NLMHostList);
        XMLNode cmd = diffAddCmd(parent, 1,
            TAG_NLMHostList);
        if (cmd != null && newObj.LMHostList != null) {
            for (int i  = 0; i  < newObj.LMHostList.size(); i++) {
                xdInsertNLMHost(
                    ((NLMHost)newObj.LMHostList.elementAt(i)), cmd);
            }
        }
        return cmd;
    }

    public static XMLNode xdInsertNLMHost(NLMHost newObj,
                                       XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_NLMHost);
        XMLNode cmd = diffAddCmd(parent, 1,
            TAG_NLMHost);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  @name=" + newObj.name);
            diffAddKeyPair(cmd, "name", newObj.name);
            Debug.out(10L, "XDiff", "  ipAddress=" + newObj.ipAddress);
            diffAddPair(cmd, "ipAddress", newObj.ipAddress);
        }
        //no child objects to process
        return cmd;
    }

    public static XMLNode xdInsertNInterfaceList(NInterfaceList newObj,
                                       XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_NInterfaceList);
        XMLNode cmd = diffAddCmd(parent, 1,
            TAG_NInterfaceList);
        if (cmd != null && newObj.interfaceList != null) {
            for (int i  = 0; i  < newObj.interfaceList.size(); i++) {
                xdInsertNInterface(
                    ((NInterface)newObj.interfaceList.elementAt(i)), cmd);
            }
        }
        return cmd;
    }

    public static XMLNode xdInsertNInterface(NInterface newObj,
                                       XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_NInterface);
        XMLNode cmd = diffAddCmd(parent, 1,
            TAG_NInterface);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  @ipAddress=" + newObj.ipAddress);
            diffAddKeyPair(cmd, "ipAddress", newObj.ipAddress);
        }
        //no child objects to process
        return cmd;
    }

    /**
     * Both name and value are sent as key pairs, unlike the other leaves, which each have one key
     * field.
     */
    public static XMLNode xdInsertNInfoItem(NInfoItem newObj,
                                       XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_NInfoItem);
        XMLNode cmd = diffAddCmd(parent, 1,
            TAG_NInfoItem);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  @name=" + newObj.name);
            diffAddKeyPair(cmd, "name", newObj.name);
            Debug.out(10L, "XDiff", "  @value=" + newObj.value);
            diffAddKeyPair(cmd, "value", newObj.value);
        }
        //no child objects to process
        return cmd;
    }

    public static XMLNode xdInsertNGroupAssignmentList(NGroupAssignmentList newObj,
                                       XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_NGroupAssignmentList);
        XMLNode cmd = diffAddCmd(parent, 1,
            TAG_NGroupAssignmentList);
        if (cmd != null && newObj.ngaList != null) {
            for (int i  = 0; i  < newObj.ngaList.size(); i++) {
                xdInsertNGroupAssigned(
                    ((NGroupAssigned)newObj.ngaList.elementAt(i)), cmd);
            }
        }
        return cmd;
    }

    public static XMLNode xdInsertNGroupAssigned(NGroupAssigned newObj,
                                       XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_NGroupAssigned);
        XMLNode cmd = diffAddCmd(parent, 1,
            TAG_NGroupAssigned);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  @id=" + newObj.id);
            diffAddKeyPair(cmd, "id", newObj.id);
            Debug.out(10L, "XDiff", "  access=" + newObj.access);
            diffAddPair(cmd, "access", newObj.access);
        }
        //no child objects to process
        return cmd;
    }

    public static XMLNode xdInsertNGIDRangeList(NGIDRangeList newObj,
                                       XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_NGIDRangeList);
        XMLNode cmd = diffAddCmd(parent, 1,
            TAG_NGIDRangeList);
        if (cmd != null && newObj.gidRangeList != null) {
            for (int i  = 0; i  < newObj.gidRangeList.size(); i++) {
                xdInsertNGIDRange(
                    ((NGIDRange)newObj.gidRangeList.elementAt(i)), cmd);
            }
        }
        return cmd;
    }

    /**
     * Both bounds are sent as key pairs, so neither firstID nor lastID alone is the key.
     */
    public static XMLNode xdInsertNGIDRange(NGIDRange newObj,
                                       XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_NGIDRange);
        XMLNode cmd = diffAddCmd(parent, 1,
            TAG_NGIDRange);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  @firstID=" + newObj.firstID);
            diffAddKeyPair(cmd, "firstID", newObj.firstID);
            Debug.out(10L, "XDiff", "  @lastID=" + newObj.lastID);
            diffAddKeyPair(cmd, "lastID", newObj.lastID);
        }
        //no child objects to process
        return cmd;
    }

    public static XMLNode xdInsertNFsdsProperties(NFsdsProperties newObj,
                                       XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_NFsdsProperties);
        XMLNode cmd = diffAddCmd(parent, 1,
            TAG_NFsdsProperties);
        // The four scalars are always written, then the filter list only if nfilt is non-null.
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  fsdsType=" + newObj.fsdsType);
            diffAddPair(cmd, "fsdsType", newObj.fsdsType);
            Debug.out(10L, "XDiff", "  fsdsSite=" + newObj.fsdsSite);
            diffAddPair(cmd, "fsdsSite", newObj.fsdsSite);
            Debug.out(10L, "XDiff", "  fsdsBindPoint=" + newObj.fsdsBindPoint);
            diffAddPair(cmd, "fsdsBindPoint", newObj.fsdsBindPoint);
            Debug.out(10L, "XDiff", "  fsdsCookie=" + newObj.fsdsCookie);
            diffAddPair(cmd, "fsdsCookie", newObj.fsdsCookie);
            if (newObj.nfilt != null) {
                xdInsertObject(newObj.nfilt, cmd);
            }
        }
        return cmd;
    }

    public static XMLNode xdInsertNFsdsFilterList(NFsdsFilterList newObj,
                                       XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_NFsdsFilterList);
        XMLNode cmd = diffAddCmd(parent, 1,
            TAG_NFsdsFilterList);
        if (cmd != null && newObj.fsdsFiltList != null) {
            for (int i  = 0; i  < newObj.fsdsFiltList.size(); i++) {
                xdInsertNFsdsFilter(
                    ((NFsdsFilter)newObj.fsdsFiltList.elementAt(i)), cmd);
            }
        }
        return cmd;
    }

    public static XMLNode xdInsertNFsdsFilter(NFsdsFilter newObj,
                                       XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_NFsdsFilter);
        XMLNode cmd = diffAddCmd(parent, 1,
            TAG_NFsdsFilter);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  @key=" + newObj.key);
            diffAddKeyPair(cmd, "key", newObj.key);
            Debug.out(10L, "XDiff", "  type=" + newObj.type);
            diffAddPair(cmd, "type", newObj.type);
            Debug.out(10L, "XDiff", "  name=" + newObj.name);
            diffAddPair(cmd, "name", newObj.name);
        }
        //no child objects to process
        return cmd;
    }

    /**
     * defaultValue is written before any child and even when fsList is null, so an empty list
     * still carries it.
     */
    public static XMLNode xdInsertNFileSystemList(NFileSystemList newObj,
                                       XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_NFileSystemList);
        XMLNode cmd = diffAddCmd(parent, 1,
            TAG_NFileSystemList);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  defaultValue=" + newObj.defaultValue);
            diffAddPair(cmd, "defaultValue", newObj.defaultValue);
            if (newObj.fsList != null) {
                for (int i  = 0; i  < newObj.fsList.size(); i++) {
                    xdInsertNFileSystem(
                        ((NFileSystem)newObj.fsList.elementAt(i)), cmd);
                }
            }
        }
        return cmd;
    }

    public static XMLNode xdInsertNFileSystem(NFileSystem newObj,
                                       XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_NFileSystem);
        XMLNode cmd = diffAddCmd(parent, 1,
            TAG_NFileSystem);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  @name=" + newObj.name);
            diffAddKeyPair(cmd, "name", newObj.name);
        }
        //no child objects to process
        return cmd;
    }

    public static XMLNode xdInsertNFileSystemCommands(NFileSystemCommands newObj,
                                       XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_NFileSystemCommands);
        XMLNode cmd = diffAddCmd(parent, 1,
            TAG_NFileSystemCommands);
        // This command has no fields of its own. Its children are NInfoItem objects, so each gets
        // the NInfoItem tag and its two key pairs under this node.
        if (cmd != null && newObj.infoItems != null) {
            for (int i  = 0; i  < newObj.infoItems.size(); i++) {
                xdInsertNInfoItem(
                    ((NInfoItem)newObj.infoItems.elementAt(i)), cmd);
            }
        }
        return cmd;
    }

    public static XMLNode xdInsertNEventLog(NEventLog newObj,
                                       XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_NEventLog);
        XMLNode cmd = diffAddCmd(parent, 1,
            TAG_NEventLog);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  softEnabled=" + newObj.softEnabled);
            diffAddPair(cmd, "softEnabled", newObj.softEnabled);
            Debug.out(10L, "XDiff", "  hardEnabled=" + newObj.hardEnabled);
            diffAddPair(cmd, "hardEnabled", newObj.hardEnabled);
            Debug.out(10L, "XDiff", "  interval=" + newObj.interval);
            diffAddPair(cmd, "interval", newObj.interval);
        }
        //no child objects to process
        return cmd;
    }

    public static XMLNode xdInsertNDiskQuota(NDiskQuota newObj,
                                       XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_NDiskQuota);
        XMLNode cmd = diffAddCmd(parent, 1,
            TAG_NDiskQuota);
        // vdevID is the key pair, and the two quota values follow as plain pairs.
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  @vdevID=" + newObj.vdevID);
            diffAddKeyPair(cmd, "vdevID", newObj.vdevID);
            Debug.out(10L, "XDiff", "  softQuota=" + newObj.softQuota);
            diffAddPair(cmd, "softQuota", newObj.softQuota);
            Debug.out(10L, "XDiff", "  hardQuota=" + newObj.hardQuota);
            diffAddPair(cmd, "hardQuota", newObj.hardQuota);
        }
        //no child objects to process
        return cmd;
    }

    /**
     * Same shape as NFileSystemList: defaultValue first and always written, then one
     * NClientCodePage child per element in list order.
     */
    public static XMLNode xdInsertNClientCodePageList(NClientCodePageList newObj,
                                       XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_NClientCodePageList);
        XMLNode cmd = diffAddCmd(parent, 1,
            TAG_NClientCodePageList);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  defaultValue=" + newObj.defaultValue);
            diffAddPair(cmd, "defaultValue", newObj.defaultValue);
            if (newObj.clientCodePageList != null) {
                for (int i  = 0; i  < newObj.clientCodePageList.size(); i++) {
                    xdInsertNClientCodePage(
                        ((NClientCodePage)newObj.clientCodePageList.elementAt(i)), cmd);
                }
            }
        }
        return cmd;
    }

    public static XMLNode xdInsertNClientCodePage(NClientCodePage newObj,
                                       XMLNode parent) {
        Debug.out(10L, "XDiff", "cmd=add " + TAG_NClientCodePage);
        XMLNode cmd = diffAddCmd(parent, 1,
            TAG_NClientCodePage);
        if (cmd != null) {
            Debug.out(10L, "XDiff", "  @name=" + newObj.name);
            diffAddKeyPair(cmd, "name", newObj.name);
            Debug.out(10L, "XDiff", "  code=" + newObj.code);
            diffAddPair(cmd, "code", newObj.code);
        }
        //no child objects to process
        return cmd;
    }
}

package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

/**
 * Builds "add" diff commands from config objects. Each xdInsert method asks diffAddCmd for a
 * command node under parent for its tag, writes the object's fields into that node, and nests
 * child objects under it rather than under parent. If diffAddCmd returns null, the method returns
 * null before reading any field or child. Every field is logged at level 10 before it is written,
 * and fields written with diffAddKeyPair are logged with a leading "@". The command is always
 * requested before newObj is read, so a null newObj throws NullPointerException only after
 * diffAddCmd has run.
 */
public final class XDiff {

    /**
     * Tag strings are computed once during class initialization, in declaration order, and every
     * insert method shares them. They are not final, so assigning a new value changes the tag of
     * all later commands of that type.
     */
    public static String TAG_XXFSFileSystem            = getXMLTag("XXFSFileSystem");
    public static String TAG_XXBootResources           = getXMLTag("XXBootResources");
    public static String TAG_XXBootOption              = getXMLTag("XXBootOption");
    public static String TAG_XWWPNPairList             = getXMLTag("XWWPNPairList");
    public static String TAG_XWWPNPair                 = getXMLTag("XWWPNPair");
    public static String TAG_XWWPN                     = getXMLTag("XWWPN");
    public static String TAG_XWindowsBootList           = getXMLTag("XWindowsBootList");
    public static String TAG_XWindowsBoot              = getXMLTag("XWindowsBoot");
    public static String TAG_XVXFSFileSystem           = getXMLTag("XVXFSFileSystem");
    public static String TAG_XVirtualTapes             = getXMLTag("XVirtualTapes");
    public static String TAG_XVirtualTapeLibraries     = getXMLTag("XVirtualTapeLibraries");
    public static String TAG_XVirtualTapeDrives        = getXMLTag("XVirtualTapeDrives");
    public static String TAG_XVirtualDev               = getXMLTag("XVirtualDev");
    public static String TAG_XVirtualDevConnection     = getXMLTag("XVirtualDevConnection");
    public static String TAG_XVirtualAdapter           = getXMLTag("XVirtualAdapter");
    public static String TAG_XUser                     = getXMLTag("XUser");


    public static XMLNode xdInsertXXFSFileSystem(XXFSFileSystem newObj, XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XXFSFileSystem);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XXFSFileSystem);
        if (cmd == null) return null;

        Debug.out(10L, "XDiff", "  logSizeMB=" + newObj.logSizeMB);
        diffAddPair(cmd, "logSizeMB", newObj.logSizeMB);
        Debug.out(10L, "XDiff", "  blockSize=" + newObj.blockSize);
        diffAddPair(cmd, "blockSize", newObj.blockSize);
        Debug.out(10L, "XDiff", "  mountOptions=" + newObj.mountOptions);
        diffAddPair(cmd, "mountOptions", newObj.mountOptions);
        Debug.out(10L, "XDiff", "  isQuotaEnabled=" + newObj.isQuotaEnabled);
        diffAddPair(cmd, "isQuotaEnabled", newObj.isQuotaEnabled);
        Debug.out(10L, "XDiff", "  mountPoint=" + newObj.mountPoint);
        diffAddPair(cmd, "mountPoint", newObj.mountPoint);

        return cmd;
    }

    public static XMLNode xdInsertXXBootResources(XXBootResources newObj, XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XXBootResources);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XXBootResources);
        if (cmd == null) return null;

        // A null list and an empty list both add no children. Each element is cast to XVirtualDev,
        // so an element of any other type throws ClassCastException. The child's return value is
        // ignored, so a null from one element does not stop the rest.
        if (newObj.xvdList != null)
        for(int i=0; i<newObj.xvdList.size(); i++){
            xdInsertXVirtualDev((XVirtualDev)newObj.xvdList.elementAt(i), cmd);
        }

        return cmd;
    }

    public static XMLNode xdInsertXXBootOption(XXBootOption newObj, XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XXBootOption);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XXBootOption);
        if (cmd == null) return null;

        Debug.out(10L, "XDiff", "  enabled=" + newObj.enabled);
        diffAddPair(cmd, "enabled", newObj.enabled);

        return cmd;
    }


    public static XMLNode xdInsertXWWPNPairList(XWWPNPairList newObj, XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XWWPNPairList);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XWWPNPairList);
        if (cmd == null) return null;


        if (newObj.wwpnPairs != null){
            for(int i=0; i<newObj.wwpnPairs.size(); i++){
                xdInsertXWWPNPair((XWWPNPair)newObj.wwpnPairs.elementAt(i), cmd);
            }
        }

        return cmd;
    }

    public static XMLNode xdInsertXWWPNPair(XWWPNPair newObj,
                                            XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XWWPNPair);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XWWPNPair);
        if (cmd == null) return null;

        Debug.out(10L, "XDiff", "  @initiatorWWPN=" + newObj.initiatorWWPN);
        // Both ends of the pair are written with diffAddKeyPair; neither is a plain value.
        diffAddKeyPair(cmd, "initiatorWWPN", newObj.initiatorWWPN);
        Debug.out(10L, "XDiff", "  @targetWWPN=" + newObj.targetWWPN);
        diffAddKeyPair(cmd, "targetWWPN", newObj.targetWWPN);

        return cmd;
    }

    public static XMLNode xdInsertXWWPN(XWWPN newObj,
                                        XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XWWPN);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XWWPN);
        if (cmd == null) return null;

        Debug.out(10L, "XDiff", "  @name=" + newObj.name);
        diffAddKeyPair(cmd, "name", newObj.name);
        // WWPNModeToString is called once for the log and again for the written value, so the two
        // lines must use the same conversion for the log to match the command.
        Debug.out(10L, "XDiff", "  mode=" + XmlUtil.WWPNModeToString(newObj.mode));
        diffAddPair(cmd, "mode", XmlUtil.WWPNModeToString(newObj.mode));
        Debug.out(10L, "XDiff", "  alpa=" + newObj.alpa);
        diffAddPair(cmd, "alpa", newObj.alpa);

        return cmd;
    }


    public static XMLNode xdInsertXWindowsBootList(XWindowsBootList newObj, XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XWindowsBootList);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XWindowsBootList);
        if (cmd == null) return null;

        Debug.out(10L, "XDiff", "  defaultLabel=" + newObj.defaultLabel);
        diffAddPair(cmd, "defaultLabel", newObj.defaultLabel);


        if (newObj.wbList != null){
            for(int i=0; i<newObj.wbList.size(); i++){
                xdInsertXWindowsBoot((XWindowsBoot)newObj.wbList.elementAt(i), cmd);
            }
        }

        return cmd;
    }


    public static XMLNode xdInsertXWindowsBoot(XWindowsBoot newObj,
                                               XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XWindowsBoot);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XWindowsBoot);
        if (cmd == null) return null;

        Debug.out(10L, "XDiff", "  vid=" + newObj.vid);
        // vid and timestamp are written before the label key, so in this command the key pair
        // follows the plain pairs.
        diffAddPair(cmd, "vid", newObj.vid);
        Debug.out(10L, "XDiff", "  timestamp=" + newObj.timestamp);
        diffAddPair(cmd, "timestamp", newObj.timestamp);
        Debug.out(10L, "XDiff", "  @label=" + newObj.label);
        diffAddKeyPair(cmd, "label", newObj.label);

        return cmd;
    }


    /**
     * Writes the same five fields in the same order as xdInsertXXFSFileSystem; only the tag
     * differs.
     */
    public static XMLNode xdInsertXVXFSFileSystem(XVXFSFileSystem newObj, XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XVXFSFileSystem);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XVXFSFileSystem);
        if (cmd == null) return null;

        Debug.out(10L, "XDiff", "  logSizeMB=" + newObj.logSizeMB);
        diffAddPair(cmd, "logSizeMB", newObj.logSizeMB);
        Debug.out(10L, "XDiff", "  blockSize=" + newObj.blockSize);
        diffAddPair(cmd, "blockSize", newObj.blockSize);
        Debug.out(10L, "XDiff", "  mountOptions=" + newObj.mountOptions);
        diffAddPair(cmd, "mountOptions", newObj.mountOptions);
        Debug.out(10L, "XDiff", "  isQuotaEnabled=" + newObj.isQuotaEnabled);
        diffAddPair(cmd, "isQuotaEnabled", newObj.isQuotaEnabled);
        Debug.out(10L, "XDiff", "  mountPoint=" + newObj.mountPoint);
        diffAddPair(cmd, "mountPoint", newObj.mountPoint);

        return cmd;
    }

    public static XMLNode xdInsertXVirtualTapes(XVirtualTapes newObj, XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XVirtualTapes);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XVirtualTapes);
        if (cmd == null) return null;

        // Tapes, libraries and drives all nest their elements as XVirtualDev commands under their
        // own tag.
        if (newObj.xvtList != null)
        for(int i=0; i<newObj.xvtList.size(); i++){
            xdInsertXVirtualDev((XVirtualDev)newObj.xvtList.elementAt(i), cmd);
        }

        return cmd;
    }

    public static XMLNode xdInsertXVirtualTapeLibraries(XVirtualTapeLibraries newObj, XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XVirtualTapeLibraries);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XVirtualTapeLibraries);
        if (cmd == null) return null;

        if (newObj.xvtlList != null)
        for(int i=0; i<newObj.xvtlList.size(); i++){
            xdInsertXVirtualDev((XVirtualDev)newObj.xvtlList.elementAt(i), cmd);
        }

        return cmd;
    }

    public static XMLNode xdInsertXVirtualTapeDrives(XVirtualTapeDrives newObj, XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XVirtualTapeDrives);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XVirtualTapeDrives);
        if (cmd == null) return null;

        if (newObj.xvtdList != null)
        for(int i=0; i<newObj.xvtdList.size(); i++){
            xdInsertXVirtualDev((XVirtualDev)newObj.xvtdList.elementAt(i), cmd);
        }

        return cmd;
    }

    public static XMLNode xdInsertXVirtualDev(XVirtualDev newObj, XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XVirtualDev);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XVirtualDev);
        if (cmd == null) return null;

        Debug.out(10L, "XDiff", "  @id=" + newObj.id);
        // id is the only field of a virtual device written as a key pair; every other field is a
        // plain pair.
        diffAddKeyPair(cmd, "id", newObj.id);
        Debug.out(10L, "XDiff", "  parentVID=" + newObj.parentVID);
        diffAddPair(cmd, "parentVID", newObj.parentVID);
        Debug.out(10L, "XDiff", "  name=" + newObj.name);
        diffAddPair(cmd, "name", newObj.name);
        Debug.out(10L, "XDiff", "  guid=" + newObj.guid);
        diffAddPair(cmd, "guid", newObj.guid);
        Debug.out(10L, "XDiff", "  datasetGuid=" + newObj.datasetGuid);
        diffAddPair(cmd, "datasetGuid", newObj.datasetGuid);
        Debug.out(10L, "XDiff", "  status=" + newObj.status);
        diffAddPair(cmd, "status", newObj.status);
        Debug.out(10L, "XDiff", "  isForeign=" + newObj.isForeign);
        diffAddPair(cmd, "isForeign", newObj.isForeign);
        Debug.out(10L, "XDiff", "  sedPDGuid=" + newObj.sedPDGuid);
        diffAddPair(cmd, "sedPDGuid", newObj.sedPDGuid);
        Debug.out(10L, "XDiff", "  owner=" + newObj.owner);
        diffAddPair(cmd, "owner", newObj.owner);
        Debug.out(10L, "XDiff", "  type=" + XmlUtil.resourceTypeToString(newObj.type));
        // type is written as the string from resourceTypeToString; the same conversion feeds the
        // log line above.
        diffAddPair(cmd, "type", XmlUtil.resourceTypeToString(newObj.type));
        Debug.out(10L, "XDiff", "  rawDevice=" + newObj.rawDevice);
        diffAddPair(cmd, "rawDevice", newObj.rawDevice);
        Debug.out(10L, "XDiff", "  qfsguid=" + newObj.qfsguid);
        diffAddPair(cmd, "qfsguid", newObj.qfsguid);
        Debug.out(10L, "XDiff", "  qfstype=" + newObj.qfstype);
        diffAddPair(cmd, "qfstype", newObj.qfstype);
        Debug.out(10L, "XDiff", "  vdSeqNo=" + newObj.vdSeqNo);
        diffAddPair(cmd, "vdSeqNo", newObj.vdSeqNo);
        Debug.out(10L, "XDiff", "  snapshotGroupID=" + newObj.snapshotGroupID);
        diffAddPair(cmd, "snapshotGroupID", newObj.snapshotGroupID);
        Debug.out(10L, "XDiff", "  isLastVD=" + newObj.isLastVD);
        diffAddPair(cmd, "isLastVD", newObj.isLastVD);
        Debug.out(10L, "XDiff", "  timemarkEnabled=" + newObj.timemarkEnabled);
        diffAddPair(cmd, "timemarkEnabled", newObj.timemarkEnabled);
        Debug.out(10L, "XDiff", "  backupEnabled=" + newObj.backupEnabled);
        diffAddPair(cmd, "backupEnabled", newObj.backupEnabled);
        Debug.out(10L, "XDiff", "  snapshotEnabled=" + newObj.snapshotEnabled);
        diffAddPair(cmd, "snapshotEnabled", newObj.snapshotEnabled);
        Debug.out(10L, "XDiff", "  cacheEnabled=" + newObj.cacheEnabled);
        diffAddPair(cmd, "cacheEnabled", newObj.cacheEnabled);
        Debug.out(10L, "XDiff", "  replicationEnabled=" + newObj.replicationEnabled);
        diffAddPair(cmd, "replicationEnabled", newObj.replicationEnabled);
        Debug.out(10L, "XDiff", "  hotzoneEnabled=" + newObj.hotzoneEnabled);
        diffAddPair(cmd, "hotzoneEnabled", newObj.hotzoneEnabled);
        Debug.out(10L, "XDiff", "  policyID=" + newObj.policyID);
        diffAddPair(cmd, "policyID", newObj.policyID);
        Debug.out(10L, "XDiff", "  writePreAck=" + newObj.writePreAck);
        diffAddPair(cmd, "writePreAck", newObj.writePreAck);
        Debug.out(10L, "XDiff", "  scsiType=" + newObj.scsiType);
        diffAddPair(cmd, "scsiType", newObj.scsiType);
        Debug.out(10L, "XDiff", "  bmrEnabled=" + newObj.bmrEnabled);
        diffAddPair(cmd, "bmrEnabled", newObj.bmrEnabled);
        Debug.out(10L, "XDiff", "  xBootEnabled=" + newObj.xBootEnabled);
        diffAddPair(cmd, "xBootEnabled", newObj.xBootEnabled);
        Debug.out(10L, "XDiff", "  osType=" + newObj.osType);
        diffAddPair(cmd, "osType", newObj.osType);
        Debug.out(10L, "XDiff", "  comment=" + newObj.comment);
        diffAddPair(cmd, "comment", newObj.comment);
        Debug.out(10L, "XDiff", "  isStub=" + newObj.isStub);
        diffAddPair(cmd, "isStub", newObj.isStub);
        Debug.out(10L, "XDiff", "  m_isShredding=" + newObj.m_isShredding);
        diffAddPair(cmd, "m_isShredding", newObj.m_isShredding);
        Debug.out(10L, "XDiff", "  m_shreddingStatus=" + newObj.m_shreddingStatus);
        diffAddPair(cmd, "m_shreddingStatus", newObj.m_shreddingStatus);
        Debug.out(10L, "XDiff", "  m_percentageShredded=" + newObj.m_percentageShredded);
        diffAddPair(cmd, "m_percentageShredded", newObj.m_percentageShredded);
        Debug.out(10L, "XDiff", "  m_deleteAfterShred=" + newObj.m_deleteAfterShred);
        diffAddPair(cmd, "m_deleteAfterShred", newObj.m_deleteAfterShred);

        // Each optional sub-object is added through xdInsertObject only when it is non-null,
        // always in this fixed order.
        if (newObj.xtmp != null) xdInsertObject(newObj.xtmp, cmd);
        if (newObj.xbp != null) xdInsertObject(newObj.xbp, cmd);
        if (newObj.xssp != null) xdInsertObject(newObj.xssp, cmd);
        if (newObj.xcp != null) xdInsertObject(newObj.xcp, cmd);
        if (newObj.xhzp != null) xdInsertObject(newObj.xhzp, cmd);
        if (newObj.xrds != null) xdInsertObject(newObj.xrds, cmd);
        if (newObj.xrad != null) xdInsertObject(newObj.xrad, cmd);
        if (newObj.xuacl != null) xdInsertObject(newObj.xuacl, cmd);
        if (newObj.xtdp != null) xdInsertObject(newObj.xtdp, cmd);
        if (newObj.xtlp != null) xdInsertObject(newObj.xtlp, cmd);
        if (newObj.xtp != null) xdInsertObject(newObj.xtp, cmd);
        if (newObj.xfs != null) xdInsertObject(newObj.xfs, cmd);
        if (newObj.xtvds != null) xdInsertObject(newObj.xtvds, cmd);
        if (newObj.xgeo != null) xdInsertObject(newObj.xgeo, cmd);
        if (newObj.xinq != null) xdInsertObject(newObj.xinq, cmd);

        // The lists follow the sub-objects. xvtdList nests XVirtualDev commands inside this one by
        // recursion, so a device reachable from its own xvtdList would recurse until the stack
        // overflows.
        if (newObj.xldsList != null)
        for(int i=0; i<newObj.xldsList.size(); i++){
            xdInsertXLocalDataSet((XLocalDataSet)newObj.xldsList.elementAt(i), cmd);
        }
        if (newObj.xiiList != null)
        for(int i=0; i<newObj.xiiList.size(); i++){
            xdInsertXInfoItem((XInfoItem)newObj.xiiList.elementAt(i), cmd);
        }
        if (newObj.xvtdList != null)
        for(int i=0; i<newObj.xvtdList.size(); i++){
            xdInsertXVirtualDev((XVirtualDev)newObj.xvtdList.elementAt(i), cmd);
        }

        // m_tleCompression is written after all nested commands and lists, not together with the
        // other plain pairs.
        Debug.out(10L, "XDiff", "  m_tleCompression=" + newObj.m_tleCompression);
        diffAddPair(cmd, "m_tleCompression", newObj.m_tleCompression);

        return cmd;
    }


    public static XMLNode xdInsertXVirtualDevConnection(XVirtualDevConnection newObj,
                                                        XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XVirtualDevConnection);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XVirtualDevConnection);
        if (cmd == null) return null;

        Debug.out(10L, "XDiff", "  @bridge=" + newObj.bridge);
        // A connection is keyed on both bridge and id.
        diffAddKeyPair(cmd, "bridge", newObj.bridge);
        Debug.out(10L, "XDiff", "  @id=" + newObj.id);
        diffAddKeyPair(cmd, "id", newObj.id);
        Debug.out(10L, "XDiff", "  vdevname=" + newObj.vdevname);
        diffAddPair(cmd, "vdevname", newObj.vdevname);
        Debug.out(10L, "XDiff", "  keycode=" + newObj.keycode);
        diffAddPair(cmd, "keycode", newObj.keycode);
        Debug.out(10L, "XDiff", "  access=" + XmlUtil.getAccessXMLString(newObj.access));
        diffAddPair(cmd, "access", XmlUtil.getAccessXMLString(newObj.access));
        Debug.out(10L, "XDiff", "  channel=" + newObj.channel);
        diffAddPair(cmd, "channel", newObj.channel);
        Debug.out(10L, "XDiff", "  scsiID=" + newObj.scsiID);
        diffAddPair(cmd, "scsiID", newObj.scsiID);
        Debug.out(10L, "XDiff", "  lun=" + newObj.lun);
        diffAddPair(cmd, "lun", newObj.lun);

        return cmd;
    }



    public static XMLNode xdInsertXVirtualAdapter(XVirtualAdapter newObj,
                                                  XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XVirtualAdapter);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XVirtualAdapter);
        if (cmd == null) return null;

        Debug.out(10L, "XDiff", "  @number=" + newObj.number);
        // The adapter number is the only key here. bridge is written later as a plain pair, unlike
        // in xdInsertXVirtualDevConnection.
        diffAddKeyPair(cmd, "number", newObj.number);

        // Connections are nested before the remaining adapter fields are written, and a null list
        // adds none.
        if (newObj.xvdcList != null){
            for(int i=0; i<newObj.xvdcList.size(); i++){
                xdInsertXVirtualDevConnection((XVirtualDevConnection)newObj.xvdcList.elementAt(i), cmd);
            }
        }

        Debug.out(10L, "XDiff", "  channels=" + newObj.channels);
        diffAddPair(cmd, "channels", newObj.channels);
        Debug.out(10L, "XDiff", "  scsiID=" + newObj.scsiID);
        diffAddPair(cmd, "scsiID", newObj.scsiID);
        // type goes through XVirtualAdapter.getTypeStr rather than XmlUtil, for both the log and
        // the value.
        Debug.out(10L, "XDiff", "  type=" + XVirtualAdapter.getTypeStr(newObj.type));
        diffAddPair(cmd, "type", XVirtualAdapter.getTypeStr(newObj.type));
        Debug.out(10L, "XDiff", "  bridge=" + newObj.bridge);
        diffAddPair(cmd, "bridge", newObj.bridge);

        return cmd;
    }



    public static XMLNode xdInsertXUser(XUser newObj,
                                        XMLNode parent){
        Debug.out(10L, "XDiff", "cmd=add " + TAG_XUser);
        XMLNode cmd = diffAddCmd(parent, 1, TAG_XUser);
        if (cmd == null) return null;

        Debug.out(10L, "XDiff", "  @name=" + newObj.name);
        diffAddKeyPair(cmd, "name", newObj.name);

        return cmd;
    }



}

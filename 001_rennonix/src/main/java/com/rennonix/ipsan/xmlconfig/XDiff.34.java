package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

/**
 * Compares pairs of configuration objects (system resources, stripe sets and devices,
 * storage pools and policies, source allocations, Solaris boot lists) and records the
 * differences as XML command nodes.
 */
public final class XDiff
{
   /**
    * Shared empty list put in place of a null list field for the length of one diff, so the match
    * loops need no null checks. It is recognised again by identity, not by emptiness, so a
    * caller's own empty list is never turned into null. Nothing may ever be added to it, or every
    * later diff would see those entries in lists that were really absent.
    */
   private static final Vector EmptyVector   = new Vector();

   /**
    * Tags are looked up once when the class loads. Each update command below is created under one
    * of them, and the same string is logged.
    */
   public static String TAG_XSystemResources     = XDiff.getXMLTag("XSystemResources");
   public static String TAG_XStripeSet           = XDiff.getXMLTag("XStripeSet");
   public static String TAG_XStripeElement       = XDiff.getXMLTag("XStripeElement");
   public static String TAG_XStripeDevice        = XDiff.getXMLTag("XStripeDevice");
   public static String TAG_XStoragePool         = XDiff.getXMLTag("XStoragePool");
   public static String TAG_XStoragePolicy       = XDiff.getXMLTag("XStoragePolicy");
   public static String TAG_XStorageOption       = XDiff.getXMLTag("XStorageOption");
   public static String TAG_XStatisticOption     = XDiff.getXMLTag("XStatisticOption");
   public static String TAG_XStandbyAliasWWPNList= XDiff.getXMLTag("XStandbyAliasWWPNList");
   public static String TAG_XSourceAllocation    = XDiff.getXMLTag("XSourceAllocation");
   public static String TAG_XSolarisBootList     = XDiff.getXMLTag("XSolarisBootList");


   // systemResources
   public static XMLNode xdDiffXSystemResources(
           XSystemResources newObj, XSystemResources oldObj, XMLNode parent)
   {
      // Both objects must be non-null, since their fields are read directly. Returns the update
      // command when at least one difference was recorded. Otherwise it returns null, and the
      // command has been taken back out of parent.
      boolean ret = false;
      Debug.out(10L, "XDiff", "cmd=update " + TAG_XSystemResources);
      XMLNode cmd = XDiff.diffAddCmd(parent, 3 /* update */, TAG_XSystemResources);
      // A null from diffAddCmd means nothing was added to parent, so the method returns null
      // without calling undo.
      if (cmd != null) {
         // xmlElement: 'xcmr'
         if (newObj.xcmr == null && oldObj.xcmr != null) {
            // remove
            xdRemoveObject(oldObj.xcmr, cmd);
            // The three branches cover a removed, an added and a changed child. When both children
            // are null, nothing is written for them.
            ret = true;
            
         } else if (newObj.xcmr != null && oldObj.xcmr == null) {
            // insert
            xdInsertObject(newObj.xcmr, cmd);
            ret = true;
            
         } else if (newObj.xcmr != null && oldObj.xcmr != null) {
            // diff
            if (xdDiffObject(newObj.xcmr, oldObj.xcmr, cmd) != null) {
               ret = true;
            }
         }
         
         // check result and undo if necessary
         if (!ret) {
            // Undo is called on parent, the node the command was added to, so parent keeps no
            // empty update. Removals, inserts and nested diffs were all written into cmd, not
            // parent.
            XDiff.diffUndoCmd(parent);
            cmd = null;
         }
      }
      return cmd;
   }
      
   // stripeSet
   public static XMLNode xdDiffXStripeSet(XStripeSet newObj, XStripeSet oldObj, XMLNode parent)
   {
      // The element list fields of both objects are replaced during the call and restored before
      // it returns. Code reading them in the meantime may see the shared vector instead of null.
      boolean ret = false;
      Debug.out(10L, "XDiff", "cmd=update " + TAG_XStripeSet);
      XMLNode cmd = XDiff.diffAddCmd(parent, 3 /* update */, TAG_XStripeSet);
      if (cmd != null) {
         // xmlAttr: 'guid'
         if (XDiff.strcmp(newObj.guid, oldObj.guid) != 0) {
            Debug.out(10L, "XDiff", "  guid=" + newObj.guid);
            XDiff.diffAddPair(cmd, "guid", newObj.guid);
            ret = true;
         }
         // xmlAttr: 'sectors'
         if (newObj.sectors != oldObj.sectors) {
            Debug.out(10L, "XDiff", "  sectors=" + newObj.sectors);
            XDiff.diffAddPair(cmd, "sectors", newObj.sectors);
            ret = true;
         }
         // xmlAttr: 'chunkSizeKB'
         if (newObj.chunkSizeKB != oldObj.chunkSizeKB) {
            Debug.out(10L, "XDiff", "  chunkSizeKB=" + newObj.chunkSizeKB);
            XDiff.diffAddPair(cmd, "chunkSizeKB", newObj.chunkSizeKB);
            ret = true;
         }

         // xmlElement: 'xelementList'
         if (xdPurgeXStripeSet(newObj, oldObj, cmd)) {
            ret = true;
         }
         
         // A null list is swapped for the shared empty vector, so the loops run zero times instead
         // of throwing. Both fields are put back further down.
         if (newObj.xelementList == null) {
            newObj.xelementList = XDiff.EmptyVector;
         }
         if (oldObj.xelementList == null) {
            oldObj.xelementList = XDiff.EmptyVector;
         }
         // Each new entry is diffed against the first old entry with an equal key, and the search
         // then stops. If none matches, j ends at the old size and the entry is inserted. With 3
         // new and 2 old entries where one key matches, that gives one diff call, two inserts and
         // at most 6 key comparisons. A key repeated in the old list is only ever matched at its
         // first position.
         for (int i = 0; i < newObj.xelementList.size(); i++) {
            XStripeElement new_XStripeElement = (XStripeElement)newObj.xelementList.elementAt(i);
            int j = 0;
            for (; j < oldObj.xelementList.size(); j++) {
               XStripeElement old_XStripeElement = (XStripeElement)oldObj.xelementList.elementAt(j);
               if (xdKeyEqualsXStripeElement(new_XStripeElement,old_XStripeElement)) {
                  // A null result means that element had no change and its own command was undone,
                  // so ret keeps its value.
                  if (xdDiffXStripeElement(new_XStripeElement, old_XStripeElement, cmd) != null) {
                     ret = true;
                  }
                  break;
               }
            }
            // Reached with j equal to the old size only when the inner loop ran out without a
            // break, i.e. no key matched.
            if (j >= oldObj.xelementList.size()) {
               xdInsertXStripeElement(new_XStripeElement, cmd);
               ret = true;
            }
         }
         // This is an identity test, so only the shared vector put in above is turned back into
         // null.
         if (newObj.xelementList == XDiff.EmptyVector) {
            newObj.xelementList = null;
         }
         if (oldObj.xelementList == XDiff.EmptyVector) {
            oldObj.xelementList = null;
         }
         
         // check result and undo if necessary
         if (!ret) {
            XDiff.diffUndoCmd(parent);
            cmd = null;
         }
      }
      return cmd;
   }
      
   // stripeSet
   public static XMLNode xdDiffXStripeElement(XStripeElement newObj, XStripeElement oldObj, XMLNode parent)
   {
      // Key pairs are always written so the command names its element, but they never set ret. A
      // command that would carry only keys is therefore undone.
      boolean ret = false;
      Debug.out(10L, "XDiff", "cmd=update " + TAG_XStripeElement);
      XMLNode cmd = XDiff.diffAddCmd(parent, 3 /* update */, TAG_XStripeElement);
      if (cmd != null) {
         // xmlKeys: 'seqNo'
         Debug.out(10L, "XDiff", "  @seqNo=" + newObj.seqNo);
         XDiff.diffAddKeyPair(cmd, "seqNo", newObj.seqNo);
         // xmlAttr: 'guid'
         if (XDiff.strcmp(newObj.guid, oldObj.guid) != 0) {
            Debug.out(10L, "XDiff", "  guid=" + newObj.guid);
            XDiff.diffAddPair(cmd, "guid", newObj.guid);
            ret = true;
         }
         // xmlAttr: 'isLast'
         if (newObj.isLast != oldObj.isLast) {
            Debug.out(10L, "XDiff", "  isLast=" + newObj.isLast);
            XDiff.diffAddPair(cmd, "isLast", newObj.isLast);
            ret = true;
         }
         
         // check result and undo if necessary
         if (!ret) {
            XDiff.diffUndoCmd(parent);
            cmd = null;
         }
      }
      return cmd;
   }
      
   // stripeSet
   public static XMLNode xdDiffXStripeDevice(XStripeDevice newObj, XStripeDevice oldObj, XMLNode parent)
   {
      boolean ret = false;
      Debug.out(10L, "XDiff", "cmd=update " + TAG_XStripeDevice);
      XMLNode cmd = XDiff.diffAddCmd(parent, 3 /* update */, TAG_XStripeDevice);
      if (cmd != null) {
         // xmlKeys: 'scsi'
         Debug.out(10L, "XDiff", "  @scsi=" + newObj.scsi);
         // scsi and lun together form the key. Both are written before any attribute, whether or
         // not anything else differs.
         XDiff.diffAddKeyPair(cmd, "scsi", newObj.scsi);
         // xmlKeys: 'lun'
         Debug.out(10L, "XDiff", "  @lun=" + newObj.lun);
         XDiff.diffAddKeyPair(cmd, "lun", newObj.lun);
         // xmlAttr: 'chunkSizeKB'
         if (newObj.chunkSizeKB != oldObj.chunkSizeKB) {
            Debug.out(10L, "XDiff", "  chunkSizeKB=" + newObj.chunkSizeKB);
            XDiff.diffAddPair(cmd, "chunkSizeKB", newObj.chunkSizeKB);
            ret = true;
         }
         // xmlAttr: 'sectors'
         if (newObj.sectors != oldObj.sectors) {
            Debug.out(10L, "XDiff", "  sectors=" + newObj.sectors);
            XDiff.diffAddPair(cmd, "sectors", newObj.sectors);
            ret = true;
         }

         // xmlElement: 'xelementList'
         if (xdPurgeXStripeDevice(newObj, oldObj, cmd)) {
            ret = true;
         }
         
         // The elements here are XStripeElement, handled exactly as for stripe sets: purge first,
         // then match by key, diff or insert, then restore the null fields.
         if (newObj.xelementList == null) {
            newObj.xelementList = XDiff.EmptyVector;
         }
         if (oldObj.xelementList == null) {
            oldObj.xelementList = XDiff.EmptyVector;
         }
         for (int i = 0; i < newObj.xelementList.size(); i++) {
            XStripeElement new_XStripeElement = (XStripeElement)newObj.xelementList.elementAt(i);
            int j = 0;
            for (; j < oldObj.xelementList.size(); j++) {
               XStripeElement old_XStripeElement = (XStripeElement)oldObj.xelementList.elementAt(j);
               if (xdKeyEqualsXStripeElement(new_XStripeElement,old_XStripeElement)) {
                  if (xdDiffXStripeElement(new_XStripeElement, old_XStripeElement, cmd) != null) {
                     ret = true;
                  }
                  break;
               }
            }
            if (j >= oldObj.xelementList.size()) {
               xdInsertXStripeElement(new_XStripeElement, cmd);
               ret = true;
            }
         }
         if (newObj.xelementList == XDiff.EmptyVector) {
            newObj.xelementList = null;
         }
         if (oldObj.xelementList == XDiff.EmptyVector) {
            oldObj.xelementList = null;
         }
         
         // check result and undo if necessary
         if (!ret) {
            XDiff.diffUndoCmd(parent);
            cmd = null;
         }
      }
      return cmd;
   }
      
   // storagePool
   public static XMLNode xdDiffXStoragePool(XStoragePool newObj, XStoragePool oldObj, XMLNode parent)
   {
      boolean ret = false;
      Debug.out(10L, "XDiff", "cmd=update " + TAG_XStoragePool);
      XMLNode cmd = XDiff.diffAddCmd(parent, 3 /* update */, TAG_XStoragePool);
      if (cmd != null) {
         // xmlKeys: 'id'
         Debug.out(10L, "XDiff", "  @id=" + newObj.id);
         // id is the key. It is written unconditionally and does not count as a change.
         XDiff.diffAddKeyPair(cmd, "id", newObj.id);
         // xmlAttr: 'name'
         if (XDiff.strcmp(newObj.name, oldObj.name) != 0) {
            Debug.out(10L, "XDiff", "  name=" + newObj.name);
            XDiff.diffAddPair(cmd, "name", newObj.name);
            ret = true;
         }

         // xmlElement: 'xuacl'
         if (newObj.xuacl == null && oldObj.xuacl != null) {
            // remove
            xdRemoveObject(oldObj.xuacl, cmd);
            // xuacl follows the same rule as a single child element: remove, insert or nested
            // diff, and nothing when both sides are null.
            ret = true;
         } else if (newObj.xuacl != null && oldObj.xuacl == null) {
            // insert
            xdInsertObject(newObj.xuacl, cmd);
            ret = true;
         } else if (newObj.xuacl != null && oldObj.xuacl != null) {
            // diff
            if (xdDiffObject(newObj.xuacl, oldObj.xuacl, cmd) != null) {
               ret = true;
            }
         }
         
         // check result and undo if necessary
         if (!ret) {
            XDiff.diffUndoCmd(parent);
            cmd = null;
         }
      }
      return cmd;
   }
      
   // storagePolicy
   public static XMLNode xdDiffXStoragePolicy(XStoragePolicy newObj, XStoragePolicy oldObj, XMLNode parent)
   {
      boolean ret = false;
      Debug.out(10L, "XDiff", "cmd=update " + TAG_XStoragePolicy);
      XMLNode cmd = XDiff.diffAddCmd(parent, 3 /* update */, TAG_XStoragePolicy);
      // Each changed attribute is written with its new value, and unchanged ones are left out, so
      // the command carries only what differs.
      if (cmd != null) {
         // xmlAttr: 'autoDelete'
         if (newObj.autoDelete != oldObj.autoDelete) {
            Debug.out(10L, "XDiff", "  autoDelete=" + newObj.autoDelete);
            XDiff.diffAddPair(cmd, "autoDelete", newObj.autoDelete);
            ret = true;
         }
         // xmlAttr: 'slowWrite'
         if (newObj.slowWrite != oldObj.slowWrite) {
            Debug.out(10L, "XDiff", "  slowWrite=" + newObj.slowWrite);
            XDiff.diffAddPair(cmd, "slowWrite", newObj.slowWrite);
            ret = true;
         }
         // xmlAttr: 'stopWrite'
         if (newObj.stopWrite != oldObj.stopWrite) {
            Debug.out(10L, "XDiff", "  stopWrite=" + newObj.stopWrite);
            XDiff.diffAddPair(cmd, "stopWrite", newObj.stopWrite);
            ret = true;
         }
         // xmlAttr: 'threshold'
         if (newObj.threshold != oldObj.threshold) {
            Debug.out(10L, "XDiff", "  threshold=" + newObj.threshold);
            XDiff.diffAddPair(cmd, "threshold", newObj.threshold);
            ret = true;
         }
         // xmlAttr: 'spaceToAllocateFrom'
         if (XDiff.strcmp(newObj.spaceToAllocateFrom, oldObj.spaceToAllocateFrom) != 0) {
            Debug.out(10L, "XDiff", "  spaceToAllocateFrom=" + newObj.spaceToAllocateFrom);
            XDiff.diffAddPair(cmd, "spaceToAllocateFrom", newObj.spaceToAllocateFrom);
            ret = true;
         }
         // xmlAttr: 'useAnyDevice'
         if (newObj.useAnyDevice != oldObj.useAnyDevice) {
            Debug.out(10L, "XDiff", "  useAnyDevice=" + newObj.useAnyDevice);
            XDiff.diffAddPair(cmd, "useAnyDevice", newObj.useAnyDevice);
            ret = true;
         }
         // xmlAttr: 'incrementPercentage'
         if (newObj.incrementPercentage != oldObj.incrementPercentage) {
            Debug.out(10L, "XDiff", "  incrementPercentage=" + newObj.incrementPercentage);
            XDiff.diffAddPair(cmd, "incrementPercentage", newObj.incrementPercentage);
            ret = true;
         }
         // xmlAttr: 'incrementSizeMB'
         if (newObj.incrementSizeMB != oldObj.incrementSizeMB) {
            Debug.out(10L, "XDiff", "  incrementSizeMB=" + newObj.incrementSizeMB);
            XDiff.diffAddPair(cmd, "incrementSizeMB", newObj.incrementSizeMB);
            ret = true;
         }
         // xmlAttr: 'maxSize'
         if (newObj.maxSize != oldObj.maxSize) {
            Debug.out(10L, "XDiff", "  maxSize=" + newObj.maxSize);
            XDiff.diffAddPair(cmd, "maxSize", newObj.maxSize);
            ret = true;
         }
         
         // check result and undo if necessary
         if (!ret) {
            XDiff.diffUndoCmd(parent);
            cmd = null;
         }
      }
      return cmd;
   }
      
   // storageOption
   public static XMLNode xdDiffXStorageOption(XStorageOption newObj, XStorageOption oldObj, XMLNode parent)
   {
      boolean ret = false;
      Debug.out(10L, "XDiff", "cmd=update " + TAG_XStorageOption);
      XMLNode cmd = XDiff.diffAddCmd(parent, 3 /* update */, TAG_XStorageOption);
      if (cmd != null) {
         // xmlAttr: 'threshold'
         if (newObj.threshold != oldObj.threshold) {
            Debug.out(10L, "XDiff", "  threshold=" + newObj.threshold);
            XDiff.diffAddPair(cmd, "threshold", newObj.threshold);
            ret = true;
         }
         
         // check result and undo if necessary
         if (!ret) {
            XDiff.diffUndoCmd(parent);
            cmd = null;
         }
      }
      return cmd;
   }
      
   // statisticOption
   public static XMLNode xdDiffXStatisticOption(XStatisticOption newObj, XStatisticOption oldObj, XMLNode parent)
   {
      boolean ret = false;
      Debug.out(10L, "XDiff", "cmd=update " + TAG_XStatisticOption);
      XMLNode cmd = XDiff.diffAddCmd(parent, 3 /* update */, TAG_XStatisticOption);
      if (cmd != null) {
         // xmlAttr: 'enabled'
         if (newObj.enabled != oldObj.enabled) {
            Debug.out(10L, "XDiff", "  enabled=" + newObj.enabled);
            XDiff.diffAddPair(cmd, "enabled", newObj.enabled);
            ret = true;
         }
         // xmlAttr: 'interval'
         if (newObj.interval != oldObj.interval) {
            Debug.out(10L, "XDiff", "  interval=" + newObj.interval);
            XDiff.diffAddPair(cmd, "interval", newObj.interval);
            ret = true;
         }
         
         // check result and undo if necessary
         if (!ret) {
            XDiff.diffUndoCmd(parent);
            cmd = null;
         }
      }
      return cmd;
   }
      
   // standbyAliasWWPNList
   public static XMLNode xdDiffXStandbyAliasWWPNList(XStandbyAliasWWPNList newObj, XStandbyAliasWWPNList oldObj, XMLNode parent)
   {
      boolean ret = false;
      Debug.out(10L, "XDiff", "cmd=update " + TAG_XStandbyAliasWWPNList);
      XMLNode cmd = XDiff.diffAddCmd(parent, 3 /* update */, TAG_XStandbyAliasWWPNList);
      if (cmd != null) {
         // xmlElement: 'wwpnList'
         if (xdPurgeXStandbyAliasWWPNList(newObj, oldObj, cmd)) {
            ret = true;
         }
         
         // wwpnList is the only content of this object, so a purge or a list change is the only
         // way this command survives the undo check.
         if (newObj.wwpnList == null) {
            newObj.wwpnList = XDiff.EmptyVector;
         }
         if (oldObj.wwpnList == null) {
            oldObj.wwpnList = XDiff.EmptyVector;
         }
         for (int i = 0; i < newObj.wwpnList.size(); i++) {
            XWWPN new_XWWPN = (XWWPN)newObj.wwpnList.elementAt(i);
            int j = 0;
            for (; j < oldObj.wwpnList.size(); j++) {
               XWWPN old_XWWPN = (XWWPN)oldObj.wwpnList.elementAt(j);
               // Pairing goes through xdKeyEqualsXWWPN, and the first matching old entry wins.
               if (xdKeyEqualsXWWPN(new_XWWPN,old_XWWPN)) {
                  if (xdDiffXWWPN(new_XWWPN, old_XWWPN, cmd) != null) {
                     ret = true;
                  }
                  break;
               }
            }
            if (j >= oldObj.wwpnList.size()) {
               xdInsertXWWPN(new_XWWPN, cmd);
               ret = true;
            }
         }
         if (newObj.wwpnList == XDiff.EmptyVector) {
            newObj.wwpnList = null;
         }
         if (oldObj.wwpnList == XDiff.EmptyVector) {
            oldObj.wwpnList = null;
         }
         
         // check result and undo if necessary
         if (!ret) {
            XDiff.diffUndoCmd(parent);
            cmd = null;
         }
      }
      return cmd;
   }
      
   // sourceAllocation
   public static XMLNode xdDiffXSourceAllocation(XSourceAllocation newObj, XSourceAllocation oldObj, XMLNode parent)
   {
      boolean ret = false;
      Debug.out(10L, "XDiff", "cmd=update " + TAG_XSourceAllocation);
      XMLNode cmd = XDiff.diffAddCmd(parent, 3 /* update */, TAG_XSourceAllocation);
      if (cmd != null) {
         // xmlAttr: 'hasMirror'
         if (newObj.hasMirror != oldObj.hasMirror) {
            Debug.out(10L, "XDiff", "  hasMirror=" + newObj.hasMirror);
            XDiff.diffAddPair(cmd, "hasMirror", newObj.hasMirror);
            ret = true;
         }
         // xmlAttr: 'primaryDeviceCategory'
         if (newObj.primaryDeviceCategory != oldObj.primaryDeviceCategory) {
            // The raw category values are compared, but the text from XmlUtil.getCategoryStr is
            // what gets logged and written.
            Debug.out(10L, "XDiff", "  primaryDeviceCategory=" + XmlUtil.getCategoryStr(newObj.primaryDeviceCategory));
            XDiff.diffAddPair(cmd, "primaryDeviceCategory", XmlUtil.getCategoryStr(newObj.primaryDeviceCategory));
            ret = true;
         }
         // xmlAttr: 'reserveInquiry'
         if (newObj.reserveInquiry != oldObj.reserveInquiry) {
            Debug.out(10L, "XDiff", "  reserveInquiry=" + newObj.reserveInquiry);
            XDiff.diffAddPair(cmd, "reserveInquiry", newObj.reserveInquiry);
            ret = true;
         }
         // xmlAttr: 'useSEDMirror'
         if (newObj.useSEDMirror != oldObj.useSEDMirror) {
            Debug.out(10L, "XDiff", "  useSEDMirror=" + newObj.useSEDMirror);
            XDiff.diffAddPair(cmd, "useSEDMirror", newObj.useSEDMirror);
            ret = true;
         }
         // xmlAttr: 'writePreAck'
         if (newObj.writePreAck != oldObj.writePreAck) {
            Debug.out(10L, "XDiff", "  writePreAck=" + newObj.writePreAck);
            XDiff.diffAddPair(cmd, "writePreAck", newObj.writePreAck);
            ret = true;
         }
         // xmlAttr: 'writeCache'
         if (newObj.writeCache != oldObj.writeCache) {
            Debug.out(10L, "XDiff", "  writeCache=" + newObj.writeCache);
            XDiff.diffAddPair(cmd, "writeCache", newObj.writeCache);
            ret = true;
         }
         // xmlAttr: 'scsiType'
         if (newObj.scsiType != oldObj.scsiType) {
            Debug.out(10L, "XDiff", "  scsiType=" + newObj.scsiType);
            XDiff.diffAddPair(cmd, "scsiType", newObj.scsiType);
            ret = true;
         }

         // xmlElement: 'xsmp'
         if (newObj.xsmp == null && oldObj.xsmp != null) {
            // remove
            xdRemoveObject(oldObj.xsmp, cmd);
            // xsmp and xsrp are checked independently, so both can add their own remove, insert or
            // diff to the same command.
            ret = true;
         } else if (newObj.xsmp != null && oldObj.xsmp == null) {
            // insert
            xdInsertObject(newObj.xsmp, cmd);
            ret = true;
         } else if (newObj.xsmp != null && oldObj.xsmp != null) {
            // diff
            if (xdDiffObject(newObj.xsmp, oldObj.xsmp, cmd) != null) {
               ret = true;
            }
         }
         
         // xmlElement: 'xsrp'
         if (newObj.xsrp == null && oldObj.xsrp != null) {
            // remove
            xdRemoveObject(oldObj.xsrp, cmd);
            ret = true;
         } else if (newObj.xsrp != null && oldObj.xsrp == null) {
            // insert
            xdInsertObject(newObj.xsrp, cmd);
            ret = true;
         } else if (newObj.xsrp != null && oldObj.xsrp != null) {
            // diff
            if (xdDiffObject(newObj.xsrp, oldObj.xsrp, cmd) != null) {
               ret = true;
            }
         }
         
         // xmlElement: 'xapList'
         if (xdPurgeXSourceAllocation(newObj, oldObj, cmd)) {
            ret = true;
         }
         
         // xapList uses the same purge, match and insert pattern. Entries are paired only through
         // xdKeyEqualsXAllocationPolicy, so fields outside the key show up as updates, not as
         // remove plus insert.
         if (newObj.xapList == null) {
            newObj.xapList = XDiff.EmptyVector;
         }
         if (oldObj.xapList == null) {
            oldObj.xapList = XDiff.EmptyVector;
         }
         for (int i = 0; i < newObj.xapList.size(); i++) {
            XAllocationPolicy new_XAllocationPolicy = (XAllocationPolicy)newObj.xapList.elementAt(i);
            int j = 0;
            for (; j < oldObj.xapList.size(); j++) {
               XAllocationPolicy old_XAllocationPolicy = (XAllocationPolicy)oldObj.xapList.elementAt(j);
               if (xdKeyEqualsXAllocationPolicy(new_XAllocationPolicy,old_XAllocationPolicy)) {
                  if (xdDiffXAllocationPolicy(new_XAllocationPolicy, old_XAllocationPolicy, cmd) != null) {
                     ret = true;
                  }
                  break;
               }
            }
            if (j >= oldObj.xapList.size()) {
               xdInsertXAllocationPolicy(new_XAllocationPolicy, cmd);
               ret = true;
            }
         }
         if (newObj.xapList == XDiff.EmptyVector) {
            newObj.xapList = null;
         }
         if (oldObj.xapList == XDiff.EmptyVector) {
            oldObj.xapList = null;
         }
         
         // check result and undo if necessary
         if (!ret) {
            XDiff.diffUndoCmd(parent);
            cmd = null;
         }
      }
      return cmd;
   }
   
   // solaris
   public static XMLNode xdDiffXSolarisBootList(XSolarisBootList newObj, XSolarisBootList oldObj, XMLNode parent)
   {
      boolean ret = false;
      Debug.out(10L, "XDiff", "cmd=update " + TAG_XSolarisBootList);
      XMLNode cmd = XDiff.diffAddCmd(parent, 3 /* update */, TAG_XSolarisBootList);
      if (cmd != null) {
         // xmlAttr: 'defaultLabel'
         if (XDiff.strcmp(newObj.defaultLabel, oldObj.defaultLabel) != 0) {
            Debug.out(10L, "XDiff", "  defaultLabel=" + newObj.defaultLabel);
            XDiff.diffAddPair(cmd, "defaultLabel", newObj.defaultLabel);
            ret = true;
         }

         // xmlElement: 'xsbList'
         if (xdPurgeXSolarisBootList(newObj, oldObj, cmd)) {
            ret = true;
         }
         
         // xsbList follows the same purge, match and insert pattern, with entries paired through
         // xdKeyEqualsXSolarisBoot.
         if (newObj.xsbList == null) {
            newObj.xsbList = XDiff.EmptyVector;
         }
         if (oldObj.xsbList == null) {
            oldObj.xsbList = XDiff.EmptyVector;
         }
         for (int i = 0; i < newObj.xsbList.size(); i++) {
            XSolarisBoot new_XSolarisBoot = (XSolarisBoot)newObj.xsbList.elementAt(i);
            int j = 0;
            for (; j < oldObj.xsbList.size(); j++) {
               XSolarisBoot old_XSolarisBoot = (XSolarisBoot)oldObj.xsbList.elementAt(j);
               if (xdKeyEqualsXSolarisBoot(new_XSolarisBoot,old_XSolarisBoot)) {
                  if (xdDiffXSolarisBoot(new_XSolarisBoot, old_XSolarisBoot, cmd) != null) {
                     ret = true;
                  }
                  break;
               }
            }
            if (j >= oldObj.xsbList.size()) {
               xdInsertXSolarisBoot(new_XSolarisBoot, cmd);
               ret = true;
            }
         }
         // Only the shared vector is reset, so a real empty list supplied by the caller stays as
         // it was.
         if (newObj.xsbList == XDiff.EmptyVector) {
            newObj.xsbList = null;
         }
         if (oldObj.xsbList == XDiff.EmptyVector) {
            oldObj.xsbList = null;
         }
         
         // check result and undo if necessary
         if (!ret) {
            XDiff.diffUndoCmd(parent);
            cmd = null;
         }
      }
      return cmd;
   }

}

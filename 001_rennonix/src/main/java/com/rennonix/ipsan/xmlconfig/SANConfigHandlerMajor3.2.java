package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.util.Debug;

import java.util.Hashtable;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that maps SANConfig element and attribute names to integer codes through two lookup
 * tables and tracks open XNode elements on a stack, linking each new child to the node beneath it.
 */
final class SANConfigHandlerMajor3 extends DefaultHandler 
{
   // class data
   private Hashtable nameHashtable = null;
   /**
    * Keys are attribute names and values are Integer codes. It stays null until
    * createAttributeHashtable() runs.
    */
   private Hashtable attributeHashtable = null;
   /**
    * The top of the stack is the innermost open node. pushChildOnStack() needs at least one node
    * already on it.
    */
   private Stack xnodeStack = null;

   /**
    * Builds the element-name table once. It returns true only on the call that builds it; later
    * calls return false and leave the table as it is.
    */
   protected boolean createNameHashtable()
   {
      // Guard against rebuilding, so codes already looked up stay valid for the life of this
      // handler.
      if (nameHashtable != null)
         return false;

      // Lookups are case-sensitive exact matches, so a name not listed here, or spelled
      // differently, gets null from get().
      nameHashtable = new Hashtable(100);

      // entry name should be element name specifed in SANConfig.dtd
      nameHashtable.put("AdapterWWPN", new Integer(1));
      // Each name must keep its own code: two names sharing a value could not be told apart by
      // anything that switches on the code.
      nameHashtable.put("AdapterWWPNList", new Integer(2));
      // Codes are not in line order and not contiguous. 7, 27, 30-33, 62-64 and 97-103 are not
      // assigned here, so a new element cannot simply take the next number.
      nameHashtable.put("AutoMountTimeView", new Integer(94));
      nameHashtable.put("BackupPolicy", new Integer(3));
      nameHashtable.put("Comments", new Integer(4));
      nameHashtable.put("ConfPartition", new Integer(5));
      nameHashtable.put("ConfVol", new Integer(6));
      nameHashtable.put("CopyManagerResources", new Integer(8));
      nameHashtable.put("DeviceAlias", new Integer(9));
      nameHashtable.put("DynamicDiskSegment", new Integer(11));
      nameHashtable.put("FailoverPrimary", new Integer(12));
      nameHashtable.put("FailoverSecondary", new Integer(13));
      nameHashtable.put("FibreChannelAdapter", new Integer(14));
      nameHashtable.put("FibreChannelDevice", new Integer(15));
      nameHashtable.put("FibreChannelOption", new Integer(16));
      nameHashtable.put("FibreChannelProperties", new Integer(17));
      nameHashtable.put("Geometry", new Integer(19));
      nameHashtable.put("GIDRange", new Integer(20));
      nameHashtable.put("GIDRangeList", new Integer(21));
      nameHashtable.put("InfoItem", new Integer(22));
      nameHashtable.put("InquiryString", new Integer(23));
      nameHashtable.put("IPAddress", new Integer(24));
      nameHashtable.put("IPAliasing", new Integer(25));
      nameHashtable.put("IPStorPartition", new Integer(26));
      nameHashtable.put("ISCSIOption", new Integer(29));
      nameHashtable.put("License", new Integer(34));
      nameHashtable.put("LocalDataSet", new Integer(35));
      nameHashtable.put("Log", new Integer(36));
      nameHashtable.put("LogicalResources", new Integer(37));
      nameHashtable.put("NASOption", new Integer(39));
      nameHashtable.put("NFSClient", new Integer(41));
      nameHashtable.put("NFSClientList", new Integer(42));
      nameHashtable.put("NICInfo", new Integer(43));
      nameHashtable.put("NICInfoList", new Integer(44));
      nameHashtable.put("PDevSection", new Integer(45));
      nameHashtable.put("PhysicalAdapter", new Integer(46));
      nameHashtable.put("PhysicalDev", new Integer(47));
      nameHashtable.put("PhysicalResources", new Integer(48));
      nameHashtable.put("Properties", new Integer(49));
      nameHashtable.put("PublicKey", new Integer(50));
      nameHashtable.put("RemoteAccessedDisk", new Integer(51));
      nameHashtable.put("RemoteDataSet", new Integer(52));
      nameHashtable.put("RemoteDisk", new Integer(53));
      nameHashtable.put("ReplicationPolicy", new Integer(54));
      nameHashtable.put("Report", new Integer(55));
      nameHashtable.put("SANBridge", new Integer(56));
      nameHashtable.put("SANBridgeInfo", new Integer(57));
      nameHashtable.put("SANBridgeList", new Integer(58));
      nameHashtable.put("SANClient", new Integer(59));
      nameHashtable.put("SANClientList", new Integer(60));
      nameHashtable.put("SANConfig", new Integer(61));
      nameHashtable.put("SCSIAddress", new Integer(65));
      nameHashtable.put("SCSIAliasing", new Integer(66));
      nameHashtable.put("SnapshotGroup", new Integer(67));
      nameHashtable.put("SnapshotGroupList", new Integer(68));
      nameHashtable.put("SnapshotGroupMember", new Integer(69));
      nameHashtable.put("SnapshotPolicy", new Integer(70));
      nameHashtable.put("SNMP", new Integer(71));
      nameHashtable.put("StoragePolicy", new Integer(72));
      nameHashtable.put("SystemResources", new Integer(73));
      nameHashtable.put("TimeMarkPolicy", new Integer(74));
      nameHashtable.put("TimeMarkSchedule", new Integer(75));
      nameHashtable.put("TimeViewDataSet", new Integer(76));
      nameHashtable.put("UIDRange", new Integer(77));
      nameHashtable.put("UIDRangeList", new Integer(78));
      nameHashtable.put("UmapSegment", new Integer(79));
      nameHashtable.put("VirtualAdapter", new Integer(80));
      nameHashtable.put("VirtualDev", new Integer(81));
      nameHashtable.put("VirtualDevConnection", new Integer(82));
      nameHashtable.put("WWPN", new Integer(83));
      nameHashtable.put("WWPNPair", new Integer(84));
      nameHashtable.put("WWPNPairList", new Integer(85));
      nameHashtable.put("EXT2FileSystem", new Integer(86));
      nameHashtable.put("EXT3FileSystem", new Integer(87));
      nameHashtable.put("JFSFileSystem", new Integer(88));
      nameHashtable.put("ReiserFileSystem", new Integer(89));
      nameHashtable.put("UFSSUNFileSystem", new Integer(90));
      nameHashtable.put("VXFSFileSystem", new Integer(91));
      // XFSFileSystem and the four resource entries below take codes from gaps in the lower range
      // rather than from the end.
      nameHashtable.put("XFSFileSystem", new Integer(10));
      nameHashtable.put("NASResources", new Integer(18));
      nameHashtable.put("ReplicaResources", new Integer(28));
      nameHashtable.put("SANResources", new Integer(38));
      nameHashtable.put("SnapshotResources", new Integer(40));
      nameHashtable.put("CacheResources", new Integer(92));
      nameHashtable.put("CacheProperty", new Integer(93));
      nameHashtable.put("HotZoneResources", new Integer(95));
      nameHashtable.put("HotZonePolicy", new Integer(96));
      nameHashtable.put("CallHomeOption", new Integer(104));
      nameHashtable.put("PhysicalAdapters", new Integer(105));
      nameHashtable.put("PhysicalDevs", new Integer(106));

      return true;
   }

   /**
    * Builds the attribute-name table once. It returns true only on the call that builds it, just
    * like createNameHashtable().
    */
   protected boolean createAttributeHashtable()
   {
      // Guard against rebuilding an existing table.
      if (attributeHashtable != null)
         return false;

      // This table is separate from the element table, so "WWPN" can be an element (83) and an
      // attribute (73) without conflict.
      attributeHashtable = new Hashtable(150);

      // entry name should be attribute name of some element in SANConfig.dtd
      attributeHashtable.put("adapter", new Integer(1));
      attributeHashtable.put("channel", new Integer(2));
      attributeHashtable.put("id", new Integer(3));
      attributeHashtable.put("lun", new Integer(4));
      attributeHashtable.put("startingSector", new Integer(5));
      attributeHashtable.put("endingSector", new Integer(6));
      attributeHashtable.put("sectorSize", new Integer(7));
      attributeHashtable.put("name", new Integer(8));
      attributeHashtable.put("ipAddr", new Integer(9));
      attributeHashtable.put("value", new Integer(10));
      attributeHashtable.put("type", new Integer(11));
      attributeHashtable.put("category", new Integer(12));
      attributeHashtable.put("guid", new Integer(13));
      attributeHashtable.put("wwid", new Integer(14));
      attributeHashtable.put("isNew", new Integer(15));
      attributeHashtable.put("number", new Integer(16));
      attributeHashtable.put("channels", new Integer(17));
      attributeHashtable.put("info", new Integer(18));
      attributeHashtable.put("seq", new Integer(19));
      attributeHashtable.put("firstSector", new Integer(20));
      attributeHashtable.put("lastSector", new Integer(21));
      attributeHashtable.put("scsiID", new Integer(22));
      attributeHashtable.put("nextVDevID", new Integer(23));
      attributeHashtable.put("bridge", new Integer(24));
      attributeHashtable.put("vdevname", new Integer(25));
      attributeHashtable.put("access", new Integer(26));
      attributeHashtable.put("nextClientID", new Integer(27));
      attributeHashtable.put("timestamp", new Integer(28));
      attributeHashtable.put("checksum", new Integer(29));
      attributeHashtable.put("ipsanPort", new Integer(30));
      attributeHashtable.put("serverName", new Integer(31));
      attributeHashtable.put("serverAlias", new Integer(32));
      attributeHashtable.put("virtualDeviceID", new Integer(33));
      attributeHashtable.put("secondaryServer", new Integer(34));
      attributeHashtable.put("clientConnectionIP", new Integer(35));
      attributeHashtable.put("subnet", new Integer(36));
      attributeHashtable.put("heartbeatIP", new Integer(37));
      attributeHashtable.put("selfCheckInterval", new Integer(38));
      attributeHashtable.put("primaryServer", new Integer(39));
      attributeHashtable.put("heartbeatInterval", new Integer(40));
      attributeHashtable.put("autoRecoveryIn", new Integer(41));
      attributeHashtable.put("enabled", new Integer(42));
      attributeHashtable.put("isInFailoverState", new Integer(43));
      attributeHashtable.put("serverIP", new Integer(44));
      attributeHashtable.put("guiExternalName", new Integer(45));
      attributeHashtable.put("isComplete", new Integer(46));
      attributeHashtable.put("label", new Integer(47));
      attributeHashtable.put("machineName", new Integer(48));
      attributeHashtable.put("comment", new Integer(49));
      attributeHashtable.put("trapLevel", new Integer(50));
      attributeHashtable.put("maxReportsToKeep", new Integer(51));
      attributeHashtable.put("maxDaysToKeep", new Integer(52));
      attributeHashtable.put("maxSize", new Integer(53));
      attributeHashtable.put("actionWhenSizeExceeded", new Integer(54));
      attributeHashtable.put("sampleFrequency", new Integer(55));
      attributeHashtable.put("isForAllVirtualDevices", new Integer(56));
      attributeHashtable.put("isForeign", new Integer(57));
      attributeHashtable.put("watermark", new Integer(58));
      attributeHashtable.put("timeOfDay", new Integer(59));
      attributeHashtable.put("interval", new Integer(60));
      attributeHashtable.put("unit", new Integer(61));
      attributeHashtable.put("compression", new Integer(62));
      attributeHashtable.put("port", new Integer(63));
      attributeHashtable.put("highResolutionSize", new Integer(64));
      attributeHashtable.put("lowResolutionSize", new Integer(65));
      attributeHashtable.put("takeoverCondition", new Integer(66));
      attributeHashtable.put("snapshotEnabled", new Integer(67));
      attributeHashtable.put("base", new Integer(68));
      attributeHashtable.put("mode", new Integer(69));
      attributeHashtable.put("isSANIPEnabled", new Integer(70));
      attributeHashtable.put("isFibreChannelEnabled", new Integer(71));
      attributeHashtable.put("isiSCSIEnabled", new Integer(72));
      attributeHashtable.put("WWPN", new Integer(73));
      attributeHashtable.put("authMode", new Integer(74));
      attributeHashtable.put("initiatorWWPN", new Integer(75));
      attributeHashtable.put("targetWWPN", new Integer(76));
      attributeHashtable.put("heartbeatTimeout", new Integer(77));
      attributeHashtable.put("handshakeTimeout", new Integer(78));
      attributeHashtable.put("scsiTimeout", new Integer(79));
      attributeHashtable.put("authenticationGracePeriod", new Integer(80));
      attributeHashtable.put("datasetGuid", new Integer(81));
      attributeHashtable.put("instance", new Integer(82));
      attributeHashtable.put("suspended", new Integer(83));
      attributeHashtable.put("atomic", new Integer(84));
      attributeHashtable.put("watermarkRetry", new Integer(85));
      attributeHashtable.put("primary", new Integer(86));
      attributeHashtable.put("minUid", new Integer(87));
      attributeHashtable.put("maxUid", new Integer(88));
      attributeHashtable.put("minGid", new Integer(89));
      attributeHashtable.put("maxGid", new Integer(90));
      attributeHashtable.put("monitorWWPN", new Integer(91));
      attributeHashtable.put("secondaryStandbyWWPN", new Integer(92));
      attributeHashtable.put("snapshotGroupID", new Integer(93));
      attributeHashtable.put("blockSize", new Integer(94));
      attributeHashtable.put("logSizeMB", new Integer(95));
      attributeHashtable.put("mountOptions", new Integer(96));
      // Out of line order but still unique. Across the whole table every code from 1 to 187 is
      // used exactly once, so the next free code is 188.
      attributeHashtable.put("mountPoint", new Integer(153));
      attributeHashtable.put("firstID", new Integer(97));
      attributeHashtable.put("lastID", new Integer(98));
      attributeHashtable.put("nextTargetID", new Integer(99));
      attributeHashtable.put("nextGroupID", new Integer(100));
      attributeHashtable.put("vid", new Integer(101));
      attributeHashtable.put("maxTimeMarkCount", new Integer(102));
      attributeHashtable.put("autoDelete", new Integer(103));
      attributeHashtable.put("automatic", new Integer(104));
      attributeHashtable.put("threshold", new Integer(105));
      attributeHashtable.put("incrementPercentage", new Integer(106));
      attributeHashtable.put("incrementSizeMB", new Integer(107));
      attributeHashtable.put("startingTime", new Integer(108));
      attributeHashtable.put("timemarkEnabled", new Integer(109));
      attributeHashtable.put("backupEnabled", new Integer(110));
      attributeHashtable.put("replicationEnabled", new Integer(111));
      attributeHashtable.put("cacheEnabled", new Integer(112));
      attributeHashtable.put("stopWrite", new Integer(113));
      attributeHashtable.put("selectedTimestamp", new Integer(114));
      attributeHashtable.put("linkGuid", new Integer(115));
      attributeHashtable.put("rawDevice", new Integer(116));
      attributeHashtable.put("inactivityTimeout", new Integer(117));
      attributeHashtable.put("closeSnapshotAfter", new Integer(118));
      attributeHashtable.put("snapshotAction", new Integer(119));
      attributeHashtable.put("windowStart", new Integer(120));
      attributeHashtable.put("windowEnd", new Integer(121));
      attributeHashtable.put("remoteGroupID", new Integer(122));
      attributeHashtable.put("remoteServerName", new Integer(123));
      attributeHashtable.put("remoteServerAlias", new Integer(124));
      attributeHashtable.put("inquiry", new Integer(125));
      attributeHashtable.put("nextInitiatorID", new Integer(126));
      attributeHashtable.put("duration", new Integer(127));
      attributeHashtable.put("durationUnit", new Integer(128));
      attributeHashtable.put("alias", new Integer(129));
      attributeHashtable.put("fsid", new Integer(130));
      attributeHashtable.put("deviceName", new Integer(131));
      attributeHashtable.put("remoteServer", new Integer(132));
      attributeHashtable.put("remoteGuid", new Integer(133));
      attributeHashtable.put("fileSystem", new Integer(134));
      attributeHashtable.put("standbyWWPN", new Integer(135));
      attributeHashtable.put("passiveWWPN", new Integer(136));
      attributeHashtable.put("dataset", new Integer(137));
      attributeHashtable.put("owner", new Integer(138));
      attributeHashtable.put("devName", new Integer(139));
      attributeHashtable.put("cacheGuid", new Integer(140));
      // seqNo (141) and isLastSegment (142) are listed in reverse order; only the name-to-code
      // pairing matters.
      attributeHashtable.put("isLastSegment", new Integer(142));
      attributeHashtable.put("seqNo", new Integer(141));
      attributeHashtable.put("writeCacheEnabled", new Integer(143));
      attributeHashtable.put("snapshotGuid", new Integer(144));
      attributeHashtable.put("spoofWWPN", new Integer(145));
      attributeHashtable.put("fsidRelianceEnabled", new Integer(146));
      attributeHashtable.put("cifsEnabled", new Integer(147));
      attributeHashtable.put("nfsEnabled", new Integer(148));
      attributeHashtable.put("autoFSRoot", new Integer(149));
      attributeHashtable.put("timeToLive", new Integer(150));
      attributeHashtable.put("checkInterval", new Integer(151));
      attributeHashtable.put("cifsMountRoot", new Integer(152));
      attributeHashtable.put("hotzoneGuid", new Integer(154));
      // hotzoneSize is 163 even though it sits among 154-162. Reusing 163 further down would
      // silently replace one of the two mappings' meaning.
      attributeHashtable.put("hotzoneSize", new Integer(163));
      attributeHashtable.put("hotzoneEnabled", new Integer(155));
      attributeHashtable.put("zoneSize", new Integer(156));
      attributeHashtable.put("zoneSizeUnit", new Integer(157));
      attributeHashtable.put("readWeight", new Integer(158));
      attributeHashtable.put("ioWeight", new Integer(159));
      attributeHashtable.put("monitorInterval", new Integer(160));
      attributeHashtable.put("intervalUnit", new Integer(161));
      attributeHashtable.put("writeThrough", new Integer(162));
      attributeHashtable.put("queueDepth", new Integer(164));
      attributeHashtable.put("dhcpEnabled", new Integer(165));
      attributeHashtable.put("selfRegistrationEnabled", new Integer(166));
      attributeHashtable.put("nameserver", new Integer(167));
      attributeHashtable.put("netmask", new Integer(168));
      attributeHashtable.put("gateway", new Integer(169));
      attributeHashtable.put("ipRangeStart", new Integer(170));
      attributeHashtable.put("ipRangeEnd", new Integer(171));
      attributeHashtable.put("usedSizePercentage", new Integer(172));
      attributeHashtable.put("fixedDiskSizeMB", new Integer(173));
      attributeHashtable.put("maxDiskSizeMB", new Integer(174));
      attributeHashtable.put("isBMREnabled", new Integer(175));
      attributeHashtable.put("defaultLabel", new Integer(176));
      attributeHashtable.put("useStaticIP", new Integer(177));
      attributeHashtable.put("macAddress", new Integer(178));
      attributeHashtable.put("defaultBoot", new Integer(179));
      attributeHashtable.put("timeout", new Integer(180));
      attributeHashtable.put("ssgName", new Integer(181));
      attributeHashtable.put("mac", new Integer(182));
      attributeHashtable.put("clientName", new Integer(183));
      attributeHashtable.put("quorumDisk", new Integer(184));
      attributeHashtable.put("isDeleted", new Integer(185));
      attributeHashtable.put("isMirror", new Integer(186));
      attributeHashtable.put("umapTimestamp", new Integer(187));

      return true;
   }

   // SAX callbacks
   @Override
   public void startDocument() throws SAXException
   {
      Debug.out(10L, "SANConfigHandler::startDocument","Start parsing SANConfig.");
   }
   @Override
   public void endDocument() throws SAXException	
   {
      Debug.out(10L, "SANConfigHandler::endDocument","End parsing SANConfig.");
   }

   // local helpers
   private long getLongFromStr(String strValue)
   {
      // Uses 0 as the default, so a missing or bad value reads the same as an explicit "0".
      return getLongFromStr(strValue, 0);
   }
   /**
    * Parses a decimal long and falls back to def on any parse failure.
    */
   private long getLongFromStr(String strValue, long def)
   {
      long nValue = 0;

      try
      {
         // Long.parseLong throws NumberFormatException for null, empty, surrounding spaces,
         // decimals such as "1.5" and values beyond the long range, and every one of these yields
         // def.
         nValue = Long.parseLong(strValue);
      }
      catch (NumberFormatException e)
      {
         nValue = def;
      }
      return nValue;
   }
   private int getIntFromStr(String strValue)
   {
      // Uses 0 as the default, just like the long variant.
      return getIntFromStr(strValue, 0);
   }
   /**
    * Parses a decimal int and falls back to def on any parse failure.
    */
   private int getIntFromStr(String strValue, int def)
   {
      int nValue = 0;

      try
      {	
         // Out-of-range input also fails. "2147483648" is one past Integer.MAX_VALUE, so it
         // returns def rather than wrapping.
         nValue = Integer.parseInt(strValue);
      }
      catch (NumberFormatException e)
      {
         nValue = def;
      }
      return nValue;
   }
   private boolean getBooleanFromStr(String strValue)
   {
      // Uses false as the default, so an absent attribute reads as false.
      return getBooleanFromStr(strValue, false);
   }
   /**
    * Accepts only "true" or "false" in any letter case. Anything else gives def, so "TRUE" gives
    * true, while "1", "yes" and " true" give def.
    */
   private boolean getBooleanFromStr(String strValue, boolean def)
   {
      // Checked first because equalsIgnoreCase would be called on null below.
      if (strValue == null)
         return def;

      // Both spellings are checked so that only these two words override def. A plain
      // equalsIgnoreCase("true") would turn every other string into false.
      if ((strValue.equalsIgnoreCase("false") == false) && (strValue.equalsIgnoreCase("true") == false))
         return def;
      else
         return (strValue.equalsIgnoreCase("true"));
   }
   /**
    * Returns the qualified name, so a prefixed attribute such as "x:name" keeps its prefix and
    * will not match the unprefixed keys in attributeHashtable.
    */
   private String getName(Attributes attributes, int index)
   {
      return attributes.getQName(index);
   }
   /**
    * Makes childNode the new top of the stack with its parent set to the node that was on top. The
    * stack ends one deeper and the parent stays directly under the child.
    */
   private void pushChildOnStack(XNode childNode)
   {
      // Stack.pop throws EmptyStackException if nothing is open yet, so a root node has to be
      // pushed directly, not through this method.
      XNode parentNode = (XNode)(xnodeStack.pop());
      childNode.setParent(parentNode);
      // The parent goes back before the child so that, once the child is popped, the parent is on
      // top again for its next sibling.
      xnodeStack.push(parentNode);
      xnodeStack.push(childNode);
   }
}

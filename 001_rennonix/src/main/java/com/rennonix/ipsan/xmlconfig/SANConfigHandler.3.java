package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.util.Debug;

import java.util.Hashtable;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the SANConfig document. It keeps two pieces of per-instance state: an
 * attribute-name-to-id table and a stack of XNodes that follows element nesting. Because of that,
 * one instance should parse one document at a time.
 */
final class SANConfigHandler extends DefaultHandler {
    /**
     * Stays null until createAttributeHashtable runs. Keys are attribute names as they appear in
     * the XML and values are Integer ids. Hashtable rejects null keys, so looking up a null name
     * throws instead of returning null.
     */
    private Hashtable attributeHashtable = null;
    /**
     * Top of the stack is the node for the element being parsed. Each node below it is that node's
     * parent, as set by pushChildOnStack.
     */
    private Stack xnodeStack = null;

    // Builds the attribute name to id lookup table once; returns false if it already exists.
    protected boolean createAttributeHashtable() {
        if(this.attributeHashtable != null) {
            return false;
        }
        else {
            // Initial capacity 150 is below the number of distinct keys added here. Hashtable
            // therefore rehashes while being filled (first when the count passes 112, which is 150
            // × 0.75). That changes only the bucket layout, never the lookups.
            this.attributeHashtable = new Hashtable(150);
            // Ids are not assigned in the order the keys are listed, and the set has gaps. An id
            // is only meaningful through this table, so when adding a name, choose an id that no
            // other key already uses.
            this.attributeHashtable.put("adapter", new Integer(1));
            this.attributeHashtable.put("channel", new Integer(2));
            this.attributeHashtable.put("id", new Integer(3));
            this.attributeHashtable.put("lun", new Integer(4));
            this.attributeHashtable.put("startingSector", new Integer(5));
            this.attributeHashtable.put("endingSector", new Integer(6));
            this.attributeHashtable.put("sectorSize", new Integer(7));
            this.attributeHashtable.put("name", new Integer(8));
            this.attributeHashtable.put("ipAddr", new Integer(9));
            this.attributeHashtable.put("value", new Integer(10));
            this.attributeHashtable.put("type", new Integer(11));
            this.attributeHashtable.put("category", new Integer(12));
            this.attributeHashtable.put("guid", new Integer(13));
            this.attributeHashtable.put("wwid", new Integer(14));
            this.attributeHashtable.put("isNew", new Integer(15));
            this.attributeHashtable.put("number", new Integer(16));
            this.attributeHashtable.put("channels", new Integer(17));
            this.attributeHashtable.put("info", new Integer(18));
            this.attributeHashtable.put("seq", new Integer(19));
            this.attributeHashtable.put("firstSector", new Integer(20));
            this.attributeHashtable.put("lastSector", new Integer(21));
            this.attributeHashtable.put("scsiID", new Integer(22));
            this.attributeHashtable.put("nextVDevID", new Integer(23));
            this.attributeHashtable.put("bridge", new Integer(24));
            this.attributeHashtable.put("vdevname", new Integer(25));
            this.attributeHashtable.put("access", new Integer(26));
            this.attributeHashtable.put("nextClientID", new Integer(27));
            this.attributeHashtable.put("timestamp", new Integer(28));
            this.attributeHashtable.put("checksum", new Integer(29));
            this.attributeHashtable.put("ipsanPort", new Integer(30));
            this.attributeHashtable.put("serverName", new Integer(31));
            this.attributeHashtable.put("serverAlias", new Integer(32));
            this.attributeHashtable.put("virtualDeviceID", new Integer(33));
            this.attributeHashtable.put("secondaryServer", new Integer(34));
            this.attributeHashtable.put("clientConnectionIP", new Integer(35));
            this.attributeHashtable.put("subnet", new Integer(36));
            this.attributeHashtable.put("heartbeatIP", new Integer(37));
            this.attributeHashtable.put("selfCheckInterval", new Integer(38));
            this.attributeHashtable.put("primaryServer", new Integer(39));
            this.attributeHashtable.put("heartbeatInterval", new Integer(40));
            this.attributeHashtable.put("autoRecoveryIn", new Integer(41));
            this.attributeHashtable.put("enabled", new Integer(42));
            this.attributeHashtable.put("isInFailoverState", new Integer(43));
            this.attributeHashtable.put("serverIP", new Integer(44));
            this.attributeHashtable.put("guiExternalName", new Integer(45));
            this.attributeHashtable.put("isComplete", new Integer(46));
            this.attributeHashtable.put("label", new Integer(47));
            this.attributeHashtable.put("machineName", new Integer(48));
            this.attributeHashtable.put("comment", new Integer(49));
            this.attributeHashtable.put("trapLevel", new Integer(50));
            this.attributeHashtable.put("maxReportsToKeep", new Integer(51));
            this.attributeHashtable.put("maxDaysToKeep", new Integer(52));
            this.attributeHashtable.put("maxSize", new Integer(53));
            this.attributeHashtable.put("actionWhenSizeExceeded", new Integer(54));
            this.attributeHashtable.put("sampleFrequency", new Integer(55));
            this.attributeHashtable.put("isForAllVirtualDevices", new Integer(56));
            this.attributeHashtable.put("isForeign", new Integer(57));
            this.attributeHashtable.put("watermark", new Integer(58));
            this.attributeHashtable.put("timeOfDay", new Integer(59));
            this.attributeHashtable.put("interval", new Integer(60));
            this.attributeHashtable.put("unit", new Integer(61));
            this.attributeHashtable.put("compression", new Integer(62));
            this.attributeHashtable.put("port", new Integer(63));
            this.attributeHashtable.put("highResolutionSize", new Integer(64));
            this.attributeHashtable.put("lowResolutionSize", new Integer(65));
            this.attributeHashtable.put("takeoverCondition", new Integer(66));
            this.attributeHashtable.put("snapshotEnabled", new Integer(67));
            this.attributeHashtable.put("base", new Integer(68));
            this.attributeHashtable.put("mode", new Integer(69));
            this.attributeHashtable.put("isSANIPEnabled", new Integer(70));
            this.attributeHashtable.put("isFibreChannelEnabled", new Integer(71));
            this.attributeHashtable.put("isiSCSIEnabled", new Integer(72));
            // Keys compare case-sensitively. "isSCSIEnabled" (161) and "isiSCSIEnabled" (72) are
            // separate entries that differ only in one letter, so an attribute spelled with the
            // wrong case finds no id.
            this.attributeHashtable.put("isSCSIEnabled", new Integer(161));
            // Uppercase key. An attribute written "wwpn" in the XML does not match this entry.
            this.attributeHashtable.put("WWPN", new Integer(73));
            this.attributeHashtable.put("authMode", new Integer(74));
            this.attributeHashtable.put("initiatorWWPN", new Integer(75));
            this.attributeHashtable.put("targetWWPN", new Integer(76));
            this.attributeHashtable.put("heartbeatTimeout", new Integer(77));
            this.attributeHashtable.put("handshakeTimeout", new Integer(78));
            this.attributeHashtable.put("scsiTimeout", new Integer(79));
            this.attributeHashtable.put("authenticationGracePeriod", new Integer(80));
            this.attributeHashtable.put("datasetGuid", new Integer(81));
            this.attributeHashtable.put("instance", new Integer(82));
            this.attributeHashtable.put("suspended", new Integer(83));
            this.attributeHashtable.put("atomic", new Integer(84));
            this.attributeHashtable.put("watermarkRetry", new Integer(85));
            this.attributeHashtable.put("primary", new Integer(86));
            this.attributeHashtable.put("minUid", new Integer(87));
            this.attributeHashtable.put("maxUid", new Integer(88));
            this.attributeHashtable.put("minGid", new Integer(89));
            this.attributeHashtable.put("maxGid", new Integer(90));
            this.attributeHashtable.put("monitorWWPN", new Integer(91));
            this.attributeHashtable.put("secondaryStandbyWWPN", new Integer(92));
            this.attributeHashtable.put("snapshotGroupID", new Integer(93));
            this.attributeHashtable.put("blockSize", new Integer(94));
            this.attributeHashtable.put("logSizeMB", new Integer(95));
            this.attributeHashtable.put("mountOptions", new Integer(96));
            this.attributeHashtable.put("vdSize", new Integer(156));
            this.attributeHashtable.put("isQuotaEnabled", new Integer(154));
            this.attributeHashtable.put("firstID", new Integer(97));
            this.attributeHashtable.put("lastID", new Integer(98));
            this.attributeHashtable.put("nextTargetID", new Integer(99));
            this.attributeHashtable.put("nextGroupID", new Integer(100));
            this.attributeHashtable.put("vid", new Integer(101));
            this.attributeHashtable.put("maxTimeMarkCount", new Integer(102));
            this.attributeHashtable.put("autoDelete", new Integer(103));
            this.attributeHashtable.put("automatic", new Integer(104));
            this.attributeHashtable.put("threshold", new Integer(105));
            this.attributeHashtable.put("incrementPercentage", new Integer(106));
            this.attributeHashtable.put("incrementSizeMB", new Integer(107));
            this.attributeHashtable.put("startingTime", new Integer(108));
            this.attributeHashtable.put("timemarkEnabled", new Integer(109));
            this.attributeHashtable.put("backupEnabled", new Integer(110));
            this.attributeHashtable.put("replicationEnabled", new Integer(111));
            this.attributeHashtable.put("cacheEnabled", new Integer(112));
            this.attributeHashtable.put("stopWrite", new Integer(113));
            this.attributeHashtable.put("selectedTimestamp", new Integer(114));
            this.attributeHashtable.put("linkGuid", new Integer(115));
            this.attributeHashtable.put("rawDevice", new Integer(116));
            this.attributeHashtable.put("inactivityTimeout", new Integer(117));
            this.attributeHashtable.put("closeSnapshotAfter", new Integer(118));
            this.attributeHashtable.put("snapshotAction", new Integer(119));
            this.attributeHashtable.put("windowStart", new Integer(120));
            this.attributeHashtable.put("windowEnd", new Integer(121));
            this.attributeHashtable.put("remoteGroupID", new Integer(122));
            this.attributeHashtable.put("remoteServerName", new Integer(123));
            this.attributeHashtable.put("remoteServerAlias", new Integer(124));
            this.attributeHashtable.put("inquiry", new Integer(125));
            this.attributeHashtable.put("nextInitiatorID", new Integer(126));
            this.attributeHashtable.put("duration", new Integer(127));
            this.attributeHashtable.put("durationUnit", new Integer(128));
            this.attributeHashtable.put("alias", new Integer(129));
            this.attributeHashtable.put("fsid", new Integer(130));
            this.attributeHashtable.put("deviceName", new Integer(131));
            this.attributeHashtable.put("remoteServer", new Integer(132));
            this.attributeHashtable.put("remoteGuid", new Integer(133));
            this.attributeHashtable.put("fileSystem", new Integer(134));
            this.attributeHashtable.put("standbyWWPN", new Integer(135));
            this.attributeHashtable.put("passiveWWPN", new Integer(136));
            this.attributeHashtable.put("dataset", new Integer(137));
            this.attributeHashtable.put("owner", new Integer(138));
            this.attributeHashtable.put("devName", new Integer(139));
            this.attributeHashtable.put("cacheGuid", new Integer(140));
            this.attributeHashtable.put("isLastSegment", new Integer(142));
            this.attributeHashtable.put("seqNo", new Integer(141));
            this.attributeHashtable.put("writeCacheEnabled", new Integer(143));
            this.attributeHashtable.put("snapshotGuid", new Integer(144));
            this.attributeHashtable.put("hotzoneGuid", new Integer(145));
            this.attributeHashtable.put("hotzoneSize", new Integer(158));
            this.attributeHashtable.put("hotzoneEnabled", new Integer(146));
            this.attributeHashtable.put("zoneSize", new Integer(147));
            this.attributeHashtable.put("zoneSizeUnit", new Integer(148));
            this.attributeHashtable.put("readWeight", new Integer(149));
            this.attributeHashtable.put("ioWeight", new Integer(150));
            this.attributeHashtable.put("monitorInterval", new Integer(151));
            this.attributeHashtable.put("intervalUnit", new Integer(152));
            this.attributeHashtable.put("writeThrough", new Integer(157));
            this.attributeHashtable.put("encryption", new Integer(153));
            this.attributeHashtable.put("fsidRelianceEnabled", new Integer(155));
            this.attributeHashtable.put("targetPort", new Integer(159));
            this.attributeHashtable.put("moduleName", new Integer(160));
            this.attributeHashtable.put("nextStoragePoolID", new Integer(162));
            this.attributeHashtable.put("poolID", new Integer(163));
            this.attributeHashtable.put("spoofWWPN", new Integer(164));
            this.attributeHashtable.put("nextPolicyID", new Integer(170));
            this.attributeHashtable.put("policyID", new Integer(171));
            this.attributeHashtable.put("useAnyDevice", new Integer(169));
            this.attributeHashtable.put("hasMirror", new Integer(168));
            this.attributeHashtable.put("allocateHotZone", new Integer(167));
            this.attributeHashtable.put("allocateCache", new Integer(166));
            this.attributeHashtable.put("allocateSnapshot", new Integer(165));
            this.attributeHashtable.put("resourceNamePrefix", new Integer(172));
            this.attributeHashtable.put("enableTimeMark", new Integer(173));
            this.attributeHashtable.put("enableBackup", new Integer(174));
            this.attributeHashtable.put("allocPercentage", new Integer(175));
            this.attributeHashtable.put("qfsguid", new Integer(176));
            this.attributeHashtable.put("qfstype", new Integer(189));
            this.attributeHashtable.put("percentage", new Integer(177));
            this.attributeHashtable.put("exportTapeRequired", new Integer(178));
            this.attributeHashtable.put("slots", new Integer(179));
            this.attributeHashtable.put("ieSlots", new Integer(180));
            this.attributeHashtable.put("barcodeBegin", new Integer(181));
            this.attributeHashtable.put("barcodeEnd", new Integer(182));
            // Ids 256 and 257 sit here among entries that otherwise run up to 183. The numeric
            // order of ids does not follow the order of entries.
            this.attributeHashtable.put("autoArchiveEnabled", new Integer(256));
            this.attributeHashtable.put("autoArchiveMode", new Integer(257));
            this.attributeHashtable.put("maxTapeCapacityMB", new Integer(183));
            this.attributeHashtable.put("inquiryString", new Integer(184));
            this.attributeHashtable.put("mediaType", new Integer(185));
            this.attributeHashtable.put("barcode", new Integer(186));
            this.attributeHashtable.put("capacityOnDemand", new Integer(187));
            this.attributeHashtable.put("incrementMB", new Integer(188));
            this.attributeHashtable.put("mountPoint", new Integer(190));
            this.attributeHashtable.put("parentVID", new Integer(191));
            this.attributeHashtable.put("accessType", new Integer(192));
            this.attributeHashtable.put("authMethod", new Integer(193));
            this.attributeHashtable.put("initialAllocationSizeMB", new Integer(194));
            this.attributeHashtable.put("sedPDGuid", new Integer(195));
            this.attributeHashtable.put("pre", new Integer(196));
            this.attributeHashtable.put("post", new Integer(197));
            this.attributeHashtable.put("timeout", new Integer(198));
            this.attributeHashtable.put("retryInterval", new Integer(199));
            this.attributeHashtable.put("retryCount", new Integer(200));
            this.attributeHashtable.put("useSameModel", new Integer(201));
            this.attributeHashtable.put("useSameSize", new Integer(202));
            this.attributeHashtable.put("useSameSCSI", new Integer(203));
            this.attributeHashtable.put("useSameLUN", new Integer(204));
            this.attributeHashtable.put("useSEDMirror", new Integer(205));
            this.attributeHashtable.put("matchRules", new Integer(206));
            this.attributeHashtable.put("primaryDeviceCategory", new Integer(207));
            this.attributeHashtable.put("reserveInquiry", new Integer(208));
            this.attributeHashtable.put("vdSeqNo", new Integer(209));
            this.attributeHashtable.put("isLastVD", new Integer(210));
            this.attributeHashtable.put("comm", new Integer(211));
            this.attributeHashtable.put("ipsmgr", new Integer(212));
            this.attributeHashtable.put("ioresctl", new Integer(213));
            this.attributeHashtable.put("fsnxml", new Integer(214));
            this.attributeHashtable.put("tlog", new Integer(215));
            this.attributeHashtable.put("iocore", new Integer(216));
            this.attributeHashtable.put("fsnbase", new Integer(217));
            this.attributeHashtable.put("tle", new Integer(218));
            this.attributeHashtable.put("nas", new Integer(219));
            this.attributeHashtable.put("ssgName", new Integer(220));
            this.attributeHashtable.put("cacheVID", new Integer(222));
            this.attributeHashtable.put("queueDepth", new Integer(223));
            this.attributeHashtable.put("compressionEnabled", new Integer(224));
            this.attributeHashtable.put("writeProtected", new Integer(225));
            this.attributeHashtable.put("dhcpEnabled", new Integer(226));
            this.attributeHashtable.put("selfRegistrationEnabled", new Integer(227));
            this.attributeHashtable.put("nameserver", new Integer(228));
            this.attributeHashtable.put("netmask", new Integer(229));
            this.attributeHashtable.put("gateway", new Integer(230));
            this.attributeHashtable.put("ipRangeStart", new Integer(231));
            this.attributeHashtable.put("ipRangeEnd", new Integer(232));
            this.attributeHashtable.put("usedSizePercentage", new Integer(233));
            this.attributeHashtable.put("fixedDiskSizeMB", new Integer(234));
            this.attributeHashtable.put("maxDiskSizeMB", new Integer(235));
            this.attributeHashtable.put("isBMREnabled", new Integer(236));
            this.attributeHashtable.put("defaultLabel", new Integer(237));
            this.attributeHashtable.put("useStaticIP", new Integer(238));
            this.attributeHashtable.put("macAddress", new Integer(239));
            this.attributeHashtable.put("defaultBoot", new Integer(240));
            this.attributeHashtable.put("mac", new Integer(241));
            this.attributeHashtable.put("clientName", new Integer(242));
            this.attributeHashtable.put("key", new Integer(243));
            this.attributeHashtable.put("connectionType", new Integer(244));
            this.attributeHashtable.put("controllerType", new Integer(245));
            this.attributeHashtable.put("groupNo", new Integer(246));
            this.attributeHashtable.put("controllerNo", new Integer(247));
            this.attributeHashtable.put("writePreAck", new Integer(248));
            this.attributeHashtable.put("scsiType", new Integer(249));
            this.attributeHashtable.put("writeCache", new Integer(250));
            this.attributeHashtable.put("sizeMB", new Integer(251));
            this.attributeHashtable.put("chunkSizeKB", new Integer(252));
            this.attributeHashtable.put("isLast", new Integer(253));
            this.attributeHashtable.put("sectors", new Integer(254));
            this.attributeHashtable.put("scsi", new Integer(255));
            this.attributeHashtable.put("user", new Integer(258));
            this.attributeHashtable.put("ipAddress", new Integer(259));
            this.attributeHashtable.put("microScanEnabled", new Integer(260));
            this.attributeHashtable.put("windowSize", new Integer(261));
            // "timeout" is mapped a second time with the same id, 198. The entry ends up unchanged
            // and the table size does not grow.
            this.attributeHashtable.put("timeout", new Integer(198));
            this.attributeHashtable.put("cmdsout", new Integer(262));
            this.attributeHashtable.put("vsaEnabled", new Integer(263));
            // The id jumps from 263 to 302. Values in between are used only by the entries below,
            // and some (such as 303) are not used at all.
            this.attributeHashtable.put("as400Enabled", new Integer(302));
            this.attributeHashtable.put("skipDupsEnabled", new Integer(264));
            this.attributeHashtable.put("aggressivePercent", new Integer(265));
            this.attributeHashtable.put("inactiveTimeBeforeFlush", new Integer(266));
            this.attributeHashtable.put("maxFlushCmdsout", new Integer(267));
            this.attributeHashtable.put("major", new Integer(268));
            this.attributeHashtable.put("minor", new Integer(269));
            this.attributeHashtable.put("xboot", new Integer(270));
            this.attributeHashtable.put("bmr", new Integer(271));
            this.attributeHashtable.put("bmrEnabled", new Integer(272));
            this.attributeHashtable.put("xBootEnabled", new Integer(273));
            this.attributeHashtable.put("osType", new Integer(274));
            this.attributeHashtable.put("isxBootEnabled", new Integer(275));
            this.attributeHashtable.put("keycode", new Integer(276));
            this.attributeHashtable.put("isFsidReliable", new Integer(277));
            this.attributeHashtable.put("primaryID", new Integer(278));
            this.attributeHashtable.put("alternateID", new Integer(279));
            this.attributeHashtable.put("iscsiurl", new Integer(280));
            this.attributeHashtable.put("startingLun", new Integer(281));
            this.attributeHashtable.put("iSNS", new Integer(282));
            this.attributeHashtable.put("maxAliasCount", new Integer(283));
            this.attributeHashtable.put("alpa", new Integer(284));
            this.attributeHashtable.put("quorumDisk", new Integer(304));
            this.attributeHashtable.put("reserveForLocalUse", new Integer(305));
            this.attributeHashtable.put("autoArchiveEjectToIESlot", new Integer(306));
            this.attributeHashtable.put("isDeleted", new Integer(307));
            this.attributeHashtable.put("isMirror", new Integer(308));
            this.attributeHashtable.put("umapTimestamp", new Integer(309));
            this.attributeHashtable.put("status", new Integer(310));
            this.attributeHashtable.put("delayDeleteInMinutes", new Integer(311));
            // "enabled" was already mapped to 42 above. Hashtable.put replaces the value, so after
            // this line "enabled" always yields 312 and 42 is never returned for it.
            this.attributeHashtable.put("enabled", new Integer(312));
            this.attributeHashtable.put("cookie", new Integer(313));
            this.attributeHashtable.put("isAutoSaveConfigEnabled", new Integer(314));
            this.attributeHashtable.put("targetName", new Integer(315));
            // Second put of "port" with the same id, 63. It has no effect on lookups.
            this.attributeHashtable.put("port", new Integer(63));
            this.attributeHashtable.put("targetDir", new Integer(316));
            // "cookie" was mapped to 313 a few lines earlier. This put replaces it, so "cookie"
            // yields 317 and 313 is not returned by any lookup in this table.
            this.attributeHashtable.put("cookie", new Integer(317));
            // Second put of "interval" with the same id, 60. It has no effect on lookups.
            this.attributeHashtable.put("interval", new Integer(60));
            this.attributeHashtable.put("copies", new Integer(318));
            this.attributeHashtable.put("celerraEnabled", new Integer(319));
            this.attributeHashtable.put("latency", new Integer(320));
            this.attributeHashtable.put("pipeSize", new Integer(321));
            this.attributeHashtable.put("pipePercentage", new Integer(322));
            this.attributeHashtable.put("packetSize", new Integer(323));
            this.attributeHashtable.put("serial", new Integer(324));
            // True only on the call that built the table. Later calls leave the existing table
            // untouched, even if it has since been changed.
            return true;
        }
    }

    /**
     * Only logs. Neither the attribute table nor the node stack is created or cleared here.
     */
    public void startDocument() throws SAXException {
        Debug.out(10L, "SANConfigHandler::startDocument", "Start parsing SANConfig.");
    }

    public void endDocument() throws SAXException {
        Debug.out(10L, "SANConfigHandler::endDocument", "End parsing SANConfig.");
    }

    /**
     * Uses 0 as the fallback, so a missing or malformed value cannot be told apart from a real
     * "0".
     */
    private long getLongFromStr(String strValue) {
        return this.getLongFromStr(strValue, 0L);
    }

    /**
     * Long.parseLong throws NumberFormatException for null, for surrounding spaces, for
     * non-decimal text and for overflow. All of these return def. For example, "42" gives 42,
     * while " 42", "0x2A" and "9223372036854775808" each give def.
     */
    private long getLongFromStr(String strValue, long def) {
        long nValue;
        try {
            nValue = Long.parseLong(strValue);
        } catch(NumberFormatException e) {
            nValue = def;
        }

        return nValue;
    }

    /**
     * Uses 0 as the fallback, so a malformed value reads as 0.
     */
    private int getIntFromStr(String strValue) {
        return this.getIntFromStr(strValue, 0);
    }

    /**
     * Same rules as the long version, within int range. For example, "2147483647" parses, but
     * "2147483648" overflows and returns def. A leading '+' or '-' is accepted.
     */
    private int getIntFromStr(String strValue, int def) {
        int nValue;
        try {
            nValue = Integer.parseInt(strValue);
        } catch(NumberFormatException e) {
            nValue = def;
        }

        return nValue;
    }

    /**
     * With a default of false, only a case-insensitive "true" gives true. For example, "TRUE"
     * gives true, while "yes", "1" and null all give false.
     */
    private boolean getBooleanFromStr(String strValue) {
        return this.getBooleanFromStr(strValue, false);
    }

    // Returns the default for null or anything other than "true"/"false" (case-insensitive).
    private boolean getBooleanFromStr(String strValue, boolean def) {
        return strValue == null?def:(!strValue.equalsIgnoreCase("false") && !strValue.equalsIgnoreCase("true")?def:strValue.equalsIgnoreCase("true"));
    }

    /**
     * Returns the qualified name, including any namespace prefix. The attribute table holds
     * unprefixed names, so a prefixed attribute such as "x:name" finds no entry.
     */
    private String getName(Attributes attributes, int index) {
        return attributes.getQName(index);
    }

    /**
     * Precondition: the stack is not null and holds the current parent on top. On an empty stack,
     * pop throws EmptyStackException and the child is not pushed.
     */
    private void pushChildOnStack(XNode childNode) {
        // Popping and pushing back the parent is a peek. The parent stays on the stack underneath
        // the child, so it becomes the top again once the child is popped.
        XNode parentNode = (XNode)this.xnodeStack.pop();
        // The link is set before the child becomes the top, so any code that sees the child on the
        // stack also sees its parent.
        childNode.setParent(parentNode);
        this.xnodeStack.push(parentNode);
        // Afterwards the stack depth is one more than before, and the child is the node that later
        // attributes and nested elements apply to.
        this.xnodeStack.push(childNode);
    }
}

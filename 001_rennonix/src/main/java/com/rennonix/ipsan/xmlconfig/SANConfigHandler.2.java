package com.rennonix.ipsan.xmlconfig;

import java.util.Hashtable;
import java.util.Stack;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that works against the XSANConfig passed in. It extends DefaultHandler, so any
 * callback not overridden does nothing.
 */
final class SANConfigHandler extends DefaultHandler
{
	/**
	 * Holds the object given to the constructor; this handler does not create one of its own.
	 */
	private XSANConfig xSANConfig = null;
	/**
	 * Maps each element name to an Integer type code. It stays null until createNameHashtable
	 * runs, which the constructor does first.
	 */
	private Hashtable nameHashtable = null;

	//indexes in attributeHashtable
	static final int idx_remoteServerAlias = 124;
	static final int idx_inquiry 	= 125;
	static final int idx_nextInitiatorID = 126;
	static final int idx_duration	= 127;
	static final int idx_durationUnit = 128;
	static final int idx_alias		= 129;
	static final int idx_fsid		= 130;
	static final int idx_deviceName = 131;
	static final int idx_remoteServer = 132;
	static final int idx_remoteGuid = 133;
	static final int idx_fileSystem = 134;
	static final int idx_standbyWWPN = 135;
	static final int idx_passiveWWPN = 136;
	static final int idx_dataset	= 137;
	static final int idx_owner		= 138;
	static final int idx_devName	= 139;
	static final int idx_cacheGuid	= 140;
	static final int idx_seqNo		= 141;
	static final int idx_isLastSegment = 142;
	static final int idx_writeCacheEnabled = 143;
	static final int idx_snapshotGuid = 144;
	static final int idx_hotzoneGuid = 145;
	static final int idx_hotzoneEnabled = 146;
	static final int idx_zoneSize	= 147;
	static final int idx_zoneSizeUnit = 148;
	static final int idx_readWeight	= 149;
	static final int idx_ioWeight	= 150;
	static final int idx_monitorInterval = 151;
	static final int idx_intervalUnit	 = 152;
	static final int idx_encryption	= 153;
	static final int idx_quota		= 154;
	static final int idx_fsidRelianceEnabled = 155;
	static final int idx_vdSize		= 156;
	static final int idx_writeThrough = 157;
	static final int idx_hotzoneSize = 158;
	static final int idx_targetPort = 159;
	static final int idx_moduleName = 160;
	static final int idx_isSCSIEnabled = 161;
	static final int idx_nextStoragePoolID = 162;
	static final int idx_poolID		= 163;
	static final int idx_spoofWWPN = 164;
	static final int idx_allocateSnapshot = 165;
	static final int idx_allocateCache = 166;
	static final int idx_allocateHotZone = 167;
	static final int idx_hasMirror = 168;
	static final int idx_useAnyDevice = 169;
	static final int idx_nextPolicyID = 170;
	static final int idx_policyID = 171;
	static final int idx_resourceNamePrefix = 172;
	static final int idx_enableTimeMark = 173;
	static final int idx_enableBackup = 174;
	static final int idx_allocPercentage = 175;
	static final int idx_qfsguid = 176;
	static final int idx_percentage = 177;
    static final int idx_exportTapeRequired = 178;
    static final int idx_slots = 179;
    static final int idx_ieSlots = 180;
    static final int idx_barcodeBegin = 181;
    static final int idx_barcodeEnd = 182;
    static final int idx_maxTapeCapacityMB = 183;
    static final int idx_inquiryString = 184;
    static final int idx_mediaType = 185;
	static final int idx_barcode = 186;
	static final int idx_capacityOnDemand = 187;
	static final int idx_incrementMB = 188;
	static final int idx_qfstype = 189;
	static final int idx_mountPoint = 190;
	static final int idx_parentVID = 191;
	static final int idx_accessType = 192;
	static final int idx_authMethod = 193;
	static final int idx_initialAllocationSizeMB = 194;
	static final int idx_sedPDGuid = 195;
	static final int idx_pre = 196;
	static final int idx_post = 197;
	static final int idx_timeout = 198;
	static final int idx_retryInterval = 199;
	static final int idx_retryCount = 200;
	static final int idx_useSameModel = 201;
	static final int idx_useSameSize = 202;
	static final int idx_useSameSCSI = 203;
	static final int idx_useSameLUN = 204;
	static final int idx_useSEDMirror = 205;
	static final int idx_matchRules = 206;
	static final int idx_primaryDeviceCategory = 207;
	static final int idx_reserveInquiry = 208;
	static final int idx_vdSeqNo = 209;
	static final int idx_isLastVD = 210;
    static final int idx_comm = 211;
    static final int idx_ipsmgr = 212;
    static final int idx_ioresctl = 213;
    static final int idx_fsnxml = 214;
    static final int idx_tlog = 215;
    static final int idx_iocore = 216;
    static final int idx_fsnbase = 217;
    static final int idx_tle = 218;
    static final int idx_nas = 219;
    static final int idx_ssgName = 220;
    static final int idx_cacheVID = 222;
	static final int idx_queueDepth = 223;
	static final int idx_compressionEnabled= 224;
	static final int idx_writeProtected= 225;
	static final int idx_dhcpEnabled= 226;
	static final int idx_selfRegistrationEnabled= 227;
	static final int idx_nameserver= 228;
	static final int idx_netmask= 229;
	static final int idx_gateway= 230;
	static final int idx_ipRangeStart= 231;
	static final int idx_ipRangeEnd= 232;
	static final int idx_usedSizePercentage= 233;
	static final int idx_fixedDiskSizeMB= 234;
	static final int idx_maxDiskSizeMB= 235;
	static final int idx_isBMREnabled= 236;
	static final int idx_defaultLabel= 237;
	static final int idx_useStaticIP= 238;
	static final int idx_macAddress= 239;
	static final int idx_defaultBoot= 240;
	static final int idx_mac= 241;
	static final int idx_clientName= 242;
	static final int idx_key= 243;
	static final int idx_connectionType= 244;
	static final int idx_controllerType= 245;
	static final int idx_groupNo= 246;
	static final int idx_controllerNo= 247;
	static final int idx_writePreAck= 248;
	static final int idx_scsiType= 249;
	static final int idx_writeCache= 250;
	static final int idx_sizeMB= 251;
	static final int idx_chunkSizeKB= 252;
	static final int idx_isLast= 253;
	static final int idx_sectors= 254;
	static final int idx_scsi= 255;
	static final int idx_autoArchiveEnabled= 256;
	static final int idx_autoArchiveMode = 257;
	static final int idx_user= 258;
	static final int idx_ipAddress= 259;
	static final int idx_microScanEnabled= 260;
	static final int idx_windowSize= 261;
	static final int idx_cmdsout= 262;
	static final int idx_vsaEnabled= 263;
	static final int idx_skipDupsEnabled= 264;
	static final int idx_aggressivePercent= 265;
	static final int idx_inactiveTimeBeforeFlush= 266;
	static final int idx_maxFlushCmdsout= 267;
	static final int idx_major= 268;
	static final int idx_minor= 269;
	static final int idx_xboot= 270;
	static final int idx_bmr= 271;
	static final int idx_bmrEnabled= 272;
	static final int idx_xBootEnabled= 273;
	static final int idx_osType= 274;
	static final int idx_isxBootEnabled= 275;
	static final int idx_keycode= 276;
	static final int idx_isFsidReliable= 277;
	static final int idx_primaryID= 278;
	static final int idx_alternateID= 279;
	static final int idx_iscsiurl= 280;
	static final int idx_startingLun= 281;
	static final int idx_iSNS= 282;
	static final int idx_maxAliasCount= 283;
	static final int idx_alpa= 284;
	/**
	 * The numbering jumps from 284 to 302 here, so the constants do not cover one unbroken range.
	 */
	static final int idx_as400Enabled= 302;
	static final int idx_quorumDisk= 304;
	static final int idx_reserveForLocalUse= 305;
	static final int idx_autoArchiveEjectToIESlot= 306;
	static final int idx_isDeleted= 307;
	static final int idx_isMirror= 308;
    static final int idx_umapTimestamp= 309;
	static final int idx_status= 310;
	static final int idx_delayDeleteInMinutes= 311;
	static final int idx_ndmpEnabled= 312;
	static final int idx_ndmpCookie= 313;
	static final int idx_isAutoSaveConfigEnabled= 314;
	static final int idx_targetName= 315;
	static final int idx_targetDir= 316;
	static final int idx_cookie= 317;
	static final int idx_copies= 318;
	static final int idx_celerraEnabled= 319;
	static final int idx_latency= 320;
	static final int idx_pipeSize= 321;
	static final int idx_pipePercentage= 322;
	static final int idx_packetSize= 323;
	static final int idx_serial= 324;

	/**
	 * A new handler starts with an empty stack, so each instance keeps its own nesting state.
	 */
	private Stack xnodeStack = null;

	/**
	 * Builds both lookup tables before the stack exists, so an instance is fully set up as soon as
	 * the constructor returns.
	 */
	public SANConfigHandler(XSANConfig xsc) {
		this.xSANConfig = xsc;
		createNameHashtable();
		createAttributeHashtable();

		xnodeStack = new Stack();
	}

	//Name hashtable: element name -> class type code; built only once
	protected boolean createNameHashtable()
	{
		// The table is built at most once per handler. A second call keeps the existing table
		// untouched and returns false. The constructor's call on a new instance always finds null
		// here and builds the table.
		if (nameHashtable != null)
			return false;

		// The capacity of 100 is only a starting size. About 150 names are added below, so the
		// Hashtable grows and rehashes once the default load factor of 0.75 is passed (more than
		// 75 entries). Lookups behave the same either way.
		nameHashtable = new Hashtable(100);
		// Keys are exact, case-sensitive element names, so "SNMP" and "Snmp" are different keys.
		// Each name must appear only once, because a second put with the same name silently
		// replaces the earlier code. Each code must also stay unique, or two element names become
		// indistinguishable.
		nameHashtable.put("AdapterWWPN", new Integer(1));
		nameHashtable.put("AdapterWWPNList", new Integer(2));
		nameHashtable.put("BackupPolicy", new Integer(3));
		// Binding (98) and PersistentBinding (97) are also out of sequence. Changing either number
		// changes the code every later lookup of that name returns.
		nameHashtable.put("Binding", new Integer(98));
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
		nameHashtable.put("ISCSIInitiator", new Integer(27));
		nameHashtable.put("ISCSIOption", new Integer(29));
		nameHashtable.put("ISCSITarget", new Integer(30));
		nameHashtable.put("ISCSITargetList", new Integer(31));
		nameHashtable.put("ISCSIVirtualDevice", new Integer(33));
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
		nameHashtable.put("PersistentBinding", new Integer(97));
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
		// XFSFileSystem takes code 10, which sits well below its neighbours. The codes follow no
		// insertion or alphabetical order, so a new code cannot be taken from its position in this
		// list. Check all values already used before choosing one.
		nameHashtable.put("XFSFileSystem", new Integer(10));
		nameHashtable.put("QFSFileSystem", new Integer(110));
		nameHashtable.put("NASResources", new Integer(18));
		nameHashtable.put("ReplicaResources", new Integer(28));
		nameHashtable.put("SANResources", new Integer(38));
		nameHashtable.put("SnapshotResources", new Integer(40));
		nameHashtable.put("CacheResources", new Integer(92));
		nameHashtable.put("CacheProperty", new Integer(93));
		nameHashtable.put("HotZoneResources", new Integer(94));
		nameHashtable.put("HotZonePolicy", new Integer(95));
		nameHashtable.put("IPTrunkOption", new Integer(96));
		nameHashtable.put("PhysicalAdapters", new Integer(99));
		nameHashtable.put("PhysicalDevs", new Integer(100));
		nameHashtable.put("StoragePool", new Integer(101));
		nameHashtable.put("ResourcePolicies", new Integer(102));
		nameHashtable.put("ResourcePolicy", new Integer(103));
		nameHashtable.put("SourceAllocation", new Integer(104));
		nameHashtable.put("SnapshotAllocation", new Integer(105));
		nameHashtable.put("CacheAllocation", new Integer(106));
		nameHashtable.put("HotZoneAllocation", new Integer(107));
		nameHashtable.put("AllocationPolicy", new Integer(108));
		nameHashtable.put("AllocationPool", new Integer(109));
		nameHashtable.put("QFSMetaDriveAllocation", new Integer(111));
		nameHashtable.put("TapeLibraryEmulation", new Integer(112));
		nameHashtable.put("VirtualTapeLibraries", new Integer(113));
		nameHashtable.put("TapeLibraryProperties", new Integer(116));
		nameHashtable.put("TapeDriveProperties", new Integer(117));
		nameHashtable.put("TapeProperties", new Integer(118));
		nameHashtable.put("VirtualTapeDrives", new Integer(114));
		nameHashtable.put("VirtualTapes", new Integer(115));
		nameHashtable.put("UserACL", new Integer(119));
		nameHashtable.put("User", new Integer(120));
		nameHashtable.put("TLEOption", new Integer(121));
		nameHashtable.put("SEDMirrorPolicy", new Integer(122));
		nameHashtable.put("SEDReplicaPolicy", new Integer(123));
		// StatisticOption gets 124, the same number as idx_remoteServerAlias. These element type
		// codes and the attribute index constants are separate number spaces with overlapping
		// values, so a value from one must never be compared with or looked up in the other.
		nameHashtable.put("StatisticOption", new Integer(124));
		nameHashtable.put("DebugOption", new Integer(125));
		nameHashtable.put("BMROption", new Integer(126));
		nameHashtable.put("DHCPOption", new Integer(127));
		// HostedBackupOption (156) and NDMPOption (157) are listed among codes 127 and 128. Only
		// the name-to-code pairing counts, not where an entry sits in this list.
		nameHashtable.put("HostedBackupOption", new Integer(156));
		nameHashtable.put("NDMPOption", new Integer(157));
		nameHashtable.put("SelfRegistrationPolicy", new Integer(128));
		nameHashtable.put("BMRResources", new Integer(129));
		nameHashtable.put("BMRProperties", new Integer(130));
		nameHashtable.put("WindowsBootList", new Integer(131));
		nameHashtable.put("WindowsBoot", new Integer(132));
		nameHashtable.put("CallHomeOption", new Integer(133));
		nameHashtable.put("BlockDevices", new Integer(134));
		nameHashtable.put("ReplicationOption", new Integer(142));
		nameHashtable.put("MirrorOption", new Integer(143));
		nameHashtable.put("ISCSIProperties", new Integer(139));
		nameHashtable.put("ISCSIInitiatorProperties", new Integer(140));
		nameHashtable.put("StripeElement", new Integer(138));
		nameHashtable.put("StripeDevice", new Integer(137));
		nameHashtable.put("StripeSet", new Integer(144));
		nameHashtable.put("XBootOption", new Integer(145));
		nameHashtable.put("XBootResources", new Integer(146));
		nameHashtable.put("BootProperties", new Integer(147));
		nameHashtable.put("LinuxBootList", new Integer(148));
		nameHashtable.put("LinuxBoot", new Integer(149));
		nameHashtable.put("SolarisBootList", new Integer(150));
		nameHashtable.put("SolarisBoot", new Integer(151));
		nameHashtable.put("TargetID", new Integer(152));
		nameHashtable.put("TargetIDList", new Integer(153));
		nameHashtable.put("AliasWWPNList", new Integer(154));
		nameHashtable.put("StandbyAliasWWPNList", new Integer(155));
		// The highest codes here are 158 and 159. The values 7, 32, 62 to 64, 135, 136 and 141 do
		// not appear in this table either.
		nameHashtable.put("AutoSaveConfigOption", new Integer(158));
		nameHashtable.put("StorageOption", new Integer(159));
		// true means this call built the table.
		return true;
	}

} //SANConfigHandler
